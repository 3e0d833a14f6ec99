/*
 * Requests an SMS verification code for a card being added and hands the reply to
 * AddUnionCardActivity through BankOpenVerCodeSuccess. initParameter encrypts the card number and
 * phone set by the setters, plus an empty string for resvNo. The endpoint path is read from the
 * getVerifyCode string resource and appended to Constans.NEWURL. initParser supplies a
 * BankOpenParse that keeps result and message from the JSON reply.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.britenix.android.parse.DefaultJSONData;
import com.lansanex.android.R;
import com.lansanex.android.activity.AddUnionCardActivity;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.DesEncrypt;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @类名:BankGetSmsHelper.java
 * @描述: 获取验证码 接口
 */
public class BankGetSmsHelper extends GreenTreeNetHelper {

	private BankOpenParse parse;
	private AddUnionCardActivity activity;

	private String bankCardNo; // 卡号
	private String phoneNum; // 手机号

	public BankGetSmsHelper(HeaderInterface parser, Activity activity) {
		super(parser, activity);

		// The cast ties this helper to AddUnionCardActivity, whose resources and callbacks it
		// uses; any other host fails here with a ClassCastException.
		this.activity = (AddUnionCardActivity) activity;

	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> hashmap = new HashMap<String, String>();
		// If an encryption throws, the map is sent with only the entries put before the failure.
		try {
			hashmap.put("bankCardNo", DesEncrypt.encrypt(bankCardNo));
			hashmap.put("resvNo", DesEncrypt.encrypt(""));
			hashmap.put("phone", DesEncrypt.encrypt(phoneNum));

		} catch (Exception e) {
			e.printStackTrace();
		}
		return hashmap;
	}

	@Override
	public Object initParser() {
		parse = new BankOpenParse();
		return parse;

	}

	@Override
	public String initServerUrl() {
		return Constans.NEWURL + activity.getString(R.string.getVerifyCode);
	}

	public void setBankCardNo(String bankCardNo) {
		this.bankCardNo = bankCardNo;
	}

	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}

	@Override
	public void requestSuccess(Object obj) {
		activity.dismissLoadingDialog();
		parse = (BankOpenParse) obj;
		// A null obj only closes the dialog; the activity gets no further callback.
		if (parse != null) {
			activity.BankOpenVerCodeSuccess(parse); // 验证码
		}

	}

	public class BankOpenParse implements DefaultJSONData {
		public String result;
		public String message;
		JSONObject jsonObject;
		
		@Override
		public Object parse(String param) {
			
			// A missing message key throws after result is set, so result is kept and message
			// stays unset.
			try {
				jsonObject = new JSONObject(param);
				if (jsonObject != null) {
					result = jsonObject.getString("result");
					message = jsonObject.getString("message");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return jsonObject;
		}

		@Override
		public Object parse(File arg0) {
			return null;
		}
		
	}
}
