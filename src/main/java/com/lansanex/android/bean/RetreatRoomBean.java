/*
 * Carries a response made of a result string, a message string and an array of fee records, each
 * record being a set of string fields with getters and setters. The outer object and every record
 * implement Serializable, so the whole graph can go through Java serialization. No field is parsed
 * or checked here; callers read the strings and convert them themselves.
 */
package com.lansanex.android.bean;

import java.io.Serializable;

public class RetreatRoomBean implements Serializable {
    private String result;
    private String message;
    private ResponseData[] responseData;

    /**
     * Starting with an empty array means a fresh instance returns a zero-length array from
     * getResponseData, so callers can loop over it without a null check until setResponseData is
     * given null.
     */
    public RetreatRoomBean() {
        this.responseData = new ResponseData[0];
    }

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

    public ResponseData[] getResponseData() {
        return responseData;
    }

    /**
     * The array is stored as given, not copied, so later changes to its elements by the caller
     * show through getResponseData.
     */
    public void setResponseData(ResponseData[] responseData) {
        this.responseData = responseData;
    }

   public static class ResponseData implements Serializable {
        private String feeType;
        /**
         * Amounts such as this one and creditsAmount are kept as text; any sum or comparison needs
         * the caller to parse them and handle null.
         */
        private String balanceAmount;
        private String feeTypeDes;
        private String hotelOrderId;
        private String hotelCode;
        private String feecode;
        private String description;
        private String creditsAmount;
        private String businessDate;

        public String getFeeType() {
            return feeType;
        }

        public void setFeeType(String feeType) {
            this.feeType = feeType;
        }

        public String getBalanceAmount() {
            return balanceAmount;
        }

        public void setBalanceAmount(String balanceAmount) {
            this.balanceAmount = balanceAmount;
        }

        public String getFeeTypeDes() {
            return feeTypeDes;
        }

        public void setFeeTypeDes(String feeTypeDes) {
            this.feeTypeDes = feeTypeDes;
        }

        public String getHotelOrderId() {
            return hotelOrderId;
        }

        public void setHotelOrderId(String hotelOrderId) {
            this.hotelOrderId = hotelOrderId;
        }

        public String getHotelCode() {
            return hotelCode;
        }

        public void setHotelCode(String hotelCode) {
            this.hotelCode = hotelCode;
        }

        public String getFeecode() {
            return feecode;
        }

        public void setFeecode(String feecode) {
            this.feecode = feecode;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getCreditsAmount() {
            return creditsAmount;
        }

        public void setCreditsAmount(String creditsAmount) {
            this.creditsAmount = creditsAmount;
        }

        public String getBusinessDate() {
            return businessDate;
        }

        public void setBusinessDate(String businessDate) {
            this.businessDate = businessDate;
        }
    }
}
