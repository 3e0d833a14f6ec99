/*
 * Recursively deletes a file or directory tree depth-first, children before parent. Null or
 * missing paths count as success, and the result reports only the delete of the top entry.
 */
package com.lansanex.android.tools;

import java.io.File;

/**
 * 文件操作
 */
public class FileUtils {

	/**
	 * 删除目录及其中所有文件（也可删除单个文件）
	 */
	public static boolean deleteDir(File dir) {
		if (dir == null || !dir.exists()) {
			return true;
		}
		File[] children = dir.listFiles();
		if (children != null) {
			for (File child : children) {
				deleteDir(child);
			}
		}
		return dir.delete();
	}
}
