/*
 * Sends a payment-log request for a reservation number to the
 * BreakfastReservation/AddBreakfastPaymentLog path and hands the reply back to a
 * BreakfastSubmitActivity. Callers set the order id and a payment flag. initParameter encrypts
 * both into the request map, and initParser creates the AliBagParse that reads result and message
 * from the JSON reply. requestSuccess then dismisses the loading dialog and routes the parsed
 * reply to one of three activity callbacks, chosen by the same flag.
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

public class AliBagPayLogHelper2 extends GreenTreeNetHelper {
	private String orderId;
	private Activity activity;
	/**
	 * The code checks for "alipay", "weixinpay" and "storecardpay". Any other value, including
	 * null, sends no payType and triggers no callback.
	 */
	private String payflag;
	
	public void setPayflag(String payflag) {
		this.payflag = payflag;
	}

	public AliBagPayLogHelper2(HeaderInterface head, Activity activity) {
		super(head, activity);
		this.activity=activity;
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> map=new HashMap<String, String>();
		try {
			// Each value goes through DesEncrypt before it is put in the map. If encryption
			// throws, the exception is only printed and the map is returned with whatever keys
			// were already added.
			map.put("resvNo", DesEncrypt.encrypt(orderId));
			// The flag picks the payType code. For example, "weixinpay" sends the encrypted "15",
			// while an unmatched flag leaves the payType key out entirely.
			if ("alipay".equals(payflag)) {
				map.put("payType", DesEncrypt.encrypt("0"));				
			}else if ("weixinpay".equals(payflag)) {
				map.put("payType", DesEncrypt.encrypt("15"));			
			}else if ("storecardpay".equals(payflag)) {
				map.put("payType", DesEncrypt.encrypt("16"));			
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}

	@Override
	public Object initParser() {
		parse=new AliBagParse();
		return parse;
	}

	@Override
	public String initServerUrl() {
		return Constans.NEWURL+"BreakfastReservation/AddBreakfastPaymentLog";
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	@Override
	public void requestSuccess(Object obj) {
		((BreakfastSubmitActivity)activity).dismissLoadingDialog();
		// The activity given to the constructor must be a BreakfastSubmitActivity, or these casts
		// throw ClassCastException. A null reply skips every callback, but the dialog has already
		// been dismissed.
		parse=(AliBagParse) obj;
		if (parse!=null) {
			if ("alipay".equals(payflag)) {
				
				((BreakfastSubmitActivity)activity).aliBagPaySuccess(parse);
			}else if ("weixinpay".equals(payflag)) {
				((BreakfastSubmitActivity)activity).weixinPaySuccess(parse);
			}else if ("storecardpay".equals(payflag)) {
				((BreakfastSubmitActivity)activity).storecardPaySuccess(parse);
			}
		}
	}
	private AliBagParse parse;

	public class AliBagParse implements DefaultJSONData {
		public String result;
		public String message;
		JSONObject jsonObject;
		@Override
		public Object parse(String jsonData) {
			try {
				jsonObject=new JSONObject(jsonData);
				if (jsonObject!=null) {
				// getString throws JSONException when a key is missing, so parsing stops at that
				// key and any field not yet read keeps its previous value, null on a fresh parser.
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
			// Reading from a file is not supported here and always yields null.
			return null;
		}
		
	}
}
