/*
 * Fetches the news list with a parameter map supplied by the caller and reports the outcome
 * through the getNewlist callback. getModel supplies a NewsListBean. Success passes the bean to
 * the callback, and failure runs the base handling and then passes null, so callers must accept a
 * null bean.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.ErrorInfo;
import com.britenix.android.net.HeaderInterface;
import com.lansanex.android.R;
import com.lansanex.android.bean.NewsListBean;
import com.lansanex.android.common.Constans;

import java.util.HashMap;

public class NewsListHelper extends GreenTreeNetHelper {
	private Activity activity;
	  private NewsListBean bean;
	  private getNewlist  interfce;
	  private HashMap<String, String> hashmap;
	  
	  public NewsListHelper(HeaderInterface headers, Activity activity,HashMap<String, String> hashmap,getNewlist  interfce){
		//构造函数将headers和activity传递给父类
		   super(headers,activity);	
		    this.activity = activity;
		    this.hashmap = hashmap;
		    this.interfce = interfce;
	  }
	public interface getNewlist{
		void getNewsList(NewsListBean bean);
	}
	@Override
	public String initServerUrl() {
		return Constans.NEWURL+activity.getString(R.string.newslist_url);
	}

	@Override
	public HashMap<String, String> initParameter() {
		// The caller's own map is returned, so changes the caller makes after construction are
		// sent too.
		return hashmap;
	}

	@Override
	public Object getModel() {
		bean = new NewsListBean();
		return bean;
	}

	@Override
	public Object initParser() {
		return null;
	}


	@Override
	public void requestSuccess(Object result)
	{
		// With no callback, the result is dropped.
		if (null != interfce)
			interfce.getNewsList((NewsListBean)result);
	}

	@Override
	public void requestNetDataFail(ErrorInfo arg0) {
		// The base failure handling runs first, then the callback gets null to mark the failed
		// request.
		super.requestNetDataFail(arg0);
		if (null != interfce)
			interfce.getNewsList(null);
	}
}
