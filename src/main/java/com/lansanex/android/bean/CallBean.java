/*
 * Carries a call reply: `result` and `message` strings plus a `ResponseData` body of order values,
 * all held as `String`. The outer bean creates its body eagerly, so `getResponseData()` returns an
 * empty `ResponseData` with every field null rather than returning null, until `setResponseData`
 * replaces it. Both classes are `Serializable` and do no checking or conversion.
 */
package com.lansanex.android.bean;

import java.io.Serializable;

public class CallBean implements Serializable {

	private String result;
	private String message;
	/**
	 * Because this starts as a fresh object, reading `getResponseData().getOrderId()` on a new
	 * bean gives null for the id instead of a `NullPointerException`; passing null to
	 * `setResponseData` removes that guarantee.
	 */
	private ResponseData responseData = new ResponseData();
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
	/**
	 * Thirteen `String` fields, each with a getter and setter and no default value. Values such as
	 * `GoodsCount` stay text, so a count of "3" must be parsed before any arithmetic, and each
	 * date field comes back exactly as it was set.
	 */
	public static  class ResponseData implements Serializable{
		
		private String Operatordate;
		 private String OrderId;
		 private String HotelCode;
		 private String HotelOrderId;
		 private String MemberID;
		 private String MobileTel;
		 private String RoomNo;
		 private String Note;
		 private String ContactName;
		 private String State;
		 private String GoodsID;
		 private String GoodsCount;
		 private String ModifyDate;
		public String getOperatordate() {
			return Operatordate;
		}
		public void setOperatordate(String operatordate) {
			Operatordate = operatordate;
		}
		public String getOrderId() {
			return OrderId;
		}
		public void setOrderId(String orderId) {
			OrderId = orderId;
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
		public String getMemberID() {
			return MemberID;
		}
		public void setMemberID(String memberID) {
			MemberID = memberID;
		}
		public String getMobileTel() {
			return MobileTel;
		}
		public void setMobileTel(String mobileTel) {
			MobileTel = mobileTel;
		}
		public String getRoomNo() {
			return RoomNo;
		}
		public void setRoomNo(String roomNo) {
			RoomNo = roomNo;
		}
		public String getNote() {
			return Note;
		}
		public void setNote(String note) {
			Note = note;
		}
		public String getContactName() {
			return ContactName;
		}
		public void setContactName(String contactName) {
			ContactName = contactName;
		}
		public String getState() {
			return State;
		}
		public void setState(String state) {
			State = state;
		}
		public String getGoodsID() {
			return GoodsID;
		}
		public void setGoodsID(String goodsID) {
			GoodsID = goodsID;
		}
		public String getGoodsCount() {
			return GoodsCount;
		}
		public void setGoodsCount(String goodsCount) {
			GoodsCount = goodsCount;
		}
		public String getModifyDate() {
			return ModifyDate;
		}
		public void setModifyDate(String modifyDate) {
			ModifyDate = modifyDate;
		}
		
	}
}
