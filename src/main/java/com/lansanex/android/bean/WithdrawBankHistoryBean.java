/*
 * Holds a bank-card history response: a result code and message, plus a ResponseBankData that
 * wraps an array of Item records, each with account, bank name, subbranch name and a local field.
 * All values are Strings, and data moves only through getters and setters.
 */
package com.lansanex.android.bean;

import java.io.Serializable;

public class WithdrawBankHistoryBean implements Serializable {

    /**
     * Starts null, unlike the list inside it, so callers must check it before calling
     * getBankCardInfoList.
     */
    private ResponseBankData ResponseData;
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

    public ResponseBankData getResponseData() {
        return ResponseData;
    }

    public void setResponseData(ResponseBankData ResponseData) {
        this.ResponseData = ResponseData;
    }

    public static class ResponseBankData implements Serializable {

        /**
         * Starts as an empty array, so a caller can loop over a fresh payload without a null
         * check. setBankCardInfoList can still store null.
         */
        private Item[] bankCardInfoList = new Item[0];

        /**
         * Returns the array itself, not a copy, so writing into it changes this bean's contents.
         */
        public Item[] getBankCardInfoList() {
            return bankCardInfoList;
        }

        public void setBankCardInfoList(Item[] bankCardInfoList) {
            this.bankCardInfoList = bankCardInfoList;
        }
    }

    /**
     * A static nested class of the outer bean, not of ResponseBankData; it is Serializable so the
     * array can be serialized with its payload.
     */
    public static class Item implements Serializable {

        private String bankAccount;
        private String local;
        private String bankname;
        private String subbranchname;

        public String getBankAccount() {
            return bankAccount;
        }

        public void setBankAccount(String bankAccount) {
            this.bankAccount = bankAccount;
        }

        public String getLocal() {
            return local;
        }

        public void setLocal(String local) {
            this.local = local;
        }

        public String getBankname() {
            return bankname;
        }

        public void setBankname(String bankname) {
            this.bankname = bankname;
        }

        public String getSubbranchname() {
            return subbranchname;
        }

        public void setSubbranchname(String subbranchname) {
            this.subbranchname = subbranchname;
        }
    }
}
