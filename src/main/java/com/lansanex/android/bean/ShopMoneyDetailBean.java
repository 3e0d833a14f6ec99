/*
 * Read-only holder for result, message and a ResponseData pairing a MallCoin string with an array
 * of MallCoinInfo records; only MallCoinInfo, whose entries carry Amount, OperateDate and Remark,
 * also has setters.
 */
package com.lansanex.android.bean;

public class ShopMoneyDetailBean {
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
		private String MallCoin;
		/**
		 * Field shares its name with its element type, which Java allows because types and
		 * variables live in separate namespaces.
		 */
		private MallCoinInfo[] MallCoinInfo;

		public String getMallCoin() {
			return MallCoin;
		}

		public MallCoinInfo[] getMallCoinInfo() {
			return MallCoinInfo;
		}
	}

	public static class MallCoinInfo {
		private String Amount;
		private String OperateDate;
		private String Remark;

		public String getAmount() {
			return Amount;
		}

		public void setAmount(String amount) {
			Amount = amount;
		}

		public String getOperateDate() {
			return OperateDate;
		}

		public void setOperateDate(String operateDate) {
			OperateDate = operateDate;
		}

		public String getRemark() {
			return Remark;
		}

		public void setRemark(String remark) {
			Remark = remark;
		}
	}
}
