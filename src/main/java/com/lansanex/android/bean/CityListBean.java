/*
 * Serializable reply of city lists. ResponseData holds two kinds of arrays: Common and
 * CommonForeign are arrays of Group, each a titled array of Items, while History, Hot, HotForeign
 * and Recent are flat Items arrays. Each Items entry is a city with a short name, full name and
 * ID. All nested types are static and Serializable.
 */
package com.lansanex.android.bean;

import java.io.Serializable;

public class CityListBean implements Serializable {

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
	 * Each array stays null until set and is checked on its own.
	 */
	public static class ResponseData implements Serializable {
		private Group[] Common;
		private Group[] CommonForeign;
		private Items[] History;
		private Items[] Hot;
		private Items[] HotForeign;
		private Items[] Recent;
		public Group[] getCommon() {
			return Common;
		}
		public void setCommon(Group[] common) {
			Common = common;
		}
		public Group[] getCommonForeign() {
			return CommonForeign;
		}
		public void setCommonForeign(Group[] commonForeign) {
			CommonForeign = commonForeign;
		}
		public Items[] getHistory() {
			return History;
		}
		public void setHistory(Items[] history) {
			History = history;
		}
		public Items[] getHot() {
			return Hot;
		}
		public void setHot(Items[] hot) {
			Hot = hot;
		}
		public Items[] getHotForeign() {
			return HotForeign;
		}
		public void setHotForeign(Items[] hotForeign) {
			HotForeign = hotForeign;
		}
		public Items[] getRecent() {
			return Recent;
		}
		public void setRecent(Items[] recent) {
			Recent = recent;
		}
	}

	/**
	 * Pairs a Title string with the Items array it heads; the field Items shares its name with the
	 * Items type.
	 */
	public static class Group implements Serializable {
		private String Title;
		private Items[] Items;
		public String getTitle() {
			return Title;
		}
		public void setTitle(String title) {
			Title = title;
		}
		public Items[] getItems() {
			return Items;
		}
		public void setItems(Items[] items) {
			Items = items;
		}
	}

	/**
	 * Leaf record shared by grouped and flat lists alike, so a city has the same three fields
	 * wherever it appears.
	 */
	public static class Items implements Serializable {
		private String CityName;
		private String FullName;
		private String Id;
		public String getCityName() {
			return CityName;
		}
		public void setCityName(String cityName) {
			CityName = cityName;
		}
		public String getFullName() {
			return FullName;
		}
		public void setFullName(String fullName) {
			FullName = fullName;
		}
		public String getId() {
			return Id;
		}
		public void setId(String id) {
			Id = id;
		}
	}
}
