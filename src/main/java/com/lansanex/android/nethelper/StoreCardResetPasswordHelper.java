/*
 * Resets the stored-value card password for the logged-in user and handles the server's reply.
 * initParameter reads the phone number, new password, SMS code and SMS version straight from
 * public fields of the hosting ResetStorePasswordActivity, encrypting all but the version, so
 * those fields must be filled before the request is built. initParser supplies a StoreRegistPaser
 * that turns the JSON reply into an OpeanStoreCardBean, and requestSuccess branches on that bean's
 * result code back into the activity.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.britenix.android.parse.DefaultJSONData;
import com.lansanex.android.activity.ResetStorePasswordActivity;
import com.lansanex.android.bean.OpeanStoreCardBean;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.DesEncrypt;
import com.lansanex.android.common.LoginState;
import com.lansanex.android.common.Utils;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class StoreCardResetPasswordHelper extends GreenTreeNetHelper {
	private ResetStorePasswordActivity activity;
	private OpeanStoreCardBean bean;
	public StoreCardResetPasswordHelper(HeaderInterface headers,
			Activity context) {
		super(headers, context);
		// The constructor cast means the helper can only be created from a
		// ResetStorePasswordActivity.
		this.activity = (ResetStorePasswordActivity) context;
	}

	@Override
	public String initServerUrl() {
      	return Constans.NEWURL +  "PayCard/ResetStoredCardPassword";

	}
	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> map = new HashMap<String, String>();
		String userId = LoginState.getUserId(activity);
		try {
			map.put("userId", DesEncrypt.encrypt(userId));
			map.put("phone", DesEncrypt.encrypt(activity.phoneNum));
			map.put("strNewPassword", DesEncrypt.encrypt(activity.passWordNum));
			map.put("validateCode", DesEncrypt.encrypt(activity.validateCode));
			// Sent unencrypted, unlike the other parameters.
			map.put("version", activity.smsVersion);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}
	@Override
	public void requestSuccess(Object object) {
		activity.dismissLoadingDialog();
		// A null object skips every branch, leaving only the loading dialog dismissed.
		parse = (StoreRegistPaser) object;

		if (parse != null) {
			// Result "0" hands the bean to ResetStorePasswordSuccess, "1000" passes the message to
			// alivePhone, and "1107", like every other code, just shows the message.
			if ("0".equals(parse.bean.getResult())) 
			{
				activity.ResetStorePasswordSuccess(parse.bean);
			}else if("1107".equals(parse.bean.getResult())) 
			{
				Utils.showDialog(activity, parse.bean.getMessage());
			}
			else if("1000".equals(parse.bean.getResult())) 
			{
				activity.alivePhone(parse.bean.getMessage());
			}
			else 
			{
				
				Utils.showDialog(activity, parse.bean.getMessage());
			}
		}
	}

	private StoreRegistPaser parse;
	@Override
	public Object initParser() {
		// A new parser, and with it a new bean, is made on each call, so replies do not share
		// state.
		parse = new StoreRegistPaser();
		return parse;
	}
	class StoreRegistPaser implements DefaultJSONData {
		OpeanStoreCardBean bean = new OpeanStoreCardBean();
		OpeanStoreCardBean.RegistResponse response = new OpeanStoreCardBean().new RegistResponse();
		JSONObject jsonObject;

		@Override
		public Object parse(String json) {
			try {
				jsonObject = new JSONObject(json);
				if (jsonObject != null) {
					// getString throws if a key is missing; the exception is only printed, so a
					// reply without responseData keeps result and message but never reaches
					// setResponse.
					bean.setResult(jsonObject.getString("result"));
					bean.setMessage(jsonObject.getString("message"));
					JSONObject jsonObjec = jsonObject.getJSONObject("responseData");
					response.setOperateDate(jsonObjec.getString("OperateDate"));
					response.setOperateDate(jsonObjec.getString("OperateMoney"));
					response.setOperateDate(jsonObjec.getString("OperateNo"));
					response.setOperateDate(jsonObjec.getString("OperateRemark"));
					response.setOperateDate(jsonObjec.getString("OperateType"));
					response.setOperateDate(jsonObjec.getString("ResvNo"));
				
					bean.setResponse(response);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Returns the raw JSONObject rather than the bean; the bean is reached through the
			// parser's bean field.
			return jsonObject;
		}

		@Override
		public Object parse(File file) {
			// File input is not handled and yields null.
			return null;
		}

	}
}
