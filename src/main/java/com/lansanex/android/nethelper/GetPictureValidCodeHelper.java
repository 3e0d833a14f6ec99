/*
 * Fetches a picture code for the Regist screen from PictureCode/getPictureCode, sending no
 * parameters and reading into a new PictureCodeBean. After closing the loading dialog, it passes a
 * "0" result to pictureSMSSuccess and shows the server message for any other result.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.lansanex.android.activity.Regist;
import com.lansanex.android.bean.PictureCodeBean;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.Utils;

import java.util.HashMap;

public class GetPictureValidCodeHelper extends GreenTreeNetHelper {

	private Regist activity;

	private PictureCodeBean bean;

	public GetPictureValidCodeHelper(HeaderInterface headers, Activity activity) {
		super(headers, activity);
		// Throws ClassCastException unless the activity is a Regist.
		this.activity=(Regist) activity;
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
		String url = Constans.NEWURL +"PictureCode/getPictureCode";
		return url;
	}

	@Override
	public void requestSuccess(Object obj) {
		activity.dismissLoadingDialog();
		bean = (PictureCodeBean) obj;
		// A null object leaves nothing shown beyond the closed loading dialog.
		if (bean != null) {
			if ("0".equals(bean.getResult())) {
				activity.pictureSMSSuccess(bean);
			} else {
				Utils.showDialog(activity, bean.getMessage());
			}
		}
	}
}
