// Stand-in for the QQ connect SDK's Tencent (sign-in): no QQ app answers here, so login reports onCancel (the user
// cancelled), or onComplete with a JSONObject holding the QQ user's openid only after a test's own call to
// setUserForTest(openId).
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;

import java.util.Collections;

import org.json.JSONObject;

public class Tencent {
	private static String user;

	/** The QQ user who agrees to the log-in; null: nobody does. */
	public static void setUserForTest(String openId) {
		user = openId;
	}

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent();
	}

	/**
	 * Answers before returning, unlike the SDK, which answers later.
	 */
	public int login(Activity activity, String scope, IUiListener listener) {
		if (user == null) {
			listener.onCancel();
		} else {
			listener.onComplete(new JSONObject(Collections.singletonMap("openid", user)));
		}
		return 0;
	}
}
