/*
 * Models a hotel detail reply with a smaller payload than HotelDetailsBean: ResponseData keeps
 * address, phones, score, coordinates, a service list, image groups and a Rooms array, as strings
 * or arrays of them. Its Images, ImageInfo and Rooms are its own nested types, distinct from the
 * same-named classes in HotelDetailsBean, so values cannot be assigned across the two beans
 * without copying. Every nested class implements Serializable so Java serialization of the outer
 * object can reach the whole graph.
 */
package com.lansanex.android.bean;

import java.io.Serializable;

public class LeisureHotelDetailBean implements Serializable {

	private String result;
	private String message;
	/**
	 * responseData is null until setResponseData runs, so callers must check it before reading any
	 * hotel field.
	 */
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
	 * Fields such as ImageInfo, Images and Rooms share their type's name; a bare name in an
	 * expression means the field, so setters like Rooms = rooms assign the field.
	 */
	public static class ResponseData implements Serializable {
		private String Address;
		private String BackPhone;
		private String CommentsCount;
		private String HotelBrand;
		private String Id;
		/**
		 * ImageInfo groups images by type, while Images and LogoImage are flat arrays of the same
		 * element type, all read through getBigimg().
		 */
		private ImageInfo[] ImageInfo;
		private Images[] Images;
		private String IsCollectHotel;
		/**
		 * Latitude and Longitude are text; parsing them throws NumberFormatException on
		 * non-numeric input and NullPointerException on null.
		 */
		private String Latitude;
		private Images[] LogoImage;
		private String Longitude;
		private String Name;
		private String Phone;
		/**
		 * Price is a separate string from each Rooms entry's Price; nothing here derives one from
		 * the others, so the hotel price and the room list can disagree.
		 */
		private String Price;
		private Rooms[] Rooms;
		/**
		 * Service is returned and stored by reference, so edits to the array after setService show
		 * through getService().
		 */
		private String[] Service;
		private String TotalScore;
		public String getAddress() {
			return Address;
		}
		public void setAddress(String address) {
			Address = address;
		}
		public String getBackPhone() {
			return BackPhone;
		}
		public void setBackPhone(String backPhone) {
			BackPhone = backPhone;
		}
		public String getCommentsCount() {
			return CommentsCount;
		}
		public void setCommentsCount(String commentsCount) {
			CommentsCount = commentsCount;
		}
		public String getHotelBrand() {
			return HotelBrand;
		}
		public void setHotelBrand(String hotelBrand) {
			HotelBrand = hotelBrand;
		}
		public String getId() {
			return Id;
		}
		public void setId(String id) {
			Id = id;
		}
		public ImageInfo[] getImageInfo() {
			return ImageInfo;
		}
		public void setImageInfo(ImageInfo[] imageInfo) {
			ImageInfo = imageInfo;
		}
		public Images[] getImages() {
			return Images;
		}
		public void setImages(Images[] images) {
			Images = images;
		}
		public String getIsCollectHotel() {
			return IsCollectHotel;
		}
		public void setIsCollectHotel(String isCollectHotel) {
			IsCollectHotel = isCollectHotel;
		}
		public String getLatitude() {
			return Latitude;
		}
		public void setLatitude(String latitude) {
			Latitude = latitude;
		}
		public Images[] getLogoImage() {
			return LogoImage;
		}
		public void setLogoImage(Images[] logoImage) {
			LogoImage = logoImage;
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
		public String getPrice() {
			return Price;
		}
		public void setPrice(String price) {
			Price = price;
		}
		public Rooms[] getRooms() {
			return Rooms;
		}
		public void setRooms(Rooms[] rooms) {
			Rooms = rooms;
		}
		public String[] getService() {
			return Service;
		}
		public void setService(String[] service) {
			Service = service;
		}
		public String getTotalScore() {
			return TotalScore;
		}
		public void setTotalScore(String totalScore) {
			TotalScore = totalScore;
		}
	}

	/**
	 * Wraps a single Bigimg string with no default, so an unset entry returns null.
	 */
	public static class Images implements Serializable {
		private String Bigimg;
		public String getBigimg() {
			return Bigimg;
		}
		public void setBigimg(String bigimg) {
			Bigimg = bigimg;
		}
	}

	/**
	 * Nests Images entries under ImageType and Name; since grouped and flat lists share the Images
	 * class, elements move between them without conversion.
	 */
	public static class ImageInfo implements Serializable {
		private Images[] ImageList;
		private String ImageType;
		private String Name;
		public Images[] getImageList() {
			return ImageList;
		}
		public void setImageList(Images[] imageList) {
			ImageList = imageList;
		}
		public String getImageType() {
			return ImageType;
		}
		public void setImageType(String imageType) {
			ImageType = imageType;
		}
		public String getName() {
			return Name;
		}
		public void setName(String name) {
			Name = name;
		}
	}

	/**
	 * Rooms here holds only Price, RoomType and RoomTypeName, so code written against
	 * HotelDetailsBean.Rooms, which uses TypeName and AllPrice, does not compile against this
	 * type.
	 */
	public static class Rooms implements Serializable {
		private String Price;
		/**
		 * RoomType and RoomTypeName are independent strings; the class does not derive one from
		 * the other or check that they match.
		 */
		private String RoomType;
		private String RoomTypeName;
		public String getPrice() {
			return Price;
		}
		public void setPrice(String price) {
			Price = price;
		}
		public String getRoomType() {
			return RoomType;
		}
		public void setRoomType(String roomType) {
			RoomType = roomType;
		}
		public String getRoomTypeName() {
			return RoomTypeName;
		}
		public void setRoomTypeName(String roomTypeName) {
			RoomTypeName = roomTypeName;
		}
	}
}
