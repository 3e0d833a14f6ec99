/*
 * Asks Member/SendValidateCode to send a validation code for an email change, with sendType "7".
 * initParameter reads email and userId directly from public fields of EmailModifyActivity, so
 * those must hold values before the request is built. It also adds NEType and NEResult, which go
 * as null unless their setters were called. requestSuccess closes the loading dialog and routes a
 * "0" result to SMSSuccess and "1002" to toresfreshcode. Every other result, a null one included,
 * goes to SMSFail.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.britenix.android.parse.DefaultJSONData;
import com.lansanex.android.activity.EmailModifyActivity;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.DesEncrypt;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GetModifyEmailValidCodeHelper extends GreenTreeNetHelper {
	private EmailModifyActivity activity;
	private SMSParse parse;
	private String NEResult;
	private String NEType;

	public void setNEType(String nEType) {
		NEType = nEType;
	}

	public void setNEResult(String nEResult) {
		NEResult = nEResult;
	}

	public GetModifyEmailValidCodeHelper(HeaderInterface headers, Activity activity) {
		super(headers, activity);
		this.activity = (EmailModifyActivity) activity;
	
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> hashmap = new HashMap<String, String>();
		hashmap.put("email", activity.email);
		hashmap.put("userId", activity.userId);	
		hashmap.put("sendType", "7");
		hashmap.put("NEType", NEType);
		hashmap.put("NEResult",NEResult);
		try {
			// The "version" value is the email passed through DesEncrypt.encrypt. If that call
			// throws, the key is simply left out and the map is returned with the rest.
			hashmap.put("version", DesEncrypt.encrypt(activity.email));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return hashmap;
	}

	@Override
	public Object initParser() {
		parse = new SMSParse();
		return parse;
	}

	@Override
	public String initServerUrl() {
		String url = Constans.NEWURL + "Member/SendValidateCode";
		return url;
	}

	@Override
	public void requestSuccess(Object obj) {
		activity.dismissLoadingDialog();
		parse = (SMSParse) obj;
		if (parse != null) {
			if ("0".equals(parse.result)) {
				activity.SMSSuccess(parse);			
			}else if("1002".equals(parse.result)){
				activity.toresfreshcode(parse);
			}else {
				activity.SMSFail(parse);
			}
		}
	}

	/**
	 * Reads result, message and version in that order. A missing key throws JSONException, which
	 * is caught and printed. For example, a reply without "version" keeps result and message but
	 * leaves smsVersion null.
	 */
	public class SMSParse implements DefaultJSONData {
		JSONObject jsonObject;
		public String result;
		public String message;
		public String smsVersion;

		@Override
		public Object parse(String jsonData) {
			try {
				JSONObject json = new JSONObject(jsonData);
				jsonObject = json;
				if (jsonObject != null) {
					result = jsonObject.getString("result");
					message = jsonObject.getString("message");
					smsVersion = jsonObject.getString("version");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Returns the JSONObject rather than this parser.
			return jsonObject;
		}

		@Override
		public Object parse(File file) {
			return null;
		}
	}
}
