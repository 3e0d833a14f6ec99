/*
 * Deletes a stored card detail record. The cardNo, operateNo and userId set on the helper, each an
 * empty string by default, are posted to PayCard/DeleteStoredCardDetail. The reply is parsed into
 * a CommonBean. Result "0" goes to StorecardActivity.deleteDetailSuccess, and anything else is
 * shown in a dialog.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.lansanex.android.activity.StorecardActivity;
import com.lansanex.android.bean.CommonBean;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.Utils;

import java.util.HashMap;

public class DeleteStordCardDetailHelper extends GreenTreeNetHelper {
	private StorecardActivity activity;
	private String cardNo = "";
	private String operateNo = "";
	private String userId = "";
	private CommonBean parse;

	public DeleteStordCardDetailHelper(HeaderInterface headers, Activity activity) {
		super(headers, activity);this.activity = (StorecardActivity)activity;
	}
	@Override
	public String initServerUrl() {
		return Constans.NEWURL+"PayCard/DeleteStoredCardDetail";
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> hashmap = new HashMap<String, String>();
		try {
			// userId comes from the setter rather than from LoginState, so it is sent as "" when
			// setUserId was not called.
			hashmap.put("userId", userId);
			hashmap.put("cardNo", cardNo);
			hashmap.put("operateNo", operateNo);
		} catch (Exception e) {e.printStackTrace();}
		return hashmap;
	}

	@Override
	public Object initParser() {
		parse = new CommonBean();
		return parse;
	}

	@Override
	public void requestSuccess(Object obj) {
		activity.dismissLoadingDialog();
		// Reassigning parse replaces the instance initParser created with the object the reply
		// produced.
		parse = (CommonBean)obj;
		if(parse!=null){
			if("0".equals(parse.getResult()))
				activity.deleteDetailSuccess(parse);
			else
				Utils.showDialog(activity,parse.getMessage());
		}
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public void setOperateNo(String operateNo) {
		this.operateNo = operateNo;
	}
	@Override
	public Object getModel() {
		return new CommonBean();
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

}
