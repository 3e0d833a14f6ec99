/*
 * Holds an order accounting response: a result, a message and a ResponseData with an array of
 * Items. Each Items is one stay, with guest, room, order number and cost and payment totals, and
 * holds its own array of Numbers, one per transaction. The nesting runs from the outer bean to
 * ResponseData, then Items[], then Numbers[]. All four classes implement Serializable, so the
 * whole tree can be serialized together. Every value is a String, so amounts need parsing before
 * any arithmetic.
 */
package com.lansanex.android.bean;

import java.io.Serializable;

public class OrderAccountingInforBean implements Serializable {
	private String result;
	private String message;
	/**
	 * Unlike the arrays below, this reference has no default and stays null until setResponseData
	 * is called.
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

	public static class ResponseData implements Serializable {
		/**
		 * This default and the one on Items.numbers are empty arrays. A caller can therefore loop
		 * over getItems() and then each getNumbers() without null checks, as long as ResponseData
		 * is set and no setter was given null.
		 */
		private Items[] items = new Items[0];

		public Items[] getItems() {
			return items;
		}

		public void setItems(Items[] items) {
			this.items = items;
		}
	}

	public static class Items implements Serializable {
		private String _CKITm;// 入住时间
		private String _CKOTm;// 离店时间
		private String _FirstName;// 客人姓名
		private String _RoomNo;// 房号
		private String _CrsResvNo;// 订单号
		private String _GuestType;// 客人信息（散客，团队）
		private String _TotalCostMoney;// 总消费
		private String _TotalPayMoney;// 总付款
		private Numbers[] numbers = new Numbers[0];

		public Numbers[] getNumbers() {
			return numbers;
		}

		public void setNumbers(Numbers[] numbers) {
			this.numbers = numbers;
		}
		public String get_CKITm() {
			return _CKITm;
		}

		public void set_CKITm(String _CKITm) {
			this._CKITm = _CKITm;
		}

		public String get_CKOTm() {
			return _CKOTm;
		}

		public void set_CKOTm(String _CKOTm) {
			this._CKOTm = _CKOTm;
		}

		public String get_CrsResvNo() {
			return _CrsResvNo;
		}

		public void set_CrsResvNo(String _CrsResvNo) {
			this._CrsResvNo = _CrsResvNo;
		}

		public String get_FirstName() {
			return _FirstName;
		}

		public void set_FirstName(String _FirstName) {
			this._FirstName = _FirstName;
		}

		public String get_GuestType() {
			return _GuestType;
		}

		public void set_GuestType(String _GuestType) {
			this._GuestType = _GuestType;
		}

		public String get_RoomNo() {
			return _RoomNo;
		}

		public void set_RoomNo(String _RoomNo) {
			this._RoomNo = _RoomNo;
		}

		public String get_TotalCostMoney() {
			return _TotalCostMoney;
		}

		public void set_TotalCostMoney(String _TotalCostMoney) {
			this._TotalCostMoney = _TotalCostMoney;
		}

		public String get_TotalPayMoney() {
			return _TotalPayMoney;
		}

		public void set_TotalPayMoney(String _TotalPayMoney) {
			this._TotalPayMoney = _TotalPayMoney;
		}
	}

	public static class Numbers implements Serializable {
		private String _AcctD;// 交易时间
		private String _Description;// 描述
		/**
		 * Per-transaction amounts are Strings. The Items totals are stored separately, and nothing
		 * here adds these values up into them.
		 */
		private String _DRBal;// 消费
		private String _CRBal;// 付款
		private String _CRSResvNo;// 单据号
		private String Money;

		public String getMoney() {
			return Money;
		}

		public void setMoney(String money) {
			Money = money;
		}
		public String get_AcctD() {
			return _AcctD;
		}

		public void set_AcctD(String _AcctD) {
			this._AcctD = _AcctD;
		}

		public String get_CRBal() {
			return _CRBal;
		}

		public void set_CRBal(String _CRBal) {
			this._CRBal = _CRBal;
		}

		public String get_Description() {
			return _Description;
		}

		public void set_Description(String _Description) {
			this._Description = _Description;
		}

		public String get_CRSResvNo() {
			return _CRSResvNo;
		}

		public void set_CRSResvNo(String _CRSResvNo) {
			this._CRSResvNo = _CRSResvNo;
		}

		public String get_DRBal() {
			return _DRBal;
		}

		public void set_DRBal(String _DRBal) {
			this._DRBal = _DRBal;
		}

	}
}
