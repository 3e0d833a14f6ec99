/*
 * Lists the user's saved invoice titles fetched from the server and lets the user pick one to hand
 * back to the calling screen, with delete and edit offered on a long press. Each onResume re-reads
 * the selection and filter extras and requests the list. response filters the reply into the
 * shared list behind the adapter and marks one item selected, tracking its id and its index in
 * both the filtered and the raw arrays. Item clicks, the back key and the left button finish with
 * result code 526 or 527 and the chosen invoice in the extras. Create, update and delete requests
 * each end in a success handler that requests the list again.
 */
package com.lansanex.android.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lansanex.android.R;
import com.lansanex.android.adapter.VoiceListAdapter;
import com.lansanex.android.bean.VoiceItemBean;
import com.lansanex.android.common.Utils;
import com.lansanex.android.nethelper.DeleteVoiceHelper;
import com.lansanex.android.nethelper.NetHeaderHelper;
import com.lansanex.android.nethelper.StormVoiceHelper;
import com.lansanex.android.nethelper.UpdateStormVoiceHelper;
import com.lansanex.android.nethelper.VoiceListHelper;

import java.util.ArrayList;

/**
 * Serves as its own click listener for the back and add buttons registered in
 * initPageViewListener.
 */
public class VoiceListActivity extends GreenTreeBaseActivity implements
		View.OnClickListener {

	private LinearLayout leftBtn;
	private TextView addBtn;
	private VoiceListAdapter adapter;
	private ListView listView;
	/**
	 * Last non-empty server reply; onItemClick maps a tapped item back to its index in this
	 * reply's unfiltered array.
	 */
	private VoiceItemBean mybean;
	/**
	 * Id of the invoice to select, read from the "postion" extra. Despite the name it is compared
	 * with parsed invoice ids, not list indexes, and 0 means no preference.
	 */
	private int postion = 0;
	/**
	 * Index of the selected invoice in the unfiltered server array, returned as the "id" extra. It
	 * can differ from nativeId when voiceState filtering drops entries.
	 */
	private int id = 0;
	/**
	 * Index of the selected invoice in list, the filtered copy shown by the adapter; it picks the
	 * invoice returned on back.
	 */
	private int nativeId = 0;
	Dialog myInvoiceDialog = null;
	Dialog InvoiceDialog = null;
	/**
	 * True when the ordinary-invoice form is the one being submitted and false for the special-VAT
	 * form. It decides which fields doupateStorm sends, and StormResponse resets it to true.
	 */
	private boolean isperson = true;
	private boolean ispersoncom =false;
	private String personTaitou="";
	private String personTainum="";
	private String zyTaitou="";
	private String zyShuihao="";
	private String zyPhone="";
	private String zyAddress ="";
	private String zyOpenbank="";
	private String zyAccount="";
	/**
	 * Property sent with ordinary invoices, either "个人" or "公司"; showInvoiceEdit sets it from the
	 * invoice being edited.
	 */
	private String invoiceProperty = "个人";
	/**
	 * When "1", only ordinary VAT invoices are listed.
	 */
	private String voiceState;
	/**
	 * Set by response when some invoice id equals postion, so the fallback to the first item is
	 * skipped.
	 */
	private Boolean isexit = false;
	/**
	 * The list instance handed to VoiceListAdapter. It is cleared and refilled in place so
	 * notifyDataSetChanged can redraw it without a new adapter.
	 */
	private ArrayList<VoiceItemBean.InvoiceList> list = new ArrayList<VoiceItemBean.InvoiceList>();
	/**
	 * Invoice under the last long press; the edit choice in showDelete sends this one rather than
	 * a position.
	 */
	private VoiceItemBean.InvoiceList invoice;
	private boolean iscommentpersion = false;
	boolean iscompay = false;
	/**
	 * Id of the invoice open in showInvoiceEdit, sent by doupateStorm so the server updates that
	 * record.
	 */
	private String invoiceID="";
	/**
	 * Read from the "sorce" extra; when it is non-empty an item click returns result 527 instead
	 * of 526.
	 */
	private String source="";
	
	@Override
	protected void loadLayout() {
		setContentView(R.layout.activity_voicelist);

	}

	@Override
	protected void process(Bundle savedInstanceState) {

	}

	@Override
	protected void onResume() {
		super.onResume();
		if (getIntent() != null) {
			// A missing "postion" key yields 0, which response treats as "select the first item".
			postion = getIntent().getExtras().getInt("postion");
			voiceState = getIntent().getStringExtra("voiceState");
			source=getIntent().getStringExtra("sorce");
		}
		// The list is requested on every resume, so returning from InvoiceAddActivity shows newly
		// added or edited invoices.
		showLoadingDialog();
		VoiceListHelper voice = new VoiceListHelper(
				NetHeaderHelper.getInstance(), this);
		voice.setType(2);
		requestNetData(voice);
	}

	/**
	 * Rebuilds the displayed list from a fetched bean and chooses which item is marked selected.
	 */
	public void response(VoiceItemBean bean) {
		
		// Reset before refilling so a match from an earlier reply does not suppress the fallback
		// below.
		list.clear();
		isexit = false;
		// With an empty server array the list stays empty, mybean keeps its old value and the
		// adapter simply shows nothing.
		if(bean.getResponseData().getInvoiceList().length >= 1){
			mybean = bean;
			add(bean.getResponseData().getInvoiceList());
			
			if (list.size() >= 1) {
				// Finds the item whose id equals postion and records nativeId (filtered index) and
				// id (raw index). Example: raw ids [5,8,9] filtered to [8,9] with postion 9 gives
				// nativeId 1 and id 2.
				for (int i = 0; i < list.size(); i++) {
					
					if (postion == Integer.parseInt(list.get(i).getId())) {
						list.get(i).setIsSelect(true);
						nativeId = i;
						isexit = true;
						
						// Maps the filtered item back to its index in the unfiltered array; if
						// several match, id keeps the last one.
						for(int j = 0; j < bean.getResponseData().getInvoiceList().length; j++){
							if(list.get(i).getId().equals(bean.getResponseData().getInvoiceList()[j].getId()))
								id = j;
						}
					}
						
				}
				// A non-numeric id makes parseInt throw, which ends this fallback without
				// selecting anything.
				try {
					// postion 0 means no preference: the first filtered item becomes selected and
					// postion takes its id. With raw ids [5,8,9] filtered to [8,9], this sets
					// postion 8, nativeId 0 and id 1.
					if (postion == 0){
						list.get(postion).setIsSelect(true);
						nativeId = 0;
						postion = Integer.parseInt(list.get(postion).getId());
						
						for(int j = 0; j < bean.getResponseData().getInvoiceList().length; j++){
							if(list.get(0).getId().equals(bean.getResponseData().getInvoiceList()[j].getId()))
								id = j;
						}
					}
						
					else if (!isexit) {
						// Reached when postion named an id absent from the filtered list, such as
						// one dropped by the voiceState filter; the first item is selected
						// instead.
						nativeId = 0;
						list.get(0).setIsSelect(true);
						postion = Integer.parseInt(list.get(0).getId());
						
						for(int j = 0; j < bean.getResponseData().getInvoiceList().length; j++){
							if(list.get(0).getId().equals(bean.getResponseData().getInvoiceList()[j].getId()))
								id = j;
						}
					}

				} catch (Exception e) {

				}
			}
		}
		
		// The adapter is created on the first response and reused afterwards because it holds this
		// same list.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		} else {
			adapter = new VoiceListAdapter(this, list);
			listView.setAdapter(adapter);
		}

	}

	/**
	 * Appends server entries to list. With voiceState "1", only entries whose type is "增值税普通发票"
	 * are kept; otherwise all entries are copied in order.
	 */
	private void add(VoiceItemBean.InvoiceList[] list1) {
		if ("1".equals(voiceState)) {//支持增值税普票
			for (int i = 0; i < list1.length; i++) {
				if ("增值税普通发票".equals(list1[i]
						.getInvoiceType())) {
					list.add(list1[i]);
				}
			}
		} else {
			for (int i = 0; i < list1.length; i++) {
				list.add(list1[i]);
			}
		}

	}

	@Override
	protected void initPageView() {
		leftBtn = (LinearLayout) findViewById(R.id.leftBtn);
		addBtn = (TextView) findViewById(R.id.addBtn);
		listView = (ListView) findViewById(R.id.listView);

	}

	@Override
	protected int initPageLayoutID() {
		// The layout is set in loadLayout instead.
		return 0;
	}

	@Override
	protected void initPageViewListener() {
		leftBtn.setOnClickListener(this);
		addBtn.setOnClickListener(this);
		// A tap returns the tapped invoice to the caller and closes the screen.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The listener's id parameter hides the field, so the field is written through
				// VoiceListActivity.this. The loop finds the tapped item's index in the unfiltered
				// array.
				for(int i = 0; i < mybean.getResponseData().getInvoiceList().length; i++){
					if(list.get(position).getId().equals(mybean.getResponseData().getInvoiceList()[i].getId()))
						VoiceListActivity.this.id = i;
				}
				// With a source, the result uses code 527 and the key "position". Without one, it
				// uses code 526 and the keys "id" and "postion". The key spellings differ between
				// the two paths, so each caller must read the matching one.
				if(source != null && !"".equals(source)){
					Intent intent = new Intent();
					intent.putExtra("voice", list.get(position));
					intent.putExtra("position", Integer.parseInt(list.get(position).getId()));
					setResult(527, intent);
					finish();
				}
				else{
					Intent intent = new Intent();
					intent.putExtra("voice", list.get(position));
					intent.putExtra("id", VoiceListActivity.this.id);
					intent.putExtra("postion", Integer.parseInt(list.get(position).getId()));
					setResult(526, intent);
					finish();
				}
			}
		});
		
		// Remembers the invoice for the edit action and opens the delete/edit sheet. Returning
		// true consumes the long press so onItemClick does not also fire.
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				invoice = list.get(position);
				showDelete(position);
				return true;
			}
		});
	}

	@SuppressLint("NewApi")
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first event of a held back key is handled. Back returns the selected invoice
		// exactly as the left button does: code 526 with nativeId's item, id and postion, or code
		// 527 with "postion" 527 when the list is empty. Keep this in step with onClick.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			Intent intent = new Intent();
			if(list.size() >= 1){
				intent.putExtra("voice", list.get(nativeId));
				intent.putExtra("id", id);
				intent.putExtra("postion", postion);
				setResult(526, intent);
			}
			else{
				intent.putExtra("postion", 527);
				setResult(527, intent);
			}
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Same result as the back key in onKeyDown.
		case R.id.leftBtn:
			Intent intent = new Intent();
			if(list.size() >= 1){
				intent.putExtra("voice", list.get(nativeId));
				intent.putExtra("id", id);
				intent.putExtra("postion", postion);
				setResult(526, intent);
			}
			else{
				intent.putExtra("postion", 527);
				setResult(527, intent);
			}
			finish();
			break;
		case R.id.addBtn:
			// Opens the add screen and passes voiceState on; the new entry shows up after onResume
			// fetches the list again.
			Intent intent2 = new Intent(this, InvoiceAddActivity.class);
			intent2.putExtra("voiceState", voiceState);
			startActivity(intent2);
			break;
		}
	}

	private void showInvoice() {
		if (myInvoiceDialog != null) {
			myInvoiceDialog.show();
		} else {
			LayoutInflater inflater = LayoutInflater.from(this);
			View view = inflater.inflate(R.layout.booking_invoice, null);

			Button okButton = (Button) view.findViewById(R.id.ok);
			Button cancelButton = (Button) view.findViewById(R.id.cancel);

			//增加两种发票的类型选择
			RelativeLayout persontype_layout = (RelativeLayout) view .findViewById(R.id.persontype_layout);  //个人
			
			RelativeLayout zhuanyetype_layout = (RelativeLayout) view.findViewById(R.id.zhuanyetype_layout); //增值税专用
			
			LinearLayout personhowlay = (LinearLayout) view.findViewById(R.id.personhowlay); //个人发票
			LinearLayout zhuanyehowlay = (LinearLayout) view .findViewById(R.id.zhuanyehowlay); //增值税发票
			
			TextView  persontype_text= (TextView) view.findViewById(R.id.persontype_text);
			TextView  zhuanyetype_text= (TextView) view.findViewById(R.id.zhuanyetype_text);
			
			EditText person_taitou = (EditText) view.findViewById(R.id.person_taitou);//发票抬头
			EditText personcom_taitou = (EditText) view.findViewById(R.id.personcom_taitou);//发票抬头
			EditText person_no = (EditText) view.findViewById(R.id.person_no);//纳税人识别号
			LinearLayout persionnumlay = (LinearLayout) view.findViewById(R.id.persionnumlay);// 纳税人识别号
			ImageView person_imnge1 = (ImageView) view.findViewById(R.id.person_imnge1); //个人
			ImageView person_imnge2 = (ImageView) view.findViewById(R.id.person_imnge2); //公司
			LinearLayout person_type1= (LinearLayout) view.findViewById(R.id.person_type1); //个人
			LinearLayout person_type2 = (LinearLayout) view.findViewById(R.id.person_type2); //公司
			
			EditText zy_taitou = (EditText) view.findViewById(R.id.zy_taitou);
			EditText zy_shuihao = (EditText) view.findViewById(R.id.zy_shuihao);
			EditText zy_phone = (EditText) view.findViewById(R.id.zy_phone);
			EditText zy_address = (EditText) view.findViewById(R.id.zy_address);
			EditText zy_openbank = (EditText) view.findViewById(R.id.zy_openbank);
			EditText zy_account = (EditText) view.findViewById(R.id.zy_account);
			
			cancelButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Utils.hideSoftKeyboard(
							VoiceListActivity.this, v);
					person_taitou.setText("");
					personcom_taitou.setText("");
					person_no.setText("");
					zy_phone.setText("");
					zy_taitou.setText("");
					zy_shuihao.setText("");
					zy_openbank.setText("");
					zy_account.setText("");
					zy_address.setText("");
					myInvoiceDialog.dismiss();
					
				}
			});
			myInvoiceDialog = new Dialog(this, R.style.MyDialogStyle);
			myInvoiceDialog.setContentView(view);
			Window window = myInvoiceDialog.getWindow();
			window.setWindowAnimations(R.style.dialogWindowAnimshort);
			window.setGravity(Gravity.CENTER);
			myInvoiceDialog.show();
			myInvoiceDialog.setCancelable(false);
			myInvoiceDialog.setCanceledOnTouchOutside(false);
			WindowManager wm = getWindowManager();
			Display d = wm.getDefaultDisplay(); 
	        android.view.WindowManager.LayoutParams p = myInvoiceDialog.getWindow().getAttributes(); 
	        p.height = (int) (d.getHeight() * 0.8); 
	        p.width = (int) (d.getWidth() * 0.9);
	        myInvoiceDialog.getWindow().setAttributes(p);

			okButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Utils.hideSoftKeyboard(VoiceListActivity.this
							, v);
					if(isperson) {
						
						if(ispersoncom) {
							personTaitou =personcom_taitou.getText().toString().trim();
						}else {
							personTaitou =person_taitou.getText().toString().trim();
						}
						
						// iscompay is a field. It is set from the chosen property on every press, so
						// a failed company check does not carry over to an individual title.
						iscompay = "公司".equals(invoiceProperty);
						personTainum = person_no.getText().toString().trim();
						if (personTaitou == null || "".equals(personTaitou)) {
							Utils.showDialog(VoiceListActivity.this
									, "抬头信息不能为空");
							return;
						} else {
							if (iscompay) {
								if("".equals(personTainum)||personTainum == null) {
									Utils.showDialog(VoiceListActivity.this
											, "纳税人识别号不能为空");
								} else {
								iscompay = false;
								doStorm();
								myInvoiceDialog.dismiss();
								}
							} else {
								doStorm();
								myInvoiceDialog.dismiss();
							}
						
						}
				   }else {
					   zyTaitou = zy_taitou.getText().toString().trim();
					   zyAccount = zy_account.getText().toString().trim();
					   zyAddress = zy_address.getText().toString().trim();
					   zyOpenbank = zy_openbank.getText().toString().trim();
					   zyPhone = zy_phone.getText().toString().trim();
					   zyShuihao = zy_shuihao.getText().toString().trim();
					   if (zyTaitou == null || "".equals(zyTaitou)) {
							Utils.showDialog(VoiceListActivity.this
									, "抬头信息不能为空");
							return;
						} else if(zyShuihao == null || "".equals(zyShuihao)) {
							Utils.showDialog(VoiceListActivity.this
									, "税号不能为空");
							return;
						} else if(zyPhone == null || "".equals(zyPhone)) {
							Utils.showDialog(VoiceListActivity.this
									, "电话不能为空");
							return;
						} else if(zyAddress == null || "".equals(zyAddress)) {
							Utils.showDialog(VoiceListActivity.this
									, "地址不能为空");
							return;
						} else if(zyOpenbank == null || "".equals(zyOpenbank)) {
							Utils.showDialog(VoiceListActivity.this
									, "开户行不能为空");
							return;
						} else if(zyAccount == null || "".equals(zyAccount)){
							Utils.showDialog(VoiceListActivity.this
									, "账户不能为空");
							return;
						}
					   else {
						   myInvoiceDialog.dismiss();
						   doStorm();
							
						}
				   }
					person_taitou.setText("");
					personcom_taitou.setText("");
					person_no.setText("");
					zy_phone.setText("");
					zy_taitou.setText("");
					zy_shuihao.setText("");
					zy_openbank.setText("");
					zy_account.setText("");
					zy_address.setText("");
				}

				private void doStorm() {
					showLoadingDialog();
					StormVoiceHelper storm = new StormVoiceHelper(
							NetHeaderHelper.getInstance(), VoiceListActivity.this);
					if(isperson) {
						storm.setInvoiceType("增值税普通发票");
				        storm.setName(personTaitou);
				        storm.setAddress("");
				        storm.setPhone("");
				        storm.setIndentityNo(personTainum);
				        storm.setBankName("");
				        storm.setBankAccountNo("");
				        storm.setInvoiceProperty(invoiceProperty);
					} else {
						storm.setInvoiceType("增值税专用发票");
						storm.setName(zyTaitou);
						storm.setAddress(zyAddress);
						storm.setPhone(zyPhone);
						storm.setIndentityNo(zyShuihao);
						storm.setBankName(zyOpenbank);
						storm.setBankAccountNo(zyAccount);
						storm.setInvoiceProperty("公司");
					}
					storm.setType(2);
					requestNetData(storm);
				}
			});
			
			persontype_layout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					isperson=true;
					persontype_layout.setBackgroundResource(R.drawable.clicked_02);
					zhuanyetype_layout.setBackgroundResource(R.color.nullbg);
					personhowlay.setVisibility(View.VISIBLE);
					zhuanyehowlay.setVisibility(View.GONE);
					persontype_text.setTextColor(getResources().getColor(R.color.green_new));
					zhuanyetype_text.setTextColor(getResources().getColor(R.color.leisuregray_new));
					
					if(personcom_taitou.getText().length() ==0 ) {
						if(zy_taitou.getText().length() > 0) {
							personcom_taitou.setText(zy_taitou.getText());
						}
					}
					
					if(person_no.getText().length() ==0 ) {
						if(zy_shuihao.getText().length() > 0) {
							person_no.setText(zy_shuihao.getText());
						}
					}
				
				}
			});
			
			zhuanyetype_layout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if ("1".equals(voiceState)) {
						Toast.makeText(VoiceListActivity.this,
								"该酒店暂不支持开增值税专用发票",
								Toast.LENGTH_SHORT).show();
					} else {
						isperson = false;
						persontype_layout.setBackgroundResource(R.color.nullbg);
						zhuanyetype_layout.setBackgroundResource(R.drawable.clicked_02);
						personhowlay.setVisibility(View.GONE);
						zhuanyehowlay.setVisibility(View.VISIBLE);
						persontype_text.setTextColor(getResources().getColor(R.color.leisuregray_new));
						zhuanyetype_text.setTextColor(getResources().getColor(R.color.green_new));
					}
				}
			});
			
			person_type1.setOnClickListener(new View.OnClickListener() {

				
				@Override
				public void onClick(View v) {
					person_taitou.setVisibility(View.VISIBLE);
					personcom_taitou.setVisibility(View.GONE);
					person_imnge1.setBackgroundResource(R.drawable.voiceselect_t);
					person_imnge2.setBackgroundResource(R.drawable.voiceselect_f);
					invoiceProperty = "个人";
					persionnumlay.setVisibility(View.GONE);
					ispersoncom=false;
				}
			});
			
			person_type2.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					personcom_taitou.setVisibility(View.VISIBLE);
					person_taitou.setVisibility(View.GONE);
					person_imnge1.setBackgroundResource(R.drawable.voiceselect_f);
					person_imnge2.setBackgroundResource(R.drawable.voiceselect_t);
					invoiceProperty = "公司";
					persionnumlay.setVisibility(View.VISIBLE);
					ispersoncom=true;
				}
			});
		}
	}
	/**
	 * Handles the reply to a create request. On result "0", a just-saved special-VAT invoice
	 * (isperson false) is followed by a second create of an ordinary invoice. That invoice has the
	 * same title and tax number and property "公司". A success toast is shown and the list is
	 * fetched again. Other results do nothing here.
	 */
	public void StormResponse(StormVoiceHelper.VoiceParse bean) {
		if ("0".equals(bean.result)) {
			showLoadingDialog();
			if(!isperson){
				// Reset before the second create, so its own reply arrives with isperson true and
				// does not trigger another copy.
				isperson=true;
				StormVoiceHelper storm = new StormVoiceHelper(
						NetHeaderHelper.getInstance(), VoiceListActivity.this);
				storm.setInvoiceType("增值税普通发票");
				storm.setName(zyTaitou);
				storm.setAddress("");
				storm.setPhone("");
				storm.setIndentityNo(zyShuihao);
				storm.setBankName("");
				storm.setBankAccountNo("");
				storm.setInvoiceProperty("公司");
				storm.setType(2);
				requestNetData(storm);
			}
			Toast.makeText(this, "添加成功！", Toast.LENGTH_SHORT).show();
			VoiceListHelper voice = new VoiceListHelper(
					NetHeaderHelper.getInstance(), this);
			voice.setType(2);
			requestNetData(voice);

		}

	}

	/**
	 * Despite its name, this opens the edit dialog for the item at postion; deletion happens from
	 * that dialog's delete button.
	 */
	@SuppressLint("NewApi")
	public void delteVoice(int postion) {
		showInvoiceEdit(postion);
	}

	/**
	 * Sends a delete request with the id and name of list's item at postion. postion must index
	 * the list as currently displayed, and deleteResponse fetches the list again on success.
	 */
	public void delteVoiceTrue(int postion) {
		showLoadingDialog();
		DeleteVoiceHelper del = new DeleteVoiceHelper(
				NetHeaderHelper.getInstance(), this);
		del.setId(list.get(postion).getId());
		del.setName(list.get(postion).getName());
		requestNetData(del);

	}
	
	
	/**
	 * Builds a new edit dialog on each call and stores it in InvoiceDialog, which the button
	 * handlers dismiss. The invoice type is fixed from the stored data. No listeners are attached
	 * to the type or property selectors, so the user edits field values but cannot switch type or
	 * property.
	 */
	private void showInvoiceEdit(int postion2) {
		
		LayoutInflater inflater = LayoutInflater.from(this);
		View view = inflater.inflate(R.layout.booking_invoice, null);

		Button okButton = (Button) view.findViewById(R.id.ok);
		Button cancelButton = (Button) view.findViewById(R.id.cancel);
		Button deleteButton = (Button) view.findViewById(R.id.mydeletebtn); //删除发票
		LinearLayout deletely = (LinearLayout) view.findViewById(R.id.mydeletely); //包含删除的布局
		LinearLayout type_layout = (LinearLayout) view.findViewById(R.id.type_layout);
		//增加两种发票的类型选择
		RelativeLayout persontype_layout = (RelativeLayout) view .findViewById(R.id.persontype_layout);  //个人
		
		RelativeLayout zhuanyetype_layout = (RelativeLayout) view.findViewById(R.id.zhuanyetype_layout); //增值税专用
		
		LinearLayout personhowlay = (LinearLayout) view.findViewById(R.id.personhowlay); //个人发票
		LinearLayout zhuanyehowlay = (LinearLayout) view .findViewById(R.id.zhuanyehowlay); //增值税发票
		
		TextView  persontype_text= (TextView) view.findViewById(R.id.persontype_text);
		TextView  zhuanyetype_text= (TextView) view.findViewById(R.id.zhuanyetype_text);
		
		EditText person_taitou = (EditText) view.findViewById(R.id.person_taitou);
		EditText person_no = (EditText) view.findViewById(R.id.person_no);//纳税人识别号
		LinearLayout persionnumlay = (LinearLayout) view.findViewById(R.id.persionnumlay);// 纳税人识别号
		ImageView person_imnge1 = (ImageView) view.findViewById(R.id.person_imnge1); //个人
		ImageView person_imnge2 = (ImageView) view.findViewById(R.id.person_imnge2); //公司
		LinearLayout person_type1= (LinearLayout) view.findViewById(R.id.person_type1); //个人
		LinearLayout person_type2 = (LinearLayout) view.findViewById(R.id.person_type2); //公司
		
		
		EditText zy_taitou = (EditText) view.findViewById(R.id.zy_taitou);
		EditText zy_shuihao = (EditText) view.findViewById(R.id.zy_shuihao);
		EditText zy_phone = (EditText) view.findViewById(R.id.zy_phone);
		EditText zy_address = (EditText) view.findViewById(R.id.zy_address);
		EditText zy_openbank = (EditText) view.findViewById(R.id.zy_openbank);
		EditText zy_account = (EditText) view.findViewById(R.id.zy_account);
		
		//发票修改界面的删除和向状态改变的布局
		deletely.setVisibility(View.VISIBLE);
		// Restyles the type bar for edit mode; the preceding line reveals the delete row.
		type_layout.setBackgroundResource(R.drawable.onecardbg);
		invoiceID = list.get(postion2).getId(); //发票ID
		
		//判断当前的发票的类型
		if(list.get(postion2).getPhone() != null && !"".equals(list.get(postion2).getPhone())) {
			persontype_layout.setVisibility(View.GONE);
			zhuanyetype_layout.setVisibility(View.VISIBLE);
			persontype_layout.setBackgroundResource(R.color.nullbg);
			zhuanyetype_layout.setBackgroundResource(R.color.nullbg);
			personhowlay.setVisibility(View.GONE);
			zhuanyehowlay.setVisibility(View.VISIBLE);
			zy_taitou.setText(list.get(postion2).getName());
			zy_shuihao.setText(list.get(postion2).getIndentityNo());
			zy_address.setText(list.get(postion2).getAddress());
			zy_phone.setText(list.get(postion2).getPhone());
			zy_openbank.setText(list.get(postion2).getBankName());
			zy_account.setText(list.get(postion2).getBankAccountNo());
			// Set here so the ok handler and doupateStorm read the same form that is on screen.
			isperson = false;
		}else {
			persontype_layout.setVisibility(View.VISIBLE);
			zhuanyetype_layout.setVisibility(View.GONE);
			persontype_layout.setBackgroundResource(R.color.nullbg);
			zhuanyetype_layout.setBackgroundResource(R.color.nullbg);
			personhowlay.setVisibility(View.VISIBLE);
			zhuanyehowlay.setVisibility(View.GONE);
			person_taitou.setText(list.get(postion2).getName());
			isperson = true;
			
			// Any property other than "个人" is shown as company, with the tax-number row visible
			// and prefilled.
			if("个人".equals(list.get(postion2).getInvoiceProperty())){
				 person_imnge1.setBackgroundResource(R.drawable.voiceselect_t);
				 person_imnge2.setBackgroundResource(R.drawable.voiceselect_f);
				 invoiceProperty = "个人";
				 persionnumlay.setVisibility(View.GONE);
			}else {
				 person_imnge1.setBackgroundResource(R.drawable.voiceselect_f);
				 person_imnge2.setBackgroundResource(R.drawable.voiceselect_t);
				 invoiceProperty = "公司";
				 persionnumlay.setVisibility(View.VISIBLE);
				 person_no.setText(list.get(postion2).getIndentityNo());
			}
			
		}

		cancelButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Utils.hideSoftKeyboard(VoiceListActivity.this, v);
				InvoiceDialog.dismiss();
				
			}
		});
		InvoiceDialog = new Dialog(this, R.style.MyDialogStyle);
		InvoiceDialog.setContentView(view);
		Window windoww = InvoiceDialog.getWindow();
		windoww.setWindowAnimations(R.style.dialogWindowAnimshort);
		windoww.setGravity(Gravity.CENTER);
		InvoiceDialog.show();
		// Not cancelable by back or outside touch, so only the cancel, ok and delete buttons close
		// it.
		InvoiceDialog.setCancelable(false);
		InvoiceDialog.setCanceledOnTouchOutside(false);
		WindowManager wm = getWindowManager();
		Display d = wm.getDefaultDisplay(); 
        // Sized after show() to 80% of the display height and 90% of its width; for example, a
        // 1080x1920 display gives a 972x1536 dialog.
        android.view.WindowManager.LayoutParams p = InvoiceDialog.getWindow().getAttributes(); 
        p.height = (int) (d.getHeight() * 0.8); 
        p.width = (int) (d.getWidth() * 0.9);
        InvoiceDialog.getWindow().setAttributes(p);

		// Validates the visible form, copies its trimmed values into the fields doupateStorm
		// reads, and sends the update. A failed check shows a message and keeps the dialog open.
		okButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Utils.hideSoftKeyboard(VoiceListActivity.this
						, v);
				if(isperson) {
					personTaitou = person_taitou.getText().toString().trim();
					
					// Recomputed on every press from the property, so a company invoice needs a
					// tax number and an individual one does not.
					iscompay = "公司".equals(invoiceProperty);
					personTainum = person_no.getText().toString().trim();
					if (personTaitou == null || "".equals(personTaitou)) {
						Utils.showDialog(VoiceListActivity.this
								, "抬头信息不能为空");
					} else {
						if (iscompay) {
							if("".equals(personTainum)||personTainum == null) {
								Utils.showDialog(VoiceListActivity.this
										, "纳税人识别号不能为空");
							} else {
							iscompay = false;
							doupateStorm();
							InvoiceDialog.dismiss();
							}
						} else {
							
							doupateStorm();
							InvoiceDialog.dismiss();
						}
					}
					
			   }else {
				   
				   // The six special-VAT fields are checked in this order, and only the first
				   // empty one is reported.
				   zyTaitou = zy_taitou.getText().toString().trim();
				   zyAccount = zy_account.getText().toString().trim();
				   zyAddress = zy_address.getText().toString().trim();
				   zyOpenbank = zy_openbank.getText().toString().trim();
				   zyPhone = zy_phone.getText().toString().trim();
				   zyShuihao = zy_shuihao.getText().toString().trim();
				   
				   if (zyTaitou == null || "".equals(zyTaitou )) {
						Utils.showDialog(VoiceListActivity.this
								, "抬头信息不能为空");
					} else if(zyShuihao == null || "".equals(zyShuihao)) {
						Utils.showDialog(VoiceListActivity.this
								, "税号不能为空");
					} else if(zyPhone == null || "".equals(zyPhone)) {
						Utils.showDialog(VoiceListActivity.this
								, "电话不能为空");
					} else if(zyAddress == null || "".equals(zyAddress)) {
						Utils.showDialog(VoiceListActivity.this
								, "地址不能为空");
					} else if(zyOpenbank == null || "".equals(zyOpenbank)) {
						Utils.showDialog(VoiceListActivity.this
								, "开户行不能为空");
					} else if(zyAccount == null || "".equals(zyAccount)){
						Utils.showDialog(VoiceListActivity.this
								, "账户不能为空");
					} else {
						InvoiceDialog.dismiss();
					doupateStorm();
						
					}
					
			   	}
				
			}

			private void doStorm() {
				showLoadingDialog();
				StormVoiceHelper storm = new StormVoiceHelper(
						NetHeaderHelper.getInstance(), VoiceListActivity.this);
				if(isperson) {
					storm.setInvoiceType("增值税普通发票");
					storm.setName(personTaitou);
					storm.setAddress("");
					storm.setPhone("");
					storm.setIndentityNo(personTainum);
					storm.setBankName("");
					storm.setBankAccountNo("");
					storm.setInvoiceProperty(invoiceProperty);
				} else {
					storm.setInvoiceType("增值税专用发票");
					storm.setName(zyTaitou);
					storm.setAddress(zyAddress);
					storm.setPhone(zyPhone);
					storm.setIndentityNo(zyShuihao);
					storm.setBankName(zyOpenbank);
					storm.setBankAccountNo(zyAccount);
					storm.setInvoiceProperty("公司");
				}
				storm.setType(2);
				requestNetData(storm);
			}
		});
		
		// Deletes the invoice the dialog was opened for; postion2 is the index captured when the
		// dialog was built.
		deleteButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				InvoiceDialog.dismiss();
				delteVoiceTrue(postion2);
				
			}
		});
	}

	
	
	/**
	 * Sends an update for invoiceID with request type 7, while listing and creating use type 2. It
	 * reads the fields set by the ok handler, so those must be filled first. Special-VAT updates
	 * always send property "公司".
	 */
	protected void doupateStorm() {
		showLoadingDialog();
		UpdateStormVoiceHelper storm = new UpdateStormVoiceHelper(
				NetHeaderHelper.getInstance(), VoiceListActivity.this);
		if(isperson) {
			storm.setInvoiceType("增值税普通发票");
			storm.setName(personTaitou);
			storm.setAddress("");
			storm.setPhone("");
			storm.setIndentityNo(personTainum);
			storm.setBankName("");
			storm.setBankAccountNo("");
			storm.setInvoiceProperty(invoiceProperty);
			storm.setInvoiceID(invoiceID);
		} else {
			storm.setInvoiceType("增值税专用发票");
			storm.setName(zyTaitou);
			storm.setAddress(zyAddress);
			storm.setPhone(zyPhone);
			storm.setIndentityNo(zyShuihao);
			storm.setBankName(zyOpenbank);
			storm.setBankAccountNo(zyAccount);
			storm.setInvoiceProperty("公司");
			storm.setInvoiceID(invoiceID);
		}
		storm.setType(7);
		requestNetData(storm);
		
	}

	/**
	 * On result "0", confirms the deletion and fetches the list again. If the deleted invoice was
	 * selected, response finds no id equal to postion and falls back to the first item.
	 */
	public void deleteResponse(DeleteVoiceHelper.MyVoiceParse bean) {
		if ("0".equals(bean.result)) {
			showLoadingDialog();
			Toast.makeText(this, "删除成功！", Toast.LENGTH_SHORT).show();
			VoiceListHelper voice = new VoiceListHelper(
					NetHeaderHelper.getInstance(), this);
			voice.setType(2);
			requestNetData(voice);

		}
	}
	
	/**
	 * Same as deleteResponse for a successful update; the fetched list carries the edited values.
	 */
	public void updateStormResponse(UpdateStormVoiceHelper.VoiceParse bean) {
		if ("0".equals(bean.result)) {
			showLoadingDialog();
			Toast.makeText(this, "修改成功！", Toast.LENGTH_SHORT).show();
			VoiceListHelper voice = new VoiceListHelper(
					NetHeaderHelper.getInstance(), this);
			voice.setType(2);
			requestNetData(voice);
		}
	}
	
	/**
	 * Shows a sheet the size of the display for the long-pressed item, offering delete and edit;
	 * tapping the backdrop closes it.
	 */
	public void showDelete(final int pos) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		final AlertDialog dialog = builder.create();
		dialog.setCancelable(true);
		View view = View.inflate(this
				, R.layout.voicedeletelayout, null);
		dialog.show();
		Display display = getWindowManager().getDefaultDisplay();  //获取屏幕宽和高用于dialog的宽和高设置
        int width = display.getWidth();
        int height = display.getHeight();
		// setContentView runs after show() so the custom view replaces the layout AlertDialog
		// installs when it is first shown; the params make it fill the display.
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width,height);//设置宽和高
        dialog.setContentView(view,params);
        TextView delete = (TextView) view.findViewById(R.id.delete);
		TextView edit = (TextView) view.findViewById(R.id.edit);
		RelativeLayout dialog_root = (RelativeLayout) view.findViewById(R.id.dialog_root);

		dialog_root.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		delete.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				delteVoiceTrue(pos);
			}
		});
		// Edit passes the invoice saved by the long-press handler rather than pos; onResume
		// fetches the list again when the edit screen closes.
		edit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				
				Intent intent = new Intent(VoiceListActivity.this, InvoiceAddActivity.class);
				intent.putExtra("invoice", invoice);
				intent.putExtra("voiceState", voiceState);
				startActivity(intent);
			}
		});
		
	}
	
	/**
	 * Opens the edit screen for the item at pos; unlike the edit action in showDelete, it does not
	 * pass voiceState.
	 */
	public void showeEdit(int pos) {
		invoice= list.get(pos);
		Intent intent = new Intent(VoiceListActivity.this, InvoiceAddActivity.class);
		intent.putExtra("invoice", invoice);
		startActivity(intent);
	}
}
