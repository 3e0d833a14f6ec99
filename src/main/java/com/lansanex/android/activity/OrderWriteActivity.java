/*
 * Collects and books a standard-room stay. process reads the room bundle, fills the form from the
 * login state and asks DealOrderNetHelper to price the stay; dealOrder then stores totalPrice, the
 * balances, payType, priceList and the flags that gate coupons and invoices. Every choice that
 * changes the price (room count, agreement number, balance boxes, coupons back from
 * ChoseCouponActivity, set meals) calls onRequest again, so these fields follow the last priced
 * reply. submitOrder checks the form, toJson turns priceList into roomCouponPair, and createOrder
 * posts the order, whose reply moves on to CreateOrderSucceedActivity. Picture codes, SMS codes
 * from OrderSmsCodeActivity and the invoice dialog add their own fields to that same order
 * request.
 */
package com.lansanex.android.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.lansanex.android.R;
import com.lansanex.android.Retrofit.ProgressSubscriber;
import com.lansanex.android.Retrofit.RetrofitManager;
import com.lansanex.android.Retrofit.SubscriberOnNextListener;
import com.lansanex.android.adapter.OrderBeautyAdapter;
import com.lansanex.android.bean.BeautyBean;
import com.lansanex.android.bean.CreateOrderBean;
import com.lansanex.android.bean.DealOrderBean;
import com.lansanex.android.bean.GoodsBean;
import com.lansanex.android.bean.PictureCodeBean;
import com.lansanex.android.bean.Updateinitcounpybean;
import com.lansanex.android.bean.VoiceItemBean;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.DesEncrypt;
import com.lansanex.android.common.LoginState;
import com.lansanex.android.common.Utils;
import com.lansanex.android.nethelper.CoinsSMScodeHelper;
import com.lansanex.android.nethelper.CreateOrderNetHelper;
import com.lansanex.android.nethelper.DealOrderNetHelper;
import com.lansanex.android.nethelper.GetGreenCoinPictureCodeHelper;
import com.lansanex.android.nethelper.GetOrderPictureValidCodeHelper;
import com.lansanex.android.nethelper.NetHeaderHelper;
import com.lansanex.android.nethelper.SMSUnMemHelper;
import com.lansanex.android.nethelper.StormVoiceHelper;
import com.lansanex.android.nethelper.VoiceListHelper;
import com.lansanex.android.tools.GreenTreeTools;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 填写订单 (standard room): started from HotelDetailsActivity (or the log-in screens) with the room
 * bundle. The stay is priced by the server (DealOrderNetHelper) and repriced whenever the rooms,
 * coupons, balances, agreement number or set meals change; the order (CreateOrderNetHelper) then goes
 * on to CreateOrderSucceedActivity. Rules as in NightOrderWriteActivity: member price only for the
 * member himself and at most 3 rooms, 998 (C0000001) one room, any activity prepaid, guests and
 * K-coin rooms confirm the phone with a picture code and an SMS code, no invoice for K-coin rooms.
 */
public class OrderWriteActivity extends OrderSmsCodeActivity implements View.OnClickListener {
	/** Read by CreateOrderNetHelper: "1" sends the order by SMS. */
	public String isSendMSG = "0";

	private TextView hotelNameText, hotelTypeText, timeText, middleText, totalPriceText, effectiveTime, coinsRoomText,
			couponText, voiceremark_tv;
	/**
	 * pictureInput holds the typed picture code and smsInput the SMS code; createOrder sends
	 * smsInput's text as the order's picture code.
	 */
	private EditText inputName, inputPhone, inputEmail, inputRemark, dealed, pictureInput, smsInput;
	private Button reduceBtn, plusBtn, submitBtn, dealBtn;
	private CheckBox isopen_btn, moneyCheck, unionMoneyCheck, invoiceCheck;
	private ImageView pictureImg;
	private LinearLayout codeLayout, dealLayout, beautyLayout;
	private View couponLayout, voicelistLy;
	private ListView beautyList;

	private Bundle bundle;
	/**
	 * Filled from the intent bundle in process; activeId falls back to "", and days (continuedays)
	 * is only used for activity ids containing "D".
	 */
	private String hotelId, roomTypeId, activeId = "", hotelName, hotelAddress, hotelType, hotelPhone, breakfastStr,
			eventName, roomPlace, days, latitude, longitude;
	/**
	 * Both come from the bundle; isUseGreencion marks a K-coin room and asks even a member for a
	 * picture code, and ischoseninght is sent as isMorningRoom "1" or "0".
	 */
	private boolean isUseGreencion = false;
	private boolean ischoseninght = false;
	/**
	 * 0 or 1. process sets 1 for any activity and dealOrder recomputes it from the balances;
	 * createOrder sends 1 for any activity whatever this holds.
	 */
	private int payType = 0;
	/**
	 * Kept within 1 to 3 by the plus and reduce buttons; more than one room hides coupons.
	 */
	private int roomCount = 1;
	/**
	 * Total from the last successful pricing reply; createOrder sends it as the order's total.
	 */
	private float totalPrice = 0;
	/**
	 * Decrypted balance amounts from the last pricing reply; their sum against totalPrice decides
	 * payType.
	 */
	private float expMoney = 0, unionMoney = 0;
	/**
	 * Sent to the server as 0 or 1; isUseCoupons starts at 1 and onActivityResult sets it to 1
	 * again after a coupon choice.
	 */
	private int isUseCoupons = 1, isUseMoney = 0, isUseUnionMoney = 0;
	/**
	 * Set from the pricing reply; the coupon page opens only while it is true.
	 */
	private boolean isShowCouponBtn = false;
	/**
	 * taCode is the agreement number the server confirmed, dealnum the number typed and sent,
	 * endDate the nights with "晚", and voiceState the hotel's invoice rule ("0" none, "1" ordinary
	 * only, any other value also special).
	 */
	private String taCode = "", dealnum = "", endDate = "", voiceState = "0";
	/**
	 * JSON object mapping each decrypted date to its chosen coupon id, or "" once coupons are
	 * cleared.
	 */
	private String counpymap = "";
	/**
	 * JSON array of the priced nights; toJson rebuilds it right before createOrder reads it.
	 */
	private String roomCouponPair = "";
	/**
	 * Null until the first successful pricing; submitOrder and the coupon page do nothing while it
	 * is null.
	 */
	private DealOrderBean.PriceList[] priceList;
	/**
	 * Time and version of the last picture code, passed with the K-coin SMS request; create_time
	 * also goes with the order.
	 */
	private String create_time = "", pictureVersion = "";
	/**
	 * Shared with OrderBeautyAdapter, whose static selection map is keyed by the positions in this
	 * list.
	 */
	private ArrayList<BeautyBean.Good> beautyGoods = new ArrayList<BeautyBean.Good>();
	private OrderBeautyAdapter beautyAdapter;

	// 发票
	private boolean isneedvoice = false, isperson = true, ispersoncom = false;
	/**
	 * Built once by showInvoice and shown again on later calls, keeping what was typed.
	 */
	private Dialog myInvoiceDialog;
	/**
	 * Ordinary-invoice title and tax number, then the special-invoice fields; invoiceProperty is
	 * "个人" or "公司".
	 */
	private String personTaitou = "", personTainum = "", zyTaitou = "", zyShuihao = "", zyPhone = "", zyAddress = "",
			zyOpenbank = "", zyAccount = "", invoiceProperty = "个人";
	/**
	 * postion is the id of the chosen saved invoice, passed to VoiceListActivity; curId is its
	 * index in the saved list.
	 */
	private int postion = 0, curId = 0;

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_order_write;
	}

	@Override
	protected void initPageView() {
		((TextView) findViewById(R.id.title)).setText("填写订单");
		hotelNameText = (TextView) findViewById(R.id.hotelname_text);
		hotelTypeText = (TextView) findViewById(R.id.hoteltype_text);
		timeText = (TextView) findViewById(R.id.time);
		middleText = (TextView) findViewById(R.id.middleText);
		totalPriceText = (TextView) findViewById(R.id.totalPrice);
		effectiveTime = (TextView) findViewById(R.id.effectiveTime);
		coinsRoomText = (TextView) findViewById(R.id.coins_room);
		couponText = (TextView) findViewById(R.id.coupon_text);
		voiceremark_tv = (TextView) findViewById(R.id.voiceremark_tv);
		inputName = (EditText) findViewById(R.id.inputName);
		inputPhone = (EditText) findViewById(R.id.inputPhone);
		inputEmail = (EditText) findViewById(R.id.inputEmail);
		inputRemark = (EditText) findViewById(R.id.inputRemark);
		dealed = (EditText) findViewById(R.id.dealed);
		pictureInput = (EditText) findViewById(R.id.registSms_input);
		smsInput = (EditText) findViewById(R.id.registSms_input_phone);
		reduceBtn = (Button) findViewById(R.id.reduceBtn);
		plusBtn = (Button) findViewById(R.id.plusBtn);
		submitBtn = (Button) findViewById(R.id.submitBtn);
		smsBtn = (Button) findViewById(R.id.registSms_get_phone);
		dealBtn = (Button) findViewById(R.id.dealbtn);
		isopen_btn = (CheckBox) findViewById(R.id.isopen_btn);
		moneyCheck = (CheckBox) findViewById(R.id.money_check);
		unionMoneyCheck = (CheckBox) findViewById(R.id.unionmoney_check);
		invoiceCheck = (CheckBox) findViewById(R.id.isneed_btn);
		pictureImg = (ImageView) findViewById(R.id.regist_view);
		codeLayout = (LinearLayout) findViewById(R.id.pictureCode_layout);
		dealLayout = (LinearLayout) findViewById(R.id.dealbook);
		beautyLayout = (LinearLayout) findViewById(R.id.beauty_layout);
		beautyList = (ListView) findViewById(R.id.beauty_list);
		couponLayout = findViewById(R.id.couponLayout);
		voicelistLy = findViewById(R.id.voicelistLy);
		// A guest starts with the order sent by SMS: the flag is "1" and the checkbox checked when
		// not logged in.
		isSendMSG = LoginState.isLogin(this) ? "0" : "1";
		isopen_btn.setChecked(!LoginState.isLogin(this));
		// Sets up the slide captcha and starts fetching the device token that a guest's SMS
		// request carries.
		initCaptcha();
	}

	@Override
	protected void initPageViewListener() {
		// Every listener here is this activity, so all taps meet in onClick.
		findViewById(R.id.leftBtn).setOnClickListener(this);
		reduceBtn.setOnClickListener(this);
		plusBtn.setOnClickListener(this);
		submitBtn.setOnClickListener(this);
		smsBtn.setOnClickListener(this);
		dealBtn.setOnClickListener(this);
		isopen_btn.setOnClickListener(this);
		moneyCheck.setOnClickListener(this);
		unionMoneyCheck.setOnClickListener(this);
		invoiceCheck.setOnClickListener(this);
		pictureImg.setOnClickListener(this);
		couponLayout.setOnClickListener(this);
		voicelistLy.setOnClickListener(this);
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		// A missing bundle becomes an empty one, so the getString calls below give null or their
		// defaults rather than failing.
		bundle = getIntent().getExtras();
		if (bundle == null) {
			bundle = new Bundle();
		}
		hotelId = bundle.getString("hotelId");
		roomTypeId = bundle.getString("roomTypeId");
		activeId = bundle.getString("activeId", "");
		hotelName = bundle.getString("hotelName");
		hotelAddress = bundle.getString("hotelAddress");
		hotelType = bundle.getString("hotelType");
		hotelPhone = bundle.getString("hotelPhone", "");
		breakfastStr = bundle.getString("breakfastStr");
		eventName = bundle.getString("eventName");
		roomPlace = bundle.getString("roomPlace");
		days = bundle.getString("continuedays");
		isUseGreencion = bundle.getBoolean("isUseGreencion", false);
		ischoseninght = bundle.getBoolean("ischoseninght", false);
		latitude = getIntent().getStringExtra("latitude");
		longitude = getIntent().getStringExtra("longitude");

		hotelNameText.setText(hotelName);
		hotelTypeText.setText(hotelType);
		// The label uses the same night count that the pricing and order requests send.
		timeText.setText(Constans.CHECKINTIME + " 入住  共" + nights() + "晚");
		// For a CHECKOUTDAYS_ITEM of "2" this gives "2晚", sent as end in both requests.
		endDate = Constans.CHECKOUTDAYS_ITEM + "晚";
		inputName.setText(LoginState.getUserName(this));
		inputPhone.setText(LoginState.getUserPhone(this));
		inputEmail.setText(LoginState.getUserEmail(this));
		// Only agreement bookings show the agreement number entry, which submitOrder then insists
		// on.
		if ("协议预订".equals(eventName)) {
			dealLayout.setVisibility(View.VISIBLE);
		}
		if (roomPlace != null && !"".equals(roomPlace)) {
			coinsRoomText.setVisibility(View.VISIBLE);
			coinsRoomText.setText(roomPlace);
		}
		// Any activity is prepaid without balances; 998 (C0000001) is one room only.
		if (activeId != null && !"".equals(activeId)) {
			if ("C0000001".equals(activeId)) {
				reduceBtn.setVisibility(View.INVISIBLE);
				plusBtn.setVisibility(View.INVISIBLE);
			}
			moneyCheck.setVisibility(View.GONE);
			unionMoneyCheck.setVisibility(View.GONE);
			payType = 1;
		}
		// Guests must type a picture code and get no balances; a member booking a K-coin room also
		// needs the code; other members see no code.
		if (!LoginState.isLogin(this)) {
			codeLayout.setVisibility(View.VISIBLE);
			moneyCheck.setVisibility(View.GONE);
			unionMoneyCheck.setVisibility(View.GONE);
			requestPicture();
		} else if (isUseGreencion) {
			codeLayout.setVisibility(View.VISIBLE);
			requestPicture();
		} else {
			codeLayout.setVisibility(View.GONE);
		}
		// The first pricing call; until its reply arrives priceList stays null and submitting does
		// nothing.
		onRequest();
		getBeautyGoods();
	}

	/** Nights of the stay: 998 is one night, a continued-stay activity ("D") its own days. */
	private String nights() {
		if ("C0000001".equals(activeId)) {
			return "1";
		}
		// Example: activeId "C0000001" already returned "1"; an id containing "D" with
		// continuedays "3" gives "3"; an empty id, or a "D" id without continuedays, gives
		// CHECKOUTDAYS_ITEM.
		if (activeId != null && activeId.contains("D") && days != null && !"".equals(days)) {
			return days;
		}
		return Constans.CHECKOUTDAYS_ITEM;
	}

	private String checkinTime() {
		// The stored check-in date with each slash turned into a dash, e.g. "a/b/c" becomes
		// "a-b-c".
		return Constans.CHECKINTIME.replaceAll("/", "-");
	}

	private void requestPicture() {
		// The same condition as sendSms's K-coin branch, so the picture shown matches the SMS
		// request that will check it.
		if (isUseGreencion && LoginState.isLogin(this)) {
			requestNetData(new GetGreenCoinPictureCodeHelper(NetHeaderHelper.getInstance(), this));
		} else {
			GetOrderPictureValidCodeHelper helper = new GetOrderPictureValidCodeHelper(NetHeaderHelper.getInstance(), this);
			// The guest picture code uses pageId 0, as the guest SMS does in sendSms.
			helper.setPageId(0);
			requestNetData(helper);
		}
	}

	/** 计算价格: the server prices the stay with the current choices. */
	public void onRequest() {
		showLoadingDialog();
		DealOrderNetHelper helper = new DealOrderNetHelper(NetHeaderHelper.getInstance(), this);
		helper.setHotelId(hotelId);
		helper.setRoomTypeId(roomTypeId);
		helper.setCheckinTime(checkinTime());
		helper.setDays(nights());
		helper.setRoomCount("" + roomCount);
		// The typed contact details go with every pricing request, so edits since the last call
		// are included.
		helper.setCheckinUserName(inputName.getText().toString().trim());
		helper.setCheckinUserPhone(inputPhone.getText().toString().trim());
		helper.setCheckinUserEmail(inputEmail.getText().toString().trim());
		helper.setCommen(inputRemark.getText().toString());
		helper.setPayType("" + payType);
		helper.setActiveId(activeId);
		helper.setIsUseCoupons(isUseCoupons);
		helper.setIsUseMoney(isUseMoney);
		helper.setIsUseUnionMoney(isUseUnionMoney);
		helper.setEndDate(endDate);
		helper.setDealnum(dealnum);
		helper.setIsUseGreencion(isUseGreencion ? "1" : "0");
		helper.setCounpymap(counpymap);
		helper.setIsMorningRoom(ischoseninght ? "1" : "0");
		// Chosen set meals are priced with the stay; beautyIds gives "" before any goods are
		// loaded.
		helper.setHotelGoodsIdList(beautyIds());
		// Breakfast info is sent only when the bundle carried one.
		if (breakfastStr != null) {
			helper.setBreakfastInfo(breakfastStr);
		}
		requestNetData(helper);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftBtn:
			finish();
			break;
		case R.id.plusBtn:
			// A fourth room is refused; only members see the member-price alert, and a guest's tap
			// does nothing.
			if (roomCount < 3) {
				roomCount++;
				middleText.setText("" + roomCount);
				onRequest();
			} else if (LoginState.isLogin(this)) {
				showSimpleAlertDialog(this, "会员价须有会员本人入住且最多三间房");
			}
			break;
		case R.id.reduceBtn:
			// The count never drops below one.
			if (roomCount > 1) {
				roomCount--;
				middleText.setText("" + roomCount);
				onRequest();
			}
			break;
		case R.id.dealbtn:
			// The typed number is stored in dealnum and priced; a confirmed number comes back as
			// taCode in dealOrder.
			String num = dealed.getText().toString().trim();
			if ("".equals(num)) {
				Utils.showDialog(this, "请输入企业协议编号");
			} else {
				dealnum = num;
				onRequest();
			}
			break;
		case R.id.isopen_btn:
			// Only flips the flag that CreateOrderNetHelper reads; it does not reprice.
			isSendMSG = isopen_btn.isChecked() ? "1" : "0";
			break;
		case R.id.money_check:
			// Each balance box reprices at once; dealOrder may clear the flag again if the server
			// hides that balance.
			isUseMoney = moneyCheck.isChecked() ? 1 : 0;
			onRequest();
			break;
		case R.id.unionmoney_check:
			isUseUnionMoney = unionMoneyCheck.isChecked() ? 1 : 0;
			onRequest();
			break;
		case R.id.regist_view:
			// A tap on the image fetches a new picture code; showPicture closes the loading
			// dialog.
			showLoadingDialog();
			requestPicture();
			break;
		case R.id.registSms_get_phone:
			sendSms();
			break;
		case R.id.couponLayout:
			// The coupon page needs one room, a server that offers coupons, and a priced stay.
			if (!isShowCouponBtn || roomCount > 1 || priceList == null) {
				return;
			}
			// The nights are copied into an ArrayList, which is Serializable, for the bundle.
			ArrayList<DealOrderBean.PriceList> listprice = new ArrayList<DealOrderBean.PriceList>();
			for (DealOrderBean.PriceList p : priceList) {
				listprice.add(p);
			}
			Intent couponIntent = new Intent(this, ChoseCouponActivity.class);
			Bundle couponBundle = new Bundle();
			couponBundle.putSerializable("listprice", listprice);
			couponIntent.putExtra("starttime", Constans.CHECKINTIME);
			couponIntent.putExtras(couponBundle);
			// The choice comes back to onActivityResult under request 5555.
			startActivityForResult(couponIntent, 5555);
			break;
		case R.id.isneed_btn:
			toggleInvoice();
			break;
		case R.id.voicelistLy:
			// Members pick a saved invoice in VoiceListActivity (request 1527); guests get the
			// form straight away.
			if (LoginState.isLogin(this)) {
				Intent voiceIntent = new Intent(this, VoiceListActivity.class);
				voiceIntent.putExtra("postion", postion);
				voiceIntent.putExtra("voiceState", voiceState);
				startActivityForResult(voiceIntent, 1527);
			} else {
				showInvoice();
			}
			break;
		case R.id.submitBtn:
			submitOrder();
			break;
		default:
			break;
		}
	}

	/** SMS code: a guest's through SMSUnMemHelper (device token, captcha on 1002), a K-coin room's after the picture code. */
	private void sendSms() {
		// isAction is false from the moment a code is requested until the countdown ends or the
		// send fails, so repeat taps are ignored.
		if (!isAction) {
			return;
		}
		String phone = inputPhone.getText().toString().trim();
		if (!checkSmsPhone(phone)) {
			return;
		}
		// A member's K-coin room sends the SMS with the picture code and its time and version from
		// showPicture.
		if (isUseGreencion && LoginState.isLogin(this)) {
			String picture = pictureInput.getText().toString().trim();
			if ("".equals(picture)) {
				Utils.showDialog(this, "请输入附加码");
				return;
			}
			isAction = false;
			showLoadingDialog();
			CoinsSMScodeHelper helper = new CoinsSMScodeHelper(NetHeaderHelper.getInstance(), this);
			helper.setCoinsuserPhone(phone);
			helper.setConispictureCode(picture);
			helper.setConiscreate_time(create_time);
			helper.setConisversion(pictureVersion);
			requestNetData(helper);
		} else {
			// Guests send the device token first; a 1002 reply leads through the captcha to
			// sendCaptchaSms.
			sendUnMemSms(0, phone, "token", token);
		}
	}

	@Override
	protected boolean sendCaptchaSms(String validate) {
		String phone = inputPhone.getText().toString().trim();
		if (!GreenTreeTools.checkPhone(phone)) {
			return false;
		}
		// The resend carries type "code" and the captcha's validate string instead of the token.
		sendUnMemSms(0, phone, "code", validate);
		return true;
	}

	public void submitOrder() {
		String name = inputName.getText().toString().trim();
		String phone = inputPhone.getText().toString().trim();
		String email = inputEmail.getText().toString().trim();
		String smsCode = smsInput.getText().toString().trim();
		// Guests and K-coin rooms must enter the SMS code; members booking normally need none.
		boolean needCode = !LoginState.isLogin(this) || isUseGreencion;
		// Nothing is submitted before a pricing reply has filled priceList.
		if (priceList == null) {
			return;
		}
		if ("".equals(name)) {
			showSimpleAlertDialog(this, "您没有输入姓名，请输入姓名！");
		} else if ("".equals(phone)) {
			showSimpleAlertDialog(this, "您没有输入手机号，请输入手机号！");
		} else if (!GreenTreeTools.checkPhone(phone)) {
			showSimpleAlertDialog(this, "您输入的手机号格式不正确！");
		} else if (!"".equals(email) && !Utils.isTrueEmail(email)) {
			showSimpleAlertDialog(this, "邮箱格式不正确！");
		} else if (needCode && "".equals(smsCode)) {
			showSimpleAlertDialog(this, "请输入验证码");
		} else if ("协议预订".equals(eventName) && "".equals(dealed.getText().toString().trim())) {
			showSimpleAlertDialog(this, "请您先输入企业协议号");
		} else if ("协议预订".equals(eventName) && (taCode == null || "".equals(taCode))) {
			showSimpleAlertDialog(this, "请您先验证企业协议号");
		} else if ("协议预订".equals(eventName) && !dealed.getText().toString().trim().equals(taCode)) {
			showSimpleAlertDialog(this, "企业协议号验证不通过");
		} else {
			// toJson must run first, because createOrder sends roomCouponPair.
			toJson();
			createOrder(name, phone, email, smsCode);
		}
	}

	/** "[Android手机订单]", then for one room with coupons "[使用电子代金券:1间房第N晚X抵Y…]", then the remark. */
	private String orderComment() {
		String couponComment = "";
		// Coupon notes are written only for a single room that uses coupons.
		if (isUseCoupons == 1 && roomCount == 1 && priceList != null) {
			for (int i = 0; i < priceList.length; i++) {
				try {
					String amountStr = DesEncrypt.decrypt(priceList[i].getAmount());
					String activeStr = DesEncrypt.decrypt(priceList[i].getActivePrice());
					// Both decrypted strings must pass GreenTreeTools.isNull before they are
					// parsed.
					if (GreenTreeTools.isNull(activeStr) && GreenTreeTools.isNull(amountStr)) {
						// The cast drops fractions: "99.5" becomes 99.
						int amount = (int) Double.parseDouble(amountStr);
						int activePrice = (int) Double.parseDouble(activeStr);
						if (activePrice != 0) {
							// Example: night 1 with amount 200 and activePrice 50 adds
							// "第1晚200抵50"; an activePrice of 300 would show "200抵200"; nights with
							// activePrice 0 are skipped, and entries run on with no separator.
							couponComment += "第" + (i + 1) + "晚" + amount + "抵" + Math.min(amount, activePrice);
						}
					}
				} catch (Exception e) {
					// A night that fails to decrypt or parse is left out and the remaining nights
					// still get their entries.
					e.printStackTrace();
				}
			}
			if (!"".equals(couponComment)) {
				couponComment = "[使用电子代金券:1间房" + couponComment + "]";
			}
		}
		// With no coupon entries the result is "[Android手机订单]" followed by the remark.
		return "[Android手机订单]" + couponComment + inputRemark.getText().toString();
	}

	private void createOrder(String name, String phone, String email, String smsCode) {
		countdown.end();
		showLoadingDialog();
		CreateOrderNetHelper helper = new CreateOrderNetHelper(NetHeaderHelper.getInstance(), this);
		helper.setHotelId(hotelId);
		helper.setRoomTypeId(roomTypeId);
		// One guest is always sent as peoplenum.
		helper.setPeoplenum("1");
		helper.setCheckinTime(checkinTime());
		helper.setDays(nights());
		helper.setRoomCount("" + roomCount);
		helper.setCheckinUserName(name);
		helper.setCheckinUserPhone(phone);
		helper.setCheckinUserEmail(email);
		helper.setCommen(orderComment());
		// The total comes from the last pricing reply, as float text such as "358.0".
		helper.setTotalPrice("" + totalPrice);
		// Any activity sends pay type 1 whatever dealOrder chose.
		helper.setPayType("" + (activeId != null && !"".equals(activeId) ? 1 : payType));
		helper.setRoomCouponPair(roomCouponPair);
		helper.setActivityId(activeId);
		helper.setHotelName(hotelName);
		helper.setRoomName(hotelType);
		helper.setHotelPhone(hotelPhone);
		helper.setHotelAddress(hotelAddress);
		helper.setBreakfastStr(breakfastStr);
		helper.setCreate_time(create_time);
		// The typed SMS code and the version saved by smsSent travel together for the server to
		// check.
		helper.setPictureCode(smsCode);
		helper.setVersion(smsVersion);
		helper.setCounpymap(counpymap);
		helper.setUsedMoney("" + expMoney);
		helper.setUnionMoney("" + unionMoney);
		helper.setIsUseCoupons("" + isUseCoupons);
		helper.setAgreementId(dealnum);
		helper.setEnd(endDate);
		helper.setIsMorningRoom(ischoseninght ? "1" : "0");
		helper.setBagoodsIds(beautyIds());
		// The K-coin flag is set only when true; otherwise the helper keeps its own value.
		if (isUseGreencion) {
			helper.setIsUseGreencion("1");
		}
		// Invoice fields are sent only while an invoice is switched on; isperson picks the
		// ordinary or special set.
		if (isneedvoice) {
			if (isperson) {
				helper.setInvoiceType("增值税普通发票");
				helper.setName(personTaitou);
				helper.setIndentityNo(personTainum);
			} else {
				helper.setInvoiceType("增值税专用发票");
				helper.setName(zyTaitou);
				helper.setAddress(zyAddress);
				helper.setPhone(zyPhone);
				helper.setIndentityNo(zyShuihao);
				helper.setBankName(zyOpenbank);
				helper.setBankAccountNo(zyAccount);
			}
		}
		requestNetData(helper);
	}

	/** The priced nights, as the order request expects them. */
	public void toJson() {
		if (priceList == null) {
			return;
		}
		JSONArray array = new JSONArray();
		for (DealOrderBean.PriceList p : priceList) {
			JSONObject object = new JSONObject();
			try {
				// putOpt skips null values, so a night without a coupon has no couponId key;
				// values are copied as received, not decrypted.
				object.putOpt("date", p.getDate());
				object.putOpt("price", p.getPrice());
				object.putOpt("activeId", p.getActiveId());
				object.putOpt("activePrice", p.getActivePrice());
				object.putOpt("couponId", p.getCouponId());
				object.putOpt("amount", p.getAmount());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			array.put(object);
		}
		// One object per priced night, in priceList order.
		roomCouponPair = array.toString();
	}

	public void dealOrder(DealOrderBean dealOrderBean) {
		if (dealOrderBean == null) {
			return;
		}
		try {
			if ("0".equals(dealOrderBean.getResult()) && dealOrderBean.getResponseData() != null) {
				DealOrderBean.ResponseData data = dealOrderBean.getResponseData();
				// A logged-in member whose name no longer matches the card name must log in again;
				// nothing else in the reply is applied.
				if (LoginState.isLogin(this) && !LoginState.getUserName(this).equals(DesEncrypt.decrypt(data.getCardName()))) {
					Utils.isChangedPassword(this, "您的姓名已修改，请重新登录");
					return;
				}
				// Empty unless the server confirmed the agreement number sent in dealnum.
				taCode = DesEncrypt.decrypt(data.getAgreementId());
				if (taCode != null && !"".equals(taCode)) {
					Toast.makeText(this, "协议编号验证成功", Toast.LENGTH_SHORT).show();
				}
				voiceState = data.getInvoice();
				if (data.getRoomReplace() != null && !"".equals(data.getRoomReplace())) {
					coinsRoomText.setVisibility(View.VISIBLE);
					coinsRoomText.setText(data.getRoomReplace());
				}
				// Coupons are offered only when the server sends "true" and just one room is
				// booked.
				isShowCouponBtn = "true".equals(DesEncrypt.decrypt(data.getIsShowCouponButton()));
				couponText.setText(isShowCouponBtn && roomCount == 1 ? "选择代金券" : "暂无可用代金券");
				// Parsing failures land in the outer catch; fields set before the failing line
				// keep their new values and later ones keep the old.
				expMoney = Float.parseFloat(DesEncrypt.decrypt(data.getUsedMoney()));
				unionMoney = Float.parseFloat(DesEncrypt.decrypt(data.getUnionMoney()));
				totalPrice = Float.parseFloat(DesEncrypt.decrypt(data.getTotalPrice()));
				totalPriceText.setText("￥" + DesEncrypt.decrypt(data.getTotalPrice()));
				effectiveTime.setText(DesEncrypt.decrypt(data.getEffectiveTime()));
				// A hidden balance is disabled and its flag cleared, so the next pricing no longer
				// uses it.
				boolean showMoney = "1".equals(DesEncrypt.decrypt(data.getIsShowBtn()));
				moneyCheck.setEnabled(showMoney);
				moneyCheck.setText("使用立减：抵扣" + (showMoney ? DesEncrypt.decrypt(data.getUsedMoney()) : "0") + "元");
				if (!showMoney) {
					isUseMoney = 0;
					moneyCheck.setChecked(false);
				}
				boolean showUnion = "1".equals(DesEncrypt.decrypt(data.getIsShowUnionBtn()));
				unionMoneyCheck.setEnabled(showUnion);
				unionMoneyCheck.setText("使用余额：抵扣" + (showUnion ? DesEncrypt.decrypt(data.getUnionMoney()) : "0") + "元");
				if (!showUnion) {
					isUseUnionMoney = 0;
					unionMoneyCheck.setChecked(false);
				}
				priceList = data.getPriceList();
				// The guest name stays editable only when the server sends "true".
				if (!"true".equals(DesEncrypt.decrypt(data.getIsModify()))) {
					inputName.setEnabled(false);
				}
				// Pay at the hotel when the balances cover the total or there are none, else prepay.
				if (unionMoney + expMoney >= totalPrice) {
					payType = 0;
				} else if (unionMoney + expMoney <= 0) {
					payType = 0;
					isUseMoney = 0;
					isUseUnionMoney = 0;
				} else {
					payType = 1;
				}
			} else if ("1101".equals(dealOrderBean.getResult())) {
				Utils.isChangedPassword(this, dealOrderBean.getMessage());
			} else if ("8881".equals(dealOrderBean.getResult())) {
				showSimpleAlertDialog(this, dealOrderBean.getMessage());
			} else {
				Utils.showDialogFinish(this, dealOrderBean.getMessage());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@SuppressLint("InflateParams")
	public void onResponseCreateOrder(CreateOrderBean createOrederBean) {
		if (createOrederBean == null) {
			return;
		}
		if ("0".equals(createOrederBean.getResult())) {
			// The hotel details page is finished through its static instance when set, then this
			// page is replaced by the success page.
			if (HotelDetailsActivity.instance != null) {
				HotelDetailsActivity.instance.finish();
			}
			Intent intent = new Intent(this, CreateOrderSucceedActivity.class);
			intent.putExtra("createOrederBean", createOrederBean);
			intent.putExtra("hotelId", hotelId);
			intent.putExtra("activeId", activeId);
			intent.putExtra("longitude", longitude);
			intent.putExtra("latitude", latitude);
			intent.putExtra("otherFlag", 0);
			intent.putExtra("resource", "from_orderWrite");
			startActivity(intent);
			finish();
		} else if ("1101".equals(createOrederBean.getResult())) {
			Utils.isChangedPassword(this, createOrederBean.getMessage());
		} else if ("1106".equals(createOrederBean.getResult()) || "1005".equals(createOrederBean.getResult())) {
			// The name on the order is not the member's: fix it on the profile page.
			final String phoneString = "1005".equals(createOrederBean.getResult()) && createOrederBean.getResponseData() != null
					? createOrederBean.getResponseData().getPhone() : "";
			final AlertDialog dialog = new AlertDialog.Builder(this, 4).create();
			View view = LayoutInflater.from(this).inflate(R.layout.dialog_twobutton, null);
			((TextView) view.findViewById(R.id.msg)).setText(createOrederBean.getMessage());
			Button cancel = (Button) view.findViewById(R.id.cancel);
			cancel.setText("取消");
			Button ok = (Button) view.findViewById(R.id.ok);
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
					Intent intent = new Intent(OrderWriteActivity.this, BasicInforActivity.class);
					// The phone is passed as "isphone" only when one was supplied.
					if (!"".equals(phoneString)) {
						intent.putExtra("isphone", phoneString);
					}
					startActivity(intent);
				}
			});
		} else {
			showSimpleAlertDialog(this, createOrederBean.getMessage());
		}
	}

	// 验证码
	public void pictureSMSSuccess(PictureCodeBean bean) {
		// Guest picture codes and K-coin picture codes share showPicture.
		showPicture(bean);
	}

	public void getGCpicturecode(PictureCodeBean bean) {
		showPicture(bean);
	}

	private void showPicture(PictureCodeBean bean) {
		dismissLoadingDialog();
		// Time and version are kept for the K-coin SMS request, and the time also for the order.
		create_time = bean.getResponseData().getTime();
		pictureVersion = bean.getResponseData().getVersion();
		String imgurl = bean.getResponseData().getImgUrl();
		// An empty image url leaves the previous picture in place.
		if (imgurl != null && !"".equals(imgurl)) {
			Picasso.with(this).load(imgurl).into(pictureImg);
		}
	}

	public void SMSSuccess(SMSUnMemHelper.SMSParse data) {
		// The version saved here goes with the order in createOrder.
		smsSent(data.smsVersion);
	}

	public void SMSFail(SMSUnMemHelper.SMSParse data) {
		smsFailed(data.message);
	}

	public void conissmssuccess(CoinsSMScodeHelper.ConisSMSParse parse) {
		smsSent(parse.smsVersion);
	}

	public void conissmsfail(CoinsSMScodeHelper.ConisSMSParse parse) {
		smsFailed(parse.message);
	}

	/** No code sent: a new picture code to type. */
	private void smsFailed(String message) {
		// isAction is reopened, and the typed picture code is cleared because a new picture
		// replaces it.
		isAction = true;
		pictureInput.setText("");
		requestPicture();
		Utils.showDialog(this, message);
	}

	/** Hotel/GetAllGoods replies with result and message only; the reply names no goods to list. */
	public void successgetshoplist(GoodsBean bean) {
	}

	// 套餐 (Hotel/GetHotelGoods): chosen set meals are priced with the stay and booked with it.
	private void getBeautyGoods() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("hotelCode", hotelId);
		// The request runs on an io thread and onNext runs on the main thread, where the list
		// views can be changed.
		RetrofitManager.getInstance(this).kosMosService.togetbeautyinfo(map).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new ProgressSubscriber(new SubscriberOnNextListener<BeautyBean>() {
					@Override
					public void onNext(BeautyBean bean) {
						// The section appears only for a successful reply with at least one item;
						// otherwise it stays hidden and beautyIds stays "".
						if ("0".equals(bean.getResult()) && bean.getResponseData() != null
								&& bean.getResponseData().getHotelGoodInfos() != null
								&& bean.getResponseData().getHotelGoodInfos().length > 0) {
							beautyGoods.clear();
							for (BeautyBean.Good good : bean.getResponseData().getHotelGoodInfos()) {
								beautyGoods.add(good);
							}
							// A fresh adapter is built for each list that arrives.
							beautyAdapter = new OrderBeautyAdapter(OrderWriteActivity.this, beautyGoods);
							beautyList.setAdapter(beautyAdapter);
							beautyLayout.setVisibility(View.VISIBLE);
						}
					}
				}, this, false));
	}

	/** The chosen set meals' ids, comma separated. */
	private String beautyIds() {
		StringBuilder ids = new StringBuilder();
		if (beautyAdapter != null) {
			for (int i = 0; i < beautyGoods.size(); i++) {
				// A position missing from the adapter's static map counts as not chosen; chosen
				// positions 0 and 2 with ids "11" and "13" give "11,13".
				if (Boolean.TRUE.equals(OrderBeautyAdapter.getIsSelected().get(i))) {
					ids.append(ids.length() > 0 ? "," : "").append(beautyGoods.get(i).getGoodsId());
				}
			}
		}
		return ids.toString();
	}

	public void beautychoseitem(int position) {
		HashMap<Integer, Boolean> selected = OrderBeautyAdapter.getIsSelected();
		// Toggles the position, with a missing entry taken as false, then reprices the stay with
		// the new set meals.
		selected.put(position, !Boolean.TRUE.equals(selected.get(position)));
		beautyAdapter.notifyDataSetChanged();
		onRequest();
	}

	/** The set meal's content and how to use it. */
	public void toalertpopwindow(int position) {
		// The position indexes beautyGoods, the same list the adapter shows.
		BeautyBean.Good good = beautyGoods.get(position);
		showSimpleAlertDialog(this, good.getGoodsName() + "\n" + good.getGoodsContent() + "\n" + good.getUseDescription());
	}

	// 发票
	private void toggleInvoice() {
		// A second tap switches the invoice off and hides its row.
		if (isneedvoice) {
			isneedvoice = false;
			invoiceCheck.setChecked(false);
			voicelistLy.setVisibility(View.GONE);
			return;
		}
		// The box is unchecked first, so a refusal below leaves it off.
		invoiceCheck.setChecked(false);
		if (isUseGreencion) {
			Utils.showDialog(this, "K币换房订单暂不支持开发票");
		} else if ("0".equals(voiceState)) {
			Utils.showDialog(this, "该酒店暂不支持开发票");
		} else {
			isneedvoice = true;
			invoiceCheck.setChecked(true);
			voicelistLy.setVisibility(View.VISIBLE);
			// Members load their saved invoices (VoiceListHelper type 1), handled by dealVoice;
			// guests go straight to the form.
			if (LoginState.isLogin(this)) {
				showLoadingDialog();
				VoiceListHelper helper = new VoiceListHelper(NetHeaderHelper.getInstance(), this);
				helper.setType(1);
				requestNetData(helper);
			} else {
				showInvoice();
			}
		}
	}

	/** The saved invoice at curId (an ordinary one where only those are allowed), else the form. */
	public void dealVoice(VoiceItemBean bean) {
		if (!"0".equals(bean.getResult())) {
			Utils.showDialog(this, bean.getMessage());
			return;
		}
		VoiceItemBean.InvoiceList[] list = bean.getResponseData().getInvoiceList();
		// With no saved invoices the form is shown instead.
		if (list == null || list.length == 0) {
			showInvoice();
			return;
		}
		// A curId beyond a shorter list falls back to the first saved invoice.
		if (curId >= list.length) {
			curId = 0;
		}
		// Example: voiceState "1" with a list of [special, ordinary] moves curId to 1 and postion
		// to that invoice's id; with no ordinary one curId stays and the form is shown below.
		if ("1".equals(voiceState) && !"增值税普通发票".equals(list[curId].getInvoiceType())) {
			for (int i = 0; i < list.length; i++) {
				if ("增值税普通发票".equals(list[i].getInvoiceType())) {
					curId = i;
					postion = Integer.parseInt(list[i].getId());
					break;
				}
			}
		}
		// A saved invoice is used only if the hotel allows it; otherwise the user fills in the
		// form.
		if ("2".equals(voiceState) || "增值税普通发票".equals(list[curId].getInvoiceType())) {
			applyInvoice(list[curId]);
		} else {
			showInvoice();
		}
	}

	private void applyInvoice(VoiceItemBean.InvoiceList invoice) {
		voiceremark_tv.setText("（" + invoice.getInvoiceType() + "）" + invoice.getName());
		// An ordinary invoice fills the person fields, any other type the special fields, and
		// isperson follows.
		if ("增值税普通发票".equals(invoice.getInvoiceType())) {
			isperson = true;
			personTaitou = invoice.getName();
			personTainum = invoice.getIndentityNo();
		} else {
			isperson = false;
			zyTaitou = invoice.getName();
			zyShuihao = invoice.getIndentityNo();
			zyPhone = invoice.getPhone();
			zyAddress = invoice.getAddress();
			zyOpenbank = invoice.getBankName();
			zyAccount = invoice.getBankAccountNo();
		}
	}

	/** The invoice form of the siblings (booking_invoice); a member's invoice is also saved (StormVoiceHelper). */
	@SuppressLint("InflateParams")
	private void showInvoice() {
		// A reused dialog keeps its typed fields and the type chosen before.
		if (myInvoiceDialog != null) {
			myInvoiceDialog.show();
			return;
		}
		View view = LayoutInflater.from(this).inflate(R.layout.booking_invoice, null);
		final View persontype_layout = view.findViewById(R.id.persontype_layout);
		final View zhuanyetype_layout = view.findViewById(R.id.zhuanyetype_layout);
		final View personhowlay = view.findViewById(R.id.personhowlay);
		final View zhuanyehowlay = view.findViewById(R.id.zhuanyehowlay);
		final EditText person_taitou = (EditText) view.findViewById(R.id.person_taitou);
		final View persionnumlay = view.findViewById(R.id.persionnumlay);
		final EditText person_no = (EditText) view.findViewById(R.id.person_no);
		final EditText zy_taitou = (EditText) view.findViewById(R.id.zy_taitou);
		final EditText zy_shuihao = (EditText) view.findViewById(R.id.zy_shuihao);
		final EditText zy_phone = (EditText) view.findViewById(R.id.zy_phone);
		final EditText zy_address = (EditText) view.findViewById(R.id.zy_address);
		final EditText zy_openbank = (EditText) view.findViewById(R.id.zy_openbank);
		final EditText zy_account = (EditText) view.findViewById(R.id.zy_account);
		myInvoiceDialog = new Dialog(this, R.style.MyDialogStyle);
		myInvoiceDialog.setContentView(view);
		// Only the ok and cancel buttons close the form.
		myInvoiceDialog.setCancelable(false);
		myInvoiceDialog.show();
		view.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Utils.hideSoftKeyboard(OrderWriteActivity.this, v);
				// isperson, set by the type rows below, decides which set of fields is read and
				// checked.
				if (isperson) {
					personTaitou = person_taitou.getText().toString().trim();
					personTainum = person_no.getText().toString().trim();
					if ("".equals(personTaitou)) {
						Utils.showDialog(OrderWriteActivity.this, "抬头信息不能为空");
						return;
					}
					// The tax number is required only after the company type was chosen.
					if ("".equals(personTainum) && ispersoncom) {
						Utils.showDialog(OrderWriteActivity.this, "纳税人识别号不能为空");
						return;
					}
					voiceremark_tv.setText("（增值税普通发票）" + personTaitou);
				} else {
					zyTaitou = zy_taitou.getText().toString().trim();
					zyShuihao = zy_shuihao.getText().toString().trim();
					zyPhone = zy_phone.getText().toString().trim();
					zyAddress = zy_address.getText().toString().trim();
					zyOpenbank = zy_openbank.getText().toString().trim();
					zyAccount = zy_account.getText().toString().trim();
					// The first empty field in the order title, tax number, phone, address, bank,
					// account names the message.
					String missing = "".equals(zyTaitou) ? "抬头信息不能为空" : "".equals(zyShuihao) ? "税号不能为空"
							: "".equals(zyPhone) ? "电话不能为空" : "".equals(zyAddress) ? "地址不能为空"
							: "".equals(zyOpenbank) ? "开户行不能为空" : "".equals(zyAccount) ? "账户不能为空" : null;
					if (missing != null) {
						Utils.showDialog(OrderWriteActivity.this, missing);
						return;
					}
					voiceremark_tv.setText("（增值税专用发票）" + zyTaitou);
				}
				myInvoiceDialog.dismiss();
				// Only a member's invoice is saved; StormResponse then refreshes the label.
				if (LoginState.isLogin(OrderWriteActivity.this)) {
					saveInvoice();
				}
			}
		});
		view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Utils.hideSoftKeyboard(OrderWriteActivity.this, v);
				myInvoiceDialog.dismiss();
				isneedvoice = false;
				invoiceCheck.setChecked(false);
				voicelistLy.setVisibility(View.GONE);
				// Cancelling switches the invoice off and clears every typed invoice field.
				personTaitou = personTainum = zyTaitou = zyShuihao = zyPhone = zyAddress = zyOpenbank = zyAccount = "";
			}
		});
		persontype_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				isperson = true;
				personhowlay.setVisibility(View.VISIBLE);
				zhuanyehowlay.setVisibility(View.GONE);
			}
		});
		zhuanyetype_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A hotel allowing ordinary invoices only keeps the form on the person type.
				if ("1".equals(voiceState)) {
					Toast.makeText(OrderWriteActivity.this, "该酒店暂不支持开增值税专用发票", Toast.LENGTH_SHORT).show();
				} else {
					isperson = false;
					personhowlay.setVisibility(View.GONE);
					zhuanyehowlay.setVisibility(View.VISIBLE);
				}
			}
		});
		view.findViewById(R.id.person_type1).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// invoiceProperty is sent only with an ordinary invoice; a special one is always
				// "公司".
				invoiceProperty = "个人";
				persionnumlay.setVisibility(View.GONE);
				ispersoncom = false;
			}
		});
		view.findViewById(R.id.person_type2).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				invoiceProperty = "公司";
				persionnumlay.setVisibility(View.VISIBLE);
				ispersoncom = true;
			}
		});
	}

	private void saveInvoice() {
		showLoadingDialog();
		StormVoiceHelper helper = new StormVoiceHelper(NetHeaderHelper.getInstance(), this);
		helper.setType(1);
		// An ordinary invoice sends blank address, phone and bank fields.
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

	public void StormResponse(StormVoiceHelper.VoiceParse data) {
		// The label changes only when the save reply's result is "0".
		if ("0".equals(data.result)) {
			voiceremark_tv.setText(isperson ? "（增值税普通发票）" + personTaitou : "（增值税专用发票）" + zyTaitou);
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 5555 is the coupon page: RESULT_OK sets the chosen coupons, 7777 clears them,
		// and both reprice.
		if (requestCode == 5555) {
			mIsActive = true;
			if (resultCode == RESULT_OK && data != null && data.getExtras() != null) {
				List<Updateinitcounpybean> chosen = (List<Updateinitcounpybean>) data.getExtras().getSerializable("updateinitcounpy");
				JSONObject map = new JSONObject();
				if (chosen != null) {
					for (Updateinitcounpybean c : chosen) {
						try {
							// Each decrypted date maps to its decrypted coupon id; the same date
							// twice keeps the last id, and an entry that fails to decrypt is
							// skipped.
							map.put(DesEncrypt.decrypt(c.getDate()), DesEncrypt.decrypt(c.getCounpyid()));
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
				// An empty or missing choice still becomes "{}" rather than "".
				counpymap = map.toString();
				isUseCoupons = 1;
				onRequest();
			} else if (resultCode == 7777) {
				counpymap = "";
				onRequest();
			}
		} else if (requestCode == 1527 && data != null) {
			// Request 1527 is the saved-invoice list: 526 brings a chosen invoice with its id and
			// index, and 527 with postion 527 switches the invoice off.
			if (resultCode == 526) {
				VoiceItemBean.InvoiceList body = (VoiceItemBean.InvoiceList) data.getSerializableExtra("voice");
				postion = data.getIntExtra("postion", 0);
				curId = data.getIntExtra("id", 0);
				if (body != null) {
					applyInvoice(body);
				}
			} else if (resultCode == 527 && data.getIntExtra("postion", 0) == 527) {
				isneedvoice = false;
				invoiceCheck.setChecked(false);
				voicelistLy.setVisibility(View.GONE);
				curId = 0;
			}
		}
	}
}
