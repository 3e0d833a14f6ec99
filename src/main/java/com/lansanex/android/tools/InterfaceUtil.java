/*
 * Collects one usage-statistics record for an interface call and sends it to the server. Location,
 * user id and saved phone number come from LoginState, device id and line number from
 * TelephonyManager, and the model from Build. Each value is copied into an InsertLogNethelper,
 * with a placeholder substituted when it is empty or null, and the helper is then passed to the
 * activity's requestNetData.
 */
package com.lansanex.android.tools;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.baidu.location.LocationClient;
import com.lansanex.android.activity.GreenTreeBaseActivity;
import com.lansanex.android.common.LoginState;
import com.lansanex.android.nethelper.InsertLogNethelper;
import com.lansanex.android.nethelper.NetHeaderHelper;

public class InterfaceUtil {
	private Context context;
	public LocationClient mLocationClient;

	public String gps_Y = "";
	public String gps_X = "";

	/**
	 * The activity must be a GreenTreeBaseActivity, since the request is sent through a cast to
	 * that type, and the app needs phone-state permission for the TelephonyManager reads.
	 */
	public void Statisticsinterfaceinfor(String interfacename, String times, String pageName, Activity activity) { // 统计信息

		gps_X = LoginState.getGPSX(activity);
		gps_Y = LoginState.getGPSY(activity);
		String operateSource = "Android" + GreenTreeBaseActivity.versionName; // 操作源
		String programName = interfacename; // 接口名称
		String pagename1 = pageName; // 页面名称
		String time = times; // 响应时间
		String memberNo = LoginState.getUserId(activity);
		TelephonyManager mTm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		String phoneMac = mTm.getDeviceId(); // 手机标示符
		// Brand and OS release version are concatenated without a separator.
		String phoneType = android.os.Build.BRAND + android.os.Build.VERSION.RELEASE; // 手机型号
		String phoneNo = mTm.getLine1Number(); // 手机号码
		String remark = "android"; // 操作系统等
		String exception = "拓展信息"; // 异常信息

		InsertLogNethelper nethelper = new InsertLogNethelper(NetHeaderHelper.getInstance(), activity);

		nethelper.setOperateSource(operateSource);

		// Each field below follows the same pattern: the real value when non-empty, otherwise a
		// fixed Chinese placeholder.
		if ("".equals(programName) || programName == null) {
			programName = "接口名";
			nethelper.setProgramName(programName);
		} else {
			nethelper.setProgramName(programName);
		}
		if ("".equals(pagename1) || pagename1 == null) {
			pagename1 = "页面名称";
			nethelper.setPageName(pagename1);
		} else {
			nethelper.setPageName(pagename1);
		}
		// A missing response time is reported as "0.0".
		if ("".equals(times) || times == null) {
			time = "0.0";
			nethelper.setTimes(time);
		} else {
			nethelper.setTimes(time);
		}
		// An empty user id marks the record as not logged in.
		if ("".equals(memberNo) || memberNo == null) {
			memberNo = "没有登录";
			nethelper.setMemberNo(memberNo);
		} else {
			nethelper.setMemberNo(memberNo);
		}
		// Falls back first to the phone number saved in LoginState, then to a placeholder, when
		// the SIM reports no line number.
		if ("".equals(phoneNo) || phoneNo == null) {
			if ("".equals(LoginState.getUserPhone(activity)) || LoginState.getUserPhone(activity) == null) {
				phoneNo = "没有手机号";
				nethelper.setPhoneNo(phoneNo);
			} else {
				nethelper.setPhoneNo(LoginState.getUserPhone(activity));
			}

		} else {
			nethelper.setPhoneNo(phoneNo);
		}
		if ("".equals(phoneType) || phoneType == null) {
			phoneType = "0";
			nethelper.setPhoneType(phoneType);
		} else {
			nethelper.setPhoneType(phoneType);
		}
		if ("".equals(phoneMac) || phoneMac == null) {
			phoneMac = "0";
			nethelper.setPhoneMac(phoneMac);
		} else {
			nethelper.setPhoneMac(phoneMac);
		}
		if ("".equals("" + gps_X) || "" + gps_X == null) {
			nethelper.setGps_X("没有获取到坐标");
		} else {
			nethelper.setGps_X("" + gps_X);
		}
		if ("".equals("" + gps_Y) || "" + gps_Y == null) {
			nethelper.setGps_Y("没有获取到坐标");
		} else {
			nethelper.setGps_Y("" + gps_Y);
		}
		if ("".equals(remark) || remark == null) {
			remark = "android";
			nethelper.setRemark(remark);
		} else {
			nethelper.setRemark(remark);
		}
		if ("".equals(exception) || exception == null) {
			exception = "拓展信息";
			nethelper.setException(exception);
		} else {
			nethelper.setException(exception);
		}
		((GreenTreeBaseActivity) activity).requestNetData(nethelper);

	}

}
