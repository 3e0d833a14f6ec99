/*
 * Lists one merchant's comments ten per page, loading more on pull-up. process reads the merchant
 * details from the intent, shows the score with a default of 5, and requests page 1. Each reply
 * goes through onsuccess, which replaces the list on page 1 and appends on later pages. The scroll
 * listener keeps last_index and total_index current, and when scrolling stops at the bottom it
 * increments pageindex and requests again while pageindex is below totalpage, or otherwise shows
 * the footer's end-of-list text.
 */
package com.lansanex.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lansanex.android.R;
import com.lansanex.android.Retrofit.ProgressSubscriber;
import com.lansanex.android.Retrofit.RetrofitManager;
import com.lansanex.android.Retrofit.SubscriberOnNextListener;
import com.lansanex.android.adapter.ShopSurroundAdpater;
import com.lansanex.android.bean.HotelSurroundCommentlistBean;
import com.lansanex.android.tools.JosonUtil;

import java.util.ArrayList;
import java.util.HashMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HotelSurroundReviewActivity extends GreenTreeBaseActivity {
	private ArrayList<HotelSurroundCommentlistBean.Item> everylist;
	private RatingBar scorebarr;
	private TextView hotelgrade;
	private LinearLayout leftBtn;
	private ListView list;
	private ShopSurroundAdpater shopSurroundAdpater;
	private String merchantID, shopName, imagelogo, score;
	/**
	 * pageindex is 1-based and is raised before each further request; totalpage stays 0 until a
	 * reply supplies it, which keeps the listener from loading more.
	 */
	private int pageindex = 1;
	private ArrayList<HotelSurroundCommentlistBean.Item> commentlist = new ArrayList<HotelSurroundCommentlistBean.Item>();
	/**
	 * Set by onScroll: last_index is one past the last visible row and total_index is the row
	 * count including any footer, so they are equal when the bottom is on screen.
	 */
	public int last_index, total_index;
	private int lastVisibleItemPosition;
	private int totalpage;
	public boolean isLoading = false;
	public LayoutInflater inflater;
	public View loadmoreView;
	private TextView txtshow;
	private ProgressBar progressbar;

	@Override
	protected void initPageView() {
		list = (ListView) findViewById(R.id.commentlist);
		scorebarr = (RatingBar) findViewById(R.id.scorebarr);
		hotelgrade = (TextView) findViewById(R.id.hotelgrade);
		leftBtn = (LinearLayout) findViewById(R.id.leftBtn);
		findViewById(R.id.leftImg).setBackgroundResource(R.drawable.tvbackb);
		((TextView) findViewById(R.id.title)).setText("10点评");
		((TextView) findViewById(R.id.storebutton)).setText("我要点评");
		((TextView) findViewById(R.id.storebutton)).setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.storebutton)).setTextSize(12);
		((TextView) findViewById(R.id.storebutton)).setTextColor(getResources().getColor(R.color.gray_word));
		((TextView) findViewById(R.id.storebutton))
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent=new Intent(HotelSurroundReviewActivity.this,AddSurroundCommentActivity.class);
						intent.putExtra("merchantID", merchantID);
						intent.putExtra("shopName", shopName);
						intent.putExtra("imagelogo", imagelogo);
						startActivity(intent);

					}
				});
		leftBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// 上拉加载更多
		list.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
								 int visibleItemCount, int totalItemCount) {
				last_index = firstVisibleItem + visibleItemCount;
				total_index = totalItemCount;
				if (firstVisibleItem != lastVisibleItemPosition) {
					lastVisibleItemPosition = firstVisibleItem;
				}
			}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// scrollState 0 is SCROLL_STATE_IDLE, so the check runs once scrolling stops at
				// the bottom; e.g. first visible row 12 with 10 rows visible out of 22 gives
				// last_index 22, equal to total_index.
				if (last_index == total_index && scrollState == 0) {
					if (isLoading == false) { // 如果没有在载入数据才可以加载更多，否则不执行操作
						if (pageindex < totalpage) {
							isLoading = true;
							loadmoreView.setVisibility(View.VISIBLE);
							pageindex++;
							togetcommentlist();
						} else {
							loadmoreView.setVisibility(View.VISIBLE);
							progressbar.setVisibility(View.GONE);
							txtshow.setText("已加载到最底部");
						}
					}
				}
			}
		});
		inflater = LayoutInflater.from(this);
		// The footer is inflated here but attached only when the adapter is first created in
		// onsuccess; it starts hidden and is shown by the scroll listener.
		loadmoreView = inflater.inflate(R.layout.footermore, null);
		txtshow = (TextView) loadmoreView.findViewById(R.id.txtshow);
		progressbar = (ProgressBar) loadmoreView
				.findViewById(R.id.progressbar);
		loadmoreView.setVisibility(View.GONE);
	}

	@Override
	protected void initPageViewListener() {

	}

	@Override
	protected int initPageLayoutID() {
		return 0;
	}

	@Override
	protected void loadLayout() {
		setContentView(R.layout.hotelsurroundreviewlist);
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		if (getIntent() != null) {
			merchantID = getIntent().getStringExtra("merchantID");
			shopName = getIntent().getStringExtra("shopName");
			imagelogo = getIntent().getStringExtra("imagelogo");
			score = getIntent().getStringExtra("score");
		}
		// The repeated default keeps parseFloat from failing when the screen is opened without a
		// score extra.
		if (score == null || "".equals(score)) {
			score = "5";
		}
		scorebarr.setRating(Float.parseFloat(score));
		hotelgrade.setText(score + "分");
		togetcommentlist();
	}

	private void togetcommentlist() {
		// isLoading is cleared as soon as the request is built, before the reply arrives, so the
		// flag only covers the time between the scroll check and this call.
		isLoading = false;
		HashMap<String, String> map = new HashMap<String, String>();
		// Page size is fixed at 10, the same number onsuccess compares totalItems against to drop
		// the footer.
		map.put("pagesize", "10");
		map.put("pageindex", pageindex + "");
		map.put("merchantID", merchantID);
		RetrofitManager
				.getInstance(this)
				.kosMosService
				.togethotelsurroundcommentlist(map)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(
						new ProgressSubscriber(
								new SubscriberOnNextListener<HotelSurroundCommentlistBean>() {

									@Override
									public void onNext(
											HotelSurroundCommentlistBean httpResult) {
										if ("0".equals(httpResult.getResult())) {
											HotelSurroundCommentlistBean dpbean = JosonUtil
													.jsonResolve(
															new Gson().toJson(httpResult),
															HotelSurroundCommentlistBean.class);
											onsuccess(dpbean);
										} else {
											Toast.makeText(
													HotelSurroundReviewActivity.this,
													httpResult.getMessage(), 0)
													.show();
										}
									}
								}, this, true));
	}

	private void onsuccess(HotelSurroundCommentlistBean dpbean) {
		if (dpbean != null) {
			// A reply with no items hides the whole list, whatever page was requested.
			if (dpbean.getResponseData().getItems() != null && dpbean.getResponseData().getItems().length>0) {
				// totalpage is updated only when the reply carries a non-empty value; otherwise
				// the previous count remains.
				if (dpbean.getResponseData().getTotalPage() != null
						&& !"".equals(dpbean.getResponseData().getTotalPage())) {
					totalpage = Integer.parseInt(dpbean.getResponseData()
							.getTotalPage());
				}
				everylist = new ArrayList<HotelSurroundCommentlistBean.Item>();
				for (int i = 0; i < dpbean.getResponseData().getItems().length; i++) {
					everylist.add(dpbean.getResponseData().getItems()[i]);
				}
				String totalitems=dpbean.getResponseData().getTotalItems();

				// Page 1 replaces commentlist with the new list and later pages append to it; the
				// adapter holds whatever list it was last given through setList.
				if (pageindex > 1) {
					commentlist.addAll(everylist);
				} else {
					commentlist = everylist;
					// On page 1 with fewer than 10 total items the footer is removed; on the very
					// first reply this runs before the adapter branch below adds the footer.
					// totalItems must be a numeric string for parseInt.
					if (pageindex ==1 && Integer.parseInt(totalitems)<10 ) {
						list.removeFooterView(loadmoreView);
					}
				}

				if (commentlist.size() > 0) {
					list.setVisibility(View.VISIBLE);
					if (shopSurroundAdpater == null) {
						shopSurroundAdpater = new ShopSurroundAdpater(this);
						shopSurroundAdpater.setList(commentlist);
						// Passing isSelectable false keeps the footer from being clicked; in this
						// branch it is added before setAdapter.
						list
								.addFooterView(
										loadmoreView, null, false);
						list.setAdapter(shopSurroundAdpater);
					} else {
						shopSurroundAdpater.setList(commentlist);
						shopSurroundAdpater.notifyDataSetChanged();
					}

				} else {
					list.setVisibility(View.GONE);
				}
			}else{
				list.setVisibility(View.GONE);
			}
		}
	}
}
