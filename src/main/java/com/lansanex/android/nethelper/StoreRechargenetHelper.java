/*
 * Starts a stored-card recharge from StoreCardRechargeActivity and reports the outcome back to it.
 * initParameter reads the amount, receipt choice, hotel code and recommending card number from the
 * activity's fields and encrypts each, along with the user id and a fixed pay type. The endpoint
 * path comes from the storeCardRecharge string resource. A StoreRechargePaser turns the JSON reply
 * into a StoreCardRechargeBean, and requestSuccess branches on its result code.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;
import android.util.Log;

import com.britenix.android.net.HeaderInterface;
import com.britenix.android.parse.DefaultJSONData;
import com.lansanex.android.R;
import com.lansanex.android.activity.StoreCardRechargeActivity;
import com.lansanex.android.bean.StoreCardRechargeBean;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.DesEncrypt;
import com.lansanex.android.common.LoginState;
import com.lansanex.android.common.Utils;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class StoreRechargenetHelper extends GreenTreeNetHelper {

	private StoreCardRechargeActivity activity;
	private StoreCardRechargeBean bean;
	public StoreRechargenetHelper(HeaderInterface headers, Activity context) {
		super(headers, context);
		this.activity = (StoreCardRechargeActivity)context;
	}

	@Override
	public String initServerUrl() {
		return Constans.NEWURL+activity.getString(R.string.storeCardRecharge);
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> map = new HashMap<String, String>();
		String userId = LoginState.getUserId(activity);
		try {
			// Logs the plain user id before it is encrypted.
			Log.i("userId", userId);
			map.put("userId", DesEncrypt.encrypt(userId));
			map.put("operateMoney", DesEncrypt.encrypt(activity.operateMoney));
			// Pay type is fixed at "13" for every recharge.
			map.put("payType", DesEncrypt.encrypt("13"));
			// The boolean isNeed becomes "1" when true and "0" when false before encryption.
			if(activity.isNeed)
			{	
				map.put("receiptState", DesEncrypt.encrypt("1"));
			}else{
				map.put("receiptState", DesEncrypt.encrypt("0"));
			}
			map.put("hotelCode", DesEncrypt.encrypt(activity.hotelCode));
			map.put("recommendCardNo", DesEncrypt.encrypt(activity.recommendCardNo));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}

	@Override
	public void requestSuccess(Object object) {
		activity.dismissLoadingDialog();
		parse = (StoreRechargePaser) object;
		if (parse != null) {
			// Result "0" goes to getStoreRechargeSuccess, "1" goes to getStoreRechargeFaile with
			// the same bean, and any other code shows the message.
			if ("0".equals(parse.bean.getResult())) {

				activity.getStoreRechargeSuccess(parse.bean);
			} else if("1".equals(parse.bean.getResult())){
				activity.getStoreRechargeFaile(parse.bean);
			}else 
			{
				Utils.showDialog(activity, parse.bean.getMessage());
			}
		}
	}
	
	private StoreRechargePaser parse;
	@Override
	public Object initParser() {
		parse = new StoreRechargePaser();
		return parse;
	}
	
	class StoreRechargePaser implements DefaultJSONData{

		StoreCardRechargeBean bean = new StoreCardRechargeBean();
		/**
		 * ResponseData is an inner class, so an outer StoreCardRechargeBean instance is created
		 * just to construct it.
		 */
		StoreCardRechargeBean.ResponseData response = new StoreCardRechargeBean().new ResponseData();
		JSONObject jsonObject;
		@Override
		public Object parse(String json) {
			try {
				jsonObject = new JSONObject(json);
				if (jsonObject != null) {
					bean.setResult(jsonObject.getString("result"));
					bean.setMessage(jsonObject.getString("message"));
					// A missing responseData object or field throws JSONException, which is
					// printed; the bean then has result and message but no response data.
					JSONObject jsonObjec = jsonObject.getJSONObject("responseData");
					response.setOperateMoney(jsonObjec.getString("OperateMoney"));
					response.setOperateRemark(jsonObjec.getString("OperateRemark"));
					response.setOperateNo(jsonObjec.getString("OperateNo"));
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

}
