/*
 * Loads one page of stored-card payment records for the logged-in user. The card number comes from
 * LoginState.getUserId, and the payment state, page size and page index come from fields that
 * default to "1", "10" and 1. The parsed StoreCardPayListBean goes to the getOrderList callback
 * given to the constructor, rather than to a cast activity.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.lansanex.android.bean.StoreCardPayListBean;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.LoginState;

import java.util.HashMap;

public class StoreCardPayListNetHelper extends GreenTreeNetHelper {

	private Activity activity;
	/**
	 * Optional callback; when it is null, requestSuccess drops the response.
	 */
	private getOrderList interfce;

	// 支付状态，作为payState参数发送
	private String type = "1";
	private String pagesize = "10";//每页大小，默认10
	/**
	 * Starts at 1, unlike the hotel search helpers, which start at 0; it is sent as text, e.g. 1
	 * becomes "1".
	 */
	private int pageindex=1;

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
	public String initServerUrl() {
		return Constans.NEWURL + "StoredCard" + "/"
				+ "GetStoredCardTradePayList";
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> param = new HashMap<String, String>();
		try {
			// cardno is the first entry in the try block, so if getUserId throws, none of the four
			// keys are added and the map is returned empty.
			param.put("cardno", LoginState.getUserId(activity));
			param.put("payState", type);
			param.put("pagesize", pagesize);
			param.put("pageindex", pageindex+"");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return param;
	}

	@Override
	public Object initParser() {
		return null;
	}

	public StoreCardPayListNetHelper(HeaderInterface headerInterface,
			Activity activity, getOrderList interfce) {
		super(headerInterface, activity);
		this.activity = activity;
		this.interfce = interfce;
	}

	@SuppressWarnings({ "unchecked", "hiding" })
	@Override
	public void requestSuccess(Object data) {
		// The null check lets the helper be built without a listener.
		if(interfce != null){
			interfce.getorderList((StoreCardPayListBean) data);
		}
	}

	/**
	 * Lets any caller receive the list without the helper casting its activity to a particular
	 * screen.
	 */
	public interface getOrderList{
		public void getorderList(StoreCardPayListBean data);
	}
	@Override
	public Object getModel() {
		return new StoreCardPayListBean();
	}

}
