/*
 * Models a reply listing friend messages, with the payload as an array named UserMessageData
 * rather than a single responseData object. Each entry carries content, creation time, moments id,
 * type and url strings, plus a User that holds an avatar URL and a nickname.
 */
package com.lansanex.android.bean;

import java.io.Serializable;

public class MessageFriendBean implements Serializable {

	private String result;
	private String message;
	/**
	 * The getter returns the stored array and the setter stores the given one without copying, so
	 * both sides share its contents. It is null when never set and may be empty.
	 */
	private ResponseData[] UserMessageData;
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
	public ResponseData[] getUserMessageData() {
		return UserMessageData;
	}
	public void setUserMessageData(ResponseData[] userMessageData) {
		UserMessageData = userMessageData;
	}

	public static class ResponseData implements Serializable {
		private String Content;
		private String CreateTime;
		private String MomentsId;
		private String Type;
		private String Url;
		/**
		 * The field and its type share the name User. In an expression such as User.getNickname()
		 * inside ResponseData, the name refers to this field, not to the class.
		 */
		private User User;
		public String getContent() {
			return Content;
		}
		public void setContent(String content) {
			Content = content;
		}
		public String getCreateTime() {
			return CreateTime;
		}
		public void setCreateTime(String createTime) {
			CreateTime = createTime;
		}
		public String getMomentsId() {
			return MomentsId;
		}
		public void setMomentsId(String momentsId) {
			MomentsId = momentsId;
		}
		public String getType() {
			return Type;
		}
		public void setType(String type) {
			Type = type;
		}
		public String getUrl() {
			return Url;
		}
		public void setUrl(String url) {
			Url = url;
		}
		public User getUser() {
			return User;
		}
		public void setUser(User user) {
			User = user;
		}
	}

	/**
	 * Static and Serializable, so it can travel inside a serialized ResponseData; both of its
	 * fields are strings and stay null until set.
	 */
	public static class User implements Serializable {
		private String HeaderImgUrl;
		private String Nickname;
		public String getHeaderImgUrl() {
			return HeaderImgUrl;
		}
		public void setHeaderImgUrl(String headerImgUrl) {
			HeaderImgUrl = headerImgUrl;
		}
		public String getNickname() {
			return Nickname;
		}
		public void setNickname(String nickname) {
			Nickname = nickname;
		}
	}
}
