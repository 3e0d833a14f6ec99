/*
 * Sends the hotel, room type, check-in date and time, and the logged-in user's id to
 * LeisureRoom/dealLeisureOrder, with each value DES-encrypted. The reply is parsed into the
 * LeisureDealOrderBean from getModel. Once the loading dialog is closed, it is passed to
 * LeisureOrderWriteActivity.dealOrder.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.lansanex.android.activity.LeisureOrderWriteActivity;
import com.lansanex.android.bean.LeisureDealOrderBean;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.DesEncrypt;
import com.lansanex.android.common.LoginState;

import java.util.HashMap;

public class LeisureDealOrderNetHelper extends GreenTreeNetHelper {

	private String userId = "";
	/**
	 * These fields default to empty strings rather than null, so an unset one is passed to
	 * DesEncrypt as an empty value.
	 */
	private String hotelId = "";
	private String roomTypeId = "";
	private String checkinDate = "";
	private String checkinTime = "";
	private Activity activity;
	public LeisureDealOrderNetHelper(HeaderInterface hinterface, Activity activity) {
		super(hinterface, activity);
		this.activity = activity;
	}

	@Override
	public String initServerUrl() {

		return Constans.NEWURL + "LeisureRoom/dealLeisureOrder";
	}

	@Override
	public HashMap<String, String> initParameter() {

		HashMap<String, String> params = new HashMap<String, String>();
		// One catch covers every encryption, so an exception leaves the map holding only the
		// entries added before it.
		try {
			params.put("hotelId", DesEncrypt.encrypt(hotelId));
			// The user id is taken from LoginState each time the parameters are built, not from a
			// setter.
			params.put("userId", DesEncrypt.encrypt(LoginState.getUserId(activity)));
			params.put("roomTypeId", DesEncrypt.encrypt(roomTypeId));
			params.put("checkinDate", DesEncrypt.encrypt(checkinDate));
			params.put("checkinTime", DesEncrypt.encrypt(checkinTime));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return params;
	}

	@Override
	public void requestSuccess(Object obj) {
		((LeisureOrderWriteActivity) activity).dismissLoadingDialog();
		((LeisureOrderWriteActivity) activity).dealOrder((LeisureDealOrderBean) obj);
	}

	@Override
	public Object getModel() {
		return new LeisureDealOrderBean();
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setHotelId(String hotelId) {
		this.hotelId = hotelId;
	}

	public void setRoomTypeId(String roomTypeId) {
		this.roomTypeId = roomTypeId;
	}

	public void setCheckinTime(String checkinTime) {
		this.checkinTime = checkinTime;
	}
	@Override
	public Object initParser() {
		return null;
	}

	public void setCheckinDate(String checkinDate) {
		this.checkinDate = checkinDate;
	}
}
