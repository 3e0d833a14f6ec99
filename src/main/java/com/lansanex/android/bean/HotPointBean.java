/*
 * Holds a response listing HotPoint entries: result and message at the top level, and a
 * ResponseData whose array holds entries with id, name, class id and x/y coordinates as text.
 * Accessors store and return references only. Each class fixes serialVersionUID at 1, so
 * serialized forms stay readable after fields are added.
 */
package com.lansanex.android.bean;

import java.io.Serializable;

public class HotPointBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String result; // 通信结果编码
    private String message; // 返回信息说明
    /**
     * Starts as null, so getResponseData() needs a check before the list is read.
     */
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
         * The field itself is named getHotPointList, so its accessors come out as
         * getGetHotPointList and setGetHotPointList; renaming the field means renaming both
         * methods and every caller. It starts as a zero-length array.
         */
        private HotPoint[] getHotPointList = new HotPoint[0]; // 热点信息列表

        public HotPoint[] getGetHotPointList() {
            return getHotPointList;
        }

        public void setGetHotPointList(HotPoint[] getHotPointList) {
            this.getHotPointList = getHotPointList;
        }
    }

    /**
     * 热点信息列表。
     */
    public static class HotPoint implements Serializable {

        private static final long serialVersionUID = 1L;

        private String hotPointId; // 主键
        private String hotPointName; // 热点名称
        private String hotPointClassId; // 热点分类
        /**
         * Coordinates are text. Double.parseDouble("121.47") gives 121.47, while null or
         * non-numeric text throws, so check the value before parsing.
         */
        private String bmapPointx; // X坐标
        private String bmapPointy; // Y坐标
        

        public String getHotPointClassId() {
            return hotPointClassId;
        }

        public void setHotPointClassId(String hotPointClassId) {
            this.hotPointClassId = hotPointClassId;
        }

        public String getHotPointId() {
            return hotPointId;
        }

        public void setHotPointId(String hotPointId) {
            this.hotPointId = hotPointId;
        }

        public String getHotPointName() {
            return hotPointName;
        }

        public void setHotPointName(String hotPointName) {
            this.hotPointName = hotPointName;
        }

        public String getBmapPointx() {
            return bmapPointx;
        }

        public void setBmapPointx(String bmapPointx) {
            this.bmapPointx = bmapPointx;
        }

        public String getBmapPointy() {
            return bmapPointy;
        }

        public void setBmapPointy(String bmapPointy) {
            this.bmapPointy = bmapPointy;
        }
    }

}
