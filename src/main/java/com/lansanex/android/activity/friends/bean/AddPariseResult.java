/*
 * Serializable carrier of a result string, a message string and one FavortItem, each read and
 * replaced through a plain getter and setter with no checks or conversion.
 */
package com.lansanex.android.activity.friends.bean;

import java.io.Serializable;

public class AddPariseResult extends BaseBean implements Serializable {

	private String result;
	private String message;
	private FavortItem likeUser;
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
	public FavortItem getLikeUser() {
		return likeUser;
	}
	public void setLikeUser(FavortItem likeUser) {
		this.likeUser = likeUser;
	}
}
