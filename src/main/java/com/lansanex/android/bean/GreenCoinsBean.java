/*
 * Read-only wrapper with result and a ResponseData that holds an Items array and a TotalPage
 * string; each Items entry is five strings. No class here assigns its own fields. getItems returns
 * the stored array itself, so callers must check it for null before iterating.
 */
package com.lansanex.android.bean;

public class GreenCoinsBean {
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

		public Items[] getItems() {
			return Items;
		}

		public String getTotalPage() {
			return TotalPage;
		}
	}

	public static class Items {
		private String LogID;
		private String OperateComent;
		private String OperateDate;
		private String OperateMoney;
		private String OperateType;

		public String getLogID() {
			return LogID;
		}

		public String getOperateComent() {
			return OperateComent;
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
	}
}
