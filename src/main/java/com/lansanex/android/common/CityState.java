/*
 * Stores the chosen city and a set of once-per-day, once-per-year and consent markers as strings
 * in one private SharedPreferences file, city_state. Every public getter and setter goes through
 * get and put, which open that file by name on each call, so they all share the same stored
 * values. Flags are kept as text such as "true", "false" or "0", and the paired setters store a
 * date together with its matching flag or user list.
 */
package com.lansanex.android.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 城市及各类“每天/每年只提示一次”的本地状态
 */
public class CityState {

	private static final String CITY_STATE = "city_state";
	private static final String CITY_ID = "cityId";
	private static final String CITY_NAME = "cityName";
	private static final String ISCITY = "iscity";
	private static final String YEARMONTHDAY = "yearmonthday";
	private static final String ISTOAST = "istoast";
	private static final String EOYEARMONTHDAY = "eoyearmonthday";
	private static final String EOISTOAST = "eoistoast";
	private static final String SHOPTIME = "shoptime";
	private static final String ISBIRTHDAY = "isbirthday";
	private static final String ISBIRTHDAYCARD = "isbirthdaycard";
	private static final String ISCANSHOW = "iscanshow";
	private static final String ISFRISTINSTALL = "isfristinstall";
	private static final String ISFRISTINSTALLCODE = "isfristinstallcode";

	/**
	 * Returns def when the key was never written or was removed; every getter passes an empty
	 * string except getISTOAST, which passes "0".
	 */
	private static String get(Context context, String key, String def) {
		SharedPreferences sp = context.getSharedPreferences(CITY_STATE, Context.MODE_PRIVATE);
		return sp.getString(key, def);
	}

	/**
	 * commit() writes to disk before returning, on the calling thread, and its success result is
	 * ignored. Passing null as value removes the key, so the next get returns the getter's
	 * default.
	 */
	private static void put(Context context, String key, String value) {
		SharedPreferences sp = context.getSharedPreferences(CITY_STATE, Context.MODE_PRIVATE);
		sp.edit().putString(key, value).commit();
	}

	/** 当前城市ID */
	public static String getCityId(Context context) {
		return get(context, CITY_ID, "");
	}

	public static void setCityId(Context context, String cityId) {
		put(context, CITY_ID, cityId);
	}

	/** 当前城市名 */
	public static String getCityName(Context context) {
		return get(context, CITY_NAME, "");
	}

	public static void setCityName(Context context, String cityName) {
		put(context, CITY_NAME, cityName);
	}

	/** "true" 显示所选城市，"false" 显示定位地址 */
	public static String getISCITY(Context context) {
		return get(context, ISCITY, "");
	}

	public static void setISCITY(Context context, String iscity) {
		put(context, ISCITY, iscity);
	}

	/** 切换城市提示：上次提示的日期 */
	public static String getYEARMONTHDAY(Context context) {
		return get(context, YEARMONTHDAY, "");
	}

	/** 记录提示日期及当天是否已提示 */
	public static void setYEARMONTHDAY(Context context, String day, String istoast) {
		// The date and the flag are stored by two separate commits, one after the other, not as
		// one edit.
		put(context, YEARMONTHDAY, day);
		put(context, ISTOAST, istoast);
	}

	/** 当天是否已提示切换城市，"0" 未提示 */
	public static String getISTOAST(Context context) {
		// The default "0" means a fresh install or cleared data reads as not yet shown.
		return get(context, ISTOAST, "0");
	}

	/** 到期提醒：上次提醒的日期 */
	public static String getEOYEARMONTHDAY(Context context) {
		return get(context, EOYEARMONTHDAY, "");
	}

	/** 记录到期提醒日期及当天已提醒的用户（逗号分隔） */
	public static void setEOYEARMONTHDAY(Context context, String day, String users) {
		// As in setYEARMONTHDAY, the day and the user list go in two commits; the list passed
		// replaces the stored one rather than adding to it.
		put(context, EOYEARMONTHDAY, day);
		put(context, EOISTOAST, users);
	}

	public static String getEOISTOAST(Context context) {
		// Returns the user list saved by setEOYEARMONTHDAY as one string, or empty when none is
		// saved; splitting it is left to callers.
		return get(context, EOISTOAST, "");
	}

	/** 应用市场评分弹框日期 */
	public static String getSHOPTIME(Context context) {
		return get(context, SHOPTIME, "");
	}

	public static void setSHOPTIME(Context context, String time) {
		put(context, SHOPTIME, time);
	}

	/** 生日弹框已弹出的年份 */
	public static String getISBIRTHDAY(Context context) {
		return get(context, ISBIRTHDAY, "");
	}

	public static void setISBIRTHDAY(Context context, String year) {
		put(context, ISBIRTHDAY, year);
	}

	/** 生日弹框已弹出的用户（逗号分隔） */
	public static String getISBIRTHDAYCARD(Context context) {
		return get(context, ISBIRTHDAYCARD, "");
	}

	public static void setISBIRTHDAYCARD(Context context, String users) {
		// Overwrites the whole stored list with users.
		put(context, ISBIRTHDAYCARD, users);
	}

	/** 签到提醒开关，"false" 关闭 */
	public static String getISCANSHOW(Context context) {
		return get(context, ISCANSHOW, "");
	}

	public static void setISCANSHOW(Context context, String value) {
		put(context, ISCANSHOW, value);
	}

	/** 隐私政策是否已同意，"true" 已同意 */
	public static String getISFRISTINSTALL(Context context) {
		return get(context, ISFRISTINSTALL, "");
	}

	public static void setISFRISTINSTALL(Context context, String value) {
		put(context, ISFRISTINSTALL, value);
	}

	/** 同意隐私政策时的版本号 */
	public static String getISFRISTINSTALLCODE(Context context) {
		return get(context, ISFRISTINSTALLCODE, "");
	}

	public static void setISFRISTINSTALLCODE(Context context, String code) {
		put(context, ISFRISTINSTALLCODE, code);
	}
}
