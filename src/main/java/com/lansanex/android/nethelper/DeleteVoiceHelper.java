/*
 * Deletes a saved invoice entry. It posts the logged-in user's id as cardNo, together with
 * invoiceid and name, to Invoice/DeleteCommonInvoice, and MyVoiceParse reads result and message
 * from the reply. The screen that receives the outcome depends on type: 3 means
 * MyVoiceListActivity and any other value means VoiceListActivity. So the Activity passed in must
 * match the type set before the reply arrives.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.britenix.android.parse.DefaultJSONData;
import com.lansanex.android.activity.MyVoiceListActivity;
import com.lansanex.android.activity.VoiceListActivity;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.LoginState;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class DeleteVoiceHelper extends GreenTreeNetHelper {
	private String name;
	private String id;
	/**
	 * Defaults to 1, which routes the reply to VoiceListActivity. type only chooses the screen and
	 * is not sent to the server.
	 */
	private int type = 1;
	private Activity activity;
	private MyVoiceParse parse;
	private String cardNo;

	public DeleteVoiceHelper(HeaderInterface headers, Activity activity) {
		super(headers, activity);
		this.activity = activity;
	}
	
	public void setType(int type) {
		this.type = type;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setId(String id) {
		this.id = id;
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> hashmap = new HashMap<String, String>();
		try {
			hashmap.put("cardNo", LoginState.getUserId(activity));
			hashmap.put("invoiceid", id);
			// id and name are sent as plain text and are null if their setters were not called.
			hashmap.put("name", name);
		} catch (Exception e) {e.printStackTrace();}
		return hashmap;
	}

	@Override
	public Object initParser() {
		parse = new MyVoiceParse();
		return parse;
	}

	@Override
	public String initServerUrl() {
		return Constans.NEWURL + "Invoice/DeleteCommonInvoice";
	}

	@Override
	public void requestSuccess(Object obj) {
		// For example, after setType(3) the helper dismisses the dialog on MyVoiceListActivity and
		// calls its deleteResponse. With type 1 or 2 the same steps run on VoiceListActivity, and
		// an Activity of the other class throws ClassCastException.
		if(type==3){
			((MyVoiceListActivity)activity).dismissLoadingDialog();
			parse = (MyVoiceParse)obj;
			if(parse!=null){
				((MyVoiceListActivity)activity).deleteResponse(parse);
			}
		}else{
			((VoiceListActivity)activity).dismissLoadingDialog();
			parse = (MyVoiceParse)obj;
			if(parse!=null){
				((VoiceListActivity)activity).deleteResponse(parse);
			}
		}
	}
	public class MyVoiceParse implements DefaultJSONData{
		public String result, message;
		JSONObject jsonObject;
		@Override
		public Object parse(String jsonData) {
			try {
				// A non-JSON reply or a missing key is only logged. The returned jsonObject may
				// then be null, or result and message may stay null.
				jsonObject = new JSONObject(jsonData);
				if(jsonObject!=null){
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
			// Only string replies are handled; a file reply gives null.
			return null;
		}
	}
}
