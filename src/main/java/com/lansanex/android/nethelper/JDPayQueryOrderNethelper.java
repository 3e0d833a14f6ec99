/*
 * Queries the payment result for a reservation. The order id set beforehand is sent as "resvNo",
 * and the reply is parsed into the JdPayResultBean from getModel. requestSuccess logs the reply as
 * JSON, closes the loading dialog on CreateOrderSucceedActivity and forwards a non-null bean to
 * it. Creating the helper from another activity makes requestSuccess throw on its cast.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.google.gson.Gson;
import com.britenix.android.net.HeaderInterface;
import com.lansanex.android.activity.CreateOrderSucceedActivity;
import com.lansanex.android.bean.JdPayResultBean;
import com.lansanex.android.common.Constans;
import com.lansanex.android.tools.GreeTreeLog;

import java.util.HashMap;

public class JDPayQueryOrderNethelper extends GreenTreeNetHelper {

	private Activity activity;
	private JdPayResultBean bean;
	private String orderId;

	public JDPayQueryOrderNethelper(HeaderInterface headers, Activity activity) {
		super(headers, activity);
		this.activity = activity;
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> hashmap = new HashMap<String, String>();
		// The server key is "resvNo" even though the setter and field are named orderId. An unset
		// id is sent as null.
		hashmap.put("resvNo", orderId);
		return hashmap;
	}

	@Override
	public Object initParser() {
		return null;
	}

	@Override
	public Object getModel() {
		bean = new JdPayResultBean();
		return bean;
	}

	@Override
	public String initServerUrl() {
		// The endpoint path is fixed in code and added to the NEWURL base.
		String url = Constans.NEWURL + "JDPay/JDPay_QueryPay";
		return url;
	}

	@Override
	public void requestSuccess(Object obj) {
		// Logging runs before the cast, so even a null reply is written to the log, as the JSON
		// text "null".
		GreeTreeLog.e(new Gson().toJson(obj));
		((CreateOrderSucceedActivity) activity).dismissLoadingDialog();
		bean = (JdPayResultBean) obj;
		// A null bean only closes the dialog; no callback runs.
		if (bean != null) {
			((CreateOrderSucceedActivity) activity).JdPaySuccess(bean);
		}
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

}
