/*
 * Provides a device identifier and an email check that delegates to Utils.isTrueEmail.
 */
package com.lansanex.android.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import com.lansanex.android.common.Utils;

import java.util.UUID;

/**
 * 设备标识与邮箱校验
 */
public class MyTool {

	private static final String DEVICE = "device";
	private static final String DEVICE_ID = "deviceId";

	/**
	 * 设备ID：ANDROID_ID，取不到时用首次生成并保存的UUID；不会返回null
	 */
	public static String phoneDeviceId(Context context) {
		String id = null;
		try {
			id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// An empty or unreadable ANDROID_ID falls back to a stored random ID.
		if (id != null && !"".equals(id)) {
			return id;
		}
		SharedPreferences sp = context.getSharedPreferences(DEVICE, Context.MODE_PRIVATE);
		id = sp.getString(DEVICE_ID, "");
		if ("".equals(id)) {
			// A random UUID with its dashes removed gives 32 hex characters. It is saved with
			// commit, so later calls return the same value until app data is cleared.
			id = UUID.randomUUID().toString().replace("-", "");
			sp.edit().putString(DEVICE_ID, id).commit();
		}
		return id;
	}

	/**
	 * 邮箱格式，规则同 Utils.isTrueEmail
	 */
	public static boolean isEmail(String email) {
		return Utils.isTrueEmail(email);
	}
}
