/*
 * Sends the same request as BankPayLogHelper but without userId: the order id and fixed payType go
 * unencrypted to the AliPay_url resource path. Its own BankLogParse reads the reply, which is
 * passed to OrderDetailsActivity.bankPayFail once the loading dialog is closed.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.britenix.android.parse.DefaultJSONData;
import com.lansanex.android.R;
import com.lansanex.android.activity.OrderDetailsActivity;
import com.lansanex.android.common.Constans;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class BankPayLogNew2Helper extends GreenTreeNetHelper {
	/**
	 * Kept as a plain Activity and cast to OrderDetailsActivity only inside requestSuccess.
	 */
	private Activity activity;
	/**
	 * initParser creates this instance, and requestSuccess overwrites it with the received object.
	 */
	private BankLogParse parse;
	private String orderId;

	public BankPayLogNew2Helper(HeaderInterface header, Activity activity) {
		super(header, activity);
		this.activity = activity;
	}

	@Override
	public Object initParser() {
		parse = new BankLogParse();
		return parse;
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> map = new HashMap<String, String>();
		// There is no userId entry here, unlike BankPayLogHelper.
		map.put("orderId", orderId);
		map.put("payType", "10");
		return map;
	}

	@Override
	public String initServerUrl() {
		return Constans.NEWURL
				+ activity.getString(R.string.AliPay_url);
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	@Override
	public void requestSuccess(Object arg0) {
		((OrderDetailsActivity)activity).dismissLoadingDialog();
		// The cast must match the BankLogParse returned by initParser. The callback is skipped
		// when the reply is null.
		parse = (BankLogParse) arg0;
		if(parse!= null){
			((OrderDetailsActivity)activity).bankPayFail(parse);	
		}
	}

   /**
    * Reply model: parse(String) fills result and message from the top-level keys and returns the
    * JSONObject.
    */
   public class BankLogParse implements DefaultJSONData{

		JSONObject jsonObject;
		public String result;
		public String message;
		
		@Override
		public Object parse(File arg0) {
			return null;
		}

		@Override
		public Object parse(String arg0) {
			// A parse failure or missing key is printed, and earlier values stay in the fields.
			try {
				jsonObject = new JSONObject(arg0);
				if(jsonObject != null){
					result = jsonObject.getString("result");
					message = jsonObject.getString("message");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return jsonObject;
		}
	
	}
}
