/*
 * Read-only holder for result, message and an array of ResponseData entries, each with six strings
 * such as GoodId, Title and AllowSelectCount. Only getters exist, and neither class implements
 * Serializable.
 */
package com.lansanex.android.bean;

public class RoomServiceListBean {
	private String result;
	private String message;
	private ResponseData[] responseData;

	public String getResult() {
		return result;
	}

	public String getMessage() {
		return message;
	}

	/**
	 * Returns the array itself, so callers share and can alter its elements; null when unset.
	 */
	public ResponseData[] getResponseData() {
		return responseData;
	}

	public static class ResponseData {
		private String AllowSelectCount;
		private String Detail;
		private String GoodId;
		private String ImageUrl;
		private String Tip;
		private String Title;

		public String getAllowSelectCount() {
			return AllowSelectCount;
		}

		public String getDetail() {
			return Detail;
		}

		public String getGoodId() {
			return GoodId;
		}

		public String getImageUrl() {
			return ImageUrl;
		}

		public String getTip() {
			return Tip;
		}

		public String getTitle() {
			return Title;
		}
	}
}
