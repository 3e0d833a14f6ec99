/*
 * Holds a wallet response as plain data: a result code and message, plus a nested ResponseData
 * with balance, coupon and card values. Every payload value is a String with no parsing or checks,
 * so callers convert amounts themselves. Values only move through getters and setters; no method
 * computes a value from another.
 */
package com.lansanex.android.bean;

/**
 * Neither this class nor its nested ResponseData implements Serializable, so java.io serialization
 * of an instance throws NotSerializableException.
 */
public class TvWalletBean {

    /**
     * Starts null; a caller must check it before reading any wallet field.
     */
    private ResponseData responseData;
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
     * All fields default to null until set, and each setter stores its argument as given.
     */
    public static class ResponseData {

        /**
         * The naming mixes underscores and camel case (card_Money, union_money, total_coupon next
         * to availableMoney), and the accessors copy those names, so getCard_Money and
         * getUnion_money are the property names callers use.
         */
        private String card_Money;
        private String card_kind;
        private String expmoney1;
        private String union_money;
        private String storedCardTradePay;
        private String maillCoin;
        private String availableMoney;
        private String freeTicket;
        private String total_coupon;

        public String getCard_Money() {
            return card_Money;
        }

        public void setCard_Money(String card_Money) {
            this.card_Money = card_Money;
        }

        public String getExpmoney1() {
            return expmoney1;
        }

        public void setExpmoney1(String expmoney1) {
            this.expmoney1 = expmoney1;
        }

        public String getUnion_money() {
            return union_money;
        }

        public void setUnion_money(String union_money) {
            this.union_money = union_money;
        }

        public String getTotal_coupon() {
            return total_coupon;
        }

        public void setTotal_coupon(String total_coupon) {
            this.total_coupon = total_coupon;
        }

        public String getCard_kind() {
            return card_kind;
        }

        public void setCard_kind(String card_kind) {
            this.card_kind = card_kind;
        }

        public String getAvailableMoney() {
            return availableMoney;
        }

        public void setAvailableMoney(String availableMoney) {
            this.availableMoney = availableMoney;
        }

        public String getFreeTicket() {
            return freeTicket;
        }

        public void setFreeTicket(String freeTicket) {
            this.freeTicket = freeTicket;
        }

        public String getStoredCardTradePay() {
            return storedCardTradePay;
        }

        public void setStoredCardTradePay(String storedCardTradePay) {
            this.storedCardTradePay = storedCardTradePay;
        }

        public String getMaillCoin() {
            return maillCoin;
        }

        public void setMaillCoin(String maillCoin) {
            this.maillCoin = maillCoin;
        }
    }
}
