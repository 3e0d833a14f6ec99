/*
 * Shows the signed-in user's breakfast orders as a paged list with two tabs: current bookings
 * (type "0") and history (type "1"). A tab tap restyles both tabs, resets paging, empties the list
 * and requests again. Scrolling to the last row asks for the next page while pageIndex is below
 * totalPage, and isRefresh holds off new loads while a request is pending. successresponse appends
 * each page to breaklist, which the adapter shares. On the history tab a long press opens a
 * full-screen popup and then a confirm dialog, and deleteItem calls the Retrofit service, dropping
 * the row when the result is "0000".
 */
package com.lansanex.android.activity;

import android.app.AlertDialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lansanex.android.R;
import com.lansanex.android.Retrofit.ProgressSubscriber;
import com.lansanex.android.Retrofit.RetrofitManager;
import com.lansanex.android.Retrofit.SubscriberOnNextListener;
import com.lansanex.android.adapter.BreakfastOrderListAdapter;
import com.lansanex.android.bean.CommonBean;
import com.lansanex.android.bean.OrderBreakfastBean;
import com.lansanex.android.common.DesEncrypt;
import com.lansanex.android.common.LoginState;
import com.lansanex.android.common.Utils;
import com.lansanex.android.nethelper.BreakfastOrderListNethelper;
import com.lansanex.android.nethelper.CancleBforderNetHelepr;
import com.lansanex.android.nethelper.NetHeaderHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BreakfastOrderListActivity extends GreenTreeBaseActivity implements View.OnClickListener {
    /**
     * 左上角返回按钮
     */
    private LinearLayout leftBtn;
    /**
     * 当前预约订单按钮
     */
    private RelativeLayout currentOrderBtn;
    /**
     * 历史订单按钮
     */
    private RelativeLayout historyOrderBtn;
    /**
     * 当前预约订单
     */
    private TextView currentOrder;
    /**
     * 历史订单
     */
    private TextView historyOrder;
    /**
     * 当前预约和历史订单列表
     */
    private ListView listView;
    private BreakfastOrderListAdapter adapter;
    private LinearLayout noorderly;
    /**
     * Read from every list response and used as the upper bound for scroll paging.
     */
    private int totalPage;
    /**
     * 1-based page counter, reset to 1 on each tab switch and raised by one before each
     * scroll-triggered load.
     */
    public int pageIndex = 1;
    public String pageSize = "10";
    //类型:0-当前预约,1-历史订单
    private String type = "0";
    /**
     * Cleared just before each list request and set back only in successresponse, so repeated
     * onScroll calls at the bottom don't start a second request while one is pending.
     */
    private boolean isRefresh = true;
    /**
     * The adapter holds this same list, so any add, remove or clear here must be followed by
     * notifyDataSetChanged for the rows to update.
     */
    private ArrayList<OrderBreakfastBean.Items> breaklist = new ArrayList<>();
    private PopupWindow popupWindow;
    private RelativeLayout deletelay;
    /**
     * Row index kept by canclebforder so that canclesuccess knows which row to drop once the
     * cancel reply comes back.
     */
    private int curpos;

    @Override
    protected void process(Bundle savedInstanceState) {
        // Loads the first page of the current-bookings tab, since type starts at "0".
        requestbreaklist();
    }

    @Override
    protected void initPageView() {
        leftBtn = (LinearLayout) findViewById(R.id.leftBtn);
        currentOrderBtn = (RelativeLayout) findViewById(R.id.currentorderbtn);
        historyOrderBtn = (RelativeLayout) findViewById(R.id.historyorderbtn);
        currentOrder = (TextView) findViewById(R.id.currentorder);
        historyOrder = (TextView) findViewById(R.id.historyorder);
        noorderly = (LinearLayout) findViewById(R.id.noorderly);
        listView = (ListView) findViewById(R.id.listView);
    }

    @Override
    protected void initPageViewListener() {
        leftBtn.setOnClickListener(BreakfastOrderListActivity.this);
        currentOrderBtn.setOnClickListener(BreakfastOrderListActivity.this);
        historyOrderBtn.setOnClickListener(BreakfastOrderListActivity.this);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                //判断是否滚到最后一行
                if (firstVisibleItem + visibleItemCount == totalItemCount &&  isRefresh) {
                    // With totalPage 3, pages 2 and 3 are requested on later scrolls, then
                    // pageIndex 3 is no longer below 3 and loading stops.
                    if(pageIndex < totalPage){
                        pageIndex++;
                        requestbreaklist();
                    }
                }
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Only history rows can be deleted; true is returned on both tabs so the long
                // press is consumed and no normal click follows.
                if("1".equals(type)){
                    toalertpopwindow(position);
                }
                return true;
            }
        });
    }

    @Override
    protected void loadLayout() {
        setContentView(R.layout.breakfastorderlist);
    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.breakfastorderlist;
    }

    private void requestbreaklist() {
        showLoadingDialog();
        isRefresh = false;
        BreakfastOrderListNethelper nethelper = new BreakfastOrderListNethelper(NetHeaderHelper.getInstance(),this);
        nethelper.setType(type);
        this.requestNetData(nethelper);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftBtn:
                finish();
                break;
            case R.id.currentorderbtn:
                currentOrderBtn.setBackgroundResource(R.drawable.clicked_02);
                currentOrder.setTextColor(getResources().getColor(R.color.green_new));
                historyOrderBtn.setBackgroundResource(R.color.nullbg);
                historyOrder.setTextColor(getResources().getColor(R.color.leisuregray_new));
                type = "0";
                // Paging and rows are reset before reloading so the new tab's items don't get
                // appended after the old tab's rows.
                pageIndex = 1;
                clearData();
                requestbreaklist();
                break;
            case R.id.historyorderbtn:
                historyOrderBtn.setBackgroundResource(R.drawable.clicked_02);
                historyOrder.setTextColor(getResources().getColor(R.color.green_new));
                currentOrderBtn.setBackgroundResource(R.color.nullbg);
                currentOrder.setTextColor(getResources().getColor(R.color.leisuregray_new));
                type = "1";
                pageIndex = 1;
                clearData();
                requestbreaklist();
                break;
            default:
                break;
        }
    }

    private void clearData(){
        // The guard matters because the adapter is only created once a response has items; while
        // the list is still empty the adapter may be null.
        if(breaklist.size()>0){
            breaklist.clear();
            adapter.notifyDataSetChanged();
        }
    }

    public void successresponse(OrderBreakfastBean bean){
        isRefresh = true;
        if(bean != null){
            // parseInt throws NumberFormatException if totalPage is not a plain integer string.
            totalPage = Integer.parseInt(bean.getResponseData().getTotalPage());
            // A missing or empty items array shows the no-order view and leaves any rows already
            // in the list in place.
            if(bean.getResponseData().getItems() != null && bean.getResponseData().getItems().length > 0){
                for(int i = 0;i < bean.getResponseData().getItems().length; i++){
                    breaklist.add(bean.getResponseData().getItems()[i]);
                }
                noorderly.setVisibility(View.GONE);
                // The adapter is built on the first non-empty page and reused afterwards; its type
                // is refreshed each time so rows render for the active tab.
                if(adapter==null){
                    adapter = new BreakfastOrderListAdapter(this, breaklist);
                    adapter.setType(type);
                    listView.setAdapter(adapter);
                }else{
                    adapter.setType(type);
                    adapter.notifyDataSetChanged();
                }
            }else{
                noorderly.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Shows the server message, then drops the row saved in curpos by canclebforder.
     */
    public void canclesuccess(CommonBean bean){
        Utils.showDialog(this,bean.getMessage());
        breaklist.remove(curpos);
        adapter.setType(type);
        adapter.notifyDataSetChanged();
    }

    /**
     * 取消当前订单
     */
    public void canclebforder(String orderNo, int position){
        curpos = position;
        CancleBforderNetHelepr netbfnethelper = new CancleBforderNetHelepr(NetHeaderHelper.getInstance(),this);
        netbfnethelper.setOrderNo(orderNo);
        requestNetData(netbfnethelper);
    }

    protected void toalertpopwindow(final int position){
        // Screen width and height are used so the popup covers the whole window as an overlay.
        int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        int screenHeight = getWindowManager().getDefaultDisplay().getHeight();
        View popupWindow_view = getLayoutInflater().inflate(R.layout.deletemessagepopwindow, null,false);
        deletelay = (RelativeLayout) popupWindow_view.findViewById(R.id.deletelay);
        TextView closetxt = (TextView) popupWindow_view.findViewById(R.id.deletemsg);

        popupWindow = new PopupWindow(popupWindow_view, screenWidth, screenHeight, true);
        popupWindow.setAnimationStyle(R.style.testStyle);
        popupWindow.setFocusable(true);
        // A background drawable is set so that, together with setOutsideTouchable, touches outside
        // the content and the back key can dismiss the popup.
        popupWindow.setBackgroundDrawable(new BitmapDrawable(null, ""));
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        deletelay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the overlay area closes the popup without deleting anything.
                if(popupWindow != null && popupWindow.isShowing()){
                    popupWindow.dismiss();
                }
            }
        });
        closetxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup closes first, then a confirm dialog opens; position is captured as
                // final so the OK handler deletes the row that was long-pressed.
                popupWindow.dismiss();
                int mTheme = AlertDialog.THEME_DEVICE_DEFAULT_DARK;
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(BreakfastOrderListActivity.this, mTheme);
                final AlertDialog dialog = dialogBuilder.create();
                View view = LayoutInflater.from(BreakfastOrderListActivity.this).inflate(R.layout.dialog_twobutton, null);
                TextView msg = (TextView) view.findViewById(R.id.msg);
                msg.setText("您是否要删除该早餐券么？");
                final Button cancel = (Button) view.findViewById(R.id.cancel);
                cancel.setText(R.string.Cancel);
                final Button ok = (Button) view.findViewById(R.id.ok);
                ok.setText(R.string.dialog_confirm);
                dialog.setView(view);
                // The dialog can't be dismissed by back or outside touch, only by its two buttons.
                dialog.setCancelable(false);
                dialog.show();
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteItem(position);
                        dialog.dismiss();
                    }
                });
            }
        });
    }

    /**
     * Builds the delete request from the user id, encrypted with DesEncrypt, and the hotel code,
     * ticket number and reservation number of the row at position. If any put throws, the trace is
     * printed and the request is still sent with the entries added so far.
     */
    private void deleteItem(final int position){
        final Map<String, String> map = new HashMap<String, String>();
        try {
            map.put("cardNo", DesEncrypt.encrypt(LoginState.getUserId(this)));
            map.put("hotelCode", breaklist.get(position).getHotelCode());
            map.put("ticketNo",breaklist.get(position).getTicketNo());
            map.put("breakfastResvNo",breaklist.get(position).getBreakfastResvNo());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The call runs on an IO thread and its result is delivered on the main thread, so
        // breaklist and the adapter are only changed on the UI thread.
        RetrofitManager.getInstance(this).kosMosService.DeleteBreakfastTicket(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<CommonBean>(new SubscriberOnNextListener<CommonBean>() {
                    @Override
                    public void onNext(CommonBean httpResult) {
                        // Only result "0000" removes the row; the server's message is shown as a
                        // toast whatever the result.
                        if ("0000".equals(httpResult.getResult())) {
                            breaklist.remove(position);
                            adapter.notifyDataSetChanged();
                        }
                        Toast.makeText(BreakfastOrderListActivity.this,httpResult.getMessage(),Toast.LENGTH_SHORT).show();
                    }
                },BreakfastOrderListActivity.this,false));
    }
}
