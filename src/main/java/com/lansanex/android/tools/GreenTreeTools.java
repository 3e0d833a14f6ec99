/*
 * Groups independent static helpers used across the app: format checks on phone numbers, numeric
 * strings and URLs, weekday and date conversions, device and network queries, and two UI helpers.
 * Most methods only compute a result. calendarInstance writes the check-in and check-out fields on
 * Constans, and the city dialog writes both CityState and Constans, so code reading those globals
 * sees the change at once. The weekday helpers share the WEEK table, ordered like
 * Calendar.DAY_OF_WEEK, starting at Sunday.
 */
package com.lansanex.android.tools;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.TextView;

import com.lansanex.android.R;
import com.lansanex.android.common.CityState;
import com.lansanex.android.common.Constans;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 通用工具：手机号校验、日期与星期、版本、网络、切换城市提示、圆点指示器
 */
public class GreenTreeTools {

	/** 大陆手机号：1开头，第二位3-9，共11位 */
	private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
	/**
	 * Matches an optional minus sign, digits and an optional fraction; exponents, a leading plus
	 * and a bare ".5" do not match.
	 */
	private static final Pattern NUMBER = Pattern.compile("^-?\\d+(\\.\\d+)?$");
	private static final String[] WEEK = { "周日", "周一", "周二", "周三", "周四", "周五", "周六" };
	private static final String[] WEEK3 = { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六" };
	private static final String[] WEEK_EN = { "sun", "mon", "tue", "wed", "thu", "fri", "sat" };
	/**
	 * A character's position in this string equals its WEEK index, so the last character of a
	 * Chinese weekday name maps straight to 周X.
	 */
	private static final String WEEK_CN = "日一二三四五六";

	/**
	 * 手机号格式
	 */
	public static boolean checkPhone(String phone) {
		// Whitespace around the input is trimmed before matching, so padded input still passes.
		return phone != null && PHONE.matcher(phone.trim()).matches();
	}

	/**
	 * 有值（非null、非空、非"null"）时返回true
	 */
	public static boolean isNull(String str) {
		// Whitespace-only text and the exact lowercase word "null" count as having no value.
		return str != null && !"".equals(str.trim()) && !"null".equals(str.trim());
	}

	/**
	 * 经纬度是否为合法数值（-180到180）
	 */
	public static boolean checkLatitude(String value) {
		if (value == null || !NUMBER.matcher(value.trim()).matches()) {
			return false;
		}
		// The regex check above keeps parseDouble from throwing on arbitrary text.
		double d = Double.parseDouble(value.trim());
		return d >= -180 && d <= 180;
	}

	/**
	 * Calendar.DAY_OF_WEEK（1为周日）转为“周X”
	 */
	public static String normalWeek(int week) {
		// Values outside 1 to 7 give an empty string instead of an index error.
		return week >= 1 && week <= 7 ? WEEK[week - 1] : "";
	}

	/**
	 * Calendar.DAY_OF_WEEK 转为“星期X”
	 */
	public static String normalWeek3(int week) {
		return week >= 1 && week <= 7 ? WEEK3[week - 1] : "";
	}

	/**
	 * SimpleDateFormat("E") 的星期名（中文或英文）转为“周X”
	 */
	public static String normalWeekS(String week) {
		if (week == null) {
			return "";
		}
		String w = week.trim();
		// Chinese names such as "星期三" or "周三" resolve by their last character, and "天" is treated
		// as Sunday like "日".
		if (w.length() > 1 && (w.startsWith("周") || w.startsWith("星期"))) {
			char last = w.charAt(w.length() - 1);
			int i = last == '天' ? 0 : WEEK_CN.indexOf(last);
			if (i >= 0) {
				return WEEK[i];
			}
		}
		// English names, short or full, match by their three-letter prefix; "Wednesday" becomes
		// "wed" and then 周三. Anything unmatched is returned trimmed.
		String en = w.toLowerCase(Locale.ENGLISH);
		for (int i = 0; i < WEEK_EN.length; i++) {
			if (en.startsWith(WEEK_EN[i])) {
				return WEEK[i];
			}
		}
		return w;
	}

	/**
	 * yyyy-MM-dd 日期的 Calendar.DAY_OF_WEEK
	 */
	public static int dayForWeek(String date) throws Exception {
		Calendar c = Calendar.getInstance();
		// A malformed date throws a ParseException to the caller.
		c.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(date));
		return c.get(Calendar.DAY_OF_WEEK);
	}

	/**
	 * 比较两个 yyyy-MM-dd HH:mm:ss 时间：first 早于 second 返回"1"，否则"0"，格式错误返回""
	 */
	public static String compareTime(String first, String second) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			// Equal times give "0", because before is strict.
			return sdf.parse(first).before(sdf.parse(second)) ? "1" : "0";
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * 今天，yyyy/MM/dd
	 */
	public static String getCurrentTime() {
		return new SimpleDateFormat("yyyy/MM/dd").format(new Date());
	}

	/**
	 * 两个日期相差的天数（按日历日，end - start）
	 */
	public static int getGapCount(Date startDate, Date endDate) {
		Calendar from = Calendar.getInstance();
		from.setTime(startDate);
		clearTime(from);
		Calendar to = Calendar.getInstance();
		to.setTime(endDate);
		clearTime(to);
		// Both ends are cut to midnight, and the millisecond gap is rounded rather than truncated,
		// so a 23- or 25-hour day still counts as one. For example, 1 Mar 23:00 to 2 Mar 01:00
		// gives 1.
		return (int) Math.round((to.getTimeInMillis() - from.getTimeInMillis()) / (1000.0 * 60 * 60 * 24));
	}

	private static void clearTime(Calendar c) {
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
	}

	/**
	 * 全日房日期重置为今天入住、明天离店、住1晚
	 */
	public static void calendarInstance() {
		Calendar c = Calendar.getInstance();
		Constans.CHECKINTIMEYEAR = c.get(Calendar.YEAR) + "";
		// Calendar months start at zero, hence the +1, and two pads the value to two digits, so
		// March becomes "03".
		Constans.CHECKINTIMEMONTH = two(c.get(Calendar.MONTH) + 1);
		Constans.CHECKINTIMEDAY = two(c.get(Calendar.DAY_OF_MONTH));
		Constans.CHECKINTIMEWEEK = normalWeek(c.get(Calendar.DAY_OF_WEEK));
		// Check-in is stored as yyyy/MM/dd, while check-out below is stored as MM月dd日.
		Constans.CHECKINTIME = Constans.CHECKINTIMEYEAR + "/" + Constans.CHECKINTIMEMONTH + "/" + Constans.CHECKINTIMEDAY;
		// Adding one day rolls the month and year over as needed; 31 Dec gives 01 Jan of the next
		// year.
		c.add(Calendar.DAY_OF_MONTH, 1);
		Constans.CHECKOUTTIMEYEAR = c.get(Calendar.YEAR) + "";
		Constans.CHECKOUTTIMEMONTH = two(c.get(Calendar.MONTH) + 1);
		Constans.CHECKOUTTIMEDAY = two(c.get(Calendar.DAY_OF_MONTH));
		Constans.CHECKOUTTIMEWEEK = normalWeek(c.get(Calendar.DAY_OF_WEEK));
		Constans.CHECKOUTTIME = Constans.CHECKOUTTIMEMONTH + "月" + Constans.CHECKOUTTIMEDAY + "日";
		Constans.CHECKOUTDAYS_ITEM = "1";
	}

	private static String two(int n) {
		return n < 10 ? "0" + n : "" + n;
	}

	/**
	 * 版本号（versionCode）
	 */
	public static String getVersionCode(Context context) {
		try {
			// versionCode is returned as a decimal string; a failed package lookup gives "".
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode + "";
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	/**
	 * wifi 的 MAC 地址，取不到时为空串
	 */
	public static String getLocalMacAddress(Context context) {
		try {
			WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			WifiInfo info = wifi.getConnectionInfo();
			// Any exception, including a missing wifi service, also gives "".
			return info != null && info.getMacAddress() != null ? info.getMacAddress() : "";
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * 是否有可用网络
	 */
	public static boolean isAccessNetwork(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * SD卡是否可用
	 */
	public static boolean isSDCard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * 升级地址是否为有效的 http/https 地址
	 */
	public static boolean isVersionUrl(String url) {
		return url != null && URLUtil.isNetworkUrl(url.trim()) && !TextUtils.isEmpty(Uri.parse(url.trim()).getHost());
	}

	/**
	 * 定位城市与所选城市不同时，提示是否切换到定位城市
	 */
	public static void showExchangDialog(final Activity activity, final String cityId, final String cityName,
			final TextView cityText) {
		if (activity == null || activity.isFinishing()) {
			return;
		}
		final AlertDialog dialog = new AlertDialog.Builder(activity).create();
		// The layout is inflated without a parent and must provide the msg, cancel and ok views.
		View view = LayoutInflater.from(activity).inflate(R.layout.dialog_twobutton, null);
		((TextView) view.findViewById(R.id.msg)).setText("您当前定位的城市是" + cityName + "，是否切换？");
		Button cancel = (Button) view.findViewById(R.id.cancel);
		Button ok = (Button) view.findViewById(R.id.ok);
		cancel.setText("取消");
		ok.setText("切换");
		dialog.setView(view);
		dialog.show();
		cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		ok.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// The chosen city is saved through CityState, copied into Constans, and written to
				// the optional label.
				CityState.setCityId(activity, cityId);
				CityState.setCityName(activity, cityName);
				CityState.setISCITY(activity, "true");
				Constans.CITYID = cityId;
				Constans.CITYNAME = cityName;
				if (cityText != null) {
					cityText.setText(cityName);
				}
			}
		});
	}

	/**
	 * 画一排圆点指示器，current 处用选中图
	 */
	public static Bitmap drawPoint(int count, int current, Context context, int normalRes, int activeRes,
			int width, int height) {
		// Width fits count icons, each followed by an equal gap, minus the last gap, so 3 dots of
		// width 10 give 50 pixels. A count of 0 still makes a bitmap one icon wide.
		int n = Math.max(count, 1);
		Bitmap bitmap = Bitmap.createBitmap(n * width * 2 - width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		Drawable normal = context.getResources().getDrawable(normalRes);
		Drawable active = context.getResources().getDrawable(activeRes);
		for (int i = 0; i < count; i++) {
			// A current value outside 0 to count-1 leaves every dot in the normal image.
			Drawable d = i == current ? active : normal;
			int left = i * width * 2;
			d.setBounds(left, 0, left + width, height);
			d.draw(canvas);
		}
		return bitmap;
	}
}
