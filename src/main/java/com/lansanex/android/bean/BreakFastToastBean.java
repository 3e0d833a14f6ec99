/*
 * Read-only reply of a result and a ResponseData holding a breakfast count and a show flag, both
 * as strings; there is no message field.
 */
package com.lansanex.android.bean;

public class BreakFastToastBean {
	private String result;
	private ResponseData responseData;

	public String getResult() {
		return result;
	}

	public ResponseData getResponseData() {
		return responseData;
	}

	public static class ResponseData {
		private String BreakfastCount;
		private String IsShowBreakfast;

		public String getBreakfastCount() {
			return BreakfastCount;
		}

		public String getIsShowBreakfast() {
			return IsShowBreakfast;
		}
	}
}
