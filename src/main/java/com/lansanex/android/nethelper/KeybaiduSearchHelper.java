/*
 * Requests keyword suggestions from the Search/KeySearch endpoint for a KeywordActivity and sends
 * that activity's cityid and keyValue fields as parameters. getModel supplies a fresh
 * KeyBaiDuWordBean, and requestSuccess casts the returned object to that same type. It closes the
 * loading dialog, then passes the bean to getBaiduDataSuccess when its result is "0" or shows its
 * message in a dialog otherwise.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.lansanex.android.activity.KeywordActivity;
import com.lansanex.android.bean.KeyBaiDuWordBean;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.Utils;

import java.util.HashMap;

/* 百度搜索接口*/
public class KeybaiduSearchHelper extends GreenTreeNetHelper {
	
	private KeywordActivity activity;
	private KeyBaiDuWordBean bean;
	public KeybaiduSearchHelper(HeaderInterface hinterface, Activity activity) {
		super(hinterface, activity);
		// The cast means this helper must be built with a KeywordActivity; any other Activity
		// throws ClassCastException here.
		this.activity = (KeywordActivity) activity;
	}

	@Override
	public String initServerUrl() {

		return Constans.NEWURL + "Search/KeySearch";
	}

	@Override
	public HashMap<String, String> initParameter() {

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("cityId", activity.cityid);
		params.put("keyValue", activity.keyValue);
		return params;
	}

	@Override
	public void requestSuccess(Object obj) {
		activity.dismissLoadingDialog();
		bean = (KeyBaiDuWordBean) obj;
		if (bean != null) {
			if ("0".equals(bean.getResult())) {
				activity.getBaiduDataSuccess(bean);// 处理联网后提取出来的数据
			} else {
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
		bean = new KeyBaiDuWordBean();
		return bean;
	}

}
