/*
 * Drives a hotel search entry screen: it shows the chosen city, keyword and today's check-in date,
 * and opens the hotel list for the selected city id. City and keyword state live in static
 * Constans fields and in CityState storage, and onStart re-reads both. Tapping the location row
 * starts a Baidu LocationClient whose fix is reverse-geocoded by a GeoCoder, and the address's
 * city and district go to a network helper; getcityidsuccess stores a returned city. Each resume
 * requests the current time, and onResponse either shows the hotel form or runs a countdown to
 * midnight through a Runnable and Handler that share the hour, minute and second fields.
 */
package com.lansanex.android.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.umeng.analytics.MobclickAgent;
import com.lansanex.android.R;
import com.lansanex.android.bean.CityIdBean;
import com.lansanex.android.bean.CurrentTimeBean;
import com.lansanex.android.common.CityState;
import com.lansanex.android.common.Constans;
import com.lansanex.android.db.CityOperate;
import com.lansanex.android.db.HistoryCity;
import com.lansanex.android.nethelper.GetCurrentTimeNetHelper;
import com.lansanex.android.nethelper.NetHeaderHelper;
import com.lansanex.android.tools.GreenTreeTools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class NinghtSelectActivity extends GreenTreeBaseActivity implements
		View.OnClickListener, OnGetGeoCoderResultListener {

	/**
	 * Id passed to the hotel list; set from CityState, from a manual city pick, or from a city-id
	 * response.
	 */
	private String cityId = "";
	private ImageView backimg;
	private Button hotelsurebtn;
	private RelativeLayout city, ninghtchecktime, myloaction, accelately;
	private TextView cityname, checkinday, checkinweek, checkinmonth,
			keywordtxt;
	private LocationClient mLocationClient;
	/**
	 * Last accepted location fix, written by the location listener before reverse geocoding.
	 */
	public double latitude, longitude;
	GeoCoder mSearch = null;
	private CityOperate operate;
	private LinearLayout keyword;
	private boolean noCurCity;
	/**
	 * True only after a successful reverse geocode since the last onStart, which resets it; sent
	 * to the hotel list as an extra.
	 */
	private boolean ischosedetailloaction = false;
	/**
	 * Countdown state shared by onResponse, run and handler; run decrements it and handler formats
	 * it.
	 */
	private int hour;
	private int minute;
	private int second;
	private String hourshow;
	private String minuteshow;
	private String secondshow;
	private LinearLayout hotel_layout;
	/**
	 * Set when a city-id response has no data; it blocks the keyword picker and stops onStart from
	 * overwriting the city label.
	 */
	private boolean ishowtoast = false;
	private GetCityIdandCityNight citynethelper;

	@Override
	protected void loadLayout() {
		setContentView(R.layout.activity_selecttimeandnight);
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		operate = new CityOperate(this);
		// 声明LocationClient类
		mLocationClient = new LocationClient(getApplicationContext());
		// 配置百度地图定位客户端
		LocationClientOption option = new LocationClientOption();
		// 打开gps
		option.setOpenGps(true);
		// 设置坐标类型
		option.setCoorType("bd09ll");
		// 设置connect time out time
		option.setTimeOut(20000);
		mLocationClient.setLocOption(option);
		// 初始化搜索模块，注册事件监听
		mSearch = GeoCoder.newInstance();
		// Reverse-geocode results come back to this activity's onGetReverseGeoCodeResult.
		mSearch.setOnGetGeoCodeResultListener(this);
	}

	@Override
	protected void initPageView() {
		hotel_layout = (LinearLayout) findViewById(R.id.hotel_layout);
		accelately = (RelativeLayout) findViewById(R.id.accelately);
		SDKInitializer.initialize(getApplicationContext());
		backimg = (ImageView) findViewById(R.id.backimg);
		((TextView) findViewById(R.id.title)).setText("酒店查询");
		hotelsurebtn = (Button) findViewById(R.id.hotelsurebtn);

		keywordtxt = (TextView) findViewById(R.id.keywordtxt);
		keyword = (LinearLayout) findViewById(R.id.keyword);
		// A keyword counts as chosen only when it is non-null, non-empty and not "全部"; otherwise
		// the hint text is shown instead.
		keywordtxt.setText((Constans.CHOOSEKEYWORD != null)
				&& (!"".equals(Constans.CHOOSEKEYWORD))
				&& (!"全部".equals(Constans.CHOOSEKEYWORD)) ? Constans.CHOOSEKEYWORD
				: "酒店名/商圈/门店等");
		if ((Constans.CHOOSEKEYWORD != null)
				&& (!"".equals(Constans.CHOOSEKEYWORD))
				&& (!"全部".equals(Constans.CHOOSEKEYWORD))) {
			// A chosen keyword is drawn in opaque green; the hint uses the hintcol resource.
			keywordtxt.setTextColor(0xff27ba69);
		} else {
			keywordtxt.setTextColor(getResources().getColor(R.color.hintcol));
		}

		city = (RelativeLayout) findViewById(R.id.city);
		cityname = (TextView) findViewById(R.id.cityname);
		String ciyId = CityState.getCityId(this);
		String ciyName = CityState.getCityName(this);
		// Empty or missing stored values fall back to id "226" and name "上海", and the fallbacks
		// are written back to CityState so later reads agree.
		cityId = (ciyId == null || "".equals(ciyId)) ? "226" : ciyId;
		cityname.setText((ciyName == null || "".equals(ciyName)) ? "上海"
				: ciyName);

		CityState.setCityId(this, (ciyId == null || "".equals(ciyId)) ? "226"
				: ciyId);
		CityState.setCityName(this, (ciyName == null || "".equals(ciyName)) ? "上海"
				: ciyName);

		checkinday = (TextView) findViewById(R.id.checkinday);
		checkinmonth = (TextView) findViewById(R.id.checkinmonth);
		checkinweek = (TextView) findViewById(R.id.checkinweek);

		myloaction = (RelativeLayout) findViewById(R.id.myloaction);
		ninghtchecktime = (RelativeLayout) findViewById(R.id.ninghtchecktime);

		// Today's date seeds both the labels and the Constans check-in fields; day and month are
		// zero-padded, so day 7 becomes "07" and Calendar month index 8 becomes "09" after the +1.
		Calendar calendar = Calendar.getInstance();
		checkinday
				.setText(""
						+ (calendar.get(Calendar.DATE) < 10 ? ("0" + calendar
								.get(Calendar.DATE)) : (calendar
								.get(Calendar.DATE))));
		checkinmonth.setText((calendar.get(Calendar.MONTH) + 1) + "月");
		checkinweek.setText(GreenTreeTools.normalWeek(calendar
				.get(Calendar.DAY_OF_WEEK)));
		Constans.NIGHTCHECKINDATEY = calendar.get(Calendar.YEAR) + "";
		Constans.NIGHTCHECKINDATEM = ""
				+ (calendar.get(Calendar.MONTH) + 1 < 10 ? ("0" + (calendar
						.get(Calendar.MONTH) + 1)) : (calendar.get(Calendar.MONTH) + 1));
		Constans.NIGHTCHECKINDATED = ""
				+ (calendar.get(Calendar.DATE) < 10 ? ("0" + calendar
						.get(Calendar.DATE)) : (calendar.get(Calendar.DATE)));
		Constans.NIGHTCHECKINDATEE = ""
				+ (GreenTreeTools.normalWeek(calendar
						.get(Calendar.DAY_OF_WEEK)));
		// Combined form is year/month/day with slashes, using the same padding as the separate
		// fields.
		Constans.NIGHTCHECKINDATE = calendar.get(Calendar.YEAR)
				+ "/"
				+ ((calendar.get(Calendar.MONTH) + 1) < 10 ? ("0" + (calendar
						.get(Calendar.MONTH) + 1))
						: (calendar.get(Calendar.MONTH) + 1))
				+ "/"
				+ ((calendar.get(Calendar.DATE) < 10) ? ("0" + calendar
						.get(Calendar.DATE)) : calendar.get(Calendar.DATE));
	}

	@Override
	protected void initPageViewListener() {
		backimg.setOnClickListener(this);
		city.setOnClickListener(this);
		keyword.setOnClickListener(this);
		hotelsurebtn.setOnClickListener(this);
		myloaction.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent();
		switch (view.getId()) {
		case R.id.backimg:
			finish();
			break;
		case R.id.city:
			intent.setClass(this, CityListActivity.class);
			intent.putExtra("where", "HOTELBOOKING");
			startActivityForResult(intent, 100);
			break;
		case R.id.myloaction:
			getCurrentLocation();
			break;
		case R.id.keyword:
			// A failed city lookup leaves no usable city id, so the keyword picker is refused with
			// an alert.
			if (ishowtoast) {
				showSimpleAlertDialog("请选择城市");
			} else {
				intent.setClass(this, KeywordActivity.class);
				intent.putExtra("cityId", CityState.getCityId(this));
				startActivityForResult(intent, 2222);
			}
			break;
		case R.id.hotelsurebtn:
			MobclickAgent.onEvent(this, "KM033");
			// History is saved only with a non-empty stored id, because doSQLite parses that id
			// with Integer.parseInt and an empty string would throw.
			if (CityState.getCityId(this) != null
					&& !"".equals(CityState.getCityId(this))) {
				doSQLite();
			}
			intent.setClass(this, GreentreeLeisureHotelListActivity.class);
			// Sends the cityId field, not the CityState value, so a manual pick from setCityName
			// is used even if storage was not updated.
			intent.putExtra("cityId", cityId);
			intent.putExtra("isfisrtgethotel", "true");
			intent.putExtra("ischosedetailloaction", ischosedetailloaction);
			intent.putExtra("zero", true);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent date) {
		super.onActivityResult(requestCode, resultCode, date);

		// Extras are read only for matching request and result codes: 2222/1001 from the keyword
		// screen, 100/1003 from the city list.
		if ((requestCode == 2222) && (resultCode == 1001)) {
			setChooseKeyword(date.getStringExtra("choosekeyword"));
		}

		// 获取手动选择的城市的id名字。
		if ((requestCode == 100) && (resultCode == 1003)) {
			setCityName(date.getStringExtra("cityid"),
					date.getStringExtra("cityname"));
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// A fresh current-time request on every resume recomputes the countdown; onResponse clears
		// any pending tick first.
		showLoadingDialog();
		requestNetData(new GetCurrentTimeNetHelper(NetHeaderHelper
				.getInstance(), this));
	}

	@Override
	protected int initPageLayoutID() {
		return 0;
	}

	public void setCheckInTime() {
		checkinday.setText(Constans.NIGHTCHECKINDATED);
		checkinmonth.setText(Constans.NIGHTCHECKINDATEM + "月");
		checkinweek.setText(Constans.NIGHTCHECKINDATEE);

	}

	/**
	 * Picking a city by hand resets the keyword to "全部" and clears the keyword id and coordinates,
	 * so a keyword or location from another city does not carry over.
	 */
	public void setCityName(String cityid, String cityName) {
		cityname.setText(cityName);
		cityId = cityid;
		// 定位的选择城市的时候将定位的置为空。。
		Constans.CHOOSEKEYWORD = "全部";
		Constans.CHOOSEKEYID = "";
		Constans.KEYWORDS_LATITUDE = "";
		Constans.KEYWORDS_LONGITUDE = "";
		keywordtxt.setText("行政区/商圈/门店等");
		keywordtxt.setTextColor(getResources().getColor(R.color.hintcol));
	}

	/*
	 * 获取当前的位置
	 */
	private void getCurrentLocation() {
		// The client is started and a listener registered; location types 61 and 161 are handled
		// the same way and all others are ignored.
		mLocationClient.start();
		// 注册监听器
		mLocationClient.registerLocationListener(new BDLocationListener() {

			@Override
			public void onReceiveLocation(BDLocation location) {
				if (location != null) {
					if (location.getLocType() == 61) {
						longitude = location.getLongitude();
						latitude = location.getLatitude();

						// Coordinates are also published as strings in Constans for keyword-based
						// searches; city or keyword changes clear them again.
						Constans.KEYWORDS_LATITUDE = latitude + "";
						Constans.KEYWORDS_LONGITUDE = longitude + "";

						LatLng myCenter = new LatLng(latitude, longitude);
						mSearch.reverseGeoCode(new ReverseGeoCodeOption()
								.location(myCenter));

					} else if (location.getLocType() == 161) {

						longitude = location.getLongitude();
						latitude = location.getLatitude();

						Constans.KEYWORDS_LATITUDE = latitude + "";
						Constans.KEYWORDS_LONGITUDE = longitude + "";

						LatLng myCenter = new LatLng(latitude, longitude);
						mSearch.reverseGeoCode(new ReverseGeoCodeOption()
								.location(myCenter));

					}
				}

			}
		});

	}

	/*
	 * 模糊查询回来后
	 */
	public void setChooseKeyword(String chooseKeyword) {

		// The parameter is not read; the label follows Constans.CHOOSEKEYWORD, and the keyword
		// coordinates are cleared so a keyword replaces the current-location search.
		keywordtxt
				.setText((Constans.CHOOSEKEYWORD != null)
						&& (!"".equals(Constans.CHOOSEKEYWORD))
						&& (!"全部".equals(Constans.CHOOSEKEYWORD)) ? Constans.CHOOSEKEYWORD
						: "行政区/商圈/门店等");

		if ((Constans.CHOOSEKEYWORD != null)
				&& (!"".equals(Constans.CHOOSEKEYWORD))
				&& (!"全部".equals(Constans.CHOOSEKEYWORD))) {
			keywordtxt.setTextColor(0xff27ba69);
		} else {
			keywordtxt.setTextColor(getResources().getColor(R.color.hintcol));
		}

		cityname.setText(CityState.getCityName(this));
		Constans.KEYWORDS_LATITUDE = "";
		Constans.KEYWORDS_LONGITUDE = "";
	}

	private void doSQLite() {
		if (operate != null) {
			List<HistoryCity> all = operate.findAll();
			// pos receives the id of the first row from findAll; it is the row removed when the
			// history is full.
			int pos = 0;
			// 找出该用户没有选择的当前城市，如果已经选择过该城市就不再重复保存到数据库中。
			if ((all != null) && (all.size() > 0)) {
				for (int i = 0; i < all.size(); i++) {
					pos = all.get(0).getId();
					noCurCity = noCurCityValue(all);
				}
				// A city already in history by name is not stored again; otherwise at three or
				// more rows the first row is deleted before adding, so rows A, B, C plus new D
				// leave B, C, D.
				if (noCurCity) {
					HistoryCity city = new HistoryCity();
					city.setCityid(Integer
							.parseInt(CityState.getCityId(NinghtSelectActivity.this)));
					city.setName(CityState.getCityName(NinghtSelectActivity.this));
					// 如果当前数据库中的城市数达到3，则删除前一个设置的那个城市
					if (operate.findAll().size() >= 3) {
						operate.deleteCity(pos);
					}
					operate.addCity(city);
				}
			} else {
				HistoryCity ciy = new HistoryCity();
				ciy.setCityid(Integer.parseInt(CityState.getCityId(NinghtSelectActivity.this)));
				ciy.setName(CityState.getCityName(NinghtSelectActivity.this));
				operate.addCity(ciy);
			}
		}
	}

	/**
	 * Matches by city name, not id; returns true for a null or empty list, meaning the city is not
	 * yet saved.
	 */
	public boolean noCurCityValue(List<HistoryCity> all) {
		if ((all != null) && (all.size() > 0)) {
			for (int i = 0; i < all.size(); i++) {
				if (CityState.getCityName(this).equals(all.get(i).getName())) {
					return false;
				}
			}
		}
		return true;

	}

	@Override
	public void onGetGeoCodeResult(GeoCodeResult arg0) {

	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		// A null result or any error code replaces the city label with "定位失败" and stops location
		// updates.
		if (result == null
				|| result.error != SearchResult.ERRORNO.NO_ERROR) {
			cityname.setText("定位失败");
			if (mLocationClient.isStarted()) {
				mLocationClient.stop();
			}
		} else {
			// The label shows the full address of city, district, street and number, while only
			// city and district are sent to the helper.
			String address = result.getAddressDetail().city
					+ result.getAddressDetail().district
					+ result.getAddressDetail().street
					+ result.getAddressDetail().streetNumber;
			cityname.setText(address);
			Constans.CHOOSEKEYID = "";
			// Clearing the keyword here makes the location, not a prior keyword, drive the next
			// search.
			Constans.CHOOSEKEYWORD = "";
			keywordtxt.setText("行政区/商圈/门店等");
			keywordtxt.setTextColor(getResources().getColor(R.color.hintcol));

			ischosedetailloaction = true;
			citynethelper = new GetCityIdandCityNight(
					NetHeaderHelper.getInstance(), this);
			String baicity = result.getAddressDetail().city;
			citynethelper.setCityname(baicity);
			citynethelper.setCountryname(result.getAddressDetail().district);
			requestNetData(citynethelper);
			// The location client is stopped after this lookup, on success as well as on failure.
			if (mLocationClient.isStarted()) {
				mLocationClient.stop();
			}
		}

	}

	@SuppressLint("SimpleDateFormat")
	public void onResponse(CurrentTimeBean bean) {
		// Removes a queued run so a repeated response does not drive a second countdown chain.
		handler.removeCallbacks(run);
		if (bean != null) {
			SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss");
			try {
				// 六点以后显示到零点的倒计时
				if (df.parse(bean.getResponseData().getDate()).getTime() > df
						.parse("06:00:00").getTime()) {

					accelately.setVisibility(View.VISIBLE);
					hotel_layout.setVisibility(View.GONE);

					Date start = df.parse(bean.getResponseData().getDate());
					// The default lenient parser reads 24:00:00 as the next day's midnight, so the
					// difference is the time left today.
					Date end = df.parse("24:00:00");

					// Worked example: a server time of 22:30:15 gives x = 5,385,000 ms, so h = 1,
					// m = 29 and s = 45.
					long x = end.getTime() - start.getTime();

					long h = x / (1000 * 60 * 60);
					// 计算差多少分
					long m = (x - h * 1000 * 60 * 60) / (1000 * 60);
					// 计算差多少秒
					long s = (x - h * 1000 * 60 * 60 - m * 60 * 1000) / 1000;

					hour = (int) h;
					minute = (int) m;
					second = (int) s;
					// 通过handler 开始倒计时
					handler.post(run);
				} else {
					accelately.setVisibility(View.GONE);
					hotel_layout.setVisibility(View.VISIBLE);
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}

		}
	}

	Handler handler = new Handler() {
		// Runs on the main thread, which created this Handler, so the views can be touched
		// directly.
		public void handleMessage(Message msg) {
			if (hour < 10) {
				hourshow = "0" + hour;
			} else {
				hourshow = "" + hour;
			}

			if (minute < 10) {
				minuteshow = "0" + minute;
			} else {
				minuteshow = "" + minute;
			}

			if (second < 10) {
				secondshow = "0" + second;
			} else {
				secondshow = "" + second;
			}

			TextView time = (TextView) findViewById(R.id.timeText);
			time.setText(hourshow + " : " + minuteshow + " : " + secondshow);

			// 表示时间结束，显示酒店查询
			if (msg.arg1 == 5) {
				accelately.setVisibility(View.GONE);
				hotel_layout.setVisibility(View.VISIBLE);
			} else {
				handler.postDelayed(run, 1000);
			}
		}
	};
	/**
	 * Borrows from minutes and hours like a clock: 1:00:00 becomes 0:59:59, and from 0:00:00 it
	 * shows 00:00:00 and flags the end.
	 */
	Runnable run = new Runnable() {

		@Override
		public void run() {
			Message msg = Message.obtain();
			if (second > 0) {
				second = second - 1;
			} else {
				second = 59;
				if (minute > 0) {
					minute = minute - 1;
				} else {
					minute = 59;
					if (hour > 0) {
						hour = hour - 1;
					} else {
						minute = 0;
						second = 0;
						msg.arg1 = 5;
					}
				}
			}
			handler.sendMessage(msg);
		}
	};

	@Override
	protected void onStart() {
		super.onStart();
		// While the last city lookup has failed, the geocoded address stays on the label instead
		// of the stored city.
		if (!ishowtoast) {
			String ciyId = CityState.getCityId(this);
			String ciyName = CityState.getCityName(this);
			cityId = (ciyId == null || "".equals(ciyId)) ? "226" : ciyId;
			cityname.setText((ciyName == null || "".equals(ciyName)) ? "上海"
					: ciyName);
		}

		keywordtxt
				.setText((Constans.CHOOSEKEYWORD != null)
						&& (!"".equals(Constans.CHOOSEKEYWORD))
						&& (!"全部".equals(Constans.CHOOSEKEYWORD)) ? Constans.CHOOSEKEYWORD
						: "行政区/商圈/门店等");

		if ((Constans.CHOOSEKEYWORD != null)
				&& (!"".equals(Constans.CHOOSEKEYWORD))
				&& (!"全部".equals(Constans.CHOOSEKEYWORD))) {
			keywordtxt.setTextColor(0xff27ba69);
		} else {
			keywordtxt.setTextColor(getResources().getColor(R.color.hintcol));
		}
		// Refreshes the date labels from Constans, so check-in fields changed elsewhere appear
		// when the screen returns.
		setCheckInTime();

		ischosedetailloaction = false;
	}

	@Override
	protected void onDestroy() {
		// The location client and GeoCoder are released before the base class finishes
		// destruction.
		if (mLocationClient != null && mLocationClient.isStarted()) {
			mLocationClient.stop();
		}
		if (mSearch != null) {
			mSearch.destroy();
		}
		super.onDestroy();
	}

	public void getcityidsuccess(CityIdBean bean) {
		// Empty or null response data clears the stored city and sets ishowtoast; otherwise the
		// returned id and name are stored and the flag is cleared.
		if (("".equals(bean.getResponseData()))
				|| (bean.getResponseData() == null)) {
			CityState.setCityId(this, "");
			CityState.setCityName(this, "");
			ishowtoast = true;
		} else {
			String id = bean.getResponseData().getCityid();
			String cityName = bean.getResponseData().getCityname();
			CityState.setCityId(this, id);
			CityState.setCityName(this, cityName);
			cityId = id;
			ishowtoast = false;
		}
	}
}
