/*
 * Holds result and message strings and a ResponseData whose only content is an array of Item
 * entries, each made of six strings such as Type and Value. All classes are Serializable with
 * getters and setters. Because Type and Value are plain strings, any code branching on Type
 * compares text and must handle null.
 */
package com.lansanex.android.bean;

import java.io.Serializable;

public class HeadInfoBean implements Serializable {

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
		/**
		 * Field named Items holding Item elements; getItems returns this array itself, which is
		 * null when none was set.
		 */
		private Item[] Items;
		public Item[] getItems() {
			return Items;
		}
		public void setItems(Item[] items) {
			Items = items;
		}
	}

	public static class Item implements Serializable {
		private String CityName;
		private String Content;
		private String Label;
		private String Title;
		private String Type;
		private String Value;
		public String getCityName() {
			return CityName;
		}
		public void setCityName(String cityName) {
			CityName = cityName;
		}
		public String getContent() {
			return Content;
		}
		public void setContent(String content) {
			Content = content;
		}
		public String getLabel() {
			return Label;
		}
		public void setLabel(String label) {
			Label = label;
		}
		public String getTitle() {
			return Title;
		}
		public void setTitle(String title) {
			Title = title;
		}
		public String getType() {
			return Type;
		}
		public void setType(String type) {
			Type = type;
		}
		public String getValue() {
			return Value;
		}
		public void setValue(String value) {
			Value = value;
		}
	}
}
