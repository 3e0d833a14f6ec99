/*
 * Fetches a picture code for the email screen. The URL is NEWURL plus a string resource and no
 * parameters are sent. On result "0" the response bean goes to AliveEmailActivity, and otherwise
 * the message is shown in an error dialog.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.lansanex.android.R;
import com.lansanex.android.activity.AliveEmailActivity;
import com.lansanex.android.bean.PictureCodeBean;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.Utils;

import java.util.HashMap;

public class GetAliveEmailPictureCodeHelper extends GreenTreeNetHelper{
	private AliveEmailActivity activity;
	private PictureCodeBean bean;

	public GetAliveEmailPictureCodeHelper(HeaderInterface callback,
			Activity activity) {
		super(callback, activity);
		// Casting here makes a wrong activity type fail at construction rather than when the
		// response arrives.
		this.activity = (AliveEmailActivity) activity;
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
		// The dialog is dismissed first, so it closes on success, on error and on a null response
		// alike.
		activity.dismissLoadingDialog();
			bean = (PictureCodeBean) response;
			if (bean != null) {
				// Comparing from the literal keeps a null result out of the success path without
				// throwing.
				if("0".equals(bean.getResult())){
					activity.pictureSMSSuccess(bean);
				}else{
					Utils.showDialog(activity, bean.getMessage());
				}
			}
	}

}
