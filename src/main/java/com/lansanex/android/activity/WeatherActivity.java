/*
 * Shows weather for the device's current place or for a city the user picks. On create, the
 * activity starts a location client. The listener stores the address parts, builds a query string,
 * fetches it on a worker thread into the shared byte field, then posts message 1. The handler, on
 * the main thread, unzips and parses the JSON and fills the header views, a five-day strip and the
 * life-index labels. Choosing a city from the list screen repeats the same fetch-and-post path
 * with the picked name.
 */
package com.lansanex.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.lansanex.android.R;
import com.lansanex.android.adapter.HorizontalListViewAdapter;
import com.lansanex.android.bean.WeatherBean;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.WeatherUtils;
import com.lansanex.android.tools.GZipUtils;
import com.lansanex.android.tools.GreenTreeTools;
import com.lansanex.android.tools.HttpUtil;
import com.lansanex.android.view.HorizontialListView;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WeatherActivity extends Activity implements View.OnClickListener{
	private TextView adressText,mWeatherdate,mTemperature,mUltravioletrays,mTravel,mDressing,mOutdoorsport;
	private DecimalFormat df;
	private ImageView mTemperatureimage,back;
	private RelativeLayout adressrelative,moreweather;
	private HorizontalListViewAdapter hListViewAdapter;
	private LocationClient mLocationClient = null;
	private BDLocationListener myListener = new MyLocationListener();
	private HorizontialListView hListView;
	/**
	 * Rebuilt on each response: cleared, then filled with up to five forecast entries that back
	 * the horizontal list adapter.
	 */
	private List<WeatherBean> dayList = new ArrayList<>();
	/**
	 * These address parts stay empty until a location fix of type 61 or 161 sets them. They are
	 * reused in later city-picker queries.
	 */
	private String country = "";
	private String province = "";
	private String cityName = "";
	private String district = "";
	private String adress = "";
	private String cityCode = "";
	/**
	 * Written by the worker thread and read by the handler once message 1 arrives. It is null when
	 * the download failed or the encoding step threw.
	 */
	private byte[] weatherResult;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_weather);
		initView();
		initLocation();
	}
	private void initView() {
		adressText = (TextView) findViewById(R.id.adress);
		mWeatherdate = (TextView) findViewById(R.id.weatherdate);
		mTemperature = (TextView) findViewById(R.id.temperature);
		mTemperatureimage = (ImageView) findViewById(R.id.temperatureimage);
		mUltravioletrays = (TextView) findViewById(R.id.ultravioletrays);
		mTravel = (TextView) findViewById(R.id.travel);
		mDressing = (TextView) findViewById(R.id.dressing);
		mOutdoorsport = (TextView) findViewById(R.id.outdoorsport);
		hListView = (HorizontialListView) findViewById(R.id.horizon_listview);
		adressrelative = (RelativeLayout) findViewById(R.id.adressrelative);
		moreweather = (RelativeLayout) findViewById(R.id.moreweather);
		back = (ImageView) findViewById(R.id.weatherback);
		adressrelative.setOnClickListener(this);
		back.setOnClickListener(this);
		moreweather.setOnClickListener(this);
	}
	/**
	 * Sets up a client that asks for an address with the fix, so the listener can read country,
	 * city and district. It then starts the client and asks for one location.
	 */
	private void initLocation() {
		// 定位初始化
		mLocationClient = new LocationClient(getApplicationContext());
		mLocationClient.registerLocationListener(myListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setCoorType("bd09ll"); // 设置坐标类型
		option.setPriority(1);
		option.setProdName("LocationDemo");
		option.setIsNeedAddress(true);
		option.setNeedDeviceDirect(true);
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		option.setLocationNotify(false);
		mLocationClient.setLocOption(option);

		mLocationClient.start();
		mLocationClient.requestLocation();
	}
	/**
	 * 实现实位回调监听
	 */
	public class MyLocationListener implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// Types 61 and 161 copy the same fields and set the date line. For any other type, the
			// fields keep their earlier values, so the request still goes out, possibly with empty
			// address parts.
			if(location!=null){
				if(location.getLocType() == 61){
					country = location.getCountry();
					province = location.getProvince();
					cityName = location.getCity();
					district = location.getDistrict();
					adress = location.getAddrStr();
					setWeek(location.getTime());
				}else if(location.getLocType() == 161){
					country = location.getCountry();
					province = location.getProvince();
					cityName = location.getCity();
					district = location.getDistrict();
					adress = location.getAddrStr();
					setWeek(location.getTime());
				}
				// The whole query string is URL-encoded as one value and appended to the base URL.
				// The callback=callback parameter makes the reply come back wrapped in a
				// callback(...) call, which the handler strips.
				final String str =  "Uid="+Constans.WeatherUid+"&appId="+Constans.WeatherAppId
						+"&ProcCode=2059&country="+country+"&province="+province+"&cityName="+cityName+"&district="+district+"&address="+adress+"&city="+cityCode+"&callback=callback";
				// The network read runs off the main thread. Message 1 is posted whether or not
				// bytes arrived, so the handler must handle a null or empty result.
				new Thread(){					
					public void run(){
						try {
							weatherResult = HttpUtil.loadFileFromURL(Constans.WeatherRequestUrl + URLEncoder.encode(str,"utf-8"));
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
						Message msg = new Message();
						msg.what = 1;
						handler.sendMessage(msg);
					}
				}.start();
				// Stops the client after the first callback, so each screen visit queries the
				// weather only once from location.
				mLocationClient.stop();
			}
		}
	}
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			String result;
			switch (msg.what) {
			case 1:
				// A null or zero-length download skips parsing and shows a retry toast instead.
				if(weatherResult!=null&&weatherResult.length>0){
					try {
						result = new String(GZipUtils.decompress(weatherResult));
						// Removes the nine characters of "callback(" and the trailing ")". A reply
						// without that wrapper would give bad JSON or throw
						// StringIndexOutOfBoundsException, which is not caught here.
						String jsonStr = result.substring(9, result.length() - 1);
						JSONObject jsonobject = new JSONObject(jsonStr);
						adressText.setText(district);
						if("0".equals(jsonobject.getString("rtnCode"))){
							JSONArray array = jsonobject.getJSONArray("data");
							if(array!=null&&array.length()>0){
								JSONObject object = array.getJSONObject(0);
								String tmp = object.getJSONObject("actual").getString("tmp");
								String weastr = object.getJSONObject("actual").getString("wea");
								String weathertxt = WeatherUtils.setDetailWea(weastr);
								mTemperature.setText(tmp+"℃");
								String nowTime = object.getJSONObject("actual").getString("PTm");
								// The forecast array may begin before today. IsTrue flips once an
								// entry's date part equals the date part of the actual PTm time,
								// and it stays true. From that entry on, at most five entries
								// become beans. Example: with seven entries and today at index 1,
								// entries 1 to 5 are used. If no date matches, the strip is empty.
								JSONArray forecastarray = object.getJSONArray("forecast");
								boolean IsTrue = false;
								int nowIndex = 0;
								dayList.clear();
								if(forecastarray.length()>0){
								    for (int i = 0; i < forecastarray.length(); i++) {
								    	JSONObject forecastobject = forecastarray.getJSONObject(i);
								    	String forecastTime2 = forecastobject.getString("date").split(" ")[0];
								    	if(nowTime.split(" ")[0].equals(forecastTime2)){
								    		IsTrue = true;
								    	}
								    	if(IsTrue&&nowIndex<5){
								    		nowIndex += 1;
								        	WeatherBean bean = new WeatherBean();
								        	String Maximum = forecastobject.getString("high");
								        	String Minimum = forecastobject.getString("low");
								        	bean.setTemperaturerange(Minimum+"~"+Maximum+"℃");
								        	String forecastweastr = forecastobject.getString("wea");
							        		// Weather codes such as "a/b" describe a change during
							        		// the day. Each part is mapped to text and joined with
							        		// "转". The first part also chooses the icon for days
							        		// after today.
							        		String[] forecastwea = forecastweastr.split("/");
							        		String forecastweatxt =  WeatherUtils.setDetailWea(forecastwea[0]);
							        		if(forecastwea.length>1){
							        			forecastweatxt = forecastweatxt+"转"+WeatherUtils.setDetailWea(forecastwea[1]);
											}
								        	bean.setIconPhrase(forecastweatxt);
								        	// The first bean is today. It shows the current
								        	// temperature and weather instead of a date, and uses
								        	// the current weather code for its icon.
								        	if(nowIndex == 1){
								        		bean.setDate(tmp+"℃"+weathertxt);
								        		bean.setIcon(weastr);
								        	}else{
									        	// The date part is split on '-', so the month and
									        	// day come from the second and third fields.
									        	String[] date2 = forecastobject.getString("date").split(" ")[0].split("-");
									        	bean.setDate(date2[1]+"月"+date2[2]+"日");
									        	bean.setIcon(forecastwea[0]);
								        	}
								        	// The rc and rl values are times of day. Adding ":00"
								        	// and today's date makes full timestamps to compare
								        	// with PTm. For example, "05:30" becomes "<today>
								        	// 05:30:00".
								        	String Risecom = GreenTreeTools.compareTime(nowTime, nowTime.split(" ")[0]+" "+forecastobject.getString("rc")+":00");
										    String Setcom = GreenTreeTools.compareTime(nowTime, nowTime.split(" ")[0]+" "+forecastobject.getString("rl")+":00");
								        	if(nowIndex == 1){
								        		bean.setWeek("今天");
								        		// Today uses the "0" icon variant only when the rise
								        		// comparison returns "0" and the set comparison
								        		// returns "1". Otherwise it uses "1". Later days
								        		// always use "0".
								        		if("0".equals(Risecom)&&"1".equals(Setcom)){
								        			WeatherUtils.setDetailIcon(weastr, mTemperatureimage,"0");
								        			bean.setIsDay("0");
								        		}else{
								        			WeatherUtils.setDetailIcon(weastr, mTemperatureimage,"1");
								        			bean.setIsDay("1");
								        		}
								        	}else{
								        		if(nowIndex == 2){
								        			bean.setWeek("明天");
								        			bean.setIsDay("0");
								        		}else{
										        	try {
														// From the third day on, the label comes from the
														// numeric week field. If parsing fails, the stack
														// trace is printed and the bean keeps no week label
														// or day flag.
														bean.setWeek(GreenTreeTools.normalWeek(Integer.parseInt(forecastobject.getString("week"))));
														bean.setIsDay("0");
													} catch (Exception e) {
														e.printStackTrace();
													}
								        		}
								        	}
								        	bean.setWd(WeatherUtils.setWD(forecastobject.getString("wd")));
								        	bean.setWp(WeatherUtils.setWP(forecastobject.getString("wp")));
								        	dayList.add(bean);
								    	}
								    }
								    hListViewAdapter = new HorizontalListViewAdapter(WeatherActivity.this,dayList);
								    hListView.setAdapter(hListViewAdapter);
								    JSONArray indexarray = object.getJSONArray("index");
								    // Each life index shows only the first level in its levelList.
								    // Four names map to the four labels, and any other name is
								    // ignored.
								    for (int i = 0; i < indexarray.length(); i++) {
								    	JSONObject indexobject = indexarray.getJSONObject(i);
								    	String name = indexobject.getString("name");
								    	JSONArray levelarray = indexobject.getJSONArray("levelList");
								    	String level = levelarray.getJSONObject(0).getString("level");
								    	if("紫外线指数".equals(name)){
								    		mUltravioletrays.setText(level);
								    	}else{
								    		if("旅游指数".equals(name)){
								    			mTravel.setText(level);
								    		}else{
								    			if("穿衣指数".equals(name)){
								    				mDressing.setText(level);
								    			}else{
								    				if("运动指数".equals(name)){
								    					mOutdoorsport.setText(level);
								    				}
								    			}
								    		}
								    	}
							        }
								}
							}
						}
					} catch (IOException e) {
						// A parse or unzip failure stops filling in views partway, so earlier
						// views may already hold new values.
						e.printStackTrace();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}else{
					Toast.makeText(WeatherActivity.this, "连接服务失败，请重试！", Toast.LENGTH_SHORT).show();
				}
				break;
			}
			// Unknown message codes fall through to the base handler without any change.
			super.handleMessage(msg);
		}
	};
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The location client is also stopped in onPause and onStop. The isStarted check skips a
		// stop when the callback has already stopped it.
		if (mLocationClient != null && mLocationClient.isStarted()) {
			mLocationClient.stop();
		}
	}
	@Override
	protected void onStop() {
		super.onStop();
		if (mLocationClient != null && mLocationClient.isStarted()) {
			mLocationClient.stop();
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.weatherback:
			finish();
			break;
		case R.id.moreweather:
			// Opens an external web page through the system VIEW intent.
			Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("http://a.app.qq.com/o/simple.jsp?pkgname=com.icoolme.android.weather")); 
			startActivity(intent);
			break;
		case R.id.adressrelative:
			// Request code 1 is matched in onActivityResult.
			startActivityForResult(new Intent(this, WeatherCityListActivity.class), 1);
			break;
		default:
			break;
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch(requestCode) {
		// Acts only on result code 1003 from the city list for request 1. Any other result leaves
		// the screen unchanged.
		case 1:if(1003 == resultCode){
				final String cityname = data.getStringExtra("cityname");
				// The picked name replaces district, so it is sent both as cityName and as
				// district. The other address parts from the last fix stay the same.
				district = cityname;
				adressText.setText(cityname);
				final String str =  "Uid="+Constans.WeatherUid+"&appId="+Constans.WeatherAppId
						+"&ProcCode=2059&country="+country+"&province="+province+"&cityName="+cityname+"&district="+district+"&address="+adress+"&city="+cityCode+"&callback=callback";
				new Thread(){					
					public void run(){
						try {
							weatherResult = HttpUtil.loadFileFromURL(Constans.WeatherRequestUrl + URLEncoder.encode(str,"utf-8"));
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
						Message msg = new Message();
						msg.what = 1;
						handler.sendMessage(msg);
					}
				}.start();
				
			}
	    }
	}
	/**
	 * Expects a date, whitespace, then a time, with the date in three hyphen-separated parts
	 * (year, month, day). If dayForWeek throws, week stays 0 and that value goes to normalWeek3.
	 */
	private void setWeek(String dateString) {
		String[] gpstime = dateString.split("\\s+");
		String[] gpstime2 = gpstime[0].split("-");
		int week = 0;
		try {
			week = GreenTreeTools.dayForWeek(dateString.split("\\s+")[0]);
		} catch (Exception e) {
			e.printStackTrace();
		}
		mWeatherdate.setText(gpstime2[0]+"年"+gpstime2[1]+"月"+gpstime2[2]+"日"+"  "+GreenTreeTools.normalWeek3(week));
	}
	@Override
	protected void onPause() {
		super.onPause();
		// Stops location updates while the screen is not in the foreground. Nothing restarts the
		// client when the screen resumes.
		if (mLocationClient != null && mLocationClient.isStarted()) {
			mLocationClient.stop();
		}
	}
}
