// Part of the backend stand-in: booking (standard, hourly and early-morning rooms, meeting rooms), the order
// lists and details, cancelling and deleting, non-member look-up, and the in-stay services (extending a stay,
// room service, self check-in and check-out, the trip assistant). Prices come from data.json; the orders live
// in memory here. Tests read and drive them through the public static members.
package backend;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lansanex.android.common.DesEncrypt;

public final class OrderRoutes {

	public static final String UNPAID = "待支付", BOOKED = "预订成功", PAID = "已支付", CANCELLED = "取消",
			CLOSED = "交易关闭", STAYING = "入住中", LEFT = "已离店";

	/** One room of an order (the hotel's own order): its number, room number once checked in, state. */
	public static final class Room {
		public String hotelOrderId, crsResvNo, roomNo = "", state, leave, guest, idNo = "";
		/** Account lines: {feeType, description, amount}; charges negative, payments positive. */
		public final List<String[]> account = new ArrayList<String[]>();
		public boolean leaveRequested;
		/** The guest's signature on the bill (Base64 PNG), or "". */
		public String signature = "";
	}

	/** A room order as booked through the app. kind: 0 standard, 1 hourly (leisure), 2 early-morning. */
	public static final class Order {
		public String id, userId = "", phone = "", name = "", email = "", comment = "", hotelId, roomId, roomName;
		public String checkin, leave, time = "", created, payType = "1", state, invoiceType = "", invoiceName = "";
		public int kind, days = 1, rooms = 1;
		public double price, nightPrice, coupon;
		public boolean paid, deleted;
		public final List<Room> children = new ArrayList<Room>();
		public final List<Extension> extensions = new ArrayList<Extension>();
		/** The member's vouchers (MemberRoutes) this order spent; given back when it is cancelled. */
		public final List<Map<String, Object>> vouchers = new ArrayList<Map<String, Object>>();
	}

	/** A stay extension (续住) of one room. */
	public static final class Extension {
		public String id, orderId, hotelOrderId, from, to, created, state = UNPAID;
		public int days;
		public double price, nightPrice;
	}

	/** A room-service request (送物). */
	public static final class Service {
		/** state: R called, p on its way (the hotel's side), C cancelled, D delivered. */
		public String id, orderId, hotelOrderId, hotelId, roomNo, goodsId, title, note, created, state = "R";
		public int count;
		public String userId;
	}

	/** A meeting-room reservation. */
	public static final class Meeting {
		public String id, userId = "", hotelId, mrNo, name, phone, email = "", note = "", arrive, depart, created;
		public String state = UNPAID;
		public double hourPrice, total, deposit;
		public boolean paid;
	}

	static final Map<String, Order> orders = new LinkedHashMap<String, Order>();
	static final Map<String, Extension> extensions = new LinkedHashMap<String, Extension>();
	static final Map<String, Service> services = new LinkedHashMap<String, Service>();
	static final Map<String, Meeting> meetings = new LinkedHashMap<String, Meeting>();
	static final Set<String> verifiedPhones = new HashSet<String>();
	private static int serial;
	private static JsonObject data;

	/** Whether the hotels take room-service orders, as the order lists and the trip say; a test may close them. */
	public static volatile String serviceOrderIsOpen = "true";

	private OrderRoutes() {
	}

	public static synchronized void reset() {
		orders.clear();
		extensions.clear();
		services.clear();
		meetings.clear();
		verifiedPhones.clear();
		serial = 0;
		serviceOrderIsOpen = "true";
	}

	public static synchronized List<Order> orders() {
		return new ArrayList<Order>(orders.values());
	}

	public static synchronized Order order(String id) {
		return orders.get(id);
	}

	public static synchronized List<Meeting> meetings() {
		return new ArrayList<Meeting>(meetings.values());
	}

	public static synchronized List<Service> services() {
		return new ArrayList<Service>(services.values());
	}

	/**
	 * Pays what is owed under an id (an order, a stay extension or a meeting-room deposit): the hook for a
	 * payment the stand-in can't see (store card, a provider's notice, a test). False when nothing is owed.
	 */
	public static synchronized boolean markPaid(String id) {
		Order o = orders.get(id);
		if (o != null && !o.paid && (UNPAID.equals(o.state) || BOOKED.equals(o.state) || STAYING.equals(o.state))) {
			o.paid = true;
			o.state = STAYING.equals(o.state) ? o.state : PAID;
			for (Room c : o.children) {
				c.state = STAYING.equals(c.state) ? c.state : PAID;
				c.account.add(new String[] { "9C", "预付款", money(o.price / o.rooms) });
			}
			return true;
		}
		Extension e = extensions.get(id);
		if (e != null && UNPAID.equals(e.state)) {
			e.state = PAID;
			Room c = room(e.hotelOrderId);
			Order parent = orders.get(e.orderId);
			for (int i = 0; i < e.days; i++) {
				State.book(parent.hotelId, parent.roomId, LocalDate.parse(e.from).plusDays(i).toString(), 1);
				c.account.add(new String[] { "1", "续住房费", money(-e.nightPrice) });
			}
			c.account.add(new String[] { "9C", "续住预付款", money(e.price) });
			c.leave = e.to;
			parent.leave = e.to.compareTo(parent.leave) > 0 ? e.to : parent.leave;
			return true;
		}
		Meeting m = meetings.get(id);
		if (m != null && !m.paid && UNPAID.equals(m.state)) {
			m.paid = true;
			m.state = PAID;
			return true;
		}
		return false;
	}

	/** What is owed under an id, or -1 when nothing (unknown, paid, cancelled). */
	public static synchronized double due(String id) {
		Order o = orders.get(id);
		if (o != null) {
			expire(o);
			return o.paid || !(UNPAID.equals(o.state) || BOOKED.equals(o.state)) ? -1 : o.price;
		}
		Extension e = extensions.get(id);
		if (e != null) {
			return UNPAID.equals(e.state) ? e.price : -1;
		}
		Meeting m = meetings.get(id);
		return m != null && !m.paid && UNPAID.equals(m.state) ? m.deposit : -1;
	}

	/** Whether an id names something payable that is already paid. */
	public static synchronized boolean isPaid(String id) {
		Order o = orders.get(id);
		Extension e = extensions.get(id);
		Meeting m = meetings.get(id);
		return o != null ? o.paid : e != null ? PAID.equals(e.state) : m != null && m.paid;
	}

	/** The hotel front desk checks a room of an order in (what the self check-in does too). */
	public static synchronized boolean checkIn(String hotelOrderId, String roomNo) {
		Room c = room(hotelOrderId);
		Order o = c == null ? null : parent(hotelOrderId);
		if (o == null || !(PAID.equals(c.state) || BOOKED.equals(c.state) || UNPAID.equals(c.state))) {
			return false;
		}
		c.state = STAYING;
		c.roomNo = roomNo;
		o.state = STAYING;
		if (!o.userId.isEmpty()) {
			State.stay(o.userId, o.hotelId, true);
		}
		return true;
	}

	/** The hotel's order (one room) with a number, or null. */
	public static synchronized Room room(String hotelOrderId) {
		Order o = parent(hotelOrderId);
		if (o != null) {
			for (Room c : o.children) {
				if (c.hotelOrderId.equals(hotelOrderId) || c.crsResvNo.equals(hotelOrderId)) {
					return c;
				}
			}
		}
		return null;
	}

	static Order parent(String hotelOrderId) {
		for (Order o : orders.values()) {
			for (Room c : o.children) {
				if (c.hotelOrderId.equals(hotelOrderId) || c.crsResvNo.equals(hotelOrderId)) {
					return o;
				}
			}
		}
		return null;
	}

	static void register(final Backend b) {
		reset();
		data = b.data;
		b.on("Hotel/dealOrder", r -> deal(r, 0));
		b.on("MorningRoom/dealMorningOrder", r -> deal(r, 2));
		b.on("Hotel/createOrder_new", r -> create(r, 0));
		b.on("MorningRoom/createLeisureOrder", r -> create(r, 2));
		b.on("LeisureRoom/createLeisureOrder", r -> create(r, 1));
		b.on("LeisureRoom/dealLeisureOrder", r -> {
			State.Member m = session(r, "userId");
			JsonObject hotel = hotel(p(r, "hotelId")), room = room(hotel, p(r, "roomTypeId"));
			if (m == null) {
				return relogin(null);
			}
			if (room == null) {
				return Backend.reply("1", "该房型不存在", null);
			}
			return Backend.ok(Routes.map("cardName", m.name, "roomTypePhotoUrl", "", "effectiveTime",
					"保留至" + p(r, "checkinDate") + " " + p(r, "checkinTime"), "totalPrice", money(hourPrice(room)),
					"HourRoomStartTime", p(r, "checkinTime"), "HourRoomEndTime", hoursLater(p(r, "checkinTime"))));
		});
		b.on("AbUser/getOrderListNew", OrderRoutes::list);
		b.on("AbUser/getOrderList", OrderRoutes::list);
		b.on("NonMemberOrder/getNonMemberOrderList_v400", OrderRoutes::list);
		b.on("AbUser/getOrderCount", r -> {
			State.Member m = session(r, "userId");
			if (m == null) {
				return relogin(Routes.map("TopicCount", "0", "WaitPayCount", "0"));
			}
			int wait = 0, left = 0;
			for (Order o : mine(m.userId, null)) {
				wait += UNPAID.equals(o.state) ? 1 : 0;
				left += LEFT.equals(o.state) ? 1 : 0;
			}
			return Backend.ok(Routes.map("TopicCount", String.valueOf(left), "WaitPayCount", String.valueOf(wait)));
		});
		b.on("AbUser/getOrderDetail", r -> detail(r, order(p(r, "orderId"))));
		b.on("AbUser/getOrderDetailForRegist", r -> detail(r, parent(p(r, "hotelOrderId"))));
		b.on("AbUser/getOrderState", r -> {
			Order o = order(p(r, "orderId"));
			if (o == null) {
				return Backend.reply("1", "订单不存在", null);
			}
			expire(o);
			return due(o.id) > 0 ? Backend.reply("0", o.state, null)
					: Backend.reply("1", o.paid ? "该订单已支付" : "该订单已" + o.state + "，不能支付", null);
		});
		b.on("AbUser/cancelOrder", r -> {
			Order o = order(p(r, "orderId"));
			if (o == null || !owner(r, o)) {
				return o != null && !o.userId.isEmpty() ? relogin(null) : Backend.reply("1", "订单不存在", null);
			}
			synchronized (OrderRoutes.class) {
				expire(o);
				if (!(UNPAID.equals(o.state) || BOOKED.equals(o.state) || PAID.equals(o.state))) {
					return Backend.reply("1", "该订单不能取消", null);
				}
				close(o, CANCELLED);
			}
			return Backend.reply("0", o.paid ? "订单已取消，房费将原路退回" : "订单已取消", null);
		});
		b.on("AbUser/deleteOrderByParentResvNo", r -> {
			Order o = order(p(r, "strParentResvNo"));
			if (o == null || o.deleted) {
				return Backend.reply("1", "订单不存在", null);
			}
			expire(o);
			if (!(CANCELLED.equals(o.state) || CLOSED.equals(o.state) || LEFT.equals(o.state))) {
				return Backend.reply("1", "只能删除已取消或已离店的订单", null);
			}
			o.deleted = true;
			return Backend.reply("0", "删除成功", null);
		});
		b.on("NonMemberOrder/CheckValidateCode", r -> {
			if (!State.smsValid(p(r, "phone"), p(r, "smsValidateCode"), p(r, "version"))) {
				return Backend.reply("1", "验证码错误", null);
			}
			synchronized (OrderRoutes.class) {
				verifiedPhones.add(p(r, "phone"));
			}
			return Backend.reply("0", "验证成功", null);
		});
		b.on("AbUser/getResvChildOrders", r -> {
			Order o = order(p(r, "parentResvNo"));
			if (o == null) {
				o = parent(p(r, "hotelOrderId"));
			}
			if (session(r, "userId") == null) {
				return relogin(new ArrayList<Object>());
			}
			List<Object> list = new ArrayList<Object>();
			if (o != null) {
				for (Room c : o.children) {
					list.add(Routes.map("HotelCode", Backend.enc(o.hotelId), "RoomTypeDescription", o.roomName,
							"TotalPrice", money(o.price / o.rooms), "MobileTel", o.phone, "MemberID", o.userId,
							"Arrivedate", Backend.enc(o.checkin), "Departuredate", Backend.enc(c.leave), "RoomCount", "1",
							"PayStatus", o.paid ? "1" : "0", "Operatordate", Backend.enc(o.created), "ParentResvNo", o.id,
							"RoomTypeID", o.roomId, "OtherFlag", String.valueOf(o.kind), "HotelNameDisPlay",
							Routes.s(hotel(o.hotelId), "name"), "HotelOrderId", Backend.enc(c.hotelOrderId), "State",
							Backend.enc(c.state), "RoomNo", Backend.enc(c.roomNo), "CRSResvNo", c.crsResvNo, "PersonName",
							Backend.enc(c.guest), "voiceState", o.invoiceType.isEmpty() ? "0" : "1", "DepartureTime",
							Backend.enc(c.leave + " 12:00")));
				}
			}
			return Backend.ok(list);
		});
		b.on("LeisureRoom/getLeisureHotelDetailNew", r -> {
			JsonObject h = hotel(p(r, "hotelId"));
			if (h == null) {
				return Backend.reply("1", "酒店不存在", null);
			}
			List<Object> rooms = new ArrayList<Object>();
			double low = Double.MAX_VALUE;
			for (JsonElement e : array(h, "rooms")) {
				JsonObject room = e.getAsJsonObject();
				low = Math.min(low, hourPrice(room));
				rooms.add(Routes.map("Price", money(hourPrice(room)), "RoomType", Routes.s(room, "id"), "RoomTypeName",
						Routes.s(room, "type")));
			}
			Map<String, Object> d = hotelInfo(h, p(r, "userId"));
			d.putAll(Routes.map("Price", rooms.isEmpty() ? "0" : money(low), "Rooms", rooms));
			return Backend.ok(d);
		});
		b.on("MorningRoom/getMorningHotelDetail", r -> {
			JsonObject h = hotel(p(r, "hotelId"));
			if (h == null) {
				return Backend.reply("1", "酒店不存在", null);
			}
			List<Object> rooms = new ArrayList<Object>();
			for (JsonElement e : array(h, "rooms")) {
				JsonObject room = e.getAsJsonObject();
				String price = Routes.s(room, "price"), id = Routes.s(room, "id");
				int left = Math.max(0, num(Routes.s(room, "count"), 0) - State.booked(Routes.s(h, "id"), id,
						LocalDate.now().toString()));
				rooms.add(Routes.map("Id", id, "TypeName", Routes.s(room, "type"), "TypeDescription", Routes.s(room, "bed"),
						"Price", price, "AllPrice", Routes.map("RetailPrice", price, "DigitalCard", price, "VipCard", price,
								"GoldCard", price, "PlatinumCard", price, "ShellCard", price), "AvailableRms",
						String.valueOf(left), "IsFull", String.valueOf(left <= 0), "IsOnlyMember", "0", "ActivityId", "", "Days",
						"1", "DiscountInfoList", new Object[0], "Greencoinrooms", Routes.map("ActivityCode", "", "AvailRooms",
								"0", "HotelCode", Routes.s(h, "id"), "RoomReplace", "", "RoomTypeId", id)));
			}
			Map<String, Object> d = hotelInfo(h, p(r, "userId"));
			d.putAll(Routes.map("Price", Routes.minPrice(h), "Rooms", rooms, "Activityrooms", new Object[0], "BreakfastPrice",
					"", "MinReserveHours", "", "IsHasBox", "0"));
			return Backend.ok(d);
		});
		registerStay(b);
		registerMeeting(b);
	}

	/** Hotel/dealOrder and MorningRoom/dealMorningOrder: the price of the stay before it is booked. */
	/** A night of the room: the price of the activity (998) offer the order names, else the room's own. */
	private static double nightPrice(JsonObject hotel, JsonObject room, String activityId) {
		for (JsonElement e : hotel.has("activityRooms") ? hotel.getAsJsonArray("activityRooms") : new JsonArray()) {
			JsonObject a = e.getAsJsonObject();
			if (Routes.s(a, "activityId").equals(activityId) && Routes.s(a, "roomId").equals(Routes.s(room, "id"))) {
				return Routes.num(Routes.s(a, "price"));
			}
		}
		return Routes.num(Routes.s(room, "price"));
	}

	private static Object deal(Backend.Request r, int kind) {
		State.Member m = session(r, "userId");
		if (m == null && !p(r, "userId").isEmpty()) {
			return relogin(null);
		}
		JsonObject hotel = hotel(p(r, "hotelId")), room = room(hotel, p(r, "roomTypeId"));
		int days = num(p(r, "days"), 1), rooms = num(p(r, "roomCount"), 1);
		String refused = check(hotel, room, p(r, "checkinTime"), days, rooms);
		if (refused != null) {
			return Backend.reply("888", refused, null);
		}
		// One room may spend one of the member's vouchers a night, the first ones in turn; the rest are offered.
		double night = nightPrice(hotel, room, p(r, "activityId")), total = 0;
		List<Map<String, Object>> free = m == null || rooms != 1 ? new ArrayList<Map<String, Object>>() : vouchers(m.userId);
		boolean use = !"0".equals(p(r, "isUseCoupons"));
		List<Object> prices = new ArrayList<Object>(), detail = new ArrayList<Object>(), offered = new ArrayList<Object>();
		for (int i = 0; i < days; i++) {
			String date = LocalDate.parse(p(r, "checkinTime")).plusDays(i).toString();
			Map<String, Object> v = use && i < free.size() ? free.get(i) : null;
			String amount = v == null ? "0" : (String) v.get("Amount");
			prices.add(Routes.map("date", date, "price", money(night), "activeId", "", "activePrice",
					Backend.enc(money(night)), "couponId", Backend.enc(v == null ? "" : (String) v.get("Id")), "amount",
					Backend.enc(amount)));
			detail.add(Routes.map("date", date, "price", money(night)));
			total += night - Math.min(Routes.num(amount), night);
		}
		for (int i = use ? days : 0; i < free.size(); i++) {
			offered.add(Routes.map("couponId", Backend.enc((String) free.get(i).get("Id")), "amount",
					Backend.enc((String) free.get(i).get("Amount")), "name", free.get(i).get("Name")));
		}
		return Backend.ok(Routes.map("priceList", prices, "couponlist", offered, "totalPrice",
				Backend.enc(money(total * rooms)), "payType", Backend.enc(p(r, "payType")),
				"isShowCouponButton", Backend.enc(String.valueOf(!free.isEmpty())), "isShowBtn", Backend.enc("0"), "usedMoney", Backend.enc("0"),
				"isShowUnionBtn", Backend.enc("0"), "unionMoney", Backend.enc("0"), "hotelGoodsPriceInfo", "",
				"isModify", Backend.enc("true"), "isCommpanyInternalSign", "0", "priceDetail", detail, "StorePrice",
				money(night), "cardKindDisplay", "", "count", "0", "agreementId", Backend.enc(""), "effectiveTime",
				Backend.enc(effective(p(r, "checkinTime"), kind)), "invoice", "1", "breakfastGiveCount", "0",
				"breakfastPrice", "", "breakfastInfo", "", "boxPriceInfo", "", "hotelCodeState", "1", "isCityManager",
				Backend.enc(""), "totalSaveMoney", "0", "cardName", Backend.enc(m == null ? "" : m.name), "roomReplace",
				"", "roomTypePhotoUrl", "", "RecommendOrderPrompt", ""));
	}

	/** Books: a member by log-in, anyone else with the SMS code sent to the guest's phone. */
	private static Object create(Backend.Request r, int kind) {
		State.Member m = session(r, "userId");
		String phone = p(r, "checkinUserPhone");
		if (m == null && !p(r, "userId").isEmpty()) {
			return relogin(null);
		}
		if (m == null && !State.smsValid(phone, p(r, "validate"), p(r, "version"))) {
			return Backend.reply("1", "验证码错误", null);
		}
		JsonObject hotel = hotel(p(r, "hotelId")), room = room(hotel, p(r, "roomTypeId"));
		String checkin = kind == 1 ? p(r, "checkinDate").replace('/', '-') : p(r, "checkinTime");
		int days = kind == 1 ? 1 : num(p(r, "days"), 1), rooms = kind == 1 ? 1 : num(p(r, "roomCount"), 1);
		String refused = check(hotel, room, checkin, days, rooms);
		if (refused == null && p(r, "checkinUserName").trim().isEmpty()) {
			refused = "请输入入住人姓名";
		} else if (refused == null && !phone.matches("1\\d{10}")) {
			refused = "手机号码有误";
		}
		if (refused != null) {
			return Backend.reply("1", refused, Routes.map("Phone", phone));
		}
		Order o = new Order();
		synchronized (OrderRoutes.class) {
			o.id = String.valueOf(26000001 + serial++);
		}
		o.kind = kind;
		o.userId = m == null ? "" : m.userId;
		o.phone = phone;
		o.name = p(r, "checkinUserName").trim();
		o.email = p(r, "checkinUserEmail");
		o.comment = p(r, "comment");
		o.hotelId = Routes.s(hotel, "id");
		o.roomId = Routes.s(room, "id");
		o.roomName = Routes.s(room, "type");
		o.checkin = checkin;
		o.days = days;
		o.rooms = rooms;
		o.created = now();
		o.invoiceType = p(r, "InvoiceType");
		o.invoiceName = p(r, "Name");
		o.payType = kind == 1 ? "1" : p(r, "payType").isEmpty() ? "1" : p(r, "payType");
		o.nightPrice = kind == 1 ? hourPrice(room) : nightPrice(hotel, room, p(r, "activityId"));
		if (kind == 1) {
			o.time = p(r, "checkinTime");
			o.leave = checkin;
		} else {
			o.leave = LocalDate.parse(checkin).plusDays(days).toString();
		}
		if (m != null && rooms == 1 && !"0".equals(p(r, "isUseCoupons")) && p(r, "roomCouponPair").startsWith("[")) {
			List<Map<String, Object>> free = vouchers(m.userId);
			for (JsonElement e : new com.google.gson.Gson().fromJson(p(r, "roomCouponPair"), JsonArray.class)) {
				String id = plain(Routes.s(e.getAsJsonObject(), "couponId"));
				for (Map<String, Object> v : free) {
					if (id.equals(v.get("Id")) && !o.vouchers.contains(v) && o.vouchers.size() < days) {
						o.vouchers.add(v);
						o.coupon += Math.min(Routes.num((String) v.get("Amount")), o.nightPrice);
					}
				}
			}
		}
		o.price = Math.max(0, o.nightPrice * days * rooms - o.coupon);
		o.state = "0".equals(o.payType) ? BOOKED : UNPAID;
		for (int i = 0; i < rooms; i++) {
			Room c = new Room();
			c.hotelOrderId = o.id + "-" + (i + 1);
			c.crsResvNo = o.hotelId + o.id + (i + 1);
			c.state = o.state;
			c.leave = o.leave;
			c.guest = o.name;
			for (int d = 0; d < days; d++) {
				c.account.add(new String[] { "1", "房费 " + LocalDate.parse(checkin).plusDays(d), money(-o.nightPrice) });
			}
			if (o.coupon > 0) {
				c.account.add(new String[] { "9D", "代金券", money(o.coupon / rooms) });
			}
			o.children.add(c);
		}
		synchronized (OrderRoutes.class) {
			for (Map<String, Object> v : o.vouchers) {
				v.put("Used", "1");
			}
			for (int d = 0; d < days && kind != 1; d++) {
				State.book(o.hotelId, o.roomId, LocalDate.parse(checkin).plusDays(d).toString(), rooms);
			}
			orders.put(o.id, o);
		}
		return Backend.reply("0", "预订成功", Routes.map("OrderId", o.id, "TotalPrice", money(o.price), "Subject",
				subject(o), "EffectiveTime", effective(checkin, kind), "UnionMoney", "0", "UsedMoney", "0", "Jifen", "0",
				"CardMoney", "0", "Phone", phone));
	}

	/** A member's usable vouchers (MemberRoutes), each given an Id the first time it is offered. */
	private static synchronized List<Map<String, Object>> vouchers(String userId) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		synchronized (MemberRoutes.class) {
			for (Map<String, Object> v : MemberRoutes.card(userId).vouchers) {
				if (!"1".equals(v.get("Used")) && LocalDate.now().toString().compareTo((String) v.get("EffectiveTime")) <= 0) {
					if (!v.containsKey("Id")) {
						v.put("Id", "V" + (26000001 + serial++));
					}
					list.add(v);
				}
			}
		}
		return list;
	}

	/** Why a stay can't be booked, or null. */
	private static String check(JsonObject hotel, JsonObject room, String checkin, int days, int rooms) {
		if (room == null) {
			return "该房型不存在";
		}
		LocalDate from;
		try {
			from = LocalDate.parse(checkin);
		} catch (RuntimeException e) {
			return "入住日期有误";
		}
		if (from.isBefore(LocalDate.now()) || from.isAfter(LocalDate.now().plusDays(90)) || days < 1 || days > 90) {
			return "入住日期有误";
		}
		if (rooms < 1 || rooms > 10) {
			return "房间数有误";
		}
		for (int d = 0; d < days; d++) {
			String date = from.plusDays(d).toString();
			if (Routes.num(Routes.s(room, "count")) - State.booked(Routes.s(hotel, "id"), Routes.s(room, "id"), date) < rooms) {
				return date + "房间已满，请选择其他日期或房型";
			}
		}
		return null;
	}

	/** The order lists: a member's (by userId) or a verified phone's non-member orders. */
	private static Object list(Backend.Request r) {
		String userId = p(r, "userId"), phone = p(r, "phone");
		Map<String, Object> empty = Routes.map("Items", new Object[0], "ServiceOrderIsOpen", serviceOrderIsOpen,
				"TotalItems", "0", "TotalPage", "0");
		List<Order> mine;
		boolean member = !r.path.toLowerCase().startsWith("nonmember");
		if (member) {
			State.Member m = session(r, "userId");
			if (m == null) {
				return relogin(empty);
			}
			mine = mine(userId, null);
		} else {
			synchronized (OrderRoutes.class) {
				if (!verifiedPhones.contains(phone)) {
					return Backend.reply("1", "请先验证手机号", empty);
				}
			}
			mine = mine("", phone);
		}
		String type = p(r, "type");
		List<Order> shown = new ArrayList<Order>();
		for (Order o : mine) {
			String s = o.state;
			boolean open = UNPAID.equals(s) || PAID.equals(s) || BOOKED.equals(s) || STAYING.equals(s);
			// A non-member's 当前订单 (type "0") are the open orders, 历史订单 ("1") the cancelled, closed and left ones.
			if (!member && "0".equals(type) == open || member && ("0".equals(type) || type.isEmpty()
					|| "1".equals(type) && UNPAID.equals(s)
					|| "2".equals(type) && (PAID.equals(s) || BOOKED.equals(s)) || "3".equals(type) && STAYING.equals(s)
					|| "4".equals(type) && (UNPAID.equals(s) || PAID.equals(s) || BOOKED.equals(s) || STAYING.equals(s))
					|| "5".equals(type) && LEFT.equals(s))) {
				shown.add(o);
			}
		}
		int size = Math.max(1, num(p(r, "pagesize"), 10)), page = Math.max(1, num(p(r, "pageindex"), 1));
		List<Object> items = new ArrayList<Object>();
		for (int i = (page - 1) * size; i < Math.min(shown.size(), page * size); i++) {
			Order o = shown.get(i);
			items.add(Routes.map("CheckinTime", Backend.enc(o.kind == 1 ? o.checkin + "T" + o.time : o.checkin),
					"HotelId", Backend.enc(o.hotelId), "HotelName", Backend.enc(Routes.s(hotel(o.hotelId), "name")),
					"HotelOrderId", Backend.enc(o.children.get(0).hotelOrderId), "Id", Backend.enc(o.id),
					"IsOrderTimeOut", Backend.enc(CLOSED.equals(o.state) ? "1" : "0"), "LeaveTime", Backend.enc(o.leave),
					"Operatordate", Backend.enc(o.created), "OtherFlag", Backend.enc(String.valueOf(o.kind)), "PhotoUrl",
					Backend.enc(""), "RoomsDescription", Backend.enc(o.roomName + " " + o.rooms + "间"), "State",
					Backend.enc(o.state), "TotalPrice", Backend.enc(money(o.price)), "UsedMoney", Backend.enc("0")));
		}
		return Backend.ok(Routes.map("Items", items, "ServiceOrderIsOpen", serviceOrderIsOpen, "TotalItems",
				String.valueOf(shown.size()), "TotalPage", String.valueOf((shown.size() + size - 1) / size)));
	}

	/** A member's orders (or a phone's non-member orders), newest first, without the deleted ones. */
	private static synchronized List<Order> mine(String userId, String phone) {
		List<Order> list = new ArrayList<Order>();
		for (Order o : orders.values()) {
			expire(o);
			if (!o.deleted && (phone == null ? o.userId.equals(userId) : o.userId.isEmpty() && o.phone.equals(phone))) {
				list.add(0, o);
			}
		}
		return list;
	}

	private static Object detail(Backend.Request r, Order o) {
		if (o == null || o.deleted) {
			return Backend.reply("1", "订单不存在", null);
		}
		if (!owner(r, o)) {
			return o.userId.isEmpty() ? Backend.reply("1", "订单不存在", null) : relogin(null);
		}
		expire(o);
		JsonObject hotel = hotel(o.hotelId);
		List<Object> prices = new ArrayList<Object>(), ext = new ArrayList<Object>();
		for (int d = 0; d < (o.kind == 1 ? 1 : o.days); d++) {
			prices.add(Routes.map("Date", Backend.enc(LocalDate.parse(o.checkin).plusDays(d).toString()), "Price",
					Backend.enc(money(o.nightPrice))));
		}
		for (Extension e : o.extensions) {
			if (PAID.equals(e.state)) {
				ext.add(Routes.map("CheckInTime", Backend.enc(e.from), "CheckOutTime", Backend.enc(e.to), "Days",
						Backend.enc(String.valueOf(e.days)), "RoomNo", Backend.enc(room(e.hotelOrderId).roomNo),
						"TotalPrice", Backend.enc(money(e.price))));
			}
		}
		StringBuilder roomNos = new StringBuilder();
		for (Room c : o.children) {
			roomNos.append(roomNos.length() > 0 && !c.roomNo.isEmpty() ? "," : "").append(c.roomNo);
		}
		Map<String, Object> d = Routes.map("ActivityId", Backend.enc(""), "BackPhone", Backend.enc(Routes.s(hotel, "phone")),
				"BreakfastCount", Backend.enc("0"), "BreakfastPrice", Backend.enc(""), "BreakfastResvNo", Backend.enc(""),
				"BreakfastTime", Backend.enc(""), "CardMoney", "0", "CheckinTime",
				Backend.enc(o.kind == 1 ? o.checkin + " " + o.time : o.checkin), "ChoseRoom",
				Backend.enc(roomNos.length() > 0 ? "2" : PAID.equals(o.state) || BOOKED.equals(o.state) ? "1" : "0"),
				"Comment", Backend.enc(o.comment), "DateTimeEndPay",
				Backend.enc(payEnd(o)), "DateTimeNow", Backend.enc(now().replace('T', ' ')), "DiscountPrice",
				Backend.enc(money(o.coupon)), "EffectiveTime", Backend.enc(effective(o.checkin, o.kind)), "HotelAddress",
				Backend.enc(Routes.s(hotel, "address")), "HotelCode", Backend.enc(o.hotelId), "HotelName",
				Backend.enc(Routes.s(hotel, "name")), "HotelOrderId", Backend.enc(o.children.get(0).hotelOrderId),
				"HotelPhone", Backend.enc(Routes.s(hotel, "phone")), "Id", Backend.enc(o.id), "IsNeedPayBy30Minute",
				Backend.enc(UNPAID.equals(o.state) ? "1" : "0"), "IsPayed", Backend.enc(String.valueOf(o.paid)),
				"IsRewardCoupon", Backend.enc("0"), "Jifen", "0", "Latitude", Backend.enc(Routes.s(hotel, "lat")),
				"LeaveTime", Backend.enc(o.leave), "Longitude", Backend.enc(Routes.s(hotel, "lng")), "OtherFlag",
				Backend.enc(String.valueOf(o.kind)), "PayType", Backend.enc(o.payType), "PriceList", prices,
				"ResvExtensionItem", ext.isEmpty() ? "" : new com.google.gson.Gson().toJson(ext), "RoomCodeList",
				Backend.enc(roomNos.toString()), "RoomsDescription", Backend.enc(o.roomName + " " + o.rooms + "间"), "State",
				Backend.enc(o.state), "Subject", Backend.enc(subject(o)), "TotalPrice", Backend.enc(money(o.price)),
				"UnionMoney", Backend.enc("0"), "UsedMoney", Backend.enc("0"), "UserEmail", Backend.enc(o.email),
				"UserName", Backend.enc(o.name), "UserPhone", Backend.enc(o.phone));
		if (!o.invoiceType.isEmpty()) {
			d.put("M711ResvInvoiceInfo", Routes.map("InvoiceType", Backend.enc(o.invoiceType), "Name",
					Backend.enc(o.invoiceName)));
		}
		return Backend.ok(d);
	}

	/** A member's order needs the member's log-in; a non-member's the phone it was booked with. */
	private static boolean owner(Backend.Request r, Order o) {
		if (!o.userId.isEmpty()) {
			State.Member m = session(r, "userId");
			return m != null && m.userId.equals(o.userId);
		}
		return o.phone.equals(p(r, "phone"));
	}

	/** An unpaid prepaid order closes 30 minutes after it was made, and its rooms are free again. */
	private static synchronized void expire(Order o) {
		if (UNPAID.equals(o.state) && now().replace('T', ' ').compareTo(payEnd(o)) > 0) {
			close(o, CLOSED);
		}
	}

	private static synchronized void close(Order o, String state) {
		o.state = state;
		for (Map<String, Object> v : o.vouchers) {
			v.put("Used", "0");
		}
		for (Room c : o.children) {
			c.state = state;
		}
		for (int d = 0; d < o.days && o.kind != 1; d++) {
			State.book(o.hotelId, o.roomId, LocalDate.parse(o.checkin).plusDays(d).toString(), -o.rooms);
		}
	}

	private static String payEnd(Order o) {
		try {
			Date made = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(o.created);
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(made.getTime() + 30 * 60 * 1000L));
		} catch (java.text.ParseException e) {
			throw new IllegalStateException(e);
		}
	}

	// ---- in-stay services: extending, room service, self check-in and check-out, trip assistant ----

	private static void registerStay(final Backend b) {
		b.on("Hotel/CreateOrder_Extension", r -> {
			if (session(r, "userId") == null) {
				return relogin(null);
			}
			synchronized (OrderRoutes.class) {
				Room c = room(p(r, "hotelOrderId"));
				Order o = c == null ? null : parent(c.hotelOrderId);
				int days = num(p(r, "days"), 0);
				if (o == null || !STAYING.equals(c.state)) {
					return Backend.reply("1", "只有入住中的订单才可以续住", null);
				}
				for (Extension e : o.extensions) {
					if (UNPAID.equals(e.state) && e.hotelOrderId.equals(c.hotelOrderId)) {
						return Backend.reply("3000", "您有未支付的续住订单，请先处理", null);
					}
				}
				JsonObject room = room(hotel(o.hotelId), o.roomId);
				if (days < 1 || days > 7) {
					return Backend.reply("1", "续住天数有误", null);
				}
				for (int d = 0; d < days; d++) {
					String date = LocalDate.parse(c.leave).plusDays(d).toString();
					if (Routes.num(Routes.s(room, "count")) - State.booked(o.hotelId, o.roomId, date) < 1) {
						return Backend.reply("1", date + "房间已满，无法续住", null);
					}
				}
				Extension e = new Extension();
				e.id = "X" + (26000001 + serial++);
				e.orderId = o.id;
				e.hotelOrderId = c.hotelOrderId;
				e.from = c.leave;
				e.to = LocalDate.parse(c.leave).plusDays(days).toString();
				e.days = days;
				e.nightPrice = Routes.num(Routes.s(room, "price"));
				e.price = e.nightPrice * days;
				e.created = now();
				o.extensions.add(e);
				extensions.put(e.id, e);
				return Backend.ok(extension(o, c, e));
			}
		});
		b.on("AbUser/GetResvExtensionOrderHis", r -> {
			if (session(r, "userId") == null) {
				return relogin(new ArrayList<Object>());
			}
			Room c = room(p(r, "hotelOrderId"));
			List<Object> list = new ArrayList<Object>();
			for (Extension e : extensions.values()) {
				if (c != null && e.hotelOrderId.equals(c.hotelOrderId)) {
					list.add(0, Routes.map("CheckInTime", e.from, "CheckOutTime", e.to, "Days", String.valueOf(e.days),
							"Name", c.guest, "Operatordate", e.created.replace('T', ' '), "ReOrderNo", e.id, "RoomNo",
							c.roomNo, "State", e.state));
				}
			}
			return Backend.ok(list);
		});
		b.on("AbUser/GetResvExtensionOrderByNo", r -> {
			Extension e = extensions.get(p(r, "ReOrderNo"));
			if (session(r, "userId") == null || e == null) {
				return e == null ? Backend.reply("1", "续住订单不存在", null) : relogin(null);
			}
			Order o = orders.get(e.orderId);
			Map<String, Object> d = extension(o, room(e.hotelOrderId), e);
			d.putAll(Routes.map("Operatordate", e.created.replace('T', ' '), "HotelCode", o.hotelId, "HotelOrderId",
					e.hotelOrderId, "State", e.state, "HotelName", Routes.s(hotel(o.hotelId), "name"), "CRSResvNo",
					room(e.hotelOrderId).crsResvNo, "RoomTypeDisPlayName", o.roomName));
			return Backend.ok(d);
		});
		b.on("AbUser/CancelResvExtetionOrder", r -> {
			Extension e = extensions.get(p(r, "orderId"));
			if (session(r, "userId") == null) {
				return relogin(null);
			}
			if (e == null || !UNPAID.equals(e.state)) {
				return Backend.reply("1", "该续住订单不能删除", null);
			}
			e.state = CANCELLED;
			return Backend.reply("0", "删除成功", null);
		});
		b.on("ServiceOrder/GetRoomServiceItems", r -> {
			if (session(r, "userId") == null) {
				return relogin(new ArrayList<Object>());
			}
			List<Object> list = new ArrayList<Object>();
			for (JsonElement e : array(data, "roomServiceItems")) {
				JsonObject g = e.getAsJsonObject();
				list.add(Routes.map("AllowSelectCount", Routes.s(g, "max"), "Detail", Routes.s(g, "detail"), "GoodId",
						Routes.s(g, "id"), "ImageUrl", b.url() + Routes.s(g, "image"), "Tip", Routes.s(g, "tip"), "Title",
						Routes.s(g, "title")));
			}
			return Backend.ok(list);
		});
		b.on("ServiceOrder/Create_ServiceOrder", r -> {
			State.Member m = session(r, "userId");
			if (m == null) {
				return relogin(null);
			}
			Room c = room(p(r, "HotelOrderId"));
			JsonObject goods = null;
			for (JsonElement e : array(data, "roomServiceItems")) {
				goods = Routes.s(e.getAsJsonObject(), "id").equals(p(r, "GoodsId")) ? e.getAsJsonObject() : goods;
			}
			int count = num(p(r, "GoodsCount"), 1);
			if (c == null || !STAYING.equals(c.state)) {
				return Backend.reply("1", "入住中的订单才能呼叫服务", null);
			}
			if (goods == null || count < 1 || !"0".equals(Routes.s(goods, "max")) && count > num(Routes.s(goods, "max"), 1)) {
				return Backend.reply("1", goods == null ? "该物品不存在" : "数量有误", null);
			}
			Service s = new Service();
			synchronized (OrderRoutes.class) {
				s.id = "S" + (26000001 + serial++);
				services.put(s.id, s);
			}
			s.userId = m.userId;
			s.orderId = parent(c.hotelOrderId).id;
			s.hotelOrderId = c.hotelOrderId;
			s.hotelId = parent(c.hotelOrderId).hotelId;
			s.roomNo = c.roomNo;
			s.goodsId = p(r, "GoodsId");
			s.title = Routes.s(goods, "title");
			s.count = count;
			s.note = p(r, "Note ").isEmpty() ? p(r, "Note") : p(r, "Note ");
			s.created = now().replace('T', ' ');
			return Backend.reply("0", "呼叫成功，请稍候", service(s, m));
		});
		b.on("ServiceOrder/ServiceOrderSearch", r -> {
			State.Member m = session(r, "userId");
			if (m == null) {
				return relogin(new ArrayList<Object>());
			}
			List<Object> list = new ArrayList<Object>();
			for (Service s : services()) {
				if (s.hotelOrderId.equals(p(r, "HotelOrderId")) && s.userId.equals(m.userId)) {
					Map<String, Object> row = service(s, m);
					row.put("GoodsTitle", s.title);
					list.add(0, row);
				}
			}
			return Backend.ok(list);
		});
		b.on("ServiceOrder/ServiceOrderOperation", r -> {
			State.Member m = session(r, "userId");
			Service s = services.get(p(r, "OrderId"));
			if (m == null) {
				return relogin(null);
			}
			if (s == null || !s.userId.equals(m.userId)) {
				return Backend.reply("1", "服务单不存在", null);
			}
			// OperateType: 2 the guest cancels a call, 4 confirms the delivery, 3 calls again.
			String op = p(r, "OperateType");
			if ("3".equals(op) && ("R".equals(s.state) || "p".equals(s.state))) {
				s.created = now().replace('T', ' ');
				return Backend.reply("0", "已再次呼叫", null);
			}
			if ("2".equals(op) && "R".equals(s.state) || "4".equals(op) && "p".equals(s.state)) {
				s.state = "2".equals(op) ? "C" : "D";
				return Backend.reply("0", "2".equals(op) ? "已取消" : "已确认送达", null);
			}
			return Backend.reply("1", "该服务单不能操作", null);
		});
		b.on("AbUser/getOrderAccounts", r -> {
			if (session(r, "userId") == null) {
				return relogin(new ArrayList<Object>());
			}
			Room c = room(p(r, "hotelOrderId"));
			List<Object> list = new ArrayList<Object>();
			if (c != null) {
				for (String[] a : c.account) {
					list.add(Routes.map("feeType", a[0], "balanceAmount", a[2], "feeTypeDes", a[1], "hotelOrderId",
							c.hotelOrderId, "hotelCode", parent(c.hotelOrderId).hotelId, "feecode", a[0], "description",
							a[1], "creditsAmount", a[2].startsWith("-") ? "0" : a[2], "businessDate", c.leave));
				}
			}
			return Backend.ok(list);
		});
		b.on("AbUser/SelfHelpLeaveRoom", r -> {
			if (session(r, "userId") == null) {
				return relogin(null);
			}
			synchronized (OrderRoutes.class) {
				Room c = room(p(r, "hotelOrderId"));
				if (c == null || !STAYING.equals(c.state)) {
					return Backend.reply("1", "入住中的订单才能退房", null);
				}
				if (balance(c) != 0 || "2".equals(p(r, "leaveRoomType"))) {
					c.leaveRequested = true;
					return Backend.reply("0", "已通知酒店前台", null);
				}
				c.state = LEFT;
				Order o = parent(c.hotelOrderId);
				boolean all = true;
				for (Room other : o.children) {
					all &= LEFT.equals(other.state) || CANCELLED.equals(other.state);
				}
				if (all) {
					o.state = LEFT;
				}
				return Backend.reply("0", "退房成功", null);
			}
		});
		b.on("SelfService/getSelfServiceChickInListNew2", r -> {
			Order o = order(p(r, "orderId"));
			if (o == null || !owner(r, o)) {
				return Backend.reply("1", "订单不存在", null);
			}
			List<Object> items = new ArrayList<Object>();
			for (Room c : o.children) {
				items.add(Routes.map("Name", Backend.enc(c.guest), "CRSResvNo", c.crsResvNo, "CtfNo", Backend.enc(c.idNo),
						"CtfTp", Backend.enc("01"), "Phone", Backend.enc(o.phone), "RoomRemark", "", "ArriveDate",
						Backend.enc(o.checkin), "IsCanCheckIn", Backend.enc(String.valueOf(canCheckIn(o, c))), "IsCheckIn",
						Backend.enc(String.valueOf(STAYING.equals(c.state))), "RoomTypeName", Backend.enc(o.roomName),
						"HotelName", Backend.enc(Routes.s(hotel(o.hotelId), "name"))));
			}
			return Backend.ok(Routes.map("count", Backend.enc(String.valueOf(items.size())), "items", items, "remark",
					new String[] { "入住当天14:00后可办理自助入住", "请携带与登记一致的身份证件" }));
		});
		b.on("SelfService/insertSelfServiceCheckIn", r -> {
			Order o = order(p(r, "orderId"));
			Room c = room(p(r, "crsOrderId"));
			if (o == null || c == null || parent(c.hotelOrderId) != o || !owner(r, o)) {
				return Backend.reply("1", "订单不存在", null);
			}
			if (p(r, "name").trim().isEmpty() || p(r, "cardNum").trim().isEmpty()) {
				return Backend.reply("1", "请填写入住人姓名和证件号", null);
			}
			synchronized (OrderRoutes.class) {
				if (!canCheckIn(o, c)) {
					return Backend.reply("1", "该房间暂不能办理自助入住", null);
				}
				c.guest = p(r, "name").trim();
				c.idNo = p(r, "cardNum").trim();
				checkIn(c.hotelOrderId, roomNo(o, c));
			}
			return Backend.reply("0", "入住成功，房号" + c.roomNo, null);
		});
		b.on("SelfService/cancelSelfServiceCheckIn", r -> {
			Order o = order(p(r, "orderId"));
			Room c = room(p(r, "crsOrderId"));
			if (o == null || c == null || !owner(r, o) || !STAYING.equals(c.state)) {
				return Backend.reply("1", "该房间未办理入住", null);
			}
			synchronized (OrderRoutes.class) {
				c.state = o.paid ? PAID : BOOKED;
				c.roomNo = "";
				boolean any = false;
				for (Room other : o.children) {
					any |= STAYING.equals(other.state);
				}
				o.state = any ? STAYING : c.state;
			}
			return Backend.reply("0", "已取消入住", null);
		});
		// The older self check-out: the bill of each room, the guest's signature on it.
		b.on("AbUser/getSelfLeaveAccount", r -> {
			Order o = order(p(r, "resvNo"));
			List<Object> items = new ArrayList<Object>();
			for (Room c : o == null ? new ArrayList<Room>() : o.children) {
				List<Object> lines = new ArrayList<Object>();
				double cost = 0, paid = 0;
				for (String[] a : c.account) {
					double v = Routes.num(a[2]);
					cost += v < 0 ? -v : 0;
					paid += v > 0 ? v : 0;
					lines.add(Routes.map("_AcctD", a[0], "_Description", a[1], "_DRBal", v < 0 ? money(-v) : "0", "_CRBal",
							v > 0 ? money(v) : "0", "_CRSResvNo", c.crsResvNo, "Money", a[2]));
				}
				items.add(Routes.map("_CKITm", o.checkin, "_CKOTm", c.leave, "_FirstName", c.guest, "_RoomNo", c.roomNo,
						"_CrsResvNo", c.crsResvNo, "_GuestType", "1", "_TotalCostMoney", money(cost), "_TotalPayMoney",
						money(paid), "numbers", lines));
			}
			return o == null ? Backend.reply("1", "订单不存在", null) : Backend.ok(Routes.map("items", items));
		});
		b.on("AbUser/selectSignNameByCheckOut", r -> {
			Room c = room(p(r, "crsResvNo"));
			return c == null || c.signature.isEmpty() ? Backend.reply("1", "未签名", null)
					: Backend.ok(Routes.map("StrName", c.signature));
		});
		b.on("AbUser/insertSIgnNameByCheckOut", r -> {
			Room c = room(p(r, "resvNo"));
			if (c == null || !STAYING.equals(c.state)) {
				return Backend.reply("1", "该房间还未办理入住", null);
			}
			if (p(r, "signName").isEmpty()) {
				return Backend.reply("1", "请先签名", null);
			}
			c.signature = p(r, "signName");
			return Backend.reply("0", "保存成功", null);
		});
		// A K-coin room: the picture code first, then an SMS code to the phone.
		b.on("NonMemberOrder/SendSMSValidateCode", r -> {
			boolean ok = State.pictureValid(p(r, "version"), p(r, "validate")) && p(r, "phone").matches("1\\d{10}");
			Map<String, Object> m = Backend.reply(ok ? "0" : "1", ok ? "验证码已发送" : "附加码或手机号码有误", null);
			m.put("version", ok ? State.issueSms(p(r, "phone")) : "");
			return m;
		});
		b.on("LeisureRoom/isLeisureRoom", r -> {
			Order o = order(p(r, "orderId"));
			Map<String, Object> m = Backend.reply(o == null ? "1" : "0", o == null ? "订单不存在" : "成功", null);
			m.put("flag", String.valueOf(o != null && o.kind == 1));
			return m;
		});
		b.on("AbUser/GetTravelAssistantList", r -> {
			List<Object> list = new ArrayList<Object>();
			for (Order o : trips(p(r, "cardNo"))) {
				list.add(Routes.map("Arrivedate", o.checkin, "CkiLeftDay", String.valueOf(Math.max(0,
						LocalDate.now().until(LocalDate.parse(o.checkin)).getDays())), "HotelName",
						Routes.s(hotel(o.hotelId), "name"), "ImageUrl", "", "ParentResvNo", o.id));
			}
			return list.isEmpty() ? Backend.reply("2", "暂无行程", list) : Backend.ok(list);
		});
		b.on("AbUser/GetTravelAssistant", r -> {
			String cardNo = p(r, "cardNo").isEmpty() ? p(r, "cardno") : p(r, "cardNo");
			Order o = order(p(r, "parentResvNo"));
			List<Order> trips = trips(cardNo);
			if (o == null || !trips.contains(o)) {
				o = trips.isEmpty() ? null : trips.get(0);
			}
			if (o == null) {
				return Backend.reply("2", "暂无行程", null);
			}
			JsonObject h = hotel(o.hotelId);
			boolean staying = STAYING.equals(o.state), canCancel = UNPAID.equals(o.state) || BOOKED.equals(o.state)
					|| PAID.equals(o.state);
			return Backend.ok(Routes.map("address", Routes.s(h, "address"), "paymentState", o.paid ? "1" : "0",
					"hotelCode", o.hotelId, "arrivedate", o.checkin, "effectiveTime", effective(o.checkin, o.kind),
					"activeId", "", "departureDate", o.leave, "jifen", "0", "otherFlag", String.valueOf(o.kind),
					"breakfastPrice", "", "hotelPhone", Routes.s(h, "phone"), "unionMoney", "0", "cancelFlg",
					canCancel ? "1" : "0", "supportbreakfast", "0", "taxRate", "", "subject", subject(o),
					"roomsDescription", o.roomName + " " + o.rooms + "间", "usedMoney", "0", "taxpayerType", "",
					"selfCheckIn", staying ? "1" : "0", "supportSelfCheckIn", "1", "selfChooseRoom", staying ? "1" : "0",
					"supportChooseRoom", "1", "cardMoney", "0", "invoiceInfo", o.invoiceName, "invoiceState",
					o.invoiceType.isEmpty() ? "0" : "1", "totalPrice", money(o.price), "cardNo", o.userId, "parentResvNo",
					o.id, "hotelLatitude", Routes.s(h, "lat"), "serviceOrderIsOpen", serviceOrderIsOpen, "HotelBrand",
					Routes.s(h, "brand"), "hotelLongitude", Routes.s(h, "lng"), "BreakfastDesc", "", "checkInState",
					staying ? "1" : "0", "hotelName", Routes.s(h, "name"), "supportFreeBreakfast", "0", "breakfastState",
					"0", "breakfastResvNo", ""));
		});
		b.on("Deal/Nearby_hotel", r -> {
			double lat = Routes.num(p(r, "latitude")), lng = Routes.num(p(r, "longitude"));
			double range = p(r, "range").isEmpty() ? 2 : Routes.num(p(r, "range")), best = Double.MAX_VALUE;
			String code = "";
			for (JsonElement e : data.getAsJsonArray("hotels")) {
				JsonObject h = e.getAsJsonObject();
				double km = Routes.km(lat, lng, Routes.num(Routes.s(h, "lat")), Routes.num(Routes.s(h, "lng")));
				if (km <= range && km < best) {
					best = km;
					code = Routes.s(h, "id");
				}
			}
			return code.isEmpty() ? Backend.reply("1", "附近没有酒店", Routes.map("Hotelcode", ""))
					: Backend.ok(Routes.map("Hotelcode", code));
		});
	}

	/** What the hourly and early-morning hotel pages show of a hotel. */
	private static Map<String, Object> hotelInfo(JsonObject h, String userId) {
		return Routes.map("Id", Routes.s(h, "id"), "Name", Routes.s(h, "name"), "Address", Routes.s(h, "address"), "Phone",
				Routes.s(h, "phone"), "BackPhone", Routes.s(h, "phone"), "Latitude", Routes.s(h, "lat"), "Longitude",
				Routes.s(h, "lng"), "HotelBrand", Routes.s(h, "brand"), "TotalScore", Routes.s(h, "score"), "CommentsCount",
				"0", "Service", h.get("services"), "IsCollectHotel", State.favourites(userId).contains(Routes.s(h, "id"))
						? "1" : "0", "ImageInfo", new Object[0], "Images", new Object[0], "LogoImage", new Object[0]);
	}

	private static Map<String, Object> extension(Order o, Room c, Extension e) {
		List<Object> nights = new ArrayList<Object>();
		for (int d = 0; d < e.days; d++) {
			nights.add(Routes.map("PriceDate", LocalDate.parse(e.from).plusDays(d).toString(), "RoomPrice",
					money(e.nightPrice)));
		}
		String end;
		try {
			end = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(
					new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(e.created).getTime() + 30 * 60 * 1000L));
		} catch (java.text.ParseException x) {
			throw new IllegalStateException(x);
		}
		return Routes.map("Subject", Routes.s(hotel(o.hotelId), "name") + "续住" + e.days + "晚", "Name", c.guest, "Phone",
				o.phone, "MemberID", o.userId, "CheckInTime", e.from, "Days", String.valueOf(e.days), "CheckOutTime",
				e.to, "RoomDaysPrice", nights, "TotalPrice", money(e.price), "DateTimeNow", now().replace('T', ' '),
				"IsNeedPayBy30Minute", "1", "DateTimeEndPay", end, "ReOrderNo", e.id, "RoomNo", c.roomNo);
	}

	private static Map<String, Object> service(Service s, State.Member m) {
		return Routes.map("Operatordate", s.created, "OrderId", s.id, "HotelCode", s.hotelId, "HotelOrderId",
				s.hotelOrderId, "MemberID", m.userId, "MobileTel", m.phone, "RoomNo", s.roomNo, "Note", s.note,
				"ContactName", m.name, "State", s.state, "GoodsID", s.goodsId, "GoodsCount", String.valueOf(s.count));
	}

	/** Payments minus charges on a room's account. */
	static synchronized double balance(Room c) {
		double sum = 0;
		for (String[] a : c.account) {
			sum += Routes.num(a[2]);
		}
		return Math.round(sum * 100) / 100.0;
	}

	private static boolean canCheckIn(Order o, Room c) {
		return !STAYING.equals(c.state) && (PAID.equals(c.state) || BOOKED.equals(c.state))
				&& !LocalDate.now().isBefore(LocalDate.parse(o.checkin)) && LocalDate.now().isBefore(LocalDate.parse(c.leave));
	}

	/** A room number not taken in the hotel: floor 8, the order's rooms in turn. */
	private static String roomNo(Order o, Room c) {
		Set<String> taken = new HashSet<String>();
		for (Order other : orders.values()) {
			for (Room x : other.children) {
				if (other.hotelId.equals(o.hotelId) && STAYING.equals(x.state)) {
					taken.add(x.roomNo);
				}
			}
		}
		for (int n = 801;; n++) {
			if (!taken.contains(String.valueOf(n))) {
				return String.valueOf(n);
			}
		}
	}

	/** A member's coming and current stays, the nearest first. */
	private static synchronized List<Order> trips(String userId) {
		List<Order> list = new ArrayList<Order>();
		for (Order o : mine(userId, null)) {
			if (!userId.isEmpty() && (UNPAID.equals(o.state) || BOOKED.equals(o.state) || PAID.equals(o.state)
					|| STAYING.equals(o.state))) {
				list.add(o);
			}
		}
		list.sort((x, y) -> x.checkin.compareTo(y.checkin));
		return list;
	}

	// ---- meeting rooms: data.json hotels[].meetingRooms [{id, name, price (per hour), people, area, floor}] ----

	private static void registerMeeting(final Backend b) {
		b.on("MeetRoom/GetMinReserveTime", r -> Backend.ok(Routes.map("minReserveTime", "2")));
		// The server's clock: the time of day (early-morning rooms) and epoch milliseconds (meeting-room cancels).
		b.on("Order/datetime", r -> Backend.ok(Routes.map("Date", new SimpleDateFormat("HH:mm:ss").format(new Date()))));
		b.on("ServerTime/GetTimeNow", r -> {
			String ms = String.valueOf(System.currentTimeMillis());
			return Backend.ok(Routes.map("Thetime", ms, "thetime", ms));
		});
		b.on("MeetRoom/GetMeetRoomHotelList", r -> {
			List<Object> list = new ArrayList<Object>();
			for (JsonElement e : data.getAsJsonArray("hotels")) {
				JsonObject h = e.getAsJsonObject();
				if (array(h, "meetingRooms").size() > 0 && (p(r, "cityID").isEmpty() || p(r, "cityID").equals(Routes.s(h, "cityId")))) {
					double low = Double.MAX_VALUE;
					int most = 0;
					for (JsonElement m : array(h, "meetingRooms")) {
						low = Math.min(low, Routes.num(Routes.s(m.getAsJsonObject(), "price")));
						most = Math.max(most, num(Routes.s(m.getAsJsonObject(), "people"), 0));
					}
					list.add(Routes.map("HotelCode", Routes.s(h, "id"), "HotelName", Routes.s(h, "name"), "CityID",
							Routes.s(h, "cityId"), "LowestPric", money(low), "Score", Routes.s(h, "score"), "PhotoUrl", "",
							"StartResvTime", "08:00", "EndResvTime", "22:00", "Distance", "", "Longitude", Routes.s(h, "lng"),
							"Latitude", Routes.s(h, "lat"), "Arrivedate", p(r, "arrivedate"), "SupportDiscount", "0",
							"MaxPeopleNum", String.valueOf(most), "Grp", "", "CancelDelayDays", "1", "CancelReavCharge", "0",
							"Zone", "", "SupportWifi", "1", "HotelTel", Routes.s(h, "phone"), "Service", new String[0]));
				}
			}
			return Backend.ok(Routes.map("TotalItem", String.valueOf(list.size()), "TotalPage", list.isEmpty() ? "0" : "1",
					"MeetingRoomHotel", list));
		});
		b.on("MeetRoom/GetMeetRoomList", r -> {
			JsonObject h = hotel(p(r, "hotelCode"));
			if (h == null) {
				return Backend.reply("1", "酒店不存在", null);
			}
			List<Object> rooms = new ArrayList<Object>();
			double low = Double.MAX_VALUE;
			int most = 0;
			for (JsonElement e : array(h, "meetingRooms")) {
				rooms.add(meetingRoom(h, e.getAsJsonObject()));
				low = Math.min(low, Routes.num(Routes.s(e.getAsJsonObject(), "price")));
				most = Math.max(most, num(Routes.s(e.getAsJsonObject(), "people"), 0));
			}
			return Backend.ok(Routes.map("HotelCode", Routes.s(h, "id"), "HotelName", Routes.s(h, "name"), "HotelTel",
					Routes.s(h, "phone"), "Address", Routes.s(h, "address"), "MaxPeopleNum", String.valueOf(most), "Score",
					Routes.s(h, "score"), "SupportWifi", "1", "backPhone", Routes.s(h, "phone"), "isCollectHotel",
					State.favourites(p(r, "userId")).contains(Routes.s(h, "id")) ? "1" : "0", "LowestPrice",
					rooms.isEmpty() ? "0" : money(low), "meetingRoomPhoto", new Object[0], "service", new String[0],
					"meetingRoomList", rooms));
		});
		b.on("MeetRoom/GetMeetRoomDetail", r -> {
			JsonObject h = hotel(p(r, "hotelCode")), m = meetingRoom(h, p(r, "mrno"));
			if (m == null) {
				return Backend.reply("1", "该会议室不存在", null);
			}
			Map<String, Object> d = meetingRoom(h, m);
			d.putAll(Routes.map("HotelName", Routes.s(h, "name"), "photoUrl", "", "service", new String[0], "extraCharge",
					new Object[0]));
			return Backend.ok(d);
		});
		b.on("MeetRoom/GetMeetRoomPay", r -> {
			State.Member member = session(r, "userId");
			JsonObject h = hotel(p(r, "hotelCode")), m = meetingRoom(h, p(r, "mrno"));
			double hours = hours(p(r, "startTime"), p(r, "endTime"));
			if (member == null) {
				return relogin(null);
			}
			String refused = m == null ? "该会议室不存在" : hours <= 0 ? "请选择正确的开会时间" : null;
			if (refused != null) {
				return Backend.reply("1", refused, null);
			}
			double price = Routes.num(Routes.s(m, "price")), total = price * hours;
			return Backend.ok(Routes.map("invoice", "1", "warnmsg", "需预付30%定金，开会前1天可免费取消", "memberName",
					Backend.enc(member.name), "cancelDays", "1", "imageUrl", "", "paySum", money(deposit(total)), "basePrice",
					money(price), "totalPrice", money(total), "ratio", "30", "extraChargeList", new Object[0],
					"extraChargeList_0", new Object[0]));
		});
		b.on("MeetRoom/InsertMeetRoomReservation", r -> {
			State.Member member = State.member(p(r, "memberID"));
			if (member != null && session(r, "memberID") == null) {
				return relogin(null);
			}
			if (member == null && !State.smsValid(p(r, "mobile"), p(r, "validate"), p(r, "version"))) {
				return Backend.reply("1", "验证码错误", null);
			}
			JsonObject h = hotel(p(r, "hotelCode")), m = meetingRoom(h, p(r, "mrNo"));
			double hours = hours(p(r, "arriveTime"), p(r, "departureTime"));
			String refused = m == null ? "该会议室不存在" : hours <= 0 ? "请选择正确的开会时间"
					: p(r, "memberName").trim().isEmpty() ? "请输入联系人姓名"
							: !p(r, "mobile").matches("1\\d{10}") ? "手机号码有误" : null;
			synchronized (OrderRoutes.class) {
				for (Meeting other : meetings.values()) {
					if (refused == null && other.hotelId.equals(p(r, "hotelCode")) && other.mrNo.equals(p(r, "mrNo"))
							&& !CANCELLED.equals(other.state) && other.arrive.compareTo(at(p(r, "departureTime"))) < 0
							&& at(p(r, "arriveTime")).compareTo(other.depart) < 0) {
						refused = "该时段会议室已被预订";
					}
				}
				if (refused != null) {
					return Backend.reply("1", refused, null);
				}
				Meeting mt = new Meeting();
				mt.id = "M" + (26000001 + serial++);
				mt.userId = member == null ? "" : member.userId;
				mt.hotelId = Routes.s(h, "id");
				mt.mrNo = Routes.s(m, "id");
				mt.name = p(r, "memberName").trim();
				mt.phone = p(r, "mobile");
				mt.email = p(r, "email");
				mt.note = p(r, "guestRemark");
				mt.arrive = at(p(r, "arriveTime"));
				mt.depart = at(p(r, "departureTime"));
				mt.created = now().replace('T', ' ');
				mt.hourPrice = Routes.num(Routes.s(m, "price"));
				mt.total = mt.hourPrice * hours;
				mt.deposit = deposit(mt.total);
				mt.state = mt.deposit > 0 ? UNPAID : BOOKED;
				meetings.put(mt.id, mt);
				return Backend.reply("0", "预订成功", Routes.map("MrResvNo", mt.id, "Note", mt.note, "PaySum",
						money(mt.deposit), "StoreCardMoney", "0", "TotalPrice", money(mt.total)));
			}
		});
		b.on("MeetRoom/GetMeetRoomReservation", r -> meetingList(r, session(r, "userId"), null));
		b.on("MeetRoom/GetNonMemberMeetRoomReservation", r -> {
			synchronized (OrderRoutes.class) {
				if (!verifiedPhones.contains(p(r, "phone"))) {
					return Backend.reply("1", "请先验证手机号", null);
				}
			}
			return meetingList(r, null, p(r, "phone"));
		});
		b.on("MeetRoom/GetMeetRoomReservationDetail", r -> {
			Meeting mt = meetings.get(p(r, "mrResvNo"));
			if (mt == null) {
				return Backend.reply("1", "订单不存在", null);
			}
			Map<String, Object> d = meeting(mt);
			d.put("CancelDays", "1");
			d.put("RoomPrice", money(mt.hourPrice));
			d.put("extraChargeList", new Object[0]);
			return Backend.ok(d);
		});
		b.on("MeetRoom/CancelMeetRoomReservation", r -> {
			Meeting mt = meetings.get(p(r, "mrResvNo"));
			synchronized (OrderRoutes.class) {
				if (mt == null || !cancellable(mt)) {
					return Backend.reply("1", "该订单不可以取消！", null);
				}
				mt.state = CANCELLED;
			}
			return Backend.reply("0", mt.paid ? "订单已取消，定金将原路退回" : "订单已取消", null);
		});
	}

	private static Object meetingList(Backend.Request r, State.Member member, String phone) {
		if (member == null && phone == null) {
			return relogin(null);
		}
		List<Object> list = new ArrayList<Object>();
		for (Meeting mt : meetings()) {
			if (phone == null ? mt.userId.equals(member.userId) : mt.userId.isEmpty() && mt.phone.equals(phone)) {
				// meetRoomOrderType / type: 0 all, 1 当前订单 (today or to come), 2 历史订单 (cancelled or of a past day).
				String t = p(r, "meetRoomOrderType").isEmpty() ? p(r, "type") : p(r, "meetRoomOrderType");
				boolean over = CANCELLED.equals(mt.state) || mt.depart.compareTo(LocalDate.now().toString()) < 0;
				if (t.isEmpty() || "0".equals(t) || "1".equals(t) && !over || "2".equals(t) && over) {
					list.add(0, meeting(mt));
				}
			}
		}
		int size = Math.max(1, num(p(r, "pageSize"), 10)), page = Math.max(1, num(p(r, "pageIndex"), 1));
		List<Object> shown = list.subList(Math.min(list.size(), (page - 1) * size), Math.min(list.size(), page * size));
		return Backend.ok(Routes.map("TotalItem", String.valueOf(list.size()), "TotalPage",
				String.valueOf((list.size() + size - 1) / size), "reservationList", shown, "meetRoomResvDatePrice",
				new Object[0]));
	}

	private static Map<String, Object> meeting(Meeting mt) {
		JsonObject h = hotel(mt.hotelId), m = meetingRoom(h, mt.mrNo);
		return Routes.map("MrResvNo", mt.id, "HotelCode", mt.hotelId, "HotelName", Routes.s(h, "name"), "MrNo", mt.mrNo,
				"Subject", Routes.s(h, "name") + Routes.s(m, "name") + "会议室预订", "RoomPrice", money(mt.hourPrice),
				"TotalPrice", money(mt.total), "Mobile", mt.phone, "Email", mt.email, "MemberName", mt.name, "State",
				mt.state, "IsPayed", mt.paid ? "1" : "0", "UsedMoney", money(mt.deposit), "PayType", "1", "HotelAddress",
				Routes.s(h, "address"), "EmailFlag", "0", "MsgFlag", "1", "MemberID", mt.userId, "HoldTime", "",
				"Note", mt.note, "Operatordate", mt.created, "ArriveTime", mt.arrive.replace('-', '/'), "DepartureTime",
				mt.depart.replace('-', '/'),
				"ResvSource", "D003YB", "Operatorid", "", "InnerNote", "", "PayTypeDisPlay", "预付定金", "ResvTypeDisPlay",
				"会议室", "TACode", "", "AffirmFlag", "1", "PhotoUrl", "", "PrePayRatio", "0.3", "CanCancelOrder",
				cancellable(mt) ? "0" : "1", "PayCreditLimit", money(mt.deposit), "Latitude", Routes.s(h, "lat"),
				"Longitude", Routes.s(h, "lng"), "MrnameCA", Routes.s(m, "name"));
	}

	/** A reservation may be cancelled until the day before the meeting. */
	private static boolean cancellable(Meeting mt) {
		return (UNPAID.equals(mt.state) || PAID.equals(mt.state) || BOOKED.equals(mt.state))
				&& LocalDate.now().isBefore(LocalDate.parse(mt.arrive.substring(0, 10)));
	}

	private static Map<String, Object> meetingRoom(JsonObject h, JsonObject m) {
		return Routes.map("Hotelcode", Routes.s(h, "id"), "Mrno", Routes.s(m, "id"), "MrnameEN", "", "MrnameCA",
				Routes.s(m, "name"), "Acreage", Routes.s(m, "area"), "Mrlength", "", "Mrwidth", "", "Haswifi", "1",
				"Pillarnum", "0", "Windownum", "", "Maxpeoplenum", Routes.s(m, "people"), "Phone", Routes.s(h, "phone"),
				"Remark", "", "Moral", "", "Floor", Routes.s(m, "floor"), "Minpeoplenum", "1", "StartResvTime", "08:00",
				"State", "1", "EndResvTime", "22:00", "HasBroadband", "1", "Merit", "", "Defect", "", "Mrheight", "",
				"Tabletype", "", "ResvState", "0", "Baseprice", Routes.s(m, "price"), "ExtendhourFlg", "0", "Extendhour",
				"0", "Extendhourcharge", "0", "Createtime", "");
	}

	private static JsonObject meetingRoom(JsonObject h, String mrNo) {
		for (JsonElement e : array(h, "meetingRooms")) {
			if (Routes.s(e.getAsJsonObject(), "id").equals(mrNo)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	private static double deposit(double total) {
		return Math.round(total * 30) / 100.0;
	}

	/** Hours between two meeting times, 0 when not a forward range on one day from today on. */
	private static double hours(String from, String to) {
		String a = at(from), z = at(to);
		if (a.isEmpty() || z.isEmpty() || !a.substring(0, 10).equals(z.substring(0, 10)) || z.compareTo(a) <= 0
				|| LocalDate.parse(a.substring(0, 10)).isBefore(LocalDate.now())) {
			return 0;
		}
		return (LocalTime.parse(z.substring(11)).toSecondOfDay() - LocalTime.parse(a.substring(11)).toSecondOfDay()) / 3600.0;
	}

	/** The app's "yyyy/M/d H:mm" as "yyyy-MM-dd HH:mm", or "" when it is not a time. */
	private static String at(String time) {
		String[] p = time.trim().split("[/\\- :]+");
		try {
			return String.format("%04d-%02d-%02d %02d:%02d", Integer.parseInt(p[0]), Integer.parseInt(p[1]),
					Integer.parseInt(p[2]), Integer.parseInt(p[3]), Integer.parseInt(p[4]));
		} catch (RuntimeException e) {
			return "";
		}
	}

	// ---- small helpers ----

	/** The logged-in member a request acts for (the card number in param key, the token in osversion), or null. */
	static State.Member session(Backend.Request r, String key) {
		String token = r.headers.get("osversion");
		return State.session(p(r, key), token == null ? "" : token);
	}

	static Map<String, Object> relogin(Object data) {
		return Backend.reply("1101", "您的登录已失效，请重新登录", data);
	}

	static JsonObject hotel(String id) {
		for (JsonElement e : data.getAsJsonArray("hotels")) {
			if (Routes.s(e.getAsJsonObject(), "id").equals(id)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	static JsonObject room(JsonObject hotel, String roomId) {
		for (JsonElement e : array(hotel, "rooms")) {
			if (Routes.s(e.getAsJsonObject(), "id").equals(roomId)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	private static JsonArray array(JsonObject o, String key) {
		return o != null && o.has(key) ? o.getAsJsonArray(key) : new JsonArray();
	}

	/** An hourly (leisure) room: four hours at half the night's price. */
	static double hourPrice(JsonObject room) {
		return Math.round(Routes.num(Routes.s(room, "price")) / 2);
	}

	private static String hoursLater(String time) {
		try {
			return LocalTime.parse(time).plusHours(4).toString();
		} catch (RuntimeException e) {
			return "";
		}
	}

	private static String effective(String checkin, int kind) {
		return kind == 1 ? "保留至入住时间" : "保留至" + checkin + " 18:00";
	}

	static String subject(Order o) {
		return Routes.s(hotel(o.hotelId), "name") + o.roomName + (o.kind == 1 ? "钟点房" : o.days + "晚");
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date());
	}

	static String money(double v) {
		return v == Math.rint(v) ? String.valueOf((long) v) : String.format("%.2f", v);
	}

	static int num(String v, int def) {
		try {
			return Integer.parseInt(v.trim());
		} catch (RuntimeException e) {
			return def;
		}
	}

	private static final String EMPTY = Backend.enc("");

	/** A request value; the app's DES of an empty text counts as empty. */
	static String p(Backend.Request r, String key) {
		String v = r.get(key);
		return EMPTY.equals(v) ? "" : v;
	}

	/** A value the app may pass back still DES-encrypted. */
	static String plain(String v) {
		try {
			return v.isEmpty() ? v : DesEncrypt.decrypt(v);
		} catch (Exception notEncrypted) {
			return v;
		}
	}
}
