/*
 * Holds a member-card response as plain strings: result and message at the top, and six card
 * fields in ResponseData. Nothing is parsed or checked, and responseData has no initializer, so
 * getResponseData() returns null until setResponseData is called.
 */
package com.lansanex.android.bean;

public class MemberCardBean {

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
	 * All six values are text, so comparing the current points with the points needed for the next
	 * level means parsing both and handling null or non-numeric input first.
	 */
	public static class ResponseData {
		private String cardId;//卡号
		private String ponts;//积分
		private String cardTypeName;//卡类型名称
		private String nextLeveCardTypeName;//下一等级名称
		private String nextLevePoints;//升级积分
		private String description;//描述

		public String getCardId() {
			return cardId;
		}

		public void setCardId(String cardId) {
			this.cardId = cardId;
		}

		public String getPonts() {
			return ponts;
		}

		public void setPonts(String ponts) {
			this.ponts = ponts;
		}

		public String getCardTypeName() {
			return cardTypeName;
		}

		public void setCardTypeName(String cardTypeName) {
			this.cardTypeName = cardTypeName;
		}

		public String getNextLeveCardTypeName() {
			return nextLeveCardTypeName;
		}

		public void setNextLeveCardTypeName(String nextLeveCardTypeName) {
			this.nextLeveCardTypeName = nextLeveCardTypeName;
		}

		public String getNextLevePoints() {
			return nextLevePoints;
		}

		public void setNextLevePoints(String nextLevePoints) {
			this.nextLevePoints = nextLevePoints;
		}

		public String getDescription() {
			return description;
		}

		public void setDescription(String description) {
			this.description = description;
		}
	}
}
