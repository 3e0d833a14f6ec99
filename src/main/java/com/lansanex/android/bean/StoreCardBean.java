/*
 * Holds result, message and a ResponseData with AvailableMoney; result and message have getters
 * and setters, while responseData and AvailableMoney can only be assigned.
 */
package com.lansanex.android.bean;

public class StoreCardBean {
	private String result;
	private String message;
	private ResponseData responseData;

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setResponseData(ResponseData responseData) {
		this.responseData = responseData;
	}

	/**
	 * Inner non-static class, so creating one needs an enclosing StoreCardBean, as in bean.new
	 * ResponseData().
	 */
	public class ResponseData {
		private String AvailableMoney;

		public void setAvailableMoney(String availableMoney) {
			AvailableMoney = availableMoney;
		}
	}
}
