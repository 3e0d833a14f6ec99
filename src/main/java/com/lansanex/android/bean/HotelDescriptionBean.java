/*
 * Holds a reply of result and message strings and a ResponseData made of strings plus two nested
 * objects, a HotelFacilities of twelve string values and a Promotions of four. Reading goes outer
 * bean, then ResponseData, then either nested object, and each step can yield null when that part
 * was not set. Every class is static, Serializable and has a getter and setter per field, so the
 * tree can be serialized whole and each level built on its own.
 */
package com.lansanex.android.bean;

import java.io.Serializable;

public class HotelDescriptionBean implements Serializable {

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
		private String Address;
		private String Description;
		/**
		 * HotelFacilities here and Promotions below are fields that share their type's name; in
		 * the setters the bare names refer to the fields, while in the declarations they name the
		 * types.
		 */
		private HotelFacilities HotelFacilities;
		/**
		 * Latitude and Longitude are strings; map or distance code must parse them, e.g. "31.23"
		 * to 31.23, and handle null or malformed text before use.
		 */
		private String Latitude;
		private String Longitude;
		private String Name;
		/**
		 * Phone is a plain string, so dialing or formatting code gets whatever text was stored,
		 * possibly null.
		 */
		private String Phone;
		private Promotions Promotions;
		private String SpecialNote;
		public String getAddress() {
			return Address;
		}
		public void setAddress(String address) {
			Address = address;
		}
		public String getDescription() {
			return Description;
		}
		public void setDescription(String description) {
			Description = description;
		}
		public HotelFacilities getHotelFacilities() {
			return HotelFacilities;
		}
		public void setHotelFacilities(HotelFacilities hotelFacilities) {
			HotelFacilities = hotelFacilities;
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
		public String getPhone() {
			return Phone;
		}
		public void setPhone(String phone) {
			Phone = phone;
		}
		public Promotions getPromotions() {
			return Promotions;
		}
		public void setPromotions(Promotions promotions) {
			Promotions = promotions;
		}
		public String getSpecialNote() {
			return SpecialNote;
		}
		public void setSpecialNote(String specialNote) {
			SpecialNote = specialNote;
		}
	}

	/**
	 * Each facility value is a String rather than a boolean, so code that shows or hides a
	 * facility decides by the text it holds; null means the value was never set.
	 */
	public static class HotelFacilities implements Serializable {
		private String BankCard;
		private String Breakfast;
		private String ConferenceRoom;
		private String Laundry;
		private String LuggageStorage;
		private String Network;
		private String OtherHotelService;
		private String Parking;
		private String ReceivingForeign;
		private String Restaurant;
		private String Room;
		private String SelfServiceMachine;
		public String getBankCard() {
			return BankCard;
		}
		public void setBankCard(String bankCard) {
			BankCard = bankCard;
		}
		public String getBreakfast() {
			return Breakfast;
		}
		public void setBreakfast(String breakfast) {
			Breakfast = breakfast;
		}
		public String getConferenceRoom() {
			return ConferenceRoom;
		}
		public void setConferenceRoom(String conferenceRoom) {
			ConferenceRoom = conferenceRoom;
		}
		public String getLaundry() {
			return Laundry;
		}
		public void setLaundry(String laundry) {
			Laundry = laundry;
		}
		public String getLuggageStorage() {
			return LuggageStorage;
		}
		public void setLuggageStorage(String luggageStorage) {
			LuggageStorage = luggageStorage;
		}
		public String getNetwork() {
			return Network;
		}
		public void setNetwork(String network) {
			Network = network;
		}
		public String getOtherHotelService() {
			return OtherHotelService;
		}
		public void setOtherHotelService(String otherHotelService) {
			OtherHotelService = otherHotelService;
		}
		public String getParking() {
			return Parking;
		}
		public void setParking(String parking) {
			Parking = parking;
		}
		public String getReceivingForeign() {
			return ReceivingForeign;
		}
		public void setReceivingForeign(String receivingForeign) {
			ReceivingForeign = receivingForeign;
		}
		public String getRestaurant() {
			return Restaurant;
		}
		public void setRestaurant(String restaurant) {
			Restaurant = restaurant;
		}
		public String getRoom() {
			return Room;
		}
		public void setRoom(String room) {
			Room = room;
		}
		public String getSelfServiceMachine() {
			return SelfServiceMachine;
		}
		public void setSelfServiceMachine(String selfServiceMachine) {
			SelfServiceMachine = selfServiceMachine;
		}
	}

	/**
	 * Promotions is held as a single object, not an array, so one reply carries at most one
	 * StartTime and EndTime window.
	 */
	public static class Promotions implements Serializable {
		private String Content;
		/**
		 * EndTime and StartTime are text; checking whether the window is current needs parsing
		 * both and handling null.
		 */
		private String EndTime;
		private String StartTime;
		private String Title;
		public String getContent() {
			return Content;
		}
		public void setContent(String content) {
			Content = content;
		}
		public String getEndTime() {
			return EndTime;
		}
		public void setEndTime(String endTime) {
			EndTime = endTime;
		}
		public String getStartTime() {
			return StartTime;
		}
		public void setStartTime(String startTime) {
			StartTime = startTime;
		}
		public String getTitle() {
			return Title;
		}
		public void setTitle(String title) {
			Title = title;
		}
	}
}
