/*
 * Read-only holder for result, message and a ResponseData with a TotalPage string and an OrderList
 * array; each OrderList entry carries six strings, including OrderId, Order_amout, OrderStauts and
 * PaymentStatus.
 */
package com.lansanex.android.bean;

public class TripOrderBean {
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
		/**
		 * Field and element type are both named OrderList, which Java allows; the getter returns
		 * the array itself and null while unset.
		 */
		private OrderList[] OrderList;
		private String TotalPage;

		public OrderList[] getOrderList() {
			return OrderList;
		}

		public String getTotalPage() {
			return TotalPage;
		}
	}

	public static class OrderList {
		private String CreateDate;
		private String Order_amout;
		private String OrderId;
		private String OrderStauts;
		private String PaymentStatus;
		private String ProductName;

		public String getCreateDate() {
			return CreateDate;
		}

		public String getOrder_amout() {
			return Order_amout;
		}

		public String getOrderId() {
			return OrderId;
		}

		public String getOrderStauts() {
			return OrderStauts;
		}

		public String getPaymentStatus() {
			return PaymentStatus;
		}

		public String getProductName() {
			return ProductName;
		}
	}
}
