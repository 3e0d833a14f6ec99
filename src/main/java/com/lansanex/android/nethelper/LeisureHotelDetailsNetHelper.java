/*
 * Fetches leisure hotel details from LeisureRoom/getLeisureHotelDetailNew using the hotelId,
 * startDate and flag set by the caller and the current user id from LoginState. The reply fills
 * the LeisureHotelDetailBean from getModel and is passed unchanged to
 * LeisureHotelDetailsActivity.onResponse. Unlike the other helpers here, it closes no loading
 * dialog.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.lansanex.android.activity.LeisureHotelDetailsActivity;
import com.lansanex.android.bean.LeisureHotelDetailBean;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.LoginState;

import java.util.HashMap;

public class LeisureHotelDetailsNetHelper extends GreenTreeNetHelper {

	
	private String hotelId = "";
	private String startDate = "";
	private String flag = "";
	
	private Activity activity;

	public LeisureHotelDetailsNetHelper(HeaderInterface hinterface,
			Activity activity) {
		super(hinterface, activity);
		this.activity = activity;
	}
	
	@Override
	public String initServerUrl() {

		return Constans.NEWURL + "LeisureRoom/getLeisureHotelDetailNew";
	}

	@Override
	public HashMap<String, String> initParameter() {

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("hotelId", hotelId);
		params.put("userId", LoginState.getUserId(activity));
		// Slashes are replaced with dashes, so a date set in the form yyyy/MM/dd is sent as
		// yyyy-MM-dd; the default empty string is sent as empty.
		params.put("startDate", startDate.replace("/", "-"));
		params.put("flag", flag);
		
		return params;
	}

	@Override
	public void requestSuccess(Object obj) {
		((LeisureHotelDetailsActivity)activity).onResponse((LeisureHotelDetailBean)obj);
	}

	@Override
	public Object getModel() {
		return new LeisureHotelDetailBean();
	}

	public void setHotelId(String hotelId) {
		this.hotelId = hotelId;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}
	

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag ;
	}


	@Override
	public Object initParser() {
		return null;
	}
	
}
