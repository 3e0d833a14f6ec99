// Stand-in for Umeng share's DeviceConfig: the SDK's context, never set by the stand-in.
package com.umeng.socialize.utils;

import android.content.Context;

public class DeviceConfig {
	public static Context context;
}
