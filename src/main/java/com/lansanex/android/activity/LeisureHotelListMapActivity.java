package com.lansanex.android.activity;

/**
 * 休闲酒店列表---地图: the same map as NightHotelMapActivity; a marker opens LeisureHotelDetailsActivity.
 */
public class LeisureHotelListMapActivity extends NightHotelMapActivity {

	/**
	 * The detail screen is the only difference from the night-hotel map.
	 */
	@Override
	protected Class<?> detailActivity() {
		return LeisureHotelDetailsActivity.class;
	}
}
