/*
 * Fetches the logged-in user's exchange records, sending the DES-encrypted user id as cardNo. The
 * ExchangeRecordBean built by getModel is handed to the activity. Unlike the other helpers here,
 * requestSuccess runs the superclass version before it dismisses the loading dialog.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.umeng.socialize.utils.Log;
import com.britenix.android.net.HeaderInterface;
import com.lansanex.android.activity.ExchangeRecordActivity;
import com.lansanex.android.bean.ExchangeRecordBean;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.DesEncrypt;
import com.lansanex.android.common.LoginState;
import com.lansanex.android.common.Utils;

import java.util.HashMap;

/**
 * 获取兑换记录用的
 *
 */
public class ExchangeRecordHelper extends GreenTreeNetHelper {

	private ExchangeRecordActivity activity;

	public ExchangeRecordHelper(HeaderInterface headers, Activity mActivity) {
		super(headers, mActivity);
		activity = (ExchangeRecordActivity) mActivity;
	}

	@Override
	public Object getModel() {
		bean = new ExchangeRecordBean();
		return bean;
	}

	@Override
	public String initServerUrl() {
		return Constans.NEWURL + "User/GetIqiyiExchangeRecords";
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> params = new HashMap<String, String>();
		try {
			// If encryption throws, the trace is printed and the map is returned empty.
			params.put("cardNo", DesEncrypt.encrypt(LoginState.getUserId(activity)));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return  params;
	}

	@Override
	public void requestSuccess(Object arg0) {
		// The inherited handling runs first, then the dialog is dismissed.
		super.requestSuccess(arg0);

		activity.dismissLoadingDialog();
		Log.e("arg0arg0arg0arg0arg0", arg0.toString());
				bean = (ExchangeRecordBean) arg0;
				// A non-null bean goes to getsuccess whatever its result code, so the activity has
				// to check the result itself.
				if (bean != null) {
					activity.getsuccess(bean);
				} else {
					Utils.showDialog(activity, bean.getMessage());
			}

	}

	private ExchangeRecordBean bean;

}
