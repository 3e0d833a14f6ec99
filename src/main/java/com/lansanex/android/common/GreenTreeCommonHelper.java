/*
 * Persists three independent strings (screen size, MAC address and web log id), each in its own
 * private SharedPreferences file whose name matches its key. Getters take any Context, while
 * setters and the clear method need an Activity. Each getter returns an empty string when nothing
 * has been stored, so callers must treat "" as absent.
 */
package com.lansanex.android.common;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.britenix.android.tools.CommonHelper;

public class GreenTreeCommonHelper extends CommonHelper {
	/**
	 * 获得屏幕宽高
	 */
	public static String getScreenSize(Context activity) {
		SharedPreferences sp = activity.getSharedPreferences(
				"screensize", Context.MODE_PRIVATE);
		String screensize = sp.getString("screensize", "");
		return screensize;
	}
	/**
	 * 保存屏幕宽高
	 */
	public static void setScreenSize(Activity activity,String screensize) {
		SharedPreferences sp = activity.getSharedPreferences(
				"screensize", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("screensize",screensize);
		// commit() writes to disk synchronously on the calling thread and returns whether it
		// succeeded; that result is ignored, so a failed write goes unnoticed.
		editor.commit();
	}
	/**
	 * 获得mac地址
	 */
	public static String getMacAddress(Context activity) {
		SharedPreferences sp = activity.getSharedPreferences(
				"macaddress", Context.MODE_PRIVATE);
		String macaddress = sp.getString("macaddress", "");
		return macaddress;
	}
	/**
	 * 保存mac地址
	 */
	public static void setMacAddress(Activity activity,String macaddress) {
		SharedPreferences sp = activity.getSharedPreferences(
				"macaddress", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("macaddress",macaddress);
		editor.commit();
	}
	
	
	
	
	/**
	 * 获得weblogId
	 */
	public static String getWebLogId(Context activity) {
		SharedPreferences sp = activity.getSharedPreferences(
				"weblogId", Context.MODE_PRIVATE);
		String weblogId = sp.getString("weblogId", "");
		return weblogId;
	}
	/**
	 * 保存weblogId
	 */
	public static void setWebLogId(Activity activity,String weblogId) {
		SharedPreferences sp = activity.getSharedPreferences(
				"weblogId", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("weblogId",weblogId);
		editor.commit();
	}
	/**
	 * 清除weblogId
	 */
	public static void clearWebLogId(Activity activity) {
		SharedPreferences sp = activity.getSharedPreferences(
				"weblogId", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		// This overwrites the id with an empty string instead of removing the key. A later
		// getWebLogId therefore returns "", exactly as if no id had ever been saved.
		editor.putString("weblogId","");
		editor.commit();
	}
}
