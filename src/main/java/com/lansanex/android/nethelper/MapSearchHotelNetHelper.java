/*
 * Requests a page of hotels from Search/GetHotelList for HotelListMapActivity and passes the
 * resulting SearchHotelBean to its onResponse. Before the request, the caller sets the city,
 * dates, paging, coordinates and filter JSON strings through setters. initParameter copies each of
 * these into the map under the server's key names. No loading dialog is closed here, and the reply
 * is handed on without checking its result.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.lansanex.android.activity.HotelListMapActivity;
import com.lansanex.android.bean.SearchHotelBean;
import com.lansanex.android.common.Constans;

import java.util.HashMap;

public class MapSearchHotelNetHelper extends GreenTreeNetHelper {

	/**
	 * pagesize defaults to "10"; the other string filters stay null until they are set.
	 */
	private String cityId, checkintime, days, pagesize = "10", keyword,
			sort,sourceType;
	/**
	 * pageindex is an int that is turned into a string when the parameters are built, so it is
	 * sent as "0" if never set.
	 */
	private int pageindex, ordertype;
	private Activity activity;
	/**
	 * The coordinates start as empty strings, so a search with no location sends empty strLng and
	 * strLat.
	 */
	private String longitude = "";
	private String latitude = "";
	private String divisionId, hotelcode, brandtype, hotPointId, activityid,
			hotelFacility,keysearchjson,hotelDistance;

	public MapSearchHotelNetHelper(HeaderInterface hinterface, Activity activity) {
		super(hinterface, activity);
		this.activity = activity;
	}

	@Override
	public String initServerUrl() {
		return Constans.NEWURL + "Search/GetHotelList";
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("cityId", cityId);
		params.put("checkintime", checkintime);
		params.put("days", days);
		params.put("pagesize", pagesize);
		params.put("pageindex", pageindex+"");
		if ("" == longitude) {
			params.put("strLng", "");
		} else {
			params.put("strLng", longitude + "");
		}
		if ("" == latitude) {
			params.put("strLat", "");
		} else {
			params.put("strLat", latitude + "");
		}
		// Several parameter names differ from their fields: brandtype is sent as brandjson, sort
		// as hotelSortRule, divisionId as XZId, activityid as activityJson, hotelFacility as
		// facilityjson and keysearchjson as keySearchJson.
		params.put("brandjson", brandtype);
		params.put("hotelSortRule", sort);
		params.put("XZId", divisionId);
		params.put("hotPointId", hotPointId);
		params.put("hotelcode", hotelcode);
		params.put("activityJson", activityid);
		params.put("facilityjson", hotelFacility);
		params.put("hotelDistance", hotelDistance);
		params.put("sourceType", sourceType);	
		params.put("keySearchJson", keysearchjson);	
		return params;
	}

	@Override
	public void requestSuccess(Object obj) {
		((HotelListMapActivity)activity).onResponse((SearchHotelBean) obj);
	}

	@Override
	public Object getModel() {
		return new SearchHotelBean();
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public void setCheckintime(String checkintime) {
		this.checkintime = checkintime;
	}

	public void setDays(String days) {
		this.days = days;
	}

	public void setOrdertype(int ordertype) {
		this.ordertype = ordertype;
	}

	public void setPagesize(String pagesize) {
		this.pagesize = pagesize;
	}

	public void setPageindex(int pageindex) {
		this.pageindex = pageindex;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	@Override
	public Object initParser() {
		return null;
	}

	public void setDivisionId(String divisionId) {
		this.divisionId = divisionId;
	}

	public void setHotelcode(String hotelcode) {
		this.hotelcode = hotelcode;
	}

	public void setHotPointId(String hotPointId) {
		this.hotPointId = hotPointId;
	}

	public void setSort(String sort) {
		this.sort = sort;
	}

	public void setActivityid(String activityid) {
		this.activityid = activityid;
	}

	public void setHotelFacility(String hotelFacility) {
		this.hotelFacility = hotelFacility;
	}

	public void setBrandtype(String brandtype) {
		this.brandtype = brandtype;
	}
	public void setKeysearchjson(String keysearchjson) {
		this.keysearchjson = keysearchjson;
	}
	public void setHotelDistance(String hotelDistance) {
		this.hotelDistance = hotelDistance;
	}

	public void setSourceType(String sourceType) {
		this.sourceType = sourceType;
	}
	
}
