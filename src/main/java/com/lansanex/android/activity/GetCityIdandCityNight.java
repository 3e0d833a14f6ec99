/*
 * Looks up a city id by name for NinghtSelectActivity. The caller sets the city and county names,
 * then the request sends them to City/GetCityIDbyName, and the parsed CityIdBean is passed back
 * through getcityidsuccess.
 */
package com.lansanex.android.activity;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.lansanex.android.bean.CityIdBean;
import com.lansanex.android.common.Constans;
import com.lansanex.android.nethelper.GreenTreeNetHelper;

import java.util.HashMap;

/**
 * City id lookup for the early-morning room search. Only a NinghtSelectActivity passes the
 * constructor cast.
 */
public class GetCityIdandCityNight extends GreenTreeNetHelper {
	private NinghtSelectActivity activity;
	private CityIdBean bean;
	private String cityname, countryname;

	public void setCityname(String cityname) {
		this.cityname = cityname;
	}

	public void setCountryname(String countryname) {
		this.countryname = countryname;
	}

	public GetCityIdandCityNight(HeaderInterface callback, Activity activity) {
		super(callback, activity);
		this.activity = (NinghtSelectActivity) activity;
	}

	@Override
	public String initServerUrl() {
		return Constans.NEWURL + "City/GetCityIDbyName";
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> params = new HashMap<String, String>();
		// Both setters must run before the request is built; a name that was never set goes into
		// the map as null.
		params.put("county", countryname);
		params.put("city", cityname);
		return params;
	}

	@Override
	public void requestSuccess(Object response) {
		// No result code is checked here; the bean is handed to the screen as it came.
		bean = (CityIdBean) response;
		activity.getcityidsuccess(bean);
	}

	@Override
	public Object getModel() {
		// Each request gets a fresh, empty bean to fill.
		bean = new CityIdBean();
		return bean;
	}

}
