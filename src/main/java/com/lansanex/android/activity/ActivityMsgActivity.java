/*
 * Pages through activity messages for a fixed city and opens each as a web page or a detail
 * screen. requestActivityMsg() builds paging parameters and hands ActivityMessageHelper a callback
 * that, on result "0", passes the bean to getActivityMsg(), which replaces the list on page 1 and
 * appends on later pages. A touch listener on the enclosing ScrollView detects a drag ending at
 * the bottom and, while the footer is shown, advances curPage and loads the next page. The
 * havaFooterView flag is the shared state gating further loads and is cleared once the last page
 * arrives.
 */
package com.lansanex.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.lansanex.android.R;
import com.lansanex.android.adapter.MsgLitAdapter;
import com.lansanex.android.bean.ActivityMessageBean;
import com.lansanex.android.common.Utils;
import com.lansanex.android.nethelper.ActivityMessageHelper;
import com.lansanex.android.nethelper.NetHeaderHelper;
import com.lansanex.android.view.MyListView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 活动订阅消息页
 */
public class ActivityMsgActivity extends GreenTreeBaseActivity {

	private LinearLayout leftBtn;
	private ScrollView scrollview;
	private MyListView listview;
	private ArrayList<ActivityMessageBean.Items> list_items;
	private MsgLitAdapter liAdapter;
	private View footerView;

	/**
	 * One-based page number; a full reload resets it to 1.
	 */
	private int curPage = 1;
	private int pageSize = 10;

	/**
	 * Counts ACTION_MOVE events since the last lift so that a plain tap never triggers paging.
	 */
	private int index = 0;

	private ActivityMessageBean Lbean;

	/**
	 * True only while the footer is attached, which is when more pages remain to load.
	 */
	private boolean havaFooterView = false;

	@Override
	protected void loadLayout() {
		setContentView(R.layout.activitymessage);
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		requestActivityMsg(true);
	}

	@Override
	protected void initPageView() {
		leftBtn = (LinearLayout) findViewById(R.id.leftBtn);
		scrollview = (ScrollView) findViewById(R.id.scrollview);
		listview = (MyListView) findViewById(R.id.listview_activitymsg);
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
				switch (event.getAction()) {
				case MotionEvent.ACTION_MOVE:
					index++;
					break;
				default:
					break;
				}

				// Bottom check example: child measured height 2000, scrollY 1200, viewport height
				// 800 gives 2000 <= 2000, so the next page loads; returning false lets the
				// ScrollView still scroll normally.
				if (event.getAction() == MotionEvent.ACTION_UP && index > 0) {
					index = 0;
					View view = ((ScrollView) v).getChildAt(0);
					if (view.getMeasuredHeight() <= v.getScrollY() + v.getHeight() && havaFooterView) {
						curPage += 1;
						requestActivityMsg(false);
					}
				}
				return false;
			}
		});

		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String content = list_items.get(position).getContent();
				String type = list_items.get(position).getType();
				// Content starting with "http" (after trim, case-insensitive) opens
				// AcBannerActivity with extras chosen by type; anything else opens
				// NewDetailActivity by id.
				if (content != null && !"".equals(content) && content.trim().toLowerCase().startsWith("http")) {
					Intent intent_url = new Intent(ActivityMsgActivity.this, AcBannerActivity.class);
					intent_url.putExtra("url", content);
					intent_url.putExtra("isActivity", true);
					if ("酒店".equals(type)) {
						intent_url.putExtra("hotelId", list_items.get(position).getValue());
					} else if ("城市".equals(type)) {
						intent_url.putExtra("cityId", list_items.get(position).getValue());
						intent_url.putExtra("cityName", list_items.get(position).getCityName());
					} else if ("储值活动".equals(type)) {
						intent_url.putExtra("memberId", list_items.get(position).getValue() + "储值");
					} else if (type.contains("酒店查询")) {
						intent_url.putExtra("type", "酒店查询");
					}
					intent_url.putExtra("title", list_items.get(position).getTitle());
					startActivity(intent_url);
				} else {
					Intent intent = new Intent(ActivityMsgActivity.this, NewDetailActivity.class);
					intent.putExtra("activityId", list_items.get(position).getId());
					startActivity(intent);
				}
			}
		});
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.activitymessage;
	}

	public void requestActivityMsg(boolean isOverLoading) {

		// A full reload starts again from page 1; paging calls keep the already advanced curPage.
		if (isOverLoading) {
			curPage = 1;
		}

		showLoadingDialog();
		HashMap<String, String> hashmap = new HashMap<String, String>();
		// The city id is fixed; page size and index are sent as strings.
		hashmap.put("cityId", "226");
		hashmap.put("pagesize", pageSize + "");
		hashmap.put("pageindex", curPage + "");
		requestNetData(new ActivityMessageHelper(NetHeaderHelper.getInstance(), this, hashmap,
				new ActivityMessageHelper.getActivityMsg() {

			@Override
			public void getActivityMessage(ActivityMessageBean obj) {
				// The dialog is closed before the result check; a null bean does nothing and a
				// non-"0" result shows its message.
				dismissLoadingDialog();
				if (obj != null) {
					if ("0".equals(obj.getResult())) {

						getActivityMsg(obj);
					} else {
						Utils.showDialog(ActivityMsgActivity.this, obj.getMessage());
					}
				}
			}
		}));
	}

	public void getActivityMsg(ActivityMessageBean bean) {
		if (bean != null && bean.getResponseData() != null) {
			Lbean = bean;
			// An empty first page clears the list; an empty later page changes nothing and leaves
			// the footer attached.
			if (bean.getResponseData().getItems() == null || bean.getResponseData().getItems().length <= 0) {
				if (curPage == 1) {
					if (listview != null) {
						listview.setAdapter(null);
					}
				}
			} else {// 有值的情况
				ArrayList<ActivityMessageBean.Items> all = new ArrayList<ActivityMessageBean.Items>();
				for (int i = 0; i < bean.getResponseData().getItems().length; i++) {
					all.add(bean.getResponseData().getItems()[i]);
				}
				// On later pages the footer is removed when curPage equals totalPage, e.g. with
				// totalPage "3" loading stops after page 3; parseInt throws on non-numeric text.
				if (curPage > 1) {
					if (curPage == Integer.parseInt(Lbean.getResponseData().getTotalPage()) && footerView != null) {
						listview.removeFooterView(footerView);
						havaFooterView = false;
					}
					list_items.addAll(all);
					liAdapter.notifyDataSetChanged();
				} else {

					// First page: any old footer is removed, and one is added before setAdapter
					// when totalItems exceeds 10, one page of pageSize; e.g. 25 items adds a
					// footer and allows pages 2 and 3.
					scrollview.setVisibility(View.VISIBLE);
					if (footerView != null) {
						listview.removeFooterView(footerView);
						havaFooterView = false;
					}
					if ((Integer.parseInt(Lbean.getResponseData().getTotalItems())) > 10) {
						footerView = LayoutInflater.from(this).inflate(R.layout.hotelcollect_footer, null);
						listview.addFooterView(footerView, null, false);
						havaFooterView = true;
					}
					list_items = all;
					// The screen width in pixels is handed to the adapter for laying out rows.
					DisplayMetrics dm = new DisplayMetrics();
					getWindowManager().getDefaultDisplay().getMetrics(dm);
					int screenWidth = dm.widthPixels;
					liAdapter = new MsgLitAdapter(ActivityMsgActivity.this, list_items, screenWidth);
					listview.setAdapter(liAdapter);
				}
			}
		}
	}
}
