// Stand-in for the Didi open SDK: there is no Didi service here; the taxi page says so.
package com.sdu.didi.openapi;

import android.content.Context;
import android.widget.Toast;

import java.util.HashMap;

public class DIOpenSDK {
	public static void registerApp(Context context, String appKey, String secret) {
	}

	public static void showDDPage(Context context, HashMap<String, String> params) {
		Toast.makeText(context, "滴滴出行暂不可用", Toast.LENGTH_SHORT).show();
	}
}
