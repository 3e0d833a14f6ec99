/*
 * Sends a store-activation request whose parameters all come from public fields of
 * AliveStorePhoneActivity at the time it is built. The endpoint path comes from a string resource
 * on that activity. The reply is parsed into SMSStoreParse and reported to the activity as success
 * or failure. The constructor's cast means only that activity type can be passed in.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.britenix.android.parse.DefaultJSONData;
import com.lansanex.android.R;
import com.lansanex.android.activity.AliveStorePhoneActivity;
import com.lansanex.android.common.Constans;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * @类名：SMSStoreActivePhoneHelper.java 描述：接收短信激活门店返回参数接口
 */
public class SMSStoreActivePhoneHelper extends GreenTreeNetHelper {
	/**
	 * The constructor's cast result; it is the source of every parameter and of the endpoint
	 * string.
	 */
	private AliveStorePhoneActivity activity;
	private SMSStoreParse parse = null;

	public SMSStoreActivePhoneHelper(HeaderInterface headers, Activity context) {
		super(headers, context);
		activity = (AliveStorePhoneActivity) context;
	}

	@Override
	public HashMap<String, String> initParameter() {
		// Each value is read from the activity when this runs, so the screen must fill them
		// beforehand. "version" is copied as-is, not encrypted here as in the code-sending
		// helpers.
		HashMap<String, String> hashmap = new HashMap<String, String>();

		hashmap.put("userId", activity.userID);

		hashmap.put("phone", activity.phoneNum);

		hashmap.put("create_time", activity.create_time);

		// The picture code typed on the screen is sent under the "validate" key.
		hashmap.put("validate", activity.pictureCode);

		hashmap.put("version", activity.version);
		return hashmap;
	}

	@Override
	public Object initParser() {
		parse = new SMSStoreParse();
		return parse;
	}

	@Override
	public String initServerUrl() {
		// getString needs the activity's resources, so the path suffix is looked up on every call.
		return Constans.NEWURL + activity.getString(R.string.phoneSMS_url);
	}

	@Override
	public void requestSuccess(Object obj) {
		activity.dismissLoadingDialog();
		// Only "0" counts as success. Every other code, including "1002" and a null result, goes
		// to activateStroeFail, and no dialog is shown here.
		parse = (SMSStoreParse) obj;
		if (parse != null) {
			if ("0".equals(parse.result)) {
				activity.SMSStoreSuccess(parse);
			} else {
				activity.activateStroeFail(parse);
			}

		}
	}

	/**
	 * Parses result, message and version from the reply, in that order, into public fields.
	 */
	public class SMSStoreParse implements DefaultJSONData {
		JSONObject jsonObject;

		public String result;
		public String message;
		public String smsVersion;

		@Override
		public Object parse(String json) {
			try {
				// A missing key throws and is caught, so later fields stay null. A malformed
				// string leaves jsonObject unchanged.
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
		 * File input always returns null.
		 */
		@Override
		public Object parse(File data) {
			return null;
		}
	}

}
