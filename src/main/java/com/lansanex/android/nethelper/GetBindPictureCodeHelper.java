/*
 * Requests a picture code for JointloginActivity, using the pictureSms_url resource and an empty
 * parameter map. A "0" result passes the bean to pictureSMSSuccess, and anything else shows the
 * server message in a dialog.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.lansanex.android.R;
import com.lansanex.android.activity.JointloginActivity;
import com.lansanex.android.bean.PictureCodeBean;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.Utils;

import java.util.HashMap;

public class GetBindPictureCodeHelper extends GreenTreeNetHelper{
	private JointloginActivity activity;
	private PictureCodeBean bean;

	public GetBindPictureCodeHelper(HeaderInterface callback,
			Activity activity) {
		super(callback, activity);
		// The activity is narrowed once here so the success callback needs no later cast. A
		// different activity type throws ClassCastException right away.
		this.activity = (JointloginActivity) activity;
	}
	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> params = new HashMap<String, String>();
		return params;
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
	public void requestSuccess(Object response) {
		// Closing the dialog before inspecting the bean keeps it from staying open on error or
		// null responses.
		activity.dismissLoadingDialog();
			bean = (PictureCodeBean) response;
			if (bean != null) {
				if("0".equals(bean.getResult())){
					activity.pictureSMSSuccess(bean);
				}else{
					Utils.showDialog(activity, bean.getMessage());
				}
			}
	}

}
