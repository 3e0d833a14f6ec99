/*
 * Shows one moments post with a switchable list of its comments or likes, and lets the user like
 * or unlike it, comment, reply to a comment, or delete their own comment. onCreate binds the views
 * and reads the post, or only its id, from the Intent. It then calls initView, which wires the
 * SuperRecyclerView and starts a refresh that loads page one of whichever list the adapter's
 * commentOrPraise selects. Each network call builds a map with the user id encrypted by
 * DesEncrypt, runs the request on the io scheduler and handles the result on the main thread. On
 * that thread circleItem, the adapter's data list, pageIndex and type are shared by all handlers.
 * A CommentPariseEvent from EventBus restarts paging at page one for the chosen list.
 */
package com.lansanex.android.activity.friends;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.lansanex.android.Event.AddorMinusPriseEvent;
import com.lansanex.android.R;
import com.lansanex.android.activity.GreenTreeBaseActivity;
import com.lansanex.android.activity.friends.adapter.FriendDeailsAdapter;
import com.lansanex.android.activity.friends.bean.AddPariseResult;
import com.lansanex.android.activity.friends.bean.CircleItem;
import com.lansanex.android.activity.friends.bean.CommentConfig;
import com.lansanex.android.activity.friends.bean.CommentItem;
import com.lansanex.android.activity.friends.bean.CommentItemList;
import com.lansanex.android.activity.friends.bean.FavortItem;
import com.lansanex.android.activity.friends.bean.FriendCircleData;
import com.lansanex.android.activity.friends.bean.FriendHotBean;
import com.lansanex.android.activity.friends.bean.PraiseItemList;
import com.lansanex.android.activity.friends.contract.CircleContract;
import com.lansanex.android.activity.friends.event.CommentPariseEvent;
import com.lansanex.android.activity.friends.listener.RecycleViewItemListener;
import com.lansanex.android.activity.friends.presenter.CirclePresenter;
import com.lansanex.android.activity.friends.utils.CommonUtils;
import com.lansanex.android.activity.friends.widgets.DivItemDecoration;
import com.lansanex.android.activity.friends.widgets.LayerBottom;
import com.lansanex.android.activity.friends.widgets.TitleBarImage;
import com.lansanex.android.bean.AddCommentResult;
import com.lansanex.android.bean.IsCanPublishBean;
import com.lansanex.android.common.DesEncrypt;
import com.lansanex.android.common.LoginState;
import com.lansanex.android.network.ExceptionHandle;
import com.lansanex.android.network.ProgressSubscriber;
import com.lansanex.android.network.RetrofitManager;
import com.lansanex.android.network.SubscriberOnNextListener;
import com.lansanex.android.tools.GreeTreeLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 动态详情：评论与点赞列表
 */
public class FriendDeailsActivity extends GreenTreeBaseActivity implements CircleContract.View {
    @Bind(R.id.title_bar)
    TitleBarImage titleBar;
    @Bind(R.id.recyclerView)
    SuperRecyclerView recyclerView;

    @Bind(R.id.bodyLayout)
    RelativeLayout bodyLayout;

    @Bind(R.id.comment)
    LinearLayout comment;

    /**
     * Shows the liked or not-liked drawable; initView, getMomentsMessageDetail and addPraise each
     * set it from circleItem.getIsLike(), where 1 is liked and 0 is not.
     */
    @Bind(R.id.iv_praise)
    ImageView ivPraise;


    @Bind(R.id.tv_praise_nummber)
    TextView tvPraiseNummber;
    @Bind(R.id.ll_praise)
    LinearLayout llPraise;

    /**
     * Made visible in initView so the comment and like bar shows on this screen.
     */
    @Bind(R.id.rl_comment_praise)
    RelativeLayout rlCommentPraise;

    /**
     * Overlay holding the comment input; it is shown for a new comment or a reply and hidden on
     * backdrop tap or after a successful send.
     */
    @Bind(R.id.layer_bottom)
    LayerBottom layerBottom;
    /**
     * Looked up from layerBottom each time the input is opened or closed; the send handler reads
     * the text from it.
     */
    private EditText circleEt;


    /**
     * The post being shown, taken from the "data" extra; it may be null when only momentsId is
     * passed, and getMomentsMessageDetail replaces it when hot is set.
     */
    private CircleItem circleItem;
    private FriendDeailsAdapter friendDeailsAdapter;

    private CirclePresenter presenter;
    private LinearLayoutManager layoutManager;
    private SwipeRefreshLayout refreshLayout;
    private SwipeRefreshLayout.OnRefreshListener refreshListener;
    /**
     * Load modes for getCommentData and getPraiseData: 1 replaces the adapter list with the
     * fetched page, 2 appends the next page to it.
     */
    private static final int TYPE_PULLREFRESH = 1;
    private static final int TYPE_UPLOADREFRESH = 2;
    /**
     * One-based page of the current list; refreshes and events reset it to 1, and load-more
     * increments it before each request for 10 more items.
     */
    private int pageIndex = 1;

    @Override
    protected void loadLayout() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setContentView must come before ButterKnife.bind, because binding finds the ids in the
        // content view; both must come before initTitle and initView, which use the bound fields.
        setContentView(R.layout.activity_friend_circle_details1);
        ButterKnife.bind(this);
        // Registration lets handleRuest receive CommentPariseEvent; onDestroy unregisters.
        EventBus.getDefault().register(this);
        presenter = new CirclePresenter(this);
        circleItem = (CircleItem) getIntent().getSerializableExtra("data");
        momentsId = getIntent().getStringExtra("momentsId");
        hot = getIntent().getBooleanExtra("hot", false);
        initTitle();
        initView();
        initData();
        // With hot set, the full post is fetched from the server and replaces whatever came in the
        // extras.
        if (hot) {

            try {
                getMomentsMessageDetail();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private boolean hot;
    private String momentsId;

    /**
     * Fetches the post by momentsId. On result "0", the first entry of messageData becomes
     * circleItem and the adapter's post item, and the like icon follows its isLike. Any other
     * result or an error leaves the screen as it was.
     */
    public void getMomentsMessageDetail() throws Exception {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", DesEncrypt.encrypt(LoginState.getUserId(this)));
        map.put("momentsId", momentsId);
        RetrofitManager.getInstance(this).greenTreeService
                .getMomentsMessageDetail(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<FriendCircleData>(new SubscriberOnNextListener<FriendCircleData>() {
                    @Override
                    public void onNext(FriendCircleData friendCircleData) {
                        if ("0".equals(friendCircleData.getResult())) {
                            circleItem = friendCircleData.getMessageData().get(0);
                            friendDeailsAdapter.setCircleItem(friendCircleData.getMessageData().get(0));
                            friendDeailsAdapter.notifyDataSetChanged();
                            // isLike 1 shows the liked drawable and 0 the plain one; any other
                            // value keeps the current icon.
                            if (circleItem.getIsLike() == 1) {
                                ivPraise.setImageResource(R.drawable.friend_crile_praise);
                            }
                            if (circleItem != null && circleItem.getIsLike() == 0) {
                                ivPraise.setImageResource(R.drawable.friend_praise);
                            }
                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable e) {

                    }
                }, this));

    }

    /**
     * Sets the title, hides the right image, makes the left area finish the activity, and wires
     * the like toggle on llPraise.
     */
    private void initTitle() {
        titleBar = (TitleBarImage) findViewById(R.id.title_bar);
        titleBar.setTitle("评价详情");
        titleBar.rightImage.setVisibility(View.INVISIBLE);
        titleBar.setLeftlayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        llPraise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // isLike 0 sends type 1 (like) and any other value sends type 0 (unlike); if
                    // circleItem is null, the exception is caught below and nothing is sent.
                    int likeType = circleItem.getIsLike() == 0 ? 1 : 0;
                    addPraise(likeType);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Sends type 1 to like or 0 to unlike. On result "0" it updates circleItem locally instead of
     * refetching: a like turns count 5 into 6 and sets isLike to 1, and an unlike reverses that.
     * It then swaps the icon and posts a sticky AddorMinusPriseEvent with "1" or "0", so
     * subscribers registered later still receive the last one.
     */
    public void addPraise(final int type) throws Exception {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", DesEncrypt.encrypt(LoginState.getUserId(this)));
        map.put("momentsId", circleItem.getMomentsId());
        map.put("type", type + "");
        Log.e("map","" + map);
        RetrofitManager.getInstance(this).greenTreeService
                .postMomentsLike(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<>(new SubscriberOnNextListener<AddPariseResult>() {
                    @Override
                    public void onNext(AddPariseResult addPariseResult) {
                        if ("0".equals(addPariseResult.getResult())) {
                            if (type == 1) {
                                addPariseResult.getLikeUser();
                                circleItem.setLikeUserTotalCount(circleItem.getLikeUserTotalCount() + 1);
                                circleItem.setIsLike(1);
                                friendDeailsAdapter.notifyDataSetChanged();
                                ivPraise.setImageResource(R.drawable.friend_crile_praise);
                                EventBus.getDefault().postSticky(new AddorMinusPriseEvent("1"));
                            }
                            if (type == 0) {
                                circleItem.setIsLike(0);
                                circleItem.setLikeUserTotalCount(circleItem.getLikeUserTotalCount() - 1);
                                friendDeailsAdapter.notifyDataSetChanged();
                                ivPraise.setImageResource(R.drawable.friend_praise);
                                EventBus.getDefault().postSticky(new AddorMinusPriseEvent("0"));
                            }
                        }


                    }

                    // Any request failure only shows a toast; circleItem and the icon stay
                    // unchanged.
                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable e) {
                        Toast.makeText(FriendDeailsActivity.this, "失败", Toast.LENGTH_SHORT).show();
                    }
                }, this));

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so events stop reaching this activity once it
        // is destroyed.
        EventBus.getDefault().unregister(this);
    }

    //当前点击的评论，回复时作为被回复对象
    public CommentItem commentItem;

    /**
     * Delivered on the main thread. Type 0 reloads comments and type 1 reloads likes, both from
     * page 1 in replace mode; any other type only resets pageIndex.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleRuest(CommentPariseEvent commentPariseEvent) {
        pageIndex = 1;
        if (commentPariseEvent.type == 0) {
            try {
                getCommentData(TYPE_PULLREFRESH);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (commentPariseEvent.type == 1) {

            try {
                getPraiseData(TYPE_PULLREFRESH);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Requests one page of 10 likers for circleItem's post, so circleItem must be non-null. Pull
     * refresh replaces the list even with an empty page, and load-more appends to it. Every
     * response that reaches onNext turns the refresh indicator off, whatever its result code.
     */
    public void getPraiseData(final int type) throws Exception {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", DesEncrypt.encrypt(LoginState.getUserId(this)));
        map.put("momentsId", circleItem.getMomentsId());
        map.put("pageIndex", pageIndex + "");
        map.put("pageSize", "10");
        RetrofitManager.getInstance(this).greenTreeService
                .getMomentsLikeUserList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<>(new SubscriberOnNextListener<PraiseItemList>() {

                    @Override
                    public void onNext(PraiseItemList praiseItemList) {
                        if (praiseItemList.getResult().equals("0")) {
                            // An empty page still replaces the list on a pull refresh; on
                            // load-more it reaches the end-of-list branch below.
                            if (praiseItemList.getLikeUserData().size() > 0 || TYPE_PULLREFRESH == type) {
                                if (TYPE_PULLREFRESH == type) {
                                    friendDeailsAdapter.setDatas(praiseItemList.getLikeUserData());
                                }
                                if (TYPE_UPLOADREFRESH == type) {
                                    // Appends to the adapter's own list in place; with 10 rows
                                    // shown and 4 returned for page 2, 14 rows follow.
                                    friendDeailsAdapter.getDatas().addAll(praiseItemList.getLikeUserData());
                                }
                                friendDeailsAdapter.notifyDataSetChanged();
                            } else if (TYPE_UPLOADREFRESH == type) {
                                recyclerView.removeMoreListener();
                                recyclerView.hideMoreProgress();
                            }

                        }
                        recyclerView.setRefreshing(false);
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable e) {

                    }
                }, this));

    }


    /**
     * Same paging as getPraiseData, but for comments, and it falls back to momentsId while
     * circleItem is null. A non-empty page replaces or appends to the list just as the likes do.
     */
    public void getCommentData(final int type) throws Exception {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", DesEncrypt.encrypt(LoginState.getUserId(this)));
        map.put("momentsId", circleItem == null ? momentsId : circleItem.getMomentsId());
        map.put("pageIndex", pageIndex + "");
        map.put("pageSize", "10");
        RetrofitManager.getInstance(this).greenTreeService
                .getMomentsRemarkList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<>(new SubscriberOnNextListener<CommentItemList>() {

                    @Override
                    public void onNext(CommentItemList commentItemList) {
                        if (commentItemList.getResult().equals("0")) {
                            if (commentItemList.getRemarkData().size() > 0) {
                                if (TYPE_PULLREFRESH == type) {
                                    friendDeailsAdapter.setDatas(commentItemList.getRemarkData());
                                }

                                if (TYPE_UPLOADREFRESH == type) {
                                    friendDeailsAdapter.getDatas().addAll(commentItemList.getRemarkData());
                                }

                                friendDeailsAdapter.notifyDataSetChanged();
                            } else {
                                // An empty first page on refresh replaces the list with the empty
                                // result, so old rows disappear; callers in this class reset
                                // pageIndex to 1 before every refresh, so this holds for them.
                                if (pageIndex == 1 && TYPE_PULLREFRESH == type) {
                                    friendDeailsAdapter.setDatas(commentItemList.getRemarkData());
                                    friendDeailsAdapter.notifyDataSetChanged();
                                }
                                // Same end-of-list handling as for likes: no more load-more
                                // requests until the next refresh.
                                if (TYPE_UPLOADREFRESH == type) {
                                    recyclerView.removeMoreListener();
                                    recyclerView.hideMoreProgress();
                                }
                            }
                        }
                        recyclerView.setRefreshing(false);
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable e) {

                    }
                }, this));

    }


    /**
     * Sets up the like icon, the input overlay, the list, the refresh and load-more behaviour,
     * item clicks, and the comment, backdrop and send buttons; it runs after initTitle in
     * onCreate.
     */
    private void initView() {
        // The icon can only follow the extras here; with a null circleItem it keeps its default
        // until getMomentsMessageDetail responds.
        if (circleItem != null && circleItem.getIsLike() == 1) {
            ivPraise.setImageResource(R.drawable.friend_crile_praise);
        }
        if (circleItem != null && circleItem.getIsLike() == 0) {
            ivPraise.setImageResource(R.drawable.friend_praise);
        }
        rlCommentPraise.setVisibility(View.VISIBLE);
        // Inflates the input layout into layerBottom; the later lookups of editTextBodyLl,
        // circleEt and bt_send depend on this content.
        layerBottom.setContent(R.layout.layout_editview);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DivItemDecoration(this, 0, 2, getResources().getColor(R.color.div_item_decoration)));
        // Stretches the load-more progress view to the full list width.
        recyclerView.getMoreProgressView().getLayoutParams().width = LinearLayout.LayoutParams.MATCH_PARENT;
        // The adapter starts with a circleItem that may be null; getMomentsMessageDetail later
        // hands it the fetched post through setCircleItem.
        friendDeailsAdapter = new FriendDeailsAdapter(this, circleItem);
        friendDeailsAdapter.setCirclePresenter(presenter);
        recyclerView.setAdapter(friendDeailsAdapter);

        refreshListener = new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Posting defers the reload to a later pass of the main message queue, after the
                // refresh callback has returned.
                new Handler().post(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            pageIndex = 1;
                            // commentOrPraise 0 loads comments and 1 loads likes; any other value
                            // loads nothing but still reinstalls the more listener.
                            if (friendDeailsAdapter.commentOrPraise == 0) {
                                getCommentData(TYPE_PULLREFRESH);
                            }
                            if (friendDeailsAdapter.commentOrPraise == 1) {

                                getPraiseData(TYPE_PULLREFRESH);
                            }

                            // Removing and then setting up the more listener on every refresh
                            // restores load-more after an empty page removed it.
                            recyclerView.removeMoreListener();
                            recyclerView.setupMoreListener(new OnMoreListener() {
                                @Override
                                public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
                                    new Handler().post(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                // Incremented before the request, so the value sent
                                                // is the page being fetched; the first load-more
                                                // after a refresh asks for page 2.
                                                pageIndex++;
                                                if (friendDeailsAdapter.commentOrPraise == 0) {
                                                    getCommentData(TYPE_UPLOADREFRESH);
                                                }
                                                if (friendDeailsAdapter.commentOrPraise == 1) {
                                                    getPraiseData(TYPE_UPLOADREFRESH);
                                                }

                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });
                                }
                            }, 1);
                        } catch (Exception e) {

                        }
                    }
                });

            }
        };
        recyclerView.setRefreshListener(refreshListener);
        // Posting to the SwipeRefreshLayout lets the spinner show once it is attached; onRefresh
        // is called directly because setRefreshing(true) alone does not notify the listener.
        recyclerView.getSwipeToRefresh().post(new Runnable() {
            @Override
            public void run() {
                recyclerView.setRefreshing(true);
                refreshListener.onRefresh();
            }
        });
        friendDeailsAdapter.setItemListener(new RecycleViewItemListener() {

            @Override
            public void onItemClick(int position) {
                // Only the comments list reacts to item clicks; clicks on the likes list do
                // nothing.
                if (friendDeailsAdapter.commentOrPraise == 0) {
                    // Adapter positions are one ahead of its data list, so row 1 maps to comment
                    // index 0; the same index is passed to deleteComment.
                    final int circlePosition = position - 1;
                    commentItem = (CommentItem) friendDeailsAdapter.getDatas().get(position - 1);
                    String userId = null;
                    try {
                        // If decryption fails, userId stays null, the ownership test below is
                        // false, and the click opens a reply.
                        userId = DesEncrypt.decrypt(commentItem.getFromUser().getCardNo());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    final String id = commentItem.getRemarkId();
                    final String momentsId = circleItem == null ? FriendDeailsActivity.this.momentsId : circleItem.getMomentsId();
                    // A comment whose author matches the logged-in user opens the delete sheet;
                    // any other comment opens a reply input addressed to its author.
                    if (LoginState.getUserId(FriendDeailsActivity.this).equals(userId)) {
                        View delview = getLayoutInflater().inflate(R.layout.friend_delete_message, null);
                        final Dialog dialog = new Dialog(FriendDeailsActivity.this, R.style.transparentFrameWindowStyle);
                        // The sheet spans the full width with wrapped height; its window
                        // attributes are edited in place and reapplied before show.
                        dialog.setContentView(delview, new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT));
                        Window window = dialog.getWindow();
                        // 设置显示动画
                        window.setWindowAnimations(R.style.take_photo_anim);
                        WindowManager.LayoutParams wl = window.getAttributes();
                        wl.x = 0;
                        wl.y = getWindowManager().getDefaultDisplay().getHeight();
                        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        dialog.onWindowAttributesChanged(wl);
                        // 设置点击外围解散
                        dialog.setCanceledOnTouchOutside(true);
                        dialog.show();
                        delview.findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The index, remark id and post id are captured as final values
                                // because this click runs after onItemClick has returned.
                                presenter.deleteComment(circlePosition, id, momentsId);
                                dialog.dismiss();
                            }
                        });
                        delview.findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });
                    } else {
                        layerBottom.showLayer();
                        layerBottom.findViewById(R.id.editTextBodyLl).setVisibility(View.VISIBLE);
                        circleEt = (EditText) layerBottom.findViewById(R.id.circleEt);
                        circleEt.setHint("回复 ：" + commentItem.getFromUser().getNickname());

                        // type 1 marks a reply, so the send handler adds toRemarkId from
                        // commentItem; the comment button sets it back to 0.
                        type = 1;
                        updateEditTextBodyVisible(View.VISIBLE, circleEt, type);
                    }
                }
            }

            @Override
            public boolean onItemLongClick(int position) {
                return false;
            }

        });

        // Opens the input for a top-level comment on the post, with type 0 so no toRemarkId is
        // sent.
        comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layerBottom.showLayer();
                layerBottom.findViewById(R.id.editTextBodyLl).setVisibility(View.VISIBLE);
                circleEt = (EditText) layerBottom.findViewById(R.id.circleEt);
                circleEt.setHint("评论");
                type = 0;
                updateEditTextBodyVisible(View.VISIBLE, circleEt, type);

            }
        });
        // Tapping the dimmed backdrop closes an open input layer and hides the keyboard; when the
        // layer is hidden it does nothing.
        layerBottom.viewBlackBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (layerBottom.isShow()) {
                    layerBottom.hideLayer();
                    circleEt = (EditText) layerBottom.findViewById(R.id.circleEt);
                    CommonUtils.hideSoftInput(circleEt.getContext(), circleEt);
                }
            }
        });
        // Validates the text and posts it as a comment, or as a reply when type is 1, then updates
        // the list and count from the response.
        layerBottom.findViewById(R.id.bt_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Button button = (Button) layerBottom.findViewById(R.id.bt_send);

                final String content = circleEt.getText().toString().trim();
                // Length is checked before trimming, so 101 characters including spaces are
                // rejected; text that is empty after trimming is rejected next.
                if (circleEt.getText().length() > 100) {
                    Toast.makeText(FriendDeailsActivity.this, "评论回复内容不能超过100字", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(content)) {
                    Toast.makeText(FriendDeailsActivity.this, "评论回复内容不能为空...", Toast.LENGTH_SHORT).show();
                    return;
                }
                HashMap<String, String> map = new HashMap<>();
                try {

                    // Exceptions while filling the map are only logged, and the request is still
                    // sent with whatever entries were added.
                    try {
                        map.put("userId", DesEncrypt.encrypt(LoginState.getUserId(FriendDeailsActivity.this)));
                        map.put("momentsId", circleItem.getMomentsId());
                        map.put("content", content);
                        if (type == 1) {//双重回复
                            map.put("toRemarkId", commentItem.getRemarkId());
                        }

                    } catch (Exception e) {
                        e.printStackTrace();

                    }



                    RetrofitManager.getInstance(FriendDeailsActivity.this).greenTreeService
                            .postMomentsRemark(map)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new ProgressSubscriber<AddCommentResult>(new SubscriberOnNextListener<AddCommentResult>() {


                                @Override
                                public void onNext(final AddCommentResult addCommentResult) {
                                    GreeTreeLog.e(new Gson().toJson(addCommentResult));
                                    // On success the layer and keyboard close, the text clears and
                                    // the post's remark count rises by one, for example from 4 to
                                    // 5.
                                    if ("0".equals(addCommentResult.getResult())) {
                                        Toast.makeText(FriendDeailsActivity.this, "成功", Toast.LENGTH_SHORT).show();
                                        layerBottom.hideLayer();
                                        updateEditTextBodyVisible(View.GONE, circleEt, 1);
                                        circleEt.setText(null);
                                        circleItem.setRemarkTotalCount(circleItem.getRemarkTotalCount() + 1);
                                        // Only while the comments list is showing is the returned
                                        // remark inserted at index 0 as the first row; on the
                                        // likes list only the count changes.
                                        if (friendDeailsAdapter.commentOrPraise == 0) {
                                            CommentItem commentItem = addCommentResult.getRemark();
                                            List<CommentItem> commentsItemList = friendDeailsAdapter.getDatas();
                                            List<CommentItem> b = null;
                                            // The adapter's list must be an ArrayList here, or the
                                            // cast throws ClassCastException.
                                            b = (ArrayList<CommentItem>) commentsItemList;
                                            b.add(0, commentItem);
                                            friendDeailsAdapter.setCircleItem(circleItem);
                                            friendDeailsAdapter.notifyDataSetChanged();
                                        }
                                    } else {
                                        Toast.makeText(FriendDeailsActivity.this, "失败", Toast.LENGTH_SHORT).show();
                                    }
                                }

                                @Override
                                public void onError(ExceptionHandle.ResponeThrowable e) {
                                    Toast.makeText(FriendDeailsActivity.this, "评论失败", Toast.LENGTH_SHORT).show();
                                }
                            }, FriendDeailsActivity.this));

                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });

    }

    private void initData() {
    }

    /**
     * 0 for a new comment, 1 for a reply to commentItem; set when the input opens and read by the
     * send handler.
     */
    private int type = 0;

    //评论框显示与隐藏，同时切换软键盘
    public void updateEditTextBodyVisible(int visibility, EditText circleEt, int type) {
        // Only VISIBLE and GONE act; any other value leaves focus, keyboard and isWriteCommenting
        // unchanged.
        if (View.VISIBLE == visibility) {
            circleEt.requestFocus();
            CommonUtils.showSoftInput(circleEt.getContext(), circleEt);
            isWriteCommenting = true;
        } else if (View.GONE == visibility) {
            CommonUtils.hideSoftInput(circleEt.getContext(), circleEt);
            isWriteCommenting = false;
        }
    }

    /**
     * 正在写评论
     */
    public Boolean isWriteCommenting = false;


    /**
     * Empty base-class hooks; this screen does its setup in onCreate instead.
     */
    @Override
    protected void process(Bundle savedInstanceState) {

    }

    @Override
    protected void initPageView() {

    }

    @Override
    protected int initPageLayoutID() {
        // Returns 0 because onCreate sets the layout directly with setContentView.
        return 0;
    }

    @Override
    protected void initPageViewListener() {

    }

    /**
     * These CircleContract.View callbacks do nothing here; update2DeleteComment and
     * update2loadData are the only ones that change the screen.
     */
    @Override
    public void showLoading(String msg) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String errorMsg) {

    }

    @Override
    public void update2DeleteCircle(String circleId) {

    }

    @Override
    public void update2AddFavorite(int circlePosition, FavortItem addItem,int type) {

    }

    @Override
    public void update2DeleteFavort(int circlePosition, String favortId) {

    }

    @Override
    public void update2AddComment(int circlePosition, CommentItem addItem) {

    }

    /**
     * Lowers the post's remark count, removes the row at circlePosition from the adapter's list
     * and refreshes the post item: count 3 becomes 2, and index 0 drops the first comment.
     * circlePosition must be a valid data index.
     */
    @Override
    public void update2DeleteComment(int circlePosition, String commentId) {
        circleItem.setRemarkTotalCount(circleItem.getRemarkTotalCount() - 1);
        friendDeailsAdapter.getDatas().remove(circlePosition);
        friendDeailsAdapter.setCircleItem(circleItem);
        friendDeailsAdapter.notifyDataSetChanged();
        Toast.makeText(this, "删除成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void updateEditTextBodyVisible(int visibility, CommentConfig commentConfig) {

    }


    /**
     * Type 1 only stops the refresh spinner. Type 2 with an empty datas list ends load-more the
     * same way the page loaders do, so datas must be non-null for type 2.
     */
    @Override
    public void update2loadData(int loadType, List<CircleItem> datas) {
        if (loadType == TYPE_PULLREFRESH) {
            recyclerView.setRefreshing(false);
        } else if (loadType == TYPE_UPLOADREFRESH) {
            if (datas.size() <= 0) {
                GreeTreeLog.e("到底了");
                recyclerView.removeMoreListener();
                recyclerView.hideMoreProgress();
            }
        }
    }

    @Override
    public void update2hotData(FriendHotBean friendHotBean) {

    }

    @Override
    public void togetcanpublish(IsCanPublishBean isCanPublishBean) {

    }
}
