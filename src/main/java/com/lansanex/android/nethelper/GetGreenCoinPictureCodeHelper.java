/*
 * Fetches a picture verification code used during green coin payment on the order form screen. The
 * endpoint path is a fixed literal rather than a string resource, and no parameters are sent.
 * requestSuccess closes the loading dialog and passes a bean whose result is "0" to
 * getGCpicturecode; otherwise it shows the server message.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.lansanex.android.activity.OrderWriteActivity;
import com.lansanex.android.bean.PictureCodeBean;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.Utils;

import java.util.HashMap;

/**
 * 绿币支付中获取图片验证码
 */

public class GetGreenCoinPictureCodeHelper extends GreenTreeNetHelper {
	private PictureCodeBean bean;

	private OrderWriteActivity activity;

	public GetGreenCoinPictureCodeHelper(HeaderInterface headInterface,
			Activity activity) {
		super(headInterface, activity);
		// Requires an OrderWriteActivity; any other Activity throws ClassCastException here.
		this.activity = (OrderWriteActivity) activity;
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> param = new HashMap<String, String>();

		return param;
	}

	@Override
	public Object initParser() {
		return null;
	}

	@Override
	public Object getModel() {
		bean = new PictureCodeBean();
		return bean;
	}

	@Override
	public String initServerUrl() {
		return Constans.NEWURL + "PictureCode/getPictureCode";
	}

	@Override
	public void requestSuccess(Object obj) {
		activity.dismissLoadingDialog();
		bean = (PictureCodeBean) obj;
		if (bean != null) {
			if ("0".equals(bean.getResult())) {
				activity.getGCpicturecode(bean);
			} else {
				Utils.showDialog(activity, bean.getMessage());
			}
		}
	}

}
