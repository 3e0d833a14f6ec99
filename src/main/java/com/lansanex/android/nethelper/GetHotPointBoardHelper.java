/*
 * Fetches the hot point classification list for the current city for the boardroom hotel list
 * screen. The request carries only the city id from CityState. requestSuccess closes the loading
 * dialog and forwards a bean with result "0" to getHotDataSuccess, or otherwise shows the server
 * message.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.lansanex.android.activity.BoardroomHotelListActivity;
import com.lansanex.android.bean.HotPointBean;
import com.lansanex.android.common.CityState;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.Utils;

import java.util.HashMap;

public class GetHotPointBoardHelper extends GreenTreeNetHelper {
 
	private HotPointBean bean;

	private BoardroomHotelListActivity activity;

	public GetHotPointBoardHelper(HeaderInterface headInterface, Activity activity) {
		super(headInterface, activity);
		// The Activity must be a BoardroomHotelListActivity, or this cast throws
		// ClassCastException.
		this.activity = (BoardroomHotelListActivity) activity;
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
		// A null bean leaves only the closed dialog; no message appears.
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
