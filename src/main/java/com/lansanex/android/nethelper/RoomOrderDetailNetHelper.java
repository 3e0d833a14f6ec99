/*
 * Fetches the detail of a meeting-room reservation by its number from a fixed MeetRoom path and
 * passes the RoomDetailMeetBean to RoomOrderDetailActivty. The activity is kept as a plain
 * Activity and cast on each callback, so a wrong activity type fails only when a response arrives.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.lansanex.android.activity.RoomOrderDetailActivty;
import com.lansanex.android.bean.RoomDetailMeetBean;
import com.lansanex.android.common.Constans;

import java.util.HashMap;

public class RoomOrderDetailNetHelper extends GreenTreeNetHelper {

	private Activity activity;
	private String orderid;

	@Override
	public Object getModel() {
		return new RoomDetailMeetBean();
	}

	@Override
	public String initServerUrl() {
		return Constans.NEWURL + "MeetRoom/GetMeetRoomReservationDetail";
	}

	public RoomOrderDetailNetHelper(HeaderInterface inter,
			Activity activity) {
		super(inter, activity);
		this.activity = activity;
	}


	@Override
	public Object initParser() {
		return null;
	}

	/**
	 * Casts without a null check, so a null response is passed on to onResponsesuccess.
	 */
	@Override
	public void requestSuccess(Object object) {
		((RoomOrderDetailActivty) activity).dismissLoadingDialog();
		((RoomOrderDetailActivty) activity).onResponsesuccess((RoomDetailMeetBean) object);
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> params = new HashMap<String, String>();
		try {
			// orderid must be set through setOrderid before the request; otherwise mrResvNo is
			// sent as null.
			params.put("mrResvNo", orderid);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return params;
	}

	public void setOrderid(String orderid) {
		this.orderid=orderid;
	}

}
