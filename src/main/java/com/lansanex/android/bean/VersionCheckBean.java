/*
 * Holds a version check reply: result and message, plus a ResponseData with the current version,
 * an update flag, an update type, a message and an update URL, all as strings. Both classes are
 * Serializable, so the reply can be passed in an Intent. Nothing is parsed here, so flags and
 * versions reach callers as text and they decide how to compare them.
 */
package com.lansanex.android.bean;

import java.io.Serializable;

public class VersionCheckBean implements Serializable {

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
		private String CurrentVersion;
		private String IsNeedUpdate;
		private String UpdateMessage;
		private String UpdateType;
		private String UpdateURL;
		public String getCurrentVersion() {
			return CurrentVersion;
		}
		public void setCurrentVersion(String currentVersion) {
			CurrentVersion = currentVersion;
		}
		/**
		 * IsNeedUpdate is a String, not a boolean, so a missing value reads as null rather than
		 * false.
		 */
		public String getIsNeedUpdate() {
			return IsNeedUpdate;
		}
		public void setIsNeedUpdate(String isNeedUpdate) {
			IsNeedUpdate = isNeedUpdate;
		}
		public String getUpdateMessage() {
			return UpdateMessage;
		}
		public void setUpdateMessage(String updateMessage) {
			UpdateMessage = updateMessage;
		}
		public String getUpdateType() {
			return UpdateType;
		}
		public void setUpdateType(String updateType) {
			UpdateType = updateType;
		}
		public String getUpdateURL() {
			return UpdateURL;
		}
		public void setUpdateURL(String updateURL) {
			UpdateURL = updateURL;
		}
	}
}
