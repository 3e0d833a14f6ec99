/*
 * Reports whether the device has an active network that is currently connected; returns false when
 * the connectivity service or the active network info is missing.
 */
package com.lansanex.android.tools;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 推送设置别名时用到的网络判断
 */
public class ExampleUtil {

	public static boolean isConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
