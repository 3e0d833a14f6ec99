/*
 * Activates the user's mobile number. AlivePhoneActivity provides the user id, the phone, the SMS
 * code and its version. The URL resource is activatetelphone_url under Constans.NEWURL. A fresh
 * ActivateTelPhoneParse from initParser holds result and message, and requestSuccess calls
 * activateSuccess on "0" or shows the message otherwise.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.britenix.android.parse.DefaultJSONData;
import com.lansanex.android.R;
import com.lansanex.android.activity.AlivePhoneActivity;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.Utils;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 激活手机号码
 * 
 */
public class ActivateTelPhoneHelper extends GreenTreeNetHelper {

    private AlivePhoneActivity activity;
    private ActivateTelPhoneParse parse;

    public ActivateTelPhoneHelper(HeaderInterface headers, Activity context) {
        super(headers, context);
        // Construction requires an AlivePhoneActivity; another Activity subclass raises
        // ClassCastException.
        activity = (AlivePhoneActivity) context;
    }

    @Override
    public String initServerUrl() {
        return Constans.NEWURL + activity.getString(R.string.activatetelphone_url);
    }

    @Override
    public HashMap<String, String> initParameter() {
        HashMap<String, String> hashmap = new HashMap<String, String>();
        hashmap.put("userId", activity.userID);
        // All four values are taken from the activity at request time, so the SMS code must
        // already be entered.
        hashmap.put("phone", activity.phoneNum);
        hashmap.put("validcode", activity.smsNum);
        hashmap.put("version", activity.smsVersion);
        return hashmap;
    }

    @Override
    public void requestSuccess(Object obj) {
        activity.dismissLoadingDialog();
        parse = (ActivateTelPhoneParse) obj;
        if (parse != null) {
            // Success is only the exact string "0"; a null result from a failed parse falls
            // through to the dialog.
            if ("0".equals(parse.result)) {
                activity.activateSuccess();
            } else {
                Utils.showDialog(activity, parse.message);
            }
        }
    }

    @Override
    public Object initParser() {
        parse = new ActivateTelPhoneParse();
        return parse;
    }

    /**
     * 解析类
     * 
     */
    class ActivateTelPhoneParse implements DefaultJSONData {

        JSONObject jsonObject;
        public String result;
        public String message;

        @Override
        public Object parse(String jsonData) {
            try {
                jsonObject = new JSONObject(jsonData);
                if (jsonObject != null) {
                    result = jsonObject.getString("result");
                    message = jsonObject.getString("message");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Returns the JSONObject, which is null if the first parse threw.
            return jsonObject;
        }

        @Override
        public Object parse(File file) {
            return null;
        }

    }
}
