/*
 * Drives a booking form for a meeting room: it reads the hotel and room from the launching intent
 * and the chosen date and time window from shared static fields in Constans, then asks for a price
 * quote with BoardDealOrderNetHelper. Each change to the time window or the selected extra
 * services sends a new quote request, and the quote sets the prices, the service grid, the free
 * items and whether invoices are allowed. Guests who are not logged in must get a picture code and
 * an SMS code, through the Captcha widget and SMSUnMemHelper, before submitOrder will call
 * createOrder. Invoice details come from the saved-invoice list, from the invoice add screen or
 * from the list request handled in dealVoice, and they are held in fields that addInvoiceDetail
 * copies into the order request. process reads views that initPageView looks up, so it depends on
 * that method having run first.
 */
package com.lansanex.android.activity;

import android.annotation.SuppressLint;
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
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.mobsecurity.rjsb.watchman;
import com.netease.nis.captcha.Captcha;
import com.netease.nis.captcha.CaptchaListener;
import com.lansanex.android.R;
import com.lansanex.android.adapter.BoardServiceAdapter;
import com.lansanex.android.bean.BoardCreatOrderBean;
import com.lansanex.android.bean.BoardDealOrderBean;
import com.lansanex.android.bean.PictureCodeBean;
import com.lansanex.android.bean.VoiceItemBean;
import com.lansanex.android.bean.VoiceItemBean.InvoiceList;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.DesEncrypt;
import com.lansanex.android.common.LoginState;
import com.lansanex.android.common.Utils;
import com.lansanex.android.nethelper.BoardCreatOrderNetHelper;
import com.lansanex.android.nethelper.BoardDealOrderNetHelper;
import com.lansanex.android.nethelper.GetOrderPictureValidCodeHelper;
import com.lansanex.android.nethelper.NetHeaderHelper;
import com.lansanex.android.nethelper.SMSUnMemHelper;
import com.lansanex.android.nethelper.SMSUnMemHelper.SMSParse;
import com.lansanex.android.nethelper.StormVoiceHelper;
import com.lansanex.android.nethelper.StormVoiceHelper.VoiceParse;
import com.lansanex.android.nethelper.VoiceListHelper;
import com.lansanex.android.tools.GreenTreeTools;
import com.lansanex.android.tools.ScrollViewListener;
import com.lansanex.android.view.MyGrideView;
import com.lansanex.android.view.ObservableScrollView;
import com.lansanex.android.view.PickerScrollView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Screen for one meeting-room order; the class is itself the click listener for the back button,
 * the time row, the submit button, the invoice toggle, the invoice list row and the SMS checkbox.
 */
public class BoardOrderWriteActivity extends GreenTreeBaseActivity implements
		OnClickListener {
	private Button isneedBtn;
	private LinearLayout voicelistLy;
	private TextView voiceremark_tv;
	private TextView hotelNameText, hotelTypeText, timeText;
	private RelativeLayout zhuruNumberBtn;
	private TextView zhuruNumberText;
	private EditText inputName, inputPhone, inputRemark;
	private TextView totalPriceText;
	private RelativeLayout picture_layout;
	private TextView endPrice;
	private TextView submitBtn;

	private BoardServiceAdapter serviceAdapter;
	private MyGrideView service_grideview;
	private LinearLayout servicely;

	private LinearLayout freesercicely;
	private TextView freesercice;
	private TextView realPrice;
	private TextView ratio;

	/**
	 * Name and phone as read from the input fields at the moment of each quote or submit request,
	 * not kept in sync while the user types.
	 */
	private String checkinUserName = "", checkinUserPhone = "";
	/**
	 * totalPrice and paySum stay "0" until the first successful quote; createOrder sends whatever
	 * values the latest quote left here.
	 */
	private String hotelId, roomTypeId, totalPrice = "0", paySum = "0", Price = "";
	private String id = "", hotelPhone = "";
	/**
	 * Picker selections from the time dialog; they are copied into Constans only when the user
	 * taps OK, and these defaults apply if no selection event fires.
	 */
	private String startString = "06:00";
	private String endString = "18:00";
	private TextView registSms_get_phone;
	private EditText registSms_input_phone;
	public String userPhone;
	private String mTime = "";
	public String create_time = "";
	public String version = "";
	public String smsVersion = "";
	/**
	 * Seconds left on the SMS resend countdown, driven by run and handler; createOrder sets it to
	 * 0 so that a running countdown ends on its next tick.
	 */
	private int timecode = 60;
	/**
	 * Gate for the SMS button: false from the moment a token-based SMS request is sent until
	 * SMSFail or the end of the countdown sets it back to true, so taps in between are ignored.
	 */
	public boolean isAction = true;
	/**
	 * Comma-joined extra-charge ids of the services marked "11" in the grid, or "" when none are
	 * selected; sent with every quote and with the order.
	 */
	private String extraChargeID = "";
	/**
	 * Tracks whether the title bar is in its opaque style, so the scroll listener only swaps
	 * colours and icons when the style actually changes.
	 */
	private boolean istitleshow = false;
	private ImageView tvbackimg;
	private TextView title_text;
	private RelativeLayout titleLayout;
	private ObservableScrollView scrollLayout;
	private ImageView titleline;
	/**
	 * Invoice support taken from the quote: "0" makes the invoice toggle show a refusal message,
	 * "1" makes dealVoice look for an ordinary invoice, "2" accepts any saved invoice.
	 */
	private String voiceState = "0";
	/**
	 * Selects which group of invoice fields addInvoiceDetail sends: the person title and number
	 * when true, the zy group of address, phone, tax number and bank fields when false.
	 */
	private boolean isperson = true;
	private boolean isZZsuccess = true;
	private boolean ispersoncom=false;
	private String personTaitou = "", personTainum = "", zyTaitou = "", zyShuihao = "", zyPhone = "", zyAddress = "", zyOpenbank = "", zyAccount = "";
	/**
	 * postion holds the numeric id of the chosen saved invoice and is passed to VoiceListActivity;
	 * curId is the index into the saved-invoice list that dealVoice reads.
	 */
	private int postion = 0;
	private int curId = 0;
	private ArrayList<InvoiceList> invoiceList = new ArrayList<VoiceItemBean.InvoiceList>();
	private String invoiceProperty = "个人";
	public String isSendMSG = "0";
	private CheckBox isopen_btn;
	/**
	 * True only while the invoice toggle is on; addInvoiceDetail adds nothing to the order when it
	 * is false.
	 */
	private boolean isneedvoice = false;
	private ImageView circle_img;

	/**
	 * Makes a circular copy of the bitmap with a diameter equal to its shorter side; the whole
	 * source is scaled into that square, so a 200×100 image gives r = 100 and is squeezed to
	 * 100×100 rather than cropped before the circle mask is applied.
	 */
	public Bitmap toRoundBitmap(Bitmap bitmap) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int r;
		// 取宽高中较小者作为圆的直径
		if (width > height) {
			r = height;
		} else {
			r = width;
		}

		Bitmap output = Bitmap.createBitmap(r, r, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);

		final Paint paint = new Paint();
		paint.setAntiAlias(true);
		final RectF rectF = new RectF(0, 0, r, r);

		// A rounded rectangle whose corner radius is half the side is a filled circle, which acts
		// as the mask for the next draw.
		canvas.drawRoundRect(rectF, r / 2, r / 2, paint);

		// SRC_IN keeps source pixels only where the circle already drew, so everything outside the
		// circle stays transparent in the ARGB_8888 output.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, null, rectF, paint);
		return output;
	}

	private Bundle bundle;
	private int roomCount = 1;
	private String days = "1";

	private String hotelName;
	private String hotelAddress;
	private String hotelType;
	private String meetroompay;

	private String email;
	private String userName;
	private String time;
	private boolean isZhuruNumber = true;
	private String phonecode;
	private String latitude;
	private String longitude;

	/**
	 * Read from the intent extras; value 1 makes a tap on a filled name field show the
	 * member-price notice before editing.
	 */
	private int orderType = 0;

	@SuppressLint("SimpleDateFormat")
	@Override
	protected void process(Bundle savedInstanceState) {
		// currTime is the current hour of day, 0 to 23, taken from the "HH" pattern.
		DateFormat df = new SimpleDateFormat("HH");
		currTime = Integer.parseInt(df.format(new Date()));
		minTime = Constans.MINTIME;
		Calendar ca = Calendar.getInstance();
		mDay = "" + (ca.get(Calendar.DAY_OF_MONTH) < 10 ? "0"
				+ ca.get(Calendar.DAY_OF_MONTH) : ca
				.get(Calendar.DAY_OF_MONTH));
		// When no date has been chosen yet, today becomes the default date: Calendar.MONTH is
		// zero-based, so a month index of 2 becomes "03", and the day is zero-padded the same way
		// before the "yyyy/MM/dd" string is built.
		if (Constans.BOARDCHECKINDATE == null
				|| "".equals(Constans.BOARDCHECKINDATE)) {
			Constans.BOARDCHECKINDATEY = "" + ca.get(Calendar.YEAR);
			Constans.BOARDCHECKINDATEM = ""
					+ ((ca.get(Calendar.MONTH) + 1) < 10 ? "0"
							+ (ca.get(Calendar.MONTH) + 1) : ca
							.get(Calendar.MONTH) + 1);
			Constans.BOARDCHECKINDATED = ""
					+ ((ca.get(Calendar.DAY_OF_MONTH) < 10) ? "0"
							+ ca.get(Calendar.DAY_OF_MONTH) : ca
							.get(Calendar.DAY_OF_MONTH));
			Constans.BOARDCHECKINDATEE = ""
					+ GreenTreeTools.normalWeek(ca.get(Calendar.DAY_OF_WEEK));
			Constans.BOARDCHECKINDATE = ca.get(Calendar.YEAR)
					+ "/"
					+ ((ca.get(Calendar.MONTH) + 1) < 10 ? "0"
							+ (ca.get(Calendar.MONTH) + 1) : ca
							.get(Calendar.MONTH) + 1)
					+ "/"
					+ ((ca.get(Calendar.DAY_OF_MONTH) < 10) ? "0"
							+ ca.get(Calendar.DAY_OF_MONTH) : ca
							.get(Calendar.DAY_OF_MONTH));
		}
		if (Constans.BOARDCHECKINTIME == null
				|| "".equals(Constans.LEISURECHECKINTIME)) {
			// Clamps an existing check-in hour to the range 11 to 16: "18:30" has hour 18 > 16 and
			// becomes "16:00", "09:00" becomes "11:00", and a missing value becomes "11:00".
			if (Constans.BOARDCHECKINTIME != null
					&& !"".equals(Constans.BOARDCHECKINTIME)) {
				if (Integer.parseInt(Constans.BOARDCHECKINTIME.split(":")[0]) > 16) {
					Constans.BOARDCHECKINTIME = "16:00";
				} else if (Integer.parseInt(Constans.BOARDCHECKINTIME
						.split(":")[0]) < 11) {
					Constans.BOARDCHECKINTIME = "11:00";
				}
			} else {
				Constans.BOARDCHECKINTIME = "11:00";
			}
		}

		// Date label for the header, built from the year, month and day parts set above or
		// earlier.
		mTime = Constans.BOARDCHECKINDATEY + "年" + Constans.BOARDCHECKINDATEM
				+ "月" + Constans.BOARDCHECKINDATED + "日";
		inputName.setText(LoginState.getUserName(this));
		inputPhone.setText(LoginState.getUserPhone(this));
		if (getIntent() != null) {
			// The intent must carry extras; with none, bundle is null and getInt throws a
			// NullPointerException, which nothing in this method catches.
			bundle = getIntent().getExtras();
			this.orderType = bundle.getInt("orderType"); // 1: 代表是会员预定
			this.hotelId = bundle.getString("hotelId");
			this.roomTypeId = bundle.getString("roomTypeId");
			this.hotelName = bundle.getString("hotelName");
			this.hotelAddress = bundle.getString("hotelAddress");
			this.hotelType = bundle.getString("hotelType");

			this.Price = bundle.getString("Price");
			this.id = bundle.getString("id");
			this.hotelPhone = bundle.getString("hotelPhone");
			latitude = getIntent().getStringExtra("latitude");
			longitude = getIntent().getStringExtra("longitude");
			hotelNameText.setText(hotelName);
			hotelTypeText.setText("会议室:" + roomTypeId);
			timeText.setText(mTime);
			zhuruNumberText.setText(Constans.BOARDYMDSTART + " 到 "
					+ Constans.BOARDYMDSTEND);

		}
		// Starting picker row equals the hour of the current start time, since the start list
		// begins at "00:00": "09:00" gives 9. BOARDYMDSTART must begin with a two-digit hour or
		// parseInt fails.
		index = Integer.parseInt(Constans.BOARDYMDSTART.substring(0, 2));
		// Guests see the picture-code row and get a fresh picture code for page 3;
		// pictureSMSSuccess stores the returned time, which createOrder later sends as
		// create_time.
		if (!LoginState.isLogin(this)) {
			picture_layout.setVisibility(View.VISIBLE);
			showLoadingDialog();
			GetOrderPictureValidCodeHelper netHelper = new GetOrderPictureValidCodeHelper(
					NetHeaderHelper.getInstance(), this);
			netHelper.setPageId(3);
			requestNetData(netHelper);
		} else {
			picture_layout.setVisibility(View.GONE);
		}
		// First quote request, made with an empty extraChargeID; start and end are sent as the
		// date string, a space, and the "HH:MM" time.
		try {
			checkinUserName = inputName.getText().toString();
			checkinUserPhone = inputPhone.getText().toString();
			showLoadingDialog();
			BoardDealOrderNetHelper netHelper = new BoardDealOrderNetHelper(
					NetHeaderHelper.getInstance(), this);
			netHelper.setHotelCode(hotelId);
			netHelper.setMrno(id);
			netHelper.setStartTime(Constans.BOARDCHECKINDATE + " "
					+ Constans.BOARDYMDSTART);
			netHelper.setEndTime(Constans.BOARDCHECKINDATE + " "
					+ Constans.BOARDYMDSTEND);
			netHelper.setExtraChargeID(extraChargeID);
			requestNetData(netHelper);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void initPageView() {
		// Looks up every view the other methods use; process and initPageViewListener both
		// dereference these fields, so this lookup must come first.
		isneedBtn = (Button) findViewById(R.id.isneed_btn);
		voicelistLy = (LinearLayout) findViewById(R.id.voicelistLy);
		voiceremark_tv = (TextView) findViewById(R.id.voiceremark_tv);
		hotelNameText = (TextView) findViewById(R.id.hotelname_text);
		hotelTypeText = (TextView) findViewById(R.id.hoteltype_text);
		timeText = (TextView) findViewById(R.id.time);

		zhuruNumberBtn = (RelativeLayout) findViewById(R.id.zhuruNumberBtn);
		zhuruNumberText = (TextView) findViewById(R.id.zhuruNumberText);

		inputName = (EditText) findViewById(R.id.inputName);
		inputPhone = (EditText) findViewById(R.id.inputPhone);
		inputRemark = (EditText) findViewById(R.id.inputRemark);

		totalPriceText = (TextView) findViewById(R.id.totalPrice);

		picture_layout = (RelativeLayout) findViewById(R.id.pictureCode_layout);
		endPrice = (TextView) findViewById(R.id.endPrice);
		submitBtn = (TextView) findViewById(R.id.submitBtn);

		service_grideview = (MyGrideView) findViewById(R.id.service_grideview);// 服务grideview
		servicely = (LinearLayout) findViewById(R.id.servicely);// 服务布局
		freesercicely = (LinearLayout) findViewById(R.id.freesercicely);// 免费布局
		freesercice = (TextView) findViewById(R.id.freesercice);// 免费

		realPrice = (TextView) findViewById(R.id.realPrice);// 住宿总额
		ratio = (TextView) findViewById(R.id.ratio);// 提示

		registSms_input_phone = (EditText) findViewById(R.id.registSms_input_phone);
		registSms_get_phone = (TextView) findViewById(R.id.registSms_get_phone);

		titleline = (ImageView) findViewById(R.id.titleline);
		tvbackimg = (ImageView) findViewById(R.id.tvbackimg);
		title_text = (TextView) findViewById(R.id.title_text);

		titleLayout = (RelativeLayout) findViewById(R.id.titleLayout);
		titleLayout.bringToFront();
		titleLayout.setClickable(true);
		// The title bar starts fully transparent and is made opaque by the scroll listener below.
		titleLayout.getBackground().setAlpha(0);
		scrollLayout = (ObservableScrollView) findViewById(R.id.scrollLayout);
		scrollLayout
				.setScrollViewListener(new ScrollViewListener() { // 监听scrollview滚动，动态设置titleLayout的透明度

							public void onScrollChanged(
									ObservableScrollView scrollView, int x,
									int y, int oldx, int oldy) {
								// Title height is 0 before layout, so the thresholds are computed
								// on the first scroll event that sees a laid-out bar; while the
								// threshold is 0 the division below is never reached, because
								// scrollY < 0 is false.
								if (scrollThreshold == 0) {
									scrollThreshold = titleLayout.getHeight() * 3;// 设置滚动阈值
									titleHalfHeight = titleLayout.getHeight() / 2;// title要显示一半时高度
								}

								scrollY = scrollView.getScrollY();// 取得scrollview滚动距离
								// Example: a 50 px title gives a threshold of 150 and a half
								// height of 25; at scrollY 75 the alpha is 75 * 255 / 150 = 127
								// and the title text is hidden.
								if (scrollY < scrollThreshold) {// 当小于阈值时，按比例设置背景透明度
									titleLayout
											.getBackground()
											.setAlpha(
													(scrollY * 255 / scrollThreshold));// 255*（滚动距离/滚动阈值）

									if (scrollY < titleHalfHeight) {// 当title显示一半的时候，要把标题显示出来
										title_text.setVisibility(View.VISIBLE);
									} else {// 当title小于一半的时候，要隐藏标题
										title_text.setVisibility(View.GONE);

									}

									if (istitleshow) { // 当已经滑动过阈值后，上滑从新设置标题导航条
										titleline.setVisibility(View.GONE);
										title_text
												.setTextColor(getResources()
														.getColor(
																R.color.white));
										tvbackimg
												.setBackgroundResource(R.drawable.tvback);
										istitleshow = false;
									}
								}

								// A scroll position exactly equal to the threshold matches neither
								// branch and keeps the previous style.
								if (scrollY > scrollThreshold) { // 超过阈值时，背景设为完全不透明
									titleLayout.getBackground().setAlpha(255);
									if (!istitleshow) {
										title_text.setVisibility(View.VISIBLE);
										titleline.setVisibility(View.VISIBLE);
										tvbackimg
												.setBackgroundResource(R.drawable.tvbackb);
										title_text.setTextColor(getResources()
												.getColor(R.color.gray_new));
										istitleshow = true;
									}
								}
								// Within 3 px of the top, scrollY is forced to 0, so the alpha
								// expression evaluates to 0 and the bar returns to fully
								// transparent with the light style.
								if (scrollView.getScrollY() < 3) { // 当将滚动条滚动到起始位置时，设定标题透明度为默认透明度
									scrollY = 0;
									titleLayout.getBackground().setAlpha(
											scrollY / 100 * 200);
									if (istitleshow) {
										titleline.setVisibility(View.GONE);
										title_text.setTextColor(getResources()
												.getColor(R.color.white));
										tvbackimg
												.setBackgroundResource(R.drawable.tvback);
										istitleshow = false;
									}
								}
							}

						});
		circle_img = (ImageView) findViewById(R.id.circle_img);
		isopen_btn = (CheckBox) findViewById(R.id.isopen_btn);
		// The checkbox defaults to unchecked for logged-in users and checked for guests, and
		// isSendMSG follows it as "0" or "1".
		if (LoginState.isLogin(this)) {
			isSendMSG = "0";
			isopen_btn.setChecked(false);
		} else {
			isSendMSG = "1";
			isopen_btn.setChecked(true);
		}
		// 验证码的生成
		String testCaptchaId = "YOUR_CAPTCHA_ID";
		// The Captcha instance is created once and reused; its onValidate result goes to
		// myCaptchaListener, and its timeout is 10000 ms.
		if (mCaptcha == null)
			mCaptcha = new Captcha(this);
		// 设置验证码
		mCaptcha.setCaptchaId(testCaptchaId);
		mCaptcha.setCaListener(myCaptchaListener);
		mCaptcha.setDebug(false);
		mCaptcha.setTimeout(10000);
		mCaptcha.setPosition(1, 200, 1040, -1);
		// Fetches the watchman token on a background thread into the token field; the SMS button
		// sends whatever value token holds when it is tapped.
		new Thread(new Runnable() {

			@Override
			public void run() {
				token = watchman.getToken("YOUR_WATCHMAN_PRODUCT_ID");

			}
		}).start();

	}

	/**
	 * Scroll state shared with the title listener; scrollThreshold and titleHalfHeight are set
	 * once, on the first scroll after layout.
	 */
	int scrollY = 0, scrollThreshold = 0, titleHalfHeight = 0;

	/**
	 * Called after each token-based SMS request so that the next request uses a newly fetched
	 * token.
	 */
	public void refreshtoken() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				token = watchman.getToken("YOUR_WATCHMAN_PRODUCT_ID");

			}
		}).start();
	}

	@Override
	protected void initPageViewListener() {
		voicelistLy.setOnClickListener(this);
		isneedBtn.setOnClickListener(this);
		isopen_btn.setOnClickListener(this);
		findViewById(R.id.leftBtn).setOnClickListener(this);
		zhuruNumberBtn.setOnClickListener(this);
		submitBtn.setOnClickListener(this);
		// Tapping a service toggles its state between "11" (selected) and "22"; any other state
		// counts as unselected and becomes "11". The ids of all "11" items are then joined in grid
		// order, for example items A and C give "A,C", and a new quote is requested.
		service_grideview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int postion, long rowId) {
				StringBuffer sbBuffer = new StringBuffer();
				if ("11".equals(sercviceList[postion].getState())) {
					sercviceList[postion].setState("22");
					serviceAdapter.setList(sercviceList);
					serviceAdapter.notifyDataSetChanged();
				} else {
					sercviceList[postion].setState("11");
					serviceAdapter.setList(sercviceList);
					serviceAdapter.notifyDataSetChanged();
				}
				for (int i = 0; i < sercviceList.length; i++) {
					if ("11".equals(sercviceList[i].getState())) {
						sbBuffer.append(sercviceList[i].getExtraChargeID() + ",");
					}
				}
				// Drops the trailing comma left by the loop; with no selection the id string is
				// reset to "".
				if (sbBuffer.length() > 0) {
					extraChargeID = sbBuffer.toString().substring(0,
							sbBuffer.length() - 1);
				} else {
					extraChargeID = "";
				}
				try {
					checkinUserName = inputName.getText().toString();
					checkinUserPhone = inputPhone.getText().toString();
					showLoadingDialog();
					BoardDealOrderNetHelper netHelper = new BoardDealOrderNetHelper(
							NetHeaderHelper.getInstance(),
							BoardOrderWriteActivity.this);
					netHelper.setHotelCode(hotelId);
					netHelper.setMrno(id);
					netHelper.setStartTime(Constans.BOARDCHECKINDATE + " "
							+ Constans.BOARDYMDSTART);
					netHelper.setEndTime(Constans.BOARDCHECKINDATE + " "
							+ Constans.BOARDYMDSTEND);
					netHelper.setExtraChargeID(extraChargeID);
					requestNetData(netHelper);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});
		// Returning true consumes every touch, so the EditText's own focus handling never runs; on
		// ACTION_UP this code focuses the field, puts the cursor at the end and opens the
		// keyboard. For member orders with a filled name, the member-price notice is shown first.
		inputName.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (inputName.getText().toString() != null
							&& !inputName.getText().toString().equals("")
							&& orderType == 1) {

						showSimpleAlertDialog(getApplication(),
								"会员价须有会员本人入住且最多三间房");
						inputName.setFocusable(true);
						inputName.setFocusableInTouchMode(true);
						inputName.requestFocus();
						inputName.setSelection(inputName.getText().toString()
								.length());
						InputMethodManager inputManager = (InputMethodManager) inputName
								.getContext().getSystemService(
										Context.INPUT_METHOD_SERVICE);
						inputManager.showSoftInput(inputName, 0);
					} else {
						inputName.setFocusable(true);
						inputName.setFocusableInTouchMode(true);
						inputName.requestFocus();
						inputName.setSelection(inputName.getText().toString()
								.length());
						InputMethodManager inputManager = (InputMethodManager) inputName
								.getContext().getSystemService(
										Context.INPUT_METHOD_SERVICE);
						inputManager.showSoftInput(inputName, 0);
					}
				}
				return true;
			}
		});

		// Requests an SMS code with the current watchman token after checking that the phone is
		// non-empty and valid; isAction is cleared before the request and a new token fetch starts
		// right after it.
		registSms_get_phone.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String st_phone = inputPhone.getText().toString();
				if (isAction) {
					if (st_phone != null && !"".equals(st_phone)) {
						if (GreenTreeTools.checkPhone(st_phone)) {
							userPhone = st_phone;
							isAction = false;
							showLoadingDialog();
							SMSUnMemHelper netHelper = new SMSUnMemHelper(
									NetHeaderHelper.getInstance(),
									BoardOrderWriteActivity.this);
							netHelper.setPageId(3);
							netHelper.setUserPhone(userPhone);
							netHelper.setNEType("token");
							netHelper.setNEResult(token);
							requestNetData(netHelper);
							refreshtoken();
						} else {
							Utils.showDialog(BoardOrderWriteActivity.this,
									"抱歉，您输入的手机号码有误，请重新输入");
						}

					} else {
						Utils.showDialog(BoardOrderWriteActivity.this,
								"手机不能为空");
					}

				}
			}
		});
	}

	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.leftBtn:
			finish();
			break;
		// The dialog is built once and then reused, so the pickers keep the user's earlier
		// selections.
		case R.id.zhuruNumberBtn:
			if (myDialog != null) {
				myDialog.show();
			} else {
				showTimeDialog();
			}
			break;
		case R.id.submitBtn:
			submitOrder();
			break;
		case R.id.rightBtn:
			submitOrder();
			break;
		// Turning invoices on: a "0" invoice state only shows the refusal message and the toggle
		// stays off; a guest with no user id goes straight to the invoice add screen with the list
		// arrow hidden; a member's saved invoices are requested with type 7 and handled in
		// dealVoice.
		case R.id.isneed_btn:
			if (isneedvoice) {
				isneedBtn.setBackgroundResource(R.drawable.voiceoff_03);
				voicelistLy.setVisibility(View.GONE);
				findViewById(R.id.voicelist_line).setVisibility(View.GONE);
				isneedvoice = false;
			} else {
				if ("0".equals(voiceState)) {
					Utils.showDialog(this, "该酒店暂不支持开发票");
				} else if ("".equals(LoginState.getUserId(this))
						|| LoginState.getUserId(this) == null) {
					isneedBtn.setBackgroundResource(R.drawable.voiceon_03);
					isneedvoice = true;
					voicelistLy.setVisibility(View.VISIBLE);
					findViewById(R.id.voicelist_line).setVisibility(
							View.VISIBLE);
					findViewById(R.id.goVoiceimg).setVisibility(
							View.INVISIBLE);
					showInvoice();
				} else {
					showLoadingDialog();
					VoiceListHelper helper = new VoiceListHelper(
							NetHeaderHelper.getInstance(), this);
					helper.setType(7);
					requestNetData(helper);
					isneedBtn.setBackgroundResource(R.drawable.voiceon_03);
					voicelistLy.setVisibility(View.VISIBLE);
					findViewById(R.id.voicelist_line).setVisibility(
							View.VISIBLE);
					isneedvoice = true;
				}
			}
			break;
		// Only logged-in users can open the saved-invoice list; its result comes back to
		// onActivityResult under request code 1526.
		case R.id.voicelistLy:
			if (!"".equals(LoginState.getUserId(this))
					&& LoginState.getUserId(this) != null) {
				Intent myIntent = new Intent(this, VoiceListActivity.class);
				myIntent.putExtra("postion", postion);
				myIntent.putExtra("voiceState", voiceState);
				startActivityForResult(myIntent, 1526);
			}
			break;
		case R.id.isopen_btn:
			// Runs after the CheckBox has already toggled itself, so isChecked reflects the new
			// state.
			if (isopen_btn.isChecked()) {
				isSendMSG = "1";
			} else {
				isSendMSG = "0";
			}
		default:
			break;
		}
	}

	/**
	 * Time-window dialog, built on first use by showTimeDialog.
	 */
	Dialog myDialog;
	private List<String> list, list1;
	private String mDay;
	private int currTime;

	/**
	 * minTime is the shortest booking length in hours and is replaced by Constans.MINTIME in
	 * process; index is the picker row selected when the dialog first opens.
	 */
	private int minTime = 4, index = 8;

	private void showTimeDialog() {
		View view = LayoutInflater.from(this).inflate(
				R.layout.timeselectpicker, null);
		TextView time_cancel = (TextView) view.findViewById(R.id.time_cancel);
		TextView time_ok = (TextView) view.findViewById(R.id.time_ok);
		PickerScrollView pickerview = (PickerScrollView) view.findViewById(R.id.pickerview);
		final PickerScrollView pickerview1 = (PickerScrollView) view
				.findViewById(R.id.pickerview1);
		list = new ArrayList<String>();
		list1 = new ArrayList<String>();
		// Start choices run from "00:00" to 24 - minTime hours; with minTime 4 that gives 21
		// entries, "00:00" to "20:00", zero-padded below 10.
		for (int i = 0; i <= 24 - minTime; i++) {
			if (i <= 9) {
				list.add(("0" + i) + ":00");
			} else {
				list.add(i + ":00");
			}
		}
		pickerview
				.setOnSelectListener(new PickerScrollView.onSelectListener() {

					public void onSelect(String value) {
						// Reads the two-digit hour from the padded label, then lists end hours
						// from start + minTime to 24: choosing "09:00" with minTime 4 gives
						// "13:00" to "24:00", and the first end option is selected.
						int start = Integer.parseInt(value.substring(0, 2));
						list1.clear();
						for (int i = start + minTime; i <= 24; i++) {
							if (i <= 9) {
								list1.add(("0" + i) + ":00");
							} else {
								list1.add(i + ":00");
							}
						}
						pickerview1.setData(list1);
						pickerview1.setSelected(0);
						startString = value;
					}
				});
		pickerview1
				.setOnSelectListener(new PickerScrollView.onSelectListener() {

					@Override
					public void onSelect(String value) {
						endString = value;
					}
				});

		pickerview.setData(list);
		pickerview.setSelected(index);
		time_cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				myDialog.dismiss();
			}
		});
		// OK copies the picker values into Constans, updates the label and requests a new quote;
		// Cancel leaves Constans unchanged, but the picker fields keep any new selection, which a
		// later OK will commit.
		time_ok.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Constans.BOARDYMDSTART = startString;
				Constans.BOARDYMDSTEND = endString;
				zhuruNumberText.setText(Constans.BOARDYMDSTART + " 到 "
						+ Constans.BOARDYMDSTEND);
				checkinUserName = inputName.getText().toString();
				checkinUserPhone = inputPhone.getText().toString();
				showLoadingDialog();
				BoardDealOrderNetHelper netHelper = new BoardDealOrderNetHelper(
						NetHeaderHelper.getInstance(),
						BoardOrderWriteActivity.this);
				netHelper.setHotelCode(hotelId);
				netHelper.setMrno(id);
				netHelper.setStartTime(Constans.BOARDCHECKINDATE + " "
						+ Constans.BOARDYMDSTART);
				netHelper.setEndTime(Constans.BOARDCHECKINDATE + " "
						+ Constans.BOARDYMDSTEND);
				netHelper.setExtraChargeID(extraChargeID);
				requestNetData(netHelper);
				myDialog.dismiss();
			}
		});

		// Bottom-aligned dialog, dismissed by touching outside; its size is set after show, for
		// example a 1920 px tall display gives a 960 px high dialog at full width.
		myDialog = new Dialog(this, R.style.MyDialogStyle);
		myDialog.setContentView(view);
		Window window = myDialog.getWindow();
		window.setWindowAnimations(R.style.dialogWindowAnimshort);
		// 设置显示位置
		window.setGravity(Gravity.BOTTOM);
		myDialog.show();
		myDialog.setCanceledOnTouchOutside(true);
		WindowManager windowManager = getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		// 设置宽度
		WindowManager.LayoutParams lp = myDialog.getWindow().getAttributes();
		lp.height = (int) (display.getHeight() * 0.5);
		lp.width = display.getWidth(); // 设置宽度
		myDialog.getWindow().setAttributes(lp);

	}

	/**
	 * 提交订单
	 */
	public void submitOrder() {
		// Checks in order a trimmed empty name, an empty phone, then the phone format, and shows
		// only the first failure; guests also need a non-empty code in the code field, while
		// logged-in users submit with whatever that field holds.
		checkinUserName = inputName.getText().toString();
		checkinUserPhone = inputPhone.getText().toString();
		String st_pictureCode = registSms_input_phone.getText().toString();

		try {
			if ("".equals(checkinUserName.trim())) { // 判断入住人是否为空时
				showSimpleAlertDialog(this, "您没有输入姓名，请输入姓名！");
			} else if ("".equals(checkinUserPhone)) { // 判断手机是否为空时
				showSimpleAlertDialog(this, "您没有输入手机号，请输入手机号！");
			} else if (GreenTreeTools.checkPhone(checkinUserPhone) == false) { // 判断手机号码是否正确时
				showSimpleAlertDialog(this, "您输入的手机号格式不正确！");
			} else {
				if (!LoginState.isLogin(this)) {
					if ("".equals(st_pictureCode) || st_pictureCode == null) {
						showSimpleAlertDialog(this, "请输入验证码");
					} else {
						phonecode = st_pictureCode;
						createOrder();
					}
				} else {
					phonecode = st_pictureCode;
					createOrder();
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Services from the first successful quote; the adapter and the grid click handler share this
	 * array, and the "11"/"22" states the user sets are stored in its elements.
	 */
	private BoardDealOrderBean.ExtraChargeList[] sercviceList;

	/**
	 * Result "0" is a valid quote; for a logged-in user whose decrypted member name differs from
	 * the stored name, the method forces a new login and returns before touching any view. Result
	 * "1101" also asks for a new login, and any other result goes to Utils.showDialogFinish with
	 * the server message.
	 */
	public void dealOrder(BoardDealOrderBean dealOrderBean) throws IOException,
			Exception {
		if ("0".equals(dealOrderBean.getResult())) {
			if (LoginState.isLogin(this)) {
				if (!LoginState.getUserName(this).equals(
						DesEncrypt.decrypt(dealOrderBean.getResponseData()
								.getMemberName()))) {
					Utils.isChangedPassword(this, "您的姓名已修改，请重新登录");
					return;
				}
			}
			// The image loads on a background thread and reaches circle_img through myHandler.
			showPhoto(dealOrderBean.getResponseData().getImageUrl());
			voiceState = dealOrderBean.getResponseData().getInvoice();

			// Kept for createOrder, which sends paySum as the credit limit and totalPrice as the
			// total.
			totalPrice = dealOrderBean.getResponseData().getTotalPrice();
			paySum = dealOrderBean.getResponseData().getPaySum();

			// 订单总额
			endPrice.setText("￥" + dealOrderBean.getResponseData().getPaySum());
			totalPriceText.setText("￥"
					+ dealOrderBean.getResponseData().getBasePrice() + "/小时");
			realPrice.setText("￥" + totalPrice);
			ratio.setText(dealOrderBean.getResponseData().getWarnmsg());

			// The adapter is built only on the first quote with services; later quotes leave the
			// existing array and its selection states as they are.
			if (dealOrderBean.getResponseData().getExtraChargeList().length > 0) {
				servicely.setVisibility(View.VISIBLE);
				if (serviceAdapter == null) {
					sercviceList = dealOrderBean.getResponseData()
							.getExtraChargeList();
					serviceAdapter = new BoardServiceAdapter(
							BoardOrderWriteActivity.this, sercviceList);
					service_grideview.setAdapter(serviceAdapter);
				}

			}
			// Free items are joined with "、", so three items show as "A、B、C", and their row is
			// made visible.
			if (dealOrderBean.getResponseData().getExtraChargeList_0().length > 0) {
				StringBuffer sBuffer = new StringBuffer();
				for (int i = 0; i < dealOrderBean.getResponseData()
						.getExtraChargeList_0().length; i++) {
					if (i == 0) {
						sBuffer.append(dealOrderBean.getResponseData()
								.getExtraChargeList_0()[i].getExtraItem());
					} else {
						sBuffer.append("、"
								+ dealOrderBean.getResponseData()
										.getExtraChargeList_0()[i]
										.getExtraItem());
					}

				}
				freesercice.setText(sBuffer.toString());
				freesercicely.setVisibility(View.VISIBLE);
			}
		} else if ("1101".equals(dealOrderBean.getResult())) {
			Utils.isChangedPassword(this, dealOrderBean.getMessage());
		} else {
			Utils.showDialogFinish(this, dealOrderBean.getMessage());
		}

	}

	/**
	 * A null response is ignored. On result "0" the static hotel-detail instance is closed if it
	 * exists, the order bean and coordinates go to BoardSubmitActivity, and this screen finishes;
	 * "1101" forces a new login and any other result shows the server message.
	 */
	public void onResponseCreateOrder(BoardCreatOrderBean boardOrederBean) {
		if (boardOrederBean != null) {
			if ("0".equals(boardOrederBean.getResult())) {
				if (BoardroomHotelDetailActivity.instance != null) {
					BoardroomHotelDetailActivity.instance.finish();
				}
				Intent intent = new Intent(this, BoardSubmitActivity.class);
				intent.putExtra("createOrederBean", boardOrederBean);
				intent.putExtra("hotelId", hotelId);
				intent.putExtra("longitude", longitude);
				intent.putExtra("latitude", latitude);
				intent.putExtra("otherFlag", 1);
				intent.putExtra("resource", "from_orderWrite");
				intent.putExtra("meetroompay", "meetroompay");
				startActivity(intent);
				finish();
			} else {
				// 1101 重新登录
				if ("1101".equals(boardOrederBean.getResult())) {
					Utils.isChangedPassword(this, boardOrederBean.getMessage());
				} else {
					System.out.println("失败进来了");
					showSimpleAlertDialog(this, boardOrederBean.getMessage());
				}

			}
		}
	};

	/**
	 * 创建订单
	 */
	public void createOrder() {
		// Setting timecode to 0 means the next countdown tick decrements it to -1, which the
		// handler treats as finished, so the SMS button is restored.
		timecode = 0;
		showLoadingDialog();
		BoardCreatOrderNetHelper netHelper = new BoardCreatOrderNetHelper(
				NetHeaderHelper.getInstance(), this);
		// Invoice fields are added first and only when the invoice toggle is on; prices come from
		// the latest quote and the time window from the Constans fields.
		addInvoiceDetail(netHelper);
		netHelper.setPayCreditLimit(paySum);
		netHelper.setHotelCode(hotelId);
		netHelper.setMrNo(id);
		netHelper.setRoomPrice(Price);
		netHelper.setTotalPrice(totalPrice);
		netHelper.setMobile(checkinUserPhone);
		netHelper.setMemberName(checkinUserName);
		netHelper.setGuestRemark(inputRemark.getText().toString());
		netHelper.setMemberID((LoginState.getUserId(this)));
		netHelper.setArriveTime(Constans.BOARDCHECKINDATE + " "
				+ Constans.BOARDYMDSTART);
		netHelper.setDepartureTime(Constans.BOARDCHECKINDATE + " "
				+ Constans.BOARDYMDSTEND);

		netHelper.setExtraChargeID(extraChargeID);
		// phonecode is the code typed by the user, smsVersion comes from SMSSuccess, and
		// create_time comes from pictureSMSSuccess; each stays "" if its step never ran.
		netHelper.setValidate(phonecode);
		netHelper.setVersion(smsVersion);
		netHelper.setCreate_time(create_time);
		netHelper.setNote("[Android手机订单]");
		netHelper.setResvSource("andriod");
		requestNetData(netHelper);
	}

	/**
	 * Created and configured in initPageView; torefreshcode starts it.
	 */
	Captcha mCaptcha = null;

	/**
	 * 获取图片验证码结果
	 */
	public void pictureSMSSuccess(PictureCodeBean bean) {
		// Stores the picture-code time and version; createOrder sends create_time with the order.
		create_time = bean.getResponseData().getTime();
		version = bean.getResponseData().getVersion();
	}

	@Override
	protected void loadLayout() {
		setContentView(R.layout.board_orderwrite);
	}

	@Override
	protected int initPageLayoutID() {
		return 0;
	}

	/**
	 * 获取验证码结果
	 */
	CaptchaListener myCaptchaListener = new CaptchaListener() {

		// On a non-empty validate, the phone checks from the SMS button are repeated and an SMS
		// code is requested with type "code" and the validate string; unlike the token path, this
		// does not change isAction or fetch a new token.
		@Override
		public void onValidate(String result, String validate, String msg) {
			// 验证结果，validate，若成功，则不为空，为失败为空，
			// 并将validat值设置为接口的code参数的值，或者是短信验证码参数的值
			if (validate.length() > 0) {
				String st_phone = inputPhone.getText().toString();
				if (st_phone != null && !"".equals(st_phone)) {
					if (GreenTreeTools.checkPhone(st_phone)) {
						userPhone = st_phone;
						showLoadingDialog();
						SMSUnMemHelper netHelper = new SMSUnMemHelper(
								NetHeaderHelper.getInstance(),
								BoardOrderWriteActivity.this);
						netHelper.setPageId(3);
						netHelper.setUserPhone(userPhone);
						netHelper.setNEType("code");
						netHelper.setNEResult(validate);
						requestNetData(netHelper);
					} else {
						Utils.showDialog(BoardOrderWriteActivity.this,
								"抱歉，您输入的手机号码有误，请重新输入");
					}

				} else {
					Utils.showDialog(BoardOrderWriteActivity.this, "手机不能为空");
				}

			} else {
				Toast.makeText(BoardOrderWriteActivity.this, "验证失败",
						Toast.LENGTH_SHORT).show();
			}
		}

		// The error, cancel, close and ready callbacks have no effect on this screen.
		@Override
		public void onError(String arg0) {

		}

		@Override
		public void onCancel() {

		}

		@Override
		public void closeWindow() {

		}

		@Override
		public void onReady(boolean arg0) {
		}
	};

	/**
	 * Starts the captcha and runs its validation; the outcome arrives in
	 * myCaptchaListener.onValidate, which sends the follow-up SMS request.
	 */
	public void torefreshcode(SMSParse parse) {
		mCaptcha.start();
		mCaptcha.Validate();
	}

	/**
	 * Resets the countdown to 60, stores the SMS version for createOrder, disables the button and
	 * runs the first tick at once; the second background call replaces the first, so code_delay is
	 * the one shown.
	 */
	public void SMSSuccess(SMSParse parse) {
		timecode = 60;
		Toast.makeText(BoardOrderWriteActivity.this, "获取验证码成功",
				Toast.LENGTH_SHORT).show();
		smsVersion = parse.smsVersion;
		registSms_get_phone.setBackgroundResource(R.drawable.get_back);
		registSms_get_phone.setText(timecode + "秒后重新获取");
		registSms_get_phone.setBackgroundResource(R.drawable.code_delay);
		registSms_get_phone.setTextColor(getResources().getColor(R.color.black));
		registSms_get_phone.setClickable(false);
		handler.post(run);
	}

	/**
	 * Gets a new picture code for page 3, shows the server message and sets isAction back to true
	 * so the SMS button works again.
	 */
	public void SMSFail(SMSParse parse) {
		// 重新获取图片验证码

		showLoadingDialog();
		GetOrderPictureValidCodeHelper netHelper = new GetOrderPictureValidCodeHelper(
				NetHeaderHelper.getInstance(), this);
		netHelper.setPageId(3);
		requestNetData(netHelper);
		Utils.showDialog(this, parse.message);
		isAction = true;
	}

	private String token;

	/**
	 * Countdown loop with run: each run decrements timecode and sends it here, and while it is
	 * above 0 the label updates and run is scheduled again after 1000 ms. Starting from 60 the
	 * first tick shows "59秒", and the button resets when the value reaches 0.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.arg1 > 0) {
				registSms_get_phone.setText(timecode + "秒");
				handler.postDelayed(run, 1000);
			} else {
				// Besides SMSFail, this is the only place that sets isAction back to true, which
				// re-enables SMS requests.
				isAction = true;
				handler.removeCallbacks(run);
				registSms_get_phone.setClickable(true);
				registSms_get_phone.setBackgroundResource(R.drawable.smsbtnpress);
				registSms_get_phone.setText("获取");
				registSms_get_phone.setTextColor(getResources().getColor(
						R.color.white));
			}
		}
	};

	Runnable run = new Runnable() {

		public void run() {
			timecode--;
			Message msg = Message.obtain();
			msg.arg1 = timecode;
			handler.sendMessage(msg);
		}
	};
	/**
	 * Receives the decoded image from showPhoto's worker thread so the ImageView is only changed
	 * on the thread this Handler belongs to; messages need arg1 1 and a non-null bitmap.
	 */
	Handler myHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (msg.arg1 == 1 && msg.obj != null) {
				circle_img.setImageBitmap(toRoundBitmap((Bitmap) msg.obj));
			}
		}

	};

	/**
	 * Downloads and decodes the image on a new thread with a 6000 ms connect timeout and no cache;
	 * any exception is only printed, and the previous image stays in place.
	 */
	private void showPhoto(final String url) {
		new Thread(new Runnable() {
			public void run() {
				try {
					URL myFileURL = new URL(url);
					// 获得连接
					HttpURLConnection conn = (HttpURLConnection) myFileURL
							.openConnection();
					conn.setConnectTimeout(6000);// 设置超时时间为6000毫秒
					conn.setDoInput(true);
					conn.setUseCaches(false);// 不缓存本地
					InputStream is = conn.getInputStream();
					// decodeStream returns null when the data is not an image. That null is
					// sent in the message and skipped by myHandler.
					Bitmap bitmap = BitmapFactory.decodeStream(is);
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

	/**
	 * Clears the invoice label and opens the add form; its result arrives in onActivityResult
	 * under request code 1023.
	 */
	private void showInvoice() {
		voiceremark_tv.setText("");
		Intent intent = new Intent(this, InvoiceAddActivity.class);
		intent.putExtra("voiceState", voiceState);
		startActivityForResult(intent, 1023);
	}

	/**
	 * An empty saved list opens the add form. With state "1", if the entry at curId is not the
	 * ordinary type, the first ordinary entry becomes curId and its id becomes postion; if none is
	 * found, curId is unchanged, the check below fails and the add form opens. State "2" accepts
	 * the entry at curId, and any other state opens the add form.
	 */
	public void dealVoice(VoiceItemBean bean) {
		if ("0".equals(bean.getResult())) {
			if (bean.getResponseData().getInvoiceList().length < 1) {
				showInvoice();
			} else {
				if ("1".equals(voiceState)
						&& !"增值税普通发票"
								.equals(bean.getResponseData()
										.getInvoiceList()[curId]
										.getInvoiceType())) {
					for (int i = 0; i < bean.getResponseData().getInvoiceList().length; i++) {
						if ("增值税普通发票".equals(bean.getResponseData()
								.getInvoiceList()[i].getInvoiceType())) {
							curId = i;
							// Ids must be numeric strings, or parseInt throws a
							// NumberFormatException.
							postion = Integer.parseInt(bean.getResponseData()
									.getInvoiceList()[i].getId());
							break;
						}
					}
				}

				if (("1".equals(voiceState) && "增值税普通发票".equals(bean
						.getResponseData().getInvoiceList()[curId]
						.getInvoiceType()))
						|| "2".equals(voiceState)) {
					InvoiceList invoice = bean.getResponseData()
							.getInvoiceList()[curId];
					voiceremark_tv.setText("（" + invoice.getInvoiceType() + "）"
							+ invoice.getName());
					// Here the ordinary type only updates the title; personTainum keeps its
					// earlier value.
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

				} else {
					showInvoice();
				}

			}
		} else {
			Utils.showDialog(this, bean.getMessage());
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results from the saved-invoice list: 526 carries the chosen invoice, its id and index,
		// while 527 with a postion extra of 527 turns the invoice toggle off and resets curId to
		// 0. Both branches read the data intent and assume it is not null.
		if (requestCode == 1526) {
			if (resultCode == 526) {
				Bundle bud = data.getExtras();
				InvoiceList body = (InvoiceList) bud.getSerializable("voice");
				postion = data.getIntExtra("postion", 0);
				curId = data.getIntExtra("id", 0);
				if (body != null) {
					voiceremark_tv.setText("（" + body.getInvoiceType() + "）"
							+ body.getName());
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
				if (data.getIntExtra("postion", 0) == 527) {
					isneedBtn.setBackgroundResource(R.drawable.voiceoff_03);
					voicelistLy.setVisibility(View.GONE);
					findViewById(R.id.voicelist_line).setVisibility(
							View.GONE);
					curId = 0;
					isneedvoice = false;
				}
			}
		}
		// Results from the add form: voiceaddState "3" fills the zy fields and sets isperson
		// false, and anything else fills the person title and number; the label uses the "taitou"
		// extra in both cases.
		if (requestCode == 1023) {
			if (resultCode == RESULT_OK && data != null) {
				if ("3".equals(data.getStringExtra("voiceaddState"))) {
					// 增值税
					voiceremark_tv.setText("（增值税专用发票）"
							+ data.getStringExtra("taitou"));
					isperson = false;
					zyAccount = data.getStringExtra("zyAccount");
					zyAddress = data.getStringExtra("zyAddress");
					zyOpenbank = data.getStringExtra("zyOpenbank");
					zyPhone = data.getStringExtra("zyPhone");
					zyShuihao = data.getStringExtra("zyShuihao");
					zyTaitou = data.getStringExtra("zyTaitou");
				} else {
					// 普通发票
					voiceremark_tv.setText("（增值税普通发票）"
							+ data.getStringExtra("taitou"));
					isperson = true;
					personTaitou = data.getStringExtra("taitou");
					personTainum = data.getStringExtra("shuihao");
				}

			}
		}
	}

	/**
	 * Copies only the invoice fields of the type chosen by isperson; other setters are not called,
	 * so the request keeps its defaults for them.
	 */
	private void addInvoiceDetail(BoardCreatOrderNetHelper netHelper) {
		if (isneedvoice) {
			if (isperson) {
				// 个人
				netHelper.setInvoiceType("增值税普通发票");
				netHelper.setName(personTaitou);
				netHelper.setIndentityNo(personTainum);
			} else {
				// 增值税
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

	/**
	 * 提交发票返回
	 */
	public void StormResponse(VoiceParse parse) {
		if ("0".equals(parse.result)) {
			if (isperson) {
				if (!isZZsuccess) {
					voiceremark_tv.setText("（增值税普通发票）" + personTaitou);
				}
			} else {
				voiceremark_tv.setText("（增值税专用发票）" + zyTaitou);
				isperson = true;
				StormVoiceHelper helper = new StormVoiceHelper(
						NetHeaderHelper.getInstance(), this);
				helper.setInvoiceType("增值税普通发票");
				helper.setName(zyTaitou);
				helper.setAddress("");
				helper.setPhone("");
				helper.setIndentityNo(zyShuihao);
				helper.setBankName("");
				helper.setBankAccountNo("");
				helper.setInvoiceProperty("公司");
				requestNetData(helper);
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
