/*
 * Holds one page of comments: ResponseData carries an Items array plus TotalItems and TotalPage
 * counts as strings, and each Item holds comment text, author, score, creation date and a List of
 * image strings.
 */
package com.lansanex.android.bean;

import java.io.Serializable;
import java.util.List;

public class HotelSurroundCommentlistBean implements Serializable {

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
		private Item[] Items;
		/**
		 * TotalItems and TotalPage are held independently of Items; Items.length is only the size
		 * of the current array, and nothing here checks it against TotalItems.
		 */
		private String TotalItems;
		private String TotalPage;
		public Item[] getItems() {
			return Items;
		}
		public void setItems(Item[] items) {
			Items = items;
		}
		public String getTotalItems() {
			return TotalItems;
		}
		public void setTotalItems(String totalItems) {
			TotalItems = totalItems;
		}
		public String getTotalPage() {
			return TotalPage;
		}
		public void setTotalPage(String totalPage) {
			TotalPage = totalPage;
		}
	}

	public static class Item implements Serializable {
		private String Comment;
		private String CommentBy;
		/**
		 * CommentImage is a List, unlike the array fields elsewhere; the getter returns the stored
		 * list, so adding to it changes this Item, and a null list differs from an empty one.
		 */
		private List<String> CommentImage;
		private String CommentScore;
		/**
		 * CreatedDate is an unparsed string, so ordering comments by it with String.compareTo is
		 * correct only when every value uses one fixed-width format.
		 */
		private String CreatedDate;
		public String getComment() {
			return Comment;
		}
		public void setComment(String comment) {
			Comment = comment;
		}
		public String getCommentBy() {
			return CommentBy;
		}
		public void setCommentBy(String commentBy) {
			CommentBy = commentBy;
		}
		public List<String> getCommentImage() {
			return CommentImage;
		}
		public void setCommentImage(List<String> commentImage) {
			CommentImage = commentImage;
		}
		public String getCommentScore() {
			return CommentScore;
		}
		public void setCommentScore(String commentScore) {
			CommentScore = commentScore;
		}
		public String getCreatedDate() {
			return CreatedDate;
		}
		public void setCreatedDate(String createdDate) {
			CreatedDate = createdDate;
		}
	}
}
