/*
 * Activates the logged-in user's phone number for the store flow: fetch an image captcha, request
 * an SMS code with the typed captcha, then submit the SMS code. The number and user id come from
 * LoginState rather than the intent. Requests are built from store-specific helpers given this
 * activity after the public fields are filled, and the helpers report back through the public
 * callbacks here. isAction limits SMS requests to one at a time, and a Handler/Runnable pair
 * shares time to count down on the SMS button.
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
import com.lansanex.android.common.LoginState;
import com.lansanex.android.common.Utils;
import com.lansanex.android.nethelper.ActivateStoreTelPhoneHelper;
import com.lansanex.android.nethelper.AlivePhonePictureCodeHelper;
import com.lansanex.android.nethelper.NetHeaderHelper;
import com.lansanex.android.nethelper.SMSStoreActivePhoneHelper;
import com.lansanex.android.tools.GreenTreeTools;

/**
 * 激活手机号函数
 * 
 * */
public class AliveStorePhoneActivity extends GreenTreeBaseActivity implements OnClickListener {
	private EditText phonenum_phone;
	private EditText identifycode_phone;
	private Button getidentifycode_btn;
	private Button activate_phone;

	// 保存用户的id
	public String userID = "";
	/**
	 * Set from phoneNumber right before each SMS or activation helper is created, so the request
	 * is built with the number current at that moment.
	 */
	public String phoneNum = "";
	public String smsNum = "";
	/**
	 * Set only by alivepictureSMSSuccess; pictureSMSSuccess leaves it unchanged.
	 */
	public String version = "";
	public String smsVersion = "";
	/**
	 * Countdown seconds: 60 on SMSStoreSuccess, one less per tick, forced to 0 by submit so the
	 * next tick finishes the countdown.
	 */
	private int time = 60;

	private ImageView regist_view;// 注册模块的 --图形验证码
	public String create_time;
	public String pictureCode;// 保存用户输入的图形验证码
	private EditText registSms_input;

	// 减少点击次数的
	public boolean isAction = true;
	/**
	 * Filled from LoginState in process and never edited here, so the phone field's text is
	 * display only for the requests.
	 */
	private String phoneNumber = "";
	private LinearLayout back_layout;

	@Override
	protected void loadLayout() {
		setContentView(R.layout.alivephone);
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		// Phone and id are read from the saved login state each time the screen starts.
		phoneNumber = LoginState.getUserPhone(this);
		userID = LoginState.getUserId(this);
		phonenum_phone.setText(phoneNumber);
		showLoadingDialog();
		// The first captcha is requested immediately; its result supplies create_time and the
		// image.
		requestNetData(new AlivePhonePictureCodeHelper(NetHeaderHelper.getInstance(), this));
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
			showLoadingDialog();
			// Tapping the captcha image reloads it, for example when the picture is unreadable.
			requestNetData(new AlivePhonePictureCodeHelper(NetHeaderHelper.getInstance(), this));
			break;
		case R.id.getidentifycode_btn:
			// 获取手机验证码
			String st_pictureCode = registSms_input.getText().toString();
			// While isAction is false, for a pending request or a running countdown, taps are
			// dropped without feedback.
			if (isAction) {
				if (phoneNumber != null && !"".equals(phoneNumber)) {
					// Checked in this order: empty phone, phone format, empty captcha; any failure
					// shows a dialog and sends nothing.
					if (!GreenTreeTools.checkPhone(phoneNumber)) {
						Utils.showDialog(AliveStorePhoneActivity.this, "抱歉，您输入的手机号码有误，请重新输入");
						return;
					}
					if (st_pictureCode != null && !st_pictureCode.equals("")) {
						// Cleared before the request so a repeated tap cannot start a second SMS
						// request.
						isAction = false;
						phoneNum = phoneNumber;
						pictureCode = st_pictureCode;
						showLoadingDialog();
						requestNetData(new SMSStoreActivePhoneHelper(NetHeaderHelper.getInstance(), this));

					} else {
						Utils.showDialog(AliveStorePhoneActivity.this, "附加码不能为空");
					}

				} else {
					Utils.showDialog(AliveStorePhoneActivity.this, "手机不能为空");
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
		Utils.hideSoftKeyboard(AliveStorePhoneActivity.this, activate_phone);
		String str_sms = identifycode_phone.getText().toString();
		if (str_sms != null && !"".equals(str_sms)) {
			smsNum = str_sms;
			phoneNum = phoneNumber;
			// With time at 0, the next tick makes it -1, which the handler treats as the end of
			// the countdown.
			time = 0;
			showLoadingDialog();
			requestNetData(new ActivateStoreTelPhoneHelper(NetHeaderHelper.getInstance(), this));
		} else {
			Utils.showDialog(AliveStorePhoneActivity.this, "验证码不能为空");
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	public void activateStoreSuccess() {
		Utils.showDialogNoConfirmClick(AliveStorePhoneActivity.this, "激活成功", new OnClickListener() {

			@Override
			public void onClick(View v) {
				AliveStorePhoneActivity.this.finish();
			}
		});
	}

	/**
	 * A failed SMS request clears the captcha input, fetches a new image and reopens the button
	 * via isAction, so the user retries with a fresh captcha.
	 */
	public void activateStroeFail(SMSStoreActivePhoneHelper.SMSStoreParse parse) {
		registSms_input.setText("");
		showLoadingDialog();
		requestNetData(new AlivePhonePictureCodeHelper(NetHeaderHelper.getInstance(), this));
		Utils.showDialog(AliveStorePhoneActivity.this, parse.message);
		isAction = true;
	}

	public void pictureSMSSuccess(PictureCodeBean bean) {
		// Unlike alivepictureSMSSuccess, this keeps the earlier version value and only updates
		// time and image.
		create_time = bean.getResponseData().getTime();
		String imgurl = bean.getResponseData().getImgUrl();
		// Image loading is skipped for an empty or null URL; the old image stays.
		if (!"".equals(imgurl) && imgurl != null) {
			Picasso.with(this).load(imgurl).placeholder(R.drawable.list_bg_200).into(regist_view);
		}

	}

	public void SMSStoreSuccess(SMSStoreActivePhoneHelper.SMSStoreParse parse) {
		// Restarts the countdown at 60; run is posted without delay, so the button reads 59秒
		// almost at once.
		time = 60;
		Toast.makeText(AliveStorePhoneActivity.this, "获取验证码成功", Toast.LENGTH_SHORT).show();
		// 一次性的标致
		smsVersion = parse.smsVersion;
		// 由于获取验证码成功，所以禁止用户再次点击获取验证码按钮,同时在按钮上显示还有多少秒
		getidentifycode_btn.setClickable(false);
		getidentifycode_btn.setBackgroundResource(R.drawable.get_back);
		getidentifycode_btn.setText(time + "秒");
		// Overrides the get_back background just set, so only code_delay shows.
		getidentifycode_btn.setBackgroundResource(R.drawable.code_delay);
		getidentifycode_btn.setTextColor(getResources().getColor(R.color.black));
		handler.post(run);
	}

	/* 图片地址 */
	public void alivepictureSMSSuccess(PictureCodeBean bean) {
		// Stores both time and version from the captcha response, then loads the image if a URL is
		// present.
		create_time = bean.getResponseData().getTime();
		version = bean.getResponseData().getVersion();
		String imgurl = bean.getResponseData().getImgUrl();
		if (!"".equals(imgurl) && imgurl != null) {
			Picasso.with(this).load(imgurl).placeholder(R.drawable.list_bg_200).into(regist_view);
		}
	}

	// 手机短信验证的handler
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Each positive tick shows the remaining seconds and schedules the next one a second
			// later; e.g. from 60 the ticks show 59 down to 1, and the tick carrying 0 restores
			// the button.
			if (msg.arg1 > 0) {
				getidentifycode_btn.setText(time + "秒");
				handler.postDelayed(run, 1000);
			} else {
				isAction = true;
				// Removes any queued tick so the countdown cannot resume after the reset.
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
			// Runs on the handler's thread, the activity's creating thread, so time and the button
			// change only there.
			time--;
			Message msg = Message.obtain();
			msg.arg1 = time;

			handler.sendMessage(msg);
		}
	};

}
