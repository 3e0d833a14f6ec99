/*
 * Follows the same flow as the email variant but is bound to AlivePhoneActivity. It sends no
 * parameters and builds its URL from the pictureSms_url resource appended to NEWURL. Result "0"
 * routes the PictureCodeBean to pictureSMSSuccess, and any other result shows the server message.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.lansanex.android.R;
import com.lansanex.android.activity.AlivePhoneActivity;
import com.lansanex.android.bean.PictureCodeBean;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.Utils;

import java.util.HashMap;

public class GetAlivePhonePictureCodeHelper extends GreenTreeNetHelper{
	private AlivePhoneActivity activity;
	private PictureCodeBean bean;

	public GetAlivePhonePictureCodeHelper(HeaderInterface callback,
			Activity activity) {
		super(callback, activity);
		this.activity = (AlivePhoneActivity) activity;
	}
	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> params = new HashMap<String, String>();
		return params;
	}

	@Override
	public Object initParser() {
		return null;
	}

	@Override
	public Object getModel() {
		bean = new PictureCodeBean();
		return bean;
	}
	@Override
	public String initServerUrl() {
		return Constans.NEWURL + activity.getString(R.string.pictureSms_url);
	}
	
	@Override
	public void requestSuccess(Object response) {
		activity.dismissLoadingDialog();
			// This cast assumes the response is the PictureCodeBean type that getModel returns.
			bean = (PictureCodeBean) response;
			// A null response only closes the dialog, and the user sees nothing else.
			if (bean != null) {
				if("0".equals(bean.getResult())){
					activity.pictureSMSSuccess(bean);
				}else{
					Utils.showDialog(activity, bean.getMessage());
				}
			}
	}

}
