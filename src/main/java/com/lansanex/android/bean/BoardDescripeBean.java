/*
 * Plain data holder for one detail record: result and message strings wrap a single ResponseData
 * of thirty-two string values, a service string array and an ExtraChargeList array, and each
 * ExtraChargeList entry holds ten strings. Every one of these values is a String, so any numeric,
 * time or yes/no reading is the caller's job. All classes implement Serializable and none declares
 * serialVersionUID. Values only pass through setters and getters, with no call order imposed.
 */
package com.lansanex.android.bean;

import java.io.Serializable;

/**
 * 包房详情
 */
public class BoardDescripeBean implements Serializable {
    /**
     * Without a declared serialVersionUID, Java derives one from the class structure. Adding or
     * removing a field here or in a nested class changes that identifier, and older serialized
     * copies then fail to read back with InvalidClassException.
     */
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
     * This class is Serializable because the outer responseData field holds it. Java serialization
     * of the outer object walks into this one and then into each ExtraChargeList entry, which is
     * why that class implements Serializable too.
     */
    public static class ResponseData implements Serializable {
        private String Hotelcode;
        private String Mrno;
        /**
         * MrnameEN and MrnameCA are two separate name strings. The getters keep the suffixes,
         * giving bean properties mrnameEN and mrnameCA.
         */
        private String MrnameEN;
        private String MrnameCA;
        private String Acreage;
        private String Mrlength;
        private String Mrwidth;
        /**
         * Haswifi, and HasBroadband further down, are strings rather than booleans, so any value
         * is accepted, empty or null included.
         */
        private String Haswifi;
        private String Windownum;
        private String Pillarnum;
        /**
         * Maxpeoplenum and Minpeoplenum are separate strings, and nothing checks that one is not
         * below the other.
         */
        private String Maxpeoplenum;
        private String Phone;
        private String Remark;
        private String Moral;
        private String Floor;
        private String Minpeoplenum;
        /**
         * StartResvTime, EndResvTime and Createtime are plain strings with no parsing. Their
         * format and any ordering between start and end are not checked here.
         */
        private String StartResvTime;
        private String EndResvTime;
        private String HasBroadband;
        private String Merit;
        private String Defect;
        private String Tabletype;
        private String ResvState;
        /**
         * Baseprice, Extendhour, ExtendhourFlg and Extendhourcharge sit at record level, while
         * each ExtraChargeList entry carries its own ExtraExtendhour, ExtraExtendhourFlg,
         * ExtraExtendhourCharge and Charge. Nothing here derives one set from the other.
         */
        private String Baseprice;
        private String Extendhour;
        private String ExtendhourFlg;
        private String Extendhourcharge;
        private String Createtime;
        private String State;
        private String HotelName;
        /**
         * photoUrl and Mrheight break the capitalised naming of the fields above. With getPhotoUrl
         * and getMrheight, the bean properties come out as photoUrl and mrheight either way.
         */
        private String photoUrl;
        private String Mrheight;
        /**
         * Has no initializer, so service is null on a fresh instance, unlike extraCharge below,
         * which starts as an empty array. Code reading getService has to allow for null until
         * setService is called.
         */
        private String[] service;
        /**
         * Starts as a zero-length array, so iterating over getExtraCharge needs no null check on a
         * fresh instance. setExtraCharge can still store null.
         */
        private ExtraChargeList[] extraCharge = new ExtraChargeList[0];

        public String getPhotoUrl() {
            return photoUrl;
        }

        public void setPhotoUrl(String photoUrl) {
            this.photoUrl = photoUrl;
        }

        /**
         * Returns the stored array reference, not a copy, and it may be null.
         */
        public String[] getService() {
            return service;
        }

        public void setService(String[] service) {
            this.service = service;
        }

        public String getMrheight() {
            return Mrheight;
        }

        public void setMrheight(String mrheight) {
            Mrheight = mrheight;
        }

        public String getBaseprice() {
            return Baseprice;
        }

        public void setBaseprice(String baseprice) {
            Baseprice = baseprice;
        }

        public String getExtendhourFlg() {
            return ExtendhourFlg;
        }

        public void setExtendhourFlg(String extendhourFlg) {
            ExtendhourFlg = extendhourFlg;
        }

        public String getExtendhour() {
            return Extendhour;
        }

        public void setExtendhour(String extendhour) {
            Extendhour = extendhour;
        }

        public String getExtendhourcharge() {
            return Extendhourcharge;
        }

        public void setExtendhourcharge(String extendhourcharge) {
            Extendhourcharge = extendhourcharge;
        }

        public String getCreatetime() {
            return Createtime;
        }

        public void setCreatetime(String createtime) {
            Createtime = createtime;
        }

        public String getHotelcode() {
            return Hotelcode;
        }

        public void setHotelcode(String hotelcode) {
            Hotelcode = hotelcode;
        }

        public String getMrno() {
            return Mrno;
        }

        public void setMrno(String mrno) {
            Mrno = mrno;
        }

        public String getMrnameEN() {
            return MrnameEN;
        }

        public void setMrnameEN(String mrnameEN) {
            MrnameEN = mrnameEN;
        }

        public String getMrnameCA() {
            return MrnameCA;
        }

        public void setMrnameCA(String mrnameCA) {
            MrnameCA = mrnameCA;
        }

        public String getAcreage() {
            return Acreage;
        }

        public void setAcreage(String acreage) {
            Acreage = acreage;
        }

        public String getMrlength() {
            return Mrlength;
        }

        public void setMrlength(String mrlength) {
            Mrlength = mrlength;
        }

        public String getMrwidth() {
            return Mrwidth;
        }

        public void setMrwidth(String mrwidth) {
            Mrwidth = mrwidth;
        }

        public String getHaswifi() {
            return Haswifi;
        }

        public void setHaswifi(String haswifi) {
            Haswifi = haswifi;
        }

        public String getPillarnum() {
            return Pillarnum;
        }

        public void setPillarnum(String pillarnum) {
            Pillarnum = pillarnum;
        }

        public String getWindownum() {
            return Windownum;
        }

        public void setWindownum(String windownum) {
            Windownum = windownum;
        }

        public String getMaxpeoplenum() {
            return Maxpeoplenum;
        }

        public void setMaxpeoplenum(String maxpeoplenum) {
            Maxpeoplenum = maxpeoplenum;
        }

        public String getPhone() {
            return Phone;
        }

        public void setPhone(String phone) {
            Phone = phone;
        }

        public String getRemark() {
            return Remark;
        }

        public void setRemark(String remark) {
            Remark = remark;
        }

        public String getMoral() {
            return Moral;
        }

        public void setMoral(String moral) {
            Moral = moral;
        }

        public String getFloor() {
            return Floor;
        }

        public void setFloor(String floor) {
            Floor = floor;
        }

        public String getMinpeoplenum() {
            return Minpeoplenum;
        }

        public void setMinpeoplenum(String minpeoplenum) {
            Minpeoplenum = minpeoplenum;
        }

        public String getStartResvTime() {
            return StartResvTime;
        }

        public void setStartResvTime(String startResvTime) {
            StartResvTime = startResvTime;
        }

        public String getState() {
            return State;
        }

        public void setState(String state) {
            State = state;
        }

        public String getEndResvTime() {
            return EndResvTime;
        }

        public void setEndResvTime(String endResvTime) {
            EndResvTime = endResvTime;
        }

        public String getHasBroadband() {
            return HasBroadband;
        }

        public void setHasBroadband(String hasBroadband) {
            HasBroadband = hasBroadband;
        }

        public String getMerit() {
            return Merit;
        }

        public void setMerit(String merit) {
            Merit = merit;
        }

        public String getDefect() {
            return Defect;
        }

        public void setDefect(String defect) {
            Defect = defect;
        }

        public String getTabletype() {
            return Tabletype;
        }

        public void setTabletype(String tabletype) {
            Tabletype = tabletype;
        }

        public String getResvState() {
            return ResvState;
        }

        public void setResvState(String resvState) {
            ResvState = resvState;
        }

        public String getHotelName() {
            return HotelName;
        }

        public void setHotelName(String hotelName) {
            HotelName = hotelName;
        }

        /**
         * Returns the array held in extraCharge directly, so writes through it change this object.
         */
        public ExtraChargeList[] getExtraCharge() {
            return extraCharge;
        }

        public void setExtraCharge(ExtraChargeList[] extraCharge) {
            this.extraCharge = extraCharge;
        }
    }

    /**
     * This class is distinct from BoardDealOrderBean.ExtraChargeList despite holding the same ten
     * strings. This one implements Serializable, and the two are unrelated types, so an instance
     * of one cannot be assigned to the other without copying each field.
     */
    public static class ExtraChargeList implements Serializable {
        private String Hotelcode;
        private String Mrno;
        private String ExtraItem;
        private String ExtraExtendhour;
        /**
         * ExtraExtendhourFlg is text, so its setter accepts any string, null included. Nothing
         * here limits which values mark the flag.
         */
        private String ExtraExtendhourFlg;
        private String ExtraExtendhourCharge;
        private String Charge;
        private String ExtraChargeID;
        private String Createtime;
        /**
         * State, like ResvState on the record, is unconstrained text, and no accessor checks or
         * maps its value.
         */
        private String State;

        public String getExtraExtendhourFlg() {
            return ExtraExtendhourFlg;
        }

        public void setExtraExtendhourFlg(String extraExtendhourFlg) {
            ExtraExtendhourFlg = extraExtendhourFlg;
        }

        public String getExtraExtendhour() {
            return ExtraExtendhour;
        }

        public void setExtraExtendhour(String extraExtendhour) {
            ExtraExtendhour = extraExtendhour;
        }

        public String getCreatetime() {
            return Createtime;
        }

        public void setCreatetime(String createtime) {
            Createtime = createtime;
        }

        public String getCharge() {
            return Charge;
        }

        public void setCharge(String charge) {
            Charge = charge;
        }

        public String getExtraExtendhourCharge() {
            return ExtraExtendhourCharge;
        }

        public void setExtraExtendhourCharge(String extraExtendhourCharge) {
            ExtraExtendhourCharge = extraExtendhourCharge;
        }

        public String getExtraItem() {
            return ExtraItem;
        }

        public void setExtraItem(String extraItem) {
            ExtraItem = extraItem;
        }

        public String getState() {
            return State;
        }

        public void setState(String state) {
            State = state;
        }

        public String getExtraChargeID() {
            return ExtraChargeID;
        }

        public void setExtraChargeID(String extraChargeID) {
            ExtraChargeID = extraChargeID;
        }

        public String getHotelcode() {
            return Hotelcode;
        }

        public void setHotelcode(String hotelcode) {
            Hotelcode = hotelcode;
        }

        public String getMrno() {
            return Mrno;
        }

        public void setMrno(String mrno) {
            Mrno = mrno;
        }
    }

}
