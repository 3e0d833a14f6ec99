/*
 * Asks the server for version information with no parameters and delivers the VersionCheckBean
 * model to either the About screen or the Index screen, chosen by pageId. isShowDialog returns
 * false, so this helper asks for no dialog of its own. simulationData names "Version.json" for
 * simulation.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.base.AbsInitApplication;
import com.britenix.android.net.HeaderInterface;
import com.lansanex.android.activity.AboutActivity;
import com.lansanex.android.activity.IndexActivity;
import com.lansanex.android.bean.VersionCheckBean;
import com.lansanex.android.common.Constans;

import java.util.HashMap;

/**
 * 版本更新
 */
public class VersionCheckNetHelper extends GreenTreeNetHelper {

	private Activity activity ;
	private int pageId = 0 ;

	public VersionCheckNetHelper(HeaderInterface headers, Activity activity) {
		super(headers, activity);
		// Clearing this static flag in the constructor affects the whole application, not just
		// this request, from the moment any VersionCheckNetHelper is created.
		AbsInitApplication.SAMULATION = false ;
		this.activity = activity ;
	}

	
	@Override
	public String initServerUrl() {
		return Constans.NEWURL + "Start/versionCheck";
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> params = new HashMap<String, String>() ;
		return params;
	}

	@Override
	public Object initParser() {
		return null ;
	}

	@Override
	public boolean isShowDialog() {
		return false ;
	}

	@Override
	public void requestSuccess(Object obj) {
		// pageId 0, the default, expects an AboutActivity. Any other value expects an
		// IndexActivity, whose dialog is closed with cancelPrcessDialog instead of
		// dismissLoadingDialog.
		if(pageId == 0){
			((AboutActivity) activity).dismissLoadingDialog();
			((AboutActivity) activity).onResponse((VersionCheckBean) obj);
		}else {
			((IndexActivity) activity).cancelPrcessDialog();
			((IndexActivity) activity).onResponse((VersionCheckBean) obj);
		}
	}
	@Override
	public Object getModel() {
		return new VersionCheckBean() ;
	}
	@Override
	public String simulationData() {
		return "Version.json";
	}


	public void setPageId(int pageId) {
		this.pageId = pageId;
	}
}
