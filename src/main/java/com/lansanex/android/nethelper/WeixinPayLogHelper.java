/*
 * Sends the pay-log request for an order and passes the reply back to the order-success screen.
 * The base GreenTreeNetHelper builds the request from initParameter, initParser and initServerUrl,
 * and hands the parsed object to requestSuccess. initParameter reads orderId at the moment it
 * runs, so setOrderId has to be called before the request is built, or the empty default is sent.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.britenix.android.parse.DefaultJSONData;
import com.lansanex.android.R;
import com.lansanex.android.activity.CreateOrderSucceedActivity;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.LoginState;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class WeixinPayLogHelper extends GreenTreeNetHelper {
    private String orderId = "";
    private WeixinPayLogHelper.WeixinParse parse;
    private Activity activity;

    /**
     * The activity must be a CreateOrderSucceedActivity, because requestSuccess casts it to that
     * type.
     */
    public WeixinPayLogHelper(HeaderInterface a_Header, Activity activity) {
        super(a_Header, activity);
        this.activity = activity;
    }

    @Override
    public HashMap<String, String> initParameter() {
        HashMap<String, String> map = new HashMap<>();
        map.put("orderId", orderId);
        map.put("payType", "15");
        map.put("userId", LoginState.getUserId(activity));
        return map;
    }

    @Override
    public Object initParser() {
        parse = new WeixinPayLogHelper.WeixinParse();
        return parse;
    }

    @Override
    public String initServerUrl() {
        return Constans.NEWURL + activity.getString(R.string.AliPay_url);
    }

    @Override
    public void requestSuccess(Object someObject) {
        ((CreateOrderSucceedActivity) activity).dismissLoadingDialog();
        parse = (WeixinPayLogHelper.WeixinParse) someObject;
        // The loading dialog is dismissed in every case; a null result stops there, otherwise the
        // parsed reply goes to weixinPayFail.
        if (parse == null) {
            return;
        } else {
            ((CreateOrderSucceedActivity) activity).weixinPayFail(parse);
        }
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public class WeixinParse implements DefaultJSONData {
        public String result;
        public String message;
        JSONObject jsonObject;
        public WeixinParse() {
        }

        @Override
        public Object parse(String result) {
            // A malformed body leaves jsonObject at its previous value. A missing key throws after
            // the object is built, so the caller still gets that object, with result or message
            // left unset.
            try {
                jsonObject = new JSONObject(result);
                if (jsonObject != null) {
                    this.result = jsonObject.getString("result");
                    this.message = jsonObject.getString("message");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return jsonObject;
        }

        @Override
        public Object parse(File file) {
            return null;
        }
    }
}
