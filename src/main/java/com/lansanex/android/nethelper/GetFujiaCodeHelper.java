/*
 * Fetches a picture verification code for the card-opening screen, using the same pictureSms_url
 * resource path as the password recovery helper. It sends no parameters and supplies an empty
 * PictureCodeBean. requestSuccess closes the loading dialog and calls pictureSMSSuccess only when
 * the result code is "0"; otherwise it shows the server message.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.lansanex.android.R;
import com.lansanex.android.activity.OpenStoreCardActivity;
import com.lansanex.android.bean.PictureCodeBean;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.Utils;

import java.util.HashMap;

/**
 * 获取验证码(商家版绿卡开卡)
 */

public class GetFujiaCodeHelper extends GreenTreeNetHelper {
    private PictureCodeBean    bean;
    private OpenStoreCardActivity activity;

    public GetFujiaCodeHelper(HeaderInterface headInterface, Activity activity) {
        super(headInterface, activity);
        // The Activity must be an OpenStoreCardActivity; any other type throws ClassCastException
        // here.
        this.activity = (OpenStoreCardActivity) activity;
    }

    @Override
    public HashMap<String, String> initParameter() {
        HashMap<String, String> param = new HashMap<String, String>();
        return param;
    }

    @Override
    public Object initParser() {
        return null;
    }

    @Override
    public Object getModel() {
        bean = new PictureCodeBean();
        return bean;
    }

    @Override
    public String initServerUrl() {
        return Constans.NEWURL + activity.getString(R.string.pictureSms_url);
    }

    @Override
    public void requestSuccess(Object obj) {
        activity.dismissLoadingDialog();
        bean = (PictureCodeBean) obj;
        // When no bean arrives, the dialog is closed and nothing else happens.
        if (bean != null) {
            if ("0".equals(bean.getResult())) {
                activity.pictureSMSSuccess(bean);
            } else {
                Utils.showDialog(activity, bean.getMessage());
            }
        }
    }
}
