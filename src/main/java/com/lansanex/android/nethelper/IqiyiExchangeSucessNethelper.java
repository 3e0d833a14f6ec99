/*
 * Sends the exchange request for the logged-in user and a card type, then passes the ExchangeBean
 * reply to KexchangeActivity. If no bean arrives, it shows a failure dialog. The constructor casts
 * the activity to KexchangeActivity, so only that screen can create it. Apart from the endpoint
 * path and the reply type, the request is built the same way as the exchange check.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.lansanex.android.activity.KexchangeActivity;
import com.lansanex.android.bean.ExchangeBean;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.DesEncrypt;
import com.lansanex.android.common.LoginState;
import com.lansanex.android.common.Utils;

import java.util.HashMap;

public class IqiyiExchangeSucessNethelper extends GreenTreeNetHelper {
	private KexchangeActivity activity;
	private ExchangeBean bean;
	private String cardNo;
	private String cardType;

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}
	public IqiyiExchangeSucessNethelper(HeaderInterface headers, Activity context2) {
		super(headers, context2);
		activity = (KexchangeActivity) context2;
	}

	@Override
	public String initServerUrl() {
		// This endpoint differs from the check request only by its path, joined to the NEWURL
		// base.
		String url = "User/ExchangeIqiyiVipByKb";
		url = Constans.NEWURL + url;
		return url;
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> params = new HashMap<String, String>();
		try {
			// The "cardNo" parameter is filled from the encrypted LoginState user id. If either
			// encrypt call throws, the map is returned without the remaining entries.
			params.put("cardNo", DesEncrypt.encrypt(LoginState.getUserId(activity)));
			params.put("cardType", DesEncrypt.encrypt(cardType));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return params;
	};

	@Override
	public void requestSuccess(Object obj) {
		// The dialog is dismissed first, so it closes whether or not the reply parsed.
		activity.dismissLoadingDialog();
		bean = (ExchangeBean) obj;
		if (bean != null) {
			activity.succesiqiyichange(bean);
		} else {
			// A null reply shows the same "兑换失败" dialog as the check request.
			Utils.showDialog(activity, "兑换失败");
		}
	}

	@Override
	public Object getModel() {
		return new ExchangeBean();
	}
	


}
