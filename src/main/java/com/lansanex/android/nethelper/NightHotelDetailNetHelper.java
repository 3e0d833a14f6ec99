/*
 * Requests the details of one night-rate hotel and hands the resulting HotelDetailsBean to
 * NightHotelDetailActivity. initParameter sends hotelId, the logged-in user id from LoginState and
 * flag as plain text. hotelId and flag start as empty strings, so both keys are present even when
 * their setters were never called. getModel supplies the empty bean that requestSuccess casts
 * back.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.lansanex.android.activity.NightHotelDetailActivity;
import com.lansanex.android.bean.HotelDetailsBean;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.LoginState;

import java.util.HashMap;

public class NightHotelDetailNetHelper extends GreenTreeNetHelper {

	/**
	 * Stored as a plain Activity and cast to NightHotelDetailActivity only when a response
	 * arrives, so a different Activity type fails there rather than in the constructor.
	 */
	private Activity activity;
	private String hotelId = "";
	private String activityId = "";
	private String startDate = "";
	private String endDate = "";
	private String flag="";
	public NightHotelDetailNetHelper(HeaderInterface headers, Activity activity) {
		super(headers, activity);
		this.activity = activity;
	}

	@Override
	public String initServerUrl() {
		return Constans.NEWURL + "MorningRoom/getMorningHotelDetail";
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> hashmap = new HashMap<String, String>();
		hashmap.put("hotelId", hotelId);
		hashmap.put("userId", LoginState.getUserId(activity));
		hashmap.put("flag", flag);
		return hashmap;
	}

	@Override
	public Object initParser() {
		return null;
	}

	@Override
	public void requestSuccess(Object obj) {
		((NightHotelDetailActivity) activity).dismissLoadingDialog();
		((NightHotelDetailActivity) activity)
				.onResponse((HotelDetailsBean) obj);
	}

	@Override
	public Object getModel() {
		return new HotelDetailsBean();
	}

	public void setHotelId(String hotelId) {
		this.hotelId = hotelId;
	}

	public void setActivityId(String activityId) {
		this.activityId = activityId;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}
}
