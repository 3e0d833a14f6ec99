/*
 * Shows one hotel's detail screen and starts room bookings from it. `process` reads the intent
 * extras and fills in default stay dates in the static `Constans` fields. It then fires three
 * independent requests: static hotel info (to `onBasisResponse`), rooms and prices (to
 * `onResponsesucess`) and nearby places (to `surroundtoshow`). Most content lives in a
 * `PopupWindow` dropped under the title; a hotel with an overseas URL shows a `WebView` instead.
 * Tapping a room fetches its description for a dialog whose book button builds a `Bundle` for the
 * order or login screen. Booking reads `hotelDetailsBean` from the static-info reply and `lists`
 * from the rooms reply, so both replies must have arrived.
 */
package com.lansanex.android.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.Html;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebSettings.PluginState;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.Log;
import com.umeng.socialize.utils.ShareBoardlistener;
import com.lansanex.android.R;
import com.lansanex.android.Retrofit.ProgressSubscriber;
import com.lansanex.android.Retrofit.RetrofitManager;
import com.lansanex.android.Retrofit.SubscriberOnNextListener;
import com.lansanex.android.adapter.HotelDetailTagAdapter;
import com.lansanex.android.adapter.HotelDetailsImagesAdapter;
import com.lansanex.android.adapter.HotelDetailsListAdapter;
import com.lansanex.android.adapter.HotelSurroundAdaptertwo;
import com.lansanex.android.adapter.SeizeHotelDetailsListAdapter;
import com.lansanex.android.bean.CommonBean;
import com.lansanex.android.bean.HotelDetailImageBean;
import com.lansanex.android.bean.HotelDetailsBean;
import com.lansanex.android.bean.HotelDetailsBean.RActivityrooms;
import com.lansanex.android.bean.HotelSurroundBean;
import com.lansanex.android.bean.HotelSurroundBean.Item;
import com.lansanex.android.bean.LoginBean;
import com.lansanex.android.bean.RoomDescripeBean;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.DesEncrypt;
import com.lansanex.android.common.GreenTreeCommonHelper;
import com.lansanex.android.common.LoginState;
import com.lansanex.android.common.Utils;
import com.lansanex.android.nethelper.CollectNetHelper;
import com.lansanex.android.nethelper.DeleteCollectHotelNethelper;
import com.lansanex.android.nethelper.GetRoomDescripeHelper;
import com.lansanex.android.nethelper.HotelBasisDetailsNetHelper;
import com.lansanex.android.nethelper.HotelDetailsNetHelper;
import com.lansanex.android.nethelper.NetHeaderHelper;
import com.lansanex.android.tools.AnimationUtil;
import com.lansanex.android.tools.CustomerScrollViewListener;
import com.lansanex.android.tools.GreenTreeTools;
import com.lansanex.android.tools.JosonUtil;
import com.lansanex.android.tools.MyTool;
import com.lansanex.android.view.CustomerScrollView;
import com.lansanex.android.view.MyListView;
import com.lansanex.android.view.MyProcessDialog;
import com.lansanex.android.view.TVHorizontalListView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 酒店详细信息
 * 包含房间信息
 * 
 */
public class HotelDetailsActivity extends GreenTreeBaseActivity implements OnClickListener,EasyPermissions.PermissionCallbacks{
	/**
	 * `ischoseninght` comes from the intent and switches requests, date labels and date pickers to
	 * the `Constans.NIGHT*` values with isMorningRoom "1". `adflag` makes every exit path restart
	 * `IndexActivity` before finishing.
	 */
	private boolean ischoseninght,adflag;
	private TextView checkin_day_show,checkin_week_show,checkin_month_show;//入住时间布局的日，星期，月
	private TextView checkout_day_show,checkout_week_show,checkout_month_show;//离店时间布局的日，星期，月
	private TextView bookdaynum;// 入住离店时间中的天数
	private TextView dow_text,network_text,floor_text,healthyMaterials,roomtypesale;
	private TextView start_price,retail_price,other_price,roomType_text,area_text,room_name;
	private TextView hotdistance,hotelgrade,commenttagone,hopentime,prise,totalscore,commenttagtwo,topicNum,webtitle;
	private TextView specialNote,button;
	private TextView hotelNameText,addressText;
	private RatingBar ratingBar;
	private LinearLayout myservielay,servieclayout,selfchoseroomrey,breakfastrey,paymentrey,belowlinlay;
	private LinearLayout linearLayout,hotelsurroundlayout;
	/**
	 * Static handle to the live screen, set in `initPageView` and set back to null in `onDestroy`,
	 * so other code only sees it while this activity exists.
	 */
	public static HotelDetailsActivity instance = null;
	private RelativeLayout hotel_day_layout,wenxitoastlay;// 时间布局
	private BaiduMap mBaiduMap;
	private Marker mMarker;
	private RelativeLayout mytitleLayout,healthyMaterialsrel,commentBtn,webtitlelay,totastlay;
	private PopupWindow popupWindow ;
	private HotelDetailsImagesAdapter adapter;
	private HotelDetailTagAdapter hotelDetailTagAdapter;
	private TVHorizontalListView hoteltaglist;
	private View popView;
	private ImageView surroundfutureimg;
	private CustomerScrollView scrollView2;
	private RelativeLayout hotelmap;
	private TextView meetroombooktxt,breakfastbooktxt;
	private TextView title, imgagenum;
	private ScrollView scrollView1;
	private WebView seahotelebview;
	private ImageView bannerImage, park, breakfast, wifi,finishwebview,selfhelpmachine,listline;
	/**
	 * `longitude` and `latitude` start from the intent and are overwritten by the static-info
	 * reply. `startDate` and `endDate` go into booking bundles under the keys "time" and
	 * "zhuruNumber".
	 */
	private String hotelId="",activityId="",startDate="",endDate="",tel="",longitude="",latitude="";
	private String hotelName,hotelBrand,minReserveHours,openDate,price,overseaurl,backPhone,disclaimer,supportMeetRoom,specialNotetxt;
	private MyListView mylistView,surroundlisttwo;
	/**
	 * `heigth` is the screen height in pixels from `getHeightPixels`. `whichtellphone` keeps the
	 * chosen phone row index across a permission request. `allimgnum` is the total gallery image
	 * count.
	 */
	private int heigth,whichtellphone,allimgnum;
	Dialog myDialog;
	private ListView listView,listView998;
	private boolean isDisp998 = false;
	private boolean isnight = false,isone = false;
	private String isCollectHotel,parkStr="",take_awayStr="";
	private HotelDetailsBean hotelDetailsBean;
	private String breakfastStr,breakfastPrice,isHasBox;
	/**
	 * `lists` is the merged room list shown in `listView`, and adapter positions index into it for
	 * descriptions and booking. `lists11` holds the main rows, and `lists22` holds activity rows
	 * that are attached under the main row with the same id.
	 */
	private List<HotelDetailsBean.RActivityrooms> lists,lists11,lists22;
	private List<HotelDetailImageBean> list;
	private List<HotelDetailImageBean.ImageList> list1,list2,list3,list4;
	private TextView other_text;
	private TextView kmgrade;
	private HotelDetailsListAdapter listAdapter;
	private SeizeHotelDetailsListAdapter seizeadapter;
	private HotelDetailsBean.Activityrooms []rooms998;
	private HotelDetailsBean.Rooms[] rooms;
	private HotelDetailsBean.Rooms[] vfrooms;
	/**
	 * Scratch references reused while converting server rooms into `RActivityrooms` rows; their
	 * values after a merge are just the last rows touched.
	 */
	private HotelDetailsBean.RActivityrooms acroomm=null;
	private HotelDetailsBean.RActivityrooms acroomma =null;
	private HotelDetailsBean.RActivityrooms actroom =null;
	private RoomDescripeBean descripeBean=null;
	private ImageView roomjpg,cancel_img;
	private Button book_btn;
	private long starttime;
	String appID = "YOUR_WECHAT_APP_ID";
	private int index = 0;
	/**
	 * Only toggled by `startScroll` and `stopScroll` from the lifecycle callbacks and read through
	 * `isScrolling`.
	 */
	private boolean isRunning = true;
	
	//logo下面的线，后退图标，主页图标，分享，收藏
	private ImageView titleline,tvbackimg,tvmainimg,tvshareimg,tvstarimg,imagecancel;
	//判断title是否显示
	private boolean istitleshow=false;
	/**
	 * Both heights are measured once by one-shot layout listeners; their difference is the scroll
	 * offset where the title bar switches from transparent to solid.
	 */
	private int titleheight,bannerImageheight;
	
	protected MyProcessDialog mLoadingDialog = null;
	/**
	 * Sent to the login or order screen as "isShowFreeVoucher"; `bookHotel` recomputes it from the
	 * chosen room on every booking.
	 */
	private String isShowFreeVoucher="0";
	/**
	 * Parity counter for the collect button: even means the next tap adds a favourite, odd means
	 * it removes one. Each room reply resets it to 0 or 1 from `isCollectHotel`.
	 */
	private int collectorcancle=0;
	//周边信息内容
	private LinearLayout fulladressmap;
	private HotelSurroundAdaptertwo hotelSurroundAdaptertwo;
	/**
	 * Items from each successful surroundings reply are appended here, and the adapter is pointed
	 * at this same list.
	 */
	private ArrayList<Item> allagelist=new ArrayList<HotelSurroundBean.Item>();

	/**
	 * A new dialog is created only when none is showing, so overlapping requests share one visible
	 * dialog and the field always holds the latest one.
	 */
	public void showPrcessDialog() {// 显示加载提示框
		if (mLoadingDialog == null || !mLoadingDialog.isShowing()) {
			mLoadingDialog = new MyProcessDialog(this);
			mLoadingDialog.setCancelable(false);
			mLoadingDialog.setCanceledOnTouchOutside(false);
			mLoadingDialog.show();
		}
	}

	/**
	 * Safe to call when nothing is showing; it only cancels a dialog that is currently visible.
	 */
	public void cancelPrcessDialog() {// 取消加载提示框
		if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
			mLoadingDialog.cancel();
		}
	}
	
	//分享
	private ShareAction mShareAction;

	/**
	 * One listener instance is created in `process` and passed to every per-platform share, so all
	 * results are reported the same way.
	 */
	private UMShareListener mShareListener;

	/**
	 * Runs the screen start-up: status bar colour, share board, intent extras, default dates, and
	 * then the three data requests. Views must already be bound, because the reply handlers write
	 * into them.
	 */
	@SuppressLint({ "InlinedApi", "NewApi" })
	@Override
	protected void process(Bundle savedInstanceState) {
		// `setStatusBarColor` exists only from Lollipop on, and it needs
		// `FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS` set first to take effect.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = this.getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(getResources().getColor(R.color.umeng_blue));
		}
		
		mShareListener = new CustomShareListener(this);
		// The board lists seven platforms plus two custom buttons. The first `addButton` argument
		// becomes the `mShowWord` that the click callback checks.
		mShareAction = new ShareAction(this).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA, SHARE_MEDIA.SMS,SHARE_MEDIA.EMAIL)
	        .addButton("umeng_sharebutton_copy", "umeng_sharebutton_copy", "umeng_socialize_copy", "umeng_socialize_copy")
	        .addButton("umeng_sharebutton_copyurl", "umeng_sharebutton_copyurl", "umeng_socialize_copyurl", "umeng_socialize_copyurl")
	        .setShareboardclickCallback(new ShareBoardlistener() {
				        @Override
				        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
				        	// The two custom copy buttons are told apart by their keyword and only
				        	// show a toast. Any other entry is a real platform and gets a web
				        	// share.
				        	if(snsPlatform.mShowWord.equals("umeng_sharebutton_copy")){
				        		Toast.makeText(HotelDetailsActivity.this, "复制文本按钮", Toast.LENGTH_LONG).show();
				        		}
				        	else if (snsPlatform.mShowWord.equals("umeng_sharebutton_copyurl")) {
				        		Toast.makeText(HotelDetailsActivity.this, "复制链接按钮", Toast.LENGTH_LONG).show();
							}
				        	
				        	else {
								// The shared link carries `hotelId` as its hotel code, so the same
								// page opens for whoever receives it.
								UMWeb	web = new UMWeb("https://i.hotel-site.example/page/#/search/homeList?hotelcode="+hotelId);
								web.setTitle("安途");//标题  
								web.setDescription("刚关注了"+hotelName+"，感觉蛮不错的，性价比挺高，推荐一下， 需要的朋友可以去官网https://i.hotel-site.example/hotelItemStyle.html?hotelCode="+hotelId+" 免费注册个会员，送100元代金券，可以和会员折扣一起用，订酒店 还送 多倍K币");
								
								web.setThumb(new UMImage(HotelDetailsActivity.this,R.drawable.shareicon ));  //缩略图
								
								// A fresh `ShareAction` bound to the clicked platform does the
								// actual share; `mShareAction` only drives the board.
								new ShareAction(HotelDetailsActivity.this).withMedia(web)
								 .setPlatform(share_media)
					             .setCallback(mShareListener)
					             .share();
								
							}
					}
			}) ;
		
		// All extras are read before the requests below, because those requests use `hotelId`,
		// `activityId` and `ischoseninght`.
		if (getIntent() != null) {
			ischoseninght=getIntent().getBooleanExtra("ischoseninght", false);
			adflag=getIntent().getBooleanExtra("adflag", false);
			hotelId = getIntent().getStringExtra("hotelId");
			activityId = getIntent().getStringExtra("activityId");
			longitude=getIntent().getStringExtra("longitude");
			latitude=getIntent().getStringExtra("latitude");
			// With no stay chosen yet, today becomes check-in and tomorrow check-out for one
			// night. `Calendar.MONTH` is zero-based, so month index 2 yields "03", and a day of 5
			// is padded to "05".
			if(Constans.CHECKINTIME == null || "".equals(Constans.CHECKINTIME)){
				Calendar c = Calendar.getInstance(); 
				Constans.CHECKINTIMEYEAR=c.get(Calendar.YEAR)+"";
				Constans.CHECKINTIMEMONTH=(c.get(Calendar.MONTH)+1<10?("0"+(c.get(Calendar.MONTH)+1)):(c.get(Calendar.MONTH)+1))+"";
				Constans.CHECKINTIMEDAY=(c.get(Calendar.DAY_OF_MONTH)<10?("0"+c.get(Calendar.DAY_OF_MONTH)):c.get(Calendar.DAY_OF_MONTH))+"";
				Constans.CHECKINTIMEWEEK=GreenTreeTools.normalWeek(c.get(Calendar.DAY_OF_WEEK))+"";
				Constans.CHECKINTIME=c.get(Calendar.YEAR)+"/"+(c.get(Calendar.MONTH)+1<10?("0"+(c.get(Calendar.MONTH)+1)):(c.get(Calendar.MONTH)+1))+"/"+(c.get(Calendar.DAY_OF_MONTH)<10?("0"+c.get(Calendar.DAY_OF_MONTH)):c.get(Calendar.DAY_OF_MONTH));
				// Adding a day through `Calendar` rolls month and year over correctly, so a
				// last-of-month check-in gets the 1st of next month as check-out.
				c.add(Calendar.DAY_OF_MONTH, 1);
				// The check-out string uses the "MM月dd日" form, unlike the slash-separated
				// `CHECKINTIME` that the requests send.
				Constans.CHECKOUTTIME=(c.get(Calendar.MONTH)+1<10?("0"+(c.get(Calendar.MONTH)+1)):(c.get(Calendar.MONTH)+1))+"月"+(c.get(Calendar.DAY_OF_MONTH)<10?("0"+c.get(Calendar.DAY_OF_MONTH)):c.get(Calendar.DAY_OF_MONTH))+"日";
				Constans.CHECKOUTTIMEYEAR=c.get(Calendar.YEAR)+"";
				Constans.CHECKOUTTIMEMONTH=(c.get(Calendar.MONTH)+1<10?("0"+(c.get(Calendar.MONTH)+1)):(c.get(Calendar.MONTH)+1))+"";
				Constans.CHECKOUTTIMEDAY=(c.get(Calendar.DAY_OF_MONTH)<10?("0"+c.get(Calendar.DAY_OF_MONTH)):c.get(Calendar.DAY_OF_MONTH))+"";
				Constans.CHECKOUTTIMEWEEK=GreenTreeTools.normalWeek(c.get(Calendar.DAY_OF_WEEK))+"";
				Constans.CHECKOUTDAYS_ITEM="1";
			}
			
			// The three calls run concurrently and their replies can arrive in any order;
			// `onBasisResponse` and `onResponsesucess` each check what the other has already
			// filled.
			getbasichotelinfo();
			getHotelDetailsData();
			togetsurround();
		}

	}

	/**
	 * Asks for places within distance "5" of the hotel, first page of 10 items, with an empty
	 * merchant type, through the Retrofit service.
	 */
	private void togetsurround() {
		HashMap<String, String>map=new HashMap<String, String>();
		map.put("hotelCode", hotelId);
		map.put("distance", "5");
		map.put("isAll", "true");
		map.put("pagesize", "10");
		map.put("pageindex", "1");
		map.put("MerchantType", "");
		RetrofitManager.getInstance(this).kosMosService.togethotelsurroundlist(map)
		.subscribeOn(Schedulers.io())
		.observeOn(AndroidSchedulers.mainThread())
		.subscribe(new ProgressSubscriber(new SubscriberOnNextListener<HotelSurroundBean>() {
			@Override
			public void onNext(HotelSurroundBean httpResult) {
				// A result of "0" means success. The bean is round-tripped through Gson and
				// `JosonUtil` before display; any other result just shows the server message.
				if ("0".equals(httpResult.getResult())) {
					Gson gson = new Gson();
					HotelSurroundBean surroundbean = JosonUtil.jsonResolve(gson.toJson(httpResult), HotelSurroundBean.class);
					surroundtoshow(surroundbean);
				} else {
					Toast.makeText(HotelDetailsActivity.this, httpResult.getMessage(), Toast.LENGTH_SHORT).show();
				}
			}
		},this,false));
		
	}

	
	/**
	 * A null bean changes nothing. A non-empty item array shows the list and hides the placeholder
	 * image, while an empty or null array does the reverse.
	 */
	private void surroundtoshow(HotelSurroundBean surroundbean) {
		if (surroundbean!=null) {
			if (surroundbean.getResponseData().getItems()!=null&&surroundbean.getResponseData().getItems().length>0) {
				for (int i = 0; i < surroundbean.getResponseData().getItems().length; i++) {
					allagelist.add(surroundbean.getResponseData().getItems()[i]);
				}
				surroundlisttwo.setVisibility(View.VISIBLE);
				surroundfutureimg.setVisibility(View.GONE);
				// The adapter is created once; later replies reuse it and call
				// `notifyDataSetChanged` on the shared `allagelist`.
				if (hotelSurroundAdaptertwo==null) {
					hotelSurroundAdaptertwo=new HotelSurroundAdaptertwo(HotelDetailsActivity.this);
					hotelSurroundAdaptertwo.setList(allagelist);
					surroundlisttwo.setAdapter(hotelSurroundAdaptertwo);
				}
				else {
					hotelSurroundAdaptertwo.setList(allagelist);
					hotelSurroundAdaptertwo.notifyDataSetChanged();
				}
				
			}else {
				surroundlisttwo.setVisibility(View.GONE);
				surroundfutureimg.setVisibility(View.VISIBLE);
			}
		}
		
	}

	/**
	 * Builds the same parameter set as `getHotelDetailsData`, with night stays sending the night
	 * dates and isMorningRoom "1", and posts it to the static-part endpoint.
	 */
	private void getbasichotelinfo() {
		// `starttime` records when this request began; `getHotelDetailsData` overwrites it with
		// its own start time.
		starttime=System.currentTimeMillis();
		HotelBasisDetailsNetHelper basisnethelper=new HotelBasisDetailsNetHelper(NetHeaderHelper.getInstance(), this);
		basisnethelper.setActivityId(activityId);
		basisnethelper.setHotelId(hotelId);
		
		

		if (ischoseninght) {
			basisnethelper.setStartDate(Constans.NIGHTCHECKINDATE);
			basisnethelper.setEndDate(Constans.NIGHTCHECKOUTDAYS_ITEM);
		}else {
			basisnethelper.setStartDate(Constans.CHECKINTIME);
			basisnethelper.setEndDate(Constans.CHECKOUTDAYS_ITEM);
		}
		basisnethelper.setFlag("1");
		if (ischoseninght) {
			basisnethelper.setIsMorningRoom("1");
		}
		else {
			basisnethelper.setIsMorningRoom("0");
		}
		requestBasicHotelDetail(basisnethelper.initParameter());
		
	}
	
	/**
	 * Turns the parameter map into a multipart form, adds the client headers, and posts with a
	 * 10-second read timeout. The reply is parsed on the OkHttp thread and only the UI update is
	 * posted back.
	 */
	private void requestBasicHotelDetail(HashMap<String, String> map) {
		showPrcessDialog();
		OkHttpClient client=new OkHttpClient();
		final  MultipartBody.Builder requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM);
		if (map != null) {
			// Every map entry becomes a form field, with keys and values passed through
			// `String.valueOf`, so a null value is sent as the text "null".
			Iterator iter = map.entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry entry = (Map.Entry) iter.next();
				requestBody.addFormDataPart(String.valueOf(entry.getKey()),String.valueOf(entry.getValue()));
			}
		}
		String weblogid = GreenTreeCommonHelper.getWebLogId(HotelDetailsActivity.this);
		// Falls back to "480x800" when no screen size has been stored under the "screen"
		// preferences.
		String screenSize = getSharedPreferences("screen", MODE_PRIVATE).getString("screenSize", "480x800");
		final Request request=new Request.Builder()
		.addHeader("weblogid",weblogid)
		.addHeader("screensize",screenSize)
		.addHeader("platform","Android")
		.addHeader("macAddress", GreenTreeCommonHelper.getMacAddress(HotelDetailsActivity.this))
		.addHeader("clientVer", versionName)
		.addHeader("protocolVer", "1.2.0")
		.addHeader("sourceId", Constans.SOURCE_ID)
		.addHeader("subSourceId", "Channel07")
		.addHeader("model","")
		.addHeader("carrier", "")
		.addHeader("osversion", LoginState.getLoginPass(HotelDetailsActivity.this))
		.addHeader("MOBSource", "AC0014")
		.addHeader("versionCode", "1")
		.addHeader("deviceId", MyTool.phoneDeviceId(HotelDetailsActivity.this))
		.addHeader("session", "1")
		.url(Constans.NEWURL+"Hotel/GetHotelStaticPartDetail")
		.post(requestBody.build())
		.tag(HotelDetailsActivity.this).build();
		// `newBuilder` derives a client that carries the 10000 ms read timeout, and `enqueue`
		// makes the call asynchronous.
		client.newBuilder().readTimeout(10000, TimeUnit.MILLISECONDS).build().newCall(request).enqueue(new Callback() {
			
			@Override
			public void onResponse(Call call, Response response) throws IOException { 
				
				// A non-2xx status only closes the loading dialog, with no message;
				// `onBasisResponse` is not called.
				if(response.isSuccessful()){
					cancelPrcessDialog();
					String hoteldetailresult=response.body().string();
					Gson gson=new Gson();
					// Gson parsing happens on the background thread; the `final` result is
					// captured by the `Runnable` that `runOnUiThread` executes.
					final HotelDetailsBean detailbean=gson.fromJson(hoteldetailresult, HotelDetailsBean.class);
					runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							onBasisResponse(detailbean);
							
						}
					});
					
				}
				else {
					cancelPrcessDialog();
				}
			}
			
			@Override
			public void onFailure(Call call, IOException e) {
				
				// `onFailure` runs on an OkHttp worker thread without a `Looper`. This thread
				// prepares one so the `Toast` can be created, and `Looper.loop` keeps it running
				// while the toast is shown.
				new Thread() {
					public void run() {
						Looper.prepare();
						cancelPrcessDialog();
						Toast t=Toast.makeText(HotelDetailsActivity.this, "网络繁忙，请稍后再试！", Toast.LENGTH_SHORT);
						t.setGravity(Gravity.BOTTOM, 0, 0);
						t.show();
						Looper.loop();
					};
				}.start();
			}
		});
	}

	/**
	 * Inflates the popup that holds most of the content, registers one-shot measurements, and
	 * binds every view field. It must run before any reply handler, which writes into these views.
	 */
	@Override
	protected void initPageView() {

		popView = LayoutInflater.from(this).inflate(R.layout.hoteldetailpopwindow, null);
		// The popup spans the full width and wraps its height; its null background means the popup
		// layout paints everything itself.
		popupWindow = new PopupWindow(popView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		popupWindow.setBackgroundDrawable(null);  
		popupWindow.setContentView(popView); 
		popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		title = (TextView) findViewById(R.id.title);

		bannerImage = (ImageView) findViewById(R.id.hoteldetailbannerimage);
		// Heights are zero before the first layout pass, so the listener waits for it, removes
		// itself and records the banner height exactly once.
		ViewTreeObserver vto1 = bannerImage.getViewTreeObserver(); 
		vto1.addOnGlobalLayoutListener(new OnGlobalLayoutListener() { 
		    @Override 
		    public void onGlobalLayout() { 
		        bannerImage.getViewTreeObserver().removeGlobalOnLayoutListener(this); 
		        bannerImageheight = bannerImage.getMeasuredHeight(); 
		    } 
		}); 
		
		// Same one-shot pattern for the title bar height, which the scroll listener subtracts from
		// the banner height.
		ViewTreeObserver vto2 = ((RelativeLayout)findViewById(R.id.mytitleLayout)).getViewTreeObserver(); 
		vto2.addOnGlobalLayoutListener(new OnGlobalLayoutListener() { 
		    @Override 
		    public void onGlobalLayout() { 
		        ((RelativeLayout)findViewById(R.id.mytitleLayout)).getViewTreeObserver().removeGlobalOnLayoutListener(this); 
		        titleheight = ((RelativeLayout)findViewById(R.id.mytitleLayout)).getMeasuredHeight(); 
		    } 
		}); 
		linearLayout = (LinearLayout) popView.findViewById(R.id.contentLayout);
		scrollView1 = (ScrollView) findViewById(R.id.hoteldetailscroll);
		scrollView2 = (CustomerScrollView) popView.findViewById(R.id.ScrollLayout);
		// Gives `CustomerScrollView` the popup and a fifth of `heigth` as a threshold; a
		// 1920-pixel screen gives 384, once `loadLayout` has filled `heigth`.
		CustomerScrollView.setPopupWindow(popupWindow, heigth/5);
		mylistView = (MyListView) findViewById(R.id.hoteldetaillistview);
		mylistView.setFocusable(false);
		button = (TextView) findViewById(R.id.button);		
		// The title bar is raised above the content, made clickable so taps on it do not reach
		// views underneath, and starts fully transparent.
		findViewById(R.id.mytitleLayout).bringToFront();
		findViewById(R.id.mytitleLayout).setClickable(true);
		findViewById(R.id.mytitleLayout).getBackground().setAlpha(0);
		titleline=(ImageView) findViewById(R.id.titleline);
		tvbackimg=(ImageView) findViewById(R.id.tvbackimg);
		tvmainimg=(ImageView) findViewById(R.id.tvmainimg);
		tvshareimg=(ImageView) findViewById(R.id.tvshareimg);
		tvstarimg=(ImageView) findViewById(R.id.tvstarimg);
		imagecancel=(ImageView) popView.findViewById(R.id.hoteldetailscrollcancel);
		
		hotelmap=(RelativeLayout) popView.findViewById(R.id.hotelmap);
		hotelsurroundlayout = (LinearLayout) popView.findViewById(R.id.hotelsurroundlayout);
		// Switches the title bar between a solid and a transparent style as the popup scrolls.
		// With a 600-pixel banner and a 150-pixel title, it turns solid once y exceeds 450.
		scrollView2.setScrollViewListener(new CustomerScrollViewListener() {
			@Override
			public void onScrollChanged(CustomerScrollView scrollView,
					int x, int y, int oldx, int oldy) {
				if (y>bannerImageheight-titleheight) {
					((RelativeLayout)findViewById(R.id.mytitleLayout)).setBackgroundColor(Color.parseColor("#fffffe"));
					
					// `istitleshow` makes the icon swap happen once per crossing rather than on
					// every scroll event; the background is still set on each event.
					if (!istitleshow) {
						titleline.setVisibility(View.VISIBLE);
						tvbackimg.setBackgroundResource(R.drawable.htvback);
						tvmainimg.setBackgroundResource(R.drawable.tvmain);
						tvshareimg.setBackgroundResource(R.drawable.tvshare);
						// The star icon follows `isCollectHotel`; a value other than "0" or "1",
						// such as null before any reply, leaves the icon as it was.
						if ("0".equals(isCollectHotel)) {
							tvstarimg.setBackgroundResource(R.drawable.tvstar);
						} else if ("1".equals(isCollectHotel)) {
							tvstarimg.setBackgroundResource(R.drawable.tvstarshi);
						}
						istitleshow =true;
					}
					
				}
				else {
					((RelativeLayout)findViewById(R.id.mytitleLayout)).setBackgroundResource(R.drawable.hoteldetailback);
					if (istitleshow) {
						titleline.setVisibility(View.GONE);
						tvbackimg.setBackgroundResource(R.drawable.htvbackb);
						tvmainimg.setBackgroundResource(R.drawable.tvmainb);
						tvshareimg.setBackgroundResource(R.drawable.tvhdshareb);
						if ("0".equals(isCollectHotel)) {
							tvstarimg.setBackgroundResource(R.drawable.tvstarb);
						} else if ("1".equals(isCollectHotel)) {
							tvstarimg.setBackgroundResource(R.drawable.tvstarbshi);
						}
						istitleshow =false;
					}
					
				}
			}
		});
		
		// Reopens the content popup and scrolls the main `ScrollView` back to the top.
		button.setOnClickListener(new OnClickListener() {
			@Override
			@SuppressLint("NewApi")
			public void onClick(View v) {
				popshow();
				AnimationUtil.scrollToPosition(0, 0, scrollView1);
				
			}
		});

		imagecancel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Dismisses only when the popup exists and is showing, so a repeated tap does
				// nothing.
				if (popupWindow != null) {
					if (popupWindow.isShowing()) {
						popupWindow.dismiss();
					}
				}
				
			}
		});
		
		
		hotelNameText=(TextView) popView.findViewById(R.id.hotelName);
		addressText=(TextView) popView.findViewById(R.id.address);
		totalscore=(TextView) popView.findViewById(R.id.totalscore);
		topicNum=(TextView) popView.findViewById(R.id.topicNum);
		listView = (ListView) popView.findViewById(R.id.listView);
		listView.setFocusable(false);
		wifi=(ImageView) popView.findViewById(R.id.wifi);
		park=(ImageView) popView.findViewById(R.id.park);
		breakfast=(ImageView) popView.findViewById(R.id.breakfast);
		selfhelpmachine=(ImageView) popView.findViewById(R.id.selfhelpmachine);
		commentBtn=(RelativeLayout) popView.findViewById(R.id.commentBtn);
		ratingBar=(RatingBar) popView.findViewById(R.id.ratingBar);
		// Published here, after the views are bound.
		instance=this ;
		// 入住离店的酒店的时间根布局
		hotel_day_layout = (RelativeLayout) popView.findViewById(R.id.hotel_day_layout);
		checkin_day_show = (TextView) popView.findViewById(R.id.checkin_day_show);
		checkin_month_show = (TextView) popView.findViewById(R.id.checkin_month_show);
		checkin_week_show = (TextView) popView.findViewById(R.id.checkin_week_showi);
		checkout_day_show = (TextView) popView.findViewById(R.id.checkout_day_show);
		checkout_month_show = (TextView) popView.findViewById(R.id.checkout_month_show);
		checkout_week_show = (TextView) popView.findViewById(R.id.checkout_week_show);
		bookdaynum=(TextView) popView.findViewById(R.id.bookdaynum);
		
		myservielay=(LinearLayout) popView.findViewById(R.id.myservielay);
		servieclayout=(LinearLayout) popView.findViewById(R.id.servieclayout);
		paymentrey=(LinearLayout) popView.findViewById(R.id.paymentrey);
		selfchoseroomrey=(LinearLayout) popView.findViewById(R.id.selfchoseroomrey);
		breakfastrey=(LinearLayout) popView.findViewById(R.id.breakfastrey);
		meetroombooktxt=(TextView) popView.findViewById(R.id.meetroombooktxt);
		breakfastbooktxt = (TextView)popView.findViewById(R.id.breakfastbooktxt);
		
		imgagenum=(TextView) findViewById(R.id.imgagenum);
		seahotelebview=(WebView) findViewById(R.id.seahotelebview);
		belowlinlay=(LinearLayout) findViewById(R.id.belowlinlay);
		finishwebview= (ImageView) findViewById(R.id.finishwebview);
		hotelgrade=(TextView) popView.findViewById(R.id.hotelgrade);
		hopentime=(TextView) popView.findViewById(R.id.hopentime);
		prise=(TextView) popView.findViewById(R.id.prise);
		commenttagone=(TextView) popView.findViewById(R.id.commenttagone);
		commenttagtwo=(TextView) popView.findViewById(R.id.commenttagtwo);
		hotdistance=(TextView) popView.findViewById(R.id.hotdistance);
		mytitleLayout=(RelativeLayout) findViewById(R.id.mytitleLayout);
		webtitlelay=(RelativeLayout) findViewById(R.id.webtitlelay);
		webtitle=(TextView) popView.findViewById(R.id.webtitle);
		totastlay=(RelativeLayout) popView.findViewById(R.id.totastlay);
		specialNote=(TextView) popView.findViewById(R.id.specialNote);
		wenxitoastlay=(RelativeLayout) popView.findViewById(R.id.wenxitoastlay);
		roomtypesale=(TextView) findViewById(R.id.roomtypesale);
		
	//周边信息
		fulladressmap=(LinearLayout) popView.findViewById(R.id.fulladressmap);
		surroundlisttwo=(MyListView) popView.findViewById(R.id.surroundlisttwo);
		surroundfutureimg=(ImageView) popView.findViewById(R.id.surroundfutureimg);
		surroundlisttwo.setFocusable(false);
	
	}


	/**
	 * Shows the popup below `title` with the regular animation; `onBasisResponse` uses the quicker
	 * style for the first automatic show. It does nothing when the popup is already visible.
	 */
	private void popshow() {
		
		if (!popupWindow.isShowing()) {
			popupWindow.setAnimationStyle(R.style.take_photo_anim);
			popupWindow.showAsDropDown(title);
		}
	}

	/**
	 * Most clicks go to this activity's `onClick` switch; tapping the address or the map image
	 * opens the surroundings screen through `tobaidumap`.
	 */
	@Override
	protected void initPageViewListener() {

		findViewById(R.id.leftBtn).setOnClickListener(this);
		findViewById(R.id.collectBtn).setOnClickListener(this);
		findViewById(R.id.shareBtn).setOnClickListener(this);
		popView.findViewById(R.id.call_layout).setOnClickListener(this);
		popView.findViewById(R.id.address).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				tobaidumap();
				
			}
		});;
		popView.findViewById(R.id.mapimg).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				tobaidumap();
				
			}
		});;
		popView.findViewById(R.id.hoteldescri).setOnClickListener(this);
		findViewById(R.id.index).setOnClickListener(this);
		commentBtn.setOnClickListener(this);
		hotelsurroundlayout.setOnClickListener(this);
		
		paymentrey.setOnClickListener(this);
		breakfastrey.setOnClickListener(this);
		selfchoseroomrey.setOnClickListener(this);
		hotel_day_layout.setOnClickListener(this);
		meetroombooktxt.setOnClickListener(this);
		breakfastbooktxt.setOnClickListener(this);
		hotelmap.setOnClickListener(this);
		finishwebview.setOnClickListener(this);
		fulladressmap.setOnClickListener(this);
		// Starts a room-description request for the tapped row. The row position goes to the
		// helper, and `myResponse` uses it to pick the same row of `lists` for the dialog.
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
									long id) {
				showPrcessDialog();
				GetRoomDescripeHelper netHelper=new GetRoomDescripeHelper(NetHeaderHelper.getInstance(), HotelDetailsActivity.this,position);
				netHelper.setStrHotelCode(hotelId);
				netHelper.setRoomType(lists.get(position).getId());
				netHelper.setIsHealthyRoom(lists.get(position).getIsHealthyRoom());
				requestNetData(netHelper);
			}

		});
		// Copies the address text as displayed, which is cut to 20 characters plus "..." for
		// longer addresses. It returns true so the long press is consumed and no click follows.
		addressText.setOnLongClickListener(new OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
				ClipData mClipData = ClipData.newPlainText("Label", addressText.getText().toString());
				// 将ClipData内容放到系统剪贴板里。
				cm.setPrimaryClip(mClipData);
				Toast.makeText(HotelDetailsActivity.this, "已经复制", Toast.LENGTH_SHORT).show();
				return true;
			}
		});
	}

	/**
	 * Opens the surroundings map with the hotel code, coordinates, price, name and brand; the
	 * three map-related cases in `onClick` send the same extras.
	 */
	protected void tobaidumap() {
		Intent intent=new Intent(HotelDetailsActivity.this, HotelSurroundChoseActivity.class);
		intent.putExtra("hotelCode", hotelId);
		intent.putExtra("hlongitude", longitude);
		intent.putExtra("hlatitude", latitude);
		intent.putExtra("hprice", price);
		intent.putExtra("hotelName", hotelName);
		intent.putExtra("hotelBrand", hotelBrand);
		startActivity(intent);
	
		
	}

	/**
	 * Rows with a non-empty activity id get the activity layout from `dialog998Show`; all others
	 * get `dialogShow`. A failed result shows the server message, and the progress dialog is
	 * closed in every case.
	 */
	public void myResponse(RoomDescripeBean bean,final int position) {
		cancelPrcessDialog();
		if("0".equals(bean.getResult())){
			descripeBean = new RoomDescripeBean();
			descripeBean = bean;
			if (lists.get(position).getActivityId()!=null&&!"".equals(lists.get(position).getActivityId())) {
				dialog998Show(position);
			}
			else {
				dialogShow(position);
			}
		}else {
			Utils.showDialog(this, bean.getMessage());
		}

	}
	/**
	 * Fills a bottom-anchored dialog for a regular room from `descripeBean` and the row's tiered
	 * prices, sizes it to the screen minus the status bar, and wires booking to `bookHotel`.
	 */
	public void dialogShow(final int position) {
		View view = LayoutInflater.from(this).inflate(R.layout.room_detail_layout, null);
		room_name = (TextView) view.findViewById(R.id.room_name);
		cancel_img = (ImageView) view.findViewById(R.id.cancel_img);
		area_text = (TextView) view.findViewById(R.id.area_text);
		roomType_text = (TextView) view.findViewById(R.id.bedType_text);
		floor_text = (TextView) view.findViewById(R.id.floor_text);
		dow_text = (TextView) view.findViewById(R.id.dow_text);
		network_text = (TextView) view.findViewById(R.id.network_text);
		other_text = (TextView) view.findViewById(R.id.remark_text);
		start_price = (TextView) view.findViewById(R.id.start_price);
		retail_price = (TextView) view.findViewById(R.id.retail_price);
		other_price = (TextView) view.findViewById(R.id.other_price);
		book_btn = (Button) view.findViewById(R.id.bookBtn);
		roomjpg=(ImageView)view.findViewById(R.id.roomjpg);
		kmgrade=(TextView)view.findViewById(R.id.kmgrade);
		start_price.setTextColor(this.getResources().getColor(R.color.orange_new));
		// Sets the strike-through flag together with anti-aliasing, so the retail price renders
		// crossed out and smooth.
		retail_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
		
		room_name.setText(lists.get(position).getTypeName());
		area_text.setText(descripeBean.getResponseData().getArea());
		roomType_text.setText(descripeBean.getResponseData().getRoomType());
		floor_text.setText(descripeBean.getResponseData().getFloor());
		dow_text.setText(descripeBean.getResponseData().getDow());
		network_text.setText(descripeBean.getResponseData().getNetwork());
		// The remark line joins the "other" text and the breakfast text with no separator.
		other_text.setText(descripeBean.getResponseData().getOther()+descripeBean.getResponseData().getBreakfast());
		start_price.setText("￥" + lists.get(position).getAllPrice().getPlatinumCard()+"起");
		retail_price.setText("门市价:￥" + lists.get(position).getAllPrice().getRetailPrice());
		kmgrade.setText("数字卡1%/贵宾卡2%/金卡2.5%/铂金卡3%/贝壳卡12%");
		
		// Lists the five card-tier prices from `getAllPrice` in a fixed order; the starting price
		// above uses the platinum tier.
		other_price.setText("数字卡" + lists.get(position).getAllPrice().getDigitalCard()+"/贵宾卡" + lists.get(position).getAllPrice().getVipCard()+"/金卡" + lists.get(position).getAllPrice().getGoldCard()+"/铂金卡" + lists.get(position).getAllPrice().getPlatinumCard()+"/贝壳卡" + lists.get(position).getAllPrice().getShellCard());
		
		myDialog = new Dialog(this, R.style.testStyle);
		myDialog.setContentView(view);
		myDialog.getWindow().setGravity(Gravity.BOTTOM);
		myDialog.show();
		myDialog.setCanceledOnTouchOutside(true);
		WindowManager windowManager = this.getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		WindowManager.LayoutParams layoutParams = myDialog.getWindow().getAttributes();

		//屏幕的宽
		LinearLayout.LayoutParams imgparams=new LinearLayout.LayoutParams(display.getWidth(), display.getWidth()*3/4);
		roomjpg.setLayoutParams(imgparams);
		// The empty-string test comes first, but `"".equals(null)` is false, so the null test
		// still keeps Picasso from receiving a null URL.
		if(!"".equals(descripeBean.getResponseData().getPhotoUrl()) && descripeBean.getResponseData().getPhotoUrl() != null)
			Picasso.with(this).load(descripeBean.getResponseData().getPhotoUrl()).placeholder(R.drawable.list_bg_200).into(roomjpg);

		//屏幕的高 - 状态栏
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		Rect outRect1 = new Rect();
		this.getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect1);
		// Status bar height is the full display height minus the visible window frame: 1920 - 1845
		// = 75, so the dialog becomes 1845 pixels tall.
		int statusBar = dm.heightPixels - outRect1.height();
		layoutParams.height = display.getHeight() - statusBar;
		layoutParams.width = display.getWidth();
		myDialog.getWindow().setAttributes(layoutParams);

		// A full room only changes the button's label and background and gets no click listener,
		// so tapping it does nothing.
		if ("true".equals(lists.get(position).getIsFull())) {
			book_btn.setText("满房");
			book_btn.setBackgroundResource(R.drawable.book_n);
		}else {
			book_btn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					bookHotel(position);
					myDialog.dismiss();
				}
			});
		}
		cancel_img.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				myDialog.dismiss();
			}
		});

	}
	/**
	 * Same dialog as `dialogShow`, but for activity rows. It shows the healthy-materials row when
	 * `isHealthyRoom` is "1", fills every price field from the row's single price, and books
	 * through `bookHotel998`.
	 */
	public void dialog998Show(final int position) {
		View view = LayoutInflater.from(this).inflate(R.layout.room_detail_layout, null);
		room_name = (TextView) view.findViewById(R.id.room_name);
		cancel_img = (ImageView) view.findViewById(R.id.cancel_img);
		area_text = (TextView) view.findViewById(R.id.area_text);
		roomType_text = (TextView) view.findViewById(R.id.bedType_text);
		floor_text = (TextView) view.findViewById(R.id.floor_text);
		dow_text = (TextView) view.findViewById(R.id.dow_text);
		network_text = (TextView) view.findViewById(R.id.network_text);
		other_text = (TextView) view.findViewById(R.id.remark_text);
		start_price = (TextView) view.findViewById(R.id.start_price);
		retail_price = (TextView) view.findViewById(R.id.retail_price);
		other_price = (TextView) view.findViewById(R.id.other_price);
		book_btn = (Button) view.findViewById(R.id.bookBtn);
		roomjpg=(ImageView)view.findViewById(R.id.roomjpg);
		kmgrade=(TextView)view.findViewById(R.id.kmgrade);
		healthyMaterials=(TextView)view.findViewById(R.id.healthyMaterials_text);
		healthyMaterialsrel=(RelativeLayout)view.findViewById(R.id.healthyMaterialsrel);
		healthyMaterials.setText(descripeBean.getResponseData().getHealthyMaterials());
		if ("1".equals(lists.get(position).getIsHealthyRoom())) {
			healthyMaterialsrel.setVisibility(View.VISIBLE);
		}
		start_price.setTextColor(this.getResources().getColor(R.color.orange_new));
		retail_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
		
		room_name.setText(lists.get(position).getTypeName());
		area_text.setText(descripeBean.getResponseData().getArea());
		roomType_text.setText(descripeBean.getResponseData().getRoomType());
		floor_text.setText(descripeBean.getResponseData().getFloor());
		dow_text.setText(descripeBean.getResponseData().getDow());
		network_text.setText(descripeBean.getResponseData().getNetwork());
		other_text.setText(descripeBean.getResponseData().getOther());
		start_price.setText("￥" + lists.get(position).getPrice()+"起");
		retail_price.setText("门市价:￥" + lists.get(position).getPrice());
		kmgrade.setText("数字卡1%/贵宾卡2%/金卡2.5%/铂金卡3%/贝壳卡12%");
		
		// Activity rows carry one price, so all five tier labels repeat the same value.
		other_price.setText("数字卡" + lists.get(position).getPrice()+"/贵宾卡" + lists.get(position).getPrice()+"/金卡" + lists.get(position).getPrice()+"/铂金卡" + lists.get(position).getPrice()+"/贝壳卡" + lists.get(position).getPrice());
		
		myDialog = new Dialog(this, R.style.testStyle);
		myDialog.setContentView(view);
		myDialog.getWindow().setGravity(Gravity.BOTTOM);
		myDialog.show();
		myDialog.setCanceledOnTouchOutside(true);
		WindowManager windowManager = this.getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		WindowManager.LayoutParams layoutParams = myDialog.getWindow().getAttributes();

		//屏幕的宽
		LinearLayout.LayoutParams imgparams=new LinearLayout.LayoutParams(display.getWidth(), display.getWidth()*3/4);
		roomjpg.setLayoutParams(imgparams);
		if(!"".equals(descripeBean.getResponseData().getPhotoUrl()) && descripeBean.getResponseData().getPhotoUrl() != null)
			Picasso.with(this).load(descripeBean.getResponseData().getPhotoUrl()).placeholder(R.drawable.list_bg_200).into(roomjpg);

		//屏幕的高 - 状态栏
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		Rect outRect1 = new Rect();
		this.getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect1);
		int statusBar = dm.heightPixels - outRect1.height();
		layoutParams.height = display.getHeight() - statusBar;
		layoutParams.width = display.getWidth();
		myDialog.getWindow().setAttributes(layoutParams);

		if ("true".equals(lists.get(position).getIsFull())) {
			book_btn.setText("满房");
			book_btn.setBackgroundResource(R.drawable.book_n);
		}else {
			book_btn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					bookHotel998(position);
					myDialog.dismiss();
				}
			});
		}
		cancel_img.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				myDialog.dismiss();
			}
		});
	}

	/**
	 * Applies a rooms reply with the same merge as `onResponsesucess`. Differences: main rows sort
	 * by ascending price, activity rows on the same id by ascending price, the green-coin data is
	 * copied without a null test, and `availableRms` is not copied.
	 */
	@SuppressLint("NewApi")
	public void onResponse(HotelDetailsBean hotelDetailsBean) {
		if (hotelDetailsBean != null) {
			if ("0".equals(hotelDetailsBean.getResult())) {
				if (hotelDetailsBean.getResponseData() != null) {
					final HotelDetailsBean.ResponseData responseData = hotelDetailsBean.getResponseData();
					// Refreshes the star icon and resets the parity counter, so the next collect
					// tap matches the server's current state.
					isCollectHotel = responseData.getIsCollectHotel();
					if ("0".equals(isCollectHotel)) {
						tvstarimg.setBackgroundResource(R.drawable.tvstarb);
						collectorcancle=0;
					} else if ("1".equals(isCollectHotel)) {
						tvstarimg.setBackgroundResource(R.drawable.tvstarbshi);
						collectorcancle=1;
					}
					HotelDetailsBean.Activityrooms[] rooms998 = null;
					HotelDetailsBean.Rooms[] rooms = null;
					List<HotelDetailsBean.Rooms> lists1 = new ArrayList<HotelDetailsBean.Rooms>();
					lists11 = new ArrayList<HotelDetailsBean.RActivityrooms>();
					List<HotelDetailsBean.Activityrooms> lists2 = new ArrayList<HotelDetailsBean.Activityrooms>();
					lists22 = new ArrayList<HotelDetailsBean.RActivityrooms>();
					lists = new ArrayList<HotelDetailsBean.RActivityrooms>();
					// Empty or missing arrays leave the empty lists in place, so the loops below
					// are skipped.
					if (responseData.getRooms() != null && responseData.getRooms().length > 0) {
						rooms = responseData.getRooms();
						lists1 = Arrays.asList(rooms);
					}

					if (responseData.getActivityrooms() != null && responseData.getActivityrooms().length > 0) {
						rooms998 = responseData.getActivityrooms();
						lists2 = Arrays.asList(rooms998);
					}
					// Each regular room becomes a row with a null activity id and copies of its
					// green-coin fields, so later code can tell regular rows from activity rows by
					// that id.
					if (lists1 != null && lists1.size() > 0) {
						for (int i = 0; i < rooms.length; i++) {
							acroomm = new HotelDetailsBean.RActivityrooms();
							HotelDetailsBean.Rooms room=rooms[i];
							acroomm.setId(room.getId());
							acroomm.setTypeName(room.getTypeName());
							acroomm.setPrice(room.getPrice());
							acroomm.setIsOnlyMember(room.getIsOnlyMember());
							acroomm.setDiscountInfoList(room.getDiscountInfoList());
							acroomm.setIsFull(room.getIsFull());
							acroomm.setDetail(room.getRoom_detail());
							acroomm.setAllPrice(room.getAllPrice());
							acroomm.setActivityId(null);
							acroomm.setDays(null);
							acroomm.setIsShowFreeVoucher(room.getIsShowFreeVoucher());
							acroomm.setTypeDescription(room.getTypeDescription());
							HotelDetailsBean.Greencoinrooms greencoinrooms =new HotelDetailsBean.Greencoinrooms();
							greencoinrooms.setActivityCode(room.getGreencoinrooms().getActivityCode());
							greencoinrooms.setAvailRooms(room.getGreencoinrooms().getAvailRooms());
							greencoinrooms.setHotelCode(room.getGreencoinrooms().getHotelCode());
							greencoinrooms.setRoomReplace(room.getGreencoinrooms().getRoomReplace());
							greencoinrooms.setRoomTypeId(room.getGreencoinrooms().getRoomTypeId());
							acroomm.setGreencoinrooms(greencoinrooms);
							lists11.add(acroomm);
						}
					}
					// Each activity room takes its detail and full price from the regular room
					// with the same id. Rows whose `isHealthyRoom` is "0" go to `lists22`; any
					// other value sends them to `lists11` with their breakfast times as the type
					// description.
					if (lists2 != null && lists2.size() > 0) {
						for (int j = 0; j < rooms998.length; j++) {
							acroomma = new HotelDetailsBean.RActivityrooms();
							HotelDetailsBean.Activityrooms acroom= rooms998[j];
							acroomma.setId(acroom.getId());
							acroomma.setTypeName(acroom.getTypeName());
							acroomma.setPrice(acroom.getPrice());
							acroomma.setIsFull(acroom.getIsFull());
							acroomma.setActivityId(acroom.getActivityId());
							acroomma.setDays(acroom.getDays());
							acroomma.setPresentBreakfastTimes(acroom.getPresentBreakfastTimes());
							acroomma.setIsOnlyMember(null);
							acroomma.setDiscountInfoList(null);
							acroomma.setIsShowFreeVoucher(null);
							acroomma.setTypeDescription(null);
							acroomma.setIsHealthyRoom(acroom.getIsHealthyRoom());
							String aaid = acroom.getId();
							for (int k = 0; k < rooms.length; k++) {
								HotelDetailsBean.Rooms room=rooms[k];
								String ccid = room.getId();
								if (aaid.equals(ccid)) {
									acroomma.setDetail(room.getRoom_detail());
									acroomma.setAllPrice(room.getAllPrice());
									HotelDetailsBean.Greencoinrooms greencoinrooms =new HotelDetailsBean.Greencoinrooms();
									greencoinrooms.setActivityCode(null);
									greencoinrooms.setAvailRooms(null);
									greencoinrooms.setHotelCode(null);
									greencoinrooms.setRoomReplace(null);
									greencoinrooms.setRoomTypeId(null);
									acroomma.setGreencoinrooms(greencoinrooms);
								}
							}
							if ("0".equals(acroomma.getIsHealthyRoom())) {
								lists22.add(acroomma);
							}else {
								acroomma.setTypeDescription(acroom.getPresentBreakfastTimes());
								lists11.add(acroomma);
							}
						}
					}
					// Ascending price order for the main rows: prices 300 and 200 compare to 1, so
					// 200 comes first. `Double.parseDouble` throws on a null or non-numeric price.
					Collections.sort(lists11, new Comparator<RActivityrooms>() {
						@Override
						public int compare(RActivityrooms actroom1, RActivityrooms actroom2) {
							if (Double.parseDouble(actroom1.getPrice())> Double.parseDouble(actroom2.getPrice())) {
								 return 1;
								}
							else if(Double.parseDouble(actroom1.getPrice())< Double.parseDouble(actroom2.getPrice())){
									 return -1;
									}
									else {
										return 0;
									}
						}
					});
					
					// Orders the attached activity rows by numeric id, then by ascending price
					// within the same id.
					Collections.sort(lists22, new Comparator<RActivityrooms>() {
						@Override
						public int compare(RActivityrooms actroom1, RActivityrooms actroom2) {
							int resId = (int) (Integer.parseInt(actroom1.getId())-Integer.parseInt(actroom2.getId()));
							if (resId== 0) {
								if (Double.parseDouble(actroom1.getPrice())> Double.parseDouble(actroom2.getPrice())) {
									resId =1;
								} else if (Double.parseDouble(actroom1.getPrice())< Double.parseDouble(actroom2.getPrice())) {
									resId =-1;
								} else {
									resId = 0;
								}
							}
							return resId;
						}
					});
					// Each main row is followed by every `lists22` row with the same id, unless
					// its `isHealthyRoom` is "1". With main rows 5 and 3, and activity rows 3, 3
					// and 5, the list becomes 5, 5a, 3, 3a, 3a; an activity id with no main row is
					// dropped.
					for (int i = 0; i < lists11.size(); i++) {
						acroomm=lists11.get(i);
						String id=acroomm.getId();
						lists.add(acroomm);
						if(!"1".equals(lists11.get(i).getIsHealthyRoom())){
							for (int z = 0; z < lists22.size(); z++) {
								acroomma=lists22.get(z);
								if (id.equals(acroomma.getId())) {
									lists.add(acroomma);
								}
							}
						}
					}
					// The adapter is replaced only when the merge produced rows; otherwise the
					// placeholder adapter set by `onBasisResponse` stays.
					if (lists != null && lists.size() > 0) {
						listAdapter = new HotelDetailsListAdapter(HotelDetailsActivity.this, (ArrayList<HotelDetailsBean.RActivityrooms>) lists);
						listView.setAdapter(listAdapter);
						listView.setDivider(null);
					}
					//确保在绘制完成之后再拿到其他布局的totalHeight,避免为0导致异常
					ViewTreeObserver vto1 = linearLayout.getViewTreeObserver(); 
					vto1.addOnGlobalLayoutListener(new OnGlobalLayoutListener() { 
					    @Override 
					    public void onGlobalLayout() { 
					        linearLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this); 
					        int linearLayoutheight =linearLayout.getMeasuredHeight(); 
					        if (linearLayoutheight < heigth) {
								((TextView)popView.findViewById(R.id.boarddetailtext2)).setVisibility(View.VISIBLE);
								int textheight=(int)(heigth-linearLayoutheight-150);
					        	((TextView)popView.findViewById(R.id.boarddetailtext2)).setPadding(0, 0, 0, textheight);
							}
							popView.findViewById(R.id.hoteldetailback).setPadding(0, 0, 0, linearLayoutheight-bannerImageheight);
					    } 
					}); 

					// Half a second later the "view more" button is shown unless an overseas URL
					// is set, and the image list is made visible.
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							if (overseaurl != null && !"".equals(overseaurl)) {
								button.setVisibility(View.GONE);
							}
							else {
								button.setVisibility(View.VISIBLE);
							}
							mylistView.setVisibility(View.VISIBLE);
						}
					}, 500);

				}
			} else {
				// For a non-zero result, a one-button dialog shows the server message, and OK
				// leaves the screen. With `adflag` set, it first finishes any running
				// `IndexActivity` and starts a new one.
				int mTheme = 4;
				final AlertDialog dialog;
				dialog = new AlertDialog.Builder(this, mTheme).create(); 
				LayoutInflater inflater = LayoutInflater.from(this);
				View view = inflater.inflate(R.layout.dialog_onebutton,null);
				TextView msgtxt = (TextView) view.findViewById(R.id.dialog_msg);
				msgtxt.setText(hotelDetailsBean.getMessage());
				Button ok = (Button) view.findViewById(R.id.dialog_ok);
				dialog.setView(view);
				dialog.show();
				ok.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
						if (adflag) {
							if (null != IndexActivity.isExist) {
								IndexActivity.isExist.finish();
							}
							Intent intent2=new Intent(HotelDetailsActivity.this, IndexActivity.class);
							startActivity(intent2);
							finish();
						}else {
							finish();
						}
						
					}
				});
			}
		} 

	}
	/**
	 * Rebuilds the room query from the current static dates and posts it without a progress
	 * dialog. `onActivityResult` calls it again after a date change or a login, while the static
	 * info stays as first loaded.
	 */
	public void getHotelDetailsData() {
		starttime=System.currentTimeMillis();
		HotelDetailsNetHelper netHelper=new HotelDetailsNetHelper(NetHeaderHelper.getInstance(), this);
		netHelper.setActivityId(activityId);
		netHelper.setHotelId(hotelId);

		if (ischoseninght) {
			netHelper.setStartDate(Constans.NIGHTCHECKINDATE);
			netHelper.setEndDate(Constans.NIGHTCHECKOUTDAYS_ITEM);
		}else {
			netHelper.setStartDate(Constans.CHECKINTIME);
			netHelper.setEndDate(Constans.CHECKOUTDAYS_ITEM);
		}
		netHelper.setFlag("1");
		if (ischoseninght) {
			netHelper.setIsMorningRoom("1");
		}
		else {
			netHelper.setIsMorningRoom("0");
		}
		requestHotelDetail(netHelper.initParameter());
	}
	/**
	 * Posts to the active-part endpoint with the same headers and timeout as the static request. A
	 * non-2xx reply is ignored, and a successful one reaches `onResponsesucess` on the UI thread.
	 */
	public void requestHotelDetail(Map<String, String> map){
		OkHttpClient client=new OkHttpClient();
		final  MultipartBody.Builder requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM);
		if (map != null) {
			Iterator iter = map.entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry entry = (Map.Entry) iter.next();
				requestBody.addFormDataPart(String.valueOf(entry.getKey()),String.valueOf(entry.getValue()));
			}
		}
		String weblogid = GreenTreeCommonHelper.getWebLogId(HotelDetailsActivity.this);
		String screenSize = getSharedPreferences("screen", MODE_PRIVATE).getString("screenSize", "480x800");
		final Request request=new Request.Builder()
		.addHeader("weblogid",weblogid)
		.addHeader("screensize",screenSize)
		.addHeader("platform","Android")
		.addHeader("macAddress", GreenTreeCommonHelper.getMacAddress(HotelDetailsActivity.this))
		.addHeader("clientVer", versionName)
		.addHeader("protocolVer", "1.2.0")
		.addHeader("sourceId", Constans.SOURCE_ID)
		.addHeader("subSourceId", "Channel07")
		.addHeader("model","")
		.addHeader("carrier", "")
		.addHeader("osversion", LoginState.getLoginPass(HotelDetailsActivity.this))
		.addHeader("MOBSource", "AC0014")
		.addHeader("versionCode", "1")
		.addHeader("deviceId", MyTool.phoneDeviceId(HotelDetailsActivity.this))
		.addHeader("session", "1")
		.url(Constans.NEWURL+"Hotel/GetHotelActivePartDetail")
		.post(requestBody.build())
		.tag(HotelDetailsActivity.this).build();
		client.newBuilder().readTimeout(10000, TimeUnit.MILLISECONDS).build().newCall(request).enqueue(new Callback() {
			
			@Override
			public void onResponse(Call call, Response response) throws IOException { 
				
				if(response.isSuccessful()){
					String hoteldetailresult=response.body().string();
					Gson gson=new Gson();
					final HotelDetailsBean detailbean=gson.fromJson(hoteldetailresult, HotelDetailsBean.class);
					runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							onResponsesucess(detailbean);
						}
					});
					
				}
			
			}
			
			@Override
			public void onFailure(Call call, IOException e) {
				
				// Same `Looper`-thread toast as the static request, but there is no progress
				// dialog to close here.
				new Thread() {
					public void run() {
						Looper.prepare();
						Toast t=Toast.makeText(HotelDetailsActivity.this, "网络繁忙，请稍后再试！", Toast.LENGTH_SHORT);
						t.setGravity(Gravity.BOTTOM, 0, 0);
						t.show();
						Looper.loop();
					};
				}.start();
			}
		});
	}
	
	
	
	/**
	 * Applies a rooms reply: shows the reservation-count banner, syncs the collect state, and
	 * merges regular and activity rooms into `lists`. Green-coin data is copied only when present,
	 * and `availableRms` is kept for booking.
	 */
	private void onResponsesucess(HotelDetailsBean hotelDetailsBean) {
		if (hotelDetailsBean != null) {
			if ("0".equals(hotelDetailsBean.getResult())) {
				{
					if (hotelDetailsBean.getResponseData() != null) {
						final HotelDetailsBean.ResponseData responseData = hotelDetailsBean.getResponseData();
						String resvCountDesc=responseData.getResvCountDesc();
						// The sales banner shows only for a non-empty description, so a later
						// reply without one hides an earlier banner.
						if(resvCountDesc!=null && ! "".equals(resvCountDesc)){
							roomtypesale.setVisibility(View.VISIBLE);
							roomtypesale.setText(responseData.getResvCountDesc());
						}
						else{
							roomtypesale.setVisibility(View.GONE);
						}
						
						
						
						isCollectHotel = responseData.getIsCollectHotel();
						if ("0".equals(isCollectHotel)) {
							tvstarimg.setBackgroundResource(R.drawable.tvstarb);
							collectorcancle=0;
						} else if ("1".equals(isCollectHotel)) {
							tvstarimg.setBackgroundResource(R.drawable.tvstarbshi);
							collectorcancle=1;
						}
						HotelDetailsBean.Activityrooms[] rooms998 = null;
						HotelDetailsBean.Rooms[] rooms = null;
						List<HotelDetailsBean.Rooms> lists1 = new ArrayList<HotelDetailsBean.Rooms>();
						lists11 = new ArrayList<HotelDetailsBean.RActivityrooms>();
						List<HotelDetailsBean.Activityrooms> lists2 = new ArrayList<HotelDetailsBean.Activityrooms>();
						lists22 = new ArrayList<HotelDetailsBean.RActivityrooms>();
						lists = new ArrayList<HotelDetailsBean.RActivityrooms>();
						if (responseData.getRooms() != null && responseData.getRooms().length > 0) {
							rooms = responseData.getRooms();
							lists1 = Arrays.asList(rooms);
						}

						if (responseData.getActivityrooms() != null && responseData.getActivityrooms().length > 0) {
							rooms998 = responseData.getActivityrooms();
							lists2 = Arrays.asList(rooms998);
						}
						if (lists1 != null && lists1.size() > 0) {
							for (int i = 0; i < rooms.length; i++) {
								acroomm = new HotelDetailsBean.RActivityrooms();
								HotelDetailsBean.Rooms room=rooms[i];
								acroomm.setId(room.getId());
								acroomm.setTypeName(room.getTypeName());
								acroomm.setPrice(room.getPrice());
								acroomm.setIsOnlyMember(room.getIsOnlyMember());
								acroomm.setDiscountInfoList(room.getDiscountInfoList());
								acroomm.setIsFull(room.getIsFull());
								acroomm.setDetail(room.getRoom_detail());
								acroomm.setAllPrice(room.getAllPrice());
								acroomm.setActivityId(null);
								acroomm.setDays(null);
								acroomm.setIsShowFreeVoucher(room.getIsShowFreeVoucher());
								acroomm.setTypeDescription(room.getTypeDescription());
								acroomm.setAvailableRms(room.getAvailableRms());
								// Rows without green-coin data keep none here, and `bookHotel`
								// tests for that null before reading the replacement room.
								if (room.getGreencoinrooms()!=null) {
									HotelDetailsBean.Greencoinrooms greencoinrooms =new HotelDetailsBean.Greencoinrooms();
									greencoinrooms.setActivityCode(room.getGreencoinrooms().getActivityCode());
									greencoinrooms.setAvailRooms(room.getGreencoinrooms().getAvailRooms());
									greencoinrooms.setHotelCode(room.getGreencoinrooms().getHotelCode());
									greencoinrooms.setRoomReplace(room.getGreencoinrooms().getRoomReplace());
									greencoinrooms.setRoomTypeId(room.getGreencoinrooms().getRoomTypeId());
									acroomm.setGreencoinrooms(greencoinrooms);
								}
								
								lists11.add(acroomm);
							}
						}
						if (lists2 != null && lists2.size() > 0) {
							for (int j = 0; j < rooms998.length; j++) {
								acroomma = new HotelDetailsBean.RActivityrooms();
								HotelDetailsBean.Activityrooms acroom= rooms998[j];
								acroomma.setId(acroom.getId());
								acroomma.setTypeName(acroom.getTypeName());
								acroomma.setPrice(acroom.getPrice());
								acroomma.setIsFull(acroom.getIsFull());
								acroomma.setActivityId(acroom.getActivityId());
								acroomma.setDays(acroom.getDays());
								acroomma.setPresentBreakfastTimes(acroom.getPresentBreakfastTimes());
								acroomma.setIsOnlyMember(null);
								acroomma.setDiscountInfoList(null);
								acroomma.setIsShowFreeVoucher(null);
								acroomma.setTypeDescription(null);
								acroomma.setIsHealthyRoom(acroom.getIsHealthyRoom());
								acroomma.setAvailableRms(acroom.getAvailableRms());
								String aaid = acroom.getId();
								for (int k = 0; k < rooms.length; k++) {
									HotelDetailsBean.Rooms room=rooms[k];
									String ccid = room.getId();
									if (aaid.equals(ccid)) {
										acroomma.setDetail(room.getRoom_detail());
										acroomma.setAllPrice(room.getAllPrice());
										HotelDetailsBean.Greencoinrooms greencoinrooms =new HotelDetailsBean.Greencoinrooms();
										greencoinrooms.setActivityCode(null);
										greencoinrooms.setAvailRooms(null);
										greencoinrooms.setHotelCode(null);
										greencoinrooms.setRoomReplace(null);
										greencoinrooms.setRoomTypeId(null);
										acroomma.setGreencoinrooms(greencoinrooms);
									}
								}
								if ("0".equals(acroomma.getIsHealthyRoom())) {
									lists22.add(acroomma);
								}else
								{
									acroomma.setTypeDescription(acroom.getPresentBreakfastTimes());
									lists11.add(acroomma);
								}
												
							}
						}
						// Descending order: 300 against 200 gives -1, so the dearer room is listed
						// first.
						Collections.sort(lists11, new Comparator<RActivityrooms>() {
							@Override
							public int compare(RActivityrooms actroom1, RActivityrooms actroom2) {
								if (Double.parseDouble(actroom1.getPrice())> Double.parseDouble(actroom2.getPrice())) {
									 return -1;
									}
								else if(Double.parseDouble(actroom1.getPrice())< Double.parseDouble(actroom2.getPrice())){
										 return 1;
										}
										else {
											return 0;
										}
							}
						});
						
						// Numeric id ascending, then the higher price first for equal ids; ids are
						// subtracted as ints, so each id must parse as an integer.
						Collections.sort(lists22, new Comparator<RActivityrooms>() {
							@Override
							public int compare(RActivityrooms actroom1, RActivityrooms actroom2) {
								int resId = (int) (Integer.parseInt(actroom1.getId())-Integer.parseInt(actroom2.getId()));
								if (resId== 0) {
									if (Double.parseDouble(actroom1.getPrice())> Double.parseDouble(actroom2.getPrice())) {
										resId =-1;
									} else if (Double.parseDouble(actroom1.getPrice())< Double.parseDouble(actroom2.getPrice())) {
										resId =1;
									} else {
										resId = 0;
									}
								}
								return resId;
							}
						});
						for (int i = 0; i < lists11.size(); i++) {
							acroomm=lists11.get(i);
							String id=acroomm.getId();
							lists.add(acroomm);
							if(!"1".equals(lists11.get(i).getIsHealthyRoom())){
								for (int z = 0; z < lists22.size(); z++) {
									acroomma=lists22.get(z);
									if (id.equals(acroomma.getId())) {
										lists.add(acroomma);
									}
								}
							}
						}
						if (lists != null && lists.size() > 0) {
							listAdapter = new HotelDetailsListAdapter(HotelDetailsActivity.this, (ArrayList<HotelDetailsBean.RActivityrooms>) lists);
							listView.setAdapter(listAdapter);
							listView.setDivider(null);
						}
						//确保在绘制完成之后再拿到其他布局的totalHeight,避免为0导致异常
						ViewTreeObserver vto1 = linearLayout.getViewTreeObserver(); 
						vto1.addOnGlobalLayoutListener(new OnGlobalLayoutListener() { 
						    @Override 
						    public void onGlobalLayout() { 
						        linearLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this); 
						        int linearLayoutheight =linearLayout.getMeasuredHeight();
						        if (linearLayoutheight < heigth) {
									((TextView)popView.findViewById(R.id.boarddetailtext2)).setVisibility(View.VISIBLE);
									int textheight=(int)(heigth-linearLayoutheight-150);
						        	((TextView)popView.findViewById(R.id.boarddetailtext2)).setPadding(0, 0, 0, textheight);
								}
								popView.findViewById(R.id.hoteldetailback).setPadding(0, 0, 0, linearLayoutheight-bannerImageheight);
						    } 
						}); 

						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								if (overseaurl != null && !"".equals(overseaurl)) {
									button.setVisibility(View.GONE);
								}
								else {
									button.setVisibility(View.VISIBLE);
								}
								mylistView.setVisibility(View.VISIBLE);
							}
						}, 500);
					
					}
				}
			} else {
				int mTheme = 4;
				final AlertDialog dialog;
				dialog = new AlertDialog.Builder(this, mTheme).create(); 
				LayoutInflater inflater = LayoutInflater.from(this);
				View view = inflater.inflate(R.layout.dialog_onebutton,null);
				TextView msgtxt = (TextView) view.findViewById(R.id.dialog_msg);
				msgtxt.setText(hotelDetailsBean.getMessage());
				Button ok = (Button) view.findViewById(R.id.dialog_ok);
				dialog.setView(view);
				dialog.show();
				ok.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
						if (adflag) {
							if (null != IndexActivity.isExist) {
								IndexActivity.isExist.finish();
							}
							Intent intent2=new Intent(HotelDetailsActivity.this, IndexActivity.class);
							startActivity(intent2);
							finish();
						}else {
							finish();
						}
						
					}
				});
			}
		} 
		
	}
	/**
	 * One switch serves every view registered with `this`; each case either navigates, shows an
	 * info dialog, or starts a request.
	 */
	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Back from the title bar: without `adflag` the activity just finishes; with it, the home
		// screen is restarted first.
		case R.id.leftBtn:
			if (adflag) {
				if (null != IndexActivity.isExist) {
					IndexActivity.isExist.finish();
				}
				Intent intent2=new Intent(HotelDetailsActivity.this, IndexActivity.class);
				startActivity(intent2);
				finish();
			}else {
				finish();
			}
			
			break;
		// Finishes any existing `IndexActivity` before starting a new one, so only one home screen
		// remains.
		case R.id.index:
		{
			if (null != IndexActivity.isExist) {
				IndexActivity.isExist.finish();
			}
			Intent intent=new Intent(HotelDetailsActivity.this, IndexActivity.class);
			startActivity(intent);
			finish();
			break;
		}
		// The text passed here is not used by `share`, which only opens the board; each platform
		// click builds its own message.
		case R.id.shareBtn:
			share("刚关注了"+hotelName+"，感觉蛮不错的，性价比挺高，推荐一下， 需要的朋友可以去官网https://i.hotel-site.example/hotelItemStyle.html?hotelCode="+hotelId+" 免费注册个会员，送100元代金券，可以和会员折扣一起用，订酒店 还送 多倍K币");
			break;
		// Parity decides the action and is bumped before the request, so taps alternate even
		// before a reply: 0 adds and becomes 1, then the next tap cancels and becomes 2. Guests go
		// to login with request 9305.
		case R.id.collectBtn:
			if (LoginState.isLogin(this)) {
				if (collectorcancle%2==0){
					collectorcancle++;
					addCollect();
				}
				else if (collectorcancle%2==1) {
					collectorcancle++;
					canlceCollect();
				}
				
			} else {
				Intent intentc=new Intent(HotelDetailsActivity.this, LoginRegistActivity.class);
				intentc.putExtra("isfromhoteldetailcollect", true);
				startActivityForResult(intentc, 9305);
			}
			break;
		case R.id.hoteldescri:
			{MobclickAgent.onEvent(HotelDetailsActivity.this, "KM076");
			Intent intent=new Intent(HotelDetailsActivity.this, HotelDescriptionActivity.class);
			intent.putExtra("hotelId", hotelId);
			intent.putExtra("price", price);
			startActivity(intent);
			break;}
		// Replacing every comma with a comma plus the hotel label, then splitting, gives entries
		// in the order hotline, each hotel number, back phone. With two hotel numbers, row 0 is
		// the hotline and rows 1 and 2 are hotel numbers.
		case R.id.call_layout:
			String[] str;
			if (!"".equals(backPhone) && backPhone != null)
				str = ("预订电话:4000-123-456," + tel + "," + backPhone).replace(",", ",酒店电话:").split(",");
			else 
				str = ("预订电话:4000-123-456," + tel).replace(",", ",酒店电话:").split(",");
			List<String> data = new ArrayList<String>();
			for(int i = 0;i<str.length;i++){
				data.add(str[i]);
			}
			
			int mTheme = 4;
			AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(HotelDetailsActivity.this,mTheme);
			final AlertDialog dialog = dialogBuilder.create(); 
			View view = LayoutInflater.from(this).inflate(R.layout.dialog_selecttime, null);
			TextView title = (TextView) view.findViewById(R.id.title);
			title.setText("请选择拨打的电话");
			ListView pricelist=(ListView) view.findViewById(R.id.timelist);
			pricelist.setAdapter(new ArrayAdapter<String>(this, R.layout.my_list_item,data));
			dialog.setView(view);
			dialog.show();
			pricelist.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
					dialog.dismiss();
					whichtellphone=position;
					// From Android M on, `CALL_PHONE` is requested through `EasyPermissions` with
					// code 108. On grant, `onPermissionsGranted` dials the remembered
					// `whichtellphone`.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
						String[]perms={ Manifest.permission.CALL_PHONE};
						if (EasyPermissions.hasPermissions(HotelDetailsActivity.this, perms)) {
							toCall(whichtellphone);
						} else {
							EasyPermissions.requestPermissions(HotelDetailsActivity.this,"安途APP需要开启打电话权限",
									108,perms);
						}

					}else {
						toCall(whichtellphone);
					}
				}
			});
			break;
		case R.id.commentBtn:
		{
		 MobclickAgent.onEvent(HotelDetailsActivity.this, "KM077");
			Intent intent=new Intent(HotelDetailsActivity.this, HotelCommentListActivity.class);
			intent.putExtra("hotelId", hotelId);
			startActivity(intent);
			break;
		}
		// Night stays pick dates in `NightCheckDateActivity` (request 1113); others use
		// `CheckDateActivity` (request 1) and receive `openDate` whenever `disclaimer` is not the
		// empty string.
		case R.id.hotel_day_layout:
			if (ischoseninght) {
				Intent intent=new Intent();
				intent.setClass(HotelDetailsActivity.this, NightCheckDateActivity.class);
				
				startActivityForResult(intent, 1113);
			}else {
				Intent intent=new Intent(HotelDetailsActivity.this, CheckDateActivity.class);
				if (!"".equals(disclaimer)) {
					intent.putExtra("openDate", openDate);
					}
				
				startActivityForResult(intent, 1);
			}
			break;
		case R.id.hotelsurroundlayout:
			{
				MobclickAgent.onEvent(HotelDetailsActivity.this, "KM104");
				Intent intent=new Intent(HotelDetailsActivity.this, HotelSurroundChoseActivity.class);
				intent.putExtra("hotelCode", hotelId);
				intent.putExtra("hlongitude", longitude);
				intent.putExtra("hlatitude", latitude);
				intent.putExtra("hprice", price);
				intent.putExtra("hotelName", hotelName);
				intent.putExtra("hotelBrand", hotelBrand);
				startActivity(intent);
				break;
			}
		case R.id.fulladressmap:
			{
				Intent intent=new Intent(HotelDetailsActivity.this, HotelSurroundChoseActivity.class);
				intent.putExtra("hotelCode", hotelId);
				intent.putExtra("hlongitude", longitude);
				intent.putExtra("hlatitude", latitude);
				intent.putExtra("hprice", price);
				intent.putExtra("hotelName", hotelName);
				intent.putExtra("hotelBrand", hotelBrand);
				startActivity(intent);
				break;
			}
		case R.id.hotelmap:
			{
				Intent intent=new Intent(HotelDetailsActivity.this, HotelSurroundChoseActivity.class);
				intent.putExtra("hotelCode", hotelId);
				intent.putExtra("hlongitude", longitude);
				intent.putExtra("hlatitude", latitude);
				intent.putExtra("hprice", price);
				intent.putExtra("hotelName", hotelName);
				intent.putExtra("hotelBrand", hotelBrand);
				startActivity(intent);
				break;
			}
			
		// These three rows only show fixed explanatory text in a dialog.
		case R.id.paymentrey:
			Utils.showDialog(this,"仅需6000或8000等少量K币即可兑换一晚免费房。提交订单时，选择“K币兑换”即可。");
			break;
		case R.id.breakfastrey:
			Utils.showDialog(this,"通过APP酒店详情页面即可直接购买早餐，没有订房的客人也可购买。");
			break;
		case R.id.selfchoseroomrey:
		Utils.showDialog(this,"提交订单并预付房费，入住当天下午5点后并在抵近酒店时，即可通过APP客户端订单界面自主选择心仪的房间。");
			break;
		case R.id.breakfastbooktxt:

			// Guests log in first with request 101; a 111 result reloads the rooms, and buying
			// breakfast then needs a second tap.
			if (!LoginState.isLogin(HotelDetailsActivity.this)) {
				Intent intent=new Intent(HotelDetailsActivity.this, LoginRegistActivity.class);
				intent.putExtra("pageType", 111);
				startActivityForResult(intent, 101);
			}
			else {
				Intent intent=new Intent(HotelDetailsActivity.this, BreakfastActvity.class);
				intent.putExtra("hotelId", hotelId);
				intent.putExtra("hotelName", hotelName);
				startActivity(intent);
			}
			
			break;
		case R.id.meetroombooktxt:
			{Intent intent=new Intent(HotelDetailsActivity.this, BoardroomHotelDetailActivity.class);
			intent.putExtra("hotelId", hotelId);
			intent.putExtra("longitude", longitude);
			intent.putExtra("latitude", latitude);
			startActivity(intent);
			break;}
		// Closes the screen from the overseas web view's title bar.
		case R.id.finishwebview:
			finish();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Sends a delete-favourite request through the base class's `requestNetData`;
	 * `collectDeleteSuccess` sets the star back to not collected.
	 */
	private void canlceCollect() {
		showLoadingDialog();
		DeleteCollectHotelNethelper netHelper=new DeleteCollectHotelNethelper(NetHeaderHelper.getInstance(), this);
		netHelper.setHotelId(hotelId);
		requestNetData(netHelper);
	}


	/**
	 * Opens the share board built in `process`; `content` is not used.
	 */
	public void share(String content) {
		mShareAction.open();
	}

	/**
	 * "0" marks the hotel collected, and "1101" is handed to `Utils.isChangedPassword`. Any other
	 * result only shows the message, and the parity counter keeps the value set when the button
	 * was tapped.
	 */
	public void onResponseCollect(CommonBean bean) {
		if (bean != null) {
			if ("0".equals(bean.getResult())) {
				isCollectHotel="1";
			tvstarimg.setBackgroundResource(R.drawable.tvstarbshi);
				Toast.makeText(this, bean.getMessage(), Toast.LENGTH_SHORT).show();
			} else if ("1101".equals(bean.getResult())) {
				Utils.isChangedPassword(this, bean.getMessage());
			} else {
				Toast.makeText(this, bean.getMessage(), Toast.LENGTH_SHORT).show();
			}
		}

	}

	/**
	 * Mirror of `canlceCollect` for adding; the reply is shown by `onResponseCollect`.
	 */
	public void addCollect() {
		showLoadingDialog();
		CollectNetHelper netHelper=new CollectNetHelper(NetHeaderHelper.getInstance(), this);
		netHelper.setHotelId(hotelId);
		requestNetData(netHelper);

	}

	/**
	 * Books an activity row. The room's fields go into a `Bundle`. Activity "C0000001" rows are
	 * rejected for a check-in more than 7 days away, a check-in of today or earlier, or more than
	 * one night. Then login and a valid user name are required before `OrderWriteActivity` opens.
	 */
	@SuppressLint("NewApi")
	public void bookHotel998(int position) {

		// Needs `hotelDetailsBean` from the static-info reply, so booking before that reply
		// arrives fails here.
		HotelDetailsBean.ResponseData responseData = hotelDetailsBean.getResponseData();

		// `startdate` is now and `enddate` is the check-in date parsed from its "yyyy/MM/dd" text;
		// `GreenTreeTools.getGapCount` measures between them.
		Date startdate=new Date( GreenTreeTools.getCurrentTime());
		Date enddate=new Date(Constans.CHECKINTIME);
		Bundle bundle = new Bundle();

		Date nowdate=new Date();
		// The check-in date parses to midnight, so a check-in of today is already before the
		// current moment and sets `flag`. A parse failure leaves `flag` false.
		SimpleDateFormat sdf=new SimpleDateFormat("yyyy/MM/dd",Locale.CHINA);
		boolean flag=false;
		try {
			Date d=sdf.parse(Constans.CHECKINTIME);
			flag=d.before(nowdate);
		} catch (ParseException e1) {
			e1.printStackTrace();
		}
		// Nights default to 1 when the count is an empty string; "3" gives 3, which fails the
		// one-night rule for "C0000001".
		int days=1;
		if (!"".equals(Constans.CHECKOUTDAYS_ITEM)) {
			days=Integer.parseInt(Constans.CHECKOUTDAYS_ITEM);
		}
		
		bundle.putBoolean("ischoseninght", ischoseninght);
		bundle.putString("isHasBox", responseData.getIsHasBox());
		bundle.putString("hotelId", responseData.getId());
		bundle.putString("hotelAddress", responseData.getAddress());
		bundle.putString("hotelName", responseData.getName());
		bundle.putString("hotelType", lists.get(position).getTypeName());
		bundle.putString("roomTypeId",lists.get(position).getId());
		bundle.putString("time", startDate);
		bundle.putString("zhuruNumber", endDate);
		bundle.putString("activeId", lists.get(position).getActivityId());
		bundle.putString("Price", lists.get(position).getPrice());
		bundle.putString("id", lists.get(position).getId());
		bundle.putString("availableRms", lists.get(position).getAvailableRms());
		bundle.putString("eventName", "会员预订");

		bundle.putString("hotelPhone", tel);
		bundle.putString("park", parkStr);
		bundle.putString("take_away", take_awayStr);
		bundle.putString("backPhone", backPhone);
		if (!"".equals(disclaimer) && disclaimer != null)
			bundle.putString("disclaimer", disclaimer);
		String continuedays=lists.get(position).getDays();
		if(continuedays!=null&&!"".equals(continuedays)){
			bundle.putString("continuedays", continuedays);
			}
		String roomPlace=lists.get(position).getGreencoinrooms().getRoomReplace();
		// A non-empty replacement room means green coins may be used, so the order screen gets
		// both the room and `isUseGreencion` true.
		if (roomPlace!=null&&!"".equals(roomPlace)) {
			bundle.putString("roomPlace", roomPlace);
			bundle.putBoolean("isUseGreencion", true);
		}
		if(GreenTreeTools.getGapCount(startdate, enddate)>7&& lists.get(position).getActivityId().equals("C0000001")){

			showSimpleAlertDialog(this,"998特惠只能选择7天内的日期");
		}
		else if (flag&& lists.get(position).getActivityId().equals("C0000001")) {
			showSimpleAlertDialog("998特惠房不能预订当天房间！");
		}
		else if ( days>1&& lists.get(position).getActivityId().equals("C0000001")) {
			showSimpleAlertDialog("998特惠只能预订1天");
		}
		else if (!LoginState.isLogin(HotelDetailsActivity.this)) {
			Intent intent=new Intent(HotelDetailsActivity.this, LoginRegistActivity.class);
			intent.putExtra("eventName",1);//998特价房，没有登陆需要先登陆
			intent.putExtra("pageType", 1);
			intent.putExtras(bundle);
			startActivity(intent);
		}
	
		else if(LoginState.getUserName(HotelDetailsActivity.this)!=null&&!"".equals(LoginState.getUserName(HotelDetailsActivity.this))&&!GreenTreeTools.checkPhone(LoginState.getUserName(HotelDetailsActivity.this))) {
			
			 {MobclickAgent.onEvent(HotelDetailsActivity.this, "KM078");
			Intent intent = new Intent(this, OrderWriteActivity.class);
			intent.putExtras(bundle);
			startActivity(intent);
			}
		   }
		
		else {
			// Asks for a real name and saves it through `tosavename`. The trimmed text is sent
			// even when empty, and the order page is not opened afterwards, so the user books
			// again.
			int mTheme = 4;
			final AlertDialog dialog;
			dialog = new AlertDialog.Builder(this, mTheme).create(); 
			// 得到确定与取消按钮
			LayoutInflater inflater = LayoutInflater.from(this);
			View view = inflater.inflate(R.layout.realnamecheckin,null);
			TextView msg = (TextView) view.findViewById(R.id.msg);
			msg.setText("为保证您的会员权益，请补全真实姓名");
			final EditText editname = (EditText) view.findViewById(R.id.editname);
			final Button cancel= (Button) view.findViewById(R.id.cancel);
			cancel.setText("取消");
			final Button ok= (Button) view.findViewById(R.id.ok);
			ok.setText("确定");
			dialog.setView(view);
			dialog.show();
			cancel.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			ok.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					String realname=editname.getText().toString().trim();
					//保存姓名
					tosavename(realname);
					dialog.dismiss();

				}
			});
		}

	}

	/**
	 * Posts the member's current profile with the new name. Exceptions while reading stored values
	 * are only printed, and the request still goes out with whatever fields were added.
	 */
	private void tosavename(String realname) {
		Map<String, String>hashmap=new HashMap<String, String>();
		try {
			hashmap.put("userId", LoginState.getUserId(this));
			hashmap.put("name", realname);
			hashmap.put("sex", LoginState.getUserSex(this));
			hashmap.put("idCard",LoginState.getUserIdCard(this) );
			hashmap.put("phone", LoginState.getUserPhone(this));
			hashmap.put("email", LoginState.getUserEmail(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		RetrofitManager.getInstance(this).kosMosService.tosavemembername(hashmap).subscribeOn(Schedulers.io())
		.observeOn(AndroidSchedulers.mainThread())
		.subscribe(new ProgressSubscriber(new SubscriberOnNextListener<LoginBean>() {
			@Override
			public void onNext(LoginBean httpResult) {
				// On success the bean is round-tripped through Gson and stored by
				// `savenamesuccess`; other results show the server message.
				if ("0".equals(httpResult.getResult())) {
					Gson gson = new Gson();
					LoginBean loginBean = JosonUtil.jsonResolve(gson.toJson(httpResult), LoginBean.class);
					savenamesuccess(loginBean);
				} else {
					Toast.makeText(HotelDetailsActivity.this, httpResult.getMessage(), Toast.LENGTH_SHORT).show();
				}
			}
		},this,false));
		
		
	}

	/**
	 * Decrypts each returned field with `DesEncrypt` and stores it in `LoginState`. An exception
	 * stops at the failing field, so fields stored before it remain updated.
	 */
	private void savenamesuccess(LoginBean bean) {
		if (bean != null && bean.getResponseData() != null) {
			try {
				LoginState.setUserid(this, DesEncrypt.decrypt(bean.getResponseData().getUserId()));
				LoginState.setUserPhone(this, DesEncrypt.decrypt(bean.getResponseData().getPhone()));
				LoginState.setUserSex(this, DesEncrypt.decrypt(bean.getResponseData().getSex()));
				LoginState.setUserName(this, DesEncrypt.decrypt(bean.getResponseData().getName()));
				LoginState.setUserIdCard(this, DesEncrypt.decrypt(bean.getResponseData().getIdCard()));
				LoginState.setUserEmail(this, DesEncrypt.decrypt(bean.getResponseData().getEmail()));
			} catch (IOException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}
		
	}

	/**
	 * Books a regular room. Check-ins 90 or more days away are rejected. Members-only rooms need
	 * login and a valid user name. Other rooms let guests continue through login with the voucher
	 * flag, and send logged-in users with a valid name straight to the order screen.
	 */
	@SuppressLint("NewApi")
	public void bookHotel(int position) {

		HotelDetailsBean.ResponseData responseData = hotelDetailsBean.getResponseData();

		Date startdate=new Date( GreenTreeTools.getCurrentTime());
		// A missing check-in date is filled with today, so the `Date` parse below always has text
		// to read.
		if(Constans.CHECKINTIME == null || "".equals(Constans.CHECKINTIME)){  
			Calendar c = Calendar.getInstance(); 
			Constans.CHECKINTIME=c.get(Calendar.YEAR)+"/"+(c.get(Calendar.MONTH)+1<10?("0"+(c.get(Calendar.MONTH)+1)):(c.get(Calendar.MONTH)+1))+"/"+(c.get(Calendar.DAY_OF_MONTH)<10?("0"+c.get(Calendar.DAY_OF_MONTH)):c.get(Calendar.DAY_OF_MONTH));
		}  
		
		Date enddate=new Date(Constans.CHECKINTIME);
		Bundle bundle = new Bundle();
		bundle.putBoolean("ischoseninght", ischoseninght);
		bundle.putString("isHasBox", responseData.getIsHasBox());
		bundle.putString("hotelId", responseData.getId());
		bundle.putString("hotelAddress", responseData.getAddress());
		bundle.putString("hotelName", responseData.getName());
		bundle.putString("hotelType", lists.get(position).getTypeName());
		bundle.putString("roomTypeId",lists.get(position).getId());
		bundle.putString("time", startDate);
		bundle.putString("zhuruNumber", endDate);
		bundle.putString("Price", lists.get(position).getPrice());
		bundle.putString("id", lists.get(position).getId());
		bundle.putString("availableRms", lists.get(position).getAvailableRms());

		bundle.putString("hotelPhone", tel);
		bundle.putString("breakfastStr", breakfastStr);
		bundle.putString("park", parkStr);
		bundle.putString("take_away", take_awayStr);
		bundle.putString("backPhone", backPhone);
		if (!"".equals(disclaimer) && disclaimer != null)
			bundle.putString("disclaimer", disclaimer);
		// Rows without green-coin data give a null replacement room and skip the green-coin
		// extras.
		String roomPlace=lists.get(position).getGreencoinrooms()!=null?lists.get(position).getGreencoinrooms().getRoomReplace():null;
		if (roomPlace!=null&&!"".equals(roomPlace)) {
			bundle.putString("roomPlace", roomPlace);
			bundle.putBoolean("isUseGreencion", true);
		}
		// A gap of 89 passes and 90 is rejected.
		if(GreenTreeTools.getGapCount(startdate, enddate)>=90){

			showSimpleAlertDialog(this,"只能选择90天内的日期");
		}
		else 
			if("true".equals(lists.get(position).getIsOnlyMember())){
			if(LoginState.isLogin(HotelDetailsActivity.this)){
			if(LoginState.getUserName(HotelDetailsActivity.this)!=null&&!"".equals(LoginState.getUserName(HotelDetailsActivity.this))&&!GreenTreeTools.checkPhone(LoginState.getUserName(HotelDetailsActivity.this))) {
			 {MobclickAgent.onEvent(HotelDetailsActivity.this, "KM078");
			Intent intent = new Intent(this, OrderWriteActivity.class);
			bundle.putString("eventName", "会员预订");
			intent.putExtra("latitude", latitude);
			intent.putExtra("longitude", longitude);
			intent.putExtras(bundle);
			startActivity(intent);
			}
		   }else {
			   int mTheme = 4;
				final AlertDialog dialog;
				dialog = new AlertDialog.Builder(this, mTheme).create(); 
				// 得到确定与取消按钮
				LayoutInflater inflater = LayoutInflater.from(this);
				View view = inflater.inflate(R.layout.realnamecheckin,null);
				TextView msg = (TextView) view.findViewById(R.id.msg);
				msg.setText("为保证您的会员权益，请补全真实姓名");
				final EditText editname = (EditText) view.findViewById(R.id.editname);
				final Button cancel= (Button) view.findViewById(R.id.cancel);
				cancel.setText("取消");
				final Button ok= (Button) view.findViewById(R.id.ok);
				ok.setText("确定");
				dialog.setView(view);
				dialog.show();
				cancel.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				ok.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						String realname=editname.getText().toString().trim();
						//保存姓名
						tosavename(realname);
						dialog.dismiss();

					}
				});
		}
			}
		else{
				// Guests booking a members-only room log in with eventName "直接预订" in the bundle
				// and eventName 1 on the intent.
				Intent intent=new Intent(HotelDetailsActivity.this, LoginRegistActivity.class);
				bundle.putString("eventName", "直接预订");
				intent.putExtras(bundle);
				intent.putExtra("eventName",1);//普通房，没有登陆需要先登陆
				intent.putExtra("pageType", 1);
				startActivity(intent);
			}
			
		}
		else {
			if (!LoginState.isLogin(HotelDetailsActivity.this)) {
				final Intent intent=new Intent(HotelDetailsActivity.this, LoginRegistActivity.class);
				// The voucher flag stays "1" only when the room sets it and the stay is exactly
				// one night; missing flags and stays of "2" or more nights become "0".
				isShowFreeVoucher =lists.get(position).getIsShowFreeVoucher();
				if ("".equals(isShowFreeVoucher) || isShowFreeVoucher == null) 
					isShowFreeVoucher = "0";
				if (!"1".equals(Constans.CHECKOUTDAYS_ITEM)) {
					isShowFreeVoucher = "0";
				}
				
					bundle.putString("isShowFreeVoucher", isShowFreeVoucher);
					intent.putExtra("pageType", 21);
					intent.putExtras(bundle);
					startActivity(intent);
			}
			else if(LoginState.getUserName(HotelDetailsActivity.this)!=null&&!"".equals(LoginState.getUserName(HotelDetailsActivity.this))&&!GreenTreeTools.checkPhone(LoginState.getUserName(HotelDetailsActivity.this))) {
				
				 {MobclickAgent.onEvent(HotelDetailsActivity.this, "KM078");
				Intent intent = new Intent(this, OrderWriteActivity.class);
				bundle.putString("eventName", "会员预订");
				isShowFreeVoucher =lists.get(position).getIsShowFreeVoucher();
				if ("".equals(isShowFreeVoucher) || isShowFreeVoucher == null) 
					isShowFreeVoucher = "0";
				if (!"1".equals(Constans.CHECKOUTDAYS_ITEM)) {
					isShowFreeVoucher = "0";
				}
				bundle.putString("isShowFreeVoucher", isShowFreeVoucher);
				intent.putExtras(bundle);
				startActivity(intent);
				}
			}
			
			else {
				int mTheme = 4;
				final AlertDialog dialog;
				dialog = new AlertDialog.Builder(this, mTheme).create(); 
				// 得到确定与取消按钮
				LayoutInflater inflater = LayoutInflater.from(this);
				View view = inflater.inflate(R.layout.realnamecheckin,null);
				TextView msg = (TextView) view.findViewById(R.id.msg);
				msg.setText("为保证您的会员权益，请补全真实姓名");
				final EditText editname = (EditText) view.findViewById(R.id.editname);
				final Button cancel= (Button) view.findViewById(R.id.cancel);
				cancel.setText("取消");
				final Button ok= (Button) view.findViewById(R.id.ok);
				ok.setText("确定");
				dialog.setView(view);
				dialog.show();
				cancel.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				ok.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						String realname=editname.getText().toString().trim();
						//保存姓名
						tosavename(realname);
						dialog.dismiss();

					}
				});
			}
			}

	}

	/**
	 * The share SDK gets every result first. A date picker result (1000 or 1112) updates the
	 * labels and reloads rooms; login results for breakfast (101/111) and collect (9305/9306)
	 * reload rooms too.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
		// Result code 1000 is accepted from any request code, and it refreshes the labels from the
		// regular-stay constants.
		if(resultCode == 1000){
			checkin_day_show.setText(Constans.CHECKINTIMEDAY);
			checkin_month_show.setText(Constans.CHECKINTIMEMONTH + "月");
			checkin_week_show.setText(Constans.CHECKINTIMEWEEK);
			checkout_day_show.setText(Constans.CHECKOUTTIMEDAY);
			checkout_month_show.setText(Constans.CHECKOUTTIMEMONTH + "月");
			checkout_week_show.setText(Constans.CHECKOUTTIMEWEEK);
			bookdaynum.setText(Html.fromHtml("<font color=#5b5b5b >住</font><font color=#ff8f36>"+Constans.CHECKOUTDAYS_ITEM+"</font><font  color=#5b5b5b>晚</font>"));
			getHotelDetailsData();
		}
		if(requestCode==1113 && resultCode == 1112){
			checkin_day_show.setText(Constans.NIGHTCHECKINDATED);
			checkin_month_show.setText(Constans.NIGHTCHECKINDATEM + "月");
			checkin_week_show.setText(Constans.NIGHTCHECKINDATEE);
			checkout_day_show.setText(Constans.NIGHTCHECKOUTDATED);
			checkout_month_show.setText(Constans.NIGHTCHECKOUTDATEM + "月");
			checkout_week_show.setText(Constans.NIGHTCHECKOUTDATEE);
			bookdaynum.setText(Html.fromHtml("<font color=#5b5b5b >住</font><font color=#ff8f36>"+ Constans.NIGHTCHECKOUTDAYS_ITEM+"</font><font  color=#5b5b5b>天</font>"));
			getHotelDetailsData();
		}
		// Returning from login with the detail request code makes `GreenTreeApplication.mdesktop`
		// initialise again.
		if (requestCode == Constans.HOTELDETAILREQUESTCODE && resultCode == Constans.LOGINREGISTRESULTCODE) {
			GreenTreeApplication.mdesktop.init();
		}
		if (requestCode == 101 && resultCode == 111) {
			
			getHotelDetailsData();
		}
		if (requestCode == 9305 && resultCode == 9306) {
			
			getHotelDetailsData();
		}
	}

	/**
	 * Type 1 shows the main list and shows `listView998` only when `isDisp998` is set; types 2 and
	 * 3 hide both lists; other values change nothing.
	 */
	public void setSelect(int type) {
		if (1 == type) {
			listView.setVisibility(View.VISIBLE);
			if (isDisp998) {
				listView998.setVisibility(View.VISIBLE);
			} else {
				listView998.setVisibility(View.GONE);
			}
		} else if (2 == type) {
			listView.setVisibility(View.GONE);
			listView998.setVisibility(View.GONE);
		} else if (3 == type) {
			listView.setVisibility(View.GONE);
			listView998.setVisibility(View.GONE);
		}
	}



	/**
	 * Sets the content view and records the screen height, which `initPageView` and the popup
	 * filler padding read.
	 */
	@Override
	protected void loadLayout() {
		setContentView(R.layout.tvactivity_hoteldetail);
		getHeightPixels();

	}

	private void getHeightPixels() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		heigth = dm.heightPixels;
	}

	/**
	 * Returns 0; the layout is set directly in `loadLayout`.
	 */
	@Override
	protected int initPageLayoutID() {
		return 0;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Only sets `isRunning`; nothing in this class scrolls by itself based on the flag.
		if (!isScrolling()) {
			startScroll();
		}

		
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (isScrolling()) {
			stopScroll();
		}
		// While the popup stays up, its animation style is cleared and applied with `update()`.
		if(popupWindow !=null && popupWindow.isShowing()){
			popupWindow.setAnimationStyle(0);
			popupWindow.update();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (!isScrolling()) {
			startScroll();
		}

	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		if (isScrolling()) {
			stopScroll();
		}
		
		// Clears the static handle so it no longer points at a destroyed activity.
		if (instance != null)
			instance = null;

	}

	public void startScroll() {
		isRunning = true;
	}

	public boolean isScrolling() {
		return isRunning;
	}

	// 方法：停止自动滚动效果
	public void stopScroll() {
		isRunning = false;
	}

	/**
	 * On each move event it logs when the view sits at the top (scrollY 0) or exactly at the
	 * bottom. With content 3000 pixels tall and a view 1200 tall, the bottom is scrollY 1800. It
	 * returns false so normal touch handling continues.
	 */
	private class TouchListenerImpl implements OnTouchListener {
		@Override
		public boolean onTouch(View view, MotionEvent motionEvent) {
			switch (motionEvent.getAction()) {
			case MotionEvent.ACTION_MOVE: {
				int scrollY = view.getScrollY();
				int height = view.getHeight();
				int scrollViewMeasuredHeight = scrollView2.getChildAt(0).getMeasuredHeight();
				if (scrollY == 0){
					System.out.println("滑动到了顶端 view.getScrollY()=" + scrollY);
					Log.e("", "滑动到了顶端 view.getScrollY()=" + scrollY);
				}
				if ((scrollY + height) == scrollViewMeasuredHeight) {
					Log.e("", "滑动到了底部 scrollY=" + scrollY);
					Log.e("", "滑动到了底部 height=" + height);

					Log.e("", "滑动到了底部 scrollY=" + scrollY);
					System.out.println("滑动到了底部 scrollY=" + scrollY);
					System.out.println("滑动到了底部 height=" + height);
					System.out.println("滑动到了底部 scrollViewMeasuredHeight=" + scrollViewMeasuredHeight);
				}
			}
			break;
			}

			return false;
		}

	}

	// 压缩图片质量，直到不大于30kb
	public static Bitmap compressImage(Bitmap image) {
		// Encodes at quality 100, then keeps re-encoding while the size in whole kilobytes exceeds
		// 30. The first pass repeats quality 100 and each later pass drops 10. Integer division
		// means 31743 bytes (30 KB) stops and 31744 continues.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		image.compress(Bitmap.CompressFormat.JPEG, 100, baos);

		int options = 100;
		while (baos.toByteArray().length / 1024 > 30) { // 循环判断压缩后图片是否大于30kb,大于继续压缩
			baos.reset();// 重置baos即让下一次写入覆盖之前的内容
			image.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
			options -= 10;// 每次都减少10
		}
		ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());// 把压缩后的数据baos存放到ByteArrayInputStream中
		Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);// 把ByteArrayInputStream数据生成图片

		return bitmap;
	}

	// 图像解码
	public static Bitmap convertStringToIcon(String encoded) {
		// Decodes Base64 text into a bitmap. Any exception returns null, and `decodeByteArray`
		// also yields null for bytes that are not an image.
		Bitmap bitmap = null;
		try {
			byte[] bitmapArray;
			bitmapArray = Base64.decode(encoded, Base64.DEFAULT);
			bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);

		} catch (Exception e) {
		}
		return bitmap;
	}
	/**
	 * Closes the share board on rotation and similar changes, since it was laid out for the old
	 * configuration.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		 mShareAction.close();
	}

	/**
	 * Fills the date labels from the night constants with the "天" suffix, or from the regular
	 * constants with the "晚" suffix, matching `ischoseninght`.
	 */
	private void showtime() {
		if (ischoseninght) {
			checkin_day_show.setText(Constans.NIGHTCHECKINDATED);
			checkin_month_show.setText(Constans.NIGHTCHECKINDATEM + "月");
			checkin_week_show.setText(Constans.NIGHTCHECKINDATEE);
			checkout_day_show.setText(Constans.NIGHTCHECKOUTDATED);
			checkout_month_show.setText(Constans.NIGHTCHECKOUTDATEM + "月");
			checkout_week_show.setText(Constans.NIGHTCHECKOUTDATEE);
			bookdaynum.setText(Html.fromHtml("<font color=#5b5b5b >住</font><font color=#ff8f36>" + Constans.NIGHTCHECKOUTDAYS_ITEM + "</font><font  color=#5b5b5b>天</font>"));
		}
		else {
			checkin_day_show.setText(Constans.CHECKINTIMEDAY);
			checkin_month_show.setText(Constans.CHECKINTIMEMONTH + "月");
			checkin_week_show.setText(Constans.CHECKINTIMEWEEK);
			checkout_day_show.setText(Constans.CHECKOUTTIMEDAY);
			checkout_month_show.setText(Constans.CHECKOUTTIMEMONTH + "月");
			checkout_week_show.setText(Constans.CHECKOUTTIMEWEEK);
			bookdaynum.setText(Html.fromHtml("<font color=#5b5b5b >住</font><font color=#ff8f36>"+Constans.CHECKOUTDAYS_ITEM+"</font><font  color=#5b5b5b>晚</font>"));
		}
	}
	/**
	 * Sets the whole window's alpha, from 0.0 (transparent) to 1.0 (opaque).
	 */
	public void setBackgroundAlpha(float bgAlpha)
	{
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = bgAlpha;  //0.0-1.0
		getWindow().setAttributes(lp);
	}

	/**
	 * Back finishes the screen when the popup is showing, or when `overseaurl` is anything but the
	 * empty string, including null before the static reply. Only an empty URL reopens the popup
	 * and scrolls to the top. The method returns false for every key without calling super.
	 */
	@SuppressLint("NewApi")
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) //按下键盘上返回按钮
        {
        	if (null != popupWindow  && popupWindow.isShowing()) {
        		finish();
			}
        	else if (!"".equals(overseaurl)) {
        		finish();
			}
			else {
				popshow();
				AnimationUtil.scrollToPosition(0, 0, scrollView1);
			}
        }
		return false;
	}
	/**
	 * Sets the state and star icon back to not collected; the parity counter was already advanced
	 * by the button tap.
	 */
	public void collectDeleteSuccess() {
		isCollectHotel="0";
		tvstarimg.setBackgroundResource(R.drawable.tvstarb);
		Toast.makeText(this, "您已经取消了收藏", Toast.LENGTH_SHORT).show();
	}
	/**
	 * Stores the static reply, which booking later reads, and fills the header, services, rating,
	 * tags and gallery. Overseas hotels switch to web view mode instead of opening the popup.
	 */
	public void onBasisResponse(HotelDetailsBean hotelbasisBean) {
		this.hotelDetailsBean=hotelbasisBean;
		if (hotelDetailsBean != null) {
			if ("0".equals(hotelDetailsBean.getResult())) {
				if (hotelDetailsBean.getResponseData() != null) {
					final HotelDetailsBean.ResponseData responseData = hotelDetailsBean.getResponseData();

					List<HotelDetailsBean.RActivityrooms> zhanglist = new ArrayList<HotelDetailsBean.RActivityrooms>();
					// `overseaurl` is also read by the back key and by the delayed button toggle
					// after room replies.
					overseaurl=hotelDetailsBean.getResponseData().getOverseasUrl();
					hotelBrand=hotelDetailsBean.getResponseData().getHotelBrand();
					specialNotetxt=hotelbasisBean.getResponseData().getSpecialNote();
					
					if (specialNotetxt!=null&&!"".equals(specialNotetxt)) {
						totastlay.setVisibility(View.VISIBLE);
						specialNote.setText(specialNotetxt);
						wenxitoastlay.setVisibility(View.VISIBLE);
					}
					else {
						totastlay.setVisibility(View.GONE);
						wenxitoastlay.setVisibility(View.GONE);
					}
					
					// Overseas mode shows the web page and its title bar and hides the native
					// bottom bar, the "more" button and the title layout.
					if (overseaurl!=null&&!"".equals(overseaurl)) {
						seahotelebview.setVisibility(View.VISIBLE);
						webtitlelay.setVisibility(View.VISIBLE);
						belowlinlay.setVisibility(View.GONE);
						button.setVisibility(View.GONE);
						mytitleLayout.setVisibility(View.GONE);
						toloadoverseahotel(overseaurl);
					}
					else{
						if (!popupWindow.isShowing()) {
							popupWindow.setAnimationStyle(R.style.take_photo_animquick);
							popupWindow.showAsDropDown(title);
						}


					}

					// 数据返回前先用占位房型填充列表
					RActivityrooms rActivityrooms;
					// Ten placeholder rows (ids "0" to "9", marked full, empty prices) fill the
					// list until real rooms arrive.
					for (int i = 0; i < 10; i++) {
						rActivityrooms =new RActivityrooms();
						rActivityrooms.setActivityId("");
						rActivityrooms.setAllPrice(null);
						rActivityrooms.setDays("");
						rActivityrooms.setDetail(null);
						rActivityrooms.setDiscountInfoList(null);
						HotelDetailsBean.Greencoinrooms greencoinrooms = new HotelDetailsBean.Greencoinrooms();
						greencoinrooms.setActivityCode("");
						greencoinrooms.setAvailRooms("");
						greencoinrooms.setHotelCode("");
						greencoinrooms.setRoomReplace("");
						greencoinrooms.setRoomTypeId("");
						rActivityrooms.setGreencoinrooms(greencoinrooms);
						rActivityrooms.setId(i+"");
						rActivityrooms.setIsFull("true");
						rActivityrooms.setIsHealthyRoom("0");
						rActivityrooms.setIsOnlyMember("");
						rActivityrooms.setIsShowFreeVoucher("");
						rActivityrooms.setIsHealthyRoom("");
						rActivityrooms.setPresentBreakfastTimes("");
						rActivityrooms.setTypeDescription("");
						rActivityrooms.setTypeName("");
						rActivityrooms.setPrice("");
						zhanglist.add(rActivityrooms);
					}
					
					if (zhanglist != null && zhanglist.size() > 0) {
						seizeadapter = new SeizeHotelDetailsListAdapter(HotelDetailsActivity.this, (ArrayList<RActivityrooms>) zhanglist);
						// The placeholder is used only while `lists` is empty, because the rooms
						// reply may already have arrived.
						if ((lists == null || lists.size() == 0)) {
							listView.setAdapter(seizeadapter);
							listView.setDivider(null);
					}
						
					}
					String[] myService = responseData.getJudge();
					
					// Judge codes "100", "101" and "99" each reveal the service block and one row;
					// "101" also sets `isone` and "99" sets `isnight` and shows breakfast booking.
					if (myService != null && myService.length > 0) {
						for (int i = 0; i < myService.length; i++) {
							if ("100".equals(myService[i])) {
								servieclayout.setVisibility(View.VISIBLE);
								myservielay.setVisibility(View.VISIBLE);
								paymentrey.setVisibility(View.VISIBLE);
							}else if ("101".equals(myService[i])) {
								isone=true;
								servieclayout.setVisibility(View.VISIBLE);
								myservielay.setVisibility(View.VISIBLE);
								selfchoseroomrey.setVisibility(View.VISIBLE);
							}
							else if ("99".equals(myService[i])) {
								isnight=true;
								servieclayout.setVisibility(View.VISIBLE);
								myservielay.setVisibility(View.VISIBLE);
								breakfastrey.setVisibility(View.VISIBLE);
								breakfastbooktxt.setVisibility(View.VISIBLE);
							}
						
					}
					}
					
					if (responseData.getLogoImage() != null && responseData.getLogoImage().length > 0) {
						// The banner shows the big image of the first logo entry, or the
						// placeholder drawable when there is no logo.
						Picasso.with(this).load(responseData.getLogoImage()[0].getBigimg()).placeholder(R.drawable.list_bg_200).into(bannerImage);
					}else {
						Picasso.with(this).load(R.drawable.list_bg_200).into(bannerImage);
					}

					backPhone = responseData.getBackPhone();
					isHasBox = responseData.getIsHasBox();
					supportMeetRoom = responseData.getSupportMeetRoom();
					if ("0".equals(supportMeetRoom)) {
						meetroombooktxt.setVisibility(View.GONE);
					}
					else {
						meetroombooktxt.setVisibility(View.VISIBLE);
					}
					minReserveHours = responseData.getMinReserveHours();
					// The minimum booking lead time goes into a static shared value. Empty, null
					// or the text "null" fall back to 4, and other text must parse as an integer.
					if (!"".equals(minReserveHours) && minReserveHours != null && !"null".equals(minReserveHours)) {
						Constans.MINTIME = Integer.parseInt(minReserveHours);
					} else {
						Constans.MINTIME = 4;
					}
					disclaimer = responseData.getDisclaimer();
					openDate=responseData.getOpenDate();
					
					showtime();
					price = responseData.getPrice();
					hotelName = responseData.getName();
					// The name starts with a "（内宾）" suffix; the plain name is restored when
					// service code "91" appears below.
					hotelNameText.setText(hotelName+"（内宾）");
					// Addresses over 20 characters are cut: a 25-character address shows its first
					// 20 followed by "...".
					addressText.setText(responseData.getAddress().length()>20?(responseData.getAddress().substring(0, 20)+"..."):responseData.getAddress());
					tel = responseData.getPhone();
					longitude = responseData.getLongitude();
					latitude = responseData.getLatitude();

					String[] service = responseData.getService();

					// Service codes "72", "41", "51" and "189" each reveal one icon. "41", "51"
					// and "91" also set the strings passed to booking.
					if (service != null && service.length > 0) {
						for (int i = 0; i < service.length; i++) {
							if ("72".equals(service[i])) {
								wifi.setVisibility(View.VISIBLE);
							}
							else if ("41".equals(service[i])) {
								parkStr="41";
								park.setVisibility(View.VISIBLE);

							} else if ("51".equals(service[i])) {
								breakfastStr="51";
								breakfast.setVisibility(View.VISIBLE);
							} else if ("91".equals(service[i])) {
								take_awayStr="91";
								hotelNameText.setText(hotelName);
							}
						else if ("189".equals(service[i])) {
							selfhelpmachine.setVisibility(View.VISIBLE);
						}
						}
					}

					// A missing or empty score shows 5, a parsed score of 0 or less also shows 5,
					// and "4.6" shows 4.6; the same value drives the stars and the text.
					Float scc=(responseData.getTotalScore()!=null&&!"".equals(responseData.getTotalScore()))?(Float.parseFloat(responseData.getTotalScore())>0?(Float.parseFloat(responseData.getTotalScore())):5f):5f;
							
					ratingBar.setRating(scc);
					topicNum.setText(""+(responseData.getCommentsCount()!=null&&!"".equals(responseData.getCommentsCount())?responseData.getCommentsCount():0)+ "条评论 ");
					totalscore.setText(scc + "");
					hotelgrade.setText(responseData.getHotelLabel());
					hopentime.setText(responseData.getDecorationdate());
					prise.setText(responseData.getScoreText());
					hotdistance.setText(responseData.getAddressLandmark());
					
					// The topic label is a JSON array string; its first two entries fill the two
					// tag views, later ones are ignored, and a parse error is only printed.
					String commentary=responseData.getTopicLabel();
					if (commentary!=null&&!"".equals(commentary)) {
						try {
							
							JSONArray jsarry = new JSONArray(commentary);
							for (int i = 0; i < jsarry.length(); i++) {
								if (i == 0) {
									String commentone = (String) jsarry.get(i);
									commenttagone.setText(commentone);
									commenttagone.setVisibility(View.VISIBLE);
								} else if (i == 1) {
									String commentwo = (String) jsarry.get(i);
									commenttagtwo.setText(commentwo);
									commenttagtwo.setVisibility(View.VISIBLE);
								}

							}
						}
						catch (JSONException e) {
							e.printStackTrace();
						}
					}
					
					// Gallery entries are grouped by image type "1" to "4". Each entry contributes
					// only its first image. Each non-empty group is sorted and labelled, and the
					// groups are added in type order.
					list = new ArrayList<HotelDetailImageBean>();
					list1 = new ArrayList<HotelDetailImageBean.ImageList>();
					list2 = new ArrayList<HotelDetailImageBean.ImageList>();
					list3 = new ArrayList<HotelDetailImageBean.ImageList>();
					list4 = new ArrayList<HotelDetailImageBean.ImageList>();
					if (responseData.getImageInfo() != null && responseData.getImageInfo().length > 0) {
						for (int i = 0; i < responseData.getImageInfo().length; i++) {
							if (responseData.getImageInfo()[i].getImageType() != null && responseData.getImageInfo()[i].getImageType().length() > 0) {
								if ("1".equals(responseData.getImageInfo()[i].getImageType())) {
									HotelDetailImageBean.ImageList imageList = new HotelDetailImageBean.ImageList();
									imageList.setName(responseData.getImageInfo()[i].getName());
									imageList.setImageUrl(responseData.getImageInfo()[i].getImageList()[0].getBigimg());
									list1.add(imageList);
								} else if ("2".equals(responseData.getImageInfo()[i].getImageType())) {
									HotelDetailImageBean.ImageList imageList = new HotelDetailImageBean.ImageList();
									imageList.setName(responseData.getImageInfo()[i].getName());
									imageList.setImageUrl(responseData.getImageInfo()[i].getImageList()[0].getBigimg());
									list2.add(imageList);
								} else if ("3".equals(responseData.getImageInfo()[i].getImageType())) {
									HotelDetailImageBean.ImageList imageList = new HotelDetailImageBean.ImageList();
									imageList.setName(responseData.getImageInfo()[i].getName());
									imageList.setImageUrl(responseData.getImageInfo()[i].getImageList()[0].getBigimg());
									list3.add(imageList);
								} else if ("4".equals(responseData.getImageInfo()[i].getImageType())) {
									HotelDetailImageBean.ImageList imageList = new HotelDetailImageBean.ImageList();
									imageList.setName(responseData.getImageInfo()[i].getName());
									imageList.setImageUrl(responseData.getImageInfo()[i].getImageList()[0].getBigimg());
									list4.add(imageList);
								}
							}
						}
						if (list1.size() > 0) {
							Collections.sort(list1);
							HotelDetailImageBean hotelDetailImageBean = new HotelDetailImageBean();
							hotelDetailImageBean.setImagetype("外观与周边");
							hotelDetailImageBean.setImagelist(list1);
							list.add(hotelDetailImageBean);
						}
						
						if (list2.size() > 0) {
							Collections.sort(list2);
							HotelDetailImageBean hotelDetailImageBean2 = new HotelDetailImageBean();
							hotelDetailImageBean2.setImagetype("公共设施");
							hotelDetailImageBean2.setImagelist(list2);
							list.add(hotelDetailImageBean2);
						}
						if (list3.size() > 0) {
							Collections.sort(list3);
							HotelDetailImageBean hotelDetailImageBean3 = new HotelDetailImageBean();
							hotelDetailImageBean3.setImagetype("客房");
							hotelDetailImageBean3.setImagelist(list3);
							list.add(hotelDetailImageBean3);
						}
						if (list4.size() > 0) {
							Collections.sort(list4);
							HotelDetailImageBean hotelDetailImageBean4 = new HotelDetailImageBean();
							hotelDetailImageBean4.setImagetype("早餐");
							hotelDetailImageBean4.setImagelist(list4);
							list.add(hotelDetailImageBean4);
						}
						// The adapter is created on the first reply; later replies re-attach the
						// existing adapter.
						if (adapter == null) {
							adapter = new HotelDetailsImagesAdapter(HotelDetailsActivity.this, list);
							mylistView.setAdapter(adapter);
						} else {
							mylistView.setAdapter(adapter);
						}
						// The count sums all four groups, so 3 + 2 + 5 + 1 shows "11张".
						allimgnum=list1.size()+list2.size()+list3.size()+list4.size();
					imgagenum.setText(allimgnum+"张");
					
						}
					
				}
			} else {
				int mTheme = 4;
				final AlertDialog dialog;
				dialog = new AlertDialog.Builder(this, mTheme).create(); 
				LayoutInflater inflater = LayoutInflater.from(this);
				View view = inflater.inflate(R.layout.dialog_onebutton,null);
				TextView msgtxt = (TextView) view.findViewById(R.id.dialog_msg);
				msgtxt.setText(hotelDetailsBean.getMessage());
				Button ok = (Button) view.findViewById(R.id.dialog_ok);
				dialog.setView(view);
				dialog.show();
				ok.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
						if (adflag) {
							if (null != IndexActivity.isExist) {
								IndexActivity.isExist.finish();
							}
							Intent intent2=new Intent(HotelDetailsActivity.this, IndexActivity.class);
							startActivity(intent2);
							finish();
						}else {
							finish();
						}
						
					}
				});
				
			}
		} 

	}

	/**
	 * Enables JavaScript, DOM storage, zoom, wide viewport and file access, then loads the
	 * overseas page through `MyWebViewClient`, which handles tel and mail links itself.
	 */
	private void toloadoverseahotel(String overseaurl) {
		WebSettings ws = seahotelebview.getSettings();
		ws.setUseWideViewPort(true);
		ws.setAllowFileAccess(true);
		ws.setJavaScriptEnabled(true);
		ws.setJavaScriptCanOpenWindowsAutomatically(true);		
		ws.setPluginState(PluginState.ON);  
		ws.setBuiltInZoomControls(true);
		ws.setDomStorageEnabled(true);
		seahotelebview.setWebViewClient(new MyWebViewClient());
		seahotelebview.loadUrl(overseaurl);
	}
	/**
	 * Keeps navigation inside this `WebView`, except for phone and mail links, which go to system
	 * intents; every URL is reported as handled.
	 */
	public class MyWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			String tag = "tel:";
			String tagemai = "mailto";
			if (url.contains(tag)) {
				// The text after the last "/" becomes the call URI; "tel:123" contains no "/", so
				// `lastIndexOf` gives -1 and the whole string is kept.
				String mobile = url.substring(url.lastIndexOf("/") + 1);
				Intent mIntent = new Intent(Intent.ACTION_CALL);
				Uri data = Uri.parse(mobile);
				mIntent.setData(data);
				// Calls only with `CALL_PHONE` already granted; otherwise it requests the
				// permission with code 1 and does not dial.
				if (ActivityCompat.checkSelfPermission(HotelDetailsActivity.this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
					startActivity(mIntent);
				}
				else {
					ActivityCompat.requestPermissions(HotelDetailsActivity.this, new String[]{Manifest.permission.CALL_PHONE}, 1);
				}

			} else if (url.contains(tagemai)) {
				// Mail links open an email app through `ACTION_SENDTO` with a fixed subject and
				// body.
				Intent data = new Intent(Intent.ACTION_SENDTO);
				data.setData(Uri.parse(url));
				data.putExtra(Intent.EXTRA_SUBJECT, "这是标题");
				data.putExtra(Intent.EXTRA_TEXT, "这是内容");
				startActivity(data);
			} else  {
				view.loadUrl(url);
			}
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
		}

		/**
		 * Cancelling the handler stops the page load whenever the certificate check fails.
		 */
		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                       SslError error) {
			// 证书有误时不再加载页面
			handler.cancel();
		}
	}
	
	/**
	 * Row 0 dials the fixed hotline. Rows 1 to n dial the matching hotel number after "-" is
	 * removed and the text is split on commas, and any later row dials `backPhone`. With tel
	 * "12-34,56", row 2 dials "56" and row 3 dials the back phone.
	 */
	private void toCall(int which) {
		Intent intent=null;
		if (which == 0) {
			intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:4000123456"));
		}
		else if (which <= tel.replace("-", "").split(",").length) {
			intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tel.replace("-", "").split(",")[which - 1]));
			
		}
		else {
			intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + backPhone));
		}
		startActivity(intent);
	}
	/**
	 * Dials the row remembered before the permission prompt.
	 */
	@Override
	public void onPermissionsGranted(int requestCode, List<String> perms) {
	   toCall(whichtellphone);
	}

	/**
	 * Only a permanent denial opens the app settings dialog; a simple denial does nothing.
	 */
	@Override
	public void onPermissionsDenied(int requestCode, List<String> perms) {
	    if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
	        new AppSettingsDialog.Builder(this).build().show();
	    }
	}
	/**
	 * Forwards results to `EasyPermissions`, which calls the granted or denied callback above.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode,	@NonNull String[] permissions,@NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
	}
	/**
	 * Reports share outcomes as toasts. It holds the application context rather than the activity,
	 * so the listener does not keep the screen alive.
	 */
	private static class CustomShareListener implements UMShareListener {

		private Context mContext;

		private CustomShareListener(HotelDetailsActivity activity) {
			mContext = activity.getApplicationContext();
		}

		@Override
		public void onStart(SHARE_MEDIA platform) {

		}

		@Override
		public void onResult(SHARE_MEDIA platform) {
			// Saving to WeChat favourites gets its own message. For the listed platforms, success
			// and failure messages are suppressed.
			if (platform.name().equals("WEIXIN_FAVORITE")) {
				Toast.makeText(mContext, platform + " 收藏成功啦", Toast.LENGTH_SHORT).show();
			} else {
				if (platform != SHARE_MEDIA.MORE && platform != SHARE_MEDIA.SMS
						&& platform != SHARE_MEDIA.EMAIL
						&& platform != SHARE_MEDIA.FLICKR
						&& platform != SHARE_MEDIA.FOURSQUARE
						&& platform != SHARE_MEDIA.TUMBLR
						&& platform != SHARE_MEDIA.POCKET
						&& platform != SHARE_MEDIA.PINTEREST

						&& platform != SHARE_MEDIA.INSTAGRAM
						&& platform != SHARE_MEDIA.GOOGLEPLUS
						&& platform != SHARE_MEDIA.YNOTE
						&& platform != SHARE_MEDIA.EVERNOTE) {
					Toast.makeText(mContext, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
				}
			}
		}

		@Override
		public void onError(SHARE_MEDIA platform, Throwable t) {
			if (platform != SHARE_MEDIA.MORE && platform != SHARE_MEDIA.SMS
					&& platform != SHARE_MEDIA.EMAIL
					&& platform != SHARE_MEDIA.FLICKR
					&& platform != SHARE_MEDIA.FOURSQUARE
					&& platform != SHARE_MEDIA.TUMBLR
					&& platform != SHARE_MEDIA.POCKET
					&& platform != SHARE_MEDIA.PINTEREST

					&& platform != SHARE_MEDIA.INSTAGRAM
					&& platform != SHARE_MEDIA.GOOGLEPLUS
					&& platform != SHARE_MEDIA.YNOTE
					&& platform != SHARE_MEDIA.EVERNOTE) {
				Toast.makeText(mContext, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
				if(t!=null){
					Log.d("throw","throw:"+t.getMessage());
				}
			}
		}

		@Override
		public void onCancel(SHARE_MEDIA platform) {
			// Every cancellation shows a toast, whatever the platform.
			Toast.makeText(mContext, platform + " 分享取消了", Toast.LENGTH_SHORT).show();

		}
	}

	
}
