/*
 * Sends a first debit card payment request for an order and passes the parsed reply to
 * BankPayFourActivity through GoShow. initParameter encrypts the card number, the order id and the
 * logged-in member card number, and sends verifyCode and phone as empty strings. initServerUrl
 * picks the meeting-room endpoint when meetroompay is set. initParser supplies a BankDebitCheckLi
 * that keeps result, message and responseData.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.britenix.android.parse.DefaultJSONData;
import com.lansanex.android.activity.BankPayFourActivity;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.DesEncrypt;
import com.lansanex.android.common.LoginState;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @类名:BankDebitCheckHelper.java
 * @描述:银联借记卡首次支付请求
 */
public class BankDebitCheckHelper extends GreenTreeNetHelper {

	private BankDebitCheckLi parse;
	private String bankCardNo;// 卡号
	private String orderId;// 订单号
	private String meetroompay;
	public void setMeetroompay(String meetroompay) {
		this.meetroompay = meetroompay;
	}

	private Activity activity;

	public BankDebitCheckHelper(HeaderInterface parser, Activity activity) {
		super(parser, activity);
		this.activity = activity;
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> hashmap = new HashMap<String, String>();

		// If any encryption throws, the trace is printed and the map is sent with only the entries
		// put before the failure.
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
		parse = new BankDebitCheckLi();
		return parse;
	}

	@Override
	public String initServerUrl() {
		String urlName ="";
		// Only a non-null, non-empty meetroompay selects the MeetRoom path. For null,
		// "".equals(null) is false, so the negation is true, but the null test fails and the else
		// branch runs; "" fails the first test directly.
		if(!"".equals(meetroompay)&&meetroompay!=null){
			urlName+="UnionPay/UnionPay_DebitCardFirstPay_Crypt_MeetRoom";
		}else{
			urlName+="UnionPay/UnionPay_DebitCardFirstPay_Crypt";
		}
		return Constans.NEWURL + urlName;
	}

	@Override
	public void requestSuccess(Object obj) {
		((BankPayFourActivity) activity).dismissLoadingDialog();
		// Only a non-null parser is forwarded; with null, the dialog is closed and nothing else
		// happens.
		parse = (BankDebitCheckLi) obj;
		if (parse != null) {
			((BankPayFourActivity) activity).GoShow(parse);
		}
	}

	public void setBankCardNo(String bankCardNo) {
		this.bankCardNo = bankCardNo;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public class BankDebitCheckLi implements DefaultJSONData {
		public String result;
		public String message;
		public String responseDate;
		JSONObject jsonObject;
		
		@Override
		public Object parse(String param) {
			
			// getString throws on a missing key, so a reply without responseData keeps result and
			// message but leaves responseDate unset.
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
