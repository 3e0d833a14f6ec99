/*
 * Asks the server to send an SMS validation code to a phone for quick login, then routes the reply
 * to QuicklyLoginActivity by its result code. initParser creates the inner SMSRegistParse, which
 * turns the reply text into fields. requestSuccess then receives that parser back as obj and reads
 * result and message from it. phone, NEType and NEResult are read by initParameter, so they must
 * be set through their setters before the request starts.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.britenix.android.parse.DefaultJSONData;
import com.lansanex.android.activity.QuicklyLoginActivity;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.DesEncrypt;
import com.lansanex.android.common.Utils;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneLoginSMSNetHelper extends GreenTreeNetHelper {
	private QuicklyLoginActivity activity;
	/**
	 * Holds the parser made by initParser, then is overwritten with the parsed object handed to
	 * requestSuccess.
	 */
	private SMSRegistParse parse;
	private String create_time;
	private String validate;
	private String phone;
	private String version;
	private String NEType;
	private String NEResult;

	public void setNEType(String nEType) {
		NEType = nEType;
	}

	public void setNEResult(String nEResult) {
		NEResult = nEResult;
	}

	public void setParse(SMSRegistParse parse) {
		this.parse = parse;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public void setValidate(String validate) {
		this.validate = validate;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public PhoneLoginSMSNetHelper(HeaderInterface headers, Activity activity) {
		super(headers, activity);
		this.activity = (QuicklyLoginActivity) activity;
	}

	@Override
	public String initServerUrl() {
		return Constans.NEWURL + "Member/SendValidateCode";
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> hashmap = new HashMap<String, String>();
		// phone, NEType and NEResult are put unencrypted. A value that was never set goes in as a
		// null entry, which HashMap allows.
		hashmap.put("phone", phone);
		hashmap.put("email ", "");
		hashmap.put("sendType", "8");
		hashmap.put("NEType", NEType);
		hashmap.put("NEResult", NEResult);
		hashmap.put("userId", "");
		try {
			// The version entry carries phone passed through DesEncrypt.encrypt. If that throws,
			// the entry is left out and the map is still returned.
			hashmap.put("version", DesEncrypt.encrypt(phone));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return hashmap;
	}

	@Override
	public void requestSuccess(Object obj) {
		activity.dismissLoadingDialog();
		parse = (SMSRegistParse) obj;
		if (parse != null) {
			// Result "0" calls SMSSuccess and "1002" calls torefreshcode. Every other result,
			// including null, calls SMSFail and then shows the server message in a dialog.
			if ("0".equals(parse.result)) {
				activity.SMSSuccess(parse);
			}
			else if("1002".equals(parse.result)){
				activity.torefreshcode(parse);
			}
			else {
				activity.SMSFail(parse);
				Utils.showDialog(activity, parse.message);
			}
		}
	}

	@Override
	public Object initParser() {
		parse = new SMSRegistParse();
		return parse;
	}

	/**
	 * A non-static inner class, so each parser is tied to the helper instance that created it.
	 */
	public class SMSRegistParse implements DefaultJSONData {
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
