/*
 * Loads one meeting room's detail. Callers set the hotel code and room type, and the constructor
 * records a list position. The response bean is passed unchecked, together with that position, to
 * BoardroomHotelDetailActivity.myResponse.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.lansanex.android.activity.BoardroomHotelDetailActivity;
import com.lansanex.android.bean.BoardDescripeBean;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.LoginState;

import java.util.HashMap;

public class GetBoardDescripeHelper extends GreenTreeNetHelper {
	private  Activity activity ;
	/**
	 * Both fields start as empty strings, so if the setters are never called the map holds those
	 * values rather than null.
	 */
	private String strHotelCode="" ,RoomType="";
	/**
	 * This value is handed back with the response, so the activity receives the index given when
	 * this helper was built.
	 */
	private int position;

	public GetBoardDescripeHelper(HeaderInterface callback, Activity activity,int position) {
		super(callback, activity);

		this.activity = activity;
		this.position = position;
	}

	@Override
	public String initServerUrl() {
		return Constans.NEWURL + "MeetRoom/GetMeetRoomDetail";
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("hotelCode", strHotelCode);
		params.put("mrno", RoomType);
		// userId is added only for a logged-in user; otherwise the key is absent from the map.
		if(LoginState.isLogin(activity)) {
			params.put("userId", LoginState.getUserId(activity));
		}
		return params;
	}
	/**
	 * There is no null or result check here, so judging a null or failed response is left to
	 * myResponse.
	 */
	@Override
	public void requestSuccess(Object response) {
		((BoardroomHotelDetailActivity) activity).myResponse((BoardDescripeBean) response, position);
	}
	@Override
	public Object getModel() {
		return new BoardDescripeBean();
	}

	@Override
	public Object initParser() {
		return null;
	}

	public void setStrHotelCode(String strHotelCode){
		this.strHotelCode = strHotelCode;
	}
	public void setRoomType(String RoomType){
		this.RoomType = RoomType;
	}
}
