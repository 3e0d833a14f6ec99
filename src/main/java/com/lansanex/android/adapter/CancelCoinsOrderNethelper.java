/*
 * Sends the request that cancels a green coin order and hands the parsed reply back to the caller.
 * The caller sets netRegNo, then the GreenTreeNetHelper hooks supply the endpoint, the parameters
 * (the logged-in user id as cardNo plus netRegNo) and a parser; on success the received object is
 * cast to that parser type and passed to the cancelGreenOrder callback.
 */
package com.lansanex.android.adapter;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.britenix.android.parse.DefaultJSONData;
import com.lansanex.android.bean.CancelCoinsbean;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.LoginState;
import com.lansanex.android.nethelper.GreenTreeNetHelper;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class CancelCoinsOrderNethelper extends GreenTreeNetHelper {
	private Activity activity;
	private String netRegNo;
	private cancelGreenOrder interfce;
	private isCancelCoinsPaser parse;
	public CancelCoinsOrderNethelper(HeaderInterface hi, Activity context,cancelGreenOrder interfce) {
		super(hi, context);
		this.activity=context;
		this.interfce=interfce;
	}

	@Override
	public String initServerUrl() {
		return Constans.NEWURL + "Hotel/CancelGreenCoinOrder";
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> hashmap = new HashMap<String, String>();
		String userId = LoginState.getUserId(activity);
		try {
			hashmap.put("cardNo", userId);
			// netRegNo is whatever setNetRegNo stored, so it must be set before the request is
			// built.
			hashmap.put("netRegNo", netRegNo);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return hashmap;

	}

	@Override
	public void requestSuccess(Object parameter) {
		// With a null callback a successful reply is simply ignored.
		if (interfce!=null ){
			interfce.cancelGreenOrder((isCancelCoinsPaser)parameter);
		}
	}

	@Override
	public Object initParser() {
		parse = new isCancelCoinsPaser();

		return parse;
	}

	/**
	 * 解析取消绿币订单的返回结果
	 */
	class isCancelCoinsPaser implements DefaultJSONData {

		JSONObject jsonObject;
		CancelCoinsbean bean = new CancelCoinsbean();
		
		@Override
		public Object parse(String strResult) {

			try {
				// A missing result or message key throws JSONException, which is printed; the bean
				// then keeps only the fields set before the failure.
				jsonObject = new JSONObject(strResult);
				if (jsonObject != null) {
					bean.setResult(jsonObject.getString("result"));
					bean.setMessage(jsonObject.getString("message"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Returns the JSONObject itself; the parsed result and message stay in this parser's
			// bean.
			return jsonObject;
		}

		@Override
		public Object parse(File parameter) {

			return null;
		}
	}

	public interface cancelGreenOrder{
		public void cancelGreenOrder(isCancelCoinsPaser parser);
	}
	
	/**
	 * @return the netRegNo
	 */
	public String getNetRegNo() {
		return netRegNo;
	}

	/**
	 * @param netRegNo
	 *            the netRegNo to set
	 */
	public void setNetRegNo(String netRegNo) {
		this.netRegNo = netRegNo;
	}
	

}
