/*
 * Mutable, serializable holder for result and message strings and a ResponseData wrapping an Items
 * array. Each Items entry carries eleven strings, among them CityName, Title, Content, Date,
 * PraiseNumber, PraiseState and ReadingNumber. Every field has a plain getter and setter, and
 * nothing is parsed or validated.
 */
package com.lansanex.android.bean;

import java.io.Serializable;

public class TravelHotCityBean implements Serializable {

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
		 * The field shares its name with its element type Items, which Java permits since type and
		 * variable names are resolved separately; the array is passed by reference.
		 */
		private Items[] Items;
		public Items[] getItems() {
			return Items;
		}
		public void setItems(Items[] items) {
			Items = items;
		}
	}

	/**
	 * Must remain Serializable so a ResponseData holding a non-empty Items array can be serialized
	 * without NotSerializableException.
	 */
	public static class Items implements Serializable {
		private String CityName;
		private String Content;
		private String Date;
		private String Id;
		private String ImageUrl;
		/**
		 * Stored as plain strings; updating one numerically means parsing it, changing the number
		 * and storing text back through its setter, as "4" to "5".
		 */
		private String PraiseNumber;
		private String PraiseState;
		private String ReadingNumber;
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
		public String getDate() {
			return Date;
		}
		public void setDate(String date) {
			Date = date;
		}
		public String getId() {
			return Id;
		}
		public void setId(String id) {
			Id = id;
		}
		public String getImageUrl() {
			return ImageUrl;
		}
		public void setImageUrl(String imageUrl) {
			ImageUrl = imageUrl;
		}
		public String getPraiseNumber() {
			return PraiseNumber;
		}
		public void setPraiseNumber(String praiseNumber) {
			PraiseNumber = praiseNumber;
		}
		public String getPraiseState() {
			return PraiseState;
		}
		public void setPraiseState(String praiseState) {
			PraiseState = praiseState;
		}
		public String getReadingNumber() {
			return ReadingNumber;
		}
		public void setReadingNumber(String readingNumber) {
			ReadingNumber = readingNumber;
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
