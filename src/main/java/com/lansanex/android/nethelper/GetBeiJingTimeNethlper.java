/*
 * Asks the ServerTime endpoint for the current time, sending an empty parameter map. On result "0"
 * it passes the BeingTimeBean to RoomOrderDetailActivty, and otherwise it shows the server
 * message.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.lansanex.android.activity.RoomOrderDetailActivty;
import com.lansanex.android.bean.BeingTimeBean;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.Utils;

import java.util.HashMap;

public class GetBeiJingTimeNethlper extends GreenTreeNetHelper {
	private BeingTimeBean bean;
	private RoomOrderDetailActivty activity;

	public GetBeiJingTimeNethlper(HeaderInterface callback, Activity activity) {
		super(callback, activity);
		// This cast fails at construction if the helper is built with any other activity.
		this.activity = (RoomOrderDetailActivty) activity;
	}

	@Override
	public String initServerUrl() {
		return Constans.NEWURL + "ServerTime/GetTimeNow";
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> params = new HashMap<String, String>();
		return params;
	}
	@Override
	public boolean isShowDialog() {
		return false;
	}

	@Override
	public void requestSuccess(Object response) {
		activity.dismissLoadingDialog();
			bean = (BeingTimeBean) response;
			if (bean != null) {
				if ("0".equals(bean.getResult())) {
					activity.timebackSuccess(bean);
				} else {
					Utils.showDialog(activity, bean.getMessage());
				}
		}
	}

	/**
	 * Unlike helpers that cache the model, this returns a new bean without storing it. The bean
	 * field is set only in requestSuccess.
	 */
	@Override
	public Object getModel() {

		return new BeingTimeBean();
	}

}
