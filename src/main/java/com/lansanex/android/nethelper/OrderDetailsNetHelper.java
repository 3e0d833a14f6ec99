/*
 * Builds the request for one order's details and hands the parsed OrderDetailsBean to
 * OrderDetailsActivity. Whether orderid is "0" picks both the endpoint and the parameter set:
 * hotelOrderId and hotelcode for "0", otherwise orderId and phone. userid is sent in both cases.
 * initServerUrl and initParameter both test the same orderid, so it has to be set before either
 * runs and stay the same between them, or the URL and the parameters will not match.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.lansanex.android.activity.OrderDetailsActivity;
import com.lansanex.android.bean.OrderDetailsBean;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.DesEncrypt;

import java.util.HashMap;

public class OrderDetailsNetHelper extends GreenTreeNetHelper {
	private String hotelcode;
	private Activity activity;
	private String orderid;
	private String phone = "";
	private String userid = "";
	private String hotelOrderId;

	public OrderDetailsNetHelper(HeaderInterface headers, Activity activity) {
		super(headers, activity);
		this.activity = activity;
	}

	public void setHotelcode(String hotelcode) {
		this.hotelcode = hotelcode;
	}
	
	public void setHotelOrderId(String hotelOrderId) {
		this.hotelOrderId = hotelOrderId;
	}

	@Override
	public String initServerUrl() {
		String urlafter = "";
		// An orderid that was never set is null, fails this check, and takes the getOrderDetail
		// path.
		if("0".equals(orderid)){
			urlafter = "AbUser/getOrderDetailForRegist";
		}else{
			urlafter = "AbUser/getOrderDetail";
		}
		return Constans.NEWURL + urlafter;
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> params = new HashMap<String, String>();
		// If any encryption throws, the puts after it are skipped and the partly filled map is
		// still returned.
		try {
			if("0".equals(orderid)){
				params.put("hotelOrderId", DesEncrypt.encrypt(hotelOrderId));
				params.put("hotelcode", DesEncrypt.encrypt(hotelcode));
			}else{
				params.put("orderId", DesEncrypt.encrypt(orderid));
				params.put("phone", DesEncrypt.encrypt(phone));
			}
			params.put("userId", DesEncrypt.encrypt(userid));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return params;
	}

	@Override
	public Object initParser() {
		return null;
	}

	/**
	 * Casts the stored Activity to OrderDetailsActivity, so the constructor must have been given
	 * one, or this throws ClassCastException.
	 */
	@Override
	public void requestSuccess(Object obj) {
		((OrderDetailsActivity) activity).dismissLoadingDialog();
		((OrderDetailsActivity) activity).onResponse((OrderDetailsBean) obj);
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}
	
	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}

	@Override
	public Object getModel() {
		return new OrderDetailsBean();
	}
}
