/*
 * Loads travel-assistant details for the logged-in user and returns them to TvFragmentTraval. The
 * only parameter is the user id from LoginState. requestSuccess closes the fragment's progress
 * dialog, then passes results "0" and "2" to travalCenter.response, sends "1101" with its message
 * to Utils.isChangedPassword, and shows any other message in a dialog.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.lansanex.android.activity.TvFragmentTraval;
import com.lansanex.android.bean.TravalDetailBean;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.LoginState;
import com.lansanex.android.common.Utils;

import java.util.HashMap;

/**
 * 获取商旅详情
 * 
 *
 */
public class TvGetTravalDetailHelper extends GreenTreeNetHelper {
	private TravalDetailBean parse;
	private Activity activity;
	private TvFragmentTraval travalCenter;

	public TvGetTravalDetailHelper(HeaderInterface header, Activity activity, TvFragmentTraval travalCenter) {
		super(header, activity);
		this.activity = activity;
		this.travalCenter = travalCenter;
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> map = new HashMap<String, String>();
		// The key is cardno, but the value is the stored user id.
		map.put("cardno", LoginState.getUserId(activity));
		return map;
	}
	
	@Override
	public Object initParser() {
		return null;
	}

	@Override
	public Object getModel() {
		parse = new TravalDetailBean();
		return parse;
	}
	
	@Override
	public String initServerUrl() {
		return Constans.NEWURL+"AbUser/GetTravelAssistant";
	}

	@Override
	public void requestSuccess(Object obj) {
		travalCenter.cancelPrcessDialog();
		parse = (TravalDetailBean)obj;
		// Assumes both parse and its result are non-null; a null in either throws
		// NullPointerException here.
		if(parse.getResult().equals("0") || parse.getResult().equals("2")){
			travalCenter.response(parse);
		}else if(parse.getResult().equals("1101")){
			Utils.isChangedPassword(activity,parse.getMessage());
		}else{
			Utils.showDialog(activity, parse.getMessage());
		}
		
	}

}
