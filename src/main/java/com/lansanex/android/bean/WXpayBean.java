/*
 * Reads a payment reply: result, message, and a ResponseData with app id, partner id, prepay id,
 * nonce, timestamp, package value and signature. All are strings with getters only, so TimeStamp
 * too reaches callers unchanged as text.
 */
package com.lansanex.android.bean;

public class WXpayBean {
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
		private String AppId;
		private String NonceStr;
		private String PackageValue;
		private String PartnerId;
		private String PrepayId;
		private String Sign;
		private String TimeStamp;

		public String getAppId() {
			return AppId;
		}

		public String getNonceStr() {
			return NonceStr;
		}

		public String getPackageValue() {
			return PackageValue;
		}

		public String getPartnerId() {
			return PartnerId;
		}

		public String getPrepayId() {
			return PrepayId;
		}

		public String getSign() {
			return Sign;
		}

		public String getTimeStamp() {
			return TimeStamp;
		}
	}
}
