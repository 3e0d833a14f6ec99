/*
 * Requests a picture verification code for the quick login screen. It sends no parameters, and its
 * URL path comes from the pictureSms_url string resource. A reply with result "0" is passed to
 * QuicklyLoginActivity.pictureSMSSuccess. Any other result shows the server message in a dialog.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.lansanex.android.R;
import com.lansanex.android.activity.QuicklyLoginActivity;
import com.lansanex.android.bean.PictureCodeBean;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.Utils;

import java.util.HashMap;

public class PhoneLoginPictureNethelper extends GreenTreeNetHelper {
	private QuicklyLoginActivity activity;
	private PictureCodeBean bean;

	public PhoneLoginPictureNethelper(HeaderInterface headers, Activity activity) {
		super(headers, activity);
		this.activity = (QuicklyLoginActivity) activity;
	}

	@Override
	public HashMap<String, String> initParameter() {
		// An empty map: this request sends no parameters.
		HashMap<String, String> hashmap = new HashMap<String, String>();
		return hashmap;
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
		return Constans.NEWURL + activity.getString(R.string.pictureSms_url);
	}

	@Override
	public void requestSuccess(Object obj) {
		// The loading dialog is dismissed before the null check, so it closes even when no bean
		// arrives.
		activity.dismissLoadingDialog();
		bean = (PictureCodeBean) obj;
		if (bean != null) {
			if ("0".equals(bean.getResult())) {
				activity.pictureSMSSuccess(bean);
			} else {
				Utils.showDialog(activity, bean.getMessage());
			}
		}
	}
}
