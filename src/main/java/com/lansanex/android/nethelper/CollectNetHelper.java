/*
 * Adds a hotel to the user's favorites from one of four hotel detail screens and returns the reply
 * to whichever screen made the call. The caller sets the hotel id and the page kind before the
 * request; the user id comes from LoginState, getModel supplies an empty CommonBean, and
 * requestSuccess uses pageId to pick the activity type to cast to.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.lansanex.android.R;
import com.lansanex.android.activity.BoardroomHotelDetailActivity;
import com.lansanex.android.activity.HotelDetailsActivity;
import com.lansanex.android.activity.LeisureHotelDetailsActivity;
import com.lansanex.android.activity.NightHotelDetailActivity;
import com.lansanex.android.bean.CommonBean;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.LoginState;

import java.util.HashMap;

public class CollectNetHelper extends GreenTreeNetHelper {

	/**
	 * Defaults to 0, which falls into the plain hotel branch.
	 */
	private int pageId = 0;// 1代表休闲旅馆，2代表夜店，3代表会议，其他代表普通酒店
	private String hotelId;
	private Activity activity;

	public CollectNetHelper(HeaderInterface headerInterface, Activity activity) {
		super(headerInterface, activity);
		this.activity = activity;
	}

	@Override
	public String initServerUrl() {
		return Constans.NEWURL + activity.getString(R.string.addFavorite_url);
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> params = new HashMap<>();
		params.put("userId", LoginState.getUserId(activity));
		// hotelId is null unless setHotelId ran first.
		params.put("hotelId", hotelId);
		return params;
	}

	@Override
	public void requestSuccess(Object obj) {
		// The cast must match the host: e.g. setPageId(2) on a helper built with a
		// HotelDetailsActivity throws ClassCastException here. Each branch dismisses the dialog
		// before delivering the bean, and obj is passed on even when null.
		if (1 == pageId) {
			LeisureHotelDetailsActivity leisureHotelDetailsActivity = (LeisureHotelDetailsActivity) activity;
			leisureHotelDetailsActivity.dismissLoadingDialog();
			leisureHotelDetailsActivity.onResponseCollect((CommonBean) obj);
		} else if (2 == pageId) {
			NightHotelDetailActivity nightHotelDetailActivity = (NightHotelDetailActivity) activity;
			nightHotelDetailActivity.dismissLoadingDialog();
			nightHotelDetailActivity.onResponseCollect((CommonBean) obj);
		} else if (3 == pageId) {
			BoardroomHotelDetailActivity boardroomHotelDetailActivity = (BoardroomHotelDetailActivity) activity;
			boardroomHotelDetailActivity.dismissLoadingDialog();
			boardroomHotelDetailActivity.onResponseCollect((CommonBean) obj);
		} else {
			HotelDetailsActivity hotelDetailsActivity = (HotelDetailsActivity) activity;
			hotelDetailsActivity.dismissLoadingDialog();
			hotelDetailsActivity.onResponseCollect((CommonBean) obj);
		}
	}

	@Override
	public Object getModel() {
		return new CommonBean();
	}

	public void setHotelId(String hotelId) {
		this.hotelId = hotelId;
	}

	@Override
	public Object initParser() {
		return null;
	}

	public void setPageId(int pageId) {
		this.pageId = pageId;
	}
}
