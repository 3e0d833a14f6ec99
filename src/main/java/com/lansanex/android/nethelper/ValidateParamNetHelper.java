/*
 * Sends a content string, its signature and an operation number for store-card verification and
 * passes the parsed result/message reply to StorePayFormActivity.storesignSucces. The endpoint
 * path comes from the string resource storeCardverifyparam. The three parameters go out exactly as
 * set, with no DesEncrypt step.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.britenix.android.parse.DefaultJSONData;
import com.lansanex.android.R;
import com.lansanex.android.activity.StorePayFormActivity;
import com.lansanex.android.common.Constans;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 验签
 */
public class ValidateParamNetHelper extends GreenTreeNetHelper {

	/**
	 * These two start as empty strings, so an unset content or sign is sent as "" rather than
	 * null. operateNo has no default and stays null until setOperateNo is called.
	 */
	private String signString = "";
	private String sign = "";
	private String operateNo;

	private StorePayFormActivity activity = null;

	public ValidateParamNetHelper(HeaderInterface headers, Activity activity) {
		super(headers, activity);
		// Only a StorePayFormActivity can host this helper, and initServerUrl relies on it to
		// resolve the resource string.
		this.activity = (StorePayFormActivity) activity;

	}

	private AliSignlParsestore parse;

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> hashmap = new HashMap<String, String>();
		try {
			hashmap.put("content", signString);
			hashmap.put("sign", sign);
			hashmap.put("operateNo", operateNo);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return hashmap;
	}

	/**
	 * Extracts result and message like the other reply parsers: a missing key leaves that field
	 * null, and the JSON object is still returned.
	 */
	public class AliSignlParsestore implements DefaultJSONData {

		JSONObject jsonObject;
		public String result, message;


		@Override
		public Object parse(String jsonData) {

			try {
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

	@Override
	public Object initParser() {
		parse = new AliSignlParsestore();
		return parse;
	}

	@Override
	public String initServerUrl() {
		return Constans.NEWURL + activity.getString(R.string.storeCardverifyparam);
	}

	@Override
	public void requestSuccess(Object obj) {
		activity.dismissLoadingDialog();
		parse = (AliSignlParsestore) obj;
		if (parse != null) {
			activity.storesignSucces(parse);
		}
	}

	public void setOperateNo(String operateNo) {
		this.operateNo = operateNo;
	}

	public void setSignString(String signString) {
		this.signString = signString;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}
}
