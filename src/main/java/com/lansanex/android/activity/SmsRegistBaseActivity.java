/*
 * Shares the phone-plus-SMS-code registration flow between screens. Subclasses call initSmsViews,
 * supply newSmsHelper and regist, and forward server answers to smsSent and showCaptcha. isAction
 * gates code requests: sendSms clears it before each request. It is set again when the countdown
 * finishes, when the captcha is shown or cancelled, or by a subclass failure handler. A device
 * token is fetched on a background thread at start and after each send, and a passed captcha's
 * validate string is sent in its place.
 */
package com.lansanex.android.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.britenix.android.net.ConnectNetHelper;
import com.netease.mobsecurity.rjsb.watchman;
import com.netease.nis.captcha.Captcha;
import com.netease.nis.captcha.CaptchaListener;
import com.squareup.picasso.Picasso;
import com.lansanex.android.R;
import com.lansanex.android.bean.PictureCodeBean;
import com.lansanex.android.common.Utils;
import com.lansanex.android.tools.GreenTreeTools;

/**
 * Regist and JointloginActivity: phone, SMS code (device token first, the slide captcha when the
 * server asks for it) and a password. Each screen names its views and its SMS helper.
 */
public abstract class SmsRegistBaseActivity extends GreenTreeBaseActivity implements View.OnClickListener {
	/** Read by the regist helpers. */
	public String phoneNum = "";
	public String passWordNum = "";
	public String smsNum = "";
	public String smsVersion = "";
	/**
	 * Empty by default; Regist sets it from the launch intent.
	 */
	public String activityCode = "";

	private EditText phoneEdit, smsEdit, passwordEdit;
	private Button smsBtn, registBtn;
	private ImageView codeImg;
	private String token;
	/**
	 * True when a new code may be requested; sendSms returns early while it is false.
	 */
	protected boolean isAction = true;
	private Captcha mCaptcha;
	/**
	 * When the 60-second countdown reaches 0, a new code request is allowed.
	 */
	private final SmsCodeCountdown countdown = new SmsCodeCountdown("发送验证码", new Runnable() {
		public void run() {
			isAction = true;
		}
	});

	/** The SMS request for this phone; neType "token" or "code" with its neResult. */
	protected abstract ConnectNetHelper newSmsHelper(String phone, String neType, String neResult);

	/** Checks phoneNum, smsNum and passWordNum (just read) and sends the registration. */
	protected abstract void regist();

	protected void initSmsViews(int phoneId, int smsId, int passwordId, int smsBtnId, int registBtnId, int codeImgId) {
		phoneEdit = (EditText) findViewById(phoneId);
		smsEdit = (EditText) findViewById(smsId);
		passwordEdit = (EditText) findViewById(passwordId);
		smsBtn = (Button) findViewById(smsBtnId);
		registBtn = (Button) findViewById(registBtnId);
		codeImg = (ImageView) findViewById(codeImgId);
		// The captcha is built and configured here, before any click can reach showCaptcha; its
		// result arrives through captchaListener. The timeout of 10000 ms is 10 seconds.
		mCaptcha = new Captcha(this);
		mCaptcha.setCaptchaId("YOUR_CAPTCHA_ID");
		mCaptcha.setCaListener(captchaListener);
		mCaptcha.setDebug(false);
		mCaptcha.setTimeout(10000);
		// The first token starts loading here; until that thread finishes, token still holds null.
		refreshToken();
	}

	@Override
	protected void initPageViewListener() {
		findViewById(R.id.leftBtn).setOnClickListener(this);
		smsBtn.setOnClickListener(this);
		registBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.leftBtn) {
			finish();
		} else if (v == smsBtn) {
			// A plain press always sends the device token; the captcha path calls sendSms itself
			// with "code".
			sendSms("token", token);
		} else if (v == registBtn) {
			Utils.hideSoftKeyboard(this, registBtn);
			// The fields are trimmed and stored before regist, so the subclass checks and the
			// helpers read the same values.
			phoneNum = phoneEdit.getText().toString().trim();
			smsNum = smsEdit.getText().toString().trim();
			passWordNum = passwordEdit.getText().toString().trim();
			regist();
		}
	}

	private void refreshToken() {
		new Thread(new Runnable() {
			public void run() {
				// This blocking call stays off the UI thread; the result lands in the field
				// whenever the thread ends.
				token = watchman.getToken("YOUR_WATCHMAN_PRODUCT_ID");
			}
		}).start();
	}

	private void sendSms(String neType, String neResult) {
		// The keyboard is hidden even when the request is then refused.
		Utils.hideSoftKeyboard(this, smsBtn);
		// A request is in flight or the countdown is running, so this press is ignored.
		if (!isAction) {
			return;
		}
		String phone = phoneEdit.getText().toString().trim();
		if ("".equals(phone)) {
			Utils.showDialog(this, "手机号码不能为空!");
			return;
		}
		if (!GreenTreeTools.checkPhone(phone)) {
			Utils.showDialog(this, "抱歉，您输入的手机有误，请重新输入");
			return;
		}
		// The flag is cleared before the request goes out, so a double tap cannot send two code
		// requests.
		isAction = false;
		ConnectNetHelper helper = newSmsHelper(phone, neType, neResult);
		showLoadingDialog();
		requestNetData(helper);
		// Each send starts fetching a new token, ready for the next request.
		refreshToken();
	}

	protected void smsSent(String version) {
		smsVersion = version;
		Toast.makeText(this, "获取验证码成功", Toast.LENGTH_SHORT).show();
		countdown.start(smsBtn);
	}

	/** result 1002: the server wants the slide captcha before it sends the code. */
	protected void showCaptcha() {
		// The flag is freed here so that the validate result can pass the isAction check in
		// sendSms.
		isAction = true;
		mCaptcha.start();
		mCaptcha.Validate();
	}

	/**
	 * A picture code is shown only when the response carries a non-empty image URL; otherwise the
	 * image view keeps its current visibility.
	 */
	public void pictureSMSSuccess(PictureCodeBean bean) {
		String imgUrl = bean.getResponseData().getImgUrl();
		if (imgUrl != null && !"".equals(imgUrl)) {
			codeImg.setVisibility(View.VISIBLE);
			Picasso.with(this).load(imgUrl).into(codeImg);
		}
	}

	private final CaptchaListener captchaListener = new CaptchaListener() {
		@Override
		public void onValidate(String result, String validate, String msg) {
			// Only a non-empty validate string is forwarded, as a "code" request. Anything else
			// shows a failure toast and leaves isAction true, as showCaptcha set it.
			if (validate != null && validate.length() > 0) {
				sendSms("code", validate);
			} else {
				Toast.makeText(SmsRegistBaseActivity.this, "验证失败", Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		public void closeWindow() {
		}

		@Override
		public void onError(String error) {
		}

		@Override
		public void onCancel() {
			// Closing the captcha frees the code button again.
			isAction = true;
		}

		@Override
		public void onReady(boolean ready) {
		}
	};

	@Override
	protected void onDestroy() {
		// Pending ticks are removed, so the countdown no longer touches the button after the
		// screen is gone.
		countdown.stop();
		super.onDestroy();
	}
}
