/*
 * Requests a key from a fixed endpoint with an empty parameter map. When the response bean reports
 * result "0", the bean goes to the login activity, and any other result is shown in a dialog. The
 * activity is kept as a plain Activity and is cast to LoginRegistActivity only when the response
 * arrives.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.lansanex.android.activity.LoginRegistActivity;
import com.lansanex.android.bean.GetalikeyBean;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.Utils;

import java.util.HashMap;

public class GetAliPrivateKeyNethelper extends GreenTreeNetHelper {
	private GetalikeyBean bean;
	private  Activity activity;

	public GetAliPrivateKeyNethelper(HeaderInterface callback, Activity activity) {
		super(callback, activity);
		
		this.activity=activity;
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> params = new HashMap<String, String>();
		
		return params;
	}
	@Override
	public String initServerUrl() {
		return Constans.NEWURL + "Uniteland/alipay_getkey_v400";
	}

	@Override
	public void requestSuccess(Object response) {
		super.requestSuccess(response);
		// This cast must match the GetalikeyBean type that getModel creates, or it throws
		// ClassCastException here.
		bean=(GetalikeyBean) response;
		((LoginRegistActivity) activity).dismissLoadingDialog();
		if (bean != null) {
			if ("0".equals(bean.getResult())) {
				((LoginRegistActivity) activity).getalikeySuccess(bean);
			} else {
				Utils.showDialog(activity, bean.getMessage());
			}
		}
	}

	@Override
	public Object getModel() {
		bean = new GetalikeyBean();
		return bean;
	}

}
