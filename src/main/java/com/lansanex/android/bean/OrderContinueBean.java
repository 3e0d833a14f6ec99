/*
 * Holds an order-list response: a result, a message and an array of Items, each one order with
 * hotel, room type, price, dates, pay status, room number and guest name. Here responseData is the
 * array itself, not an object that wraps one. Most Items fields start with a default, so their
 * getters return a value before any setter runs. Only voiceState and DepartureTime start as null.
 * Every value is a String, including prices, counts and status codes.
 */
package com.lansanex.android.bean;

import java.io.Serializable;

public class OrderContinueBean implements Serializable {

	/**
	 * Empty by default, so a loop over getResponseData() works before any data arrives. The getter
	 * returns the stored array, not a copy.
	 */
	private Items[] responseData = new Items[0];
	private String result;
	private String message;

	public Items[] getResponseData() {
		return responseData;
	}

	public void setResponseData(Items[] responseData) {
		this.responseData = responseData;
	}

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

	/**
	 * Items implements Serializable like the outer class, so an OrderContinueBean with a
	 * non-empty array can be serialized.
	 */
	public static class Items implements Serializable {
		
		/**
		 * These defaults set what a fresh Items reports: TotalPrice "0", RoomCount "1", PayStatus
		 * "0", OtherFlag "0" and "" for the other fields here. For example, new
		 * Items().getRoomCount() returns "1" and getTotalPrice() returns "0". A caller that parses
		 * them gets 1 and 0 instead of an exception.
		 */
		private String HotelCode = "";
		private String RoomTypeDescription = "";
		private String TotalPrice = "0";
		private String MobileTel = "";
		private String MemberID = "";
		private String Arrivedate = "";
		private String Departuredate = "";
		private String RoomCount = "1";
		private String PayStatus = "0";
		private String Operatordate = "";
		private String ParentResvNo = "";
		private String RoomTypeID = "";
		private String OtherFlag = "0";
		private String HotelNameDisPlay = "";
		private String HotelOrderId = "";
		private String State = "";
		private String RoomNo = "";
		private String CRSResvNo = "";
		private String PersonName = "";

		/**
		 * These two fields have no default, so getVoiceState and getDepartureTime return null
		 * until set, unlike every field above.
		 */
		private String voiceState;//语音状态
		private String DepartureTime;//离店时间
		/**
		 * An explicit no-argument constructor; the field defaults above are applied when it runs.
		 */
		public Items() {
			super();
		}

		public String getVoiceState() {
			return voiceState;
		}

		public void setVoiceState(String voiceState) {
			this.voiceState = voiceState;
		}

		public String getDepartureTime() {
			return DepartureTime;
		}

		public void setDepartureTime(String departureTime) {
			DepartureTime = departureTime;
		}

		public String getRoomTypeID() {
			return RoomTypeID;
		}

		public void setRoomTypeID(String roomTypeID) {
			RoomTypeID = roomTypeID;
		}

		public String getHotelOrderId() {
			return HotelOrderId;
		}

		public void setHotelOrderId(String hotelOrderId) {
			HotelOrderId = hotelOrderId;
		}

		public String getParentResvNo() {
			return ParentResvNo;
		}

		public void setParentResvNo(String parentResvNo) {
			ParentResvNo = parentResvNo;
		}

		public String getHotelCode() {
			return HotelCode;
		}

		public void setHotelCode(String hotelCode) {
			HotelCode = hotelCode;
		}

		public String getRoomTypeDescription() {
			return RoomTypeDescription;
		}

		public void setRoomTypeDescription(String roomTypeDescription) {
			RoomTypeDescription = roomTypeDescription;
		}

		public String getTotalPrice() {
			return TotalPrice;
		}

		public void setTotalPrice(String totalPrice) {
			TotalPrice = totalPrice;
		}

		public String getMobileTel() {
			return MobileTel;
		}

		public void setMobileTel(String mobileTel) {
			MobileTel = mobileTel;
		}

		public String getMemberID() {
			return MemberID;
		}

		public void setMemberID(String memberID) {
			MemberID = memberID;
		}

		public String getArrivedate() {
			return Arrivedate;
		}

		public void setArrivedate(String arrivedate) {
			Arrivedate = arrivedate;
		}

		public String getDeparturedate() {
			return Departuredate;
		}

		public void setDeparturedate(String departuredate) {
			Departuredate = departuredate;
		}

		public String getRoomCount() {
			return RoomCount;
		}

		public void setRoomCount(String roomCount) {
			RoomCount = roomCount;
		}

		public String getPayStatus() {
			return PayStatus;
		}

		public void setPayStatus(String payStatus) {
			PayStatus = payStatus;
		}

		public String getOperatordate() {
			return Operatordate;
		}

		public void setOperatordate(String operatordate) {
			Operatordate = operatordate;
		}

		public String getOtherFlag() {
			return OtherFlag;
		}

		public void setOtherFlag(String otherFlag) {
			OtherFlag = otherFlag;
		}

		public String getHotelNameDisPlay() {
			return HotelNameDisPlay;
		}

		public void setHotelNameDisPlay(String hotelNameDisPlay) {
			HotelNameDisPlay = hotelNameDisPlay;
		}

		public String getState() {
			return State;
		}

		public void setState(String state) {
			State = state;
		}

		public String getRoomNo() {
			return RoomNo;
		}

		public void setRoomNo(String roomNo) {
			RoomNo = roomNo;
		}

		public String getCRSResvNo() {
			return CRSResvNo;
		}

		/**
		 * The parameter has the same name as the field, so this. is required. Without it the
		 * assignment would write the parameter to itself and leave the field unchanged.
		 */
		public void setCRSResvNo(String CRSResvNo) {
			this.CRSResvNo = CRSResvNo;
		}

		public String getPersonName() {
			return PersonName;
		}

		public void setPersonName(String personName) {
			PersonName = personName;
		}

	}
}
