/*
 * Mutable, serializable holder for a hotel search response: result and message strings plus a
 * ResponseData with paging strings (CurrentPage, TotalItems, TotalPage) and an Items array. Each
 * Items entry describes one hotel in twenty fields, all strings except the Service string array.
 * Every field has a plain getter and setter; no value is parsed, validated or derived here.
 */
package com.lansanex.android.bean;

import java.io.Serializable;

public class SearchHotelBean implements Serializable {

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
	 * Paging values are strings; turning them into numbers is left to callers, who must handle
	 * null or non-numeric text.
	 */
	public static class ResponseData implements Serializable {
		private String CurrentPage;
		/**
		 * Field and its element type share the name Items; Java keeps type and variable names
		 * apart, so the declaration compiles and the getter returns Items[].
		 */
		private Items[] Items;
		private String TotalItems;
		private String TotalPage;
		public String getCurrentPage() {
			return CurrentPage;
		}
		public void setCurrentPage(String currentPage) {
			CurrentPage = currentPage;
		}
		public Items[] getItems() {
			return Items;
		}
		public void setItems(Items[] items) {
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

	/**
	 * Serializable like its container, so a ResponseData holding Items can be serialized; if this
	 * class lost Serializable, serializing a non-empty array would throw NotSerializableException.
	 */
	public static class Items implements Serializable {
		private String ActivityId;
		private String BusinessInfo;
		private String Distance;
		private String HotelLable;
		private String HotelType;
		private String Id;
		private String ImageUrl;
		private String IsFull;
		private String IsNearHotel;
		private String IsPromotion;
		/**
		 * Latitude and Longitude are kept as strings, so any map or distance use needs parsing
		 * first.
		 */
		private String Latitude;
		private String Longitude;
		private String Name;
		/**
		 * Price and Score are strings; values such as "1" and "1.0" compare unequal as text, so
		 * sorting or comparing them requires parsing.
		 */
		private String Price;
		private String Score;
		/**
		 * Unlike the other fields, ScoreText is public, so it can be read or written directly as
		 * well as through getScoreText and setScoreText.
		 */
		public String ScoreText;
		/**
		 * Only array-valued field of the hotel entry; its getter and setter pass the array by
		 * reference, and it is null until set.
		 */
		private String[] Service;
		private String TopicCount;
		private String TopicLabel;
		private String VacantRoom;
		public String getActivityId() {
			return ActivityId;
		}
		public void setActivityId(String activityId) {
			ActivityId = activityId;
		}
		public String getBusinessInfo() {
			return BusinessInfo;
		}
		public void setBusinessInfo(String businessInfo) {
			BusinessInfo = businessInfo;
		}
		public String getDistance() {
			return Distance;
		}
		public void setDistance(String distance) {
			Distance = distance;
		}
		public String getHotelLable() {
			return HotelLable;
		}
		public void setHotelLable(String hotelLable) {
			HotelLable = hotelLable;
		}
		public String getHotelType() {
			return HotelType;
		}
		public void setHotelType(String hotelType) {
			HotelType = hotelType;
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
		public String getIsFull() {
			return IsFull;
		}
		public void setIsFull(String isFull) {
			IsFull = isFull;
		}
		public String getIsNearHotel() {
			return IsNearHotel;
		}
		public void setIsNearHotel(String isNearHotel) {
			IsNearHotel = isNearHotel;
		}
		public String getIsPromotion() {
			return IsPromotion;
		}
		public void setIsPromotion(String isPromotion) {
			IsPromotion = isPromotion;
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
		public String getName() {
			return Name;
		}
		public void setName(String name) {
			Name = name;
		}
		public String getPrice() {
			return Price;
		}
		public void setPrice(String price) {
			Price = price;
		}
		public String getScore() {
			return Score;
		}
		public void setScore(String score) {
			Score = score;
		}
		public String getScoreText() {
			return ScoreText;
		}
		public void setScoreText(String scoreText) {
			ScoreText = scoreText;
		}
		public String[] getService() {
			return Service;
		}
		public void setService(String[] service) {
			Service = service;
		}
		public String getTopicCount() {
			return TopicCount;
		}
		public void setTopicCount(String topicCount) {
			TopicCount = topicCount;
		}
		public String getTopicLabel() {
			return TopicLabel;
		}
		public void setTopicLabel(String topicLabel) {
			TopicLabel = topicLabel;
		}
		public String getVacantRoom() {
			return VacantRoom;
		}
		public void setVacantRoom(String vacantRoom) {
			VacantRoom = vacantRoom;
		}
	}
}
