// Stand-in for the Baidu map SDK's MyLocationData: the device position for the map's location layer, which the stand-in does not draw.
package com.baidu.mapapi.map;

public class MyLocationData {
	public static class Builder {
		public Builder latitude(double latitude) {
			return this;
		}

		public Builder longitude(double longitude) {
			return this;
		}

		public Builder accuracy(float accuracy) {
			return this;
		}

		public Builder direction(float direction) {
			return this;
		}

		public MyLocationData build() {
			return new MyLocationData();
		}
	}
}
