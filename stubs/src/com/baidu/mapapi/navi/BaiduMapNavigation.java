// Stand-in for the Baidu map SDK's BaiduMapNavigation: hands the route to the Baidu Map app through its baidumap:// link,
// or throws when no app takes it.
package com.baidu.mapapi.navi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class BaiduMapNavigation {
	public static boolean openBaiduMapNavi(NaviParaOption option, Context context) throws BaiduMapAppNotSupportNaviException {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("baidumap://map/direction?origin=latlng:" + option.startPoint
				+ "|name:" + option.startName + "&destination=latlng:" + option.endPoint + "|name:" + option.endName + "&mode=driving"));
		if (intent.resolveActivity(context.getPackageManager()) == null) {
			throw new BaiduMapAppNotSupportNaviException("BaiduMap app is not installed");
		}
		if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
		return true;
	}
}
