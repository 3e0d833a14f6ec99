/*
 * Fetches a picture code from the URL in the pictureSms_url resource, sending no request
 * parameters and using a PictureCodeBean model. A result of "0" is passed to
 * AliveStorePhoneActivity.alivepictureSMSSuccess, and any other result is shown as a dialog with
 * the server message.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.lansanex.android.R;
import com.lansanex.android.activity.AliveStorePhoneActivity;
import com.lansanex.android.bean.PictureCodeBean;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.Utils;

import java.util.HashMap;

public class AlivePhonePictureCodeHelper extends GreenTreeNetHelper {
	private AliveStorePhoneActivity activity;

	public AlivePhonePictureCodeHelper(HeaderInterface head, Activity activity) {
		super(head, activity);
		// The constructor requires an AliveStorePhoneActivity; any other activity throws
		// ClassCastException here.
		this.activity = (AliveStorePhoneActivity) activity;
	}

	@Override
	public HashMap<String, String> initParameter() {
		// The request carries no parameters, so the returned map is always empty.
		HashMap<String, String> map = new HashMap<>();

		return map;
	}

	@Override
	public Object initParser() {
		return null;
	}

	private PictureCodeBean bean;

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
	public void requestSuccess(Object obj) {
		activity.dismissLoadingDialog();
		// A null bean skips both branches; the loading dialog has already been dismissed.
		bean = (PictureCodeBean) obj;
		if (bean != null) {
			if ("0".equals(bean.getResult())) {
				activity.alivepictureSMSSuccess(bean);
			} else {
				Utils.showDialog(activity, bean.getMessage());
			}

		}
	}

}
