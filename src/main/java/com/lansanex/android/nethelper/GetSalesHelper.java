/*
 * Requests promotion data for the hotel list screen from Search/activityMessage with no
 * parameters, and hands the returned SalesPromotionBean back to that screen. getModel creates a
 * fresh bean and keeps it in the bean field; requestSuccess replaces that field with the returned
 * object and routes on its result code.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.lansanex.android.activity.GreentreeHotelListActivity;
import com.lansanex.android.bean.SalesPromotionBean;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.Utils;

import java.util.HashMap;

/**
 * 获取促销活动信息
 */
public class GetSalesHelper extends GreenTreeNetHelper {


	private GreentreeHotelListActivity activity;

    private SalesPromotionBean bean;

	public GetSalesHelper(HeaderInterface avHeader,
			Activity context) {
		super(avHeader, context);
		// The cast throws ClassCastException unless the caller passes a
		// GreentreeHotelListActivity.
		activity = (GreentreeHotelListActivity) context;
	}

	@Override
	public String initServerUrl() {

		return Constans.NEWURL+"Search/activityMessage";

	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> prams = new HashMap<String, String>();

		return prams;
	}

	@Override
	public void requestSuccess(Object o) {

        bean = (SalesPromotionBean) o;
        // A null response is ignored; result "0" means success, and any other value, null
        // included, shows the server message in a dialog.
        if (bean!=null) {
            if ("0".equals(bean.getResult())) {
               activity.getSalesDataSuceess(bean);
            }else {
                Utils.showDialog(activity, bean.getMessage());//请求失败
            }

        }
	}



	@Override
	public Object initParser() {
		return null;
	}

	@Override
	public Object getModel() {
        bean = new SalesPromotionBean();
		return bean;
	}

}
