/*
 * Sends an order id, a fixed payType and the logged-in user id to a URL built from a string
 * resource. The JSON reply is parsed into AliParse, and requestSuccess passes it to
 * CreateOrderSucceedActivity.aliPayFail. setOrderId must be called before initParameter.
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

public class AliPayLogHelper extends GreenTreeNetHelper {
	private String orderId;
	private Activity activity;

	public AliPayLogHelper(HeaderInterface head, Activity activity) {
		super(head, activity);
		this.activity=activity;
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> map=new HashMap<String, String>();
		// These values are not run through DesEncrypt, and a null orderId or user id goes into the
		// map as is.
		map.put("orderId", orderId);
		map.put("payType", "1");
		map.put("userId", LoginState.getUserId(activity));
		
		return map;
	}

	@Override
	public Object initParser() {
		parse=new AliParse();
		return parse;
	}

	@Override
	public String initServerUrl() {
		// The path is read from the AliPay_url string resource through the activity and appended
		// to Constans.NEWURL.
		return Constans.NEWURL+activity.getString(R.string.AliPay_url);
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	@Override
	public void requestSuccess(Object obj) {
		((CreateOrderSucceedActivity)activity).dismissLoadingDialog();
		// Every non-null parsed reply goes to aliPayFail, whatever its result value. The activity
		// must be a CreateOrderSucceedActivity for these casts to succeed.
		parse=(AliParse) obj;
		if (parse!=null) {
			((CreateOrderSucceedActivity)activity).aliPayFail(parse);
		}
	}
	private AliParse parse;

	public class AliParse implements DefaultJSONData {

		public String result;
		public String message;
		JSONObject jsonObject;
		@Override
		public Object parse(String jsonData) {
			try {
				// Malformed JSON throws before jsonObject is assigned. The method then returns the
				// previously stored object, which is null on a fresh parser, and result and
				// message keep their old values.
				jsonObject=new JSONObject(jsonData);
				if (jsonObject!=null) {
				result=jsonObject.getString("result");
				message=jsonObject.getString("message");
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
