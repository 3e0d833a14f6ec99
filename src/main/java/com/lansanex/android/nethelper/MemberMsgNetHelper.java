/*
 * Fetches the dynamic-info list for the logged-in user, whose id comes from LoginState rather than
 * from an activity field. A DynamicInfoBean with result "0" is handed to
 * MemberMessageActivity.GetMemberMsgSuccess; any other code shows the server message in a dialog.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.lansanex.android.activity.MemberMessageActivity;
import com.lansanex.android.bean.DynamicInfoBean;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.LoginState;
import com.lansanex.android.common.Utils;

import java.util.HashMap;

public class MemberMsgNetHelper extends GreenTreeNetHelper {
    private MemberMessageActivity activity;
    private DynamicInfoBean bean;

    public MemberMsgNetHelper(HeaderInterface headers, Activity context) {
        super(headers, context);
        this.activity = (MemberMessageActivity) context;
    }

    @Override
    public String initServerUrl() {
        return Constans.NEWURL + "Other/GetDynamicInfoList";
    }

    @Override
    public HashMap<String, String> initParameter() {
        HashMap<String, String> hashMap = new HashMap<String, String>();
        // LoginState.getUserId is read on every call of initParameter, so a login change between
        // requests takes effect on the next one.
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
        bean = (DynamicInfoBean) result;
        if (bean != null) {
            if ("0".equals(bean.getResult())) {
                activity.GetMemberMsgSuccess(bean);
            } else {
                Utils.showDialog(activity, bean.getMessage());
            }
        }
    }

    @Override
    public Object getModel() {
        bean = new DynamicInfoBean();
        return bean;
    }
}
