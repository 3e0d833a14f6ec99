/*
 * Requests an exchange at the Deal/greencoinchange endpoint for VoucherExchangeActivity. The
 * signed-in user's id, the coupon type and the count each pass through DesEncrypt.encrypt before
 * being sent. Once the loading dialog is closed, the resulting ConvertMessageBean goes back to the
 * activity.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.lansanex.android.activity.VoucherExchangeActivity;
import com.lansanex.android.bean.ConvertMessageBean;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.DesEncrypt;
import com.lansanex.android.common.LoginState;

import java.util.HashMap;

public class ConvertNethelper extends GreenTreeNetHelper {
    private String couponsType;
    private String count;
    private VoucherExchangeActivity activity;

    public ConvertNethelper(HeaderInterface header, Activity c) {
        super(header, c);
        // The cast ties this helper to VoucherExchangeActivity, so any other Activity fails at
        // construction.
        activity = (VoucherExchangeActivity) c;
    }

    @Override
    public String initServerUrl() {
        return Constans.NEWURL + "Deal/greencoinchange";
    }

    @Override
    public HashMap<String, String> initParameter() {
        HashMap<String, String> parameter = new HashMap<String, String>();
        // All three puts share one try. If an encryption throws, the trace is printed and the map
        // is returned with only the entries put before the failure; for example, a failing
        // couponsType leaves just cardNo.
        try {
            parameter.put("cardNo", DesEncrypt.encrypt(LoginState.getUserId(activity)));
            parameter.put("couponsType", DesEncrypt.encrypt(couponsType));
            parameter.put("count", DesEncrypt.encrypt(count));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return parameter;
    }

    @Override
    public void requestSuccess(Object obj) {
        activity.dismissLoadingDialog();
        activity.onResponse((ConvertMessageBean) obj);
    }

    @Override
    public Object getModel() {
        return new ConvertMessageBean();
    }

    public void setCouponsType(String couponsType) {
        this.couponsType = couponsType;
    }

    public void setCount(String count) {
        this.count = count;
    }

    @Override
    public Object initParser() {
        return null;
    }

}
