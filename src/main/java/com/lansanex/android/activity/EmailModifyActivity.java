/*
 * Lets a signed-in user change their account email address in two steps: requesting a verification
 * code for the new address, then submitting that code. Clicks on the get-code and submit buttons
 * validate the input and send network requests, whose results come back through the public success
 * and failure methods. A captcha can be started to re-request the code with a validate string
 * instead of a background device token. The isAction flag and the one-second countdown on the
 * get-code button together keep a second code request from starting while one is pending or
 * cooling down.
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
import android.widget.Toast;

import com.netease.mobsecurity.rjsb.watchman;
import com.netease.nis.captcha.Captcha;
import com.netease.nis.captcha.CaptchaListener;
import com.lansanex.android.R;
import com.lansanex.android.Retrofit.ProgressSubscriber;
import com.lansanex.android.Retrofit.RetrofitManager;
import com.lansanex.android.Retrofit.SubscriberOnNextListener;
import com.lansanex.android.bean.CommonBean;
import com.lansanex.android.bean.LoginBean;
import com.lansanex.android.bean.PictureCodeBean;
import com.lansanex.android.common.DesEncrypt;
import com.lansanex.android.common.LoginState;
import com.lansanex.android.common.Utils;
import com.lansanex.android.nethelper.EmailInfoHelper;
import com.lansanex.android.nethelper.GetModifyEmailValidCodeHelper;
import com.lansanex.android.nethelper.NetHeaderHelper;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public  class EmailModifyActivity extends GreenTreeBaseActivity implements View.OnClickListener {
	
	private LinearLayout back_layout;
	private EditText email_edit;
	private EditText identifycode_email;
	private Button getsms_btn;
	private Button submit_btn;
	public String SMSCode = "";
	public String userId = "";
	public String email = "";
	public String pictureCode;
	public String create_time;
	public String version = "";
	public String smsVersion = "";
	/**
	 * Gate for code requests: set false once a request starts, and set true again by a failure, a
	 * captcha cancel or failure, or the end of the countdown.
	 */
	public boolean isAction = true;
	/**
	 * 倒计时60秒
	 */
	private int time = 60;
	/**
	 * Both come from the launching intent; Member decides where editSuccess goes next, and
	 * countflag decides whether it also reports to the member-count service.
	 */
	private String Member="";
	private String countflag="";
	@Override
	protected void process(Bundle savedInstanceState) {
		if(getIntent()!=null){
			Member=getIntent().getStringExtra("Member");
			countflag=getIntent().getStringExtra("countflag");
		}
	}

	@Override
	protected void initPageView() {
		back_layout = (LinearLayout) super.findViewById(R.id.back_layout);
		email_edit = (EditText) super.findViewById(R.id.email_modify);
		identifycode_email = (EditText) super.findViewById(R.id.sms_input);
		getsms_btn = (Button) super.findViewById(R.id.emailmd_getsms_btn);
		submit_btn = (Button) super.findViewById(R.id.submit_btn);
		// The captcha is set up here but not shown; toresfreshcode starts it later.
		String testCaptchaId = "YOUR_CAPTCHA_ID";
		if (mCaptcha == null) {
			mCaptcha = new Captcha(this);
		}
		mCaptcha.setCaptchaId(testCaptchaId);
		mCaptcha.setCaListener(myCaptchaListener);
		mCaptcha.setDebug(false);
		mCaptcha.setTimeout(10000);
		mCaptcha.setPosition(1, 200,1040,-1);


		// Fetches the first device token off the main thread; the token field is read later, when
		// the get-code button is clicked.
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
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_layout:
			//回退
			this.finish();
			break;
		case R.id.emailmd_getsms_btn: {

			//获取邮箱验证码
			Utils.hideSoftKeyboard(EmailModifyActivity.this, getsms_btn);
			String email_text = email_edit.getText().toString().trim();
			// While a request or countdown is in progress, the click does nothing.
			if(isAction==false){
				//不可执行
			}else{
				if (email_text == null || "".equals(email_text)) {
					Utils.showDialog(this, "邮箱不能为空");
					return;
				}
				boolean validateid = Utils.isTrueEmail(email_text);
				if (!validateid) {
					Utils.showDialog(this, "抱歉，您输入的邮箱有误，请重新输入");
					return;
				}
				isAction = false;
				//上传修改后的email获取验证码
				userId = LoginState.getUserId(this);
				email = email_text;
				showLoadingDialog();		
				GetModifyEmailValidCodeHelper request=new GetModifyEmailValidCodeHelper(NetHeaderHelper.getInstance(), this);
				// This first request sends the background device token with type "token"; the
				// captcha path in onValidate sends the captcha's validate string with type "code".
				request.setNEResult(token);
				request.setNEType("token");
				requestNetData(request);
				// Starts fetching a fresh token so that the next request does not reuse this one.
				refreshtoken();
			}
			break;
		}
		case R.id.submit_btn: {
			//提交修改后的邮箱和验证码
			Utils.hideSoftKeyboard(EmailModifyActivity.this, submit_btn);
			String str_email = email_edit.getText().toString().trim();
			String str_identify = identifycode_email.getText().toString();

			if (str_email == null || "".equals(str_email)) {
				Utils.showDialog(this, "邮箱不能为空");
				return;
			}

			boolean validateid = Utils.isTrueEmail(str_email);
			if (!validateid) {
				Utils.showDialog(this, "抱歉，您输入的邮箱有误，请重新输入");
			} else {
				if (str_identify == null || "".equals(str_identify)) {
					Utils.showDialog(this, "请输入邮箱验证码");
					return;
				}
				SMSCode = str_identify;
				userId = LoginState.getUserId(this);
				email = str_email;
				// Setting time to 0 makes a running countdown end on its next tick: run decrements
				// it to -1, and handleMessage then restores the button.
				time = 0;
				showLoadingDialog();
				EmailInfoHelper request = new EmailInfoHelper(NetHeaderHelper.getInstance(), this);
				requestNetData(request);
			}
			break;
		}

		default:
			break;
		}
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.email_modify;
	}

	@Override
	protected void loadLayout() {
		setContentView(R.layout.email_modify);
	}
	/**
	 * 邮箱编辑成功
	 * @param response
	 */
	public void editSuccess(LoginBean response) {
		LoginState.setUserEmail(this, email);

		// The intent extra is compared to the text "true", so a missing extra (null) skips the
		// report.
		if("true".equals(countflag)){
			tonumcount();
		}
		if("MemberTask".equals(Member)){
			this.finish();
		}else{
			Toast.makeText(EmailModifyActivity.this, "修改成功了",Toast.LENGTH_LONG).show();
			setResult(1002);
			// Closes any existing BasicInforActivity instance before starting a new one, so the
			// new one shows the updated email.
			if(BasicInforActivity.isExist!=null){
				BasicInforActivity.isExist.finish();
			}
			Intent intent=new Intent(EmailModifyActivity.this,BasicInforActivity.class);
			startActivity(intent);
			finish();
		}

	}
		/**
		 * Reports participation to the member-count service, sending the encrypted user id and
		 * fixed activity values; the reply's result is read but nothing further is done with it.
		 */
		private void  tonumcount() {
			Map<String,String> map=new HashMap<>();
			// If encryption throws, the remaining puts are skipped and the request is still sent
			// with a partly filled map.
			try {
				map.put("userId",DesEncrypt.encrypt(LoginState.getUserId(this)));
				map.put("participatein","1");
				map.put("clicks","0");
				map.put("activitytype","2");
			} catch (Exception e) {
				e.printStackTrace();
			}
			RetrofitManager.getInstance(EmailModifyActivity.this).kosMosService.tocheckmembernum(map)
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new ProgressSubscriber(new SubscriberOnNextListener<CommonBean>() {
						@Override
						public void onNext(CommonBean httpResult) {
							String result=httpResult.getResult();
							if("0".equals(result)){
							}
						}
					}, EmailModifyActivity.this, false));
		}

	/**
	 * Stores the server time and version from a picture-code response.
	 */
	public void pictureSMSSuccess(PictureCodeBean response) {
		//获取时间和version
		create_time = response.getResponseData().getTime();
		version = response.getResponseData().getVersion();
	}

	public void SMSSuccess(GetModifyEmailValidCodeHelper.SMSParse response) {
		Toast.makeText(this, "获取验证码成功", Toast.LENGTH_SHORT).show();
		smsVersion = response.smsVersion;
		//设置按钮颜色和字体
		getsms_btn.setBackgroundResource(R.drawable.get_back);
		getsms_btn.setText(time + "秒");
		getsms_btn.setBackgroundResource(R.drawable.code_delay);
		getsms_btn.setTextColor(getResources().getColor(R.color.black));
		// Restarts the countdown at 60 and disables the button; run then counts 59, 58, and so on
		// down to 0, one step per second.
		time = 60;
		getsms_btn.setClickable(false);
		handler.post(run);
	}

	/**
	 * Shows the server message and re-enables requests, so the user can try again at once.
	 */
	public void SMSFail(GetModifyEmailValidCodeHelper.SMSParse response) {
		Utils.showDialog(this, response.message);
		isAction = true;
	}
	//倒计时
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			// arg1 is the value of time after run decremented it; any positive value schedules
			// another tick, and 0 or less ends the countdown.
			if(msg.arg1>0){
				//显示剩余秒数，一秒后继续倒计时
				getsms_btn.setText(time + "秒");
				handler.postDelayed(run, 1000);

			}else{
				isAction = true;
				handler.removeCallbacks(run);
				//设置按钮颜色和字体
				getsms_btn.setClickable(true);

				getsms_btn.setBackgroundResource(R.drawable.btn_book_selector);
				getsms_btn.setText("获取");

				getsms_btn.setTextColor(getResources().getColor(R.color.white));

			}
		}
	};
	/**
	 * Each run lowers time by one and hands the new value to the handler, which decides whether to
	 * schedule the next run.
	 */
	Runnable run = new Runnable() {
		@Override
		public void run() {
			time--;
			Message message = Message.obtain();
			message.arg1=time;
			handler.sendMessage(message);
		}
	};
	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	Captcha mCaptcha = null;
	CaptchaListener myCaptchaListener = new CaptchaListener() {
		@Override
		public void closeWindow() {
		}

		@Override
		public void onValidate(String result, String validate, String msg) {
			// A non-empty validate string means the captcha passed; the email is checked again
			// because the field may have been edited while the captcha was open.
			if (validate.length() > 0) {
				String email_text = email_edit.getText().toString().trim();
				if (email_text == null || "".equals(email_text)) {
					Utils.showDialog(EmailModifyActivity.this, "邮箱不能为空");
					return;
				}
				boolean validateid = Utils.isTrueEmail(email_text);
				if (!validateid) {
					Utils.showDialog(EmailModifyActivity.this, "抱歉，您输入的邮箱有误，请重新输入");
				} else {
					//上传修改后的email获取验证码

					userId = LoginState.getUserId(EmailModifyActivity.this);

					showLoadingDialog();

					GetModifyEmailValidCodeHelper request = new GetModifyEmailValidCodeHelper(NetHeaderHelper.getInstance(), EmailModifyActivity.this);
					request.setNEResult(validate);
					request.setNEType("code");
					requestNetData(request);

				}
			} else {
				Toast.makeText(EmailModifyActivity.this, "验证失败" + msg, Toast.LENGTH_SHORT).show();
				isAction = true;

			}
		}
		@Override
		public void onCancel() {
			isAction = true;
		}
		@Override
		public void onReady(boolean show_suc) {

		}

		@Override
		public void onError(String msg) {

		}

	};
	/**
	 * Starts the captcha; its result arrives in myCaptchaListener.onValidate.
	 */
	public  void toresfreshcode(GetModifyEmailValidCodeHelper.SMSParse response) {
		mCaptcha.start();
		mCaptcha.Validate();
	}
	/**
	 * Written by background threads and read on the main thread when a code request is built.
	 */
	private String token;
	public void refreshtoken() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				token = watchman.getToken("YOUR_WATCHMAN_PRODUCT_ID");


			}
		}).start();
	}
}
