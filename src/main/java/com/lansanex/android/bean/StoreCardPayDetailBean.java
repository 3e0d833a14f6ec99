/*
 * Read-only holder for result, message and a ResponseData of eleven strings such as HotelCode,
 * PayState and TotalMoney. Only getters exist, and no value is parsed or checked.
 */
package com.lansanex.android.bean;

public class StoreCardPayDetailBean {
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
		/**
		 * Every value here, including PayMoney, TotalMoney and CreateTime, is a raw string;
		 * arithmetic or date handling is up to the caller, which must cope with null or
		 * unparseable text.
		 */
		private String CreateTime;
		private String DiscountMoney;
		private String HotelCode;
		private String HotelName;
		private String OperateNo;
		private String PayMoney;
		private String PayState;
		private String Remark;
		private String ResvTitle;
		private String TotalMoney;
		private String ValidTime;

		public String getCreateTime() {
			return CreateTime;
		}

		public String getDiscountMoney() {
			return DiscountMoney;
		}

		public String getHotelCode() {
			return HotelCode;
		}

		public String getHotelName() {
			return HotelName;
		}

		public String getOperateNo() {
			return OperateNo;
		}

		public String getPayMoney() {
			return PayMoney;
		}

		public String getPayState() {
			return PayState;
		}

		public String getRemark() {
			return Remark;
		}

		public String getResvTitle() {
			return ResvTitle;
		}

		public String getTotalMoney() {
			return TotalMoney;
		}

		public String getValidTime() {
			return ValidTime;
		}
	}
}
