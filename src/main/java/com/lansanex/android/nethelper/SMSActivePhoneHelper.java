/*
 * Posts a user id, phone number, create time, picture code and version, taken from public fields
 * of AlivePhoneActivity, to a phone SMS URL from a string resource. The reply is handed back to
 * that activity. SMSParse, created in initParser, pulls result, message and version from the JSON.
 * requestSuccess dismisses the loading dialog and then calls SMSSuccess for result "0" or
 * activateFail for anything else.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.britenix.android.parse.DefaultJSONData;
import com.lansanex.android.R;
import com.lansanex.android.activity.AlivePhoneActivity;
import com.lansanex.android.common.Constans;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SMSActivePhoneHelper extends GreenTreeNetHelper{
	private AlivePhoneActivity activity;
	private SMSParse parse;
	public SMSActivePhoneHelper(HeaderInterface inter, Activity activity) {
		super(inter, activity);
		this.activity=(AlivePhoneActivity) activity;
	}

	@Override
	public HashMap<String, String> initParameter() {
		// Values come from the activity when the map is built and are not encrypted, so unset
		// fields are sent as null.
		HashMap<String,String> hashmap= new HashMap<String, String>();
		hashmap.put("userId",activity.userID);
		hashmap.put("phone",activity.phoneNum);
		hashmap.put("create_time",activity.create_time);
		hashmap.put("validate",activity.pictureCode);
		hashmap.put("version",activity.version);
		return hashmap;
	}

	@Override
	public Object initParser() {
		parse=new SMSParse();
		return parse;
	}

	@Override
	public String initServerUrl() {
		return Constans.NEWURL+activity.getString(R.string.phoneSMS_url);
	}

	@Override
	public void requestSuccess(Object object) {
		activity.dismissLoadingDialog();
		parse=(SMSParse)object;
		if (parse!=null) {
			// Comparing against the literal means a null result, for example from a failed parse,
			// goes to activateFail rather than throwing.
			if("0".equals(parse.result)){
				activity.SMSSuccess(parse);
			}else{
				activity.activateFail(parse);
			}
		}
	}

	public class SMSParse implements DefaultJSONData{
		public String result;
		public String message;
		/**
		 * Stores the "version" key of the reply, separate from the request's version parameter.
		 */
		public String smsVersion;
		JSONObject jsonObject;
		@Override
		public Object parse(String jsonData) {
			try {
				// The keys are read in order, and a missing one throws JSONException, which is
				// printed, so later fields keep their old values. If the JSON text itself is
				// invalid, jsonObject is left at its previous value and returned.
				jsonObject=new JSONObject(jsonData);
				if (jsonObject!=null) {
					result=jsonObject.getString("result");
					message=jsonObject.getString("message");
					smsVersion=jsonObject.getString("version");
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
