/*
 * Shows the detail screen for one leisure hotel, most of it inside a popup window laid over a
 * banner image. The id and coordinates come from the launching intent, and the check-in date is
 * kept in static Constans fields that are filled from today when empty. A detail request follows,
 * and its reply in onResponse fills the popup with the name, address, rooms, service icons, rating
 * and grouped image lists. Scrolling the popup switches the title bar between transparent and
 * solid. Taps go through onClick to dial, favorite, share, pick a date, or open the surroundings
 * and comments screens, and process relies on the views that initPageView finds.
 */
package com.lansanex.android.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;
import com.britenix.android.tools.Tools;
import com.lansanex.android.R;
import com.lansanex.android.adapter.HotelDetailsImagesAdapter;
import com.lansanex.android.adapter.LeisureHotelDetailsGalleryAdapter;
import com.lansanex.android.adapter.LeisureHotelDetailsListAdapter;
import com.lansanex.android.bean.CommonBean;
import com.lansanex.android.bean.HotelDetailImageBean;
import com.lansanex.android.bean.LeisureHotelDetailBean;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.GreenTreeDialog;
import com.lansanex.android.common.LoginState;
import com.lansanex.android.common.Utils;
import com.lansanex.android.nethelper.CollectNetHelper;
import com.lansanex.android.nethelper.LeisureDeleteCollectHotelNethelper;
import com.lansanex.android.nethelper.LeisureHotelDetailsNetHelper;
import com.lansanex.android.nethelper.NetHeaderHelper;
import com.lansanex.android.tools.AnimationUtil;
import com.lansanex.android.tools.CustomerScrollViewListener;
import com.lansanex.android.tools.GreenTreeTools;
import com.lansanex.android.view.CustomerScrollView;
import com.lansanex.android.view.MyListView;
import com.lansanex.android.view.MyProcessDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements the base activity's hooks loadLayout, initPageView, initPageViewListener and process.
 * It also receives every click registered on the detail views and the EasyPermissions results for
 * the call permission.
 */
public class LeisureHotelDetailsActivity extends GreenTreeBaseActivity implements View.OnClickListener , EasyPermissions.PermissionCallbacks {

    /**
     * Static handle to the live screen, set in initPageView and cleared in onDestroy, and null at
     * all other times.
     */
    public static LeisureHotelDetailsActivity instance = null;
    private TextView title;
    private LinearLayout linearLayout;
    private ScrollView scrollView1;
    private CustomerScrollView scrollView2;
    private RatingBar ratingBar;
    private MyListView mylistView;
    private RelativeLayout commentBtn;
    private LeisureHotelDetailsListAdapter listAdapter;
    private ListView listView;
    private TextView button;
    /**
     * Holds popView, which carries nearly all hotel content; popshow and onResponse show it just
     * below the title view, with the outer scrollView1 and banner behind it.
     */
    private PopupWindow popupWindow;
    private View popView;
    private ImageView imagecancel;
    //1.酒店信息
    private TextView hotelNameText;
    private TextView addressText;
    //2.日期信息
    private TextView checkin_day_show, checkin_month_show,
            checkin_week_show;
    private ImageView wifi;
    private ImageView park;
    private ImageView breakfast, take_away;
    private ImageView selfhelpmachine;
    private TextView topicNum;
    private TextView totalscore;
    private ImageView titleline;
    private LeisureHotelDetailBean hotelDetailsBean;
    private HotelDetailsImagesAdapter adapter;
    private List<HotelDetailImageBean> list;
    private List<HotelDetailImageBean.ImageList> list1;
    private List<HotelDetailImageBean.ImageList> list2;
    private List<HotelDetailImageBean.ImageList> list3;
    private List<HotelDetailImageBean.ImageList> list4;
    /**
     * Defaults of "" keep string compares and concatenation free of null until the intent or reply
     * replaces them, but an absent intent extra does store null.
     */
    private String hotelId = "";
    private String tel = "";
    private String shareImage = "";
    private String longitude = "";
    private String latitude = "";
    private String price;
    private String hotelName;
    private String hotelBrand;
    /**
     * Becomes "41", and take_awayStr "91", only when the reply's service list holds that code;
     * bookHotel passes both to the order or login screen.
     */
    private String parkStr = "";
    private String take_awayStr = "";
    private UMShareListener mShareListener;
    private ShareAction mShareAction;
    String appID = "YOUR_WECHAT_APP_ID"; // 填写你自己的appId

    private String isLeisureBook;
    private int index = 0;
    /**
     * Screen height in pixels, set by getHeightPixels from loadLayout; it stays 0 until that runs.
     */
    private int heigth;
    private ImageView bannerImage;
    /**
     * Measured once by a layout listener in initPageView and 0 before the first layout, which
     * shifts both the title-bar threshold and the padding computed in onResponse.
     */
    private int bannerImageheight;
    private ImageView tvbackimg, tvmainimg, tvshareimg, tvstarimg;
    private int titleheight;
    private boolean isRunning = true; // 标志是否正在执行

    private LeisureHotelDetailsGalleryAdapter galleryAdapter;
    /**
     * Set from the reply and later by the favorite callbacks; every star-icon choice checks only
     * "0" and "1", so any other value leaves the icon as it was.
     */
    private String isCollectHotel;
    /**
     * Records which icon set the title bar shows, so the scroll listener swaps drawables only when
     * the threshold is crossed, not on every scroll event.
     */
    private boolean istitleshow = false;
    /**
     * Second hotel number from the reply; when non-empty it adds one more entry to the call list,
     * and tocall dials it for the last position.
     */
    private String backPhone = "";
    /**
     * 提示进度条
     */
    protected MyProcessDialog mLoadingDialog = null;

    /**
     * 显示进度条
     */
    public void showPrcessDialog() {
        // A new dialog is made only when none is visible, so back-to-back requests do not stack
        // dialogs; the old reference is simply replaced.
        if (mLoadingDialog == null || !mLoadingDialog.isShowing()) {
            mLoadingDialog = new MyProcessDialog(this);
            // Neither the back key nor an outside tap can dismiss it, so it stays until
            // cancelPrcessDialog runs, which onResponse does on every reply.
            mLoadingDialog.setCancelable(false);
            mLoadingDialog.setCanceledOnTouchOutside(false);
            mLoadingDialog.show();
        }
    }

    /**
     * 取消进度条
     */
    public void cancelPrcessDialog() {
        // Does nothing when no dialog exists or it is already hidden, so it may be called for any
        // reply.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.cancel();
        }
    }

    /**
     * Parity picks the next favorite action: even sends addCollect and odd sends canlceCollect.
     * onResponse sets it to 0 or 1 from the reply, and each logged-in tap adds one.
     */
    private int collectorcancle = 0;


    @SuppressLint({ "NewApi", "NewApi", "NewApi" })
    @Override
    protected void process(Bundle savedInstanceState) {
        // setStatusBarColor exists only from API 21, and the window must draw system bar
        // backgrounds for the color to take effect.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.umeng_blue));
        }
        // popView is inflated in initPageView, so that method must already have run. This shows
        // the leisure surroundings row and hides the regular hotel row and two other leisure
        // views.
        popView.findViewById(R.id.lesihotelsurroundlayout)
                .setVisibility(View.VISIBLE);
        popView.findViewById(R.id.hotelsurroundlayout)
                .setVisibility(View.GONE);
        popView.findViewById(R.id.leisuremiss1).setVisibility(View.GONE);
        popView.findViewById(R.id.leisuremiss2).setVisibility(View.GONE);
        if (getIntent() != null) {
            isLeisureBook = getIntent().getStringExtra("isLeisureBook");
            hotelId = getIntent().getStringExtra("hotelId");
            longitude = getIntent().getStringExtra("longitude");
            latitude = getIntent().getStringExtra("latitude");
            Calendar calendar = Calendar.getInstance();
            // Other screens share these static date fields, and they are filled from today only
            // when no date is stored yet. Month and day are padded to two digits, so month 3 and
            // day 5 give "03" and "05" and the combined value is year + "/03/05".
            if (Constans.LEISURECHECKINDATE == null
                    || "".equals(Constans.LEISURECHECKINDATE)) {
                Constans.LEISURECHECKINDATEY = calendar.get(Calendar.YEAR) + "";
                Constans.LEISURECHECKINDATEM = (calendar.get(Calendar.MONTH) + 1) < 10 ? "0" + (calendar.get(Calendar.MONTH) + 1) :
                        (calendar.get(Calendar.MONTH) + 1) + "";
                Constans.LEISURECHECKINDATED = (calendar.get(Calendar.DAY_OF_MONTH) < 10) ? "0"
                        + calendar.get(Calendar.DAY_OF_MONTH)
                        : calendar.get(Calendar.DAY_OF_MONTH) + "";
                // The weekday label comes from GreenTreeTools.normalWeek applied to
                // Calendar.DAY_OF_WEEK.
                Constans.LEISURECHECKINDATEE = GreenTreeTools
                        .normalWeek(calendar.get(Calendar.DAY_OF_WEEK)) + "";
                Constans.LEISURECHECKINDATE = calendar.get(Calendar.YEAR)
                        + "/"
                        + ((calendar.get(Calendar.MONTH) + 1) < 10 ? ("0" + (calendar
                        .get(Calendar.MONTH) + 1))
                        : (calendar.get(Calendar.MONTH) + 1))
                        + "/"
                        + ((calendar.get(Calendar.DAY_OF_MONTH) < 10) ? "0"
                        + calendar.get(Calendar.DAY_OF_MONTH)
                        : calendar.get(Calendar.DAY_OF_MONTH));
            }
            if (Constans.LEISURECHECKINTIME == null
                    || "".equals(Constans.LEISURECHECKINTIME)) {
                // Inside this branch the stored time is null or empty, so the first test holds and
                // the time becomes "11:00".
                Constans.LEISURECHECKINTIME = Constans.LEISURECHECKINTIME == null
                        || "".equals(Constans.LEISURECHECKINTIME) ? "11:00"
                        : Integer.parseInt(Constans.LEISURECHECKINTIME
                        .split(":")[0]) > 17 ? "17:00"
                        : Integer.parseInt(Constans.LEISURECHECKINTIME
                        .split(":")[0]) < 11 ? "11:00"
                        : Constans.LEISURECHECKINTIME;
            }
            // Shows the stored day, the month with a 月 suffix, and the weekday followed by a grey
            // (入住) tag built through Html.fromHtml.
            checkin_day_show.setText(Constans.LEISURECHECKINDATED);
            checkin_month_show.setText(Constans.LEISURECHECKINDATEM + "月");
            checkin_week_show.setText(Html.fromHtml("<font>" + Constans.LEISURECHECKINDATEE
                    + "</font><font color=#9f9f9f>(入住)</font>"));

            // The request is sent only after the date fields are set, because getHotelDetailsData
            // sends Constans.LEISURECHECKINDATE.
            getHotelDetailsData();
        }

        if ("true".equals(isLeisureBook)) {
        }
    }

    @Override
    protected void initPageView() {
        LayoutInflater mLayoutInflater = LayoutInflater.from(this);
        // The detail content is inflated on its own and placed in a full-width, wrap-height
        // PopupWindow instead of the activity layout.
        popView = mLayoutInflater.inflate(R.layout.leihoteldetailpopwindow, null);
        this.popupWindow = new PopupWindow(popView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(null);
        popupWindow.setContentView(popView);
        popupWindow.setSoftInputMode(LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        title = (TextView) findViewById(R.id.title);
        linearLayout = (LinearLayout) popView.findViewById(R.id.contentLayout);
        bannerImage = (ImageView) findViewById(R.id.hoteldetailbannerimage);
        ViewTreeObserver vto1 = bannerImage.getViewTreeObserver();
        // Measures the banner once after the first layout and then removes itself; until then
        // bannerImageheight reads 0.
        vto1.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                           @Override
                                           public void onGlobalLayout() {
                                               bannerImage.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                               bannerImageheight = bannerImage.getMeasuredHeight();
                                           }
                                       }

        );
        ViewTreeObserver vto2 = ((RelativeLayout) findViewById(R.id.mytitleLayout)).getViewTreeObserver();
        // Does the same one-shot measurement for the title bar; banner height minus this height is
        // the scroll point where the bar turns solid.
        vto2.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                           @Override
                                           public void onGlobalLayout() {
                                               ((RelativeLayout) findViewById(R.id.mytitleLayout)).getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                               titleheight = ((RelativeLayout) findViewById(R.id.mytitleLayout)).getMeasuredHeight();
                                           }
                                       }

        );
        scrollView1 = (ScrollView) findViewById(R.id.hoteldetailscroll);
        scrollView2 = (CustomerScrollView) popView.findViewById(R.id.ScrollLayout);
        // Passes the popup and one sixth of the screen height to a static setter on
        // CustomerScrollView; heigth is set in loadLayout, so 0 is passed if loadLayout has not
        // run yet.
        CustomerScrollView.setPopupWindow(this.popupWindow, heigth / 6);
        mylistView = (MyListView) findViewById(R.id.hoteldetaillistview);
        mylistView.setFocusable(false);
        button = (TextView) findViewById(R.id.button);
        imagecancel = (ImageView) popView.findViewById(R.id.hoteldetailscrollcancel);
        lesihotelsurroundlayout = (LinearLayout) popView.findViewById(R.id.lesihotelsurroundlayout);
        ((RelativeLayout) findViewById(R.id.mytitleLayout)).bringToFront();
        ((RelativeLayout) findViewById(R.id.mytitleLayout)).setClickable(true);
        ((RelativeLayout) findViewById(R.id.mytitleLayout)).getBackground().setAlpha(0);
        titleline = (ImageView) findViewById(R.id.titleline);
        tvbackimg = (ImageView) findViewById(R.id.tvbackimg);
        tvmainimg = (ImageView) findViewById(R.id.tvmainimg);
        tvshareimg = (ImageView) findViewById(R.id.tvshareimg);
        tvstarimg = (ImageView) findViewById(R.id.tvstarimg);

        // Reopens the detail popup and scrolls the background ScrollView to the top, the same
        // steps onKeyDown takes for back when the popup is hidden.
        button.setOnClickListener(new View.OnClickListener() {

            @SuppressLint("NewApi")
            @Override
            public void onClick(View arg0) {
                popshow();
                AnimationUtil.scrollToPosition(0, 0, scrollView1);
            }
        });
        //添加点击事件
        imagecancel.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        // Only a showing popup is dismissed; the activity stays open with the
                        // banner and image list behind it.
                        if (popupWindow != null && popupWindow.isShowing()) {
                            popupWindow.dismiss();
                        }

                    }
                }
        );
        scrollView2.setScrollViewListener(
                new CustomerScrollViewListener() {
                    @Override
                    public void onScrollChanged(CustomerScrollView scrollView, int x, int y, int oldx, int oldy) {
                        // The threshold is banner height minus title height. With a 600 px banner
                        // and a 150 px title, scrolling past y = 450 makes the bar solid #fffffe
                        // with dark icons, and returning to 450 or less restores the banner
                        // background and light icons.
                        if (y > bannerImageheight - titleheight) {
                            ((RelativeLayout) findViewById(R.id.mytitleLayout)).setBackgroundColor(Color.parseColor("#fffffe"));
                            // The background is set on every scroll event, but the icon swap runs
                            // only when istitleshow changes.
                            if (istitleshow == false) {
                                titleline.setVisibility(View.VISIBLE);
                                tvbackimg.setBackgroundResource(R.drawable.htvback);
                                tvmainimg.setBackgroundResource(R.drawable.tvmain);
                                tvshareimg.setBackgroundResource(R.drawable.tvshare);
                                //1 为已经 0 为未收藏
                                if("0".equals(isCollectHotel)){
                                    tvstarimg.setBackgroundResource(R.drawable.tvstar);
                                }
                                else if("1".equals(isCollectHotel)){
                                tvstarimg.setBackgroundResource(R.drawable.tvstarshi);
                                }
                                istitleshow = true;
                            }
                        } else {
                            ((RelativeLayout) findViewById(R.id.mytitleLayout)).setBackgroundResource(R.drawable.hoteldetailback);
                            if (istitleshow == true) {
                                tvbackimg.setBackgroundResource(R.drawable.htvbackb);
                                tvmainimg.setBackgroundResource(R.drawable.tvmainb);
                                tvshareimg.setBackgroundResource(R.drawable.tvhdshareb);
                                //1 为已经 0 为未收藏
                                if("0".equals(isCollectHotel)){
                                    tvstarimg.setBackgroundResource(R.drawable.tvstarb);
                                }
                                else if("1".equals(isCollectHotel)){
                                    tvstarimg.setBackgroundResource(R.drawable.tvstarbshi);
                                }
                                istitleshow = false;
                            }
                        }
                    }
                }
        );

        hotelNameText = (TextView) popView.findViewById(R.id.hotelName);
        addressText = (TextView) popView.findViewById(R.id.address);

        checkin_day_show = (TextView) popView
                .findViewById(R.id.checkin_day_show);
        checkin_month_show = (TextView) popView
                .findViewById(R.id.checkin_month_show);
        checkin_week_show = (TextView) popView
                .findViewById(R.id.checkin_week_showi);
        listView = (ListView) popView.findViewById(R.id.listView);
        listView.setFocusable(false);
        wifi = (ImageView) popView.findViewById(R.id.wifi);
        park = (ImageView) popView.findViewById(R.id.park);
        take_away = (ImageView) popView.findViewById(R.id.take_away);
        breakfast = (ImageView) popView.findViewById(R.id.breakfast);
        selfhelpmachine = (ImageView) popView
                .findViewById(R.id.selfhelpmachine);
        commentBtn = (RelativeLayout) popView.findViewById(R.id.commentBtn);
        instance = this;
        totalscore = (TextView) popView.findViewById(R.id.totalscore);
        topicNum = (TextView) popView.findViewById(R.id.topicNum);
        ratingBar = (RatingBar) popView.findViewById(R.id.ratingBar);

        this.mShareListener = new CustomShareListener(this);
        // One share board is built here and reused by share(); it lists seven platforms plus two
        // custom buttons whose keys are checked in the board callback.
        mShareAction = new ShareAction(this).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA, SHARE_MEDIA.SMS, SHARE_MEDIA.EMAIL)
                .addButton("umeng_sharebutton_copy", "umeng_sharebutton_copy", "umeng_socialize_copy", "umeng_socialize_copy")
                .addButton("umeng_sharebutton_copyurl", "umeng_sharebutton_copyurl", "umeng_socialize_copyurl", "umeng_socialize_copyurl")
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                        // The two custom buttons are told apart by mShowWord and only show a
                        // toast.
                        if (snsPlatform.mShowWord.equals("umeng_sharebutton_copy")) {
                            Toast.makeText(LeisureHotelDetailsActivity.this, "复制文本按钮", Toast.LENGTH_LONG).show();
                        } else if (snsPlatform.mShowWord.equals("umeng_sharebutton_copyurl")) {
                            Toast.makeText(LeisureHotelDetailsActivity.this, "复制链接按钮", Toast.LENGTH_LONG).show();
                        } else {
                            // Each other platform gets a web link built from hotelId, a fixed
                            // title and a description containing hotelName. Before a detail reply
                            // arrives, hotelName is null and the text reads "null". mShareListener
                            // receives the outcome.
                            UMWeb web = new UMWeb("https://i.hotel.example/page/#/search/homeList?hotelcode=" + hotelId);
                            web.setTitle("悦栖");//标题
                            web.setDescription("刚关注了" + hotelName  + "，感觉蛮不错的，性价比挺高，推荐一下， 需要的朋友可以去官网http://www.hotel.example/ 免费注册个会员，送100元代金券，可以和会员折扣一起用，订酒店 还送 多倍K币");//描述
                            web.setThumb(new UMImage(LeisureHotelDetailsActivity.this, R.drawable.shareicon));
                            new ShareAction(LeisureHotelDetailsActivity.this).withMedia(web)
                                    .setPlatform(share_media)//传入平台
                                    .setCallback(mShareListener)//设置回调监听
                                    .share();
                        }
                    }
                });
    }

    private void popshow() {
        // Uses the slower take_photo_anim style, while onResponse opens the popup with
        // take_photo_animquick.
        popupWindow.setAnimationStyle(R.style.take_photo_anim);
        popupWindow.showAsDropDown(title);
    }

    @Override
    protected void initPageViewListener() {
        // Sends clicks from both the activity layout and popView to onClick;
        // lesihotelsurroundlayout and commentBtn are set in initPageView, so that method must run
        // first.
        lesihotelsurroundlayout.setOnClickListener(this);
        findViewById(R.id.leftBtn).setOnClickListener(this);
        findViewById(R.id.collectBtn).setOnClickListener(this);
        findViewById(R.id.shareBtn).setOnClickListener(this);
        popView.findViewById(R.id.call_layout).setOnClickListener(this);
        popView.findViewById(R.id.addressBtn).setOnClickListener(this);
        popView.findViewById(R.id.hoteldescri).setOnClickListener(this);
        findViewById(R.id.index).setOnClickListener(this);
        ((RelativeLayout) popView.findViewById(R.id.hotel_day_layout))
                .setOnClickListener(this);
        commentBtn.setOnClickListener(this);
    }

    @SuppressLint("NewApi")
    public void onResponse(LeisureHotelDetailBean hotelDetailsBean) {
        // Stores the whole reply even when it is null or an error, because bookHotel later reads
        // room data from this field.
        this.hotelDetailsBean = hotelDetailsBean;
        // Closes the dialog that getHotelDetailsData opened, for every reply including a null one.
        cancelPrcessDialog();
        if (hotelDetailsBean != null) {
            // A result of "0" fills the screen, and any other result shows the server message in a
            // dialog that ends the activity. A "0" result without responseData changes nothing.
            if ("0".equals(hotelDetailsBean.getResult())) {
                if (hotelDetailsBean.getResponseData() != null) {
                    // Opens the popup with the quick animation, then 200 ms later on the main
                    // thread reveals the bottom button and the image list behind the popup.
                    popupWindow.setAnimationStyle(R.style.take_photo_animquick);
                    popupWindow.showAsDropDown(title);
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            button.setVisibility(View.VISIBLE);
                            mylistView.setVisibility(View.VISIBLE);
                        }
                    }, 200);
                    LeisureHotelDetailBean.ResponseData responseData = hotelDetailsBean
                            .getResponseData();
                    // The banner uses the big image of the first logo entry, and with no logos it
                    // shows the list_bg_200 drawable.
                    if (responseData.getLogoImage() != null && responseData.getLogoImage().length > 0) {
                        Picasso.with(this).load(responseData.getLogoImage()[0].getBigimg()).placeholder(R.drawable.list_bg_200).into(bannerImage);
                    } else {
                        Picasso.with(this).load(R.drawable.list_bg_200).into(bannerImage);
                    }
                    hotelBrand = responseData.getHotelBrand();
                    backPhone = responseData.getBackPhone();
                    price = responseData.getPrice();
                    hotelName = responseData.getName();
                    // "（内宾）" is appended to the name here, and a "91" service entry below resets
                    // the label to the plain name.
                    hotelNameText.setText(hotelName+"（内宾）");

                    // Addresses longer than 20 characters are cut, so a 25-character address shows
                    // its first 20 followed by "...". A null address throws here.
                    addressText.setText("地址：" + (responseData.getAddress().length() > 20 ? responseData.getAddress().substring(0, 20) + "..." : responseData.getAddress()));

                    tel = responseData.getPhone();
                    // Coordinates from the reply replace those from the intent and are what the
                    // surroundings screen receives.
                    longitude = responseData.getLongitude();
                    latitude = responseData.getLatitude();
                    isCollectHotel = responseData.getIsCollectHotel();
                    //1 为已经 0 为未收藏
                    if("0".equals(isCollectHotel)){
                        tvstarimg.setBackgroundResource(R.drawable.tvstarb);
                        collectorcancle = 0;
                    }
                    else if("1".equals(isCollectHotel)){
                        tvstarimg.setBackgroundResource(R.drawable.tvstarbshi);
                        collectorcancle = 1;
                    }
                    // The room list is built only when rooms exist;
                    // Tools.setListViewHeightBasedOnChildren then sizes the ListView to the total
                    // height of its rows.
                    if (responseData.getRooms() != null
                            && responseData.getRooms().length > 0) {
                        listAdapter = new LeisureHotelDetailsListAdapter(this);
                        listAdapter.setRooms(responseData.getRooms());
                        listView.setAdapter(listAdapter);
                        Tools.setListViewHeightBasedOnChildren(listView);
                    }
                    // Each service code shows one item: 72 the wifi icon, 41 the park icon and
                    // parkStr, 51 breakfast, 189 the self-service icon. 91 sets take_awayStr and
                    // drops the name suffix, and unknown codes are skipped. Icons are only ever
                    // made visible here, never hidden.
                    String[] service = responseData.getService();
                    if (service != null && service.length > 0) {
                        for (int i = 0; i < service.length; i++) {
                            if ("72".equals(service[i])) {
                                wifi.setVisibility(View.VISIBLE);
                            } else if ("41".equals(service[i])) {
                                parkStr = "41";
                                park.setVisibility(View.VISIBLE);
                            } else if ("51".equals(service[i])) {
                                breakfast.setVisibility(View.VISIBLE);
                            } else if ("91".equals(service[i])) {
                                take_awayStr = "91";
                                hotelNameText.setText(hotelName);
                            } else if ("189".equals(service[i])) {
                                selfhelpmachine.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    // The score falls back to 5.0 when it is missing, empty, zero or negative, so
                    // "4.6" gives 4.6 and "0" gives 5.0. A non-numeric string throws
                    // NumberFormatException. The same value feeds the stars and the text "4.6分".
                    Float scc = responseData.getTotalScore() != null && !"".equals(responseData.getTotalScore()) ? (Float.parseFloat(responseData.getTotalScore()) > 0 ? Float.parseFloat(responseData.getTotalScore()) : 5.0f) : 5.0f;
                    ratingBar.setRating(scc);
                    // A missing or empty comment count is shown as 0.
                    topicNum.setText("" + (responseData.getCommentsCount() != null && !"".equals(responseData.getCommentsCount()) ? responseData.getCommentsCount() : 0));
                    totalscore.setText(scc + "分");

                    ViewTreeObserver vto1 = linearLayout.getViewTreeObserver();
                    // Runs once after the popup content is laid out, then removes itself.
                    vto1.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                                       @Override
                                                       public void onGlobalLayout() {
                                                           linearLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                                           int linearLayoutheight = linearLayout.getMeasuredHeight();
                                                           // When the content is shorter than the screen, a
                                                           // spacer text is shown with bottom padding of the
                                                           // gap plus 20. A 1920 px screen and 1500 px of
                                                           // content give 440.
                                                           if (linearLayoutheight < heigth) {
                                                               ((TextView) popView.findViewById(R.id.boarddetailtext2)).setVisibility(View.VISIBLE);
                                                               int textheight = heigth - linearLayoutheight + 20;
                                                               ((TextView) popView.findViewById(R.id.boarddetailtext2)).setPadding(0, 0, 0, textheight);
                                                           }
                                                           // The back layer is padded by content height minus
                                                           // banner height, for example 1500 - 600 = 900. With
                                                           // the banner not yet measured, the full content
                                                           // height is used.
                                                           popView.findViewById(R.id.hoteldetailback).setPadding(0, 0, 0, linearLayoutheight - bannerImageheight);
                                                       }
                                                   }

                    );

                    // Fresh lists are made on every reply, so images from an earlier request do
                    // not carry into the new groups.
                    list = new ArrayList<HotelDetailImageBean>();
                    list1 = new ArrayList<HotelDetailImageBean.ImageList>();
                    list2 = new ArrayList<HotelDetailImageBean.ImageList>();
                    list3 = new ArrayList<HotelDetailImageBean.ImageList>();
                    list4 = new ArrayList<HotelDetailImageBean.ImageList>();

                    if (responseData.getImageInfo() != null && responseData.getImageInfo().length > 0) {
                        list.clear();
                        list1.clear();
                        list2.clear();
                        list3.clear();
                        list4.clear();
                        // Each image entry goes into a group by its type "1" to "4", and other or
                        // empty types are dropped. Only the first image of an entry is kept, and
                        // an entry with an empty image array throws
                        // ArrayIndexOutOfBoundsException.
                        for (int i = 0; i < responseData.getImageInfo().length; i++) {

                            if (responseData.getImageInfo()[i].getImageType() != null && responseData.getImageInfo()[i].getImageType().length() > 0) {
                                if ("1".equals(responseData.getImageInfo()[i].getImageType())) {
                                    HotelDetailImageBean.ImageList bean = new HotelDetailImageBean.ImageList();
                                    bean.setName(responseData.getImageInfo()[i].getName());
                                    bean.setImageUrl(responseData.getImageInfo()[i].getImageList()[0].getBigimg());
                                    list1.add(bean);
                                } else if ("2".equals(responseData.getImageInfo()[i].getImageType())) {
                                    HotelDetailImageBean.ImageList bean = new HotelDetailImageBean.ImageList();
                                    bean.setName(responseData.getImageInfo()[i].getName());
                                    bean.setImageUrl(responseData.getImageInfo()[i].getImageList()[0].getBigimg());
                                    list2.add(bean);
                                } else if ("3".equals(responseData.getImageInfo()[i].getImageType())) {
                                    HotelDetailImageBean.ImageList bean = new HotelDetailImageBean.ImageList();
                                    bean.setName(responseData.getImageInfo()[i].getName());
                                    bean.setImageUrl(responseData.getImageInfo()[i].getImageList()[0].getBigimg());
                                    list3.add(bean);
                                } else if ("4".equals(responseData.getImageInfo()[i].getImageType())) {
                                    HotelDetailImageBean.ImageList bean = new HotelDetailImageBean.ImageList();
                                    bean.setName(responseData.getImageInfo()[i].getName());
                                    bean.setImageUrl(responseData.getImageInfo()[i].getImageList()[0].getBigimg());
                                    list4.add(bean);
                                }
                            }


                        }
                        // Each non-empty group is sorted by the natural order of ImageList and
                        // added with its label, always in the order 外观与周边, 公共设施, 客房, 早餐; empty
                        // groups add no section.
                        if (list1.size() > 0) {
                            Collections.sort(list1);
                            HotelDetailImageBean bean = new HotelDetailImageBean();
                            bean.setImagetype("外观与周边");
                            bean.setImagelist(list1);
                            list.add(bean);
                        }
                        if (list2.size() > 0) {
                            Collections.sort(list2);
                            HotelDetailImageBean bean = new HotelDetailImageBean();
                            bean.setImagetype("公共设施");
                            bean.setImagelist(list2);
                            list.add(bean);
                        }
                        if (list3.size() > 0) {
                            Collections.sort(list3);
                            HotelDetailImageBean bean = new HotelDetailImageBean();
                            bean.setImagetype("客房");
                            bean.setImagelist(list3);
                            list.add(bean);
                        }
                        if (list4.size() > 0) {
                            Collections.sort(list4);
                            HotelDetailImageBean bean = new HotelDetailImageBean();
                            bean.setImagetype("早餐");
                            bean.setImagelist(list4);
                            list.add(bean);
                        }

                        // The adapter is created, with that reply's list, on the first reply that
                        // has images; later replies set the same adapter object again.
                        if (adapter == null) {
                            adapter = new HotelDetailsImagesAdapter(this,
                                    list);

                            mylistView.setAdapter(adapter);
                        } else {
                            mylistView.setAdapter(adapter);
                        }
                    }
                }
            } else {
                // The server message dialog cannot be cancelled, so OK is the only way out, and OK
                // also finishes the activity.
                int mTheme = 4;
                AlertDialog dialog = null;
                final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(
                        this, mTheme);
                dialog = dialogBuilder.create();
                LayoutInflater inflater = LayoutInflater.from(this);
                View view = inflater.inflate(R.layout.dialog_onebutton, null);
                TextView msgtxt = (TextView) view.findViewById(R.id.dialog_msg);
                msgtxt.setText(hotelDetailsBean.getMessage());
                Button ok = (Button) view.findViewById(R.id.dialog_ok);
                dialog.setView(view);
                dialog.setCancelable(false);
                dialog.show();
                // This final copy lets the click listener refer to the dialog.
                final AlertDialog dialog1 = dialog;
                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog1.dismiss();
                        finish();
                    }
                });
            }
        }
    }

    /**
     * Each detail request shows the progress dialog first, and onResponse cancels it. The request
     * carries hotelId, the shared check-in date and flag "1", and goes out through requestNetData.
     */
    public void getHotelDetailsData() {
        showPrcessDialog();
        LeisureHotelDetailsNetHelper netHelper = new LeisureHotelDetailsNetHelper(
                NetHeaderHelper.getInstance(), this);
        netHelper.setHotelId(hotelId);
        netHelper.setStartDate(Constans.LEISURECHECKINDATE);
        netHelper.setFlag("1");
        requestNetData(netHelper);
    }

    private LinearLayout lesihotelsurroundlayout;

    @SuppressLint("NewApi")
    @Override
    public void onClick(View v) {
        // Every click target registered in initPageViewListener arrives here and is told apart by
        // view id.
        switch (v.getId()) {
            case R.id.leftBtn:
                finish();
                break;
            case R.id.index:
                // Any existing home activity is finished first, so starting IndexActivity leaves
                // one copy of it; this screen then closes.
                if (IndexActivity.isExist != null) {
                    IndexActivity.isExist.finish();
                }
                Intent intent = new Intent(this, IndexActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.shareBtn:
                // share opens the prebuilt board without reading this text; the shared description
                // is built in the board callback instead.
                share(
                        "刚关注了" + hotelName
                                + "，感觉蛮不错的，性价比挺高，推荐一下， 需要的朋友可以去官网http://www.hotel.example/ 免费注册个会员，送100元代金券，可以和会员折扣一起用，订酒店 还送 多倍K币"
                );

                break;
            case R.id.collectBtn:
                // Logged-out users get the login dialog, and the counter is left untouched.
                if (LoginState.isLogin(this)) {
                    // The counter advances at the tap, before the server replies. Starting at 1
                    // (collected), a tap makes it 2 and removes, and the next tap makes it 3 and
                    // adds. A failed request still flips the action the next tap sends.
                    if(collectorcancle%2==0){
                        collectorcancle+=1;
                        addCollect();
                    }else if(collectorcancle%2==1){
                        collectorcancle+=1;
                        canlceCollect();
                    }
                } else {
                    GreenTreeDialog.getInstance().showLoginDialog(this);
                }
                break;
            case R.id.hoteldescri:
                // Passes the id and the reply's price to the description screen; before any reply,
                // price is null.
                Intent intent2 = new Intent(this, HotelDescriptionActivity.class);
                intent2.putExtra("hotelId", hotelId);
                intent2.putExtra("price", price);
                startActivity(intent2);
                break;
            case R.id.call_layout:
                String[] str;
                // Each comma becomes a new list entry labeled as a hotel line. With tel "A" and
                // backPhone "B" the list is [booking line, hotel A, hotel B]. Position 0 is the
                // booking line, and tocall maps every later position.
                if (!"".equals(backPhone) && backPhone != null) {
                    // The booking entry is a fixed label and number; when backPhone is empty or
                    // null, only the tel entries follow it.
                    str = ("预订电话:4000-000-000," + tel + "," + backPhone).replace(",", ",酒店电话:").split(",");
                } else {
                    str = ("预订电话:4000-000-000," + tel).replace(",", ",酒店电话:").split(",");
                }
                List<String> data = new ArrayList<>();
                for (int i = 0; i < str.length; i++) {
                    data.add(str[i]);
                }
                int mTheme = 4;
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this, mTheme);
                AlertDialog dialog = dialogBuilder.create();
                View view = LayoutInflater.from(this).inflate(R.layout.dialog_selecttime,
                        null);
                ((TextView) view.findViewById(R.id.title)).setText("请选择拨打的电话");
                // The dialog reuses the time-selection layout, and its list shows the phone
                // entries.
                ListView pricelist = (ListView) view.findViewById(R.id.timelist);
                pricelist.setAdapter(new ArrayAdapter<String>(this,
                        R.layout.my_list_item, data));
                dialog.setView(view);
                dialog.show();
                pricelist.setOnItemClickListener(
                        new AdapterView.OnItemClickListener() {
                                             @Override
                                             public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                                                 dialog.dismiss();
                                                 // The chosen position is kept in a field so
                                                 // onPermissionsGranted can dial it after the
                                                 // permission prompt.
                                                 whichtellphone = arg2;
                                                 // From Android 6, CALL_PHONE is a runtime
                                                 // permission. Without it, EasyPermissions asks with
                                                 // request code 108, and the answer comes back
                                                 // through onRequestPermissionsResult.
                                                 if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                                     String[] perms = {Manifest.permission.CALL_PHONE};
                                                     if (EasyPermissions.hasPermissions(LeisureHotelDetailsActivity.this, perms)) {
                                                         tocall(whichtellphone);
                                                     } else {
                                                         EasyPermissions.requestPermissions(LeisureHotelDetailsActivity.this, "云途APP需要开启打电话权限", 108, perms);
                                                     }
                                                 }
                                                 else {
                                                     tocall(whichtellphone);
                                                 }
                                             }
                                         }
                );
                break;
            case R.id.addressBtn:
                Intent intent3 = new Intent(this, HotelSurroundChoseActivity.class);
                // The surroundings screen gets the hotel code, the coordinates from the reply (or
                // from the intent before any reply), price, name and brand. The
                // lesihotelsurroundlayout case sends the same extras.
                intent3.putExtra("hotelCode", hotelId);
                intent3.putExtra("hlongitude", longitude);
                intent3.putExtra("hlatitude", latitude);
                intent3.putExtra("hprice", price);
                intent3.putExtra("hotelName", hotelName);
                intent3.putExtra("hotelBrand", hotelBrand);
                startActivity(intent3);
                break;
            case R.id.commentBtn:
                Intent intent1 = new Intent(this, HotelCommentListActivity.class);
                intent1.putExtra("hotelId", hotelId);
                startActivity(intent1);
                break;
            case R.id.hotel_day_layout:
                Intent intent_date = new Intent(this,
                        LeisureCheckDateActivity.class);
                // The date screen's result code 1000 triggers a label refresh and a new detail
                // request in onActivityResult.
                startActivityForResult(intent_date,
                        178);
                break;
            case R.id.lesihotelsurroundlayout:
                // Logs the KM104 event through MobclickAgent before opening the same screen as the
                // address button.
                MobclickAgent.onEvent(this, "KM104");
                Intent intent4 = new Intent(this, HotelSurroundChoseActivity.class);
                intent4.putExtra("hotelCode", hotelId);
                intent4.putExtra("hlongitude", longitude);
                intent4.putExtra("hlatitude", latitude);
                intent4.putExtra("hprice", price);
                intent4.putExtra("hotelName", hotelName);
                intent4.putExtra("hotelBrand", hotelBrand);
                startActivity(intent4);
                break;
            default:
                break;
        }
    }

    //休闲商城取消收藏

    private void canlceCollect() {
        // Sends a delete-favorite request for hotelId through requestNetData, after showing the
        // base class's loading dialog.
        showLoadingDialog();
        LeisureDeleteCollectHotelNethelper netHelper = new LeisureDeleteCollectHotelNethelper(
                NetHeaderHelper.getInstance(), this);
        netHelper.setHotelId(hotelId);
        requestNetData(netHelper);
    }


    /**
     * 分享
     *
     * @param content
     */
    public void share(String content) {
        // Each call reopens the same ShareAction built in initPageView.
        mShareAction.open();
    }

    public void onResponseCollect(CommonBean bean) {
        // A null reply is ignored. Result "0" marks the hotel as collected and fills the star,
        // "1101" hands the message to Utils.isChangedPassword, and other results only toast.
        // collectorcancle is not changed here.
        if (bean != null) {
            if ("0".equals(bean.getResult())) {
                isCollectHotel = "1";
                tvstarimg.setBackgroundResource(R.drawable.tvstarbshi);
                Toast.makeText(this, bean.getMessage(), Toast.LENGTH_SHORT)
                        .show();
            } else if ("1101".equals(bean.getResult())) {
                Utils.isChangedPassword(this, bean.getMessage());

            } else {
                Toast.makeText(this, bean.getMessage(), Toast.LENGTH_SHORT)
                        .show();
            }
        }
    }

    public void addCollect() {
        showLoadingDialog();
        CollectNetHelper netHelper = new CollectNetHelper(
                NetHeaderHelper.getInstance(), this);
        netHelper.setHotelId(hotelId);
        // The add request sends page id 1 along with hotelId.
        netHelper.setPageId(1);
        requestNetData(netHelper);
    }

    @SuppressLint("NewApi")
    public void bookHotel(int position) {
        // Needs an earlier successful reply: hotelDetailsBean and its responseData must be
        // non-null and position must index a room, or this throws.
        LeisureHotelDetailBean.ResponseData responseData = hotelDetailsBean
                .getResponseData();
        Date startdate = new Date(GreenTreeTools.getCurrentTime());
        // Same today fallback as in process, but only the combined date string is filled.
        if (Constans.LEISURECHECKINDATE == null
                || "".equals(Constans.LEISURECHECKINDATE)) {
            Calendar calendar = Calendar.getInstance();
            Constans.LEISURECHECKINDATE = calendar.get(Calendar.YEAR)
                    + "/"
                    + ((calendar.get(Calendar.MONTH) + 1) < 10 ? ("0" + (calendar
                    .get(Calendar.MONTH) + 1))
                    : (calendar.get(Calendar.MONTH) + 1))
                    + "/"
                    + ((calendar.get(Calendar.DAY_OF_MONTH) < 10) ? "0"
                    + calendar.get(Calendar.DAY_OF_MONTH) : calendar
                    .get(Calendar.DAY_OF_MONTH));
        }
        // Parses the stored date string with the deprecated Date(String) constructor for the range
        // check below.
        Date enddate = new Date(Constans.LEISURECHECKINDATE);
        Bundle bundle = new Bundle();
        bundle.putString("hotelId", responseData.getId());
        bundle.putString("hotelAddress", responseData.getAddress());
        bundle.putString("hotelName", responseData.getName());
        bundle.putString("hotelType", responseData.getRooms()[position]
                .getRoomTypeName());
        bundle.putString("roomTypeId", responseData.getRooms()[position]
                .getRoomType());
        bundle.putString("zhurudate", Constans.LEISURECHECKINDATE);
        bundle.putString("zhurutime", Constans.LEISURECHECKINTIME);
        bundle.putString("Price",
                responseData.getRooms()[position].getPrice());
        bundle.putString("hotelPhone", tel);
        bundle.putString("park", parkStr);
        bundle.putString("take_away", take_awayStr);
        bundle.putString("backPhone", backPhone);

        // A gap over 90, as GreenTreeTools.getGapCount measures it between now and check-in, stops
        // with an alert, and the bundle built above is discarded.
        if (GreenTreeTools.getGapCount(startdate, enddate) > 90) {
            showSimpleAlertDialog(this, "只能选择90天内的日期");
        } else {
            // Logged-out users go to login with pageType 22 and the same booking bundle attached.
            if (!LoginState.isLogin(this)) {
                Intent intent = new Intent(this, LoginRegistActivity.class);
                intent.putExtra("pageType", 22);
                intent.putExtras(bundle);
                startActivity(intent);
            } else {
                // A logged-in user whose name is null, empty or passes GreenTreeTools.checkPhone
                // is asked to change the name first. OK opens BasicInforActivity, and booking does
                // not continue from here.
                if (LoginState.getUserName(this) == null || "".equals(LoginState.getUserName(this)) || GreenTreeTools.checkPhone(LoginState.getUserName(this))) {
                    int mTheme = 4;
                    AlertDialog dialog = null;
                    final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this, mTheme);
                    dialog = dialogBuilder.create();
                    LayoutInflater inflater = LayoutInflater.from(this);
                    View view = inflater.inflate(R.layout.dialog_twobutton, null);
                    TextView msg = (TextView) view.findViewById(R.id.msg);
                    msg.setText("请先修改您的姓名");
                    Button cancel = (Button) view.findViewById(R.id.cancel);
                    cancel.setText("取消");
                    Button ok = (Button) view.findViewById(R.id.ok);
                    ok.setText("确定");
                    dialog.setView(view);
                    dialog.show();
                    final AlertDialog dialog1 = dialog;
                    cancel.setOnClickListener(
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog1.dismiss();
                                }
                            }
                    );
                    ok.setOnClickListener(
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog1.dismiss();
                                    Intent intent = new Intent(LeisureHotelDetailsActivity.this, BasicInforActivity.class);
                                    startActivity(intent);
                                }
                            }
                    );
                } else {
                    // Otherwise the order form opens with the bundle plus eventName 会员预订.
                    Intent intent = new Intent(this, LeisureOrderWriteActivity.class);
                    bundle.putString("eventName", "会员预订");
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 1000 is acted on for any request code. The labels are re-read from the
        // Constans date fields, and details are requested again for the new date.
        if (resultCode == 1000) {
            checkin_day_show.setText(Constans.LEISURECHECKINDATED);
            checkin_month_show.setText(Constans.LEISURECHECKINDATEM + "月");
            checkin_week_show.setText(Html.fromHtml("<font>" + Constans.LEISURECHECKINDATEE
                    + "</font><font color=#9f9f9f>(入住)</font>"));
            getHotelDetailsData();
        }
        // A login result on this screen's request code re-initializes
        // GreenTreeApplication.mdesktop.
        if (requestCode == Constans.HOTELDETAILREQUESTCODE
                && resultCode == Constans.LOGINREGISTRESULTCODE) {
            GreenTreeApplication.mdesktop.init();
        }
        // Request 9305 answered with 9306 reloads the details.
        if (requestCode == 9305 && resultCode == 9306) {
            getHotelDetailsData();
        }
        // Every result is also forwarded to UMShareAPI, which the share library needs in order to
        // finish callbacks from the platform apps it launched.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    public void setSelect(int type) {
        // Type 1 shows the room list, 2 and 3 hide it, and any other value leaves it as it is.
        if (1 == type) {
            listView.setVisibility(View.VISIBLE);
        } else if (2 == type) {
            listView.setVisibility(View.GONE);
        } else if (3 == type) {
            listView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void loadLayout() {
        setContentView(R.layout.leitvactivity_hoteldetail);
        // The screen height is read right after the layout is set; initPageView and the layout
        // listener in onResponse both use it.
        getHeightPixels();
    }

    @SuppressLint("NewApi")
    private void getHeightPixels() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        heigth = dm.heightPixels;
    }

    @Override
    protected int initPageLayoutID() {
        return 0;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!isScrolling()) {
            startScroll(); // 开始滚动
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (isScrolling()) {
            stopScroll(); // 停止滚动
        }
        // A showing popup has its animation style cleared, applied with update(), and stays shown.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.setAnimationStyle(0);
            popupWindow.update();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // 开始滚动
        if (!isScrolling()) {
            startScroll();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isScrolling()) {
            stopScroll();
        }
        // Clearing the static handle keeps it from holding this destroyed activity.
        if (instance != null) {
            instance = null;
        }

    }

    /**
     * 开始滚动
     */
    public void startScroll() {
        isRunning = true;
    }

    /**
     * 判断是否正在滚动
     *
     * @return
     */
    public boolean isScrolling() {
        return isRunning;
    }

    /**
     * 停止滚动
     */
    public void stopScroll() {
        isRunning = false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mShareAction.close();//旋转的时候调用一次close
    }

    /**
     * Holds only the application context, so a pending share callback does not keep a destroyed
     * activity alive and can still show its toast.
     */
    private static class CustomShareListener implements UMShareListener {

        /**
         * Application context only; every toast from these callbacks uses it.
         */
        private Context mContext;

        private CustomShareListener(LeisureHotelDetailsActivity activity) {
            mContext = activity.getApplicationContext();
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // The WEIXIN_FAVORITE platform, matched by enum name, gets its own favorite toast.
            // Other platforms get a success toast unless listed below, such as SMS and email.
            if (platform.name().equals("WEIXIN_FAVORITE")) {
                Toast.makeText(mContext, platform + " 收藏成功啦", Toast.LENGTH_SHORT).show();
            } else {
                if (platform != SHARE_MEDIA.MORE && platform != SHARE_MEDIA.SMS
                        && platform != SHARE_MEDIA.EMAIL
                        && platform != SHARE_MEDIA.FLICKR
                        && platform != SHARE_MEDIA.FOURSQUARE
                        && platform != SHARE_MEDIA.TUMBLR
                        && platform != SHARE_MEDIA.POCKET
                        && platform != SHARE_MEDIA.PINTEREST

                        && platform != SHARE_MEDIA.INSTAGRAM
                        && platform != SHARE_MEDIA.GOOGLEPLUS
                        && platform != SHARE_MEDIA.YNOTE
                        && platform != SHARE_MEDIA.EVERNOTE) {
                    Toast.makeText(mContext, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // Uses the same excluded platforms as onResult; for the rest it shows a toast and logs
            // the throwable's message at debug level.
            if (platform != SHARE_MEDIA.MORE && platform != SHARE_MEDIA.SMS
                    && platform != SHARE_MEDIA.EMAIL
                    && platform != SHARE_MEDIA.FLICKR
                    && platform != SHARE_MEDIA.FOURSQUARE
                    && platform != SHARE_MEDIA.TUMBLR
                    && platform != SHARE_MEDIA.POCKET
                    && platform != SHARE_MEDIA.PINTEREST

                    && platform != SHARE_MEDIA.INSTAGRAM
                    && platform != SHARE_MEDIA.GOOGLEPLUS
                    && platform != SHARE_MEDIA.YNOTE
                    && platform != SHARE_MEDIA.EVERNOTE) {
                Toast.makeText(mContext, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
                if (t != null) {
                    com.umeng.socialize.utils.Log.d("throw", "throw:" + t.getMessage());
                }
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            // Cancel shows a toast for every platform, including the ones excluded above.
            Toast.makeText(mContext, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    @SuppressLint("NewApi")
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 按下键盘上返回按钮
        int YOUR_KEYCODE_BACK = 4;
        // Back with the popup showing closes the activity; back with the popup hidden reopens it
        // and scrolls the background to the top instead of leaving.
        if (keyCode == YOUR_KEYCODE_BACK) {
            if (popupWindow != null && popupWindow.isShowing()) {
                finish();
            } else {
                popshow();
                AnimationUtil.scrollToPosition(0, 0, scrollView1);
            }
        }
        // Returns false for every key and never calls super.
        return false;
    }


    public void collectDeleteSuccess() {
        // Marks the hotel as not collected and shows the outline star; collectorcancle was already
        // advanced at the tap.
        isCollectHotel = "0";
        tvstarimg.setBackgroundResource(R.drawable.tvstarb);
        Toast.makeText(this, "您已经取消了收藏", Toast.LENGTH_SHORT).show();
    }

    /**
     * Position chosen in the call dialog; tocall reads it after the permission is granted.
     */
    private int whichtellphone;

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // CALL_PHONE with code 108 is the only permission requested here, so the request code is
        // not checked before dialing.
        tocall(whichtellphone);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only a permanent denial opens the app settings dialog; a plain denial does nothing, and
        // no call is made.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).build().show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so EasyPermissions can call onPermissionsGranted or
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Maps list positions: 0 is the booking line, then each comma-separated hotel number with
     * dashes removed, and the last position after them backPhone.
     */
    private void tocall(int arg2) {
        Intent intent = null;
        if (arg2 == 0) {
            // Position 0 dials the booking number shown in the list, without its dashes.
            intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:4000000000"));
        } else if (arg2 <= tel.replace("-", "").split(",").length) {
            intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tel.replace("-", "").split(",")[arg2 - 1]));
        } else {
            intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + backPhone));
        }
        // ACTION_CALL dials at once without opening the dialer, which is why CALL_PHONE is checked
        // before this point on Android 6 and later.
        startActivity(intent);
    }
}
