/*
 * Holds a member balance response: result and message strings plus a ResponseData that holds a
 * card state and several separate balance amounts, all as strings. Both classes implement
 * Serializable, so the nested data is serialized along with the outer object.
 */
package com.lansanex.android.bean;

import java.io.Serializable;

/**
 * @description : 会员商城积分总额
 */
public class ShopMoneyAvailableBean implements Serializable {
    private String result;
    private String message;
    /**
     * Created eagerly, so getResponseData() is non-null on a new object and callers can read its
     * getters without a null check. The fields inside are still null until set, and
     * setResponseData(null) brings back the null case.
     */
    private ResponseData responseData = new ResponseData();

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

    public static class ResponseData implements Serializable {
        /**
         * Each balance is an independent string, and nothing here sums, parses or validates them.
         * A total across several stocks must be computed by the caller after parsing, handling
         * null or empty values first.
         */
        private String storedCardState;
        private String cardMoneyStock;// 返利积分
        private String expMoneyStock; // 点评积分
        private String invoiceStoredCardMoneyStock; //可开具发票的充值卡金额
        private String storedCardMoneyStock;//充值卡金额
        private String unionMoneyStock;//联盟积分

        public String getCardMoneyStock() {
            return cardMoneyStock;
        }

        public void setCardMoneyStock(String cardMoneyStock) {
            this.cardMoneyStock = cardMoneyStock;
        }

        public String getExpMoneyStock() {
            return expMoneyStock;
        }

        public void setExpMoneyStock(String expMoneyStock) {
            this.expMoneyStock = expMoneyStock;
        }

        public String getInvoiceStoredCardMoneyStock() {
            return invoiceStoredCardMoneyStock;
        }

        public void setInvoiceStoredCardMoneyStock(String invoiceStoredCardMoneyStock) {
            this.invoiceStoredCardMoneyStock = invoiceStoredCardMoneyStock;
        }

        public String getStoredCardMoneyStock() {
            return storedCardMoneyStock;
        }

        public void setStoredCardMoneyStock(String storedCardMoneyStock) {
            this.storedCardMoneyStock = storedCardMoneyStock;
        }

        public String getUnionMoneyStock() {
            return unionMoneyStock;
        }

        public void setUnionMoneyStock(String unionMoneyStock) {
            this.unionMoneyStock = unionMoneyStock;
        }

        public String getStoredCardState() {
            return storedCardState;
        }

        public void setStoredCardState(String storedCardState) {
            this.storedCardState = storedCardState;
        }
    }

}
