/*
 * Stores one search-history string in a private SharedPreferences file, reads it back with an
 * empty-string default, and removes it. Each save replaces the previous value rather than
 * appending.
 */
package com.lansanex.android.common;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * 历史搜索操作记录类，利用SharedPreference保存和获取历史搜索数据
 */
public class HistorySearchOpreate {
	private static final String Data = "chscityin";
	private static final String JSON = "chsjsoncityin";

	/**
	 * 历史搜索保存方法
	 */
	public static void stormData(Activity activity, String data) {
		// JSON names the preferences file and Data names the key inside it. All three methods use
		// the same pair.
		SharedPreferences sp = activity.getSharedPreferences(JSON,
				Context.MODE_PRIVATE);
		sp.edit().putString(Data, data).commit();
	}

	/*
	 * 获取保存的历史搜索记录
	 * 
	 * @return
	 */
	public static String getData(Activity activity) {
		SharedPreferences sp = activity.getSharedPreferences(JSON,
				Context.MODE_PRIVATE);
		String data = sp.getString(Data, "");
		if ("".equals(data)) {
			data = "";
		}
		return data;
	}

	/**
	 * 删除保存的历史搜索记录
	 */
	public static void deleteData(Activity activity) {
		SharedPreferences sp = activity.getSharedPreferences(JSON,
				Context.MODE_PRIVATE);
		sp.edit().clear();
		// Removing the key and committing means a later getData falls back to its empty-string
		// default.
		sp.edit().remove(Data).commit();
	}

}
