/*
 * Requests the unread-message count and forwards the MessageCountBean to a callback supplied by
 * the caller. Unlike the helpers bound to a specific activity, it keeps context as a plain
 * Activity, so any screen can use it. It also neither builds its own parameters nor dismisses a
 * loading dialog.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.lansanex.android.bean.MessageCountBean;
import com.lansanex.android.common.Constans;

import java.util.HashMap;

public class MessageCountNethelper extends GreenTreeNetHelper {
    private Activity activity;
    private MessageCountBean bean;
    private getMessageCount interfce;
   private HashMap<String, String> hashmap;

    public MessageCountNethelper(HeaderInterface headers, Activity context, HashMap<String, String> hashmap, getMessageCount interfce) {
        super(headers, context);
        this.activity = context;
        // The caller's map is kept by reference and returned from initParameter, so edits the
        // caller makes later appear in the request.
        this.hashmap = hashmap;
        this.interfce = interfce;
    }

    @Override
    public String initServerUrl() {
        return Constans.NEWURL+"Other/GetNonReadInfoByUserId";
    }

    @Override
    public HashMap<String, String> initParameter() {

        return hashmap;
    }

    @Override
    public Object initParser() {
        return null;
    }

    @Override
    public void requestSuccess(Object result) {
        // With a null callback the reply is discarded; no result code is checked here.
        if (interfce != null) {
            interfce.getmessagecount((MessageCountBean) result);
        }
    }

    @Override
    public Object getModel() {
        bean = new MessageCountBean();
        return bean;
    }
    public interface getMessageCount {
        void getmessagecount(MessageCountBean object);
    }
}
