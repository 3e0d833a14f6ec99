/*
 * Sends the profile fields held by BasicInforActivity to the server and routes the reply back to
 * that activity. The constructor casts the given Activity to BasicInforActivity, so any other
 * activity type fails there with a ClassCastException. initParameter reads the activity's public
 * fields at the moment it is called, and requestSuccess casts its argument to LoginBean, the type
 * getModel creates.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.lansanex.android.R;
import com.lansanex.android.activity.BasicInforActivity;
import com.lansanex.android.bean.LoginBean;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.Utils;

import java.util.HashMap;

/**
 * 个人资料
 */
public class BasicInfoHelper extends GreenTreeNetHelper {

	private BasicInforActivity activity;
	private LoginBean bean;
	public BasicInfoHelper(HeaderInterface callBack, Activity act) {
		super(callBack, act);
		activity = (BasicInforActivity) act;
	}

	@Override
	public String initServerUrl() {

		// The endpoint path comes from a string resource appended to Constans.NEWURL, so changing
		// the resource changes the target without touching this class.
		return Constans.NEWURL + activity.getString(R.string.basicinfo_url);
		
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> hashmap = new HashMap<String, String>();

		// 用户编号
		hashmap.put("userId", activity.userID);
		 // 姓名
		 hashmap.put("name", activity.name);
		 // 性别
		 hashmap.put("sex", activity.sex);
		 // 身份证号
		 hashmap.put("idCard", activity.idCard);
		 // 电话
		 hashmap.put("phone", activity.phone);
		 // 邮箱
		 hashmap.put("email", activity.email);
		return hashmap;
	}

	@Override
	public Object initParser() {

		return null;
	}

	@Override
	public void requestSuccess(Object arg0) {
		activity.dismissLoadingDialog();
		bean = (LoginBean) arg0;
		if (bean != null) {
			// Result "0" hands the bean to editSuccess, "1101" goes to Utils.isChangedPassword
			// with the server message, and any other code shows that message in a dialog; a null
			// bean only closes the loading dialog.
			if ("0".equals(bean.getResult())) {
				activity.editSuccess(bean);
			}else if ("1101".equals(bean.getResult())) {
				Utils.isChangedPassword(activity, bean.getMessage());
			}
			else {
				Utils.showDialog(activity, bean.getMessage());
			}
		}
	}

	@Override
	public Object getModel() {
		bean =new LoginBean();
		return bean;
	}

}
