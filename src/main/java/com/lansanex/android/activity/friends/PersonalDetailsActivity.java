package com.lansanex.android.activity.friends;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Toast;

import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.lansanex.android.R;
import com.lansanex.android.activity.GreenTreeBaseActivity;
import com.lansanex.android.activity.friends.adapter.PersonalDetailsAdapter;
import com.lansanex.android.activity.friends.bean.CircleItem;
import com.lansanex.android.activity.friends.bean.CommentConfig;
import com.lansanex.android.activity.friends.bean.CommentItem;
import com.lansanex.android.activity.friends.bean.FavortItem;
import com.lansanex.android.activity.friends.bean.FriendHotBean;
import com.lansanex.android.activity.friends.bean.MembersInforBean;
import com.lansanex.android.activity.friends.contract.CircleContract;
import com.lansanex.android.activity.friends.listener.RecycleViewItemListener;
import com.lansanex.android.activity.friends.presenter.CirclePresenter;
import com.lansanex.android.activity.friends.widgets.TitleBarImage;
import com.lansanex.android.bean.IsCanPublishBean;
import com.lansanex.android.common.DesEncrypt;
import com.lansanex.android.common.LoginState;
import com.lansanex.android.network.ExceptionHandle;
import com.lansanex.android.network.ProgressSubscriber;
import com.lansanex.android.network.RetrofitManager;
import com.lansanex.android.network.SubscriberOnNextListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 我的动态: the user's own moments under a header with avatar, nickname and signature
 * (Moments/GetMemberExtendInfo); each moment can be deleted. The "queryCardNo" extra is the user's
 * card number, encrypted.
 */
public class PersonalDetailsActivity extends GreenTreeBaseActivity implements CircleContract.View {

    private static final int TYPE_PULLREFRESH = 1;
    private static final int TYPE_UPLOADREFRESH = 2;
    private static final int PAGE_SIZE = 10;

    /** hidden by the adapter, whose header row draws the title and back button */
    public TitleBarImage titleBar;
    private SuperRecyclerView recyclerView;
    private PersonalDetailsAdapter adapter;
    private CirclePresenter presenter;
    private SwipeRefreshLayout.OnRefreshListener refreshListener;
    private String queryCardNo = "";
    private int pageIndex = 1;

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_personal_details;
    }

    @Override
    protected void initPageView() {
        queryCardNo = getIntent().getStringExtra("queryCardNo");
        if (queryCardNo == null) {
            queryCardNo = "";
        }
        titleBar = (TitleBarImage) findViewById(R.id.title_bar);
        recyclerView = (SuperRecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        presenter = new CirclePresenter(this);
        adapter = new PersonalDetailsAdapter(this, 2);
        adapter.setCirclePresenter(presenter);
        adapter.setDatas(new ArrayList<CircleItem>());
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initPageViewListener() {
        adapter.setItemListener(new RecycleViewItemListener() {
            @Override
            public void onItemClick(int position) {
                int circlePosition = position - PersonalDetailsAdapter.HEADVIEW_SIZE;
                if (circlePosition < 0 || circlePosition >= adapter.getDatas().size()) {
                    return;
                }
                Intent intent = new Intent(PersonalDetailsActivity.this, FriendDeailsActivity.class);
                intent.putExtra("data", (CircleItem) adapter.getDatas().get(circlePosition));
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
                        presenter.loadData(TYPE_PULLREFRESH, encryptedUserId(), pageIndex, PAGE_SIZE, queryCardNo);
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
        getMemberInfo();
        recyclerView.getSwipeToRefresh().post(new Runnable() {
            @Override
            public void run() {
                recyclerView.setRefreshing(true);
                refreshListener.onRefresh();
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The nickname or signature may have been edited meanwhile.
        getMemberInfo();
    }

    private String encryptedUserId() {
        try {
            return DesEncrypt.encrypt(LoginState.getUserId(this));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /** 头像、昵称与签名 */
    private void getMemberInfo() {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", encryptedUserId());
        map.put("queryCardNo", queryCardNo);
        RetrofitManager.getInstance(this).greenTreeService.getMemberExtendInfo(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<>(new SubscriberOnNextListener<MembersInforBean>() {
                    @Override
                    public void onNext(MembersInforBean membersInforBean) {
                        if ("0".equals(membersInforBean.getResult())) {
                            adapter.setMemberInfor(membersInforBean);
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable e) {

                    }
                }, this));
    }

    @Override
    protected void onDestroy() {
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
        // The adapter has already taken the moment out of its list.
        List<CircleItem> items = adapter.getDatas();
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
    public void update2AddFavorite(int circlePosition, FavortItem addItem, int type) {
        if (circlePosition < 0 || circlePosition >= adapter.getDatas().size()) {
            return;
        }
        CircleItem item = (CircleItem) adapter.getDatas().get(circlePosition);
        if (type == 1) {
            item.setIsLike(1);
            item.setLikeUserTotalCount(item.getLikeUserTotalCount() + 1);
        } else {
            item.setIsLike(0);
            item.setLikeUserTotalCount(Math.max(0, item.getLikeUserTotalCount() - 1));
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void update2DeleteFavort(int circlePosition, String favortId) {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void update2AddComment(int circlePosition, CommentItem addItem) {
        if (circlePosition < 0 || circlePosition >= adapter.getDatas().size()) {
            return;
        }
        CircleItem item = (CircleItem) adapter.getDatas().get(circlePosition);
        item.setRemarkTotalCount(item.getRemarkTotalCount() + 1);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void update2DeleteComment(int circlePosition, String commentId) {
        if (circlePosition < 0 || circlePosition >= adapter.getDatas().size()) {
            return;
        }
        CircleItem item = (CircleItem) adapter.getDatas().get(circlePosition);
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
        adapter.notifyDataSetChanged();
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
            adapter.setDatas(new ArrayList<CircleItem>(datas));
        } else {
            adapter.getDatas().addAll(datas);
            if (datas.size() <= 0) {
                recyclerView.removeMoreListener();
            }
            recyclerView.hideMoreProgress();
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void update2hotData(FriendHotBean friendHotBean) {
    }

    @Override
    public void togetcanpublish(IsCanPublishBean isCanPublishBean) {
    }
}
