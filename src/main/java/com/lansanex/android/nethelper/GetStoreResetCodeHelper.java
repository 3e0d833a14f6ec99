/*
 * Requests a picture verification code for resetting a store-value card password, using the
 * pictureSms_url string resource for the path and sending no parameters. getModel supplies a fresh
 * PictureCodeBean kept in the bean field. requestSuccess closes the loading dialog, then passes a
 * result-"0" bean to pictureResetSMSSuccess or shows the server message.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.lansanex.android.R;
import com.lansanex.android.activity.ResetStorePasswordActivity;
import com.lansanex.android.bean.PictureCodeBean;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.Utils;

import java.util.HashMap;

/**
 * 储值卡 重置密码验证
 */
public class GetStoreResetCodeHelper extends GreenTreeNetHelper {

    private ResetStorePasswordActivity activity;

    private PictureCodeBean bean;// 图形验证码

    public GetStoreResetCodeHelper(HeaderInterface avHeader, Activity context) {
        super(avHeader, context);
        // Because of this cast, only a ResetStorePasswordActivity can host this helper; others
        // throw ClassCastException.
        activity = (ResetStorePasswordActivity) context;
    }


    @Override
    public HashMap<String, String> initParameter() {
        HashMap<String, String> prams = new HashMap<String, String>();
        return prams;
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
    public void requestSuccess(Object o) {
        // The dialog is dismissed before the null check, so it closes even when the response
        // object is null.
        activity.dismissLoadingDialog();
        bean = (PictureCodeBean) o;
        if (bean != null) {
            // A null result code falls into the else branch, because "0".equals(null) is false.
            if ("0".equals(bean.getResult())) {
                activity.pictureResetSMSSuccess(bean);

            } else {
                Utils.showDialog(activity, bean.getMessage());// 获取验证码失败
            }
        }
    }

}
