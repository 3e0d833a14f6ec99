/*
 * Shows hotels around the device on a map once a location fix arrives. process sets up the map,
 * marker handling and location through the base class, and onLocated then starts searchNearest;
 * the right button can replace the result with the wider searchMore. Both searches build the same
 * request from the chosen city, check-in date, stay length and the device's coordinates, and
 * differ only in helper class and the distance sent. requestNetData hands the helper to the base
 * class.
 */
package com.lansanex.android.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.MapView;
import com.lansanex.android.R;
import com.lansanex.android.common.CityState;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.Utils;
import com.lansanex.android.nethelper.NearByMapSearchHotelNetHelper;
import com.lansanex.android.nethelper.NetHeaderHelper;
import com.lansanex.android.nethelper.TvSearchNearByHotelNetHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 附近酒店---地图: the ten hotels nearest the device within 5 km (TvSearchNearByHotelNetHelper);
 * 更多 shows up to fifty within 10 km (NearByMapSearchHotelNetHelper). A marker opens
 * HotelDetailsActivity.
 */
public class TvNearByHotelMapActivity extends LocatedHotelMapActivity implements View.OnClickListener {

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
		// The map and marker handling are set up before locate() starts the chain that ends in a
		// search.
		initMap(15.0f, true);
		listenHotelMarkers();
		locate();
	}

	@Override
	protected void onLocated(BDLocation bdLocation) {
		searchNearest();
	}

	/** 最近的十家 */
	private void searchNearest() {
		showLoadingDialog();
		TvSearchNearByHotelNetHelper netHelper = new TvSearchNearByHotelNetHelper(NetHeaderHelper.getInstance(), this);
		netHelper.setCityId(CityState.getCityId(this));
		// No date chosen yet (a fresh start): tonight, for Constans' default one night.
		netHelper.setCheckintime("".equals(Constans.CHECKINTIME) ? new SimpleDateFormat("yyyy/MM/dd").format(new Date())
				: Constans.CHECKINTIME);
		netHelper.setDays(Constans.CHECKOUTDAYS_ITEM);
		netHelper.setPageindex(1);
		// The device's coordinates come from the base class and are sent as strings, built by
		// concatenating them onto an empty string.
		netHelper.setLatitude("" + myLatitude);
		netHelper.setLongitude("" + myLongitude);
		// Every other filter is sent as an empty string; only the 5 km radius below, and the
		// helper class, set this search apart from searchMore.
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
		// Same check-in rule as searchNearest: today's date in yyyy/MM/dd when
		// Constans.CHECKINTIME is empty.
		netHelper.setCheckintime("".equals(Constans.CHECKINTIME) ? new SimpleDateFormat("yyyy/MM/dd").format(new Date())
				: Constans.CHECKINTIME);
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
		// The wider radius, 10 against 5 in searchNearest; every other field matches it, page 1
		// included.
		netHelper.setHotelDistance("10");
		netHelper.setSourceType("1");
		requestNetData(netHelper);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftBtn:
			finish();
			break;
		case R.id.rightBtn:
			// searchMore needs the device's coordinates, so until the base class's located flag is
			// set, a dialog asks the user to try again instead.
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
}
