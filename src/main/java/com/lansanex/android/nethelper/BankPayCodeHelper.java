/*
 * Requests a payment verification code for the second payment screen. The screen sets card number,
 * order id, amount and phone. initParameter encrypts them under bankCardNo, resvNo, phone and
 * txnAmt, and initServerUrl points at the getVerifyCode resource path. BankPayParse reads the
 * reply, which reaches BankPaySuccess after the loading dialog closes. The fields and endpoint
 * match BankPayJoinHelper; only the activity and callback differ.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.britenix.android.parse.DefaultJSONData;
import com.lansanex.android.R;
import com.lansanex.android.activity.BankPayTwoActivity;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.DesEncrypt;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付:获取验证码
 */
public class BankPayCodeHelper extends GreenTreeNetHelper {

	private BankPayTwoActivity activity;
	private String bankCardNo;
	/**
	 * Sent under the resvNo key.
	 */
	private String orderId;
	/**
	 * Sent under the txnAmt key exactly as set; no formatting or unit conversion happens here.
	 */
	private String moneyNum;
	private String phoneNum;
	private BankPayParse parse;

	public BankPayCodeHelper(HeaderInterface header, Activity theActivity) {
		super(header, theActivity);
		activity = (BankPayTwoActivity) theActivity;
	}

	@Override
	public Object initParser() {
		parse = new BankPayParse();
		return parse;
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> map = new HashMap<String, String>();
		// Any encryption exception is printed, and the map keeps only the entries added before it.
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
		return Constans.NEWURL + activity.getString(R.string.getVerifyCode);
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

	/**
	 * The parameter name differs from the field phoneNum; the value is sent under the phone key.
	 */
	public void setPhone(String phone) {
		this.phoneNum = phone;
	}

	/**
	 * Reply model: parse(String) keeps the top-level result and message values and returns the
	 * JSONObject; parse(File) returns null.
	 */
	public class BankPayParse implements DefaultJSONData {

		JSONObject jsonObject;
		public String result;
		public String message;

		@Override
		public Object parse(File arg0) {
			return null;
		}

		@Override
		public Object parse(String arg0) {
			// On malformed JSON or a missing key the exception is printed, and values read so far
			// stay in the fields.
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
		// The activity callback runs only for a non-null reply; the dialog is closed regardless.
		parse = (BankPayParse) arg0;
		if (parse != null) {
			activity.BankPaySuccess(parse);
		}
	}
}
