/*
 * Cancels an order by posting orderId, userId and phone, each encrypted with DesEncrypt, to the
 * path held in the cancelOrder_url string resource. The three setters must be called before
 * initParameter reads the fields. getModel supplies a CommonBean for the reply. requestSuccess
 * closes OrderDetailsActivity's loading dialog and passes the bean to cancelOrederSucceed whatever
 * its result code.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.lansanex.android.R;
import com.lansanex.android.activity.OrderDetailsActivity;
import com.lansanex.android.bean.CommonBean;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.DesEncrypt;

import java.util.HashMap;

public class CancelOrderNetHelper extends GreenTreeNetHelper {
	private Activity activity;
	private String orderId;
	private String userId;
	private String phone;

	public CancelOrderNetHelper(HeaderInterface header, Activity activity) {
		super(header, activity);		
		this.activity = activity;
	}

	@Override
	public String initServerUrl() {
		// The path is resolved through activity.getString, so it follows the app's resources
		// rather than a literal in this class.
		return Constans.NEWURL + activity.getString(R.string.cancelOrder_url);
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> params = new HashMap<String, String>();
		try {
			params.put("orderId", DesEncrypt.encrypt(orderId));
			params.put("userId", DesEncrypt.encrypt(userId));
			params.put("phone", DesEncrypt.encrypt(phone));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return params;
	}

	@Override
	public Object getModel() {
		return new CommonBean();
	}

	/**
	 * The activity is stored as a plain Activity and cast only here, so the helper must be built
	 * from an OrderDetailsActivity. obj is passed on even when it is null.
	 */
	@Override
	public void requestSuccess(Object obj) {
		((OrderDetailsActivity)activity).dismissLoadingDialog();
		((OrderDetailsActivity) activity).cancelOrederSucceed((CommonBean)obj);
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	@Override
	public Object initParser() {
		return null;
	}

}
