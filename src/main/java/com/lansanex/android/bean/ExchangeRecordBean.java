/*
 * Holds an exchange-record response: a result code and message, plus a Database object whose array
 * lists card records with type, exchange time, serial number and activation code. Accessors pass
 * references straight through, without copies or checks.
 */
package com.lansanex.android.bean;

import java.io.Serializable;

/**
 * 爱奇艺兑换物卡记录
 */
public class ExchangeRecordBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String result; // 通信结果编码
    private String message; // 返回信息说明
    /**
     * Starts as null, so callers must check it before calling getIqiyiExchangeRecordsList on it.
     */
    private Database responseData;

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

    public Database getResponseData() {
        return responseData;
    }

    public void setResponseData(Database responseData) {
        this.responseData = responseData;
    }


    /**
     * 嵌套类2
     */
    public static class Database implements Serializable {

        /**
         * Declared without private, so any class in this package can read or replace the array
         * directly and bypass the setter. It starts as a zero-length array, so an empty record
         * list loops zero times.
         */
        IqiyiList[] iqiyiExchangeRecordsList = new IqiyiList[0];

        public IqiyiList[] getIqiyiExchangeRecordsList() {
            return iqiyiExchangeRecordsList;
        }

        public void setIqiyiExchangeRecordsList(IqiyiList[] iqiyiExchangeRecordsList) {
            this.iqiyiExchangeRecordsList = iqiyiExchangeRecordsList;
        }
    }


    /**
     * 嵌套类1
     */
    public static class IqiyiList implements Serializable {
        /**
         * The fields are capitalized while the accessors use the usual getCardType form. The
         * setters assign without this because each parameter name differs from its field in case.
         */
        private String CardType;    // 物卡类型
        private String ExchangeTime;    // 兑换日期
        private String SerialNumber;      // 序列号
        private String ActivationCode;    // 激活码

        public String getCardType() {
            return CardType;
        }

        public void setCardType(String cardType) {
            CardType = cardType;
        }

        public String getExchangeTime() {
            return ExchangeTime;
        }

        public void setExchangeTime(String exchangeTime) {
            ExchangeTime = exchangeTime;
        }

        public String getSerialNumber() {
            return SerialNumber;
        }

        public void setSerialNumber(String serialNumber) {
            SerialNumber = serialNumber;
        }

        public String getActivationCode() {
            return ActivationCode;
        }

        public void setActivationCode(String activationCode) {
            ActivationCode = activationCode;
        }
    }
}
