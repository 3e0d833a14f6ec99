package com.lansanex.android.activity;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.location.LocationManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.jauker.widget.BadgeView;
import com.sdu.didi.openapi.DIOpenSDK;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;
import com.britenix.android.net.ConnectNetHelper;
import com.britenix.android.net.DataRequestTask;
import com.britenix.android.tools.ActivityManagerTool;
import com.lansanex.android.Event.CancleOrderMessage;
import com.lansanex.android.R;
import com.lansanex.android.Retrofit.ProgressSubscriber;
import com.lansanex.android.Retrofit.RetrofitManager;
import com.lansanex.android.Retrofit.SubscriberOnNextListener;
import com.lansanex.android.acache.ACache;
import com.lansanex.android.activity.friends.MainActivity;
import com.lansanex.android.adapter.HorizontalAdapter;
import com.lansanex.android.bean.BannerBean;
import com.lansanex.android.bean.CommonBean;
import com.lansanex.android.bean.HeadInfoBean;
import com.lansanex.android.bean.LotterNumberBean;
import com.lansanex.android.bean.MessageCountBean;
import com.lansanex.android.bean.PersonBean;
import com.lansanex.android.bean.SignNewBean;
import com.lansanex.android.bean.TvNearbyHotealBean;
import com.lansanex.android.common.CityState;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.DesEncrypt;
import com.lansanex.android.common.LoginState;
import com.lansanex.android.common.Utils;
import com.lansanex.android.common.WeatherUtils;
import com.lansanex.android.jpush.Logger;
import com.lansanex.android.nethelper.BannerHelper;
import com.lansanex.android.nethelper.HeadInfoNethelper;
import com.lansanex.android.nethelper.MessageCountNethelper;
import com.lansanex.android.nethelper.NetHeaderHelper;
import com.lansanex.android.nethelper.TvFragmentIndexIsRegistrationHelper;
import com.lansanex.android.nethelper.TvNearbyHotealNethelper;
import com.lansanex.android.nethelper.TvRegistrationHelper;
import com.lansanex.android.nethelper.UpdateLastCommentNethelper;
import com.lansanex.android.tools.GZipUtils;
import com.lansanex.android.tools.GreenTreeTools;
import com.lansanex.android.tools.HttpUtil;
import com.lansanex.android.tools.JosonUtil;
import com.lansanex.android.tools.ScrollViewListener;
import com.lansanex.android.tools.ShakeUtils;
import com.lansanex.android.view.CustomRotateAnim;
import com.lansanex.android.view.MyGallery2;
import com.lansanex.android.view.MyProcessDialog;
import com.lansanex.android.view.ObservableScrollView;
import com.lansanex.android.view.RoundedImageView;
import com.lansanex.android.view.TVHorizontalListView;
import com.lansanex.android.view.UPMarqueeView;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Besides handling clicks for every view registered in setListener and for the privacy dialog
 * buttons, the class receives reverse-geocode results from the GeoCoder created in onCreate and
 * EasyPermissions callbacks for the location request made in onResume; the ViewPager page
 * callbacks work on the tips and mImageViews arrays.
 */
public class TVFragmentIndex extends Fragment implements View.OnClickListener,
		ViewPager.OnPageChangeListener, OnGetGeoCoderResultListener ,EasyPermissions.PermissionCallbacks{

	/**
	 * Host activity captured in onAttach and used as the Context almost everywhere, including in
	 * onCreate.
	 */
	protected Activity mActivity;
	/**
	 * 背景图片
	 */
	private ImageView mBgView1 = null;
	/**
	 * mBgView1 to mBgView3 are stacked backgrounds that tosetfriendanimation cross-fades and zooms
	 * in a repeating loop.
	 */
	private ImageView mBgView2 = null;
	private ImageView mBgView3 = null;

	TVHorizontalListView horizontalListView;

	HorizontalAdapter horizontalAdapter;
	private UPMarqueeView upview1;


	private RelativeLayout nearbytitle;
	
	private ObservableScrollView dropscroll;
	
	HashMap<String, String> wifiMap = new HashMap<String, String>();
	MyAdapter2 adapter2 = null;

	/**
	 * Set the first time onResume asks for location permissions, so a denial does not bring the
	 * system prompt back on every resume of this fragment instance.
	 */
	private boolean isIsshowlocation;
	

	private ImageView sev_wifi, greenShop,
			sev_boardroom, sev_all, lesiureHotelSev, sev_sign,
			sev_hangban, fullbook, nearbybook, img_lcf, kexchange, seahotel,
			friendship;

	private ImageView search_img;

	/**
	 * Last vertical scroll offset seen by the scroll listener, compared against the 20-pixel
	 * threshold that switches title bar styles.
	 */
	int s = 0;
	private RelativeLayout weatherlayout;
	/**
	 * True while the title bar is in its scrolled style (white background, grey text); it makes
	 * each style switch happen once per crossing of the threshold instead of on every scroll
	 * event.
	 */
	Boolean show = false;
	private ImageView mainluck;
	RelativeLayout nearbyhotellay;
	private RoundedImageView nearbyimg;
	LinearLayout nearhotellinear;

	private TextView lucknum;

	private RelativeLayout titleLayout;

	private ImageView message;

	private View view = null;

	private LinearLayout search_top;
	LinearLayout tvmiannewlay;
	private FrameLayout tvmiannew;

	/**
	 * Static, so it holds the container from the most recently inflated instance; showAnimation
	 * starts the endless rotation on it and onPause clears it.
	 */
	private static RelativeLayout parentview;

	private View titleline;
	LinearLayout nbhlayone;
	LinearLayout nbhlaytwo;
	RelativeLayout nearbyhotellayt;
	private RoundedImageView nearbyimgt;
	private TextView hoteltagone, hoteltagtwo, distiance, distiancet, hotelpriceone,
			hotelpricetwo, hotelnameone, hotelnametwo, nearbytiltle,reatimedao, headtitle;


	private BadgeView badgeView;

	/**
	 * Whether the last message-count response reported unread messages; the scroll listener uses
	 * it to reattach the badge after it swaps the message icon.
	 */
	private boolean ishasmessage;
	private TextView temperature, adresstext;
	/**
	 * Screen density read in onCreateView, used by showBanner to turn the 8dp indicator dots into
	 * pixels.
	 */
	float scale;
	private ImageView gpsdistanse, gpsdistanset;
	private RelativeLayout banner_layout;
	private ImageView imgcenter, imgbeauty, redpakge, loginpriseimg;
	/**
	 * Nearby hotels from the latest response; the two hotel cards' click handlers read entries 0
	 * and 1 from it, so they depend on getnearbyhotel having filled it.
	 */
	private ArrayList<TvNearbyHotealBean.NearHotelInfo> nearbyinfolist;
	private MediaPlayer mediaPlayer;

	private BannerBean bannerbean;
	private ACache mCache;
	private ArrayList<HeadInfoBean.Item> headlistcache;
	private ArrayList<HeadInfoBean.Item> headlist;

	/**
	 * Card kind returned with the sign-in status; the value 员工卡 turns the sign-in, red-packet and
	 * shake-related entries into a toast instead of opening ShakeResultActivity.
	 */
	private String cardType;
	/**
	 * Kept in a field so the reg_privacy_ok and reg_privacy_cancel branches of onClick can dismiss
	 * the dialog built in showPrivacyDialog.
	 */
	private AlertDialog dialogPrivacy;

	List<View> views;
	Timer timer;
	TimerTask timerTask;

	/**
	 * Every DataRequestTask-based helper goes through here: the helper is remembered in
	 * connectNetHelper and its parameters, parser, URL and model are handed to a new
	 * DataRequestTask. A null helper is ignored. Results reach this fragment through whatever
	 * callback each helper was built with.
	 */
	public void requestNetData(ConnectNetHelper netHelper) {
		if (netHelper != null) {
			this.connectNetHelper = netHelper;
			DataRequestTask mRequestTask = new DataRequestTask(mActivity,
					netHelper);
			mRequestTask.execute(4,
					connectNetHelper.initParameter(),
					connectNetHelper.initParser(),
					connectNetHelper.initServerUrl(),
					connectNetHelper.getModel());
		}
	}

	/**
	 * 显示正在加载dialog
	 */
	public void showLoadingDialog() {
		// A fresh non-cancelable dialog is created only when none is showing, so repeated calls do
		// not stack dialogs.
		if (mLoadingDialog == null || !mLoadingDialog.isShowing()) {
			mLoadingDialog = new MyProcessDialog(mActivity);
			mLoadingDialog.setCancelable(false);
			mLoadingDialog.setCanceledOnTouchOutside(false);
			mLoadingDialog.show();
		}
	}

	/**
	 * 取消等待框显示
	 */
	public void cancelPrcessDialog() {
		// Does nothing when no dialog exists or it is already hidden.
		if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
			mLoadingDialog.cancel();
		}
	}

	@SuppressLint({ "SimpleDateFormat", "ResourceType" })
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mediaPlayer = new MediaPlayer();
		mVibrator = (Vibrator) getActivity().getSystemService(
				Context.VIBRATOR_SERVICE);
		initShakeUtils();
		AudioManager am = (AudioManager) mActivity
				.getSystemService(Context.AUDIO_SERVICE);
		am.unloadSoundEffects();
		mLocationClient = new LocationClient(mActivity);
		
		// The options ask for GPS, bd09ll coordinates, address fields and device direction in
		// high-accuracy mode; the address fields (country, province, city, district) are what the
		// location listener copies into fields for the weather query.
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setCoorType("bd09ll");// 返回百度密文
		option.setPriority(1); // 设置定位优先级
		option.setProdName("LocationDemo"); // 设置产品线名称.
		option.setIsNeedAddress(true);// 返回的定位结果包含地址信息
		option.setNeedDeviceDirect(true);// 返回的定位结果包含手机机头的方向

		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy); // 设置高精度定位
		mLocationClient.setLocOption(option);

		mSearch = GeoCoder.newInstance();
		// This fragment is the geocoder listener, so each reverseGeoCode call in the location
		// listener lands in onGetReverseGeoCodeResult.
		mSearch.setOnGetGeoCodeResultListener(this);

	}
	/**
	 * Builds a two-stage background loop: over 5 seconds image 1 fades out and zooms to 1.3x while
	 * image 2 fades in, then over the next 5 seconds image 2 fades out and zooms while image 3
	 * fades in. The outer set plays the two stages in order and restarts itself from its end
	 * listener.
	 */
	private void tosetfriendanimation() {
		ObjectAnimator animator1 = ObjectAnimator.ofFloat(mBgView1, "alpha",
				1f, 0f);
		ObjectAnimator animator2 = ObjectAnimator.ofFloat(mBgView2, "alpha",
				0f, 1f);
		ObjectAnimator animatorScale1 = ObjectAnimator.ofFloat(mBgView1,
				"scaleX", 1f, 1.3f);
		ObjectAnimator animatorScale2 = ObjectAnimator.ofFloat(mBgView1,
				"scaleY", 1f, 1.3f);
		AnimatorSet animatorSet1 = new AnimatorSet();
		// setDuration on an AnimatorSet applies to each child, so all four animators of a stage
		// run the full 5000 ms together.
		animatorSet1.setDuration(5000);
		animatorSet1.play(animator1).with(animator2).with(animatorScale1).with(animatorScale2);

		ObjectAnimator animator3 = ObjectAnimator.ofFloat(mBgView2, "alpha",
				1f, 0f);
		ObjectAnimator animator4 = ObjectAnimator.ofFloat(mBgView3, "alpha",
				0f, 1f);
		
		ObjectAnimator animatorScale3 = ObjectAnimator.ofFloat(mBgView2,
				"scaleX", 1f, 1.3f);
		ObjectAnimator animatorScale4 = ObjectAnimator.ofFloat(mBgView2,
				"scaleY", 1f, 1.3f);
		AnimatorSet animatorSet2 = new AnimatorSet();
		animatorSet2.setDuration(5000);
		animatorSet2.play(animator3).with(animator4).with(animatorScale3).with(animatorScale4);

		ObjectAnimator animator5 = ObjectAnimator.ofFloat(mBgView3, "alpha",
				1f, 0f);
		ObjectAnimator animator6 = ObjectAnimator.ofFloat(mBgView1, "alpha",
				0f, 1f);
		ObjectAnimator animatorScale5 = ObjectAnimator.ofFloat(mBgView3,
				"scaleX", 1f, 1.3f);
		ObjectAnimator animatorScale6 = ObjectAnimator.ofFloat(mBgView3,
				"scaleY", 1f, 1.3f);
	
	
		AnimatorSet animatorSet = new AnimatorSet();
		// playSequentially starts stage two only after stage one ends, giving a 10-second cycle.
		animatorSet.playSequentially(animatorSet1,animatorSet2);
		animatorSet.addListener(new Animator.AnimatorListener() {
			
			@Override
			public void onAnimationStart(Animator animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animator animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animator animation) {
				// Views 2 and 3 are reset to normal scale before the set restarts, so each cycle
				// zooms them from 1x again; animation.start() relaunches the same outer set,
				// making the loop endless for the life of the view.
				mBgView2.setScaleX(1f);
				mBgView2.setScaleY(1f);
				mBgView3.setScaleX(1f);
				mBgView3.setScaleY(1f);
				animation.start();
			}
			
			@Override
			public void onAnimationCancel(Animator animation) {
				
			}
		});
		animatorSet.start();
		
	}

	

	/**
	 * Shake events act only when a shake popup has armed iscanshake and the fragment is the
	 * visible page; the flag is cleared on the first accepted shake, so one popup yields one draw.
	 */
	private void initShakeUtils() {
		mShakeUtils = new ShakeUtils(mActivity);
		mShakeUtils.setOnShakeListener(new ShakeUtils.OnShakeListener() {
			@Override
			public void onShake() {
				if (iscanshake) {
					if(isVisible){
					showAnimation();
					iscanshake = false;
					todealsomething();
					}
				}
			}
		});
	}

	/**
	 * A repeat count of -1 makes the rotation spin until onPause calls clearAnimation on
	 * parentview.
	 */
	private void showAnimation() {

		CustomRotateAnim rotateAnim = CustomRotateAnim.getCustomRotateAnim(); // 对象声明
		rotateAnim.setDuration(1000); // 动画效果控制时间（单位:毫秒）
		rotateAnim.setRepeatCount(-1); // 控制循环次数不停的旋转
		rotateAnim.setInterpolator(new LinearInterpolator());
		parentview.startAnimation(rotateAnim);
	}

	/**
	 * Reacts to an accepted shake: vibrates, closes the shake popup, and after one second opens
	 * the draw result page, or the login page when no user is logged in.
	 */
	private void todealsomething() {
		
		// Pattern in milliseconds: wait 100, vibrate 200, pause 400, vibrate 200; repeat index -1
		// plays it once.
		mVibrator.vibrate(new long[]{100, 200, 400, 200}, -1);
		// popupWindow is non-null here because iscanshake is only set by toalertshake, which
		// creates the popup in the same call.
		popupWindow.dismiss();
		// The one-second delay lets the rotation and vibration play before navigating away.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (LoginState.isLogin(mActivity)) {
					Intent intent = new Intent(mActivity,
							ShakeResultActivity.class);
					startActivity(intent);
				} else {
					Intent intent = new Intent(mActivity,
							LoginRegistActivity.class);
					intent.putExtra("pageType",
							1024);
					// Request code 1111 is handled in onActivityResult, which opens the result
					// page after a successful login and dismisses the popup.
					startActivityForResult(intent, 1111);
				}
			}
		}, 1000);
	}

	/**
	 * Address parts from the latest location fix; they are concatenated into the weather query,
	 * and district is shown beside the temperature.
	 */
	private String country = "", province = "", cityName = "", district = "",
			adress = "", cityCode = "";
	protected ConnectNetHelper connectNetHelper = null;
	private String nblaitude = "", nblongitude = "";
	GeoCoder mSearch = null;
	/**
	 * Countdown state for the sale timer label; run decrements second, then minute, then hour,
	 * borrowing like a clock.
	 */
	private int hour = 0;
	private int minute = -1;
	private int second = -1;
	/**
	 * Copy of the ISCITY preference taken at the end of onResume; the fullbook click forwards it
	 * as the ischosedetailloaction extra.
	 */
	private String iscity = "";
	/**
	 * True until the first location fix is handled, so the nearby-hotel and weather requests run
	 * once per fragment instance, while later fixes only update coordinates and start reverse
	 * geocoding.
	 */
	private boolean ishasget = true;
	private RelativeLayout readpackgerey, beautyrey, activityrey;
	
	private ShakeUtils mShakeUtils = null;
	/**
	 * Armed by toalertshake and cleared by the first accepted shake.
	 */
	private boolean iscanshake = false;
	private String hadComment;
	/**
	 * Weather code from the last weather response; it is passed to WeatherUtils.setIndexWea with
	 * style "0" or "1" whenever the title bar changes style, so the icon matches the bar colour.
	 */
	private String weastr = "1";

	/**
	 * Fetches unread counts for the logged-in user and updates the badge on the message icon; the
	 * counts stay in fields so the message click can pass them on to MessageActivity.
	 */
	private void requestmessagecount() {
		HashMap<String, String> hashmap = new HashMap<String, String>();
		hashmap.put("userId", LoginState.getUserId(mActivity));
		MessageCountNethelper messageCountNethelper = new MessageCountNethelper(
				NetHeaderHelper.getInstance(), mActivity, hashmap,
				new MessageCountNethelper.getMessageCount() {
					@SuppressLint("ResourceAsColor")
					@Override
					public void getmessagecount(MessageCountBean obj) {
						if (obj != null) {
							if ("0".equals(obj.getResult())) {
								String hcount = obj.getResponseData()
										.getHotActiveCount();// 活动
								String scount = obj.getResponseData()
										.getSystemInfoCount();// 系统
								String tcount = obj.getResponseData()
										.getAllInfoCount();// 全部
								String mcount = obj.getResponseData()
										.getDynamicInfoCount();// 大厅
								String fcount = obj.getResponseData()
										.getMomentsUnreadInfoCount();// 朋友圈未读消息
								// Blank or null counts become "0" before parsing; the empty-string
								// test comes first, but "".equals(null) is false, so null still
								// reaches the second test. A non-numeric count makes
								// Integer.parseInt throw.
								if ("".equals(hcount) || hcount == null) {
									hcount = "0";
								}
								if ("".equals(scount) || scount == null) {
									scount = "0";
								}
								if ("".equals(tcount) || tcount == null) {
									tcount = "0";
								}
								if ("".equals(mcount) || mcount == null) {
									mcount = "0";
								}
								if ("".equals(fcount) || fcount == null) {
									fcount = "0";
								}
								hotcount = Integer.parseInt(hcount);
								syscount = Integer.parseInt(scount);
								dynamicInfoCount = Integer.parseInt(mcount);
								messagetotalcount = Integer.parseInt(tcount);
								friendCount = Integer.parseInt(fcount);
								// Only the all-messages total decides the badge: for example
								// hotActiveCount 2 with allInfoCount 0 hides it.
								if (messagetotalcount > 0) {
									ishasmessage = true;
									badgeView.setTargetView(message);
									badgeView.setBadgeCount(messagetotalcount);
									badgeView.setTextSize(9);
									badgeView.setBadgeMargin(10, 0, 2, 0);

								} else {
									ishasmessage = false;
									badgeView.setVisibility(View.GONE);
								}

							}
						}

					}
				});
		requestNetData(messageCountNethelper);
	}

	private int hotcount, syscount, messagetotalcount,dynamicInfoCount,friendCount;
	/**
	 * Writes the raw hour:minute:second values once and starts the per-second countdown by posting
	 * run; daohandler applies zero padding from the first tick onward.
	 */
	protected void showdaotime() {
		reatimedao.setText(Html.fromHtml("还有"
				+ "<font color=#ff7a68>"
				+ hour + ":" + minute + ":" + second
				+ "</font>" + "开抢>"));
		daohandler.post(run);
	}
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1: {
				try {
					if (weatherResult != null && weatherResult.length > 0) {
						// The response is gzip-compressed; decompress failures throw IOException,
						// which is only logged.
						String result = new String(
								GZipUtils.decompress(weatherResult));
						// Drops the first nine characters and the last one before parsing JSON;
						// the query carries callback=callback, and "callback(" is nine characters,
						// so this strips a callback( ... ) wrapper around the JSON.
						String datastring = result.substring(9,
								result.length() - 1);
						JSONObject jsonobject = new JSONObject(datastring);
						// Only rtnCode "0" updates the view; the district label is revealed before
						// the data array is checked, so an empty array still shows the weather
						// area with whatever temperature text it held.
						if ("0".equals(jsonobject.getString("rtnCode"))) {

							if (district != null) {
								weatherlayout.setVisibility(View.VISIBLE);
								adresstext.setText(district);
							}

							JSONArray array = jsonobject.getJSONArray("data");
							if (array != null && array.length() > 0) {
								// Only the first data entry is used: its actual.tmp goes into the
								// label with a ℃ suffix, and actual.wea becomes weastr for the
								// icon.
								JSONObject object = array.getJSONObject(0);
								String tmp = object.getJSONObject("actual")
										.getString("tmp");// 温度
								weastr = object.getJSONObject("actual")
										.getString("wea");// 天气(状态)
								
								WeatherUtils.setIndexWea(weastr,
										temperatureimage, "0");
								temperature.setText(tmp + "℃");
							}

						}
					}
				} catch (IOException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
				break;

			default:
				break;
			}
			super.handleMessage(msg);
		};
	};	
	  
	@SuppressLint("HandlerLeak")
	Handler daohandler = new Handler(){
	    	    @Override
	    	    public void handleMessage(android.os.Message msg) {
	    	    	 if (msg.what == 5) {
	    	    		 reatimedao.setText(Html
	     						.fromHtml("<font color=#ff7a68>"+"正在进行，快去抢!> "+"</font>"));
	    	       } else {
	    	    	   // Example: hour 1, minute 5, second 9 displays as 01:05:09.
	    	    	   if(hour < 10){
	    	    		   hourshow = "0"+hour;
	    	    	   }else{
	    	    		   hourshow = ""+hour;
	    	    	   }
	       	    	if(minute < 10){
	       	    		minuteshow = "0"+minute;
	    	    	   }else{
	    	    		   minuteshow = ""+minute;
	    	    	   }
	       	    	if(second < 10){
	       	    		secondshow = "0"+second;
	    	    	   }else{
	    	    		   secondshow = ""+second;
	    	    	   }
	       	    	reatimedao.setText(Html
	     						.fromHtml("还有"
	     								+ "<font color=#ff7a68>"
	     								+ hourshow + ":" + minuteshow + ":" + secondshow
	     								+ "</font>" + "开抢>"));	
	     			// Each tick reposts run; onPause removes pending callbacks of run, so the
	     			// countdown stops while the page is hidden.
	     			daohandler.postDelayed(run, 1000);
	    	         	
	    	       }
	    	    }
	    	};
	    	private String hourshow,minuteshow,secondshow;
	/**
	 * Decrements the countdown by one second, with borrowing. From 0:1:0 the second wraps to 59
	 * and the minute drops to 0, giving 0:0:59. From 0:0:0 there is nothing to borrow, so all
	 * fields end at 0 and the message gets what 5 for the finished state.
	 */
	Runnable run = new Runnable() {

		@Override
		public void run() {
			Message msg = Message.obtain();
			if (second > 0) {
				second--;
			} else {
				second = 59;
				if (minute > 0) {
					minute--;
				} else {
					minute = 59;
					if (hour > 0) {
						hour--;
					} else {
						// Resetting second and minute undoes the wrap to 59 done on the way down.
						second = 0;
						minute = 0;
						msg.what = 5;
					}
				}
			}
			daohandler.sendMessage(msg);

		}
	};

	/**
	 * Inflates the layout only on the first call and caches it in view, wiring every child view,
	 * listener and the background animation once; later calls reuse the cached view. Data loading
	 * is left to onResume.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Registered on every view creation and unregistered in onDestroyView, keeping the two
		// calls paired; registering also delivers a pending sticky CancleOrderMessage to onEvent.
		EventBus.getDefault().register(this);
		if (view == null) {
			view = inflater
					.inflate(R.layout.tvactivity_index, container, false);
			mBgView1 = (ImageView) view
					.findViewById(R.id.login_bg_image1);
			mBgView2 = (ImageView) view
					.findViewById(R.id.login_bg_image2);
			mBgView3 = (ImageView) view
					.findViewById(R.id.login_bg_image3);
			// The animation starts as soon as the three background views are found and keeps
			// looping while the cached view lives.
			tosetfriendanimation();

			horizontalListView = (TVHorizontalListView) view
					.findViewById(R.id.horizontalListView);
			horizontalAdapter = new HorizontalAdapter(mActivity);
			horizontalListView.setAdapter(horizontalAdapter);
			
			horizontalListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int position, long arg3) {
					// Each brand position opens the same brand page type with a BrandID of
					// position + 91, so position 4 gives 95; positions past 6 do nothing.
					if (position == 0) {
						Intent intent = new Intent(mActivity,
								BrandDetailWebviewActivity.class);
						intent.putExtra("brandurl",
								"https://h5.hotel.example/home/brandIntroduce?BrandID=91");
						startActivity(intent);

					} else if (position == 4) {
						Intent intent = new Intent(mActivity,
								BrandDetailWebviewActivity.class);
						intent.putExtra("brandurl",
								"https://h5.hotel.example/home/brandIntroduce?BrandID=95");
						startActivity(intent);
					} else if (position == 5) {
						Intent intent = new Intent(mActivity,
								BrandDetailWebviewActivity.class);
						intent.putExtra("brandurl",
								"https://h5.hotel.example/home/brandIntroduce?BrandID=96");
						startActivity(intent);
					} else if (position == 6) {
						Intent intent = new Intent(mActivity,
								BrandDetailWebviewActivity.class);
						intent.putExtra("brandurl",
								"https://h5.hotel.example/home/brandIntroduce?BrandID=97");
						startActivity(intent);
					} else if (position == 1) {
						Intent intent = new Intent(mActivity,
								BrandDetailWebviewActivity.class);
						intent.putExtra("brandurl",
								"https://h5.hotel.example/home/brandIntroduce?BrandID=92");
						startActivity(intent);
					} else if (position == 2) {
						Intent intent = new Intent(mActivity,
								BrandDetailWebviewActivity.class);
						intent.putExtra("brandurl",
								"https://h5.hotel.example/home/brandIntroduce?BrandID=93");
						startActivity(intent);
					} else if (position == 3) {
						Intent intent = new Intent(mActivity,
								BrandDetailWebviewActivity.class);
						intent.putExtra("brandurl",
								"https://h5.hotel.example/home/brandIntroduce?BrandID=94");
						startActivity(intent);
					}
				}
			});
			upview1 = (UPMarqueeView) view.findViewById(R.id.upview1);
			nearbytitle = (RelativeLayout) view
					.findViewById(R.id.nearbytitle);
			dropscroll = (ObservableScrollView) view
					.findViewById(R.id.dropscroll);
			titleLayout = (RelativeLayout) view
					.findViewById(R.id.titleLayout);
			// Keeping the title bar in front and clickable lets it sit over the scroll content and
			// catch the taps that open the search page.
			titleLayout.bringToFront();
			titleLayout.setClickable(true);
			search_img = (ImageView) view
					.findViewById(R.id.search_img);
			search_top = (LinearLayout) view
					.findViewById(R.id.search_top);
			titleline = view.findViewById(R.id.titleline);
			badgeView = new BadgeView(mActivity);
			lesiureHotelSev = (ImageView)view
					.findViewById(R.id.lesiureHotelSev);
			img_lcf = (ImageView) view.findViewById(R.id.img_lcf);
			sev_sign = (ImageView) view
					.findViewById(R.id.sev_sign);
			// Logged-out users see the animated sign-in gif; logged-in users get their icon later
			// from isRegistrationSuccess.
			if(!LoginState.isLogin(mActivity)){
				Glide.with(TVFragmentIndex.this).load(R.drawable.signgif).asGif().into(sev_sign);	
			}
		
			sev_hangban = (ImageView) view
					.findViewById(R.id.sev_hangban);
			redpakge = (ImageView) view.findViewById(R.id.redpakge);
			imgcenter = (ImageView) view.findViewById(R.id.imgcenter);
			imgbeauty = (ImageView) view
					.findViewById(R.id.imgbeauty);
			friendship = (ImageView)view
					.findViewById(R.id.friendship);
			beautyrey = (RelativeLayout) view
					.findViewById(R.id.beautyrey);
			activityrey = (RelativeLayout) view
					.findViewById(R.id.activityrey);
			readpackgerey = (RelativeLayout) view
					.findViewById(R.id.readpackgerey);
			sev_all = (ImageView) view
					.findViewById(R.id.sev_all);
			sev_boardroom = (ImageView) view
					.findViewById(R.id.sev_boardroom);
			sev_wifi = (ImageView) view.findViewById(R.id.sev_wifi);
			greenShop = (ImageView) view
					.findViewById(R.id.greenShop);
			scale = getResources().getDisplayMetrics().density;
			fullbook = (ImageView) view.findViewById(R.id.fullbook);
			nearbybook = (ImageView) view.findViewById(R.id.nearbybook);
			kexchange = (ImageView) view.findViewById(R.id.kexchange);
			seahotel = (ImageView) view.findViewById(R.id.seahotel);
			gpsdistanse = (ImageView) view
					.findViewById(R.id.gpsdistanse);
			gpsdistanset = (ImageView) view
					.findViewById(R.id.gpsdistanset);
			banner_layout = (RelativeLayout) view
					.findViewById(R.id.banner_layout);
			// 顶部图文
			gallery2 = (MyGallery2) view.findViewById(R.id.banner);
			// 顶部天气
			weatherlayout = (RelativeLayout) view
					.findViewById(R.id.weatherlayout);
			temperature = (TextView) view.findViewById(R.id.temperature);
			temperatureimage = (ImageView) view
					.findViewById(R.id.temperatureimage);
			adresstext = (TextView) view.findViewById(R.id.weatheradress);
			banner_doc = (LinearLayout) view.findViewById(R.id.banner_doc);
			message = (ImageView) view.findViewById(R.id.message);
			message.setBackgroundResource(R.drawable.message_no);
			WindowManager manage = mActivity.getWindowManager();
			Display display = manage.getDefaultDisplay();
			// Banner height keeps a 640:280 ratio to screen width: a 1080-pixel screen gives
			// 1080*280/640 = 472 with integer division. The news strip uses 1018:328, giving 347
			// for the same width.
			android.widget.LinearLayout.LayoutParams lp = new android.widget.LinearLayout.LayoutParams(
					display.getWidth(), ((display.getWidth() * 280) / 640));
			android.widget.LinearLayout.LayoutParams lpnews = new android.widget.LinearLayout.LayoutParams(
					display.getWidth(), ((display.getWidth() * 328) / 1018));
			banner_layout.setLayoutParams(lp);
			tvmiannewlay = (LinearLayout) view
					.findViewById(R.id.tvmiannewlay);
			tvmiannewlay.setLayoutParams(lpnews);
			tvmiannew = (FrameLayout) view.findViewById(R.id.tvmiannew);
			reatimedao = (TextView) view
					.findViewById(R.id.reatimedao);
			nearbytiltle = (TextView) view.findViewById(R.id.nearbytiltle);
			nbhlayone = (LinearLayout) view.findViewById(R.id.nbhlayone);
			nbhlaytwo = (LinearLayout) view.findViewById(R.id.nbhlaytwo);
			hoteltagone = (TextView) view.findViewById(R.id.hoteltagone);
			hoteltagtwo = (TextView) view.findViewById(R.id.hoteltagtwo);
			distiance = (TextView) view.findViewById(R.id.distiance);
			distiancet = (TextView) view.findViewById(R.id.distiancet);
			hotelpriceone = (TextView) view
					.findViewById(R.id.hotelpriceone);
			hotelpricetwo = (TextView) view
					.findViewById(R.id.hotelpricetwo);
			hotelnameone = (TextView) view
					.findViewById(R.id.hotelnameone);
			hotelnametwo = (TextView) view
					.findViewById(R.id.hotelnametwo);
			loginpriseimg = (ImageView) view
					.findViewById(R.id.loginpriseimg);
			lucknum = (TextView) view.findViewById(R.id.lucknum);
			mainluck = (ImageView) view.findViewById(R.id.mainluck);
			nearbyhotellay = (RelativeLayout) view
					.findViewById(R.id.nearbyhotellay);
			nearbyhotellayt = (RelativeLayout) view
					.findViewById(R.id.nearbyhotellayt);
			nearhotellinear = (LinearLayout) view
					.findViewById(R.id.nearhotellinear);
			nearbyimg = (RoundedImageView) view
					.findViewById(R.id.nearbyimg);
			nearbyimgt = (RoundedImageView) view
					.findViewById(R.id.nearbyimgt);
			parentview = (RelativeLayout)view.findViewById(R.id.parentview);
			// 20dp converted to pixels is subtracted from the screen width for the hotel images;
			// at density 3 that is 60, so a 1080-wide screen gives 1020-pixel images. The second
			// image's height is 3/5 of the screen width, 648 in this example.
			int imgwidth = (int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 20, getResources()
							.getDisplayMetrics());
			ViewGroup.LayoutParams lpimgparams = nearbyimg.getLayoutParams();
			lpimgparams.height = nearbyhotellay.getWidth() * 3 / 5;
			lpimgparams.width = display.getWidth() - imgwidth;
			nearbyimg.setLayoutParams(lpimgparams);

			ViewGroup.LayoutParams lpimgparamst = nearbyimg.getLayoutParams();
			lpimgparamst.height = display.getWidth() * 3 / 5;
			lpimgparamst.width = display.getWidth() - imgwidth;
			nearbyimgt.setLayoutParams(lpimgparamst);

			gallery2.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						@SuppressLint("DefaultLocale")
						public void onItemClick(AdapterView<?> arg0, View arg1,
								int arg2, long arg3) {
							// The gallery adapter reports Integer.MAX_VALUE items, so the position
							// is folded back into the banner list: with 3 banners, position 7 maps
							// to index 1. The click is reported through requestBannerClick before
							// navigating.
							int i = arg2 % bannerbean.getResponseData()
									.getBannerList().length;
							if (i < bannerbean.getResponseData().getBannerList().length) {
								requestBannerClick(bannerbean.getResponseData()
										.getBannerList()[i].getBannerId());
								String ii=bannerbean.getResponseData().getBannerList()[i].getDescription();
								Intent i2 = new Intent();
								// Navigation is chosen in order: manyhotels "true" opens the city
								// activities page; otherwise a description starting with http
								// (after trim, case-insensitive) opens the web banner page with
								// type-specific extras; anything else opens the news detail by
								// bannerId.
								if(bannerbean.getResponseData().getBannerList()[i].getManyhotels()!=null&&"true".equals(bannerbean.getResponseData().getBannerList()[i].getManyhotels())){
									Intent cityactivity=new Intent(mActivity,CityActivitysActivity.class);
									cityactivity.putExtra("bannerurl",bannerbean.getResponseData().getBannerList()[i].getBannerUrl());
									cityactivity.putExtra("bannerId",bannerbean.getResponseData().getBannerList()[i].getBannerId());
									startActivity(cityactivity);
								}else if (ii != null && !"".equals(ii)// 处理其他类型特殊的
										&&ii.trim().toLowerCase().startsWith("http")) {
									Intent intent_acbanner = new Intent(
											mActivity, AcBannerActivity.class);
									intent_acbanner.putExtra("url", bannerbean.getResponseData()
											.getBannerList()[i].getDescription());
									String type = bannerbean.getResponseData().getBannerList()[i]
											.getType();
									if ("酒店".equals(type)) {
										intent_acbanner.putExtra(
												"hotelId",
												bannerbean.getResponseData()
														.getBannerList()[i]
														.getValue());
									} else if ("城市".equals(type)) {
										intent_acbanner.putExtra(
												"cityId",
												bannerbean.getResponseData()
														.getBannerList()[i]
														.getValue());
										intent_acbanner
												.putExtra(
														"cityName",
														bannerbean
																.getResponseData()
																.getBannerList()[i]
																.getCityName());
									} else if ("储值活动".equals(type)) {
										intent_acbanner.putExtra(
												"memberId", bannerbean.getResponseData()
												.getBannerList()[i]
														.getValue() + "储值");
									}else if(type.contains("酒店查询")){
										intent_acbanner.putExtra("type","酒店查询");
									}
									startActivity(intent_acbanner);
								}else {// 默认活动
									Intent intent_banner = new Intent(
											mActivity, NewDetailActivity.class);
									intent_banner.putExtra("bannerId", bannerbean.getResponseData()
											.getBannerList()[i].getBannerId());
									startActivity(intent_banner);
								}
							}

						}
					});
			
			gallery2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
						@Override
						public void onNothingSelected(AdapterView<?> arg0) {

						}

						@Override
						public void onItemSelected(AdapterView<?> arg0,
								View arg1, int arg2, long arg3) {
							// Resets every dot except the one equal to the raw position, then
							// focuses the dot at position modulo count. With 3 banners and
							// position 4, all three are reset first (no index equals 4) and then
							// dot 1 is focused.
							if (mThumbIds.length > 0) {
								for (int i = 0; i < mThumbIds.length; i++) {
									if (i != arg2) {
										banner_doc.getChildAt(
												i % mThumbIds.length)
												.setBackgroundResource(
														R.drawable.dot_normal);
									}
								}

								banner_doc.getChildAt(arg2 % mThumbIds.length)
										.setBackgroundResource(
												R.drawable.dot_focused);

							}
						}
					});

			show = false;
			// 滑动重新加载搜索条

			dropscroll
					.setScrollViewListener(new ScrollViewListener() {
						@SuppressLint("ResourceAsColor")
						@Override
						public void onScrollChanged(
								ObservableScrollView scrollView, int x, int y,
								int oldx, int oldy) {
							// The bar switches styles only when it crosses the 20-pixel mark:
							// below 20 it turns transparent with white, shadowed text; above 20 it
							// turns white with grey text and a divider. At exactly 20 neither
							// branch runs, and the show flag prevents repeating the same switch.
							s = scrollView.getScrollY();
							if (s < 20 && show) {
								titleLayout
										.setBackgroundResource(R.color.transparent);
								search_top
										.setBackgroundResource(R.drawable.indexsearch);								
								titleline.setVisibility(View.GONE);
								show = false;
								temperature.setTextColor(mActivity.getResources().getColor(R.color.white));
								adresstext.setTextColor(mActivity.getResources().getColor(R.color.white));
								temperature.setShadowLayer(3, .3f, .3f, getActivity().getResources().getColor(R.color.black));
								adresstext.setShadowLayer(3, .3f, .3f, getActivity().getResources().getColor(R.color.black));
								// After the message icon gets its background, the badge is
								// reattached when there are unread messages, so the count stays on
								// the icon.
								if (ishasmessage) {
									message.setBackgroundResource(R.drawable.message_no);
									badgeView.setTargetView(message);
									badgeView.setBadgeCount(messagetotalcount);
									badgeView.setTextSize(9);
									badgeView.setBadgeMargin(10, 0, 2, 0);
								} else {
									message.setBackgroundResource(R.drawable.message_no);
								}
								WeatherUtils.setIndexWea(weastr, temperatureimage, "0");
							}
							if (s > 20 && !show) {
								titleLayout.setBackgroundResource(R.color.white);
								search_top.setBackgroundResource(R.drawable.indexsearchblack);	
								WeatherUtils.setIndexWea(weastr, temperatureimage, "1");
								temperature.setShadowLayer(0f, 0f, 0f, 0);
								adresstext.setShadowLayer(0f, 0f, 0f, 0);
								temperature.setTextColor(mActivity.getResources().getColor(R.color.text707070));
								adresstext.setTextColor(mActivity.getResources().getColor(R.color.text707070));
								if (ishasmessage) {
									message.setBackgroundResource(R.drawable.green_message_no);
									badgeView.setTargetView(message);
									badgeView.setBadgeCount(messagetotalcount);
									badgeView.setTextSize(9);
									badgeView.setBadgeMargin(10, 0, 2, 0);
								} else {
									message.setBackgroundResource(R.drawable.green_message_no);
								}
								titleline.setVisibility(View.VISIBLE);
								show = true;
							}
						}
					});
			// Registers the app keys with DIOpenSDK, whose showDDPage is opened by the sev_hangban
			// entry.
			DIOpenSDK.registerApp(mActivity, Constans.DiDiAppKey,
					Constans.DiDiSecret);
			setListener();

		}else{
			
			// 缓存的rootView需要判断是否已经被加过parent，
			// 如果有parent需要从parent删除，
			// 要不然会发生这个rootview已经有parent的错误。
			ViewGroup parent = (ViewGroup) view.getParent();
			// 从父视图中移除
			if (parent != null) {
				parent.removeView(view);
			}
			
		}

		return view;
	}
	
	/**
	 * Called from onEvent when a sign-in message arrives for a non-employee card that has not
	 * signed in yet; the user id is set on the helper before the request is sent.
	 */
	private void toloadsigninterface() {
		TvRegistrationHelper netHelper = new TvRegistrationHelper(
				NetHeaderHelper.getInstance(), mActivity, this);
		netHelper.setUserId(LoginState.getUserId(mActivity));
		requestNetData(netHelper);
		
	}
	/**
	 * Each listed view routes to onClick, which dispatches on view id.
	 */
	private void setListener() {
		lesiureHotelSev.setOnClickListener(this);
		img_lcf.setOnClickListener(this);
		sev_boardroom.setOnClickListener(this);
		sev_all.setOnClickListener(this);
		sev_wifi.setOnClickListener(this);
		greenShop.setOnClickListener(this);
		fullbook.setOnClickListener(this);
		nearbybook.setOnClickListener(this);
		titleLayout.setOnClickListener(this);
		sev_hangban.setOnClickListener(this);
		kexchange.setOnClickListener(this);
		seahotel.setOnClickListener(this);
		message.setOnClickListener(this);
		weatherlayout.setOnClickListener(this);
		sev_sign.setOnClickListener(this);
		tvmiannew.setOnClickListener(this);
		redpakge.setOnClickListener(this);
		imgcenter.setOnClickListener(this);
		imgbeauty.setOnClickListener(this);
		readpackgerey.setOnClickListener(this);
		activityrey.setOnClickListener(this);
		beautyrey.setOnClickListener(this);
		nbhlayone.setOnClickListener(this);
		nbhlaytwo.setOnClickListener(this);
		loginpriseimg.setOnClickListener(this);
		mainluck.setOnClickListener(this);
		friendship.setOnClickListener(this);
	}

	/**
	 * Requests hotels within a distance of "5" of the given coordinates and fills up to two hotel
	 * cards. A flag of "1" switches the section to the new-hotels title and hides every distance
	 * view; any other flag shows them.
	 */
	private void getnearbyhotel(String strLat, String strLng) {
		HashMap<String, String> hashmap = new HashMap<String, String>();
		hashmap.put("strLat", strLat);
		hashmap.put("strLng", strLng);
		hashmap.put("distance", "5");
		TvNearbyHotealNethelper tvNearbyHotealnetheper = new TvNearbyHotealNethelper(
				NetHeaderHelper.getInstance(), mActivity, hashmap,
				new TvNearbyHotealNethelper.getNerbyhotel() {
					@Override
					public void getNerbyhotel(TvNearbyHotealBean obj) {
						if (obj != null) {
							if ("0".equals(obj.getResult())) {
								String flag = obj.getResponseData().getFlag();
								if ("1".equals(flag)) {
									nearbytiltle.setText("新开业酒店");
									gpsdistanset.setVisibility(View.GONE);
									gpsdistanse.setVisibility(View.GONE);
									distiance.setVisibility(View.GONE);
									distiancet.setVisibility(View.GONE);
								} else {
									nearbytiltle.setText("附近酒店");
									gpsdistanset.setVisibility(View.VISIBLE);
									gpsdistanse.setVisibility(View.VISIBLE);
									distiance.setVisibility(View.VISIBLE);
									distiancet.setVisibility(View.VISIBLE);
								}
								if (obj.getResponseData() != null
										&& obj.getResponseData()
												.getNearHotelList() != null
										&& obj.getResponseData()
												.getNearHotelList().length > 0) {
									// The array is copied into a new list each time, replacing the
									// list the card click handlers read.
									nearbyinfolist = new ArrayList<TvNearbyHotealBean.NearHotelInfo>();
									for (int i = 0; i < obj.getResponseData()
											.getNearHotelList().length; i++) {
										nearbyinfolist.add(obj
												.getResponseData()
												.getNearHotelList()[i]);
									}
									// Only lists of exactly one or two hotels change the cards:
									// two fills both cards, one fills the first and hides the
									// second; longer lists leave the section as it was.
									if (nearbyinfolist.size() == 2) {
										nearhotellinear
												.setVisibility(View.VISIBLE);
										nearbytitle
												.setVisibility(View.VISIBLE);
										nbhlayone.setVisibility(View.VISIBLE);
										nbhlaytwo.setVisibility(View.VISIBLE);
										String imgurl1 = nearbyinfolist.get(0)
												.getImageUrl();
										String imgurl2 = nearbyinfolist.get(1)
												.getImageUrl();
										// Images load only for non-blank URLs; a null fails the
										// second test because "".equals(null) is false. The
										// placeholder shows while Picasso downloads.
										if (!"".equals(imgurl1)
												&& imgurl1 != null) {
											Picasso.with(mActivity)
											.load(imgurl1)
											.placeholder(R.drawable.list_bg_200)
											.into(nearbyimg);
										}

										if (!"".equals(imgurl2)
												&& imgurl2 != null) {
											Picasso.with(mActivity)
											.load(imgurl2)
											.placeholder(R.drawable.list_bg_200)
											.into(nearbyimgt);
										}
										String tagone = nearbyinfolist.get(0)
												.getHotelLable();
										String tagtwo = nearbyinfolist.get(1)
												.getHotelLable();
										if (!"".equals(tagone)
												&& tagone != null) {
											hoteltagone
													.setVisibility(View.VISIBLE);
											hoteltagone.setText(tagone);
										} else {
											hoteltagone.setText("");
											hoteltagone
													.setVisibility(View.GONE);
										}

										if (!"".equals(tagtwo)
												&& tagtwo != null) {
											hoteltagtwo
													.setVisibility(View.VISIBLE);
											hoteltagtwo.setText(tagtwo);
										} else {
											hoteltagtwo.setText("");
											hoteltagtwo
													.setVisibility(View.GONE);
										}
										hotelnameone.setText(nearbyinfolist.get(
												0).getHotelName());
										hotelnametwo.setText(nearbyinfolist.get(
												1).getHotelName());
										// Distance and price are shown as text, so a distance of
										// 1.2 yields 距离您1.2km.
										distiance.setText("距离您"
												+ nearbyinfolist.get(0)
														.getDistance() + "km");
										distiancet.setText("距离您"
												+ nearbyinfolist.get(1)
														.getDistance() + "km");
										hotelpriceone.setText("￥"
												+ nearbyinfolist.get(0)
														.getPrice());
										hotelpricetwo.setText("￥"
												+ nearbyinfolist.get(1)
														.getPrice());
										String isfullone = nearbyinfolist.get(0)
												.getIsFull();
										// A fully booked hotel replaces the price just written
										// with the red fully-booked text.
										if ("true".equals(isfullone)) {
											hotelpriceone.setText(Html
													.fromHtml("<font color=#ff7a68>"
															+ "今日满房"
															+ "</font>"));
										}

										String isfulltwo = nearbyinfolist.get(1)
												.getIsFull();
										if ("true".equals(isfulltwo)) {
											hotelpricetwo.setText(Html
													.fromHtml("<font color=#ff7a68>"
															+ "今日满房"
															+ "</font>"));
										}

									} else if (nearbyinfolist.size() == 1) {

										nearhotellinear
												.setVisibility(View.VISIBLE);
										nearbytitle
												.setVisibility(View.VISIBLE);
										nbhlayone.setVisibility(View.VISIBLE);
										nbhlaytwo.setVisibility(View.GONE);
										String imgurl = nearbyinfolist.get(0)
												.getImageUrl();
										if (!"".equals(imgurl) && imgurl != null) {
											Picasso.with(mActivity)
													.load(imgurl)
													.placeholder(
															R.drawable.list_bg_200)
													.into(nearbyimg);
										}
										String tagone = nearbyinfolist.get(0)
												.getHotelLable();
										if (!"".equals(tagone)
												&& tagone != null) {
											hoteltagone
													.setVisibility(View.VISIBLE);
											hoteltagone.setText(tagone);
										} else {
											hoteltagone.setText("");
											hoteltagone
													.setVisibility(View.GONE);
										}
										hotelnameone.setText(nearbyinfolist.get(
												0).getHotelName());
										distiance.setText("距离您"
												+ nearbyinfolist.get(0)
														.getDistance() + "km");
										hotelpriceone.setText("￥"
												+ nearbyinfolist.get(0)
														.getPrice());

										String isfullone = nearbyinfolist.get(0)
												.getIsFull();
										if ("true".equals(isfullone)) {
											hotelpriceone.setText(Html
													.fromHtml("<font color=#ff7a68>"
															+ "今日满房"
															+ "</font>"));
										}

									}else if (nearbyinfolist.size() == 0) {
										nearbytitle
												.setVisibility(View.GONE);
										nbhlayone.setVisibility(View.GONE);
										nbhlaytwo.setVisibility(View.GONE);
										nearhotellinear
										.setVisibility(View.GONE);

										}

								}

							}
						}

					}

				});
		requestNetData(tvNearbyHotealnetheper);
	}

	/**
	 * Loads the headline list, caches it for 60 seconds under headbean and fills the marquee;
	 * onResume reads that cache first and calls this only when the cache has nothing under
	 * headbean.
	 */
	private void requestheadinfo() {
		HashMap<String, String> hashmap = new HashMap<String, String>();
		HeadInfoNethelper headInfoNethelper = new HeadInfoNethelper(
				NetHeaderHelper.getInstance(), mActivity,hashmap, new HeadInfoNethelper.getHeadinfo() {
					@Override
					public void gettoutiaoinfo(HeadInfoBean obj) {
						if (obj != null) {
							if (obj.getResponseData() != null && obj.getResponseData().getItems() != null && obj.getResponseData().getItems().length > 0) {
								headlist = new ArrayList<HeadInfoBean.Item>();
								for (int i = 0; i < obj.getResponseData().getItems().length; i++) {
									headlist.add(obj.getResponseData().getItems()[i]);
								}
								mCache.put("headbean", headlist,60);
								//数据缓存，设置60秒
								inittouView(headlist);
							}	
						}
					}
				});
		requestNetData(headInfoNethelper);
	}
	
	/**
	 * Requests the banner list; a result of "0" goes to getNews, and any other result shows the
	 * server message in a dialog.
	 */
	private void requestNewsList() {
		HashMap<String, String> hashmap = new HashMap<String, String>();
		BannerHelper bannerHelper = new BannerHelper(
				NetHeaderHelper.getInstance(), mActivity,hashmap, new BannerHelper.getBanner() {
					@Override
					public void getBanner(BannerBean obj) {
						if (obj != null) {
							if ("0".equals(obj.getResult())) {
								getNews(obj);
							} else {
								Utils.showDialog(mActivity, obj.getMessage());
							}

						}
					}
				});
		requestNetData(bannerHelper);
	}

	/**
	 * Keeps the banners for later clicks and caches them for 24*60*60 = 86400 seconds, so onResume
	 * can show them before the fresh request answers.
	 */
	public void getNews(BannerBean bannerBean) {
		bannerbean = bannerBean;
		mCache.put("bannerObject", bannerbean,24*60*60);
		showBanner();
	}

	/**
	 * Rebuilds the dot row and the image URL array from bannerbean and binds them to the endless
	 * gallery. Nothing happens when the bean or its list is null or empty, which also keeps
	 * MyAdapter2 from taking a modulo by zero.
	 */
	public void showBanner() {
		
		if (bannerbean != null && bannerbean.getResponseData() != null
				&& bannerbean.getResponseData().getBannerList() != null
				&& bannerbean.getResponseData().getBannerList().length > 0) {
			count = bannerbean.getResponseData().getBannerList().length;
			banner_doc.removeAllViews();
			android.widget.LinearLayout.LayoutParams lp = new android.widget.LinearLayout.LayoutParams(
					(int) (8 * scale), (int) (8 * scale));
			// Each dot is 8dp square (24 pixels at density 3) with 5-pixel side margins.
			lp.setMargins(5, 0, 5, 0);
			for (int i = 0; i < count; i++) {
				ImageView view_lunbo = new ImageView(mActivity);
				view_lunbo.setBackgroundResource(R.drawable.dot_normal);
				view_lunbo.setLayoutParams(lp);
				banner_doc.addView(view_lunbo);
			}
			mThumbIds = new String[bannerbean.getResponseData()
					.getBannerList().length];
			for (int i = 0; i < bannerbean.getResponseData().getBannerList().length; i++) {
				mThumbIds[i] = bannerbean.getResponseData().getBannerList()[i]
						.getBannerUrl();
			}
			// The adapter keeps the array reference it was built with. Later calls create a new
			// mThumbIds, which is handed to the adapter before notifyDataSetChanged.
			if (adapter2 == null) {
				adapter2 = new MyAdapter2(mActivity, mThumbIds);
				gallery2.setAdapter(adapter2);

			} else {
				adapter2.mThumbIds = mThumbIds;
				adapter2.notifyDataSetChanged();
			}

			// The first dot is focused because the row has just been rebuilt with every dot
			// normal; the selection listener moves it afterwards.
			banner_doc.getChildAt(0).setBackgroundResource(
					R.drawable.dot_focused);
		}
	}

	/**
	 * Stores visibility as a pager page in isVisible, which gates shake handling and the shake
	 * popup offered from onResume and isRegistrationSuccess.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
	super.setUserVisibleHint(isVisibleToUser);
	isVisible=isVisibleToUser;
	}
	
	boolean isVisible;
	
	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {

		case R.id.titleLayout:
			intent.setClass(mActivity, FirstSearchActivity.class);
			startActivity(intent);
			break;
		case R.id.sev_boardroom:
			MobclickAgent.onEvent(mActivity, "KM037");

			intent.setClass(mActivity, HotelSelectBoardroomActivity.class);
			startActivity(intent);
			break;

		case R.id.img_lcf:
			MobclickAgent.onEvent(mActivity, "KM005");
			intent.setClass(mActivity, PlaneAndCarActivity.class);
			intent.putExtra("type", "trainticket");
			startActivity(intent);
			break;
		case R.id.sev_hangban:
			MobclickAgent.onEvent(mActivity, "KM007");

			// Opens the DIOpenSDK page with an empty parameter map.
			HashMap<String, String> params = new HashMap<String, String>();
			DIOpenSDK.showDDPage(mActivity, params);
			break;
		case R.id.greenShop:
			
			// intent has no target until one of these branches sets it, so both paths start an
			// activity: login when logged out, otherwise PlaneAndCarActivity without a type extra.
			if(!LoginState.isLogin(mActivity)){
				intent.setClass(mActivity, LoginRegistActivity.class);
			}else{
				intent.setClass(mActivity, PlaneAndCarActivity.class);
			}
			startActivity(intent);
			break;
		case R.id.kexchange:
			// 美团点评
			MobclickAgent.onEvent(mActivity, "KM094");
			
			intent.setClass(mActivity, PlaneAndCarActivity.class);
			intent.putExtra("type", "meituan");
			startActivity(intent);
			break;
		case R.id.sev_wifi:
			// 邀请好友
			MobclickAgent.onEvent(mActivity, "KM010");
			
			if (!LoginState.isLogin(mActivity)) {
				intent.setClass(mActivity, LoginRegistActivity.class);
				startActivityForResult(intent, 101);
			} else {
				intent.setClass(mActivity, InviteMemberActivity.class);
				startActivity(intent);
			}
			break;
		// Declining the privacy terms exits every activity tracked by the activity manager and
		// finishes the host, so the app closes.
		case R.id.reg_privacy_cancel:
			ActivityManagerTool.getActivityManager().exit();
			mActivity.finish();
			dialogPrivacy.dismiss();
			break;
		// Accepting stores "true" and the current version code; onResume compares against these to
		// decide whether to ask again.
		case R.id.reg_privacy_ok:
			CityState.setISFRISTINSTALL(mActivity, "true");
			CityState.setISFRISTINSTALLCODE(mActivity,
					GreenTreeTools.getVersionCode(mActivity));
			dialogPrivacy.dismiss();
			break;
		case R.id.fullbook:
			// 订房
			MobclickAgent.onEvent(mActivity, "KM001");
			
			// Coordinates left over from an earlier keyword search are cleared, so the hotel list
			// starts without them.
			Constans.KEYWORDS_LATITUDE="";
			Constans.KEYWORDS_LONGITUDE="";
			intent
					.setClass(mActivity,
							HotelSelectedActivity.class);
			// ischosedetailloaction mirrors iscity only when the ISCITY preference is non-empty;
			// values other than "true" or "false" add no extra, and an empty preference sends "".
			if (!"".equals(CityState.getISCITY(mActivity))) {
				if ("true".equals(iscity)) {
					intent.putExtra("ischosedetailloaction", "true");
				} else if ("false".equals(iscity)) {
					intent.putExtra("ischosedetailloaction", "false");
				}
			}else{
				intent.putExtra("ischosedetailloaction", "");
			}	
			startActivity(intent);
			break;
		case R.id.nearbybook:
			// 附近酒店
			MobclickAgent.onEvent(mActivity, "KM002");
			Constans.CHOOSEBAIDUKEYWORD="";
			// 写死
			String ciyId_gr = CityState.getCityId(mActivity);

			// With no stored city, the fixed fallback pair 226 / 上海 is written to preferences
			// before the map opens, so later screens see the same city.
			if ("".equals(ciyId_gr) || ciyId_gr == null) {
				ciyId_gr = "226";
				CityState.setCityId(mActivity, ciyId_gr);
				CityState.setCityName(mActivity, "上海");
			} else {
				ciyId_gr = CityState.getCityId(mActivity);
			}

			// A leftover keyword selection is cleared before the nearby map opens.
			if (Constans.CHOOSEKEYID != null && !"".equals(Constans.CHOOSEKEYWORD)) {
				Constans.CHOOSEKEYID = "";
				Constans.CHOOSEKEYWORD = "";
			}

			intent = new Intent(mActivity, TvGreentreeHotelMapActivity.class);
			intent.putExtra("cityId", ciyId_gr);
			intent.putExtra("ischosedetailloaction", true);
			intent.putExtra("isnearby", true);
			startActivity(intent);
			break;
		case R.id.lesiureHotelSev:
			// 休闲
			MobclickAgent.onEvent(mActivity, "KM003");
			Constans.CHOOSEKEYID = "";
			Constans.CHOOSEKEYWORD = "";
			Constans.KEYWORDS_LATITUDE = "";
			Constans.KEYWORDS_LONGITUDE = "";
			Constans.CHOOSEBAIDUKEYWORD = "";
			intent.setClass(mActivity, HotelSelectedActivityLeisure.class);

			startActivity(intent);
			break;
		case R.id.seahotel:
			// 天气
			intent.setClass(mActivity, WeatherActivity.class);
			startActivity(intent);

			break;
		case R.id.sev_sign:
			MobclickAgent.onEvent(mActivity, "KM046");
			if (!LoginState.isLogin(mActivity)) {
				intent.setClass(mActivity,
						LoginRegistActivity.class);
				startActivity(intent);
			} else {
				// Both branches of isRegistration lead to the same outcome: employee cards get a
				// toast and other cards open ShakeResultActivity. The redpakge and readpackgerey
				// cases follow the same pattern.
				if (!Constans.isRegistration) {
					if(!"员工卡".equals(cardType)){
					 intent=new Intent(getActivity(),ShakeResultActivity.class);
						startActivity(intent);
					}else{
						Toast.makeText(mActivity,"员工卡暂不支持此活动", Toast.LENGTH_SHORT).show();
					}

				} else {
					
					if("员工卡".equals(cardType)){
					Toast.makeText(mActivity,"员工卡暂不支持此活动", Toast.LENGTH_SHORT).show();
					}else{
						 intent=new Intent(getActivity(),ShakeResultActivity.class);
						 startActivity(intent);
					}
					
				}
			}
			break;
		case R.id.friendship:
			if (!LoginState.isLogin(mActivity)) {
				intent.setClass(mActivity,
						LoginRegistActivity.class);
				intent.putExtra("activityCode", "AC0027");
				startActivityForResult(intent, 101);
			}else{
					intent.setClass(getActivity(), MainActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.sev_all:
			intent.setClass(mActivity, MoreServiceActivity.class);
			startActivity(intent);
			break;
		case R.id.loginpriseimg:
			// 未登录
			if (!LoginState.isLogin(mActivity)) {
				intent.setClass(mActivity, LoginRegistActivity.class);
				startActivityForResult(intent, 101);
			}
			break;
		case R.id.mainluck:
			MobclickAgent.onEvent(mActivity, "KM091");
			
			if (!LoginState.isLogin(mActivity)) {
				intent.setClass(mActivity, LoginRegistActivity.class);
				startActivityForResult(intent, 101);
			}else{
				// The user id is DES-encrypted before it goes into the query string; if encryption
				// throws, userId stays null and the text null is appended.
				String userId = null;
				try {
					userId = DesEncrypt.encrypt(LoginState.getUserId(getActivity()));
				} catch (Exception e) {
					e.printStackTrace();
				}
				Intent intent1 = new Intent(mActivity,
						BrandDetailWebviewActivity.class);
				intent1.putExtra("type","luck" );
				intent1.putExtra("brandurl","https://activity.hotel.example/Activity/ReservationDraw?userId="+userId);
				startActivity(intent1);
			}
			break;
		case R.id.tvmiannew:
			MobclickAgent.onEvent(mActivity, "KM092");

			if (!LoginState.isLogin(mActivity)) {
				intent.setClass(mActivity, LoginRegistActivity.class);
				intent.putExtra("activityCode", "AC0027");
				startActivityForResult(intent, 101);
			}else{
					intent.setClass(getActivity(), MainActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.redpakge:

			MobclickAgent.onEvent(mActivity, "KM046");

			if (!LoginState.isLogin(mActivity)) {
				intent.setClass(mActivity,
						LoginRegistActivity.class);
				startActivity(intent);
			} else {
				if (!Constans.isRegistration) {
					if(!"员工卡".equals(cardType)){
					 intent=new Intent(getActivity(),ShakeResultActivity.class);
						startActivity(intent);
					}else{
						Toast.makeText(mActivity,"员工卡暂不参加此次活动", Toast.LENGTH_SHORT).show();
					}

				} else {
					
					if("员工卡".equals(cardType)){
					Toast.makeText(mActivity,"员工卡暂不参加此次活动", Toast.LENGTH_SHORT).show();
					}else{
						 intent=new Intent(getActivity(),ShakeResultActivity.class);
						 startActivity(intent);
					}
					
				}
			}
			break;
		case R.id.imgcenter:
			// 活动
			MobclickAgent.onEvent(mActivity, "KM017");

			intent.setClass(mActivity, ActivityMsgActivity.class);
			startActivity(intent);
			break;
		case R.id.imgbeauty:// 新闻
			MobclickAgent.onEvent(mActivity, "KM016");

			intent.setClass(mActivity, NewsCenterActivity.class);
			startActivity(intent);
			break;
		case R.id.readpackgerey:

			MobclickAgent.onEvent(mActivity, "KM046");

			if (!LoginState.isLogin(mActivity)) {
				intent.setClass(mActivity,
						LoginRegistActivity.class);
				startActivity(intent);
			} else {
				if (!Constans.isRegistration) {
					if(!"员工卡".equals(cardType)){
					 intent=new Intent(getActivity(),ShakeResultActivity.class);
						startActivity(intent);
					}else{
						Toast.makeText(mActivity,"员工卡暂不支持此活动", Toast.LENGTH_SHORT).show();
					}

				} else {
					if("员工卡".equals(cardType)){
					Toast.makeText(mActivity,"员工卡暂不支持此活动 " , Toast.LENGTH_SHORT).show();
					}else{
						 intent=new Intent(getActivity(),ShakeResultActivity.class);
						 startActivity(intent);
					}
					
				}
			}
			break;
		case R.id.activityrey:
			// 活动
			MobclickAgent.onEvent(mActivity, "KM017");

			intent.setClass(mActivity, ActivityMsgActivity.class);
			startActivity(intent);
			break;
		case R.id.beautyrey:// 新闻
			MobclickAgent.onEvent(mActivity, "KM016");

			intent.setClass(mActivity, NewsCenterActivity.class);
			startActivity(intent);
			break;
		case R.id.nbhlayone:
			MobclickAgent.onEvent(mActivity, "KM048");
			intent.setClass(mActivity, HotelDetailsActivity.class);
			// Reads the first cached nearby hotel; the card has meaningful data only after
			// getnearbyhotel has filled nearbyinfolist.
			intent.putExtra("hotelId", nearbyinfolist.get(0).getHotelCode());
			intent.putExtra("latitude", nearbyinfolist.get(0).getLatitude());
			intent.putExtra("longitude", nearbyinfolist.get(0).getLongitude());
			startActivity(intent);
			break;
		case R.id.nbhlaytwo:
			MobclickAgent.onEvent(mActivity, "KM048");
			intent.setClass(mActivity, HotelDetailsActivity.class);
			intent.putExtra("hotelId", nearbyinfolist.get(1).getHotelCode());
			intent.putExtra("latitude", nearbyinfolist.get(1).getLatitude());
			intent.putExtra("longitude", nearbyinfolist.get(1).getLongitude());
			startActivity(intent);
			break;
		case R.id.weatherlayout:
			// 天气
			intent.setClass(mActivity, WeatherActivity.class);
			startActivity(intent);
			break;
		case R.id.message:
			// 消息
			MobclickAgent.onEvent(mActivity, "KM038");

			if (!LoginState.isLogin(mActivity)) {
				intent.setClass(mActivity,
						LoginRegistActivity.class);
				startActivityForResult(intent, 101);
			} else {
					// The unread counts stored by requestmessagecount are forwarded, so the
					// message page receives them per category.
					intent.setClass(mActivity, MessageActivity.class);
					intent.putExtra("hotcount", hotcount);
					intent.putExtra("syscount", syscount);
					intent.putExtra("mcount", dynamicInfoCount);
					intent.putExtra("fcount", friendCount);
					startActivity(intent);
			}
			break;
		}
	}
	

	/**
	 * Reads the current Wi-Fi connection's IPv4 address and stores its dotted form in ip.
	 */
	public void getIpAddress() {
		WifiManager wifiManager = (WifiManager) mActivity
				.getApplicationContext().getSystemService(Context.WIFI_SERVICE);

		if (!wifiManager.isWifiEnabled()) {
		}

		WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		int ipAddress = wifiInfo.getIpAddress();

		ip = intToIp(ipAddress);
	}

	/**
	 * The int holds the address with its lowest byte first, so the bytes are emitted from low to
	 * high: 0x04030201 becomes 1.2.3.4.
	 */
	private String intToIp(int i) {

		return (i & 0xFF) + "." + ((i >> 8) & 0xFF) + "."
				+ ((i >> 16) & 0xFF) + "." + (i >> 24 & 0xFF);
	}

	private String ip;

	/**
	 * Stops the shake sensor, the endless rotation, the headline marquee and the countdown while
	 * the page is hidden; onResume restarts the sensor and rebuilds the marquee.
	 */
	@Override
	public void onPause() {
		mShakeUtils.onPause();
		parentview.clearAnimation();
		if(upview1!=null){
		upview1.removeAllViews();
		upview1.stopFlipping();
		}
		
		daohandler.removeCallbacks(run);
		super.onPause();
	}
	/**
	 * Removes the location listener and releases the geocoder; the location client itself is
	 * stopped in onStop.
	 */
	@Override
	public void onDestroy() {
		if (mLocationListener != null) {
			mLocationClient.unRegisterLocationListener(mLocationListener);
		}
		if (mSearch != null) {
			mSearch.destroy();
		}
		super.onDestroy();
	}
	/**
	 * Static, so the shake popup is offered at most once per process, by whichever of onResume or
	 * isRegistrationSuccess gets there first.
	 */
	private static boolean showshake=true;
	@Override
	public void onResume() {
		super.onResume();
		// The dialog appears when ISFRISTINSTALL is empty or "frist", or when it holds another
		// value besides "true" and the stored version code is empty or differs from the current
		// one; a stored "true" skips it. Setting the field ISFRISTINSTALL to "true" also stops
		// toalertshake from showing its popup over the dialog.
		if(!"".equals(CityState.getISFRISTINSTALL(mActivity))&&!"frist".equals(CityState.getISFRISTINSTALL(mActivity))){
			//不为空，非第一次
			if("true".equals(CityState.getISFRISTINSTALL(mActivity))){//已经弹过了
				
			}else{
				if("".equals(CityState.getISFRISTINSTALLCODE(mActivity))||!GreenTreeTools.getVersionCode(mActivity).equals(CityState.getISFRISTINSTALLCODE(mActivity))){
					
					ISFRISTINSTALL="true";
					showPrivacyDialog();
				}
				
			}
		}else{
			ISFRISTINSTALL="true";
			showPrivacyDialog();
		}
		
		mShakeUtils.onResume();
		/**
		 * 权限申请（定位etc）
		 */
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
			String[] perms = { Manifest.permission.ACCESS_FINE_LOCATION,
					Manifest.permission.ACCESS_COARSE_LOCATION,
					Manifest.permission.READ_PHONE_STATE };
			if (EasyPermissions.hasPermissions(mActivity, perms)) {
				getCurrentLocation();
			} else {
				if (!isIsshowlocation) {
					isIsshowlocation = true;

					EasyPermissions.requestPermissions(mActivity,
							"星河APP需要获取位置权限", 108, perms);
				}
			}
		}else{
			getCurrentLocation();
		}
		
		// Logged-in users hide the login prize image and refresh sign-in status and lottery count;
		// logged-out users see the draw prompt and may get the shake popup unless ISCANSHOW is
		// "false".
		if(LoginState.isLogin(mActivity)){
			loginpriseimg.setVisibility(View.GONE);
			requestisregist();
			requestLotterynumber();
	
		}else{
			loginpriseimg.setVisibility(View.VISIBLE);
			lucknum.setText("立即去抽奖>");
				if(!"false".equals(CityState.getISCANSHOW(getActivity()))){
					if(showshake&&isVisible){
						showshake=false;
						toalertshake();
					}
				}
		}
		// The cache is read on every resume so cached banners appear before requestNewsList
		// answers; mCache must be set here before the network callbacks that call mCache.put.
		mCache=ACache.get(mActivity);
		bannerbean= (BannerBean) mCache.getAsObject("bannerObject");
		if(bannerbean!=null){
			showBanner();
		}
		// 请求网络数据
		requestNewsList();
		// When the cache holds headlines under headbean, the network request is skipped; otherwise
		// requestheadinfo fetches and caches them.
		headlistcache=(ArrayList<HeadInfoBean.Item>) mCache.getAsObject("headbean");
		if(headlistcache!=null){//可用
			inittouView(headlistcache);

		}else{
			requestheadinfo();
		}
		requestmessagecount();
		iscity = CityState.getISCITY(mActivity);
		
	}
	/**
	 * Fills the marquee and binds item clicks to the same list; position indexes headlist2, whose
	 * order matches the views built in setView. A type of 酒店, 城市 or 储值活动 adds hotel, city or
	 * member extras, as the banner click does.
	 */
	private void inittouView(final ArrayList<HeadInfoBean.Item> headlist2) {
		setView(headlist2);
		upview1.setOnItemClickListener(new UPMarqueeView.OnItemClickListener() {
					@Override
					public void onItemClick(int position, View view) {
							MobclickAgent.onEvent(mActivity, "KM047");
							Intent intent = new Intent(mActivity,TouTiaOActivity.class);
							intent.putExtra("headurl", headlist2.get(position).getContent());
							String type = headlist2.get(position).getType();
							if ("酒店".equals(type)) {
								intent.putExtra("hotelId",headlist2.get(position).getValue());
							} else if ("城市".equals(type)) {
								intent.putExtra("cityId",headlist2.get(position).getValue());
								intent.putExtra("cityName",headlist2.get(position).getCityName());
							} else if ("储值活动".equals(type)) {
								intent.putExtra("memberId", headlist2.get(position).getValue() + "储值");
							}
							
							startActivity(intent);
					
					}
				});
		
	}
	
	@SuppressLint("InflateParams")
	private void setView(final ArrayList<HeadInfoBean.Item> headlist2) {
		views = new ArrayList<View>();
		for (int i = 0; i < headlist2.size(); i++) {
			final int position = i;
			// 自定义轮播图的样式
			LinearLayout moreView = (LinearLayout) mActivity.getLayoutInflater().inflate(R.layout.upmarquee_itemview, null);
			// 进行对控件赋值
			TextView category = (TextView) moreView.findViewById(R.id.category);
			// headtitle is a field, so after the loop it refers to the last item's title view.
			headtitle = (TextView) moreView.findViewById(R.id.headtitle);
			headtitle.setText(headlist2.get(position).getTitle());
			category.setText(headlist2.get(position).getLabel());

			views.add(moreView);
		}
		// 设置轮播的内容
		upview1.setViews(views);

		
	}


	/**
	 * Queries the sign-in status of the logged-in user; onResume calls it only when someone is
	 * logged in.
	 */
	private void requestisregist() {
		TvFragmentIndexIsRegistrationHelper netHelper = new TvFragmentIndexIsRegistrationHelper(
				NetHeaderHelper.getInstance(), mActivity, this);
		netHelper.setUserId(LoginState.getUserId(mActivity));
		requestNetData(netHelper);
	}

	public double latitude, longitude;

	/**
	 * Starts the location client when it is stopped and builds the listener on first use; repeated
	 * calls from onResume and the permission callback do not add more listeners.
	 */
	private void getCurrentLocation() {
		// The client is started only when stopped, because onStop stops it. The listener is
		// created and registered only once.
		if (!mLocationClient.isStarted()) {
			mLocationClient.start();
		}
		if (mLocationListener == null) {
		mLocationListener = new BDLocationListener() { // 注册监听器
					@Override
					@SuppressLint("SimpleDateFormat")
					public void onReceiveLocation(BDLocation location) {
                     Logger.e("GZipUtils", "onReceiveLocation");
						// Both handled fix types copy coordinates and address parts into fields
						// and into static Constans keys, and the first fix triggers the
						// nearby-hotel and weather requests. Other fix types skip all of that but
						// still start a reverse geocode of the reported point.
						if (location != null) {

							if (location.getLocType() == 61) {// gps定位
								nblaitude = "" + location.getLatitude();
								nblongitude = "" + location.getLongitude();
								country = location.getCountry();
								province = location.getProvince();
								cityName = location.getCity();
								district = location.getDistrict();
								if (nblaitude == null) {
									nblaitude = "";
									nblongitude = "";
								}
								if (ishasget) {
									ishasget = false;
									// Coordinates and fix time are published through static
									// Constans fields for screens opened later.
									Constans.KEYWORDS_LATITUDE_NEARBY = nblaitude;
									Constans.KEYWORDS_LONGITUDE_NEARBY = nblongitude;
									Constans.KEYWORDS_DATE_NEARBY = location
											.getTime()
											+ "";
									getnearbyhotel(nblaitude, nblongitude);
									 Logger.e("GZipUtils", "onReceiveLocation123");
									if (district != null) {
										// Query for the weather service: fixed ids from Constans,
										// ProcCode 2059 and the address parts, with
										// callback=callback producing the wrapped response that
										// the handler strips. The whole query is URL-encoded and
										// appended to the base URL.
										final String str = "Uid="
												+ Constans.WeatherUid
												+ "&appId="
												+ Constans.WeatherAppId
												+ "&ProcCode="
												+ "2059"
												+ "&country=" + country
												+ "&province="
												+ province
												+ "&cityName=" + cityName
												+ "&district=" + district
												+ "&address=" + adress
												+ "&city=" + cityCode
												+ "&callback=callback";
										// The download runs off the main thread; the result is
										// left in weatherResult, and message 1 tells the
										// main-thread handler to parse it.
										new Thread() {
											@Override
											public void run() {
												try {
													weatherResult = HttpUtil
															.loadFileFromURL(Constans.WeatherRequestUrl
																	+ URLEncoder
																			.encode(str,
																					"utf-8"));

												} catch (UnsupportedEncodingException e) {
													e.printStackTrace();
												}
												android.os.Message msg = new android.os.Message();
												msg.what = 1;
												handler.sendMessage(msg);

											};
										}.start();
									}
								}
								LatLng mycenter = new LatLng(
										location.getLatitude(), location
												.getLongitude());
								mSearch.reverseGeoCode(new ReverseGeoCodeOption()
										.location(mycenter));

							} else if (location.getLocType() == 161) {// 网络定位
								nblaitude = "" + location.getLatitude();
								nblongitude = "" + location.getLongitude();
								country = location.getCountry();
								province = location.getProvince();
								cityName = location.getCity();
								district = location.getDistrict();
								// Unlike the first branch, this one publishes the coordinates and
								// time on every network fix, not only the first.
								Constans.KEYWORDS_LATITUDE_NEARBY = nblaitude;
								Constans.KEYWORDS_LONGITUDE_NEARBY = nblongitude;
								Constans.KEYWORDS_DATE_NEARBY = location
										.getTime();

								if (nblaitude == null) {
									nblaitude = "";
									nblongitude = "";
								}
								if (ishasget) {
									ishasget = false;
									getnearbyhotel(nblaitude, nblongitude);	
									Logger.e("GZipUtils", "onReceiveLocation123");
									if (district != null) {
										final String str = "Uid="
												+ Constans.WeatherUid
												+ "&appId="
												+ Constans.WeatherAppId
												+ "&ProcCode="
												+ "2059"
												+ "&country=" + country
												+ "&province="
												+ province
												+ "&cityName=" + cityName
												+ "&district=" + district
												+ "&address=" + adress
												+ "&city=" + cityCode
												+ "&callback=callback";
										new Thread() {
											@Override
											public void run() {
												try {
													weatherResult = HttpUtil
															.loadFileFromURL(Constans.WeatherRequestUrl
																	+ URLEncoder
																			.encode(str,
																					"utf-8"));

												} catch (UnsupportedEncodingException e) {
													e.printStackTrace();
												}
												android.os.Message msg = new android.os.Message();
												msg.what = 1;
												handler.sendMessage(msg);

											};
										}.start();
									}

								}

							}
							// The fix point is reverse-geocoded so onGetReverseGeoCodeResult can
							// store the encoded address.
							LatLng mycenter = new LatLng(
									location.getLatitude(), location
											.getLongitude());
							mSearch.reverseGeoCode(new ReverseGeoCodeOption()
									.location(mycenter));

						}
					}
				};
			mLocationClient.registerLocationListener(mLocationListener);
		}
	}

	/**
	 * Stops location updates whenever the fragment stops; the listener stays registered, and
	 * getCurrentLocation restarts the client on the next resume.
	 */
	@Override
	public void onStop() {
		super.onStop();
		if (mLocationClient.isStarted()) {
			mLocationClient.stop();
		}
	}

	private LocationClient mLocationClient; // SDK提供的定位服务类
	private BDLocationListener mLocationListener;
	private Vibrator mVibrator;

	private MyGallery2 gallery2;
	// 图片封装为一个数组
	private String[] mThumbIds;
	private LinearLayout banner_doc;
	private ImageView[] tips;
	/**
	 * Number of banners, set by showBanner.
	 */
	private int count;
	private ImageView[] mImageViews;

	// 顶部天气
	private byte[] weatherResult;
	private ImageView temperatureimage;
	/**
	 * Shake popup created by toalertshake; todealsomething and onActivityResult dismiss it.
	 */
	private PopupWindow popupWindow;
	protected MyProcessDialog mLoadingDialog = null;

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	/**
	 * Folds a pager position into the indicator count with a modulo, as the gallery does for
	 * banners.
	 */
	@Override
	public void onPageSelected(int arg0) {
		setImageBackground(arg0 % mImageViews.length);
	}

	/**
	 * 设置选中状态
	 * 
	 * @param selectItems
	 */
	private void setImageBackground(int selectItems) {
		// Exactly one indicator, the selected index, gets the focused drawable; an index out of
		// range leaves every tip unfocused.
		for (int i = 0; i < tips.length; i++) {
			if (i == selectItems) {
				tips[i].setBackgroundResource(R.drawable.page_indicator_focused);
			} else {
				tips[i].setBackgroundResource(R.drawable.page_indicator_unfocused);
			}
		}
	}

	/**
	 * Sets ISCITY to "true" when it has never been set, before onResume copies it into iscity.
	 */
	@Override
	public void onStart() {
		super.onStart();

		if ("".equals(CityState.getISCITY(mActivity))) {
			CityState.setISCITY(mActivity, "true");
		}
	}

	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {

	}

	/**
	 * Stores the URL-encoded address of the last reverse geocode in a static Constans field; a
	 * null result leaves the previous value.
	 */
	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
		if (reverseGeoCodeResult != null) {
			Constans.KEYWORDS_CITY_NEARBY = URLEncoder.encode(""+ reverseGeoCodeResult.getAddress());
		}

	}

	/**
	 * Starts as "false"; onResume sets it to "true" whenever the privacy dialog is shown, which
	 * keeps the shake popup hidden for the rest of this instance.
	 */
	private String ISFRISTINSTALL = "false";
	/**
	 * Reached through EasyPermissions after a grant, so locating begins without waiting for the
	 * next resume.
	 */
	@Override
	public void onPermissionsGranted(int requestCode, List<String> perms) {
		getCurrentLocation();
	}

	@Override
	public void onPermissionsDenied(int requestCode, List<String> perms) {
		Toast.makeText(mActivity, "拒绝该权限会影响APP部分功能使用，请您前去设置中打开", Toast.LENGTH_SHORT).show();
		
	}
	/**
	 * Forwards the system result to EasyPermissions, which then calls onPermissionsGranted or
	 * onPermissionsDenied on this fragment.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode,
			@NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		EasyPermissions.onRequestPermissionsResult(requestCode, permissions,
				grantResults, this);
	}

	/**
	 * Gallery adapter that makes the banner list look endless: it claims Integer.MAX_VALUE items
	 * and maps each position onto the URL array with a modulo. showBanner replaces mThumbIds and
	 * then calls notifyDataSetChanged.
	 */
	public class MyAdapter2 extends BaseAdapter {
		private Context context;
		public String[] mThumbIds;

		public MyAdapter2(Context context, String[] mThumbIds) {
			this.context = context;
			this.mThumbIds = mThumbIds;
		}

		@Override
		public int getCount() {
			return Integer.MAX_VALUE;
		}

		@Override
		public Object getItem(int pos) {
			return pos;
		}

		@Override
		public long getItemId(int pos) {
			return pos;
		}

		/**
		 * Creates a new ImageView on each call without reusing convertView. With 3 URLs, position
		 * 5 shows URL 2; a null or empty URL leaves the image blank, and nothing loads once the
		 * host activity is finishing. The array must not be empty, or the modulo divides by zero.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ImageView imageView = new ImageView(context);
			if (mActivity != null && !mActivity.isFinishing()) {
				if (mThumbIds[position % mThumbIds.length] == null
						|| "".equals(mThumbIds[position % mThumbIds.length])) {

				} else {
					Picasso.with(mActivity)
							.load(mThumbIds[position % mThumbIds.length])
							.placeholder(R.drawable.list_bg_200).into(imageView);
				}
			}
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageView.setLayoutParams(new Gallery.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			return imageView;
		}
	}
	/**
	 * Reports whether the GPS or the network location provider is enabled; either one is enough.
	 */
	public static boolean isLocServiceEnable(Context context) {
		LocationManager locationManager = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);
		boolean gps = locationManager
				.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER);
		boolean network = locationManager
				.isProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER);
		if (gps || network) {
			return true;
		}
		return false;
	}

	/**
	 * Handles a successful sign-in: marks the session as signed, swaps in the signed icon and
	 * opens ShakeResultActivity. days and coins are parsed as integers, so a non-numeric value
	 * throws NumberFormatException.
	 */
	public void registrationSuccess(SignNewBean bean) {
		Constans.isRegistration = true;
		String days = bean.getResponseData().getDays();
		String koinsnum = bean.getResponseData().getCoins();
		
		int d = Integer.parseInt(days);
		int c = Integer.parseInt(koinsnum);
		hadComment = bean.getResponseData().getHadComment();
		sev_sign.setImageDrawable(getResources().getDrawable(R.drawable.havesign));
		
		Intent intent = new Intent(getActivity(), ShakeResultActivity.class);
		    startActivity(intent);
		
	}

	/**
	 * Result "1" restores the animated icon, sets isRegistration to false and may offer the shake
	 * popup once; result "0" sets isRegistration to true and shows the signed icon. Both record
	 * the card kind. isAdded guards the resource and Glide access while the fragment is detached.
	 */
	public void isRegistrationSuccess(final PersonBean parse) {
		if (parse.getResult().equals("1")) {
			if(isAdded())
			{
				if(mActivity!=null&&!mActivity.isFinishing()){
					Glide.with(TVFragmentIndex.this).load(R.drawable.signgif).asGif().placeholder(R.drawable.signjing).into(sev_sign);	
			
				}
			cardType = parse.getResponseData().getCard_kind();
			Constans.isRegistration = false;
			if(!"false".equals(CityState.getISCANSHOW(getActivity())))
			{
				if(showshake&&isVisible){
					showshake=false;
					toalertshake();
				}
			}
			}
		} else if (parse.getResult().equals("0")) {
			if(isAdded())
			{
			Constans.isRegistration = true;
			cardType = parse.getResponseData().getCard_kind();
			sev_sign.setImageDrawable(getResources().getDrawable(R.drawable.havesign));
			}
		}
	}
	/**
	 * Sends the comment update for the logged-in user; it is triggered by the button in the
	 * comment popup.
	 */
	private void GoToComment() {
		UpdateLastCommentNethelper nethelper = new UpdateLastCommentNethelper(
				NetHeaderHelper.getInstance(), mActivity,this);
		nethelper.setUserId(LoginState.getUserId(mActivity));
		requestNetData(nethelper);
	}

	/**
	 * Receives the comment update result; a result of "0" triggers nothing further.
	 */
	public void onCommentResponse(final MessageCountBean bean) {
		if (bean != null) {
			if ("0".equals(bean.getResult())) {

			}
		}
	}

	/**
	 * Shows a full-screen, non-focusable comment prompt centred over the window; its button logs
	 * an event, closes the popup and calls GoToComment, while the close icon only dismisses it.
	 */
	private void showComent() {
		int screenWidth = mActivity.getWindowManager().getDefaultDisplay()
				.getWidth();
		int screenHeight = mActivity.getWindowManager().getDefaultDisplay()
				.getHeight() * 1;
		View popupWindow_view = mActivity.getLayoutInflater().inflate(
				R.layout.indexcomment, null, false);
		final PopupWindow popupWindow = new PopupWindow(popupWindow_view,
				screenWidth, screenHeight, true);

		popupWindow.setAnimationStyle(R.style.indexcomment);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(false);
		// 一定要加这一句代码，要不然点击背景popwindow不会消失
		popupWindow.setBackgroundDrawable(new BitmapDrawable(null, ""));

		popupWindow.showAtLocation(mActivity.getWindow().getDecorView(),
				Gravity.CENTER, 0, 0);
		ImageView indexcommentclose = (ImageView) popupWindow_view
				.findViewById(R.id.indexcommentclose);
		TextView indexcommentbtn = (TextView) popupWindow_view
				.findViewById(R.id.indexcommentbtn);
		indexcommentbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				MobclickAgent.onEvent(mActivity, "KM052");
				popupWindow.dismiss();
				GoToComment();
			}
		});
		indexcommentclose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				popupWindow.dismiss();
			}
		});

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// fragment state is deliberately not saved
	}
	/**
	 * mActivity is captured here because onAttach runs before onCreate, which already uses it.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = activity;
	}

	/**
	 * Fetches the remaining draw count on an IO thread and handles it on the main thread. A result
	 * of "0" is round-tripped through Gson into a fresh LotterNumberBean; any other result shows
	 * the server message in a dialog tied to the activity.
	 */
	private void requestLotterynumber() {
		Map<String, String> map=new HashMap<>();
		try {
			map.put("userId", LoginState.getUserId(getActivity()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		RetrofitManager.getInstance(getActivity()).kosMosService.lotternumber(map)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
		.subscribe(new ProgressSubscriber(new SubscriberOnNextListener<LotterNumberBean>() {
		@Override
		public void onNext(LotterNumberBean httpResult) {
		if ("0".equals(httpResult.getResult())) {
		LotterNumberBean bean = JosonUtil.jsonResolve(new Gson().toJson(httpResult),LotterNumberBean.class);
		requestsuccess(bean);
		}else{
		Utils.showDialogFinish(getActivity(),httpResult.getMessage());
		}
		}
		},getActivity(),false));
	}
	/**
	 * A null draw count leaves the previous label text.
	 */
	private void requestsuccess(LotterNumberBean bean) {
		if (bean.getResponseData().getDrawCount() != null) {
			lucknum.setText("您有" + bean.getResponseData().getDrawCount()
					+ "次抽奖机会>");
		}
	}
	/**
	 * Sticky subscription, so a sign-in message posted before this fragment registered is still
	 * delivered once the view is created. Only the text 会员任务签到 acts: a session not yet signed with
	 * a non-employee card calls toloadsigninterface, and every other case shows the not-supported
	 * toast.
	 */
	@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
	public void onEvent(CancleOrderMessage event) {
		if("会员任务签到".equals(event.getMessage())){
			if (!Constans.isRegistration) {
				if(!"员工卡".equals(cardType)){
					toloadsigninterface();
				}else{
					Toast.makeText(mActivity,"员工卡暂不支持此活动", Toast.LENGTH_SHORT).show();
				}
				
			} else {
				if("员工卡".equals(cardType)){
					Toast.makeText(mActivity,"员工卡暂不支持此活动", Toast.LENGTH_SHORT).show();
					}else{
						Toast.makeText(mActivity,"员工卡暂不支持此活动", Toast.LENGTH_SHORT).show();
					}
			}
			
		}
	}
	/**
	 * Removes all sticky events from the default bus, not just this fragment's, then unregisters;
	 * onCreateView registers again for the next view.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
        EventBus.getDefault().removeAllStickyEvents();
		EventBus.getDefault().unregister(this);
	}
	/**
	 * Arms shake detection and builds the full-screen shake popup with its animated gif. The popup
	 * is displayed only while ISFRISTINSTALL is "false", but iscanshake is set either way, so a
	 * shake still reaches todealsomething, which dismisses the popup whether or not it was shown.
	 */
	private void toalertshake() {
		iscanshake=true;
		int screenWidth = getActivity().getWindowManager().getDefaultDisplay()
				.getWidth();
		final int screenHeight = getActivity().getWindowManager().getDefaultDisplay()
				.getHeight();
		View view = getActivity().getLayoutInflater().inflate(R.layout.firstshake, null, false);
			  ImageView close = (ImageView) view.findViewById(R.id.close);
		      ImageView yaoyiyao = (ImageView) view.findViewById(R.id.yaoyiyao);
	Glide.with(TVFragmentIndex.this)
	.load(R.drawable.yaoyiyaogif)
	.asGif()
	.placeholder(R.drawable.yaoyiyaogif)
	.into(yaoyiyao);
		  
		   popupWindow = new PopupWindow(view,screenWidth,
					screenHeight,true);
			popupWindow.setAnimationStyle(R.style.testStyle);
		    popupWindow.setOutsideTouchable(false);
		    popupWindow.setFocusable(false);
		    //一定要加这一句代码，要不然点击背景popwindow不会消失
		    popupWindow.setBackgroundDrawable(new BitmapDrawable(null, ""));
		    if("false".equals(ISFRISTINSTALL) ){
				popupWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);

			}
		    close.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					popupWindow.dismiss();
				}
			});
		    
	}

	
	/**
	 * Only request 1111, the login started after a shake, is handled: on the login result code the
	 * login activity is closed, the draw result page opens and the shake popup is dismissed.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		switch (requestCode) {
		case 1111:
			if (resultCode == Constans.LOGINREGISTRESULTCODE) {
				if(LoginRegistActivity.instance!=null){
				LoginRegistActivity.instance.finish();
				}
				
				Intent intent = new Intent(mActivity, ShakeResultActivity.class);
				startActivity(intent);
				popupWindow.dismiss();
			}
			break;

		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	
	/**
	 * Reports a banner click to the server; the response is ignored and no progress dialog is
	 * shown.
	 */
	private void requestBannerClick(String bannerId) {
		Map<String, String> map=new HashMap<>();
			try {
				map.put("bannerId", bannerId);
			} catch (Exception e) {
				e.printStackTrace();
			}
			RetrofitManager.getInstance(mActivity).kosMosService.BannerClick(map)
	        .subscribeOn(Schedulers.io())
	        .observeOn(AndroidSchedulers.mainThread())
			.subscribe(new ProgressSubscriber(new SubscriberOnNextListener<CommonBean>() {
			@Override
			public void onNext(CommonBean httpResult) {
			}
			},mActivity,false));
	}

	/**
	 * Builds the non-cancelable privacy consent dialog unless one is already showing. The two
	 * links in its text are converted into MyURLSpan spans so taps open the matching clause page
	 * inside the app, and both buttons go to onClick.
	 */
	private void showPrivacyDialog() {

		if (dialogPrivacy == null || !dialogPrivacy.isShowing()) {
			AlertDialog.Builder builder = new AlertDialog.Builder(mActivity,
					4);
			dialogPrivacy = builder.create();

			View viewPrivacy = View.inflate(mActivity,
					R.layout.personprivacydialog, null);
			TextView reg_privacy_cancel = (TextView) viewPrivacy
					.findViewById(R.id.reg_privacy_cancel);
			TextView reg_privacy_ok = (TextView) viewPrivacy
					.findViewById(R.id.reg_privacy_ok);
			reg_privacy_cancel.setOnClickListener(this);
			reg_privacy_ok.setOnClickListener(this);
			TextView content = (TextView) viewPrivacy
					.findViewById(R.id.reg_privacy_content);
			String reg_privacy_content_start = this.getResources().getString(
					R.string.reg_privacy_content_start);
			String reg_privacy_content_end = this.getResources().getString(
					R.string.reg_privacy_content_end);
			content.setText(Html.fromHtml(reg_privacy_content_start
					+ "<font><a href='RegServices' style='text-decoration: none;'>"
					+ " 《云帆服务条款》 " + "</a> </font>和" + "<font><a href='RegPrivacy' style='text-decoration: none;'>"
					+ " 《隐私声明》 " + "</a> </font>" + reg_privacy_content_end));

			content.setMovementMethod(LinkMovementMethod.getInstance());
			content.setHighlightColor(getResources().getColor(R.color.white));
			CharSequence text = content.getText();
			try {
				// The HTML anchors become URLSpans; the builder copies the text, drops all spans
				// and re-adds each link as a MyURLSpan plus an orange colour span over the same
				// range. An IndexOutOfBoundsException only prints a line and leaves the original
				// text.
				if (text instanceof Spannable) {
					int end = text.length();
					Spannable sp = (Spannable) text;
					URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
					SpannableStringBuilder style = new SpannableStringBuilder(
							text);
					style.clearSpans();// should clear old spans
					for (URLSpan url : urls) {
						MyURLSpan myURLSpan = new MyURLSpan(url.getURL());
						style.setSpan(myURLSpan, sp.getSpanStart(url),
								sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
						ForegroundColorSpan textColor = new ForegroundColorSpan(
								getResources().getColor(R.color.orange));
						style.setSpan(textColor, sp.getSpanStart(url),
								sp.getSpanEnd(url),
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
					content.setText(style);
				}
			} catch (IndexOutOfBoundsException e) {
				System.out.println("数组越界进来了");
			}

			dialogPrivacy.setView(viewPrivacy);
			dialogPrivacy.show();
			// setCancelable(false) blocks back-press dismissal, so the user has to pick one of the
			// two buttons.
			dialogPrivacy.setCancelable(false);

		}

	}

	/**
	 * Maps the href names used in the privacy text to URL constants, comparing RegServices and
	 * RegPrivacy while ignoring case; any other href opens ClauseActivity with an empty loadUrl.
	 */
	private class MyURLSpan extends ClickableSpan {

		private String mUrl;

		MyURLSpan(String url) {
			mUrl = url;
		}

		@Override
		public void onClick(View widget) {
			String loadUrl = "";
			Intent intent = new Intent(mActivity,
					ClauseActivity.class);
			if (mUrl.equalsIgnoreCase("RegServices")) {
				loadUrl = Constans.UrlRegServicesNew;
			}
			if (mUrl.equalsIgnoreCase("RegPrivacy")) {
				loadUrl = Constans.UrlRegPrivacy;
			}
			intent.putExtra("loadUrl", loadUrl);
			startActivity(intent);
		}
	}
}
