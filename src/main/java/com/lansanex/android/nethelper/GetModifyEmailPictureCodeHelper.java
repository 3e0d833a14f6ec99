/*
 * Fetches a picture code for the email-change screen. It posts no parameters to NEWURL plus the
 * pictureSms_url string resource. initParser returns null, while getModel supplies a new
 * PictureCodeBean. On success it closes the loading dialog, then sends a "0" result to
 * pictureSMSSuccess and shows the server message in a dialog for any other result.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.lansanex.android.R;
import com.lansanex.android.activity.EmailModifyActivity;
import com.lansanex.android.bean.PictureCodeBean;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.Utils;

import java.util.HashMap;

public class GetModifyEmailPictureCodeHelper extends GreenTreeNetHelper {
	private EmailModifyActivity activity;
	private PictureCodeBean bean;
	public GetModifyEmailPictureCodeHelper(HeaderInterface headers,
			Activity activity) {
		super(headers, activity);
		// Throws ClassCastException unless the activity is an EmailModifyActivity.
		this.activity = (EmailModifyActivity) activity;
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> hashmap=new HashMap<String, String>();
		return hashmap;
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
		String url = Constans.NEWURL +activity.getString(R.string.pictureSms_url);
		return url;
	}

	@Override
	public void requestSuccess(Object obj) {
		activity.dismissLoadingDialog();
		bean = (PictureCodeBean) obj;
		// When the object is null, the only visible effect is the closed loading dialog.
		if (bean != null) {
			if ("0".equals(bean.getResult())) {
				activity.pictureSMSSuccess(bean);
			} else {
				Utils.showDialog(activity, bean.getMessage());
			}
		}
	}

}
