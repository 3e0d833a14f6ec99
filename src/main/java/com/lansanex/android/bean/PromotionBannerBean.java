/*
 * Mutable, serializable holder for a banner response: result and message strings and a
 * ResponseData with a Banner array plus HotelName and Huodong strings. Each Banner holds BannerId,
 * BannerUrl and Description. Accessors only store and return values.
 */
package com.lansanex.android.bean;

import java.io.Serializable;

public class PromotionBannerBean implements Serializable {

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
		 * The getter and setter pass this array by reference, so element changes made by a caller
		 * show up in the bean; it is null until set.
		 */
		private Banner[] BannerList;
		private String HotelName;
		private String Huodong;
		public Banner[] getBannerList() {
			return BannerList;
		}
		public void setBannerList(Banner[] bannerList) {
			BannerList = bannerList;
		}
		public String getHotelName() {
			return HotelName;
		}
		public void setHotelName(String hotelName) {
			HotelName = hotelName;
		}
		public String getHuodong() {
			return Huodong;
		}
		public void setHuodong(String huodong) {
			Huodong = huodong;
		}
	}

	/**
	 * Serializable so that the array inside ResponseData can be serialized with the rest of the
	 * bean.
	 */
	public static class Banner implements Serializable {
		private String BannerId;
		private String BannerUrl;
		private String Description;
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
		public String getDescription() {
			return Description;
		}
		public void setDescription(String description) {
			Description = description;
		}
	}
}
