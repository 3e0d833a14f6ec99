/*
 * Carries result and message strings plus a Serializable ResponseData of nine string values.
 * result and message have only getters, while responseData and most nested values can also be set,
 * so code can replace or adjust the payload after it is filled. Money and time values are all
 * strings, so any arithmetic on them needs parsing first, with null handled.
 */
package com.lansanex.android.bean;

import java.io.Serializable;

public class CreateOrderBean implements Serializable {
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

	public void setResponseData(ResponseData responseData) {
		this.responseData = responseData;
	}

	public static class ResponseData implements Serializable {
		private String CardMoney;
		private String EffectiveTime;
		private String Jifen;
		private String OrderId;
		private String Phone;
		private String Subject;
		private String TotalPrice;
		private String UnionMoney;
		private String UsedMoney;

		public String getCardMoney() {
			return CardMoney;
		}

		public void setCardMoney(String cardMoney) {
			CardMoney = cardMoney;
		}

		public String getEffectiveTime() {
			return EffectiveTime;
		}

		public void setEffectiveTime(String effectiveTime) {
			EffectiveTime = effectiveTime;
		}

		public String getJifen() {
			return Jifen;
		}

		public void setJifen(String jifen) {
			Jifen = jifen;
		}

		public String getOrderId() {
			return OrderId;
		}

		public void setOrderId(String orderId) {
			OrderId = orderId;
		}

		/**
		 * Phone has a getter but no setter, so only code that writes private fields directly can
		 * give it a value.
		 */
		public String getPhone() {
			return Phone;
		}

		public String getSubject() {
			return Subject;
		}

		public void setSubject(String subject) {
			Subject = subject;
		}

		public String getTotalPrice() {
			return TotalPrice;
		}

		public void setTotalPrice(String totalPrice) {
			TotalPrice = totalPrice;
		}

		public String getUnionMoney() {
			return UnionMoney;
		}

		public void setUnionMoney(String unionMoney) {
			UnionMoney = unionMoney;
		}

		public String getUsedMoney() {
			return UsedMoney;
		}

		public void setUsedMoney(String usedMoney) {
			UsedMoney = usedMoney;
		}
	}
}
