/*
 * Checks a non-member's phone number and SMS code with the server, then tells the search activity
 * whether to open ordinary or meeting-room orders. It reads phone, code and version straight from
 * public fields of UnMemberOrderSearchActivity, so those must be filled before sending. It parses
 * the reply itself with the inner UnMemberOrderParse.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.britenix.android.parse.DefaultJSONData;
import com.lansanex.android.R;
import com.lansanex.android.activity.UnMemberOrderSearchActivity;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.Utils;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 非会员验证码
 * 
 */
public class UnMemberOrderSearchHelper extends GreenTreeNetHelper {

	private UnMemberOrderSearchActivity activity;
	private UnMemberOrderParse parse;
	private String ismeetroom;
	
	public void setIsmeetroom(String ismeetroom) {
		this.ismeetroom = ismeetroom;
	}

	public UnMemberOrderSearchHelper(HeaderInterface headerInterface,
			Activity context) {
		super(headerInterface, context);
		// The context must be an UnMemberOrderSearchActivity, or this cast throws in the
		// constructor.
		this.activity = (UnMemberOrderSearchActivity) context;
	}

	@Override
	public String initServerUrl() {
		return Constans.NEWURL
				+ activity.getString(R.string.validatecode_url);
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> hashmap = new HashMap<String, String>();
		hashmap.put("phone", activity.phoneNum);
		hashmap.put("smsValidateCode", activity.SMSCode);
		hashmap.put("version", activity.smsVersion);
		return hashmap;
	}

	@Override
	public void requestSuccess(Object obj) {
		activity.dismissLoadingDialog();
		parse = (UnMemberOrderParse) obj;
		if (parse != null) {
			if ("0".equals(parse.result)) {
				// Any non-empty ismeetroom value selects the meeting-room path. Null or empty
				// selects the ordinary order search.
				if(!"".equals(ismeetroom)&&ismeetroom!=null){
				activity.UnMemberMeetRoomOrderSuccess();
				}else{
					activity.UnMemberOrderSearchSuccess();
				}
			} else {
				Utils.showDialog(activity, parse.message);
			}
		}
	}

	@Override
	public Object initParser() {
		parse = new UnMemberOrderParse();
		return parse;
	}

	class UnMemberOrderParse implements DefaultJSONData {

		public String result;
		public String message;
		JSONObject jsonObject;

		@Override
		public Object parse(String jsonData) {
			try {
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
		public Object parse(File file) {
			return null;
		}
	}
}
