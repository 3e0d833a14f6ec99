/*
 * Builds a one-room hour-room order from the bundle passed in and sends it through
 * LeisureCreateOrderNetHelper. For a logged-in member it fills in name and phone, hides the SMS
 * code row, and asks LeisureDealOrderNetHelper for the member's price and hours, which dealOrder
 * shows. For a guest it shows the code row and requests a picture code, whose time becomes
 * create_time. SMS sending and captcha come from OrderSmsCodeActivity, with sendSms routing both
 * the token path and the captcha path into sendUnMemSms. A successful order opens
 * CreateOrderSucceedActivity and finishes.
 */
package com.lansanex.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.lansanex.android.R;
import com.lansanex.android.bean.CreateOrderBean;
import com.lansanex.android.bean.LeisureDealOrderBean;
import com.lansanex.android.bean.PictureCodeBean;
import com.lansanex.android.common.LoginState;
import com.lansanex.android.common.Utils;
import com.lansanex.android.nethelper.GetOrderPictureValidCodeHelper;
import com.lansanex.android.nethelper.LeisureCreateOrderNetHelper;
import com.lansanex.android.nethelper.LeisureDealOrderNetHelper;
import com.lansanex.android.nethelper.NetHeaderHelper;
import com.lansanex.android.nethelper.SMSUnMemHelper;
import com.lansanex.android.tools.GreenTreeTools;

/**
 * 钟点房填写订单: one room for the time slot chosen on LeisureHotelDetailsActivity (bundle: hotelId,
 * hotelName, hotelAddress, hotelPhone, hotelType, roomTypeId, zhurudate, zhurutime, Price).
 * A member's price and hours come from LeisureDealOrderNetHelper; a guest confirms the phone with
 * an SMS code (pageId 1 of the shared order helpers). The order goes on to CreateOrderSucceedActivity.
 */
public class LeisureOrderWriteActivity extends OrderSmsCodeActivity implements View.OnClickListener {
	/**
	 * Page id shared by the order picture-code and SMS helpers.
	 */
	private static final int PAGE_ID = 1;

	private TextView hotelNameTxt, roomTxt, timeTxt, priceTxt, effectiveTxt;
	private EditText inputName, inputPhone, inputRemark, inputCode;
	private View codeLayout;
	private Button submitBtn;
	private CheckBox msgCheck;

	private String hotelId, hotelName, hotelAddress, hotelPhone, hotelType, roomTypeId, zhurudate, zhurutime;
	/**
	 * Starts as the bundle's Price and may be replaced by the member price in dealOrder; this is
	 * the price sent with the order.
	 */
	private String totalPrice = "";
	/**
	 * Stays "" until pictureSMSSuccess stores the picture-code reply's time.
	 */
	private String create_time = "";

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_leisure_order_write;
	}

	@Override
	protected void initPageView() {
		((TextView) findViewById(R.id.title)).setText("填写订单");
		hotelNameTxt = (TextView) findViewById(R.id.leisure_hotelname);
		roomTxt = (TextView) findViewById(R.id.leisure_room);
		timeTxt = (TextView) findViewById(R.id.leisure_time);
		priceTxt = (TextView) findViewById(R.id.leisure_price);
		effectiveTxt = (TextView) findViewById(R.id.leisure_effective);
		inputName = (EditText) findViewById(R.id.leisure_name);
		inputPhone = (EditText) findViewById(R.id.leisure_phone);
		inputRemark = (EditText) findViewById(R.id.leisure_remark);
		codeLayout = findViewById(R.id.leisure_code_layout);
		inputCode = (EditText) findViewById(R.id.leisure_code);
		smsBtn = (Button) findViewById(R.id.leisure_getsms);
		msgCheck = (CheckBox) findViewById(R.id.leisure_msg);
		submitBtn = (Button) findViewById(R.id.leisure_submit);
		initCaptcha();
	}

	@Override
	protected void initPageViewListener() {
		findViewById(R.id.leftBtn).setOnClickListener(this);
		smsBtn.setOnClickListener(this);
		submitBtn.setOnClickListener(this);
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		Bundle bundle = getIntent().getExtras();
		// Without extras an empty bundle is used, so every string field reads null and Price reads
		// "".
		if (bundle == null) {
			bundle = new Bundle();
		}
		hotelId = bundle.getString("hotelId");
		hotelName = bundle.getString("hotelName");
		hotelAddress = bundle.getString("hotelAddress");
		hotelPhone = bundle.getString("hotelPhone");
		hotelType = bundle.getString("hotelType");
		roomTypeId = bundle.getString("roomTypeId");
		zhurudate = bundle.getString("zhurudate");
		zhurutime = bundle.getString("zhurutime");
		totalPrice = bundle.getString("Price", "");
		hotelNameTxt.setText(hotelName);
		roomTxt.setText(hotelType);
		timeTxt.setText(zhurudate + " " + zhurutime);
		priceTxt.setText("￥" + totalPrice);
		if (LoginState.isLogin(this)) {
			inputName.setText(LoginState.getUserName(this));
			inputPhone.setText(LoginState.getUserPhone(this));
			codeLayout.setVisibility(View.GONE);
			// Members start with the message box unchecked and guests with it checked; the choice
			// is sent as msgFlag "1" or "0".
			msgCheck.setChecked(false);
			showLoadingDialog();
			LeisureDealOrderNetHelper helper = new LeisureDealOrderNetHelper(NetHeaderHelper.getInstance(), this);
			helper.setHotelId(hotelId);
			helper.setRoomTypeId(roomTypeId);
			helper.setCheckinDate(zhurudate);
			helper.setCheckinTime(zhurutime);
			requestNetData(helper);
		} else {
			codeLayout.setVisibility(View.VISIBLE);
			msgCheck.setChecked(true);
			GetOrderPictureValidCodeHelper helper = new GetOrderPictureValidCodeHelper(NetHeaderHelper.getInstance(), this);
			helper.setPageId(PAGE_ID);
			requestNetData(helper);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftBtn:
			finish();
			break;
		case R.id.leisure_getsms:
			// A tap sends with the inherited token; a captcha retry comes through sendCaptchaSms
			// with type "code".
			sendSms("token", token);
			break;
		case R.id.leisure_submit:
			submitOrder();
			break;
		default:
			break;
		}
	}

	private void sendSms(String neType, String neResult) {
		// Ignored while isAction is false.
		if (!isAction) {
			return;
		}
		String phone = inputPhone.getText().toString().trim();
		// The inherited checkSmsPhone decides whether the SMS is sent.
		if (checkSmsPhone(phone)) {
			sendUnMemSms(PAGE_ID, phone, neType, neResult);
		}
	}

	@Override
	protected boolean sendCaptchaSms(String validate) {
		sendSms("code", validate);
		return true;
	}

	public void submitOrder() {
		String name = inputName.getText().toString().trim();
		String phone = inputPhone.getText().toString().trim();
		String code = inputCode.getText().toString().trim();
		if ("".equals(name)) {
			showSimpleAlertDialog(this, "您没有输入姓名，请输入姓名！");
		} else if ("".equals(phone)) {
			showSimpleAlertDialog(this, "您没有输入手机号，请输入手机号！");
		} else if (!GreenTreeTools.checkPhone(phone)) {
			showSimpleAlertDialog(this, "您输入的手机号格式不正确！");
		} else if (!LoginState.isLogin(this) && "".equals(code)) {
			showSimpleAlertDialog(this, "请输入验证码");
		} else {
			// Stops the SMS countdown before the order request is sent.
			countdown.end();
			showLoadingDialog();
			LeisureCreateOrderNetHelper helper = new LeisureCreateOrderNetHelper(NetHeaderHelper.getInstance(), this);
			helper.setHotelId(hotelId);
			helper.setRoomTypeId(roomTypeId);
			helper.setCheckinDate(zhurudate);
			helper.setCheckinTime(zhurutime);
			helper.setCheckinUserName(name);
			helper.setCheckinUserPhone(phone);
			helper.setCommen(inputRemark.getText().toString());
			helper.setTotalPrice(totalPrice);
			helper.setHotelName(hotelName);
			helper.setRoomName(hotelType);
			helper.setHotelPhone(hotelPhone);
			helper.setHotelAddress(hotelAddress);
			helper.setMsgFlag(msgCheck.isChecked() ? "1" : "0");
			helper.setPictureCode(code);
			helper.setCreate_time(create_time);
			// Sends the inherited smsVersion along with the order.
			helper.setVersion(smsVersion);
			requestNetData(helper);
		}
	}

	/** The member's price and hours for this slot. */
	public void dealOrder(LeisureDealOrderBean bean) {
		if (bean == null) {
			return;
		}
		if ("0".equals(bean.getResult()) && bean.getResponseData() != null) {
			LeisureDealOrderBean.ResponseData data = bean.getResponseData();
			// A missing or empty member price keeps the bundle's price.
			if (data.getTotalPrice() != null && !"".equals(data.getTotalPrice())) {
				totalPrice = data.getTotalPrice();
				priceTxt.setText("￥" + totalPrice);
			}
			// Shows the date plus the start and end times; for example, start 10:00 and end 14:00
			// give the date followed by "10:00-14:00".
			if (data.getHourRoomStartTime() != null && data.getHourRoomEndTime() != null) {
				timeTxt.setText(zhurudate + " " + data.getHourRoomStartTime() + "-" + data.getHourRoomEndTime());
			}
			effectiveTxt.setText(data.getEffectiveTime());
		} else if ("1101".equals(bean.getResult())) {
			Utils.isChangedPassword(this, bean.getMessage());
		} else {
			Utils.showDialogFinish(this, bean.getMessage());
		}
	}

	public void onResponseCreateOrder(CreateOrderBean bean) {
		if (bean == null) {
			return;
		}
		if ("0".equals(bean.getResult())) {
			Intent intent = new Intent(this, CreateOrderSucceedActivity.class);
			// Passes the reply itself, with otherFlag 1 and resource "from_orderWrite", to the
			// next screen.
			intent.putExtra("createOrederBean", bean);
			intent.putExtra("hotelId", hotelId);
			intent.putExtra("otherFlag", 1);
			intent.putExtra("resource", "from_orderWrite");
			startActivity(intent);
			finish();
		} else if ("1101".equals(bean.getResult())) {
			Utils.isChangedPassword(this, bean.getMessage());
		} else {
			// Other failures keep the form open and show the server's message.
			showSimpleAlertDialog(this, bean.getMessage());
		}
	}

	public void pictureSMSSuccess(PictureCodeBean bean) {
		// This time is sent later with the order as create_time.
		create_time = bean.getResponseData().getTime();
	}

	public void SMSSuccess(SMSUnMemHelper.SMSParse parse) {
		smsSent(parse.smsVersion);
	}

	public void SMSFail(SMSUnMemHelper.SMSParse parse) {
		// After a failed SMS, isAction is set true again and a new picture code is requested,
		// which refreshes create_time.
		isAction = true;
		GetOrderPictureValidCodeHelper helper = new GetOrderPictureValidCodeHelper(NetHeaderHelper.getInstance(), this);
		helper.setPageId(PAGE_ID);
		requestNetData(helper);
		Utils.showDialog(this, parse.message);
	}
}
