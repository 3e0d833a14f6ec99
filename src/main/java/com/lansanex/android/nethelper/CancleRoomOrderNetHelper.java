/*
 * Cancels a meeting-room reservation by sending mrResvNo and cancelReason, unencrypted, to
 * MeetRoom/CancelMeetRoomReservation. The setters fill both fields before initParameter reads
 * them. getModel returns a new CommonBean for the reply. requestSuccess closes
 * RoomOrderDetailActivty's loading dialog and hands it the bean through cancelOrederSucceed
 * without checking the result code.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.lansanex.android.activity.RoomOrderDetailActivty;
import com.lansanex.android.bean.CommonBean;
import com.lansanex.android.common.Constans;

import java.util.HashMap;

public class CancleRoomOrderNetHelper extends GreenTreeNetHelper {
	private Activity activity;
	private String mrResvNo;
	private String cancelReason;

	public void setMrResvNo(String mrResvNo) {
		this.mrResvNo = mrResvNo;
	}

	public void setCancelReason(String cancelReason) {
		this.cancelReason = cancelReason;
	}

	public CancleRoomOrderNetHelper(HeaderInterface header, Activity activity) {
		super(header, activity);		
		this.activity = activity;
	}

	@Override
	public String initServerUrl() {
		return Constans.NEWURL + "MeetRoom/CancelMeetRoomReservation";
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> params = new HashMap<String, String>();
		try {
			// Both values are put as given; a field that was never set becomes a null value in the
			// map.
			params.put("mrResvNo", mrResvNo);
			params.put("cancelReason", cancelReason);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return params;
	}

	@Override
	public Object getModel() {
		return new CommonBean();
	}

	/**
	 * The activity is cast at callback time, so the helper must be built with a
	 * RoomOrderDetailActivty. obj is passed on even when it is null.
	 */
	@Override
	public void requestSuccess(Object obj) {
		((RoomOrderDetailActivty)activity).dismissLoadingDialog();
		((RoomOrderDetailActivty) activity).cancelOrederSucceed((CommonBean)obj);
	}

	@Override
	public Object initParser() {
		return null;
	}

}
