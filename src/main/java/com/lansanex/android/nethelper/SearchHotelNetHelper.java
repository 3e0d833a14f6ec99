/*
 * Builds the hotel-list search request for GreentreeHotelListActivity. Callers fill the filter
 * fields through the setters, and initParameter copies them into a string map under the server's
 * parameter names. requestSuccess casts the reply to SearchHotelBean and passes it to the
 * activity. Fields keep their values between requests, so the same helper can page by changing
 * pageindex and building the request again.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.lansanex.android.activity.GreentreeHotelListActivity;
import com.lansanex.android.bean.SearchHotelBean;
import com.lansanex.android.common.Constans;

import java.util.HashMap;

//搜索页
public class SearchHotelNetHelper extends GreenTreeNetHelper {

	/**
	 * Must be a GreentreeHotelListActivity, because requestSuccess casts it to that type; any
	 * other activity fails with ClassCastException when the first response arrives.
	 */
	private Activity activity;
	//参数
	private String cityId;
	private String checkintime;
	private String days;
	private int ordertype;
	/**
	 * Sent exactly as stored, so a caller that never calls setPagesize asks for pages of "10".
	 */
	private String pagesize = "10";//每页大小，默认10
	/**
	 * Kept as an int and turned into text by concatenation in initParameter, e.g. 3 becomes "3";
	 * if never set it goes out as "0".
	 */
	private int pageindex;

	/**
	 * The "" defaults on the optional filters mean an unset filter is sent as an empty value
	 * rather than null, though a setter can still store null.
	 */
	private String longitude = "";//  (nullable = true)地址的经度
	private String latitude = "";//  (nullable = true)地址的纬度
	private String brandtype = "";//  (nullable = true)销售品牌
	private String sort ="";//  (nullable = true)排序参数
	private String divisionId ="";//  (nullable = true)行政区域(分类)
	private String activityid ="";//  (nullable = true)活动Id
	private String hotPointId ="";//  (nullable = true)热点id
	private String hotelFacility ="";//  (nullable = true)设施
	private String hotelcode ="";//  (nullable = true)酒店的code：hotelcode
	private String keysearchjson ="";//  (nullable = true)关键字组合
	private String hotelDistance ="";//距离
	private String sourceType ="";
	private String keyword;
	
		   //标签
		private String labeljson="";

    //设置标签
	
	public void setLabeljson(String labeljson) {
		this.labeljson = labeljson;
	}
	@Override
	public String initServerUrl() {
		// The endpoint is the shared NEWURL base plus "Search/GetHotelList", the same path the
		// leisure helper uses.
		return Constans.NEWURL + "Search" + "/" + "GetHotelList";
	}

	@Override
	public HashMap<String, String> initParameter() {
		// Several keys differ from the field names: brandtype goes out as "brandjson", sort as
		// "hotelSortRule", divisionId as "XZId", activityid as "activityJson", hotelFacility as
		// "facilityjson" and keysearchjson as "keySearchJson", so renaming a field must not change
		// its key; ordertype and keyword are not sent.
		HashMap<String, String> param = new HashMap<String, String>();
		// cityId, checkintime and days have no default, so if their setters were not called
		// HashMap stores null for them.
		param.put("cityId", cityId);
		param.put("checkintime", checkintime);
		param.put("days", days);
		param.put("pagesize", pagesize);
		param.put("pageindex", pageindex+"");
		if("" == longitude)
			param.put("strLng", "");
		else
			param.put("strLng", longitude+"");
		if("" == latitude)
			param.put("strLat", "");
		else
			param.put("strLat", latitude+"");
		param.put("brandjson", brandtype);
		param.put("hotelSortRule", sort);
		param.put("XZId", divisionId);
		param.put("hotPointId", hotPointId);
		param.put("hotelcode", hotelcode);
		param.put("activityJson", activityid);
		param.put("facilityjson", hotelFacility);
		param.put("hotelDistance", hotelDistance);
		param.put("sourceType", sourceType);
		param.put("keySearchJson", keysearchjson);
		param.put("labeljson", labeljson);
		return param;
	}
	
	@Override
	public Object initParser() {
		return null;
	}
	
	/**
	 * Keeps its own reference to the activity as well as passing it to the superclass, because
	 * requestSuccess needs it to deliver the result.
	 */
	public SearchHotelNetHelper(HeaderInterface headerInterface, Activity activity) {
		super(headerInterface, activity);
		this.activity = activity;
	}
	
	/**
	 * The reply is cast to SearchHotelBean, the same type getModel creates, before it is handed to
	 * the activity's onResponse.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void requestSuccess(Object data) {
		((GreentreeHotelListActivity)activity).onResponse((SearchHotelBean)data);
	}

	@Override
	public Object getModel() {
		// A new bean is returned on every call rather than a shared instance.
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
	/**
	 * Sent as given, so the caller decides where counting starts; unset, this helper sends 0.
	 */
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
