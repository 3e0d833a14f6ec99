/*
 * Queries an order's state for the order details screen. It sends orderId, passed through
 * DesEncrypt.encrypt, to NEWURL plus the getOrderState_url resource, so setOrderId must be called
 * before the parameters are built. initParser creates a fresh GetOrderStateParse that reads result
 * and message. requestSuccess closes the loading dialog, calls GetOrderStateSuccess on a "0"
 * result and otherwise shows the message in a dialog.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.britenix.android.parse.DefaultJSONData;
import com.lansanex.android.R;
import com.lansanex.android.activity.OrderDetailsActivity;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.DesEncrypt;
import com.lansanex.android.common.Utils;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GetOrderState2NetHelper extends GreenTreeNetHelper {
	/**
	 * Has package access rather than private, so other classes in this package can read it.
	 */
	OrderDetailsActivity activity;
	private String orderId;
	private GetOrderStateParse parse;

	public GetOrderState2NetHelper(HeaderInterface headers, Activity activity) {
		super(headers, activity);
		this.activity = (OrderDetailsActivity) activity;
	}

	@Override
	public String initServerUrl() {
		return Constans.NEWURL
				+ activity.getString(R.string.getOrderState_url);
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> hashmap = new HashMap<String, String>();
		try {
			// If encrypt throws, the map is returned empty and the request carries no orderId.
			hashmap.put("orderId", DesEncrypt.encrypt(orderId));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return hashmap;
	}

	@Override
	public void requestSuccess(Object obj) {
		activity.dismissLoadingDialog();
		parse = (GetOrderStateParse) obj;
		if (parse != null) {
			if ("0".equals(parse.result)) {
				activity.GetOrderStateSuccess();
			} else {
				Utils.showDialog(activity, parse.message);
			}
		}
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	@Override
	public Object initParser() {
		parse = new GetOrderStateParse();
		return parse;
	}

	/**
	 * Sets result before message. A reply without "message" therefore keeps result but leaves
	 * message null, since the JSONException is only printed.
	 */
	public class GetOrderStateParse implements DefaultJSONData {
		JSONObject jsonObject;
		public String result;
		public String message;

		@Override
		public Object parse(String jsonData) {
			try {
				JSONObject json = new JSONObject(jsonData);
				jsonObject = json;
				if (jsonObject != null) {
					result = jsonObject.getString("result");
					message = jsonObject.getString("message");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Returns the JSONObject, not the parser itself.
			return jsonObject;
		}

		@Override
		public Object parse(File file) {
			return null;
		}
	}
}
