/*
 * Shows a passed-in list of night-room hotels as price markers, and a marker opens the hotel's
 * detail screen. process() sets up the map, draws the markers, wires their clicks and then asks
 * for one location fix. Whether the map centres on the first hotel or on the device depends on
 * whether a hotel distance was passed. detailActivity() is the only place that names the detail
 * screen, so that target can be overridden.
 */
package com.lansanex.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.lansanex.android.R;
import com.lansanex.android.bean.SearchHotelBean;

import java.util.ArrayList;

/**
 * 凌晨房酒店列表---地图: the hotels of the "searchHotelBean" extra as price markers; a marker opens
 * NightHotelDetailActivity. With a "hotelDistance" extra (a nearby search) the map centres on the
 * device, otherwise on the first hotel.
 */
public class NightHotelMapActivity extends HotelPriceMapActivity implements View.OnClickListener {

	/**
	 * Starts empty, so that a missing extra leads to no markers rather than a null list.
	 */
	private ArrayList<SearchHotelBean.Items> bean = new ArrayList<SearchHotelBean.Items>();
	private String hotelDistance;

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_night_hotel_map;
	}

	/** The hotel screen a marker opens. */
	protected Class<?> detailActivity() {
		return NightHotelDetailActivity.class;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void initPageView() {
		mMapView = (MapView) findViewById(R.id.mapView);
		((TextView) findViewById(R.id.title)).setText("酒店列表-地图");
		ArrayList<SearchHotelBean.Items> list = (ArrayList<SearchHotelBean.Items>) getIntent().getSerializableExtra("searchHotelBean");
		if (list != null) {
			bean = list;
		}
		hotelDistance = getIntent().getStringExtra("hotelDistance");
	}

	@Override
	protected void initPageViewListener() {
		findViewById(R.id.leftBtn).setOnClickListener(this);
		findViewById(R.id.rightBtn).setOnClickListener(this);
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		// The map has to be set up before any markers are added or the location fix is drawn.
		initMap(14.0f, true);
		showHotels();
		listenHotelMarkers();
		getCurrentLocation();
	}

	@Override
	protected void toDetail(SearchHotelBean.Items item) {
		Intent intent = new Intent(this, detailActivity());
		intent.putExtra("hotelId", item.getId());
		intent.putExtra("longitude", item.getLongitude());
		intent.putExtra("latitude", item.getLatitude());
		// Only the exact string "true" marks a hotel as full. In that case the price extra carries
		// the full-house text instead of a price.
		if ("true".equals(item.getIsFull())) {
			intent.putExtra("price", "满房");
		} else {
			intent.putExtra("price", item.getPrice());
		}
		intent.putExtra("activityId", item.getActivityId());
		startActivity(intent);
	}

	/** 每家酒店一个价格标记; hotels without valid coordinates are left out. */
	private void showHotels() {
		clearHotelMarkers();
		for (SearchHotelBean.Items item : bean) {
			addHotelMarker(item);
		}
		// Without a distance the map centres on the first hotel at once. With one, centring waits
		// for the device's fix.
		if (hotelDistance == null || "".equals(hotelDistance)) {
			centreOnFirstHotel();
		}
	}

	private void getCurrentLocation() {
		startLocation(new BDLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation bdLocation) {
				// Only a null fix or a closing screen is skipped; unlike locate() in
				// LocatedHotelMapActivity, any fix type is accepted.
				if (bdLocation == null || isFinishing()) {
					return;
				}
				showMyLocation(bdLocation);
				if (hotelDistance != null && !"".equals(hotelDistance)) {
					mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(
							new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude())));
				}
				// Stopped after the first fix that gets past the check above, so the position is
				// drawn once and not tracked.
				mLocationClient.stop();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftBtn:
		// Both title-bar buttons just close the map.
		case R.id.rightBtn:
			finish();
			break;
		default:
			break;
		}
	}
}
