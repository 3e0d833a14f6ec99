/*
 * Holds the reply for continuing a historical order: `result`, `message` and a `ResponseData` body
 * with hotel, stay, price and reservation values as strings, plus an array of per-day `RoomPrice`
 * entries. `ResponseData` is a static nested class, but `RoomPrice` is an inner class, so each
 * `RoomPrice` is tied to an enclosing `ContinueCreateHistoryOrderBean`. All classes are
 * `Serializable`, and none checks or converts values; `responseData` starts null.
 */
package com.lansanex.android.bean;

import java.io.Serializable;

public class ContinueCreateHistoryOrderBean implements Serializable{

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
		
		private String Operatordate;
		private String HotelCode;
		private String HotelOrderId;
		private String CheckInTime;
		private String CheckOutTime;
		private String Name;
		/**
		 * `Days` and `TotalPrice` are text and are not derived from `RoomDaysPrice`; nothing here
		 * keeps them consistent, so three day entries of "100" do not make `TotalPrice` "300"
		 * unless the setter is given that.
		 */
		private String Days;
		private String TotalPrice;
		private String State;
		private String HotelName;
		private String ReOrderNo;
		/**
		 * Starts as a zero-length array, so iterating over a body whose prices were never set does
		 * nothing; the getter returns this array itself, not a copy.
		 */
		private RoomPrice[] RoomDaysPrice = new RoomPrice[0];
		
		private String CRSResvNo;
		private String RoomNo;
		private String RoomTypeDisPlayName;
		private String Subject;
		
		
		
		
		public RoomPrice[] getRoomDaysPrice() {
			return RoomDaysPrice;
		}
		public void setRoomDaysPrice(RoomPrice[] roomDaysPrice) {
			RoomDaysPrice = roomDaysPrice;
		}
		public String getReOrderNo() {
			return ReOrderNo;
		}
		public void setReOrderNo(String reOrderNo) {
			ReOrderNo = reOrderNo;
		}
		public String getCRSResvNo() {
			return CRSResvNo;
		}
		public void setCRSResvNo(String cRSResvNo) {
			CRSResvNo = cRSResvNo;
		}
		public String getHotelCode() {
			return HotelCode;
		}
		public void setHotelCode(String hotelCode) {
			HotelCode = hotelCode;
		}
		public String getHotelOrderId() {
			return HotelOrderId;
		}
		public void setHotelOrderId(String hotelOrderId) {
			HotelOrderId = hotelOrderId;
		}
		public String getCheckInTime() {
			return CheckInTime;
		}
		public void setCheckInTime(String checkInTime) {
			CheckInTime = checkInTime;
		}
		public String getCheckOutTime() {
			return CheckOutTime;
		}
		public void setCheckOutTime(String checkOutTime) {
			CheckOutTime = checkOutTime;
		}
		public String getName() {
			return Name;
		}
		public void setName(String name) {
			Name = name;
		}
		public String getOperatordate() {
			return Operatordate;
		}
		public void setOperatordate(String operatordate) {
			Operatordate = operatordate;
		}
		public String getTotalPrice() {
			return TotalPrice;
		}
		public void setTotalPrice(String totalPrice) {
			TotalPrice = totalPrice;
		}
		public String getState() {
			return State;
		}
		public void setState(String state) {
			State = state;
		}
		public String getHotelName() {
			return HotelName;
		}
		public void setHotelName(String hotelName) {
			HotelName = hotelName;
		}
		public String getDays() {
			return Days;
		}
		public void setDays(String days) {
			Days = days;
		}
		public String getRoomTypeDisPlayName() {
			return RoomTypeDisPlayName;
		}
		public void setRoomTypeDisPlayName(String roomTypeDisPlayName) {
			RoomTypeDisPlayName = roomTypeDisPlayName;
		}
		public String getRoomNo() {
			return RoomNo;
		}
		public void setRoomNo(String roomNo) {
			RoomNo = roomNo;
		}
		public String getSubject() {
			return Subject;
		}
		public void setSubject(String subject) {
			Subject = subject;
		}

		
	}
	
	/**
	 * Being non-static, a `RoomPrice` can only be created through an outer instance, as in
	 * `outer.new RoomPrice()`, and it keeps a hidden reference to that outer bean, which Java
	 * serialization then writes out along with it.
	 */
	public class RoomPrice implements Serializable{
		private String PriceDate;
		/**
		 * The field has the same name as its class; inside the setter the bare name in an
		 * assignment refers to this field, so `RoomPrice = roomPrice` stores the string.
		 */
		private String RoomPrice;
		public String getPriceDate() {
			return PriceDate;
		}
		public void setPriceDate(String priceDate) {
			PriceDate = priceDate;
		}
		public String getRoomPrice() {
			return RoomPrice;
		}
		public void setRoomPrice(String roomPrice) {
			RoomPrice = roomPrice;
		}
		
	}
}
