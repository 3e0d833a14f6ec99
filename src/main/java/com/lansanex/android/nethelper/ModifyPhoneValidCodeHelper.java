/*
 * Requests an SMS code for a new phone number. It sends the user id, the number, create_time, the
 * typed picture code and a version value, all read from ModifyErrorPhoneActivity. The reply is
 * parsed by the inner PhoneSMSParse. requestSuccess passes that parser to PhoneSMSSuccess on
 * result "0" and to PhoneSMSFail otherwise, so failures are handled by the activity rather than by
 * a dialog.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.britenix.android.parse.DefaultJSONData;
import com.lansanex.android.R;
import com.lansanex.android.activity.ModifyErrorPhoneActivity;
import com.lansanex.android.common.Constans;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取短信验证码的请求参数体
 */
public class ModifyPhoneValidCodeHelper extends GreenTreeNetHelper {
    private ModifyErrorPhoneActivity activity;
    private PhoneSMSParse parse;

    public ModifyPhoneValidCodeHelper(HeaderInterface headers, Activity context) {
        super(headers, context);
        this.activity = (ModifyErrorPhoneActivity) context;
    }

    @Override
    public HashMap<String, String> initParameter() {
       HashMap<String, String> map = new HashMap<String, String>();
        map.put("userId", activity.userId);
        map.put("phone", activity.phoneNum);
        map.put("create_time", activity.create_time);
        map.put("validate", activity.pictureCode);
        map.put("version", activity.version);
        return map;
    }

    @Override
    public Object initParser() {
        parse=new PhoneSMSParse();
        return parse;
    }
    @Override
    public String initServerUrl() {
        return Constans.NEWURL + activity.getString(R.string.modifyPhoneSMS_url);
    }

    @Override
    public void requestSuccess(Object result) {
        activity.dismissLoadingDialog();
        // A null result only dismisses the dialog; neither callback runs.
        parse=(PhoneSMSParse)result;
        if(parse!=null){
            if("0".equals(parse.result)){
                activity.PhoneSMSSuccess(parse);
            }else{
                activity.PhoneSMSFail(parse);
            }
        }
    }


    public class PhoneSMSParse implements DefaultJSONData {
        public String smsVersion;
        public String result;
        public String message;
        JSONObject jsonObject;

        @Override
        public Object parse(String Result) {
            try {
                // Keys are read in the order result, message, version. A missing key throws, the
                // exception is printed, and the fields after it stay unchanged, so a reply without
                // "version" still has result and message set.
                jsonObject = new JSONObject(Result);
                if(jsonObject!=null){
                    result=jsonObject.getString("result");
                    message=jsonObject.getString("message");
                    // The reply's "version" is stored as smsVersion, separate from the activity's
                    // version value sent in the request.
                    smsVersion=jsonObject.getString("version");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return jsonObject;
        }

        @Override
        public Object parse(File result) {
            return null;
        }
    }
}
