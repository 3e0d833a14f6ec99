/*
 * A single static helper that tests whether a string is blank.
 */
package com.lansanex.android.tools;

/**
 * 字符串判断
 */
public class StringUtils {

	/**
	 * null、空串或只含空白字符时返回true
	 */
	public static boolean isBlank(String str) {
		return str == null || str.trim().length() == 0;
	}
}
