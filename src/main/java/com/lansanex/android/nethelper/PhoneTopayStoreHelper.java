/*
 * Requests an SMS code for paying with the stored-value card. Four values are read from
 * TopaystoredFormActivity when the parameters are built: create_time, pictureCode sent as
 * validate, phoneNum and version. They go unencrypted to a fixed PayCard path. initParser creates
 * the inner PhoneTopayParse to read the reply. requestSuccess closes the loading dialog and stores
 * the parsed reply in parse, calling nothing else on the activity.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.britenix.android.parse.DefaultJSONData;
import com.lansanex.android.activity.TopaystoredFormActivity;
import com.lansanex.android.common.Constans;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneTopayStoreHelper  extends GreenTreeNetHelper{
	private TopaystoredFormActivity activity;
	private PhoneTopayParse parse;

	public PhoneTopayStoreHelper(HeaderInterface headers, Activity activity) {
		super(headers, activity);
		// Any Activity other than TopaystoredFormActivity throws ClassCastException at
		// construction.
		this.activity = (TopaystoredFormActivity) activity;
	}

	@Override
	public String initServerUrl() {
		String phoneNum = activity.phoneNum;
		String codeUrl = Constans.NEWURL
				+ "PayCard/payCardPaySMSValidateCode";
		return codeUrl;
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> hashmap = new HashMap<String, String>();
		hashmap.put("create_time", activity.create_time);
		// validate takes the picture code the user entered on the activity, so that field must be
		// filled first.
		hashmap.put("validate", activity.pictureCode);
		hashmap.put("phone", activity.phoneNum);
		hashmap.put("version", activity.version);
		return hashmap;
	}
	
	@Override
	public void requestSuccess(Object obj) {
		activity.dismissLoadingDialog();
		parse = (PhoneTopayParse) obj;
		if (parse != null) {
		}
	}

	@Override
	public Object initParser() {
		parse = new PhoneTopayParse();
		return parse;
	}

	/**
	 * Created by initParser and handed back to requestSuccess as obj.
	 */
	public class PhoneTopayParse implements DefaultJSONData {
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
