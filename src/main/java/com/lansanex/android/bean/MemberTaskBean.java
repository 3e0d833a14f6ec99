/*
 * Holds a member-task response: a result, a message, one ResponseData and, inside it, an array of
 * MemberPrivilegesInfolist entries, each describing one activity. ResponseData carries the
 * birthday, privilege, stored-value-card and recommendation details. Every value is stored as a
 * String, so any flag or count must be converted by the caller. The types only carry what their
 * setters receive; nothing here checks or derives a value.
 */
package com.lansanex.android.bean;

public class MemberTaskBean {

	private String result;
	private String message;
	/**
	 * The field has the same name as the nested type. Java reads ResponseData as this field in
	 * expressions, such as the setter's assignment, and as the class wherever a type is expected.
	 */
	private ResponseData ResponseData;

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
		return ResponseData;
	}

	public void setResponseData(ResponseData responseData) {
		ResponseData = responseData;
	}

	public static class ResponseData {
		private String IsBirthday;// 是否生日 
		private String Completed;// 已享用特权
		private String Surplus;// 未享用特权
		private String StoredValueCard;// 有效储值卡
		private String Recommendnum;// 是否推荐过就餐
		private String Recommendstr;// 推荐文字
		private String ActivityUrl;// 生日活动链接
		/**
		 * Starts as an empty array, so getMemberPrivilegesInfolist returns a zero-length array
		 * rather than null until a setter replaces it. The setter accepts null, and after that a
		 * loop over the getter's result would throw.
		 */
		private MemberPrivilegesInfolist[] MemberPrivilegesInfolist = new MemberPrivilegesInfolist[0];

		public String getIsBirthday() {
			return IsBirthday;
		}

		public void setIsBirthday(String isBirthday) {
			IsBirthday = isBirthday;
		}

		public String getCompleted() {
			return Completed;
		}

		public void setCompleted(String completed) {
			Completed = completed;
		}

		public String getSurplus() {
			return Surplus;
		}

		public void setSurplus(String surplus) {
			Surplus = surplus;
		}

		public String getStoredValueCard() {
			return StoredValueCard;
		}

		public void setStoredValueCard(String storedValueCard) {
			StoredValueCard = storedValueCard;
		}

		public String getRecommendnum() {
			return Recommendnum;
		}

		public void setRecommendnum(String recommendnum) {
			Recommendnum = recommendnum;
		}

		public String getRecommendstr() {
			return Recommendstr;
		}

		public void setRecommendstr(String recommendstr) {
			Recommendstr = recommendstr;
		}

		/**
		 * Returns the stored array itself, not a copy, so changes a caller makes to its elements
		 * show up in this bean.
		 */
		public MemberPrivilegesInfolist[] getMemberPrivilegesInfolist() {
			return MemberPrivilegesInfolist;
		}

		public void setMemberPrivilegesInfolist(
				MemberPrivilegesInfolist[] memberPrivilegesInfolist) {
			MemberPrivilegesInfolist = memberPrivilegesInfolist;
		}

		public String getActivityUrl() {
			return ActivityUrl;
		}

		public void setActivityUrl(String activityUrl) {
			ActivityUrl = activityUrl;
		}
	}

	public static class MemberPrivilegesInfolist {
		private String ActivityType;// 活动类型
		private String ActivityState;// 活动是否已领取
		private String Recommend;// 描述
		private String ActivitySuccess;// 成功提示
		private String ActivityTitle;// 标题
		private String ActivityContent;// 内容

		public String getActivityType() {
			return ActivityType;
		}

		public void setActivityType(String activityType) {
			ActivityType = activityType;
		}

		/**
		 * This accessor pair is named ActiveState but reads and writes the ActivityState field.
		 */
		public String getActiveState() {
			return ActivityState;
		}

		public void setActiveState(String activeState) {
			ActivityState = activeState;
		}

		public String getRecommend() {
			return Recommend;
		}

		public void setRecommend(String recommend) {
			Recommend = recommend;
		}

		public String getActivitySuccess() {
			return ActivitySuccess;
		}

		public void setActivitySuccess(String activitySuccess) {
			ActivitySuccess = activitySuccess;
		}

		public String getActivityTitle() {
			return ActivityTitle;
		}

		public void setActivityTitle(String activityTitle) {
			ActivityTitle = activityTitle;
		}

		public String getActivityContent() {
			return ActivityContent;
		}

		public void setActivityContent(String activityContent) {
			ActivityContent = activityContent;
		}
	}
}
