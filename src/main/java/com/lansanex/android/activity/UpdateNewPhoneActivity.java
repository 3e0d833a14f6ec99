/*
 * Lets a logged-in user replace their phone number: the user requests an SMS code for the new
 * number, enters it, and the activity submits it with the old number's code id and code taken from
 * the launching Intent. A code request from the button carries a watchman token fetched on a
 * background thread, while the captcha listener sends the same request with the captcha's validate
 * string instead. A successful SMS request stores the returned version and starts a one-second
 * countdown, driven by the run Runnable and the handler. isAction makes the SMS button ignore taps
 * until a request fails, the captcha fails or is cancelled, or the countdown ends. A successful
 * update saves the new phone locally, can report a member count, and then returns either to the
 * member task or to a new BasicInforActivity.
 */
package com.lansanex.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.netease.mobsecurity.rjsb.watchman;
import com.netease.nis.captcha.Captcha;
import com.netease.nis.captcha.CaptchaListener;
import com.lansanex.android.R;
import com.lansanex.android.Retrofit.ProgressSubscriber;
import com.lansanex.android.Retrofit.RetrofitManager;
import com.lansanex.android.Retrofit.SubscriberOnNextListener;
import com.lansanex.android.bean.CommonBean;
import com.lansanex.android.bean.PhoneVerifySmsBean;
import com.lansanex.android.bean.PictureCodeBean;
import com.lansanex.android.common.DesEncrypt;
import com.lansanex.android.common.LoginState;
import com.lansanex.android.common.Utils;
import com.lansanex.android.nethelper.GetModifyPhoneValidCodeHelper;
import com.lansanex.android.tools.GreenTreeTools;
import com.lansanex.android.tools.JosonUtil;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UpdateNewPhoneActivity extends GreenTreeBaseActivity implements
		View.OnClickListener {
	private LinearLayout back_layout;
	public String create_time;
	public String pictureCode;

	private EditText phonenum_phone;
	private EditText identifycode_phone;
	private Button getsms_btn;
	private Button submit_btn;
	/**
	 * True when a new SMS code may be requested; cleared when the button starts a request and set
	 * back on request failure, captcha failure or cancel, SMSFail, or the end of the countdown.
	 */
	public boolean isAction = true;
	public String phoneNum = "";
	public String SMSCode = "";
	public String userId = "";
	public String version = "";
	public String smsVersion = "";
	private TextView title;
	public String loginpwd = "";
	private EditText password_modify;
	/**
	 * Seconds left in the resend countdown; SMSSuccess sets it to 60, and each run lowers it once
	 * before the handler reads it.
	 */
	private int time = 60;
	/**
	 * The code id and code for the old number, read from the launching Intent and forwarded in the
	 * update request.
	 */
	private String oldcodeid;
	private String oldcode;
	/**
	 * editSuccess runs tonumcount only when this equals "true".
	 */
	private String countflag = "";
	/**
	 * Written by the background threads started in initPageView and refreshtoken, and sent as
	 * NEResult in token-type SMS requests.
	 */
	private String token;

	Captcha mCaptcha = null;
	CaptchaListener myCaptchaListener = new CaptchaListener() {

		@Override
		public void onReady(boolean arg0) {

		}
		@Override
		public void onValidate(String result, String validate, String message) {
			// A non-empty validate string means the captcha passed; the phone field is checked
			// again, then the validate string goes out as NEResult with type "code".
			if (validate.length() > 0) {
				String st_phone = phonenum_phone.getText().toString();
				if (st_phone == null || "".equals(st_phone)) {
					Utils.showDialog(UpdateNewPhoneActivity.this, "手机不能为空");
				} else {
					if (GreenTreeTools.checkPhone(st_phone)==false) {
						Utils.showDialog(UpdateNewPhoneActivity.this,
								"抱歉，您输入的手机号码有误，请重新输入");
					} else {
						phoneNum = st_phone;
						userId = LoginState
								.getUserId(UpdateNewPhoneActivity.this);
						togetsmscode("code", validate);
					}
				}
			}else{
				// On captcha failure the request is dropped and isAction reopens the SMS button.
				Toast.makeText(UpdateNewPhoneActivity.this, "验证失败"+message, Toast.LENGTH_SHORT).show();
				isAction = true;
			}
		}

		@Override
		public void closeWindow() {
		}

		@Override
		public void onCancel() {
			isAction = true;
		}

		@Override
		public void onError(String error) {

		}
	};

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// arg1 holds time after run lowered it. Example: SMSSuccess sets 60 and posts run,
			// which makes 59 and shows "59秒"; each tick reposts run one second later until the
			// value drops to 0 or below, which restores the button. A submit sets time to 0, so
			// the next tick gives -1 and ends the countdown.
			if (msg.arg1 > 0) {
				getsms_btn.setText(time + "秒");
				handler.postDelayed(run, 1000L);
			} else {
				isAction = true;
				// Removing queued callbacks stops a pending run, so the countdown does not go on
				// after the reset.
				handler.removeCallbacks(run);
				getsms_btn.setClickable(true);
				getsms_btn.setText("获取");
				getsms_btn.setTextColor(getResources().getColor(
						R.color.green_new));
			}
		}
	};

	@Override
	protected void loadLayout() {
		setContentView(R.layout.updatenewphone);
	}

	private String Member = "";

	@Override
	protected void process(Bundle savedInstanceState) {
		// Member chooses where editSuccess returns to, countflag enables tonumcount, and oldcodeid
		// and oldcode are forwarded to toupdatephone.
		if (getIntent() != null) {
			Member = getIntent().getStringExtra("Member");
			countflag = getIntent().getStringExtra("countflag");
			oldcodeid = getIntent().getStringExtra("oldcodeid");
			oldcode = getIntent().getStringExtra("oldcode");
		}
	}

	@Override
	protected void initPageView() {
		back_layout = (LinearLayout) super.findViewById(R.id.back_layout);
		title = (TextView) findViewById(R.id.title);
		phonenum_phone = (EditText) super
				.findViewById(R.id.phone_modify);
		identifycode_phone = (EditText) super
				.findViewById(R.id.sms_input);
		getsms_btn = (Button) super.findViewById(R.id.phongmd_getsms_btn);
		submit_btn = (Button) super.findViewById(R.id.submit_btn);
		password_modify = (EditText) findViewById(R.id.password_modify);
		/** ****初始化验证码插件******* */
		String testCaptchaId = "YOUR_CAPTCHA_ID";
		// The captcha is created once and wired to myCaptchaListener, so its results arrive in
		// onValidate and onCancel.
		if (mCaptcha == null)
			mCaptcha = new Captcha(this);
		
		// 设置验证码id
		mCaptcha.setCaptchaId(testCaptchaId);
		// 设置回调
		mCaptcha.setCaListener(myCaptchaListener);
		mCaptcha.setDebug(false);
		// 设置超时时间
		mCaptcha.setTimeout(10000);
		// 设置位置
		mCaptcha.setPosition(1, 200, 1040,-1);		
		// The watchman token is fetched off the UI thread and stored in token for the first SMS
		// request.
		new Thread(new Runnable() {
			@Override
			public void run() {
				token = watchman.getToken("YOUR_WATCHMAN_PRODUCT_ID");
			}
		}).start();
	}

	@Override
	protected void initPageViewListener() {
		back_layout.setOnClickListener(this);
		getsms_btn.setOnClickListener(this);
		submit_btn.setOnClickListener(this);
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.updatenewphone;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_layout:
			finish();
			break;
		case R.id.submit_btn:
			Utils.hideSoftKeyboard(this, submit_btn);
			String str_phone = phonenum_phone.getText().toString().trim();
			String str_identify = identifycode_phone.getText().toString()
					.trim();

			String loginpassword = password_modify.getText().toString().trim();
			// Checks run in order (phone empty, phone format, code empty), and only the first one
			// that fails is shown.
			if (str_phone == null || "".equals(str_phone)) {
				Utils.showDialog(this, "手机不能为空");
			} else {
				if (GreenTreeTools.checkPhone(str_phone)==false) {
					Utils.showDialog(this, "抱歉，您输入的手机号码有误，请重新输入");
				} else {
					if (str_identify == null || "".equals(str_identify)) {
						Utils.showDialog(this, "验证码不能为空");
					} else {

						SMSCode = str_identify;
						phoneNum = str_phone;
						userId = LoginState.getUserId(this);
						loginpwd = loginpassword;
						// Setting time to zero makes the next countdown tick reach -1, which
						// resets the SMS button.
						time = 0;
						toupdatephone();

					}
				}
			}
			break;
		case R.id.phongmd_getsms_btn:
			Utils.hideSoftKeyboard(this, getsms_btn);
			String st_phone = phonenum_phone.getText().toString();
			// While isAction is false, a tap is ignored with no message.
			if (isAction) {
				if (st_phone == null || "".equals(st_phone)) {
					Utils.showDialog(this, "手机不能为空");
				} else {
					if (GreenTreeTools.checkPhone(st_phone)==false) {
						Utils.showDialog(this, "抱歉，您输入的手机号码有误，请重新输入");
					} else {
						isAction = false;
						phoneNum = st_phone;
						userId = LoginState.getUserId(this);
						// The request uses the token held now; refreshtoken then fetches a new one
						// for the next request.
						togetsmscode("token", token);
						refreshtoken();
					}
				}
			}
			break;
		}
	}

	private void toupdatephone() {
		Map<String, String> map=new HashMap<String, String>();
		// pwd goes out empty; newCodeId is the version saved by SMSSuccess, and oldCodeId comes
		// from the Intent.
		map.put("pwd", "");
		map.put("newCodeId", smsVersion);
		map.put("oldCodeId", oldcodeid);
		// Values are DES-encrypted; if encryption throws, the stack trace is printed and the
		// request is still sent with just the entries added before the failure.
		try {
			map.put("newsj", DesEncrypt.encrypt(phoneNum));
			map.put("cardNo", DesEncrypt.encrypt(LoginState.getUserId(this)));
			map.put("newCode", DesEncrypt.encrypt(SMSCode));
			map.put("oldCode", DesEncrypt.encrypt(oldcode));
		} catch (Exception e) {
			e.printStackTrace();
		}
		RetrofitManager.getInstance(this).kosMosService.toupdatephone(map).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new ProgressSubscriber<>(new SubscriberOnNextListener<CommonBean>() {
					@Override
					public void onNext(CommonBean bean) {
						// Result "0" means success; any other result shows the server message and
						// leaves the screen open.
						if (bean.getResult().equals("0")){
							editSuccess(bean);
						}else {
							Utils.showDialog(UpdateNewPhoneActivity.this, bean.getMessage());
						}
					}
				},this,false));
	}

	private void togetsmscode(String type, String validate) {
		Map<String, String> map=new HashMap<String, String>();
		map.put("userId", userId);
		map.put("phone", phoneNum);
		// sendType is fixed at "6"; NEType names the kind of proof in NEResult, either "token"
		// from the watchman fetch or "code" from the captcha.
		map.put("sendType", "6");
		map.put("NEType", type);
		map.put("NEResult", validate);
		try {
			map.put("version", DesEncrypt.encrypt(phoneNum));
		} catch (Exception e) {
			e.printStackTrace();
		}
		RetrofitManager.getInstance(this).kosMosService.togetphonevalidate(map).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new ProgressSubscriber<>(new SubscriberOnNextListener<PhoneVerifySmsBean>() {
					@Override
					public void onNext(PhoneVerifySmsBean bean) {
						if (bean.getResult().equals("0")){
							// The bean is turned into JSON with Gson and parsed back through
							// JosonUtil before SMSSuccess uses it.
							PhoneVerifySmsBean dpbean = JosonUtil.jsonResolve(new Gson().toJson(bean), PhoneVerifySmsBean.class);
							SMSSuccess(dpbean);
						}else {
							Utils.showDialog(UpdateNewPhoneActivity.this, bean.getMessage());
							// A failed request reopens the SMS button at once, with no countdown.
							isAction = true;
						}
					}
				},this,false));
	}

	/**
	 * Keeps the time and version from a picture-code response in create_time and version.
	 */
	public void pictureSMSSuccess(PictureCodeBean bean) {
		create_time=bean.getResponseData().getTime();
		version=bean.getResponseData().getVersion();
	};

	public void SMSSuccess(PhoneVerifySmsBean dpbean) {
		Toast.makeText(UpdateNewPhoneActivity.this, "获取验证码成功", Toast.LENGTH_SHORT).show();
		smsVersion = dpbean.getVersion();
		// The label shows time as it is before the reset to 60; the first run tick replaces it
		// with 59.
		getsms_btn.setText(time + "秒");
		getsms_btn.setTextColor(getResources().getColor(R.color.gray_word));
		time = 60;
		getsms_btn.setClickable(false);
		handler.post(run);
	}

	/**
	 * Shows the helper's failure message and reopens the SMS button.
	 */
	public void SMSFail(GetModifyPhoneValidCodeHelper.SMSParse parse) {
		Utils.showDialog(UpdateNewPhoneActivity.this, parse.message);
		isAction = true;
	}

	Runnable run = new Runnable() {
		public void run() {
			time--;
			Message msg = Message.obtain();
			msg.arg1 = time;
			handler.sendMessage(msg);
		}
	};

	public void editSuccess(CommonBean bean) {

		LoginState.setUserPhone(this, phoneNum);
		// tonumcount is only started here; its response is not awaited before the screen closes.
		if ("true".equals(countflag)) {
			tonumcount();
		}
		if ("MemberTask".equals(Member)) {
			finish();
		} else {
			// Off the member-task path, result code 1002 is set, any BasicInforActivity held in
			// its static isExist is finished, and a new one is started.
			setResult(1002);
			if (BasicInforActivity.isExist != null) {
				BasicInforActivity.isExist.finish();
			}
			Intent intent = new Intent(UpdateNewPhoneActivity.this,
					BasicInforActivity.class);
			startActivity(intent);
			finish();
		}

	}

	private void tonumcount() {
		Map<String, String> map=new HashMap<String, String>();
		try {
			// Only the user id is encrypted; the other three entries are fixed strings.
			map.put("userId", DesEncrypt.encrypt(LoginState.getUserId(this)));
			map.put("participatein", "1");
			map.put("clicks", "0");
			map.put("activitytype", "1");
		} catch (Exception e) {
			e.printStackTrace();
		}
		RetrofitManager.getInstance(this).kosMosService.tocheckmembernum(map).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new ProgressSubscriber<>(new SubscriberOnNextListener<CommonBean>() {
					@Override
					public void onNext(CommonBean httpResult) {
						// The response does not change the screen.
						if ("0".equals((httpResult.getResult()))) {
						}
					}
				},this,false));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Starts the captcha; its outcome reaches myCaptchaListener, whose onValidate sends the SMS
	 * request with type "code".
	 */
	public void toresfreshcode(GetModifyPhoneValidCodeHelper.SMSParse parse) {
		mCaptcha.start();
		mCaptcha.Validate();
	}


	/**
	 * Fetches a fresh token on a new thread, so the next token-type request carries a new value.
	 */
	public void refreshtoken(){
		new Thread(new Runnable() {
			@Override
			public void run() {
				token = watchman.getToken("YOUR_WATCHMAN_PRODUCT_ID");
			}
		}).start();
	}

}
