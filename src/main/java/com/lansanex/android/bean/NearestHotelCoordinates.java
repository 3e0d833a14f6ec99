/*
 * Wraps a reply whose only payload is a Hotelcode string, inside the common result, message and
 * responseData envelope. No latitude or longitude fields are present.
 */
package com.lansanex.android.bean;

import java.io.Serializable;

public class NearestHotelCoordinates implements Serializable {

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
		 * Null when it was never set, so callers check it before using it as a lookup key.
		 */
		private String Hotelcode;
		public String getHotelcode() {
			return Hotelcode;
		}
		public void setHotelcode(String hotelcode) {
			Hotelcode = hotelcode;
		}
	}
}
