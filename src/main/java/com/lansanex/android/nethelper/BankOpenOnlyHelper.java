/*
 * Sends one request that opens quick payment for a bank card from the add-card screen. The screen
 * fills card number, phone, CVN, term and verify code through the setters. The overridden hooks
 * then supply the DES-encrypted form fields (initParameter), the endpoint (initServerUrl) and the
 * reply reader (initParser). requestSuccess closes the loading dialog and passes the parsed reply
 * back to AddUnionCardActivity. Call every setter before initParameter runs, because it reads the
 * fields at that moment.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.britenix.android.parse.DefaultJSONData;
import com.lansanex.android.R;
import com.lansanex.android.activity.AddUnionCardActivity;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.DesEncrypt;
import com.lansanex.android.common.LoginState;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加银联卡：开通快捷支付
 */
public class BankOpenOnlyHelper extends GreenTreeNetHelper {

	/**
	 * Cast in the constructor, so building this helper with any other Activity throws
	 * ClassCastException at once.
	 */
	private AddUnionCardActivity activity;
	private String bankCardNo;
	private String phoneNum;
	private String cvnText;
	private String term;
	private String code;
	/**
	 * initParser creates this instance, and requestSuccess replaces it with whatever object it
	 * receives.
	 */
	private BankOpenOnlyParse parse;
	
	public BankOpenOnlyHelper(HeaderInterface header,Activity theActivity){
		super(header, theActivity);
		activity = (AddUnionCardActivity) theActivity;
	}
	@Override
	public Object initParser() {
		parse = new BankOpenOnlyParse();
		return parse;
	}
	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> map = new HashMap<String, String>();
		// Each value is encrypted separately. If one throws, the exception is only printed and the
		// map keeps just the entries put before it.
		try {
			map.put("bankCardNo", DesEncrypt.encrypt(bankCardNo));
			map.put("phone", DesEncrypt.encrypt(phoneNum));
			// The member number is read from login state when the map is built, not set through a
			// setter.
			map.put("memberCardNo", DesEncrypt.encrypt(LoginState.getUserId(activity)));
			map.put("cvn", DesEncrypt.encrypt(cvnText));
			map.put("term", DesEncrypt.encrypt(term));
			map.put("verifyCode", DesEncrypt.encrypt(code));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}
	@Override
	public String initServerUrl() {
		// The endpoint path is a string resource appended to the shared base URL.
		return Constans.NEWURL+activity.getString(R.string.unionPay_open);
	}
	public void setBankCardNo(String bankCardNo) {
		this.bankCardNo = bankCardNo;
	}
	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public void setCvnText(String cvnText) {
		this.cvnText = cvnText;
	}
	public void setTerm(String term) {
		this.term = term;
	}
	/**
	 * Reply model: parse(String) keeps the top-level result and message values and returns the
	 * JSONObject; parse(File) always returns null.
	 */
	public class BankOpenOnlyParse implements DefaultJSONData{

		JSONObject jsonObject;
		public String result;
		public String message;
		
		@Override
		public Object parse(File arg0) {
			return null;
		}

		@Override
		public Object parse(String arg0) {
			// Malformed JSON or a missing key prints the JSONException. Values read before the
			// failure stay, and the return is whatever jsonObject holds, which is null if the
			// first parse fails.
			try {
				jsonObject = new JSONObject(arg0);
				if(jsonObject != null){
					result = jsonObject.getString("result");
					message = jsonObject.getString("message");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return jsonObject;
		}
		
	}
	@Override
	public void requestSuccess(Object arg0) {
		activity.dismissLoadingDialog();
		// The activity callback runs only for a non-null reply, but the loading dialog is closed
		// in every case.
		parse = (BankOpenOnlyParse) arg0;
		if(parse!=  null){
			activity.BankOpenSuccess(parse);
		}
	}
}
