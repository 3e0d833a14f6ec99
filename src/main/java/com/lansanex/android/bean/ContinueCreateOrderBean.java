/*
 * Holds the reply for continuing a new order: `result`, `message` and a `ResponseData` body with
 * guest, stay, payment-deadline and price values as strings, plus an array of per-day `RoomPrice`
 * entries. As in the history bean, `ResponseData` is static while `RoomPrice` is an inner class
 * bound to an enclosing `ContinueCreateOrderBean`. Nothing is checked or converted, and
 * `responseData` starts null.
 */
package com.lansanex.android.bean;

import java.io.Serializable;

public class ContinueCreateOrderBean implements Serializable{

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
		
		
		private String Subject;
		private String Name;
		private String Phone;
		private String MemberID;
		private String CheckInTime;
		private String Days;
		private String CheckOutTime;
		/**
		 * Starts at length zero so a body without per-day prices iterates as empty; the array is
		 * returned directly, so changes to its elements reach this body.
		 */
		private RoomPrice[] RoomDaysPrice = new RoomPrice[0];
		private String TotalPrice;
		private String DateTimeNow;
		/**
		 * A flag held as text, not a boolean, and read as stored. `DateTimeNow` and
		 * `DateTimeEndPay` are also plain strings, so working out time left to pay means parsing
		 * both first; the class does no date arithmetic.
		 */
		private String IsNeedPayBy30Minute;
		private String DateTimeEndPay;
		private String ReOrderNo;
		
		
		private String RoomNo;
		
		public String getReOrderNo() {
			return ReOrderNo;
		}
		public void setReOrderNo(String reOrderNo) {
			ReOrderNo = reOrderNo;
		}
		public String getPhone() {
			return Phone;
		}
		public void setPhone(String phone) {
			Phone = phone;
		}
		public String getMemberID() {
			return MemberID;
		}
		public void setMemberID(String memberID) {
			MemberID = memberID;
		}
		public String getDateTimeNow() {
			return DateTimeNow;
		}
		public void setDateTimeNow(String dateTimeNow) {
			DateTimeNow = dateTimeNow;
		}
		public String getIsNeedPayBy30Minute() {
			return IsNeedPayBy30Minute;
		}
		public void setIsNeedPayBy30Minute(String isNeedPayBy30Minute) {
			IsNeedPayBy30Minute = isNeedPayBy30Minute;
		}
		public String getDateTimeEndPay() {
			return DateTimeEndPay;
		}
		public void setDateTimeEndPay(String dateTimeEndPay) {
			DateTimeEndPay = dateTimeEndPay;
		}
		
		public String getTotalPrice() {
			return TotalPrice;
		}
		public void setTotalPrice(String totalPrice) {
			TotalPrice = totalPrice;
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
		public String getDays() {
			return Days;
		}
		public void setDays(String days) {
			Days = days;
		}
		public String getSubject() {
			return Subject;
		}
		public void setSubject(String subject) {
			Subject = subject;
		}
		public String getRoomNo() {
			return RoomNo;
		}
		public void setRoomNo(String roomNo) {
			RoomNo = roomNo;
		}
		
		public String getName() {
			return Name;
		}
		public void setName(String name) {
			Name = name;
		}
		public RoomPrice[] getRoomDaysPrice() {
			return RoomDaysPrice;
		}
		public void setRoomDaysPrice(RoomPrice[] roomDaysPrice) {
			RoomDaysPrice = roomDaysPrice;
		}
		
	}
	
	/**
	 * Inner, not static: new instances need an outer bean, as in `outer.new RoomPrice()`, and each
	 * carries a hidden reference to that bean, which is serialized along with it.
	 */
	public class RoomPrice implements Serializable{
		/**
		 * The field shares the class's name; in the setter the bare name on the left of `=` is
		 * this field, so the string is stored there.
		 */
		private String RoomPrice;
		private String PriceDate;
		public String getRoomPrice() {
			return RoomPrice;
		}
		public void setRoomPrice(String roomPrice) {
			RoomPrice = roomPrice;
		}
		public String getPriceDate() {
			return PriceDate;
		}
		public void setPriceDate(String priceDate) {
			PriceDate = priceDate;
		}
		
	}
}
