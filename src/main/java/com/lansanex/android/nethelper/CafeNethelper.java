/*
 * Sends a card number and a scanned QR code to SweepCode/APPSweepForCoffee and passes the CafeBean
 * reply to CaptureActivity. Both values come from setCardNo and setQrCode and are sent
 * unencrypted. requestSuccess runs the superclass handler first, then calls getcafesuccess for any
 * non-null bean without checking its result code.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.lansanex.android.activity.CaptureActivity;
import com.lansanex.android.bean.CafeBean;
import com.lansanex.android.common.Constans;

import java.util.HashMap;

public class CafeNethelper extends GreenTreeNetHelper {
	private String cardNo;
	private String qrCode;
	private CaptureActivity activity;
	private CafeBean bean;
	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public void setQrCode(String qrCode) {
		this.qrCode = qrCode;
	}

	public CafeNethelper(HeaderInterface header,Activity activity) {
		super(header, activity);	
		this.activity = (CaptureActivity) activity;
	}

	@Override
	public String initServerUrl() {
		return Constans.NEWURL+"SweepCode/APPSweepForCoffee";
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> hashmap = new HashMap<String, String>();
		// A field that was never set goes into the map as a null value.
		hashmap.put("cardNo", cardNo);
		hashmap.put("qrCode", qrCode);
		return hashmap;
	}

	@Override
	public void requestSuccess(Object obj) {
		super.requestSuccess(obj);
		bean = (CafeBean) obj;
		if(bean!=null){
			activity.getcafesuccess(bean);
		}
	}
	@Override
	public Object initParser() {
		// Returns the superclass parser unchanged.
		return super.initParser();
	}

	@Override
	public Object getModel() {
		bean = new CafeBean();
		return bean;
	}

}
