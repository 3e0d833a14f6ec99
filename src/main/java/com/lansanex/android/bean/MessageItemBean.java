/*
 * Represents a reply listing information messages, shaped like the activity reply but with
 * InformationTitle and InformationDescription in each entry. The envelope holds result, message
 * and responseData. ResponseData wraps an Items array declared as
 * MessageItemBean.ResponseData.Items, and every value inside it is a string.
 */
package com.lansanex.android.bean;

import java.io.Serializable;

public class MessageItemBean implements Serializable {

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
		 * The array is stored and returned by reference; callers should check it for null and zero
		 * length before indexing.
		 */
		private Items[] Items;
		public Items[] getItems() {
			return Items;
		}
		public void setItems(Items[] items) {
			Items = items;
		}

		/**
		 * A separate type from the Items in MessageHotItemBean even though the shapes are close,
		 * so an array of one cannot be assigned to a field of the other.
		 */
		public static class Items implements Serializable {
			private String CreateTime;
			private String ID;
			private String InformationDescription;
			private String InformationTitle;
			/**
			 * The read state is text, so null and a false-like string are different cases for
			 * callers.
			 */
			private String IsRead;
			private String PictureUrl;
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
			public String getInformationDescription() {
				return InformationDescription;
			}
			public void setInformationDescription(String informationDescription) {
				InformationDescription = informationDescription;
			}
			public String getInformationTitle() {
				return InformationTitle;
			}
			public void setInformationTitle(String informationTitle) {
				InformationTitle = informationTitle;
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
