/*
 * Loads one page of the user's green coin room orders and hands the list to a caller-supplied
 * getConisorderList callback. Paging lives in pagesize and pageindex, which default to "10" and 1
 * and can be changed through setters before the parameters are built. No dialog is shown,
 * initParser returns null, and getModel supplies the GreenCoinsListBean that the success handler
 * casts.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.lansanex.android.bean.GreenCoinsListBean;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.DesEncrypt;
import com.lansanex.android.common.LoginState;

import java.util.HashMap;

public class GreenCoinsRoomNetHelper extends GreenTreeNetHelper{
	private Activity activity;
	private getConisorderList interfce;
	private GreenCoinsListBean bean;
	private String type;
	private String pagesize="10";
	private int pageindex=1;
	public GreenCoinsRoomNetHelper(HeaderInterface headers, Activity activity,getConisorderList interfce
			) {
		super(headers, activity);
		this.activity=activity;
		this.interfce=interfce;
	}

	@Override
	public String initServerUrl() {
		
		String url="Hotel/greencoinroomorderlist_v400";
		return Constans.NEWURL+url;
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> params = new HashMap<String, String>();
		try {
			params.put("cardNo", DesEncrypt.encrypt(LoginState.getUserId(activity)));
			params.put("pagesize", DesEncrypt.encrypt(pagesize));
			// Every value is DES-encrypted, and the int page index is first turned into text, so 2
			// becomes "2". CheckStatus is always "-1". If encryption fails, filling stops at that
			// key and the earlier keys stay in the map.
			params.put("pageindex", DesEncrypt.encrypt(pageindex+""));
			params.put("CheckStatus", DesEncrypt.encrypt("-1"));
		
		} catch (Exception e) {
			e.printStackTrace();
		}
		return params;
	}

	@Override
	public void requestSuccess(Object obj) {
		if(interfce!=null)
		interfce.getConisorderList((GreenCoinsListBean) obj);
	}
	
	@Override
	public boolean isShowDialog() {
		return false;
	}

	@Override
	public Object getModel() {
		bean=new GreenCoinsListBean();
		return bean;
	}
	
	public interface getConisorderList{
		public void getConisorderList(GreenCoinsListBean bean);
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setPagesize(String pagesize) {
		this.pagesize = pagesize;
	}

	public void setPageindex(int pageindex) {
		this.pageindex = pageindex;
	}

	@Override
	public Object initParser() {
		return null;
	}
}
