/*
 * Requests WeChat Pay parameters for a breakfast ticket order from the breakfast reservation
 * endpoint and hands the WXpayBean to BreakfastSubmitActivity.WXPayRequest. resvNo and body are
 * DES-encrypted before sending, and a new WXpayBean is the response model.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.lansanex.android.activity.BreakfastSubmitActivity;
import com.lansanex.android.bean.WXpayBean;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.DesEncrypt;

import java.util.HashMap;

/**
 * 微信下单接口
 */
public class WXPayGetParamHelper2 extends GreenTreeNetHelper {

	private BreakfastSubmitActivity activity = null;

	public WXPayGetParamHelper2(HeaderInterface headers, Activity activity) {
		super(headers, activity);
		// Only a BreakfastSubmitActivity is accepted; any other Activity throws ClassCastException
		// here.
		this.activity = (BreakfastSubmitActivity) activity;
	}

	private WXpayBean wxpayBean;
	private String resvNo = "";
	private String body = "";

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> hashmap = new HashMap<String, String>();
		// If encrypting resvNo throws, neither key is added. If only body fails, resvNo is sent
		// alone.
		try {
			hashmap.put("resvNo", DesEncrypt.encrypt(resvNo));
			hashmap.put("body", DesEncrypt.encrypt(body));
		} catch (Exception e) {
			e.printStackTrace();
		}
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
		return Constans.NEWURL + "BreakfastReservation/WXpay_Android_BFTicket";

	}

	@Override
	public void requestSuccess(Object obj) {
		activity.dismissLoadingDialog();
		wxpayBean = (WXpayBean) obj;
		// A null result still closes the dialog but starts no payment.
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
