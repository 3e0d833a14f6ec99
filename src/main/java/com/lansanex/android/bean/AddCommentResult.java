/*
 * Serializable reply of result and message strings plus a CommentItem held in the remark field,
 * all read and written through plain accessors.
 */
package com.lansanex.android.bean;

import com.lansanex.android.activity.friends.bean.CommentItem;
import java.io.Serializable;

public class AddCommentResult implements Serializable {

	private String result;
	private String message;
	private CommentItem remark;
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
	public CommentItem getRemark() {
		return remark;
	}
	public void setRemark(CommentItem remark) {
		this.remark = remark;
	}
}
