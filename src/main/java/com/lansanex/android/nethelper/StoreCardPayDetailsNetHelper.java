/*
 * Fetches the payment details of one stored-card trade. The caller sets tradeNo, and the card
 * number comes from LoginState.getUserId for the activity. On success the
 * StoreCardPayDetailActivity's loading dialog is dismissed and the StoreCardPayDetailBean reply is
 * passed to its onResponse.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.lansanex.android.activity.StoreCardPayDetailActivity;
import com.lansanex.android.bean.StoreCardPayDetailBean;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.LoginState;

import java.util.HashMap;

public class StoreCardPayDetailsNetHelper extends GreenTreeNetHelper {

	private Activity activity;
	/**
	 * Null until setTradeNo is called; if it is never called, the map stores null under "tradeNo".
	 */
	private String tradeNo;
	
	public void setTradeNo(String tradeNo) {
		this.tradeNo = tradeNo;
	}

	@Override
	public String initServerUrl() {
		return Constans.NEWURL + "StoredCard" + "/"
				+ "GetStoredCardTradePayDetail";
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> param = new HashMap<String, String>();
		try {
			// The card number is looked up when the parameters are built, so it follows the
			// logged-in user at that moment; if getUserId throws, neither key is added and the map
			// is returned empty.
			param.put("cardno", LoginState.getUserId(activity));
			param.put("tradeNo", tradeNo);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return param;
	}

	public StoreCardPayDetailsNetHelper(HeaderInterface headerInterface,
			Activity activity) {
		super(headerInterface, activity);
		this.activity = activity;
	}

	/**
	 * Both casts need the activity to be a StoreCardPayDetailActivity, and the dialog is closed
	 * before the result is delivered.
	 */
	@SuppressWarnings({ "unchecked", "hiding" })
	@Override
	public void requestSuccess(Object data) {
		((StoreCardPayDetailActivity) activity).dismissLoadingDialog();
		((StoreCardPayDetailActivity) activity)
				.onResponse((StoreCardPayDetailBean) data);
	}

	@Override
	public Object getModel() {
		return new StoreCardPayDetailBean();
	}

}
