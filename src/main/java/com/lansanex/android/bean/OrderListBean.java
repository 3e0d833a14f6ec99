/*
 * Models a paged order list. ResponseData holds an Items array plus ServiceOrderIsOpen, TotalItems
 * and TotalPage strings, and each Items summarises one order by hotel, dates, state, price and
 * photo. Only Items is Serializable, so a single order can be serialized on its own, while
 * OrderListBean and ResponseData cannot.
 */
package com.lansanex.android.bean;

import java.io.Serializable;

public class OrderListBean {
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
		 * A flag stored as text alongside the counts, so it is compared as a string.
		 */
		private String ServiceOrderIsOpen;
		private String TotalItems;
		private String TotalPage;

		public Items[] getItems() {
			return Items;
		}

		public String getServiceOrderIsOpen() {
			return ServiceOrderIsOpen;
		}

		public String getTotalItems() {
			return TotalItems;
		}

		public String getTotalPage() {
			return TotalPage;
		}
	}

	/**
	 * Serializable, unlike its enclosing classes. With no declared serialVersionUID, adding or
	 * renaming a field changes the derived one and stops older serialized copies from being read.
	 */
	public static class Items implements Serializable {
		private String CheckinTime;
		private String HotelId;
		private String HotelName;
		private String HotelOrderId;
		private String Id;
		/**
		 * The timeout flag is a string, so it is compared as text and may be null.
		 */
		private String IsOrderTimeOut;
		private String LeaveTime;
		private String Operatordate;
		private String OtherFlag;
		private String PhotoUrl;
		private String RoomsDescription;
		private String State;
		private String TotalPrice;
		private String UsedMoney;

		public String getCheckinTime() {
			return CheckinTime;
		}

		public String getHotelId() {
			return HotelId;
		}

		/**
		 * Only HotelId, HotelOrderId, Id and LeaveTime have setters, so these are the only values
		 * that can change after an entry is filled; the rest stay as received.
		 */
		public void setHotelId(String hotelId) {
			HotelId = hotelId;
		}

		public String getHotelName() {
			return HotelName;
		}

		public String getHotelOrderId() {
			return HotelOrderId;
		}

		public void setHotelOrderId(String hotelOrderId) {
			HotelOrderId = hotelOrderId;
		}

		public String getId() {
			return Id;
		}

		public void setId(String id) {
			Id = id;
		}

		public String getIsOrderTimeOut() {
			return IsOrderTimeOut;
		}

		public String getLeaveTime() {
			return LeaveTime;
		}

		public void setLeaveTime(String leaveTime) {
			LeaveTime = leaveTime;
		}

		public String getOperatordate() {
			return Operatordate;
		}

		public String getOtherFlag() {
			return OtherFlag;
		}

		public String getPhotoUrl() {
			return PhotoUrl;
		}

		public String getRoomsDescription() {
			return RoomsDescription;
		}

		public String getState() {
			return State;
		}

		public String getTotalPrice() {
			return TotalPrice;
		}

		public String getUsedMoney() {
			return UsedMoney;
		}
	}
}
