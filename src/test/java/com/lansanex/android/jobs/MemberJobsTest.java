/*
 * Drives the membership screens reached from the home screen under Robolectric, checking both what
 * they show and the member records that the backend's routes classes keep: card kind, K-coins,
 * vouchers and purchases. Screens open through AppRun.follow after each click. Payment library
 * test switches are turned on inside a try and turned off in its finally block. Tests share the
 * helpers me, memberCard and payPopup, which build on one another, from the Me tab to the card,
 * then the upgrade list, then the pay popup.
 */
package com.lansanex.android.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.lansanex.android.AppRun;
import com.lansanex.android.R;
import com.lansanex.android.activity.IndexActivity;
import com.lansanex.android.activity.LoginRegistActivity;
import com.lansanex.android.activity.MemberManual;
import com.lansanex.android.activity.ShakeResultActivity;
import com.lansanex.android.activity.TVFragmentIndex;
import com.lansanex.android.activity.TvFragmentOrderNew;
import com.lansanex.android.activity.TvFragmentPerson;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import backend.ContentRoutes;
import backend.MemberRoutes;
import backend.State;
import backend.WalletRoutes;

/** Membership jobs (G1-G7) from the home screen, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MemberJobsTest {

	@Before
	public void locationGranted() {
		// Runs before every test, so the home screen has location and phone-state access from its
		// first launch.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE);
	}

	/** The Me tab of the home screen, with a member logged in. */
	private static IndexActivity me() {
		IndexActivity index = AppRun.launch(IndexActivity.class, new Intent());
		index.findViewById(R.id.index_btn_four).performClick();
		AppRun.settle();
		// Drains the intents the home screen recorded while starting, so that later follow and
		// getNextStartedActivity calls see only what the test's own clicks start.
		while (shadowOf(index).getNextStartedActivity() != null) {
			// what the home tab started on its own
		}
		return index;
	}

	/**
	 * The card screen counts as loaded once it shows the kind stored for this member in
	 * MemberRoutes, so a change to that kind made beforehand is what the screen must show.
	 */
	private static Activity memberCard(State.Member member) {
		IndexActivity index = me();
		index.findViewById(R.id.user_membertop).performClick();
		final Activity card = AppRun.follow(index);
		AppRun.waitFor(() -> AppRun.texts(card.getWindow().getDecorView()).contains("会员" + MemberRoutes.card(member.userId).kind));
		return card;
	}

	@Test
	public void theMemberCardShowsTheLevelItsBenefitsAndTheManual() {
		State.Member member = AppRun.member("13800003001");
		Activity card = memberCard(member);
		assertTrue(AppRun.texts(card.getWindow().getDecorView()).contains("升级可享85折起优惠"));
		card.findViewById(R.id.knowmenber_layout).performClick();
		// follow launches whatever the card screen started next, and the check is that this is the
		// manual.
		assertTrue(AppRun.follow(card) instanceof MemberManual);
	}

	@Test
	public void aHigherCardBoughtByAlipayIsTheMembersOnceThePaymentWentThrough() {
		State.Member member = AppRun.member("13800003002");
		View pay = payPopup(member);
		// Switched on before the cash button is tapped and switched off in finally, so other tests
		// get the unpaid default.
		PayTask.setPaidForTest(true);
		try {
			pay.findViewById(R.id.moneynum).performClick();
			// Blocks until the backend has recorded the purchase, then marks that order as paid,
			// so the app's later order query sees it settled.
			String orderNo = purchase(member);
			WalletRoutes.markPaid(orderNo);
			// the success dialog, under the spinners of the reloads it starts
			AppRun.waitFor(() -> ShadowDialog.getShownDialogs().stream()
					.anyMatch(d -> d.isShowing() && d.findViewById(R.id.invoicebtn) != null));
			assertEquals("贵宾卡", MemberRoutes.card(member.userId).kind);
			assertEquals(orderNo, AppRun.backend().last("PurchaseMembershipCard/GetPurchaseOrderInfo").get("orderNo"));
		} finally {
			PayTask.setPaidForTest(false);
		}
	}

	@Test
	public void aGoldMemberBuysPlatinumByWeChat() {
		State.Member member = AppRun.member("13800003010");
		// The card is raised beforehand, so the first higher card offered, and the one bought, is
		// the next level above it.
		MemberRoutes.card(member.userId).kind = "金卡";
		View pay = payPopup(member);
		final Activity update = (Activity) pay.getContext();
		pay.findViewById(R.id.weixinpay).performClick();
		WXAPIFactory.setPaidForTest(true);
		try {
			pay.findViewById(R.id.moneynum).performClick();
			// The payment result screen is requested from the upgrade screen, and only peeked here
			// so that follow can still take it.
			AppRun.waitFor(() -> shadowOf(update).peekNextStartedActivity() != null);
		} finally {
			WXAPIFactory.setPaidForTest(false);
		}
		AppRun.follow(update);
		// The upgrade screen's card kind text changes once the payment result came back.
		AppRun.waitFor(() -> "铂金卡".equals(((TextView) update.findViewById(R.id.cardkind)).getText().toString()));
		assertEquals("铂金卡", MemberRoutes.card(member.userId).kind);
	}

	@Test
	public void anUnpaidUpgradeLeavesTheCard() {
		State.Member member = AppRun.member("13800003003");
		MemberRoutes.addCoins(member.userId, 100, "签到");
		View pay = payPopup(member);
		// 贵宾卡 costs 100 K-coins: the member can afford it, and its coin button says so
		ListView list = (ListView) ((Activity) pay.getContext()).findViewById(R.id.carduplistview);
		// Row 0 is the first higher card, and its coin button label shows the member can afford
		// it.
		assertEquals("升级", ((TextView) list.getChildAt(0).findViewById(R.id.kbuptv)).getText().toString());
		pay.findViewById(R.id.moneynum).performClick();
		// No payment switch is on, so the payment fails and the card kind must stay as created.
		AppRun.waitFor(() -> "订单支付失败".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("数字卡", MemberRoutes.card(member.userId).kind);
	}

	/** Member card → upgrade → the first higher card's cash price: the pay popup. */
	private static View payPopup(State.Member member) {
		Activity card = memberCard(member);
		card.findViewById(R.id.rightBtn).performClick();
		Activity update = AppRun.follow(card);
		final ListView list = (ListView) update.findViewById(R.id.carduplistview);
		AppRun.waitFor(() -> list.getChildCount() > 0);
		// Tapping the cash price of the first higher card opens the pay popup, returned as the
		// latest popup's content.
		list.getChildAt(0).findViewById(R.id.moneyuptv).performClick();
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	/** The order of the member's card purchase, as the stand-in issued it (the main looper stays still meanwhile). */
	private static String purchase(State.Member member) {
		// The deadline is 15 seconds of wall-clock time, polled every 20 ms, because settle is not
		// called here.
		long end = System.currentTimeMillis() + 15000;
		while (MemberRoutes.purchases(member.userId).isEmpty()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("no purchase");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
		// The first purchase recorded for the member is taken as the order.
		return MemberRoutes.purchases(member.userId).get(0);
	}

	/** The first of a list's rows that shows the text. */
	private static View row(final ViewGroup list, final String text) {
		// Rows load asynchronously, so this waits until find sees the text, then looks it up again
		// to return it.
		AppRun.waitFor(() -> find(list, text) != null);
		return find(list, text);
	}

	private static View find(ViewGroup list, String text) {
		// Only direct children are searched, so the row must already be laid out.
		for (int i = 0; i < list.getChildCount(); i++) {
			if (AppRun.texts(list.getChildAt(i)).contains(text)) {
				return list.getChildAt(i);
			}
		}
		return null;
	}

	@Test
	public void theQuestionnaireTaskIsAnsweredForItsKCoins() {
		State.Member member = AppRun.member("13800003006");
		IndexActivity index = me();
		index.findViewById(R.id.membertaskbtn).performClick();
		Activity tasks = AppRun.follow(index);
		row((ViewGroup) tasks.findViewById(R.id.taskrecommendlist), "会员问卷").findViewById(R.id.gtaskstate).performClick();
		Activity questions = AppRun.follow(tasks);
		ListView list = (ListView) questions.findViewById(R.id.queslistview);
		// The first page holds exactly two questions, and the back button is hidden on it.
		AppRun.waitFor(() -> list.getChildCount() == 2);
		assertEquals(View.GONE, questions.findViewById(R.id.quesbackbtn).getVisibility());
		questions.findViewById(R.id.quesnextbtn).performClick();
		// Going on with unanswered questions must only show this toast.
		assertEquals("回答完本页问题才能继续哦", ShadowToast.getTextOfLatestToast());
		for (int i = 0; i < list.getChildCount(); i++) {
			((ViewGroup) list.getChildAt(i).findViewById(R.id.questiontags)).getChildAt(0).performClick();
		}
		questions.findViewById(R.id.quesnextbtn).performClick();
		AppRun.waitFor(() -> "提交成功，获得20K币".equals(ShadowToast.getTextOfLatestToast()));
		// The coin balance starts at zero, so it must equal the reward.
		assertEquals(20, MemberRoutes.card(member.userId).coins);
	}

	@Test
	public void theBirthdayGiftIsTakenOnceTheIdCardIsOnFile() {
		State.Member member = AppRun.member("13800003007", "王芳");
		// The card is raised to a level that gets the birthday gift.
		MemberRoutes.card(member.userId).kind = "金卡";
		IndexActivity index = me();
		index.findViewById(R.id.membertaskbtn).performClick();
		Activity tasks = AppRun.follow(index);
		row((ViewGroup) tasks.findViewById(R.id.taskdailylist), "生日有礼").findViewById(R.id.taskstate).performClick();
		Activity birthday = AppRun.follow(tasks);
		birthday.findViewById(R.id.birth_cardidbtn).performClick();
		Activity profile = AppRun.follow(birthday);
		((EditText) profile.findViewById(R.id.basic_idcard)).setText("1101011990" + DateTimeFormatter.ofPattern("MMdd").format(LocalDate.now()) + "0012");
		profile.findViewById(R.id.basic_save).performClick();
		AppRun.waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
		profile.findViewById(R.id.leftBtn).performClick();
		// Returning to the Me tab with a birthday on file brings up the dialog that has the
		// birthdetail button.
		IndexActivity home = me();
		AppRun.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.birthdetail) != null);
		ShadowDialog.getLatestDialog().findViewById(R.id.birthdetail).performClick();
		final TextView count = (TextView) AppRun.follow(home).findViewById(R.id.birth_couponnum);
		AppRun.waitFor(() -> count.getText().length() > 0);
		assertEquals("30", count.getText().toString());
		// Pausing and resuming the birthday screen makes it reload, so the button shows the
		// claimable state.
		InstrumentationRegistry.getInstrumentation().callActivityOnPause(birthday);
		InstrumentationRegistry.getInstrumentation().callActivityOnResume(birthday);
		final TextView gift = (TextView) birthday.findViewById(R.id.birth_couponbtn);
		AppRun.waitFor(() -> "去领取".equals(gift.getText().toString()));
		gift.performClick();
		AppRun.waitFor(() -> "领到啦！已放入您的星海钱包-代金券，生日快乐!".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("生日代金券", MemberRoutes.card(member.userId).vouchers.get(0).get("Name"));
		// A second tap must open the already-claimed dialog and leave exactly one voucher.
		gift.performClick();
		AppRun.waitFor(() -> ShadowDialog.getLatestDialog() != null && AppRun.texts(ShadowDialog.getLatestDialog().getWindow()
				.getDecorView()).contains("您领过该礼物了，别太贪心啦!"));
		assertEquals(1, MemberRoutes.card(member.userId).vouchers.size());
	}

	@Test
	public void friendsAreInvitedWithTheMembersPhone() {
		AppRun.member("13800003008");
		IndexActivity index = AppRun.launch(IndexActivity.class, new Intent());
		index.findViewById(R.id.sev_wifi).performClick();
		Activity invite = AppRun.follow(index);
		assertTrue(AppRun.texts(invite.getWindow().getDecorView()).contains("我邀请您注册成为会员，注册时请填写邀请人手机号：13800003008"));
		invite.findViewById(R.id.invite_share).performClick();
		Intent chooser = shadowOf(invite).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The share goes through a chooser, and the text of the wrapped intent must end with the
		// member's phone.
		assertTrue(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).endsWith("13800003008"));
	}

	/** Home → all services → games. */
	private static Activity games() {
		IndexActivity index = AppRun.launch(IndexActivity.class, new Intent());
		index.findViewById(R.id.sev_all).performClick();
		Activity more = AppRun.follow(index);
		more.findViewById(R.id.sev_game).performClick();
		return AppRun.follow(more);
	}

	@Test
	public void aMembersGameOpensOnceTheBackendKnowsThePlayer() {
		State.Member member = AppRun.member("13800003009");
		Activity list = games();
		list.findViewById(R.id.fruitrlay).performClick();
		final Activity game = AppRun.follow(list);
		final WebView page = (WebView) game.findViewById(R.id.webView);
		// The game page loads its URL asynchronously, and the URL must end with the game number
		// and the member's userId.
		AppRun.waitFor(() -> shadowOf(page).getLastLoadedUrl() != null);
		assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("game=5&userId=" + member.userId));
		assertEquals(member.userId, AppRun.backend().last("Member/GetGTIOpenID").get("cardNo"));
	}

	@Test
	public void membersGamesAskAGuestToLogIn() {
		AppRun.backend();
		// No member is created in this test, so the game list is used as a guest.
		AppRun.newProcess();
		Activity list = games();
		list.findViewById(R.id.greenplay).performClick();
		assertEquals(LoginRegistActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void theHomeScreenCountsTheDrawsAndAShakeOpensTheSignInResult() throws Exception {
		// The static showshake field is set through reflection before launch, turning on the shake
		// prompt the test relies on.
		java.lang.reflect.Field prompt = TVFragmentIndex.class.getDeclaredField("showshake");
		prompt.setAccessible(true);
		prompt.set(null, true);
		SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		// An accelerometer is registered with the shadow sensor manager, so the home screen has a
		// sensor to listen to.
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensors).addSensor(accelerometer);
		State.Member member = AppRun.member("13800003004");
		// Gives the member two draws, which the home screen must show as its count.
		ContentRoutes.draws.put(member.userId, 2);
		final IndexActivity index = AppRun.launch(IndexActivity.class, new Intent());
		answered("User/IsRegistration", member);
		AppRun.waitFor(() -> AppRun.texts(index.findViewById(R.id.lucknum)).contains("您有2次抽奖机会>"));
		// An x value of 20 with gravity on z is sent to every listener as the shake.
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
				.setValues(new float[] { 20, 0, 9.8f }).build());
		AppRun.waitFor(() -> shadowOf(index).peekNextStartedActivity() != null);
		Activity result = AppRun.follow(index);
		assertTrue(result instanceof ShakeResultActivity);
		assertTrue(shadowOf(((WebView) result.findViewById(R.id.shakeweb))).getLastLoadedUrl()
				.contains("userId=" + member.userId));
	}

	/** Waits until the stand-in had the member's request on a path and the app had time to read the reply. */
	private static void answered(String path, State.Member member) {
		// Matches on userId, so requests left over from other members do not count. The ten
		// settle-and-sleep rounds, about 200 ms in total, let the reply posted from the backend
		// thread be handled on the main looper.
		AppRun.waitFor(() -> AppRun.backend().last(path) != null && member.userId.equals(AppRun.backend().last(path).get("userId")));
		for (int i = 0; i < 10; i++) {
			AppRun.settle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	@Test
	public void employeeCardsAreRefusedSignInShakeAndRedPackets() {
		State.Member member = AppRun.member("13800003005");
		MemberRoutes.card(member.userId).kind = "员工卡";
		IndexActivity index = AppRun.launch(IndexActivity.class, new Intent());
		answered("User/IsRegistration", member);
		// Counting toasts from here makes sure that each of the three taps added exactly one
		// toast.
		int toasts = ShadowToast.shownToastCount();
		index.findViewById(R.id.sev_sign).performClick();
		assertEquals("员工卡暂不支持此活动", ShadowToast.getTextOfLatestToast());
		index.findViewById(R.id.redpakge).performClick();
		assertEquals("员工卡暂不参加此次活动", ShadowToast.getTextOfLatestToast());
		index.findViewById(R.id.readpackgerey).performClick();
		assertEquals("员工卡暂不支持此活动", ShadowToast.getTextOfLatestToast());
		assertEquals(toasts + 3, ShadowToast.shownToastCount());
		// Drains every recorded intent and fails if any of them opened the shake result screen.
		for (Intent started; (started = shadowOf(index).getNextStartedActivity()) != null;) {
			assertFalse(started.getComponent() != null && ShakeResultActivity.class.getName().equals(started.getComponent().getClassName()));
		}
	}

	@Test
	public void switchingTabsLeavesNoTabThreadsRunning() {
		AppRun.member("13800003011");
		IndexActivity index = me();
		// Three round trips between the second and fourth tabs, each followed by settle, give each
		// tab's threads the chance to start and stop.
		for (int i = 0; i < 3; i++) {
			index.findViewById(R.id.index_btn_two).performClick();
			AppRun.settle();
			index.findViewById(R.id.index_btn_four).performClick();
			AppRun.settle();
		}
		// Threads are matched by class name prefix, so any nested or anonymous thread class of the
		// two fragments that is still alive keeps the wait going.
		AppRun.waitFor(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.isAlive()
				&& (t.getClass().getName().startsWith(TvFragmentPerson.class.getName() + "$")
						|| t.getClass().getName().startsWith(TvFragmentOrderNew.class.getName() + "$"))));
	}
}
