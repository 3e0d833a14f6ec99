/*
 * Holds a reply made of result and message strings plus a nested ResponseData of three string
 * values, each with a plain getter and setter. Every field starts null and stays so until its
 * setter runs or it is filled from outside. Count is kept as text, so callers must parse it and
 * decide what to do when it is null or not a number.
 */
package com.lansanex.android.bean;

import java.io.Serializable;

public class CommentNumBean implements Serializable {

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
		private String Count;
		private String SuperiorTitle;
		private String Title;
		public String getCount() {
			return Count;
		}
		public void setCount(String count) {
			Count = count;
		}
		public String getSuperiorTitle() {
			return SuperiorTitle;
		}
		public void setSuperiorTitle(String superiorTitle) {
			SuperiorTitle = superiorTitle;
		}
		public String getTitle() {
			return Title;
		}
		public void setTitle(String title) {
			Title = title;
		}
	}
}
