/*
 * Shows nearby hotels on a map and lets the user narrow them down. process sets up the map and
 * markers and starts locating. onLocated copies the fix into Constans and asks for the city, and
 * getcityidsuccess then runs searchHotels on any answer. One filter list is reused for zones, hot
 * points and promotions, and filterType tells onFilterChosen and the buttons which one it holds.
 * Lists load once and are cached, and each choice restarts the search. Promotions are ticked in
 * CuxiaoNearybyAdapter, counted through handler message 14, and sent as JSON when confirmed.
 */
package com.lansanex.android.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.MapView;
import com.google.gson.Gson;
import com.lansanex.android.R;
import com.lansanex.android.adapter.CuxiaoNearybyAdapter;
import com.lansanex.android.bean.CityIdBean;
import com.lansanex.android.bean.HotPointBean;
import com.lansanex.android.bean.SalesPromotionBean;
import com.lansanex.android.bean.SearchHotelBean;
import com.lansanex.android.bean.ZoneBean;
import com.lansanex.android.common.CityState;
import com.lansanex.android.common.Constans;
import com.lansanex.android.nethelper.GetCountryNearByHelper;
import com.lansanex.android.nethelper.GetHotPointNearByHelper;
import com.lansanex.android.nethelper.GetMapCityIdandCity;
import com.lansanex.android.nethelper.GetSalesNearByHelper;
import com.lansanex.android.nethelper.NetHeaderHelper;
import com.lansanex.android.nethelper.TvSearchHotelNetHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

/**
 * 附近酒店---地图: finds the device, resolves its city (GetMapCityIdandCity) and shows the hotels
 * within 5 km as price markers; 区域 (GetCountryNearByHelper), 商圈 (GetHotPointNearByHelper) and
 * 促销 (GetSalesNearByHelper) narrow the search. A marker opens HotelDetailsActivity.
 */
public class TvGreentreeHotelMapActivity extends LocatedHotelMapActivity implements View.OnClickListener {

	/**
	 * These are the values of filterType; the starting value of -1 means no list has been shown
	 * yet.
	 */
	private static final int FILTER_ZONE = 0;
	private static final int FILTER_HOTPOINT = 1;
	private static final int FILTER_SALES = 2;

	private View filterlay;
	private ListView filterlist;
	private Button salesok;

	/** 当前筛选: 区域 id, 商圈 id, 促销 json; "" for none */
	private String divisionId = "";
	private String hotPointId = "";
	private String activityjson = "";
	private int filterType = -1;

	/**
	 * Each array is null until the server answers, then kept, so its button reopens the list
	 * without a new request. Row i+1 of the zone and hot-point lists is index i here, because row
	 * 0 is 不限.
	 */
	private ZoneBean.HotPoint[] zones;
	private HotPointBean.HotPoint[] hotPoints;
	private SalesPromotionBean.Sales[] sales;
	private CuxiaoNearybyAdapter cuxiaoAdapter;

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// 14: a promotion was ticked or unticked in CuxiaoNearybyAdapter.
			if (msg.what == 14) {
				// The count is recomputed from the adapter's checked map on every tick.
				salesok.setText("确定(" + checkedSales().size() + ")");
			}
		}
	};

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_tv_greentree_hotel_map;
	}

	@Override
	protected void initPageView() {
		((TextView) findViewById(R.id.title)).setText("附近酒店");
		mMapView = (MapView) findViewById(R.id.mapView);
		filterlay = findViewById(R.id.filterlay);
		filterlist = (ListView) findViewById(R.id.filterlist);
		salesok = (Button) findViewById(R.id.salesok);
		// A city id passed in is stored first; the located city may replace it later in
		// getcityidsuccess.
		String cityId = getIntent().getStringExtra("cityId");
		if (cityId != null && !"".equals(cityId)) {
			CityState.setCityId(this, cityId);
		}
	}

	@Override
	protected void initPageViewListener() {
		findViewById(R.id.leftBtn).setOnClickListener(this);
		findViewById(R.id.zonebtn).setOnClickListener(this);
		findViewById(R.id.hotpointbtn).setOnClickListener(this);
		findViewById(R.id.salesbtn).setOnClickListener(this);
		salesok.setOnClickListener(this);
		filterlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				onFilterChosen(position);
			}
		});
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		initMap(14.0f, true);
		listenHotelMarkers();
		locate();
	}

	@Override
	protected void onLocated(BDLocation bdLocation) {
		// The fix is copied as strings into shared Constans fields.
		Constans.KEYWORDS_LATITUDE_NEARBY = "" + myLatitude;
		Constans.KEYWORDS_LONGITUDE_NEARBY = "" + myLongitude;
		// The city the device is in decides the city id of the search.
		GetMapCityIdandCity cityHelper = new GetMapCityIdandCity(NetHeaderHelper.getInstance(), this);
		// The city and district names come from the address of the fix, which locationOption asks
		// for.
		cityHelper.setCityname(bdLocation.getCity());
		cityHelper.setCountryname(bdLocation.getDistrict());
		requestNetData(cityHelper);
	}

	/** The city lookup needs the address of the fix. */
	@Override
	protected LocationClientOption locationOption() {
		LocationClientOption option = super.locationOption();
		option.setIsNeedAddress(true);
		return option;
	}

	/** 定位城市的id: replaces the stored city; without an answer the stored one stays. */
	public void getcityidsuccess(CityIdBean bean) {
		// Only a "0" result with a non-empty city id overwrites CityState; otherwise the city from
		// the intent or from earlier is searched.
		if (bean != null && "0".equals(bean.getResult()) && bean.getResponseData() != null
				&& bean.getResponseData().getCityid() != null && !"".equals(bean.getResponseData().getCityid())) {
			CityState.setCityId(this, bean.getResponseData().getCityid());
			CityState.setCityName(this, bean.getResponseData().getCityname());
		}
		// The search runs whatever the lookup returned, so a failed lookup still shows hotels.
		searchHotels();
	}

	private void searchHotels() {
		showLoadingDialog();
		TvSearchHotelNetHelper netHelper = new TvSearchHotelNetHelper(NetHeaderHelper.getInstance(), this);
		netHelper.setCityId(CityState.getCityId(this));
		// No date chosen yet (a fresh start): tonight, for Constans' default one night.
		netHelper.setCheckintime("".equals(Constans.CHECKINTIME) ? new SimpleDateFormat("yyyy/MM/dd").format(new Date())
				: Constans.CHECKINTIME);
		netHelper.setDays(Constans.CHECKOUTDAYS_ITEM);
		// The request always asks for page 1; no later pages are requested here.
		netHelper.setPageindex(1);
		// A chosen 区域 or 商圈 replaces the 5 km around the device.
		if ("".equals(divisionId) && "".equals(hotPointId) && located) {
			netHelper.setLatitude("" + myLatitude);
			netHelper.setLongitude("" + myLongitude);
			netHelper.setHotelDistance("5");
		}
		// Both ids are sent even when empty.
		netHelper.setDivisionId(divisionId);
		netHelper.setHotPointId(hotPointId);
		// The promotion filter combines with either area filter or with the 5 km radius.
		netHelper.setActivityid(activityjson);
		netHelper.setSourceType("1");
		requestNetData(netHelper);
	}

	/** 酒店列表结果; with a 区域 or 商圈 chosen the map moves to the first hotel. */
	@Override
	public void onResponse(SearchHotelBean obj) {
		// The base handles the hotel list first; the map moves only afterwards.
		super.onResponse(obj);
		if (!"".equals(divisionId) || !"".equals(hotPointId)) {
			centreOnFirstHotel();
		}
	}

	/** 区域列表 */
	public void getDataSuccess(ZoneBean bean) {
		// A response without data leaves zones null, so the next press on the zone button asks the
		// server again.
		zones = bean.getResponseData() == null ? null : bean.getResponseData().getGetXZQList();
		showZones();
	}

	/** 商圈列表 */
	public void getHotDataSuccess(HotPointBean bean) {
		hotPoints = bean.getResponseData() == null ? null : bean.getResponseData().getGetHotPointList();
		showHotPoints();
	}

	/** 促销活动列表 */
	public void getSalesDataSuceess(SalesPromotionBean bean) {
		sales = bean.getResponseData() == null ? null : bean.getResponseData().getGetActivityList();
		showSales();
	}

	private void showZones() {
		ArrayList<String> names = new ArrayList<String>();
		// Row 0 is 不限, which shifts each zone to its index plus 1; onFilterChosen undoes the
		// shift.
		names.add("不限");
		if (zones != null) {
			for (ZoneBean.HotPoint zone : zones) {
				names.add(zone.getXZName());
			}
		}
		showList(FILTER_ZONE, names);
	}

	private void showHotPoints() {
		ArrayList<String> names = new ArrayList<String>();
		names.add("不限");
		if (hotPoints != null) {
			for (HotPointBean.HotPoint hotPoint : hotPoints) {
				names.add(hotPoint.getHotPointName());
			}
		}
		showList(FILTER_HOTPOINT, names);
	}

	private void showSales() {
		ArrayList<String> names = new ArrayList<String>();
		// There is no 不限 row here, so a list position equals the array index, which checkedSales
		// relies on.
		if (sales != null) {
			for (SalesPromotionBean.Sales sale : sales) {
				names.add(sale.getActivityName());
			}
		}
		filterType = FILTER_SALES;
		// A new adapter starts with nothing ticked.
		cuxiaoAdapter = new CuxiaoNearybyAdapter(this, handler, names);
		filterlist.setAdapter(cuxiaoAdapter);
		salesok.setText("确定");
		salesok.setVisibility(View.VISIBLE);
		filterlay.setVisibility(View.VISIBLE);
	}

	private void showList(int type, ArrayList<String> names) {
		filterType = type;
		filterlist.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
		salesok.setVisibility(View.GONE);
		filterlay.setVisibility(View.VISIBLE);
	}

	private void onFilterChosen(int position) {
		if (filterType == FILTER_ZONE) {
			hotPointId = "";
			// Choosing row 3 picks zones[2]; row 0 clears the zone filter.
			divisionId = position == 0 ? "" : zones[position - 1].getXZId();
		} else if (filterType == FILTER_HOTPOINT) {
			divisionId = "";
			hotPointId = position == 0 ? "" : hotPoints[position - 1].getHotPointId();
		} else {
			// Promotion rows do nothing here; the salesok button confirms them.
			return;
		}
		filterlay.setVisibility(View.GONE);
		searchHotels();
	}

	private ArrayList<SalesPromotionBean.Sales> checkedSales() {
		ArrayList<SalesPromotionBean.Sales> chosen = new ArrayList<SalesPromotionBean.Sales>();
		if (sales != null && cuxiaoAdapter != null) {
			for (Map.Entry<Integer, Boolean> e : cuxiaoAdapter.getChecked().entrySet()) {
				// Only ticked keys that lie within the array bounds are kept.
				if (e.getValue() && e.getKey() < sales.length) {
					chosen.add(sales[e.getKey()]);
				}
			}
		}
		return chosen;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftBtn:
			finish();
			break;
		case R.id.zonebtn:
			// Pressing a button while its own list is open closes the list.
			if (filterlay.getVisibility() == View.VISIBLE && filterType == FILTER_ZONE) {
				filterlay.setVisibility(View.GONE);
			} else if (zones == null) {
				showLoadingDialog();
				requestNetData(new GetCountryNearByHelper(NetHeaderHelper.getInstance(), this));
			} else {
				showZones();
			}
			break;
		case R.id.hotpointbtn:
			if (filterlay.getVisibility() == View.VISIBLE && filterType == FILTER_HOTPOINT) {
				filterlay.setVisibility(View.GONE);
			} else if (hotPoints == null) {
				showLoadingDialog();
				requestNetData(new GetHotPointNearByHelper(NetHeaderHelper.getInstance(), this));
			} else {
				showHotPoints();
			}
			break;
		case R.id.salesbtn:
			if (filterlay.getVisibility() == View.VISIBLE && filterType == FILTER_SALES) {
				filterlay.setVisibility(View.GONE);
			} else if (sales == null) {
				// Unlike the zone and hot-point requests, this one shows no loading dialog.
				requestNetData(new GetSalesNearByHelper(NetHeaderHelper.getInstance(), this));
			} else {
				// The existing adapter is reused, so earlier ticks are kept.
				filterType = FILTER_SALES;
				filterlist.setAdapter(cuxiaoAdapter);
				salesok.setVisibility(View.VISIBLE);
				filterlay.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.salesok:
			ArrayList<SalesPromotionBean.Sales> chosen = checkedSales();
			// An empty choice clears the promotion filter; otherwise the checked Sales objects are
			// sent as a JSON array.
			activityjson = chosen.size() > 0 ? new Gson().toJson(chosen) : "";
			filterlay.setVisibility(View.GONE);
			searchHotels();
			break;
		default:
			break;
		}
	}
}
