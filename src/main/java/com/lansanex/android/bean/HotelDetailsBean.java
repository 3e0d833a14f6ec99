/*
 * Models a hotel detail reply: result and message strings wrap a ResponseData carrying the hotel's
 * text fields, coordinates, scores, image groups, a Rooms array and an Activityrooms array. Every
 * nested class implements Serializable, because Java serialization of the outer bean walks the
 * whole object graph and throws NotSerializableException at the first reachable field whose class
 * is not serializable. All values, including prices, scores, counts, flags and coordinates, are
 * kept as strings, so any arithmetic or ordering needs the caller to parse them first. Getters and
 * setters hand over arrays and nested objects by reference, with no copying.
 */
package com.lansanex.android.bean;

import java.io.Serializable;

public class HotelDetailsBean implements Serializable {

	/**
	 * These status strings sit beside the payload and are independent of it; a reply can carry a
	 * result with a null responseData.
	 */
	private String result;
	private String message;
	/**
	 * responseData starts null and stays null until setResponseData runs, so reading a hotel field
	 * through getResponseData() without a null check throws NullPointerException.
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
	 * Several fields share their name with their type (Activityrooms, ImageInfo, Images, Rooms);
	 * in an expression a bare name resolves to the field, which is why assignments such as
	 * Activityrooms = activityrooms store into the field and do not refer to the type.
	 */
	public static class ResponseData implements Serializable {
		/**
		 * Activityrooms entries carry ActivityId, Days and breakfast fields but no AllPrice or
		 * Greencoinrooms, while Rooms entries carry the pricing tiers, so code walking both arrays
		 * must handle each element shape separately.
		 */
		private Activityrooms[] Activityrooms;
		private String Address;
		private String AddressLandmark;
		private String BackPhone;
		/**
		 * BreakfastPrice is text; it is not derived from Price or any room price, and converting
		 * it with Double.parseDouble throws NumberFormatException for a non-numeric string.
		 */
		private String BreakfastPrice;
		private String CommentsCount;
		private String Decorationdate;
		private String Disclaimer;
		private String HotelBrand;
		private String HotelLabel;
		private String Id;
		/**
		 * ImageInfo groups images under a type and a name, while Images and LogoImage are flat
		 * arrays of the same Images element type, so one code path that reads getBigimg() can take
		 * images from any of the three.
		 */
		private ImageInfo[] ImageInfo;
		private Images[] Images;
		/**
		 * IsCollectHotel and IsHasBox hold text, not booleans; testing them must use equals,
		 * because == compares string references and can be false for equal text.
		 */
		private String IsCollectHotel;
		private String IsHasBox;
		/**
		 * Judge and Service are plain string arrays; null and zero-length are distinct states
		 * here, and the getters return whichever was stored.
		 */
		private String[] Judge;
		/**
		 * Latitude and Longitude stay text; Double.parseDouble throws NumberFormatException on a
		 * non-numeric string and NullPointerException on null.
		 */
		private String Latitude;
		private Images[] LogoImage;
		private String Longitude;
		/**
		 * MinReserveHours is a string, so comparing it against a number of hours needs parsing
		 * first; as text "12" orders before "3".
		 */
		private String MinReserveHours;
		private String Name;
		private String OpenDate;
		private String OverseasUrl;
		private String Phone;
		/**
		 * The hotel-level Price is stored on its own; nothing here computes it from the Rooms or
		 * Activityrooms prices, so the values can disagree.
		 */
		private String Price;
		private String ResvCountDesc;
		private Rooms[] Rooms;
		private String ScoreText;
		private String[] Service;
		private String SpecialNote;
		private String SupportMeetRoom;
		private String TopicLabel;
		private String TotalScore;
		/**
		 * Returns the stored array itself, so writing to an element of the result also changes
		 * this bean.
		 */
		public Activityrooms[] getActivityrooms() {
			return Activityrooms;
		}
		/**
		 * Keeps the caller's array reference; later changes the caller makes to that array show
		 * through getActivityrooms().
		 */
		public void setActivityrooms(Activityrooms[] activityrooms) {
			Activityrooms = activityrooms;
		}
		public String getAddress() {
			return Address;
		}
		public void setAddress(String address) {
			Address = address;
		}
		public String getAddressLandmark() {
			return AddressLandmark;
		}
		public void setAddressLandmark(String addressLandmark) {
			AddressLandmark = addressLandmark;
		}
		public String getBackPhone() {
			return BackPhone;
		}
		public void setBackPhone(String backPhone) {
			BackPhone = backPhone;
		}
		public String getBreakfastPrice() {
			return BreakfastPrice;
		}
		public void setBreakfastPrice(String breakfastPrice) {
			BreakfastPrice = breakfastPrice;
		}
		public String getCommentsCount() {
			return CommentsCount;
		}
		public void setCommentsCount(String commentsCount) {
			CommentsCount = commentsCount;
		}
		public String getDecorationdate() {
			return Decorationdate;
		}
		public void setDecorationdate(String decorationdate) {
			Decorationdate = decorationdate;
		}
		public String getDisclaimer() {
			return Disclaimer;
		}
		public void setDisclaimer(String disclaimer) {
			Disclaimer = disclaimer;
		}
		public String getHotelBrand() {
			return HotelBrand;
		}
		public void setHotelBrand(String hotelBrand) {
			HotelBrand = hotelBrand;
		}
		public String getHotelLabel() {
			return HotelLabel;
		}
		public void setHotelLabel(String hotelLabel) {
			HotelLabel = hotelLabel;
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
		public String getIsHasBox() {
			return IsHasBox;
		}
		public void setIsHasBox(String isHasBox) {
			IsHasBox = isHasBox;
		}
		public String[] getJudge() {
			return Judge;
		}
		public void setJudge(String[] judge) {
			Judge = judge;
		}
		public String getLatitude() {
			return Latitude;
		}
		public void setLatitude(String latitude) {
			Latitude = latitude;
		}
		/**
		 * LogoImage reuses the Images type, so each logo entry exposes only getBigimg(), exactly
		 * like a gallery image.
		 */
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
		public String getMinReserveHours() {
			return MinReserveHours;
		}
		public void setMinReserveHours(String minReserveHours) {
			MinReserveHours = minReserveHours;
		}
		public String getName() {
			return Name;
		}
		public void setName(String name) {
			Name = name;
		}
		public String getOpenDate() {
			return OpenDate;
		}
		public void setOpenDate(String openDate) {
			OpenDate = openDate;
		}
		public String getOverseasUrl() {
			return OverseasUrl;
		}
		public void setOverseasUrl(String overseasUrl) {
			OverseasUrl = overseasUrl;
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
		public String getResvCountDesc() {
			return ResvCountDesc;
		}
		public void setResvCountDesc(String resvCountDesc) {
			ResvCountDesc = resvCountDesc;
		}
		/**
		 * Returns the live Rooms array; a null result means no array was set, which is a different
		 * state from a zero-length array.
		 */
		public Rooms[] getRooms() {
			return Rooms;
		}
		public void setRooms(Rooms[] rooms) {
			Rooms = rooms;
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
		public String getSpecialNote() {
			return SpecialNote;
		}
		public void setSpecialNote(String specialNote) {
			SpecialNote = specialNote;
		}
		public String getSupportMeetRoom() {
			return SupportMeetRoom;
		}
		public void setSupportMeetRoom(String supportMeetRoom) {
			SupportMeetRoom = supportMeetRoom;
		}
		public String getTopicLabel() {
			return TopicLabel;
		}
		public void setTopicLabel(String topicLabel) {
			TopicLabel = topicLabel;
		}
		/**
		 * TotalScore is text; ordering hotels by it as strings puts "10" before "9", so it must be
		 * parsed before ranking.
		 */
		public String getTotalScore() {
			return TotalScore;
		}
		public void setTotalScore(String totalScore) {
			TotalScore = totalScore;
		}
	}

	/**
	 * Wraps a single Bigimg string with no default, so an entry whose value was never set returns
	 * null.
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
	 * Nests Images entries under ImageType and Name; because flat and grouped lists share the
	 * Images class, an element can move between them with no conversion.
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
	 * An activity room entry, with every value kept as a string; it carries no AllPrice,
	 * Greencoinrooms or DiscountInfoList, unlike Rooms.
	 */
	public static class Activityrooms implements Serializable {
		private String ActivityId;
		/**
		 * AvailableRms is a string count; any check such as "more than zero" needs
		 * Integer.parseInt first, which throws on null or non-numeric text.
		 */
		private String AvailableRms;
		private String Days;
		private String Id;
		/**
		 * IsFull is stored separately from AvailableRms, and nothing here keeps the two
		 * consistent.
		 */
		private String IsFull;
		private String IsHealthyRoom;
		private String PresentBreakfastTimes;
		private String Price;
		private String TypeName;
		public String getActivityId() {
			return ActivityId;
		}
		public void setActivityId(String activityId) {
			ActivityId = activityId;
		}
		public String getAvailableRms() {
			return AvailableRms;
		}
		public void setAvailableRms(String availableRms) {
			AvailableRms = availableRms;
		}
		public String getDays() {
			return Days;
		}
		public void setDays(String days) {
			Days = days;
		}
		public String getId() {
			return Id;
		}
		public void setId(String id) {
			Id = id;
		}
		public String getIsFull() {
			return IsFull;
		}
		public void setIsFull(String isFull) {
			IsFull = isFull;
		}
		public String getIsHealthyRoom() {
			return IsHealthyRoom;
		}
		public void setIsHealthyRoom(String isHealthyRoom) {
			IsHealthyRoom = isHealthyRoom;
		}
		public String getPresentBreakfastTimes() {
			return PresentBreakfastTimes;
		}
		public void setPresentBreakfastTimes(String presentBreakfastTimes) {
			PresentBreakfastTimes = presentBreakfastTimes;
		}
		public String getPrice() {
			return Price;
		}
		public void setPrice(String price) {
			Price = price;
		}
		public String getTypeName() {
			return TypeName;
		}
		public void setTypeName(String typeName) {
			TypeName = typeName;
		}
	}

	/**
	 * AllPrice and Greencoinrooms are single nested objects, not arrays, and either may be null
	 * when absent; Price sits beside AllPrice, and the class does not tie them together.
	 */
	public static class Rooms implements Serializable {
		private AllPrice AllPrice;
		private String AvailableRms;
		/**
		 * DiscountInfoList is a string array returned by reference; a null array and a zero-length
		 * one are different states.
		 */
		private String[] DiscountInfoList;
		private Greencoinrooms Greencoinrooms;
		private String Id;
		private String IsFull;
		private String IsOnlyMember;
		private String IsShowFreeVoucher;
		private String Price;
		/**
		 * The accessor pair is getRoom_detail and setRoom_detail, so any lookup by property name
		 * must use the underscore form.
		 */
		private String Room_detail;
		private String TypeDescription;
		private String TypeName;
		public AllPrice getAllPrice() {
			return AllPrice;
		}
		public void setAllPrice(AllPrice allPrice) {
			AllPrice = allPrice;
		}
		public String getAvailableRms() {
			return AvailableRms;
		}
		public void setAvailableRms(String availableRms) {
			AvailableRms = availableRms;
		}
		public String[] getDiscountInfoList() {
			return DiscountInfoList;
		}
		public void setDiscountInfoList(String[] discountInfoList) {
			DiscountInfoList = discountInfoList;
		}
		public Greencoinrooms getGreencoinrooms() {
			return Greencoinrooms;
		}
		public void setGreencoinrooms(Greencoinrooms greencoinrooms) {
			Greencoinrooms = greencoinrooms;
		}
		public String getId() {
			return Id;
		}
		public void setId(String id) {
			Id = id;
		}
		public String getIsFull() {
			return IsFull;
		}
		public void setIsFull(String isFull) {
			IsFull = isFull;
		}
		public String getIsOnlyMember() {
			return IsOnlyMember;
		}
		public void setIsOnlyMember(String isOnlyMember) {
			IsOnlyMember = isOnlyMember;
		}
		public String getIsShowFreeVoucher() {
			return IsShowFreeVoucher;
		}
		public void setIsShowFreeVoucher(String isShowFreeVoucher) {
			IsShowFreeVoucher = isShowFreeVoucher;
		}
		public String getPrice() {
			return Price;
		}
		public void setPrice(String price) {
			Price = price;
		}
		public String getRoom_detail() {
			return Room_detail;
		}
		public void setRoom_detail(String room_detail) {
			Room_detail = room_detail;
		}
		public String getTypeDescription() {
			return TypeDescription;
		}
		public void setTypeDescription(String typeDescription) {
			TypeDescription = typeDescription;
		}
		public String getTypeName() {
			return TypeName;
		}
		public void setTypeName(String typeName) {
			TypeName = typeName;
		}
	}

	/**
	 * Holds one price string per tier; no field is derived from another, so RetailPrice, for
	 * example, is not computed from VipCard or any card price.
	 */
	public static class AllPrice implements Serializable {
		private String DigitalCard;
		private String GoldCard;
		private String PlatinumCard;
		private String RetailPrice;
		private String ShellCard;
		private String VipCard;
		public String getDigitalCard() {
			return DigitalCard;
		}
		public void setDigitalCard(String digitalCard) {
			DigitalCard = digitalCard;
		}
		public String getGoldCard() {
			return GoldCard;
		}
		public void setGoldCard(String goldCard) {
			GoldCard = goldCard;
		}
		public String getPlatinumCard() {
			return PlatinumCard;
		}
		public void setPlatinumCard(String platinumCard) {
			PlatinumCard = platinumCard;
		}
		public String getRetailPrice() {
			return RetailPrice;
		}
		public void setRetailPrice(String retailPrice) {
			RetailPrice = retailPrice;
		}
		public String getShellCard() {
			return ShellCard;
		}
		public void setShellCard(String shellCard) {
			ShellCard = shellCard;
		}
		public String getVipCard() {
			return VipCard;
		}
		public void setVipCard(String vipCard) {
			VipCard = vipCard;
		}
	}

	/**
	 * Used by both Rooms and RActivityrooms; AvailRooms here is a separate string from the
	 * enclosing entry's AvailableRms, and nothing keeps the two equal.
	 */
	public static class Greencoinrooms implements Serializable {
		private String ActivityCode;
		private String AvailRooms;
		private String HotelCode;
		private String RoomReplace;
		private String RoomTypeId;
		public String getActivityCode() {
			return ActivityCode;
		}
		public void setActivityCode(String activityCode) {
			ActivityCode = activityCode;
		}
		public String getAvailRooms() {
			return AvailRooms;
		}
		public void setAvailRooms(String availRooms) {
			AvailRooms = availRooms;
		}
		public String getHotelCode() {
			return HotelCode;
		}
		public void setHotelCode(String hotelCode) {
			HotelCode = hotelCode;
		}
		public String getRoomReplace() {
			return RoomReplace;
		}
		public void setRoomReplace(String roomReplace) {
			RoomReplace = roomReplace;
		}
		public String getRoomTypeId() {
			return RoomTypeId;
		}
		public void setRoomTypeId(String roomTypeId) {
			RoomTypeId = roomTypeId;
		}
	}

	/**
	 * RActivityrooms holds every Activityrooms field and every Rooms field except Room_detail,
	 * plus a Detail string; it extends neither class, so it cannot be passed where Activityrooms
	 * or Rooms is expected.
	 */
	public static class RActivityrooms implements Serializable {
		private String ActivityId;
		/**
		 * This AllPrice is the same nested type Rooms uses, so a price tier object can be shared
		 * between the two by reference.
		 */
		private AllPrice AllPrice;
		private String AvailableRms;
		private String Days;
		/**
		 * Detail and Rooms.Room_detail are different members, so copying room data between the two
		 * types needs an explicit mapping; the fields do not line up by name.
		 */
		private String Detail;
		private String[] DiscountInfoList;
		private Greencoinrooms Greencoinrooms;
		private String Id;
		private String IsFull;
		private String IsHealthyRoom;
		private String IsOnlyMember;
		private String IsShowFreeVoucher;
		/**
		 * PresentBreakfastTimes is text, so any count of breakfasts must be parsed before use.
		 */
		private String PresentBreakfastTimes;
		private String Price;
		private String TypeDescription;
		private String TypeName;
		public String getActivityId() {
			return ActivityId;
		}
		public void setActivityId(String activityId) {
			ActivityId = activityId;
		}
		public AllPrice getAllPrice() {
			return AllPrice;
		}
		public void setAllPrice(AllPrice allPrice) {
			AllPrice = allPrice;
		}
		public String getAvailableRms() {
			return AvailableRms;
		}
		public void setAvailableRms(String availableRms) {
			AvailableRms = availableRms;
		}
		public String getDays() {
			return Days;
		}
		public void setDays(String days) {
			Days = days;
		}
		public String getDetail() {
			return Detail;
		}
		public void setDetail(String detail) {
			Detail = detail;
		}
		public String[] getDiscountInfoList() {
			return DiscountInfoList;
		}
		public void setDiscountInfoList(String[] discountInfoList) {
			DiscountInfoList = discountInfoList;
		}
		public Greencoinrooms getGreencoinrooms() {
			return Greencoinrooms;
		}
		public void setGreencoinrooms(Greencoinrooms greencoinrooms) {
			Greencoinrooms = greencoinrooms;
		}
		public String getId() {
			return Id;
		}
		public void setId(String id) {
			Id = id;
		}
		public String getIsFull() {
			return IsFull;
		}
		public void setIsFull(String isFull) {
			IsFull = isFull;
		}
		public String getIsHealthyRoom() {
			return IsHealthyRoom;
		}
		public void setIsHealthyRoom(String isHealthyRoom) {
			IsHealthyRoom = isHealthyRoom;
		}
		public String getIsOnlyMember() {
			return IsOnlyMember;
		}
		public void setIsOnlyMember(String isOnlyMember) {
			IsOnlyMember = isOnlyMember;
		}
		public String getIsShowFreeVoucher() {
			return IsShowFreeVoucher;
		}
		public void setIsShowFreeVoucher(String isShowFreeVoucher) {
			IsShowFreeVoucher = isShowFreeVoucher;
		}
		public String getPresentBreakfastTimes() {
			return PresentBreakfastTimes;
		}
		public void setPresentBreakfastTimes(String presentBreakfastTimes) {
			PresentBreakfastTimes = presentBreakfastTimes;
		}
		public String getPrice() {
			return Price;
		}
		public void setPrice(String price) {
			Price = price;
		}
		public String getTypeDescription() {
			return TypeDescription;
		}
		public void setTypeDescription(String typeDescription) {
			TypeDescription = typeDescription;
		}
		public String getTypeName() {
			return TypeName;
		}
		public void setTypeName(String typeName) {
			TypeName = typeName;
		}
	}
}
