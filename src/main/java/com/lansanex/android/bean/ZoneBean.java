/*
 * Holds a reply listing zones: result, message, and a ResponseData whose GetXZQList is an array of
 * HotPoint items, each with XZId and XZName. All three classes are Serializable, so a whole reply
 * or one item can go into an Intent.
 */
package com.lansanex.android.bean;

import java.io.Serializable;

public class ZoneBean implements Serializable {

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
		private HotPoint[] GetXZQList;
		/**
		 * The getter is named getGetXZQList because the field itself starts with Get.
		 */
		public HotPoint[] getGetXZQList() {
			return GetXZQList;
		}
		public void setGetXZQList(HotPoint[] getXZQList) {
			GetXZQList = getXZQList;
		}
	}

	public static class HotPoint implements Serializable {
		private String XZId;
		private String XZName;
		public String getXZId() {
			return XZId;
		}
		public void setXZId(String xZId) {
			XZId = xZId;
		}
		public String getXZName() {
			return XZName;
		}
		public void setXZName(String xZName) {
			XZName = xZName;
		}
	}
}
