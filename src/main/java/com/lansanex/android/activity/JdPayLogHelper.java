/*
 * Reports a payment to the URL held in the AliPay_url string resource. It sends the order id, a
 * fixed pay type and the logged-in user's id, and hands the parsed result to
 * CreateOrderSucceedActivity.JdPayFail.
 */
package com.lansanex.android.activity;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.britenix.android.parse.DefaultJSONData;
import com.lansanex.android.R;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.LoginState;
import com.lansanex.android.nethelper.GreenTreeNetHelper;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class JdPayLogHelper extends GreenTreeNetHelper {

	private Activity activity;
	private String orderId = "";
	private JdParse parse;

	public JdPayLogHelper(HeaderInterface headers, Activity context) {
		super(headers, context);
		activity = context;
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("orderId", orderId);
		map.put("payType", "25");
		// The user id is read from LoginState when the parameters are built, not when the helper
		// is created.
		map.put("userId", LoginState.getUserId(activity));
		return map;
	}

	@Override
	public Object initParser() {
		parse = new JdParse();
		return parse;
	}

	@Override
	public String initServerUrl() {
		return Constans.NEWURL + activity.getString(R.string.AliPay_url);
	}

	@Override
	public void requestSuccess(Object obj) {
		((CreateOrderSucceedActivity) activity).dismissLoadingDialog();
		parse = (JdParse) obj;
		if (parse != null) {
			((CreateOrderSucceedActivity) activity).JdPayFail(parse);
		}
	}

	public class JdParse implements DefaultJSONData {
		public String result, message;
		JSONObject jsonObject;

		@Override
		public Object parse(String jsonData) {
			// If the text is not valid JSON, jsonObject keeps its previous value. If "message" is
			// missing, result is already updated while message keeps its old value.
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
		public Object parse(File jsonData) {
			return null;
		}

	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

}
