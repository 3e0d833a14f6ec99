/*
 * Declares, for Retrofit, the HTTP API the app calls: every method is a POST to a path relative to
 * URL, and Retrofit builds the implementation from the annotations alone. Most calls are
 * form-encoded, sending each entry of the caller's String map as one form field; three calls
 * instead send a multipart body made of named RequestBody parts plus one file part. Each method
 * returns an RxJava 1 Observable, so nothing is sent until it is subscribed, and each subscription
 * sends its own request; a subscriber such as ProgressSubscriber then receives the body converted
 * into the declared bean type. Several paths are shared by more than one method, which then differ
 * only in name or in the type the reply is parsed into.
 */
package com.lansanex.android.Retrofit;

import com.lansanex.android.activity.friends.bean.AddPariseResult;
import com.lansanex.android.activity.friends.bean.FirendCircleTopicBean;
import com.lansanex.android.activity.friends.bean.FriendCircleData;
import com.lansanex.android.bean.ActivitysDetailBean;
import com.lansanex.android.bean.AliBagPayResBean;
import com.lansanex.android.bean.BeautyBean;
import com.lansanex.android.bean.BirthdayTaskBean;
import com.lansanex.android.bean.CallBean;
import com.lansanex.android.bean.CardUpdateAlipayBean;
import com.lansanex.android.bean.CardUpdateStoredCardBean;
import com.lansanex.android.bean.CardUpdateWXSignBean;
import com.lansanex.android.bean.CardUpdateWXpayBean;
import com.lansanex.android.bean.CommonBean;
import com.lansanex.android.bean.ContinueCreateHistoryOrderBean;
import com.lansanex.android.bean.ContinueCreateOrderBean;
import com.lansanex.android.bean.GetEmployeeNameBean;
import com.lansanex.android.bean.GetSendBean;
import com.lansanex.android.bean.HistoryCallBean;
import com.lansanex.android.bean.HistoryContinueOrderBean;
import com.lansanex.android.bean.HotelDetailsBean;
import com.lansanex.android.bean.HotelSurroundBean;
import com.lansanex.android.bean.HotelSurroundCommentlistBean;
import com.lansanex.android.bean.HotelSurroundDetailBean;
import com.lansanex.android.bean.InsertStoreCardPayLogBean;
import com.lansanex.android.bean.IsOpenStoreCardDeatailBean;
import com.lansanex.android.bean.JDPayReduceBean;
import com.lansanex.android.bean.LoginBean;
import com.lansanex.android.bean.LotterNumberBean;
import com.lansanex.android.bean.MemberCardBean;
import com.lansanex.android.bean.MemberCardDetailBean;
import com.lansanex.android.bean.MemberTaskBean;
import com.lansanex.android.bean.MessageCountBean;
import com.lansanex.android.bean.MessageFriendBean;
import com.lansanex.android.bean.OrderContinueBean;
import com.lansanex.android.bean.OrderListBean;
import com.lansanex.android.bean.PayDrawPriseBean;
import com.lansanex.android.bean.PhoneVerifySmsBean;
import com.lansanex.android.bean.QuestionsBean;
import com.lansanex.android.bean.RegistCommentBean;
import com.lansanex.android.bean.RetreatRoomBean;
import com.lansanex.android.bean.RoomServiceListBean;
import com.lansanex.android.bean.SearchHotelBean;
import com.lansanex.android.bean.TicketOrderBean;
import com.lansanex.android.bean.ToReviewBean;
import com.lansanex.android.bean.ToStorePayBean;
import com.lansanex.android.bean.TravalDetailBean;
import com.lansanex.android.bean.TravelAssistantListBean;
import com.lansanex.android.bean.VersionCheckBean;
import com.lansanex.android.bean.VoiceItemBean;
import com.lansanex.android.bean.VoiceSearchBean;
import com.lansanex.android.bean.WXpayBean;
import com.lansanex.android.bean.WaitOrderNumBean;
import com.lansanex.android.bean.WithdrawBankHistoryBean;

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

public interface KosMosService {
    public static final String URL = "https://mobile.hotelapp.example/";

    /**
     * app下载统计接口
     * @return
     */
    @FormUrlEncoded
    @POST("User/AppDownloadCount")
    Observable<CommonBean> AppDownloadCount(@FieldMap Map<String, String> params);
    /**
     * app广告统计接口
     * @return
     */
    @FormUrlEncoded
    @POST("other/BannerClick")
    Observable<CommonBean> BannerClick(@FieldMap Map<String, String> params);
    /**
     * 升级会员卡
     */
    @FormUrlEncoded
    @POST("User/UpgradeMemberCardKind")
    Observable<MemberCardBean> UpgradeMemberCardKind(@FieldMap Map<String, String> params);
    @FormUrlEncoded
    @POST("User/GetBirthdayInfo")
    Observable<BirthdayTaskBean> GetBirthdayInfo(@FieldMap Map<String, String> params);

    /**
     * 获取续住历史订单
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("AbUser/GetResvExtensionOrderHis")
    Observable<HistoryContinueOrderBean> togethistoryorder(@FieldMap Map<String, String> map);

    /**
     * 根据父订单号获取续住订单详情
     * @return
     */
    @FormUrlEncoded
    @POST("AbUser/getResvChildOrders")
    Observable<OrderContinueBean> togetcontinueorder(@FieldMap Map<String, String> map);

    /**
     * 创建续住订单
     * @return
     */
    @FormUrlEncoded
    @POST("Hotel/CreateOrder_Extension")
    Observable<ContinueCreateOrderBean> tocreatecontinueorder(@FieldMap Map<String, String> map);

    /**
     * 取消续住
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("AbUser/CancelResvExtetionOrder")
    Observable<CommonBean> todeletecontinueorder(@FieldMap Map<String, String> map);

    /**
     * 根据订单号获取续住订单
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("AbUser/GetResvExtensionOrderByNo")
    Observable<ContinueCreateHistoryOrderBean> togetagaincontinueorder(@FieldMap Map<String, String> map);

    /**
     * 获取热门圈子列表
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("Moments/GetMomentsMessageList")
    Observable<FriendCircleData> togethotfriendlist(@FieldMap Map<String, String> map);

    /**
     * 根据父订单号获取退房信息
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("AbUser/getOrderAccounts")
    Observable<RetreatRoomBean> togetaccountinfo(@FieldMap Map<String, String> map);

    /**
     * 支付宝支付回调校验
     * @return
     */
    @FormUrlEncoded
    @POST("Alipay/Alipay_VerifyParam")
    Observable<CommonBean> togetalipaycallback(@FieldMap Map<String, String> map);

    /**
     * 获取支付宝支付参数
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("Alipay/Alipay_GetRequestParam_V2")
    Observable<AliBagPayResBean> togetalipayparame(@FieldMap Map<String, String> map);

    /**
     * 获取预订抽奖次数
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("Other/GetReserveDrawCount")
    Observable<LotterNumberBean> lotternumber(@FieldMap Map<String, String> map);
    /**
     * 获取调查问卷问题
     */
    @FormUrlEncoded
    @POST("User/GetQuestionnaireQuestions")
    Observable<QuestionsBean> GetQuestionnaireQuestions(@FieldMap Map<String, String> map);
    /**
     * 将调查问卷的选择结果插入到数据库
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("User/InsertQuestionnaireResults")
    Observable<CommonBean> InsertQuestionnaireResults(@FieldMap Map<String, String> map);

    /**
     * 获取提现银行卡记录
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("Coupons/GetBankCardInfo")
    Observable<WithdrawBankHistoryBean> getbankhistorylist(@FieldMap Map<String, String> map);

    /**
     * 获取城市活动介绍
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("other/GetCityActivityIntroduce")
    Observable<ActivitysDetailBean> GetCityActivityIntroduce(@FieldMap Map<String, String> map);

    /**
     * 查看城市活动的详情
     * @return
     */
    @FormUrlEncoded
    @POST("other/getBannerDetail_Hotellist")
    Observable<SearchHotelBean> cityactivity(@FieldMap Map<String, String> map);

    /**
     * 获取员工信息
     * @return
     */
    @FormUrlEncoded
    @POST("User/GetEmployeeInfo")
    Observable<GetEmployeeNameBean> GetEmployeeInfo(@FieldMap Map<String, String> map);
    /**
     * The path here begins with a lower-case "payCard" while the next method's begins with
     * "PayCard". Retrofit sends each path exactly as written, so the letter case that reaches the
     * server is whatever appears in the annotation. The reply is parsed as
     * IsOpenStoreCardDeatailBean, unlike the ToStorePayBean of the payment call below.
     */
    @FormUrlEncoded
    @POST("payCard/GetStoredCardInfoByCardNo")
    Observable<IsOpenStoreCardDeatailBean> GetStoredCardInfoByCardNo(@FieldMap Map<String, String> map);
    /**
     * 储值卡支付
     * @return
     */
    @FormUrlEncoded
    @POST("PayCard/StoredCardPay_Comm")
    Observable<ToStorePayBean> togiveorderpay(@FieldMap Map<String, String> map);

    /**
     * 支付宝支付回调校验
     * @return
     */
    @FormUrlEncoded
    @POST("Alipay/Alipay_VerifyCommParam")
    Observable<CommonBean> togetgivealipaycallback(@FieldMap Map<String, String> map);

    /**
     * 获取支付宝支付参数
     * @return
     */
    @FormUrlEncoded
    @POST("Alipay/Alipay_GetPayRoomParam")
    Observable<AliBagPayResBean> togetgivewayalipaypararm(@FieldMap Map<String, String> map);

    /**
     * 查询微信支付结果
     * @return
     */
    @FormUrlEncoded
    @POST("WXPay/WXpay_QueryPayCommResult")
    Observable<CommonBean> tosigngiveweixinpay(@FieldMap Map<String, String> map);
    /**
     * 获取微信支付参数
     * @return
     */
    @FormUrlEncoded
    @POST("WXPay/WXpay_GetPayRoomParamAndroid")
    Observable<WXpayBean> togetgiveweixinpay(@FieldMap Map<String, String> map);

    /**
     * 确认退房更改房间状态
     */
    @FormUrlEncoded
    @POST("AbUser/SelfHelpLeaveRoom")
    Observable<CommonBean> tosuregiveawayhotel(@FieldMap Map<String, String> map);
    /**
     * 升级旧卡验证原手机号是否是注册手机号
     */
    @FormUrlEncoded
    @POST("AbUser/VerifyOldCardPhone")
    Observable<CommonBean> tovaliadateoldphone(@FieldMap Map<String, String> map);

    /**
     * 更换会员卡手机号
     */
    @FormUrlEncoded
    @POST("AbUser/UpdateCardPhoneNo_V2")
    Observable<CommonBean> toupdatephone(@FieldMap Map<String, String> map);
    /**
     * 提交更换手机号申请（带图片）
     */
    @Multipart
    @POST("Other/AddPhoneChangeFeedback")
    Observable<CommonBean> peopleapplyupdatephone(@PartMap() Map<String, RequestBody> maps, @Part MultipartBody.Part file);
    /**
     * 获取微信支付参数
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("WXPay/WXpay_GetPayRequestParamAndroid")
    Observable<WXpayBean> togetweixinpay(@FieldMap Map<String, String> map);

    /**
     * 获取美容项目
     */
    @FormUrlEncoded
    @POST("Hotel/GetHotelGoods")
    Observable<BeautyBean> togetbeautyinfo(@FieldMap Map<String, String> map);

    /**
     * 获取圈子话题列表
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("Moments/GetMomentsTopicList")
    Observable<FirendCircleTopicBean> togetfriendtopiclist(@FieldMap Map<String, String> map);


    /**
     * 点赞接口
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("Moments/PostMomentsLike")
    Observable<AddPariseResult> addorcanclezan(@FieldMap Map<String, String> map);

    /**
     * 获取最新的圈子信息
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("Moments/GetMomentsMessageList")
    Observable<FriendCircleData> togetfriendcircletopiclist(@FieldMap Map<String, String> map);

    /**
     * 检查版本更新
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("Start/versionCheck")
    Observable<VersionCheckBean> togetnewversion(@FieldMap Map<String, String> map);

    /**
     * 查询历史房间服务订单
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("ServiceOrder/ServiceOrderSearch")
    Observable<HistoryCallBean> togethistoryroomlist(@FieldMap Map<String, String> map);

    /**
     * 酒店周边商家列表
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("MerChant/GetSurroundingList")
    Observable<HotelSurroundBean> togethotelsurroundlist(@FieldMap Map<String, String> map);

    /**
     * 酒店周边商家详情
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("Merchant/GetSurroundingDetail")
    Observable<HotelSurroundDetailBean> togethotelsurrounddetail(@FieldMap Map<String, String> map);

    /**
     * 商家周边栏目评论接口
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("Merchant/GetCommentList")
    Observable<HotelSurroundCommentlistBean> togethotelsurroundcommentlist(@FieldMap Map<String, String> map);

    /**
     * 增加商家周边栏目评论接口
     * @param map
     * @return
     */
    @Multipart
    @POST("Merchant/addMerchantComment")
    Observable<CommonBean> addhotelsurroundcomment(@PartMap() Map<String, RequestBody> map, @Part MultipartBody.Part file);

    /**
     *获取今天的早餐券
     */
    @FormUrlEncoded
    @POST("BreakfastReservation/GetCurentDayBreakfast")
    Observable<TicketOrderBean> togettoaaybrekfastlist(@FieldMap Map<String, String> map);

    /**
     *删除早餐券
     */
    @FormUrlEncoded
    @POST("BreakfastReservation/DeleteBreakfastTicket")
    Observable<CommonBean> DeleteBreakfastTicket(@FieldMap Map<String, String> map);

    /**
     * 获取圈子未读消息列表
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("Moments/GetMomentsUnreadMessageList")
    Observable<MessageFriendBean> GetFriendMessageList(@FieldMap Map<String, String> map);

    /**
     *更新会员最后评论时间
     */
    @FormUrlEncoded
    @POST("User/UpdateMemberLastCommentTime")
    Observable<MessageCountBean> UpdateMemberLastCommentTime(@FieldMap Map<String, String> map);

    /**
     * 修改点赞个数接口
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("Other/UpdatePraiseNumber")
    Observable<CommonBean> UpdatePraiseNum(@FieldMap Map<String, String> map);

    /**
     * 修改阅读数接口
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("Other/UpdateReadingNumber")
    Observable<CommonBean> UpdateReadingNum(@FieldMap Map<String, String> map);

    /**
     * 修改会员扩展信息
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("Moments/ModifyMemberExtendInfo")
    Observable<CommonBean> ModifyMemberExtendInfo(@FieldMap Map<String, String> map);
    /*
    * 房间服务电话呼叫
    * */

    @FormUrlEncoded
    @POST("ServiceOrder/Create_ServiceOrder")
    Observable<CallBean> tocallroomservice(@FieldMap Map<String, String> map);

    /**
     * This method and tousurecallsuccess post to the same ServiceOrder/ServiceOrderOperation path,
     * with the same form encoding and the same CommonBean reply. For a given map the two build
     * identical requests. Which operation the server performs therefore depends only on the fields
     * the caller puts in the map, not on which of the two methods is called.
     */
    @FormUrlEncoded
    @POST("ServiceOrder/ServiceOrderOperation")
    Observable<CommonBean> toagaincall(@FieldMap Map<String, String> map);

    /**
     * Builds the same request as toagaincall. Choosing this name over the other changes nothing on
     * the wire; only the map contents differ between the two uses.
     */
    @FormUrlEncoded
    @POST("ServiceOrder/ServiceOrderOperation")
    Observable<CommonBean> tousurecallsuccess(@FieldMap Map<String, String> map);

    /**
     * Posts to GetRoomServiceItems and parses the reply into RoomServiceListBean. This call, the
     * two ServiceOrderOperation calls, Create_ServiceOrder and ServiceOrderSearch all repeat the
     * ServiceOrder/ prefix literally in their own annotations. A change to that prefix therefore
     * has to be made in each of them.
     */
    @FormUrlEncoded
    @POST("ServiceOrder/GetRoomServiceItems")
    Observable<RoomServiceListBean> togetservicelist(@FieldMap Map<String, String> map);

    /*
   *获取K币总数
   * */

    @FormUrlEncoded
    @POST("Topic/GetKCoinSum")
    Observable<RegistCommentBean> GetKCoinSum(@FieldMap Map<String, String> map);
    /*
    * 获取待评论列表
    * */

    @FormUrlEncoded
    @POST("Topic/GetRegistCommentList")
    Observable<ToReviewBean> togetwaitcommentlist(@FieldMap Map<String, String> map);
    /*
   * 获取待评论数量
   * */

    @FormUrlEncoded
    @POST("Topic/GetRegistCommentCount")
    Observable<RegistCommentBean> GetRegistCommentCount(@FieldMap Map<String, String> map);
    /*
   * 获取订单数量
   * */
    @FormUrlEncoded
    @POST("AbUser/getOrderCount")
    Observable<WaitOrderNumBean> togetwaitcommentlistnum(@FieldMap Map<String, String> map);
    /*
   * 获取订单列表
   * */
    @FormUrlEncoded
    @POST("AbUser/getOrderListNew")
    Observable<OrderListBean> togetorderlist(@FieldMap Map<String, String> map);
    /*
   * 判断是否入住
   * */

    @FormUrlEncoded
    @POST("AbUser/isROrder")
    Observable<CommonBean> GetTravelisROrder(@FieldMap Map<String, String> map);
    /*
    *获取旅管家日记列表
    *
    * */

    @FormUrlEncoded
    @POST("AbUser/GetTravelAssistantList")
    Observable<TravelAssistantListBean> GetTravelAssistantList(@FieldMap Map<String, String> map);

    /*
    *获取旅管家日记详情
    *
    * */

    @FormUrlEncoded
    @POST("AbUser/GetTravelAssistant")
    Observable<TravalDetailBean> GetTravelAssistant(@FieldMap Map<String, String> map);
    /*
    *取消订单
    *
    * */

    @FormUrlEncoded
    @POST("AbUser/cancelOrder")
    Observable<CommonBean> tocancleorder(@FieldMap Map<String, String> map);

    /*
   *删除订单
   *
   * */

    @FormUrlEncoded
    @POST("AbUser/deleteOrderByParentResvNo")
    Observable<CommonBean> todeleteorderlist(@FieldMap Map<String, String> map);

    /*
    *获取验证码(获取验证码)
    *
    * */

    @FormUrlEncoded
    @POST("Member/SendValidateCode")
    Observable<PhoneVerifySmsBean> togetphonevalidate(@FieldMap Map<String, String> map);

    /**
     * Posts the map to Member/changeUserInfo and parses the reply as LoginBean, rather than the
     * CommonBean most update calls here use. It is one of two calls under the Member/ prefix; the
     * other is SendValidateCode.
     */
    @FormUrlEncoded
    @POST("Member/changeUserInfo")
    Observable<LoginBean> tosavemembername(@FieldMap Map<String, String> map);
    /*
    * 酒店详情页带房型的接口
    * */

    @FormUrlEncoded
    @POST("Hotel/GetHotelActivePartDetail")
    Observable<HttpResult<HotelDetailsBean.ResponseData>> toselectdetail(@FieldMap Map<String, String> map);

    /**
     * This method and toselectdetail are the only ones here whose payload is wrapped in the
     * generic HttpResult. The converter must read the outer HttpResult shape, and a subscriber
     * receives HttpResult<HotelDetailsBean.ResponseData>, reaching the data through that wrapper.
     * This one posts to GetHotelStaticPartDetail and the other to GetHotelActivePartDetail. Both
     * yield the same payload type, so the one ResponseData class has to hold the fields of both
     * replies.
     */
    @FormUrlEncoded
    @POST("Hotel/GetHotelStaticPartDetail")
    Observable<HttpResult<HotelDetailsBean.ResponseData>> toselecthoteldetail(@FieldMap Map<String, String> map);
    /*
    * 前端APP点击选择房型后，并且支付成功后，将支付的日志保存到服务器中
    * */

    @FormUrlEncoded
    @POST("Hotel/insertPaymentLogNew_v240")
    Observable<CommonBean> toinsertpaylog(@FieldMap Map<String, String> map);

    /**
     * Posts to the same Hotel/insertPaymentLogNew_v240 path as toinsertpaylog, and for a given map
     * the request is identical. The only difference is that this call parses the reply as
     * InsertStoreCardPayLogBean instead of CommonBean. A caller therefore picks this method when
     * it needs that bean's fields from the response.
     */
    @FormUrlEncoded
    @POST("Hotel/insertPaymentLogNew_v240")
    Observable<InsertStoreCardPayLogBean> toinsertstorecardpaylog(@FieldMap Map<String, String> map);

    /*
   *发送意见和反馈
   * */
    @Multipart
    @POST("Other/addFeedback")
    Observable<CommonBean> feedbackpicture(@PartMap() Map<String, RequestBody> map, @Part MultipartBody.Part file);

    /* 
    *获取会员权益
    */
    @FormUrlEncoded
    @POST("User/GetMemberprivileges")
    Observable<MemberTaskBean> memberTask(@FieldMap Map<String, String> map);
    /* 
    *会员权益次数统计
    */
    @FormUrlEncoded
    @POST("User/PrivilegesCount")
    Observable<CommonBean> tocheckmembernum(@FieldMap Map<String, String> map);
    /*
    * 查询发票的接口
    */
    @FormUrlEncoded
    @POST("Invoice/GetInvoiceInfoByCardNo")
    Observable<VoiceItemBean> GetInvoiceInfoByCardNo(@FieldMap Map<String, String> map);

    /**
     * Returns the same VoiceItemBean as GetInvoiceInfoByCardNo, so both replies must fit that one
     * class. The two calls differ only in the path, Invoice/GetCommonInvoiceListNew, and in the
     * fields the caller supplies.
     */
    @FormUrlEncoded
    @POST("Invoice/GetCommonInvoiceListNew")
    Observable<VoiceItemBean> GetCommonInvoiceListNew(@FieldMap Map<String, String> map);

    /*
    *微信升级账号会员卡
    */
    @FormUrlEncoded
    @POST("PurchaseMembershipCard/WXpay_Android_PayUpgradeCard")
    Observable<CardUpdateWXpayBean> WXPayUpgradeCard(@FieldMap Map<String, String> map);
    /*
       *获取购卡订单信息
       */
    @FormUrlEncoded
    @POST("PurchaseMembershipCard/GetPurchaseOrderInfo")
    Observable<CardUpdateWXSignBean> GetPurchaseOrderInfo(@FieldMap Map<String, String> map);

    /*
     *支付宝升级账号会员卡
     */
    @FormUrlEncoded
    @POST("PurchaseMembershipCard/Alipay_GetRequestParam_PayUpgradeCard")
    Observable<CardUpdateAlipayBean> AlipayPayUpgradeCard(@FieldMap Map<String, String> map);
    /*
    储值卡支付升级会员卡
    */
    @FormUrlEncoded
    @POST("PurchaseMembershipCard/StoredCardPayUpgradeCard")
    Observable<CardUpdateStoredCardBean> StoredCardPayUpgradeCard(@FieldMap Map<String, String> map);
    /*
  *rewardcoupon
  */
    @FormUrlEncoded
    @POST("Hotel/IsRewardCoupon")
    Observable<GetSendBean> IsRewardCoupon(@FieldMap Map<String, String> map);

    /*
      领取现金券
      */
    @FormUrlEncoded
    @POST("User/GetCashCoupon")
    Observable<CommonBean> GetCashCoupon(@FieldMap Map<String, String> map);
    /*
  *是否京东支付立减
  */
    @FormUrlEncoded
    @POST("Hotel/IsJDPayReduce")
    Observable<JDPayReduceBean> IsJDPayReduce(@FieldMap Map<String, String> map);

    /*
        点击红包减免的接口
        */
    @FormUrlEncoded
    @POST("Hotel/GetRewardCoupon")
    Observable<PayDrawPriseBean> todrawprize(@FieldMap Map<String, String> map);
    /**
     * Parses User/GetMemberUpgradeList into MemberCardDetailBean, while UpgradeMemberCardKind and
     * getMembershipCardInfo both parse into MemberCardBean. A change to one of these server
     * replies therefore touches a different bean from a change to the others.
     */
    @FormUrlEncoded
    @POST("User/GetMemberUpgradeList")
    Observable<MemberCardDetailBean> GetMemberUpgradeList(@FieldMap Map<String, String> map);

    /*
 查询发票的接口
  */
    @FormUrlEncoded
    @POST("Invoice/SearchInvoiceInfo")
    Observable<VoiceSearchBean> SearchInvoiceInfo(@FieldMap Map<String, String> map);

    /*
  获取会员卡信息
   */
    @FormUrlEncoded
    @POST("User/getMembershipCardInfo")
    Observable<MemberCardBean> getMembershipCardInfo(@FieldMap Map<String, String> map);
}
