/*
 * Fetches the accounting details of one order for the signature screen. The parameters come from
 * the OpenToSigntureActivity the helper was built with, and getModel hands out a fresh
 * OrderAccountingInforBean as the response model. On success the filled bean goes back to that
 * activity; otherwise its message is shown in a dialog.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.lansanex.android.activity.OpenToSigntureActivity;
import com.lansanex.android.bean.OrderAccountingInforBean;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.Utils;

import java.util.HashMap;

public class AccountInfoNetHelper extends GreenTreeNetHelper {

    private OrderAccountingInforBean bean;
    private OpenToSigntureActivity activity;

    public AccountInfoNetHelper(HeaderInterface headers, Activity context) {
        super(headers, context);
        // The cast means this helper can only be built from an OpenToSigntureActivity; any other
        // Activity throws ClassCastException here.
        activity = (OpenToSigntureActivity) context;
    }

    @Override
    public String initServerUrl() {
        return Constans.NEWURL + "AbUser/getSelfLeaveAccount";
    }

    @Override
    public HashMap<String, String> initParameter() {
        HashMap<String, String> hashmap = new HashMap<String, String>();
        // hotelId and orderId are read only when the parameters are built, so the activity must
        // have set them before the request starts.
        hashmap.put("hotelcode", activity.hotelId);
        hashmap.put("resvNo", activity.orderId);
        return hashmap;
    }

    @Override
    public void requestSuccess(Object obj) {
        activity.dismissLoadingDialog();
        bean = (OrderAccountingInforBean) obj;
        if (bean != null) {
            // Only a result of "0" counts as success; any other code, including null, shows the
            // server message. A null bean is ignored once the loading dialog is closed.
            if ("0".equals(bean.getResult())) {
                activity.onReposeSuccess(bean);
            } else {
                Utils.showDialog(activity, bean.getMessage());
            }
        }
    }

    @Override
    public Object getModel() {
        bean = new OrderAccountingInforBean();
        return bean;
    }
}
