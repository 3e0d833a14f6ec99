/*
 * Cancels a self-service check-in and reports the outcome to AutoCheckInTwoActivity through
 * onResponseCancel. initParameter sends orderId and crsOrderId as set, and passes userId and phone
 * through DesEncrypt. All four fields default to empty strings, so any setter left uncalled sends
 * a value built from "". initParser creates a CancelRuZhuParse that keeps result and message from
 * the JSON reply.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.britenix.android.parse.DefaultJSONData;
import com.lansanex.android.activity.AutoCheckInTwoActivity;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.DesEncrypt;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AutoCheckInThreeNetHelper extends GreenTreeNetHelper {

	private CancelRuZhuParse parse;
	private String orderId = "";
	private String phone = "";
	private String userId = "";
	private String crsOrderId = "";
	private Activity activity;

	public AutoCheckInThreeNetHelper(HeaderInterface parser, Activity activity) {
		super(parser, activity);
		this.activity = activity;
	}

	/**
	 * Replaces only the activity that requestSuccess casts and calls; the one given to the
	 * superclass constructor stays as it was.
	 */
	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setCrsOrderId(String crsOrderId) {
		this.crsOrderId = crsOrderId;
	}

	@Override
	public String initServerUrl() {
		return Constans.NEWURL + "SelfService/cancelSelfServiceCheckIn";
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> parm = new HashMap<String, String>();
		// If one encryption throws, the map is sent with only the keys put before it; a failure on
		// userId, for example, leaves just orderId.
		try {
			parm.put("orderId", orderId);
			parm.put("userId", DesEncrypt.encrypt(userId));
			parm.put("crsOrderId", crsOrderId);
			parm.put("phone", DesEncrypt.encrypt(phone));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return parm;
	}

	/**
	 * The current activity must be an AutoCheckInTwoActivity and obj must be a CancelRuZhuParse,
	 * or the casts throw a ClassCastException.
	 */
	@Override
	public void requestSuccess(Object obj) {
		((AutoCheckInTwoActivity) activity).dismissLoadingDialog();
		((AutoCheckInTwoActivity) activity)
				.onResponseCancel((CancelRuZhuParse) obj);
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	@Override
	public Object initParser() {
		parse = new CancelRuZhuParse();
		return parse;
	}

	public class CancelRuZhuParse implements DefaultJSONData {
		JSONObject jsonObject;
		public String result;
		public String message;

		@Override
		public Object parse(String param) {

			// A reply without message keeps result but leaves message unset, because getString
			// throws on a missing key. A reply that is not JSON changes neither field.
			try {
				jsonObject = new JSONObject(param);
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
		public Object parse(File param) {
			return null;
		}

	}

}
