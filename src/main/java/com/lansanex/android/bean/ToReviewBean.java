/*
 * Mutable, serializable holder for a paged list: result and message strings plus a ResponseData
 * with CurrentPage, TotalItems, TotalPage and an array of RegistComment entries. Each entry
 * carries seven strings including AccountNo, HotelCode, RoomName and RoomTypeID. Accessors only
 * store and return values.
 */
package com.lansanex.android.bean;

import java.io.Serializable;

public class ToReviewBean implements Serializable {

	private String result;
	private String message;
	private ResponseData responseData;
	public String getResult() {
		return result;
	}
	public void setResult(String result) {
		this.result = result;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public ResponseData getResponseData() {
		return responseData;
	}
	public void setResponseData(ResponseData responseData) {
		this.responseData = responseData;
	}

	public static class ResponseData implements Serializable {
		/**
		 * Paging values are strings, so page arithmetic such as checking CurrentPage against
		 * TotalPage needs parsing by the caller; comparing them as text would order "10" before
		 * "9".
		 */
		private String CurrentPage;
		/**
		 * Array passed in and out by reference; it is null until set, so callers iterating it must
		 * check first.
		 */
		private RegistComment[] RegistComments;
		private String TotalItems;
		private String TotalPage;
		public String getCurrentPage() {
			return CurrentPage;
		}
		public void setCurrentPage(String currentPage) {
			CurrentPage = currentPage;
		}
		public RegistComment[] getRegistComments() {
			return RegistComments;
		}
		public void setRegistComments(RegistComment[] registComments) {
			RegistComments = registComments;
		}
		public String getTotalItems() {
			return TotalItems;
		}
		public void setTotalItems(String totalItems) {
			TotalItems = totalItems;
		}
		public String getTotalPage() {
			return TotalPage;
		}
		public void setTotalPage(String totalPage) {
			TotalPage = totalPage;
		}
	}

	/**
	 * Serializable so that a ResponseData holding these entries can be serialized; a
	 * non-serializable element would make serialization throw NotSerializableException.
	 */
	public static class RegistComment implements Serializable {
		private String AccountNo;
		private String Address;
		private String HotelCode;
		private String HotelName;
		private String ImageUrl;
		private String RoomName;
		private String RoomTypeID;
		public String getAccountNo() {
			return AccountNo;
		}
		public void setAccountNo(String accountNo) {
			AccountNo = accountNo;
		}
		public String getAddress() {
			return Address;
		}
		public void setAddress(String address) {
			Address = address;
		}
		public String getHotelCode() {
			return HotelCode;
		}
		public void setHotelCode(String hotelCode) {
			HotelCode = hotelCode;
		}
		public String getHotelName() {
			return HotelName;
		}
		public void setHotelName(String hotelName) {
			HotelName = hotelName;
		}
		public String getImageUrl() {
			return ImageUrl;
		}
		public void setImageUrl(String imageUrl) {
			ImageUrl = imageUrl;
		}
		public String getRoomName() {
			return RoomName;
		}
		public void setRoomName(String roomName) {
			RoomName = roomName;
		}
		public String getRoomTypeID() {
			return RoomTypeID;
		}
		public void setRoomTypeID(String roomTypeID) {
			RoomTypeID = roomTypeID;
		}
	}
}
