/*
 * Marks dynamic messages as read for the logged-in user. The request carries the user id from
 * LoginState, and the CommonBean reply goes back to MemberMessageActivity. Result "0" calls
 * addredsuccess; any other code shows the server message.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.lansanex.android.activity.MemberMessageActivity;
import com.lansanex.android.bean.CommonBean;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.LoginState;
import com.lansanex.android.common.Utils;

import java.util.HashMap;

/**
 * 修改动态（消息）已读状态
 * 
 */
public class AddReadedDynamicInfoNethelper extends GreenTreeNetHelper {

    private MemberMessageActivity activity;
    private CommonBean bean;
    private String infoId;

    /**
     * 消息ID
     * 
     * @param infoId
     */
    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }

    public AddReadedDynamicInfoNethelper(HeaderInterface headers, Activity context) {
        super(headers, context);
        // Construction requires a MemberMessageActivity, otherwise the cast throws.
        activity = (MemberMessageActivity) context;
    }

    @Override
    public String initServerUrl() {
        String url = Constans.NEWURL + "Other/AddReadedDynamicInfo";
        return url;
    }

    @Override
    public HashMap<String, String> initParameter() {
        HashMap<String, String> hashmap = new HashMap<String, String>();
        // The user id is read from LoginState when the map is built.
        hashmap.put("userId", LoginState.getUserId(activity));
        return hashmap;
    }

    @Override
    public void requestSuccess(Object obj) {
        activity.dismissLoadingDialog();
        bean = (CommonBean) obj;
        // Success is the exact string "0"; any other code, including null, opens a dialog with the
        // bean's message.
        if ("0".equals(bean.getResult())) {
            activity.addredsuccess(bean);
        } else {
            Utils.showDialog(activity, bean.getMessage());
        }
    }

    @Override
    public Object initParser() {
        return null;
    }

    @Override
    public Object getModel() {
        // Stores the new bean in the field as well as returning it, so requestSuccess overwrites
        // the same field with the filled result.
        bean = new CommonBean();
        return bean;
    }
}
