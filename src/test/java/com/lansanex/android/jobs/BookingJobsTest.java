/*
 * Robolectric UI tests that walk the app from the home tab through hotel lists, room rows, order
 * forms and pay screens, then check the requests the in-process backend received and the order
 * records it keeps. Private helpers chain the steps: home, hotelPage, book and order. Each step
 * waits with AppRun.waitFor until asynchronous content appears, then takes over the newly started
 * activity with AppRun.follow. The popup room list and the latest dialog are read from Robolectric
 * shadows. When nothing is showing, these lookups return an empty view instead of null, so waits
 * keep polling.
 */
package com.lansanex.android.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.lansanex.android.AppRun;
import com.lansanex.android.R;
import com.lansanex.android.activity.CreateOrderSucceedActivity;
import com.lansanex.android.activity.IndexActivity;
import com.lansanex.android.activity.LoginRegistActivity;
import com.lansanex.android.activity.OrderWriteActivity;
import com.lansanex.android.activity.PaySucceedActivity;
import com.lansanex.android.adapter.HotelDetailsListAdapter;
import com.lansanex.android.adapter.LeisureHotelDetailsListAdapter;
import com.lansanex.android.adapter.NightHotelDetailListAdapter;
import com.lansanex.android.common.Constans;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import backend.MemberRoutes;
import backend.OrderRoutes;
import backend.State;

/** Booking rooms and meeting rooms and paying for them (jobs C5-C9), from the home tab against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BookingJobsTest {

	@BeforeClass
	public static void server() {
		// Called only for its effect before any test runs; tests later read recorded requests
		// through the same AppRun.backend() call.
		AppRun.backend();
	}

	/** Each job books from a free hotel: no rooms taken, no orders, no members from before, no dates chosen. */
	@Before
	public void fresh() {
		State.reset();
		OrderRoutes.reset();
		// stay() writes this static field, so clearing it keeps a check-in date set by one test
		// from carrying into the next.
		Constans.CHECKINTIME = "";
	}

	@Test
	public void aMemberBooksAStandardRoomWithAVoucherAndTheOrdersTabListsItUnpaid() {
		Activity details = hotelPage(home("13900000261"));
		// The voucher is added after home() has created the member, because it needs that member's
		// userId.
		MemberRoutes.addVoucher(State.member("13900000261").userId, "住店代金券", 20, 30);
		// The voucher takes 20 off the 399 standard room price (see bookStandardRoom), so the form
		// must show 399 − 20 = 379.
		Activity pay = order(book(details), "￥379");
		Backend.Request sent = AppRun.backend().last("Hotel/createOrder_new");
		// Every request field is compared as a string: today in ISO form, one day, and the total
		// written with one decimal place.
		assertEquals(Arrays.asList("张三", "13900000261", "H1002", "R3", LocalDate.now().toString(), "1", "379.0"),
				Arrays.asList(sent.get("checkinUserName"), sent.get("checkinUserPhone"), sent.get("hotelId"),
						sent.get("roomTypeId"), sent.get("checkinTime"), sent.get("days"), sent.get("totalPrice")));
		OrderRoutes.Order order = last();
		// The order record keeps the voucher amount and the discounted price as doubles, 20.0 and
		// 379.0.
		assertEquals(Arrays.asList(20.0, 379.0), Arrays.asList(order.coupon, order.price));
		assertFalse(order.paid);
		// The form prints the full-width yen sign, while the pay screen prints the narrow one, so
		// the two price literals differ by that character.
		assertTrue(AppRun.texts(pay.getWindow().getDecorView()).containsAll(Arrays.asList(order.id, "¥379")));
		pay.findViewById(R.id.index).performClick();
		// index_btn_two on the returned home screen opens the orders list.
		final Activity index = AppRun.follow(pay);
		index.findViewById(R.id.index_btn_two).performClick();
		// The row must show the hotel, the room with its count, whatever state string the backend
		// gave the order, and the price.
		AppRun.waitFor(() -> AppRun.texts(index.findViewById(R.id.greenlistView)).containsAll(
				Arrays.asList("静安寺店", "家庭房 1间", order.state, "￥379")));
	}

	@Test
	public void aRoomOrderPaidByAlipayReachesThePaidScreen() {
		final Activity pay = bookStandardRoom("13900000262");
		// The payment result is forced to success only inside this try. The finally puts it back,
		// because the cancelled-payment test depends on the default being a failure.
		PayTask.setPaidForTest(true);
		try {
			pay.findViewById(R.id.alipay).performClick();
			AppRun.waitFor(() -> pay.isFinishing());
		} finally {
			PayTask.setPaidForTest(false);
		}
		Activity paid = AppRun.follow(pay);
		assertTrue(paid instanceof PaySucceedActivity);
		// The paid screen prints the amount with two decimals.
		assertTrue(AppRun.texts(paid.getWindow().getDecorView()).contains("¥399.00"));
		assertTrue(last().paid);
	}

	@Test
	public void cancelledPaymentsAndAMissingStoreCardLeaveTheOrderUnpaidAndSaySo() {
		final Activity pay = bookStandardRoom("13900000263");
		pay.findViewById(R.id.alipay).performClick();
		// Alipay fails here because the paid flag was never set.
		AppRun.waitFor(() -> "订单支付失败".equals(ShadowToast.getTextOfLatestToast()));
		// Clearing the toast record stops the next wait from passing on the text of the toast just
		// seen.
		ShadowToast.reset();
		pay.findViewById(R.id.jdpay).performClick();
		AppRun.waitFor(() -> "订单支付失败".equals(ShadowToast.getTextOfLatestToast()));
		pay.findViewById(R.id.weixinpay).performClick();
		// WeChat pay reports through a started activity instead of a toast, so the wait is for
		// that activity.
		AppRun.waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);
		Activity wechat = AppRun.follow(pay);
		assertTrue(AppRun.texts(wechat.getWindow().getDecorView()).contains("支付已取消"));
		pay.findViewById(R.id.storecardpay).performClick();
		AppRun.waitFor(() -> AppRun.texts(dialog().getWindow().getDecorView()).contains("请您先开通储值卡"));
		assertFalse(last().paid);
		// After all four attempts the pay screen is still open.
		assertFalse(pay.isFinishing());
	}

	@Test
	public void aMemberBooksAnHourlyRoom() {
		final Activity index = home("13900000264");
		index.findViewById(R.id.lesiureHotelSev).performClick();
		Activity select = AppRun.follow(index);
		select.findViewById(R.id.hotelsurebtn).performClick();
		final Activity list = AppRun.follow(select);
		final ListView hotels = (ListView) list.findViewById(R.id.lgreenlistView);
		// The hourly list uses lgreenlistView, not the greenlistView that the meeting-room list
		// uses.
		AppRun.waitFor(() -> hotels.getAdapter() != null && hotels.getAdapter().getCount() > 0);
		hotels.performItemClick(null, 0, 0);
		final Activity details = AppRun.follow(list);
		// Until the popup for this page is up, rooms() returns a blank ListView with no adapter,
		// so this check stays false.
		AppRun.waitFor(() -> rooms(details).getAdapter() instanceof LeisureHotelDetailsListAdapter);
		ListView rooms = rooms(details);
		// Row 0 is built straight from the adapter and its book button is clicked directly.
		rooms.getAdapter().getView(0, null, rooms).findViewById(R.id.bookBtn).performClick();
		final Activity write = AppRun.follow(details);
		AppRun.waitFor(() -> AppRun.texts(write.getWindow().getDecorView()).contains("￥100"));
		write.findViewById(R.id.leisure_submit).performClick();
		AppRun.waitFor(() -> write.isFinishing());
		Activity pay = AppRun.follow(write);
		assertTrue(AppRun.texts(pay.getWindow().getDecorView()).containsAll(Arrays.asList(last().id, "¥100")));
		Backend.Request sent = AppRun.backend().last("LeisureRoom/createLeisureOrder");
		// The hourly route sends the total as a plain integer string, unlike the standard route's
		// "379.0".
		assertEquals(Arrays.asList("张三", "H1001", "R1", "100"), Arrays.asList(sent.get("checkinUserName"),
				sent.get("hotelId"), sent.get("roomTypeId"), sent.get("totalPrice")));
		// Hourly orders are stored with kind 1; the early-morning test expects kind 2.
		assertEquals(1, last().kind);
		assertEquals(OrderRoutes.UNPAID, last().state);
	}

	@Test
	public void aMemberBooksAnEarlyMorningRoom() {
		final Activity write = nightOrderForm("13900000265");
		write.findViewById(R.id.submitBtn).performClick();
		AppRun.waitFor(() -> write.isFinishing());
		Activity pay = AppRun.follow(write);
		assertTrue(AppRun.texts(pay.getWindow().getDecorView()).containsAll(Arrays.asList(last().id, "¥199")));
		Backend.Request sent = AppRun.backend().last("MorningRoom/createLeisureOrder");
		assertEquals(Arrays.asList("张三", "H1001", "R1", LocalDate.now().toString(), "1"), Arrays.asList(
				sent.get("checkinUserName"), sent.get("hotelId"), sent.get("roomTypeId"), sent.get("checkinTime"),
				sent.get("days")));
		assertEquals(2, last().kind);
	}

	@Test
	public void aMemberBooksAMeetingRoomAndPaysItsDeposit() {
		final Activity index = home("13900000266");
		index.findViewById(R.id.sev_boardroom).performClick();
		Activity select = AppRun.follow(index);
		select.findViewById(R.id.hotelsurebtn).performClick();
		final Activity list = AppRun.follow(select);
		final ListView hotels = (ListView) list.findViewById(R.id.greenlistView);
		AppRun.waitFor(() -> hotels.getAdapter() != null && hotels.getAdapter().getCount() > 0);
		list.findViewById(R.id.mapseach).performClick();
		// The first text of the map view is skipped. The rest must be exactly one marker, showing
		// the same 120 that the pay screen later shows.
		List<String> markers = AppRun.texts(AppRun.follow(list).findViewById(R.id.mapView));
		assertEquals(Arrays.asList("120"), markers.subList(1, markers.size()));
		hotels.performItemClick(null, 0, 0);
		final Activity details = AppRun.follow(list);
		final ListView rooms = (ListView) details.findViewById(R.id.listView);
		AppRun.waitFor(() -> rooms.getAdapter() != null && rooms.getAdapter().getCount() > 0);
		rooms.getAdapter().getView(0, null, rooms).findViewById(R.id.bookBtn).performClick();
		final Activity write = AppRun.follow(details);
		// The form total is 400, but the pay screen is checked for 120.
		AppRun.waitFor(() -> AppRun.texts(write.getWindow().getDecorView()).contains("￥400"));
		write.findViewById(R.id.submitBtn).performClick();
		AppRun.waitFor(() -> write.isFinishing());
		final Activity pay = AppRun.follow(write);
		// The meeting order is kept apart from OrderRoutes.orders() and is read from meetings()
		// instead.
		OrderRoutes.Meeting meeting = OrderRoutes.meetings().get(0);
		assertTrue(AppRun.texts(pay.getWindow().getDecorView()).containsAll(Arrays.asList(meeting.id, "¥120")));
		assertEquals(Arrays.asList("张三", "H1002", "MR1"), Arrays.asList(meeting.name, meeting.hotelId, meeting.mrNo));
		PayTask.setPaidForTest(true);
		try {
			pay.findViewById(R.id.alipay).performClick();
			AppRun.waitFor(() -> pay.isFinishing());
		} finally {
			PayTask.setPaidForTest(false);
		}
		assertTrue(AppRun.follow(pay) instanceof PaySucceedActivity);
		// The record fetched before paying is checked afterwards, so the test expects the backend
		// to update that same object.
		assertTrue(meeting.paid);
	}

	@Test
	public void theOrderFormWantsTheGuestsNameAndAValidPhone() {
		Activity write = nightOrderForm("13900000267");
		TextView name = (TextView) write.findViewById(R.id.inputName), phone = (TextView) write.findViewById(R.id.inputPhone);
		// Each check fixes the earlier field before breaking the next one: empty name, then empty
		// phone, then a seven-digit phone.
		name.setText("");
		assertEquals("您没有输入姓名，请输入姓名！", refusal(write));
		name.setText("张三");
		phone.setText("");
		assertEquals("您没有输入手机号，请输入手机号！", refusal(write));
		phone.setText("1390000");
		assertEquals("您输入的手机号格式不正确！", refusal(write));
		// None of the refused submissions created an order.
		assertTrue(OrderRoutes.orders().isEmpty());
	}

	@Test
	public void bookingWantsALogInAndAMembersRealName() {
		Activity details = hotelPage(home(null));
		assertTrue(book(details) instanceof LoginRegistActivity);
		// This logs in a member without a real name. The following home(null) therefore keeps that
		// login and does not log out.
		AppRun.member("13900000268");
		details = hotelPage(home(null));
		// No screen opens; the real-name dialog is shown instead.
		assertNull(book(details));
		assertTrue(AppRun.texts(dialog().getWindow().getDecorView()).contains("为保证您的会员权益，请补全真实姓名"));
	}

	@Test
	public void theMembersOnlyRoomSendsAGuestToLogInAndAMemberWithoutARealNameToTheNameDialog() {
		final Activity login = book(hotelPage(home(null)), "会员专享房");
		assertTrue(login instanceof LoginRegistActivity);
		// The account is registered with a real name, so logging in through the form goes straight
		// on to the order form for the room that was tapped.
		State.register("13900000269", "abc123").name = "李四";
		((TextView) login.findViewById(R.id.login_account)).setText("13900000269");
		((TextView) login.findViewById(R.id.login_password)).setText("abc123");
		login.findViewById(R.id.login_btn).performClick();
		AppRun.waitFor(() -> login.isFinishing());
		Activity write = AppRun.follow(login);
		assertEquals("会员专享房", ((TextView) write.findViewById(R.id.hoteltype_text)).getText().toString());
		AppRun.member("13900000270");
		assertNull(book(hotelPage(home(null)), "会员专享房"));
		assertTrue(AppRun.texts(dialog().getWindow().getDecorView()).contains("为保证您的会员权益，请补全真实姓名"));
	}

	@Test
	public void the998RoomIsOneNightFromTomorrowWithinAWeekAndOneRoomOnly() {
		Activity details = hotelPage(home("13900000271"));
		// Check-in today (0 days ahead) is refused.
		assertEquals("998特惠房不能预订当天房间！", refused998(details, 0, 1));
		// Two nights is refused.
		assertEquals("998特惠只能预订1天", refused998(details, 1, 2));
		// A start 9 days ahead is past the seven-day limit.
		assertEquals("998特惠只能选择7天内的日期", refused998(details, 9, 1));
		// One day ahead for one night is the stay that passes every check.
		stay(1, 1);
		Activity write = book(details, "998特惠房");
		assertTrue(write instanceof OrderWriteActivity);
		// The room-count buttons are hidden, so the count stays at one.
		assertEquals(Arrays.asList(View.INVISIBLE, View.INVISIBLE), Arrays.asList(
				write.findViewById(R.id.plusBtn).getVisibility(), write.findViewById(R.id.reduceBtn).getVisibility()));
		assertTrue(((TextView) write.findViewById(R.id.time)).getText().toString().endsWith("入住  共1晚"));
	}

	// ---- the way there ----

	/** The home tab with the location granted, for a member whose card bears a real name (none: logged out). */
	private static Activity home(String phone) {
		// A null phone skips the login but leaves any member who is already logged in.
		if (phone != null) {
			AppRun.member(phone, "张三");
		}
		// The permissions are granted before the activity is launched, so they are already in
		// place when it starts.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE);
		return AppRun.launch(IndexActivity.class, null);
	}

	/** Home, the nearest hotel's card, its first room, book, submit the form as filled: the pay screen. */
	private static Activity bookStandardRoom(String phone) {
		// Without a voucher the standard room form shows 399.
		return order(book(hotelPage(home(phone))), "￥399");
	}

	/** Submits the standard-room form once it shows the price: the pay screen. */
	private static Activity order(final Activity write, String price) {
		// Submission waits until the total has loaded into the totalPrice view.
		AppRun.waitFor(() -> AppRun.texts(write.findViewById(R.id.totalPrice)).contains(price));
		write.findViewById(R.id.submitBtn).performClick();
		AppRun.waitFor(() -> write.isFinishing());
		Activity pay = AppRun.follow(write);
		// Standard-room orders land on CreateOrderSucceedActivity, which the tests use as the pay
		// screen.
		assertTrue(pay instanceof CreateOrderSucceedActivity);
		return pay;
	}

	/** The page of the hotel on the home tab's nearby card, with its rooms. */
	private static Activity hotelPage(final Activity index) {
		// The nearby card is filled asynchronously; tapping before the hotel name appears would
		// open nothing useful.
		AppRun.waitFor(() -> AppRun.texts(index.findViewById(R.id.hotelnameone)).contains("静安寺店"));
		index.findViewById(R.id.nbhlayone).performClick();
		final Activity details = AppRun.follow(index);
		AppRun.waitFor(() -> rooms(details).getAdapter() instanceof HotelDetailsListAdapter);
		return details;
	}

	/** Taps the first room and its book button; the screen that opens, or null. */
	private static Activity book(Activity details) {
		// Tapping row 0 opens a dialog with its own book button, unlike the direct row buttons
		// used by book(details, type).
		rooms(details).performItemClick(null, 0, 0);
		// Until that dialog exists, dialog() returns an empty Dialog whose lookup gives null, so
		// the wait keeps polling.
		AppRun.waitFor(() -> dialog().findViewById(R.id.bookBtn) != null);
		dialog().findViewById(R.id.bookBtn).performClick();
		AppRun.settle();
		// The peek does not consume the started intent, so follow can still take it. Null means
		// the app showed a dialog instead of a new screen.
		return shadowOf(details).peekNextStartedActivity() == null ? null : AppRun.follow(details);
	}

	/** Taps the book button on the row of a room type; the screen that opens, or null. */
	private static Activity book(Activity details, String type) {
		ListView rooms = rooms(details);
		for (int i = 0; i < rooms.getAdapter().getCount(); i++) {
			View row = rooms.getAdapter().getView(i, null, rooms);
			// The row's texts are matched by substring on the list's toString, so the type only
			// has to appear inside one of the texts.
			if (AppRun.texts(row).toString().contains(type)) {
				row.findViewById(R.id.bookBtn).performClick();
				AppRun.settle();
				return shadowOf(details).peekNextStartedActivity() == null ? null : AppRun.follow(details);
			}
		}
		// Reached only when no row mentions the type.
		throw new AssertionError("no room " + type);
	}

	/** The stay as the calendar leaves it: check-in some days from today, for some nights. */
	private static void stay(int from, int nights) {
		// The check-in date is written in ISO form with '-' swapped for '/', which gives
		// yyyy/MM/dd.
		Constans.CHECKINTIME = LocalDate.now().plusDays(from).toString().replace('-', '/');
		Constans.CHECKOUTDAYS_ITEM = String.valueOf(nights);
	}

	/** Books the 998 room for a stay it refuses; the message shown. */
	private static String refused998(Activity details, int from, int nights) {
		stay(from, nights);
		// The booking must not open a screen; the reason is then read from the latest dialog.
		assertNull(book(details, "998特惠房"));
		return ((TextView) dialog().findViewById(R.id.dialog_msg)).getText().toString();
	}

	/** Home, all services, early-morning rooms, search, the first hotel, its first room: the order form, priced. */
	private static Activity nightOrderForm(String phone) {
		final Activity index = home(phone);
		index.findViewById(R.id.sev_all).performClick();
		Activity more = AppRun.follow(index);
		// Early-morning rooms are reached through the all-services page, not straight from home.
		more.findViewById(R.id.img_lcf).performClick();
		Activity select = AppRun.follow(more);
		select.findViewById(R.id.hotelsurebtn).performClick();
		final Activity list = AppRun.follow(select);
		final ListView hotels = (ListView) list.findViewById(R.id.lgreenlistView);
		AppRun.waitFor(() -> hotels.getAdapter() != null && hotels.getAdapter().getCount() > 0);
		hotels.performItemClick(null, 0, 0);
		final Activity details = AppRun.follow(list);
		// The popup list is accepted only once it carries the early-morning adapter.
		AppRun.waitFor(() -> rooms(details).getAdapter() instanceof NightHotelDetailListAdapter);
		ListView rooms = rooms(details);
		rooms.getAdapter().getView(0, null, rooms).findViewById(R.id.bookBtn).performClick();
		final Activity write = AppRun.follow(details);
		AppRun.waitFor(() -> AppRun.texts(write.getWindow().getDecorView()).contains("￥199"));
		return write;
	}

	/** Submits an order form; the message its dialog shows. */
	private static String refusal(Activity write) {
		write.findViewById(R.id.submitBtn).performClick();
		// dialog_msg exists only in the app's message dialog; the empty fallback dialog has none.
		AppRun.waitFor(() -> dialog().findViewById(R.id.dialog_msg) != null);
		return ((TextView) dialog().findViewById(R.id.dialog_msg)).getText().toString();
	}

	/** The hotel's room list, on the page that slides up over its photos. */
	private static ListView rooms(Activity details) {
		PopupWindow shown = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// A popup that belongs to another activity is ignored by the context check below.
		View page = shown == null ? null : shown.getContentView();
		// Falling back to a new empty ListView lets callers read getAdapter() safely; it is null
		// until the real list is showing.
		return page != null && page.getContext() == details ? (ListView) page.findViewById(R.id.listView) : new ListView(details);
	}

	private static Dialog dialog() {
		Dialog d = ShadowDialog.getLatestDialog();
		// The fallback dialog has no content views, so callers can chain lookups without a null
		// check.
		return d != null ? d : new Dialog(RuntimeEnvironment.getApplication());
	}

	private static OrderRoutes.Order last() {
		// This throws IndexOutOfBoundsException when no order exists yet.
		return OrderRoutes.orders().get(OrderRoutes.orders().size() - 1);
	}

	@Test
	public void theEarlyMorningFormSendsTheSmsCodeAskedFor() {
		final Activity write = nightOrderForm("13900000272");
		((TextView) write.findViewById(R.id.registSms_input)).setText("1234");
		write.findViewById(R.id.registSms_get_phone).performClick();
		AppRun.waitFor(() -> "获取验证码成功".equals(ShadowToast.getTextOfLatestToast()));
		// The request that is checked carries the member's phone, the same number used to log in.
		assertEquals("13900000272", AppRun.backend().last("Member/SendValidateCode").get("phone"));
	}
}
