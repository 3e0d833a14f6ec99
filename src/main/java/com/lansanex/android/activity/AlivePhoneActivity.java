/*
 * Activates the user's phone number in three network round trips: load an image captcha, request
 * an SMS code with the typed captcha, then submit that SMS code. Each request is built from a
 * helper given this activity just after the public fields it may need (phoneNum, pictureCode,
 * smsNum) are filled. Results come back through the public callback methods below. isAction lets
 * only one SMS request run at a time, and a Handler/Runnable pair sharing the time field runs a
 * once-per-second countdown on the SMS button.
 */
package com.lansanex.android.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.lansanex.android.R;
import com.lansanex.android.bean.PictureCodeBean;
import com.lansanex.android.common.Utils;
import com.lansanex.android.nethelper.ActivateTelPhoneHelper;
import com.lansanex.android.nethelper.GetAlivePhonePictureCodeHelper;
import com.lansanex.android.nethelper.NetHeaderHelper;
import com.lansanex.android.nethelper.SMSActivePhoneHelper;
import com.lansanex.android.tools.GreenTreeTools;

/**
 * 激活手机号函数
 * 
 * */
public class AlivePhoneActivity extends GreenTreeBaseActivity implements OnClickListener {
	private EditText phonenum_phone;
	private EditText identifycode_phone;
	private Button getidentifycode_btn;
	private Button activate_phone;

	// 保存用户的id
	public String userID = "";
	/**
	 * Copied from phoneNumber just before each SMS or activation request is created, so the
	 * request is built with the number as it was at that moment.
	 */
	public String phoneNum = "";
	public String smsNum = "";
	/**
	 * Captcha version stored by pictureSMSSuccess; smsVersion holds the value returned with a
	 * successful SMS request.
	 */
	public String version = "";
	public String smsVersion = "";
	/**
	 * Seconds left on the SMS button: SMSSuccess sets 60, run decrements it, and submit sets 0 so
	 * the next tick ends the countdown.
	 */
	private int time = 60;

	private ImageView regist_view;// 注册模块的 --图形验证码
	public String create_time;
	public String pictureCode;// 保存用户输入的图形验证码
	private EditText registSms_input;

	// 减少点击次数的
	public boolean isAction = true;
	/**
	 * Number taken from the launching intent; null when the extra is absent, and onClick treats
	 * that the same as empty.
	 */
	private String phoneNumber = "";
	private LinearLayout back_layout;

	@Override
	protected void loadLayout() {
		setContentView(R.layout.alivephone);
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		if (getIntent() != null) {
			// getStringExtra returns null for a missing key, so phoneNumber and userID can be null
			// from here on.
			phoneNumber = getIntent().getStringExtra("phoneNum");
			userID = getIntent().getStringExtra("userId");
		}
		phonenum_phone.setText(phoneNumber);
		// The first captcha is fetched as soon as the views exist; the loading dialog covers the
		// wait.
		showLoadingDialog();
		requestNetData(new GetAlivePhonePictureCodeHelper(NetHeaderHelper.getInstance(), this));
	}

	@Override
	protected void initPageView() {
		// 跳转回主的模块
		back_layout = (LinearLayout) super.findViewById(R.id.back_layout);
		phonenum_phone = (EditText) super.findViewById(R.id.phonenum_phone);
		identifycode_phone = (EditText) super.findViewById(R.id.identifycode_phone);
		getidentifycode_btn = (Button) super.findViewById(R.id.getidentifycode_btn);
		activate_phone = (Button) super.findViewById(R.id.activate_phone);
		registSms_input = (EditText) super.findViewById(R.id.registSms_input);
		regist_view = (ImageView) super.findViewById(R.id.regist_view);
	}

	@Override
	protected void initPageViewListener() {
		back_layout.setOnClickListener(this);
		getidentifycode_btn.setOnClickListener(this);
		activate_phone.setOnClickListener(this);
		regist_view.setOnClickListener(this);
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.alivephone;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_layout:
			finish();
			break;
		case R.id.regist_view:
			// Tapping the captcha image asks for a fresh one, which replaces create_time, version
			// and the picture.
			showLoadingDialog();
			requestNetData(new GetAlivePhonePictureCodeHelper(NetHeaderHelper.getInstance(), this));
			break;
		case R.id.getidentifycode_btn:
			// 获取手机验证码
			String st_pictureCode = registSms_input.getText().toString();
			// Taps while an SMS request is pending or the countdown runs are ignored without a
			// message; isAction comes back only in activateFail or at the countdown's end.
			if (isAction) {
				if (phoneNumber != null && !"".equals(phoneNumber)) {
					// Checks run in order: empty phone, then phone format, then empty captcha; the
					// first failure shows a dialog and nothing is sent.
					if (!GreenTreeTools.checkPhone(phoneNumber)) {
						Utils.showDialog(AlivePhoneActivity.this, "抱歉，您输入的手机号码有误，请重新输入");
						return;
					}
					if (st_pictureCode != null && !st_pictureCode.equals("")) {
						// Cleared before the request so a second quick tap cannot send a duplicate
						// SMS request.
						isAction = false;
						phoneNum = phoneNumber;
						pictureCode = st_pictureCode;
						showLoadingDialog();
						requestNetData(new SMSActivePhoneHelper(NetHeaderHelper.getInstance(), this));

					} else {
						Utils.showDialog(AlivePhoneActivity.this, "附加码不能为空");
					}

				} else {
					Utils.showDialog(AlivePhoneActivity.this, "手机不能为空");
				}

			}
			break;
		case R.id.activate_phone:
			submit();
			break;
		case R.id.complete_layout:
			submit();
			break;
		default:
			break;
		}
	}

	// 点击提交按钮后提交验证码激活手机号
	public void submit() {
		Utils.hideSoftKeyboard(AlivePhoneActivity.this, activate_phone);
		String str_sms = identifycode_phone.getText().toString();
		if (str_sms != null && !"".equals(str_sms)) {
			smsNum = str_sms;
			phoneNum = phoneNumber;
			// With time at 0, the next countdown tick decrements it to -1, so the handler resets
			// the button instead of counting on.
			time = 0;
			showLoadingDialog();
			requestNetData(new ActivateTelPhoneHelper(NetHeaderHelper.getInstance(), this));
		} else {
			Utils.showDialog(AlivePhoneActivity.this, "验证码不能为空");
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	public void activateSuccess() {
		Utils.showDialogNoConfirmClick(AlivePhoneActivity.this, "激活成功", new OnClickListener() {

			@Override
			public void onClick(View v) {
				AlivePhoneActivity.this.finish();
			}
		});
	}

	/**
	 * After a failed SMS request the typed captcha is cleared and a new image requested, so the
	 * next attempt uses a fresh captcha; isAction reopens the SMS button.
	 */
	public void activateFail(SMSActivePhoneHelper.SMSParse parse) {
		registSms_input.setText("");
		showLoadingDialog();
		requestNetData(new GetAlivePhonePictureCodeHelper(NetHeaderHelper.getInstance(), this));
		Utils.showDialog(AlivePhoneActivity.this, parse.message);
		isAction = true;
	}

	public void pictureSMSSuccess(PictureCodeBean bean) {
		create_time = bean.getResponseData().getTime();
		version = bean.getResponseData().getVersion();
		String imgurl = bean.getResponseData().getImgUrl();
		// Skips loading when the URL is empty or null, leaving the previous image in place.
		if (!"".equals(imgurl) && imgurl != null) {
			Picasso.with(this).load(imgurl).placeholder(R.drawable.list_bg_200).into(regist_view);
		}

	}

	public void SMSSuccess(SMSActivePhoneHelper.SMSParse parse) {
		// Starts the countdown: the button shows 60秒, then run is posted at once, so the first
		// tick already shows 59秒.
		time = 60;
		Toast.makeText(AlivePhoneActivity.this, "获取验证码成功", Toast.LENGTH_SHORT).show();
		// 一次性的标致
		smsVersion = parse.smsVersion;
		// 由于获取验证码成功，所以禁止用户再次点击获取验证码按钮,同时在按钮上显示还有多少秒
		getidentifycode_btn.setClickable(false);
		getidentifycode_btn.setBackgroundResource(R.drawable.get_back);
		getidentifycode_btn.setText(time + "秒");
		// Replaces the get_back background set two lines above, so only code_delay stays visible.
		getidentifycode_btn.setBackgroundResource(R.drawable.code_delay);
		getidentifycode_btn.setTextColor(getResources().getColor(R.color.black));
		handler.post(run);
	}

	// 手机短信验证的handler
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Example: after SMSSuccess the ticks carry 59, 58 … 1, each rescheduling run one
			// second later; the tick carrying 0, or -1 after submit, takes the else branch and
			// restores the button.
			if (msg.arg1 > 0) {
				getidentifycode_btn.setText(time + "秒");
				handler.postDelayed(run, 1000);
			} else {
				isAction = true;
				// Drops any pending tick so no further countdown step runs once the button is
				// restored.
				handler.removeCallbacks(run);
				getidentifycode_btn.setClickable(true);
				getidentifycode_btn.setBackgroundResource(R.drawable.smsbtnpress);
				getidentifycode_btn.setText("获取");
				getidentifycode_btn.setTextColor(getResources().getColor(R.color.white));
			}
		}
	};

	// 控制短信验证显示还有多少秒的时间
	Runnable run = new Runnable() {
		@Override
		public void run() {
			// Runs on the handler's thread, the one that built the activity, so time and the
			// button are only touched there.
			time--;
			Message msg = Message.obtain();
			msg.arg1 = time;
			handler.sendMessage(msg);
		}
	};

}
