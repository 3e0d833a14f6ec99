package com.lansanex.android.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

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
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.navi.BaiduMapAppNotSupportNaviException;
import com.baidu.mapapi.navi.BaiduMapNavigation;
import com.baidu.mapapi.navi.NaviParaOption;
import com.lansanex.android.R;
import com.lansanex.android.Retrofit.ProgressSubscriber;
import com.lansanex.android.Retrofit.RetrofitManager;
import com.lansanex.android.Retrofit.SubscriberOnNextListener;
import com.lansanex.android.adapter.HotelSurroundAdapter;
import com.lansanex.android.bean.HotelSurroundBean;
import com.lansanex.android.common.Utils;
import com.lansanex.android.tools.GreenTreeTools;

import java.util.ArrayList;
import java.util.HashMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 酒店周边: the hotel of the "hotelCode"/"hlatitude"/"hlongitude"/"hotelName"/"hprice" extras and
 * the merchants within 5 km on a map and in a numbered list, by category (全部, 交通 1, 美容 2,
 * 美食 3). A row's 导航 routes from here to the merchant, 详情 opens HotelSurroundDetailActivity.
 */
public class HotelSurroundChoseActivity extends GreenTreeBaseActivity implements View.OnClickListener {

	private MapView mMapView;
	private BaiduMap mBaiduMap;
	private LocationClient mLocationClient;
	private ListView surroundlist;
	private TextView nodata;
	private TextView[] tabs;
	private HotelSurroundAdapter adapter;
	private ArrayList<HotelSurroundBean.Item> list = new ArrayList<HotelSurroundBean.Item>();

	private String hotelCode, hotelName, hprice;
	private LatLng hotelLatLng;
	private LatLng myLatLng;
	/** "" 全部, "1" 交通, "2" 美容, "3" 美食 */
	private String merchantType = "";

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_hotel_surround_chose;
	}

	@Override
	protected void initPageView() {
		((TextView) findViewById(R.id.title)).setText("酒店周边");
		mMapView = (MapView) findViewById(R.id.mapView);
		surroundlist = (ListView) findViewById(R.id.surroundlist);
		nodata = (TextView) findViewById(R.id.nodata);
		tabs = new TextView[] { (TextView) findViewById(R.id.surroundall), (TextView) findViewById(R.id.surroundtraffic),
				(TextView) findViewById(R.id.surroundbeauty), (TextView) findViewById(R.id.surroundfood) };
		hotelCode = getIntent().getStringExtra("hotelCode");
		hotelName = getIntent().getStringExtra("hotelName");
		hprice = getIntent().getStringExtra("hprice");
		String hlongitude = getIntent().getStringExtra("hlongitude");
		String hlatitude = getIntent().getStringExtra("hlatitude");
		if (GreenTreeTools.checkLatitude(hlatitude) && GreenTreeTools.checkLatitude(hlongitude)) {
			hotelLatLng = new LatLng(Double.parseDouble(hlatitude.trim()), Double.parseDouble(hlongitude.trim()));
		}
		adapter = new HotelSurroundAdapter(this);
		adapter.setList(list);
		surroundlist.setAdapter(adapter);
	}

	@Override
	protected void initPageViewListener() {
		findViewById(R.id.leftBtn).setOnClickListener(this);
		for (TextView tab : tabs) {
			tab.setOnClickListener(this);
		}
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		SDKInitializer.initialize(getApplicationContext());
		mBaiduMap = mMapView.getMap();
		mMapView.showZoomControls(false);
		mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
		mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(15.0f));
		mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
			@Override
			public boolean onMarkerClick(Marker marker) {
				return true;
			}
		});
		showMarkers();

		mLocationClient = new LocationClient(getApplicationContext());
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setCoorType("bd09ll");
		option.setTimeOut(20000);
		mLocationClient.setLocOption(option);
		mLocationClient.registerLocationListener(new BDLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation bdLocation) {
				if (bdLocation != null) {
					myLatLng = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
					mLocationClient.stop();
				}
			}
		});
		mLocationClient.start();
		togetsurround();
	}

	private void togetsurround() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("hotelCode", hotelCode);
		map.put("distance", "5");
		map.put("isAll", "".equals(merchantType) ? "true" : "false");
		map.put("pagesize", "20");
		map.put("pageindex", "1");
		map.put("MerchantType", merchantType);
		RetrofitManager.getInstance(this).kosMosService.togethotelsurroundlist(map)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new ProgressSubscriber(new SubscriberOnNextListener<HotelSurroundBean>() {
					@Override
					public void onNext(HotelSurroundBean httpResult) {
						if ("0".equals(httpResult.getResult())) {
							surroundtoshow(httpResult);
						} else {
							Toast.makeText(HotelSurroundChoseActivity.this, httpResult.getMessage(), Toast.LENGTH_SHORT).show();
						}
					}
				}, this, true));
	}

	private void surroundtoshow(HotelSurroundBean surroundbean) {
		list.clear();
		if (surroundbean.getResponseData() != null && surroundbean.getResponseData().getItems() != null) {
			for (HotelSurroundBean.Item item : surroundbean.getResponseData().getItems()) {
				list.add(item);
			}
		}
		nodata.setVisibility(list.size() > 0 ? View.GONE : View.VISIBLE);
		adapter.setList(list);
		adapter.notifyDataSetChanged();
		showMarkers();
	}

	/** 酒店与各商家的标记, the merchants numbered as in the list. */
	private void showMarkers() {
		mBaiduMap.clear();
		if (hotelLatLng != null) {
			String label = hotelName == null ? "" : hotelName;
			if (hprice != null && !"".equals(hprice) && !"-100".equals(hprice)) {
				label = label + " ¥" + hprice;
			}
			addMarker(hotelLatLng, label, Color.rgb(0x4C, 0xAF, 0x50));
			mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(hotelLatLng));
		}
		for (int i = 0; i < list.size(); i++) {
			HotelSurroundBean.Item item = list.get(i);
			if (GreenTreeTools.checkLatitude(item.getMerchantLat()) && GreenTreeTools.checkLatitude(item.getMerchantLong())) {
				addMarker(new LatLng(Double.parseDouble(item.getMerchantLat()), Double.parseDouble(item.getMerchantLong())),
						(i + 1) + " " + item.getMerchantName(), Color.rgb(0xFF, 0x98, 0x00));
			}
		}
	}

	private void addMarker(LatLng ll, String text, int color) {
		TextView popView = new TextView(this);
		popView.setGravity(Gravity.CENTER);
		popView.setPadding(12, 8, 12, 8);
		popView.setTextColor(Color.WHITE);
		popView.setBackgroundColor(color);
		popView.setText(text);
		mBaiduMap.addOverlay(new MarkerOptions().position(ll).icon(BitmapDescriptorFactory.fromView(popView))
				.anchor(0.5f, 1).zIndex(5).draggable(false));
	}

	/** 导航到第position个商家 (HotelSurroundAdapter's 导航). */
	public void totoast(int position) {
		HotelSurroundBean.Item item = list.get(position);
		if (!GreenTreeTools.checkLatitude(item.getMerchantLat()) || !GreenTreeTools.checkLatitude(item.getMerchantLong())) {
			Utils.showDialog(this, "暂无该商家的位置信息");
			return;
		}
		LatLng start = myLatLng != null ? myLatLng : hotelLatLng;
		if (start == null) {
			Utils.showDialog(this, "正在定位，请稍后再试");
			return;
		}
		NaviParaOption para = new NaviParaOption().startPoint(start).startName(myLatLng != null ? "我的位置" : hotelName)
				.endPoint(new LatLng(Double.parseDouble(item.getMerchantLat()), Double.parseDouble(item.getMerchantLong())))
				.endName(item.getMerchantName());
		try {
			BaiduMapNavigation.openBaiduMapNavi(para, this);
		} catch (BaiduMapAppNotSupportNaviException e) {
			Utils.showDialog(this, "您尚未安装百度地图app或app版本过低");
		}
	}

	/** 第position个商家的详情 (HotelSurroundAdapter's 详情). */
	public void toshopdetail(int position) {
		Intent intent = new Intent(this, HotelSurroundDetailActivity.class);
		intent.putExtra("merchantID", list.get(position).getMerchantID());
		intent.putExtra("type", list.get(position).getMerchantType());
		startActivity(intent);
	}

	private void chooseTab(int index, String type) {
		for (int i = 0; i < tabs.length; i++) {
			tabs[i].setTextColor(i == index ? Color.rgb(0x4C, 0xAF, 0x50) : Color.rgb(0x33, 0x33, 0x33));
		}
		merchantType = type;
		togetsurround();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftBtn:
			finish();
			break;
		case R.id.surroundall:
			chooseTab(0, "");
			break;
		case R.id.surroundtraffic:
			chooseTab(1, "1");
			break;
		case R.id.surroundbeauty:
			chooseTab(2, "2");
			break;
		case R.id.surroundfood:
			chooseTab(3, "3");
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
