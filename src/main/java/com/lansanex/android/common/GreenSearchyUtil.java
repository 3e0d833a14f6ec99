/*
 * Keeps search selection state in public static fields that any code in the process can read or
 * overwrite. Nothing here resets them or guards concurrent access.
 */
package com.lansanex.android.common;

import android.annotation.SuppressLint;

import java.util.HashMap;

public class GreenSearchyUtil {
	/**
	 * Each selection index starts at 100. The _sure fields below are separate copies with the same
	 * starting value, so setting one field does not change its pair.
	 */
	public static int chosedistancepos = 100;
	public static int chosedivision = 100;
	public static int choseshopcenter = 100;
	public static int chosedistancepos_sure = 100;
	public static int chosedivision_sure = 100;
	public static int choseshopcenter_sure = 100;
	public static int chosebestuser = 100;
	@SuppressLint("UseSparseArrays")
	public static int choseintelligent=100;
	public static int chosecuixiao = 100;
	/**
	 * Coordinates are kept as strings that default to "0.0". The four maps below have no
	 * initializer, so they are null until assigned.
	 */
	public static String LATITUDE = "0.0";
	public static String LONGITUDE= "0.0";
	//主界面保存选择某个专区的值
	public static HashMap<Integer, Boolean> isSelected_conutry;
	//专区查看更多保存选择某个专区的值
	public static HashMap<Integer, Boolean> isSelected_baiconutry;
	//主界面保存查询某个店铺类型的变量
	public static HashMap<Integer, Boolean> isSelected_shop;
	//专区查看更多保存查询某个店铺类型的变量
	public static HashMap<Integer, Boolean> isSelected_baishop;
}
