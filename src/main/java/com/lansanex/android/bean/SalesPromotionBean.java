/*
 * Mutable, serializable holder for result and message strings and a ResponseData that wraps an
 * array of Sales, each pairing an ActivityCode with an ActivityName.
 */
package com.lansanex.android.bean;

import java.io.Serializable;

public class SalesPromotionBean implements Serializable {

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
		private Sales[] GetActivityList;
		/**
		 * The getter is named getGetActivityList because the field itself is GetActivityList; the
		 * pair follows the get-plus-field-name pattern.
		 */
		public Sales[] getGetActivityList() {
			return GetActivityList;
		}
		public void setGetActivityList(Sales[] getActivityList) {
			GetActivityList = getActivityList;
		}
	}

	/**
	 * Serializable so the Sales array can be serialized along with the enclosing ResponseData.
	 */
	public static class Sales implements Serializable {
		private String ActivityCode;
		private String ActivityName;
		public String getActivityCode() {
			return ActivityCode;
		}
		public void setActivityCode(String activityCode) {
			ActivityCode = activityCode;
		}
		public String getActivityName() {
			return ActivityName;
		}
		public void setActivityName(String activityName) {
			ActivityName = activityName;
		}
	}
}
