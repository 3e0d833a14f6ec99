/*
 * Queries the meeting-room hotel list with filters kept in fields and set through setters.
 * initParameter copies every filter into the request map, adds the logged-in user id and turns the
 * page number into text. Filters left unset go out as empty strings, apart from startResvTime,
 * which has no default. The parsed SearchHotelBoardBean is passed to
 * BoardroomHotelListActivity.onResponse, so the stored activity must be that type when the reply
 * arrives.
 */
package com.lansanex.android.nethelper;

import android.app.Activity;

import com.britenix.android.net.HeaderInterface;
import com.lansanex.android.activity.BoardroomHotelListActivity;
import com.lansanex.android.bean.SearchHotelBoardBean;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.LoginState;

import java.util.HashMap;

public class SearchHotelBoardNetHelper extends GreenTreeNetHelper {

    /**
     * Page size is kept as text with a default of "10". The page index is an int that starts at 0
     * and is turned into text when the parameters are built.
     */
    private String pagesize = "10";
    private int pageindex;
    /**
     * No default, so it is sent as null unless setStartResvTime runs first.
     */
    private String startResvTime;
    /**
     * The remaining filters default to empty strings, so each key is always present in the request
     * even when the caller never sets it.
     */
    private String hotelCode = "";
    private String cityID = "";
    private String arrivedate = "";
    private String longitude = "";
    private String latitude = "";
    private String hotPointId = "";
    private String xzId = "";//   行政圈
    private String brandList = "";
    private String maxPeopleNum = "";
    private String minPeopleNum = "";
    private String hotelSortRule = "";
    private String keySearch = "";// 搜索酒店关键字
    private String hotelDistance = "";
    private String hotelFacilityList = "";
    /**
     * Starts as the constructor's context and can be replaced. It is used both to read the user id
     * and to deliver the result.
     */
    private Activity activity;

    public SearchHotelBoardNetHelper(HeaderInterface headers, Activity context) {
        super(headers, context);
        activity = context;
    }

    /**
     * The new activity is used from the next initParameter or requestSuccess call on.
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setPagesize(String pagesize) {
        this.pagesize = pagesize;
    }

    /**
     * Stored as an int; for example, 2 is sent as "2".
     */
    public void setPageindex(int pageindex) {
        this.pageindex = pageindex;
    }

    public void setStartResvTime(String startResvTime) {
        this.startResvTime = startResvTime;
    }

    public void setHotelCode(String hotelCode) {
        this.hotelCode = hotelCode;
    }

    public void setCityID(String cityID) {
        this.cityID = cityID;
    }

    public void setArrivedate(String arrivedate) {
        this.arrivedate = arrivedate;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setHotPointId(String hotPointId) {
        this.hotPointId = hotPointId;
    }

    public void setXzId(String xzId) {
        this.xzId = xzId;
    }

    public void setBrandList(String brandList) {
        this.brandList = brandList;
    }

    public void setMaxPeopleNum(String maxPeopleNum) {
        this.maxPeopleNum = maxPeopleNum;
    }

    public void setMinPeopleNum(String minPeopleNum) {
        this.minPeopleNum = minPeopleNum;
    }

    public void setHotelSortRule(String hotelSortRule) {
        this.hotelSortRule = hotelSortRule;
    }

    /**
     * Free-text keyword, sent unchanged under "keySearch".
     */
    public void setKeySearch(String keySearch) {
        this.keySearch = keySearch;
    }

    public void setHotelDistance(String hotelDistance) {
        this.hotelDistance = hotelDistance;
    }

    public void setHotelFacilityList(String hotelFacilityList) {
        this.hotelFacilityList = hotelFacilityList;
    }

    @Override
    public String initServerUrl() {
        String httpurl = Constans.NEWURL + "MeetRoom/GetMeetRoomHotelList";
        return httpurl;
    }

    @Override
    public Object getModel() {
        // Returns a new bean on every call, so no result is shared between requests.
        return new SearchHotelBoardBean();
    }

    @Override
    public HashMap<String, String> initParameter() {
        HashMap<String, String> params = new HashMap<String, String>();
        // The user id is read from LoginState on every build, so a login change shows up on the
        // next request.
        params.put("userId", LoginState.getUserId(activity));
        /**
         * 城市ID
         */
        params.put("cityID", cityID);
        // May put a null value, which HashMap allows.
        params.put("startResvTime", startResvTime);
        params.put("pagesize", pagesize);
        // Concatenation turns the int into text; the default 0 becomes "0".
        params.put("pageindex", pageindex + "");
        params.put("hotelCode", hotelCode);
        params.put("arrivedate", arrivedate);
        params.put("longitude", longitude);
        params.put("latitude", latitude);
        params.put("hotPointId", hotPointId);
        params.put("xzId", xzId);
        params.put("brandList", brandList);
        /**
         * 最多人数
         */
        params.put("maxPeopleNum", maxPeopleNum);
        /**
         * 最少人数
         */
        params.put("minPeopleNum", minPeopleNum);
        /**
         * hotelSortRule 排序
         */
        params.put("hotelSortRule", hotelSortRule);
        /**
         * keySearch 搜索酒店关键字
         */
        params.put("keySearch", keySearch);
        /**
         * hotelDistance 距离
         */
        params.put("hotelDistance", hotelDistance);
        /**
         * hotelFacilityList 设备
         */
        params.put("hotelFacilityList", hotelFacilityList);

        // The map holds sixteen keys whatever the filter values are.
        return params;
    }


    /**
     * The cast to SearchHotelBoardBean passes a null obj through as null, and the activity cast
     * fails with ClassCastException for any other activity type.
     */
    @Override
    public void requestSuccess(Object obj) {
        ((BoardroomHotelListActivity)activity).onResponse((SearchHotelBoardBean) obj);
    }

}
