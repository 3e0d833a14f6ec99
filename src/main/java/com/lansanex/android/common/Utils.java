/*
 * Shows one- and two-button dialogs, hides the soft keyboard, checks password, email and
 * index-letter strings against precompiled patterns, and counts days between dates. Every dialog
 * helper ends in showOneButton or the two-button code, which skip a null or finishing activity,
 * ignore the back key and dismiss before running the listener.
 */
package com.lansanex.android.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import com.lansanex.android.R;
import com.lansanex.android.activity.LoginRegistActivity;

import java.text.SimpleDateFormat;
import java.util.regex.Pattern;

/**
 * 公共工具：提示对话框、软键盘、输入校验、日期差
 */
public class Utils {

	/** 6-15位字母和数字组合 */
	private static final Pattern PASSWORD = Pattern.compile("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,15}$");
	/**
	 * Needs a local part, an @, one or more dot-separated domain labels and a final label of at
	 * least two letters, so a host without a dot fails.
	 */
	private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");
	/**
	 * Matches exactly one ASCII capital: "A" passes, while "AB" and "a" fail.
	 */
	private static final Pattern AZ = Pattern.compile("^[A-Z]$");

	/**
	 * 单按钮提示框，点确定关闭
	 */
	public static void showDialog(Activity activity, String msg) {
		// The null listener means OK only dismisses the dialog.
		showOneButton(activity, msg, null);
	}

	/**
	 * 单按钮提示框，点确定关闭并结束当前页面
	 */
	public static void showDialogFinish(final Activity activity, String msg) {
		showOneButton(activity, msg, new OnClickListener() {

			@Override
			public void onClick(View v) {
				activity.finish();
			}
		});
	}

	/**
	 * 单按钮提示框，不可取消，点确定执行 listener
	 */
	public static void showDialogNoConfirmClick(Activity activity, String msg, OnClickListener listener) {
		showOneButton(activity, msg, listener);
	}

	/**
	 * 取消/确定两个按钮的提示框，点确定执行 listener
	 */
	public static void showDialogNoClick(Activity activity, String msg, final OnClickListener listener) {
		if (activity == null || activity.isFinishing()) {
			return;
		}
		final AlertDialog dialog = new AlertDialog.Builder(activity).create();
		View view = LayoutInflater.from(activity).inflate(R.layout.dialog_twobutton, null);
		((TextView) view.findViewById(R.id.msg)).setText(msg);
		Button cancel = (Button) view.findViewById(R.id.cancel);
		Button ok = (Button) view.findViewById(R.id.ok);
		cancel.setText("取消");
		ok.setText("确定");
		dialog.setView(view);
		dialog.setCancelable(false);
		dialog.show();
		cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		ok.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Dismissing first lets a listener finish the activity or open another dialog
				// after this one is gone.
				dialog.dismiss();
				if (listener != null) {
					listener.onClick(v);
				}
			}
		});
	}

	private static void showOneButton(Activity activity, String msg, final OnClickListener listener) {
		if (activity == null || activity.isFinishing()) {
			return;
		}
		final AlertDialog dialog = new AlertDialog.Builder(activity).create();
		View view = LayoutInflater.from(activity).inflate(R.layout.dialog_onebutton, null);
		((TextView) view.findViewById(R.id.dialog_msg)).setText(msg);
		Button ok = (Button) view.findViewById(R.id.dialog_ok);
		ok.setText("确定");
		dialog.setView(view);
		dialog.setCancelable(false);
		dialog.show();
		ok.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if (listener != null) {
					listener.onClick(v);
				}
			}
		});
	}

	/**
	 * 登录信息已失效（密码被修改）：提示后清除登录状态并进入登录页
	 */
	public static void isChangedPassword(final Activity activity, String msg) {
		showOneButton(activity, msg, new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The current id is read and saved as the last user before deleteUserId runs and
				// the password is cleared.
				LoginState.setLastuserid(activity, LoginState.getUserId(activity));
				LoginState.deleteUserId(activity);
				LoginState.setLoginPass(activity, "");
				Intent intent = new Intent(activity, LoginRegistActivity.class);
				activity.startActivity(intent);
				activity.finish();
			}
		});
	}

	/**
	 * 隐藏软键盘
	 */
	public static void hideSoftKeyboard(Context context, View view) {
		if (view == null) {
			return;
		}
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	/**
	 * 密码规则：6-15位，只含字母和数字，且字母和数字都有
	 */
	public static boolean passRuler(String password) {
		// Examples: abc123 passes; 123456 and abcdef fail because they use only one kind of
		// character; abc_12 fails on the underscore; five or sixteen characters fail on length.
		return password != null && PASSWORD.matcher(password).matches();
	}

	/**
	 * 邮箱格式
	 */
	public static boolean isTrueEmail(String email) {
		return email != null && EMAIL.matcher(email.trim()).matches();
	}

	/**
	 * 城市列表中的字母分组行（单个大写字母）
	 */
	public static boolean isAZ(String str) {
		return str != null && AZ.matcher(str).matches();
	}

	/**
	 * 两个日期相差的天数（end - start），格式错误返回0
	 */
	public static long dateDiff(String startTime, String endTime, String format) {
		// The formatter is built outside the try, so a null or invalid pattern throws instead of
		// returning 0.
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		try {
			long diff = sdf.parse(endTime).getTime() - sdf.parse(startTime).getTime();
			// Rounding instead of truncating keeps a 23-hour day across a clock change at 1:
			// 82800000 ms / 86400000 = 0.958, which rounds to 1. An end before the start gives a
			// negative count.
			return Math.round(diff / (1000.0 * 60 * 60 * 24));
		} catch (Exception e) {
			// Unparsable or null dates end up here, so a 0 result can mean an error or two equal
			// dates.
			return 0;
		}
	}
}
