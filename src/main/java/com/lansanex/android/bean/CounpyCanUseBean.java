/*
 * Read-only wrapper whose ResponseData holds an array of couponsList entries; the outer bean and
 * ResponseData have only getters, while each entry also has setters. Only couponsList implements
 * Serializable, so a single entry can be serialized on its own, but the outer bean and
 * ResponseData cannot.
 */
package com.lansanex.android.bean;

import java.io.Serializable;

public class CounpyCanUseBean {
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
		private couponsList[] CouponsList;

		public couponsList[] getCouponsList() {
			return CouponsList;
		}
	}

	public static class couponsList implements Serializable {
		private String Id;
		private String Amount;
		private String EndDate;

		public String getId() {
			return Id;
		}

		public void setId(String id) {
			Id = id;
		}

		public String getAmount() {
			return Amount;
		}

		public void setAmount(String amount) {
			Amount = amount;
		}

		public String getEndDate() {
			return EndDate;
		}

		public void setEndDate(String endDate) {
			EndDate = endDate;
		}
	}
}
