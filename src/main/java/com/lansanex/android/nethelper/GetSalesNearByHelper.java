/*
 * Requests promotion data for the map screen from Search/activityMessage with an empty parameter
 * map, and returns the SalesPromotionBean to TvGreentreeHotelMapActivity. getModel creates the
 * bean the reply is expected in and keeps it in the bean field; requestSuccess replaces that field
 * with the returned object and dispatches on its result code.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.lansanex.android.activity.TvGreentreeHotelMapActivity;
import com.lansanex.android.bean.SalesPromotionBean;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.Utils;

import java.util.HashMap;

/**
 * 获取促销活动信息（地图页）
 */
public class GetSalesNearByHelper extends GreenTreeNetHelper {

	private TvGreentreeHotelMapActivity activity;
    private SalesPromotionBean bean;

	public GetSalesNearByHelper(HeaderInterface avHeader,
			Activity context) {
		super(avHeader, context);
		// Only a TvGreentreeHotelMapActivity is accepted; any other Activity makes this cast throw
		// ClassCastException.
		activity = (TvGreentreeHotelMapActivity) context;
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
        // Null responses do nothing; only result "0" reaches getSalesDataSuceess, and every other
        // code, null included, shows bean.getMessage() in a dialog.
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
