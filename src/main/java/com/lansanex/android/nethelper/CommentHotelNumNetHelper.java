/*
 * Sends the MycommentActivity user's id as cardNo to Topic/GetUserTitle and returns the reply,
 * modeled as a CommentNumBean from getModel, to that activity. requestSuccess dismisses the
 * loading dialog, then hands the bean to commentnumSuccess when the result is "0" and otherwise
 * shows the server message.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.lansanex.android.activity.MycommentActivity;
import com.lansanex.android.bean.CommentNumBean;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.Utils;

import java.util.HashMap;

public class CommentHotelNumNetHelper extends GreenTreeNetHelper {

	private CommentNumBean bean;
	private MycommentActivity activity;


	public CommentHotelNumNetHelper(HeaderInterface headerInterface, Activity activity) {
		super(headerInterface, activity);
		this.activity=(MycommentActivity) activity;
	}

	
	@Override
	public String initServerUrl() {
		return Constans.NEWURL+"Topic/GetUserTitle";
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> hashmap = new HashMap<String, String>();
		hashmap.put("cardNo", activity.userId);
		return hashmap;
	}

	@Override
	public void requestSuccess(Object obj) {
		activity.dismissLoadingDialog();
		bean=(CommentNumBean) obj;
		// A null bean returns without any dialog, after the loading dialog has already been
		// closed.
		if(bean!=null){
			if("0".equals(bean.getResult())){
				activity.commentnumSuccess(bean);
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
		bean=new CommentNumBean();
		return bean;
	}
}
