/*
 * Asks the Coupons/CanUseCouponsCount endpoint how many coupons the signed-in user can use,
 * sending the card number and the shared check-in time. requestSuccess closes
 * ChoseCouponActivity's loading dialog and then routes the reply by its result code.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.lansanex.android.activity.ChoseCouponActivity;
import com.lansanex.android.bean.CounpyCanUseBean;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.LoginState;
import com.lansanex.android.common.Utils;

import java.util.HashMap;

public class CounpyAllNetHelper extends GreenTreeNetHelper {
    private ChoseCouponActivity activity;
    private CounpyCanUseBean bean;
    private String starttime;

    public CounpyAllNetHelper(HeaderInterface header, Activity c) {
        super(header, c);
        activity = (ChoseCouponActivity) c;
    }

    @Override
    public String initServerUrl() {
        return Constans.NEWURL + "Coupons/CanUseCouponsCount";
    }

    @Override
    public HashMap<String, String> initParameter() {
        HashMap<String, String> parameter = new HashMap<String, String>();
        // Both values are sent as plain text, without DesEncrypt.
        parameter.put("cardNo", LoginState.getUserId(activity));
        parameter.put("start", Constans.CHECKINTIME);
        return parameter;
    }

    @Override
    public Object getModel() {
        return new CounpyCanUseBean();
    }

    @Override
    public void requestSuccess(Object obj) {
        activity.dismissLoadingDialog();
        bean = (CounpyCanUseBean) obj;
        if (bean != null) {
            // Only a result of exactly "0" reaches onResponse. Any other value, including null,
            // shows the server message in a dialog, and a null bean does nothing beyond closing
            // the dialog.
            if ("0".equals(bean.getResult())) {
                activity.onResponse((CounpyCanUseBean) obj);
            } else {
                Utils.showDialog(activity, bean.getMessage());
            }
        }
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }


}
