package com.lansanex.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.lansanex.android.R;
import com.lansanex.android.Retrofit.ProgressSubscriber;
import com.lansanex.android.Retrofit.RetrofitManager;
import com.lansanex.android.Retrofit.SubscriberOnNextListener;
import com.lansanex.android.adapter.MemberTaskAdapter;
import com.lansanex.android.adapter.MemberTaskGridAdapter;
import com.lansanex.android.bean.CommonBean;
import com.lansanex.android.bean.MemberTaskBean;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.DesEncrypt;
import com.lansanex.android.common.LoginState;
import com.lansanex.android.common.Utils;
import com.lansanex.android.tools.JosonUtil;
import com.lansanex.android.tools.ScrollViewListener;
import com.lansanex.android.view.CircleImageView;
import com.lansanex.android.view.MyGrideView;
import com.lansanex.android.view.MyListView;
import com.lansanex.android.view.ObservableScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 会员任务的界面
 */
public class MemberTaskActivity extends GreenTreeBaseActivity implements View.OnClickListener {

	private LinearLayout mLeftBtn;
	private TextView mMembertaskcomplete;
	private TextView mMembertasksurplus;
	private ImageView backimg;
	private TextView tasktitle;
	private RelativeLayout tasktitlerel;
	private ObservableScrollView scrollView;

	private MyGrideView recommendlistview;
	private MyListView dailylistview;
	private LinearLayout recommend;
	private RelativeLayout daily;
	private TextView mTasknumcomplete;
	private TextView mTasknumcompletenew;
	private TextView mTasknum;
	private TextView mTaskdescomplete;
	private TextView mTaskgiftbtn;
	private TextView mTaskgiftbtnsucess;
	private CircleImageView userimage;
	private TextView username;
	private ArrayList<MemberTaskBean.MemberPrivilegesInfolist> dailylist = new ArrayList<MemberTaskBean.MemberPrivilegesInfolist>();
	private ArrayList<MemberTaskBean.MemberPrivilegesInfolist> recommendlist = new ArrayList<MemberTaskBean.MemberPrivilegesInfolist>();
	private MemberTaskGridAdapter recommendadapter;
	private MemberTaskAdapter dailyadapter;
	private String ActivityUrl;
	public static String IsOpen;
	public static String cardType;

	@Override
	protected void loadLayout() {
		setContentView(R.layout.activity_membertask);

	}

	@Override
	protected void process(Bundle savedInstanceState) {
		if (LoginState.getUserName(this) != null && !"".equals(LoginState.getUserName(this))) {
			username.setText(LoginState.getUserName(this));
		}
		if (LoginState.getIMAGEURL(this) != null && LoginState.getIMAGEURL(this).length() > 0) {
			Picasso.with(this)
					.load(LoginState.getIMAGEURL(this))
					.error(R.drawable.tv_user)
					.into(userimage);

		} else {
			userimage.setImageResource(R.drawable.taskuserimg);

		}
		if(getIntent()!= null){
			cardType = getIntent().getStringExtra("cardType");
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Task state is requested again on every resume, so returning from a task page refreshes
		// the counts.
		getTaskState();
	}

	private void getTaskState() {
		Map<String, String> map = new HashMap<String, String>();
		try {
			// If encryption fails, the request is still sent, but without a userid entry.
			map.put("userid", DesEncrypt.encrypt(LoginState.getUserId(this)));
		} catch (Exception e2) {
			e2.printStackTrace();
		}
		RetrofitManager.getInstance(this).kosMosService.memberTask(map)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new ProgressSubscriber(new SubscriberOnNextListener<MemberTaskBean>() {

					@Override
					public void onNext(MemberTaskBean httpResult) {
						// Only a result of "0" is treated as success, and the payload goes through
						// a Gson round trip before the UI reads it. Any other result shows the
						// server message in a dialog that closes this screen.
						if ("0".equals((httpResult.getResult()))) {
							MemberTaskBean bean = JosonUtil.jsonResolve(new Gson().toJson(httpResult), MemberTaskBean.class);
							requestsuccess(bean);
						} else {
							Utils.showDialogFinish(MemberTaskActivity.this, httpResult.getMessage());
						}
					}
				}, this, true));
	}

	private void requestsuccess(MemberTaskBean bean) {
		if (bean.getResponseData() != null) {
			try {
				// If decryption throws, ActivityUrl keeps its previous value, which is null on a
				// first load.
				ActivityUrl = DesEncrypt.decrypt(bean.getResponseData().getActivityUrl());
			} catch (Exception e) {
				e.printStackTrace();
			}

			// IsOpen and cardType are static, so whatever this screen last stored stays visible to
			// other classes after the activity finishes.
			IsOpen=bean.getResponseData().getStoredValueCard();
			mMembertaskcomplete.setText(bean.getResponseData().getCompleted());
			mMembertasksurplus.setText(bean.getResponseData().getSurplus());
			// The two lists are cleared on every successful response, so a repeat request after
			// onResume rebuilds them instead of appending duplicates.
			if (recommendlist.size() > 0) {
				recommendlist.clear();
			}
			if (dailylist.size() > 0) {
				dailylist.clear();
			}
			// Entries whose recommend flag is exactly "1" go to the grid, and every other value,
			// including null, goes to the daily list.
			if (bean.getResponseData().getMemberPrivilegesInfolist().length > 0) {
				for (int i = 0; i < bean.getResponseData().getMemberPrivilegesInfolist().length; i++) {
					String Recommend = bean.getResponseData().getMemberPrivilegesInfolist()[i].getRecommend();

					if ("1".equals(Recommend)) {
						recommendlist.add(bean.getResponseData().getMemberPrivilegesInfolist()[i]);
					} else {
						dailylist.add(bean.getResponseData().getMemberPrivilegesInfolist()[i]);
					}

				}

				if (recommendlist.size() > 0) {
					recommend.setVisibility(View.VISIBLE);
					// The adapters are created once around these same list objects, so later calls
					// only refill the lists and call notifyDataSetChanged.
					if (recommendadapter == null) {
						recommendadapter = new MemberTaskGridAdapter(this, recommendlist);
						recommendlistview.setAdapter(recommendadapter);
					} else {
						recommendadapter.notifyDataSetChanged();
					}
				}

				if (dailylist.size() > 0) {
					daily.setVisibility(View.VISIBLE);
					if (dailyadapter == null) {
						dailyadapter = new MemberTaskAdapter(this, dailylist);
						dailylistview.setAdapter(dailyadapter);
					} else {
						dailyadapter.notifyDataSetChanged();
					}

				}
				mTasknum.setText(recommendlist.size() + "");
				mTasknumcomplete.setText(bean.getResponseData().getRecommendnum());
				mTasknumcompletenew.setText("当前已完成" + bean.getResponseData().getRecommendnum() + "个任务");
				mTaskdescomplete.setText(bean.getResponseData().getRecommendstr());
				// The gift button changes to its completed state only when the server's completed
				// count, as a string, equals the number of recommended tasks. For example, "3"
				// with three entries switches it, and "2" leaves the default button in place.
				if (bean.getResponseData().getRecommendnum().equals(recommendlist.size() + "")) {
					mTaskgiftbtn.setVisibility(View.GONE);
					mTaskgiftbtnsucess.setVisibility(View.VISIBLE);
				}

			}

		}
	}

	@Override
	protected void initPageView() {
		mLeftBtn = (LinearLayout) findViewById(R.id.leftBtn);
		mMembertaskcomplete = (TextView) findViewById(R.id.membertaskcomplete);
		mMembertasksurplus = (TextView) findViewById(R.id.membertasksurplus);
		userimage = (CircleImageView) findViewById(R.id.userimagetask);
		username = (TextView) findViewById(R.id.username);
		tasktitlerel = (RelativeLayout) findViewById(R.id.tasktitlerel);
		tasktitle = (TextView) findViewById(R.id.tasktitle);
		backimg = (ImageView) findViewById(R.id.leftimg);
		scrollView = (ObservableScrollView) findViewById(R.id.taskscrollview);
		scrollView.setScrollViewListener(new ScrollViewListener() {
			@Override
			public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
				// Once the scroll passes 20 pixels, the header switches from the transparent look
				// with white text to a white bar with a dark back icon.
				if (scrollView.getScrollY() > 20) {
					backimg.setImageResource(R.drawable.taskback);
					tasktitlerel.setBackgroundColor(getResources().getColor(R.color.white));
					tasktitle.setTextColor(getResources().getColor(R.color.tashtitle));
				} else {
					backimg.setImageResource(R.drawable.taskbackw);
					tasktitlerel.setBackgroundColor(getResources().getColor(R.color.transparent));
					tasktitle.setTextColor(getResources().getColor(R.color.white));
				}
			}
		});

		recommendlistview = (MyGrideView) findViewById(R.id.taskrecommendlist);
		// The embedded grid and list are made non-focusable so they do not take focus inside the
		// scroll view.
		recommendlistview.setFocusable(false);
		dailylistview = (MyListView) findViewById(R.id.taskdailylist);
		dailylistview.setFocusable(false);
		recommend = (LinearLayout) findViewById(R.id.taskrecommend);
		daily = (RelativeLayout) findViewById(R.id.taskdaily);
		mTasknumcomplete = (TextView) findViewById(R.id.tasknumcomplete);
		mTasknum = (TextView) findViewById(R.id.tasknum);
		mTasknumcompletenew = (TextView) findViewById(R.id.tasknumcompletenew);
		mTaskdescomplete = (TextView) findViewById(R.id.taskdescomplete);
		mTaskgiftbtn = (TextView) findViewById(R.id.taskgiftbtn);
		mTaskgiftbtnsucess = (TextView) findViewById(R.id.taskgiftbtnsucess);

	}

	@Override
	protected void initPageViewListener() {
		mLeftBtn.setOnClickListener(this);
		mTaskgiftbtnsucess.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.leftBtn:
				// The back button and the hardware back key both set the same result code for the
				// calling screen.
				setResult(Constans.LOGINREGISTRESULTCODE);
				finish();
				break;
			case R.id.taskgiftbtnsucess://蜜粉任务完成
				// A null ActivityUrl still passes this check, and only an empty string blocks
				// opening the web page.
				if(!"".equals(ActivityUrl)){
					Intent intent = new Intent(this,BrandDetailWebviewActivity.class);
					intent.putExtra("type", "completetask");
					intent.putExtra("brandurl", ActivityUrl);
					startActivity(intent);
				}

				break;

		}

	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_membertask;
	}

	/**
	 * This reports one click for the given activity type. Its success branch does nothing, and the
	 * final false argument is passed to ProgressSubscriber.
	 */
	public void tocountclicknum(String id) {
		Map<String, String> map = new HashMap<String, String>();

		try {
			map.put("userId", DesEncrypt.encrypt(LoginState.getUserId(this)));
			map.put("participatein", "0");
			map.put("clicks", "1");
			map.put("activitytype", id);
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		RetrofitManager.getInstance(this).kosMosService.tocheckmembernum(map)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new ProgressSubscriber(new SubscriberOnNextListener<CommonBean>() {

					@Override
					public void onNext(CommonBean httpResult) {
						if ("0".equals(httpResult.getResult())) {

						}
					}
				}, this, false));

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			setResult(Constans.LOGINREGISTRESULTCODE);
		}
		return super.onKeyDown(keyCode, event);
	}
}
