/*
 * Handles log-in by account and password and by fingerprint, and hands third-party sign-ins on to
 * a server-side joint log-in. Every successful path runs through afterLogin, which uses pageType
 * and the two boolean extras to choose where to go next. The quick log-in, registration and
 * joint-binding screens are started with request codes, and when any of them returns
 * Constans.LOGINREGISTRESULTCODE, onActivityResult runs afterLogin too. loginName and the unite
 * ids are set when a request is sent and read when its answer arrives, so each answer belongs to
 * the last request made.
 */
package com.lansanex.android.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.hardware.fingerprint.FingerprintManagerCompat;
import android.support.v4.os.CancellationSignal;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Map;

import com.alipay.sdk.app.AuthTask;
import com.squareup.picasso.Picasso;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.lansanex.android.Fingerprintlanding.CryptoObjectHelper;
import com.lansanex.android.Fingerprintlanding.MyAuthCallback;
import com.lansanex.android.Event.FindPassWordEvent;
import com.lansanex.android.R;
import com.lansanex.android.bean.GetalikeyBean;
import com.lansanex.android.bean.JointLoginBean;
import com.lansanex.android.bean.LoginBean;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.DesEncrypt;
import com.lansanex.android.common.LoginState;
import com.lansanex.android.common.Utils;
import com.lansanex.android.jpush.JpushUtils;
import com.lansanex.android.nethelper.GetAliPrivateKeyNethelper;
import com.lansanex.android.nethelper.LoginHelper;
import com.lansanex.android.nethelper.NetHeaderHelper;
import com.lansanex.android.nethelper.UniteLoginNethelper;
import com.lansanex.android.tools.GreenTreeTools;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 登录页面: account + password log-in (with the picture code once the server asks for it), and the
 * ways on to quick SMS log-in, registration, the forgotten password and third-party log-in; once fingerprint
 * log-in is switched on (MoreActivity) for the account last used, a recognised finger logs that account in again.
 * A successful log-in goes where the caller asked through the "pageType" extra (the same routes as
 * QuicklyLoginActivity); without one the caller gets Constans.LOGINREGISTRESULTCODE.
 */
public class LoginRegistActivity extends GreenTreeBaseActivity implements View.OnClickListener {
	/** The live screen, so that the quick log-in and the callers can close it. */
	public static LoginRegistActivity instance;

	/**
	 * Request codes let onActivityResult tell apart the screens whose successful return should
	 * continue the log-in.
	 */
	private static final int REQUEST_QUICK = 201;
	private static final int REQUEST_REGIST = 202;
	private static final int REQUEST_JOINT = 203;

	private EditText accountEdit, passwordEdit, codeEdit;
	private LinearLayout codeLayout;
	private ImageView codeImg;
	private Button loginBtn;
	/**
	 * 0 when the caller passes none, which makes afterLogin fall through to its default branches.
	 */
	private int pageType = 0;
	private boolean isfrommemmesg = false;
	private boolean isformad = false;
	/**
	 * All of the caller's extras. They are passed on to the quick log-in and the order screens, so
	 * those screens get the booking data the caller sent.
	 */
	private Bundle bundle;
	/**
	 * The account as it was when the last password log-in was sent. Later answers read it for
	 * storing, activation and the password reset.
	 */
	private String loginName = "";
	private AlertDialog fingerDialog;
	private CancellationSignal cancellationSignal;

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_login_regist;
	}

	@Override
	protected void initPageView() {
		instance = this;
		((TextView) findViewById(R.id.title)).setText("登录");
		accountEdit = (EditText) findViewById(R.id.login_account);
		passwordEdit = (EditText) findViewById(R.id.login_password);
		codeLayout = (LinearLayout) findViewById(R.id.login_code_layout);
		codeEdit = (EditText) findViewById(R.id.login_code);
		codeImg = (ImageView) findViewById(R.id.login_code_img);
		loginBtn = (Button) findViewById(R.id.login_btn);
	}

	@Override
	protected void initPageViewListener() {
		findViewById(R.id.leftBtn).setOnClickListener(this);
		loginBtn.setOnClickListener(this);
		findViewById(R.id.login_quick).setOnClickListener(this);
		findViewById(R.id.login_regist).setOnClickListener(this);
		findViewById(R.id.login_forget).setOnClickListener(this);
		findViewById(R.id.login_weixin).setOnClickListener(this);
		findViewById(R.id.login_qq).setOnClickListener(this);
		findViewById(R.id.login_alipay).setOnClickListener(this);
		findViewById(R.id.login_finger).setOnClickListener(this);
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		pageType = getIntent().getIntExtra("pageType", 0);
		isfrommemmesg = getIntent().getBooleanExtra("isfrommemmesg", false);
		isformad = getIntent().getBooleanExtra("isformad", false);
		bundle = getIntent().getExtras();
		if (bundle == null) {
			bundle = new Bundle();
		}
		String last = LoginState.getLoginName(this);
		if (last != null && !"".equals(last)) {
			accountEdit.setText(last);
		}
		// The fingerprint button is made visible only when fingerprint log-in and a last user id
		// are both stored and the device has the hardware and at least one enrolled finger.
		if (!"".equals(LoginState.getFINGER_login(this)) && !"".equals(LoginState.getLastuserid(this))
				&& FingerprintManagerCompat.from(this).isHardwareDetected()
				&& FingerprintManagerCompat.from(this).hasEnrolledFingerprints()) {
			findViewById(R.id.login_finger).setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.leftBtn:
			finish();
			break;
		case R.id.login_btn:
			login();
			break;
		case R.id.login_quick:
			intent = new Intent(this, QuicklyLoginActivity.class);
			intent.putExtras(bundle);
			intent.putExtra("phoneoremail", accountEdit.getText().toString().trim());
			startActivityForResult(intent, REQUEST_QUICK);
			break;
		case R.id.login_regist:
			intent = new Intent(this, Regist.class);
			// Passes only the activity code on, not the whole bundle.
			intent.putExtra("activityCode", getIntent().getStringExtra("activityCode"));
			startActivityForResult(intent, REQUEST_REGIST);
			break;
		case R.id.login_forget:
			// Posted sticky, so it stays available to a subscriber that registers after the next
			// screen starts. It carries 1 when the typed account looks like an e-mail address and
			// 0 otherwise.
			EventBus.getDefault().postSticky(new FindPassWordEvent(Utils.isTrueEmail(accountEdit.getText().toString().trim()) ? 1 : 0));
			intent = new Intent(this, FindPassWordActivity.class);
			intent.putExtra("phoneoremail", accountEdit.getText().toString().trim());
			startActivity(intent);
			break;
		case R.id.login_alipay:
			showLoadingDialog();
			// The Alipay sign-in first needs the server's signed request; it continues in
			// getalikeySuccess.
			requestNetData(new GetAliPrivateKeyNethelper(NetHeaderHelper.getInstance(), this));
			break;
		case R.id.login_weixin:
			SendAuth.Req req = new SendAuth.Req();
			req.scope = "snsapi_userinfo";
			WXAPIFactory.createWXAPI(this, null).sendReq(req);
			break;
		case R.id.login_qq:
			Tencent.createInstance(null, this).login(this, "all", new IUiListener() {
				@Override
				public void onComplete(Object response) {
					authResult("2", ((JSONObject) response).optString("openid"), "QQ");
				}

				@Override
				public void onCancel() {
					// A cancel passes an empty openId, so authResult shows the failure message.
					authResult("2", "", "QQ");
				}
			});
			break;
		case R.id.login_finger:
			fingerLogin();
			break;
		default:
			break;
		}
	}

	/**
	 * The checks run in order: account, then password, then the picture code. The code is required
	 * only once AddCode has made its row visible.
	 */
	private void login() {
		Utils.hideSoftKeyboard(this, loginBtn);
		String account = accountEdit.getText().toString().trim();
		String password = passwordEdit.getText().toString().trim();
		if ("".equals(account)) {
			Utils.showDialog(this, "账号不能为空");
			return;
		}
		if ("".equals(password)) {
			Utils.showDialog(this, "密码不能为空");
			return;
		}
		String code = codeEdit.getText().toString().trim();
		if (codeLayout.getVisibility() == View.VISIBLE && "".equals(code)) {
			Utils.showDialog(this, "请输入附加码");
			return;
		}
		// Captured before sending, so the answer handlers use this account even if the field is
		// edited while the request is running.
		loginName = account;
		LoginHelper helper = new LoginHelper(NetHeaderHelper.getInstance(), this);
		helper.setPhoneNum(account);
		helper.setPassWordNum(password);
		helper.setValidateCode(code);
		helper.setType("0");
		showLoadingDialog();
		requestNetData(helper);
	}

	/** result 0: stores the member as the quick log-in does, then goes where the caller asked. */
	public void loginSuccess(LoginBean bean) {
		try {
			if (bean.getResponseData() != null) {
				// Any failure while storing is only printed, and the success toast and navigation
				// still follow.
				saveLogin(this, bean, loginName);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		Toast.makeText(this, "登录成功", Toast.LENGTH_SHORT).show();
		afterLogin();
	}

	/** Stores a log-in reply (fields DES-encrypted) in LoginState and sets the push alias. */
	static void saveLogin(GreenTreeBaseActivity activity, LoginBean bean, String loginName) throws Exception {
		LoginBean.ResponseData data = bean.getResponseData();
		LoginState.setUserid(activity, DesEncrypt.decrypt(data.getUserId()));
		LoginState.setUserEmail(activity, DesEncrypt.decrypt(data.getEmail()));
		LoginState.setUserIdCard(activity, DesEncrypt.decrypt(data.getIdCard()));
		String name = DesEncrypt.decrypt(data.getName());
		// A name that passes the phone check is stored as empty instead.
		LoginState.setUserName(activity, GreenTreeTools.checkPhone(name) ? "" : name);
		LoginState.setUserPhone(activity, DesEncrypt.decrypt(data.getPhone()));
		LoginState.setUserSex(activity, DesEncrypt.decrypt(data.getSex()));
		LoginState.setLoginName(activity, loginName);
		// Unlike the fields above, the password is stored as received, without decrypting.
		LoginState.setLoginPass(activity, data.getPassword());
		LoginState.setIMAGEURL(activity, data.getImgUrl());
		if (LoginState.getUserId(activity.getApplicationContext()) != null) {
			// The push alias is the upper-case MD5 of the stored user id.
			JpushUtils.setAlias(activity.getApplicationContext(), DesEncrypt.MD5(LoginState.getUserId(activity.getApplicationContext())).toUpperCase(), 2);
		}
	}

	/** The routes of QuicklyLoginActivity.successphonelogin, by pageType. */
	private void afterLogin() {
		Intent intent = null;
		// 21 goes to the same screen as 1 but also adds the event name to the bundle. That bundle
		// is passed on below.
		if (pageType == 1 || pageType == 21) {
			intent = new Intent(this, OrderWriteActivity.class);
			if (pageType == 21) {
				bundle.putString("eventName", "会员预订");
			}
		} else if (pageType == 11 || pageType == 22) {
			intent = new Intent(this, LeisureOrderWriteActivity.class);
		} else if (pageType == 12 || pageType == 24) {
			intent = new Intent(this, NightOrderWriteActivity.class);
		} else if (pageType == 13 || pageType == 23) {
			intent = new Intent(this, BoardOrderWriteActivity.class);
		}
		if (intent != null) {
			intent.putExtras(bundle);
			startActivity(intent);
			// This finish() is the override below, so the caller also receives
			// LOGINREGISTRESULTCODE.
			finish();
		} else if (pageType == 111) {
			// super.finish() bypasses the override, so the result stays 111 and is not replaced by
			// LOGINREGISTRESULTCODE.
			setResult(111, new Intent(this, HotelDetailsActivity.class));
			super.finish();
		} else if (pageType == 20) {
			// Any running home screen is closed first, so that only the new one opened at index 3
			// is left.
			if (IndexActivity.isExist != null) {
				IndexActivity.isExist.finish();
			}
			intent = new Intent(this, IndexActivity.class);
			intent.putExtra("index", 3);
			startActivity(intent);
			finish();
		} else if (pageType != 1024 && isfrommemmesg) {
			startActivity(new Intent(this, MemberMessageActivity.class));
			finish();
		} else if (pageType != 1024 && isformad) {
			startActivity(new Intent(this, StoreCardRechargeActivity.class));
			finish();
		} else {
			finish();
		}
	}

	/**
	 * Leaving after a log-in (here, or by the quick log-in closing this screen) always tells the
	 * caller that the member is logged in now.
	 */
	@Override
	public void finish() {
		if (LoginState.isLogin(this)) {
			// The caller gets its own starting intent back as data, with its extras unchanged.
			setResult(Constans.LOGINREGISTRESULTCODE, getIntent());
		}
		super.finish();
	}

	/** result 2: the phone and password fit several accounts; the server message says which to use. */
	public void selectLogin(LoginBean bean) {
		Utils.showDialog(this, bean.getMessage());
		accountEdit.requestFocus();
	}

	/** result 1: the account is not activated yet; activate by phone or e-mail. */
	public void ToAliveActivity(LoginBean bean) {
		String userId = "";
		try {
			if (bean.getResponseData() != null) {
				userId = DesEncrypt.decrypt(bean.getResponseData().getUserId());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The activation screen is chosen from loginName, not from the field. userId stays "" if
		// there is no data or decrypting fails.
		Intent intent = new Intent(this, Utils.isTrueEmail(loginName) ? AliveEmailActivity.class : AlivePhoneActivity.class);
		intent.putExtra("phoneNum", loginName);
		intent.putExtra("userId", userId);
		startActivity(intent);
	}

	/** result 110: too many tries, the picture code is needed from now on. */
	public void AddCode(LoginBean bean) {
		codeLayout.setVisibility(View.VISIBLE);
		// The old code is cleared because a new picture means a new code.
		codeEdit.setText("");
		if (bean.getResponseData() != null) {
			String imgUrl = bean.getResponseData().getImgUrl();
			if (imgUrl != null && !"".equals(imgUrl)) {
				Picasso.with(this).load(imgUrl).into(codeImg);
			}
		}
	}

	/** result 1102: the password has to be reset before logging in. */
	@SuppressLint("InflateParams")
	public void changepassword(LoginBean bean) {
		// An unexplained theme number, the same one fingerLogin uses.
		int mTheme = 4;
		final AlertDialog dialog = new AlertDialog.Builder(this, mTheme).create();
		View view = LayoutInflater.from(this).inflate(R.layout.dialog_twobutton, null);
		((TextView) view.findViewById(R.id.msg)).setText(bean.getMessage());
		Button cancel = (Button) view.findViewById(R.id.cancel);
		cancel.setText(R.string.Cancel);
		Button ok = (Button) view.findViewById(R.id.ok);
		ok.setText(R.string.dialog_confirm);
		dialog.setView(view);
		// Not cancelable, so only the two buttons close the dialog.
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
				dialog.dismiss();
				Intent intent = new Intent(LoginRegistActivity.this, ResetPassWordActivity.class);
				intent.putExtra("phone", loginName);
				startActivity(intent);
			}
		});
	}

	/** Alipay sign-in with the request the server signed; the Alipay user id is the openId of the joint log-in. */
	public void getalikeySuccess(GetalikeyBean bean) {
		final String authInfo = bean.getResponseData() == null ? "" : bean.getResponseData().getAuthInfo();
		// authV2 blocks until Alipay answers, so it runs on a worker thread; the answer is handled
		// back on the UI thread.
		new Thread(new Runnable() {
			public void run() {
				final Map<String, String> result = new AuthTask(LoginRegistActivity.this).authV2(authInfo, true);
				runOnUiThread(new Runnable() {
					public void run() {
						String userId = "";
						// Only status 9000 is read. From a result such as "a=b&user_id=123", the
						// part "user_id=123" with its 8-character prefix removed gives "123".
						// Without that part, userId stays "" and authResult reports a failure.
						if ("9000".equals(result.get("resultStatus"))) {
							for (String part : result.get("result").split("&")) {
								if (part.startsWith("user_id=")) {
									userId = part.substring(8);
								}
							}
						}
						authResult("3", userId, "支付宝");
					}
				});
			}
		}).start();
	}

	/** A sign-in's answer (WeChat through wxapi.WXEntryActivity): an openId goes on to the joint log-in, none fails. */
	public void authResult(String uniteType, String openId, String provider) {
		// A null or empty openId shows a failure message that names the provider.
		if (openId == null || "".equals(openId)) {
			Utils.showDialog(this, provider + "授权失败，请使用账号密码或快捷登录");
		} else {
			uniteLogin(uniteType, openId, "");
		}
	}

	/** Asks whether a third-party account (uniteType 1 WeChat, 2 QQ, 3 Alipay) is bound to a member. */
	public void uniteLogin(String uniteType, String openId, String unionId) {
		// Kept so that uniteResult can pass these ids on if the account turns out to be unbound.
		uniteOpenId = openId;
		uniteUnionId = unionId;
		UniteLoginNethelper helper = new UniteLoginNethelper(NetHeaderHelper.getInstance(), this);
		helper.setUniteType(uniteType);
		helper.setOpenid(openId);
		helper.setUnionId(unionId);
		showLoadingDialog();
		requestNetData(helper);
	}

	/**
	 * Hold the ids of the last joint log-in request; they are empty before the first one.
	 */
	private String uniteOpenId = "", uniteUnionId = "";

	public void weixinlonginSuccess(JointLoginBean bean) {
		// The uniteType codes 1, 2 and 3 here match the ones the requests use, and
		// JointloginActivity receives them.
		uniteResult(bean, "1");
	}

	public void qqlonginSuccess(JointLoginBean bean) {
		uniteResult(bean, "2");
	}

	public void alilonginSuccess(JointLoginBean bean) {
		uniteResult(bean, "3");
	}

	/** A bound account logs in; an unbound one goes on to register or bind (JointloginActivity). */
	private void uniteResult(JointLoginBean bean, String uniteType) {
		// Bound means result "0" with data. Anything else, including a server error, opens the
		// binding screen.
		if ("0".equals(bean.getResult()) && bean.getResponseData() != null) {
			try {
				JointloginActivity.saveJointLogin(this, bean);
			} catch (Exception e) {
				e.printStackTrace();
			}
			Toast.makeText(this, "登录成功", Toast.LENGTH_SHORT).show();
			afterLogin();
		} else {
			Intent intent = new Intent(this, JointloginActivity.class);
			intent.putExtra("openId", uniteOpenId);
			intent.putExtra("unionId", uniteUnionId);
			intent.putExtra("uniteType", uniteType);
			// A LOGINREGISTRESULTCODE return from this screen continues in onActivityResult.
			startActivityForResult(intent, REQUEST_JOINT);
		}
	}

	/** The fingerprint prompt: MyAuthCallback's answers come to fingerHandler. */
	private void fingerLogin() {
		fingerDialog = new AlertDialog.Builder(this, 4).create();
		View view = LayoutInflater.from(this).inflate(R.layout.fingerlanding, null);
		((TextView) view.findViewById(R.id.fingertxt)).setText("请验证指纹");
		fingerDialog.setView(view);
		fingerDialog.setCancelable(false);
		fingerDialog.show();
		// A new signal for each prompt. The cancel button cancels the scan as well as closing the
		// dialog.
		cancellationSignal = new CancellationSignal();
		view.findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cancellationSignal.cancel();
				fingerDialog.dismiss();
			}
		});
		try {
			// Flags 0 and a null handler are passed here. If building the crypto object or
			// starting the scan throws, only a toast is shown.
			FingerprintManagerCompat.from(this).authenticate(new CryptoObjectHelper().buildCryptoObject(), 0,
					cancellationSignal, new MyAuthCallback(fingerHandler), null);
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(this, "获取指纹失败了！再试一次！", Toast.LENGTH_SHORT).show();
		}
	}

	/** A recognised finger logs the account last used in again with what its last log-in stored; another one is told so. */
	private final Handler fingerHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == MoreActivity.MSG_AUTH_SUCCESS) {
				fingerDialog.dismiss();
				// The stored last user id becomes the current user. No server request is made, and
				// the other fields are left as the last log-in stored them.
				LoginState.setUserid(LoginRegistActivity.this, LoginState.getLastuserid(LoginRegistActivity.this));
				JpushUtils.setAlias(getApplicationContext(), DesEncrypt.MD5(LoginState.getUserId(getApplicationContext())).toUpperCase(), 2);
				Toast.makeText(LoginRegistActivity.this, "登录成功", Toast.LENGTH_SHORT).show();
				afterLogin();
			} else if (msg.what == MoreActivity.MSG_AUTH_FAILED) {
				Toast.makeText(LoginRegistActivity.this, R.string.fingerprint_not_recognized, Toast.LENGTH_SHORT).show();
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Other requests and result codes do nothing here; the forgotten-password screen is not
		// started for a result at all.
		if (resultCode == Constans.LOGINREGISTRESULTCODE
				&& (requestCode == REQUEST_QUICK || requestCode == REQUEST_REGIST || requestCode == REQUEST_JOINT)) {
			afterLogin();
		}
	}

	@Override
	protected void onDestroy() {
		// The reference is cleared only if it still points here, so a newer instance's reference
		// is not wiped.
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}
}
