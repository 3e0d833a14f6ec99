/*
 * Serializable reply of result, message and a ResponseData naming one city by its ID and name,
 * both strings with plain getters and setters.
 */
package com.lansanex.android.bean;

import java.io.Serializable;

public class CityIdBean implements Serializable {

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
	 * Static and Serializable, so it can be stored or passed on without the enclosing reply.
	 */
	public static class ResponseData implements Serializable {
		private String Cityid;
		private String Cityname;
		public String getCityid() {
			return Cityid;
		}
		public void setCityid(String cityid) {
			Cityid = cityid;
		}
		public String getCityname() {
			return Cityname;
		}
		public void setCityname(String cityname) {
			Cityname = cityname;
		}
	}
}
