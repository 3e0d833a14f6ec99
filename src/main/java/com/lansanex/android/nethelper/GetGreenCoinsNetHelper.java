/*
 * Requests one page of green coin records for the user id stored in LoginState, for the green
 * coins screen. Callers set paging through setPagesize and setPageindex before the request is
 * built, and initParameter sends those values with the user id. requestSuccess closes the loading
 * dialog and forwards the cast bean to onResponse.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.lansanex.android.R;
import com.lansanex.android.activity.MyGreenCoinsActivity;
import com.lansanex.android.bean.GreenCoinsBean;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.LoginState;

import java.util.HashMap;

/**
 * 我的绿币
 */
public class GetGreenCoinsNetHelper extends GreenTreeNetHelper {
	private Activity activity;
	/**
	 * Defaults to ten records per page and is sent to the server as a string.
	 */
	private String		pagesize		= "10";
	/**
	 * Starts at 0 and is sent as text, so page 3 becomes "3".
	 */
	private int			pageindex;
	
	public GetGreenCoinsNetHelper(HeaderInterface headInterface, Activity activity) {
		super(headInterface, activity);
		this.activity = activity;
	}
	
	@Override
	public String initServerUrl() {
		return Constans.NEWURL + activity.getString(R.string.getgreencoins_url);
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userId", LoginState.getUserId(activity));
		params.put("pagesize", pagesize);
		params.put("pageIndex", pageindex + "");
		return params;
	}

	@Override
	public void requestSuccess(Object obj) {
		((MyGreenCoinsActivity)activity).dismissLoadingDialog();
		((MyGreenCoinsActivity)activity).onResponse((GreenCoinsBean) obj);
	}
	
	@Override
	public Object getModel() {
		return new GreenCoinsBean();
	}
	
	public void setPagesize(String pagesize) {
		this.pagesize = pagesize;
	}
	
	public void setPageindex(int pageindex) {
		this.pageindex = pageindex;
	}

	@Override
	public Object initParser() {
		return null;
	}
}
