/*
 * Checks for, or performs, an exchange for the logged-in user, depending on interfcaetype. The one
 * flag picks both the endpoint in initServerUrl and the KexchangeActivity callback in
 * requestSuccess: "0" pairs the check path with ishasechange, and "1" pairs the exchange path with
 * successexchange. The flag has to be set before the request starts and stay unchanged until the
 * reply arrives.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.lansanex.android.activity.KexchangeActivity;
import com.lansanex.android.bean.CommonBean;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.DesEncrypt;
import com.lansanex.android.common.LoginState;

import java.util.HashMap;

public class PptvExchangeNethelper extends GreenTreeNetHelper {
	/**
	 * Expected to be "0" or "1"; it is read again when the reply arrives.
	 */
	private String interfcaetype;
	private KexchangeActivity activity;
	private CommonBean bean;

	public void setInterfcaetype(String interfcaetype) {
		this.interfcaetype = interfcaetype;
	}

	public PptvExchangeNethelper(HeaderInterface headers, Activity activity) {
		super(headers, activity);
		this.activity = (KexchangeActivity) activity;
	}

	@Override
	public String initServerUrl() {
		String url = "";
		// Any other value, including null, leaves the path empty, so the URL is Constans.NEWURL
		// alone.
		if ("0".equals(interfcaetype)) {
			url = "User/BoolHasExchangedPPtvVip";
		} else if ("1".equals(interfcaetype)) {
			url = "User/ExchangePPtvVipByKb";
		}

		return Constans.NEWURL + url;
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> params = new HashMap<String, String>();
		try {
			// The card number is the login user id, encrypted; if encryption throws, an empty map
			// is returned.
			params.put("cardNo", DesEncrypt.encrypt(LoginState.getUserId(activity)));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return params;
	}

	@Override
	public void requestSuccess(Object obj) {

		activity.dismissLoadingDialog();
		bean = (CommonBean) obj;
		if (bean != null) {
			// For a flag other than "0" or "1", the reply is dropped after the dialog closes.
			if ("0".equals(interfcaetype)) {
				activity.ishasechange(bean);
			} else if ("1".equals(interfcaetype)) {
				activity.successexchange(bean);
			}
		}

	}

	@Override
	public Object getModel() {
		return new CommonBean();
	}

}
