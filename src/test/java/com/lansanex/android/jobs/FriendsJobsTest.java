/*
 * Exercises the friends circle. One test publishes a post with text, a photo and a place, then
 * finds it in the feed and opens it. On its page the test likes it and comments on it, then opens
 * the member's own moments and the topic square. The other test checks what blocks a post and that
 * the circle needs a log-in. guest, feed, publish and photo reach the screens. Robolectric only
 * records started activities, so AppRun.follow opens the next one, and back hands a finished
 * screen's result to its starter. text and find walk the view tree depth-first to reach views that
 * have no id to look up.
 */
package com.lansanex.android.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.lansanex.android.AppRun;
import com.lansanex.android.R;
import com.lansanex.android.activity.IndexActivity;
import com.lansanex.android.activity.LoginRegistActivity;
import com.lansanex.android.activity.friends.widgets.MultiImageView;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import backend.FriendRoutes;
import backend.State;

/** The friends circle (job L1) from the home tab against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FriendsJobsTest {

	/**
	 * Set once for the class in server().
	 */
	private static Backend backend;

	@BeforeClass
	public static void server() {
		backend = AppRun.backend();
	}

	@Before
	public void permissions() {
		// Camera and storage are needed by the photo picker; location by the place picker.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
				Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
				Manifest.permission.READ_PHONE_STATE);
	}

	@Test
	public void aPostWithAPhotoShowsInTheFeedALikeAndACommentShowOnItAndTheMembersPageAndTopicsOpen() {
		guest("13800003101");
		final Activity feed = feed();
		final Activity publish = publish(feed);
		((TextView) publish.findViewById(R.id.et_word)).setText("湖景房真不错");
		AppRun.settle();
		photo(publish);
		publish.findViewById(R.id.ll_location).performClick();
		final Activity place = AppRun.follow(publish);
		// The nearby places list has to be filled before a row can be picked from it.
		AppRun.waitFor(() -> ((AdapterView<?>) place.findViewById(R.id.locationadresslist)).getChildCount() > 0);
		((TextView) place.findViewById(R.id.hotelsearch)).setText("静安");
		// Typing a hotel name fills the separate search results list.
		AppRun.waitFor(() -> ((AdapterView<?>) place.findViewById(R.id.searchhotellist)).getCount() > 0);
		((TextView) place.findViewById(R.id.hotelsearch)).setText("没有这家店");
		// A name with no match hides the search list again, leaving the nearby list in front.
		AppRun.waitFor(() -> place.findViewById(R.id.searchhotellist).getVisibility() == View.GONE);
		AdapterView<?> places = (AdapterView<?>) place.findViewById(R.id.locationadresslist);
		// Picks the first nearby place; its name is the place checked on the post page later.
		places.performItemClick(places.getChildAt(0), 0, 0);
		// The place screen's result goes back to the publish screen by hand, as for every screen
		// below.
		back(publish, place);
		// right_layout publishes; the screen finishes only when the post went through.
		publish.findViewById(R.id.right_layout).performClick();
		AppRun.waitFor(() -> publish.isFinishing());
		assertEquals("发表成功", ShadowToast.getTextOfLatestToast());
		back(feed, publish);
		AppRun.waitFor(() -> AppRun.texts(feed.getWindow().getDecorView()).contains("湖景房真不错"));
		// The single photo taken gives the post's image grid one child.
		assertEquals(1, find(feed.getWindow().getDecorView(), MultiImageView.class).getChildCount());
		View item = text(feed.getWindow().getDecorView(), "湖景房真不错");
		// Climbs from the text view to the first ancestor tagged with an Integer, which is taken
		// as the feed row whose click opens the post.
		while (!(item.getTag() instanceof Integer)) {
			item = (View) item.getParent();
		}
		item.performClick();
		final Activity post = AppRun.follow(feed);
		AppRun.waitFor(() -> AppRun.texts(post.getWindow().getDecorView()).contains("湖景房真不错"));
		// Order is comment count, place, like count, as counts reads them.
		assertEquals(Arrays.asList("0", "人民广场", "0"), counts(post));
		post.findViewById(R.id.ll_praise).performClick();
		// A like raises only the last count, from 0 to 1.
		AppRun.waitFor(() -> counts(post).equals(Arrays.asList("0", "人民广场", "1")));
		post.findViewById(R.id.comment).performClick();
		// Sending with an empty comment box is refused.
		post.findViewById(R.id.bt_send).performClick();
		assertEquals("评论回复内容不能为空...", ShadowToast.getTextOfLatestToast());
		((TextView) post.findViewById(R.id.circleEt)).setText(new String(new char[101]).replace('\0', '好'));
		post.findViewById(R.id.bt_send).performClick();
		assertEquals("评论回复内容不能超过100字", ShadowToast.getTextOfLatestToast());
		((TextView) post.findViewById(R.id.circleEt)).setText("看着就想去");
		post.findViewById(R.id.bt_send).performClick();
		// The accepted comment raises the first count to 1; the place and the like stay.
		AppRun.waitFor(() -> counts(post).equals(Arrays.asList("1", "人民广场", "1")));
		// Index 0 is read as the post just published.
		FriendRoutes.Post sent = FriendRoutes.posts.get(0);
		assertEquals(1, sent.pictures.size());
		assertEquals("看着就想去", sent.remarks.get(0).content);
		feed.findViewById(R.id.mymoments).performClick();
		final Activity mine = AppRun.follow(feed);
		AppRun.waitFor(() -> AppRun.texts(mine.getWindow().getDecorView()).contains("湖景房真不错"));
		feed.findViewById(R.id.topicsquare).performClick();
		final Activity topics = AppRun.follow(feed);
		AppRun.waitFor(() -> AppRun.texts(topics.getWindow().getDecorView()).containsAll(Arrays.asList("#晒晒我的房间#", "#旅途美食#")));
	}

	@Test
	public void aPostNeedsTheTermsAtMostAHundredCharactersAPhotoAndAPlaceAndTheCircleALogIn() {
		// Launched with no member set up, so the circle entry sends the user to the log-in screen
		// instead of the feed.
		IndexActivity index = AppRun.launch(IndexActivity.class, null);
		index.findViewById(R.id.friendship).performClick();
		// Only the started intent is checked; the log-in screen is never opened.
		assertEquals(LoginRegistActivity.class.getName(), shadowOf(index).getNextStartedActivity().getComponent().getClassName());
		guest("13800003102");
		Activity publish = publish(feed());
		// The first click on choose unchecks the terms box, and the second click restores it.
		publish.findViewById(R.id.choose).performClick();
		// The checks run in order: terms, length, photo, then place. Each step below satisfies the
		// previous check so the next message shows.
		assertEquals("为了正常使用社区功能，请阅读并勾选同意条款", refused(publish));
		publish.findViewById(R.id.choose).performClick();
		((TextView) publish.findViewById(R.id.et_word)).setText(new String(new char[101]).replace('\0', '好'));
		assertEquals("字数太多啦，不要超过100字哦", refused(publish));
		((TextView) publish.findViewById(R.id.et_word)).setText("晚安");
		assertEquals("配上美图抢热门！", refused(publish));
		photo(publish);
		assertEquals("请选择地址，告诉大家你在哪里拍的照片", refused(publish));
		// Either nothing was posted, or the newest post is not this one.
		assertTrue(FriendRoutes.posts.isEmpty() || !"晚安".equals(FriendRoutes.posts.get(0).content));
	}

	/** A member who has stayed in a hotel, logged in. */
	private static void guest(String phone) {
		// AppRun.member sets up the member used by the screens that follow.
		State.Member member = AppRun.member(phone);
		State.stay(member.userId, "H1002", true);
	}

	/** The circle's feed, opened from the home tab. */
	private static Activity feed() {
		IndexActivity index = AppRun.launch(IndexActivity.class, null);
		index.findViewById(R.id.friendship).performClick();
		return AppRun.follow(index);
	}

	/** The publish screen, opened from the feed once the backend allowed it. */
	private static Activity publish(final Activity feed) {
		feed.findViewById(R.id.publish).performClick();
		// The publish screen is started only after the feed's request to the backend returns, so
		// the start is awaited.
		AppRun.waitFor(() -> shadowOf(feed).peekNextStartedActivity() != null);
		return AppRun.follow(feed);
	}

	/** Takes a photo through the photo picker's camera cell. */
	private static void photo(Activity publish) {
		((ViewGroup) publish.findViewById(R.id.et_picture)).getChildAt(0).performClick();
		Activity picker = AppRun.follow(publish);
		// The first AdapterView found in the picker is its grid, and its first cell is the camera.
		AdapterView<?> grid = find(picker.getWindow().getDecorView(), AdapterView.class);
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		// The camera intent is only recorded, so its result is delivered by hand with an 8×8
		// bitmap in the "data" extra.
		Intent camera = shadowOf(picker).getNextStartedActivity();
		shadowOf(picker).receiveResult(camera, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
		back(publish, picker);
	}

	/** Presses publish and returns what the screen says. */
	private static String refused(Activity publish) {
		publish.findViewById(R.id.right_layout).performClick();
		AppRun.settle();
		// A refused publish leaves the screen open; only then is the latest toast its message.
		assertTrue(!publish.isFinishing());
		return ShadowToast.getTextOfLatestToast();
	}

	/** The post's comment count, place and like count as its page shows them. */
	private static List<String> counts(Activity post) {
		List<String> shown = AppRun.texts(post.getWindow().getDecorView());
		// Finds the "刚刚" time label and takes the three texts after it. For texts [..., "刚刚", "1",
		// "人民广场", "1"] that is subList(at + 1, at + 4). If the label is missing, at is -1 and the
		// first three texts of the page are returned.
		int at = shown.indexOf("刚刚");
		return shown.subList(at + 1, at + 4);
	}

	/** Hands the result of a finished screen back to the screen that started it. */
	private static void back(Activity to, Activity from) {
		// The starting intent of the finished screen stands as the request, together with its
		// result code and data.
		shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
		AppRun.settle();
	}

	/**
	 * Depth-first; returns the first TextView whose text equals the given text, or null if none
	 * matches.
	 */
	private static View text(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = text(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/**
	 * Same walk as text, returning the first view of the given type, or null.
	 */
	private static <T> T find(View view, Class<T> type) {
		if (type.isInstance(view)) {
			return type.cast(view);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				T found = find(((ViewGroup) view).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
