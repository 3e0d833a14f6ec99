/*
 * Serializable holder of a result string, a message string and a list of CircleItem entries, all
 * through plain getters and setters.
 */
package com.lansanex.android.activity.friends.bean;

import java.io.Serializable;
import java.util.List;

public class FriendCircleData extends BaseBean implements Serializable {

	private String result;
	private String message;
	private List<CircleItem> messageData;
	public String getResult() {
		return result;
	}
	public void setResult(String result) {
		this.result = result;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public List<CircleItem> getMessageData() {
		return messageData;
	}
	/**
	 * Keeps the given list reference; null is stored as is.
	 */
	public void setMessageData(List<CircleItem> messageData) {
		this.messageData = messageData;
	}
}
