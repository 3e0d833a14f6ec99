/*
 * Builds the parameters for a hotel search whose endpoint path comes from a string resource. The
 * paging, date, city and location values are set through setters and sent as strings. The reply
 * model is a new SearchHotelBean from getModel, and initParser supplies none.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.lansanex.android.R;
import com.lansanex.android.bean.SearchHotelBean;
import com.lansanex.android.common.Constans;

import java.util.HashMap;

public class SearchHotelBy998NetHelper extends GreenTreeNetHelper {
    /**
     * The constructor's context, used only to look up the endpoint string resource.
     */
    private Activity activity;
    /**
     * 房间晚数
     */
    private String days;
    /**
     * 入住日期YYYYMMDD格式
     */
    private String checkindate;
    /**
     * 酒店城市ID
     */
    private String cityId;
    /**
     * 每页条数
     */
    private String pagesize = "10";
    /**
     * 页码
     */
    private int pageindex = 0;
    /**
     * 当前所在经度
     */
    private String longitude;

    /**
     * 当前所在纬度
     */
    private String latitude;


    /**
     * Only stores the context; the search values must be set through the setters before the
     * request is built.
     */
    public SearchHotelBy998NetHelper(HeaderInterface headers, Activity context) {
        super(headers, context);
        this.activity = context;
    }

    @Override
    public String initServerUrl() {
        // Resolved on each call, so it needs the activity's resources.
        return Constans.NEWURL + activity.getString(R.string.searchHotelBy998_url);
    }

    @Override
    public Object initParser() {
        return null;
    }

    @Override
    public Object getModel() {
        // A new bean per call, so replies never share one instance.
        return new SearchHotelBean();
    }

    @Override
    public HashMap<String, String> initParameter() {
        // Sends seven keys. Unset days, checkindate and cityId go out as null, and the page index
        // is turned into text, so the default 0 is sent as "0".
        HashMap<String, String> params = new HashMap<String, String>();
        /**
         * 房间晚数
         */
        params.put("days", days);
        /**
         * 入住日期YYYYMMDD格式
         */
        params.put("checkindate", checkindate);
        /**
         * 酒店城市ID
         */
        params.put("cityId", cityId);
        /**
         * 每页条数
         */
        params.put("pagesize", pagesize);
        /**
         * 页码
         */
        params.put("pageindex", pageindex + "");

        /**
         * 当前所在经度
         */
        if ("" == longitude)
            params.put("longitude", "");
        else
            params.put("longitude", "" + longitude);
        /**
         * 当前所在纬度
         */
        if ("" == latitude)
            params.put("latitude", "");
        else
            params.put("latitude", "" + latitude);

        return params;
    }

    @Override
    public void requestSuccess(Object obj) {


    }

    /**
     * Stored as text; nothing here checks the number of nights.
     */
    public void setDays(String days) {
        this.days = days;
    }

    public void setCheckindate(String checkindate) {
        this.checkindate = checkindate;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    /**
     * Kept as text, so the caller controls the exact value sent; the default is "10".
     */
    public void setPagesize(String pagesize) {
        this.pagesize = pagesize;
    }

    /**
     * Kept as an int and turned into text only when the parameters are built.
     */
    public void setPageindex(int pageindex) {
        this.pageindex = pageindex;
    }

    /**
     * Like setLatitude, it stores the value as given; initParameter decides what is sent.
     */
    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

}
