/*
 * Fetches the district classification list for the current city for the hotel map screen. The
 * GreenTreeNetHelper overrides supply the endpoint, a city-id parameter and an empty ZoneBean.
 * requestSuccess takes the result object, closes the loading dialog, and then either forwards the
 * bean or shows its message.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.lansanex.android.activity.TvGreentreeHotelMapActivity;
import com.lansanex.android.bean.ZoneBean;
import com.lansanex.android.common.CityState;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.Utils;

import java.util.HashMap;

/**
 * 邻近活动周边_商圈
 */
public class GetCountryNearByHelper extends GreenTreeNetHelper {

    private ZoneBean bean;
    private TvGreentreeHotelMapActivity activity;

    public GetCountryNearByHelper(HeaderInterface headInterface, Activity activity) {
        super(headInterface, activity);
        // Any Activity other than TvGreentreeHotelMapActivity makes this cast throw
        // ClassCastException at construction.
        this.activity = (TvGreentreeHotelMapActivity) activity;
    }

    @Override
    public String initServerUrl() {
        return Constans.NEWURL + "Search/GetXZQclass";
    }

    @Override
    public HashMap<String, String> initParameter() {
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("cityId", CityState.getCityId(activity));
        return param;
    }

    @Override
    public void requestSuccess(Object obj) {
        activity.dismissLoadingDialog();
        bean = (ZoneBean) obj;
        if (bean != null) {
            // Only result code "0" forwards the bean; a null code goes to the message dialog
            // instead of throwing.
            if ("0".equals(bean.getResult())) {
                activity.getDataSuccess(bean);
            } else {
                Utils.showDialog(activity, bean.getMessage());
            }
        }
    }

    @Override
    public Object getModel() {
        bean = new ZoneBean();
        return bean;
    }

}
