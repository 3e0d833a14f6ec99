/*
 * Models a paged list of vouchers with getters only. ResponseData holds an Items array and
 * TotalItems and TotalPage strings, and each Items gives an amount, a name, and begin and
 * effective times.
 */
package com.lansanex.android.bean;

public class MyVoucherBean {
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
		private String TotalItems;
		private String TotalPage;

		public Items[] getItems() {
			return Items;
		}

		public String getTotalItems() {
			return TotalItems;
		}

		public String getTotalPage() {
			return TotalPage;
		}

		/**
		 * Nested inside ResponseData, unlike MoneyBean where Items sits beside it, so it is
		 * referred to as MyVoucherBean.ResponseData.Items.
		 */
		public static class Items {
			/**
			 * The amount is a string and must be parsed before any money arithmetic; null is
			 * possible when the value was absent.
			 */
			private String Amount;
			private String BeginTime;
			private String EffectiveTime;
			private String Name;

			public String getAmount() {
				return Amount;
			}

			public String getBeginTime() {
				return BeginTime;
			}

			public String getEffectiveTime() {
				return EffectiveTime;
			}

			public String getName() {
				return Name;
			}
		}
	}
}
