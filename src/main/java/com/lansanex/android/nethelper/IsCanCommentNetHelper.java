/*
 * Asks whether the logged-in user may comment on a hotel. hotelId and pageId are set before
 * sending, and initParameter sends hotelId with the user id. requestSuccess forwards the
 * IsCanComentBean reply to HotelCommentListActivity only when pageId is 1.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.lansanex.android.R;
import com.lansanex.android.activity.HotelCommentListActivity;
import com.lansanex.android.bean.IsCanComentBean;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.LoginState;

import java.util.HashMap;

/**
 * 查看是否有评价酒店
 * 
 */
public class IsCanCommentNetHelper extends GreenTreeNetHelper {

	private Activity activity;
	/**
	 * Defaults to "" so an unset hotel id is sent as an empty string rather than null.
	 */
	private String hotelId="";
	
	/**1为在酒店评论列表页查看是否可评价；2不作处理*/
	private int pageId = 0;

	public IsCanCommentNetHelper(HeaderInterface headers, Activity context) {
		super(headers, context);
		activity = context;
	}

	@Override
	public String initServerUrl() {
		String url = Constans.NEWURL
				+ activity.getString(R.string.isCanComment_url);
		return url;
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("hotelId", hotelId);
		// This key is the lowercase "userid", and the server side must accept that spelling.
		params.put("userid", LoginState.getUserId(activity));
		return params;
	}

	@Override
	public void requestSuccess(Object obj) {
		// pageId starts at 0. Only the value 1 acts on the reply: it casts the activity to
		// HotelCommentListActivity, closes its dialog and hands over the bean. The values 0 and 2
		// leave the reply unused.
		if (1==pageId) {
			((HotelCommentListActivity) activity).dismissLoadingDialog();
			((HotelCommentListActivity) activity).onResponseIsCanComment((IsCanComentBean) obj);
		} else if(pageId == 2){
			
		}
	}

	public void setHotelId(String hotelId){
		this.hotelId = hotelId;
	}

	@Override
	public Object initParser() {
		return null;
	}

	@Override
	public Object getModel() {
		// Supplies a fresh IsCanComentBean as the model for each reply.
		return new IsCanComentBean();
	}

	public void setPageId(int pageId) {
		this.pageId = pageId;
	}

}
