/*
 * Serializable record of one comment: id, content, creation time and audit state as strings, plus
 * the sending and receiving User, with plain getters and setters.
 */
package com.lansanex.android.activity.friends.bean;

import java.io.Serializable;

public class CommentItem extends BaseBean implements Serializable {

	private String remarkId;
	private String content;
	private String createTime;
	private String auditState;
	/**
	 * May be null; CommentListView then shows an empty sender name.
	 */
	private User fromUser;
	/**
	 * May be null; CommentListView then leaves out the reply part of the row.
	 */
	private User toUser;
	public String getRemarkId() {
		return remarkId;
	}
	public void setRemarkId(String remarkId) {
		this.remarkId = remarkId;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public String getAuditState() {
		return auditState;
	}
	public void setAuditState(String auditState) {
		this.auditState = auditState;
	}
	public User getFromUser() {
		return fromUser;
	}
	public void setFromUser(User fromUser) {
		this.fromUser = fromUser;
	}
	public User getToUser() {
		return toUser;
	}
	public void setToUser(User toUser) {
		this.toUser = toUser;
	}
}
