/*
 * Loads one page of the user's frequently stayed hotels for OftenLiveActivity and reports either
 * the list or the server's message. Paging values are read from the activity itself each time
 * parameters are built. getModel supplies a HotelCollectBean that requestSuccess casts back and
 * checks.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.lansanex.android.R;
import com.lansanex.android.activity.OftenLiveActivity;
import com.lansanex.android.bean.HotelCollectBean;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.Utils;

import java.util.HashMap;

/**
 * 常住酒店
 */
public class OftenLiveHelper extends GreenTreeNetHelper {

    private OftenLiveActivity activity;
    private HotelCollectBean bean;

    public OftenLiveHelper(HeaderInterface headers, Activity context) {
        super(headers, context);
        this.activity = (OftenLiveActivity) context;
    }

    @Override
    public String initServerUrl() {
        return Constans.NEWURL + activity.getString(R.string.oftenlive_url);
    }

    @Override
    public HashMap<String, String> initParameter() {
        HashMap<String, String> hashmap = new HashMap<String, String>();
        // userId, pageSize and curPage are read from the activity at build time, so the activity
        // must advance curPage before each request; the ints become decimal text, e.g. page 2 is
        // sent as "2".
        hashmap.put("userId", activity.userId);
        hashmap.put("pagesize", activity.pageSize + "");
        hashmap.put("pageindex", activity.curPage + "");
        return hashmap;
    }

    @Override
    public Object initParser() {
        return null;
    }

    @Override
    public Object getModel() {
        // The bean is kept in the field, and requestSuccess replaces it with the response object.
        bean = new HotelCollectBean();
        return bean;
    }

    @Override
    public void requestSuccess(Object obj) {
        activity.dismissLoadingDialog();
        bean = (HotelCollectBean) obj;
        if (bean != null) {
            // Result "0" passes the bean to oftenLiveSuccess; any other result shows the server
            // message; a null bean only closes the loading dialog.
            if ("0".equals(bean.getResult())) {
                activity.oftenLiveSuccess(bean);
            } else {
                Utils.showDialog(activity, bean.getMessage());
            }
        }
    }
}
