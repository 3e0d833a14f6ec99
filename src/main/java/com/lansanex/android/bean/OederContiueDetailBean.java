/*
 * Holds a list of ContinueItem entries, each with a stay's day count, room number, check-in time,
 * expected check-out time and price, all stored as Strings.
 */
package com.lansanex.android.bean;

public class OederContiueDetailBean {

	/**
	 * Empty by default, so getContinueItems returns a zero-length array, not null, unless
	 * setContinueItems is given null. The getter returns the stored array itself.
	 */
	private ContinueItem[] continueItems = new ContinueItem[0];

	public ContinueItem[] getContinueItems() {
		return continueItems;
	}

	public void setContinueItems(ContinueItem[] continueItems) {
		this.continueItems = continueItems;
	}

	public static class ContinueItem {
		private String Days;// 入住时长
		private String RoomNo;// 房号
		private String CheckInTime;// 入住时间
		private String CheckOutTime;// 预离时间

		private String TotalPrice;// 费用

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

		public String getRoomNo() {
			return RoomNo;
		}

		public void setRoomNo(String roomNo) {
			RoomNo = roomNo;
		}

		public String getTotalPrice() {
			return TotalPrice;
		}

		public void setTotalPrice(String totalPrice) {
			TotalPrice = totalPrice;
		}
	}
}
