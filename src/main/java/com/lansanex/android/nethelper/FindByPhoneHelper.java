/*
 * Resets a password by phone on the password recovery screen. The activity supplies phone number,
 * SMS code and SMS version, and setPassword supplies the new password, which is DES-encrypted.
 * FindByPhoneParse reads result, message and responseData.userId. On result "0" requestSuccess
 * passes the user id to findByPhoneSuccess; otherwise it passes the whole parse to
 * findByPhoneFail.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.britenix.android.parse.DefaultJSONData;
import com.lansanex.android.R;
import com.lansanex.android.activity.FindPassWordActivity;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.DesEncrypt;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 密码找回界面用手机找回密码
 */
public class FindByPhoneHelper extends GreenTreeNetHelper {
	private FindPassWordActivity activity;
	public FindByPhoneHelper(HeaderInterface headers, Activity mActivtiy) {
		super(headers, mActivtiy);
		activity = (FindPassWordActivity) mActivtiy;
	}

	/**
	 * Must be set before the request. If encryption throws, the stack trace is printed and the map
	 * goes out without a "password" entry.
	 */
	private String password;

	public void setPassword(String password) {
		this.password = password;
	}

	@Override
	public String initServerUrl() {
		return Constans.NEWURL + activity.getString(R.string.findbyphone_url);
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> hashmap = new HashMap<String, String>();
		hashmap.put("phone", activity.phoneNum);
		
		hashmap.put("smsValidateCode", activity.SMSCode);
		
		try {
			hashmap.put("password", DesEncrypt.encrypt((password)));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Read from the activity when the map is built, so it must already be set there.
		hashmap.put("version",activity.smsVersion);
		return hashmap;
	}

	@Override
	public void requestSuccess(Object obj) {
		activity.dismissLoadingDialog();

		parse = (FindByPhoneParse) obj;

		if (parse != null) {

			if ("0".equals(parse.result)) {

				activity.findByPhoneSuccess(parse.userid);
			} else {

				activity.findByPhoneFail(parse);
			}
		}
	}

	private FindByPhoneParse parse;

	public class FindByPhoneParse implements DefaultJSONData {
		JSONObject jsonObject;
		public String userid, result, message;

		@Override
		public Object parse(String jsonData) {
			try {
				jsonObject = new JSONObject(jsonData);
				if (jsonObject != null) {

					result = jsonObject.getString("result");

					message = jsonObject.getString("message");
					// Result and message are read before responseData, so a reply without
					// responseData still yields both, with userid left null.
					userid = jsonObject.getJSONObject("responseData").getString("userId");
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

			return jsonObject;
		}

		@Override
		public Object parse(File jsonData) {
			return null;
		}
	}

	@Override
	public Object initParser() {
		parse = new FindByPhoneParse();
		return parse;
	}

	@Override
	public boolean isShowDialog() {
		// Returns false, as EmailInfoHelper does.
		return false;
	}

}
