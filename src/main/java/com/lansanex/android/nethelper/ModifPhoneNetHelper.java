/*
 * Requests a picture verification code for ModifyErrorPhoneActivity, taking the endpoint path from
 * the pictureSms_url string resource. No parameters are sent. A PictureCodeBean with result "0"
 * goes to modifypictureSMSSuccess, and any other code shows the server message in a dialog.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.lansanex.android.R;
import com.lansanex.android.activity.ModifyErrorPhoneActivity;
import com.lansanex.android.bean.PictureCodeBean;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.Utils;

import java.util.HashMap;

/**
 * 验证码请求
 */
public class ModifPhoneNetHelper extends GreenTreeNetHelper {
    private ModifyErrorPhoneActivity activity;
    private PictureCodeBean bean;

    public ModifPhoneNetHelper(HeaderInterface headers, Activity context) {
        super(headers, context);
        this.activity = (ModifyErrorPhoneActivity) context;
    }
    @Override
    public HashMap<String, String> initParameter() {
        // The map is empty rather than null, so the request carries no parameters.
        HashMap<String, String> hashMap = new HashMap<String, String>();
        return hashMap;
    }

    @Override
    public Object initParser() {
        return null;
    }

    @Override
    public Object getModel() {
        bean=new PictureCodeBean();
        return bean;
    }

    @Override
    public String initServerUrl() {
        return Constans.NEWURL + activity.getString(R.string.pictureSms_url);
    }

    @Override
    public void requestSuccess(Object result) {
        activity.dismissLoadingDialog();
        bean=(PictureCodeBean)result;
        // There is no "1101" branch here; every non-zero code goes to the dialog.
        if(bean!=null){
            if("0".equals(bean.getResult())){
                activity.modifypictureSMSSuccess(bean);
            }else{
                Utils.showDialog(activity, bean.getMessage());
            }
        }
    }
}
