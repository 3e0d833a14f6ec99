/*
 * Builds a request to the path named by the unionPay_bankCard string resource and declares
 * UnionCardBean as its model. Its only parameter is the logged-in user id encrypted with
 * DesEncrypt.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.lansanex.android.R;
import com.lansanex.android.bean.UnionCardBean;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.DesEncrypt;
import com.lansanex.android.common.LoginState;

import java.util.HashMap;

public class GetBundleStatusNetHelper extends GreenTreeNetHelper {
	private Activity activity;

	public GetBundleStatusNetHelper(HeaderInterface callback,
			Activity activity) {
		super(callback, activity);
		this.activity = activity;
	}

	@Override
	public String initServerUrl() {
		return Constans.NEWURL + activity.getString(R.string.unionPay_bankCard);
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> params = new HashMap<String, String>();
		try {
			// The user id is taken from LoginState when the parameters are built, not when the
			// helper is constructed.
			params.put("memberCardNo", DesEncrypt.encrypt(LoginState.getUserId(activity)));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return params;
	}

	@Override
	public void requestSuccess(Object response) {
		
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
