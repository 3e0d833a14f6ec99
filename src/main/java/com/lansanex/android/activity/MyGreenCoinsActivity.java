/*
 * Lists the user's K coin records page by page from the server and lets a record be deleted with a
 * long press. process starts the first request. onResponse appends each page to allList, which the
 * adapter shares, and sets isRefresh so the scroll listener may request the next page once the
 * last row is visible. isRefresh stays false from each request until a page with items arrives, so
 * no further page is asked for in between. A confirmed delete stores the row in curpos and sends
 * the record's log ID, and deletecoins removes that row when the reply's result is "0".
 */
package com.lansanex.android.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lansanex.android.R;
import com.lansanex.android.adapter.GreenCoinsAdapter;
import com.lansanex.android.bean.CommonBean;
import com.lansanex.android.bean.GreenCoinsBean;
import com.lansanex.android.bean.GreenCoinsBean.Items;
import com.lansanex.android.common.Utils;
import com.lansanex.android.nethelper.DeleteMyCoinsNethelper;
import com.lansanex.android.nethelper.GetGreenCoinsNetHelper;
import com.lansanex.android.nethelper.NetHeaderHelper;

import java.util.ArrayList;

/**
 * @Title:  MyGreenCoinsActivity.java
 * @Package com.lansanex.android.activity
 * @Description: K币记录列表
 */
public class MyGreenCoinsActivity extends GreenTreeBaseActivity{

	private ListView mycoins_list;
	private GetGreenCoinsNetHelper netHelper;
	private DeleteMyCoinsNethelper  deletenethlper;
	private GreenCoinsAdapter adapter;
	/**
	 * One-based page number sent with each request; it only ever increases.
	 */
	private int pageindex=1;
	/**
	 * Taken from the latest response that carries a non-empty value; zero until then.
	 */
	private int totalPage;
	/**
	 * Holds every loaded page in order, so list positions index straight into it; the adapter is
	 * given this same list.
	 */
	private ArrayList<Items> allList;
	/**
	 * Gates the scroll listener; true only between a page with items arriving and the next
	 * request.
	 */
	private boolean isRefresh=false;
	private RelativeLayout nodatarel;
	/**
	 * Position of the record whose deletion was last confirmed; deletecoins removes this index.
	 */
	private int curpos;
	private LinearLayout leftBtn;
	
	@Override
	protected void loadLayout() {
		setContentView(R.layout.mygreencoins);
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		allList=new ArrayList<GreenCoinsBean.Items>();
		// The title shows the balance passed in the "mycoins" extra.
		if(getIntent()!=null){
			((TextView) findViewById(R.id.title)).setText("我的K币: "+getIntent().getStringExtra("mycoins"));
		}
		onRequest();
	}

	@Override
	protected void initPageView() {
		findViewById(R.id.leftImg).setBackgroundResource(R.drawable.tvbackb);
		leftBtn=(LinearLayout)findViewById(R.id.leftBtn);
		mycoins_list=(ListView)findViewById(R.id.mycoins_list);
		nodatarel=(RelativeLayout)findViewById(R.id.coinsnodatarel);
	}

	@Override
	protected void initPageViewListener() {
		leftBtn.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				finish();
			}
			
		});
		
		mycoins_list.setOnScrollListener(new OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
					int totalItemCount) {
				// load the next page once the end of the list is reached
				if(isRefresh){
					if (pageindex < totalPage) {
						// Fires when the last visible row is the last row; for example, first 10,
						// visible 5 and total 15 requests page pageindex + 1. Clearing isRefresh
						// first stops further onScroll calls at the same position from sending
						// duplicate requests.
						if (firstVisibleItem + visibleItemCount == totalItemCount) {
							pageindex++;
							isRefresh=false;
							onRequest();
						}
					}
				}
			}
		});
		
		mycoins_list.setOnItemLongClickListener(new OnItemLongClickListener(){
			@SuppressLint("NewApi")
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,final int pos,long id) {
				int mTheme = 4;
		        final AlertDialog.Builder dialogBuilder=new AlertDialog.Builder(MyGreenCoinsActivity.this, mTheme);
		        final AlertDialog   dialog =dialogBuilder.create();
		        View dialogView = LayoutInflater.from(MyGreenCoinsActivity.this).inflate(R.layout.dialog_twobutton_exchange, null);
		        ((TextView)dialogView.findViewById(R.id.msg)).setText("温馨提示");
		        ((TextView)dialogView.findViewById(R.id.content)).setText("确定删除该条记录吗？");
		        final TextView cancel=(TextView)dialogView.findViewById(R.id.cancel);
		        cancel.setText(R.string.Cancel);
		        TextView ok=(TextView)dialogView.findViewById(R.id.ok);
		        dialog.setView(dialogView);
		        // Not cancelable, so only the two buttons close it.
		        dialog.setCancelable(false);
		        dialog.show();
		        cancel.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				ok.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						showLoadingDialog();
						// pos is captured separately for each long press and copied to curpos only
						// when the delete is confirmed.
						curpos=pos;
						deletenethlper=new DeleteMyCoinsNethelper(NetHeaderHelper.getInstance(), MyGreenCoinsActivity.this);
						// The log ID is read from allList at the pressed position, which matches
						// the row because the adapter shows this same list.
						deletenethlper.setLogID(allList.get(pos).getLogID());
						requestNetData(deletenethlper);
						dialog.dismiss();
						}
					});
				// Returning false leaves the long press unconsumed.
				return false;
			}
		});
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.mygreencoins;
	}
	
	/**
	 * Builds a new helper for each page with the current pageindex, showing the loading dialog
	 * before sending.
	 */
	public void onRequest(){
		isRefresh=false;
		showLoadingDialog();
		netHelper = new GetGreenCoinsNetHelper(NetHeaderHelper.getInstance(), MyGreenCoinsActivity.this);
		netHelper.setPageindex(pageindex);
		requestNetData(netHelper);
	}
	
	public void onResponse(GreenCoinsBean bean){
		if(bean!=null){
			if("0".equals(bean.getResult())){
				if(bean.getResponseData()!=null){
					if(bean.getResponseData().getItems()!=null&&
							bean.getResponseData().getItems().length>0){
						// An empty total-page string leaves totalPage unchanged.
						if(!"".equals(bean.getResponseData().getTotalPage())){
							totalPage=Integer.parseInt(bean.getResponseData().getTotalPage());
							if(totalPage==0)nodatarel.setVisibility(View.VISIBLE);
						}
						// Set only when the page held items, so a page with no items stops further
						// paging.
						isRefresh=true;
						addlist(bean.getResponseData().getItems());
						// The first page with items creates and attaches the adapter; later pages
						// pass the same list again and notify it.
						if(adapter==null){
							adapter=new GreenCoinsAdapter(MyGreenCoinsActivity.this);
							adapter.setAllList(allList);
							mycoins_list.setAdapter(adapter);
						}else{
							adapter.setAllList(allList);
							adapter.notifyDataSetChanged();
						}
					}
				}
				// Also reached when a page had no items, so the empty view appears whenever
				// nothing has been loaded at all.
				if(allList.size()==0){
					nodatarel.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	/**
	 * Appends in array order; an empty array adds nothing.
	 */
	public void addlist(Items[] items) {
		for(int i=0;i<items.length;i++){
			allList.add(items[i]);
		}
	}

	/**
	 * On result "0" the row at curpos is dropped and the adapter refreshed; the adapter exists by
	 * then because a row had to be shown to be long-pressed.
	 */
	public void deletecoins(CommonBean obj) {
		if("0".equals(obj.getResult())){
			allList.remove(curpos);
			adapter.notifyDataSetChanged();
			Utils.showDialog(MyGreenCoinsActivity.this, "删除成功");
			if(allList.size()==0){
				nodatarel.setVisibility(View.VISIBLE);
			}
		}else{
			// Any other result shows the server's message and keeps the row.
			showSimpleAlertDialog(obj.getMessage());
		}
	}
}
