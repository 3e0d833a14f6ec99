/*
 * Loads a hotel's introduction for HotelDescriptionActivity. setHotelId must be called before the
 * request, while the start date comes from the shared Constans.CHECKINTIME rather than from this
 * helper. A fresh HotelDescriptionBean serves as the model. On success the loading dialog closes
 * before a non-null result is handed to onRequstSuccess.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.lansanex.android.activity.HotelDescriptionActivity;
import com.lansanex.android.bean.HotelDescriptionBean;
import com.lansanex.android.common.Constans;

import java.util.HashMap;

public class HotelDescriptionNetHelper extends GreenTreeNetHelper {
	private String hotelId;
	private HotelDescriptionActivity activity;
	private HotelDescriptionBean bean;
	
	@Override
	public Object getModel() {
		bean=new HotelDescriptionBean();
		return bean;
	}

	public HotelDescriptionNetHelper(HeaderInterface headers, Activity activity
			) {
		super(headers, activity);
		// Passing any other Activity type throws ClassCastException here.
		this.activity=(HotelDescriptionActivity) activity;
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("hotelId", hotelId);
		params.put("startDate", Constans.CHECKINTIME);
		return params;
		
	}

	@Override
	public Object initParser() {
		return null;
	}

	@Override
	public String initServerUrl() {
		return Constans.NEWURL+"Hotel/getHotelIntroduce";
	}

	@Override
	public void requestSuccess(Object obj) {
		activity.dismissLoadingDialog();
		bean=(HotelDescriptionBean) obj;
		if(bean!=null){
			activity.onRequstSuccess(bean);
		}
	}

	
	public void setHotelId(String hotelId) {
		this.hotelId = hotelId;
	}

	

	

}
