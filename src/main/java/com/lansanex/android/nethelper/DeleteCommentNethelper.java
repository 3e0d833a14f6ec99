/*
 * Deletes one of the user's hotel comments. It sends the comment id and the logged-in user's id,
 * under the key cardNo, to Topic/DeleteHotelComment. The CommonBean reply goes back to
 * MycommentActivity, and the constructor's cast requires that screen.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.lansanex.android.activity.MycommentActivity;
import com.lansanex.android.bean.CommonBean;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.LoginState;
import com.lansanex.android.common.Utils;

import java.util.HashMap;

public class DeleteCommentNethelper extends GreenTreeNetHelper {
	private MycommentActivity activity;
	private String id;
	private CommonBean bean;

	public void setId(String id) {
		this.id = id;
	}

	public DeleteCommentNethelper(HeaderInterface headers, Activity activity) {
		super(headers, activity);
		this.activity = (MycommentActivity) activity;
	}

	@Override
	public String initServerUrl() {
		return Constans.NEWURL + "Topic/DeleteHotelComment";
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> hashmap = new HashMap<String, String>();
		hashmap.put("id", id);
		// The cardNo key carries the user id from LoginState, not a separately set card number.
		hashmap.put("cardNo", LoginState.getUserId(activity));
		return hashmap;
	}

	@Override
	public void requestSuccess(Object obj) {
		activity.dismissLoadingDialog();
		bean = (CommonBean) obj;
		if (bean != null) {
			// Only result "0" counts as success and passes the bean to the screen; any other code
			// shows the server message.
			if ("0".equals(bean.getResult()))
				activity.delcommentnumSuccess(bean);
			else
				Utils.showDialog(activity, bean.getMessage());
		}
	}

	@Override
	public Object initParser() {
		// Gives null here; the reply object comes instead from getModel, which makes a new
		// CommonBean on each call and keeps it in bean.
		return null;
	}

	@Override
	public Object getModel() {
		bean = new CommonBean();
		return bean;
	}
}
