/*
 * Posts signed content, its signature and a reservation number to the fixed
 * BreakfastReservation/Alipay_VerifyParam_BFTicket path under Constans.NEWURL. The reply's result
 * and message are parsed into AliSignlParse and passed to BreakfastSubmitActivity.signSucces after
 * the loading dialog is dismissed. The three setters must run before initParameter, which reads
 * the fields directly.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.britenix.android.parse.DefaultJSONData;
import com.lansanex.android.activity.BreakfastSubmitActivity;
import com.lansanex.android.common.Constans;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AliSignHelper2 extends GreenTreeNetHelper {
	/**
	 * Both start non-null. orderId stays null until setOrderId is called, and whatever it holds is
	 * put in the map as is.
	 */
	private String signString="";
	private String sign="";
	private String orderId;
	private Activity activity;

	public AliSignHelper2(HeaderInterface head, Activity activity) {
		super(head, activity);
		this.activity=activity;
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> map=new HashMap<String, String>();
		map.put("content", signString);
		map.put("sign", sign);
		// No encryption is applied to any of the three values.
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
		return Constans.NEWURL+"BreakfastReservation/Alipay_VerifyParam_BFTicket";
	}

	@Override
	public void requestSuccess(Object obj) {
		((BreakfastSubmitActivity)activity).dismissLoadingDialog();
		// The activity must be a BreakfastSubmitActivity. A null reply skips signSucces, but the
		// dialog is already dismissed.
		parse=(AliSignlParse) obj;
		if (parse!=null) {
			((BreakfastSubmitActivity)activity).signSucces(parse);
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
				// On malformed JSON the constructor throws and the exception is printed. The
				// previous jsonObject, null for a new parser, is returned.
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
