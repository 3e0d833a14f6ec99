/*
 * Read-only holder for result, message and a ResponseData with four strings, CenterRechargeFactor,
 * CenterRechargeMin, HotelRechargeFactor and HotelRechargeMin.
 */
package com.lansanex.android.bean;

public class StoreLimitBean {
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
		/**
		 * Kept as strings; a caller using them in checks or arithmetic must parse them and handle
		 * null or bad text.
		 */
		private String CenterRechargeFactor;
		private String CenterRechargeMin;
		private String HotelRechargeFactor;
		private String HotelRechargeMin;

		public String getCenterRechargeFactor() {
			return CenterRechargeFactor;
		}

		public String getCenterRechargeMin() {
			return CenterRechargeMin;
		}

		public String getHotelRechargeFactor() {
			return HotelRechargeFactor;
		}

		public String getHotelRechargeMin() {
			return HotelRechargeMin;
		}
	}
}
