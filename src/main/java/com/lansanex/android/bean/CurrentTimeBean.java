/*
 * Wraps result and message strings and a ResponseData holding one Date string, each with getter
 * and setter. Date is plain text, not a java.util.Date, so any time arithmetic needs parsing in
 * the caller.
 */
package com.lansanex.android.bean;

import java.io.Serializable;

public class CurrentTimeBean implements Serializable {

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

	public static class ResponseData implements Serializable {
		private String Date;
		public String getDate() {
			return Date;
		}
		public void setDate(String date) {
			Date = date;
		}
	}
}
