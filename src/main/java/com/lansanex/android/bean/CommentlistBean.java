/*
 * Holds a comments reply: result and message strings plus a ResponseData with an array of
 * Comments, a Score summary and a TotalPage string. A Comments entry can carry its own array of
 * ListAppend entries, and Score carries an array of Label entries, so readers walk outer bean,
 * ResponseData, then these arrays, checking each for null. Every nested class is static and
 * Serializable, so the whole tree can go through Java serialization and each part can be built
 * without an outer instance.
 */
package com.lansanex.android.bean;

import java.io.Serializable;

public class CommentlistBean implements Serializable {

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
		 * The field shares its type's name; Java resolves the bare name by context, so in
		 * setComments it means this field, which stays null until set.
		 */
		private Comments[] Comments;
		private Score Score;
		/**
		 * TotalPage is text; paging code must parse it, e.g. "3" to 3, and handle null first.
		 */
		private String TotalPage;
		/**
		 * Returns the stored array, not a copy, so a caller changing its elements changes this
		 * object too.
		 */
		public Comments[] getComments() {
			return Comments;
		}
		public void setComments(Comments[] comments) {
			Comments = comments;
		}
		public Score getScore() {
			return Score;
		}
		public void setScore(Score score) {
			Score = score;
		}
		public String getTotalPage() {
			return TotalPage;
		}
		public void setTotalPage(String totalPage) {
			TotalPage = totalPage;
		}
	}

	public static class Score implements Serializable {
		private String AvgPoint;
		private Label[] LabelInfo;
		public String getAvgPoint() {
			return AvgPoint;
		}
		public void setAvgPoint(String avgPoint) {
			AvgPoint = avgPoint;
		}
		public Label[] getLabelInfo() {
			return LabelInfo;
		}
		public void setLabelInfo(Label[] labelInfo) {
			LabelInfo = labelInfo;
		}
	}

	public static class Comments implements Serializable {
		private String Content;
		private String Date;
		private ListAppend[] ListAppend;
		private String ReplyContent;
		private String ReplyDate;
		/**
		 * This Score is a per-entry String and is unrelated to the nested Score class; inside
		 * Comments the bare name Score in an expression means this field.
		 */
		private String Score;
		private String UserName;
		private String UserTitle;
		public String getContent() {
			return Content;
		}
		public void setContent(String content) {
			Content = content;
		}
		public String getDate() {
			return Date;
		}
		public void setDate(String date) {
			Date = date;
		}
		public ListAppend[] getListAppend() {
			return ListAppend;
		}
		public void setListAppend(ListAppend[] listAppend) {
			ListAppend = listAppend;
		}
		public String getReplyContent() {
			return ReplyContent;
		}
		public void setReplyContent(String replyContent) {
			ReplyContent = replyContent;
		}
		public String getReplyDate() {
			return ReplyDate;
		}
		public void setReplyDate(String replyDate) {
			ReplyDate = replyDate;
		}
		public String getScore() {
			return Score;
		}
		public void setScore(String score) {
			Score = score;
		}
		public String getUserName() {
			return UserName;
		}
		public void setUserName(String userName) {
			UserName = userName;
		}
		public String getUserTitle() {
			return UserTitle;
		}
		public void setUserTitle(String userTitle) {
			UserTitle = userTitle;
		}
	}

	/**
	 * Element type of the array a Comments entry holds; all four values are strings, Days
	 * included, so counting with it needs parsing.
	 */
	public static class ListAppend implements Serializable {
		private String Appendcontent;
		private String AppendreplyContent;
		private String AppendreplyDate;
		private String Days;
		public String getAppendcontent() {
			return Appendcontent;
		}
		public void setAppendcontent(String appendcontent) {
			Appendcontent = appendcontent;
		}
		public String getAppendreplyContent() {
			return AppendreplyContent;
		}
		public void setAppendreplyContent(String appendreplyContent) {
			AppendreplyContent = appendreplyContent;
		}
		public String getAppendreplyDate() {
			return AppendreplyDate;
		}
		public void setAppendreplyDate(String appendreplyDate) {
			AppendreplyDate = appendreplyDate;
		}
		public String getDays() {
			return Days;
		}
		public void setDays(String days) {
			Days = days;
		}
	}

	public static class Label implements Serializable {
		private String LabelName;
		public String getLabelName() {
			return LabelName;
		}
		public void setLabelName(String labelName) {
			LabelName = labelName;
		}
	}
}
