/*
 * Asks the server to remove a hotel from the logged-in user's saved hotels for
 * NightHotelDetailActivity and routes the result back to it. The endpoint path comes from a string
 * resource. The user id and the hotelId set beforehand go as plain, unencrypted parameters. The
 * nested parser reads result and message from the JSON reply, and requestSuccess branches on them.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.britenix.android.parse.DefaultJSONData;
import com.lansanex.android.R;
import com.lansanex.android.activity.NightHotelDetailActivity;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.LoginState;
import com.lansanex.android.common.Utils;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class NightDeleteCollectHotelNethelper extends GreenTreeNetHelper {
	private NightHotelDetailActivity activity;
	private CollectDeleteParse parse;
	private String hotelId;

	public void setHotelId(String hotelId) {
		this.hotelId = hotelId;
	}

	public NightDeleteCollectHotelNethelper(HeaderInterface headers,
			Activity context) {
		super(headers, context);
		activity = (NightHotelDetailActivity) context;
	}

	@Override
	public String initServerUrl() {
		return Constans.NEWURL + activity.getString(R.string.collect_delete_url);
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> hashmap = new HashMap<String, String>();
		hashmap.put("userId", LoginState.getUserId(activity));
		hashmap.put("hotelId", hotelId);
		return hashmap;
	}

	@Override
	public void requestSuccess(Object obj) {
		activity.dismissLoadingDialog();
		parse = (CollectDeleteParse) obj;
		if (parse != null) {
			// "0" reports success, "1101" goes to Utils.isChangedPassword with the message, and
			// any other code, including a result left null, shows the message in a dialog. A null
			// parse only closes the loading dialog.
			if("0".equals(parse.result)){
				activity.collectDeleteSuccess();
			}else if("1101".equals(parse.result)){
				Utils.isChangedPassword(activity,parse.message);
            }else {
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
		public String result;
		public String message;

		@Override
		public Object parse(String jsonData) {
			try {
				// getString throws on a missing key, so a failure leaves result and message at
				// their previous values, null on a fresh parser; if the text is not JSON at all,
				// jsonObject also keeps its previous value.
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
