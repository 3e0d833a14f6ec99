/*
 * Submits a change of the card's phone number. It reads userId, phoneNum, SMSCode and smsVersion
 * straight from the PhoneModifyActivity's fields when the parameters are built, so those must be
 * filled before the request starts. The reply is parsed into the CommonBean that getModel creates.
 * On result "0" nothing more happens here; any other result is reported to the user.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.lansanex.android.activity.PhoneModifyActivity;
import com.lansanex.android.bean.CommonBean;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.DesEncrypt;
import com.lansanex.android.common.Utils;

import java.util.HashMap;

public class PhoneInfoHelper extends GreenTreeNetHelper {
	private PhoneModifyActivity activity;
	private CommonBean bean;

	public PhoneInfoHelper(HeaderInterface headers, Activity activity) {
		super(headers, activity);
		// Any Activity other than PhoneModifyActivity throws ClassCastException here, at
		// construction.
		this.activity = (PhoneModifyActivity) activity;
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> hashmap = new HashMap<String, String>();
		try {
			hashmap.put("cardNo", DesEncrypt.encrypt(activity.userId));
			hashmap.put("newsj", DesEncrypt.encrypt(activity.phoneNum));
			// pwd is sent empty and codeid is sent as it stands; only cardNo, newsj and code pass
			// through DesEncrypt.
			hashmap.put("pwd", "");
			hashmap.put("code", DesEncrypt.encrypt(activity.SMSCode));
			hashmap.put("codeid", activity.smsVersion);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return hashmap;
	}

	@Override
	public Object initParser() {
		return null;
	}

	@Override
	public String initServerUrl() {
		return Constans.NEWURL + "Abuser/UpdateCardphoneNo";
	}

	@Override
	public void requestSuccess(Object obj) {
		activity.dismissLoadingDialog();
		bean = (CommonBean) obj;
		if (bean != null) {
			// Result "1101" goes to Utils.isChangedPassword with the server message. Any other
			// result besides "0" shows the message in a plain dialog.
			if (!"0".equals(bean.getResult())) {
				if("1101".equals(bean.getResult())){
					Utils.isChangedPassword(activity,bean.getMessage());
				}else{
					Utils.showDialog(activity, bean.getMessage());
				}
			}
		}
	}

	@Override
	public Object getModel() {
		bean = new CommonBean();
		return bean;
	}

}
