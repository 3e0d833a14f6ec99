/*
 * Sends a registration request built from the Regist screen's phone, DES-encrypted password, SMS
 * code, version and activity code, and reacts to the reply. initServerUrl joins Constans.NEWURL
 * with the regist_url string resource, and initParameter fills the form map. initParser supplies a
 * RegistPaser that reads result, message and the responseData phone and userId into a RegistBean.
 * requestSuccess closes the loading dialog, then hands the bean to the activity on result "0" or
 * shows the server message otherwise.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.britenix.android.parse.DefaultJSONData;
import com.lansanex.android.R;
import com.lansanex.android.activity.Regist;
import com.lansanex.android.bean.RegistBean;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.DesEncrypt;
import com.lansanex.android.common.LoginState;
import com.lansanex.android.common.Utils;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class RegistHelper extends GreenTreeNetHelper {

	private Regist activity;

	private RegistPaser parse;

	public RegistHelper(HeaderInterface inter, Activity activity) {
		super(inter, activity);
		// The cast throws ClassCastException for any activity other than Regist; the later methods
		// read its public fields.
		this.activity = (Regist) activity;
	}

	@Override
	public String initServerUrl() {

		return Constans.NEWURL + activity.getString(R.string.regist_url);
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> hashmap = new HashMap<String, String>();

		try {
			hashmap.put("phone", activity.phoneNum);
			hashmap.put("password",
					DesEncrypt.encrypt(activity.passWordNum));
			hashmap.put("validateCode", activity.smsNum);
			hashmap.put("version", activity.smsVersion);
			hashmap.put("activityCode", activity.activityCode);
			// A stored source code replaces the activity's own code only if it was saved under
			// five minutes ago: 5*60*1000 = 300000 ms, so a code saved 200000 ms before now is
			// used and one saved 400000 ms before is not.
			if (!"".equals(LoginState.getCAFE_SORCECODE(activity))) {
				String time = LoginState.getCAFE_SORCECODETIME(activity);
				if (System.currentTimeMillis() - Long.parseLong(time) < 5 * 60 * 1000) {
					hashmap.put("activityCode",
							LoginState.getCAFE_SORCECODE(activity));
				}
			}
		} catch (Exception e) {
			// A failure in encryption or in parsing a non-numeric stored time stops the filling,
			// and the map is still returned with the entries already put.
			e.printStackTrace();
		}
		return hashmap;
	}

	@Override
	public Object initParser() {
		parse = new RegistPaser();
		return parse;
	}

	@Override
	public void requestSuccess(Object object) {
		activity.dismissLoadingDialog();
		parse = (RegistPaser) object;
		if (parse != null) {
			// Only "0" counts as success; any other result, including null, shows the message.
			if ("0".equals(parse.bean.getReslut())) {
				activity.registSuccess(parse.bean);
			} else {
				Utils.showDialog(activity, parse.bean.getMessage());
			}
		}

	}

	class RegistPaser implements DefaultJSONData {
		RegistBean bean = new RegistBean();
		com.lansanex.android.bean.RegistBean.RegistResponse response = new RegistBean().new RegistResponse();
		JSONObject jsonObject;

		@Override
		public Object parse(String jsonData) {

			try {
				jsonObject = new JSONObject(jsonData);
				if (jsonObject != null) {
					// getString throws JSONException on a missing key, so the bean keeps only the
					// fields set before that key.
					bean.setReslut(jsonObject.getString("result"));
					bean.setMessage(jsonObject.getString("message"));
					JSONObject responseData = jsonObject
							.getJSONObject("responseData");
					response.setPhone(responseData.getString("phone"));
					response.setUserId(responseData.getString("userId"));
					bean.setResponse(response);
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
