package com.lansanex.android.Event;

/**
 * 找回密码方式切换：0 手机，1 邮箱
 */
public class FindPassWordEvent {

	private int type;

	public FindPassWordEvent(int type) {
		this.type = type;
	}

	public int getType() {
		return type;
	}
}
