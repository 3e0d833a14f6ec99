/*
 * Deletes one green-coin log entry. It sends the id from setLogID and the logged-in user's id, as
 * cardNo, to User/DeleteCardMoneyDetail. The reply is cast to CommonBean and passed straight to
 * MyGreenCoinsActivity.deletecoins, and this helper does not branch on its result code. The reply
 * model comes from getModel, and the constructor requires a MyGreenCoinsActivity.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.britenix.android.parse.DefaultJSONData;
import com.lansanex.android.activity.MyGreenCoinsActivity;
import com.lansanex.android.bean.CommonBean;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.LoginState;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class DeleteMyCoinsNethelper extends GreenTreeNetHelper {
	private CommonBean parse;
	private MyGreenCoinsActivity activity;
	private String logID;

	public void setLogID(String logID) {
		this.logID = logID;
	}

	public DeleteMyCoinsNethelper(HeaderInterface headers, Activity activity) {
		super(headers, activity);
		this.activity = (MyGreenCoinsActivity) activity;
	}

	@Override
    public String initServerUrl() {
        return Constans.NEWURL+"User/DeleteCardMoneyDetail";
    }

	@Override
    public HashMap<String, String> initParameter() {
        HashMap<String, String> params = new HashMap<>();
        // The catch only logs, so whatever entries were put before an exception are still
        // returned.
        try {
            params.put("logId",logID);
			params.put("cardNo",LoginState.getUserId(activity));
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return params;
    }

	@Override
    public void requestSuccess(Object obj) {
        activity.dismissLoadingDialog();
        // There is no null check: casting null is legal in Java, so even a null reply reaches
        // deletecoins.
        activity.deletecoins((CommonBean)obj);
    }
	public class DeUnionCardParse implements DefaultJSONData{
		JSONObject jsonObject;
		public String result, message;
		@Override
		public Object parse(String jsonData) {
			try {
				jsonObject = new JSONObject(jsonData);
				if (jsonObject != null) {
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


	@Override
	public Object getModel() {
		// A new CommonBean is made on each call, so a reply never reuses an earlier model.
		return new CommonBean();
	}
}
