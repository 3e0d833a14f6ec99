package com.lansanex.android.bean;

import java.io.Serializable;

/**
 * 游戏加次数的返回
 */
public class GameShareBean implements Serializable {

	private String State;
	public String getState() {
		return State;
	}
	public void setState(String state) {
		State = state;
	}
}
