/*
 * Runs the paged Search/all_Search keyword search for a KeywordActivity, reading city, type,
 * search word, page size and page index from that activity's fields. The reply arrives in
 * requestSuccess as the KeywordBean created by getModel. A result of "0" goes to getDataSuccess,
 * any other result shows the bean's message, and a null bean does nothing beyond closing the
 * loading dialog.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.lansanex.android.activity.KeywordActivity;
import com.lansanex.android.bean.KeywordBean;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.Utils;

import java.util.HashMap;

/*
 * 关键字搜索接口
 */
public class KeywordHelper extends GreenTreeNetHelper {
	private KeywordActivity activity;
	private KeywordBean bean;
	public KeywordHelper(HeaderInterface hinterface, Activity activity) {
		super(hinterface, activity);
		this.activity = (KeywordActivity) activity;

	}

	@Override
	public String initServerUrl() {

		return Constans.NEWURL + "Search/all_Search";
	}

	@Override
	public HashMap<String, String> initParameter() {

		// The activity's fields are read when the parameters are built, so pageindex must be
		// updated on the activity before the next page is requested.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("cityId", activity.cityid);
		params.put("type", activity.type);
		params.put("searchword", activity.searchword);
		params.put("pagesize", activity.pagesize);
		params.put("pageindex", activity.pageindex);

		return params;
	}

	@Override
	public void requestSuccess(Object obj) {
		activity.dismissLoadingDialog();
		bean = (KeywordBean) obj;
		if (bean != null) {
			if ("0".equals(bean.getResult())) {
				activity.getDataSuccess(bean);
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
		bean = new KeywordBean();
		return bean;
	}

}
