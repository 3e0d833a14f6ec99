package com.britenix.android.tools;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

/**手机状态信息**/
public class GetPhoneState {

	/**
	 * 设备识别码: the phone's device id, or ANDROID_ID where that is not readable (no
	 * READ_PHONE_STATE permission, no telephony).
	 */
	public static String readTelephoneSerialNum(Context context) {
		String id = null;
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			if (tm != null) {
				id = tm.getDeviceId();
			}
		} catch (SecurityException e) {
			LogPrinter.debugError("readTelephoneSerialNum: " + e.toString());
		}
		if (id == null || id.length() == 0) {
			id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		}
		return id;
	}

	/**
	 * 当前网络类型, lower case ("wifi", "mobile", ...), or null with no active network.
	 */
	public static String getAccessNetworkType(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		if (info == null || info.getTypeName() == null) {
			return null;
		}
		return info.getTypeName().toLowerCase();
	}

	/**
	 * 本机IP: the first IPv4 address that is not a loopback address, or null.
	 */
	public static String getLocalIpAddress() {
		try {
			Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
			while (interfaces != null && interfaces.hasMoreElements()) {
				Enumeration<InetAddress> addresses = interfaces.nextElement().getInetAddresses();
				while (addresses.hasMoreElements()) {
					InetAddress address = addresses.nextElement();
					if (!address.isLoopbackAddress() && address.getAddress().length == 4) {
						return address.getHostAddress();
					}
				}
			}
		} catch (SocketException e) {
			LogPrinter.debugError("getLocalIpAddress: " + e.toString());
		}
		return null;
	}
}
