/*
 * Reads a search reply whose only top-level field is responseData, holding an array of invoiceInfo
 * entries with name, IndentityNo, bank account, address, bank name and phone. Unlike the other
 * replies here, it carries no result or message field.
 */
package com.lansanex.android.bean;

public class VoiceSearchBean {
	private ResponseData responseData;

	public ResponseData getResponseData() {
		return responseData;
	}

	public static class ResponseData {
		private invoiceInfo[] InvoiceInfo;

		public invoiceInfo[] getInvoiceInfo() {
			return InvoiceInfo;
		}
	}

	public static class invoiceInfo {
		private String Name;
		private String IndentityNo;
		private String BankAccountNo;
		private String Address;
		private String BankName;
		private String Phone;

		public String getName() {
			return Name;
		}

		public String getIndentityNo() {
			return IndentityNo;
		}

		public String getBankAccountNo() {
			return BankAccountNo;
		}

		public String getAddress() {
			return Address;
		}

		public String getBankName() {
			return BankName;
		}

		public String getPhone() {
			return Phone;
		}
	}
}
