/*
 * Fetches the stored-card recharge limits for the StoreCardRechargeActivity that created the
 * helper. The request has no parameters; getModel supplies an empty StoreLimitBean for the reply,
 * and requestSuccess hands it to getSumLabel when the result is "0" or shows its message through
 * showDialogFinish otherwise.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.lansanex.android.activity.StoreCardRechargeActivity;
import com.lansanex.android.bean.StoreLimitBean;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.Utils;

import java.util.HashMap;

public class StoreGetLabelnetHelper extends GreenTreeNetHelper {

	private StoreCardRechargeActivity activity;
	private StoreLimitBean bean;
	public StoreGetLabelnetHelper(HeaderInterface headers, Activity context) {
		super(headers, context);
		this.activity = (StoreCardRechargeActivity)context;
	}
	@Override
	public String initServerUrl() {
		return Constans.NEWURL+"payCard/GetStoredCardRechargeLimit";
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> map = new HashMap<String, String>();
		// No parameters are sent for this endpoint.
		return map;
	}

	@Override
	public void requestSuccess(Object object) {
		activity.dismissLoadingDialog();
		bean = (StoreLimitBean) object;
		// Tests object rather than bean, which is the same reference; null skips both branches.
		if (object != null) {
			if ("0".equals(bean.getResult())) {

				activity.getSumLabel(bean);
			} else 
			{
				Utils.showDialogFinish(activity, bean.getMessage());
			}
		}
	}

	@Override
	public Object getModel() {
		bean = new StoreLimitBean();
		return bean;
	}

}
