/*
 * Performs the same store-card status request as the order-screen helper, but reports to
 * BreakfastSubmitActivity. The request sends the encrypted logged-in user id and an encrypted card
 * type "-1". The IsOpenStoreCardDeatailBean reply is dispatched on its result: "0" goes to
 * getIsStoreOpenSuccess, "1" goes to getIsStoreOpenFaile, and other codes show the server message.
 * getModel supplies the reply model and initParser returns null.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.britenix.android.parse.DefaultJSONData;
import com.lansanex.android.R;
import com.lansanex.android.activity.BreakfastSubmitActivity;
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

public class IsOpenStoreCardHelper2 extends GreenTreeNetHelper {

	private IsOpenStoreCardDeatailBean parse;
	private BreakfastSubmitActivity activity;
	private StoreCardBean bean;

	public IsOpenStoreCardHelper2(HeaderInterface headers, Activity activity1) {
		super(headers, activity1);
		// Casting here means only BreakfastSubmitActivity can create this helper without a
		// ClassCastException.
		activity = (BreakfastSubmitActivity) activity1;
	}

	@Override
	public String initServerUrl() {
		// The path comes from the same string resource as the order-screen variant, so both hit
		// one endpoint.
		String url = Constans.NEWURL
				+ activity.getString(R.string.isOpenStoreCard);
		return url;
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> hashmap = new HashMap<String, String>();
		String userId = LoginState.getUserId(activity);
		try {
			// A throw from the first encrypt call skips the second put, and a partial or empty map
			// is sent.
			hashmap.put("userId", DesEncrypt.encrypt(userId));
			hashmap.put("cardType", DesEncrypt.encrypt("-1"));
		} catch (Exception e) {

			e.printStackTrace();
		}
		return hashmap;
	}

	@Override
	public void requestSuccess(Object obj) {
		// The loading dialog closes first, so a null reply leaves the screen with no dialog and no
		// callback.
		activity.dismissLoadingDialog();
		parse = (IsOpenStoreCardDeatailBean) obj;
		if (parse != null) {
			if ("0".equals(parse.getResult())) {
				try {
					// The callback may throw, including IOException. Every exception is printed
					// and stops here, so requestSuccess returns normally.
					activity.getIsStoreOpenSuccess(parse);
				} catch (IOException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if ("1".equals(parse.getResult())) {
				activity.getIsStoreOpenFaile(parse);
			} else {
				// Result codes other than "0" and "1" surface the server's own message.
				Utils.showDialog(activity, parse.getMessage());
			}

		}

	}

	/**
	 * Fills a StoreCardBean with the top-level result and message and with AvailableMoney from the
	 * nested responseData object. One bean and one response object are reused across calls on the
	 * same instance. A JSONException from a missing key is printed, and the remaining setters are
	 * skipped.
	 */
	class isStoreOpenPaser implements DefaultJSONData {

		JSONObject jsonObject;
		StoreCardBean bean = new StoreCardBean();
		/**
		 * The throwaway StoreCardBean exists only as the outer instance that the inner
		 * ResponseData constructor needs.
		 */
		StoreCardBean.ResponseData response = new StoreCardBean().new ResponseData();

		@Override
		public Object parse(String jsonData) {
			try {
				jsonObject = new JSONObject(jsonData);
				if (jsonObject != null) {
					bean.setResult(jsonObject.getString("result"));
					bean.setMessage(jsonObject.getString("message"));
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
	public Object getModel() {
		// A new reply model is supplied for each request.
		return new IsOpenStoreCardDeatailBean();
	}

	@Override
	public Object initParser() {
		return null;
	}

}
