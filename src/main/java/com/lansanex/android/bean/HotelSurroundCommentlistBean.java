package com.lansanex.android.bean;

import java.io.Serializable;

/**
 * 周边商户点评列表
 */
public class HotelSurroundCommentlistBean implements Serializable {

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
		private Item[] Items;
		private String TotalItems;
		private String TotalPage;
		public Item[] getItems() {
			return Items;
		}
		public void setItems(Item[] items) {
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

	public static class Item implements Serializable {
	}
}
