/*
 * Shows a splash advertisement for five seconds and then opens IndexActivity. loadLayout picks the
 * ad from a cached response, and initPageView binds the views; process needs both, because it
 * loads the ad image and starts the countdown. Tapping the image routes by the ad's type to a
 * hotel, a city's hotel list, a stored-value flow or a web page. Tapping any skip control, or
 * letting the timer run out, first finishes the instance held in IndexActivity.isExist and then
 * opens IndexActivity. The stored-value flow may pass through login with request code 301 before
 * querying whether the card is open, and getIsStoreOpenSuccess and getIsStoreOpenFaile handle the
 * two outcomes.
 */
package com.lansanex.android.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.lansanex.android.R;
import com.lansanex.android.acache.ACache;
import com.lansanex.android.bean.AdvertisementBean;
import com.lansanex.android.bean.IsOpenStoreCardDeatailBean;
import com.lansanex.android.common.LoginState;
import com.lansanex.android.nethelper.CoinsIsOpenStoreNethelper2;
import com.lansanex.android.nethelper.NetHeaderHelper;
import com.lansanex.android.tools.GreenTreeTools;

public class AdvertisementActivity extends GreenTreeBaseActivity implements
		View.OnClickListener {
	/**
	 * Countdown length in seconds, passed to startCountDownTime from process.
	 */
	private int time = 5;
	private CountDownTimer timer;
	private ImageView adimage;
	private TextView counttime, pomp;
	private RelativeLayout pomplay;
	private AdvertisementBean bean; //广告接口返回JSON bean类
	private AdvertisementBean.AdvertisingList[] advertisingList;// 广告接口返回具体信息类
	private AdvertisementBean.AdvertisingList adverbean;// 广告接口返回具体信息类
	private ACache mCache;
	private String murl, type, cityname, value, detailUrl;
	/**
	 * Shared by the three skip branches of onClick, which each call setClass on it before starting
	 * IndexActivity.
	 */
	Intent intent = new Intent();
	private int index;
	public static String imgurl;

	@Override
	protected void loadLayout() {
		setContentView(R.layout.advertisement);
		mCache = ACache.get(this);
		// The cached "Advertisement" response must be present, because bean and its list are
		// dereferenced without a null check.
		bean = (AdvertisementBean) mCache.getAsObject("Advertisement");
		advertisingList = bean.getResponseData().getAdvertisingList();
		// Online, a fresh random ad is picked and cached under "adverbean". Offline, the ad picked
		// on an earlier online launch is reused.
		if (GreenTreeTools.isAccessNetwork(this)) {
			if (advertisingList.length > 0) {
				// Only the length of arr is used. With 3 ads, Math.random() lies in [0,1), so the
				// product lies in [0,3) and the cast yields 0, 1 or 2, always a valid index.
				int[] arr = new int[advertisingList.length];

				// 产生随机数
				index = (int) (Math.random() * arr.length);
				adverbean = advertisingList[index];
				mCache.put("adverbean", adverbean);
			}

		} else {
			adverbean = (AdvertisementBean.AdvertisingList) mCache
					.getAsObject("adverbean");
		}
		// adverbean stays null when the list is empty online or nothing was cached offline; the
		// fields then stay null, so process skips the image and toad matches no type.
		if (adverbean != null) {
			murl = adverbean.getImageUrl();
			type = adverbean.getType();
			value = adverbean.getValue();
			cityname = adverbean.getCityName();
			detailUrl = adverbean.getDetailUrl();
		}
		
	}

	@Override
	protected int initPageLayoutID() {

		// Returns 0 because loadLayout already sets the content view directly.
		return 0;
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		// A null or empty URL leaves the image view without a Picasso load; the countdown still
		// starts.
		if (!"".equals(murl) && murl != null) {
			Picasso.with(this).load(murl).placeholder(R.drawable.startapp)
					.into(adimage);
		}
		pomplay.setVisibility(View.VISIBLE);
		startCountDownTime(time);

	}

	@Override
	protected void initPageView() {
		adimage = (ImageView) findViewById(R.id.adimage);
		counttime = (TextView) findViewById(R.id.counttime);
		pomp = (TextView) findViewById(R.id.pomp);
		pomplay = (RelativeLayout) findViewById(R.id.pomplay);

	}

	private void startCountDownTime(int time) {
		// Runs for time seconds with a tick every second. With time 5, the total is 5000 ms.
		timer = new CountDownTimer(time * 1000, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {

				// Integer division truncates, so 4990 ms remaining shows "4s"; onFinish writes the
				// final "0s".
				counttime.setText(millisUntilFinished / 1000 + "s");
				pomp.setText("跳过");

			}

			@Override
			public void onFinish() {
				counttime.setText("0s");
				pomp.setText("跳过");
				// Finishes the earlier IndexActivity before starting a new one, so only the fresh
				// instance remains.
				if (IndexActivity.isExist != null) {
					IndexActivity.isExist.finish();
				}
				Intent intent = new Intent(AdvertisementActivity.this,
						IndexActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.adfade, R.anim.adhold);
				finish();
			}
		};
		timer.start();

	}

	/**
	 * 广告页设置点击跳转
	 */
	protected void toad() {
		// Each branch acts only when its target data is non-empty; otherwise the tap does nothing
		// and the countdown keeps running.
		if ("酒店".equals(type)) {
			if (!"".equals(value) && value != null) {
				Intent intent = new Intent(AdvertisementActivity.this,
						HotelDetailsActivity.class);
				intent.putExtra("hotelId", value);
				intent.putExtra("adflag", true);
				startActivity(intent);
				timer.cancel();
				finish();
			}
		} else if ("城市".equals(type)) {
			if (!"".equals(value) && value != null) {
				Intent intent = new Intent(AdvertisementActivity.this,
						GreentreeHotelListActivity.class);
				intent.putExtra("cityId", value);// value为城市id
				intent.putExtra("cityName", cityname);
				intent.putExtra("ishomesearch", true);
				intent.putExtra("adflag", true);
				startActivity(intent);
				timer.cancel();
				finish();
			}
		} else if ("储值活动".equals(type)) {
			// Both paths cancel the timer at 169 but keep this activity open. The login path
			// resumes in onActivityResult, and the query path resumes in one of the two outcome
			// methods below.
			if (!LoginState.isLogin(AdvertisementActivity.this)) {
			
				Intent it =new Intent(AdvertisementActivity.this,LoginRegistActivity.class);
				it.putExtra("adflag", true);
				it.putExtra("isformad", true);
				AdvertisementActivity.this.startActivityForResult(it, 301);

			} else {
				/**
				 * 获取储值开通状态
				 */
				showLoadingDialog();
				AdvertisementActivity.this
						.requestNetData(new CoinsIsOpenStoreNethelper2(
								NetHeaderHelper.getInstance(),
								AdvertisementActivity.this));
			}
			timer.cancel();

		} else if ("其他".equals(type)) {
			// Unlike the other branches, this one cancels the timer before building the intent.
			if (!"".equals(detailUrl) && detailUrl != null) {
				timer.cancel();
				Intent intent = new Intent(AdvertisementActivity.this,
						AdwebviewActivity.class);
				intent.putExtra("detailUrl", detailUrl);
				startActivity(intent);
				finish();
			}
		}

	}

	@Override
	protected void initPageViewListener() {
		pomp.setOnClickListener(this);
		pomplay.setOnClickListener(this);
		adimage.setOnClickListener(this);
		counttime.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.adimage:
			toad();
			break;
		// The skip text, the countdown text and their container all do the same thing as the
		// timer's onFinish: cancel, finish the old IndexActivity, open a new one and close this
		// screen.
		case R.id.pomp:
			timer.cancel();
			if (IndexActivity.isExist != null) {
				IndexActivity.isExist.finish();
			}
			intent.setClass(AdvertisementActivity.this, IndexActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.adfade, R.anim.adhold);
			finish();
			break;
		case R.id.counttime:
			timer.cancel();
			if (IndexActivity.isExist != null) {
				IndexActivity.isExist.finish();
			}
			intent.setClass(AdvertisementActivity.this, IndexActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.adfade, R.anim.adhold);
			finish();
			break;
		case R.id.pomplay:
			timer.cancel();
			if (IndexActivity.isExist != null) {
				IndexActivity.isExist.finish();
			}
			intent.setClass(AdvertisementActivity.this, IndexActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.adfade, R.anim.adhold);
			finish();
			break;

		default:
			break;
		}
	}

	/**
	 * 查看是否开通储值
	 * 
	 * @param parse
	 */
	public void getIsStoreOpenSuccess(IsOpenStoreCardDeatailBean parse) {
		// The parse argument is not read; reaching this method is enough to open the recharge
		// screen.
		Intent intent = new Intent(AdvertisementActivity.this,
				StoreCardRechargeActivity.class);
		intent.putExtra("adflag", true);
		startActivity(intent);
		finish();
	}

	public void getIsStoreOpenFaile(IsOpenStoreCardDeatailBean parse) {
		int mTheme = 4;
		// The dialog theme is chosen by the raw value mTheme.
		AlertDialog.Builder builder = new AlertDialog.Builder(AdvertisementActivity.this, mTheme);
		final AlertDialog dialog = builder.create();
		View view = LayoutInflater.from(AdvertisementActivity.this).inflate(
				R.layout.dialog_twobutton, null);
		TextView msg = (TextView) view.findViewById(R.id.msg);
		msg.setText("请您先开通储值卡");
		Button btn_ok = (Button) view.findViewById(R.id.ok);
		btn_ok.setText("开通");
		Button btn_cancel = (Button) view.findViewById(R.id.cancel);
		btn_cancel.setText("取消");
		dialog.setView(view);
		// The dialog cannot be dismissed with back or an outside touch, so the user must pick one
		// of its two buttons.
		dialog.setCancelable(false);
		dialog.show();
		btn_ok.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(AdvertisementActivity.this,
						OpenStoreCardActivity.class);
				intent.putExtra("adflag", true);
				startActivity(intent);
				finish();
			}
		});
		btn_cancel.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Cancel leaves the flow entirely and goes home, finishing the earlier
				// IndexActivity first.
				dialog.dismiss();
				if (IndexActivity.isExist != null) {
					IndexActivity.isExist.finish();
				}
				Intent intent = new Intent(AdvertisementActivity.this,
						IndexActivity.class);
				AdvertisementActivity.this.startActivity(intent);
				finish();
			}
		});
	}

	@Override
	protected void onDestroy() {
		// timer is null if process never ran, for example when the activity is destroyed before it
		// starts.
		if (timer != null) {
			timer.cancel();
		}
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 301 matches the login launch in toad. Only result code 3033 repeats the
		// status query; any other result leaves the user on this screen with the timer already
		// cancelled.
		if (requestCode == 301 && resultCode == 3033) {// 登录返回后查询储值开通状态
			showLoadingDialog();
			requestNetData(new CoinsIsOpenStoreNethelper2(NetHeaderHelper
					.getInstance(), AdvertisementActivity.this));
		}
	}

}
