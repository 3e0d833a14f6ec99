/*
 * Sends a phone number and new password, read unencrypted from public fields of
 * ResetPassWordActivity, to a URL built from a string resource. A ResetPassBean result of "0"
 * calls resetPassSuccess, and any other result shows the server message.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.lansanex.android.R;
import com.lansanex.android.activity.ResetPassWordActivity;
import com.lansanex.android.bean.ResetPassBean;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.Utils;

import java.util.HashMap;

public class ResetPassWordHelper extends GreenTreeNetHelper {

	private ResetPassWordActivity activity;
	private ResetPassBean bean;

	@Override
	public Object getModel() {
		// Also stores the new bean in the field, which requestSuccess later overwrites with the
		// response.
		bean=new ResetPassBean();
		return bean;
	}

	public ResetPassWordHelper(HeaderInterface inter, Activity activity) {
		super(inter, activity);
		this.activity = (ResetPassWordActivity) activity;
	}

	@Override
	public String initServerUrl() {
		return Constans.NEWURL
				+ activity.getString(R.string.resetpassword_url);
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> hashmap = new HashMap<String, String>();
		// The values are read when the map is built, so the activity must set phoneNum and newPass
		// before the request starts.
		hashmap.put("phone", activity.phoneNum);
		hashmap.put("password", activity.newPass);
		return hashmap;
	}

	@Override
	public Object initParser() {
		return null;
	}

	@Override
	public void requestSuccess(Object object) {
		activity.dismissLoadingDialog();
		bean = (ResetPassBean) object;
		// A null response only closes the dialog.
		if (bean != null) {
			if ("0".equals(bean.getResult())) {
				activity.resetPassSuccess(bean);
			} else {
				Utils.showDialog(activity, bean.getMessage());
			}
		}
	}
}
