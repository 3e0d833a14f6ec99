/*
 * Serializable wrapper of a single User, read and replaced through one getter and setter.
 */
package com.lansanex.android.activity.friends.bean;

import java.io.Serializable;

public class FavortItem extends BaseBean implements Serializable {

	private User likeUser;
	public User getLikeUser() {
		return likeUser;
	}
	public void setLikeUser(User likeUser) {
		this.likeUser = likeUser;
	}
}
