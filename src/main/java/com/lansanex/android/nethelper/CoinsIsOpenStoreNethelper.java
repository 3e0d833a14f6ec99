/*
 * Asks the server whether the logged-in user has a store card open and reports the answer to the
 * hosting AcBannerActivity. The constructor casts the activity to that type, so any other host
 * fails at construction. The user id and a fixed card type are encrypted with DesEncrypt into the
 * parameters, getModel supplies an empty IsOpenStoreCardDeatailBean as the reply model, and
 * requestSuccess sorts the filled bean by its result code.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.britenix.android.parse.DefaultJSONData;
import com.lansanex.android.R;
import com.lansanex.android.activity.AcBannerActivity;
import com.lansanex.android.bean.IsOpenStoreCardDeatailBean;
import com.lansanex.android.bean.StoreCardBean;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.DesEncrypt;
import com.lansanex.android.common.LoginState;
import com.lansanex.android.common.Utils;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 是否开通便利店判断
 * 
 */
public class CoinsIsOpenStoreNethelper extends GreenTreeNetHelper {

	private IsOpenStoreCardDeatailBean parse;
	private AcBannerActivity activity;
	public CoinsIsOpenStoreNethelper(HeaderInterface headerInterface,
			Activity activity) {
		super(headerInterface, activity);
		this.activity = (AcBannerActivity) activity;
	}

	@Override
	public String initServerUrl() {
		return Constans.NEWURL + activity.getString(R.string.isOpenStoreCard);
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> hashmap = new HashMap<String, String>();
		String userId = LoginState.getUserId(activity);
		try {
			// If either DesEncrypt call throws, the exception is only printed and the map goes out
			// with whatever entries were put before the failure, so the request can lack cardType
			// or both keys.
			hashmap.put("userId", DesEncrypt.encrypt(userId));
			hashmap.put("cardType", DesEncrypt.encrypt("-1"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return hashmap;
	}

	@Override
	public void requestSuccess(Object obj) {
		// Result "0" goes to the success callback, "1" to the failure callback, and any other code
		// shows the server message; a null bean only dismisses the loading dialog.
		activity.dismissLoadingDialog();
		parse = (IsOpenStoreCardDeatailBean) obj;
		if (parse != null) {
			if ("0".equals(parse.getResult())) {
				try {
					// Exceptions thrown by the activity's success handler are caught and printed
					// here, so they do not propagate out of this callback.
					activity.getIsStoreOpenSuccess(parse);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if("1".equals(parse.getResult())) {
				activity.getIsStoreOpenFaile(parse);
			} else {
				Utils.showDialog(activity, parse.getMessage());
			}
		}
	}

	@Override
	public Object getModel() {
		return new IsOpenStoreCardDeatailBean();
	}

	@Override
	public Object initParser() {
		return null;
	}


	class isStoreOpenPaser implements DefaultJSONData {
		JSONObject jsonObject;

		StoreCardBean bean = new StoreCardBean();
		StoreCardBean.ResponseData response = new StoreCardBean().new ResponseData();

		@Override
		public Object parse(String jsonData) {
			try {
				jsonObject = new JSONObject(jsonData);
				if (jsonObject != null) {
					bean.setResult(jsonObject.getString("result"));
					bean.setMessage(jsonObject.getString("message"));
					JSONObject jsonObjec = jsonObject.getJSONObject("responseData");
					response.setAvailableMoney(jsonObjec.getString("AvailableMoney"));
					bean.setResponseData(response);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return jsonObject;
		}

		@Override
		public Object parse(File arg0) {
			return null;
		}
	}
}
