/*
 * Sends a first debit card payment request for an order and hands the parsed reply to
 * BankPayOneActivity through GoShow. The card number, order id and logged-in member card number go
 * through DesEncrypt, while verifyCode and phone are sent empty. The endpoint switches to the
 * MeetRoom variant when meetroompay holds a non-empty value. initParser supplies a BankDebitOpenLi
 * that holds result, message and responseData from the reply.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.britenix.android.parse.DefaultJSONData;
import com.lansanex.android.activity.BankPayOneActivity;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.DesEncrypt;
import com.lansanex.android.common.LoginState;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @类名:BankDebitOpenHelper.java
 * @描述:银联借记卡首次支付请求
 */
public class BankDebitOpenHelper extends GreenTreeNetHelper {

	private BankDebitOpenLi parse;
	private String bankCardNo;// 卡号
	private String orderId;// 订单号
	private String meetroompay;
	
	
	public void setMeetroompay(String meetroompay) {
		this.meetroompay = meetroompay;
	}

	private Activity activity;

	public BankDebitOpenHelper(HeaderInterface parser, Activity activity) {
		super(parser, activity);
		this.activity = activity;
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> hashmap = new HashMap<String, String>();

		// An encryption failure prints the trace and leaves only the entries put before it; a
		// failure on resvNo, for example, sends just bankCardNo.
		try {
			hashmap.put("bankCardNo", DesEncrypt.encrypt(bankCardNo));// 卡号
			hashmap.put("resvNo", DesEncrypt.encrypt(orderId));// 订单号
			hashmap.put("verifyCode", "");//验证码
			hashmap.put("phone", "");//手机号
			hashmap.put("memberCardNo", DesEncrypt.encrypt(LoginState.getUserId(activity)));//会员卡号
		} catch (Exception e) {
			e.printStackTrace();
		}
		return hashmap;
	}

	@Override
	public Object initParser() {
		parse = new BankDebitOpenLi();
		return parse;
	}

	@Override
	public String initServerUrl() {
		String urlname = "";
		// Example: meetroompay "1" yields NEWURL plus the MeetRoom path, while null or "" yields
		// the path without that suffix.
		if(!"".equals(meetroompay)&&meetroompay!=null){
			urlname+="UnionPay/UnionPay_DebitCardFirstPay_Crypt_MeetRoom";
		}else{
			urlname+="UnionPay/UnionPay_DebitCardFirstPay_Crypt";
		}
		return Constans.NEWURL + urlname;
	}

	@Override
	public void requestSuccess(Object obj) {
		((BankPayOneActivity) activity).dismissLoadingDialog();
		// The host must be a BankPayOneActivity for these casts. A null obj only closes the
		// dialog.
		parse = (BankDebitOpenLi) obj;
		if (parse != null) {
			((BankPayOneActivity) activity).GoShow(parse);
		}
	}

	public void setBankCardNo(String bankCardNo) {
		this.bankCardNo = bankCardNo;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public class BankDebitOpenLi implements DefaultJSONData {
		public String result;
		public String message;
		public String responseDate;
		JSONObject jsonObject;
		
		@Override
		public Object parse(String param) {
			
			// Text that is not JSON leaves the fields from any earlier parse in place, because the
			// constructor throws before anything is assigned.
			try {
				jsonObject = new JSONObject(param);
				if (jsonObject != null) {
					result = jsonObject.getString("result");
					message = jsonObject.getString("message");
					responseDate = jsonObject.getString("responseData");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return jsonObject;
		}

		@Override
		public Object parse(File arg0) {
			return null;
		}
		
	}

}
