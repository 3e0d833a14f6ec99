// Part of the backend stand-in: the wallet's paths (store card, account and UnionPay balances, bank cards, mall
// coins, free-room vouchers, hotel pay requests, invoice titles, breakfast tickets), answered from the per-member
// state kept here. A breakfast order is paid once the app reports Alipay's or WeChat's result, a card purchase once
// it reports WeChat's (an Alipay one where a test calls markPaid); store-card payments spend
// the card balance, which only a test can fill (recharge is switched off in the app).
package backend;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class WalletRoutes {

	/** A member's wallet; amounts in yuan. Each list holds the rows its path answers, newest first. */
	public static final class Wallet {
		public boolean storeOpen;
		public String payPassword = "";
		public double store, money, union, mall;
		/** OperateNo, CardNo, OperateDate, OperateMoney, OperateType, OperateRemark, ResvNo. */
		public final List<Map<String, Object>> storeLog = new ArrayList<Map<String, Object>>();
		/** Account (money) and UnionPay (union) changes: Getmoneydate, Moneynum, OrderId, Type. */
		public final List<Map<String, Object>> moneyLog = new ArrayList<Map<String, Object>>();
		public final List<Map<String, Object>> unionLog = new ArrayList<Map<String, Object>>();
		/** Amount, OperateDate, Remark. */
		public final List<Map<String, Object>> mallLog = new ArrayList<Map<String, Object>>();
		/** BankCardNo, BankName, CardType, Phone. */
		public final List<Map<String, Object>> bankCards = new ArrayList<Map<String, Object>>();
		/** Accounts withdrawn to: bankAccount, local, bankname, subbranchname. */
		public final List<Map<String, Object>> withdrawAccounts = new ArrayList<Map<String, Object>>();
		/** Amount, ExpireDate, Id, ParentResvNo, Status, UseDate. */
		public final List<Map<String, Object>> freeTickets = new ArrayList<Map<String, Object>>();
		/** Id, Name, Phone, IndentityNo, Address, BankName, BankAccountNo, InvoiceType, InvoiceProperty, IsSelect. */
		public final List<Map<String, Object>> invoices = new ArrayList<Map<String, Object>>();
		/** Hotels' store-card pay requests: the StoredCardTradePayList row keys. */
		public final List<Map<String, Object>> trades = new ArrayList<Map<String, Object>>();
	}

	/** A breakfast order; tickets are issued when it is paid. */
	public static final class Breakfast {
		public String resvNo, userId, hotelCode, hotelName, purchased, payType = "";
		public final List<String> days = new ArrayList<String>();
		public int perDay;
		public double price;
		public boolean paid, cancelled, deleted;
		/** {TicketNo, UseDate, state}: "0" unused, "2" used, "3" voided (an unused one past its day shows "1"). */
		public final List<String[]> tickets = new ArrayList<String[]>();

		public double total() {
			return price * perDay * days.size();
		}
	}

	static final String BREAKFAST_PRICE = "25";
	private static final Map<String, Wallet> wallets = new HashMap<String, Wallet>();
	private static final Map<String, Breakfast> breakfasts = new LinkedHashMap<String, Breakfast>();
	private static final Set<String> paid = new HashSet<String>();
	private static final Set<String> receipts = new HashSet<String>();
	private static int serial;
	private static JsonObject data;

	private WalletRoutes() {
	}

	public static synchronized void reset() {
		wallets.clear();
		breakfasts.clear();
		paid.clear();
		receipts.clear();
	}

	public static synchronized Wallet wallet(String userId) {
		Wallet w = wallets.get(userId);
		if (w == null) {
			w = new Wallet();
			wallets.put(userId, w);
		}
		return w;
	}

	public static synchronized Breakfast breakfast(String resvNo) {
		return breakfasts.get(resvNo);
	}

	/** A member's breakfast order at a hotel, perDay tickets a day for days from start; unpaid until paid. */
	public static synchronized String addBreakfast(String userId, String hotelCode, LocalDate start, int days, int perDay) {
		JsonObject h = hotel(data, hotelCode);
		Breakfast o = new Breakfast();
		o.resvNo = next("B");
		o.userId = userId;
		o.hotelCode = hotelCode;
		o.hotelName = Routes.s(h, "name");
		o.purchased = now();
		o.perDay = perDay;
		o.price = Routes.num(breakfastPrice(h));
		for (int i = 0; i < days; i++) {
			o.days.add(start.plusDays(i).toString());
		}
		breakfasts.put(o.resvNo, o);
		return o.resvNo;
	}

	/** A test's word that the outside payment of a breakfast order or a card purchase went through. */
	public static synchronized void markPaid(String id) {
		paid.add(id);
		Breakfast o = breakfasts.get(id);
		if (o != null && !o.paid && !o.cancelled) {
			settle(o, "在线支付");
		}
	}

	public static synchronized boolean isPaid(String id) {
		return paid.contains(id);
	}

	/** A hotel's request that the member pay money from the store card; returns its TradeNo. */
	public static synchronized String addTrade(String userId, String hotelCode, String title, double money) {
		String no = next("T");
		JsonObject h = hotel(data, hotelCode);
		wallet(userId).trades.add(0, Routes.map("OperateNo", next("P"), "TradeNo", no, "HotelCode", hotelCode, "HotelName",
				h == null ? hotelCode : Routes.s(h, "name"), "ResvTitle", title, "PayType", "储值卡", "PayMoney", money(money),
				"TotalMoney", money(money), "DiscountMoney", "0", "CardNo", userId, "PayState", "待支付", "CreateTime",
				now(), "StateUpdateTime", now(), "Remark", "", "ValidTime", LocalDate.now().plusDays(1) + " 23:59:59"));
		return no;
	}

	public static synchronized void addFreeTicket(String userId, double amount, String expireDate) {
		wallet(userId).freeTickets.add(0, Routes.map("Amount", money(amount), "ExpireDate", expireDate, "Id", next("F"),
				"ParentResvNo", "", "Status", "未使用", "UseDate", ""));
	}

	/** Pays amount from the member's store card: {result, message}; "0" paid, "2" wrong password, "35" too little. */
	public static synchronized String[] storePay(String userId, String password, double amount, String remark, String resvNo) {
		Wallet w = wallet(userId);
		if (!w.storeOpen) {
			return new String[] { "1", "您还未开通储值卡" };
		}
		if (!w.payPassword.equals(password)) {
			return new String[] { "2", "支付密码错误" };
		}
		if (w.store < amount) {
			return new String[] { "35", "可用余额不足" };
		}
		w.store -= amount;
		storeOp(w, userId, -amount, "消费", remark, resvNo);
		return new String[] { "0", "支付成功" };
	}

	static void register(final Backend b) {
		reset();
		data = b.data;
		// WeChat's result, as the app reports it on WXpay_QueryPay, pays a breakfast order.
		PayRoutes.accept(id -> {
			boolean ours = unpaid(id) != null;
			if (ours) {
				markPaid(id);
			}
			return ours;
		});
		b.on("payCard/GetStoredCardInfoByCardNo", r -> {
			State.Member m = member(r, "userId");
			if (m == null) {
				return AccountRoutes.relogin();
			}
			Wallet w = wallet(m.userId);
			if (!w.storeOpen) {
				return Backend.reply("1", "您还未开通储值卡", Routes.map("AvailableMoney", Backend.enc("0"), "StoredCardList", list()));
			}
			return Backend.ok(Routes.map("AvailableMoney", Backend.enc(money(w.store)), "StoredCardList", list(Routes.map(
					"AvailableMoney", Backend.enc(money(w.store)), "CardNo", Backend.enc(m.userId), "CardType", Backend.enc("0")))));
		});
		b.on("PayCard/payCardRegistSMSValidateCode", WalletRoutes::sms);
		b.on("PayCard/payCardResetSMSValidateCode", WalletRoutes::sms);
		b.on("PayCard/OpenStoredCard", r -> {
			State.Member m = member(r, "userId");
			if (m == null) {
				return AccountRoutes.relogin();
			}
			Wallet w = wallet(m.userId);
			String refused = w.storeOpen ? "您已开通储值卡" : passwordCheck(r.get("payPassword"), m, r.get("phone"));
			if (refused == null && !State.smsValid(r.get("phone"), r.get("validateCode"), r.get("version"))) {
				refused = "验证码错误";
			}
			if (refused != null) {
				return Backend.reply("1", refused, Routes.map());
			}
			w.storeOpen = true;
			w.payPassword = r.get("payPassword");
			return Backend.reply("0", "开通成功", storeOp(w, m.userId, 0, "开卡", "开通储值卡", ""));
		});
		b.on("PayCard/ResetStoredCardPassword", r -> {
			State.Member m = member(r, "userId");
			if (m == null) {
				return AccountRoutes.relogin();
			}
			Wallet w = wallet(m.userId);
			String refused = w.storeOpen ? passwordCheck(r.get("strNewPassword"), m, r.get("phone")) : "您还未开通储值卡";
			if (refused == null && !State.smsValid(r.get("phone"), r.get("validateCode"), r.get("version"))) {
				refused = "验证码错误";
			}
			if (refused != null) {
				return Backend.reply("1", refused, Routes.map());
			}
			w.payPassword = r.get("strNewPassword");
			return Backend.reply("0", "重置支付密码成功", storeOp(w, m.userId, 0, "重置密码", "重置支付密码", ""));
		});
		b.on("PayCard/GetStoredCardDetailNew", r -> {
			State.Member m = member(r, "userId");
			return m == null ? AccountRoutes.relogin()
					: Backend.ok(page(wallet(m.userId).storeLog, "Items", r.get("pagesize"), r.get("pageIndex")));
		});
		b.on("PayCard/DeleteStoredCardDetail", r -> {
			State.Member m = member(r, "userId");
			if (m == null) {
				return AccountRoutes.relogin();
			}
			return remove(wallet(m.userId).storeLog, "OperateNo", r.get("operateNo")) ? Backend.reply("0", "删除成功", null)
					: Backend.reply("1", "该记录不存在", null);
		});
		b.on("PayCard/storecardinfocharge", r -> content("1. 储值卡开通后可在本集团各门店及本应用内支付房费、早餐券、会员升级等费用。\n"
				+ "2. 支付需输入6位支付密码，忘记密码可通过绑定手机号重置。\n3. 储值卡余额不可提现，不计利息。"));
		b.on("payCard/GetStoredCardRechargeLimit", r -> Backend.ok(Routes.map("CenterRechargeFactor", "100",
				"CenterRechargeMin", "300", "HotelRechargeFactor", "100", "HotelRechargeMin", "100")));
		b.on("PayCard/StoredCardPay_V2", r -> orderPay(r, r.get("resvNo")));
		b.on("PayCard/MeetRoomStoredCardPay_V2", r -> orderPay(r, r.get("resvNo")));
		b.on("PayCard/StoredCardPay_Comm", r -> orderPay(r, r.get("hotelOrderId")));
		b.on("StoredCard/GetStoredCardTradePayList", r -> {
			State.Member m = member(r, "cardno");
			if (m == null) {
				return AccountRoutes.relogin();
			}
			List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> t : wallet(m.userId).trades) {
				boolean open = "待支付".equals(t.get("PayState"));
				if (!"1".equals(r.get("payState")) && !"2".equals(r.get("payState")) || open == "1".equals(r.get("payState"))) {
					rows.add(t);
				}
			}
			Map<String, Object> page = page(rows, "StoredCardTradePayList", r.get("pagesize"), r.get("pageindex"));
			page.put("totalcount", String.valueOf(rows.size()));
			return Backend.ok(page);
		});
		b.on("StoredCard/GetStoredCardTradePayDetail", r -> {
			State.Member m = member(r, "cardno");
			Map<String, Object> t = m == null ? null : find(wallet(m.userId).trades, "TradeNo", r.get("tradeNo"));
			return t == null ? Backend.reply("1", "该交易不存在", null) : Backend.ok(t);
		});
		b.on("StoredCard/StoredCardTradePay_V2", r -> {
			State.Member m = member(r, "cardno");
			Map<String, Object> t = m == null ? null : find(wallet(m.userId).trades, "TradeNo", r.get("tradeNo"));
			if (t == null || !"待支付".equals(t.get("PayState"))) {
				return Backend.reply("2", t == null ? "该交易不存在" : "该交易已" + t.get("PayState"), null);
			}
			String[] res = storePay(m.userId, r.get("password"), Routes.num((String) t.get("PayMoney")), (String) t.get("ResvTitle"),
					(String) t.get("TradeNo"));
			if (!"0".equals(res[0])) {
				return Backend.reply("2", res[1], null);
			}
			t.put("PayState", "已支付");
			t.put("StateUpdateTime", now());
			return Backend.reply("0", res[1], t);
		});
		b.on("PayCard/StoredCardNeedReceipt", r -> {
			String no = r.get("operateNo");
			String refused = no.isEmpty() ? "订单号有误" : receipts.contains(no) ? "该订单已申请开票" : null;
			for (String k : new String[] { "receiptRecipient", "receiptTel", "receiptDirection", "receiptZipcode", "receiptTitle" }) {
				refused = refused == null && r.get(k).isEmpty() ? "开票信息不完整" : refused;
			}
			if (refused != null) {
				return Backend.reply("1", refused, "");
			}
			receipts.add(no);
			return Backend.reply("0", "申请开票成功", "");
		});

		b.on("User/GetAccountInfos", r -> {
			State.Member m = member(r, "userId");
			if (m == null) {
				return AccountRoutes.relogin();
			}
			Wallet w = wallet(m.userId);
			MemberRoutes.Card c = MemberRoutes.card(m.userId);
			int waiting = 0, free = 0;
			for (Map<String, Object> t : w.trades) {
				waiting += "待支付".equals(t.get("PayState")) ? 1 : 0;
			}
			for (Map<String, Object> t : w.freeTickets) {
				free += "未使用".equals(t.get("Status"))
						&& LocalDate.now().toString().compareTo((String) t.get("ExpireDate")) <= 0 ? 1 : 0;
			}
			return Backend.ok(Routes.map("card_Money", String.valueOf(c.coins), "card_kind", c.kind, "expmoney1", money(w.money),
					"union_money", money(w.union), "storedCardTradePay", String.valueOf(waiting), "maillCoin", money(w.mall),
					"availableMoney", Backend.enc(money(w.storeOpen ? w.store : 0)), "freeTicket", String.valueOf(free),
					"total_coupon", String.valueOf(MemberRoutes.vouchers(m.userId, "0").size())));
		});
		b.on("User/GetCardMoneyDetail", r -> {
			State.Member m = member(r, "userId");
			return m == null ? AccountRoutes.relogin()
					: Backend.ok(page(wallet(m.userId).moneyLog, "Items", r.get("pagesize"), r.get("pageindex")));
		});
		b.on("UnionPay/UnionPay_QueryCashHistory_Crypt", r -> {
			State.Member m = member(r, "memberCardNo");
			if (m == null) {
				return AccountRoutes.relogin();
			}
			Map<String, Object> page = page(wallet(m.userId).unionLog, "Items", r.get("pageSize"), r.get("pageIndex"));
			List<Object> items = new ArrayList<Object>();
			for (Object o : (List<?>) page.get("Items")) {
				Map<String, Object> row = new LinkedHashMap<String, Object>();
				for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
					row.put((String) e.getKey(), Backend.enc((String) e.getValue()));
				}
				items.add(row);
			}
			return Backend.ok(Routes.map("Items", items, "TotalPage", Backend.enc((String) page.get("TotalPage"))));
		});
		b.on("Coupons/ExtractCash", r -> {
			State.Member m = member(r, "cardNo");
			if (m == null) {
				return AccountRoutes.relogin();
			}
			Wallet w = wallet(m.userId);
			double cash = Routes.num(r.get("cashMoney")), union = Routes.num(r.get("unionMoney"));
			String refused = r.get("accountNumber").isEmpty() || r.get("bankFullName").isEmpty() ? "银行卡信息不完整"
					: cash + union <= 5 ? "请输入大于5元的金额数" : cash > w.money || union > w.union ? "提现金额超出余额" : null;
			if (refused != null) {
				return Backend.reply("1", refused, "");
			}
			String no = next("W");
			if (cash > 0) {
				w.money -= cash;
				w.moneyLog.add(0, Routes.map("Getmoneydate", now(), "Moneynum", "-" + money(cash), "OrderId", no, "Type", "提现"));
			}
			if (union > 0) {
				w.union -= union;
				w.unionLog.add(0, Routes.map("Getmoneydate", now(), "Moneynum", "-" + money(union), "OrderId", no, "Type", "提现"));
			}
			String[] bank = (r.get("splitBankName") + ",,").split(",", -1);
			remove(w.withdrawAccounts, "bankAccount", r.get("accountNumber"));
			w.withdrawAccounts.add(0, Routes.map("bankAccount", r.get("accountNumber"), "local", bank[0], "bankname", bank[1],
					"subbranchname", bank[2]));
			return Backend.reply("0", "提现申请已提交成功", "");
		});
		b.on("Coupons/GetBankCardInfo", r -> {
			State.Member m = member(r, "userID");
			return m == null ? AccountRoutes.relogin()
					: Backend.ok(Routes.map("bankCardInfoList", wallet(m.userId).withdrawAccounts));
		});
		b.on("UnionPay/UnionPay_QueryBankCard_Crypt", r -> {
			State.Member m = member(r, "memberCardNo");
			if (m == null) {
				return AccountRoutes.relogin();
			}
			List<Object> cards = new ArrayList<Object>();
			for (Map<String, Object> c : wallet(m.userId).bankCards) {
				cards.add(Routes.map("BankCardNo", Backend.enc((String) c.get("BankCardNo")), "BankName",
						Backend.enc((String) c.get("BankName")), "CardType", Backend.enc((String) c.get("CardType")), "Phone",
						Backend.enc((String) c.get("Phone"))));
			}
			return cards.isEmpty() ? Backend.reply("1", "false", cards) : Backend.reply("0", "true", cards);
		});
		b.on("UnionPay/UnionPay_GetVerifyCode_Crypt", r -> {
			String phone = r.get("phone");
			if (r.get("bankCardNo").replace(" ", "").length() < 12 || !phone.matches("1\\d{10}")) {
				return Backend.reply("1", r.get("bankCardNo").isEmpty() ? "银行卡号有误" : "手机号码有误", null);
			}
			State.issueSms(phone);
			return Backend.reply("0", "验证码已发送", null);
		});
		b.on("UnionPay/UnionPay_Open_Crypt", r -> {
			State.Member m = member(r, "memberCardNo");
			if (m == null) {
				return AccountRoutes.relogin();
			}
			Wallet w = wallet(m.userId);
			String no = r.get("bankCardNo").replace(" ", "");
			String refused = find(w.bankCards, "BankCardNo", no) != null ? "该银行卡已绑定"
					: !State.smsValid(r.get("phone"), r.get("verifyCode"), null) ? "验证码错误" : null;
			if (refused != null) {
				return Backend.reply("1", refused, null);
			}
			boolean credit = !r.get("cvn").isEmpty() || !r.get("term").isEmpty();
			w.bankCards.add(Routes.map("BankCardNo", no, "BankName", "银联卡", "CardType", credit ? "02" : "01", "Phone", r.get("phone")));
			return Backend.reply("0", "绑定成功", null);
		});
		b.on("UnionPay/UnionPay_Close_Crypt", r -> {
			State.Member m = member(r, "memberCardNo");
			if (m == null) {
				return AccountRoutes.relogin();
			}
			return remove(wallet(m.userId).bankCards, "BankCardNo", r.get("bankCardNo")) ? Backend.reply("0", "解绑成功", null)
					: Backend.reply("1", "该银行卡未绑定", null);
		});

		b.on("User/MallCoinExchangeDetail", r -> {
			State.Member m = member(r, "cardNo");
			if (m == null) {
				return AccountRoutes.relogin();
			}
			Map<String, Object> page = page(wallet(m.userId).mallLog, "MallCoinInfo", r.get("pageSize"), r.get("pageIndex"));
			page.put("MallCoin", money(wallet(m.userId).mall));
			return Backend.ok(page);
		});
		b.on("User/GetMallCoinCanExchange", r -> {
			State.Member m = member(r, "cardNo");
			if (m == null) {
				return AccountRoutes.relogin();
			}
			Wallet w = wallet(m.userId);
			return Backend.ok(Routes.map("storedCardState", w.storeOpen ? "1" : "0", "cardMoneyStock",
					String.valueOf(MemberRoutes.card(m.userId).coins), "expMoneyStock", money(w.money), "invoiceStoredCardMoneyStock",
					"0", "storedCardMoneyStock", money(w.storeOpen ? w.store : 0), "unionMoneyStock", money(w.union)));
		});
		b.on("User/ExchangeMallCoin", r -> {
			State.Member m = member(r, "cardNo");
			if (m == null) {
				return AccountRoutes.relogin();
			}
			synchronized (WalletRoutes.class) {
				Wallet w = wallet(m.userId);
				MemberRoutes.Card c = MemberRoutes.card(m.userId);
				int coins = (int) Routes.num(r.get("cardMoney")) / 100 * 100;
				double exp = Routes.num(r.get("expMoney")), union = Routes.num(r.get("unionMoney"));
				double stored = Routes.num(r.get("storedCardMoney")) + Routes.num(r.get("invoiceStoredCardMoney"));
				double total = coins / 100 + exp + union + stored;
				String refused = total <= 0 ? "兑换数量不能为空"
						: coins > c.coins || exp > w.money || union > w.union ? "兑换数量已超出余额！"
								: !State.smsValid(m.phone, r.get("code"), r.get("codeid")) ? "短信验证码错误" : null;
				if (refused == null && stored > 0) {
					refused = !w.storeOpen ? "您还未开通储值卡" : !w.payPassword.equals(r.get("psw")) ? "支付密码错误"
							: stored > w.store ? "储值卡余额不足" : null;
				}
				if (refused != null) {
					return Backend.reply("1", refused, null);
				}
				String no = next("M");
				MemberRoutes.addCoins(m.userId, -coins, "兑换商城币");
				if (exp > 0) {
					w.money -= exp;
					w.moneyLog.add(0, Routes.map("Getmoneydate", now(), "Moneynum", "-" + money(exp), "OrderId", no, "Type", "兑换商城币"));
				}
				if (union > 0) {
					w.union -= union;
					w.unionLog.add(0, Routes.map("Getmoneydate", now(), "Moneynum", "-" + money(union), "OrderId", no, "Type", "兑换商城币"));
				}
				if (stored > 0) {
					w.store -= stored;
					storeOp(w, m.userId, -stored, "消费", "兑换商城币", no);
				}
				w.mall += total;
				w.mallLog.add(0, Routes.map("Amount", "+" + money(total), "OperateDate", now(), "Remark", "兑换"));
				return Backend.reply("0", "兑换成功", null);
			}
		});
		b.on("Other/GetStoreBannerList", r -> Backend.ok(Routes.map("StoreBanners", list())));
		b.on("User/GetFreeTicketList", r -> {
			State.Member m = member(r, "Cardno");
			if (m == null) {
				return AccountRoutes.relogin();
			}
			List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> t : wallet(m.userId).freeTickets) {
				if ("未使用".equals(t.get("Status")) && LocalDate.now().toString().compareTo((String) t.get("ExpireDate")) > 0) {
					t.put("Status", "已过期");
				}
				if (!"0".equals(r.get("isAll")) || "未使用".equals(t.get("Status"))) {
					rows.add(t);
				}
			}
			return Backend.ok(Routes.map("FreeTicketList", rows));
		});

		b.on("Invoice/GetCommonInvoiceListNew", r -> {
			State.Member m = member(r, "cardNo");
			return m == null ? AccountRoutes.relogin() : Backend.ok(Routes.map("InvoiceList", wallet(m.userId).invoices));
		});
		b.on("Invoice/InsertCommonInvoiceNew", r -> {
			State.Member m = member(r, "cardNo");
			if (m == null) {
				return AccountRoutes.relogin();
			}
			String refused = invoiceCheck(r);
			if (refused != null) {
				return Backend.reply("1", refused, null);
			}
			Map<String, Object> v = Routes.map("Id", invoiceId(), "IsSelect", false);
			wallet(m.userId).invoices.add(0, invoice(v, r));
			return Backend.reply("0", "添加成功！", null);
		});
		b.on("Invoice/UpdateCommonInvoiceNew", r -> {
			Map<String, Object> v = null;
			for (Wallet w : wallets.values()) {
				v = v == null ? find(w.invoices, "Id", r.get("invoiceID")) : v;
			}
			String refused = v == null ? "该发票抬头不存在" : invoiceCheck(r);
			if (refused != null) {
				return Backend.reply("1", refused, null);
			}
			invoice(v, r);
			return Backend.reply("0", "修改成功！", null);
		});
		b.on("Invoice/DeleteCommonInvoice", r -> {
			State.Member m = member(r, "cardNo");
			if (m == null) {
				return AccountRoutes.relogin();
			}
			return remove(wallet(m.userId).invoices, "Id", r.get("invoiceid")) ? Backend.reply("0", "删除成功！", null)
					: Backend.reply("1", "该发票抬头不存在", null);
		});
		b.on("Invoice/SearchInvoiceInfo", r -> {
			List<Object> found = new ArrayList<Object>();
			for (Wallet w : wallets.values()) {
				for (Map<String, Object> v : w.invoices) {
					if (!r.get("keyWord").isEmpty() && ((String) v.get("Name")).contains(r.get("keyWord"))
							&& !"个人".equals(v.get("InvoiceProperty"))) {
						found.add(Routes.map("Name", v.get("Name"), "IndentityNo", v.get("IndentityNo"), "BankAccountNo",
								v.get("BankAccountNo"), "Address", v.get("Address"), "BankName", v.get("BankName"), "Phone", v.get("Phone")));
					}
				}
			}
			return Backend.ok(Routes.map("InvoiceInfo", found));
		});

		b.on("Hotel/GetHotelBreakfastPrice", r -> {
			JsonObject h = hotel(data, r.get("hotelId"));
			return h == null ? Backend.reply("1", "该酒店暂不提供早餐", null) : Backend.ok(Routes.map("BreakfastPrice", breakfastPrice(h)));
		});
		b.on("BreakfastReservation/InsertBreakfastReservation", r -> {
			State.Member m = member(r, "cardNo");
			if (m == null) {
				return AccountRoutes.relogin();
			}
			JsonObject h = hotel(data, r.get("hotelCode"));
			LocalDate start = date(r.get("startDate")), end = date(r.get("endDate")), today = LocalDate.now();
			int perDay = (int) Routes.num(r.get("countPerDay"));
			String refused = h == null ? "该酒店暂不提供早餐" : start == null || end == null || end.isBefore(start) ? "请选择正确的日期"
					: start.isBefore(today) || start.isAfter(today.plusDays(90)) ? "不能选择超过90天日期" : perDay < 1 ? "请选择早餐券数量" : null;
			if (refused != null) {
				return Backend.reply("1", refused, null);
			}
			int days = (int) java.time.temporal.ChronoUnit.DAYS.between(start, end) + 1;
			Breakfast o = breakfast(addBreakfast(m.userId, r.get("hotelCode"), start, days, perDay));
			return Backend.ok(Routes.map("BreakfastResvNo", Backend.enc(o.resvNo), "TotalMoney", Backend.enc(money(o.total()))));
		});
		b.on("BreakfastReservation/AddBreakfastPaymentLog", r -> {
			Breakfast o = unpaid(r.get("resvNo"));
			if (o == null) {
				return Backend.reply("1", "该订单不能支付", null);
			}
			o.payType = r.get("payType");
			if (!"10".equals(o.payType)) {
				return Backend.reply("0", "成功", null);
			}
			List<Object> cards = new ArrayList<Object>();
			for (Map<String, Object> c : wallet(o.userId).bankCards) {
				Map<String, Object> e = new LinkedHashMap<String, Object>();
				for (Map.Entry<String, Object> f : c.entrySet()) {
					e.put(f.getKey(), Backend.enc((String) f.getValue()));
				}
				cards.add(e);
			}
			return Backend.reply("0", cards.isEmpty() ? "false" : "true", cards);
		});
		b.on("BreakfastReservation/Alipay_GetRequestParam_BFTicket_V2", r -> {
			Breakfast o = unpaid(r.get("resvNo"));
			return o == null ? Backend.reply("1", "该订单不能支付", null) : Backend.ok(Routes.map("PublicKey", "out_trade_no=" + o.resvNo
					+ "&subject=" + r.get("subject") + "&total_amount=" + money(o.total())));
		});
		b.on("BreakfastReservation/Alipay_VerifyParam_BFTicket", r -> {
			Breakfast o = breakfast(r.get("resvNo"));
			synchronized (WalletRoutes.class) {
				if (o != null && unpaid(o.resvNo) != null && alipaid(o, r.get("content"))) {
					settle(o, "支付宝");
				}
			}
			return o != null && o.paid ? Backend.reply("0", "支付成功", null) : Backend.reply("1", "支付未完成", null);
		});
		b.on("BreakfastReservation/WXpay_Android_BFTicket", r -> {
			Breakfast o = unpaid(r.get("resvNo"));
			return o == null ? Backend.reply("1", "该订单不能支付", null) : Backend.ok(PayRoutes.wechat(o.resvNo, o.total()));
		});
		b.on("BreakfastReservation/GreenCoinExchangeBreakfastTicket", r -> {
			synchronized (WalletRoutes.class) {
				Breakfast o = unpaid(r.get("breakfastResvNo"));
				int coins = o == null ? 0 : (int) Math.round(o.total() * 100);
				if (o == null || MemberRoutes.card(o.userId).coins < coins) {
					return Backend.reply("1", o == null ? "该订单不能支付" : "K币不足", null);
				}
				MemberRoutes.addCoins(o.userId, -coins, "兑换早餐券");
				settle(o, "K币");
				return Backend.reply("0", "兑换成功", null);
			}
		});
		b.on("BreakfastReservation/StoredCardPay_BFTicket_V2", r -> {
			State.Member m = member(r, "userId");
			if (m == null) {
				return AccountRoutes.relogin();
			}
			synchronized (WalletRoutes.class) {
				Breakfast o = unpaid(r.get("resvNo"));
				if (o == null || !o.userId.equals(m.userId)) {
					return Backend.reply("1", "该订单不能支付", null);
				}
				if (!r.get("validateCode").isEmpty() && !State.smsValid(m.phone, r.get("validateCode"), r.get("validateCodeID"))) {
					return Backend.reply("1", "短信验证码错误", null);
				}
				String[] res = storePay(m.userId, r.get("payPassword"), o.total(), "早餐券", o.resvNo);
				if ("0".equals(res[0])) {
					settle(o, "储值卡");
				}
				return Backend.reply(res[0], res[1], Routes.map("OperateMoney", money(o.total())));
			}
		});
		b.on("BreakfastReservation/GetBreakfastTicketListNew_V2", r -> {
			State.Member m = member(r, "cardNo");
			if (m == null) {
				return AccountRoutes.relogin();
			}
			List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
			for (Breakfast o : orders(m.userId)) {
				if (current(o) == "0".equals(r.get("type"))) {
					rows.add(0, Routes.map("BreakfastResvNo", Backend.enc(o.resvNo), "HotelCode", o.hotelCode, "HotelName",
							Backend.enc(o.hotelName), "Count", Backend.enc(String.valueOf(o.perDay)), "Days",
							Backend.enc(String.valueOf(o.days.size())), "IsPay", Backend.enc(o.paid ? "1" : "0"), "Price",
							Backend.enc(money(o.price)), "PurchaseDate", Backend.enc(o.purchased), "UseDate",
							Backend.enc(o.days.get(0) + "至" + o.days.get(o.days.size() - 1)), "TicketNo", ""));
				}
			}
			return Backend.ok(page(rows, "Items", r.get("pageSize"), r.get("pageIndex")));
		});
		b.on("BreakfastReservation/GetBreakfastTicketNoList", r -> {
			Breakfast o = breakfast(r.get("breakfastResvNo"));
			List<Object> rows = new ArrayList<Object>();
			if (o != null) {
				for (String[] t : o.tickets) {
					rows.add(ticket(o, t));
				}
			}
			return Backend.ok(Routes.map("Items", rows));
		});
		b.on("BreakfastReservation/GetCurentDayBreakfast", r -> {
			State.Member m = member(r, "userId");
			return m == null ? AccountRoutes.relogin() : Backend.ok(Routes.map("Items", today(m.userId, false)));
		});
		b.on("BreakfastReservation/GetBreakfastRemind", r -> {
			State.Member m = member(r, "userId");
			if (m == null) {
				return AccountRoutes.relogin();
			}
			int n = today(m.userId, true).size();
			return Backend.ok(Routes.map("BreakfastCount", String.valueOf(n), "IsShowBreakfast", String.valueOf(n > 0)));
		});
		b.on("BreakfastReservation/CancelBreakfastTicketOrder", r -> {
			State.Member m = member(r, "userId");
			if (m == null) {
				return AccountRoutes.relogin();
			}
			synchronized (WalletRoutes.class) {
				Breakfast o = breakfast(r.get("breakfastResvNo"));
				String refused = o == null || !o.userId.equals(m.userId) ? "该订单不存在" : o.cancelled ? "该订单已取消" : null;
				for (String[] t : o == null ? new ArrayList<String[]>() : o.tickets) {
					refused = refused == null && "2".equals(t[2]) ? "已有早餐券使用，不能取消" : refused;
				}
				if (refused != null) {
					return Backend.reply("1", refused, null);
				}
				o.cancelled = true;
				for (String[] t : o.tickets) {
					t[2] = "3";
				}
				if ("储值卡".equals(o.payType)) {
					wallet(o.userId).store += o.total();
					storeOp(wallet(o.userId), o.userId, o.total(), "退款", "早餐券退款", o.resvNo);
				} else if ("K币".equals(o.payType)) {
					MemberRoutes.addCoins(o.userId, (int) Math.round(o.total() * 100), "早餐券退款");
				}
				return Backend.reply("0", "取消成功", null);
			}
		});
		b.on("BreakfastReservation/DeleteBreakfastTicket", r -> {
			State.Member m = member(r, "cardNo");
			Breakfast o = breakfast(r.get("breakfastResvNo"));
			if (m == null || o == null || !o.userId.equals(m.userId) || current(o)) {
				return Backend.reply("1", m == null ? "请先登录" : "该订单不能删除", null);
			}
			o.deleted = true;
			return Backend.reply("0000", "删除成功", null);
		});
		b.on("BreakfastReservation/UpdateBreakfastTicketStatus", r -> {
			State.Member staff = null;
			for (State.Member s : State.members()) {
				staff = s.token != null && s.token.equals(r.headers.get("osversion")) ? s : staff;
			}
			if (staff == null || !"员工卡".equals(MemberRoutes.card(staff.userId).kind)) {
				return Backend.reply("1", "仅酒店员工可核销早餐券", null);
			}
			synchronized (WalletRoutes.class) {
				for (Breakfast o : breakfasts.values()) {
					for (String[] t : o.tickets) {
						if (t[0].equals(r.get("ticketNo"))) {
							String state = state(t);
							String refused = !o.hotelCode.equalsIgnoreCase(r.get("hotelcode")) ? "该早餐券不属于本酒店"
									: "1".equals(state) ? "该早餐券已过期" : "2".equals(state) ? "该早餐券已使用"
											: "3".equals(state) ? "该早餐券已作废" : !t[1].equals(LocalDate.now().toString()) ? "未到该早餐券的使用日期" : null;
							if (refused != null) {
								return Backend.reply("1", refused, null);
							}
							t[2] = "2";
							return Backend.reply("0", "核销成功", null);
						}
					}
				}
			}
			return Backend.reply("1", "早餐券不存在", null);
		});
	}

	/** The logged-in member named by the request's key, or null. */
	static State.Member member(Backend.Request r, String key) {
		String token = r.headers.get("osversion");
		return State.session(r.get(key), token == null ? "" : token);
	}

	/** A request value; one the app DES-encrypted from an empty string reads as empty. */
	static String money(double v) {
		return new java.math.BigDecimal(String.format("%.2f", v)).stripTrailingZeros().toPlainString();
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	static synchronized String next(String prefix) {
		return prefix + new SimpleDateFormat("yyMMdd").format(new Date()) + String.format("%04d", ++serial);
	}

	/** Invoice titles have whole-number ids: the app reads them as int. */
	private static synchronized String invoiceId() {
		return String.valueOf(++serial);
	}

	static List<Object> list(Object... items) {
		List<Object> l = new ArrayList<Object>();
		for (Object o : items) {
			l.add(o);
		}
		return l;
	}

	/** One page of rows (pages from 1) under key, with TotalPage. */
	static Map<String, Object> page(List<? extends Object> rows, String key, String size, String index) {
		int n = Math.max(1, (int) Routes.num(size.isEmpty() ? "10" : size)), i = Math.max(1, (int) Routes.num(index));
		int from = Math.min(rows.size(), (i - 1) * n);
		return Routes.map(key, new ArrayList<Object>(rows.subList(from, Math.min(rows.size(), from + n))), "TotalPage",
				String.valueOf((rows.size() + n - 1) / n), "TotalItems", String.valueOf(rows.size()));
	}

	static Map<String, Object> find(List<Map<String, Object>> rows, String key, String value) {
		for (Map<String, Object> row : rows) {
			if (String.valueOf(row.get(key)).equals(value)) {
				return row;
			}
		}
		return null;
	}

	static synchronized boolean remove(List<Map<String, Object>> rows, String key, String value) {
		for (Iterator<Map<String, Object>> it = rows.iterator(); it.hasNext();) {
			if (String.valueOf(it.next().get(key)).equals(value)) {
				it.remove();
				return true;
			}
		}
		return false;
	}

	/** A reply the app's parsers read as result, message and content. */
	static Map<String, Object> content(String text) {
		Map<String, Object> m = Backend.reply("0", "成功", null);
		m.put("content", text);
		return m;
	}

	private static Object sms(Backend.Request r) {
		boolean ok = r.get("phone").matches("1\\d{10}");
		Map<String, Object> m = Backend.reply(ok ? "0" : "1", ok ? "验证码已发送" : "手机号码有误", null);
		m.put("version", ok ? State.issueSms(r.get("phone")) : "");
		return m;
	}

	/** Pays what OrderRoutes says an order (or extension, or meeting deposit) owes from the store card. */
	private static Object orderPay(Backend.Request r, String id) {
		State.Member m = member(r, "userId");
		if (m == null) {
			return AccountRoutes.relogin();
		}
		synchronized (WalletRoutes.class) {
			double due = OrderRoutes.due(id);
			if (due < 0) {
				return Backend.reply("1", "该订单不能支付", null);
			}
			if (!r.get("validateCode").isEmpty() && !State.smsValid(m.phone, r.get("validateCode"), r.get("validateCodeID"))) {
				return Backend.reply("1", "短信验证码错误", null);
			}
			String[] res = storePay(m.userId, r.get("payPassword"), due, "房费", id);
			if ("0".equals(res[0])) {
				OrderRoutes.markPaid(id);
			}
			return Backend.reply(res[0], res[1], Routes.map("OperateMoney", money(due)));
		}
	}

	private static String passwordCheck(String password, State.Member m, String phone) {
		return !password.matches("\\d{6}") ? "密码是6位数字" : !phone.equals(m.phone) ? "请使用账户绑定的手机号" : null;
	}

	private static synchronized Map<String, Object> storeOp(Wallet w, String userId, double amount, String type, String remark,
			String resvNo) {
		Map<String, Object> op = Routes.map("OperateNo", next("S"), "CardNo", userId, "OperateDate", now(), "OperateMoney",
				money(amount), "OperateType", type, "OperateRemark", remark, "ResvNo", resvNo);
		w.storeLog.add(0, op);
		return op;
	}

	private static String invoiceCheck(Backend.Request r) {
		if (r.get("name").isEmpty()) {
			return "抬头信息不能为空";
		}
		if (!"个人".equals(r.get("invoiceProperty")) && r.get("indentityNo").isEmpty()) {
			return "纳税人识别号不能为空";
		}
		return r.get("invoiceType").contains("专用") && (r.get("phone").isEmpty() || r.get("address").isEmpty()
				|| r.get("bankName").isEmpty() || r.get("bankAccountNo").isEmpty()) ? "增值税专用发票信息不完整" : null;
	}

	private static synchronized Map<String, Object> invoice(Map<String, Object> v, Backend.Request r) {
		String[][] keys = { { "Name", "name" }, { "Phone", "phone" }, { "IndentityNo", "indentityNo" }, { "Address", "address" },
				{ "BankName", "bankName" }, { "BankAccountNo", "bankAccountNo" }, { "InvoiceType", "invoiceType" },
				{ "InvoiceProperty", "invoiceProperty" } };
		for (String[] k : keys) {
			v.put(k[0], r.get(k[1]));
		}
		return v;
	}

	private static JsonObject hotel(JsonObject data, String id) {
		for (JsonElement e : data == null ? new com.google.gson.JsonArray() : data.getAsJsonArray("hotels")) {
			if (Routes.s(e.getAsJsonObject(), "id").equalsIgnoreCase(id)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}


	private static String breakfastPrice(JsonObject hotel) {
		return hotel.has("breakfast") ? Routes.s(hotel, "breakfast") : BREAKFAST_PRICE;
	}

	private static LocalDate date(String v) {
		try {
			return LocalDate.parse(v.replace('/', '-').substring(0, 10));
		} catch (RuntimeException e) {
			return null;
		}
	}

	private static synchronized Breakfast unpaid(String resvNo) {
		Breakfast o = breakfasts.get(resvNo);
		return o == null || o.paid || o.cancelled ? null : o;
	}

	private static synchronized void settle(Breakfast o, String how) {
		o.paid = true;
		o.payType = how;
		for (String day : o.days) {
			for (int i = 0; i < o.perDay; i++) {
				o.tickets.add(new String[] { String.format("%010d", 6000000000L + (++serial)), day, "0" });
			}
		}
	}

	/** Whether Alipay's result, as the app hands it on, says the order was paid in full. */
	private static boolean alipaid(Breakfast o, String content) {
		List<String> parts = java.util.Arrays.asList(content.replace("\"", "").split("&"));
		return parts.contains("success=true") && parts.contains("out_trade_no=" + o.resvNo)
				&& parts.contains("total_amount=" + money(o.total()));
	}

	private static String state(String[] t) {
		return "0".equals(t[2]) && t[1].compareTo(LocalDate.now().toString()) < 0 ? "1" : t[2];
	}

	/** Unpaid, or paid with a ticket still to use: the current tab; the rest is history. */
	private static boolean current(Breakfast o) {
		if (o.cancelled) {
			return false;
		}
		boolean open = !o.paid;
		for (String[] t : o.tickets) {
			open |= "0".equals(state(t));
		}
		return open;
	}

	private static synchronized List<Breakfast> orders(String userId) {
		List<Breakfast> l = new ArrayList<Breakfast>();
		for (Breakfast o : breakfasts.values()) {
			if (o.userId.equals(userId) && !o.deleted) {
				l.add(o);
			}
		}
		return l;
	}

	private static Map<String, Object> ticket(Breakfast o, String[] t) {
		return Routes.map("HotelCode", Backend.enc(o.hotelCode), "HotelName", Backend.enc(o.hotelName), "Price",
				Backend.enc(money(o.price)), "PurchaseDate", Backend.enc(o.purchased), "TicketNo", Backend.enc(t[0]), "UseDate",
				Backend.enc(t[1]), "UseState", Backend.enc(state(t)));
	}

	/** The member's tickets for today (only the unused ones when unused). */
	private static List<Object> today(String userId, boolean unused) {
		List<Object> rows = new ArrayList<Object>();
		for (Breakfast o : orders(userId)) {
			for (String[] t : o.tickets) {
				if (t[1].equals(LocalDate.now().toString()) && (!unused || "0".equals(t[2]))) {
					rows.add(ticket(o, t));
				}
			}
		}
		return rows;
	}
}
