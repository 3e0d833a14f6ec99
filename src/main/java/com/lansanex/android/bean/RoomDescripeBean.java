/*
 * Holds a result string, a message string and one nested record of room description fields. Most
 * getters of that record turn both null and the literal text "null" into an empty string, so
 * display code gets "" for a missing value. The getters for photoUrl and healthyMaterials have no
 * such guard and can return null. Nothing here is parsed; all values stay as strings.
 */
package com.lansanex.android.bean;

import java.io.Serializable;

/**
 * 描述：获取房型描述信息
 */
public class RoomDescripeBean implements Serializable{

    private String result;
    private String message;
    /**
     * Not initialized, so getResponseData returns null until setResponseData is called; callers
     * must check before reading the nested fields.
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

    public static class ResponseData implements Serializable {

        /**
         * These fields start as "" so the guarded getters return "" even before any setter runs,
         * while healthyMaterials and photoUrl start as null.
         */
        private String area ="";
        private String roomType="";
        private String floor="";
        private String dow="";
        private String healthyMaterials;
        private String network="";
        private String other="";
        private String personNum="";
        private String breakfast="";
        private String photoUrl;

        public String getPhotoUrl() {
            return photoUrl;
        }

        public void setPhotoUrl(String photoUrl) {
            this.photoUrl = photoUrl;
        }

        public String getArea() {
            // The check is exact and case-sensitive: after setArea(null) or setArea("null") this
            // returns "", while "NULL" or " null" come back unchanged and "35" comes back as "35".
            // The getters for roomType through breakfast repeat the same pattern.
            if(area!=null&&!"null".equals(area)){
                return area;
            }else{
                return "";
            }

        }

        /**
         * Setters store the raw value, null or "null" included; the replacement with "" happens
         * only on read, so the field itself may still hold either.
         */
        public void setArea(String area) {
            this.area = area;
        }

        public String getRoomType() {
            if(roomType!=null&&!"null".equals(roomType)){
                return roomType;
            }else{
                return "";
            }

        }

        public void setRoomType(String roomType) {
            this.roomType = roomType;
        }

        public String getFloor() {
            if(floor!=null&&!"null".equals(floor)){
                return floor;
            }else{
                return "";
            }

        }

        public void setFloor(String floor) {
            this.floor = floor;
        }

        public String getDow() {
            if(dow!=null&&!"null".equals(dow)){
                return dow;
            }else{
                return "";
            }

        }

        public void setDow(String dow) {
            this.dow = dow;
        }

        public String getNetwork() {
            if(network!=null&&!"null".equals(network)){
                return network;
            }else{
                return "";
            }

        }

        public void setNetwork(String network) {
            this.network = network;
        }

        public String getOther() {
            if(other!=null&&!"null".equals(other)){
                return other;
            }else{
                return "";
            }

        }

        public void setOther(String other) {
            this.other = other;
        }

        public String getPersonNum() {
            if(personNum!=null&&!"null".equals(personNum)){
                return personNum;
            }else{
                return "";
            }

        }

        public void setPersonNum(String personNum) {
            this.personNum = personNum;
        }

        public String getBreakfast() {
            if(breakfast!=null&&!"null".equals(breakfast)){
                return breakfast;
            }else{
                return "";
            }

        }

        public void setBreakfast(String breakfast) {
            this.breakfast = breakfast;
        }

        /**
         * Unlike the guarded getters, this one and getPhotoUrl return the stored value directly,
         * so a null set here reaches the caller.
         */
        public String getHealthyMaterials() {
            return healthyMaterials;
        }

        public void setHealthyMaterials(String healthyMaterials) {
            this.healthyMaterials = healthyMaterials;
        }
    }
}
