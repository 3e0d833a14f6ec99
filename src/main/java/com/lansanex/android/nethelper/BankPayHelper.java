/*
 * Submits a verified card payment from the second payment screen. The screen sets card number,
 * order id and code, the card type, and optionally one of three flags: breakfast, stored-card or
 * meeting room. initParameter encrypts the card, order, code and logged-in member number.
 * initServerUrl picks one of several endpoints from the flags and card type. BankPayLiParse reads
 * the reply, which goes to BankPayLiSuccess.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.britenix.android.parse.DefaultJSONData;
import com.lansanex.android.R;
import com.lansanex.android.activity.BankPayTwoActivity;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.DesEncrypt;
import com.lansanex.android.common.LoginState;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付二:提交
 */
public class BankPayHelper extends GreenTreeNetHelper {

	private BankPayTwoActivity activity;
	private String bankCardNo;
	private String orderId;
	private String code;
	private BankPayLiParse parse;
	/**
	 * A non-null, non-empty value selects the meeting-room endpoints, but only when neither other
	 * flag is set.
	 */
	private String meetroompay;
	/**
	 * A non-null, non-empty value selects the breakfast endpoints. It is checked first, so it wins
	 * over the other two flags.
	 */
	private String brefastpay;
	/**
	 * A non-null, non-empty value selects the stored-card endpoints. It is checked second.
	 */
	private String storebankpay;
	/**
	 * Compared with 信用卡 to choose the credit branch. Any other value, including null, takes the
	 * branch's debit endpoint.
	 */
	private String cardType;
	public void setMeetroompay(String meetroompay) {
		this.meetroompay = meetroompay;
	}

	public void setStorebankpay(String storebankpay) {
		this.storebankpay = storebankpay;
	}

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}
	
	public void setBrefastpay(String brefastpay) {
		this.brefastpay = brefastpay;
	}

	public BankPayHelper(HeaderInterface header, Activity theActivity) {
		super(header, theActivity);
		activity = (BankPayTwoActivity) theActivity;
	}

	@Override
	public Object initParser() {
		parse = new BankPayLiParse();
		return parse;
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> map = new HashMap<String, String>();
		try {		
			map.put("bankCardNo", DesEncrypt.encrypt(bankCardNo));
			map.put("resvNo", DesEncrypt.encrypt(orderId));
			map.put("verifyCode", DesEncrypt.encrypt(code));
			// The member number comes from login state when the map is built.
			map.put("memberCardNo", DesEncrypt.encrypt(LoginState.getUserId(activity)));
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}

	@Override
	public String initServerUrl() {
		String urlString = "";
		// equals is called on the literal, so a null flag is safely treated as unset. For example,
		// brefastpay "1" with cardType 信用卡 yields NEWURL + BreakfastReservation/UnionPayBFTicket
		// even if storebankpay is also set.
		if(!"".equals(brefastpay)&&brefastpay!=null) {
			
			if("信用卡".equals(cardType)) {
				urlString = Constans.NEWURL+"BreakfastReservation/UnionPayBFTicket";
			}else {
				urlString = Constans.NEWURL+"UnionPay/UnionPay_DebitCardPay_Crypt";
			}
	
		}else if(!"".equals(storebankpay)&&storebankpay!=null) {
			// Stored-card payments take their own credit endpoint but share the common debit path.
			if("信用卡".equals(cardType)) {
				urlString = Constans.NEWURL+"Ylpay/UnionPay_Pay_Crypt_StoredCardRecharge";
			}else {
				urlString = Constans.NEWURL+"UnionPay/UnionPay_DebitCardPay_Crypt";
			}
			
		}else if(!"".equals(meetroompay)&&meetroompay!=null) {
			// Meeting-room payments are the only branch with a separate debit endpoint.
			if("信用卡".equals(cardType)) {
				urlString = Constans.NEWURL+"UnionPay/UnionPay_Pay_Crypt_MeetRoom";
			}else {
				urlString = Constans.NEWURL + "UnionPay/UnionPay_DebitCardPay_Crypt_Meetroom";
			}

		}else {
			// With no flag set, the credit path comes from the unionPay_pay resource. The debit
			// path is the same fixed one used by the breakfast and stored-card branches.
			if("信用卡".equals(cardType)) {
				urlString = Constans.NEWURL+activity.getString(R.string.unionPay_pay);
			}else {
				urlString = Constans.NEWURL+"UnionPay/UnionPay_DebitCardPay_Crypt";
			}
		}
			
		return urlString;	
	}

	public void setBankCardNo(String bankCardNo) {
		this.bankCardNo = bankCardNo;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setCode(String code) {
		this.code = code;
	}

	/**
	 * Reply model with the same result and message parsing as the other UnionPay helpers;
	 * parse(File) returns null.
	 */
	public class BankPayLiParse implements DefaultJSONData {

		JSONObject jsonObject;
		public String result;
		public String message;

		@Override
		public Object parse(File arg0) {
			return null;
		}

		@Override
		public Object parse(String arg0) {
			// Malformed JSON or a missing key is printed, and the values parsed so far remain.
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
		// Closes the dialog first, then forwards only a non-null reply to the activity.
		parse = (BankPayLiParse) arg0;
		if (parse != null) {
			activity.BankPayLiSuccess(parse);
		}
	}
}
