/*
 * Requests Alipay payment parameters for a room reservation. The caller sets the reservation
 * number and subject, which are sent as plain strings. The AliBagPayResBean reply is passed to
 * CreateOrderSucceedActivity.aliresSucces after its loading dialog is closed.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.lansanex.android.activity.CreateOrderSucceedActivity;
import com.lansanex.android.bean.AliBagPayResBean;
import com.lansanex.android.common.Constans;

import java.util.HashMap;

/**
 * 支付宝支付
 * 
 */
public class AliBagPayHelper extends GreenTreeNetHelper {

    private Activity activity;
    private AliBagPayResBean bean;
    private String orderId;
    private String subject;

    public AliBagPayHelper(HeaderInterface headers, Activity context) {
        super(headers, context);
        activity = context;
    }

    @Override
    public HashMap<String, String> initParameter() {
        // orderId is sent under the key "resvNo". Both values are null unless the setters ran
        // first.
        HashMap<String, String> hashmap = new HashMap<String, String>();
        hashmap.put("resvNo", orderId);
        hashmap.put("subject", subject);
        return hashmap;
    }

    @Override
    public Object initParser() {
        return null;
    }

    @Override
    public Object getModel() {
        bean = new AliBagPayResBean();
        return bean;
    }

    @Override
    public String initServerUrl() {
        return Constans.NEWURL + "Alipay/Alipay_GetRequestParam_V2";
    }

    /**
     * The activity is cast to CreateOrderSucceedActivity here, so a helper built with another
     * Activity fails only when the reply arrives. A null bean is ignored.
     */
    @Override
    public void requestSuccess(Object obj) {
        ((CreateOrderSucceedActivity) activity).dismissLoadingDialog();
        bean = (AliBagPayResBean) obj;
        if (bean != null) {
            ((CreateOrderSucceedActivity) activity).aliresSucces(bean);
        }
    }

    /**
     * Must be called before the request, since initParameter reads this field.
     */
    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

}
