package com.lansanex.android.activity.friends;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.lansanex.android.Event.AddorMinusPriseEvent;
import com.lansanex.android.R;
import com.lansanex.android.activity.GreenTreeBaseActivity;
import com.lansanex.android.activity.friends.adapter.CircleAdapter;
import com.lansanex.android.activity.friends.bean.CircleItem;
import com.lansanex.android.activity.friends.bean.CommentConfig;
import com.lansanex.android.activity.friends.bean.CommentItem;
import com.lansanex.android.activity.friends.bean.FavortItem;
import com.lansanex.android.activity.friends.bean.FriendHotBean;
import com.lansanex.android.activity.friends.contract.CircleContract;
import com.lansanex.android.activity.friends.listener.RecycleViewItemListener;
import com.lansanex.android.activity.friends.presenter.CirclePresenter;
import com.lansanex.android.activity.friends.widgets.TitleBarImage;
import com.lansanex.android.bean.IsCanPublishBean;
import com.lansanex.android.common.DesEncrypt;
import com.lansanex.android.common.LoginState;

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
public class MainActivity extends GreenTreeBaseActivity implements CircleContract.View, View.OnClickListener {

    private static final int TYPE_PULLREFRESH = 1;
    private static final int TYPE_UPLOADREFRESH = 2;
    private static final int PAGE_SIZE = 10;
    private static final int REQUEST_PUBLISH = 100;

    /** 回到顶部, shown by CircleAdapter once the list is scrolled down */
    public static TextView gototop;

    private TitleBarImage titleBar;
    private SuperRecyclerView recyclerView;
    private CircleAdapter circleAdapter;
    private CirclePresenter presenter;
    private SwipeRefreshLayout.OnRefreshListener refreshListener;

    private int friendCrileType = 1;
    private String queryCardNo = "";
    private int pageIndex = 1;
    /** 打开详情的那条动态, whose like state the detail screen may change */
    private int openedPosition = -1;

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_main;
    }

    @Override
    protected void initPageView() {
        friendCrileType = getIntent().getIntExtra("friendCrileType", 1);
        queryCardNo = getIntent().getStringExtra("queryCardNo");
        if (queryCardNo == null) {
            queryCardNo = "";
        }
        titleBar = (TitleBarImage) findViewById(R.id.title_bar);
        if (friendCrileType == 2) {
            titleBar.setTitle("我的动态");
        } else if (friendCrileType == 3) {
            titleBar.setTitle("Ta的动态");
        } else {
            titleBar.setTitle("圈子");
        }
        gototop = (TextView) findViewById(R.id.gototop);
        recyclerView = (SuperRecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        presenter = new CirclePresenter(this);
        circleAdapter = new CircleAdapter(this, friendCrileType);
        circleAdapter.setCirclePresenter(presenter);
        circleAdapter.setDatas(new ArrayList<CircleItem>());
        recyclerView.setAdapter(circleAdapter);
    }

    @Override
    protected void initPageViewListener() {
        titleBar.setLeftlayoutClickListener(this);
        gototop.setOnClickListener(this);
        findViewById(R.id.topicsquare).setOnClickListener(this);
        findViewById(R.id.mymoments).setOnClickListener(this);
        findViewById(R.id.publish).setOnClickListener(this);
        circleAdapter.setItemListener(new RecycleViewItemListener() {
            @Override
            public void onItemClick(int position) {
                // The adapter's position 0 is the hot-posts header.
                int circlePosition = position - CircleAdapter.HEADVIEW_SIZE;
                if (circlePosition < 0 || circlePosition >= circleAdapter.getDatas().size()) {
                    return;
                }
                openedPosition = circlePosition;
                Intent intent = new Intent(MainActivity.this, FriendDeailsActivity.class);
                intent.putExtra("data", (CircleItem) circleAdapter.getDatas().get(circlePosition));
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(int position) {
                return false;
            }
        });
        refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        pageIndex = 1;
                        presenter.loadHotData(encryptedUserId());
                        presenter.loadData(TYPE_PULLREFRESH, encryptedUserId(), pageIndex, PAGE_SIZE, queryCardNo);
                        // An empty page removes the more listener; each refresh sets it again.
                        recyclerView.removeMoreListener();
                        recyclerView.setupMoreListener(new OnMoreListener() {
                            @Override
                            public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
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

    @Override
    protected void process(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        refresh();
    }

    private void refresh() {
        recyclerView.getSwipeToRefresh().post(new Runnable() {
            @Override
            public void run() {
                recyclerView.setRefreshing(true);
                refreshListener.onRefresh();
            }
        });
    }

    /** 当前会员卡号, encrypted as every moments request sends it */
    private String encryptedUserId() {
        try {
            return DesEncrypt.encrypt(LoginState.getUserId(this));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.gototop:
                recyclerView.getRecyclerView().scrollToPosition(0);
                gototop.setVisibility(View.GONE);
                break;
            case R.id.topicsquare:
                startActivity(new Intent(this, FirendCircleTopicActivity.class));
                break;
            case R.id.mymoments: {
                Intent intent = new Intent(this, PersonalDetailsActivity.class);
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
        EventBus.getDefault().removeStickyEvent(event);
        if (openedPosition < 0 || openedPosition >= circleAdapter.getDatas().size()) {
            return;
        }
        CircleItem item = (CircleItem) circleAdapter.getDatas().get(openedPosition);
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
        EventBus.getDefault().unregister(this);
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
        List<CircleItem> items = circleAdapter.getDatas();
        for (int i = 0; i < items.size(); i++) {
            if (circleId.equals(items.get(i).getMomentsId())) {
                items.remove(i);
                break;
            }
        }
        circleAdapter.notifyDataSetChanged();
        Toast.makeText(this, "删除成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void update2AddFavorite(int circlePosition, FavortItem addItem, int type) {
        if (circlePosition < 0 || circlePosition >= circleAdapter.getDatas().size()) {
            return;
        }
        CircleItem item = (CircleItem) circleAdapter.getDatas().get(circlePosition);
        if (type == 1) {
            item.setIsLike(1);
            item.setLikeUserTotalCount(item.getLikeUserTotalCount() + 1);
            if (addItem != null) {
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
    public void update2DeleteFavort(int circlePosition, String favortId) {
        circleAdapter.notifyDataSetChanged();
    }

    @Override
    public void update2AddComment(int circlePosition, CommentItem addItem) {
        if (circlePosition < 0 || circlePosition >= circleAdapter.getDatas().size() || addItem == null) {
            return;
        }
        CircleItem item = (CircleItem) circleAdapter.getDatas().get(circlePosition);
        List<CommentItem> comments = item.getRemarkData() == null ? new ArrayList<CommentItem>()
                : new ArrayList<CommentItem>(item.getRemarkData());
        comments.add(0, addItem);
        item.setRemarkData(comments);
        item.setRemarkTotalCount(item.getRemarkTotalCount() + 1);
        circleAdapter.notifyDataSetChanged();
    }

    @Override
    public void update2DeleteComment(int circlePosition, String commentId) {
        if (circlePosition < 0 || circlePosition >= circleAdapter.getDatas().size()) {
            return;
        }
        CircleItem item = (CircleItem) circleAdapter.getDatas().get(circlePosition);
        if (item.getRemarkData() != null) {
            List<CommentItem> comments = new ArrayList<CommentItem>();
            for (CommentItem comment : item.getRemarkData()) {
                if (!commentId.equals(comment.getRemarkId())) {
                    comments.add(comment);
                }
            }
            item.setRemarkData(comments);
        }
        item.setRemarkTotalCount(Math.max(0, item.getRemarkTotalCount() - 1));
        circleAdapter.notifyDataSetChanged();
    }

    @Override
    public void updateEditTextBodyVisible(int visibility, CommentConfig commentConfig) {
        // Comments are written on the detail screen.
    }

    @Override
    public void update2loadData(int loadType, List<CircleItem> datas) {
        if (datas == null) {
            datas = new ArrayList<CircleItem>();
        }
        if (loadType == TYPE_PULLREFRESH) {
            recyclerView.setRefreshing(false);
            circleAdapter.setDatas(new ArrayList<CircleItem>(datas));
        } else {
            circleAdapter.getDatas().addAll(datas);
            if (datas.size() <= 0) {
                // 到底了: no more pages
                recyclerView.removeMoreListener();
            }
            recyclerView.hideMoreProgress();
        }
        circleAdapter.notifyDataSetChanged();
    }

    @Override
    public void update2hotData(FriendHotBean friendHotBean) {
        if (friendHotBean != null && friendHotBean.getHotData() != null) {
            circleAdapter.setHotData(new ArrayList<FriendHotBean.HotDataBean>(friendHotBean.getHotData()));
            circleAdapter.notifyItemChanged(0);
        }
    }

    @Override
    public void togetcanpublish(IsCanPublishBean isCanPublishBean) {
        startActivityForResult(new Intent(this, PublishContentActivity.class), REQUEST_PUBLISH);
    }
}
