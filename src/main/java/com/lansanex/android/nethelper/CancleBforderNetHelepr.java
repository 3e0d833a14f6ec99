/*
 * Cancels a breakfast ticket order through BreakfastReservation/CancelBreakfastTicketOrder for the
 * logged-in user and reports back to BreakfastOrderListActivity. setOrderNo stores the reservation
 * number that initParameter sends. After the loading dialog is dismissed, result "0" calls
 * canclesuccess, and any other code shows the server message in a dialog.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.lansanex.android.activity.BreakfastOrderListActivity;
import com.lansanex.android.bean.CommonBean;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.DesEncrypt;
import com.lansanex.android.common.LoginState;
import com.lansanex.android.common.Utils;

import java.util.HashMap;

public class CancleBforderNetHelepr extends GreenTreeNetHelper {
	private BreakfastOrderListActivity activity;
	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	private String orderNo;
	private CommonBean bean;

	public CancleBforderNetHelepr(HeaderInterface header,Activity activity) {
		super(header, activity);	
		this.activity = (BreakfastOrderListActivity) activity;
	}

	@Override
	public String initServerUrl() {
		return Constans.NEWURL
				+ "BreakfastReservation/CancelBreakfastTicketOrder";
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> hashmap = new HashMap<String, String>();
		try {
			// The user id is read from LoginState and encrypted when the parameters are built.
			hashmap.put("userId",DesEncrypt.encrypt(LoginState.getUserId(activity)));
			// breakfastResvNo is sent as the raw order number, without DesEncrypt, unlike userId
			// above it.
			hashmap.put("breakfastResvNo", orderNo);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return hashmap;
	}

	@Override
	public void requestSuccess(Object obj) {
		activity.dismissLoadingDialog();
		bean = (CommonBean) obj;
		// Any result other than "0", null included, shows the dialog instead of calling
		// canclesuccess.
		if ("0".equals(bean.getResult())) {
			activity.canclesuccess(bean);
		} else {
			Utils.showDialog(activity, bean.getMessage());
		}
	}

	@Override
	public Object getModel() {
		bean = new CommonBean();
		return bean;
	}

}
