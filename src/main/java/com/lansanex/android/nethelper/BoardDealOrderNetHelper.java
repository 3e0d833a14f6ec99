/*
 * Posts a hotel code, room number, time range and extra-charge ID to MeetRoom/GetMeetRoomPay and
 * hands the BoardDealOrderBean reply to BoardOrderWriteActivity.dealOrder. These values default to
 * empty strings and are filled through setters. The user ID comes from LoginState at the moment
 * the parameters are built. setActivity can swap the activity after construction, but
 * requestSuccess still casts it to BoardOrderWriteActivity.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.lansanex.android.activity.BoardOrderWriteActivity;
import com.lansanex.android.bean.BoardDealOrderBean;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.LoginState;

import java.io.IOException;
import java.util.HashMap;

/**
 * 处理订单的信息
 */
public class BoardDealOrderNetHelper extends GreenTreeNetHelper {
	private String hotelCode = "";// 酒店ID
	private String mrno = "";// 会议室编号
	private String startTime = "";// 开始时间
	private String endTime = "";// 结束时间
	private String extraChargeID = "";
	private Activity activity;

	public BoardDealOrderNetHelper(
			HeaderInterface mHeaderInterface,
			Activity activity) {
		super(mHeaderInterface, activity);
		this.activity = activity;
	}

	public void setExtraChargeID(String extraChargeID) {
		this.extraChargeID = extraChargeID;
	}

	/**
	 * The replacement is used both for the LoginState lookup and for the reply. It must be a
	 * BoardOrderWriteActivity by the time a reply arrives, or the cast in requestSuccess throws.
	 */
	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	public void setHotelCode(String hotelCode) {
		this.hotelCode = hotelCode;
	}

	public void setMrno(String mrno) {
		this.mrno = mrno;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	@Override
	public String initServerUrl() {

		return Constans.NEWURL+"MeetRoom/GetMeetRoomPay";
	}

	@Override
	public HashMap<String, String> initParameter() {

		HashMap<String, String> hashmap = new HashMap<String, String>();
		// Any exception while filling the map is printed, and the map is returned holding only the
		// keys added before it.
		try {
			hashmap.put("hotelCode", hotelCode);
			hashmap.put("userId", LoginState.getUserId(activity));
			hashmap.put("mrno", mrno);
			hashmap.put("startTime", startTime);
			hashmap.put("endTime", endTime);
			hashmap.put("extraChargeID", extraChargeID);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return hashmap;
	}

	@Override
	public Object initParser() {
		return null;
	}

	@Override
	public void requestSuccess(Object arg0) {
		((BoardOrderWriteActivity) activity).dismissLoadingDialog();
		// Exceptions thrown by dealOrder, including IOException, are printed and swallowed; the
		// loading dialog has already been closed above either way.
		try {
			((BoardOrderWriteActivity) activity)
					.dealOrder((BoardDealOrderBean) arg0);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public Object getModel() {

		return new BoardDealOrderBean();
	}

}
