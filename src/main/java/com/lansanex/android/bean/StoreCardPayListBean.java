/*
 * Holds a paged list of stored-card payment records. The outer object carries result, message and
 * a ResponseData, which carries a count and an array of StoreCardTradePayList entries. Each entry
 * is a flat set of string fields for one trade, filled and read through setters and getters with
 * no checks. None of these classes implements Serializable.
 */
package com.lansanex.android.bean;

public class StoreCardPayListBean {
    private String result;
    private String message;
    /**
     * Starts null, so getResponseData() returns null until a setter stores one.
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

    public static class ResponseData {
        /**
         * Held separately from the array below. Nothing here ties it to the array's length, so the
         * two may differ.
         */
        private String totalcount;
        /**
         * The field is named StoredCardTradePayList while its element type is
         * StoreCardTradePayList. It defaults to an empty array, so iteration on a fresh object
         * runs zero times.
         */
        private StoreCardTradePayList[] StoredCardTradePayList = new StoreCardTradePayList[0];

        public String getTotalcount() {
            return totalcount;
        }

        public void setTotalcount(String totalcount) {
            this.totalcount = totalcount;
        }

        /**
         * Returns the stored array itself, so edits to its elements affect this object.
         */
        public StoreCardTradePayList[] getStoredCardTradePayList() {
            return StoredCardTradePayList;
        }

        public void setStoredCardTradePayList(
                StoreCardTradePayList[] storedCardTradePayList) {
            StoredCardTradePayList = storedCardTradePayList;
        }

    }

    public static class StoreCardTradePayList {
        private String OperateNo;// 交易单号
        private String TradeNo;
        private String HotelCode;// 酒店编码
        private String HotelName;// 酒店名字
        private String ResvTitle; //食品名称
        private String PayType;//支付类别
        /**
         * Amounts are strings, so any calculation needs parsing first, for example new
         * BigDecimal("12.50"); null or malformed text fails at that step. BigDecimal keeps decimal
         * cents exact where double may not.
         */
        private String PayMoney;//充值卡+银行卡总金额
        private String TotalMoney;//交易总金额
        private String DiscountMoney;//优惠类金额(联盟积分折扣+现金抵金券折扣)
        private String CardNo;// 会员卡号
        private String PayState;// 订单状态
        /**
         * Timestamps are kept as plain strings in whatever format they were set with. Comparing or
         * sorting them correctly needs parsing with that known format.
         */
        private String CreateTime;// 订单交易时间
        private String StateUpdateTime;// 状态变更时间
        private String Remark;// 备注
        /**
         * Stored like the other times; nothing here checks it against CreateTime or
         * StateUpdateTime.
         */
        private String ValidTime;// 交易有效期


        public String getHotelName() {
            return HotelName;
        }

        public void setHotelName(String hotelName) {
            HotelName = hotelName;
        }

        public String getOperateNo() {
            return OperateNo;
        }

        public void setOperateNo(String operateNo) {
            OperateNo = operateNo;
        }

        public String getTradeNo() {
            return TradeNo;
        }

        public void setTradeNo(String tradeNo) {
            TradeNo = tradeNo;
        }

        public String getHotelCode() {
            return HotelCode;
        }

        public void setHotelCode(String hotelCode) {
            HotelCode = hotelCode;
        }

        public String getResvTitle() {
            return ResvTitle;
        }

        public void setResvTitle(String resvTitle) {
            ResvTitle = resvTitle;
        }

        public String getPayMoney() {
            return PayMoney;
        }

        public void setPayMoney(String payMoney) {
            PayMoney = payMoney;
        }

        public String getTotalMoney() {
            return TotalMoney;
        }

        public void setTotalMoney(String totalMoney) {
            TotalMoney = totalMoney;
        }

        public String getDiscountMoney() {
            return DiscountMoney;
        }

        public void setDiscountMoney(String discountMoney) {
            DiscountMoney = discountMoney;
        }

        public String getPayType() {
            return PayType;
        }

        public void setPayType(String payType) {
            PayType = payType;
        }

        public String getValidTime() {
            return ValidTime;
        }

        public void setValidTime(String validTime) {
            ValidTime = validTime;
        }

        public String getPayState() {
            return PayState;
        }

        public void setPayState(String payState) {
            PayState = payState;
        }

        public String getStateUpdateTime() {
            return StateUpdateTime;
        }

        public void setStateUpdateTime(String stateUpdateTime) {
            StateUpdateTime = stateUpdateTime;
        }

        public String getCardNo() {
            return CardNo;
        }

        public void setCardNo(String cardNo) {
            CardNo = cardNo;
        }

        public String getRemark() {
            return Remark;
        }

        public void setRemark(String remark) {
            Remark = remark;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String createTime) {
            CreateTime = createTime;
        }
    }

}
