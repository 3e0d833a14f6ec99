/*
 * Sends user feedback to the URL in the feedback_url resource: the type from setType, phone and
 * content read from FeedBackActivity, and the logged-in user id as cardNumber. The reply is read
 * by the FeedBackParse returned from initParser. requestSuccess then either calls feedbackSuccess
 * or shows the server message in a dialog.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.britenix.android.parse.DefaultJSONData;
import com.lansanex.android.R;
import com.lansanex.android.activity.FeedBackActivity;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.LoginState;
import com.lansanex.android.common.Utils;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 意见反馈接口
 * 
 */
public class FeedBackHelper extends GreenTreeNetHelper {
	private FeedBackActivity activity;

	public FeedBackHelper(HeaderInterface headers, Activity mActivtiy) {
		super(headers, mActivtiy);
		activity = (FeedBackActivity) mActivtiy;
	}

	/**
	 * Sent as "Type"; it stays null unless setType is called before the request.
	 */
	private String Type;

	public void setType(String type) {
		Type = type;
	}

	@Override
	public String initServerUrl() {
		return Constans.NEWURL + activity.getString(R.string.feedback_url);
	}

	@Override
	public HashMap<String, String> initParameter() {

		HashMap<String, String> hashmap = new HashMap<String, String>();

		hashmap.put("Type", Type);
		hashmap.put("phone", activity.phone);
		hashmap.put("content", activity.content);
		// The user id goes out as is, not DES-encrypted as in several sibling helpers.
		hashmap.put("cardNumber",LoginState.getUserId(activity));
		return hashmap;
	}

	@Override
	public void requestSuccess(Object obj) {
		activity.dismissLoadingDialog();

		parse = (FeedBackParse) obj;

		if (parse != null) {

			// Only "0" counts as success; a null result from a failed parse falls to the dialog
			// branch with whatever message was read.
			if ("0".equals(parse.result)) {

				activity.feedbackSuccess();
			} else {
				Utils.showDialog(activity, parse.message);
			}
		}

	}

	private FeedBackParse parse;

	@Override
	public Object initParser() {
		parse = new FeedBackParse();
		return parse;
	}

	@Override
	public boolean isShowDialog() {
		return false;
	}

	/**
	 * Keeps only result and message; parse(String) returns the JSONObject field itself, and the
	 * File overload returns null.
	 */
	class FeedBackParse implements DefaultJSONData {
		JSONObject jsonObject;
		public String result, message;

		@Override
		public Object parse(String jsonData) {
			try {
				// Malformed JSON leaves the field as it was, null on a first call. A missing
				// "message" key throws after result is set, so message stays null.
				jsonObject = new JSONObject(jsonData);
				if (jsonObject != null) {

					result = jsonObject.getString("result");
					message = jsonObject.getString("message");
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

			return jsonObject;
		}

		@Override
		public Object parse(File jsonData) {
			return null;
		}
	}

}
