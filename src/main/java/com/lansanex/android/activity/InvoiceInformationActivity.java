/*
 * Collects mailing details for an invoice request and submits them for the operation number passed
 * in the Intent. initPageView reads that number, fills recipient and phone from the stored login
 * state and finds the input fields. onClick checks the five values in turn, copies them into
 * fields and hands a MySendAddressNetHelper to requestNetData. submitSuccess receives the parsed
 * reply and shows either a success message or the server's message.
 */
package com.lansanex.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lansanex.android.R;
import com.lansanex.android.common.LoginState;
import com.lansanex.android.common.Utils;
import com.lansanex.android.nethelper.MySendAddressNetHelper;
import com.lansanex.android.nethelper.NetHeaderHelper;

public class InvoiceInformationActivity extends GreenTreeBaseActivity 
                                        implements View.OnClickListener{
	
	private EditText getaddress,getcode,gettaitou;
	private TextView getperson,getphone;
	/**
	 * Set once from the "operateNo" extra; it stays null when the extra is absent and is sent as
	 * is.
	 */
	private String operateNo;
	private String receiptRecipient;
	private String receiptTitle;
	private String receiptDirection;
	private String receiptZipcode;
	private String receiptTel;
	private Button commitBtn;
	
	@Override
	protected void loadLayout() {
		setContentView(R.layout.activity_invoiceinformation);
	}
	@Override
	protected void process(Bundle savedInstanceState) {
		
	}
	@Override
	protected void initPageView() {
		if(getIntent()!=null){
			operateNo=getIntent().getStringExtra("operateNo");
		}
		((TextView)findViewById(R.id.title)).setText("发票单");
		findViewById(R.id.rightImg).setBackgroundResource(R.drawable.tvmain);
		getperson=(TextView) findViewById(R.id.getperson);
		getphone=(TextView) findViewById(R.id.getphone);
		getaddress=(EditText) findViewById(R.id.getaddress);
		getcode=(EditText) findViewById(R.id.getcode);
		gettaitou=(EditText) findViewById(R.id.gettaitou);
		commitBtn=(Button) findViewById(R.id.commit_btn);
		
		// Recipient and phone are TextViews filled from LoginState, not inputs, so an empty stored
		// value blocks submission at the checks below.
		getperson.setText(LoginState.getUserName(this));
		getphone.setText(LoginState.getUserPhone(this));
	}
	@Override
	protected void initPageViewListener() {
		findViewById(R.id.rightBtn).setOnClickListener(this);
		commitBtn.setOnClickListener(this);
	}
	@Override
	protected int initPageLayoutID() {
		return 0;
	}
	@Override
	public void onClick(View v) {
		String getpersonString,getphoneString,getaddressString,getcodeString,gettaitouString;
		switch (v.getId()) {
		case R.id.rightBtn:
			// isExist holds a running IndexActivity instance, if there is one. Finishing it before
			// starting a new one keeps the old instance from remaining beneath the new one.
			if(IndexActivity.isExist!=null){
				IndexActivity.isExist.finish();
			}
			Intent intent=new Intent(InvoiceInformationActivity.this,IndexActivity.class);
			startActivity(intent);
			finish();
			break;
		case R.id.commit_btn:	//提交
			getpersonString=getperson.getText().toString();
			getphoneString=getphone.getText().toString();
			getaddressString=getaddress.getText().toString();
			gettaitouString=gettaitou.getText().toString();
			getcodeString=getcode.getText().toString();
			
			// The checks run in this order and break out of the switch at the first empty value,
			// so one tap shows at most one dialog and sends no request. For example, a blank
			// address and a blank code show only the address message.
			if (getpersonString==null||"".equals(getpersonString)) {
				Utils.showDialog(this, "收件人不能为空");
				break;
			}
			if (getphoneString==null||"".equals(getphoneString)) {
				Utils.showDialog(this, "联系电话不能为空");
				break;
			}
			if (getaddressString==null||"".equals(getaddressString)) {
				Utils.showDialog(this, "邮寄地址不能为空");
				break;
			}
			if (getcodeString==null||"".equals(getcodeString)) {
				Utils.showDialog(this, "邮政编码不能为空");
				break;
			}
			if (gettaitouString==null||"".equals(gettaitouString)) {
				Utils.showDialog(this, "发票抬头不能为空");
				break;
			}
			
			// The fields keep the last submitted values; they are set only after all five checks
			// pass.
			receiptTel=getphoneString;
			receiptTitle=gettaitouString;
			receiptZipcode=getcodeString;
			receiptRecipient=getpersonString;
			receiptDirection=getaddressString;
			showLoadingDialog();
			MySendAddressNetHelper netHelper=new MySendAddressNetHelper(NetHeaderHelper.getInstance(), InvoiceInformationActivity.this);
			netHelper.setOperateNo(operateNo);
			netHelper.setReceiptRecipient(receiptRecipient);
			netHelper.setReceiptTitle(receiptTitle);
			netHelper.setReceiptZipcode(receiptZipcode);
			netHelper.setReceiptTel(receiptTel);
			netHelper.setReceiptDirection(receiptDirection);
			requestNetData(netHelper);
			break;
		}
	}
	
	/**
	 * A result of "0" counts as success. Any other result shows parse.message in a plain dialog,
	 * and this method does not finish the activity.
	 */
	public void submitSuccess(MySendAddressNetHelper.MySendAddressParse parse){
		if ("0".equals(parse.result)) {
			Utils.showDialogFinish(this, "申请开票成功");
		}else {
			Utils.showDialog(this, parse.message);
		}
	}
}
