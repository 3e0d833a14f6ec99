/*
 * Fetches the hot point classification list for the current city for the hotel map screen, which
 * also receives district data from the nearby-country helper through a different callback. Only
 * the city id is sent. requestSuccess closes the loading dialog and forwards a result "0" bean to
 * getHotDataSuccess, or otherwise shows the server message.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.lansanex.android.activity.TvGreentreeHotelMapActivity;
import com.lansanex.android.bean.HotPointBean;
import com.lansanex.android.common.CityState;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.Utils;

import java.util.HashMap;

public class GetHotPointNearByHelper extends GreenTreeNetHelper {
 
	private HotPointBean bean;

	private TvGreentreeHotelMapActivity activity;

	public GetHotPointNearByHelper(HeaderInterface headInterface, Activity activity) {
		super(headInterface, activity);
		this.activity = (TvGreentreeHotelMapActivity) activity;
	}

	@Override
	public String initServerUrl() {
		return Constans.NEWURL + "Search/GetHotPointClass";
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("cityId",CityState.getCityId(activity));
		return param;
	}

	@Override
	public void requestSuccess(Object obj) {
		activity.dismissLoadingDialog();
		bean = (HotPointBean) obj;
		// When the response object is null, the dialog still closes but neither the callback nor a
		// message runs.
		if (bean != null) {
			if ("0".equals(bean.getResult())) {
				activity.getHotDataSuccess(bean);
			} else {
				Utils.showDialog(activity, bean.getMessage());
			}
		}
	}

	@Override
	public Object getModel() {
		bean = new HotPointBean();
		return bean;
	}

	@Override
	public Object initParser() {
		return null;
	}
	

}
