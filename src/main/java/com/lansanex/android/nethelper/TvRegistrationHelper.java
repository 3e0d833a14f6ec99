/*
 * Posts a member sign-in request for one user id and hands the reply to the index fragment. Set
 * the user id before the request goes out, because initParameter reads it at that point.
 * requestSuccess closes the fragment's progress dialog first, then branches on the result code.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.lansanex.android.activity.TVFragmentIndex;
import com.lansanex.android.bean.SignNewBean;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.Utils;

import java.util.HashMap;

/**
 * 会员签到
 *
 */
public class TvRegistrationHelper extends GreenTreeNetHelper{

	
	private Activity activity;
	private SignNewBean bean;
	private TVFragmentIndex personCenter;
	private String userId;
	
	public TvRegistrationHelper(HeaderInterface headerInterface, Activity context, TVFragmentIndex personCenter) {
		super(headerInterface, context);
		this.activity  = context;
		this.personCenter = personCenter;
	}
	
	public void setUserId(String userId){
		this.userId = userId;
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> hashmap = new HashMap<String, String>();
		// An unset userId is put into the map as a null value, which HashMap accepts.
		hashmap.put("userId", userId);
		return hashmap;
	}

	@Override
	public Object initParser() {
		return null;
	}

	@Override
	public String initServerUrl() {
		return  Constans.NEWURL + "User/registrationNew";
	}

	@Override
	public void requestSuccess(Object obj) {
		personCenter.cancelPrcessDialog();
		bean = (SignNewBean) obj;
		// Result "0" hands the bean to the fragment. "1101" goes to Utils.isChangedPassword with
		// the server message. Any other code shows that message in a dialog.
		if(bean.getResult().equals("0")){
			personCenter.registrationSuccess(bean);
		}else if("1101".equals(bean.getResult())) {
			Utils.isChangedPassword(activity, bean.getMessage());
		} else {
			Utils.showDialog(activity, bean.getMessage());
		}
		
	}

	@Override
	public Object getModel() {
		return new SignNewBean();
	}

}
