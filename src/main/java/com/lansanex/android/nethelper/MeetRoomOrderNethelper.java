/*
 * Requests a paged list of meeting-room reservations and passes the returned MeetRoomListBean to a
 * callback supplied by the caller. The setters load paging, status and identity values, and they
 * must be called before the request is built, because initServerUrl and initParameter read the
 * fields directly. Both of those methods branch on the same test of isUnmberOrder, so the endpoint
 * and the parameter keys change together. requestSuccess closes the activity's loading dialog
 * first and leaves checking the result code to the callback.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.lansanex.android.activity.MeetRoomOrderActivity;
import com.lansanex.android.bean.MeetRoomListBean;
import com.lansanex.android.common.Constans;

import java.util.HashMap;

public class MeetRoomOrderNethelper extends GreenTreeNetHelper {
    private MeetRoomOrderActivity activity;
    private MeetRoomListBean bean;
    private getMeetOrderList interfce;
    private String pageIndex;
    private String pageSize;
    private String meetRoomOrderType;//状态
    private String userId;
    private String isUnmberOrder;//是否非会员查询预定

    public void setIsUnmberOrder(String isUnmberOrder) {
        this.isUnmberOrder = isUnmberOrder;
    }

    private String phone;//电话号码

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setMeetRoomOrderType(String meetRoomOrderType) {
        this.meetRoomOrderType = meetRoomOrderType;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }


    public void setPageIndex(String pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }


    public MeetRoomOrderNethelper(HeaderInterface headers, Activity context, getMeetOrderList interfce) {
        super(headers, context);
        // The cast requires context to be a MeetRoomOrderActivity; any other Activity throws
        // ClassCastException here.
        this.activity = (MeetRoomOrderActivity) context;
        this.interfce = interfce;
    }

    @Override
    public String initServerUrl() {
        // Null or empty selects the member endpoint; any other value, for example "1", selects
        // GetNonMemberMeetRoomReservation.
        return "".equals(isUnmberOrder) || isUnmberOrder == null ? Constans.NEWURL + "MeetRoom/GetMeetRoomReservation" : Constans.NEWURL + "MeetRoom/GetNonMemberMeetRoomReservation";
    }

    @Override
    public HashMap<String, String> initParameter() {
        HashMap<String, String> hashMap = new HashMap<String, String>();
        // This is the same test as in initServerUrl. The member branch sends the status under
        // "meetRoomOrderType" together with userId, and the other branch sends it under "type"
        // together with phone. Fields that were never set go into the map as null values.
        if("".equals(isUnmberOrder) || isUnmberOrder == null){
            //会员查询预定
            hashMap.put("meetRoomOrderType", meetRoomOrderType);
            hashMap.put("userId", userId);
        }else{
            //非会员查询预定
            hashMap.put("type", meetRoomOrderType);
            hashMap.put("phone", phone);
        }
        hashMap.put("pageIndex", pageIndex);
        hashMap.put("pageSize", pageSize);
        return hashMap;
    }

    @Override
    public Object initParser() {
        return null;
    }

    @Override
    public void requestSuccess(Object result) {
        activity.dismissLoadingDialog();
        if (interfce != null) {
            interfce.getMeetOrderList((MeetRoomListBean) result);
        }
    }

    @Override
    public Object getModel() {
        bean = new MeetRoomListBean();
        return bean;
    }

    public interface getMeetOrderList {
        void getMeetOrderList(MeetRoomListBean object);
    }
}
