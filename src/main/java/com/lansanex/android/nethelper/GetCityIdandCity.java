/*
 * Performs the city-ID lookup for HotelSelectedActivity. The names set through the two setters go
 * to City/GetCityIDbyName, and the resulting CityIdBean goes straight to getcityidsuccess.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.lansanex.android.activity.HotelSelectedActivity;
import com.lansanex.android.bean.CityIdBean;
import com.lansanex.android.common.Constans;

import java.util.HashMap;

public class GetCityIdandCity extends GreenTreeNetHelper{
	private HotelSelectedActivity activity;
	private CityIdBean bean;
	private String cityname,countryname;
	public void setCityname(String cityname) {
		this.cityname = cityname;
	}

	public void setCountryname(String countryname) {
		this.countryname = countryname;
	}

	public GetCityIdandCity(HeaderInterface callback, Activity activity) {
		super(callback, activity);
		this.activity=(HotelSelectedActivity) activity;
	}

	@Override
	public String initServerUrl() {
		return Constans.NEWURL + "City/GetCityIDbyName";
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> params = new HashMap<String, String>();
		// Names that were never set are sent as null values, since HashMap permits them, so both
		// should be set before the parameters are built.
		params.put("county", countryname);
		params.put("city", cityname);
		return params;
	}
	@Override
	public void requestSuccess(Object response) {
		// There is no result or null check here; deciding whether the lookup succeeded is left to
		// the activity.
		bean=(CityIdBean) response;
		activity.getcityidsuccess(bean);
	}
	
	@Override
	public Object getModel() {
		bean = new CityIdBean();
		return bean;
	}

}
