/*
 * Loads one page of the user's money records from NEWURL plus the getmoney_url resource. It sends
 * userId from LoginState along with pagesize and pageindex. initParser returns null and getModel
 * returns a new MoneyBean. On success the object is cast to MoneyBean and passed to
 * MyMoneyActivity after its loading dialog is closed.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.lansanex.android.R;
import com.lansanex.android.activity.MyMoneyActivity;
import com.lansanex.android.bean.MoneyBean;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.LoginState;

import java.util.HashMap;

public class GetMoneyNetHelper extends GreenTreeNetHelper {
	
	private Activity activity;
	/**
	 * Defaults to 0, with pagesize defaulting to "10". Without setter calls, a request therefore
	 * sends pageindex "0" and pagesize "10".
	 */
	private int pageindex;
	private String pagesize="10";

	public GetMoneyNetHelper(HeaderInterface headers, Activity activity) {
		super(headers, activity);
		this.activity=activity;
	}

	@Override
	public String initServerUrl() {
		String url = Constans.NEWURL + activity.getString(R.string.getmoney_url);
		return url;
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userId", LoginState.getUserId(activity));
		params.put("pagesize", pagesize);
		params.put("pageindex", pageindex+"");
		return params;
	}

	/**
	 * The activity is stored as a plain Activity and cast only here. Using this helper with any
	 * other activity type throws ClassCastException on success.
	 */
	@Override
	public void requestSuccess(Object obj) {
		((MyMoneyActivity)activity).dismissLoadingDialog();
		((MyMoneyActivity)activity).onResponse((MoneyBean)obj);	
		
	}
	@Override
	public Object initParser() {
		return null;
		
	}
	@Override
	public Object getModel() {
		return new MoneyBean();
	}
	public void setPagesize(String pagesize) {
		this.pagesize = pagesize;
	}

	public void setPageindex(int pageindex) {
		this.pageindex = pageindex;
	}
	

}
