/*
 * Serializable holder of a result string, a message string and a list of FavortItem entries, each
 * wrapping one User, all via plain getters and setters.
 */
package com.lansanex.android.activity.friends.bean;

import java.io.Serializable;
import java.util.List;

public class PraiseItemList extends BaseBean implements Serializable {

	private String result;
	private String message;
	private List<FavortItem> likeUserData;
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
	public List<FavortItem> getLikeUserData() {
		return likeUserData;
	}
	/**
	 * Keeps the reference given; null stays null.
	 */
	public void setLikeUserData(List<FavortItem> likeUserData) {
		this.likeUserData = likeUserData;
	}
}
