/*
 * Records the member's latest comment time on the server and reports the reply to the index
 * fragment. The user id set through setUserId is sent under the cardno key. requestSuccess closes
 * the fragment's progress dialog before choosing a path by result code.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.lansanex.android.activity.TVFragmentIndex;
import com.lansanex.android.bean.MessageCountBean;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.Utils;

import java.util.HashMap;

/**
 * 更新最后评论时间接口
 *
 */
public class UpdateLastCommentNethelper extends GreenTreeNetHelper{

	
	private Activity activity;
	private MessageCountBean bean;
	private TVFragmentIndex personCenter;
	private String userId;
	
	public UpdateLastCommentNethelper(HeaderInterface headerInterface, Activity context, TVFragmentIndex personCenter) {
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
		try {
			hashmap.put("cardno", userId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return hashmap;
	}

	@Override
	public Object initParser() {
		return null;
	}

	@Override
	public String initServerUrl() {
		return  Constans.NEWURL + "User/UpdateMemberLastCommentTime";
	}

	@Override
	public void requestSuccess(Object obj) {
		personCenter.cancelPrcessDialog();
		bean = (MessageCountBean) obj;
		// Result "0" passes the MessageCountBean to onCommentResponse, and "1101" goes to
		// Utils.isChangedPassword with the message. Any other code shows the message in a dialog.
		if(bean.getResult().equals("0")){
			personCenter.onCommentResponse(bean);
		}else if("1101".equals(bean.getResult())) {
			Utils.isChangedPassword(activity, bean.getMessage());
		} else {
			Utils.showDialog(activity, bean.getMessage());
		}
		
	}

	@Override
	public Object getModel() {
		return new MessageCountBean();
	}

}
