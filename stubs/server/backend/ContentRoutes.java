// Part of the backend stand-in: the content and utility paths (news, activities and their likes and readings, the
// message centre, the weather, feedback, partner travel orders, draw chances), answered from the data file and the
// in-memory state below. The weather reply is gzipped JSONP and feedback comes as multipart with a zip of photos;
// those bytes would not survive Backend's text handling, so such paths get their own contexts on Backend's server
// (raw below), read the same way (form or multipart, DES-encrypted values decrypted) and listed in received.
package backend;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.GZIPOutputStream;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class ContentRoutes {

	/** A message of the member's own (动态信息). */
	public static final class Info {
		public String id, title, content, time, readTime = "";
		public boolean read;
	}

	/** Feedback received: its form values and the bytes of its "file" part (a zip of photos, or empty). */
	public static final class Feedback {
		public final Map<String, String> values;
		public final byte[] file;

		Feedback(Map<String, String> values, byte[] file) {
			this.values = values;
			this.file = file;
		}
	}

	public static final List<Feedback> feedback = Collections.synchronizedList(new ArrayList<Feedback>());
	/** The splash advertisements on show, as the app reads them (Type, ImageUrl, DetailUrl, Value, CityName). */
	public static final List<Map<String, String>> ads = Collections.synchronizedList(new ArrayList<Map<String, String>>());
	/** Member card number to the member's own messages, latest first. */
	public static final Map<String, List<Info>> infos = new HashMap<String, List<Info>>();
	/** Member card number to the draw chances the member has. */
	public static final Map<String, Integer> draws = new HashMap<String, Integer>();
	/** Upper-case MD5 of a member card number (as the app asks) to the member's partner travel orders. */
	public static final Map<String, List<Map<String, Object>>> tripOrders = new HashMap<String, List<Map<String, Object>>>();
	/** Banner id to its clicks; news id to its readings and likes. */
	public static final Map<String, Integer> bannerClicks = new HashMap<String, Integer>();
	public static final Map<String, Integer> readings = new HashMap<String, Integer>();
	private static final Set<String> praised = new HashSet<String>();
	/** "userId/kind/id": system ("0") and activity ("1") messages read, and those the member deleted. */
	private static final Set<String> readFlags = new HashSet<String>(), cancelled = new HashSet<String>();
	private static int serial;

	private ContentRoutes() {
	}

	public static synchronized void reset() {
		feedback.clear();
		ads.clear();
		infos.clear();
		draws.clear();
		tripOrders.clear();
		bannerClicks.clear();
		readings.clear();
		praised.clear();
		readFlags.clear();
		cancelled.clear();
	}

	static void register(final Backend b) throws IOException {
		reset();
		b.on("Other/GetNewsList", r -> Backend.ok(list(b, "news", r.get("pagesize"), r.get("pageindex"))));
		b.on("Other/GetActivityList", r -> Backend.ok(list(b, "activities", r.get("pagesize"), r.get("pageindex"))));
		b.on("Other/GetNewsDetail", r -> detail(b, "news", newsId(b, r.get("newsId"))));
		b.on("Other/GetActivityDetail", r -> detail(b, "activities", r.get("activityId")));
		b.on("News/Page", r -> {
			JsonObject n = find(b, "news", r.get("id"));
			return n == null ? "" : "<html><body><h3>" + Routes.s(n, "title") + "</h3><p>" + Routes.s(n, "content")
					+ "</p></body></html>";
		});
		b.on("other/BannerClick", r -> {
			synchronized (ContentRoutes.class) {
				bannerClicks.merge(r.get("bannerId"), 1, Integer::sum);
			}
			return Backend.ok(null);
		});
		b.on("Other/GetHotNews_V2", r -> {
			List<Object> items = new ArrayList<Object>();
			synchronized (ContentRoutes.class) {
				for (JsonElement e : b.data.getAsJsonArray("news")) {
					JsonObject n = e.getAsJsonObject();
					String id = Routes.s(n, "id");
					items.add(Routes.map("Id", id, "Title", Routes.s(n, "title"), "Content", Routes.s(n, "content"), "Date",
							Routes.s(n, "date"), "ImageUrl", "", "CityName", "", "Type", "资讯", "Value", "", "PraiseNumber",
							String.valueOf(praises(id)), "PraiseState", praised.contains(r.get("userid") + "/" + id) ? "1" : "0",
							"ReadingNumber", String.valueOf(readings.getOrDefault(id, 0))));
				}
			}
			int size = count(r.get("pagesize"), 10);
			return Backend.ok(Routes.map("Items", page(items, size, count(r.get("pageindex"), 1)), "TotalPage",
					String.valueOf(pages(items.size(), size))));
		});
		b.on("Other/UpdatePraiseNumber", r -> {
			if (find(b, "news", r.get("newsId")) == null) {
				return Backend.reply("1", "资讯不存在", null);
			}
			if (State.member(r.get("userId")) == null) {
				return relogin();
			}
			synchronized (ContentRoutes.class) {
				String key = r.get("userId") + "/" + r.get("newsId");
				if ("1".equals(r.get("praiseState"))) {
					praised.add(key);
				} else {
					praised.remove(key);
				}
			}
			return Backend.ok(null);
		});
		b.on("Other/UpdateReadingNumber", r -> {
			if (find(b, "news", r.get("newsId")) == null) {
				return Backend.reply("1", "资讯不存在", null);
			}
			synchronized (ContentRoutes.class) {
				readings.merge(r.get("newsId"), 1, Integer::sum);
			}
			return Backend.ok(null);
		});
		b.on("Other/getHotActivityList", r -> {
			List<Object> items = new ArrayList<Object>();
			for (JsonObject a : messages(b, "activities", "1", r.get("userId"))) {
				items.add(Routes.map("ID", Routes.s(a, "id"), "ActivityTitle", Routes.s(a, "title"), "ActivityDescription",
						Routes.s(a, "content"), "CreateTime", Routes.s(a, "date"), "PictureUrl", "", "IsRead",
						isRead(r.get("userId"), "1", Routes.s(a, "id"))));
			}
			return Backend.ok(Routes.map("Items", items));
		});
		b.on("Other/getSystemInfoList", r -> {
			List<Object> items = new ArrayList<Object>();
			for (JsonObject a : messages(b, "systemInfo", "0", r.get("userId"))) {
				items.add(Routes.map("ID", Routes.s(a, "id"), "InformationTitle", Routes.s(a, "title"),
						"InformationDescription", Routes.s(a, "content"), "CreateTime", Routes.s(a, "date"), "PictureUrl", "",
						"IsRead", isRead(r.get("userId"), "0", Routes.s(a, "id"))));
			}
			return Backend.ok(Routes.map("Items", items));
		});
		b.on("Other/AddReadedInfo", r -> flag(b, r, readFlags));
		b.on("Other/CancelInfo", r -> flag(b, r, cancelled));
		b.on("Other/GetDynamicInfoList", r -> {
			if (State.member(r.get("userId")) == null) {
				return relogin();
			}
			List<Object> list = new ArrayList<Object>();
			synchronized (ContentRoutes.class) {
				for (Info i : own(r.get("userId"))) {
					list.add(Routes.map("InfoId", i.id, "MemberCode", r.get("userId"), "InfoType", "1", "InfoTitle", i.title,
							"InfoContent", i.content, "CreateTime", i.time, "IsRead", i.read ? "1" : "0", "ReadTime",
							i.readTime));
				}
			}
			return Backend.ok(Routes.map("DynamicInfoList", list));
		});
		b.on("Other/AddReadedDynamicInfo", r -> {
			synchronized (ContentRoutes.class) {
				for (Info i : own(r.get("userId"))) {
					if (!i.read) {
						i.read = true;
						i.readTime = now();
					}
				}
			}
			return Backend.ok(null);
		});
		b.on("Other/DeleteDynamicInfo", r -> {
			synchronized (ContentRoutes.class) {
				for (List<Info> list : infos.values()) {
					if (list.removeIf(i -> i.id.equals(r.get("infoId")))) {
						return Backend.reply("0", "删除成功", null);
					}
				}
			}
			return Backend.reply("1", "消息不存在", null);
		});
		b.on("User/UpdateMemberLastCommentTime", r -> State.member(r.get("cardno")) == null ? relogin()
				: Backend.ok(counts(b, r.get("cardno"))));
		b.on("Other/GetReserveDrawCount", r -> {
			synchronized (ContentRoutes.class) {
				return State.member(r.get("userId")) == null ? relogin()
						: Backend.ok(Routes.map("DrawCount", String.valueOf(draws.getOrDefault(r.get("userId"), 0))));
			}
		});
		b.on("LvMaMaOrder/LvOrderLists", r -> {
			List<Map<String, Object>> all;
			synchronized (ContentRoutes.class) {
				all = new ArrayList<Map<String, Object>>(tripOrders.getOrDefault(r.get("arg"), new ArrayList<Map<String, Object>>()));
			}
			int size = count(r.get("pageSize"), 10);
			return Backend.ok(Routes.map("OrderList", page(all, size, count(r.get("pageIndex"), 1)), "TotalPage",
					String.valueOf(pages(all.size(), size))));
		});
		raw(b, "Weather/Get", (r, files) -> weather(b, r));
		raw(b, "Other/addFeedback", (r, files) -> {
			if (r.get("content").trim().isEmpty()) {
				return Backend.reply("1", "请填写意见", null);
			}
			if (!r.get("phone").matches("1\\d{10}")) {
				return Backend.reply("1", "手机号码格式不正确", null);
			}
			byte[] file = files.get("file");
			Map<String, String> values = new LinkedHashMap<String, String>(r.params);
			values.remove("file");
			feedback.add(new Feedback(values, file == null ? new byte[0] : file));
			if (State.member(r.get("cardNumber")) != null) {
				inform(r.get("cardNumber"), "意见反馈", "您的意见已收到，感谢您的反馈！");
			}
			return Backend.reply("0", "反馈成功", null);
		});
	}

	/** Adds a message to a member's own messages (动态信息), unread. */
	public static synchronized Info inform(String userId, String title, String content) {
		Info i = new Info();
		i.id = "I" + (++serial);
		i.title = title;
		i.content = content;
		i.time = now();
		own(userId).add(0, i);
		return i;
	}

	/** The unread counts of the message centre, as Other/GetNonReadInfoByUserId answers them. */
	public static Map<String, Object> counts(Backend b, String userId) {
		int dynamic = 0, system = 0, hot = 0;
		synchronized (ContentRoutes.class) {
			for (Info i : own(userId)) {
				dynamic += i.read ? 0 : 1;
			}
		}
		for (JsonObject a : messages(b, "systemInfo", "0", userId)) {
			system += "0".equals(isRead(userId, "0", Routes.s(a, "id"))) ? 1 : 0;
		}
		for (JsonObject a : messages(b, "activities", "1", userId)) {
			hot += "0".equals(isRead(userId, "1", Routes.s(a, "id"))) ? 1 : 0;
		}
		int moments = FriendRoutes.unread(userId);
		return Routes.map("DynamicInfoCount", String.valueOf(dynamic), "SystemInfoCount", String.valueOf(system),
				"HotActiveCount", String.valueOf(hot), "AllInfoCount", String.valueOf(dynamic + system + hot + moments),
				"MomentsUnreadInfoCount", String.valueOf(moments), "RedPacketdate", "", "Datestatus", "0");
	}

	/** A news or activity list page: {Items, TotalItems, TotalPage}. */
	private static Map<String, Object> list(Backend b, String key, String pagesize, String pageindex) {
		List<Object> items = new ArrayList<Object>();
		for (JsonElement e : b.data.getAsJsonArray(key)) {
			JsonObject n = e.getAsJsonObject();
			items.add(Routes.map("Id", Routes.s(n, "id"), "Title", Routes.s(n, "title"), "Content", Routes.s(n, "content"),
					"Date", Routes.s(n, "date"), "ImageUrl", "", "CityName", "", "Type", "", "Value", ""));
		}
		int size = count(pagesize, 10);
		return Routes.map("Items", page(items, size, count(pageindex, 1)), "TotalItems", String.valueOf(items.size()),
				"TotalPage", String.valueOf(pages(items.size(), size)));
	}

	private static Object detail(Backend b, String key, String id) {
		JsonObject n = find(b, key, id);
		if (n == null) {
			return Backend.reply("1", "内容不存在", null);
		}
		return Backend.ok(Routes.map("Title", Routes.s(n, "title"), "Content", Routes.s(n, "content"), "Date",
				Routes.s(n, "date"), "From", "", "ImageUrl", ""));
	}

	/** A banner opens the news its value names (News/Page?id=...); a news id stands for itself. */
	private static String newsId(Backend b, String id) {
		for (JsonElement e : b.data.getAsJsonArray("banners")) {
			String value = Routes.s(e.getAsJsonObject(), "value");
			if (Routes.s(e.getAsJsonObject(), "id").equals(id) && value.contains("id=")) {
				return value.substring(value.indexOf("id=") + 3);
			}
		}
		return id;
	}

	static JsonObject find(Backend b, String key, String id) {
		for (JsonElement e : b.data.getAsJsonArray(key)) {
			if (Routes.s(e.getAsJsonObject(), "id").equals(id)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	/** The system ("0") or activity ("1") messages a member has not deleted. */
	private static List<JsonObject> messages(Backend b, String key, String kind, String userId) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		synchronized (ContentRoutes.class) {
			for (JsonElement e : b.data.getAsJsonArray(key)) {
				if (!cancelled.contains(userId + "/" + kind + "/" + Routes.s(e.getAsJsonObject(), "id"))) {
					list.add(e.getAsJsonObject());
				}
			}
		}
		return list;
	}

	private static synchronized String isRead(String userId, String kind, String id) {
		return readFlags.contains(userId + "/" + kind + "/" + id) ? "1" : "0";
	}

	/** Marks a system (type "0") or activity (type "1") message read, or deleted, for a member. */
	private static Object flag(Backend b, Backend.Request r, Set<String> set) {
		if (State.member(r.get("userId")) == null) {
			return relogin();
		}
		if (find(b, "0".equals(r.get("type")) ? "systemInfo" : "activities", r.get("infoId")) == null) {
			return Backend.reply("1", "消息不存在", null);
		}
		synchronized (ContentRoutes.class) {
			set.add(r.get("userId") + "/" + r.get("type") + "/" + r.get("infoId"));
		}
		return Backend.reply("0", set == cancelled ? "删除成功" : "成功", null);
	}

	private static List<Info> own(String userId) {
		List<Info> list = infos.get(userId);
		if (list == null) {
			list = new ArrayList<Info>();
			infos.put(userId, list);
		}
		return list;
	}

	private static int praises(String newsId) {
		int n = 0;
		for (String key : praised) {
			n += key.endsWith("/" + newsId) ? 1 : 0;
		}
		return n;
	}

	/**
	 * The weather of the city the app names (cityName, e.g. "上海市"), as the weather service answers:
	 * gzip of callback({rtnCode, data:[{actual, forecast, index}]}), the forecast from today on.
	 */
	private static byte[] weather(Backend b, Backend.Request r) throws IOException {
		Map<String, String> q = new HashMap<String, String>();
		for (String pair : r.get("data").split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				q.put(pair.substring(0, eq), pair.substring(eq + 1));
			}
		}
		JsonObject w = null;
		for (JsonElement e : b.data.getAsJsonArray("weather")) {
			JsonObject c = find(b, "cities", Routes.s(e.getAsJsonObject(), "cityId"));
			String name = q.containsKey("cityName") ? q.get("cityName") : "";
			if (c != null && !name.isEmpty() && name.startsWith(Routes.s(c, "name"))) {
				w = e.getAsJsonObject();
			}
		}
		Map<String, Object> reply;
		if (w == null) {
			reply = Routes.map("rtnCode", "1", "rtnMsg", "无此城市天气");
		} else {
			Calendar day = Calendar.getInstance();
			String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(day.getTime());
			List<Object> forecast = new ArrayList<Object>();
			for (JsonElement e : w.getAsJsonArray("days")) {
				JsonObject d = e.getAsJsonObject();
				forecast.add(Routes.map("date", new SimpleDateFormat("yyyy-MM-dd").format(day.getTime()) + " 00:00:00", "week",
						String.valueOf(day.get(Calendar.DAY_OF_WEEK)), "high", Routes.s(d, "high"), "low",
						Routes.s(d, "low"), "wea", Routes.s(d, "wea"), "wd", Routes.s(w, "wd"), "wp", Routes.s(w, "wp"),
						"rc", "06:30", "rl", "17:30"));
				day.add(Calendar.DAY_OF_MONTH, 1);
			}
			List<Object> index = new ArrayList<Object>();
			for (Map.Entry<String, JsonElement> e : w.getAsJsonObject("index").entrySet()) {
				index.add(Routes.map("name", e.getKey(), "levelList",
						Collections.singletonList(Routes.map("level", e.getValue().getAsString()))));
			}
			JsonObject today = w.getAsJsonArray("days").get(0).getAsJsonObject();
			reply = Routes.map("rtnCode", "0", "data", Collections.singletonList(Routes.map("actual", Routes.map("tmp",
					Routes.s(w, "tmp"), "wea", Routes.s(today, "wea").split("/")[0], "PTm", now), "forecast", forecast,
					"index", index)));
		}
		String callback = q.containsKey("callback") ? q.get("callback") : "callback";
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (GZIPOutputStream gz = new GZIPOutputStream(out)) {
			gz.write((callback + "(" + new Gson().toJson(reply) + ")").getBytes(StandardCharsets.UTF_8));
		}
		return out.toByteArray();
	}

	static Map<String, Object> relogin() {
		return Backend.reply("1101", "您的登录已失效，请重新登录", null);
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	static int count(String text, int otherwise) {
		try {
			return Integer.parseInt(text.trim());
		} catch (NumberFormatException e) {
			return otherwise;
		}
	}

	static <T> List<T> page(List<T> all, int size, int index) {
		int from = Math.max(0, (index - 1) * size);
		return from >= all.size() || size < 1 ? new ArrayList<T>() : new ArrayList<T>(all.subList(from,
				Math.min(all.size(), from + size)));
	}

	static int pages(int items, int size) {
		return size < 1 ? 0 : (items + size - 1) / size;
	}

	/** Answers a path whose request or reply is binary: the parts' bytes in files, a byte[] answer sent as is. */
	interface Raw {
		Object answer(Backend.Request r, Map<String, byte[]> files) throws IOException;
	}

	static void raw(final Backend b, final String path, final Raw route) {
		b.on(path, r -> route.answer(r, r.files));
	}
}
