/*
 * Robolectric tests run the wallet jobs from the home screen's wallet tab against the test
 * backend. Each test creates a member with AppRun.member and seeds balances, cards, coins or
 * vouchers directly in WalletRoutes and MemberRoutes. It then clicks through the screens and
 * checks both what the app shows (dialogs, toasts, list rows) and the backend state the request
 * changed. Screens are reached through AppRun.follow, or open() when replies may queue other
 * intents first. Backend replies arrive asynchronously, so the conditions are polled with
 * AppRun.waitFor, and drain() lets late replies land before the next test starts.
 */
package com.lansanex.android.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.client.android.BaseCaptureActivity;
import com.lansanex.android.AppRun;
import com.lansanex.android.R;
import com.lansanex.android.activity.AddUnionCardActivity;
import com.lansanex.android.activity.BankPayFiveActivity;
import com.lansanex.android.activity.BreakfastPaySucceedActivity;
import com.lansanex.android.activity.CaptureActivity;
import com.lansanex.android.activity.CreateOrderSucceedActivity;
import com.lansanex.android.activity.IndexActivity;
import com.lansanex.android.activity.OpenStoreCardActivity;
import com.lansanex.android.activity.ResetStorePasswordActivity;
import com.lansanex.android.activity.ShopExchangeSuccessActivity;
import com.lansanex.android.activity.ShopMoneyExchangeActivity;
import com.lansanex.android.activity.StoreCardRechargeActivity;
import com.lansanex.android.activity.StorecardActivity;
import com.lansanex.android.activity.TopaystoredFormActivity;
import com.lansanex.android.activity.VoucherExchangeActivity;
import com.lansanex.android.activity.WalletPayActivity;
import com.lansanex.android.activity.WithdrawCashActivity;
import com.lansanex.android.common.DesEncrypt;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.MemberRoutes;
import backend.State;
import backend.WalletRoutes;

/** The wallet tab's jobs (F1-F11) from the home screen against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WalletJobsTest {

	/** Replies still on their way belong to this test's screens: let them land before the next test. */
	@After
	public void drain() throws InterruptedException {
		// Twenty rounds of settle with a 20 ms sleep give late replies at least about 400 ms to
		// arrive and be handled on the main looper.
		for (int i = 0; i < 20; i++) {
			AppRun.settle();
			Thread.sleep(20);
		}
	}

	@Test
	public void openAStoreCardFromTheWallet() {
		// The member's phone is where the backend keeps SMS codes, read back below with
		// State.lastSmsCode.
		State.Member m = AppRun.member("13900000001");
		Activity index = wallet();
		index.findViewById(R.id.walletstoredetail).performClick();
		// A member without a store card gets an offer dialog; its ok opens the opening screen.
		AppRun.waitFor(() -> dialogSays("储值卡功能未开通，请您先开通"));
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		final Activity open = AppRun.follow(index);
		assertTrue(open instanceof OpenStoreCardActivity);
		open.findViewById(R.id.login_getsms_btn).performClick();
		// Waiting for the code at the backend is needed because the SMS request runs
		// asynchronously.
		AppRun.waitFor(() -> State.lastSmsCode(m.phone) != null);
		type(open, R.id.password_regist, "135790");
		type(open, R.id.password_confim, "135790");
		type(open, R.id.sms_input, State.lastSmsCode(m.phone));
		open.findViewById(R.id.regist_btn).performClick();
		// On success the opening screen finishes with the toast "开通成功" and starts the card screen.
		AppRun.waitFor(() -> open.isFinishing());
		assertEquals("开通成功", ShadowToast.getTextOfLatestToast());
		final Activity card = AppRun.follow(open);
		assertTrue(card instanceof StorecardActivity);
		// The card number shown is the member's user id, and the pay password the backend saved is
		// the one typed.
		AppRun.waitFor(() -> rows(card, R.id.storecarddetail_list).contains("卡号：" + m.userId));
		assertEquals("135790", WalletRoutes.wallet(m.userId).payPassword);
	}

	@Test
	public void storeCardShowsBalanceDetailsAndRulesAndResetsThePayPassword() {
		State.Member m = AppRun.member("13900000002");
		// 88 opened, then a 12 payment for "房费", so the card must show 88 − 12 = 76 and a trade
		// row of −12.
		openCard(m, 88);
		WalletRoutes.storePay(m.userId, "135790", 12, "房费", "R1");
		Activity index = wallet();
		index.findViewById(R.id.walletstoredetail).performClick();
		final Activity card = open(index, StorecardActivity.class);
		// Waiting for both texts covers two replies, the balance and the trade list, whose serial
		// number starts with "S".
		AppRun.waitFor(() -> texts(card).contains("76") && texts(card).toString().contains("流水号：S"));
		List<String> trade = rows(card, R.id.storecarddetail_list);
		assertTrue(trade.toString(), trade.containsAll(Arrays.asList("金额：-12", "类型：消费", "备注：房费"))
				&& trade.toString().contains("日期：" + LocalDate.now()));
		card.findViewById(R.id.storedetail).performClick();
		final Activity rules = AppRun.follow(card);
		AppRun.waitFor(() -> texts(rules).toString().contains("储值卡余额不可提现"));
		// storebutton opens the pay password reset; it uses the same SMS code flow and field ids
		// as opening a card.
		card.findViewById(R.id.storebutton).performClick();
		final Activity reset = AppRun.follow(card);
		reset.findViewById(R.id.login_getsms_btn).performClick();
		AppRun.waitFor(() -> State.lastSmsCode(m.phone) != null);
		type(reset, R.id.password_regist, "246801");
		type(reset, R.id.password_confim, "246801");
		type(reset, R.id.sms_input, State.lastSmsCode(m.phone));
		reset.findViewById(R.id.regist_btn).performClick();
		AppRun.waitFor(() -> dialogSays("重置支付密码成功"));
		// The reset replaces the pay password at the backend: 135790 becomes 246801.
		assertEquals("246801", WalletRoutes.wallet(m.userId).payPassword);
	}

	@Test
	public void rechargeSaysItIsNotSupported() {
		State.Member m = AppRun.member("13900000003");
		openCard(m, 50);
		Activity index = wallet();
		index.findViewById(R.id.walletstorerecharge).performClick();
		Activity recharge = open(index, StoreCardRechargeActivity.class);
		// tv_num5 picks a preset amount so the recharge check passes the amount and reaches the
		// "not supported" toast.
		recharge.findViewById(R.id.tv_num5).performClick();
		recharge.findViewById(R.id.recharge_btn).performClick();
		assertEquals("暂不支持！", ShadowToast.getTextOfLatestToast());
		// The balance of 50 is unchanged, so no recharge reached the backend.
		assertEquals(50, WalletRoutes.wallet(m.userId).store, 0);
	}

	@Test
	public void payAHotelsStoreCardRequestAndOpenTheWebPayCode() {
		State.Member m = AppRun.member("13900000004");
		// Worked example: a 300 balance minus the 120 hotel request leaves 180 after paying.
		openCard(m, 300);
		String trade = WalletRoutes.addTrade(m.userId, hotel(), "会议室定金", 120);
		Activity index = wallet();
		// menuone lists the hotels' pending requests; the first row's gopay opens the pay form.
		index.findViewById(R.id.menuone).performClick();
		final Activity list = AppRun.follow(index);
		AppRun.waitFor(() -> ((ListView) list.findViewById(R.id.listView)).getChildCount() > 0);
		((ListView) list.findViewById(R.id.listView)).getChildAt(0).findViewById(R.id.gopay).performClick();
		// open() is used because the list may start other intents before the pay form; those are
		// skipped.
		final Activity form = open(list, TopaystoredFormActivity.class);
		type(form, R.id.password_regist, "135790");
		form.findViewById(R.id.tostorepay_btn).performClick();
		AppRun.waitFor(() -> form.isFinishing());
		assertTrue(texts(open(form, BreakfastPaySucceedActivity.class)).toString().contains("120"));
		assertEquals(180, WalletRoutes.wallet(m.userId).store, 0);
		// The pay request must carry the same trade number the backend issued for the request.
		assertEquals(trade, AppRun.backend().last("StoredCard/StoredCardTradePay_V2").get("tradeNo"));

		index.findViewById(R.id.wallet_pay).performClick();
		final Activity pay = open(index, WalletPayActivity.class);
		AppRun.waitFor(() -> shadowOf((WebView) pay.findViewById(R.id.webviewnew)).getLastLoadedUrl() != null);
		String url = shadowOf((WebView) pay.findViewById(R.id.webviewnew)).getLastLoadedUrl();
		// The pay page's userInfo query value decrypts to text starting with the user id and "|",
		// so the page receives the logged-in member.
		assertTrue(decrypt(Uri.parse(url).getQueryParameter("userInfo")).startsWith(m.userId + "|"));
	}

	@Test
	public void kCoinsHistoryAndAVoucherExchange() {
		State.Member m = AppRun.member("13900000005");
		// 1500 coins are added with the note "入住奖励", which the coin history must show as +1500.
		MemberRoutes.addCoins(m.userId, 1500, "入住奖励");
		Activity index = wallet();
		AppRun.waitFor(() -> "1500".equals(((TextView) index.findViewById(R.id.gtcoinstxt)).getText().toString()));
		index.findViewById(R.id.gtcoins).performClick();
		final Activity coins = AppRun.follow(index);
		AppRun.waitFor(() -> texts(coins).containsAll(Arrays.asList("我的K币: 1500", "+1500", "入住奖励")));
		// index_btn_one switches back to the home tab, since sev_all is reached from there and not
		// from the wallet.
		index.findViewById(R.id.index_btn_one).performClick();
		AppRun.settle();
		index.findViewById(R.id.sev_all).performClick();
		Activity more = AppRun.follow(index);
		more.findViewById(R.id.sev_exchange).performClick();
		final Activity paradise = AppRun.follow(more);
		// exchanggetwo asks for confirmation; after ok the exchange leaves 500 of 1500 coins, so
		// it cost 1000.
		paradise.findViewById(R.id.exchanggetwo).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		AppRun.waitFor(() -> dialogSays("兑换成功！请至代金券内查看"));
		AppRun.waitFor(() -> "500".equals(((TextView) paradise.findViewById(R.id.kexchangeknum)).getText().toString()));
	}

	@Test
	public void vouchersRedeemACodeConvertKCoinsAndShowTheRules() {
		State.Member m = AppRun.member("13900000006");
		// Issues a voucher code worth 50 that no one has claimed yet, plus 2000 coins to convert.
		MemberRoutes.issueVoucherCode("GT50A1", 50);
		MemberRoutes.addCoins(m.userId, 2000, "入住奖励");
		Activity index = wallet();
		index.findViewById(R.id.menuthree).performClick();
		final Activity redeem = AppRun.follow(index);
		type(redeem, R.id.input_voucher, "GT50A1");
		redeem.findViewById(R.id.get_btn).performClick();
		AppRun.waitFor(() -> redeem.isFinishing());
		index.findViewById(R.id.menuthree).performClick();
		final Activity convert = AppRun.follow(index);
		convert.findViewById(R.id.conversion_layout).performClick();
		// radiogroup1_1 picks the conversion; afterward the coins are 0, so all 2000 were
		// converted.
		convert.findViewById(R.id.radiogroup1_1).performClick();
		convert.findViewById(R.id.convert_btn).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		AppRun.waitFor(() -> convert.isFinishing());
		assertEquals("兑换成功！请至代金券内查看", ShadowToast.getTextOfLatestToast());
		assertEquals(0, MemberRoutes.card(m.userId).coins);
		index.findViewById(R.id.menutwo).performClick();
		final Activity mine = AppRun.follow(index);
		// Worked example: at 100 coins per yuan, 2000 coins become a 20 voucher, listed next to
		// the redeemed 50.
		AppRun.waitFor(() -> rows(mine, R.id.listview_voucher).containsAll(Arrays.asList("50元代金券", "¥50", "20元代金券", "¥20")));
		mine.findViewById(R.id.info_layout).performClick();
		final Activity rules = AppRun.follow(mine);
		AppRun.waitFor(() -> texts(rules).toString().contains("100K币可兑换1元代金券"));
	}

	@Test
	public void withdrawTheAccountBalanceToABankCard() {
		State.Member m = AppRun.member("13900000007", "张三");
		// The withdrawable balance of 120 is set at the backend, and an earlier withdrawal account
		// is saved for the history picker.
		WalletRoutes.wallet(m.userId).money = 120;
		Map<String, Object> earlier = new HashMap<String, Object>();
		earlier.put("bankAccount", "6222020000001234");
		earlier.put("local", "浙江杭州");
		earlier.put("bankname", "工商银行");
		earlier.put("subbranchname", "西湖支行");
		WalletRoutes.wallet(m.userId).withdrawAccounts.add(earlier);
		Activity index = wallet();
		AppRun.waitFor(() -> "￥120".equals(((TextView) index.findViewById(R.id.gtcouponstxt)).getText().toString()));
		index.findViewById(R.id.gtcouponslinear).performClick();
		Activity money = AppRun.follow(index);
		assertTrue(texts(money).contains("￥120"));
		money.findViewById(R.id.rightBtn).performClick();
		final Activity withdraw = AppRun.follow(money);
		withdraw.findViewById(R.id.banknum).performClick();
		// peek keeps the picker intent in the queue for follow, and the same intent is passed back
		// in receiveResult below.
		Intent pick = shadowOf(withdraw).peekNextStartedActivity();
		final Activity history = AppRun.follow(withdraw);
		AppRun.waitFor(() -> rows(history, R.id.bankhistorylist).contains("6222020000001234"));
		((ListView) history.findViewById(R.id.bankhistorylist)).performItemClick(null, 0, 0);
		// Result code 2021 with the history screen's result intent is what the withdraw screen
		// expects from its picker.
		shadowOf(withdraw).receiveResult(pick, 2021, shadowOf(history).getResultIntent());
		type(withdraw, R.id.cash, "100");
		withdraw.findViewById(R.id.recharge_btn).performClick();
		AppRun.waitFor(() -> dialogSays("提现申请已提交成功"));
		// Withdrawing 100 of 120 leaves 20; the bank full name sent is the saved region, bank and
		// branch joined without spaces.
		assertEquals(20, WalletRoutes.wallet(m.userId).money, 0);
		assertEquals("浙江杭州工商银行西湖支行", AppRun.backend().last("Coupons/ExtractCash").get("bankFullName"));
	}

	@Test
	public void bindABankCardAndUnbindIt() {
		State.Member m = AppRun.member("13900000008");
		Activity index = wallet();
		index.findViewById(R.id.menufour).performClick();
		final Activity cards = AppRun.follow(index);
		// A new member has no cards, so the empty-state view with its add button shows.
		AppRun.waitFor(() -> cards.findViewById(R.id.mycardnodatarel).getVisibility() == View.VISIBLE);
		cards.findViewById(R.id.nodata_imgbtn).performClick();
		final Activity add = AppRun.follow(cards);
		type(add, R.id.addcard_cardno, "6222020000001234");
		type(add, R.id.addcard_phone, m.phone);
		add.findViewById(R.id.addcard_getsms).performClick();
		AppRun.waitFor(() -> State.lastSmsCode(m.phone) != null);
		type(add, R.id.addcard_cvn, "123");
		// This first card is bound with the card number, phone, CVN, expiry and SMS code all
		// filled in.
		type(add, R.id.addcard_term, "1230");
		type(add, R.id.addcard_code, State.lastSmsCode(m.phone));
		add.findViewById(R.id.addcard_bind).performClick();
		AppRun.waitFor(() -> add.isFinishing());
		final Activity bound = AppRun.follow(add);
		AppRun.waitFor(() -> ((ListView) bound.findViewById(R.id.unioncard_layout)).getChildCount() == 1);
		ListView list = (ListView) bound.findViewById(R.id.unioncard_layout);
		// Unbinding is a long press on the row; no touch is simulated, so the listener is called
		// directly.
		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		AppRun.waitFor(() -> bound.isFinishing());
		assertEquals("解绑成功", ShadowToast.getTextOfLatestToast());
		assertTrue(WalletRoutes.wallet(m.userId).bankCards.isEmpty());
		// 添加储蓄卡: the card is checked, then bound by the SMS code without CVN or expiry
		final Activity empty = AppRun.follow(bound);
		AppRun.waitFor(() -> empty.findViewById(R.id.mycardnodatarel).getVisibility() == View.VISIBLE);
		empty.findViewById(R.id.adddebitcard_btn).performClick();
		final Activity one = AppRun.follow(empty);
		type(one, R.id.bankone_cardno, "6222020000005678");
		// The debit path checks the card number on one screen first, then opens
		// AddUnionCardActivity for phone and code only.
		one.findViewById(R.id.bankone_next).performClick();
		final Activity debit = open(one, AddUnionCardActivity.class);
		type(debit, R.id.addcard_phone, m.phone);
		debit.findViewById(R.id.addcard_getsms).performClick();
		AppRun.waitFor(() -> "验证码发送成功，请注意查收".equals(ShadowToast.getTextOfLatestToast()));
		type(debit, R.id.addcard_code, State.lastSmsCode(m.phone));
		debit.findViewById(R.id.addcard_bind).performClick();
		AppRun.waitFor(() -> debit.isFinishing());
		final Activity listed = AppRun.follow(debit);
		AppRun.waitFor(() -> ((ListView) listed.findViewById(R.id.unioncard_layout)).getChildCount() == 1);
		assertEquals("6222020000005678", WalletRoutes.wallet(m.userId).bankCards.get(0).get("BankCardNo"));
		// The bound debit card is stored with CardType "01" under the card number typed.
		assertEquals("01", WalletRoutes.wallet(m.userId).bankCards.get(0).get("CardType"));
	}

	@Test
	public void exchangeUnionPayMoneyIntoMallCoins() {
		State.Member m = AppRun.member("13900000009");
		// 30 of UnionPay money is available to exchange at the backend.
		WalletRoutes.wallet(m.userId).union = 30;
		Activity index = wallet();
		index.findViewById(R.id.myshopmoney).performClick();
		Activity mall = AppRun.follow(index);
		mall.findViewById(R.id.shopmoneyexchange).performClick();
		final Activity exchange = AppRun.follow(mall);
		AppRun.waitFor(() -> "30".equals(((TextView) exchange.findViewById(R.id.unionavailable)).getText().toString()));
		type(exchange, R.id.unionaexchangenum, "20");
		exchange.findViewById(R.id.exchangebtn).performClick();
		Dialog sms = ShadowDialog.getLatestDialog();
		// The exchange asks for an SMS code in a dialog; the code sent to the member's phone is
		// typed into it.
		sms.findViewById(R.id.getvalicodebtn).performClick();
		AppRun.waitFor(() -> State.lastSmsCode(m.phone) != null);
		((TextView) sms.findViewById(R.id.phonecode)).setText(State.lastSmsCode(m.phone));
		sms.findViewById(R.id.surebtn).performClick();
		AppRun.waitFor(() -> exchange.isFinishing());
		assertTrue(AppRun.follow(exchange) instanceof ShopExchangeSuccessActivity);
		assertEquals(20, WalletRoutes.wallet(m.userId).mall, 0);
		// Exchanging 20 of 30 leaves 10 UnionPay money and adds 20 mall coins.
		assertEquals(10, WalletRoutes.wallet(m.userId).union, 0);
	}

	@Test
	public void freeRoomVouchersAreListed() {
		State.Member m = AppRun.member("13900000010");
		// One free room ticket worth 199, valid for 30 more days, so it counts as unused.
		WalletRoutes.addFreeTicket(m.userId, 199, LocalDate.now().plusDays(30).toString());
		Activity index = wallet();
		AppRun.waitFor(() -> "1张".equals(((TextView) index.findViewById(R.id.freeroomnum)).getText().toString()));
		index.findViewById(R.id.freeroomrelative).performClick();
		final Activity vouchers = AppRun.follow(index);
		AppRun.waitFor(() -> texts(vouchers).containsAll(Arrays.asList("¥199", "未使用")));
	}

	@Test
	public void scanAHotelsKCoinCodeFromTheWallet() {
		State.Member m = AppRun.member("13900000011");
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
		Activity index = wallet();
		index.findViewById(R.id.scandon).performClick();
		// scanForTest sets the code the capture screen reads; "<hotel>/E1001/KCoins" is a hotel
		// K-coin code.
		BaseCaptureActivity.scanForTest(hotel() + "/E1001/KCoins");
		AppRun.follow(index);
		// The scan gives 10 coins, and the request names the first hotel's code.
		AppRun.waitFor(() -> MemberRoutes.card(m.userId).coins == 10);
		assertEquals(hotel(), AppRun.backend().last("User/GetVisitCleanSweepCodeKB").get("hotelCode"));
	}

	@Test
	public void openingACardChecksThePasswordsAndTheCode() {
		State.Member m = AppRun.member("13900000021");
		Activity open = AppRun.launch(OpenStoreCardActivity.class, new Intent());
		// Each click raises the dialog for the first check that fails, in a fixed order: password
		// empty, not 6 digits, missing confirm, mismatch, empty code.
		assertTrue(clicked(open, R.id.regist_btn).contains("密码不能为空"));
		type(open, R.id.password_regist, "1357");
		assertTrue(clicked(open, R.id.regist_btn).contains("密码是6位数字"));
		type(open, R.id.password_regist, "135790");
		assertTrue(clicked(open, R.id.regist_btn).contains("请再次输入密码"));
		type(open, R.id.password_confim, "135791");
		assertTrue(clicked(open, R.id.regist_btn).contains("两次输入的密码不一致"));
		type(open, R.id.password_confim, "135790");
		assertTrue(clicked(open, R.id.regist_btn).contains("验证码不能为空"));
		type(open, R.id.sms_input, "000000");
		open.findViewById(R.id.regist_btn).performClick();
		// A wrong code passes every local check and is refused by the backend, so the card stays
		// closed.
		AppRun.waitFor(() -> dialogSays("验证码错误"));
		assertFalse(WalletRoutes.wallet(m.userId).storeOpen);
	}

	@Test
	public void resettingThePayPasswordChecksItsFieldsAndNeedsAnOpenCard() {
		State.Member m = AppRun.member("13900000022");
		Activity reset = AppRun.launch(ResetStorePasswordActivity.class, new Intent());
		assertTrue(clicked(reset, R.id.regist_btn).contains("密码不能为空"));
		type(reset, R.id.password_regist, "24680");
		assertTrue(clicked(reset, R.id.regist_btn).contains("密码是6位数字"));
		type(reset, R.id.password_regist, "246801");
		type(reset, R.id.password_confim, "246800");
		assertTrue(clicked(reset, R.id.regist_btn).contains("两次输入的密码不一致"));
		type(reset, R.id.password_confim, "246801");
		assertTrue(clicked(reset, R.id.regist_btn).contains("验证码不能为空"));
		reset.findViewById(R.id.login_getsms_btn).performClick();
		AppRun.waitFor(() -> State.lastSmsCode(m.phone) != null);
		type(reset, R.id.sms_input, State.lastSmsCode(m.phone));
		reset.findViewById(R.id.regist_btn).performClick();
		// Every field is valid and the code is real, yet a member without an open card is refused
		// by the backend.
		AppRun.waitFor(() -> dialogSays("您还未开通储值卡"));
	}

	@Test
	public void storeCardPaymentChecksThePayPasswordAndIsRefusedToNonMembers() {
		// The backend is made ready before the screen launches without a member, which this first
		// check needs.
		AppRun.backend();
		Activity hub = AppRun.launch(CreateOrderSucceedActivity.class, new Intent());
		// With no member logged in, the store card pay button is refused before any request is
		// sent.
		assertTrue(clicked(hub, R.id.storecardpay).contains("非会员不能使用储值卡支付"));
		State.Member m = AppRun.member("13900000023");
		openCard(m, 50);
		String trade = WalletRoutes.addTrade(m.userId, hotel(), "房费", 120);
		Activity form = AppRun.launch(TopaystoredFormActivity.class, new Intent().putExtra("tradeNo", trade)
				.putExtra("hotelcode", hotel()).putExtra("from", "1").putExtra("cardSum", "1").putExtra("cardOne", m.userId));
		assertTrue(clicked(form, R.id.tostorepay_btn).contains("支付密码不能为空"));
		type(form, R.id.password_regist, "1357");
		assertTrue(clicked(form, R.id.tostorepay_btn).contains("支付密码必须是6位数字"));
		type(form, R.id.password_regist, "000000");
		form.findViewById(R.id.tostorepay_btn).performClick();
		AppRun.waitFor(() -> dialogSays("支付密码错误"));
		type(form, R.id.password_regist, "135790");
		form.findViewById(R.id.tostorepay_btn).performClick();
		// The password is right but 50 is less than the 120 request, so the backend refuses and
		// the balance stays 50.
		AppRun.waitFor(() -> dialogSays("可用余额不足"));
		assertEquals(50, WalletRoutes.wallet(m.userId).store, 0);
	}

	@Test
	public void voucherCodesAndConversionsAreChecked() {
		State.Member m = AppRun.member("13900000024");
		MemberRoutes.addCoins(m.userId, 500, "入住奖励");
		Activity exchange = AppRun.launch(VoucherExchangeActivity.class, new Intent());
		assertTrue(clicked(exchange, R.id.get_btn).contains("代金券编码不能为空"));
		type(exchange, R.id.input_voucher, "NOSUCHCODE");
		// An unknown code is refused by the backend, unlike the empty code that is checked
		// locally.
		exchange.findViewById(R.id.get_btn).performClick();
		AppRun.waitFor(() -> dialogSays("代金券编码无效或已被领取"));
		exchange.findViewById(R.id.conversion_layout).performClick();
		// Converting with 500 coins and no option picked is refused as too few coins, and the
		// coins stay 500.
		exchange.findViewById(R.id.convert_btn).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		AppRun.waitFor(() -> dialogSays("K币不足"));
		assertEquals(500, MemberRoutes.card(m.userId).coins);
	}

	@Test
	public void withdrawingChecksEachFieldInTurnAndTheBalance() {
		AppRun.member("13900000025");
		// With no name stored for the member, withdrawal stops at the first check before any field
		// is read.
		Activity nameless = AppRun.launch(WithdrawCashActivity.class, new Intent().putExtra("mymons", "￥120"));
		assertTrue(clicked(nameless, R.id.recharge_btn).contains("用户名未能成功获取，请确认自己的信息"));
		State.Member m = AppRun.member("13900000026", "李四");
		WalletRoutes.wallet(m.userId).money = 120;
		Activity withdraw = AppRun.launch(WithdrawCashActivity.class, new Intent().putExtra("mymons", "￥120"));
		assertTrue(clicked(withdraw, R.id.recharge_btn).contains("银行卡号不能为空"));
		type(withdraw, R.id.bankcardno, "6222020000005678");
		assertTrue(clicked(withdraw, R.id.recharge_btn).contains("请选择开户省市"));
		withdraw.findViewById(R.id.getopencity).performClick();
		// The city picker's answer is fed back with result code 25 and an "address" extra.
		shadowOf(withdraw).receiveResult(shadowOf(withdraw).getNextStartedActivity(), 25,
				new Intent().putExtra("address", "江苏 南京"));
		assertTrue(clicked(withdraw, R.id.recharge_btn).contains("开户银行不能为空"));
		withdraw.findViewById(R.id.bankkind).performClick();
		((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.timelist)).performItemClick(null, 5, 5);
		assertTrue(clicked(withdraw, R.id.recharge_btn).contains("开户支行不能为空"));
		type(withdraw, R.id.banksubbranch, "新街口支行");
		type(withdraw, R.id.cash, "12.5");
		// Both 12.5 and 5 get the same message; 5 is not above 5, and 12.5 is refused as well even
		// though it is above 5.
		assertTrue(clicked(withdraw, R.id.recharge_btn).contains("请输入大于5元的金额数"));
		type(withdraw, R.id.cash, "5");
		assertTrue(clicked(withdraw, R.id.recharge_btn).contains("请输入大于5元的金额数"));
		type(withdraw, R.id.cash, "500");
		withdraw.findViewById(R.id.recharge_btn).performClick();
		// 500 passes the local checks but is above the 120 balance, so the backend refuses and the
		// money stays 120.
		AppRun.waitFor(() -> dialogSays("提现金额超出余额"));
		assertEquals(120, WalletRoutes.wallet(m.userId).money, 0);
	}

	@Test
	public void mallCoinExchangeChecksAmountsTheCodeAndTheCardPassword() {
		State.Member m = AppRun.member("13900000027");
		openCard(m, 50);
		WalletRoutes.wallet(m.userId).union = 30;
		final Activity exchange = AppRun.launch(ShopMoneyExchangeActivity.class, new Intent());
		AppRun.waitFor(() -> "30".equals(((TextView) exchange.findViewById(R.id.unionavailable)).getText().toString()));
		exchange.findViewById(R.id.exchangebtn).performClick();
		assertEquals("兑换数量不能为空", ShadowToast.getTextOfLatestToast());
		type(exchange, R.id.unionaexchangenum, "80");
		// Typing 80 with only 30 available raises the toast and sets the field back to 30 by
		// itself, with no click.
		assertEquals("兑换数量已超出余额！", ShadowToast.getTextOfLatestToast());
		assertEquals("30", ((TextView) exchange.findViewById(R.id.unionaexchangenum)).getText().toString());
		type(exchange, R.id.stoardconsumenum, "10");
		exchange.findViewById(R.id.exchangebtn).performClick();
		Dialog sms = ShadowDialog.getLatestDialog();
		// The dialog checks the SMS code first, then the store card pay password, before sending
		// anything.
		sms.findViewById(R.id.surebtn).performClick();
		assertEquals("短信验证码不能为空！", ShadowToast.getTextOfLatestToast());
		((TextView) sms.findViewById(R.id.phonecode)).setText("000000");
		sms.findViewById(R.id.surebtn).performClick();
		assertEquals("请输入储值卡支付密码！", ShadowToast.getTextOfLatestToast());
		((TextView) sms.findViewById(R.id.paysecriut)).setText("135790");
		sms.findViewById(R.id.surebtn).performClick();
		// A wrong code is refused by the backend, so no mall coins are added.
		AppRun.waitFor(() -> dialogSays("短信验证码错误"));
		assertEquals(0, WalletRoutes.wallet(m.userId).mall, 0);
	}

	@Test
	public void blankAndAlreadyUsedScanCodesAreRefused() {
		State.Member m = AppRun.member("13900000028");
		// An empty scan result makes the capture screen toast "扫描失败" and finish.
		BaseCaptureActivity.scanForTest("");
		Activity blank = AppRun.launch(CaptureActivity.class, new Intent().putExtra("type", "wallet"));
		assertEquals("扫描失败", ShadowToast.getTextOfLatestToast());
		assertTrue(blank.isFinishing());
		// The same hotel code is scanned twice in one day; only the first gives coins, so the
		// total stays 10.
		for (int i = 0; i < 2; i++) {
			BaseCaptureActivity.scanForTest(hotel() + "/E1001/KCoins");
			AppRun.launch(CaptureActivity.class, new Intent().putExtra("type", "wallet"));
		}
		AppRun.waitFor(() -> "今日已在该酒店领取过K币".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(10, MemberRoutes.card(m.userId).coins);
	}

	/** The home screen as the start chain leaves it, on the wallet tab. */
	private static Activity wallet() {
		Activity index = AppRun.launch(IndexActivity.class, new Intent());
		// index_btn_three is the wallet tab; settle lets the tab switch and its first requests
		// start.
		index.findViewById(R.id.index_btn_three).performClick();
		AppRun.settle();
		return index;
	}

	/** A store card opened at the stand-in with pay password 135790 and a balance only a test can give. */
	private static void openCard(State.Member m, double balance) {
		// Writes the card state straight into the backend, skipping the SMS flow; every caller's
		// pay password is 135790.
		WalletRoutes.wallet(m.userId).storeOpen = true;
		WalletRoutes.wallet(m.userId).payPassword = "135790";
		WalletRoutes.wallet(m.userId).store = balance;
	}

	private static String hotel() {
		// The first hotel in the backend data, whose id the trade and scan tests reuse.
		return AppRun.backend().data.getAsJsonArray("hotels").get(0).getAsJsonObject().get("id").getAsString();
	}

	/** Starts the screen of the given type once a reply has made the activity ask for it. */
	private static Activity open(final Activity from, Class<? extends Activity> type) {
		AppRun.waitFor(() -> {
			// Takes the started intents off the queue until one for the given class is at its
			// head; intents without a component are skipped as well.
			Intent next = shadowOf(from).peekNextStartedActivity();
			for (; next != null && (next.getComponent() == null || !type.getName().equals(next.getComponent().getClassName()));
					next = shadowOf(from).peekNextStartedActivity()) {
				shadowOf(from).getNextStartedActivity();
			}
			// The wait ends only when the wanted intent is next, so follow starts that screen and
			// not an earlier one.
			return next != null;
		});
		return AppRun.follow(from);
	}

	private static String decrypt(String text) {
		try {
			return DesEncrypt.decrypt(text);
		} catch (Exception e) {
			// DesEncrypt.decrypt throws a checked exception; it is wrapped so the assertion lambda
			// can call it.
			throw new IllegalStateException(e);
		}
	}

	/** Clicks a view and returns what the dialog it raised says. */
	private static List<String> clicked(Activity a, int id) {
		// The click must raise a dialog; settle lets it show before its texts are read.
		a.findViewById(id).performClick();
		AppRun.settle();
		return AppRun.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
	}

	private static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	/** Whether a dialog on screen (under the loading spinner, maybe) shows the text. */
	private static boolean dialogSays(String text) {
		// Checks every dialog still showing, not only the latest, because a loading spinner may be
		// on top of the dialog that has the text.
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d.isShowing() && AppRun.texts(d.getWindow().getDecorView()).contains(text)) {
				return true;
			}
		}
		return false;
	}

	/** The texts of a list's rows as its adapter draws them. */
	private static List<String> rows(Activity a, int id) {
		ListView list = (ListView) a.findViewById(id);
		List<String> out = new ArrayList<String>();
		// Rows are built from the adapter with no recycled view, so rows not laid out yet count
		// too; with no adapter the list is empty.
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			out.addAll(AppRun.texts(list.getAdapter().getView(i, null, list)));
		}
		return out;
	}

	private static List<String> texts(Activity a) {
		return AppRun.texts(a.getWindow().getDecorView());
	}

	@Test
	public void theBankPaySmsButtonWorksAgainAfterAWrongPhone() {
		State.Member m = AppRun.member("13900000029");
		// The card number is passed with spaces as the screen receives it; the order number and
		// price are only context for the SMS request.
		Activity five = AppRun.launch(BankPayFiveActivity.class, new Intent().putExtra("bankcardno", "6222 0200 0000 5678")
				.putExtra("orderNo", "R29").putExtra("price", "120").putExtra("bankName", "银联卡"));
		type(five, R.id.phonenum_txt, "1390000");
		// A seven-digit phone is refused locally with a dialog and no request; the same button
		// must then send a code for a valid phone.
		assertTrue(clicked(five, R.id.banktwo_getsms_btn).contains("请正确输入手机号"));
		type(five, R.id.phonenum_txt, m.phone);
		five.findViewById(R.id.banktwo_getsms_btn).performClick();
		AppRun.waitFor(() -> "验证码发送成功，请注意查收".equals(ShadowToast.getTextOfLatestToast()));
		// The SMS request reached the backend with the corrected phone, so the button was not left
		// disabled.
		assertEquals(m.phone, AppRun.backend().last("UnionPay/UnionPay_GetVerifyCode_Crypt").get("phone"));
	}

	@Test
	public void theStoreCardScreenSaysSoWhenNoCardIsOpen() {
		AppRun.member("13900000030");
		final Activity card = AppRun.launch(StorecardActivity.class, new Intent());
		// A member with no store card sees "您还未开通储值卡" on the card screen, whose title stays
		// "我的储值卡".
		AppRun.waitFor(() -> texts(card).contains("您还未开通储值卡"));
		assertEquals("我的储值卡", ((TextView) card.findViewById(R.id.title)).getText().toString());
	}
}
