/*
 * Serializable holder of a result and message string plus three profile strings, a header image
 * path, a nickname and a signature, each with a plain getter and setter.
 */
package com.lansanex.android.activity.friends.bean;

import java.io.Serializable;

public class MembersInforBean extends BaseBean implements Serializable {

	private String result;
	private String message;
	/**
	 * Stored as received; nothing here checks or resolves the path.
	 */
	private String headerImgPath;
	private String nickname;
	private String signature;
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
	public String getHeaderImgPath() {
		return headerImgPath;
	}
	public void setHeaderImgPath(String headerImgPath) {
		this.headerImgPath = headerImgPath;
	}
	public String getNickname() {
		return nickname;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public String getSignature() {
		return signature;
	}
	public void setSignature(String signature) {
		this.signature = signature;
	}
}
