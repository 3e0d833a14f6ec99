/*
 * Shows the signed-in user's hotel reviews in two tabs: hotels still waiting for a review, and
 * reviews already written. Each tab is a paged ListView. A tab click empties both lists and resets
 * the page through cleardata, then sends a request through requestNetData. The public response
 * handlers fill or extend a list and record its total page count, and the scroll listeners ask for
 * the next page once the last row is visible. Both tabs share pageindex and isRefresh. Returning
 * from AddCommentActivity or AppendCommentActivity with a matching result reloads that tab, and a
 * score of "5" can open a once-per-day store prompt.
 */
package com.lansanex.android.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lansanex.android.R;
import com.lansanex.android.adapter.CommentHotelAdapter;
import com.lansanex.android.adapter.MycommentAdapter;
import com.lansanex.android.adapter.QueryMyCommentsHelper;
import com.lansanex.android.bean.CommentNumBean;
import com.lansanex.android.bean.CommonBean;
import com.lansanex.android.bean.MyCommentlistBean;
import com.lansanex.android.bean.ToReviewBean;
import com.lansanex.android.common.CityState;
import com.lansanex.android.common.LoginState;
import com.lansanex.android.common.Utils;
import com.lansanex.android.nethelper.CommentHotelNetHelper;
import com.lansanex.android.nethelper.CommentHotelNumNetHelper;
import com.lansanex.android.nethelper.DeleteCommentNethelper;
import com.lansanex.android.nethelper.NetHeaderHelper;
import com.lansanex.android.tools.MarketUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 我的点评
 */
public class MycommentActivity extends GreenTreeBaseActivity implements
		View.OnClickListener {
	private RelativeLayout waitcommentray, havecommentray;
	private TextView msg, waitcomment, havecomment;
	private ListView listView, havelistview;
	private CommentHotelAdapter adapter;// 待点评适配器
	/**
	 * Rows behind the pending adapter: a first-page response replaces this list, and later pages
	 * are appended to it.
	 */
	private ArrayList<ToReviewBean.RegistComment> all;
	private LinearLayout noorderly, noorderly2;
	public String userId;
	/**
	 * Page number from the last pending response; waicommentSuccess uses it to choose between
	 * appending rows and rebuilding the adapter.
	 */
	public int curPage = 1;
	/**
	 * iswait gates item clicks on the pending list, so a row tap opens hotel comments only while
	 * that tab is active.
	 */
	private boolean iswait = false, ishave = false;// 判断用户点击的是待点评还是已点评
	private int totalPage;//已点评总共几页
	private int waittotalPage;//待点评总共几页
	private String pagesize = "10";// 每页显示条数
	/**
	 * Shared by both tabs; each scroll listener increments it and cleardata sets it back to 1.
	 */
	private int pageindex = 1;// 第几页
	/**
	 * Set true after a page arrives on either list; both scroll listeners check it, so the next
	 * page loads only after the previous one has arrived.
	 */
	private boolean isRefresh = false;
	private MycommentAdapter mycommentAdapter;// 已点评适配器
	/**
	 * Backing list given to mycommentAdapter; it is cleared in place and never replaced, so the
	 * adapter keeps seeing the same list object.
	 */
	private ArrayList<MyCommentlistBean.Comments> commentslist;
	private MyCommentlistBean.Comments[] comments;
	/**
	 * Row index kept from the confirmed delete dialog so delcommentnumSuccess knows which row to
	 * remove.
	 */
	private int delposition;
	private TextView commentstar,commentname;//点评比例
	private TextView nodatabtn;
	/**
	 * Taken from the starting intent and passed on to AddCommentActivity only when it is non-null
	 * and not empty.
	 */
	private String countflag = "";

	@Override
	protected void loadLayout() {
		setContentView(R.layout.mycommentlay);
	}

	@Override
	protected void process(Bundle savedInstanceState) {

		String usrid = LoginState.getUserId(MycommentActivity.this);
		if (getIntent() != null) {
			countflag = getIntent().getStringExtra("countflag");
		}
		// Without a user id, only the empty pending layout and its message are shown, and no
		// request is sent.
		if (usrid == null || "".equals(usrid)) {
			// 没有登陆
			noorderly.setVisibility(View.VISIBLE);
			noorderly2.setVisibility(View.GONE);
			msg.setText("暂时无待点评酒店！");
		} else {
			userId = usrid;
			listView.setVisibility(View.VISIBLE);
			showLoadingDialog();
			//request获取待点评信息
			requestwaicomment();
			//request获取点评数量信息
			requestcommentnum();
		}

		// Created whether or not the user is signed in, so the written-list handler and cleardata
		// always have a list to work on.
		commentslist = new ArrayList<MyCommentlistBean.Comments>();
	}

	@Override
	protected void initPageView() {
		findViewById(R.id.leftImg).setBackgroundResource(R.drawable.tvbackb);
		waitcommentray = (RelativeLayout) findViewById(R.id.waitcommentray);
		havecommentray = (RelativeLayout) findViewById(R.id.havecommentray);

		waitcomment = (TextView) findViewById(R.id.waitcomment);
		havecomment = (TextView) findViewById(R.id.havecomment);
		msg = (TextView) findViewById(R.id.msg);
		noorderly = (LinearLayout) findViewById(R.id.noorderly);
		noorderly2 = (LinearLayout) findViewById(R.id.noorderly2);

		listView = (ListView) findViewById(R.id.listView);
		havelistview = (ListView) findViewById(R.id.havelistview);

		commentstar = (TextView) findViewById(R.id.commentstar);
		commentname = (TextView) findViewById(R.id.commentname);

		nodatabtn = (TextView) findViewById(R.id.nodata_imgbtn);

	}

	@Override
	protected void initPageViewListener() {
		findViewById(R.id.leftBtn).setOnClickListener(MycommentActivity.this);
		waitcommentray.setOnClickListener(MycommentActivity.this);
		havecommentray.setOnClickListener(MycommentActivity.this);

		nodatabtn.setOnClickListener(this);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// arg2 is used as an index into all, so the list must match what the adapter
				// shows.
				if (iswait) {
					Intent intent = new Intent(MycommentActivity.this,
							HotelCommentListActivity.class);
					intent.putExtra("hotelId", all.get(arg2).getHotelCode());
					startActivity(intent);
				}
			}
		});
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView arg0, int arg1) {

			}

			@Override
			public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {

				// Loads the next pending page when the last row is visible, a page has arrived
				// since the last request, and more pages remain. Example: pageindex 1 and
				// waittotalPage 3, scrolled to the bottom, gives pageindex 2 and one request.
				// isRefresh then stays false until the response arrives.
				if (isRefresh && pageindex < waittotalPage
						&& arg1 + arg2 == arg3) {
					pageindex++;
					isRefresh = false;
					showLoadingDialog();
					requestwaicomment();
				}
			}
		});

		havelistview.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

				// Same paging rule for the written list, capped by totalPage instead of
				// waittotalPage.
				if (isRefresh && pageindex < totalPage
						&& firstVisibleItem + visibleItemCount == totalItemCount) {
					pageindex++;
					isRefresh = false;
					showLoadingDialog();
					onRequesthavecomment();
				}
			}
		});
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.mycommentlay;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftBtn:
			finish();
			break;
		case R.id.waitcommentray:
			listView.setVisibility(View.VISIBLE);
			havelistview.setVisibility(View.GONE);
			noorderly2.setVisibility(View.GONE);
			waitcommentray.setBackgroundResource(R.drawable.clicked_02);
			waitcomment.setTextColor(getResources().getColor(
					R.color.green_new));

			havecommentray.setBackgroundResource(R.color.nullbg);
			havecomment.setTextColor(getResources().getColor(
					R.color.leisuregray_new));
			// Clearing before the request sets pageindex to 1, so this tab always starts again
			// from its first page.
			cleardata();
			ishave = false;
			iswait = true;
			showLoadingDialog();
			requestwaicomment();
			break;
		case R.id.havecommentray:
			listView.setVisibility(View.GONE);
			havelistview.setVisibility(View.VISIBLE);
			noorderly.setVisibility(View.GONE);

			havecommentray.setBackgroundResource(R.drawable.clicked_02);
			havecomment.setTextColor(getResources().getColor(
					R.color.green_new));

			waitcommentray.setBackgroundResource(R.color.nullbg);
			waitcomment.setTextColor(getResources().getColor(
					R.color.leisuregray_new));
			cleardata();
			ishave = true;
			iswait = false;
			showLoadingDialog();
			onRequesthavecomment();
			break;
		case R.id.nodata_imgbtn:
			//跳转到首页（自由行）
			Intent intent = new Intent(this,IndexActivity.class);
			// Opens the home screen with index 0, clearing activities above it in the task.
			intent.putExtra("index", 0);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	private void cleardata() {
		// Both lists are emptied in place and the adapters notified, so the old rows disappear
		// before new data arrives. isRefresh and the page totals are left as they are.
		if(commentslist!=null&&commentslist.size()>0)
			commentslist.clear();

		if (all != null && all.size() > 0) {
			all.clear();
		}
		if (adapter != null)
			adapter.notifyDataSetChanged();
		if (mycommentAdapter != null)
			mycommentAdapter.notifyDataSetChanged();
		pageindex = 1;
	}

	//获取待点评列表
	private void requestwaicomment() {
		showLoadingDialog();
		CommentHotelNetHelper commentHotelNetHelper = new CommentHotelNetHelper(
				NetHeaderHelper.getInstance(), MycommentActivity.this);
		// Asks for whichever page pageindex holds: 1 after cleardata, or higher after a scroll.
		commentHotelNetHelper.setPageindex(pageindex);
		requestNetData(commentHotelNetHelper);
	}
	//获取点评数量
	private void requestcommentnum(){
		CommentHotelNumNetHelper commentHotelNumNetHelper = new CommentHotelNumNetHelper(
				NetHeaderHelper.getInstance(), MycommentActivity.this);
		requestNetData(commentHotelNumNetHelper);
	}
	/**
	 * 获取待点评列表回调
	 * @param bean
	 */
	public void waicommentSuccess(ToReviewBean bean) {
		if (bean != null) {
			// Only result "0" is treated as data; any other result shows the server message in a
			// dialog.
			if ("0".equals(bean.getResult())) {
				if (bean.getResponseData().getRegistComments() != null && bean.getResponseData()
						.getRegistComments() != null && bean.getResponseData()
						.getRegistComments().length > 0) {
					ArrayList<ToReviewBean.RegistComment> array = new ArrayList<ToReviewBean.RegistComment>();
					noorderly.setVisibility(View.GONE);
					isRefresh = true;
					// An empty total is skipped and the previous value kept; a non-numeric value
					// would throw NumberFormatException from parseInt.
					if (!"".equals(bean.getResponseData().getTotalPage())) {
						waittotalPage = Integer.parseInt(bean
								.getResponseData().getTotalPage());
					}

					if (!"".equals(bean.getResponseData().getCurrentPage())) {
						curPage = Integer.parseInt(bean.getResponseData()
								.getCurrentPage());
					}

					for (int i = 0; i < bean.getResponseData()
							.getRegistComments().length; i++) {
						array.add(bean.getResponseData().getRegistComments()[i]);
					}

					// Example: page 1 makes all hold its rows and binds a new CommentHotelAdapter;
					// page 2 then adds its rows to that same all and only notifies the adapter.
					if (curPage > 1) {
						all.addAll(array);
						adapter.notifyDataSetChanged();
					} else {
						all = array;
						if (all != null && all.size() > 0) {
							adapter = new CommentHotelAdapter(
									MycommentActivity.this, all);
							listView.setAdapter(adapter);
							iswait = true;
						}
					}
				} else {
					// An empty page shows the empty view only if the last recorded page was 1. all
					// is reset to a new list either way, so later clicks and cleardata find a
					// non-null list.
					if (curPage == 1) {
						noorderly.setVisibility(View.VISIBLE);
						noorderly2.setVisibility(View.GONE);
						msg.setText("评论入住体验可得30K币哦！");
					}
					all = new ArrayList<ToReviewBean.RegistComment>();
				}
			} else {
				Utils.showDialog(MycommentActivity.this, bean.getMessage());
			}
		}
	}
	//获取已点评列表
	private void onRequesthavecomment() {
		// Sends the current pageindex for the written-review list.
		QueryMyCommentsHelper nethepler = new QueryMyCommentsHelper(
				NetHeaderHelper.getInstance(), MycommentActivity.this);
		nethepler.setPageindex(pageindex);
		requestNetData(nethepler);
	}
	/**
	 * 获取已点评列表回调
	 * @param bean
	 */
	public void onResponseComments(MyCommentlistBean bean) {
		if (bean != null) {
			if ("0".equals(bean.getResult())) {
				// Each non-empty page is appended to commentslist. The adapter is created and
				// bound on the first such page; later pages only notify it.
				if (bean.getResponseData()!=null && !"".equals(bean.getResponseData())&&bean.getResponseData().getCommentList()!=null&&
						bean.getResponseData().getCommentList().length>0) {
					isRefresh = true;
					if (!"".equals(bean.getResponseData().getTotalPage())) {
						totalPage = Integer.parseInt(bean
								.getResponseData().getTotalPage());
					}
					comments = bean.getResponseData().getCommentList();
					for (int i = 0; i < comments.length; i++) {
						commentslist.add(comments[i]);

					}

					if (mycommentAdapter == null) {
						mycommentAdapter = new MycommentAdapter(
								MycommentActivity.this);
						mycommentAdapter.setComments(commentslist);
						havelistview.setAdapter(mycommentAdapter);

					} else {
						mycommentAdapter.notifyDataSetChanged();
					}
				}

			} else if ("1103".equals(bean.getResult())) {
				msg.setText("暂时没有点评订单哦，快来互动吧！");
				noorderly2.setVisibility(View.VISIBLE);
				noorderly.setVisibility(View.GONE);
			}
		}
	}
	/**
	 * 获取点评数量回调
	 * @param bean
	 */
	public void commentnumSuccess(CommentNumBean bean) {
		if(bean.getResponseData()!=null){
			commentname.setText(bean.getResponseData().getTitle());
			commentname.getPaint().setFakeBoldText(true);
			// An empty superior title means no higher level is left. Otherwise the text reads, for
			// count 3 and title X, "还差3条评论升级为X".
			if("".equals(bean.getResponseData().getSuperiorTitle())){
				commentstar.setText("您已升至最高等级");
			}else{
				commentstar.setText("还差"+bean.getResponseData().getCount()+ "条评论升级为"+ bean.getResponseData().getSuperiorTitle());
			}
		}
	}

	public void delcommentnumSuccess(CommonBean bean) {
		// Removes the row stored by delcomment's confirm button; the list must not have changed
		// between confirming and this call.
		commentslist.remove(delposition);
		mycommentAdapter.notifyDataSetChanged();
		Utils.showDialog(MycommentActivity.this, bean.getMessage());
	}


	public void delcomment(final int position , final String id){
		// Confirmation dialog that the user must close with a button; only the confirm button
		// records the position and sends the delete request for id.
		final AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_DARK);
		final AlertDialog dialog = builder.create();
		View view = LayoutInflater.from(this).inflate(R.layout.dialog_twobutton, null);
		((TextView) view.findViewById(R.id.msg)).setText("您确定撤回点评吗？");

		Button ok = (Button) view.findViewById(R.id.ok);
		ok.setText("确定");
		Button cancel = (Button) view.findViewById(R.id.cancel);
		cancel.setText("取消");
		dialog.setView(view);
		dialog.setCancelable(false);
		dialog.show();
		ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				delposition = position;
				DeleteCommentNethelper deletecommentnethelper = new DeleteCommentNethelper(
						NetHeaderHelper.getInstance(), MycommentActivity.this);
				deletecommentnethelper.setId(id);
				requestNetData(deletecommentnethelper);
				dialog.dismiss();
			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

	}
	
	 public void appendcomment(String id ,String title){
		 Intent intent = new Intent(this,AppendCommentActivity.class);
		 intent.putExtra("commentid",id);
		 intent.putExtra("hotelname", title);
		 // Request code 9301; onActivityResult reloads the written tab when the result is 9302.
		 startActivityForResult(intent, 9301);
	 }
	
	 @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Each pair reloads the tab it affects: 9301/9302 reloads the written list, 9303/9304
		// reloads the pending list.
		if (requestCode == 9301) {
			if (resultCode == 9302){
				 cleardata();
				 ishave = true;
				 iswait = false;
				 showLoadingDialog();
				 onRequesthavecomment();
			 }
		
		}else if(requestCode == 9303 ){
			if (resultCode == 9304){
				 cleardata();
				 ishave = false;
				 iswait = true;
				 showLoadingDialog();
				 //获取待点评信息
				 requestwaicomment();
				 
				if (data != null) {
					String score = data.getStringExtra("score");
					// A score of "5" from AddCommentActivity can lead to the store prompt, limited
					// by showShop.
					if ("5".equals(score)) {
						showShop();
					}
				}
				
			}
		}
	}
	 /**
	  * 添加点评
	  * @param registComment 待点评条目
	  */
	 public void addcomment(ToReviewBean.RegistComment registComment) {
		 Intent intent = new Intent(this, AddCommentActivity.class);
		 // Request code 9303; a 9304 result reloads the pending list and may trigger the store
		 // prompt.
		 intent.putExtra("registComment",registComment);
		 if (countflag != null && !"".equals(countflag)) {
			 intent.putExtra("countflag", countflag);
		}
		 startActivityForResult(intent, 9303);
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Counts are fetched again on every resume, so the level text reflects reviews added or
		// deleted elsewhere.
		requestcommentnum();
	}
	
	//酒店评论
		private void showShop() {
			// 当天日期，每天最多弹出一次
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日");
			// The date is formatted as year, month and day, then compared with the stored value.
			// The new date is saved before the popup is shown, so it appears at most once per
			// calendar day.
			Date curDate = new Date(System.currentTimeMillis());
			String SHOPTIME = formatter.format(curDate);
			if (!SHOPTIME.equals(CityState
					.getSHOPTIME(MycommentActivity.this))) {
				CityState.setSHOPTIME(MycommentActivity.this, SHOPTIME);
				showComent();
			}

		}
		
		private void showComent() {

	        int width = getWindowManager().getDefaultDisplay().getWidth();//获取当前窗口宽度，针对不同分辨率
	        int height = getWindowManager().getDefaultDisplay().getHeight()*1;//获取当前窗口高度，针对不同分辨率
	        //获取布局界面
	        View popupWindow_view = getLayoutInflater().inflate(R.layout.indexcomment, null, false);
	        // The popup covers the whole window size.
	        final PopupWindow popupWindow = new PopupWindow(popupWindow_view, width, height, true);//设置窗口宽度高度
	        popupWindow.setAnimationStyle(R.style.indexcomment);//设置窗口进入退出动画
	        popupWindow.setOutsideTouchable(true);//设置窗口能够相应界面外的点击事件

	        // The focusable flag passed to the constructor is turned off here.
	        popupWindow.setFocusable(false);
	        popupWindow.setBackgroundDrawable(new BitmapDrawable(null, ""));//设置窗口背景为透明

	        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);//在界面位置的中心显示布局
	        ImageView indexcommentclose = (ImageView) popupWindow_view.findViewById(R.id.indexcommentclose);
	        TextView indexcommentbtn = (TextView) popupWindow_view.findViewById(R.id.indexcommentbtn);
	        indexcommentbtn.setOnClickListener(new View.OnClickListener() {

	            @Override
	            public void onClick(View v) {
	            	popupWindow.dismiss();
	            	// The button closes the popup, then opens the store detail page for this
	            	// package name.
	            	MarketUtils.launchAppDetail(MycommentActivity.this, "com.lansanex.android", "");
	            }
	        });

	        indexcommentclose.setOnClickListener(new View.OnClickListener() {

	            @Override
	            public void onClick(View v) {
	                popupWindow.dismiss();
	            }
	        });

	    }

}
