/*
 * Logs a user in with a phone number and an SMS code, then sends them to a screen chosen from the
 * launching intent. The phone field is prefilled in process(), and the send-code button goes
 * through tosendsms, which needs a device token from watchman that background threads fetch. A
 * successful SMS request starts a countdown that moves between handler and run, and the shared
 * isAction flag keeps requests from overlapping. The login button sends the phone number, the
 * typed code and the smsVersion kept from the SMS reply through QuickLoginNetHelper.
 * successphonelogin branches on the result code, stores the decrypted profile in LoginState, sets
 * the push alias and routes by pageType. A captcha path (torefreshcode and myCaptchaListener) can
 * also send the SMS request, passing the captcha validate string in place of the token.
 */
package com.lansanex.android.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.netease.mobsecurity.rjsb.watchman;
import com.netease.nis.captcha.Captcha;
import com.netease.nis.captcha.CaptchaListener;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;
import com.lansanex.android.R;
import com.lansanex.android.bean.LoginBean;
import com.lansanex.android.bean.PictureCodeBean;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.DesEncrypt;
import com.lansanex.android.common.LoginState;
import com.lansanex.android.common.Utils;
import com.lansanex.android.jpush.JpushUtils;
import com.lansanex.android.nethelper.NetHeaderHelper;
import com.lansanex.android.nethelper.PhoneLoginPictureNethelper;
import com.lansanex.android.nethelper.PhoneLoginSMSNetHelper;
import com.lansanex.android.nethelper.QuickLoginNetHelper;
import com.lansanex.android.tools.ExampleUtil;
import com.lansanex.android.tools.GreenTreeTools;

import io.reactivex.annotations.NonNull;

import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Activity for SMS-code login; it handles its own clicks and receives EasyPermissions results,
 * whose grant callback retries sending the SMS.
 */
public class QuicklyLoginActivity extends GreenTreeBaseActivity implements View.OnClickListener,EasyPermissions.PermissionCallbacks {
	private Button login_btn;
	/**返回*/
	private LinearLayout leftBtn;

	/**
	 * Taken from the intent; it fills the phone field only when checkPhone accepts it.
	 */
	public String phoneoremail;

	private ImageView phoneimg,phone_line,phone_delete,phonekeyimg,phonecodeline,phonepassword_line,phoneloginpassword;
	private Button login_getsms_btn;
	private ImageView phonecodeimg;
	private EditText phonenun,phonepasswordlogin;
	/**
	 * Set true by the phone text watcher once any text is typed; nothing shown resets it.
	 */
	private boolean hasphone = false;
	private boolean haspicturecode = false;
	private boolean hasphonepassword = false;
	private String create_time;
	public String version="";
	public boolean isAction = true;
	/**
	 * Seconds left in the resend countdown; SMSSuccess sets it to 60 and each run call lowers it
	 * by one.
	 */
	private int time = 60;
	/**
	 * Read from the intent (default 0) and used in successphonelogin to pick where to go after
	 * login.
	 */
	private int pageType = 0;
	public String phoneNum="";
	/**
	 * smsVersion comes from the SMS reply and is sent with the login request; token is the
	 * watchman device token, written by background threads and read on the main thread.
	 */
	private String smsVersion,token;
	private boolean isfrommemmesg = false;
	private boolean isformad=false;
	private Bundle bundle;
	private String activityCode;
	/**
	 * Becomes "1" the first time the window gains focus and nothing resets it; successphonelogin
	 * shows generic error dialogs only when it is "1".
	 */
	private String HasFoucs = "0";
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if(hasFocus){
			HasFoucs = "1";
		}
	}
	@Override
	protected void loadLayout() {
		setContentView(R.layout.quicklylogin);
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		pageType = getIntent().getIntExtra("pageType", 0);
		isfrommemmesg = getIntent().getBooleanExtra("isfrommemmesg",false);
		isformad = getIntent().getBooleanExtra("isformad",false);
		bundle = getIntent().getExtras();
		activityCode = getIntent().getStringExtra("activityCode");
		phoneoremail = getIntent().getStringExtra("phoneoremail");
		// A non-empty extra that fails checkPhone leaves the field empty; the stored user phone is
		// used only when the extra is null or empty.
		if(phoneoremail!=null&&!"".equals(phoneoremail)){
			if(GreenTreeTools.checkPhone(phoneoremail))
			phonenun.setText(phoneoremail);
		}else{
			phonenun.setText(LoginState.getUserPhone(this));
		}
	}

	@Override
	protected void initPageView() {
		((TextView)findViewById(R.id.title)).setText("快捷登录");
		leftBtn = (LinearLayout) findViewById(R.id.leftBtn);
		findViewById(R.id.leftImg).setBackgroundResource(R.drawable.tvbackb);
		login_btn = (Button)super.findViewById(R.id.login_btn);
		phoneimg = (ImageView)findViewById(R.id.phoneimg);
		phone_line = (ImageView)findViewById(R.id.phone_line);
		phone_delete = (ImageView)findViewById(R.id.phone_delete);
		phonekeyimg = (ImageView)findViewById(R.id.phonekeyimg);
		phonecodeline = (ImageView)findViewById(R.id.phonecodeline);
		login_getsms_btn = (Button)findViewById(R.id.login_getsms_btn);
		phonecodeimg = (ImageView)findViewById(R.id.phonecodeimg);
		phonenun = (EditText)findViewById(R.id.phonenun);
		phonepasswordlogin = (EditText)findViewById(R.id.phonepasswordlogin);
		phoneloginpassword = (ImageView)findViewById(R.id.phoneloginpassword);
		phonepassword_line = (ImageView)findViewById(R.id.phonepassword_line);

		// The captcha is created once and reused, then given its id, listener, a 10000 ms timeout
		// and a fixed position.
		String testCaptchaId = "YOUR_CAPTCHA_ID";
		if(mCaptcha == null) {
			mCaptcha = new Captcha(this);
		}
		mCaptcha.setCaptchaId(testCaptchaId);
		mCaptcha.setCaListener(myCaptchaListener);
		mCaptcha.setDebug(false);
		mCaptcha.setTimeout(10000);
		mCaptcha.setPosition(1,200,1040,-1);
		// Prefetches the token so tosendsms can usually skip its loading-dialog path; if this
		// thread has not finished, tosendsms still sees null and fetches its own.
		new Thread(new Runnable() {
			public void run() {
				token = watchman.getToken("YOUR_WATCHMAN_PRODUCT_ID");
			};
		}).start();
	}
	
	/**
	 * Returns the last run of exactly six digits that has no digit on either side, or "" when
	 * there is none. For "code 123456, ref 9876543" the seven-digit run is rejected by the
	 * lookarounds, so "123456" is returned; for "111111 then 222222" the loop keeps overwriting
	 * and returns "222222".
	 */
	public String getDynamicPassword(String resultNumber){
		 // 正则表达式用于匹配连续数字
        Pattern continuousNumberPattern = Pattern.compile("(?<![0-9])([0-9]{6})(?![0-9])");
		Matcher m = continuousNumberPattern.matcher(resultNumber);
        String dynamicPassword = "";
        
        while (m.find()) {
            // Each match is also printed to standard output before it replaces the previous one.
            System.out.print(m.group());
            dynamicPassword = m.group();
        }
        return dynamicPassword;
	}

	@Override
	protected void initPageViewListener() {
		login_btn.setOnClickListener(QuicklyLoginActivity.this);
		login_getsms_btn.setOnClickListener(QuicklyLoginActivity.this);
		phonecodeimg.setOnClickListener(QuicklyLoginActivity.this);
		leftBtn.setOnClickListener(QuicklyLoginActivity.this);
		phonenun.setOnClickListener(QuicklyLoginActivity.this);
		phone_delete.setOnClickListener(this);
		// Swaps the code-field icon and underline between green and gray as focus comes and goes.
		phonepasswordlogin.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus){
					phoneloginpassword.setImageResource(R.drawable.loginpassword);
					phonepassword_line.setImageResource(R.drawable.line_green);
				}else{
					phoneloginpassword.setImageResource(R.drawable.loginpasswordoff);
					phonepassword_line.setImageResource(R.drawable.line_gray);
				}
			}
		});
		// While the phone field has focus, the delete button shows only if the field has text;
		// losing focus always hides it.
		phonenun.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus){
					phoneimg.setImageResource(R.drawable.boardgreenphone);
					phone_line.setImageResource(R.drawable.line_green);
					if(phonenun.getText().length()>0){
					phone_delete.setVisibility(View.VISIBLE);
					}else{
					phone_delete.setVisibility(View.INVISIBLE);
					}
				}else{
					phone_line.setImageResource(R.drawable.line_gray);
					phoneimg.setImageResource(R.drawable.boardgreyphone);
					phone_delete.setVisibility(View.INVISIBLE);
				}
			}
		});
		// Shows the delete button whenever the text becomes non-empty; emptying the field does not
		// hide it here, only a focus loss does.
		phonenun.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if(s.length()>0){
					phone_delete.setVisibility(View.VISIBLE);
					hasphone = true;
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	@Override
	protected int initPageLayoutID() {
		// Returns 0; the layout is set in loadLayout.
		return 0;
	}
	Captcha mCaptcha = null;
	CaptchaListener myCaptchaListener = new CaptchaListener() {

		@Override
		public void closeWindow() {
		}

		@Override
		public void onValidate(String result, String validate, String msg) {
			// A non-empty validate string sends the SMS request with type "code" and that string
			// as the result, in place of the token. This path does not set isAction to false.
			if (validate.length() > 0) {

				phoneNum = phonenun.getText().toString().trim();
				if(phoneNum!=null&&!"".equals(phoneNum)){
					if(GreenTreeTools.checkPhone(phoneNum)){
						PhoneLoginSMSNetHelper phonenethepler = new PhoneLoginSMSNetHelper(NetHeaderHelper.getInstance(), QuicklyLoginActivity.this);
						phonenethepler.setPhone(phoneNum);
						phonenethepler.setNEType("code");
						phonenethepler.setNEResult(validate);
						requestNetData(phonenethepler);
						}else{
							Utils.showDialog(QuicklyLoginActivity.this, "抱歉，您输入的手机有误，请重新输入");
						}
				}else{
					Utils.showDialog(QuicklyLoginActivity.this, "手机号码不能为空!");
				}
			} else {
				// On failed validation the gate reopens so the user can ask for a code again.
				Toast.makeText(QuicklyLoginActivity.this, "验证失败", Toast.LENGTH_SHORT).show();
				isAction = true;
			}
		}

		@Override
		public void onError(String error) {
		}

		@Override
		public void onCancel() {
			// Cancelling the captcha puts back the clickable, green send-code button and reopens
			// the gate.
			login_getsms_btn.setClickable(true);
			login_getsms_btn.setText("发送验证码");
			login_getsms_btn.setTextColor(getResources().getColor(R.color.green_new));
			isAction=true;
		}

		@Override
		public void onReady(boolean ready) {
		}
	};
	/**
	 * Runs the countdown together with run. SMSSuccess sets time to 60 and posts run at once; run
	 * lowers it to 59 and sends arg1=59, so this shows "59秒" and schedules run one second later.
	 * When run lowers time to 0, arg1 is 0, so the else branch restores the button and sets
	 * isAction true after about 59 visible ticks.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.arg1 > 0) {
				login_getsms_btn.setText(time + "秒");
				handler.postDelayed(run, 1000);
			} else {
				isAction = true;
				handler.removeCallbacks(run);
				login_getsms_btn.setClickable(true);
				login_getsms_btn.setText("发送验证码");
				login_getsms_btn.setTextColor(getResources().getColor(R.color.green_new));
				
			}
		};
	};

	/**
	 * One tick: lowers time and hands the new value to handler in arg1, which decides whether to
	 * schedule another tick.
	 */
	Runnable run = new Runnable() {
		public void run() {
			time--;
			Message msg = Message.obtain();
			msg.arg1 = time;
			handler.sendMessage(msg);
		};
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftBtn:
			this.finish();
			break;
		case R.id.login_getsms_btn:
			tosendsms();
			break;
			// Sends the trimmed phone and code with the stored smsVersion and activityCode,
			// without checking them here. smsVersion stays null if no SMS request in this activity
			// has succeeded.
			case R.id.login_btn:
				MobclickAgent.onEvent(this, "KM084");
				Utils.hideSoftKeyboard(this, login_btn);
				QuickLoginNetHelper qlhelper = new QuickLoginNetHelper(NetHeaderHelper.getInstance(),this);
				String phone = phonenun.getText().toString().trim();
				String phoneValidateCode =  phonepasswordlogin.getText().toString().trim();
				qlhelper.setPhone(phone);
				qlhelper.setVersion(smsVersion);
				qlhelper.setPhoneValidateCode(phoneValidateCode);
				qlhelper.setActivityCode(activityCode);
				requestNetData(qlhelper);
				break;
			case R.id.phone_delete:
				// Clearing the field does not hide the delete button, because the text watcher
				// only acts on non-empty text.
				phonenun.setText("");
				break;
			case R.id.phonecodeimg:
				// Shows a loading dialog and asks for a picture code; pictureSMSSuccess loads the
				// image into this same view.
				showLoadingDialog();
				requestNetData(new PhoneLoginPictureNethelper(NetHeaderHelper.getInstance(), this));
				break;
		default:
			break;
		}
	}

	public void pictureSMSSuccess(PictureCodeBean bean) {
		// Keeps the picture code's time and version. This version field is separate from
		// smsVersion, which is the one the login request sends.
		create_time = bean.getResponseData().getTime();
		version = bean.getResponseData().getVersion();
		String imgurl = bean.getResponseData().getImgUrl();
		// The image is loaded only for a non-empty, non-null URL, with a placeholder shown until
		// it arrives.
		if(!"".equals(imgurl)&&imgurl!=null){
			Picasso.with(this).load(imgurl).placeholder(R.drawable.list_bg_200).into(phonecodeimg);
		}
	}
	public void SMSFail(PhoneLoginSMSNetHelper.SMSRegistParse bean) {
		// Reopens the gate so the user can retry right after a failed SMS request.
		isAction = true;
	}
	/**
	 * Starts the resend countdown: the button shows "60秒" and stays unclickable until handler
	 * reaches zero and restores it.
	 */
	public void SMSSuccess(PhoneLoginSMSNetHelper.SMSRegistParse bean) {
		time = 60;
		Toast.makeText(this, "获取验证码成功", Toast.LENGTH_SHORT).show();
		smsVersion = bean.smsVersion;
		login_getsms_btn.setText(time+"秒");
		login_getsms_btn.setTextColor(getResources().getColor(R.color.green_new));
		login_getsms_btn.setClickable(false);
		// post rather than postDelayed, so the first tick runs at once and the display moves to 59
		// without waiting a second.
		handler.post(run);
	}
	private final static int MSG_SET_ALIAS = 1001;
	/**
	 * On code 6002, if the device is connected, it schedules another alias attempt 60 seconds
	 * (1000 * 60 ms) later through mHandler.
	 */
	private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

		@Override
		public void gotResult(int code, String alias, Set<String> tags) {
			switch (code) {
			case 6002:
				if (ExampleUtil.isConnected(getApplicationContext())) {
						mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
				}
				break;
			}
		}
	};
	/**
	 * Main-thread handler for alias retries and for the result of the background token fetch in
	 * tosendsms.
	 */
	private final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case MSG_SET_ALIAS:
				// Uses the same callback again, so every further 6002 result schedules one more
				// retry after a minute.
				JPushInterface.setAliasAndTags(getApplicationContext(), (String) msg.obj, null, mAliasCallback);
				break;
			// Message 556 comes only from tosendsms, after the background thread got a non-null
			// token (557 when it got null). Because this handler runs on the main thread, it can
			// close the loading dialog, read the EditText and start the request.
			case 556:
				dismissLoadingDialog();
				// token is now available, send the SMS request
				if(isAction){
				phoneNum = phonenun.getText().toString().trim();
				if(phoneNum!=null&&!"".equals(phoneNum)){
					if(GreenTreeTools.checkPhone(phoneNum)){
						isAction=false;
						PhoneLoginSMSNetHelper phonenethepler = new PhoneLoginSMSNetHelper(NetHeaderHelper.getInstance(), QuicklyLoginActivity.this);
						phonenethepler.setPhone(phoneNum);
						phonenethepler.setNEType("token");
						phonenethepler.setNEResult(token);
						requestNetData(phonenethepler);
						// Starts fetching a new token in the background so the next send uses a
						// fresh one.
						refreshcode();
						}else{
							Utils.showDialog(QuicklyLoginActivity.this, "抱歉，您输入的手机有误，请重新输入");
						}
				}else{
					Utils.showDialog(QuicklyLoginActivity.this, "手机号码不能为空!");
				}
				}
				break;
			case 557:
				dismissLoadingDialog();
				break;
			}
		}
	};

	/**
	 * Handles the login reply by result code: "0" stores the profile and routes by pageType, "1"
	 * stores it and opens BasicInforActivity, "1102" offers the password-recovery screen, and any
	 * other code shows the server message.
	 */
	@SuppressLint("InflateParams") public void successphonelogin(LoginBean bean) {
		if(bean!=null){
        if ("0".equals(bean.getResult())) {
            try {
                if (bean != null && bean.getResponseData() != null) {
                	// Each profile field arrives encrypted and is decrypted with DesEncrypt before
                	// it is stored.
                	LoginState.setUserid(this,DesEncrypt.decrypt( bean.getResponseData().getUserId()));
					LoginState.setUserEmail(this, DesEncrypt.decrypt(bean.getResponseData().getEmail()));
					LoginState.setUserIdCard(this, DesEncrypt.decrypt(bean.getResponseData().getIdCard()));
                    // If the decrypted name is itself a phone number, the stored user name is
                    // empty.
                    if(GreenTreeTools.checkPhone(DesEncrypt.decrypt(bean.getResponseData().getName()))){
                    	 LoginState.setUserName(this, "");
                    }else{
                   	 LoginState.setUserName(this, DesEncrypt.decrypt(bean.getResponseData().getName()));
                    }
					LoginState.setUserPhone(this, DesEncrypt.decrypt(bean.getResponseData().getPhone()));
					LoginState.setUserSex(this, DesEncrypt.decrypt(bean.getResponseData().getSex()));
                    // phoneNum is the number last read when an SMS was requested, not the field's
                    // text at login time, because the login click does not update it.
                    LoginState.setLoginName(this, phoneNum);
                    // The password and image URL are stored as received, without decryption.
                    LoginState.setLoginPass(this, bean.getResponseData().getPassword());
                    LoginState.setIMAGEURL(this,bean.getResponseData().getImgUrl());
    				if(LoginState.getUserId(getApplicationContext())!=null){
    					// The push alias is the upper-case MD5 of the stored user id.
    					JpushUtils.setAlias(getApplicationContext(), DesEncrypt.MD5(LoginState.getUserId(getApplicationContext())).toUpperCase(), 2);
    				}
    				// pageType 1024 hands the result straight back to the caller and leaves
    				// LoginRegistActivity open.
    				if(pageType == 1024){
    					setResult(Constans.LOGINREGISTRESULTCODE,getIntent());
    					finish();
    				}else{
    					// Every other route closes the static LoginRegistActivity instance first,
    					// if there is one.
    					if(LoginRegistActivity.instance!=null){
    						LoginRegistActivity.instance.finish();
    					}
    					// pageType values 1, 11, 12, 13 and 21 to 24 open an order-entry screen
    					// with the original extras; 21 also adds an eventName. 111 returns result
    					// 111, and 20 reopens IndexActivity at index 3. Otherwise the
    					// isfrommemmesg and isformad flags are checked in that order, and the last
    					// fallback returns LOGINREGISTRESULTCODE.
    					if (pageType == 1) {
    						Intent intent = new Intent(QuicklyLoginActivity.this, OrderWriteActivity.class);
    						intent.putExtras(bundle);
    						startActivity(intent);
    						finish();
    					}else if(pageType==111){
    						Intent intent=new Intent(QuicklyLoginActivity.this,HotelDetailsActivity.class);
    						// The intent names HotelDetailsActivity but is only passed to
    						// setResult and is not started.
    						setResult(111, intent);
    						QuicklyLoginActivity.this.finish();
    					}else if (pageType == 11) {
    						Intent intent = new Intent(QuicklyLoginActivity.this, LeisureOrderWriteActivity.class);
    						intent.putExtras(bundle);
    						startActivity(intent);
    						finish();
    					}else if (pageType == 12) {
    						Intent intent = new Intent(QuicklyLoginActivity.this, NightOrderWriteActivity.class);
    						intent.putExtras(bundle);
    						startActivity(intent);
    						finish();
    					}else if (pageType == 13) {
    						Intent intent = new Intent(QuicklyLoginActivity.this, BoardOrderWriteActivity.class);
    						intent.putExtras(bundle);
    						startActivity(intent);
    						finish();
    						}else if(pageType == 20){
    						// An existing IndexActivity is finished before a new one starts, so
    						// only the new one remains.
    						if(IndexActivity.isExist!=null){
    							IndexActivity.isExist.finish();
    						}
    						Intent intentt = new Intent(QuicklyLoginActivity.this, IndexActivity.class);
    						intentt.putExtra("index", 3);
    						startActivity(intentt);
    						finish();
    					}else if(pageType == 21){
    						Intent intent = new Intent(QuicklyLoginActivity.this, OrderWriteActivity.class);
    						bundle.putString("eventName", "会员预订");
    						intent.putExtras(bundle);
    						startActivity(intent);
    						finish();
    					}else if (pageType == 22) {
    						Intent intent = new Intent(QuicklyLoginActivity.this, LeisureOrderWriteActivity.class);
    						intent.putExtras(bundle);
    						startActivity(intent);
    						finish();
    					}else if (pageType == 23) {
    						Intent intent = new Intent(QuicklyLoginActivity.this, BoardOrderWriteActivity.class);
    						intent.putExtras(bundle);
    						startActivity(intent);
    						finish();
    					}else if (pageType == 24) {
    						Intent intent = new Intent(QuicklyLoginActivity.this, NightOrderWriteActivity.class);
    						intent.putExtras(bundle);
    						startActivity(intent);
    						finish();
    					}else if(isfrommemmesg){
    						Intent intent = new Intent(QuicklyLoginActivity.this,MemberMessageActivity.class);
    						startActivity(intent);
    						finish();
    					}else if(isformad){
    						Intent intent = new Intent(QuicklyLoginActivity.this,StoreCardRechargeActivity.class);
    						startActivity(intent);
    						finish();
    					}else{
    						setResult(Constans.LOGINREGISTRESULTCODE,getIntent());
    						finish();
    					}
    				}
                }
            } catch (Exception e) {
                // An exception while decrypting or storing is printed and swallowed; the activity
                // then stays open, because all the routing above is inside the try.
                e.printStackTrace();
            }
        }else if("1".equals(bean.getResult())){
            try {
                if (bean != null && bean.getResponseData() != null) {
                   	LoginState.setUserid(this,DesEncrypt.decrypt( bean.getResponseData().getUserId()));
					LoginState.setUserEmail(this, DesEncrypt.decrypt(bean.getResponseData().getEmail()));
					LoginState.setUserIdCard(this, DesEncrypt.decrypt(bean.getResponseData().getIdCard()));
                    if(GreenTreeTools.checkPhone(DesEncrypt.decrypt(bean.getResponseData().getName()))){
                    	 LoginState.setUserName(this, "");
                    }else{
                   	 LoginState.setUserName(this, DesEncrypt.decrypt(bean.getResponseData().getName()));
                    }
					LoginState.setUserPhone(this, DesEncrypt.decrypt(bean.getResponseData().getPhone()));
					LoginState.setUserSex(this, DesEncrypt.decrypt(bean.getResponseData().getSex()));
                    LoginState.setLoginName(this, phoneNum);
                    LoginState.setLoginPass(this, bean.getResponseData().getPassword());
    				if(LoginState.getUserId(getApplicationContext())!=null){
    					JpushUtils.setAlias(getApplicationContext(), DesEncrypt.MD5(LoginState.getUserId(getApplicationContext())).toUpperCase(), 2);
    				}
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            Intent intent = new Intent(QuicklyLoginActivity.this,BasicInforActivity.class);
            intent.putExtra("isqulcklogin", "isqulcklogin");
            startActivity(intent);
            finish();
        }else if("1102".equals(bean.getResult())){
			int mTheme = 4;
			final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(QuicklyLoginActivity.this,mTheme);
			final android.app.AlertDialog dialog = dialogBuilder.create();
			View view = LayoutInflater.from(QuicklyLoginActivity.this).inflate(R.layout.dialog_twobutton, null);
			TextView msg = (TextView) view.findViewById(R.id.msg);
			msg.setText(bean.getMessage());
			Button cancel = (Button) view.findViewById(R.id.cancel);
			cancel.setText(R.string.Cancel);
			Button ok = (Button) view.findViewById(R.id.ok);
			ok.setText(R.string.dialog_confirm);

			dialog.setView(view);
			dialog.setCancelable(false);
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
					Intent intent = new Intent(QuicklyLoginActivity.this,FindPassWordActivity.class);
					startActivity(intent);
					dialog.dismiss();
					QuicklyLoginActivity.this.finish();
				}
			});

		}else{
			// Any other result shows the server message only once the window has had focus.
			if(("1".equals(HasFoucs))){
				Utils.showDialog(this, bean.getMessage());
			}
	}
	}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	@Override
	protected void onDestroy() {
		
		super.onDestroy();
	}
	/**
	 * Starts the captcha and asks it to validate; the outcome arrives in myCaptchaListener, whose
	 * onValidate can send the SMS request. It also fetches a new token in the background.
	 */
	public void torefreshcode(PhoneLoginSMSNetHelper.SMSRegistParse bean) {
		mCaptcha.start();

		mCaptcha.Validate();
		new Thread(new Runnable() {
			public void run() {
				token = watchman.getToken("YOUR_WATCHMAN_PRODUCT_ID");
			};
		}).start();
	}
	/**
	 * Replaces token from a background thread; callers do not wait, so a send made before it
	 * finishes uses the old value.
	 */
	public void refreshcode(){
		new Thread(new Runnable() {
			public void run() {
				token = watchman.getToken("YOUR_WATCHMAN_PRODUCT_ID");
			};
		}).start();
	}
	@Override
	public void onPermissionsGranted(int requestCode, List<String> perms) {
		// After permission is granted, the send-code flow runs again.
		tosendsms();
	}
	@Override
	public void onPermissionsDenied(int requestCode, List<String> perms) {
		Toast.makeText(QuicklyLoginActivity.this,"拒绝该权限会影响APP部分功能使用，请您前去设置中打开", Toast.LENGTH_SHORT).show();
	}
	@Override
	public void onRequestPermissionsResult(int requestCode,@NonNull String[] permissions,@NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		// Hands the result to EasyPermissions, which reports it back through onPermissionsGranted
		// or onPermissionsDenied on this activity.
		EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults,QuicklyLoginActivity.this);
	}

	/**
	 * Sends the SMS code request only when a device token exists. Without one it fetches a token
	 * off the main thread and posts message 556 to mHandler, which repeats the same checks there.
	 * If getToken returns null, message 557 closes the loading dialog shown here.
	 */
	private void tosendsms() {
		Utils.hideSoftKeyboard(QuicklyLoginActivity.this, login_getsms_btn);
		if(token==null){
			showLoadingDialog();
			new Thread(new Runnable() {
				public void run() {
					token = watchman.getToken("YOUR_WATCHMAN_PRODUCT_ID");
					if(token != null){
						mHandler.sendEmptyMessage(556);
					}else{
						mHandler.sendEmptyMessage(557);
					}
				};
			}).start();
		}else{
		// isAction blocks a second request while one is in flight or the countdown is running. It
		// is set false here and becomes true again through SMSFail, a cancelled or failed captcha, or the
		// countdown reaching zero.
		if (isAction) {
			phoneNum = phonenun.getText().toString().trim();
			// A null or empty number and a number that fails checkPhone each show their own dialog
			// and leave isAction unchanged, so the user can correct it and retry.
			if (phoneNum != null && !"".equals(phoneNum)) {
				if (GreenTreeTools.checkPhone(phoneNum)) {
					isAction = false;
					PhoneLoginSMSNetHelper phonenethepler = new PhoneLoginSMSNetHelper(NetHeaderHelper.getInstance(), QuicklyLoginActivity.this);
					phonenethepler.setPhone(phoneNum);
					phonenethepler.setNEType("token");
					phonenethepler.setNEResult(token);
					requestNetData(phonenethepler);
					// Fetches a new token after each request so the next send does not reuse this
					// one.
					refreshcode();
				} else {
					Utils.showDialog(QuicklyLoginActivity.this, "抱歉，您输入的手机有误，请重新输入");
				}
			} else {
				Utils.showDialog(QuicklyLoginActivity.this, "手机号码不能为空!");
			}
		}
	}
		}
}
