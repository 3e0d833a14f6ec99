/*
 * Requests WeChat Pay parameters to recharge a stored-value card, identified by operateNo, and
 * hands the WXpayBean to StorePayFormActivity.WXPayRequest. Both parameters are DES-encrypted, and
 * a new WXpayBean is the response model.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.lansanex.android.activity.StorePayFormActivity;
import com.lansanex.android.bean.WXpayBean;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.DesEncrypt;

import java.util.HashMap;

/**
 * 微信下单接口
 */
public class WXPayGetParamHelper3 extends GreenTreeNetHelper {

	private StorePayFormActivity activity = null;

	/**
	 * Both default to empty strings, so a skipped setter still puts its key in the map, provided
	 * encryption succeeds.
	 */
	private String operateNo = "";
	private String body = "";

	public WXPayGetParamHelper3(HeaderInterface headers, Activity activity) {
		super(headers, activity);
		this.activity = (StorePayFormActivity) activity;
	}

	public void setOperateNo(String operateNo) {
		this.operateNo = operateNo;
	}

	public void setBody(String body) {
		this.body = body;
	}

	private WXpayBean wxpayBean;

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> hashmap = new HashMap<String, String>();
		try {
			// Both values are encrypted in one try. A failure on operateNo leaves the map empty; a
			// failure on body leaves only operateNo.
			hashmap.put("operateNo", DesEncrypt.encrypt(operateNo));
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
		return Constans.NEWURL + "WXPay/WXpay_Android_StoredCardRecharge";

	}

	@Override
	public void requestSuccess(Object obj) {
		activity.dismissLoadingDialog();
		wxpayBean = (WXpayBean) obj;
		// The dialog has already closed; payment is requested only when a bean arrived.
		if (wxpayBean != null) {
			activity.WXPayRequest(wxpayBean);
		}
	}
}
