/*
 * Requests an SMS code for resetting the stored-value card password. It posts create_time and
 * phoneNum, read from ResetStorePasswordActivity, to a fixed PayCard path, and sends validate and
 * version as empty strings. initParser creates the inner PhoneResetParse to read the reply.
 * requestSuccess sends a result of "0" to resetphoneSMSSuccess and every other result to
 * resetphoneSMSFail.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.britenix.android.parse.DefaultJSONData;
import com.lansanex.android.activity.ResetStorePasswordActivity;
import com.lansanex.android.common.Constans;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneResetStoreHelper extends GreenTreeNetHelper {
	private ResetStorePasswordActivity activity;
	private PhoneResetParse parse;

	public PhoneResetStoreHelper(HeaderInterface headers, Activity activity) {
		super(headers, activity);
		// Any Activity other than ResetStorePasswordActivity throws ClassCastException at
		// construction.
		this.activity = (ResetStorePasswordActivity) activity;
	}

	@Override
	public String initServerUrl() {

		String phoneNum = activity.phoneNum;
		String codeUrl = Constans.NEWURL
				+ "PayCard/payCardResetSMSValidateCode";
		return codeUrl;
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> hashmap = new HashMap<String, String>();
		// Read from the activity when the request is built and sent unencrypted, so the activity's
		// fields must already be set.
		hashmap.put("create_time", activity.create_time);
		hashmap.put("validate", "");
		hashmap.put("phone", activity.phoneNum);
		hashmap.put("version", "");
		return hashmap;
	}

	@Override
	public void requestSuccess(Object obj) {
		activity.dismissLoadingDialog();
		parse = (PhoneResetParse) obj;
		// A null parse only closes the loading dialog, with no callback.
		if (parse != null) {
			if ("0".equals(parse.result)) {
				activity.resetphoneSMSSuccess(parse);
			} else {
				activity.resetphoneSMSFail(parse);
			}
		}
	}

	@Override
	public Object initParser() {
		parse = new PhoneResetParse();
		return parse;
	}

	/**
	 * Its instance is made in initParser and comes back to requestSuccess as obj.
	 */
	public class PhoneResetParse implements DefaultJSONData {
		public String result;
		public String message;
		public String smsVersion;
		JSONObject jsonObject;

		@Override
		public Object parse(String jsonData) {
			try {
				jsonObject = new JSONObject(jsonData);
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

		@Override
		public Object parse(File file) {
			return null;
		}

	}
}
