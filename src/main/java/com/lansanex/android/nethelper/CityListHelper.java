/*
 * Requests the city list for the city name held in the hosting CityListActivity and hands a
 * successful reply back to it. getModel supplies a fresh CityListBean as the reply model, and
 * requestSuccess casts the returned object to that bean and routes it by its result code.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.lansanex.android.activity.CityListActivity;
import com.lansanex.android.bean.CityListBean;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.LoginState;
import com.lansanex.android.common.Utils;

import java.util.HashMap;

public class CityListHelper extends GreenTreeNetHelper {

	private CityListBean bean;
	private CityListActivity activity;

	public CityListHelper(HeaderInterface headerInterface, Activity activity) {
		super(headerInterface, activity);
		this.activity=(CityListActivity) activity;
	}

	@Override
	public String initServerUrl() {
		return Constans.NEWURL+"City/GetCityListUltimate";
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> hashmap = new HashMap<String, String>();
		hashmap.put("cityName", activity.cityName);
		hashmap.put("userId", LoginState.getUserId(activity));
		return hashmap;
	}

	@Override
	public void requestSuccess(Object obj) {

		// The progress dialog is cancelled before the null check, so it closes even when no bean
		// arrives.
		activity.cancelPrcessDialog();
		bean=(CityListBean) obj;
		if(bean!=null){
			// Only result "0" counts as success; any other code, null included, shows the server
			// message in a dialog.
			if("0".equals(bean.getResult())){
				activity.getCityListSuccess(bean);
			}else{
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
		bean=new CityListBean();
		return bean;
	}

}
