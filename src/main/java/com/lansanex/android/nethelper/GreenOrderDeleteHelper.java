/*
 * Deletes one green coin order on the server and passes the reply to a GreenDeleteOrderList
 * callback. setNetRegNo must be called before the request, because initParameter reads that field
 * along with the logged-in user id from LoginState. The inner GreenDeOrderParse reads result and
 * message from the JSON reply. requestSuccess casts what it gets to that type and does nothing
 * when no callback was given.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.britenix.android.parse.DefaultJSONData;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.LoginState;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GreenOrderDeleteHelper extends GreenTreeNetHelper {
	private Activity activity;
	private GreenDeOrderParse parse;
	private GreenDeleteOrderList  interfce;
	private String netRegNo;
	private String cardNo;

	public void setNetRegNo(String netRegNo) {
		this.netRegNo = netRegNo;
	}

	public GreenOrderDeleteHelper(HeaderInterface headers, Activity activity,GreenDeleteOrderList  interfce
			) {
		super(headers, activity);
		this.activity=activity;
		this.interfce=interfce;
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> params = new HashMap<String, String>();
		try {
			// Unlike the encrypting helpers in this package, both values are sent as plain text. A
			// null netRegNo is stored in the HashMap as a null value.
			params.put("netRegNo", netRegNo);
			params.put("cardNo", LoginState.getUserId(activity));
		
		} catch (Exception e) {
			e.printStackTrace();
		}
		return params;
	}

	@Override
	public Object initParser() {
		parse=new GreenDeOrderParse();
		return parse;
	}

	@Override
	public String initServerUrl() {
		return Constans.NEWURL+"Hotel/DeleteGreenCoinOrder";
	}
	@Override
	public void requestSuccess(Object obj) {
		if(interfce!=null)
			interfce.deleteorderList((GreenDeOrderParse) obj);
	}

	public interface GreenDeleteOrderList{
		public void deleteorderList(GreenDeOrderParse bean);
	}
	
	public class GreenDeOrderParse implements DefaultJSONData{
		JSONObject jsonObject=null;
		public String result;
		public String message;

		
		public Object parse(String jsonData) {
			try {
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
