/*
 * Serializable holder of a result string, a message string and a list of nested HotDataBean
 * records, each pairing a like count with a URL.
 */
package com.lansanex.android.activity.friends.bean;

import java.io.Serializable;
import java.util.List;

public class FriendHotBean extends BaseBean implements Serializable {

	private String result;
	private String message;
	private List<HotDataBean> hotData;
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
	public List<HotDataBean> getHotData() {
		return hotData;
	}
	public void setHotData(List<HotDataBean> hotData) {
		this.hotData = hotData;
	}

	/**
	 * Static nested record whose two fields are strings; it is Serializable itself because a
	 * non-empty hotData is serialized along with the outer object.
	 */
	public static class HotDataBean implements Serializable {
		private String likeCount;
		private String url;
		public String getLikeCount() {
			return likeCount;
		}
		public void setLikeCount(String likeCount) {
			this.likeCount = likeCount;
		}
		public String getUrl() {
			return url;
		}
		public void setUrl(String url) {
			this.url = url;
		}
	}
}
