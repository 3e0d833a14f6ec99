/*
 * Queries the isOpenStoreCard endpoint for the logged-in user, posting the user id and a fixed
 * card type, both encrypted with DesEncrypt. The path is read from a string resource. getModel
 * hands out a fresh IsOpenStoreCardDeatailBean. requestSuccess casts its argument to that type and
 * routes on its result code: "0" goes to getIsStoreOpenSuccess, "1" goes to getIsStoreOpenFaile,
 * and anything else shows the server message in a dialog. The constructor casts the Activity to
 * BoardSubmitActivity, so building this helper from any other activity throws ClassCastException.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.britenix.android.parse.DefaultJSONData;
import com.lansanex.android.R;
import com.lansanex.android.activity.BoardSubmitActivity;
import com.lansanex.android.bean.IsOpenStoreCardDeatailBean;
import com.lansanex.android.bean.StoreCardBean;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.DesEncrypt;
import com.lansanex.android.common.LoginState;
import com.lansanex.android.common.Utils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class BordIsOpenStoreNetHelper extends GreenTreeNetHelper {
	private IsOpenStoreCardDeatailBean parse;
	private BoardSubmitActivity activity;

	public BordIsOpenStoreNetHelper(HeaderInterface header, Activity activity) {
		super(header, activity);	
		this.activity = (BoardSubmitActivity) activity;
	}

	@Override
	public String initServerUrl() {
		return Constans.NEWURL + activity.getString(R.string.isOpenStoreCard);
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> hashmap = new HashMap<String, String>();
		// The id is read from LoginState at the moment the parameters are built, so the request
		// uses whoever is logged in then.
		String userId = LoginState.getUserId(activity);
		try {
			hashmap.put("userId", DesEncrypt.encrypt(userId));
			// cardType is the fixed string "-1", encrypted like the user id. If encryption throws,
			// the exception is printed and the map is returned holding only the entries added
			// before the failure.
			hashmap.put("cardType", DesEncrypt.encrypt("-1"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return hashmap;
	}

	@Override
	public Object initParser() {
		return null;
	}

	/**
	 * Reads result, message and responseData.AvailableMoney into a StoreCardBean, but returns the
	 * raw JSONObject rather than the bean.
	 */
	class isStoreOpenPaser implements DefaultJSONData {
		StoreCardBean bean = new StoreCardBean();
		JSONObject jsonObject;
		/**
		 * ResponseData is an inner class, so creating it needs an enclosing StoreCardBean
		 * instance. A separate bean serves that role here, not the bean field.
		 */
		StoreCardBean.ResponseData response = (new StoreCardBean()).new ResponseData();

		@Override
		public Object parse(String json) {
			try {
				jsonObject = new JSONObject(json);
				if (jsonObject != null) {
					bean.setResult(jsonObject.getString("result"));
					bean.setMessage(jsonObject.getString("message"));
					// A missing responseData object throws JSONException after result and message
					// have already been set on bean.
					JSONObject jsonObjec = jsonObject
							.getJSONObject("responseData");
					response.setAvailableMoney(jsonObjec
							.getString("AvailableMoney"));
					bean.setResponseData(response);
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
	public void requestSuccess(Object obj) {
		activity.dismissLoadingDialog();
		parse = (IsOpenStoreCardDeatailBean) obj;
		if (parse != null) {
			// Codes are compared with equals on the literal, so a null result does not throw and
			// falls through to the dialog.
			if ("0".equals(parse.getResult())) {
				// IOException and any other exception from getIsStoreOpenSuccess are caught and
				// printed here, so they never propagate out of requestSuccess.
				try {
					activity.getIsStoreOpenSuccess(parse);
				} catch (IOException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}

			} else if("1".equals(parse.getResult())){
				activity.getIsStoreOpenFaile(parse);
			}
			else {
				Utils.showDialog(activity,parse.getMessage());
			}
		}

	}
	
	@Override
	public Object getModel() {
		return new IsOpenStoreCardDeatailBean();
	}

}
