/*
 * Deletes an order by its parent reservation number and hands the reply to a DeleteOrderList
 * callback. setOrderId must run before the request, because initParameter copies that field into
 * strParentResvNo without encryption. The inner DeOrderParse reads result and message from the
 * JSON reply. requestSuccess casts its input to that type and skips the call when no callback
 * exists.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.britenix.android.parse.DefaultJSONData;
import com.lansanex.android.common.Constans;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class HistoryOrderDeleteHelper extends GreenTreeNetHelper {
	private Activity activity;
	private DeOrderParse parse;
	private DeleteOrderList  interfce;
	private String orderId;


	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public HistoryOrderDeleteHelper(HeaderInterface headers, Activity activity,DeleteOrderList  interfce
			) {
		super(headers, activity);
		this.activity=activity;
		this.interfce=interfce;
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> params = new HashMap<String, String>();
		try {
			params.put("strParentResvNo", orderId);
		
		} catch (Exception e) {
			e.printStackTrace();
		}
		return params;
	}

	@Override
	public Object initParser() {
		parse=new DeOrderParse();
		return parse;
	}

	@Override
	public String initServerUrl() {
		return Constans.NEWURL+"AbUser/deleteOrderByParentResvNo";
	}
	@Override
	public void requestSuccess(Object obj) {
		if(interfce!=null)
			interfce.deleteorderList((DeOrderParse) obj);
	}

	public interface DeleteOrderList{
		public void deleteorderList(DeOrderParse bean);
	}
	
	public class DeOrderParse implements DefaultJSONData{
		JSONObject jsonObject=null;
		public String result;
		public String message;

		
		public Object parse(String jsonData) {
			try {
				// Invalid JSON makes the JSONObject constructor throw. The catch then leaves
				// jsonObject as it was, null on a first call, and that value is returned. A
				// missing key stops reading at that key.
				jsonObject = new JSONObject(jsonData);
				if (jsonObject != null) {
					result=jsonObject.getString("result");
					message=jsonObject.getString("message");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			return jsonObject;
		}

		public Object parse(File file) {
			return null;
		}
		
	}

	
}
