/*
 * Declares the Retrofit endpoints for the moments feature: feed and hot lists, publish
 * eligibility, posting, deletion of posts and comments, detail, comments, member info and likes.
 * Every method is a POST whose relative path resolves against the base URL the Retrofit instance
 * is built with. Each returns an RxJava Observable of the bean the JSON reply is converted into.
 * All but uploadPicture send form-encoded fields from the given map; uploadPicture sends a
 * multipart body of named parts plus one extra part.
 */
package com.lansanex.android.network;

import com.lansanex.android.activity.friends.bean.AddPariseResult;
import com.lansanex.android.activity.friends.bean.CommentItemList;
import com.lansanex.android.activity.friends.bean.FriendCircleData;
import com.lansanex.android.activity.friends.bean.FriendHotBean;
import com.lansanex.android.activity.friends.bean.MembersInforBean;
import com.lansanex.android.activity.friends.bean.PraiseItemList;
import com.lansanex.android.bean.AddCommentResult;
import com.lansanex.android.bean.CommonBean;
import com.lansanex.android.bean.IsCanPublishBean;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

import rx.Observable;

/**
 * Callers pass plain string maps for the form fields, so the keys must match the server's
 * parameter names exactly; no method adds fields of its own.
 */
public interface GreenTreeService {
    // 基部地址（线上）
    String URL_LC = com.lansanex.android.common.Constans.NEWURL;
    /**
     * Interface fields are implicitly public static final, so URL_LC and PICTURE_TWO are shared
     * constants.
     */
    int PICTURE_TWO = 0x65;
    //朋友圈部分

    //获取朋友圈数据
    @FormUrlEncoded
    @POST("Moments/GetMomentsMessageList")
    Observable<FriendCircleData> getMomentsMessageList(@FieldMap Map<String, String> map);

    //获取热门朋友圈信息列表
    @FormUrlEncoded
    @POST("Moments/GetHotMomentsMessageList")
    Observable<FriendHotBean> getHotMomentsMessageList(@FieldMap Map<String, String> map);

    //是否可以发送朋友圈
    @FormUrlEncoded
    @POST("Moments/GetMemberIsCheckInHotel")
    Observable<IsCanPublishBean> togetcanpublish(@FieldMap Map<String, String> map);

    //发布
    @Multipart
    @POST("Moments/PostMomentsMessage")
    Observable<HttpResult> uploadPicture(@PartMap Map<String, RequestBody> params, @Part MultipartBody.Part face);

    //删除信息
    @FormUrlEncoded
    @POST("Moments/CancelMomentsMessage")
    Observable<CommonBean> toDeletefriendcircle(@FieldMap Map<String, String> map);

    //删除评论
    @FormUrlEncoded
    @POST("Moments/CancelMomentsRemark")
    Observable<CommonBean> toDeletefriendcirclecomment(@FieldMap Map<String, String> map);

    //朋友圈详情
    @FormUrlEncoded
    @POST("Moments/GetMomentsMessageDetail")
    Observable<FriendCircleData> getMomentsMessageDetail(@FieldMap Map<String, String> map);

    //发送评论
    @FormUrlEncoded
    @POST("Moments/PostMomentsRemark")
    Observable<AddCommentResult> postMomentsRemark(@FieldMap Map<String, String> map);


    //获取评论列表
    @FormUrlEncoded
    @POST("Moments/GetMomentsRemarkList")
    Observable<CommentItemList> getMomentsRemarkList(@FieldMap Map<String, String> map);

    //会员资料
    @FormUrlEncoded
    @POST("Moments/GetMemberExtendInfo")
    Observable<MembersInforBean> getMemberExtendInfo(@FieldMap Map<String, String> map);

    //朋友圈点赞列表
    @FormUrlEncoded
    @POST("Moments/GetMomentsLikeUserList")
    Observable<PraiseItemList> getMomentsLikeUserList(@FieldMap Map<String, String> map);

    //朋友圈点赞
    @FormUrlEncoded
    @POST("Moments/PostMomentsLike")
    Observable<AddPariseResult> postMomentsLike(@FieldMap Map<String, String> map);

}
