/*
 * Holds the detail reply for one hotel: `result` and `message` strings at the top, plus a
 * `ResponseData` body. The body's single values are all strings, and its lists are arrays of
 * `MeetingRoomPhoto`, plain strings and `MeetingRoomList`. Every class here is `Serializable` and
 * has only getters and setters, so no value is checked, trimmed or converted on the way in or out.
 * A caller sets the body with `setResponseData`, reads it back with `getResponseData` and then
 * walks the arrays. The arrays start empty, but the body itself starts null.
 */
package com.lansanex.android.bean;

import java.io.Serializable;

/**
 * None of the four classes declares a `serialVersionUID`, so Java serialization derives one from
 * each class's members; adding, removing or retyping a field makes earlier serialized copies fail
 * to read back.
 */
public class BoardHotelDetailBean implements Serializable{


	private String result;
	private String message;
	/**
	 * Left null by construction, so callers have to check it before reaching the arrays inside,
	 * unlike `CallBean`, whose body starts as an empty object.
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
	
	public static class ResponseData implements Serializable{
		/**
		 * Each single field is a `String` even where the name suggests a number or flag, such as
		 * `MaxPeopleNum`, `Score` or `SupportWifi`, so sorting or comparing them as numbers needs
		 * parsing first; as text, "10" sorts before "9".
		 */
		private String HotelCode;
		private String HotelName;
		private String HotelTel;
		private String Address;
		private String MaxPeopleNum;
		private String Score;
		private String SupportWifi;
		private String backPhone;
		private String isCollectHotel;
		private String LowestPrice;

		/**
		 * The three arrays start at length zero, so a body whose arrays were never set still hands
		 * back an empty array and a loop over `getMeetingRoomPhoto()` runs zero times instead of
		 * throwing; passing null to a setter undoes this.
		 */
		private MeetingRoomPhoto[] meetingRoomPhoto = new MeetingRoomPhoto[0];
		private String[] service = new String[0];
		private MeetingRoomList[] meetingRoomList = new MeetingRoomList[0];
		
		
		public String getIsCollectHotel() {
			return isCollectHotel;
		}
		public void setIsCollectHotel(String isCollectHotel) {
			this.isCollectHotel = isCollectHotel;
		}
		public String getBackPhone() {
			return backPhone;
		}
		public void setBackPhone(String backPhone) {
			this.backPhone = backPhone;
		}
		public String getLowestPrice() {
			return LowestPrice;
		}
		public void setLowestPrice(String lowestPrice) {
			LowestPrice = lowestPrice;
		}
		/**
		 * Returns the stored array itself, not a copy, as the other array getters here do, so
		 * writing into its elements changes this bean as well.
		 */
		public String[] getService() {
			return service;
		}
		/**
		 * Accepts null or an array of any length; the empty-array default is gone once this is
		 * called.
		 */
		public void setService(String[] service) {
			this.service = service;
		}
		public MeetingRoomPhoto[] getMeetingRoomPhoto() {
			return meetingRoomPhoto;
		}
		public void setMeetingRoomPhoto(MeetingRoomPhoto[] meetingRoomPhoto) {
			this.meetingRoomPhoto = meetingRoomPhoto;
		}
		public String getHotelCode() {
			return HotelCode;
		}
		public void setHotelCode(String hotelCode) {
			HotelCode = hotelCode;
		}
		public String getHotelName() {
			return HotelName;
		}
		public void setHotelName(String hotelName) {
			HotelName = hotelName;
		}
		public String getHotelTel() {
			return HotelTel;
		}
		public void setHotelTel(String hotelTel) {
			HotelTel = hotelTel;
		}
		public String getAddress() {
			return Address;
		}
		public void setAddress(String address) {
			Address = address;
		}
		public String getMaxPeopleNum() {
			return MaxPeopleNum;
		}
		public void setMaxPeopleNum(String maxPeopleNum) {
			MaxPeopleNum = maxPeopleNum;
		}
		public String getScore() {
			return Score;
		}
		public void setScore(String score) {
			Score = score;
		}
		public String getSupportWifi() {
			return SupportWifi;
		}
		public void setSupportWifi(String supportWifi) {
			SupportWifi = supportWifi;
		}
		public MeetingRoomList[] getMeetingRoomList() {
			return meetingRoomList;
		}
		public void setMeetingRoomList(MeetingRoomList[] meetingRoomList) {
			this.meetingRoomList = meetingRoomList;
		}
	}
	/**
	 * One photo entry with two image URL strings; both start null and their form is not checked.
	 */
	public static class MeetingRoomPhoto implements Serializable{
		private String BigImageUrl;
		private String SmallImageUrl;
		
		public String getBigImageUrl() {
			return BigImageUrl;
		}
		public void setBigImageUrl(String bigImageUrl) {
			BigImageUrl = bigImageUrl;
		}
		public String getSmallImageUrl() {
			return SmallImageUrl;
		}
		public void setSmallImageUrl(String smallImageUrl) {
			SmallImageUrl = smallImageUrl;
		}
		
	}
	/**
	 * A flat row of room values, all held as text, including sizes, counts, reservation times,
	 * prices and flags. The class does no parsing, so comparing `StartResvTime` with `EndResvTime`
	 * or multiplying `Extendhour` by `Extendhourcharge` needs conversion first.
	 */
	public static class MeetingRoomList implements Serializable{
		
		private String Hotelcode;
		private String Mrno;
		private String MrnameEN;
		private String MrnameCA;
		private String Acreage;
		private String Mrlength;
		private String Mrwidth;
		private String Haswifi;
		private String Pillarnum;
		private String Windownum;
		private String Maxpeoplenum;
		private String Phone;
		private String Remark;
		private String Moral;
		private String Floor;
		private String Minpeoplenum;
		private String StartResvTime;
		private String State;
		private String EndResvTime;
		private String HasBroadband;
		private String Merit;
		private String Defect;
		private String Mrheight;
		private String Tabletype;
		/**
		 * `ResvState` and `State` are separate fields with separate accessors; setting one leaves
		 * the other unchanged.
		 */
		private String ResvState;
		private String Baseprice;
		private String ExtendhourFlg;
		private String Extendhour;
		private String Extendhourcharge;
		
		private String Createtime;
		public String getMrheight() {
			return Mrheight;
		}
		public void setMrheight(String mrheight) {
			Mrheight = mrheight;
		}
		public String getBaseprice() {
			return Baseprice;
		}
		public void setBaseprice(String baseprice) {
			Baseprice = baseprice;
		}
		public String getExtendhourFlg() {
			return ExtendhourFlg;
		}
		public void setExtendhourFlg(String extendhourFlg) {
			ExtendhourFlg = extendhourFlg;
		}
		public String getExtendhour() {
			return Extendhour;
		}
		public void setExtendhour(String extendhour) {
			Extendhour = extendhour;
		}
		public String getExtendhourcharge() {
			return Extendhourcharge;
		}
		public void setExtendhourcharge(String extendhourcharge) {
			Extendhourcharge = extendhourcharge;
		}
		public String getCreatetime() {
			return Createtime;
		}
		public void setCreatetime(String createtime) {
			Createtime = createtime;
		}
		public String getHotelcode() {
			return Hotelcode;
		}
		public void setHotelcode(String hotelcode) {
			Hotelcode = hotelcode;
		}
		public String getMrno() {
			return Mrno;
		}
		public void setMrno(String mrno) {
			Mrno = mrno;
		}
		public String getMrnameEN() {
			return MrnameEN;
		}
		public void setMrnameEN(String mrnameEN) {
			MrnameEN = mrnameEN;
		}
		public String getMrnameCA() {
			return MrnameCA;
		}
		public void setMrnameCA(String mrnameCA) {
			MrnameCA = mrnameCA;
		}
		public String getAcreage() {
			return Acreage;
		}
		public void setAcreage(String acreage) {
			Acreage = acreage;
		}
		public String getMrlength() {
			return Mrlength;
		}
		public void setMrlength(String mrlength) {
			Mrlength = mrlength;
		}
		public String getMrwidth() {
			return Mrwidth;
		}
		public void setMrwidth(String mrwidth) {
			Mrwidth = mrwidth;
		}
		public String getHaswifi() {
			return Haswifi;
		}
		public void setHaswifi(String haswifi) {
			Haswifi = haswifi;
		}
		public String getPillarnum() {
			return Pillarnum;
		}
		public void setPillarnum(String pillarnum) {
			Pillarnum = pillarnum;
		}
		public String getWindownum() {
			return Windownum;
		}
		public void setWindownum(String windownum) {
			Windownum = windownum;
		}
		public String getMaxpeoplenum() {
			return Maxpeoplenum;
		}
		public void setMaxpeoplenum(String maxpeoplenum) {
			Maxpeoplenum = maxpeoplenum;
		}
		public String getPhone() {
			return Phone;
		}
		public void setPhone(String phone) {
			Phone = phone;
		}
		public String getRemark() {
			return Remark;
		}
		public void setRemark(String remark) {
			Remark = remark;
		}
		public String getMoral() {
			return Moral;
		}
		public void setMoral(String moral) {
			Moral = moral;
		}
		public String getFloor() {
			return Floor;
		}
		public void setFloor(String floor) {
			Floor = floor;
		}
		public String getMinpeoplenum() {
			return Minpeoplenum;
		}
		public void setMinpeoplenum(String minpeoplenum) {
			Minpeoplenum = minpeoplenum;
		}
		public String getStartResvTime() {
			return StartResvTime;
		}
		public void setStartResvTime(String startResvTime) {
			StartResvTime = startResvTime;
		}
		public String getState() {
			return State;
		}
		public void setState(String state) {
			State = state;
		}
		public String getEndResvTime() {
			return EndResvTime;
		}
		public void setEndResvTime(String endResvTime) {
			EndResvTime = endResvTime;
		}
		public String getHasBroadband() {
			return HasBroadband;
		}
		public void setHasBroadband(String hasBroadband) {
			HasBroadband = hasBroadband;
		}
		public String getMerit() {
			return Merit;
		}
		public void setMerit(String merit) {
			Merit = merit;
		}
		public String getDefect() {
			return Defect;
		}
		public void setDefect(String defect) {
			Defect = defect;
		}
		public String getTabletype() {
			return Tabletype;
		}
		public void setTabletype(String tabletype) {
			Tabletype = tabletype;
		}
		public String getResvState() {
			return ResvState;
		}
		public void setResvState(String resvState) {
			ResvState = resvState;
		}
		
	}
}
