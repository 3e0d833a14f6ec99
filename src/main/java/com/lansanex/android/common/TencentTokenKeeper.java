package com.lansanex.android.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.weibo.oauthv2.OAuthV2;

public class TencentTokenKeeper {

	private static final String PREFERENCES_NAME = "tencent_token";

	/**
	 * Writes all five token fields and the time they are kept in one editor, so a single commit
	 * stores them together.
	 */
	public static void keepAccessToken(Context context, OAuthV2 token) {
		SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME,
				Context.MODE_APPEND);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString("token", token.getAccessToken());
		editor.putString("expiresTime", token.getExpiresIn());
		editor.putString("openid", token.getOpenid());
		editor.putString("openkey", token.getOpenkey());
		editor.putString("authorizeCode", token.getAuthorizeCode());
		editor.putLong("issueTime", System.currentTimeMillis());
		editor.commit();
	}

	/**
	 * Returns true when the session is not usable: the expiry (in seconds) has passed since the
	 * token was kept. An empty token or empty expiry also counts as not usable.
	 */
	public static boolean isSessionValid(Context context, String accessToken, String expiresTime) {
		if (accessToken != null && !("").equals(accessToken)) {
			if (expiresTime != null && !("").equals(expiresTime)) {
				// The expiry is counted from the time keepAccessToken stored the token. A
				// non-numeric value throws NumberFormatException.
				long mExpiresTime = context.getSharedPreferences(PREFERENCES_NAME,
						Context.MODE_APPEND).getLong("issueTime", 0)
						+ Long.parseLong(expiresTime) * 1000;
				boolean isInTime = System.currentTimeMillis() < mExpiresTime;
				if (isInTime)
					return false;
				else
					return true;
			} else
				return true;
		} else
			return true;

	}

	public static void clear(Context context) {
		SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME,
				Context.MODE_APPEND);
		SharedPreferences.Editor editor = pref.edit();
		editor.clear();
		editor.commit();
	}

	/**
	 * Only the access token and the expiry are restored. The openid, openkey and authorize code
	 * are stored by keepAccessToken but are not read back. A missing value comes back as "".
	 */
	public static OAuthV2 readAccessToken(Context context) {
		OAuthV2 token = new OAuthV2();
		SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME,
				Context.MODE_APPEND);
		token.setAccessToken(pref.getString("token", ""));
		token.setExpiresIn(pref.getString("expiresTime", ""));
		return token;
	}
}
