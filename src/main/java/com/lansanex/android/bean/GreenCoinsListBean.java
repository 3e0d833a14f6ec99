/*
 * Wraps result, message and a ResponseData holding an array of GreenCoinOrder entries and a
 * TotalPage string. Each GreenCoinOrder is ten strings readable through getters, and CheckStatus
 * alone has a setter, so it is the only value a caller can change after the object is filled.
 * TotalPage is text and needs parsing before any paging math.
 */
package com.lansanex.android.bean;

public class GreenCoinsListBean {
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
		private GreenCoinOrder[] GreenCoinsOrderList;
		private String TotalPage;

		public GreenCoinOrder[] getGreenCoinsOrderList() {
			return GreenCoinsOrderList;
		}

		public String getTotalPage() {
			return TotalPage;
		}
	}

	public static class GreenCoinOrder {
		private String Checkin;
		private String Checkout;
		private String CheckStatus;
		private String HotelName;
		private String NetRegNo;
		private String Operatordate;
		private String PhotoUrl;
		private String Point;
		private String RoomNum;
		private String RoomTypeName;

		public String getCheckin() {
			return Checkin;
		}

		public String getCheckout() {
			return Checkout;
		}

		public String getCheckStatus() {
			return CheckStatus;
		}

		/**
		 * The only mutator in this file; it changes the entry an array element refers to, so every
		 * holder of that array sees the new status.
		 */
		public void setCheckStatus(String checkStatus) {
			CheckStatus = checkStatus;
		}

		public String getHotelName() {
			return HotelName;
		}

		public String getNetRegNo() {
			return NetRegNo;
		}

		public String getOperatordate() {
			return Operatordate;
		}

		public String getPhotoUrl() {
			return PhotoUrl;
		}

		public String getPoint() {
			return Point;
		}

		public String getRoomNum() {
			return RoomNum;
		}

		public String getRoomTypeName() {
			return RoomTypeName;
		}
	}
}
