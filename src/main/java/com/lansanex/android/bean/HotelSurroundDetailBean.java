/*
 * Holds the detail response for a nearby merchant: a result code and message plus a ResponseData
 * payload. That payload carries the merchant's descriptive fields, its image URLs and an array of
 * CommentDetail entries, and each entry has its own image list. All three classes implement
 * Serializable, so a filled instance and its nested objects can be written as one object graph.
 * Every value is kept as a String, including scores, coordinates and distance, so parsing them and
 * handling any failure falls to the caller. The classes only store and return values; nothing here
 * checks or derives data.
 */
package com.lansanex.android.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 周边商户详情数据
 */
public class HotelSurroundDetailBean implements Serializable {
    /**
     * No serialVersionUID is declared, so Java computes one from the class shape, and adding or
     * removing a field makes copies serialized earlier unreadable.
     */
    private String result;
    private String message;
    /**
     * Stays null until setResponseData is called, so readers must check it before reaching the
     * merchant or comment data.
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
     * One review of the merchant together with the merchant's reply; instances are held in the
     * CommentList array of ResponseData.
     */
    public static class CommentDetail implements Serializable {

        //评论列表 CommentList数组数据
        private String ID;//评论ID
        private String MerchantID;//商户ID
        private String CommentScore;//评论分数
        private String Comment;//评论内容
        private String CommentBy;//评论人昵称
        private String CreatedDate;//评论时间
        private String RespondContent;//商户回复内容
        private String RespondBy;//商户回复人
        private String RespondCreatedDate; //商户回复时间

        /**
         * Starts as an empty ArrayList, so a fresh instance yields an empty list rather than null,
         * and the getter hands back this same list, so adding to it changes the bean.
         */
        private List<String> CommentImage = new ArrayList<>();//评论图片

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getMerchantID() {
            return MerchantID;
        }

        public void setMerchantID(String merchantID) {
            MerchantID = merchantID;
        }

        public String getCommentScore() {
            return CommentScore;
        }

        public void setCommentScore(String commentScore) {
            CommentScore = commentScore;
        }

        public String getComment() {
            return Comment;
        }

        public void setComment(String comment) {
            Comment = comment;
        }

        public String getCommentBy() {
            return CommentBy;
        }

        public void setCommentBy(String commentBy) {
            CommentBy = commentBy;
        }

        public String getCreatedDate() {
            return CreatedDate;
        }

        public void setCreatedDate(String createdDate) {
            CreatedDate = createdDate;
        }

        public String getRespondContent() {
            return RespondContent;
        }

        public void setRespondContent(String respondContent) {
            RespondContent = respondContent;
        }

        public String getRespondBy() {
            return RespondBy;
        }

        public void setRespondBy(String respondBy) {
            RespondBy = respondBy;
        }

        public String getRespondCreatedDate() {
            return RespondCreatedDate;
        }

        public void setRespondCreatedDate(String respondCreatedDate) {
            RespondCreatedDate = respondCreatedDate;
        }

        public List<String> getCommentImage() {
            return CommentImage;
        }

        /**
         * Replaces the list reference as given, null included; for the bean to stay serializable,
         * the list passed in must be serializable too.
         */
        public void setCommentImage(List<String> commentImage) {
            CommentImage = commentImage;
        }
    }


    /**
     * Merchant detail payload whose scalar fields are all Strings; the two arrays start empty, so
     * a fresh instance can be iterated without a null check.
     */
    public static class ResponseData implements Serializable {

        private String MerchantID;//商户ID
        private String MerchantCode;//商户代码
        private String MerchantType;//商户类型
        private String City;//所在城市
        /**
         * Longitude and latitude are strings, so map or distance code must parse both, and a null
         * or non-numeric value fails at that parse, not here.
         */
        private String MerchantLong;//商户经度
        private String MerchantLat;//商户纬度
        private String Discount;//酒店折扣
        private String BusinessPhoneNum;//商户电话1
        private String BusinessPhoneNum2;//商户电话2
        private String MerchantName;//商户名称
        private String MerchantDesc;//商户描述
        private String MerchantAddress;//商户地址
        private String BusinessTimeDescription;//营业时间描述
        /**
         * Kept as text rather than a boolean, so callers compare its string value.
         */
        private String IsVoucher;//是否优惠券
        private String Distance;//距离
        private String Score;//分数
        /**
         * Stored separately from CommentList, so this count is not taken from the array's length
         * and the two can differ.
         */
        private String CommentCount;//评论数量

        private String ImageLogo;
        /**
         * Both arrays default to zero length; for example, a freshly built ResponseData gives
         * getImageList().length == 0 and getCommentList().length == 0.
         */
        private String[] ImageList = new String[0]; //商户图片
        private CommentDetail[] CommentList = new CommentDetail[0]; //评论列表

        public String getImageLogo() {
            return ImageLogo;
        }

        public void setImageLogo(String imageLogo) {
            ImageLogo = imageLogo;
        }

        /**
         * Returns the stored array itself, not a copy, so writing into its elements changes this
         * bean.
         */
        public String[] getImageList() {
            return ImageList;
        }

        /**
         * Accepts null, which replaces the empty default and brings back the need for a null check
         * in readers.
         */
        public void setImageList(String[] imageList) {
            ImageList = imageList;
        }


        public CommentDetail[] getCommentList() {
            return CommentList;
        }

        /**
         * Overwrites the array wholesale, and passing null undoes the empty default set at
         * declaration.
         */
        public void setCommentList(CommentDetail[] commentList) {
            CommentList = commentList;
        }

        public String getMerchantID() {
            return MerchantID;
        }

        public void setMerchantID(String merchantID) {
            MerchantID = merchantID;
        }

        public String getMerchantCode() {
            return MerchantCode;
        }

        public void setMerchantCode(String merchantCode) {
            MerchantCode = merchantCode;
        }

        public String getMerchantType() {
            return MerchantType;
        }

        public void setMerchantType(String merchantType) {
            MerchantType = merchantType;
        }

        public String getCity() {
            return City;
        }

        public void setCity(String city) {
            City = city;
        }

        public String getMerchantLong() {
            return MerchantLong;
        }

        public void setMerchantLong(String merchantLong) {
            MerchantLong = merchantLong;
        }

        public String getMerchantLat() {
            return MerchantLat;
        }

        public void setMerchantLat(String merchantLat) {
            MerchantLat = merchantLat;
        }

        public String getDiscount() {
            return Discount;
        }

        public void setDiscount(String discount) {
            Discount = discount;
        }

        public String getBusinessPhoneNum() {
            return BusinessPhoneNum;
        }

        public void setBusinessPhoneNum(String businessPhoneNum) {
            BusinessPhoneNum = businessPhoneNum;
        }

        public String getBusinessPhoneNum2() {
            return BusinessPhoneNum2;
        }

        public void setBusinessPhoneNum2(String businessPhoneNum2) {
            BusinessPhoneNum2 = businessPhoneNum2;
        }

        public String getMerchantName() {
            return MerchantName;
        }

        public void setMerchantName(String merchantName) {
            MerchantName = merchantName;
        }

        public String getMerchantDesc() {
            return MerchantDesc;
        }

        public void setMerchantDesc(String merchantDesc) {
            MerchantDesc = merchantDesc;
        }

        public String getMerchantAddress() {
            return MerchantAddress;
        }

        public void setMerchantAddress(String merchantAddress) {
            MerchantAddress = merchantAddress;
        }

        public String getBusinessTimeDescription() {
            return BusinessTimeDescription;
        }

        public void setBusinessTimeDescription(String businessTimeDescription) {
            BusinessTimeDescription = businessTimeDescription;
        }

        public String getIsVoucher() {
            return IsVoucher;
        }

        public void setIsVoucher(String isVoucher) {
            IsVoucher = isVoucher;
        }

        public String getDistance() {
            return Distance;
        }

        public void setDistance(String distance) {
            Distance = distance;
        }

        public String getScore() {
            return Score;
        }

        /**
         * Kept as text, so a display that needs a number such as 4.5 must parse it and cope with a
         * missing value.
         */
        public void setScore(String score) {
            Score = score;
        }

        public String getCommentCount() {
            return CommentCount;
        }

        public void setCommentCount(String commentCount) {
            CommentCount = commentCount;
        }
    }
}
