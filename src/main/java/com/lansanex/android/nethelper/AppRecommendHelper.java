/*
 * Fetches app recommendations from the URL in the apprecommend_url resource with no parameters.
 * The AppRecommendBean reply is passed to the getAppCommend listener given at construction,
 * without dismissing any loading dialog.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.lansanex.android.R;
import com.lansanex.android.bean.AppRecommendBean;
import com.lansanex.android.common.Constans;

import java.util.HashMap;

public class AppRecommendHelper extends GreenTreeNetHelper {
	private Activity activity;
	/**
	 * This listener receives every reply. It must not be null, since requestSuccess calls it
	 * without a check.
	 */
	private getAppCommend interApp;

	public AppRecommendHelper(HeaderInterface head, Activity activity,
			getAppCommend interApp) {
		super(head, activity);
		this.activity = activity;
		this.interApp = interApp;
	}

	@Override
	public String initServerUrl() {
		return Constans.NEWURL + activity.getString(R.string.apprecommend_url);
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> hashmap = new HashMap<String, String>();
		return hashmap;
	}

	@Override
	public void requestSuccess(Object obj) {
		// The reply is cast and forwarded without a null check, so the listener may receive a null
		// bean.
		interApp.getAppRecommend((AppRecommendBean) obj);
	}

	@Override
	public Object initParser() {
		return null;
	}

	@Override
	public Object getModel() {
		bean = new AppRecommendBean();
		return bean;
	}

	private AppRecommendBean bean;

	/**
	 * Implemented by the caller to receive the parsed recommendations.
	 */
	public interface getAppCommend {
		void getAppRecommend(AppRecommendBean bean);
	}
}
