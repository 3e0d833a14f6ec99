/*
 * Holds result and message strings and a ResponseData whose single field is an array of
 * StoreBanner entries of five strings each. Every class has getters and setters and implements
 * Serializable, so the tree can pass whole through Java serialization. getStoreBanners hands back
 * the stored array itself, so edits to its elements change this object, and it is null until set.
 */
package com.lansanex.android.bean;

import java.io.Serializable;

public class FourShopBean implements Serializable {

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
		private StoreBanner[] StoreBanners;
		public StoreBanner[] getStoreBanners() {
			return StoreBanners;
		}
		public void setStoreBanners(StoreBanner[] storeBanners) {
			StoreBanners = storeBanners;
		}
	}

	public static class StoreBanner implements Serializable {
		private String Goods_title;
		private String ImageLinkUrl;
		private String ImageUrl;
		/**
		 * OriginalPrice and PromotionPrice are strings; comparing or formatting them as numbers
		 * needs parsing, and either may be null.
		 */
		private String OriginalPrice;
		private String PromotionPrice;
		public String getGoods_title() {
			return Goods_title;
		}
		public void setGoods_title(String goods_title) {
			Goods_title = goods_title;
		}
		public String getImageLinkUrl() {
			return ImageLinkUrl;
		}
		public void setImageLinkUrl(String imageLinkUrl) {
			ImageLinkUrl = imageLinkUrl;
		}
		public String getImageUrl() {
			return ImageUrl;
		}
		public void setImageUrl(String imageUrl) {
			ImageUrl = imageUrl;
		}
		public String getOriginalPrice() {
			return OriginalPrice;
		}
		public void setOriginalPrice(String originalPrice) {
			OriginalPrice = originalPrice;
		}
		public String getPromotionPrice() {
			return PromotionPrice;
		}
		public void setPromotionPrice(String promotionPrice) {
			PromotionPrice = promotionPrice;
		}
	}
}
