/*
 * Fetches a room description from Hotel/HoteldeDescription, sending strHotelCode, RoomType and
 * IsHealthyRoom. It hands the resulting RoomDescripeBean, together with the position given at
 * construction, to a hotel detail screen's myResponse. The type value picks which screen: 1, the
 * default, means HotelDetailsActivity, and 6 means NightHotelDetailActivity.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.lansanex.android.activity.HotelDetailsActivity;
import com.lansanex.android.activity.NightHotelDetailActivity;
import com.lansanex.android.bean.RoomDescripeBean;
import com.lansanex.android.common.Constans;

import java.util.HashMap;

public class GetRoomDescripeHelper  extends GreenTreeNetHelper{
	private Activity activity;
	/**
	 * These string parameters start as empty strings, so any left unset are sent as "" rather than
	 * null.
	 */
	private String strHotelCode="";
	private String RoomType="";
	private int type=1;
	private String IsHealthyRoom="";
	/**
	 * Fixed at construction and passed back unchanged to myResponse along with each result.
	 */
	private int position;
		
	public GetRoomDescripeHelper(HeaderInterface headers, Activity activity,int position){
		super(headers,activity);
		this.activity=activity;
		this.position=position;
	}
	
	public void setType(int type){
		this.type=type;
	}
	
	@Override
	public String initServerUrl() {
		String url=Constans.NEWURL +"Hotel/HoteldeDescription";
		return url;
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String>params=new HashMap<String, String>();
		params.put("strHotelCode", strHotelCode);
		params.put("RoomType", RoomType);
		params.put("IsHealthyRoom", IsHealthyRoom);
		return params;
	}

	@Override
	public void requestSuccess(Object obj) {
		// Any type other than 1 or 6 drops the reply with no callback. A type that does not match
		// the activity's class throws ClassCastException.
		if(type==1)
			((HotelDetailsActivity)activity).myResponse((RoomDescripeBean)obj, position);
		else if(type==6)
			((NightHotelDetailActivity)activity).myResponse((RoomDescripeBean)obj, position);
		
	}

	@Override
	public Object getModel() {
		return new RoomDescripeBean();
	}

	public void setStrHotelCode(String strHotelCode) {
		this.strHotelCode = strHotelCode;
	}

	public void setRoomType(String roomType) {
		RoomType = roomType;
	}

	public String getIsHealthyRoom() {
		return IsHealthyRoom;
	}

	public void setIsHealthyRoom(String isHealthyRoom) {
		IsHealthyRoom = isHealthyRoom;
	}

	@Override
	public Object initParser() {
		return null;
	}

}
