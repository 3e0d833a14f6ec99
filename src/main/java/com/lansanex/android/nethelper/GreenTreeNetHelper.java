/*
 * Base for the app's request helpers: it extends ConnectNetHelper with do-nothing defaults, so
 * each subclass overrides only the hooks it needs. Those hooks are the URL, parameters, model or
 * parser, and success handling. Any subclass that does not override requestNetDataFail reports
 * failures through the short toast defined here.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

import com.britenix.android.net.ConnectNetHelper;
import com.britenix.android.net.ErrorInfo;
import com.britenix.android.net.HeaderInterface;

import java.util.HashMap;

/**
 * 网络请求帮助类父类
 *
 */
public abstract class GreenTreeNetHelper extends ConnectNetHelper {
	
	/**
	 * Assigned only by the two-argument constructor, and used as the toast's context.
	 */
	private Context context;
	public GreenTreeNetHelper(HeaderInterface headers, Activity activity, Object reqValue) {
		super(headers, activity, reqValue);
	}

	
	public void setHttpType(int mHttpType) {
		super.setHttpType(mHttpType);
	}
	
	public GreenTreeNetHelper(HeaderInterface headers, Activity activity) {
		super(headers, activity);
		context=activity;
	}

	@Override
	public boolean isShowDialog() {
		return false;
	}
	
	@Override
	public String initServerUrl() {
		return null;
	}

	@Override
	public HashMap<String, String> initParameter() {
		return null;
	}

	@Override
	public Object initParser() {
		return null;
	}
	
	@Override
	public void requestSuccess(Object obj) {
		
	}
	
	@Override
	public void requestNetDataFail(ErrorInfo arg0) {
		new Thread(){
			public void run() {
				// The toast is built on a new worker thread, so that thread first needs its own
				// Looper. Looper.loop then runs its message queue and does not return, which keeps
				// the thread alive.
				Looper.prepare();
				Toast t=Toast.makeText(context, "网络繁忙,请稍后再试！", Toast.LENGTH_SHORT);
				t.setGravity(Gravity.BOTTOM, 0, 0);
				t.show();
				Looper.loop();
			};
		}.start();
		
	}
	

}
