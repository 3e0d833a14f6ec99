// Stand-in for KLog: writes to the Android log under the tag "KLog".
package com.socks.library;

import android.util.Log;

public class KLog {
	public static void d(Object msg) {
		Log.d("KLog", String.valueOf(msg));
	}
}
