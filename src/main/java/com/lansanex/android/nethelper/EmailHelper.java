/*
 * Requests an email verification code for the password recovery screen, posting the activity's
 * mail to Member/SendValidateCode. Callers set NEType and NEResult before the request, since
 * initParameter copies them as they are. The same mail is DES-encrypted into "version".
 * requestSuccess expects the EmailParse made by initParser and picks one of three activity
 * callbacks by its result code.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.google.gson.Gson;
import com.britenix.android.net.HeaderInterface;
import com.britenix.android.parse.DefaultJSONData;
import com.lansanex.android.activity.FindPassWordActivity;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.DesEncrypt;
import com.lansanex.android.tools.GreeTreeLog;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 密码找回界面获取邮箱验证码
 */
public class EmailHelper extends GreenTreeNetHelper {
	/**
	 * Cast from the constructor argument, so this helper only works with a FindPassWordActivity;
	 * any other activity throws ClassCastException.
	 */
	private FindPassWordActivity activity;
	public EmailHelper(HeaderInterface headers, Activity mActivtiy) {
		super(headers, mActivtiy);
		activity = (FindPassWordActivity) mActivtiy;
	}

	/**
	 * Sent unchanged; if no setter is called, the map holds null for these keys.
	 */
	private String NEType;
	private String NEResult;

	public void setNEType(String NEType) {
		this.NEType = NEType;
	}

	public void setNEResult(String NEResult) {
		this.NEResult = NEResult;
	}

	@Override
	public String initServerUrl() {
		return Constans.NEWURL + "Member/SendValidateCode";
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> hashmap = new HashMap<String, String>();
		hashmap.put("email", activity.mail);
		hashmap.put("phone", "");
		hashmap.put("sendType", "4");
		hashmap.put("NEType", NEType);
		hashmap.put("NEResult", NEResult);
		try {
			// If encryption throws, the stack trace is printed and the map is returned without a
			// "version" entry.
			hashmap.put("version",
					DesEncrypt.encrypt((activity.mail)));
		} catch (Exception e) {
			e.printStackTrace();
		}
		hashmap.put("userId","");
		return hashmap;
	}

	@Override
	public void requestSuccess(Object obj) {
		GreeTreeLog.e(new Gson().toJson(obj));
		activity.dismissLoadingDialog();
		parse = (EmailParse) obj;
		if (parse != null) {
			// "0" is success and "1002" takes the separate toopenemailcode path. Any other code
			// goes to EmailFail, including a null result left by a failed parse.
			if ("0".equals(parse.result)) {

				activity.EmailSuccess(parse);
			} else if("1002".equals(parse.result)){

				activity.toopenemailcode(parse);
			}else{
				activity.EmailFail(parse);
			}

		}

	}

	private EmailParse parse;

	public class EmailParse implements DefaultJSONData {
		JSONObject jsonObject;
		public String result, message,smsVersion;

		@Override
		public Object parse(String jsonData) {
			try {
				jsonObject = new JSONObject(jsonData);
				if (jsonObject != null) {

					// getString throws on a missing key, so a reply without "version" leaves
					// smsVersion null while result and message are already set; the exception is
					// only printed.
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
		public Object parse(File jsonData) {
			return null;
		}
	}

	@Override
	public Object initParser() {
		parse = new EmailParse();
		return parse;
	}

}
