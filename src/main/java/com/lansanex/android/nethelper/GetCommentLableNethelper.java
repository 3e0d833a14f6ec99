/*
 * Fetches all comment labels for AddCommentActivity, sending an empty parameter map. On result "0"
 * the CommentLableBean goes to getlablesuccess, and otherwise the server message is shown in a
 * dialog.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.lansanex.android.activity.AddCommentActivity;
import com.lansanex.android.bean.CommentLableBean;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.Utils;

import java.util.HashMap;

public class GetCommentLableNethelper extends GreenTreeNetHelper {
	private AddCommentActivity activity;
	private CommentLableBean bean;
	private String starsLevel;
	public void setStarsLevel(String starsLevel) {
		this.starsLevel = starsLevel;
	}

	public GetCommentLableNethelper(HeaderInterface callback, Activity activity) {
		super(callback, activity);
		// Any activity other than AddCommentActivity makes this cast throw at construction.
		this.activity = (AddCommentActivity) activity;
	}

	@Override
	public String initServerUrl() {
		return Constans.NEWURL + "Topic/GetALLCommentLabel";
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> params = new HashMap<String, String>();
		return params;
	}
	@Override
	public void requestSuccess(Object response) {
		// The loading dialog is dismissed first, so it closes whatever the response holds.
		activity.dismissLoadingDialog();
			bean = (CommentLableBean) response;
			// A null response leaves the screen unchanged apart from the closed dialog.
			if (bean != null) {
				// The literal-first comparison treats a null result as an error instead of
				// throwing.
				if("0".equals(bean.getResult())){
					activity.getlablesuccess(bean);
				}else{
					Utils.showDialog(activity, bean.getMessage());
				}
			}
	}
	
	@Override
	public Object initParser() {
		return null;
	}
	@Override
	public Object getModel() {
		bean = new CommentLableBean();
		return bean;
	}

}
