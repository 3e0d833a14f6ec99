/*
 * Loads activity messages for whichever Activity and callback the caller supplies. The caller's
 * parameter map is sent as given. The response is filled into a fresh ActivityMessageBean from
 * getModel and handed to the getActivityMsg listener.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.base.AbsInitApplication;
import com.britenix.android.net.HeaderInterface;
import com.lansanex.android.R;
import com.lansanex.android.bean.ActivityMessageBean;
import com.lansanex.android.common.Constans;

import java.util.HashMap;

/**
 * 获取活动消息
 * 
 */
public class ActivityMessageHelper extends GreenTreeNetHelper {

    private Activity activity;
    private HashMap<String, String> hashmap;
    private getActivityMsg interfce;
    private ActivityMessageBean bean;

    /**
     * The params map is kept by reference, so changes the caller makes before the request goes out
     * are sent too. The constructor also clears AbsInitApplication.SAMULATION, a static flag, so
     * the change is process-wide rather than per helper.
     */
    public ActivityMessageHelper(HeaderInterface headers, Activity context, HashMap<String, String> params, getActivityMsg inter) {
        super(headers, context);
        activity = context;
        hashmap = params;
        interfce = inter;
        // 关闭模拟数据
        AbsInitApplication.SAMULATION = false;
    }

    @Override
    public String initServerUrl() {
        return Constans.NEWURL + activity.getString(R.string.activitymessage_url);
    }

    @Override
    public HashMap<String, String> initParameter() {
        return hashmap;
    }

    @Override
    public void requestSuccess(Object obj) {
        // With a null listener the result is dropped. This callback does not dismiss any loading
        // dialog.
        if (interfce != null) {
            interfce.getActivityMessage((ActivityMessageBean) obj);
        }
    }

    /**
     * Callback used by requestSuccess to deliver the bean to the caller.
     */
    public interface getActivityMsg {
        public void getActivityMessage(ActivityMessageBean bean);
    }

    @Override
    public Object initParser() {
        return null;
    }

    @Override
    public String simulationData() {
        // Name of the local JSON file that provides simulated data for this request.
        return "ActivityMsg.json";
    }

    @Override
    public Object getModel() {
        bean = new ActivityMessageBean();
        return bean;
    }
}
