/*
 * Read-only reply of result, message and a ResponseData with a breakfast reservation number and
 * total money, both strings that the caller must parse if needed.
 */
package com.lansanex.android.bean;

public class BreakfastOrderbean {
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
		private String BreakfastResvNo;
		private String TotalMoney;

		public String getBreakfastResvNo() {
			return BreakfastResvNo;
		}

		public String getTotalMoney() {
			return TotalMoney;
		}
	}
}
