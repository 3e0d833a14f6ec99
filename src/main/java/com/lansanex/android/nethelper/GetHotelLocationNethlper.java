/*
 * Looks up hotels near a given position for the order details screen. Callers set the latitude and
 * longitude before the request is built, and initParameter sends both as text together with a
 * fixed range of 2. requestSuccess closes the loading dialog and passes a result "0" bean to
 * getNearestHotelCoordinateSuccess.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.lansanex.android.activity.OrderDetailsActivity;
import com.lansanex.android.bean.NearestHotelCoordinates;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.Utils;

import java.util.HashMap;

/**
 * 邻近功能，获取附近
 *
 */
public class GetHotelLocationNethlper extends GreenTreeNetHelper {

	private NearestHotelCoordinates bean;
	/**
	 * Defaults to 0.0 when the setter is never called, and is then sent as "0.0"; the same holds
	 * for the longitude.
	 */
	private double MyLatitude;	//我的纬度
	private double MyLongitude;	//我的经度
	private OrderDetailsActivity activity;

	public void setMyLatitude(double myLatitude) {
		MyLatitude = myLatitude;
	}

	public void setMyLongitude(double myLongitude) {
		MyLongitude = myLongitude;
	}

	public GetHotelLocationNethlper(HeaderInterface headInterface, Activity activity) {
		super(headInterface, activity);
		this.activity = (OrderDetailsActivity) activity;
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> hashmap = new HashMap<String, String>();
		try {
			hashmap.put("latitude", MyLatitude + "");  //纬度
			hashmap.put("longitude",MyLongitude+""); //经度
			hashmap.put("range",2+""); //范围
		} catch (Exception e) {
			e.printStackTrace();
		}
		return hashmap;
	}

	@Override
	public String initServerUrl() {
		return Constans.NEWURL+ "Deal/Nearby_hotel";
	}

	@Override
	public Object getModel() {
		bean = new NearestHotelCoordinates();
		return bean;
	}

	@Override
	public void requestSuccess(Object obj) {
		activity.dismissLoadingDialog();
		bean = (NearestHotelCoordinates) obj;
		if (bean != null) {
			if ("0".equals(bean.getResult())) {
				activity.getNearestHotelCoordinateSuccess(bean);
			} else {
				// A failure here goes through showDialogFinish rather than the showDialog used by
				// the other helpers.
				Utils.showDialogFinish(activity, bean.getMessage());
			}
		}
	}
}
