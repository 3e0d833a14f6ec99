/*
 * Reads two pending counts, TopicCount and WaitPayCount, as strings inside responseData, with
 * result but no message; the counts need parsing before use.
 */
package com.lansanex.android.bean;

public class WaitOrderNumBean {
	private String result;
	private ResponseData responseData;

	public String getResult() {
		return result;
	}

	public ResponseData getResponseData() {
		return responseData;
	}

	public static class ResponseData {
		private String TopicCount;
		private String WaitPayCount;

		public String getTopicCount() {
			return TopicCount;
		}

		public String getWaitPayCount() {
			return WaitPayCount;
		}
	}
}
