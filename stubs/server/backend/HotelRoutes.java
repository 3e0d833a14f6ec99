// Part of the backend stand-in: the paths of cities, hotel search, hotel pages, the shops around a hotel and the
// member's favourite and often-stayed hotels, answered from the data file and State.
package backend;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class HotelRoutes {

	/** How far (km) a hotel may be from a hot point to count as near it. */
	private static final double NEAR = 3;

	private HotelRoutes() {
	}

	static void register(final Backend b) {
		State.reset();
		b.on("City/GetCityListUltimate", r -> {
			List<Object> hot = new ArrayList<Object>();
			List<JsonObject> sorted = new ArrayList<JsonObject>();
			for (JsonElement e : b.data.getAsJsonArray("cities")) {
				JsonObject c = e.getAsJsonObject();
				sorted.add(c);
				if (c.get("hot").getAsBoolean()) {
					hot.add(Routes.map("CityName", Routes.s(c, "name"), "Id", Routes.s(c, "id")));
				}
			}
			sorted.sort(Comparator.comparing(c -> Routes.s(c, "pinyin")));
			List<Object> common = new ArrayList<Object>();
			List<Object> items = null;
			String letter = "";
			for (JsonObject c : sorted) {
				String first = Routes.s(c, "pinyin").substring(0, 1).toUpperCase();
				if (!first.equals(letter)) {
					letter = first;
					items = new ArrayList<Object>();
					common.add(Routes.map("Title", letter, "Items", items));
				}
				items.add(Routes.map("CityName", Routes.s(c, "name"), "FullName", Routes.s(c, "fullName"), "Id",
						Routes.s(c, "id")));
			}
			Set<String> seen = new LinkedHashSet<String>();
			List<String> viewed = State.viewed(r.get("userId"));
			for (int i = viewed.size() - 1; i >= 0; i--) {
				JsonObject h = hotel(b, viewed.get(i));
				if (h != null) {
					seen.add(Routes.s(h, "cityId"));
				}
			}
			List<Object> recent = new ArrayList<Object>();
			for (String id : seen) {
				recent.add(Routes.map("CityName", Routes.s(city(b, id), "name"), "Id", id));
			}
			return Backend.ok(Routes.map("Hot", hot, "Common", common, "Recent", recent));
		});
		b.on("City/GetCityIDbyName", r -> {
			String city = r.get("city").replace("市", ""), county = r.get("county").replace("市", "");
			for (JsonElement e : b.data.getAsJsonArray("cities")) {
				JsonObject c = e.getAsJsonObject();
				String name = Routes.s(c, "name");
				boolean inCity = name.equals(city) || name.equals(county);
				for (JsonElement d : c.getAsJsonArray("districts")) {
					inCity |= !county.isEmpty() && Routes.s(d.getAsJsonObject(), "name").equals(county);
				}
				if (inCity) {
					return Backend.ok(Routes.map("Cityid", Routes.s(c, "id"), "Cityname", Routes.s(c, "name")));
				}
			}
			return Backend.reply("1", "该城市暂无酒店", Routes.map("Cityid", "", "Cityname", ""));
		});
		b.on("Search/GetXZQclass", r -> {
			List<Object> list = new ArrayList<Object>();
			JsonObject c = city(b, r.get("cityId"));
			if (c != null) {
				for (JsonElement e : c.getAsJsonArray("districts")) {
					list.add(Routes.map("XZId", Routes.s(e.getAsJsonObject(), "id"), "XZName",
							Routes.s(e.getAsJsonObject(), "name")));
				}
			}
			return Backend.ok(Routes.map("GetXZQList", list));
		});
		b.on("Search/GetHotPointClass", r -> {
			List<Object> list = new ArrayList<Object>();
			JsonObject c = city(b, r.get("cityId"));
			if (c != null) {
				for (JsonElement e : c.getAsJsonArray("hotPoints")) {
					JsonObject p = e.getAsJsonObject();
					list.add(Routes.map("hotPointId", Routes.s(p, "id"), "hotPointName", Routes.s(p, "name"),
							"hotPointClassId", "1", "bmapPointx", Routes.s(p, "lng"), "bmapPointy", Routes.s(p, "lat")));
				}
			}
			return Backend.ok(Routes.map("getHotPointList", list));
		});
		b.on("Search/GetAllHotel", r -> {
			Set<String> brands = new LinkedHashSet<String>();
			for (JsonElement e : b.data.getAsJsonArray("hotels")) {
				brands.add(Routes.s(e.getAsJsonObject(), "brand"));
			}
			List<Object> list = new ArrayList<Object>();
			for (String brand : brands) {
				list.add(Routes.map("LabelKeyID", brand, "LabelName", brand, "LabelValue", brand, "LabelType", LABEL_TYPE));
			}
			return Backend.ok(Routes.map("SearchLabelList", list));
		});
		b.on("Search/activityMessage", r -> Backend.ok(Routes.map("GetActivityList", new ArrayList<Object>())));
		b.on("Search/all_Search", r -> {
			String word = r.get("searchword").trim();
			List<Object> districts = new ArrayList<Object>(), points = new ArrayList<Object>(), hotels = new ArrayList<Object>();
			JsonObject c = city(b, r.get("cityId"));
			if (c != null) {
				for (JsonElement e : c.getAsJsonArray("districts")) {
					JsonObject d = e.getAsJsonObject();
					if (Routes.s(d, "name").contains(word)) {
						districts.add(Routes.map("ItemId", "yekxz" + Routes.s(d, "id"), "Title", Routes.s(d, "name"),
								"BmapPointx", "", "BmapPointy", ""));
					}
				}
				for (JsonElement e : c.getAsJsonArray("hotPoints")) {
					JsonObject p = e.getAsJsonObject();
					if (Routes.s(p, "name").contains(word)) {
						points.add(Routes.map("ItemId", "yeksq" + Routes.s(p, "id"), "Title", Routes.s(p, "name"),
								"BmapPointx", Routes.s(p, "lng"), "BmapPointy", Routes.s(p, "lat")));
					}
				}
				for (JsonObject h : hotels(b)) {
					if (Routes.s(h, "cityId").equals(Routes.s(c, "id")) && Routes.s(h, "name").contains(word)) {
						hotels.add(Routes.map("ItemId", "yekhc" + Routes.s(h, "id"), "Title", Routes.s(h, "name"),
								"BmapPointx", Routes.s(h, "lng"), "BmapPointy", Routes.s(h, "lat")));
					}
				}
			}
			List<Object> groups = new ArrayList<Object>();
			groups.add(Routes.map("GroupName", "行政区", "Items", districts));
			groups.add(Routes.map("GroupName", "商圈", "Items", points));
			groups.add(Routes.map("GroupName", "酒店", "Items", hotels));
			return Backend.ok(groups);
		});
		b.on("Search/KeySearch", r -> {
			List<Object> list = new ArrayList<Object>();
			String word = r.get("keyValue").trim();
			JsonObject c = city(b, r.get("cityId"));
			if (c != null && !word.isEmpty()) {
				Set<String> names = new LinkedHashSet<String>();
				for (JsonElement e : c.getAsJsonArray("districts")) {
					names.add(Routes.s(e.getAsJsonObject(), "name"));
				}
				for (JsonElement e : c.getAsJsonArray("hotPoints")) {
					names.add(Routes.s(e.getAsJsonObject(), "name"));
				}
				for (JsonObject h : hotels(b)) {
					if (Routes.s(h, "cityId").equals(Routes.s(c, "id"))) {
						names.add(Routes.s(h, "name"));
					}
				}
				for (String name : names) {
					if (name.contains(word)) {
						list.add(Routes.map("ShowName", name));
					}
				}
			}
			return Backend.ok(Routes.map("GetKeySearchList", list));
		});
		b.on("Search/homeKeySearch_V480", r -> {
			String word = r.get("keyValue").trim();
			List<Object> hotels = new ArrayList<Object>(), places = new ArrayList<Object>(), cities = new ArrayList<Object>();
			if (!word.isEmpty()) {
				for (JsonObject h : hotels(b)) {
					if (Routes.s(h, "name").contains(word) || Routes.s(h, "address").contains(word)) {
						hotels.add(Routes.map("HotelCode", Routes.s(h, "id"), "HotelName", Routes.s(h, "name")));
					}
				}
				for (JsonElement e : b.data.getAsJsonArray("cities")) {
					JsonObject c = e.getAsJsonObject();
					if (Routes.s(c, "fullName").contains(word)) {
						cities.add(Routes.s(c, "name"));
					}
					for (JsonElement p : c.getAsJsonArray("hotPoints")) {
						if (Routes.s(p.getAsJsonObject(), "name").contains(word)) {
							places.add(Routes.map("BusinessName", Routes.s(p.getAsJsonObject(), "name"), "BusinessPointId",
									Routes.s(p.getAsJsonObject(), "id"), "CityID", Routes.s(c, "id"), "CityName",
									Routes.s(c, "name")));
						}
					}
				}
			}
			return Backend.ok(Routes.map("HotelSearchList", hotels, "KeyValues", cities, "ModelSearchList", places));
		});
		b.on("Search/GetHotelList", r -> search(b, r, r.get("checkintime"), r.get("strLat"), r.get("strLng")));
		b.on("Search/GetHotelListBy998", r -> search(b, r, r.get("checkindate"), r.get("latitude"), r.get("longitude")));
		b.on("Hotel/GetHotelStaticPartDetail", r -> detail(b, r));
		b.on("Hotel/GetHotelActivePartDetail", r -> {
			Object answer = detail(b, r);
			if (hotel(b, r.get("hotelId")) != null && State.member(r.get("userId")) != null) {
				State.view(r.get("userId"), r.get("hotelId"));
			}
			return answer;
		});
		b.on("Hotel/getHotelIntroduce", r -> {
			JsonObject h = hotel(b, r.get("hotelId"));
			if (h == null) {
				return Backend.reply("1", "酒店不存在", null);
			}
			Map<String, Object> facilities = Routes.map();
			for (JsonElement e : h.getAsJsonArray("services")) {
				String[] f = FACILITIES.get(e.getAsString());
				if (f != null) {
					facilities.put(f[0], f[1]);
				}
			}
			return Backend.ok(Routes.map("Name", Routes.s(h, "name"), "Address", Routes.s(h, "address"), "Phone",
					Routes.s(h, "phone"), "Latitude", Routes.s(h, "lat"), "Longitude", Routes.s(h, "lng"), "Description",
					Routes.s(h, "description"), "SpecialNote", "", "HotelFacilities", facilities));
		});
		b.on("Hotel/HoteldeDescription", r -> {
			JsonObject h = hotel(b, r.get("strHotelCode"));
			JsonObject room = h == null ? null : room(h, r.get("RoomType"));
			if (room == null) {
				return Backend.reply("1", "房型不存在", null);
			}
			return Backend.ok(Routes.map("area", Routes.s(room, "area") + "㎡", "roomType", Routes.s(room, "bed"), "floor",
					"", "dow", "", "healthyMaterials", "", "network", has(h, "72") ? "免费WiFi" : "", "other", "",
					"personNum", Routes.s(room, "people") + "人", "breakfast", has(h, "51") ? "酒店提供早餐" : "", "photoUrl", ""));
		});
		b.on("MerChant/GetSurroundingList", r -> {
			JsonObject h = hotel(b, r.get("hotelCode"));
			if (h == null) {
				return Backend.reply("1", "酒店不存在", null);
			}
			double within = r.get("distance").isEmpty() ? 5 : Routes.num(r.get("distance"));
			List<Object> list = new ArrayList<Object>();
			for (JsonElement e : b.data.getAsJsonArray("merchants")) {
				JsonObject m = e.getAsJsonObject();
				double km = km(h, m);
				String type = r.get("MerchantType");
				if (km <= within && (type.isEmpty() || type.equals(Routes.s(m, "type")))) {
					list.add(Routes.map("MerchantID", Routes.s(m, "id"), "MerchantName", Routes.s(m, "name"), "MerchantType",
							Routes.s(m, "type"), "Distance", String.format("%.1f", km), "Score", Routes.s(m, "score"), "ImageUrl", "",
							"IsDetails", "1", "MerchantLat", Routes.s(m, "lat"), "MerchantLong", Routes.s(m, "lng")));
				}
			}
			return Backend.ok(Routes.map("Items", list));
		});
		// The visit log the screens post (InterfaceUtil): its helper reads message "0" as taken.
		b.on("Hotel/InsertVisitLog", r -> Backend.reply("0", "0", null));
		b.on("Favorite/AddFavorite", r -> {
			if (State.session(r.get("userId"), header(r)) == null) {
				return AccountRoutes.relogin();
			}
			if (hotel(b, r.get("hotelId")) == null) {
				return Backend.reply("1", "酒店不存在", null);
			}
			State.favour(r.get("userId"), r.get("hotelId"), true);
			return Backend.reply("0", "收藏成功", null);
		});
		b.on("Favorite/DeleteFavorite", r -> {
			if (State.session(r.get("userId"), header(r)) == null) {
				return AccountRoutes.relogin();
			}
			if (!State.favour(r.get("userId"), r.get("hotelId"), false)) {
				return Backend.reply("1", "该酒店不在您的收藏中", null);
			}
			return Backend.reply("0", "您已经取消了收藏", null);
		});
		b.on("Favorite/GetFavoriteList", r -> {
			if (State.session(r.get("userId"), header(r)) == null) {
				return AccountRoutes.relogin();
			}
			return hotelList(b, r, State.favourites(r.get("userId")));
		});
		b.on("Permanent/getResidentList", r -> {
			if (State.session(r.get("userId"), header(r)) == null) {
				return AccountRoutes.relogin();
			}
			return hotelList(b, r, State.stays(r.get("userId")));
		});
		b.on("Permanent/deleteResident", r -> {
			if (State.session(r.get("userId"), header(r)) == null) {
				return AccountRoutes.relogin();
			}
			if (!State.stay(r.get("userId"), r.get("hotelId"), false)) {
				return Backend.reply("1", "该酒店不在您的常住列表中", null);
			}
			return Backend.reply("0", "删除成功", null);
		});
	}

	private static final String LABEL_TYPE = "店名下方(定位类)";

	/** Service codes the hotel page reads, with the HotelFacilities field and text of each. */
	private static final Map<String, String[]> FACILITIES = new HashMap<String, String[]>();

	static {
		FACILITIES.put("72", new String[] { "Network", "免费WiFi" });
		FACILITIES.put("41", new String[] { "Parking", "停车场" });
		FACILITIES.put("51", new String[] { "Breakfast", "提供早餐" });
		FACILITIES.put("189", new String[] { "SelfServiceMachine", "自助入住机" });
	}

	/**
	 * The hotel list: city (or, with a distance, the place sent), the stay's dates (from today, or last night
	 * before 6 a.m.; open on the check-in day, rooms left on every night), district, hot point, hotel, keyword
	 * and labels; sorted 2 price high, 3 price low, 4 rating, 5 distance.
	 */
	private static Object search(Backend b, Backend.Request r, String checkin, String strLat, String strLng) {
		// Early-morning rooms (sourceType 2) are searched without a date: tonight's.
		LocalDate in = checkin.isEmpty() && "2".equals(r.get("sourceType")) ? LocalDate.now() : date(checkin);
		// Hourly and early-morning rooms are searched for one day, without days.
		int days = r.get("days").isEmpty() ? 1 : count(r.get("days"), 0);
		if (in == null || days < 1 || days > 90) {
			return Backend.reply("1", "入住日期有误", null);
		}
		if (in.isBefore(LocalDateTime.now().minusHours(6).toLocalDate())) {
			return Backend.reply("1", "入住日期不能早于今天", null);
		}
		boolean located = !strLat.isEmpty() && !strLng.isEmpty();
		double lat = Routes.num(strLat), lng = Routes.num(strLng);
		double within = located ? Routes.num(r.get("hotelDistance")) : 0;
		String cityId = r.get("cityId");
		String word = keyword(r.get("keySearchJson"));
		Set<String> labels = labels(r.get("labeljson"));
		JsonObject point = null;
		if (!r.get("hotPointId").isEmpty()) {
			point = hotPoint(b, r.get("hotPointId"));
			if (point == null) {
				return Backend.ok(Routes.map("CurrentPage", "1", "Items", new ArrayList<Object>(), "TotalItems", "0",
						"TotalPage", "0"));
			}
		}
		List<JsonObject> found = new ArrayList<JsonObject>();
		List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
		for (JsonObject h : hotels(b)) {
			double km = located ? Routes.km(lat, lng, Routes.num(Routes.s(h, "lat")), Routes.num(Routes.s(h, "lng"))) : 0;
			if ((!cityId.isEmpty() && !cityId.equals(Routes.s(h, "cityId"))) || opens(h).isAfter(in)
					|| (!r.get("XZId").isEmpty() && !r.get("XZId").equals(Routes.s(h, "districtId")))
					|| (point != null && km(h, point) > NEAR)
					|| (!r.get("hotelcode").isEmpty() && !r.get("hotelcode").equals(Routes.s(h, "id")))
					|| (!word.isEmpty() && !matches(b, h, word)) || (within > 0 && km > within)
					|| (!labels.isEmpty() && !labels.contains(Routes.s(h, "brand")))) {
				continue;
			}
			int vacant = 0;
			for (JsonElement room : h.getAsJsonArray("rooms")) {
				vacant += vacant(h, room.getAsJsonObject(), in, days);
			}
			found.add(h);
			items.add(Routes.map("Id", Routes.s(h, "id"), "Name", Routes.s(h, "name"), "Price", Routes.minPrice(h), "Score",
					Routes.s(h, "score"), "ScoreText", scoreText(h), "Distance", located ? String.format("%.2f", km) : "",
					"IsNearHotel", String.valueOf(located && km <= NEAR), "BusinessInfo", district(b, h), "HotelLable",
					new Gson().toJson(new Object[] { Routes.map("HotelCode", Routes.s(h, "id"), "ID", Routes.s(h, "brand"),
							"LabelCode", Routes.s(h, "brand"), "LabelName", Routes.s(h, "brand"), "LabelType", LABEL_TYPE) }),
					"HotelType", "1", "ImageUrl", "", "IsFull", String.valueOf(vacant <= 0), "VacantRoom", String.valueOf(vacant),
					"IsPromotion", "false", "ActivityId", "", "Latitude", Routes.s(h, "lat"), "Longitude",
					Routes.s(h, "lng"), "Service", h.get("services"), "TopicCount", String.valueOf(comments(b, h)),
					"TopicLabel", ""));
		}
		String sort = r.get("hotelSortRule");
		Comparator<Map<String, Object>> by = null;
		if ("2".equals(sort) || "3".equals(sort)) {
			by = Comparator.comparingDouble(m -> Routes.num((String) m.get("Price")));
			by = "2".equals(sort) ? by.reversed() : by;
		} else if ("4".equals(sort)) {
			by = Comparator.comparingDouble((Map<String, Object> m) -> Routes.num((String) m.get("Score"))).reversed();
		} else if ("5".equals(sort) && located) {
			by = Comparator.comparingDouble(m -> Routes.num((String) m.get("Distance")));
		}
		if (by != null) {
			items.sort(by);
		}
		int size = count(r.get("pagesize"), 10), index = count(r.get("pageindex"), 1);
		return Backend.ok(Routes.map("CurrentPage", String.valueOf(index), "Items", page(items, size, index), "TotalItems",
				String.valueOf(items.size()), "TotalPage", String.valueOf(pages(items.size(), size))));
	}

	/** HotelDetailsBean.ResponseData for the hotel and the stay from startDate to endDate (a date or a count of nights). */
	private static Object detail(Backend b, Backend.Request r) {
		JsonObject h = hotel(b, r.get("hotelId"));
		if (h == null) {
			return Backend.reply("1", "酒店不存在", null);
		}
		LocalDate in = date(r.get("startDate"));
		in = in == null ? LocalDate.now() : in;
		LocalDate out = date(r.get("endDate"));
		int days = out != null ? (int) ChronoUnit.DAYS.between(in, out) : count(r.get("endDate"), 1);
		days = Math.max(1, days);
		List<Object> rooms = new ArrayList<Object>();
		for (JsonElement e : h.getAsJsonArray("rooms")) {
			JsonObject room = e.getAsJsonObject();
			String price = Routes.s(room, "price");
			int vacant = vacant(h, room, in, days);
			rooms.add(Routes.map("Id", Routes.s(room, "id"), "TypeName", Routes.s(room, "type"), "Price", price, "AllPrice",
					Routes.map("RetailPrice", price, "DigitalCard", price, "VipCard", price, "GoldCard", price,
							"PlatinumCard", price, "ShellCard", price),
					"AvailableRms", String.valueOf(vacant), "IsFull", String.valueOf(vacant <= 0), "IsOnlyMember",
					String.valueOf("true".equals(Routes.s(room, "onlyMember"))),
					"IsShowFreeVoucher", "0", "DiscountInfoList", new ArrayList<Object>(), "Room_detail",
					Routes.s(room, "area") + "㎡ " + Routes.s(room, "bed"), "TypeDescription", Routes.s(room, "bed"),
					"Greencoinrooms", Routes.map("ActivityCode", "", "AvailRooms", "0", "HotelCode", Routes.s(h, "id"),
							"RoomReplace", "", "RoomTypeId", Routes.s(room, "id"))));
		}
		// Activity rooms (998: ActivityId C0000001) of a room type, at their own price; the app checks their rules.
		List<Object> offers = new ArrayList<Object>();
		for (JsonElement e : h.has("activityRooms") ? h.getAsJsonArray("activityRooms") : new JsonArray()) {
			JsonObject a = e.getAsJsonObject();
			int left = Math.min(count(Routes.s(a, "count"), 0), vacant(h, room(h, Routes.s(a, "roomId")), in, days));
			offers.add(Routes.map("ActivityId", Routes.s(a, "activityId"), "Id", Routes.s(a, "roomId"), "TypeName",
					Routes.s(a, "type"), "Price", Routes.s(a, "price"), "Days", Routes.s(a, "days"), "AvailableRms",
					String.valueOf(left), "IsFull", String.valueOf(left == 0), "IsHealthyRoom", "0",
					"PresentBreakfastTimes", Routes.s(a, "breakfast")));
		}
		boolean favourite = State.favourites(r.get("userId")).contains(Routes.s(h, "id"));
		return Backend.ok(Routes.map("Id", Routes.s(h, "id"), "Name", Routes.s(h, "name"), "Address", Routes.s(h, "address"),
				"AddressLandmark", district(b, h), "Phone", Routes.s(h, "phone"), "BackPhone", Routes.s(h, "phone"),
				"Latitude", Routes.s(h, "lat"), "Longitude", Routes.s(h, "lng"), "HotelBrand", Routes.s(h, "brand"),
				"HotelLabel", Routes.s(h, "brand"), "OpenDate", Routes.s(h, "openDate"), "Decorationdate",
				Routes.s(h, "openDate"), "TotalScore", Routes.s(h, "score"), "ScoreText", scoreText(h), "CommentsCount",
				String.valueOf(comments(b, h)), "Price", Routes.minPrice(h), "Service", h.get("services"), "Judge",
				new ArrayList<Object>(), "IsCollectHotel", favourite ? "1" : "0", "Rooms", rooms, "Activityrooms",
				offers, "ImageInfo", new ArrayList<Object>(), "Images", new ArrayList<Object>(),
				"LogoImage", new ArrayList<Object>(), "BreakfastPrice", "", "Disclaimer", "", "SpecialNote", "",
				"IsHasBox", "0", "SupportMeetRoom", "0", "MinReserveHours", "", "OverseasUrl", "", "ResvCountDesc", "",
				"TopicLabel", ""));
	}

	/** HotelCollectBean.ResponseData of the hotels (favourites or often stayed), a page of them. */
	private static Object hotelList(Backend b, Backend.Request r, List<String> ids) {
		List<Object> items = new ArrayList<Object>();
		for (String id : ids) {
			JsonObject h = hotel(b, id);
			if (h != null) {
				items.add(Routes.map("Id", id, "Name", Routes.s(h, "name"), "Price", Routes.minPrice(h), "Score",
						Routes.s(h, "score"), "ImageUrl", "", "IsFavorite", State.favourites(r.get("userId")).contains(id)
								? "1" : "0", "Service", h.get("services")));
			}
		}
		int size = count(r.get("pagesize"), 10);
		return Backend.ok(Routes.map("Items", page(items, size, count(r.get("pageindex"), 1)), "TotalItems",
				String.valueOf(items.size()), "TotalPage", String.valueOf(pages(items.size(), size))));
	}

	/** The day a hotel opens (or opened). */
	private static LocalDate opens(JsonObject h) {
		LocalDate open = date(Routes.s(h, "openDate"));
		return open == null ? LocalDate.MIN : open;
	}

	/** Rooms of a type left on every night of the stay. */
	private static int vacant(JsonObject h, JsonObject room, LocalDate in, int days) {
		int left = count(Routes.s(room, "count"), 0);
		for (int i = 0; i < days; i++) {
			left = Math.min(left, count(Routes.s(room, "count"), 0)
					- State.booked(Routes.s(h, "id"), Routes.s(room, "id"), in.plusDays(i).toString()));
		}
		return Math.max(0, left);
	}

	/** A keyword matches a hotel's name, address or district, or a hot point near it. */
	private static boolean matches(Backend b, JsonObject h, String word) {
		if (Routes.s(h, "name").contains(word) || Routes.s(h, "address").contains(word) || district(b, h).contains(word)) {
			return true;
		}
		for (JsonElement e : city(b, Routes.s(h, "cityId")).getAsJsonArray("hotPoints")) {
			JsonObject p = e.getAsJsonObject();
			if ((Routes.s(p, "name").contains(word) || word.contains(Routes.s(p, "name"))) && km(h, p) <= NEAR) {
				return true;
			}
		}
		return false;
	}

	/** keySearchJson is a keyword suggestion as JSON ({"ShowName": ...}) or plain text. */
	private static String keyword(String json) {
		if (json.trim().startsWith("{")) {
			JsonObject o = new Gson().fromJson(json, JsonObject.class);
			return o.has("ShowName") ? o.get("ShowName").getAsString().trim() : "";
		}
		return json.trim();
	}

	/** labeljson is a JSON list of labels (LabelKeyID, LabelType); promotion labels don't filter. */
	private static Set<String> labels(String json) {
		Set<String> set = new LinkedHashSet<String>();
		if (json.trim().startsWith("[")) {
			for (JsonElement e : new Gson().fromJson(json, JsonArray.class)) {
				if (e.isJsonObject() && !"促销".equals(Routes.s(e.getAsJsonObject(), "LabelType"))) {
					set.add(Routes.s(e.getAsJsonObject(), "LabelKeyID"));
				}
			}
		}
		return set;
	}

	/** A date written yyyy/MM/dd, yyyy-MM-dd or yyyy.M.d; null otherwise. */
	static LocalDate date(String text) {
		String[] part = text == null ? new String[0] : text.trim().split("\\D+");
		if (part.length < 3 || part[0].length() != 4) {
			return null;
		}
		try {
			return LocalDate.of(Integer.parseInt(part[0]), Integer.parseInt(part[1]), Integer.parseInt(part[2]));
		} catch (RuntimeException e) {
			return null;
		}
	}

	private static int count(String text, int otherwise) {
		try {
			return Integer.parseInt(text.trim());
		} catch (NumberFormatException e) {
			return otherwise;
		}
	}

	private static <T> List<T> page(List<T> all, int size, int index) {
		int from = Math.max(0, (index - 1) * size);
		return from >= all.size() || size < 1 ? new ArrayList<T>() : all.subList(from, Math.min(all.size(), from + size));
	}

	private static int pages(int items, int size) {
		return size < 1 ? 0 : (items + size - 1) / size;
	}

	private static List<JsonObject> hotels(Backend b) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonElement e : b.data.getAsJsonArray("hotels")) {
			list.add(e.getAsJsonObject());
		}
		return list;
	}

	static JsonObject hotel(Backend b, String id) {
		for (JsonObject h : hotels(b)) {
			if (Routes.s(h, "id").equals(id)) {
				return h;
			}
		}
		return null;
	}

	private static JsonObject room(JsonObject h, String id) {
		for (JsonElement e : h.getAsJsonArray("rooms")) {
			if (Routes.s(e.getAsJsonObject(), "id").equals(id)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	private static JsonObject city(Backend b, String id) {
		for (JsonElement e : b.data.getAsJsonArray("cities")) {
			if (Routes.s(e.getAsJsonObject(), "id").equals(id)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	private static JsonObject hotPoint(Backend b, String id) {
		for (JsonElement e : b.data.getAsJsonArray("cities")) {
			for (JsonElement p : e.getAsJsonObject().getAsJsonArray("hotPoints")) {
				if (Routes.s(p.getAsJsonObject(), "id").equals(id)) {
					return p.getAsJsonObject();
				}
			}
		}
		return null;
	}

	private static String district(Backend b, JsonObject h) {
		for (JsonElement e : city(b, Routes.s(h, "cityId")).getAsJsonArray("districts")) {
			if (Routes.s(e.getAsJsonObject(), "id").equals(Routes.s(h, "districtId"))) {
				return Routes.s(e.getAsJsonObject(), "name");
			}
		}
		return "";
	}

	private static boolean has(JsonObject h, String service) {
		for (JsonElement e : h.getAsJsonArray("services")) {
			if (service.equals(e.getAsString())) {
				return true;
			}
		}
		return false;
	}

	private static int comments(Backend b, JsonObject h) {
		int n = 0;
		for (JsonElement e : b.data.getAsJsonArray("comments")) {
			if (Routes.s(e.getAsJsonObject(), "hotelId").equals(Routes.s(h, "id"))) {
				n++;
			}
		}
		return n;
	}

	private static String scoreText(JsonObject h) {
		double score = Routes.num(Routes.s(h, "score"));
		return score >= 4.8 ? "超棒" : score >= 4.5 ? "很好" : "不错";
	}

	private static double km(JsonObject a, JsonObject b) {
		return Routes.km(Routes.num(Routes.s(a, "lat")), Routes.num(Routes.s(a, "lng")), Routes.num(Routes.s(b, "lat")),
				Routes.num(Routes.s(b, "lng")));
	}

	private static String header(Backend.Request r) {
		String v = r.headers.get("osversion");
		return v == null ? "" : v;
	}
}
