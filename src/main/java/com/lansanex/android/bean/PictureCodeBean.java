/*
 * Mutable, serializable holder for a response with result and message strings plus a nested
 * ResponseData carrying ImgUrl, Time and Version. Every field has a getter and setter; nothing is
 * computed or checked.
 */
package com.lansanex.android.bean;

import java.io.Serializable;

public class PictureCodeBean implements Serializable {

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
	 * Must stay Serializable: serializing the outer bean while responseData is non-null would
	 * otherwise throw NotSerializableException.
	 */
	public static class ResponseData implements Serializable {
		private String ImgUrl;
		private String Time;
		private String Version;
		public String getImgUrl() {
			return ImgUrl;
		}
		public void setImgUrl(String imgUrl) {
			ImgUrl = imgUrl;
		}
		public String getTime() {
			return Time;
		}
		public void setTime(String time) {
			Time = time;
		}
		public String getVersion() {
			return Version;
		}
		public void setVersion(String version) {
			Version = version;
		}
	}
}
