/*
 * Reads create_time and phoneNum from OpenStoreCardActivity when the parameters are built and
 * posts them to the path in the storeregist_url resource, with validate and version sent as empty
 * strings. initParser creates the inner PhoneRegistParse to read the reply. requestSuccess routes
 * a result of "0" to phoneSMSSuccess and anything else to phoneSMSFail. Every value is sent
 * unencrypted.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.britenix.android.parse.DefaultJSONData;
import com.lansanex.android.R;
import com.lansanex.android.activity.OpenStoreCardActivity;
import com.lansanex.android.common.Constans;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 开通储值卡发送短信验证码
 */
public class PhoneRegistHelper extends GreenTreeNetHelper {
	private OpenStoreCardActivity activity;
	private PhoneRegistParse parse;

	public PhoneRegistHelper(HeaderInterface headers, Activity activity) {
		super(headers, activity);
		// Any Activity other than OpenStoreCardActivity throws ClassCastException at construction.
		this.activity = (OpenStoreCardActivity) activity;
	}

	@Override
	public String initServerUrl() {
		String phoneNum = activity.phoneNum;
		String codeUrl = Constans.NEWURL
				+ activity.getString(R.string.storeregist_url);
		return codeUrl;
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> hashmap = new HashMap<String, String>();
		// Values come from the activity's fields at request time, so they must be filled before
		// the request starts.
		hashmap.put("create_time", activity.create_time);
		hashmap.put("validate", "");
		hashmap.put("phone", activity.phoneNum);
		hashmap.put("version", "");
		return hashmap;
	}

	@Override
	public void requestSuccess(Object obj) {
		activity.dismissLoadingDialog();
		parse = (PhoneRegistParse) obj;
		// A null parse only closes the loading dialog; no callback fires.
		if (parse != null) {
			if ("0".equals(parse.result)) {
				activity.phoneSMSSuccess(parse);
			} else {
				activity.phoneSMSFail(parse);
			}
		}
	}

	@Override
	public Object initParser() {
		parse = new PhoneRegistParse();
		return parse;
	}

	/**
	 * Its instance is created by initParser, and requestSuccess later receives it back as obj.
	 */
	public class PhoneRegistParse implements DefaultJSONData {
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
