/*
 * Queries the same Search/KeySearch endpoint as the suggestion helper, but for a
 * KeywordSearchActivity, and sends its cityid and searchword. getModel creates the
 * KeyBaiDuWordBean that requestSuccess later casts back. Result "0" passes the bean to
 * getDataSuccess, and any other result shows its message.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.lansanex.android.activity.KeywordSearchActivity;
import com.lansanex.android.bean.KeyBaiDuWordBean;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.Utils;

import java.util.HashMap;

/*
 * 关键字搜索接口
 */
public class KeywordSearchHelper extends GreenTreeNetHelper {
	private KeywordSearchActivity activity;
	private KeyBaiDuWordBean bean;
	public KeywordSearchHelper(HeaderInterface hinterface, Activity activity) {
		super(hinterface, activity);
		this.activity = (KeywordSearchActivity) activity;

	}

	@Override
	public String initServerUrl() {

		return Constans.NEWURL + "Search/KeySearch";
	}

	@Override
	public HashMap<String, String> initParameter() {

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("cityId", activity.cityid);
		// The server key is keyValue, so the activity's searchword field is sent under that name.
		params.put("keyValue", activity.searchword);

		return params;
	}

	@Override
	public void requestSuccess(Object obj) {
		activity.dismissLoadingDialog();
		bean = (KeyBaiDuWordBean) obj;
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
		bean = new KeyBaiDuWordBean();
		return bean;
	}

}
