/*
 * Gets the game open id for the logged-in user from Member/GetGTIOpenID, sending the DES-encrypted
 * user id as cardNo and reading the reply into a GTIOpenIDBean. requestSuccess closes the loading
 * dialog and passes a "0" result to getsuccessopenid. It shows the server message for any other
 * result, and a null reply only closes the dialog.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.lansanex.android.activity.GamePlayACtivity;
import com.lansanex.android.bean.GTIOpenIDBean;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.DesEncrypt;
import com.lansanex.android.common.LoginState;
import com.lansanex.android.common.Utils;

import java.util.HashMap;

/**
 * 获取游戏id用的
 * 
 */
public class GameOpenidNethelper extends GreenTreeNetHelper {
	private GamePlayACtivity activity;
	public GameOpenidNethelper(HeaderInterface headers, Activity mActivtiy) {
		super(headers, mActivtiy);
		activity =(GamePlayACtivity)mActivtiy;
	}

	@Override
	public Object getModel() {
		return new GTIOpenIDBean();
	}

	@Override
	public String initServerUrl() {
		return Constans.NEWURL+"Member/GetGTIOpenID";
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> hashmap = new HashMap<String, String>();
		try {
			// If encryption throws, the request is sent with no cardNo entry.
			hashmap.put("cardNo", DesEncrypt.encrypt(LoginState.getUserId(activity)));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return hashmap;
	}

	@Override
	public void requestSuccess(Object arg0) {
		bean = (GTIOpenIDBean) arg0;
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
