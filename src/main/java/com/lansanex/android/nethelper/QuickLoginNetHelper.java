/*
 * Sends a phone number and phone validation code, both DES-encrypted, plus plain version and
 * activity code values, to the fixed Member/QuickLogin path. It then hands the LoginBean reply to
 * QuicklyLoginActivity. All four setters should run before the parameters are built, because unset
 * fields are sent as null.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.lansanex.android.activity.QuicklyLoginActivity;
import com.lansanex.android.bean.LoginBean;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.DesEncrypt;

import java.util.HashMap;

public class QuickLoginNetHelper extends GreenTreeNetHelper {
	private LoginBean qlbean;
	private QuicklyLoginActivity activity;
	private String phone;
	private String phoneValidateCode;
	private String version;
	private String activityCode;

	public void setActivityCode(String activityCode) {
		this.activityCode = activityCode;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setPhoneValidateCode(String phoneValidateCode) {
		this.phoneValidateCode = phoneValidateCode;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public QuickLoginNetHelper(HeaderInterface inter, Activity activity) {
		super(inter, activity);
		this.activity = (QuicklyLoginActivity) activity;
	}

	@Override
	public String initServerUrl() {
		return Constans.NEWURL + "Member/QuickLogin";
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> hashmap = new HashMap<String, String>();
		// If encrypting phone throws, neither encrypted entry is added; if only the code fails,
		// phone is present. version and activityCode are added either way.
		try {
			hashmap.put("phone", DesEncrypt.encrypt(phone));
			hashmap.put("phoneValidateCode",
					DesEncrypt.encrypt(phoneValidateCode));
		} catch (Exception e) {
			e.printStackTrace();
		}
		hashmap.put("version", version);
		hashmap.put("activityCode", activityCode);
		return hashmap;
	}

	@Override
	public Object initParser() {
		return null;
	}

	@Override
	public void requestSuccess(Object object) {
		// There is no null check: successphonelogin gets the cast object as it is, null included.
		activity.dismissLoadingDialog();
		qlbean = (LoginBean) object;
		activity.successphonelogin(qlbean);
	}

	@Override
	public Object getModel() {
		// Returns a new empty LoginBean for each request.
		return new LoginBean();
	}

}
