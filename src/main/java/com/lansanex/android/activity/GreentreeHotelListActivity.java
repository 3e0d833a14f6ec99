/*
 * Shows the hotel search results for a city or for the device's surroundings, with a horizontal
 * tag strip and four header buttons that open date, filter, sort and promotion choices. process
 * reads the launch extras, starts a Baidu location fix and fetches tags and promotions. Filter
 * confirmations write into shared fields (JSON strings, ids, radius, sort) and call onRequest,
 * which copies them into a SearchHotelNetHelper and posts the form with OkHttp. The reply is
 * passed through handler2, so onResponse parses and renders it on the main thread: page 1 replaces
 * the list and later pages append to it. Selection state is split between fields here, static
 * indices in GreenSearchyUtil where 100 means nothing is chosen, static check maps in the
 * adapters, and global search inputs in Constans.
 */
package com.lansanex.android.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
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
import com.umeng.socialize.utils.DeviceConfig;
import com.lansanex.android.LoadListviewMore.PullToRefreshLayout;
import com.lansanex.android.R;
import com.lansanex.android.acache.ACache;
import com.lansanex.android.adapter.CuxiaoAdapter;
import com.lansanex.android.adapter.DivisionAdapter;
import com.lansanex.android.adapter.HotelListAdapter;
import com.lansanex.android.adapter.HotelTagAdapter;
import com.lansanex.android.adapter.IntelligentlistAdapter;
import com.lansanex.android.adapter.ListBestUserAdapter;
import com.lansanex.android.adapter.ListFiveAdapter;
import com.lansanex.android.adapter.ListOneAdapter;
import com.lansanex.android.adapter.ListSixAdapter;
import com.lansanex.android.adapter.ShopCenterAdapter;
import com.lansanex.android.bean.CityIdBean;
import com.lansanex.android.bean.HotPointBean;
import com.lansanex.android.bean.HotelTgBean;
import com.lansanex.android.bean.SalesPromotionBean;
import com.lansanex.android.bean.SearchHotelBean;
import com.lansanex.android.bean.SheshiBean;
import com.lansanex.android.bean.ZoneBean;
import com.lansanex.android.common.CityState;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.GreenSearchyUtil;
import com.lansanex.android.common.GreenTreeCommonHelper;
import com.lansanex.android.common.LoginState;
import com.lansanex.android.nethelper.GetCityIdandCityNearby;
import com.lansanex.android.nethelper.GetCountryHelper;
import com.lansanex.android.nethelper.GetHotPointHelper;
import com.lansanex.android.nethelper.GetHotelTagNethelper;
import com.lansanex.android.nethelper.GetSalesHelper;
import com.lansanex.android.nethelper.NetHeaderHelper;
import com.lansanex.android.nethelper.SearchHotelNetHelper;
import com.lansanex.android.tools.GreenTreeTools;
import com.lansanex.android.tools.InterfaceUtil;
import com.lansanex.android.tools.JosonUtil;
import com.lansanex.android.tools.MyTool;
import com.lansanex.android.view.MyProcessDialog;
import com.lansanex.android.view.TVHorizontalListView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;

/**
 * Implements OnGetGeoCoderResultListener so the reverse geocode started after the first location
 * fix reports back here, and serves as the click listener for the fixed header views.
 */
public class GreentreeHotelListActivity extends GreenTreeBaseActivity implements OnClickListener,
		OnGetGeoCoderResultListener {

	private ImageView backimg;
	private RelativeLayout relay01;
	/**
	 * Baidu location client; started in getCurrentLocation and stopped after a fix, after a
	 * successful reverse geocode and in onStop.
	 */
	private LocationClient mLocationClient;
	private ProgressBar progressbar;
	private TextView txtshow;
	private RelativeLayout showAddress;
	private ImageView addressClose;
	private TextView addressTxt;
	public LayoutInflater inflater;
	/**
	 * Footer row with a spinner and a message; added when the adapter is first created and removed
	 * when page 1 returns fewer than 10 hotels.
	 */
	public View loadmoreView;
	private View loadmore;
	public ListView listView;
	private PullToRefreshLayout ptrl;

	/**
	 * Horizontal tag strip; the scroll listener hides it while the list moves down and shows it
	 * again when the list moves up.
	 */
	private TVHorizontalListView hoteltaglist;
	private LinearLayout greentime, greenselect, intelligentorder,
			salespromotion;
	private TextView mShoplist_title_textbtn1, mShoplist_title_textbtn2,
			mShoplist_title_textbtn3, mShoplist_title_textbtn4;
	/**
	 * Filter, sort and promotion popups; each is rebuilt on every open, and a touch on its content
	 * dismisses it and sets the field to null.
	 */
	PopupWindow popupWindow1, popupWindow2, popupWindow3;
	private RelativeLayout realy1, realy2, realy3, realy4, realy5, realy6;
	private TextView txt01, txt02, txt03, txt04, txt05, txt06;
	private ImageView botomimg1, botomimg2, botomimg3, botomimg4, botomimg5,
			botomimg6;
	private ImageView point01, point02, point03, point04, point05;
	private TextView unlimited, unlimited2;
	private ListView listone, listwo, listthree, listfourth, listfifth;
	private Button surebtn,salesurebtn;
	private ListOneAdapter listwoAdapter;
	private ListFiveAdapter listfourAdapter;
	private IntelligentlistAdapter intelligentadapter;
	private CuxiaoAdapter cuoxiaoAdapter;
	/**
	 * Distance labels; GreenSearchyUtil.chosedistancepos is an index into this list, so the order
	 * built by getdistance fixes the meaning of each position.
	 */
	private List<String> distancelist = new ArrayList<String>();
	/**
	 * Brand labels in the order the brand adapter reports checked positions, which the confirm
	 * handler maps to brand codes.
	 */
	private List<String> icronlist = new ArrayList<String>();
	private List<String> sheshilist = new ArrayList<String>();
	private DivisionAdapter divisionAdapter;
	private ShopCenterAdapter shopCenterAdapter;
	private ListSixAdapter listfiveAdapter;
	private ListBestUserAdapter listsixAdapter;
	private List<String> bestuserlist = new ArrayList<String>();
	private List<String> intellist = new ArrayList<String>();
	private ListView intelligentlist;
	private TextView cityname;
	private ImageView mapseach;
	private TextView keywordtxt;
	private View line_right;
	private ListView salesaclist;
	/**
	 * Promotion names and beans are filled side by side by getSalesDataSuceess, so position i in
	 * the promotion popup refers to bean i.
	 */
	private ArrayList<String> saleslist=new ArrayList<String>();
	private List<SalesPromotionBean.Sales> saleslistbean=new ArrayList<SalesPromotionBean.Sales>();
	private List<SalesPromotionBean.Sales> chosesalelist;
	/**
	 * Tag strip positions switched on by the last promotion confirmation, so the next confirmation
	 * can switch them off first.
	 */
	private ArrayList<Integer> lastchosesale=new ArrayList<Integer>();

	/**
	 * District and hot point beans, with their display names in the two lists below, rebuilt by
	 * the network callbacks in matching order so that one index addresses both.
	 */
	private List<ZoneBean.HotPoint> divisionlistbean = new ArrayList<ZoneBean.HotPoint>();
	private List<HotPointBean.HotPoint> shoppinglistbean = new ArrayList<HotPointBean.HotPoint>();

	private List<String> divisionlist = new ArrayList<String>();
	private List<String> shoppinglist = new ArrayList<String>();
	private TextView promptText;
	protected static final GreentreeHotelListActivity instance = null;
	// 从Intent传入的城市id
	public String cityid = "";
	public String type = "0";
	/**
	 * City name from the launch intent; it is saved to CityState only when present.
	 */
	private String cityameformnews;
	public String searchword = "";
	/**
	 * Scratch lists built while confirming the filter popup and serialized into brandjson and
	 * facilityjson.
	 */
	private List<String> mapbrand = null;
	private List<SheshiBean> mapsheshi = null;
	/**
	 * Keeps the distance tab and the radius parameter active after a nearby search switches to a
	 * district or hot point; nearby launches set it at the start.
	 */
	private boolean isshowdistanceagain = false;

	/**
	 * Hotels accumulated across pages: cleared when page 1 returns, appended by addlist otherwise,
	 * and indexed directly by list row for the detail and map screens.
	 */
	private ArrayList<SearchHotelBean.Items> allList;
	private SearchHotelNetHelper netHelper;
	private GetCityIdandCityNearby citynethelper;
	private String totalitems = "0";// 查询到的条目数
	/**
	 * Page count from the last reply; the scroll listener asks for another page only while
	 * pageindex is below it.
	 */
	private int totalpage;

	/**
	 * Page that the next onRequest asks for; filter changes reset it to 1 so the list is rebuilt
	 * instead of appended.
	 */
	public int pageindex = 1, pagesize = 10;
	private int curpage;

	private HotelListAdapter adapter;
	// 缓存
	private ACache mCache;

	// 请求的返回结果
	private SearchHotelBean mapBean = null;
	/**
	 * Progress dialog opened by showPrcessDialog and closed by cancelPrcessDialog when a reply or
	 * a failure arrives.
	 */
	protected MyProcessDialog mLoadingDialog = null;
	private Drawable downdrawable, updrawable;
	Dialog myDialog;
	GeoCoder mSearch = null; // 搜索模块
	public double longitude, latitude;
	/**
	 * Non-empty while the launch search still has to apply the keyword id in Constans.CHOOSEKEYID;
	 * onResponse clears it after the first successful reply.
	 */
	private String isfisrtgethotel;
	/**
	 * When set, the back button finishes any existing IndexActivity and starts a new one instead
	 * of just finishing.
	 */
	private boolean adflag;
	private boolean ischosedetailloaction;// 是否选择了我的附近位置
	private boolean isnearby;// 附近搜索
	private boolean ismynearby;
	/**
	 * Home-screen launch with a preselected hot point; homeshopid becomes shopId, and onRequest
	 * clears shopId again after the first request.
	 */
	private boolean ishomesearch;
	private String homeshopid;
	private String hoteltype;
	private boolean isscrollto;
	private String divisionId = "";
	private String shopId = "";
	/**
	 * Brand and facility indices from the last confirmed request, used to re-check boxes when
	 * those tabs are reopened; listsale holds promotion indices the same way.
	 */
	private List<String> listpp = new ArrayList<String>();
	private List<String> listss = new ArrayList<String>();
	private List<String> listsale = new ArrayList<String>();
	/**
	 * Activity codes of the selected promotions, shared by the tag strip and the promotion popup
	 * to keep both selections in step.
	 */
	private List<String> listKeyId = new ArrayList<String>();
	private List<String> templistKeyId = new ArrayList<String>();
	/**
	 * Set after a city change so that onStart returns the filter button to its idle look.
	 */
	private boolean ischangecity = false;
	private boolean ischoseninght = false;
	/**
	 * True until the first location fix; it gates the single reverse geocode and the progress
	 * dialog in requestSearchHotel.
	 */
	private boolean isFirstLoc = true;
	private boolean isFirstIn = true;

	/**
	 * Setup order matters: launch extras first, then header labels and default search state, then
	 * the persisted city, then location and geocoder, and last the first network requests.
	 */
	@Override
	protected void process(Bundle savedInstanceState) {
		sdknum = Build.VERSION.SDK;
		// Saves the keyword id and Baidu keyword as they were on entry; this screen overwrites
		// them in Constans, and onDestroy puts these values back.
		protectData = Constans.CHOOSEKEYID;
		protextBaiduData = Constans.CHOOSEBAIDUKEYWORD;
		if (getIntent() != null) {
			adflag = getIntent().getBooleanExtra("adflag", false);
			cityid = getIntent().getStringExtra("cityId");
			cityameformnews = getIntent().getStringExtra("cityName");
			isfisrtgethotel = getIntent().getStringExtra("isfisrtgethotel");
			ischosedetailloaction = getIntent().getBooleanExtra("ischosedetailloaction", false);
			isnearby=getIntent().getBooleanExtra("isnearby", false);
			ismynearby=getIntent().getBooleanExtra("isnearby", false);
			ishomesearch=getIntent().getBooleanExtra("ishomesearch", false);
			homeshopid=getIntent().getStringExtra("homeshopid");
			hoteltype=getIntent().getStringExtra("hoteltype");
			ischoseninght = getIntent().getBooleanExtra("ischoseninght", false);
		}

		// The promotion button gets a top dot only while promotions are active; otherwise it shows
		// just the down arrow.
		if (ischosecuxiao) {
			Drawable drawable = getResources().getDrawable(
					R.drawable.ic_arrow_down_black);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			Drawable navup = getResources().getDrawable(R.drawable.top_point);
			navup.setBounds(0, 0, navup.getMinimumWidth(),
					navup.getMinimumHeight());
			mShoplist_title_textbtn4.setCompoundDrawables(null, navup,
					drawable, null);
		} else {
			Drawable drawable = getResources().getDrawable(
					R.drawable.ic_arrow_down_black);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			mShoplist_title_textbtn4.setCompoundDrawables(null, null, drawable,
					null);
		}
		// Nearby launches start with a 5 km radius and distance sorting: sortorder "5" and sort
		// position 4, the index of the distance label in getintelligentlist.
		if (ischosedetailloaction || isnearby) {
			isshowdistanceagain = true;
			hotelDistance = "5";
			GreenSearchyUtil.choseintelligent = 4;
			mShoplist_title_textbtn3.setText("距离排序");
			sortorder = "5";
		} else {
			hotelDistance = "";
		}
		if(ishomesearch){
			
			shopId=homeshopid;
		}
		// The date button reads month, day and night count from either the night-stay globals or
		// the normal check-in globals.
		if(ischoseninght){
			mShoplist_title_textbtn1.setText(Constans.NIGHTCHECKINDATEM+"月"+Constans.NIGHTCHECKINDATED
					+"日\n住"+Constans.NIGHTCHECKOUTDAYS_ITEM+"晚");
		}else{
			mShoplist_title_textbtn1.setText(Constans.CHECKINTIMEMONTH + "月"
					+ Constans.CHECKINTIMEDAY + "日\n住"
					+ Constans.CHECKOUTDAYS_ITEM + "晚");
		}
		
		// Nearby and home searches reset the stay to tonight for one night and write today's and
		// tomorrow's parts into Constans with zero padding. Calendar.MONTH counts from 0, so in
		// March it yields 2, plus 1 gives 3 and the label part "03"; day 7 likewise becomes "07".
		if(isnearby||ishomesearch){
			Calendar c = Calendar.getInstance();
			Constans.CHECKINTIME=c.get(Calendar.YEAR)+"/"
					+((c.get(Calendar.MONTH) + 1)<10?("0"+(c.get(Calendar.MONTH) + 1)):(c.get(Calendar.MONTH) + 1))+"/"
					+(c.get(Calendar.DAY_OF_MONTH)<10?("0"+c.get(Calendar.DAY_OF_MONTH)):c.get(Calendar.DAY_OF_MONTH));
			Constans.CHECKINTIMEYEAR=c.get(Calendar.YEAR)+"";
			Constans.CHECKINTIMEMONTH=""+((c.get(Calendar.MONTH) + 1)<10?("0"+(c.get(Calendar.MONTH) + 1)):(c.get(Calendar.MONTH) + 1));
			Constans.CHECKINTIMEDAY=""+(c.get(Calendar.DAY_OF_MONTH)<10?("0"+c.get(Calendar.DAY_OF_MONTH)):c.get(Calendar.DAY_OF_MONTH));
			Constans.CHECKOUTDAYS_ITEM = "1";
			mShoplist_title_textbtn1.setText(Constans.CHECKINTIMEMONTH + "月"
					+ Constans.CHECKINTIMEDAY + "日\n住"
					+ Constans.CHECKOUTDAYS_ITEM + "晚");
			// Moving the calendar forward one day makes the checkout fields describe tomorrow,
			// including across the end of a month or year.
			c.add(Calendar.DATE, 1);
			Constans.CHECKOUTTIMEYEAR=c.get(Calendar.YEAR)+"";
			Constans.CHECKOUTTIMEMONTH=""+((c.get(Calendar.MONTH) + 1)<10?("0"+(c.get(Calendar.MONTH) + 1)):(c.get(Calendar.MONTH) + 1));
			Constans.CHECKOUTTIMEDAY=""+(c.get(Calendar.DAY_OF_MONTH)<10?("0"+c.get(Calendar.DAY_OF_MONTH)):c.get(Calendar.DAY_OF_MONTH));
			Constans.CHECKOUTTIMEWEEK=""+GreenTreeTools.normalWeek(c.get(Calendar.DAY_OF_WEEK));
			Constans.CHECKOUTTIME=((c.get(Calendar.MONTH) + 1)<10?("0"+(c.get(Calendar.MONTH) + 1)):(c.get(Calendar.MONTH) + 1))+"月"
					+(c.get(Calendar.DAY_OF_MONTH)<10?("0"+c.get(Calendar.DAY_OF_MONTH)):c.get(Calendar.DAY_OF_MONTH))+"日";
		}

		// Keyword ids with the "yekxz" or "yeksq" prefix preselect a district or a hot point; this
		// flag lets the district and hot point callbacks mark the matching entry.
		if (!"".equals(Constans.CHOOSEKEYID)
				&& (Constans.CHOOSEKEYID.contains("yekxz") || Constans.CHOOSEKEYID
						.contains("yeksq"))) {
			iscontainskeyword = true;
		}
		// Shared down arrow for the date and filter buttons; bounds must be set before
		// setCompoundDrawables or the icon is drawn with no size.
		downdrawable = getResources().getDrawable(
				R.drawable.ic_arrow_down_black);
		downdrawable.setBounds(0, 0, downdrawable.getMinimumWidth(),
				downdrawable.getMinimumHeight());
		// In nearby-detail mode the filter button starts with the active dot because a radius is
		// already applied.
		if (ischosedetailloaction) {
			Drawable nav_up = getResources().getDrawable(R.drawable.top_point);
			nav_up.setBounds(0, 0, nav_up.getMinimumWidth(),
					nav_up.getMinimumHeight());
			mShoplist_title_textbtn2.setCompoundDrawables(null, nav_up,
					downdrawable, null);
		} else {
			mShoplist_title_textbtn2.setCompoundDrawables(null, null,
					downdrawable, null);
		}
		allList = new ArrayList<SearchHotelBean.Items>();
		// A non-empty city from the intent replaces the persisted one; otherwise the last
		// CityState city is reused, and either way it is copied into Constans.
		if (!"".equals(cityid) && cityid != null) {
			CityState.setCityId(this, cityid);
		}
		if (!"".equals(cityameformnews) && cityameformnews != null) {
			CityState.setCityName(this, cityameformnews);
		}
		Constans.CITYID = CityState.getCityId(this);
		Constans.CITYNAME = CityState.getCityName(this);
		String titlename = CityState.getCityName(this);
		// An empty saved city name means a location-only search, so the title shows the nearby
		// label.
		if (!"".equals(titlename) && titlename != null) {
			((TextView) findViewById(R.id.title)).setText(titlename);
		} else {
			((TextView) findViewById(R.id.title)).setText("附近");
		}
		// GPS on, Baidu bd09ll coordinates and a 20 second timeout; the handler for the fix is
		// attached in getCurrentLocation.
		mLocationClient = new LocationClient(this.getApplicationContext());
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		option.setTimeOut(20000);
		mLocationClient.setLocOption(option);
		// 获取搜索对象
		mSearch = GeoCoder.newInstance();
		// 设置地理编码检索监听者
		mSearch.setOnGetGeoCodeResultListener(this);
		mSearch.setOnGetGeoCodeResultListener(this);

		// Nearby launches skip the immediate search; the first location fix in getCurrentLocation
		// triggers it so that coordinates are available.
		getCurrentLocation();
		 if(!isnearby){
			 onRequest();
		 }
		// Tags and promotions are fetched alongside the search; their replies land in gethoteltag
		// and getSalesDataSuceess.
		toGetHoteltag();
		getsalesactivitydata();
	}

	/**
	 * Initialises the Baidu map SDK with the application context and binds the header, list and
	 * footer views that the other methods use.
	 */
	@Override
	protected void initPageView() {
		SDKInitializer.initialize(getApplicationContext());
		backimg = (ImageView) findViewById(R.id.backimg);
		relay01 = (RelativeLayout) findViewById(R.id.relay01);
		showAddress = (RelativeLayout) findViewById(R.id.showaddress);
		addressClose = (ImageView) findViewById(R.id.addressclose);
		addressTxt = (TextView) findViewById(R.id.addresstxt);
		inflater = LayoutInflater.from(this);
		loadmoreView = inflater.inflate(R.layout.footermore, null);
		txtshow = (TextView) loadmoreView.findViewById(R.id.txtshow);
		progressbar = (ProgressBar) loadmoreView
				.findViewById(R.id.progressbar);
		loadmoreView.setVisibility(View.GONE);
		listView = (ListView) findViewById(R.id.greenlistView);
		// Compares the first visible row with the previous one to hide the tag strip on downward
		// scrolls and show it on upward ones, and records positions for paging.
		listView.setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// last_index equals total_index when the final row, footer included, is on screen.
				last_index = firstVisibleItem + visibleItemCount;
				total_index = totalItemCount;
				if (firstVisibleItem > lastVisibleItemPosition) {
					hoteltaglist.setVisibility(View.GONE);
				}
				if (firstVisibleItem < lastVisibleItemPosition) {
					hoteltaglist.setVisibility(View.VISIBLE);
				}
				if (firstVisibleItem != lastVisibleItemPosition) {
					lastVisibleItemPosition = firstVisibleItem;
				}
			}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Loads the next page only when scrolling stops at the bottom and no load is
				// flagged. With totalpage 3 and pageindex 1, a stop at the bottom requests page 2;
				// at page 3 the footer says the end is reached instead.
				if (last_index == total_index
						&& scrollState == OnScrollListener.SCROLL_STATE_IDLE
						&& !isLoading) {
					if (pageindex < totalpage) {
						isLoading = true;
						loadmoreView.setVisibility(View.VISIBLE);
						pageindex++;
						onRequest();
					} else {
						loadmoreView.setVisibility(View.VISIBLE);
						progressbar.setVisibility(View.GONE);
						txtshow.setText("已加载到最底部");
					}
				}
			}
		});
		hoteltaglist = (TVHorizontalListView) findViewById(R.id.hoteltaglist);
		greentime = (LinearLayout) findViewById(R.id.greentime);
		greenselect = (LinearLayout) findViewById(R.id.greenselect);
		intelligentorder = (LinearLayout) findViewById(R.id.intelligentordern);
		salespromotion = (LinearLayout) findViewById(R.id.salespromotion);
		mShoplist_title_textbtn1 = (TextView) findViewById(R.id.Shoplist_title_textbtn1);
		mShoplist_title_textbtn2 = (TextView) findViewById(R.id.Shoplist_title_textbtn2);
		mShoplist_title_textbtn3 = (TextView) findViewById(R.id.Shoplist_title_textbtn3);
		mShoplist_title_textbtn4 = (TextView) findViewById(R.id.Shoplist_title_textbtn4);
		// The sort button starts green because a sort order is always in effect.
		mShoplist_title_textbtn3.setTextColor(this.getResources().getColor(
				R.color.green_new));
		cityname = (TextView) findViewById(R.id.cityname);
		mapseach = (ImageView) findViewById(R.id.mapseach);
		keywordtxt = (TextView) findViewById(R.id.keywordtxt);
		promptText = (TextView) findViewById(R.id.promptText);
	}

	@Override
	protected void initPageViewListener() {
		backimg.setOnClickListener(this);
		((TextView) findViewById(R.id.title)).setOnClickListener(this);
		// Tag taps toggle the static selection map in HotelTagAdapter and rebuild the label filter
		// from chosetaglist, which holds the selected positions as strings.
		hoteltaglist.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View view,
					int position, long id) {
				boolean ischose = HotelTagAdapter.getIsSelected_tag().get(
						position);
				Gson gson = new Gson();
				labtaglist = new ArrayList<HotelTgBean.Item>();
				// Deselecting removes the tag's promotion code from listKeyId and its position
				// from chosetaglist, then either re-serializes the remaining tags or clears
				// labeljson and the promotion flag when none remain.
				if (ischose) {
					HotelTagAdapter.getIsSelected_tag().put(position, false);
					if("促销".equals(taglist.get(position).getLabelType())){
						if(listKeyId!=null&&listKeyId.size()>0){
							for(int k=0;k<listKeyId.size();k++){
								if(listKeyId.get(k).equals(taglist.get(position).getLabelKeyID())){
									listKeyId.remove(k);
								}
							}
						}
					}
					if (chosetaglist.size() > 0) {
						for (int i = 0; i < chosetaglist.size(); i++) {
							if (position == Integer
									.parseInt(chosetaglist.get(i))) {
								chosetaglist.remove(i);
							}
						}
					}
					if (chosetaglist.size() > 0) {
						for (int i = 0; i < chosetaglist.size(); i++) {
							labtaglist.add(taglist.get(Integer
									.parseInt(chosetaglist.get(i))));
						}
						// Gson turns the remaining tag beans into the labeljson request parameter;
						// ischosecuxiao becomes true if any of them has the promotion label type.
						labeljson = gson.toJson(labtaglist);
						for(int i = 0; i< labtaglist.size() ;i++){
							if("促销".equals(labtaglist.get(i).getLabelType())){
								ischosecuxiao=true;
							}
						}
					} else {
						ischosecuxiao=false;
						labeljson = "";
					}
					// Tag filters and promotion-popup filters replace each other: a tag change
					// clears activityjson and reloads from page 1.
					activityjson = "";
					pageindex=1;
					onRequest();
				} else {
					HotelTagAdapter.getIsSelected_tag()
							.put(position, true);
					chosetaglist.add("" + position);
					for (int i = 0; i < chosetaglist.size(); i++) {
						labtaglist.add(taglist.get(Integer
								.parseInt(chosetaglist.get(i))));
					}
					labeljson = gson.toJson(labtaglist);
					if(labtaglist.size()>0){
						for (int i = 0; i < labtaglist.size(); i++) {
							if ("促销".equals(labtaglist.get(i).getLabelType())) {
								ischosecuxiao = true;
								String keyId=labtaglist.get(i).getLabelKeyID();
								listKeyId.add(keyId);
							}
						}
					}
				templistKeyId=listKeyId;
					pageindex=1;
					activityjson = "";
					onRequest();
				}
				// Redraws the strip so the selection state from the static map is shown.
				hotelTagAdapter.notifyDataSetChanged();
			}
		});
		greentime.setOnClickListener(this);
		greenselect.setOnClickListener(this);
		intelligentorder.setOnClickListener(this);
		salespromotion.setOnClickListener(this);
		mapseach.setOnClickListener(this);
		keywordtxt.setOnClickListener(this);
		addressClose.setOnClickListener(this);
		// Opens hotel details for the tapped row. The position indexes allList directly, which
		// lines up with the adapter rows because the footer comes after them.
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int postion, long id) {
				MobclickAgent.onEvent(GreentreeHotelListActivity.this,
						"KM075");
				JosonUtil.saveFootPrint(mCache, postion, allList);
				Intent intent = new Intent(GreentreeHotelListActivity.this,
						HotelDetailsActivity.class);
				intent.putExtra("hotelId", allList.get(postion).getId());
				intent.putExtra("longitude", allList.get(postion).getLongitude());
				intent.putExtra("latitude", allList.get(postion).getLatitude());
				// A hotel flagged full passes the full-room label in place of a price.
				if("true".equals(allList.get(postion).getIsFull())){
					intent.putExtra("price","满房");
				}else{
					intent.putExtra("price",allList.get(postion).getPrice());
				}
				intent.putExtra("activityId",allList.get(postion).getActivityId());
				intent.putExtra("ischoseninght",ischoseninght);
				startActivity(intent);
			}
		});
	}

	/**
	 * Looks up the system status_bar_height dimension by name and returns 0 when the platform has
	 * no such resource.
	 */
	public int getStatusBarHeight()
	{
	    int result = 0;
	    int resourceId = getResources().getIdentifier("status_bar_height","dimen","android");
	    if (resourceId > 0)
	    {
	        result = getResources().getDimensionPixelSize(resourceId);
	    }
	    return result;
	}

	/**
	 * A press within the header band (header height plus status bar height) returns the filter,
	 * sort and promotion buttons to down arrows and consumes the event; other touches go to the
	 * base class.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int y = (int) event.getY();
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			Drawable drawable = getResources().getDrawable(
					R.drawable.ic_arrow_down_black);
			if (y <= relay01.getHeight()+getStatusBarHeight()) {
				drawable.setBounds(0, 0, drawable.getMinimumWidth(),
						drawable.getMinimumHeight());
				changeRedPoint(mShoplist_title_textbtn2, drawable);
				mShoplist_title_textbtn3.setCompoundDrawables(null, null,
						drawable, null);
				changeSalesPoint(mShoplist_title_textbtn4, drawable);
				return true;
			}
		}
		return super.onTouchEvent(event);
	}

	/**
	 * City list, keyword search and normal date pick share request code 100 and are told apart by
	 * result code in onActivityResult; the night date screen uses 1113.
	 */
	@Override
	public void onClick(View v) {

		// The up arrow is prepared for whichever button opens a popup.
		updrawable = getResources().getDrawable(R.drawable.ic_arrow_up_black);
		updrawable.setBounds(0, 0, updrawable.getMinimumWidth(),
				updrawable.getMinimumHeight());
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.title:
			intent.setClass(this, CityListActivity.class);
			intent.putExtra("where", "HOTELBOOKING");
			startActivityForResult(intent, 100);
			break;
		case R.id.addressclose:
			showAddress.setVisibility(View.GONE);
			break;
		case R.id.mapseach:
			// The map view needs loaded results; until the first reply mapBean is null and the
			// click does nothing.
			if (mapBean != null) {
				intent = new Intent(this, HotelListMapActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("searchHotelBean", allList);
				bundle.putSerializable("hotelDistance", hotelDistance);
				intent.putExtras(bundle);
				startActivity(intent);
			}
			break;
		case R.id.backimg:
			// Screens opened from an ad go back to a new IndexActivity, finishing the existing one
			// first if it exists.
			if(adflag){
				if(IndexActivity.isExist!=null){
					IndexActivity.isExist.finish();
				}
				Intent intent2=new Intent(GreentreeHotelListActivity.this,IndexActivity.class);
				startActivity(intent2);
				finish();
			}else{
				finish();
			}
			break;
		case R.id.keywordtxt:
			intent.setClass(this, KeywordSearchActivity.class);
			intent.putExtra("cityId", CityState.getCityId(this));
			startActivityForResult(intent, 100);
			break;
		case R.id.greentime:
			mShoplist_title_textbtn1.setCompoundDrawables(null, null,
					updrawable, null);
			if(ischoseninght){
				Intent intent1 = new Intent();
				intent1.setClass(GreentreeHotelListActivity.this,
						NightCheckDateActivity.class);
				startActivityForResult(intent1, 1113);
			}else{
				Intent intent1 = new Intent();
				intent1.setClass(GreentreeHotelListActivity.this,
						CheckDateActivity.class);
				startActivityForResult(intent1, 100);
			}
			
			break;
		// Before the filter popup opens, the button gets the active dot and green text if any
		// filter is on; distance position 0 (no limit) removes the dot again.
		case R.id.greenselect:
			if (ischosedetailloaction || ischosedistance_on
					|| ischosedivisionid_on || ischoseshopid_on
					|| ischosebrand_on || ischosefacility_on||isshowdistanceagain) {
				Drawable nav_up = getResources().getDrawable(
						R.drawable.top_point);
				nav_up.setBounds(0, 0, nav_up.getMinimumWidth(),
						nav_up.getMinimumHeight());
				mShoplist_title_textbtn2.setCompoundDrawables(null, nav_up,
						updrawable, null);
				if (GreenSearchyUtil.chosedistancepos == 0) {
					mShoplist_title_textbtn2.setCompoundDrawables(null, null,
							updrawable, null);
				}
				mShoplist_title_textbtn2.setTextColor(this.getResources()
						.getColor(R.color.green_new));
			} else {
				mShoplist_title_textbtn2.setCompoundDrawables(null, null,
						updrawable, null);
				mShoplist_title_textbtn2.setTextColor(getResources().getColor(
						R.color.gray_word));
			}
			// Confirming any choice from the popups that follow reloads from page 1.
			pageindex=1;
			dialogselet();
			break;
		case R.id.intelligentordern:
			MobclickAgent.onEvent(GreentreeHotelListActivity.this, "KM073");
			mShoplist_title_textbtn3.setCompoundDrawables(null, null, updrawable,
					null);
			pageindex=1;
			dialogselet2();
			break;
		case R.id.salespromotion:
			MobclickAgent.onEvent(GreentreeHotelListActivity.this, "KM074");
			if(ischosecuxiao){
				Drawable nav_up = getResources().getDrawable(
						R.drawable.top_point);
				nav_up.setBounds(0, 0, nav_up.getMinimumWidth(),
						nav_up.getMinimumHeight());
				mShoplist_title_textbtn4.setCompoundDrawables(null, nav_up,
						updrawable, null);
			}else{
				mShoplist_title_textbtn4.setCompoundDrawables(null, null, updrawable,
						null);
			}
			pageindex=1;
			dialogselet3();
			break;
		default:
			break;
		}
	}

	@Override
	protected void loadLayout() {
		this.setContentView(R.layout.greenlist);
		mCache = ACache.get(this);
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.greenlist;
	}

	/**
	 * Builds and shows the filter popup. District and hot point lists are requested first and
	 * arrive later through getDataSuccess and getHotDataSuccess, which set adapters on listwo and
	 * listthree. Dots point01 to point05 reflect the confirmed brand, facility, district, hot
	 * point and distance filters.
	 */
	@SuppressLint("InflateParams")
	private void dialogselet() {
		getCountrydata();
		getHotPointData();
		int i3 = this.getWindowManager().getDefaultDisplay().getWidth() / 2;
		int i1 = this.getWindowManager().getDefaultDisplay().getHeight() * 1;

		View popupWindow_view = getLayoutInflater().inflate(R.layout.greenselect, null,
				false);
		realy1 = (RelativeLayout) popupWindow_view.findViewById(R.id.realy1);
		realy2 = (RelativeLayout) popupWindow_view.findViewById(R.id.realy2);
		realy3 = (RelativeLayout) popupWindow_view.findViewById(R.id.realy3);
		realy4 = (RelativeLayout) popupWindow_view.findViewById(R.id.realy4);
		realy5 = (RelativeLayout) popupWindow_view.findViewById(R.id.realy5);
		realy6 = (RelativeLayout) popupWindow_view.findViewById(R.id.realy6);
		txt01 = (TextView) popupWindow_view.findViewById(R.id.txt01);
		txt01.setTextColor(this.getResources().getColor(R.color.green_new));
		point01 = (ImageView) popupWindow_view.findViewById(R.id.point01);
		point02 = (ImageView) popupWindow_view.findViewById(R.id.point02);
		point03 = (ImageView) popupWindow_view.findViewById(R.id.point03);
		point04 = (ImageView) popupWindow_view.findViewById(R.id.point04);
		point05 = (ImageView) popupWindow_view.findViewById(R.id.point05);
		Drawable nav_up = getResources().getDrawable(R.drawable.left_point);
		nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
		// Distance dot for a confirmed radius other than position 0.
		if (GreenSearchyUtil.chosedistancepos != 0 && ischosedistance_on) {
			point05.setVisibility(View.VISIBLE);
		}
		// When a nearby search has switched to a district or hot point, the distance choice is
		// shown as position 0 so both kinds of location filter are not marked together.
		if ((isshowdistanceagain && (ischosedivisionid_on || ischoseshopid_on))) {
			GreenSearchyUtil.chosedistancepos = 0;
		}
		// 100 means no distance chosen; it becomes 3, the 5 km entry in getdistance, matching the
		// default radius.
		if (GreenSearchyUtil.chosedistancepos == 100) {
			GreenSearchyUtil.chosedistancepos = 3;
		}
		txt02 = (TextView) popupWindow_view.findViewById(R.id.txt02);
		if (GreenSearchyUtil.chosedivision != 100 && ischosedivisionid_on) {
			point03.setVisibility(View.VISIBLE);
		}
		txt03 = (TextView) popupWindow_view.findViewById(R.id.txt03);
		if (ischoseshopid_on) {
			point04.setVisibility(View.VISIBLE);
		}
		txt04 = (TextView) popupWindow_view.findViewById(R.id.txt04);
		if ((listfourAdapter.isSelected != null && ischosebrand_on)) {
			point01.setVisibility(View.VISIBLE);
		}
		txt05 = (TextView) popupWindow_view.findViewById(R.id.txt05);
		if ((listfiveAdapter.isSelected_ss != null && ischosefacility_on)) {
			point02.setVisibility(View.VISIBLE);
		}
		txt06 = (TextView) popupWindow_view.findViewById(R.id.txt06);
		botomimg1 = (ImageView) popupWindow_view.findViewById(R.id.botomimg1);
		botomimg2 = (ImageView) popupWindow_view.findViewById(R.id.botomimg2);
		botomimg3 = (ImageView) popupWindow_view.findViewById(R.id.botomimg3);
		botomimg4 = (ImageView) popupWindow_view.findViewById(R.id.botomimg4);
		botomimg5 = (ImageView) popupWindow_view.findViewById(R.id.botomimg5);
		botomimg6 = (ImageView) popupWindow_view.findViewById(R.id.botomimg6);
		unlimited = (TextView) popupWindow_view.findViewById(R.id.unlimited);
		unlimited2 = (TextView) popupWindow_view.findViewById(R.id.unlimited2);
		unlimited2.setBackgroundResource(R.drawable.duihao_b);
		unlimited2.setTextColor(this.getResources().getColor(R.color.green_new));
		listone = (ListView) popupWindow_view.findViewById(R.id.listone);
		listwo = (ListView) popupWindow_view.findViewById(R.id.listtwo);
		listthree = (ListView) popupWindow_view.findViewById(R.id.listthree);
		listfourth = (ListView) popupWindow_view.findViewById(R.id.listfour);
		listfifth = (ListView) popupWindow_view.findViewById(R.id.listfive);
		surebtn = (Button) popupWindow_view.findViewById(R.id.surebtn);
		line_right=popupWindow_view.findViewById(R.id.line_right);
		// Only nearby searches show the distance tab, opened on its list with the first bottom
		// marker.
		if (ischosedetailloaction ||isshowdistanceagain) {
			realy1.setVisibility(View.VISIBLE);
			listwoAdapter = new ListOneAdapter(this, handler);
			// Existing distance labels are reused; getdistance appends, so it is called only when
			// the list is empty.
			if (distancelist != null && distancelist.size() > 0) {
			} else {
				distancelist = getdistance();
			}
			listwoAdapter.setList(distancelist);
			listone.setAdapter(listwoAdapter);
			listone.setVisibility(View.VISIBLE);
			listwo.setVisibility(View.GONE);
			listthree.setVisibility(View.GONE);
			listfourth.setVisibility(View.GONE);
			listfifth.setVisibility(View.GONE);
			if (GreenSearchyUtil.chosedistancepos == 0) {
				point05.setVisibility(View.GONE);
			} else {
				point05.setVisibility(View.VISIBLE);
			}
			botomimg1.setVisibility(View.VISIBLE);
			botomimg2.setVisibility(View.GONE);
			botomimg3.setVisibility(View.GONE);
			botomimg4.setVisibility(View.GONE);
			botomimg5.setVisibility(View.GONE);
			botomimg6.setVisibility(View.GONE);
		}
		// Drops down under the filter button; the background drawable lets outside touches dismiss
		// it, and setFocusable(false) keeps the rest of the window interactive.
		popupWindow1 = new PopupWindow(popupWindow_view,
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
		popupWindow1.setAnimationStyle(R.style.testStyle);
		popupWindow1.setOutsideTouchable(true);
		popupWindow1.setFocusable(false);
		popupWindow1.setBackgroundDrawable(new BitmapDrawable(null, ""));
		popupWindow1.showAsDropDown(greenselect);
		// A touch on the popup view discards unconfirmed choices: the button look is recomputed
		// from the confirmed *_on flags, the label lists are emptied so tabs rebuild them, and
		// GreenSearchyUtil indices return to their *_sure copies or to 100. Returning false lets
		// the touch continue.
		popupWindow_view.setOnTouchListener(new OnTouchListener() {

			@Override
			@SuppressLint("ClickableViewAccessibility")
			public boolean onTouch(View v, MotionEvent event) {
				if (popupWindow1!=null &&popupWindow1.isShowing()) {
					if (!ischosedetailloaction && !ischosedistance_on && !ischosedivisionid_on
							&& !ischoseshopid_on && !ischosebrand_on
							&& !ischosefacility_on&&!isshowdistanceagain) {
						mShoplist_title_textbtn2.setCompoundDrawables(null, null,
								downdrawable, null);
						mShoplist_title_textbtn2.setTextColor(getResources()
								.getColor(R.color.gray_word));
					} else {
						Drawable nav_up = getResources().getDrawable(
								R.drawable.top_point);
						nav_up.setBounds(0, 0, nav_up.getMinimumWidth(),
								nav_up.getMinimumHeight());
						mShoplist_title_textbtn2.setCompoundDrawables(null,
								nav_up, downdrawable, null);
						mShoplist_title_textbtn2.setTextColor(getResources()
								.getColor(R.color.green_new));
					}

					distancelist.clear();
					divisionlist.clear();
					icronlist.clear();
					shoppinglist.clear();
					sheshilist.clear();
					// Without a confirmed radius the distance choice returns to 3 (5 km); with
					// one, the confirmed index comes back and district and hot point picks are
					// cleared, since a radius excludes them.
					if (!ischosedistance_on) {
						GreenSearchyUtil.chosedistancepos = 3;
					} else {
						
						GreenSearchyUtil.chosedistancepos = GreenSearchyUtil.chosedistancepos_sure;
						GreenSearchyUtil.chosedivision=100;
						GreenSearchyUtil.chosedivision_sure=100;
						GreenSearchyUtil.choseshopcenter=100;
						GreenSearchyUtil.choseshopcenter_sure=100;
					}
					if (!ischosedivisionid_on) {
						GreenSearchyUtil.chosedivision = 100;
					}else{
						// A district preselected from a launch keyword is left as its callback set
						// it, and the keyword flag is consumed here once.
						if(iscontainskeyword){
							iscontainskeyword=false;
						}else{
							GreenSearchyUtil.chosedivision = GreenSearchyUtil.chosedivision_sure;
						}
					}
					if (!ischoseshopid_on) {
						GreenSearchyUtil.choseshopcenter = 100;
					}else{
						if (iscontainskeyword) {
						}else{
							GreenSearchyUtil.choseshopcenter = GreenSearchyUtil.choseshopcenter_sure;
						}
					}
					// Unconfirmed brand and facility checks are cleared in the adapters' shared
					// check maps.
					if (!ischosebrand_on) {
						if (listfourAdapter.isSelected != null) {
							for (Integer key : listfourAdapter.isSelected
									.keySet()) {
								listfourAdapter.isSelected.put(key, false);
							}
						}
					}
					if (!ischosefacility_on) {
						if (listfiveAdapter.isSelected_ss != null) {
							if (listfiveAdapter.isSelected_ss != null) {
								for (Integer key : listfiveAdapter.isSelected_ss
										.keySet()) {
									listfiveAdapter.isSelected_ss.put(key,
											false);
								}
							}
						}
					}
					popupWindow1.dismiss();
					popupWindow1 = null;
				}
				return false;
			}
		});
		// 确定按钮
		surebtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Turns the chosen distance label into the km string sent to the server, with the
				// no-limit label becoming "-1"; position 100 is skipped because it means no
				// distance. Example: position 4 is the 10 km label and gives "10".
				if ((ischosedetailloaction || isshowdistanceagain)
						&& GreenSearchyUtil.chosedistancepos != 100) {
					String distancedet = distancelist
							.get(GreenSearchyUtil.chosedistancepos);
					if ("不限".equals(distancedet)) {
						hotelDistance = "-1";
					} else if ("1公里".equals(distancedet)) {
						hotelDistance = "1";
					} else if ("3公里".equals(distancedet)) {
						hotelDistance = "3";
					} else if ("5公里".equals(distancedet)) {
						hotelDistance = "5";
					} else if ("7公里".equals(distancedet)) {
						hotelDistance = "7";
					} else if ("10公里".equals(distancedet)) {
						hotelDistance = "10";
					} else if ("20公里".equals(distancedet)) {
						hotelDistance = "20";
					} else if ("30公里".equals(distancedet)) {
						hotelDistance = "30";
					}
				}

				// District and hot point ids come from the beans at the chosen index; 100 means
				// nothing chosen and keeps the previous id.
				if (GreenSearchyUtil.chosedivision != 100) {
					divisionId = divisionlistbean
							.get(GreenSearchyUtil.chosedivision).getXZId();
				}
				if (GreenSearchyUtil.choseshopcenter != 100) {
					shopId = shoppinglistbean
							.get(GreenSearchyUtil.choseshopcenter)
							.getHotPointId();
				}

				// getResult returns checked indices such as "0,3,"; split drops the trailing empty
				// piece, so two entries are mapped through icronlist to brand codes, with "-1" for
				// an unknown label, and sent as a JSON array in brandjson.
				mapbrand = new ArrayList<String>();
				mapsheshi = new ArrayList<SheshiBean>();
				String pinpai = getResult();
				// When the brand tab has been opened, brandjson is reset first, so unchecking
				// every brand sends no brand filter.
				if (!icronlist.isEmpty()) {
					brandjson = "";
				}
				if (pinpai != null && !"".equals(pinpai)) {
					String[] pp = pinpai.split(",");
					for (int i = 0; i < pp.length; i++) {
						String brandname = icronlist
								.get(Integer.parseInt(pp[i]));
						if ("格林豪泰".equals(brandname)) {
							mapbrand.add("00");
						} else if ("格林联盟".equals(brandname)) {
							mapbrand.add("30");
						} else if ("格林东方".equals(brandname)) {
							mapbrand.add("40");
						} else if ("青皮树".equals(brandname)) {
							mapbrand.add("50");
						} else if ("贝壳".equals(brandname)) {
							mapbrand.add("70");
						} else if ("格美".equals(brandname)) {
							mapbrand.add("20");
						} else if ("格雅".equals(brandname)) {
							mapbrand.add("21");
						} else if ("格菲".equals(brandname)) {
							mapbrand.add("22");
						} else if ("无眠".equals(brandname)) {
							mapbrand.add("23");
						} else if ("途客中国酒店".equals(brandname)) {
							mapbrand.add("91");
						} else if ("锐思特逸致酒店".equals(brandname)) {
							mapbrand.add("94");
						} else if ("锐思特酒店".equals(brandname)) {
							mapbrand.add("98");
						} else if ("易佰酒店".equals(brandname)) {
							mapbrand.add("95");
						} else if ("易佰良品酒店".equals(brandname)) {
							mapbrand.add("96");
						} else if ("逸柏联盟酒店".equals(brandname)) {
							mapbrand.add("97");
						} else {
							mapbrand.add("-1");
						}
					}
					JSONArray jsonArray2 = new JSONArray(mapbrand);
					brandjson = jsonArray2.toString();
				}
				// Each checked facility becomes a SheshiBean key/value pair whose value is "true",
				// except the invoice option, which sends "2"; unknown labels send -1/-1. Gson
				// serializes the list into facilityjson.
				String sheshi = getResult2();
				if (!sheshilist.isEmpty()) {
					facilityjson = "";
				}
				if (sheshi != null && !"".equals(sheshi)) {
					String[] ss = sheshi.split(",");
					for (int i = 0; i < ss.length; i++) {
						String sheshiname = sheshilist.get(Integer
								.parseInt(ss[i]));
						if ("提供停车场".equals(sheshiname)) {
							SheshiBean shbena = new SheshiBean();
							shbena.setKeyID("41");
							shbena.setKeyValue("true");
							mapsheshi.add(shbena);
						} else if ("提供餐厅".equals(sheshiname)) {
							SheshiBean shbena = new SheshiBean();
							shbena.setKeyID("48");
							shbena.setKeyValue("true");
							mapsheshi.add(shbena);
						} else if ("是否有会议室".equals(sheshiname)) {
							SheshiBean shbena = new SheshiBean();
							shbena.setKeyID("152");
							shbena.setKeyValue("true");
							mapsheshi.add(shbena);
						} else if ("是否支持自助选房".equals(sheshiname)) {
							SheshiBean shbena = new SheshiBean();
							shbena.setKeyID("159");
							shbena.setKeyValue("true");
							mapsheshi.add(shbena);
						} else if ("增值税专用发票".equals(sheshiname)) {
							SheshiBean shbena = new SheshiBean();
							shbena.setKeyID("173");
							shbena.setKeyValue("2");
							mapsheshi.add(shbena);
						} else if ("无线Wifi".equals(sheshiname)) {
							SheshiBean shbena = new SheshiBean();
							shbena.setKeyID("215");
							shbena.setKeyValue("true");
							mapsheshi.add(shbena);
						} else {
							SheshiBean shbena = new SheshiBean();
							shbena.setKeyID("-1");
							shbena.setKeyValue("-1");
							mapsheshi.add(shbena);
						}
					}
					Gson gson = new Gson();
					facilityjson = gson.toJson(mapsheshi);
				}
				
				
				// A real radius (neither empty nor -1) searches around the last GPS fix, so the
				// fix is copied into the keyword coordinates that onRequest sends.
				if (hotelDistance != null && !"".equals(hotelDistance)&&!"-1".equals(hotelDistance)) {
					Constans.KEYWORDS_LATITUDE = GreenSearchyUtil.LATITUDE;
					Constans.KEYWORDS_LONGITUDE = GreenSearchyUtil.LONGITUDE;
				}
				// Picking a hot point or district replaces the radius search: the radius is
				// dropped and the distance index set to 100. Coming from nearby-detail mode sets
				// isshowdistanceagain so the distance tab stays; otherwise the search coordinates
				// are cleared.
				if (shopId != null && !"".equals(shopId)) {
					hotelDistance = "";
					if (ischosedetailloaction) {
						ischosedetailloaction = false;
						isshowdistanceagain = true;
					} else {
						ischosedetailloaction = false;
						Constans.KEYWORDS_LATITUDE = "";
						Constans.KEYWORDS_LONGITUDE = "";
					}
					GreenSearchyUtil.chosedistancepos = 100;
				}
				if (divisionId != null && !"".equals(divisionId)) {
					hotelDistance = "";
					if (ischosedetailloaction) {
						ischosedetailloaction = false;
						isshowdistanceagain = true;
					} else {
						ischosedetailloaction = false;
						Constans.KEYWORDS_LATITUDE = "";
						Constans.KEYWORDS_LONGITUDE = "";
					}
					GreenSearchyUtil.chosedistancepos = 100;
				}
				// The request itself uses only the JSON strings, so the scratch lists are released
				// before reloading from page 1.
				mapbrand = null;
				mapsheshi = null;
				pageindex=1;
				onRequest();
				popupWindow1.dismiss();
			}

		});
		// 附近距离
		realy1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each tab recolours its caption, hides the other lists and moves the bottom
				// marker; the distance tab also rebuilds its labels from scratch with a new
				// adapter.
				line_right.setVisibility(View.GONE);
				txt01.setTextColor(getResources().getColor(R.color.green_new));
				txt05.setTextColor(getResources().getColor(R.color.gray_word));
				txt04.setTextColor(getResources().getColor(R.color.gray_word));
				txt03.setTextColor(getResources().getColor(R.color.gray_word));
				txt02.setTextColor(getResources().getColor(R.color.gray_word));
				txt06.setTextColor(getResources().getColor(R.color.gray_word));
				unlimited.setVisibility(View.GONE);
				unlimited2.setVisibility(View.GONE);
				distancelist.clear();
				listwoAdapter = new ListOneAdapter(
						GreentreeHotelListActivity.this, handler);
				distancelist = getdistance();
				listwoAdapter.setList(distancelist);
				listone.setAdapter(listwoAdapter);
				listone.setVisibility(View.VISIBLE);
				listwo.setVisibility(View.GONE);
				listthree.setVisibility(View.GONE);
				listfourth.setVisibility(View.GONE);
				listfifth.setVisibility(View.GONE);
				botomimg1.setVisibility(View.VISIBLE);
				botomimg2.setVisibility(View.GONE);
				botomimg3.setVisibility(View.GONE);
				botomimg4.setVisibility(View.GONE);
				botomimg5.setVisibility(View.GONE);
				botomimg6.setVisibility(View.GONE);
			}
		});
		// 行政区
		realy2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				line_right.setVisibility(View.GONE);
				txt02.setTextColor(getResources().getColor(R.color.green_new));
				txt05.setTextColor(getResources().getColor(R.color.gray_word));
				txt04.setTextColor(getResources().getColor(R.color.gray_word));
				txt03.setTextColor(getResources().getColor(R.color.gray_word));
				txt06.setTextColor(getResources().getColor(R.color.gray_word));
				txt01.setTextColor(getResources().getColor(R.color.gray_word));
				unlimited.setVisibility(View.GONE);
				unlimited2.setVisibility(View.GONE);
				// The district adapter is created here only if the network callback has not
				// created one yet; either way it shows the current divisionlist.
				if (divisionAdapter == null) {
					divisionAdapter = new DivisionAdapter(
							GreentreeHotelListActivity.this, handler);
					divisionAdapter.setList(divisionlist);
				} else {
					divisionAdapter.setList(divisionlist);
					divisionAdapter.notifyDataSetChanged();
				}
				listwo.setAdapter(divisionAdapter);
				listwo.setVisibility(View.VISIBLE);
				listone.setVisibility(View.GONE);
				listthree.setVisibility(View.GONE);
				listfourth.setVisibility(View.GONE);
				listfifth.setVisibility(View.GONE);
				botomimg1.setVisibility(View.GONE);
				botomimg2.setVisibility(View.VISIBLE);
				botomimg3.setVisibility(View.GONE);
				botomimg4.setVisibility(View.GONE);
				botomimg5.setVisibility(View.GONE);
				botomimg6.setVisibility(View.GONE);
			}
		});
		// 商圈
		realy3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				line_right.setVisibility(View.GONE);
				txt03.setTextColor(getResources().getColor(R.color.green_new));
				txt05.setTextColor(getResources().getColor(R.color.gray_word));
				txt04.setTextColor(getResources().getColor(R.color.gray_word));
				txt06.setTextColor(getResources().getColor(R.color.gray_word));
				txt02.setTextColor(getResources().getColor(R.color.gray_word));
				txt01.setTextColor(getResources().getColor(R.color.gray_word));
				unlimited.setVisibility(View.GONE);
				unlimited2.setVisibility(View.GONE);
				// Same pattern for hot points: reuse the adapter when the callback already built
				// it.
				if (shopCenterAdapter == null) {
					shopCenterAdapter = new ShopCenterAdapter(
							GreentreeHotelListActivity.this, handler);
					shopCenterAdapter.setList(shoppinglist);
				} else {
					shopCenterAdapter.setList(shoppinglist);
					shopCenterAdapter.notifyDataSetChanged();
				}
				listthree.setAdapter(shopCenterAdapter);
				listthree.setVisibility(View.VISIBLE);
				listone.setVisibility(View.GONE);
				listwo.setVisibility(View.GONE);
				listfourth.setVisibility(View.GONE);
				listfifth.setVisibility(View.GONE);
				botomimg1.setVisibility(View.GONE);
				botomimg2.setVisibility(View.GONE);
				botomimg3.setVisibility(View.VISIBLE);
				botomimg4.setVisibility(View.GONE);
				botomimg5.setVisibility(View.GONE);
				botomimg6.setVisibility(View.GONE);
			}
		});
		// 品牌
		realy4.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opening the brand tab first posts message 12 so the brand dot and reset button
				// match the current checks, then rebuilds the brand labels.
				txt04.setCompoundDrawables(null, null, null, null);
				line_right.setVisibility(View.VISIBLE);
				txt04.setTextColor(getResources().getColor(R.color.green_new));
				txt05.setTextColor(getResources().getColor(R.color.gray_word));
				txt06.setTextColor(getResources().getColor(R.color.gray_word));
				txt03.setTextColor(getResources().getColor(R.color.gray_word));
				txt02.setTextColor(getResources().getColor(R.color.gray_word));
				txt01.setTextColor(getResources().getColor(R.color.gray_word));
				handler.sendMessage(handler.obtainMessage(12, 0));
				unlimited.setVisibility(View.GONE);
				unlimited2.setVisibility(View.VISIBLE);
				icronlist.clear();
				icronlist = geticonname();
				if (listfourAdapter == null) {
					listfourAdapter = new ListFiveAdapter(icronlist,
							GreentreeHotelListActivity.this, handler);
				} else {
					// With a confirmed brand filter the check map is rebuilt from listpp, dropping
					// unconfirmed toggles. Example: listpp ["0","3"] checks positions 0 and 3 and
					// unchecks the rest.
					if (ischosebrand_on) {
						// 每个品牌一个选中标记
						boolean flagtrue[] = new boolean[icronlist.size()];
						for (int i = 0; i < icronlist.size(); i++) {
							for (int j = 0; j < listpp.size(); j++) {
								if (listpp.get(j).equals("" + i)) {
									flagtrue[i] = true;
								}
							}
						}
						for (int i2 = 0; i2 < flagtrue.length; i2++) {
							if (flagtrue[i2]) {
								listfourAdapter.getIsSelected().put(i2, true);
							} else {
								listfourAdapter.getIsSelected().put(i2, false);
							}
						}
						listfourAdapter.setIsSelected(listfourAdapter
								.getIsSelected());
					} else {
						listfourAdapter
								.setIsSelected(listfourAdapter.isSelected);
					}
					listfourAdapter.notifyDataSetChanged();
				}
				listfourth.setAdapter(listfourAdapter);
				listfourth.setVisibility(View.VISIBLE);
				listone.setVisibility(View.GONE);
				listwo.setVisibility(View.GONE);
				listthree.setVisibility(View.GONE);
				listfifth.setVisibility(View.GONE);
				botomimg1.setVisibility(View.GONE);
				botomimg2.setVisibility(View.GONE);
				botomimg3.setVisibility(View.GONE);
				botomimg4.setVisibility(View.VISIBLE);
				botomimg5.setVisibility(View.GONE);
				botomimg6.setVisibility(View.GONE);
			}
		});
		// 品牌重置按钮
		unlimited2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Brand reset unchecks everything and sets brandjson to ["-1"], which onRequest
				// treats as no brand filter because it contains -1; the search waits for the
				// confirm button.
				unlimited2.setBackgroundResource(R.drawable.duihao_b);
				for (Integer key : listfourAdapter.isSelected.keySet()) {
					listfourAdapter.isSelected.put(key, false);
				}
				listfourAdapter.setIsSelected(listfourAdapter.isSelected);
				listfourAdapter.notifyDataSetChanged();
				point01.setVisibility(View.GONE);
				if (mapbrand != null) {
					mapbrand.clear();
				}
				mapbrand = new ArrayList<String>();
				mapbrand.add("-1");
				Gson gson = new Gson();
				brandjson = gson.toJson(mapbrand);
			}
		});
		// 设施
		realy5.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				txt05.setCompoundDrawables(null, null, null, null);
				line_right.setVisibility(View.VISIBLE);
				txt05.setTextColor(getResources().getColor(R.color.green_new));
				txt06.setTextColor(getResources().getColor(R.color.gray_word));
				txt04.setTextColor(getResources().getColor(R.color.gray_word));
				txt03.setTextColor(getResources().getColor(R.color.gray_word));
				txt02.setTextColor(getResources().getColor(R.color.gray_word));
				txt01.setTextColor(getResources().getColor(R.color.gray_word));
				unlimited.setVisibility(View.VISIBLE);
				unlimited2.setVisibility(View.GONE);
				sheshilist.clear();
				sheshilist = getsehshi();
				// sflagtrue has six slots, one per label from getsehshi; its length must match
				// that list.
				if (listfiveAdapter == null) {
					listfiveAdapter = new ListSixAdapter(sheshilist,
							GreentreeHotelListActivity.this, handler);
				} else {
					if (ischosefacility_on) {
						boolean sflagtrue[] = { false, false, false, false,
								false, false };
						for (int i = 0; i < sheshilist.size(); i++) {
							for (int j = 0; j < listss.size(); j++) {
								if (listss.get(j).equals("" + i)) {
									sflagtrue[i] = true;
								}
							}
						}
						for (int i2 = 0; i2 < sflagtrue.length; i2++) {
							if (sflagtrue[i2]) {
								listfiveAdapter.getIsSelected_ss().put(i2,
										true);
							} else {
								listfiveAdapter.getIsSelected_ss().put(i2,
										false);
							}
						}
						listfiveAdapter.setIsSelected_ss(listfiveAdapter.getIsSelected_ss());
					} else {
						listfiveAdapter.setIsSelected_ss(listfiveAdapter.isSelected_ss);
					}
					listfiveAdapter.notifyDataSetChanged();
				}
				listfifth.setAdapter(listfiveAdapter);
				listfifth.setVisibility(View.VISIBLE);
				listone.setVisibility(View.GONE);
				listwo.setVisibility(View.GONE);
				listthree.setVisibility(View.GONE);
				listfourth.setVisibility(View.GONE);
				botomimg1.setVisibility(View.GONE);
				botomimg2.setVisibility(View.GONE);
				botomimg3.setVisibility(View.GONE);
				botomimg4.setVisibility(View.GONE);
				botomimg5.setVisibility(View.VISIBLE);
				botomimg6.setVisibility(View.GONE);
			}
		});
		// 设施重置按钮
		unlimited.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Facility reset mirrors the brand reset, leaving facilityjson as a single -1/-1
				// entry that onRequest treats as no facility filter.
				unlimited.setBackgroundResource(R.drawable.unduihao_b);
				for (Integer key : listfiveAdapter.isSelected_ss.keySet()) {
					listfiveAdapter.isSelected_ss.put(key, false);
				}
				listfiveAdapter.setIsSelected_ss(listfiveAdapter.isSelected_ss);
				listfiveAdapter.notifyDataSetChanged();
				point02.setVisibility(View.GONE);
				if (mapsheshi != null) {
					mapsheshi.clear();
				}
				SheshiBean benash = new SheshiBean();
				benash.setKeyID("-1");
				benash.setKeyValue("-1");
				mapsheshi = new ArrayList<SheshiBean>();
				mapsheshi.add(benash);
				Gson gson = new Gson();
				facilityjson = gson.toJson(mapsheshi);
			}
		});
		// 最受用户喜欢
		realy6.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The best-liked tab puts its adapter on listwo, the list also used by the
				// district tab, and marks the sixth bottom indicator.
				line_right.setVisibility(View.GONE);
				txt06.setTextColor(getResources().getColor(R.color.green_new));
				txt05.setTextColor(getResources().getColor(R.color.gray_word));
				txt04.setTextColor(getResources().getColor(R.color.gray_word));
				txt03.setTextColor(getResources().getColor(R.color.gray_word));
				txt02.setTextColor(getResources().getColor(R.color.gray_word));
				txt01.setTextColor(getResources().getColor(R.color.gray_word));
				unlimited.setVisibility(View.GONE);
				unlimited2.setVisibility(View.GONE);
				bestuserlist.clear();
				bestuserlist = getbestuser();
				listsixAdapter = new ListBestUserAdapter(
						GreentreeHotelListActivity.this, handler);
				listsixAdapter.setList(bestuserlist);
				listwo.setAdapter(listsixAdapter);
				botomimg1.setVisibility(View.GONE);
				botomimg2.setVisibility(View.GONE);
				botomimg3.setVisibility(View.GONE);
				botomimg4.setVisibility(View.GONE);
				botomimg5.setVisibility(View.GONE);
				botomimg6.setVisibility(View.VISIBLE);
			}
		});
	}

	/**
	 * Receives selection events from the popup adapters on the main thread; msg.what identifies
	 * the source list, and for 10, 13, 15, 16 and 17 msg.obj carries the tapped position.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		@SuppressLint("ResourceAsColor")
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			// 10, distance: any position other than 0 (no limit) clears the district and hot point
			// so only one location filter remains.
			if (msg.what == 10) {
				int num = (Integer) msg.obj;
				if (num != 0) {
					point05.setVisibility(View.VISIBLE);
					GreenSearchyUtil.chosedistancepos = num;
					GreenSearchyUtil.choseshopcenter = 100;
					GreenSearchyUtil.chosedivision = 100;
					shopId = "";
					divisionId = "";
					point03.setVisibility(View.GONE);
					point04.setVisibility(View.GONE);
				} else {
					GreenSearchyUtil.chosedistancepos = num;
					point05.setVisibility(View.GONE);
				}
			} else if (msg.what == 11) {
				// 11, facility checks changed: the facility dot follows whether any box is
				// checked.
				if (!"".equals(getResult2()) && getResult2() != null) {
					point02.setVisibility(View.VISIBLE);
					unlimited.setBackgroundResource(R.drawable.unduihao_b);
				} else {
					point02.setVisibility(View.GONE);
				}
			} else if (msg.what == 12) {
				// 12, brand checks changed: any checked brand shows the brand dot and gives the
				// reset button its unchecked look.
				if (!"".equals(getResult()) && getResult() != null) {
					point01.setVisibility(View.VISIBLE);
					unlimited2.setBackgroundResource(R.drawable.unduihao_b);
					unlimited2.setTextColor(getResources().getColor(
							R.color.gray_word));
				} else {
					point01.setVisibility(View.GONE);
					unlimited2.setTextColor(getResources().getColor(
							R.color.gray_word));
				}
			} else if (msg.what == 13) {
				// 13, sort: the position selects a label from getintelligentlist and then a
				// sortorder from 1 to 5. Example: position 2 is the lowest-price label and gives
				// "3".
				int num = (Integer) msg.obj;
				mShoplist_title_textbtn3.setText(intellist.get(num));
				mShoplist_title_textbtn3.setTextColor(getResources().getColor(
						R.color.green_new));
				Drawable drawable = getResources().getDrawable(
						R.drawable.ic_arrow_down_black);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(),
						drawable.getMinimumHeight());
				mShoplist_title_textbtn3.setCompoundDrawables(null, null,
						drawable, null);
				if ("智能排序".equals(intellist.get(num))) {
					sortorder = "1";
				} else if ("价格最高".equals(intellist.get(num))) {
					sortorder = "2";
				} else if ("价格最低".equals(intellist.get(num))) {
					sortorder = "3";
				} else if ("评分最好".equals(intellist.get(num))) {
					sortorder = "4";
				} else if ("距离排序".equals(intellist.get(num))) {
					sortorder = "5";
				}
				// Distance sort needs a reference point, so with neither a hot point nor a radius
				// it falls back to smart sort with a toast and choseintelligent 100; otherwise the
				// new sort is requested from page 1.
				if ("5".equals(sortorder)) {
					if ("".equals(shopId) && "".equals(hotelDistance)) {
						Toast.makeText(GreentreeHotelListActivity.this,
								"请您先选择一个商圈！", Toast.LENGTH_SHORT).show();
						GreenSearchyUtil.choseintelligent = 100;
						sortorder = "1";
						mShoplist_title_textbtn3.setText("智能排序");
						mShoplist_title_textbtn3.setTextColor(getResources()
								.getColor(R.color.green_new));
						popupWindow2.dismiss();
					} else {
						GreenSearchyUtil.choseintelligent = num;
						pageindex=1;
						onRequest();
						popupWindow2.dismiss();
					}
				} else {
					GreenSearchyUtil.choseintelligent = num;
					pageindex=1;
					onRequest();
					popupWindow2.dismiss();
				}
			} else if (msg.what == 14) {
				// 14, promotion checks changed: the promotion button's dot and colour follow
				// getResult3.
				if (!"".equals(getResult3()) && getResult3() != null) {
					Drawable drawable = getResources().getDrawable(
							R.drawable.ic_arrow_down_black);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(),
							drawable.getMinimumHeight());
					Drawable nav_up = getResources().getDrawable(
							R.drawable.top_point);
					nav_up.setBounds(0, 0, nav_up.getMinimumWidth(),
							nav_up.getMinimumHeight());
					mShoplist_title_textbtn4.setCompoundDrawables(null, nav_up,
							drawable, null);
					mShoplist_title_textbtn4.setTextColor(getResources()
							.getColor(R.color.green_new));
				} else {
					Drawable drawable = getResources().getDrawable(
							R.drawable.ic_arrow_down_black);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(),
							drawable.getMinimumHeight());
					mShoplist_title_textbtn4.setCompoundDrawables(null, null,
							drawable, null);
					mShoplist_title_textbtn4.setTextColor(getResources()
							.getColor(R.color.gray_word));
				}
			} else if (msg.what == 15) {
				// 15, district: in nearby modes the distance choice drops to position 0; a real
				// district also clears any chosen hot point.
				int dnum = (Integer) msg.obj;
				if (ischosedetailloaction || isshowdistanceagain) {
					GreenSearchyUtil.chosedistancepos = 0;
					point05.setVisibility(View.GONE);
				}
				if (dnum != 0) {
					point03.setVisibility(View.VISIBLE);
					point04.setVisibility(View.GONE);
					if (GreenSearchyUtil.choseshopcenter != 100) {
						GreenSearchyUtil.choseshopcenter = 100;
						shopId = "";
					}
				} else {
					point03.setVisibility(View.GONE);
					point04.setVisibility(View.GONE);
				}
			} else if (msg.what == 16) {
				// 16, hot point: mirrors 15 and clears any chosen district.
				int cnum = (Integer) msg.obj;
				if (ischosedetailloaction || isshowdistanceagain) {
					GreenSearchyUtil.chosedistancepos = 0;
					point05.setVisibility(View.GONE);
				}
				if (cnum != 0) {
					point04.setVisibility(View.VISIBLE);
					point03.setVisibility(View.GONE);
					if (GreenSearchyUtil.chosedivision != 100) {
						GreenSearchyUtil.chosedivision = 100;
						divisionId = "";
					}
				} else {
					point03.setVisibility(View.GONE);
					point04.setVisibility(View.GONE);
				}
			} else if (msg.what == 17) {
				// 17, best-liked: a non-zero position puts the left marker on that tab's caption.
				int num = (Integer) msg.obj;
				if (num != 0) {
					Drawable nav_up = getResources().getDrawable(R.drawable.left_point);
					nav_up.setBounds(0, 0, nav_up.getMinimumWidth(),
							nav_up.getMinimumHeight());
					txt06.setCompoundDrawables(nav_up,
							null, null, null);
				}else{
					txt06.setCompoundDrawables(null,
							null, null, null);
				}
			} else if (msg.what == 20) {
				// 20 and 21 hide and show the tag strip.
				hoteltaglist.setVisibility(View.GONE);
			} else if (msg.what == 21) {
				hoteltaglist.setVisibility(View.VISIBLE);
			}
		}
	};
	/**
	 * Shows the sort popup; the adapter reports the choice through message 13, which applies it
	 * and dismisses the popup. Sentinel 100 becomes 0 so the first entry appears selected.
	 */
	@SuppressLint("InflateParams")
	private void dialogselet2() {

		int i3 = this.getWindowManager().getDefaultDisplay().getWidth() / 2;
		int i1 = this.getWindowManager().getDefaultDisplay().getHeight() * 1;
		View popupWindow_view2 = getLayoutInflater().inflate(
				R.layout.greenintelligent, null, false);
		popupWindow2 = new PopupWindow(popupWindow_view2,
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
		popupWindow2.setAnimationStyle(R.style.testStyle);
		popupWindow2.setOutsideTouchable(true);
		popupWindow2.setFocusable(false);
		popupWindow2.setBackgroundDrawable(new BitmapDrawable(null, ""));
		popupWindow2.showAsDropDown(intelligentorder);
		intelligentlist = (ListView) popupWindow_view2
				.findViewById(R.id.intelligentlist);
		if(GreenSearchyUtil.choseintelligent==100){
			GreenSearchyUtil.choseintelligent=0;
		}
		intelligentadapter = new IntelligentlistAdapter(this, handler);
		// intellist is emptied before getintelligentlist appends, so it holds five labels whose
		// order defines the positions read by message 13.
		if (intellist != null && intellist.size() > 0) {
			intellist.clear();
		}
		intellist = getintelligentlist();
		intelligentadapter.setList(intellist);
		intelligentlist.setAdapter(intelligentadapter);
		// A touch on the popup body dismisses it without changing the sort and restores the down
		// arrow.
		popupWindow_view2.setOnTouchListener(new OnTouchListener() {

			@Override
			@SuppressLint("ClickableViewAccessibility")
			public boolean onTouch(View v, MotionEvent event) {
				if (popupWindow2!=null && popupWindow2.isShowing()) {
					popupWindow2.dismiss();
					popupWindow2 = null;
					Drawable drawable = getResources().getDrawable(
							R.drawable.ic_arrow_down_black);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(),
							drawable.getMinimumHeight());
					mShoplist_title_textbtn3.setCompoundDrawables(null, null,
							drawable, null);
					intellist.clear();
				}
				return false;
			}
		});
	}

	/**
	 * Shows the promotion popup and, when promotions are active, re-checks the activities whose
	 * codes are in listKeyId. Example: bean codes [A, B, C] with listKeyId [C] give listsale
	 * ["2"], and position 2 is checked.
	 */
	@SuppressLint("InflateParams")
	private void dialogselet3() {

		int i3 = this.getWindowManager().getDefaultDisplay().getWidth() / 2;
		int i1 = this.getWindowManager().getDefaultDisplay().getHeight() * 1;
		View popupWindow_view3 = getLayoutInflater()
				.inflate(R.layout.salesactivity, null, false);
		popupWindow3 = new PopupWindow(popupWindow_view3,
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
		salesaclist=(ListView) popupWindow_view3.findViewById(R.id.saleslay);
		salesurebtn=(Button) popupWindow_view3.findViewById(R.id.salesurebtn);
		cuoxiaoAdapter=new CuxiaoAdapter(this, handler, saleslist);
		if(ischosecuxiao){
			listsale=new ArrayList<String>();
			for(int i=0;i<saleslistbean.size();i++){
				for(int j=0;j<listKeyId.size();j++){
					if(saleslistbean.get(i).getActivityCode().equals(listKeyId.get(j))){
						listsale.add(""+i);
					}
				}
			}
			boolean flagtrue[]=new boolean[saleslist.size()];
			for (int i = 0; i < saleslist.size(); i++) {
				for (int j = 0; j < listsale.size(); j++) {
					if (listsale.get(j).equals("" + i)) {
						flagtrue[i] = true;
					}
				}
			}
			for (int i2 = 0; i2 < flagtrue.length; i2++) {
				if (flagtrue[i2]) {
					cuoxiaoAdapter.getIsSelected().put(i2, true);
				} else {
					cuoxiaoAdapter.getIsSelected().put(i2, false);
				}
			}
		}
		salesaclist.setAdapter(cuoxiaoAdapter);
		popupWindow3.setAnimationStyle(R.style.testStyle);
		popupWindow3.setOutsideTouchable(true);
		popupWindow3.setFocusable(false);
		popupWindow3.setBackgroundDrawable(new BitmapDrawable(null, ""));
		popupWindow3.showAsDropDown(salespromotion);
		salesurebtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// Confirm turns the checked positions into activity beans, replaces listKeyId with
				// their codes, and sends them as activityjson with labeljson cleared, so a popup
				// choice replaces tag filters.
				if (!"".equals(getResult3())&&getResult3()!=null) {
					ischosecuxiao = true;
					Gson json=new Gson();
					String[] salestr=getResult3().split(",");
					if(listsale!=null&&listsale.size()>0){
						listsale.clear();
					}
					listsale=new ArrayList<String>(Arrays.asList(salestr));
					chosesalelist=new ArrayList<SalesPromotionBean.Sales>();
					ArrayList<String> salelikeid=new ArrayList<String>();
					for(int i=0;i<salestr.length;i++){
						chosesalelist.add(saleslistbean.get(Integer.parseInt(salestr[i])));
						String lid=saleslistbean.get(Integer.parseInt(salestr[i])).getActivityCode();
						salelikeid.add(lid);
					}
					listKeyId=salelikeid;
					labeljson="";
					activityjson=json.toJson(chosesalelist);
					// Tag positions turned on by the previous confirmation are turned off, then
					// each tag whose key id equals a chosen activity code is turned on and
					// remembered in lastchosesale.
					if(lastchosesale.size()>0){
						for(int i=0;i<lastchosesale.size();i++){
							HotelTagAdapter.getIsSelected_tag().put(lastchosesale.get(i), false);
						}
					}
					for(int i=0;i<chosesalelist.size();i++){
						if (taglist!=null&&taglist.size()>0) {
							for(int j=0;j<taglist.size();j++){
								if(chosesalelist.get(i).getActivityCode().equals(taglist.get(j).getLabelKeyID())){
									HotelTagAdapter.getIsSelected_tag().put(j, true);
									lastchosesale.add(j);
									hotelTagAdapter.notifyDataSetChanged();
								}
							}
						}
						
					}
					pageindex=1;
					onRequest();
					popupWindow3.dismiss();
				} else {
					// With nothing checked, promotions are cleared everywhere: promotion tags are
					// deselected, chosetaglist and labeljson emptied, and the list reloaded from
					// page 1.
					ischosecuxiao = false;
					activityjson="";
					for(int i=0;i<taglist.size();i++){
						if("促销".equals(taglist.get(i).getLabelType())){
							HotelTagAdapter.getIsSelected_tag().put(i, false);
							hotelTagAdapter.notifyDataSetChanged();
						}
					}
					if (chosetaglist != null && chosetaglist.size() > 0) {
						chosetaglist.clear();
					}
					labeljson = "";
					pageindex=1;
					onRequest();
					popupWindow3.dismiss();
				}
			}});
		// Touching the popup body closes it; without active promotions the unconfirmed checks are
		// cleared so they are not shown next time.
		popupWindow_view3.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (popupWindow3 != null
						&& popupWindow3.isShowing()) {
					popupWindow3.dismiss();
					popupWindow3 = null;
					if (ischosecuxiao) {
						Drawable drawable = getResources().getDrawable(
								R.drawable.ic_arrow_down_black);
						drawable.setBounds(0, 0, drawable.getMinimumWidth(),
								drawable.getMinimumHeight());
						Drawable navup = getResources().getDrawable(
								R.drawable.top_point);
						navup.setBounds(0, 0, navup.getMinimumWidth(),
								navup.getMinimumHeight());
						mShoplist_title_textbtn4.setCompoundDrawables(null,
								navup, drawable, null);
					} else {
						Drawable drawable = getResources().getDrawable(
								R.drawable.ic_arrow_down_black);
						drawable.setBounds(0, 0, drawable.getMinimumWidth(),
								drawable.getMinimumHeight());
						mShoplist_title_textbtn4.setCompoundDrawables(null,
								null, drawable, null);
						if (!ischosecuxiao) {
							if(cuoxiaoAdapter.isSelected!=null){
								for (Integer key : cuoxiaoAdapter.isSelected.keySet()) {
									cuoxiaoAdapter.isSelected.put(key, false);
								}
							}
						}
					}
				}
				return false;
			}
		});
	}

	/**
	 * Request parameters read by onRequest; an empty string means no filter, and brand or facility
	 * JSON containing -1 is also read as no filter.
	 */
	private String facilityjson = "";
	private String brandjson = "";
	private String hotelDistance;
	private String sortorder = "1";
	private String activityjson = "";
	private String labeljson = "";
	/**
	 * Per-request flags computed inside onRequest and reset there right after being copied into
	 * the *_on fields.
	 */
	private boolean ischosedistance = false;
	private boolean ischosedivisionid = false;
	private boolean ischoseshopid = false;
	private boolean ischosebrand = false;
	private boolean ischosefacility = false;
	private boolean ischosecuxiao = false;

	/**
	 * Filters carried by the last request; they drive the active dot on the filter button and
	 * decide what the popup restores when closed without confirming.
	 */
	private boolean ischosedistance_on = false;
	private boolean ischosedivisionid_on = false;
	private boolean ischoseshopid_on = false;
	private boolean ischosebrand_on = false;
	private boolean ischosefacility_on = false;
	private boolean iscontainskeyword = false;
	private boolean isbaidukeyquest = false;// 是否百度搜索

	/**
	 * Appends the brand labels to icronlist and returns that same list, so callers clear it first;
	 * this order defines the index the brand adapter reports and the confirm handler maps to
	 * codes.
	 */
	protected List<String> geticonname() {
		icronlist.add("途客中国酒店");
		icronlist.add("锐思特逸致酒店");
		icronlist.add("锐思特酒店");
		icronlist.add("易佰酒店");
		icronlist.add("易佰良品酒店");
		icronlist.add("逸柏联盟酒店");
		icronlist.add("格林东方");
		icronlist.add("格美");
		icronlist.add("格雅");
		icronlist.add("格菲");
		icronlist.add("格林豪泰");
		icronlist.add("格林联盟");
		icronlist.add("青皮树");
		icronlist.add("贝壳");
		icronlist.add("无眠");
		return icronlist;
	}

	/**
	 * Appends the distance labels; index 0 is no limit and index 3 is the 5 km default that the
	 * sentinel conversions use.
	 */
	private List<String> getdistance() {
		distancelist.add("不限");
		distancelist.add("1公里");
		distancelist.add("3公里");
		distancelist.add("5公里");
		distancelist.add("10公里");
		distancelist.add("20公里");
		distancelist.add("30公里");
		return distancelist;
	}

	/**
	 * Appends the six facility labels whose order matches the six-slot array in the facility tab.
	 */
	private List<String> getsehshi() {
		sheshilist.add("提供停车场");
		sheshilist.add("提供餐厅");
		sheshilist.add("是否有会议室");
		sheshilist.add("是否支持自助选房");
		sheshilist.add("增值税专用发票");
		sheshilist.add("无线Wifi");
		return sheshilist;
	}

	/**
	 * Appends the best-liked labels, with the no-limit entry at position 0.
	 */
	private List<String> getbestuser() {
		bestuserlist.add("不限");
		bestuserlist.add("床品舒适");
		bestuserlist.add("优质服务");
		bestuserlist.add("性价比高");
		bestuserlist.add("交通便利");
		bestuserlist.add("设施齐全");
		bestuserlist.add("网络通畅");
		bestuserlist.add("干净整洁");
		bestuserlist.add("环境宁静");
		bestuserlist.add("周边安静");
		return bestuserlist;
	}

	/**
	 * Appends the five sort labels; position 4 is distance sort, used as the nearby default.
	 */
	private List<String> getintelligentlist() {
		intellist.add("智能排序");
		intellist.add("价格最高");
		intellist.add("价格最低");
		intellist.add("评分最好");
		intellist.add("距离排序");
		return intellist;
	}

	/**
	 * Builds a comma-terminated list of checked brand indices from the adapter's check map, e.g.
	 * checks at 1 and 4 give "1,4,"; no checks give an empty string.
	 */
	private String getResult() {
		String str = "";
		for (int i = 0; i < icronlist.size(); i++) {
			if ((Boolean) listfourAdapter.getChecked().get(i)) {
				str += i + ",";
			}
		}
		return str;
	}

	/**
	 * Same encoding for facility checks.
	 */
	private String getResult2() {
		String str = "";
		for (int i = 0; i < sheshilist.size(); i++) {
			if ((Boolean) listfiveAdapter.getChecked().get(i)) {
				str += i + ",";
			}
		}
		return str;
	}
	
	/**
	 * Same encoding for promotions, with the count taken from the promotion adapter's static
	 * selection map.
	 */
	private String getResult3() {
		String str = "";
		for (int i = 0; i < (CuxiaoAdapter.getIsSelected().size()); i++) {
			if ((Boolean) cuoxiaoAdapter.getChecked().get(i)) {
				str += i + ",";
			}
		}
		return str;
	}

	/**
	 * 获取行政区列表
	 */
	private void getCountrydata() {
		// Opens the loading dialog and requests districts; the reply is delivered to
		// getDataSuccess.
		showLoadingDialog();
		GetCountryHelper deshelper = new GetCountryHelper(
				NetHeaderHelper.getInstance(), this);
		requestNetData(deshelper);
	}

	/**
	 * 获取热门商圈
	 */
	protected void getHotPointData() {
		// Opens the loading dialog and requests hot points; the reply is delivered to
		// getHotDataSuccess.
		showLoadingDialog();
		GetHotPointHelper myhelper = new GetHotPointHelper(
				NetHeaderHelper.getInstance(), this);
		requestNetData(myhelper);
	}

	/**
	 * Starts the client and then registers the listener. A non-null fix is written to Constans,
	 * GreenSearchyUtil and LoginState (GPSX latitude, GPSY longitude), after which the client is
	 * stopped.
	 */
	private void getCurrentLocation() {
		mLocationClient.start();

		mLocationClient.registerLocationListener(new BDLocationListener() {

			@Override
			public void onReceiveLocation(BDLocation location) {
				if (location != null) {
					longitude = location.getLongitude();
					latitude = location.getLatitude();
					Constans.KEYWORDS_LATITUDE=latitude+"";
					Constans.KEYWORDS_LONGITUDE=longitude+"";
					GreenSearchyUtil.LATITUDE=latitude+"";
					GreenSearchyUtil.LONGITUDE =longitude+"";
					LoginState.setGPSX(GreentreeHotelListActivity.this,
							latitude + "");
					LoginState.setGPSY(GreentreeHotelListActivity.this,
							longitude + "");
					LatLng myCenter = new LatLng(latitude, longitude);
					// Only the first fix triggers reverse geocoding, whose result fills the
					// address banner.
					if (isFirstLoc) {
						isFirstLoc = false;
						//定位以后重新进行反向地理编码搜索
						mSearch.reverseGeoCode(new ReverseGeoCodeOption()
								.location(myCenter));
					}
					// A nearby launch deferred its first search until now; isnearby is cleared so
					// later fixes do not repeat it.
					if(isnearby){
						onRequest();
						isnearby=false;
					}
					if (mLocationClient.isStarted()) {
						mLocationClient.stop();
					}
				}
			}
		});

	}

	/**
	 * Scroll positions written by onScroll and compared in onScrollStateChanged.
	 */
	public int last_index, total_index;
	private int lastVisibleItemPosition;

	/**
	 * 获取酒店标签
	 */
	private void toGetHoteltag() {
		// Requests the tag list; the reply goes to gethoteltag.
		GetHotelTagNethelper taghelper = new GetHotelTagNethelper(
				NetHeaderHelper.getInstance(), this);
		requestNetData(taghelper);
	}

	public boolean isLoading = false;

	/**
	 * Copies every filter field into the shared SearchHotelNetHelper, updates the filter button
	 * and the confirmed-state snapshot, then posts the search. Callers set pageindex beforehand,
	 * and the reply arrives asynchronously in onResponse.
	 */
	@SuppressLint("UseSparseArrays")
	public void onRequest() {
		isLoading = false;
		// starttime feeds the response-time statistic logged in onResponse.
		starttime = System.currentTimeMillis();
		if (netHelper == null) {
			netHelper = new SearchHotelNetHelper(
					NetHeaderHelper.getInstance(), this);
		}
		// On the launch search a keyword id picks the mode by its five-character prefix and
		// substring(5) removes the prefix, so "yeksq123" sends hot point id "123"; "baidusearch"
		// sends the Baidu keyword JSON instead.
		if(!"".equals(isfisrtgethotel)&&isfisrtgethotel!=null){
			if (Constans.CHOOSEKEYID.contains("yekxz")) {
				String xzid = Constans.CHOOSEKEYID.substring(5,
						Constans.CHOOSEKEYID.length());
				netHelper.setDivisionId(xzid);
				divisionId=xzid;
			} else if (Constans.CHOOSEKEYID.contains("yeksq")) {
				String sqid = Constans.CHOOSEKEYID.substring(5,
						Constans.CHOOSEKEYID.length());
				netHelper.setHotPointId(sqid);
				shopId=sqid;
			} else if (Constans.CHOOSEKEYID.contains("yekhc")) {
				String hcid = Constans.CHOOSEKEYID.substring(5,
						Constans.CHOOSEKEYID.length());
				netHelper.setHotelcode(hcid);
			} else {
				if ("baidusearch".equals(Constans.CHOOSEKEYID)) {
					netHelper.setKeysearchjson(Constans.CHOOSEBAIDUKEYWORD);
					netHelper.setDivisionId("");
					netHelper.setHotPointId("");
					netHelper.setHotelcode("");
				} else {
					netHelper.setDivisionId("");
					netHelper.setHotPointId("");
					netHelper.setHotelcode("");
					netHelper.setKeysearchjson("");
				}
			}
		}else{
			// Later searches send the Baidu keyword only while no district or hot point is set;
			// picking one clears the keyword globals so the location filter takes over.
			if (!"".equals(Constans.CHOOSEBAIDUKEYWORD)&&Constans.CHOOSEBAIDUKEYWORD!=null) {
				boolean difg=false;
				if("".equals(divisionId)||divisionId==null){
					difg=true;
				}
				boolean htfg=false;
				if("".equals(shopId)||shopId==null){
					htfg=true;
				}
				if(difg&&htfg){
				netHelper.setDivisionId("");
				netHelper.setHotPointId("");
				netHelper.setHotelcode("");
				netHelper.setKeysearchjson(Constans.CHOOSEBAIDUKEYWORD);
				}else{
					netHelper.setDivisionId(divisionId);
					netHelper.setHotPointId(shopId);
					netHelper.setHotelcode("");
					netHelper.setKeysearchjson("");
					Constans.CHOOSEBAIDUKEYWORD="";
					Constans.CHOOSEKEYID="";
				}
			}else{
				netHelper.setDivisionId(divisionId);
				netHelper.setHotPointId(shopId);
				netHelper.setHotelcode("");
				netHelper.setKeysearchjson("");
			}
		}
		// Night stays send the night dates and source type "2"; normal stays send the usual dates
		// and "1".
		if(ischoseninght){
			netHelper.setDays(Constans.NIGHTCHECKOUTDAYS_ITEM);
			netHelper.setCheckintime(Constans.NIGHTCHECKINDATE);
			netHelper.setSourceType("2");
		}else{
			netHelper.setDays(Constans.CHECKOUTDAYS_ITEM);
			netHelper.setCheckintime(Constans.CHECKINTIME);
			netHelper.setSourceType("1");
		}
		netHelper.setPageindex(pageindex);
		// A non-empty radius switches to a coordinate search with no city id and the keyword
		// coordinates; without one the coordinates are also blanked in Constans.
		if (!"".equals(hotelDistance) && hotelDistance != null) {
			netHelper.setCityId("");
		} else {
			netHelper.setCityId(CityState.getCityId(this));
		}
		if (!"".equals(hotelDistance) && hotelDistance != null) {
			netHelper.setLatitude(Constans.KEYWORDS_LATITUDE);
			netHelper.setLongitude(Constans.KEYWORDS_LONGITUDE);
		} else {
			netHelper.setLatitude("");
			netHelper.setLongitude("");
			Constans.KEYWORDS_LATITUDE = "";
			Constans.KEYWORDS_LONGITUDE = "";
		}
		netHelper.setBrandtype(brandjson);
		netHelper.setHotelFacility(facilityjson);
		netHelper.setSort(sortorder);
		netHelper.setActivityid(activityjson);
		netHelper.setLabeljson(labeljson);
		// The radius itself is sent only in nearby modes.
		if (ischosedetailloaction || isshowdistanceagain) {
			netHelper.setHotelDistance(hotelDistance);
		} else {
			netHelper.setHotelDistance("");
		}
		// The ischose flags record which filters this search carries; a Baidu keyword search does
		// not count as a distance filter.
		if (!"".equals(hotelDistance) && (ischosedetailloaction || isshowdistanceagain)) {
			if (!"".equals(Constans.CHOOSEBAIDUKEYWORD)&&Constans.CHOOSEBAIDUKEYWORD!=null) {
				ischosedistance = false;
			} else {
				ischosedistance = true;
			}
		}
		if (!"".equals(divisionId)&&!"-1".equals(divisionId)) {
			ischosedivisionid = true;
		}
		if (!"".equals(shopId)&&!"-1".equals(shopId)) {
			if(ishomesearch){
				ischoseshopid=false;
			}else{
			ischoseshopid = true;
			}
		}
		// A brand or facility JSON containing -1 comes from a reset and does not count as a
		// filter.
		if (!"".equals(brandjson) && !brandjson.contains("-1")) {
			ischosebrand = true;
		}
		if (!"".equals(facilityjson) && !facilityjson.contains("-1")) {
			ischosefacility = true;
		}
		if (iscontainskeyword) {
			if (Constans.CHOOSEKEYID.contains("yekxz")) {
				ischosedivisionid = true;
			}
			if (Constans.CHOOSEKEYID.contains("yeksq")) {
				ischoseshopid = true;
			}
		}
		// The filter button shows the dot and green text when any filter or preselected keyword is
		// in effect.
		if (!ischosedistance && !ischosedivisionid && !ischoseshopid
				&& !ischosebrand && !ischosefacility &&!iscontainskeyword) {
			Drawable downdrawable = getResources().getDrawable(
					R.drawable.ic_arrow_down_black);
			downdrawable.setBounds(0, 0, downdrawable.getMinimumWidth(),
					downdrawable.getMinimumHeight());
			mShoplist_title_textbtn2.setCompoundDrawables(null, null,
					downdrawable, null);
			mShoplist_title_textbtn2.setTextColor(getResources().getColor(
					R.color.gray_word));
		} else {
			Drawable nav_up = getResources().getDrawable(R.drawable.top_point);
			nav_up.setBounds(0, 0, nav_up.getMinimumWidth(),
					nav_up.getMinimumHeight());
			Drawable downdrawable2 = getResources().getDrawable(
					R.drawable.ic_arrow_down_black);
			downdrawable2.setBounds(0, 0, downdrawable2.getMinimumWidth(),
					downdrawable2.getMinimumHeight());
			mShoplist_title_textbtn2.setCompoundDrawables(null, nav_up,
					downdrawable2, null);
			mShoplist_title_textbtn2.setTextColor(getResources().getColor(
					R.color.green_new));
		}
		// Snapshot of this search's filters, then the per-request flags are cleared for the next
		// call.
		ischosedistance_on = ischosedistance;
		ischosedivisionid_on = ischosedivisionid;
		ischoseshopid_on = ischoseshopid;
		ischosebrand_on = ischosebrand;
		ischosefacility_on = ischosefacility;
		ischosedistance = false;
		ischosedivisionid = false;
		ischoseshopid = false;
		ischosebrand = false;
		ischosefacility = false;
		// A keyword-result search drops confirmed district and hot point state so the popup does
		// not show them.
		if(isbaidukeyquest){
			 GreenSearchyUtil.choseshopcenter_sure = 100;
			 GreenSearchyUtil.chosedivision_sure = 100;
			 ischosedivisionid_on = false;
			 ischoseshopid_on = false;
		}
		// Without a radius the distance choice falls back to 3 unless a Baidu keyword is active,
		// in which case radius state and coordinates are cleared; with a radius the current index
		// becomes the confirmed one.
		if(!ischosedistance_on){
			if("".equals(Constans.CHOOSEBAIDUKEYWORD)||Constans.CHOOSEBAIDUKEYWORD==null){
			GreenSearchyUtil.chosedistancepos = 3;
			}else{
				ischosedistance_on=false;
				hotelDistance="";
				Constans.KEYWORDS_LATITUDE="";
				Constans.KEYWORDS_LONGITUDE="";
			}
		}else{
			GreenSearchyUtil.chosedistancepos_sure = GreenSearchyUtil.chosedistancepos;
		}
		// Confirmed district and hot point indices are kept as the *_sure copies unless they came
		// from a launch keyword.
		if(!ischosedivisionid_on){
			GreenSearchyUtil.chosedivision=100;
		}else{
			if(!iscontainskeyword){
				GreenSearchyUtil.chosedivision_sure = GreenSearchyUtil.chosedivision;
			}
		}
		if(!ischoseshopid_on){
			GreenSearchyUtil.choseshopcenter=100;
		}else{
			if(!iscontainskeyword){
				GreenSearchyUtil.choseshopcenter_sure = GreenSearchyUtil.choseshopcenter;
			}
		}
		// Unconfirmed brand and facility checks are cleared; confirmed ones are saved into listpp
		// and listss for reopening the tabs, except on keyword searches.
		if(!ischosebrand_on){
			if(listfourAdapter.isSelected!=null){
				for (Integer key : listfourAdapter.isSelected.keySet()) {
					listfourAdapter.isSelected.put(key, false);
				}
			}
		}else{
			if(!isbaidukeyquest){
			String pinpai = getResult();
			if (pinpai != null && !"".equals(pinpai)) {
				String[] pp = pinpai.split(",");
				listpp = Arrays.asList(pp);
			}
			}
		}
		if(!ischosefacility_on){
			if (listfiveAdapter.isSelected_ss != null&&listfiveAdapter.isSelected_ss!=null) {
				for (Integer key : listfiveAdapter.isSelected_ss.keySet()) {
					listfiveAdapter.isSelected_ss.put(key, false);
				}
			}
		}else{
			if(!isbaidukeyquest){
			String pinpai = getResult2();
			if (pinpai != null && !"".equals(pinpai)) {
				String[] pp = pinpai.split(",");
				listss = Arrays.asList(pp);
			}
			}
		}
		// The keyword flag lasts one search, and a home-screen hot point applies only to the first
		// search.
		isbaidukeyquest=false;
		if(ishomesearch){
			shopId="";
		}
		if (!"".equals(Constans.CHOOSEBAIDUKEYWORD)) {
			Drawable nav_up = getResources().getDrawable(R.drawable.selectpoint);
			nav_up.setBounds(0, 0, nav_up.getMinimumWidth(),
					nav_up.getMinimumHeight());
		}
		// initParameter turns the helper's fields into the form map posted by requestSearchHotel.
		requestSearchHotel(netHelper.initParameter());

	}

	/**
	 * Logs the elapsed time in seconds (1534 ms gives "1.534"), closes the dialog and renders the
	 * reply. Result "0" is success; another result hides the list and shows the server message,
	 * and a null bean shows the network error.
	 */
	public void onResponse(SearchHotelBean bean) {
		long endtime=System.currentTimeMillis();
		String times=""+(endtime-starttime)/1000.0;
		new InterfaceUtil().Statisticsinterfaceinfor("Search/GetHotelList", times,
				"酒店查询", this);
		cancelPrcessDialog();
		if (bean != null) {
			mapBean = bean;
			if ("0".equals(bean.getResult())) {
				// After one successful search, later searches stop applying the launch keyword id.
				isfisrtgethotel="";
				if (bean.getResponseData() != null
						&& !"".equals(bean.getResponseData())) {
					totalitems = bean.getResponseData().getTotalItems();
					curpage = Integer.parseInt(bean.getResponseData()
							.getCurrentPage());
					totalpage=Integer.parseInt(bean.getResponseData().getTotalPage());
						// A first page with fewer than 10 results needs no paging footer.
						if (pageindex == 1
								&& Integer.parseInt(totalitems) < 10) {
							listView.removeFooterView(loadmoreView);
						}
					// A zero or empty total shows the no-results prompt; on page 1 any earlier
					// hotels are cleared first.
					if ("0".equals(totalitems) || "".equals(totalitems)
							|| totalitems == null) {
						if (allList != null && allList.size() > 0
								&& allList != null) {
							if (pageindex == 1) {
								allList.clear();
								listView.setVisibility(View.GONE);
								promptText.setVisibility(View.VISIBLE);
								promptText
										.setText("抱歉，暂无符合条件的酒店，建议您更换搜索条件或拨打我们的客服热线4000-000-000进行咨询。");
							}
						} else {
							listView.setVisibility(View.GONE);
							promptText.setVisibility(View.VISIBLE);
							promptText
									.setText("抱歉，暂无符合条件的酒店，建议您更换搜索条件或拨打我们的客服热线4000-000-000进行咨询。");
						}
					}
					if (bean.getResponseData() != null
							&& bean.getResponseData().getItems() != null
							&& bean.getResponseData().getItems().length > 0) {
						promptText.setVisibility(View.GONE);
						listView.setVisibility(View.VISIBLE);
						// Page 1 replaces the list; later pages are appended.
						if (pageindex == 1) {
							if (allList != null && allList.size() > 0
									&& allList != null) {
								allList.clear();
							}
						}
						addlist(bean.getResponseData().getItems());
						// The adapter is created once with the screen width in dp, and the footer
						// is added before setAdapter, which older ListView versions require.
						if (adapter == null) {
							adapter = new HotelListAdapter(
							GreentreeHotelListActivity.this, getPixels());
							adapter.setAllList(allList);
							listView.addFooterView(loadmoreView, null, false);
							listView.setAdapter(adapter);
						} else {
							adapter.setAllList(allList);
							adapter.notifyDataSetChanged();
						}
					}
				} else {
					listView.setVisibility(View.GONE);
					promptText.setVisibility(View.VISIBLE);
					promptText
							.setText("抱歉，暂无符合条件的酒店，建议您更换搜索条件或拨打我们的客服热线4000-000-000进行咨询。");
				}
			} else {
				listView.setVisibility(View.GONE);
				showSimpleAlertDialog(bean.getMessage());
			}
		} else {
			showSimpleAlertDialog("网络异常，请稍后重试");
		}
	}

	/**
	 * Appends one page of items to allList in server order; allList is the list given to the
	 * adapter.
	 */
	public void addlist(SearchHotelBean.Items[] is) {
	    for(int i=0;i<is.length;i++){
	    		allList.add(is[i]);
	    }
	  }

	/**
	 * 地理编码回调
	 */
	@SuppressWarnings({ "unused", "deprecation" })
	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {

	}

	/**
	 * 反地理编码回调
	 */
	@SuppressWarnings("deprecation")
	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		// A failed or missing reverse geocode still shows the banner, with the location-failed
		// text.
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			showAddress.setVisibility(View.VISIBLE);
			addressTxt.setText("定位失败");
		} else {
			// The banner joins city, district, street and number without separators.
			if (result.getAddressDetail() != null) {
				final String address = "" + result.getAddressDetail().city
						+ result.getAddressDetail().district
						+ result.getAddressDetail().street
						+ result.getAddressDetail().streetNumber;

				showAddress.setVisibility(View.VISIBLE);
				addressTxt.setText(address);
			}
			// Province, city and district are saved to LoginState.
			LoginState.setPROVINCE(this, result.getAddressDetail().province);
			LoginState.setCITY(this, result.getAddressDetail().city);
			LoginState.setCOUNTY(this, result.getAddressDetail().district);
			// Nearby searches turn the geocoded city and district into a server city id; the
			// answer arrives in getcityidsuccess.
			if (ischosedetailloaction||isnearby) {
				citynethelper = new GetCityIdandCityNearby(
						NetHeaderHelper.getInstance(), this);
				String baicity = result.getAddressDetail().city;
				citynethelper.setCityname(baicity);
				citynethelper.setCountryname(result.getAddressDetail().district);
				requestNetData(citynethelper);
			}
			if (mLocationClient.isStarted()) {
				mLocationClient.stop();
			}
		}

	}

	/**
	 * Result codes pick the follow-up: 1000 new dates, 1112 new night dates, 1003 a new city with
	 * every filter reset, and 1001 a keyword that replaces tags, district, hot point and radius.
	 */
	@SuppressWarnings({ "unused", "deprecation" })
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 100 && resultCode == 1000) {
			setCheckInTime();
		}
		if (requestCode == 1113 && resultCode == 1112) {
			setnightcheckInTime();
		}
		if (requestCode == 100 && resultCode == 1003) {
			restcanshu();
			Constans.CHOOSEBAIDUKEYWORD="";
			divisionId="";
			shopId="";
			brandjson="";
			facilityjson="";
			sortorder="1";
			activityjson="";
			hotelDistance="";
			ischangecity=true;
			isshowdistanceagain=false;
			setCityName(data.getStringExtra("cityid"),
					data.getStringExtra("cityname"));
		}
		if (requestCode == 100 && resultCode == 1001) {
			// The keyword is shown in the search box and stored in Constans; isbaidukeyquest makes
			// onRequest drop the confirmed district and hot point state.
			String keyword = data.getStringExtra("choosekeyword");
			Constans.CHOOSEKEYWORD = keyword;
			keywordtxt.setText(keyword);
			resettagparm();
			pageindex=1;
			shopId="";
			divisionId="";
			isbaidukeyquest=true;
			hotelDistance="";
			ischosedetailloaction=false;
			onRequest();
		}
	}
	/**
	 * Deselects every tag in the static map and starts a new chosetaglist.
	 */
	private void resettagparm() {
		chosetaglist = new ArrayList<String>();
		for (int i = 0; i < HotelTagAdapter.getIsSelected_tag().size(); i++) {
			HotelTagAdapter.getIsSelected_tag().put(i, false);
		}
		hotelTagAdapter.notifyDataSetChanged();
	}
	/**
	 * Clears the keyword and coordinate globals before saving the new city, so onRequest searches
	 * the new city rather than the old keyword or area.
	 */
	private void setCityName(String cityid, String cityName) {
		((TextView) findViewById(R.id.title)).setText(cityName);
		Constans.CHOOSEKEYWORD="";
		Constans.CHOOSEKEYID="";
		Constans.KEYWORDS_LATITUDE="";
		Constans.KEYWORDS_LONGITUDE="";
	    CityState.setCityId(this, cityid);
		CityState.setCityName(this, cityName);
		pageindex=1;
		onRequest();
	}

	/**
	 * Reads the dates from Constans into the date button and reloads from page 1.
	 */
	private void setCheckInTime() {
		mShoplist_title_textbtn1.setText(Constans.CHECKINTIMEMONTH + "月"
				+ Constans.CHECKINTIMEDAY + "日\n住"
				+ Constans.CHECKOUTDAYS_ITEM + "晚");
		mShoplist_title_textbtn1.setCompoundDrawables(null, null, downdrawable,
				null);
		pageindex=1;
		onRequest();
	}
	/**
	 * Night-stay version of setCheckInTime, reading the night globals.
	 */
	private void setnightcheckInTime(){
		mShoplist_title_textbtn1.setText(Constans.NIGHTCHECKINDATEM + "月"
				+ Constans.NIGHTCHECKINDATED + "日\n住"
				+ Constans.NIGHTCHECKOUTDAYS_ITEM + "晚");
		mShoplist_title_textbtn1.setCompoundDrawables(null, null, downdrawable,
				null);
		pageindex=1;
		onRequest();
	}
	/**
	 * 获取行政区信息回调
	 */
	public void getDataSuccess(ZoneBean bean3) {
		// The outer loop repeats the clear-and-fill once per district, so the lists end with one
		// copy of each district; an empty reply leaves them as they were.
		if (bean3.getResult().equals("0")) {
			for (int i = 0; i < bean3.getResponseData().getGetXZQList().length; i++) {
				if (divisionlistbean != null && divisionlistbean.size() > 0) {
					divisionlistbean.clear();
				}
				if (divisionlist != null && divisionlist.size() > 0) {
					divisionlist.clear();
				}
				for (int j = 0; j < bean3.getResponseData().getGetXZQList().length; j++) {
					divisionlistbean
							.add(bean3.getResponseData().getGetXZQList()[j]);
					divisionlist.add(bean3.getResponseData().getGetXZQList()[j]
							.getXZName());
				}
			}
			// A launch keyword naming a district preselects it by name, confirms it in
			// chosedivision_sure and clears any hot point; the keyword flag is consumed.
			if (iscontainskeyword&&Constans.CHOOSEKEYID.contains("yekxz")) {
				for (int i = 0; i < divisionlist.size(); i++) {
					if (Constans.CHOOSEKEYWORD.equals(divisionlist.get(i))) {
						GreenSearchyUtil.chosedivision = i;
						GreenSearchyUtil.chosedivision_sure = GreenSearchyUtil.chosedivision;
						GreenSearchyUtil.choseshopcenter=100;
					}
				}
				point03.setVisibility(View.VISIBLE);
				iscontainskeyword=false;
			}
			// Unless a nearby search with a radius is still active, the district tab takes over:
			// the adapter is rebuilt and the district list shown unless the distance tab is meant
			// to stay.
			if(ischosedetailloaction&&isshowdistanceagain){
				
			}else{
				ischosedetailloaction=false;
				divisionAdapter = new DivisionAdapter(this, handler);
				divisionAdapter.setList(divisionlist);
				listwo.setAdapter(divisionAdapter);
				if(!isshowdistanceagain){
					listwo.setVisibility(View.VISIBLE);
					botomimg2.setVisibility(View.VISIBLE);
					botomimg3.setVisibility(View.GONE);
				}else{
					listwo.setVisibility(View.GONE);
					botomimg2.setVisibility(View.GONE);
				}
			}
		} else {
			Toast.makeText(this, "获取区域信息失败", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 获取商圈回调
	 */
	public void getHotDataSuccess(HotPointBean bean2) {
		// Hot points are cleared and refilled the same way as districts.
		if (bean2.getResult().equals("0")) {
			for (int i = 0; i < bean2.getResponseData().getGetHotPointList().length; i++) {
				if (shoppinglistbean != null && shoppinglistbean.size() > 0) {
					shoppinglistbean.clear();
				}
				if (shoppinglist != null && shoppinglist.size() > 0) {
					shoppinglist.clear();
				}
				for (int j = 0; j < bean2.getResponseData().getGetHotPointList().length; j++) {
					shoppinglistbean.add(bean2.getResponseData()
							.getGetHotPointList()[j]);
					shoppinglist.add(bean2.getResponseData().getGetHotPointList()[j]
							.getHotPointName());
				}
			}
			// Preselects the hot point whose name matches the launch keyword, confirming it and
			// clearing any district; the home-search and keyword flags are cleared here.
			if (iscontainskeyword&&Constans.CHOOSEKEYID.contains("yeksq")) {
				for (int i = 0; i < shoppinglist.size(); i++) {
					if(!ishomesearch){
					if (Constans.CHOOSEKEYWORD.equals(shoppinglist.get(i))) {
						GreenSearchyUtil.choseshopcenter = i;
						GreenSearchyUtil.choseshopcenter_sure = GreenSearchyUtil.choseshopcenter;
						GreenSearchyUtil.chosedivision=100;
					}
					point04.setVisibility(View.VISIBLE);
					}
					ishomesearch=false;
				}
				iscontainskeyword=false;
			}
			// In nearby-detail mode the hot point list is not bound to the popup.
			if(ischosedetailloaction){
			}else{
				shopCenterAdapter = new ShopCenterAdapter(this, handler);
				shopCenterAdapter.setList(shoppinglist);
				listthree.setAdapter(shopCenterAdapter);
			}
		} else {
			Toast.makeText(this, "获取商圈信息失败", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Refreshes the title from CityState on each start, so a city set by getcityidsuccess or
		// the city list is shown.
		String titlename = CityState.getCityName(this);
		if (!"".equals(titlename) && titlename != null) {
			((TextView) findViewById(R.id.title)).setText(titlename);
		} else {
			((TextView) findViewById(R.id.title)).setText("附近");
		}
		// After a city change the filters were reset, so the filter button returns to its idle
		// look once.
		if(ischangecity){
			mShoplist_title_textbtn2.setCompoundDrawables(null, null,
					downdrawable, null);
			mShoplist_title_textbtn2.setTextColor(getResources().getColor(
					R.color.gray_word));
			ischangecity=false;
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Stops locating when the screen is no longer visible.
		if (mLocationClient.isStarted()) {
			mLocationClient.stop();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Puts the sort and distance indices back to 100 and restores the keyword globals saved in
		// process, then releases the geocoder.
		GreenSearchyUtil.choseintelligent = 100;
		GreenSearchyUtil.chosedistancepos = 100;
		Constans.CHOOSEKEYID = protectData;
		Constans.CHOOSEBAIDUKEYWORD=protextBaiduData;
		if (mSearch != null) {
			mSearch.destroy();
		}
	}
	private String sdknum;
	private String protectData;
	private String protextBaiduData;

	// 切换城市时重置所有筛选条件
	private void restcanshu() {
		// Every GreenSearchyUtil index goes to 100 and the static brand and facility check maps
		// are cleared, so the new city opens with no filters.
		GreenSearchyUtil.chosedistancepos = 100;
		GreenSearchyUtil.chosedivision = 100;
		GreenSearchyUtil.choseshopcenter = 100;
		GreenSearchyUtil.chosedistancepos_sure = 100;
		GreenSearchyUtil.chosedivision_sure = 100;
		GreenSearchyUtil.choseshopcenter_sure = 100;
		GreenSearchyUtil.choseintelligent = 100;
		mShoplist_title_textbtn3.setText("智能排序");
		mShoplist_title_textbtn4.setText("促销");
		if (ListFiveAdapter.isSelected != null) {
			for (Integer key : ListFiveAdapter.isSelected.keySet()) {
				ListFiveAdapter.isSelected.put(key, false);
			}
		}
		if (ListSixAdapter.isSelected_ss != null) {
			for (Integer key : ListSixAdapter.isSelected_ss.keySet()) {
				ListSixAdapter.isSelected_ss.put(key, false);
			}
		}
		ischosedistance_on = false;
		ischosedivisionid_on = false;
		ischoseshopid_on = false;
		ischosebrand_on = false;
		ischosefacility_on = false;
		ischosedetailloaction = false;
	}

	/**
	 * Stores the server's city for the geocoded location unless a home search fixed the city; with
	 * no data the city is cleared and the title shows the nearby label.
	 */
	public void getcityidsuccess(CityIdBean bean2) {
		if (bean2.getResponseData() != null && !"".equals(bean2.getResponseData())) {
			String id = bean2.getResponseData().getCityid();
			String cityName = bean2.getResponseData().getCityname();
			if (!ishomesearch) {
				CityState.setCityId(this, id);
				CityState.setCityName(this, cityName);
				((TextView) findViewById(R.id.title)).setText(cityName);
			}
		} else if (!ishomesearch) {
			CityState.setCityId(this, "");
			CityState.setCityName(this, "");
			((TextView) findViewById(R.id.title)).setText("附近");
		}
	}

	/**
	 * Adds the top dot to the promotion button while promotions are active.
	 */
	public void changeSalesPoint(TextView textbtn, Drawable drawable) {
		if (ischosecuxiao) {
			Drawable nav_up = getResources().getDrawable(R.drawable.top_point);
			nav_up.setBounds(0, 0, nav_up.getMinimumWidth(),
					nav_up.getMinimumHeight());
			textbtn.setCompoundDrawables(null, nav_up,
					drawable, null);
		} else {
			textbtn.setCompoundDrawables(null, null, drawable,
					null);
		}
	}
	/**
	 * Adds the top dot and green text while any filter is active; distance position 0 (no limit)
	 * removes the dot but keeps the colour.
	 */
	public void changeRedPoint(TextView textbtn, Drawable drawable) {
		if (ischosedetailloaction || ischosedistance_on || ischosedivisionid_on
				|| ischoseshopid_on || ischosebrand_on || ischosefacility_on|| isshowdistanceagain) {
			Drawable nav_up = getResources().getDrawable(R.drawable.top_point);
			nav_up.setBounds(0, 0, nav_up.getMinimumWidth(),
					nav_up.getMinimumHeight());
			textbtn.setCompoundDrawables(null, nav_up, drawable, null);
			if (GreenSearchyUtil.chosedistancepos == 0) {
				textbtn.setCompoundDrawables(null,
						null, drawable, null);
			}
			textbtn.setTextColor(getResources().getColor(
					R.color.green_new));
		} else {
			textbtn.setCompoundDrawables(null, null,
					drawable, null);
			textbtn.setTextColor(getResources().getColor(
					R.color.gray_word));
		}
	}

	/**
	 * 获取屏幕宽度(dp)
	 * 
	 * @return
	 */
	private int getPixels() {
		// Example: 1080 px at density 3.0 gives 360.
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;
		float density = dm.density;
		int screenWidth = (int) (width / density);
		return screenWidth;
	}
	private ArrayList<HotelTgBean.Item> labtaglist;
	private ArrayList<HotelTgBean.Item> taglist;
	HotelTagAdapter hotelTagAdapter;

	/**
	 * Copies the labels into a new taglist and shows the strip; the adapter is created on the
	 * first call, and later calls only notify it.
	 */
	public void gethoteltag(HotelTgBean bean) {
		taglist = new ArrayList<HotelTgBean.Item>();
		hoteltaglist.setVisibility(View.VISIBLE);
		for (int i = 0; i < bean.getResponseData().getSearchLabelList().length; i++) {
			taglist.add(bean.getResponseData().getSearchLabelList()[i]);
		}
		if (hotelTagAdapter == null) {
			hotelTagAdapter = new HotelTagAdapter(taglist,
					GreentreeHotelListActivity.this, handler);
			hoteltaglist.setAdapter(hotelTagAdapter);
		} else {
			hotelTagAdapter.notifyDataSetChanged();
		}
	}
	/**
	 * Positions of selected tags, as strings, in the order they were chosen.
	 */
	private ArrayList<String> chosetaglist=new ArrayList<String>();
	

	/**
	 * Closes the loading dialog only if it is showing.
	 */
	public void cancelPrcessDialog() {
		if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
			mLoadingDialog.cancel();
		}
	}

	private long starttime;
	/**
	 * 执行酒店搜索的post请求
	 * @param map
	 * 				请求内参数
	 */
	public void requestSearchHotel(Map<String, String> map) {
		// Posts the map as multipart form fields, with client identification headers, to the hotel
		// list endpoint. Each call builds a new client with a 10 second read timeout;
		// String.valueOf turns a null value into the text "null".
		OkHttpClient client = new OkHttpClient();
		MultipartBody.Builder requestBody = new MultipartBody.Builder()
				.setType(MultipartBody.FORM);
		if (map != null) {
			for (Map.Entry<String, String> entry : map.entrySet()) {
				requestBody.addFormDataPart(String.valueOf(entry.getKey()),
						String.valueOf(entry.getValue()));
			}
		}
		Request request = new Request.Builder()
				.addHeader("weblogid",GreenTreeCommonHelper.getWebLogId(this))
				.addHeader("screensize", getSharedPreferences("screen", MODE_PRIVATE).getString("screenSize", "480x800"))
				.addHeader("platform", "Android")
				.addHeader("macAddress",GreenTreeCommonHelper.getMacAddress(this))
				.addHeader("clientVer", versionName)
				.addHeader("protocolVer", "1.2.0")
				.addHeader("sourceId", Constans.SOURCE_ID)
				.addHeader("subSourceId", "Channel07")
				.addHeader("model", "").addHeader("carrier", "")
				.addHeader("osversion", Build.VERSION.RELEASE)
				.addHeader("MOBSource", "AC0014")
				.addHeader("versionCode", "1").addHeader("deviceId", MyTool.phoneDeviceId(this))
				.addHeader("session", "1")
				.url(Constans.NEWURL+"Search/GetHotelList")
				.post(requestBody.build()).tag(DeviceConfig.context)
				.build();
		// The progress dialog appears only while isFirstLoc is still true; later page loads rely
		// on the list footer.
		if(isFirstLoc) {
			showPrcessDialog();
		}
		client.newBuilder()
				.readTimeout(10000, TimeUnit.MILLISECONDS)
				.build().newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				// OkHttp calls back on a worker thread, so the toast runs on a new thread given
				// its own Looper; Looper.loop keeps that thread alive while the toast shows.
				new Thread(){
					@Override
					public void run(){
						Looper.prepare();
						cancelPrcessDialog();
						Toast t=Toast.makeText(GreentreeHotelListActivity.this, "网络繁忙，请稍后再试！",Toast.LENGTH_SHORT);
						t.setGravity(Gravity.BOTTOM,0,0);
						t.show();
						Looper.loop();
					}
				}.start();
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				// The body is read on the OkHttp thread into result; handler2, created with the
				// activity on the main thread, parses it there.
				if (response.isSuccessful()) {
					result = response.body().string();
					long endtime=System.currentTimeMillis();
					String s1=""+(endtime-starttime)/1000.0;
					new Thread(){
						@Override
						public void run(){
							Message msg=new Message();
							msg.what=1;
							handler2.sendMessage(msg);
						}
					}.start();
				} else {
					// An error status is parsed as no reply: onResponse closes the dialog and tells.
					result = null;
					handler2.sendEmptyMessage(1);
				}
			}
		});
	}
	/**
	 * Raw JSON of the latest reply, written by the OkHttp thread and read by handler2.
	 */
	private  String result;
	// 在主线程解析搜索结果
	private Handler handler2 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
					// Message 1 means a reply, possibly null, is waiting in result; the parsed
					// bean goes to onResponse.
					Gson gson = new Gson();
					SearchHotelBean bean = gson.fromJson(result,
							SearchHotelBean.class);
					onResponse(bean);
					break;
				default:
					break;
			}

			super.handleMessage(msg);
		}
	};

	/**
	 * Creates a non-cancellable dialog only when none is showing, so repeated calls do not stack
	 * dialogs.
	 */
	public void showPrcessDialog() {
		if (mLoadingDialog == null || !mLoadingDialog.isShowing()) {
			mLoadingDialog = new MyProcessDialog(GreentreeHotelListActivity.this);
			mLoadingDialog.setCancelable(false);// 设置是否可以按退回按键取消
			mLoadingDialog.setCanceledOnTouchOutside(false);// 设置点击屏幕Dialog不消失
			mLoadingDialog.show();
		}
	}

	/**
	 * 获取促销的信息
	 */
	private void getsalesactivitydata() {
		// Requests the promotion list; the reply goes to getSalesDataSuceess.
		GetSalesHelper myhelper=new GetSalesHelper(NetHeaderHelper.getInstance(), this);
		requestNetData(myhelper);
	}
	/**
	 * Appends activities to saleslistbean and their names to saleslist in one loop, keeping
	 * positions aligned for the popup; a non-zero result shows a toast instead.
	 */
	public void getSalesDataSuceess(SalesPromotionBean bean2) {
		if("0".equals(bean2.getResult())){
			if(bean2.getResponseData().getGetActivityList()!=null&&bean2.getResponseData().getGetActivityList().length>0){
			for(int i=0;i<bean2.getResponseData().getGetActivityList().length;i++){
				saleslistbean.add(bean2.getResponseData().getGetActivityList()[i]);
				saleslist.add(bean2.getResponseData().getGetActivityList()[i].getActivityName());
			}
		}
		}else{
			Toast.makeText(this, "获取促销信息失败", Toast.LENGTH_SHORT).show();
		}
		
	}


}
