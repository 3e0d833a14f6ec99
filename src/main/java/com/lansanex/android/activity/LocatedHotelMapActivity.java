/*
 * Shows the hotels found around the device's position as price markers on the map. locate() waits
 * for the first usable fix, keeps its coordinates in myLatitude/myLongitude, centres the map on it
 * and hands it to the subclass's onLocated, which runs the search. The search's answer arrives in
 * onResponse, which replaces the markers. The located flag is shared between these steps, so that
 * only one fix ever leads to a search.
 */
package com.lansanex.android.activity;

import android.content.Intent;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.model.LatLng;
import com.lansanex.android.bean.SearchHotelBean;
import com.lansanex.android.common.Utils;

/**
 * 附近酒店地图基类 (TvGreentreeHotelMapActivity, TvNearByHotelMapActivity): the hotels found around
 * the device's first fix as price markers; a marker opens HotelDetailsActivity.
 */
public abstract class LocatedHotelMapActivity extends HotelPriceMapActivity {

	/**
	 * Stay 0 until the first accepted fix sets them.
	 */
	public double myLatitude = 0;
	public double myLongitude = 0;
	/**
	 * Set once by the first accepted fix; after that, later callbacks return at once, so onLocated
	 * runs at most once.
	 */
	protected boolean located = false;

	/** 定位: the first fix is shown and centred on, then handed to onLocated. */
	protected void locate() {
		showLoadingDialog();
		startLocation(new BDLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation bdLocation) {
				if (bdLocation == null || located || isFinishing()) {
					return;
				}
				int locType = bdLocation.getLocType();
				// Only GPS, network, offline and cache fixes count. Any other type shows the
				// failure dialog but leaves located false and the client running, so a later
				// callback can still succeed.
				if (locType != BDLocation.TypeGpsLocation && locType != BDLocation.TypeNetWorkLocation
						&& locType != BDLocation.TypeOffLineLocation && locType != BDLocation.TypeCacheLocation) {
					dismissLoadingDialog();
					Utils.showDialog(LocatedHotelMapActivity.this, "定位失败");
					return;
				}
				located = true;
				// Stopping here, before the work below, keeps further fixes from arriving.
				mLocationClient.stop();
				myLatitude = bdLocation.getLatitude();
				myLongitude = bdLocation.getLongitude();
				showMyLocation(bdLocation);
				mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(myLatitude, myLongitude)));
				onLocated(bdLocation);
			}
		});
	}

	/** The search to run once the device is found. */
	protected abstract void onLocated(BDLocation bdLocation);

	@Override
	protected void toDetail(SearchHotelBean.Items item) {
		Intent intent = new Intent(this, HotelDetailsActivity.class);
		intent.putExtra("hotelId", item.getId());
		intent.putExtra("activityId", item.getActivityId());
		intent.putExtra("longitude", item.getLongitude());
		intent.putExtra("latitude", item.getLatitude());
		intent.putExtra("price", item.getPrice());
		startActivity(intent);
	}

	/** 酒店列表结果: one price marker per hotel with valid coordinates. */
	public void onResponse(SearchHotelBean obj) {
		dismissLoadingDialog();
		// Markers are cleared before the result is checked, so a failed or empty search leaves the
		// map without hotel markers.
		clearHotelMarkers();
		// Only result "0" counts as success. A null reply gets the fixed not-found text; any other
		// result shows the server's message.
		if (obj == null || !"0".equals(obj.getResult())) {
			Utils.showDialog(this, obj == null ? "该位置未搜索到酒店" : obj.getMessage());
			return;
		}
		SearchHotelBean.Items[] items = obj.getResponseData() == null ? null : obj.getResponseData().getItems();
		if (items == null || items.length == 0) {
			Utils.showDialog(this, "该位置未搜索到酒店");
			return;
		}
		for (SearchHotelBean.Items item : items) {
			addHotelMarker(item);
		}
	}
}
