/*
 * Queries the payment state of one reservation number and routes the reply to one of five
 * WXPayEntryActivity callbacks, chosen by a pay flag. Callers set resvNo and payflag through the
 * setters before the parameters are built. initParser creates a WXPayParse that reads result and
 * message, and requestSuccess expects that type back.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.britenix.android.parse.DefaultJSONData;
import com.lansanex.android.R;
import com.lansanex.android.common.Constans;
import com.lansanex.android.wxapi.WXPayEntryActivity;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class QueryWXPayHelper extends GreenTreeNetHelper {
	private WXPayEntryActivity activity;
	private WXPayParse parse;
	/**
	 * Defaults to an empty string, so resvNo is never null in the parameter map, even if setResvNo
	 * is not called.
	 */
	private String resvNo = "";
	/**
	 * Stays null unless set, and null falls through to querySucces.
	 */
	private String payflag;

	public void setPayflag(String payflag) {
		this.payflag = payflag;
	}

	public QueryWXPayHelper(HeaderInterface inter, Activity activity) {
		super(inter, activity);
		this.activity = (WXPayEntryActivity) activity;
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("resvNo", resvNo);
		return map;
	}

	@Override
	public Object initParser() {
		// Creates a fresh parser on each call and also replaces the field.
		parse = new WXPayParse();
		return parse;
	}

	@Override
	public String initServerUrl() {
		return Constans.NEWURL + activity.getString(R.string.queryPayState);
	}

	@Override
	public void requestSuccess(Object object) {
		parse = (WXPayParse) object;
		if (parse != null) {
			// For example, "meetroom" calls querymeetroomSuccess, while null or any unlisted value
			// such as "hotel" calls querySucces; no loading dialog is dismissed on this path.
			if ("breakfastpay".equals(payflag)) {
				activity.querybreakSucces(parse);
			} else if ("storecardpay".equals(payflag)) {
				activity.querystoreSucces(parse);
			} else if ("meetroom".equals(payflag)) {
				activity.querymeetroomSuccess(parse);
			} else if ("continueorder".equals(payflag)) {
				activity.querycontinueordersuccess(parse);
			} else {
				activity.querySucces(parse);
			}
		}
	}

	public void setResvNo(String resvNo) {
		this.resvNo = resvNo;
	}

	public class WXPayParse implements DefaultJSONData {
		public String result;
		public String message;
		JSONObject jsonObject;

		@Override
		public Object parse(String jsonData) {
			try {
				// result is read before message, so when only message is missing, result is
				// already set when JSONException is printed.
				jsonObject = new JSONObject(jsonData);
				if (jsonObject != null) {
					result = jsonObject.getString("result");
					message = jsonObject.getString("message");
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
