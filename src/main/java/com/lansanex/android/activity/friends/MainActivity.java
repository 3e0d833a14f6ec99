/*
 * The moments feed, built on CircleListActivity. The type extra is read before the base setup runs
 * and passed to CircleAdapter. The first page load also requests the hot posts, and presenter
 * callbacks patch the CircleItem at the given position in place, then redraw. The activity
 * registers on EventBus in process and unregisters in onDestroy; a sticky like event from the
 * detail screen is applied to the row remembered in openCircle. Tapping publish asks the presenter
 * first, togetcanpublish opens the publish screen, and returning from it refreshes the list.
 */
package com.lansanex.android.activity.friends;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lansanex.android.Event.AddorMinusPriseEvent;
import com.lansanex.android.R;
import com.lansanex.android.activity.friends.adapter.BaseRecycleViewAdapter;
import com.lansanex.android.activity.friends.adapter.CircleAdapter;
import com.lansanex.android.activity.friends.bean.CircleItem;
import com.lansanex.android.activity.friends.bean.CommentItem;
import com.lansanex.android.activity.friends.bean.FavortItem;
import com.lansanex.android.activity.friends.bean.FriendHotBean;
import com.lansanex.android.bean.IsCanPublishBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 圈子: the moments feed with the hot posts on top. The "friendCrileType" extra is 1 (default) for
 * everyone's moments, 2 for the user's own and 3 for another member's, whose card number (as the
 * server sent it, encrypted) is the "queryCardNo" extra.
 */
public class MainActivity extends CircleListActivity implements View.OnClickListener {

    /**
     * Request code for the publish screen; onActivityResult refreshes on it whatever the result
     * code.
     */
    private static final int REQUEST_PUBLISH = 100;

    /** 回到顶部, shown by CircleAdapter once the list is scrolled down */
    public static TextView gototop;

    /**
     * Typed reference to the adapter that createAdapter returns, used for the hot-post data and
     * for patching rows.
     */
    private CircleAdapter circleAdapter;

    /**
     * Feed type 1, 2 or 3 as described above; it selects the title and is passed to CircleAdapter.
     */
    private int friendCrileType = 1;
    /** 打开详情的那条动态, whose like state the detail screen may change */
    private int openedPosition = -1;

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_main;
    }

    @Override
    protected void initPageView() {
        // Read before super.initPageView so the type is already set if that base setup builds the
        // adapter through createAdapter.
        friendCrileType = getIntent().getIntExtra("friendCrileType", 1);
        super.initPageView();
        if (friendCrileType == 2) {
            titleBar.setTitle("我的动态");
        } else if (friendCrileType == 3) {
            titleBar.setTitle("Ta的动态");
        } else {
            titleBar.setTitle("圈子");
        }
        gototop = (TextView) findViewById(R.id.gototop);
    }

    @Override
    protected BaseRecycleViewAdapter createAdapter() {
        // The adapter gets the same 1/2/3 type and the shared presenter, through which rows start
        // like and comment requests.
        circleAdapter = new CircleAdapter(this, friendCrileType);
        circleAdapter.setCirclePresenter(presenter);
        return circleAdapter;
    }

    @Override
    protected void initPageViewListener() {
        titleBar.setLeftlayoutClickListener(this);
        gototop.setOnClickListener(this);
        findViewById(R.id.topicsquare).setOnClickListener(this);
        findViewById(R.id.mymoments).setOnClickListener(this);
        findViewById(R.id.publish).setOnClickListener(this);
        super.initPageViewListener();
    }

    @Override
    protected void openCircle(int circlePosition) {
        // Remembered so that a like event coming back from the detail screen is applied to this
        // row.
        openedPosition = circlePosition;
        super.openCircle(circlePosition);
    }

    @Override
    protected void loadFirstPage() {
        // Hot posts are requested together with the first page; the answer arrives in
        // update2hotData.
        presenter.loadHotData(encryptedUserId());
        super.loadFirstPage();
    }

    @Override
    protected void process(Bundle savedInstanceState) {
        // Registering delivers any pending sticky like event at once. openedPosition is still -1
        // at that point, so onPriseChanged removes the event and ignores it.
        EventBus.getDefault().register(this);
        super.process(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.gototop:
                // Jumps to the first row and hides the button until the adapter shows it again.
                recyclerView.getRecyclerView().scrollToPosition(0);
                gototop.setVisibility(View.GONE);
                break;
            case R.id.topicsquare:
                startActivity(new Intent(this, FirendCircleTopicActivity.class));
                break;
            case R.id.mymoments: {
                Intent intent = new Intent(this, PersonalDetailsActivity.class);
                // "My moments" opens the personal screen with the user's own encrypted id as the
                // card number to query.
                intent.putExtra("queryCardNo", encryptedUserId());
                startActivity(intent);
                break;
            }
            case R.id.publish:
                // The server answers "0" only for a member who has stayed in a hotel.
                presenter.getcanpublish(encryptedUserId());
                break;
            case R.id.left_layout:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * A like changed on the detail screen of the moment opened last.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onPriseChanged(AddorMinusPriseEvent event) {
        // The sticky event is removed before anything else, even when the position is out of
        // range, so it is not delivered again on the next registration.
        EventBus.getDefault().removeStickyEvent(event);
        // The list may have been reloaded shorter since the detail screen opened, so a stale
        // position is ignored.
        if (openedPosition < 0 || openedPosition >= circleAdapter.getDatas().size()) {
            return;
        }
        CircleItem item = (CircleItem) circleAdapter.getDatas().get(openedPosition);
        // The change applies only when the state actually differs, so a repeated event is not
        // counted twice. For example, isLike 1 with count 5 and an event of "1" leaves the count
        // at 5; an unlike never takes the count below 0.
        if ("1".equals(event.type) && item.getIsLike() != 1) {
            item.setIsLike(1);
            item.setLikeUserTotalCount(item.getLikeUserTotalCount() + 1);
        } else if ("0".equals(event.type) && item.getIsLike() == 1) {
            item.setIsLike(0);
            item.setLikeUserTotalCount(Math.max(0, item.getLikeUserTotalCount() - 1));
        }
        circleAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from the publish screen refreshes the list, including a cancel.
        if (requestCode == REQUEST_PUBLISH) {
            refresh();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Another feed opened over this one took the shared button; take it back.
        gototop = (TextView) findViewById(R.id.gototop);
    }

    @Override
    protected void onDestroy() {
        // Counterpart of the register call in process; without it the bus would keep delivering
        // events to a finished activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void update2AddFavorite(int circlePosition, FavortItem addItem, int type) {
        // Ignores a position the current list no longer has.
        if (circlePosition < 0 || circlePosition >= circleAdapter.getDatas().size()) {
            return;
        }
        CircleItem item = (CircleItem) circleAdapter.getDatas().get(circlePosition);
        if (type == 1) {
            item.setIsLike(1);
            item.setLikeUserTotalCount(item.getLikeUserTotalCount() + 1);
            if (addItem != null) {
                // A new list is built with the user's like first, and the old list object is left
                // unchanged.
                List<FavortItem> likes = item.getLikeUserData() == null ? new ArrayList<FavortItem>()
                        : new ArrayList<FavortItem>(item.getLikeUserData());
                likes.add(0, addItem);
                item.setLikeUserData(likes);
            }
        } else {
            item.setIsLike(0);
            item.setLikeUserTotalCount(Math.max(0, item.getLikeUserTotalCount() - 1));
            if (item.getLikeUserData() != null) {
                // the user's own like leaves the list
                List<FavortItem> likes = new ArrayList<FavortItem>();
                // The user's own like is found by comparing card numbers with the encrypted id,
                // and likes without a user are kept. For example, [A, me, B] becomes [A, B].
                String myCardNo = encryptedUserId();
                for (FavortItem like : item.getLikeUserData()) {
                    if (like.getLikeUser() == null || !myCardNo.equals(like.getLikeUser().getCardNo())) {
                        likes.add(like);
                    }
                }
                item.setLikeUserData(likes);
            }
        }
        circleAdapter.notifyDataSetChanged();
    }

    @Override
    public void update2AddComment(int circlePosition, CommentItem addItem) {
        // A stale position or a null comment is ignored.
        if (circlePosition < 0 || circlePosition >= circleAdapter.getDatas().size() || addItem == null) {
            return;
        }
        CircleItem item = (CircleItem) circleAdapter.getDatas().get(circlePosition);
        List<CommentItem> comments = item.getRemarkData() == null ? new ArrayList<CommentItem>()
                : new ArrayList<CommentItem>(item.getRemarkData());
        // The newest comment goes first and the total grows by one.
        comments.add(0, addItem);
        item.setRemarkData(comments);
        item.setRemarkTotalCount(item.getRemarkTotalCount() + 1);
        circleAdapter.notifyDataSetChanged();
    }

    @Override
    public void update2hotData(FriendHotBean friendHotBean) {
        if (friendHotBean != null && friendHotBean.getHotData() != null) {
            // Only row 0 is redrawn, so the adapter must draw the hot posts in the first row.
            circleAdapter.setHotData(new ArrayList<FriendHotBean.HotDataBean>(friendHotBean.getHotData()));
            circleAdapter.notifyItemChanged(0);
        }
    }

    @Override
    public void togetcanpublish(IsCanPublishBean isCanPublishBean) {
        // The screen is opened for a result so that returning from it triggers the refresh in
        // onActivityResult.
        startActivityForResult(new Intent(this, PublishContentActivity.class), REQUEST_PUBLISH);
    }
}
