/*
 * Holds one order-pricing response as plain serializable data. The outer object carries a result
 * code and message. A nested ResponseData carries totals, flags and three arrays: daily prices,
 * coupons and daily subsidy details. No method computes anything: every setter stores the
 * reference it is given and every getter returns it as is, so an array handed out here is shared
 * with every holder of the same bean. Numbers and yes/no flags are all kept as String, so any
 * arithmetic or condition needs the caller to parse or compare text. The nested types are static,
 * so each can be created without an outer instance.
 */
package com.lansanex.android.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared here or in the nested classes, so Java serialization uses an id
 * computed from each class's shape. Adding, removing or retyping a field changes that id, and
 * previously serialized instances then fail to read back with InvalidClassException.
 */
public class DealOrderBean implements Serializable {

    /**
     * The class defines no constant or helper for this code, so success can only be decided by
     * comparing this string, for example with equals.
     */
    private String result;  // 通信结果编码
    private String message; // 返回信息说明
    /**
     * Starts as null, unlike the arrays inside ResponseData, so getResponseData() must be
     * null-checked before any of its fields are read.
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

    /**
     * The three array fields start as zero-length arrays, so a fresh instance can be looped over
     * with no null check, while every String field starts as null.
     */
    public static class ResponseData implements Serializable {

        /**
         * On the default zero-length array a loop runs zero times, but priceList[0] throws
         * ArrayIndexOutOfBoundsException, so index access needs a length check first.
         */
        private PriceList[] priceList = new PriceList[0];                   //每天房价
        private Couponlist[] couponlist = new Couponlist[0];                //优惠券列表
        /**
         * Kept as text, so a value such as "298.00" must go through new BigDecimal(...) or
         * Double.parseDouble(...) before arithmetic; both throw on null or non-numeric text.
         */
        private String totalPrice;                                          //总价
        private String payType;                                             //支付方式
        /**
         * Flag fields like this one hold text, so checks must compare strings with equals; ==
         * compares references and can be false for equal text.
         */
        private String isShowCouponButton;                                  //是否显示优惠券按钮
        private String isShowBtn;                                           //是否显示提交按钮
        private String usedMoney;                                           //抵扣金额
        private String isShowUnionBtn;                                      //是否显示积分列表按钮
        private String unionMoney;                                          //可用积分
        private String hotelGoodsPriceInfo;                                 //商品价格说明
        private String isModify;                                            //订单是否允许修改
        private String isCommpanyInternalSign;                              //控制‘返回权益列表’按钮
        private PriceDetail[] priceDetail = new PriceDetail[0];             //每天房价补贴
        private String StorePrice;                                          //平台价
        private String cardKindDisplay;                                     //会员卡种类
        private String count;                                               //用户享受权益总个数（预扣）包括 ： 房补 ，餐补个数
        private String agreementId;                                         //协议ID
        private String effectiveTime;                                       //生效时间
        private String invoice;                                             //是否发票
        private String breakfastGiveCount;                                  //赠送的早餐个数
        private String breakfastPrice;                                      //餐补类
        private String breakfastInfo;                                       //餐补信息
        private String boxPriceInfo;                                        //房补类
        private String hotelCodeState;
        private String isCityManager;
        private String totalSaveMoney;                                      //总共返现金额也就是用户现在所用的会员卡的返现
        private String cardName;
        private String roomReplace;
        private String roomTypePhotoUrl;
        private String RecommendOrderPrompt;                                  //推荐订单提示信息

        public String getHotelGoodsPriceInfo() {
            return hotelGoodsPriceInfo;
        }

        public void setHotelGoodsPriceInfo(String hotelGoodsPriceInfo) {
            this.hotelGoodsPriceInfo = hotelGoodsPriceInfo;
        }

        public void setIsCommpanyInternalSign(String isCommpanyInternalSign){
            this.isCommpanyInternalSign = isCommpanyInternalSign;
        }

        public String getIsCommpanyInternalSign(){
            return isCommpanyInternalSign;
        }

        public String getTotalSaveMoney() {
            return totalSaveMoney;
        }

        public void setTotalSaveMoney(String totalSaveMoney) {
            this.totalSaveMoney = totalSaveMoney;
        }

        public String getCardKindDisplay() {
            return cardKindDisplay;
        }

        public void setCardKindDisplay(String cardKindDisplay) {
            this.cardKindDisplay = cardKindDisplay;
        }

        public String getBreakfastPrice() {
            return breakfastPrice;
        }

        public void setBreakfastPrice(String breakfastPrice) {
            this.breakfastPrice = breakfastPrice;
        }

        public String getBreakfastGiveCount() {
            return breakfastGiveCount;
        }

        public void setBreakfastGiveCount(String breakfastGiveCount) {
            this.breakfastGiveCount = breakfastGiveCount;
        }

        public String getBreakfastInfo() {
            return breakfastInfo;
        }

        public void setBreakfastInfo(String breakfastInfo) {
            this.breakfastInfo = breakfastInfo;
        }

        public String getBoxPriceInfo() {
            return boxPriceInfo;
        }

        public void setBoxPriceInfo(String boxPriceInfo) {
            this.boxPriceInfo = boxPriceInfo;
        }

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public String getStorePrice() {
            return StorePrice;
        }

        /**
         * The parameter differs from the field only in case, which is why the bare assignment
         * reaches the field; naming the parameter StorePrice would shadow the field and make this
         * a self-assignment that leaves the field unchanged.
         */
        public void setStorePrice(String storePrice) {
            StorePrice = storePrice;
        }

        public String getHotelCodeState() {
            return hotelCodeState;
        }

        public void setHotelCodeState(String hotelCodeState) {
            this.hotelCodeState = hotelCodeState;
        }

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

        public String getInvoice() {
            return invoice;
        }

        public void setInvoice(String invoice) {
            this.invoice = invoice;
        }

        public String getRoomReplace() {
            return roomReplace;
        }

        public void setRoomReplace(String roomReplace) {
            this.roomReplace = roomReplace;
        }

        public String getIsCityManager() {
            return isCityManager;
        }

        public void setIsCityManager(String isCityManager) {
            this.isCityManager = isCityManager;
        }

        public String getAgreementId() {
            return agreementId;
        }

        public void setAgreementId(String agreementId) {
            this.agreementId = agreementId;
        }

        public String getEffectiveTime() {
            return effectiveTime;
        }

        public void setEffectiveTime(String effectiveTime) {
            this.effectiveTime = effectiveTime;
        }

        /**
         * Returns the internal array itself, so writing into a slot of the returned array changes
         * this bean for every other holder too.
         */
        public PriceList[] getPriceList() {
            return priceList;
        }

        /**
         * Keeps the caller's array reference as given. Passing null replaces the empty default,
         * after which getPriceList returns null and a loop over it throws NullPointerException.
         */
        public void setPriceList(PriceList[] priceList) {
            this.priceList = priceList;
        }

        /**
         * Same contract as getPriceList: the stored array comes back uncopied, empty by default
         * and null only if null was set.
         */
        public Couponlist[] getCouponlist() {
            return couponlist;
        }

        public void setCouponlist(Couponlist[] couponlist) {
            this.couponlist = couponlist;
        }

        public String getTotalPrice() {
            return totalPrice;
        }

        public void setTotalPrice(String totalPrice) {
            this.totalPrice = totalPrice;
        }

        public String getPayType() {
            return payType;
        }

        public void setPayType(String payType) {
            this.payType = payType;
        }

        public String getIsShowCouponButton() {
            return isShowCouponButton;
        }

        public void setIsShowCouponButton(String isShowCouponButton) {
            this.isShowCouponButton = isShowCouponButton;
        }

        public String getIsShowBtn() {
            return isShowBtn;
        }

        public void setIsShowBtn(String isShowBtn) {
            this.isShowBtn = isShowBtn;
        }

        public String getUsedMoney() {
            return usedMoney;
        }

        public void setUsedMoney(String usedMoney) {
            this.usedMoney = usedMoney;
        }

        public String getIsShowUnionBtn() {
            return isShowUnionBtn;
        }

        public void setIsShowUnionBtn(String isShowUnionBtn) {
            this.isShowUnionBtn = isShowUnionBtn;
        }

        public String getUnionMoney() {
            return unionMoney;
        }

        public void setUnionMoney(String unionMoney) {
            this.unionMoney = unionMoney;
        }

        public String getIsModify() {
            return isModify;
        }

        public void setIsModify(String isModify) {
            this.isModify = isModify;
        }

        public PriceDetail[] getPriceDetail() {
            return priceDetail;
        }

        /**
         * Like setPriceList, this stores the reference unchanged, null included, so the
         * zero-length default is lost once null is passed.
         */
        public void setPriceDetail(PriceDetail[] priceDetail) {
            this.priceDetail = priceDetail;
        }

        public String getRecommendOrderPrompt() {
            return RecommendOrderPrompt;
        }

        /**
         * As with setStorePrice, the assignment works only because the parameter name differs from
         * the capitalized field in case.
         */
        public void setRecommendOrderPrompt(String recommendOrderPrompt) {
            RecommendOrderPrompt = recommendOrderPrompt;
        }
    }

    /**
     * One element of ResponseData.priceList; it pairs date and price with activity and coupon
     * fields, all as text and all null until set.
     */
    public static class PriceList implements Serializable  {

        private String date;            // 日期
        private String price;           // 价格
        private String activeId;        // 活动Id
        private String activePrice;     // 活动价格
        private String couponId;        // 优惠券Id
        private String amount;          // 优惠券面额

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getActiveId() {
            return activeId;
        }

        public void setActiveId(String activeId) {
            this.activeId = activeId;
        }

        public String getActivePrice() {
            return activePrice;
        }

        public void setActivePrice(String activePrice) {
            this.activePrice = activePrice;
        }

        public String getCouponId() {
            return couponId;
        }

        public void setCouponId(String couponId) {
            this.couponId = couponId;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }
    }

    /**
     * Element of ResponseData.couponlist. Its couponId and amount share names with the fields in
     * PriceList, but the two types are unrelated, so values must be copied across field by field.
     */
    public static class Couponlist implements Serializable {

        private String couponId;    // 优惠券Id
        private String amount;      // 面额
        private String name;        // 优惠券名称

        public String getCouponId() {
            return couponId;
        }

        public void setCouponId(String couponId) {
            this.couponId = couponId;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Like the other nested types, this one implements Serializable, so a ResponseData whose
     * priceDetail array holds elements can be Java-serialized.
     */
    public static class PriceDetail implements Serializable {
        private String date;            // 日期
        private String price;           // 价格

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }
    }
}
