/*
 * Activates an email address. AliveEmailActivity supplies the user id, the email, the SMS code and
 * its version, and the URL is a string resource appended to Constans.NEWURL. Each initParser call
 * creates a new ActivateEmailParse that holds the result and message checked by requestSuccess.
 * Result "0" calls activateSuccess on the activity; anything else shows the message in a dialog.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.britenix.android.parse.DefaultJSONData;
import com.lansanex.android.R;
import com.lansanex.android.activity.AliveEmailActivity;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.Utils;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 激活邮箱
 * 
 */
public class ActivateEmailHelper extends GreenTreeNetHelper {

    private AliveEmailActivity activity;
    private ActivateEmailParse parse;

    public ActivateEmailHelper(HeaderInterface headers, Activity context) {
        super(headers, context);
        // Only an AliveEmailActivity works here; another Activity type throws ClassCastException
        // during construction.
        activity = (AliveEmailActivity) context;
    }

    @Override
    public HashMap<String, String> initParameter() {
        HashMap<String, String> hashmap = new HashMap<String, String>();
        hashmap.put("userId", activity.userID);
        hashmap.put("email", activity.emailNum);
        // The validation code and its version come from the activity's SMS fields and are read at
        // request time, so they must be filled in before sending.
        hashmap.put("validcode", activity.smsNum);
        hashmap.put("version", activity.smsVersion);
        return hashmap;
    }

    @Override
    public Object initParser() {
        parse = new ActivateEmailParse();
        return parse;
    }

    @Override
    public String initServerUrl() {
        return Constans.NEWURL + activity.getString(R.string.activate_email_url);
    }

    @Override
    public void requestSuccess(Object obj) {
        activity.dismissLoadingDialog();
        parse = (ActivateEmailParse) obj;
        if (parse != null) {
            // Writing "0".equals(...) keeps a missing result (null) on the failure branch instead
            // of throwing.
            if ("0".equals(parse.result)) {
                activity.activateSuccess();
            } else {
                Utils.showDialog(activity, parse.message);
            }
        }
    }

    /**
     * 解析类
     * 
     */
    public class ActivateEmailParse implements DefaultJSONData {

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
            // Returns the JSONObject, not this parser; if the very first parse fails it is still
            // null.
            return jsonObject;
        }

        @Override
        public Object parse(File file) {
            return null;
        }

    }
}
