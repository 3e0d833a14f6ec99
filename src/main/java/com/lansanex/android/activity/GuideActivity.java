/*
 * Runs the first-launch guide: a pager of three guide fragments is shown unless a saved flag says
 * the guide was already completed. When the flag is set, the activity forwards straight to
 * WaitActivity and finishes. Each creation also records the display size in shared preferences. It
 * also carries helpers for network callbacks: starting a DataRequestTask, showing and cancelling a
 * single loading dialog, a one-button alert, and a version check that forwards to WaitActivity
 * when the installed version name matches the server's current version.
 */
package com.lansanex.android.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.britenix.android.net.ConnectNetHelper;
import com.britenix.android.net.DataRequestTask;
import com.lansanex.android.R;
import com.lansanex.android.Retrofit.ProgressSubscriber;
import com.lansanex.android.Retrofit.RetrofitManager;
import com.lansanex.android.Retrofit.SubscriberOnNextListener;
import com.lansanex.android.bean.VersionCheckBean;
import com.lansanex.android.common.Utils;
import com.lansanex.android.tools.JosonUtil;
import com.lansanex.android.view.MyProcessDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GuideActivity extends FragmentActivity{
	/*------------------------request start----------------------------------*/
	protected ConnectNetHelper connectNetHelper = null;
	/**
	 * init request data
	 */
	public void requestNetData(ConnectNetHelper netHelper) {
		if (netHelper == null) {
			return;
		}
		connectNetHelper = netHelper;
		// The task receives the numeric code 4, then the helper's parameters, parser, server URL
		// and model, in that order; a null helper has already returned before any task is built.
		DataRequestTask mRequestTask = new DataRequestTask(this, netHelper);
		mRequestTask.execute(4,
				connectNetHelper.initParameter(), connectNetHelper.initParser(),
				connectNetHelper.initServerUrl(), connectNetHelper.getModel());
	}

	/*
	 * show loading dialog
	 */
	public void showLoadingDialog() {

		// Builds a fresh non-cancelable dialog only when none exists or the current one is hidden,
		// so repeated calls while it is visible leave the single showing dialog in place.
		if (mLoadingDialog == null
				|| (mLoadingDialog != null && !mLoadingDialog.isShowing())) {
			mLoadingDialog = new MyProcessDialog(this);
			mLoadingDialog.setCancelable(false);
			mLoadingDialog.setCanceledOnTouchOutside(false);
			mLoadingDialog.show();
		}

	}

	/*
	 * cancel dialog
	 */
	public void cancelPrcessDialog() {
		// Cancels only a dialog that is currently showing; with none created this does nothing.
		if (mLoadingDialog != null && mLoadingDialog.isShowing())
			mLoadingDialog.cancel();

	}

	/*------------------------request end----------------------------------*/
	private ViewPager viewPager;
	/**
	 * Pages of the guide pager, in display order.
	 */
	private ArrayList<Fragment> fragmentsList;
	protected MyProcessDialog mLoadingDialog = null;
	private long starttime;
	public boolean mIsActive = false; // 判断activity是否存在
	protected AlertDialog mSimpleAlertDialog = null;
	private String versionName;
	private List<View> views ;
	SharedPreferences preferences;
	private TextView startTiyan;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);
		// Set before any dialog can be shown, since showSimpleAlertDialog returns early while this
		// is false.
		mIsActive = true;
		views = new ArrayList<View>();
		viewPager = (ViewPager) findViewById(R.id.view_pager);
		
		// The three fragments are added in order, so GuideFragment3 is the last page, and its
		// button ends the guide.
		fragmentsList = new ArrayList<Fragment>();
		fragmentsList.add(new GuideFragment1());
		fragmentsList.add(new GuideFragment2());
		fragmentsList.add(new GuideFragment3());
		viewPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(),fragmentsList));
		// Runs on every creation, even when the guide is skipped below.
		setScreenSize();
		starttime = System.currentTimeMillis();
		preferences = getSharedPreferences("guide", MODE_PRIVATE);
		// GuideFragment3 writes this flag as true when the user leaves the last page; it defaults
		// to false, so a fresh install shows the guide.
		boolean isguide = preferences.getBoolean("isGuide", false);
		// Returning users go straight to WaitActivity; finish removes this activity from the back
		// stack so Back does not reopen the guide.
		if (isguide) {
			Intent intent = new Intent(GuideActivity.this,WaitActivity.class);
			startActivity(intent);
			finish();
		}
	}
	
	@Override
	protected void onPostResume() {
		super.onPostResume();
	}
	/***
	 * 获取版本检测信息回调
	 * @param bean
	 */
	public void onResponse(VersionCheckBean bean) {
		// A null bean is ignored; any result other than "0" shows the server message in the
		// one-button alert and nothing else happens.
		if (bean != null) {
			if (!"0".equals(bean.getResult())){
				showSimpleAlertDialog(bean.getMessage());

				return;
			}
		}
		
	}

	public void versionCheck(){

		// The version request is sent with an empty parameter map.
		Map<String, String> map = new HashMap<String, String>();

		RetrofitManager.getInstance(GuideActivity.this).kosMosService.togetnewversion(map)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new ProgressSubscriber(new SubscriberOnNextListener<VersionCheckBean>() {
					@Override
					public void onNext(VersionCheckBean httpResult) {
						if ("0".equals(httpResult.getResult())) {
							// Round-trips the result through Gson JSON and JosonUtil to get a
							// separate VersionCheckBean instance before reading its version data.
							VersionCheckBean bean = JosonUtil.jsonResolve(new Gson().toJson(httpResult),VersionCheckBean.class);

							// Refreshes versionName from the package manager before the comparison
							// below.
							getversionname();
							// Only an exact string match with the server's current version
							// forwards to WaitActivity; a differing version leaves this screen
							// open.
							if (versionName.equals(bean.getResponseData().getCurrentVersion())) {
								Intent intent = new Intent(GuideActivity.this,WaitActivity.class);
								startActivity(intent);
								finish();
							}
						}else {
							// Any result other than "0" hands the server message to
							// Utils.showDialogFinish with this activity.
							Utils.showDialogFinish(GuideActivity.this,httpResult.getMessage());
						}
					}

				}, this,false));

	}
	/**
	 * Stores the display size as width x height in pixels under screenSize in the screen
	 * preferences. For example, a 1080 by 1920 display gives "1080x1920". commit writes
	 * synchronously before returning.
	 */
	private void setScreenSize() {
		SharedPreferences share = getSharedPreferences("screen", MODE_PRIVATE);
		DisplayMetrics mDisplayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
		String size = mDisplayMetrics.widthPixels+"x"+mDisplayMetrics.heightPixels;
		share.edit().putString("screenSize", size).commit();
	}
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@SuppressLint("NewApi")
	public void showSimpleAlertDialog(String msg) {
		// Skips the dialog unless onCreate has marked the activity active.
		if (!mIsActive) {
			return;
		}
		final int mTheme = 4;
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(
				GuideActivity.this, mTheme);
		// Each call builds a new dialog and replaces the field, so the OK button dismisses the
		// dialog from the same call.
		mSimpleAlertDialog = dialogBuilder.create();
		View view = LayoutInflater.from(this).inflate(
				R.layout.dialog_onebutton, null);
		TextView msgtxt = (TextView) view.findViewById(R.id.dialog_msg);
		msgtxt.setText(msg);
		Button ok = (Button) view.findViewById(R.id.dialog_ok);
		mSimpleAlertDialog.setView(view);
		mSimpleAlertDialog.setCanceledOnTouchOutside(false);
		mSimpleAlertDialog.show();
		// OK only dismisses the dialog, and touches outside are ignored because of the setting
		// above.
		ok.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mSimpleAlertDialog.dismiss();
				
			}
		});
	}

	/**
	 * Reads the installed package's version name into the versionName field and returns it. If the
	 * lookup throws NameNotFoundException, the trace is printed and the field keeps its previous
	 * value.
	 */
	private String getversionname() {

		try {
			PackageInfo pkg = getPackageManager().getPackageInfo(getPackageName(), 0);
			versionName = pkg.versionName;

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	}
}
