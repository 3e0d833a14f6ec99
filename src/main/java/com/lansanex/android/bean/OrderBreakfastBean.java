/*
 * Models a paged list of breakfast orders with getters only. ResponseData holds an Items array and
 * a TotalPage string. Each Items gives the reservation number, ticket number, hotel, count, days,
 * price, a payment flag, and the purchase and use dates.
 */
package com.lansanex.android.bean;

public class OrderBreakfastBean {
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
		private Items[] Items;
		private String TotalPage;

		public Items[] getItems() {
			return Items;
		}

		public String getTotalPage() {
			return TotalPage;
		}
	}

	public static class Items {
		private String BreakfastResvNo;
		/**
		 * Count, Days and Price are strings; to get a total such as Count "2" times Price "30",
		 * both must be parsed first, giving 60.
		 */
		private String Count;
		private String Days;
		private String HotelCode;
		private String HotelName;
		/**
		 * The payment flag is text, so it is compared as a string and may be null.
		 */
		private String IsPay;
		private String Price;
		private String PurchaseDate;
		private String TicketNo;
		private String UseDate;

		public String getBreakfastResvNo() {
			return BreakfastResvNo;
		}

		public String getCount() {
			return Count;
		}

		public String getDays() {
			return Days;
		}

		public String getHotelCode() {
			return HotelCode;
		}

		public String getHotelName() {
			return HotelName;
		}

		public String getIsPay() {
			return IsPay;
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
	}
}
