/*
 * A settings screen that opens information pages, clears cached data, logs the user out and turns
 * fingerprint login on or off. Turning it on shows a prompt from todalet and starts a fingerprint
 * scan; its outcomes arrive at handler as MSG_AUTH_* messages, which handler routes through
 * handleHelpCode, handleErrorCode and setResultInfo. The field cancellationSignal links these
 * steps. It is created before a scan, cancelled on success, on failure, from the prompt's cancel
 * button and in onDestroy, and set back to null so the next scan gets a fresh one. Whether
 * fingerprint login is on is stored in LoginState next to the last user id, and it is cleared when
 * a different account shows up.
 */
package com.lansanex.android.activity;

import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.hardware.fingerprint.FingerprintManagerCompat;
import android.support.v4.os.CancellationSignal;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lansanex.android.Fingerprintlanding.CryptoObjectHelper;
import com.lansanex.android.Fingerprintlanding.MyAuthCallback;
import com.lansanex.android.R;
import com.lansanex.android.acache.ACache;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.DesEncrypt;
import com.lansanex.android.common.LoginState;
import com.lansanex.android.common.ProfileData;
import com.lansanex.android.common.Utils;
import com.lansanex.android.jpush.JpushUtils;
import com.lansanex.android.tools.DataCleanManager;

public class MoreActivity extends GreenTreeBaseActivity implements
		OnClickListener {
	private ProfileData mProfileData;
	private ACache acache;
	private RelativeLayout fingerlay;
	private CheckBox isopen_finger;
	private View fingerline;
	private KeyguardManager mKeyguardManager;
	private FingerprintManagerCompat fingerprintManager = null;
	private MyAuthCallback myAuthCallback = null;
	private CancellationSignal cancellationSignal = null;
	CryptoObjectHelper cryptoObjectHelper;
	/**
	 * True when the logged-in user id matches the last recorded user id, or when no last id was
	 * recorded yet; the switch is pre-checked only in that case.
	 */
	public static boolean isoneaccount;
	private AlertDialog dialog;
	/**
	 * These are the what codes that handler switches on; handler is passed to MyAuthCallback,
	 * which reports scan results through it.
	 */
	public static final int MSG_AUTH_SUCCESS = 100;
	public static final int MSG_AUTH_FAILED = 101;
	public static final int MSG_AUTH_ERROR = 102;
	public static final int MSG_AUTH_HELP = 103;
	private ImageView fingerimg;
	private TextView cancle;
	private View fingertxtline;
	private TextView fingertxt;
	/**
	 * Runs on the thread that created the activity, so the result branches can touch views and the
	 * dialog directly.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			case MSG_AUTH_SUCCESS:
				setResultInfo(R.string.fingerprint_success);
				cancellationSignal = null;
				break;
			case MSG_AUTH_HELP:
				handleHelpCode(msg.arg1);
				break;
			// Cancelling after the first unrecognized finger ends the scan, so the user must
			// toggle the switch again to retry; nulling the signal makes that retry build a new
			// one.
			case MSG_AUTH_FAILED:
				setResultInfo(R.string.fingerprint_not_recognized);
				if (cancellationSignal != null && !cancellationSignal.isCanceled()) {
					cancellationSignal.cancel();
				}
				cancellationSignal = null;
				break;
			case MSG_AUTH_ERROR:
				handleErrorCode(msg.arg1);
				break;
			}
		}
	};
	@Override
	protected void loadLayout() {
		setContentView(R.layout.activity_more);
	}

	@Override
	protected void process(Bundle arg0) {
		// The logout row is shown only while a user is logged in.
		if (!LoginState.isLogin(MoreActivity.this)) {
			findViewById(R.id.set_cancel).setVisibility(View.GONE);
		} else {
			findViewById(R.id.set_cancel).setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void initPageView() {
		findViewById(R.id.services).setOnClickListener(this);
		findViewById(R.id.regprivacy).setOnClickListener(this);
		// The fingerprint row starts visible only for a logged-in user; the device checks below
		// can still hide it.
		fingerlay = (RelativeLayout) findViewById(R.id.fingerlay);
		fingerline = findViewById(R.id.fingerline);
		if (LoginState.isLogin(MoreActivity.this)) {
			fingerlay.setVisibility(View.VISIBLE);
			fingerline.setVisibility(View.VISIBLE);
		} else {
			fingerlay.setVisibility(View.GONE);
			fingerline.setVisibility(View.GONE);
		}
		isopen_finger = (CheckBox) findViewById(R.id.isopen_finger);
		// Example: last id "A" and current id "B" gives isoneaccount false and clears the stored
		// flag, so B never sees A's fingerprint login as on. An empty last id instead records the
		// current user as the last one.
		if (!"".equals(LoginState.getLastuserid(MoreActivity.this))) {
			if (LoginState.getUserId(MoreActivity.this).equals(
					LoginState.getLastuserid(MoreActivity.this))) {
				isoneaccount = true;
			} else {
				isoneaccount = false;
				
				LoginState.setFINGER_login(MoreActivity.this, "");
			}
		} else {
			isoneaccount = true;
			LoginState.setLastuserid(MoreActivity.this,
					LoginState.getUserId(MoreActivity.this));
		}
		// The switch starts checked only when a flag is stored and it belongs to this account;
		// otherwise it keeps its layout default.
		if (!"".equals(LoginState.getFINGER_login(MoreActivity.this))
				&& isoneaccount) {
			isopen_finger.setChecked(true);
		}
		mProfileData = new ProfileData(MoreActivity.this);
		acache = ACache.get(MoreActivity.this);
		mKeyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
		// Any one of the four checks below hides the row on its own: Android older than 6.0, no
		// sensor, no enrolled fingerprint, or no secure lock screen. Only fingerlay is hidden, not
		// fingerline.
		fingerprintManager = FingerprintManagerCompat
				.from(MoreActivity.this);
		// 版本小于6.0  隐藏指纹按钮
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			fingerlay.setVisibility(View.GONE);
		}
//手机没有指纹硬件  隐藏指纹按钮
		if (!fingerprintManager.isHardwareDetected()) {
			fingerlay.setVisibility(View.GONE);
		}
		//没有录入过指纹  隐藏指纹按钮
		if (!fingerprintManager.hasEnrolledFingerprints()) {
			fingerlay.setVisibility(View.GONE);
		}
		//手机没有正确设置锁屏   隐藏指纹按钮
		if (!mKeyguardManager.isKeyguardSecure()) {
		
			fingerlay.setVisibility(View.GONE);

		}
	}

	@Override
	protected void initPageViewListener() {
		findViewById(R.id.clearcache).setOnClickListener(this);
		findViewById(R.id.leftBtn).setOnClickListener(this);
		findViewById(R.id.about).setOnClickListener(this);
		findViewById(R.id.help).setOnClickListener(this);
		findViewById(R.id.feekback).setOnClickListener(this);
		findViewById(R.id.grand).setOnClickListener(this);
		findViewById(R.id.givecommentrel).setOnClickListener(this);
		findViewById(R.id.isopen_finger).setOnClickListener(this);
		// Setting a listener makes this view clickable, so taps on it are consumed here and do
		// nothing.
		findViewById(R.id.layout).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
					}
				});
		findViewById(R.id.set_cancel).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						Utils.showDialogNoClick(MoreActivity.this,
								"确定要退出登录?", new OnClickListener() {

									@Override
									public void onClick(View arg0) {
										// Resets the push alias, which is built from the
										// uppercased MD5 of the current user id; this has to run
										// before deleteUserId, while the id can still be read.
										JpushUtils
												.setAlias(getApplicationContext(),
														DesEncrypt
																.MD5(LoginState
																		.getUserId(getApplicationContext()))
																.toUpperCase(),
														3);
										// Recording the outgoing user as the last one lets
										// initPageView keep fingerprint login on if the same user
										// logs back in.
										LoginState.setLastuserid(
												MoreActivity.this,
												LoginState
														.getUserId(MoreActivity.this));

										LoginState.deleteUserId(MoreActivity.this);
										if (IndexActivity.isExist != null) {
											IndexActivity.isExist.finish();
										}
										// 清除缓存用户信息
										ProfileData.Profile profile = mProfileData
												.getProfile();
										// The cached profile is cleared only when it holds a user
										// id.
										if (!TextUtils.isEmpty(profile.uid)) {
											mProfileData.clearProfile();
										}

										Intent intent = new Intent(
												MoreActivity.this,
												IndexActivity.class);
										intent.putExtra("index", 3);
										startActivity(intent);
										finish();

									}
								});
					}
				});
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_more;
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.leftBtn:
			finish();
			break;
		case R.id.about:
			intent = new Intent(this, AboutActivity.class);
			this.startActivity(intent);
			break;
		case R.id.help:
			intent = new Intent(this, HelpActivity.class);
			this.startActivity(intent);
			break;
		case R.id.feekback:
			intent = new Intent(this, FeedBackClassifyActivity.class);
			this.startActivity(intent);
			break;
		case R.id.isopen_finger:
			// A CheckBox toggles before its click listener runs, so isChecked here is the state
			// the user just chose.
			if (!isopen_finger.isChecked()) {
				Toast.makeText(MoreActivity.this, "您已经关闭指纹登录！",
						Toast.LENGTH_SHORT).show();
				LoginState.setFINGER_ID(MoreActivity.this, "");
				LoginState.setFINGER_login(MoreActivity.this, "");
				isopen_finger.setChecked(false);
			} else {
				// The prompt is shown before the scan starts, because setResultInfo later changes
				// the prompt's views. The switch stays checked until a result arrives.
				todalet();
				try {
					myAuthCallback = new MyAuthCallback(handler);
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					cryptoObjectHelper = new CryptoObjectHelper();
					// An existing signal is reused unless it was cancelled. The handler sets it
					// back to null after a success or failure, so a later attempt gets a new one.
					if (cancellationSignal == null || cancellationSignal.isCanceled()) {
						cancellationSignal = new CancellationSignal();
					}
					// Flags are 0 and the handler argument is null; results reach the activity
					// through myAuthCallback, which posts to handler.
					fingerprintManager.authenticate(
							cryptoObjectHelper.buildCryptoObject(), 0,
							cancellationSignal, myAuthCallback, null);
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(MoreActivity.this, "获取指纹失败了！再试一次！", Toast.LENGTH_SHORT).show();
				}
			}

			break;
		case R.id.grand:
			intent = new Intent(this, BrandDetailWebviewActivity.class);
			intent.putExtra("brandurl",
					"http://brand.example/home/brandIntroduce?BrandID=40&source=AndroidAPP");
			this.startActivity(intent);
			break;
		case R.id.services:
			intent = new Intent(this, ClauseActivity.class);
			intent.putExtra("loadUrl", Constans.UrlRegServicesNew);
			this.startActivity(intent);
			break;
		case R.id.regprivacy:
			intent = new Intent(this, ClauseActivity.class);
			intent.putExtra("loadUrl", Constans.UrlRegPrivacy);
			this.startActivity(intent);
			break;
		case R.id.clearcache:
			clearcache();
			break;
		}

	}

	
	/**
	 * Shows the non-cancelable fingerprint prompt. Its cancel button dismisses it, unchecks
	 * the switch and cancels the signal.
	 */
	private void todalet() {

		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(MoreActivity.this, 4);
		dialog = dialogBuilder.create();
		View view = LayoutInflater.from(MoreActivity.this).inflate(
				R.layout.fingerlanding, null);
		fingerimg = (ImageView) view.findViewById(R.id.fingerimg);
		cancle = (TextView) view.findViewById(R.id.cancle);
		fingertxtline = view.findViewById(R.id.fingertxtline);
		fingertxt = (TextView) view.findViewById(R.id.fingertxt);
		dialog.setView(view);
		dialog.setCancelable(false);
		dialog.show();
		cancle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// The prompt is not cancelable with the back key, so this button and the delayed
				// dismiss after a success are its only exits.
				dialog.dismiss();
				isopen_finger.setChecked(false);
				if (cancellationSignal != null && !cancellationSignal.isCanceled()) {
					cancellationSignal.cancel();
				}
				cancellationSignal = null;
			}
		});
	}

	/**
	 * Shows a two-button confirmation; the local dialog here hides the field of the same name, so
	 * the fingerprint prompt is left untouched.
	 */
	private void clearcache() {
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(MoreActivity.this, 4);

		final AlertDialog dialog = dialogBuilder.create();
		View view = LayoutInflater.from(MoreActivity.this).inflate(
				R.layout.dialog_twobutton, null);
		((TextView) view.findViewById(R.id.msg)).setText("您确定要清除缓存？");
		Button cancel = ((Button) view.findViewById(R.id.cancel));
		cancel.setText(R.string.Cancel);
		Button ok = ((Button) view.findViewById(R.id.ok));
		ok.setText(R.string.dialog_confirm);
		dialog.setView(view);
		dialog.setCancelable(false);
		dialog.show();
		cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// Cancelling here also stops any fingerprint scan that is still running.
				if (cancellationSignal != null && !cancellationSignal.isCanceled()) {
					cancellationSignal.cancel();
				}
				dialog.dismiss();
			}
		});
		ok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// Confirming wipes the app caches through DataCleanManager and also drops the
				// "bannerObject" entry kept in ACache.
				DataCleanManager.clearAllCache(MoreActivity.this);
				acache.remove("bannerObject");

				dialog.dismiss();
			}
		});

	}

	
	/**
	 * Maps sensor acquisition hints to warning strings. Each listed code goes through the
	 * non-success branch of setResultInfo, which unchecks the switch and shows a toast; codes not
	 * listed are ignored.
	 */
	private void handleHelpCode(int helpCode) {
		switch (helpCode) {
		case FingerprintManager.FINGERPRINT_ACQUIRED_GOOD:
			setResultInfo(R.string.AcquiredGood_warning);
			break;
		case FingerprintManager.FINGERPRINT_ACQUIRED_PARTIAL:
			setResultInfo(R.string.AcquiredPartial_warning);
			break;
		case FingerprintManager.FINGERPRINT_ACQUIRED_INSUFFICIENT:
			setResultInfo(R.string.AcquiredInsufficient_warning);
			break;
		case FingerprintManager.FINGERPRINT_ACQUIRED_IMAGER_DIRTY:
			setResultInfo(R.string.AcquiredImageDirty_warning);
			break;
		case FingerprintManager.FINGERPRINT_ACQUIRED_TOO_SLOW:
			setResultInfo(R.string.AcquiredToSlow_warning);
			break;
		case FingerprintManager.FINGERPRINT_ACQUIRED_TOO_FAST:
			setResultInfo(R.string.AcquiredTooFast_warning);
			break;
		}

	}


	/**
	 * Maps scan error codes to warning strings in the same way as handleHelpCode: the switch is
	 * unchecked and a toast is shown, and codes not listed are ignored.
	 */
	private void handleErrorCode(int errMsgId) {
		switch (errMsgId) {
		case FingerprintManager.FINGERPRINT_ERROR_HW_UNAVAILABLE:
			// 指纹硬件不可用
			setResultInfo(R.string.ErrorHwUnavailable_warning);
			break;
		case FingerprintManager.FINGERPRINT_ERROR_UNABLE_TO_PROCESS:
			setResultInfo(R.string.ErrorUnableToProcess_warning);
			break;
		case FingerprintManager.FINGERPRINT_ERROR_TIMEOUT:
			setResultInfo(R.string.ErrorTimeout_warning);
			break;
		case FingerprintManager.FINGERPRINT_ERROR_NO_SPACE:
			setResultInfo(R.string.ErrorNoSpace_warning);
			break;
		case FingerprintManager.FINGERPRINT_ERROR_CANCELED:
			setResultInfo(R.string.ErrorCanceled_warning);
			break;
		case FingerprintManager.FINGERPRINT_ERROR_LOCKOUT:
			// 操作次数过多
			setResultInfo(R.string.ErrorLockout_warning);
			break;
		}
	}

	/**
	 * Only the success string id counts as success; any other resource id is treated as a failure
	 * and shown as its text.
	 */
	private void setResultInfo(int messageIdOfResult) {
		if (messageIdOfResult == R.string.fingerprint_success) {
		// Success cancels the scan, stores the login flag and records the current user as the last
		// one, so initPageView will pre-check the switch for this account.
		if (cancellationSignal != null && !cancellationSignal.isCanceled()) {
			cancellationSignal.cancel();
		}
		LoginState.setFINGER_login(MoreActivity.this, "openfignerloginsuccess");
		LoginState.setLastuserid(MoreActivity.this,
				LoginState.getUserId(MoreActivity.this));
		Toast.makeText(MoreActivity.this, "您已经成功开启指纹登录", Toast.LENGTH_SHORT).show();
		isopen_finger.setChecked(true);
				// Hides the cancel controls and turns the prompt green, so during the 2000 ms
				// before the dismiss the prompt cannot be cancelled.
				fingertxtline.setVisibility(View.GONE);
				cancle.setVisibility(View.GONE);
				fingerimg.setImageResource(R.drawable.fingergreen);
				fingertxt.setText("指纹识别成功");
				fingertxt.setTextColor(getResources().getColor(R.color.green_new));
				// This dismisses the field dialog, which is the prompt built by the latest todalet
				// call.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						dialog.dismiss();
					}
				}, 2000);
		} else {
			// Unchecking undoes the check the user just made; the stored flag is not changed here.
			isopen_finger.setChecked(false);
			String message = getResources().getString(messageIdOfResult);
			Toast.makeText(MoreActivity.this, message, Toast.LENGTH_SHORT)
					.show();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops a scan that is still in progress, so the sensor is not left listening after the
		// screen is gone.
		if (cancellationSignal != null && !cancellationSignal.isCanceled()) {
			cancellationSignal.cancel();
		}
	}
}
