/*
 * Requests the store-card state for the logged-in user. The URL is a base address plus a string
 * resource. The parameters are the DES-encrypted user id and a card type of "-1", and getModel
 * supplies an IsOpenStoreCardDeatailBean for the reply. requestSuccess closes the loading dialog
 * and routes the bean to StorecardActivity by its result code. The constructor casts the activity,
 * so only a StorecardActivity can be passed.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.britenix.android.parse.DefaultJSONData;
import com.lansanex.android.R;
import com.lansanex.android.activity.StorecardActivity;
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

public class QueryStoreCardHelper extends GreenTreeNetHelper{
	private IsOpenStoreCardDeatailBean parse;
	private StorecardActivity storecardActivity;
	private StoreCardBean bean;
	public QueryStoreCardHelper(HeaderInterface inter, Activity activity) {
		super(inter, activity);
		// Any other Activity type throws ClassCastException here; initServerUrl and requestSuccess
		// both depend on this field.
		storecardActivity=(StorecardActivity)activity;
	}

	@Override
	public String initServerUrl() {
		return Constans.NEWURL+storecardActivity.getString(R.string.isOpenStoreCard);
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String,String> map=new HashMap<String, String>();
		String userId=LoginState.getUserId(activity);
		// If encrypt throws, the exception is only printed and the map is returned with whatever
		// entries were added before it, so it can be empty or hold only userId.
		try {
			map.put("userId", DesEncrypt.encrypt(userId));
			map.put("cardType", DesEncrypt.encrypt("-1"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}

	@Override
	public Object initParser() {
		return null;
	}

	@Override
	public void requestSuccess(Object object) {
		// The dialog is closed first, so it goes away even when the bean is null and nothing else
		// runs.
		storecardActivity.dismissLoadingDialog();
		parse=(IsOpenStoreCardDeatailBean)object;
		if (parse!=null) {
			// "0" calls getIsOpenStoreSuccess, "1" calls getIsOpenStoreFaile, and any other code,
			// null included, shows the server message in a dialog; putting the literal first keeps
			// a null result from throwing.
			if("0".equals(parse.getResult())){
				// Exceptions from the success callback are printed and swallowed here, so they do
				// not leave requestSuccess.
				try {
					storecardActivity.getIsOpenStoreSuccess(parse);
				} catch (IOException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}else if("1".equals(parse.getResult())){
				storecardActivity.getIsOpenStoreFaile(parse);
			}else{
				Utils.showDialog(storecardActivity, parse.getMessage());
			}
		}
	}

	/**
	 * Reads result, message and responseData.AvailableMoney, DES-decrypting the money into a
	 * StoreCardBean, and returns the parsed JSONObject.
	 */
	class isOpenStorePaser implements DefaultJSONData{
		JSONObject jsonObject;
		StoreCardBean bean=new StoreCardBean();
		StoreCardBean.ResponseData response=new StoreCardBean().new ResponseData();
		@Override
		public Object parse(String jsonData) {
			try {
				// A missing key throws JSONException, which is printed, and the bean keeps the
				// fields set so far; if the constructor itself throws, jsonObject keeps its
				// earlier value, null on first use.
				jsonObject=new JSONObject(jsonData);
				if (jsonObject!=null) {
					bean.setResult(jsonObject.getString("result"));
					bean.setMessage(jsonObject.getString("message"));
					JSONObject jsonObj=jsonObject.getJSONObject("responseData");
						// If decrypt fails, AvailableMoney stays unset, but the response is still
						// attached to the bean.
						try {
							response.setAvailableMoney(DesEncrypt.decrypt(jsonObj.getString("AvailableMoney")));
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
			
			return jsonObject;
		}

		@Override
		public Object parse(File file) {
			return null;
		}
	}

	@Override
	public Object getModel() {
		// Returns a new empty bean on each call.
		return new IsOpenStoreCardDeatailBean();
	}

}
