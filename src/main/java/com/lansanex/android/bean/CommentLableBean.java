/*
 * Models a label reply in three levels. `ResponseData` holds an array of `GetLabel` groups, and
 * each group holds a `Stars` string and an array of `Label` entries with id, stars level, name and
 * type. Both array levels start at length zero, so a loop from `getLabelList()` down to
 * `getGetLabellist()` runs empty rather than failing. `responseData` itself, however, starts null.
 */
package com.lansanex.android.bean;

import java.io.Serializable;

/**
 * Label envelope. This outer class and the nested ResponseData, GetLabel and Label are all
 * Serializable.
 */
public class CommentLableBean implements Serializable{


	/**
	 * Only the outer class fixes its serial version; the nested classes still get one derived from
	 * their members, so changing their fields breaks reading older serialized copies.
	 */
	private static final long serialVersionUID = 1L;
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
	
	public static class ResponseData implements Serializable{
		/**
		 * Starts empty; the getter hands back this array itself, so edits to its elements change
		 * the bean.
		 */
		private GetLabel[] labelList = new GetLabel[0];

		
		public GetLabel[] getLabelList() {
			return labelList;
		}

		public void setLabelList(GetLabel[] labelList) {
			this.labelList = labelList;
		}


		
	}
	public static class GetLabel implements Serializable{
		private String Stars;
		/**
		 * A group's entries; an empty default means a group with no labels set iterates zero
		 * times, while `setGetLabellist(null)` makes the getter return null.
		 */
		private Label[] GetLabellist = new Label[0];
		
		public String getStars() {
			return Stars;
		}
		public void setStars(String stars) {
			Stars = stars;
		}
		public Label[] getGetLabellist() {
			return GetLabellist;
		}
		public void setGetLabellist(Label[] getLabellist) {
			GetLabellist = getLabellist;
		}
		
	}
	public static class Label implements Serializable{
		private String LabelId;
		private String StarsLevel;
		private String LabelName;
		private String LabelType;
		public String getLabelId() {
			return LabelId;
		}
		public void setLabelId(String labelId) {
			LabelId = labelId;
		}
		public String getStarsLevel() {
			return StarsLevel;
		}
		public void setStarsLevel(String starsLevel) {
			StarsLevel = starsLevel;
		}
		public String getLabelName() {
			return LabelName;
		}
		public void setLabelName(String labelName) {
			LabelName = labelName;
		}
		public String getLabelType() {
			return LabelType;
		}
		public void setLabelType(String labelType) {
			LabelType = labelType;
		}
		
	}
}
