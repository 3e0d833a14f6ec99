/*
 * Looks up a city ID from a country name and a city name. The caller sets both names first;
 * initParameter sends them to City/GetCityIDbyName under the keys "county" and "city". getModel
 * supplies a fresh CityIdBean, and requestSuccess casts the object it receives to CityIdBean and
 * passes it to the hotel map screen.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.lansanex.android.activity.TvGreentreeHotelMapActivity;
import com.lansanex.android.bean.CityIdBean;
import com.lansanex.android.common.Constans;

import java.util.HashMap;

public class GetMapCityIdandCity extends GreenTreeNetHelper {
	private TvGreentreeHotelMapActivity activity;
	private CityIdBean bean;
	public GetMapCityIdandCity(HeaderInterface headers, Activity activity) {
		super(headers, activity);
		
		// This cast ties the helper to TvGreentreeHotelMapActivity, so building it with any other
		// activity throws ClassCastException.
		this.activity=(TvGreentreeHotelMapActivity) activity;
	}

	@Override
	public String initServerUrl() {
		String url = Constans.NEWURL + "City/GetCityIDbyName";
		return url;
		
	}
	private String countryname;
	private String cityname;

	public void setCityname(String cityname) {
		this.cityname = cityname;
	}

	public void setCountryname(String countryname) {
		this.countryname = countryname;
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> params = new HashMap<String, String>();
		
		// A name that was never set goes into the map as a null value, because HashMap accepts
		// nulls.
		params.put("county", countryname);
		params.put("city", cityname);
		
		return params;
	}

	@Override
	public void requestSuccess(Object obj) {
	bean= (CityIdBean) obj;
	
	activity.getcityidsuccess(bean);
		
	}
	@Override
	public Object getModel() {
		bean = new CityIdBean();
		return bean;
		
	}



}
