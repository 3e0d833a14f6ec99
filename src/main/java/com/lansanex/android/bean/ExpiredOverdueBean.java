/*
 * Holds a response about coupons close to expiry: result and message, a ResponseData, and inside
 * it one ExpireSoonCoupons with three amount strings and a day count. Unlike sibling beans, both
 * nested objects are created eagerly. On a new instance,
 * getResponseData().getCouponAmt().getTenCouponAmt() therefore returns null instead of throwing.
 */
package com.lansanex.android.bean;

import java.io.Serializable;

public class ExpiredOverdueBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String result;
    private String message;
    /**
     * The field shares its name with its type, and Java keeps the two apart, so ResponseData =
     * responseData in the setter assigns the field. Passing null to the setter undoes the eager
     * creation, and getResponseData().getCouponAmt() then throws NullPointerException.
     */
    private ResponseData ResponseData = new ResponseData();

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
        return ResponseData;
    }

    public void setResponseData(ResponseData responseData) {
        ResponseData = responseData;
    }

    public static class ResponseData implements Serializable {

        /**
         * Created eagerly for the same reason; setCouponAmt(null) brings back the null case for
         * callers that chain into it.
         */
        private ExpireSoonCoupons CouponAmt = new ExpireSoonCoupons();

        public ExpireSoonCoupons getCouponAmt() {
            return CouponAmt;
        }

        public void setCouponAmt(ExpireSoonCoupons couponAmt) {
            CouponAmt = couponAmt;
        }

    }

    /**
     * All four values are text and start as null. Callers must parse them, e.g.
     * Integer.parseInt(getExpireDays()), which throws NumberFormatException on null or non-numeric
     * text.
     */
    public static class ExpireSoonCoupons implements Serializable {

        private String TenCouponAmt;
        private String TwentyCouponAmt;
        private String ThirtyCouponAmt;
        private String ExpireDays;

        public String getTenCouponAmt() {
            return TenCouponAmt;
        }

        public void setTenCouponAmt(String tenCouponAmt) {
            TenCouponAmt = tenCouponAmt;
        }

        public String getTwentyCouponAmt() {
            return TwentyCouponAmt;
        }

        public void setTwentyCouponAmt(String twentyCouponAmt) {
            TwentyCouponAmt = twentyCouponAmt;
        }

        public String getThirtyCouponAmt() {
            return ThirtyCouponAmt;
        }

        public void setThirtyCouponAmt(String thirtyCouponAmt) {
            ThirtyCouponAmt = thirtyCouponAmt;
        }

        public String getExpireDays() {
            return ExpireDays;
        }

        public void setExpireDays(String expireDays) {
            ExpireDays = expireDays;
        }
    }
}
