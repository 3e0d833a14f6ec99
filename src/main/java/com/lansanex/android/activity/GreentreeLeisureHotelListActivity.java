/*
 * Shows a paged, filterable list of hotels for the current city and lets the user refine it
 * through three drop-down popups: location filters, sort order and promotions. process reads the
 * launch extras, starts a Baidu location fix and sends the first search through onRequest;
 * onResponse then fills allList and binds one of two list adapters, and scrolling to the bottom
 * raises pageindex and calls onRequest again. The popup adapters report taps through handler
 * messages 10 to 17, which change indices held in the static GreenSearchyUtil and Constans fields,
 * where 100 means nothing chosen. Confirming a popup turns those choices into the JSON strings and
 * ids that onRequest copies into the single reused search helper. onDestroy puts the shared static
 * fields back to their resting values, because other screens read them too.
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
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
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
import com.lansanex.android.R;
import com.lansanex.android.adapter.DivisionAdapterLeisure;
import com.lansanex.android.adapter.HotelListAdapter;
import com.lansanex.android.adapter.HotelListAdapter2;
import com.lansanex.android.adapter.IntelligentlistAdapterLeisure;
import com.lansanex.android.adapter.ListFiveAdapter;
import com.lansanex.android.adapter.ListFiveAdapterLeisure;
import com.lansanex.android.adapter.ListOneAdapterLeisure;
import com.lansanex.android.adapter.ListSixAdapter;
import com.lansanex.android.adapter.ListSixAdapterLeisure;
import com.lansanex.android.adapter.ShopCenterAdapterLeisure;
import com.lansanex.android.bean.HotPointBean;
import com.lansanex.android.bean.SalesPromotionBean;
import com.lansanex.android.bean.SearchHotelBean;
import com.lansanex.android.bean.SheshiBean;
import com.lansanex.android.bean.ZoneBean;
import com.lansanex.android.common.CityState;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.GreenSearchyUtil;
import com.lansanex.android.nethelper.GetCountryLeisureHelper;
import com.lansanex.android.nethelper.GetHotPointLeisureHelper;
import com.lansanex.android.nethelper.GetSalesHelper;
import com.lansanex.android.nethelper.NetHeaderHelper;
import com.lansanex.android.nethelper.SearchHotelNetHelperLeisure;
import com.lansanex.android.view.MyProcessDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;

/**
 * The click listener dispatches the header buttons and title bar, and the geocoder callback turns
 * the first location fix into a readable address banner.
 */
public class GreentreeLeisureHotelListActivity extends GreenTreeBaseActivity implements OnClickListener ,OnGetGeoCoderResultListener {
	private RelativeLayout relay01;
	public ListView listView;
	private LinearLayout greentime;
	private LinearLayout greenselect,intelligentorder,salespromotion;
	private TextView mShoplist_title_textbtn2,mShoplist_title_textbtn3,mShoplist_title_textbtn4,mShoplist_title_textbtn1;
	private TextView cityname;
	private ImageView mapseach;
	private TextView keywoud_new;
	private ListOneAdapterLeisure listwoAdapter;
	private IntelligentlistAdapterLeisure intelligentadapter;
	private ListFiveAdapterLeisure listfourAdapter;
	private ListSixAdapterLeisure listfiveAdapter;
	private DivisionAdapterLeisure divisionAdapter;
	private ShopCenterAdapterLeisure shopCenterAdapter;
	private ListView  listone,listwo,listthree,listfourth,listfifth,intelligentlist;
	private List<String> distancelist=new ArrayList<String>();
	private List<String> icronlist=new ArrayList<String>();
	private List<String> sheshilist=new ArrayList<String>();
	private List<String> bestuserlist=new ArrayList<String>();
	private List<String> intellist=new ArrayList<String>();
	private List<String> saleslist=new ArrayList<String>();
	private List<SalesPromotionBean.Sales> saleslistbean=new ArrayList<SalesPromotionBean.Sales>();
	private List<ZoneBean.HotPoint> divisionlistbean=new ArrayList<ZoneBean.HotPoint>();
	private List<HotPointBean.HotPoint> shoppinglistbean=new ArrayList<HotPointBean.HotPoint>();
	private List<String> divisionlist=new ArrayList<String>();
	private List<String> shoppinglist=new ArrayList<String>();
	private ListView salesaclist;
	public String cityid="";
	public String type="0";
	public String searchword="";
	private RelativeLayout realy1,realy2,realy3,realy4,realy5,realy6;
	private TextView txt01,txt02,txt03,txt04,txt05,txt06;
	private ImageView point01,point02,point03,point04,point05;
	private Button surebtn;
	private TextView unlimited,unlimited2;
	private ImageView botomimg1,botomimg2,botomimg3,botomimg4,botomimg5,botomimg6,addressClose;
	private boolean isloadmoe=false;
	/**
	 * The divider next to the popup's right-hand column; only the brand and facility tabs show it.
	 */
	private View line_right;	//右侧分隔线
	/**
	 * Scratch lists of brand codes and facility entries, built while a popup choice is turned into
	 * JSON and set back to null after the request is sent.
	 */
	private List<String> mapbrand=null;
	private List<SheshiBean> mapsheshi=null;
	/**
	 * The server's total item count, kept as a string; onResponse compares it with "0" and with 10
	 * to decide whether to show the empty message and the load-more footer.
	 */
	private String totalitems="0";
	private RelativeLayout showAddress;
	private LocationClient mLocationClient;
	private TextView addressTxt;
	/**
	 * The latest location fix. The listener also copies it into GreenSearchyUtil as strings, and
	 * the distance filter reads it from there.
	 */
	public double latitude;
	public double longitude;
	/**
	 * One-based page requested by onRequest. Opening a popup or confirming a filter sets it back
	 * to 1 so that onResponse replaces the list instead of appending to it.
	 */
	public int pageindex=1;
	public int pagesize=10;
	/**
	 * Footer holding the spinner and end-of-list text. It is added to the list only when the
	 * non-night adapter is first created.
	 */
	public View loadmoreView;
	private ProgressBar progressbar;
	private TextView txtshow = null;
	private int totalPage;
	/**
	 * The page count from the last successful response; the scroll listener stops paging once
	 * pageindex reaches it.
	 */
	private int totalpage;
	private int curpage;
	private boolean isRefresh=false;
	GeoCoder mSearch=null;
    /**
     * The filter values that onRequest sends as they are. An empty string means no filter, and a
     * JSON value containing "-1" is also treated as no filter when the header dot is worked out.
     */
    private String brandjson="";//品牌
    private String facilityjson="";//设施
    private String sortorder="1";//排序标识1,2,3,4,5
    private String activityjson="";//营销活动标识
    private String hotelDistance=""; //距离
	

    protected static final GreentreeLeisureHotelListActivity GreentreeLeisureHotelListActivityInstance = null;
    private TextView promptText;
    protected MyProcessDialog mLoadingDialog=null;
    Dialog myDialog;
    PopupWindow popupWindow1,popupWindow2,popupWindow3;
    /**
     * Non-empty only until the first successful response clears it. While it is set, onRequest
     * reads the keyword id passed in through Constans.CHOOSEKEYID.
     */
    private String isfisrtgethotel;
    /**
     * Set when the screen is opened from a nearby-location search. This turns on the distance tab
     * and a default 5 km radius.
     */
    private boolean ischosedetailloaction; //定位周边跳转过来
	private String divisionId="";
	private String shopId="";
	/**
	 * Keeps the distance tab and the distance parameter in use after a region or hot-point choice
	 * has turned ischosedetailloaction off.
	 */
	private boolean isshowdistanceagain=false;
	private SearchHotelNetHelperLeisure netHelper;
	private SearchHotelBean bean=null;
	/**
	 * The last non-null response. The map button does nothing until at least one response has
	 * arrived.
	 */
	private SearchHotelBean mapBean=null;
	private boolean isRequest=false;
	public boolean isLoading;
	/**
	 * Copies of the global keyword id and keyword taken at start-up, written back in onDestroy
	 * because this screen clears those globals while it runs.
	 */
	private String protectData;
	private String protextBaiduData;
	private String sdknum;
	/**
	 * onRequest works these five flags out from the current parameters, copies them into the
	 * matching _on flags and then clears them again.
	 */
	private boolean ischosedistance=false;
	private boolean ischosedivisionid=false;
	private boolean ischoseshopid=false;
	private boolean ischosebrand=false;
	private boolean ischosefacility=false;
	/**
	 * The filters that were actually sent in the last request. Popups use them to decide which
	 * dots to show and which choices to roll back when dismissed.
	 */
	private boolean ischosedistance_on=false;
	private boolean ischosedivisionid_on=false;
	private boolean ischoseshopid_on=false;
	private boolean ischosebrand_on=false;
	private boolean ischosefacility_on=false;
	/**
	 * True when the keyword id passed in names a region or hot point. The region and hot-point
	 * callbacks then preselect the matching row by name.
	 */
	private boolean iscontainskeyword=false;
	/**
	 * Set when a keyword comes back from the search screen. onRequest then drops any committed
	 * region and hot-point choice and leaves the saved brand and facility indices alone.
	 */
	private boolean isbaidukeyquest=false;
	/**
	 * Indices, as strings, of the brands and facilities checked at the last committed request.
	 * They are used to restore the checkboxes when the tab is opened again.
	 */
	private List<String> listpp=new ArrayList<String>();
	private List<String> listss=new ArrayList<String>();
	private Drawable downdrawable;
	private Drawable updrawable;
    /**
     * True for the night-booking variant. It picks the night detail and map screens, source type
     * "2" and a one-day stay instead of a leisure check-in date.
     */
    private boolean zero=false;
    /**
     * Set after a city change so that onStart resets the filter header to its plain grey style.
     */
    private boolean ischangecity=false;
    private boolean isLeisure=false;
	
	
	
	

	@Override
	protected void loadLayout() {
		setContentView(R.layout.greentreelistleisure);
	}
	
	//显示加载框
	public void showPrcessDialog(){
		if(mLoadingDialog==null||!mLoadingDialog.isShowing()){
			mLoadingDialog = new MyProcessDialog(this);
			mLoadingDialog.setCancelable(false);  
			mLoadingDialog.setCanceledOnTouchOutside(false);
			mLoadingDialog.show();
			
		}
	}
	
	//取消加载框
	public void cancelPrcessDialog(){
		if(mLoadingDialog!=null&&mLoadingDialog.isShowing()){
			mLoadingDialog.cancel();
		}
	}
	

	/**
	 * Reads the launch extras, sets up the header state, starts location and sends the first
	 * search. It writes to the header text views, so those must already be bound by initPageView.
	 */
	@Override
	protected void process(Bundle savedInstanceState) {
		sdknum=Build.VERSION.SDK;
		// Snapshot of the keyword globals, restored in onDestroy.
		protectData=Constans.CHOOSEKEYID;
		protextBaiduData=Constans.CHOOSEBAIDUKEYWORD;
		if (getIntent()!=null) {
			cityid=getIntent().getStringExtra("cityId");
			isfisrtgethotel=getIntent().getStringExtra("isfisrtgethotel");
			ischosedetailloaction=getIntent().getBooleanExtra("ischosedetailloaction", false);
			zero=getIntent().getBooleanExtra("zero",false);
			isLeisure=getIntent().getBooleanExtra("isLeisure",false);
		}
		if (zero) {
			mShoplist_title_textbtn1.setText(Constans.NIGHTCHECKINDATEM+"月"+Constans.NIGHTCHECKINDATED+"日");
		}else{
			mShoplist_title_textbtn1.setText(Constans.LEISURECHECKINDATEM+"月"+Constans.LEISURECHECKINDATED+"日");
		}
		// A keyword id carrying one of these two prefixes refers to a region or a hot point rather
		// than free text.
		if (!"".equals(Constans.CHOOSEKEYID)) {
			if (Constans.CHOOSEKEYID.contains("yekxz")||Constans.CHOOSEKEYID.contains("yeksq")) {
				iscontainskeyword=true;
			}
		}
		downdrawable=getResources().getDrawable(R.drawable.ic_arrow_down_black);
		downdrawable.setBounds(0, 0, downdrawable.getMinimumWidth(), downdrawable.getMinimumHeight());
		//只显示定位但未选择商圈区域
		if (ischosedetailloaction) {
			isshowdistanceagain=true;
			Drawable navUp=getResources().getDrawable(R.drawable.top_point);
			navUp.setBounds(0, 0, navUp.getMinimumWidth(),navUp.getMinimumHeight());
			hotelDistance="5";
			GreenSearchyUtil.choseintelligent=4;
			mShoplist_title_textbtn3.setText("距离排序");
			sortorder="5";
			mShoplist_title_textbtn2.setCompoundDrawables(null, navUp,downdrawable, null);
			mShoplist_title_textbtn2.setTextColor(getResources().getColor(R.color.green_new));//#577155			
		}else{
			mShoplist_title_textbtn2.setCompoundDrawables(null, null,downdrawable, null);
			mShoplist_title_textbtn2.setTextColor(getResources().getColor(R.color.gray_word));					
		}
		// Created before the first request because onResponse appends each page to it.
		allList=new ArrayList<SearchHotelBean.Items>();
		Constans.CITYID=CityState.getCityId(this);
		Constans.CITYNAME=CityState.getCityName(this);
		String titlename=CityState.getCityName(this);
		// Falls back to the "附近" title when no city name is stored.
		if (!"".equals(titlename)&&titlename!=null) {
			((TextView)findViewById(R.id.title)).setText(titlename);
		}else{
			((TextView)findViewById(R.id.title)).setText("附近");
		}
		// Asks for bd09ll coordinates with GPS on and a 20000 ms timeout. The geocoder created
		// next turns the first fix into an address.
		mLocationClient=new LocationClient(this.getApplicationContext());
		LocationClientOption option=new LocationClientOption();
		//设置为百度经纬度坐标格式
		option.setOpenGps(true);
		option.setCoorType("bd09ll");
		option.setTimeOut(20000);
		mLocationClient.setLocOption(option);
		mSearch=GeoCoder.newInstance();
		mSearch.setOnGetGeoCodeResultListener(this);
		mSearch.setOnGetGeoCodeResultListener(this);
		//获取当前地址信息
		getCurrentLocation();
		showPrcessDialog();
		onRequest();		
	}
	
	@Override
	protected void initPageView() {
		// Initialises the Baidu map SDK before process creates the GeoCoder.
		SDKInitializer.initialize(getApplicationContext());
		findViewById(R.id.backimg).setBackgroundResource(R.drawable.backarrow);
		relay01=(RelativeLayout)this.findViewById(R.id.relay01);
		showAddress=(RelativeLayout)this.findViewById(R.id.showaddress);
		addressClose=(ImageView)this.findViewById(R.id.addressclose);
		addressTxt=(TextView)this.findViewById(R.id.addresstxt);
		listView=(ListView)this.findViewById(R.id.lgreenlistView);
		//获取加载布局
		inflater = LayoutInflater.from(GreentreeLeisureHotelListActivity.this);
		// Inflated once and hidden. The scroll listener shows it while a further page loads, or
		// with the end-of-list text when no pages are left.
		loadmoreView =inflater.inflate(R.layout.footermore, null);
		txtshow = (TextView) loadmoreView.findViewById(R.id.txtshow);
		progressbar = (ProgressBar) loadmoreView.findViewById(R.id.progressbar);			
		loadmoreView.setVisibility(View.GONE);
		// Pages on scroll: onScroll records how far the list reaches, and when scrolling stops at
		// the end another page is requested. For example, first visible 5 plus 5 visible gives 10,
		// which equals 10 total items, so the list is at its end.
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
		        last_index = firstVisibleItem + visibleItemCount;
				total_index = totalItemCount;
			}			
			@Override
			public void onScrollStateChanged(AbsListView listView,int scrollState) {
				// Scroll state 0 is the idle state, so the check runs only after a fling or drag
				// has stopped.
				if (last_index == total_index) {
					if (scrollState == 0&&!isLoading) {
						// For example, pageindex 2 with totalpage 3 requests page 3, and
						// onResponse appends it because pageindex is no longer 1.
						if (pageindex < totalpage) {
							
							isLoading = true; // 锁住防止重复请求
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
			}			
		});
		
		greentime=(LinearLayout)this.findViewById(R.id.greentime);
		greenselect=(LinearLayout)this.findViewById(R.id.greenselect);
		intelligentorder=(LinearLayout)this.findViewById(R.id.intelligentorder);
		salespromotion=(LinearLayout)this.findViewById(R.id.salespromotion);
		mShoplist_title_textbtn1=(TextView)this.findViewById(R.id.Shoplist_title_textbtn1);
		mShoplist_title_textbtn2=(TextView)this.findViewById(R.id.Shoplist_title_textbtn2);
		mShoplist_title_textbtn3=(TextView)this.findViewById(R.id.Shoplist_title_textbtn3);
		mShoplist_title_textbtn4=(TextView)this.findViewById(R.id.Shoplist_title_textbtn4);
		mShoplist_title_textbtn3.setTextColor(getResources().getColor(R.color.green_new));
		cityname=(TextView)this.findViewById(R.id.cityname);
		mapseach=(ImageView)this.findViewById(R.id.mapseach);		
		keywoud_new=(TextView)this.findViewById(R.id.keywoud_new);
		promptText=(TextView)this.findViewById(R.id.promptText);
		
	}

	/**
	 * Wires the header, title, map and keyword buttons to onClick, and hotel rows to their detail
	 * screen.
	 */
	@Override
	protected void initPageViewListener() {
		//返回箭头
		findViewById(R.id.backimg).setOnClickListener(this);			
		findViewById(R.id.title).setOnClickListener(this);	
		greentime.setOnClickListener(this);
		greenselect.setOnClickListener(this);
		intelligentorder.setOnClickListener(this);
		mapseach.setOnClickListener(this);
		keywoud_new.setOnClickListener(this);
		addressClose.setOnClickListener(this);
		// Position indexes allList directly. The footer is added as not selectable, so it does not
		// reach this listener.
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,long id) {
                Intent intent;
                if (zero) {
                	intent=new Intent(GreentreeLeisureHotelListActivity.this, NightHotelDetailActivity.class);	
				}else{
					intent=new Intent(GreentreeLeisureHotelListActivity.this, LeisureHotelDetailsActivity.class);
				}
                intent.putExtra("hotelId", allList.get(position).getId());
                intent.putExtra("longitude",allList.get(position).getLongitude());   
                intent.putExtra("latitude",allList.get(position).getLatitude());  
				// The server sends isFull as the string "true". For full hotels the price extra is
				// replaced by the full-room label.
				if ("true".equals(allList.get(position).getIsFull())) {
					intent.putExtra("price","满房"); 
				}else{
	                intent.putExtra("price",allList.get(position).getPrice()); 
				}
				intent.putExtra("activityId",allList.get(position).getActivityId());
				intent.putExtra("isLeisureBook","true");
                startActivity(intent);				
			}
		});
	}
	
//	触摸标题栏区域时恢复下拉按钮图标
		@Override
		public boolean onTouchEvent(android.view.MotionEvent event) {
			int x = (int) event.getX();
			int y = (int) event.getY();
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				Drawable img_off=getResources().getDrawable(R.drawable.ic_arrow_down_black);
				if (y<=relay01.getHeight()) {
					img_off.setBounds(0, 0, img_off.getMinimumWidth(), img_off.getMinimumHeight());
					changeRedPoint(mShoplist_title_textbtn2, img_off);
					mShoplist_title_textbtn3.setCompoundDrawables(null, null,img_off, null);
					return true;
				}			
			}
			return super.onTouchEvent(event);
		}
		

	@Override
	public void onClick(View v) {
        Intent intent=new Intent();
    	updrawable=getResources().getDrawable(R.drawable.ic_arrow_up_black);
    	updrawable.setBounds(0, 0, updrawable.getMinimumWidth(), updrawable.getMinimumHeight());
		switch (v.getId()) {
		// Result code 1003 from the city list is handled in onActivityResult, which resets filters
		// and searches the new city.
		case R.id.title:
			// 切换城市，跳转到列表
			intent.setClass(GreentreeLeisureHotelListActivity.this, CityListActivity.class);
			intent.putExtra("where", "HOTELBOOKING");
			startActivityForResult(intent, 100);
			break;
		case R.id.backimg:
			this.finish();
			break;	
		case R.id.addressclose:
			this.showAddress.setVisibility(View.GONE);
			break;		
		// mapBean is non-null only after a response, so the map opens with the hotels already
		// loaded and the current radius.
		case R.id.mapseach:
			if (mapBean!=null) {
				if (zero) {
					intent=new Intent(this, NightHotelMapActivity.class);
				}else{
					intent=new Intent(this, LeisureHotelListMapActivity.class);
				}
			    Bundle bundle=new Bundle();
			    bundle.putSerializable("searchHotelBean",allList);
			    bundle.putSerializable("hotelDistance",hotelDistance);
				intent.putExtras(bundle);
				startActivity(intent); 
			}
			break;
		// The keyword screen answers with result code 1001, which onActivityResult turns into a
		// keyword search.
		case R.id.keywoud_new: 
	        intent.setClass(GreentreeLeisureHotelListActivity.this, KeywordSearchActivity.class);
	        intent.putExtra("cityId", CityState.getCityId(this));
		    startActivityForResult(intent, 100);
			break;
		case R.id.greenselect:
			//已经定位或已选商圈，区域，品牌，设施，距离
			if (ischosedetailloaction||ischosedistance_on||ischosedivisionid_on||ischoseshopid_on||ischosebrand_on||ischosefacility_on||isshowdistanceagain) {
				Drawable navUp=getResources().getDrawable(R.drawable.top_point);
				navUp.setBounds(0, 0, navUp.getMinimumWidth(),navUp.getMinimumHeight());
				mShoplist_title_textbtn2.setCompoundDrawables(null, navUp,updrawable, null);
				if(GreenSearchyUtil.chosedistancepos==0){
					mShoplist_title_textbtn2.setCompoundDrawables(null, null,updrawable, null);
				}
				mShoplist_title_textbtn2.setTextColor(getResources().getColor(R.color.green_new));//#577155
			}else{
				mShoplist_title_textbtn2.setCompoundDrawables(null, null, updrawable, null);
				mShoplist_title_textbtn2.setTextColor(getResources().getColor(R.color.gray_word));
			}							
		    // Sets paging back to the first page before the popup opens, so a confirmed filter
		    // replaces the list.
		    pageindex=1;
			dialogselet();			
			break;
		case R.id.salespromotion:	
			mShoplist_title_textbtn4.setCompoundDrawables(null, null, updrawable, null);
			pageindex=1;
			dialogselet3();
			break;
		case R.id.intelligentorder:
			mShoplist_title_textbtn3.setCompoundDrawables(null, null, updrawable, null);
			pageindex=1;
			dialogselet2();
			break;		
		default:
			break;
		}
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.greentreelistleisure;

	}
	
	/**
	 * Builds the location filter popup. It requests region and hot-point data, whose callbacks
	 * fill the second and third lists; restores dots for committed filters; and sets up five tabs
	 * that each show one of the five lists. The confirm button turns the current choices into
	 * request parameters, and any touch on the popup's root view rolls back choices that were not
	 * confirmed.
	 */
	private void dialogselet(){
		getCountrydata();
		getHotPointData();
		
		int screenWidth=this.getWindowManager().getDefaultDisplay().getWidth();
		int screenHeight=this.getWindowManager().getDefaultDisplay().getHeight() * 1;
		
		View popupWindow_view=getLayoutInflater().inflate(R.layout.greenselect, null, false);
		realy1=(RelativeLayout)popupWindow_view.findViewById(R.id.realy1);
		realy2=(RelativeLayout)popupWindow_view.findViewById(R.id.realy2);
		realy3=(RelativeLayout)popupWindow_view.findViewById(R.id.realy3);
		realy4=(RelativeLayout)popupWindow_view.findViewById(R.id.realy4);
		realy5=(RelativeLayout)popupWindow_view.findViewById(R.id.realy5);
		realy6=(RelativeLayout)popupWindow_view.findViewById(R.id.realy6);	
		txt01=(TextView)popupWindow_view.findViewById(R.id.txt01);
		txt01.setTextColor(getResources().getColor(R.color.green_new));
		point01=(ImageView)popupWindow_view.findViewById(R.id.point01);
		point02=(ImageView)popupWindow_view.findViewById(R.id.point02);
		point03=(ImageView)popupWindow_view.findViewById(R.id.point03);
		point04=(ImageView)popupWindow_view.findViewById(R.id.point04);
		point05=(ImageView)popupWindow_view.findViewById(R.id.point05);
		// point05 marks a committed distance, point03 a region, point04 a hot point, point01
		// brands and point02 facilities.
		if (GreenSearchyUtil.chosedistancepos!=0&&ischosedistance_on) {
			point05.setVisibility(View.VISIBLE);
		}
		// A region or hot-point choice replaces the distance, so the distance index goes back to
		// row 0.
		if (isshowdistanceagain&&(ischosedivisionid_on||ischoseshopid_on)) {
			GreenSearchyUtil.chosedistancepos=0;
		}
		// Index 100 means no distance row chosen. It maps to 3, the "5公里" row, which matches the
		// default 5 km radius.
		if (GreenSearchyUtil.chosedistancepos==100) {
			GreenSearchyUtil.chosedistancepos=3;
		}
		txt02=(TextView)popupWindow_view.findViewById(R.id.txt02);
		if (GreenSearchyUtil.chosedivision!=100&&GreenSearchyUtil.chosedivision!=0&&ischosedivisionid_on) {
			point03.setVisibility(View.VISIBLE);
		}
		txt03=(TextView)popupWindow_view.findViewById(R.id.txt03);
		if (GreenSearchyUtil.choseshopcenter!=100&&GreenSearchyUtil.choseshopcenter!=0&&ischoseshopid_on) {
			point04.setVisibility(View.VISIBLE);
		}
		txt04=(TextView)popupWindow_view.findViewById(R.id.txt04);
		if (ListFiveAdapterLeisure.isSelected!=null&&ischosebrand_on) {
			point01.setVisibility(View.VISIBLE);
		}
		txt05=(TextView)popupWindow_view.findViewById(R.id.txt05);
		if (ListSixAdapterLeisure.isSelected_ss!=null&&ischosefacility_on) {
			point02.setVisibility(View.VISIBLE);
		}
		txt06=(TextView)popupWindow_view.findViewById(R.id.txt06);
		botomimg1=(ImageView)popupWindow_view.findViewById(R.id.botomimg1);
		botomimg2=(ImageView)popupWindow_view.findViewById(R.id.botomimg2);
		botomimg3=(ImageView)popupWindow_view.findViewById(R.id.botomimg3);
		botomimg4=(ImageView)popupWindow_view.findViewById(R.id.botomimg4);
		botomimg5=(ImageView)popupWindow_view.findViewById(R.id.botomimg5);
		botomimg6=(ImageView)popupWindow_view.findViewById(R.id.botomimg6);
		unlimited=(TextView)popupWindow_view.findViewById(R.id.unlimited);
		unlimited2=(TextView)popupWindow_view.findViewById(R.id.unlimited2);		
		unlimited2.setBackgroundResource(R.drawable.duihao_b);
		unlimited2.setTextColor(getResources().getColor(R.color.green_new));
		listone=(ListView)popupWindow_view.findViewById(R.id.listone);
		listwo=(ListView)popupWindow_view.findViewById(R.id.listtwo);
		listthree=(ListView)popupWindow_view.findViewById(R.id.listthree);
		listfourth=(ListView)popupWindow_view.findViewById(R.id.listfour);
		listfifth=(ListView)popupWindow_view.findViewById(R.id.listfive);		
		surebtn=(Button)popupWindow_view.findViewById(R.id.surebtn);
		line_right=popupWindow_view.findViewById(R.id.line_right);
		
		// The distance tab is visible and opens first only in location mode. Otherwise the popup
		// opens with no list shown until a tab is tapped.
		if (ischosedetailloaction||isshowdistanceagain) {
			realy1.setVisibility(View.VISIBLE);
			//距离列表
			listwoAdapter=new ListOneAdapterLeisure(this,handler);
			// getdistance appends to the field, so the list is cleared first to stop the rows
			// appearing twice.
			if (distancelist.size()>0&&distancelist!=null) {
				distancelist.clear();
				distancelist=getdistance();
			}else{
				distancelist=getdistance();
			}
			
			listwoAdapter.setList(distancelist);
			listone.setAdapter(listwoAdapter);
			listone.setVisibility(View.VISIBLE);
			listwo.setVisibility(View.GONE);
			listthree.setVisibility(View.GONE);
			listfourth.setVisibility(View.GONE);
			listfifth.setVisibility(View.GONE);
			if (GreenSearchyUtil.chosedistancepos==0) {
				point05.setVisibility(View.GONE);
			}else{
				point05.setVisibility(View.VISIBLE);
			} 
			
			botomimg1.setVisibility(View.VISIBLE);
			botomimg2.setVisibility(View.GONE);
			botomimg3.setVisibility(View.GONE);
			botomimg4.setVisibility(View.GONE);
			botomimg5.setVisibility(View.GONE);
			botomimg6.setVisibility(View.GONE);
		}			

		// Focusable is turned off after construction, so touches can pass through. The empty
		// background drawable lets the popup react to touches outside it.
		popupWindow1=new PopupWindow(popupWindow_view,LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT, true);
		popupWindow1.setAnimationStyle(R.style.testStyle);
		popupWindow1.setOutsideTouchable(true);
		popupWindow1.setFocusable(false);
		popupWindow1.setBackgroundDrawable(new BitmapDrawable(null, ""));
		popupWindow1.showAsDropDown(greenselect);
		
		// Treats any touch that reaches the popup's root view as a cancel. It restores the header
		// style, empties the cached lists and puts every index back to its committed value, so
		// choices that were not confirmed are dropped.
		popupWindow_view.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {				
				if (popupWindow1!=null&&popupWindow1.isShowing()) {
//					选好选项后的样式
					if (ischosedetailloaction||ischosedistance_on||ischosedivisionid_on||ischoseshopid_on||ischosebrand_on||ischosefacility_on||isshowdistanceagain) {
						Drawable navUp=getResources().getDrawable(R.drawable.top_point);
						navUp.setBounds(0, 0, navUp.getMinimumWidth(),navUp.getMinimumHeight());
						mShoplist_title_textbtn2.setCompoundDrawables(null, navUp,downdrawable, null);
						mShoplist_title_textbtn2.setTextColor(getResources().getColor(R.color.green_new));//#577155
					}else{
						mShoplist_title_textbtn2.setCompoundDrawables(null, null, downdrawable, null);
						mShoplist_title_textbtn2.setTextColor(getResources().getColor(R.color.gray_word));
					}
					
					distancelist.clear();
					divisionlist.clear();
					icronlist.clear();
					shoppinglist.clear();
					sheshilist.clear();
					
					// With no committed distance, the distance index returns to the 5 km default.
					// With one, the committed index comes back and region and hot point are
					// cleared, because distance excludes them.
					if (!ischosedistance_on) {
						GreenSearchyUtil.chosedistancepos=3;
					}else{
						GreenSearchyUtil.chosedistancepos=GreenSearchyUtil.chosedistancepos_sure;
						GreenSearchyUtil.chosedivision=100;
						GreenSearchyUtil.chosedivision_sure=100;
						GreenSearchyUtil.choseshopcenter=100;
						GreenSearchyUtil.choseshopcenter_sure=100;
					}
					//判断是否已选商圈，区域
					if (!ischosedivisionid_on) {
						GreenSearchyUtil.chosedivision=100;
					}else{
						// A region or hot point set from the launch keyword has no saved index to
						// return to, so the index found by name is kept once and the keyword flag
						// is cleared.
						if (iscontainskeyword) {
							iscontainskeyword=false;
						}else{
							GreenSearchyUtil.chosedivision=GreenSearchyUtil.chosedivision_sure;
						}						
					}
					if (!ischoseshopid_on) {
						GreenSearchyUtil.choseshopcenter=100;
					}else{
						if (iscontainskeyword) {
							iscontainskeyword=false;
						}else{
							GreenSearchyUtil.choseshopcenter=GreenSearchyUtil.choseshopcenter_sure;
						}
					}					
					// Brand and facility checkboxes live in static maps on the adapters.
					// Uncommitted ticks are cleared here so they are not sent with the next
					// search.
					if (!ischosebrand_on&&ListFiveAdapterLeisure.isSelected!=null) {
						for (Integer key:ListFiveAdapterLeisure.isSelected.keySet()) {
							ListFiveAdapterLeisure.isSelected.put(key,false);
						}
					}
					if (!ischosefacility_on&&ListSixAdapterLeisure.isSelected_ss!=null&&ListSixAdapterLeisure.isSelected_ss!=null) {
						for (Integer key:ListSixAdapterLeisure.isSelected_ss.keySet()) {
							ListSixAdapterLeisure.isSelected_ss.put(key, false);
						}						
					}					
					popupWindow1.dismiss();
					popupWindow1=null;							
				}
				
				return false;
			}
			
		});		
		
		// Turns the popup choices into request parameters, starting with distance. It then sends
		// page 1 through onRequest and closes the popup.
		surebtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				//获取距离
				if ((ischosedetailloaction||isshowdistanceagain)&&GreenSearchyUtil.chosedistancepos!=100) {
					String distancedet=distancelist.get(GreenSearchyUtil.chosedistancepos);
				    if("不限".equals(distancedet)){
				    	hotelDistance="-1";
				    }else if("1公里".equals(distancedet)){
				    	hotelDistance="1";
				    }else if("3公里".equals(distancedet)){
				    	hotelDistance="3";
				    }else if("5公里".equals(distancedet)){
				    	hotelDistance="5";
				    }else if("7公里".equals(distancedet)){
				    	hotelDistance="7";
				    }else if("10公里".equals(distancedet)){
				    	hotelDistance="10";
				    }else if("20公里".equals(distancedet)){
				    	hotelDistance="20";
				    }else if("30公里".equals(distancedet)){
				    	hotelDistance="30";
				    }
				}				  
					// Index 100 means no row chosen. Any other index selects the matching bean
					// from the list that the region or hot-point response filled.
					if (GreenSearchyUtil.chosedivision!=100) 
			     	{//获取选中的区域id
		     			divisionId=divisionlistbean.get(GreenSearchyUtil.chosedivision).getXZId();
			     	}
			     	if (GreenSearchyUtil.choseshopcenter!=100)
			     	{//获取选中的商圈id
			     		shopId=shoppinglistbean.get(GreenSearchyUtil.choseshopcenter).getHotPointId();
			     	}
				
				mapbrand=new ArrayList<String>();
				mapsheshi=new ArrayList<SheshiBean>();
			     
				//品牌
		    	String pinpai=getResult();
		    	// Once the brand list has been loaded in this popup, the old value is cleared, so
		    	// unticking every brand removes the brand filter. If the tab was never opened, the
		    	// previous brandjson is kept.
		    	if(!icronlist.isEmpty()){
		    		brandjson="";
		    	}
		    	if(pinpai!=null&&!"".equals(pinpai)){
					String []pp=pinpai.split(",");
					for (int i = 0; i < pp.length; i++)
					{

						String brandname=icronlist.get(Integer.parseInt(pp[i]));
						if("格林豪泰".equals(brandname)){
							mapbrand.add("00");
						}else if("格林联盟".equals(brandname)){
							mapbrand.add("30");
						}else if("格林东方".equals(brandname)){
							mapbrand.add("40");
						}else if("青皮树".equals(brandname)){
							mapbrand.add("50");
						}else if("贝壳".equals(brandname)){
							mapbrand.add("70");
						}else if("格美".equals(brandname)){
							mapbrand.add("20");
						}else if("格雅".equals(brandname)){
							mapbrand.add("21");
						}else if("格菲".equals(brandname)){
							mapbrand.add("22");
						}else if("无眠".equals(brandname)){
							mapbrand.add("23");
						}else if("途客中国酒店".equals(brandname)){
							mapbrand.add("91");
						}else if("锐思特逸致酒店".equals(brandname)){
							mapbrand.add("94");
						}else if("锐思特酒店".equals(brandname)){
							mapbrand.add("98");
						}else if("易佰酒店".equals(brandname)){
							mapbrand.add("95");
						}else if("易佰良品酒店".equals(brandname)){
							mapbrand.add("96");
						}else if("逸柏联盟酒店".equals(brandname)){
							mapbrand.add("97");
						}else{
							mapbrand.add("-1");
						}								
					}
					JSONArray jsonArray2=new JSONArray(mapbrand);				
					brandjson=jsonArray2.toString();
			     }
			       
			    //获取设施
			     String sheshi=getResult2();
			     if(!sheshilist.isEmpty()){
			    	 facilityjson="";
			     }
			     if(sheshi!=null&&!"".equals(sheshi)){
			    	 String []ss=sheshi.split(",");
			    	 for (int i = 0; i < ss.length; i++){				    		 
			    		 String sheshiname=sheshilist.get(Integer.parseInt(ss[i]));
			    		 if("提供停车场".equals(sheshiname)){
			    			 SheshiBean shbena=new SheshiBean();
			    			 shbena.setKeyID("41");
			    			 shbena.setKeyValue("true");				    			
			    			 mapsheshi.add(shbena);
			    		 }else if("提供餐厅".equals(sheshiname)){
			    			 SheshiBean shbena=new SheshiBean();
			    			 shbena.setKeyID("48");
			    			 shbena.setKeyValue("true");
			    			 mapsheshi.add(shbena);
			    		 }else if("是否有会议室".equals(sheshiname)){
			    			 SheshiBean shbena=new SheshiBean();
			    			 shbena.setKeyID("152");
			    			 shbena.setKeyValue("true");
			    			 mapsheshi.add(shbena);
			    		 }else if("是否支持自助选房".equals(sheshiname)){
			    			 SheshiBean shbena=new SheshiBean();
			    			 shbena.setKeyID("159");
			    			 shbena.setKeyValue("true");
			    			 mapsheshi.add(shbena);
			    		 }else if("增值税专用发票".equals(sheshiname)){
			    			 SheshiBean shbena=new SheshiBean();
			    			 shbena.setKeyID("173");
			    			 shbena.setKeyValue("2");
			    			 mapsheshi.add(shbena);
			    		 }else if("无线Wifi".equals(sheshiname)){
			    			 SheshiBean shbena=new SheshiBean();
			    			 shbena.setKeyID("215");
			    			 shbena.setKeyValue("true");
			    			 mapsheshi.add(shbena);
			    		 }else{
			    			 SheshiBean shbena=new SheshiBean();
			    			 shbena.setKeyID("-1");
			    			 shbena.setKeyValue("-1");
			    			 mapsheshi.add(shbena);
			    		 }
			    	 }
			    	 Gson gson=new Gson();
			    	 facilityjson = gson.toJson(mapsheshi);
			    	 
			     }
			     
			     // A real radius uses the device position from the latest fix. onRequest then
			     // sends these coordinates instead of the city id.
			     if (hotelDistance!=null&&!"".equals(hotelDistance)&&!"-1".equals(hotelDistance)) {
					Constans.KEYWORDS_LATITUDE=GreenSearchyUtil.LATITUDE;
					Constans.KEYWORDS_LONGITUDE=GreenSearchyUtil.LONGITUDE;
				 }	

			     
			     // A hot point or region replaces any radius, and distance index 100 marks it as
			     // cleared. In location mode, isshowdistanceagain keeps the distance tab on offer;
			     // otherwise the coordinates are removed so the search falls back to the city.
			     if (shopId!=null&&!"".equals(shopId)) {
			    	 hotelDistance="";
			    	 if (ischosedetailloaction) {
				    	 ischosedetailloaction=false;
				    	 isshowdistanceagain=true;
					 }else{
						 ischosedetailloaction=false;
						 Constans.KEYWORDS_LATITUDE="";
						 Constans.KEYWORDS_LONGITUDE="";
					 }
			    	 GreenSearchyUtil.chosedistancepos=100;		    	 
			     }
			     
			     if (divisionId!=null&&!"".equals(divisionId)) {
			    	 hotelDistance="";
			    	 if (ischosedetailloaction) {
				    	 ischosedetailloaction=false;
				    	 isshowdistanceagain=true;
					 }else{
						 ischosedetailloaction=false;
						 Constans.KEYWORDS_LATITUDE="";
						 Constans.KEYWORDS_LONGITUDE="";
					 }
			    	 GreenSearchyUtil.chosedistancepos=100;			    	 
			     }

			     mapbrand=null;
			     mapsheshi=null;		     
			     // Confirming always restarts at page 1, so onResponse clears the list instead of
			     // appending.
			     pageindex=1;
			    onRequest();
				popupWindow1.dismiss();
					
			}
		});
		
		//下拉框左侧listview的监听
		realy1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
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
				listwoAdapter=new ListOneAdapterLeisure(GreentreeLeisureHotelListActivity.this,handler);
				distancelist=getdistance();						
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
		
		// Shows the region list filled by getDataSuccess. It is empty if the region request has
		// not answered yet.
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
                // The adapter is created once and reused; later openings only swap in the list and
                // refresh it.
                if (divisionAdapter==null) {		
                	divisionAdapter=new DivisionAdapterLeisure(GreentreeLeisureHotelListActivity.this,handler);
					divisionAdapter.setList(divisionlist);
				}else{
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
		
		// Hot-point tab, filled from getHotDataSuccess in the same way as the region tab.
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
				if (shopCenterAdapter==null) {
					shopCenterAdapter=new ShopCenterAdapterLeisure(GreentreeLeisureHotelListActivity.this,handler);
					shopCenterAdapter.setList(shoppinglist);
				}else{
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
		
		// Brand tab. Message 12 refreshes the brand dot and the "no limit" button. When brands are
		// committed, the static checkbox map is rebuilt from listpp: index i is ticked if listpp
		// contains String.valueOf(i), so listpp ["0","10"] ticks keys 0 and 10 and clears every
		// other key.
		realy4.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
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
                // geticonname appends, so the list is cleared first to keep fifteen rows.
                icronlist.clear();
                icronlist=geticonname();
                
				if (listfourAdapter==null) {
				    listfourAdapter=new ListFiveAdapterLeisure(icronlist,GreentreeLeisureHotelListActivity.this,handler);
				}else{
					if (ischosebrand_on) {
						boolean []flagtrue=new boolean[icronlist.size()];
					      for (int i = 0; i < icronlist.size(); i++)
				            {
				                for (int j = 0; j < listpp.size(); j++)
				                {
				                    if (listpp.get(j).equals(i + ""))
				                    {
				                    	flagtrue[i]=true;
				                    }
				                }
				            }
				            for (int i = 0; i < flagtrue.length; i++)
				            {
				                if (flagtrue[i])
				                {
				                	ListFiveAdapterLeisure.getIsSelected().put(i, true);
				                }
				                else
				                {
				                	ListFiveAdapterLeisure.getIsSelected().put(i, false);
				                }
				            }
				            ListFiveAdapterLeisure.setIsSelected(ListFiveAdapterLeisure.getIsSelected());
					}else{
						ListFiveAdapterLeisure.setIsSelected(ListFiveAdapterLeisure.isSelected);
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
		
		// "No limit" for brands clears every tick and sets brandjson to ["-1"]. onRequest's "-1"
		// check then treats it as no brand filter, and the dot is hidden.
		unlimited2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				unlimited2.setBackgroundResource(R.drawable.duihao_b);
				for (Integer key:ListFiveAdapterLeisure.isSelected.keySet()) {
					ListFiveAdapterLeisure.isSelected.put(key,false);
				}
				ListFiveAdapterLeisure.setIsSelected(ListFiveAdapterLeisure.isSelected);				
                listfourAdapter.notifyDataSetChanged();	
				point01.setVisibility(View.GONE);	
				if (mapbrand!=null) {
					mapbrand.clear();
				}					
				mapbrand=new ArrayList<String>();
				mapbrand.add("-1");
				Gson gson=new Gson();
				brandjson=gson.toJson(mapbrand);				
			}
		});
		
		// Facility tab. It mirrors the brand tab, rebuilding its ticks from listss when a facility
		// filter is committed.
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
				sheshilist=getsehshi();
				
                if (listfiveAdapter==null) {
				    listfiveAdapter=new ListSixAdapterLeisure(sheshilist,GreentreeLeisureHotelListActivity.this,handler);
				}else{
					if (ischosefacility_on) {
						boolean []flagtrue={false,false,false,false,false,false};
					      for (int i = 0; i < sheshilist.size(); i++)
				            {
				                for (int j = 0; j < listss.size(); j++)
				                {
				                    if (listss.get(j).equals(i + ""))
				                    {
				                    	flagtrue[i]=true;
				                    }
				                }
				            }
				            for (int i = 0; i < flagtrue.length; i++)
				            {
				                if (flagtrue[i])
				                {
				                	ListSixAdapterLeisure.getIsSelected_ss().put(i, true);
				                }
				                else
				                {
				                	ListSixAdapterLeisure.getIsSelected_ss().put(i, false);
				                }
				            }
				            ListSixAdapterLeisure.setIsSelected_ss(ListSixAdapterLeisure.getIsSelected_ss());
					}else{
						ListSixAdapterLeisure.setIsSelected_ss(ListSixAdapterLeisure.isSelected_ss);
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
		
		// "No limit" for facilities stores a single entry with key and value "-1". Like the brand
		// case, onRequest's "-1" check treats this as no facility filter.
		unlimited.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				unlimited.setBackgroundResource(R.drawable.unduihao_b);
				for (Integer key:ListSixAdapterLeisure.isSelected_ss.keySet()) {
					ListSixAdapterLeisure.isSelected_ss.put(key,false);
				}
				ListSixAdapterLeisure.setIsSelected_ss(ListSixAdapterLeisure.isSelected_ss);
                listfiveAdapter.notifyDataSetChanged();
				point02.setVisibility(View.GONE);
				if (mapsheshi!=null) {
					mapsheshi.clear();
				}					
				SheshiBean benash=new SheshiBean();
				benash.setKeyID("-1");
				benash.setKeyValue("-1");	
				mapsheshi=new ArrayList<SheshiBean>();
				mapsheshi.add(benash);
				Gson gson=new Gson();
				facilityjson=gson.toJson(mapsheshi);	
			}
		});	
		
		

	}

	/**
	 * Shows the base loading dialog and sends the hot-point request through the base class.
	 * getHotDataSuccess consumes the result and rebuilds the hot-point list.
	 */
	protected void getHotPointData() {
		showLoadingDialog();
		requestNetData(new GetHotPointLeisureHelper(NetHeaderHelper.getInstance(),this));				
	}
	/**
	 * Sort popup. The adapter reports the chosen row through message 13, which sets sortorder and
	 * requests page 1. A touch on the root view dismisses the popup and also clears activityjson,
	 * so the next request goes without the promotion filter.
	 */
	private void dialogselet2(){
		int screenWidth = getWindowManager().getDefaultDisplay().getWidth() ;
    	int screenHeight = getWindowManager().getDefaultDisplay().getHeight() * 1;
    	
    	View popupWindow_view2 = getLayoutInflater().inflate(R.layout.greenintelligent, null,false);
    	popupWindow2 = new PopupWindow(popupWindow_view2,LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT, true);
        popupWindow2.setAnimationStyle(R.style.testStyle);
        popupWindow2.setOutsideTouchable(true);
        popupWindow2.setFocusable(false);
        popupWindow2.setBackgroundDrawable(new BitmapDrawable(null,""));
        popupWindow2.showAsDropDown(intelligentorder);
				
    	intelligentlist=(ListView)popupWindow_view2.findViewById(R.id.intelligentlist);
    	// choseintelligent 100 means no sort chosen and is shown as row 0, "智能排序".
    	if (GreenSearchyUtil.choseintelligent==100) {
    		GreenSearchyUtil.choseintelligent=0;
		}
    	intelligentadapter=new IntelligentlistAdapterLeisure(this,handler);
    	if (intellist.size() > 0 && intellist != null) {
    		intellist.clear();
		}
    	intellist=getintelligentlist();
		intelligentadapter.setList(intellist);
		intelligentlist.setAdapter(intelligentadapter);
		
		popupWindow_view2.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				if (popupWindow2!=null&&popupWindow2.isShowing()) {
					popupWindow2.dismiss();
					popupWindow2=null;
					Drawable img_off=getResources().getDrawable(R.drawable.ic_arrow_down_black);
					img_off.setBounds(0, 0, img_off.getMinimumWidth(), img_off.getMinimumHeight());
					mShoplist_title_textbtn3.setCompoundDrawables(null, null, img_off, null);
					intellist.clear();
					activityjson="";
				}
				return false;
			}
		
		});
	}
	
	/**
	 * Promotion popup anchored under its header button. A chosen row arrives as message 14; a
	 * touch on the root view dismisses the popup and empties the cached labels.
	 */
	private void dialogselet3(){	
		getsalesactivitydata();
		int screenWidth = getWindowManager().getDefaultDisplay().getWidth() ;
    	int screenHeight = getWindowManager().getDefaultDisplay().getHeight() * 1;    	
    	View popupWindow_view3 = getLayoutInflater().inflate(R.layout.salesactivity, null,false);
    	popupWindow3 = new PopupWindow(popupWindow_view3,LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT, true);
    	popupWindow3.setAnimationStyle(R.style.testStyle);
    	popupWindow3.setOutsideTouchable(true);
    	popupWindow3.setBackgroundDrawable(new BitmapDrawable(null, ""));
    	popupWindow3.showAsDropDown(salespromotion);
    	
    	salesaclist=(ListView)popupWindow_view3.findViewById(R.id.saleslay);		
		popupWindow_view3.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (popupWindow3!=null&&popupWindow3.isShowing()) {
					popupWindow3.dismiss();
					popupWindow3=null;
					Drawable img_off=getResources().getDrawable(R.drawable.ic_arrow_down_black);
					img_off.setBounds(0, 0, img_off.getMinimumWidth(), img_off.getMinimumHeight());
					mShoplist_title_textbtn4.setCompoundDrawables(null, null, img_off, null);
					saleslist.clear();
				}
					
				return false;
			}
			
		});;	
	}

	/**
	 * Fetches promotion activities through the base request path, behind the loading dialog.
	 */
	private void getsalesactivitydata() {
		showLoadingDialog();
		requestNetData(new GetSalesHelper(NetHeaderHelper.getInstance(),this));	
	} 

	/**
	 * The row order fixes each brand's index. The confirm button and the listpp restore both turn
	 * indices back into names with this list, so reordering it changes which brand codes are sent.
	 * It appends to the field, so callers clear the list first.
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
	 * Row 3, "5公里", is the default radius, and the confirm button maps each label to its number of
	 * kilometres.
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
	 * Three rows; the confirm button maps their labels to facility keys.
	 */
	private List<String> getsehshi(){
		sheshilist.add("提供停车场");
		sheshilist.add("增值税专用发票");
		sheshilist.add("无线Wifi");
		return sheshilist;
	}
	
	private List<String> getbestuser(){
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
	 * Message 13 maps these labels to sortorder values "1" to "5" in this order, so row 4 is
	 * distance sort.
	 */
	private List<String> getintelligentlist(){
		intellist.add("智能排序");
		intellist.add("价格最高");
		intellist.add("价格最低");
		intellist.add("评分最好");
		intellist.add("距离排序");
		return intellist;
	}

	/**
	 * Joins the indices of the ticked brand rows with a trailing comma. For example, ticks at 2
	 * and 5 give "2,5," and no ticks give "". It needs the adapter's checked map to hold a Boolean
	 * for every row index.
	 */
	private String getResult() {
		String str = "";
		// 获取选中项的下标
		for(int i = 0; i < icronlist.size(); ++i){
			if((boolean) listfourAdapter.getChecked().get(i)) {
				str += i + ",";
				
			}			
		}
		return str;
	}
	
	/**
	 * Same as getResult for the facility rows.
	 */
	private String getResult2() {
		String str = "";
		// 获取选中项的下标
		for(int i = 0; i < sheshilist.size(); ++i){
			if((boolean)  listfiveAdapter.getChecked().get(i)) {
				str += i + ",";
				
			}			
		}
		return str;
	}
	
	/**
	 * Region request; getDataSuccess consumes the answer.
	 */
	private void getCountrydata() {
		showLoadingDialog();
		requestNetData(new GetCountryLeisureHelper(NetHeaderHelper.getInstance(),this));	
	} 

	/**
	 * Each fix updates the fields and the GreenSearchyUtil coordinate strings that the distance
	 * filter reads. Only the first fix starts a reverse geocode, and its callback stops the client
	 * on success.
	 */
	private void getCurrentLocation(){
		mLocationClient.start();		
		mLocationClient.registerLocationListener(new BDLocationListener() {
			 @Override
			 public void onReceiveLocation(final BDLocation location) {
		    	 if (location != null) {	
		    		 longitude=location.getLongitude();  	    		 
		    		 latitude=location.getLatitude();  
		 	        //保存当前位置的经纬度
		    	     GreenSearchyUtil.LATITUDE=latitude+"";
		    	     GreenSearchyUtil.LONGITUDE=longitude+"";
		    	     LatLng myCenter=new LatLng(latitude, longitude);
		    		 if (isFirstLoc) {
		    			 isFirstLoc=false;
		 				mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(myCenter));	 				
		    		 }
				 }
			 }
		});			
	}
	
	@SuppressLint("UseSparseArrays")
	public void onRequest() {
		isLoading = false;
		// Created once and reused, so values set on earlier requests stay unless overwritten here.
		if (netHelper==null) {
			netHelper = new SearchHotelNetHelperLeisure(NetHeaderHelper.getInstance(),this);
		}
		// First load with a prefixed keyword id: the five-character prefix picks the parameter and
		// substring(5) keeps the id, so "yekxz123" sends division id "123". "baidusearch" sends
		// the keyword payload instead, and any other value clears every keyword parameter.
		if (!"".equals(isfisrtgethotel)&&isfisrtgethotel!=null) {
			if (Constans.CHOOSEKEYID.contains("yekxz")) {
				String xzid=Constans.CHOOSEKEYID.substring(5, Constans.CHOOSEKEYID.length());
				netHelper.setDivisionId(xzid);
				divisionId=xzid;
			}else if (Constans.CHOOSEKEYID.contains("yeksq")) {
				String sqid=Constans.CHOOSEKEYID.substring(5, Constans.CHOOSEKEYID.length());
				netHelper.setHotPointId(sqid);
				shopId=sqid;
			}else if (Constans.CHOOSEKEYID.contains("yekhc")) {
				
				String hcid=Constans.CHOOSEKEYID.substring(5, Constans.CHOOSEKEYID.length());
				netHelper.setHotelcode(hcid);
			}else if ("baidusearch".equals(Constans.CHOOSEKEYID)) {
				netHelper.setKeysearchjson(Constans.CHOOSEBAIDUKEYWORD);
				netHelper.setDivisionId("");
				netHelper.setHotPointId(""); 
				netHelper.setHotelcode("");
			}else{
				netHelper.setDivisionId("");
				netHelper.setHotPointId(""); 
				netHelper.setHotelcode("");
				netHelper.setKeysearchjson("");
			}
		}else if (!"".equals(Constans.CHOOSEBAIDUKEYWORD)&&Constans.CHOOSEBAIDUKEYWORD!=null) {
			boolean difg=false;
			if ("".equals(divisionId)||divisionId==null) {
				difg=true;
			}
			boolean htfg=false;
			if ("".equals(shopId)||shopId==null) {
				htfg=true;
			}
			if (difg&&htfg) {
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
		netHelper.setPageindex(pageindex); 
		// Coordinates present means a position search, so the city id is left blank. The next
		// block puts the city back and clears the coordinates whenever no radius is set.
		if (!"".equals(Constans.KEYWORDS_LATITUDE)&&Constans.KEYWORDS_LATITUDE!=null) {
			netHelper.setCityId("");
		}else{
			netHelper.setCityId(CityState.getCityId(this));
		}			
		if (!"".equals(hotelDistance)&&hotelDistance!=null) {
			netHelper.setLatitude(Constans.KEYWORDS_LATITUDE);
			netHelper.setLongitude(Constans.KEYWORDS_LONGITUDE);
		}else{
			netHelper.setCityId(CityState.getCityId(this));
			netHelper.setLatitude("");
			netHelper.setLongitude("");
			Constans.KEYWORDS_LATITUDE="";
			Constans.KEYWORDS_LONGITUDE="";
		}
		netHelper.setBrandtype(brandjson);
		netHelper.setHotelFacility(facilityjson); 
		netHelper.setSort(sortorder);
		netHelper.setActivityid(activityjson);
		// Night mode searches one day with no check-in date and source "2"; leisure mode sends the
		// leisure check-in date with source "3".
		if (zero) {
			netHelper.setSourceType("2");
			netHelper.setCheckintime("");
			netHelper.setDays("1");
		}else{
			netHelper.setSourceType("3");
			netHelper.setCheckintime(Constans.LEISURECHECKINDATE);
			netHelper.setDays("");
		}
		// The radius is sent only in location mode; otherwise distance is blank even if
		// hotelDistance still holds a value.
		if (ischosedetailloaction||isshowdistanceagain) {
			netHelper.setHotelDistance(hotelDistance); 
		}else{
			netHelper.setHotelDistance("");
		}
				
		// A radius counts as chosen only when no keyword search is active.
		if (!"".equals(hotelDistance)&&(ischosedetailloaction||isshowdistanceagain)) {
			if ("".equals(Constans.CHOOSEBAIDUKEYWORD)||Constans.CHOOSEBAIDUKEYWORD==null) {
				ischosedistance=true;
			}
		}			
		
		// "-1" ids and JSON containing "-1" are the "no limit" markers, so they do not count as
		// active filters.
		if (!"".equals(divisionId)&&!"-1".equals(divisionId)) {
			ischosedivisionid=true;
		}
		if (!"".equals(shopId)&&!"-1".equals(shopId)) {
			ischoseshopid=true;
		}			
		if (!"".equals(brandjson)&&!brandjson.contains("-1")) {
			ischosebrand=true;
		}
		if (!"".equals(facilityjson)&&!facilityjson.contains("-1")) {
			ischosefacility=true;
		}
		if (iscontainskeyword) {
			if (Constans.CHOOSEKEYID.contains("yekxz")) {
				ischosedivisionid=true;
			}
			if (Constans.CHOOSEKEYID.contains("yeksq")) {
				ischoseshopid=true;
			}
		}
		// The header shows the dot when any location filter ended up active for this request.
		if (ischosedistance||ischosedivisionid||ischoseshopid||ischosebrand||ischosefacility||iscontainskeyword) {
			Drawable navUp=getResources().getDrawable(R.drawable.top_point);
			navUp.setBounds(0, 0, navUp.getMinimumWidth(),navUp.getMinimumHeight());
			Drawable downArrow=getResources().getDrawable(R.drawable.ic_arrow_down_black);
			downArrow.setBounds(0, 0, downArrow.getMinimumWidth(), downArrow.getMinimumHeight());
			mShoplist_title_textbtn2.setCompoundDrawables(null, navUp,downArrow, null);
			mShoplist_title_textbtn2.setTextColor(getResources().getColor(R.color.green_new));
		}else{
			Drawable downArrow=getResources().getDrawable(R.drawable.ic_arrow_down_black);
			downArrow.setBounds(0, 0, downArrow.getMinimumWidth(), downArrow.getMinimumHeight());
			mShoplist_title_textbtn2.setCompoundDrawables(null, null, downArrow, null);
			mShoplist_title_textbtn2.setTextColor(getResources().getColor(R.color.gray_word));
		}		
		// Commits this request's filter state for the popups to read, then clears the working
		// flags for the next call.
		ischosedistance_on=ischosedistance;
		ischosedivisionid_on=ischosedivisionid;
		ischoseshopid_on=ischoseshopid;
		ischosebrand_on=ischosebrand;
		ischosefacility_on=ischosefacility;

		ischosedistance=false;
		ischosedivisionid=false;
		ischoseshopid=false;
		ischosebrand=false;
		ischosefacility=false;
		// A keyword from the search screen replaces region and hot-point choices, so their saved
		// indices return to 100.
		if (isbaidukeyquest) {
			GreenSearchyUtil.choseshopcenter_sure=100;
			GreenSearchyUtil.chosedivision_sure=100;
			ischosedivisionid_on=false;
			ischoseshopid_on=false;
		}
		//距离
		if (!ischosedistance_on) {
			if (!"".equals(Constans.CHOOSEBAIDUKEYWORD)&&Constans.CHOOSEBAIDUKEYWORD!=null) {
				ischosedistance_on=false;
				hotelDistance="";
				Constans.KEYWORDS_LATITUDE="";
				Constans.KEYWORDS_LONGITUDE="";
			}else{
				GreenSearchyUtil.chosedistancepos=3;
			}
		}else{
			GreenSearchyUtil.chosedistancepos_sure=GreenSearchyUtil.chosedistancepos;
		}
		//区域		
		if (!ischosedivisionid_on) {
			GreenSearchyUtil.chosedivision=100;
		}else{
			if (!iscontainskeyword) {
				GreenSearchyUtil.chosedivision_sure=GreenSearchyUtil.chosedivision;
			}			
		}
		//商圈
		if (!ischoseshopid_on) {
			GreenSearchyUtil.choseshopcenter=100;
		}else{
			if (!iscontainskeyword) {
				GreenSearchyUtil.choseshopcenter_sure=GreenSearchyUtil.choseshopcenter;
			}
		}
		//品牌id	
		if (!ischosebrand_on) {
			if (ListFiveAdapterLeisure.isSelected!=null) {
				for (Integer key:ListFiveAdapterLeisure.isSelected.keySet()) {
					ListFiveAdapterLeisure.isSelected.put(key,false);
				}
			}		    	
		 }else{
			 if (!isbaidukeyquest) {
				//品牌
			    	String pinpai=getResult();
			    	if(pinpai!=null&&!"".equals(pinpai)){
			    	String []pp=pinpai.split(",");
			    	listpp=Arrays.asList(pp);
			    	}	
			}
			
		 }
		if (!ischosefacility_on) {
			if (ListSixAdapterLeisure.isSelected_ss!=null&&ListSixAdapterLeisure.isSelected_ss!=null) {
				for (Integer key:ListSixAdapterLeisure.isSelected_ss.keySet()) {
					ListSixAdapterLeisure.isSelected_ss.put(key, false);
				}						
			}
		}else{
			 if (!isbaidukeyquest) {
					//设施
				 String sheshi=getResult2();
			     if(sheshi!=null&&!"".equals(sheshi)){
			     String []ss=sheshi.split(",");
			     listss=Arrays.asList(ss);
			     }	
			 }
		}
		isbaidukeyquest=false;
		// The keyword button shows a dot while a keyword search is in force.
		if (!"".equals(Constans.CHOOSEBAIDUKEYWORD)) {
			Drawable img_on=getResources().getDrawable(R.drawable.selectpoint);
			img_on.setBounds(0, 0, img_on.getMinimumWidth(), img_on.getMinimumHeight());
			keywoud_new.setCompoundDrawables(null, img_on, null,null);
		}else{
			keywoud_new.setCompoundDrawables(null, null, null,null);
		}
		requestNetData(netHelper);
	}
	
	/**
	 * Handles a search result. Result "0" with data updates the paging counts and appends the
	 * items; page 1 replaces the list. No data or zero items shows the empty message, another
	 * result code shows the server message, and a null bean shows a network error. Night mode
	 * binds HotelListAdapter without a footer; otherwise HotelListAdapter2 is bound and the footer
	 * is added when it is created.
	 */
	public void onResponse(SearchHotelBean bean) {
		cancelPrcessDialog();
		if (bean!=null) {
			this.bean=bean;
			mapBean=bean;
			if ("0".equals(bean.getResult())) {
				// Ends the first-load keyword branch in onRequest after the first successful
				// answer.
				isfisrtgethotel="";
				if (!"".equals(bean.getResponseData())&&bean.getResponseData()!=null) {
					totalitems=bean.getResponseData().getTotalItems();
					totalpage=Integer.parseInt(bean.getResponseData().getTotalPage());
					curpage=Integer.parseInt(bean.getResponseData().getCurrentPage());
					// A first page with fewer than 10 items in total, such as 7, fits on one page,
					// so the load-more footer is removed.
					if (pageindex==1&&(totalitems==null||"".equals(totalitems)||Integer.parseInt(totalitems)<10)) {
						listView.removeFooterView(loadmoreView);
					}
					// A zero count on page 1 empties the list and shows the prompt. On later pages
					// the items already loaded are kept.
					if ("0".equals(totalitems)||"".equals(totalitems)||totalitems==null) {
						if (allList.size()>0&&allList!=null) {
							if (pageindex==1) {
								allList.clear();
								listView.setVisibility(View.GONE);
								promptText.setVisibility(View.VISIBLE);
								promptText.setText("抱歉，暂无符合条件的酒店，建议您更换搜索条件或拨打我们的客服热线4000-123-456进行咨询。");
							}
						}else{
							listView.setVisibility(View.GONE);
							promptText.setVisibility(View.VISIBLE);
							promptText.setText("抱歉，暂无符合条件的酒店，建议您更换搜索条件或拨打我们的客服热线4000-123-456进行咨询。");
						}
					}
					if (bean.getResponseData()!=null&&bean.getResponseData().getItems()!=null&&bean.getResponseData().getItems().length>0) {
						promptText.setVisibility(View.GONE);
						listView.setVisibility(View.VISIBLE);
						// Page 1 replaces the previous result set; later pages are appended by
						// addlist.
						if (pageindex==1&&allList.size()>0&&allList!=null) {
							allList.clear();
						}
						addlist(bean.getResponseData().getItems());
						isRefresh=true;
						// Both adapters are created on the first result and only refreshed
						// afterwards. They receive the same allList that the item click and map
						// button read.
						if (zero) {
							if (adapter==null) {
								adapter=new HotelListAdapter(this,getPixels());
								adapter.setAllList(allList);
								adapter.setIsLeisure(isLeisure);
								adapter.setIszero(zero);
								listView.setAdapter(adapter);
							}else{
								adapter.setIsLeisure(isLeisure);
								adapter.setIszero(zero);
								adapter.setAllList(allList);
								adapter.notifyDataSetChanged();
							}
						}else if (adapter2==null) {
							adapter2=new HotelListAdapter2(this,getPixels());
							adapter2.setAllList(allList);
							adapter2.setIsLeisure(isLeisure);
							adapter2.setIszero(zero);
							listView.addFooterView(loadmoreView, null, false);
							listView.setAdapter(adapter2);
						}else{
							adapter2.setIsLeisure(isLeisure);
							adapter2.setIszero(zero);
							adapter2.setAllList(allList);
							adapter2.notifyDataSetChanged();
						}
					}
				}else{
					listView.setVisibility(View.GONE);
					promptText.setVisibility(View.VISIBLE);
					promptText.setText("抱歉，暂无符合条件的酒店，建议您更换搜索条件或拨打我们的客服热线4000-123-456进行咨询。");
				}
			}else{
				listView.setVisibility(View.GONE);
				showSimpleAlertDialog(bean.getMessage());
			}
		}else{
			// Here bean is null, so a generic message is shown.
			showSimpleAlertDialog("网络异常，请稍后重试");
		}
	}

	// 用来获取列表的总数
	public int total_index;

	// 百度地图获取地址信息
	@Override
	public void onGetGeoCodeResult(GeoCodeResult arg0) {
	}
	
	
	/**
	 * On success, joins city, district, street and number into the address banner and stops
	 * location so it does not keep running. A failed lookup shows "定位失败" and leaves the client
	 * running until onStop.
	 */
	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		if (result!=null&&result.error==SearchResult.ERRORNO.NO_ERROR){		
			if (result.getAddressDetail()!=null) {
				String address=result.getAddressDetail().city+result.getAddressDetail().district+result.getAddressDetail().street+result.getAddressDetail().streetNumber;
				showAddress.setVisibility(View.VISIBLE);
				addressTxt.setText(address);
			}
			if (mLocationClient.isStarted()) {
				mLocationClient.stop();
			}
		}else{
			showAddress.setVisibility(View.VISIBLE);
			addressTxt.setText("定位失败");
		}
	}
	
	/**
	 * Every child screen is started with request code 100, so the result code tells them apart:
	 * 1000 is a new check-in date, 1003 a new city, which resets every filter and searches again,
	 * and 1001 a keyword, which clears region, hot point and radius before searching.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode==100&&resultCode==1000) {
			setCheckInTime();
		}
		if (requestCode==100&&resultCode==1003) {
			restcanshu();
		    divisionId="";
		    shopId="";
			brandjson="";
		    facilityjson="";
			sortorder="1";
			activityjson="";
			hotelDistance=""; 
			isshowdistanceagain=false;
			setCityName(data.getStringExtra("cityid"),data.getStringExtra("cityname"));
		}
		if (requestCode==100&&resultCode==1001) {
			Constans.CHOOSEKEYWORD=data.getStringExtra("choosekeyword");
			pageindex=1;
			shopId="";
			divisionId="";
			hotelDistance="";
			isbaidukeyquest=true;
			onRequest();			
		}
		
	}	
	
//	改变cityname
	private void setCityName(String cityid,String cityName) {
		((TextView) findViewById(R.id.title)).setText(cityName);
		Constans.CHOOSEKEYWORD="";
		Constans.CHOOSEKEYID="";
		Constans.KEYWORDS_LATITUDE="";
		Constans.KEYWORDS_LONGITUDE="";
		CityState.setCityId(GreentreeLeisureHotelListActivity.this,cityid);
		CityState.setCityName(GreentreeLeisureHotelListActivity.this,cityName);
		pageindex=1;
		ischangecity=true;
	   	onRequest();
	}
	
	//	改变时间
	private void setCheckInTime() {
		mShoplist_title_textbtn1.setText(Constans.CHECKINTIMEMONTH+"月"+Constans.CHECKINTIMEDAY+"日");	}
	@SuppressLint("HandlerLeak")
	private Handler handler=new Handler(){
		@Override
		@SuppressLint("ResourceAsColor")
		@SuppressWarnings("deprecation")
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// A non-zero distance row replaces any region or hot point, because the filters
			// exclude each other. Row 0, "不限", only hides the distance dot.
			if (msg.what==10) {
				int num=(Integer)msg.obj;
				if (num!=0) {
					point05.setVisibility(View.VISIBLE);
					GreenSearchyUtil.chosedistancepos=num;
					GreenSearchyUtil.chosedivision=100;
					GreenSearchyUtil.choseshopcenter=100;
					shopId="";
					divisionId="";
				}else{
					GreenSearchyUtil.chosedistancepos=num;
					point05.setVisibility(View.GONE);
				}
			}else if(msg.what==11){
				if(!"".equals(getResult2())&&getResult2()!=null){	           
	            	point02.setVisibility(View.VISIBLE);
	            	unlimited.setBackgroundResource(R.drawable.unduihao_b);
				}else{
					point02.setVisibility(View.GONE);
				}
			}else if(msg.what==12){
				if(!"".equals(getResult())&&getResult()!=null){	            	
		            point01.setVisibility(View.VISIBLE);
		            unlimited2.setBackgroundResource(R.drawable.unduihao_b);
		            unlimited2.setTextColor(getResources().getColor(R.color.gray_word));
				}else{
					point01.setVisibility(View.GONE);
	                unlimited2.setTextColor(getResources().getColor(R.color.gray_word));
				}
			}else if(msg.what==13){
				int num=(Integer)msg.obj; 
				// The label order from getintelligentlist gives the codes; for example, row 2
				// "价格最低" sets sortorder "3".
				if ("智能排序".equals(intellist.get(num))) {
					sortorder="1";
				}else if ("价格最高".equals(intellist.get(num))) {
					sortorder="2";
				}else if ("价格最低".equals(intellist.get(num))) {
					sortorder="3";
				}else if ("评分最好".equals(intellist.get(num))) {
					sortorder="4";
				}else if ("距离排序".equals(intellist.get(num))) {
					sortorder="5";
				}
				mShoplist_title_textbtn3.setText(intellist.get(num));
				mShoplist_title_textbtn3.setTextColor(getResources().getColor(R.color.green_new));
				Drawable img_off=getResources().getDrawable(R.drawable.ic_arrow_down_black);
				img_off.setBounds(0, 0, img_off.getMinimumWidth(), img_off.getMinimumHeight());
				mShoplist_title_textbtn3.setCompoundDrawables(null, null, img_off, null);
                //选择距离排序
				if("5".equals(sortorder)){
					//商圈和距离都为空，给个提示
					if("".equals(shopId)&&"".equals(hotelDistance)){
	                 	Toast.makeText(GreentreeLeisureHotelListActivity.this, "请您先选择一个商圈！", Toast.LENGTH_SHORT).show();
	                 	GreenSearchyUtil.choseintelligent=100;
	                 	sortorder="1";
	                 	mShoplist_title_textbtn3.setText("智能排序");
	                 	mShoplist_title_textbtn3.setTextColor(getResources().getColor(R.color.green_new));
	                 	popupWindow2.dismiss();
					}else{
		                 GreenSearchyUtil.choseintelligent=num;
		                 pageindex=1;
						 onRequest();
					  popupWindow2.dismiss();
					}
				}else{
					GreenSearchyUtil.choseintelligent=num;
					pageindex=1;
					onRequest();
					popupWindow2.dismiss();
				}                
			}else if(msg.what==14){
				int num=(Integer)msg.obj;
				mShoplist_title_textbtn4.setText(saleslist.get(num));
				mShoplist_title_textbtn4.setTextColor(getResources().getColor(R.color.green_new));
				Drawable img_off=getResources().getDrawable(R.drawable.ic_arrow_down_black);
				img_off.setBounds(0, 0, img_off.getMinimumWidth(), img_off.getMinimumHeight());
				mShoplist_title_textbtn4.setCompoundDrawables(null, null, img_off, null);
				GreenSearchyUtil.chosecuixiao=num;
				Gson json=new Gson();
				// The chosen promotion bean is sent as a one-element JSON array built around its
				// Gson form.
				activityjson = "["+json.toJson(saleslistbean.get(num))+"]";
				pageindex=1;
				onRequest();
			    popupWindow3.dismiss();
			}else if(msg.what==15){
				// Region row: in location mode it drops the radius. A non-zero row shows the
				// region dot, and any chosen hot point is cleared because the two exclude each
				// other.
				int dnum=(Integer)msg.obj;
				if (ischosedetailloaction||isshowdistanceagain) {
					GreenSearchyUtil.chosedistancepos=0;
					point05.setVisibility(View.GONE);
				}
				if (dnum!=0) {
					 point03.setVisibility(View.VISIBLE);
					 point04.setVisibility(View.GONE);
					 if (isshowdistanceagain||ischosedetailloaction) {
						 GreenSearchyUtil.chosedistancepos=0;
					 }
				}else{
					point03.setVisibility(View.GONE);
					point04.setVisibility(View.GONE);
				}
				if (GreenSearchyUtil.choseshopcenter!=100) {
					GreenSearchyUtil.choseshopcenter=100;
	    			shopId="";
				}				
			}else if (msg.what==16) {
				// Hot-point row, the mirror of the region case: it shows its own dot and clears
				// any chosen region.
				int cnum=(Integer)msg.obj;	
				if (ischosedetailloaction||isshowdistanceagain) {
					GreenSearchyUtil.chosedistancepos=0;
					point05.setVisibility(View.GONE);					
				}
				if (cnum!=0) {
					if (isshowdistanceagain||ischosedetailloaction) {
						 GreenSearchyUtil.chosedistancepos=0;
					}
					point04.setVisibility(View.VISIBLE);
					point03.setVisibility(View.GONE);
				}else{
					point03.setVisibility(View.GONE);
					point04.setVisibility(View.GONE);
				}
				if (GreenSearchyUtil.chosedivision!=100) {
					GreenSearchyUtil.chosedivision=100;
	    			divisionId="";
				}				
			}else if (msg.what==17) {
				int num=(Integer)msg.obj;
				if (num!=0) {
					Drawable img_on=getResources().getDrawable(R.drawable.selectpoint);
					img_on.setBounds(0, 0, img_on.getMinimumWidth(), img_on.getMinimumHeight());
					txt06.setCompoundDrawables(img_on,null, null,null);
				}else{
					txt06.setCompoundDrawables(null, null, null, null);
				}				
			}	
			
			
		}
	};
		
	/**
	 * Fills the region names and beans from the response; each pass of the outer loop clears both
	 * lists before refilling, so they end up holding one copy of the response. A region keyword is
	 * matched by name to preselect its row, and the adapter is rebound unless both location flags
	 * are set.
	 */
	public void getDataSuccess(ZoneBean zoneBean) {
		  if (zoneBean.getResult().equals("0")){
			  for (int i = 0; i < zoneBean.getResponseData().getGetXZQList().length; i++)
		        {					
		        	if (divisionlistbean.size()>0&&divisionlistbean!=null) {
		        		divisionlistbean.clear();
					}		        	
		            if (divisionlist.size() > 0 && divisionlist != null)
		            {
		            	divisionlist.clear();
		            }
		            for (int j = 0; j < zoneBean.getResponseData().getGetXZQList().length; j++)
		            {
		            	   divisionlistbean.add(zoneBean.getResponseData().getGetXZQList()[j]);		            	   
		            	   divisionlist.add(zoneBean.getResponseData().getGetXZQList()[j].getXZName());
					}
		        }
			  // Preselects the region whose name equals the keyword passed in, and commits its
			  // index so that dismissing the popup keeps it.
			  if (iscontainskeyword&&Constans.CHOOSEKEYID.contains("yekxz")) {
				 for (int i = 0; i < divisionlist.size(); i++) {
					if (Constans.CHOOSEKEYWORD.equals(divisionlist.get(i))) {
						GreenSearchyUtil.chosedivision=i;
						GreenSearchyUtil.chosedivision_sure=GreenSearchyUtil.chosedivision;
						GreenSearchyUtil.choseshopcenter=100;						
					}					
				}				
				 point03.setVisibility(View.VISIBLE);
			     iscontainskeyword=false;
			}
			if (!ischosedetailloaction||!isshowdistanceagain) {
              ischosedetailloaction=false;  
              divisionAdapter=new DivisionAdapterLeisure(this,this.handler);
              divisionAdapter.setList(divisionlist);
              listwo.setAdapter(divisionAdapter);
				if (!isshowdistanceagain) {
					listwo.setVisibility(View.VISIBLE);
					botomimg2.setVisibility(View.VISIBLE);	
					botomimg3.setVisibility(View.GONE);	
				}else{
					listwo.setVisibility(View.GONE);
					botomimg2.setVisibility(View.GONE);	
				}
			}				            		        			
			
		}else{
			Toast.makeText(GreentreeLeisureHotelListActivity.this, "获取区域信息失败", Toast.LENGTH_SHORT).show();
		}
	}
	
	
	/**
	 * Same as getDataSuccess for hot points. A hot-point keyword is matched by name, and the
	 * adapter is rebound only outside location mode.
	 */
	public void getHotDataSuccess(HotPointBean hotPointBean) {
		  if (hotPointBean.getResult().equals("0")){  
			  for (int i = 0; i < hotPointBean.getResponseData().getGetHotPointList().length; i++)
		        {
		            
		            if (shoppinglistbean.size()>0&&shoppinglistbean!=null) {
		            	shoppinglistbean.clear();
		            }
		            
		            if (shoppinglist.size() > 0 && shoppinglist != null)
		            {
		            	shoppinglist.clear();
		            }
		            
		            for (int j = 0; j < hotPointBean.getResponseData().getGetHotPointList().length; j++)
		            {
		            	   shoppinglistbean.add(hotPointBean.getResponseData().getGetHotPointList()[j]);	
		            	   shoppinglist.add(hotPointBean.getResponseData().getGetHotPointList()[j].getHotPointName());
					}
		        }
			  if (iscontainskeyword&&Constans.CHOOSEKEYID.contains("yeksq")) {
					for (int i = 0; i < shoppinglist.size(); i++) {
						if (Constans.CHOOSEKEYWORD.equals(shoppinglist.get(i))) {
							GreenSearchyUtil.choseshopcenter=i;
							GreenSearchyUtil.choseshopcenter_sure=GreenSearchyUtil.choseshopcenter;
							GreenSearchyUtil.chosedivision=100;
							
						}
						    point04.setVisibility(View.VISIBLE);
					    }
					iscontainskeyword=false;
			}
			if (!ischosedetailloaction) {
				 shopCenterAdapter=new ShopCenterAdapterLeisure(this,this.handler);
				 shopCenterAdapter.setList(shoppinglist);
				 listthree.setAdapter(shopCenterAdapter);
			}
		}else{
			Toast.makeText(GreentreeLeisureHotelListActivity.this, "获取商圈信息失败", Toast.LENGTH_SHORT).show();
		}
	}

  /**
   * Appends a page in server order, so list positions stay in line with allList indices across
   * pages.
   */
  public void addlist(SearchHotelBean.Items[] items){
	  for (int i = 0; i < items.length; i++)
      {
        allList.add(items[i]);
      }
  }
  
  /**
   * Every page loaded so far. The adapters, the item click and the map button all read it.
   */
  private ArrayList<SearchHotelBean.Items> allList ;
  private HotelListAdapter adapter;
  private HotelListAdapter2 adapter2;
  /**
   * Makes only the first location fix start a reverse geocode.
   */
  private boolean isFirstLoc=true;

  public LayoutInflater inflater;

  /**
   * Index just past the last visible row, set in onScroll and compared with total_index to detect
   * the end of the list.
   */
  public int last_index;
  

@Override
protected void onResume() {
	super.onResume();
}

/**
 * Stops location updates while the screen is hidden.
 */
@Override
protected void onStop() {
	super.onStop();
	if (mLocationClient.isStarted()) {
		mLocationClient.stop();
	}
}

/**
 * Puts the shared selection statics back to 100 and restores the keyword globals saved in process,
 * so later screens do not inherit this screen's filters.
 */
@Override
protected void onDestroy() {
	super.onDestroy();
    GreenSearchyUtil.choseintelligent=100;
	GreenSearchyUtil.chosecuixiao=100;
	GreenSearchyUtil.chosedistancepos=100;
	Constans.CHOOSEKEYID=protectData;
	Constans.CHOOSEBAIDUKEYWORD=protextBaiduData;
	if (mSearch != null) {
		mSearch.destroy();
	}
}

/**
 * Clears every static selection index and committed flag and unticks both adapters' static maps.
 * It runs before a city change so no filter carries over to the new city.
 */
private void restcanshu(){
	GreenSearchyUtil.chosedistancepos=100;
	GreenSearchyUtil.chosedivision=100;
	GreenSearchyUtil.choseshopcenter=100;
	GreenSearchyUtil.chosedistancepos_sure=100;
	GreenSearchyUtil.chosedivision_sure=100;
	GreenSearchyUtil.choseshopcenter_sure=100;
	GreenSearchyUtil.choseintelligent=100;
	GreenSearchyUtil.chosecuixiao=100;	
	mShoplist_title_textbtn3.setText("智能排序");
	if (ListFiveAdapterLeisure.isSelected!=null) {
		for (Integer key:ListFiveAdapterLeisure.isSelected.keySet()) {
			ListFiveAdapterLeisure.isSelected.put(key,false);
		}
	}
	if (ListSixAdapterLeisure.isSelected_ss!=null) {
		for (Integer key:ListSixAdapterLeisure.isSelected_ss.keySet()) {
			ListSixAdapterLeisure.isSelected_ss.put(key, false);
		}						
	}	
    ischosedistance_on=false;
 	ischosedivisionid_on=false;
 	ischoseshopid_on=false;
 	ischosebrand_on=false;
 	ischosefacility_on=false;
 	ischosedetailloaction=false;
 	
}

/**
 * Refreshes the title and check-in label each time the screen becomes visible, for example after
 * returning from the city list.
 */
@Override
protected void onStart() {
	super.onStart();
	String titlename=CityState.getCityName(this);
	if (!"".equals(titlename)&&titlename!=null) {
		((TextView)findViewById(R.id.title)).setText(titlename);
	}else{
		((TextView)findViewById(R.id.title)).setText("附近");
	}
	if (zero) {
		mShoplist_title_textbtn1.setText(Constans.NIGHTCHECKINDATEM+"月"+Constans.NIGHTCHECKINDATED+"日");
	}else{
		mShoplist_title_textbtn1.setText(Constans.LEISURECHECKINDATEM+"月"+Constans.LEISURECHECKINDATED+"日");
	}	
	if (ischangecity) {
		mShoplist_title_textbtn2.setCompoundDrawables(null, null, downdrawable, null);
		mShoplist_title_textbtn2.setTextColor(getResources().getColor(R.color.gray_word));
		ischangecity=false;
	}
}

//传入textview，进行改变图标
public void changeRedPoint(TextView textbtn,Drawable drawable){	
	if (ischosedetailloaction||ischosedistance_on||ischosedivisionid_on||ischoseshopid_on||ischosebrand_on||ischosefacility_on||isshowdistanceagain) {
		Drawable navUp=getResources().getDrawable(R.drawable.top_point);
		navUp.setBounds(0, 0, navUp.getMinimumWidth(),navUp.getMinimumHeight());	
		textbtn.setCompoundDrawables(null,navUp,drawable, null);
		if(GreenSearchyUtil.chosedistancepos==0){
			textbtn.setCompoundDrawables(null, null, drawable, null);
		}
        textbtn.setTextColor(getResources().getColor(R.color.green_new));			
	}else{
		textbtn.setCompoundDrawables(null, null, drawable, null);
		textbtn.setTextColor(getResources().getColor(R.color.gray_word));
	}
}	

/**
 * Screen width in density-independent pixels; for example, 1080 pixels at density 3.0 gives 360.
 */
@SuppressWarnings("deprecation")
private int getPixels() {
	DisplayMetrics dm = new DisplayMetrics();
	getWindowManager().getDefaultDisplay().getMetrics(dm);
	int width = dm.widthPixels;
	float density = dm.density;
	int screenWidth = (int) (width / density);
	return screenWidth;
}
	
}
