/*
 * Requests one page of the logged-in user's orders, filtered by type, and passes the parsed
 * OrderListBean to the getOrderList callback given at construction. Paging state is pagesize, a
 * string defaulting to "10", and pageindex, defaulting to 1. setPageindex changes the page for the
 * next request. The user id is read from LoginState each time the parameters are built, not kept
 * in a field.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.lansanex.android.bean.OrderListBean;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.DesEncrypt;
import com.lansanex.android.common.LoginState;

import java.util.HashMap;

public class OrderListNetHelper extends GreenTreeNetHelper {
	private String type;
	private String pagesize = "10";
	private int pageindex = 1;
	private Activity activity;
	/**
	 * Receives each successful page; it may be null, in which case replies are dropped.
	 */
	private getOrderList interfce;

	public interface getOrderList {
		public void getorderList(OrderListBean orderListBean);
	}

	public OrderListNetHelper(HeaderInterface headers, Activity activity,
			getOrderList interfce) {
		super(headers, activity);
		this.activity = activity;
		this.interfce = interfce;

	}

	@Override
	public String initServerUrl() {
		return Constans.NEWURL + "AbUser/getOrderList";
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> params = new HashMap<String, String>();
		try {
			params.put("userId", DesEncrypt.encrypt(LoginState.getUserId(activity)));
			params.put("type", DesEncrypt.encrypt(type));
			params.put("pagesize", DesEncrypt.encrypt(pagesize));
			// pageindex becomes a string by concatenation before encryption; for example, 2
			// becomes "2".
			params.put("pageindex", DesEncrypt.encrypt("" + pageindex));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return params;
	}

	@Override
	public Object initParser() {
		return null;
	}

	@Override
	public void requestSuccess(Object obj) {
		// With no callback, a successful response does nothing here.
		if (interfce != null) {
			interfce.getorderList((OrderListBean) obj);
		}
	}

	@Override
	public boolean isShowDialog() {
		return false;
	}

	@Override
	public Object getModel() {
		return new OrderListBean();
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setPagesize(String pagesize) {
		this.pagesize = pagesize;
	}

	public void setPageindex(int pageindex) {
		this.pageindex = pageindex;
	}

}
