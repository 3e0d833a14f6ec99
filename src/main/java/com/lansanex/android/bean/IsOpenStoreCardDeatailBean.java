/*
 * Lists stored cards: ResponseData holds a StoredCardList array whose entries give a card number,
 * type and available money as strings. No class here has setters or implements Serializable, so
 * values come only from direct field writes and the bean cannot be Java-serialized.
 */
package com.lansanex.android.bean;

public class IsOpenStoreCardDeatailBean {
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
		private StoredCardList[] StoredCardList;

		public StoredCardList[] getStoredCardList() {
			return StoredCardList;
		}
	}

	public static class StoredCardList {
		/**
		 * AvailableMoney is text, so any sum across cards must parse each entry first.
		 */
		private String AvailableMoney;
		private String CardNo;
		private String CardType;

		public String getAvailableMoney() {
			return AvailableMoney;
		}

		public String getCardNo() {
			return CardNo;
		}

		public String getCardType() {
			return CardType;
		}
	}
}
