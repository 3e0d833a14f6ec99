/*
 * Posts a reservation number and body text to the WXPay request-parameter endpoint and passes the
 * WXpayBean reply to BoardSubmitActivity.WXPayRequest. The activity is cast at construction,
 * resvNo and body default to empty strings, and a null reply only closes the loading dialog.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.lansanex.android.activity.BoardSubmitActivity;
import com.lansanex.android.bean.WXpayBean;
import com.lansanex.android.common.Constans;

import java.util.HashMap;

/**
 * 从服务器得到微信数据
 */
public class BoardWXPayGetParamHelper extends GreenTreeNetHelper {
	private WXpayBean wxpayBean;
	private String resvNo="";
	private String body="";
	private BoardSubmitActivity activity;

	public BoardWXPayGetParamHelper(HeaderInterface callBack,
			Activity act) {
		super(callBack, act);
		activity = (BoardSubmitActivity) act;
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> hashmap = new HashMap<String, String>();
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
		// Replaces the stored wxpayBean with a new empty one; requestSuccess later overwrites that
		// field with the object it receives.
		wxpayBean = new WXpayBean();

		return wxpayBean;
	}

	@Override
	public String initServerUrl() {

		return Constans.NEWURL+"WXPay/WXpay_GetPayRequestParam_MeetrRoom_Android";
	}

	@Override
	public void requestSuccess(Object arg0) {
		activity.dismissLoadingDialog();
		wxpayBean = (WXpayBean) arg0;
		if (wxpayBean != null) {
			activity.WXPayRequest(wxpayBean);
		}

	}

	public void setResvNo(String resvNo) {
		this.resvNo=resvNo;
	}

	public void setBody(String body) {
		this.body=body;
	}
}
