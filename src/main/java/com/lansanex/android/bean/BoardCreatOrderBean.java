/*
 * Serializable reply of result, message and a ResponseData carrying a reservation number, note,
 * pay sum, stored-card money and total price, all as strings. The top level has a getter and a
 * setter for each field.
 */
package com.lansanex.android.bean;

import java.io.Serializable;

public class BoardCreatOrderBean implements Serializable {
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

	/**
	 * All amounts are kept as strings, so a caller doing arithmetic must parse them first, for
	 * example PaySum "12.50" into a number.
	 */
	public static class ResponseData implements Serializable {
		private String MrResvNo;
		private String Note;
		private String PaySum;
		private String StoreCardMoney;
		private String TotalPrice;

		public String getMrResvNo() {
			return MrResvNo;
		}

		public void setMrResvNo(String mrResvNo) {
			MrResvNo = mrResvNo;
		}

		public String getNote() {
			return Note;
		}

		public void setNote(String note) {
			Note = note;
		}

		public String getPaySum() {
			return PaySum;
		}

		public void setPaySum(String paySum) {
			PaySum = paySum;
		}

		public void setStoreCardMoney(String storeCardMoney) {
			StoreCardMoney = storeCardMoney;
		}

		public void setTotalPrice(String totalPrice) {
			TotalPrice = totalPrice;
		}
	}
}
