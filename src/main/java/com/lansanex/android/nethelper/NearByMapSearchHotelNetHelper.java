/*
 * Searches hotels for the nearby-hotel map screen through Search/GetHotelList. The caller sets the
 * criteria through the setters, and initParameter copies them unencrypted into the request map;
 * criteria that were never set go in as null values. getModel supplies a SearchHotelBean as the
 * response model. The constructor keeps the activity untyped, so the cast to
 * TvNearByHotelMapActivity happens only in requestSuccess, which passes the bean to onResponse.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.lansanex.android.activity.TvNearByHotelMapActivity;
import com.lansanex.android.bean.SearchHotelBean;
import com.lansanex.android.common.Constans;

import java.util.HashMap;

public class NearByMapSearchHotelNetHelper extends GreenTreeNetHelper {
	private String cityId;// 城市ID
	private String checkintime;// 起始日期
	private String days;// 住店天数
	private String hotelcode;
	private String divisionId;
	private String hotPointId;
	private String sort;//排序规则
	private String keysearchjson;//关键字搜索
	private String hotelDistance;//搜索范围
	private String brandtype;//品牌
	/**
	 * Defaults to an empty string, so activityJson is sent empty unless setActivityid is called.
	 */
	private String activityid="";//活动ID
	private String hotelFacility;
	private String sourceType;
	private int ordertype;// 排序类型
	/**
	 * Defaults to "50" results per page; setPagesize replaces it.
	 */
	private String pagesize = "50";// 分页大小
	/**
	 * Defaults to 0, so the first request asks for page index 0 unless setPageindex is called.
	 */
	private int pageindex;// 页索引
	/**
	 * Longitude and latitude default to empty strings and are sent empty when no position is set.
	 */
	private String longitude = "";// 经度
	private String latitude = "";// 纬度

	private Activity activity;

	public NearByMapSearchHotelNetHelper(HeaderInterface headers, Activity activity) {
		super(headers,activity);
		this.activity = activity;
	}

	@Override
	public String initServerUrl() {
		return Constans.NEWURL+"Search/GetHotelList";
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("cityId", cityId);
		params.put("checkintime", checkintime);
		params.put("days", days);
		params.put("pagesize", pagesize);
		// The int index becomes text, for example 3 is sent as "3".
		params.put("pageindex", pageindex+"");

		// Both branches put the coordinate as text; a null longitude reaches the else branch and
		// null+"" sends the four-letter text "null".
		if ("" == longitude) {
			params.put("strLng", "");
		} else {
			params.put("strLng", longitude+"");
		}
		if ("" == latitude) {
			params.put("strLat", "");
		} else {
			params.put("strLat", latitude+"");
		}
		params.put("brandjson", brandtype);
		params.put("hotelSortRule",sort);
		params.put("XZId", divisionId);
		params.put("hotPointId", hotPointId);
		params.put("hotelcode", hotelcode);
		params.put("activityJson",activityid);
		params.put("facilityjson",hotelFacility);
		params.put("hotelDistance",hotelDistance);
		params.put("sourceType",sourceType);
		params.put("keySearchJson",keysearchjson);


		return params;
	}

	@Override
	public Object getModel() {
		return new SearchHotelBean();
	}

	@Override
	public Object initParser() {
		return null;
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

	public void setDivisionId(String divisionId) {
		this.divisionId = divisionId;
	}

	public void setHotelcode(String hotelcode) {
		this.hotelcode = hotelcode;
	}

	public void setHotPointId(String hotPointId) {
		this.hotPointId = hotPointId;
	}
	public void setSort(String key){
		this.sort = key;
	}
	public void setActivityid(String activityid){
		this.activityid = activityid;
	}
	public void setHotelFacility(String hotelFacility){
		this.hotelFacility = hotelFacility;
	}
	public void setBrandtype(String brandtype){
		this.brandtype = brandtype;
	}
	public void setKeysearchjson(String keysearchjson){this.keysearchjson=keysearchjson;}
	public void setHotelDistance(String hotelDistance){
		this.hotelDistance = hotelDistance;
	}
	public void setSourceType(String sourceType){
		this.sourceType = sourceType;
	}

	/**
	 * The cast throws ClassCastException unless the constructor got a TvNearByHotelMapActivity; no
	 * loading dialog is dismissed here.
	 */
	@Override
	public void requestSuccess(Object result) {
		((TvNearByHotelMapActivity)activity).onResponse((SearchHotelBean)result);
	}
}
