/*
 * Formats how long ago a post was made, measured against a supplied now.
 */
package com.lansanex.android.tools;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 朋友圈发表时间的显示
 */
public class FriendDateUtil {

	/**
	 * 发表时间与当前时间的间隔：刚刚、X分钟前、X小时前、X天前，超过30天显示日期
	 */
	public static String timeDiffText(Date time, Date now) {
		// Uses whole seconds elapsed; 7,500 s falls in the hour band and gives "2小时前", and a time
		// later than now gives a negative gap that reads as "刚刚".
		long diff = (now.getTime() - time.getTime()) / 1000;
		if (diff < 60) {
			return "刚刚";
		}
		if (diff < 60 * 60) {
			return diff / 60 + "分钟前";
		}
		if (diff < 24 * 60 * 60) {
			return diff / (60 * 60) + "小时前";
		}
		if (diff < 30L * 24 * 60 * 60) {
			return diff / (24 * 60 * 60) + "天前";
		}
		return new SimpleDateFormat("yyyy-MM-dd").format(time);
	}
}
