/*
 * Shows the posts of one topic under a header built from the intent extras: the topic name, the
 * participant count and the topic image. togetlist asks for one page of 10 posts for topicId and
 * pageIndex. onsuccess merges that page into allfrienzdlist, which backs the recycler adapter, and
 * onloadfailed rolls the page back. handleFavort sends a like or unlike for one post. On success
 * update2AddFavorite patches that post in allfrienzdlist and refreshes the adapter, without
 * reloading the list.
 */
package com.lansanex.android.activity.friends;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.lansanex.android.R;
import com.lansanex.android.Retrofit.ProgressSubscriber;
import com.lansanex.android.Retrofit.RetrofitManager;
import com.lansanex.android.Retrofit.SubscriberOnNextListener;
import com.lansanex.android.activity.friends.adapter.RecyclerViewAdapter;
import com.lansanex.android.activity.friends.bean.AddPariseResult;
import com.lansanex.android.activity.friends.bean.CircleItem;
import com.lansanex.android.activity.friends.bean.FavortItem;
import com.lansanex.android.activity.friends.bean.FriendCircleData;
import com.lansanex.android.common.DesEncrypt;
import com.lansanex.android.common.LoginState;
import com.lansanex.android.tools.JosonUtil;

import java.util.ArrayList;
import java.util.HashMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FriendCircleTopicListActivity extends Activity {
    private LinearLayout leftBtn;
    private TextView title, topicname, topicnum;
    private ImageView headimg;
    private String topicId, topicnametxt, topicimgpath, topicinumtxt;
    private PullLoadMoreRecyclerView mPullLoadMoreRecyclerView;
    private RecyclerView mRecyclerView;
    private RecyclerViewAdapter friendlistadapter;
    /**
     * Holds only the posts of the most recent response.
     */
    private ArrayList<CircleItem> friendlist;
    /**
     * The 1-based page number sent with each request; it returns to 1 on refresh.
     */
    private int pageIndex = 1;
    /**
     * Posts gathered across all loaded pages. It is the adapter's data, and update2AddFavorite
     * indexes into it by position.
     */
    private ArrayList<CircleItem> allfrienzdlist = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.friendcircletopiclist);
        // All four values arrive as strings built by the caller; the like count, for example,
        // comes as text and is shown as is.
        if (getIntent() != null) {
            topicId = getIntent().getStringExtra("topicId");
            topicnametxt = getIntent().getStringExtra("topicname");
            topicimgpath = getIntent().getStringExtra("topicimgpath");
            topicinumtxt = getIntent().getStringExtra("topicinum");
        }
        headimg = (ImageView) findViewById(R.id.headimg);
        topicname = (TextView) findViewById(R.id.topicname);
        topicnum = (TextView) findViewById(R.id.topicnum);
        leftBtn = (LinearLayout) findViewById(R.id.leftBtn);
        findViewById(R.id.leftImg).setBackgroundResource(R.drawable.tvbackb);
        title = (TextView) findViewById(R.id.title);
        title.setText("热门话题榜");
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        topicname.setText("#" + topicnametxt + "#");
        topicnum.setText(topicinumtxt + "参与");
        // Glide shows the placeholder drawable until the topic image from topicimgpath has loaded.
        Glide.with(this).load(topicimgpath).placeholder(R.drawable.signjing).into(headimg);
        mPullLoadMoreRecyclerView = (PullLoadMoreRecyclerView) findViewById(R.id.pullLoadMoreRecyclerView);
        mRecyclerView = mPullLoadMoreRecyclerView.getRecyclerView();
        mPullLoadMoreRecyclerView.setRefreshing(true);
        mPullLoadMoreRecyclerView.setFooterViewText("加载更多");
        mPullLoadMoreRecyclerView.setFooterViewTextColor(R.color.gray_word);
        mPullLoadMoreRecyclerView.setLinearLayout();
        mPullLoadMoreRecyclerView.setOnPullLoadMoreListener(new PullLoadMoreListener());
        // The first request asks for page 1.
        togetlist();
    }


    private void togetlist() {
        HashMap<String, String> map = new HashMap<>();
        try {
            // If encryption throws, userId is left out, but the request is still sent.
            map.put("userId", DesEncrypt.encrypt(LoginState.getUserId(FriendCircleTopicListActivity.this)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The page size is fixed at 10. topicId is sent exactly as it came in the intent extra.
        map.put("pageIndex", pageIndex + "");
        map.put("topicId", topicId);
        map.put("pageSize", "10");
        RetrofitManager.getInstance(this).kosMosService.togetfriendcircletopiclist(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<FriendCircleData>(new SubscriberOnNextListener<FriendCircleData>() {
                    @Override
                    public void onNext(FriendCircleData httpResult) {
                        // On a result of "0", the response is serialized with Gson and parsed
                        // again into a new FriendCircleData before onsuccess receives it.
                        if ("0".equals(httpResult.getResult())) {
                            FriendCircleData dpbean = JosonUtil.jsonResolve(new Gson().toJson((Object) httpResult), FriendCircleData.class);
                            onsuccess(dpbean);
                        } else {
                            // A non-zero result rolls the page back like a network error and shows
                            // the server's message.
                            onloadfailed();
                            Toast.makeText(FriendCircleTopicListActivity.this, httpResult.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, FriendCircleTopicListActivity.this, false) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        onloadfailed();
                    }
                });
    }

    private void onloadfailed() {
        // Undoes the optimistic increment. For example, a failed load of page 3 sets pageIndex
        // back to 2, so the next load-more asks for page 3 again, and page 1 is never lowered.
        if (pageIndex > 1) {
            pageIndex = pageIndex - 1;
        }
        mPullLoadMoreRecyclerView.setPullLoadMoreCompleted();
    }

    private void onsuccess(FriendCircleData dpbean) {
        if (dpbean != null) {
            friendlist = new ArrayList<>();
            friendlist = (ArrayList<CircleItem>) dpbean.getMessageData();
            // A page after the first is appended to the gathered posts. Page 1 replaces them with
            // this response's list, so a refresh drops every page loaded before it.
            if (pageIndex > 1) {
                allfrienzdlist.addAll(friendlist);
            } else {
                allfrienzdlist = new ArrayList<>();
                allfrienzdlist = friendlist;
            }
            // The adapter is built and attached on the first success only. Later responses give it
            // the gathered list and notify it.
            if (friendlistadapter == null) {
                friendlistadapter = new RecyclerViewAdapter(this);
                friendlistadapter.setDataList(allfrienzdlist);
                mPullLoadMoreRecyclerView.setAdapter(friendlistadapter);
            } else {
                friendlistadapter.setDataList(allfrienzdlist);
                friendlistadapter.notifyDataSetChanged();
            }
            // Ends the refresh or load-more indicator once the data is in place.
            mPullLoadMoreRecyclerView.setPullLoadMoreCompleted();
        }
    }

    private class PullLoadMoreListener implements PullLoadMoreRecyclerView.PullLoadMoreListener {
        @Override
        public void onRefresh() {
            // A refresh resets to page 1 and reloads from the start.
            setRefresh();
            togetlist();
        }


        @Override
        public void onLoadMore() {
            // The page is incremented before the request and restored if the request fails.
            pageIndex = pageIndex + 1;
            togetlist();
        }
    }

    private void setRefresh() {
        pageIndex = 1;
    }

    /**
     * Sends a like or unlike for the post at position in allfrienzdlist, with momentsId and type
     * sent as text. On success the like user returned by the server is applied locally. On a
     * non-zero result only a message is shown, and the post is left unchanged.
     */
    public void handleFavort(final int position, String userName,final String  momentsId, final int type) {
        HashMap<String, String> map = new HashMap<>();
        try {
            map.put("userId", DesEncrypt.encrypt(LoginState.getUserId(FriendCircleTopicListActivity.this)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.put("momentsId",momentsId);
        map.put("type", type + "");
        RetrofitManager.getInstance(this).kosMosService.addorcanclezan(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<AddPariseResult>(new SubscriberOnNextListener<AddPariseResult>() {
                    @Override
                    public void onNext(AddPariseResult httpResult) {
                        if ("0".equals(httpResult.getResult())) {
                            AddPariseResult dpbean = JosonUtil.jsonResolve(new Gson().toJson((Object) httpResult), AddPariseResult.class);
                            FavortItem favortItem = dpbean.getLikeUser();
                            update2AddFavorite(position, favortItem, type);
                        } else {
                            Toast.makeText(FriendCircleTopicListActivity.this, httpResult.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, FriendCircleTopicListActivity.this, true));
    }

    /**
     * Nothing happens when tempItem is null, so an unlike also changes the item only if the server
     * returned a like user. Type 1 marks the post liked, appends the user and adds one to the
     * total. Any other type subtracts one, clears the liked flag and removes the current user's
     * entries.
     */
    public void update2AddFavorite(int circlePosition, FavortItem tempItem, int type) {
        if (tempItem != null) {
            CircleItem circleItem = allfrienzdlist.get(circlePosition);
            if (type == 1) {
                circleItem.setIsLike(1);
                circleItem.getLikeUserData().add(tempItem);
                circleItem.setLikeUserTotalCount(circleItem.getLikeUserTotalCount() + 1);
                friendlistadapter.notifyDataSetChanged();

            } else {
                circleItem.setLikeUserTotalCount(circleItem.getLikeUserTotalCount() - 1);
                circleItem.setIsLike(0);
                for (int i = 0; i < circleItem.getLikeUserData().size(); i++) {
                    try {
                        // Like entries carry an encrypted card number. It is decrypted and
                        // compared with the logged-in user id. If decryption fails for an entry,
                        // the error is printed and that entry is left in place.
                        String CardNo = DesEncrypt.decrypt(circleItem.getLikeUserData().get(i).getLikeUser().getCardNo());
                        if (LoginState.getUserId(this).equals(CardNo)) {
                            circleItem.getLikeUserData().remove(i);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                friendlistadapter.notifyDataSetChanged();
            }
        }
    }
}
