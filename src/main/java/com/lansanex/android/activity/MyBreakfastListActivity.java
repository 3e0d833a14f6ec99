/*
 * Lists the user's breakfast vouchers in three tabs and loads them page by page. A tab tap resets
 * paging, restyles the tabs through clearAll, empties the list and sets type to 0, 1 or 2 before a
 * MyBreakfastListHelper request built with this activity; process makes the first request with
 * type 0. getNotUsedSuccess handles each reply: page 1 replaces the adapter and adds a loading
 * footer when there are more than 10 items, and later pages are appended to all. havaFooterView
 * doubles as the has-more-pages flag that the scroll listener checks before requesting the next
 * page.
 */
package com.lansanex.android.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lansanex.android.R;
import com.lansanex.android.adapter.MybrekfastAdapter;
import com.lansanex.android.bean.ConvertMessageBean;
import com.lansanex.android.bean.MyBreakfastlistBean;
import com.lansanex.android.common.LoginState;
import com.lansanex.android.common.Utils;
import com.lansanex.android.nethelper.MyBreakfastListHelper;
import com.lansanex.android.nethelper.NetHeaderHelper;

import java.util.ArrayList;

/**
 * 我的早餐券列表
 */

public class MyBreakfastListActivity extends GreenTreeBaseActivity implements View.OnClickListener{

    private LinearLayout back_layout;
    private RelativeLayout newvoucher_layout;
    private TextView newvoucher;
    private RelativeLayout havavoucger_layout;
    private TextView havavoucger;
    private RelativeLayout oldvoucher_layout;
    private TextView oldvoucher;
    private RelativeLayout listview_layout;
    private ListView brelistview;
    private TextView nodata_text;

    /**
     * Request state that is updated just before each MyBreakfastListHelper is made with this
     * activity. The type values "0", "1" and "2" match the unused, expired and used tabs.
     */
    public String usreId = "";
    public String type = "0";
    /**
     * Matches the 10-item footer threshold used in getNotUsedSuccess.
     */
    public int pageSize = 10;
    /**
     * 1-based page index; reset to 1 on every tab change and raised by the scroll listener.
     */
    public int curPage = 1;
    public String code = "";

    /**
     * True while the footer is attached, which means more pages remain; it gates every next-page
     * request.
     */
    private boolean havaFooterView = false;
    private View footerView;
    private MybrekfastAdapter adapter;
    /**
     * Items of all loaded pages for the current tab. This is the same list the adapter holds, so
     * appending to it and notifying shows the new page.
     */
    private ArrayList<MyBreakfastlistBean.Items> all;

    /**
     * Loads only for a logged-in user with a non-empty id; otherwise the list stays empty and no
     * loading dialog appears.
     */
    @Override
    protected void process(Bundle savedInstanceState) {
        String userid = LoginState.getUserId(this);
        if (null != userid && !"".equals(userid)){
            usreId = userid;
            showLoadingDialog();
            requestNetData(new MyBreakfastListHelper(NetHeaderHelper.getInstance(), this));
        }
    }
    @Override
    protected void initPageView() {
        back_layout = (LinearLayout) findViewById(R.id.back_layout);
        newvoucher_layout = (RelativeLayout) findViewById(R.id.newvoucher_layout);
        newvoucher = (TextView) findViewById(R.id.newvoucher);
        havavoucger_layout = (RelativeLayout) findViewById(R.id.havavoucger_layout);
        havavoucger = (TextView) findViewById(R.id.havavoucger);
        oldvoucher_layout = (RelativeLayout) findViewById(R.id.oldvoucher_layout);
        oldvoucher = (TextView) findViewById(R.id.oldvoucher);
        listview_layout = (RelativeLayout) findViewById(R.id.listview_layout);
        brelistview = (ListView) findViewById(R.id.listview_voucher);
        nodata_text = (TextView) findViewById(R.id.nodata_text);
    }

    @Override
    protected void initPageViewListener() {
        back_layout.setOnClickListener(this);
        newvoucher_layout.setOnClickListener(this);
        havavoucger_layout.setOnClickListener(this);
        oldvoucher_layout.setOnClickListener(this);
        brelistview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Fires once scrolling stops with the last row visible. getCount includes the
                // footer, so while the footer is attached it is the footer itself that must come
                // into view.
                if (AbsListView.OnScrollListener.SCROLL_STATE_IDLE == scrollState && view.getLastVisiblePosition() == view.getCount()-1) {
                    // Without a footer no pages remain, so reaching the end requests nothing.
                    if (havaFooterView){
                        curPage++;
                        requestNetData(new MyBreakfastListHelper(NetHeaderHelper.getInstance(), MyBreakfastListActivity.this));
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.mybreakfastlist;
    }

    @Override
    protected void loadLayout() {
        setContentView(R.layout.mybreakfastlist);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_layout:
                finish();
                break;
            // Each tab clears the footer flag, swaps in an empty adapter and resets curPage, so
            // rows from the previous tab vanish before the new page arrives. The request is made
            // only for a logged-in user.
            case R.id.newvoucher_layout://未使用
                havaFooterView = false;
                nodata_text.setVisibility(View.GONE);
                listview_layout.setVisibility(View.VISIBLE);
                clearAll();
                newvoucher.setTextColor(getResources().getColor(R.color.green_new));
                newvoucher_layout.setBackgroundResource(R.drawable.city_select);
                brelistview.setAdapter(new MybrekfastAdapter(this,new ArrayList<MyBreakfastlistBean.Items>()));
                // Also called when no footer was added; ListView then just returns false.
                brelistview.removeFooterView(footerView);
                String userd = LoginState.getUserId(this);
                if (null != userd && !"".equals(userd)){
                    usreId = userd;
                    type = "0";
                    curPage = 1;
                    showLoadingDialog();
                    requestNetData(new MyBreakfastListHelper(NetHeaderHelper.getInstance(), this));
                }

                break;
            case R.id.havavoucger_layout://已失效
                havaFooterView = false;
                nodata_text.setVisibility(View.GONE);
                listview_layout.setVisibility(View.VISIBLE);
                clearAll();
                havavoucger.setTextColor(getResources().getColor(R.color.green_new));
                havavoucger_layout.setBackgroundResource(R.drawable.city_select);
                brelistview.setAdapter(new MybrekfastAdapter(this,new ArrayList<MyBreakfastlistBean.Items>()));
                brelistview.removeFooterView(footerView);
                String uerid = LoginState.getUserId(this);
                if (null != uerid && !"".equals(uerid)){
                    usreId = uerid;
                    type = "1";
                    curPage = 1;
                    showLoadingDialog();
                    requestNetData(new MyBreakfastListHelper(NetHeaderHelper.getInstance(), this));
                }
                break;
            case R.id.oldvoucher_layout://已使用
                havaFooterView = false;
                nodata_text.setVisibility(View.GONE);
                listview_layout.setVisibility(View.VISIBLE);
                clearAll();
                oldvoucher.setTextColor(getResources().getColor(R.color.green_new));
                oldvoucher_layout.setBackgroundResource(R.drawable.city_select);
                brelistview.setAdapter(new MybrekfastAdapter(this,new ArrayList<MyBreakfastlistBean.Items>()));
                brelistview.removeFooterView(footerView);
                String usrid = LoginState.getUserId(this);
                if (null != usrid && !"".equals(usrid)){
                    usreId = usrid;
                    type = "2";
                    curPage = 1;
                    showLoadingDialog();
                    requestNetData(new MyBreakfastListHelper(NetHeaderHelper.getInstance(), this));
                }
                break;
        }
    }
    /**
     * Resets all three tabs to the unselected color and background; each tab handler calls it
     * before highlighting its own tab.
     */
    public void clearAll(){
        newvoucher.setTextColor(getResources().getColor(R.color.gray_word));
        havavoucger.setTextColor(getResources().getColor(R.color.gray_word));
        oldvoucher.setTextColor(getResources().getColor(R.color.gray_word));

        newvoucher_layout.setBackgroundResource(R.drawable.commonbg);
        havavoucger_layout.setBackgroundResource(R.drawable.commonbg);
        oldvoucher_layout.setBackgroundResource(R.drawable.commonbg);
    }

    /**
     * Any reply without items, on any page, shows the no-data text. totalItems and totalPage
     * arrive as strings and go through Integer.parseInt, which throws NumberFormatException on
     * non-numeric text.
     */
    public void getNotUsedSuccess(MyBreakfastlistBean bean){
        if (bean != null && bean.getResponseData() != null
                && bean.getResponseData().getItems() != null
                && bean.getResponseData().getItems().length>0){
            ArrayList<MyBreakfastlistBean.Items> list = new ArrayList<MyBreakfastlistBean.Items>();
            for (int i=0;i<bean.getResponseData().getItems().length;i++){
                list.add(bean.getResponseData().getItems()[i]);
            }
            if (curPage>1){
                // With totalPage "3", page 2 keeps the footer, while page 3 removes it and clears
                // havaFooterView, which stops further scroll requests.
                if (Integer.parseInt(bean.getResponseData().getTotalPage())<=curPage){
                    if (null != footerView){
                        brelistview.removeFooterView(footerView);
                        havaFooterView = false;
                    }
                }
                all.addAll(list);
                adapter.notifyDataSetChanged();
            }else{
                // A totalItems of "0" shows the no-data text without binding the rows.
                if ("0".equals(bean.getResponseData().getTotalItems())){
                    nodata_text.setVisibility(View.VISIBLE);
                }else{
                    // With 25 items, page 1 of 10 is not enough, so the footer is added as a
                    // non-selectable row and paging is enabled. It is added before setAdapter,
                    // which ListView needed before API 19.
                    if (Integer.parseInt(bean.getResponseData().getTotalItems())>10){
                        footerView = LayoutInflater.from(this).inflate(R.layout.hotelcollect_footer,null);
                        brelistview.addFooterView(footerView,null,false);
                        havaFooterView = true;
                    }
                    // all now refers to the adapter's own list, so later pages can be appended to
                    // it in place.
                    all = list;
                    adapter = new MybrekfastAdapter(this,all);
                    brelistview.setAdapter(adapter);
                }
            }
        }else{
            nodata_text.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the message from the reply in a dialog whether or not result is "0"; a null bean shows
     * nothing.
     */
    @SuppressLint({"NewApi", "InlinedApi"})
    public void onResponse(ConvertMessageBean bean) {
        if (bean!=null){
            if ("0".equals(bean.getResult())){
                Utils.showDialog(this, bean.getMessage());
            }else {
                Utils.showDialog(this, bean.getMessage());
            }
        }
    }
}
