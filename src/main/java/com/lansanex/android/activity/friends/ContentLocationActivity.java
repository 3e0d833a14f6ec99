/*
 * Lets the user pick a location to send back to the screen that started it: a nearby hotel, a
 * nearby place, or the result of a keyword search. process starts the location client, and each
 * GPS or network fix saves the coordinates and posts a hotel search limited to 5 km. Every
 * non-null fix is also reverse-geocoded; that callback fills the nearby-place list and sets
 * cityname, which later limits suggestion searches. Typing two or more characters starts a keyword
 * hotel search through SearchHotelHelper and a place-suggestion search at the same time. Tapping a
 * row in any of the four lists puts "type" ("1" for hotel, "0" for place) and its details on the
 * launching intent, sets RESULT_OK and finishes.
 */
package com.lansanex.android.activity.friends;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.google.gson.Gson;
import com.umeng.socialize.utils.DeviceConfig;
import com.britenix.android.net.HeaderInterface;
import com.lansanex.android.R;
import com.lansanex.android.activity.GreenTreeBaseActivity;
import com.lansanex.android.activity.friends.adapter.FriendLoctionAdressAdapter;
import com.lansanex.android.activity.friends.adapter.FriendLoctionHotelAdapter;
import com.lansanex.android.activity.friends.adapter.FriendPoiAdressAdapter;
import com.lansanex.android.activity.friends.adapter.SearchHotelAdapter;
import com.lansanex.android.bean.HomeSearchBean;
import com.lansanex.android.bean.SearchHotelBean;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.GreenTreeCommonHelper;
import com.lansanex.android.common.LoginState;
import com.lansanex.android.nethelper.GreenTreeNetHelper;
import com.lansanex.android.nethelper.NetHeaderHelper;
import com.lansanex.android.tools.MyTool;
import com.lansanex.android.view.MyListView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The activity is its own click, geocoder and suggestion listener, so the results of mSearch and
 * mSuggestionSearch arrive in the callback methods at the end of this class.
 */
public class ContentLocationActivity extends GreenTreeBaseActivity implements View.OnClickListener, OnGetGeoCoderResultListener, OnGetSuggestionResultListener {
	private MyListView locationhotellist, locationadresslist;
	private LinearLayout mLeftBtn;
	private TextView locationtext1, locationtext2;
	private RelativeLayout nodata_layout;
	private EditText searchkey;
	private SearchHotelAdapter hoteladapter;
	private TextView searchhoteltitle, searchlocation;
	private MyListView searchhotellist, searchpoiadresslist;
	
	private String searchword;
	private String cityname;
	private String[] keyValues = {};
	/**
	 * Holds the hotels from the latest keyword search, at most three; row i of searchhotellist
	 * reads item i.
	 */
	private List<HomeSearchBean.HotelSearchList> listhotel = new ArrayList<HomeSearchBean.HotelSearchList>();
	
	private LocationClient mLocationClient;
	/**
	 * Stored as strings because they are sent unchanged as the strLng and strLat form fields.
	 */
	public String longitude, latitude;//经纬度信息
	GeoCoder mSearch = null;
	/**
	 * Places from the latest reverse geocode; a tapped row in locationadresslist is looked up here
	 * by position.
	 */
	List<PoiInfo> arrylist;
	private FriendLoctionAdressAdapter friendLoctionAdressAdapter;
	private FriendLoctionHotelAdapter friendLoctionHotelAdapter;
	private FriendPoiAdressAdapter friendpoiAdressAdapter;
	private ArrayList<String> adresslist = new ArrayList<String>();
	/**
	 * hotelnamelist and hotelcodelist are parallel: position i holds the name and the id of the
	 * same nearby hotel, so a row index can find both.
	 */
	private ArrayList<String> hotelnamelist = new ArrayList<String>();
	private ArrayList<String> hotelcodelist = new ArrayList<String>();
	private String hotelCode,checkintime,hotelName;
	/**
	 * Place suggestions from the latest suggestion search; row i of searchpoiadresslist maps to
	 * item i, and its key and pt are returned when tapped.
	 */
	List<SuggestionResult.SuggestionInfo>  adresspoilist = new ArrayList<SuggestionResult.SuggestionInfo>();
	SuggestionSearch mSuggestionSearch;
	private ArrayList<String> adresspoinamelist = new ArrayList<String>();
	@Override
	protected void loadLayout() {
		setContentView(R.layout.contentlocationlayout);
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		// The geocoder and location client are created here; the suggestion search object is
		// created next, and the text watcher needs it once the user types.
		getCurrentLocation();
		mSuggestionSearch = SuggestionSearch.newInstance();
		mSuggestionSearch.setOnGetSuggestionResultListener(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Releases the location client and both search objects; each null check covers an object
		// that was never created.
		if (mLocationClient != null) {
			mLocationClient.stop();
		}
		if (mSearch != null) {
			mSearch.destroy();
		}
		if (mSuggestionSearch != null) {
			mSuggestionSearch.destroy();
		}
		super.onDestroy();
	}
	
	@Override
	protected void initPageView() {
		mLeftBtn = (LinearLayout)findViewById(R.id.leftBtn);
		locationhotellist = (MyListView) findViewById(R.id.locationhotellist);
		locationadresslist = (MyListView) findViewById(R.id.locationadresslist);
		locationtext1 = (TextView) findViewById(R.id.locationtext1);
		locationtext2 = (TextView) findViewById(R.id.locationtext2);
		nodata_layout = (RelativeLayout) findViewById(R.id.nodata_layout);
		searchkey = (EditText) findViewById(R.id.hotelsearch);
		searchhoteltitle = (TextView) findViewById(R.id.searchhoteltitle);
		searchlocation = (TextView) findViewById(R.id.searchlocation);
		searchhotellist = (MyListView) findViewById(R.id.searchhotellist);
		searchpoiadresslist = (MyListView) findViewById(R.id.searchpoiadresslist);
		
		// beforeTextChanged saves the old length and afterTextChanged compares it with the new
		// one, so searches run only when the length really changes.
		searchkey.addTextChangedListener(new TextWatcher() {
			int l = 0;
			int location = 0;
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
				l = arg0.length();
				location = searchkey.getSelectionStart();
			}

			@Override
			public void afterTextChanged(Editable arg0) {
				// Example: typing "b" after "a" gives l = 1 and a new length of 2, so both
				// searches run. Replacing one selected character with another keeps the length the
				// same, so nothing is sent.
				if (l != arg0.toString().length()) {
					// A single character starts no search and leaves earlier results on screen;
					// only an empty field clears them (below).
					if (arg0.toString().length() > 1) {
						searchword = searchkey.getText().toString();
						requestNetData(new SearchHotelHelper(
								NetHeaderHelper.getInstance(),
								ContentLocationActivity.this));
						// cityname stays null until the first reverse geocode succeeds, so early
						// suggestions are not limited to a city.
						mSuggestionSearch
						  .requestSuggestion((new SuggestionSearchOption())
						    .keyword(searchword).city(cityname));
					}
				}
				// Clearing the text hides every search block and empties the suggestion lists;
				// listhotel keeps its items until the next keyword result.
				if (arg0.toString().length() == 0) {
					searchhoteltitle.setVisibility(View.GONE);
					searchhotellist.setVisibility(View.GONE);
					nodata_layout.setVisibility(View.GONE);
					searchlocation.setVisibility(View.GONE);
					searchpoiadresslist.setVisibility(View.GONE);
					if (adresspoilist.size()>0) {
						adresspoilist.clear();
					}
					if (adresspoinamelist.size()>0) {
						adresspoinamelist.clear();
					}	
				}
			}
		});
		// Builds the default check-in date as "MM月dd日". Calendar.MONTH counts from zero, so on
		// March 5 the month is 2 + 1 = 3, padded to "03", the day is padded to "05", and the
		// result is "03月05日".
		if (checkintime == null || "".equals(checkintime)) {
			Calendar calendar = Calendar.getInstance();
			checkintime = (calendar.get(Calendar.MONTH) + 1 < 10 ? "0" + (calendar.get(Calendar.MONTH) + 1)
							: (calendar.get(Calendar.MONTH) + 1))
							+"月"
							+ (calendar.get(Calendar.DAY_OF_MONTH) < 10 ? "0" + calendar.get(Calendar.DAY_OF_MONTH):calendar.get(Calendar.DAY_OF_MONTH))
							+ "日";
		}
	}

	@Override
	protected void initPageViewListener() {
		mLeftBtn.setOnClickListener(this);
		locationhotellist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Reusing the launching intent sends back the caller's own extras along with the
				// new ones.
				Intent intent2 = getIntent();
				intent2.putExtra("type", "1");
				// arg2 indexes the parallel name and code lists, which hold rows in the same order
				// as the adapter.
				intent2.putExtra("hotelCode", hotelcodelist.get(arg2));
				intent2.putExtra("hotelName", hotelnamelist.get(arg2));
				setResult(RESULT_OK, intent2);
				finish();
			}
		});
		locationadresslist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Intent intent = getIntent();
				intent.putExtra("type", "0");
				intent.putExtra("adress", arrylist.get(arg2).name);
				// The coordinates are bd09ll doubles turned into strings by concatenating them
				// with "".
				intent.putExtra("longitude", "" + arrylist.get(arg2).location.longitude);
				intent.putExtra("latitude", "" + arrylist.get(arg2).location.latitude);
				setResult(RESULT_OK, intent);
				finish();
			}
		});
		//搜索结果选择
		searchhotellist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i,
								long l) {
				// The choice is also stored in the hotelCode and hotelName fields before it is
				// returned.
				hotelCode = listhotel.get(i).getHotelCode();
				hotelName = listhotel.get(i).getHotelName();
				Intent intent = getIntent();
				intent.putExtra("type", "1");
				intent.putExtra("hotelCode",hotelCode);
				intent.putExtra("hotelName",hotelName);
				setResult(RESULT_OK, intent);
				finish();
			}
		});
		searchpoiadresslist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Intent intent = getIntent();
				intent.putExtra("type", "0");
				// The suggestion key is returned as the address, with the coordinates taken from
				// its pt point.
				intent.putExtra("adress", "" + adresspoilist.get(arg2).key);
				intent.putExtra("longitude", "" + adresspoilist.get(arg2).pt.longitude);
				intent.putExtra("latitude", "" + adresspoilist.get(arg2).pt.latitude);
				setResult(RESULT_OK, intent);
				finish();
			}
		});
	}

	@Override
	public void onClick(View paramView) {
		// Only the back button is registered with this listener; other ids do nothing.
		switch (paramView.getId())
		{			
			case R.id.leftBtn:
				finish();
				break;	
		}
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.contentlocationlayout;
	}
	/**
	 * The geocoder is created and given its listener before the client starts, so a reverse
	 * geocode can be sent on the first fix. Coordinates come back as bd09ll because of
	 * setCoorType. The listener is registered after start(), and it runs for each fix delivered.
	 */
	private void getCurrentLocation() {
		mLocationClient = new LocationClient(this);
		mSearch = GeoCoder.newInstance();
		mSearch.setOnGetGeoCodeResultListener(this);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setCoorType("bd09ll");
		option.setPriority(LocationClientOption.GpsFirst);
		option.setProdName("LocationDemo");
		option.setIsNeedAddress(true);
		option.setNeedDeviceDirect(true);
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		mLocationClient.setLocOption(option);
		mLocationClient.start();
		mLocationClient.registerLocationListener(new BDLocationListener() {
			@Override
			@SuppressLint("SimpleDateFormat")
			public void onReceiveLocation(BDLocation location) {
				// A null location is ignored; no coordinates, hotel search or reverse geocode come
				// from it.
				if (location != null) {
					String address = location.getAddress().address;
					// Only GPS and network fixes update the coordinates and start the hotel
					// search. Other fix types skip both but are still reverse-geocoded below.
					if (location.getLocType()==BDLocation.TypeGpsLocation) {
						longitude =location.getLongitude()+"";
						latitude =location.getLatitude()+"";
						requestSearchHotel();
					}else if(location.getLocType()==BDLocation.TypeNetWorkLocation){
						longitude =location.getLongitude()+"";
						latitude =location.getLatitude()+"";
						requestSearchHotel();
					}
					LatLng mycenter = new LatLng(location.getLatitude(),location.getLongitude());
					// The result is delivered to onGetReverseGeoCodeResult, which fills the
					// nearby-place list and sets cityname.
					mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(mycenter));
				}
			}
		});
	}
	//查询附近五公里内的酒店
	public void requestSearchHotel(){
		OkHttpClient client = new OkHttpClient();
		MultipartBody.Builder requestBody = new MultipartBody.Builder()
				.setType(MultipartBody.FORM);
		HashMap<String, String> params = new HashMap<String, String>();
	    try {
			params.put("cityId", "");
			params.put("checkintime", checkintime);//入住时间（格式为 08月24日）
			params.put("days", Constans.CHECKOUTDAYS_ITEM);//入住天数
			params.put("pagesize","3");//每页记录数
			params.put("pageindex","1");//查询当前页面
			params.put("strLng",longitude);//定位经度
			params.put("strLat",latitude);//定位纬度
			params.put("brandjson","");//连锁品牌
			params.put("hotelSortRule","");//排序规则
			params.put("XZId","");//星级ID
			params.put("hotPointId","");//景点ID
			params.put("hotelcode","");//酒店ID
			params.put("activityJson","");//会员特权活动
			params.put("facilityjson","");//设施
			params.put("hotelDistance","5");//酒店距离（公里）
			params.put("sourceType","1");//来源
			params.put("flag","1");//是否第二页进来的
			params.put("keySearchJson","");//关键字搜索
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Each entry becomes a form field; String.valueOf turns a null value into the text "null",
		// not an empty field.
		if (params != null) {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				requestBody.addFormDataPart(String.valueOf(entry.getKey()),
						String.valueOf(entry.getValue()));
			}
		}
		// screensize is read from the "screen" preferences and defaults to "480x800" when nothing
		// is stored there.
		Request request = new Request.Builder()
				.addHeader("weblogid", GreenTreeCommonHelper.getWebLogId(this))
				.addHeader("screensize", getSharedPreferences("screen",MODE_PRIVATE).getString("screenSize", "480x800"))
				.addHeader("platform", "Android")
				.addHeader("macAddress",  GreenTreeCommonHelper.getMacAddress(this))
				.addHeader("clientVer", versionName)
				.addHeader("protocolVer", "1.2.0")
				.addHeader("sourceId", Constans.SOURCE_ID)
				.addHeader("subSourceId", "Channel07")
				.addHeader("model", "")
				.addHeader("carrier", "")
				.addHeader("osversion",  String.valueOf(Build.VERSION.RELEASE))
				.addHeader("MOBSource", "AC0014")
				.addHeader("versionCode", "1")
				.addHeader("deviceId",
						MyTool.phoneDeviceId(this))
				.addHeader("session", "1")
				.url(Constans.NEWURL + "Search/GetHotelList")
				.post(requestBody.build()).tag(DeviceConfig.context).build();
		// Builds a client from the first one with a 10-second read timeout; the request goes out
		// through this client.
		OkHttpClient okHttpClient = client
				.newBuilder()
				.readTimeout(10000, TimeUnit.MILLISECONDS).build();
		Call call = okHttpClient.newCall(request);
		// Network failures and non-successful HTTP codes change nothing on screen.
		call.enqueue(new okhttp3.Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
			}
			@Override
			public void onResponse(Call call, final Response response)
					throws IOException {
				if (response.isSuccessful()) {
					// The body is read and parsed on the OkHttp callback thread. The UI update is
					// posted with runOnUiThread because views may only be touched on the main
					// thread.
					final String result = response.body().string();
					final SearchHotelBean detailbean;
					Gson gson = new Gson();
					detailbean = gson.fromJson(result, SearchHotelBean.class);
					runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
						onResponseSuccess(detailbean);
						}
					});
				}
			}

		});
	}
	/**
	 * A result of "0" with at least one item shows the nearby-hotel section. Names and ids are
	 * appended in the same order so their indexes match the list rows.
	 */
	private void onResponseSuccess(SearchHotelBean bean){
		if (bean !=null &&"0".equals(bean.getResult())) {
			if (bean !=null &&!"".equals(bean.getResponseData())&&bean.getResponseData()!=null && 
					bean.getResponseData().getItems()!=null && bean.getResponseData().getItems().length>0) {
				locationtext1.setVisibility(View.VISIBLE);
				locationhotellist.setVisibility(View.VISIBLE);
				for (int i = 0; i < bean.getResponseData().getItems().length; i++) {
					hotelnamelist.add(bean.getResponseData().getItems()[i].getName());
					hotelcodelist.add(bean.getResponseData().getItems()[i].getId());
				}
				friendLoctionHotelAdapter = new FriendLoctionHotelAdapter(ContentLocationActivity.this);
				friendLoctionHotelAdapter.setList(hotelnamelist);
				locationhotellist.setAdapter(friendLoctionHotelAdapter);
			}
		}
	}
	//关键字搜索
	public class SearchHotelHelper extends GreenTreeNetHelper {

		private ContentLocationActivity activity;
		private HomeSearchBean bean;

		public SearchHotelHelper(HeaderInterface headers, Activity activity) {
			super(headers, activity);
			this.activity = (ContentLocationActivity) activity;
		}

		@Override
		public String initServerUrl() {
			return Constans.NEWURL + "Search/homeKeySearch_V480";
		}

		@Override
		public HashMap<String, String> initParameter() {
			HashMap<String, String> hashmap = new HashMap<String, String>();
			hashmap.put("keyValue", activity.searchword);
			return hashmap;
		}

		@Override
		public void requestSuccess(Object obj) {
			// The object is cast to HomeSearchBean, the same type getModel supplies.
			bean = (HomeSearchBean) obj;
			if (bean !=null) {
				if ("0".equals(bean.getResult())) {
					activity.getDataSuccess(bean);
				}
			} 
		}

		@Override
		public Object initParser() {
			return null;
		}

		@Override
		public Object getModel() {
			bean = new HomeSearchBean();
			return bean;
		}
	}
	public void getDataSuccess(HomeSearchBean bean) {
		long time = System.currentTimeMillis();
		if ("0".equals(bean.getResult())) {
			boolean hortelhas = false;
			// keyValues is replaced with each successful response's values.
			keyValues = bean.getResponseData().getKeyValues();
			if (listhotel.size()>0 && listhotel!=null) {
				listhotel.clear();
			}
			// At most three hotels are kept below; when the search returns none, the hotel
			// result block is hidden and listhotel stays empty.
			if (bean.getResponseData().getHotelSearchList()!=null && bean.getResponseData().getHotelSearchList().length>0) {
				hortelhas = true;
			} else {
				searchhotellist.setVisibility(View.GONE);
				searchhoteltitle.setVisibility(View.GONE);
			}
			if (hortelhas) {
				//酒店有数据
				nodata_layout.setVisibility(View.GONE);
				searchhotellist.setVisibility(View.VISIBLE);
				searchhoteltitle.setVisibility(View.VISIBLE);
				// Example: five hotels come back, indices 0 to 2 pass the i < 3 test, and three
				// rows are shown.
				for (int i=0;i<bean.getResponseData().getHotelSearchList().length;i++) {
					//最多显示3条酒店
					if (i<3) {
						listhotel.add(bean.getResponseData().getHotelSearchList()[i]);
					}
				}
				// A new adapter is set on each response, replacing the one bound before.
				hoteladapter = new SearchHotelAdapter(this);
				hoteladapter.setList(listhotel);
				searchhotellist.setAdapter(hoteladapter);
			}
		}
	}
	/**
	 * getCurrentLocation sends only reverse-geocode requests, so forward geocode results are not
	 * handled.
	 */
	@Override
	public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
	}
	/**
	 * A null result or an error returns early, keeping the old cityname and list. On success the
	 * place names are appended to adresslist, and a row's position is looked up in arrylist when
	 * tapped.
	 */
	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
		//搜索周边建筑信息
		if (reverseGeoCodeResult == null || reverseGeoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
			return;
		}
		arrylist = new ArrayList<PoiInfo>();
		arrylist = reverseGeoCodeResult.getPoiList();
		// The city set here is what the text watcher passes to requestSuggestion.
		cityname = reverseGeoCodeResult.getAddressDetail().city;
		if (arrylist !=null && arrylist.size()>0) {
			locationtext2.setVisibility(View.VISIBLE);
			locationadresslist.setVisibility(View.VISIBLE);
			for (int i = 0; i < arrylist.size(); i++) {
				adresslist.add(arrylist.get(i).name);
				friendLoctionAdressAdapter = new FriendLoctionAdressAdapter(ContentLocationActivity.this);
				friendLoctionAdressAdapter.setList(adresslist);
				locationadresslist.setAdapter(friendLoctionAdressAdapter);
			}
		}
	}
	/**
	 * Replaces the stored suggestions with the new ones and rebuilds the name list in the same
	 * order. A null result keeps the earlier list, and an empty one hides the section.
	 */
	@Override
	public void onGetSuggestionResult(SuggestionResult res) {
		//获取在线建议检索结果
		if (res ==null || res.getAllSuggestions() ==null) {
			return;
		}else {
			adresspoilist = res.getAllSuggestions();
			adresspoinamelist.clear();
			for (int i =0;i<adresspoilist.size();i++) {
				 adresspoinamelist.add(adresspoilist.get(i).key);
			}
			if (adresspoinamelist !=null && adresspoinamelist.size()>0) {
				searchlocation.setVisibility(View.VISIBLE);
				searchpoiadresslist.setVisibility(View.VISIBLE);
				friendpoiAdressAdapter = new FriendPoiAdressAdapter(ContentLocationActivity.this);
				friendpoiAdressAdapter.setList(adresspoinamelist);
				searchpoiadresslist.setAdapter(friendpoiAdressAdapter);
			}else {
				searchlocation.setVisibility(View.GONE);
				searchpoiadresslist.setVisibility(View.GONE);
			}
		}
	}
}
