/*
 * Holds process-wide values in public static fields: the server root and the URLs built from it,
 * fixed third-party parameters, request codes, and mutable query state such as check-in dates,
 * city, keyword and location that pages read and overwrite directly. The URLs below NEWURL are
 * joined once when the class loads, so assigning NEWURL later leaves them on the old root. The
 * mutable fields have no locking and live only in memory, so they go back to these initial values
 * when the process restarts.
 */
package com.lansanex.android.common;

/**
 * 全局常量：服务器地址、第三方参数、请求码，以及各页面共用的查询状态（入住/离店日期、城市、关键字、定位）。
 * 服务器根地址取系统属性 app.server.url，默认指向本机的后台替身。
 */
public class Constans {

	/** 接口根地址，以 / 结尾 */
	public static String NEWURL = System.getProperty("app.server.url", "http://127.0.0.1:8800/");
	/** 推送注册 */
	public static String PUSHURL = NEWURL + "Push/Register";
	/** 天气接口 */
	public static String WeatherRequestUrl = NEWURL + "Weather/Get?data=";
	/** 注册服务条款 */
	public static String UrlRegServicesNew = NEWURL + "Page/RegServices";
	/** 隐私政策 */
	public static String UrlRegPrivacy = NEWURL + "Page/Privacy";

	/** 请求头 sourceId（渠道） */
	public static final String SOURCE_ID = "AndroidApp";
	/** 天气接口参数 */
	public static final String WeatherUid = "weather-uid";
	public static final String WeatherAppId = "weather-appid";
	public static final String WeatherAppKey = "weather-appkey";
	/** 滴滴注册参数 */
	public static final String DiDiAppKey = "didi-appkey";
	public static final String DiDiSecret = "didi-secret";

	/** 请求码/结果码 */
	public static final int HOTELDETAILREQUESTCODE = 3001;
	/**
	 * 3001 to 3003 must stay distinct, since the returned request or result code is all that tells
	 * these cases apart.
	 */
	public static final int CITYLISTREQUESTCODE = 3002;
	public static final int LOGINREGISTRESULTCODE = 3003;

	/** 是否已签到 */
	public static boolean isRegistration = false;
	/** 非强制更新提示是否已弹出过 */
	public static boolean ishowcanchoice = false;
	/** 会议室最少预订小时数 */
	public static int MINTIME = 4;

	/** 城市 */
	public static String CITYID = "";
	public static String CITYNAME = "";

	/** 关键字搜索 */
	public static String CHOOSEKEYID = "";
	public static String CHOOSEKEYWORD = "";
	public static String CHOOSEBAIDUKEYWORD = "";

	/** 定位经纬度（搜索用） */
	public static String KEYWORDS_LATITUDE = "";
	/**
	 * The search coordinates and the _NEARBY header values are separate sets, so updating one set
	 * leaves the other unchanged.
	 */
	public static String KEYWORDS_LONGITUDE = "";
	/** 定位信息（请求头用） */
	public static String KEYWORDS_LATITUDE_NEARBY = "";
	public static String KEYWORDS_LONGITUDE_NEARBY = "";
	public static String KEYWORDS_DATE_NEARBY = "";
	public static String KEYWORDS_CITY_NEARBY = "";

	/** 全日房入住：yyyy/MM/dd 及年、月、日、星期 */
	public static String CHECKINTIME = "";
	/**
	 * Year, month, day and week are stored apart from CHECKINTIME, so code that changes the date
	 * must update all five to keep them consistent.
	 */
	public static String CHECKINTIMEYEAR = "";
	public static String CHECKINTIMEMONTH = "";
	public static String CHECKINTIMEDAY = "";
	public static String CHECKINTIMEWEEK = "";
	/** 全日房离店：MM月dd日 及年、月、日、星期 */
	public static String CHECKOUTTIME = "";
	public static String CHECKOUTTIMEYEAR = "";
	public static String CHECKOUTTIMEMONTH = "";
	public static String CHECKOUTTIMEDAY = "";
	public static String CHECKOUTTIMEWEEK = "";
	/** 入住晚数 */
	public static String CHECKOUTDAYS_ITEM = "1";
	/** 早餐日期 */
	public static String CHECKOUTTIME_BREAKFAST = "";

	/** 凌晨房入住 */
	public static String NIGHTCHECKINDATE = "";
	public static String NIGHTCHECKINDATEY = "";
	public static String NIGHTCHECKINDATEM = "";
	public static String NIGHTCHECKINDATED = "";
	public static String NIGHTCHECKINDATEE = "";
	/** 凌晨房离店 */
	public static String NIGHTCHECKOUTDATE = "";
	public static String NIGHTCHECKOUTDATEY = "";
	public static String NIGHTCHECKOUTDATEM = "";
	public static String NIGHTCHECKOUTDATED = "";
	public static String NIGHTCHECKOUTDATEE = "";
	/**
	 * Stored as text like CHECKOUTDAYS_ITEM, starting at "1", so it must be parsed before any
	 * arithmetic.
	 */
	public static String NIGHTCHECKOUTDAYS_ITEM = "1";

	/** 钟点房入住 */
	public static String LEISURECHECKINDATE = "";
	public static String LEISURECHECKINDATEY = "";
	public static String LEISURECHECKINDATEM = "";
	public static String LEISURECHECKINDATED = "";
	public static String LEISURECHECKINDATEE = "";
	public static String LEISURECHECKINTIME = "";

	/** 会议室 */
	public static String BOARDCHECKINDATE = "";
	public static String BOARDCHECKINDATEY = "";
	public static String BOARDCHECKINDATEM = "";
	public static String BOARDCHECKINDATED = "";
	public static String BOARDCHECKINDATEE = "";
	public static String BOARDCHECKINTIME = "";
	public static String BOARDYMDSTART = "";
	public static String BOARDYMDSTEND = "";
}
