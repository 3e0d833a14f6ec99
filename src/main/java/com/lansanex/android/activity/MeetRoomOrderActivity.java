/*
 * Shows a paged list of the user's meeting-room reservations, with a tab for current orders and a
 * tab for history. request() sends the page number, page size, user id, order type and the
 * optional phone and non-member flag through MeetRoomOrderNethelper. Its callback appends each
 * non-empty page to meetlist, which the adapter reads directly. Scrolling to the bottom loads the
 * next page; switching tabs or a matching activity result clears the list and starts again from
 * page 1.
 */
package com.lansanex.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lansanex.android.R;
import com.lansanex.android.adapter.MeetRoomOrderAdapter;
import com.lansanex.android.bean.MeetRoomListBean;
import com.lansanex.android.common.LoginState;
import com.lansanex.android.nethelper.MeetRoomOrderNethelper;
import com.lansanex.android.nethelper.NetHeaderHelper;

import java.util.ArrayList;
import java.util.List;

public class MeetRoomOrderActivity extends GreenTreeBaseActivity implements View.OnClickListener {
    private TextView msg,msg2;
    private ImageView nodata_img;
    private RelativeLayout currentOrderBtn,historyOrderBtn;
    private MeetRoomOrderAdapter listAdapter;
    private ListView listView;
    private TextView currentOrder,historyOrder;
    /**
     * One-based page number sent with each request; it is incremented by the scroll listener and
     * set back to 1 by clearData().
     */
    private int pageIndex=1;
    private String pageSize="10";
    /**
     * Page count reported by the last successful response; the scroll listener stops loading once
     * pageIndex reaches it.
     */
    private int totalPage=0;
    /**
     * Gate for scroll-triggered loading: request() sets it to false, and it becomes true again
     * only after a response with result "0" and response data, so one scroll cannot start
     * overlapping page requests.
     */
    private boolean isRefresh=true;
    /**
     * "1" selects current orders and "2" selects history; the value is also passed to the adapter
     * through setType.
     */
    private String userId,meetRoomOrderType;
    boolean isLogin=false;
    /**
     * Backing list shared with the adapter by reference, so appending to it and calling
     * notifyDataSetChanged is enough to show new rows.
     */
    private List<MeetRoomListBean.ResponseData.ReservationList> meetlist=new ArrayList<>();
    private String phone="";//判断是否非会员订单
    private String isUnmberOrder = "";//非会员订单判断字段
    private int removeId;

    @Override
    protected void process(Bundle savedInstanceState) {
        userId = LoginState.getUserId(this);
        meetRoomOrderType="1";
        if (getIntent()!=null){
            phone= getIntent().getStringExtra("phone");
            // The non-member flag is set to "true" only for a non-empty phone extra; otherwise
            // both values stay as they are and go to the request that way.
            if (!"".equals(phone)&&phone!=null) {
                isUnmberOrder="true";
            }
        }
        request();
    }

    private void request(){
        isRefresh=false;
        showLoadingDialog();
        MeetRoomOrderNethelper netHelper=new MeetRoomOrderNethelper(NetHeaderHelper.getInstance(), this, new MeetRoomOrderNethelper.getMeetOrderList() {
            @Override
            public void getMeetOrderList(MeetRoomListBean obj) {
                dismissLoadingDialog();
                if (obj!=null){
                    //判断result
                    if ("0".equals(obj.getResult())&&obj.getResponseData()!=null){
                        isRefresh=true;
                        if (!"".equals(obj.getResponseData().getTotalPage())){
                            // An empty totalPage string leaves the previous value in place.
                            totalPage=Integer.parseInt(obj.getResponseData().getTotalPage());
                        }
                        if (obj.getResponseData().getReservationList()!=null&&obj.getResponseData().getReservationList().length>0){
                            msg.setVisibility(View.GONE);
                            nodata_img.setVisibility(View.GONE);
                            msg2.setVisibility(View.GONE);
                            // Pages are appended, not replaced, so after pages 1 and 2 of size 10
                            // the list holds up to 20 rows.
                            addData(obj.getResponseData().getReservationList());
                            if (listAdapter!=null){
                                listAdapter.setType(meetRoomOrderType);
                                listAdapter.notifyDataSetChanged();

                            }else{
                                listAdapter=new MeetRoomOrderAdapter(this,MeetRoomOrderActivity.this);
                                listAdapter.setType(meetRoomOrderType);
                                listAdapter.setMeetlist(meetlist);
                                listView.setAdapter(listAdapter);
                            }
                            return;
                        }
                    }else if ("1101".equals(obj.getResult())){
                        // Result "1101" returns without showing the empty-state views.
                        return;
                    }
                }
                // Reached when the response is null, its result is neither "0" nor "1101", or the
                // page has no reservations; the no-data message and image are then shown.
                msg.setVisibility(View.VISIBLE);
                nodata_img.setVisibility(View.VISIBLE);
                msg2.setVisibility(View.VISIBLE);
            }
        });
        // The page index is sent as a string; these parameters are set on the helper after it is
        // built and before requestNetData sends it.
        netHelper.setPageIndex(pageIndex+"");
        netHelper.setPageSize(pageSize);
        netHelper.setUserId(userId);
        netHelper.setMeetRoomOrderType(meetRoomOrderType);
        netHelper.setPhone(phone);
        netHelper.setIsUnmberOrder(isUnmberOrder);
        requestNetData(netHelper);
    }

    //追加数据
    protected void addData(MeetRoomListBean.ResponseData.ReservationList[] reservationList) {
        for (int i = 0; i < reservationList.length; i++) {
            meetlist.add(reservationList[i]);
        }
    }

    @Override
    protected void initPageView() {
        TextView title= (TextView) findViewById(R.id.title);
        title.setText("会议室订单");
        View leftImg=findViewById(R.id.leftImg);
        leftImg.setBackgroundResource(R.drawable.tvbackb);
        currentOrderBtn = (RelativeLayout) findViewById(R.id.currentOrderBtn);
        historyOrderBtn = (RelativeLayout) findViewById(R.id.historyOrderBtn);
        listView = (ListView) findViewById(R.id.listView);
        currentOrder = (TextView) findViewById(R.id.currentOrder);
        historyOrder = (TextView) findViewById(R.id.historyOrder);
        msg = (TextView) findViewById(R.id.msg);
        msg2=(TextView) findViewById(R.id.msg2);
        nodata_img=(ImageView) findViewById(R.id.nodata_img);
    }

    @Override
    protected void initPageViewListener() {
        findViewById(R.id.leftBtn).setOnClickListener(this);
        currentOrderBtn.setOnClickListener(this);
        historyOrderBtn.setOnClickListener(this);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // True when the last visible row is the last row of the list. This also holds for
                // an empty or short list, so the check relies on isRefresh to block repeats.
                if(firstVisibleItem+visibleItemCount==totalItemCount){
                // With totalPage 3, reaching the bottom loads page 2 and then page 3; after that 3
                // < 3 is false and loading stops.
                if (isRefresh&&pageIndex<totalPage) {
                    pageIndex++;
                    //加载数据
                    request();
                    }
                }
            }
        });
    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_meetroomorderlist;
    }

    @Override
    protected void loadLayout() {
        setContentView(R.layout.activity_meetroomorderlist);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //清空列表，重新拉取页面
        if (requestCode==111&&resultCode==111){
            clearData();
            pageIndex=1;
            meetRoomOrderType="1";
            request();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftBtn:
                finish();
                break;
            case R.id.currentOrderBtn://当前订单
                currentOrderBtn.setBackgroundResource(R.drawable.clicked_02);
                currentOrder.setTextColor(getResources().getColor(R.color.green_new));
                historyOrderBtn.setBackgroundResource(R.color.nullbg);
                historyOrder.setTextColor(getResources().getColor(R.color.leisuregray_new));
                // Each tab click resets the list and requests page 1 of the chosen order type;
                // clearData resets pageIndex.
                meetRoomOrderType="1";
                clearData();
                request();
                break;
            case R.id.historyOrderBtn://历史订单
                historyOrderBtn.setBackgroundResource(R.drawable.clicked_02);
                historyOrder.setTextColor(getResources().getColor(R.color.green_new));
                currentOrderBtn.setBackgroundResource(R.color.nullbg);
                currentOrder.setTextColor(getResources().getColor(R.color.leisuregray_new));
                meetRoomOrderType="2";
                clearData();
                request();
                break;
        }
    }

    /**
     * Empties the shared list and refreshes the adapter if there is one, so old rows vanish before
     * the new request returns; it also resets paging to page 1.
     */
    public void clearData(){
        meetlist.clear();
        if (listAdapter!=null){
            listAdapter.notifyDataSetChanged();
        }
        pageIndex = 1;
    }
}
