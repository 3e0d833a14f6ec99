/*
 * Holds grouped keywords: unlike the other envelopes, responseData is an array, and each element
 * names a group and lists Items with a Title, ItemId, BmapPointx and BmapPointy, all strings.
 */
package com.lansanex.android.bean;

import java.io.Serializable;

public class KeywordBean implements Serializable {

	private String result;
	private String message;
	/**
	 * Because responseData is an array, an empty reply can arrive as null or as length 0, and
	 * callers must handle both before reading element 0.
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

	public static class ResponseData implements Serializable {
		private String GroupName;
		private Items[] Items;
		public String getGroupName() {
			return GroupName;
		}
		public void setGroupName(String groupName) {
			GroupName = groupName;
		}
		public Items[] getItems() {
			return Items;
		}
		public void setItems(Items[] items) {
			Items = items;
		}

		/**
		 * Items is nested inside ResponseData, so outside this class it is named
		 * KeywordBean.ResponseData.Items; BmapPointx and BmapPointy are strings and need parsing
		 * before any numeric use.
		 */
		public static class Items implements Serializable {
			private String BmapPointx;
			private String BmapPointy;
			private String ItemId;
			private String Title;
			public String getBmapPointx() {
				return BmapPointx;
			}
			public void setBmapPointx(String bmapPointx) {
				BmapPointx = bmapPointx;
			}
			public String getBmapPointy() {
				return BmapPointy;
			}
			public void setBmapPointy(String bmapPointy) {
				BmapPointy = bmapPointy;
			}
			public String getItemId() {
				return ItemId;
			}
			public void setItemId(String itemId) {
				ItemId = itemId;
			}
			public String getTitle() {
				return Title;
			}
			public void setTitle(String title) {
				Title = title;
			}
		}
	}
}
