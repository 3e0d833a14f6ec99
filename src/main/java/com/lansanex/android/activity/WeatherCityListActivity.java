/*
 * Lets the user pick a city for weather, either domestic or overseas, and returns the pick to the
 * caller with result code 1003 and a "cityname" extra. On start, WeatherCityListHelper fetches the
 * city list. getCityListSuccess then flattens the response into lists of letter-section headers
 * and cities, and loads the active tab. The tab loader builds a header view of history, recent and
 * hot cities above an A–Z ListView. A touchable letter bar scrolls the list through indexof, and
 * the search box filters full names through MyAdapter. Returning from location settings starts a
 * location fix, then a reverse geocode, then a new list request carrying the located city name.
 */
package com.lansanex.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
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
import com.britenix.android.net.ConnectNetHelper;
import com.britenix.android.net.DataRequestTask;
import com.britenix.android.net.HeaderInterface;
import com.lansanex.android.R;
import com.lansanex.android.adapter.AZOrderAdapter;
import com.lansanex.android.adapter.CityGridViewHotAdapter;
import com.lansanex.android.adapter.CityListHGHAdapter;
import com.lansanex.android.bean.CityListBean;
import com.lansanex.android.bean.CityListBean.Items;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.LoginState;
import com.lansanex.android.common.Utils;
import com.lansanex.android.db.CityOperate;
import com.lansanex.android.db.HistoryCity;
import com.lansanex.android.nethelper.GreenTreeNetHelper;
import com.lansanex.android.nethelper.NetHeaderHelper;
import com.lansanex.android.view.MyGrideView;
import com.lansanex.android.view.MyListView;
import com.lansanex.android.view.MyProcessDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WeatherCityListActivity extends Activity implements OnGetGeoCoderResultListener, View.OnClickListener{
	private LinearLayout back_layout;
	private ListView order_listview;//提供给按字母顺序排好序的数据
	private ListView sea_listview;//国外城市
	private ImageView citybar;
	private MyGrideView history_checkin_listview;
	private MyListView gps_listview;
	private MyGrideView hostcity_listview;
	private TextView history_text;
	private TextView gps_text;
	private TextView host_text;
	private AutoCompleteTextView autoCompleteTextView;
	private RelativeLayout domesticcityray;
	private TextView domesticcitytxt;
	private RelativeLayout seacityray;
	private TextView seacitytxt;
	private RelativeLayout search_layout;
	
	/**
	 * Built by getCityListSuccess as section-header items (id "AZ", name set to the group title),
	 * each followed by that group's cities; abordarray follows the same layout.
	 */
	private ArrayList<Items> array;//国内城市
	private ArrayList<Items> abordarray;//国外城市
	/**
	 * Domestic items followed by overseas items; the search box uses it to map a chosen full name
	 * back to a city name.
	 */
	private ArrayList<Items> allarray;
	/**
	 * Full names appended on each successful load; nothing here clears it. MyAdapter's filter
	 * reads it directly.
	 */
	private ArrayList<String> key_search_lists = new ArrayList<String>();//用于自动补全搜索
	
	/**
	 * Maps a letter-bar slot (0–25) to its letter; the 26 slots match split = azHeight/26.
	 */
	String num[]={"A","B","C","D","E","F","G","H","I","J","K","L","M","N","O",
            "P","Q","R","S","T","U","V","W","X","Y","Z"};
	/** 城市列表bean */
	private CityListBean bean;
	
	private Bitmap azBitmap;
	/**
	 * Taken from the decoded bitmap's pixel height. For example, 520 gives split 20, and a touch
	 * at y=45 falls in slot 2, which is "C".
	 */
	private float azHeight;//A~Z索引条的高度
	private float split;//分割单位
	/**
	 * Position in the active list of the last letter found, or -1. It is shared between touch
	 * events, so ACTION_UP reuses the value set by the latest DOWN or MOVE.
	 */
	private int index;//存储当前A~Z的索引
	
	/**
	 * Header view of the current tab; both lists remove it before a loader inflates and adds a new
	 * one.
	 */
	private View view;
	
	/** gps定位数据 */
	GeoCoder mSearch = null;
	public double latitude;
	public double longitude;	
	private LocationClient mLocationClient;	
	/**
	 * Sent as the "cityName" request parameter. It stays empty until a reverse geocode fills it.
	 */
	public String cityName = "";
	
	private String choosecityname;
	
	private String isHotelBook = "";
	
	private String locationsstr;

	/**
	 * Measured once, after the first layout pass, and used by MyAdapter to size the no-result
	 * panel.
	 */
	private int titleheight;
	private boolean IsHaveCity;
	
	/**
	 * Set as a pair with abroad, so one of them is true. They pick which list the letter bar
	 * scrolls and which loader runs after a load.
	 */
	private boolean domestic = true;
	private boolean abroad = false;
	
	private boolean isoversea = false;
	
	/**
	 * Screen height in pixels from getPixels.
	 */
	private int height;
	
	protected ConnectNetHelper connectNetHelper = null;
	protected  MyProcessDialog mLoadingDialog = null;
	
	/**
	 * Case 1 parses locationsstr as a JSON array and returns the first object's "Key" and
	 * choosecityname under result 1003. Android's getString throws JSONException when "Key" is
	 * absent, so that case reaches the catch and only prints the trace.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
					if (locationsstr != null && !"".equals(locationsstr)) {
						if (locationsstr != null && locationsstr.length() > 0) {
							Log.e("weatherlocationsstr", locationsstr);
							try {
								JSONArray arraylist = new JSONArray(locationsstr);
								if (arraylist.length() > 0) {
									JSONObject object = arraylist.getJSONObject(0);
									if (object.getString("Key") != null) {
										String Key = object.getString("Key");
										Intent intent = new Intent();
										intent.putExtra("Key", Key);
										intent.putExtra("cityname", choosecityname);
										setResult(1003, intent);
										finish();
									} else {
										Toast.makeText(WeatherCityListActivity.this, "查询失败!", Toast.LENGTH_SHORT).show();
									}
								} else {
									Toast.makeText(WeatherCityListActivity.this, "查询失败!", Toast.LENGTH_SHORT).show();
								}
							} catch (JSONException e1) {
								e1.printStackTrace();
							}
						}
					} else {
						Toast.makeText(WeatherCityListActivity.this, "很抱歉，暂无法查询该城市天气", Toast.LENGTH_SHORT).show();
					}
					break;
				default:
					break;
			}
			super.handleMessage(msg);
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The map SDK is initialised before any layout is set and before process creates the
		// GeoCoder.
		SDKInitializer.initialize(getApplicationContext());
		// Window features must be requested before any content view is set, or the platform
		// throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.activity_hotelgpsmap);
		// loadLayout replaces this layout with citylist_true, so every later findViewById resolves
		// against that layout.
		loadLayout();
		initPageView();
		initPageViewListener();
		// Runs last because it writes to the views found by initPageView.
		process(savedInstanceState);
	}
	
	/**
	 * Keeps the helper and starts an async DataRequestTask with the helper's parameters, parser,
	 * URL and model object. A null helper does nothing.
	 */
	public void requestNetData(ConnectNetHelper	netHelper){
		if(netHelper != null){
			this.connectNetHelper = netHelper;
			DataRequestTask mRequestTask = new DataRequestTask(this, connectNetHelper);
			mRequestTask.execute(
					4,
					connectNetHelper.initParameter(), 
					connectNetHelper.initParser(), 
					connectNetHelper.initServerUrl(), 
					connectNetHelper.getModel());
		}
	}
	
	public void showLoadingDialog(){
		// A new dialog is created only when none is showing, so repeated calls while one is
		// visible are ignored.
		if(mLoadingDialog == null || !mLoadingDialog.isShowing()){
			mLoadingDialog = new MyProcessDialog(this);
			mLoadingDialog.setCancelable(false);
			mLoadingDialog.setCanceledOnTouchOutside(false);
			mLoadingDialog.show();;
		}
	}
	
	public void cancelPrcessDialog(){
		if(mLoadingDialog != null && mLoadingDialog.isShowing()){
			mLoadingDialog.cancel();
		}
	}
	
	/**
	 * Picks the starting tab from the "isoversea" extra, then sets up the geocoder, the history
	 * store and the letter-bar scale. It configures the location client (GPS on, "bd09ll"
	 * coordinates, 20 s timeout) without starting it. Finally it requests the city list with
	 * cityName still empty.
	 */
	protected void process(Bundle savedInstanceState){
		if(getIntent() != null){
			isoversea = getIntent().getBooleanExtra("isoversea", false);
			if (isoversea) {
				seacityray.setBackgroundResource(R.drawable.clicked_02);
				seacitytxt.setTextColor(getResources().getColor(R.color.green_new));
				domesticcityray.setBackgroundResource(R.color.nullbg);
				domesticcitytxt.setTextColor(getResources().getColor(R.color.leisuregray_new));
				order_listview.setVisibility(View.GONE);
				sea_listview.setVisibility(View.VISIBLE);
				domestic = false;
				abroad = true;
			}else{
				seacitytxt.setTextColor(getResources().getColor(R.color.leisuregray_new));
				domesticcityray.setBackgroundResource(R.drawable.clicked_02);
				domesticcitytxt.setTextColor(getResources().getColor(R.color.green_new));
				seacityray.setBackgroundResource(R.color.nullbg);
				seacitytxt.setTextColor(getResources().getColor(R.color.leisuregray_new));
				order_listview.setVisibility(View.VISIBLE);
				sea_listview.setVisibility(View.GONE);
				domestic = true;
				abroad = false;
			}
		}else{
			seacitytxt.setTextColor(getResources().getColor(R.color.leisuregray_new));
			domesticcityray.setBackgroundResource(R.drawable.clicked_02);
			domesticcitytxt.setTextColor(getResources().getColor(R.color.green_new));
			seacityray.setBackgroundResource(R.color.nullbg);
			seacitytxt.setTextColor(getResources().getColor(R.color.leisuregray_new));
			order_listview.setVisibility(View.VISIBLE);
			sea_listview.setVisibility(View.GONE);
			domestic = true;
			abroad = false;
		}
		
		mSearch = GeoCoder.newInstance();
		// Reverse-geocode results come back to onGetReverseGeoCodeResult on this activity.
		mSearch.setOnGetGeoCodeResultListener(this);
		
		// Must be set before toloaddmestic or toloadseacity runs; both read history through it
		// after the network reply.
		operate  = new CityOperate(WeatherCityListActivity.this);
		
		azBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.city_bar);
		azHeight = azBitmap.getHeight();
		split = azHeight/26;
		
		if(getIntent()!=null){
			isHotelBook = getIntent().getStringExtra("where");
		}
		
		mLocationClient = new LocationClient(WeatherCityListActivity.this);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setCoorType("bd09ll");
		option.setTimeOut(20*1000);
		mLocationClient.setLocOption(option);
		
		requestNetData(new WeatherCityListHelper(NetHeaderHelper.getInstance(), this));
	}
	
	protected void initPageView(){
		back_layout = (LinearLayout) findViewById(R.id.back_layout);
		order_listview = (ListView) findViewById(R.id.order_listview);
		sea_listview = (ListView) findViewById(R.id.sea_listview);
		citybar = (ImageView) findViewById(R.id.citybar);
		autoCompleteTextView = (AutoCompleteTextView) findViewById(R.id.searchcitiykey);
		
		domesticcityray = (RelativeLayout) findViewById(R.id.domesticcityray);
		domesticcitytxt = (TextView) findViewById(R.id.domesticcitytxt);
		seacityray = (RelativeLayout) findViewById(R.id.seacityray);
		seacitytxt = (TextView) findViewById(R.id.seacitytxt);
		
		search_layout = (RelativeLayout) findViewById(R.id.search_layout);
		autoCompleteTextView.setVerticalScrollBarEnabled(false);
		
		ViewTreeObserver vto2 = ((RelativeLayout) findViewById(R.id.search_layout)).getViewTreeObserver(); 
		// Before layout, the search bar's measured height is 0. The listener waits for the first
		// layout, removes itself so the measurement runs once, and stores the height.
		vto2.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() { 
		        @SuppressWarnings("deprecation")
				@Override 
		        public void onGlobalLayout() { 
		        	((RelativeLayout) findViewById(R.id.search_layout)).getViewTreeObserver().removeGlobalOnLayoutListener(this);
		        	titleheight = ((RelativeLayout) findViewById(R.id.search_layout)).getMeasuredHeight();
		        }
		});
		
		height = this.getPixels();
	}
	
	protected void initPageViewListener(){
		domesticcityray.setOnClickListener(this);
		seacityray.setOnClickListener(this);
		back_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				Utils.hideSoftKeyboard(WeatherCityListActivity.this, v);
			}
		});
		// Returns true for every event, even when the lists are empty, so the bar keeps receiving
		// MOVE and UP for the whole gesture.
		citybar.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (domestic) {
					if (array != null && array.size() > 0) {
						switch (event.getAction()) {
							case MotionEvent.ACTION_DOWN:
								float y = event.getY();
								// The cast truncates toward zero, and the range check drops slots
								// at or beyond 26. A MOVE outside the bar leaves index unchanged.
								int a = (int)(y/split);
								if (0<=a && a<26) {
									String b = num[a];
									// Matches only items whose city name equals the letter
									// exactly, as section headers do when their group title is
									// that letter. Letters with no section give -1.
									index = indexof(array, b);
								}
								break;
							case MotionEvent.ACTION_UP:
								if (-1 != index) {
									// ListView position 0 is the header view, so list item i sits
									// at position i+1. For groups A{x,y} and B{z}, "B" has index 3
									// and scrolls to position 4.
									order_listview.setSelection(index+1);
								}
								break;
							case MotionEvent.ACTION_MOVE:
								float y1 = event.getY();
								int a1 = (int)(y1/split);
								String b1 = null;
								if (0<=a1 && a1<26) {
									b1 = num[a1];
									index = indexof(array, b1);
									if (index != -1) {
										order_listview.setSelection(index+1);
									}
								}
								break;
							default:
								break;
						}
					}
				}else if(abroad){
					if(abordarray != null && abordarray.size() > 0){
						switch (event.getAction()) {
							case MotionEvent.ACTION_DOWN:
								float y = event.getY();
								int a = (int)(y/split);
								if (0<=a && a<26) {
									String b = num[a];
									// This lookup uses the overseas array, which this branch
									// scrolls.
									index = indexof(abordarray, b);
								}
								break;
							case MotionEvent.ACTION_UP:
								if (-1 != index) {
									sea_listview.setSelection(index+1);
								}
								break;
							case MotionEvent.ACTION_MOVE:
								float y1 = event.getY();
								int a1 = (int)(y1/split);
								String b1 = null;
								if (0<=a1 && a1<26) {
									b1 = num[a1];
									index = indexof(abordarray, b1);
									if (index != -1) {
										sea_listview.setSelection(index+1);
									}
								}
								break;
							default:
								break;
						}
					}
				}
				return true;
			}
		});
		order_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Position 0 is the header view and is skipped; every other position is shifted by
				// one to index array.
				if (arg2 > 0 && array.get(arg2-1).getCityName()!=null) {
					getlocations(array.get(arg2-1).getCityName());
				}
			}
		});
		
		sea_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				if (arg2 > 0 && abordarray.get(arg2-1).getCityName()!=null) {
					getlocations(abordarray.get(arg2-1).getCityName());
				}
			}
		});
		
		autoCompleteTextView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// The loop does not stop at the first match, so every item with this full name
				// calls getlocations. The "" no-result row matches only an item whose full name is
				// empty.
				String search_city_name = arg0.getItemAtPosition(arg2).toString();
				for(int i=0;i<allarray.size();i++){
					String fullcityname = allarray.get(i).getFullName();
					if (search_city_name.equals(fullcityname)) {
						String cityname = allarray.get(i).getCityName();
						getlocations(cityname);
					}
				}
			}
		});
	}

	protected int initPageLayoutID(){
		return R.layout.citylist_true;
	}

	/**
	 * @Title: loadLayout @Description: 加载页面布局 void @throws
	 */
	protected void loadLayout() {
		setContentView(R.layout.citylist_true);
	}
	
	/**
	 * This returns the first position in cities whose city name equals a exactly, or -1. It throws
	 * if cities is null, so callers check that first.
	 */
	public int indexof(ArrayList<Items> cities, String a){
		// An item whose city name is null makes equals throw here.
		for(int i=0;i<cities.size();i++){
			if (cities.get(i).getCityName().equals(a)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Only a successful reply (result "0") arrives here. Each response group becomes one header
	 * item carrying its title, followed by its cities. For example, groups A{x,y} and B{z} give
	 * [A, x, y, B, z].
	 */
	public void getCityListSuccess(CityListBean ben){
		if(ben!=null&&ben.getResponseData()!=null){
			// Kept for the tab loaders; onClick reloads a tab only once this is set.
			bean = ben;
			
			// With no foreign groups, abordarray keeps its earlier value, which is null on the
			// first load.
			if (ben.getResponseData().getCommonForeign()!=null&&ben.getResponseData().getCommonForeign().length>0) {
				abordarray = new ArrayList<Items>();
				for(int i=0; i<ben.getResponseData().getCommonForeign().length; i++){
					Items item = new Items();
					item.setId("AZ");
					item.setCityName(ben.getResponseData().getCommonForeign()[i].getTitle());
					item.setFullName(ben.getResponseData().getCommonForeign()[i].getTitle());
					abordarray.add(item);
					for (int j=0; j<ben.getResponseData().getCommonForeign()[i].getItems().length; j++){
						Items itm = new Items();
					    itm.setId(ben.getResponseData().getCommonForeign()[i].getItems()[j].getId()); 
						itm.setCityName(ben.getResponseData().getCommonForeign()[i].getItems()[j].getCityName());
						itm.setFullName(ben.getResponseData().getCommonForeign()[i].getItems()[j].getFullName());
						abordarray.add(itm);
					}
				 }
			}
			
			// All steps from here on, including the adapters and headers, run only when domestic
			// groups exist.
			if(ben.getResponseData().getCommon()!=null&&ben.getResponseData().getCommon().length>0){
				array = new ArrayList<Items>();
				for(int i=0; i<ben.getResponseData().getCommon().length; i++){
					Items item = new Items();
					item.setId("AZ");
					item.setCityName(ben.getResponseData().getCommon()[i].getTitle());
					item.setFullName(ben.getResponseData().getCommon()[i].getTitle());
					array.add(item);
				
					for (int j=0; j<ben.getResponseData().getCommon()[i].getItems().length; j++){
						Items itm = new Items();
					    itm.setId(ben.getResponseData().getCommon()[i].getItems()[j].getId());
						itm.setCityName(ben.getResponseData().getCommon()[i].getItems()[j].getCityName());
						itm.setFullName(ben.getResponseData().getCommon()[i].getItems()[j].getFullName());
						array.add(itm);
					}
				 }
				allarray = new ArrayList<Items>();
				allarray.addAll(array);
				if (abordarray != null) {
					allarray.addAll(abordarray);
				}
				// Header items carry their title as full name, so section titles also appear among
				// the suggestions.
				if(allarray!=null&&allarray.size()>0){
					for (int i=0;i<allarray.size();i++) {
						String name = allarray.get(i).getFullName();
						key_search_lists.add(name);
					}
				}
				MyAdapter adapter = new MyAdapter();
				autoCompleteTextView.setAdapter(adapter);
				// The old header is removed before the loader adds a fresh one, so the list does
				// not end up with two headers.
				sea_listview.removeHeaderView(view);
				order_listview.removeHeaderView(view);
				// Only the visible tab is built now; the other is built when its tab is clicked.
				if (domestic) {
					toloaddmestic();
				}else if(abroad){
					toloadseacity();
				}
			}
		}
	}
	
	private CityOperate operate;
	
	// 定位
	public void getCurrentLocation() {
		mLocationClient.start();
		mLocationClient
				.registerLocationListener(new BDLocationListener() {

					@Override
					public void onReceiveLocation(BDLocation location) {
						if (location != null) {
							Log.i("TAG", location.getLongitude() + "===========" + location.getLatitude());
							cancelPrcessDialog();
							longitude = location.getLongitude();
							latitude = location.getLatitude();
							LatLng ptCenter = new LatLng(latitude, longitude);
							// 反Geo搜索
							mSearch.reverseGeoCode(new ReverseGeoCodeOption()
									.location(ptCenter));
						}
					}
				});
	}

	/**
	 * 从定位设置返回后重新定位
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// resultCode is not checked, so coming back from settings by any route starts a new
		// location fix.
		if (requestCode == Constans.CITYLISTREQUESTCODE) {
			showLoadingDialog();
			getCurrentLocation();
		}
	}

	/**
	 * Left empty because only reverse geocoding is requested here.
	 */
	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {
		
	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		// On a failed or null result, nothing more happens; the loading dialog was already closed
		// when the fix arrived.
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			
			return;
		}else {
			// Removes every "市" from the city name, so "X市" becomes "X". The new request then
			// sends it as cityName.
			cityName = result.getAddressDetail().city.replace("市", "");
			// Re-shows the dialog created in onActivityResult. requestSuccess closes it when the
			// reply arrives.
			mLoadingDialog.show();
			requestNetData(new WeatherCityListHelper(NetHeaderHelper
					.getInstance(), this));
			// Stops location after the first successful geocode so no further fixes trigger more
			// requests.
			if (mLocationClient.isStarted()) {
				mLocationClient.stop();
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mSearch.destroy();
	}
	
	/**
	 * Switches tabs: restyles both tab buttons, flips domestic/abroad and swaps the visible list.
	 * The header is detached from both lists because the loader inflates a new one.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.domesticcityray:
				seacitytxt.setTextColor(getResources().getColor(R.color.leisuregray_new));
				domesticcityray.setBackgroundResource(R.drawable.clicked_02);
				domesticcitytxt.setTextColor(getResources().getColor(R.color.green_new));
				seacityray.setBackgroundResource(R.color.nullbg);
				seacitytxt.setTextColor(getResources().getColor(R.color.leisuregray_new));
				domestic = true;
				abroad = false;
				sea_listview.removeHeaderView(view);
				order_listview.removeHeaderView(view);
				order_listview.setVisibility(View.VISIBLE);
				sea_listview.setVisibility(View.GONE);
				// Before the first reply, bean is null and only the visibility changes;
				// getCityListSuccess loads the active tab later.
				if (bean != null) {
					toloaddmestic();
				}
				break;
				
			case R.id.seacityray:
				seacityray.setBackgroundResource(R.drawable.clicked_02);
				seacitytxt.setTextColor(getResources().getColor(R.color.green_new));
				domesticcityray.setBackgroundResource(R.color.nullbg);
				domesticcitytxt.setTextColor(getResources().getColor(R.color.leisuregray_new));
				domestic = false;
				abroad = true;
				sea_listview.removeHeaderView(view);
				order_listview.removeHeaderView(view);
				order_listview.setVisibility(View.GONE);
				sea_listview.setVisibility(View.VISIBLE);
				if (bean != null) {
					toloadseacity();
				}
				break;

			default:
				break;
		}
	}
	
	/**
	 * Inflates a new header each call and fills it from three sources: history cities from the
	 * local store, recent cities from the response and domestic hot cities. The header is added to
	 * the list before the A–Z adapter is set.
	 */
	protected void toloaddmestic(){
		view = LayoutInflater.from(this).inflate(R.layout.citylist_true_item, null);
		history_text = (TextView) view.findViewById(R.id.history_text);
		history_checkin_listview = (MyGrideView) view.findViewById(R.id.history_checkin_listview);
		gps_text = (TextView) view.findViewById(R.id.gps_text);
		gps_listview = (MyListView) view.findViewById(R.id.gps_listview);
		host_text = (TextView) view.findViewById(R.id.host_text);
		hostcity_listview = (MyGrideView) view.findViewById(R.id.hostcity_listview);
		
		List<HistoryCity> citys = operate.findAll();
		if (citys != null && citys.size() > 0) {
			HistoryAdapter adaa = new HistoryAdapter(WeatherCityListActivity.this, citys);
			history_checkin_listview.setVisibility(View.VISIBLE);
			history_checkin_listview.setAdapter(adaa);
			history_checkin_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
						long arg3) {
					// The grid has no header, so the click position indexes citys directly.
					if (citys.get(arg2).getName()!=null) {
						getlocations((citys.get(arg2).getName()));
					}
				}
			});
		}else {
			history_text.setVisibility(View.GONE);
			history_checkin_listview.setVisibility(View.GONE);
		}
		// When there are no recent cities, only the label is hidden.
		if (bean.getResponseData().getRecent()!=null&&bean.getResponseData().getRecent().length>0) {
			CityListHGHAdapter hghadapter = new CityListHGHAdapter(WeatherCityListActivity.this, bean, "gps");
			gps_listview.setAdapter(hghadapter);
			gps_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
						long arg3) {
					// The position is used directly as an index into getRecent(), so the adapter's
					// rows must follow that array's order.
					if (bean.getResponseData().getRecent()[arg2].getCityName()!=null) {
						getlocations(bean.getResponseData().getRecent()[arg2].getCityName());
					}
				}
			});
		}else {
			gps_text.setVisibility(View.GONE);
		}
		
		if (bean.getResponseData().getHot()!=null&&bean.getResponseData().getHot().length>0) {
			CityGridViewHotAdapter hghadapter = new CityGridViewHotAdapter(WeatherCityListActivity.this, bean, "hot");
			hostcity_listview.setAdapter(hghadapter);
			hostcity_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
						long arg3) {
					if (bean.getResponseData().getHot()[arg2].getCityName()!=null) {
						getlocations(bean.getResponseData().getHot()[arg2].getCityName());
					}
				}
			});
		}else {
			host_text.setVisibility(View.GONE);
		}
		
		order_listview.addHeaderView(view);
		AZOrderAdapter orderadapter = new AZOrderAdapter(WeatherCityListActivity.this, array);
		order_listview.setAdapter(orderadapter);
	}
	
	/**
	 * Same steps as toloaddmestic, but the hot grid uses getHotForeign() with the "hotforeign"
	 * key, and the list shows abordarray.
	 */
	protected void toloadseacity(){
		view = LayoutInflater.from(this).inflate(R.layout.citylist_true_item, null);
		history_text = (TextView) view.findViewById(R.id.history_text);
		history_checkin_listview = (MyGrideView) view.findViewById(R.id.history_checkin_listview);
		gps_text = (TextView) view.findViewById(R.id.gps_text);
		gps_listview = (MyListView) view.findViewById(R.id.gps_listview);
		host_text = (TextView) view.findViewById(R.id.host_text);
		hostcity_listview = (MyGrideView) view.findViewById(R.id.hostcity_listview);
		
		List<HistoryCity> citys = operate.findAll();
		if (citys != null && citys.size() > 0) {
			HistoryAdapter adaa = new HistoryAdapter(WeatherCityListActivity.this, citys);
			history_checkin_listview.setVisibility(View.VISIBLE);
			history_checkin_listview.setAdapter(adaa);
			history_checkin_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
						long arg3) {
					if (citys.get(arg2).getName()!=null) {
						getlocations((citys.get(arg2).getName()));
					}
				}
			});
		}else {
			history_text.setVisibility(View.GONE);
			history_checkin_listview.setVisibility(View.GONE);
		}
		if (bean.getResponseData().getRecent()!=null&&bean.getResponseData().getRecent().length>0) {
			CityListHGHAdapter hghadapter = new CityListHGHAdapter(WeatherCityListActivity.this, bean, "gps");
			gps_listview.setAdapter(hghadapter);
			gps_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
						long arg3) {
					if (bean.getResponseData().getRecent()[arg2].getCityName()!=null) {
						getlocations(bean.getResponseData().getRecent()[arg2].getCityName());
					}
				}
			});
		}else {
			gps_text.setVisibility(View.GONE);
		}
		
		if (bean.getResponseData().getHotForeign()!=null&&bean.getResponseData().getHotForeign().length>0) {
			CityGridViewHotAdapter hghadapter = new CityGridViewHotAdapter(WeatherCityListActivity.this, bean, "hotforeign");
			hostcity_listview.setAdapter(hghadapter);
			hostcity_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
						long arg3) {
					if (bean.getResponseData().getHotForeign()[arg2].getCityName()!=null) {
						getlocations(bean.getResponseData().getHotForeign()[arg2].getCityName());
					}
				}
			});
		}else {
			host_text.setVisibility(View.GONE);
		}
		
		sea_listview.addHeaderView(view);
		// With no overseas cities, no adapter is set here and the list shows only what it already
		// had.
		if (abordarray!=null&&abordarray.size()>0) {
			AZOrderAdapter orderadapter = new AZOrderAdapter(WeatherCityListActivity.this, abordarray);
			sea_listview.setAdapter(orderadapter);
		}
	}
	
	/**
	 * Returns the default display's height in physical pixels.
	 */
	private int getPixels(){
		DisplayMetrics dm = new DisplayMetrics();   
		getWindowManager().getDefaultDisplay().getMetrics(dm); 
		int height = dm.heightPixels;  
		float density = dm.density;
		int mheight = (int) (height/density);
		return height;
	}
	
	/**
	 * Every city pick in this screen ends here. It sets result 1003 with the name under "cityname"
	 * and closes the activity.
	 */
	private void getlocations(String cityname){
		choosecityname = cityname;
		Intent intent = new Intent();
		intent.putExtra("cityname", choosecityname);
		setResult(1003, intent);
		finish();
	}
	
	/**检测是否为英语*/
	public static boolean isEnglish(String charaString){
		return charaString.matches("^[a-zA-Z]*");
	}
	/******************************************请求接口***************************************/

	/**
	 * 城市列表请求helper
	 */
	public class WeatherCityListHelper extends GreenTreeNetHelper {
		private WeatherCityListActivity activity;
		private CityListBean bean;

		public WeatherCityListHelper(HeaderInterface headers, Activity activity) {
			super(headers, activity);
			// The cast throws ClassCastException if any other activity is passed in.
			this.activity = (WeatherCityListActivity) activity;
		}

		@Override
		public String initServerUrl() {
			return Constans.NEWURL + "City/GetCityListUltimate";
		}

		/**
		 * Called when requestNetData starts the task, so it sends whatever cityName holds at that
		 * moment.
		 */
		@Override
		public HashMap<String, String> initParameter() {
			HashMap<String, String> hashmap = new HashMap<String, String>();
			hashmap.put("cityName", activity.cityName);
			hashmap.put("userId", LoginState.getUserId(activity));
			return hashmap;
		}

		@Override
		public void requestSuccess(Object obj) {
			activity.cancelPrcessDialog();
			bean = (CityListBean) obj;
			if (bean != null) {
				if ("0".equals(bean.getResult())) {
					activity.getCityListSuccess(bean);
				} else {
					Utils.showDialog(activity, bean.getMessage());
				}
			}
		}

		@Override
		public Object initParser() {
			return null;
		}

		@Override
		public Object getModel() {
			// Supplies a new empty bean for each request as the model the task fills.
			bean = new CityListBean();
			return bean;
		}
	}
	
	/**
	 * Backs the search box with the matched full names in data. The shared keyword lets getView
	 * highlight the typed text, and an empty-string entry shows a "no result" panel.
	 */
	class MyAdapter extends BaseAdapter implements Filterable {

		ArrayList<String> data;
		String keyword;
		viewHolder holder;
		DataFilter filter;

		@Override
		public int getCount() {
			return (data != null && data.size() > 0) ? data.size() : 0;
		}

		@Override
		public Object getItem(int i) {
			return data.get(i);
		}

		@Override
		public long getItemId(int i) {
			return i;
		}

		@Override
		public View getView(int position, View view, ViewGroup viewGroup) {
			holder = new viewHolder();
			if (view == null) {
				view = getLayoutInflater().inflate(R.layout.city_list_item, null);
				holder.citynorelative = (LinearLayout) view.findViewById(R.id.citynorelative);
				holder.textView = (TextView) view.findViewById(R.id.cityname);
				holder.textbig = (TextView) view.findViewById(R.id.textbig);
				holder.textsmall = (TextView) view.findViewById(R.id.textsmall);
				view.setTag(holder);
			} else {
				holder = (viewHolder) view.getTag();
			}
			
			// The panel is hidden by default and shown only for the "" row. Its height is screen
			// height minus twice the title height minus 60; for example, 1920 − 2·120 − 60 = 1620.
			holder.citynorelative.setVisibility(View.GONE);
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.citynorelative.getLayoutParams();
			params.height = height-titleheight*2-60;
			holder.citynorelative.setLayoutParams(params);
			if ("".equals(data.get(position))) {
				holder.textsmall.setVisibility(View.INVISIBLE);
				holder.textbig.setText("很抱歉，暂无法查询该城市天气");
				holder.citynorelative.setVisibility(View.VISIBLE);
				IsHaveCity = false;
			}else{
				String name = data.get(position);
				// Only the first occurrence of the upper-cased keyword is wrapped in a colored
				// font tag. For example, "XABC" with "AB" gives index 1 and length 2, producing
				// "X<font color=#27ba69>AB</font>C". Html.fromHtml also reads any markup already
				// in the name.
				if (name != null && name.contains(keyword)) {
					int index = name.indexOf(keyword);
					int len = keyword.length();
					Spanned temp = Html.fromHtml(name.substring(0, index)
							+ "<font color=#27ba69>"
							+ name.substring(index, index + len) + "</font>"
							+ name.substring(index + len, name.length()));
					holder.textView.setText(temp);
				} else {
					holder.textView.setText(name);
				}
				IsHaveCity = true;
			}
			return view;
		}

		@Override
		public Filter getFilter() {
			// Created once and reused for every query.
			if (filter == null) {
				filter = new DataFilter();
			}
			return filter;
		}

		private class viewHolder {
			LinearLayout citynorelative;
			TextView textView;
			TextView textbig;
			TextView textsmall;
		}

		private class DataFilter extends Filter {

			@Override
			protected FilterResults performFiltering(CharSequence prefix) {
				FilterResults results = new FilterResults();
				List<String> queryData = new ArrayList<String>();
				for (int i = 0; i < key_search_lists.size(); i++) {
					// 从数据源中查询结果

					if (key_search_lists.get(i).contains(
							prefix.toString().toUpperCase()))

					{
						queryData.add(key_search_lists.get(i));
					}
				}
				// 没有结果
				if (queryData.size() == 0) {
					// One "" entry is added when nothing matches, so a single row appears to show
					// the no-result panel.
					queryData.add("");
				}

				// 对结果进行赋值
				results.values = queryData;
				results.count = queryData.size();

				keyword = prefix.toString().toUpperCase();
				return results;
			}

			@Override
			protected void publishResults(CharSequence constraint,
					FilterResults results) {
				// Runs on the UI thread. It clears data and copies the results in, calling
				// notifyDataSetChanged once per item added.
				List<String> queryData = (List<String>) results.values;
				if (data == null) {
					data = new ArrayList<String>();
				}

				if (data.size() > 0) {
					data.clear();
				}

				if (queryData != null && queryData.size() > 0) {
					for (String string : queryData) {
						data.add(string);
						notifyDataSetChanged();
					}
				}
			}

		};
	}
}
