/*
 * Carries one detail response as plain data: a result code and message, plus a nested ResponseData
 * payload of string fields about a hotel booking, such as address, stay dates, prices, breakfast,
 * invoice, payment and check-in states. Nothing here validates, converts or derives values. Every
 * payload field is a String, so dates, money, coordinates and flags come in and go out as text,
 * and callers must parse them. Both classes implement Serializable, so the wrapper and its payload
 * can be written as one object graph.
 */
package com.lansanex.android.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class shape. Adding,
 * removing or retyping a field in this class or in ResponseData makes instances serialized before
 * the change unreadable afterwards.
 */
public class TravalDetailBean implements Serializable {
    /**
     * Stays null until setResponseData is called, so every caller must check getResponseData for
     * null before reading any booking field.
     */
    private ResponseData responseData;
    /**
     * result and message are free text with no checks; a missing value reads back as null.
     */
    private String result;
    private String message;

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
     * Must stay Serializable. The outer class serializes this field, and a non-null payload of a
     * non-serializable type would make writing the outer object throw NotSerializableException.
     */
    public static class ResponseData implements Serializable {

        /**
         * All fields default to null. The accessors below come in a different order from the
         * fields, and each pair touches only its own field, so order carries no meaning.
         */
        private String address;
        private String paymentState;
        private String hotelCode;
        /**
         * The casing differs from departureDate, and the accessors copy each field name exactly
         * (getArrivedate, getDepartureDate). Renaming a field therefore also renames the property
         * any caller uses.
         */
        private String arrivedate;
        private String effectiveTime;
        private String activeId;
        private String departureDate;
        /**
         * The name is used as it stands; the value is held as a plain String with no numeric
         * check.
         */
        private String jifen;
        private String otherFlag;
        private String breakfastPrice;
        private String hotelPhone;
        /**
         * The money fields (unionMoney, usedMoney, cardMoney, breakfastPrice, totalPrice) are
         * text. A caller adding them must parse each one. For example, "12.50" plus "7.50" gives
         * 20.00 only after conversion; string concatenation would give "12.507.50". null, "" and
         * "0" stay distinct values.
         */
        private String unionMoney;
        private String cancelFlg;
        /**
         * supportbreakfast and supportFreeBreakfast are separate fields with separate accessors,
         * and no code links them, so setting one leaves the other unchanged.
         */
        private String supportbreakfast;
        private String taxRate;
        private String subject;
        private String roomsDescription;
        private String usedMoney;
        private String taxpayerType;
        /**
         * selfCheckIn and supportSelfCheckIn, like selfChooseRoom and supportChooseRoom, are
         * independent strings. Nothing here enforces that a selected option is also supported.
         */
        private String selfCheckIn;
        private String supportSelfCheckIn;
        private String selfChooseRoom;
        private String supportChooseRoom;
        private String cardMoney;
        private String invoiceInfo;
        private String invoiceState;
        private String totalPrice;
        private String cardNo;
        private String parentResvNo;
        /**
         * Latitude and longitude are stored separately as text. A caller building a point parses
         * each one, for example "31.23" and "121.47" into doubles, and a null in either leaves no
         * usable coordinate.
         */
        private String hotelLatitude;
        private String serviceOrderIsOpen;
        /**
         * Unlike the other fields, this name starts with a capital letter while its accessors use
         * hotelBrand. Anything that matches by field name sees HotelBrand, and anything that
         * matches by accessor sees hotelBrand.
         */
        private String HotelBrand;
        private String hotelLongitude;
        /**
         * Capitalised like HotelBrand; its accessors are getBreakfastDesc and setBreakfastDesc.
         */
        private String BreakfastDesc;
        private String checkInState;
        private String hotelName;
        private String supportFreeBreakfast;
        private String breakfastState;
        private String breakfastResvNo;

        public void setBreakfastResvNo(String breakfastResvNo) {
            this.breakfastResvNo = breakfastResvNo;
        }

        /**
         * Returns the stored reference unchanged; null if never set.
         */
        public String getBreakfastResvNo() {
            return breakfastResvNo;
        }

        public String getTaxRate() {
            return taxRate;
        }

        public void setTaxRate(String taxRate) {
            this.taxRate = taxRate;
        }

        public String getCancelFlg() {
            return cancelFlg;
        }

        public void setCancelFlg(String cancelFlg) {
            this.cancelFlg = cancelFlg;
        }

        public String getSupportFreeBreakfast() {
            return supportFreeBreakfast;
        }

        public void setSupportFreeBreakfast(String supportFreeBreakfast) {
            this.supportFreeBreakfast = supportFreeBreakfast;
        }

        public String getBreakfastPrice() {
            return breakfastPrice;
        }

        public void setBreakfastPrice(String breakfastPrice) {
            this.breakfastPrice = breakfastPrice;
        }

        public String getOtherFlag() {
            return otherFlag;
        }

        public void setOtherFlag(String otherFlag) {
            this.otherFlag = otherFlag;
        }

        public String getActiveId() {
            return activeId;
        }

        public void setActiveId(String activeId) {
            this.activeId = activeId;
        }

        public String getUnionMoney() {
            return unionMoney;
        }

        public void setUnionMoney(String unionMoney) {
            this.unionMoney = unionMoney;
        }

        public String getUsedMoney() {
            return usedMoney;
        }

        public void setUsedMoney(String usedMoney) {
            this.usedMoney = usedMoney;
        }

        public String getSubject() {
            return subject;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }

        public String getEffectiveTime() {
            return effectiveTime;
        }

        public void setEffectiveTime(String effectiveTime) {
            this.effectiveTime = effectiveTime;
        }

        public String getJifen() {
            return jifen;
        }

        public void setJifen(String jifen) {
            this.jifen = jifen;
        }

        public String getCardMoney() {
            return cardMoney;
        }

        public void setCardMoney(String cardMoney) {
            this.cardMoney = cardMoney;
        }

        public String getRoomsDescription() {
            return roomsDescription;
        }

        public void setRoomsDescription(String roomsDescription) {
            this.roomsDescription = roomsDescription;
        }

        public String getTaxpayerType() {
            return taxpayerType;
        }

        public void setTaxpayerType(String taxpayerType) {
            this.taxpayerType = taxpayerType;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getCardNo() {
            return cardNo;
        }

        public void setCardNo(String cardNo) {
            this.cardNo = cardNo;
        }

        public String getHotelCode() {
            return hotelCode;
        }

        public void setHotelCode(String hotelCode) {
            this.hotelCode = hotelCode;
        }

        public String getHotelName() {
            return hotelName;
        }

        public void setHotelName(String hotelName) {
            this.hotelName = hotelName;
        }

        public String getHotelLongitude() {
            return hotelLongitude;
        }

        public void setHotelLongitude(String hotelLongitude) {
            this.hotelLongitude = hotelLongitude;
        }

        public String getHotelLatitude() {
            return hotelLatitude;
        }

        public void setHotelLatitude(String hotelLatitude) {
            this.hotelLatitude = hotelLatitude;
        }

        public String getArrivedate() {
            return arrivedate;
        }

        public void setArrivedate(String arrivedate) {
            this.arrivedate = arrivedate;
        }

        public String getDepartureDate() {
            return departureDate;
        }

        public void setDepartureDate(String departureDate) {
            this.departureDate = departureDate;
        }

        public String getParentResvNo() {
            return parentResvNo;
        }

        public void setParentResvNo(String parentResvNo) {
            this.parentResvNo = parentResvNo;
        }

        public String getTotalPrice() {
            return totalPrice;
        }

        public void setTotalPrice(String totalPrice) {
            this.totalPrice = totalPrice;
        }

        public String getPaymentState() {
            return paymentState;
        }

        public void setPaymentState(String paymentState) {
            this.paymentState = paymentState;
        }

        public String getBreakfastState() {
            return breakfastState;
        }

        public void setBreakfastState(String breakfastState) {
            this.breakfastState = breakfastState;
        }

        public String getSupportbreakfast() {
            return supportbreakfast;
        }

        public void setSupportbreakfast(String supportbreakfast) {
            this.supportbreakfast = supportbreakfast;
        }

        public String getInvoiceState() {
            return invoiceState;
        }

        public void setInvoiceState(String invoiceState) {
            this.invoiceState = invoiceState;
        }

        public String getInvoiceInfo() {
            return invoiceInfo;
        }

        public void setInvoiceInfo(String invoiceInfo) {
            this.invoiceInfo = invoiceInfo;
        }

        public String getSelfCheckIn() {
            return selfCheckIn;
        }

        public void setSelfCheckIn(String selfCheckIn) {
            this.selfCheckIn = selfCheckIn;
        }

        public String getSelfChooseRoom() {
            return selfChooseRoom;
        }

        public void setSelfChooseRoom(String selfChooseRoom) {
            this.selfChooseRoom = selfChooseRoom;
        }

        public String getSupportSelfCheckIn() {
            return supportSelfCheckIn;
        }

        public void setSupportSelfCheckIn(String supportSelfCheckIn) {
            this.supportSelfCheckIn = supportSelfCheckIn;
        }

        public String getSupportChooseRoom() {
            return supportChooseRoom;
        }

        public void setSupportChooseRoom(String supportChooseRoom) {
            this.supportChooseRoom = supportChooseRoom;
        }

        public String getHotelPhone() {
            return hotelPhone;
        }

        public void setHotelPhone(String hotelPhone) {
            this.hotelPhone = hotelPhone;
        }

        public String getCheckInState() {
            return checkInState;
        }

        public void setCheckInState(String checkInState) {
            this.checkInState = checkInState;
        }

        public String getHotelBrand() {
            return HotelBrand;
        }

        /**
         * The parameter differs from the field only in the case of its first letter, so the
         * assignment needs no this prefix and still targets the field.
         */
        public void setHotelBrand(String hotelBrand) {
            HotelBrand = hotelBrand;
        }

        public String getBreakfastDesc() {
            return BreakfastDesc;
        }

        /**
         * Same pattern as setHotelBrand: the lower-case parameter is assigned to the capitalised
         * field.
         */
        public void setBreakfastDesc(String breakfastDesc) {
            BreakfastDesc = breakfastDesc;
        }

        public String getServiceOrderIsOpen() {
            return serviceOrderIsOpen;
        }

        /**
         * Held as text rather than a boolean, so callers test it by string comparison and must
         * handle null separately.
         */
        public void setServiceOrderIsOpen(String serviceOrderIsOpen) {
            this.serviceOrderIsOpen = serviceOrderIsOpen;
        }
    }
}
