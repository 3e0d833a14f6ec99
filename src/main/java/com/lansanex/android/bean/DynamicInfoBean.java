/*
 * Wraps a message-list response: result and message at the top level, and a Data object whose
 * DynamicInfoList array holds DynamicInfo entries with id, type, title, content, read state and
 * times, all as text. Accessors only store and return references, with nothing copied or checked.
 * Each of the three classes fixes serialVersionUID at 1. Adding or removing fields therefore keeps
 * older serialized forms readable: fields missing from the stream are left at their defaults and
 * extra ones are ignored.
 */
package com.lansanex.android.bean;

import java.io.Serializable;

public class DynamicInfoBean implements Serializable {

    private static final long serialVersionUID = 1L;
    
    private String result;  // 通信结果编码
    private String message; // 返回信息说明
    /**
     * The field is capitalized and named like a type, yet its accessors are getResponseData and
     * setResponseData. It starts as null, so getResponseData().getDynamicInfoList() throws
     * NullPointerException until a Data is set.
     */
    private Data ResponseData;
    
    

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

    public Data getResponseData() {
        return ResponseData;
    }

    public void setResponseData(Data responseData) {
        ResponseData = responseData;
    }

    /**
     * 嵌套解析类
     */
    public static class Data implements Serializable {
        private static final long serialVersionUID = 1L;

        /**
         * Starts as a zero-length array, so looping over an empty list runs zero times;
         * setDynamicInfoList(null) replaces it, and later loops then throw.
         */
        private DynamicInfo[] DynamicInfoList = new DynamicInfo[0];

        public DynamicInfo[] getDynamicInfoList() {
            return DynamicInfoList;
        }

        public void setDynamicInfoList(DynamicInfo[] dynamicInfoList) {
            DynamicInfoList = dynamicInfoList;
        }
    }

    public static class DynamicInfo implements Serializable {
        private static final long serialVersionUID = 1L;
        /** 信息ID **/
        private String InfoId;
        /** 会员ID **/
        private String MemberCode;
        /** 信息类型：1 区域最新消息 2 统计的后台消息 **/
        private String InfoType;
        /** 信息标题* */
        private String InfoTitle;
        /** 信息内容* */
        private String InfoContent;
        /** 生成时间* */
        private String CreateTime;
        /** 是否已读 0 否 1是* */
        private String IsRead;
        /** 读取时间* */
        private String ReadTime;

        public String getInfoId() {
            return InfoId;
        }

        public void setInfoId(String infoId) {
            InfoId = infoId;
        }

        public String getMemberCode() {
            return MemberCode;
        }

        public void setMemberCode(String memberCode) {
            MemberCode = memberCode;
        }

        public String getInfoType() {
            return InfoType;
        }

        public void setInfoType(String infoType) {
            InfoType = infoType;
        }

        public String getInfoTitle() {
            return InfoTitle;
        }

        public void setInfoTitle(String infoTitle) {
            InfoTitle = infoTitle;
        }

        public String getInfoContent() {
            return InfoContent;
        }

        public void setInfoContent(String infoContent) {
            InfoContent = infoContent;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String createTime) {
            CreateTime = createTime;
        }

        /**
         * Returns the raw text. A read check written as "1".equals(getIsRead()) gives false for
         * null rather than throwing.
         */
        public String getIsRead() {
            return IsRead;
        }

        public void setIsRead(String isRead) {
            IsRead = isRead;
        }

        public String getReadTime() {
            return ReadTime;
        }

        public void setReadTime(String readTime) {
            ReadTime = readTime;
        }


    }
}
