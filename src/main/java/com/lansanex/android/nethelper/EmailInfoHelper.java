/*
 * Submits an email change for EmailModifyActivity, sending the user id, new email, validation code
 * and version read from the activity to the URL in the emailinfo_url resource. The reply is filled
 * into the LoginBean from getModel, initParser returns null, and isShowDialog returns false for
 * this request.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.lansanex.android.R;
import com.lansanex.android.activity.EmailModifyActivity;
import com.lansanex.android.bean.LoginBean;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.Utils;

import java.util.HashMap;

public class EmailInfoHelper extends GreenTreeNetHelper {
	private EmailModifyActivity activity;
	public EmailInfoHelper(HeaderInterface headers, Activity mActivtiy) {
		super(headers, mActivtiy);
		activity = (EmailModifyActivity) mActivtiy;
	}
	@Override
	public String initServerUrl() {
		return Constans.NEWURL+activity.getString(R.string.emailinfo_url);
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String>  hashmap  = new HashMap<String, String>();
		hashmap.put("userId",activity.userId);
		hashmap.put("email", activity.email);
		hashmap.put("validcode", activity.SMSCode);
		hashmap.put("version",activity.smsVersion);
		return hashmap;
	}

	@Override
	public void requestSuccess(Object arg0) {
		// Dismissed before the null check, so the loading dialog closes even when no bean arrives.
		activity.dismissLoadingDialog();
		bean = (LoginBean)arg0;
		if(bean!=null) {
			// Result "0" reports success, "1101" hands the message to Utils.isChangedPassword, and
			// any other result shows the message in a dialog.
			if("0".equals(bean.getResult())) {
				activity.editSuccess(bean);
			}else if ("1101".equals(bean.getResult())){
				Utils.isChangedPassword(activity,bean.getMessage());
			}else {
				Utils.showDialog(activity, bean.getMessage());
			}
			
		}
	}
	private LoginBean bean;
	@Override
	public Object getModel() {
		bean = new LoginBean();
		return bean;
	}

	@Override
	public Object initParser() {
		return null;
	}
	@Override
	public boolean isShowDialog() {
		return false;
	}

}
