/*
 * Plain data holder for a list of goods: the outer object keeps a result string, a message string
 * and one GoodsData, whose HotelGoodInfos array holds Good entries of eight string values each,
 * prices included. Data only moves in through setters and out through getters, and nothing is
 * computed or checked.
 */
package com.lansanex.android.bean;

import java.io.Serializable;

/**
 * 美容美发服务
 */
public class BeautyBean implements Serializable {
    /**
     * A fixed serialVersionUID of 1, also declared in both nested classes, keeps the stream
     * identifier steady when fields are added or removed. Older serialized instances therefore
     * still read back, with fields absent from the stream left null.
     */
    private static final long serialVersionUID = 1L;
    private String result;
    private String message;
    /**
     * The field name ResponseData is capitalised and differs from its type GoodsData. The
     * accessors getResponseData and setResponseData give it the bean property name responseData.
     */
    private GoodsData ResponseData;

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

    public GoodsData getResponseData() {
        return ResponseData;
    }

    public void setResponseData(GoodsData responseData) {
        ResponseData = responseData;
    }

    public static class GoodsData implements Serializable {
        private static final long serialVersionUID = 1L;
        /**
         * Initialised to an empty array, so getHotelGoodInfos does not yield null on a fresh
         * instance. A null passed to the setter is stored as is.
         */
        private Good[] HotelGoodInfos = new Good[0];

        public Good[] getHotelGoodInfos() {
            return HotelGoodInfos;
        }

        public void setHotelGoodInfos(Good[] hotelGoodInfos) {
            HotelGoodInfos = hotelGoodInfos;
        }
    }

    public static class Good implements Serializable {
        private static final long serialVersionUID = 1L;
        private String HotelCode;
        private String GoodsId;
        private String GoodsName;
        private String GoodsPrice;
        private String GoodsContent;
        private String EffectDate;
        private String UseDescription;
        /**
         * GoodsDiscountPrice sits beside GoodsPrice as a separate string. Nothing in this class
         * relates the two or checks that either is numeric.
         */
        private String GoodsDiscountPrice;

        public String getGoodsDiscountPrice() {
            return GoodsDiscountPrice;
        }

        public void setGoodsDiscountPrice(String goodsDiscountPrice) {
            GoodsDiscountPrice = goodsDiscountPrice;
        }

        public String getEffectDate() {
            return EffectDate;
        }

        public void setEffectDate(String effectDate) {
            EffectDate = effectDate;
        }

        public String getUseDescription() {
            return UseDescription;
        }

        public void setUseDescription(String useDescription) {
            UseDescription = useDescription;
        }

        public String getGoodsId() {
            return GoodsId;
        }

        public void setGoodsId(String goodsId) {
            GoodsId = goodsId;
        }

        public String getHotelCode() {
            return HotelCode;
        }

        public void setHotelCode(String hotelCode) {
            HotelCode = hotelCode;
        }

        public String getGoodsName() {
            return GoodsName;
        }

        public void setGoodsName(String goodsName) {
            GoodsName = goodsName;
        }

        public String getGoodsPrice() {
            return GoodsPrice;
        }

        public void setGoodsPrice(String goodsPrice) {
            GoodsPrice = goodsPrice;
        }

        public String getGoodsContent() {
            return GoodsContent;
        }

        public void setGoodsContent(String goodsContent) {
            GoodsContent = goodsContent;
        }
    }
}
