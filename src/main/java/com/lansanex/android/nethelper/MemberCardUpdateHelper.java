/*
 * Asks the server to upgrade a member card kind. It sends the card number and upgrade kind read
 * from MemberCardUpdateActivity, plus a card kind supplied through setType. On result "0" the
 * activity's updateMemberCardSuccess is called with no data; "1101" goes to
 * Utils.isChangedPassword, and other codes go to a message dialog.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.lansanex.android.activity.MemberCardUpdateActivity;
import com.lansanex.android.bean.MemberCardBean;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.Utils;

import java.util.HashMap;

public class MemberCardUpdateHelper extends GreenTreeNetHelper {
    private MemberCardUpdateActivity activity;
    private MemberCardBean bean;
    private String type;

    /**
     * Must be called before the request is built; otherwise "cardKind" is sent as a null value.
     */
    public void setType(String type) {
        this.type = type;
    }

    public MemberCardUpdateHelper(HeaderInterface headers, Activity context) {
        super(headers, context);
        this.activity = (MemberCardUpdateActivity) context;
    }

    @Override
    public String initServerUrl() {
        return Constans.NEWURL + "User/UpgradeMemberCardKind";
    }

    @Override
    public HashMap<String, String> initParameter() {
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("cardNo", activity.userID);
        hashMap.put("cardKind", type);
        // All three values are read at build time, so changes the activity makes after
        // construction are picked up.
        hashMap.put("upgradeKind", activity.upgradeKind);
        return hashMap;
    }

    @Override
    public Object initParser() {
        return null;
    }

    @Override
    public void requestSuccess(Object result) {
        activity.dismissLoadingDialog();
        // The reply is parsed into a MemberCardBean only to read its result code and message; none
        // of its other fields are passed on.
        bean = (MemberCardBean) result;
        if (bean != null) {
            if ("0".equals(bean.getResult())) {
                activity.updateMemberCardSuccess();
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
