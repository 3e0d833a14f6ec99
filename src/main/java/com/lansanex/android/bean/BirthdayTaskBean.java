/*
 * Plain data holder: a result string and a message string wrap a ResponseData of six string values
 * plus a MallCoupons array, and each MallCoupons entry holds three strings. Day counts, flags and
 * the cycle value are all kept as text, so callers parse them themselves, and no setter validates
 * anything.
 */
package com.lansanex.android.bean;

import java.io.Serializable;

public class BirthdayTaskBean implements Serializable {
    /**
     * Only the outer class pins serialVersionUID at 1. ResponseData and MallCoupons leave theirs
     * to be computed from their shape, so editing their fields changes their identifiers even
     * though this one stays fixed.
     */
    private static final long serialVersionUID = 1L;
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
     * The capitalised fields map to bean properties through their accessors. For example,
     * getIsBirthdaycycle gives property isBirthdaycycle while the field is IsBirthdaycycle.
     */
    public static class ResponseData implements Serializable {
        private String CardOfDays;
        private String BirthdayOfDays;
        private String IsBirthday;
        private String CashCoupon;
        private String Cycle;
        private String IsBirthdaycycle;
        /**
         * This field has a lower-case name, unlike the capitalised fields above. Because it starts
         * as an empty array, getMallCoupons gives a zero-length array until setMallCoupons
         * replaces it, possibly with null.
         */
        private MallCoupons[] mallCoupons = new MallCoupons[0];

        public String getBirthdayOfDays() {
            return BirthdayOfDays;
        }

        public void setBirthdayOfDays(String birthdayOfDays) {
            BirthdayOfDays = birthdayOfDays;
        }

        public String getCardOfDays() {
            return CardOfDays;
        }

        public void setCardOfDays(String cardOfDays) {
            CardOfDays = cardOfDays;
        }

        public String getCashCoupon() {
            return CashCoupon;
        }

        public void setCashCoupon(String cashCoupon) {
            CashCoupon = cashCoupon;
        }

        public String getCycle() {
            return Cycle;
        }

        public void setCycle(String cycle) {
            Cycle = cycle;
        }

        public String getIsBirthday() {
            return IsBirthday;
        }

        public void setIsBirthday(String isBirthday) {
            IsBirthday = isBirthday;
        }

        public String getIsBirthdaycycle() {
            return IsBirthdaycycle;
        }

        public void setIsBirthdaycycle(String isBirthdaycycle) {
            IsBirthdaycycle = isBirthdaycycle;
        }

        public MallCoupons[] getMallCoupons() {
            return mallCoupons;
        }

        public void setMallCoupons(MallCoupons[] mallCoupons) {
            this.mallCoupons = mallCoupons;
        }
    }

    /**
     * One coupon entry. ExtensionData is kept as an uninterpreted string and is never read or
     * parsed by this class.
     */
    public static class MallCoupons implements Serializable {
        private String CouponCode;
        private String Coupontype;
        private String ExtensionData;

        public String getExtensionData() {
            return ExtensionData;
        }

        public void setExtensionData(String extensionData) {
            ExtensionData = extensionData;
        }

        public String getCouponCode() {
            return CouponCode;
        }

        public void setCouponCode(String couponCode) {
            CouponCode = couponCode;
        }

        public String getCoupontype() {
            return Coupontype;
        }

        public void setCoupontype(String coupontype) {
            Coupontype = coupontype;
        }
    }
}
