/*
 * Plain data holder with no logic: a result string and a message string sit beside a nested
 * ResponseData, which carries a count string, an Items array and a remark string array, and each
 * Items entry carries eleven string values. Every value is a String, so any number, date or yes/no
 * reading is left to whoever reads it. Values go in through setters and come out through getters,
 * with no call order required, and arrays are handed over by reference.
 */
package com.lansanex.android.bean;

import java.io.Serializable;

/**
 * Implements Serializable without declaring serialVersionUID, so Java computes one from the class
 * shape and any change to the field list breaks reading of older serialized instances. Both nested
 * classes also implement Serializable, which serializing the responseData field requires.
 */
public class AutoCheckInOneBean implements Serializable {
    private String result;
    private String message;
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
     * One entry of ResponseData.items. Field names start with a capital while the accessors follow
     * bean naming, so getName maps to bean property name while the field is Name. getCRSResvNo
     * keeps property CRSResvNo because its second letter is also upper case.
     */
    public static class Items implements Serializable {
        private String Name;
        private String CRSResvNo;
        private String CtfNo;
        private String CtfTp;
        private String Phone;
        private String RoomRemark;
        private String ArriveDate;
        private String IsCanCheckIn;
        private String IsCheckIn;
        private String RoomTypeName;
        private String HotelName;

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }

        public String getCRSResvNo() {
            return CRSResvNo;
        }

        public void setCRSResvNo(String CRSResvNo) {
            this.CRSResvNo = CRSResvNo;
        }

        public String getCtfNo() {
            return CtfNo;
        }

        public void setCtfNo(String ctfNo) {
            CtfNo = ctfNo;
        }

        public String getCtfTp() {
            return CtfTp;
        }

        public void setCtfTp(String ctfTp) {
            CtfTp = ctfTp;
        }

        public String getPhone() {
            return Phone;
        }

        public void setPhone(String phone) {
            Phone = phone;
        }

        public String getRoomRemark() {
            return RoomRemark;
        }

        public void setRoomRemark(String roomRemark) {
            RoomRemark = roomRemark;
        }

        public String getArriveDate() {
            return ArriveDate;
        }

        public void setArriveDate(String arriveDate) {
            ArriveDate = arriveDate;
        }

        public String getIsCanCheckIn() {
            return IsCanCheckIn;
        }

        public void setIsCanCheckIn(String isCanCheckIn) {
            IsCanCheckIn = isCanCheckIn;
        }

        public String getIsCheckIn() {
            return IsCheckIn;
        }

        public void setIsCheckIn(String isCheckIn) {
            IsCheckIn = isCheckIn;
        }

        public String getRoomTypeName() {
            return RoomTypeName;
        }

        public void setRoomTypeName(String roomTypeName) {
            RoomTypeName = roomTypeName;
        }

        public String getHotelName() {
            return HotelName;
        }

        public void setHotelName(String hotelName) {
            HotelName = hotelName;
        }
    }

    public static class ResponseData implements Serializable {
        private String count;
        /**
         * Starts as a zero-length array, so a fresh instance returns an empty array from getItems
         * rather than null. setItems can still store null, and getItems returns the stored array
         * itself, so writes into it change this object.
         */
        private Items[] items = new Items[0];
        private String[] remark = new String[0];

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public Items[] getItems() {
            return items;
        }

        public void setItems(Items[] items) {
            this.items = items;
        }

        public String[] getRemark() {
            return remark;
        }

        public void setRemark(String[] remark) {
            this.remark = remark;
        }
    }
}
