/*
 * Checks whether the logged-in user has stored-value card payment enabled, on behalf of
 * TVFragmentWallet. The request sends the user id and card type "-1", both DES-encrypted.
 * initParser creates the inner isOpenStorePaser1, which reads result and message from the JSON
 * reply into a StoreCardBean and decrypts an AvailableMoney value into its response data.
 * requestSuccess closes the progress dialog and branches on the bean's result. The type field, set
 * beforehand through setType, chooses which success callback runs.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;
import android.util.Log;

import com.britenix.android.net.HeaderInterface;
import com.britenix.android.parse.DefaultJSONData;
import com.lansanex.android.R;
import com.lansanex.android.activity.TVFragmentWallet;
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

/**
 * 查询是否开通储值卡支付
 * 
 *
 */
public class TvQueryStoreCardHelper extends GreenTreeNetHelper {

	private isOpenStorePaser1 parse;
	private Activity activity;
	private TVFragmentWallet walletCenter;
	/**
	 * Defaults to "0". On a successful result only "1" selects EnterWalletPay; any other value,
	 * null included, selects IsOpenStoreSuccess.
	 */
	private String type = "0";

	public void setType(String type) {
		this.type = type;
	}

	public TvQueryStoreCardHelper(HeaderInterface header,
								  Activity activity, TVFragmentWallet walletCenter) {
		super(header, activity);
		this.activity = activity;
		this.walletCenter = walletCenter;
	}

	@Override
	public String initServerUrl() {
		return Constans.NEWURL + activity.getString(R.string.isOpenStoreCard);
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> map = new HashMap<String, String>();
		String userId = LoginState.getUserId(activity);
		Log.i("userId", userId);
		try {
			// If encryption throws, the error is printed and the map may lack one or both keys;
			// when the userId step fails, cardType is never added.
			map.put("userId", DesEncrypt.encrypt(userId));
			map.put("cardType", DesEncrypt.encrypt("-1"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}

	@Override
	public void requestSuccess(Object obj) {
		walletCenter.cancelPrcessDialog();
		parse = (isOpenStorePaser1) obj;
		if (parse != null) {
			// bean is created together with the parser, so it is non-null here. Its result is null
			// if parsing failed before setResult ran, and a null matches neither "0" nor "1", so
			// the flow falls through to showDialog.
			if ("0".equals(parse.bean.getResult())) {
				if ("1".equals(type)) {
					walletCenter.EnterWalletPay();
				} else {
					walletCenter.IsOpenStoreSuccess();
				}

			} else if ("1".equals(parse.bean.getResult())) {
				Log.i("message", parse.bean.getMessage());
				walletCenter.IsOpenStoreFaile();
			} else {
				Utils.showDialog(activity, parse.bean.getMessage());
			}
		}
	}

	@Override
	public Object initParser() {
		parse = new isOpenStorePaser1();
		return parse;
	}

	// 判断用户是否开通储值卡支付解析类
	class isOpenStorePaser1 implements DefaultJSONData {

		JSONObject jsonObject;
		/**
		 * Both objects are created once per parser instance, so a second parse call overwrites the
		 * same bean and response.
		 */
		StoreCardBean bean = new StoreCardBean();
		/**
		 * ResponseData is an inner class of StoreCardBean and needs an enclosing instance; a
		 * separate new StoreCardBean serves as that instance here.
		 */
		StoreCardBean.ResponseData response = (new StoreCardBean()).new ResponseData();

		@Override
		public Object parse(String jsonString) {
			try {
				jsonObject = new JSONObject(jsonString);
				if (jsonObject != null) {
					bean.setResult(jsonObject.getString("result"));
					bean.setMessage(jsonObject.getString("message"));
					// A missing responseData key throws JSONException to the outer catch. By then
					// result and message are already set, but no response data is attached to
					// bean.
					JSONObject jsonObjec = jsonObject
							.getJSONObject("responseData");
					// A missing or undecryptable AvailableMoney is printed and leaves the amount
					// unset; the response is still attached to bean below.
					try {
						response.setAvailableMoney(DesEncrypt.decrypt(jsonObjec
								.getString("AvailableMoney")));
					} catch (IOException e) {
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}
					bean.setResponseData(response);
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

			// Returns the raw JSONObject; the parsed values are reached through the bean field.
			return jsonObject;
		}

		@Override
		public Object parse(File file) {
			return null;
		}

	}
}
