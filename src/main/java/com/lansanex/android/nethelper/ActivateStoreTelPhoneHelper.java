/*
 * Activates a store telephone number. AliveStorePhoneActivity supplies the user id, the phone
 * number, the SMS code and its version. The URL resource is the same activatetelphone_url used by
 * ActivateTelPhoneHelper, so the two differ only in the activity type and the success callback. A
 * new ActivateStoreTelPhoneParse per initParser call carries result and message into
 * requestSuccess, where "0" calls activateStoreSuccess and any other code shows the message.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.britenix.android.parse.DefaultJSONData;
import com.lansanex.android.R;
import com.lansanex.android.activity.AliveStorePhoneActivity;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.Utils;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 激活门店电话
 * 
 */
public class ActivateStoreTelPhoneHelper extends GreenTreeNetHelper {

    private AliveStorePhoneActivity activity;
    private ActivateStoreTelPhoneParse parse;

    public ActivateStoreTelPhoneHelper(HeaderInterface headers, Activity context) {
        super(headers, context);
        // The helper must be created from an AliveStorePhoneActivity; any other context fails the
        // cast here.
        activity = (AliveStorePhoneActivity) context;
    }

    @Override
    public String initServerUrl() {
        return Constans.NEWURL + activity.getString(R.string.activatetelphone_url);
    }

    @Override
    public HashMap<String, String> initParameter() {
        HashMap<String, String> hashmap = new HashMap<String, String>();
        hashmap.put("userId", activity.userID);
        // phoneNum, smsNum and smsVersion are read from the activity when this map is built, not
        // when the helper is constructed.
        hashmap.put("phone", activity.phoneNum);
        hashmap.put("validcode", activity.smsNum);
        hashmap.put("version", activity.smsVersion);
        return hashmap;
    }

    @Override
    public void requestSuccess(Object obj) {
        activity.dismissLoadingDialog();
        parse = (ActivateStoreTelPhoneParse) obj;
        if (parse != null) {
            // A null or non-"0" result goes to the dialog branch, which shows whatever message was
            // parsed, possibly null.
            if ("0".equals(parse.result)) {
                activity.activateStoreSuccess();
            } else {
                Utils.showDialog(activity, parse.message);
            }
        }
    }

    @Override
    public Object initParser() {
        parse = new ActivateStoreTelPhoneParse();
        return parse;
    }

    /**
     * 解析类
     * 
     */
    class ActivateStoreTelPhoneParse implements DefaultJSONData {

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
            // The parsed JSONObject is returned rather than this parser; it stays null if the
            // first parse failed.
            return jsonObject;
        }

        @Override
        public Object parse(File file) {
            return null;
        }

    }
}
