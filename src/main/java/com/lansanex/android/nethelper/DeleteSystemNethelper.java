/*
 * Cancels a message in the user's list. It posts infoId, the logged-in user's id and the type from
 * setType to Other/CancelInfo. A CommonBean reply goes to MessageListActivity: deleteSuccess on
 * result "0", or a dialog with the server message otherwise.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.lansanex.android.activity.MessageListActivity;
import com.lansanex.android.bean.CommonBean;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.LoginState;
import com.lansanex.android.common.Utils;

import java.util.HashMap;

public class DeleteSystemNethelper extends GreenTreeNetHelper {
	private MessageListActivity activity;
	private String id;
	private String type;
	private CommonBean bean;

	public void setType(String type) {
		this.type = type;
	}

	public void setId(String id) {
		this.id = id;
	}

	public DeleteSystemNethelper(HeaderInterface headers, Activity activity) {
		super(headers, activity);
		this.activity = (MessageListActivity) activity;
	}

	@Override
	public String initServerUrl() {
		return Constans.NEWURL + "Other/CancelInfo";
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> hashmap = new HashMap<String, String>();
		hashmap.put("infoId", id);
		hashmap.put("userId", LoginState.getUserId(activity));
		// type is sent exactly as set and is null if setType was never called, since it has no
		// default.
		hashmap.put("type", type);
		return hashmap;
	}

	@Override
	public void requestSuccess(Object obj) {
		activity.dismissLoadingDialog();
		bean = (CommonBean) obj;
		if (bean != null) {
			// The bean is handed to deleteSuccess only when its result equals "0"; equals on the
			// literal also copes with a null result.
			if ("0".equals(bean.getResult()))
				activity.deleteSuccess(bean);
			else
				Utils.showDialog(activity, bean.getMessage());
		}
	}

	@Override
	public Object initParser() {
		// Gives null; getModel supplies the CommonBean that the reply fills.
		return null;
	}

	@Override
	public Object getModel() {
		bean = new CommonBean();
		return bean;
	}
}
