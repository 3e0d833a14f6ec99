/*
 * Submits a hotel comment. Callers set the hotel, score, label, account, room type, room name and
 * content through setters, and initParameter gathers them with the logged-in user id. The
 * CommonBean reply is passed to AddCommentActivity after its loading dialog is closed.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.lansanex.android.activity.AddCommentActivity;
import com.lansanex.android.bean.CommonBean;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.LoginState;

import java.util.HashMap;

public class AddCommentNetHelper extends GreenTreeNetHelper {
    private Activity activity;
    /**
     * Every parameter field starts as an empty string, so a setter not called before the request
     * sends "" rather than null.
     */
    private String score = "";
    private String labelId = "";
    private String accountNo = "";
    private String roomTypeID = "";
    private String roomName = "";
    private String content = "";
    private String hotelId = "";

    public void setHotelId(String hotelId) {
        this.hotelId = hotelId;
    }

    public String getContent() {
        return content;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setLabelId(String labelId) {
        this.labelId = labelId;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    public void setRoomTypeID(String roomTypeID) {
        this.roomTypeID = roomTypeID;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public AddCommentNetHelper(HeaderInterface headers, Activity context) {
        super(headers, context);
        activity = context;
    }

    @Override
    public String initServerUrl() {
        String url = Constans.NEWURL + "Topic/addHotelComment_v1";
        return url;
    }

    @Override
    public HashMap<String, String> initParameter() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("hotelId", hotelId);
        // The user id is looked up from LoginState each time the map is built, so it reflects the
        // login at request time.
        params.put("userId", LoginState.getUserId(activity));
        params.put("content", content);
        params.put("score", score);
        params.put("labelId", labelId);
        params.put("accountNo", accountNo);
        params.put("roomTypeID", roomTypeID);
        params.put("roomName", roomName);

        return params;
    }

    /**
     * The activity is cast to AddCommentActivity only here. A helper built with another Activity
     * constructs fine but fails when the reply arrives. The bean is forwarded with no result
     * check.
     */
    @Override
    public void requestSuccess(Object obj) {
        ((AddCommentActivity) activity).dismissLoadingDialog();
        ((AddCommentActivity) activity).onResponse((CommonBean) obj);
    }

    @Override
    public Object initParser() {
        return null;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public Object getModel() {
        // A new CommonBean is returned on each call and is not kept in a field.
        return new CommonBean();
    }

}
