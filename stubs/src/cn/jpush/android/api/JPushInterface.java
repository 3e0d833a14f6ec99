// Stand-in for JPush: alias and tags are kept locally (shared preferences "jpush_stand_in"); the callback answers 0 on the main thread.
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.Set;

public class JPushInterface {
	/** A null alias or null tags leaves that value as it was. */
	public static void setAliasAndTags(Context context, final String alias, final Set<String> tags, final TagAliasCallback callback) {
		SharedPreferences.Editor editor = context.getSharedPreferences("jpush_stand_in", Context.MODE_PRIVATE).edit();
		if (alias != null) editor.putString("alias", alias);
		if (tags != null) editor.putStringSet("tags", tags);
		editor.apply();
		if (callback == null) return;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.gotResult(0, alias, tags);
			}
		});
	}
}
