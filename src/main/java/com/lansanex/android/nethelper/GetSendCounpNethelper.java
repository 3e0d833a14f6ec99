/*
 * Asks Hotel/IsRewardCoupon whether a group-purchase coupon is granted, and passes the GetSendBean
 * reply to PaySucceedActivity. setCardNo must be called before the request is built, because
 * initParameter reads cardNo. The activity field is declared as Activity but the constructor's
 * cast guarantees it holds a PaySucceedActivity, so requestSuccess casts it back.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.lansanex.android.activity.PaySucceedActivity;
import com.lansanex.android.bean.GetSendBean;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.DesEncrypt;
import com.lansanex.android.common.LoginState;

import java.util.HashMap;

/**
 * 查询是否送团购券
 */
public class GetSendCounpNethelper extends GreenTreeNetHelper {

	private Activity activity;

    private String cardNo;
    
    public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}




	public GetSendCounpNethelper(HeaderInterface avHeader,
			Activity context) {
		super(avHeader, context);
		// Construction fails with ClassCastException for any other activity type.
		activity = (PaySucceedActivity) context;
	}

	@Override
	public String initServerUrl() {

		return Constans.NEWURL+"Hotel/IsRewardCoupon";

	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> prams = new HashMap<String, String>();
		// If an encrypt call throws, the exception is only printed and the map is returned with
		// the entries added before the failure, so the request can go out without parentResvNo or
		// after1807.
		try {
			prams.put("userId", DesEncrypt.encrypt(LoginState.getUserId(activity)));
			// cardNo, set through setCardNo, is sent under the key parentResvNo.
			prams.put("parentResvNo",DesEncrypt.encrypt(cardNo));
			prams.put("after1807", "yes");
		} catch (Exception e) {
			e.printStackTrace();
		}

		return prams;
	}

	/**
	 * Dismisses the loading dialog first, then passes the reply to onsendcounpResponse without
	 * checking it for null or its result code.
	 */
	@Override
	public void requestSuccess(Object o) {
		((PaySucceedActivity) activity).dismissLoadingDialog();
		((PaySucceedActivity) activity).onsendcounpResponse((GetSendBean) o);
	}

	

	@Override
	public Object initParser() {
		return null;
	}

	@Override
	public Object getModel() {
		return new GetSendBean();
	}

}
