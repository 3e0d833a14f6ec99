/*
 * Models the reply for a single news item's detail. responseData carries Content, Date, From,
 * ImageUrl and Title strings, wrapped in the usual result and message envelope. Both classes are
 * Serializable and can be changed through their setters.
 */
package com.lansanex.android.bean;

import java.io.Serializable;

public class NewDetailBean implements Serializable {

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
		 * The content is stored exactly as received; this class neither strips nor escapes any
		 * markup in it.
		 */
		private String Content;
		/**
		 * The date is a plain string that nothing here parses or checks, so its format is whatever
		 * was set.
		 */
		private String Date;
		private String From;
		private String ImageUrl;
		private String Title;
		public String getContent() {
			return Content;
		}
		public void setContent(String content) {
			Content = content;
		}
		public String getDate() {
			return Date;
		}
		public void setDate(String date) {
			Date = date;
		}
		public String getFrom() {
			return From;
		}
		public void setFrom(String from) {
			From = from;
		}
		public String getImageUrl() {
			return ImageUrl;
		}
		public void setImageUrl(String imageUrl) {
			ImageUrl = imageUrl;
		}
		public String getTitle() {
			return Title;
		}
		public void setTitle(String title) {
			Title = title;
		}
	}
}
