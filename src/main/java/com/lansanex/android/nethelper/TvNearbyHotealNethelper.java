/*
 * Fetches hotels near a location and passes the reply to a getNerbyhotel callback supplied by the
 * caller. The caller builds the whole parameter map and gives it to the constructor. initParameter
 * returns that same map object, so any later change the caller makes to it shows up in what it
 * returns. getModel creates a new TvNearbyHotealBean, and requestSuccess casts the result to that
 * type before calling back.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.lansanex.android.bean.TvNearbyHotealBean;
import com.lansanex.android.common.Constans;

import java.util.HashMap;

public class TvNearbyHotealNethelper extends GreenTreeNetHelper {
	private Activity activity;
	private TvNearbyHotealBean bean ;
	private getNerbyhotel interfce ;
	/**
	 * Callback that receives the reply object cast to TvNearbyHotealBean.
	 */
	public interface getNerbyhotel{
		void getNerbyhotel(TvNearbyHotealBean bean);
	}
	private String strLat,strLng;
	private HashMap<String, String> hashmap;
	
	
	

	public TvNearbyHotealNethelper(HeaderInterface header, Activity activity, HashMap<String,String> hashmap,getNerbyhotel interfce) {
		super(header, activity);
		this.activity = activity;
		this.hashmap = hashmap;
		this.interfce = interfce;
	}

	@Override
	public String initServerUrl() {
		return Constans.NEWURL + "Search/GetNearHotelList";
	}
	
	@Override
	public HashMap<String, String> initParameter() {
		return hashmap;
	}

	@Override
	public void requestSuccess(Object obj) {
		// With a null callback the reply is dropped without notice.
		if(interfce!=null){
			interfce.getNerbyhotel((TvNearbyHotealBean) obj);
		}
	}

	@Override
	public Object getModel() {
		bean = new TvNearbyHotealBean();
		return bean;
	}

}//类结束
