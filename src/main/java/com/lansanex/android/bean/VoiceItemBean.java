/*
 * Reads a reply whose ResponseData lists InvoiceList entries: name, phone, IndentityNo, address,
 * bank details, invoice type and property. Only InvoiceList is Serializable, so a single entry can
 * be passed between screens, but the outer reply and ResponseData cannot.
 */
package com.lansanex.android.bean;

import java.io.Serializable;

public class VoiceItemBean {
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
		private InvoiceList[] InvoiceList;

		public InvoiceList[] getInvoiceList() {
			return InvoiceList;
		}
	}

	public static class InvoiceList implements Serializable {
		private String Id;
		/**
		 * Primitive boolean, so it is false, not null, until something sets it; it is the only
		 * field with a setter, letting callers mark an entry as selected.
		 */
		private boolean IsSelect;
		private String Name;
		private String Phone;
		private String IndentityNo;
		private String Address;
		private String BankName;
		private String BankAccountNo;
		private String InvoiceType;
		private String InvoiceProperty;

		public String getId() {
			return Id;
		}

		public boolean getIsSelect() {
			return IsSelect;
		}

		public void setIsSelect(boolean isSelect) {
			IsSelect = isSelect;
		}

		public String getName() {
			return Name;
		}

		public String getPhone() {
			return Phone;
		}

		public String getIndentityNo() {
			return IndentityNo;
		}

		public String getAddress() {
			return Address;
		}

		public String getBankName() {
			return BankName;
		}

		public String getBankAccountNo() {
			return BankAccountNo;
		}

		public String getInvoiceType() {
			return InvoiceType;
		}

		public String getInvoiceProperty() {
			return InvoiceProperty;
		}
	}
}
