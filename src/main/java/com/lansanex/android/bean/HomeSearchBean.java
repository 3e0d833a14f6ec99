/*
 * Holds a search reply: result and message strings plus a ResponseData with three arrays, one of
 * HotelSearchList entries, one of plain KeyValues strings and one of ModelSearchList entries. The
 * arrays are set independently, so any of them may be null or empty while the others hold data,
 * and callers must check each. Every class is Serializable and has getters and setters.
 */
package com.lansanex.android.bean;

import java.io.Serializable;

public class HomeSearchBean implements Serializable {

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
		 * The field shares its name with its element's type; in the setter the bare name
		 * HotelSearchList refers to this field, in the declaration to the type.
		 */
		private HotelSearchList[] HotelSearchList;
		private String[] KeyValues;
		private ModelSearchList[] ModelSearchList;
		public HotelSearchList[] getHotelSearchList() {
			return HotelSearchList;
		}
		public void setHotelSearchList(HotelSearchList[] hotelSearchList) {
			HotelSearchList = hotelSearchList;
		}
		public String[] getKeyValues() {
			return KeyValues;
		}
		public void setKeyValues(String[] keyValues) {
			KeyValues = keyValues;
		}
		public ModelSearchList[] getModelSearchList() {
			return ModelSearchList;
		}
		public void setModelSearchList(ModelSearchList[] modelSearchList) {
			ModelSearchList = modelSearchList;
		}
	}

	public static class HotelSearchList implements Serializable {
		private String HotelCode;
		private String HotelName;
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
	}

	public static class ModelSearchList implements Serializable {
		private String BusinessName;
		/**
		 * BusinessPointId and CityID are strings, so matching them means comparing text with
		 * equals, not numbers.
		 */
		private String BusinessPointId;
		private String CityID;
		private String CityName;
		public String getBusinessName() {
			return BusinessName;
		}
		public void setBusinessName(String businessName) {
			BusinessName = businessName;
		}
		public String getBusinessPointId() {
			return BusinessPointId;
		}
		public void setBusinessPointId(String businessPointId) {
			BusinessPointId = businessPointId;
		}
		public String getCityID() {
			return CityID;
		}
		public void setCityID(String cityID) {
			CityID = cityID;
		}
		public String getCityName() {
			return CityName;
		}
		public void setCityName(String cityName) {
			CityName = cityName;
		}
	}
}
