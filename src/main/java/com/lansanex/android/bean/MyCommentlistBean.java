/*
 * Models a paged list of the user's comments. ResponseData holds a Comments array plus a TotalPage
 * string. Each Comments entry holds the comment text, score, image, audit and state flags, and the
 * hotel's reply, plus an AppendList array of follow-up remarks that carry their own replies. Every
 * class has setters and is Serializable, so the whole tree can be built up field by field or
 * serialized as one object graph.
 */
package com.lansanex.android.bean;

import java.io.Serializable;

public class MyCommentlistBean implements Serializable {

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
		 * The array is exposed by reference with no copy. A null array means no list was supplied,
		 * which is a different case from an empty one.
		 */
		private Comments[] CommentList;
		/**
		 * The page total is text; "2" means two pages once parsed, and a null or non-numeric value
		 * makes Integer.parseInt throw.
		 */
		private String TotalPage;
		public Comments[] getCommentList() {
			return CommentList;
		}
		public void setCommentList(Comments[] commentList) {
			CommentList = commentList;
		}
		public String getTotalPage() {
			return TotalPage;
		}
		public void setTotalPage(String totalPage) {
			TotalPage = totalPage;
		}
	}

	/**
	 * One comment record. Each field is set on its own, so nothing here ties ReplyContent to
	 * ReplyDate; either can be present without the other.
	 */
	public static class Comments implements Serializable {
		private String Address;
		/**
		 * The field and its type share the name AppendList. The getter returns the array of
		 * follow-ups, which is null when none was set.
		 */
		private AppendList[] AppendList;
		private String Comment;
		private String CreateTime;
		private String Id;
		private String ImageUrl;
		/**
		 * The audit flag, like State, is a string, so its values are compared as text.
		 */
		private String IsAudit;
		/**
		 * The score is held as text; convert it before averaging or sorting numerically, because
		 * string order puts "10" before "9".
		 */
		private String Point;
		private String ReplyContent;
		private String ReplyDate;
		private String RoomName;
		private String State;
		private String Title;
		public String getAddress() {
			return Address;
		}
		public void setAddress(String address) {
			Address = address;
		}
		public AppendList[] getAppendList() {
			return AppendList;
		}
		public void setAppendList(AppendList[] appendList) {
			AppendList = appendList;
		}
		public String getComment() {
			return Comment;
		}
		public void setComment(String comment) {
			Comment = comment;
		}
		public String getCreateTime() {
			return CreateTime;
		}
		public void setCreateTime(String createTime) {
			CreateTime = createTime;
		}
		public String getId() {
			return Id;
		}
		public void setId(String id) {
			Id = id;
		}
		public String getImageUrl() {
			return ImageUrl;
		}
		public void setImageUrl(String imageUrl) {
			ImageUrl = imageUrl;
		}
		public String getIsAudit() {
			return IsAudit;
		}
		public void setIsAudit(String isAudit) {
			IsAudit = isAudit;
		}
		public String getPoint() {
			return Point;
		}
		public void setPoint(String point) {
			Point = point;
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
		public String getRoomName() {
			return RoomName;
		}
		public void setRoomName(String roomName) {
			RoomName = roomName;
		}
		public String getState() {
			return State;
		}
		public void setState(String state) {
			State = state;
		}
		public String getTitle() {
			return Title;
		}
		public void setTitle(String title) {
			Title = title;
		}
	}

	/**
	 * A follow-up to one comment, with its own reply text and date. Days is a string like the
	 * other counts here and needs parsing before any arithmetic.
	 */
	public static class AppendList implements Serializable {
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
}
