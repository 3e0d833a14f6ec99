/*
 * Sends the signed-in user's id, a hotel code and a job number, each DES-encrypted, to a user
 * endpoint for the capture screen. The reply is read into a CommonBean from getModel rather than a
 * parser object. A non-null bean is passed to the screen.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.lansanex.android.activity.CaptureActivity;
import com.lansanex.android.bean.CommonBean;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.DesEncrypt;
import com.lansanex.android.common.LoginState;

import java.util.HashMap;

/**
 *
 * @类名：ScanbyKcoinsNethelper.java
 */
public class ScanbyKcoinsNethelper extends GreenTreeNetHelper {
	/**
	 * The constructor's cast result; it supplies the login context and receives the bean.
	 */
	private CaptureActivity activity;
	private CommonBean bean;

	private String coinhotelcode;

	/**
	 * Null until setJobnumber runs; the same holds for coinhotelcode and setCoinhotelcode.
	 */
	private String jobnumber;

	public void setJobnumber(String jobnumber) {
		this.jobnumber = jobnumber;
	}

	public void setCoinhotelcode(String coinhotelcode) {
		this.coinhotelcode = coinhotelcode;
	}

	public ScanbyKcoinsNethelper(HeaderInterface headers, Activity context) {
		super(headers, context);
		activity = (CaptureActivity) context;
	}

	@Override
	public String initServerUrl() {
		return Constans.NEWURL + "User/GetVisitCleanSweepCodeKB";
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> hashmap = new HashMap<String, String>();
		// All three entries share one try, so the first failed encryption skips those after it. If
		// the hotel code fails, the map holds only "cardNo".
		try {
			hashmap.put("cardNo", DesEncrypt.encrypt(LoginState.getUserId(activity)));

			hashmap.put("hotelCode", DesEncrypt.encrypt(coinhotelcode));

			hashmap.put("jobnumber", DesEncrypt.encrypt(jobnumber));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return hashmap;
	}

	@Override
	public void requestSuccess(Object obj) {
		// When the bean is null, nothing is called and the screen gets no notice.
		bean = (CommonBean) obj;
		if (bean != null) {
			activity.getkoinssuccess(bean);
		}
	}

	/**
	 * This helper supplies no parser; the reply model comes from getModel.
	 */
	@Override
	public Object initParser() {
		return null;
	}

	@Override
	public Object getModel() {
		// A new bean each call, also kept in the field that requestSuccess then overwrites.
		bean = new CommonBean();
		return bean;
	}

}
