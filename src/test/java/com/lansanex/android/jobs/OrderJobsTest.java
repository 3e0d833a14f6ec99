/*
 * Covers order flows from the home screen. These are my orders with cancel and delete, a
 * non-member's look-up by SMS code, and meeting-room orders. They also include extending and
 * paying for a stay, room-service calls, check-out with and without an open bill, choosing a room
 * near the hotel, self check-in and signed check-out. Bookings and meeting reservations are made
 * by posting form fields, each value passed through DesEncrypt.encrypt, to the backend's URL
 * through post and form. OrderRoutes helpers then mark them paid or checked in, and the tests
 * drive the UI and assert on screen texts and OrderRoutes records. nextStay is shared so every
 * booking gets nights of its own. Payment switches, the room-service flag and location properties
 * are restored in finally blocks.
 */
package com.lansanex.android.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import com.lansanex.android.AppRun;
import com.lansanex.android.R;
import com.lansanex.android.activity.AddCommentActivity;
import com.lansanex.android.activity.AutoCheckInOneActivity;
import com.lansanex.android.activity.ChooseRoomActivity;
import com.lansanex.android.activity.GiveAwaySuccessAcctivity;
import com.lansanex.android.activity.IndexActivity;
import com.lansanex.android.activity.OpenToSigntureActivity;
import com.lansanex.android.activity.SendGoodsActivity;
import com.lansanex.android.common.DesEncrypt;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.OrderRoutes;
import backend.State;

/** Section D of the jobs: my orders and the in-stay services, from the home screen against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {

	@BeforeClass
	public static void server() {
		// Starts the backend once for the whole class.
		AppRun.backend();
	}

	/** The user has let the app locate the phone, read its state and make calls, as the app asks. */
	@Before
	public void permissions() {
		// CALL_PHONE is needed when an order's hotel is called.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE);
	}

	@Test
	public void myOrdersListTheBookedOrderWhichCanBeCancelledAndThenDeleted() {
		State.Member m = AppRun.member("13900002701");
		String id = book(m, m.phone);
		IndexActivity index = AppRun.launch(IndexActivity.class, new Intent());
		// The second home button is the orders tab.
		index.findViewById(R.id.index_btn_two).performClick();
		ListView list = (ListView) index.findViewById(R.id.greenlistView);
		// The booked hotel's name shows once the current orders have loaded.
		AppRun.waitFor(() -> AppRun.texts(list).contains("浦东机场店"));
		list.performItemClick(list.getChildAt(0), 0, 0);
		Activity detail = AppRun.follow(index);
		AppRun.waitFor(() -> texts(detail).contains(OrderRoutes.UNPAID));
		detail.findViewById(R.id.cancelorderBtn).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		// Waits until the backend has the order cancelled and the result dialog with its OK button
		// is up.
		AppRun.waitFor(() -> OrderRoutes.CANCELLED.equals(OrderRoutes.order(id).state)
				&& ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok) != null);
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
		// Closing the result dialog returns to the home screen.
		IndexActivity back = (IndexActivity) AppRun.follow(detail);
		back.findViewById(R.id.alllay).performClick();
		Activity all = AppRun.follow(back);
		ListView orders = (ListView) all.findViewById(R.id.greenlistView);
		AppRun.waitFor(() -> AppRun.texts(orders).contains(OrderRoutes.CANCELLED));
		// The long-click listener is called directly with the first row, which opens the delete
		// confirmation.
		orders.getOnItemLongClickListener().onItemLongClick(orders, orders.getChildAt(0), 0, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		AppRun.waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
		// The order is only flagged as deleted and stays in OrderRoutes.
		assertTrue(OrderRoutes.order(id).deleted);
	}

	@Test
	public void callTheHotelTakeATaxiAndSeeTheInvoiceOfAnOrder() {
		State.Member m = AppRun.member("13900002716");
		// Advances nextStay inline, as book(m, phone) would, and appends the invoice fields to the
		// order form.
		book(m, m.phone, nextStay += 3, "InvoiceType", "普通发票", "Name", "上海明远科技有限公司");
		Activity detail = detail();
		detail.findViewById(R.id.hotelcall).performClick();
		assertTrue(dialogSays("请选择拨打的电话"));
		ListView phones = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.timelist);
		// Picks the second number offered in the dialog.
		phones.performItemClick(null, 1, 1);
		assertEquals("tel:02150000001", shadowOf(detail).getNextStartedActivity().getDataString());
		detail.findViewById(R.id.kuaiditaxi).performClick();
		assertEquals("滴滴出行暂不可用", ShadowToast.getTextOfLatestToast());
		detail.findViewById(R.id.invoicebtn).performClick();
		Activity invoice = AppRun.follow(detail);
		// The invoice screen shows the type and title sent with the booking.
		assertTrue(texts(invoice).contains("增值税普通发票"));
		assertTrue(texts(invoice).contains("上海明远科技有限公司"));
	}

	@Test
	public void aNonMemberLooksUpThePhonesOrdersWithAnSmsCode() {
		String phone = "13900002702";
		// Two orders for the same phone; the second is cancelled at once, so one stays current and
		// one goes to history.
		String id = book(null, phone);
		// Sent with no member, so the osversion header is empty and only orderId and phone
		// identify the order.
		post("AbUser/cancelOrder", null, "orderId", book(null, phone), "phone", phone);
		Activity search = unmemberSearch();
		type(search, R.id.unmember_phonenum_phone, phone);
		search.findViewById(R.id.unmember_getidentifycode_btn).performClick();
		AppRun.waitFor(() -> "获取验证码成功".equals(ShadowToast.getTextOfLatestToast()));
		// The code sent to the phone is read back from State, where the backend keeps it.
		type(search, R.id.unmember_identifycode_phone, State.lastSmsCode(phone));
		search.findViewById(R.id.unmember_submit_phone).performClick();
		// The look-up screen finishes itself after starting the order list.
		AppRun.waitFor(() -> search.isFinishing());
		Activity list = AppRun.follow(search);
		AppRun.waitFor(() -> texts(list).contains("浦东机场店") && texts(list).contains(OrderRoutes.UNPAID));
		// The list request the backend recorded last carried the phone that was typed.
		assertEquals(phone, AppRun.backend().last("NonMemberOrder/getNonMemberOrderList_v400").get("phone"));
		assertEquals(phone, OrderRoutes.order(id).phone);
		list.findViewById(R.id.historyOrderBtn).performClick();
		// The history button swaps in the cancelled order and drops the unpaid one.
		AppRun.waitFor(() -> texts(list).contains(OrderRoutes.CANCELLED) && !texts(list).contains(OrderRoutes.UNPAID));
	}

	@Test
	public void theNonMemberLookUpChecksThePhoneAndTheCode() {
		Activity search = unmemberSearch();
		// Checks run in order: empty phone, a phone that fails the format check (seven digits
		// here), then a missing code.
		search.findViewById(R.id.unmember_submit_phone).performClick();
		assertTrue(dialogSays("手机不能为空"));
		type(search, R.id.unmember_phonenum_phone, "1390000");
		search.findViewById(R.id.unmember_submit_phone).performClick();
		assertTrue(dialogSays("抱歉，您输入的手机号码有误，请重新输入"));
		type(search, R.id.unmember_phonenum_phone, "13900002703");
		search.findViewById(R.id.unmember_submit_phone).performClick();
		assertTrue(dialogSays("验证码不能为空"));
	}

	@Test
	public void myMeetingRoomOrderCanBeViewedAndCancelled() {
		State.Member m = AppRun.member("13900002711");
		// A reservation two days ahead, which can still be cancelled.
		String id = meeting(m, 2);
		Activity detail = meetingDetail();
		assertTrue(texts(detail).contains("南京厅"));
		assertTrue(texts(detail).contains("¥72"));
		// An unpaid meeting order still offers payment.
		assertEquals(View.VISIBLE, detail.findViewById(R.id.payBtn).getVisibility());
		detail.findViewById(R.id.cancelorderBtn).performClick();
		AppRun.waitFor(() -> dialogSays("确认取消订单？"));
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		// A successful cancel closes the detail screen.
		AppRun.waitFor(() -> detail.isFinishing());
		assertEquals("订单已取消", ShadowToast.getTextOfLatestToast());
		// The last meeting record in OrderRoutes is the one reserved above.
		assertEquals(OrderRoutes.CANCELLED, OrderRoutes.meetings().get(OrderRoutes.meetings().size() - 1).state);
		assertEquals(id, OrderRoutes.meetings().get(OrderRoutes.meetings().size() - 1).id);
		IndexActivity index = AppRun.launch(IndexActivity.class, new Intent());
		index.findViewById(R.id.index_btn_four).performClick();
		AppRun.settle();
		index.findViewById(R.id.roomorder).performClick();
		Activity orders = AppRun.follow(index);
		// The cancelled order shows among the history orders.
		orders.findViewById(R.id.historyOrderBtn).performClick();
		AppRun.waitFor(() -> texts(orders).contains(OrderRoutes.CANCELLED));
	}

	@Test
	public void aMeetingOfTodayCanNoLongerBeCancelled() {
		State.Member m = AppRun.member("13900002712");
		// A reservation for today, which the detail screen refuses to cancel.
		meeting(m, 0);
		Activity detail = meetingDetail();
		detail.findViewById(R.id.cancelorderBtn).performClick();
		AppRun.waitFor(() -> dialogSays("该订单不可以取消！"));
		// The refusal leaves the order unpaid on the backend.
		assertEquals(OrderRoutes.UNPAID, OrderRoutes.meetings().get(OrderRoutes.meetings().size() - 1).state);
	}

	@Test
	public void extendAStayFromTheOrdersTabAndPayForIt() throws Exception {
		State.Member m = AppRun.member("13900002704");
		String id = staying(m, true);
		IndexActivity index = orders();
		ListView list = (ListView) index.findViewById(R.id.greenlistView);
		// The row's addcomment button opens the list of the order's rooms for extending the stay.
		list.getChildAt(0).findViewById(R.id.addcomment).performClick();
		Activity rooms = AppRun.follow(index);
		ListView roomList = (ListView) rooms.findViewById(R.id.continuelist);
		AppRun.waitFor(() -> roomList.getChildCount() > 0);
		View service = roomList.getChildAt(0).findViewById(R.id.roomservice);
		assertEquals(View.VISIBLE, service.getVisibility());
		service.performClick();
		Activity goods = AppRun.follow(rooms);
		assertTrue(goods instanceof SendGoodsActivity);
		// The room number reaches room service encrypted; decrypted it is the room given at
		// check-in in staying.
		assertEquals("801", DesEncrypt.decrypt(goods.getIntent().getStringExtra("roomNo")));
		roomList.getChildAt(0).findViewById(R.id.continueBtn).performClick();
		ListView days = (ListView) popup().findViewById(R.id.dayslist);
		// Position 1 of the days list is read as two extra days: the pay page then shows 2天 and
		// ￥398.
		days.performItemClick(null, 1, 1);
		AppRun.waitFor(() -> shadowOf(rooms).peekNextStartedActivity() != null);
		Activity pay = AppRun.follow(rooms);
		assertTrue(texts(pay).contains("￥398") && texts(pay).contains("2天"));
		// Makes PayTask report a paid result, and is switched back off in finally so later tests
		// see failures.
		PayTask.setPaidForTest(true);
		try {
			pay.findViewById(R.id.alipay).performClick();
			AppRun.waitFor(() -> OrderRoutes.PAID.equals(OrderRoutes.order(id).extensions.get(0).state));
		} finally {
			PayTask.setPaidForTest(false);
		}
		// Three booked nights plus two extended make the leave date the check-in date plus five
		// days.
		assertEquals(LocalDate.parse(OrderRoutes.order(id).checkin).plusDays(5).toString(), OrderRoutes.order(id).leave);
	}

	@Test
	public void onlyARoomCheckedInCanBeExtended() {
		State.Member m = AppRun.member("13900002717");
		// The extra pair asks for two rooms; only the first is checked in below.
		String id = book(m, m.phone, nextStay += 3, "roomCount", "2");
		OrderRoutes.markPaid(id);
		OrderRoutes.checkIn(id + "-1", "801");
		IndexActivity index = orders();
		((ListView) index.findViewById(R.id.greenlistView)).getChildAt(0).findViewById(R.id.addcomment).performClick();
		Activity rooms = AppRun.follow(index);
		ListView roomList = (ListView) rooms.findViewById(R.id.continuelist);
		AppRun.waitFor(() -> roomList.getChildCount() == 2);
		// The second row is the room not checked in, so extending it is refused.
		roomList.getChildAt(1).findViewById(R.id.continueBtn).performClick();
		assertEquals("只有入驻中的订单才可以续住", ShadowToast.getTextOfLatestToast());
	}

	/** A staying member opens room service from the orders tab and taps the call button of its first item (矿泉水). */
	private Activity callWaterFromRoomService(String phone) {
		State.Member m = AppRun.member(phone);
		staying(m, true);
		IndexActivity index = orders();
		((ListView) index.findViewById(R.id.greenlistView)).getChildAt(0).findViewById(R.id.roomservice).performClick();
		AppRun.waitFor(() -> shadowOf(index).peekNextStartedActivity() != null);
		Activity goods = AppRun.follow(index);
		ListView items = (ListView) goods.findViewById(R.id.servicelist);
		AppRun.waitFor(() -> texts(items).contains("矿泉水"));
		items.getChildAt(0).findViewById(R.id.callone).performClick();
		return goods;
	}

	@Test
	public void callRoomServiceAndCancelTheCallInItsHistory() {
		Activity goods = callWaterFromRoomService("13900002705");
		View call = popup();
		// The quantity starts at 1 and can't go lower, so reduce only shows a toast; plus then
		// makes it 2.
		call.findViewById(R.id.reduceBtn).performClick();
		assertEquals("数量至少为1", ShadowToast.getTextOfLatestToast());
		call.findViewById(R.id.plusBtn).performClick();
		call.findViewById(R.id.sure).performClick();
		// The success message is shown in a custom toast view, so its texts are read from that
		// view.
		AppRun.waitFor(() -> ShadowToast.getLatestToast().getView() != null);
		assertTrue(texts(ShadowToast.getLatestToast().getView()).contains("呼叫成功"));
		OrderRoutes.Service s = OrderRoutes.services().get(OrderRoutes.services().size() - 1);
		assertEquals("矿泉水", s.title);
		assertEquals(2, s.count);
		goods.findViewById(R.id.servicehistory).performClick();
		Activity history = AppRun.follow(goods);
		ListView calls = (ListView) history.findViewById(R.id.calllist);
		// History rows join the item and the count, as in 矿泉水X2 for two.
		AppRun.waitFor(() -> texts(calls).contains("矿泉水X2"));
		calls.getChildAt(0).findViewById(R.id.sure).performClick();
		AppRun.waitFor(() -> texts(calls).contains("已取消"));
		// Cancelling in the history marks the same Service record with state "C".
		assertEquals("C", s.state);
	}

	@Test
	public void roomServiceSendsTheQuantityTypedIn() {
		callWaterFromRoomService("13900002718");
		View call = popup();
		((TextView) call.findViewById(R.id.number)).setText("3");
		call.findViewById(R.id.sure).performClick();
		AppRun.waitFor(() -> ShadowToast.getLatestToast().getView() != null);
		OrderRoutes.Service s = OrderRoutes.services().get(OrderRoutes.services().size() - 1);
		assertEquals("矿泉水", s.title);
		// A quantity typed into the number field is sent as is.
		assertEquals(3, s.count);
	}

	@Test
	public void aHotelWaitingForMyCommentOpensItsCommentFormAndNoOrder() {
		State.Member m = AppRun.member("13900002719");
		State.stay(m.userId, "H1002", true);
		IndexActivity index = AppRun.launch(IndexActivity.class, new Intent());
		index.findViewById(R.id.index_btn_two).performClick();
		AppRun.settle();
		// The pending-comment entry lists hotels waiting for the member's comment.
		index.findViewById(R.id.pendcommentlay).performClick();
		Activity orders = AppRun.follow(index);
		ListView list = (ListView) orders.findViewById(R.id.greenlistView);
		AppRun.waitFor(() -> texts(list).contains("静安寺店"));
		list.performItemClick(list.getChildAt(0), 0, 0);
		AppRun.settle();
		// Tapping the row itself opens no order.
		assertNull(shadowOf(orders).peekNextStartedActivity());
		list.getChildAt(0).findViewById(R.id.mycommentbtn).performClick();
		assertTrue(AppRun.follow(orders) instanceof AddCommentActivity);
	}

	@Test
	public void withRoomServiceClosedAStayingOrderOffersCheckOutButNoRoomService() {
		State.Member m = AppRun.member("13900002751");
		staying(m, true);
		// Static switch read by the backend; reset to "true" in finally so other tests keep room
		// service.
		OrderRoutes.serviceOrderIsOpen = "false";
		try {
			View row = ((ListView) orders().findViewById(R.id.greenlistView)).getChildAt(0);
			// Check-out stays visible while the room-service button is gone.
			assertEquals(Arrays.asList(View.VISIBLE, View.GONE), Arrays.asList(
					row.findViewById(R.id.quitroom).getVisibility(), row.findViewById(R.id.roomservice).getVisibility()));
		} finally {
			OrderRoutes.serviceOrderIsOpen = "true";
		}
	}

	@Test
	public void checkOutOfASettledRoomFromTheOrdersTab() {
		State.Member m = AppRun.member("13900002706");
		String id = staying(m, true);
		// Paid and checked in, so the check-out screen goes straight to leaving.
		Activity giveWay = checkOut();
		giveWay.findViewById(R.id.giveawaybtn).performClick();
		AppRun.waitFor(() -> shadowOf(giveWay).peekNextStartedActivity() != null);
		assertTrue(AppRun.follow(giveWay) instanceof GiveAwaySuccessAcctivity);
		// Completing check-out moves the order to the left state.
		assertEquals(OrderRoutes.LEFT, OrderRoutes.order(id).state);
	}

	@Test
	public void aRoomWithAnOpenBillChecksOutOnlyOnceItIsPaid() {
		State.Member m = AppRun.member("13900002707");
		String id = staying(m, false);
		Activity giveWay = checkOut();
		// With an open bill the check-out screen offers an application instead of a confirmation.
		assertTrue(texts(giveWay).contains("申请退房"));
		giveWay.findViewById(R.id.giveawaybtn).performClick();
		View pay = popup();
		// The open bill is the unpaid three nights, shown with one decimal.
		assertEquals("确认支付￥597.0", ((TextView) pay.findViewById(R.id.moneynum)).getText().toString());
		pay.findViewById(R.id.alipay).performClick();
		// Clicking the amount pays with the chosen method; PayTask has not been set to pay, so it
		// fails.
		pay.findViewById(R.id.moneynum).performClick();
		AppRun.waitFor(() -> "订单支付失败".equals(ShadowToast.getTextOfLatestToast()));
		// A failed payment leaves the guest checked in.
		assertEquals(OrderRoutes.STAYING, OrderRoutes.order(id).state);
		pay.findViewById(R.id.weixinpay).performClick();
		// Makes the WeChat payment report success, switched off again in finally.
		WXAPIFactory.setPaidForTest(true);
		try {
			pay.findViewById(R.id.moneynum).performClick();
			AppRun.waitFor(() -> shadowOf(giveWay).peekNextStartedActivity() != null);
		} finally {
			WXAPIFactory.setPaidForTest(false);
		}
		// Follows the first screen started after payment; the success screen is the one started
		// after that.
		AppRun.follow(giveWay);
		AppRun.waitFor(() -> shadowOf(giveWay).peekNextStartedActivity() != null);
		assertTrue(AppRun.follow(giveWay) instanceof GiveAwaySuccessAcctivity);
		assertEquals(OrderRoutes.LEFT, OrderRoutes.order(id).state);
	}

	@Test
	public void chooseMyRoomFromTheOrderNearTheHotelOnly() {
		State.Member m = AppRun.member("13900002708");
		String id = book(m, m.phone);
		OrderRoutes.markPaid(id);
		try {
			// First coordinates are ones where choosing a room is refused; the second ones let it
			// go through.
			place("39.9087", "116.4605");
			Activity detail = detail();
			AppRun.settle();
			detail.findViewById(R.id.choserommlay).performClick();
			AppRun.waitFor(() -> "请您去预订酒店选房".equals(ShadowToast.getTextOfLatestToast()));
			place("31.1443", "121.8083");
			detail = detail();
			AppRun.settle();
			detail.findViewById(R.id.choserommlay).performClick();
			// detail is reassigned above, so the lambda needs this effectively final copy.
			Activity from = detail;
			AppRun.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
			Activity choose = AppRun.follow(detail);
			assertTrue(choose instanceof ChooseRoomActivity);
			assertEquals(id, choose.getIntent().getStringExtra("orderId"));
		} finally {
			// Cleared in finally so later tests don't run at these coordinates.
			System.clearProperty("stub.location.lat");
			System.clearProperty("stub.location.lng");
		}
	}

	/** Nothing in the app starts self check-in but the unused OrderListAdapter: it opens as that adapter opens it. */
	@Test
	public void checkInMyselfOnTheDayOfArrival() throws Exception {
		State.Member m = AppRun.member("13900002713");
		// from 0 makes arrival today, the day self check-in is offered.
		String id = book(m, m.phone, 0);
		OrderRoutes.markPaid(id);
		// Launched directly with the order id encrypted, as the screen reads it.
		Activity rooms = AppRun.launch(AutoCheckInOneActivity.class, new Intent().putExtra("orderId",
				DesEncrypt.encrypt(id)).putExtra("phone", m.phone));
		// Waits for the order's room listed as not checked in.
		AppRun.waitFor(() -> texts(rooms).contains("未入住"));
		rooms.findViewById(R.id.item1).performClick();
		Activity form = AppRun.follow(rooms);
		type(form, R.id.checkin_name, "王明");
		type(form, R.id.checkin_cardnum, "110101199001011234");
		type(form, R.id.checkin_phone, m.phone);
		form.findViewById(R.id.checkin_submit).performClick();
		AppRun.waitFor(() -> "入住办理成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(OrderRoutes.STAYING, OrderRoutes.order(id).state);
		// The ID number typed is stored on the order's first room, id plus "-1".
		assertEquals("110101199001011234", OrderRoutes.room(id + "-1").idNo);
	}

	/** Nothing in the app starts the signed check-out but the unused OrderListAdapter: it opens as that adapter does. */
	@Test
	public void signTheBillToCheckOut() throws Exception {
		State.Member m = AppRun.member("13900002714");
		String id = staying(m, true);
		Activity bills = bills(id);
		((ListView) bills.findViewById(R.id.listView)).performItemClick(null, 0, 0);
		Activity bill = AppRun.follow(bills);
		bill.findViewById(R.id.surequit).performClick();
		// Confirming without a signature is refused.
		assertEquals("请您先签名", ShadowToast.getTextOfLatestToast());
		bill.findViewById(R.id.tosignbtn).performClick();
		Dialog pad = ShadowDialog.getLatestDialog();
		AppRun.settle();
		// Accepting an empty pad is refused too.
		pad.findViewById(R.id.tablet_ok).performClick();
		assertEquals("请先签名", ShadowToast.getTextOfLatestToast());
		// The drawing surface is the first child of the pad's tablet view.
		View paper = ((ViewGroup) pad.findViewById(R.id.tablet_view)).getChildAt(0);
		// Down, move and up draw one stroke from (10,10) to (60,40), enough to count as a
		// signature.
		paper.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		paper.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 60, 40, 0));
		paper.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 60, 40, 0));
		pad.findViewById(R.id.tablet_ok).performClick();
		bill.findViewById(R.id.surequit).performClick();
		AppRun.waitFor(() -> dialogSays("保存成功"));
		// The saved signature reaches the room's record.
		assertTrue(OrderRoutes.room(id + "-1").signature.length() > 0);
	}

	@Test
	public void aRoomNotYetCheckedInHasNoBillToSign() throws Exception {
		State.Member m = AppRun.member("13900002715");
		String id = book(m, m.phone);
		OrderRoutes.markPaid(id);
		Activity bills = bills(id);
		((ListView) bills.findViewById(R.id.listView)).performItemClick(null, 0, 0);
		assertEquals("该房间还未办理入住", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theTripTabShowsTheStayAndItsRoomServices() throws Exception {
		State.Member m = AppRun.member("13900002710");
		String id = staying(m, true);
		IndexActivity index = AppRun.launch(IndexActivity.class, new Intent());
		// The fifth home button is the trip tab.
		index.findViewById(R.id.index_btn_five).performClick();
		AppRun.waitFor(() -> texts(index).contains("浦东机场店") && texts(index).contains("已入住"));
		// Shows the three nights' total as paid.
		assertTrue(texts(index).contains("￥597 已支付"));
		index.findViewById(R.id.roomservicebtn).performClick();
		AppRun.waitFor(() -> shadowOf(index).peekNextStartedActivity() != null);
		Activity goods = AppRun.follow(index);
		assertTrue(goods instanceof SendGoodsActivity);
		// The trip tab passes the room's order id, the order id plus "-1", encrypted.
		assertEquals(id + "-1", DesEncrypt.decrypt(goods.getIntent().getStringExtra("hotelOrderId")));
	}

	/** The member's last meeting-room order, opened from the Me tab. */
	private static Activity meetingDetail() {
		IndexActivity index = AppRun.launch(IndexActivity.class, new Intent());
		// Me tab, then its meeting-room orders entry.
		index.findViewById(R.id.index_btn_four).performClick();
		AppRun.settle();
		index.findViewById(R.id.roomorder).performClick();
		Activity orders = AppRun.follow(index);
		ListView list = (ListView) orders.findViewById(R.id.listView);
		AppRun.waitFor(() -> list.getChildCount() > 0);
		list.getChildAt(0).findViewById(R.id.orderdetail).performClick();
		Activity detail = AppRun.follow(orders);
		// Waits for the unpaid state, which each meeting here starts in.
		AppRun.waitFor(() -> texts(detail).contains(OrderRoutes.UNPAID));
		return detail;
	}

	/** Reserves 南京厅 of 静安寺店 from 18:00 to 20:00 some days from today, as the meeting-room form sends it. */
	private static String meeting(State.Member m, int inDays) {
		// LocalDate prints yyyy-MM-dd, and its dashes become slashes before the times are
		// appended.
		String day = LocalDate.now().plusDays(inDays).toString().replace('-', '/');
		Map<?, ?> reply = post("MeetRoom/InsertMeetRoomReservation", m, "memberID", m.userId, "hotelCode", "H1002",
				"mrNo", "MR2", "arriveTime", day + " 18:00", "departureTime", day + " 20:00", "memberName", "王明", "mobile",
				m.phone, "email", "", "guestRemark", "");
		// The reservation number comes back under responseData.
		return (String) ((Map<?, ?>) reply.get("responseData")).get("MrResvNo");
	}

	/** The bills of an order's rooms, opened with the extras OrderListAdapter hands on (still encrypted). */
	private static Activity bills(String id) throws Exception {
		// Extras are encrypted, as the bills screen decrypts them.
		Activity bills = AppRun.launch(OpenToSigntureActivity.class, new Intent().putExtra("orderId", DesEncrypt.encrypt(id))
				.putExtra("hotelId", DesEncrypt.encrypt("H1001")).putExtra("hotelName", DesEncrypt.encrypt("浦东机场店")));
		AppRun.waitFor(() -> ((ListView) bills.findViewById(R.id.listView)).getChildCount() > 0);
		return bills;
	}

	private static Activity unmemberSearch() {
		// Makes sure the backend is up before the home screen loads.
		AppRun.backend();
		IndexActivity index = AppRun.launch(IndexActivity.class, new Intent());
		index.findViewById(R.id.index_btn_two).performClick();
		index.findViewById(R.id.unmemberordersearch_layout).performClick();
		return AppRun.follow(index);
	}

	/** The home screen on the orders tab, its list of current orders shown. */
	private static IndexActivity orders() {
		IndexActivity index = AppRun.launch(IndexActivity.class, new Intent());
		index.findViewById(R.id.index_btn_two).performClick();
		ListView list = (ListView) index.findViewById(R.id.greenlistView);
		// At least one current order row must be drawn before callers click it.
		AppRun.waitFor(() -> list.getChildCount() > 0);
		return index;
	}

	/** The first current order's details, opened from the orders tab. */
	private static Activity detail() {
		IndexActivity index = orders();
		ListView list = (ListView) index.findViewById(R.id.greenlistView);
		// Clicking the row itself, not one of its buttons, opens the details.
		list.performItemClick(list.getChildAt(0), 0, 0);
		Activity detail = AppRun.follow(index);
		AppRun.waitFor(() -> texts(detail).contains("浦东机场店"));
		return detail;
	}

	private static Activity checkOut() {
		IndexActivity index = orders();
		((ListView) index.findViewById(R.id.greenlistView)).getChildAt(0).findViewById(R.id.quitroom).performClick();
		AppRun.waitFor(() -> shadowOf(index).peekNextStartedActivity() != null);
		Activity giveWay = AppRun.follow(index);
		// Either title counts: 确认退房 with a settled bill, 申请退房 with an open one.
		AppRun.waitFor(() -> texts(giveWay).contains("确认退房") || texts(giveWay).contains("申请退房"));
		return giveWay;
	}

	/** A member's stay from tomorrow for three nights, checked in at the front desk, paid or not. */
	private static String staying(State.Member m, boolean paid) {
		String id = book(m, m.phone);
		if (paid) {
			// Left unpaid to give the room an open bill at check-out.
			OrderRoutes.markPaid(id);
		}
		// Checks in the order's first room, id plus "-1", into room 801.
		OrderRoutes.checkIn(id + "-1", "801");
		return id;
	}

	private static void place(String lat, String lng) {
		// System properties read as the phone's location while they are set.
		System.setProperty("stub.location.lat", lat);
		System.setProperty("stub.location.lng", lng);
	}

	private static View popup() {
		// The latest popup window's content, where calls, days and payments are chosen.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	private static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	/**
	 * Checks once without waiting, so it also works as a condition inside waitFor; it is false
	 * while no dialog is showing.
	 */
	private static boolean dialogSays(String text) {
		Dialog d = ShadowDialog.getLatestDialog();
		return d != null && d.isShowing() && AppRun.texts(d.getWindow().getDecorView()).contains(text);
	}

	private static List<String> texts(Activity a) {
		return AppRun.texts(a.getWindow().getDecorView());
	}

	private static List<String> texts(View v) {
		return AppRun.texts(v);
	}

	/** Each test's stay on nights of its own, so that the hotel doesn't fill up over the run. */
	private static int nextStay = 30;

	private static String book(State.Member m, String phone) {
		// Steps three days before each booking, so the first stay starts 33 days out and none
		// overlap.
		nextStay += 3;
		return book(m, phone, nextStay);
	}

	/**
	 * Books three nights from a day after today in a standard room of 浦东机场店 at the stand-in's booking path, as the
	 * order form sends it: a member by its log-in, anyone else with the SMS code sent to the phone.
	 */
	private static String book(State.Member m, String phone, int from, String... more) {
		// Members book with an empty code and version; only non-members fetch them.
		String code = "", version = "";
		if (m == null) {
			// Requests an SMS code for the phone and keeps the version the reply returns, both
			// sent with the order.
			version = (String) post("Member/SendValidateCode", null, "phone", phone, "sendType", "9", "NEType", "token",
					"NEResult", "watchman", "version", phone).get("version");
			code = State.lastSmsCode(phone);
		}
		// Flattened key, value pairs in the order form expects.
		List<String> kv = new ArrayList<String>(Arrays.asList("userId", m == null ? "" : m.userId, "hotelId", "H1001",
				"roomTypeId", "R1", "checkinTime", LocalDate.now().plusDays(from).toString(), "days", "3", "roomCount", "1",
				"checkinUserName", "王明", "checkinUserPhone", phone, "payType", "1", "isUseCoupons", "0", "validate", code,
				"version", version));
		// Extra pairs go after the defaults.
		kv.addAll(Arrays.asList(more));
		// A member's booking carries its token, and a non-member's carries none.
		Map<?, ?> reply = post("Hotel/createOrder_new", m, kv.toArray(new String[0]));
		return (String) ((Map<?, ?>) reply.get("responseData")).get("OrderId");
	}

	private static Map<?, ?> post(String path, State.Member m, String... kv) {
		try {
			// The path is appended to the backend's base URL.
			HttpURLConnection c = (HttpURLConnection) new URL(AppRun.backend().url() + path).openConnection();
			c.setDoOutput(true);
			// The member's token travels in the osversion header; non-members send it empty.
			c.setRequestProperty("osversion", m == null ? "" : m.token);
			c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			try (OutputStream out = c.getOutputStream()) {
				out.write(form(kv).getBytes("UTF-8"));
			}
			// Gson parses the JSON reply into a plain Map, so nested objects come back as Maps
			// too.
			return new com.google.gson.Gson().fromJson(new String(c.getInputStream().readAllBytes(), "UTF-8"), Map.class);
		} catch (Exception e) {
			// Any I/O or parse failure is rethrown unchecked so helpers can be used in tests
			// without checked exceptions.
			throw new IllegalStateException(e);
		}
	}

	private static String form(String... kv) {
		StringBuilder b = new StringBuilder();
		try {
			// Walks pairs two at a time; an odd count hits a missing value, which the catch below
			// turns into IllegalStateException.
			for (int i = 0; i < kv.length; i += 2) {
				// Keys stay plain while values are encrypted and then URL-encoded. For ("days",
				// "3") this gives days= followed by the encoded ciphertext of "3", and later pairs
				// are joined with &.
				b.append(b.length() > 0 ? "&" : "").append(kv[i]).append('=')
						.append(URLEncoder.encode(DesEncrypt.encrypt(kv[i + 1]), "UTF-8"));
			}
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		return b.toString();
	}
}
