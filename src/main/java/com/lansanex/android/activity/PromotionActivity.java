/*
 * Shows a hotel's promotion banners in an auto-advancing Gallery with a dot indicator and the
 * hotel's activity text, while taking one location fix. onResponse stores the banner bean, fills
 * the text views and installs the adapter. Each selection then redraws the dots and posts a
 * delayed Handler message naming the next position; the Handler moves the Gallery only while
 * isRunning is set and the message still matches index. Touches pause and resume that cycle, and
 * clicks open either a link page or a detail page. The location client is created in
 * initPageViewListener and must exist before process calls location().
 */
package com.lansanex.android.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.lansanex.android.R;
import com.lansanex.android.adapter.PromotionGalleryAdapter;
import com.lansanex.android.bean.PromotionBannerBean;
import com.lansanex.android.common.Utils;
import com.lansanex.android.tools.GreenTreeTools;
import com.lansanex.android.view.MyProcessDialog;

import java.util.ArrayList;
import java.util.List;

public class PromotionActivity extends GreenTreeBaseActivity implements
		View.OnClickListener {
	private Gallery gallery;
	private TextView picnum;
	private TextView conent;
	private ImageView pointImg;
	private TextView hotel_name;
	private TextView news_from;
	private TextView news_time;
	private PromotionGalleryAdapter galleryAdapter;
	/**
	 * Position the next auto-advance targets; it doubles as the Message what value, so the Handler
	 * can drop messages posted for an earlier selection.
	 */
	private int index = 0;
	/**
	 * Set by onResponse; the gallery listeners read it, so they rely on onResponse having stored a
	 * bean with response data before any item is selected or clicked.
	 */
	private PromotionBannerBean promotionBannerBean;
	private PromotionBannerBean.Banner[] banners;

	@Override
	protected void loadLayout() {
		setContentView(R.layout.promotion_banner);

	}

	@Override
	protected void process(Bundle savedInstanceState) {
		if (getIntent() != null) {
			String date=getIntent().getStringExtra("date");
			// Shows the value of the date extra inside the connection notice; location lookup then
			// starts with its own loading dialog.
			Utils.showDialog(PromotionActivity.this, "WIFI连接成功， 使用截止时间到：" + date);
		}
		location();
	}

	@Override
	protected void initPageView() {
		gallery = (Gallery) findViewById(R.id.gallery);
		pointImg = (ImageView) findViewById(R.id.point);
		picnum = (TextView) findViewById(R.id.picnum);
		conent = (TextView) findViewById(R.id.conent);
		((TextView) findViewById(R.id.title)).setText("促销信息");
		news_from = (TextView) findViewById(R.id.news_from);
		news_time = (TextView) findViewById(R.id.news_time);
		hotel_name = (TextView) findViewById(R.id.hotel_name);
	}

	@Override
	protected void initPageViewListener() {
		findViewById(R.id.leftBtn).setOnClickListener(this);
		mLocationClient = new LocationClient(this);

		gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// The indicator has at most 10 dots, so the position wraps modulo that count: with
				// 13 banners, position 12 lights dot 12 % 10 = 2 of 10; with 4 banners, position 3
				// lights dot 3 of 4.
				Bitmap bitmap = GreenTreeTools
						.drawPoint(
								promotionBannerBean.getResponseData()
										.getBannerList().length > 10 ? 10
										: promotionBannerBean
												.getResponseData()
												.getBannerList().length,
								position
										% (promotionBannerBean
												.getResponseData()
												.getBannerList().length <= 10 ? promotionBannerBean
												.getResponseData()
												.getBannerList().length : 10),
								PromotionActivity.this,
								R.drawable.point_grey,
								R.drawable.point_green_active, (int) (10 * mDisplayMetrics.density), (int) (9 * mDisplayMetrics.density));
				pointImg.setImageBitmap(bitmap);
				// After the last item the next target wraps to 0: with 5 items, position 4
				// schedules 0 and position 2 schedules 3. Each selection, including the ones the
				// Handler causes, posts the next message, and that keeps the cycle going.
				if (position >= gallery.getCount() - 1) {
					index = 0;
				} else {
					index = position + 1;
				}
				handler.sendEmptyMessageDelayed(index, 4000);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		gallery.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					// Pressing the gallery pauses the cycle and lifting the finger resumes it from
					// the current index; returning false leaves the event to the Gallery, so it
					// still scrolls and receives clicks.
					if (isScrolling()) {
						stopScroll();
					}
					break;
				case MotionEvent.ACTION_UP:
					if (!isScrolling()) {
						startScroll();
					}
					break;
				default:
					break;
				}

				return false;
			}
		});
		gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Positions beyond the banner array are ignored.
				if(position<promotionBannerBean
						.getResponseData()
						.getBannerList().length){
				String ii=promotionBannerBean
						.getResponseData()
						.getBannerList()[position].getDescription();
				// 描述以 http 开头时按链接打开，否则打开详情页
				if(ii!=null&& !"".equals(ii)&&ii.trim().length()>=4&&"http".equals(ii.trim().substring(0,4).toLowerCase())){
					Intent intent_acbanner=new Intent(PromotionActivity.this,AcBannerActivity.class);
					intent_acbanner.putExtra("url", promotionBannerBean
							.getResponseData()
							.getBannerList()[position].getDescription());
					startActivity(intent_acbanner);
				}else{
					Intent intent_banner=new Intent(PromotionActivity.this, NewDetailActivity.class);
					intent_banner.putExtra("bannerId",promotionBannerBean
							.getResponseData()
							.getBannerList()[position].getBannerId());
					startActivity(intent_banner);
				}
	        	}
			}
		});
	}

	/**
	 * Shows the loading dialog, starts the client, then applies the GPS and bd09ll coordinate
	 * options and registers myListener; the dialog stays up until the first non-null fix arrives.
	 */
	private void location() {
		showDialog();
		// 启动定位
		mLocationClient.start();
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setCoorType("bd09ll");
		mLocationClient.setLocOption(option);
		mLocationClient.registerLocationListener(myListener);
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.promotion_banner;
	}

	private LocationClient mLocationClient = null;
	public MyLocationListenner myListener = new MyLocationListenner();
	/**
	 * Last received coordinates; both stay 0 until a fix arrives.
	 */
	public double myLongitude=0;
	public double myLatitude=0;

	public class MyLocationListenner implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// A null location is ignored and leaves the dialog up; the first real fix closes the
			// dialog and stops the client, so only one fix is taken.
			if (location != null) {
	            dimsDialog();
				myLatitude = location.getLatitude();
				myLongitude = location.getLongitude();
				if (mLocationClient.isStarted()) {
					mLocationClient.stop();
				}
			}
		}

		public void onReceivePoi(BDLocation poiLocation) {

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftBtn:
			finish();
			break;
		}
	}

	/**
	 * Starts true, so the cycle runs as soon as items are selected; stopScroll clears it and
	 * startScroll sets it again.
	 */
	private boolean isRunning = true;

	/**
	 * 开始轮播图切换
	 */
	public void startScroll() {
		isRunning = true;
		// Reposts the current index, so the cycle resumes four seconds after the finger lifts.
		handler.sendEmptyMessageDelayed(index, 4000);
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Messages that arrive while the cycle is paused do nothing, and so do messages whose
			// what no longer equals index because another selection happened since; this keeps
			// duplicate pending messages from skipping items.
			if (isRunning)
				if (index == msg.what && gallery.getCount() > 0) {
					scrollToScreen(index);
				}
		}
	};

	public boolean isScrolling() {
		return isRunning;
	}

	public void stopScroll() {
		isRunning = false;
	}

	private void scrollToScreen(int whichScreen) {
		// Clamps the target into 0..count-1 before selecting it with animation.
		if (whichScreen >= gallery.getCount()) {
			whichScreen = gallery.getCount() - 1;
		}
		if (whichScreen < 0) {
			whichScreen = 0;
		}
		gallery.setSelection(whichScreen, true);
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
		// Stops location updates even when no fix ever arrived.
		mLocationClient.stop();
	}

	/**
	 * 加载对话框
	 */
	public void showDialog() {

		// A new dialog is made only when none exists or the current one is hidden, so repeated
		// calls don't stack dialogs.
		if (mLoadingDialog == null || (!mLoadingDialog.isShowing())) {
			mLoadingDialog = new MyProcessDialog(PromotionActivity.this);
			mLoadingDialog.show();
		}
	}

	/**
	 * 取消加载对话框
	 */
	public void dimsDialog() {

		if (mLoadingDialog != null) {
			mLoadingDialog.dismiss();
		}
	}

	public void onResponse(PromotionBannerBean promotionBannerBean) {
		this.promotionBannerBean = promotionBannerBean;
		if (promotionBannerBean != null) {
			// Only a result of "0" with response data fills the page; any other response leaves
			// the views as they were.
			if ("0".equals(promotionBannerBean.getResult())) {
				if (promotionBannerBean.getResponseData() != null) {
					PromotionBannerBean.ResponseData responseData = promotionBannerBean
							.getResponseData();
					String huodong = responseData.getHuodong();
					// huodong needs at least four |-separated parts: for "A|B|C|D" the name shows
					// A, the time shows "C--B" and the content shows D. Shorter strings go whole
					// into the content view.
					if (huodong.contains("|") && huodong.split("\\|").length > 3) {
						String[] arr = huodong.split("\\|");
						List<String> li = new ArrayList<String>();
						for (int i = 0; i < arr.length; i++) {
							li.add(arr[i]);
						}
						if (li != null && li.size() > 0) {
							hotel_name.setText(responseData.getHotelName());
							hotel_name.setVisibility(View.VISIBLE);
							news_from.setText("活动名称:\t\t" + li.get(0));
							news_from.setVisibility(View.VISIBLE);
							news_time.setText("活动时间:\t\t" + li.get(2) + "--"
									+ li.get(1));
							news_time.setVisibility(View.VISIBLE);
							conent.setText("\t\t活动内容:\t\t" + li.get(3));
						}
					} else {
						conent.setText("\t\t活动内容:\t\t" + huodong);
					}

					banners = responseData.getBannerList();
					if (banners != null && banners.length > 0) {

						picnum.setText(banners.length + "张");
						// Draws the first indicator with dot 0 active, since 0 modulo any count is
						// 0; the Gallery's own selections redraw it afterwards.
						Bitmap bitmap = GreenTreeTools
								.drawPoint(
										banners.length > 10 ? 10
												: banners.length,
										0
												% (banners.length <= 10 ? banners.length
														: 10),
										this, R.drawable.point_grey,
										R.drawable.point_green_active, (int) (mDisplayMetrics.density * 10),
										(int) (mDisplayMetrics.density * 10));
						pointImg.setImageBitmap(bitmap);
						galleryAdapter = new PromotionGalleryAdapter(this);
						galleryAdapter.setBanners(banners);
						gallery.setAdapter(galleryAdapter);
					}
				}
			}
		}
	}

}
