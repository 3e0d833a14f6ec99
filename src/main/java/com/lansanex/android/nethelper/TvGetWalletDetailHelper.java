/*
 * Fetches account information for a user id and hands it to TVFragmentWallet. setUserId must be
 * called before the parameters are built, because initParameter reads the field at that point.
 * getModel supplies a new TvWalletBean. On success the fragment's progress dialog is closed,
 * results "0" and "1" go to walletCenter.response, "1101" goes to Utils.isChangedPassword, and
 * anything else is shown in a dialog.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.lansanex.android.activity.TVFragmentWallet;
import com.lansanex.android.bean.TvWalletBean;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.Utils;

import java.util.HashMap;

/**
 * 获取账户信息
 * 
 *
 */
public class TvGetWalletDetailHelper extends GreenTreeNetHelper {
	private TvWalletBean parse;
	private Activity activity;
	private TVFragmentWallet walletCenter;
	private String userId;
	
	
	
	
	
	public void setUserId(String userId) {
		this.userId = userId;
	}

	public TvGetWalletDetailHelper(HeaderInterface header, Activity activity, TVFragmentWallet walletCenter) {
		super(header, activity);
		this.activity = activity;
		this.walletCenter = walletCenter;
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("userId", userId);
		return map;
	}
	
	@Override
	public Object initParser() {
		return null;
	}

	@Override
	public Object getModel() {
		parse = new TvWalletBean();
		return parse;
	}
	
	@Override
	public String initServerUrl() {
		return Constans.NEWURL+ "User/GetAccountInfos";
	}

	@Override
	public void requestSuccess(Object obj) {
		walletCenter.cancelPrcessDialog();
		parse = (TvWalletBean)obj;
		// Assumes both parse and its result are non-null; a null in either throws
		// NullPointerException here.
		if(parse.getResult().equals("0") || parse.getResult().equals("1")){
			walletCenter.response(parse);
		}else if(parse.getResult().equals("1101")){
			// When activity is null, the 1101 case does nothing beyond closing the progress
			// dialog.
			if(activity!=null)
				Utils.isChangedPassword(activity,parse.getMessage());
		}else{
			Utils.showDialog(activity, parse.getMessage());
		}
		
	}

}
