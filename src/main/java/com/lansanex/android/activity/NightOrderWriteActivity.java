/*
 * Runs the screen where a user fills in and submits a night-stay room booking. process reads the
 * hotel and room from the launching intent, and then onRequest, onRequest1 or onRequest2 asks the
 * server to price the order; dealOrder writes the result into shared fields such as totalPrice,
 * priceList, the balance flags and the coupon flags, and updates the views. Each option the user
 * toggles (room count, coupons, balances, gift coins, city-manager balance, agreement number)
 * starts a new pricing request, so the screen always shows the last server answer. submitOrder
 * checks the inputs, turns priceList into JSON with toJson, and calls createOrder, createOrder1 or
 * createOrder2; onResponseCreateOrder then acts on the returned result code. Guests also go
 * through a picture code, an SMS code and a countdown, and invoice details come from an in-page
 * dialog or a saved-invoice list.
 */
package com.lansanex.android.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.lansanex.android.R;
import com.lansanex.android.adapter.NightOwPriceDetailAdapter;
import com.lansanex.android.bean.CreateOrderBean;
import com.lansanex.android.bean.DealOrderBean;
import com.lansanex.android.bean.PictureCodeBean;
import com.lansanex.android.bean.Updateinitcounpybean;
import com.lansanex.android.bean.VoiceItemBean;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.DesEncrypt;
import com.lansanex.android.common.LoginState;
import com.lansanex.android.common.Utils;
import com.lansanex.android.nethelper.GetOrderPictureValidCodeHelper;
import com.lansanex.android.nethelper.NetHeaderHelper;
import com.lansanex.android.nethelper.NightCreatOrderNetHelper;
import com.lansanex.android.nethelper.NightDealOrderNetHelper;
import com.lansanex.android.nethelper.SMSUnMemHelper;
import com.lansanex.android.nethelper.StormVoiceHelper;
import com.lansanex.android.nethelper.VoiceListHelper;
import com.lansanex.android.tools.GreenTreeTools;
import com.lansanex.android.tools.ScrollViewListener;
import com.lansanex.android.view.ObservableScrollView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One activity that is its own click listener: the views registered in initPageViewListener all
 * land in the single onClick switch, keyed by view id.
 */
public class NightOrderWriteActivity extends GreenTreeBaseActivity implements View.OnClickListener {

	/**
	 * These view references are bound in initPageView; the other methods assume that binding has
	 * already run.
	 */
	private ImageView circle_img, titleline,tvbackimg,hotelcall;
	private TextView reduceBtn, timeText, plusBtn, timeendText, zhuruNumberText, middleText, totalPriceText, effectiveTime, submitBtn,
			registSms_get_phone, title_text;

	private EditText registSms_input_phone,  registSms_input, dealed, dealcard;

	private EditText inputName, inputPhone, inputRemark;

	private TextView coins_room,dealbtn, hotelNameText, hotelTypeText;
	private ImageView regist_view;
	private TextView txt_money, txt_unionmoney;  //立减额,可用余额
	private RelativeLayout couponLayout;
	private CheckBox isopen_btn;
	private LinearLayout green_room, citymanager_room, dealbooknum, voicelistLy;
	private TextView voiceremark_tv;
	private RelativeLayout pricedetail, dealbook,picture_layout, money_lytxt;
	private LinearLayout money_layout, money_one, money_two;
	//增值税发票
	private Button isneedBtn;
	private ObservableScrollView scrollLayout;
	private RelativeLayout titleLayout;
	/**
	 * activeId starts as an empty string, but process overwrites it with the bundle value, which
	 * may be null, so each later test checks for both null and empty.
	 */
	private String breakfastStr, hotelId, roomTypeId, activeId = "", hotelName, hotelAddress, hotelType, eventName;
	/**
	 * createOrder and its two variants set this to 1 whenever an activity id is present, replacing
	 * any value that dealOrder picked from the balances.
	 */
	private int payType = 0;   //支付类型，0为现付，1为预付
	private String latitude, longitude;
	private NightOwPriceDetailAdapter owpadapter;
	/**
	 * Kept between 1 and 3 by the plus and minus handlers; coupons only count toward the order
	 * comment when it is exactly 1.
	 */
	private int roomCount = 1;
	/**
	 * Never reassigned, so every order is sent with a people count of "1".
	 */
	private int personCount = 1;
	private String roomPlace;
	/**
	 * No view writes checkinUserEmail, so it stays empty and submitOrder skips the email format
	 * check.
	 */
	private String checkinUserName = "", checkinUserPhone = "", checkinUserEmail = "";
	private String commen;
	private String phonecode;
	/**
	 * taCode is the decrypted agreement id from the last pricing response; for guest agreement
	 * bookings, submitOrder only goes on when the typed agreement number equals it.
	 */
	private String taCode;
	/**
	 * Set from the decrypted server total in dealOrder or recomputed in selectCoupon; the balance
	 * handlers compare it with expMoney plus unionMoney to choose payType.
	 */
	private float totalPrice = 0;
	private int isUseCoupons = 1;  //是否使用代金券，0不使用，1使用
	/**
	 * isShowCouponBtn decides how the coupon row looks when the room count drops back to 1;
	 * isNoCoupon marks that coupons were switched off by a room or balance change, so that
	 * dealOrder can switch them back on.
	 */
	private boolean isShowCouponBtn = false; //默认不显示代金券按钮为false，不使用代金券为true，负责最开始不显示按钮
	private boolean isNoCoupon = false;//默认使用
	private boolean isChooseCoupon = true; //	默认使用代金券
	private String backPhone, hotelPhone = "", couponComment = "";
	/**
	 * Filled per night inside submitOrder's coupon loop and used only to build the coupon part of
	 * the order comment.
	 */
	private int amount = 0, activePrice = 0; //金额amount,活动金额(活动金额就是参加活动的价格)
	/**
	 * mapcounpy maps each decrypted night date to the decrypted coupon id picked in the coupon
	 * screen; onActivityResult turns it into the counpymap JSON string.
	 */
	private HashMap<String, String> mapcounpy;
	/**
	 * These three arrays are replaced on every successful pricing response and read by the coupon
	 * screen, selectCoupon, toJson and the price-detail dialog.
	 */
	private DealOrderBean.Couponlist[] couponlist;
	private DealOrderBean.PriceList[] priceList;
	private DealOrderBean.PriceDetail[] priceDetail;
	private ArrayList<DealOrderBean.PriceList> listprice;
	private Bundle bundle;
	/**
	 * tel may hold several hotel numbers separated by commas; the call dialog makes one row per
	 * number.
	 */
	private String tel = "",  days;
	public String endDate;
	public boolean isAction = true;
	/**
	 * timecode holds the SMS countdown seconds; SMSSuccess sets it to 60, and setting it to 0
	 * makes the next tick fall to -1 and stop the countdown.
	 */
	private int timecode = 60;
	/**
	 * mTime holds the check-in date as year/month/day with slashes; every request sends it with
	 * the slashes replaced by dashes.
	 */
	private String mTime = "";
	/**
	 * IsUseMoney and IsUseUnionMoney are 0/1 flags sent with each pricing request; dealOrder
	 * forces them to 0 when the server hides an option or no balance is left.
	 */
	private int IsUseMoney = 0,IsUseUnionMoney =0;  //是否使用余额，0不使用，1使用
	private float expMoney = 0;
	private float unionMoney = 0;  //余额

	/**
	 * The parity of delcontrolnum decides whether a click turns an option on or off; the agreement
	 * button, the gift-coin option and the city-manager option all advance this same counter.
	 */
	private int delcontrolnum = 0; //控制奇偶数
	private String voiceState = "0";  //0表示不支持开发票，1表示只支持普通发票，2表示支持专用发票
	private String isModify;
	/**
	 * isCityManager holds the decrypted flag from the pricing response; when it is not empty the
	 * city-manager option is shown and onRequest2 sends the city-manager flag.
	 */
	private String isCityManager;
	/**
	 * phoneString keeps the phone from a 1005 order response so the profile screen can be opened
	 * with it.
	 */
	private String phoneString = "";
	public String smsCode;
	public String version = "";

	private boolean isUseGreenCoins;   //是否使用Ｋ房赠币，默认false
	private boolean iscitymanager;  //是否使用城市经理
	// 消息处理
	@SuppressLint("HandlerLeak")
	Handler myHandler = new Handler() {
		// The handler is created in a field initializer while the activity is being built, so it
		// handles messages on the main thread, where views may be touched; only messages from
		// showPhoto with a bitmap are acted on.
		public void handleMessage(Message msg) {
			// 更新界面
			if (msg.arg1 == 1 && msg.obj != null) {
			circle_img.setImageBitmap(toRoundBitmap((Bitmap) msg.obj));					
			}

		}
	};

	/**
	 * 定义一个新的bitmap类型，让上面的照片不再是方形了
	 * @param bitmap
	 * @return
	 */
	public Bitmap toRoundBitmap(Bitmap bitmap) {
		// Returns a bitmap of the source's full size in which the image shows only inside a circle
		// whose diameter is the shorter side; the rest stays transparent.
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		// For a 200x120 source, r becomes 120, so the mask is a 120x120 square with corner radius
		// 60, which is a full circle.
		int r = 0;
		// 取最短边做边长
		if (width > height) {
			r = height;
		} else {
			r = width;
		}
		// 构建一个bitmap
		Bitmap backgroundBmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		// new一个Canvas，在backgroundBmp上画图
		Canvas canvas = new Canvas(backgroundBmp);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		// The rectangle starts at the top-left corner, so the circle sits in the top-left r by r
		// area of the output.
		RectF rect = new RectF(0, 0, r, r);
		// 画圆角
		canvas.drawRoundRect(rect, r / 2, r / 2, paint);
		// 设置当两个图形相交时的模式
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		// SRC_IN keeps the source pixels only where the circle was already drawn, and drawBitmap
		// scales the whole source into the r by r rectangle.
		canvas.drawBitmap(bitmap, null, rect, paint);
		return backgroundBmp;

	}

	/**
	 * Returns 0; the real layout is set in loadLayout.
	 */
	@Override
	protected int initPageLayoutID() {
		return 0;
	} 

	/**
	 * Each resume stores today's date in the shared Constans fields and in mTime; for month 3 and
	 * day 5 the fields get "03" and "05", and the full date ends with "/03/05".
	 */
	@SuppressLint("SimpleDateFormat")
	@Override
	protected void onResume() {
		super.onResume();
		//使用日历类
		Calendar cd = Calendar.getInstance();
		Constans.NIGHTCHECKINDATEY = "" + cd.get(Calendar.YEAR);
		// Calendar.MONTH counts from zero, so 1 is added before padding to two digits.
		Constans.NIGHTCHECKINDATEM = "" + ((cd.get(Calendar.MONTH) + 1) < 10 ? "0" + (cd.get(Calendar.MONTH) + 1) : (cd.get(Calendar.MONTH) + 1));
		Constans.NIGHTCHECKINDATED = "" + (cd.get(Calendar.DAY_OF_MONTH) < 10 ? "0" + cd.get(Calendar.DAY_OF_MONTH) : cd.get(Calendar.DAY_OF_MONTH));
		Constans.NIGHTCHECKINDATEE = "" + GreenTreeTools.normalWeek(cd.get(Calendar.DAY_OF_WEEK));
		Constans.NIGHTCHECKINDATE = cd.get(Calendar.YEAR)+"/"+((cd.get(Calendar.MONTH) + 1) < 10 ? "0" + (cd.get(Calendar.MONTH) + 1) : (cd.get(Calendar.MONTH) + 1))+"/"+(cd.get(Calendar.DAY_OF_MONTH) < 10 ? "0" + cd.get(Calendar.DAY_OF_MONTH) : cd.get(Calendar.DAY_OF_MONTH));
		// mTime follows the date set here, so a screen resumed on a later day prices and books
		// from that day.
		mTime =  Constans.NIGHTCHECKINDATE;
		Log.i("curTime",(String)mTime );
	}

	/**
	 * Reads the booking details from the intent, sets the screen up for login state and activity,
	 * and always ends with a first pricing request through onRequest.
	 */
	@SuppressLint("ResourceAsColor")
	@Override
	protected void process(Bundle savedInstanceState) {
		mTime = Constans.NIGHTCHECKINDATE;
		// Member name and phone are filled in first; for guests they come from the stored login
		// values, whatever those are.
		inputName.setText(LoginState.getUserName(this));//会员姓名
		inputPhone.setText(LoginState.getUserPhone(this));//会员手机号
		if (getIntent() != null) {   //getIntent（）方法获取Activity所关联的Intent， 并返回
			bundle = getIntent().getExtras();
			hotelId = bundle.getString("hotelId");
			roomTypeId = bundle.getString("roomTypeId");
			activeId = bundle.getString("activeId");
			hotelName = bundle.getString("hotelName");
			hotelAddress = bundle.getString("hotelAddress");
			hotelType = bundle.getString("hotelType");
			hotelPhone = bundle.getString("hotelPhone");
			breakfastStr = bundle.getString("breakfastStr");
			eventName = bundle.getString("eventName");

			// Only agreement bookings show the agreement-number input and its verify button.
			if ("协议预订".equals(eventName)) {//显示企业协议号输入
				dealbook = (RelativeLayout) findViewById(R.id.dealbook);
				dealbooknum = (LinearLayout) findViewById(R.id.dealbooknum);
				dealbook.setVisibility(View.VISIBLE);
				dealbooknum.setVisibility(View.VISIBLE);
			}

			latitude = getIntent().getStringExtra("latitude");
			longitude = getIntent().getStringExtra("longitude");
			backPhone = getIntent().getStringExtra("backPhone");
			// tel is read from the same "hotelPhone" extra as hotelPhone, but the call dialog uses
			// tel.
			tel = getIntent().getStringExtra("hotelPhone");

			hotelNameText.setText(hotelName);
			hotelTypeText.setText(hotelType);
			timeText.setText(Constans.NIGHTCHECKINDATEM + "月" + Constans.NIGHTCHECKINDATED + "日");//首页夜宿选择的时间
				// A non-empty continuedays extra means a multi-night stay; it also goes out as the
				// days value in every pricing request.
				days = bundle.getString("continuedays");      //连住天数
			if (days != null && !"".equals(days)) {
				// The night check-in date and days must be numeric strings, or parseInt throws. The
				// end date is the night check-in date plus days, rolling over into the next month.
				Calendar leaveCal = Calendar.getInstance();
				leaveCal.set(Integer.parseInt(Constans.NIGHTCHECKINDATEY), Integer.parseInt(Constans.NIGHTCHECKINDATEM) - 1, Integer.parseInt(Constans.NIGHTCHECKINDATED));
				leaveCal.add(Calendar.DAY_OF_MONTH, Integer.parseInt(days));
				// The end label shows the check-in date here; the computed leave date is kept only
				// in endDate.
				timeendText.setText(Constans.NIGHTCHECKINDATEM + "月" + Constans.NIGHTCHECKINDATED + "日");
				zhuruNumberText.setVisibility(View.GONE);
				// Check-in on the 30th of month 01 with days "3" gives a leave date of the 2nd of
				// month 02, so endDate becomes "02月2日", with the month padded and the day not.
				endDate = String.format("%02d月%d日", leaveCal.get(Calendar.MONTH) + 1, leaveCal.get(Calendar.DAY_OF_MONTH));
			} else {
				timeendText.setText(Constans.NIGHTCHECKINDATEM + "月" + Constans.NIGHTCHECKINDATED + "日");
				zhuruNumberText.setVisibility(View.GONE);
				// Without a stay length, endDate is the shared nights count plus the nights
				// suffix, so "1" becomes "1晚".
				endDate = Constans.CHECKOUTDAYS_ITEM + "晚";
			}
			roomPlace = getIntent().getStringExtra("roomPlace");  //房间放置地点
			// A non-empty roomPlace shows the gift-coin option with that text; onRequest1 sends
			// the gift-coin flag only in this case.
			if (roomPlace != null && !"".equals(roomPlace)) {
				green_room.setVisibility(View.VISIBLE);
				coins_room.setText(roomPlace);
			}
		}
		// Any activity id hides the balance options and switches to prepay; createOrder will set
		// payType to 1 again anyway.
		if (activeId != null && !"".equals(activeId)) {
			// 设置减号的按钮隐藏掉
			if ("C0000001".equals(activeId)) {
				// For activity C0000001 the plus and minus buttons are hidden, so the room count
				// stays at 1.
				reduceBtn.setVisibility(View.INVISIBLE);
				plusBtn.setVisibility(View.INVISIBLE);
			}
			money_layout.setVisibility(View.GONE);
			money_lytxt.setVisibility(View.GONE);
			payType = 1;
		}
		//判断是否登录
		if (!LoginState.isLogin(this)) {
			picture_layout.setVisibility(View.VISIBLE);
			money_layout.setVisibility(View.GONE);
			money_lytxt.setVisibility(View.GONE);
			GetOrderPictureValidCodeHelper netHelper = new GetOrderPictureValidCodeHelper(NetHeaderHelper.getInstance(), this);
			netHelper.setPageId(2);
			requestNetData(netHelper);
		} else {
			picture_layout.setVisibility(View.GONE);
			// Logged-in members see the balance options only for bookings without an activity.
			if (activeId == null || "".equals(activeId)) {
				money_layout.setVisibility(View.VISIBLE);
				money_lytxt.setVisibility(View.VISIBLE);
			}
		}
		// The first price, balances, coupons and invoice support all come from this request's
		// answer in dealOrder.
		onRequest();
	}
	
	/**
	 * Binds every view field and sets the starting title bar and message checkbox states; the
	 * listeners are attached in initPageViewListener.
	 */
	@Override
	protected void initPageView() {
		isneedBtn = (Button) findViewById(R.id.isneed_btn);
		voicelistLy = (LinearLayout) findViewById(R.id.voicelistLy);
		voiceremark_tv = (TextView) findViewById(R.id.voiceremark_tv);
		hotelNameText = (TextView) findViewById(R.id.hotelname_text);    //酒店名称
		hotelTypeText = (TextView) findViewById(R.id.hoteltype_text);    //酒店类型
		timeText = (TextView) findViewById(R.id.time);             //入住时间
		timeendText = (TextView) findViewById(R.id.zhuruNumberEnd);
		zhuruNumberText = (TextView) findViewById(R.id.zhuruNumber);     //入住间数
		titleline = (ImageView) findViewById(R.id.titleline);       //labe线
		tvbackimg = (ImageView) findViewById(R.id.tvbackimg);         	//返回键
		title_text = (TextView) findViewById(R.id.title_text);       //标题文字
		titleLayout = (RelativeLayout) findViewById(R.id.titleLayout);
		// The title bar is brought to the front and made clickable so touches on it do not reach
		// the scroll content, and its background starts fully transparent.
		titleLayout.bringToFront();
		titleLayout.setClickable(true);
		titleLayout.getBackground().setAlpha(0);
		scrollLayout = (ObservableScrollView) findViewById(R.id.scrollLayout);
		// The title background fades in over the first three title heights of scroll; istitleshow
		// records which icon set is showing, so resources are swapped only when the state changes.
		scrollLayout.setScrollViewListener(new ScrollViewListener() {
			@Override
			public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
				// Title height is 0 until layout, so the distances are worked out on the first
				// scroll; if it is still 0, the scrollY < titleFadeDistance test fails and no
				// division by zero happens.
				if (titleFadeDistance == 0) {
					titleFadeDistance = titleLayout.getHeight() * 3;
					titleTextVisibleLimit = titleLayout.getHeight() / 2;
				}
				scrollY = scrollView.getScrollY();
				if (scrollY < titleFadeDistance) {
					// Multiplying before dividing keeps integer precision: a 100 px title gives a
					// 300 px fade distance, and scrollY 150 gives alpha 255 * 150 / 300 = 127.
					titleLayout.getBackground().setAlpha(255 * scrollY / titleFadeDistance);
					if (scrollY < titleTextVisibleLimit) {
						title_text.setVisibility(View.VISIBLE);
					} else {
						title_text.setVisibility(View.GONE);
					}
					// Below the fade distance the white back and phone icons and white title text
					// come back.
					if(istitleshow){
						titleline.setVisibility(View.GONE);
						title_text.setTextColor(getResources().getColor(R.color.white));
						tvbackimg.setBackgroundResource(R.drawable.tvback);
						hotelcall.setBackgroundResource(R.drawable.whitephone);
						istitleshow = false;
					}
				}
				// A scroll offset exactly equal to the fade distance meets neither this test nor
				// the one above, so the bar keeps its current look.
				if(scrollY > titleFadeDistance){ 
					titleLayout.getBackground().setAlpha(255);
					if(!istitleshow){
						title_text.setVisibility(View.VISIBLE);
						titleline.setVisibility(View.VISIBLE);
						tvbackimg.setBackgroundResource(R.drawable.tvbackb);
						title_text.setTextColor(getResources().getColor(R.color.gray_new));
						hotelcall.setBackgroundResource(R.drawable.blackphone);
						istitleshow = true;
					}
				}
				// Within 3 px of the top, scrollY is forced to 0 so the alpha below works out to 0
				// and the bar is fully transparent.
				if (scrollView.getScrollY() < 3) {
					scrollY = 0;
					titleLayout.getBackground().setAlpha(scrollY / 100 * 200);
					if(istitleshow){
						titleline.setVisibility(View.GONE);
						title_text.setTextColor(getResources().getColor(R.color.white));
						tvbackimg.setBackgroundResource(R.drawable.tvback);
						hotelcall.setBackgroundResource(R.drawable.whitephone);
						istitleshow = false;
					}
				}

			}
		});

		circle_img = (ImageView) findViewById(R.id.circle_img);
		reduceBtn = (TextView) findViewById(R.id.reduceBtn);
		middleText = (TextView) findViewById(R.id.middleText);
		plusBtn = (TextView) findViewById(R.id.plusBtn);
		inputName = (EditText) findViewById(R.id.inputName);
		inputPhone = (EditText) findViewById(R.id.inputPhone);
		inputRemark = (EditText) findViewById(R.id.inputRemark);
		totalPriceText = (TextView) findViewById(R.id.totalPrice);

		effectiveTime = (TextView) findViewById(R.id.effectiveTime);
		submitBtn = (TextView) findViewById(R.id.submitBtn);
		couponLayout = (RelativeLayout) findViewById(R.id.couponLayout);
		couponLayout.setVisibility(View.GONE);
		picture_layout = (RelativeLayout) findViewById(R.id.pictureCode_layout);
		registSms_input = (EditText) findViewById(R.id.registSms_input);
		regist_view = (ImageView) findViewById(R.id.regist_view);

		money_one = (LinearLayout) findViewById(R.id.money_one);
		money_layout = (LinearLayout) findViewById(R.id.money_layout);     //收到余额也要隐藏掉
		money_lytxt = (RelativeLayout) findViewById(R.id.money_lytxt);
		txt_money = (TextView) findViewById(R.id.txt_money);
		money_two = (LinearLayout) findViewById(R.id.money_two);                    //使用余额
		txt_unionmoney = (TextView) findViewById(R.id.txt_unionmoney);

		registSms_input_phone = (EditText) findViewById(R.id.registSms_input_phone);
		registSms_get_phone = (TextView) findViewById(R.id.registSms_get_phone);
		tv0 = (TextView) findViewById(R.id.tv0);
		pricedetail = (RelativeLayout) findViewById(R.id.pricedetail);                  //价格详情
		dealed = (EditText) findViewById(R.id.dealed);
		dealbtn = (TextView) findViewById(R.id.dealbtn);
		dealcard = (EditText) findViewById(R.id.dealcard);

		green_room = (LinearLayout) findViewById(R.id.green_room);                      //使用K房
		coins_room = (TextView)findViewById(R.id.coins_room);
		citymanager_room = (LinearLayout) findViewById(R.id.citymanager_room);
		isopen_btn = (CheckBox)findViewById(R.id.isopen_btn);
		// isSendMSG starts as "1" with the box checked for guests and "0" unchecked for members;
		// clicks on isopen_btn keep the two in step.
		if (LoginState.isLogin(this)) {
			isSendMSG = "0";
			isopen_btn.setChecked(false);
		} else {
			isSendMSG = "1";
			isopen_btn.setChecked(true);
		}
		hotelcall = (ImageView)findViewById(R.id.hotelcall);//点击拨打电话
	}

    /**
     * 设置监听需要调用的方法
     */
	@Override
	protected void initPageViewListener() {
		// Almost every view sends its clicks to this activity's onClick; the name field and the
		// SMS button get their own listeners below.
		isopen_btn.setOnClickListener(this);

		voicelistLy.setOnClickListener(this);
		isneedBtn.setOnClickListener(this);
		findViewById(R.id.leftBtn).setOnClickListener(this);
		reduceBtn.setOnClickListener(this);
		plusBtn.setOnClickListener(this);
		couponLayout.setOnClickListener(this);
		submitBtn.setOnClickListener(this);
		pricedetail.setOnClickListener(this);

		regist_view.setOnClickListener(this);
		green_room.setOnClickListener(this);
		dealbtn.setOnClickListener(this);
		citymanager_room.setOnClickListener(this);
		hotelcall.setOnClickListener(this);
		// Returning true consumes the touch, so this listener gives the field focus and opens the
		// keyboard itself on finger-up.
		inputName.setOnTouchListener(new View.OnTouchListener() {  //点击姓名的时候,会员价不能修改,提示
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// A member with a prefilled name is shown the member-price notice first, yet can
				// still edit; dealOrder may disable the field when the server does not allow
				// changes.
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (inputName.getText().toString() == null || inputName.getText().toString().equals("")
							|| !LoginState.isLogin(NightOrderWriteActivity.this)) {
						inputName.setFocusable(true);
						inputName.setFocusableInTouchMode(true);
						inputName.requestFocus();
						inputName.setSelection(inputName.getText().toString().length());
						InputMethodManager imm = (InputMethodManager) inputName.getContext().getSystemService(
								Context.INPUT_METHOD_SERVICE);
						imm.showSoftInput(inputName, 0);
					} else {
						showSimpleAlertDialog(NightOrderWriteActivity.this, "会员价须有会员本人入住且最多三间房");
						inputName.setFocusable(true);
						inputName.setFocusableInTouchMode(true);
						inputName.requestFocus();
						inputName.setSelection(inputName.getText().toString().length());
						InputMethodManager imm = (InputMethodManager) inputName.getContext().getSystemService(
								Context.INPUT_METHOD_SERVICE);
						imm.showSoftInput(inputName, 0);
					}
				}
				return true;
			}
		});
		money_one.setOnClickListener(this);
		money_two.setOnClickListener(this);
		// Requests an SMS code for inputPhone after checking, in order, that the phone is
		// non-empty, that it passes checkPhone, and that a picture code was typed; each failure
		// shows its own message.
		registSms_get_phone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 短信获取验证码
				String st_phone = inputPhone.getText().toString();
				String st_registSms = registSms_input.getText().toString();
				// isAction blocks repeat requests; it is set false before sending and only becomes
				// true again when the countdown ends or SMSFail runs.
				if (isAction) {
					if (null != st_phone && !"".equals(st_phone)) {
						if (GreenTreeTools.checkPhone(st_phone)) {
							if (null != st_registSms && !"".equals(st_registSms)) {
								// The typed picture code and phone are kept in fields and sent as
								// the code check for the SMS request.
								pictureCode = st_registSms;
								userPhone = st_phone;
								isAction = false;
								showLoadingDialog();
								SMSUnMemHelper netHelper = new SMSUnMemHelper(NetHeaderHelper.getInstance(), NightOrderWriteActivity.this);
								netHelper.setPageId(2);
								netHelper.setUserPhone(userPhone);
								netHelper.setNEType("code");
								netHelper.setNEResult(pictureCode);
								requestNetData(netHelper);
							} else {
								Utils.showDialog(NightOrderWriteActivity.this, "请输入附加码");
							}
						} else {
							Utils.showDialog(NightOrderWriteActivity.this, "抱歉，您输入的手机号码有误，请重新输入");
						}
					} else {
						Utils.showDialog(NightOrderWriteActivity.this, "手机不能为空");
					}

				}
			}
		});
		
	}

	/**
     * 点击监听
     * @param v
     * 注意：防止空指针异常
     */
	@SuppressLint({"ResourceAsColor", "NewApi"})
	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		// The back button only finishes the activity; no draft of the form is kept.
		case R.id.leftBtn:  //点击返回键
			finish();
			break;
		// Tapping the picture-code image asks for a new code; pictureSMSSuccess swaps the image
		// and stores the new time and version.
		case R.id.regist_view:
			showLoadingDialog();
			GetOrderPictureValidCodeHelper netHelper = new GetOrderPictureValidCodeHelper(NetHeaderHelper.getInstance(), this);
			netHelper.setPageId(2);
			requestNetData(netHelper);
			break;
		case R.id.submitBtn:   //点击订单提交
			submitOrder();
			break;
		// Adding a room stops at 3, and the price is requested again through the variant that
		// matches the current mode, with gift coins taking precedence over the city-manager
		// balance.
		case R.id.plusBtn:  //点击加号
			if (roomCount < 3) {	
				roomCount += 1;
					middleText.setText(roomCount + "");    //显示房间数
				if(isUseGreenCoins){
					onRequest1();
				}else if(iscitymanager){
					onRequest2();
				}else{
					onRequest();
				}
			}
			// With more than one room the coupon row is greyed out, because submitOrder only
			// counts coupons when the room count is exactly 1.
			if(roomCount > 1){
				couponLayout.setBackgroundResource(R.drawable.free_cant);
				TextView youhh = (TextView)findViewById(R.id.youhh);
				youhh.setTextColor(getResources().getColor(R.color.hintcol));
			}
			break;
		case R.id.reduceBtn:           //点击减号
			// Removing a room stops at 1 and asks for the price again in the current mode.
			if (roomCount > 1) {
				roomCount -= 1;
				middleText.setText(roomCount + "");
				if (roomCount == 1) {
					if (!isChooseCoupon) {
						isUseCoupons = 0;  //不使用代金券
						isNoCoupon = true;    
					}
				}
				if(isUseGreenCoins){
					onRequest1();
				}else if(iscitymanager){
					onRequest2();
				}else{
					onRequest();
				}
			}
			// Back at one room, the coupon row looks active only if the last pricing response
			// allowed the coupon button.
			if (roomCount == 1) {
				if (isShowCouponBtn) {
					couponLayout.setBackgroundResource(R.drawable.quanyes);
					TextView youhh = (TextView)findViewById(R.id.youhh);
					youhh.setTextColor(getResources().getColor(R.color.gray_word));
				} else {
					couponLayout.setBackgroundResource(R.drawable.free_cant);
					TextView youhh = (TextView)findViewById(R.id.youhh);
					youhh.setTextColor(getResources().getColor(R.color.hintcol));
				}

			}
			break;
		// The trimmed agreement number becomes dealnum, which every later pricing and order
		// request sends; an empty entry shows a prompt and nothing is sent.
		case R.id.dealbtn:
			dealnum = dealed.getText().toString().trim();
			if (dealnum != null && !"".equals(dealnum)) {
				showLoadingDialog();
				 if(isUseGreenCoins){
					onRequest1();
				}else if(iscitymanager){
					onRequest2();
				}else{
					onRequest();
				}
				 // The label alternates between verify and re-verify by the parity of the shared
				 // counter, so clicks on the gift-coin or city-manager options also change which
				 // label comes next.
				 if (delcontrolnum%2 == 0) {
					dealbtn.setText("验证");
				}else {
					dealbtn.setText("重新验证");
				}
		      delcontrolnum++;
		      // The current totalPrice, turned into text, is passed through DesEncrypt.decrypt for
		      // the label; any exception is caught and the label is left as it was.
		      String totalrice = String.valueOf(totalPrice);
		      try {
				totalPriceText.setText("￥" + DesEncrypt.decrypt(totalrice));
		      } catch (IOException e) {
				}catch (Exception e) {   
					e.printStackTrace();
				}
			} else {
				Utils.showDialog(NightOrderWriteActivity.this, "请输入企业协议编号");
			}	
		break;	
		case R.id.isneed_btn:  //点击发票按钮
			// When the invoice is on, a click turns it off and hides the invoice row; when it is
			// off, turning it on is refused in gift-coin mode or when voiceState is "0".
			if (isneedvoice) {
				isneedBtn.setBackgroundResource(R.drawable.voiceoff_03);
				voicelistLy.setVisibility(View.GONE);
				findViewById(R.id.voicelist_line).setVisibility(View.GONE);
				isneedvoice = false;
			} else {
				if (isUseGreenCoins) {
					Utils.showDialog(NightOrderWriteActivity.this, "K币换房订单暂不支持开发票");
					return;
				}	
				
				// Guests with no user id go straight to the invoice input dialog with the
				// saved-list arrow hidden, while members fetch their saved invoices, which
				// dealVoice then applies.
				if ("0".equals(voiceState)) {
					Utils.showDialog(NightOrderWriteActivity.this, "该酒店暂不支持开发票");
				} else if ("".equals(LoginState.getUserId(NightOrderWriteActivity.this)) || LoginState.getUserId(NightOrderWriteActivity.this) == null) {
					//判断是否登录
					isneedBtn.setBackgroundResource(R.drawable.voiceon_03);
					isneedvoice = true;
					voicelistLy.setVisibility(View.VISIBLE);
					findViewById(R.id.voicelist_line).setVisibility(View.VISIBLE);
					findViewById(R.id.goVoiceimg).setVisibility(View.INVISIBLE);
					showInvoice();
				} else {
					showLoadingDialog();
					VoiceListHelper helper = new VoiceListHelper(NetHeaderHelper.getInstance(), this);
					helper.setType(6);
					requestNetData(helper);
					isneedBtn.setBackgroundResource(R.drawable.voiceon_03);
					isneedvoice = true;
					voicelistLy.setVisibility(View.VISIBLE);
					findViewById(R.id.voicelist_line).setVisibility(View.VISIBLE);
				}
			}
			break;
		case R.id.voicelistLy:
			// Only members can open the saved-invoice list; the result comes back to
			// onActivityResult with request code 1527.
			if ("".equals(LoginState.getUserId(NightOrderWriteActivity.this)) || LoginState.getUserId(NightOrderWriteActivity.this) == null) {
				//判断如果未登录,返回
			}else {
				Intent myIntent = new Intent(NightOrderWriteActivity.this, VoiceListActivity.class);
				myIntent.putExtra("postion", postion);
				myIntent.putExtra("voiceState", voiceState);
				startActivityForResult(myIntent, 1527);
			}
			break;
		// Sends the nightly price list from the last pricing response and the check-in time to the
		// coupon screen; the chosen coupons come back under request code 5555.
		case R.id.couponLayout:     //代金券
			// 传价格和时间过去
			Intent intent1 = new Intent(this, ChoseCouponActivity.class);
			Bundle bundle = new Bundle();
			listprice = new ArrayList<DealOrderBean.PriceList>();
			for (int i = 0; i < priceList.length; i++) {
				listprice.add(priceList[i]);
			}
			bundle.putSerializable("listprice",listprice);
			intent1.putExtra("starttime", Constans.CHECKINTIME);
			intent1.putExtras(bundle);
			startActivityForResult(intent1, 5555);
			break;
		case R.id.money_two: {
			// Switches the union balance on or off and prices again, keeping the coupon flags in
			// step with isChooseCoupon.
			if (IsUseUnionMoney==0) {
				IsUseUnionMoney = 1;
				money_two.setBackgroundResource(R.drawable.quanyes);
				TextView www = (TextView)findViewById(R.id.www);
				www.setTextColor(getResources().getColor(R.color.gray_word));
				TextView wwww = (TextView)findViewById(R.id.wwww);
				wwww.setTextColor(getResources().getColor(R.color.gray_word));
				TextView txt_unionmoney = (TextView)findViewById(R.id.txt_unionmoney);
				txt_unionmoney.setTextColor(getResources().getColor(R.color.moneycol));
				if (!isChooseCoupon) {
					isUseCoupons = 0;
					isNoCoupon = true;
				}
				if(isUseGreenCoins){
					onRequest1();
				}else if(iscitymanager){
					onRequest2();
				}else{
					onRequest();
				}
				// This uses the balances and total from the last response: unionMoney 50 plus
				// expMoney 30 against a total of 80 switches to pay at the hotel.
				if(unionMoney+expMoney >= totalPrice){
					payType = 0;  //到店支付
				}
			} else {
				IsUseUnionMoney=0;
				money_two.setBackgroundResource(R.drawable.quanno);
				TextView www = (TextView)findViewById(R.id.www);
				www.setTextColor(getResources().getColor(R.color.gray_word));
				TextView wwww = (TextView)findViewById(R.id.wwww);
				wwww.setTextColor(getResources().getColor(R.color.gray_word));
				TextView txt_unionmoney = (TextView)findViewById(R.id.txt_unionmoney);
				txt_unionmoney.setTextColor(getResources().getColor(R.color.moneycol));
				if (!isChooseCoupon) {
					isUseCoupons = 0;
					isNoCoupon = true;
				}	
				// The early returns do the same job as the if/else chain in the switch-on branch:
				// exactly one pricing variant is called.
				if(isUseGreenCoins ){
					onRequest1();
					return;
				}else if(iscitymanager){
					onRequest2();
					return;
				}
				onRequest();
			}

		}
			break;
		case R.id.money_one: {
			// Switches the deduction balance on or off, using the same steps as the union-balance
			// handler above.
			if (IsUseMoney==0) {
				IsUseMoney = 1;
				money_one.setBackgroundResource(R.drawable.quanyes);
				TextView eee = (TextView)findViewById(R.id.eee);
				eee.setTextColor(getResources().getColor(R.color.gray_word));
				TextView txt_money = (TextView)findViewById(R.id.txt_money);
				txt_money.setTextColor(getResources().getColor(R.color.moneycol));
				if (!isChooseCoupon) {
					isUseCoupons = 0;
					isNoCoupon = true;
				}
				if(isUseGreenCoins){
					onRequest1();
				}else if(iscitymanager){
					onRequest2();
				}else{
					onRequest();
				}
				if(unionMoney+expMoney >= totalPrice){
					payType = 0;  //到店支付
				}
			} else {
				IsUseMoney=0;
				money_one.setBackgroundResource(R.drawable.quanno);
				TextView eee = (TextView)findViewById(R.id.eee);
				eee.setTextColor(getResources().getColor(R.color.gray_word));
				TextView txt_money = (TextView)findViewById(R.id.txt_money);
				txt_money.setTextColor(getResources().getColor(R.color.moneycol));
				if (!isChooseCoupon) {
					isUseCoupons = 0;
					isNoCoupon = true;
				}	
				if(isUseGreenCoins ){
					onRequest1();
					return;
				}else if(iscitymanager){
					onRequest2();
					return;
				}
				onRequest();
			}

		}
			break;
		case R.id.green_room:   //使用赠币
			// An even counter turns gift coins on and an odd one turns them off; turning them on
			// greys out and disables the city-manager option, so the two modes never run together.
			if (delcontrolnum%2 == 0) {
				// Gift-coin orders take no invoice, so if one is selected a dialog with no cancel
				// path must be confirmed first, and that clears every invoice field before
				// switching on.
				if (isneedvoice) {
					int  mTheme = 4; 
					final AlertDialog dialog = new AlertDialog.Builder(this,mTheme).create();
					LayoutInflater inflater=LayoutInflater.from(NightOrderWriteActivity.this);
					View view = inflater.inflate(R.layout.dialog_onebutton, null);
					TextView msgtxt=(TextView) view.findViewById(R.id.dialog_msg);
					msgtxt.setText("K币换房订单暂不支持开发票");
					Button ok=(Button) view.findViewById(R.id.dialog_ok);
					dialog.setView(view);
					dialog.setCancelable(false);
					dialog.show();
					// The mode change and the pricing request happen only when OK is pressed, but
					// the counter below has already moved on this click.
					ok.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							isneedBtn.setBackgroundResource(R.drawable.voiceoff_03);
							voicelistLy.setVisibility(View.GONE);
							findViewById(R.id.voicelist_line).setVisibility(View.GONE);
							zyTaitou = "";
							zyAccount = "";
							zyAddress = "";
							zyOpenbank = "";
							zyPhone = "";
							zyShuihao = "";
							personTaitou = "";
							isneedvoice = false;
							dialog.dismiss();
							green_room.setBackgroundResource(R.drawable.quanyes);
							showLoadingDialog();
							onRequest1();
							isUseGreenCoins = true;
							citymanager_room.setBackgroundResource(R.drawable.free_cant);
							TextView citymanagertv = (TextView)findViewById(R.id.citymanagertv);
							citymanagertv.setTextColor(getResources().getColor(R.color.gray));
							citymanager_room.setClickable(false);  //设置城市经理为不可点击
						}
					});
					
				} else {
					// With no invoice selected, gift-coin mode starts at once and pricing goes
					// through onRequest1.
					green_room.setBackgroundResource(R.drawable.quanyes);
					showLoadingDialog();
					onRequest1();
					isUseGreenCoins = true;
					citymanager_room.setBackgroundResource(R.drawable.free_cant);
					TextView citymanagertv = (TextView)findViewById(R.id.citymanagertv);
					citymanagertv.setTextColor(getResources().getColor(R.color.gray));
					citymanager_room.setClickable(false);  //设置城市经理为不可点击
				}	
			}else{
					// Turning gift coins off prices again with the plain variant and makes the
					// city-manager option clickable again.
					green_room.setBackgroundResource(R.drawable.quanno);
					showLoadingDialog();
					onRequest();
					isUseGreenCoins = false;
					citymanager_room.setClickable(true);  //设置城市经理为可点击
					citymanager_room.setBackgroundResource(R.drawable.quanno);
					TextView citymanagertv = (TextView)findViewById(R.id.citymanagertv);
					citymanagertv.setTextColor(getResources().getColor(R.color.gray_word));
			   }
			// Advances whichever branch ran, even while the confirm dialog is still open.
			delcontrolnum++;	
			break;
		case R.id.citymanager_room:   //使用城市经理余额支付
			// The city-manager option uses the same parity counter: on, it prices through
			// onRequest2 and locks the gift-coin option; off, it unlocks it and prices with the
			// plain variant.
			if (delcontrolnum%2 == 0) {
			citymanager_room.setBackgroundResource(R.drawable.quanyes);
			showLoadingDialog();
			onRequest2();
			iscitymanager = true;
			green_room.setBackgroundResource(R.drawable.free_cant);
			TextView repalace_coin = (TextView)findViewById(R.id.repalace_coin);
			repalace_coin.setTextColor(getResources().getColor(R.color.gray));
			TextView coins_room = (TextView)findViewById(R.id.coins_room);
			coins_room.setTextColor(getResources().getColor(R.color.gray));
			green_room.setClickable(false);  //设置赠币为不可点击
		}else{
		    citymanager_room.setBackgroundResource(R.drawable.quanno);
			showLoadingDialog();
		    onRequest();
		    iscitymanager = false;
			TextView repalace_coin = (TextView)findViewById(R.id.repalace_coin);
			repalace_coin.setTextColor(getResources().getColor(R.color.gray_word));
			TextView coins_room = (TextView)findViewById(R.id.coins_room);
			coins_room.setTextColor(getResources().getColor(R.color.gray_word));
			green_room.setBackgroundResource(R.drawable.quanno);
			green_room.setClickable(true);  //设置赠币为可点击
	   }
		delcontrolnum++;
		break;
		// Opens the per-night price breakdown only when the last pricing response held at least
		// one detail row.
		case R.id.pricedetail:
			//价格详情
			if (priceDetail != null && !"".equals(priceDetail) && priceDetail.length > 0) {     
				LayoutInflater inflater = LayoutInflater.from(this);
				View view = inflater.inflate(R.layout.pricelist_orderw, null);
				ListView pricelist = (ListView) view.findViewById(R.id.pricelist);
				// The adapter is made once and reused, and each opening gives it the latest detail
				// array.
				if (owpadapter == null) {
					owpadapter = new NightOwPriceDetailAdapter(this);
				}
				owpadapter.setPriceDetail(priceDetail);
				pricelist.setAdapter(owpadapter);
            	Dialog myDialog = new Dialog(this, R.style.testStyle);
				myDialog.setContentView(view);
				Window window = myDialog.getWindow();
				window.setWindowAnimations(R.style.dialogWindowAnim); //设置窗口弹出动画
				window.setGravity(Gravity.BOTTOM);
				myDialog.show();
				myDialog.setCanceledOnTouchOutside(true);
				Display display = getWindowManager().getDefaultDisplay(); //获取屏幕象素高度
				WindowManager.LayoutParams layoutParams = myDialog.getWindow().getAttributes();
				// The sheet sits at the bottom of the screen, 40% of the screen height and the
				// full width, using the display size in pixels.
				layoutParams.height = (int) (display.getHeight() * 0.4);  	//设置对话框高度为屏幕高度的40%
				layoutParams.width = display.getWidth();        			 //设置对话框宽度为屏幕宽度
				myDialog.getWindow().setAttributes(layoutParams);
			}
			break;
		case R.id.isopen_btn:
			// isSendMSG follows the checkbox state after the click, so "1" means checked.
			if (isopen_btn.isChecked()) {
				isSendMSG = "1";
			}else {
				isSendMSG = "0";
			}
			break;
		case R.id.hotelcall:
			// Builds the call list by joining the booking line, tel and any backPhone with commas
			// and then prefixing every part after the first with the hotel-phone label; tel "A,B"
			// with no backPhone gives three rows: booking, hotel A, hotel B.
			final String[] phoneItems1;
			if (backPhone == null || "".equals(backPhone)) {
				phoneItems1 = ("预订电话:"+"4000-123-456,"+tel).replace(",",",酒店电话:").split(",");
			} else {
				phoneItems1 = ("预订电话:"+"4000-123-456,"+ tel +"," + backPhone ).replace(",", ",酒店电话:").split(",");
			}
			List<String> data1 = new ArrayList<String>();
			for (int i = 0; i < phoneItems1.length; i++) {
				data1.add(phoneItems1[i]);
			}
			int mTheme = 4;
			final AlertDialog dialog = new AlertDialog.Builder(this,mTheme).create();
			LayoutInflater inflater=LayoutInflater.from(NightOrderWriteActivity.this);
			View view = inflater.inflate(R.layout.dialog_selecttime, null);
			TextView title=(TextView) view.findViewById(R.id.title);
			title.setText("请选择拨打的电话");
			ListView pricelist = (ListView) view.findViewById(R.id.timelist);
			// Each row is one string shown through the simple list item layout.
			pricelist.setAdapter(new ArrayAdapter<String>(this,R.layout.my_list_item,data1));
			dialog.setView(view);
			dialog.show(); 
			pricelist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					dialog.dismiss();
					// Row 0 always dials the fixed booking line; ACTION_CALL dials at once, which
					// needs the call-phone permission.
					if (position==0) {
						Intent intent5 = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "4000123456"));
						startActivity(intent5);
					} else if (position <= tel.split(",").length) {
						// Hotel rows dial the matching comma-separated number in tel, with
						// dashes removed.
						Intent intent5 = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tel.replace("-", "").split(",")[position - 1]));
						startActivity(intent5);
					} else {
						// Rows after the last tel number dial backPhone.
						Intent intent5 = new Intent(Intent.ACTION_CALL,Uri.parse("tel:" + backPhone));
						startActivity(intent5);
					}
					
				}
			});
			break;
			
		default:
			break;
		}
	}
	
	/**
	 * The invoice dialog is built once and kept in myInvoiceDialog; later calls show the same
	 * instance, with its fields, type selection and listeners as they were.
	 */
	private void showInvoice() {
		if (myInvoiceDialog != null) {
			myInvoiceDialog.show();
		} else {
			// All the dialog's views are final locals so the anonymous listeners below can reach
			// them.
			LayoutInflater inflater = LayoutInflater.from(this);
			View view = inflater.inflate(R.layout.booking_invoice, null);
			Button okButton = (Button) view.findViewById(R.id.ok);
			Button cancelButton = (Button) view.findViewById(R.id.cancel);
			final RelativeLayout persontype_layout = (RelativeLayout) view.findViewById(R.id.persontype_layout);
			final RelativeLayout zhuanyetype_layout = (RelativeLayout) view.findViewById(R.id.zhuanyetype_layout);
			final LinearLayout personhowlay = (LinearLayout) view.findViewById(R.id.personhowlay);
			final LinearLayout zhuanyehowlay = (LinearLayout) view.findViewById(R.id.zhuanyehowlay);
			final TextView persontype_text = (TextView) view.findViewById(R.id.persontype_text);
			final TextView zhuanyetype_text = (TextView) view.findViewById(R.id.zhuanyetype_text);
			final EditText person_taitou = (EditText) view.findViewById(R.id.person_taitou);
			final LinearLayout persionnumlay = (LinearLayout) view.findViewById(R.id.persionnumlay);
			final EditText person_no = (EditText) view.findViewById(R.id.person_no);
			final ImageView person_imnge1 = (ImageView) view.findViewById(R.id.person_imnge1);
			final ImageView person_imnge2 = (ImageView) view.findViewById(R.id.person_imnge2);
			final LinearLayout person_type1 = (LinearLayout) view.findViewById(R.id.person_type1);
			final LinearLayout person_type2 = (LinearLayout) view.findViewById(R.id.person_type2);
			final EditText zy_taitou = (EditText) view.findViewById(R.id.zy_taitou);
			final EditText zy_shuihao = (EditText) view.findViewById(R.id.zy_shuihao);
			final EditText zy_phone = (EditText) view.findViewById(R.id.zy_phone);
			final EditText zy_address = (EditText) view.findViewById(R.id.zy_address);
			final EditText zy_openbank = (EditText) view.findViewById(R.id.zy_openbank);
			final EditText zy_account = (EditText) view.findViewById(R.id.zy_account);
			// The dialog cannot be cancelled by back or by touching outside, so only the OK and
			// cancel buttons close it.
			myInvoiceDialog = new Dialog(this, R.style.MyDialogStyle);
			myInvoiceDialog.setContentView(view);
			Window window = myInvoiceDialog.getWindow();
		window.setWindowAnimations(R.style.dialogWindowAnimshort); 
		window.setGravity(Gravity.CENTER);
		myInvoiceDialog.show();
		myInvoiceDialog.setCancelable(false);
		myInvoiceDialog.setCanceledOnTouchOutside(false);
		WindowManager windowManager = getWindowManager();
		Display display = windowManager.getDefaultDisplay(); //获取屏幕象素高度
		WindowManager.LayoutParams layoutParams = myInvoiceDialog.getWindow().getAttributes();
		// Its size is 80% of the screen height and 90% of the width.
		layoutParams.height = (int) (display.getHeight() * 0.8);  	//设置对话框高度为屏幕高度的80%
		layoutParams.width = (int) (display.getWidth() * 0.9);   	  //设置对话框宽度为屏幕宽度的90%
		myInvoiceDialog.getWindow().setAttributes(layoutParams);
		
		okButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// OK checks the fields for the chosen invoice type, stores them in the activity's
				// invoice fields, and for members also saves the invoice on the server through
				// doStorm.
				Utils.hideSoftKeyboard(NightOrderWriteActivity.this, v);
					if (isperson) {
						personTaitou = person_taitou.getText().toString().trim();
						personTainum = person_no.getText().toString().trim();
						if (personTaitou == null || "".equals(personTaitou)) {
							Utils.showDialog(NightOrderWriteActivity.this, "抬头信息不能为空");
						} else if (personTainum == null || ("".equals(personTainum) && ispersoncom)) {
							Utils.showDialog(NightOrderWriteActivity.this, "纳税人识别号不能为空");
						} else {
							// Members save the entry; StormResponse later refreshes the label.
							if (LoginState.getUserId(NightOrderWriteActivity.this) != null && !"".equals(LoginState.getUserId(NightOrderWriteActivity.this))) {
								doStorm();
							}
							myInvoiceDialog.dismiss();
							voiceremark_tv.setText("（增值税普通发票）"+personTaitou);
						}
					}else {
						// The special VAT invoice needs all six fields, checked in order: title,
						// tax number, phone, address, bank and account.
						zyTaitou = zy_taitou.getText().toString().trim();
						zyAccount = zy_account.getText().toString().trim();
						zyAddress = zy_address.getText().toString().trim();
						zyOpenbank = zy_openbank.getText().toString().trim();
						zyPhone = zy_phone.getText().toString().trim();
						zyShuihao = zy_shuihao.getText().toString().trim();
						if (zyTaitou == null || "".equals(zyTaitou)) {
							Utils.showDialog(NightOrderWriteActivity.this, "抬头信息不能为空");
						} else if (zyShuihao == null || "".equals(zyShuihao)) {
							Utils.showDialog(NightOrderWriteActivity.this, "税号不能为空");
						} else if (zyPhone == null || "".equals(zyPhone)) {
							Utils.showDialog(NightOrderWriteActivity.this, "电话不能为空");
						} else if (zyAddress == null || "".equals(zyAddress)) {
							Utils.showDialog(NightOrderWriteActivity.this, "地址不能为空");
						} else if (zyOpenbank == null || "".equals(zyOpenbank)) {
							Utils.showDialog(NightOrderWriteActivity.this, "开户行不能为空");
						} else if (zyAccount == null || "".equals(zyAccount)) {
							Utils.showDialog(NightOrderWriteActivity.this, "账户不能为空");
						} else {
							myInvoiceDialog.dismiss();
							voiceremark_tv.setText("（增值税专用发票）"+zyTaitou);
							if (LoginState.getUserId(NightOrderWriteActivity.this) != null && !"".equals(LoginState.getUserId(NightOrderWriteActivity.this))) {
								doStorm();
							}
						}
					}
			}
			// Sends the stored invoice fields to the server; the plain type sends invoiceProperty,
			// and the special type always sends the company property.
			private void doStorm() {
				showLoadingDialog();
				StormVoiceHelper helper = new StormVoiceHelper(NetHeaderHelper.getInstance(), NightOrderWriteActivity.this);
				helper.setType(6);
				if (isperson) {
					helper.setInvoiceType("增值税普通发票");
					helper.setName(personTaitou);
					helper.setAddress("");
					helper.setPhone("");
					helper.setIndentityNo(personTainum);
					helper.setBankName("");
					helper.setBankAccountNo("");
					helper.setInvoiceProperty(invoiceProperty);
				} else {
					helper.setInvoiceType("增值税专用发票");
					helper.setName(zyTaitou);
					helper.setAddress(zyAddress);
					helper.setPhone(zyPhone);
					helper.setIndentityNo(zyShuihao);
					helper.setBankName(zyOpenbank);
					helper.setBankAccountNo(zyAccount);
					helper.setInvoiceProperty("公司");
				}
				requestNetData(helper);
			}
		});
		// Cancel turns the invoice off and clears every stored invoice field, so addInvoiceDetail
		// will add nothing to the order.
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Utils.hideSoftKeyboard(NightOrderWriteActivity.this, v);
				myInvoiceDialog.dismiss();
				isneedBtn.setBackgroundResource(R.drawable.voiceoff_03);
				voicelistLy.setVisibility(View.GONE);
				findViewById(R.id.voicelist_line).setVisibility(View.GONE);
				isneedvoice = false;
				zyTaitou = "";
				zyAccount = "";
				zyAddress = "";
				zyOpenbank = "";
				zyPhone = "";
				zyShuihao = "";
				personTaitou = "";
				personTainum = "";
			}
		});
		// Choosing the plain type sets isperson, which decides which fields OK checks and which
		// fields the order sends.
		persontype_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				isperson = true;
				persontype_layout.setBackgroundResource(R.drawable.clicked_02);
				zhuanyetype_layout.setBackgroundResource(R.color.nullbg);
				personhowlay.setVisibility(View.VISIBLE);
				zhuanyehowlay.setVisibility(View.GONE);
				persontype_text.setTextColor(getResources().getColor(R.color.green_new));
				zhuanyetype_text.setTextColor(getResources().getColor(R.color.leisuregray_new));
			}
		});
		zhuanyetype_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// When voiceState is "1" the hotel supports only plain invoices, so the special
				// type cannot be chosen.
				if ("1".equals(voiceState)) {
					Toast.makeText(NightOrderWriteActivity.this, "该酒店暂不支持开增值税专用发票", Toast.LENGTH_SHORT).show();
				} else {
					isperson = false;
					persontype_layout.setBackgroundResource(R.color.nullbg);
					zhuanyetype_layout.setBackgroundResource(R.drawable.clicked_02);
					personhowlay.setVisibility(View.GONE);
					zhuanyehowlay.setVisibility(View.VISIBLE);
					persontype_text.setTextColor(getResources().getColor(R.color.leisuregray_new));
					zhuanyetype_text.setTextColor(getResources().getColor(R.color.green_new));
				}
				
			}
		});
		// The personal option hides the tax-number row and makes that number optional.
		person_type1.setOnClickListener(new View.OnClickListener() { //个人
			@Override
			public void onClick(View v) {
				person_imnge1.setBackgroundResource(R.drawable.voiceselect_t);
				person_imnge2.setBackgroundResource(R.drawable.voiceselect_f);
				invoiceProperty = "个人";
				persionnumlay.setVisibility(View.GONE);
				ispersoncom = false;
			}
		});
		// The company option shows the tax-number row and makes OK require it.
		person_type2.setOnClickListener(new View.OnClickListener() { //公司
			@Override
			public void onClick(View v) {
				person_imnge1.setBackgroundResource(R.drawable.voiceselect_f);
				person_imnge2.setBackgroundResource(R.drawable.voiceselect_t);
				invoiceProperty = "公司";
				persionnumlay.setVisibility(View.VISIBLE);
				ispersoncom = true;
			}
		});
		}
		
	}
	
	/**
	 * Builds the order comment, checks the contact fields, then creates the order through the
	 * variant for the current mode; guests must also pass the code check, and for agreement
	 * bookings the agreement check; any exception is printed and the order is not sent.
	 */
	public void submitOrder() {
		checkinUserName = inputName.getText().toString();
		checkinUserPhone = inputPhone.getText().toString();
		commen = inputRemark.getText().toString();
		// The SMS code typed by the user becomes phonecode for every order, members included.
		String st_pictureCode = registSms_input_phone.getText().toString();
		try {
			// The coupon note is only built with coupons on and exactly one room; with no price
			// list yet, the method returns without any message.
			if (isUseCoupons == 1 && roomCount == 1) {  //是否使用代金券，0不使用，1使用，同时房间数为1，使用
				if (priceList == null) {
					return;
				}
				couponComment = "";
				for (int i = 0; i < priceList.length; i++) {
					// A night counts only when its decrypted activity price and amount both pass
					// the tools isNull check; the values are cut to whole numbers.
					if (GreenTreeTools.isNull(DesEncrypt.decrypt(priceList[i].getActivePrice())) && GreenTreeTools.isNull(DesEncrypt.decrypt(priceList[i].getAmount()))) {
						amount = (int) Double.parseDouble(DesEncrypt.decrypt(priceList[i].getAmount()));
						activePrice = (int) Double.parseDouble(DesEncrypt.decrypt(priceList[i].getActivePrice()));

						// The credited sum is the smaller of amount and activity price: night 1
						// with amount 50 and activity price 30 adds "第1晚50抵30", while amount 20
						// gives "第1晚20抵20".
						if (activePrice != 0) {
							if(amount < activePrice){
								couponComment += "第" + (i + 1) + "晚" + amount + "抵" + amount;
							}else{
								couponComment += "第" + (i + 1) + "晚" + amount + "抵" + activePrice; 
							}
							
						}
					}
				}
				// A non-empty note is wrapped with the one-room coupon prefix, so the final
				// comment is the platform tag, then the coupon note, then the user's remark.
				if (!couponComment.equals("") && couponComment != null) {
					couponComment = "[使用电子代金券:1间房" + couponComment + "]";
				}				
				couponComment = "[Android手机订单]" + couponComment + inputRemark.getText().toString();	
			} else {				
				couponComment = "[Android手机订单]" + inputRemark.getText().toString();	
			}			
			// The checks run in order: name, phone present, phone format, then email; only the
			// first failing one shows its message.
			if ("".equals(checkinUserName.trim())) {
				showSimpleAlertDialog(this, "您没有输入姓名，请输入姓名！");
			} else if ("".equals(checkinUserPhone)) {
				showSimpleAlertDialog(this, "您没有输入手机号，请输入手机号！");
			} else if (!GreenTreeTools.checkPhone(checkinUserPhone)) {
				showSimpleAlertDialog(this, "您输入的手机号格式不正确！");
			} else if (checkinUserEmail != null && !"".equals(checkinUserEmail) && !Utils.isTrueEmail(checkinUserEmail)) {
				showSimpleAlertDialog(this, "邮箱格式不正确！");
			} else {
				// Members skip the code checks and go straight to the order.
				if (LoginState.isLogin(this)) {
					phonecode = st_pictureCode;
					// toJson must run before the order is created so roomCouponPair holds the
					// current price list and coupon pairs.
					toJson();
					Log.e("Log", couponComment);
					if(isUseGreenCoins){
						// Setting timecode to 0 stops any running SMS countdown on its next tick.
						timecode = 0;
						createOrder1();
					}else if(iscitymanager){
						timecode = 0;
						createOrder2();
					}else{
						timecode = 0;
						createOrder();
					}
					
				} else {
					String dealnum = dealed.getText().toString().trim();
					// Guests with any event name other than the two checked here get no order and
					// no message.
					if ("协议预订".equals(eventName)) {
						// An agreement booking needs an SMS code, a typed agreement number, a
						// verified taCode, and an exact match between the two.
						if (st_pictureCode != null && !"".equals(st_pictureCode)) {//判断是否可以提交订单
							if (dealnum == null || "".equals(dealnum)) {
								showSimpleAlertDialog(this, "请您先输入企业协议号");
							} else if (taCode == null || "".equals(taCode)) {
								showSimpleAlertDialog(this, "请您先验证企业协议号");
							} else if (!dealnum.equals(taCode)) {
								showSimpleAlertDialog(this, "企业协议号验证不通过");
							} else {
								phonecode = st_pictureCode;
								toJson();
								Log.e("Log", couponComment);
								if(isUseGreenCoins){
									timecode = 0;
									createOrder1();
								}else if(iscitymanager){
									timecode = 0;
									createOrder2();
								}else{
									timecode = 0;
									createOrder();
								}
							}
						} else {
							showSimpleAlertDialog(this, "请输入验证码");
						}
					} else if ("直接预订".equals(eventName)) {
						// A direct booking by a guest only needs the SMS code.
						if (st_pictureCode != null && !"".equals(st_pictureCode)) {
							phonecode = st_pictureCode;
							toJson();
							Log.e("Log", couponComment);
							if(isUseGreenCoins){
								timecode = 0;
								createOrder1();
							}else if(iscitymanager){
								timecode = 0;
								createOrder2();
							}else{
								timecode = 0;
								createOrder();
							}
							
						} else {
							showSimpleAlertDialog(this, "请输入验证码");
						}
					}

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public String dealnum;
	/**
	 * istitleshow records whether the solid title look is showing; the other three fields hold the
	 * scroll offset and the two lazily computed title distances.
	 */
	private boolean istitleshow = false;
	int scrollY = 0;
	int titleFadeDistance = 0;
	int titleTextVisibleLimit = 0;
	/**
	 * Downloads the room photo on a new thread with a 6-second connect timeout and hands the
	 * bitmap to myHandler, which rounds it on the main thread; a null bitmap is ignored there and
	 * exceptions are only printed.
	 */
	private void showPhoto(final String url) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					// 获取网络图片
					URL myFileURL = new URL(url);
					// 获得连接
					HttpURLConnection conn = (HttpURLConnection) myFileURL.openConnection();
					// 设置超时时间为6000毫秒
					conn.setConnectTimeout(6000);
					conn.setDoInput(true);
					conn.setUseCaches(false);
					// 连接设置获得数据流
					InputStream is = conn.getInputStream();
					// 这句话能把数据流转化为bitmap
					Bitmap bitmap = BitmapFactory.decodeStream(is);
					// arg1 = 1 is the only tag myHandler acts on.
					Message message = Message.obtain();
					message.arg1 = 1;
					message.obj = bitmap;
					myHandler.sendMessage(message);
					is.close();

				} catch (Exception e) {
					e.printStackTrace();
				}

			}

		}).start();
	}

	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	public void dealOrder(DealOrderBean dealOrderBean) {
		// Handles the pricing response by result code: "0" applies prices and options, and the
		// other codes show the server message, some of them also finishing the screen; exceptions,
		// including failed decrypts or number parsing, are printed and the rest of the update is
		// skipped.
		if (dealOrderBean != null) {
			try {
				if ("0".equals(dealOrderBean.getResult())) {

					// A member whose stored name differs from the decrypted card name is sent to
					// log in again, and none of the response is applied.
					if (LoginState.isLogin(this) && !LoginState.getUserName(this).equals(DesEncrypt.decrypt(dealOrderBean.getResponseData().getCardName()))) {
						Utils.isChangedPassword(NightOrderWriteActivity.this,"您的姓名已修改，请重新登录");
					} else if (dealOrderBean.getResponseData() != null) {
						//显示图片
						showPhoto(dealOrderBean.getResponseData().getRoomTypePhotoUrl());
						DealOrderBean.ResponseData responseData = dealOrderBean.getResponseData();
						// taCode is replaced on every response, so an agreement number counts as
						// verified only while the latest response carries it.
						taCode = DesEncrypt.decrypt(dealOrderBean.getResponseData().getAgreementId());
						// voiceState comes back undecrypted; "0" blocks invoices and "1" allows
						// only plain ones.
						voiceState = responseData.getInvoice();
						if (taCode != null && !"".equals(taCode)) {
							Toast.makeText(NightOrderWriteActivity.this, "协议编号验证成功", Toast.LENGTH_SHORT).show();
						}
						String roomreplace = dealOrderBean.getResponseData().getRoomReplace();
						if (!"".equals(roomreplace) && dealOrderBean != null) {
							TextView coins_room =(TextView)findViewById(R.id.coins_room);
							coins_room.setText(roomreplace);
						}
						// A non-empty city-manager flag shows that option but never hides it
						// again.
						isCityManager = (DesEncrypt.decrypt(dealOrderBean.getResponseData().getIsCityManager()));
						if (isCityManager != null && !"".equals(isCityManager)) {//是否显示使用城市经理余额的按钮
							citymanager_room.setVisibility(View.VISIBLE);
						}
						// The coupon row is enabled when the server says so; otherwise coupons
						// switched off by an earlier toggle are switched back on, and if none
						// were, the row is greyed out and disabled.
						if ("true".equals(DesEncrypt.decrypt(responseData.getIsShowCouponButton()))) {    //是否显示代金券按钮,判断逻辑
							isShowCouponBtn = true;
							couponLayout.setClickable(true);
							couponLayout.setBackgroundResource(R.drawable.quanyes);
							TextView youhh = (TextView)findViewById(R.id.youhh);
							youhh.setTextColor(getResources().getColor(R.color.gray_word));
						} else {
							if (isNoCoupon) {
								isNoCoupon = false;
								isUseCoupons = 1;
								isShowCouponBtn = true;
								couponLayout.setClickable(true);
								couponLayout.setBackgroundResource(R.drawable.quanno);
								TextView youhh = (TextView)findViewById(R.id.youhh);
								youhh.setTextColor(getResources().getColor(R.color.gray_word));
							} else {
								isShowCouponBtn = false;
								couponLayout.setClickable(false);
								couponLayout.setBackgroundResource(R.drawable.free_cant);
								TextView youhh = (TextView)findViewById(R.id.youhh);
								youhh.setTextColor(getResources().getColor(R.color.hintcol));
							}
						}
						// Balances and total are parsed from decrypted text; non-numeric text
						// throws and the outer catch skips every later step of this update.
						expMoney = Float.parseFloat((DesEncrypt.decrypt(responseData.getUsedMoney())));  //格式转型
						unionMoney = Float.parseFloat((DesEncrypt.decrypt(responseData.getUnionMoney())));  //格式转型
						Log.i("unionMoney",""+unionMoney);
						totalPrice = Float.parseFloat(DesEncrypt.decrypt(responseData.getTotalPrice()));
						totalPriceText.setText("￥" + DesEncrypt.decrypt(responseData.getTotalPrice()));
						String aa = DesEncrypt.decrypt(responseData.getTotalPrice());
						Log.i("adsd",aa);
						// The effective-time label shows the decrypted text just as it arrives.
						effectiveTime.setText(DesEncrypt.decrypt(dealOrderBean.getResponseData().getEffectiveTime()));
						// When the server allows the deduction balance, the row is clickable and
						// marked as selected when expMoney is not zero; otherwise it is disabled,
						// IsUseMoney is reset and the label shows zero.
						if ("1".equals(DesEncrypt.decrypt(responseData.getIsShowBtn()))) {             //是否显示余额
							money_one.setClickable(true);
							TextView eee = (TextView)findViewById(R.id.eee);
							eee.setTextColor(getResources().getColor(R.color.gray_word));
							TextView txt_money = (TextView)findViewById(R.id.txt_money);
							txt_money.setTextColor(getResources().getColor(R.color.moneycol));
							if (expMoney == 0) {
								money_one.setBackgroundResource(R.drawable.quanno);
							}else {
								money_one.setBackgroundResource(R.drawable.quanyes);
							}
							txt_money.setText("抵扣"+DesEncrypt.decrypt(responseData.getUsedMoney())+"元");
						}else {
							money_one.setClickable(false);//设置控件为不可点击
							TextView eee = (TextView)findViewById(R.id.eee);
							eee.setTextColor(getResources().getColor(R.color.hintcol));
							TextView txt_money = (TextView)findViewById(R.id.txt_money);
							txt_money.setTextColor(getResources().getColor(R.color.hintcol));
							IsUseMoney = 0;
							money_one.setBackgroundResource(R.drawable.free_cant);
							txt_money.setText("抵扣0元");
						}

						// The union balance row follows the same rule, using unionMoney and
						// IsUseUnionMoney.
						if ("1".equals(DesEncrypt.decrypt(responseData.getIsShowUnionBtn()))) {             //是否显示可用余额
							money_two.setClickable(true);
							TextView www = (TextView)findViewById(R.id.www);
							www.setTextColor(getResources().getColor(R.color.gray_word));
							TextView wwww = (TextView)findViewById(R.id.wwww);
							wwww.setTextColor(getResources().getColor(R.color.gray_word));
							TextView txt_unionmoney = (TextView)findViewById(R.id.txt_unionmoney);
							txt_unionmoney.setTextColor(getResources().getColor(R.color.moneycol));
							if (unionMoney == 0) {
								money_two.setBackgroundResource(R.drawable.quanno);
							}else {
								money_two.setBackgroundResource(R.drawable.quanyes);
							}
							txt_unionmoney.setText("抵扣"+DesEncrypt.decrypt(responseData.getUnionMoney())+"元");
						}else {
							money_two.setClickable(false);
							TextView www = (TextView)findViewById(R.id.www);
							www.setTextColor(getResources().getColor(R.color.hintcol));
							TextView wwww = (TextView)findViewById(R.id.wwww);
							wwww.setTextColor(getResources().getColor(R.color.hintcol));
							TextView txt_unionmoney = (TextView)findViewById(R.id.txt_unionmoney);
							txt_unionmoney.setTextColor(getResources().getColor(R.color.hintcol));
							IsUseUnionMoney = 0;
							money_two.setBackgroundResource(R.drawable.free_cant);
							txt_unionmoney.setText("抵扣0元");
						} 
		
						// These arrays are replaced only on success, so after an error response
						// the coupon screen and toJson keep the earlier ones.
						priceList = responseData.getPriceList();
						couponlist = responseData.getCouponlist();
						priceDetail = responseData.getPriceDetail();
						isModify = DesEncrypt.decrypt(responseData.getIsModify());
						// The check-in name can only be edited when the server returns exactly
						// "true".
						if (!"true".equals(isModify)) {
							inputName.setEnabled(false);
						}

					// With a total of 300, balances of 300 or more pay at the hotel (0), balances
					// of 150 prepay the rest (1), and zero balances pay at the hotel with both
					// balance flags cleared.
					if (unionMoney+expMoney >= totalPrice) {
							payType = 0;
						}else if (unionMoney+expMoney <= 0) {
							payType = 0;
							IsUseMoney = 0;
							IsUseUnionMoney = 0;
						}else {
							payType = 1;
						}
					}
				} else if ("888".equals(dealOrderBean.getResult())) {
					// Code 888 shows the message and closes the screen once it is confirmed.
					int  mTheme = 4; 
					AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this,mTheme);
					final AlertDialog dialog = dialogBuilder.create();
					View view = LayoutInflater.from(this).inflate(R.layout.dialog_onebutton, null);
					TextView msgtxt = (TextView) view.findViewById(R.id.dialog_msg);
					msgtxt.setText(dealOrderBean.getMessage());
					Button ok = (Button) view.findViewById(R.id.dialog_ok);
					dialog.setView(view);
					dialog.show();
					ok.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
							finish();
						}
					});
				} else if ("1101".equals(dealOrderBean.getResult())) {
					// Code 1101 goes to the shared changed-password handling with the server
					// message.
					Utils.isChangedPassword(NightOrderWriteActivity.this, dealOrderBean.getMessage());
				} else if ("9999".equals(dealOrderBean.getResult())) {
					// Code 9999 first puts back coupons switched off by an earlier toggle, then
					// shows the message and closes the screen.
					if (isNoCoupon) {
						isNoCoupon = false;
						isUseCoupons = 1;
						isShowCouponBtn = true;
						couponLayout.setBackgroundResource(R.drawable.quanyes);
						TextView youhh = (TextView)findViewById(R.id.youhh);
						youhh.setTextColor(getResources().getColor(R.color.gray_word));
					} else {
						isShowCouponBtn = false;
						couponLayout.setBackgroundResource(R.drawable.free_cant);
						TextView youhh = (TextView)findViewById(R.id.youhh);
						youhh.setTextColor(getResources().getColor(R.color.hintcol));
					}
					int  mTheme = 4; 
					AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this,mTheme); 
					mSimpleAlertDialog = dialogBuilder.create();
					View view = LayoutInflater.from(this).inflate(R.layout.dialog_onebutton, null);
					TextView msgtxt = (TextView) view.findViewById(R.id.dialog_msg);
					msgtxt.setText(dealOrderBean.getMessage());
					Button ok = (Button) view.findViewById(R.id.dialog_ok);
					mSimpleAlertDialog.setView(view);
					mSimpleAlertDialog.setCanceledOnTouchOutside(false);
					mSimpleAlertDialog.show();
					ok.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							mSimpleAlertDialog.dismiss();
							finish();
						}
					});
				} else if ("8881".equals(dealOrderBean.getResult())) {
					// Code 8881 only shows the message; the screen stays open for changes.
					int  mTheme = 4; 
					AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this,mTheme); 
					mSimpleAlertDialog = dialogBuilder.create();
					View view = LayoutInflater.from(this).inflate(R.layout.dialog_onebutton, null);
					TextView msgtxt = (TextView) view.findViewById(R.id.dialog_msg);
					msgtxt.setText(dealOrderBean.getMessage());
					Button ok = (Button) view.findViewById(R.id.dialog_ok);
					mSimpleAlertDialog.setView(view);
					mSimpleAlertDialog.setCanceledOnTouchOutside(false);
					mSimpleAlertDialog.show();
					ok.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							mSimpleAlertDialog.dismiss();
						}
					});
				} else {
					// Any other code shows the message and closes the screen once it is confirmed.
					int  mTheme = 4; 
					AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this,mTheme); 
					mSimpleAlertDialog = dialogBuilder.create();
					View view = LayoutInflater.from(this).inflate(R.layout.dialog_onebutton, null);
					TextView msgtxt = (TextView) view.findViewById(R.id.dialog_msg);
					msgtxt.setText(dealOrderBean.getMessage());
					Button ok = (Button) view.findViewById(R.id.dialog_ok);
					mSimpleAlertDialog.setView(view);
					mSimpleAlertDialog.setCanceledOnTouchOutside(false);
					mSimpleAlertDialog.show();
					ok.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							mSimpleAlertDialog.dismiss();
							finish();
						}
					});
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	
	
	@SuppressLint({ "NewApi", "InlinedApi" })
	public void onResponseCreateOrder(CreateOrderBean createOrederBean) {

		// Handles the order-creation response; a null bean does nothing.
		if (createOrederBean != null) {
			if ("0".equals(createOrederBean.getResult())) {
				// 处理成功，跳转到成功页面
				if (HotelDetailsActivity.instance != null) {
					// On success the open hotel-details screen is closed as well, so going back
					// from the success page does not return to it.
					HotelDetailsActivity.instance.finish();
				}
				Intent intent = new Intent(this, CreateOrderSucceedActivity.class);
				intent.putExtra("createOrederBean", createOrederBean);
				intent.putExtra("hotelId", hotelId);
				intent.putExtra("activeId", activeId);
				intent.putExtra("longitude", longitude);
				intent.putExtra("latitude", latitude);
				// otherFlag 2 and the from_orderWrite resource tell the success screen where it
				// was opened from.
				intent.putExtra("otherFlag", 2);
				intent.putExtra("resource","from_orderWrite");  
				startActivity(intent);
				finish();
			} else if ("1101".equals(createOrederBean.getResult())) {
				// Code 1101 goes to the changed-password handling.
				Utils.isChangedPassword(NightOrderWriteActivity.this, createOrederBean.getMessage());

			}else if ("1106".equals(createOrederBean.getResult())) {
					// Code 1106 offers to open the basic-information screen; the cancel button
					// only closes the dialog.
					int  mTheme = 4; 
					AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this,mTheme);
					final AlertDialog dialog = dialogBuilder.create();
					LayoutInflater inflater=LayoutInflater.from(NightOrderWriteActivity.this);
					View view = inflater.inflate(R.layout.dialog_twobutton, null);
					TextView msg=(TextView) view.findViewById(R.id.msg);
					msg.setText(createOrederBean.getMessage());
					Button cancel=(Button) view.findViewById(R.id.cancel);
					cancel.setText("取消");
					Button ok=(Button) view.findViewById(R.id.ok);
					ok.setText("确定");
					dialog.setView(view);
					dialog.show();
					cancel.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
					ok.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							dialog.dismiss();
							Intent intent = new Intent(NightOrderWriteActivity.this,BasicInforActivity.class);
							startActivity(intent);
						}
					});
			}else if ("1005".equals(createOrederBean.getResult())) {
				// Code 1005 also passes the server's phone, or an empty string when there is no
				// response data, to the basic-information screen.
				if (createOrederBean.getResponseData() != null) {
					phoneString = createOrederBean.getResponseData().getPhone();
				}else {
					phoneString = "";
				}
				int  mTheme = 4; 
				AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this,mTheme);
				final AlertDialog dialog = dialogBuilder.create();
				LayoutInflater inflater=LayoutInflater.from(NightOrderWriteActivity.this);
				View view = inflater.inflate(R.layout.dialog_twobutton, null);
				TextView msg=(TextView) view.findViewById(R.id.msg);
				msg.setText(createOrederBean.getMessage());
				Button cancel=(Button) view.findViewById(R.id.cancel);
				cancel.setText("取消");
				Button ok=(Button) view.findViewById(R.id.ok);
				ok.setText("确定");
				dialog.setView(view);
				dialog.show();
				cancel.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				ok.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						Intent intent = new Intent(NightOrderWriteActivity.this,BasicInforActivity.class);
						intent.putExtra("isphone", phoneString);
						startActivity(intent);
					}
				});
			} else {
				// Any other result just shows the server message and keeps the form.
				System.out.println("失败进来了");
				showSimpleAlertDialog(this, createOrederBean.getMessage());
			}
		}
	}
	// 提交订单
	public void createOrder() {
		// Builds the order request from the current fields and sends it; onResponseCreateOrder
		// handles the reply, and createOrder1 and createOrder2 differ only in their mode flag and
		// in leaving out counpymap.
		showLoadingDialog();
		NightCreatOrderNetHelper netHelper = new NightCreatOrderNetHelper(NetHeaderHelper.getInstance(), this);
		netHelper.setHotelId(hotelId);
		netHelper.setRoomTypeId(roomTypeId);
		netHelper.setPeoplenum("" + personCount); // 入住人数
		// Invoice fields are added only when an invoice is switched on.
		addInvoiceDetail(netHelper);
		if (activeId != null && !"".equals(activeId)) {
			// The day count depends on the activity: C0000001 books "1", any id containing "D"
			// books days, and any other id or no id books the shared nights count.
			if ("C0000001".equals(activeId)) {
				netHelper.setCheckinTime(mTime.replaceAll("/", "-")); 
				netHelper.setDays("1"); 
			} else {
				if (activeId.contains("D")) {  //连住活动
					netHelper.setCheckinTime(mTime.replaceAll("/", "-"));
					netHelper.setDays(days);
				} else {
					netHelper.setCheckinTime(mTime.replaceAll("/", "-"));
					netHelper.setDays(Constans.CHECKOUTDAYS_ITEM);
				}
			}
			// Any activity forces prepay here, replacing the balance-based value from dealOrder.
			payType = 1; 		
		} else {
			netHelper.setCheckinTime(mTime.replaceAll("/", "-"));
			netHelper.setDays(Constans.CHECKOUTDAYS_ITEM);
		}
		
		netHelper.setRoomCount("" + roomCount);
		netHelper.setCheckinUserName(checkinUserName);
		netHelper.setCheckinUserPhone(checkinUserPhone);
		netHelper.setCheckinUserEmail(checkinUserEmail);
		netHelper.setCommen(couponComment);
		// Total, balances and pay type are sent as Java float and int text, so a total of 280 goes
		// out as "280.0".
		netHelper.setTotalPrice("" + totalPrice);
		netHelper.setPayType("" + payType);
		// roomCouponPair is the JSON made by toJson just before this call.
		netHelper.setRoomCouponPair(roomCouponPair);
		netHelper.setActivityId("" + activeId);
		netHelper.setHotelName(hotelName);
		netHelper.setRoomName(hotelType);
		netHelper.setHotelPhone(hotelPhone);
		netHelper.setHotelAddress(hotelAddress);
		netHelper.setBreakfastStr(breakfastStr);
		netHelper.setCreate_time(create_time);
		// The picture-code field carries the SMS code from submitOrder, and the version comes from
		// the last SMS success.
		netHelper.setPictureCode(phonecode);
		// Only this plain variant sends the coupon map chosen in the coupon screen.
		netHelper.setCounpymap(counpymap);
		netHelper.setVersion(smsVersion);
		netHelper.setUsedMoney("" + expMoney);
		netHelper.setUnionMoney("" + unionMoney);
		if (!isChooseCoupon) {
			netHelper.setIsUseCoupons("0");
		}
		// The agreement number and end date go out as empty strings when they are not set.
		if (dealnum != null && !"".equals(dealnum)) {
			netHelper.setAgreementId(dealnum);
		}else {
			netHelper.setAgreementId("");  
		}
		if (endDate != null && !"".equals(endDate)) {
			netHelper.setEnd(endDate);  //结束时间
		}else {
			netHelper.setEnd("");    //结束时间
		}
		
		requestNetData(netHelper);
	}
	/**
	 * smsVersion is filled by SMSSuccess and sent with every order.
	 */
	public String smsVersion = "";

	/**
	 * Adds the stored invoice fields by type; the plain type sends only title and tax number.
	 */
	private void addInvoiceDetail(NightCreatOrderNetHelper netHelper) {
		if (isneedvoice) {			//发票
			if (isperson) {
				netHelper.setInvoiceType("增值税普通发票");
				netHelper.setName(personTaitou);
				netHelper.setIndentityNo(personTainum);
			}else {
				netHelper.setInvoiceType("增值税专用发票");
				netHelper.setName(zyTaitou);
				netHelper.setAddress(zyAddress);
				netHelper.setPhone(zyPhone);
				netHelper.setIndentityNo(zyShuihao);
				netHelper.setBankName(zyOpenbank);
				netHelper.setBankAccountNo(zyAccount);
			}
		}
	}
	
	// 创建订单，使用赠币
	public void createOrder1() {		
		// Same order request as createOrder, sent with the gift-coin flag "1" and without the
		// coupon map.
		showLoadingDialog();
		NightCreatOrderNetHelper netHelper = new NightCreatOrderNetHelper(NetHeaderHelper.getInstance(), this);
		netHelper.setHotelId(hotelId);
		netHelper.setRoomTypeId(roomTypeId);
		netHelper.setPeoplenum("" + personCount); // 入住人数
		addInvoiceDetail(netHelper);
		if (activeId != null && !"".equals(activeId)) {
			if ("C0000001".equals(activeId)) {
				netHelper.setCheckinTime(mTime.replaceAll("/", "-"));
				netHelper.setDays("1"); 
			} else {
				if (activeId.contains("D")) {   //连住活动
					netHelper.setCheckinTime(mTime.replaceAll("/", "-")); 
					netHelper.setDays(days);
				} else {
					netHelper.setCheckinTime(mTime.replaceAll("/", "-"));
					netHelper.setDays(Constans.CHECKOUTDAYS_ITEM);
				}
			}
			payType = 1;   
		} else {
			netHelper.setCheckinTime(mTime.replaceAll("/", "-"));
			netHelper.setDays(Constans.CHECKOUTDAYS_ITEM);
		}
		netHelper.setRoomCount("" + roomCount);
		netHelper.setCheckinUserName(checkinUserName);
		netHelper.setCheckinUserPhone(checkinUserPhone);
		netHelper.setCheckinUserEmail(checkinUserEmail);
		netHelper.setCommen(couponComment);
		netHelper.setTotalPrice("" + totalPrice);
		netHelper.setPayType("" + payType);
		netHelper.setRoomCouponPair(roomCouponPair);
		netHelper.setActivityId("" + activeId);
		netHelper.setHotelName(hotelName);
		netHelper.setRoomName(hotelType);
		netHelper.setHotelPhone(hotelPhone);
		netHelper.setHotelAddress(hotelAddress);
		netHelper.setBreakfastStr(breakfastStr);
		netHelper.setCreate_time(create_time);
		netHelper.setPictureCode(phonecode);
		netHelper.setVersion(smsVersion);
		netHelper.setUsedMoney("" + expMoney);
		netHelper.setUnionMoney("" + unionMoney);
		if (!isChooseCoupon) {
			netHelper.setIsUseCoupons("0");
		}
		if (dealnum != null && !"".equals(dealnum)) {
			netHelper.setAgreementId(dealnum);
		}else {
			netHelper.setAgreementId("");		
		}
		if (endDate != null && !"".equals(endDate)) {  
			netHelper.setEnd(endDate); 
		}else {
			netHelper.setEnd("");  
		}
		// This flag is what marks the order as paid with gift coins.
		netHelper.setIsUseGreencion("1");
		requestNetData(netHelper);
	}
	
	// 创建订单使用城市运营余额支付
		public void createOrder2() {
			// Same order request as createOrder, sent with the city-manager flag "1" and without
			// the coupon map.
			showLoadingDialog();
			NightCreatOrderNetHelper netHelper = new NightCreatOrderNetHelper(NetHeaderHelper.getInstance(), this);
			netHelper.setHotelId(hotelId);
			netHelper.setRoomTypeId(roomTypeId);
			netHelper.setPeoplenum("" + personCount); // 入住人数
			addInvoiceDetail(netHelper);
			if (activeId != null && !"".equals(activeId)) {
				if ("C0000001".equals(activeId)) {
					netHelper.setCheckinTime(mTime.replaceAll("/", "-"));
					netHelper.setDays("1"); 
				} else {
					if (activeId.contains("D")) {   //连住活动
						netHelper.setCheckinTime(mTime.replaceAll("/", "-")); 
						netHelper.setDays(days);
					} else {
						netHelper.setCheckinTime(mTime.replaceAll("/", "-"));
						netHelper.setDays(Constans.CHECKOUTDAYS_ITEM);
					}
				}
				payType = 1;
			} else {
				netHelper.setCheckinTime(mTime.replaceAll("/", "-"));
				netHelper.setDays(Constans.CHECKOUTDAYS_ITEM);
			}
			netHelper.setRoomCount("" + roomCount);
			netHelper.setCheckinUserName(checkinUserName);
			netHelper.setCheckinUserPhone(checkinUserPhone);
			netHelper.setCheckinUserEmail(checkinUserEmail);
			netHelper.setCommen(couponComment);
			netHelper.setTotalPrice("" + totalPrice);
			netHelper.setPayType("" + payType);
			netHelper.setRoomCouponPair(roomCouponPair);
			netHelper.setActivityId("" + activeId);
			netHelper.setHotelName(hotelName);
			netHelper.setRoomName(hotelType);
			netHelper.setHotelPhone(hotelPhone);
			netHelper.setHotelAddress(hotelAddress);
			netHelper.setBreakfastStr(breakfastStr);
			netHelper.setCreate_time(create_time);
			netHelper.setPictureCode(phonecode);
			netHelper.setVersion(smsVersion);
			netHelper.setUsedMoney("" + expMoney);
			netHelper.setUnionMoney("" + unionMoney);
			if (!isChooseCoupon) {
				netHelper.setIsUseCoupons("0");
			}
			if (dealnum != null && !"".equals(dealnum)) {
				netHelper.setAgreementId(dealnum);
			}else {
				netHelper.setAgreementId("");	
			}
			if (endDate != null && !"".equals(endDate)) {  //结束时间
				netHelper.setEnd(endDate);     //结束时间
			}else {
				netHelper.setEnd("");  //结束时间
			}
			netHelper.setIsCityManager("1");  //使用城市经理账户余额 1
			requestNetData(netHelper);
		}
	//请求提交订单前的验证
	public void onRequest() {
		// Asks the server to price the order for the current inputs in plain mode; dealOrder
		// applies the answer, and exceptions are only printed.
		try {
			
			// The contact fields are read again on each call, so the request sends whatever is
			// typed at that moment.
			checkinUserName = inputName.getText().toString();
			checkinUserPhone = inputPhone.getText().toString();
			commen = inputRemark.getText().toString();
			showLoadingDialog();
			NightDealOrderNetHelper netHelper = new NightDealOrderNetHelper(NetHeaderHelper.getInstance(), this);
			netHelper.setHotelId(hotelId);
			netHelper.setRoomTypeId(roomTypeId);
			netHelper.setCheckinTime(mTime.replaceAll("/", "-"));
			// Without a stay length, the shared nights count is used.
			if (days == null || "".equals(days)) {
				netHelper.setDays(Constans.CHECKOUTDAYS_ITEM);
			} else {
				netHelper.setDays(days); //设置连住的天数
			}
			netHelper.setRoomCount("" + roomCount);
			netHelper.setActiveId(activeId);
			netHelper.setCheckinUserName(checkinUserName);
			netHelper.setCheckinUserPhone(checkinUserPhone);
			netHelper.setCheckinUserEmail(checkinUserEmail);
			netHelper.setCommen(commen);
			netHelper.setPayType("" + payType);
			netHelper.setIsUseCoupons(isUseCoupons);
			netHelper.setIsUseMoney(IsUseMoney);
			netHelper.setIsUseUnionMoney(IsUseUnionMoney);
			if (dealnum != null && !"".equals(dealnum)) {
				netHelper.setDealnum(dealnum); //代理协议号
			}else {
				netHelper.setDealnum("");  //代理协议号
			}
			if (endDate != null && !"".equals(endDate)) { //结束时间
				netHelper.setEndDate(endDate);     //结束时间
			}else {
				netHelper.setEndDate("");  //结束时间
			}
			// The empty gift-coin flag keeps gift coins out of plain-mode pricing.
			netHelper.setIsUseGreencion("");
			// counpymap is null after the coupon screen returns 7777, and the JSON of the chosen
			// coupons after a normal return.
			netHelper.setCounpymap(counpymap);
					
			requestNetData(netHelper);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	//使用赠币，验证提交减去相应的赠币数量
	public void onRequest1() {
		// Gift-coin pricing; it matches onRequest except that the flag is "1" only when the intent
		// gave a roomPlace and no coupon map is sent.
		try {
			
			checkinUserName = inputName.getText().toString();
			checkinUserPhone = inputPhone.getText().toString();
			commen = inputRemark.getText().toString();
			showLoadingDialog();
			NightDealOrderNetHelper netHelper = new NightDealOrderNetHelper(NetHeaderHelper.getInstance(), this);
			netHelper.setHotelId(hotelId);
			netHelper.setRoomTypeId(roomTypeId);
			netHelper.setCheckinTime(mTime.replaceAll("/", "-"));
			if (days == null || "".equals(days)) {
				netHelper.setDays(Constans.CHECKOUTDAYS_ITEM);
			} else {
				netHelper.setDays(days);   //设置连住的天数
			}
			netHelper.setRoomCount("" + roomCount);
			netHelper.setActiveId(activeId);
			netHelper.setCheckinUserName(checkinUserName);
			netHelper.setCheckinUserPhone(checkinUserPhone);
			netHelper.setCheckinUserEmail(checkinUserEmail);
			netHelper.setCommen(commen);
			netHelper.setPayType("" + payType);
			netHelper.setIsUseCoupons(isUseCoupons);
			netHelper.setIsUseMoney(IsUseMoney);
			netHelper.setIsUseUnionMoney(IsUseUnionMoney);
			if (dealnum != null && !"".equals(dealnum)) {
				netHelper.setDealnum(dealnum); //代理协议号
			}else {
				netHelper.setDealnum("");  //代理协议号
			}
			if (endDate != null && !"".equals(endDate)) { //结束时间
				netHelper.setEndDate(endDate);     //结束时间
			}else {
				netHelper.setEndDate("");  //结束时间
			}
			if (roomPlace != null && !"".equals(roomPlace)) {
				netHelper.setIsUseGreencion("1");
			}
			
			requestNetData(netHelper);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	//使用城市经理余额支付
	public void onRequest2() {
		// City-manager pricing; the city-manager flag is sent only when the last pricing response
		// reported that option.
		try {
			
			checkinUserName = inputName.getText().toString();
			checkinUserPhone = inputPhone.getText().toString();
			commen = inputRemark.getText().toString();
			showLoadingDialog();
			NightDealOrderNetHelper netHelper = new NightDealOrderNetHelper(NetHeaderHelper.getInstance(), this);
			netHelper.setHotelId(hotelId);
			netHelper.setRoomTypeId(roomTypeId);
			netHelper.setCheckinTime(mTime.replaceAll("/", "-"));
			if (days == null || "".equals(days)) {
				netHelper.setDays(Constans.CHECKOUTDAYS_ITEM);
			} else {
				netHelper.setDays(days);   //设置连住的天数
			}
			netHelper.setRoomCount("" + roomCount);
			netHelper.setActiveId(activeId);
			netHelper.setCheckinUserName(checkinUserName);
			netHelper.setCheckinUserPhone(checkinUserPhone);
			netHelper.setCheckinUserEmail(checkinUserEmail);
			netHelper.setCommen(commen);
			netHelper.setPayType("" + payType);
			netHelper.setIsUseCoupons(isUseCoupons);
			netHelper.setIsUseMoney(IsUseMoney);
			netHelper.setIsUseUnionMoney(IsUseUnionMoney);
			if (dealnum != null && !"".equals(dealnum)) {
				netHelper.setDealnum(dealnum); //代理协议号
			}else {
				netHelper.setDealnum("");  //代理协议号
			}
			if (endDate != null && !"".equals(endDate)) { //结束时间
				netHelper.setEndDate(endDate);     //结束时间
			}else {
				netHelper.setEndDate("");  //结束时间
			}
			if (isCityManager != null && !"".equals(isCityManager)) {
				netHelper.setIsCityManager("1");
			}
			requestNetData(netHelper);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/*
	 * 选择代金券后，重新计算总价
	 */
	public void selectCoupon(int startIndex, int couponIndex) {
		// Swaps the amount and coupon id of night startIndex with coupon couponIndex, then sums
		// price minus the smaller of amount and activity price over all nights into totalPrice.
		totalPrice = 0;
		try {
			// 更换coupons数组中的数据
			String amouttemp = DesEncrypt.decrypt(priceList[startIndex].getAmount());
			String coupontemp = DesEncrypt.decrypt(priceList[startIndex].getCouponId());

			priceList[startIndex].setAmount(DesEncrypt.decrypt(couponlist[couponIndex].getAmount()));
			priceList[startIndex].setCouponId(DesEncrypt.decrypt(couponlist[couponIndex].getCouponId()));

			couponlist[couponIndex].setAmount(amouttemp);
			couponlist[couponIndex].setCouponId(coupontemp);
			couponlist[couponIndex].setName(amouttemp + "元代金券"); // 面额

			// Nights of 200 and 200 with amounts 50 and 0 and activity prices 30 and 0 give (200 -
			// 30) + (200 - 0) = 370; since totalPrice is reset first, a parse failure leaves a
			// partial sum and the label unchanged.
			for (int i = 0; i < priceList.length; i++) {
				float price = Float.parseFloat(priceList[i].getPrice());
				float amount = Float.parseFloat(priceList[i].getAmount()); //代金券金额
				double activePrice = Double.parseDouble(priceList[i].getActivePrice()); //活动金额
				totalPrice += price - Math.min(amount, activePrice); 	
			}
			
			// A whole total drops the decimal, so 370.0 shows as "￥370" and 370.5 stays "￥370.5".
			if (totalPrice % 1 == 0) {   //求余运算,判断是否为整数
				totalPriceText.setText("￥" + (int) totalPrice);
			} else {
				totalPriceText.setText("￥" + totalPrice);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * JSON array of per-night price and coupon pairs, rebuilt by toJson and sent with every order.
	 */
	private String roomCouponPair;
	
	/**
	 * Turns each price entry into one JSON object with six keys taken as stored; putOpt leaves out
	 * null values, and a null priceList keeps the previous roomCouponPair.
	 */
	public void toJson() {
		// 判断长度
		JSONArray array = new JSONArray();
		if (priceList != null) {
			for (int i = 0; i < priceList.length; i++) {
				JSONObject object = new JSONObject();
				try {
					object.putOpt("date", priceList[i].getDate());
					object.putOpt("price", priceList[i].getPrice());
					object.putOpt("activeId", priceList[i].getActiveId());
					object.putOpt("activePrice", priceList[i].getActivePrice());
					object.putOpt("couponId", priceList[i].getCouponId());
					object.putOpt("amount", priceList[i].getAmount());
					array.put(object);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			roomCouponPair = array.toString();
		}
	}

	/**
	 * Stores the time and version from a new picture code and loads its image with Picasso,
	 * showing a placeholder while it loads; create_time goes out with every order.
	 */
	public void pictureSMSSuccess(PictureCodeBean bean) {
		create_time = bean.getResponseData().getTime();
		version = bean.getResponseData().getVersion();
		String imgurl = bean.getResponseData().getImgUrl();

		if (null != imgurl && !"".equals(imgurl)) {
			Picasso.with(this).load(imgurl).placeholder(R.drawable.list_bg_200).into(regist_view);// loading
		}
	}

	public String create_time;
	public String pictureCode;
	public String userPhone;
	private TextView tv0;

	@Override
	protected void loadLayout() {
		// tvnightorderactivity is the layout every view id in initPageView must be found in.
		setContentView(R.layout.tvnightorderactivity);
	}

	/**
	 * Starts the 60-second lock on the SMS button; run is posted at once, so the first tick shows
	 * 59 and the button unlocks when the count reaches 0.
	 */
	public void SMSSuccess(SMSUnMemHelper.SMSParse data) {
		timecode = 60;
		Toast.makeText(this, "获取验证码成功", Toast.LENGTH_SHORT).show();
		// The SMS version from this response is the one the order requests send.
		smsVersion = data.smsVersion;
		registSms_get_phone.setBackgroundResource(R.drawable.get_back);
		registSms_get_phone.setText(timecode + "秒");
		registSms_get_phone.setBackgroundResource(R.drawable.code_delay);
		registSms_get_phone.setTextColor(getResources().getColor(R.color.black));
		registSms_get_phone.setClickable(false);
		handler.post(run);
	}

	private int isNum = 1;

	/**
	 * A failed SMS request clears the picture code, fetches a new one, shows the server message
	 * and allows another try.
	 */
	public void SMSFail(SMSUnMemHelper.SMSParse para) {
		registSms_input.setText("");
		showLoadingDialog();
		GetOrderPictureValidCodeHelper netHelper = new GetOrderPictureValidCodeHelper(NetHeaderHelper.getInstance(), this);
		netHelper.setPageId(2);
		requestNetData(netHelper);
		Utils.showDialog(this, para.message);
		isAction = true;
	}

	// 验证码倒计时
	Handler handler = new Handler() {

		// Each tick with a positive count shows the seconds and plans the next tick one second
		// later; at zero or below it stops, re-enables the button and lets new SMS requests
		// through.
		public void handleMessage(Message msg) {
			if (msg.arg1 > 0) {
				registSms_get_phone.setText(timecode + "秒");
				handler.postDelayed(run, 1000);
			} else {
				isAction = true;
				handler.removeCallbacks(run);
				registSms_get_phone.setClickable(true);
				registSms_get_phone.setBackgroundResource(R.drawable.smsbtnpress);
				registSms_get_phone.setText("获取");
				registSms_get_phone.setTextColor(getResources().getColor(R.color.white));
			}
		};
	};

	/**
	 * Lowers the count before sending it, so 60 shows 59 on the first tick, and a count forced to
	 * 0 arrives as -1.
	 */
	Runnable run = new Runnable() {
		public void run() {
			timecode--;
			Message msg = Message.obtain();
			msg.arg1 = timecode;
			handler.sendMessage(msg);
		};
	};
	private ArrayList<VoiceItemBean.InvoiceList> invoiceList = new ArrayList<VoiceItemBean.InvoiceList>();
	/**
	 * postion is the id of the chosen saved invoice, passed to the list screen; curId is its index
	 * in the server list that dealVoice reads.
	 */
	private int postion = 0;
	private int curId = 0;

	/**
	 * Handles the coupon screen (5555) and the saved-invoice list (1527); any other request code
	 * is ignored.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 5555) {
			// A confirmed choice becomes a map from decrypted date to decrypted coupon id, is
			// stored as JSON in counpymap, and the order is priced again; an entry that fails to
			// decrypt is skipped.
			if (resultCode == RESULT_OK) {
				updateinitcounpy = new ArrayList<Updateinitcounpybean>();
				updateinitcounpy = (List<Updateinitcounpybean>) (data.getExtras().getSerializable("updateinitcounpy"));
				mapcounpy = new HashMap<>();
				for (int i = 0; i < updateinitcounpy.size(); i++) {

					try {
						mapcounpy.put(DesEncrypt.decrypt(updateinitcounpy.get(i).getDate()),
								DesEncrypt.decrypt(updateinitcounpy.get(i).getCounpyid()));
					} catch (IOException e) {
						e.printStackTrace();
					}catch (Exception e) {
						e.printStackTrace();
					}
				}
				// json-lib turns the map into one object, one key per night date.
				net.sf.json.JSONObject jsonObj = net.sf.json.JSONObject.fromObject(mapcounpy);
				counpymap = jsonObj.toString();
				mIsActive = true;
				onRequest();
			} else if (resultCode == 7777) {
				mIsActive = true;
				counpymap = null;
				onRequest();
			}
		}
		if (requestCode == 1527) {
			// Result 526 applies the chosen saved invoice to the plain or special invoice fields,
			// chosen by its type text.
			if (resultCode == 526) {
				VoiceItemBean.InvoiceList body = (VoiceItemBean.InvoiceList) data.getExtras().getSerializable("voice");
				postion = data.getIntExtra("postion", 0);
				curId = data.getIntExtra("id", 0);
				if (body != null) {
					voiceremark_tv.setText("（" + body.getInvoiceType() + "）" + body.getName());
					if ("增值税普通发票".equals(body.getInvoiceType())) {
						isperson = true;
						personTaitou = body.getName();
						personTainum = body.getIndentityNo();
					} else {
						isperson = false;
						zyAccount = body.getBankAccountNo();
						zyAddress = body.getAddress();
						zyOpenbank = body.getBankName();
						zyPhone = body.getPhone();
						zyShuihao = body.getIndentityNo();
						zyTaitou = body.getName();
					}
				}
			} else if (resultCode == 527) {
				// Result 527 turns the invoice off only when the returned postion is also 527.
				if (data.getIntExtra("postion", 0) == 527) {
					isneedBtn.setBackgroundResource(R.drawable.voiceoff_03);
					voicelistLy.setVisibility(View.GONE);
					findViewById(R.id.voicelist_line).setVisibility(View.GONE);
					curId = 0;
					isneedvoice = false;
				}
			}
		}

	}

	private List<Updateinitcounpybean> updateinitcounpy;
	private String counpymap;

	/**
	 * Builds one single-key JSON object per entry, with the decrypted date as key and the
	 * decrypted coupon id as value; an entry that fails to decrypt still adds an empty object.
	 */
	@SuppressWarnings("unchecked")
	public void toJsonCounpy(List<Updateinitcounpybean> charge) {
		// 判断长度
		JSONArray array = new JSONArray();
		if (charge != null) {
			for (int i = 0; i < charge.size(); i++) {
				JSONObject object = new JSONObject();
				try {
					object.putOpt(DesEncrypt.decrypt(charge.get(i).getDate()),
							DesEncrypt.decrypt(charge.get(i).getCounpyid()));

				} catch (IOException e) {
					e.printStackTrace();
				}catch (Exception e) {
					e.printStackTrace();
				}
				array.put(object);
			}
		}
	}

	private boolean isneedvoice = false;

	/**
	 * Applies the member's saved invoices: a non-empty list picks an allowed entry, and an empty
	 * list or no allowed entry opens the input dialog; curId must be a valid index in the list.
	 */
	public void dealVoice(VoiceItemBean bean) {
		if ("0".equals(bean.getResult())) {
			if (bean.getResponseData().getInvoiceList().length >= 1) {
				// When the hotel allows only plain invoices and the current entry is special, the
				// first plain entry is chosen and its id becomes postion.
				if ("1".equals(voiceState) && !"增值税普通发票".equals(bean.getResponseData().getInvoiceList()[curId].getInvoiceType())) {
					for (int i = 0; i < bean.getResponseData().getInvoiceList().length; i++) {
						if ("增值税普通发票".equals(bean.getResponseData().getInvoiceList()[i].getInvoiceType())) {
							curId = i;
							postion = Integer.parseInt(bean.getResponseData().getInvoiceList()[i].getId());
							break;
						}
					}
				}
				// && binds tighter than ||, so this reads as plain-only with a plain entry chosen,
				// or voiceState "2".
				if ("1".equals(voiceState) && "增值税普通发票".equals(bean.getResponseData().getInvoiceList()[curId].getInvoiceType())
						|| "2".equals(voiceState)) {
					VoiceItemBean.InvoiceList invoice = bean.getResponseData().getInvoiceList()[curId];
					voiceremark_tv.setText("（"+invoice.getInvoiceType()+"）"+invoice.getName());
					if ("增值税普通发票".equals(invoice.getInvoiceType())) {
						isperson = true;
						personTaitou = invoice.getName();
					} else {
						isperson = false;
						zyAccount = invoice.getBankAccountNo();
						zyAddress = invoice.getAddress();
						zyOpenbank = invoice.getBankName();
						zyPhone = invoice.getPhone();
						zyShuihao = invoice.getIndentityNo();
						zyTaitou = invoice.getName();
					}
				}else {
					showInvoice();
				}
			} else {
				showInvoice();
			}
		} else {
			// A result other than "0" only shows the server message and leaves the invoice row as
			// it was.
			Utils.showDialog(NightOrderWriteActivity.this, bean.getMessage());
		}
	}

	/**
	 * Invoice state shared by the dialog, the saved-list result, dealVoice and addInvoiceDetail;
	 * isperson selects which group of fields is used.
	 */
	private boolean isperson = true;
	Dialog myInvoiceDialog = null;
	private String personTaitou = "";
	private String personTainum = "";
	private String zyTaitou = "";	
	private String zyShuihao = "";
	private String zyPhone = "";
	private String zyAddress = "";
	private String zyOpenbank = "";
	private String zyAccount = "";
	private String invoiceProperty = "个人";
	private boolean ispersoncom = false;
	public String isSendMSG = "0";
	/**
	 * After the server saves an invoice, the label is refreshed from the stored title for the
	 * current type.
	 */
	public void StormResponse(StormVoiceHelper.VoiceParse data) {
		if ("0".equals(data.result)) {
			if (isperson) {
				voiceremark_tv.setText("（增值税普通发票）"+personTaitou);
			}else {
				voiceremark_tv.setText("（增值税专用发票）" +zyTaitou	);
			}
		}
	}

	/**
	 * Only the base cleanup runs; countdown callbacks still posted to handler are not removed
	 * here.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
