/*
 * Requests deletion of a collected hotel for LeisureHotelDetailsActivity. It posts the userId from
 * LoginState and the hotelId set beforehand to Constans.NEWURL joined with a string resource. In
 * place of a bean model it supplies its own CollectDeleteParse through initParser, which reads
 * result and message from the JSON reply. requestSuccess then chooses what to do based on result.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.britenix.android.parse.DefaultJSONData;
import com.lansanex.android.R;
import com.lansanex.android.activity.LeisureHotelDetailsActivity;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.LoginState;
import com.lansanex.android.common.Utils;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class LeisureDeleteCollectHotelNethelper extends GreenTreeNetHelper {

	public void setHotelId(String hotelId) {
		this.hotelId = hotelId;
	}

	private String hotelId;
	private LeisureHotelDetailsActivity activity;

	private CollectDeleteParse parse;

	public LeisureDeleteCollectHotelNethelper(HeaderInterface hinterface,
			Activity activity) {
		super(hinterface, activity);
		this.activity = (LeisureHotelDetailsActivity) activity;
	}

	@Override
	public String initServerUrl() {

		return Constans.NEWURL
				+ activity.getString(R.string.collect_delete_url);
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userId", LoginState.getUserId(activity));
		params.put("hotelId", hotelId);
		return params;
	}

	@Override
	public void requestSuccess(Object obj) {
		activity.dismissLoadingDialog();
		// The object received is treated as the CollectDeleteParse that initParser created and is
		// read through its result and message fields.
		parse = (CollectDeleteParse) obj;
		if (parse != null) {
			// Result "0" reports success to the activity, "1101" goes to Utils.isChangedPassword
			// with the message, and any other code shows the message in a dialog.
			if ("0".equals(parse.result)) {
				activity.collectDeleteSuccess();
			} else if ("1101".equals(parse.result)) {
				Utils.isChangedPassword(activity, parse.message);
			} else {
				Utils.showDialog(activity, parse.message);
			}
		}

	}

	@Override
	public Object initParser() {
		parse = new CollectDeleteParse();
		return parse;
	}

	class CollectDeleteParse implements DefaultJSONData {

		JSONObject jsonObject;
		public String result, message;

		@Override
		public Object parse(String jsonData) {
			try {
				// If the JSON is malformed or a key is missing, the exception is printed and the
				// method returns whatever jsonObject then holds, while result and message keep
				// their earlier values.
				jsonObject = new JSONObject(jsonData);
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
