/*
 * Logs a stored-card payment for an operation number at the path named by the insertStoreCardLog
 * resource, then reacts to the JSON reply in StorePayFormActivity. The flag set by setPayflag
 * decides both the payType code that is sent and which callback a reply with result "0" reaches.
 * Any other result is shown through Utils.showDialogFinish. setOperateNo and setPayflag must be
 * called before initParameter.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.britenix.android.parse.DefaultJSONData;
import com.lansanex.android.R;
import com.lansanex.android.activity.StorePayFormActivity;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.DesEncrypt;
import com.lansanex.android.common.Utils;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AlipayLogNetHelper extends GreenTreeNetHelper {
	private String operateNo;
	private Activity activity;
	private String payflag;
	
	public void setPayflag(String payflag) {
		this.payflag = payflag;
	}

	public AlipayLogNetHelper(HeaderInterface head, Activity activity) {
		super(head, activity);
		this.activity=activity;
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> map=new HashMap<String, String>();
		try {
			map.put("operateNo", DesEncrypt.encrypt(operateNo));
			// Only "weixinpay" sends the encrypted "15". Every other flag, including null, falls
			// through to "13".
			if ("weixinpay".equals(payflag)) {
				map.put("payType", DesEncrypt.encrypt("15"));
			} else {
				map.put("payType", DesEncrypt.encrypt("13"));
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}

	@Override
	public Object initParser() {
		parse=new AliLogParse();
		return parse;
	}

	@Override
	public String initServerUrl() {
		return Constans.NEWURL+activity.getString(R.string.insertStoreCardLog);
	}

	public void setOperateNo(String operateNo) {
		this.operateNo = operateNo;
	}

	@Override
	public void requestSuccess(Object obj) {
		((StorePayFormActivity)activity).dismissLoadingDialog();
		// The activity must be a StorePayFormActivity for the casts in this method.
		parse=(AliLogParse) obj;
		if (parse!=null) {
			if ("weixinpay".equals(payflag)) {
				// A result of "0" routes to the flag's callback; any other result shows the server
				// message. For example, payflag "alipay" with result "0" reaches aliLogPayFail,
				// while result "1" opens showDialogFinish.
				if ("0".equals(parse.result)) {
					((StorePayFormActivity)activity).weixinLogPayFail(parse);
					
				}else {
					Utils.showDialogFinish(activity, parse.message);
				}
			}else {
				if ("0".equals(parse.result)) {
					((StorePayFormActivity)activity).aliLogPayFail(parse);
					
				}else {
					Utils.showDialogFinish(activity, parse.message);
				}
			}
			
		}
	}
	private AliLogParse parse;

	public class AliLogParse implements DefaultJSONData {

		public String result;
		public String message;
		JSONObject jsonObject;
		@Override
		public Object parse(String jsonData) {
			try {
				// If the reply is not valid JSON, result and message keep their old values, null
				// on a fresh parser. requestSuccess then treats the reply as a non-"0" result.
				jsonObject=new JSONObject(jsonData);
				if (jsonObject!=null) {
				result=jsonObject.getString("result");
				message=jsonObject.getString("message");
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
