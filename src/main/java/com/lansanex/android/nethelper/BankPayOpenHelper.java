/*
 * Opens quick payment for a card against an order from the third payment screen. The screen sets
 * card, phone, CVN, term, verify code and order id, plus optional breakfast, stored-card or
 * meeting-room flags. initParameter encrypts these together with the login member number.
 * initServerUrl picks the endpoint from the flags alone, with no card-type check. BankPayOpenParse
 * reads the reply, which goes to BankPayOpenSuccess.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.britenix.android.parse.DefaultJSONData;
import com.lansanex.android.R;
import com.lansanex.android.activity.BankPayThreeActivity;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.DesEncrypt;
import com.lansanex.android.common.LoginState;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付：开通快捷支付
 */
public class BankPayOpenHelper extends GreenTreeNetHelper {

	private BankPayThreeActivity activity;
	private String bankCardNo;
	private String phoneNum;
	private String cvnText;
	private String term;
	private String code;
	private String orderId;
	private BankPayOpenParse parse;
	/**
	 * A non-null, non-empty value selects the meeting-room open-pay endpoint when neither other
	 * flag is set.
	 */
	private String meetroompay;
	/**
	 * A non-null, non-empty value selects the breakfast endpoint and takes priority over both
	 * other flags.
	 */
	private String brefastpay;
	/**
	 * Checked second; it selects the stored-card recharge endpoint.
	 */
	private String storebankpay;

	public void setMeetroompay(String meetroompay) {
		this.meetroompay = meetroompay;
	}

	public void setBrefastpay(String brefastpay) {
		this.brefastpay = brefastpay;
	}

	public BankPayOpenHelper(HeaderInterface header, Activity theActivity) {
		super(header, theActivity);
		activity = (BankPayThreeActivity) theActivity;
	}

	@Override
	public Object initParser() {
		parse = new BankPayOpenParse();
		return parse;
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> map = new HashMap<String, String>();
		// Each field is encrypted in turn. A thrown exception is printed, and the map keeps the
		// entries already added.
		try {
			map.put("bankCardNo", DesEncrypt.encrypt(bankCardNo));
			map.put("phone", DesEncrypt.encrypt(phoneNum));
			map.put("resvNo", DesEncrypt.encrypt(orderId));
			map.put("memberCardNo",
					DesEncrypt.encrypt(LoginState.getUserId(activity)));
			map.put("cvn", DesEncrypt.encrypt(cvnText));
			map.put("term", DesEncrypt.encrypt(term));
			map.put("verifyCode", DesEncrypt.encrypt(code));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}

	@Override
	public String initServerUrl() {
		String urlString = "";
		// The first flag that is non-null and non-empty wins, in the order breakfast, stored-card,
		// meeting room. For example, brefastpay "" with meetroompay "1" gives NEWURL +
		// UnionPay/UnionPay_OpenPay_Crypt_MeetRoom.
		if (!"".equals(brefastpay) && brefastpay != null) {
			urlString = Constans.NEWURL
					+ "BreakfastReservation/UnionPay_OpenPay_Crypt_BFTicket";
		} else if (!"".equals(storebankpay) && storebankpay != null) {
			urlString = Constans.NEWURL+ "YlPay/UnionPay_OpenPay_Crypt_StoredCardRecharge";
		}else if (!"".equals(meetroompay) && meetroompay != null) {
			urlString = Constans.NEWURL
					+ "UnionPay/UnionPay_OpenPay_Crypt_MeetRoom";
		} else {
			// With no flag set, the path comes from the unionPay_openPay resource.
			urlString = Constans.NEWURL
					+ activity.getString(R.string.unionPay_openPay);
		}
		return urlString;
	}

	public void setStorebankpay(String storebankpay) {
		this.storebankpay = storebankpay;
	}

	public void setBankCardNo(String bankCardNo) {
		this.bankCardNo = bankCardNo;
	}

	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setCvnText(String cvnText) {
		this.cvnText = cvnText;
	}

	public void setTerm(String term) {
		this.term = term;
	}

	/**
	 * Reply model: keeps the result and message values and returns the parsed JSONObject;
	 * parse(File) returns null.
	 */
	public class BankPayOpenParse implements DefaultJSONData {

		JSONObject jsonObject;
		public String result;
		public String message;

		@Override
		public Object parse(File arg0) {
			return null;
		}

		@Override
		public Object parse(String arg0) {
			// Malformed JSON or a missing key is printed, leaving whatever was read before the
			// failure.
			try {
				jsonObject = new JSONObject(arg0);
				if (jsonObject != null) {
					result = jsonObject.getString("result");
					message = jsonObject.getString("message");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return jsonObject;
		}

	}

	@Override
	public void requestSuccess(Object arg0) {
		activity.dismissLoadingDialog();
		// The dialog closes first; only a non-null reply reaches the activity.
		parse = (BankPayOpenParse) arg0;
		if (parse != null) {
			activity.BankPayOpenSuccess(parse);
		}
	}

}
