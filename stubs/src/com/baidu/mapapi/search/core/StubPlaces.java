// Part of the Baidu stand-in (not SDK API): the small place table that its location, geocoder and suggestion search
// answer from. The device's place comes from the system properties stub.location.lat, stub.location.lng,
// stub.location.city (and stub.location.province, stub.location.district for a city not in the table); default 上海市.
package com.baidu.mapapi.search.core;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class StubPlaces {
	public static final class Spot {
		public final String name;
		public final double lat, lng;

		public Spot(String name, double lat, double lng) {
			this.name = name;
			this.lat = lat;
			this.lng = lng;
		}
	}

	public static final class Place {
		public final String province, city, district, street, streetNumber;
		public final double lat, lng;
		private final String[] poiNames;

		Place(String province, String city, String district, String street, String streetNumber, double lat, double lng, String... poiNames) {
			this.province = province;
			this.city = city;
			this.district = district;
			this.street = street;
			this.streetNumber = streetNumber;
			this.lat = lat;
			this.lng = lng;
			this.poiNames = poiNames;
		}

		public String address() {
			return (province.equals(city) ? "" : province) + city + district + street + streetNumber;
		}

		/** The points of interest around the place, a few hundred metres apart. */
		public List<Spot> pois() {
			List<Spot> spots = new ArrayList<Spot>();
			for (int i = 0; i < poiNames.length; i++) {
				spots.add(new Spot(poiNames[i], lat + 0.003 * (i + 1), lng + 0.003 * (i + 1)));
			}
			return spots;
		}

		Place at(double lat, double lng) {
			return new Place(province, city, district, street, streetNumber, lat, lng, poiNames);
		}
	}

	private static final Place[] TABLE = {
			new Place("上海市", "上海市", "黄浦区", "南京东路", "100号", 31.2397, 121.4900, "人民广场", "外滩"),
			new Place("北京市", "北京市", "东城区", "王府井大街", "1号", 39.9149, 116.4110, "天安门广场", "王府井"),
			new Place("广东省", "广州市", "天河区", "天河路", "208号", 23.1375, 113.3270, "天河城", "广州塔"),
			new Place("广东省", "深圳市", "福田区", "深南大道", "6008号", 22.5431, 114.0579, "市民中心", "华强北"),
			new Place("浙江省", "杭州市", "西湖区", "湖滨路", "1号", 30.2590, 120.1640, "西湖", "武林广场"),
	};

	/** Where the device is. */
	public static Place here() {
		String city = System.getProperty("stub.location.city");
		Place place = TABLE[0];
		for (Place p : TABLE) {
			if (p.city.equals(city)) place = p;
		}
		double lat = number("stub.location.lat", place.lat);
		double lng = number("stub.location.lng", place.lng);
		if (city == null) {
			place = nearest(Arrays.asList(TABLE), lat, lng);
		} else if (!place.city.equals(city)) {
			place = new Place(System.getProperty("stub.location.province", city), city,
					System.getProperty("stub.location.district", ""), "", "", lat, lng);
		}
		return place.at(lat, lng);
	}

	/** The device's place, then the table's places in other cities. */
	public static List<Place> all() {
		List<Place> places = new ArrayList<Place>();
		Place here = here();
		places.add(here);
		for (Place p : TABLE) {
			if (!p.city.equals(here.city)) places.add(p);
		}
		return places;
	}

	public static Place nearest(double lat, double lng) {
		return nearest(all(), lat, lng);
	}

	private static Place nearest(List<Place> places, double lat, double lng) {
		Place best = null;
		double bestDistance = Double.MAX_VALUE;
		for (Place p : places) {
			double dy = p.lat - lat;
			double dx = (p.lng - lng) * Math.cos(Math.toRadians(lat));
			if (dx * dx + dy * dy < bestDistance) {
				bestDistance = dx * dx + dy * dy;
				best = p;
			}
		}
		return best;
	}

	private static double number(String key, double fallback) {
		String value = System.getProperty(key);
		return value == null || value.trim().isEmpty() ? fallback : Double.parseDouble(value.trim());
	}
}
