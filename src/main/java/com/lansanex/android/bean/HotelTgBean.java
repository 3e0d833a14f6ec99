/*
 * Carries a label-list response made of result, message and a ResponseData whose SearchLabelList
 * holds Item entries, each with a key ID, name, value and type as strings. The outer class and
 * both nested classes are Serializable, and each pins serialVersionUID to 1L, so serialized copies
 * stay readable across compatible field changes.
 */
package com.lansanex.android.bean;

import java.io.Serializable;

/**
 * 酒店团购数据
 */
public class HotelTgBean implements Serializable {

    /**
     * Fixed at 1L rather than computed, so adding a field does not by itself break deserialization
     * of older copies; the nested classes each declare their own.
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

    public static class ResponseData implements Serializable {
        private static final long serialVersionUID = 1L;

        /**
         * Package-private rather than private, so other classes in this package can read or
         * replace it directly without the setter; it starts as an empty array.
         */
        Item[] SearchLabelList = new Item[0];

        public Item[] getSearchLabelList() {
            return SearchLabelList;
        }

        public void setSearchLabelList(Item[] searchLabelList) {
            SearchLabelList = searchLabelList;
        }

    }

    public static class Item implements Serializable {
        private static final long serialVersionUID = 1L;

        private String LabelKeyID;
        private String LabelName;
        private String LabelValue;
        private String LabelType;

        public String getLabelKeyID() {
            return LabelKeyID;
        }

        public void setLabelKeyID(String labelKeyID) {
            LabelKeyID = labelKeyID;
        }

        public String getLabelName() {
            return LabelName;
        }

        public void setLabelName(String labelName) {
            LabelName = labelName;
        }

        public String getLabelValue() {
            return LabelValue;
        }

        public void setLabelValue(String labelValue) {
            LabelValue = labelValue;
        }

        public String getLabelType() {
            return LabelType;
        }

        public void setLabelType(String labelType) {
            LabelType = labelType;
        }

    }

}
