/*
 * Sends an appended comment for the logged-in user and routes the reply back to
 * AppendCommentActivity. Callers set the comment id and text first, and initParameter reads them
 * together with the user id from LoginState. getModel hands over a fresh CommonBean, and
 * initParser supplies no parser. requestSuccess closes the loading dialog, then either reports
 * success to the activity or shows the server message.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.lansanex.android.activity.AppendCommentActivity;
import com.lansanex.android.bean.CommonBean;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.LoginState;
import com.lansanex.android.common.Utils;

import java.util.HashMap;

/**
 * 
 * @类名: AppendCommentNethelper
 * @功能描述:追加评论
 */
public class AppendCommentNethelper extends GreenTreeNetHelper {
	private AppendCommentActivity activity;
	private String commentId;
	private String commentContent;
	private CommonBean bean;
	

	public AppendCommentNethelper(HeaderInterface parser, Activity activity) {
		super(parser, activity);
		// The cast requires the host to be an AppendCommentActivity; any other Activity fails here
		// with a ClassCastException.
		this.activity = (AppendCommentActivity)activity;
	}
	public void setCommentId(String commentId) {
		this.commentId = commentId;
	}

	public void setCommentContent(String commentContent) {
		this.commentContent = commentContent;
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> hashmap = new HashMap<String, String>();
		hashmap.put("cardNo", LoginState.getUserId(activity)); 
		hashmap.put("CommentId", commentId); //评论ID	
		hashmap.put("CommentContent", commentContent);
		
		return hashmap;
	}

	@Override
	public Object initParser() {
		return  null;
	}

	@Override
	public Object getModel() {
		bean = new CommonBean();
		return bean;
	}

	@Override
	public String initServerUrl() {
		return Constans.NEWURL+"Topic/AddCommentAppend";
	}

	@Override
	public void requestSuccess(Object obj) {
		activity.dismissLoadingDialog();
		bean = (CommonBean) obj;
		// A null bean only closes the dialog and shows nothing else.
		if (bean != null) {
			// A result of "0" counts as success; any other value, including null, shows the
			// server's message in a dialog.
			if("0".equals(bean.getResult())){
				activity.addappendcommentsuccess(bean);
			}else{
				Utils.showDialog(activity, bean.getMessage());
			}
			
		}

	}

}
