/*
 * Reports whether an active network is connected, using the application context from
 * GreenTreeApplication so callers need no Context; returns false when the service or the network
 * info is absent.
 */
package com.lansanex.android.tools;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.lansanex.android.activity.GreenTreeApplication;

/**
 * 网络状态
 */
public class NetUtil {

	/**
	 * 当前是否有可用网络（使用应用的 Context）
	 */
	public static boolean isNetworkAvailable() {
		Context context = GreenTreeApplication.getAppContext();
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
