/*
 * Loads the system-message list for the logged-in user into the same MessageListActivity used by
 * MessageListHelper, but delivers it through successsys so the two lists arrive by separate
 * methods. The user id comes from LoginState at build time. A MessageItemBean with result "0" is
 * delivered, and any other code shows its message in a dialog.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.lansanex.android.activity.MessageListActivity;
import com.lansanex.android.bean.MessageItemBean;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.LoginState;
import com.lansanex.android.common.Utils;

import java.util.HashMap;

public class MessageSysListHelper extends GreenTreeNetHelper {
    private MessageListActivity activity;
    private MessageItemBean bean;
    public MessageSysListHelper(HeaderInterface headers, Activity context) {
        super(headers, context);
        // Requires a MessageListActivity; another Activity type throws ClassCastException.
        this.activity=(MessageListActivity)context;
    }

    @Override
    public String initServerUrl() {
        String url= Constans.NEWURL+"Other/getSystemInfoList";
        return url;
    }

    @Override
    public HashMap<String, String> initParameter() {
        HashMap<String, String> hashMap=new HashMap<String, String>();
        hashMap.put("userId", LoginState.getUserId(activity));
        return hashMap;
    }

    @Override
    public Object initParser() {
        return null;
    }

    @Override
    public void requestSuccess(Object result) {
        activity.dismissLoadingDialog();
        bean=(MessageItemBean)result;
        if("0".equals(bean.getResult())){
            activity.successsys(bean);
        }else {
            Utils.showDialog(activity,bean.getMessage());
        }
    }

    @Override
    public Object getModel() {
        bean=new MessageItemBean();
        return bean;
    }
}
