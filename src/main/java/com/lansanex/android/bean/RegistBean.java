/*
 * Mutable holder for reslut and message strings and a RegistResponse with phone and userId; all
 * fields have plain getters and setters.
 */
package com.lansanex.android.bean;

import java.io.Serializable;

public class RegistBean implements Serializable {

	private String reslut;
	private String message;
	private RegistResponse response;
	public String getReslut() {
		return reslut;
	}
	public void setReslut(String reslut) {
		this.reslut = reslut;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public RegistResponse getResponse() {
		return response;
	}
	public void setResponse(RegistResponse response) {
		this.response = response;
	}

	/**
	 * Declared as an inner (non-static) class, so each instance holds a hidden reference to a
	 * RegistBean, and serializing it also serializes that enclosing bean.
	 */
	public class RegistResponse implements Serializable {
		private String phone;
		private String userId;
		public String getPhone() {
			return phone;
		}
		public void setPhone(String phone) {
			this.phone = phone;
		}
		public String getUserId() {
			return userId;
		}
		public void setUserId(String userId) {
			this.userId = userId;
		}
	}
}
