/*
 * Fetches a picture verification code for the password recovery screen. The endpoint path comes
 * from the pictureSms_url string resource and no parameters are sent. requestSuccess closes the
 * loading dialog, then hands a bean with result "0" to pictureSMSSuccess or otherwise shows the
 * server message.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.lansanex.android.R;
import com.lansanex.android.activity.FindPassWordActivity;
import com.lansanex.android.bean.PictureCodeBean;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.Utils;

import java.util.HashMap;

/**
 * 找回密码获取图形验证码
 * 
 */
public class GetFindPassPictureCodeHelper extends GreenTreeNetHelper {
	private PictureCodeBean bean;

	private FindPassWordActivity activity;

	public GetFindPassPictureCodeHelper(HeaderInterface headInterface,
			Activity activity) {
		super(headInterface, activity);
		this.activity = (FindPassWordActivity) activity;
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
		// The path is resolved from resources on each call, which relies on the activity stored by
		// the constructor.
		return Constans.NEWURL + activity.getString(R.string.pictureSms_url);
	}

	@Override
	public void requestSuccess(Object obj) {
		activity.dismissLoadingDialog();
		bean = (PictureCodeBean) obj;
		// A null response only closes the dialog; no callback or message follows.
		if (bean != null) {
			if ("0".equals(bean.getResult())) {
				activity.pictureSMSSuccess(bean);
			} else {
				Utils.showDialog(activity, bean.getMessage());
			}
		}
	}

}
