/*
 * Builds the request for a hotel's static detail part, sending hotel, activity, user, stay dates,
 * flag and a morning-room marker. Setters fill the fields before the parameters are built, and
 * every string field defaults to empty except isMorningRoom, which defaults to "0". The
 * constructor accepts only HotelDetailsActivity. A successful reply is cast to the
 * HotelDetailsBean type that getModel creates and is kept in bean.
 */
package com.lansanex.android.nethelper;

import com.britenix.android.net.HeaderInterface;
import com.lansanex.android.activity.HotelDetailsActivity;
import com.lansanex.android.bean.HotelDetailsBean;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.LoginState;

import java.util.HashMap;

public class HotelBasisDetailsNetHelper extends GreenTreeNetHelper {
    private String hotelId = "";
    private String activityId = "";
    private String startDate = "";
    private String endDate = "";
    private String flag = "";
    private String isMorningRoom = "0";
    private HotelDetailsBean bean;
    private HotelDetailsActivity activity;


    public void setIsMorningRoom(String isMorningRoom) {
        this.isMorningRoom = isMorningRoom;
    }

    public HotelBasisDetailsNetHelper(HeaderInterface headers, HotelDetailsActivity activity) {
        super(headers, activity);
        this.activity = activity;
    }

    @Override
    public String initServerUrl() {
        return Constans.NEWURL + "Hotel/GetHotelStaticPartDetail";
    }

    @Override
    public HashMap<String, String> initParameter() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("hotelId", hotelId);
        params.put("activityId", activityId);
        params.put("userId", LoginState.getUserId(activity));

        StringBuffer sb = new StringBuffer();
        // startDate must hold at least ten characters, or substring throws
        // StringIndexOutOfBoundsException, as it does for the empty default. Year, month and day
        // are cut from fixed positions and rejoined with hyphens, so whatever characters sit at
        // indexes 4 and 7 become '-'. For example, a value shaped yyyy/MM/dd is sent as
        // yyyy-MM-dd.
        String year = startDate.substring(0, 4);
        String month = startDate.substring(5, 7);
        String day = startDate.substring(8, 10);
        sb.append(year + "-" + month + "-" + day);
        params.put("startDate", sb.toString());


        // endDate is sent exactly as set, without the reformatting applied to startDate.
        params.put("endDate", endDate);
        params.put("flag", flag);
        params.put("isMorningRoom", isMorningRoom);

        return params;
    }

    @Override
    public void requestSuccess(Object obj) {
        bean = (HotelDetailsBean) obj;
    }

    @Override
    public Object initParser() {
        return null;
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
