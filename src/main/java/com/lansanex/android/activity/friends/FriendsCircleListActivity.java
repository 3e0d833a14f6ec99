/*
 * Shows a paged, two-column staggered list of friend-circle posts ranked by a hot period (day,
 * week or history), and lets the user like or unlike a post. onCreate reads the starting tab from
 * the launching intent, and getData then requests one page for the current hotType and pageIndex.
 * onsuccess either replaces or extends messagelistadapter and hands it to the adapter, while
 * onloadfailed rolls the page back. Tab clicks and pull-to-refresh reset pageIndex to 1 before
 * fetching, and load-more increments it first, so pageIndex and hotType are the shared state every
 * request reads. getorcanclelike updates a single post in messagelistadapter in place once the
 * server confirms.
 */
package com.lansanex.android.activity.friends;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.lansanex.android.R;
import com.lansanex.android.Retrofit.ProgressSubscriber;
import com.lansanex.android.Retrofit.RetrofitManager;
import com.lansanex.android.Retrofit.SubscriberOnNextListener;
import com.lansanex.android.activity.friends.adapter.StaggeredRecycleViewAdapter;
import com.lansanex.android.activity.friends.bean.AddPariseResult;
import com.lansanex.android.activity.friends.bean.CircleItem;
import com.lansanex.android.activity.friends.bean.FriendCircleData;
import com.lansanex.android.activity.friends.utils.SpacesItemDecoration;
import com.lansanex.android.common.DesEncrypt;
import com.lansanex.android.common.LoginState;
import com.lansanex.android.network.ExceptionHandle;
import com.lansanex.android.tools.JosonUtil;

import java.util.ArrayList;
import java.util.HashMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FriendsCircleListActivity extends Activity implements View.OnClickListener{
    private ImageView goback;
    private RelativeLayout currentfriendBtn,weekfriendbtn,historyfriendbtn;//当前、本周、历史好友圈id
    private TextView currentfriend,weekfriend,historyfriend;
    private Handler handler = new Handler();
    /**
     * Page requested by the next getData call; page 1 replaces the shown rows instead of appending
     * to them.
     */
    private int pageIndex = 1;
    /**
     * Period sent as hotType: day, week or history, set from the intent or by a tab click.
     */
    private String hotType="day";
    //列表
    private PullLoadMoreRecyclerView mPullLoadMoreRecyclerView;
    private StaggeredRecycleViewAdapter mRecyclerViewAdapter;

    private ArrayList<CircleItem> messagelist;
    /**
     * Rows shown by the adapter and indexed by getorcanclelike; replaced on page 1 and appended to
     * on later pages.
     */
    private ArrayList<CircleItem> messagelistadapter = new ArrayList<>();//实时有更新
    /**
     * Starting tab from the intent: 0, 1 and 2 map to day, week and history.
     */
    private String which = "0";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.listfriedscircle);
        initView();
        getData();
    }

    private void initView() {
        if(getIntent() != null){
           // getStringExtra yields null when the extra is absent; then no branch below matches, no
           // tab is highlighted and hotType keeps its default of day.
           which =  getIntent().getStringExtra("which");
        }
        goback= (ImageView) findViewById(R.id.goback);
        currentfriendBtn= (RelativeLayout) findViewById(R.id.currentfriendBtn);
        weekfriendbtn= (RelativeLayout) findViewById(R.id.weekfriendbtn);
        historyfriendbtn= (RelativeLayout) findViewById(R.id.historyfriendbtn);
        currentfriend= (TextView) findViewById(R.id.currentfriend);
        weekfriend= (TextView) findViewById(R.id.weekfriend);
        historyfriend= (TextView) findViewById(R.id.historyfriend);

        goback.setOnClickListener(this);
        currentfriendBtn.setOnClickListener(this);
        weekfriendbtn.setOnClickListener(this);
        historyfriendbtn.setOnClickListener(this);

        if("0".equals(which)){
            hotType = "day";
            currentfriendBtn.setBackgroundResource(R.drawable.clicked_02);
            currentfriend.setTextColor(getResources().getColor(R.color.green_new));
            weekfriendbtn.setBackgroundResource(R.color.nullbg);
            weekfriend.setTextColor(getResources().getColor(R.color.leisuregray_new));
            historyfriend.setBackgroundResource(R.color.nullbg);
            historyfriend.setTextColor(getResources().getColor(R.color.leisuregray_new));
        }else if("1".equals(which)){
            hotType = "week";
            currentfriendBtn.setBackgroundResource(R.color.nullbg);
            currentfriend.setTextColor(getResources().getColor(R.color.leisuregray_new));
            weekfriendbtn.setBackgroundResource(R.drawable.clicked_02);
            weekfriend.setTextColor(getResources().getColor(R.color.green_new));
            historyfriend.setBackgroundResource(R.color.nullbg);
            historyfriend.setTextColor(getResources().getColor(R.color.leisuregray_new));
        }else if("2".equals(which)){
            hotType = "history";
            currentfriendBtn.setBackgroundResource(R.color.nullbg);
            currentfriend.setTextColor(getResources().getColor(R.color.leisuregray_new));
            weekfriendbtn.setBackgroundResource(R.color.nullbg);
            weekfriend.setTextColor(getResources().getColor(R.color.leisuregray_new));
            historyfriend.setBackgroundResource(R.drawable.clicked_02);
            historyfriend.setTextColor(getResources().getColor(R.color.green_new));
        }


        mPullLoadMoreRecyclerView = (PullLoadMoreRecyclerView) findViewById(R.id.pullLoadMoreRecyclerView);
        //设置瀑布流布局
        mPullLoadMoreRecyclerView.setStaggeredGridLayout(2);
        // Two staggered columns, separated by a spacing value of 10 passed to the decoration.
        SpacesItemDecoration decoration=new SpacesItemDecoration(10);
        mPullLoadMoreRecyclerView.addItemDecoration(decoration);
        // Pull and scroll-end events drive paging through PullLoadMoreListener.
        mPullLoadMoreRecyclerView.setOnPullLoadMoreListener(new PullLoadMoreListener());



    }

    /**
     * Builds the request from the current pageIndex and hotType, so callers must set both first;
     * pages hold 10 items. The call runs on the IO scheduler and its result is delivered on the
     * main thread, where the UI updates below are allowed.
     */
    private void getData() {
        HashMap<String,String> map = new HashMap<>();

        try {
            // If encryption throws, the stack trace is printed and the request is sent without a
            // userId entry.
            map.put("userId", DesEncrypt.encrypt(LoginState.getUserId(this)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.put("pageIndex", ""+pageIndex);
        map.put("pageSize", "10");
        map.put("hotType",hotType);

        RetrofitManager.getInstance(this).kosMosService.togethotfriendlist(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<FriendCircleData>(new SubscriberOnNextListener<FriendCircleData>() {
                    @Override
                    public void onNext(FriendCircleData httpResult) {
                        // A result of 0 counts as success; any other value rolls the page back and
                        // shows the server's message.
                        if("0".equals(httpResult.getResult())){
                            Gson gson = new Gson();
                            // The parsed response is serialized back to JSON with Gson and read
                            // again through JosonUtil.jsonResolve before use.
                            String js = gson.toJson(httpResult);
                            FriendCircleData dpbean = JosonUtil.jsonResolve(js, FriendCircleData.class);
                            onsuccess(dpbean);

                        }else {
                            onloadfailed();
                            Toast.makeText(FriendsCircleListActivity.this,httpResult.getMessage(),Toast.LENGTH_SHORT).show();
                        }

                    }
                }, this, false) {
                    @Override
                    public void onError(Throwable e) {
                        // Network or parse errors take the same rollback path as a non-zero
                        // result, after the base subscriber's own handling.
                        super.onError(e);
                        onloadfailed();
                    }
                });
    }

    /**
     * Undoes the increment made by onLoadMore so a retry asks for the same page: a failed load of
     * page 3 leaves pageIndex at 2, and the next load-more requests 3 again. Page 1 is never
     * decremented, and the loading indicator is always stopped.
     */
    private void onloadfailed() {
        if (pageIndex > 1) {
            pageIndex--;
        }
        mPullLoadMoreRecyclerView.setPullLoadMoreCompleted();
    }
    private void onsuccess(FriendCircleData dpbean) {
        messagelist=new ArrayList<>();
        messagelist=(ArrayList<CircleItem>)dpbean.getMessageData();
        //防止刷新时重复

        if (pageIndex > 1) {
            // Later pages append; after pages 1 and 2 of 10 items each, the adapter holds 20 rows.
            messagelistadapter.addAll(messagelist);
        } else {
            messagelistadapter=new ArrayList<>();
            // On page 1 the response's own list becomes the adapter list, dropping rows from the
            // previous tab or refresh; later pages are appended into this same list.
            messagelistadapter = messagelist;
        }

        // The adapter is created and attached once, on the first success; after that it gets the
        // new list and a full refresh.
        if (mRecyclerViewAdapter == null) {
            mRecyclerViewAdapter = new StaggeredRecycleViewAdapter(FriendsCircleListActivity.this);
            mRecyclerViewAdapter.setList(messagelistadapter);
            mPullLoadMoreRecyclerView.setAdapter(mRecyclerViewAdapter);
        } else {
            mRecyclerViewAdapter.setList(messagelistadapter);
            mRecyclerViewAdapter.notifyDataSetChanged();
        }
        // Stops the refresh or load-more indicator once the rows are in place.
        mPullLoadMoreRecyclerView.setPullLoadMoreCompleted();

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.goback:
                finish();
                break;
            // Each tab highlights itself, greys the others, switches hotType and restarts at page
            // 1 so the response replaces the current rows.
            case R.id.currentfriendBtn:
                currentfriendBtn.setBackgroundResource(R.drawable.clicked_02);
                currentfriend.setTextColor(getResources().getColor(R.color.green_new));
                weekfriendbtn.setBackgroundResource(R.color.nullbg);
                weekfriend.setTextColor(getResources().getColor(R.color.leisuregray_new));
                historyfriend.setBackgroundResource(R.color.nullbg);
                historyfriend.setTextColor(getResources().getColor(R.color.leisuregray_new));
                hotType = "day";
                pageIndex=1;
                getData();
                break;
            case R.id.weekfriendbtn:
                currentfriendBtn.setBackgroundResource(R.color.nullbg);
                currentfriend.setTextColor(getResources().getColor(R.color.leisuregray_new));
                weekfriendbtn.setBackgroundResource(R.drawable.clicked_02);
                weekfriend.setTextColor(getResources().getColor(R.color.green_new));
                historyfriend.setBackgroundResource(R.color.nullbg);
                historyfriend.setTextColor(getResources().getColor(R.color.leisuregray_new));
                hotType = "week";
                pageIndex=1;
                getData();
                break;
            case R.id.historyfriendbtn:
                currentfriendBtn.setBackgroundResource(R.color.nullbg);
                currentfriend.setTextColor(getResources().getColor(R.color.leisuregray_new));
                weekfriendbtn.setBackgroundResource(R.color.nullbg);
                weekfriend.setTextColor(getResources().getColor(R.color.leisuregray_new));
                historyfriend.setBackgroundResource(R.drawable.clicked_02);
                historyfriend.setTextColor(getResources().getColor(R.color.green_new));
                hotType = "history";
                pageIndex=1;
                getData();
                break;
            default:
                break;
        }
    }


    /***
     *
     * 点赞取消点赞
     *
     */

    public void getorcanclelike(final int position, final String type){
        // Type 1 likes and type 0 unlikes the post at position in messagelistadapter. position
        // must be a valid index into that list, since it is read both when building the request
        // and again when the reply arrives.
        HashMap<String,String> map = new HashMap<>();

        try {
            map.put("userId", DesEncrypt.encrypt(LoginState.getUserId(this)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.put("momentsId", messagelistadapter.get(position).getMomentsId());
        map.put("type",type+"");

        // Uses the network package's RetrofitManager and subscriber types rather than the Retrofit
        // package ones getData uses, so errors arrive as ExceptionHandle.ResponeThrowable.
        com.lansanex.android.network.RetrofitManager.getInstance(this).greenTreeService.postMomentsLike(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new com.lansanex.android.network.ProgressSubscriber<AddPariseResult>(new com.lansanex.android.network.SubscriberOnNextListener<AddPariseResult>() {
                    @Override
                    public void onNext(AddPariseResult addPariseResult) {
                        if("0".equals(addPariseResult.getResult())){
                            CircleItem circleItem = messagelistadapter.get(position);
                            // A like adds one to the count, so 3 becomes 4, and marks the post
                            // liked.
                            if("1".equals(type)){
                                circleItem.setLikeUserTotalCount(circleItem.getLikeUserTotalCount()+1);
                                circleItem.setIsLike(1);
                            }
                            if("0".equals(type)){
                                circleItem.setIsLike(0);
                                // An unlike lowers the count but never below zero: a count of 0
                                // stays 0, and a count of 4 becomes 3.
                                if(circleItem.getLikeUserTotalCount()-1 <0){
                                    circleItem.setLikeUserTotalCount(0);
                                }else{
                                    circleItem.setLikeUserTotalCount(circleItem.getLikeUserTotalCount()-1);
                                }
                            }
                            // The whole list is redrawn so the changed count and like state
                            // appear.
                            mRecyclerViewAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable e) {
                        // Failures only show a toast; the post's count and like state stay as they
                        // were.
                        Toast.makeText(FriendsCircleListActivity.this,"失败",Toast.LENGTH_SHORT).show();
                    }
                }, this));
    }
    /**
     * Only resets paging; getData, called next by onRefresh, then replaces the rows.
     */
    private void setRefresh() {
        pageIndex = 1;
    }

    private class PullLoadMoreListener implements PullLoadMoreRecyclerView.PullLoadMoreListener{

        @Override
        public void onRefresh() {
            setRefresh();
            getData();
        }

        @Override
        public void onLoadMore() {
            // Advanced before the request; onloadfailed steps it back if the page fails.
            pageIndex++;
            getData();
        }
    }

}
