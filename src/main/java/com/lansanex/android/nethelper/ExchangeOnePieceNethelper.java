/*
 * Asks the server for a redeem code for the logged-in user, sending the DES-encrypted user id as
 * cardNo. The ConvertMessageBean reply goes straight to KexchangeActivity.onResponse after the
 * loading dialog closes.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.lansanex.android.activity.KexchangeActivity;
import com.lansanex.android.bean.ConvertMessageBean;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.DesEncrypt;
import com.lansanex.android.common.LoginState;

import java.util.HashMap;

public class ExchangeOnePieceNethelper extends GreenTreeNetHelper {
	private KexchangeActivity activity;
	public ExchangeOnePieceNethelper(HeaderInterface headers, Activity mActivtiy) {
		super(headers, mActivtiy);
		activity = (KexchangeActivity) mActivtiy;
	}

	@Override
	public Object getModel() {
		return new ConvertMessageBean();
	}

	@Override
	public String initServerUrl() {
		return Constans.NEWURL+"User/GetLaiyifenRedeemCode";
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> params = new HashMap<String, String> ();
		try {
			// If encryption throws, the trace is printed and the request goes out with an empty
			// parameter map.
			params.put("cardNo", DesEncrypt.encrypt((LoginState.getUserId(activity))));
		}catch (Exception e){
			e.printStackTrace();
		}
		return params;
	}

	@Override
	public void requestSuccess(Object arg0) {
		activity.dismissLoadingDialog();
		bean = (ConvertMessageBean) arg0;
		// No null or result check is done here, so onResponse has to handle a null bean and every
		// result code itself.
		activity.onResponse((ConvertMessageBean) arg0);
	}
	private ConvertMessageBean bean;
	

	@Override
	public Object initParser() {
		return null;
	}

}
