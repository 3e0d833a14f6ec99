/*
 * Represents a reply listing activity messages. The result and message fields describe the call,
 * and responseData wraps an Items array whose entries each hold an activity title, description,
 * creation time, id, read flag and picture URL as strings. Items is declared inside ResponseData,
 * so outside code names it MessageHotItemBean.ResponseData.Items.
 */
package com.lansanex.android.bean;

import java.io.Serializable;

public class MessageHotItemBean implements Serializable {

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
		 * The field shares its name with the Items type; in this declaration Items[] is the type.
		 * The getter returns the stored array itself, so a null field reaches callers as null.
		 */
		private Items[] Items;
		public Items[] getItems() {
			return Items;
		}
		public void setItems(Items[] items) {
			Items = items;
		}

		public static class Items implements Serializable {
			private String ActivityDescription;
			private String ActivityTitle;
			private String CreateTime;
			private String ID;
			/**
			 * The read flag is a string, not a boolean, so any check compares text and must allow
			 * for null.
			 */
			private String IsRead;
			private String PictureUrl;
			public String getActivityDescription() {
				return ActivityDescription;
			}
			public void setActivityDescription(String activityDescription) {
				ActivityDescription = activityDescription;
			}
			public String getActivityTitle() {
				return ActivityTitle;
			}
			public void setActivityTitle(String activityTitle) {
				ActivityTitle = activityTitle;
			}
			public String getCreateTime() {
				return CreateTime;
			}
			public void setCreateTime(String createTime) {
				CreateTime = createTime;
			}
			public String getID() {
				return ID;
			}
			public void setID(String ID) {
				this.ID = ID;
			}
			public String getIsRead() {
				return IsRead;
			}
			public void setIsRead(String isRead) {
				IsRead = isRead;
			}
			public String getPictureUrl() {
				return PictureUrl;
			}
			public void setPictureUrl(String pictureUrl) {
				PictureUrl = pictureUrl;
			}
		}
	}
}
