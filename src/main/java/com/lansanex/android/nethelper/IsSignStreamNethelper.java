/*
 * Looks up the signature record for a checkout, using a reservation number and a hotel code set
 * through the setters. The IsSignturebean reply goes straight to AccountInforItemsActivity after
 * the loading dialog closes. The constructor cast requires that activity type.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.lansanex.android.activity.AccountInforItemsActivity;
import com.lansanex.android.bean.IsSignturebean;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.DesEncrypt;

import java.io.IOException;
import java.util.HashMap;

public class IsSignStreamNethelper extends GreenTreeNetHelper {
	private AccountInforItemsActivity activity;
	private IsSignturebean bean;
	private String crsResvNo;
	private String hotelCode;

	public IsSignStreamNethelper(HeaderInterface headers, Activity activity1) {
		super(headers, activity1);
		activity = (AccountInforItemsActivity) activity1;
	}

	@Override
	public String initServerUrl() {
		// The endpoint path is fixed in code and joined to the NEWURL base.
		String url = Constans.NEWURL + "AbUser/selectSignNameByCheckOut";
		return url;
	}

	public void setCrsResvNo(String crsResvNo) {
		this.crsResvNo = crsResvNo;
	}

	public void setHotelCode(String hotelCode) {
		this.hotelCode = hotelCode;
	}

	@Override
	public void requestSuccess(Object obj) {
		// The bean is forwarded without a null check, so the callback receives null when nothing
		// was parsed.
		bean = (IsSignturebean) obj;
		activity.dismissLoadingDialog();
		activity.isSingntureSuccess(bean);
	}

	@Override
	public Object getModel() {
		bean = new IsSignturebean();
		return bean;
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> hashmap = new HashMap<String, String>();
		// The reservation number is sent as given, without encryption.
		hashmap.put("crsResvNo", crsResvNo);
		try {
			// The hotel code goes through DesEncrypt.decrypt, so callers must set it in encrypted
			// form. If decrypt throws, "hotelCode" is missing from the map.
			hashmap.put("hotelCode",
					DesEncrypt.decrypt(hotelCode));
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			
			e.printStackTrace();
		}
		return hashmap;

	}

}
