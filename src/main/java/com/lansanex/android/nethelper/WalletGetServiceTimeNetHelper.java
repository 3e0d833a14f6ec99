/*
 * Fetches the current server time for the wallet payment screen, sending no parameters.
 * WalletParse pulls responseData.thetime from the reply into its result string, and requestSuccess
 * passes that string to WalletPayActivity.responce. getModel returns null, so no model object is
 * supplied.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.britenix.android.parse.DefaultJSONData;
import com.lansanex.android.activity.WalletPayActivity;
import com.lansanex.android.common.Constans;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取服务器时间
 */
public class WalletGetServiceTimeNetHelper extends GreenTreeNetHelper {

	private Activity activity;

	
	public WalletGetServiceTimeNetHelper(HeaderInterface headers, Activity activity) {
		super(headers,activity);
		this.activity = activity;
	}
	
	@Override
	public String initServerUrl() {
		return Constans.NEWURL + "ServerTime/GetTimeNow";
	}
	
	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> params = new HashMap<String, String>();
		return params;
	}

	@Override
	public void requestSuccess(Object obj) {
		((WalletPayActivity) activity).dismissLoadingDialog() ;
		WalletParse parse = (WalletParse) obj;
		// Any exception while reading parse.result or inside responce is caught and printed,
		// including a null parse, and in that case the screen receives nothing.
		try {
			((WalletPayActivity) activity).responce(parse.result);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public Object getModel() {
		return null;
	}

	public class WalletParse implements DefaultJSONData {
		
		JSONObject jsonObject;
		/**
		 * Starts as "" so a reply without responseData or thetime leaves an empty string instead
		 * of null.
		 */
		public String result = "" ;

		@Override
		public Object parse(String jsonData) {
			
			try {
				jsonObject = new JSONObject(jsonData);
				// Reads a nested path: {"responseData":{"thetime":"x"}} yields "x". A missing
				// level throws JSONException, which is caught here.
				result = jsonObject.getJSONObject("responseData").getString("thetime") ;
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Returns null rather than the JSON object; the extracted value is available only
			// through the parser's result field.
			return null;
		}

		@Override
		public Object parse(File file) {
			return null;
		}
	}

	@Override
	public Object initParser() {
		return new WalletParse();
	}
	
}
