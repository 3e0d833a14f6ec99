/*
 * Serializable reply whose ResponseData holds an array of AdvertisingList entries, each with a
 * city name, detail URL, image URL, type and value string. Result and message sit at the top
 * level. The nested types are static and Serializable, so each can be built and serialized alone.
 */
package com.lansanex.android.bean;

import java.io.Serializable;

public class AdvertisementBean implements Serializable {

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
		 * Null until set, so code reading it must check before indexing.
		 */
		private AdvertisingList[] AdvertisingList;
		public AdvertisingList[] getAdvertisingList() {
			return AdvertisingList;
		}
		public void setAdvertisingList(AdvertisingList[] advertisingList) {
			AdvertisingList = advertisingList;
		}
	}

	/**
	 * Declared beside ResponseData rather than inside it, so code names it
	 * AdvertisementBean.AdvertisingList.
	 */
	public static class AdvertisingList implements Serializable {
		private String CityName;
		private String DetailUrl;
		private String ImageUrl;
		private String Type;
		private String Value;
		public String getCityName() {
			return CityName;
		}
		public void setCityName(String cityName) {
			CityName = cityName;
		}
		public String getDetailUrl() {
			return DetailUrl;
		}
		public void setDetailUrl(String detailUrl) {
			DetailUrl = detailUrl;
		}
		public String getImageUrl() {
			return ImageUrl;
		}
		public void setImageUrl(String imageUrl) {
			ImageUrl = imageUrl;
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
