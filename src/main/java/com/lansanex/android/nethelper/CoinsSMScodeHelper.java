/*
 * Sends a phone number, picture code, creation time and version to the non-member SMS endpoint and
 * reports the outcome to the hosting activity. The caller fills these values through the setters
 * before the request runs; initParser makes a fresh ConisSMSParse that reads result, message and
 * version from the JSON reply, and requestSuccess passes the parsed object to the activity's
 * success or failure callback.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.britenix.android.parse.DefaultJSONData;
import com.lansanex.android.R;
import com.lansanex.android.activity.OrderWriteActivity;
import com.lansanex.android.common.Constans;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class CoinsSMScodeHelper extends GreenTreeNetHelper {

	private ConisSMSParse parse;
	private String coinsuserPhone;
	private String coniscreate_time;
	private String conispictureCode;
	/**
	 * Only the version starts as an empty string; phone, code and time stay null until their
	 * setters run, and the map then carries null for them.
	 */
	private String conisversion = "";
	private Activity activity;

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	public void setConispictureCode(String conispictureCode) {
		this.conispictureCode = conispictureCode;
	}

	public void setConiscreate_time(String coniscreate_time) {
		this.coniscreate_time = coniscreate_time;
	}

	public void setCoinsuserPhone(String coinsuserPhone) {
		this.coinsuserPhone = coinsuserPhone;
	}

	public void setConisversion(String conisversion) {
		this.conisversion = conisversion;
	}

	public CoinsSMScodeHelper(HeaderInterface headerInterface, Activity activity) {
		super(headerInterface, activity);
		this.activity = activity;
	}

	@Override
	public String initServerUrl() {
		return Constans.NEWURL + activity.getString(R.string.nonMemberSMS_url);
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> hashmap = new HashMap<String, String>();
		hashmap.put("create_time", coniscreate_time);
		hashmap.put("validate", conispictureCode);
		hashmap.put("phone", coinsuserPhone);
		hashmap.put("version", conisversion);
		return hashmap;
	}

	@Override
	public void requestSuccess(Object obj) {
		((OrderWriteActivity) activity).dismissLoadingDialog();
		parse = (ConisSMSParse) obj;
		if (parse != null) {
			// Result "0" is success; any other code, a missing one included, goes to the failure
			// callback, while a null object skips both.
			if ("0".equals(parse.result)) {

				((OrderWriteActivity) activity).conissmssuccess(parse);

			} else {
				((OrderWriteActivity) activity).conissmsfail(parse);
			}
		}
	}

	@Override
	public Object initParser() {
		parse = new ConisSMSParse();
		return parse;
	}

	public class ConisSMSParse implements DefaultJSONData {

		public String result;
		public String message;
		public String smsVersion;
		JSONObject jsonObject;

		@Override
		public Object parse(String jsonData) {
			try {
				jsonObject = new JSONObject(jsonData);

				if (jsonObject != null) {
					// getString throws when a key is missing, so fields read before the failure
					// keep their values and later ones stay null; for example a reply without
					// "version" sets result and message but leaves smsVersion null.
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
