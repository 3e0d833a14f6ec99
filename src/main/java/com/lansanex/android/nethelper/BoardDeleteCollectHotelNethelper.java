/*
 * Sends the logged-in user's ID and a hotel ID to the endpoint named by the collect_delete_url
 * string resource, then reports the outcome to BoardroomHotelDetailActivity. The user ID comes
 * from LoginState and the hotel ID from setHotelId. The inner CollectDeleteParse reads result and
 * message from the JSON reply, and requestSuccess branches on result.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.britenix.android.parse.DefaultJSONData;
import com.lansanex.android.R;
import com.lansanex.android.activity.BoardroomHotelDetailActivity;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.LoginState;
import com.lansanex.android.common.Utils;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class BoardDeleteCollectHotelNethelper extends GreenTreeNetHelper {
	private BoardroomHotelDetailActivity activity;
	private String hotelId;
	private CollectDeleteParse parse;

	public BoardDeleteCollectHotelNethelper(
			HeaderInterface mHeaderInterface,
			Activity activity) {
		super(mHeaderInterface, activity);
		this.activity = (BoardroomHotelDetailActivity) activity;
	}

	public void setHotelId(String hotelId) {
		this.hotelId = hotelId;
	}

	@Override
	public String initServerUrl() {
		return Constans.NEWURL
				+ activity.getString(R.string.collect_delete_url);

	}

	@Override
	public HashMap<String, String> initParameter() {

		HashMap<String, String> hashmap = new HashMap<String, String>();

		hashmap.put("userId", LoginState.getUserId(activity));
		hashmap.put("hotelId", hotelId);
		return hashmap;
	}

	@Override
	public Object initParser() {
		parse = new CollectDeleteParse();
		return parse;
	}

	@Override
	public void requestSuccess(Object arg0) {
		activity.dismissLoadingDialog();
		parse = (CollectDeleteParse) arg0;
		if (parse != null) {
			// Result "0" calls collectDeleteSuccess, "1101" goes to Utils.isChangedPassword with
			// the message, and any other value, including a null result, shows the message in a
			// dialog.
			if ("0".equals(parse.result)) {
				activity.collectDeleteSuccess();
			} else if ("1101".equals(parse.result)) {
				Utils.isChangedPassword(activity, parse.message);
			} else {
				Utils.showDialog(activity, parse.message);
			}
		}
	}

	class CollectDeleteParse implements DefaultJSONData {
		JSONObject jsonObject;
		public String result;
		public String message;

		/**
		 * On invalid JSON or a missing key the exception is printed, and result or message may
		 * stay null. A null result makes requestSuccess take the dialog branch with a possibly
		 * null message.
		 */
		@Override
		public Object parse(String json) {

			try {
				jsonObject = new JSONObject(json);
				result = jsonObject.getString("result");
				message = jsonObject.getString("message");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return jsonObject;
		}

		@Override
		public Object parse(File file) {
			return null;
		}
	}

}
