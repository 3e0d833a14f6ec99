/*
 * Shows a paged news list and opens the item a user taps. requestNewsList sends pagesize and
 * pageindex through a NewsListHelper, and the overridden requestNetData runs it as a
 * DataRequestTask. The callback steps curPage back after a failed next-page load, then getNews
 * either replaces the list (page 1) or appends to it. A touch listener on the scroll view asks for
 * the next page when a drag ends at the bottom while the footer is shown. Tapping an item opens
 * AcBannerActivity for http content and NewDetailActivity otherwise.
 */
package com.lansanex.android.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.britenix.android.net.ConnectNetHelper;
import com.britenix.android.net.DataRequestTask;
import com.lansanex.android.R;
import com.lansanex.android.adapter.LitAdapter;
import com.lansanex.android.bean.NewsListBean;
import com.lansanex.android.common.Utils;
import com.lansanex.android.nethelper.NetHeaderHelper;
import com.lansanex.android.nethelper.NewsListHelper;
import com.lansanex.android.view.MyListView;

import java.util.ArrayList;
import java.util.HashMap;

public class NewsCenterActivity extends GreenTreeBaseActivity {
	private NewsListBean 						Lbean;
	/**
	 * Backing list shared with liAdapter; a first page replaces it, later pages are appended to
	 * it.
	 */
	private ArrayList<NewsListBean.Items> 		list_items;
	private LinearLayout						leftBtn;
	private ImageView							leftImg;
	private TextView 							title;
	private ScrollView 							scrollview;
	private LitAdapter 							liAdapter;
	private MyListView 							listview;
	private View 			 					footerView;
	private int 								curPage = 1;
	private int 								pageSize = 10;
	/**
	 * index counts move events since the last lift, so a plain tap never triggers paging; w is the
	 * screen width handed to LitAdapter.
	 */
	private int 								index = 0 , w;
	public DisplayMetrics 						mDisplayMetrics = null;
	/**
	 * Paging continues only while the footer is attached.
	 */
	private boolean 							havaFooterView = false;
	
	@Override
	public void requestNetData(ConnectNetHelper netHelper) {
		// A null helper is ignored; otherwise it is kept in connectNetHelper and its parameters,
		// parser, URL and model are handed to the task.
		if(netHelper != null) {
			connectNetHelper = netHelper;
			DataRequestTask mRequestTask = new DataRequestTask(this, netHelper);
			mRequestTask.execute(Integer.valueOf(4),
					connectNetHelper.initParameter(),
					connectNetHelper.initParser(),
					connectNetHelper.initServerUrl(),
					connectNetHelper.getModel());
		}
	}
	
	@Override
	protected void loadLayout() {
		setContentView(R.layout.newslist);
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		requestNewsList(true);
	}

	@Override
	protected void initPageView() {
		leftBtn = (LinearLayout) findViewById(R.id.leftBtn);
		leftImg = (ImageView) findViewById(R.id.leftImg);
		title = (TextView) findViewById(R.id.title);
		scrollview = (ScrollView) findViewById(R.id.scrollview);
		listview = (MyListView) findViewById(R.id.listview);

		leftImg.setBackgroundResource(R.drawable.tvbackb);
		title.setText("新闻中心");
		mDisplayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
		w = mDisplayMetrics.widthPixels;
	}

	@Override
	protected void initPageViewListener() {
		leftBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		scrollview.setOnTouchListener(new View.OnTouchListener() {			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch(event.getAction()){    
				case MotionEvent.ACTION_MOVE:
					index++;
					break;    
				}
				if( (event.getAction() == MotionEvent.ACTION_UP) && (index >0) ){     
					index = 0;
					View view = ( (ScrollView)v).getChildAt(0);
					// Bottom check: content 3000 px tall, scrollY 2000 and view height 1000 give
					// 3000 <= 3000, so the next page is requested.
					if(view.getMeasuredHeight() <=  v.getScrollY() + v.getHeight()) {           
						//scrollview滚到底了
						if(havaFooterView) {
							curPage++;
							requestNewsList(false);
						}
					}
					//这里在用户抬起的时候，并且是当滑动距离大于0的时候（而不是点击的时候），进行相应的操作！！  
				}
				// Returning false lets the ScrollView still handle the touch and scroll.
				return false;
			}
		});
		
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			@SuppressLint("DefaultLocale")
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				String ii = list_items.get(arg2).getContent();
				String type = list_items.get(arg2).getType();
				// Content that starts with http after trimming, in any letter case, opens as a web
				// page; the item type decides which extra ids go with it.
				if(ii != null && !"".equals(ii) && ii.trim().toLowerCase().startsWith("http")) {
					Intent intent_url = new Intent(NewsCenterActivity.this, AcBannerActivity.class);
					intent_url.putExtra("url", ii);
					intent_url.putExtra( "isNew", true );
					
					if("酒店".equals(type)) {
						intent_url.putExtra( "hotelId", list_items.get(arg2).getValue() );
					} else if("城市".equals(type)) {
						
						intent_url.putExtra( "cityId", list_items.get(arg2).getValue() );
						intent_url.putExtra("cityName", list_items.get(arg2).getCityName());
					} else if("储值活动".equals(type)) {
						// The member extra is the item value with the "储值" suffix appended.
						intent_url.putExtra( "memberId", list_items.get(arg2).getValue()+"储值" );
					} else if(type != null && type.contains("酒店查询")) {
						intent_url.putExtra( "type", "酒店查询" );
					}
					intent_url.putExtra( "title", list_items.get(arg2).getTitle() );
					startActivity(intent_url);
				}else{
					// Items without a link open NewDetailActivity with only newsId, which takes
					// its news branch.
					Intent intent = new Intent(NewsCenterActivity.this, com.lansanex.android.activity.NewDetailActivity.class);
					intent.putExtra("newsId", list_items.get(arg2).getId());
					startActivity(intent);
				}
			}
		});
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.newslist;
	}
	
	
	public void requestNewsList(boolean isOverLoading){
		if(isOverLoading){
			curPage = 1;
		}
		HashMap<String,String> hashmap = new HashMap<String, String>();
		hashmap.put("pagesize", ""+pageSize);
		hashmap.put("pageindex", ""+curPage);
		showLoadingDialog();
		requestNetData(new NewsListHelper(NetHeaderHelper.getInstance(), NewsCenterActivity.this, hashmap, new NewsListHelper.getNewlist() {
			@Override
			public void getNewsList(NewsListBean obj) {
				dismissLoadingDialog();
				// A failed or null reply for a later page undoes the curPage increment made by the
				// scroll listener, so the same page is requested on the next attempt.
				if((obj == null || !"0".equals( obj.getResult() )) && curPage > 1){
					curPage--;
				}
				if(obj != null){
					if("0".equals( obj.getResult() )){
						getNews(obj);
					}else{
						Utils.showDialog(NewsCenterActivity.this,obj.getMessage());
					}
				}
			}
		}));
	}

	public void getNews(NewsListBean bean){
		if( bean != null ){
			if( bean.getResponseData() != null ){
				Lbean = bean;

				// An empty or missing items array changes nothing, and curPage is not rolled back
				// in that case.
				if( bean.getResponseData().getItems() != null 
						&& bean.getResponseData().getItems().length > 0 ){

					ArrayList< NewsListBean.Items> all = new ArrayList< NewsListBean.Items>();

					for (int i = 0; i < bean.getResponseData().getItems().length; i++) {
						all.add( bean.getResponseData().getItems()[i] );
					}
					if(curPage > 1){ 
						// On the last page the footer is removed, which stops further paging;
						// getTotalPage must parse as an integer.
						if(curPage == Integer.parseInt(Lbean.getResponseData().getTotalPage())) {//最后一页且有脚布局，
							if(footerView != null){
								listview.removeFooterView(footerView);
								havaFooterView = false;
							}
						}
						list_items.addAll( all );
						liAdapter.notifyDataSetChanged();
					}else{
						// First page: any old footer is dropped, and a footer is added only when
						// there are more than 10 items in total, e.g. 25 items give three pages
						// and a footer.
						scrollview.setVisibility(View.VISIBLE);
						if(footerView != null){
							listview.removeFooterView(footerView);
							havaFooterView = false;
						}
						if(Integer.parseInt(Lbean.getResponseData().getTotalItems()) > 10){
							footerView =LayoutInflater.from(this).inflate(R.layout.hotelcollect_footer,null);
							// The footer is added with no data and cannot be selected.
							listview.addFooterView(footerView, null, false);
							havaFooterView = true;
						}
						list_items = all;
						// Each first page gets a new adapter over the new list.
						liAdapter = new LitAdapter(NewsCenterActivity.this,list_items,w);
						listview.setAdapter(liAdapter);
					}
				}
			}
		}
	}

	/**框连接*/
	protected ConnectNetHelper connectNetHelper = null;
}
