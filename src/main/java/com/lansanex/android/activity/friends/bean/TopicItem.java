/*
 * Serializable topic record whose id, name, image path and like count are all strings, the same
 * four fields as FirendCircleTopicBean.HotTOpicBean but in its own class.
 */
package com.lansanex.android.activity.friends.bean;

import java.io.Serializable;

public class TopicItem extends BaseBean implements Serializable {

	private String topicId;
	private String topicName;
	private String imgPath;
	private String likeCount;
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
	public String getImgPath() {
		return imgPath;
	}
	public void setImgPath(String imgPath) {
		this.imgPath = imgPath;
	}
	public String getLikeCount() {
		return likeCount;
	}
	/**
	 * The count is text; parse it before comparing or summing.
	 */
	public void setLikeCount(String likeCount) {
		this.likeCount = likeCount;
	}
}
