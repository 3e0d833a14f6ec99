/*
 * Holds the reply to a login request: a result string, a message string and a nested ResponseData
 * with the user's profile values, all stored as plain strings. Both the outer and the nested class
 * are Serializable and declare no serialVersionUID, so the JVM derives one from the class shape.
 * Adding, removing or renaming a field therefore stops earlier serialized copies from being read
 * back.
 */
package com.lansanex.android.bean;

import java.io.Serializable;

public class LoginBean implements Serializable {

	/**
	 * Status of the call as returned; it is a String, so callers compare text rather than numbers,
	 * and it is null until set.
	 */
	private String result;
	private String message;
	private ResponseData responseData;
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
	public ResponseData getResponseData() {
		return responseData;
	}
	public void setResponseData(ResponseData responseData) {
		this.responseData = responseData;
	}

	/**
	 * Static nested, so it can be created and serialized without an enclosing LoginBean. Its field
	 * names start with capitals, and default serialization records fields by these exact names.
	 */
	public static class ResponseData implements Serializable {
		private String Email;
		private String IdCard;
		private String ImgUrl;
		private String Name;
		private String Password;
		private String Phone;
		private String Sex;
		private String UserId;
		public String getEmail() {
			return Email;
		}
		public void setEmail(String email) {
			Email = email;
		}
		public String getIdCard() {
			return IdCard;
		}
		public void setIdCard(String idCard) {
			IdCard = idCard;
		}
		public String getImgUrl() {
			return ImgUrl;
		}
		public void setImgUrl(String imgUrl) {
			ImgUrl = imgUrl;
		}
		public String getName() {
			return Name;
		}
		public void setName(String name) {
			Name = name;
		}
		public String getPassword() {
			return Password;
		}
		public void setPassword(String password) {
			Password = password;
		}
		public String getPhone() {
			return Phone;
		}
		public void setPhone(String phone) {
			Phone = phone;
		}
		public String getSex() {
			return Sex;
		}
		public void setSex(String sex) {
			Sex = sex;
		}
		public String getUserId() {
			return UserId;
		}
		public void setUserId(String userId) {
			UserId = userId;
		}
	}
}
