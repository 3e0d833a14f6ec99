/*
 * Lists the user's trip orders page by page. process reads the logged-in user id and requests page
 * 1; request shows a loading dialog and sends a TripOrderNethelper carrying the upper-cased MD5 of
 * that id, order type "0" and the current pageIndex. onResponse appends each returned order to
 * orderlist, records totalPage, and creates the adapter on the first reply or refreshes it
 * afterwards. Coming to rest on the last row requests the next page until pageIndex reaches
 * totalPage.
 */
package com.lansanex.android.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.lansanex.android.R;
import com.lansanex.android.adapter.TripOrderAdapter;
import com.lansanex.android.bean.TripOrderBean;
import com.lansanex.android.common.DesEncrypt;
import com.lansanex.android.common.LoginState;
import com.lansanex.android.nethelper.NetHeaderHelper;
import com.lansanex.android.nethelper.TripOrderNethelper;

import java.util.ArrayList;

public class TripOrderActivity extends GreenTreeBaseActivity implements View.OnClickListener{
	private ListView listView;
	private TripOrderAdapter adapter;
	private String userId;
	private String OrderType="1";
	/**
	 * One-based page number; totalPage stays 0 until a reply sets it, so scrolling cannot request
	 * more before then.
	 */
	private int pageIndex=1;
	private int totalPage;
	/**
	 * Accumulates every page and is the adapter's backing list, so notifyDataSetChanged shows
	 * newly appended rows.
	 */
	private ArrayList<TripOrderBean.OrderList> orderlist = new ArrayList<TripOrderBean.OrderList>();
	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_triporder;
	}

	@Override
	protected void initPageView() {
        ((TextView)findViewById(R.id.title_text)).setText("出行订单");
		listView = (ListView) findViewById(R.id.triporderlistView);
	}

	@Override
	protected void initPageViewListener() {
		findViewById(R.id.leftBtn).setOnClickListener(this);
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {
				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
					int lastVisiblePosition = view.getLastVisiblePosition();
					int count = view.getCount();
					// 滑到底部时加载下一页
					if (lastVisiblePosition == count - 1 ){
							// With totalPage 3, pages 2 and 3 are requested in turn, after which
							// scrolling requests nothing.
							if(pageIndex<totalPage){
								pageIndex +=1;
								request();
							}
					} 
					break;
				}
				
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				
			}
		});
	}

	@Override
	protected void loadLayout() {
		setContentView(R.layout.activity_triporder);
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		userId = LoginState.getUserId(this);
		request();
	}
	private void request() {
		showLoadingDialog();
		TripOrderNethelper nethelper = new TripOrderNethelper(NetHeaderHelper.getInstance(),this);
		// The server receives the upper-case MD5 hex of the user id, never the raw id.
		nethelper.setUserId(DesEncrypt.MD5(userId).toUpperCase());
		nethelper.setOrderType("0");
		nethelper.setPageIndex(pageIndex+"");
		requestNetData(nethelper);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftBtn:
			finish();
			break;

		default:
			break;
		}
	}

	public void onResponse(TripOrderBean object) {
		if(object.getResponseData()!=null){
		// A missing or blank totalPage keeps the previous value, so paging limits from an earlier
		// reply still hold.
		if(object.getResponseData().getTotalPage()!=null&&!"".equals(object.getResponseData().getTotalPage())){
			totalPage = Integer.parseInt(object.getResponseData().getTotalPage());
		}
		for(int i = 0;i<object.getResponseData().getOrderList().length;i++){
			orderlist.add(object.getResponseData().getOrderList()[i]);
		}
		// First reply creates and attaches the adapter; later replies only refresh it, because
		// orderlist already holds the new rows.
		if(adapter==null){
			adapter = new TripOrderAdapter(this, orderlist);
			listView.setAdapter(adapter);
		}else{
			adapter.notifyDataSetChanged();
		}
		}
	}
}
