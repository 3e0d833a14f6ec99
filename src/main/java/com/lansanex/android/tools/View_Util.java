/*
 * Integer identifiers, 0 to 6, for the main screen's sections; each constant is distinct, so they
 * can be used as switch labels.
 */
package com.lansanex.android.tools;

/**
 * 主界面 View类型
 **/
public class View_Util {
  /**
   * 手机端主界面布局信息
   * 订房查房，订单查询，活动信息，新闻资讯，app推荐，个人信息中心，更多功能
   */
  public static final  int HotelBooking= 0;
    public static final  int NewsCenter= 1;
    public static final  int ActivityMsg= 2;
    public static final int MyOrder = 3;
    public static final int PersonalCenter = 4;
    public static final int APPRecommend = 5;
    public static final int More = 6;

}
