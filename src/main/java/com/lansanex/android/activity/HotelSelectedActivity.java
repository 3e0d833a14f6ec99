/*
 * Drives a hotel search form: the user picks a city, by list or by device location plus reverse
 * geocoding, then a keyword, a check-in/check-out range and an optional same-day night booking.
 * Choices are kept in static Constans fields and CityState preferences, which other screens read.
 * Labels are rebuilt from those fields on start, on resume and after each picker result. On
 * search, the city goes into a recent-city table, the query goes into a JSON history list of at
 * most four entries, and the hotel list screen opens. Tapping a history entry copies it back into
 * the shared fields and searches at once.
 */
package com.lansanex.android.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.lansanex.android.R;
import com.lansanex.android.adapter.HistorySearchListAdapter;
import com.lansanex.android.bean.CityIdBean;
import com.lansanex.android.bean.SelectBean;
import com.lansanex.android.common.CityState;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.SelectHistoryData;
import com.lansanex.android.db.CityOperate;
import com.lansanex.android.db.HistoryCity;
import com.lansanex.android.nethelper.GetCityIdandCity;
import com.lansanex.android.nethelper.NetHeaderHelper;
import com.lansanex.android.tools.GreenTreeTools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Picker screens are started for a result: request 100 covers the city, keyword and normal date
 * pickers, which are told apart by result code, and 1113 is the night date picker. Location
 * results arrive through the geocoder listener and the permission callbacks.
 */
public class HotelSelectedActivity extends GreenTreeBaseActivity implements View.OnClickListener ,OnGetGeoCoderResultListener,EasyPermissions.PermissionCallbacks{
	private ImageView backimg;
	private RelativeLayout city;
	private TextView checkinday;
	private TextView checkinmonth;
	private TextView checkinweek;
	private TextView checkoutday;
	private TextView checkoutmonth;
	private TextView checkoutweek;
	private TextView bookdays;
	private TextView cityname;
	private TextView keywordtxt;
	private LinearLayout keyword;
	/**
	 * Id of the city currently shown; kept in step with CityState by the city-setting paths.
	 */
	private String cityId = "";
	private LinearLayout hoteltime;
	private LocationClient mLocationClient;
	private RelativeLayout myloaction;
	public double latitude;
	public double longitude;
	private String locationTime;
	GeoCoder mSearch = null; 
	private GetCityIdandCity citynethelper;
	/**
	 * True once a reverse-geocoded street address replaced the city label; picking a city or a
	 * keyword clears it. While true the keyword picker is blocked and searches go by coordinates
	 * instead of by city id.
	 */
	private boolean ischosedetailloaction = false;
	private Button hotelsurebtn;
	/**
	 * Set while an automatic location lookup is pending; onStart then leaves the city label alone
	 * so the geocoded text is not overwritten.
	 */
	private boolean ishowtoast = false;
	private boolean isoversea = false;
	/**
	 * History entries loaded in onResume; isStorm, stormData and the history click handler all
	 * read this field.
	 */
	private SelectBean.Items[] items;
	private LinearLayout historyly;
	private ListView historyListView;
	private HistorySearchListAdapter adapter;
	private SimpleDateFormat sdf;
	/**
	 * Today as yyyy/MM/dd, set in initPageView; onResume compares history check-in dates against
	 * it.
	 */
	private String curtime;
	private SelectBean bean;
	/**
	 * "1" when the current location lookup was started by this screen; it makes geocode results
	 * overwrite the city label and CityState.
	 */
	private String islocation = "0";
	private CheckBox ischosenight;
	/**
	 * True only before 06:00 local time, which decides whether the night-booking row is shown.
	 */
	private boolean ishowninghtbook = false;
	private RelativeLayout nightlay;
	/**
	 * Mirrors the night checkbox; picks which date set, normal or NIGHT*, is displayed and sent
	 * with the search.
	 */
	private boolean ischoseninght = false;
	private String hoteltype;
	/**
	 * Becomes "1" the first time the window gains focus and is never reset; the city-switch dialog
	 * waits for it.
	 */
	private String HasFocus = "0";
	private String address="";
	@Override
	protected void process(Bundle savedInstanceState) {
		// Needs to exist before any search, because doSQLite does nothing while operate is null.
		operate = new CityOperate(this);
		mLocationClient = new LocationClient(getApplicationContext()); 
		LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true); // 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        option.setPriority(2);
        option.setProdName("LocationDemo"); // 设置产品线名称
        option.setIsNeedAddress(true);// 可选，是否需要地址信息，默认为不需要，即参数为false
        option.setNeedDeviceDirect(true);
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        mLocationClient.setLocOption(option);
   
        mSearch = GeoCoder.newInstance();  
        mSearch.setOnGetGeoCodeResultListener(this);// 设置地址解析结果监听，成功发起的地址解析请求的异步查询结果  
        // The pattern must match the yyyy/MM/dd form of Constans.CHECKINTIME and curtime, or the
        // parse in onResume throws ParseException.
        sdf = new SimpleDateFormat("yyyy/MM/dd");
        // hoteltype comes from the intent in initPageView, so that must already have run;
        // automatic location starts only when the stored ISCITY flag is "false".
        if(!"seahotel".equals(hoteltype)){
        	 if("false".equals(CityState.getISCITY(this))){
             	islocation = "1";
             	ishowtoast = true;
             	getCurrentLocation();
             }
        }
       
        //判定时间，如果是凌晨6点之前显示住一晚,6点之后不显示
     // 创建一个日历引用对象.
        Calendar c = Calendar.getInstance();
         int hour = c.get(Calendar.HOUR_OF_DAY);
         // Example: at 05:30 HOUR_OF_DAY is 5, so the night row is visible; at 06:00 it is 6 and
         // the row is hidden. nightlay must already be bound by initPageView.
         if(hour<6){
        	 ishowninghtbook = true;
         }else{
        	 ishowninghtbook = false;
         }
         if(ishowninghtbook){
        	 nightlay.setVisibility(View.VISIBLE);
         }else{
        	 nightlay.setVisibility(View.GONE);
         }
    
	}
	@Override
	protected void onResume(){
		if(ischosedetailloaction){
			keywordtxt.setText("行政区/商圈/门店");
			keywordtxt.setTextColor(getResources().getColor(R.color.hintcol));
		}
		String str = SelectHistoryData.getData(this);
		Gson jGson = new Gson();
		bean = jGson.fromJson(str, SelectBean.class);
		// A stored entry whose check-in is earlier than today has all its date fields replaced
		// with the current Constans dates, then the whole list is written back.
		if(bean != null && bean.getItems().length>0){
			historyly.setVisibility(View.VISIBLE);
			items = bean.getItems();
			try {
				for(int i = 0 ; i < items.length;i++){
					// Both strings are parsed with sdf and compared in milliseconds; a same-day
					// check-in is equal, not earlier, so it is kept.
					if(sdf.parse(items[i].getCheckintime()).getTime()<sdf.parse(curtime).getTime()){
						items[i].setCheckintime(Constans.CHECKINTIME);
						items[i].setCheckinDay(Constans.CHECKINTIMEDAY);
						items[i].setCheckinMouth(Constans.CHECKINTIMEMONTH);
						items[i].setCheckinWeek(Constans.CHECKINTIMEWEEK);
						items[i].setCheckinYear(Constans.CHECKINTIMEYEAR);
						items[i].setCheckoutDay(Constans.CHECKOUTTIMEDAY);
						items[i].setCheckoutMouth(Constans.CHECKOUTTIMEMONTH);
						items[i].setCheckouttime(Constans.CHECKOUTTIME);
						items[i].setCheckoutWeek(Constans.CHECKOUTTIMEWEEK);
						items[i].setCheckoutYear(Constans.CHECKOUTTIMEYEAR);
						items[i].setDay(Constans.CHECKOUTDAYS_ITEM);
					}
				}
				bean.setItems(items);
				SelectHistoryData.stormData(HotelSelectedActivity.this,jGson.toJson(bean));
			} catch (ParseException e) {
				e.printStackTrace();
			}
			// The listener is attached only once, but it reads the items field at click time, so
			// it always sees the latest array.
			if(adapter!=null){
				adapter.setAllList(items);
				adapter.notifyDataSetChanged();
			}else{
				adapter = new  HistorySearchListAdapter(HotelSelectedActivity.this,items);
				historyListView.setAdapter(adapter);
				historyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Every field of the tapped entry is copied into the shared Constans
						// fields and CityState before the labels are refreshed and the search
						// starts.
						Constans.CHECKINTIME = items[position].getCheckintime();
						Constans.CHECKINTIMEDAY = items[position].getCheckinDay();
						Constans.CHECKINTIMEMONTH = items[position].getCheckinMouth();
						Constans.CHECKINTIMEWEEK = items[position].getCheckinWeek();
						Constans.CHECKINTIMEYEAR = items[position].getCheckinYear();
						Constans.CHECKOUTTIMEDAY =items[position].getCheckoutDay();
						Constans.CHECKOUTTIMEMONTH = items[position].getCheckoutMouth();
						Constans.CHECKOUTTIME = items[position].getCheckouttime();
						Constans.CHECKOUTTIMEWEEK = items[position].getCheckoutWeek();
						Constans.CHECKOUTTIMEYEAR = items[position].getCheckoutYear();
						Constans.CHECKOUTDAYS_ITEM = items[position].getDay();
						Constans.CITYID = items[position].getCityId();
						Constans.CITYNAME = items[position].getCityName();
						CityState.setCityId(HotelSelectedActivity.this, Constans.CITYID);
						CityState.setCityName(HotelSelectedActivity.this, Constans.CITYNAME);
						Constans.CHOOSEKEYID = items[position].getKeyId();
						Constans.CHOOSEKEYWORD = items[position].getKeyWord();
						Constans.KEYWORDS_LATITUDE = items[position].getLatitude();
						Constans.KEYWORDS_LONGITUDE = items[position].getLongtitude();
						Constans.CHOOSEBAIDUKEYWORD = items[position].getBaiduKeyWord();
						// In night mode the labels show the NIGHT* dates, not the dates copied
						// from the entry.
						if(ischoseninght){
							setnightcheckInTime();
						}else{
							setCheckInTime();
						}
						// setMyCityName and setMyChooseKeyword only update labels and cityId;
						// unlike setCityName they keep the keyword just restored.
						setMyCityName(CityState.getCityId(HotelSelectedActivity.this),CityState.getCityName(HotelSelectedActivity.this));
						setMyChooseKeyword(items[position].getKeyWord());
						//直接搜索
						Intent intent2 = new Intent();
						// Goes to the list directly in city mode; no history or recent-city write
						// happens on this path.
						intent2.setClass(HotelSelectedActivity.this, GreentreeHotelListActivity.class);
						intent2.putExtra("cityId", CityState.getCityId(HotelSelectedActivity.this));
						intent2.putExtra("ischosedetailloaction", false);
						intent2.putExtra("hoteltype", hoteltype);
						startActivity(intent2);
					}
				});
			}
			
		}
		super.onResume();
	}

	@Override
	protected void initPageView() {
		SDKInitializer.initialize(getApplicationContext());
		backimg = (ImageView) findViewById(R.id.backimg);
		if (getIntent() != null) {
			isoversea = getIntent().getBooleanExtra("isoversea", false);
			hoteltype = getIntent().getStringExtra("hoteltype");
		}
		TextView title = (TextView) findViewById(R.id.title);
		title.setText("酒店查询");
		
		nightlay = (RelativeLayout) findViewById(R.id.nightlay);
		ischosenight = (CheckBox) findViewById(R.id.ischosenight);
		historyly = (LinearLayout) findViewById(R.id.historyly);
		historyListView = (ListView) findViewById(R.id.historylist);
		hotelsurebtn = (Button) findViewById(R.id.hotelsurebtn);
		keywordtxt = (TextView) findViewById(R.id.keywordtxt);
		keyword = (LinearLayout) findViewById(R.id.keyword);
		// A keyword shows only when it is non-null, non-empty and not "全部"; otherwise the hint
		// text appears in the hint colour.
		keywordtxt.setText(((Constans.CHOOSEKEYWORD != null)&&(!"".equals(Constans.CHOOSEKEYWORD))
		        &&(!"全部".equals(Constans.CHOOSEKEYWORD)))?
        		Constans.CHOOSEKEYWORD:"行政区/商圈/门店");
        if((Constans.CHOOSEKEYWORD != null)&&(!"".equals(Constans.CHOOSEKEYWORD))
        		&&(!"全部".equals(Constans.CHOOSEKEYWORD))){
        	 keywordtxt.setTextColor(-14173591);
        }else{
        	 keywordtxt.setTextColor(getResources().getColor(R.color.hintcol));
        }
        
		city = (RelativeLayout) findViewById(R.id.city);
		cityname = (TextView) findViewById(R.id.cityname);
		String ciyId = CityState.getCityId(this);
		String ciyName = CityState.getCityName(this);
		// Overseas mode resets the keyword and keeps the city only if its id is one of the five
		// listed; any other non-empty id is replaced by 3673. Example: a stored "226" is switched
		// to "3673" with its paired label.
		if(isoversea){
			keywordtxt.setText("行政区/商圈/门店");
			keywordtxt.setTextColor(-14173591);
			Constans.CHOOSEKEYWORD = "全部";
			Constans.CHOOSEKEYID = "";
			if (!ciyId.equals("3384") && !ciyId.equals("3719")
					&& !ciyId.equals("3652") && !ciyId.equals("3673")
					&& !ciyId.equals("3740") && !"".equals(ciyId)) {
				cityId = "3673";
				cityname.setText("美国凤凰城");
				CityState.setCityId(HotelSelectedActivity.this, "3673");
				CityState.setCityName(HotelSelectedActivity.this, "美国凤凰城");
			} else {
				// In this branch an empty id or name falls back to 3673 and its paired label, and
				// the result is written back to CityState.
				cityId = (ciyId != null) && !"".equals(ciyId) ? ciyId
						: "3673";
				cityname.setText((ciyName != null) && !"".equals(ciyName) ? ciyName
						: "美国凤凰城");
				ciyId = (ciyId != null) && !"".equals(ciyId) ? ciyId
						: "3673";
				CityState.setCityId(HotelSelectedActivity.this, ciyId);
				ciyName = (ciyName != null) && !"".equals(ciyName) ? ciyName
						: "美国凤凰城";
				CityState.setCityName(HotelSelectedActivity.this, ciyName);
			}
		}else{
			// Domestic mode is the mirror case: an id from that same group, or an empty id, is
			// replaced by 226 with its paired label. Example: a stored "3673" becomes "226".
			if (ciyId.equals("3384") || ciyId.equals("3719")
					|| ciyId.equals("3652") || ciyId.equals("3673")
					|| ciyId.equals("3740") || "".equals(ciyId)) {
				cityId = "226";
				cityname.setText("上海");
				CityState.setCityId(HotelSelectedActivity.this, "226");
				CityState.setCityName(HotelSelectedActivity.this, "上海");
			} else {
				// When ISCITY is "false" the stored city is left as is, because a location lookup
				// will supply it.
				if (!"false".equals(CityState.getISCITY(HotelSelectedActivity.this))) {
					CityState.setISCITY(HotelSelectedActivity.this, "true");
					cityId = (ciyId != null) && "".equals(ciyId) ? ciyId : "226";
					cityname.setText((ciyName != null) && !"".equals(ciyName) ? ciyName : "上海");
					ciyId = (ciyId != null) && !"".equals(ciyId) ? ciyId : "226";
					CityState.setCityId(HotelSelectedActivity.this, ciyId);
					ciyName = (ciyName != null) && !"".equals(ciyName) ? ciyName: "上海";
					CityState.setCityName(HotelSelectedActivity.this, ciyName);
				}
			}
		}
		
		hoteltime = (LinearLayout) findViewById(R.id.hoteltime);
		checkinday = (TextView) findViewById(R.id.checkinday);
		checkinmonth = (TextView) findViewById(R.id.checkinmonth);
		checkinweek = (TextView) findViewById(R.id.checkinweek);
		checkoutday = (TextView) findViewById(R.id.checkoutday);
		checkoutmonth = (TextView) findViewById(R.id.checkoutmonth);
		checkoutweek = (TextView) findViewById(R.id.checkoutweek);
		bookdays =  (TextView) findViewById(R.id.numday);
		

		myloaction = (RelativeLayout) findViewById(R.id.myloaction);
		// 创建一个日历引用对象.
		Calendar c = Calendar.getInstance();

		// Calendar months are zero-based, hence the +1; day and month are zero-padded. Example:
		// month index 2 gives "03", and day 9 gives "09".
		checkinday.setText(""+(c.get(Calendar.DAY_OF_MONTH) < 10 ? "0"
				+ c.get(Calendar.DAY_OF_MONTH) : c.get(Calendar.DAY_OF_MONTH)));
		checkinmonth.setText(c.get(Calendar.MONTH) + 1 + "月");
		checkinweek.setText(GreenTreeTools.normalWeek(c
				.get(Calendar.DAY_OF_WEEK)));
		Constans.CHECKINTIMEYEAR = ""+c.get(Calendar.YEAR);
		Constans.CHECKINTIMEMONTH = ""+(c.get(Calendar.MONTH) + 1 < 10 ? "0"
				+ (c.get(Calendar.MONTH) + 1)
				: (c.get(Calendar.MONTH) + 1));
		Constans.CHECKINTIMEDAY = ""+(c.get(Calendar.DAY_OF_MONTH) < 10 ? "0"
				+ c.get(Calendar.DAY_OF_MONTH) : c.get(Calendar.DAY_OF_MONTH));
		Constans.CHECKINTIMEWEEK = ""+GreenTreeTools.normalWeek(c
				.get(Calendar.DAY_OF_WEEK));
		
	    // yyyy/MM/dd here is the same form sdf parses; curtime keeps a copy so history entries can
	    // be compared with today.
	    Constans.CHECKINTIME = c.get(Calendar.YEAR) + "/"
				+ (c.get(Calendar.MONTH) + 1 < 10 ? "0"
						+ (c.get(Calendar.MONTH) + 1)
						: (c.get(Calendar.MONTH) + 1)) + "/"
				+ (c.get(Calendar.DAY_OF_MONTH) < 10 ? "0"
						+ c.get(Calendar.DAY_OF_MONTH) : c.get(Calendar.DAY_OF_MONTH));
	    curtime =  Constans.CHECKINTIME;
	    
	    
	    // Night check-in and night check-out both default to today, the same calendar date.
	    Constans.NIGHTCHECKINDATE = c.get(Calendar.YEAR) + "/"
				+ (c.get(Calendar.MONTH) + 1 < 10 ? "0"
						+ (c.get(Calendar.MONTH) + 1)
						: (c.get(Calendar.MONTH) + 1)) + "/"
				+ (c.get(Calendar.DAY_OF_MONTH) < 10 ? "0"
						+ c.get(Calendar.DAY_OF_MONTH) : c.get(Calendar.DAY_OF_MONTH));
	    Constans.NIGHTCHECKINDATEY = ""+c.get(Calendar.YEAR);
	    Constans.NIGHTCHECKINDATEM = ""+(c.get(Calendar.MONTH) + 1 < 10 ? "0"
				+ (c.get(Calendar.MONTH) + 1)
				: (c.get(Calendar.MONTH) + 1));
	    Constans.NIGHTCHECKINDATED = ""+(c.get(Calendar.DAY_OF_MONTH) < 10 ? "0"
				+ c.get(Calendar.DAY_OF_MONTH) : c.get(Calendar.DAY_OF_MONTH));
	    Constans.NIGHTCHECKINDATEE = ""+GreenTreeTools.normalWeek(c
				.get(Calendar.DAY_OF_WEEK));
	    
	    
	    
	    Constans.NIGHTCHECKOUTDATE = c.get(Calendar.YEAR) + "/"
				+ (c.get(Calendar.MONTH) + 1 < 10 ? "0"
						+ (c.get(Calendar.MONTH) + 1)
						: (c.get(Calendar.MONTH) + 1)) + "/"
				+ (c.get(Calendar.DAY_OF_MONTH) < 10 ? "0"
						+ c.get(Calendar.DAY_OF_MONTH) : c.get(Calendar.DAY_OF_MONTH));
	    Constans.NIGHTCHECKOUTDATEY = ""+c.get(Calendar.YEAR);
	    Constans.NIGHTCHECKOUTDATEM = ""+(c.get(Calendar.MONTH) + 1 < 10 ? "0"
				+ (c.get(Calendar.MONTH) + 1)
				: (c.get(Calendar.MONTH) + 1));
	    Constans.NIGHTCHECKOUTDATED = ""+(c.get(Calendar.DAY_OF_MONTH) < 10 ? "0"
				+ c.get(Calendar.DAY_OF_MONTH) : c.get(Calendar.DAY_OF_MONTH));
	    Constans.NIGHTCHECKOUTDATEE = ""+GreenTreeTools.normalWeek(c
				.get(Calendar.DAY_OF_WEEK));
		// Advancing by one day rolls the month and year as needed, so the check-out fields below
		// describe tomorrow.
		c.add(Calendar.DAY_OF_MONTH, 1);
		checkoutday.setText(""
				+ (c.get(Calendar.DAY_OF_MONTH) + 1 < 10 ? "0"
						+ (c.get(Calendar.DAY_OF_MONTH) + 1)
						: (c.get(Calendar.DAY_OF_MONTH) + 1)));
		checkoutmonth.setText(c.get(Calendar.MONTH) + 1 + "月");
		checkoutweek.setText(GreenTreeTools.normalWeek(c
				.get(Calendar.DAY_OF_WEEK)));
		Constans.CHECKOUTTIMEYEAR = ""+c.get(Calendar.YEAR);
		Constans.CHECKOUTTIMEMONTH = ""+(c.get(Calendar.MONTH) + 1 < 10 ? "0"
				+ (c.get(Calendar.MONTH) + 1)
				: (c.get(Calendar.MONTH) + 1));
		Constans.CHECKOUTTIMEDAY = ""+(c.get(Calendar.DAY_OF_MONTH) < 10 ? "0"
				+ c.get(Calendar.DAY_OF_MONTH) : c.get(Calendar.DAY_OF_MONTH));
		Constans.CHECKOUTTIMEWEEK = ""+GreenTreeTools.normalWeek(c
				.get(Calendar.DAY_OF_WEEK));
		// Check-out is kept as a MM月dd日 string, unlike the yyyy/MM/dd check-in; isStorm compares
		// these strings exactly as stored.
		Constans.CHECKOUTTIME = (c.get(Calendar.MONTH) + 1 < 10 ? "0"
				+ (c.get(Calendar.MONTH) + 1)
				: (c.get(Calendar.MONTH) + 1))
				+ "月"
				+ (c.get(Calendar.DAY_OF_MONTH) < 10 ? "0"
						+ c.get(Calendar.DAY_OF_MONTH) : c.get(Calendar.DAY_OF_MONTH))
						+ "日";
		bookdays.setText("住<font color=#ff8f36><b>1</b></font>晚");
		// Default stay length sent with searches and saved in history.
		Constans.CHECKOUTDAYS_ITEM = "1";
	}

	@Override
	protected void initPageViewListener() {
		backimg.setOnClickListener(this);
		city.setOnClickListener(this);
		hoteltime.setOnClickListener(this);
		keyword.setOnClickListener(this);
		hotelsurebtn.setOnClickListener(this);
		myloaction.setOnClickListener(this);
		ischosenight.setOnClickListener(this);
	}

	@SuppressLint("NewApi")
	@Override
	protected void loadLayout() {
		setContentView(R.layout.hotelselectlay);
	}

	@Override
	protected int initPageLayoutID() {
		return 0;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.backimg:
			finish();
			break;
		case R.id.city:
			intent.setClass(this, CityListActivity.class);
			intent.putExtra("where", "HOTELBOOKING");
			 if(isoversea){
				 intent.putExtra("isoversea", true);
			 }
			startActivityForResult(intent, 100);
			break;
		case R.id.myloaction:
			 //定位权限1修改,需要定位的页面
			if (Build.VERSION.SDK_INT >= 23) {
				String[] perms = {Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.ACCESS_COARSE_LOCATION};
				if(EasyPermissions.hasPermissions(HotelSelectedActivity.this,perms)){
			    	islocation = "1";
			    	// ISCITY "false" marks the city as location-derived, which onStart and process
			    	// read.
			    	CityState.setISCITY(HotelSelectedActivity.this, "false");
					getCurrentLocation();
				}else{
					EasyPermissions.requestPermissions(HotelSelectedActivity.this,"格林APP需要获取位置权限",108,perms);
				}
			} else {
				islocation = "1";
		    	CityState.setISCITY(HotelSelectedActivity.this, "false");
				getCurrentLocation();
			}
			break;
		case R.id.keyword:
			// Keywords are tied to a city id, so they can't be picked while the city label holds a
			// located address.
			if(ischosedetailloaction){
				showSimpleAlertDialog("请选择城市");
				return;
			}
			intent.setClass(this, KeywordActivity.class);
			intent.putExtra("cityId", CityState.getCityId(this));
			startActivityForResult(intent, 100);
			break;
		case R.id.hotelsurebtn:
			// Analytics event recorded before the search runs.
			MobclickAgent.onEvent(this,"KM030");
			//堆数据
			toalertpop();
			break;
		case R.id.ischosenight:
			// Checking shows the same day for check-in and check-out with one night; unchecking
			// restores the normal date labels from Constans.
			if(ischosenight.isChecked()){
				ischoseninght = true;
				Constans.NIGHTCHECKOUTDAYS_ITEM = "1";
				checkinday.setText(Constans.NIGHTCHECKINDATED);
				checkinmonth.setText(""+Constans.NIGHTCHECKINDATEM+"月");
				checkinweek.setText(Constans.NIGHTCHECKINDATEE);
				checkoutday.setText(Constans.NIGHTCHECKINDATED);
				checkoutmonth.setText(""+Constans.NIGHTCHECKINDATEM+"月");
				checkoutweek.setText(Constans.NIGHTCHECKINDATEE);
				bookdays.setText(Html.fromHtml("住<font color=#ff8f36><b>"+Constans.NIGHTCHECKOUTDAYS_ITEM+"</b></font>晚"));
			}else{
				ischoseninght = false;
				setCheckInTime();
			}
			break;
		case R.id.hoteltime:
			// The date picker follows the night flag; its result code is handled in
			// onActivityResult.
			if(ischoseninght){
				intent.setClass(this, NightCheckDateActivity.class);
				startActivityForResult(intent, 1113);
			}else{
				intent.setClass(this, CheckDateActivity.class);
				startActivityForResult(intent, 100);
			}
		break;
		default:
			break;
		}
	}
	private boolean noCurCity;
	/**
	 * Night-mode search: saves the city and history the same way as nomalbook, then opens the list
	 * with ischoseninght true and isfisrtgethotel always set.
	 */
	private void toalertpop() {
		//存入本地数据
		if(ischoseninght){
			Intent intent = new Intent();
			// The recent-city table is written only when a city id is stored, since doSQLite
			// parses that id as an integer.
			if (CityState.getCityId(this) != null && !"".equals(CityState.getCityId(this))) {
				doSQLite();
			}
			
			// History is added only when the query is new and the city isn't a located address.
			if(isStorm()){
				if(!ischosedetailloaction){
					stormData();
				}
			}
			intent.setClass(this,GreentreeHotelListActivity.class);
			// In location mode no cityId extra is sent and the map keyword is cleared.
			if(ischosedetailloaction){
				Constans.CHOOSEBAIDUKEYWORD = "";
			}else{
				intent.putExtra("cityId", CityState.getCityId(this));
			}
			intent.putExtra("isfisrtgethotel", "true");
			intent.putExtra("ischosedetailloaction", ischosedetailloaction);
			intent.putExtra("ischoseninght", true);
			startActivity(intent);
		}else{
			nomalbook();
		}
	}
	
	/**
	 * Normal search: in location mode the list gets isnearby and no city id; otherwise it gets the
	 * city id and the first-load flag.
	 */
	private void nomalbook() {
		Intent intent = new Intent();
		if (CityState.getCityId(this) != null && !"".equals(CityState.getCityId(this))) {
			doSQLite();
		}
		
		if(isStorm()){
			if(!ischosedetailloaction){
				stormData();
			}
		}
		
		intent.setClass(this,GreentreeHotelListActivity.class);
		if(ischosedetailloaction){
			intent.putExtra("isnearby", true);
			Constans.CHOOSEBAIDUKEYWORD = "";
		}else{
			intent.putExtra("cityId", CityState.getCityId(this));
			intent.putExtra("isfisrtgethotel", "true");
		}
		
		intent.putExtra("ischosedetailloaction", ischosedetailloaction);
		startActivity(intent);
	}
	/**
	 * Returns false when any history entry has the same city name, check-in, check-out and keyword
	 * strings. Fields are joined with no separator, so only the whole concatenation has to match.
	 */
	private boolean isStorm(){
		if(items != null && items.length > 0){
			for(int i = 0 ; i < items.length;i++){
				if((CityState.getCityName(HotelSelectedActivity.this)+Constans.CHECKINTIME+Constans.CHECKOUTTIME
						+Constans.CHOOSEKEYWORD).equals(items[i].getCityName()+items[i].getCheckintime()+
								items[i].getCheckouttime()+items[i].getKeyWord())){
					return false;
				}
			}
		}
		return true;
	}
	
	/**
	 * Puts the current query first, so the list runs newest to oldest. Example: [A,B,C] becomes
	 * [N,A,B,C], and [A,B,C,D] becomes [N,A,B,C] with D dropped. With no history a one-entry list
	 * is stored; a list longer than four is left unchanged.
	 */
	private void stormData() {
		if(items != null && items.length > 0){
			if(items.length < 4){
				SelectBean bean = new SelectBean();
				SelectBean.Items[] items1 = new SelectBean.Items[items.length+1];
				items1[0] = new SelectBean.Items(CityState.getCityId(HotelSelectedActivity.this),
						CityState.getCityName(HotelSelectedActivity.this)
						,Constans.CHECKINTIMEYEAR ,
						Constans.CHECKINTIMEMONTH ,
						Constans.CHECKINTIMEDAY,Constans.CHECKINTIMEWEEK,Constans.CHECKINTIME,
						Constans.CHECKOUTTIMEYEAR,Constans.CHECKOUTTIMEMONTH,Constans.CHECKOUTTIMEDAY,
						Constans.CHECKOUTTIMEWEEK,Constans.CHECKOUTTIME,Constans.CHOOSEKEYID,Constans.CHOOSEKEYWORD
						,Constans.KEYWORDS_LATITUDE,Constans.KEYWORDS_LONGITUDE,Constans.CHOOSEBAIDUKEYWORD,Constans.CHECKOUTDAYS_ITEM);
				for(int i = 0 ; i < items.length;i++){
					items1[i+1] = items[i];
				}
				bean.setItems(items1);
				Gson gson = new Gson();
				SelectHistoryData.stormData(HotelSelectedActivity.this,gson.toJson(bean));
			}else if(items.length == 4){
				SelectBean bean = new SelectBean();
				SelectBean.Items[] items1 = new SelectBean.Items[items.length];
				items1[0] = new SelectBean.Items(CityState.getCityId(HotelSelectedActivity.this),
						CityState.getCityName(HotelSelectedActivity.this)
						,Constans.CHECKINTIMEYEAR ,
						Constans.CHECKINTIMEMONTH ,
						Constans.CHECKINTIMEDAY,Constans.CHECKINTIMEWEEK,Constans.CHECKINTIME,
						Constans.CHECKOUTTIMEYEAR,Constans.CHECKOUTTIMEMONTH,Constans.CHECKOUTTIMEDAY,
						Constans.CHECKOUTTIMEWEEK,Constans.CHECKOUTTIME,Constans.CHOOSEKEYID,Constans.CHOOSEKEYWORD
						,Constans.KEYWORDS_LATITUDE,Constans.KEYWORDS_LONGITUDE,Constans.CHOOSEBAIDUKEYWORD,Constans.CHECKOUTDAYS_ITEM);
				for(int i = 0 ; i < items.length-1;i++){
					items1[i+1] = items[i];
				}
				bean.setItems(items1);
				Gson gson = new Gson();
				SelectHistoryData.stormData(HotelSelectedActivity.this,gson.toJson(bean));
			}
		}else{
			SelectBean bean = new SelectBean();
			SelectBean.Items[] items1 = new SelectBean.Items[1];
			items1[0] = new SelectBean.Items(CityState.getCityId(HotelSelectedActivity.this),
			CityState.getCityName(HotelSelectedActivity.this)
			,Constans.CHECKINTIMEYEAR ,
			Constans.CHECKINTIMEMONTH ,
			Constans.CHECKINTIMEDAY,Constans.CHECKINTIMEWEEK,Constans.CHECKINTIME,
			Constans.CHECKOUTTIMEYEAR,Constans.CHECKOUTTIMEMONTH,Constans.CHECKOUTTIMEDAY,
			Constans.CHECKOUTTIMEWEEK,Constans.CHECKOUTTIME,Constans.CHOOSEKEYID,Constans.CHOOSEKEYWORD
			,Constans.KEYWORDS_LATITUDE,Constans.KEYWORDS_LONGITUDE,Constans.CHOOSEBAIDUKEYWORD,Constans.CHECKOUTDAYS_ITEM);
			bean.setItems(items1);
			Gson gson = new Gson();
			SelectHistoryData.stormData(HotelSelectedActivity.this,gson.toJson(bean));
		}
	}
	// 开始定位，定位成功后进行反地理编码
		private void getCurrentLocation() {
			
			mLocationClient.start();
			mLocationClient.registerLocationListener(new BDLocationListener() {
				@Override
				public void onReceiveLocation(BDLocation location) {
					if(location !=null){
						if (location.getLocType() == BDLocation.TypeGpsLocation) { 
							longitude = location.getLongitude();
							latitude = location.getLatitude();
							// 通过GPS卫星定位，定位级别：国家、省、市、县、区、街道、门牌号
							Constans.KEYWORDS_LATITUDE = ""+latitude;
							Constans.KEYWORDS_LONGITUDE = ""+longitude;
							// The fix time is split on whitespace and its first token kept;
							// getcityidsuccess compares it with the stored CityState day value.
							String[] gpstime = location.getTime().split("\\s+");
							locationTime = gpstime[0];
							LatLng myCenter = new LatLng(latitude , longitude);
						    // The reverse-geocode answer arrives asynchronously in
						    // onGetReverseGeoCodeResult.
						    mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(myCenter));
						} else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
							longitude = location.getLongitude();
							latitude = location.getLatitude();
							Constans.KEYWORDS_LATITUDE = ""+latitude;
							Constans.KEYWORDS_LONGITUDE = ""+longitude;
							String[] gpstime = location.getTime().split("\\s+");
							locationTime = gpstime[0];
							//进行解析数据
							LatLng myCenter = new LatLng(latitude , longitude);
						    mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(myCenter));
						}
					}
				}
			});

		}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if ((requestCode == 100) && (resultCode == 1000)) {
			setCheckInTime();
		}
		if ((requestCode == 1113) && (resultCode == 1112)) {
			setnightcheckInTime();
		}
		if ((requestCode == 100) && (resultCode == 1003)) {
			// A city result resets the keyword; if the label held a located address, the city is
			// reread from CityState and the keyword coordinates are cleared.
			setCityName(data.getStringExtra("cityid"),
					data.getStringExtra("cityname"));
			//行政选择城市
			if(ischosedetailloaction){
				cityname.setText(CityState.getCityName(this));
				cityId = CityState.getCityId(this);
				Constans.KEYWORDS_LATITUDE = "";
				Constans.KEYWORDS_LONGITUDE = "";
			}
			//如果重新选择了城市那么 ISCITY变为 true  不再判断地址
			CityState.setISCITY(HotelSelectedActivity.this,"true");
			ischosedetailloaction = false;
		}
		if ((requestCode == 100) && (resultCode == 1001)) {
			setChooseKeyword(data.getStringExtra("choosekeyword"));
		}
	}

	private void setnightcheckInTime() {
		checkinday.setText(Constans.NIGHTCHECKINDATED);
		checkinmonth.setText(""+Constans.NIGHTCHECKINDATEM+"月");
		checkinweek.setText(Constans.NIGHTCHECKINDATEE);
		
		checkoutday.setText(Constans.NIGHTCHECKOUTDATED);
		checkoutmonth.setText(""+Constans.NIGHTCHECKOUTDATEM+"月");
		checkoutweek.setText(Constans.NIGHTCHECKOUTDATEE);
		bookdays.setText(Html.fromHtml("住<font color=#ff8f36><b>"+Constans.NIGHTCHECKOUTDAYS_ITEM+"</b></font>晚"));
	}

	/**
	 * "全部" clears the map keyword, as does a key id containing either listed marker; choosing any
	 * keyword also leaves location mode and clears the keyword coordinates.
	 */
	private void setChooseKeyword(String stringExtra) {
		if("全部".equals(stringExtra)){
			Constans.CHOOSEBAIDUKEYWORD = "";
		}
		keywordtxt.setText(stringExtra);
		keywordtxt.setTextColor(-14173591);
		if((Constans.CHOOSEKEYID.contains("yekxz"))||(Constans.CHOOSEKEYID.contains("yeksq"))){
			Constans.CHOOSEBAIDUKEYWORD = "";	
		}
		ischosedetailloaction = false;
		Constans.KEYWORDS_LATITUDE = "";
		Constans.KEYWORDS_LONGITUDE = "";
	}
	/**
	 * "全部" leaves the current label untouched.
	 */
	private void setMyChooseKeyword(String stringExtra) {
		if(!"全部".equals(stringExtra)){
			keywordtxt.setText(stringExtra);
			keywordtxt.setTextColor(-14173591);
		}
	}
	/**
	 * Choosing a new city drops the earlier keyword, its id and its coordinates, and shows the
	 * hint again.
	 */
	private void setCityName(String cityid, String cityName) {
		cityname.setText(cityName);
		cityId = cityid;
		Constans.CHOOSEKEYWORD = "全部";
		Constans.CHOOSEKEYID = "";
		Constans.KEYWORDS_LATITUDE = "";
		Constans.KEYWORDS_LONGITUDE = "";
		keywordtxt.setText("行政区/商圈/门店");
		keywordtxt.setTextColor(getResources().getColor(R.color.hintcol));
	}
	private void setMyCityName(String cityid, String cityName) {
		cityname.setText(cityName);
		cityId = cityid;
	}
	
	/**
	 * Rebuilds the normal date labels and the night count from the shared Constans fields.
	 */
	private void setCheckInTime() {
		checkinday.setText(Constans.CHECKINTIMEDAY);
		checkinmonth.setText(""+Constans.CHECKINTIMEMONTH+"月");
		checkinweek.setText(Constans.CHECKINTIMEWEEK);
		checkoutday.setText(Constans.CHECKOUTTIMEDAY);
		checkoutmonth.setText(""+Constans.CHECKOUTTIMEMONTH+"月");
		checkoutweek.setText(Constans.CHECKOUTTIMEWEEK);
		bookdays.setText(Html.fromHtml("住<font color=#ff8f36><b>"+Constans.CHECKOUTDAYS_ITEM+"</b></font>晚"));

	}
	@Override
	public void onGetGeoCodeResult(GeoCodeResult arg0) {
		
	}
	
	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		// For a lookup started here, a missing or failed result shows 定位失败 and stops.
		if ("1".equals(islocation)) {
			if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
				cityname.setText("定位失败");
				return;
			}
		}
	    if (result != null&&result.getAddressDetail()!=null) {
	    	// The label text joins city, district, street and street number with no separators.
	    	address = result.getAddressDetail().city+result.getAddressDetail().district+result.getAddressDetail().street+result.getAddressDetail().streetNumber;
        }
	    if("1".equals(islocation)){
	    	cityname.setText(address);
	    	ischosedetailloaction = true;
	    }
	    
	    // Any earlier keyword belongs to the old area, so it is cleared along with its label.
	    Constans.CHOOSEKEYID = "";
	    Constans.CHOOSEKEYWORD = "";
	    keywordtxt.setText("行政区/商圈/门店");
		keywordtxt.setTextColor(getResources().getColor(R.color.hintcol));
	    // The geocoded city and district names are sent to the server to look up the matching city
	    // id.
	    citynethelper = new GetCityIdandCity(NetHeaderHelper.getInstance(), this);
		// 根据城市获取id
		String baicity = result.getAddressDetail().city;
		citynethelper.setCityname(baicity);
		citynethelper.setCountryname(result.getAddressDetail().district);
		requestNetData(citynethelper);
		// Stopping the client after the first geocode makes each lookup one-shot.
		if(mLocationClient.isStarted()){
			mLocationClient.stop();
		}
	}
	private CityOperate operate;
	/**
	 * Adds the current city to the recent-city table unless a row with the same name exists. With
	 * three or more rows, the row with the first element's id is deleted first. Example: rows
	 * [X,Y,Z] plus W removes X and adds W.
	 */
	private void doSQLite() {
		if (operate != null) {
			List<HistoryCity> citylistdb = operate.findAll();
			if (citylistdb != null && citylistdb.size() > 0) {
				int pos = 0;
				for (int i = 0; i < citylistdb.size(); i++) {
					pos = citylistdb.get(0).getId();
					noCurCity = noCurCityValue(citylistdb);
				}
				if (noCurCity) {
					HistoryCity city = new HistoryCity();
					// Integer.parseInt throws NumberFormatException if the stored city id isn't
					// numeric.
					city.setCityid(Integer.parseInt(CityState.getCityId(this)));
					city.setName(CityState.getCityName(this));
					if (operate.findAll().size() >= 3)
						operate.deleteCity(pos);
					operate.addCity(city);
				}
			} else {
				HistoryCity ciy = new HistoryCity();
				ciy.setCityid(Integer.parseInt(CityState.getCityId(this)));
				ciy.setName(CityState.getCityName(this));
				operate.addCity(ciy);
			}
		}
	}
	/**
	 * Returns true when no row matches the current city name; the match is by name, not id.
	 */
	public boolean noCurCityValue(List<HistoryCity> citylistdb){
		if (citylistdb != null && citylistdb.size() > 0) {
			for (int i = 0; i < citylistdb.size(); i++) {
				if (CityState.getCityName(this).equals(
						citylistdb.get(i).getName()))
					return false;
			}
		}
		return true;
	}
	@Override
	public void onStart() {
		super.onStart();
		//判断如果是城市就是选择的城市
		if(!ishowtoast){
			String ciyId = CityState.getCityId(this);
			String ciyName = CityState.getCityName(this);
			cityId = (ciyId != null) && !"".equals(ciyId) ? ciyId : "226";
			if ("true".equals(CityState.getISCITY(HotelSelectedActivity.this))) {
				cityname.setText((ciyName != null) && !"".equals(ciyName) ? ciyName
						: "上海");
			} else if ("false".equals(CityState.getISCITY(HotelSelectedActivity.this))) {
				cityname.setText(address);
			}
		} 
		keywordtxt.setText(((Constans.CHOOSEKEYWORD != null) && (!"".equals(Constans.CHOOSEKEYWORD))
				 && (!"全部".equals(Constans.CHOOSEKEYWORD)))
		         ? Constans.CHOOSEKEYWORD
		         : "行政区/商圈/门店");
		 if(Constans.CHOOSEKEYWORD != null &&(!"".equals(Constans.CHOOSEKEYWORD))&& 
				 (!"全部".equals(Constans.CHOOSEKEYWORD))){
			 keywordtxt.setTextColor(-14173591);
		 }else{
			 keywordtxt.setTextColor(getResources().getColor(R.color.hintcol));
		 }
		 if(ischoseninght){
			 setnightcheckInTime();
		 }else{
			 setCheckInTime();
		 }
	}
	@Override
	protected void onDestroy() {
		if (mLocationClient != null) {
			mLocationClient.stop();
		}
		if (mSearch != null) {
			mSearch.destroy();
		}
		super.onDestroy();
	}
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if(hasFocus){
			HasFocus = "1";
		}
	}
	/**
	 * On a valid reply in location mode, the located city becomes the stored city. Otherwise, if
	 * the names differ, the switch dialog shows once the window has focus. On the same stored day
	 * it also needs ISTOAST "0". Each shown dialog records the day.
	 */
	public void getcityidsuccess(CityIdBean citybean) {
		if(citybean.getResponseData() != null&& !"".equals(citybean.getResponseData())){
			String id = citybean.getResponseData().getCityid();
			String cityName = citybean.getResponseData().getCityname();
			if("1".equals(islocation)){
				CityState.setCityId(this, id);
				CityState.setCityName(this, cityName);
				ishowtoast = false;
			}else{
				if(!cityName.equals(CityState.getCityName(HotelSelectedActivity.this))){
					if(locationTime.equals(CityState.getYEARMONTHDAY(HotelSelectedActivity.this))){
						if("0".equals(CityState.getISTOAST(HotelSelectedActivity.this))&&"1".equals(HasFocus)){
							 GreenTreeTools.showExchangDialog(this,id,cityName,cityname);
							 CityState.setYEARMONTHDAY(HotelSelectedActivity.this, locationTime, "1");
						}
					}else{
						if(HotelSelectedActivity.this!=null&&!isFinishing()){
							if("1".equals(HasFocus)){
								 GreenTreeTools.showExchangDialog(this,id,cityName,cityname);
								 CityState.setYEARMONTHDAY(HotelSelectedActivity.this, locationTime, "1");
							}
						}
					}
				}
			}
		}else{
			// An empty reply restores the stored city name and marks the lookup as still pending.
			cityname.setText(CityState.getCityName(HotelSelectedActivity.this));
			ishowtoast = true;
		}
		
	}
	// 定位权限2修改,需要定位的页面 
		@Override
		public void onPermissionsGranted(int requestCode, List<String> perms) {
			// Permission granted: runs the same steps as the direct location tap.
			islocation = "1";
			CityState.setISCITY(HotelSelectedActivity.this, "false");
			getCurrentLocation();
		}

		@Override
		public void onPermissionsDenied(int requestCode, List<String> perms) {
			// Denial only shows a toast; the city stays as it was.
			Toast.makeText(this, "拒绝该权限会影响APP部分功能使用，请您前去设置中打开", Toast.LENGTH_SHORT).show();
		}
		@Override
		public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
			// Forwarding to EasyPermissions is what makes onPermissionsGranted and
			// onPermissionsDenied fire.
			EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
		}
}
