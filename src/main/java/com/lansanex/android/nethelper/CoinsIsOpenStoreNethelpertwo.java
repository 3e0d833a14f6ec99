/*
 * Checks whether the logged-in user has a store card open on behalf of a TouTiaOActivity host,
 * which the constructor casts to, so other hosts fail at construction. The parameters carry the
 * user id and card type "-1", each encrypted with DesEncrypt; getModel supplies a new
 * IsOpenStoreCardDeatailBean, and requestSuccess dismisses the loading dialog and dispatches the
 * filled bean by its result code.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.britenix.android.parse.DefaultJSONData;
import com.lansanex.android.R;
import com.lansanex.android.activity.TouTiaOActivity;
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
public class CoinsIsOpenStoreNethelpertwo extends GreenTreeNetHelper {

	private IsOpenStoreCardDeatailBean parse;
	private TouTiaOActivity activity;
	public CoinsIsOpenStoreNethelpertwo(HeaderInterface headerInterface,
			Activity activity) {
		super(headerInterface, activity);
		this.activity = (TouTiaOActivity) activity;
	}

	@Override
	public String initServerUrl() {
		// The address is the NEWURL prefix followed directly by the isOpenStoreCard string
		// resource.
		return Constans.NEWURL + activity.getString(R.string.isOpenStoreCard);
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> hashmap = new HashMap<String, String>();
		String userId = LoginState.getUserId(activity);
		try {
			// If encryption throws, the exception is only printed and the map is returned holding
			// just the entries added before it, possibly none.
			hashmap.put("userId", DesEncrypt.encrypt(userId));
			hashmap.put("cardType", DesEncrypt.encrypt("-1"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return hashmap;
	}

	@Override
	public void requestSuccess(Object obj) {
		activity.dismissLoadingDialog();
		parse = (IsOpenStoreCardDeatailBean) obj;
		if (parse != null) {
			// "0" goes to the success callback, "1" to the failure callback, and anything else,
			// null included, to a dialog with the server message.
			if ("0".equals(parse.getResult())) {
				try {
					// Any exception from the success handler is printed and swallowed so it does
					// not escape this callback.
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
