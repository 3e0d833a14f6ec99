/*
 * Models a paged list of breakfast tickets with read-only access. ResponseData carries the Items
 * array along with TotalItems and TotalPage counts, and each Items describes one ticket by hotel,
 * payment, status and dates.
 */
package com.lansanex.android.bean;

public class MyBreakfastlistBean {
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
		/**
		 * The counts are strings; for example, a TotalPage of "3" must be parsed to 3 before it
		 * can be compared with a page index.
		 */
		private String TotalItems;
		private String TotalPage;

		public Items[] getItems() {
			return Items;
		}

		public String getTotalItems() {
			return TotalItems;
		}

		public String getTotalPage() {
			return TotalPage;
		}
	}

	/**
	 * Not Serializable, unlike the beans with setters in this package, so it cannot be written
	 * with ObjectOutputStream.
	 */
	public static class Items {
		private String Createtime;
		private String EffectiveDate;
		private String Hotelcode;
		private String HotelName;
		private String Paymoney;
		private String Status;
		private String TicketNo;

		public String getCreatetime() {
			return Createtime;
		}

		public String getEffectiveDate() {
			return EffectiveDate;
		}

		public String getHotelcode() {
			return Hotelcode;
		}

		public String getHotelName() {
			return HotelName;
		}

		public String getPaymoney() {
			return Paymoney;
		}

		public String getStatus() {
			return Status;
		}

		public String getTicketNo() {
			return TicketNo;
		}
	}
}
