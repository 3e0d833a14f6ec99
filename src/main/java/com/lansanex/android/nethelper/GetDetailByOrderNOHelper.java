/*
 * Queries the state of a recharge order by its serial number and reports it to the store payment
 * result screen. Callers must call setOperateNo before the request is built, because initParameter
 * reads the field at that point. getModel supplies an empty StateOrderBean, and requestSuccess
 * closes the loading dialog and passes the cast result to onResponse unchecked.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.lansanex.android.activity.StorePaySucceedActivity;
import com.lansanex.android.bean.StateOrderBean;
import com.lansanex.android.common.Constans;

import java.util.HashMap;

/**
 * 查询充值订单状态
 */
public class GetDetailByOrderNOHelper extends GreenTreeNetHelper {

    private StorePaySucceedActivity storePaySucceedActivity;
    /**
     * Stays null until setOperateNo is called; a null value is still put into the parameter map
     * under operateNo.
     */
    private String                  operateNo;

    public void setOperateNo(String operateNo) {
        this.operateNo = operateNo;
    }


    public GetDetailByOrderNOHelper(HeaderInterface headInterface, Activity activity) {
        super(headInterface, activity);
        this.storePaySucceedActivity = (StorePaySucceedActivity) activity;
    }

    @Override
    public String initServerUrl() {
        return Constans.NEWURL + "PayCard/GetRechargeState";
    }

    @Override
    public HashMap<String, String> initParameter() {
        HashMap<String, String> hashmap = new HashMap<String, String>();
        try {
            hashmap.put("operateNo", operateNo);  //流水号

        } catch (Exception e) {
            e.printStackTrace();
        }
        return hashmap;
    }
    /**
     * Holds the most recent response; in this class it is written only in requestSuccess.
     */
    private StateOrderBean parse;

    @Override
    public void requestSuccess(Object obj) {
        storePaySucceedActivity.dismissLoadingDialog();
        parse = (StateOrderBean) obj;
        storePaySucceedActivity.onResponse(parse);
    }

    @Override
    public Object initParser() {
        return null;
    }

    @Override
    public Object getModel() {
        return new StateOrderBean();
    }
}
