/*
 * Prepares a request asking whether the logged-in user has a store card open, for an
 * AdvertisementActivity host. The constructor casts the activity to that type, so any other host
 * fails there. The URL is NEWURL plus the isOpenStoreCard string resource, the parameters carry
 * the DesEncrypt-encrypted user id and card type "-1", and getModel returns a new, empty
 * IsOpenStoreCardDeatailBean on every call.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.britenix.android.parse.DefaultJSONData;
import com.lansanex.android.R;
import com.lansanex.android.activity.AdvertisementActivity;
import com.lansanex.android.bean.IsOpenStoreCardDeatailBean;
import com.lansanex.android.bean.StoreCardBean;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.DesEncrypt;
import com.lansanex.android.common.LoginState;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 是否开通便利店判断
 * 
 */
public class CoinsIsOpenStoreNethelper2 extends GreenTreeNetHelper {

	private IsOpenStoreCardDeatailBean parse;
	private AdvertisementActivity activity;
	public CoinsIsOpenStoreNethelper2(HeaderInterface headerInterface,
			Activity activity) {
		super(headerInterface, activity);
		this.activity = (AdvertisementActivity) activity;
	}

	@Override
	public String initServerUrl() {
		// The full address is the NEWURL prefix joined directly to the resource text, with no
		// separator added here.
		return Constans.NEWURL + activity.getString(R.string.isOpenStoreCard);
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> hashmap = new HashMap<String, String>();
		String userId = LoginState.getUserId(activity);
		try {
			// An exception from DesEncrypt is only printed; the map is still returned, holding
			// just the entries put before the failure, possibly none.
			hashmap.put("userId", DesEncrypt.encrypt(userId));
			hashmap.put("cardType", DesEncrypt.encrypt("-1"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return hashmap;
	}

	@Override
	public void requestSuccess(Object obj) {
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
