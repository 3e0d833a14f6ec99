/*
 * Requests the minimum meeting-room reservation time from MeetRoom/GetMinReserveTime, sending no
 * parameters. initParser creates a fresh BoardPaser, which reads result, message and
 * responseData.minReserveTime from the JSON reply. requestSuccess closes the loading dialog and
 * casts the object it receives to BoardPaser. It then hands the parser to the boardroom screen
 * when result is "0", and otherwise shows the message through Utils.showDialogFinish.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.britenix.android.parse.DefaultJSONData;
import com.lansanex.android.activity.HotelSelectBoardroomActivity;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.Utils;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GetMinReserveTimeNetHelper extends GreenTreeNetHelper {
	
	private BoardPaser parse;
	private HotelSelectBoardroomActivity activity;
	

	public GetMinReserveTimeNetHelper(HeaderInterface headers, Activity activity) {
		super(headers, activity);
		this.activity = (HotelSelectBoardroomActivity) activity;
		
		
	}

	@Override
	public String initServerUrl() {
		String url=Constans.NEWURL + "MeetRoom/GetMinReserveTime";
		return url;
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> hashmap=new HashMap<String, String>();
		return hashmap;
	}

	@Override
	public void requestSuccess(Object obj) {	
		activity.dismissLoadingDialog();
		parse = (BoardPaser) obj;
		
		if (parse != null) {
			if ("0".equals(parse.result)) {
				activity.onResponse(parse);
				
			} else {
				Utils.showDialogFinish(activity, parse.message);
				
			}
		}
		
	}
	
	/**
	 * Fields are filled in order: result, message, then time. getString throws JSONException on a
	 * missing key, and the catch only prints it. So a reply without "message" keeps result set but
	 * leaves message and time null.
	 */
	public class BoardPaser implements DefaultJSONData {
		JSONObject jsonObject;
		public String result;
		public String message;
		public String time;

		@Override
		public Object parse(String jsonData)  {
			try {
				JSONObject json = new JSONObject(jsonData);
				jsonObject = json;
				if (jsonObject != null) {
					result = jsonObject.getString("result");
					message = jsonObject.getString("message");
					JSONObject dataObj = jsonObject.getJSONObject("responseData");
					time = dataObj.getString("minReserveTime");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Returns the JSONObject, not this parser. On a fresh parser it returns null if the
			// text is not valid JSON.
			return jsonObject;
		}

		@Override
		public Object parse(File arg0) {
			return null;
		}
	}

	@Override
	public Object initParser() {
		parse = new BoardPaser();
		return parse;
	}
}
