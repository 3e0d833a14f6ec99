/*
 * Wraps result and message with a ResponseData holding one IsRewardCoupon value. That value is a
 * String, not a boolean, so a caller must compare its text and decide how to treat null or
 * unexpected values. All classes here are Serializable.
 */
package com.lansanex.android.bean;

import java.io.Serializable;

public class GetSendBean implements Serializable {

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
		private String IsRewardCoupon;
		public String getIsRewardCoupon() {
			return IsRewardCoupon;
		}
		public void setIsRewardCoupon(String isRewardCoupon) {
			IsRewardCoupon = isRewardCoupon;
		}
	}
}
