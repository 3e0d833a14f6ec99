/*
 * Registers an account linked to a third-party login. initParameter reads JointloginActivity's
 * public fields at send time: name, phone, password, SMS code, open and union ids, link type,
 * version and activity code. It adds fixed source and bind-status values. requestSuccess calls
 * registSuccess when result is "0" and otherwise shows the server message. A null reply only
 * closes the dialog.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.lansanex.android.activity.JointloginActivity;
import com.lansanex.android.bean.JointLoginBean;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.DesEncrypt;
import com.lansanex.android.common.Utils;

import java.util.HashMap;

public class JointRegistHelper extends GreenTreeNetHelper {

	private JointloginActivity activity;
	private JointLoginBean bean;

	public JointRegistHelper(HeaderInterface headers, Activity activity1) {
		super(headers, activity1);
		// The cast requires JointloginActivity, whose public fields supply every request value.
		activity = (JointloginActivity) activity1;
	}

	@Override
	public String initServerUrl() {
		// The endpoint path is fixed in code and joined to the NEWURL base.
		String url = Constans.NEWURL + "Uniteland/unionregisterNew";
		return url;
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> hashmap = new HashMap<String, String>();
		hashmap.put("name", activity.registName);
		hashmap.put("phone", activity.phoneNum);
		// Only the password is encrypted, and its try block covers just that put. An encryption
		// failure drops "password" while the later keys are still added.
		try {
			hashmap.put("password",
					DesEncrypt.encrypt(activity.passWordNum));
		} catch (Exception e) {

			e.printStackTrace();
		}
		hashmap.put("validateCode", activity.smsNum);
		hashmap.put("openId", activity.openId);
		hashmap.put("unionId", activity.unionId);
		// "resource" and "uniteBindStatus" are fixed literals, not read from the activity.
		hashmap.put("resource", "android");
		hashmap.put("uniteType", activity.uniteType);
		hashmap.put("uniteBindStatus", "1");
		hashmap.put("version", activity.smsVersion);
		hashmap.put("activityCode", activity.activityCode);
		return hashmap;
	}

	@Override
	public void requestSuccess(Object obj) {
		activity.dismissLoadingDialog();
		bean = (JointLoginBean) obj;
		if (bean != null) {
			// Only result "0" counts as success. Any other code shows bean.getMessage() in a
			// dialog.
			if ("0".equals(bean.getResult())) {
				activity.registSuccess(bean);
			} else {
				Utils.showDialog(activity, bean.getMessage());
			}
		}
	}

	@Override
	public Object getModel() {
		// A new JointLoginBean, also kept in bean, receives each reply.
		bean = new JointLoginBean();
		return bean;
	}

}
