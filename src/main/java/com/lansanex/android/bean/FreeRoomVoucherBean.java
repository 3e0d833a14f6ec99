/*
 * Read-only wrapper with result, no message, and a ResponseData holding an array of FreeTicketList
 * entries, each made of six strings with only getters. No method in these classes assigns a field
 * and none is Serializable, so a field only gets a value from code that writes private fields
 * directly.
 */
package com.lansanex.android.bean;

public class FreeRoomVoucherBean {
	private String result;
	private ResponseData responseData;

	public String getResult() {
		return result;
	}

	public ResponseData getResponseData() {
		return responseData;
	}

	public static class ResponseData {
		private FreeTicketList[] FreeTicketList;

		public FreeTicketList[] getFreeTicketList() {
			return FreeTicketList;
		}
	}

	public static class FreeTicketList {
		private String Amount;
		private String ExpireDate;
		private String Id;
		private String ParentResvNo;
		private String Status;
		private String UseDate;

		public String getAmount() {
			return Amount;
		}

		public String getExpireDate() {
			return ExpireDate;
		}

		public String getId() {
			return Id;
		}

		public String getParentResvNo() {
			return ParentResvNo;
		}

		public String getStatus() {
			return Status;
		}

		public String getUseDate() {
			return UseDate;
		}
	}
}
