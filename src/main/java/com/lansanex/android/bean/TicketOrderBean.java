/*
 * Read-only holder for result, message and a ResponseData wrapping an Items array; each Items
 * entry carries seven strings, among them TicketNo, Price, PurchaseDate and UseState.
 */
package com.lansanex.android.bean;

public class TicketOrderBean {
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
		 * Field and element type share the name Items, which Java allows; the getter hands out
		 * this array itself and returns null while it is unset.
		 */
		private Items[] Items;

		public Items[] getItems() {
			return Items;
		}
	}

	public static class Items {
		private String HotelCode;
		private String HotelName;
		private String Price;
		private String PurchaseDate;
		private String TicketNo;
		private String UseDate;
		private String UseState;

		public String getHotelCode() {
			return HotelCode;
		}

		public String getHotelName() {
			return HotelName;
		}

		public String getPrice() {
			return Price;
		}

		public String getPurchaseDate() {
			return PurchaseDate;
		}

		public String getTicketNo() {
			return TicketNo;
		}

		public String getUseDate() {
			return UseDate;
		}

		public String getUseState() {
			return UseState;
		}
	}
}
