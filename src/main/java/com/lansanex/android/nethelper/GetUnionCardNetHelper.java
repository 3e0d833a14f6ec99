/*
 * Loads the UnionPay bank cards bound to the logged-in member, using the unionPay_bankCard string
 * resource for the path. The encrypted user id is sent as memberCardNo, and the UnionCardBean
 * reply goes to MyUnionCardActivity.onResponse after the loading dialog is dismissed.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.lansanex.android.R;
import com.lansanex.android.activity.MyUnionCardActivity;
import com.lansanex.android.bean.UnionCardBean;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.DesEncrypt;
import com.lansanex.android.common.LoginState;

import java.util.HashMap;

/**
 * 绑卡列表   获取银联绑卡列表
 */
public class GetUnionCardNetHelper extends GreenTreeNetHelper {

	private Activity activity;

	public GetUnionCardNetHelper(HeaderInterface avHeader,
                                 Activity context) {
		super(avHeader, context);
		// Any Activity is accepted here because there is no cast, but requestSuccess casts to
		// MyUnionCardActivity and throws ClassCastException there for other types.
		activity = context;
	}

	@Override
	public String initServerUrl() {

		return Constans.NEWURL+activity.getString(R.string.unionPay_bankCard);

	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> prams = new HashMap<String, String>();
		try {
			// The user id is sent under the key memberCardNo; an exception from encryption is only
			// printed, which leaves the map empty.
			prams.put("memberCardNo", DesEncrypt.encrypt(LoginState.getUserId(activity)));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return prams;
	}

	@Override
	public void requestSuccess(Object o) {
		((MyUnionCardActivity) activity).dismissLoadingDialog();
		((MyUnionCardActivity) activity).onResponse((UnionCardBean) o);
	}



	@Override
	public Object getModel() {
		return new UnionCardBean();
	}


	@Override
	public Object initParser() {
		return null;
	}

}
