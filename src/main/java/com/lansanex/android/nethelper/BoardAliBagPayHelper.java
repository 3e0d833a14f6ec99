/*
 * Posts a reservation number and subject to the Alipay/Alipay_GetRequestParam_MeetRoom endpoint
 * and passes the AliBagPayResBean reply to BoardSubmitActivity.aliresSucces. Callers must set
 * orderId and subject before the parameters are built, because both start as null and are sent as
 * they are.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.lansanex.android.activity.BoardSubmitActivity;
import com.lansanex.android.bean.AliBagPayResBean;
import com.lansanex.android.common.Constans;

import java.util.HashMap;

public class BoardAliBagPayHelper extends GreenTreeNetHelper {
	private Activity activity;
	private AliBagPayResBean bean;
	private String orderId;
	private String subject;
	public BoardAliBagPayHelper(HeaderInterface callBack, Activity act) {
		super(callBack, act);
		this.activity=act;
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> hashmap = new HashMap<String, String>();
		hashmap.put("resvNo", orderId);
		hashmap.put("subject", subject);
		return hashmap;
	
	}

	@Override
	public Object initParser() {
		return null;
	}

	@Override
	public Object getModel() {
		bean = new AliBagPayResBean();
		return bean;
	}

	@Override
	public String initServerUrl() {
		return Constans.NEWURL + "Alipay/Alipay_GetRequestParam_MeetRoom";
		}

	@Override
	public void requestSuccess(Object arg0) {
		((BoardSubmitActivity)activity).dismissLoadingDialog();
		bean = (AliBagPayResBean) arg0;
		if (bean != null) {
			((BoardSubmitActivity)activity).aliresSucces(bean);
		}
	}
	public void setOrderId(String orderId) {
		this.orderId=orderId;
	}
	public void setSubject(String subject) {
		this.subject=subject;
	}

}
