/*
 * Loads one page of the user's collected hotels for CollectActivity, taking user id, page size and
 * current page from the activity's fields. getModel supplies an empty HotelCollectBean,
 * requestSuccess routes the filled bean by result code, and simulationData returns the file name
 * HotelCollect.json.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.base.AbsInitApplication;
import com.britenix.android.net.HeaderInterface;
import com.lansanex.android.R;
import com.lansanex.android.activity.CollectActivity;
import com.lansanex.android.bean.HotelCollectBean;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.Utils;

import java.util.HashMap;

public class CollectHelper extends GreenTreeNetHelper {

	private HotelCollectBean bean;
	private CollectActivity activity;

	public CollectHelper(HeaderInterface headerInterface, Activity activity) {
		super(headerInterface, activity);
		this.activity=(CollectActivity) activity;
		// SAMULATION is a static field on the application class, so building this helper sets it
		// to false for every reader of that field, not just this request.
		AbsInitApplication.SAMULATION=false;
	}

	@Override
	public String initServerUrl() {
		return Constans.NEWURL+activity.getString(R.string.collect_url);
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> hashmap = new HashMap<String, String>();
		hashmap.put("userId", activity.userId);
		// The int fields become strings by concatenation, e.g. pageSize 10 and curPage 2 are sent
		// as "10" and "2".
		hashmap.put("pagesize", activity.pageSize+"");
		hashmap.put("pageindex", activity.curPage+"");
		return hashmap;
	}

	@Override
	public void requestSuccess(Object obj) {
		activity.dismissLoadingDialog();
		bean=(HotelCollectBean) obj;
		if(bean!=null){
			if("0".equals(bean.getResult())){
				activity.collectHotelSuccess(bean);
			}else if("1101".equals(bean.getResult())){
				Utils.isChangedPassword(activity, bean.getMessage());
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
		bean=new HotelCollectBean();
		return bean;
	}
	@Override
	public String simulationData() {
		return "HotelCollect.json";
	}
}
