/*
 * Holds a member account response: a result, a message and a ResponseData. ResponseData carries
 * balances for the stored-value card, reward money, alliance card and coupons, plus the member
 * level and the self-service card's open flag and available balance. All values are Strings, and
 * nothing here parses or checks them.
 */
package com.lansanex.android.bean;

public class PersonBean {

	private String result;
	private String message;
	/**
	 * Null until setResponseData is called.
	 */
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


	public static class ResponseData{
		/**
		 * Amounts are kept as text, so convert them before comparing or adding.
		 */
		private String czAvailableMoney;//储值卡可用余额
		private String czIsOpen;//自助储值卡
		public String getCzIsOpen() {
			return czIsOpen;
		}
		public void setCzIsOpen(String czIsOpen) {
			this.czIsOpen = czIsOpen;
		}
		public String getCzAvailableMoney() {
			return czAvailableMoney;
		}
		public void setCzAvailableMoney(String czAvailableMoney) {
			this.czAvailableMoney = czAvailableMoney;
		}
		/**
		 * These fields are declared after the first accessors. Java allows members in any order,
		 * so their placement has no effect on behaviour.
		 */
		private String card_Money;//储值卡
		private String expmoney1;//奖励金
		private String union_money;//联盟卡
		private String total_coupon;//代金卷
		private String card_kind;//会员级别
		
		public String getCard_Money() {
			return card_Money;
		}
		public void setCard_Money(String card_Money) {
			this.card_Money = card_Money;
		}
		public String getExpmoney1() {
			return expmoney1;
		}
		public void setExpmoney1(String expmoney1) {
			this.expmoney1 = expmoney1;
		}
		public String getUnion_money() {
			return union_money;
		}
		public void setUnion_money(String union_money) {
			this.union_money = union_money;
		}
		public String getTotal_coupon() {
			return total_coupon;
		}
		public void setTotal_coupon(String total_coupon) {
			this.total_coupon = total_coupon;
		}
		public String getCard_kind() {
			return card_kind;
		}
		public void setCard_kind(String card_kind) {
			this.card_kind = card_kind;
		}
		
		
	}
}
