/*
 * Loads the activity banner list from Other/GetActBannerList, sending no parameters. getModel
 * supplies a new ADInfo. requestSuccess closes KexchangeActivity's loading dialog, then passes the
 * bean to getbannerlist on a "0" result or shows the server message otherwise.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.lansanex.android.activity.KexchangeActivity;
import com.lansanex.android.bean.ADInfo;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.Utils;

import java.util.HashMap;

public class GetPPTVBbannerNETHelper extends GreenTreeNetHelper {

	private KexchangeActivity KexchangeActivity;
	private ADInfo bean;

	public GetPPTVBbannerNETHelper(HeaderInterface headers, Activity activity) {
		super(headers, activity);
		this.KexchangeActivity = (KexchangeActivity) activity;
	}

	@Override
	public String initServerUrl() {
		String url = Constans.NEWURL + "Other/GetActBannerList";
		return url;
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> params = new HashMap<String, String>();
		return params;
	}

	@Override
	public void requestSuccess(Object obj) {
		bean = (ADInfo) obj;
		KexchangeActivity.dismissLoadingDialog();
		if (bean != null) {
			if ("0".equals(bean.getResult())) {
				KexchangeActivity.getbannerlist(bean);
			} else {

				// The dialog here gets the activity field inherited from GreenTreeNetHelper, not
				// the KexchangeActivity field declared in this class.
				Utils.showDialog(activity, bean.getMessage());
			}
		}
	}

	@Override
	public Object initParser() {
		// Returns whatever the base class gives, unlike the helpers here that override it to
		// return null.
		return super.initParser();
	}

	@Override
	public Object getModel() {
		return new ADInfo();
	}
}
