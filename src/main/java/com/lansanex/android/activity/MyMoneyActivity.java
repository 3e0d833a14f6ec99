/*
 * Shows the account detail list page by page, with the balance and a withdrawal button. process
 * reads two balance strings from the intent, displays one and starts the first request. onResponse
 * appends each page to allList, which the adapter shares, and sets isRefresh so the scroll
 * listener can fetch the next page once the last row is visible. The withdrawal button passes both
 * balance strings on to WithdrawCashActivity and closes this screen.
 */
package com.lansanex.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lansanex.android.R;
import com.lansanex.android.adapter.MoneyAdapter;
import com.lansanex.android.bean.MoneyBean;
import com.lansanex.android.bean.MoneyBean.Items;
import com.lansanex.android.common.Utils;
import com.lansanex.android.nethelper.GetMoneyNetHelper;
import com.lansanex.android.nethelper.NetHeaderHelper;

import java.util.ArrayList;

/**
 * @Title: MyMoneyActivity.java
 * @Package com.lansanex.android.activity
 * @Description: 账户明细
 */
public class MyMoneyActivity extends GreenTreeBaseActivity{
	
	private ListView mycoins_list;
	private GetMoneyNetHelper netHelper;
	private MoneyAdapter adapter;
	/**
	 * One-based page number sent with each request; it only ever increases.
	 */
	private int pageindex=1;
	private int totalPage;
	private ArrayList<Items> allList;
	/**
	 * False from each request until a response with result "0" and response data arrives, so only
	 * one page is requested at a time.
	 */
	private boolean isRefresh=false;
	private RelativeLayout moneynodatarel;
	private LinearLayout leftBtn;
	private TextView mymoney_num;
	private RelativeLayout rightBtn;
	private TextView getCash;
	/**
	 * Both balance strings come from intent extras and are forwarded unchanged to the withdrawal
	 * screen; only mymons is displayed.
	 */
	private String mymons;
	private String myunimons;
	
	@Override
	protected void loadLayout() {
		setContentView(R.layout.mymoney);
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		allList=new ArrayList<MoneyBean.Items>();
		if(getIntent()!=null){
			mymons=getIntent().getStringExtra("mymons");
			myunimons=getIntent().getStringExtra("myunimons");
			((TextView) findViewById(R.id.title)).setText("账户明细");
			// mymoney_num is bound in initPageView, so that must have run before process.
			mymoney_num.setText(mymons);
		}
		onRequest();
	}

	@Override
	protected void initPageView() {
		((TextView) findViewById(R.id.title)).setText("账户明细");
		findViewById(R.id.leftImg).setBackgroundResource(R.drawable.tvbackb);
		leftBtn=(LinearLayout)findViewById(R.id.leftBtn);
		mymoney_num=(TextView)findViewById(R.id.mymoney_num);
		mycoins_list=(ListView)findViewById(R.id.mymoney_list);
		rightBtn=(RelativeLayout)findViewById(R.id.rightBtn);
		getCash=(TextView)findViewById(R.id.storebutton);
		// The storebutton view is made visible and relabelled here, and rightBtn opens the
		// withdrawal screen.
		getCash.setVisibility(View.VISIBLE);
		getCash.setText("提现");
		moneynodatarel=(RelativeLayout)findViewById(R.id.moneynodatarel);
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
						// visible 5 and total 15 requests page pageindex + 1.
						if (firstVisibleItem + visibleItemCount == totalItemCount) {
							pageindex++;
							isRefresh=false;
							onRequest();
						}
					}
				}
			}
		});

		rightBtn.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MyMoneyActivity.this, WithdrawCashActivity.class);
				intent.putExtra("mymons", mymons);
				intent.putExtra("myunimons",myunimons);
				startActivity(intent);
				// Finishing here means leaving the withdrawal screen does not come back to this
				// list.
				finish();
			}
		});
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.mymoney;
	}
	
	public void onRequest(){
		isRefresh=false;
		showLoadingDialog();
		netHelper = new GetMoneyNetHelper(NetHeaderHelper.getInstance(), MyMoneyActivity.this);
		netHelper.setPageindex(pageindex);
		requestNetData(netHelper);
	}
	
	public void onResponse(MoneyBean bean){
		if(bean!=null){
			if("0".equals(bean.getResult())){
				if(bean.getResponseData()!=null){
					// Items are appended only when the response carries an items array.
					if(!"".equals(bean.getResponseData().getTotalPage())){
						// An empty total-page string leaves totalPage unchanged; zero shows the
						// empty view.
						totalPage=Integer.parseInt(bean.getResponseData().getTotalPage());
						if(totalPage==0)moneynodatarel.setVisibility(View.VISIBLE);
					}
					// Set even when the page has no items, so paging continues while pageindex is
					// below totalPage.
					isRefresh=true;
					if(bean.getResponseData().getItems()!=null)addlist(bean.getResponseData().getItems());
					// The adapter is created on the first successful response even if allList is
					// still empty; later responses pass the same list again and notify.
					if(adapter==null){
						adapter=new MoneyAdapter(MyMoneyActivity.this);
						adapter.setAllList(allList);
						mycoins_list.setAdapter(adapter);
					}else{
						adapter.setAllList(allList);
						adapter.notifyDataSetChanged();
					}
				}
			}else{
				// A result other than "0" shows the server's message; a null bean is ignored.
				Utils.showDialog(this, bean.getMessage());
			}
		}
	}

	public void addlist(Items[] items) {
		for(int i=0;i<items.length;i++){
			allList.add(items[i]);
		}
	}
}
