/*
 * Sends a payment-log request for one order and reads a result and a message from the reply. Call
 * setOrderNo before the request parameters are built, because initParameter reads orderNo at that
 * moment. The parameters also carry a fixed payType of "16", the logged-in user id and a device
 * id. initParser creates the inner ToAliLogParse, whose parse fills result and message from the
 * JSON text. requestSuccess closes the loading dialog on the host activity and does nothing more
 * with the parsed object.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.britenix.android.parse.DefaultJSONData;
import com.lansanex.android.R;
import com.lansanex.android.activity.CreateOrderSucceedActivity;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.LoginState;
import com.lansanex.android.tools.MyTool;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 记录储值卡支付日志(订单提交成功页面)
 *
 */
public class ToStorepayLogNetHelper2 extends GreenTreeNetHelper {

	private ToAliLogParse parse;
	private Activity activity;
	private String orderNo;

	public ToStorepayLogNetHelper2(HeaderInterface header,Activity activity) {
		super(header,activity);
		this.activity = activity;
	}
	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> map = new HashMap<String,String>();
		// Any exception from the user-id or device-id lookup is printed, and the map is still
		// returned with the entries put before the failure.
		try {
			// If setOrderNo was not called, orderNo is null; HashMap accepts a null value, so the
			// orderId key is still added.
			map.put("orderId",orderNo);
			map.put("payType", "16");
			map.put("userId", LoginState.getUserId(activity));
			map.put("deviceNumber", MyTool.phoneDeviceId(activity));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}

	@Override
	public Object initParser() {
		parse = new ToAliLogParse();
		return parse;
	}

	@Override
	public String initServerUrl() {
		return Constans.NEWURL + activity.getString(R.string.AliPay_url);
	}

    public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	@Override
	public void requestSuccess(Object obj) {
		((CreateOrderSucceedActivity) activity).dismissLoadingDialog();
		parse = (ToAliLogParse)obj;
		if(parse != null){
		}
	}

	/**
	 * 解析
	 *
	 */
	public class ToAliLogParse implements DefaultJSONData {

		JSONObject jsonObject;
		public String result;
		public String message;

		@Override
		public Object parse(String jsonString) {
			try {
				// Malformed text throws JSONException, which is printed; jsonObject then keeps its
				// earlier value (null on first use). A missing "message" key leaves result set but
				// message unchanged.
				jsonObject = new JSONObject(jsonString);
				if(jsonObject != null){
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
			return null;
		}

	}
}
