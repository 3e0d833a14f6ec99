/*
 * Sends signed content, its signature and a reservation number to the path named by the
 * verifyParams string resource. The JSON reply is parsed into AliSignlParse and handed to
 * CreateOrderSucceedActivity.signSucces after the loading dialog is dismissed. Callers set the
 * three values through setSignString, setSign and setOrderId before initParameter builds the map.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.britenix.android.parse.DefaultJSONData;
import com.lansanex.android.R;
import com.lansanex.android.activity.CreateOrderSucceedActivity;
import com.lansanex.android.common.Constans;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AliSignHelper extends GreenTreeNetHelper {
	/**
	 * Both start non-null. orderId, by contrast, stays null until setOrderId is called.
	 */
	private String signString="";
	private String sign="";
	private String orderId;
	private Activity activity;

	public AliSignHelper(HeaderInterface head, Activity activity) {
		super(head, activity);
		this.activity=activity;
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> map=new HashMap<String, String>();
		// The values are sent unencrypted under the keys content, sign and resvNo.
		map.put("content", signString);
		map.put("sign", sign);
		map.put("resvNo", orderId);
		return map;
	}

	@Override
	public Object initParser() {
		parse=new AliSignlParse();
		return parse;
	}

	@Override
	public String initServerUrl() {
		return Constans.NEWURL+activity.getString(R.string.verifyParams);
	}

	@Override
	public void requestSuccess(Object obj) {
		((CreateOrderSucceedActivity)activity).dismissLoadingDialog();
		// This method does not check result before calling signSucces. Any non-null reply is
		// forwarded, and the activity must be a CreateOrderSucceedActivity.
		parse=(AliSignlParse) obj;
		if (parse!=null) {
			((CreateOrderSucceedActivity)activity).signSucces(parse);
		}
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setSignString(String signString) {
		this.signString = signString;
	}

	private AliSignlParse parse;
	public class AliSignlParse implements DefaultJSONData {

		public String result;
		public String message;
		JSONObject jsonObject;
		@Override
		public Object parse(String jsonData) {
			try {
				// A JSONException here leaves jsonObject, result and message at their previous
				// values. If "message" alone is missing, result is set and message keeps its old
				// value.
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

	public void setSign(String sign) {
		this.sign = sign;
	}

}
