/*
 * Checks whether the logged-in user has stored-value card payment enabled and reports the answer
 * to StoreCardPayDetailActivity. The constructor casts the activity to that type, and every later
 * call relies on that cast. The parameters are the user id and a fixed card type of "-1", each
 * encrypted with DesEncrypt.encrypt before sending. After the loading dialog is dismissed, result
 * "0" calls getIsStoreOpenSuccess, "1" calls getIsStoreOpenFaile, and any other result shows the
 * server message.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.lansanex.android.R;
import com.lansanex.android.activity.StoreCardPayDetailActivity;
import com.lansanex.android.bean.IsOpenStoreCardDeatailBean;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.DesEncrypt;
import com.lansanex.android.common.LoginState;
import com.lansanex.android.common.Utils;

import java.util.HashMap;

/**
 * 查询是否开通储值卡支付
 * 
 *
 */
public class TvGetStoreCardfromScDetailNetHelper extends GreenTreeNetHelper {

	private IsOpenStoreCardDeatailBean parse;
	private StoreCardPayDetailActivity activity;

	public TvGetStoreCardfromScDetailNetHelper(HeaderInterface header,
											   Activity activity) {
		super(header, activity);
		this.activity = (StoreCardPayDetailActivity) activity;
	}

	@Override
	public String initServerUrl() {
		return Constans.NEWURL + activity.getString(R.string.isOpenStoreCard);
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> map = new HashMap<String, String>();
		String userId = LoginState.getUserId(activity);
		// If encryption throws, the error is printed and the map comes back short; when the userId
		// step fails, cardType is never added.
		try {
			map.put("userId", DesEncrypt.encrypt(userId));
			map.put("cardType", DesEncrypt.encrypt("-1"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}

	@Override
	public void requestSuccess(Object obj) {
		activity.dismissLoadingDialog();
		parse = (IsOpenStoreCardDeatailBean) obj;
		if (parse != null) {
			if ("0".equals(parse.getResult())) {
				// Any exception thrown by the activity's success handler is caught and printed
				// here, so it does not leave requestSuccess.
				try {
					activity.getIsStoreOpenSuccess(parse);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if ("1".equals(parse.getResult())) {
				activity.getIsStoreOpenFaile(parse);
			} else {
				Utils.showDialog(activity, parse.getMessage());
			}
		}
	}

	@Override
	public Object initParser() {
		return null;
	}

	@Override
	public Object getModel() {
		// Returns a new bean on each call without storing it in parse.
		return new IsOpenStoreCardDeatailBean();
	}

}
