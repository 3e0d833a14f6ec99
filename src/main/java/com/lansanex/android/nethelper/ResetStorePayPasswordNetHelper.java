/*
 * Requests an on-site reset of a stored-value card password. initParameter DES-encrypts the
 * logged-in user id together with the activity's phone, new password and validation code, and
 * posts them to PayCard/ResetStoredCardPassword under Constans.NEWURL. StoreResetPaser reads
 * result, message and the responseData fields into an OpeanStoreCardBean. requestSuccess closes
 * the loading dialog and shows the server message only when result is not "0"; on "0" this class
 * does nothing further.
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

/**
 * @description:现场重置储值卡密码
 */
public class ResetStorePayPasswordNetHelper extends GreenTreeNetHelper {

	private OpeanStoreCardBean bean;
	private ResetStorePasswordActivity activity;
	private StoreResetPaser parse;

	public ResetStorePayPasswordNetHelper(HeaderInterface inter,
			Activity activity) {
		super(inter, activity);
		// The cast throws ClassCastException for any activity other than
		// ResetStorePasswordActivity.
		this.activity = (ResetStorePasswordActivity) activity;
	}

	@Override
	public String initServerUrl() {
		return Constans.NEWURL + "PayCard/ResetStoredCardPassword";
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> hashmap = new HashMap<String, String>();
		// The user id is read before the try, so only encryption failures are caught below.
		String userId = LoginState.getUserId(activity);
		try {
			hashmap.put("userId", DesEncrypt.encrypt(userId));
			hashmap.put("phone", DesEncrypt.encrypt(activity.phoneNum));
			hashmap.put("strNewPassword",
					DesEncrypt.encrypt(activity.passWordNum));
			hashmap.put("validateCode",
					DesEncrypt.encrypt(activity.validateCode));
		} catch (Exception e) {
			// If encrypting one value throws, the later keys are never added and the partial map
			// is still sent back.
			e.printStackTrace();
		}

		return hashmap;
	}

	@Override
	public Object initParser() {
		parse = new StoreResetPaser();

		return parse;
	}

	@Override
	public void requestSuccess(Object object) {
		activity.dismissLoadingDialog();
		parse = (StoreResetPaser) object;
		if (parse != null) {
			// A "0" result shows nothing here, and any other result, null included, shows the
			// message.
			if (!"0".equals(parse.bean.getResult())) {
				Utils.showDialog(activity, parse.bean.getMessage());
			}
		}
	}

	class StoreResetPaser implements DefaultJSONData {
		JSONObject jsonObject;
		OpeanStoreCardBean bean = new OpeanStoreCardBean();
		OpeanStoreCardBean.RegistResponse response = new OpeanStoreCardBean().new RegistResponse();

		@Override
		public Object parse(String jsonData) {
			try {
				// If the text is not valid JSON, jsonObject keeps its earlier value, which is null
				// on a first call, and that value is returned.
				jsonObject = new JSONObject(jsonData);
				if (jsonObject != null) {
					bean.setResult(jsonObject.getString("result"));
					bean.setMessage(jsonObject.getString("message"));
					JSONObject responseData = jsonObject
							.getJSONObject("responseData");
					// A missing key in responseData throws JSONException, so bean.setResponse is
					// skipped and the bean keeps only result and message.
					response.setOperateDate(responseData
							.getString("OperateDate"));
					response.setOperateDate(responseData
							.getString("OperateMoney"));
					response.setOperateDate(responseData
							.getString("OperateNo"));
					response.setOperateDate(responseData
							.getString("OperateRemark"));
					response.setOperateDate(responseData
							.getString("OperateType"));
					response.setOperateDate(responseData.getString("ResvNo"));
					bean.setResponse(response);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			return jsonObject;
		}

		@Override
		public Object parse(File file) {
			// File input is not parsed; it always yields null.
			return null;
		}

	}

}
