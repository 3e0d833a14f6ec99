package com.lansanex.android.bean;

public class UnionMoneyBean {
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
		private String Getmoneydate;
		private String Moneynum;
		private String OrderId;
		private String Type;

		public String getGetmoneydate() {
			return Getmoneydate;
		}

		public String getMoneynum() {
			return Moneynum;
		}

		public String getOrderId() {
			return OrderId;
		}

		public String getType() {
			return Type;
		}
	}
}
