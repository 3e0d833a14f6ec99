/*
 * Asks the server to send a verification code for the joint-login screen, to a phone number or an
 * email set through setters. initParameter sends both contact values. GreenTreeTools.checkPhone on
 * the phone decides which of the two is encrypted into "version". requestSuccess routes the parsed
 * reply to the screen by its result code, with no error dialog shown here.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.britenix.android.parse.DefaultJSONData;
import com.lansanex.android.activity.JointloginActivity;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.DesEncrypt;
import com.lansanex.android.tools.GreenTreeTools;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**   
 * @：@类名：SMSJiontHelper.java
 * 描述：获取短信验证码
 */
public class SMSJiontHelper extends GreenTreeNetHelper{

	
/**
 * Filled by the constructor's cast, so the context must be a JointloginActivity.
 */
private JointloginActivity activity;
private SMSJointParse parse=null;
/**
 * Defaults to an empty string so the parameter map never holds null for phone or email. NEType and
 * NEResult have no default and stay null until set.
 */
private String phone="";
private String email="";
private String NEType;
private String NEResult;


	
	/**
	 * Call before the request is built; initParameter reads the field at that time.
	 */
	public void setPhone(String phone) {
	this.phone = phone;
}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setNEType(String nEType) {
		NEType = nEType;
	}

	public void  setNEResult(String nEResult){
	NEResult= nEResult;
	}

	public SMSJiontHelper(HeaderInterface headers, Activity context) {
		super(headers, context);
	activity=	(JointloginActivity) context;
	}

	
	@Override
	public String initServerUrl() {
		String codeUrl=Constans.NEWURL+"Member/SendValidateCode";
		
		return codeUrl;
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> hashmap=new HashMap<String, String>();
		
		hashmap.put("phone", phone);
		
		hashmap.put("email ", email);
		
		// Fixed at "1" for this screen.
		hashmap.put("sendType", "1");
		
		hashmap.put("NEType", NEType);
		
		hashmap.put("NEResult", NEResult);
		
		hashmap.put("userId", "");
		// If checkPhone accepts the phone value, the phone is encrypted into "version". Otherwise
		// the email is used, whether or not one was set. A failed encryption leaves "version" out.
		if(GreenTreeTools.checkPhone(phone)){
			try {
				hashmap.put("version", DesEncrypt.encrypt(phone));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else{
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
		// Dismissed before the null check, so the dialog closes on every reply.
		activity.dismissLoadingDialog();
		parse= (SMSJointParse) obj;
		if(parse !=null){
			// "0" calls SMSSuccess with the parse. "1002" calls torefrseshcode with no argument.
			// Every other code, including a null result, goes to SMSFail.
			if("0".equals(parse.result)){
				activity.SMSSuccess(parse);
			}else if("1002".equals(parse.result)){
				activity.torefrseshcode();
			}
			else{
				activity.SMSFail(parse);
				
			}
			
		}
		
	}

	@Override
	public Object initParser() {
		parse=new SMSJointParse();
		return parse;
	}
	
	
	/**
	 * Same parsing as the other SMS parsers: three string fields filled in key order, with the
	 * JSONObject returned.
	 */
	public  class SMSJointParse implements DefaultJSONData {
		JSONObject jsonObject;

		public String result;
		public String message;
		public String smsVersion;

		@Override
		public Object parse(String json) {
			try {
				// A malformed string leaves jsonObject as it was and returns it. A missing
				// "version" key keeps result and message but leaves smsVersion null.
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
		 * File input is not handled; it always returns null.
		 */
		@Override
		public Object parse(File data) {
			return null;
		}
	}

}
