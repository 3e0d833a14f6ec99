/*
 * Requests activity info for the game screen from ActiveInfo/GetActiveInfo, sending the plain user
 * id as CardNo with the fixed type "JFYF". It shares GTIOpenIDBean and the getsuccessopenid
 * callback with GameOpenidNethelper, so GamePlayACtivity receives both replies through one method.
 * Any result other than "0" shows the server message.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.lansanex.android.activity.GamePlayACtivity;
import com.lansanex.android.bean.GTIOpenIDBean;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.LoginState;
import com.lansanex.android.common.Utils;

import java.util.HashMap;

/**
 * 获取增加游戏机会用的
 * 
 */
public class GameIncreaseNethelper extends GreenTreeNetHelper {
	private GamePlayACtivity activity;
	public GameIncreaseNethelper(HeaderInterface headers, Activity mActivtiy) {
		super(headers, mActivtiy);
		activity =(GamePlayACtivity)mActivtiy;
	}

	@Override
	public Object getModel() {
		return new GTIOpenIDBean();
	}

	@Override
	public String initServerUrl() {
		return Constans.NEWURL+"ActiveInfo/GetActiveInfo";
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> hashmap = new HashMap<String, String>();
		hashmap.put("CardNo", LoginState.getUserId(activity));
		hashmap.put("type", "JFYF");
		return hashmap;
	}

	@Override
	public void requestSuccess(Object arg0) {
		bean = (GTIOpenIDBean) arg0;
		// Dismissed after the cast and before the null check, so a null reply still closes the
		// loading dialog.
		activity.dismissLoadingDialog();
		if(bean!=null){
			if("0".equals(bean.getResult())){

				activity.getsuccessopenid(bean);
			}else{
				Utils.showDialog(activity, bean.getMessage());
			}
		}
	}
	private GTIOpenIDBean bean;
}
