/*
 * Read-only reply of result, message and a ResponseData carrying a public key and a purchase order
 * number, both strings with getters only.
 */
package com.lansanex.android.bean;

public class CardUpdateAlipayBean {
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
		private String PublicKey;
		private String PurchaseOrderNo;

		public String getPublicKey() {
			return PublicKey;
		}

		public String getPurchaseOrderNo() {
			return PurchaseOrderNo;
		}
	}
}
