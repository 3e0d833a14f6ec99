/*
 * Keeps hotel price markers on the Baidu map of GreenTreeMapActivity and turns a tap on one of
 * them into a call to the subclass's toDetail. Callers empty the map with clearHotelMarkers, add
 * each hotel with addHotelMarker, and may then centre with centreOnFirstHotel; listenHotelMarkers
 * installs the tap handler. The lists makers and makerItems grow together, so a marker's index in
 * one finds its hotel in the other.
 */
package com.lansanex.android.activity;

import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.lansanex.android.bean.SearchHotelBean;
import com.lansanex.android.tools.GreenTreeTools;

import java.util.ArrayList;

/**
 * 酒店价格地图基类: one price marker per hotel (满房 in grey); a marker opens toDetail.
 */
public abstract class HotelPriceMapActivity extends GreenTreeMapActivity {

	/** markers and the hotels they stand for, index for index */
	protected ArrayList<Marker> makers = new ArrayList<Marker>();
	/**
	 * Must stay the same length as makers; every add and every clear touches both lists.
	 */
	protected ArrayList<SearchHotelBean.Items> makerItems = new ArrayList<SearchHotelBean.Items>();

	/** A click on a hotel's marker opens toDetail. */
	protected void listenHotelMarkers() {
		mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
			@Override
			public boolean onMarkerClick(Marker marker) {
				// A marker that is not in makers gives -1 and is ignored.
				int i = makers.indexOf(marker);
				if (i >= 0) {
					toDetail(makerItems.get(i));
				}
				// Returning true marks every marker click as handled, including clicks on markers
				// that are not in the list.
				return true;
			}
		});
	}

	/** The hotel screen of a marker. */
	protected abstract void toDetail(SearchHotelBean.Items item);

	/** 清除地图与标记 */
	protected void clearHotelMarkers() {
		// Removes every overlay on the map, not only hotel markers, so both lists are emptied too
		// to keep them matching.
		mBaiduMap.clear();
		makers.clear();
		makerItems.clear();
	}

	/** 酒店的价格标记; a hotel without valid coordinates is left out. */
	protected void addHotelMarker(SearchHotelBean.Items item) {
		// Skips the hotel unless both coordinate strings pass GreenTreeTools.checkLatitude; a
		// skipped hotel gets no entry in either list.
		if (!GreenTreeTools.checkLatitude(item.getLatitude()) || !GreenTreeTools.checkLatitude(item.getLongitude())) {
			return;
		}
		TextView popView = new TextView(this);
		popView.setGravity(Gravity.CENTER);
		popView.setPadding(12, 8, 12, 8);
		popView.setTextColor(Color.WHITE);
		// Only the exact string "true" marks the hotel full; null or any other value shows the
		// price.
		if ("true".equals(item.getIsFull())) {
			popView.setBackgroundColor(Color.GRAY);
			popView.setText(item.getName() + " 满房");
		} else {
			popView.setBackgroundColor(Color.rgb(0x4C, 0xAF, 0x50));
			popView.setText(item.getName() + " ¥" + item.getPrice());
		}
		LatLng ll = new LatLng(Double.parseDouble(item.getLatitude()), Double.parseDouble(item.getLongitude()));
		// Anchor (0.5, 1) puts the bottom centre of the label on the hotel's point.
		Marker marker = (Marker) mBaiduMap.addOverlay(new MarkerOptions().position(ll)
				.icon(BitmapDescriptorFactory.fromView(popView)).anchor(0.5f, 1).zIndex(5).draggable(false));
		makers.add(marker);
		makerItems.add(item);
	}

	/** 地图移到第一家有标记的酒店, if any. */
	protected void centreOnFirstHotel() {
		// The first entry is the first hotel that passed the coordinate check, which is not always
		// the first hotel offered.
		if (makerItems.size() > 0) {
			SearchHotelBean.Items first = makerItems.get(0);
			mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(
					new LatLng(Double.parseDouble(first.getLatitude()), Double.parseDouble(first.getLongitude()))));
		}
	}
}
