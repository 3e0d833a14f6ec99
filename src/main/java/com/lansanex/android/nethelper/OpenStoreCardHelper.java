/*
 * Submits the request that opens a store card for OpenStoreCardActivity and routes the reply by
 * its result code. initParameter reads the phone number, payment password, validation code, card
 * type and SMS version straight from the activity's fields, so the activity must fill them before
 * the request starts. All of these are encrypted except the version. The nested parser copies
 * result, message and the responseData operation fields into an OpeanStoreCardBean, which
 * requestSuccess inspects.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;
import android.util.Log;

import com.britenix.android.net.HeaderInterface;
import com.britenix.android.parse.DefaultJSONData;
import com.lansanex.android.R;
import com.lansanex.android.activity.OpenStoreCardActivity;
import com.lansanex.android.bean.OpeanStoreCardBean;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.DesEncrypt;
import com.lansanex.android.common.LoginState;
import com.lansanex.android.common.Utils;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class OpenStoreCardHelper extends GreenTreeNetHelper {
	private OpenStoreCardActivity openStoreCardActivity;
	private StoreRegistPaser parse;
	private OpeanStoreCardBean bean;

	public OpenStoreCardHelper(HeaderInterface headers, Activity context) {
		super(headers, context);
		openStoreCardActivity = (OpenStoreCardActivity) context;
	}

	@Override
	public String initServerUrl() {
		return Constans.NEWURL + openStoreCardActivity.getString(R.string.openStoreCard);
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> hashmap = new HashMap<String, String>();
		String userId = LoginState.getUserId(activity);
		LoginState.getLoginPass(activity);
		// If any encrypt call throws, the map is returned with only the entries already put.
		try {
			Log.i("cardType",openStoreCardActivity.cardType);
			hashmap.put("userId", DesEncrypt.encrypt(userId));
			hashmap.put("phone", DesEncrypt.encrypt(openStoreCardActivity.phoneNum));
			hashmap.put("payPassword", DesEncrypt.encrypt(openStoreCardActivity.passWordNum));
			hashmap.put("validateCode", DesEncrypt.encrypt(openStoreCardActivity.validateCode));
			hashmap.put("cardType",DesEncrypt.encrypt( openStoreCardActivity.cardType));
			// The SMS version is sent as plain text, unlike the encrypted fields above.
			hashmap.put("version",  openStoreCardActivity.smsVersion);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return hashmap;
	}

	@Override
	public Object initParser() {
		parse = new StoreRegistPaser();
		return parse;
	}

	@Override
	public void requestSuccess(Object obj) {
		openStoreCardActivity.dismissLoadingDialog();
		parse = (StoreRegistPaser) obj;
		if (parse != null) {
			// "0" passes the bean to getOpenStoreSuccess, "1000" to getActivePhone, and "1101"
			// calls tologinappagain. Any other code, including a result left null by a failed
			// parse, shows the message in a dialog.
			if("0".equals(parse.bean.getResult())){
				openStoreCardActivity.getOpenStoreSuccess(parse.bean);
			}else if("1000".equals(parse.bean.getResult())){
				openStoreCardActivity.getActivePhone(parse.bean);
			}else if("1101".equals(parse.bean.getResult())){
				openStoreCardActivity.tologinappagain();
			}else {
				Utils.showDialog(openStoreCardActivity, parse.bean.getMessage());
			}
		}
	}

	class StoreRegistPaser implements DefaultJSONData {
		/**
		 * result and message are set before responseData is read, so a reply without responseData
		 * still yields both on the bean but leaves no response attached.
		 */
		OpeanStoreCardBean bean = new OpeanStoreCardBean();
		/**
		 * RegistResponse is a non-static inner class, so it needs an enclosing OpeanStoreCardBean;
		 * a separate instance provides it, and the response is attached to bean only after all six
		 * fields are read.
		 */
		OpeanStoreCardBean.RegistResponse response = (new OpeanStoreCardBean()).new RegistResponse();
		JSONObject jsonObject;

		@Override
		public Object parse(String jsonData) {
			try {
				jsonObject = new JSONObject(jsonData);
				if (jsonObject != null) {
					bean.setResult(jsonObject.getString("result"));
					bean.setMessage(jsonObject.getString("message"));
					JSONObject jsonObjec = jsonObject.getJSONObject("responseData");
					// Each value is stored in its own field of the response. Any missing key stops
					// the rest of the parse.
					response.setOperateDate(jsonObjec.getString("OperateDate"));
					response.setOperateMoney(jsonObjec.getString("OperateMoney"));
					response.setOperateNo(jsonObjec.getString("OperateNo"));
					response.setOperateRemark(jsonObjec.getString("OperateRemark"));
					response.setOperateType(jsonObjec.getString("OperateType"));
					response.setResvNo(jsonObjec.getString("ResvNo"));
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
