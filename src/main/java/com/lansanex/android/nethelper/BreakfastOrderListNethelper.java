/*
 * Requests one page of the logged-in user's breakfast ticket orders from
 * GetBreakfastTicketListNew_V2 and returns the OrderBreakfastBean to BreakfastOrderListActivity.
 * Paging values come from the activity's own pageIndex and pageSize fields, read each time the
 * parameters are built, so each request uses whatever values those fields hold at that moment.
 * requestSuccess passes the bean on for result "0" and otherwise shows the server message.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.lansanex.android.activity.BreakfastOrderListActivity;
import com.lansanex.android.bean.OrderBreakfastBean;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.DesEncrypt;
import com.lansanex.android.common.LoginState;
import com.lansanex.android.common.Utils;

import java.util.HashMap;

public class BreakfastOrderListNethelper extends GreenTreeNetHelper {
	private String type;

	public void setType(String type) {
		this.type = type;
	}

	private OrderBreakfastBean bean;
	private BreakfastOrderListActivity activity;

	public BreakfastOrderListNethelper(HeaderInterface header, Activity activity) {
		super(header, activity);	
		this.activity = (BreakfastOrderListActivity) activity;
	}

	@Override
	public String initServerUrl() {
		return Constans.NEWURL + "BreakfastReservation/GetBreakfastTicketListNew_V2";
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> hashmap = new HashMap<String, String>();
		try {
			hashmap.put("type", DesEncrypt.encrypt(type));
			// cardNo is filled with the value LoginState.getUserId returns, not with a card number
			// set on this helper.
			hashmap.put("cardNo",
					DesEncrypt.encrypt(LoginState.getUserId(activity)));
			// pageIndex is concatenated with "" to turn it into a string before encryption; for
			// example, 2 becomes "2". pageSize is passed to encrypt as it stands.
			hashmap.put("pageIndex", DesEncrypt.encrypt(activity.pageIndex+""));
			hashmap.put("pageSize", DesEncrypt.encrypt(activity.pageSize));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return hashmap;
	}

	@Override
	public void requestSuccess(Object obj) {
		activity.dismissLoadingDialog();
		bean = (OrderBreakfastBean) obj;
		// Any result other than "0", null included, ends in the dialog rather than the activity
		// callback.
		if ("0".equals(bean.getResult())) {
			activity.successresponse(bean);
		} else {
			Utils.showDialog(activity, bean.getMessage());
		}
	}

	@Override
	public Object getModel() {
		bean = new OrderBreakfastBean();
		return bean;
	}

}
