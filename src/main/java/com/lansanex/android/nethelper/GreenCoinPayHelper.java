/*
 * Exchanges green coins for a breakfast ticket tied to one breakfast reservation and reports the
 * outcome to BreakfastSubmitActivity. setBreakfastResvNo must run before the request, because
 * initParameter encrypts that field into the only parameter. Instead of a bean model, initParser
 * supplies a GreenCoinParse, which records the result and message strings from JSON.
 * requestSuccess casts what it receives to that type and forwards it when non-null.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.britenix.android.parse.DefaultJSONData;
import com.lansanex.android.activity.BreakfastSubmitActivity;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.DesEncrypt;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GreenCoinPayHelper extends GreenTreeNetHelper {
	private String breakfastResvNo;
	private GreenCoinParse parse;
	private Activity activity;

	public void setBreakfastResvNo(String breakfastResvNo) {
		this.breakfastResvNo = breakfastResvNo;
	}

	public GreenCoinPayHelper(HeaderInterface headers, Activity activity
			) {
		super(headers, activity);
		this.activity = activity;
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> hashmap = new HashMap<String, String>();
		try {
			// If DES encryption throws, the stack trace is printed and an empty map is returned.
			hashmap.put("breakfastResvNo", DesEncrypt.encrypt(breakfastResvNo));
		} catch (Exception e) {

			e.printStackTrace();
		}
		return hashmap;
	}

	@Override
	public Object initParser() {
		parse = new GreenCoinParse();
		return parse;
	}

	@Override
	public String initServerUrl() {
		return Constans.NEWURL	+ "BreakfastReservation/GreenCoinExchangeBreakfastTicket";
	}

	@Override
	public void requestSuccess(Object obj) {
		((BreakfastSubmitActivity) activity).dismissLoadingDialog();
		parse = (GreenCoinParse) obj;
		if (parse != null) {
			((BreakfastSubmitActivity) activity).GreenCoinSuccess(parse);
		}
	}

	public class GreenCoinParse implements DefaultJSONData {
		JSONObject jsonObject = null;

		public String result;

		public String message;

		public Object parse(String jsonData) {
			try {
				jsonObject = new JSONObject(jsonData);
				if (jsonObject != null) {
					// getString throws JSONException for a missing key, and the catch swallows it.
					// Because result is read first, a reply that lacks only message still sets
					// result.
					result = jsonObject.getString("result");
					message = jsonObject.getString("message");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return jsonObject;
		}

		public Object parse(File arg0) {
			return null;
		}

	}

}
