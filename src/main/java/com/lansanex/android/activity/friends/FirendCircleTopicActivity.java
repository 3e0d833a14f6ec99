/*
 * Shows the topic lists in two modes and opens a topic's detail page from either one. In the
 * hot-list mode (showTopicSquare empty) the whole list arrives in one request and is shown in a
 * ListView. In the square mode (showTopicSquare "1") the list is paged 10 at a time into a
 * PullLoadMoreRecyclerView. Both modes send the same request through togethottopiclist. Its result
 * goes to onsuccess, or to onsquarefailed on failure. The mode flag and pageIndex are shared state
 * that onClick and the pull listener set before each request. A tapped item sends its topic id,
 * name, image path and like count as string extras to FriendCircleTopicListActivity.
 */
package com.lansanex.android.activity.friends;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.lansanex.android.R;
import com.lansanex.android.Retrofit.ProgressSubscriber;
import com.lansanex.android.Retrofit.RetrofitManager;
import com.lansanex.android.Retrofit.SubscriberOnNextListener;
import com.lansanex.android.activity.GreenTreeBaseActivity;
import com.lansanex.android.activity.friends.adapter.FriendCircleSquareTopicAdapter;
import com.lansanex.android.activity.friends.adapter.FriendCircleTopicAdapter;
import com.lansanex.android.activity.friends.bean.FirendCircleTopicBean;
import com.lansanex.android.common.DesEncrypt;
import com.lansanex.android.common.LoginState;
import com.lansanex.android.tools.JosonUtil;

import java.util.ArrayList;
import java.util.HashMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FirendCircleTopicActivity extends GreenTreeBaseActivity implements View.OnClickListener {
    private ImageView goback;
    private LinearLayout leftBtn;
    private TextView title;
    private ListView fctopiclist;
    private FriendCircleTopicAdapter adapter;
    /**
     * Backs the hot-list ListView and its item clicks. It starts empty rather than null, so the
     * size checks and the clear in onClick can run before any response.
     */
    private ArrayList<FirendCircleTopicBean.HotTOpicBean> topiclist = new ArrayList<>();
    private RelativeLayout currentfriendBtn, weekfriendbtn;
    private TextView currentfriend, weekfriend;
    private FriendCircleSquareTopicAdapter squareadapter;
    private PullLoadMoreRecyclerView mPullLoadMoreRecyclerView;
    private RecyclerView mRecyclerView;
    /**
     * A 1-based page number that is sent only in square mode. It is raised before a load-more
     * request and lowered again if that request fails.
     */
    private int pageIndex = 1;
    /**
     * "1" selects square mode; any other value, including the initial empty string, selects
     * hot-list mode.
     */
    private String showTopicSquare = "";
    /**
     * Holds only the items of the most recent square response.
     */
    private ArrayList<FirendCircleTopicBean.HotTOpicBean> everysquaretopiclist;
    /**
     * Square items gathered across all loaded pages. The square adapter shows this list, and
     * tosquaredetail indexes into it.
     */
    private ArrayList<FirendCircleTopicBean.HotTOpicBean> allsquaretopiclist = new ArrayList<>();

    @Override
    protected void process(Bundle savedInstanceState) {
        // The first load is always in hot-list mode, because showTopicSquare starts empty.
        togethottopiclist();
    }

    //热门话题
    private void togethottopiclist() {
        HashMap<String, String> map = new HashMap<>();
        // If encryption throws, userId is left out of the map, but the request is still sent.
        try {
            map.put("userId", DesEncrypt.encrypt(LoginState.getUserId(FirendCircleTopicActivity.this)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.put("topicName", "");
        // Paging parameters go out only in square mode; the hot-list request carries no page or
        // size.
        if ("1".equals(showTopicSquare)) {
            map.put("pageIndex", pageIndex + "");
            map.put("pageSize", "10");
            map.put("showTopicSquare", "1");
        } else {
            map.put("showTopicSquare", "");
        }
        RetrofitManager.getInstance(this).kosMosService.togetfriendtopiclist(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<FirendCircleTopicBean>(new SubscriberOnNextListener<FirendCircleTopicBean>() {
                    @Override
                    public void onNext(FirendCircleTopicBean httpResult) {
                        // A result of "0" means success. The response is serialized back to JSON
                        // with Gson and parsed again through JosonUtil into a new bean before it
                        // is shown.
                        if ("0".equals(httpResult.getResult())) {
                            FirendCircleTopicBean dpbean = JosonUtil.jsonResolve(new Gson().toJson((Object) httpResult), FirendCircleTopicBean.class);
                            onsuccess(dpbean);
                        } else {
                            // A non-zero result is handled like a network error: the page is
                            // rolled back, then the server's message is shown.
                            onsquarefailed();
                            Toast.makeText(FirendCircleTopicActivity.this, httpResult.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, FirendCircleTopicActivity.this, true) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        onsquarefailed();
                    }
                });
    }

    private void onsquarefailed() {
        // Only square mode has paging state to undo. A hot-list failure leaves the views and data
        // as they were.
        if ("1".equals(showTopicSquare)) {
            // This rolls back the optimistic increment. For example, a failed load of page 2
            // returns pageIndex to 1, so the next pull asks for page 2 again, and page 1 is never
            // lowered to 0.
            if (pageIndex > 1) {
                pageIndex = pageIndex - 1;
            }
            mPullLoadMoreRecyclerView.setPullLoadMoreCompleted();
        }
    }

    //获取热门话题列表
    private void onsuccess(FirendCircleTopicBean dpbean) {
        if (dpbean != null) {
            if ("1".equals(showTopicSquare)) {
                fctopiclist.setVisibility(View.GONE);
                mPullLoadMoreRecyclerView.setVisibility(View.VISIBLE);
                everysquaretopiclist = new ArrayList<>();
                everysquaretopiclist = (ArrayList<FirendCircleTopicBean.HotTOpicBean>) dpbean.getTopicData();
                // A later page is appended to the gathered items. Page 1 replaces them with the
                // response's list, so a refresh drops every page loaded before it.
                if (pageIndex > 1) {
                    allsquaretopiclist.addAll(everysquaretopiclist);
                } else {
                    allsquaretopiclist = new ArrayList<>();
                    allsquaretopiclist = everysquaretopiclist;
                }
                // The adapter is created and attached on the first square success only. Later
                // responses give the same adapter the new list and notify it.
                if (squareadapter == null) {
                    squareadapter = new FriendCircleSquareTopicAdapter(this);
                    squareadapter.setTopiclist(allsquaretopiclist);
                    mPullLoadMoreRecyclerView.setAdapter(squareadapter);
                } else {
                    squareadapter.setTopiclist(allsquaretopiclist);
                    squareadapter.notifyDataSetChanged();
                }
                mPullLoadMoreRecyclerView.setPullLoadMoreCompleted();
            } else {
                mPullLoadMoreRecyclerView.setVisibility(View.GONE);
                // An empty or missing hot-list response keeps the current topiclist contents
                // instead of replacing them.
                if (dpbean.getTopicData() != null && dpbean.getTopicData().size() > 0) {
                    topiclist = (ArrayList<FirendCircleTopicBean.HotTOpicBean>) dpbean.getTopicData();
                }
                // The ListView is made visible only when there is at least one topic to show.
                if (topiclist != null && topiclist.size() > 0) {
                    fctopiclist.setVisibility(View.VISIBLE);
                }
                if (adapter == null) {
                    adapter = new FriendCircleTopicAdapter(this);
                    adapter.setList(topiclist);
                    fctopiclist.setAdapter(adapter);
                } else {
                    adapter.setList(topiclist);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    protected void initPageView() {
        goback = (ImageView) findViewById(R.id.goback);
        fctopiclist = (ListView) findViewById(R.id.fctopiclist);
        currentfriendBtn = (RelativeLayout) findViewById(R.id.currentfriendBtn);
        weekfriendbtn = (RelativeLayout) findViewById(R.id.weekfriendbtn);
        currentfriend = (TextView) findViewById(R.id.currentfriend);
        weekfriend = (TextView) findViewById(R.id.weekfriend);
        mPullLoadMoreRecyclerView = (PullLoadMoreRecyclerView) findViewById(R.id.pullLoadMoreRecyclerView);
        mRecyclerView = mPullLoadMoreRecyclerView.getRecyclerView();
        // Sets the recycler to show a refreshing state, a load-more footer and a vertical linear
        // layout. Pulls are routed to the PullLoadMoreListener below.
        mPullLoadMoreRecyclerView.setRefreshing(true);
        mPullLoadMoreRecyclerView.setFooterViewText("加载更多");
        mPullLoadMoreRecyclerView.setFooterViewTextColor(R.color.gray_word);
        mPullLoadMoreRecyclerView.setLinearLayout();
        mPullLoadMoreRecyclerView.setOnPullLoadMoreListener(new PullLoadMoreListener());
    }

    @Override
    protected void initPageViewListener() {
        goback.setOnClickListener(this);
        currentfriendBtn.setOnClickListener(this);
        weekfriendbtn.setOnClickListener(this);
        fctopiclist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(FirendCircleTopicActivity.this, FriendCircleTopicListActivity.class);
                // position indexes topiclist, the same list passed to the ListView adapter through
                // setList, so the rows and the data line up.
                intent.putExtra("topicId", topiclist.get(position).getTopicId() + "");
                intent.putExtra("topicname", topiclist.get(position).getTopicName() + "");
                intent.putExtra("topicimgpath", topiclist.get(position).getImgPath() + "");
                intent.putExtra("topicinum", topiclist.get(position).getLikeCount() + "");
                startActivity(intent);
            }
        });
    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.firendcircletopic;
    }

    @Override
    protected void loadLayout() {
        setContentView(R.layout.firendcircletopic);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.goback:
                finish();
                break;
            // Switches to hot-list mode: highlights this tab, resets to page 1, empties the
            // gathered square items and reloads.
            case R.id.currentfriendBtn:
                currentfriendBtn.setBackgroundResource(R.drawable.clicked_02);
                currentfriend.setTextColor(getResources().getColor(R.color.green_new));
                weekfriendbtn.setBackgroundResource(R.color.nullbg);
                weekfriend.setTextColor(getResources().getColor(R.color.leisuregray_new));
                showTopicSquare = "";
                pageIndex = 1;
                if (allsquaretopiclist.size() > 0) {
                    allsquaretopiclist.clear();
                }
                togethottopiclist();
                break;
            // Switches to square mode: highlights this tab, resets to page 1, empties the hot list
            // and requests the first square page.
            case R.id.weekfriendbtn:
                currentfriendBtn.setBackgroundResource(R.color.nullbg);
                currentfriend.setTextColor(getResources().getColor(R.color.leisuregray_new));
                weekfriendbtn.setBackgroundResource(R.drawable.clicked_02);
                weekfriend.setTextColor(getResources().getColor(R.color.green_new));
                showTopicSquare = "1";
                pageIndex = 1;
                if (topiclist.size() > 0) {
                    topiclist.clear();
                }
                togethottopiclist();
                break;
            default:
                break;
        }
    }

    /**
     * Public entry that opens the detail page for a square row. position must index the current
     * allsquaretopiclist. It sends the same four extras as the ListView click.
     */
    public void tosquaredetail(int position) {
        Intent intent = new Intent(this, FriendCircleTopicListActivity.class);
        intent.putExtra("topicId", allsquaretopiclist.get(position).getTopicId() + "");
        intent.putExtra("topicname", allsquaretopiclist.get(position).getTopicName() + "");
        intent.putExtra("topicimgpath", allsquaretopiclist.get(position).getImgPath() + "");
        intent.putExtra("topicinum", allsquaretopiclist.get(position).getLikeCount() + "");
        startActivity(intent);
    }

    /**
     * A pull-to-refresh reloads page 1 of the current mode, and scrolling to the end requests the
     * next page. pageIndex changes in hot-list mode too, but it is not sent there.
     */
    private class PullLoadMoreListener implements PullLoadMoreRecyclerView.PullLoadMoreListener {
        @Override
        public void onRefresh() {
            setRefresh();
            togethottopiclist();
        }

        @Override
        public void onLoadMore() {
            // The page is raised before the request; onsquarefailed lowers it again if the request
            // fails.
            pageIndex = pageIndex + 1;
            togethottopiclist();
        }
    }

    private void setRefresh() {
        pageIndex = 1;
    }
}
