/*
 * Wraps one ResetUserInfo, which stays null until setUserInfo is called.
 */
package com.lansanex.android.bean;

public class ResetResponse {
	private ResetUserInfo userInfo;

	public ResetUserInfo getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(ResetUserInfo userInfo) {
		this.userInfo = userInfo;
	}
	
}
