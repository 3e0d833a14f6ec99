/*
 * Holds a count response as plain data: a result code and message, plus a nested ResponseData
 * whose fields hold amounts as Strings. The payload is created eagerly, so reading counts works on
 * a fresh instance without a null check on the payload itself.
 */
package com.lansanex.android.bean;

import java.io.Serializable;

public class UserNumBean implements Serializable {

    /**
     * The field shares its name with its type. It is initialised to an empty payload, so
     * getResponseData returns non-null until setResponseData(null) is called.
     */
    private ResponseData ResponseData = new ResponseData();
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
        return ResponseData;
    }

    public void setResponseData(ResponseData responseData) {
        ResponseData = responseData;
    }


    public static class ResponseData implements Serializable {

        /**
         * Each amount is text that defaults to null, so a caller showing a number must handle both
         * null and parse failure.
         */
        private String ResidentHotelAmount;
        private String TopicAmount;
        private String CollectHotelAmount;

        public String getCoinAmount() {
            return CoinAmount;
        }

        public void setCoinAmount(String coinAmount) {
            CoinAmount = coinAmount;
        }

        /**
         * Declared after its own accessors; field position in a class does not affect them.
         */
        private String CoinAmount;

        public String getCollectHotelAmount() {
            return CollectHotelAmount;
        }

        public void setCollectHotelAmount(String collectHotelAmount) {
            CollectHotelAmount = collectHotelAmount;
        }

        public String getResidentHotelAmount() {
            return ResidentHotelAmount;
        }

        public void setResidentHotelAmount(String ResidentHotelAmount) {
            this.ResidentHotelAmount = ResidentHotelAmount;
        }

        public String getTopicAmount() {
            return TopicAmount;
        }

        public void setTopicAmount(String TopicAmount) {
            this.TopicAmount = TopicAmount;
        }
    }
}
