package com.lansanex.android.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.lansanex.android.R;
import com.lansanex.android.bean.SearchHotelBean;
import com.lansanex.android.tools.GreenTreeTools;

import java.util.ArrayList;

/**
 * 凌晨房酒店列表---地图: the hotels of the "searchHotelBean" extra as price markers; a marker opens
 * NightHotelDetailActivity. With a "hotelDistance" extra (a nearby search) the map centres on the
 * device, otherwise on the first hotel.
 */
public class NightHotelMapActivity extends GreenTreeBaseActivity implements View.OnClickListener {

	private MapView mMapView;
	private BaiduMap mBaiduMap;
	private LocationClient mLocationClient;
	private ArrayList<SearchHotelBean.Items> bean = new ArrayList<SearchHotelBean.Items>();
	private String hotelDistance;
	/** markers and the hotels they stand for, index for index */
	private ArrayList<Marker> makers = new ArrayList<Marker>();
	private ArrayList<SearchHotelBean.Items> makerItems = new ArrayList<SearchHotelBean.Items>();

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
		SDKInitializer.initialize(getApplicationContext());
		mBaiduMap = mMapView.getMap();
		mMapView.showZoomControls(false);
		mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
		mBaiduMap.setMyLocationEnabled(true);
		mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(14.0f));
		showHotels();
		mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
			@Override
			public boolean onMarkerClick(Marker marker) {
				int i = makers.indexOf(marker);
				if (i >= 0) {
					toDetail(makerItems.get(i));
				}
				return true;
			}
		});
		getCurrentLocation();
	}

	private void toDetail(SearchHotelBean.Items item) {
		Intent intent = new Intent(this, detailActivity());
		intent.putExtra("hotelId", item.getId());
		intent.putExtra("longitude", item.getLongitude());
		intent.putExtra("latitude", item.getLatitude());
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
		mBaiduMap.clear();
		makers.clear();
		makerItems.clear();
		for (SearchHotelBean.Items item : bean) {
			if (!GreenTreeTools.checkLatitude(item.getLatitude()) || !GreenTreeTools.checkLatitude(item.getLongitude())) {
				continue;
			}
			TextView popView = new TextView(this);
			popView.setGravity(Gravity.CENTER);
			popView.setPadding(12, 8, 12, 8);
			popView.setTextColor(Color.WHITE);
			if ("true".equals(item.getIsFull())) {
				popView.setBackgroundColor(Color.GRAY);
				popView.setText(item.getName() + " 满房");
			} else {
				popView.setBackgroundColor(Color.rgb(0x4C, 0xAF, 0x50));
				popView.setText(item.getName() + " ¥" + item.getPrice());
			}
			LatLng ll = new LatLng(Double.parseDouble(item.getLatitude()), Double.parseDouble(item.getLongitude()));
			Marker marker = (Marker) mBaiduMap.addOverlay(new MarkerOptions().position(ll)
					.icon(BitmapDescriptorFactory.fromView(popView)).anchor(0.5f, 1).zIndex(5).draggable(false));
			makers.add(marker);
			makerItems.add(item);
		}
		if ((hotelDistance == null || "".equals(hotelDistance)) && makerItems.size() > 0) {
			SearchHotelBean.Items first = makerItems.get(0);
			mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(
					new LatLng(Double.parseDouble(first.getLatitude()), Double.parseDouble(first.getLongitude()))));
		}
	}

	private void getCurrentLocation() {
		mLocationClient = new LocationClient(getApplicationContext());
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setCoorType("bd09ll");
		option.setTimeOut(20000);
		mLocationClient.setLocOption(option);
		mLocationClient.registerLocationListener(new BDLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation bdLocation) {
				if (bdLocation == null || isFinishing()) {
					return;
				}
				MyLocationData locData = new MyLocationData.Builder()
						.accuracy(bdLocation.getRadius())
						.direction(100)
						.latitude(bdLocation.getLatitude())
						.longitude(bdLocation.getLongitude())
						.build();
				mBaiduMap.setMyLocationData(locData);
				if (hotelDistance != null && !"".equals(hotelDistance)) {
					mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(
							new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude())));
				}
				mLocationClient.stop();
			}
		});
		mLocationClient.start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftBtn:
		case R.id.rightBtn:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onPause() {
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
		if (mLocationClient != null && mLocationClient.isStarted()) {
			mLocationClient.stop();
		}
		mMapView.onDestroy();
		super.onDestroy();
	}
}
