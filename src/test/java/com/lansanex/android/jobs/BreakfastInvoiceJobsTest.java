/*
 * Drives the app's breakfast-ticket and invoice screens through Robolectric, from the home screen
 * or a directly launched activity, and checks both what the screens show and what the backend
 * routes recorded. Each test first signs in a member by phone number with AppRun.member, then taps
 * views and follows started activities through helpers such as breakfastPage, orderForm, scanner
 * and open. Results are read back from toasts, dialogs, view texts, the last request sent for a
 * given route, and the breakfast orders and wallet invoices kept by WalletRoutes. Payment outcomes
 * are forced by switching PayTask and WXAPIFactory into a paid mode around a single tap, and each
 * test switches it back in a finally block so later tests see unpaid behaviour again.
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
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.google.zxing.client.android.BaseCaptureActivity;
import com.lansanex.android.AppRun;
import com.lansanex.android.R;
import com.lansanex.android.activity.BreakfastActvity;
import com.lansanex.android.activity.BreakfastPaySucceedActivity;
import com.lansanex.android.activity.BreakfastSubmitActivity;
import com.lansanex.android.activity.GenerateQRCodeActivity;
import com.lansanex.android.activity.IndexActivity;
import com.lansanex.android.activity.InvoiceAddActivity;
import com.lansanex.android.activity.InvoiceInformationActivity;
import com.lansanex.android.activity.MorningTicketListActivity;
import com.lansanex.android.activity.ScanQRCodeActivity;
import com.lansanex.android.adapter.HotelDetailsListAdapter;

import java.time.LocalDate;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import backend.MemberRoutes;
import backend.State;
import backend.WalletRoutes;

/** Breakfast tickets and invoices (jobs E1-E3, I1-I3) from the home screen against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BreakfastInvoiceJobsTest {

	@Test
	public void buyTwoDaysOfBreakfastForTwoAtAHotelAndPayWithAlipay() {
		// Item 1 of the day-count dialog and one plus tap give the 4 tickets asserted at the end;
		// at the ¥25.00 price that breakfastPage waits for, 4 × 25 gives the ¥100.0 total.
		AppRun.member("13900002801");
		final Activity breakfast = breakfastPage();
		breakfast.findViewById(R.id.timeoutBtn).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		breakfast.findViewById(R.id.plusBtn).performClick();
		assertEquals("¥100.0", text(breakfast, R.id.breaktotalprice));
		breakfast.findViewById(R.id.breakorderbtn).performClick();
		final Activity submit = open(breakfast, "BreakfastSubmitActivity");
		assertTrue(submit instanceof BreakfastSubmitActivity);
		// The submit page shows the same ¥100.00 together with 10000 K coins, which is 100 coins
		// per yuan for this order.
		assertTrue(texts(submit).contains("¥100.00 （10000K币）"));
		// The paid flag is set only around the Alipay tap and cleared in finally, so a failed wait
		// cannot leave later tests paying automatically.
		PayTask.setPaidForTest(true);
		try {
			submit.findViewById(R.id.alipay).performClick();
			AppRun.waitFor(() -> submit.isFinishing());
		} finally {
			PayTask.setPaidForTest(false);
		}
		Activity paid = AppRun.follow(submit);
		assertTrue(paid instanceof BreakfastPaySucceedActivity);
		// The order number comes from the intent that opened the submit page, so it is the same
		// number the backend stored and the success page must show.
		String resvNo = submit.getIntent().getStringExtra("orderNo");
		assertTrue(texts(paid).contains(resvNo));
		WalletRoutes.Breakfast order = WalletRoutes.breakfast(resvNo);
		assertEquals(4, order.tickets.size());
		// The first booked day must be tomorrow, which is what the page picks by default when no
		// date is chosen.
		assertEquals(LocalDate.now().plusDays(1).toString(), order.days.get(0));
		assertEquals("H3001", order.hotelCode);
	}

	@Test
	public void threeDaysOfBreakfastForTwoPaidWithWeChat() {
		AppRun.member("13900002809");
		final Activity breakfast = breakfastPage();
		breakfast.findViewById(R.id.timeoutBtn).performClick();
		// Item 2 of the dialog with one plus tap gives 3 days × 2 people = 6 tickets.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		breakfast.findViewById(R.id.plusBtn).performClick();
		breakfast.findViewById(R.id.breakorderbtn).performClick();
		final Activity submit = open(breakfast, "BreakfastSubmitActivity");
		WXAPIFactory.setPaidForTest(true);
		try {
			submit.findViewById(R.id.weixinpay).performClick();
			// WeChat Pay does not close the submit page the way Alipay does; the test waits until
			// some activity has been started, follows it, and only then looks for the success
			// page.
			AppRun.waitFor(() -> shadowOf(submit).peekNextStartedActivity() != null);
		} finally {
			WXAPIFactory.setPaidForTest(false);
		}
		Activity wx = AppRun.follow(submit);
		Activity paid = open(wx, "BreakfastPaySucceedActivity");
		String resvNo = submit.getIntent().getStringExtra("orderNo");
		assertTrue(texts(paid).contains(resvNo));
		assertTrue(WalletRoutes.breakfast(resvNo).paid);
		assertEquals(6, WalletRoutes.breakfast(resvNo).tickets.size());
	}

	@Test
	public void unpaidBreakfastStaysUnpaidAndTooFewKCoinsAreRefused() {
		AppRun.member("13900002802");
		final Activity breakfast = breakfastPage();
		breakfast.findViewById(R.id.timeoutBtn).performClick();
		// Item 0 with no plus tap books the smallest order, and without the paid flag the Alipay
		// tap fails with the 订单支付失败 toast.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		breakfast.findViewById(R.id.breakorderbtn).performClick();
		final Activity submit = open(breakfast, "BreakfastSubmitActivity");
		submit.findViewById(R.id.alipay).performClick();
		AppRun.waitFor(() -> "订单支付失败".equals(ShadowToast.getTextOfLatestToast()));
		submit.findViewById(R.id.greencoinpay).performClick();
		// Paying with K coins asks for confirmation first, and the refusal arrives in a dialog,
		// not a toast, so dialogSays is polled.
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		AppRun.waitFor(() -> dialogSays("K币不足"));
		assertFalse(WalletRoutes.breakfast(submit.getIntent().getStringExtra("orderNo")).paid);
	}

	@Test
	public void theStartDayIsWithinNinetyDaysAndAtLeastOneTicketADay() {
		AppRun.member("13900002803");
		Activity breakfast = breakfastPage();
		// Tapping reduce at the starting count leaves it at 1, the minimum number of tickets per
		// day.
		breakfast.findViewById(R.id.reduceBtn).performClick();
		assertEquals("1", text(breakfast, R.id.middleText));
		breakfast.findViewById(R.id.timeBtn).performClick();
		Activity dates = AppRun.follow(breakfast);
		// Four forward month taps move the calendar far enough ahead that the chosen day falls
		// past the 90-day limit this test expects.
		for (int i = 0; i < 4; i++) {
			dates.findViewById(R.id.calendar_mouth_add).performClick();
		}
		AdapterView<?> grid = (AdapterView<?>) dates.findViewById(R.id.calendar_grid);
		// The calendar grid fills its children only after layout, so the looper is settled before
		// they are scanned.
		AppRun.settle();
		for (int i = 0; i < grid.getChildCount(); i++) {
			// The cell is found by the tag on its text view, and only the first cell whose tag
			// reads "1" is clicked.
			if ("1".equals(String.valueOf(grid.getChildAt(i).findViewById(R.id.calendar_item_txt).getTag()))) {
				grid.performItemClick(grid.getChildAt(i), i, i);
				break;
			}
		}
		dates.findViewById(R.id.calendar_comple).performClick();
		assertEquals("不能选择超过90天日期", ShadowToast.getTextOfLatestToast());
		// The date screen must stay open after the refusal, so nothing else in the flow has moved
		// past it.
		assertFalse(dates.isFinishing());
	}

	@Test
	public void viewTheTicketsShowOnesQrCodeAndCancelTheOrder() {
		State.Member m = AppRun.member("13900002804");
		// The order is created directly in WalletRoutes for 1 day and 2 people and then marked
		// paid, so its ticket list must show exactly 2 rows.
		String resvNo = WalletRoutes.addBreakfast(m.userId, "H3001", LocalDate.now().plusDays(1), 1, 2);
		WalletRoutes.markPaid(resvNo);
		// Each ticket is an array whose first element is its code; that code must later appear
		// both in the QR payload and on the QR screen.
		String ticket = WalletRoutes.breakfast(resvNo).tickets.get(0)[0];
		IndexActivity index = AppRun.launch(IndexActivity.class, new Intent());
		index.findViewById(R.id.index_btn_two).performClick();
		index.findViewById(R.id.breakfastlay).performClick();
		final Activity orders = open(index, "BreakfastOrderListActivity");
		final ListView rows = (ListView) orders.findViewById(R.id.listView);
		AppRun.waitFor(() -> rows.getChildCount() > 0 && AppRun.texts(rows).contains("订单号:" + resvNo));
		rows.getChildAt(0).findViewById(R.id.orderdetail).performClick();
		final Activity tickets = AppRun.follow(orders);
		assertTrue(tickets instanceof MorningTicketListActivity);
		final ListView list = (ListView) tickets.findViewById(R.id.listview);
		// Waiting for both the adapter count and the laid-out children avoids clicking a row that
		// has not been created yet.
		AppRun.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2
				&& list.getChildCount() > 0);
		list.getChildAt(0).findViewById(R.id.iv_qr_image).performClick();
		Activity qr = AppRun.follow(tickets);
		assertTrue(qr instanceof GenerateQRCodeActivity);
		// The QR content is the hotel code and the ticket code joined by "|", the same form the
		// scanner test feeds to the camera.
		assertEquals("H3001|" + ticket, qr.getIntent().getStringExtra("contentString"));
		assertTrue(texts(qr).contains("券码\t\t" + ticket));
		// The cancel button sits on the order row of the list screen, which is still alive
		// underneath the ticket and QR screens.
		rows.getChildAt(0).findViewById(R.id.cancleorder).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		AppRun.waitFor(() -> dialogSays("取消成功"));
		assertTrue(WalletRoutes.breakfast(resvNo).cancelled);
	}

	@Test
	public void aStaffMemberRedeemsAGuestsTicketByScanningIt() {
		// The guest's ticket is for today, and a different phone number is used for the staff
		// member who scans it.
		String ticket = guestsTicketToday("13900002805");
		Activity scan = scanner("13900002806");
		BaseCaptureActivity.scanForTest("H3001|" + ticket);
		// The hotel code is typed before the scan result comes back; the test then checks the
		// hotel code sent with the status update.
		type(scan, R.id.hotelcode, "H3001");
		scanned(scan);
		assertEquals(ticket, text(scan, R.id.tv_scan_result));
		scan.findViewById(R.id.use).performClick();
		AppRun.waitFor(() -> "核销成功".equals(ShadowToast.getTextOfLatestToast()));
		// AppRun.backend().last returns the most recent request recorded for the named route, here
		// the ticket status update.
		assertEquals("H3001", AppRun.backend().last("BreakfastReservation/UpdateBreakfastTicketStatus").get("hotelcode"));
	}

	@Test
	public void theScannerIsForStaffOnlyAndWantsATicketAHotelAndAGoodCode() {
		AppRun.member("13900002807");
		IndexActivity index = me();
		// The scan icon's visibility depends on the User/IsRegistration reply, so the test waits
		// for that request and settles before asserting GONE.
		AppRun.waitFor(() -> AppRun.backend().last("User/IsRegistration") != null);
		AppRun.settle();
		assertEquals(View.GONE, index.findViewById(R.id.scandimg).getVisibility());
		Activity scan = scanner("13900002808");
		// The three refusals are checked in the order the scanner tests its input: a missing
		// ticket code, then a missing hotel code, then a scanned code without the hotel prefix.
		scan.findViewById(R.id.use).performClick();
		assertEquals("请先扫描早餐券二维码或手动输入早餐券号", ShadowToast.getTextOfLatestToast());
		type(scan, R.id.tv_scan_result, "6000000001");
		scan.findViewById(R.id.use).performClick();
		assertEquals("请填写酒店编号", ShadowToast.getTextOfLatestToast());
		// A bare ticket number, with no "hotel|" prefix in front, is refused as a wrong QR code.
		BaseCaptureActivity.scanForTest("6000000001");
		scanned(scan);
		assertEquals("您扫描的二维码错误！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void addEditAndDeleteAnInvoiceTitleFromMe() {
		State.Member m = AppRun.member("13900002811");
		IndexActivity index = me();
		index.findViewById(R.id.voicecontrol).performClick();
		Activity titles = open(index, "MyVoiceListActivity");
		titles.findViewById(R.id.addBtn).performClick();
		final Activity add = AppRun.follow(titles);
		type(add, R.id.company_taitou, "蓝山科技有限公司");
		type(add, R.id.companynumber, "91330100MA2B00001X");
		add.findViewById(R.id.add).performClick();
		AppRun.waitFor(() -> add.isFinishing());
		assertEquals("添加成功！", ShadowToast.getTextOfLatestToast());
		// Reopening the title list from the Me tab makes it load again, so the list reflects the
		// title that was just saved.
		index.findViewById(R.id.voicecontrol).performClick();
		titles = open(index, "MyVoiceListActivity");
		final ListView list = (ListView) titles.findViewById(R.id.listView);
		AppRun.waitFor(() -> list.getChildCount() == 1 && AppRun.texts(list).contains("(增值税普通发票)蓝山科技有限公司"));
		list.getChildAt(0).findViewById(R.id.edit_iv).performClick();
		final Activity edit = AppRun.follow(titles);
		type(edit, R.id.company_taitou, "蓝山科技股份有限公司");
		edit.findViewById(R.id.add).performClick();
		AppRun.waitFor(() -> edit.isFinishing());
		assertEquals("修改成功！", ShadowToast.getTextOfLatestToast());
		assertEquals("蓝山科技股份有限公司", WalletRoutes.wallet(m.userId).invoices.get(0).get("Name"));
		// Delete is offered only through a long press, so the list's long-click listener is called
		// directly, then the delete button is tapped in the dialog it opens.
		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.delete).performClick();
		AppRun.waitFor(() -> "删除成功！".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(WalletRoutes.wallet(m.userId).invoices.isEmpty());
	}

	@Test
	public void editingASavedGovernmentInvoiceTitleKeepsItAGovernmentTitle() {
		State.Member m = AppRun.member("13900002816");
		title(m, "杭州市西湖区人民政府");
		// The saved title is switched to the government property after it is built, because
		// title() always stores 企业.
		WalletRoutes.wallet(m.userId).invoices.get(0).put("InvoiceProperty", "政府事业单位");
		IndexActivity index = me();
		index.findViewById(R.id.voicecontrol).performClick();
		Activity titles = open(index, "MyVoiceListActivity");
		final ListView list = (ListView) titles.findViewById(R.id.listView);
		AppRun.waitFor(() -> list.getChildCount() == 1);
		list.getChildAt(0).findViewById(R.id.edit_iv).performClick();
		final Activity edit = AppRun.follow(titles);
		// A government title is edited in the government_taitou field, not company_taitou; the
		// property must still read 政府事业单位 after the save.
		type(edit, R.id.government_taitou, "杭州市西湖区人民政府办公室");
		edit.findViewById(R.id.add).performClick();
		AppRun.waitFor(() -> edit.isFinishing());
		assertEquals("修改成功！", ShadowToast.getTextOfLatestToast());
		Map<String, Object> v = WalletRoutes.wallet(m.userId).invoices.get(0);
		assertEquals("杭州市西湖区人民政府办公室", v.get("Name"));
		assertEquals("政府事业单位", v.get("InvoiceProperty"));
	}

	@Test
	public void anInvoiceTitleNeedsItsNameTaxNumberAndForVatAllItsDetails() {
		AppRun.member("13900002812");
		Activity add = AppRun.launch(InvoiceAddActivity.class, new Intent());
		add.findViewById(R.id.add).performClick();
		// The add screen checks its fields one at a time and shows only the first one that fails,
		// so each field is filled before the next refusal is expected.
		assertTrue(dialogSays("抬头信息不能为空"));
		type(add, R.id.company_taitou, "蓝山科技有限公司");
		add.findViewById(R.id.add).performClick();
		assertTrue(dialogSays("纳税人识别号不能为空"));
		add.findViewById(R.id.special_invoice).performClick();
		type(add, R.id.zy_taitou, "蓝山科技有限公司");
		type(add, R.id.zy_shuihao, "91330100MA2B00001X");
		add.findViewById(R.id.add).performClick();
		assertTrue(dialogSays("电话不能为空"));
		// The voiceState extra "1" opens the add screen for a hotel that cannot issue special VAT
		// invoices, and switching to that type is refused with a toast.
		Activity hotelWithoutVat = AppRun.launch(InvoiceAddActivity.class, new Intent().putExtra("voiceState", "1"));
		hotelWithoutVat.findViewById(R.id.special_invoice).performClick();
		assertEquals("该酒店暂不支持开增值税专用发票", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void pickASavedInvoiceTitleWhileBookingARoom() {
		State.Member m = AppRun.member("13900002813", "张三");
		title(m, "蓝山科技有限公司");
		final Activity write = orderForm();
		write.findViewById(R.id.isneed_btn).performClick();
		write.findViewById(R.id.voicelistLy).performClick();
		final Activity titles = open(write, "VoiceListActivity");
		final ListView list = (ListView) titles.findViewById(R.id.listView);
		AppRun.waitFor(() -> list.getChildCount() == 1);
		list.performItemClick(list.getChildAt(0), 0, 0);
		// The title list returns its result to the order form, and Robolectric does not deliver it
		// on its own, so receiveResult passes along the picked result code and intent by hand.
		shadowOf(write).receiveResult(titles.getIntent(), shadowOf(titles).getResultCode(), shadowOf(titles).getResultIntent());
		assertEquals("（增值税普通发票）蓝山科技有限公司", text(write, R.id.voiceremark_tv));
		write.findViewById(R.id.submitBtn).performClick();
		AppRun.waitFor(() -> write.isFinishing());
		Backend.Request sent = AppRun.backend().last("Hotel/createOrder_new");
		// The booking request must carry the picked title's name and tax number under the field
		// names Name and IndentityNo.
		assertEquals("蓝山科技有限公司", sent.get("Name"));
		assertEquals("91330100MA2B00001X", sent.get("IndentityNo"));
	}

	@Test
	public void askForAMailedInvoiceAfterPayingARoom() {
		AppRun.member("13900002814", "张三");
		final Activity write = orderForm();
		write.findViewById(R.id.submitBtn).performClick();
		AppRun.waitFor(() -> write.isFinishing());
		final Activity pay = AppRun.follow(write);
		PayTask.setPaidForTest(true);
		try {
			pay.findViewById(R.id.alipay).performClick();
			AppRun.waitFor(() -> pay.isFinishing());
		} finally {
			PayTask.setPaidForTest(false);
		}
		Activity paid = AppRun.follow(pay);
		paid.findViewById(R.id.commit_btn).performClick();
		Activity invoice = AppRun.follow(paid);
		// The recipient field is prefilled with the name given to AppRun.member.
		assertEquals("张三", text(invoice, R.id.getperson));
		type(invoice, R.id.getaddress, "上海市静安区南京西路100号");
		type(invoice, R.id.getcode, "200040");
		type(invoice, R.id.gettaitou, "蓝山科技有限公司");
		invoice.findViewById(R.id.commit_btn).performClick();
		AppRun.waitFor(() -> dialogSays("申请开票成功"));
		Backend.Request sent = AppRun.backend().last("PayCard/StoredCardNeedReceipt");
		// The invoice request is linked to the order that was paid through its orderNo extra,
		// which is sent as operateNo.
		assertEquals(paid.getIntent().getStringExtra("orderNo"), sent.get("operateNo"));
		assertEquals("蓝山科技有限公司", sent.get("receiptTitle"));
	}

	@Test
	public void aMailedInvoiceNeedsRecipientPhoneAddressPostcodeAndTitle() {
		AppRun.member("13900002815");
		// The last request recorded before the test is kept so the check at the end can show that
		// no new invoice request was sent.
		Backend.Request before = AppRun.backend().last("PayCard/StoredCardNeedReceipt");
		Activity invoice = AppRun.launch(InvoiceInformationActivity.class, new Intent().putExtra("operateNo", "R1"));
		String[] refusals = { "收件人不能为空", "联系电话不能为空", "邮寄地址不能为空", "邮政编码不能为空", "发票抬头不能为空" };
		int[] fields = { R.id.getperson, R.id.getphone, R.id.getaddress, R.id.getcode, R.id.gettaitou };
		// The phone field is cleared first so that, like the others, it starts empty.
		type(invoice, R.id.getphone, "");
		// The refusals and fields arrays are parallel and in the order the screen validates them:
		// each pass expects refusal i, then fills field i with "x" so the next pass fails on the
		// next field.
		for (int i = 0; i < fields.length; i++) {
			invoice.findViewById(R.id.commit_btn).performClick();
			assertTrue(refusals[i], dialogSays(refusals[i]));
			type(invoice, fields[i], "x");
		}
		// Identity comparison: the same request object means the screen never called the invoice
		// route while any field was empty.
		assertTrue(before == AppRun.backend().last("PayCard/StoredCardNeedReceipt"));
	}

	// ---- the way there ----

	/** Home, the quick search for 西湖店, its details, buy breakfast: the breakfast page with its price. */
	private static Activity breakfastPage() {
		IndexActivity index = AppRun.launch(IndexActivity.class, new Intent());
		// The title bar opens the hotel search screen.
		index.findViewById(R.id.titleLayout).performClick();
		final Activity search = AppRun.follow(index);
		type(search, R.id.searchkey, "西湖");
		final AdapterView<?> hotels = (AdapterView<?>) search.findViewById(R.id.hotellist);
		AppRun.waitFor(() -> AppRun.texts(hotels).contains("西湖店"));
		for (int i = 0; i < hotels.getChildCount(); i++) {
			if (AppRun.texts(hotels.getChildAt(i)).contains("西湖店")) {
				// Child indexes count only visible rows, so the first visible position is added to
				// turn the index into the adapter position.
				hotels.performItemClick(hotels.getChildAt(i), hotels.getFirstVisiblePosition() + i, i);
				break;
			}
		}
		Activity details = AppRun.follow(search);
		// The buy-breakfast entry lives in a popup on the hotel page that appears after loading,
		// so the test waits until it exists and is visible.
		AppRun.waitFor(() -> popup(R.id.breakfastbooktxt) != null && popup(R.id.breakfastbooktxt).getVisibility() == View.VISIBLE);
		popup(R.id.breakfastbooktxt).performClick();
		final Activity breakfast = AppRun.follow(details);
		assertTrue(breakfast instanceof BreakfastActvity);
		// The price text is set once the breakfast price loads; callers rely on it being ¥25.00
		// per ticket.
		AppRun.waitFor(() -> "¥25.00/份".equals(text(breakfast, R.id.breakfastprice)));
		return breakfast;
	}

	/** A guest's paid breakfast order at 西湖店 for today: the ticket's number. */
	private static String guestsTicketToday(String phone) {
		// Calling AppRun.backend() first makes the backend available before a member is registered
		// straight into State.
		AppRun.backend();
		State.Member guest = State.register(phone, "abc123");
		String resvNo = WalletRoutes.addBreakfast(guest.userId, "H3001", LocalDate.now(), 1, 1);
		WalletRoutes.markPaid(resvNo);
		return WalletRoutes.breakfast(resvNo).tickets.get(0)[0];
	}

	/** A hotel employee's Me tab, its scan icon, the breakfast-ticket scanner. */
	private static Activity scanner(String phone) {
		// Setting the card kind to 员工卡 before the Me tab loads is what makes the scan icon appear;
		// the camera permission is granted so the scanner can open.
		MemberRoutes.card(AppRun.member(phone).userId).kind = "员工卡";
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
		final IndexActivity index = me();
		// The scan icon is shown only after the staff check completes, so it is waited for and not
		// assumed.
		AppRun.waitFor(() -> index.findViewById(R.id.scandimg).getVisibility() == View.VISIBLE);
		index.findViewById(R.id.scandimg).performClick();
		Activity scan = open(index, "ScanQRCodeActivity");
		assertTrue(scan instanceof ScanQRCodeActivity);
		return scan;
	}

	/** Opens the camera from the scanner and hands what it read back to the scanner. */
	private static void scanned(Activity scan) {
		scan.findViewById(R.id.open_camera).performClick();
		final Activity camera = AppRun.follow(scan);
		AppRun.waitFor(() -> camera.isFinishing());
		// The camera screen closes on its own after reading the code, and its result is handed to
		// the scanner by hand, then the looper is settled so the scanner can act on it.
		shadowOf(scan).receiveResult(camera.getIntent(), shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
		AppRun.settle();
	}

	/** A saved ordinary invoice title of a member's. */
	private static void title(State.Member m, String name) {
		// LinkedHashMap keeps the keys in the order listed; the same tax number is the one the
		// booking test expects to see sent.
		Map<String, Object> v = new LinkedHashMap<String, Object>();
		String[] kv = { "Id", "1", "Name", name, "Phone", "", "IndentityNo", "91330100MA2B00001X", "Address", "",
				"BankName", "", "BankAccountNo", "", "InvoiceType", "增值税普通发票", "InvoiceProperty", "企业" };
		// kv holds key and value pairs side by side, so it is walked two at a time.
		for (int i = 0; i < kv.length; i += 2) {
			v.put(kv[i], kv[i + 1]);
		}
		// IsSelect is stored as a Boolean, unlike the string values above, so it is added apart
		// from the loop.
		v.put("IsSelect", false);
		WalletRoutes.wallet(m.userId).invoices.add(v);
	}

	/** Home, the nearest hotel's card (静安寺店), its first room, book: the order form filled in. */
	private static Activity orderForm() {
		// Location and phone-state permissions are granted so the home screen can load the nearby
		// hotel card it waits for.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE);
		final Activity index = AppRun.launch(IndexActivity.class, null);
		AppRun.waitFor(() -> texts(index).contains("静安寺店"));
		index.findViewById(R.id.nbhlayone).performClick();
		final Activity details = open(index, "HotelDetailsActivity");
		AppRun.waitFor(() -> rooms().getAdapter() instanceof HotelDetailsListAdapter);
		// The room list's first row is clicked by position with no view, which is enough for the
		// list's item-click listener to open the booking dialog.
		rooms().performItemClick(null, 0, 0);
		AppRun.waitFor(() -> ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().findViewById(R.id.bookBtn) != null);
		ShadowDialog.getLatestDialog().findViewById(R.id.bookBtn).performClick();
		final Activity write = open(details, "OrderWriteActivity");
		// The form is treated as ready once the total price text contains the ￥ sign.
		AppRun.waitFor(() -> AppRun.texts(write.findViewById(R.id.totalPrice)).toString().contains("￥"));
		return write;
	}

	/** A view of the hotel page's popup, once it shows. */
	private static View popup(int id) {
		// Only the most recently shown popup is checked; null until any popup has appeared.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		return popup == null ? null : popup.getContentView().findViewById(id);
	}

	private static ListView rooms() {
		return (ListView) popup(R.id.listView);
	}

	private static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	private static IndexActivity me() {
		IndexActivity index = AppRun.launch(IndexActivity.class, new Intent());
		// The fourth bottom tab is the Me tab; the looper is settled so its contents are loaded
		// before callers look at them.
		index.findViewById(R.id.index_btn_four).performClick();
		AppRun.settle();
		return index;
	}

	/** Starts the screen of the given class the activity asked for, skipping others it started on its own. */
	private static Activity open(final Activity from, final String type) {
		// Intents whose class does not end with "." plus the given name are removed from the
		// started queue, so the matching one is left at the head for AppRun.follow; the wait
		// repeats until one arrives.
		AppRun.waitFor(() -> {
			Intent next = shadowOf(from).peekNextStartedActivity();
			while (next != null && (next.getComponent() == null
					|| !next.getComponent().getClassName().endsWith("." + type))) {
				shadowOf(from).getNextStartedActivity();
				next = shadowOf(from).peekNextStartedActivity();
			}
			return next != null;
		});
		return AppRun.follow(from);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static List<String> texts(Activity a) {
		return AppRun.texts(a.getWindow().getDecorView());
	}

	private static boolean dialogSays(String text) {
		Dialog d = ShadowDialog.getLatestDialog();
		// A dialog counts only while it is showing, so an old, dismissed dialog with the same text
		// does not satisfy a wait.
		return d != null && d.isShowing() && AppRun.texts(d.getWindow().getDecorView()).contains(text);
	}
}
