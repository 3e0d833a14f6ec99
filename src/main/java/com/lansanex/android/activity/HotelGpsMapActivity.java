/*
 * Shows one hotel on a map and routes to it. initPageView reads the extras, then process builds a
 * label marker at the hotel's coordinates, centres the map on it and starts location. The first
 * fix sets myLatLng, is drawn, and stops the client. The 导航 button needs both points before it
 * opens navigation, and the marker bitmap is recycled on destroy.
 */
package com.lansanex.android.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.navi.BaiduMapAppNotSupportNaviException;
import com.baidu.mapapi.navi.BaiduMapNavigation;
import com.baidu.mapapi.navi.NaviParaOption;
import com.lansanex.android.R;
import com.lansanex.android.common.Utils;
import com.lansanex.android.tools.GreenTreeTools;

/**
 * 酒店位置地图: one hotel at the "latitude"/"longitude" extras, labelled with "hotelName" and, unless
 * it is "-100" or empty, the "price" extra; 导航 hands the route from here to the hotel to the
 * Baidu Map app.
 */
public class HotelGpsMapActivity extends GreenTreeMapActivity implements View.OnClickListener {

	private BitmapDescriptor bd;
	private TextView hotelNameTxt;

	private String longitude, latitude, price, hotelName;
	/** 我的位置, null until the first fix */
	private LatLng myLatLng;
	/**
	 * Stays null when the coordinates fail the check, which the navigation button tests.
	 */
	private LatLng hotelLatLng;

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_hotel_gps_map;
	}

	@Override
	protected void initPageView() {
		((TextView) findViewById(R.id.title)).setText("酒店地图");
		mMapView = (MapView) findViewById(R.id.mapView);
		hotelNameTxt = (TextView) findViewById(R.id.hotelname);
		longitude = getIntent().getStringExtra("longitude");
		latitude = getIntent().getStringExtra("latitude");
		price = getIntent().getStringExtra("price");
		hotelName = getIntent().getStringExtra("hotelName");
		hotelNameTxt.setText(hotelName == null ? "" : hotelName);
	}

	@Override
	protected void initPageViewListener() {
		findViewById(R.id.leftBtn).setOnClickListener(this);
		findViewById(R.id.navibtn).setOnClickListener(this);
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		// Uses zoom 16 with my-location display on; initMap needs the mMapView set in
		// initPageView.
		initMap(16.0f, true);
		// Both strings go through checkLatitude, the longitude included. If either fails,
		// hotelLatLng stays null and a notice is shown instead of a marker.
		if (GreenTreeTools.checkLatitude(latitude) && GreenTreeTools.checkLatitude(longitude)) {
			hotelLatLng = new LatLng(Double.parseDouble(latitude.trim()), Double.parseDouble(longitude.trim()));
			TextView popView = new TextView(this);
			popView.setGravity(Gravity.CENTER);
			popView.setBackgroundColor(Color.WHITE);
			popView.setTextColor(Color.rgb(0x33, 0x33, 0x33));
			popView.setPadding(12, 8, 12, 8);
			String label = hotelName == null ? "" : hotelName;
			// For example, hotelName "A" with price "199" gives "A  ¥199起"; a price of "-100",
			// empty or null shows only the name.
			if (price != null && !"".equals(price) && !"-100".equals(price)) {
				label = label + "  ¥" + price + "起";
			}
			popView.setText(label);
			// The label view is rendered into a bitmap, which is kept in bd so onDestroy can
			// recycle it.
			bd = BitmapDescriptorFactory.fromView(popView);
			// Anchor (0.5, 1) puts the bottom centre of the label on the hotel point.
			mBaiduMap.addOverlay(new MarkerOptions().position(hotelLatLng).icon(bd).anchor(0.5f, 1).zIndex(5).draggable(false));
			mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(hotelLatLng));
		} else {
			Utils.showDialog(this, "暂无该酒店的位置信息");
		}

		startLocation(new BDLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation bdLocation) {
				// A null fix is ignored, as is one that arrives while mMapView is unset.
				if (bdLocation == null || mMapView == null) {
					return;
				}
				myLatLng = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
				showMyLocation(bdLocation);
				// One fix is enough: the client stops, so myLatLng is the position at that moment
				// and does not follow the user.
				mLocationClient.stop();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftBtn:
			finish();
			break;
		case R.id.navibtn:
			// The checks run in order, missing hotel position first, then no fix yet, so the
			// notice names the point that is absent.
			if (hotelLatLng == null) {
				Utils.showDialog(this, "暂无该酒店的位置信息");
			} else if (myLatLng == null) {
				Utils.showDialog(this, "正在定位，请稍后再试");
			} else {
				NaviParaOption para = new NaviParaOption().startPoint(myLatLng).startName("我的位置")
						.endPoint(hotelLatLng).endName(hotelName == null ? "" : hotelName);
				try {
					// Needs the map app installed; if it is missing or its version cannot
					// navigate, the exception leads to a notice.
					BaiduMapNavigation.openBaiduMapNavi(para, this);
				} catch (BaiduMapAppNotSupportNaviException e) {
					Utils.showDialog(this, "您尚未安装百度地图app或app版本过低");
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// The base onDestroy runs first, stopping the location client and destroying the map view
		// before the marker bitmap is recycled.
		super.onDestroy();
		if (bd != null) {
			bd.recycle();
		}
	}
}
