/*
 * Wraps result and message and a ResponseData that holds an array of HotelCollItems, the class in
 * this package, together with TotalItems and TotalPage strings. Because HotelCollItems is
 * Serializable too, the whole reply can be written with Java serialization. Both totals are text;
 * a caller comparing TotalPage "3" with a current page 2 must parse it first.
 */
package com.lansanex.android.bean;

import java.io.Serializable;

public class HotelCollectBean implements Serializable {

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
	public ResponseData getResponseData() {
		return responseData;
	}
	public void setResponseData(ResponseData responseData) {
		this.responseData = responseData;
	}

	public static class ResponseData implements Serializable {
		private HotelCollItems[] Items;
		private String TotalItems;
		private String TotalPage;
		public HotelCollItems[] getItems() {
			return Items;
		}
		public void setItems(HotelCollItems[] items) {
			Items = items;
		}
		public String getTotalItems() {
			return TotalItems;
		}
		public void setTotalItems(String totalItems) {
			TotalItems = totalItems;
		}
		public String getTotalPage() {
			return TotalPage;
		}
		public void setTotalPage(String totalPage) {
			TotalPage = totalPage;
		}
	}
}
