/*
 * Builds a stored-card recharge log request for an operation number, sent to the YlPay path in
 * initServerUrl with a fixed payType and the logged-in user id. The UnionCardBean reply is passed
 * to StorePayFormActivity.bankPaysuccess. setOrderId must be called first.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.lansanex.android.activity.StorePayFormActivity;
import com.lansanex.android.bean.UnionCardBean;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.DesEncrypt;
import com.lansanex.android.common.LoginState;

import java.util.HashMap;

public class AliBagPayLogHelper4 extends GreenTreeNetHelper {
	private String orderId;
	private Activity activity;

	public AliBagPayLogHelper4(HeaderInterface head, Activity activity) {
		super(head, activity);
		this.activity=activity;
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> map=new HashMap<String, String>();
		try {
			// The value set through setOrderId is sent under the key operateNo, not resvNo. All
			// three values are encrypted, and an encryption failure is only printed, which can
			// leave a partial map.
			map.put("operateNo", DesEncrypt.encrypt(orderId));
				map.put("payType", DesEncrypt.encrypt("10"));
				map.put("userId", DesEncrypt.encrypt(LoginState.getUserId(activity)));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}

	@Override
	public Object initParser() {
		// Returns null; getModel provides a new UnionCardBean for the reply.
		return null;
	}
	@Override
	public Object getModel() {
		return new UnionCardBean();
	}


	@Override
	public String initServerUrl() {
		return Constans.NEWURL+"YlPay/UnionPay_Pay_Crypt_StoredCardRechargelog";		
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	@Override
	public void requestSuccess(Object obj) {
		((StorePayFormActivity)activity).dismissLoadingDialog();
		// The constructor's activity must be a StorePayFormActivity, or these casts throw
		// ClassCastException. A null reply only dismisses the dialog.
		unionCardBean=(UnionCardBean) obj;
		if (unionCardBean!=null) {
			((StorePayFormActivity)activity).bankPaysuccess(unionCardBean);
			
		}
	}
	private UnionCardBean unionCardBean;


}
