/*
 * Mutable, serializable holder for result and message strings and a ResponseData carrying Count
 * and Total, all with plain getters and setters.
 */
package com.lansanex.android.bean;

import java.io.Serializable;

public class RegistCommentBean implements Serializable {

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
		/**
		 * Count and Total are kept as strings; any arithmetic on them needs parsing by the caller,
		 * which may fail on null or non-numeric text.
		 */
		private String Count;
		private String Total;
		public String getCount() {
			return Count;
		}
		public void setCount(String count) {
			Count = count;
		}
		public String getTotal() {
			return Total;
		}
		public void setTotal(String total) {
			Total = total;
		}
	}
}
