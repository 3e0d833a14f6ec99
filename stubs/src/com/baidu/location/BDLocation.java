// Stand-in for the Baidu location SDK's BDLocation: one fix of the device's place (see StubPlaces), as a network fix.
package com.baidu.location;

import com.baidu.mapapi.search.core.StubPlaces;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class BDLocation {
	public static final int TypeGpsLocation = 61;
	public static final int TypeNetWorkLocation = 161;
	public static final int TypeOffLineLocation = 66;
	public static final int TypeCacheLocation = 65;
	private final StubPlaces.Place place = StubPlaces.here();
	private final String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());

	public double getLatitude() {
		return place.lat;
	}

	public double getLongitude() {
		return place.lng;
	}

	/** stub.location.type may ask for 61 (GPS) instead of 161 (network). */
	public int getLocType() {
		return Integer.parseInt(System.getProperty("stub.location.type", String.valueOf(TypeNetWorkLocation)));
	}

	public String getTime() {
		return time;
	}

	/**
	 * A fixed 30 m here; the SDK reports each fix's own accuracy radius.
	 */
	public float getRadius() {
		return 30f;
	}

	public String getAddrStr() {
		return "中国" + place.address();
	}

	public String getCountry() {
		return "中国";
	}

	public String getProvince() {
		return place.province;
	}

	public String getCity() {
		return place.city;
	}

	public String getDistrict() {
		return place.district;
	}

	public Address getAddress() {
		return new Address(getAddrStr());
	}
}
