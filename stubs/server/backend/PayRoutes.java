// Part of the backend stand-in: paying for room orders, stay extensions, check-out balances and meeting-room
// deposits (Alipay, WeChat Pay, UnionPay cards, cloud QuickPass, JD Pay). The pay-log and query paths record what
// the app reports and answer the pay state the order has; an order is paid only where the app reports a payment
// result the provider confirmed (Alipay's signed result, WeChat's result, a card payment with the bank's SMS code),
// or through OrderRoutes.markPaid / pay(id) for payments the stand-in can't see.
package backend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Predicate;

public final class PayRoutes {

	/** What the app reported on the pay-log paths: {id, payType, time}, oldest first. */
	public static final List<String[]> payLogs = new ArrayList<String[]>();
	/** Coupons drawn after a payment, per order: the coupon id. */
	public static final Map<String, String> rewards = new LinkedHashMap<String, String>();
	private static final Map<String, String[]> trades = new HashMap<String, String[]>();
	private static final java.util.Set<String> openedDebit = new java.util.HashSet<String>();
	private static final List<Predicate<String>> payees = new ArrayList<Predicate<String>>();
	private static final Random RANDOM = new Random();
	/** The voucher (yuan) a paid order's shake draws. */
	static final int REWARD = 20;

	private PayRoutes() {
	}

	public static synchronized void reset() {
		payLogs.clear();
		rewards.clear();
		trades.clear();
		openedDebit.clear();
	}

	/** Lets another part of the stand-in take payments for its own ids (breakfast, store card...). */
	public static synchronized void accept(Predicate<String> payee) {
		payees.add(payee);
	}

	/** Pays what is owed under an id: an order, extension or deposit, or another part's id. */
	public static synchronized boolean pay(String id) {
		if (OrderRoutes.markPaid(id)) {
			return true;
		}
		for (Predicate<String> p : payees) {
			if (p.test(id)) {
				return true;
			}
		}
		return false;
	}

	static void register(Backend b) {
		reset();
		b.on("Hotel/insertPaymentLogNew_v240", r -> log(r, OrderRoutes.p(r, "orderId")));
		b.on("MeetRoom/InsertMeetRoomPayLog", r -> log(r, OrderRoutes.p(r, "mrResvNo")));
		b.on("MeetRoom/InsertMeetRoomUnionPayLog", r -> log(r, OrderRoutes.p(r, "mrResvNo")));
		b.on("Hotel/IsCloudFalshPayReduce", r -> Backend.reply("0", "云闪付支付", null));
		for (String path : new String[] { "Alipay/Alipay_GetRequestParam_V2", "Alipay/Alipay_GetRequestParam_MeetRoom" }) {
			b.on(path, r -> {
				String id = OrderRoutes.p(r, "resvNo");
				double due = OrderRoutes.due(id);
				return due <= 0 ? refused(id) : Backend.ok(Routes.map("PublicKey",
						alipay(b, id, id, OrderRoutes.p(r, "subject"), due)));
			});
		}
		for (String path : new String[] { "Alipay/Alipay_VerifyParam", "Alipay/Alipay_VerifyParam_MeetRoom" }) {
			b.on(path, r -> {
				String id = OrderRoutes.p(r, "resvNo");
				if (!verified(id, OrderRoutes.p(r, "content"))) {
					return Backend.reply("1", "支付结果验证失败", null);
				}
				return pay(id) || OrderRoutes.isPaid(id) ? Backend.reply("0", "支付成功", null)
						: Backend.reply("1", "订单状态已变更，款项将原路退回", null);
			});
		}
		b.on("Alipay/Alipay_GetPayRoomParam", r -> {
			String hotelOrderId = OrderRoutes.p(r, "hotelOrderId");
			double owed = owed(hotelOrderId);
			if (owed <= 0 || Routes.num(OrderRoutes.p(r, "payAmount")) != owed) {
				return Backend.reply("1", owed <= 0 ? "该订单无需支付" : "支付金额有误", null);
			}
			return Backend.ok(Routes.map("PublicKey", alipay(b, hotelOrderId, "G" + hotelOrderId, "退房结账", owed)));
		});
		b.on("Alipay/Alipay_VerifyCommParam", r -> {
			String hotelOrderId = OrderRoutes.p(r, "hotelOrderId");
			if (!verified("G" + hotelOrderId, OrderRoutes.p(r, "content"))) {
				return Backend.reply("1", "支付结果验证失败", null);
			}
			settle(hotelOrderId, "支付宝支付");
			return Backend.reply("0", "支付成功", null);
		});
		for (String path : new String[] { "WXPay/WXpay_GetPayRequestParamAndroid",
				"WXPay/WXpay_GetPayRequestParam_MeetrRoom_Android" }) {
			b.on(path, r -> {
				String id = OrderRoutes.p(r, "resvNo");
				double due = OrderRoutes.due(id);
				return due <= 0 ? refused(id) : Backend.ok(wechat(id, due));
			});
		}
		b.on("WXPay/WXpay_GetPayRoomParamAndroid", r -> {
			String hotelOrderId = OrderRoutes.p(r, "hotelOrderId");
			double owed = owed(hotelOrderId);
			if (owed <= 0 || Routes.num(OrderRoutes.p(r, "payAmount")) != owed) {
				return Backend.reply("1", owed <= 0 ? "该订单无需支付" : "支付金额有误", null);
			}
			return Backend.ok(wechat("G" + hotelOrderId, owed));
		});
		// After WeChat answered the app "paid" for a prepay this stand-in issued, the trade is paid; a check-out's
		// trade ("G" + hotelOrderId) settles the room's bill.
		b.on("WXPay/WXpay_QueryPay", r -> {
			String id = OrderRoutes.p(r, "resvNo");
			String[] trade = trade(id), checkOut = trade("G" + id);
			if (checkOut != null && "wechat".equals(checkOut[1])) {
				settle(id, "微信支付");
				return Backend.reply("0", "支付成功", null);
			}
			if (OrderRoutes.isPaid(id) || WalletRoutes.isPaid(id) || trade != null && "wechat".equals(trade[1]) && pay(id)) {
				return Backend.reply("0", "支付成功", null);
			}
			return Backend.reply("1", "订单未支付", null);
		});
		b.on("AndroidPay/AndroidPay_GetRequestParam", r -> {
			String id = OrderRoutes.p(r, "resvNo");
			return OrderRoutes.due(id) <= 0 ? refused(id) : Backend.reply("0", tn(), null);
		});
		b.on("JDPay/UniOrder", r -> {
			String id = OrderRoutes.p(r, "resvNo");
			return OrderRoutes.due(id) <= 0 ? refused(id) : Backend.reply("0", tn(), null);
		});
		for (String path : new String[] { "AndroidPay/AndroidPay_QueryPay", "JDPay/JDPay_QueryPay" }) {
			b.on(path, r -> OrderRoutes.isPaid(OrderRoutes.p(r, "resvNo")) || WalletRoutes.isPaid(OrderRoutes.p(r, "resvNo")) ? Backend.reply("0", "支付成功", null)
					: Backend.reply("1", "订单未支付", null));
		}
		b.on("UnionPay/UnionPay_QueryCardMemberInfo_Crypt", r -> OrderRoutes.p(r, "bankCardNo").matches("\\d{16,19}")
				? Backend.reply("0", "成功", null) : Backend.reply("1", "银行卡号有误", null));
		for (String path : new String[] { "UnionPay/UnionPay_Pay_Crypt", "UnionPay/UnionPay_DebitCardPay_Crypt",
				"UnionPay/UnionPay_Pay_Crypt_MeetRoom", "UnionPay/UnionPay_DebitCardPay_Crypt_Meetroom" }) {
			b.on(path, r -> {
				Map<String, Object> card = card(OrderRoutes.p(r, "memberCardNo"), OrderRoutes.p(r, "bankCardNo"));
				return card == null ? Backend.reply("1", "该银行卡未被绑定", null) : cardPay(r, (String) card.get("Phone"), null);
			});
		}
		for (String path : new String[] { "UnionPay/UnionPay_OpenPay_Crypt", "UnionPay/UnionPay_OpenPay_Crypt_MeetRoom" }) {
			b.on(path, r -> OrderRoutes.p(r, "cvn").matches("\\d{3}") && OrderRoutes.p(r, "term").matches("\\d{4}")
					? cardPay(r, OrderRoutes.p(r, "phone"), "02") : Backend.reply("1", "信用卡信息有误", null));
		}
		// A debit card's first payment: the bank's page (verifyCode empty, first call), then "3" once the card
		// is ready, then the payment with the SMS code sent to the card's phone.
		for (String path : new String[] { "UnionPay/UnionPay_DebitCardFirstPay_Crypt",
				"UnionPay/UnionPay_DebitCardFirstPay_Crypt_MeetRoom" }) {
			b.on(path, r -> {
				String id = OrderRoutes.p(r, "resvNo"), cardNo = OrderRoutes.p(r, "bankCardNo");
				if (OrderRoutes.due(id) <= 0 || !cardNo.matches("\\d{16,19}")) {
					return OrderRoutes.due(id) <= 0 ? refused(id) : Backend.reply("1", "银行卡号有误", null);
				}
				if (!OrderRoutes.p(r, "verifyCode").isEmpty()) {
					return cardPay(r, OrderRoutes.p(r, "phone"), "01");
				}
				synchronized (PayRoutes.class) {
					if (openedDebit.add(id + "/" + cardNo)) {
						return Backend.reply("0", "请在银行页面完成开通", "<html><body><p>银联借记卡开通</p><p>卡号：" + cardNo
								+ "</p><p>请输入银行预留手机号后返回继续支付</p></body></html>");
					}
				}
				return Backend.reply("3", "银行卡已开通", null);
			});
		}
		b.on("Hotel/IsRewardCoupon", r -> {
			String id = OrderRoutes.p(r, "parentResvNo");
			boolean can = OrderRoutes.isPaid(id) && OrderRoutes.session(r, "userId") != null && !rewards.containsKey(id);
			return Backend.ok(Routes.map("IsRewardCoupon", can ? "1" : "0"));
		});
		b.on("Hotel/GetRewardCoupon", r -> {
			String id = OrderRoutes.p(r, "parentResvNo");
			if (OrderRoutes.session(r, "userId") == null) {
				return OrderRoutes.relogin(null);
			}
			synchronized (PayRoutes.class) {
				if (!OrderRoutes.isPaid(id) || rewards.containsKey(id)) {
					return Backend.reply("1", "该订单不能抽奖", null);
				}
				rewards.put(id, "RC" + id);
				MemberRoutes.addVoucher(OrderRoutes.p(r, "userId"), "支付抽奖代金券", REWARD, 30);
			}
			return Backend.ok(Routes.map("RewardCouponID", "RC" + id));
		});
	}

	/** A pay log: what the app is about to pay with; payType 10 (UnionPay) answers the member's bound cards. */
	private static Object log(Backend.Request r, String id) {
		String type = OrderRoutes.p(r, "payType");
		synchronized (PayRoutes.class) {
			payLogs.add(new String[] { id, type, OrderRoutes.now() });
		}
		if (OrderRoutes.due(id) <= 0) {
			return refused(id);
		}
		if (!"10".equals(type)) {
			return Backend.reply("0", "成功", null);
		}
		List<Object> list = new ArrayList<Object>();
		for (Map<String, Object> c : WalletRoutes.wallet(OrderRoutes.p(r, "userId")).bankCards) {
			list.add(Routes.map("BankCardNo", Backend.enc((String) c.get("BankCardNo")), "BankName",
					Backend.enc((String) c.get("BankName")), "CardType", Backend.enc((String) c.get("CardType")), "Phone",
					Backend.enc((String) c.get("Phone"))));
		}
		return Backend.reply("0", String.valueOf(!list.isEmpty()), list);
	}

	private static Map<String, Object> refused(String id) {
		return Backend.reply("1", OrderRoutes.isPaid(id) ? "该订单已支付" : "该订单不能支付", null);
	}

	/** A member's bank card bound in the wallet, or null. */
	private static Map<String, Object> card(String userId, String cardNo) {
		synchronized (WalletRoutes.class) {
			for (Map<String, Object> c : WalletRoutes.wallet(userId).bankCards) {
				if (cardNo.equals(c.get("BankCardNo"))) {
					return c;
				}
			}
		}
		return null;
	}

	/** A card payment: the SMS code the bank sent to phone pays the order; cardType ("02" credit, "01" debit) binds a new card. */
	private static Object cardPay(Backend.Request r, String phone, String cardType) {
		String id = OrderRoutes.p(r, "resvNo"), userId = OrderRoutes.p(r, "memberCardNo"), cardNo = OrderRoutes.p(r, "bankCardNo");
		synchronized (PayRoutes.class) {
			if (OrderRoutes.due(id) <= 0) {
				return refused(id);
			}
			if (!State.smsValid(phone, OrderRoutes.p(r, "verifyCode"), null)) {
				return Backend.reply("1", "验证码错误", null);
			}
			if (cardType != null && State.member(userId) != null && card(userId, cardNo) == null) {
				synchronized (WalletRoutes.class) {
					WalletRoutes.wallet(userId).bankCards.add(Routes.map("BankCardNo", cardNo, "BankName", "银联卡",
							"CardType", cardType, "Phone", phone));
				}
			}
			pay(id);
		}
		return Backend.reply("0", "支付成功", null);
	}

	/** What a checked-in room still owes (the negative balance of its account), or 0. */
	private static double owed(String hotelOrderId) {
		OrderRoutes.Room c = OrderRoutes.room(hotelOrderId);
		return c == null || !OrderRoutes.STAYING.equals(c.state) ? 0 : Math.max(0, -OrderRoutes.balance(c));
	}

	private static void settle(String hotelOrderId, String how) {
		synchronized (OrderRoutes.class) {
			OrderRoutes.Room c = OrderRoutes.room(hotelOrderId);
			double owed = owed(hotelOrderId);
			if (owed > 0) {
				c.account.add(new String[] { "9C", how, OrderRoutes.money(owed) });
			}
		}
	}

	/** Alipay's order text for the app's SDK; the trade remembers what it is for and how much. */
	private static String alipay(Backend b, String id, String tradeNo, String subject, double amount) {
		String content = "partner=\"2088000000000000\"&seller_id=\"pay@hotel.example\"&out_trade_no=\"" + tradeNo
				+ "\"&subject=\"" + subject + "\"&body=\"" + subject + "\"&total_fee=\"" + String.format("%.2f", amount)
				+ "\"&notify_url=\"" + b.url() + "Alipay/Notify\"&service=\"mobile.securitypay.pay\"&payment_type=\"1\""
				+ "&_input_charset=\"utf-8\"&it_b_pay=\"30m\"";
		synchronized (PayRoutes.class) {
			trades.put(tradeNo, new String[] { id, "alipay", String.format("%.2f", amount) });
		}
		return content + "&sign=\"" + com.lansanex.android.common.DesEncrypt.MD5(content) + "\"&sign_type=\"RSA\"";
	}

	/** Whether Alipay's result text says this trade was paid in full. */
	private static boolean verified(String tradeNo, String content) {
		Map<String, String> fields = new HashMap<String, String>();
		for (String part : content.split("&")) {
			int eq = part.indexOf('=');
			if (eq > 0) {
				fields.put(part.substring(0, eq), part.substring(eq + 1).replace("\"", ""));
			}
		}
		String[] trade = trade(tradeNo);
		return trade != null && "alipay".equals(trade[1]) && "true".equals(fields.get("success"))
				&& tradeNo.equals(fields.get("out_trade_no")) && trade[2].equals(fields.get("total_fee"));
	}

	private static synchronized String[] trade(String tradeNo) {
		return trades.get(tradeNo);
	}

	/** WeChat Pay's parameters for the app's SDK. */
	static Map<String, Object> wechat(String tradeNo, double amount) {
		String prepay = "wx" + Long.toHexString(RANDOM.nextLong() & Long.MAX_VALUE), nonce = tn(),
				time = String.valueOf(System.currentTimeMillis() / 1000);
		synchronized (PayRoutes.class) {
			trades.put(tradeNo, new String[] { tradeNo, "wechat", String.format("%.2f", amount) });
		}
		String sign = com.lansanex.android.common.DesEncrypt.MD5("appid=wxhotelstandin&noncestr=" + nonce
				+ "&package=Sign=WXPay&partnerid=1900000000&prepayid=" + prepay + "&timestamp=" + time).toUpperCase();
		return Routes.map("AppId", "wxhotelstandin", "NonceStr", nonce, "PackageValue", "Sign=WXPay", "PartnerId",
				"1900000000", "PrepayId", prepay, "Sign", sign, "TimeStamp", time);
	}

	private static String tn() {
		return Long.toHexString(RANDOM.nextLong() & Long.MAX_VALUE);
	}
}
