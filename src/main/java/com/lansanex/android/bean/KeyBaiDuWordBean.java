/*
 * Holds a keyword search list: ResponseData wraps a GetKeySearchList array of Items, each carrying
 * just a ShowName string.
 */
package com.lansanex.android.bean;

import java.io.Serializable;

public class KeyBaiDuWordBean implements Serializable {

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
		private Items[] GetKeySearchList;
		/**
		 * The getter is named getGetKeySearchList because the field itself starts with Get, so
		 * callers must use the doubled form.
		 */
		public Items[] getGetKeySearchList() {
			return GetKeySearchList;
		}
		public void setGetKeySearchList(Items[] getKeySearchList) {
			GetKeySearchList = getKeySearchList;
		}
	}

	/**
	 * This Items type is distinct from KeywordBean.ResponseData.Items despite the same simple
	 * name, so values of one cannot be assigned to the other without copying.
	 */
	public static class Items implements Serializable {
		private String ShowName;
		public String getShowName() {
			return ShowName;
		}
		public void setShowName(String showName) {
			ShowName = showName;
		}
	}
}
