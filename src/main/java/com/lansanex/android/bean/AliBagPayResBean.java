/*
 * Read-only reply of result, message and a nested public key string; with no setters, outside code
 * can only read these values.
 */
package com.lansanex.android.bean;

public class AliBagPayResBean {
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

		public String getPublicKey() {
			return PublicKey;
		}
	}
}
