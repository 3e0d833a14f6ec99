/*
 * Pays a trade with a stored-value card and routes the server's verdict back to the payment form.
 * Callers set the hotel code, operate number, trade number, stored card number and password before
 * sending. The password is sent only in DesEncrypt-encrypted form, and the cardno key takes the
 * logged-in user id from LoginState. The activity must be a TopaystoredFormActivity, because
 * requestSuccess casts to it.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.lansanex.android.activity.TopaystoredFormActivity;
import com.lansanex.android.bean.StoreCardPayDetailBean;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.DesEncrypt;
import com.lansanex.android.common.LoginState;
import com.lansanex.android.common.Utils;

import java.util.HashMap;

//充值卡支付
public class TvStoreCardPayNetHelper extends GreenTreeNetHelper {

	private String hotelcode;
	private String operateNo;
	private String storedCardNo;
	private String password;
	private String validateCode;
	private Activity activity;
	private StoreCardPayDetailBean parse;
	private String tradeNo;
	

	public void setTradeNo(String tradeNo) {
		this.tradeNo = tradeNo;
	}

	public void setHotelcode(String hotelcode) {
		this.hotelcode = hotelcode;
	}

	public void setOperateNo(String operateNo) {
		this.operateNo = operateNo;
	}

	public void setStoredCardNo(String storedCardNo) {
		this.storedCardNo = storedCardNo;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setValidateCode(String validateCode) {
		this.validateCode = validateCode;
	}

	public TvStoreCardPayNetHelper(HeaderInterface headerInterface, Activity context) {
		super(headerInterface, context);
		this.activity = context;
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> hashmap = new HashMap<String, String>();
		// The password is put last, so if its encryption throws, the exception is printed and
		// every key except password is sent.
		try {
			hashmap.put("operateNo", operateNo);
			hashmap.put("tradeNo", tradeNo);
			hashmap.put("hotelcode", hotelcode);
			hashmap.put("cardno", LoginState.getUserId(activity));
			hashmap.put("storedCardNo", storedCardNo);
			hashmap.put("password",DesEncrypt.encrypt(password));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return hashmap;
	}

	@Override
	public String initServerUrl() {
		String url=Constans.NEWURL + "StoredCard/StoredCardTradePay_V2";
		return url;
	}
	
	@Override
	public Object getModel() {
		parse = new StoreCardPayDetailBean();
		return parse;
	}

	@Override
	public void requestSuccess(Object obj) {
		((TopaystoredFormActivity) activity).dismissLoadingDialog();
		parse = (StoreCardPayDetailBean) obj;
		if (parse != null) {
			// Result "0" reports payment success, "2" passes the bean to chose, and any other code
			// shows the message through showDialogFinish. A null bean does nothing once the
			// loading dialog has closed.
			if ("0".equals(parse.getResult())) {
				((TopaystoredFormActivity) activity).PaySuccess(parse);
			}else if ("2".equals(parse.getResult())) {
				((TopaystoredFormActivity) activity).chose(parse);
			} else {
				Utils.showDialogFinish(activity, parse.getMessage());
			}
		}
	}

}
