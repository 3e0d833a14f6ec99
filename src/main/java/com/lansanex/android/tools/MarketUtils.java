package com.lansanex.android.tools;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * 打开应用市场的应用详情页
 */
public class MarketUtils {

	/**
	 * @param appPkg    应用包名
	 * @param marketPkg 应用市场包名，空串时由系统选择
	 */
	public static void launchAppDetail(Context context, String appPkg, String marketPkg) {
		if (TextUtils.isEmpty(appPkg)) {
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPkg));
		if (!TextUtils.isEmpty(marketPkg)) {
			intent.setPackage(marketPkg);
		}
		// Required because the context passed in may not be an activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
		} catch (Exception e) {
			Toast.makeText(context, "未找到应用市场", Toast.LENGTH_SHORT).show();
		}
	}
}
