package com.lansanex.android.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.britenix.android.base.BaseActivity;
import com.britenix.android.net.ConnectNetHelper;
import com.britenix.android.net.DataRequestTask;
import com.lansanex.android.R;
import com.lansanex.android.view.MyProcessDialog;

/**
 * 页面基类: onCreate runs loadLayout, initPageView, initPageViewListener, then process.
 */
public abstract class GreenTreeBaseActivity extends BaseActivity {

	/** 当前版本名, read from the package on each screen's creation. */
	public static String versionName = "";

	protected DisplayMetrics mDisplayMetrics = null;

	protected MyProcessDialog mLoadingDialog = null;

	protected AlertDialog mSimpleAlertDialog = null;

	protected PopupWindow popupWindow = null;

	/** 页面是否在前台: set on create and resume, cleared on pause; alert dialogs show only while set. */
	protected boolean mIsActive = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This is set already in onCreate, so alert dialogs raised during process() show before
		// onResume.
		mIsActive = true;
		mDisplayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
		try {
			versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// Order matters: layout, then views, then listeners, then process(), so subclasses can
		// find their views at every step.
		loadLayout();
		initPageView();
		initPageViewListener();
		process(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		mIsActive = true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		mIsActive = false;
	}

	@Override
	protected void onDestroy() {
		// The loading dialog is closed before the window goes away.
		dismissLoadingDialog();
		super.onDestroy();
	}

	/**
	 * 设置页面布局; by default the layout from initPageLayoutID(), when that is not 0.
	 */
	protected void loadLayout() {
		// When this returns 0, the subclass sets its own content.
		if (initPageLayoutID() != 0) {
			setContentView(initPageLayoutID());
		}
	}

	/** 初始化页面layout ID */
	protected abstract int initPageLayoutID();

	/** 初始化控件 */
	protected abstract void initPageView();

	/** 设置控件监听 */
	protected abstract void initPageViewListener();

	/** 页面逻辑处理, after the views are ready */
	protected abstract void process(Bundle savedInstanceState);

	/**
	 * 请求网络数据: the reply reaches the helper's requestSuccess or requestNetDataFail.
	 */
	public void requestNetData(ConnectNetHelper netHelper) {
		if (netHelper == null) {
			return;
		}
		DataRequestTask mRequestTask = new DataRequestTask(this, netHelper);
		// The parameters, URL and model are taken from the helper at the moment of the call.
		mRequestTask.execute(4, netHelper.initParameter(), netHelper.initParser(),
				netHelper.initServerUrl(), netHelper.getModel());
	}

	/**
	 * 显示加载框; a new, non-cancelable one only when none is showing.
	 */
	public void showLoadingDialog() {
		if (isFinishing()) {
			return;
		}
		// If a dialog is already showing, it is reused, so one dismissLoadingDialog() closes it
		// however many calls came before.
		if (mLoadingDialog == null || !mLoadingDialog.isShowing()) {
			mLoadingDialog = new MyProcessDialog(this);
			mLoadingDialog.setCancelable(false);
			mLoadingDialog.setCanceledOnTouchOutside(false);
			mLoadingDialog.show();
		}
	}

	public void dismissLoadingDialog() {
		if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
			mLoadingDialog.dismiss();
		}
	}

	public void showSimpleAlertDialog(String msg) {
		showSimpleAlertDialog(this, msg);
	}

	/**
	 * 单按钮提示框 on this screen; callers pass their screen or the application as context, the
	 * dialog always belongs to this screen. Nothing is shown while the screen is not active.
	 */
	@SuppressLint("NewApi")
	public void showSimpleAlertDialog(Context context, String msg) {
		// While the screen is paused or finishing, the message is dropped, not queued.
		if (!mIsActive || isFinishing()) {
			return;
		}
		final int mTheme = 4;
		final AlertDialog dialog = new AlertDialog.Builder(this, mTheme).create();
		// Only the latest dialog is kept here.
		mSimpleAlertDialog = dialog;
		View view = LayoutInflater.from(this).inflate(R.layout.dialog_onebutton, null);
		TextView msgtxt = (TextView) view.findViewById(R.id.dialog_msg);
		msgtxt.setText(msg);
		Button ok = (Button) view.findViewById(R.id.dialog_ok);
		dialog.setView(view);
		// A touch outside does not close the dialog, but back does, since it stays cancelable.
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}
}
