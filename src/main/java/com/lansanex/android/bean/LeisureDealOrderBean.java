/*
 * Holds the response for submitting an order: result, message and a ResponseData with the card
 * name, room photo URL, effective time, total price, and hour-room start and end times. Unlike the
 * hotel beans beside it, neither class implements Serializable, so it cannot go through Java
 * serialization as it stands.
 */
package com.lansanex.android.bean;

/**
 * 订单详情提交信息
 */
public class LeisureDealOrderBean {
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

    public static class ResponseData {
        private String cardName;
        private String roomTypePhotoUrl;
        private String effectiveTime;
        /**
         * The price is kept as a string, so arithmetic or formatting, such as showing 128.00,
         * needs a parse that must handle null.
         */
        private String totalPrice;

        public String getCardName() {
            return cardName;
        }

        public void setCardName(String cardName) {
            this.cardName = cardName;
        }

        public String getRoomTypePhotoUrl() {
            return roomTypePhotoUrl;
        }

        public void setRoomTypePhotoUrl(String roomTypePhotoUrl) {
            this.roomTypePhotoUrl = roomTypePhotoUrl;
        }

        public String getEffectiveTime() {
            return effectiveTime;
        }

        public void setEffectiveTime(String effectiveTime) {
            this.effectiveTime = effectiveTime;
        }

        public String getTotalPrice() {
            return totalPrice;
        }

        public void setTotalPrice(String totalPrice) {
            this.totalPrice = totalPrice;
        }


        /**
         * Declared after the first accessors and named with a leading capital, unlike the four
         * fields above; both times are plain strings, and no format is checked here.
         */
        private String HourRoomStartTime;//开房时间
        private String HourRoomEndTime;//退房时间


        public String getHourRoomStartTime() {
            return HourRoomStartTime;
        }

        public void setHourRoomStartTime(String hourRoomStartTime) {
            HourRoomStartTime = hourRoomStartTime;
        }

        public String getHourRoomEndTime() {
            return HourRoomEndTime;
        }

        public void setHourRoomEndTime(String hourRoomEndTime) {
            HourRoomEndTime = hourRoomEndTime;
        }

    }
}
