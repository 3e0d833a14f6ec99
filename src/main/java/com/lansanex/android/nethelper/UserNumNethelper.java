/*
 * Fetches a member's coin amount for userId and reports it to the TvFragmentPerson tab. Success
 * goes to the fragment, while error dialogs are shown on the activity. Parsing is model-based:
 * initParser returns null and getModel supplies a fresh UserNumBean.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.lansanex.android.activity.TvFragmentPerson;
import com.lansanex.android.bean.UserNumBean;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.DesEncrypt;
import com.lansanex.android.common.Utils;

import java.util.HashMap;

public class UserNumNethelper extends GreenTreeNetHelper {

	private Activity activity ;
	private TvFragmentPerson personCenter ;
	private String userId ;

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public UserNumNethelper(HeaderInterface headers, Activity activity, TvFragmentPerson personCenter) {
		super(headers, activity);
		this.activity = activity ;
		this.personCenter = personCenter ;
	}

	private UserNumBean parse ;

	@Override
	public String initServerUrl() {
		return Constans.NEWURL + "User/GetMemberHotelTopicCoinAmount" ;
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> params = new HashMap<String, String>() ;
		try {
			// setUserId must be called first. The id is DES-encrypted, and if encryption throws,
			// the map is sent without userId.
			params.put("userId" , DesEncrypt.encrypt(userId)) ;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return params ;
	}

	@Override
	public Object initParser() {
		return null;
	}


	@Override
	public void requestSuccess(Object obj) {
		parse = (UserNumBean) obj;
		// Result codes "0" and "1" both count as success. "1101" goes to Utils.isChangedPassword
		// with the server message, and any other code shows that message in a plain dialog. A null
		// bean or null result throws here.
		if (parse.getResult().equals("0") || parse.getResult().equals("1")) {
			personCenter.getnumSuccess(parse);
        }else if (parse.getResult().equals("1101")) {
			Utils.isChangedPassword(activity, parse.getMessage());
		}else{
			Utils.showDialog(activity, parse.getMessage());
		}
	}

	@Override
	public Object getModel() {
		return new UserNumBean();
	}
}
