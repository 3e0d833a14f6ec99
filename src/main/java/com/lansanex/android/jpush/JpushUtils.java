/*
 * Sets the push alias and handles the callback: code 0 is logged, a timeout while connected is
 * retried on a main-thread Handler, and any other code is logged as an error.
 */
package com.lansanex.android.jpush;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lansanex.android.tools.ExampleUtil;

import java.util.Set;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

/**
 * 极光推送别名：登录后设置（action 2），退出登录时删除（action 3）。6002（超时）时网络可用则1分钟后重试。
 */
public class JpushUtils {

	private static final int ACTION_DELETE = 3;

	private static final String TAG = "JpushUtils";
	private static final Handler HANDLER = new Handler(Looper.getMainLooper());

	public static void setAlias(final Context context, final String alias, final int action) {
		// Any action other than ACTION_DELETE sends alias as given; delete sends an empty string.
		final String value = action == ACTION_DELETE ? "" : alias;
		JPushInterface.setAliasAndTags(context, value, null, new TagAliasCallback() {

			@Override
			public void gotResult(int code, String a, Set<String> tags) {
				if (code == 0) {
					Logger.i(TAG, "alias ok: " + a);
				} else if (code == 6002 && ExampleUtil.isConnected(context)) {
					HANDLER.postDelayed(new Runnable() {

						@Override
						public void run() {
							// Each retry reuses the original alias and action, and nothing limits
							// how many retries run.
							setAlias(context, alias, action);
						}
					}, 1000 * 60);
				} else {
					Logger.e(TAG, "Failed with errorCode = " + code);
				}
			}
		});
	}
}
