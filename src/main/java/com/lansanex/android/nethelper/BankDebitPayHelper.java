/*
 * Completes a debit card payment for an order and gives the reply to BankPayFiveActivity through
 * BankPayLiSuccess. It sends the card number, order id, SMS verification code, phone and member
 * card number, all through DesEncrypt. setBankCardNo, setOrderId, setCode and setPhone must be
 * called before the request is built, because initParameter reads the fields at that point. The
 * endpoint follows meetroompay, and initParser supplies a MyBankDebitOpenLi holding result,
 * message and responseData.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.britenix.android.parse.DefaultJSONData;
import com.lansanex.android.activity.BankPayFiveActivity;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.DesEncrypt;
import com.lansanex.android.common.LoginState;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @类名:BankDebitPayHelper.java
 * @描述: 银联支付
 */
public class BankDebitPayHelper extends GreenTreeNetHelper {

	private MyBankDebitOpenLi parse;
	private BankPayFiveActivity activity;
	private String bankCardNo;// 卡号
	private String orderId;// 订单号
	private String meetroompay;
	private String phone;
	private String code;
	
	public void setMeetroompay(String meetroompay) {
		this.meetroompay = meetroompay;
	}

	public BankDebitPayHelper(HeaderInterface parser, Activity activity) {
		super(parser, activity);
		// The cast happens here, so a host that is not a BankPayFiveActivity fails at construction
		// rather than when the reply arrives.
		this.activity = (BankPayFiveActivity) activity;
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> hashmap = new HashMap<String, String>();
		// Unlike the first-pay helpers, verifyCode and phone come from setters here. If any
		// encryption throws, the map keeps only the entries put before it.
		try {
			hashmap.put("bankCardNo", DesEncrypt.encrypt(bankCardNo));// 卡号
			hashmap.put("resvNo", DesEncrypt.encrypt(orderId));// 订单号
			hashmap.put("verifyCode", DesEncrypt.encrypt(code));//验证码
			hashmap.put("phone", DesEncrypt.encrypt(phone));//手机号
			hashmap.put("memberCardNo", DesEncrypt.encrypt(LoginState.getUserId(activity)));//会员卡号
		} catch (Exception e) {
			e.printStackTrace();
		}
		return hashmap;
	}

	@Override
	public Object initParser() {
		parse = new MyBankDebitOpenLi();
		return parse;
	}

	@Override
	public String initServerUrl() {
		String urlName ="";
		// A non-null, non-empty meetroompay gives the MeetRoom path; null or "" gives the plain
		// one.
		if(!"".equals(meetroompay)&&meetroompay!=null){
			urlName+="UnionPay/UnionPay_DebitCardFirstPay_Crypt_MeetRoom";
		}else{
			urlName+="UnionPay/UnionPay_DebitCardFirstPay_Crypt";
		}
		return Constans.NEWURL + urlName;
	}

	@Override
	public void requestSuccess(Object obj) {
		activity.dismissLoadingDialog();
		parse = (MyBankDebitOpenLi) obj;
		if (parse != null) {
			activity.BankPayLiSuccess(parse);
		}
	}

	public void setBankCardNo(String bankCardNo) {
		this.bankCardNo = bankCardNo;
	}
	
	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public class MyBankDebitOpenLi implements DefaultJSONData {
		JSONObject jsonObject;
		public String result;
		public String message;
		public String responseDate;

		@Override
		public Object parse(String param) {
			
			// Text that is not JSON leaves jsonObject and the fields from any earlier parse
			// unchanged.
			try {
				jsonObject = new JSONObject(param);
				if (jsonObject != null) {
					result = jsonObject.getString("result");
					message = jsonObject.getString("message");
					// Like the other bank helpers, this one reads the key "responseData".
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
