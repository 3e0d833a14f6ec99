/*
 * Requests a picture verification code for the non-member order search screen from the
 * pictureSms_url resource path, with no parameters. getModel creates the PictureCodeBean kept in
 * the bean field. requestSuccess closes the loading dialog, then sends a result-"0" bean to
 * UnMemberOrderSearchActivity.pictureSMSSuccess or shows the server message.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.lansanex.android.R;
import com.lansanex.android.activity.UnMemberOrderSearchActivity;
import com.lansanex.android.bean.PictureCodeBean;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.Utils;

import java.util.HashMap;

/**
 * 非会员验证信息
 */
public class GetUnmemberPictureCodeHelper extends GreenTreeNetHelper {

	private UnMemberOrderSearchActivity activity;

	private PictureCodeBean bean;// 图形验证码

	public GetUnmemberPictureCodeHelper(HeaderInterface avHeader,
                                        Activity context) {
		super(avHeader, context);
		// Only UnMemberOrderSearchActivity can host this helper; otherwise the cast throws
		// ClassCastException.
		activity = (UnMemberOrderSearchActivity) context;
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> prams = new HashMap<String, String>();
		return prams;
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
		return Constans.NEWURL+activity.getString(R.string.pictureSms_url);

	}

	@Override
	public void requestSuccess(Object o) {
		activity.dismissLoadingDialog();
		bean = (PictureCodeBean) o;

		// A null bean is dropped after the dialog closes; any code other than "0", null included,
		// shows the message.
		if (bean != null) {
			if ("0".equals(bean.getResult())) {
				activity.pictureSMSSuccess(bean);
			} else {
				Utils.showDialog(activity, bean.getMessage());// 获取验证码失败
			}
		}
	}

}
