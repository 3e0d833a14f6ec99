/*
 * Sends a payment request for one order and passes the parsed reply back to the order screen.
 * Callers set the order id and the pay flag through the setters before sending. The base class
 * then takes the URL, parameters and parser from the init methods, and calls requestSuccess with
 * the result. requestSuccess casts the stored activity to CreateOrderSucceedActivity, so the
 * helper must be created from that screen.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.britenix.android.parse.DefaultJSONData;
import com.lansanex.android.R;
import com.lansanex.android.activity.CreateOrderSucceedActivity;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.LoginState;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class InertBankYunPayNethelper extends GreenTreeNetHelper {
	
	private Activity activity;
	private AliBagParse parse;
	private String orderId;
	private String isandroidpay;

	public void setIsandroidpay(String isandroidpay) {
		this.isandroidpay = isandroidpay;
	}

	public InertBankYunPayNethelper(HeaderInterface headers, Activity mActivity) {
		super(headers, mActivity);
		this.activity = mActivity;
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> hashmap = new HashMap<String, String>();
		hashmap.put("orderId", orderId);
		// payType is "24" only when isandroidpay is exactly the empty string. Any other value,
		// including null when the setter was never called, sends "23".
		if ("".equals(isandroidpay)) {
			hashmap.put("payType", "24");
		}else {
			hashmap.put("payType", "23");
		}
		String userId = LoginState.getUserId(activity);
		hashmap.put("userId", userId);
		return hashmap;
	}

	@Override
	public Object initParser() {
		parse = new AliBagParse();
		return parse;
	}

	@Override
	public String initServerUrl() {
		// The endpoint is the shared NEWURL base followed by a path kept in string resources.
		String url = Constans.NEWURL+activity.getString(R.string.AliPay_url);
		
		return url;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	@Override
	public void requestSuccess(Object obj) {
		
		((CreateOrderSucceedActivity)activity).dismissLoadingDialog();
		// The parse field is replaced by whatever object the base class delivers, and the loading
		// dialog is already closed before this point.
		parse = (AliBagParse) obj;
			
			if(parse!=null){
				((CreateOrderSucceedActivity)activity).insertyunpay(parse);
			}

	}
	
	/**
	 * Copies the top-level "result" and "message" strings of the reply into public fields. If
	 * either key is missing, getString throws and the exception is only printed, so later fields
	 * keep their old values.
	 */
	public class AliBagParse implements DefaultJSONData{
		
		JSONObject jsonObject;
		public String result;
		public String message;

		@Override
		public Object parse(String jsonData) {
			try {
				jsonObject= new JSONObject(jsonData);
				
				if(jsonObject!=null){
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
			// File input is not parsed and always yields null.
			return null;
		}
		
	}

}
