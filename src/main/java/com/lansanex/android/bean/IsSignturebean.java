/*
 * Envelope whose ResponseData holds one StrName string; there are no setters, so every field stays
 * null unless written directly, for example by reflection.
 */
package com.lansanex.android.bean;

public class IsSignturebean {
	private String result;
	private String message;
	private ResponseData responseData;

	public String getResult() {
		return result;
	}

	public String getMessage() {
		return message;
	}

	public ResponseData getResponseData() {
		return responseData;
	}

	public static class ResponseData {
		private String StrName;

		public String getStrName() {
			return StrName;
		}
	}
}
