/*
 * Asks User/JudgeIsCanUpgrade about the card of the MemberCardActivity user, sending that
 * activity's userID as cardNo, unencrypted. requestSuccess closes the loading dialog and reads the
 * CardIsCanUpgradeBean created by getModel. Result "0" goes to isCanUpgrade, "1" produces no
 * callback and no dialog, and any other code shows the server message.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.lansanex.android.activity.MemberCardActivity;
import com.lansanex.android.bean.CardIsCanUpgradeBean;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.Utils;

import java.util.HashMap;

public class CardIsCanUpgradeHelper extends GreenTreeNetHelper {
	private MemberCardActivity activity;
	public CardIsCanUpgradeHelper(HeaderInterface header,Activity activity) {
		super(header, activity);	
		this.activity = (MemberCardActivity) activity;
	}

	@Override
	public String initServerUrl() {
		return Constans.NEWURL+"User/JudgeIsCanUpgrade";
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> hashmap = new HashMap<String, String>();
		// userID is read from the activity field at the moment the parameters are built.
		hashmap.put("cardNo", activity.userID);
		return hashmap;
	}

	@Override
	public Object initParser() {
		return null;
	}
	private CardIsCanUpgradeBean bean;
	@Override
	public void requestSuccess(Object obj) {
		activity.dismissLoadingDialog();
		bean = (CardIsCanUpgradeBean) obj;
		if(bean!=null){
			if("0".equals(bean.getResult())){
				activity.isCanUpgrade(bean);
			}else if(!"1".equals(bean.getResult())){
				Utils.showDialog(activity, bean.getMessage());
			}
		}
	}

	@Override
	public Object getModel() {
		bean = new CardIsCanUpgradeBean();
		return bean;
	}

}
