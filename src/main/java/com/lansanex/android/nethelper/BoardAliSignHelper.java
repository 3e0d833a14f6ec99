/*
 * Posts a content string, its signature and the reservation number to the
 * Alipay/Alipay_VerifyParam_MeetRoom endpoint, parsing the reply with the inner AliSignlParse.
 * initParser creates a fresh parser and stores it in parse. requestSuccess then replaces that
 * field with the object it receives and hands it to BoardSubmitActivity.signSucces. signString and
 * sign default to empty strings, while orderId stays null until setOrderId is called.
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

public class BoardAliSignHelper extends GreenTreeNetHelper {
	private Activity activity;
	private AliSignlParse parse;
	private String orderId;
	private String  signString="";
	private String sign="";

	public BoardAliSignHelper(HeaderInterface callBack, Activity act) {
		super(callBack, act);
		this.activity = act;
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> hashmap = new HashMap<String, String>();
		hashmap.put("content", signString);
		hashmap.put("sign", sign);
		hashmap.put("resvNo", orderId);
		return hashmap;
	}

	@Override
	public Object initParser() {
		parse = new AliSignlParse();
		return parse;
	}

	@Override
	public String initServerUrl() {
		return Constans.NEWURL + "Alipay/Alipay_VerifyParam_MeetRoom";

	}

	@Override
	public void requestSuccess(Object arg0) {
		((BoardSubmitActivity) activity).dismissLoadingDialog();
		parse = (AliSignlParse) arg0;
		if (parse != null) {
			((BoardSubmitActivity) activity).signSucces(parse);
		}
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setSignString(String signString) {
		this.signString = signString;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public class AliSignlParse implements DefaultJSONData {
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
