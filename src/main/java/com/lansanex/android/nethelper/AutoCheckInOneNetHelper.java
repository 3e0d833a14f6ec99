/*
 * Loads self-service check-in data for an order and gives an AutoCheckInOneBean back to
 * AutoCheckInOneActivity. initParameter sends the order id as set, and the user id and phone
 * through DesEncrypt. The setters must run first; otherwise the user id and phone are built from
 * their empty-string defaults and the order id is null. No parser is given. getModel supplies the
 * bean, and requestSuccess closes the dialog and forwards the cast bean.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.lansanex.android.activity.AutoCheckInOneActivity;
import com.lansanex.android.bean.AutoCheckInOneBean;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.DesEncrypt;

import java.util.HashMap;

public class AutoCheckInOneNetHelper extends GreenTreeNetHelper {

	private String phone = "";
	private String userid = "";
	private String orderid;
	private Activity activity;

	public AutoCheckInOneNetHelper(HeaderInterface parser, Activity activity) {
		super(parser, activity);
		this.activity = activity;
	}

	@Override
	public String initServerUrl() {
		return Constans.NEWURL + "SelfService/getSelfServiceChickInListNew2";
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> parm = new HashMap<String, String>();
		// An encryption failure prints the trace and leaves the map with only the entries put so
		// far.
		try {
			parm.put("orderId", orderid);
			parm.put("userId", DesEncrypt.encrypt(userid));
			parm.put("phone", DesEncrypt.encrypt(phone));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return parm;
	}

	@Override
	public Object initParser() {
		return null;
	}

	@Override
	public void requestSuccess(Object obj) {
		((AutoCheckInOneActivity) activity).dismissLoadingDialog();
		((AutoCheckInOneActivity) activity)
				.onResponse((AutoCheckInOneBean) obj);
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
		return new AutoCheckInOneBean();
	}

}
