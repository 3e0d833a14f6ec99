package com.lansanex.android.activity.friends.bean;

import java.io.Serializable;

/**
 * 评论输入框的状态:评论哪条动态、回复哪条评论
 */
public class CommentConfig implements Serializable {

	public static enum Type {
		PUBLIC, REPLY
	}
	public int circlePosition = -1;
	public int commentPosition = -1;
	public Type commentType;
	public User replyUser;
}
