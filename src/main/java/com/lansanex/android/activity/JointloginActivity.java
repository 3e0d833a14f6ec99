package com.lansanex.android.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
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
import com.lansanex.android.bean.JointLoginBean;
import com.lansanex.android.bean.PictureCodeBean;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.DesEncrypt;
import com.lansanex.android.common.LoginState;
import com.lansanex.android.common.Utils;
import com.lansanex.android.jpush.JpushUtils;
import com.lansanex.android.nethelper.JointRegistHelper;
import com.lansanex.android.nethelper.NetHeaderHelper;
import com.lansanex.android.nethelper.SMSJiontHelper;
import com.lansanex.android.tools.GreenTreeTools;

/**
 * 联合登录注册: a third-party account ("openId", "unionId", "uniteType") not yet bound registers a
 * new member (name, phone, SMS code, password), or binds an existing one (JointGreenMemmberActivity).
 * A registered member is logged in and the caller gets Constans.LOGINREGISTRESULTCODE.
 */
@SuppressLint("HandlerLeak")
public class JointloginActivity extends GreenTreeBaseActivity implements View.OnClickListener {
	/** Read by JointRegistHelper. */
	public String registName = "";
	public String phoneNum = "";
	public String passWordNum = "";
	public String smsNum = "";
	public String smsVersion = "";
	public String openId = "";
	public String unionId = "";
	public String uniteType = "";
	public String activityCode = "";

	private EditText nameEdit, phoneEdit, smsEdit, passwordEdit;
	private Button smsBtn, registBtn;
	private ImageView codeImg;
	private String token;
	private boolean isAction = true;
	private int time = 60;
	private Captcha mCaptcha;

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_jointlogin;
	}

	@Override
	protected void initPageView() {
		((TextView) findViewById(R.id.title)).setText("联合登录");
		nameEdit = (EditText) findViewById(R.id.joint_name);
		phoneEdit = (EditText) findViewById(R.id.joint_phone);
		smsEdit = (EditText) findViewById(R.id.joint_sms);
		passwordEdit = (EditText) findViewById(R.id.joint_password);
		smsBtn = (Button) findViewById(R.id.joint_getsms);
		registBtn = (Button) findViewById(R.id.joint_regist);
		codeImg = (ImageView) findViewById(R.id.joint_codeimg);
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
		findViewById(R.id.joint_bind).setOnClickListener(this);
		smsBtn.setOnClickListener(this);
		registBtn.setOnClickListener(this);
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		openId = nonNull(getIntent().getStringExtra("openId"));
		unionId = nonNull(getIntent().getStringExtra("unionId"));
		uniteType = nonNull(getIntent().getStringExtra("uniteType"));
		activityCode = nonNull(getIntent().getStringExtra("activityCode"));
	}

	private static String nonNull(String s) {
		return s == null ? "" : s;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftBtn:
			finish();
			break;
		case R.id.joint_bind:
			Intent intent = new Intent(this, JointGreenMemmberActivity.class);
			intent.putExtra("openId", openId);
			intent.putExtra("unionId", unionId);
			intent.putExtra("uniteType", uniteType);
			startActivity(intent);
			break;
		case R.id.joint_getsms:
			sendSms("token", token);
			break;
		case R.id.joint_regist:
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
		SMSJiontHelper helper = new SMSJiontHelper(NetHeaderHelper.getInstance(), this);
		helper.setPhone(phone);
		helper.setNEType(neType);
		helper.setNEResult(neResult);
		showLoadingDialog();
		requestNetData(helper);
		refreshToken();
	}

	private void regist() {
		Utils.hideSoftKeyboard(this, registBtn);
		registName = nameEdit.getText().toString().trim();
		phoneNum = phoneEdit.getText().toString().trim();
		smsNum = smsEdit.getText().toString().trim();
		passWordNum = passwordEdit.getText().toString().trim();
		if ("".equals(registName)) {
			Utils.showDialog(this, "姓名不能为空");
		} else if ("".equals(phoneNum)) {
			Utils.showDialog(this, "手机号码不能为空!");
		} else if (!GreenTreeTools.checkPhone(phoneNum)) {
			Utils.showDialog(this, "抱歉，您输入的手机有误，请重新输入");
		} else if ("".equals(smsNum)) {
			Utils.showDialog(this, "验证码不能为空");
		} else if (passWordNum.length() < 6) {
			Utils.showDialog(this, "密码不能小于6位");
		} else if (!Utils.passRuler(passWordNum)) {
			Utils.showDialog(this, "为了您的账户安全，请使用6-15位字母和数字组合");
		} else {
			showLoadingDialog();
			requestNetData(new JointRegistHelper(NetHeaderHelper.getInstance(), this));
		}
	}

	public void SMSSuccess(SMSJiontHelper.SMSJointParse parse) {
		smsVersion = parse.smsVersion;
		Toast.makeText(this, "获取验证码成功", Toast.LENGTH_SHORT).show();
		time = 60;
		smsBtn.setClickable(false);
		handler.post(run);
	}

	public void SMSFail(SMSJiontHelper.SMSJointParse parse) {
		isAction = true;
		Utils.showDialog(this, parse.message);
	}

	/** result 1002: the server wants the slide captcha before it sends the code. */
	public void torefrseshcode() {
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

	public void registSuccess(JointLoginBean bean) {
		try {
			saveJointLogin(this, bean);
		} catch (Exception e) {
			e.printStackTrace();
		}
		Toast.makeText(this, "登录成功", Toast.LENGTH_SHORT).show();
		setResult(Constans.LOGINREGISTRESULTCODE, getIntent());
		finish();
	}

	/** Stores a joint log-in reply (fields DES-encrypted) as JointGreenMemmberActivity does. */
	static void saveJointLogin(GreenTreeBaseActivity activity, JointLoginBean bean) throws Exception {
		JointLoginBean.ResponseData data = bean.getResponseData();
		LoginState.setUserid(activity, DesEncrypt.decrypt(data.getCard_No()));
		LoginState.setUserEmail(activity, DesEncrypt.decrypt(data.getEmail()));
		LoginState.setUserIdCard(activity, DesEncrypt.decrypt(data.getZjno()));
		String name = DesEncrypt.decrypt(data.getName());
		LoginState.setUserName(activity, GreenTreeTools.checkPhone(name) ? "" : name);
		LoginState.setUserPhone(activity, DesEncrypt.decrypt(data.getCard_sj()));
		LoginState.setUserSex(activity, DesEncrypt.decrypt(data.getSexDisplay()));
		LoginState.setLoginName(activity, name);
		LoginState.setLoginPass(activity, data.getPassword());
		if (LoginState.getUserId(activity.getApplicationContext()) != null) {
			JpushUtils.setAlias(activity.getApplicationContext(), DesEncrypt.MD5(LoginState.getUserId(activity.getApplicationContext())).toUpperCase(), 2);
		}
	}

	private final CaptchaListener captchaListener = new CaptchaListener() {
		@Override
		public void onValidate(String result, String validate, String msg) {
			if (validate != null && validate.length() > 0) {
				sendSms("code", validate);
			} else {
				Toast.makeText(JointloginActivity.this, "验证失败", Toast.LENGTH_SHORT).show();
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
