/*
 * Requests a picture code for TopaystoredFormActivity's store-card payment. No parameters are
 * sent, and the address is NEWURL plus the pictureSms_url string. A result of "0" passes the
 * PictureCodeBean to pictureToStorePaySMSSuccess; any other result shows the server's message in a
 * dialog.
 */
package com.lansanex.android.activity;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.lansanex.android.R;
import com.lansanex.android.bean.PictureCodeBean;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.Utils;
import com.lansanex.android.nethelper.GreenTreeNetHelper;

import java.util.HashMap;

/**
 * Picture code request for the store-card pay form. The activity must be a TopaystoredFormActivity, or
 * the constructor cast fails.
 */
public class GetStoreToPayCodeHelper extends GreenTreeNetHelper{
	private TopaystoredFormActivity activity;
	private PictureCodeBean bean;

	public GetStoreToPayCodeHelper(HeaderInterface callback,
			Activity activity) {
		super(callback, activity);
		this.activity = (TopaystoredFormActivity) activity;
	}
	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> params = new HashMap<String, String>();
		return params;
	}

	@Override
	public Object initParser() {
		// No parser is supplied; null is handed to the request in its place.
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
		// The loading dialog is closed before the result is checked, so it goes away on success
		// and on error alike; a null reply closes it and shows nothing else.
		activity.dismissLoadingDialog();
			bean = (PictureCodeBean) response;
			if (bean != null) {
				if("0".equals(bean.getResult())){
					activity.pictureToStorePaySMSSuccess(bean);
				}else{
					Utils.showDialog(activity, bean.getMessage());
				}
			}
	}

}
