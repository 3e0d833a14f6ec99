/*
 * Lets the user add or edit one invoice title record, either in a normal form with three property
 * panels or in a special form with bank and contact fields. The shared string type picks the
 * active form ("0", "1" and "2" for the normal panels, "3" for the special form), and it decides
 * which fields are read, checked and sent. Typing more than three characters into a title field
 * queries a search service and lists the matches in a popup; picking a match fills the active
 * form. The add button checks the active form. It then creates a record through StormVoiceHelper,
 * or updates the record passed in the "invoice" extra through UpdateStormVoiceHelper, or, when no
 * user is logged in, hands the values back as the activity result. StormResponse and
 * updateStormResponse act on the parsed results.
 */
package com.lansanex.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.lansanex.android.R;
import com.lansanex.android.Retrofit.ProgressSubscriber;
import com.lansanex.android.Retrofit.RetrofitManager;
import com.lansanex.android.Retrofit.SubscriberOnNextListener;
import com.lansanex.android.adapter.VoiceSearchListAdapter;
import com.lansanex.android.bean.VoiceItemBean;
import com.lansanex.android.bean.VoiceSearchBean;
import com.lansanex.android.common.LoginState;
import com.lansanex.android.common.Utils;
import com.lansanex.android.nethelper.NetHeaderHelper;
import com.lansanex.android.nethelper.StormVoiceHelper;
import com.lansanex.android.nethelper.UpdateStormVoiceHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class InvoiceAddActivity extends GreenTreeBaseActivity implements View.OnClickListener {

	private LinearLayout leftBtn;
	private ImageView leftImg;
	private TextView title;

	private TextView general_invoice;
	private TextView special_invoice;

	private EditText company_taitou;
	private EditText companynumber;
	
	private EditText government_taitou;
	private EditText governmentnumber;
	
	private EditText person_taitou;
	
	private LinearLayout companylinear;
	private LinearLayout governmentlinear;
	private LinearLayout personlinear;
	
	private LinearLayout companylinear2;
	private LinearLayout governmentlinear2;
	private LinearLayout personlinear2;
	
	private LinearLayout putongchoose;
	private LinearLayout putonglinear;
	private LinearLayout zhuanyonglinear;

	private EditText zy_taitou;
	private EditText zy_shuihao;
	private EditText zy_phone;
	private EditText zy_address;
	private EditText zy_openbank;
	private EditText zy_account;
	
	private TextView add;
	
	private ImageView company_image;
	private ImageView government_image;
	private ImageView person_image;
	
	/**
	 * Active form code: "0" is the panel tied to "企业", "1" to "政府事业单位", "2" to "个人", and "3" is
	 * the special form. It also goes back to the caller as the "voiceaddState" extra.
	 */
	private String type = "0";
	
	private String taitou = "";
	private String shuihao = "";
	
	private String zyTaitou = "";
	private String zyShuihao = "";
	private String zyPhone = "";
	private String zyAddress = "";
	private String zyOpenbank = "";
	private String zyAccount = "";
	/**
	 * Property sent with normal invoices. It is kept in step with type by the three panel clicks
	 * and by process, and defaults to the "0" panel's value.
	 */
	private String invoiceProperty = "企业";

	/**
	 * True while the special form is active. StormResponse reads it to decide whether a second,
	 * normal record is also created.
	 */
	private boolean isSpecial = false;
	
	/**
	 * Read from the "voiceState" extra. When it is "1", switching to the special form is refused
	 * with a toast.
	 */
	private String voiceState = "";
	
	/**
	 * The record being edited, or null when adding. Its id is required by doupateStorm.
	 */
	private VoiceItemBean.InvoiceList invoice;
	
	private LinearLayout voicetopbg;
	
	/**
	 * Backing list for the search popup's adapter. Each search result replaces its contents rather
	 * than adding to them.
	 */
	private ArrayList<VoiceSearchBean.invoiceInfo> list = new ArrayList<VoiceSearchBean.invoiceInfo>();
	private ListView searchlistview;
	private VoiceSearchListAdapter adapter;
	/**
	 * Set only when an "invoice" extra is present. It sends the add button to doupateStorm instead
	 * of doStorm, which is what makes invoice.getId() non-null there.
	 */
	private boolean IsEdit = false;
	private PopupWindow popupWindow;
	
	/**
	 * Name of the suggestion last picked. The watchers compare against it so that filling a field
	 * from a suggestion does not start another search.
	 */
	private String searchName = "";
	/**
	 * Holds the normal sub-type ("0", "1" or "2") while the special form is active, so that the
	 * general tab can restore it.
	 */
	private String type2 = "0";

	@Override
	protected void loadLayout() {
		setContentView(R.layout.activity_invoiceadd);
	}

	/**
	 * Finds all views, builds the search popup and wires the click listeners. process later uses
	 * these views, so this must have run before it.
	 */
	@Override
	protected void initPageView() {

		title = (TextView) findViewById(R.id.title);
		title.setText("我的发票");
		leftImg = (ImageView) findViewById(R.id.leftImg);
		leftImg.setImageResource(R.drawable.tvbackb);

		leftBtn = (LinearLayout) findViewById(R.id.leftBtn);

		general_invoice = (TextView) findViewById(R.id.general_invoice);
		special_invoice = (TextView) findViewById(R.id.special_invoice);

		companylinear = (LinearLayout) findViewById(R.id.companylinear);
		governmentlinear = (LinearLayout) findViewById(R.id.governmentlinear);
		personlinear = (LinearLayout) findViewById(R.id.personlinear);
		
		companylinear2 = (LinearLayout) findViewById(R.id.companylinear2);
		governmentlinear2 = (LinearLayout) findViewById(R.id.governmentlinear2);
		personlinear2 = (LinearLayout) findViewById(R.id.personlinear2);
		
		putonglinear = (LinearLayout) findViewById(R.id.putonglinear);
		zhuanyonglinear = (LinearLayout) findViewById(R.id.zhuanyonglinear);
		
		company_image = (ImageView) findViewById(R.id.company_image);
		government_image = (ImageView) findViewById(R.id.government_image);
		person_image = (ImageView) findViewById(R.id.person_image);

		company_taitou = (EditText) findViewById(R.id.company_taitou);
		companynumber = (EditText) findViewById(R.id.companynumber);
		
		government_taitou = (EditText) findViewById(R.id.government_taitou);
		governmentnumber = (EditText) findViewById(R.id.governmentnumber);
		
		person_taitou = (EditText) findViewById(R.id.person_taitou);
		
		putongchoose = (LinearLayout) findViewById(R.id.putongchoose);

		zy_taitou = (EditText) findViewById(R.id.zy_taitou);
		zy_shuihao = (EditText) findViewById(R.id.zy_shuihao);
		zy_phone = (EditText) findViewById(R.id.zy_phone);
		zy_address = (EditText) findViewById(R.id.zy_address);
		zy_openbank = (EditText) findViewById(R.id.zy_openbank);
		zy_account = (EditText) findViewById(R.id.zy_account);

		add = (TextView) findViewById(R.id.add);

		voicetopbg = (LinearLayout) findViewById(R.id.voicetopbg);
		// Seeds taitou with the edited record's name. The TextWatchers created in process start
		// their length counters from it.
		if(getIntent() != null){
			invoice = (VoiceItemBean.InvoiceList) getIntent().getSerializableExtra("invoice");
			
			if(invoice != null){
				taitou = invoice.getName();
			}
		}
		
		// The popup is built once here and reused by every title field. searchRequest anchors it
		// below whichever field started the search.
		View popView = LayoutInflater.from(this).inflate(R.layout.invoicesearch, null);
		ImageView close = popView.findViewById(R.id.voicesearchclose);
		searchlistview = popView.findViewById(R.id.voicesearchlist);
		close.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				popupWindow.dismiss();
			}
		});
		
		// Copies the picked suggestion into the active form's fields, chosen by type. Setting
		// searchName first makes the title field's watcher see its own text and skip a new search.
		searchlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				
				taitou  = list.get(position).getName();
				searchName = list.get(position).getName();
				
				// Only the "0" and "1" panels take a tax number, and the "2" panel takes only a
				// name. Any other type, in practice "3", fills every special-form field.
				if("0".equals(type)){
					company_taitou.setText(list.get(position).getName());
					companynumber.setText(list.get(position).getIndentityNo());
				}else if("1".equals(type)){
					government_taitou.setText(list.get(position).getName());
					governmentnumber.setText(list.get(position).getIndentityNo());
				}else if("2".equals(type)){
					person_taitou.setText(list.get(position).getName());
				}else{
					zy_taitou.setText(list.get(position).getName());
					zy_account.setText(list.get(position).getBankAccountNo());
					zy_address.setText(list.get(position).getAddress());
					zy_openbank.setText(list.get(position).getBankName());
					zy_phone.setText(list.get(position).getPhone());
					zy_shuihao.setText(list.get(position).getIndentityNo());
				}
				
				popupWindow.dismiss();
			}
		});
		// INPUT_METHOD_NEEDED lets the popup sit over the keyboard while the user keeps typing in
		// the anchoring field.
		popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        //设置PopupWindow的View
        popupWindow.setContentView(popView);
		
		leftBtn.setOnClickListener(this);
		general_invoice.setOnClickListener(this);
		special_invoice.setOnClickListener(this);
		companylinear.setOnClickListener(this);
		governmentlinear.setOnClickListener(this);
		personlinear.setOnClickListener(this);
		putonglinear.setOnClickListener(this);
		zhuanyonglinear.setOnClickListener(this);
		add.setOnClickListener(this);
	}

	@Override
	protected void initPageViewListener() {

	}

	@Override
	protected int initPageLayoutID() {
		return 0;
	}

	/**
	 * Applies the edit state from the intent and then attaches the search watchers. The watchers
	 * are added after the fields are filled, so the prefilled text does not start a search.
	 */
	@Override
	protected void process(Bundle savedInstanceState) {
		if(getIntent() != null){
			invoice = (VoiceItemBean.InvoiceList) getIntent().getSerializableExtra("invoice");
			voiceState = getIntent().getStringExtra("voiceState");
			// When editing, the invoice kind is fixed: the opposite tab is made unclickable, and
			// the other property rows are also locked.
			if(invoice!= null){
				IsEdit = true;
				// A record with a non-empty phone is treated as a special invoice. Every other
				// record opens in the normal form.
				if(invoice.getPhone() != null && !"".equals(invoice.getPhone())){
					//专用版
					isSpecial = true;
					type = "3";
					putongchoose.setVisibility(View.GONE);
					general_invoice.setTextColor(getResources().getColor(R.color.b6b6b6));
					general_invoice.setClickable(false);
					special_invoice.setTextColor(getResources().getColor(R.color.green_new));
					voicetopbg.setBackgroundResource(R.drawable.voicetopbg2);
					putonglinear.setVisibility(View.GONE);
					zhuanyonglinear.setVisibility(View.VISIBLE);
					
					zy_taitou.setText(invoice.getName());
					zy_shuihao.setText(invoice.getIndentityNo());
					zy_address.setText(invoice.getAddress());
					zy_phone.setText(invoice.getPhone());
					zy_openbank.setText(invoice.getBankName());
					zy_account.setText(invoice.getBankAccountNo());
				}else{
					//普通
					isSpecial = false;
					putongchoose.setVisibility(View.VISIBLE);
					general_invoice.setTextColor(getResources().getColor(R.color.green_new));
					special_invoice.setTextColor(getResources().getColor(R.color.b6b6b6));
					special_invoice.setClickable(false);
					
					voicetopbg.setBackgroundResource(R.drawable.voicetopbg1);
					putonglinear.setVisibility(View.VISIBLE);
					zhuanyonglinear.setVisibility(View.GONE);
					
					
					// "个人" is shown as person and "政府事业单位" as government; any other
					// property is shown as company and reopens under type "0".
					if("个人".equals(invoice.getInvoiceProperty())){
						type = "2";
						invoiceProperty = "个人";
						company_image.setImageResource(R.drawable.voiceselect_f);
						government_image.setImageResource(R.drawable.voiceselect_f);
						person_image.setImageResource(R.drawable.voiceselect_t);
						
						// Turning off the other rows' clicks locks the property, so an edited "个人"
						// record cannot be switched to another panel.
						companylinear.setClickable(false);
						companylinear2.setVisibility(View.GONE);
						
						governmentlinear.setClickable(false);
						governmentlinear2.setVisibility(View.GONE);
						
						personlinear2.setVisibility(View.VISIBLE);
						person_taitou.setText(invoice.getName());
					}else if("政府事业单位".equals(invoice.getInvoiceProperty())){
						type = "1";
						invoiceProperty = "政府事业单位";
						company_image.setImageResource(R.drawable.voiceselect_f);
						government_image.setImageResource(R.drawable.voiceselect_t);
						person_image.setImageResource(R.drawable.voiceselect_f);
						
						companylinear.setClickable(false);
						companylinear2.setVisibility(View.GONE);
						
						governmentlinear2.setVisibility(View.VISIBLE);
						
						personlinear.setClickable(false);
						personlinear2.setVisibility(View.GONE);
						
						government_taitou.setText(invoice.getName());
						governmentnumber.setText(invoice.getIndentityNo());
					}else{
						type = "0";
						invoiceProperty = "企业";
						company_image.setImageResource(R.drawable.voiceselect_t);
						government_image.setImageResource(R.drawable.voiceselect_f);
						person_image.setImageResource(R.drawable.voiceselect_f);
						companylinear2.setVisibility(View.VISIBLE);
						
						governmentlinear.setClickable(false);
						governmentlinear2.setVisibility(View.GONE);
						
						personlinear.setClickable(false);
						personlinear2.setVisibility(View.GONE);
						
						company_taitou.setText(invoice.getName());
						companynumber.setText(invoice.getIndentityNo());
					}
				}
			}
		}
		
		// Each title field gets the same watcher. A search runs only when the length changes and
		// the new text is longer than three characters.
		company_taitou.addTextChangedListener(new TextWatcher() {
			// Old text length. It starts at taitou's length and is then refreshed before every
			// change by beforeTextChanged.
			int l = taitou.length();
			
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				l = s.length();
			}

			public void afterTextChanged(Editable s) {
				// Edits that keep the same length, such as replacing "abcd" with "abce", are
				// ignored. Growing "abcd" to "abcde" gives 4 != 5, and since 5 > 3 a search runs.
				if (l != s.toString().length()) {
					if(s.toString().length() > 3){
						String searchword = company_taitou.getText().toString();
						// Text equal to the last picked suggestion came from the popup, so instead
						// of searching, searchName is cleared. The user's next edit then searches
						// normally.
						if(!searchword.equals(searchName)){
							searchRequest(searchword,company_taitou);
						}else{
							searchName = "";
						}
					}else{
						// Dropping to three characters or fewer closes any open popup and forgets
						// the picked name.
						searchName = "";
						if (null != popupWindow && popupWindow.isShowing()) {
							popupWindow.dismiss();
						}
					}
				}

			}
		});

		government_taitou.addTextChangedListener(new TextWatcher() {
			int l = taitou.length();
			
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				l = s.length();
			}

			public void afterTextChanged(Editable s) {
				if (l != s.toString().length()) {
					if(s.toString().length() > 3){
						String searchword = government_taitou.getText().toString();
						if(!searchword.equals(searchName)){
							searchRequest(searchword,government_taitou);
						}else{
							searchName = "";
						}
					}else{
						searchName = "";
						if (null != popupWindow && popupWindow.isShowing()) {
							popupWindow.dismiss();
						}
					}
				}

			}
		});

		person_taitou.addTextChangedListener(new TextWatcher() {
			int l = taitou.length();
			
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				l = s.length();
			}

			public void afterTextChanged(Editable s) {
				if (l != s.toString().length()) {
					if(s.toString().length() > 3){
						String searchword = person_taitou.getText().toString();
						if(!searchword.equals(searchName)){
							searchRequest(searchword,person_taitou);
						}else{
							searchName = "";
						}
					}else{
						searchName = "";
						if (null != popupWindow && popupWindow.isShowing()) {
							popupWindow.dismiss();
						}
					}
				}

			}
		});

		// Unlike the other three watchers, this one clears searchName when the length is unchanged
		// rather than in the short-text branch. A short special-form title therefore keeps the
		// last picked name.
		zy_taitou.addTextChangedListener(new TextWatcher() {
			int l = taitou.length();
			
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				l = s.length();
			}

			public void afterTextChanged(Editable s) {
				if (l != s.toString().length()) {
					if(s.toString().length() > 3){
						String searchword = zy_taitou.getText().toString();
						if(!searchword.equals(searchName)){
							searchRequest(searchword,zy_taitou);
						}else{
							searchName = "";
						}
					}else{
						if (null != popupWindow && popupWindow.isShowing()) {
							popupWindow.dismiss();
						}
					}
				}else{
					searchName = "";
				}

			}
		});
	}

	/**
	 * Handles the back button, the two invoice-kind tabs, the three property panels and the add
	 * button. Each switch of tab or panel clears searchName and closes the popup so that stale
	 * suggestions are not applied.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftBtn:
			finish();
			break;
		case R.id.general_invoice:
			// Restores the sub-type saved when the special tab opened, if the special form is
			// active; otherwise the current sub-type is kept. The selector icons and visible
			// panels are not redrawn here, so they keep whatever they last showed.
			if("3".equals(type)){
				// With type "3", the sub-type saved by the special tab comes back. For example,
				// "1" then special then general returns type to "1".
				type = type2;
			}
			searchName = "";
			if (null != popupWindow && popupWindow.isShowing()) {
				popupWindow.dismiss();
			}
			
			isSpecial = false;
			putongchoose.setVisibility(View.VISIBLE);
			general_invoice.setTextColor(getResources().getColor(R.color.green_new));
			special_invoice.setTextColor(getResources().getColor(R.color.b6b6b6));
			
			voicetopbg.setBackgroundResource(R.drawable.voicetopbg1);
			
			putonglinear.setVisibility(View.VISIBLE);
			zhuanyonglinear.setVisibility(View.GONE);
			// Carries the special title and tax number into the company fields only when those are
			// empty. setText here can fire the company watcher, and since type was restored above,
			// that search uses the normal invoice type.
			if(company_taitou.getText().length() == 0 && zy_taitou.getText().length()>0){
				company_taitou.setText(zy_taitou.getText());
			}
			
			if(companynumber.getText().length() == 0 && zy_shuihao.getText().length()>0){
				companynumber.setText(zy_shuihao.getText());
			}
			break;
		case R.id.special_invoice:
			// The sub-type is saved only when leaving a normal form. A second tap while already
			// special would otherwise overwrite type2 with "3".
			if(!"3".equals(type)){
				type2 = type;
			}
			searchName = "";
			if (null != popupWindow && popupWindow.isShowing()) {
				popupWindow.dismiss();
			}
			
			// When refused, type and the visible form stay as they were, but type2 has already
			// been updated above.
			if("1".equals(voiceState)){
				Toast.makeText(InvoiceAddActivity.this, "该酒店暂不支持开增值税专用发票", Toast.LENGTH_SHORT).show();
			}else{
				isSpecial = true;
				type = "3";
				putongchoose.setVisibility(View.GONE);
				general_invoice.setTextColor(getResources().getColor(R.color.b6b6b6));
				special_invoice.setTextColor(getResources().getColor(R.color.green_new));
				
				voicetopbg.setBackgroundResource(R.drawable.voicetopbg2);
				
				putonglinear.setVisibility(View.GONE);
				zhuanyonglinear.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.companylinear:
			searchName = "";
			if (null != popupWindow && popupWindow.isShowing()) {
				popupWindow.dismiss();
			}
			
			type = "0";
			invoiceProperty = "企业";
			company_image.setImageResource(R.drawable.voiceselect_t);
			government_image.setImageResource(R.drawable.voiceselect_f);
			person_image.setImageResource(R.drawable.voiceselect_f);
			companylinear2.setVisibility(View.VISIBLE);
			governmentlinear2.setVisibility(View.GONE);
			personlinear2.setVisibility(View.GONE);
			break;
		case R.id.governmentlinear:
			searchName = "";
			if (null != popupWindow && popupWindow.isShowing()) {
				popupWindow.dismiss();
			}
			
			type = "1";
			invoiceProperty = "政府事业单位";
			company_image.setImageResource(R.drawable.voiceselect_f);
			government_image.setImageResource(R.drawable.voiceselect_t);
			person_image.setImageResource(R.drawable.voiceselect_f);
			companylinear2.setVisibility(View.GONE);
			governmentlinear2.setVisibility(View.VISIBLE);
			personlinear2.setVisibility(View.GONE);
			break;
		case R.id.personlinear:
			searchName = "";
			if (null != popupWindow && popupWindow.isShowing()) {
				popupWindow.dismiss();
			}
			type = "2";
			invoiceProperty = "个人";
			company_image.setImageResource(R.drawable.voiceselect_f);
			government_image.setImageResource(R.drawable.voiceselect_f);
			person_image.setImageResource(R.drawable.voiceselect_t);
			companylinear2.setVisibility(View.GONE);
			governmentlinear2.setVisibility(View.GONE);
			personlinear2.setVisibility(View.VISIBLE);
			break;
		// Checks only the active form's fields, in order, and shows the first missing one in a
		// dialog. If all are present, it updates when editing and creates otherwise.
		case R.id.add:
			if(type.equals("0")){
				taitou = company_taitou.getText().toString();
				shuihao = companynumber.getText().toString();
				if(taitou == null || "".equals(taitou)){
					Utils.showDialog(this, "抬头信息不能为空");
				}else if(shuihao == null || "".equals(shuihao)){
					Utils.showDialog(this, "纳税人识别号不能为空");
				}else{
					if(IsEdit){
						doupateStorm();
					}else{
						doStorm();
					}
				}
			}else if(type.equals("1")){
				taitou = government_taitou.getText().toString();
				shuihao = governmentnumber.getText().toString();
				if(taitou == null || "".equals(taitou)){
					Utils.showDialog(this, "抬头信息不能为空");
				}else if(shuihao == null || "".equals(shuihao)){
					Utils.showDialog(this, "纳税人识别号不能为空");
				}else{
					if(IsEdit){
						doupateStorm();
					}else{
						doStorm();
					}
				}
			}else if(type.equals("2")){
				taitou = person_taitou.getText().toString();
				if(taitou == null || "".equals(taitou)){
					Utils.showDialog(this, "抬头信息不能为空");
				}else{
					if(IsEdit){
						doupateStorm();
					}else{
						doStorm();
					}
				}
			}else{
				// Special-form values are trimmed before checking, so all-space input counts as
				// empty. The normal-form fields above are not trimmed.
				zyTaitou = zy_taitou.getText().toString().trim();
				zyAccount = zy_account.getText().toString().trim();
				zyAddress = zy_address.getText().toString().trim();
				zyOpenbank = zy_openbank.getText().toString().trim();
				zyPhone = zy_phone.getText().toString().trim();
				zyShuihao = zy_shuihao.getText().toString().trim();
				
				// Checked in this order: title, tax number, phone, address, bank, account. Only
				// the first empty field is reported.
				if(zyTaitou == null || "".equals(zyTaitou)){
					Utils.showDialog(this, "抬头信息不能为空");
				}else if(zyShuihao == null || "".equals(zyShuihao)){
					Utils.showDialog(this, "税号不能为空");
				}else if(zyPhone == null || "".equals(zyPhone)){
					Utils.showDialog(this, "电话不能为空");
				}else if(zyAddress == null || "".equals(zyAddress)){
					Utils.showDialog(this, "地址不能为空");
				}else if(zyOpenbank == null || "".equals(zyOpenbank)){
					Utils.showDialog(this, "开户行不能为空");
				}else if(zyAccount == null || "".equals(zyAccount)){
					Utils.showDialog(this, "账户不能为空");
				}else{
					if(IsEdit){
						doupateStorm();
					}else{
						doStorm();
					}
				}
			}
			break;
		}
	}

	/**
	 * Creates a record on the server for a logged-in user. Without a user id, it returns the
	 * entered values to the caller as the result and closes, with no request made.
	 */
	private void doStorm() {
		
		// Both an empty and a null user id count as logged out.
		if ("".equals(LoginState.getUserId(InvoiceAddActivity.this))
				|| LoginState
						.getUserId(InvoiceAddActivity.this) == null) {
			Intent intent = new Intent();
			intent.putExtra("voiceaddState", type);
			intent.putExtra("taitou", taitou);
			intent.putExtra("shuihao", shuihao);
			intent.putExtra("zyTaitou", zyTaitou);
			intent.putExtra("zyShuihao", zyShuihao);
			intent.putExtra("zyPhone", zyPhone);
			intent.putExtra("zyAddress", zyAddress);
			intent.putExtra("zyOpenbank", zyOpenbank);
			intent.putExtra("zyAccount", zyAccount);
			setResult(RESULT_OK, intent);
			finish();
		} else {
			showLoadingDialog();
			StormVoiceHelper helper = new StormVoiceHelper(
					NetHeaderHelper.getInstance(), InvoiceAddActivity.this);
			// A normal invoice sends the title, tax number and chosen property with blank contact
			// and bank fields. A special invoice sends every zy field and always uses property
			// "企业".
			if(!"3".equals(type)){
				helper.setInvoiceType("增值税普通发票");
				helper.setName(taitou);
				helper.setAddress("");
				helper.setPhone("");
				helper.setIndentityNo(shuihao);
				helper.setBankName("");
				helper.setBankAccountNo("");
				helper.setInvoiceProperty(invoiceProperty);
			}else{
				helper.setInvoiceType("增值税专用发票");
				helper.setName(zyTaitou);
				helper.setAddress(zyAddress);
				helper.setPhone(zyPhone);
				helper.setIndentityNo(zyShuihao);
				helper.setBankName(zyOpenbank);
				helper.setBankAccountNo(zyAccount);
				helper.setInvoiceProperty("企业");
			}
			helper.setType(3);
	
			requestNetData(helper);
		}
	}

	/**
	 * On result "0", reports success, returns the entered values to the caller and closes. On any
	 * other result, it shows the server's message and leaves the form open for another try.
	 */
	public void StormResponse(final StormVoiceHelper.VoiceParse object) {
		if ("0".equals(object.result)) {
			showLoadingDialog();
			// A successful special invoice also posts a normal-invoice record with the same title
			// and tax number. isSpecial is cleared first, so this path runs only once for a given
			// submission.
			if(isSpecial){
				isSpecial = false;
				StormVoiceHelper helper = new StormVoiceHelper(
						NetHeaderHelper.getInstance(), InvoiceAddActivity.this);
				helper.setInvoiceType("增值税普通发票");
				helper.setName(zyTaitou);
				helper.setAddress("");
				helper.setPhone("");
				helper.setIndentityNo(zyShuihao);
				helper.setBankName("");
				helper.setBankAccountNo("");
				helper.setType(3);
				helper.setInvoiceProperty("企业");
				requestNetData(helper);
			}
			// The activity is closed right after the extra request is posted, whether or not that
			// request succeeds.
			Toast.makeText(InvoiceAddActivity.this, "添加成功！", Toast.LENGTH_SHORT).show();
			Intent intent = new Intent();
			intent.putExtra("voiceaddState", type);
			intent.putExtra("taitou", taitou);
			intent.putExtra("shuihao", shuihao);
			intent.putExtra("zyTaitou", zyTaitou);
			intent.putExtra("zyShuihao", zyShuihao);
			intent.putExtra("zyPhone", zyPhone);
			intent.putExtra("zyAddress", zyAddress);
			intent.putExtra("zyOpenbank", zyOpenbank);
			intent.putExtra("zyAccount", zyAccount);
			setResult(RESULT_OK, intent);
			finish();
		}else{
			Toast.makeText(InvoiceAddActivity.this, object.message, Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Sends the active form to the server as a change to the record being edited. It is called
	 * only when IsEdit is true, which guarantees that invoice is non-null.
	 */
	protected void doupateStorm() {
		showLoadingDialog();
		UpdateStormVoiceHelper helper = new UpdateStormVoiceHelper(
				NetHeaderHelper.getInstance(), InvoiceAddActivity.this);
		if(!"3".equals(type)){
			helper.setInvoiceType("增值税普通发票");
			helper.setName(taitou);
			helper.setAddress("");
			helper.setPhone("");
			helper.setIndentityNo(shuihao);
			helper.setBankName("");
			helper.setBankAccountNo("");
			helper.setInvoiceProperty(invoiceProperty);
			// Both branches send the same record id, so the edited record keeps its id while its
			// fields are replaced.
			helper.setInvoiceID(invoice.getId());
		}else{
			helper.setInvoiceType("增值税专用发票");
			helper.setName(zyTaitou);
			helper.setAddress(zyAddress);
			helper.setPhone(zyPhone);
			helper.setIndentityNo(zyShuihao);
			helper.setBankName(zyOpenbank);
			helper.setBankAccountNo(zyAccount);
			helper.setInvoiceProperty("企业");
			helper.setInvoiceID(invoice.getId());
		}
		helper.setType(3);

		requestNetData(helper);
	}
	/**
	 * Closes only on result "0". On any other result, the form stays open and no message is shown.
	 */
	public void updateStormResponse(final UpdateStormVoiceHelper.VoiceParse object) {
		if ("0".equals(object.result)) {
			Toast.makeText(InvoiceAddActivity.this, "修改成功！", Toast.LENGTH_SHORT).show();
			finish();
		}
	}
	
	/**
	 * Looks up saved invoice titles matching keyWord for the current user and the active invoice
	 * kind. It shows them below editText, or hides the popup when there are none.
	 */
	private void searchRequest(final String keyWord,final EditText editText) {
		Map<String, String> map = new HashMap<String, String>();
		try {
			map.put("cardNo", LoginState.getUserId(InvoiceAddActivity.this));
			map.put("keyWord", keyWord);
			// The special form always searches with property "企业", matching what doStorm and
			// doupateStorm send for it.
			if("3".equals(type)){
				map.put("invoiceType","增值税专用发票");
				map.put("invoiceProperty","企业");
			}else{
				map.put("invoiceType","增值税普通发票");
				map.put("invoiceProperty",invoiceProperty);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The request runs on an IO thread, and the result is delivered on the main thread, where
		// the list and popup can be touched.
		RetrofitManager
				.getInstance(InvoiceAddActivity.this).kosMosService
				.SearchInvoiceInfo(map)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(
						new ProgressSubscriber<VoiceSearchBean>(
								(SubscriberOnNextListener<VoiceSearchBean>) new SubscriberOnNextListener<VoiceSearchBean>() {
									public void onNext(VoiceSearchBean httpResult) {
										if (httpResult.getResponseData() != null) {
											if(httpResult.getResponseData().getInvoiceInfo() != null){
												// Clearing before refilling makes the popup show
												// only the latest search. A response with no data or
												// no invoiceInfo leaves the list and popup as they
												// were.
												list.clear();
												for(int i = 0;i<httpResult.getResponseData().getInvoiceInfo().length;i++){
													list.add(httpResult.getResponseData().getInvoiceInfo()[i]);
												}

												// The adapter is created once around the shared
												// list. Later searches only notify it, because the
												// list object itself never changes.
												if(adapter == null){
													adapter = new VoiceSearchListAdapter(InvoiceAddActivity.this, list);
													searchlistview.setAdapter(adapter);
												}else{
													adapter.notifyDataSetChanged();
												}
												
												// An already showing popup stays where it was first
												// anchored, even if this search came from a
												// different field.
												if(list.size()>0){
													if(!popupWindow.isShowing()){
														popupWindow.showAsDropDown(editText, 0, 0);
													}
													
												}else{
													if(popupWindow.isShowing()){
														popupWindow.dismiss();
													}
													
												}
												
											}

										}
									}

								}, this, false));
	}

}
