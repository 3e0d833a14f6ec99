/*
 * Queries the LeisureRoom endpoint about an order and hands the parsed reply to
 * PaySucceedActivity. The order id from setOrderid and the logged-in user id both pass through
 * DesEncrypt before sending. initParser supplies a fresh AutoCheckParse, whose parse fills result,
 * message and flag from the JSON reply. requestSuccess closes the loading dialog and passes that
 * object to onResponse.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.britenix.android.parse.DefaultJSONData;
import com.lansanex.android.activity.PaySucceedActivity;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.DesEncrypt;
import com.lansanex.android.common.LoginState;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AutoCheckInCheckNetHelper extends GreenTreeNetHelper{
	private AutoCheckParse parse;
	private String orderid;
	private Activity activity;
	
	public AutoCheckInCheckNetHelper(HeaderInterface parser, Activity activity) {
		super(parser, activity);
		this.activity = activity;
	}

	@Override
	public String initServerUrl() {
		return Constans.NEWURL	+ "LeisureRoom/isLeisureRoom";
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> hashmap = new HashMap<String, String>();
		// If encryption throws, the trace is printed and the map is sent with only the entries put
		// before the failure, possibly none.
		try {
			hashmap.put("orderId", DesEncrypt.encrypt(orderid));
			hashmap.put("userId", DesEncrypt.encrypt(LoginState.getUserId(activity)));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return hashmap;
	}

	/**
	 * Both casts need the constructor to have received a PaySucceedActivity and obj to be an
	 * AutoCheckParse; otherwise a ClassCastException is thrown.
	 */
	@Override
	public void requestSuccess(Object obj) {
		((PaySucceedActivity) activity).dismissLoadingDialog();
		((PaySucceedActivity) activity).onResponse((AutoCheckParse)obj);
	}

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}

	@Override
	public Object initParser() {
		parse = new AutoCheckParse();
		return parse;
	}
	
	public class AutoCheckParse implements DefaultJSONData{

		public String result;
		public String message;
		public String flag;
		JSONObject jsonObject;
		@Override
		public Object parse(String param) {
			// getString throws on a missing key, so a reply without flag keeps result and message
			// but leaves flag unset. Text that is not JSON changes none of the fields.
			try {
				jsonObject = new JSONObject(param);
				if(jsonObject != null){
					result = jsonObject.getString("result");
					message = jsonObject.getString("message");
					flag=jsonObject.getString("flag");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return jsonObject;
		}

		@Override
		public Object parse(File param) {
			return null;
		}
		
	}

}
