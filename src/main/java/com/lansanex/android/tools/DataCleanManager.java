/*
 * Empties the app's internal cache directory, and also the external cache directory when external
 * storage is mounted. Each child is deleted recursively through FileUtils.deleteDir, while the
 * cache directories themselves are kept.
 */
package com.lansanex.android.tools;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 清除缓存
 */
public class DataCleanManager {

	/**
	 * 清空内部缓存目录和外部缓存目录中的内容
	 */
	public static void clearAllCache(Context context) {
		deleteContent(context.getCacheDir());
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			deleteContent(context.getExternalCacheDir());
		}
	}

	private static void deleteContent(File dir) {
		if (dir == null || !dir.isDirectory()) {
			return;
		}
		File[] children = dir.listFiles();
		if (children != null) {
			for (File child : children) {
				FileUtils.deleteDir(child);
			}
		}
	}
}
