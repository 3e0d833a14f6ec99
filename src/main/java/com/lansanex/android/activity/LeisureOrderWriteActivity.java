package com.lansanex.android.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.mobsecurity.rjsb.watchman;
import com.netease.nis.captcha.Captcha;
import com.netease.nis.captcha.CaptchaListener;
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
@SuppressLint("HandlerLeak")
public class LeisureOrderWriteActivity extends GreenTreeBaseActivity implements View.OnClickListener {
	private static final int PAGE_ID = 1;

	private TextView hotelNameTxt, roomTxt, timeTxt, priceTxt, effectiveTxt;
	private EditText inputName, inputPhone, inputRemark, inputCode;
	private View codeLayout;
	private Button smsBtn, submitBtn;
	private CheckBox msgCheck;

	private String hotelId, hotelName, hotelAddress, hotelPhone, hotelType, roomTypeId, zhurudate, zhurutime;
	private String totalPrice = "";
	private String create_time = "", smsVersion = "";
	private String token;
	private boolean isAction = true;
	private int timecode = 60;
	private Captcha mCaptcha;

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
		mCaptcha = new Captcha(this);
		mCaptcha.setCaptchaId("YOUR_CAPTCHA_ID");
		mCaptcha.setCaListener(captchaListener);
		mCaptcha.setDebug(false);
		mCaptcha.setTimeout(10000);
		refreshtoken();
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

	public void refreshtoken() {
		new Thread(new Runnable() {
			public void run() {
				token = watchman.getToken("YOUR_WATCHMAN_PRODUCT_ID");
			}
		}).start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftBtn:
			finish();
			break;
		case R.id.leisure_getsms:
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
		if (!isAction) {
			return;
		}
		String phone = inputPhone.getText().toString().trim();
		if ("".equals(phone)) {
			Utils.showDialog(this, "手机不能为空");
		} else if (!GreenTreeTools.checkPhone(phone)) {
			Utils.showDialog(this, "抱歉，您输入的手机号码有误，请重新输入");
		} else {
			isAction = false;
			showLoadingDialog();
			SMSUnMemHelper helper = new SMSUnMemHelper(NetHeaderHelper.getInstance(), this);
			helper.setPageId(PAGE_ID);
			helper.setUserPhone(phone);
			helper.setNEType(neType);
			helper.setNEResult(neResult);
			requestNetData(helper);
			refreshtoken();
		}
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
			timecode = 0;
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
			if (data.getTotalPrice() != null && !"".equals(data.getTotalPrice())) {
				totalPrice = data.getTotalPrice();
				priceTxt.setText("￥" + totalPrice);
			}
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
			intent.putExtra("createOrederBean", bean);
			intent.putExtra("hotelId", hotelId);
			intent.putExtra("otherFlag", 1);
			intent.putExtra("resource", "from_orderWrite");
			startActivity(intent);
			finish();
		} else if ("1101".equals(bean.getResult())) {
			Utils.isChangedPassword(this, bean.getMessage());
		} else {
			showSimpleAlertDialog(this, bean.getMessage());
		}
	}

	public void pictureSMSSuccess(PictureCodeBean bean) {
		create_time = bean.getResponseData().getTime();
	}

	public void SMSSuccess(SMSUnMemHelper.SMSParse parse) {
		timecode = 60;
		smsVersion = parse.smsVersion;
		Toast.makeText(this, "获取验证码成功", Toast.LENGTH_SHORT).show();
		smsBtn.setClickable(false);
		handler.post(run);
	}

	public void SMSFail(SMSUnMemHelper.SMSParse parse) {
		isAction = true;
		GetOrderPictureValidCodeHelper helper = new GetOrderPictureValidCodeHelper(NetHeaderHelper.getInstance(), this);
		helper.setPageId(PAGE_ID);
		requestNetData(helper);
		Utils.showDialog(this, parse.message);
	}

	/** result 1002: the slide captcha first, then the SMS again. */
	public void torefreshcode(SMSUnMemHelper.SMSParse parse) {
		isAction = true;
		mCaptcha.start();
		mCaptcha.Validate();
	}

	private final CaptchaListener captchaListener = new CaptchaListener() {
		@Override
		public void onValidate(String result, String validate, String msg) {
			if (validate != null && validate.length() > 0) {
				sendSms("code", validate);
			} else {
				Toast.makeText(LeisureOrderWriteActivity.this, "验证失败", Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		public void onError(String error) {
		}

		@Override
		public void onCancel() {
		}

		@Override
		public void closeWindow() {
		}

		@Override
		public void onReady(boolean ready) {
		}
	};

	private final Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.arg1 > 0) {
				smsBtn.setText(timecode + "秒");
				handler.postDelayed(run, 1000);
			} else {
				isAction = true;
				handler.removeCallbacks(run);
				smsBtn.setClickable(true);
				smsBtn.setText("获取");
			}
		}
	};

	private final Runnable run = new Runnable() {
		public void run() {
			timecode--;
			Message msg = Message.obtain();
			msg.arg1 = timecode;
			handler.sendMessage(msg);
		}
	};

	@Override
	protected void onDestroy() {
		handler.removeCallbacks(run);
		super.onDestroy();
	}
}
