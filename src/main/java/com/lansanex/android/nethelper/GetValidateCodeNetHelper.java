/*
 * Sends an SMS verification code through Member/SendValidateCode to the phone number held by
 * UnMemberOrderSearchActivity. NEType and NEResult must be set through their setters before the
 * request is built, because they are copied into the parameters unchanged. The inner SMSParse
 * reads the reply into result, message and smsVersion. requestSuccess then routes it to one of
 * three activity callbacks by result code.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.britenix.android.parse.DefaultJSONData;
import com.lansanex.android.activity.UnMemberOrderSearchActivity;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.DesEncrypt;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取短信验证码
 */
public class GetValidateCodeNetHelper extends GreenTreeNetHelper {

	/**
	 * Package-private; phoneNum is read straight from it, and the constructor's cast requires an
	 * UnMemberOrderSearchActivity.
	 */
	UnMemberOrderSearchActivity activity;

	private SMSParse parse;

	/**
	 * Stays null until setNEResult is called, and is sent unchanged.
	 */
	private String NEResult;

	public void setNEResult(String NEResult) {
		this.NEResult = NEResult;
	}

	private String NEType;

	public void setNEType(String NEType) {
		this.NEType = NEType;
	}

	public GetValidateCodeNetHelper(HeaderInterface avHeader,
                                    Activity context) {
		super(avHeader, context);
		activity = (UnMemberOrderSearchActivity) context;
	}

	@Override
	public String initServerUrl() {
		return Constans.NEWURL+"Member/SendValidateCode";

	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> prams = new HashMap<String, String>();

		// phoneNum is read at request time, so the activity must fill it in before the request
		// starts.
		prams.put("phone", activity.phoneNum);
		prams.put("email ", "");
		// sendType is the fixed text "9", and email and userId are sent as empty strings.
		prams.put("sendType", "9");
		prams.put("NEType", NEType);
		prams.put("NEResult", NEResult);
		prams.put("userId", "");
		try {
			// The version parameter carries the encrypted phone number; if encryption throws, only
			// this key is missing, because the others were already added.
			prams.put("version", DesEncrypt.encrypt(activity.phoneNum));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return prams;
	}

	@Override
	public void requestSuccess(Object o) {
		activity.dismissLoadingDialog();
		parse = (SMSParse) o;
		if (parse != null) {
			// "0" calls SMSSuccess, "1002" calls torefresh, and every other code, null included,
			// calls SMSFail; a null parse object calls none of them.
			if ("0".equals(parse.result)) {

				activity.SMSSuccess(parse);
			} else if ("1002".equals(parse.result)) {
				activity.torefresh(parse);

			} else {
				activity.SMSFail(parse);
			}
		}
	}

	@Override
	public Object initParser() {
		parse = new SMSParse();
		return parse;
	}

	public class SMSParse implements DefaultJSONData {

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
					// smsVersion comes from the reply's "version" key; if an earlier key is
					// missing, the exception skips this line and it stays null.
					smsVersion = jsonObject.getString("version");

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

}
