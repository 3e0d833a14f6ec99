/*
 * Fetches the member-upgrade list for the card number held in MemberCardUpdateActivity.userID and
 * routes the MemberCardDetailBean reply by its result code: "0" goes to activity.onResponse,
 * "1101" goes to Utils.isChangedPassword with the server message, and any other code goes to a
 * message dialog.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.lansanex.android.activity.MemberCardUpdateActivity;
import com.lansanex.android.bean.MemberCardDetailBean;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.Utils;

import java.util.HashMap;

public class MemberCardDetailHelper extends GreenTreeNetHelper {
    private MemberCardUpdateActivity activity;
    private MemberCardDetailBean bean;

    public MemberCardDetailHelper(HeaderInterface headers, Activity context) {
        super(headers, context);
        this.activity = (MemberCardUpdateActivity) context;
    }

    @Override
    public String initServerUrl() {
        return Constans.NEWURL + "User/GetMemberUpgradeList";
    }

    @Override
    public HashMap<String, String> initParameter() {
        HashMap<String, String> hashMap = new HashMap<String, String>();
        // The card number is read from the activity when the request is built, so userID must be
        // set before the call.
        hashMap.put("cardNo", activity.userID);
        return hashMap;
    }

    @Override
    public Object initParser() {
        return null;
    }

    @Override
    public void requestSuccess(Object result) {
        activity.dismissLoadingDialog();
        bean = (MemberCardDetailBean) result;
        // A null result only dismisses the loading dialog and does nothing else.
        if (bean != null) {
            if ("0".equals(bean.getResult())) {
                activity.onResponse(bean);
            } else if("1101".equals(bean.getResult())){
                Utils.isChangedPassword(activity,bean.getMessage());
            }else{
                Utils.showDialog(activity, bean.getMessage());
            }
        }
    }

    @Override
    public Object getModel() {
        bean = new MemberCardDetailBean();
        return bean;
    }
}
