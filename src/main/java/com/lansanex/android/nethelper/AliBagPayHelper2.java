/*
 * Requests Alipay payment parameters for a breakfast ticket order. It matches AliBagPayHelper
 * except for its own endpoint, callbacks on BreakfastSubmitActivity, and values passed through
 * DesEncrypt.encrypt before sending.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.lansanex.android.activity.BreakfastSubmitActivity;
import com.lansanex.android.bean.AliBagPayResBean;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.DesEncrypt;

import java.util.HashMap;

/**
 * 支付宝支付
 * 
 */
public class AliBagPayHelper2 extends GreenTreeNetHelper {

    private Activity activity;
    private AliBagPayResBean bean;
    private String orderId;
    private String subject;

    public AliBagPayHelper2(HeaderInterface headers, Activity context) {
        super(headers, context);
        activity = context;
    }

    @Override
    public HashMap<String, String> initParameter() {
        HashMap<String, String> hashmap = new HashMap<String, String>();
        // One try covers both puts. If encrypting orderId throws, the map is returned empty; if
        // only subject fails, the map holds just resvNo. The exception is printed and the request
        // still proceeds.
        try {
            hashmap.put("resvNo", DesEncrypt.encrypt(orderId));
            hashmap.put("subject", DesEncrypt.encrypt(subject));
        } catch (Exception e) {
            e.printStackTrace();
        }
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
        return Constans.NEWURL + "BreakfastReservation/Alipay_GetRequestParam_BFTicket_V2";
    }

    @Override
    public void requestSuccess(Object obj) {
        ((BreakfastSubmitActivity) activity).dismissLoadingDialog();
        // The reply is cast to AliBagPayResBean and passed on only when non-null, without a result
        // check here.
        bean = (AliBagPayResBean) obj;
        if (bean != null) {
            ((BreakfastSubmitActivity) activity).aliresSucces(bean);
        }
    }

    /**
     * Stores the plain reservation number; encryption happens later in initParameter.
     */
    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

}
