/*
 * Sets the read flag on one message. The request combines the message id from setInfoId, the
 * logged-in user id and the activity's flag as "type". The CommonBean reply returns to
 * MessageListActivity, where "0" calls addredsuccess and any other code shows the message.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.lansanex.android.activity.MessageListActivity;
import com.lansanex.android.bean.CommonBean;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.LoginState;
import com.lansanex.android.common.Utils;

import java.util.HashMap;

/**
 * 修改消息的已读标识
 * 
 */
public class AddredflagNethelper extends GreenTreeNetHelper {
    private MessageListActivity activity;
    private CommonBean bean;
    /**
     * Must be set through setInfoId before the request; otherwise null is sent as infoId.
     */
    private String infoId;

    /**
     * 消息ID
     * 
     * @param infoId
     */
    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }

    public AddredflagNethelper(HeaderInterface headers, Activity context) {
        super(headers, context);
        activity = (MessageListActivity) context;
    }

    @Override
    public String initServerUrl() {
        String url = Constans.NEWURL + "Other/AddReadedInfo";
        return url;
    }

    @Override
    public HashMap<String, String> initParameter() {
        HashMap<String, String> hashmap = new HashMap<String, String>();
        hashmap.put("infoId", infoId);
        hashmap.put("userId", LoginState.getUserId(activity));
        // The message type comes from MessageListActivity.flag at request time.
        hashmap.put("type", activity.flag);
        return hashmap;
    }

    @Override
    public void requestSuccess(Object obj) {
        activity.dismissLoadingDialog();
        bean = (CommonBean) obj;
        // Only "0" is success; other or null codes show the server message in a dialog.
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
        bean = new CommonBean();
        return bean;
    }
}
