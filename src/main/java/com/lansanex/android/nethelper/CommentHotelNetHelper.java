/*
 * Fetches a page of the user's hotel comments for MycommentActivity, sending the activity's userId
 * as cardNo, the page index set by the caller and a fixed page size of ten. getModel supplies an
 * empty ToReviewBean, and requestSuccess passes it on when the result is "0" or shows the server
 * message otherwise.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.lansanex.android.activity.MycommentActivity;
import com.lansanex.android.bean.ToReviewBean;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.Utils;

import java.util.HashMap;

public class CommentHotelNetHelper extends GreenTreeNetHelper {

	private ToReviewBean bean;
	private MycommentActivity activity;
	private String pagesize="10";
	/**
	 * Stays 0 until setPageindex is called, and is sent as its decimal string, e.g. 3 becomes "3".
	 */
	private int pageindex;

	public CommentHotelNetHelper(HeaderInterface headerInterface, Activity activity) {
		super(headerInterface, activity);
		this.activity=(MycommentActivity) activity;
	}

	public void setPageindex(int pageindex) {
		this.pageindex = pageindex;
	}
	@Override
	public String initServerUrl() {
		return Constans.NEWURL+"Topic/GetRegistCommentList";
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> hashmap = new HashMap<String, String>();
		hashmap.put("cardNo", activity.userId);
		hashmap.put("pageindex", pageindex+"");
		hashmap.put("pagesize", pagesize);
		return hashmap;
	}

	@Override
	public void requestSuccess(Object obj) {
		activity.dismissLoadingDialog();
		bean=(ToReviewBean) obj;
		if(bean!=null){
			if("0".equals(bean.getResult())){
				activity.waicommentSuccess(bean);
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
		bean=new ToReviewBean();
		return bean;
	}

}
