/*
 * Requests payment parameters for a reservation from the JDPay/UniOrder endpoint and passes the
 * resulting bean back to the CreateOrderSucceedActivity that created it.
 */
package com.lansanex.android.activity;

import android.app.Activity;

import com.google.gson.Gson;
import com.britenix.android.net.HeaderInterface;
import com.lansanex.android.bean.JdPayBean;
import com.lansanex.android.common.Constans;
import com.lansanex.android.nethelper.GreenTreeNetHelper;
import com.lansanex.android.tools.GreeTreeLog;

import java.util.HashMap;

public class JdPayGetParamHelper extends GreenTreeNetHelper {

	private String resvNo = "",body = "";
	private CreateOrderSucceedActivity activity;
	private JdPayBean jdPayBean;
	
	public JdPayGetParamHelper(HeaderInterface headers, Activity context) {
		super(headers, context);
		// Because of this cast, the helper works only from CreateOrderSucceedActivity; any other
		// Activity throws ClassCastException here.
		activity = (CreateOrderSucceedActivity) context;
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("resvNo", resvNo);
		// The value given to setBody is sent under the hotelCode key. Both keys default to empty
		// strings if their setters are never called.
		map.put("hotelCode", body);
		GreeTreeLog.e(new Gson().toJson(map));
		return map;
	}

	@Override
	public Object initParser() {
		return null;
	}

	@Override
	public Object getModel() {
		jdPayBean = new JdPayBean();
		return jdPayBean;
	}

	@Override
	public String initServerUrl() {
		return Constans.NEWURL + "JDPay/UniOrder";
	}

	@Override
	public void requestSuccess(Object obj) {
		// The loading dialog is dismissed first, so it closes even when no bean arrives and
		// JDPayRequest is skipped.
		activity.dismissLoadingDialog();
		GreeTreeLog.e(new Gson().toJson(obj));
		jdPayBean = (JdPayBean) obj;
		if(jdPayBean != null){
			activity.JDPayRequest(jdPayBean);
		}
	}

	public void setResvNo(String resvNo) {
		this.resvNo = resvNo;
	}

	public void setBody(String body) {
		this.body = body;
	}

}
