/*
 * Mutable holder for result, message and a ResponseData with OperateMoney, OperateNo and
 * OperateRemark strings, each with a getter and setter; it is not Serializable.
 */
package com.lansanex.android.bean;

public class StoreCardRechargeBean {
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
	 * Declared as an inner (non-static) class: each instance keeps a reference to an enclosing
	 * StoreCardRechargeBean and is created as bean.new ResponseData().
	 */
	public class ResponseData {
		private String OperateMoney;
		private String OperateNo;
		private String OperateRemark;

		public String getOperateMoney() {
			return OperateMoney;
		}

		public void setOperateMoney(String operateMoney) {
			OperateMoney = operateMoney;
		}

		public String getOperateNo() {
			return OperateNo;
		}

		public void setOperateNo(String operateNo) {
			OperateNo = operateNo;
		}

		public String getOperateRemark() {
			return OperateRemark;
		}

		public void setOperateRemark(String operateRemark) {
			OperateRemark = operateRemark;
		}
	}
}
