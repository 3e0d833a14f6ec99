/*
 * Drives the app's hotel search, hotel list, hotel page and map screens under Robolectric, against
 * a local backend, by clicking views and checking both what the screens show and which request
 * parameters reached the backend. Robolectric only records the intents an activity starts, so
 * follow takes the next recorded intent of the wanted class and launches it, back hands a finished
 * screen's result to its caller, and pick, day, sort and promotion tap list rows, calendar days
 * and popup menus by their visible text. Most tests start at IndexActivity. Backend routes, system
 * properties and Constans fields that a test changes are set or restored so that later tests still
 * see the defaults.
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
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lansanex.android.AppRun;
import com.lansanex.android.R;
import com.lansanex.android.activity.CheckDateActivity;
import com.lansanex.android.activity.CityListActivity;
import com.lansanex.android.activity.CollectActivity;
import com.lansanex.android.activity.FirstSearchActivity;
import com.lansanex.android.activity.FootPrintActivity;
import com.lansanex.android.activity.GreentreeHotelListActivity;
import com.lansanex.android.activity.HotelDescriptionActivity;
import com.lansanex.android.activity.HotelDetailsActivity;
import com.lansanex.android.activity.HotelListMapActivity;
import com.lansanex.android.activity.HotelSelectedActivity;
import com.lansanex.android.activity.IndexActivity;
import com.lansanex.android.activity.KeywordActivity;
import com.lansanex.android.activity.LoginRegistActivity;
import com.lansanex.android.activity.NightCheckDateActivity;
import com.lansanex.android.activity.OftenLiveActivity;
import com.lansanex.android.activity.TvGreentreeHotelMapActivity;
import com.lansanex.android.activity.TvNearByHotelMapActivity;
import com.lansanex.android.common.Constans;
import com.lansanex.android.view.MyProcessDialog;
import com.squareup.timessquare.CalendarPickerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import backend.State;

/** Hotel search and hotel pages (jobs C1-C4, C10) from the home tab against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HotelJobsTest {

	/**
	 * Shared by all tests and fetched once in server(); tests read the last request per path from
	 * it and swap the handler of a path.
	 */
	private static Backend backend;

	@BeforeClass
	public static void server() {
		backend = AppRun.backend();
	}

	@Test
	public void searchListsTheChosenCitysHotelsMatchingTheKeywordForTheCalendarsDates() {
		// A null intent launches the home screen with no extras.
		IndexActivity index = AppRun.launch(IndexActivity.class, null);
		index.findViewById(R.id.fullbook).performClick();
		// Each later screen exists only once follow launches the intent that the previous click
		// recorded, so every step is click, follow, and often back.
		final Activity select = follow(HotelSelectedActivity.class);
		final Activity cities = openCityList(select);
		pick((AdapterView<?>) cities.findViewById(R.id.hostcity_listview), "北京");
		// Without back the search screen never gets onActivityResult, and the picked city would
		// not reach the request checked at the end.
		back(select, cities);
		select.findViewById(R.id.hoteltime).performClick();
		Activity dates = follow(CheckDateActivity.class);
		// Check-in is two days ahead and check-out two days after that, so the request must carry
		// days "2". For example, if today is the 10th, the taps hit the 12th and the 14th.
		Calendar in = Calendar.getInstance();
		in.add(Calendar.DAY_OF_MONTH, 2);
		Calendar out = (Calendar) in.clone();
		out.add(Calendar.DAY_OF_MONTH, 2);
		day((CalendarPickerView) dates.findViewById(R.id.calendar_view), in);
		day((CalendarPickerView) dates.findViewById(R.id.calendar_view), out);
		// The calendar screen finishes itself after the second tap, and only then are its result
		// code and intent set for back to deliver.
		AppRun.waitFor(() -> dates.isFinishing());
		back(select, dates);
		select.findViewById(R.id.keyword).performClick();
		final Activity words = follow(KeywordActivity.class);
		words.findViewById(R.id.searchkey).performClick();
		((TextView) words.findViewById(R.id.searchkey)).setText("中关");
		// The suggestion list fills asynchronously after the text changes, so rows must exist
		// before pick looks for the branch name.
		AppRun.waitFor(() -> ((AdapterView<?>) words.findViewById(R.id.searchList)).getCount() > 1);
		pick((AdapterView<?>) words.findViewById(R.id.searchList), "中关村店");
		back(select, words);
		select.findViewById(R.id.hotelsurebtn).performClick();
		final Activity list = follow(GreentreeHotelListActivity.class);
		// Waiting for the chosen branch first means the list reply has been drawn, so the absence
		// check that follows is not passing on an empty screen.
		AppRun.waitFor(() -> AppRun.texts(list.getWindow().getDecorView()).contains("中关村店"));
		List<String> shown = AppRun.texts(list.getWindow().getDecorView());
		assertFalse(shown.contains("国贸店") || shown.contains("静安寺店"));
		// last gives the most recent request on that path, and its parameters are compared as
		// strings.
		Backend.Request sent = backend.last("Search/GetHotelList");
		assertEquals("2", sent.get("cityId"));
		// %1$ reuses the one argument for year, month and day, which gives the yyyy/MM/dd form the
		// list request uses.
		assertEquals(String.format("%1$tY/%1$tm/%1$td", in), sent.get("checkintime"));
		assertEquals("2", sent.get("days"));
		assertTrue(sent.get("keySearchJson").contains("中关村店"));
	}

	@Test
	public void aTapOnTheCityListsHeaderBesideItsCitiesLeavesTheListOpen() {
		IndexActivity index = AppRun.launch(IndexActivity.class, null);
		index.findViewById(R.id.fullbook).performClick();
		final Activity select = follow(HotelSelectedActivity.class);
		final Activity cities = openCityList(select);
		// Position 0 of order_listview is the header row, not a city.
		ListView list = (ListView) cities.findViewById(R.id.order_listview);
		// A null row view is passed, so only the position and id reach the click listener.
		list.performItemClick(null, 0, list.getItemIdAtPosition(0));
		assertFalse(cities.isFinishing());
	}

	@Test
	public void quickSearchFromTheHomeBarListsMatchingHotelsAndPlacesAndOpensTheHotelTapped() {
		IndexActivity index = AppRun.launch(IndexActivity.class, null);
		index.findViewById(R.id.titleLayout).performClick();
		final Activity search = follow(FirstSearchActivity.class);
		((TextView) search.findViewById(R.id.searchkey)).setText("西湖");
		// The hotel rows load asynchronously. settle afterwards lets the place rows and layout
		// catch up before texts are read.
		AppRun.waitFor(() -> ((AdapterView<?>) search.findViewById(R.id.hotellist)).getCount() > 0);
		AppRun.settle();
		List<String> shown = AppRun.texts(search.getWindow().getDecorView());
		// The list is the assertion message, so a failure shows everything that was on screen.
		assertTrue(shown.toString(), shown.contains("西湖店") && shown.contains("西湖") && !shown.contains("国贸店"));
		pick((AdapterView<?>) search.findViewById(R.id.hotellist), "西湖店");
		// started returns the intent without launching it, which is enough to check the hotelId
		// extra.
		assertEquals("H3001", started(HotelDetailsActivity.class).getStringExtra("hotelId"));
	}

	@Test
	public void aHotelsPageShowsItsRoomsForTheChosenDatesItsDescriptionAndPhonesAndKeepsItAsAFavourite() {
		// The member is kept so that the favourite can be looked up by its userId later.
		State.Member member = AppRun.member("13800002504");
		final Activity page = hotel("静安", "静安寺店");
		// The room panel appears in a popup window, and its day row exists only once the rooms
		// loaded.
		AppRun.waitFor(() -> popup() != null && popup().findViewById(R.id.hotel_day_layout) != null);
		final View shown = popup();
		AppRun.waitFor(() -> AppRun.texts(shown).containsAll(Arrays.asList("家庭房", "¥399", "仅剩2间")));
		shown.findViewById(R.id.hotel_day_layout).performClick();
		Activity dates = follow(CheckDateActivity.class);
		Calendar in = Calendar.getInstance();
		in.add(Calendar.DAY_OF_MONTH, 3);
		Calendar out = (Calendar) in.clone();
		out.add(Calendar.DAY_OF_MONTH, 1);
		// One room is booked on the new check-in date before the dates are picked, so the reload
		// must show one room fewer than the two shown at first.
		State.book("H1002", "R3", String.format("%1$tF", in), 1);
		day((CalendarPickerView) dates.findViewById(R.id.calendar_view), in);
		day((CalendarPickerView) dates.findViewById(R.id.calendar_view), out);
		AppRun.waitFor(() -> dates.isFinishing());
		back(page, dates);
		AppRun.waitFor(() -> AppRun.texts(shown).contains("仅剩1间"));
		// startDate uses the yyyy-MM-dd form from %tF, while endDate carries the night count "1",
		// not a date.
		assertEquals(String.format("%1$tF", in), backend.last("Hotel/GetHotelActivePartDetail").get("startDate"));
		assertEquals("1", backend.last("Hotel/GetHotelActivePartDetail").get("endDate"));
		shown.findViewById(R.id.call_layout).performClick();
		AppRun.settle();
		// The phone list is shown in a dialog, read from its decor view.
		List<String> phones = AppRun.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
		assertTrue(phones.toString(), phones.contains("酒店电话:021-50000002"));
		ShadowDialog.getLatestDialog().dismiss();
		page.findViewById(R.id.collectBtn).performClick();
		// Favourites are kept in the backend state per userId, so this waits on the server side
		// rather than on the screen.
		AppRun.waitFor(() -> State.favourites(member.userId).contains("H1002"));
		shown.findViewById(R.id.hoteldescri).performClick();
		final Activity about = follow(HotelDescriptionActivity.class);
		AppRun.waitFor(() -> AppRun.texts(about.getWindow().getDecorView()).containsAll(Arrays.asList("地铁口，购物方便。",
				"免费WiFi", "自助入住机")));
	}

	@Test
	public void theMeTabListsTheFavouriteOftenStayedAndRecentlyViewedHotels() {
		State.Member member = AppRun.member("13800002510");
		// Records a stay at H2001 for this member, which the often-stayed screen is expected to
		// list by name.
		State.stay(member.userId, "H2001", true);
		IndexActivity index = AppRun.launch(IndexActivity.class, null);
		index.findViewById(R.id.fullbook).performClick();
		Activity select = follow(HotelSelectedActivity.class);
		// Searches with the default city and dates, without choosing anything.
		select.findViewById(R.id.hotelsurebtn).performClick();
		final Activity list = follow(GreentreeHotelListActivity.class);
		AppRun.waitFor(() -> AppRun.texts(list.getWindow().getDecorView()).contains("浦东机场店"));
		pick((AdapterView<?>) list.findViewById(R.id.greenlistView), "浦东机场店");
		Activity page = follow(HotelDetailsActivity.class);
		page.findViewById(R.id.collectBtn).performClick();
		AppRun.waitFor(() -> State.favourites(member.userId).contains("H1001"));
		// Switches the home screen to the Me tab, whose three entries listed opens one by one.
		index.findViewById(R.id.index_btn_four).performClick();
		AppRun.settle();
		assertTrue(listed(index, R.id.collecthotel, CollectActivity.class).contains("浦东机场店"));
		assertTrue(listed(index, R.id.residehotel, OftenLiveActivity.class).contains("国贸店"));
		assertTrue(listed(index, R.id.myfooterlay, FootPrintActivity.class).contains("浦东机场店"));
	}

	@Test
	public void theHomeTabShowsTheHotelNearTheDeviceAndTheMapSearchesAroundIt() {
		// The location the app reads comes from these stub.location properties. The finally block
		// clears them so that other tests get no fixed position.
		System.setProperty("stub.location.lat", "39.9090");
		System.setProperty("stub.location.lng", "116.4600");
		System.setProperty("stub.location.city", "北京市");
		// Constans fields are static and outlive a test, so they are reset to mean no chosen date
		// and one night.
		Constans.CHECKINTIME = "";
		Constans.CHECKOUTDAYS_ITEM = "1";
		try {
			// Without these permissions the home tab would not look up nearby hotels.
			shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
					Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE);
			final IndexActivity index = AppRun.launch(IndexActivity.class, null);
			AppRun.waitFor(() -> AppRun.texts(index.getWindow().getDecorView()).containsAll(Arrays.asList("附近酒店", "国贸店")));
			assertFalse(AppRun.texts(index.getWindow().getDecorView()).contains("中关村店"));
			// The first nearby row opens the page of the nearest hotel.
			index.findViewById(R.id.nbhlayone).performClick();
			assertEquals("H2001", started(HotelDetailsActivity.class).getStringExtra("hotelId"));
			index.findViewById(R.id.nearbybook).performClick();
			final Activity map = follow(TvGreentreeHotelMapActivity.class);
			// The map issues its own list request, told apart here by hotelDistance "5". Waiting
			// on that value skips list requests left from the home tab.
			AppRun.waitFor(() -> backend.last("Search/GetHotelList") != null
					&& "5".equals(backend.last("Search/GetHotelList").get("hotelDistance")));
			assertEquals("2", backend.last("Search/GetHotelList").get("cityId"));
			assertTrue(backend.last("Search/GetHotelList").get("strLat").startsWith("39.90"));
			// Marker labels are read as text from the map view, in the name-and-price form.
			AppRun.waitFor(() -> AppRun.texts(map.findViewById(R.id.mapView)).contains("国贸店 ¥289"));
			// With CHECKINTIME emptied, check-in falls back to today.
			assertEquals(String.format("%1$tY/%1$tm/%1$td", Calendar.getInstance()),
					backend.last("Search/GetHotelList").get("checkintime"));
			assertEquals("1", backend.last("Search/GetHotelList").get("days"));
		} finally {
			System.clearProperty("stub.location.lat");
			System.clearProperty("stub.location.lng");
			System.clearProperty("stub.location.city");
		}
	}

	@Test
	public void theCalendarAsksForBothDatesTheListSortsByPriceButByDistanceOnlyAroundAPlaceAndFavouritesNeedALogIn() {
		IndexActivity index = AppRun.launch(IndexActivity.class, null);
		index.findViewById(R.id.fullbook).performClick();
		Activity select = follow(HotelSelectedActivity.class);
		select.findViewById(R.id.hoteltime).performClick();
		Activity dates = follow(CheckDateActivity.class);
		// The calendar prompts for the check-in date on opening and for the check-out date after
		// one tap. The test then leaves it without back, so the search keeps its defaults.
		assertEquals("请选择入住日期", ShadowToast.getTextOfLatestToast());
		day((CalendarPickerView) dates.findViewById(R.id.calendar_view), Calendar.getInstance());
		assertEquals("请选择离店日期", ShadowToast.getTextOfLatestToast());
		select.findViewById(R.id.hotelsurebtn).performClick();
		final Activity list = follow(GreentreeHotelListActivity.class);
		AppRun.waitFor(() -> AppRun.texts(list.getWindow().getDecorView()).contains("浦东机场店"));
		list.findViewById(R.id.mapseach).performClick();
		List<String> markers = AppRun.texts(follow(HotelListMapActivity.class).findViewById(R.id.mapView));
		// The first text found in the map view is skipped, so only the marker prices are compared,
		// in order.
		assertEquals(Arrays.asList("199", "329"), markers.subList(1, markers.size()));
		// The map's loading dialog closes once the device is located.
		assertTrue(ShadowDialog.getLatestDialog() instanceof MyProcessDialog);
		// The loading dialog is still the latest dialog but must no longer be showing.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		sort(list, "价格最高");
		AppRun.waitFor(() -> AppRun.texts(list.getWindow().getDecorView()).contains("静安寺店"));
		// Sorting by highest price is sent as hotelSortRule "2".
		assertEquals("2", backend.last("Search/GetHotelList").get("hotelSortRule"));
		sort(list, "距离排序");
		// Without a chosen business area, the distance sort shows this toast.
		assertEquals("请您先选择一个商圈！", ShadowToast.getTextOfLatestToast());
		pick((AdapterView<?>) list.findViewById(R.id.greenlistView), "静安寺店");
		Activity page = follow(HotelDetailsActivity.class);
		page.findViewById(R.id.collectBtn).performClick();
		// started throws unless the login screen was requested, so this line is the check that
		// favourites need a log-in.
		started(LoginRegistActivity.class);
	}

	@Test
	public void aPromotionPickedAgainAfterItsTagWasDroppedIsSearchedAgain() {
		// The current handlers are saved so the finally block can put them back for other tests.
		Backend.Route sales = backend.route("Search/activityMessage");
		Backend.Route tags = backend.route("Search/GetAllHotel");
		// Both paths answer with a single promotion whose code A1 matches the tag's LabelKeyID,
		// tying the promotion menu to the tag row.
		backend.on("Search/activityMessage", r -> "{\"result\":\"0\",\"responseData\":{\"GetActivityList\":"
				+ "[{\"ActivityCode\":\"A1\",\"ActivityName\":\"连住优惠\"}]}}");
		backend.on("Search/GetAllHotel", r -> "{\"result\":\"0\",\"responseData\":{\"SearchLabelList\":"
				+ "[{\"LabelKeyID\":\"A1\",\"LabelName\":\"连住优惠\",\"LabelType\":\"促销\"}]}}");
		try {
			IndexActivity index = AppRun.launch(IndexActivity.class, null);
			index.findViewById(R.id.fullbook).performClick();
			Activity select = follow(HotelSelectedActivity.class);
			select.findViewById(R.id.hotelsurebtn).performClick();
			final Activity list = follow(GreentreeHotelListActivity.class);
			AppRun.waitFor(() -> AppRun.texts(list.findViewById(R.id.hoteltaglist)).contains("连住优惠"));
			promotion(list);
			AppRun.waitFor(() -> backend.last("Search/GetHotelList").get("activityJson").contains("A1"));
			((AdapterView<?>) list.findViewById(R.id.hoteltaglist)).performItemClick(null, 0, 0);
			AppRun.waitFor(() -> "".equals(backend.last("Search/GetHotelList").get("activityJson")));
			// Picking the same promotion again must send A1 once more rather than being ignored as
			// unchanged.
			promotion(list);
			AppRun.waitFor(() -> backend.last("Search/GetHotelList").get("activityJson").contains("A1"));
		} finally {
			backend.on("Search/activityMessage", sales);
			backend.on("Search/GetAllHotel", tags);
		}
	}

	@Test
	public void aNewNightStayDateKeepsTheCheckInDayOnTheListsDateTab() {
		IndexActivity index = AppRun.launch(IndexActivity.class, null);
		index.findViewById(R.id.fullbook).performClick();
		Activity select = follow(HotelSelectedActivity.class);
		// Switches the search to the night-stay mode, whose date tab shows the check-in day and
		// the number of nights.
		select.findViewById(R.id.ischosenight).performClick();
		select.findViewById(R.id.hotelsurebtn).performClick();
		Activity list = follow(GreentreeHotelListActivity.class);
		TextView tab = (TextView) list.findViewById(R.id.Shoplist_title_textbtn1);
		// The tab holds two lines: the check-in day, then the nights. Only the first line is kept.
		String checkIn = tab.getText().toString().split("\n")[0];
		list.findViewById(R.id.greentime).performClick();
		Activity dates = follow(NightCheckDateActivity.class);
		Calendar out = Calendar.getInstance();
		out.add(Calendar.DAY_OF_MONTH, 2);
		day((CalendarPickerView) dates.findViewById(R.id.calendar_view), out);
		AppRun.waitFor(() -> dates.isFinishing());
		back(list, dates);
		// The first line must stay as it was, while the second is rebuilt from the night count
		// that the night calendar stored in Constans.
		assertEquals(checkIn + "\n住" + Constans.NIGHTCHECKOUTDAYS_ITEM + "晚", tab.getText().toString());
	}

	/** Checks the first promotion in the list's promotion menu and confirms it. */
	private static void promotion(Activity list) {
		// settle after each click lets the popup open and the check state update before the next
		// step reads it.
		list.findViewById(R.id.salespromotion).performClick();
		AppRun.settle();
		View menu = popup();
		((AdapterView<?>) menu.findViewById(R.id.saleslay)).getChildAt(0).findViewById(R.id.checkbtn).performClick();
		AppRun.settle();
		menu.findViewById(R.id.salesurebtn).performClick();
		AppRun.settle();
	}

	/** Picks an order from the list's sort menu. */
	private static void sort(Activity list, String order) {
		list.findViewById(R.id.intelligentordern).performClick();
		AppRun.settle();
		// The sort menu is the content of the popup window opened last.
		AdapterView<?> menu = (AdapterView<?>) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
				.getContentView().findViewById(R.id.intelligentlist);
		// Only rows that are laid out are searched. The AssertionError lists every text of the
		// menu, so a missing order shows what was offered.
		for (int i = 0; i < menu.getChildCount(); i++) {
			if (AppRun.texts(menu.getChildAt(i)).contains(order)) {
				menu.getChildAt(i).findViewById(R.id.radiobtn).performClick();
				AppRun.settle();
				return;
			}
		}
		throw new AssertionError("no order " + order + " in " + AppRun.texts(menu));
	}

	/** What the screen opened by a view of the Me tab lists once the backend answered. */
	private static String listed(Activity index, int button, Class<? extends Activity> screen) {
		index.findViewById(button).performClick();
		final Activity shown = follow(screen);
		// Rows load from the backend, so this waits until some text holds 店, which ends each hotel
		// name these tests look for. The texts are then joined with toString, so callers check
		// substrings.
		AppRun.waitFor(() -> AppRun.texts(shown.getWindow().getDecorView()).toString().contains("店"));
		return AppRun.texts(shown.getWindow().getDecorView()).toString();
	}

	/** Opens a hotel's page through the home bar's quick search. */
	private static Activity hotel(String word, String name) {
		IndexActivity index = AppRun.launch(IndexActivity.class, null);
		index.findViewById(R.id.titleLayout).performClick();
		final Activity search = follow(FirstSearchActivity.class);
		((TextView) search.findViewById(R.id.searchkey)).setText(word);
		// Rows must exist before pick can find the name.
		AppRun.waitFor(() -> ((AdapterView<?>) search.findViewById(R.id.hotellist)).getCount() > 0);
		pick((AdapterView<?>) search.findViewById(R.id.hotellist), name);
		return follow(HotelDetailsActivity.class);
	}

	/** Starts the screen of the given type once the app asked for it. */
	/** Opens the city list from the search screen and waits for its cities. */
	private static Activity openCityList(Activity select) {
		select.findViewById(R.id.city).performClick();
		final Activity cities = follow(CityListActivity.class);
		AppRun.waitFor(() -> ((AdapterView<?>) cities.findViewById(R.id.hostcity_listview)).getCount() > 0);
		return cities;
	}

	/**
	 * Launches the screen with the exact intent the app recorded, so its extras reach the new
	 * activity.
	 */
	private static <T extends Activity> T follow(Class<T> type) {
		return AppRun.launch(type, started(type));
	}

	/** Waits until the app asked for a screen of the given type, passing over those asked for before it (one queue). */
	private static Intent started(Class<? extends Activity> type) {
		// A one-element array lets the lambda hand the matching intent out, because a lambda
		// cannot assign a local.
		final Intent[] next = new Intent[1];
		final List<String> passed = new ArrayList<String>();
		try {
			AppRun.waitFor(() -> {
				// getNextStartedActivity removes each intent it returns. Intents of other classes
				// are therefore consumed here, and a later follow cannot find them.
				while ((next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
					if (next[0].getComponent() != null && next[0].getComponent().getClassName().equals(type.getName())) {
						// Returning before the next poll keeps the matching intent in next[0].
						return true;
					}
					passed.add(String.valueOf(next[0].getComponent()));
				}
				return false;
			});
		} catch (AssertionError e) {
			throw new AssertionError("no " + type.getSimpleName() + " started; started: " + passed);
		}
		return next[0];
	}

	/** The content of the popup window shown last, null before one shows. */
	private static View popup() {
		// Both branches ask Robolectric for the latest popup window, and the content view is read
		// only when one exists.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() == null ? null
				: shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	/** Clicks the row of a list showing the given text. */
	private static void pick(AdapterView<?> list, String text) {
		// settle first so that the list has laid-out child views to search.
		AppRun.settle();
		for (int i = 0; i < list.getChildCount(); i++) {
			if (AppRun.texts(list.getChildAt(i)).contains(text)) {
				// The adapter position is the first visible position plus the child index. The
				// child index is passed as the row id.
				list.performItemClick(list.getChildAt(i), list.getFirstVisiblePosition() + i, i);
				return;
			}
		}
		throw new AssertionError("no row " + text + " in " + AppRun.texts(list));
	}

	/** Hands the result of a finished screen back to the screen that started it. */
	private static void back(Activity to, Activity from) {
		// The finished screen's own intent stands for the request, followed by its result code and
		// data. settle runs what onActivityResult posts.
		shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
		AppRun.settle();
	}

	/** Taps a day on the calendar. */
	private static void day(CalendarPickerView calendar, Calendar day) {
		// Calendar.MONTH counts from 0, hence the +1. For March of year Y, the title looked for is
		// Y年3月.
		String month = day.get(Calendar.YEAR) + "年" + (day.get(Calendar.MONTH) + 1) + "月";
		for (int m = 0; m < calendar.getAdapter().getCount(); m++) {
			// Each month's grid is built fresh from the adapter, so months that are not on screen
			// can be searched as well.
			View grid = calendar.getAdapter().getView(m, null, calendar);
			if (AppRun.texts(grid).contains(month)) {
				// find returns null when no enabled cell shows that day, and the click then fails
				// with a NullPointerException.
				find(grid, String.valueOf(day.get(Calendar.DAY_OF_MONTH))).performClick();
				return;
			}
		}
		throw new AssertionError("no month " + month);
	}

	private static View find(View view, String text) {
		// Only the first line of a cell's text is compared, and disabled cells are skipped, so a
		// greyed-out cell with the same number is passed over. The search is depth-first and
		// returns the first match.
		if (view instanceof TextView && ((TextView) view).getText().toString().split("\n")[0].equals(text)
				&& view.isEnabled()) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	@Test
	public void anEmptyOrFailedSearchReplyTellsTheUserTheNetworkFailedInsteadOfClosingTheList() {
		// Saved so that the finally block restores the normal list handler.
		Backend.Route search = backend.route("Search/GetHotelList");
		// An empty body is the first failure case.
		backend.on("Search/GetHotelList", r -> "");
		try {
			IndexActivity index = AppRun.launch(IndexActivity.class, null);
			index.findViewById(R.id.fullbook).performClick();
			Activity select = follow(HotelSelectedActivity.class);
			select.findViewById(R.id.hotelsurebtn).performClick();
			Activity list = follow(GreentreeHotelListActivity.class);
			// The app must show a dialog with the network-error text, rather than closing the list
			// screen.
			AppRun.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
					&& AppRun.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("网络异常，请稍后重试"));
			// An HTTP error status tells the same and closes the loading dialog.
			ShadowDialog.getLatestDialog().dismiss();
			// The second failure case is an HTTP 500 with an empty body, triggered by re-sorting
			// the already open list.
			backend.on("Search/GetHotelList", r -> new Backend.Status(500, ""));
			sort(list, "价格最高");
			AppRun.waitFor(() -> ShadowDialog.getLatestDialog().isShowing()
					&& AppRun.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("网络异常，请稍后重试"));
			// Every shown dialog is checked, so no loading dialog is left showing behind the error
			// dialog.
			for (Dialog shown : ShadowDialog.getShownDialogs()) {
				assertFalse(shown instanceof MyProcessDialog && shown.isShowing());
			}
		} finally {
			backend.on("Search/GetHotelList", search);
		}
	}

	@Test
	public void theNearbyMapSearchesFromTonightWhenNoDateWasChosen() {
		// Clears the chosen check-in date, so the map has to pick one itself.
		Constans.CHECKINTIME = "";
		// The previous request object is kept, and the waitFor below compares references, so it
		// ends only when a new request arrives.
		final Backend.Request before = backend.last("Search/GetHotelList");
		AppRun.launch(TvNearByHotelMapActivity.class, null);
		AppRun.waitFor(() -> backend.last("Search/GetHotelList") != before);
		assertEquals(String.format("%1$tY/%1$tm/%1$td", Calendar.getInstance()),
				backend.last("Search/GetHotelList").get("checkintime"));
	}
}
