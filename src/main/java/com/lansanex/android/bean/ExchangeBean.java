/*
 * Read-only wrapper around result, message and a ResponseData holding one ActivationCode string;
 * no method here assigns any field.
 */
package com.lansanex.android.bean;

public class ExchangeBean {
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
		private String ActivationCode;

		public String getActivationCode() {
			return ActivationCode;
		}
	}
}
