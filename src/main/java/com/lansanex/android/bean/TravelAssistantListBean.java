/*
 * Mutable, serializable holder for result and message strings and a top-level array of
 * ResponseData entries, each with Arrivedate, CkiLeftDay, HotelName, ImageUrl and ParentResvNo
 * strings.
 */
package com.lansanex.android.bean;

import java.io.Serializable;

public class TravelAssistantListBean implements Serializable {

	private String result;
	private String message;
	/**
	 * responseData is itself an array, not an object wrapping one; its getter and setter pass the
	 * array by reference and it is null until set.
	 */
	private ResponseData[] responseData;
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
	public ResponseData[] getResponseData() {
		return responseData;
	}
	public void setResponseData(ResponseData[] responseData) {
		this.responseData = responseData;
	}

	/**
	 * Serializable so the array elements can be serialized with the outer bean; its accessors only
	 * store and return strings.
	 */
	public static class ResponseData implements Serializable {
		private String Arrivedate;
		private String CkiLeftDay;
		private String HotelName;
		private String ImageUrl;
		private String ParentResvNo;
		public String getArrivedate() {
			return Arrivedate;
		}
		public void setArrivedate(String arrivedate) {
			Arrivedate = arrivedate;
		}
		public String getCkiLeftDay() {
			return CkiLeftDay;
		}
		public void setCkiLeftDay(String ckiLeftDay) {
			CkiLeftDay = ckiLeftDay;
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
		public String getParentResvNo() {
			return ParentResvNo;
		}
		public void setParentResvNo(String parentResvNo) {
			ParentResvNo = parentResvNo;
		}
	}
}
