// Part of the backend stand-in: the paths it answers, each reading the data file and the state.
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class Routes {

	private Routes() {
	}

	static void register(final Backend b) {
		final JsonObject version = b.data.getAsJsonObject("version");
		b.on("Start/versionCheck", r -> Backend.ok(map("CurrentVersion", s(version, "current"),
				"IsNeedUpdate", s(version, "needUpdate"), "UpdateType", s(version, "updateType"),
				"UpdateMessage", s(version, "message"), "UpdateURL", s(version, "url"))));
		b.on("Other/GetAdvertising_V2", r -> Backend.ok(map("AdvertisingList", new ArrayList<Object>(ContentRoutes.ads))));
		b.on("Other/GetBannerList", r -> {
			List<Object> list = new ArrayList<Object>();
			for (JsonElement e : b.data.getAsJsonArray("banners")) {
				JsonObject o = e.getAsJsonObject();
				list.add(map("BannerId", s(o, "id"), "BannerUrl", b.url() + s(o, "image"), "Description", s(o, "title"),
						"Type", s(o, "type"), "Value", b.url() + s(o, "value"), "CityName", "", "Manyhotels", ""));
			}
			return Backend.ok(map("BannerList", list));
		});
		b.on("Other/GetActivityHeadlinesList", r -> {
			List<Object> list = new ArrayList<Object>();
			for (JsonElement e : b.data.getAsJsonArray("news")) {
				JsonObject o = e.getAsJsonObject();
				list.add(map("Title", s(o, "title"), "Content", b.url() + "News/Page?id=" + s(o, "id"), "Label", "资讯",
						"Type", "1", "Value", b.url() + "News/Page?id=" + s(o, "id"), "CityName", ""));
			}
			return Backend.ok(map("Items", list));
		});
		b.on("Other/GetNonReadInfoByUserId", r -> Backend.ok(ContentRoutes.counts(b, r.get("userId"))));
		b.on("Search/GetNearHotelList", r -> {
			List<Object> list = new ArrayList<Object>();
			double lat = num(r.get("strLat")), lng = num(r.get("strLng"));
			double within = r.get("distance").isEmpty() ? 5 : num(r.get("distance"));
			List<JsonObject> newest = new ArrayList<JsonObject>();
			for (JsonElement e : b.data.getAsJsonArray("hotels")) {
				JsonObject h = e.getAsJsonObject();
				double km = km(lat, lng, num(s(h, "lat")), num(s(h, "lng")));
				if (km <= within) {
					list.add(near(h, km));
				}
				if (s(h, "openDate").compareTo(java.time.LocalDate.now().toString()) <= 0) {
					newest.add(h);
				}
			}
			// With no hotel near, Flag "1" and the two hotels opened last.
			if (list.isEmpty()) {
				newest.sort((x, y) -> s(y, "openDate").compareTo(s(x, "openDate")));
				for (JsonObject h : newest.subList(0, Math.min(2, newest.size()))) {
					list.add(near(h, km(lat, lng, num(s(h, "lat")), num(s(h, "lng")))));
				}
				return Backend.ok(map("Flag", "1", "NearHotelList", list));
			}
			return Backend.ok(map("Flag", "0", "NearHotelList", list));
		});
	}

	private static Map<String, Object> near(JsonObject h, double km) {
		return map("HotelCode", s(h, "id"), "HotelName", s(h, "name"), "Distance", String.format("%.1f", km), "Price",
				minPrice(h), "IsFull", "false", "HotelLable", s(h, "brand"), "ImageUrl", "", "Latitude", s(h, "lat"),
				"Longitude", s(h, "lng"));
	}

	static Map<String, Object> map(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		for (int i = 0; i < kv.length; i += 2) {
			m.put((String) kv[i], kv[i + 1]);
		}
		return m;
	}

	static String s(JsonObject o, String key) {
		return o.has(key) ? o.get(key).getAsString() : "";
	}

	static double num(String v) {
		try {
			return Double.parseDouble(v);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	static String minPrice(JsonObject hotel) {
		double min = Double.MAX_VALUE;
		for (JsonElement room : hotel.getAsJsonArray("rooms")) {
			min = Math.min(min, num(s(room.getAsJsonObject(), "price")));
		}
		return String.valueOf((int) min);
	}

	/** Great-circle distance in kilometres. */
	static double km(double lat1, double lng1, double lat2, double lng2) {
		double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
				* Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}
}
