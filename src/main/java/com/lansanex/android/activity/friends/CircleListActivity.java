/*
 * Runs a paged moments list for the subclasses. initPageView builds the presenter and the subclass
 * adapter on an empty list. process calls refresh, which shows the spinner and calls the refresh
 * listener; that listener resets pageIndex to 1, loads the first page and sets up load-more. The
 * presenter answers through the CircleContract.View methods: update2loadData replaces the list on
 * a pull refresh and appends on a load-more, and the delete callbacks edit the adapter's list in
 * place. pageIndex is the one page counter, shared by refresh and load-more.
 */
package com.lansanex.android.activity.friends;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.Toast;

import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.lansanex.android.R;
import com.lansanex.android.activity.GreenTreeBaseActivity;
import com.lansanex.android.activity.friends.adapter.BaseRecycleViewAdapter;
import com.lansanex.android.activity.friends.bean.CircleItem;
import com.lansanex.android.activity.friends.bean.CommentConfig;
import com.lansanex.android.activity.friends.bean.CommentItem;
import com.lansanex.android.activity.friends.contract.CircleContract;
import com.lansanex.android.activity.friends.listener.RecycleViewItemListener;
import com.lansanex.android.activity.friends.presenter.CirclePresenter;
import com.lansanex.android.activity.friends.widgets.TitleBarImage;
import com.lansanex.android.common.DesEncrypt;
import com.lansanex.android.common.LoginState;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the moments lists (圈子, 我的动态, Ta的动态): a paged list of moments under a header row,
 * pulled to refresh and opened on FriendDeailsActivity. The "queryCardNo" extra is the card
 * number whose moments are shown, encrypted.
 */
public abstract class CircleListActivity extends GreenTreeBaseActivity implements CircleContract.View {

    /**
     * Sent to the presenter with each request and handed back in update2loadData, where it chooses
     * between replacing (pull refresh) and appending (load-more).
     */
    protected static final int TYPE_PULLREFRESH = 1;
    protected static final int TYPE_UPLOADREFRESH = 2;
    /**
     * Rows asked for per page.
     */
    protected static final int PAGE_SIZE = 10;
    /** the header row each list adapter puts first (its HEADVIEW_SIZE) */
    private static final int HEADVIEW_SIZE = 1;

    /** hidden by the details adapters, whose header row draws the title and back button */
    public TitleBarImage titleBar;
    protected SuperRecyclerView recyclerView;
    protected BaseRecycleViewAdapter adapter;
    protected CirclePresenter presenter;
    protected SwipeRefreshLayout.OnRefreshListener refreshListener;
    protected String queryCardNo = "";
    protected int pageIndex = 1;

    /** the list adapter, with the presenter set */
    protected abstract BaseRecycleViewAdapter createAdapter();

    @Override
    protected void initPageView() {
        // The card whose moments are listed; when the extra is missing, "" is used and sent as it
        // is.
        queryCardNo = getIntent().getStringExtra("queryCardNo");
        if (queryCardNo == null) {
            queryCardNo = "";
        }
        titleBar = (TitleBarImage) findViewById(R.id.title_bar);
        recyclerView = (SuperRecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        presenter = new CirclePresenter(this);
        adapter = createAdapter();
        // The adapter starts on an empty list, so item clicks and deletes have a list to read
        // before the first page arrives.
        adapter.setDatas(new ArrayList<CircleItem>());
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initPageViewListener() {
        adapter.setItemListener(new RecycleViewItemListener() {
            @Override
            public void onItemClick(int position) {
                // The adapter's position 0 is the header.
                int circlePosition = position - HEADVIEW_SIZE;
                if (circlePosition < 0 || circlePosition >= adapter.getDatas().size()) {
                    return;
                }
                openCircle(circlePosition);
            }

            @Override
            public boolean onItemLongClick(int position) {
                return false;
            }
        });
        refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Posted through a Handler, so the reset and the request run after the current
                // call returns rather than inside it.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        pageIndex = 1;
                        loadFirstPage();
                        // An empty page removes the more listener; each refresh sets it again.
                        recyclerView.removeMoreListener();
                        recyclerView.setupMoreListener(new OnMoreListener() {
                            @Override
                            public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
                                // The counter moves before the request, so after a refresh the
                                // first load-more asks for page 2 and the next for page 3.
                                pageIndex++;
                                presenter.loadData(TYPE_UPLOADREFRESH, encryptedUserId(), pageIndex, PAGE_SIZE, queryCardNo);
                            }
                        }, 1);
                    }
                });
            }
        };
        recyclerView.setRefreshListener(refreshListener);
    }

    /** 详情: the moment at circlePosition on FriendDeailsActivity */
    protected void openCircle(int circlePosition) {
        Intent intent = new Intent(this, FriendDeailsActivity.class);
        intent.putExtra("data", (CircleItem) adapter.getDatas().get(circlePosition));
        startActivity(intent);
    }

    /** the first page, on each refresh */
    protected void loadFirstPage() {
        // The refresh listener resets pageIndex to 1 before this runs; subclasses may override it
        // to load differently.
        presenter.loadData(TYPE_PULLREFRESH, encryptedUserId(), pageIndex, PAGE_SIZE, queryCardNo);
    }

    @Override
    protected void process(Bundle savedInstanceState) {
        refresh();
    }

    protected void refresh() {
        // Posted to the swipe layout's queue, so it runs after setup; the spinner shows while
        // onRefresh starts the load.
        recyclerView.getSwipeToRefresh().post(new Runnable() {
            @Override
            public void run() {
                recyclerView.setRefreshing(true);
                refreshListener.onRefresh();
            }
        });
    }

    /** 当前会员卡号, encrypted as every moments request sends it */
    protected String encryptedUserId() {
        try {
            return DesEncrypt.encrypt(LoginState.getUserId(this));
        } catch (Exception e) {
            e.printStackTrace();
            // On failure the request goes out with an empty user id.
            return "";
        }
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before the activity itself is torn down.
        presenter.recycle();
        super.onDestroy();
    }

    @Override
    public void showError(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLoading(String msg) {
        showLoadingDialog();
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void update2DeleteCircle(String circleId) {
        // A deleting adapter may already have taken the moment out of its list.
        List<CircleItem> items = adapter.getDatas();
        // The loop stops at the first match, so the removal cannot skip an index; if nothing
        // matches, the list just redraws and the toast still shows.
        for (int i = 0; i < items.size(); i++) {
            if (circleId.equals(items.get(i).getMomentsId())) {
                items.remove(i);
                break;
            }
        }
        adapter.notifyDataSetChanged();
        Toast.makeText(this, "删除成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void update2DeleteFavort(int circlePosition, String favortId) {
        // Only redraws; the list is not changed here.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void update2DeleteComment(int circlePosition, String commentId) {
        // Out-of-range positions are ignored.
        if (circlePosition < 0 || circlePosition >= adapter.getDatas().size()) {
            return;
        }
        CircleItem item = (CircleItem) adapter.getDatas().get(circlePosition);
        if (item.getRemarkData() != null) {
            // A new list keeps every comment whose id differs, so every comment carrying commentId
            // is dropped.
            List<CommentItem> comments = new ArrayList<CommentItem>();
            for (CommentItem comment : item.getRemarkData()) {
                if (!commentId.equals(comment.getRemarkId())) {
                    comments.add(comment);
                }
            }
            item.setRemarkData(comments);
        }
        // The total drops by one even if no comment matched, and never below zero: 3 becomes 2,
        // and 0 stays 0.
        item.setRemarkTotalCount(Math.max(0, item.getRemarkTotalCount() - 1));
        adapter.notifyDataSetChanged();
    }

    @Override
    public void updateEditTextBodyVisible(int visibility, CommentConfig commentConfig) {
        // Comments are written on the detail screen.
    }

    @Override
    public void update2loadData(int loadType, List<CircleItem> datas) {
        if (datas == null) {
            // A null page is handled as an empty one.
            datas = new ArrayList<CircleItem>();
        }
        if (loadType == TYPE_PULLREFRESH) {
            recyclerView.setRefreshing(false);
            // The adapter gets its own copy, so later appends and removals do not touch the list
            // passed in.
            adapter.setDatas(new ArrayList<CircleItem>(datas));
        } else {
            // Load-more appends to the current rows; an empty page ends paging until the next
            // refresh.
            adapter.getDatas().addAll(datas);
            if (datas.size() <= 0) {
                // 到底了: no more pages
                recyclerView.removeMoreListener();
            }
            recyclerView.hideMoreProgress();
        }
        adapter.notifyDataSetChanged();
    }
}
