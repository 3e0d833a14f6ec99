/*
 * Queries the state of a recharge order by its serial number for the payment result screen. It
 * uses the same endpoint and parameter as the store variant but reports through onResponseTwo.
 * setOperateNo must be called first because initParameter reads the field when the request is
 * built. requestSuccess closes the loading dialog and forwards the cast StateOrderBean without
 * checking its result code.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.lansanex.android.activity.PaySucceedActivity;
import com.lansanex.android.bean.StateOrderBean;
import com.lansanex.android.common.Constans;

import java.util.HashMap;

/**
 * 查询充值订单状态
 */
public class GetDetailByOrderNetHelper1 extends GreenTreeNetHelper {

    private PaySucceedActivity paySucceedActivity;
    private String operateNo;

    public void setOperateNo(String operateNo) {
        this.operateNo = operateNo;
    }


    public GetDetailByOrderNetHelper1(HeaderInterface headInterface, Activity activity) {
        super(headInterface, activity);
        // Passing an Activity other than PaySucceedActivity throws ClassCastException here.
        this.paySucceedActivity = (PaySucceedActivity) activity;
    }

    @Override
    public String initServerUrl() {
        return Constans.NEWURL + "PayCard/GetRechargeState";
    }

    @Override
    public HashMap<String, String> initParameter() {
        HashMap<String, String> hashmap = new HashMap<String, String>();
        try {
            hashmap.put("operateNo", operateNo); //流水号

        } catch (Exception e) {
            e.printStackTrace();
        }
        return hashmap;
    }

    private StateOrderBean parse;

    @Override
    public void requestSuccess(Object obj) {
        paySucceedActivity.dismissLoadingDialog();
        parse = (StateOrderBean) obj;
        paySucceedActivity.onResponseTwo(parse);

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
