/*
 * Builds the request for a hotel's active detail part, with the same parameter set as
 * HotelBasisDetailsNetHelper: hotel, activity, user, stay dates, flag and morning-room marker.
 * Fields are filled through setters before the parameters are built, and all default to empty
 * except isMorningRoom, which defaults to "0". getModel supplies a fresh HotelDetailsBean as the
 * model.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.lansanex.android.bean.HotelDetailsBean;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.LoginState;

import java.util.HashMap;

public class HotelDetailsNetHelper extends GreenTreeNetHelper {
    private String hotelId = "";
    private String activityId = "";
    private String startDate = "";
    private String endDate = "";
    private String flag = "";
    private String isMorningRoom = "0";

    public void setIsMorningRoom(String isMorningRoom) {
        this.isMorningRoom = isMorningRoom;
    }

    private Activity activity;

    public HotelDetailsNetHelper(HeaderInterface headers, Activity activity
    ) {
        super(headers, activity);
        this.activity = activity;
    }

    @Override
    public String initServerUrl() {
        return Constans.NEWURL + "Hotel/GetHotelActivePartDetail";
    }

    @Override
    public HashMap<String, String> initParameter() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("hotelId", hotelId);
        params.put("activityId", activityId);
        // The user id comes from LoginState through the stored Activity, not from a setter.
        params.put("userId", LoginState.getUserId(activity));

        StringBuffer sb = new StringBuffer();
        // With fewer than ten characters, including the empty default, substring throws
        // StringIndexOutOfBoundsException. Otherwise characters 0-3, 5-6 and 8-9 are rejoined with
        // hyphens, so a value shaped yyyy.MM.dd is sent as yyyy-MM-dd.
        String year = startDate.substring(0, 4);
        String month = startDate.substring(5, 7);
        String day = startDate.substring(8, 10);
        sb.append(year + "-" + month + "-" + day);
        params.put("startDate", sb.toString());

        params.put("endDate", endDate);
        params.put("flag", flag);
        params.put("isMorningRoom", isMorningRoom);
        return params;
    }

    @Override
    public Object initParser() {
        return null;
    }

    @Override
    public void requestSuccess(Object obj) {

    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    @Override
    public Object getModel() {
        return new HotelDetailsBean();
    }

    public void setHotelId(String hotelId) {
        this.hotelId = hotelId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }
}
