/*
 * Runs a home-screen keyword search against Search/homeKeySearch_V480, sending the activity's
 * searchword as keyValue and filling the HomeSearchBean from getModel. Only a non-null bean with
 * result "0" reaches getDataSuccess. Every other reply is dropped with no dialog, and no loading
 * state is changed here.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.lansanex.android.activity.FirstSearchActivity;
import com.lansanex.android.bean.HomeSearchBean;
import com.lansanex.android.common.Constans;

import java.util.HashMap;

public class FirstSearchHelper extends GreenTreeNetHelper {
	private FirstSearchActivity activity;
	public FirstSearchHelper(HeaderInterface headers, Activity mActivtiy) {
		super(headers, mActivtiy);
		activity = (FirstSearchActivity) mActivtiy;
	}

	@Override
	public String initServerUrl() {
		return Constans.NEWURL+"Search/homeKeySearch_V480";
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> hashmap  = new HashMap<String, String>();
		hashmap.put("keyValue", activity.searchword);
		return hashmap;
	}

	@Override
	public void requestSuccess(Object arg0) {
		bean = (HomeSearchBean) arg0;
		// The null check comes first, so getResult is never called on a null bean.
		if(bean!=null&&"0".equals(bean.getResult())){
			activity.getDataSuccess(bean);
		}

	}

	private HomeSearchBean bean;

	@Override
	public Object initParser() {
		return null;
	}

	@Override
	public Object getModel() {
		bean = new HomeSearchBean();
		return bean;
	}

}
