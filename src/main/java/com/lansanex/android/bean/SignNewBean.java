/*
 * Mutable, serializable holder for result and message strings and a ResponseData with Coins, Days
 * and HadComment, each with a plain getter and setter.
 */
package com.lansanex.android.bean;

import java.io.Serializable;

public class SignNewBean implements Serializable {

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
	 * Kept Serializable so the outer bean can be serialized while responseData is non-null;
	 * otherwise NotSerializableException would be thrown.
	 */
	public static class ResponseData implements Serializable {
		private String Coins;
		private String Days;
		/**
		 * Like the other two fields it is a plain string; no parsing happens here.
		 */
		private String HadComment;
		public String getCoins() {
			return Coins;
		}
		public void setCoins(String coins) {
			Coins = coins;
		}
		public String getDays() {
			return Days;
		}
		public void setDays(String days) {
			Days = days;
		}
		public String getHadComment() {
			return HadComment;
		}
		public void setHadComment(String hadComment) {
			HadComment = hadComment;
		}
	}
}
