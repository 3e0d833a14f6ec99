/*
 * Robolectric tests drive the app from its launcher screens through first-run privacy consent,
 * cached opening advertisements, forced updates, tapped push notifications, screenshot reports,
 * home content, the message centre, weather, the hotline, feedback, partner trips and the sign-in
 * page's bridge. Each test launches a screen with AppRun, clicks its views and waits on backend
 * replies with AppRun.waitFor. It then checks on-screen texts, the URL a WebView loaded, the
 * intent a screen started, or what ContentRoutes recorded. ContentRoutes' static lists and the
 * backend's "version" JSON are shared by every test, so tests that change them put them back in a
 * finally block. The private helpers read Robolectric shadows: the latest dialog, popup window and
 * started intent.
 */
package com.lansanex.android.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lansanex.android.AppRun;
import com.lansanex.android.R;
import com.lansanex.android.acache.ACache;
import com.lansanex.android.activity.AdvertisementActivity;
import com.lansanex.android.activity.FeedBackActivity;
import com.lansanex.android.activity.FeedBackClassifyActivity;
import com.lansanex.android.activity.FeedBackShutActivity;
import com.lansanex.android.activity.GuideActivity;
import com.lansanex.android.activity.HotelDetailsActivity;
import com.lansanex.android.activity.IndexActivity;
import com.lansanex.android.activity.JupshLoginActivity;
import com.lansanex.android.activity.LoginRegistActivity;
import com.lansanex.android.activity.MyJpushActivity;
import com.lansanex.android.activity.OrderDetailsActivity;
import com.lansanex.android.activity.ShakeResultActivity;
import com.lansanex.android.activity.WaitActivity;
import com.lansanex.android.activity.WeatherActivity;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.DesEncrypt;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.ContentRoutes;
import backend.State;

/** Jobs A1-A4 and K1-K6: start-up, app shell, content and utilities, run from the home screen. */
@RunWith(RobolectricTestRunner.class)
public class StartupContentJobsTest {

	@BeforeClass
	public static void server() {
		AppRun.backend();
	}

	@Test
	public void firstRunAsksForPrivacyConsentShowsThePrivacyTermsAndAsksNoMoreOnceAccepted() {
		// No guide or consent has been stored yet, so the home screen's privacy dialog is the
		// latest dialog right after launch.
		IndexActivity index = AppRun.launch(IndexActivity.class, new Intent());
		Dialog privacy = ShadowDialog.getLatestDialog();
		// The dialog cannot be cancelled, so back or an outside tap cannot get past it; only its
		// ok and cancel buttons close it.
		assertFalse(shadowOf(privacy).isCancelable());
		TextView content = (TextView) privacy.findViewById(R.id.reg_privacy_content);
		Spanned text = (Spanned) content.getText();
		// The consent text carries its links as ClickableSpans, and clicking one is the only way
		// to reach them without touch events.
		ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
		// Only the span at index 1 is checked here, and the test expects it to open the privacy
		// terms in a WebView screen.
		links[1].onClick(content);
		assertEquals(Constans.UrlRegPrivacy, loaded(AppRun.follow(index)));
		privacy.findViewById(R.id.reg_privacy_ok).performClick();
		assertFalse(privacy.isShowing());
		// ShadowDialog keeps every dialog shown so far, so this count only grows; taking it before
		// the relaunch lets the equality below prove the relaunch added no privacy dialog.
		int asked = privacyDialogs();
		AppRun.launch(IndexActivity.class, new Intent());
		assertEquals(asked, privacyDialogs());
	}

	@Test
	public void decliningPrivacyClosesTheApp() {
		IndexActivity index = AppRun.launch(IndexActivity.class, new Intent());
		// Declining is the cancel button of the same consent dialog; finishing the home screen is
		// how the app closes here.
		ShadowDialog.getLatestDialog().findViewById(R.id.reg_privacy_cancel).performClick();
		assertTrue(index.isFinishing());
	}

	/** The backend offers an advertisement opening page; the guide was seen and the start's permissions are granted. */
	private static void advertisementAfterTheGuide(String page) {
		// Type "其他" with an empty ImageUrl; DetailUrl is the page the test expects a tap on the
		// advertisement to open.
		Map<String, String> ad = new HashMap<String, String>();
		ad.put("Type", "其他");
		ad.put("DetailUrl", page);
		ad.put("ImageUrl", "");
		// ContentRoutes.ads is static and shared by every test, so each caller clears it in its
		// finally block.
		ContentRoutes.ads.add(ad);
		// READ_PHONE_STATE and both storage permissions are granted up front, as the helper's
		// comment says the start needs them.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
				Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		// commit() writes the "guide" preference synchronously, so the guide counts as seen before
		// the next launch reads it.
		AppRun.launch(GuideActivity.class, null).getSharedPreferences("guide", Context.MODE_PRIVATE).edit()
				.putBoolean("isGuide", true).commit();
	}

	@Test
	public void anAdvertisementFetchedAtOneStartIsShownAtTheNextAndATapOpensItsPage() {
		// A backend news page, so the test can compare it with what the advertisement screen loads
		// after a tap.
		String page = AppRun.backend().url() + "News/Page?id=N2";
		try {
			advertisementAfterTheGuide(page);
			// The first start only fetches the advertisement; the test waits until ACache holds
			// "Advertisement", because the next start can only show what is already cached.
			final Activity wait = AppRun.follow(AppRun.launch(GuideActivity.class, null));
			AppRun.waitFor(() -> ACache.get(wait).getAsObject("Advertisement") != null);
			// The second start finds the cached advertisement; once the start screen finishes, the
			// screen it started is the advertisement.
			final Activity again = AppRun.follow(AppRun.launch(GuideActivity.class, null));
			AppRun.waitFor(() -> again.isFinishing());
			Activity advertisement = AppRun.follow(again);
			assertTrue(advertisement instanceof AdvertisementActivity);
			advertisement.findViewById(R.id.adimage).performClick();
			assertEquals(page, loaded(AppRun.follow(advertisement)));
		} finally {
			// Clearing the shared list keeps later starts from fetching this advertisement.
			ContentRoutes.ads.clear();
		}
	}

	@Test
	public void leavingTheSplashOrTheAdvertisementBeforeItsCountdownEndsDoesNotBringTheAppBack() {
		try {
			advertisementAfterTheGuide(AppRun.backend().url() + "News/Page?id=N2");
			final Activity wait = AppRun.follow(AppRun.launch(GuideActivity.class, null));
			// Waiting for both the cache and the wait screen's finish makes sure the first start
			// chain is over before the two screens are built by hand below.
			AppRun.waitFor(() -> ACache.get(wait).getAsObject("Advertisement") != null && wait.isFinishing());
			for (Class<? extends Activity> screen : Arrays.asList(WaitActivity.class, AdvertisementActivity.class)) {
				// The splash (WaitActivity) and then the advertisement are each built, set up,
				// sent back and taken through pause, stop and destroy, as a user leaving early
				// would.
				ActivityController<? extends Activity> left = Robolectric.buildActivity(screen, new Intent()).setup();
				left.get().onBackPressed();
				left.pause().stop().destroy();
				// Drains every intent already queued, so any intent found after the idle below
				// must have come from a timer that outlived the destroyed screen.
				while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
				}
				// Advancing the main looper six seconds runs any delayed start the countdown
				// posted; a null next intent means nothing brought the app back.
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
				assertNull(screen.getSimpleName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
			}
		} finally {
			ContentRoutes.ads.clear();
		}
	}

	@Test
	public void aForcedUpdateCoversHomeWithOnlyItsOkWhichDownloadsTheNewVersion() {
		String apk = AppRun.backend().url() + "app/yibo.apk";
		// Makes the backend offer version 2.0 as forced, with the APK URL the download must use.
		publish("1", apk);
		try {
			// External storage is reported mounted, since the next test shows that home closes
			// without it.
			ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
			AppRun.launch(IndexActivity.class, new Intent());
			AppRun.waitFor(() -> popup() != null && popup().isShowing());
			View update = popup().getContentView();
			// The popup shows the backend's message text, and a null cancel view proves the forced
			// update offers only its ok button.
			assertTrue(AppRun.texts(update).contains("发现新版本2.0，请更新"));
			assertEquals(null, update.findViewById(R.id.cancel));
			update.findViewById(R.id.ok).performClick();
			DownloadManager downloads = (DownloadManager) RuntimeEnvironment.getApplication()
					.getSystemService(Context.DOWNLOAD_SERVICE);
			// The first DownloadManager request must carry the same APK URL the backend published.
			assertEquals(apk, shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());
		} finally {
			// Resets the shared version JSON to "no update" so later home launches are not covered
			// by the popup.
			publish("0", "");
		}
	}

	@Test
	public void aForcedUpdateWithoutStorageClosesHomeAndABadAddressSaysTheNetworkTimedOut() {
		publish("1", "not a link");
		try {
			// With storage removed, home finishes by itself and toasts "未安装SD卡" instead of
			// offering a download.
			ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
			final IndexActivity home = AppRun.launch(IndexActivity.class, new Intent());
			AppRun.waitFor(() -> home.isFinishing());
			assertEquals("未安装SD卡", ShadowToast.getTextOfLatestToast());
			// The second half remounts storage; the published url "not a link" then makes ok raise
			// the network-timeout dialog instead of starting a download.
			ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
			AppRun.launch(IndexActivity.class, new Intent());
			AppRun.waitFor(() -> popup() != null && popup().isShowing());
			popup().getContentView().findViewById(R.id.ok).performClick();
			assertTrue(dialogSays().contains("网络连接超时，请稍候再试！"));
		} finally {
			publish("0", "");
		}
	}

	@Test
	public void tappedPushesOpenTheScreensTheirTypesName() {
		Application app = RuntimeEnvironment.getApplication();
		// Each push carries its JSON in the extra; the hotel type must open HotelDetailsActivity
		// with the hotel code.
		Intent hotel = push("{\"type\":\"JPushHotelDetailAll\",\"hotelCode\":\"H3001\"}");
		assertEquals(HotelDetailsActivity.class.getName(), hotel.getComponent().getClassName());
		AppRun.launch(HotelDetailsActivity.class, hotel);
		// Launching the opened intent proves the code reached the screen: its detail request
		// arrives at the backend with hotelId H3001.
		AppRun.waitFor(() -> AppRun.backend().last("Hotel/GetHotelStaticPartDetail") != null);
		assertEquals("H3001", AppRun.backend().last("Hotel/GetHotelStaticPartDetail").get("hotelId"));
		Intent order = push("{\"type\":\"JPushReservation\",\"Order\":\"G100\"}");
		assertEquals(OrderDetailsActivity.class.getName(), order.getComponent().getClassName());
		assertEquals("G100", order.getStringExtra("orderid"));
		// A "wallet" push opens home with index 2, the same index extra other tests use to pick a
		// tab.
		Intent wallet = push("{\"type\":\"wallet\"}");
		assertEquals(IndexActivity.class.getName(), wallet.getComponent().getClassName());
		assertEquals(2, wallet.getIntExtra("index", 0));
		Intent task = push("{\"type\":\"JPushMemberTaskAll\"}");
		assertEquals(JupshLoginActivity.class.getName(), task.getComponent().getClassName());
		String page = AppRun.backend().url() + "News/Page?id=N1";
		// A push carrying only a url (no type) opens MyJpushActivity, which shows the alert text
		// as its title and loads that url.
		Intent share = push("{\"url\":\"" + page + "\"}");
		assertEquals(MyJpushActivity.class.getName(), share.getComponent().getClassName());
		Activity message = AppRun.launch(MyJpushActivity.class, share);
		assertTrue(AppRun.texts(message.getWindow().getDecorView()).contains("会员日特惠"));
		assertEquals(page, loaded(message));
		// push() took one intent each time and launching the screens started nothing more, so the
		// queue must now be empty.
		assertEquals(null, shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void aScreenshotOffersToReportAProblemWhichSendsTheShotWithTheReport() throws Exception {
		Screenshots media = new Screenshots();
		// Registers Screenshots under the MediaStore authority, so the app's queries for images
		// reach it instead of Robolectric's empty resolver.
		ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, media);
		IndexActivity home = AppRun.launch(IndexActivity.class, new Intent());
		File shot = new File(home.getExternalFilesDir(null), "Screenshot_20261213.png");
		try (FileOutputStream out = new FileOutputStream(shot)) {
			// A real 360×640 PNG is written because the report uploads the image; the final check
			// needs sent.file to be non-empty.
			Bitmap.createBitmap(360, 640, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// Adding the row and notifying the images URI is what the home screen's observer reacts
		// to; settle then lets it query and show its popup.
		media.take(home, shot.getPath());
		AppRun.settle();
		// feedbaklay is the popup's report entry; it opens the report screen with the screenshot,
		// preset to the "其他问题" category.
		popup().getContentView().findViewById(R.id.feedbaklay).performClick();
		Activity report = AppRun.follow(home);
		assertTrue(AppRun.texts(report.getWindow().getDecorView()).contains("其他问题"));
		((EditText) report.findViewById(R.id.opinion)).setText("订单页打不开");
		((EditText) report.findViewById(R.id.phone_input)).setText("13800000231");
		report.findViewById(R.id.complte_layout).performClick();
		AppRun.waitFor(() -> dialogSays().contains("反馈成功"));
		// The newest entry in ContentRoutes.feedback is this report; Type "8" matches the preset
		// category.
		ContentRoutes.Feedback sent = ContentRoutes.feedback.get(ContentRoutes.feedback.size() - 1);
		assertEquals("8", sent.values.get("Type"));
		assertEquals("订单页打不开", sent.values.get("content"));
		assertTrue(sent.file.length > 0);
	}

	@Test
	public void theHomeBannerOpensItsNewsAndCountsTheClickAndABrandOpensItsPage() {
		final IndexActivity home = AppRun.launch(IndexActivity.class, new Intent());
		final AdapterView<?> banner = (AdapterView<?>) home.findViewById(R.id.banner);
		// The banner fills only after the backend reply, so the click waits for at least one item.
		AppRun.waitFor(() -> banner.getCount() > 0);
		banner.performItemClick(null, 0, 0);
		// The click is counted by the backend under banner id B1; waiting for that count proves
		// the click was reported before the news opens.
		AppRun.waitFor(() -> ContentRoutes.bannerClicks.getOrDefault("B1", 0) > 0);
		final Activity news = AppRun.follow(home);
		AppRun.waitFor(() -> AppRun.texts(news.getWindow().getDecorView()).contains("每周三会员订房享九折。"));
		AdapterView<?> brands = (AdapterView<?>) home.findViewById(R.id.horizontalListView);
		brands.performItemClick(null, 0, 0);
		// The first brand opens its introduction page with BrandID 91.
		assertEquals("https://h5.hotel.example/home/brandIntroduce?BrandID=91", loaded(AppRun.follow(home)));
		final ViewGroup headlines = (ViewGroup) home.findViewById(R.id.upview1);
		// Headlines are added as child views after a reply; the first one opens news N1.
		AppRun.waitFor(() -> headlines.getChildCount() > 0);
		headlines.getChildAt(0).performClick();
		assertEquals(AppRun.backend().url() + "News/Page?id=N1", loaded(AppRun.follow(home)));
	}

	@Test
	public void aMemberReadsTheSystemMessagesAndTheirOwnInTheMessageCentre() {
		// AppRun.member makes this member the logged-in user, so the message button opens the
		// centre instead of login.
		State.Member member = AppRun.member("13800000232");
		// Adds a personal message for this member; the system messages come from the backend's own
		// data.
		ContentRoutes.inform(member.userId, "意见反馈", "您的意见已收到，感谢您的反馈！");
		IndexActivity home = AppRun.launch(IndexActivity.class, new Intent());
		home.findViewById(R.id.message).performClick();
		Activity centre = AppRun.follow(home);
		centre.findViewById(R.id.systermmsg).performClick();
		final Activity system = AppRun.follow(centre);
		AppRun.waitFor(() -> AppRun.texts(system.getWindow().getDecorView()).contains("系统升级通知"));
		// The same centre screen is clicked again for the member tab after the system list was
		// opened from it.
		centre.findViewById(R.id.membermsg).performClick();
		final Activity own = AppRun.follow(centre);
		AppRun.waitFor(() -> AppRun.texts(own.getWindow().getDecorView()).contains("您的意见已收到，感谢您的反馈！"));
	}

	@Test
	public void theWeatherShowsTheTemperatureWhereTheUserIsAndInACityPickedFromItsAddress() {
		IndexActivity home = AppRun.launch(IndexActivity.class, new Intent());
		// seahotel on home opens the weather screen, which first shows the temperature for where
		// the user is, 9℃.
		home.findViewById(R.id.seahotel).performClick();
		final Activity weather = AppRun.follow(home);
		AppRun.waitFor(() -> AppRun.texts(weather.getWindow().getDecorView()).contains("9℃"));
		weather.findViewById(R.id.adressrelative).performClick();
		final Activity cities = AppRun.follow(weather);
		AppRun.waitFor(() -> ((AdapterView<?>) cities.findViewById(R.id.hostcity_listview)).getCount() > 0);
		AdapterView<?> hot = (AdapterView<?>) cities.findViewById(R.id.hostcity_listview);
		// Only laid-out rows are children of the list, so settle lets layout run before the rows
		// are searched for "北京".
		AppRun.settle();
		for (int i = 0; i < hot.getChildCount(); i++) {
			if (AppRun.texts(hot.getChildAt(i)).contains("北京")) {
				hot.performItemClick(hot.getChildAt(i), i, i);
			}
		}
		// Robolectric does not return a result from one activity to another, so the city list's
		// result code and intent are fed to the weather screen by hand.
		shadowOf(weather).receiveResult(cities.getIntent(), shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
		AppRun.waitFor(() -> "-2℃".equals(((TextView) weather.findViewById(R.id.temperature)).getText().toString()));
		// After the pick, the temperature becomes -2℃ and the earlier 9℃ text is gone, so the
		// screen replaced its data instead of adding to it.
		assertFalse(AppRun.texts(weather.getWindow().getDecorView()).contains("9℃多云"));
		assertEquals("北京", ((TextView) weather.findViewById(R.id.adress)).getText().toString());
	}

	@Test
	public void theCustomerServiceHotlineIsCalledFromTheMeTab() {
		// With CALL_PHONE granted, picking a hotline row starts ACTION_CALL directly rather than a
		// permission request.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
		// index 3 opens home on the "me" tab, where the customer service and feedback entries are.
		IndexActivity me = AppRun.launch(IndexActivity.class, new Intent().putExtra("index", 3));
		me.findViewById(R.id.custumerservice).performClick();
		ListView lines = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.timelist);
		// Row 0 of the dialog's list is the hotline whose number the call intent must carry.
		lines.performItemClick(null, 0, 0);
		Intent call = shadowOf(me).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:4000123456", call.getDataString());
	}

	@Test
	public void feedbackOfACategorySendsTheTextPhoneAndPhotos() throws Exception {
		IndexActivity me = AppRun.launch(IndexActivity.class, new Intent().putExtra("index", 3));
		me.findViewById(R.id.feedback).performClick();
		Activity categories = AppRun.follow(me);
		((ListView) categories.findViewById(R.id.feedbackclassify)).performItemClick(null, 1, 1);
		Activity form = AppRun.follow(categories);
		assertTrue(AppRun.texts(form.getWindow().getDecorView()).contains("入住体验"));
		File photo = new File(form.getExternalFilesDir(null), "room.png");
		try (FileOutputStream out = new FileOutputStream(photo)) {
			Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// Camera and storage permissions are granted before the photo cell is tapped, so the tap
		// starts the picker and not a permission request.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
				Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		GridView photos = (GridView) form.findViewById(R.id.et_picture);
		// The grid's cell 0 is built through the adapter and clicked, which asks the form to start
		// the picker for a result.
		photos.getAdapter().getView(0, null, photos).performClick();
		Intent picker = shadowOf(form).getNextStartedActivityForResult().intent;
		// The picker's answer is a "select_result" list of paths; the one path is the PNG written
		// above.
		shadowOf(form).receiveResult(picker, Activity.RESULT_OK,
				new Intent().putStringArrayListExtra("select_result", new ArrayList<String>(Arrays.asList(photo.getPath()))));
		((EditText) form.findViewById(R.id.opinion)).setText("早餐品种少");
		((EditText) form.findViewById(R.id.phone_input)).setText("13800000233");
		form.findViewById(R.id.complte_layout).performClick();
		AppRun.waitFor(() -> dialogSays().contains("反馈成功"));
		ContentRoutes.Feedback sent = ContentRoutes.feedback.get(ContentRoutes.feedback.size() - 1);
		// Position 1 is sent as Type "2", and the phone typed into the form reaches the backend as
		// "phone".
		assertEquals("2", sent.values.get("Type"));
		assertEquals("13800000233", sent.values.get("phone"));
		assertTrue(sent.file.length > 0);
	}

	@Test
	public void travelExtrasOpenThePartnerBookingPageAndListTheMembersPartnerOrders() {
		State.Member member = AppRun.member("13800000234");
		Map<String, Object> order = new HashMap<String, Object>();
		order.put("OrderId", "LV2026121301");
		order.put("ProductName", "西湖一日游");
		order.put("CreateDate", "2026-12-13");
		order.put("Order_amout", "128");
		order.put("OrderStauts", "NORMAL");
		order.put("PaymentStatus", "PAYED");
		// Trip orders are keyed by the upper-case MD5 of the user id; the test seeds the same key
		// the app must send.
		ContentRoutes.tripOrders.put(DesEncrypt.MD5(member.userId).toUpperCase(), new ArrayList<Map<String, Object>>(
				Arrays.asList(order)));
		IndexActivity home = AppRun.launch(IndexActivity.class, new Intent());
		home.findViewById(R.id.sev_all).performClick();
		Activity more = AppRun.follow(home);
		more.findViewById(R.id.order_shell).performClick();
		// order_shell on the "more" screen loads the partner booking page without needing a login.
		assertEquals("http://m.booking.example", loaded(AppRun.follow(more)));
		IndexActivity me = AppRun.launch(IndexActivity.class, new Intent().putExtra("index", 3));
		me.findViewById(R.id.triporder).performClick();
		final Activity trips = AppRun.follow(me);
		// The trip order list is filled from the seeded order, so its product name must appear.
		AppRun.waitFor(() -> AppRun.texts(trips.getWindow().getDecorView()).contains("西湖一日游"));
	}

	@Test
	public void feedbackFormsCheckTheOpinionAndThePhone() {
		// Both forms are launched directly: Type "1" for the plain form, Type "8" with a
		// screenshot path that does not exist for the report.
		Activity form = AppRun.launch(FeedBackActivity.class, new Intent().putExtra("Type", "1"));
		Activity report = AppRun.launch(FeedBackShutActivity.class, new Intent().putExtra("Type", "8")
				.putExtra("imagePath", "Screenshot_gone.png"));
		// The three checks run in the same order on both forms: empty opinion, empty phone, then a
		// phone of the wrong form.
		for (Activity a : new Activity[] { form, report }) {
			a.findViewById(R.id.complte_layout).performClick();
			assertTrue(dialogSays().contains("请填写意见"));
			((EditText) a.findViewById(R.id.opinion)).setText("无法支付");
			a.findViewById(R.id.complte_layout).performClick();
			assertTrue(dialogSays().contains("请输入手机号！"));
			((EditText) a.findViewById(R.id.phone_input)).setText("12345");
			a.findViewById(R.id.complte_layout).performClick();
			assertTrue(dialogSays().contains("手机号码格式不正确"));
		}
	}

	@Test
	public void messagesTripOrdersAndFlightsAskALoggedOutUserToLogIn() {
		// No AppRun.member call, so the user is logged out and each guarded entry starts
		// LoginRegistActivity.
		IndexActivity home = AppRun.launch(IndexActivity.class, new Intent());
		home.findViewById(R.id.message).performClick();
		assertEquals(LoginRegistActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		home.findViewById(R.id.sev_all).performClick();
		Activity more = AppRun.follow(home);
		more.findViewById(R.id.sev_airplane).performClick();
		assertEquals(LoginRegistActivity.class.getName(), shadowOf(more).getNextStartedActivity().getComponent().getClassName());
		IndexActivity me = AppRun.launch(IndexActivity.class, new Intent().putExtra("index", 3));
		me.findViewById(R.id.triporder).performClick();
		assertEquals(LoginRegistActivity.class.getName(), shadowOf(me).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void theWeatherSaysSoWhenItsServiceDoesNotAnswer() {
		// WeatherRequestUrl is a static field, so it is saved here and restored in finally;
		// otherwise later weather tests would call the closed route.
		String service = Constans.WeatherRequestUrl;
		Constans.WeatherRequestUrl = AppRun.backend().url() + "Weather/Closed?data=";
		try {
			AppRun.launch(WeatherActivity.class, new Intent());
			// The closed route gives no usable reply, and the screen answers with the toast
			// "连接服务失败，请重试！".
			AppRun.waitFor(() -> "连接服务失败，请重试！".equals(ShadowToast.getTextOfLatestToast()));
		} finally {
			Constans.WeatherRequestUrl = service;
		}
	}

	@Test
	public void praiseInTheFeedbackCategoriesOpensTheAppsStorePage() {
		Activity categories = AppRun.launch(FeedBackClassifyActivity.class, new Intent());
		((ListView) categories.findViewById(R.id.feedbackclassify)).performItemClick(null, 8, 8);
		assertEquals("market://details?id=com.lansanex.android",
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
	}

	/** Sends MyReceiver the broadcast the push service sends when its notification is tapped; returns the screen asked for. */
	private static Intent push(String extra) {
		Application app = RuntimeEnvironment.getApplication();
		// The intent the push service broadcasts when its notification is opened; addCategory with
		// the package name targets this app's receiver.
		Intent opened = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED");
		opened.addCategory(app.getPackageName());
		opened.putExtra("cn.jpush.android.EXTRA", extra);
		// The ALERT extra is the notification's text; MyJpushActivity shows it, as the push test
		// checks.
		opened.putExtra("cn.jpush.android.ALERT", "会员日特惠");
		app.sendBroadcast(opened);
		// settle runs the receiver, and the screen it started is taken off the queue and returned;
		// the result is null when nothing was started.
		AppRun.settle();
		return shadowOf(app).getNextStartedActivity();
	}

	/** Makes the backend offer version 2.0 as a forced update (type "1") or offer none ("0"). */
	private static void publish(String forced, String url) {
		// Changes the backend's shared "version" object in place; every later home launch reads it
		// until it is put back.
		JsonObject version = AppRun.backend().data.getAsJsonObject("version");
		version.addProperty("needUpdate", forced);
		version.addProperty("updateType", forced);
		// Worked example: publish("1", url) offers current "2.0" with its message and url, while
		// publish("0", "") offers "1.0" and "已是最新版本".
		version.addProperty("current", "1".equals(forced) ? "2.0" : "1.0");
		version.addProperty("message", "1".equals(forced) ? "发现新版本2.0，请更新" : "已是最新版本");
		version.addProperty("url", url);
	}

	private static PopupWindow popup() {
		// The latest popup window of the whole application, not of one activity; it is null until
		// some screen shows one.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	private static String loaded(Activity page) {
		// Every page screen used here has its WebView under R.id.webView; the result is null when
		// nothing was loaded.
		return shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl();
	}

	private static List<String> dialogSays() {
		Dialog latest = ShadowDialog.getLatestDialog();
		// Returns an empty list when no dialog was shown yet, so a waitFor condition is simply
		// false instead of throwing.
		return latest == null ? new ArrayList<String>() : AppRun.texts(latest.getWindow().getDecorView());
	}

	/** The system's media store as far as the screenshot listener reads it: a screenshot saved now is its newest image. */
	static class Screenshots extends ContentProvider {
		/**
		 * Holds every "taken" screenshot as a row of path and DATE_TAKEN time.
		 */
		private final MatrixCursor images = new MatrixCursor(new String[] { MediaStore.Images.ImageColumns.DATA,
				MediaStore.Images.ImageColumns.DATE_TAKEN });

		void take(Context context, String path) {
			// Times the shot with the current clock, then notifyChange on the external images URI
			// tells the app's observer that a new image exists.
			images.addRow(new Object[] { path, System.currentTimeMillis() });
			context.getContentResolver().notifyChange(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null);
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Selection, projection and sort order are ignored; any query gets at most one row,
			// the last one added, so the newest shot is always what is read.
			MatrixCursor newest = new MatrixCursor(images.getColumnNames());
			if (images.moveToLast()) {
				// With no shot taken, moveToLast is false and the cursor comes back empty.
				newest.addRow(new Object[] { images.getString(0), images.getLong(1) });
			}
			return newest;
		}

		@Override
		public boolean onCreate() {
			// Returning true lets the resolver use the provider; the other operations do nothing,
			// because only query is read.
			return true;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	private static int privacyDialogs() {
		// Counts the shown dialogs that contain the privacy ok button, which only the consent
		// dialog has.
		int n = 0;
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			n += d.findViewById(R.id.reg_privacy_ok) != null ? 1 : 0;
		}
		return n;
	}

	@Test
	public void theSignInResultPageAsksForAStoreRatingWhenItsPageCallsTheBridge() throws Exception {
		// A logged-in member is needed for sev_sign to open the sign-in result page.
		AppRun.member("13800000235");
		IndexActivity home = AppRun.launch(IndexActivity.class, new Intent());
		home.findViewById(R.id.sev_sign).performClick();
		final Activity result = AppRun.follow(home);
		// The WebView registered the page bridge under the name "android"; the test calls it as
		// the page script would.
		final ShakeResultActivity.JavaScriptInterface bridge = (ShakeResultActivity.JavaScriptInterface) shadowOf(
				(WebView) result.findViewById(R.id.shakeweb)).getJavascriptInterface("android");
		// The page's script calls the bridge on the WebView's own thread, not on the main thread.
		Thread page = new Thread(() -> bridge.Marketplace());
		// Anything thrown on this thread is swallowed, so only the prompt it should bring up is
		// judged.
		page.setUncaughtExceptionHandler((thread, e) -> { });
		page.start();
		// join makes sure the bridge call has finished before settle runs whatever it posted to
		// the main thread.
		page.join();
		AppRun.settle();
		View prompt = popup().getContentView();
		// The prompt must belong to the result screen and contain the store-rating button, which
		// marks it as the rating prompt.
		assertTrue(prompt.getContext() == result && prompt.findViewById(R.id.indexcommentbtn) != null);
		// Shown: the window manager took the prompt's window (isShowing is set before that is tried).
		assertTrue(prompt.getRootView().getParent() != null);
	}
}
