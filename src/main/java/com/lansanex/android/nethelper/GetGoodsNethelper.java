/*
 * Loads the full goods list for one hotel on the order form screen. setHotelCode must be called
 * before the request is built, since initParameter copies the field into the hotelCode parameter.
 * requestSuccess then forwards a bean with result "0" to successgetshoplist or shows its message.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.lansanex.android.activity.OrderWriteActivity;
import com.lansanex.android.bean.GoodsBean;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.Utils;

import java.util.HashMap;

/**
 * 获取商品列表
 */
public class GetGoodsNethelper extends GreenTreeNetHelper {
    private GoodsBean bean;
    private String hotelCode;
    private OrderWriteActivity activity;
    public void setHotelCode(String hotelCode) {
        this.hotelCode = hotelCode;
    }
    public GetGoodsNethelper(HeaderInterface headInterface, Activity activity) {
        super(headInterface, activity);
        this.activity = (OrderWriteActivity) activity;
    }

    @Override
    public String initServerUrl() {
        return Constans.NEWURL + "Hotel/GetAllGoods";
    }

    @Override
    public HashMap<String, String> initParameter() {
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("hotelCode", hotelCode);
        return param;
    }


    @Override
    public void requestSuccess(Object obj) {
        // No loading dialog is closed here, and the bean is read directly, so the result object
        // must not be null.
        bean = (GoodsBean) obj;
        if ("0".equals(bean.getResult())) {
            activity.successgetshoplist(bean);
        } else {
            Utils.showDialog(activity, bean.getMessage());
        }
    }

    @Override
    public Object getModel() {
        return new GoodsBean();
    }

    /**
     * Keeps the base class parser rather than returning null as several other helpers do.
     */
    @Override
    public Object initParser() {
        return super.initParser();
    }
}
