/*
 * Builds the paged request for the logged-in user's comment history. It supplies the URL, the
 * parameters and a MyCommentlistBean model to its GreenTreeNetHelper base. On success it hides the
 * activity's loading dialog and passes the parsed bean to onResponseComments. The constructor
 * casts its activity to MycommentActivity, so any other Activity type throws ClassCastException.
 */
package com.lansanex.android.adapter;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.lansanex.android.activity.MycommentActivity;
import com.lansanex.android.bean.MyCommentlistBean;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.LoginState;
import com.lansanex.android.nethelper.GreenTreeNetHelper;

import java.util.HashMap;

public class QueryMyCommentsHelper extends GreenTreeNetHelper {
	private int pageindex;
	private String pagesize = "10";
	private MycommentActivity activity;

	public QueryMyCommentsHelper(HeaderInterface header,Activity activity) {
		super(header,activity);
		this.activity= (MycommentActivity) activity;
	}

	@Override
	public String initServerUrl() {
		return Constans.NEWURL+"Deal/MyHistoryComment";
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> parm = new HashMap<String, String>();
		parm.put("pageSize",pagesize);
		parm.put("userId", LoginState.getUserId(activity));
		// The page index is 0 until setPageindex is called and is sent as text, as is the fixed
		// page size of 10.
		parm.put("pageIndex", ""+pageindex);
		parm.put("currentLanguage", "1");
		return parm;
	}

	@Override
	public void requestSuccess(Object obj) {
		activity.dismissLoadingDialog();
		activity.onResponseComments((MyCommentlistBean)obj);
	}

	@Override
	public Object getModel() {
		return new MyCommentlistBean();
	}

	@Override
	public Object initParser() {
		return null;
	}

	/**
	 * The page index should be set before each request, since initParameter reads it when building
	 * the parameters.
	 */
	public void setPageindex(int pageindex) {
		this.pageindex = pageindex;
	}
}
