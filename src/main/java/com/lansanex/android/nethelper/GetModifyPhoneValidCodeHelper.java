/*
 * Asks Member/SendValidateCode to send a validation code for a phone change, with sendType "6".
 * initParameter takes userId and phoneNum directly from public fields of PhoneModifyActivity, and
 * adds NEType and NEResult from the setters; any unset value is sent as null. A fresh SMSParse
 * from initParser reads result, message and version. requestSuccess closes the loading dialog,
 * then sends "0" to SMSSuccess, "1002" to toresfreshcode, and any other result, including null, to
 * SMSFail.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.britenix.android.parse.DefaultJSONData;
import com.lansanex.android.activity.PhoneModifyActivity;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.DesEncrypt;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GetModifyPhoneValidCodeHelper extends GreenTreeNetHelper
{
	private PhoneModifyActivity activity;
	private SMSParse parse;
	private String NEResult;
	private String NEType;
	public void setNEType(String nEType) {
		NEType = nEType;
	}

	public void setNEResult(String nEResult) {
		NEResult = nEResult;
	}


	public GetModifyPhoneValidCodeHelper(HeaderInterface headers, Activity activity) {
		super(headers, activity);
		this.activity = (PhoneModifyActivity) activity;
	
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> hashmap = new HashMap<String, String>();
		hashmap.put("userId", activity.userId);
		hashmap.put("phone", activity.phoneNum);
		hashmap.put("sendType", "6");
		hashmap.put("NEType", NEType);
		hashmap.put("NEResult",NEResult);
		try {
			// "version" carries the phone number after DesEncrypt.encrypt. If encryption throws,
			// the exception is printed and the map goes back without that key.
			hashmap.put("version", DesEncrypt.encrypt(activity.phoneNum));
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
	 * Fields are read in sequence, and any JSONException is caught and printed. A reply missing
	 * "message" therefore sets result but leaves message and smsVersion null.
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
			// Returns the JSONObject, not this parser.
			return jsonObject;
		}

		@Override
		public Object parse(File file) {
			return null;
		}
	}
}
