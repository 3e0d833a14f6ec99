/*
 * Plain data holder with no logic: result and message strings wrap a ResponseData holding nine
 * strings and two arrays, one of ExtraChargeList and one of ExtraChargeList_0. The two entry
 * classes declare the same ten string fields, yet they are unrelated types, so an entry of one
 * cannot be stored in the other array and moving data between them means copying each field.
 * Callers fill the object through setters and read it through getters in any order.
 */
package com.lansanex.android.bean;

/**
 * Neither this class nor its nested classes implement Serializable, unlike the sibling beans.
 * Writing an instance with ObjectOutputStream therefore throws NotSerializableException.
 */
public class BoardDealOrderBean {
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
     * The field declarations are spread out: basePrice comes after its accessors and the two
     * arrays come at the end. Java lets a method use a field declared later in the class, and no
     * initializer here reads another field, so this order has no effect on behaviour.
     */
    public static class ResponseData {
        private String invoice;
        private String warnmsg;
        private String memberName;
        private String cancelDays;
        private String imageUrl;
        /**
         * paySum, basePrice, totalPrice and ratio are all strings. Nothing in this class computes
         * one from another or checks that they agree.
         */
        private String paySum;

        public String getBasePrice() {
            return basePrice;
        }

        public void setBasePrice(String basePrice) {
            this.basePrice = basePrice;
        }

        private String basePrice;
        private String totalPrice;
        private String ratio;

        public String getInvoice() {
            return invoice;
        }

        public void setInvoice(String invoice) {
            this.invoice = invoice;
        }

        public String getWarnmsg() {
            return warnmsg;
        }

        public void setWarnmsg(String warnmsg) {
            this.warnmsg = warnmsg;
        }

        public String getMemberName() {
            return memberName;
        }

        public void setMemberName(String memberName) {
            this.memberName = memberName;
        }

        public String getCancelDays() {
            return cancelDays;
        }

        public void setCancelDays(String cancelDays) {
            this.cancelDays = cancelDays;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getTotalPrice() {
            return totalPrice;
        }

        public void setTotalPrice(String totalPrice) {
            this.totalPrice = totalPrice;
        }

        public String getRatio() {
            return ratio;
        }

        public void setRatio(String ratio) {
            this.ratio = ratio;
        }

        public String getPaySum() {
            return paySum;
        }

        public void setPaySum(String paySum) {
            this.paySum = paySum;
        }

        /**
         * Returns the stored array itself, not a copy, so a caller writing into it alters this
         * object. It is a zero-length array until setExtraChargeList stores something else, null
         * included.
         */
        public ExtraChargeList[] getExtraChargeList() {
            return extraChargeList;
        }

        public void setExtraChargeList(ExtraChargeList[] extraChargeList) {
            this.extraChargeList = extraChargeList;
        }

        /**
         * Follows the same contract as getExtraChargeList, but for the separate ExtraChargeList_0
         * array. The two arrays are independent and nothing keeps them in step.
         */
        public ExtraChargeList_0[] getExtraChargeList_0() {
            return extraChargeList_0;
        }

        public void setExtraChargeList_0(ExtraChargeList_0[] extraChargeList_0) {
            this.extraChargeList_0 = extraChargeList_0;
        }

        /**
         * Both arrays start empty, so a loop over either needs no null check on a fresh instance.
         * That holds only until a setter is given null.
         */
        private ExtraChargeList[] extraChargeList = new ExtraChargeList[0];
        private ExtraChargeList_0[] extraChargeList_0 = new ExtraChargeList_0[0];
    }

    /**
     * Holds the same ten string fields as ExtraChargeList, but as a distinct type. Editing the
     * fields of one class leaves the other unchanged.
     */
    public static class ExtraChargeList_0 {
        private String Charge;
        private String Createtime;
        private String ExtraChargeID;
        private String ExtraExtendhour;
        private String ExtraExtendhourCharge;
        /**
         * ExtraExtendhourFlg is a string, not a boolean, and ExtraExtendhour and
         * ExtraExtendhourCharge are strings too. Nothing here constrains which values they may
         * hold.
         */
        private String ExtraExtendhourFlg;
        private String ExtraItem;
        private String Hotelcode;
        private String Mrno;
        private String State;

        /**
         * The accessor order differs from the field order, which has no effect on behaviour. Bean
         * introspection gives property extraExtendhourFlg for this getter.
         */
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

    /**
     * Entry type of ResponseData.extraChargeList. Because field names start with a capital, bean
     * introspection over getExtraItem yields property extraItem while the field itself is
     * ExtraItem, and getExtraChargeID yields extraChargeID.
     */
    public static class ExtraChargeList {
        private String Charge;
        private String Createtime;
        private String ExtraChargeID;
        private String ExtraExtendhour;
        private String ExtraExtendhourCharge;
        private String ExtraExtendhourFlg;
        private String ExtraItem;
        private String Hotelcode;
        private String Mrno;
        /**
         * State is free-form text, and no setter restricts which values it may take.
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
