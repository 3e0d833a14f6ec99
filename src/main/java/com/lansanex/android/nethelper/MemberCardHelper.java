/*
 * Loads the user's member card, taking the endpoint path from the membercard_url string resource
 * and the user id from MemberCardActivity.userID. The MemberCardBean reply is dispatched by result
 * code: "0" goes to getMemberCardSuccess, "1101" goes to Utils.isChangedPassword, and other codes
 * go to a dialog showing the server message.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.lansanex.android.R;
import com.lansanex.android.activity.MemberCardActivity;
import com.lansanex.android.bean.MemberCardBean;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.Utils;

import java.util.HashMap;

public class MemberCardHelper extends GreenTreeNetHelper {
    private MemberCardActivity activity;
    private MemberCardBean bean;

    public MemberCardHelper(HeaderInterface headers, Activity context) {
        super(headers, context);
        // Passing any Activity other than MemberCardActivity makes this cast throw.
        this.activity = (MemberCardActivity) context;
    }

    @Override
    public String initServerUrl() {
        return Constans.NEWURL + activity.getString(R.string.membercard_url);
    }

    @Override
    public HashMap<String, String> initParameter() {
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("userId", activity.userID);
        return hashMap;
    }

    @Override
    public Object initParser() {
        return null;
    }

    @Override
    public void requestSuccess(Object result) {
        activity.dismissLoadingDialog();
        bean = (MemberCardBean) result;
        // The loading dialog was already dismissed above, so a null bean ends the request
        // silently.
        if (bean != null) {
            if ("0".equals(bean.getResult())) {
                activity.getMemberCardSuccess(bean);
            } else if("1101".equals(bean.getResult())){
                Utils.isChangedPassword(activity,bean.getMessage());
            }else{
                Utils.showDialog(activity, bean.getMessage());
            }
        }
    }

    @Override
    public Object getModel() {
        bean = new MemberCardBean();
        return bean;
    }
}
