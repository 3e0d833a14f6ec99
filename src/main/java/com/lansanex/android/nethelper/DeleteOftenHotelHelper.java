/*
 * Removes a hotel entry for the user through Permanent/deleteResident. The user and hotel ids are
 * read from OftenLiveActivity's public fields when initParameter runs. OftenDeleteParse reads
 * result and message from the reply. Result "0" triggers OftenDeleteSuccess, and any other code
 * shows the message. The activity must fill userId and hotelId before the request is built.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.britenix.android.parse.DefaultJSONData;
import com.lansanex.android.activity.OftenLiveActivity;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.Utils;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class DeleteOftenHotelHelper extends GreenTreeNetHelper {
	private OftenLiveActivity activity;
	private OftenDeleteParse parse;

	public DeleteOftenHotelHelper(HeaderInterface headers, Activity activity) {
		super(headers, activity);
		this.activity = (OftenLiveActivity) activity;
	}

	@Override
	public String initServerUrl() {
		return Constans.NEWURL + "Permanent/deleteResident";
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> hashmap = new HashMap<String, String>();
		// The values are read at call time, so any change to the activity's fields before
		// initParameter runs is picked up.
		hashmap.put("userId", activity.userId);
		hashmap.put("hotelId", activity.hotelId);
		return hashmap;
	}

	@Override
	public Object initParser() {
		parse = new OftenDeleteParse();
		return parse;
	}

	@Override
	public void requestSuccess(Object obj) {
		activity.dismissLoadingDialog();
		parse = (OftenDeleteParse)obj;
		// A null reply does nothing after the dialog is dismissed.
		if(parse!=null){
			if("0".equals(parse.result))
				activity.OftenDeleteSuccess();
			else
				Utils.showDialog(activity, parse.message);
		}
	}
	
	class OftenDeleteParse implements DefaultJSONData{
        public String result;
        public String message;
        JSONObject jsonObject;

        @Override
        public Object parse(String jsonData) {
            try {
                // Invalid JSON or a missing key is only logged, which leaves result or message
                // null. A null result fails the "0" test and falls through to the dialog branch.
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
