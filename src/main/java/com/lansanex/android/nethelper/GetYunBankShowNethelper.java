/*
 * Asks the server whether a cloud flash pay reduction applies and passes the answer to
 * CreateOrderSucceedActivity. It posts an empty parameter map and supplies a fresh
 * CloudActivityBean as the model. On success it closes the loading dialog first, then forwards the
 * result only if it is non-null.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.lansanex.android.activity.CreateOrderSucceedActivity;
import com.lansanex.android.bean.CloudActivityBean;
import com.lansanex.android.common.Constans;

import java.util.HashMap;

/**
 * 获取云闪付
 *
 */
public class GetYunBankShowNethelper extends GreenTreeNetHelper {
	/**
	 * Declared as Activity, but the constructor only accepts CreateOrderSucceedActivity, so the
	 * casts in requestSuccess always hold.
	 */
	private Activity activity;
	private CloudActivityBean parse;
	public GetYunBankShowNethelper(HeaderInterface headers, CreateOrderSucceedActivity activity
			) {
		super(headers, activity);
		this.activity=activity;
	}
	
	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> hashmap=new HashMap<String, String>();
		return hashmap;
	}
	
	@Override
	public Object getModel() {
		parse=new CloudActivityBean();
		return parse;
	}

	@Override
	public String initServerUrl() {
		
		return Constans.NEWURL+"Hotel/IsCloudFalshPayReduce";
	}

	@Override
	public void requestSuccess(Object obj) {
		((CreateOrderSucceedActivity)activity).dismissLoadingDialog();
		// The cast relies on the reply being the CloudActivityBean type that getModel supplied.
		parse=(CloudActivityBean) obj;
		if(parse!=null){
			((CreateOrderSucceedActivity)activity).getyunbankshow(parse);
		}
		
	}
	

}
