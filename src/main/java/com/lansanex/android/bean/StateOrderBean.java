/*
 * Read-only holder of a result string and a ResponseData with HotelCode and State; it has no
 * message field and no setters, and it is not Serializable.
 */
package com.lansanex.android.bean;

public class StateOrderBean {
	private String result;
	private ResponseData responseData;

	public String getResult() {
		return result;
	}

	public ResponseData getResponseData() {
		return responseData;
	}

	public static class ResponseData {
		private String HotelCode;
		private String State;

		public String getHotelCode() {
			return HotelCode;
		}

		public String getState() {
			return State;
		}
	}
}
