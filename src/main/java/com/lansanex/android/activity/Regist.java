package com.lansanex.android.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.mobsecurity.rjsb.watchman;
import com.netease.nis.captcha.Captcha;
import com.netease.nis.captcha.CaptchaListener;
import com.squareup.picasso.Picasso;
import com.lansanex.android.R;
import com.lansanex.android.bean.LoginBean;
import com.lansanex.android.bean.PictureCodeBean;
import com.lansanex.android.bean.RegistBean;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.Utils;
import com.lansanex.android.nethelper.LoginHelper;
import com.lansanex.android.nethelper.NetHeaderHelper;
import com.lansanex.android.nethelper.RegistHelper;
import com.lansanex.android.nethelper.SMSRegistHelper;
import com.lansanex.android.tools.GreenTreeTools;

/**
 * 注册: phone, SMS code (device token first, the slide captcha when the server asks for it) and a
 * password. A new member is logged in at once (LoginHelper type "1") and the caller gets
 * Constans.LOGINREGISTRESULTCODE.
 */
@SuppressLint("HandlerLeak")
public class Regist extends GreenTreeBaseActivity implements View.OnClickListener {
	/** Read by RegistHelper. */
	public String phoneNum = "";
	public String passWordNum = "";
	public String smsNum = "";
	public String smsVersion = "";
	public String activityCode = "";

	private EditText phoneEdit, smsEdit, passwordEdit;
	private Button smsBtn, registBtn;
	private ImageView codeImg;
	private String token;
	private boolean isAction = true;
	private int time = 60;
	private Captcha mCaptcha;

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_regist;
	}

	@Override
	protected void initPageView() {
		((TextView) findViewById(R.id.title)).setText("注册");
		phoneEdit = (EditText) findViewById(R.id.regist_phone);
		smsEdit = (EditText) findViewById(R.id.regist_sms);
		passwordEdit = (EditText) findViewById(R.id.regist_password);
		smsBtn = (Button) findViewById(R.id.regist_getsms);
		registBtn = (Button) findViewById(R.id.regist_btn);
		codeImg = (ImageView) findViewById(R.id.regist_codeimg);
		mCaptcha = new Captcha(this);
		mCaptcha.setCaptchaId("YOUR_CAPTCHA_ID");
		mCaptcha.setCaListener(captchaListener);
		mCaptcha.setDebug(false);
		mCaptcha.setTimeout(10000);
		refreshToken();
	}

	@Override
	protected void initPageViewListener() {
		findViewById(R.id.leftBtn).setOnClickListener(this);
		smsBtn.setOnClickListener(this);
		registBtn.setOnClickListener(this);
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		String code = getIntent().getStringExtra("activityCode");
		activityCode = code == null ? "" : code;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftBtn:
			finish();
			break;
		case R.id.regist_getsms:
			sendSms("token", token);
			break;
		case R.id.regist_btn:
			regist();
			break;
		default:
			break;
		}
	}

	private void refreshToken() {
		new Thread(new Runnable() {
			public void run() {
				token = watchman.getToken("YOUR_WATCHMAN_PRODUCT_ID");
			}
		}).start();
	}

	private void sendSms(String neType, String neResult) {
		Utils.hideSoftKeyboard(this, smsBtn);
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
		isAction = false;
		SMSRegistHelper helper = new SMSRegistHelper(NetHeaderHelper.getInstance(), this);
		helper.setPhone(phone);
		helper.setNEType(neType);
		helper.setNEResult(neResult);
		showLoadingDialog();
		requestNetData(helper);
		refreshToken();
	}

	private void regist() {
		Utils.hideSoftKeyboard(this, registBtn);
		phoneNum = phoneEdit.getText().toString().trim();
		smsNum = smsEdit.getText().toString().trim();
		passWordNum = passwordEdit.getText().toString().trim();
		if ("".equals(phoneNum)) {
			Utils.showDialog(this, "手机号码不能为空!");
		} else if (!GreenTreeTools.checkPhone(phoneNum)) {
			Utils.showDialog(this, "抱歉，您输入的手机有误，请重新输入");
		} else if ("".equals(smsNum)) {
			Utils.showDialog(this, "验证码不能为空");
		} else if ("".equals(passWordNum)) {
			Utils.showDialog(this, "密码不能为空");
		} else if (passWordNum.length() < 6) {
			Utils.showDialog(this, "密码不能小于6位");
		} else if (!Utils.passRuler(passWordNum)) {
			Utils.showDialog(this, "为了您的账户安全，请使用6-15位字母和数字组合");
		} else {
			showLoadingDialog();
			requestNetData(new RegistHelper(NetHeaderHelper.getInstance(), this));
		}
	}

	public void SMSSuccess(SMSRegistHelper.SMSRegistParse parse) {
		smsVersion = parse.smsVersion;
		Toast.makeText(this, "获取验证码成功", Toast.LENGTH_SHORT).show();
		time = 60;
		smsBtn.setClickable(false);
		handler.post(run);
	}

	public void SMSFail(SMSRegistHelper.SMSRegistParse parse) {
		isAction = true;
	}

	/** result 1002: the server wants the slide captcha before it sends the code. */
	public void errorcode(SMSRegistHelper.SMSRegistParse parse) {
		isAction = true;
		mCaptcha.start();
		mCaptcha.Validate();
	}

	public void pictureSMSSuccess(PictureCodeBean bean) {
		String imgUrl = bean.getResponseData().getImgUrl();
		if (imgUrl != null && !"".equals(imgUrl)) {
			codeImg.setVisibility(View.VISIBLE);
			Picasso.with(this).load(imgUrl).into(codeImg);
		}
	}

	/** Registered: log the new member in with the same phone and password. */
	public void registSuccess(RegistBean bean) {
		Toast.makeText(this, "注册成功", Toast.LENGTH_SHORT).show();
		LoginHelper helper = new LoginHelper(NetHeaderHelper.getInstance(), this);
		helper.setPhoneNum(phoneNum);
		helper.setPassWordNum(passWordNum);
		helper.setType("1");
		showLoadingDialog();
		requestNetData(helper);
	}

	public void loginSuccess(LoginBean bean) {
		try {
			if (bean.getResponseData() != null) {
				LoginRegistActivity.saveLogin(this, bean, phoneNum);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		setResult(Constans.LOGINREGISTRESULTCODE, getIntent());
		finish();
	}

	private final CaptchaListener captchaListener = new CaptchaListener() {
		@Override
		public void onValidate(String result, String validate, String msg) {
			if (validate != null && validate.length() > 0) {
				sendSms("code", validate);
			} else {
				Toast.makeText(Regist.this, "验证失败", Toast.LENGTH_SHORT).show();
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
			isAction = true;
		}

		@Override
		public void onReady(boolean ready) {
		}
	};

	private final Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.arg1 > 0) {
				smsBtn.setText(time + "秒");
				handler.postDelayed(run, 1000);
			} else {
				isAction = true;
				smsBtn.setClickable(true);
				smsBtn.setText("发送验证码");
			}
		}
	};

	private final Runnable run = new Runnable() {
		public void run() {
			time--;
			Message msg = Message.obtain();
			msg.arg1 = time;
			handler.sendMessage(msg);
		}
	};

	@Override
	protected void onDestroy() {
		handler.removeCallbacks(run);
		super.onDestroy();
	}
}
