/*
 * Reports an Alipay payment for an order. The request sends the order id, a fixed payType and the
 * logged-in user id. A new AliBagParse per initParser call holds result and message, and
 * requestSuccess hands that parser to CreateOrderSucceedActivity after closing its loading dialog.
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

/**
 * 支付宝支付回调
 * 
 */
public class AliBagPayLogHelper extends GreenTreeNetHelper {
    private Activity activity;
    private AliBagParse parse;
    private String orderId;

    public AliBagPayLogHelper(HeaderInterface headers, Activity context) {
        super(headers, context);
        activity = context;
    }

    @Override
    public HashMap<String, String> initParameter() {
        HashMap<String, String> hashmap = new HashMap<String, String>();
        hashmap.put("orderId", orderId);
        // payType is the constant "13" on every call, whatever the order.
        hashmap.put("payType", "13");
        hashmap.put("userId", LoginState.getUserId(activity));
        return hashmap;
    }

    @Override
    public Object initParser() {
        // A new parser is created per call, so result and message never carry over from a previous
        // request.
        parse = new AliBagParse();
        return parse;
    }

    @Override
    public String initServerUrl() {
        return Constans.NEWURL + activity.getString(R.string.AliPay_url);
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * 解析类
     * 
     */
    public class AliBagParse implements DefaultJSONData {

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
            return jsonObject;
        }

        @Override
        public Object parse(File file) {
            return null;
        }

    }

    /**
     * Whenever the parser is non-null it is passed to aliBagPayFail, without checking result here.
     * The activity is cast to CreateOrderSucceedActivity only at this point.
     */
    @Override
    public void requestSuccess(Object obj) {
        ((CreateOrderSucceedActivity) activity).dismissLoadingDialog();
        parse = (AliBagParse) obj;
        if (parse != null) {
            ((CreateOrderSucceedActivity) activity).aliBagPayFail(parse);
        }
    }

}
