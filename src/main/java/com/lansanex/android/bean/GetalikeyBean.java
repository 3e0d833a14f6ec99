package com.lansanex.android.bean;

/**
 * responseData stays null when the response carries none, so check it before reading AuthInfo.
 */
public class GetalikeyBean {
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

	/** AuthInfo: the Alipay sign-in request the server signed, handed to AuthTask as it is. */
	public static class ResponseData {
		private String AuthInfo;

		public String getAuthInfo() {
			return AuthInfo;
		}
	}
}
