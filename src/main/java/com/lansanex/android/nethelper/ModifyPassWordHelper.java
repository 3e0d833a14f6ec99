/*
 * Changes the user's password. initParameter sends the user id, old password and new password read
 * from ModifyPassWordActivity, and the reply is parsed by the inner ModifyPassWordParse rather
 * than by a bean. requestSuccess casts the result back to that parser type, then routes result "0"
 * to modifySuccess, "1101" to Utils.isChangedPassword, and other codes to a message dialog.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.britenix.android.parse.DefaultJSONData;
import com.lansanex.android.R;
import com.lansanex.android.activity.ModifyPassWordActivity;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.Utils;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改密码
 */
public class ModifyPassWordHelper extends GreenTreeNetHelper {
    private ModifyPassWordActivity activity;
    private ModifyPassWordParse parse;
    public ModifyPassWordHelper(HeaderInterface headers, Activity context) {
        super(headers, context);
        this.activity = (ModifyPassWordActivity) context;
    }

    @Override
    public String initServerUrl() {
        return Constans.NEWURL + activity.getString(R.string.modifypassword_url);
    }

    @Override
    public HashMap<String, String> initParameter() {
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("userId", activity.userID);
        hashMap.put("oldPassword", activity.oldPass);
        hashMap.put("password", activity.newPass);
        return hashMap;
    }

    @Override
    public Object initParser() {
        // A fresh parser is created on each call, so result, message and password from an earlier
        // reply are not reused.
        parse=new ModifyPassWordParse();
        return parse;
    }

    @Override
    public void requestSuccess(Object result) {
        activity.dismissLoadingDialog();
        parse= (ModifyPassWordParse) result;
        if(parse!=null){
            if("0".equals(parse.result)){
               activity.modifySuccess(parse);
            } else if("1101".equals(parse.result)){
                Utils.isChangedPassword(activity,parse.message);
            }else{
                Utils.showDialog(activity, parse.message);
            }
        }
    }



    /**
     * This is an inner, non-static class, so each instance holds a reference to its enclosing
     * helper.
     */
    public class ModifyPassWordParse implements DefaultJSONData {
        public String result;
        public String message;
        JSONObject jsonObject;
        public String password;
        @Override
        public Object parse(String result) {
            // getString throws when a key is missing. Fields read before the failing key keep
            // their new values, and later ones keep their old values. For example, for a reply
            // without "password", result and message are set and password stays null.
            try {
                jsonObject=new JSONObject(result);
                if(jsonObject!=null){
                    this.result=jsonObject.getString("result");
                    message=jsonObject.getString("message");
                    password=jsonObject.getString("password");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Returns the JSONObject, which stays null when a fresh parser is given text that is
            // not valid JSON.
            return jsonObject;
        }

        @Override
        public Object parse(File result) {
            return null;
        }
    }
}
