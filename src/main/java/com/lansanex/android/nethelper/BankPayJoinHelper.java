/*
 * Requests a quick-payment verification code for the third payment screen. It sends four encrypted
 * fields: card number, order id as resvNo, phone, and amount as txnAmt. The request goes to the
 * getVerifyCode resource path. BankIJoinParse reads the reply, which reaches BankJoinSuccess after
 * the loading dialog closes. The fields and endpoint match BankPayCodeHelper.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.britenix.android.parse.DefaultJSONData;
import com.lansanex.android.R;
import com.lansanex.android.activity.BankPayThreeActivity;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.DesEncrypt;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付三：快捷
 */
public class BankPayJoinHelper extends GreenTreeNetHelper {

	/**
	 * Cast in the constructor, so any activity other than BankPayThreeActivity fails at
	 * construction.
	 */
	private BankPayThreeActivity activity;
	private String bankCardNo;
	private String moneyNum;
	private String orderId;
	/**
	 * initParser creates this instance, and requestSuccess replaces it with the received object.
	 */
	private BankIJoinParse parse;
	private String phoneNum;

	public BankPayJoinHelper(HeaderInterface header, Activity theActivity) {
		super(header, theActivity);
		activity = (BankPayThreeActivity) theActivity;
	}

	@Override
	public Object initParser() {
		parse = new BankIJoinParse();
		return parse;
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> map = new HashMap<String, String>();
		// An encryption exception is printed, leaving only the entries put before it.
		try {
			map.put("bankCardNo", DesEncrypt.encrypt(bankCardNo));
			map.put("resvNo", DesEncrypt.encrypt(orderId));
			map.put("phone", DesEncrypt.encrypt(phoneNum));
			map.put("txnAmt", DesEncrypt.encrypt(moneyNum));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}

	@Override
	public String initServerUrl() {
		// This is the same resource as in BankPayCodeHelper, so both screens call one endpoint.
		return Constans.NEWURL+activity.getString(R.string.getVerifyCode);
	}

	public void setBankCardNo(String bankCardNo) {
		this.bankCardNo = bankCardNo;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setMoneyNum(String moneyNum) {
		this.moneyNum = moneyNum;
	}

	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}

	/**
	 * Reply model: keeps the top-level result and message values and returns the JSONObject;
	 * parse(File) returns null.
	 */
	public class BankIJoinParse implements DefaultJSONData {

		JSONObject jsonObject;
		public String result;
		public String message;

		@Override
		public Object parse(File arg0) {
			return null;
		}

		@Override
		public Object parse(String arg0) {
			// Invalid JSON or a missing key prints the exception and keeps any value already read.
			try {
				jsonObject = new JSONObject(arg0);
				if (jsonObject != null) {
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
		// The activity callback runs only when the cast reply is non-null.
		parse = (BankIJoinParse) arg0;
		if (parse != null) {
			activity.BankJoinSuccess(parse);
		}
	}
}
