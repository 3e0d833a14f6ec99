/*
 * Redeems a voucher code for the user of VoucherExchangeActivity. initParameter sends the
 * activity's user id and code. MyVoucherParse reads "result" and "message" from the reply.
 * requestSuccess closes the loading dialog and acts on the result code: "0" calls
 * getVoucherSuccess, "1101" goes to Utils.isChangedPassword, and any other code shows the message
 * in a dialog.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.britenix.android.parse.DefaultJSONData;
import com.lansanex.android.R;
import com.lansanex.android.activity.VoucherExchangeActivity;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.Utils;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class MyVoucherGetHelper extends GreenTreeNetHelper {
	private VoucherExchangeActivity activity;
	
	
	  public MyVoucherGetHelper(HeaderInterface headers, Activity activity){
		//构造函数将headers和activity传递给父类
		   super(headers,activity);	
		    // The cast throws unless the activity is a VoucherExchangeActivity, whose fields
		    // supply the URL resource and the parameters.
		    this.activity = (VoucherExchangeActivity)activity;
	  }
	  
	
	/**
	 * When "result" is missing, getString throws, both fields stay null, and requestSuccess falls
	 * through to the dialog branch with a null message.
	 */
	class MyVoucherParse implements DefaultJSONData{
		public String result;
		public String message;
		JSONObject jsonObject;
		@Override
		public Object parse(String json) {
			try {
				jsonObject = new JSONObject(json);
				if (null!=jsonObject) {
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
	
	/**
	 * 定义解析器（子类重写该方法）
	 */
	private MyVoucherParse parse;
	@Override
	public Object initParser() {
		parse =  new MyVoucherParse();
		return parse;
	}

	@Override
	public String initServerUrl() {
		return Constans.NEWURL+activity.getString(R.string.myvoucherget_url);
	}
	
	@Override
	public void requestSuccess(Object result) {
		activity.dismissLoadingDialog();
		parse = (MyVoucherParse)result;
		if (null!=parse) {
			// Codes are compared as strings, so a null result fails both checks and the message is
			// shown.
			if ("0".equals(parse.result)) {
				activity.getVoucherSuccess();
			} else if ("1101".equals(parse.result)) {
				Utils.isChangedPassword(activity, parse.message);
			} else {
				Utils.showDialog(activity, parse.message);
			}
		}
		
	}


	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> parames = new HashMap<String, String>();
		// Unlike the card and invoice helpers, these values are not passed through DesEncrypt.
		parames.put("userId",activity.usreId);
		parames.put("code", activity.code);
		
		return parames;
	}
}
