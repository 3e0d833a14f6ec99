/*
 * Sends the city ID held in CityState to Search/GetXZQclass for GreentreeHotelListActivity and
 * routes the ZoneBean reply by its result code. Result "0" calls getDataSuccess, and anything else
 * shows the server message.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.lansanex.android.activity.GreentreeHotelListActivity;
import com.lansanex.android.bean.ZoneBean;
import com.lansanex.android.common.CityState;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.Utils;

import java.util.HashMap;

public class GetCountryHelper extends GreenTreeNetHelper{
	private GreentreeHotelListActivity activity;
	private ZoneBean bean;
	public GetCountryHelper(HeaderInterface callback, Activity activity) {
		super(callback, activity);
		// Casting at construction means only a GreentreeHotelListActivity can own this helper; any
		// other type throws immediately.
		this.activity=(GreentreeHotelListActivity) activity;
	}

	@Override
	public String initServerUrl() {
		return Constans.NEWURL + "Search/GetXZQclass";
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("cityId", CityState.getCityId(activity));
		return params;
	}
	@Override
	public void requestSuccess(Object response) {
		activity.dismissLoadingDialog();
			bean = (ZoneBean) response;
			// When the response is null, the method only closes the loading dialog.
			if (bean != null) {
				if("0".equals(bean.getResult())){
					activity.getDataSuccess(bean);
				}else{
					Utils.showDialog(activity, bean.getMessage());
				}
			}
	}
	
	@Override
	public Object getModel() {
		bean = new ZoneBean();
		return bean;
	}

}
