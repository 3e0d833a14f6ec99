/*
 * Shows the signed-in user's frequently stayed hotels as a paged list, and lets the user open a
 * hotel's details or delete an entry. process checks the stored user id and sends the first page
 * request. oftenLiveSuccess builds the adapter on page 1 and appends later pages. The scroll
 * listener requests those later pages by bumping curPage, but only while the footer flag
 * havaFooterView is set. deleteCollectItem records the row position and hotel id before sending a
 * delete request, and OftenDeleteSuccess removes that same row, so the two must run in that order.
 */
package com.lansanex.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lansanex.android.R;
import com.lansanex.android.adapter.OftenLiveAdapter;
import com.lansanex.android.bean.HotelCollItems;
import com.lansanex.android.bean.HotelCollectBean;
import com.lansanex.android.common.LoginState;
import com.lansanex.android.common.Utils;
import com.lansanex.android.nethelper.DeleteOftenHotelHelper;
import com.lansanex.android.nethelper.NetHeaderHelper;
import com.lansanex.android.nethelper.OftenLiveHelper;

import java.util.ArrayList;

/**
 * 常住酒店列表
 *
 */
public class OftenLiveActivity extends GreenTreeBaseActivity {
	
	private LinearLayout back_layout;
	private ListView listview_often;
	private OftenLiveAdapter adapter;
	
	private ImageView nodata_img; private TextView nodata_text, nodata_text2;
	
	/**
	 * userId and hotelId are set before the list and delete requests, whose helpers are given this
	 * activity; curPage starts at 1 and grows by one for each extra page.
	 */
	public String userId = "";
	public String hotelId = "";
	public int pageSize = 10;
	public int curPage = 1;
	
	private View footerView;
	
	/**
	 * True only while the loading footer is attached, and it is the only gate on requesting
	 * another page.
	 */
	private boolean havaFooterView = false;
	/**
	 * Rows shown by the adapter; null until the first non-empty page arrives, after which the same
	 * list object is appended to and trimmed in place.
	 */
	private ArrayList<HotelCollItems> all;
	
	@Override
	protected void process(Bundle savedInstanceState) {
		String usrid =  LoginState.getUserId(this);
		// Without a logged-in user no request is sent and only the empty-state views are shown.
		if(usrid == null || "".equals(usrid)){
			nodata_text.setVisibility(View.VISIBLE);
			nodata_img.setVisibility(View.VISIBLE);
			nodata_text2.setVisibility(View.VISIBLE);
		}else{
			this.userId = usrid;
			showLoadingDialog();
			OftenLiveHelper oftenLiveHelper = new OftenLiveHelper(NetHeaderHelper.getInstance(),this);
			requestNetData(oftenLiveHelper);
		}
	}

	@Override
	protected void initPageView() {
		back_layout = (LinearLayout)super.findViewById(R.id.back_layout);
		listview_often = (ListView)super.findViewById(R.id.listview_often);
		nodata_text = (TextView)super.findViewById(R.id.nodata_text);
		nodata_text2 = (TextView)super.findViewById(R.id.nodata_text2);
		nodata_img = (ImageView) findViewById(R.id.nodata_img);
	}

	@Override
	protected void initPageViewListener() {
		back_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		listview_often.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Intent intent = new Intent(OftenLiveActivity.this, HotelDetailsActivity.class);
				// The position indexes all directly; the footer is added as non-selectable, so
				// only data rows reach this listener.
				intent.putExtra("hotelId", all.get(arg2).getId());
				intent.putExtra("price", all.get(arg2).getPrice());
				startActivity(intent);
			}
		});
		
		listview_often.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// getCount includes the footer, so the last visible position equals getCount()-1
				// only when the footer is on screen; with 10 rows plus the footer that is position
				// 10.
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && view.getLastVisiblePosition() == (view.getCount() - 1) && havaFooterView) {
					curPage ++;
					requestNetData(new OftenLiveHelper(NetHeaderHelper.getInstance(), OftenLiveActivity.this));
				}
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
					int totalItemCount) {
				
			}
		});
	}
	
	@Override
	protected int initPageLayoutID() {
		return R.layout.oftenlive;
	}

	@Override
	protected void loadLayout() {
		setContentView(R.layout.oftenlive);
	}

	public void oftenLiveSuccess(HotelCollectBean mHotelCollectBean){
		if(mHotelCollectBean != null){
			// A result of "0" is handled as success; any other result shows the server message in
			// a dialog.
			if("0".equals(mHotelCollectBean.getResult())){
				if(mHotelCollectBean.getResponseData() != null && mHotelCollectBean.getResponseData().getItems() != null && mHotelCollectBean.getResponseData().getItems().length > 0){
					ArrayList<HotelCollItems> array = new ArrayList<HotelCollItems>();
					for (int i = 0;i < mHotelCollectBean.getResponseData().getItems().length;i++) {
						array.add(mHotelCollectBean.getResponseData().getItems()[i]);
					}
					if(curPage > 1){
						// Paging ends when the page just loaded is the last one: with totalPage
						// "3", pages 2 and 3 are appended, and the footer is removed after page 3.
						if(Integer.parseInt(mHotelCollectBean.getResponseData().getTotalPage()) == curPage && footerView != null){
							listview_often.removeFooterView(footerView);
							havaFooterView  = false;
						}
						all.addAll(array);
						adapter.notifyDataSetChanged();
					}else{
						// A footer is added on page 1 only when more than 10 items exist, matching
						// pageSize: 25 items adds it, 8 items does not. It is attached before
						// setAdapter, which older ListView versions require.
						if(Integer.parseInt(mHotelCollectBean.getResponseData().getTotalItems()) > 10){
							footerView = LayoutInflater.from(this).inflate(R.layout.hotelcollect_footer, null);
							listview_often.addFooterView(footerView, null, false);
							havaFooterView  = true;
						}
						all = array;
						adapter = new OftenLiveAdapter(this, all);
						listview_often.setAdapter(adapter);
					}
				}else{
					// An empty later page changes nothing and leaves the footer in place.
					if(curPage == 1){
						nodata_text.setVisibility(View.VISIBLE);
						nodata_img.setVisibility(View.VISIBLE);
						nodata_text2.setVisibility(View.VISIBLE);
					}
				}
			}else{
				Utils.showDialog(this, mHotelCollectBean.getMessage());
			}
		}
	}
	
	private int curposition;
	public void deleteCollectItem(int postion){
		this.curposition = postion;
		
		String userid =  LoginState.getUserId(this);
		// With no logged-in user the call does nothing.
		if(userid == null || "".equals(userid)){
		}else{
			this.userId = userid;
			this.hotelId = all.get(curposition).getId();
			
			showLoadingDialog();
			DeleteOftenHotelHelper deletehotel = new DeleteOftenHotelHelper(NetHeaderHelper.getInstance(),OftenLiveActivity.this);
			requestNetData(deletehotel);
		}
	}
	
	public void OftenDeleteSuccess(){
		// Removes the row at the position saved by the most recent deleteCollectItem call.
		all.remove(curposition);
		adapter.notifyDataSetChanged();
		Utils.showDialog(OftenLiveActivity.this, "删除成功");
	}
	
}
