/*
 * Holds a hotel search result as plain data. The outer object carries result and message strings
 * plus a ResponseData, which in turn carries page totals and an array of MeetingRoomHotel entries.
 * Values go in through setters and come out through getters, and no method checks, converts or
 * derives anything. Every class here implements Serializable, so an instance and everything it
 * references can be written with Java object serialization, which needs each nested class in the
 * graph to be serializable too.
 */
package com.lansanex.android.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class structure. Adding, removing
 * or renaming a field changes it, and bytes serialized from a different field layout can then no
 * longer be read back.
 */
public class SearchHotelBoardBean implements Serializable {

    /**
     * Both result and message stay null until their setters run; nothing here gives them a
     * default.
     */
    private String result;
    private String message;
    /**
     * Starts as null, unlike the array defaults below, so getResponseData() returns null until
     * setResponseData is called.
     */
    private ResponseData responseData;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public ResponseData getResponseData() {
        return responseData;
    }

    public void setResponseData(ResponseData responseData) {
        this.responseData = responseData;
    }

    /**
     * Page data for one response. It must stay Serializable because the outer bean refers to it;
     * otherwise serializing the outer object would fail with NotSerializableException.
     */
    public static class ResponseData implements Serializable {
        /**
         * Counts are held as strings, so a caller must parse them, for example
         * Integer.parseInt("3") for a TotalPage of "3". Null or non-numeric text has to be handled
         * at that step.
         */
        private String TotalItem;
        private String TotalPage;
        /**
         * Defaults to an empty array, so a loop over getMeetingRoomHotel() on a fresh object runs
         * zero times instead of throwing. Calling setMeetingRoomHotel(null) removes that
         * guarantee.
         */
        private MeetingRoomHotel[] MeetingRoomHotel = new MeetingRoomHotel[0];

        public String getTotalItem() {
            return TotalItem;
        }

        public void setTotalItem(String totalItem) {
            TotalItem = totalItem;
        }

        public String getTotalPage() {
            return TotalPage;
        }

        public void setTotalPage(String totalPage) {
            TotalPage = totalPage;
        }

        /**
         * Returns the stored array itself, not a copy, so element changes made through it are seen
         * by every other holder of this object.
         */
        public MeetingRoomHotel[] getMeetingRoomHotel() {
            return MeetingRoomHotel;
        }

        public void setMeetingRoomHotel(MeetingRoomHotel[] meetingRoomHotel) {
            MeetingRoomHotel = meetingRoomHotel;
        }

    }

    /**
     * One hotel entry. Every field is a String, including coordinates, distance and score, so any
     * arithmetic or comparison needs parsing first.
     */
    public static class MeetingRoomHotel implements Serializable {
        private String HotelCode;
        private String HotelName;
        private String CityID;
        private String LowestPric;
        private String Score;
        private String PhotoUrl;
        private String StartResvTime;
        private String EndResvTime;
        private String Distance;
        /**
         * Longitude and Latitude are set separately, and nothing keeps the pair consistent; a
         * caller moving a point should set both.
         */
        private String Longitude;
        private String Latitude;
        private String Arrivedate;
        private String SupportDiscount;
        private String MaxPeopleNum;
        private String Grp;
        private String CancelDelayDays;
        private String CancelReavCharge;
        private String Zone;
        private String SupportWifi;
        private String HotelTel;
        /**
         * Empty by default like the hotel array, so getService() on a new entry gives a length of
         * 0 rather than null until a setter stores null.
         */
        private String[] Service = new String[0];

        public String[] getService() {
            return Service;
        }

        public void setService(String[] service) {
            Service = service;
        }

        public String getDistance() {
            return Distance;
        }

        public void setDistance(String distance) {
            Distance = distance;
        }

        public String getPhotoUrl() {
            return PhotoUrl;
        }

        public void setPhotoUrl(String photoUrl) {
            PhotoUrl = photoUrl;
        }

        public String getArrivedate() {
            return Arrivedate;
        }

        public void setArrivedate(String arrivedate) {
            Arrivedate = arrivedate;
        }

        public String getCancelDelayDays() {
            return CancelDelayDays;
        }

        public void setCancelDelayDays(String cancelDelayDays) {
            CancelDelayDays = cancelDelayDays;
        }

        public String getCancelReavCharge() {
            return CancelReavCharge;
        }

        public void setCancelReavCharge(String cancelReavCharge) {
            CancelReavCharge = cancelReavCharge;
        }

        public String getCityID() {
            return CityID;
        }

        public void setCityID(String cityID) {
            CityID = cityID;
        }

        public String getEndResvTime() {
            return EndResvTime;
        }

        public void setEndResvTime(String endResvTime) {
            EndResvTime = endResvTime;
        }

        public String getGrp() {
            return Grp;
        }

        public void setGrp(String grp) {
            Grp = grp;
        }

        public String getHotelCode() {
            return HotelCode;
        }

        public void setHotelCode(String hotelCode) {
            HotelCode = hotelCode;
        }

        public String getHotelName() {
            return HotelName;
        }

        public void setHotelName(String hotelName) {
            HotelName = hotelName;
        }

        public String getHotelTel() {
            return HotelTel;
        }

        public void setHotelTel(String hotelTel) {
            HotelTel = hotelTel;
        }

        public String getLatitude() {
            return Latitude;
        }

        public void setLatitude(String latitude) {
            Latitude = latitude;
        }

        public String getLongitude() {
            return Longitude;
        }

        public void setLongitude(String longitude) {
            Longitude = longitude;
        }

        public String getLowestPric() {
            return LowestPric;
        }

        public void setLowestPric(String lowestPric) {
            LowestPric = lowestPric;
        }

        public String getMaxPeopleNum() {
            return MaxPeopleNum;
        }

        public void setMaxPeopleNum(String maxPeopleNum) {
            MaxPeopleNum = maxPeopleNum;
        }

        public String getScore() {
            return Score;
        }

        public void setScore(String score) {
            Score = score;
        }

        public String getStartResvTime() {
            return StartResvTime;
        }

        public void setStartResvTime(String startResvTime) {
            StartResvTime = startResvTime;
        }

        public String getSupportDiscount() {
            return SupportDiscount;
        }

        public void setSupportDiscount(String supportDiscount) {
            SupportDiscount = supportDiscount;
        }

        public String getSupportWifi() {
            return SupportWifi;
        }

        public void setSupportWifi(String supportWifi) {
            SupportWifi = supportWifi;
        }

        public String getZone() {
            return Zone;
        }

        public void setZone(String zone) {
            Zone = zone;
        }

    }
}
