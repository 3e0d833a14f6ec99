// Part of the backend stand-in: the member centre's paths (member card and upgrades, K-coins and their history,
// vouchers, tasks and the questionnaire, birthday gift, daily sign-in, K-coin exchanges, scan
// rewards, games), answered from the per-member state kept here. The card kind is reported as kept; the app
// itself refuses an employee card sign-in, shake and red packets.
package backend;

import java.time.LocalDate;
import java.time.MonthDay;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class MemberRoutes {

	/** A member's card and rewards. */
	public static final class Card {
		/** 数字卡, 贵宾卡, 金卡, 铂金卡, 贝壳卡, 员工卡, 翡翠卡 or 联名卡. */
		public String kind = "数字卡";
		public int coins;
		/** LogID, OperateComent, OperateDate, OperateMoney, OperateType; newest first. */
		public final List<Map<String, Object>> coinLog = new ArrayList<Map<String, Object>>();
		/** Id, Name, Amount, BeginTime, EffectiveTime, and Used ("1" once an order spent it). */
		public final List<Map<String, Object>> vouchers = new ArrayList<Map<String, Object>>();
		/** CardType, ExchangeTime, SerialNumber, ActivationCode. */
		public final List<Map<String, Object>> iqiyi = new ArrayList<Map<String, Object>>();
		public final Set<String> signDays = new TreeSet<String>();
		/** Task types the member opened, the rewards taken ("pptv", "laiyifen", "birthday" + year, "questionnaire"). */
		public final Set<String> done = new HashSet<String>();
	}

	/** Card kinds by upgrade rank, with what each costs: check-ins + K-coins, K-coins only, money. */
	private static final String[] KINDS = { "数字卡", "贵宾卡", "金卡", "铂金卡" };
	private static final int[][] NEEDS = { {}, { 1, 0, 100, 29 }, { 5, 500, 2000, 199 }, { 15, 1500, 5000, 599 } };
	private static final int SIGN_COINS = 5, SCAN_COINS = 10, QUESTIONNAIRE_COINS = 20, BIRTHDAY_COUPON = 50;
	/** Exchange prices in K-coins: iQiyi season ("1") and monthly ("2") card, PPTV, Laiyifen; vouchers cost 100 per yuan. */
	private static final Map<String, Integer> PRICES = new HashMap<String, Integer>();
	static {
		PRICES.put("iqiyi1", 4000);
		PRICES.put("iqiyi2", 1500);
		PRICES.put("pptv", 1500);
		PRICES.put("laiyifen", 500);
	}
	private static final Map<String, Card> cards = new HashMap<String, Card>();
	private static final Map<String, Integer> voucherCodes = new HashMap<String, Integer>();
	/** Card purchases: order number → {userId, rank}. */
	private static final Map<String, String[]> purchases = new HashMap<String, String[]>();
	private static final Set<String> scans = new HashSet<String>();

	private MemberRoutes() {
	}

	public static synchronized void reset() {
		cards.clear();
		voucherCodes.clear();
		purchases.clear();
		scans.clear();
	}

	public static synchronized Card card(String userId) {
		Card c = cards.get(userId);
		if (c == null) {
			c = new Card();
			cards.put(userId, c);
		}
		return c;
	}

	/** A member's card purchase orders; a test confirms the outside payment of one with WalletRoutes.markPaid. */
	public static synchronized List<String> purchases(String userId) {
		List<String> orders = new ArrayList<String>();
		for (Map.Entry<String, String[]> p : purchases.entrySet()) {
			if (p.getValue()[0].equals(userId)) {
				orders.add(p.getKey());
			}
		}
		return orders;
	}

	/** Gives (or, negative, takes) K-coins with a history row. */
	public static synchronized void addCoins(String userId, int coins, String comment) {
		if (coins == 0) {
			return;
		}
		Card c = card(userId);
		c.coins += coins;
		c.coinLog.add(0, Routes.map("LogID", WalletRoutes.next("K"), "OperateComent", comment, "OperateDate", WalletRoutes.now(),
				"OperateMoney", (coins > 0 ? "+" : "") + coins, "OperateType", coins > 0 ? "获得" : "使用"));
	}

	/** Puts a voucher of amount yuan, valid for days, into the member's wallet. */
	public static synchronized void addVoucher(String userId, String name, int amount, int days) {
		card(userId).vouchers.add(0, Routes.map("Id", WalletRoutes.next("C"), "Name", name, "Amount", String.valueOf(amount), "BeginTime",
				LocalDate.now().toString(), "EffectiveTime", LocalDate.now().plusDays(days).toString(), "Used", "0"));
	}

	/** A voucher code a member can redeem once (as printed on a company card). */
	public static synchronized void issueVoucherCode(String code, int amount) {
		voucherCodes.put(code, amount);
	}

	/** The member's vouchers of a list type: "0" usable, "1" used, "2" expired. */
	static synchronized List<Map<String, Object>> vouchers(String userId, String type) {
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> v : card(userId).vouchers) {
			boolean used = "1".equals(v.get("Used"));
			boolean expired = !used && LocalDate.now().toString().compareTo((String) v.get("EffectiveTime")) > 0;
			if (type.equals(used ? "1" : expired ? "2" : "0")) {
				rows.add(Routes.map("Name", v.get("Name"), "Amount", v.get("Amount"), "BeginTime", v.get("BeginTime"),
						"EffectiveTime", v.get("EffectiveTime")));
			}
		}
		return rows;
	}

	static void register(final Backend b) {
		reset();
		b.on("User/getMembershipCardInfo", r -> cardInfo(WalletRoutes.member(r, "userId")));
		b.on("User/GetMemberUpgradeList", r -> {
			State.Member m = WalletRoutes.member(r, "cardNo");
			if (m == null) {
				return AccountRoutes.relogin();
			}
			Card c = card(m.userId);
			List<Object> items = new ArrayList<Object>();
			int stays = State.stays(m.userId).size();
			for (int rank = rank(c.kind) + 1; rank > 0 && rank < KINDS.length; rank++) {
				int[] n = NEEDS[rank];
				items.add(Routes.map("Rank", String.valueOf(rank), "NeedCheckInTimes", String.valueOf(n[0]), "NeedCoin",
						String.valueOf(n[1]), "NeedCoinOnly", String.valueOf(n[2]), "NeedMoney", String.valueOf(n[3]),
						"IsCanUpgradeCheckInTimes", stays >= n[0] && c.coins >= n[1] ? "1" : "0", "IsCanUpgradeCoin",
						c.coins >= n[2] ? "1" : "0"));
			}
			return Backend.ok(Routes.map("CardKind", c.kind, "CheckInTimes", String.valueOf(stays), "Item", items));
		});
		b.on("User/UpgradeMemberCardKind", r -> {
			State.Member m = WalletRoutes.member(r, "cardNo");
			if (m == null) {
				return AccountRoutes.relogin();
			}
			synchronized (MemberRoutes.class) {
				Card c = card(m.userId);
				int rank = (int) Routes.num(r.get("cardKind")), stays = State.stays(m.userId).size();
				boolean byStays = "2".equals(r.get("upgradeKind"));
				String refused = rank <= rank(c.kind) || rank >= KINDS.length || rank(c.kind) < 0 ? "该会员卡不能升级"
						: byStays && stays < NEEDS[rank][0] ? "入住次数不足" : c.coins < NEEDS[rank][byStays ? 1 : 2] ? "K币不足" : null;
				if (refused != null) {
					return Backend.reply("1", refused, null);
				}
				addCoins(m.userId, -NEEDS[rank][byStays ? 1 : 2], "升级" + KINDS[rank]);
				c.kind = KINDS[rank];
			}
			return cardInfo(m);
		});
		b.on("PurchaseMembershipCard/Alipay_GetRequestParam_PayUpgradeCard", r -> {
			String no = purchase(r, r.get("cardNo"));
			return no == null ? Backend.reply("1", "该会员卡不能购买", null) : Backend.ok(Routes.map("PublicKey", "out_trade_no=" + no
					+ "&subject=" + r.get("subject") + "&total_amount=" + r.get("needMoney"), "PurchaseOrderNo", no));
		});
		b.on("PurchaseMembershipCard/WXpay_Android_PayUpgradeCard", r -> {
			String no = purchase(r, r.get("cardNo"));
			if (no == null) {
				return Backend.reply("1", "该会员卡不能购买", null);
			}
			Map<String, Object> pay = PayRoutes.wechat(no, Routes.num(r.get("needMoney")));
			pay.put("PurchaseOrderNo", no);
			return Backend.ok(pay);
		});
		// WeChat's result, as the app reports it on WXpay_QueryPay, pays a card purchase and upgrades the card.
		PayRoutes.accept(no -> {
			synchronized (MemberRoutes.class) {
				String[] p = purchases.get(no);
				if (p != null) {
					WalletRoutes.markPaid(no);
					upgrade(p);
				}
				return p != null;
			}
		});
		b.on("PurchaseMembershipCard/GetPurchaseOrderInfo", r -> {
			synchronized (MemberRoutes.class) {
				String[] p = purchases.get(r.get("orderNo"));
				if (p == null || !WalletRoutes.isPaid(r.get("orderNo"))) {
					return Backend.reply("1", p == null ? "订单不存在" : "支付未完成", null);
				}
				upgrade(p);
				return Backend.reply("0", "购卡成功", null);
			}
		});
		b.on("PurchaseMembershipCard/StoredCardPayUpgradeCard", r -> {
			State.Member m = WalletRoutes.member(r, "userId");
			if (m == null) {
				return AccountRoutes.relogin();
			}
			String no = purchase(r, m.userId);
			if (no == null) {
				return Backend.reply("1", "该会员卡不能购买", null);
			}
			String[] res = WalletRoutes.storePay(m.userId, r.get("payPassword"), Routes.num(r.get("needMoney")),
					"购买会员卡", no);
			if ("0".equals(res[0])) {
				upgrade(purchases.get(no));
			}
			return Backend.reply(res[0], "0".equals(res[0]) ? "购卡成功" : res[1], null);
		});

		b.on("User/GetMemberprivileges", r -> {
			State.Member m = WalletRoutes.member(r, "userid");
			if (m == null) {
				return AccountRoutes.relogin();
			}
			Card c = card(m.userId);
			boolean store = WalletRoutes.wallet(m.userId).storeOpen;
			Object[][] tasks = { { "1", "手机认证", !m.phone.isEmpty(), "1" }, { "2", "邮箱认证", !m.email.isEmpty(), "1" },
					{ "8", "开通储值卡", store, "1" }, { "13", "会员问卷", c.done.contains("questionnaire"), "1" },
					{ "5", "酒店预订", !State.stays(m.userId).isEmpty(), "0" }, { "11", "生日有礼", c.done.contains(birthdayKey()), "0" },
					{ "10", "摇一摇", c.signDays.contains(LocalDate.now().toString()), "0" } };
			List<Object> list = new ArrayList<Object>();
			int recommended = 0, completed = 0;
			for (Object[] t : tasks) {
				boolean finished = (Boolean) t[2];
				recommended += "1".equals(t[3]) ? 1 : 0;
				completed += "1".equals(t[3]) && finished ? 1 : 0;
				list.add(Routes.map("ActivityType", t[0], "ActivityTitle", t[1], "ActivityContent", "13".equals(t[0]) ? "奖励"
						+ QUESTIONNAIRE_COINS + "K币" : "", "ActivityState", finished ? "1" : "0", "ActivitySuccess", "0",
						"Recommend", t[3]));
			}
			return Backend.ok(Routes.map("IsBirthday", birthday(m) != null && birthday(m).equals(MonthDay.now()) ? "1" : "0",
					"Completed", String.valueOf(completed), "Surplus", String.valueOf(recommended - completed), "StoredValueCard",
					store ? "1" : "0", "Recommendnum", String.valueOf(completed), "Recommendstr", "完成全部推荐任务，升级更快",
					"ActivityUrl", Backend.enc(""), "MemberPrivilegesInfolist", list));
		});
		b.on("User/PrivilegesCount", r -> {
			State.Member m = WalletRoutes.member(r, "userId");
			if (m == null) {
				return AccountRoutes.relogin();
			}
			card(m.userId).done.add("click" + r.get("activitytype"));
			return Backend.reply("0", "成功", null);
		});
		b.on("User/GetQuestionnaireQuestions", r -> {
			String[][] questions = { { "Q1", "您对入住的整体满意度如何？", "非常满意", "满意", "一般", "不满意" },
					{ "Q2", "您最常使用本应用的哪项功能？", "订房", "早餐券", "会员钱包", "会员任务" } };
			List<Object> list = new ArrayList<Object>();
			for (String[] q : questions) {
				List<Object> answers = new ArrayList<Object>();
				for (int i = 2; i < q.length; i++) {
					answers.add(Routes.map("Answers", q[i], "Grade", String.valueOf(q.length - i), "AnswersID", q[0] + "A" + (i - 1),
							"selectState", false));
				}
				list.add(Routes.map("QuestionsID", q[0], "Title", q[1], "Category", "1", "AnswerList", answers, "Grade", "",
						"AnswerType", "1"));
			}
			return Backend.ok(WalletRoutes.list(Routes.map("Categorystr", "入住体验", "questionnaireQuestions", list)));
		});
		b.on("User/InsertQuestionnaireResults", r -> {
			State.Member m = WalletRoutes.member(r, "userid");
			if (m == null) {
				return AccountRoutes.relogin();
			}
			JsonArray answers;
			try {
				answers = new Gson().fromJson(r.get("AnswerList"), JsonArray.class);
			} catch (RuntimeException e) {
				answers = new JsonArray();
			}
			synchronized (MemberRoutes.class) {
				if (answers == null || answers.size() == 0 || !card(m.userId).done.add("questionnaire")) {
					return Backend.reply("1", answers == null || answers.size() == 0 ? "请回答问卷问题" : "您已完成问卷", null);
				}
				addCoins(m.userId, QUESTIONNAIRE_COINS, "会员问卷");
			}
			return Backend.reply("0", "提交成功，获得" + QUESTIONNAIRE_COINS + "K币", null);
		});
		b.on("User/GetBirthdayInfo", r -> {
			State.Member m = WalletRoutes.member(r, "userid");
			if (m == null) {
				return AccountRoutes.relogin();
			}
			MonthDay day = birthday(m);
			if (day == null) {
				return Backend.reply("1", "请完善身份证信息", Routes.map("IsBirthdaycycle", "2", "Cycle", "", "BirthdayOfDays", "",
						"IsBirthday", "0", "CashCoupon", "2", "CardOfDays", "", "mallCoupons", WalletRoutes.list()));
			}
			LocalDate next = day.atYear(LocalDate.now().getYear());
			next = next.isBefore(LocalDate.now().minusDays(7)) ? next.plusYears(1) : next;
			boolean cycle = inCycle(m);
			return Backend.ok(Routes.map("IsBirthdaycycle", cycle ? "1" : "2", "Cycle", next.minusDays(7) + "至" + next.plusDays(7),
					"BirthdayOfDays", String.valueOf(Math.max(0, next.toEpochDay() - LocalDate.now().toEpochDay())), "IsBirthday",
					day.equals(MonthDay.now()) ? "1" : "0", "CashCoupon", card(m.userId).done.contains(birthdayKey()) ? "2" : "1",
					"CardOfDays", String.valueOf(card(m.userId).signDays.size()), "mallCoupons", WalletRoutes.list()));
		});
		b.on("User/GetCashCoupon", r -> {
			State.Member m = WalletRoutes.member(r, "userid");
			if (m == null) {
				return AccountRoutes.relogin();
			}
			synchronized (MemberRoutes.class) {
				if (!inCycle(m) || !card(m.userId).done.add(birthdayKey())) {
					return Backend.reply("1", inCycle(m) ? "您领过该礼物了，别太贪心啦!" : "不在生日周期内", null);
				}
				addVoucher(m.userId, "生日代金券", BIRTHDAY_COUPON, 30);
			}
			return Backend.reply("0", "领取成功", null);
		});

		b.on("User/IsRegistration", r -> {
			State.Member m = WalletRoutes.member(r, "userId");
			if (m == null) {
				return AccountRoutes.relogin();
			}
			Card c = card(m.userId);
			WalletRoutes.Wallet w = WalletRoutes.wallet(m.userId);
			boolean signed = c.signDays.contains(LocalDate.now().toString());
			return Backend.reply(signed ? "0" : "1", signed ? "已签到" : "未签到", Routes.map("czAvailableMoney",
					WalletRoutes.money(w.store), "czIsOpen", w.storeOpen ? "1" : "0", "card_Money", String.valueOf(c.coins),
					"expmoney1", WalletRoutes.money(w.money), "union_money", WalletRoutes.money(w.union), "total_coupon",
					String.valueOf(vouchers(m.userId, "0").size()), "card_kind", c.kind));
		});
		b.on("User/registrationNew", r -> {
			State.Member m = WalletRoutes.member(r, "userId");
			if (m == null) {
				return AccountRoutes.relogin();
			}
			synchronized (MemberRoutes.class) {
				Card c = card(m.userId);
				if (!c.signDays.add(LocalDate.now().toString())) {
					return Backend.reply("1", "今日已签到", null);
				}
				int days = 0;
				while (c.signDays.contains(LocalDate.now().minusDays(days).toString())) {
					days++;
				}
				addCoins(m.userId, SIGN_COINS, "每日签到");
				return Backend.ok(Routes.map("Coins", String.valueOf(SIGN_COINS), "Days", String.valueOf(days), "HadComment", "0"));
			}
		});
		b.on("Topic/GetKCoinSum", r -> {
			long sent = 0;
			synchronized (MemberRoutes.class) {
				for (Card c : cards.values()) {
					for (Map<String, Object> row : c.coinLog) {
						sent += Math.max(0, (long) Routes.num((String) row.get("OperateMoney")));
					}
				}
			}
			return Backend.ok(Routes.map("Count", String.valueOf(sent), "Total", ""));
		});
		b.on("User/GetMemberHotelTopicCoinAmount", r -> {
			State.Member m = WalletRoutes.member(r, "userId");
			return m == null ? AccountRoutes.relogin() : Backend.ok(Routes.map("ResidentHotelAmount",
					String.valueOf(State.stays(m.userId).size()), "TopicAmount", "0", "CollectHotelAmount",
					String.valueOf(State.favourites(m.userId).size()), "CoinAmount", String.valueOf(card(m.userId).coins)));
		});

		b.on("User/GetGreenCoinsList", r -> {
			State.Member m = WalletRoutes.member(r, "userId");
			return m == null ? AccountRoutes.relogin() : Backend.ok(WalletRoutes.page(card(m.userId).coinLog, "Items", r.get("pagesize"),
					r.get("pageIndex")));
		});
		b.on("User/DeleteCardMoneyDetail", r -> {
			State.Member m = WalletRoutes.member(r, "cardNo");
			if (m == null) {
				return AccountRoutes.relogin();
			}
			return WalletRoutes.remove(card(m.userId).coinLog, "LogID", r.get("logId")) ? Backend.reply("0", "删除成功", null)
					: Backend.reply("1", "该记录不存在", null);
		});
		b.on("User/GetKBBalance", r -> {
			State.Member m = WalletRoutes.member(r, "cardNo");
			return m == null ? AccountRoutes.relogin() : Backend.ok(Routes.map("Card_Money", String.valueOf(card(m.userId).coins)));
		});
		b.on("Other/GetActBannerList", r -> {
			List<Object> list = new ArrayList<Object>();
			for (JsonElement e : b.data.getAsJsonArray("banners")) {
				JsonObject o = e.getAsJsonObject();
				list.add(Routes.map("BannerUrl", b.url() + Routes.s(o, "image"), "Description", Routes.s(o, "title")));
			}
			return Backend.ok(Routes.map("BannerList", list));
		});
		b.on("User/BoolExchangeIqiyiVipByKb", r -> canExchange(r, "iqiyi" + r.get("cardType"), false));
		b.on("User/BoolHasExchangedPPtvVip", r -> canExchange(r, "pptv", true));
		b.on("User/ExchangeIqiyiVipByKb", r -> exchange(r, "iqiyi" + r.get("cardType"), false));
		b.on("User/ExchangePPtvVipByKb", r -> exchange(r, "pptv", true));
		b.on("User/GetLaiyifenRedeemCode", r -> exchange(r, "laiyifen", true));
		b.on("User/GetIqiyiExchangeRecords", r -> {
			State.Member m = WalletRoutes.member(r, "cardNo");
			if (m == null) {
				return AccountRoutes.relogin();
			}
			List<Object> rows = new ArrayList<Object>();
			for (Map<String, Object> e : card(m.userId).iqiyi) {
				Map<String, Object> row = new LinkedHashMap<String, Object>(e);
				row.put("ActivationCode", Backend.enc((String) e.get("ActivationCode")));
				rows.add(row);
			}
			return Backend.ok(Routes.map("iqiyiExchangeRecordsList", rows));
		});
		b.on("Deal/greencoinchange", r -> {
			State.Member m = WalletRoutes.member(r, "cardNo");
			if (m == null) {
				return AccountRoutes.relogin();
			}
			int amount = (int) Routes.num(r.get("couponsType")), count = (int) Routes.num(r.get("count"));
			synchronized (MemberRoutes.class) {
				String refused = amount != 10 && amount != 20 && amount != 30 ? "请选择类型" : count < 1 || count > 3 ? "请选择张数"
						: card(m.userId).coins < amount * 100 * count ? "K币不足" : null;
				if (refused != null) {
					return Backend.reply("1", refused, null);
				}
				addCoins(m.userId, -amount * 100 * count, "兑换" + amount + "元代金券");
				for (int i = 0; i < count; i++) {
					addVoucher(m.userId, amount + "元代金券", amount, 90);
				}
			}
			return Backend.reply("0", "兑换成功！请至代金券内查看", null);
		});
		b.on("Coupons/GetMyVoucherList", r -> {
			State.Member m = WalletRoutes.member(r, "userId");
			return m == null ? AccountRoutes.relogin() : Backend.ok(WalletRoutes.page(vouchers(m.userId, r.get("type")), "Items",
					r.get("pagesize"), r.get("pageindex")));
		});
		b.on("Coupons/GetVoucherByCode", r -> {
			State.Member m = WalletRoutes.member(r, "userId");
			if (m == null) {
				return AccountRoutes.relogin();
			}
			synchronized (MemberRoutes.class) {
				Integer amount = voucherCodes.remove(r.get("code").trim());
				if (amount == null) {
					return Backend.reply("1", "代金券编码无效或已被领取", null);
				}
				addVoucher(m.userId, amount + "元代金券", amount, 90);
			}
			return Backend.reply("0", "领取代金券成功", null);
		});
		b.on("Coupons/CanUseCouponsCount", r -> {
			State.Member m = WalletRoutes.member(r, "cardNo");
			if (m == null) {
				return AccountRoutes.relogin();
			}
			String day = r.get("start").replace('/', '-');
			List<Object> usable = new ArrayList<Object>();
			for (Map<String, Object> v : card(m.userId).vouchers) {
				if ("0".equals(v.get("Used")) && day.compareTo((String) v.get("BeginTime")) >= 0
						&& day.compareTo((String) v.get("EffectiveTime")) <= 0) {
					usable.add(Routes.map("Id", v.get("Id"), "Amount", v.get("Amount"), "EndDate", v.get("EffectiveTime")));
				}
			}
			return Backend.ok(Routes.map("CouponsList", usable));
		});
		b.on("Coupons/voucherport", r -> WalletRoutes.content("1. 代金券可在预订时抵扣房费，每间夜限用一张。\n"
				+ "2. 代金券须在有效期内使用，过期作废，不可兑现。\n3. 100K币可兑换1元代金券。"));
		b.on("User/GetVisitCleanSweepCodeKB", r -> {
			State.Member m = WalletRoutes.member(r, "cardNo");
			if (m == null) {
				return AccountRoutes.relogin();
			}
			synchronized (MemberRoutes.class) {
				if (r.get("hotelCode").isEmpty() || !scans.add(m.userId + "/" + r.get("hotelCode") + "/" + LocalDate.now())) {
					return Backend.reply("1", r.get("hotelCode").isEmpty() ? "二维码有误" : "今日已在该酒店领取过K币", null);
				}
				addCoins(m.userId, SCAN_COINS, "扫码送K币");
			}
			return Backend.reply("0", "扫码成功，获得" + SCAN_COINS + "K币", null);
		});
		b.on("SweepCode/APPSweepForCoffee", r -> {
			State.Member m = WalletRoutes.member(r, "cardNo");
			if (m == null) {
				return AccountRoutes.relogin();
			}
			synchronized (MemberRoutes.class) {
				boolean fresh = !r.get("qrCode").isEmpty() && scans.add("coffee/" + r.get("qrCode"));
				return Backend.reply(fresh ? "0" : "1", fresh ? "扫码成功，请到前台领取咖啡" : "该二维码已使用", null);
			}
		});
		b.on("User/AppDownloadCount", r -> {
			State.Member m = WalletRoutes.member(r, "userId");
			if (m == null) {
				return AccountRoutes.relogin();
			}
			synchronized (MemberRoutes.class) {
				boolean fresh = !r.get("employeeNo").isEmpty() && scans.add("download/" + m.userId);
				return Backend.reply(fresh ? "0" : "1", fresh ? "提交成功"
						: r.get("employeeNo").isEmpty() ? "请输入员工编号" : "您已提交过推荐人", null);
			}
		});
		b.on("User/GetEmployeeInfo", r -> {
			State.Member e = State.member(r.get("employeeNo"));
			boolean staff = e != null && "员工卡".equals(card(e.userId).kind);
			Map<String, Object> m = Backend.reply(staff ? "0" : "1", staff ? "成功" : "员工编号不存在", null);
			m.put("Name", staff ? e.name : "");
			return m;
		});
		b.on("ActiveInfo/GetActiveInfo", r -> player(WalletRoutes.member(r, "CardNo")));
		b.on("Member/GetGTIOpenID", r -> player(WalletRoutes.member(r, "cardNo")));
	}

	private static String v(Backend.Request r, String key) {
		return r.get(key);
	}

	private static Object cardInfo(State.Member m) {
		if (m == null) {
			return AccountRoutes.relogin();
		}
		Card c = card(m.userId);
		int rank = rank(c.kind);
		boolean top = rank < 0 || rank + 1 >= KINDS.length;
		return Backend.ok(Routes.map("cardId", m.userId, "ponts", String.valueOf(c.coins), "cardTypeName", c.kind,
				"nextLeveCardTypeName", top ? "" : KINDS[rank + 1], "nextLevePoints", top ? "" : String.valueOf(NEEDS[rank + 1][2]),
				"description", top ? "您已是最高等级会员" : c.coins >= NEEDS[rank + 1][2] ? "您已可升级为" + KINDS[rank + 1]
						: "再获得" + (NEEDS[rank + 1][2] - c.coins) + "K币可升级为" + KINDS[rank + 1]));
	}

	/** The upgrade rank of a card kind; 贝壳卡 ranks with 数字卡; -1 for cards that can't be upgraded. */
	private static int rank(String kind) {
		for (int i = 0; i < KINDS.length; i++) {
			if (KINDS[i].equals(kind)) {
				return i;
			}
		}
		return "贝壳卡".equals(kind) ? 0 : -1;
	}

	/** Records a card purchase at the listed price and returns its order number, or null. */
	private static synchronized String purchase(Backend.Request r, String userId) {
		State.Member m = State.member(userId);
		int rank = (int) Routes.num(r.get("newCardKind"));
		if (m == null || rank <= rank(card(m.userId).kind) || rank >= KINDS.length || rank(card(m.userId).kind) < 0
				|| Routes.num(r.get("needMoney")) != NEEDS[rank][3]) {
			return null;
		}
		String no = WalletRoutes.next("U");
		purchases.put(no, new String[] { m.userId, String.valueOf(rank) });
		return no;
	}

	private static synchronized void upgrade(String[] purchase) {
		Card c = card(purchase[0]);
		int rank = Integer.parseInt(purchase[1]);
		if (rank > rank(c.kind) && rank(c.kind) >= 0) {
			c.kind = KINDS[rank];
		}
	}

	/** The birthday in the member's 18-digit ID card number, or null. */
	private static MonthDay birthday(State.Member m) {
		try {
			return m.idCard.length() == 18 ? MonthDay.of(Integer.parseInt(m.idCard.substring(10, 12)),
					Integer.parseInt(m.idCard.substring(12, 14))) : null;
		} catch (RuntimeException e) {
			return null;
		}
	}

	/** Within seven days of the birthday. */
	private static boolean inCycle(State.Member m) {
		MonthDay day = birthday(m);
		if (day == null) {
			return false;
		}
		for (int i = -7; i <= 7; i++) {
			if (MonthDay.from(LocalDate.now().plusDays(i)).equals(day)) {
				return true;
			}
		}
		return false;
	}

	private static String birthdayKey() {
		return "birthday" + LocalDate.now().getYear();
	}

	/** "0" when the member has the K-coins (and, once only, hasn't had it yet); else "1" with the reason. */
	private static Object canExchange(Backend.Request r, String what, boolean once) {
		State.Member m = WalletRoutes.member(r, "cardNo");
		if (m == null) {
			return AccountRoutes.relogin();
		}
		String refused = refusal(m, what, once);
		return Backend.reply(refused == null ? "0" : "1", refused == null ? "可以兑换" : refused, null);
	}

	private static String refusal(State.Member m, String what, boolean once) {
		Integer price = PRICES.get(what);
		return price == null ? "兑换类型有误" : once && card(m.userId).done.contains(what) ? "您已兑换过"
				: card(m.userId).coins < price ? "K币不足，需要" + price + "K币" : null;
	}

	/** Spends the K-coins and hands out a partner code. */
	private static Object exchange(Backend.Request r, String what, boolean once) {
		State.Member m = WalletRoutes.member(r, "cardNo");
		if (m == null) {
			return AccountRoutes.relogin();
		}
		synchronized (MemberRoutes.class) {
			String refused = refusal(m, what, once);
			if (refused != null) {
				return Backend.reply("1", refused, null);
			}
			Card c = card(m.userId);
			c.done.add(what);
			addCoins(m.userId, -PRICES.get(what), "K币乐园兑换");
			String code = Long.toString(Math.abs(new java.util.Random().nextLong()) % 1000000000000L, 36).toUpperCase();
			if (what.startsWith("iqiyi")) {
				c.iqiyi.add(0, Routes.map("CardType", what.replace("iqiyi", ""), "ExchangeTime", WalletRoutes.now(),
						"SerialNumber", WalletRoutes.next("Q"), "ActivationCode", code));
				return Backend.ok(Routes.map("ActivationCode", Backend.enc(code)));
			}
			return Backend.reply("0", "laiyifen".equals(what) ? "兑换成功，兑换码：" + code : "兑换成功", null);
		}
	}

	private static Object player(State.Member m) {
		return m == null ? AccountRoutes.relogin() : Backend.reply("0", "成功", null);
	}
}
