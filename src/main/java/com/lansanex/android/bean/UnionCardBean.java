/*
 * Reads a bank card reply whose responseData is an array of cards, each with number, bank name,
 * card type and phone as strings. With no setters or constructors, the private fields stay null
 * unless set reflectively.
 */
package com.lansanex.android.bean;

public class UnionCardBean {
	private String result;
	private String message;
	private ResponseData[] responseData;

	public String getResult() {
		return result;
	}

	public String getMessage() {
		return message;
	}

	public ResponseData[] getResponseData() {
		return responseData;
	}

	public static class ResponseData {
		private String BankCardNo;
		private String BankName;
		private String CardType;
		private String Phone;

		public String getBankCardNo() {
			return BankCardNo;
		}

		public String getBankName() {
			return BankName;
		}

		public String getCardType() {
			return CardType;
		}

		public String getPhone() {
			return Phone;
		}
	}
}
