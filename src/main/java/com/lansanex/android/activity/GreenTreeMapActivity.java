/*
 * Shared base for map screens. A subclass assigns mMapView in initPageView, then calls initMap
 * and, if it needs the device position, startLocation with its own listener. The map view's pause,
 * resume and destroy follow the activity's own, and a running location client is stopped on
 * destroy.
 */
package com.lansanex.android.activity;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;

/**
 * 地图页面基类: the map view (mMapView, set by the screen) follows the screen's life, and the
 * device location client stops with it.
 */
public abstract class GreenTreeMapActivity extends GreenTreeBaseActivity {

	protected MapView mMapView;
	protected BaiduMap mBaiduMap;
	protected LocationClient mLocationClient;

	/** 普通地图 without zoom buttons at the given zoom level. */
	protected void initMap(float zoom, boolean myLocationEnabled) {
		SDKInitializer.initialize(getApplicationContext());
		// mMapView must already be set by the subclass, or getMap throws a NullPointerException.
		mBaiduMap = mMapView.getMap();
		mMapView.showZoomControls(false);
		mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
		if (myLocationEnabled) {
			mBaiduMap.setMyLocationEnabled(true);
		}
		mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(zoom));
	}

	/** GPS on, bd09ll coordinates, 20 s time-out. */
	protected LocationClientOption locationOption() {
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setCoorType("bd09ll");
		option.setTimeOut(20000);
		return option;
	}

	/** 开始定位; each fix goes to listener. */
	protected void startLocation(BDLocationListener listener) {
		// A new client is created on every call; the field keeps only the latest one, and that is
		// the one onDestroy stops.
		mLocationClient = new LocationClient(getApplicationContext());
		mLocationClient.setLocOption(locationOption());
		mLocationClient.registerLocationListener(listener);
		mLocationClient.start();
	}

	/** 在地图上显示我的位置 */
	protected void showMyLocation(BDLocation bdLocation) {
		// Accuracy comes from the fix's radius, but the direction is fixed at 100 rather than read
		// from the fix.
		MyLocationData locData = new MyLocationData.Builder()
				.accuracy(bdLocation.getRadius())
				.direction(100)
				.latitude(bdLocation.getLatitude())
				.longitude(bdLocation.getLongitude())
				.build();
		mBaiduMap.setMyLocationData(locData);
	}

	@Override
	protected void onPause() {
		// The map view is paused before the base class clears mIsActive, and resumed before the
		// base class sets it.
		mMapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		mMapView.onResume();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Only a client that was created and is still running is stopped; screens that never
		// called startLocation leave it null.
		if (mLocationClient != null && mLocationClient.isStarted()) {
			mLocationClient.stop();
		}
		mMapView.onDestroy();
		super.onDestroy();
	}
}
