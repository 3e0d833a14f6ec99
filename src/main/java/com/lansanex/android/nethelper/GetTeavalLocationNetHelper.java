/*
 * Looks up nearby hotels from Deal/Nearby_hotel for the given coordinates and reports them to a
 * TravelServiceFragment passed in separately from the Activity. The caller sets latitude and
 * longitude through the setters before the request is built. getModel creates the
 * NearestHotelCoordinates bean the reply is cast to. requestSuccess closes the fragment's progress
 * dialog and routes on the bean's result code.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.lansanex.android.activity.TravelServiceFragment;
import com.lansanex.android.bean.NearestHotelCoordinates;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.Utils;

import java.util.HashMap;

/**
 * 获取附近门店
 */
public class GetTeavalLocationNetHelper extends GreenTreeNetHelper {

	private TravelServiceFragment travalCenter;

	private NearestHotelCoordinates bean;

	/**
	 * 当前位置纬度
	 */
	private double MyLatitude;

	/**
	 * 当前位置经度
	 */
	private double MyLongitude;

	public void setMyLatitude(double myLatitude) {
		MyLatitude = myLatitude;
	}

	public void setMyLongitude(double myLongitude) {
		MyLongitude = myLongitude;
	}

	public GetTeavalLocationNetHelper(HeaderInterface avHeader,
                                      Activity context, TravelServiceFragment travalCenter) {
		super(avHeader, context);
		// The fragment, not the Activity, receives the callbacks; the context goes only to the
		// superclass.
		this.travalCenter = travalCenter;
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> prams = new HashMap<String, String>();
		try {
			// Coordinates become decimal text through concatenation, so 31.23 becomes "31.23", and
			// unset fields are sent as "0.0".
			prams.put("latitude", MyLatitude + "");
			prams.put("longitude", MyLongitude + "");
			// range is always sent as the fixed text "2".
			prams.put("range", "2");
		} catch (Exception e) {
			e.printStackTrace();
		}

		return prams;
	}

	@Override
	public String initServerUrl() {
		return Constans.NEWURL + "Deal/Nearby_hotel";
	}

	@Override
	public Object getModel() {
		bean = new NearestHotelCoordinates();
		return bean;
	}

	@Override
	public void requestSuccess(Object o) {
		travalCenter.cancelPrcessDialog();
		bean = (NearestHotelCoordinates) o;
		if (bean != null) {
			if ("0".equals(bean.getResult())) {
				travalCenter.getNearestHotelCoordinateSuccess(bean);
			} else {
				// The failure dialog uses showDialogFinish on the inherited activity field, not
				// the fragment.
				Utils.showDialogFinish(activity, bean.getMessage());// 获取附近门店坐标失败
			}
		}
	}
}
