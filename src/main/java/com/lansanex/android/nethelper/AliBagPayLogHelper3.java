/*
 * Posts a payment log to the BreakfastReservation/AddBreakfastPaymentLog path with a fixed payType
 * and the logged-in user id, and delivers the reply as a UnionCardBean to
 * BreakfastSubmitActivity.bankPaysuccess. setOrderId must be called before initParameter reads
 * orderId.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.lansanex.android.activity.BreakfastSubmitActivity;
import com.lansanex.android.bean.UnionCardBean;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.DesEncrypt;
import com.lansanex.android.common.LoginState;

import java.util.HashMap;

public class AliBagPayLogHelper3 extends GreenTreeNetHelper {
	private String orderId;
	private Activity activity;

	public AliBagPayLogHelper3(HeaderInterface head, Activity activity) {
		super(head, activity);
		this.activity=activity;
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> map=new HashMap<String, String>();
		try {
			map.put("resvNo", DesEncrypt.encrypt(orderId));
				// payType is always the encrypted "10" here. userId is read from LoginState
				// through the activity at the moment the parameters are built.
				map.put("payType", DesEncrypt.encrypt("10"));
				map.put("userId", DesEncrypt.encrypt(LoginState.getUserId(activity)));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}

	@Override
	public Object initParser() {
		// No custom parser is supplied; getModel returns a fresh UnionCardBean instead.
		return null;
	}
	@Override
	public Object getModel() {
		return new UnionCardBean();
	}


	@Override
	public String initServerUrl() {
		return Constans.NEWURL+"BreakfastReservation/AddBreakfastPaymentLog";		
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	@Override
	public void requestSuccess(Object obj) {
		((BreakfastSubmitActivity)activity).dismissLoadingDialog();
		// The bankPaysuccess callback only runs for a non-null bean, and the activity must be a
		// BreakfastSubmitActivity for the casts to succeed.
		unionCardBean=(UnionCardBean) obj;
		if (unionCardBean!=null) {
				((BreakfastSubmitActivity)activity).bankPaysuccess(unionCardBean);
			
		}
	}
	private UnionCardBean unionCardBean;


}
