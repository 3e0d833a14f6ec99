/*
 * Lists the signed-in user's written reviews in one paged ListView. process sends the first page
 * request. onResponseComments appends each non-empty page to commentslist and binds the adapter on
 * the first one. The scroll listener asks for the next page once the last row is visible and the
 * previous page has arrived.
 */
package com.lansanex.android.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.lansanex.android.R;
import com.lansanex.android.adapter.MycommentAdapter;
import com.lansanex.android.adapter.QueryMyCommentsHelper;
import com.lansanex.android.bean.MyCommentlistBean;
import com.lansanex.android.nethelper.NetHeaderHelper;

import java.util.ArrayList;

/**
 * 我的点评
 */
public class MycommentsActivity extends GreenTreeBaseActivity implements View.OnClickListener {

	private ListView listView ;
	private MycommentAdapter mycommentAdapter;
	/**
	 * Backing list for mycommentAdapter, created once in process and only appended to.
	 */
	private ArrayList<MyCommentlistBean.Comments> commentslist;
	private MyCommentlistBean.Comments[] comments;
	private TextView nocontent;
	
	
	private String pagesize ="10";//每页显示条数
	private int pageindex = 1;//第几页
	private int totalPage;
	/**
	 * Set true when a page arrives, so the scroll listener sends at most one page request at a
	 * time.
	 */
	private boolean isRefresh = false;
	
	

	@Override
	protected void loadLayout() {
		setContentView(R.layout.mycomments);
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		
		commentslist = new ArrayList<MyCommentlistBean.Comments>();
		showLoadingDialog();
		onRequest();
	}
	
	
	/**
	 * 请求已点评列表
	 */
	private void onRequest() {
		QueryMyCommentsHelper nethepler = new QueryMyCommentsHelper(NetHeaderHelper.getInstance(), this);
		nethepler.setPageindex(pageindex);
		requestNetData(nethepler);
	}

	@Override
	protected void initPageView() {
		findViewById(R.id.leftImg).setBackgroundResource(R.drawable.tvbackb);
		((TextView) findViewById(R.id.title)).setText("我的点评");
		listView = (ListView) findViewById(R.id.commentlist);
		
		nocontent = (TextView) findViewById(R.id.nocontent);
	}

	@Override
	protected void initPageViewListener() {
		findViewById(R.id.leftBtn).setOnClickListener(MycommentsActivity.this);

		listView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Example: pageindex 1 and totalPage 2 at the bottom gives pageindex 2 and one
				// request. At pageindex 2 nothing more is requested.
				if (isRefresh && pageindex < totalPage && firstVisibleItem + visibleItemCount == totalItemCount) {
					pageindex++;
					isRefresh = false;
					showLoadingDialog();
					onRequest();
				}

			}

		});

	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.mycomments;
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
	
	public void onResponseComments(MyCommentlistBean bean) {
		if (bean != null) {
			if ("0".equals(bean.getResult())) {
				// The adapter is created on the first non-empty page and the list made visible.
				// Later pages only notify the adapter.
				if (bean.getResponseData()!=null && !"".equals(bean.getResponseData())&&bean.getResponseData().getCommentList()!=null&&
						bean.getResponseData().getCommentList().length>0) {
					isRefresh = true;
					// An empty total keeps the previous value; a non-numeric one makes parseInt
					// throw.
					if (!"".equals(bean.getResponseData().getTotalPage())) {
						totalPage = Integer.parseInt(bean
								.getResponseData().getTotalPage());
					}
					comments = bean.getResponseData().getCommentList();
					for (int i = 0; i < comments.length; i++) {
						commentslist.add(comments[i]);

					}

					if (mycommentAdapter == null) {
						mycommentAdapter = new MycommentAdapter(MycommentsActivity.this);
						mycommentAdapter.setComments(commentslist);
						listView.setAdapter(mycommentAdapter);
						listView.setVisibility(View.VISIBLE);

					} else {
						mycommentAdapter.notifyDataSetChanged();
					}
				}
				
			} else if ("1103".equals(bean.getResult())) {
				nocontent.setText("您目前没有评论");
				nocontent.setVisibility(View.VISIBLE);
			}
		}
	}


}
