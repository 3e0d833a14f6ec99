/*
 * Read-only holder for a result string and a ResponseData with a TotalPage string and an Items
 * array; each Items entry records one card operation through six strings such as CardNo,
 * OperateMoney and OperateType.
 */
package com.lansanex.android.bean;

public class StoreCardDeatailBean {
	private String result;
	private ResponseData responseData;

	public String getResult() {
		return result;
	}

	public ResponseData getResponseData() {
		return responseData;
	}

	public static class ResponseData {
		private Items[] Items;
		private String TotalPage;

		/**
		 * Returns the array itself, not a copy; it is null until something assigns the field.
		 */
		public Items[] getItems() {
			return Items;
		}

		public String getTotalPage() {
			return TotalPage;
		}
	}

	public static class Items {
		private String CardNo;
		private String OperateNo;
		private String OperateDate;
		private String OperateMoney;
		private String OperateType;
		private String OperateRemark;

		public String getCardNo() {
			return CardNo;
		}

		public String getOperateNo() {
			return OperateNo;
		}

		public String getOperateDate() {
			return OperateDate;
		}

		public String getOperateMoney() {
			return OperateMoney;
		}

		public String getOperateType() {
			return OperateType;
		}

		public String getOperateRemark() {
			return OperateRemark;
		}
	}
}
