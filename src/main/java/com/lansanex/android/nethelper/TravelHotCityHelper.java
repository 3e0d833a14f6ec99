/*
 * Requests one page of hot news items and hands a successful reply to the travel fragment. Paging
 * state lives in pageIndex, starting at 1, and pagesize, starting at "10". Callers change these
 * through the setters before a request, and initParameter reads them when it builds the map.
 * initParser and getModel each create a new TravelHotCityBean. requestSuccess sends result "0" to
 * travalCenter.HotCitySuccess and shows the server message in a dialog for any other result.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.lansanex.android.activity.TvFragmentTraval;
import com.lansanex.android.bean.TravelHotCityBean;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.LoginState;
import com.lansanex.android.common.Utils;

import java.util.HashMap;

public class TravelHotCityHelper extends GreenTreeNetHelper {
	private Activity activity;
	private TvFragmentTraval travalCenter;
	private TravelHotCityBean parse;
	/**
	 * Held as an int and turned into text when the parameters are built; for example, 3 becomes
	 * "3".
	 */
	private int pageIndex = 1;
	private String pagesize = "10";

	public TravelHotCityHelper(HeaderInterface header, Activity activity,TvFragmentTraval travalCenter) {
		super(header, activity);
		this.activity = activity;
		this.travalCenter = travalCenter;
	}

	@Override
	public String initServerUrl() {
		return Constans.NEWURL + "Other/GetHotNews_V2";
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("pageindex", pageIndex + "");
		map.put("pagesize",pagesize);
		// A null user id is sent as an empty string, so the userid key is present even for a
		// logged-out user.
		if(LoginState.getUserId(activity)!=null)
			map.put("userid", LoginState.getUserId(activity));
		else
			map.put("userid", "");

		return map;
	}

	@Override
	public Object initParser() {
		parse = new TravelHotCityBean();
		return parse;
	}

	@Override
	public void requestSuccess(Object obj) {
		parse = (TravelHotCityBean) obj;
		if(parse!=null){
			// A null reply is skipped without a callback or a dialog; the string-first equals also
			// keeps a null result out of the success branch.
			if(("0").equals(parse.getResult()))
				travalCenter.HotCitySuccess(parse);
			else
				Utils.showDialog(activity, parse.getMessage());
		}
	}

	public int getPageIndex() {
		return pageIndex;
	}

	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	public String getPagesize() {
		return pagesize;
	}

	public void setPagesize(String pagesize) {
		this.pagesize = pagesize;
	}

	@Override
	public Object getModel() {
		return new TravelHotCityBean();
	}

}
