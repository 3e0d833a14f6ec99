/*
 * Queries the payment state of a special-price room order, using the getOrderState_url string
 * resource for the path. setOrderId must be called first, because initParameter encrypts orderId
 * as the only parameter. The inner GetOrderStateParse reads the reply into result and message.
 * requestSuccess closes the TvFragmentTraval progress dialog, then calls GetOrderStateSuccess on
 * result "0" or shows the message otherwise. The URL lookup and the failure dialog use the
 * inherited activity field, while success goes to the fragment.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.britenix.android.parse.DefaultJSONData;
import com.lansanex.android.R;
import com.lansanex.android.activity.TvFragmentTraval;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.DesEncrypt;
import com.lansanex.android.common.Utils;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取特价房 订单支付状态
 */
public class GetTravalOrderStateNetHelper extends GreenTreeNetHelper {

	private TvFragmentTraval travalCenter;

	private GetOrderStateParse parse;

	/**
	 * 订单号orderId
	 */
	private String orderId;

	public GetTravalOrderStateNetHelper(HeaderInterface avHeader,
			Activity context, TvFragmentTraval travalCenter) {
		super(avHeader, context);
		// This fragment receives the success callback, and its progress dialog is the one closed.
		this.travalCenter = travalCenter;
	}

	@Override
	public String initServerUrl() {
		return Constans.NEWURL+activity.getString(R.string.getOrderState_url);
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> prams = new HashMap<String, String>();
		try {
			// If encryption throws, the exception is only printed and the map is sent empty, with
			// no orderId.
			prams.put("orderId", DesEncrypt.encrypt(orderId));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return prams;
	}

	@Override
	public void requestSuccess(Object o) {

		travalCenter.cancelPrcessDialog();
		parse = (GetOrderStateParse) o;
		if (parse != null) {
			// GetOrderStateSuccess takes no arguments, so only the outcome is passed on; message
			// is used only for the failure dialog.
			if ("0".equals(parse.result)) {
				travalCenter.GetOrderStateSuccess();
			} else {
				Utils.showDialog(activity, parse.message);// 获取订单状态失败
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
	 * Holds the result and message strings read from the reply; parse(File) is unsupported and
	 * returns null.
	 */
	public class GetOrderStateParse implements DefaultJSONData {

		public String result;
		public String message;
		JSONObject jsonObject;

		@Override
		public Object parse(String jsonData) {
			try {
				jsonObject = new JSONObject(jsonData);

				if (jsonObject != null) {

					// A missing key makes getString throw, and the catch only logs it, so result
					// stays set if it was read first while message stays null.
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

}
