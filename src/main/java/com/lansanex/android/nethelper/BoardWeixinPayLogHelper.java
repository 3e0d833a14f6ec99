/*
 * Posts a reservation number, a fixed pay type of "15" and an amount to
 * MeetRoom/InsertMeetRoomPayLog and hands the parsed reply to BoardSubmitActivity.weixinPayFail.
 * orderNo defaults to an empty string but payAmount to null, so without setPayAmount the amount is
 * sent as null. The inner WeixinParse reads result and message from the JSON reply into public
 * fields.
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

public class BoardWeixinPayLogHelper extends GreenTreeNetHelper {
	private Activity activity;
	private String orderNo = "";
	private WeixinParse parse;
	private String payAmount;

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public void setPayAmount(String payAmount) {
		this.payAmount = payAmount;
	}

	public BoardWeixinPayLogHelper(HeaderInterface callBack, Activity act) {
		super(callBack, act);
		this.activity = act;
	}

	@Override
	public HashMap<String, String> initParameter() {

		HashMap<String, String> hashmap = new HashMap<String, String>();
		hashmap.put("mrResvNo", orderNo);
		hashmap.put("payType", "15");
		hashmap.put("payAmount", payAmount);
		return hashmap;
	}

	@Override
	public Object initParser() {
		// A new parser is created on each call and also kept in parse, which requestSuccess then
		// replaces with the object it receives.
		parse = new WeixinParse();
		return parse;
	}

	@Override
	public String initServerUrl() {

		return Constans.NEWURL + "MeetRoom/InsertMeetRoomPayLog";

	}

	@Override
	public void requestSuccess(Object arg0) {
		((BoardSubmitActivity) activity).dismissLoadingDialog();
		parse = (WeixinParse) arg0;
		if (null != parse) {
			((BoardSubmitActivity) activity).weixinPayFail(parse);
		}
	}

	public class WeixinParse implements DefaultJSONData {
		JSONObject jsonObject;
		public String result;
		public String message;

		@Override
		public Object parse(String json) {
			try {
				jsonObject = new JSONObject(json);
				if (null != jsonObject) {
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
