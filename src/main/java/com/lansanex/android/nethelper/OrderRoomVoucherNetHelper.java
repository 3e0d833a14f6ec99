/*
 * Fetches the free room voucher list for the logged-in user and hands the FreeRoomVoucherBean to
 * OrderFreeRoomVoucherActivity.reponse. Its parameters are put as plain strings, without
 * DesEncrypt.
 */
package com.lansanex.android.nethelper;

import com.britenix.android.net.HeaderInterface;
import com.lansanex.android.activity.OrderFreeRoomVoucherActivity;
import com.lansanex.android.bean.FreeRoomVoucherBean;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.LoginState;

import java.util.HashMap;

public class OrderRoomVoucherNetHelper extends GreenTreeNetHelper {
	private OrderFreeRoomVoucherActivity activity;

	public OrderRoomVoucherNetHelper(HeaderInterface headers,
			OrderFreeRoomVoucherActivity activity) {
		super(headers, activity);
		this.activity = activity;

	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> params = new HashMap<String, String>();
		// Cardno is filled from the login user id at request time; isAll is fixed at "0".
		params.put("Cardno", LoginState.getUserId(activity));
		params.put("isAll", "0");
		return params;
	}

	@Override
	public String initServerUrl() {
		return Constans.NEWURL + "User/GetFreeTicketList";
	}

	/**
	 * The activity field is already typed OrderFreeRoomVoucherActivity by the constructor, so only
	 * the response needs a cast.
	 */
	@Override
	public void requestSuccess(Object obj) {
		activity.reponse((FreeRoomVoucherBean) obj);
	}

	@Override
	public Object getModel() {
		return new FreeRoomVoucherBean();
	}

}
