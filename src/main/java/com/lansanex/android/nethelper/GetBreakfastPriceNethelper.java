/*
 * Fetches breakfast prices for a hotel. hotelId comes from setHotelId, and the user id is read
 * from LoginState when the parameters are built. The GetbPriceBean is passed straight to
 * BreakfastActvity.ongetsuccess with no result check.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.lansanex.android.activity.BreakfastActvity;
import com.lansanex.android.bean.GetbPriceBean;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.LoginState;

import java.util.HashMap;

public class GetBreakfastPriceNethelper extends GreenTreeNetHelper {
	private String hotelId, userId;
	private  Activity activity;
	/**
	 * Call this before the parameters are built; otherwise hotelId is null and the HashMap stores
	 * a null value under that key.
	 */
	public void setHotelId(String hotelId) {
		this.hotelId = hotelId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	/**
	 * Taking BreakfastActvity in the signature means the cast in requestSuccess always holds.
	 */
	public GetBreakfastPriceNethelper(HeaderInterface callback,
			BreakfastActvity activity) {
		super(callback, activity);
		
		this.activity=activity;
	}
	@Override
	public String initServerUrl() {
		return Constans.NEWURL + "Hotel/GetHotelBreakfastPrice";
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("hotelId", hotelId);
		params.put("userId", LoginState.getUserId(activity));
		return params;
	}
	@Override
	public void requestSuccess(Object response) {
		((BreakfastActvity)activity).ongetsuccess((GetbPriceBean)response);
	}
	@Override
	public Object getModel() {
		return new GetbPriceBean();
	}
	@Override
	public Object initParser() {
		return null;
	}

}
