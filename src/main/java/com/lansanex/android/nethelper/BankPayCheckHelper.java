/*
 * Asks the server whether a card is in use for the logged-in member. It posts the DES-encrypted
 * card number and member number to the card-member query endpoint and returns the reply to the
 * first payment screen as a BankParse. Unlike the helpers with inner JSON parsers, initParser
 * returns null, and getModel supplies a fresh BankParse as the reply model.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.lansanex.android.activity.BankPayOneActivity;
import com.lansanex.android.bean.BankParse;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.DesEncrypt;
import com.lansanex.android.common.LoginState;

import java.util.HashMap;

/**
 * 支付一:判断是否首次使用 
 */
public class BankPayCheckHelper extends GreenTreeNetHelper {

	private BankPayOneActivity activity;
	private String bankCardNo;
	private BankParse parse;
	
	public BankPayCheckHelper(HeaderInterface header , Activity theActivity ) {
		super(header, theActivity);
		activity = (BankPayOneActivity) theActivity;
	}

	@Override
	public Object initParser() {
		// There is no hand-written parser; the reply model comes from getModel instead.
		return null;
	}
	
	@Override
	public Object getModel() {
		parse = new BankParse();
		return parse;
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> map = new HashMap<String, String>();
		// An encryption exception is printed, and the map keeps only the fields put before it.
		try {
			map.put("bankCardNo", DesEncrypt.encrypt(bankCardNo));	
			map.put("memberCardNo", DesEncrypt.encrypt(LoginState.getUserId(activity)));	
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}

	@Override
	public String initServerUrl() {
		// This endpoint path is fixed in code rather than read from a string resource.
		return Constans.NEWURL+"UnionPay/UnionPay_QueryCardMemberInfo_Crypt";
	}
	
	public void setBankCardNo(String bankCardNo) {
		this.bankCardNo = bankCardNo;
	}
	
	@Override
	public void requestSuccess(Object arg0) {
		activity.dismissLoadingDialog();
		// The cast to BankParse must match the model from getModel. The callback runs only for a
		// non-null reply.
		parse = (BankParse) arg0;
		if(parse !=null){
			activity.BankCheckSuccess(parse);
		}
	}
}
