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
import com.lansanex.android.common.CityState;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.Utils;
import com.lansanex.android.nethelper.NearByMapSearchHotelNetHelper;
import com.lansanex.android.nethelper.NetHeaderHelper;
import com.lansanex.android.nethelper.TvSearchNearByHotelNetHelper;
import com.lansanex.android.tools.GreenTreeTools;

import java.util.ArrayList;

/**
 * 附近酒店---地图: the ten hotels nearest the device within 5 km (TvSearchNearByHotelNetHelper);
 * 更多 shows up to fifty within 10 km (NearByMapSearchHotelNetHelper). A marker opens
 * HotelDetailsActivity.
 */
public class TvNearByHotelMapActivity extends GreenTreeBaseActivity implements View.OnClickListener {

	private MapView mMapView;
	private BaiduMap mBaiduMap;
	private LocationClient mLocationClient;
	public double myLatitude = 0;
	public double myLongitude = 0;
	private boolean located = false;
	private ArrayList<Marker> makers = new ArrayList<Marker>();
	private ArrayList<SearchHotelBean.Items> makerItems = new ArrayList<SearchHotelBean.Items>();

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_tv_near_by_hotel_map;
	}

	@Override
	protected void initPageView() {
		((TextView) findViewById(R.id.title)).setText("附近酒店");
		mMapView = (MapView) findViewById(R.id.mapView);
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
		mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(15.0f));
		mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
			@Override
			public boolean onMarkerClick(Marker marker) {
				int i = makers.indexOf(marker);
				if (i >= 0) {
					SearchHotelBean.Items item = makerItems.get(i);
					Intent intent = new Intent(TvNearByHotelMapActivity.this, HotelDetailsActivity.class);
					intent.putExtra("hotelId", item.getId());
					intent.putExtra("activityId", item.getActivityId());
					intent.putExtra("longitude", item.getLongitude());
					intent.putExtra("latitude", item.getLatitude());
					intent.putExtra("price", item.getPrice());
					startActivity(intent);
				}
				return true;
			}
		});

		showLoadingDialog();
		mLocationClient = new LocationClient(getApplicationContext());
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setCoorType("bd09ll");
		option.setTimeOut(20000);
		mLocationClient.setLocOption(option);
		mLocationClient.registerLocationListener(new BDLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation bdLocation) {
				if (bdLocation == null || located || isFinishing()) {
					return;
				}
				located = true;
				mLocationClient.stop();
				myLatitude = bdLocation.getLatitude();
				myLongitude = bdLocation.getLongitude();
				MyLocationData locData = new MyLocationData.Builder()
						.accuracy(bdLocation.getRadius())
						.direction(100)
						.latitude(myLatitude)
						.longitude(myLongitude)
						.build();
				mBaiduMap.setMyLocationData(locData);
				mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(myLatitude, myLongitude)));
				searchNearest();
			}
		});
		mLocationClient.start();
	}

	/** 最近的十家 */
	private void searchNearest() {
		showLoadingDialog();
		TvSearchNearByHotelNetHelper netHelper = new TvSearchNearByHotelNetHelper(NetHeaderHelper.getInstance(), this);
		netHelper.setCityId(CityState.getCityId(this));
		netHelper.setCheckintime(Constans.CHECKINTIME);
		netHelper.setDays(Constans.CHECKOUTDAYS_ITEM);
		netHelper.setPageindex(1);
		netHelper.setLatitude("" + myLatitude);
		netHelper.setLongitude("" + myLongitude);
		netHelper.setBrandtype("");
		netHelper.setSort("");
		netHelper.setDivisionId("");
		netHelper.setHotPointId("");
		netHelper.setHotelcode("");
		netHelper.setHotelFacility("");
		netHelper.setKeysearchjson("");
		netHelper.setHotelDistance("5");
		netHelper.setSourceType("1");
		requestNetData(netHelper);
	}

	/** 更多: up to fifty within 10 km */
	private void searchMore() {
		showLoadingDialog();
		NearByMapSearchHotelNetHelper netHelper = new NearByMapSearchHotelNetHelper(NetHeaderHelper.getInstance(), this);
		netHelper.setCityId(CityState.getCityId(this));
		netHelper.setCheckintime(Constans.CHECKINTIME);
		netHelper.setDays(Constans.CHECKOUTDAYS_ITEM);
		netHelper.setPageindex(1);
		netHelper.setLatitude("" + myLatitude);
		netHelper.setLongitude("" + myLongitude);
		netHelper.setBrandtype("");
		netHelper.setSort("");
		netHelper.setDivisionId("");
		netHelper.setHotPointId("");
		netHelper.setHotelcode("");
		netHelper.setHotelFacility("");
		netHelper.setKeysearchjson("");
		netHelper.setHotelDistance("10");
		netHelper.setSourceType("1");
		requestNetData(netHelper);
	}

	/** 酒店列表结果: one price marker per hotel with valid coordinates. */
	public void onResponse(SearchHotelBean obj) {
		dismissLoadingDialog();
		mBaiduMap.clear();
		makers.clear();
		makerItems.clear();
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
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftBtn:
			finish();
			break;
		case R.id.rightBtn:
			if (located) {
				searchMore();
			} else {
				Utils.showDialog(this, "正在定位，请稍后再试");
			}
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
