/*
 * Wraps the private profile preferences: getProfile copies the stored uid into a new Profile,
 * empty if unset.
 */
package com.lansanex.android.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地缓存的用户资料
 */
public class ProfileData {

	private static final String PROFILE = "profile";
	private static final String UID = "uid";

	private SharedPreferences sp;

	public ProfileData(Context context) {
		sp = context.getSharedPreferences(PROFILE, Context.MODE_PRIVATE);
	}

	public Profile getProfile() {
		Profile profile = new Profile();
		profile.uid = sp.getString(UID, "");
		return profile;
	}

	/**
	 * clear() drops every key in the profile file, not just uid.
	 */
	public void clearProfile() {
		sp.edit().clear().commit();
	}

	public static class Profile {
		public String uid;
	}
}
