/*
 * Serializable user record of card number, nickname and header image URL, all strings;
 * CommentListView shows the nickname, treating a null one as empty text.
 */
package com.lansanex.android.activity.friends.bean;

import java.io.Serializable;

public class User extends BaseBean implements Serializable {

	private String cardNo;
	private String nickname;
	private String headerImgUrl;
	public String getCardNo() {
		return cardNo;
	}
	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}
	public String getNickname() {
		return nickname;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public String getHeaderImgUrl() {
		return headerImgUrl;
	}
	public void setHeaderImgUrl(String headerImgUrl) {
		this.headerImgUrl = headerImgUrl;
	}
}
