/*
 * Mutable comment target with public fields; both positions start at -1 until a caller sets them.
 */
package com.lansanex.android.activity.friends.bean;

import java.io.Serializable;

public class CommentConfig implements Serializable {

	public static enum Type {
		PUBLIC, REPLY
	}
	public int circlePosition = -1;
	public int commentPosition = -1;
	public Type commentType;
	public User replyUser;
}
