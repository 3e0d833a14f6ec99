/*
 * Submits invoice delivery details for a stored-card operation to PayCard/StoredCardNeedReceipt.
 * The caller sets the operation number, address, title, recipient, phone and zip code through the
 * setters, and initParameter DES-encrypts each value into the request map. MySendAddressParse
 * reads "result", "message" and "responseData" from the reply. requestSuccess closes the loading
 * dialog of InvoiceInformationActivity and passes the parser to its submitSuccess method.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;
import android.util.Log;

import com.britenix.android.net.HeaderInterface;
import com.britenix.android.parse.DefaultJSONData;
import com.lansanex.android.activity.InvoiceInformationActivity;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.DesEncrypt;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class MySendAddressNetHelper extends GreenTreeNetHelper {
	private InvoiceInformationActivity activity;
	private String operateNo;
	private String receiptDirection;
	private String receiptTitle;
	private String receiptRecipient;
	private String receiptTel;
	private String receiptZipcode;
	
	public void setOperateNo(String operateNo){
		this.operateNo = operateNo;
	}
	public void setReceiptDirection(String receiptDerction){
		this.receiptDirection = receiptDerction;
	}
	public void setReceiptTitle(String receiptTitle){
		this.receiptTitle = receiptTitle;
	}
	public void setReceiptRecipient(String receiptRecipient){
		this.receiptRecipient = receiptRecipient;
	}
	public void setReceiptTel(String receiptTel){
		this.receiptTel = receiptTel;
	}
	public void setReceiptZipcode(String receiptZipcode){
		this.receiptZipcode = receiptZipcode;
	}
	public MySendAddressNetHelper(HeaderInterface headers, Activity activity) {
		//构造函数将headers和activity传递给父类
		super(headers,activity);	
	    // The cast throws ClassCastException unless the activity is an InvoiceInformationActivity.
	    this.activity = (InvoiceInformationActivity)activity;
	}
	
	/**
	 * 设置请求参数（子类重写该方法）
	 */
	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> parames = new HashMap<String, String>();
		// Any exception in this block, whether from the log call or from encryption, stops filling
		// the map, so the returned map lacks every key after the failing one.
		try {
			Log.i("operateNo",operateNo);
			parames.put("operateNo",DesEncrypt.encrypt(operateNo));
			parames.put("receiptDirection", DesEncrypt.encrypt(receiptDirection));
			parames.put("receiptRecipient",DesEncrypt.encrypt(receiptRecipient));
			parames.put("receiptTel",DesEncrypt.encrypt(receiptTel));
			parames.put("receiptTitle",DesEncrypt.encrypt(receiptTitle));
			parames.put("receiptZipcode",DesEncrypt.encrypt(receiptZipcode));
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
		
		return parames;
	}

	/**
	 * Fills result, message and responseData in that order; if a key is missing, getString throws,
	 * the later fields stay null and the JSONObject is still returned.
	 */
	public class MySendAddressParse implements DefaultJSONData{
		public String result;
		public String message;
		public String responseData;
		JSONObject jsonObject;
		@Override
		public Object parse(String json) {
			try {
				jsonObject = new JSONObject(json);
				if (null!=jsonObject) {
					result = jsonObject.getString("result");
					message = jsonObject.getString("message");
					responseData = jsonObject.getString("responseData");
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
	private MySendAddressParse parse;
	@Override
	public Object initParser() {
		// Each call creates a new parser and keeps it in the field that requestSuccess overwrites
		// with its argument.
		parse =  new MySendAddressParse();
		return parse;
	}

	@Override
	public String initServerUrl() {
		return Constans.NEWURL+"PayCard/StoredCardNeedReceipt";
	}
	
	@Override
	public void requestSuccess(Object result) {
		activity.dismissLoadingDialog();
		// The cast assumes the result handed in is a MySendAddressParse; any other type throws
		// ClassCastException.
		parse = (MySendAddressParse)result;
		if (null!=parse) {
			activity.submitSuccess(parse);
		}
		
	}
}
