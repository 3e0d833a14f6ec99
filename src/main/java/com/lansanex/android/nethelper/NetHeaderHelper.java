/*
 * Builds the common request headers as a lazily created singleton. Each initHeader call refreshes
 * one shared map from the given activity: login password, app version, screen size, device
 * identifiers, cached location values and fixed channel fields. The same map instance is returned
 * every time, so all callers share it and each call overwrites the previous values.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.britenix.android.net.HeaderInterface;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.GreenTreeCommonHelper;
import com.lansanex.android.common.LoginState;
import com.lansanex.android.tools.MyTool;

import java.util.HashMap;
import java.util.Iterator;

public final class NetHeaderHelper implements HeaderInterface{
	
	protected HashMap<String, String> headers = new HashMap<String, String>();
	private static NetHeaderHelper instance = null;
	String versionName;

	public static synchronized NetHeaderHelper getInstance() {
		// getInstance is synchronized, so concurrent first calls still create only one instance.
		if (NetHeaderHelper.instance == null) {
			NetHeaderHelper.instance = new NetHeaderHelper();

		}
		return instance;
	}
	String password = "";
	String umengname = "";
	@Override
	public HashMap<String, String> initHeader(Activity activity) {
		// Reset on each call, so after logout the header carries "" instead of an earlier
		// password.
		password = "";
		if(null != LoginState.getLoginPass(activity) && !"".equals(LoginState.getLoginPass(activity))){
			password = LoginState.getLoginPass(activity);
		}
		try {
			// If the package lookup fails, versionName keeps its previous value, which is null
			// before any successful lookup.
			PackageInfo pkg = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
			versionName = pkg.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		headers.put("weblogid",GreenTreeCommonHelper.getWebLogId(activity));
		SharedPreferences preferenceScreen = activity.getSharedPreferences("screen", Context.MODE_PRIVATE);
		// Screen size comes from the "screen" preferences and falls back to "480x800" when nothing
		// is stored.
		String screenSize = preferenceScreen.getString("screenSize", "480x800");
		headers.put("screensize", screenSize);
		headers.put("platform", "Android");
		headers.put("macAddress",GreenTreeCommonHelper.getMacAddress(activity));//	调用唯一标识号返回值
		headers.put("clientVer",versionName);
		headers.put("protocolVer", "1.2.0");// 协议版本
		headers.put("sourceId", Constans.SOURCE_ID);
		headers.put("subSourceId", "Channel07");
		headers.put("model", "");
		headers.put("carrier", "");
		// The osversion header is filled with the password value read above.
		headers.put("osversion",password);
		headers.put("MOBSource", "AC0027");
		headers.put("versionCode", "1");
		headers.put("deviceId", MyTool.phoneDeviceId(activity));
		headers.put("session", "1");

		// Location and address values are copied from Constans fields on each call.
		headers.put("latitude", Constans.KEYWORDS_LATITUDE_NEARBY);
		headers.put("longitude", Constans.KEYWORDS_LONGITUDE_NEARBY);
		headers.put("timestamp", Constans.KEYWORDS_DATE_NEARBY);
		headers.put("address", Constans.KEYWORDS_CITY_NEARBY);

		for (Iterator<String> iter = headers.keySet().iterator();iter.hasNext();) {
			String key=iter.next();
			String value=headers.get(key);
		}

		// The shared map itself is returned, so any caller that changes it alters the headers of
		// later requests.
		return headers;
	}

}
