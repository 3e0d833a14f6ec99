/*
 * Models the detail reply for one hotel order. ResponseData gathers order, hotel, guest, payment,
 * breakfast and location values as strings, plus one M711ResvInvoiceInfo with invoice fields and a
 * PriceList array of date and price pairs. All of these classes offer getters only and none is
 * Serializable. Instances are therefore filled only by something that writes private fields
 * reflectively, and they cannot be written with ObjectOutputStream.
 */
package com.lansanex.android.bean;

public class OrderDetailsBean {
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
		private String ActivityId;
		private String BackPhone;
		private String BreakfastCount;
		private String BreakfastPrice;
		private String BreakfastResvNo;
		private String BreakfastTime;
		/**
		 * CardMoney, DiscountPrice, TotalPrice, UnionMoney and UsedMoney are separate strings.
		 * Nothing here checks that they add up, so any sum or difference must be computed by the
		 * caller after parsing.
		 */
		private String CardMoney;
		private String CheckinTime;
		private String ChoseRoom;
		private String Comment;
		/**
		 * DateTimeEndPay and DateTimeNow both arrive as text in the same reply; comparing them
		 * needs both parsed with one format, and nothing here does that parsing.
		 */
		private String DateTimeEndPay;
		private String DateTimeNow;
		private String DiscountPrice;
		private String EffectiveTime;
		private String HotelAddress;
		private String HotelCode;
		private String HotelName;
		private String HotelOrderId;
		private String HotelPhone;
		private String Id;
		/**
		 * IsNeedPayBy30Minute, IsPayed and IsRewardCoupon are strings, not booleans, so checks
		 * compare text and must handle null.
		 */
		private String IsNeedPayBy30Minute;
		private String IsPayed;
		private String IsRewardCoupon;
		private String Jifen;
		/**
		 * Latitude and Longitude are strings; Double.parseDouble is needed before they can be used
		 * as numbers, and it throws on null or malformed text.
		 */
		private String Latitude;
		private String LeaveTime;
		private String Longitude;
		/**
		 * The field and its type share the name M711ResvInvoiceInfo. It holds a single nested
		 * object and is null when none was set.
		 */
		private M711ResvInvoiceInfo M711ResvInvoiceInfo;
		private String OtherFlag;
		private String PayType;
		/**
		 * Per-date prices returned by reference. Summing two entries priced "200" gives 400 after
		 * parsing, but no code here ties that sum to TotalPrice.
		 */
		private PriceList[] PriceList;
		private String ResvExtensionItem;
		/**
		 * RoomCodeList is a single string, not an array, and this class does not split it.
		 */
		private String RoomCodeList;
		private String RoomsDescription;
		private String State;
		private String Subject;
		private String TotalPrice;
		private String UnionMoney;
		private String UsedMoney;
		private String UserEmail;
		private String UserName;
		/**
		 * The guest's name, email and phone are kept apart from BackPhone and HotelPhone, and each
		 * is returned as received.
		 */
		private String UserPhone;

		public String getActivityId() {
			return ActivityId;
		}

		public String getBackPhone() {
			return BackPhone;
		}

		public String getBreakfastCount() {
			return BreakfastCount;
		}

		public String getBreakfastPrice() {
			return BreakfastPrice;
		}

		public String getBreakfastResvNo() {
			return BreakfastResvNo;
		}

		public String getBreakfastTime() {
			return BreakfastTime;
		}

		public String getCardMoney() {
			return CardMoney;
		}

		public String getCheckinTime() {
			return CheckinTime;
		}

		public String getChoseRoom() {
			return ChoseRoom;
		}

		public String getComment() {
			return Comment;
		}

		public String getDateTimeEndPay() {
			return DateTimeEndPay;
		}

		public String getDateTimeNow() {
			return DateTimeNow;
		}

		public String getDiscountPrice() {
			return DiscountPrice;
		}

		public String getEffectiveTime() {
			return EffectiveTime;
		}

		public String getHotelAddress() {
			return HotelAddress;
		}

		public String getHotelCode() {
			return HotelCode;
		}

		public String getHotelName() {
			return HotelName;
		}

		public String getHotelOrderId() {
			return HotelOrderId;
		}

		public String getHotelPhone() {
			return HotelPhone;
		}

		public String getId() {
			return Id;
		}

		public String getIsNeedPayBy30Minute() {
			return IsNeedPayBy30Minute;
		}

		public String getIsPayed() {
			return IsPayed;
		}

		public String getIsRewardCoupon() {
			return IsRewardCoupon;
		}

		public String getJifen() {
			return Jifen;
		}

		public String getLatitude() {
			return Latitude;
		}

		public String getLeaveTime() {
			return LeaveTime;
		}

		public String getLongitude() {
			return Longitude;
		}

		public M711ResvInvoiceInfo getM711ResvInvoiceInfo() {
			return M711ResvInvoiceInfo;
		}

		public String getOtherFlag() {
			return OtherFlag;
		}

		public String getPayType() {
			return PayType;
		}

		public PriceList[] getPriceList() {
			return PriceList;
		}

		public String getResvExtensionItem() {
			return ResvExtensionItem;
		}

		public String getRoomCodeList() {
			return RoomCodeList;
		}

		public String getRoomsDescription() {
			return RoomsDescription;
		}

		public String getState() {
			return State;
		}

		public String getSubject() {
			return Subject;
		}

		public String getTotalPrice() {
			return TotalPrice;
		}

		public String getUnionMoney() {
			return UnionMoney;
		}

		public String getUsedMoney() {
			return UsedMoney;
		}

		public String getUserEmail() {
			return UserEmail;
		}

		public String getUserName() {
			return UserName;
		}

		public String getUserPhone() {
			return UserPhone;
		}
	}

	/**
	 * Invoice details nested in ResponseData. All fields are strings with getters only, and
	 * IndentityNo keeps its spelling as written.
	 */
	public static class M711ResvInvoiceInfo {
		private String Address;
		private String BankAccountNo;
		private String BankName;
		private String IndentityNo;
		private String InvoiceType;
		private String Name;
		private String Phone;

		public String getAddress() {
			return Address;
		}

		public String getBankAccountNo() {
			return BankAccountNo;
		}

		public String getBankName() {
			return BankName;
		}

		public String getIndentityNo() {
			return IndentityNo;
		}

		public String getInvoiceType() {
			return InvoiceType;
		}

		public String getName() {
			return Name;
		}

		public String getPhone() {
			return Phone;
		}
	}

	/**
	 * Pairs a Date string with a Price string; neither is parsed or checked here.
	 */
	public static class PriceList {
		private String Date;
		private String Price;

		public String getDate() {
			return Date;
		}

		public String getPrice() {
			return Price;
		}
	}
}
