/*
 * Posts a reservation number, a fixed pay type, the logged-in user ID and an amount to
 * MeetRoom/InsertMeetRoomUnionPayLog, then hands the UnionCardBean reply to
 * BoardSubmitActivity.bankPayFail. The user ID is read from LoginState when the parameters are
 * built, while orderId and payAmount must be set beforehand or they are sent as null.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.lansanex.android.activity.BoardSubmitActivity;
import com.lansanex.android.bean.UnionCardBean;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.LoginState;

import java.util.HashMap;

/**
 * 生成银联降落后 ,服务器生成支付订单的接口
 */
public class BoardBankPayLogHelper extends GreenTreeNetHelper {
	private Activity activity;
	private UnionCardBean parse;
	private String orderId;

	private String payAmount;

	public void setPayAmount(String payAmount) {
		this.payAmount = payAmount;
	}

	public BoardBankPayLogHelper(
			HeaderInterface mHeaderInterface,
			Activity activity) {
		super(mHeaderInterface, activity);
		this.activity = activity;
	}

	@Override
	public HashMap<String, String> initParameter() {

		HashMap<String, String> hashmap = new HashMap<String, String>();

		hashmap.put("mrResvNo", orderId);
		// payType is fixed at "10" here; the Weixin log helper sends "15" to its own endpoint.
		hashmap.put("payType", "10"); 
		hashmap.put("userId", LoginState.getUserId(activity));
		hashmap.put("payAmount", payAmount);
		return hashmap;
	}

	@Override
	public Object initParser() {

		return null;
	}

	@Override
	public void requestSuccess(Object arg0) {
		((BoardSubmitActivity) activity).dismissLoadingDialog();
		// A null reply only closes the loading dialog and calls nothing else on the activity.
		parse = (UnionCardBean) arg0;
		if (null != parse) {

			((BoardSubmitActivity) activity).bankPayFail(parse);
		}

	}

	@Override
	public Object getModel() {
		return new UnionCardBean();
	}

	@Override
	public String initServerUrl() {

		return Constans.NEWURL+"MeetRoom/InsertMeetRoomUnionPayLog";

	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;

	}

}
