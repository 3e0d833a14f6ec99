/*
 * Shows the hotel and its nearby merchants both on a Baidu map and in a HotelSurroundAdapter list,
 * reading the hotel from intent extras and fetching merchants through HotelSurroundTabs keyed by
 * hotelCode. Each successful reply refills list, refreshes the adapter and redraws all markers, so
 * map numbers and list positions stay in step. A one-shot location fix stores the user's position
 * in myLatLng. totoast and toshopdetail take a list position and either start Baidu Map navigation
 * to that merchant or open its details.
 */
package com.lansanex.android.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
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
import com.lansanex.android.adapter.HotelSurroundAdapter;
import com.lansanex.android.bean.HotelSurroundBean;
import com.lansanex.android.common.Utils;
import com.lansanex.android.tools.GreenTreeTools;

import java.util.ArrayList;

/**
 * 酒店周边: the hotel of the "hotelCode"/"hlatitude"/"hlongitude"/"hotelName"/"hprice" extras and
 * the merchants within 5 km on a map and in a numbered list, by category (全部, 交通 1, 美容 2,
 * 美食 3). A row's 导航 routes from here to the merchant, 详情 opens HotelSurroundDetailActivity.
 */
public class HotelSurroundChoseActivity extends GreenTreeMapActivity implements View.OnClickListener {

	private ListView surroundlist;
	private TextView nodata;
	private HotelSurroundTabs surroundTabs;
	private HotelSurroundAdapter adapter;
	/**
	 * Shared with the adapter through setList; its positions are the ones passed to totoast and
	 * toshopdetail.
	 */
	private ArrayList<HotelSurroundBean.Item> list = new ArrayList<HotelSurroundBean.Item>();

	private String hotelCode, hotelName, hprice;
	/**
	 * Stays null when the extras' coordinates fail the check; then no hotel marker is drawn and
	 * the hotel cannot be the start of navigation.
	 */
	private LatLng hotelLatLng;
	/**
	 * Null until the first non-null location arrives.
	 */
	private LatLng myLatLng;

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
		hotelCode = getIntent().getStringExtra("hotelCode");
		hotelName = getIntent().getStringExtra("hotelName");
		hprice = getIntent().getStringExtra("hprice");
		String hlongitude = getIntent().getStringExtra("hlongitude");
		String hlatitude = getIntent().getStringExtra("hlatitude");
		// The check runs on the raw strings; trim is applied only when parsing.
		if (GreenTreeTools.checkLatitude(hlatitude) && GreenTreeTools.checkLatitude(hlongitude)) {
			hotelLatLng = new LatLng(Double.parseDouble(hlatitude.trim()), Double.parseDouble(hlongitude.trim()));
		}
		surroundTabs = new HotelSurroundTabs(this, hotelCode) {
			@Override
			void surroundtoshow(HotelSurroundBean surroundbean) {
				HotelSurroundChoseActivity.this.surroundtoshow(surroundbean);
			}
		};
		adapter = new HotelSurroundAdapter(this);
		adapter.setList(list);
		surroundlist.setAdapter(adapter);
	}

	@Override
	protected void initPageViewListener() {
		findViewById(R.id.leftBtn).setOnClickListener(this);
		surroundTabs.listen();
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		initMap(15.0f, false);
		mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
			@Override
			public boolean onMarkerClick(Marker marker) {
				// Marker taps are consumed without any action.
				return true;
			}
		});
		// Draws the hotel marker at once, before any merchants arrive.
		showMarkers();

		startLocation(new BDLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation bdLocation) {
				if (bdLocation != null) {
					myLatLng = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
					// The client stops after the first fix, so myLatLng keeps that first position.
					mLocationClient.stop();
				}
			}
		});
		surroundTabs.togetsurround();
	}

	private void surroundtoshow(HotelSurroundBean surroundbean) {
		list.clear();
		if (surroundbean.getResponseData() != null && surroundbean.getResponseData().getItems() != null) {
			for (HotelSurroundBean.Item item : surroundbean.getResponseData().getItems()) {
				list.add(item);
			}
		}
		nodata.setVisibility(list.size() > 0 ? View.GONE : View.VISIBLE);
		// The same list object is handed to the adapter again before it is notified.
		adapter.setList(list);
		adapter.notifyDataSetChanged();
		// Redraws after every reply so the merchant markers match the current tab.
		showMarkers();
	}

	/** 酒店与各商家的标记, the merchants numbered as in the list. */
	private void showMarkers() {
		// Removes every overlay, the hotel marker included, before everything is drawn again.
		mBaiduMap.clear();
		if (hotelLatLng != null) {
			String label = hotelName == null ? "" : hotelName;
			// The price is added only when it is present and not "-100"; for example, hotel "A"
			// with hprice "199" reads "A ¥199".
			if (hprice != null && !"".equals(hprice) && !"-100".equals(hprice)) {
				label = label + " ¥" + hprice;
			}
			addMarker(hotelLatLng, label, Color.rgb(0x4C, 0xAF, 0x50));
			mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(hotelLatLng));
		}
		// Labels use the list index plus one even when a merchant is skipped for bad coordinates,
		// so map numbers match the list, with gaps.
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
		// position must be a valid index into list.
		HotelSurroundBean.Item item = list.get(position);
		if (!GreenTreeTools.checkLatitude(item.getMerchantLat()) || !GreenTreeTools.checkLatitude(item.getMerchantLong())) {
			Utils.showDialog(this, "暂无该商家的位置信息");
			return;
		}
		// Prefers the user's location, falls back to the hotel before a fix arrives, and with
		// neither asks the user to try again later.
		LatLng start = myLatLng != null ? myLatLng : hotelLatLng;
		if (start == null) {
			Utils.showDialog(this, "正在定位，请稍后再试");
			return;
		}
		// The start name follows the same choice: 我的位置 for the user's location, otherwise the
		// hotel name.
		NaviParaOption para = new NaviParaOption().startPoint(start).startName(myLatLng != null ? "我的位置" : hotelName)
				.endPoint(new LatLng(Double.parseDouble(item.getMerchantLat()), Double.parseDouble(item.getMerchantLong())))
				.endName(item.getMerchantName());
		// openBaiduMapNavi throws BaiduMapAppNotSupportNaviException when the Baidu Map app cannot
		// navigate; that case becomes a dialog.
		try {
			BaiduMapNavigation.openBaiduMapNavi(para, this);
		} catch (BaiduMapAppNotSupportNaviException e) {
			Utils.showDialog(this, "您尚未安装百度地图app或app版本过低");
		}
	}

	/** 第position个商家的详情 (HotelSurroundAdapter's 详情). */
	public void toshopdetail(int position) {
		// Opens details for any position; unlike HotelSurroundActivity, isDetails is not checked
		// here.
		Intent intent = new Intent(this, HotelSurroundDetailActivity.class);
		intent.putExtra("merchantID", list.get(position).getMerchantID());
		intent.putExtra("type", list.get(position).getMerchantType());
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftBtn:
			finish();
			break;
		default:
			break;
		}
	}
}
