/*
 * Asks the server for its current date and time for the night selection screen. No parameters are
 * sent and getModel supplies an empty CurrentTimeBean. requestSuccess closes the loading dialog
 * and passes the result to the activity without checking its result code.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.lansanex.android.activity.NinghtSelectActivity;
import com.lansanex.android.bean.CurrentTimeBean;
import com.lansanex.android.common.Constans;

import java.util.HashMap;

public class GetCurrentTimeNetHelper extends GreenTreeNetHelper {

    private Activity activity;

    public GetCurrentTimeNetHelper(HeaderInterface headInterface, Activity activity) {
        super(headInterface, activity);
        this.activity = activity;
    }

    @Override
    public String initServerUrl() {
        return Constans.NEWURL + "Order/datetime";
    }

    @Override
    public HashMap<String, String> initParameter() {
        HashMap<String, String> hashmap = new HashMap<>();
        return hashmap;
    }

    /**
     * The Activity is cast on each call, so it must be a NinghtSelectActivity, or a
     * ClassCastException is thrown when the response arrives.
     */
    @Override
    public void requestSuccess(Object obj) {
        ((NinghtSelectActivity) activity).dismissLoadingDialog();
        ((NinghtSelectActivity) activity).onResponse((CurrentTimeBean) obj);
    }

    @Override
    public Object getModel() {
        return new CurrentTimeBean();
    }

    @Override
    public Object initParser() {
        return null;
    }
}
