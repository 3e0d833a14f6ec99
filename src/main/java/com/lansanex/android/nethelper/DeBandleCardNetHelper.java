/*
 * Removes a bank card binding for MyUnionCardActivity. The endpoint path comes from the string
 * resource R.string.unionPay_close. The request carries the card number as set plus the encrypted
 * member id. The inner DeUnionCardParse reads result and message from the reply, which is then
 * handed to deUnionCard.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.britenix.android.parse.DefaultJSONData;
import com.lansanex.android.R;
import com.lansanex.android.activity.MyUnionCardActivity;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.DesEncrypt;
import com.lansanex.android.common.LoginState;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class DeBandleCardNetHelper extends GreenTreeNetHelper {
    private String unioncardno;
    private DeUnionCardParse parse;
    private Activity activity;

    public DeBandleCardNetHelper(HeaderInterface header, Activity c) {
        super(header, c);
        activity = c;
    }

    @Override
    public String initServerUrl() {
        // The path is looked up through the activity's resources each time the URL is built.
        return Constans.NEWURL + activity.getString(R.string.unionPay_close);
    }

    @Override
    public HashMap<String, String> initParameter() {
        HashMap<String, String> parammeter = new HashMap<String, String>();
        try {
            // bankCardNo is sent unencrypted; only memberCardNo goes through DesEncrypt.
            parammeter.put("bankCardNo", unioncardno);
            parammeter.put("memberCardNo",
                    DesEncrypt.encrypt(LoginState.getUserId(activity)));

        } catch (Exception e) {
            e.printStackTrace();
        }
        return parammeter;
    }

    /**
     * Both casts require the constructor's activity to be a MyUnionCardActivity.
     */
    @Override
    public void requestSuccess(Object obj) {
        ((MyUnionCardActivity) activity).dismissLoadingDialog();
        ((MyUnionCardActivity) activity)
                .deUnionCard((DeUnionCardParse) obj);
    }

    @Override
    public Object getModel() {
        return new DeUnionCardParse();
    }

    public void setUnionCardNo(String no) {
        unioncardno = no;
    }

    @Override
    public Object initParser() {
        parse = new DeUnionCardParse();
        return parse;
    }

    /**
     * 银联卡解绑解析
     */
    public class DeUnionCardParse implements DefaultJSONData {
        public String result;
        public String message;
        JSONObject jsonObject;

        @Override
        public Object parse(File file) {
            return null;
        }

        @Override
        public Object parse(String jsonData) {
            try {
                // result and message are read in that order, so a reply lacking message still
                // leaves result set. A JSONException is printed, and jsonObject is returned as it
                // stands, which is null for a fresh parser whose text failed to parse.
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
    }
}
