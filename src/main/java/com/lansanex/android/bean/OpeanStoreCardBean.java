/*
 * Holds a stored-value-card operation response: a result, a message and a RegistResponse. The
 * RegistResponse carries the operation's type, amount, date, number, remark and order number, all
 * as Strings.
 */
package com.lansanex.android.bean;

public class OpeanStoreCardBean {

	private String result;
	private String message;
	/**
	 * Null until setResponse is called, so callers must check it before reading any nested value.
	 */
	private RegistResponse response;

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

	public RegistResponse getResponse() {
		return response;
	}

	public void setResponse(RegistResponse response) {
		this.response = response;
	}

	/**
	 * RegistResponse is an inner class, not a static one. Each instance keeps a reference to an
	 * enclosing OpeanStoreCardBean and has to be created through one, as in bean.new
	 * RegistResponse().
	 */
	public class RegistResponse {

		private String OperateType;// 操作类型
		private String OperateMoney;// 操作金额
		private String OperateDate;// 操作时间
		private String OperateNo;// 操作号
		private String OperateRemark;// 描述
		private String ResvNo;//订单号

		
		
		public String getResvNo() {
			return ResvNo;
		}

		public void setResvNo(String resvNo) {
			ResvNo = resvNo;
		}

		public String getOperateDate() {
			return OperateDate;
		}

		public void setOperateDate(String operateDate) {
			OperateDate = operateDate;
		}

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

		public String getOperateType() {
			return OperateType;
		}

		public void setOperateType(String operateType) {
			OperateType = operateType;
		}

	}
}
