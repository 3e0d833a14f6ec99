/*
 * Asks the server about the registration state of a user id and reports the answer to
 * TvFragmentPerson. The caller sets the id through setUserId before the parameters are built. The
 * URL path is read from the isRegistration_url string resource. After closing the progress dialog,
 * requestSuccess routes results "0" and "1" to isRegistrationSuccess and "1101" to
 * Utils.isChangedPassword, and shows any other message in a dialog.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.lansanex.android.R;
import com.lansanex.android.activity.TvFragmentPerson;
import com.lansanex.android.bean.PersonBean;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.Utils;

import java.util.HashMap;

public class TvIsRegistrationHelper extends GreenTreeNetHelper {
	private PersonBean parse;
	private Activity activity;
	private TvFragmentPerson personCenter;
	private String userId;
	
	
	
	
	
	public void setUserId(String userId) {
		this.userId = userId;
	}

	public TvIsRegistrationHelper(HeaderInterface header, Activity activity, TvFragmentPerson personCenter) {
		super(header, activity);
		this.activity = activity;
		this.personCenter = personCenter;
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> map = new HashMap<String, String>();
		// A userId that was never set goes into the map as null.
		map.put("userId", userId);
		return map;
	}
	
	@Override
	public Object initParser() {
		return null;
	}

	@Override
	public Object getModel() {
		parse = new PersonBean();
		return parse;
	}
	
	@Override
	public String initServerUrl() {
		return Constans.NEWURL+ activity.getString(R.string.isRegistration_url);
	}

	@Override
	public void requestSuccess(Object obj) {
		personCenter.cancelPrcessDialog();
		parse = (PersonBean)obj;
		// Assumes both parse and its result are non-null; a null in either throws
		// NullPointerException here.
		if(parse.getResult().equals("0") || parse.getResult().equals("1")){
			personCenter.isRegistrationSuccess(parse);
		}else if(parse.getResult().equals("1101")){
			Utils.isChangedPassword(activity,parse.getMessage());
		}else{
			Utils.showDialog(activity, parse.getMessage());
		}
		
	}

}
