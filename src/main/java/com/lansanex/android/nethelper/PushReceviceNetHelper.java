/*
 * Registers this device for push messages and sets whether it receives them. It sends a product
 * code, a device serial number, an operating system name and the isRecevice flag, which defaults
 * to 1 and is changed by setIsRecevice. It also sends one address: the MAC address when the
 * network type is "wifi", otherwise the local IP. The reply is only written to the log, and the
 * start and end times are sent empty.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;
import android.util.Log;

import com.britenix.android.net.HeaderInterface;
import com.britenix.android.tools.GetPhoneState;
import com.lansanex.android.bean.PushReceviceBean;
import com.lansanex.android.common.Constans;
import com.lansanex.android.tools.GreenTreeTools;

import java.util.HashMap;

public class PushReceviceNetHelper extends GreenTreeNetHelper {
    private Activity activity;
    /**
     * Sent as its decimal text, so the default 1 becomes "1".
     */
    private int isRecevice = 1;

    public PushReceviceNetHelper(HeaderInterface headers, Activity activity) {
        super(headers, activity);
        this.activity = activity;
    }

    @Override
    public String initServerUrl() {
        // Uses Constans.PUSHURL as the whole URL, not a path joined onto NEWURL as the other
        // requests here do.
        return Constans.PUSHURL;
    }

    @Override
    public HashMap<String, String> initParameter() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("productcode", "greentree");// 产品代码
        params.put("udid", GetPhoneState.readTelephoneSerialNum(activity));// 设备识别码
        // The network type is checked on each request, so the address kind follows the connection
        // in use at that moment.
        if ("wifi".equals(GetPhoneState.getAccessNetworkType(activity))) {
            params.put("macid", GreenTreeTools.getLocalMacAddress(activity));// wifi用户提供MAC地址
        } else {
            params.put("macid", GetPhoneState.getLocalIpAddress());// 非wifi用户提供IP地址
        }
        params.put("osname", "android");// 系统名称

        params.put("isRecevice", isRecevice + "");// 是否接收推送
        params.put("receviceStartTime", "");// 开始时间
        params.put("receviceEndTime", "");// 结束时间
        return params;
    }

    @Override
    public Object initParser() {
        return null;
    }

    @Override
    public void requestSuccess(Object obj) {
        // Logs the reply's string form at error level under the tag "Log"; nothing else is done
        // with it.
        Log.e("Log", obj.toString());
    }

    @Override
    public Object getModel() {
        return new PushReceviceBean();
    }

    public void setIsRecevice(int isRecevice) {
        this.isRecevice = isRecevice;
    }

    @Override
    public boolean isShowDialog() {
        return false;
    }

}
