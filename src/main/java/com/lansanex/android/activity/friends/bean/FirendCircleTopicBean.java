/*
 * Serializable holder of a result string, a message string and a list of nested HotTOpicBean
 * records, each carrying image path, like count, id and name as strings.
 */
package com.lansanex.android.activity.friends.bean;

import java.io.Serializable;
import java.util.List;

public class FirendCircleTopicBean extends BaseBean implements Serializable {

	private String result;
	private String message;
	private List<HotTOpicBean> topicData;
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
	public List<HotTOpicBean> getTopicData() {
		return topicData;
	}
	public void setTopicData(List<HotTOpicBean> topicData) {
		this.topicData = topicData;
	}

	/**
	 * Static, so records exist without an outer instance; it implements Serializable itself, which
	 * a non-empty topicData needs for the outer object to serialize.
	 */
	public static class HotTOpicBean implements Serializable {
		private String imgPath;
		/**
		 * A String, so numeric use needs parsing first.
		 */
		private String likeCount;
		private String topicId;
		private String topicName;
		public String getImgPath() {
			return imgPath;
		}
		public void setImgPath(String imgPath) {
			this.imgPath = imgPath;
		}
		public String getLikeCount() {
			return likeCount;
		}
		public void setLikeCount(String likeCount) {
			this.likeCount = likeCount;
		}
		public String getTopicId() {
			return topicId;
		}
		public void setTopicId(String topicId) {
			this.topicId = topicId;
		}
		public String getTopicName() {
			return topicName;
		}
		public void setTopicName(String topicName) {
			this.topicName = topicName;
		}
	}
}
