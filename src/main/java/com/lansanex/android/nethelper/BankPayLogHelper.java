/*
 * Posts an order id, a fixed payType and the logged-in user id to the AliPay_url resource path.
 * getModel supplies a UnionCardBean as the reply model. requestSuccess hands the result to
 * CreateOrderSucceedActivity.bankPayFail after closing the loading dialog.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.lansanex.android.R;
import com.lansanex.android.activity.CreateOrderSucceedActivity;
import com.lansanex.android.bean.UnionCardBean;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.LoginState;

import java.util.HashMap;

/**
 * 支付宝支付前的登陆 payType:支付类型 10=银联充值
 */
public class BankPayLogHelper extends GreenTreeNetHelper {

	/**
	 * Kept as a plain Activity and cast to CreateOrderSucceedActivity only in requestSuccess, so a
	 * different activity fails there rather than at construction.
	 */
	private Activity activity;
	private UnionCardBean parse;
	private String orderId;

	public BankPayLogHelper(HeaderInterface header, Activity activity) {
		super(header, activity);
		this.activity = activity;
	}

	@Override
	public Object initParser() {
		return null;
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> map = new HashMap<String, String>();
		// Values are sent as given, without the DES encryption the UnionPay helpers use. A null
		// orderId is stored as a null value in the map.
		map.put("orderId", orderId);
		map.put("payType", "10");
		map.put("userId", LoginState.getUserId(activity));
		return map;
	}

	@Override
	public String initServerUrl() {
		return Constans.NEWURL
				+ activity.getString(R.string.AliPay_url);
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	@Override
	public void requestSuccess(Object arg0) {
		((CreateOrderSucceedActivity)activity).dismissLoadingDialog();
		// The callback runs only for a non-null reply.
		parse = (UnionCardBean) arg0;
		if(parse!= null){
			((CreateOrderSucceedActivity)activity).bankPayFail(parse);
		}
	}
	
	@Override
	public Object getModel() {
		// Returns a new bean on each call; since initParser returns null, this is the reply model.
		return new UnionCardBean();
	}
}
