/*
 * Fetches the launch-screen advertisement for WaitActivity. No parameters are sent. A fresh
 * AdvertisementBean from getModel receives the reply, and requestSuccess passes it to
 * getdatasuccess after closing the loading dialog.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.lansanex.android.activity.WaitActivity;
import com.lansanex.android.bean.AdvertisementBean;
import com.lansanex.android.common.Constans;

import java.util.HashMap;

/**
 * 获取开屏广告
 * 
 */
public class AdvertisementNethelper extends GreenTreeNetHelper {
    private WaitActivity activity;
    private AdvertisementBean bean;

    public AdvertisementNethelper(HeaderInterface headers, Activity context) {
        super(headers, context);
        // Only a WaitActivity can own this helper; the cast throws for any other Activity.
        activity = (WaitActivity) context;
    }

    @Override
    public String initServerUrl() {
        String url = Constans.NEWURL + "Other/GetAdvertising_V2";
        return url;
    }

    @Override
    public HashMap<String, String> initParameter() {
        // The endpoint takes no parameters, so an empty map is returned.
        HashMap<String, String> hashmap = new HashMap<String, String>();
        return hashmap;
    }

    @Override
    public void requestSuccess(Object obj) {
        activity.dismissLoadingDialog();
        bean = (AdvertisementBean) obj;
        // A null bean is skipped silently, and no result code is checked before handing the bean
        // over.
        if (bean != null) {
            activity.getdatasuccess(bean);
        }
    }

    @Override
    public Object initParser() {
        return null;
    }

    @Override
    public Object getModel() {
        bean = new AdvertisementBean();
        return bean;
    }
}
