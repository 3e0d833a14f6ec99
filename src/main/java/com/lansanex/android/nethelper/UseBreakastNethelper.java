/*
 * Marks a breakfast ticket as used after a QR scan. The ticket number and hotel code are read from
 * public fields of the ScanQRCodeActivity when the parameters are built, encrypted with
 * DesEncrypt, and posted to the breakfast reservation endpoint. BreakfastParse turns the reply
 * into result and message, and the activity's onResponse receives it.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.britenix.android.parse.DefaultJSONData;
import com.lansanex.android.activity.ScanQRCodeActivity;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.DesEncrypt;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 扫一扫使用券
 */
public class UseBreakastNethelper extends GreenTreeNetHelper {

    private ScanQRCodeActivity activity = null;

    public UseBreakastNethelper(HeaderInterface headers, Activity activity) {
        super(headers, activity);
        // The cast means only a ScanQRCodeActivity works here; any other Activity throws
        // ClassCastException in the constructor.
        this.activity = (ScanQRCodeActivity) activity;

    }

    private BreakfastParse parse;

    @Override
    public String initServerUrl() {
        return Constans.NEWURL + "BreakfastReservation/UpdateBreakfastTicketStatus";
    }

    @Override
    public HashMap<String, String> initParameter() {
        HashMap<String, String> hashmap = new HashMap<String, String>();
        try {
            // Values are taken when the map is built, not when the helper is created, so the
            // activity's ticketNo and hotelcode must already hold their values when the request
            // starts.
            hashmap.put("ticketNo", DesEncrypt.encrypt(activity.ticketNo));
            hashmap.put("hotelcode", DesEncrypt.encrypt(activity.hotelcode));
            hashmap.put("hotelId", DesEncrypt.encrypt(activity.hotelcode));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hashmap;
    }

    @Override
    public void requestSuccess(Object obj) {
        activity.dismissLoadingDialog();
        // Closes the dialog first, then passes the parsed object without a null check, so
        // onResponse must accept null.
        activity.onResponse((BreakfastParse) obj);
    }

    @Override
    public Object getModel() {
        return super.getModel();
    }


    public class BreakfastParse implements DefaultJSONData {

        JSONObject jsonObject;
        public String result, message;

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

    @Override
    public Object initParser() {
        parse = new BreakfastParse();
        return parse;
    }

}
