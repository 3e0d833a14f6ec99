package com.lansanex.android.Event;

/**
 * 朋友圈点赞变化："1" 点赞，"0" 取消点赞
 */
public class AddorMinusPriseEvent {

	public String type;

	public AddorMinusPriseEvent(String type) {
		this.type = type;
	}
}
