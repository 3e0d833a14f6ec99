/*
 * Loads the detail of either a news item or an activity for NewDetailActivity. The isNews flag,
 * fixed in the constructor, chooses both the URL resource and the single request parameter.
 * getModel supplies a NewDetailBean, and requestSuccess passes it to getNewsDetail on result "0"
 * or shows its message otherwise.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.lansanex.android.R;
import com.lansanex.android.activity.NewDetailActivity;
import com.lansanex.android.bean.NewDetailBean;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.Utils;

import java.util.HashMap;

public class NewDetailHelper extends GreenTreeNetHelper {
	  private NewDetailActivity activity;
	  private boolean isNews;
	  private NewDetailBean bean;
	
	  public NewDetailHelper(HeaderInterface headers, Activity activity,boolean isNews){
		//构造函数将headers和activity传递给父类
		   super(headers,activity);	
		    this.activity = (NewDetailActivity)activity;
		    this.isNews = isNews;
	  }
	@Override
	public String initServerUrl() {
		// true selects the newdetail_url resource and false selects activitydetail_url, each
		// appended to Constans.NEWURL.
		return Constans.NEWURL+(isNews?activity.getString(R.string.newdetail_url):activity.getString(R.string.activitydetail_url));
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> map = new HashMap<String, String>();
		// With isNews true the map is {"newsId": activity.newsId}; with false it is {"activityId":
		// activity.activityId}.
		map.put(isNews?"newsId":"activityId",isNews?activity.newsId:activity.activityId);
		return map;
	}

	@Override
	public Object getModel() {
		bean = new NewDetailBean();
		return bean;
	}

	@Override
	public Object initParser() {
		return null;
	}

	
	@Override
	public void requestSuccess(Object result) {
		activity.dismissLoadingDialog();
		bean = (NewDetailBean)result;
		if (null!=bean) {
			// Only "0" counts as success here; every other code, including "1101", shows the
			// message in a dialog.
			if ("0".equals(bean.getResult())) {
				activity.getNewsDetail(bean);
			} else {
				Utils.showDialog(activity, bean.getMessage());
			}
		}
		
	}
}
