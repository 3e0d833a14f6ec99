/*
 * Fetches the activity headlines list with parameters the caller builds, and hands the
 * HeadInfoBean reply to a getHeadinfo callback. getModel supplies the bean that requestSuccess
 * casts, and initParser returns null. Nothing happens on success when no callback was passed.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.lansanex.android.bean.HeadInfoBean;
import com.lansanex.android.common.Constans;

import java.util.HashMap;

public class HeadInfoNethelper extends GreenTreeNetHelper {
	private Activity activity;
	private HeadInfoBean bean;
	private HashMap<String, String> hashmap;
	private getHeadinfo interfce;

	public HeadInfoNethelper(HeaderInterface headers, Activity activity,
			HashMap<String, String> hashmap, getHeadinfo interfce) {
		super(headers, activity);
		this.activity = activity;
		this.hashmap = hashmap;
		this.interfce = interfce;
	}

	@Override
	public String initServerUrl() {
		return Constans.NEWURL + "Other/GetActivityHeadlinesList";
	}

	@Override
	public HashMap<String, String> initParameter() {
		// Returns the constructor's map itself, not a copy, so changes the caller makes to it show
		// up in the parameters. A null map is passed straight through.
		return hashmap;
	}

	@Override
	public void requestSuccess(Object obj) {
		if (interfce != null) {
			interfce.gettoutiaoinfo((HeadInfoBean) obj);
		}
	}

	public interface getHeadinfo {
		public void gettoutiaoinfo(HeadInfoBean bean);
	}

	@Override
	public Object getModel() {
		bean = new HeadInfoBean();
		return bean;
	}

	@Override
	public Object initParser() {
		return null;
	}

}
