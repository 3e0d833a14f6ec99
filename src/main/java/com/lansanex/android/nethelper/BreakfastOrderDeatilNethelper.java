/*
 * Fetches the ticket-number list for one breakfast reservation from
 * BreakfastReservation/GetBreakfastTicketNoList and hands it to MorningTicketListActivity. setType
 * and setOrderNo must be called before initParameter, which encrypts both into the type and
 * breakfastResvNo parameters. getModel supplies the TicketOrderBean that the reply fills, and
 * requestSuccess routes on its result code.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.lansanex.android.activity.MorningTicketListActivity;
import com.lansanex.android.bean.TicketOrderBean;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.DesEncrypt;
import com.lansanex.android.common.Utils;

import java.util.HashMap;

public class BreakfastOrderDeatilNethelper extends GreenTreeNetHelper {
	private String orderNo;
	private String type;

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public void setType(String type) {
		this.type = type;
	}

	private TicketOrderBean bean;
	private MorningTicketListActivity activity;

	public BreakfastOrderDeatilNethelper(HeaderInterface header, Activity activity) {
		super(header, activity);	
		// Because of this cast, the helper can only be constructed from a
		// MorningTicketListActivity.
		this.activity = (MorningTicketListActivity) activity;
	}

	@Override
	public String initServerUrl() {
		return Constans.NEWURL + "BreakfastReservation/GetBreakfastTicketNoList";
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> hashmap = new HashMap<String, String>();
		try {
			hashmap.put("type", DesEncrypt.encrypt(type));
			hashmap.put("breakfastResvNo", DesEncrypt.encrypt(orderNo));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return hashmap;
	}

	@Override
	public void requestSuccess(Object obj) {
		activity.dismissLoadingDialog();
		bean = (TicketOrderBean) obj;
		// A result of "0" passes the bean on. Any other code, null included, shows the server
		// message in a dialog.
		if ("0".equals(bean.getResult())) {
			activity.successresponse(bean);
		} else {
			Utils.showDialog(activity, bean.getMessage());
		}
	}

	@Override
	public Object getModel() {
		bean = new TicketOrderBean();
		return bean;
	}

}
