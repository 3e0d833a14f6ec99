/*
 * Pages through a store-value card's consumption records, with the URL path taken from a string
 * resource. Each request sends the user id, card number, page size and page index, read from
 * fields the caller sets beforehand. Changing the index through setPageindex and sending again
 * requests another page. The StoreCardDeatailBean reply goes straight to
 * StorecardActivity.onResponse after the loading dialog is dismissed.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.lansanex.android.R;
import com.lansanex.android.activity.StorecardActivity;
import com.lansanex.android.bean.StoreCardDeatailBean;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.LoginState;

import java.util.HashMap;

/**
 * 储值卡   获取消费记录
 */
public class GetStoreCardDetailNetHelper extends GreenTreeNetHelper {

	private Activity activity;

	public GetStoreCardDetailNetHelper(HeaderInterface avHeader,
                                       Activity context) {
		super(avHeader, context);
		// Construction throws ClassCastException unless the context is a StorecardActivity, which
		// requestSuccess relies on.
		activity = (StorecardActivity) context;
	}

	/**
	 * Card whose records are requested; null until setCardNo is called.
	 */
	private String cardNo;

	/**
	 * 当前页行数（默认10）
	 */
	private String pagesize="10";
	/**
	 * 页码
	 */
	private int pageindex;

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}


	@Override
	public String initServerUrl() {

		return Constans.NEWURL+activity.getString(R.string.getStroreCardDetailNew);

	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> prams = new HashMap<String, String>();
		// These values are sent as plain strings, not passed through DesEncrypt.
		prams.put("userId", LoginState.getUserId(activity));
		prams.put("cardNo",cardNo);
		prams.put("pagesize", pagesize);
		// The int index becomes text by concatenation, so the default 0, used when setPageindex is
		// never called, is sent as "0".
		prams.put("pageIndex", pageindex + "");
		return prams;
	}

	/**
	 * No null or result-code check happens here; the bean reaches onResponse unchanged.
	 */
	@Override
	public void requestSuccess(Object o) {
		((StorecardActivity) activity).dismissLoadingDialog();
		((StorecardActivity) activity).onResponse((StoreCardDeatailBean) o);
	}



	@Override
	public Object getModel() {
		return new StoreCardDeatailBean();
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
