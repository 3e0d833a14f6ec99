/*
 * Queries the payment status of a reservation at AndroidPay/AndroidPay_QueryPay and sends the
 * order id unencrypted as resvNo. The GetYunPayResultBean reply is handed to
 * CreateOrderSucceedActivity.androidpaysucccess. setOrderId must be called before initParameter.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.lansanex.android.activity.CreateOrderSucceedActivity;
import com.lansanex.android.bean.GetYunPayResultBean;
import com.lansanex.android.common.Constans;

import java.util.HashMap;

public class AndroidQueryOrderNethelper extends GreenTreeNetHelper {

	private Activity activity;
	private String orderId;

	public AndroidQueryOrderNethelper(HeaderInterface head,
			Activity activity) {
		super(head, activity);
		this.activity = activity;
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("resvNo", orderId);
		return map;
	}

	@Override
	public Object initParser() {
		return null;
	}

	private GetYunPayResultBean bean;

	@Override
	public Object getModel() {
		// Each call replaces the stored bean with a fresh instance.
		bean = new GetYunPayResultBean();
		return bean;
	}

	@Override
	public String initServerUrl() {
		return Constans.NEWURL + "AndroidPay/AndroidPay_QueryPay";
	}

	@Override
	public void requestSuccess(Object obj) {
		((CreateOrderSucceedActivity) activity).dismissLoadingDialog();
		bean = (GetYunPayResultBean) obj;
		// Any non-null bean reaches the callback regardless of its result, and the activity must
		// be a CreateOrderSucceedActivity.
		if (bean != null) {
				((CreateOrderSucceedActivity) activity).androidpaysucccess(bean);
		}
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

}
