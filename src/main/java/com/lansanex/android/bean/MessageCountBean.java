/*
 * Holds a message-count response: result and message strings, plus a nested Response with unread
 * counts for several categories and two birthday-related values. Both classes implement
 * Serializable, so a whole instance can be written out while every field is a String or null.
 * Counts are kept as Strings, so a caller must parse them before doing arithmetic.
 * Integer.parseInt throws NumberFormatException on null or non-numeric text.
 */
package com.lansanex.android.bean;

import java.io.Serializable;

public class MessageCountBean implements Serializable {
	/**
	 * A fixed version id, so data serialized from this class stays readable by builds whose fields
	 * have not changed.
	 */
	private static final long serialVersionUID = 1L;
	private String result;
	private String message;
	private Response ResponseData;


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

	public Response getResponseData() {
		return ResponseData;
	}

	public void setResponseData(Response responseData) {
		ResponseData = responseData;
	}

	public static class Response implements Serializable {
		/**
		 * Each count arrives as text such as "3", not as an int, and stays null when no value is
		 * set.
		 */
		private String DynamicInfoCount;// 动态信息
		private String SystemInfoCount;// 系统信息
		private String HotActiveCount;// 最新活动
		private String AllInfoCount;// 所有信息
		private String MomentsUnreadInfoCount;// 朋友圈
		private String RedPacketdate;//生日时间
		private String Datestatus;//生日领取状态
		

		public String getRedPacketdate() {
			return RedPacketdate;
		}

		public void setRedPacketdate(String redPacketdate) {
			RedPacketdate = redPacketdate;
		}

		public String getDatestatus() {
			return Datestatus;
		}

		public void setDatestatus(String datestatus) {
			Datestatus = datestatus;
		}

		public String getDynamicInfoCount() {
			return DynamicInfoCount;
		}

		public void setDynamicInfoCount(String dynamicInfoCount) {
			DynamicInfoCount = dynamicInfoCount;
		}

		public String getSystemInfoCount() {
			return SystemInfoCount;
		}

		public void setSystemInfoCount(String systemInfoCount) {
			SystemInfoCount = systemInfoCount;
		}

		public String getHotActiveCount() {
			return HotActiveCount;
		}

		public void setHotActiveCount(String hotActiveCount) {
			HotActiveCount = hotActiveCount;
		}

		public String getAllInfoCount() {
			return AllInfoCount;
		}

		public void setAllInfoCount(String allInfoCount) {
			AllInfoCount = allInfoCount;
		}

		public String getMomentsUnreadInfoCount() {
			return MomentsUnreadInfoCount;
		}

		public void setMomentsUnreadInfoCount(String momentsUnreadInfoCount) {
			MomentsUnreadInfoCount = momentsUnreadInfoCount;
		}

	}
}
