/*
 * Stores and reads the signed-in user's profile, saved login name and password, location, tablet
 * code and a few flags as entries in one private SharedPreferences file. Every method opens that
 * same file from the Context it is given, so all of them share state across screens and app
 * restarts. Each setter writes one key and commits it synchronously. Each string getter turns an
 * absent or null value into an empty string, so callers never receive null. isLogin treats a
 * non-empty user id as the logged-in state, so setUserid and deleteUserId are what switch that
 * state on and off.
 */
package com.lansanex.android.common;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * 登陆状态类
 * */
public class LoginState {

	/**
	 * Name of the preferences file used by every method; renaming it would leave data already
	 * saved under the old name unread.
	 */
	private static final String USER_STATE = "user_state";
	/**
	 * Key whose non-empty value isLogin reads as logged in.
	 */
	private static final String USER_ID = "userId";
	private static final String USER_IMAGE = "userimage";
	private static final String USER_NAME = "userName";
	private static final String USER_PHONE = "phone";
	private static final String USER_IDCARD = "idCard";
	private static final String USER_SEX = "sex";
	private static final String USER_EMAIL = "email";
	private static final String LOGIN_NAME = "loginName";
	/**
	 * Key for the login password, written by setLoginPass and read back by getLoginPass.
	 */
	private static final String LOGIN_PASS = "loginPass";

	/**
	 * Keys for the code and the date text passed from the cafe tablet, written and read only by
	 * the CAFE_SORCECODE and CAFE_SORCECODETIME accessors.
	 */
	private static final String CAFE_SORCECODE = "cafesorcecode";
	private static final String CAFE_SORCECODETIME = "cafesorcecodetime";
	private static final String FINGER_ID = "fingerId";
	private static final String FINGER_login = "fingerlogin";
	/**
	 * Key kept apart from USER_ID, so deleteUserId leaves the last id in place.
	 */
	private static final String LASTUSERID = "lastuserid";
	private static final String LOGIN_DATE = "loginDate";

	private static final String PROVINCE = "province";
	private static final String CITY = "city";
	private static final String COUNTY = "county";
	private static final String GPSX = "gpsx";
	private static final String GPSY = "gpsy";
	/**
	 * Key of the only boolean entry in the file; every other key holds a string.
	 */
	private static final String newFunction5_5 = "newFunction5_5";

	/**
	 * 获取过去的登录ID
	 * 
	 * @return lastuserid
	 */
	public static String getLastuserid(Context activity) {
		// Returns an empty string until setLastuserid has stored a value.
		SharedPreferences sp = activity.getSharedPreferences(USER_STATE,
				Context.MODE_PRIVATE);
		String lastuserid = sp.getString(LASTUSERID, "");
		if ("".equals(lastuserid) || lastuserid == null) {
			lastuserid = "";
		}
		return lastuserid;
	}

	/**
	 * 保存过去的登录ID
	 */
	public static void setLastuserid(Context activity, String lastuserid) {
		SharedPreferences sp = activity.getSharedPreferences(USER_STATE,
				Context.MODE_PRIVATE);
		// commit() writes to storage synchronously on the calling thread; its boolean result is
		// not checked.
		sp.edit().putString(LASTUSERID, lastuserid).commit();
	}

	/**
	 * 获取登录时间
	 * 
	 * @return loginDate
	 */
	public static String getLoginDate(Context activity) {
		SharedPreferences sp = activity.getSharedPreferences(USER_STATE,
				Context.MODE_PRIVATE);
		String logindate = sp.getString(LOGIN_DATE, "");
		if ("".equals(logindate) || logindate == null) {
			logindate = "";
		}
		return logindate;
	}

	/**
	 * 保存登录时间
	 */
	public static void setLoginDate(Context activity, String loginDate) {
		SharedPreferences sp = activity.getSharedPreferences(USER_STATE,
				Context.MODE_PRIVATE);
		sp.edit().putString(LOGIN_DATE, loginDate).commit();

	}

	/**
	 * 保存新功能已打开的标记
	 */
	public static void OpenNewFunction5_5(Activity activity) {
		// The flag is only ever set to true here; no method in this class sets it back to false.
		SharedPreferences sp = activity.getSharedPreferences(USER_STATE,
				Context.MODE_PRIVATE);
		sp.edit().putBoolean(newFunction5_5, true).commit();
	}

	/**
	 * 判断新功能是否已打开
	 * 
	 * @return 是否已打开
	 */
	public static Boolean isNewFunction5_5(Activity activity) {
		SharedPreferences sp = activity.getSharedPreferences(USER_STATE,
				Context.MODE_PRIVATE);
		// Reads false until OpenNewFunction5_5 has run once; the primitive result is boxed into
		// the Boolean return type.
		boolean isOpen = sp.getBoolean(newFunction5_5, false);
		return isOpen;
	}

	/**
	 * 判断用户是否已登陆
	 */

	public static boolean isLogin(Activity activity) {

		// 判断用户是否已登陆
		SharedPreferences sp = activity.getSharedPreferences(USER_STATE,
				Context.MODE_PRIVATE);
		// An absent key falls back to "", so after deleteUserId, or after setUserid with an empty
		// string, this reads "" and the method returns false.
		String userId = sp.getString(USER_ID, "");
		if ("".equals(userId) || userId == null) {
			return false;
		}
		return true;
	}

	/**
	 * 获取是否要绑定手指密码
	 * 
	 * @return fingerId
	 */
	public static String getFINGER_ID(Context activity) {
		SharedPreferences sp = activity.getSharedPreferences(USER_STATE,
				Context.MODE_PRIVATE);
		// Despite the local name, this reads the FINGER_ID key, not the user id.
		String userId = sp.getString(FINGER_ID, "");
		if ("".equals(userId) || userId == null) {
			userId = "";
		}
		return userId;
	}

	/**
	 * 保存是否要绑定手指密码
	 */
	public static void setFINGER_ID(Activity activity, String fingerId) {
		SharedPreferences sp = activity.getSharedPreferences(USER_STATE,
				Context.MODE_PRIVATE);
		sp.edit().clear();
		// Only the FINGER_ID entry is written here.
		sp.edit().putString(FINGER_ID, fingerId).commit();
	}

	/**
	 * 获取本机号码是否已经在软件登陆过一次
	 * 
	 * @return fingerlogin
	 */
	public static String getFINGER_login(Context activity) {
		SharedPreferences sp = activity.getSharedPreferences(USER_STATE,
				Context.MODE_PRIVATE);
		// Reads the FINGER_login key, falling back to an empty string when it has never been
		// saved.
		String userId = sp.getString(FINGER_login, "");
		if ("".equals(userId) || userId == null) {
			userId = "";
		}
		return userId;
	}

	/**
	 * 保存本机号码登陆过一次
	 */
	public static void setFINGER_login(Activity activity, String fingerlogin) {
		SharedPreferences sp = activity.getSharedPreferences(USER_STATE,
				Context.MODE_PRIVATE);
		sp.edit().clear();
		sp.edit().putString(FINGER_login, fingerlogin).commit();
	}

	/**
	 * 获取用户ID
	 * 
	 * @return userId
	 */
	public static String getUserId(Context activity) {
		SharedPreferences sp = activity.getSharedPreferences(USER_STATE,
				Context.MODE_PRIVATE);
		// Returns the same stored value that isLogin tests, or an empty string when no user is
		// logged in.
		String userId = sp.getString(USER_ID, "");
		if ("".equals(userId) || userId == null) {
			userId = "";
		}
		return userId;
	}

	/**
	 * 保存用户登录信息
	 * 
	 * @param activity
	 *            调用的activity
	 * @param userId
	 *            用户id
	 * */

	public static void setUserid(Activity activity, String userId) {
		SharedPreferences sp = activity.getSharedPreferences(USER_STATE,
				Context.MODE_PRIVATE);
		sp.edit().clear();
		// Storing a non-empty id makes isLogin return true from now on, until deleteUserId removes
		// it.
		sp.edit().putString(USER_ID, userId).commit();
	}

	/**
	 * 需要删除用户登录信息的时候调
	 * 
	 * @param activity
	 */

	public static void deleteUserId(Activity activity) {
		SharedPreferences sp = activity.getSharedPreferences(USER_STATE,
				Context.MODE_PRIVATE);
		sp.edit().clear();
		// Only USER_ID is removed; name, phone, login name, password, location and the other
		// entries remain stored.
		sp.edit().remove(USER_ID).commit();

	}

	/**
	 * 保存用户名
	 * */
	public static void setUserName(Activity activity, String userName) {
		SharedPreferences sp = activity.getSharedPreferences(USER_STATE,
				Context.MODE_PRIVATE);
		sp.edit().putString(USER_NAME, userName).commit();
	}

	/**
	 * 获取用户名
	 * */
	public static String getUserName(Activity activity) {
		// Requires an Activity rather than a plain Context, as do the other profile accessors that
		// declare an Activity parameter.
		SharedPreferences sp = activity.getSharedPreferences(USER_STATE,
				Context.MODE_PRIVATE);
		String userName = sp.getString(USER_NAME, "");
		if ("".equals(userName) || userName == null) {
			userName = "";
		}
		return userName;
	}

	/**
	 * 保存用户电话号码
	 * */
	public static void setUserPhone(Activity activity, String value) {
		// The phone number is kept as text exactly as passed.
		SharedPreferences sp = activity.getSharedPreferences(USER_STATE,
				Context.MODE_PRIVATE);
		sp.edit().putString(USER_PHONE, value).commit();
	}

	/**
	 * 获取用户电话号码
	 * */
	public static String getUserPhone(Activity activity) {
		SharedPreferences sp = activity.getSharedPreferences(USER_STATE,
				Context.MODE_PRIVATE);
		String value = sp.getString(USER_PHONE, "");
		if ("".equals(value) || value == null) {
			value = "";
		}
		return value;
	}

	/**
	 * 保存用户身份证
	 * */
	public static void setUserIdCard(Activity activity, String idCard) {
		// Stored under its own key, so it is untouched by deleteUserId.
		SharedPreferences sp = activity.getSharedPreferences(USER_STATE,
				Context.MODE_PRIVATE);
		sp.edit().putString(USER_IDCARD, idCard).commit();
	}

	/**
	 * 获取用户身份证
	 * */
	public static String getUserIdCard(Activity activity) {
		SharedPreferences sp = activity.getSharedPreferences(USER_STATE,
				Context.MODE_PRIVATE);
		String idCard = sp.getString(USER_IDCARD, "");
		if ("".equals(idCard) || idCard == null) {
			idCard = "";
		}
		return idCard;
	}

	/**
	 * 保存用户性别
	 * */
	public static void setUserSex(Activity activity, String value) {
		// The value is stored as given; the class places no limit on which strings are allowed.
		SharedPreferences sp = activity.getSharedPreferences(USER_STATE,
				Context.MODE_PRIVATE);
		sp.edit().putString(USER_SEX, value).commit();
	}

	/**
	 * 获取用户性别
	 * */
	public static String getUserSex(Activity activity) {
		SharedPreferences sp = activity.getSharedPreferences(USER_STATE,
				Context.MODE_PRIVATE);
		String sex = sp.getString(USER_SEX, "");
		if ("".equals(sex) || sex == null) {
			sex = "";
		}
		return sex;
	}

	/**
	 * 保存用户email
	 * */
	public static void setUserEmail(Activity activity, String value) {
		// Saved as plain text with no format check.
		SharedPreferences sp = activity.getSharedPreferences(USER_STATE,
				Context.MODE_PRIVATE);
		sp.edit().putString(USER_EMAIL, value).commit();
	}

	/**
	 * 获取用户email
	 * */
	public static String getUserEmail(Activity activity) {
		SharedPreferences sp = activity.getSharedPreferences(USER_STATE,
				Context.MODE_PRIVATE);
		String email = sp.getString(USER_EMAIL, "");
		if ("".equals(email) || email == null) {
			email = "";
		}
		return email;
	}

	/**
	 * 保存用户登录账号
	 * */
	public static void setLoginName(Activity activity, String value) {
		SharedPreferences sp = activity.getSharedPreferences(USER_STATE,
				Context.MODE_PRIVATE);
		// Saved separately from USER_ID, so a logged-out user's account name can still be read
		// with getLoginName.
		sp.edit().putString(LOGIN_NAME, value).commit();
	}

	/**
	 * 获取用户登录账号
	 * */
	public static String getLoginName(Activity activity) {
		SharedPreferences sp = activity.getSharedPreferences(USER_STATE,
				Context.MODE_PRIVATE);
		String loginName = sp.getString(LOGIN_NAME, "");
		if ("".equals(loginName) || loginName == null) {
			loginName = "";
		}
		return loginName;
	}

	/**
	 * 保存用户登录密码
	 * */
	public static void setLoginPass(Activity activity, String value) {
		SharedPreferences sp = activity.getSharedPreferences(USER_STATE,
				Context.MODE_PRIVATE);
		// The password text is committed to the same preferences file as the profile entries.
		sp.edit().putString(LOGIN_PASS, value).commit();
	}

	/**
	 * 获取用户登录密码
	 * */
	public static String getLoginPass(Context activity) {
		// Takes a Context, unlike setLoginPass, so it can also be called where no Activity is
		// available.
		SharedPreferences sp = activity.getSharedPreferences(USER_STATE,
				Context.MODE_PRIVATE);
		String loginPass = sp.getString(LOGIN_PASS, "");
		if ("".equals(loginPass) || loginPass == null) {
			loginPass = "";
		}
		return loginPass;
	}

	/**
	 * cafe平板传CODE
	 */
	public static void setCAFE_SORCECODE(Context activity, String cafecode) {
		SharedPreferences sp = activity.getSharedPreferences(USER_STATE,
				Context.MODE_PRIVATE);
		// Overwrites any earlier code; only one code is kept at a time.
		sp.edit().putString(CAFE_SORCECODE, cafecode).commit();
	}

	/**
	 * Returns the code saved by setCAFE_SORCECODE, or an empty string if none was saved.
	 */
	public static String getCAFE_SORCECODE(Context activity) {
		SharedPreferences sp = activity.getSharedPreferences(USER_STATE,
				Context.MODE_PRIVATE);
		String cafecode = sp.getString(CAFE_SORCECODE, "");
		if ("".equals(cafecode) || cafecode == null) {
			cafecode = "";
		}
		return cafecode;
	}

	/**
	 * cafe平板传当前时间的年月日
	 */
	public static void setCAFE_SORCECODETIME(Context activity, String cafetime) {
		SharedPreferences sp = activity.getSharedPreferences(USER_STATE,
				Context.MODE_PRIVATE);
		// Kept as a plain string, so any date parsing or comparison is left to callers.
		sp.edit().putString(CAFE_SORCECODETIME, cafetime).commit();
	}

	/**
	 * Returns an empty string until setCAFE_SORCECODETIME has run.
	 */
	public static String getCAFE_SORCECODETIME(Context activity) {
		SharedPreferences sp = activity.getSharedPreferences(USER_STATE,
				Context.MODE_PRIVATE);
		String cafetime = sp.getString(CAFE_SORCECODETIME, "");
		if ("".equals(cafetime) || cafetime == null) {
			cafetime = "";
		}
		return cafetime;
	}

	/**
	 * 保存用户省份
	 * */
	public static void setPROVINCE(Context activity, String province) {
		SharedPreferences sp = activity.getSharedPreferences(USER_STATE,
				Context.MODE_PRIVATE);
		// Province, city and county are three independent keys; saving one does not clear the
		// others.
		sp.edit().putString(PROVINCE, province).commit();
	}

	/**
	 * 获取用户省份
	 * */
	public static String getPROVINCE(Context activity) {
		SharedPreferences sp = activity.getSharedPreferences(USER_STATE,
				Context.MODE_PRIVATE);
		String province = sp.getString(PROVINCE, "");
		if ("".equals(province) || province == null) {
			province = "";
		}
		return province;
	}

	/**
	 * 保存用户城市
	 * */
	public static void setCITY(Context activity, String city) {
		SharedPreferences sp = activity.getSharedPreferences(USER_STATE,
				Context.MODE_PRIVATE);
		sp.edit().putString(CITY, city).commit();
	}

	/**
	 * 获取用户城市
	 * */
	public static String getCITY(Context activity) {
		// Returns an empty string when no city was saved, the same result as a stored empty
		// string.
		SharedPreferences sp = activity.getSharedPreferences(USER_STATE,
				Context.MODE_PRIVATE);
		String city = sp.getString(CITY, "");
		if ("".equals(city) || city == null) {
			city = "";
		}
		return city;
	}

	/**
	 * 保存用户县
	 * */
	public static void setCOUNTY(Context activity, String county) {
		SharedPreferences sp = activity.getSharedPreferences(USER_STATE,
				Context.MODE_PRIVATE);
		sp.edit().putString(COUNTY, county).commit();
	}

	/**
	 * 获取用户县
	 * */
	public static String getCOUNTY(Context activity) {
		// Reads the county key only; it does not combine it with province or city.
		SharedPreferences sp = activity.getSharedPreferences(USER_STATE,
				Context.MODE_PRIVATE);
		String county = sp.getString(COUNTY, "");
		if ("".equals(county) || county == null) {
			county = "";
		}
		return county;
	}

	/**
	 * 保存用户GPSX
	 * */
	public static void setGPSX(Context activity, String gpsx) {
		SharedPreferences sp = activity.getSharedPreferences(USER_STATE,
				Context.MODE_PRIVATE);
		// The coordinate is stored as text, so any numeric conversion is up to callers.
		sp.edit().putString(GPSX, gpsx).commit();
	}

	/**
	 * 获取用户GPSX
	 * */
	public static String getGPSX(Context activity) {
		SharedPreferences sp = activity.getSharedPreferences(USER_STATE,
				Context.MODE_PRIVATE);
		// An absent entry yields "", so callers parsing a number must handle the empty case.
		String gpsx = sp.getString(GPSX, "");
		if ("".equals(gpsx) || gpsx == null) {
			gpsx = "";
		}
		return gpsx;
	}

	/**
	 * 保存用户GPSY
	 * */
	public static void setGPSY(Context activity, String gpsy) {
		SharedPreferences sp = activity.getSharedPreferences(USER_STATE,
				Context.MODE_PRIVATE);
		// Written under its own key, separate from GPSX; the two are not saved together in one
		// commit.
		sp.edit().putString(GPSY, gpsy).commit();
	}

	/**
	 * 获取用户GPSY
	 * */
	public static String getGPSY(Context activity) {
		SharedPreferences sp = activity.getSharedPreferences(USER_STATE,
				Context.MODE_PRIVATE);
		String gpsy = sp.getString(GPSY, "");
		if ("".equals(gpsy) || gpsy == null) {
			gpsy = "";
		}
		return gpsy;
	}

	/** 用户头像URL */

	public static void setIMAGEURL(Context activity, String imageurl) {
		SharedPreferences sp = activity.getSharedPreferences(USER_STATE,
				Context.MODE_PRIVATE);
		// Stored under the USER_IMAGE key, whose text differs from this method's name.
		sp.edit().putString(USER_IMAGE, imageurl).commit();
	}

	/**
	 * Returns the saved image URL, or an empty string when none was stored.
	 */
	public static String getIMAGEURL(Context activity) {
		SharedPreferences sp = activity.getSharedPreferences(USER_STATE,
				Context.MODE_PRIVATE);
		String imageurl = sp.getString(USER_IMAGE, "");
		if ("".equals(imageurl) || imageurl == null) {
			imageurl = "";
		}
		return imageurl;
	}
}
