/*
 * Sends an exchange check for the logged-in user and a card type, then passes the CommonBean reply
 * to KexchangeActivity. If no bean arrives, it shows a failure dialog instead. The constructor
 * casts the activity to KexchangeActivity, so any other screen makes construction throw
 * ClassCastException.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.lansanex.android.activity.KexchangeActivity;
import com.lansanex.android.bean.CommonBean;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.DesEncrypt;
import com.lansanex.android.common.LoginState;
import com.lansanex.android.common.Utils;

import java.util.HashMap;

public class IqiyiExchangeNethelper extends GreenTreeNetHelper {
	private KexchangeActivity activity;
	private CommonBean bean;
	private String cardNo;
	private String cardType;

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}
	public IqiyiExchangeNethelper(HeaderInterface headers, Activity context2) {
		super(headers, context2);
		activity = (KexchangeActivity) context2;
	}

	@Override
	public String initServerUrl() {
		// The relative path is joined to the NEWURL base on every call.
		String url = "User/BoolExchangeIqiyiVipByKb";
		url = Constans.NEWURL + url;
		return url;
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> params = new HashMap<String, String>();
		try {
			// The value sent as "cardNo" is the encrypted user id from LoginState. If encryption
			// throws here, "cardType" is not added either.
			params.put("cardNo", DesEncrypt.encrypt(LoginState.getUserId(activity)));
			params.put("cardType", DesEncrypt.encrypt(cardType));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return params;
	};

	@Override
	public void requestSuccess(Object obj) {
		// The loading dialog is closed before branching, so it closes on both the success and the
		// failure path.
		activity.dismissLoadingDialog();
		bean = (CommonBean) obj;
		if (bean != null) {
			activity.isiqiyichange(bean);
		} else {
			// A null bean is treated as a failed exchange, and the screen shows "兑换失败".
			Utils.showDialog(activity, "兑换失败");
		}
	}

	@Override
	public Object getModel() {
		return new CommonBean();
	}




}
