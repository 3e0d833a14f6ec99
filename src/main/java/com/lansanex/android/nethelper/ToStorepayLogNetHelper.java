/*
 * Sends a payment log entry for an order from TopaystoredFormActivity and shows the server message
 * only when the log call reports a non-zero result. setOrderNo supplies the order number, and
 * initParameter sends it with a fixed pay type of "16" and the user id, without encryption, to the
 * path in the AliPay_url string resource. ToAliLogParse pulls result and message out of the JSON
 * reply for requestSuccess.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.britenix.android.parse.DefaultJSONData;
import com.lansanex.android.R;
import com.lansanex.android.activity.TopaystoredFormActivity;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.LoginState;
import com.lansanex.android.common.Utils;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ToStorepayLogNetHelper extends GreenTreeNetHelper {

	private String orderNo;
	private Activity activity;
	public ToStorepayLogNetHelper(HeaderInterface headers, Activity context) {
		super(headers, context);
		this.activity = context;
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> map = new HashMap<String, String>();
		try {
			
			// These values are sent as plain text; orderId is null if setOrderNo was never called.
			map.put("orderId", orderNo);	
			map.put("payType", "16");	
			map.put("userId", LoginState.getUserId(activity));	
			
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
		return Constans.NEWURL+activity.getString(R.string.AliPay_url);
	}
	public void setOrderNo(String orderno){
		this.orderNo = orderno;
	}
	/**
	 * The cast requires a TopaystoredFormActivity host; result "0" produces no dialog, and a null
	 * reply only dismisses the loading dialog.
	 */
	@Override
	public void requestSuccess(Object object) {
		((TopaystoredFormActivity)activity).dismissLoadingDialog();
		parse = (ToAliLogParse) object;
		if(parse != null){
			// Any result other than "0", including a null result left by a failed parse, shows the
			// message through showDialogFinish.
			if(!"0".equals(parse.result)){
				Utils.showDialogFinish(activity, parse.message);
			}
		}
	}
	private ToAliLogParse parse;
	/**
	 * Public, with public result and message fields, so the parsed reply can be read through the
	 * parser object itself.
	 */
	public class ToAliLogParse implements DefaultJSONData{
		JSONObject jsonObject;
		public String result;
		public String message;


		@Override
		public Object parse(String json) {
			try {
				jsonObject = new JSONObject(json);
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
