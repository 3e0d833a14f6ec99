/*
 * Fetches banner data with caller-supplied parameters. The constructor takes the request map and a
 * getBanner callback. getModel gives a fresh BannerBean as the reply model, and requestSuccess
 * forwards the result to the callback.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.lansanex.android.R;
import com.lansanex.android.bean.BannerBean;
import com.lansanex.android.common.Constans;

import java.util.HashMap;

public class BannerHelper extends GreenTreeNetHelper{

	private Activity activity;
	private BannerBean bean;
	/**
	 * Returned as-is by initParameter, so the caller's own map reference is what gets sent,
	 * without encryption.
	 */
	private HashMap<String, String> hashmap;
	/**
	 * May be null; the result is then dropped without notice.
	 */
	private getBanner interfce;
	
	public BannerHelper(HeaderInterface header,Activity theActivity,HashMap<String, String> map,getBanner inf){
		super(header, theActivity);
		
		activity = theActivity;
		this.hashmap = map;
		interfce = inf;
	}
	@Override
	public Object initParser() {
		return null;
	}
	
	@Override
	public Object getModel() {
		bean = new BannerBean();
		return bean;
	}
	@Override
	public HashMap<String, String> initParameter() {
		
		return hashmap;
	}

	@Override
	public String initServerUrl() {
		return Constans.NEWURL+activity.getString(R.string.banner_url);
	}
	@Override
	public void requestSuccess(Object arg) {
		// Unlike the bank helpers, this does not touch any loading dialog.
		if(interfce != null){
			interfce.getBanner((BannerBean)arg);
		}
	}

	/**
	 * Callback for the banner result. The cast in requestSuccess relies on the BannerBean model
	 * from getModel.
	 */
	public interface getBanner{
		void getBanner(BannerBean flag);
	}
}
