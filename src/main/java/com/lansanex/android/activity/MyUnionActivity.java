/*
 * Lists union account income page by page, with the union balance in the title and a withdrawal
 * button. process reads two balance strings from the intent and starts the first request.
 * onResponse decrypts the total page count with DesEncrypt, appends items to allList, which the
 * adapter shares, and sets isRefresh so the scroll listener can fetch the next page once the last
 * row is visible. Back presses go through the activity's own onClick, while the withdrawal button
 * forwards both balance strings to WithdrawCashActivity and finishes.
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
import com.lansanex.android.adapter.UnionMoneyAdapter;
import com.lansanex.android.bean.UnionMoneyBean;
import com.lansanex.android.common.DesEncrypt;
import com.lansanex.android.common.Utils;
import com.lansanex.android.nethelper.GetUnionMoneyNetHelper;
import com.lansanex.android.nethelper.NetHeaderHelper;

import java.io.IOException;
import java.util.ArrayList;

/**
 * @Title: MyUnionActivity.java
 * @Package com.lansanex.android.activity
 * @Description: 我的银联余额收入明细
 */
public class MyUnionActivity extends GreenTreeBaseActivity implements OnClickListener {
	
	private LinearLayout back_layout;
	private ListView myunionmoney_list;
	private UnionMoneyAdapter adapter;
	private GetUnionMoneyNetHelper netHelper;
	/**
	 * One-based page number sent with each request; it only ever increases.
	 */
	private int pageindex=1;
	private int totalPage;
	private ArrayList<UnionMoneyBean.Items> allList;
	/**
	 * False from each request until a response gets past the page-count step, so only one page is
	 * requested at a time.
	 */
	private boolean isRefresh=false;
	private RelativeLayout unionnodatarel;
	private RelativeLayout rightBtn;
	private TextView getCash;
	private String mymons;
	private String myunimons;

	@Override
	protected void loadLayout() {
		setContentView(R.layout.activity_myunion);
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		allList=new ArrayList<UnionMoneyBean.Items>();
		// The title shows the "myunimons" extra, and both extras are kept for the withdrawal
		// screen.
		if(getIntent()!=null){
			mymons=getIntent().getStringExtra("mymons");
			myunimons=getIntent().getStringExtra("myunimons");
			((TextView) findViewById(R.id.title_text)).setText("我的银联账户余额: "+getIntent().getStringExtra("myunimons"));
		}
		onRequest();
	}

	@Override
	protected void initPageView() {
		back_layout=(LinearLayout) findViewById(R.id.back_layout);
		myunionmoney_list=(ListView) findViewById(R.id.myunionmoney_list);
		rightBtn=(RelativeLayout)findViewById(R.id.rightBtn);
		getCash=(TextView)findViewById(R.id.storebutton);
		// Only the label is set here; the view's visibility is left as the layout defines it.
		getCash.setText("提现");
		unionnodatarel=(RelativeLayout)findViewById(R.id.unionnodatarel);
	}

	@Override
	protected void initPageViewListener() {
		// Handled by this activity's onClick, which matches back_layout's ID.
		back_layout.setOnClickListener(this);
		rightBtn.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(MyUnionActivity.this, WithdrawCashActivity.class);
				intent.putExtra("mymons", mymons);
				intent.putExtra("myunimons",myunimons);
				startActivity(intent);
				finish();
			}
		});
		
		myunionmoney_list.setOnScrollListener(new OnScrollListener() {
			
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
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_myunion;
	}

	@Override
	public void onClick(View arg0) {
		// Only back_layout is handled; any other ID does nothing.
		switch (arg0.getId()) {
		case R.id.back_layout:
			finish();
			break;
		default:
			break;
		}
	}
	
	public void onRequest(){
		isRefresh=false;
		showLoadingDialog();
		netHelper = new GetUnionMoneyNetHelper(NetHeaderHelper.getInstance(), MyUnionActivity.this);
		netHelper.setPageindex(pageindex);
		requestNetData(netHelper);
	}
	
	public void onResponse(UnionMoneyBean bean){
		if(bean!=null){
			if("0".equals(bean.getResult())){
				if(bean.getResponseData()!=null){
					// Any exception is printed and swallowed; if it happens before isRefresh is
					// set, no later page is ever requested.
					try {
						// the total page count arrives encrypted
						if(!"".equals(DesEncrypt.decrypt(bean.getResponseData().getTotalPage()))){
							totalPage=Integer.parseInt(DesEncrypt.decrypt(bean.getResponseData().getTotalPage()));
							if(totalPage==0)unionnodatarel.setVisibility(View.VISIBLE);
						}
						// Set before items are appended, so paging stays enabled even if appending
						// throws.
						isRefresh=true;
						addlist(bean.getResponseData().getItems());
						if(adapter==null){
							adapter=new UnionMoneyAdapter(MyUnionActivity.this);
							adapter.setAllList(allList);
							myunionmoney_list.setAdapter(adapter);
						}else{
							adapter.setAllList(allList);
							adapter.notifyDataSetChanged();
						}
					} catch (IOException e) {
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}else{
				// A result other than "0" shows the server's message; a null bean is ignored.
				Utils.showDialog(this, bean.getMessage());
			}
		}
	}

	/**
	 * Appends in array order; an empty array adds nothing.
	 */
	public void addlist(UnionMoneyBean.Items[] items) {
		for(int i=0;i<items.length;i++){
			allList.add(items[i]);
		}
	}
}
