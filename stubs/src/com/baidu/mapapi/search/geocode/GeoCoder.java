// Stand-in for the Baidu search SDK's GeoCoder: answers a reverse query, on the main thread, with the nearest place of the
// stand-in's own table (StubPlaces).
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.StubPlaces;

import java.util.ArrayList;

public class GeoCoder {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnGetGeoCoderResultListener listener;

	public static GeoCoder newInstance() {
		return new GeoCoder();
	}

	public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
		this.listener = listener;
	}

	public boolean reverseGeoCode(ReverseGeoCodeOption option) {
		if (option == null || option.location == null) return false;
		// The address comes from the nearest entry of the fixed StubPlaces table, unlike the Baidu
		// SDK, which asks its online geocoding service.
		StubPlaces.Place place = StubPlaces.nearest(option.location.latitude, option.location.longitude);
		final ReverseGeoCodeResult result = new ReverseGeoCodeResult();
		result.addressDetail = new ReverseGeoCodeResult.AddressComponent();
		result.addressDetail.province = place.province;
		result.addressDetail.city = place.city;
		result.addressDetail.district = place.district;
		result.addressDetail.street = place.street;
		result.addressDetail.streetNumber = place.streetNumber;
		result.address = place.address();
		result.poiList = new ArrayList<PoiInfo>();
		for (StubPlaces.Spot spot : place.pois()) {
			PoiInfo poi = new PoiInfo();
			poi.name = spot.name;
			poi.location = new LatLng(spot.lat, spot.lng);
			result.poiList.add(poi);
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) listener.onGetReverseGeoCodeResult(result);
			}
		});
		return true;
	}

	public void destroy() {
		listener = null;
		handler.removeCallbacksAndMessages(null);
	}
}
