/*
 * Reads result, message and responseData.count from a JSON string into public fields, and returns
 * the parsed JSONObject.
 */
package com.lansanex.android.bean;

import com.britenix.android.parse.DefaultJSONData;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class NotLiveOrderParse implements DefaultJSONData {
	
	
	public String result;
	public String message;
	public String count;
	
	
	JSONObject jsonObject;
	

	@Override
	public Object parse(String json) {
		try {
			jsonObject = new JSONObject(json);
			if (jsonObject != null) {
				result = jsonObject.getString("result");
				message = jsonObject.getString("message");
				JSONObject ResponseData = jsonObject.getJSONObject("responseData");
				count = ResponseData.getString("count");
			}
		} catch (JSONException e) {
			// If a JSONException occurs, fields read before the failing key keep their new values.
			// If the constructor itself failed, the method returns the previous jsonObject, or
			// null.
			e.printStackTrace();
		}
		return jsonObject;
	}

	@Override
	public Object parse(File file) {
		return null;
	}

}
