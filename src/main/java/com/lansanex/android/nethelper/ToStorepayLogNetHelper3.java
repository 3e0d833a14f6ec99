/*
 * Logs a stored-value payment for a meeting-room reservation and passes the parsed reply to
 * BoardSubmitActivity. setOrderNo and setPayAmount must both be called before the parameters are
 * built, since initParameter reads the fields as they stand then. payType is fixed at "16", and
 * the server path is written in the code rather than read from resources. On success the loading
 * dialog is dismissed, and a non-null result object is handed to ToInsertlogSuccess2.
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

/**
 * 记录会议室储值卡支付日志
 *
 */
public class ToStorepayLogNetHelper3 extends GreenTreeNetHelper {

	private ToAliLogParse parse;
	private Activity activity;
	private String orderNo;
	private String payAmount;

	public void setPayAmount(String payAmount) {
		this.payAmount = payAmount;
	}

	public ToStorepayLogNetHelper3(HeaderInterface header, Activity activity) {
		super(header,activity);
		this.activity = activity;
	}
	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> map = new HashMap<String,String>();
		try {
			// The order number goes out under the key mrResvNo, and payAmount is sent as the text
			// the caller set, null if unset.
			map.put("mrResvNo",orderNo);
			map.put("payType", "16");
			map.put("payAmount",payAmount);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}

	@Override
	public Object initParser() {
		parse = new ToAliLogParse();
		return parse;
	}

	@Override
	public String initServerUrl() {
		return Constans.NEWURL+"MeetRoom/InsertMeetRoomPayLog";
	}

    public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	@Override
	public void requestSuccess(Object obj) {
		((BoardSubmitActivity) activity).dismissLoadingDialog();
		parse = (ToAliLogParse)obj;
		if(parse != null){
			((BoardSubmitActivity)activity).ToInsertlogSuccess2(parse);
		}
	}

	/**
	 * 解析
	 *
	 */
	public class ToAliLogParse implements DefaultJSONData {

		JSONObject jsonObject;
		public String result;
		public String message;

		@Override
		public Object parse(String jsonString) {
			try {
				// On malformed JSON the exception is printed and the previous jsonObject is
				// returned. A missing "result" or "message" key also throws, leaving the later
				// field unchanged.
				jsonObject = new JSONObject(jsonString);
				if(jsonObject != null){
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
