/*
 * Sends a meeting-room reservation number, a fixed payType and a pay amount to
 * MeetRoom/InsertMeetRoomPayLog, then reports the reply to BoardSubmitActivity. setOrderNo and
 * setPayAmount fill the fields that initParameter later copies into the request map. initParser
 * creates an AliLogParse, whose parse(String) fills result and message from the JSON reply.
 * requestSuccess casts the object it receives to AliLogParse and passes it to aliinsertlogsuccess.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.britenix.android.parse.DefaultJSONData;
import com.lansanex.android.activity.BoardSubmitActivity;
import com.lansanex.android.common.Constans;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class BoardaliinsertlogNethelper extends GreenTreeNetHelper {
	private String orderNo;
	public void setPayAmount(String payAmount) {
		this.payAmount = payAmount;
	}

	private String payAmount;
	private Activity activity;
	private AliLogParse parse;

	public BoardaliinsertlogNethelper(HeaderInterface header,Activity activity) {
		super(header, activity);	
		this.activity = activity;
	}

	@Override
	public HashMap<String, String> initParameter() {
		// Values go in as plain strings, not through DesEncrypt. A field that was never set is
		// stored as a null value, which HashMap accepts.
		HashMap<String, String> hashmap = new HashMap<String, String>();
		try {
			hashmap.put("mrResvNo", orderNo);
			// payType is always the fixed string "13" for this helper.
			hashmap.put("payType", "13");
			hashmap.put("payAmount", payAmount);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return hashmap;
	}

	@Override
	public Object initParser() {
		parse = new AliLogParse();
		return parse;
	}

	@Override
	public String initServerUrl() {
		return Constans.NEWURL + "MeetRoom/InsertMeetRoomPayLog";
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	@Override
	public void requestSuccess(Object obj) {
		((BoardSubmitActivity)activity).dismissLoadingDialog();
		// The loading dialog is dismissed before this cast. A null obj therefore still closes the
		// dialog but skips aliinsertlogsuccess.
		parse = (AliLogParse) obj;
		if (parse != null) {
			((BoardSubmitActivity)activity).aliinsertlogsuccess(parse);
		}
	}
	/**
	 * 记录支付宝日志
	 */
	public class AliLogParse implements DefaultJSONData{
		public String result;
		public String message;
		JSONObject jsonObject;
		@Override
		public Object parse(String json) {
			try {
				jsonObject = new JSONObject(json);
				if (jsonObject != null) {
					// getString throws JSONException when result or message is missing. The
					// exception is caught and printed, so fields read before the missing key keep
					// their values.
					result = jsonObject.getString("result");
					message = jsonObject.getString("message");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Returns the JSONObject itself, which is null if the text could not be parsed, rather
			// than this parser. The parsed values stay in the result and message fields.
			return jsonObject;
		}

		@Override
		public Object parse(File file) {
			return null;
		}
	}

}
