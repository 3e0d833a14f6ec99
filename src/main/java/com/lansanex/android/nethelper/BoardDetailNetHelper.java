/*
 * Fetches meeting-room data for one hotel and date range from MeetRoom/GetMeetRoomList and hands
 * the BoardHotelDetailBean reply to BoardroomHotelDetailActivity.onResponse. The hotel ID and
 * dates default to empty strings and are sent under the server's names hotelCode, arriveTime and
 * departureTime, with the user ID taken from LoginState.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.lansanex.android.activity.BoardroomHotelDetailActivity;
import com.lansanex.android.bean.BoardHotelDetailBean;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.LoginState;

import java.util.HashMap;

public class BoardDetailNetHelper extends GreenTreeNetHelper {
	private String hotelId = "";
	private String startDate = "";
	private String endDate = "";
	private Activity activity;

	public BoardDetailNetHelper(
			HeaderInterface mHeaderInterface,
			Activity activity) {
		super(mHeaderInterface, activity);
		this.activity = activity;
	}

	@Override
	public String initServerUrl() {
		return Constans.NEWURL+"MeetRoom/GetMeetRoomList";
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> hashmap = new HashMap<String, String>();

		hashmap.put("hotelCode", hotelId);
		hashmap.put("userId", LoginState.getUserId(activity));
		hashmap.put("arriveTime", startDate);
		hashmap.put("departureTime", endDate);
		return hashmap;
	}

	/**
	 * No loading dialog is dismissed here, and the reply is cast and passed on without a null
	 * check.
	 */
	@Override
	public void requestSuccess(Object arg0) {
		((BoardroomHotelDetailActivity) activity)
				.onResponse((BoardHotelDetailBean) arg0);
	}

	@Override
	public Object getModel() {
		return new BoardHotelDetailBean();
	}

	public void setHotelId(String hotelId) {
		this.hotelId = hotelId;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	@Override
	public Object initParser() {
		return null;
	}

}
