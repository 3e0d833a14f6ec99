/*
 * Requests WeChat Pay parameters for a reservation number and order description, then hands the
 * returned WXpayBean to CreateOrderSucceedActivity.WXPayRequest. Parsing is model-based:
 * initParser returns null and getModel supplies a new WXpayBean.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.lansanex.android.activity.CreateOrderSucceedActivity;
import com.lansanex.android.bean.WXpayBean;
import com.lansanex.android.common.Constans;

import java.util.HashMap;

/**
 * 微信下单接口
 */
public class WXPayGetParamHelper extends GreenTreeNetHelper {

	private CreateOrderSucceedActivity activity = null;

	public WXPayGetParamHelper(HeaderInterface headers, Activity activity) {
		super(headers, activity);
		this.activity = (CreateOrderSucceedActivity) activity;
	}

	private WXpayBean wxpayBean;
	private String resvNo = "";
	private String body = "";

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> hashmap = new HashMap<String, String>();
		// Both values are sent as set, without encryption. If a setter was skipped, its
		// empty-string default is sent.
		hashmap.put("resvNo", resvNo);
		hashmap.put("body", body);
		return hashmap;

	}

	@Override
	public Object initParser() {
		return null;
	}

	@Override
	public Object getModel() {
		wxpayBean = new WXpayBean();
		return wxpayBean;
	}

	@Override
	public String initServerUrl() {
		return Constans.NEWURL + "WXPay/WXpay_GetPayRequestParamAndroid";

	}

	@Override
	public void requestSuccess(Object obj) {
		activity.dismissLoadingDialog();
		wxpayBean = (WXpayBean) obj;
		// The loading dialog closes whether or not a bean arrived, but payment starts only for a
		// non-null bean.
		if (wxpayBean != null) {
			activity.WXPayRequest(wxpayBean);
		}
	}

	public void setResvNo(String resvNo) {
		this.resvNo = resvNo;
	}

	public void setBody(String body) {
		this.body = body;
	}
}
