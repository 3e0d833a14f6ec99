/*
 * Asks the server to send a verification code to the phone number held by the password-recovery
 * screen, then hands the reply back to that screen. The overrides supply the endpoint, the request
 * parameters and a fresh SMSParse. requestSuccess casts what it receives to SMSParse and picks a
 * screen callback from its result code. The constructor casts the context, so any other Activity
 * type fails with ClassCastException.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.google.gson.Gson;
import com.britenix.android.net.HeaderInterface;
import com.britenix.android.parse.DefaultJSONData;
import com.lansanex.android.activity.FindPassWordActivity;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.DesEncrypt;
import com.lansanex.android.common.Utils;
import com.lansanex.android.tools.GreeTreeLog;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @：@类名：SMSHelper.java 描述：获取短信验证码
 */
public class SMSHelper extends GreenTreeNetHelper {

	/**
	 * Set only by the constructor's cast; every callback below goes through it.
	 */
	private FindPassWordActivity activity;
	private SMSParse parse = null;
	/**
	 * Sent unchanged in initParameter, so both stay null unless their setters run before the
	 * parameters are built.
	 */
	private String NEType;
	private String NEResult;

	public void setNEType(String nEType) {
		NEType = nEType;
	}

	public void setNEResult(String nEResult) {
		NEResult = nEResult;
	}

	public SMSHelper(HeaderInterface headers, Activity context) {
		super(headers, context);
		activity = (FindPassWordActivity) context;

	}

	@Override
	public String initServerUrl() {

		String codeUrl = Constans.NEWURL + "Member/SendValidateCode";

		return codeUrl;
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> hashmap = new HashMap<String, String>();

		// Read when the parameters are built, so the screen must hold the number by then.
		hashmap.put("phone", activity.phoneNum);

		hashmap.put("email", "");

		// Fixed at "3" here; the other code-sending helpers in this package use "1", "2" or "9".
		hashmap.put("sendType", "3");

		hashmap.put("NEType", NEType);

		hashmap.put("NEResult", NEResult);

		hashmap.put("userId", "");

		// If encryption throws, the "version" entry is left out and the rest of the map is still
		// returned.
		try {
			hashmap.put("version", DesEncrypt.encrypt(activity.phoneNum));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return hashmap;
	}

	@Override
	public void requestSuccess(Object obj) {

		GreeTreeLog.e(new Gson().toJson(obj));
		// Runs before the null check, so the loading dialog closes even when no parsed object
		// arrives.
		activity.dismissLoadingDialog();
		parse = (SMSParse) obj;
		if (parse != null) {
			// Constant-first equals sends a null result to the final branch. "0" is success,
			// "1002" opens the picture-code step, and any other code reports failure and shows the
			// server message in a dialog.
			if ("0".equals(parse.result)) {
				activity.SMSSuccess(parse);
			} else if ("1002".equals(parse.result)) {
				activity.toopenpiccode(parse);

			} else {
				activity.SMSFail(parse);
				Utils.showDialog(activity, parse.message);
			}

		}

	}

	@Override
	public Object initParser() {
		parse = new SMSParse();
		return parse;
	}

	/**
	 * Copies three string fields out of a JSON reply and returns the JSONObject itself.
	 */
	public class SMSParse implements DefaultJSONData {

		JSONObject jsonObject;

		public String result;
		public String message;
		public String smsVersion;

		@Override
		public Object parse(String json) {
			try {
				// Keys are read in order, so a missing key stops the rest. For a reply of
				// {"result":"0","message":"ok"}, result and message are set, smsVersion stays
				// null, and the object is still returned.
				jsonObject = new JSONObject(json);
				if (jsonObject != null) {

					result = jsonObject.getString("result");
					message = jsonObject.getString("message");
					smsVersion = jsonObject.getString("version");

				}

			} catch (JSONException e) {

				e.printStackTrace();
			}
			return jsonObject;
		}

		/**
		 * File input is not handled; it always yields null.
		 */
		@Override
		public Object parse(File data) {
			return null;
		}
	}

}
