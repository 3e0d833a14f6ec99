/*
 * Submits a corrected phone number for the user, sending the user id, new number and SMS code read
 * from ModifyErrorPhoneActivity to the phoneinfo_url endpoint. The LoginBean reply is routed by
 * result code: "0" goes to phoneeditSuccess, "1101" goes to Utils.isChangedPassword, and other
 * codes go to a message dialog.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.lansanex.android.R;
import com.lansanex.android.activity.ModifyErrorPhoneActivity;
import com.lansanex.android.bean.LoginBean;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.Utils;

import java.util.HashMap;

/**
 * 请求网络获取数据
 */
public class ModifyPhoneInfoHelper extends GreenTreeNetHelper {
    private ModifyErrorPhoneActivity activity;
    private LoginBean bean;

    public ModifyPhoneInfoHelper(HeaderInterface headers, Activity context) {
        super(headers, context);
        this.activity = (ModifyErrorPhoneActivity) context;
    }

    @Override
    public HashMap<String, String> initParameter() {
       HashMap<String, String> map = new HashMap<String, String>();
        // Values are read when the parameters are built, so the activity must have filled userId,
        // phoneNum and SMSCode before the request.
        map.put("userId", activity.userId);
        map.put("phone", activity.phoneNum);
        map.put("validcode", activity.SMSCode);
        // pwd is always sent, as an empty string.
        map.put("pwd", "");
        return map;
    }

    @Override
    public Object initParser() {
        return null;
    }

    @Override
    public Object getModel() {
        bean=new LoginBean();
        return bean;
    }

    @Override
    public String initServerUrl() {
        return Constans.NEWURL + activity.getString(R.string.phoneinfo_url);
    }

    @Override
    public void requestSuccess(Object result) {
        activity.dismissLoadingDialog();
        bean=(LoginBean)result;
        if(bean!=null){
            if("0".equals(bean.getResult())){
                activity.phoneeditSuccess(bean);
            }else if("1101".equals(bean.getResult())){
                Utils.isChangedPassword(activity, bean.getMessage());
            }else{
                Utils.showDialog(activity, bean.getMessage());
            }
        }
    }

}
