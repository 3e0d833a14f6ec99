/*
 * Submits a common invoice record for the logged-in user and hands the reply to whichever screen
 * started the request. Callers fill the invoice fields through the setters and select the
 * receiving screen with setType; initParameter encrypts every field and sends the user id under
 * the key cardNo. VoiceParse extracts result and message from the JSON reply, and requestSuccess
 * casts the stored activity according to type to call its dismissLoadingDialog and StormResponse.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.britenix.android.parse.DefaultJSONData;
import com.lansanex.android.activity.BoardOrderWriteActivity;
import com.lansanex.android.activity.InvoiceAddActivity;
import com.lansanex.android.activity.NightOrderWriteActivity;
import com.lansanex.android.activity.OrderWriteActivity;
import com.lansanex.android.activity.VoiceListActivity;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.DesEncrypt;
import com.lansanex.android.common.LoginState;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class StormVoiceHelper extends GreenTreeNetHelper {

	private Activity activity;
	/**
	 * Invoice fields filled by the setters; any left unset are passed to DesEncrypt.encrypt as
	 * null.
	 */
	private String name,address,bankAccountNo,bankName;
	private String indentityNo,invoiceProperty,invoiceType;
	private String phone;
	
	public StormVoiceHelper(HeaderInterface headers, Activity context) {
		super(headers, context);
		this.activity = context;
	}
	/**
	 * Defaults to 1, so without a call to setType the host must be an OrderWriteActivity.
	 */
	private int type = 1;
	public void setType(int type){
		this.type = type;
	}
	public void setName(String name){
		this.name = name;
	}
	public void setAddress(String address){
		this.address = address;
	}
	public void setPhone(String phone){
		this.phone = phone;
	}
	public void setBankAccountNo(String bankAccountNo){
		this.bankAccountNo = bankAccountNo;
	}
	public void setBankName(String bankName){
		this.bankName = bankName;
	}
	public void setIndentityNo(String indentityNo){
		this.indentityNo = indentityNo;
	}
	public void setInvoiceProperty(String invoiceProperty){
		this.invoiceProperty = invoiceProperty;
	}
	public void setInvoiceType(String invoiceType){
		this.invoiceType = invoiceType;
	}
	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> map = new HashMap<String, String>();
		try {
			
			// The cardNo key carries the user id from LoginState, not a separate card value.
			map.put("cardNo", DesEncrypt.encrypt(LoginState.getUserId(activity)));	
			map.put("name", DesEncrypt.encrypt(name));	
			map.put("address", DesEncrypt.encrypt(address));	
			map.put("phone", DesEncrypt.encrypt(phone));	
			map.put("bankAccountNo", DesEncrypt.encrypt(bankAccountNo));	
			map.put("bankName", DesEncrypt.encrypt(bankName));	
			map.put("indentityNo", DesEncrypt.encrypt(indentityNo));	
			map.put("invoiceProperty", DesEncrypt.encrypt(invoiceProperty));	
			map.put("invoiceType", DesEncrypt.encrypt(invoiceType));	
			
		} catch (Exception e) {
			// Any exception is printed and the partly filled map is still returned.
			e.printStackTrace();
		}
		return map;
	}

	@Override
	public Object initParser() {
		parse = new VoiceParse();
		return parse;
	}

	@Override
	public String initServerUrl() {
		return Constans.NEWURL+"Invoice/InsertCommonInvoiceNew";
	}

	@Override
	public void requestSuccess(Object object) {
		// Type picks the host class: 1 is OrderWriteActivity, 3 InvoiceAddActivity, 6
		// NightOrderWriteActivity, 5 BoardOrderWriteActivity, and any other value
		// VoiceListActivity; a type that does not match the real host throws ClassCastException at
		// the cast.
		if(type == 1){
			((OrderWriteActivity)activity).dismissLoadingDialog();
			parse = (VoiceParse) object;
			// In every branch a null reply only dismisses the loading dialog.
			if(parse != null){
				((OrderWriteActivity)activity).StormResponse(parse);
			}
		}else if(type == 3){
			((InvoiceAddActivity)activity).dismissLoadingDialog();
			parse = (VoiceParse) object;
			if(parse != null){
				((InvoiceAddActivity)activity).StormResponse(parse);
			}
		}else if(type == 6){
			((NightOrderWriteActivity)activity).dismissLoadingDialog();
			parse = (VoiceParse) object;
			if(parse != null){
				((NightOrderWriteActivity)activity).StormResponse(parse);
			}
		}else if(type == 5){
			((BoardOrderWriteActivity)activity).dismissLoadingDialog();
			parse = (VoiceParse) object;
			if(parse != null){
				((BoardOrderWriteActivity)activity).StormResponse(parse);
			}
		}else{
			((VoiceListActivity)activity).dismissLoadingDialog();
			parse = (VoiceParse) object;
			if(parse != null){
				((VoiceListActivity)activity).StormResponse(parse);
			}
		}
		
	}
	private VoiceParse parse;
	/**
	 * Public so that activities in another package can receive the parser through their
	 * StormResponse methods.
	 */
	public class VoiceParse implements DefaultJSONData{
		JSONObject jsonObject;
		public String result;
		public String message;


		@Override
		public Object parse(String json) {
			try {
				jsonObject = new JSONObject(json);
				if(jsonObject != null){
					// A missing key throws and is printed, leaving null any field not yet read; if
					// result is missing, both stay null.
					result = jsonObject.getString("result");
					message = jsonObject.getString("message");
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Returns the raw JSONObject; the extracted values live in result and message.
			return jsonObject;
		}

		@Override
		public Object parse(File file) {
			return null;
		}
		
	}

}
