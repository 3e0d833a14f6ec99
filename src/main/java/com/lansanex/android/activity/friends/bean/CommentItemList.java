/*
 * Serializable holder of a result string, a message string and a list of CommentItem, each with a
 * plain getter and setter.
 */
package com.lansanex.android.activity.friends.bean;

import java.io.Serializable;
import java.util.List;

public class CommentItemList extends BaseBean implements Serializable {

	private String result;
	private String message;
	private List<CommentItem> remarkData;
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
	public List<CommentItem> getRemarkData() {
		return remarkData;
	}
	/**
	 * Keeps the given reference; a null list stays null.
	 */
	public void setRemarkData(List<CommentItem> remarkData) {
		this.remarkData = remarkData;
	}
}
