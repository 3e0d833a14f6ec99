/*
 * Shows a travel-assistant screen that switches among three layouts depending on login state and
 * trip count. On resume, a logged-in user's trips are fetched. Several trips fill a clickable
 * list. One trip triggers a detail request whose result fills the hotel, dates, payment button and
 * a pager of service fragments. No trip, or no login, shows a paged hot-city article list.
 * Requests run either through ConnectNetHelper objects passed to requestNetData, whose results
 * arrive in public methods such as response, HotCitySuccess and sendCoupon, or through Retrofit
 * observables observed on the main thread. The hot-city list, its page number, adapter and clicked
 * position are static, so the static handler and every instance share them until onDestroy resets
 * them.
 */
package com.lansanex.android.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.britenix.android.net.ConnectNetHelper;
import com.britenix.android.net.DataRequestTask;
import com.britenix.android.net.HeaderInterface;
import com.lansanex.android.R;
import com.lansanex.android.Retrofit.ProgressSubscriber;
import com.lansanex.android.Retrofit.RetrofitManager;
import com.lansanex.android.Retrofit.SubscriberOnNextListener;
import com.lansanex.android.adapter.TravelHotCityAdapter;
import com.lansanex.android.adapter.TravelListAdapter;
import com.lansanex.android.bean.CommonBean;
import com.lansanex.android.bean.CreateOrderBean;
import com.lansanex.android.bean.GetSendBean;
import com.lansanex.android.bean.TravalDetailBean;
import com.lansanex.android.bean.TravelAssistantListBean;
import com.lansanex.android.bean.TravelHotCityBean;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.DesEncrypt;
import com.lansanex.android.common.LoginState;
import com.lansanex.android.common.Utils;
import com.lansanex.android.nethelper.GetTravalOrderStateNetHelper;
import com.lansanex.android.nethelper.GreenTreeNetHelper;
import com.lansanex.android.nethelper.NetHeaderHelper;
import com.lansanex.android.nethelper.TravelHotCityHelper;
import com.lansanex.android.nethelper.TvGetTravalDetailHelper;
import com.lansanex.android.tools.GreenTreeTools;
import com.lansanex.android.view.BottomScrollView;
import com.lansanex.android.view.MyListView;
import com.lansanex.android.view.MyProcessDialog;

import java.lang.ref.SoftReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

//旅行详情主页面
public class TvFragmentTraval extends Fragment implements View.OnClickListener{
	private TextView hotel_name,checkin_state,start_day,start_month;
	private TextView end_day,end_month,paymoment;
	private TextView traval_detail;
	private LinearLayout traveldatelinear;
	protected MyProcessDialog mLoadingDialog = null;
	/**
	 * Detail of the single shown trip, set only when response gets result "0"; the click handlers
	 * and GetOrderStateSuccess read it, so they depend on that response having arrived.
	 */
	private TravalDetailBean.ResponseData data;
	private Button enterhotel;
	private BottomScrollView no_scroll;
	private ImageView hotellogo;
	private TextView sendcoupontext;
	/**
	 * Payment data copied from the trip detail in response and wrapped in createOrderBean, which
	 * GetOrderStateSuccess passes to the order-success screen.
	 */
	private CreateOrderBean.ResponseData date = new CreateOrderBean.ResponseData();
	private CreateOrderBean createOrderBean = new CreateOrderBean();
	private ViewPager viewPager;
	private ArrayList<Fragment> fragmentsList = new ArrayList<>();
	private TextView mTravelchoosetext1; //便捷服务
	private ImageView mTravelchooseimg1; //指示线
	private TextView mTravelchoosetext2; //房间服务
	private ImageView mTravelchooseimg2; //指示线
	private TextView mTravelchoosetext3; //旅途服务
	private ImageView mTravelchooseimg3; //指示线
	private LinearLayout mTravelchooselinear1; //便捷服务
	private LinearLayout mTravelchooselinear2; //房间服务
	private LinearLayout mTravelchooselinear3; //旅途服务
	private TextView start_week;
	private TextView end_week;
	/**
	 * Static so the static handler can refresh the hot-city list; it is created when page 1
	 * arrives and reused for later pages.
	 */
	private static TravelHotCityAdapter adapter;
	private ListView travelListView;
	private RelativeLayout travelsinglerel;
	private ScrollView exist_scroll;
	private LinearLayout viewpagerlinear;
	private int height;
	private LinearLayout.LayoutParams linearParams;
	private MyListView travelhotcitylist;
	/**
	 * Hot-city items from all loaded pages, appended in order; static and shared with the handler,
	 * emptied in onDestroy.
	 */
	private static ArrayList<TravelHotCityBean.Items> list = new ArrayList<TravelHotCityBean.Items>();
	/**
	 * Next hot-city page to request, starting at 1; the scroll listener increments it before each
	 * further page request.
	 */
	private static int pageIndex = 1;
	/**
	 * Item count of the last hot-city page; a value of 10 lets the scroll listener ask for another
	 * page.
	 */
	private int pageSize = 0;
	/**
	 * Guards against overlapping page requests: cleared when a page is requested and set again
	 * only when HotCitySuccess receives items.
	 */
	private boolean isRefresh = false;
	protected Activity mActivity;
	private LinearLayout travelslinear;
	private View view = null;
	/**
	 * Backing list of travelAdapter; it is cleared and refilled in place so the existing adapter
	 * can just be notified.
	 */
	private ArrayList<TravelAssistantListBean.ResponseData> travelList = new ArrayList<TravelAssistantListBean.ResponseData>();
	private TravelListAdapter travelAdapter;
	/**
	 * Selected pager tab (0, 1 or 2), kept across detail responses so a reload reopens the same
	 * tab.
	 */
	private int index = 0;

	/**
	 * True until the first checked-in response, which alone forces the room-service tab (index 1)
	 * to be selected.
	 */
	private boolean IsFrist = true;
	private ImageView hotelservice;
	private int width;
	/**
	 * Check-in state from the last detail response; "1" means the pager has three pages, so
	 * onPageSelected maps page 1 differently.
	 */
	private String CheckInState = "0";

	/**
	 * Builds a fresh dialog whenever none is showing; it cannot be cancelled by back or outside
	 * touches, so cancelPrcessDialog must close it.
	 */
	public void showLoadingDialog() {
		if (mLoadingDialog == null || !mLoadingDialog.isShowing()) {
			mLoadingDialog = new MyProcessDialog(mActivity);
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
	protected ConnectNetHelper connectNetHelper = null;

	/**
	 * Remembers the helper and runs a DataRequestTask with the helper's parameters, parser, URL
	 * and model; a null helper does nothing.
	 */
	public void requestNetData(ConnectNetHelper netHelper) {
		if (netHelper != null) {
			connectNetHelper = netHelper;
			DataRequestTask mRequestTask = new DataRequestTask(mActivity,
					connectNetHelper);
			mRequestTask.execute(4,
					connectNetHelper.initParameter(),
					connectNetHelper.initParser(),
					connectNetHelper.initServerUrl(),
					connectNetHelper.getModel());
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is inflated and wired only once and kept in a field, so returning to this
		// fragment reuses the same widgets and listeners.
		if (view == null) {
			view = inflater.inflate(R.layout.activity_travelassistant,
					container, false);
			hotel_name = (TextView) view.findViewById(R.id.hotel_name);
			hotellogo = (ImageView) view.findViewById(R.id.hotellogo);
			checkin_state = (TextView) view.findViewById(R.id.checkin_state);
			start_month = (TextView) view.findViewById(R.id.start_month);
			start_week = (TextView) view.findViewById(R.id.start_week);
			start_day = (TextView) view.findViewById(R.id.start_day);
			end_day = (TextView) view.findViewById(R.id.end_day);
			end_month = (TextView) view.findViewById(R.id.end_month);
			end_week = (TextView) view.findViewById(R.id.end_week);
			paymoment = (TextView) view.findViewById(R.id.paymoment);
			traval_detail = (TextView) view.findViewById(R.id.traval_detail);
			no_scroll = (BottomScrollView) view.findViewById(R.id.no_scroll);
			hotelservice = (ImageView) view.findViewById(R.id.hotelservice);
			// Loads the next hot-city page on reaching the bottom only when the last page was full
			// (10 items) and no request is pending; for example after page 1 returns 10 items,
			// scrolling down sets pageIndex to 2 and requests it, while a page of 7 items stops
			// paging.
			no_scroll.setOnScrollToBottomLintener(new BottomScrollView.OnScrollToBottomListener() {
				@Override
				public void onScrollBottomListener(boolean isBottom) {
					if (isBottom && pageSize == 10 && isRefresh) {
						// Cleared before requesting so further bottom events cannot fire duplicate
						// requests until HotCitySuccess sets it again.
						isRefresh = false;
						pageIndex++;
						requestHotCity();
					}
				}
			});
			exist_scroll= (ScrollView) view.findViewById(R.id.exist_scroll);

			travelListView = (ListView) view.findViewById(R.id.travellist);
			travelslinear = (LinearLayout) view.findViewById(R.id.travelslinear);
			travelsinglerel = (RelativeLayout) view.findViewById(R.id.travelsinglerel);
			enterhotel = (Button) view.findViewById(R.id.enterhotel);
			mTravelchoosetext1 = (TextView) view.findViewById(R.id.travelchoosetext1);
			mTravelchooseimg1  = (ImageView) view.findViewById(R.id.travelchooseimg1);
			mTravelchoosetext2  = (TextView) view.findViewById(R.id.travelchoosetext2);
			mTravelchooseimg2  = (ImageView) view.findViewById(R.id.travelchooseimg2);
			mTravelchoosetext3  = (TextView) view.findViewById(R.id.travelchoosetext3);
			mTravelchooseimg3  = (ImageView) view.findViewById(R.id.travelchooseimg3);
			mTravelchooselinear1  = (LinearLayout) view.findViewById(R.id.travelchooselinear1);
			mTravelchooselinear2  = (LinearLayout) view.findViewById(R.id.travelchooselinear2);
			mTravelchooselinear3  = (LinearLayout) view.findViewById(R.id.travelchooselinear3);
			viewpagerlinear = (LinearLayout) view.findViewById(R.id.viewpagerlinear);
			linearParams =(LinearLayout.LayoutParams) viewpagerlinear.getLayoutParams();
			// Converts 650 dp to pixels using the screen density.
			height=(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 650, getResources().getDisplayMetrics());
			viewPager = (ViewPager) view.findViewById(R.id.travelviewpager);
			//把ScrollView中的listview改为不可以拉动
			travelhotcitylist = (MyListView) view.findViewById(R.id.travelhotcity);
			travelhotcitylist.setFocusable(false);
			sendcoupontext = (TextView) view.findViewById(R.id.sendcoupontext);
			// Screen width in pixels, used in response to size the right padding of the
			// hotel-service image.
			WindowManager wm = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
	        DisplayMetrics dm = new DisplayMetrics();
	        wm.getDefaultDisplay().getMetrics(dm);
	        width = dm.widthPixels;
			traveldatelinear = (LinearLayout) view.findViewById(R.id.traveldatelinear);
			travelListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> adapterView, View clickedView, int position, long id) {
					// Opens the detail of the tapped trip, identified by its parentResvNo, from
					// the multi-trip list.
					Intent intent = new Intent(mActivity,TravelDetailsActivity.class);
					intent.putExtra("parentResvNo",travelList.get(position).getParentResvNo());
					startActivity(intent);
				}
			});

			travelhotcitylist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@SuppressLint("DefaultLocale")
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
					//修改阅读数
					UpdateReadingNum(arg2);
					// Saved in a static field so handler messages 2 and 3 update the praise count
					// of this same item.
					pos = arg2;
					String content = list.get(arg2).getContent();
					String type = list.get(arg2).getType();
					// A content string that begins with "http" after trimming (any letter case) is
					// opened as a web page; any other content opens the news detail screen.
					if (content != null && !"".equals(content) && content.trim().toLowerCase().startsWith("http")){
						Intent intent_url = new Intent(mActivity, AcBannerActivity.class);
						intent_url.putExtra("travelhot","travelhot");
						intent_url.putExtra("url", content);
						intent_url.putExtra("isNew", true);
						intent_url.putExtra("newsId", list.get(arg2).getId());
						intent_url.putExtra("praiseState",list.get(arg2).getPraiseState());
						// Passes the reading count already incremented by one, matching the
						// increment UpdateReadingNum applies locally; getReadingNumber must hold
						// an integer or parseInt throws.
						intent_url.putExtra("readingNum", ""+(Integer.parseInt(list.get(arg2).getReadingNumber())+1));
						intent_url.putExtra("praiseNum", list.get(arg2).getPraiseNumber());
						// The item type selects which extra the web screen gets: hotel id, city id
						// and name, value with the 储值 suffix, or a hotel-query type; other types
						// add no extra.
						if("酒店".equals(type)){
							intent_url.putExtra("hotelId", list.get(arg2).getValue());
						}else if("城市".equals(type)){
							intent_url.putExtra("cityId", list.get(arg2).getValue());
							intent_url.putExtra("cityName", list.get(arg2).getCityName());
						}else if("储值活动".equals(type)){
							intent_url.putExtra("memberId", list.get(arg2).getValue()+"储值");
						}else if(type.contains("酒店查询")){
							intent_url.putExtra("type","酒店查询");
						}
						intent_url.putExtra("title", list.get(arg2).getTitle());
						startActivity(intent_url);
					}else{
						Intent intent = new Intent(mActivity,NewDetailActivity.class);
						intent.putExtra("travelhot","travelhot");
						intent.putExtra("newsId",list.get(arg2).getId());
						intent.putExtra("praiseState", list.get(arg2).getPraiseState());
						intent.putExtra("readingNum", ""+(Integer.parseInt(list.get(arg2).getReadingNumber())+1));
						intent.putExtra("praiseNum", list.get(arg2).getPraiseNumber());
						startActivity(intent);
					}
				}
			});

			initClickListern();
		}else {
			// On re-creation the cached view may still be attached to the previous container, and
			// adding a view that has a parent throws, so it is detached first.
			ViewGroup parent = (ViewGroup) view.getParent();
			if (parent != null) {
				parent.removeView(view);
			}
		}
		return view;
	}

	/**
	 * Routes every clickable control to onClick, which dispatches on the view id.
	 */
	private void initClickListern() {
		paymoment.setOnClickListener(this);
		traval_detail.setOnClickListener(this);
		enterhotel.setOnClickListener(this);
		mTravelchooselinear1.setOnClickListener(this);
		mTravelchooselinear2.setOnClickListener(this);
		mTravelchooselinear3.setOnClickListener(this);
		traveldatelinear.setOnClickListener(this);
	}

	@SuppressLint({ "NewApi", "InlinedApi" })
	@Override
	public void onClick(View v) {
		Intent intent;

		switch (v.getId()) {
			case R.id.enterhotel:
				// A logged-in user goes to hotel selection with the shared keyword coordinates
				// cleared; otherwise the login screen opens.
				if (LoginState.isLogin(mActivity)) {
					Constans.KEYWORDS_LATITUDE = "";
					Constans.KEYWORDS_LONGITUDE = "";
					intent = new Intent(mActivity, HotelSelectedActivity.class);
					startActivity(intent);
				} else {
					intent = new Intent(mActivity, LoginRegistActivity.class);
					startActivity(intent);
				}
				// Whichever screen opens, the pager is reset to its first page.
				viewPager.setCurrentItem(0);
				break;
			case R.id.traveldatelinear:
				intent = new Intent(mActivity,OrderDetailsActivity.class);
				intent.putExtra("orderid",data.getParentResvNo());
				intent.putExtra("phone","");
				// A cancel flag of "1" is sent to the order screen as type "0"; any other value,
				// including null, is sent as type "1".
				if ("1".equals(data.getCancelFlg())) {
					intent.putExtra("type","0");
				}else{
					intent.putExtra("type","1");
				}
				intent.putExtra("istraval",true);
				startActivity(intent);
				break;
			// Same navigation as tapping the date row: the order detail screen for the current
			// trip.
			case R.id.traval_detail:
				intent = new Intent(mActivity,OrderDetailsActivity.class);
				intent.putExtra("orderid",data.getParentResvNo());
				intent.putExtra("phone","");
				if ("1".equals(data.getCancelFlg())) {
					intent.putExtra("type","0");
				}else{
					intent.putExtra("type","1");
				}
				intent.putExtra("istraval",true);
				startActivity(intent);
				break;
			// Records analytics event KM054, shows the blocking dialog and requests the current
			// order's state by its parentResvNo before payment continues.
			case R.id.paymoment:
				MobclickAgent.onEvent(mActivity, "KM054");
				showLoadingDialog();
				GetTravalOrderStateNetHelper netHelper = new GetTravalOrderStateNetHelper(NetHeaderHelper.getInstance(), mActivity, this);
				netHelper.setOrderId(data.getParentResvNo());
				requestNetData(netHelper);
				break;
			case R.id.travelchooselinear1:
				viewPager.setCurrentItem(0);
				break;
			case R.id.travelchooselinear2:
				viewPager.setCurrentItem(1);
				break;
			case R.id.travelchooselinear3:
				viewPager.setCurrentItem(3);
				break;

		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Trips are reloaded on every resume for logged-in users; for guests the hot-city layout
		// is shown and page 1 is requested only when no items are loaded yet.
		if (LoginState.isLogin(mActivity)){
			GetTravelAssistantList();
		}else {
			no_scroll.setVisibility(View.VISIBLE);
			exist_scroll.setVisibility(View.GONE);
			travelslinear.setVisibility(View.GONE);
			enterhotel.setText("登录查看行程");
			travelsinglerel.setVisibility(View.VISIBLE);
			if(pageIndex == 1 && list.size() == 0){
				requestHotCity();
			}
		}
	}

	/**
	 * Requests the single-trip detail; its result is handled by response.
	 */
	private void request() {
		TvGetTravalDetailHelper netHelper = new TvGetTravalDetailHelper(NetHeaderHelper.getInstance(), mActivity, this);
		requestNetData(netHelper);
	}

	/**
	 * Requests the hot-city page given by pageIndex; its result is handled by HotCitySuccess.
	 */
	private void requestHotCity() {
		TravelHotCityHelper netHelper = new TravelHotCityHelper(NetHeaderHelper.getInstance(), mActivity, this);
		netHelper.setPageIndex(pageIndex);
		requestNetData(netHelper);
	}

	@SuppressLint("SimpleDateFormat")
    public void response(TravalDetailBean parse) {
		// The pager is rebuilt on every response; a check-in state of "1" gives three pages
		// (service, room service, travel), and any other value gives two (service, travel).
		CheckInState = parse.getResponseData().getCheckInState();
		fragmentsList.clear();
		TravelServiceFragment travelServiceFragment = new TravelServiceFragment();
		TravelRoomServiceFragment travelRoomServiceFragment = new TravelRoomServiceFragment();
		// The room-service page gets the whole serialized response, while the service page gets
		// only the parentResvNo string, both under the key "travelData".
		Bundle bundle = new Bundle();
		bundle.putSerializable("travelData", parse);
		Bundle bundle2 = new Bundle();
		bundle2.putString("travelData", parse.getResponseData().getParentResvNo());
		travelServiceFragment.setArguments(bundle2);
		travelRoomServiceFragment.setArguments(bundle);
		if ("1".equals(CheckInState)){
			// The hotel-service image's right padding is a quarter of the screen width with three
			// tabs and an eighth with two; on a 1080-pixel-wide screen that is 270 or 135 pixels.
			hotelservice.setPadding(0,0,width/4,0);
			if (IsFrist) {
				index=1;
			}
			mTravelchooselinear2.setVisibility(View.VISIBLE);
			IsFrist = false;
			fragmentsList.add(travelServiceFragment);
			fragmentsList.add(travelRoomServiceFragment);
			fragmentsList.add(new TravelTravelFragment());
		}else {
			hotelservice.setPadding(0,0,width/8,0);
			fragmentsList.add(travelServiceFragment);
			fragmentsList.add(new TravelTravelFragment());
		}
		viewPager.setAdapter(new MyFragmentPagerAdapter(getChildFragmentManager(), fragmentsList));
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
		// The limit equals the page count, so every page stays in memory instead of being
		// recreated on swipes.
		viewPager.setOffscreenPageLimit(fragmentsList.size());
		// Applies the remembered tab: the pager moves to that page and only its label is green
		// with its indicator visible.
		if (index==0) {
			index =0;
			viewPager.setCurrentItem(0);
			mTravelchoosetext1.setTextColor(getResources().getColor(R.color.green_new));
			mTravelchooseimg1.setVisibility(View.VISIBLE);
			mTravelchoosetext2.setTextColor(getResources().getColor(R.color.black));
			mTravelchooseimg2.setVisibility(View.GONE);
			mTravelchoosetext3.setTextColor(getResources().getColor(R.color.black));
			mTravelchooseimg3.setVisibility(View.GONE);
		}else if (1 == index) {
			index = 1;
			viewPager.setCurrentItem(1);
			mTravelchoosetext2.setTextColor(getResources().getColor(R.color.green_new));
			mTravelchooseimg2.setVisibility(View.VISIBLE);
			mTravelchoosetext1.setTextColor(getResources().getColor(R.color.black));
			mTravelchooseimg1.setVisibility(View.GONE);
			mTravelchoosetext3.setTextColor(getResources().getColor(R.color.black));
			mTravelchooseimg3.setVisibility(View.GONE);
		}else {
			index = 2;
			viewPager.setCurrentItem(2);
			mTravelchoosetext3.setTextColor(getResources().getColor(R.color.green_new));
			mTravelchooseimg3.setVisibility(View.VISIBLE);
			mTravelchoosetext1.setTextColor(getResources().getColor(R.color.black));
			mTravelchooseimg1.setVisibility(View.GONE);
			mTravelchoosetext2.setTextColor(getResources().getColor(R.color.black));
			mTravelchooseimg2.setVisibility(View.GONE);
		}
		// Result "0" shows the trip; "2" means no current trip and falls back to the hot-city
		// list; any other result shows the server message.
		if(parse.getResult().equals("0")){
			exist_scroll.setVisibility(View.VISIBLE);
			no_scroll.setVisibility(View.GONE);
			data  = parse.getResponseData();
			// Copies the payment fields into the bean GetOrderStateSuccess sends on, so payment
			// works from the data of the latest response.
			date.setOrderId(data.getParentResvNo());
			date.setTotalPrice(data.getTotalPrice());
			date.setUnionMoney(data.getUnionMoney());
			date.setUsedMoney(data.getUsedMoney());
			date.setSubject(data.getSubject());
			date.setEffectiveTime(data.getEffectiveTime());
			date.setJifen(data.getJifen());
			date.setCardMoney(data.getCardMoney());
			createOrderBean.setResponseData(date);
			if (data != null) {
				hotel_name.setText(data.getHotelName());
				// Maps the hotel brand code to a logo; unknown codes fall back to the same logo as
				// code "00".
				if (data.getHotelBrand().equals("00"))
					hotellogo.setImageResource(R.drawable.travelhotellogogelin);
				else if (data.getHotelBrand().equals("70"))
					hotellogo.setImageResource(R.drawable.travelhotellogobeike);
				else if (data.getHotelBrand().equals("40"))
					hotellogo.setImageResource(R.drawable.travelhotellogodongfang);
				else if (data.getHotelBrand().equals("22"))
					hotellogo.setImageResource(R.drawable.travelhotellogogefei);
				else if (data.getHotelBrand().equals("20"))
					hotellogo.setImageResource(R.drawable.travelhotellogogemei);
				else if (data.getHotelBrand().equals("30"))
					hotellogo.setImageResource(R.drawable.travelhotellogogemeng);
				else if (data.getHotelBrand().equals("21"))
					hotellogo.setImageResource(R.drawable.travelhotellogogeya);
				else if (data.getHotelBrand().equals("50"))
					hotellogo.setImageResource(R.drawable.travelhotellogoqingps);
				else
					hotellogo.setImageResource(R.drawable.travelhotellogogelin);
				// A check-in state of "0" shows not checked in; any other value shows checked in.
				checkin_state
						.setText("0".equals(data.getCheckInState()) ? "未入住"
								: "已入住");

				// Dates are split on '-' as yyyy-MM-dd, so part 2 is the day and part 1 the month
				// shown with a 月 suffix; the day labels are set only when both dates have at least
				// three parts.
				String[] startTime = data.getArrivedate().split("-");
				String[] endTime = data.getDepartureDate().split("-");
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				try {

					// Calendar.DAY_OF_WEEK yields 1 for Sunday through 7 for Saturday, and
					// GreenTreeTools.normalWeek turns it into the week label; a parse failure
					// leaves the week labels unchanged.
					Date date = sdf.parse(data.getArrivedate());
					Calendar calendar = Calendar.getInstance();
					calendar.setTime(date);
					int week_index = calendar.get(Calendar.DAY_OF_WEEK);
					start_week.setText(GreenTreeTools.normalWeek(week_index));
					date = sdf.parse(data.getDepartureDate());
					calendar.setTime(date);
					week_index = calendar.get(Calendar.DAY_OF_WEEK);
					end_week.setText(GreenTreeTools.normalWeek(week_index));
				} catch (ParseException e) {
					e.printStackTrace();
				}
				if (startTime.length > 2 && endTime.length > 2) {
					start_day.setText(startTime[2]);
					start_month.setText(startTime[1] + "月");
					end_day.setText(endTime[2]);
					end_month.setText(endTime[1] + "月");
				}
				// Only an unpaid trip that is not checked in keeps a clickable pay button with the
				// total price, and only then is the coupon-reward check requested.
				if("0".equals(data.getCheckInState())){
					if("0".equals(data.getPaymentState())){
						paymoment.setText("￥"+data.getTotalPrice()+" 立即支付");
						paymoment.setBackground(mActivity.getResources().getDrawable(R.drawable.tvorderstatebtnbg));
						paymoment.setTextColor(mActivity.getResources().getColor(R.color.green_new));
						paymoment.setClickable(true);
						GetSendCouponNethelper counpnethelper = new GetSendCouponNethelper(NetHeaderHelper.getInstance(), mActivity, this);
						counpnethelper.setCardNo(data.getParentResvNo());
						requestNetData(counpnethelper);
					}else{
						// A paid trip disables the pay button, hides the coupon text and adds
						// padding to the detail link.
						paymoment.setText("￥"+data.getTotalPrice()+" 已支付");
						paymoment.setBackground(mActivity.getResources().getDrawable(R.drawable.tvorderstateapaybg));
						paymoment.setTextColor(mActivity.getResources().getColor(R.color.white));
						paymoment.setClickable(false);
						sendcoupontext.setVisibility(View.GONE);
						traval_detail.setPadding(0, 10, 0, 30);
					}
				}else{
					// A checked-in trip is always shown as paid, whatever its payment state.
					paymoment.setText("￥"+data.getTotalPrice()+" 已支付");
					paymoment.setBackground(mActivity.getResources().getDrawable(R.drawable.tvorderstateapaybg));
					paymoment.setTextColor(mActivity.getResources().getColor(R.color.white));
					paymoment.setClickable(false);
					sendcoupontext.setVisibility(View.GONE);
					traval_detail.setPadding(0, 10, 0, 30);
				}
			}
		}else if ("2".equals(parse.getResult())){
			exist_scroll.setVisibility(View.GONE);
			travelslinear.setVisibility(View.GONE);
			no_scroll.setVisibility(View.VISIBLE);
			enterhotel.setText("开启新旅程");
			travelsinglerel.setVisibility(View.VISIBLE);
			// The first hot-city page is requested only when none has been loaded, so returning
			// here does not append a second copy.
			if(pageIndex == 1 && list.size() == 0){
				requestHotCity();
			}

		}else {
			Utils.showDialog(mActivity, parse.getMessage());
		}
	}

	/**
	 * Appends the returned items to the shared list; page 1 creates and attaches the adapter, and
	 * later pages only notify it. A null item array changes nothing and keeps paging blocked.
	 */
	public void HotCitySuccess(TravelHotCityBean parse) {
		if(parse.getResponseData().getItems()!= null){
			for (int i = 0; i < parse.getResponseData().getItems().length; i++) {
				list.add(parse.getResponseData().getItems()[i]);
			}
			if(pageIndex == 1){
				adapter = new TravelHotCityAdapter(mActivity, list);
				travelhotcitylist.setAdapter(adapter);
			}else {
				adapter.notifyDataSetChanged();
			}
			// Stores the page size and re-allows paging; 10 items means the scroll listener may
			// ask for another page.
			pageSize = parse.getResponseData().getItems().length;
			isRefresh = true;
		}
	}

	/**
	 * When the check succeeds, a reward flag of "1" shows the coupon text; any other flag hides it
	 * and pads the detail link as on a paid trip. A failed result leaves both unchanged.
	 */
	public void sendCoupon(GetSendBean bean) {
		if ("0".equals(bean.getResult())){
			String isRewardCoupon = bean.getResponseData().getIsRewardCoupon();
			if("1".equals(isRewardCoupon)){
				sendcoupontext.setVisibility(View.VISIBLE);
			}else{
				traval_detail.setPadding(0, 10, 0, 30);
				sendcoupontext.setVisibility(View.GONE);
			}
		}

	}

	/**
	 * Opens the order-success screen with the payment bean and hotel data copied in response, so a
	 * trip detail with result "0" must have arrived first.
	 */
	public void GetOrderStateSuccess() {
		Intent intent = new Intent(mActivity,CreateOrderSucceedActivity.class);
		intent.putExtra("createOrederBean", createOrderBean);
		intent.putExtra("hotelId", data.getHotelCode());
		intent.putExtra("activeId", data.getActiveId());
		intent.putExtra("longitude", data.getHotelLongitude());
		intent.putExtra("latitude", data.getHotelLatitude());
		intent.putExtra("resource", "from_orderDetail");
		intent.putExtra("otherFlag", data.getOtherFlag());
		startActivity(intent);
	}

	/**
	 * Asks the server whether paying this reservation earns a coupon and hands the parsed
	 * GetSendBean to sendCoupon.
	 */
	public class GetSendCouponNethelper extends GreenTreeNetHelper {
		private Activity activity;
		private TvFragmentTraval travalCenter;
		public GetSendCouponNethelper(HeaderInterface headers, Activity activity, TvFragmentTraval travalCenter) {
			super(headers,activity);
			this.activity = activity;
			this.travalCenter = travalCenter;
		}

		@Override
		public String initServerUrl() {
			return Constans.NEWURL +"Hotel/IsRewardCoupon";
		}

		private String cardNo;
		public void setCardNo(String cardNo){
			this.cardNo = cardNo;
		}
		@Override
		public HashMap<String, String> initParameter() {
			// Both values are DES-encrypted; if encryption throws, the exception is printed and
			// the map is sent without the entries not yet added.
			HashMap<String, String> params = new HashMap<>();
			try {
				params.put("userId",DesEncrypt.encrypt(LoginState.getUserId(activity)));
				params.put("parentResvNo", DesEncrypt.encrypt(cardNo));
			} catch (Exception e) {
				e.printStackTrace();
			}
			return params;
		}

        @Override
        public Object getModel() {
            return new GetSendBean();
        }

		@Override
		public void requestSuccess(Object obj) {
			travalCenter.sendCoupon((GetSendBean)obj);
		}

		@Override
		public Object initParser() {
			return null;
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Kept for the dialogs, intents and helpers, which all use mActivity, so these need the
		// fragment to be attached.
		mActivity = activity;
	}
	private static int pos;

	/*
	 * 更新阅读数量
	 */
	private void UpdateReadingNum(final int position) {
		// A failure reading the item's id is printed and the map is sent without newsId.
		Map<String, String> map = new HashMap<>();
		try {
			map.put("newsId", list.get(position).getId());
		} catch (Exception e) {
			e.printStackTrace();
		}
		RetrofitManager.getInstance(getActivity()).kosMosService.UpdateReadingNum(map)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new ProgressSubscriber<CommonBean>(new SubscriberOnNextListener<CommonBean>() {
					@Override
					public void onNext(CommonBean httpResult) {
						// On success the local reading count goes up by one and the list is
						// refreshed; for example "41" becomes "42". On failure the message is
						// shown through Utils.showDialogFinish.
						if("0".equals(httpResult.getResult())){
							int ReadingNumber = Integer.parseInt(list.get(position).getReadingNumber());
							list.get(position).setReadingNumber(""+(ReadingNumber+1));
							adapter.notifyDataSetChanged();
						}else{
							Utils.showDialogFinish(getActivity(),
									httpResult.getMessage());
						}

					}
				}, getActivity(), false));
	}

	private static final Map<String, SoftReference<Bitmap>> imageAche = new HashMap<>();
	@SuppressLint("HandlerLeak")
	public static Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
					if (adapter != null) {
						adapter.notifyDataSetChanged();
					}
					break;
				case 2:
					if (adapter != null) {
						int praiseNum = Integer.parseInt(list.get(pos).getPraiseNumber());
						list.get(pos).setPraiseNumber(""+(praiseNum-1));
						list.get(pos).setPraiseState("0");
						adapter.notifyDataSetChanged();
					}
					break;
				case 3:
					if (adapter != null) {
						int praiseNum = Integer.parseInt(list.get(pos).getPraiseNumber());
						list.get(pos).setPraiseNumber(""+(praiseNum+1));
						list.get(pos).setPraiseState("1");
						adapter.notifyDataSetChanged();
					}
					break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	public void onDestroy() {
		// Resets the static paging state so the next instance starts again from page 1; if the
		// list is already empty, pageIndex is left as it is.
		super.onDestroy();
		if(list.size() > 0){
			pageIndex = 1;
			list.clear();
		}
	}

	private void GetTravelAssistantList() {
		Map<String, String> map = new HashMap<>();
		try {
			// A failure reading the user id is printed and the map is sent without cardNo.
			map.put("cardNo", LoginState.getUserId(mActivity));
		} catch (Exception e) {
			e.printStackTrace();
		}
		RetrofitManager.getInstance(getActivity()).kosMosService.GetTravelAssistantList(map)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new ProgressSubscriber<TravelAssistantListBean>(new SubscriberOnNextListener<TravelAssistantListBean>() {
					@Override
					public void onNext(TravelAssistantListBean httpResult) {
						// Result "0" with more than one trip shows the trip list; with one trip or
						// a null array the single-trip layout is shown and its detail is
						// requested.
						if(httpResult.getResult().equals("0")){
							no_scroll.setVisibility(View.GONE);
							travelList.clear();
							if (httpResult.getResponseData()!=null && httpResult.getResponseData().length > 1) {
								travelsinglerel.setVisibility(View.GONE);
								exist_scroll.setVisibility(View.GONE);
								travelslinear.setVisibility(View.VISIBLE);
								for(int i =0;i<httpResult.getResponseData().length;i++){
									travelList.add(httpResult.getResponseData()[i]);
								}
								// The adapter is created once and reused; later loads refill
								// travelList and notify it.
								if (travelAdapter == null) {
									travelAdapter = new TravelListAdapter(mActivity, travelList);
									travelListView.setAdapter(travelAdapter);
								}else {
										travelAdapter.notifyDataSetChanged();
								}
							} else {
								travelsinglerel.setVisibility(View.VISIBLE);
								exist_scroll.setVisibility(View.VISIBLE);
								travelslinear.setVisibility(View.GONE);
								request();
							}
						} else if ("2".equals(httpResult.getResult())){
							travelsinglerel.setVisibility(View.VISIBLE);
							exist_scroll.setVisibility(View.GONE);
							travelslinear.setVisibility(View.GONE);
							no_scroll.setVisibility(View.VISIBLE);
							enterhotel.setText("开启新旅程");
							if(pageIndex == 1 && list.size() == 0){
								requestHotCity();
							}


						} else {
							Utils.showDialog(mActivity, httpResult.getMessage());
						}
					}
				}, getActivity(), false));
	}

	/**
	 * Keeps index and the tab highlight in step with swipes between pages.
	 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int index) {
			// Asks the pager to lay out again when a new page is selected.
			viewPager.requestLayout();
			switch (index) {
				case 0:
					TvFragmentTraval.this.index = 0;
					mTravelchoosetext1.setTextColor(getResources().getColor(R.color.green_new));
					mTravelchooseimg1.setVisibility(View.VISIBLE);
					mTravelchoosetext2.setTextColor(getResources().getColor(R.color.black));
					mTravelchooseimg2.setVisibility(View.GONE);
					mTravelchoosetext3.setTextColor(getResources().getColor(R.color.black));
					mTravelchooseimg3.setVisibility(View.GONE);
					break;
				case 1:
					TvFragmentTraval.this.index = 1;
					// With two pages, page 1 is the travel page, so the third tab is highlighted;
					// with three pages it is room service and the second tab is highlighted.
					if ("1".equals(CheckInState)){
						mTravelchoosetext2.setTextColor(getResources().getColor(R.color.green_new));
						mTravelchooseimg2.setVisibility(View.VISIBLE);
						mTravelchoosetext1.setTextColor(getResources().getColor(R.color.black));
						mTravelchooseimg1.setVisibility(View.GONE);
						mTravelchoosetext3.setTextColor(getResources().getColor(R.color.black));
						mTravelchooseimg3.setVisibility(View.GONE);
					}else {
						mTravelchoosetext3.setTextColor(getResources().getColor(R.color.green_new));
						mTravelchooseimg3.setVisibility(View.VISIBLE);
						mTravelchoosetext2.setTextColor(getResources().getColor(R.color.black));
						mTravelchooseimg2.setVisibility(View.GONE);
						mTravelchoosetext1.setTextColor(getResources().getColor(R.color.black));
						mTravelchooseimg1.setVisibility(View.GONE);
					}
					break;
				case 2:
					TvFragmentTraval.this.index = 2;
					mTravelchoosetext3.setTextColor(getResources().getColor(R.color.green_new));
					mTravelchooseimg3.setVisibility(View.VISIBLE);
					mTravelchoosetext2.setTextColor(getResources().getColor(R.color.black));
					mTravelchooseimg2.setVisibility(View.GONE);
					mTravelchoosetext1.setTextColor(getResources().getColor(R.color.black));
					mTravelchooseimg1.setVisibility(View.GONE);
					break;

			}
		}

	}

}
