/*
 * Shows a two-button notice asking the user to log in, and starts a background data request
 * through a MyDataRequestTask. One shared instance comes from getInstance. showLoginDialog records
 * the Activity it was given, and requestNetData later builds its task with that stored Activity,
 * so a dialog should be shown on the instance before a request is made.
 */
package com.lansanex.android.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.britenix.android.net.ConnectNetHelper;
import com.lansanex.android.R;
import com.lansanex.android.nethelper.MyDataRequestTask;

/**
 * 自定义对话框工具类,实现OnClickListener接口，并可发起网络数据请求
 * 
 */
public class GreenTreeDialog implements OnClickListener {

	/**
	 * 此工具类的单例对象
	 */
	public static GreenTreeDialog greentTreeDialog;

	/**
	 * Holds the helper from the last non-null requestNetData call, which supplies the parameters,
	 * parser, server URL and model for the task.
	 */
	protected ConnectNetHelper connectNetHelper = null;

	protected MyDataRequestTask mRequestTask = null;
	/**
	 * Written only by showLoginDialog and read by requestNetData, so it stays null until a dialog
	 * has been shown.
	 */
	private Activity activity;

	/**
	 * 单例模式获得此工具类的对象
	 */
	public static GreenTreeDialog getInstance() {
		// The first call creates the instance and every later call returns that same object, so
		// the stored activity and helper carry over between callers.
		if (greentTreeDialog == null) {
			greentTreeDialog = new GreenTreeDialog();
		}
		return greentTreeDialog;
	}

	/**
	 * 提示用户先登录的对话框
	 */
	@SuppressLint("NewApi")
	public void showLoginDialog(final Activity context) {
		activity = context;
		// Passed as the theme argument of the two-argument Builder constructor, which needs API
		// level 11; that is why the NewApi lint check is suppressed.
		int mTheme = 4;
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context,
				mTheme);
		final AlertDialog dialog = dialogBuilder.create();
		View view = LayoutInflater.from(context).inflate(
				R.layout.dialog_twobutton, null);
		TextView msg = (TextView) view.findViewById(R.id.msg);
		msg.setText("您还未登陆，请先登陆！");
		final Button cancel = (Button) view.findViewById(R.id.cancel);
		cancel.setText(R.string.Cancel);
		final Button ok = (Button) view.findViewById(R.id.ok);
		ok.setText(R.string.dialog_confirm);
		dialog.setView(view);

		// 不能取消对话框
		dialog.setCancelable(false);
		dialog.show();
		// Listeners are attached after show(), and both buttons only dismiss the dialog; the
		// confirm button starts no login action here.
		cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		ok.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		}
	}

	/**
	 * 初始化网络请求对象并发起网络数据请求（网络编号4）, for the screen that last showed the login
	 * dialog
	 * 
	 * @param netHelper
	 *            connectNetHelper及后台请求的model
	 */
	public void requestNetData(ConnectNetHelper netHelper) {
		// A null helper does nothing, and the previous helper and task stay in place.
		if (netHelper != null) {
			connectNetHelper = netHelper;
			mRequestTask = new MyDataRequestTask(activity, connectNetHelper);
			// The task gets request number 4 followed by the helper's parameters, parser, server
			// URL and model, in that order.
			mRequestTask.execute(4, connectNetHelper.initParameter(),
					connectNetHelper.initParser(), connectNetHelper.initServerUrl(),
					connectNetHelper.getModel());
		}
	}

	
}
