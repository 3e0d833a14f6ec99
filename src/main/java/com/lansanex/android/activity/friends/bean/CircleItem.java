/*
 * Holds one friend-circle post as it is received: its id, author, text, media type and video
 * links, hotel, location, audit state and creation time, plus lists of pictures, likes, comments
 * and topics with separate count fields. The type field is tagged with one of the TYPE_ constants.
 * Apart from plain getters and setters, only hasFavort and hasComment compute anything, by testing
 * the like and comment lists for content. The count fields are stored independently, and nothing
 * here keeps them in step with the sizes of the lists.
 */
package com.lansanex.android.activity.friends.bean;

import java.io.Serializable;
import java.util.List;

public class CircleItem extends BaseBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String momentsId;
    private User momentsUser;
    /**
     * Values for the type field, for link, image and video posts; they are strings, so compare
     * them with equals rather than ==.
     */
    public static final String TYPE_URL = "1";
    public static final String TYPE_IMG = "2";
    public static final String TYPE_VIDEO = "3";
    private String content;
    /**
     * Expected to hold one of the TYPE_ codes, but the setter accepts any string and nothing here
     * checks it.
     */
    private String type;
    private String hotelCode, hotelName;//酒店编码,酒店名
    private String videoUrl;
    private String videoImgUrl;
    /**
     * Coordinates are kept as strings, so callers must parse them before any numeric use, and a
     * null or non-numeric value has to be handled there.
     */
    private String longitude;
    private String latitude;
    private String auditState;//审核状态
    private String createTime;//创建时间
    /**
     * Any of these lists may be null when none was set; only likes and comments have null-guarded
     * checks below, and the getters return the fields as they are.
     */
    private List<PhotoInfo> pictureData;
    private List<FavortItem> likeUserData;
    private List<CommentItem> remarkData;
    private List<TopicItem> topicData;
    /**
     * Counts are set separately from the lists, so a post can report, for example, 12 likes while
     * likeUserData holds only 3 entries.
     */
    private int likeUserTotalCount;//点赞个数
    private int remarkTotalCount;//评论个数
    private int pictureTotalCount;//图片个数
    private int likeUserCount;//点赞个数
    private int remarkCount;//评论个数
    /**
     * Int flag as it was set; this class gives no meaning to particular values.
     */
    private int isLike;
    /**
     * Display state kept on the item itself; it is read by isExpand and written by setExpand, and
     * no other field depends on it.
     */
    private boolean isExpand;

    public List<TopicItem> getTopicData() {
        return topicData;
    }

    public void setTopicData(List<TopicItem> topicData) {
        this.topicData = topicData;
    }

    public String getAuditState() {
        return auditState;
    }

    public void setAuditState(String auditState) {
        this.auditState = auditState;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<PhotoInfo> getPictureData() {
        return pictureData;
    }

    public void setPictureData(List<PhotoInfo> pictureData) {
        this.pictureData = pictureData;
    }

    public List<FavortItem> getLikeUserData() {
        return likeUserData;
    }

    public void setLikeUserData(List<FavortItem> likeUserData) {
        this.likeUserData = likeUserData;
    }

    public List<CommentItem> getRemarkData() {
        return remarkData;
    }

    public void setRemarkData(List<CommentItem> remarkData) {
        this.remarkData = remarkData;
    }

    public User getMomentsUser() {
        return momentsUser;
    }

    public void setMomentsUser(User momentsUser) {
        this.momentsUser = momentsUser;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideoImgUrl() {
        return videoImgUrl;
    }

    public void setVideoImgUrl(String videoImgUrl) {
        this.videoImgUrl = videoImgUrl;
    }

    public boolean isExpand() {
        return isExpand;
    }

    public void setExpand(boolean expand) {
        isExpand = expand;
    }

    public int getRemarkTotalCount() {
        return remarkTotalCount;
    }

    public void setRemarkTotalCount(int remarkTotalCount) {
        this.remarkTotalCount = remarkTotalCount;
    }

    public int getPictureTotalCount() {
        return pictureTotalCount;
    }

    public void setPictureTotalCount(int pictureTotalCount) {
        this.pictureTotalCount = pictureTotalCount;
    }

    public int getLikeUserTotalCount() {
        return likeUserTotalCount;
    }

    public void setLikeUserTotalCount(int likeUserTotalCount) {
        this.likeUserTotalCount = likeUserTotalCount;
    }

    public int getIsLike() {
        return isLike;
    }

    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }

    public String getMomentsId() {
        return momentsId;
    }

    public void setMomentsId(String momentsId) {
        this.momentsId = momentsId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }


    public String getHotelCode() {
        return hotelCode;
    }

    public void setHotelCode(String hotelCode) {
        this.hotelCode = hotelCode;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public int getLikeUserCount() {
        return likeUserCount;
    }

    public void setLikeUserCount(int likeUserCount) {
        this.likeUserCount = likeUserCount;
    }

    public int getRemarkCount() {
        return remarkCount;
    }

    public void setRemarkCount(int remarkCount) {
        this.remarkCount = remarkCount;
    }

    public String getHotelName() {
        return hotelName;
    }

    public void setHotelName(String hotelName) {
        this.hotelName = hotelName;
    }



    /**
     * True only for a non-null list with at least one entry, so an empty list and null both give
     * false.
     */
    public boolean hasFavort() {
        return likeUserData != null && likeUserData.size() > 0;
    }

    /**
     * Same test as hasFavort applied to remarkData: a list of 3 comments gives true, and null or
     * an empty list gives false.
     */
    public boolean hasComment() {
        return remarkData != null && remarkData.size() > 0;
    }
}
