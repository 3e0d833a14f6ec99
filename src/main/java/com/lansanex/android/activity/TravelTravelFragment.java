/*
 * Shows the travel tab: a weather card for the device's current location and tiles that open the
 * flight, train, scenic, timetable-search and weather screens. onCreateView inflates the layout
 * once, wires the click handling and starts a Baidu location request. The location callback fills
 * the address fields, builds a weather query and fetches it on a background thread. That thread
 * stores the raw reply in weatherResult and posts message 1 to the handler, which on the main
 * thread unzips the reply, strips its callback wrapper, parses the JSON and fills the weather
 * views. The address fields and weatherResult are written by the callback and the fetch thread and
 * read by the handler.
 */
package com.lansanex.android.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.umeng.analytics.MobclickAgent;
import com.lansanex.android.R;
import com.lansanex.android.bean.WeatherBean;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.LoginState;
import com.lansanex.android.common.WeatherUtils;
import com.lansanex.android.tools.GZipUtils;
import com.lansanex.android.tools.GreenTreeTools;
import com.lansanex.android.tools.HttpUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TravelTravelFragment extends Fragment implements View.OnClickListener {
	
	private RelativeLayout mTravelplane;
	private RelativeLayout mTraveltrain;
	private RelativeLayout mTravelscenic;
	private RelativeLayout mTravelplanesearch;
	
	private TextView mTravelweatheradress;
	private ImageView mWeathericon;
	private TextView mTraveltemperaturerange;
	private TextView mTravelweathertext;
	private TextView mTravelweatherdate;
	private LocationClient mLocationClient;
	/**
	 * Inflated view kept across onCreateView calls, so the layout and the views found in it are
	 * built and the location lookup is started only once per fragment instance.
	 */
	View view;
	private LinearLayout weatherlinear;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,

	Bundle savedInstanceState) {
		// On later calls the cached view is detached from its old parent in the else branch,
		// because a View can have only one parent and adding it to the new container would
		// otherwise throw.
		if(view==null){
			view = inflater.inflate(R.layout.traveltravelfragement, container, false);
			mTravelweatheradress = (TextView)view.findViewById(R.id.travelweatheradress);
			mWeathericon = (ImageView)view.findViewById(R.id.weathericon);
			mTraveltemperaturerange = (TextView)view.findViewById(R.id.traveltemperaturerange);
			mTravelweathertext = (TextView)view.findViewById(R.id.travelweathertext);
			mTravelweatherdate = (TextView)view.findViewById(R.id.travelweatherdate);
			mTravelplane = (RelativeLayout)view.findViewById(R.id.travelplane);
			mTraveltrain = (RelativeLayout)view.findViewById(R.id.traveltrain);
			mTravelscenic = (RelativeLayout)view.findViewById(R.id.travelscenic);
			mTravelplanesearch = (RelativeLayout)view.findViewById(R.id.travelplanesearch);
			weatherlinear = (LinearLayout)view.findViewById(R.id.weatherlinear);
			setListener();
			getCurrentLocation();
		}else{
			ViewGroup parent = (ViewGroup) view.getParent();  
            if (parent != null) {  
                parent.removeView(view);  
            }  
		}
		return view;
	}
	
	private void setListener() {
		mTravelplane.setOnClickListener(this);
		mTraveltrain.setOnClickListener(this);
		mTravelscenic.setOnClickListener(this);
		mTravelplanesearch.setOnClickListener(this);
		weatherlinear.setOnClickListener(this);
	}

	/**
	 * Configures a high-accuracy location client that asks for an address, starts it, and attaches
	 * a listener that turns the first fix into a weather request.
	 */
	private void getCurrentLocation() {
		// 定位初始化
		mLocationClient = new LocationClient(getActivity());
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		// Coordinates are requested in Baidu's bd09ll system; setIsNeedAddress below is what makes
		// the fix carry the country, province, city, district and street text used in the query.
		option.setCoorType("bd09ll");
		option.setPriority(1);
		option.setProdName("LocationDemo");
		// 需要位置编码信息
		option.setIsNeedAddress(true);
		// 设置需要方向信息
		option.setNeedDeviceDirect(true);
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		mLocationClient.setLocOption(option);
		mLocationClient.start();
		mLocationClient.registerLocationListener(new BDLocationListener() {
			@SuppressLint("SimpleDateFormat")
			@Override
			public void onReceiveLocation(final BDLocation location) {
				// Only GPS and network fixes update the address fields; any other fix type leaves
				// them at their earlier values (empty strings at first), but a weather request is
				// still sent.
				if (location != null) {
					if (location.getLocType() == BDLocation.TypeGpsLocation) {
						country = location.getCountry();
						province = location.getProvince();
						cityName = location.getCity();
						district = location.getDistrict();
						adress = location.getAddrStr();

					} else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {

						country = location.getCountry();
						province = location.getProvince();
						cityName = location.getCity();
						district = location.getDistrict();
						adress = location.getAddrStr();
					}
					// The whole parameter string, separators included, is URL-encoded once and
					// appended to the request URL; callback=callback asks for a reply wrapped as
					// callback(...), which the handler strips.
					final String params = "Uid=" + Constans.WeatherUid + "&appId="
							+ Constans.WeatherAppId + "&ProcCode=2059"
							+"&country="+country
							+"&province="+province
							+"&cityName="+cityName
							+"&district="+district
							+"&address="+adress
							+ "&city="
							+ cityCode+ "&callback=callback";
					// The download runs off the main thread, and the result is handed back through
					// handler so that views are only touched on the UI thread.
					new Thread() {
						@Override
						public void run() {
							try {
								weatherResult = HttpUtil
										.loadFileFromURL(Constans.WeatherRequestUrl
												+ URLEncoder.encode(params, "utf-8"));
							} catch (UnsupportedEncodingException e1) {
								e1.printStackTrace();
							}
							// Sent even when encoding failed; weatherResult then stays null and
							// the handler does nothing.
							Message msg = new Message();
							msg.what=1;
							handler.sendMessage(msg);
						}
					}.start();
					// Stopping after the first fix limits the fragment to one weather request.
					mLocationClient.stop();
				}
			}
		});
	}
	
	
	private String country = "";//国家
	private String province = "";// 省份
	private String cityName = "";// 城市
	private String district = "";// 地区
	private String adress = "";// 地址
	/**
	 * Gzip-compressed reply written by the fetch thread and read by the handler after message 1.
	 */
	private byte[] weatherResult;
	@SuppressLint("HandlerLeak")
	private Handler handler= new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// A null or empty reply means the download produced nothing; the weather views
				// keep their current state.
				if(weatherResult!=null&&weatherResult.length>0){
					try {
						String s = new String(GZipUtils.decompress(weatherResult));
						// Removes the nine-character prefix and the final character:
						// callback({...}) becomes {...}.
						String result = s.substring(9, s.length() - 1);
						JSONObject jsonobject = new JSONObject(result);
						String rtnCode = jsonobject.getString("rtnCode");
						// Only when rtnCode is "0" is the card made visible and filled; any other
						// code leaves it as the layout defines it.
						if("0".equals(rtnCode)){
							weatherlinear.setVisibility(View.VISIBLE);
							mTravelweatheradress.setVisibility(View.VISIBLE);
							
							//显示地区名称
							mTravelweatheradress.setText(district+"天气");
							JSONArray array = jsonobject.getJSONArray("data");
							if(array!=null&&array.length()>0){
								JSONObject object = array.getJSONObject(0);
								String tmp = object.getJSONObject("actual").getString("tmp");
								String weastr = object.getJSONObject("actual").getString("wea");
								String weathertxt = WeatherUtils.setDetailWea(weastr);
								// PTm must be a dash-separated date, a space, then a time, because
								// setWeek and the sunrise and sunset comparisons below split it
								// that way.
								String nowTime = object.getJSONObject("actual").getString("PTm");
								//温度，天气文字
								mTraveltemperaturerange.setText(tmp+"℃");
								mTravelweathertext.setText(weathertxt);
								 setWeek(nowTime,mTravelweatherdate);
								
								JSONArray forecastarray = object.getJSONArray("forecast");
								// Entry 1 of forecast supplies rc and rl; each is joined to
								// today's date part and given seconds, so rc "06:10" becomes
								// "<date> 06:10:00" for compareTime.
								JSONObject forecastobject = forecastarray.getJSONObject(1);
								WeatherBean bean = new WeatherBean();
								String Risecom=GreenTreeTools.compareTime(nowTime, nowTime.split(" ")[0]+" "+forecastobject.getString("rc")+":00");
								String Setcom=GreenTreeTools.compareTime(nowTime, nowTime.split(" ")[0]+" "+forecastobject.getString("rl")+":00");
								//0代表白天，1代表晚上
								if("0".equals(Risecom)&&"1".equals(Setcom)){
									WeatherUtils.setDetailIcon(weastr, mWeathericon,"0");
								}else{
									WeatherUtils.setDetailIcon(weastr,mWeathericon,"1");
								}
							}
						}
						
					} catch (IOException e2) {
						e2.printStackTrace();
					} catch (JSONException e3) {
						e3.printStackTrace();
					}
				}
				break;

			default:
				break;
			}
		
			super.handleMessage(msg);
		}
	};
	/**
	 * Writes the date part of dateString as year年month月day日 followed by the weekday name; if
	 * dayForWeek throws, week stays 0 and normalWeek(0) supplies the name.
	 */
	public void setWeek(String dateString,TextView textView){ 
		 String[] gpstime = dateString.split(" ");
		 String[] gpstime2 =gpstime[0].split("-");
		int  week = 0;
		try {
			week = GreenTreeTools.dayForWeek(dateString.split(" ")[0]);
		} catch (Exception e) {
			e.printStackTrace();
		}
		textView.setText(gpstime2[0]+"年"+gpstime2[1]+"月"+gpstime2[2]+"日  "+GreenTreeTools
				.normalWeek(week));
	}
    private String cityCode = "";// 城市代码，用于天气查询
	
	@Override
	public void onClick(View v) {
		// One Intent per tap; each case sets its target, and taps on views without a case start
		// nothing.
		Intent i=new Intent();
		switch (v.getId()) {
			// Each tile logs its own analytics event id before navigating.
			case R.id.weatherlinear:
				//出行天气查询
				MobclickAgent.onEvent(getActivity(), "KM058");
				i.setClass(getActivity(),WeatherActivity.class);
				i.putExtra("type", "trainticket");
				this.startActivity(i);
				break;
				
			case R.id.travelplane:
				MobclickAgent.onEvent(getActivity(), "KM059");
				// Flights require login and send a logged-out user to the login screen; the train
				// and scenic tiles here open without that check.
				if (!LoginState.isLogin(this.getActivity())) {
					i.setClass(getActivity(), LoginRegistActivity.class);
				} else {
					i.setClass(getActivity(), PlaneAndCarActivity.class);
				}
				this.startActivity(i);
				break;
				
			case R.id.traveltrain:
				MobclickAgent.onEvent(getActivity(), "KM060");
				i.setClass(getActivity(), PlaneAndCarActivity.class);
				i.putExtra("type", "trainticket");
				this.startActivity(i);
				break;
				
			case R.id.travelscenic:
				MobclickAgent.onEvent(getActivity(), "KM061");
				i.setClass(getActivity(), PlaneAndCarActivity.class);
				i.putExtra("type", "beauty");
				this.startActivity(i);
				break;
				
			case R.id.travelplanesearch:
				MobclickAgent.onEvent(getActivity(), "KM062");
				i.setClass(getActivity(), TvPlanSelectActivity.class);
				this.startActivity(i);
				break;

			default:
				break;
		}
	}
	
}
