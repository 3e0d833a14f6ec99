/*
 * Fetches the exchangeable balance count for the logged-in user and delivers it to
 * KexchangeActivity. The user is identified through LoginState rather than any value the caller
 * supplies. getModel creates the KbNumberBean that the success handler later casts. A null reply
 * shows a fixed failure dialog instead of calling the activity.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.lansanex.android.activity.KexchangeActivity;
import com.lansanex.android.bean.KbNumberBean;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.DesEncrypt;
import com.lansanex.android.common.LoginState;
import com.lansanex.android.common.Utils;

import java.util.HashMap;

/**
 * 获取昆宝可兑数目
 * 
 * 
 */
public class GetkbNumberHelper extends GreenTreeNetHelper {
	private String cardNo;
	private KexchangeActivity activity;
	private KbNumberBean bean;

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public GetkbNumberHelper(HeaderInterface headers, Activity activity) {
		super(headers, activity);
		this.activity = (KexchangeActivity) activity;
	}

	@Override
	public String initServerUrl() {

		String url = "User/GetKBBalance";
		return Constans.NEWURL + url;
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> params = new HashMap<String, String>();
		try {
			// The value is the logged-in user id, DES-encrypted. If encryption throws, the
			// exception is only printed and the map goes out without cardNo.
			params.put("cardNo", DesEncrypt.encrypt(LoginState.getUserId(activity)));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return params;
	}

	@Override
	public void requestSuccess(Object obj) {
		super.requestSuccess(obj);
		activity.dismissLoadingDialog();
		bean = (KbNumberBean) obj;
		if (bean != null) {
			activity.getkbsuccess(bean);			
		}else{
			Utils.showDialog(activity, "获取昆宝可兑数目失败");
		}

	}

	@Override
	public Object getModel() {
		bean = new KbNumberBean();
		return bean;
	}

}
