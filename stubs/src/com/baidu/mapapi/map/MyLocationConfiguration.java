// Stand-in for the Baidu map SDK's MyLocationConfiguration: how the device position is drawn; accepted as given.
package com.baidu.mapapi.map;

public class MyLocationConfiguration {
	public enum LocationMode { NORMAL }

	public MyLocationConfiguration(LocationMode mode, boolean enableDirection, BitmapDescriptor customMarker) {
	}
}
