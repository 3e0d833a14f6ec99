/*
 * Shows a paged list of hotels with meeting rooms for the current city and check-in date, with a
 * filter popup (distance, region, shopping center, brand, facilities) and a sort popup to narrow
 * it. Filter and sort choices live partly in this activity's fields and partly in static fields of
 * GreenSearchyUtil, ListFiveAdapterBoard and ListSixAdapterBoard. The popup adapters get the
 * Handler, and its message codes update those choices. onRequest turns this state into settings on
 * one reused SearchHotelBoardNetHelper and sends it; onResponse fills allList and the list
 * adapter, and scrolling to the bottom asks for the next page. Each request also records the
 * applied choices (the *_on flags and the GreenSearchyUtil *_sure indexes), so closing the filter
 * popup without confirming can roll them back.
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
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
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
import com.lansanex.android.R;
import com.lansanex.android.adapter.DivisionAdapterBoard;
import com.lansanex.android.adapter.HotelBoardListAdapter;
import com.lansanex.android.adapter.IntelligentlistAdapterBoard;
import com.lansanex.android.adapter.ListFiveAdapter;
import com.lansanex.android.adapter.ListFiveAdapterBoard;
import com.lansanex.android.adapter.ListOneBoardAdapter;
import com.lansanex.android.adapter.ListSixAdapter;
import com.lansanex.android.adapter.ListSixAdapterBoard;
import com.lansanex.android.adapter.ShopCenterAdapterBoard;
import com.lansanex.android.bean.HotPointBean;
import com.lansanex.android.bean.SearchHotelBoardBean;
import com.lansanex.android.bean.SheshiBean;
import com.lansanex.android.bean.ZoneBean;
import com.lansanex.android.common.CityState;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.GreenSearchyUtil;
import com.lansanex.android.nethelper.GetCountryBoardHelper;
import com.lansanex.android.nethelper.GetHotPointBoardHelper;
import com.lansanex.android.nethelper.NetHeaderHelper;
import com.lansanex.android.nethelper.SearchHotelBoardNetHelper;
import com.lansanex.android.tools.InterfaceUtil;
import com.lansanex.android.view.MyProcessDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 *  酒店筛选
 * 
 */
public class BoardroomHotelListActivity extends GreenTreeBaseActivity implements OnClickListener,
        OnGetGeoCoderResultListener
{
    /**
     * The five option lists inside the filter popup, in tab order: distance, region, shopping
     * center, brand and facility. dialogselet binds them again to each newly inflated popup view,
     * and each tab click shows one of them and hides the other four.
     */
    private ListView listone;

    private ListView listwo;

    private ListView listthree;

    private ListView listfourth;

    private ListView listfifth;

    /**
     * Indicator images under the popup tabs; each tab click shows the image for its tab and hides
     * the rest, and no tab handler in this class shows botomimg6.
     */
    private ImageView botomimg1;

    private ImageView botomimg2;

    private ImageView botomimg3;

    private ImageView botomimg4;

    private ImageView botomimg5;

    private ImageView botomimg6;

    protected static final BoardroomHotelListActivity GreentreeLeisureHotelListActivity = null;

    private ListView listView;

    /**
     * realy1 to realy5 are the popup's tab rows for distance, region, shopping center, brand and
     * facility; realy1 is made visible only when the popup opens in location mode. relay01 is the
     * top bar whose height onTouchEvent uses as its hit area.
     */
    private RelativeLayout realy1, realy2, realy3, realy4, realy5, relay01;

    private View line_right;

    private LinearLayout greentime, greenselect, intelligentorder;

    private TextView mShoplist_title_textbtn1, mShoplist_title_textbtn2,
            mShoplist_title_textbtn3, mShoplist_title_textbtn4;

    /**
     * Dot markers in the popup that show a tab has a choice: point01 brand, point02 facility,
     * point03 region, point04 shopping center, point05 distance.
     */
    private ImageView point01, point02, point03, point04, point05;

    private ImageView mapseach;

    private TextView promptText;

    private TextView txt01, txt02, txt03, txt04, txt05, txt06;

    /**
     * Distance labels filled by getdistance; the submit button reads the label at
     * GreenSearchyUtil.chosedistancepos, so this list must be filled before that index is used.
     */
    private List<String> distancelist = new ArrayList<String>();

    private TextView unlimited, unlimited2;

    private HotelBoardListAdapter adapter;

    /**
     * Brand labels filled by geticonname; their order defines the indexes that getResult returns
     * and that listpp stores, so reordering them changes which saved checks are restored.
     */
    private List<String> icronlist = new ArrayList<String>();

    private ListFiveAdapterBoard listfourAdapter;

    private ListSixAdapterBoard listfiveAdapter;

    /**
     * Facility labels filled by getsehshi; getResult2 and listss use indexes into this list.
     */
    private List<String> sheshilist = new ArrayList<String>();

    private List<String> intellist = new ArrayList<String>();

    private List<String> saleslist = new ArrayList<String>();

    private ListOneBoardAdapter listwoAdapter;

    private IntelligentlistAdapterBoard intelligentadapter;

    private DivisionAdapterBoard divisionAdapter;
    private ShopCenterAdapterBoard shopCenterAdapter;

    /**
     * Kept in step with divisionlist and shoppinglist below: the same index gives the bean (for
     * its ID) here and the display name there, so a selected row index can be turned into an ID.
     */
    private List<ZoneBean.HotPoint> divisionlistbean = new ArrayList<ZoneBean.HotPoint>();
    private List<HotPointBean.HotPoint> shoppinglistbean = new ArrayList<HotPointBean.HotPoint>();

    private List<String> divisionlist = new ArrayList<String>();
    private List<String> shoppinglist = new ArrayList<String>();

    public String cityid = "";
    private RelativeLayout showAddress;
    private ImageView addressClose;
    private TextView addressTxt;

    public String type = "0";

    public String searchword = "";
    
    /**
     * Set true when scrolling asks for another page; onResponse keeps existing rows for pages
     * after the first only while this is true.
     */
    private boolean isloadmoe = false;

    /**
     * Both are built inside the submit handler and set back to null at its end, so outside a
     * submit they are null unless an exception cut that handler short.
     */
    private List<String> mapbrand = null;

    private List<SheshiBean> mapsheshi = null;
    
    /**
     * Keeps distance filtering on after ischosedetailloaction is switched off by picking a region
     * or shopping center, so later requests still send hotelDistance and the distance tab still
     * opens.
     */
    private boolean isshowdistanceagain = false;

    /**
     * 1-based page sent with each request; every new search or filter change resets it to 1, and
     * onScroll increments it to load more.
     */
    public int pageindex = 1;

    public int pagesize = 10;

    /**
     * False from onRequest until onResponse has added a page, so onScroll cannot fire a second
     * page request while one is in flight.
     */
    private boolean isRefresh = false;

    /**
     * Last non-null response; the map button does nothing until at least one search has answered.
     */
    private SearchHotelBoardBean mapBean = null;

    // 加载提示框
    protected MyProcessDialog mLoadingDialog = null;

    // 百度定位客户端
    private LocationClient mLocationClient;

    private TextView keywoud_new;

    GeoCoder mSearch = null;// 地址的反向解析搜索模块，供位置到具体地址的转化

    /**
     * Latest coordinates from the location client, also copied as strings into
     * GreenSearchyUtil.LATITUDE and LONGITUDE.
     */
    public double longitude, latitude;

    
    
    /**
     * The query values below are copied into netHelper by onRequest, and an empty string means not
     * set. hotelDistance holds kilometers as a string (for example "5"), with "-1" meaning no
     * limit. sortorder is "1" to "5", one per sort label.
     */
    private String divisionId = "";
    
    private String shopId ="";
    
    private String brandjson="";
    
    private String facilityjson="";
    
    private String sortorder="1";
    
    private String activityjson="";
    
    private String hotelDistance="";
    
    /**
     * Location mode, read from the launching intent: distance filter and distance sort are preset,
     * and picking a region or shopping center hands over to isshowdistanceagain.
     */
    private boolean ischosedetailloaction;
    
    
    /**
     * Scratch flags worked out inside each onRequest from the query values, copied into the *_on
     * flags, then cleared again before the request is sent.
     */
    private boolean ischosedistance =false;
    
    private boolean ischosedivisionid=false;
    
    private boolean ischoseshopid=false;
    
    private boolean ischosebrand=false;
    
    private boolean ischosefacility=false;
    
    
    /**
     * Which filters the last onRequest actually applied. They drive the red dot on the filter
     * button, the popup markers, and what the popup restores when closed without confirming.
     */
    private boolean ischosedistance_on =false;
    
    private boolean ischosedivisionid_on=false;
    
    private boolean ischoseshopid_on=false;
    
    private boolean ischosebrand_on=false;
    
    private boolean ischosefacility_on=false;
    
    /**
     * Reused to join brand codes or facility key IDs with commas and no trailing comma.
     */
    private StringBuffer buffer;
    /**
     * True when the keyword ID from the launch names a region or shopping center; getDataSuccess,
     * getHotDataSuccess or the popup rollback clear it once that choice has been matched or kept.
     */
    private boolean iscontainskeyword = false;
    /**
     * Non-empty only until the first successful response clears it, so the keyword-ID branch of
     * onRequest applies just to the opening search.
     */
    private String isfisrtgethotel;
    
    /**
     * Set when the keyword screen returns a result; the next onRequest then drops region and
     * shopping-center state, skips refreshing listpp and listss, and clears this flag.
     */
    private boolean isbaidukeyquest = false;
    
    private Drawable downdrawable;
    
    private Drawable updrawable;
    
    /**
     * 已选品牌和设施的序号
     */
    private List<String> listpp =new ArrayList<String>();
    /**
     * Both hold index strings such as "0" and "2", captured by onRequest from getResult and
     * getResult2 after a submit, and read back to re-check boxes when the brand or facility tab
     * opens again.
     */
    private List<String> listss =new ArrayList<String>();
    
    /**
     * Set by setCityName so the next onStart resets the filter button to its grey, unfiltered look
     * once.
     */
    private boolean ischangecity = false;
    /**
     * Makes a new dialog only when none is showing, so back-to-back requests never stack dialogs;
     * it cannot be cancelled by the user and stays up until onResponse calls cancelPrcessDialog.
     */
    public void showPrcessDialog() {
    	if(mLoadingDialog== null || !mLoadingDialog.isShowing())
    	{
    		mLoadingDialog = new MyProcessDialog(this);
    		mLoadingDialog.setCancelable(false);
    		mLoadingDialog.setCanceledOnTouchOutside(false);
    		mLoadingDialog.show();
    	}
    }
    public void cancelPrcessDialog() {
    	if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
    		mLoadingDialog.cancel();
    	}
    }
    /**
     * Takes choices from the popup adapters as message codes, with the chosen row index as an
     * Integer in obj: 10 distance, 11 facility, 12 brand, 13 sort, 15 region, 16 shopping center,
     * 17 the marker on txt06. Codes 11 and 12 ignore obj and work out their state from the
     * checkbox maps instead.
     */
    @SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
        @Override
        @SuppressLint("ResourceAsColor")
		public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == 10)
            {// 距离

                int num = (Integer) msg.obj;
                // Index 0 is the first getdistance label, "不限". Any other distance resets region
                // and shopping center to 100, the "nothing chosen" marker used across this class,
                // and clears their IDs, so a distance choice replaces an area choice.
                if(num !=0)
                {
                    point05.setVisibility(View.VISIBLE);
                    GreenSearchyUtil.chosedistancepos = num;
                    GreenSearchyUtil.chosedivision = 100;
                    GreenSearchyUtil.choseshopcenter =100;
                    shopId = "";
                    divisionId = "";
                }else
                {
                    GreenSearchyUtil.chosedistancepos = num;
                    point05.setVisibility(View.GONE);
                    
                }
                

            } else if (msg.what == 11) {
                // 便捷设施
                if (!"".equals(getResult2()) && getResult2() != null)
                {

                    point02.setVisibility(View.VISIBLE);
                    unlimited.setBackgroundResource(R.drawable.unduihao_b);
                } else
                {
                    point02.setVisibility(View.GONE);
                }

            }

            else if (msg.what == 12) {

                // Same rule for brands using getResult; the brand "unlimited" text stays grey in
                // both branches.
                if (!"".equals(getResult()) && getResult() != null)
                {
                    point01.setVisibility(View.VISIBLE);
                    unlimited2.setBackgroundResource(R.drawable.unduihao_b);
                    unlimited2.setTextColor(getResources().getColor(R.color.gray_word));
                } else {
                    point01.setVisibility(View.GONE);
                    unlimited2.setTextColor(getResources().getColor(R.color.gray_word));
                }

            }

            else if (msg.what == 13)
            {

                // Example: num 4 is "距离排序" in getintelligentlist order, which gives sortorder "5";
                // num 2 is "价格最低", which gives "3".
                int num = (Integer) msg.obj;

                mShoplist_title_textbtn3.setText(intellist.get(num));
                mShoplist_title_textbtn3.setTextColor(getResources().getColor(R.color.green_new));
                Drawable drawable = getResources().getDrawable(R.drawable.ic_arrow_down_black);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                mShoplist_title_textbtn3.setCompoundDrawables(null, null, drawable, null);

                if ("智能排序".equals(intellist.get(num)))
                {
                    sortorder ="1";
                }else if("价格最高".equals(intellist.get(num)))
                {
                    sortorder ="2";                 
                }else if("价格最低".equals(intellist.get(num)))
                {
                    sortorder ="3";              
                }else if("评分最好".equals(intellist.get(num)))
                {
                    sortorder ="4";
                }else if("距离排序".equals(intellist.get(num)))
                {
                    sortorder ="5"; 
                }

                if("5".equals(sortorder))
                {
                    // Distance sort needs a reference point: with neither a shopping center nor a
                    // distance set, the choice is refused with a toast, the sort index is set back
                    // to 100, the label goes back to the first sort option and no request is sent.
                    if("".equals(shopId)&&"".equals(hotelDistance))
                    {
                        
                        Toast.makeText(BoardroomHotelListActivity.this, "请您先选择一个商圈！", Toast.LENGTH_SHORT).show();
                        
                        GreenSearchyUtil.choseintelligent = 100;
                        sortorder ="1";
                        mShoplist_title_textbtn3.setText("智能排序");
                        mShoplist_title_textbtn3.setTextColor(getResources().getColor(R.color.green_new));
                        popupWindow2.dismiss();
                        
                    }else
                    {
                    	GreenSearchyUtil.choseintelligent = num;
                        // A new sort restarts at page 1, so onResponse replaces the list instead
                        // of appending.
                        pageindex = 1;
                        onRequest();
                        
                        popupWindow2.dismiss();
                    }
                }else
                {
                    GreenSearchyUtil.choseintelligent = num;
                    pageindex = 1;
                    onRequest();
                    
                    popupWindow2.dismiss();
                }
                
                
            }else if(msg.what ==  15)
            {
                // Region row chosen. In location mode the distance index drops to 0 and its dot is
                // hidden. A non-zero row shows the region dot and hides the shopping-center dot.
                int dnum = (Integer) msg.obj;
                
                if(ischosedetailloaction||isshowdistanceagain)
                {
                    GreenSearchyUtil.chosedistancepos = 0;
                    point05.setVisibility(View.GONE);
                }
                if(dnum !=0)
                {
                    point03.setVisibility(View.VISIBLE);
                    point04.setVisibility(View.GONE);
                    
                    if(isshowdistanceagain || ischosedetailloaction)
                    {
                        GreenSearchyUtil.chosedistancepos = 0;
                    }
                }else
                {
                    point03.setVisibility(View.GONE);
                    point04.setVisibility(View.GONE);
                }
                
                // Region and shopping center exclude each other, so any stored shopping-center
                // choice is reset to 100 and its ID cleared.
                if(GreenSearchyUtil.choseshopcenter !=100 )
                {
                    GreenSearchyUtil.choseshopcenter =100;
                    shopId ="";
                }
                
            }else if(msg.what == 16)
            {
                // Shopping-center row chosen; it mirrors code 15 with the dots swapped, and any
                // stored region choice is cleared.
                int cnum = (Integer) msg.obj;
                
                if(ischosedetailloaction||isshowdistanceagain)
                {
                    GreenSearchyUtil.chosedistancepos = 0;
                    point05.setVisibility(View.GONE);
                }
                if(cnum !=0)
                {
                    if(isshowdistanceagain || ischosedetailloaction)
                    {
                        GreenSearchyUtil.chosedistancepos = 0;
                    }
                    point04.setVisibility(View.VISIBLE);
                    point03.setVisibility(View.GONE);
                }else
                {
                    point03.setVisibility(View.GONE);
                    point04.setVisibility(View.GONE);
                }
                
                if(GreenSearchyUtil.chosedivision !=100)
                {
                    GreenSearchyUtil.chosedivision=100;
                    divisionId ="";
                }
                
            }
            else if (msg.what == 17)
            {
                // A non-zero index draws the selectpoint marker to the left of txt06; 0 removes
                // it.
                int num = (Integer) msg.obj;

                if (num != 0)
                {
                    Drawable nav_up = getResources().getDrawable(R.drawable.selectpoint);
                    nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                    txt06.setCompoundDrawables(nav_up, null, null, null);
                } else
                {

                    txt06.setCompoundDrawables(null, null, null, null);
                }

            }

        }
    };

    private long starttime;

    private String totalitems;// 总条数

    private int totalPage; // 总页数

	/**
	 * Sets up state from the launch intent and the global check-in and city values, configures
	 * location, and sends the first search. It reads views bound in initPageView, so that method
	 * must have run before this one.
	 */
	@Override
	protected void process(Bundle savedInstanceState)
	{

		sdknum = Build.VERSION.SDK;
		if (getIntent() != null)
		{

			cityid = getIntent().getStringExtra("cityId");

			isfisrtgethotel = getIntent().getStringExtra("isfisrtgethotel");
			
			// Location mode comes only from this extra and defaults to false when it is missing.
			ischosedetailloaction = getIntent().getBooleanExtra("ischosedetailloaction", false);
		}

		mShoplist_title_textbtn1.setText(Constans.BOARDCHECKINDATEM +"月"+ Constans.BOARDCHECKINDATED+"日");

		// The keyword ID is checked for the region and shopping-center prefixes so that
		// getDataSuccess and getHotDataSuccess can later preselect the matching row.
		if (!"".equals(Constans.CHOOSEKEYID)
				&& (Constans.CHOOSEKEYID.contains("yekxz") || Constans.CHOOSEKEYID.contains("yeksq")))
		{
			iscontainskeyword = true;
		}
		
		 downdrawable = getResources().getDrawable(R.drawable.ic_arrow_down_black);
         downdrawable.setBounds(0, 0, downdrawable.getMinimumWidth(), downdrawable.getMinimumHeight());
        
		// Location-mode defaults: a 5 km radius, and sort index 4 with sortorder "5", which is
		// "距离排序" in getintelligentlist. The filter button gets the top_point dot and green text to
		// show a filter is active.
		if(ischosedetailloaction)
        {
		    isshowdistanceagain = true;
		    Drawable nav_up = getResources().getDrawable(R.drawable.top_point);
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(),
                    nav_up.getMinimumHeight());
		    hotelDistance = "5";
        	GreenSearchyUtil.choseintelligent = 4;
        	mShoplist_title_textbtn3.setText("距离排序");
        	sortorder = "5";
        	mShoplist_title_textbtn2.setCompoundDrawables(null, nav_up, downdrawable,
                        null);
            mShoplist_title_textbtn2.setTextColor(getResources().getColor(R.color.green_new));
        }else
        {
            mShoplist_title_textbtn2.setCompoundDrawables(null, null, downdrawable,
                    null);
            mShoplist_title_textbtn2.setTextColor(getResources().getColor(R.color.gray_word));
        }
		listView = (ListView) findViewById(R.id.greenlistView);
		// Created here before onRequest runs; onResponse and the item click listener both index
		// into it.
		allList = new ArrayList<SearchHotelBoardBean.MeetingRoomHotel>();

		// Refreshes the global city ID and name from CityState; onRequest also reads the city ID
		// from CityState for each search.
		Constans.CITYID = CityState.getCityId(this);
		Constans.CITYNAME = CityState.getCityName(this);
		String titlename = CityState.getCityName(this);
		if (!"".equals(titlename) && titlename != null)
		{
			((TextView) findViewById(R.id.title)).setText(titlename);
		} else
		{
			((TextView) findViewById(R.id.title)).setText("附近");
		}

		// GPS on, bd09ll coordinates and a 20000 ms timeout; the client is stopped after a good
		// reverse geocode or in onStop.
		mLocationClient = new LocationClient(getApplicationContext()); // 声明LocationClient类
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		option.setTimeOut(20000);
		mLocationClient.setLocOption(option);

		// Registers this activity as the geocoder listener, so each location fix ends in
		// onGetReverseGeoCodeResult.
		mSearch = GeoCoder.newInstance();
		mSearch.setOnGetGeoCodeResultListener(this);
		mSearch.setOnGetGeoCodeResultListener(this);

		// Location is started but not awaited: the first search runs at once and uses city or
		// keyword coordinates, not this fix.
		getCurrentLocation();

		onRequest();
		
	}

	

	/**
	 * Initializes the Baidu map SDK with the application context before any map-related work, then
	 * binds the views that process and the click handlers read.
	 */
	@Override
	protected void initPageView()
	{
		SDKInitializer.initialize(this.getApplicationContext());

		findViewById(R.id.backimg).setBackgroundResource(R.drawable.backarrow);

		relay01 = (RelativeLayout) findViewById(R.id.relay01);
		showAddress = (RelativeLayout) findViewById(R.id.showaddress);
		addressClose = (ImageView) findViewById(R.id.addressclose);
		addressTxt = (TextView) findViewById(R.id.addresstxt);
		listView = (ListView) findViewById(R.id.greenlistView);

		greentime = (LinearLayout) findViewById(R.id.greentime);
		greenselect = (LinearLayout) findViewById(R.id.greenselect);

		intelligentorder = (LinearLayout) findViewById(R.id.intelligentorder);
		mShoplist_title_textbtn1 = (TextView) findViewById(R.id.Shoplist_title_textbtn1);
		mShoplist_title_textbtn2 = (TextView) findViewById(R.id.Shoplist_title_textbtn2);
		mShoplist_title_textbtn3 = (TextView) findViewById(R.id.Shoplist_title_textbtn3);
		mShoplist_title_textbtn4 = (TextView) findViewById(R.id.Shoplist_title_textbtn4);

		mShoplist_title_textbtn3.setTextColor(getResources().getColor(R.color.green_new));
		mapseach = (ImageView) findViewById(R.id.mapseach);
		keywoud_new = (TextView) findViewById(R.id.keywoud_new);

		promptText = (TextView) findViewById(R.id.promptText);
	}

	/**
	 * Wires clicks for back, title, filter, sort, map, keyword and address-close, plus item clicks
	 * and paging on the hotel list. greentime is bound in initPageView but gets no listener here.
	 */
	@Override
	protected void initPageViewListener()
	{

		findViewById(R.id.backimg).setOnClickListener(this);
		((TextView) findViewById(R.id.title)).setOnClickListener(this);
		greenselect.setOnClickListener(this);
		intelligentorder.setOnClickListener(this);
		mapseach.setOnClickListener(this);
		keywoud_new.setOnClickListener(this);
		addressClose.setOnClickListener(this);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// position indexes allList directly, which holds only while the list adapter shows
				// allList in the same order with no header rows.
				Intent intent1 = new Intent(BoardroomHotelListActivity.this, BoardroomHotelDetailActivity.class);
				intent1.putExtra("hotelId", allList.get(position)
						.getHotelCode());
				intent1.putExtra("longitude", allList.get(position).getLongitude());
				intent1.putExtra("latitude", allList.get(position).getLatitude());
				startActivity(intent1);

			}
		});

		listView.setOnScrollListener(new AbsListView.OnScrollListener()
			{

				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState)
				{


				}

				@Override
				public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
				{

				    // isRefresh is false from onRequest() until onResponse() has added rows, so
				    // reaching the bottom sends only one page request at a time. More pages are
				    // only fetched while fewer rows than totalitems are shown.
				    if(isRefresh && allList.size() < Integer.parseInt(totalitems))
			        {
				        // True when the last visible row is the last row. Example: first 5, 5
				        // visible, 10 total gives 10 == 10, so page index goes up by one and a
				        // request is sent.
				        if(firstVisibleItem+visibleItemCount == totalItemCount)
	                    {
				            pageindex++;
	                        isRefresh = false;
	                        isloadmoe = true;
	                        onRequest();
	                    }
			        }
			        
					
				}
			});

	}

	/**
	 * Gets only touches no view consumed. A press inside the top bar's height puts the down arrow
	 * back on the filter and sort buttons, keeping the filter dot rule of changeRedPoint, and
	 * consumes the event.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		int y = (int) event.getY();

		if (event.getAction() == MotionEvent.ACTION_DOWN)
		{
			Drawable drawable = getResources().getDrawable(R.drawable.ic_arrow_down_black);
			if (y <= relay01.getHeight())
			{
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				changeRedPoint(mShoplist_title_textbtn2,drawable);
				mShoplist_title_textbtn3.setCompoundDrawables(null, null, drawable, null);
				return true;
			}
		}
		return super.onTouchEvent(event);
	}
	@Override
	public void onClick(View v)
	{
	    // The up arrow is rebuilt on every click; only the date, filter and sort cases use it.
	    updrawable = getResources().getDrawable(R.drawable.ic_arrow_up_black);
        updrawable.setBounds(0, 0, updrawable.getMinimumWidth(), updrawable.getMinimumHeight());
		Intent intent = new Intent();
		switch (v.getId())
		{
		// Every screen started from here uses request code 100; onActivityResult tells them apart
		// by result code (1000 date, 1001 keyword, 1003 city).
		case R.id.title:

			intent.setClass(this, CityListActivity.class);
			intent.putExtra("where", "HOTELBOOKING");
			startActivityForResult(intent, 100);
			break;
		case R.id.addressclose:
			showAddress.setVisibility(View.GONE);
			break;

		case R.id.mapseach:

			// Needs at least one response; passes the rows loaded so far and the current distance
			// string to the map screen.
			if (mapBean != null) {
				intent = new Intent(BoardroomHotelListActivity.this, BoardroomHotelMapActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("searchHotelBean", allList);
				bundle.putSerializable("hotelDistance", hotelDistance);
				intent.putExtras(bundle);
				startActivity(intent);
			}

			break;

		case R.id.backimg:

			finish();

			break;

		case R.id.keywoud_new:

			intent.setClass(BoardroomHotelListActivity.this, KeywordSearchActivity.class);
			intent.putExtra("cityId", CityState.getCityId(this));
			startActivityForResult(intent, 100);

			break;

		case R.id.greentime:

			mShoplist_title_textbtn1.setCompoundDrawables(null, null, updrawable, null);
			
			Intent intent1 = new Intent();
			intent1.setClass(this, CheckDateActivity.class);
			startActivityForResult(intent1, 100);
			break;

		case R.id.greenselect:
		    // The filter button gets a dot only if some filter is on; a stored distance index of 0
		    // ("不限") removes the dot again even in that case.
		    if(!ischosedetailloaction && !ischosedistance_on && !ischosedivisionid_on
		            && !ischoseshopid_on && !ischosebrand_on && !ischosefacility_on && !isshowdistanceagain)
		    {
		        mShoplist_title_textbtn2.setCompoundDrawables(null, null,
                    updrawable, null);
	            mShoplist_title_textbtn2.setTextColor(getResources().getColor(R.color.gray_word));
		    }else
		    {
		        Drawable nav_up = getResources().getDrawable(R.drawable.top_point);
                nav_up.setBounds(0, 0, nav_up.getMinimumWidth(),
                        nav_up.getMinimumHeight());
		        mShoplist_title_textbtn2.setCompoundDrawables(null, nav_up,
                    updrawable, null);
		        if(GreenSearchyUtil.chosedistancepos == 0)
		        {
                    mShoplist_title_textbtn2.setCompoundDrawables(null, null,
                            updrawable, null);
		        }
		        mShoplist_title_textbtn2.setTextColor(getResources().getColor(R.color.green_new));
		    }
			// Page is reset now so the submit inside the popup starts a fresh search from page 1.
			pageindex = 1;
			dialogselet();
			break;

		case R.id.intelligentorder:
			mShoplist_title_textbtn3.setCompoundDrawables(null, null, updrawable, null);
			pageindex = 1;
			dialogselet2();
			break;

		default:
			break;

		}

	}

	@Override
	protected void loadLayout()
	{

		setContentView(R.layout.greentreelistboard);
	}

	@Override
	protected int initPageLayoutID()
	{

		return R.layout.greentreelistboard;
	}

	PopupWindow popupWindow1, popupWindow2, popupWindow3;

	Dialog myDialog;
	private Button surebtn;
	private String sdknum;
	/**
	 * Builds a new filter popup on each call, so every view field below points at the latest
	 * inflated layout. It first asks for region and shopping-center data, which fill the lists
	 * that getDataSuccess and getHotDataSuccess build. It then restores markers from the *_on
	 * flags, opens the distance tab in location mode, shows the popup under the filter button and
	 * wires the tab, submit, "unlimited" and dismiss handlers.
	 */
	private void dialogselet() {

		getCountrydata();
		getHotPointData();
		
		int w1 = getWindowManager().getDefaultDisplay().getWidth();
		int h = getWindowManager().getDefaultDisplay().getHeight();
		int i = 1;
		int i1 = i * h;
		
		LayoutInflater mLayoutlnflater = getLayoutInflater();
		View popupWindow_view = mLayoutlnflater.inflate(R.layout.greenselect,
				null, false);

		realy1 = (RelativeLayout) popupWindow_view.findViewById(R.id.realy1);
		realy2 = (RelativeLayout) popupWindow_view.findViewById(R.id.realy2);
		realy3 = (RelativeLayout) popupWindow_view.findViewById(R.id.realy3);
		realy4 = (RelativeLayout) popupWindow_view.findViewById(R.id.realy4);
		realy5 = (RelativeLayout) popupWindow_view.findViewById(R.id.realy5);
		txt01 = (TextView) popupWindow_view.findViewById(R.id.txt01);
		txt01.setTextColor(getResources().getColor(R.color.green_new));

		point01 = (ImageView) popupWindow_view.findViewById(R.id.point01);
		point02 = (ImageView) popupWindow_view.findViewById(R.id.point02);
		point03 = (ImageView) popupWindow_view.findViewById(R.id.point03);
		point04 = (ImageView) popupWindow_view.findViewById(R.id.point04);
		point05 = (ImageView) popupWindow_view.findViewById(R.id.point05);
		// Markers are restored only for filters the last request actually applied, not for
		// unsubmitted picks.
		if(GreenSearchyUtil.chosedistancepos != 0 && ischosedistance_on)
		{
		    point05.setVisibility(View.VISIBLE);
		}
		// In location mode with a region or shopping center applied, the distance index drops to 0
		// so the distance list shows the first label as chosen.
		if(isshowdistanceagain && (ischosedivisionid_on || ischoseshopid_on))
		{
		    GreenSearchyUtil.chosedistancepos = 0;
		}
		
		// 100 means no distance picked; it becomes index 3, "5公里" in getdistance order, matching
		// the 5 km default of location mode.
		if(GreenSearchyUtil.chosedistancepos == 100)
		{
            GreenSearchyUtil.chosedistancepos =3;
		}
		
		txt02 = (TextView) popupWindow_view.findViewById(R.id.txt02);
		
		if(GreenSearchyUtil.chosedivision != 100 && GreenSearchyUtil.chosedivision !=0
		        && ischosedivisionid_on)
		{
		    point03.setVisibility(View.VISIBLE);
		}
		txt03 = (TextView) popupWindow_view.findViewById(R.id.txt03);
		if(GreenSearchyUtil.choseshopcenter != 100 && GreenSearchyUtil.choseshopcenter != 0 && ischoseshopid_on)
		{
		    point04.setVisibility(View.VISIBLE);
		}
		txt04 = (TextView) popupWindow_view.findViewById(R.id.txt04);
		if(ListFiveAdapterBoard.isSelected != null && ischosebrand_on)
		{
		    point01.setVisibility(View.VISIBLE);
		}
		txt05 = (TextView) popupWindow_view.findViewById(R.id.txt05);
		if(ListSixAdapterBoard.isSelected_ss != null && ischosefacility_on)
		{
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
		unlimited2.setTextColor(getResources().getColor(R.color.green_new));

		listone = (ListView) popupWindow_view.findViewById(R.id.listone);
		listwo = (ListView) popupWindow_view.findViewById(R.id.listtwo);
		listthree = (ListView) popupWindow_view.findViewById(R.id.listthree);
		listfourth = (ListView) popupWindow_view.findViewById(R.id.listfour);

		listfifth = (ListView) popupWindow_view.findViewById(R.id.listfive);
		surebtn = (Button) popupWindow_view.findViewById(R.id.surebtn);

		line_right = popupWindow_view.findViewById(R.id.line_right);
		// In location mode the popup opens on the distance tab with a new list of labels; the
		// distance dot follows whether index 0 ("不限") is chosen.
		if(ischosedetailloaction || isshowdistanceagain)
		{
		    realy1.setVisibility(View.VISIBLE);
		    listwoAdapter = new ListOneBoardAdapter(this,handler);
            if (distancelist.size() > 0 && distancelist != null) {
                distancelist.clear();
                distancelist = getdistance();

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
		    if(GreenSearchyUtil.chosedistancepos == 0)
		    {
		        point05.setVisibility(View.GONE);
		    }else
		    {
		        point05.setVisibility(View.VISIBLE);
		    }
		    
		    botomimg1.setVisibility(View.VISIBLE);
            botomimg2.setVisibility(View.GONE);
            botomimg3.setVisibility(View.GONE);
            botomimg4.setVisibility(View.GONE);
            botomimg5.setVisibility(View.GONE);
            botomimg6.setVisibility(View.GONE);
		}

		// Full-width popup that fits its content height, anchored under the filter button and not
		// focusable.
		popupWindow1 = new PopupWindow(popupWindow_view,
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
		popupWindow1.setAnimationStyle(R.style.testStyle);
		popupWindow1.setOutsideTouchable(true);

		popupWindow1.setFocusable(false);
		popupWindow1.setBackgroundDrawable(new BitmapDrawable(null,
				""));
		popupWindow1.showAsDropDown(greenselect);
		

		
		// Any touch on the popup body while it shows counts as leaving without confirming: the
		// filter button's look is put back from the *_on flags, the label lists are emptied,
		// unsubmitted choices are rolled back, and the popup is dismissed and dropped. It returns
		// false, so the touch is not consumed here.
		popupWindow_view.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (popupWindow1 != null && popupWindow1.isShowing()) {
					
					/**
					 * 用户修改后如果没点击确定按钮,恢复数据
					 */
				    if(!ischosedetailloaction && !ischosedistance_on && !ischosedivisionid_on
                            && !ischoseshopid_on && !ischosebrand_on && !ischosefacility_on && !isshowdistanceagain)
                    {
				        mShoplist_title_textbtn2.setCompoundDrawables(null, null,
                            downdrawable, null);
                        mShoplist_title_textbtn2.setTextColor(getResources().getColor(R.color.gray_word));
                    }else
                    {
                        Drawable nav_up = getResources().getDrawable(R.drawable.top_point);
                        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(),
                                nav_up.getMinimumHeight());
                        mShoplist_title_textbtn2.setCompoundDrawables(null, nav_up,
                            downdrawable, null);
                        mShoplist_title_textbtn2.setTextColor(getResources().getColor(R.color.green_new));
                    }
					// The lists are emptied so the next opening refills them; until then getResult
					// and getResult2 loop over nothing and return "".
					distancelist.clear();
					divisionlist.clear();
					icronlist.clear();
					shoppinglist.clear();
					sheshilist.clear();
					
					
					
					// Rollback for distance: if none was applied the index goes back to the 5 km
					// default 3; otherwise the submitted index comes back and region and shopping
					// center are cleared, because the applied filter was a distance.
					if(!ischosedistance_on)
					{
		                GreenSearchyUtil.chosedistancepos = 3;
					}else
					{
  			            GreenSearchyUtil.chosedistancepos = GreenSearchyUtil.chosedistancepos_sure;
                        GreenSearchyUtil.chosedivision = 100;
                        GreenSearchyUtil.chosedivision_sure = 100;
                        GreenSearchyUtil.choseshopcenter = 100;
                        GreenSearchyUtil.choseshopcenter_sure = 100;
					}
					
					if(!ischosedivisionid_on)
					{
	                    GreenSearchyUtil.chosedivision = 100;
					}else
					{
					    // A keyword-driven area choice is kept once instead of being replaced by
					    // the *_sure index, and the flag is used up.
					    if(iscontainskeyword)
					    {
					        iscontainskeyword = false;
					    }else
					    {
					        GreenSearchyUtil.chosedivision = GreenSearchyUtil.chosedivision_sure;
					    }
					}
			        if(!ischoseshopid_on)
                    {
			            GreenSearchyUtil.choseshopcenter = 100;
                    }else
                    {
                        if(iscontainskeyword)
                        {
                            iscontainskeyword = false;
                        }else
                        {
                            GreenSearchyUtil.choseshopcenter = GreenSearchyUtil.choseshopcenter_sure;
                        }
                        
                    }
			        
			        // Brand checks not submitted are cleared in the ListFiveAdapterBoard map
			        // the brand section reads.
			        if(!ischosebrand_on)
                    {
			            if (ListFiveAdapterBoard.isSelected != null) {
                            Iterator<Integer> it = ListFiveAdapterBoard.isSelected.keySet().iterator();
                            while (it.hasNext()) {
                                Integer key = it.next();
                                ListFiveAdapterBoard.isSelected.put(key, false);
                            }
                        }
                    }
			        
			        if(!ischosefacility_on)
                    {
			            if (ListSixAdapterBoard.isSelected_ss != null && ListSixAdapterBoard.isSelected_ss != null) {
                            Iterator<Integer> it = ListSixAdapterBoard.isSelected_ss.keySet().iterator();
                            while (it.hasNext()) {
                                Integer key = it.next();
                                ListSixAdapterBoard.isSelected_ss.put(key, false);
                            }
                        }
                    }
					
					popupWindow1.dismiss();
					popupWindow1 = null;
				}
				return false;
			}
		});

		surebtn.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
					    // Distance is read only in location mode and only when an index other than
					    // 100 is stored. Example: index 3 reads "5公里", which gives hotelDistance
					    // "5"; "不限" gives "-1".
					    if((ischosedetailloaction || isshowdistanceagain) && GreenSearchyUtil.chosedistancepos != 100)
					    {
					        String distancedet = distancelist.get(GreenSearchyUtil.chosedistancepos);
					        
					        if ("不限".equals(distancedet))
	                        {
					        	hotelDistance = "-1";
	                        } else if ("1公里".equals(distancedet))
					        {
					        	hotelDistance = "1";
	                        } else if ("3公里".equals(distancedet))
					        {
					        	hotelDistance = "3";
	                        } else if ("5公里".equals(distancedet))
					        {
					        	hotelDistance = "5";
	                        } else if ("7公里".equals(distancedet))
					        {
					        	hotelDistance = "7";
	                        } else if ("10公里".equals(distancedet))
					        {
					        	hotelDistance = "10";
	                        } else if ("20公里".equals(distancedet))
					        {
					        	hotelDistance = "20";
	                        } else if ("30公里".equals(distancedet))
					        {
					        	hotelDistance = "30";
	                        }
					    }
		                
		                // 100 means no region row chosen, and then the previous divisionId is left
		                // as it was; otherwise the row index picks the bean whose ID is sent.
		                if(GreenSearchyUtil.chosedivision !=100)
				        {
				            divisionId = divisionlistbean.get(GreenSearchyUtil.chosedivision).getXZId();
				        }
		                if(GreenSearchyUtil.choseshopcenter != 100)
				        {
				            shopId = shoppinglistbean.get(GreenSearchyUtil.choseshopcenter).getHotPointId();
				        }
						mapbrand = new ArrayList<String>();
						mapsheshi = new ArrayList<SheshiBean>();
						String pinpai = getResult();
						// brandjson is cleared only when the brand tab was opened in this popup;
						// if not, the previous brand filter carries over.
						if (!icronlist.isEmpty()) {
							brandjson = "";
						}
						if (pinpai != null && !"".equals(pinpai)) {
							// Example: getResult "0,4," splits into "0" and "4" because split
							// drops the trailing empty part. Those pick labels 0 and 4, and their
							// codes are joined as "a,b". An unknown label gives "-1", and
							// onRequest then treats the brand filter as not applied.
							String[] pp = pinpai.split(",");
							String brandname;
							for (int i = 0; i < pp.length; i++) {
								brandname = icronlist.get(Integer.parseInt(pp[i]));
								if ("星河酒店".equals(brandname)) {
									mapbrand.add("00");
								} else if ("云帆连锁".equals(brandname)) {
									mapbrand.add("30");
								} else if ("晨光酒店".equals(brandname)) {
									mapbrand.add("40");
								} else if ("松果酒店".equals(brandname)) {
									mapbrand.add("50");
								} else if ("浪花酒店".equals(brandname)) {
									mapbrand.add("70");
								} else if ("月桂酒店".equals(brandname)) {
									mapbrand.add("20");
								} else if ("枫叶酒店".equals(brandname)) {
									mapbrand.add("21");
								} else if ("远山酒店".equals(brandname)) {
									mapbrand.add("22");
								} else {
									mapbrand.add("-1");
								}

							}
							buffer = new StringBuffer();
							for (int i = 0; i < mapbrand.size(); i++) {
								if (i == mapbrand.size() - 1) {
									buffer.append(mapbrand.get(i));
								} else {
									buffer.append(mapbrand.get(i) + ",");
								}
							}
							brandjson = buffer.toString();
						}
						String sheshi = getResult2();
						if (!sheshilist.isEmpty()) {
							facilityjson = "";
						}
						// Each chosen facility becomes a SheshiBean with a key ID and value, but
						// only the key IDs are joined into facilityjson; an unknown label gives
						// "-1" as with brands.
						if (sheshi != null && !"".equals(sheshi)) {
							String[] ss = sheshi.split(",");
							String sheshiname;
							for (int i = 0; i < ss.length; i++) {
								sheshiname = sheshilist.get(Integer.parseInt(ss[i]));
								if("提供停车场".equals(sheshiname))
								{
									SheshiBean shbena = new SheshiBean();
									shbena.setKeyID("41");
									shbena.setKeyValue("true");
									mapsheshi.add(shbena);
								}
								else if ("提供餐厅".equals(sheshiname)) {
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
							buffer = new StringBuffer();
							for (int i = 0; i < mapsheshi.size(); i++) {
								if (i == mapsheshi.size() - 1) {
									buffer.append(mapsheshi.get(i).getKeyID());
								} else {
									buffer.append(mapsheshi.get(i).getKeyID() + ",");

								}
							}
							facilityjson = buffer.toString();
						}
						
						// A real distance limit centers the search on the device position by
						// copying the current fix into the keyword coordinates; "" and "-1" leave
						// them as they are.
						if(hotelDistance != null && !"".equals(hotelDistance) && !"-1".equals(hotelDistance))
						{
							Constans.KEYWORDS_LATITUDE = GreenSearchyUtil.LATITUDE;
							Constans.KEYWORDS_LONGITUDE= GreenSearchyUtil.LONGITUDE;
						}
						// A shopping center overrides distance: hotelDistance is cleared and the
						// distance index set to 100. Location mode hands over to
						// isshowdistanceagain and keeps the coordinates; outside it, the keyword
						// coordinates are cleared as well.
						if(shopId!= null && !"".equals(shopId))
						{
						    hotelDistance = "";
						    if(ischosedetailloaction)
                            {
						        ischosedetailloaction = false;
                                isshowdistanceagain = true;
                            }else
                            {
                               ischosedetailloaction = false;
                               Constans.KEYWORDS_LATITUDE ="";
                               Constans.KEYWORDS_LONGITUDE ="";
                            }
						    GreenSearchyUtil.chosedistancepos = 100;
						}
						
						// Same override for a chosen region.
						if(divisionId!= null && !"".equals(divisionId))
						{
						    hotelDistance = "";
                            if(ischosedetailloaction)
                            {
                                ischosedetailloaction = false;
                                isshowdistanceagain = true;
                            }else
                            {
                               ischosedetailloaction = false;
                               Constans.KEYWORDS_LATITUDE ="";
                               Constans.KEYWORDS_LONGITUDE ="";
                            }
                            GreenSearchyUtil.chosedistancepos = 100;
						}
						
						mapbrand = null;
						mapsheshi = null;
						
						pageindex = 1;
						onRequest();
						popupWindow1.dismiss();
					}
				});

		// The distance tab builds its adapter and label list again on each click; picking a row
		// reports code 10 to the Handler.
		realy1.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						line_right.setVisibility(View.GONE);
						txt01.setTextColor(getResources().getColor(
								R.color.green_new));
						txt05.setTextColor(getResources().getColor(
								R.color.gray_word));
						txt04.setTextColor(getResources().getColor(
								R.color.gray_word));
						txt03.setTextColor(getResources().getColor(
								R.color.gray_word));
						txt02.setTextColor(getResources().getColor(
								R.color.gray_word));
						txt06.setTextColor(getResources().getColor(R.color.gray_word));
						
						unlimited.setVisibility(View.GONE);
						unlimited2.setVisibility(View.GONE);
						
						distancelist.clear();
						
						listwoAdapter = new ListOneBoardAdapter(BoardroomHotelListActivity.this, handler);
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

		realy2.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						line_right.setVisibility(View.GONE);
						txt02.setTextColor(getResources().getColor(
								R.color.green_new));
						txt05.setTextColor(getResources().getColor(
								R.color.gray_word));
						txt04.setTextColor(getResources().getColor(
								R.color.gray_word));
						txt03.setTextColor(getResources().getColor(
								R.color.gray_word));
						txt06.setTextColor(getResources().getColor(R.color.gray_word));
						txt01.setTextColor(getResources().getColor(R.color.gray_word));
						unlimited.setVisibility(View.GONE);
						unlimited2.setVisibility(View.GONE);
						// The region adapter is made once and then just gets the current
						// divisionlist, which getDataSuccess may have refilled since.
						if (divisionAdapter == null)
						{
							divisionAdapter = new DivisionAdapterBoard(BoardroomHotelListActivity.this, handler);
							divisionAdapter.setList(divisionlist);
						}
						else
						{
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

		realy3.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						line_right.setVisibility(View.GONE);
						txt03.setTextColor(getResources().getColor(
								R.color.green_new));
						txt05.setTextColor(getResources().getColor(
								R.color.gray_word));
						txt04.setTextColor(getResources().getColor(
								R.color.gray_word));
						txt06.setTextColor(getResources().getColor(R.color.gray_word));
						txt02.setTextColor(getResources().getColor(R.color.gray_word));
						txt01.setTextColor(getResources().getColor(R.color.gray_word));
						
						unlimited.setVisibility(View.GONE);
						unlimited2.setVisibility(View.GONE);
						// Same reuse for the shopping-center adapter with shoppinglist.
						if (shopCenterAdapter == null)
						{
							shopCenterAdapter = new ShopCenterAdapterBoard(BoardroomHotelListActivity.this, handler);
							shopCenterAdapter.setList(shoppinglist);
						}
						else
						{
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
		realy4.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						txt04.setCompoundDrawables(null, null, null, null);
						line_right.setVisibility(View.VISIBLE);
						txt04.setTextColor(getResources().getColor(
								R.color.green_new));
						txt05.setTextColor(getResources().getColor(
								R.color.gray_word));
						txt06.setTextColor(getResources().getColor(R.color.gray_word));
						txt03.setTextColor(getResources().getColor(R.color.gray_word));
						txt02.setTextColor(getResources().getColor(R.color.gray_word));
						txt01.setTextColor(getResources().getColor(R.color.gray_word));
						
						// The message is queued and handled after this click returns, once
						// icronlist and the adapter below are in place; code 12 ignores obj and
						// works out the brand dot from the checks.
						handler.sendMessage(handler.obtainMessage(12, 0));

						unlimited.setVisibility(View.GONE);
						unlimited2.setVisibility(View.VISIBLE);

						// icronlist is cleared first because geticonname appends to it and returns
						// that same list.
						icronlist.clear();
						icronlist = geticonname();

						if (listfourAdapter == null) {
							listfourAdapter = new ListFiveAdapterBoard(icronlist,
									BoardroomHotelListActivity.this, handler);
						} else {
							// When a brand filter is applied, checks are rebuilt from listpp.
							// Example: listpp ["1"] with eight brands sets key 1 to true and keys
							// 0 and 2 to 7 to false. Without an applied filter the shared map is
							// used as it is.
							if (ischosebrand_on) {
							    
							    // 每个品牌一个标记
							    boolean[] flagtrue = new boolean[icronlist.size()];
				                for(int i=0;i<icronlist.size();i++)
	                            {
	                                for(int j= 0;j<listpp.size();j++)
	                                {
	                                    if(listpp.get(j).equals(""+i))
	                                    {
	                                        flagtrue[i] = true;
	                                    }
	                                }
	                            }
			                    for (int i = 0; i < flagtrue.length; i++) {
			                        if (flagtrue[i]) {
		                                ListFiveAdapterBoard.getIsSelected().put(i, true);
			                        } else {
			                        	ListFiveAdapterBoard.getIsSelected().put(i, false);
			                        }
			                    }
	
				                
				                listfourAdapter.setIsSelected(ListFiveAdapterBoard.getIsSelected());

							} else {
								listfourAdapter.setIsSelected(ListFiveAdapterBoard.isSelected);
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

		// Brand "unlimited": unchecks every brand in the shared map, hides the brand dot and
		// clears brandjson. It assumes the brand tab has already created listfourAdapter and the
		// map.
		unlimited2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				unlimited2.setBackgroundResource(R.drawable.duihao_b);
				Iterator<Integer> it = ListFiveAdapterBoard.isSelected.keySet().iterator();
				while (it.hasNext()) {
					Integer key = it.next();
					ListFiveAdapterBoard.isSelected.put(key, false);

				}
				ListFiveAdapterBoard.setIsSelected(ListFiveAdapterBoard.isSelected);
				listfourAdapter.notifyDataSetChanged();
				point01.setVisibility(View.GONE);
				if (mapbrand != null) {
					mapbrand.clear();
				}
				brandjson = "";
			}
		});

		// Facility tab, built the same way as the brand tab, with listss in place of listpp.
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
				if (listfiveAdapter == null) {
					listfiveAdapter = new ListSixAdapterBoard(sheshilist,
							BoardroomHotelListActivity.this, handler);
				} else {
					if (ischosefacility_on) {
					    
					    // Six slots while sheshilist holds three labels, so slots 3 to 5 stay
					    // false and are written as false into the map as well.
					    boolean[] flagtrue = new boolean[] {false,false,false,false,
                                false,false};
		                for(int i=0;i<sheshilist.size();i++)
                        {
                            for(int j= 0;j<listss.size();j++)
                            {
                                if(listss.get(j).equals(""+i))
                                {
                                    flagtrue[i] = true;
                                }
                            }
                        }
	                    for (int i = 0; i < flagtrue.length; i++) {
	                        if (flagtrue[i]) {
	                        	ListSixAdapterBoard.getIsSelected_ss().put(i, true);
	                        } else {
	                        	ListSixAdapterBoard.getIsSelected_ss().put(i, false);
	                        }
	                    }
	                    listfiveAdapter.setIsSelected_ss(ListSixAdapterBoard.getIsSelected_ss());

					} else {
						listfiveAdapter.setIsSelected_ss(ListSixAdapterBoard.isSelected_ss);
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
		
		// Facility "unlimited": unchecks every facility, hides the facility dot and clears
		// facilityjson; it needs listfiveAdapter from the facility tab.
		unlimited.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				unlimited.setBackgroundResource(R.drawable.unduihao_b);
				Iterator<Integer> it = ListSixAdapterBoard.isSelected_ss.keySet().iterator();
				while (it.hasNext()) {
					Integer key = it.next();
					ListSixAdapterBoard.isSelected_ss.put(key, false);
				}
				ListSixAdapterBoard.setIsSelected_ss(ListSixAdapterBoard.isSelected_ss);
				listfiveAdapter.notifyDataSetChanged();
				point02.setVisibility(View.GONE);
				if (mapsheshi != null) {
					mapsheshi.clear();
				}
				facilityjson = "";
			}
		});

	}
	
	/**
	 * Starts the shopping-center list request with a loading dialog; the list that
	 * getHotDataSuccess builds feeds the shopping-center tab.
	 */
	protected void getHotPointData()
	{
		showLoadingDialog();
		requestNetData(new GetHotPointBoardHelper(NetHeaderHelper.getInstance(), this));
	}

	private ListView intelligentlist;
	/**
	 * Builds a new sort popup under the sort button each time. Picking a row sends code 13 to the
	 * Handler, which sets sortorder and searches, and a touch on the popup body closes it and puts
	 * the down arrow back.
	 */
	private void dialogselet2()
	{
		
		int w1 = getWindowManager().getDefaultDisplay().getWidth();
		int h = getWindowManager().getDefaultDisplay().getHeight();
		int i = 1;
		int i1 = i * h;

		LayoutInflater mLayoutlnflater2 = getLayoutInflater();
		View popupWindow_view2 = mLayoutlnflater2.inflate(
				R.layout.greenintelligent, null, false);



		popupWindow2 = new PopupWindow(popupWindow_view2,
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
		popupWindow2.setAnimationStyle(R.style.testStyle);
		popupWindow2.setOutsideTouchable(true);
		popupWindow2.setFocusable(false);
		popupWindow2.setBackgroundDrawable(new BitmapDrawable(null,
				""));
		popupWindow2.showAsDropDown(intelligentorder);
		intelligentlist = (ListView) popupWindow_view2.findViewById(R.id.intelligentlist);
		// 100 means no sort chosen yet; it becomes index 0, the first label "智能排序".
		if(GreenSearchyUtil.choseintelligent == 100)
		{
		    GreenSearchyUtil.choseintelligent = 0;
		}
		intelligentadapter = new IntelligentlistAdapterBoard(this, handler);
		if (intellist.size() > 0 && intellist != null) {
			intellist.clear();

		}

		intellist = getintelligentlist();
		intelligentadapter.setList(intellist);
		intelligentlist.setAdapter(intelligentadapter);

		popupWindow_view2.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (popupWindow2 != null && popupWindow2.isShowing()) {
					popupWindow2.dismiss();
					popupWindow2 = null;
					Drawable drawable = getResources().getDrawable(R.drawable.ic_arrow_down_black);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

					mShoplist_title_textbtn3.setCompoundDrawables(null, null, drawable, null);

					intellist.clear();
					activityjson = "";
				}
				return false;
			}
		});

	}

	/**
	 * Appends the eight brand labels and returns the same list, so callers must clear it first or
	 * the labels repeat.
	 */
	protected List<String> geticonname() {
		icronlist.add("晨光酒店");
		icronlist.add("月桂酒店");
		icronlist.add("枫叶酒店");
		icronlist.add("远山酒店");
		icronlist.add("星河酒店");
		icronlist.add("云帆连锁");
		icronlist.add("松果酒店");
		icronlist.add("浪花酒店");
		return icronlist;
	}

	/**
	 * Index order 0 "不限", 1 "1公里", 2 "3公里", 3 "5公里", 4 "10公里", 5 "20公里", 6 "30公里"; the default
	 * index 3 used elsewhere refers to this order.
	 */
	private List<String> getdistance()
	{
		distancelist.add("不限");
		distancelist.add("1公里");
		distancelist.add("3公里");
		distancelist.add("5公里");
		distancelist.add("10公里");
		distancelist.add("20公里");
		distancelist.add("30公里");
		return distancelist;
	}

	private List<String> getsehshi()
	{
		sheshilist.add("提供停车场");
		sheshilist.add("增值税专用发票");
		sheshilist.add("无线Wifi");
		return sheshilist;
	}
	/**
	 * Index order matches the Handler's label checks; index 4, "距离排序", gives sortorder "5".
	 */
	private List<String> getintelligentlist()
	{
		intellist.add("智能排序");
		intellist.add("价格最高");
		intellist.add("价格最低");
		intellist.add("评分最好");
		intellist.add("距离排序");
		return intellist;
	}

	
	/**
	 * Gives the checked brand indexes, each followed by a comma. Example: checks at 0 and 4 give
	 * "0,4,"; nothing checked or an empty icronlist gives "". It reads listfourAdapter's checked
	 * list, so the brand tab must have made the adapter whenever icronlist is non-empty.
	 */
	private String getResult() {
		String str = "";
		for (int i = 0; i < icronlist.size(); i++) {
			if ((Boolean) this.listfourAdapter.getChecked().get(i)) {
				str += i + ",";
			}
		}
		return str;
	}

	/**
	 * Same as getResult for facilities, using sheshilist and listfiveAdapter.
	 */
	private String getResult2() {
		String str = "";
		for (int i = 0; i < sheshilist.size(); i++) {
			if ((Boolean) this.listfiveAdapter.getChecked().get(i)) {
				str += i + ",";
			}
		}
		return str;
	}

	/**
	 * Starts the region list request; getDataSuccess builds the region tab's lists from a
	 * ZoneBean.
	 */
	private void getCountrydata()
	{
		showLoadingDialog();
		requestNetData(new GetCountryBoardHelper(NetHeaderHelper.getInstance(), this));
	}

	private void getCurrentLocation()
	{
		mLocationClient.start();
		mLocationClient.registerLocationListener(new BDLocationListener() {

			@Override
			public void onReceiveLocation(BDLocation location) {
				// Every fix overwrites the shared coordinates and asks for a reverse geocode,
				// until onGetReverseGeoCodeResult stops the client after a good result.
				if (location != null) {

					longitude = location.getLongitude();
					latitude = location.getLatitude();
					GreenSearchyUtil.LATITUDE = latitude+"";
					GreenSearchyUtil.LONGITUDE = longitude+"";
					// 定位当前城市

					LatLng myCenter = new LatLng(latitude, longitude);
					mSearch.reverseGeoCode(new ReverseGeoCodeOption()
							.location(myCenter));
				}
			}
		});
	}

	private SearchHotelBoardNetHelper netHelper;

	/**
	 * Sets the netHelper from the current state and sends the search; the answer arrives in
	 * onResponse. Along the way it works out which filters are applied, updates the filter button,
	 * records the applied state in the *_on flags and *_sure indexes, saves the checked brand and
	 * facility indexes, and clears keyword state an area choice has replaced.
	 */
	@SuppressLint("UseSparseArrays")
	public void onRequest() {
		
		showPrcessDialog();
		starttime = System.currentTimeMillis();
		isRefresh = false;
		if (netHelper == null)
		{
			netHelper = new SearchHotelBoardNetHelper(NetHeaderHelper.getInstance(), this);
		}
		
		// 根据关键字类型设置查询条件
		if(!"".equals(isfisrtgethotel) && isfisrtgethotel !=null)
		{
			if(Constans.CHOOSEKEYID.contains("yekxz"))
			{
				String xzid = Constans.CHOOSEKEYID.substring(5, Constans.CHOOSEKEYID.length());
				netHelper.setXzId(xzid);
				divisionId = xzid;
			}else if(Constans.CHOOSEKEYID.contains("yeksq"))
			{
				String sqid = Constans.CHOOSEKEYID.substring(5, Constans.CHOOSEKEYID.length());
				netHelper.setHotPointId(sqid);
                shopId = sqid;
			}else if(Constans.CHOOSEKEYID.contains("yekhc"))
            {
                String hcid = Constans.CHOOSEKEYID.substring(5, Constans.CHOOSEKEYID.length());
                netHelper.setHotelCode(hcid);
            }else if("baidusearch".equals(Constans.CHOOSEKEYID)){
            	  netHelper.setKeySearch(Constans.CHOOSEBAIDUKEYWORD);
            	  netHelper.setXzId("");
   	    		  netHelper.setHotPointId("");
   	    		  netHelper.setHotelCode("");
			}else
			{
				netHelper.setXzId("");
	    		netHelper.setHotPointId("");
	    		netHelper.setHotelCode("");
                netHelper.setKeySearch("");
			}
		}else
		{
			// Later searches: a keyword is sent only when no region or shopping center is chosen;
			// otherwise the area IDs win and the global keyword and keyword ID are cleared.
			if(!"".equals(Constans.CHOOSEBAIDUKEYWORD) && Constans.CHOOSEBAIDUKEYWORD != null)
			{
				boolean difg = false;
				boolean htfg = false;
				if("".equals(divisionId) || divisionId == null)
				{
					difg = true;
				}
				
				if("".equals(shopId) || shopId == null)
				{
					htfg = true;
				}
				
				if(difg && htfg)
				{
					netHelper.setXzId("");
		    		netHelper.setHotPointId("");
		    		netHelper.setHotelCode("");
                    netHelper.setKeySearch(Constans.CHOOSEBAIDUKEYWORD);
				}else
				{
					netHelper.setXzId(divisionId);
		    		netHelper.setHotPointId(shopId);
		    		netHelper.setHotelCode("");
		    		netHelper.setKeySearch("");
		    		Constans.CHOOSEBAIDUKEYWORD = "";
		    		Constans.CHOOSEKEYID = "";
				}
			}else
			{
				netHelper.setXzId(divisionId);
	    		netHelper.setHotPointId(shopId);
	    		netHelper.setHotelCode("");
	    		netHelper.setKeySearch("");
			}
		}
	        netHelper.setPageindex(pageindex);
	        
	        // Keyword coordinates switch the search from city to position, but the else branch
	        // just below puts the city back whenever no distance is set.
	        if(!"".equals(Constans.KEYWORDS_LATITUDE) && Constans.KEYWORDS_LATITUDE !=null)
            {
	        	netHelper.setCityID("");
            }else
            {
            	netHelper.setCityID(CityState.getCityId(this));
            }
	       
			if(hotelDistance != null && !"".equals(hotelDistance))
			{
				netHelper.setLatitude(Constans.KEYWORDS_LATITUDE);
				netHelper.setLongitude(Constans.KEYWORDS_LONGITUDE);
			}else
			{
				netHelper.setCityID(CityState.getCityId(this));
				netHelper.setLatitude("");
				netHelper.setLongitude("");
				Constans.KEYWORDS_LATITUDE="";
				Constans.KEYWORDS_LONGITUDE="";
			}
	        
	        
	        
	        netHelper.setBrandList(brandjson);
	        netHelper.setHotelFacilityList(facilityjson);
	        netHelper.setHotelSortRule(sortorder);
	        netHelper.setStartResvTime(Constans.BOARDCHECKINDATE+" "+Constans.BOARDYMDSTART); 
	        
	        netHelper.setArrivedate(Constans.BOARDCHECKINDATE+" "+Constans.BOARDYMDSTEND);
// Distance goes to the server only in location mode or after it; otherwise an empty distance is
// sent.
if(!ischosedetailloaction && !isshowdistanceagain)
{
	netHelper.setHotelDistance("");
}else
{
    netHelper.setHotelDistance(hotelDistance);
}
	        
	        
	        
	        // With a keyword in effect, distance is not counted as an applied filter even when
	        // hotelDistance is set.
	        if(!"".equals(hotelDistance))
	        {
	        	if((ischosedetailloaction || isshowdistanceagain))
	        	{
	        			if(!"".equals(Constans.CHOOSEBAIDUKEYWORD) && Constans.CHOOSEBAIDUKEYWORD !=null)
	        			{
	        				ischosedistance = false;
	        			}else
	        			{
	        				ischosedistance = true;
	        			}
	        	}
	        }
	        
	        
	        // "-1" counts as not chosen, the same as an empty value.
	        if(!"".equals(divisionId) && !"-1".equals(divisionId))
	        {
	        	ischosedivisionid = true;
	        }
	        if(!"".equals(shopId)&& !"-1".equals(shopId))
	        {
	        	ischoseshopid = true;
	        }
	        
	        if(!"".equals(brandjson)&&!brandjson.contains("-1"))
	        {
	        	ischosebrand = true;
	        }
	        if(!"".equals(facilityjson)&&!facilityjson.contains("-1"))
	        {
	        	ischosefacility = true;
	        }
	        if(iscontainskeyword)
	        {
	            if(Constans.CHOOSEKEYID.contains("yekxz"))
	            {
	                ischosedivisionid = true;
	            }
	            if(Constans.CHOOSEKEYID.contains("yeksq"))
                {
                    ischoseshopid = true;
                }
	        }
	        
	        // The filter button shows the top_point dot and green text when any filter is applied.
	        if(ischosedistance || ischosedivisionid || ischoseshopid || ischosebrand || ischosefacility ||iscontainskeyword)
	        {
	            Drawable nav_up = getResources().getDrawable(R.drawable.top_point);
                nav_up.setBounds(0, 0, nav_up.getMinimumWidth(),
                        nav_up.getMinimumHeight());
	            Drawable downdrawable = getResources().getDrawable(R.drawable.ic_arrow_down_black);
	            downdrawable.setBounds(0, 0, downdrawable.getMinimumWidth(), downdrawable.getMinimumHeight());
	            mShoplist_title_textbtn2.setCompoundDrawables(null, nav_up, downdrawable,
                        null);
	            mShoplist_title_textbtn2.setTextColor(getResources().getColor(R.color.green_new));
	        }else
	        {
	            Drawable downdrawable = getResources().getDrawable(R.drawable.ic_arrow_down_black);
                downdrawable.setBounds(0, 0, downdrawable.getMinimumWidth(), downdrawable.getMinimumHeight());
	            mShoplist_title_textbtn2.setCompoundDrawables(null, null, downdrawable, null);
	            mShoplist_title_textbtn2.setTextColor(getResources().getColor(R.color.gray_word));
	        }
	        // The *_on flags record what this request applied; the scratch flags are cleared so
	        // the next call works them out again.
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
            // After a keyword search, region and shopping center are dropped from the applied
            // state and from the rollback indexes.
            if(isbaidukeyquest)
            {
            	GreenSearchyUtil.choseshopcenter_sure =100;
            	GreenSearchyUtil.chosedivision_sure = 100;
            	
            	ischosedivisionid_on = false;
                ischoseshopid_on = false;
                
            }
            // Without an applied distance, an active keyword also clears hotelDistance and the
            // keyword coordinates; otherwise the index goes back to the 5 km default 3. With a
            // distance applied, its index is saved as the rollback value.
            if(!ischosedistance_on)
            {
            	if(!"".equals(Constans.CHOOSEBAIDUKEYWORD) && Constans.CHOOSEBAIDUKEYWORD !=null)
    			{
            		ischosedistance_on = false;
            		hotelDistance = "";
            		Constans.KEYWORDS_LATITUDE = "";
    			    Constans.KEYWORDS_LONGITUDE = "";
    			}else
    			{
    			  GreenSearchyUtil.chosedistancepos = 3;
    			}
            }else
            {
              GreenSearchyUtil.chosedistancepos_sure = GreenSearchyUtil.chosedistancepos;
            }
            
            if(!ischosedivisionid_on)
            {
                GreenSearchyUtil.chosedivision = 100;
            }else
            {
            	// Rollback indexes are not saved for keyword-driven area choices; the popup
            	// rollback handles those through iscontainskeyword instead.
            	if(!iscontainskeyword)
            	{
            		GreenSearchyUtil.chosedivision_sure = GreenSearchyUtil.chosedivision;
            	}
            }
            
            if(!ischoseshopid_on)
            {
                GreenSearchyUtil.choseshopcenter = 100;
            }else
            {
            	if(!iscontainskeyword)
            	{
            		GreenSearchyUtil.choseshopcenter_sure = GreenSearchyUtil.choseshopcenter;
            	}
            }
             // Brand checks not applied are cleared; applied ones are saved into listpp as index
             // strings so the brand tab can restore them.
             if(!ischosebrand_on)
             {
                 if (ListFiveAdapterBoard.isSelected != null) {
                     Iterator<Integer> it = ListFiveAdapterBoard.isSelected.keySet().iterator();
                     while (it.hasNext()) {
                         Integer key = it.next();
                         ListFiveAdapterBoard.isSelected.put(key, false);
                     }
                 }
             }else
             {
            	 if(!isbaidukeyquest)
            	 {
            		 String pinpai = getResult();
            		 if(pinpai != null && !"".equals(pinpai))
            		 {
     					String[] pp = pinpai.split(",");
     					listpp = Arrays.asList(pp);
            		 }
            	 }
             }
             
             if(!ischosefacility_on)
             {
                 if (ListSixAdapterBoard.isSelected_ss != null && ListSixAdapterBoard.isSelected_ss != null) {
                     Iterator<Integer> it = ListSixAdapterBoard.isSelected_ss.keySet().iterator();
                     while (it.hasNext()) {
                         Integer key = it.next();
                         ListSixAdapterBoard.isSelected_ss.put(key, false);
                     }
                 }
             }else
             {
            	 if(!isbaidukeyquest)
            	 {
            		 String pinpai = getResult2();
            		 if(pinpai != null && !"".equals(pinpai))
            		 {
     					String[] ss = pinpai.split(",");
     					listss = Arrays.asList(ss);
            		 }
            	 }
             }
            
            isbaidukeyquest = false;
			// The keyword button shows a marker while a keyword is in effect.
			if(!"".equals(Constans.CHOOSEBAIDUKEYWORD))
			{
				Drawable nav_up = getResources().getDrawable(R.drawable.selectpoint);
	            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(),
	                    nav_up.getMinimumHeight());
	            keywoud_new.setCompoundDrawables(null, nav_up, null, null);
			}else
			{
				keywoud_new.setCompoundDrawables(null, null, null, null);
			}
			
	        requestNetData(netHelper);
	}

	/**
	 * Handles a search response. It logs the call time, closes the loading dialog and, when the
	 * result is "0", replaces or appends the rows and refreshes the list or shows the "no hotels"
	 * prompt. A null bean only closes the dialog, which also leaves isRefresh false, so paging
	 * stays blocked until the next search.
	 */
	public void onResponse(SearchHotelBoardBean bean)
	{
		long endtime = System.currentTimeMillis();
    	// Elapsed seconds as text. Example: 1530 ms gives "1.53".
    	String times = ""+((double)(endtime-starttime))/1000;
    	new InterfaceUtil().Statisticsinterfaceinfor("MeetRoom/GetMeetRoomHotelList", times, "会议室酒店列表查询接口",this);
		cancelPrcessDialog();
		if (bean == null)
		{
			return;
		}

		if (bean != null)
		{

			mapBean = bean;
			if ("0".equals(bean.getResult()))
			{
				// Clearing this ends the opening keyword-ID mode for later searches.
				isfisrtgethotel = "";
				totalitems = bean.getResponseData().getTotalItem();
				// No results: on page 1 any old rows are dropped and the prompt replaces the list;
				// past page 1 the rows already loaded stay.
				if ("0".equals(totalitems) || "".equals(totalitems) || totalitems == null)
				{// 没有数据

					if (allList.size() > 0 && allList != null)
					{
							if(pageindex == 1)
							{
							allList.clear();
							listView.setVisibility(View.GONE);
							promptText.setVisibility(View.VISIBLE);
							promptText.setText("没有找到该条件下的酒店，请您更换搜索条件继续搜索");
							}

					} else
					{
						listView.setVisibility(View.GONE);
						promptText.setVisibility(View.VISIBLE);
						promptText.setText("没有找到该条件下的酒店，请您更换搜索条件继续搜索");
					}
				}
				if (bean.getResponseData() != null && bean.getResponseData().getMeetingRoomHotel() != null
						&& bean.getResponseData().getMeetingRoomHotel().length > 0)
				{

					promptText.setVisibility(View.GONE);

					listView.setVisibility(View.VISIBLE);

					// An empty total-page value leaves the previous totalPage as it was.
					if (!"".equals(bean.getResponseData().getTotalPage()))
					{
						totalPage = Integer.parseInt(bean.getResponseData()
								.getTotalPage());
					}

					// Page 1 replaces the rows; a later page appends only when reached by
					// scrolling (isloadmoe), and otherwise replaces them too.
					if (pageindex == 1)
					{
						if (allList.size() > 0 && allList != null)
						{
							allList.clear();
						}
					} 
					else
    					{
    					  if(!isloadmoe)
    					  {
    					    allList.clear();
    					  }
    					}

					addlist(bean.getResponseData().getMeetingRoomHotel());
					
					// Paging is allowed again only after the new rows are in allList.
					isRefresh = true;
				
						// The adapter is made once and later just gets allList again and a
						// refresh.
						if (adapter == null)
					{
						adapter = new HotelBoardListAdapter(this);
						adapter.setAllList(allList);
						listView.setAdapter(adapter);
					} else
					{

						adapter.setAllList(allList);
						adapter.notifyDataSetChanged();
					}

				}
			}

		}
	}

	/**
	 * Appends the page's hotels in server order; an empty array adds nothing.
	 */
	public void addlist(SearchHotelBoardBean.MeetingRoomHotel[] items)
	{
		for (int i = 0; i < items.length; i++)
		{
			allList.add(items[i]);
		}
	}

	private ArrayList<SearchHotelBoardBean.MeetingRoomHotel> allList;

	@Override
	public void onGetGeoCodeResult(GeoCodeResult arg0)
	{

	}

	/**
	 * Shows the reverse-geocoded address in the address bar, or "定位失败" when there is no result or
	 * an error code, and stops the location client after a good result.
	 */
	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result)
	{
		String address;
		if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR)
		{
			if (result.getAddressDetail() != null)
			{
				// Built by joining city, district, street and street number with no separators.
				address = result.getAddressDetail().city
						+ result.getAddressDetail().district
						+ result.getAddressDetail().street
						+ result.getAddressDetail().streetNumber;

				showAddress.setVisibility(View.VISIBLE);
				addressTxt.setText(address);

			}

			if (mLocationClient.isStarted())
			{
				mLocationClient.stop();
			}

		} else
		{
			showAddress.setVisibility(View.VISIBLE);
			addressTxt.setText("定位失败");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == 100 && resultCode == 1000)
		{// 时间

			setCheckInTime();
		}

		// City change: every filter, sort and selection is reset before setCityName searches
		// again. Result codes 1003 and 1001 must come with a data intent, because its extras are
		// read without a null check.
		if (requestCode == 100 && resultCode == 1003)// 修改城市列表id
		{

			restcanshu();
			
			divisionId = "";
			shopId = "";
			brandjson="";
			facilityjson="";
			sortorder="1";
			activityjson="";
			hotelDistance="";
			isshowdistanceagain = false;
			
			setCityName(data.getStringExtra("cityid"),data.getStringExtra("cityname"));
		}
		
		if (requestCode == 100 && resultCode == 1001)
		{// 关键字
            // Keyword search: distance and area choices are cleared and isbaidukeyquest tells
            // onRequest to drop the area state it had recorded.
            Constans.CHOOSEKEYWORD = data.getStringExtra("choosekeyword");

			pageindex = 1;
            shopId = "";
			divisionId = "";
			hotelDistance ="";
			isbaidukeyquest = true;
            onRequest();
        }
		


	}

	/**
	 * Saves the new city, clears the keyword and its coordinates so the search falls back to the
	 * city ID, and searches from page 1. ischangecity makes the next onStart reset the filter
	 * button.
	 */
	private void setCityName(String cityid,String cityName)
	{
		((TextView) findViewById(R.id.title)).setText(cityName);
		
		Constans.CHOOSEKEYWORD = "";
		Constans.CHOOSEKEYID = "";
		Constans.KEYWORDS_LATITUDE = "";
		Constans.KEYWORDS_LONGITUDE = "";
	    
		CityState.setCityId(this, cityid);
		CityState.setCityName(this, cityName);

		pageindex = 1;
		
		ischangecity = true;
		onRequest();
	}

	private void setCheckInTime()
	{
		mShoplist_title_textbtn1.setText(Constans.CHECKINTIMEMONTH +"月"+ Constans.CHECKINTIMEDAY+"日");
	}

	/**
	 * Fills divisionlistbean and divisionlist from a successful region response. Each pass of the
	 * outer loop clears and refills both, so they end with one entry per region in server order,
	 * and an empty array leaves them as they were. A launch keyword naming a region then
	 * preselects the matching row, and outside location mode the region list is bound to the
	 * popup.
	 */
	public void getDataSuccess(ZoneBean bean3)
	{

		if (bean3.getResult().equals("0"))
		{

			for (int i = 0; i < bean3.getResponseData().getGetXZQList().length; i++)
			{

				if (divisionlistbean.size() > 0 && divisionlistbean != null) {
					divisionlistbean.clear();
				}
				if (divisionlist.size() > 0 && divisionlist != null) {
					divisionlist.clear();
				}

				for (int j = 0; j < bean3.getResponseData().getGetXZQList().length; j++) {
					divisionlistbean.add(bean3.getResponseData().getGetXZQList()[j]);
					divisionlist.add(bean3.getResponseData().getGetXZQList()[j].getXZName());
				}
			}
			// A keyword naming a region selects the row whose name equals it and clears the
			// shopping center; the region dot is shown whether or not a name matched.
			if(iscontainskeyword)
			{
	 			if(Constans.CHOOSEKEYID.contains("yekxz"))
	 			{
	 				for(int i=0;i<divisionlist.size();i++)
	 				{
	 					if(Constans.CHOOSEKEYWORD.equals(divisionlist.get(i)))
	 					{
	 						GreenSearchyUtil.chosedivision = i;
	 						GreenSearchyUtil.chosedivision_sure = GreenSearchyUtil.chosedivision;
	 						GreenSearchyUtil.choseshopcenter = 100;
	 					}
	 				}
	 	             point03.setVisibility(View.VISIBLE);
						iscontainskeyword = false;
				}
	 			
			}
			// With location mode and distance both on, nothing is bound here; otherwise location
			// mode is switched off and the region adapter is bound, visible only when distance
			// mode is off.
			if(ischosedetailloaction && isshowdistanceagain)
			{
				
			}else
			{
				ischosedetailloaction = false;
				 divisionAdapter = new DivisionAdapterBoard(this, handler);
				 divisionAdapter.setList(divisionlist);
				 listwo.setAdapter(divisionAdapter);
				 if(!isshowdistanceagain)
				 {
					 listwo.setVisibility(View.VISIBLE);
					 botomimg2.setVisibility(View.VISIBLE);
		             botomimg3.setVisibility(View.GONE);
				 }else
				 {
					 listwo.setVisibility(View.GONE);
					 botomimg2.setVisibility(View.GONE);
				 }
				
				
			}
			
		} else

		{
			Toast.makeText(BoardroomHotelListActivity.this, "获取区域信息失败", Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * Same as getDataSuccess for shopping centers, filling shoppinglistbean and shoppinglist; the
	 * adapter is bound only outside location mode.
	 */
	public void getHotDataSuccess(HotPointBean bean2)
	{
		if (bean2.getResult().equals("0"))
		{

			for (int i = 0; i < bean2.getResponseData().getGetHotPointList().length; i++) {
				if (shoppinglistbean.size() > 0 && shoppinglistbean != null) {
					shoppinglistbean.clear();
				}
				if (shoppinglist.size() > 0 && shoppinglist != null) {
					shoppinglist.clear();
				}

				for (int j = 0; j < bean2.getResponseData().getGetHotPointList().length; j++) {
					shoppinglistbean.add(bean2.getResponseData().getGetHotPointList()[j]);
					shoppinglist.add(bean2.getResponseData().getGetHotPointList()[j].getHotPointName());
				}
			}
			if(iscontainskeyword)
			{
	 			if(Constans.CHOOSEKEYID.contains("yeksq"))
	 			{
	 				for(int i=0;i<shoppinglist.size();i++)
	 				{
	 					// A keyword naming a shopping center selects the matching row and clears
	 					// the region; the shopping-center dot is set visible on each pass of the
	 					// loop.
	 					if(Constans.CHOOSEKEYWORD.equals(shoppinglist.get(i)))
	 					{
	 						GreenSearchyUtil.choseshopcenter = i;
	 						GreenSearchyUtil.choseshopcenter_sure = GreenSearchyUtil.choseshopcenter;
	 						GreenSearchyUtil.chosedivision =100;
	 					}
	 					point04.setVisibility(View.VISIBLE);
	 				}
	 				iscontainskeyword = false;
				}
	 			
			}
			
			if(!ischosedetailloaction)
			{
				shopCenterAdapter = new ShopCenterAdapterBoard(this, handler);
				shopCenterAdapter.setList(shoppinglist);
				listthree.setAdapter(shopCenterAdapter);
			}
			
		} else

		{
			Toast.makeText(BoardroomHotelListActivity.this, "获取商圈信息失败", Toast.LENGTH_SHORT).show();
		}

	}

	@Override
	protected void onResume()
	{
	    super.onResume();
	}

	@Override
	protected void onStop()
	{

		super.onStop();

		// Location updates stop whenever the activity is no longer visible.
		if (mLocationClient.isStarted())
		{
			mLocationClient.stop();

		}
	}

	@Override
	protected void onDestroy()
	{

		super.onDestroy();
		// GreenSearchyUtil's fields are static and outlive this activity, so the sort and distance
		// choices are reset to 100 here; the geocoder is released.
		GreenSearchyUtil.choseintelligent = 100;
		GreenSearchyUtil.chosedistancepos = 100;
		if (mSearch != null)
		{
			mSearch.destroy();
		}
	}
	
	/**
	 * Puts every index in GreenSearchyUtil back to 100, unchecks all brands and facilities, sets
	 * the sort label back to the first option, and clears the applied flags and location mode.
	 */
	private void restcanshu()
	{
		
		GreenSearchyUtil.chosedistancepos = 100;
        GreenSearchyUtil.chosedivision = 100;
        GreenSearchyUtil.choseshopcenter = 100;
        
        GreenSearchyUtil.chosedistancepos_sure = 100;
        
        GreenSearchyUtil.chosedivision_sure = 100;
        GreenSearchyUtil.choseshopcenter_sure = 100;
        GreenSearchyUtil.choseintelligent = 100;
        
        mShoplist_title_textbtn3.setText("智能排序");
        if (ListFiveAdapterBoard.isSelected != null) {
	            Iterator<Integer> it = ListFiveAdapterBoard.isSelected.keySet().iterator();
	            while (it.hasNext()) {
	                Integer key = it.next();
	                ListFiveAdapterBoard.isSelected.put(key, false);
	            }
        }
        
        if (ListSixAdapterBoard.isSelected_ss != null) {
        	Iterator<Integer> it = ListSixAdapterBoard.isSelected_ss.keySet().iterator();
            while (it.hasNext()) {
                Integer key = it.next();
                ListSixAdapterBoard.isSelected_ss.put(key, false);
            }
        }
        
        ischosedistance_on =false;
        
        ischosedivisionid_on=false;
        
        ischoseshopid_on=false;
        
        ischosebrand_on=false;
        
        ischosefacility_on=false;
        ischosedetailloaction = false;
	}



	/**
	 * Refreshes the city title (falling back to "附近") and the check-in date label each time the
	 * activity becomes visible, and resets the filter button once after a city change.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		
		 String titlename = CityState.getCityName(this);
		 if (!"".equals(titlename) && titlename != null) {
	            ((TextView) findViewById(R.id.title)).setText(titlename);
	        } else {
	            ((TextView) findViewById(R.id.title)).setText("附近");
	        }
		
		 mShoplist_title_textbtn1.setText(Constans.BOARDCHECKINDATEM +"月"+ Constans.BOARDCHECKINDATED+"日");
		 if(ischangecity)
		 {
		    mShoplist_title_textbtn2.setCompoundDrawables(null, null,
                    downdrawable, null);
            mShoplist_title_textbtn2.setTextColor(getResources().getColor(R.color.gray_word));
            ischangecity = false;
		 }
	}
	
	/**
	 * Shared rule for the filter button's look: grey with the given arrow when no filter or
	 * location mode is on; otherwise green with the top_point dot, except that a distance index of
	 * 0 drops the dot.
	 */
	public void changeRedPoint(TextView textbtn,Drawable drawable)
	{
	    if(!ischosedetailloaction && !ischosedistance_on && !ischosedivisionid_on
                && !ischoseshopid_on && !ischosebrand_on && !ischosefacility_on && !isshowdistanceagain)
        {
	        textbtn.setCompoundDrawables(null, null,
                    drawable, null);
            textbtn.setTextColor(getResources().getColor(R.color.gray_word));
        }else
        {
            Drawable nav_up = getResources().getDrawable(R.drawable.top_point);
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(),
                    nav_up.getMinimumHeight());
            textbtn.setCompoundDrawables(null, nav_up,
                    drawable, null);
            if(GreenSearchyUtil.chosedistancepos == 0)
            {
                textbtn.setCompoundDrawables(null, null,
                        drawable, null);
            }
            textbtn.setTextColor(getResources().getColor(R.color.green_new));
        }
	}
}
