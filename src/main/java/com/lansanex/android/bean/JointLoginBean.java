/*
 * Holds account details inside the result/message envelope: ResponseData carries Card_No, Card_sj,
 * Email, Name, Password, SexDisplay and Zjno, all as strings with getters and setters.
 */
package com.lansanex.android.bean;

import java.io.Serializable;

public class JointLoginBean implements Serializable {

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
	 * ResponseData implements Serializable along with the outer class, so Java-serializing the
	 * bean writes every field out, Password included, since none is marked transient.
	 */
	public static class ResponseData implements Serializable {
		/**
		 * Card_No and Card_sj keep their underscores in the accessor names (getCard_No,
		 * getCard_sj), so property lookups by name must use those exact forms.
		 */
		private String Card_No;
		private String Card_sj;
		private String Email;
		private String Name;
		private String Password;
		private String SexDisplay;
		private String Zjno;
		public String getCard_No() {
			return Card_No;
		}
		public void setCard_No(String card_No) {
			Card_No = card_No;
		}
		public String getCard_sj() {
			return Card_sj;
		}
		public void setCard_sj(String card_sj) {
			Card_sj = card_sj;
		}
		public String getEmail() {
			return Email;
		}
		public void setEmail(String email) {
			Email = email;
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
		public String getSexDisplay() {
			return SexDisplay;
		}
		public void setSexDisplay(String sexDisplay) {
			SexDisplay = sexDisplay;
		}
		public String getZjno() {
			return Zjno;
		}
		public void setZjno(String zjno) {
			Zjno = zjno;
		}
	}
}
