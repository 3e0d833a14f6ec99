/*
 * Fetches hotel tag data for the hotel list screen with an empty parameter map. requestSuccess
 * forwards a bean with result "0" to gethoteltag or otherwise shows the server message, and it
 * does not close a loading dialog.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.lansanex.android.activity.GreentreeHotelListActivity;
import com.lansanex.android.bean.HotelTgBean;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.Utils;

import java.util.HashMap;

/**
 * 酒店标签
 */
public class GetHotelTagNethelper extends GreenTreeNetHelper {
	private HotelTgBean				bean;
	private GreentreeHotelListActivity	activity;

	/**
	 * Takes the list activity type directly, so no cast is needed and the type is checked at
	 * compile time.
	 */
	public GetHotelTagNethelper(HeaderInterface headInterface, GreentreeHotelListActivity activity) {
		super(headInterface, activity);
		this.activity = activity;
	}

	@Override
	public String initServerUrl() { return Constans.NEWURL + "Search/GetAllHotel"; }

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> param = new HashMap<String, String>();
		return param;
	}

	@Override
	public void requestSuccess(Object obj) {
		bean = (HotelTgBean) obj;
		// A null response is ignored without any message.
		if (bean != null) {
			if ("0".equals(bean.getResult())) {
				activity.gethoteltag(bean);
			} else {
				Utils.showDialog(activity, bean.getMessage());
			}
		}
	}

	@Override
	public Object initParser() {
		return null;
	}

	@Override
	public Object getModel() {
		bean = new HotelTgBean();
		return bean;
	}

	public GetHotelTagNethelper(HeaderInterface headInterface, Activity activity) {
		super(headInterface, activity);
	}
	
}
