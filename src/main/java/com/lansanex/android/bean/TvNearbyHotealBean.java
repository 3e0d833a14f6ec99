/*
 * Holds a nearby-hotel reply: result and message at the top, then a ResponseData with a Flag
 * string and an array of NearHotelInfo entries. Every class here is Serializable, so the whole
 * reply or one entry can go into an Intent or Bundle; that works only because each nested class
 * implements Serializable too. Every value is a String with a plain getter and setter and no
 * checks.
 */
package com.lansanex.android.bean;

import java.io.Serializable;

public class TvNearbyHotealBean implements Serializable {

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

	/**
	 * Static nested, so it holds no hidden reference to an outer instance and serializes on its
	 * own.
	 */
	public static class ResponseData implements Serializable {
		private String Flag;
		private NearHotelInfo[] NearHotelList;
		public String getFlag() {
			return Flag;
		}
		public void setFlag(String flag) {
			Flag = flag;
		}
		/**
		 * Returns the stored array itself, not a copy, so a caller that changes its slots changes
		 * this bean; null when no list was set.
		 */
		public NearHotelInfo[] getNearHotelList() {
			return NearHotelList;
		}
		public void setNearHotelList(NearHotelInfo[] nearHotelList) {
			NearHotelList = nearHotelList;
		}
	}

	/**
	 * Distance, Price, Latitude and Longitude stay as text, so callers must parse them and deal
	 * with null or malformed values.
	 */
	public static class NearHotelInfo implements Serializable {
		private String Distance;
		private String HotelCode;
		private String HotelLable;
		private String HotelName;
		private String ImageUrl;
		private String IsFull;
		private String Latitude;
		private String Longitude;
		private String Price;
		public String getDistance() {
			return Distance;
		}
		public void setDistance(String distance) {
			Distance = distance;
		}
		public String getHotelCode() {
			return HotelCode;
		}
		public void setHotelCode(String hotelCode) {
			HotelCode = hotelCode;
		}
		public String getHotelLable() {
			return HotelLable;
		}
		public void setHotelLable(String hotelLable) {
			HotelLable = hotelLable;
		}
		public String getHotelName() {
			return HotelName;
		}
		public void setHotelName(String hotelName) {
			HotelName = hotelName;
		}
		public String getImageUrl() {
			return ImageUrl;
		}
		public void setImageUrl(String imageUrl) {
			ImageUrl = imageUrl;
		}
		public String getIsFull() {
			return IsFull;
		}
		public void setIsFull(String isFull) {
			IsFull = isFull;
		}
		public String getLatitude() {
			return Latitude;
		}
		public void setLatitude(String latitude) {
			Latitude = latitude;
		}
		public String getLongitude() {
			return Longitude;
		}
		public void setLongitude(String longitude) {
			Longitude = longitude;
		}
		public String getPrice() {
			return Price;
		}
		public void setPrice(String price) {
			Price = price;
		}
	}
}
