/*
 * Asks the server to send a registration verification code either by SMS or by email.
 * GreenTreeTools.checkPhone on the stored phone decides which one. That choice sets sendType,
 * which contact key is added and which value is encrypted into "version". The reply is routed to
 * the Regist screen by result code, and failures also show the server message in a dialog.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.britenix.android.parse.DefaultJSONData;
import com.lansanex.android.activity.Regist;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.DesEncrypt;
import com.lansanex.android.common.Utils;
import com.lansanex.android.tools.GreenTreeTools;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**   
 * @：@类名：SMSRegistHelper.java
 * 描述：注册
 */
public class SMSRegistHelper extends GreenTreeNetHelper {
	/**
	 * Set by the constructor's cast and replaceable through setActivity. requestSuccess uses
	 * whichever screen is stored when the reply arrives.
	 */
	private Regist activity;
	/**
	 * A value from setParse does not survive a request, because both initParser and requestSuccess
	 * overwrite this field.
	 */
	private SMSRegistParse parse=null;
	/**
	 * No defaults: phone and email stay null until their setters run.
	 */
	private String phone;
	private String email;
	private String NEType;
	private String NEResult;

	
	
	public void setActivity(Regist activity) {
		this.activity = activity;
	}

	public void setParse(SMSRegistParse parse) {
		this.parse = parse;
	}

	public void setNEType(String nEType) {
		NEType = nEType;
	}

	public void setNEResult(String nEResult) {
		NEResult = nEResult;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public SMSRegistHelper(HeaderInterface headers, Activity context) {
		super(headers, context);
		activity=(Regist)context;
	}

	@Override
	public String initServerUrl() {
		
		String codeUrl=Constans.NEWURL+"Member/SendValidateCode";
		
		return codeUrl;
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> hashmap=new HashMap<String, String>();
		
	
		
		// These three keys are sent whatever the contact type.
		hashmap.put("NEType", NEType);
		
		hashmap.put("NEResult", NEResult);
		
		hashmap.put("userId", "");
		
		
		// The phone branch sends sendType "1" with only a "phone" key. The email branch sends
		// sendType "2" with only an "email" key. For example, when the phone check fails, the map
		// holds "email" and no "phone" entry at all.
		if(GreenTreeTools.checkPhone(phone)){
		
			hashmap.put("sendType", "1");
			hashmap.put("phone", phone);
			
			
			// If encryption throws, the map is returned without a "version" entry.
			try {
				hashmap.put("version", DesEncrypt.encrypt(phone));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else{
			hashmap.put("sendType", "2");
			hashmap.put("email", email);
			
			// Same as the phone branch: an encryption failure leaves out "version" only.
			try {
				hashmap.put("version", DesEncrypt.encrypt(email));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return hashmap;
	}

	@Override
	public void requestSuccess(Object obj) {
		// Closed before any checks, so a null reply still dismisses the dialog.
		activity.dismissLoadingDialog();
		parse= (SMSRegistParse) obj;
		if(parse != null){
			// "0" calls SMSSuccess. "1002" calls errorcode. Anything else, including a null
			// result, calls SMSFail and then shows parse.message in a dialog.
			if("0".equals(parse.result)){
				activity.SMSSuccess(parse);
			}else if("1002".equals(parse.result)){
				activity.errorcode(parse);
			} else{
				activity.SMSFail(parse);
				Utils.showDialog(activity, parse.message);
			}
			
		}
		
	}

	@Override
	public Object initParser() {
		
		parse=new SMSRegistParse();
		return parse;
	}
	/**
	 * Fills result, message and smsVersion in that order and returns the JSONObject.
	 */
	public class SMSRegistParse implements DefaultJSONData {

		JSONObject jsonObject;

		public String result;
		public String message;
		public String smsVersion;

		@Override
		public Object parse(String json) {
			try {
				// A missing or malformed key is caught here. Fields read before the failure keep
				// their values, and the later ones stay null.
				jsonObject = new JSONObject(json);
				if (jsonObject != null) {

					result = jsonObject.getString("result");
					message = jsonObject.getString("message");
					smsVersion = jsonObject.getString("version");

				}

			} catch (JSONException e) {

				e.printStackTrace();
			}
			return jsonObject;
		}
		/**
		 * Only string input is parsed; this always returns null.
		 */
		@Override
		public Object parse(File data) {
			return null;
		}
	}

}
