/*
 * Fetches a page of trip orders for TripOrderActivity. The constructor casts the activity to that
 * type, so any other Activity fails at construction. userId, orderType and pageIndex start null
 * and must be set before the parameters are built, while pageSize is fixed at "5". initParser
 * returns null and getModel returns a new TripOrderBean. On success the loading dialog is closed
 * first; result "0" then goes to activity.onResponse, and any other result shows the message.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.lansanex.android.activity.TripOrderActivity;
import com.lansanex.android.bean.TripOrderBean;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.Utils;

import java.util.HashMap;

public class TripOrderNethelper extends GreenTreeNetHelper {
	private TripOrderBean bean ;
	private TripOrderActivity activity;
	private String userId,orderType,pageIndex;
	private String pageSize = "5" ;
	
	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setPageIndex(String pageIndex) {
		this.pageIndex = pageIndex;
	}

	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}

	public TripOrderNethelper(HeaderInterface header, Activity activity) {
		super(header, activity);
		this.activity = (TripOrderActivity) activity;
	}

	@Override
	public String initServerUrl() {
		return Constans.NEWURL + "LvMaMaOrder/LvOrderLists";
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> hashMap = new HashMap<String, String>() ;
		// The user id is sent under the key arg.
		hashMap.put("arg", userId);
		hashMap.put("orderType", orderType);
		hashMap.put("pageSize", pageSize);
		hashMap.put("pageIndex",pageIndex);
		return hashMap;
	}

	@Override
	public void requestSuccess(Object obj) {
		activity.dismissLoadingDialog();
		bean = (TripOrderBean) obj;
		// A null reply only closes the dialog, with no callback or message.
		if(bean != null){
			if ("0".equals(bean.getResult())) {
				activity.onResponse(bean);
			} else {
				Utils.showDialog(activity, bean.getMessage());
			}
		}
	}

	@Override
	public Object initParser() {
		return null;
	}

	@Override
	public Object getModel() {
		bean = new TripOrderBean();
		return bean;
	}

}
