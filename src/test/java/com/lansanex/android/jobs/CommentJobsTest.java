/*
 * Drives the hotel-comment flows end to end under Robolectric. Each test sets up a member and a
 * stay through State, opens the home screen and clicks its way to a screen: the member's comment
 * list, the comment form, a hotel's comment list, or a nearby shop's review form. It then checks
 * both the texts shown and the records FriendRoutes keeps. myComments, writing and hotelPage chain
 * together to reach those screens, with AppRun.follow opening each started activity.
 * AppRun.waitFor and AppRun.settle let asynchronous loading finish before any row or label is
 * touched. Results of screens opened for a result are handed back with receiveResult.
 */
package com.lansanex.android.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;

import com.lansanex.android.AppRun;
import com.lansanex.android.R;
import com.lansanex.android.activity.HotelCommentListActivity;
import com.lansanex.android.activity.HotelDetailsActivity;
import com.lansanex.android.activity.IndexActivity;
import com.lansanex.android.view.FlowLayout;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.FriendRoutes;
import backend.State;

/** Comment jobs (H1-H4) from the home screen, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CommentJobsTest {

	@Before
	public void locationGranted() {
		// Granted before every test so the permission checks in the screens launched below pass.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE);
	}

	/** Me → my comments, for a member who stayed in a hotel. */
	private static Activity myComments(State.Member member, String hotelId) {
		// The member needs a recorded stay at the hotel for it to be listed as waiting for a
		// comment.
		State.stay(member.userId, hotelId, true);
		IndexActivity index = AppRun.launch(IndexActivity.class, new Intent());
		// The fourth home button is the Me tab that holds the entry to the member's comments.
		index.findViewById(R.id.index_btn_four).performClick();
		AppRun.settle();
		// getNextStartedActivity pops each queued start, so this empty loop drains whatever the
		// tab launched by itself. Otherwise follow below would pick up one of those instead of the
		// comment list.
		while (shadowOf(index).getNextStartedActivity() != null) {
			// what the home tab started on its own
		}
		index.findViewById(R.id.personcommentrel).performClick();
		return AppRun.follow(index);
	}

	private static ListView rows(Activity activity, int id) {
		// Waits until the adapter is set and at least one row is laid out, so callers can use
		// getChildAt(0) without getting null.
		final ListView list = (ListView) activity.findViewById(id);
		AppRun.waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0);
		return list;
	}

	/** Whether the dialog on top comes to show a message. */
	private static boolean dialogShows(String message) {
		// Returns only once waitFor has seen a showing dialog whose views contain the message, so
		// the returned true means the message appeared.
		AppRun.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& AppRun.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(message));
		return true;
	}

	/** The comment screen for the first hotel waiting for the member's comment, its labels loaded. */
	private static Activity writing(Activity mine) {
		// The first row's comment button opens the form for that hotel.
		rows(mine, R.id.listView).getChildAt(0).findViewById(R.id.mycommentbtn).performClick();
		final Activity add = AppRun.follow(mine);
		// The form's labels come from the Topic/GetALLCommentLabel request. Callers click the
		// first label chip, so they must wait until that request was made and then settle so the
		// chips are drawn.
		AppRun.waitFor(() -> AppRun.backend().last("Topic/GetALLCommentLabel") != null);
		AppRun.settle();
		return add;
	}

	@Test
	public void aCommentWrittenWithLabelsAndScoreAppearsInMineAndInTheHotelsList() {
		Activity mine = myComments(AppRun.member("13800004001"), "H1002");
		Activity add = writing(mine);
		((RatingBar) add.findViewById(R.id.ratingbar)).setRating(5);
		// Lets the rating change be processed before a label is picked.
		AppRun.settle();
		((FlowLayout) add.findViewById(R.id.flowlayout)).getChildAt(0).performClick();
		((EditText) add.findViewById(R.id.editText)).setText("房间干净，服务热情周到");
		// rightBtn submits the comment.
		add.findViewById(R.id.rightBtn).performClick();
		assertTrue(dialogShows("点评成功，感谢您的分享！"));
		// Index 0 is read as the comment just written; the helper below also inserts at the front.
		FriendRoutes.Comment written = FriendRoutes.comments.get(0);
		assertEquals("5", written.score);
		// Only the first label chip was clicked, so the stored label ids hold just its id.
		assertEquals("1", written.labelIds);
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
		// Delivers the form's result back to the list screen with request code 9304, so it reloads
		// before the commented tab is opened.
		shadowOf(mine).receiveResult(shadowOf(mine).getNextStartedActivityForResult().intent, 9304, shadowOf(add).getResultIntent());
		mine.findViewById(R.id.havecommentray).performClick();
		assertTrue(AppRun.texts(rows(mine, R.id.havelistview)).contains("房间干净，服务热情周到"));
		// The same text must also show in the hotel's own comment list, reached through its
		// details popup.
		assertTrue(AppRun.texts(rows(hotelPage("H1002", R.id.commentBtn), R.id.commentlist)).contains("房间干净，服务热情周到"));
	}

	/** A hotel's details, opened as a tapped push opens them, and the screen one of its entries starts. */
	private static Activity hotelPage(String hotelId, int entry) {
		// Launched directly with only a hotelId extra, without passing through the home screen.
		Activity details = AppRun.launch(HotelDetailsActivity.class, new Intent().putExtra("hotelId", hotelId));
		// Matching the hotelId keeps an older details request, left by another test, from
		// satisfying the wait.
		AppRun.waitFor(() -> AppRun.backend().last("Hotel/GetHotelStaticPartDetail") != null
				&& hotelId.equals(AppRun.backend().last("Hotel/GetHotelStaticPartDetail").get("hotelId")));
		AppRun.settle();
		// The details screen puts its entries in a popup window, so the entry is clicked in the
		// latest popup and not in the activity.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(entry).performClick();
		return AppRun.follow(details);
	}

	@Test
	public void aHotelsCommentsOpenFromItsDetailsWithTheirScore() {
		AppRun.backend();
		// AppRun.backend() is called first so the backend exists when AppRun.newProcess() runs.
		AppRun.newProcess();
		Activity comments = hotelPage("H3001", R.id.commentBtn);
		assertTrue(comments instanceof HotelCommentListActivity);
		List<String> shown = AppRun.texts(rows(comments, R.id.commentlist));
		assertTrue(shown.contains("湖景很美，服务周到。"));
		// The score is shown with one decimal.
		assertTrue(shown.contains("5.0"));
	}

	@Test
	public void aShopNearAHotelIsShownAndReviewed() {
		AppRun.backend();
		AppRun.newProcess();
		Activity around = hotelPage("H1002", R.id.hotelsurroundlayout);
		// The first nearby row's detail button opens that shop.
		rows(around, R.id.surroundlist).getChildAt(0).findViewById(R.id.detail).performClick();
		Activity shop = AppRun.follow(around);
		AppRun.waitFor(() -> AppRun.texts(shop.getWindow().getDecorView()).contains("静安面馆"));
		shop.findViewById(R.id.tocheckcomment).performClick();
		Activity review = AppRun.follow(shop);
		((RatingBar) review.findViewById(R.id.scorebarr)).setRating(4);
		((EditText) review.findViewById(R.id.opinion)).setText("面条筋道，汤很鲜");
		review.findViewById(R.id.publish).performClick();
		assertTrue(dialogShows("点评成功"));
		assertEquals("面条筋道，汤很鲜", FriendRoutes.reviews.get(0).content);
		// The review is filed under the merchant behind the first nearby row.
		assertEquals("M1", FriendRoutes.reviews.get(0).merchantId);
	}

	@Test
	public void aCommentNeedsAScoreAndFiveCharacters() {
		State.Member member = AppRun.member("13800004002");
		// Nothing is rated in this form, so the first submit meets the score check.
		Activity add = writing(myComments(member, "H1001"));
		((EditText) add.findViewById(R.id.editText)).setText("很好很好很好");
		add.findViewById(R.id.rightBtn).performClick();
		// The score is checked before the content: the text typed here is long enough.
		assertTrue(dialogShows("请选择点评分数！"));
		((RatingBar) add.findViewById(R.id.ratingbar)).setRating(3);
		((EditText) add.findViewById(R.id.editText)).setText("");
		add.findViewById(R.id.rightBtn).performClick();
		// With a score set, an empty text is refused next.
		assertTrue(dialogShows("请输入评论内容"));
		((EditText) add.findViewById(R.id.editText)).setText("还行 ");
		add.findViewById(R.id.rightBtn).performClick();
		// Three characters, two plus a trailing space, fall under the five-character minimum.
		assertTrue(dialogShows("点评内容不能少于5个字符！"));
		// None of the three refused submits reached the backend for this member.
		assertTrue(FriendRoutes.comments.stream().noneMatch(c -> c.userId.equals(member.userId)));
	}

	@Test
	public void myCommentIsAppendedToAndThenDeleted() {
		State.Member member = AppRun.member("13800004003");
		Activity mine = myComments(member, "H2001");
		// Seeded after the list screen opened but before its commented tab is clicked, so the
		// tab's load picks it up as its first row.
		FriendRoutes.Comment c = comment(member.userId, "H2001");
		mine.findViewById(R.id.havecommentray).performClick();
		rows(mine, R.id.havelistview).getChildAt(0).findViewById(R.id.appendbtn).performClick();
		Activity append = AppRun.follow(mine);
		// Submitting the append form with nothing typed.
		append.findViewById(R.id.rightBtn).performClick();
		assertTrue(dialogShows("追评内容不能为空！"));
		((EditText) append.findViewById(R.id.editText)).setText("早餐也不错");
		append.findViewById(R.id.rightBtn).performClick();
		AppRun.waitFor(() -> "追评成功".equals(ShadowToast.getTextOfLatestToast()));
		// The backend updates the same Comment instance, so the seeded object shows the append.
		assertEquals("早餐也不错", c.append);
		// Hands the append form's outcome back with request code 9302 and no data, so the list
		// reloads and shows the appended text.
		shadowOf(mine).receiveResult(shadowOf(mine).getNextStartedActivityForResult().intent, 9302, null);
		AppRun.waitFor(() -> AppRun.texts(mine.findViewById(R.id.havelistview)).contains("早餐也不错"));
		rows(mine, R.id.havelistview).getChildAt(0).findViewById(R.id.delatebtn).performClick();
		// The delete asks for confirmation first.
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		assertTrue(dialogShows("删除成功"));
		// The comment is removed from the backend's list, not just hidden.
		assertFalse(FriendRoutes.comments.contains(c));
	}

	/** A comment the member wrote earlier. */
	private static FriendRoutes.Comment comment(String userId, String hotelId) {
		FriendRoutes.Comment c = new FriendRoutes.Comment();
		// One id per member, "C-" followed by the userId, so two calls for the same member would
		// give equal ids.
		c.id = "C-" + userId;
		c.hotelId = hotelId;
		c.userId = userId;
		c.content = "位置方便，房间安静";
		c.score = "4";
		c.labelIds = "";
		c.roomName = "";
		c.roomTypeId = "";
		c.accountNo = hotelId;
		c.time = "2026-12-01 10:00:00";
		// Locks FriendRoutes.class so the insert doesn't interleave with other code that locks the
		// same class.
		synchronized (FriendRoutes.class) {
			// Inserted at the front so the seeded comment is the newest and lands in the first
			// row.
			FriendRoutes.comments.add(0, c);
		}
		return c;
	}
}
