/*
 * Checks for the logged-in user's coupons that expire soon, posting the DES-encrypted user id to
 * Coupons/ExpireSoonCoupon. The ExpiredOverdueBean reply goes unchanged to
 * IndexActivity.onREExpiredResponse. No loading dialog is dismissed here and no result code is
 * checked.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.lansanex.android.activity.IndexActivity;
import com.lansanex.android.bean.ExpiredOverdueBean;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.DesEncrypt;
import com.lansanex.android.common.LoginState;

import java.util.HashMap;

public class ExpiredOverdueNethelper extends GreenTreeNetHelper {
	private IndexActivity activity;
	public ExpiredOverdueNethelper(HeaderInterface headers, Activity mActivtiy) {
		super(headers, mActivtiy);
		activity = (IndexActivity) mActivtiy;
	}

	@Override
	public Object getModel() {
		return new ExpiredOverdueBean();
	}

	@Override
	public String initServerUrl() {
		return Constans.NEWURL+"Coupons/ExpireSoonCoupon";
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String>  params  = new HashMap<String, String>();
		try {
			// The encrypted id is sent under "userId" here, while sibling helpers send it as
			// cardNo; if encryption throws, the map stays empty.
			params.put("userId", DesEncrypt.encrypt((LoginState.getUserId(activity))));
		}catch (Exception e){
			e.printStackTrace();
		}
		return params;
	}

	@Override
	public void requestSuccess(Object arg0) {

		bean = (ExpiredOverdueBean) arg0;

		activity.onREExpiredResponse((ExpiredOverdueBean) arg0);


	}

	@Override
	public Object initParser() {
		return null;
	}
	private ExpiredOverdueBean bean;
}
