/*
 * Serializable reply whose ResponseData holds an array of BannerList entries. Each entry carries
 * seven strings, an ID, image URL, city name, description, Manyhotels, type and value, with plain
 * getters and setters. Result and message sit at the top level, and all nested types are static,
 * so they can be created alone.
 */
package com.lansanex.android.bean;

import java.io.Serializable;

public class BannerBean implements Serializable {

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
		 * Null until set, so readers must check it before iterating the banners.
		 */
		private BannerList[] BannerList;
		public BannerList[] getBannerList() {
			return BannerList;
		}
		public void setBannerList(BannerList[] bannerList) {
			BannerList = bannerList;
		}
	}

	/**
	 * Nested directly in BannerBean, so it is referenced as BannerBean.BannerList and is a
	 * different type from the two-field ADInfo.ResponseData.BannerList.
	 */
	public static class BannerList implements Serializable {
		private String BannerId;
		private String BannerUrl;
		private String CityName;
		private String Description;
		private String Manyhotels;
		private String Type;
		private String Value;
		public String getBannerId() {
			return BannerId;
		}
		public void setBannerId(String bannerId) {
			BannerId = bannerId;
		}
		public String getBannerUrl() {
			return BannerUrl;
		}
		public void setBannerUrl(String bannerUrl) {
			BannerUrl = bannerUrl;
		}
		public String getCityName() {
			return CityName;
		}
		public void setCityName(String cityName) {
			CityName = cityName;
		}
		public String getDescription() {
			return Description;
		}
		public void setDescription(String description) {
			Description = description;
		}
		public String getManyhotels() {
			return Manyhotels;
		}
		public void setManyhotels(String manyhotels) {
			Manyhotels = manyhotels;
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
