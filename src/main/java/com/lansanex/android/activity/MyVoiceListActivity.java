/*
 * Shows the user's saved invoice headers, fetched from the server, in a list and lets the user
 * edit or delete them, or open InvoiceAddActivity to add or edit one. onResume requests the list,
 * and response copies it into the shared list field and refreshes the adapter. A long press opens
 * a small menu whose delete calls delteVoiceTrue and whose edit hands the record to
 * InvoiceAddActivity. delteVoice opens an edit dialog; its OK handler checks the input, copies it
 * into shared fields and calls doupateStorm, which reads those fields. StormResponse,
 * updateStormResponse and deleteResponse each reload the list when the result is "0", so the list
 * on screen follows the server after every change.
 */
package com.lansanex.android.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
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
import com.lansanex.android.adapter.MyVoiceListAdapter;
import com.lansanex.android.bean.VoiceItemBean;
import com.lansanex.android.common.Utils;
import com.lansanex.android.nethelper.DeleteVoiceHelper;
import com.lansanex.android.nethelper.NetHeaderHelper;
import com.lansanex.android.nethelper.StormVoiceHelper;
import com.lansanex.android.nethelper.UpdateStormVoiceHelper;
import com.lansanex.android.nethelper.VoiceListHelper;

import java.util.ArrayList;

public class MyVoiceListActivity extends GreenTreeBaseActivity implements View.OnClickListener{

	private LinearLayout leftBtn;
	private TextView addBtn;
	private ListView listView;
	 /**
	  * Created by response on the first result and only notified after that.
	  */
	 private MyVoiceListAdapter adapter;
	 /**
	  * Visible only when the last list result had no entries, and hidden otherwise.
	  */
	 private RelativeLayout voicenodatarel;
	 private TextView nodatabtn;
	 private Dialog myInvoiceDialog = null;
	 /**
	  * Rebuilt on every showInvoiceEdit call; the field holds the newest one so that its button
	  * listeners can dismiss it.
	  */
	 private Dialog InvoiceDialog = null;
	 /**
	  * The record picked by the last long press; the edit button in showDelete sends it to
	  * InvoiceAddActivity.
	  */
	 private VoiceItemBean.InvoiceList invoice;
	 /**
	  * Chooses the ordinary-invoice branch (true) or the special-invoice branch (false) in the
	  * edit OK handler, doupateStorm and StormResponse; showInvoiceEdit sets it from the loaded
	  * record and StormResponse sets it back to true.
	  */
	 private boolean isperson = true;
	 private boolean ispersoncom = false;
	 /**
	  * Filled from the edit fields by the OK handler just before doupateStorm reads them; they
	  * keep their last values between presses.
	  */
	 private String personTaitou = "";
	 private String personTainum = "";
	 /**
	  * Special-invoice inputs, read by doupateStorm and also reused (title and tax number) by the
	  * follow-up request in StormResponse.
	  */
	 private String zyTaitou = "";
	 private String zyShuihao = "";
	 private String zyPhone = "";
	 private String zyAddress = "";
	 private String zyOpenbank = "";
	 private String zyAccount = "";
	 /**
	  * Either "个人" (personal) or "公司" (company); showInvoiceEdit sets it from the record, and it
	  * decides whether a taxpayer number is required and is sent as the property of ordinary
	  * invoices.
	  */
	 private String invoiceProperty = "个人";
	 /**
	  * The one backing list for the screen; response empties and refills this same object, and
	  * every position from the list view, showDelete, showInvoiceEdit and delteVoiceTrue indexes
	  * into it.
	  */
	 private ArrayList<VoiceItemBean.InvoiceList> list = new ArrayList<VoiceItemBean.InvoiceList>();

	 private boolean iscommentpersion = false;
	 /**
	  * Recomputed from invoiceProperty on each OK press in the edit dialog.
	  */
	 boolean iscompay = false;
	 /**
	  * Id of the record open in the edit dialog, set by showInvoiceEdit and sent by doupateStorm
	  * so that the update targets that record.
	  */
	 private String invoiceID = "";
	
	@Override
	protected void loadLayout() {
		setContentView(R.layout.activity_voicelist);
	}

	
@Override
	protected void onResume() {
	// Runs every time the screen comes to the front, including on return from InvoiceAddActivity,
	// so records added or changed there show up without further calls.
	super.onResume();
	showLoadingDialog();
	VoiceListHelper helper = new VoiceListHelper(NetHeaderHelper.getInstance(), MyVoiceListActivity.this);
    helper.setType(3);
    requestNetData(helper);
	}


	@Override
	protected void process(Bundle savedInstanceState) {
		
	}

	 /**
	  * Result of the list request. For example, three entries leave list with three items and the
	  * empty view hidden; zero entries leave list empty with the empty view shown, and the adapter
	  * is still notified so the old rows disappear.
	  */
	 public void response(VoiceItemBean bean) {
		 // Clearing first keeps repeated reloads (each onResume and each successful add, update or
		 // delete) from stacking duplicate rows.
		 list.clear();
		if(bean.getResponseData().getInvoiceList().length >= 1){
			for (int i = 0; i < bean.getResponseData().getInvoiceList().length; i++) {
				  list.add(bean.getResponseData().getInvoiceList()[i]);
			  }
			voicenodatarel.setVisibility(View.GONE);
		}else {
			voicenodatarel.setVisibility(View.VISIBLE);
		}
		// The adapter is built once with the list object; later results only need a notify because
		// the list is refilled in place, not replaced.
		if(adapter != null){
			adapter.notifyDataSetChanged();
		}else{
			adapter = new MyVoiceListAdapter(MyVoiceListActivity.this, list);
    		listView.setAdapter(adapter);
		}
	}

	@Override
	protected void initPageView() {
		leftBtn = (LinearLayout) findViewById(R.id.leftBtn);
		addBtn = (TextView) findViewById(R.id.addBtn);
		listView = (ListView) findViewById(R.id.listView);
		
		TextView title_text = (TextView) findViewById(R.id.title_text);
		title_text.setText("发票管理");
		voicenodatarel  = (RelativeLayout) findViewById(R.id.voicenodatarel);
		nodatabtn = (TextView) findViewById(R.id.nodata_imgbtn);
		// Storing the record in invoice before showDelete lets the menu's edit button pass it on;
		// returning true marks the long press as handled.
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int pos,
					long arg3) {
				invoice = list.get(pos);
				showDelete(pos);
				return true;
			}
			
		});
	}

	/**
	 * pos is final so that the delete listener can still use it after this method returns.
	 */
	public void showDelete(final int pos){
		AlertDialog.Builder builder = new AlertDialog.Builder(MyVoiceListActivity.this);
		final AlertDialog dialog = builder.create();
		View view = View.inflate(MyVoiceListActivity.this, R.layout.voicedeletelayout, null);
		// The AlertDialog is shown before setContentView because it installs its own layout when
		// first shown, and a view set earlier would be replaced.
		dialog.show();
		
		Display display = getWindowManager().getDefaultDisplay(); 
		int width = display.getWidth(); 
		int height = display.getHeight(); 
		// Sizing the view to the whole display makes dialog_root a full-screen backdrop, so a tap
		// anywhere outside the two options closes the menu; on a 1080x1920 display the params are
		// 1080 by 1920.
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, height);
		
		dialog.setContentView(view,  layoutParams);
		dialog.setCanceledOnTouchOutside(true);
		
		TextView delete = (TextView) view.findViewById(R.id.delete);
		TextView edit = (TextView) view.findViewById(R.id.edit);
		RelativeLayout dialog_root = (RelativeLayout) view.findViewById(R.id.dialog_root);
		dialog_root.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
			}
		});
		// The menu closes first, then the delete request goes out for the same position.
		delete.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				dialog.dismiss();
				delteVoiceTrue(pos);
			}
		});
		// Opens InvoiceAddActivity with the long-pressed record; the list reloads in onResume on
		// return.
		edit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				dialog.dismiss();
				Intent intent = new Intent(MyVoiceListActivity.this, InvoiceAddActivity.class);
				intent.putExtra("invoice", invoice);
				startActivity(intent);
			}
		});
	}
	
	/**
	 * Same as the menu's edit button, but looks up the record by pos itself and stores it in
	 * invoice.
	 */
	public void showEdit(int pos){
		invoice = list.get(pos);
		Intent intent = new Intent(MyVoiceListActivity.this, InvoiceAddActivity.class);
		intent.putExtra("invoice", invoice);
		startActivity(intent);
	}

	
	@Override
	protected void initPageViewListener() {
		leftBtn.setOnClickListener(this);
		addBtn.setOnClickListener(this);
		nodatabtn.setOnClickListener(this);
	}

	@Override
	protected int initPageLayoutID() {
		return 0;
	}

	@Override
	public void onClick(View v) {
		// Both the add button and the no-data button open InvoiceAddActivity with no extra, so it
		// starts blank; the back button only finishes.
		switch (v.getId()) {
		case R.id.leftBtn:
			finish();
			break;
		case R.id.nodata_imgbtn:
			Intent intent2=new Intent(MyVoiceListActivity.this,InvoiceAddActivity.class);
			startActivity(intent2);
			break;
			
		case R.id.addBtn:
			Intent intent=new Intent(MyVoiceListActivity.this,InvoiceAddActivity.class);
			startActivity(intent);
			break;
			
		default:
			break;
		}
	}

	/**
	 * 显示发票信息填写窗口
	 * 
	 */
	private void showInvoice(){
		if (myInvoiceDialog != null) {
			myInvoiceDialog.show();
		} else {
			LayoutInflater inflater = LayoutInflater.from(this);
			View view = inflater.inflate(R.layout.booking_invoice, null);
			Button okButton = (Button) view.findViewById(R.id.ok);
			Button cancelButton = (Button) view.findViewById(R.id.cancel);
			final RelativeLayout persontype_layout = (RelativeLayout) view.findViewById(R.id.persontype_layout);
			final RelativeLayout zhuanyetype_layout = (RelativeLayout) view.findViewById(R.id.zhuanyetype_layout);
			final LinearLayout personhowlay = (LinearLayout) view.findViewById(R.id.personhowlay);
			final LinearLayout zhuanyehowlay = (LinearLayout) view.findViewById(R.id.zhuanyehowlay);
			final TextView persontype_text = (TextView) view.findViewById(R.id.persontype_text);
			final TextView zhuanyetype_text = (TextView) view.findViewById(R.id.zhuanyetype_text);

			final EditText person_taitou = (EditText) view.findViewById(R.id.person_taitou);
			final EditText personcom_taitou = (EditText) view.findViewById(R.id.personcom_taitou);
		    final EditText person_num = (EditText) view.findViewById(R.id.person_num);
		    
		    final ImageView person_imnge1 = (ImageView) view.findViewById(R.id.person_imnge1);
		    final ImageView person_imnge2 = (ImageView) view.findViewById(R.id.person_imnge2);
		    final LinearLayout person_type1 = (LinearLayout) view.findViewById(R.id.person_type1);
		    final LinearLayout person_type2 = (LinearLayout) view.findViewById(R.id.person_type2);
		    
		    final EditText zy_taitou = (EditText) view.findViewById(R.id.zy_taitou);
		    final EditText zy_shuihao = (EditText) view.findViewById(R.id.zy_shuihao);
		    final EditText zy_phone = (EditText) view.findViewById(R.id.zy_phone);
		    final EditText zy_address = (EditText) view.findViewById(R.id.zy_address);
		    final EditText zy_openbank = (EditText) view.findViewById(R.id.zy_openbank);
		    final EditText zy_account = (EditText) view.findViewById(R.id.zy_account);
		    final LinearLayout commenttainum = (LinearLayout) view.findViewById(R.id.commenttainum);
		    
			myInvoiceDialog = new Dialog(this, R.style.MyDialogStyle);
			myInvoiceDialog.setContentView(view);

			Window window = myInvoiceDialog.getWindow();
		    window.setWindowAnimations(R.style.dialogWindowAnimshort);
			window.setGravity(Gravity.CENTER);
			
			myInvoiceDialog.show();
			myInvoiceDialog.setCancelable(false);
			myInvoiceDialog.setCanceledOnTouchOutside(false);
			
			WindowManager m = getWindowManager();
			Display d = m.getDefaultDisplay();
			WindowManager.LayoutParams p = myInvoiceDialog.getWindow().getAttributes(); // 获取对话框当前的参数值
			p.height = (int) (d.getHeight() * 0.8); // 高度设置为屏幕的0.8
			p.width = (int)(d.getWidth() * 0.9); // 宽度设置为屏幕的0.9
			myInvoiceDialog.getWindow().setAttributes(p);
			
			cancelButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Utils.hideSoftKeyboard(MyVoiceListActivity.this, v);
					person_taitou.setText("");
					personcom_taitou.setText("");
				    person_num.setText("");
				    zy_phone.setText("");
				    zy_taitou.setText("");
				    zy_shuihao.setText("");
				    zy_openbank.setText("");
				    zy_account.setText("");
				    zy_address.setText("");
					myInvoiceDialog.cancel();
				}
			});
			
			okButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Utils.hideSoftKeyboard(MyVoiceListActivity.this, v);
					if(isperson){
						if(ispersoncom){
							personTaitou = personcom_taitou.getText().toString().trim();
						}else {
							personTaitou = person_taitou.getText().toString().trim();
						}
						personTainum = person_num.getText().toString().trim();
						if(personTaitou == null || "".equals(personTaitou)){
							Utils.showDialog(MyVoiceListActivity.this, "抬头信息不能为空");
							return;
						}else if("".equals(personTainum) && iscommentpersion){
							Utils.showDialog(MyVoiceListActivity.this, "纳税人识别号不能为空");
							return;
						}else{
							doStorm();
							myInvoiceDialog.dismiss();
						}
					}else {
						zyTaitou = zy_taitou.getText().toString().trim();
						zyAccount = zy_account.getText().toString().trim();
						zyAddress = zy_address.getText().toString().trim();
						zyOpenbank = zy_openbank.getText().toString().trim();
						zyPhone = zy_phone.getText().toString().trim();
						zyShuihao = zy_shuihao.getText().toString().trim();
						if(zyTaitou == null || "".equals(zyTaitou)){
							Utils.showDialog(MyVoiceListActivity.this, "抬头信息不能为空");
							return;
						}else if(zyShuihao == null || "".equals(zyShuihao)){
							Utils.showDialog(MyVoiceListActivity.this, "税号不能为空");
							return;
						}else if(zyPhone == null || "".equals(zyPhone)){
							Utils.showDialog(MyVoiceListActivity.this, "电话不能为空");
							return;
						}else if(zyAddress == null || "".equals(zyAddress)){
							Utils.showDialog(MyVoiceListActivity.this, "地址不能为空");
							return;
						}else if(zyOpenbank == null || "".equals(zyOpenbank)){
							Utils.showDialog(MyVoiceListActivity.this, "开户行不能为空");
							return;
						}else if(zyAccount == null || "".equals(zyAccount)){
							Utils.showDialog(MyVoiceListActivity.this, "账户不能为空");
							return;
						}else{
							myInvoiceDialog.dismiss();
							doStorm();
						}
					}
					
					person_taitou.setText("");
					personcom_taitou.setText("");
				    person_num.setText("");
				    zy_phone.setText("");
				    zy_taitou.setText("");
				    zy_shuihao.setText("");
				    zy_openbank.setText("");
				    zy_account.setText("");
				    zy_address.setText("");
				}
				
				private void doStorm() {
					showLoadingDialog();
					StormVoiceHelper helper = new StormVoiceHelper(NetHeaderHelper.getInstance(), MyVoiceListActivity.this);
					if(isperson){
						helper.setInvoiceType("增值税普通发票");
						helper.setName(personTaitou);
						helper.setAddress("");
						helper.setPhone("");
						helper.setIndentityNo(personTainum);
						helper.setBankName("");
						helper.setBankAccountNo("");
						helper.setInvoiceProperty(invoiceProperty);
					}else {
						helper.setInvoiceType("增值税专用发票");
						helper.setName(zyTaitou);
						helper.setAddress(zyAddress);
						helper.setPhone(zyPhone);
						helper.setIndentityNo(zyShuihao);
						helper.setBankName(zyOpenbank);
						helper.setBankAccountNo(zyAccount);
						helper.setInvoiceProperty("公司");
					}
					
					helper.setType(3);
				    requestNetData(helper);
				}
			});
			
			   /**
		     * 普通发票与专用发票切换
		     **/
			persontype_layout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					isperson = true;
					persontype_layout.setBackgroundResource(R.drawable.clicked_02);
					zhuanyetype_layout.setBackgroundResource(R.color.nullbg);
					personhowlay.setVisibility(View.VISIBLE);
					zhuanyehowlay.setVisibility(View.GONE);
					persontype_text.setTextColor(MyVoiceListActivity.this.getResources().getColor(R.color.green_new));
					zhuanyetype_text.setTextColor(MyVoiceListActivity.this.getResources().getColor(R.color.leisuregray_new));
					if(personcom_taitou.getText().length() == 0 && zy_taitou.getText().length() > 0){
						personcom_taitou.setText(zy_taitou.getText());
					}
					if(person_num.getText().length() == 0 && zy_shuihao.getText().length() > 0){
						person_num.setText(zy_shuihao.getText());
					}
				}
			});
			
			zhuanyetype_layout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					isperson = false;
					persontype_layout.setBackgroundResource(R.color.nullbg);
					zhuanyetype_layout.setBackgroundResource(R.drawable.clicked_02);
					personhowlay.setVisibility(View.GONE);
					zhuanyehowlay.setVisibility(View.VISIBLE);
					persontype_text.setTextColor(MyVoiceListActivity.this.getResources().getColor(R.color.leisuregray_new));
					zhuanyetype_text.setTextColor(MyVoiceListActivity.this.getResources().getColor(R.color.green_new));
				}
			});
			
			
			
			/**
		     * 普通发票下个人与公司抬头切换
		     **/
			person_type1.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					ispersoncom = false;
					person_taitou.setVisibility(View.VISIBLE);
					personcom_taitou.setVisibility(View.GONE);
					person_imnge1.setBackgroundResource(R.drawable.voiceselect_t);
					person_imnge2.setBackgroundResource(R.drawable.voiceselect_f);
					invoiceProperty = "个人";
					commenttainum.setVisibility(View.GONE);
					iscommentpersion = false;
					ispersoncom = false;
				}
			});
			
			person_type2.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					ispersoncom = true;
					personcom_taitou.setVisibility(View.VISIBLE);
					person_taitou.setVisibility(View.GONE);
					person_imnge1.setBackgroundResource(R.drawable.voiceselect_f);
					person_imnge2.setBackgroundResource(R.drawable.voiceselect_t);
					invoiceProperty = "公司";
					commenttainum.setVisibility(View.VISIBLE);
					iscommentpersion = true;
					ispersoncom = true;
				}
			});
		}
	}
	
	/**
	 * Handles the result of an add request.
	 */
	public void StormResponse(StormVoiceHelper.VoiceParse parse) {
		// Only a result of "0" counts as success; any other result leaves the list as it is and
		// shows nothing here.
		if("0".equals(parse.result)){
			showLoadingDialog();
			// When the added header was special (isperson false), a second add request registers
			// the same title and tax number as an ordinary invoice with property "公司" and empty
			// address, phone and bank fields. isperson is set to true first, so if this method
			// also handles that second result, the branch is skipped and no third request follows.
			if(!isperson){
				isperson = true;
				StormVoiceHelper helper = new StormVoiceHelper(NetHeaderHelper.getInstance(), MyVoiceListActivity.this);
				helper.setInvoiceType("增值税普通发票");
				helper.setName(zyTaitou);
				helper.setAddress("");
				helper.setPhone("");
				helper.setIndentityNo(zyShuihao);
				helper.setBankName("");
				helper.setBankAccountNo("");
				helper.setInvoiceProperty("公司");
				helper.setType(3);
				requestNetData(helper);
			}
			// The toast and list reload come after the optional second request has been queued.
			Toast.makeText(MyVoiceListActivity.this, "添加成功！", Toast.LENGTH_SHORT).show();
			VoiceListHelper helper = new VoiceListHelper(NetHeaderHelper.getInstance(), MyVoiceListActivity.this);
		    helper.setType(3);
		    requestNetData(helper);
		}
	}

	@SuppressLint("NewApi")
	public void delteVoice(final int sit){
		showInvoiceEdit(sit);
	   
	}

	 /**
	  * Builds a fresh dialog on every call from the add-invoice layout with the delete row shown,
	  * fills it from list at postion, and sets the shared fields isperson, invoiceProperty and
	  * invoiceID that the OK handler and doupateStorm rely on.
	  */
	 private void showInvoiceEdit(final int postion) {
			LayoutInflater inflater = LayoutInflater.from(MyVoiceListActivity.this);
			View view = inflater.inflate(R.layout.booking_invoice, null);
			Button okButton = (Button) view.findViewById(R.id.ok);
			Button cancelButton = (Button) view.findViewById(R.id.cancel);
			Button deleteButton = (Button) view.findViewById(R.id.mydeletebtn);
			LinearLayout deletely  = (LinearLayout) view.findViewById(R.id.mydeletely);
			LinearLayout type_layout = (LinearLayout) view
					.findViewById(R.id.type_layout);
			
			final RelativeLayout persontype_layout = (RelativeLayout) view.findViewById(R.id.persontype_layout);
			final RelativeLayout zhuanyetype_layout = (RelativeLayout) view.findViewById(R.id.zhuanyetype_layout);
			final LinearLayout personhowlay = (LinearLayout) view.findViewById(R.id.personhowlay);
			final LinearLayout zhuanyehowlay = (LinearLayout) view.findViewById(R.id.zhuanyehowlay);
			final TextView persontype_text = (TextView) view.findViewById(R.id.persontype_text);
			final TextView zhuanyetype_text = (TextView) view.findViewById(R.id.zhuanyetype_text);

			final EditText person_taitou = (EditText) view.findViewById(R.id.person_taitou);
		    final EditText person_no = (EditText) view.findViewById(R.id.person_no);
		    final LinearLayout persionnumlay = (LinearLayout) view.findViewById(R.id.persionnumlay);
		    final ImageView person_imnge1 = (ImageView) view.findViewById(R.id.person_imnge1);
		    final ImageView person_imnge2 = (ImageView) view.findViewById(R.id.person_imnge2);
		    final LinearLayout person_type1 = (LinearLayout) view.findViewById(R.id.person_type1);
		    final LinearLayout person_type2 = (LinearLayout) view.findViewById(R.id.person_type2);
		    
			final EditText zy_taitou = (EditText) view.findViewById(R.id.zy_taitou);
		    final EditText zy_shuihao = (EditText) view.findViewById(R.id.zy_shuihao);
		    final EditText zy_phone = (EditText) view.findViewById(R.id.zy_phone);
		    final EditText zy_address = (EditText) view.findViewById(R.id.zy_address);
		    final EditText zy_openbank = (EditText) view.findViewById(R.id.zy_openbank);
		    final EditText zy_account = (EditText) view.findViewById(R.id.zy_account);
			
			deletely.setVisibility(View.VISIBLE);
			type_layout.setBackgroundResource(R.drawable.onecardbg);
			
			// Captured now so that doupateStorm updates this record; it stays until the next
			// showInvoiceEdit call.
			invoiceID = list.get(postion).getId();
			// A non-empty phone is taken to mean a special invoice; null or "" means ordinary.
			// Only the matching tab stays visible and neither is highlighted, and no listener is
			// attached to the tabs here, so the type cannot change while editing.
			if(list.get(postion).getPhone() != null && !"".equals(list.get(postion).getPhone())){
				persontype_layout.setVisibility(View.GONE);
				zhuanyetype_layout.setVisibility(View.VISIBLE);
				persontype_layout.setBackgroundResource(R.color.nullbg);
				zhuanyetype_layout.setBackgroundResource(R.color.nullbg);
				personhowlay.setVisibility(View.GONE);
				zhuanyehowlay.setVisibility(View.VISIBLE);
				zy_taitou.setText(list.get(postion).getName());
				zy_shuihao.setText(list.get(postion).getIndentityNo());
				zy_address.setText(list.get(postion).getAddress());
				zy_phone.setText(list.get(postion).getPhone());
				zy_openbank.setText(list.get(postion).getBankName());
				zy_account.setText(list.get(postion).getBankAccountNo());
				isperson = false;
			}else {
				persontype_layout.setVisibility(View.VISIBLE);
				zhuanyetype_layout.setVisibility(View.GONE);
				persontype_layout.setBackgroundResource(R.color.nullbg);
				zhuanyetype_layout.setBackgroundResource(R.color.nullbg);
				personhowlay.setVisibility(View.VISIBLE);
				zhuanyehowlay.setVisibility(View.GONE);
				person_taitou.setText(list.get(postion).getName());
				isperson = true;
				// Only an exact "个人" shows the personal form with the number row hidden; any other
				// property, null included, is treated as company, with the number row shown and
				// filled from the record.
				if("个人".equals(list.get(postion).getInvoiceProperty())){
					person_imnge1.setBackgroundResource(R.drawable.voiceselect_t);
					person_imnge2.setBackgroundResource(R.drawable.voiceselect_f);
					invoiceProperty = "个人";
					persionnumlay.setVisibility(View.GONE);
				}else {
					person_imnge1.setBackgroundResource(R.drawable.voiceselect_f);
					person_imnge2.setBackgroundResource(R.drawable.voiceselect_t);
					invoiceProperty = "公司";
					persionnumlay.setVisibility(View.VISIBLE);
					person_no.setText(list.get(postion).getIndentityNo());
				}
			}
			
			// The window is sized from the display after show; on a 1080x1920 display it becomes
			// 972 wide (0.9) by 1536 tall (0.8).
			InvoiceDialog = new Dialog(MyVoiceListActivity.this, R.style.MyDialogStyle);
			InvoiceDialog.setContentView(view);

			Window window = InvoiceDialog.getWindow();
		    window.setWindowAnimations(R.style.dialogWindowAnimshort);
			window.setGravity(Gravity.CENTER);
			
			InvoiceDialog.show();
			// Back presses and outside taps do not close it; only the OK, cancel and delete
			// buttons do.
			InvoiceDialog.setCancelable(false);
			InvoiceDialog.setCanceledOnTouchOutside(false);
			
			WindowManager m = getWindowManager();
			Display d = m.getDefaultDisplay();
			WindowManager.LayoutParams p = InvoiceDialog.getWindow().getAttributes(); // 获取对话框当前的参数值
			p.height = (int) (d.getHeight() * 0.8); // 高度设置为屏幕的0.8
			p.width = (int)(d.getWidth() * 0.9); // 宽度设置为屏幕的0.9
			InvoiceDialog.getWindow().setAttributes(p);
			
			
			// A failed check shows a message and returns with the dialog still open and the input
			// kept; there is no early return, but each failing branch does nothing else.
			okButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Utils.hideSoftKeyboard(MyVoiceListActivity.this, v);
					if(isperson){
						// Only person_taitou is read for the title; the company-title field is not
						// used on this path.
						personTaitou = person_taitou.getText().toString().trim();
						iscompay = false;
						if("公司".equals(invoiceProperty)){
							// iscompay is set afresh on each press from the loaded record's
							// property.
							iscompay = true;
						}
						// Read whatever the property, so a personal header sends whatever the
						// hidden number row holds, which is empty when the record was loaded as
						// personal.
						personTainum = person_no.getText().toString().trim();
						// For a company header with a title but an empty number, this check passes
						// and the next branch shows the taxpayer-number message instead of
						// sending.
						if(personTaitou == null || "".equals(personTaitou)){
							Utils.showDialog(MyVoiceListActivity.this, "抬头信息不能为空");
						}else if(iscompay){
							if("".equals(personTainum) || personTainum == null){
								Utils.showDialog(MyVoiceListActivity.this, "纳税人识别号不能为空");
							}else {
								iscompay = false;
								doupateStorm();
								InvoiceDialog.dismiss();
							}
						}else {
							doupateStorm();
							InvoiceDialog.dismiss();
						}
					}else {
						// The six special fields are checked in order: title, tax number, phone,
						// address, bank, account. The first empty one gets its message; for
						// example, title and tax number filled but phone blank shows only the
						// phone message and sends nothing.
						zyTaitou = zy_taitou.getText().toString().trim();
						zyAccount = zy_account.getText().toString().trim();
						zyAddress = zy_address.getText().toString().trim();
						zyOpenbank = zy_openbank.getText().toString().trim();
						zyPhone = zy_phone.getText().toString().trim();
						zyShuihao = zy_shuihao.getText().toString().trim();
						if(zyTaitou == null || "".equals(zyTaitou)){
							Utils.showDialog(MyVoiceListActivity.this, "抬头信息不能为空");
						}else if(zyShuihao == null || "".equals(zyShuihao)){
							Utils.showDialog(MyVoiceListActivity.this, "税号不能为空");
						}else if(zyPhone == null || "".equals(zyPhone)){
							Utils.showDialog(MyVoiceListActivity.this, "电话不能为空");
						}else if(zyAddress == null || "".equals(zyAddress)){
							Utils.showDialog(MyVoiceListActivity.this, "地址不能为空");
						}else if(zyOpenbank == null || "".equals(zyOpenbank)){
							Utils.showDialog(MyVoiceListActivity.this, "开户行不能为空");
						}else if(zyAccount == null || "".equals(zyAccount)){
							Utils.showDialog(MyVoiceListActivity.this, "账户不能为空");
						}else{
							InvoiceDialog.dismiss();
							doupateStorm();
						}
					}
				}
				
				private void doStorm() {
					showLoadingDialog();
					StormVoiceHelper helper = new StormVoiceHelper(NetHeaderHelper.getInstance(), MyVoiceListActivity.this);
					if(isperson){
						helper.setInvoiceType("增值税普通发票");
						helper.setName(personTaitou);
						helper.setAddress("");
						helper.setPhone("");
						helper.setIndentityNo(personTainum);
						helper.setBankName("");
						helper.setBankAccountNo("");
						helper.setInvoiceProperty(invoiceProperty);
					}else {
						helper.setInvoiceType("增值税专用发票");
						helper.setName(zyTaitou);
						helper.setAddress(zyAddress);
						helper.setPhone(zyPhone);
						helper.setIndentityNo(zyShuihao);
						helper.setBankName(zyOpenbank);
						helper.setBankAccountNo(zyAccount);
						helper.setInvoiceProperty("公司");
					}
					
					helper.setType(3);
				    requestNetData(helper);
				}
			});
			
			// Cancel only closes the dialog; the shared fields keep older values, but OK always
			// reads them again before sending.
			cancelButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Utils.hideSoftKeyboard(MyVoiceListActivity.this, v);
					InvoiceDialog.dismiss();
				}
			});
			// Deletes using the position captured when the dialog opened; delteVoiceTrue looks it
			// up in list at press time.
			deleteButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					InvoiceDialog.dismiss();
					delteVoiceTrue(postion);
				}
			});
	 }

	/**
	 * Builds the update request from the shared fields, so it must run after the OK handler has
	 * filled them. The ordinary branch sends empty address, phone and bank fields with
	 * invoiceProperty; the special branch always sends "公司". Both attach invoiceID.
	 */
	protected void doupateStorm() {
		showLoadingDialog();
		UpdateStormVoiceHelper helper = new UpdateStormVoiceHelper(NetHeaderHelper.getInstance(), MyVoiceListActivity.this);
		if(isperson){
			helper.setInvoiceType("增值税普通发票");
			helper.setName(personTaitou);
			helper.setAddress("");
			helper.setPhone("");
			helper.setIndentityNo(personTainum);
			helper.setBankName("");
			helper.setBankAccountNo("");
			helper.setInvoiceProperty(invoiceProperty);
			helper.setInvoiceID(invoiceID);
		}else {
			helper.setInvoiceType("增值税专用发票");
			helper.setName(zyTaitou);
			helper.setAddress(zyAddress);
			helper.setPhone(zyPhone);
			helper.setIndentityNo(zyShuihao);
			helper.setBankName(zyOpenbank);
			helper.setBankAccountNo(zyAccount);
			helper.setInvoiceProperty("公司");
			helper.setInvoiceID(invoiceID);
		}
		
		helper.setType(3);
	    requestNetData(helper);
	}
	
	/**
	 * On "0", reloads the list and confirms with a toast; any other result does nothing here.
	 */
	public void updateStormResponse(com.lansanex.android.nethelper.UpdateStormVoiceHelper.VoiceParse parse) {
		if("0".equals(parse.result)){
			showLoadingDialog();
			VoiceListHelper helper = new VoiceListHelper(NetHeaderHelper.getInstance(), MyVoiceListActivity.this);
		    helper.setType(3);
		    requestNetData(helper);
			Toast.makeText(MyVoiceListActivity.this, "修改成功！", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * sit is looked up in list at the time of the call, and the id and name of that entry are
	 * sent.
	 */
	public void delteVoiceTrue(int sit){
		showLoadingDialog();
		DeleteVoiceHelper nethelHelper = new DeleteVoiceHelper(NetHeaderHelper.getInstance(), MyVoiceListActivity.this);
		nethelHelper.setId(list.get(sit).getId());
		nethelHelper.setName(list.get(sit).getName());
		nethelHelper.setType(3);
		requestNetData(nethelHelper);
	}
	
	/**
	 * On "0", confirms and reloads; the reload refills list, so a position held by an older dialog
	 * then points into the new content.
	 */
	public void deleteResponse(DeleteVoiceHelper.MyVoiceParse parse) {
		if("0".equals(parse.result)){
			showLoadingDialog();
			Toast.makeText(MyVoiceListActivity.this, "删除成功！", Toast.LENGTH_SHORT).show();
			VoiceListHelper helper = new VoiceListHelper(NetHeaderHelper.getInstance(), MyVoiceListActivity.this);
		    helper.setType(3);
		    requestNetData(helper);
		}
	}
	
}
