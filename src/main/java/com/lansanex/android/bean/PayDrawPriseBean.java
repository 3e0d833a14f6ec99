/*
 * Carries a result, a message and a nested ResponseData whose only value is RewardCouponID; the
 * class declares getters only, so nothing inside it assigns these fields.
 */
package com.lansanex.android.bean;

import java.io.Serializable;

public class PayDrawPriseBean implements Serializable {
	private String result;
	private String message;
	private ResponseData responseData;

	public String getResult() {
		return result;
	}

	public String getMessage() {
		return message;
	}

	public ResponseData getResponseData() {
		return responseData;
	}

	public static class ResponseData implements Serializable {
		private String RewardCouponID;

		public String getRewardCouponID() {
			return RewardCouponID;
		}
	}
}
