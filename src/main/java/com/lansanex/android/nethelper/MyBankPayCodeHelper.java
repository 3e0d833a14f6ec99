/*
 * Requests a payment verification code for a bank card by overriding the hooks of
 * GreenTreeNetHelper. The caller fills card number, order id, amount and phone through the setters
 * before the request is built, and initParameter DES-encrypts each value. initParser supplies a
 * MyBankPayParse, which reads "result" and "message" from the JSON reply. requestSuccess closes
 * the loading dialog and hands that parser to BankPayFiveActivity.BankPaySuccess.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.britenix.android.parse.DefaultJSONData;
import com.lansanex.android.R;
import com.lansanex.android.activity.BankPayFiveActivity;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.DesEncrypt;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class MyBankPayCodeHelper extends GreenTreeNetHelper {
	private String orderId;
	private String moneyNum;
	private String bankCardNo;
	private String phoneNum;
	private BankPayFiveActivity activity;
	  public MyBankPayCodeHelper(HeaderInterface headers, Activity activity){
		//构造函数将headers和activity传递给父类
		   super(headers,activity);	
		    // The cast throws ClassCastException unless the activity is a BankPayFiveActivity;
		    // initServerUrl and requestSuccess both depend on this typed reference.
		    this.activity = (BankPayFiveActivity)activity;
	  }
	  
	/**
	 * 设置请求参数（子类重写该方法）
	 */
	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> parames = new HashMap<String, String>();
		// If encryption throws for any value, the catch only logs it and the map is returned
		// holding just the keys put before the failure.
		try {
			parames.put("bankCardNo", DesEncrypt.encrypt(bankCardNo));
			parames.put("resvNo",DesEncrypt.encrypt(orderId));
			parames.put("phone",DesEncrypt.encrypt(phoneNum));
			parames.put("txnAmt",DesEncrypt.encrypt(moneyNum));
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
		
		return parames;
	}
	
	
	public void setBankCardNo(String bankCardNo){
		this.bankCardNo = bankCardNo;
	}
	public void setOrderId(String orderId){
		this.orderId = orderId;
	}
	public void setMoneyNum(String moneyNum){
		this.moneyNum = moneyNum;
	}
	public void setPhone(String phoneNum){
		this.phoneNum = phoneNum;
	}
	
	
	/**
	 * Parses a reply into the public result and message fields and returns the JSONObject, which
	 * stays null when the text is not valid JSON; a missing key throws JSONException after
	 * jsonObject is set, so the object is returned with those fields incomplete.
	 */
	public class MyBankPayParse implements DefaultJSONData{
		public String result;
		public String message;
		JSONObject jsonObject;
		@Override
		public Object parse(String json) {
			try {
				jsonObject = new JSONObject(json);
				if (null!=jsonObject) {
					result = jsonObject.getString("result");
					message = jsonObject.getString("message");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return jsonObject;
		}

		@Override
		public Object parse(File file) {
			
			return null;
		}
		
	}
	
	/**
	 * 定义解析器（子类重写该方法）
	 */
	private MyBankPayParse parse;
	@Override
	public Object initParser() {
		// Each call creates a new parser and stores it in the field that requestSuccess later
		// replaces with the result it receives.
		parse =  new MyBankPayParse();
		return parse;
	}

	@Override
	public String initServerUrl() {
		// The endpoint is Constans.NEWURL followed by the getVerifyCode string resource.
		return Constans.NEWURL+activity.getString(R.string.getVerifyCode);
	}
	
	@Override
	public void requestSuccess(Object result) {
		// The dialog is dismissed before the null check, so it closes even when no result arrives.
		activity.dismissLoadingDialog();
		parse = (MyBankPayParse)result;
		if (null!=parse) {
			activity.BankPaySuccess(parse);
		}
		
	}
}
