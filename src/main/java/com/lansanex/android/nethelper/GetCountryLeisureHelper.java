/*
 * Posts the cityId held by CityState to Search/GetXZQclass for GreentreeLeisureHotelListActivity.
 * A ZoneBean with result "0" goes to getDataSuccess, and any other result shows its message in a
 * dialog.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.lansanex.android.activity.GreentreeLeisureHotelListActivity;
import com.lansanex.android.bean.ZoneBean;
import com.lansanex.android.common.CityState;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.Utils;

import java.util.HashMap;

public class GetCountryLeisureHelper extends GreenTreeNetHelper{
	private GreentreeLeisureHotelListActivity activity;
	private ZoneBean bean;
	public GetCountryLeisureHelper(HeaderInterface callback, Activity activity) {
		super(callback, activity);
		// A wrong activity type fails here with ClassCastException rather than when the reply
		// arrives.
		this.activity=(GreentreeLeisureHotelListActivity) activity;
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
		// The dialog is dismissed before the null and result checks, so no path leaves it open.
		activity.dismissLoadingDialog();
			bean = (ZoneBean) response;
			if (bean != null) {
				if("0".equals(bean.getResult())){
					activity.getDataSuccess(bean);
				}else{
					Utils.showDialog(activity, bean.getMessage());
				}
			}
	}
	
	/**
	 * Creates a fresh ZoneBean on each call and keeps it in the field, which requestSuccess later
	 * overwrites with the cast response.
	 */
	@Override
	public Object getModel() {
		bean = new ZoneBean();
		return bean;
	}

}
