/*
 * Loads the hot-activity list for the logged-in user into MessageListActivity. The user id comes
 * from LoginState. A MessageHotItemBean with result "0" goes to activity.success, while any other
 * code shows its message in a dialog. MessageSysListHelper feeds the same activity through
 * successsys.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.lansanex.android.activity.MessageListActivity;
import com.lansanex.android.bean.MessageHotItemBean;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.LoginState;
import com.lansanex.android.common.Utils;

import java.util.HashMap;

public class MessageListHelper extends GreenTreeNetHelper {
    private MessageListActivity activity;
    private MessageHotItemBean bean;

    public MessageListHelper(HeaderInterface headers, Activity context) {
        super(headers, context);
        this.activity = (MessageListActivity) context;
    }

    @Override
    public String initServerUrl() {
        String url = Constans.NEWURL + "Other/getHotActivityList";
        return url;
    }

    @Override
    public HashMap<String, String> initParameter() {
        HashMap<String, String> hashMap = new HashMap<String, String>();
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
        bean = (MessageHotItemBean) result;
        // The dialog is dismissed before the code is examined, so it closes on both outcomes.
        if ("0".equals(bean.getResult())) {
            activity.success(bean);
        } else {
            Utils.showDialog(activity, bean.getMessage());
        }
    }

    @Override
    public Object getModel() {
        bean = new MessageHotItemBean();
        return bean;
    }
}
