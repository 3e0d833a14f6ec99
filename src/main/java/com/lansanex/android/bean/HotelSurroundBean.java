/*
 * Wraps a list of merchants in the result/message envelope: ResponseData holds an Items array
 * whose entries carry name, type, score, distance, an image URL and coordinates, all as strings.
 */
package com.lansanex.android.bean;

import java.io.Serializable;

public class HotelSurroundBean implements Serializable {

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
		 * The getter returns the stored array itself, so changes to its elements reach this bean.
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
		/**
		 * Distance and Score are text, so ordering items by them needs parsing; as strings "10"
		 * sorts before "9".
		 */
		private String Distance;
		private String ImageUrl;
		private String IsDetails;
		private String MerchantName;
		private String MerchantType;
		private String Score;
		/**
		 * MerchantID, MerchantLong and MerchantLat have getters but no setters, so unlike the
		 * other fields they can only be filled by writing the private fields directly, for example
		 * through reflection or Java deserialization; an Item built through its setters alone
		 * returns null for all three.
		 */
		private String MerchantID;
		private String MerchantLong;
		private String MerchantLat;
		public String getMerchantID() {
			return MerchantID;
		}
		public String getMerchantLong() {
			return MerchantLong;
		}
		public String getMerchantLat() {
			return MerchantLat;
		}
		public String getDistance() {
			return Distance;
		}
		public void setDistance(String distance) {
			Distance = distance;
		}
		public String getImageUrl() {
			return ImageUrl;
		}
		public void setImageUrl(String imageUrl) {
			ImageUrl = imageUrl;
		}
		public String getIsDetails() {
			return IsDetails;
		}
		public void setIsDetails(String isDetails) {
			IsDetails = isDetails;
		}
		public String getMerchantName() {
			return MerchantName;
		}
		public void setMerchantName(String merchantName) {
			MerchantName = merchantName;
		}
		public String getMerchantType() {
			return MerchantType;
		}
		public void setMerchantType(String merchantType) {
			MerchantType = merchantType;
		}
		public String getScore() {
			return Score;
		}
		public void setScore(String score) {
			Score = score;
		}
	}
}
