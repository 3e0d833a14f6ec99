/*
 * Serializable reply holding a result string, a message and a ResponseData whose BannerList array
 * carries one banner URL and description per entry. It has only plain getters and setters, and
 * every nested level is Serializable, so the whole reply can pass through Java serialization.
 */
package com.lansanex.android.bean;

import java.io.Serializable;

public class ADInfo implements Serializable {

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
		 * Stays null until set, so an absent list must be checked before iterating.
		 */
		private BannerList[] BannerList;
		public BannerList[] getBannerList() {
			return BannerList;
		}
		public void setBannerList(BannerList[] bannerList) {
			BannerList = bannerList;
		}

		public static class BannerList implements Serializable {
			private String BannerUrl;
			private String Description;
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
}
