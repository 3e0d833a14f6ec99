/*
 * Shows one hotel's details in a full-screen popup window laid over a banner and a photo list.
 * process reads the hotel and activity ids from the intent and calls getHotelDetailsData.
 * onResponse fills the popup, merges regular and activity rooms into lists and groups the photos.
 * Tapping a room fetches its description, and myResponse opens one of two bottom dialogs whose
 * book buttons go through bookHotel or bookHotel998. The fields flog, istitleshow, isCollectHotel
 * and collectorcancle carry popup, title-bar and favourite state between the listeners, and
 * process needs popView already inflated by initPageView.
 */
package com.lansanex.android.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.Log;
import com.umeng.socialize.utils.ShareBoardlistener;
import com.lansanex.android.R;
import com.lansanex.android.adapter.HotelDetailsImagesAdapter;
import com.lansanex.android.adapter.NightHotelDetailListAdapter;
import com.lansanex.android.bean.CommonBean;
import com.lansanex.android.bean.HotelDetailImageBean;
import com.lansanex.android.bean.HotelDetailsBean;
import com.lansanex.android.bean.HotelDetailsBean.Greencoinrooms;
import com.lansanex.android.bean.HotelDetailsBean.RActivityrooms;
import com.lansanex.android.bean.HotelDetailsBean.Rooms;
import com.lansanex.android.bean.RoomDescripeBean;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.GreenTreeDialog;
import com.lansanex.android.common.LoginState;
import com.lansanex.android.common.Utils;
import com.lansanex.android.nethelper.CollectNetHelper;
import com.lansanex.android.nethelper.GetRoomDescripeHelper;
import com.lansanex.android.nethelper.NetHeaderHelper;
import com.lansanex.android.nethelper.NightDeleteCollectHotelNethelper;
import com.lansanex.android.nethelper.NightHotelDetailNetHelper;
import com.lansanex.android.tools.AnimationUtil;
import com.lansanex.android.tools.GreenTreeTools;
import com.lansanex.android.tools.ScrollViewListener;
import com.lansanex.android.view.MyListView;
import com.lansanex.android.view.MyProcessDialog;
import com.lansanex.android.view.ObservableScrollView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Implements OnClickListener so a single onClick switch serves the buttons registered in
 * initPageViewListener, both those on the activity layout and those inside popView.
 */
public class NightHotelDetailActivity extends GreenTreeBaseActivity implements OnClickListener {
    /**
     * Static handle set in initPageView and cleared in onDestroy, so other code can reach the live
     * screen; it is null before initPageView runs and after destruction.
     */
    public static NightHotelDetailActivity instance = null;
    private ImageView bannerImage;
    /**
     * Screen height in pixels, cached by getHeightPixels from loadLayout; onResponse compares the
     * popup content height against it to size the filler text.
     */
    private int heigth;
    /**
     * Measured banner height, filled once by a global layout listener; together with titleheight
     * it sets the scroll offset at which the title bar turns opaque.
     */
    private int bannerImageheight;
    private ObservableScrollView scrollView2;
    private ScrollView scrollView1;
    private MyListView mylistView;
    private NightHotelDetailListAdapter listAdapter;
    private TextView hotelNameText, addressText, topicNum, totalscore;
    private ListView listView, listView998;
    private ImageView listline;
    private ImageView take_away, breakfast, wifi, park;
    private RelativeLayout commentBtn;
    private RatingBar ratingBar;
    /**
     * Set when the judge codes contain 99 (isnight) or 101 (isone); onResponse uses them only to
     * pick divider lines when exactly two codes arrive, and nothing in this class sets them back
     * to false.
     */
    private boolean isnight = false;
    private boolean isone = false;
    /**
     * Tracks which title-bar style is applied, so the scroll listener swaps icon resources only
     * when the threshold is crossed rather than on every scroll event.
     */
    private boolean istitleshow = false;

    /**
     * Favourite flag from the server or the collect callbacks, "1" collected and "0" not; it picks
     * the star icon in both title-bar styles, and any other value leaves the star unchanged.
     */
    private String isCollectHotel;

    private RelativeLayout hotel_day_layout;
    private TextView checkin_month_show, checkin_day_show, checkin_week_show,
            checkout_day_show, checkout_month_show, checkout_week_show,
            bookdaynum;

    /**
     * startDate and endDate start empty and are passed unchanged as the time and zhuruNumber
     * extras by both booking methods.
     */
    private String hotelId = "", activityId = "", startDate = "", endDate = "";

    /**
     * tel, longitude and latitude are replaced by the detail response; tel may hold several
     * numbers separated by commas, which the call dialog splits into rows.
     */
    private String tel = "", shareImage = "", longitude = "", latitude = "", hotelName;

    private String price;

    private boolean isDisp998 = false;

    private String parkStr = "", take_awayStr = "";
    /**
     * Scratch holders reused by the room-merge loops in onResponse; after a load they hold
     * whichever entry was built or read last.
     */
    private HotelDetailsBean.RActivityrooms acroomm = null;
    private HotelDetailsBean.RActivityrooms acroomma = null;
    private HotelDetailsBean.RActivityrooms actroom = null;
    /**
     * Rows of the room list, indexed by position in myResponse, both dialogs and both booking
     * methods: each regular room followed by the activity rooms that share its id.
     */
    private List<HotelDetailsBean.RActivityrooms> lists;
    /**
     * Regular rooms converted to RActivityrooms, in server order.
     */
    private List<HotelDetailsBean.RActivityrooms> lists11;
    /**
     * Activity rooms converted to RActivityrooms, then sorted by numeric id and price.
     */
    private List<HotelDetailsBean.RActivityrooms> lists22;
    private HotelDetailsBean.Rooms[] rooms;
    private HotelDetailsBean.Activityrooms[] rooms998;
    private ImageView greenCoinHouse, selfHouse, breakfastBuy;
    private LinearLayout hotelsurroundlayout, myservielay, breakfastlay,
            servieclayout;
    private TextView kmgrade;
    /**
     * Replaced by each successful room-description response; both dialogs read it right after
     * myResponse sets it.
     */
    private RoomDescripeBean descripeBean = null; // 房间描述
    private HotelDetailsBean hotelDetailsBean;
    private LinearLayout linearLayout;
    /**
     * The room dialog currently shown; each dialog method replaces it, and the book and close
     * listeners dismiss whatever dialog the field holds when they are clicked.
     */
    Dialog myDialog;
    private TextView room_name, area_text, roomType_text, floor_text, // 楼层
            dow_text,
            network_text,
            other_text,
            start_price, retail_price, // 门市价
            other_price;
    private ImageView roomjpg;
    private ImageView cancel_img;
    private Button book_btn;
    /**
     * Photo buckets for image types 1 to 4, recreated on every successful detail response.
     */
    private List<HotelDetailImageBean.ImageList> list1, list2, list3, list4;

    String appID = "YOUR_WECHAT_APP_ID";// 微信appid

    private int index = 0;
    private boolean isRunning = true;
    /**
     * Blocking progress dialog shared by the detail and room-description requests.
     */
    protected MyProcessDialog mLoadingDialog = null;
    private String breakfastPrice;

    /**
     * backPhone defaults to empty and is replaced from the response; the call dialog adds it as a
     * last row only when it is non-null and non-empty.
     */
    private String breakfastStr, backPhone = "";

    private String[] texts = {"房间", "走廊", "卫生间"};

    /**
     * Creates a new non-cancelable dialog only when none is showing, so two requests started back
     * to back do not stack two spinners.
     */
    public void showPrcessDialog() {
        if (mLoadingDialog == null || !mLoadingDialog.isShowing()) {
            mLoadingDialog = new MyProcessDialog(this);
            mLoadingDialog.setCancelable(false);
            mLoadingDialog.setCanceledOnTouchOutside(false);
            mLoadingDialog.show();
        }
    }

    /**
     * Safe to call when no dialog was ever shown; it cancels only a dialog that is currently
     * showing.
     */
    public void cancelPrcessDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.cancel();
        }
    }

    /**
     * Colours the status bar, builds the share board, hides three popup views and starts the
     * detail load; popView must already be inflated by initPageView, or the findViewById calls
     * here fail.
     */
    @Override
    @SuppressLint("NewApi")
    @SuppressWarnings("deprecation")
    protected void process(Bundle savedInstanceState) {

        // Status-bar colouring needs API 21; older devices keep the default bar.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(
                    R.color.umeng_blue));
        }
        // One listener instance serves every share started from the board below, so result, error
        // and cancel toasts all come from CustomShareListener.
        mShareListener = new CustomShareListener(this);
        // The board lists seven platforms plus two extra buttons; the click callback tells the
        // extra buttons apart by comparing mShowWord with the names given to addButton.
        mShareAction = new ShareAction(this).setDisplayList(
                SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA,
                SHARE_MEDIA.SMS, SHARE_MEDIA.EMAIL).addButton(
                "umeng_sharebutton_copy", "umeng_sharebutton_copy",
                "umeng_socialize_copy", "umeng_socialize_copy").addButton(
                "umeng_sharebutton_copyurl", "umeng_sharebutton_copyurl",
                "umeng_socialize_copyurl", "umeng_socialize_copyurl").setShareboardclickCallback(
                new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform,
                            SHARE_MEDIA share_media) {
                        // The two copy buttons only show a toast; nothing is copied to the
                        // clipboard here.
                        if (snsPlatform.mShowWord.equals("umeng_sharebutton_copy")) {
                            Toast.makeText(NightHotelDetailActivity.this,
                                    "复制文本按钮", Toast.LENGTH_LONG).show();
                        } else if (snsPlatform.mShowWord.equals("umeng_sharebutton_copyurl")) {
                            Toast.makeText(NightHotelDetailActivity.this,
                                    "复制链接按钮", Toast.LENGTH_LONG).show();
                        } else {
                            // Every other platform gets a web page built from hotelId, with
                            // hotelName in the description and the bundled share icon as
                            // thumbnail; before the detail response arrives hotelName is null and
                            // appears as "null" in the text.
                            UMWeb web = new UMWeb("https://i.hotel.example/page/#/search/homeList?hotelcode="
                                            + hotelId);
                            web.setTitle("悦途");// 标题
                            web.setDescription("刚关注了"
                                    + hotelName
                                    + "，感觉蛮不错的，性价比挺高，推荐一下， 需要的朋友可以去官网"
                                    + "https://i.hotel.example/hotelItemStyle.html?hotelCode="
                                    + hotelId
                                    + " 免费注册个会员，送100元代金券，可以和会员折扣一起用，订酒店 还送 多倍K币");// 描述

                            UMImage image = new UMImage(NightHotelDetailActivity.this,
                                    R.drawable.shareicon);

                            web.setThumb(image);
                            new ShareAction(NightHotelDetailActivity.this)
                                    .withMedia(web)
                                    .setPlatform(share_media)
                                    .setCallback(mShareListener).share();
                        }
                    }
                });
        // Hides three views of the popup layout before any data arrives.
        popView.findViewById(R.id.leisuremiss1).setVisibility(View.GONE);
        popView.findViewById(R.id.leisuremiss2).setVisibility(View.GONE);
        popView.findViewById(R.id.arrow).setVisibility(View.GONE);
        if (getIntent() != null) {
            // Missing extras leave these fields null and they go to the request as they are;
            // longitude and latitude are later replaced by the detail response.
            hotelId = getIntent().getStringExtra("hotelId");
            activityId = getIntent().getStringExtra("activityId");

            longitude = getIntent().getStringExtra("longitude");
            latitude = getIntent().getStringExtra("latitude");

            getHotelDetailsData();
        }
    }

    @Override
    protected void initPageView() {
        // The popup holds all detail content; it fills the parent in both directions and has no
        // background drawable.
        popView = LayoutInflater.from(this).inflate(R.layout.hoteldetailpopwindow, null);// 动态加载悬浮窗布局
        popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setBackgroundDrawable(null);
        popupWindow.setContentView(popView);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // title is the anchor the popup is placed against in popshow and onResponse.
        title = (TextView) findViewById(R.id.title);
        linearLayout = (LinearLayout) popView.findViewById(R.id.contentLayout);
        bannerImage = (ImageView) findViewById(R.id.hoteldetailbannerimage);

        // Measured heights are 0 until layout has run, so each listener reads its height on the
        // first global layout and then unregisters itself, which makes it fire once.
        ViewTreeObserver vto1 = bannerImage.getViewTreeObserver();
        vto1.addOnGlobalLayoutListener(new OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                bannerImage.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                bannerImageheight = bannerImage.getMeasuredHeight();
            }
        });

        // titleheight offsets the popup below the title bar in popshow and onResponse and also
        // shifts the scroll threshold for the title-bar style.
        ViewTreeObserver vto2 = ((RelativeLayout) findViewById(R.id.mytitleLayout)).getViewTreeObserver();
        vto2.addOnGlobalLayoutListener(new OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ((RelativeLayout) findViewById(R.id.mytitleLayout)).getViewTreeObserver().removeGlobalOnLayoutListener(this);
                titleheight = ((RelativeLayout) findViewById(R.id.mytitleLayout)).getMeasuredHeight();
            }
        });

        scrollView1 = (ScrollView) findViewById(R.id.hoteldetailscroll);
        scrollView2 = (ObservableScrollView) popView.findViewById(R.id.ScrollLayout);

        mylistView = (MyListView) findViewById(R.id.hoteldetaillistview);
        mylistView.setFocusable(false);

        button = (TextView) findViewById(R.id.button);
        imagecancel = (ImageView) popView.findViewById(R.id.hoteldetailscrollcancel);
        hotelsurroundlayout = (LinearLayout) popView.findViewById(R.id.hotelsurroundlayout);

        ((RelativeLayout) findViewById(R.id.mytitleLayout)).bringToFront();
        ((RelativeLayout) findViewById(R.id.mytitleLayout)).setClickable(true);
        ((RelativeLayout) findViewById(R.id.mytitleLayout)).getBackground().setAlpha(0);//白色透明
        titleline = (ImageView) findViewById(R.id.titleline);
        tvbackimg = (ImageView) findViewById(R.id.tvbackimg);
        tvmainimg = (ImageView) findViewById(R.id.tvmainimg);
        tvshareimg = (ImageView) findViewById(R.id.tvshareimg);
        tvstarimg = (ImageView) findViewById(R.id.tvstarimg);

        hotelsurroundlayout = (LinearLayout) popView.findViewById(R.id.hotelsurroundlayout);

        // Reopens the popup and scrolls the page behind it back to the top.
        button.setOnClickListener(new OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View arg0) {
                popshow();
                AnimationUtil.scrollToPosition(0, 0, scrollView1);

            }
        });
        // Closing through the cancel icon resets flog to 0, so back and the left button then
        // reopen the popup instead of finishing the screen.
        imagecancel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (null != popupWindow && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    flog = 0;
                }
            }
        });
        ((ObservableScrollView) popView.findViewById(R.id.ScrollLayout)).setScrollViewListener(new ScrollViewListener() {
            // The threshold is banner height minus title-bar height; with a 600 px banner and a
            // 150 px bar, any y above 450 gives the opaque bar with the title line and plain
            // icons, and y at or below 450 restores the hoteldetailback background and the
            // b-suffixed icons.
            @Override
            public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
                Log.e("yyyy", y + "");
                int height = bannerImageheight - titleheight;
                if (y > height) {
                    ((RelativeLayout) findViewById(R.id.mytitleLayout)).setBackgroundColor(Color.parseColor("#fffffe"));
                    // The background is reset on every event, but icons change only on a state
                    // change guarded by istitleshow.
                    if (istitleshow == false) {
                        titleline.setVisibility(View.VISIBLE);
                        tvbackimg.setBackgroundResource(R.drawable.htvback);
                        tvmainimg.setBackgroundResource(R.drawable.tvmain);
                        tvshareimg.setBackgroundResource(R.drawable.tvshare);
                        // If isCollectHotel is neither "0" nor "1", for example before the detail
                        // response, the star keeps its current icon.
                        if ("0".equals(isCollectHotel)) {
                            tvstarimg.setBackgroundResource(R.drawable.tvstar);
                        } else if ("1".equals(isCollectHotel)) {
                            tvstarimg.setBackgroundResource(R.drawable.tvstarshi);
                        }
                        istitleshow = true;
                    }
                } else {
                    ((RelativeLayout) findViewById(R.id.mytitleLayout)).setBackgroundResource(R.drawable.hoteldetailback);
                    if (istitleshow == true) {
                        titleline.setVisibility(View.GONE);
                        tvbackimg.setBackgroundResource(R.drawable.htvbackb);
                        tvmainimg.setBackgroundResource(R.drawable.tvmainb);
                        tvshareimg.setBackgroundResource(R.drawable.tvhdshareb);
                        if ("0".equals(isCollectHotel)) {
                            tvstarimg.setBackgroundResource(R.drawable.tvstarb);
                        } else if ("1".equals(isCollectHotel)) {
                            tvstarimg.setBackgroundResource(R.drawable.tvstarbshi);
                        }
                        istitleshow = false;
                    }
                }

                // Pulling the popup back to its very top closes it, but only once flog is 1; the
                // close waits 100 ms and checks isShowing again, since another path may have
                // closed the window in the meantime.
                if (flog == 1) {
                    if (y == 0) {
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                if (popupWindow.isShowing()) {
                                    popupWindow.dismiss();
                                    flog = 0;
                                }
                            }

                        }, 100);
                    }
                }

            }

        });

        hotelNameText = (TextView) popView.findViewById(R.id.hotelName);
        addressText = (TextView) popView.findViewById(R.id.address);
        totalscore = (TextView) popView.findViewById(R.id.totalscore);
        topicNum = (TextView) popView.findViewById(R.id.topicNum);
        listView = (ListView) popView.findViewById(R.id.listView);

        listView.setFocusable(false);

        wifi = (ImageView) popView.findViewById(R.id.wifi);
        park = (ImageView) popView.findViewById(R.id.park);
        take_away = (ImageView) popView.findViewById(R.id.take_away);
        breakfast = (ImageView) popView.findViewById(R.id.breakfast);

        commentBtn = (RelativeLayout) popView.findViewById(R.id.commentBtn);
        ratingBar = (RatingBar) popView.findViewById(R.id.ratingBar);

        // instance is published only after the popup and title views above have been looked up.
        instance = this;

        hotel_day_layout = (RelativeLayout) popView.findViewById(R.id.hotel_day_layout);
        checkin_day_show = (TextView) popView.findViewById(R.id.checkin_day_show);
        checkin_month_show = (TextView) popView.findViewById(R.id.checkin_month_show);
        checkin_week_show = (TextView) popView.findViewById(R.id.checkin_week_showi);
        checkout_day_show = (TextView) popView.findViewById(R.id.checkout_day_show);
        checkout_month_show = (TextView) popView.findViewById(R.id.checkout_month_show);
        checkout_week_show = (TextView) popView.findViewById(R.id.checkout_week_show);
        bookdaynum = (TextView) popView.findViewById(R.id.bookdaynum);
        breakfastBtn = (ImageView) popView.findViewById(R.id.breakfastBtn);
        breimgline1 = (ImageView) popView.findViewById(R.id.breimgline1);
        myservielay = (LinearLayout) popView.findViewById(R.id.myservielay);
        breakfastlay = (LinearLayout) popView.findViewById(R.id.breakfastlay);
        servieclayout = (LinearLayout) popView.findViewById(R.id.servieclayout);
        greenCoinHouse = (ImageView) popView.findViewById(R.id.greencoinhouse);
        selfHouse = (ImageView) popView.findViewById(R.id.selfhouse);
        breakfastBuy = (ImageView) popView.findViewById(R.id.breakfastbuy);

    }

    /**
     * Opens the popup with the slower animation style; on API 24 and up its top is placed at the
     * title view's screen y plus titleheight (a title at y 63 and a 150 px bar give y 213), while
     * older versions drop it below the title view.
     */
    private void popshow() {
        popupWindow.setAnimationStyle(R.style.take_photo_anim);
        if (Build.VERSION.SDK_INT >= 24) {
            int[] location = new int[2];
            title.getLocationOnScreen(location);
            popupWindow.showAtLocation(title, Gravity.NO_GRAVITY,
                    location[0], location[1] + titleheight);
            popupWindow.update();
        } else {
            popupWindow.showAsDropDown(title);
        }
        // Starting 5 px down lets an upward pull reach y 0 and report a scroll change, which the
        // listener turns into a close; starting at 0 there would be no change to report.
        scrollView2.scrollTo(0, 5);
        // flog becomes 1 only 100 ms later, so scroll events raised while the window opens cannot
        // close it.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                flog = 1;
            }
        }, 100);
    }

    /**
     * Routes most taps to onClick; the room list gets its own item listener that loads the tapped
     * room's description.
     */
    @Override
    protected void initPageViewListener() {
        findViewById(R.id.leftBtn).setOnClickListener(this);
        findViewById(R.id.collectBtn).setOnClickListener(this);
        findViewById(R.id.shareBtn).setOnClickListener(this);
        popView.findViewById(R.id.call_layout).setOnClickListener(this);
        popView.findViewById(R.id.addressBtn).setOnClickListener(this);
        popView.findViewById(R.id.hoteldescri).setOnClickListener(this);
        findViewById(R.id.index).setOnClickListener(this);
        commentBtn.setOnClickListener(this);
        hotelsurroundlayout.setOnClickListener(this);
        greenCoinHouse.setOnClickListener(this);
        selfHouse.setOnClickListener(this);
        breakfastBuy.setOnClickListener(this);// 购买早餐

        breakfastBtn.setOnClickListener(this);

        listView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    final int position, long id) {
                // Shows the blocking spinner; myResponse cancels it whether the result succeeds or
                // not.
                showPrcessDialog();

                GetRoomDescripeHelper netHelper = new GetRoomDescripeHelper(
                        NetHeaderHelper.getInstance(),
                        NightHotelDetailActivity.this, position);
                netHelper.setStrHotelCode(hotelId);
                // The room type id comes from lists, so the tapped position must index the same
                // list the adapter was built from in onResponse.
                netHelper.setRoomType(lists.get(position).getId());

                netHelper.setType(6);

                requestNetData(netHelper);

            }
        });
    }

    /**
     * Receives the description for a row index into lists. On result "0" it stores the bean and
     * picks the dialog by that row's activity id: regular rooms got a null activity id during the
     * merge and open dialogShow, while activity rooms carry their own id and open dialog998Show.
     * Any other result shows the server message.
     */
    public void myResponse(RoomDescripeBean obj, int position) {

        cancelPrcessDialog();
        if ("0".equals(obj.getResult())) {
            descripeBean = new RoomDescripeBean();
            descripeBean = obj;
            if (lists.get(position).getActivityId() != null
                    && !"".equals(lists.get(position).getActivityId())) {
                dialog998Show(position);

            } else {
                dialogShow(position);
            }

        }

        else {
            Utils.showDialog(NightHotelDetailActivity.this, obj.getMessage());

        }

    }

    /* 对话框 */
    public void dialogShow(final int position) {
        // Builds a bottom dialog for a regular room from descripeBean and the row's price table;
        // the view references live in fields, so each call rebinds them to the newest dialog's
        // views.
        View view = LayoutInflater.from(NightHotelDetailActivity.this).inflate(
                R.layout.room_detail_layout, null);
        room_name = (TextView) view.findViewById(R.id.room_name);
        cancel_img = (ImageView) view.findViewById(R.id.cancel_img);
        area_text = (TextView) view.findViewById(R.id.area_text);
        roomType_text = (TextView) view.findViewById(R.id.bedType_text);
        floor_text = (TextView) view.findViewById(R.id.floor_text);
        dow_text = (TextView) view.findViewById(R.id.dow_text);
        network_text = (TextView) view.findViewById(R.id.network_text);
        other_text = (TextView) view.findViewById(R.id.remark_text);
        start_price = (TextView) view.findViewById(R.id.start_price);
        retail_price = (TextView) view.findViewById(R.id.retail_price);
        other_price = (TextView) view.findViewById(R.id.other_price);

        book_btn = (Button) view.findViewById(R.id.bookBtn);
        roomjpg = (ImageView) view.findViewById(R.id.roomjpg);
        kmgrade = (TextView) view.findViewById(R.id.kmgrade);

        // Starting price is orange and the retail price is struck through; the anti-alias flag is
        // included because setFlags replaces all of the paint's flags.
        start_price.setTextColor(getResources().getColor(R.color.orange_new));
        retail_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG
                | Paint.ANTI_ALIAS_FLAG);

        room_name.setText(lists.get(position).getTypeName());
        area_text.setText(descripeBean.getResponseData().getArea());
        roomType_text.setText(descripeBean.getResponseData().getRoomType());
        floor_text.setText(descripeBean.getResponseData().getFloor());
        dow_text.setText(descripeBean.getResponseData().getDow());
        network_text.setText(descripeBean.getResponseData().getNetwork());

        // The remark joins the room's other notes with its breakfast text, with no separator
        // between them.
        other_text.setText(descripeBean.getResponseData().getOther()
                + descripeBean.getResponseData().getBreakfast());

        // The starting price is the platinum-card price, so 268 becomes "￥268起"; the card line
        // below lists all five card prices in a fixed order.
        start_price.setText("￥"
                + lists.get(position).getAllPrice().getPlatinumCard() + "起");
        retail_price.setText("门市价:￥"
                + lists.get(position).getAllPrice().getRetailPrice());
        kmgrade.setText("数字卡1%/贵宾卡2%/金卡2.5%/铂金卡3%/贝壳卡12%");

        other_price.setText("数字卡"
                + lists.get(position).getAllPrice().getDigitalCard() + "/"
         + "贵宾卡"
                + lists.get(position).getAllPrice().getVipCard()  + "/"
         + "金卡"
                + lists.get(position).getAllPrice().getGoldCard()  + "/"
         + "铂金卡"
                + lists.get(position).getAllPrice().getPlatinumCard() + "/"
         + "贝壳卡"
                + lists.get(position).getAllPrice().getShellCard());
        myDialog = new Dialog(NightHotelDetailActivity.this,
                R.style.testStyle);

        myDialog.setContentView(view);
        myDialog.getWindow().setGravity(Gravity.BOTTOM);
        myDialog.show();

        myDialog.setCanceledOnTouchOutside(true); // Sets whether this dialog
        // is canceled when touched
        WindowManager windowManager = getWindowManager();

        Display display = windowManager.getDefaultDisplay();

        WindowManager.LayoutParams layoutParams = myDialog.getWindow()
                .getAttributes();

        // The photo area is the full display width at a 4:3 ratio; a 1080 px wide display gives a
        // 1080 by 810 image.
        LayoutParams imgparams = new LayoutParams(display
                .getWidth(), display.getWidth() * 3 / 4);
        roomjpg.setLayoutParams(imgparams);
        // Loads the photo only when the URL is non-null and non-empty; otherwise the image view
        // keeps what the layout gives it.
        if (!"".equals(descripeBean.getResponseData().getPhotoUrl())
                && descripeBean.getResponseData().getPhotoUrl() != null) {
            Picasso.with(this)
                    .load(descripeBean.getResponseData().getPhotoUrl())
                    .placeholder(R.drawable.list_bg_200)
                    .into(roomjpg);
        }

        // statusBar is the full screen height minus the visible frame height, e.g. 1920 − 1860 =
        // 60, and the dialog height becomes display height minus that, 1860 here, filling the area
        // below the status bar.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        Rect outRect1 = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect1);
        int statusBar = dm.heightPixels - outRect1.height();

        layoutParams.height = (display.getHeight() - statusBar);
        layoutParams.width = display.getWidth();

        myDialog.getWindow().setAttributes(layoutParams);

        // A full room only gets the label and the greyed background; no click listener is
        // attached, so the button does nothing.
        if ("true".equals(lists.get(position).getIsFull())) {
            book_btn.setText("满房");
            book_btn.setBackgroundResource(R.drawable.book_n);
        } else {
            // Booking goes through bookHotel with the same row index, then the dialog closes.
            book_btn.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    bookHotel(position);
                    myDialog.dismiss();
                }
            });
        }

        cancel_img.setOnClickListener(new OnClickListener() { // 关闭dialog

                    @Override
                    public void onClick(View v) {
                        myDialog.dismiss();
                    }
                });
    }

    /* 998对话框 */
    public void dialog998Show(final int position) {
        // Same layout as dialogShow, but for an activity row: the remark ends with a fixed
        // no-breakfast note and every price slot shows the row's single getPrice value instead of
        // a card price table.
        View view = LayoutInflater.from(NightHotelDetailActivity.this).inflate(
                R.layout.room_detail_layout, null);
        room_name = (TextView) view.findViewById(R.id.room_name);
        cancel_img = (ImageView) view.findViewById(R.id.cancel_img);
        area_text = (TextView) view.findViewById(R.id.area_text);
        roomType_text = (TextView) view.findViewById(R.id.bedType_text);
        floor_text = (TextView) view.findViewById(R.id.floor_text);
        dow_text = (TextView) view.findViewById(R.id.dow_text);
        network_text = (TextView) view.findViewById(R.id.network_text);
        other_text = (TextView) view.findViewById(R.id.remark_text);
        start_price = (TextView) view.findViewById(R.id.start_price);
        retail_price = (TextView) view.findViewById(R.id.retail_price);
        other_price = (TextView) view.findViewById(R.id.other_price);

        book_btn = (Button) view.findViewById(R.id.bookBtn);
        roomjpg = (ImageView) view.findViewById(R.id.roomjpg);
        kmgrade = (TextView) view.findViewById(R.id.kmgrade);

        start_price.setTextColor(getResources().getColor(R.color.orange_new));
        retail_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG
                | Paint.ANTI_ALIAS_FLAG);

        room_name.setText(lists.get(position).getTypeName());
        area_text.setText(descripeBean.getResponseData().getArea());
        roomType_text.setText(descripeBean.getResponseData().getRoomType());
        floor_text.setText(descripeBean.getResponseData().getFloor());
        dow_text.setText(descripeBean.getResponseData().getDow());
        network_text.setText(descripeBean.getResponseData().getNetwork());

        other_text.setText(descripeBean.getResponseData().getOther()
                + "不赠送早餐");

        // Starting, retail and all five card prices show one value, e.g. a price of 199 gives
        // "￥199起" and "门市价:￥199".
        start_price.setText("￥" + lists.get(position).getPrice() + "起");
        retail_price.setText("门市价:￥" + lists.get(position).getPrice());
        kmgrade.setText("数字卡1%/贵宾卡2%/金卡2.5%/铂金卡3%/贝壳卡12%");

        other_price.setText("数字卡" + lists.get(position).getPrice() + "/"
         + "贵宾卡" + lists.get(position).getPrice() + "/"
         + "金卡" + lists.get(position).getPrice() + "/"
         + "铂金卡" + lists.get(position).getPrice() + "/"
         + "贝壳卡" + lists.get(position).getPrice());
        myDialog = new Dialog(NightHotelDetailActivity.this,
                R.style.testStyle);

        myDialog.setContentView(view);
        myDialog.getWindow().setGravity(Gravity.BOTTOM);
        myDialog.show();

        myDialog.setCanceledOnTouchOutside(true); // Sets whether this dialog
        // is canceled when touched
        WindowManager windowManager = getWindowManager();

        Display display = windowManager.getDefaultDisplay();

        WindowManager.LayoutParams layoutParams = myDialog.getWindow()
                .getAttributes();

        LayoutParams imgparams = new LayoutParams(display
                .getWidth(), display.getWidth() * 3 / 4);
        roomjpg.setLayoutParams(imgparams);
        if (!"".equals(descripeBean.getResponseData().getPhotoUrl())
                && descripeBean.getResponseData().getPhotoUrl() != null) {
            Picasso.with(this)
                    .load(descripeBean.getResponseData().getPhotoUrl())
                    .placeholder(R.drawable.list_bg_200)
                    .into(roomjpg);
        }

        // This dialog is 60% of the display height, truncated to int, e.g. 1920 px gives 1152 px,
        // instead of the full height below the status bar.
        layoutParams.height = (int) (display.getHeight() * 0.6);
        layoutParams.width = display.getWidth();

        myDialog.getWindow().setAttributes(layoutParams);

        if ("true".equals(lists.get(position).getIsFull())) {
            book_btn.setText("满房");
            book_btn.setBackgroundResource(R.drawable.book_n);
        } else {
            book_btn.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // Booking goes through bookHotel998, which adds the activity date rules.
                    bookHotel998(position);
                    myDialog.dismiss();
                }
            });
        }

        cancel_img.setOnClickListener(new OnClickListener() { // 关闭dialog

                    @Override
                    public void onClick(View v) {
                        myDialog.dismiss();
                    }
                });
    }

    /**
     * Handles the detail response: the bean is stored first for the booking methods and the
     * spinner is cancelled. On result "0" with data, the popup is shown and filled. Any other
     * result shows the message in a dialog whose OK finishes the activity. A null bean or null
     * data does nothing beyond cancelling the spinner.
     */
    @SuppressLint("NewApi")
    public void onResponse(final HotelDetailsBean hotelDetailsBean) {

        this.hotelDetailsBean = hotelDetailsBean;

        cancelPrcessDialog();
        if (hotelDetailsBean != null) {
            if ("0".equals(hotelDetailsBean.getResult())) {
                if (hotelDetailsBean.getResponseData() != null) {
                    popupWindow.setAnimationStyle(R.style.take_photo_animquick);

                    // flog is set before the window shows, so from now on back and the left button
                    // finish the screen, and a pull to the top closes the popup.
                    flog = 1;

                    if (Build.VERSION.SDK_INT >= 24) {
                        int[] location = new int[2];
                        title.getLocationOnScreen(location);
                        popupWindow.showAtLocation(title,
                                Gravity.NO_GRAVITY, location[0],
                                location[1] + titleheight);
                        popupWindow.update();
                    } else {
                        popupWindow.showAsDropDown(title);
                    }

                    // 200 ms later the reopen button and photo list appear and the popup scrolls
                    // to 5 px, the same offset popshow uses.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {

                            button.setVisibility(View.VISIBLE);
                            mylistView.setVisibility(View.VISIBLE);
                            scrollView2.scrollTo(0, 5);
                        }
                    }, 200);
                    final HotelDetailsBean.ResponseData responseData = hotelDetailsBean
                            .getResponseData();
                    // 设置广告图片
                    if (responseData.getLogoImage() != null
                            && responseData.getLogoImage().length > 0) {
                        // The banner uses the first logo image's big version, or only the
                        // placeholder when there is no logo image.
                        Picasso.with(this).load(responseData.getLogoImage()[0].getBigimg()).placeholder(R.drawable.list_bg_200)
                                .into(bannerImage);
                    } else {
                        Picasso.with(this).load(R.drawable.list_bg_200)
                                .into(bannerImage);
                    }

                    backPhone = responseData.getBackPhone();
                    price = responseData.getPrice();

                    breakfastPrice = responseData.getBreakfastPrice();

                    // A breakfast price of exactly "0" hides the breakfast entry; any other value,
                    // null included, shows it together with its section.
                    if ("0".equals(breakfastPrice)) {
                        breimgline1.setVisibility(View.GONE);
                        breakfastBtn.setVisibility(View.GONE);
                    } else {
                        servieclayout.setVisibility(View.VISIBLE);
                        breakfastlay.setVisibility(View.VISIBLE);
                        breakfastBtn.setVisibility(View.VISIBLE);
                        breimgline1.setVisibility(View.VISIBLE);
                    }

                    hotelName = responseData.getName();
                    // The name shows with the （内宾） suffix; service code 91 below sets it back to
                    // the bare name.
                    hotelNameText.setText(hotelName + "（内宾）");
                    // Addresses longer than 20 characters are cut to 20 plus "...", so a
                    // 26-character address shows its first 20 characters and the dots; getAddress
                    // must not be null here.
                    addressText
                            .setText("地址："
                                    + (responseData.getAddress().length() > 20 ? responseData
                                            .getAddress().substring(0, 20)
                                            + "..." : responseData
                                            .getAddress()));

                    tel = responseData.getPhone();
                    longitude = responseData.getLongitude();
                    latitude = responseData.getLatitude();
                    isCollectHotel = responseData.getIsCollectHotel();
                    // Seeds collectorcancle from the server state, 0 for not collected and 1 for
                    // collected, so the first tap in onClick adds or removes to match; any other
                    // value leaves both unchanged.
                    if ("0".equals(isCollectHotel)) {
                        tvstarimg.setBackgroundResource(R.drawable.tvstarb);
                        collectorcancle = 0;
                    } else if ("1".equals(isCollectHotel)) {
                        tvstarimg.setBackgroundResource(R.drawable.tvstarbshi);
                        collectorcancle = 1;
                    }
                    // 设置房型列表和价格

                    HotelDetailsBean.Rooms[] rooms = null;
                    // These locals shadow the rooms and rooms998 fields; only the locals are
                    // filled here.
                    HotelDetailsBean.Activityrooms[] rooms998 = null;
                    // lists1 and lists2 serve only as emptiness checks; the loops below walk the
                    // arrays directly.
                    List<Rooms> lists1 = new ArrayList<Rooms>();
                    lists11 = new ArrayList<HotelDetailsBean.RActivityrooms>();

                    List<HotelDetailsBean.Activityrooms> lists2 = new ArrayList<HotelDetailsBean.Activityrooms>();
                    lists22 = new ArrayList<HotelDetailsBean.RActivityrooms>();

                    List<HotelDetailsBean.RActivityrooms> lists33 = new ArrayList<HotelDetailsBean.RActivityrooms>();
                    lists = new ArrayList<HotelDetailsBean.RActivityrooms>();
                    if (responseData.getRooms() != null
                            && responseData.getRooms().length > 0) {
                        rooms = responseData.getRooms();
                        lists1 = Arrays.asList(rooms);
                    }

                    if (responseData.getActivityrooms() != null
                            && responseData.getActivityrooms().length > 0) {
                        rooms998 = responseData.getActivityrooms();
                        lists2 = Arrays.asList(rooms998);
                    }

                    // Each regular room becomes an RActivityrooms with a null activity id and null
                    // days, which is how myResponse later picks dialogShow; its green-coin block
                    // is copied field by field into a new object.
                    if (null != lists1 && lists1.size() > 0) {
                        for (int i = 0; i < rooms.length; i++) {
                            acroomm = new HotelDetailsBean.RActivityrooms();
                            HotelDetailsBean.Rooms room = rooms[i];
                            acroomm.setId(room.getId());
                            acroomm.setTypeName(room.getTypeName());
                            acroomm.setPrice(room.getPrice());
                            acroomm.setIsOnlyMember(room.getIsOnlyMember());
                            acroomm.setDiscountInfoList(room
                                    .getDiscountInfoList());
                            acroomm.setIsFull(room.getIsFull());
                            acroomm.setDetail(room.getRoom_detail());
                            acroomm.setAllPrice(room.getAllPrice());
                            acroomm.setActivityId(null);
                            acroomm.setDays(null);
                            acroomm.setTypeDescription(room.getTypeDescription());

                            Greencoinrooms greencoinrooms = new Greencoinrooms();
                            greencoinrooms.setActivityCode(room
                                    .getGreencoinrooms().getActivityCode());
                            greencoinrooms.setAvailRooms(room
                                    .getGreencoinrooms().getAvailRooms());
                            greencoinrooms.setHotelCode(room
                                    .getGreencoinrooms().getHotelCode());
                            greencoinrooms.setRoomReplace(room
                                    .getGreencoinrooms().getRoomReplace());
                            greencoinrooms.setRoomTypeId(room
                                    .getGreencoinrooms().getRoomTypeId());

                            acroomm.setGreencoinrooms(greencoinrooms);

                            lists11.add(acroomm);

                        }
                    }

                    // Activity rooms keep their own id, name, price, fullness, activity id and
                    // days; the member-only flag, discount list and description are set to null.
                    if (null != lists2 && lists2.size() > 0) {

                        for (int j = 0; j < rooms998.length; j++) {
                            acroomma = new HotelDetailsBean.RActivityrooms();
                            HotelDetailsBean.Activityrooms acroom = rooms998[j];
                            acroomma.setId(acroom.getId());
                            acroomma.setTypeName(acroom.getTypeName());
                            acroomma.setPrice(acroom.getPrice());

                            acroomma.setIsFull(acroom.getIsFull());
                            acroomma.setActivityId(acroom.getActivityId());
                            acroomma.setDays(acroom.getDays());

                            acroomma.setIsOnlyMember(null);
                            acroomma.setDiscountInfoList(null);
                            acroomma.setTypeDescription(null);

                            String aaid = acroom.getId();

                            // This looks up the regular room with the same id to borrow its detail
                            // text and price table. The lookup is skipped when the response had no
                            // regular rooms.
                            for (int k2 = 0; rooms != null && k2 < rooms.length; k2++) {
                                HotelDetailsBean.Rooms room = rooms[k2];

                                String ccid = room.getId();
                                // aaid.equals needs a non-null activity room id. On a match, the
                                // borrowed green-coin block has all five fields null, so
                                // roomReplace is null for activity rows and the booking methods
                                // add no roomPlace for them.
                                if (aaid.equals(ccid)) {
                                    acroomma.setDetail(room.getRoom_detail());
                                    acroomma.setAllPrice(room.getAllPrice());

                                    Greencoinrooms greencoinrooms = new Greencoinrooms();
                                    greencoinrooms.setActivityCode(null);
                                    greencoinrooms.setAvailRooms(null);
                                    greencoinrooms.setHotelCode(null);
                                    greencoinrooms.setRoomReplace(null);
                                    greencoinrooms.setRoomTypeId(null);

                                    acroomma.setGreencoinrooms(greencoinrooms);
                                }

                            }

                            lists22.add(acroomma);
                        }
                    }

                    // Sorts activity rooms by numeric id, then by ascending price, e.g. (3, 99),
                    // (1, 298), (1, 198) becomes (1, 198), (1, 298), (3, 99). Ids must parse as
                    // int and prices as double, or the sort throws NumberFormatException.
                    Collections.sort(lists22,
                            new Comparator<HotelDetailsBean.RActivityrooms>() {

                                @Override
                                public int compare(
                                        HotelDetailsBean.RActivityrooms actroom1,
                                        HotelDetailsBean.RActivityrooms actroom2) {

                                    int resId = Integer.parseInt(actroom1.getId())
                                            - Integer.parseInt(actroom2.getId());

                                    if (resId == 0) {
                                        if (Double.parseDouble(actroom1.getPrice()) > Double
                                                .parseDouble(actroom2.getPrice())) {
                                            return 1;
                                        } else if (Double.parseDouble(actroom1.getPrice()) < Double
                                                .parseDouble(actroom2.getPrice())) {
                                            return -1;
                                        } else {
                                            return 0;
                                        }

                                    } else {
                                        return resId;
                                    }

                                }
                            });

                    // Each regular room is followed by the activity rooms with the same id,
                    // already in price order; with regular ids 3 then 1 and the sorted list above,
                    // lists becomes 3, (3, 99), 1, (1, 198), (1, 298). Activity rooms whose id
                    // matches no regular room never enter lists.
                    for (int i = 0; i < lists11.size(); i++) {
                        acroomm = lists11.get(i);
                        String id = acroomm.getId();
                        lists.add(acroomm);
                        for (int z = 0; z < lists22.size(); z++) {
                            acroomma = lists22.get(z);
                            if (id.equals(acroomma.getId())) {
                                lists.add(acroomma);
                            }

                        }
                    }

                    // The adapter is created only when lists has rows; the cast holds because
                    // lists is the ArrayList created above.
                    if (null != lists && lists.size() > 0) {
                        listAdapter = new NightHotelDetailListAdapter(
                                NightHotelDetailActivity.this, (ArrayList<RActivityrooms>) lists);
                        listView.setAdapter(listAdapter);
                        listView.setDivider(null);
                    }
                    // 设置服务和判断
                    String[] service = responseData.getService();
                    // Service codes turn on icons: 72 wifi, 41 parking, 51 breakfast. Codes 41, 51
                    // and 91 also store a string that the booking methods pass on, and 91 drops
                    // the name suffix; unknown codes are ignored.
                    if (service != null && service.length > 0) {
                        for (int i = 0; i < service.length; i++) {
                            if ("72".equals(service[i])) {
                                wifi.setVisibility(View.VISIBLE);
                            } else if ("41".equals(service[i])) {
                                parkStr = "41";
                                park.setVisibility(View.VISIBLE);
                            } else if ("51".equals(service[i])) {
                                breakfastStr = "51";
                                breakfast.setVisibility(View.VISIBLE);
                            } else if ("91".equals(service[i])) {
                                take_awayStr = "91";
                                hotelNameText.setText(hotelName);
                            }

                        }
                    }
                    // Judge codes 100, 101 and 99 each show the service section and one of three
                    // badges; other codes are ignored.
                    String[] myService = responseData.getJudge();
                    if (myService != null && myService.length > 0) {
                        for (int i = 0; i < myService.length; i++) {
                            if ("100".equals(myService[i])) {
                                servieclayout.setVisibility(View.VISIBLE);
                                myservielay.setVisibility(View.VISIBLE);
                                greenCoinHouse.setVisibility(View.VISIBLE);
                            } else if ("101".equals(myService[i])) {
                                isone = true;
                                servieclayout.setVisibility(View.VISIBLE);
                                myservielay.setVisibility(View.VISIBLE);
                                selfHouse.setVisibility(View.VISIBLE);
                            } else if ("99".equals(myService[i])) {
                                isnight = true;
                                servieclayout.setVisibility(View.VISIBLE);
                                myservielay.setVisibility(View.VISIBLE);
                                breakfastBuy.setVisibility(View.VISIBLE);
                            }

                        }
                    }

                    // Dividers depend on the array length, not on how many codes matched: three
                    // codes show both lines, while two codes show line1 if 99 was among them and
                    // line2 if 101 was, so both appear when those two arrive together.
                    if (myService != null && myService.length == 3) {
                        popView.findViewById(R.id.line1).setVisibility(
                                View.VISIBLE);
                        popView.findViewById(R.id.line2).setVisibility(
                                View.VISIBLE);
                    }

                    if (myService != null && myService.length == 2 && isnight) {
                        popView.findViewById(R.id.line1).setVisibility(
                                View.VISIBLE);
                    }

                    if (myService != null && myService.length == 2 && isone) {
                        popView.findViewById(R.id.line2).setVisibility(
                                View.VISIBLE);
                    }

                    // The score falls back to 5.0 when missing, empty or not above 0; "4.6" rates
                    // 4.6 and shows "4.6分", "0" shows 5.0, and a non-numeric string throws
                    // NumberFormatException.
                    Float scc = responseData.getTotalScore() != null
                            && !"".equals(responseData.getTotalScore()) ? (Float
                            .parseFloat(responseData.getTotalScore()) > 0 ? Float
                            .parseFloat(responseData.getTotalScore()) : 5.0f)
                            : 5.0f;
                    ratingBar.setRating(scc);
                    // A missing or empty comment count shows as 0.
                    topicNum.setText(""
                            + (responseData.getCommentsCount() != null
                                    && !"".equals(responseData
                                            .getCommentsCount()) ? responseData
                                    .getCommentsCount() : 0));
                    totalscore.setText(scc + "分");

                    // 判断view是否需要上下滑动
                    ViewTreeObserver vto1 = linearLayout
                            .getViewTreeObserver();
                    // After the popup content is laid out once, content shorter than the screen
                    // gets a visible filler text whose bottom padding is heigth minus content
                    // height minus 150, e.g. 1920 − 1500 − 150 = 270 px, lengthening the
                    // scrollable content; the listener removes itself, so this runs once per
                    // response.
                    vto1.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        public void onGlobalLayout() {
                            linearLayout.getViewTreeObserver()
                                    .removeGlobalOnLayoutListener(this);
                            int linearLayoutheight = linearLayout
                                    .getMeasuredHeight();
                            if (linearLayoutheight < heigth) {
                                ((TextView) popView
                                        .findViewById(R.id.boarddetailtext2))
                                        .setVisibility(View.VISIBLE);
                                int textheight = heigth
                                        - linearLayoutheight - 150;
                                ((TextView) popView
                                        .findViewById(R.id.boarddetailtext2))
                                        .setPadding(0, 0, 0, textheight);
                            }
                        }
                    });
                    // 设置listview
                    list = new ArrayList<HotelDetailImageBean>();
                    // The four buckets are recreated on every response, so the clear calls below
                    // act on lists that are already empty.
                    list1 = new ArrayList<HotelDetailImageBean.ImageList>();
                    list2 = new ArrayList<HotelDetailImageBean.ImageList>();
                    list3 = new ArrayList<HotelDetailImageBean.ImageList>();
                    list4 = new ArrayList<HotelDetailImageBean.ImageList>();

                    if (responseData.getImageInfo() != null
                            && responseData.getImageInfo().length > 0) {
                        list.clear();
                        list1.clear();
                        list2.clear();
                        list3.clear();
                        list4.clear();
                        // Entries are bucketed by image type "1" to "4", and only the first image
                        // of each entry's image list is used, so that array needs at least one
                        // element; null, empty and other types are skipped.
                        for (int i = 0; i < responseData.getImageInfo().length; i++) {
                            if (responseData.getImageInfo()[i].getImageType() != null
                                    && responseData.getImageInfo()[i]
                                            .getImageType().length() > 0) {
                                if ("1".equals(responseData.getImageInfo()[i]
                                        .getImageType())) {
                                    HotelDetailImageBean.ImageList imageList = new HotelDetailImageBean.ImageList();
                                    imageList.setName(responseData
                                            .getImageInfo()[i].getName());
                                    imageList.setImageUrl(responseData
                                            .getImageInfo()[i].getImageList()[0]
                                            .getBigimg());
                                    list1.add(imageList);
                                } else if ("2".equals(responseData
                                        .getImageInfo()[i].getImageType())) {
                                    HotelDetailImageBean.ImageList imageList = new HotelDetailImageBean.ImageList();
                                    imageList.setName(responseData
                                            .getImageInfo()[i].getName());
                                    imageList.setImageUrl(responseData
                                            .getImageInfo()[i].getImageList()[0]
                                            .getBigimg());
                                    list2.add(imageList);
                                } else if ("3".equals(responseData
                                        .getImageInfo()[i].getImageType())) {
                                    HotelDetailImageBean.ImageList imageList = new HotelDetailImageBean.ImageList();
                                    imageList.setName(responseData
                                            .getImageInfo()[i].getName());
                                    imageList.setImageUrl(responseData
                                            .getImageInfo()[i].getImageList()[0]
                                            .getBigimg());
                                    list3.add(imageList);
                                } else if ("4".equals(responseData
                                        .getImageInfo()[i].getImageType())) {
                                    HotelDetailImageBean.ImageList imageList = new HotelDetailImageBean.ImageList();
                                    imageList.setName(responseData
                                            .getImageInfo()[i].getName());
                                    imageList.setImageUrl(responseData
                                            .getImageInfo()[i].getImageList()[0]
                                            .getBigimg());
                                    list4.add(imageList);
                                }
                            }
                        }

                        // 对ImageList和HotelDetailImageBean进行排序
                        if (list1.size() > 0) {
                            // Each non-empty bucket is sorted by ImageList's natural order and
                            // added under its heading in fixed order, types 1 to 4; an empty
                            // bucket adds no heading.
                            Collections.sort(list1);
                            HotelDetailImageBean hotelDetailImageBean = new HotelDetailImageBean();
                            hotelDetailImageBean.setImagetype("外观与周边");
                            hotelDetailImageBean.setImagelist(list1);
                            list.add(hotelDetailImageBean);

                        }
                        if (list2.size() > 0) {
                            Collections.sort(list2);
                            HotelDetailImageBean hotelDetailImageBean = new HotelDetailImageBean();
                            hotelDetailImageBean.setImagetype("公共设施");
                            hotelDetailImageBean.setImagelist(list2);
                            list.add(hotelDetailImageBean);
                        }
                        if (list3.size() > 0) {
                            Collections.sort(list3);
                            HotelDetailImageBean hotelDetailImageBean = new HotelDetailImageBean();
                            hotelDetailImageBean.setImagetype("客房");
                            hotelDetailImageBean.setImagelist(list3);
                            list.add(hotelDetailImageBean);
                        }
                        if (list4.size() > 0) {
                            Collections.sort(list4);
                            HotelDetailImageBean hotelDetailImageBean = new HotelDetailImageBean();
                            hotelDetailImageBean.setImagetype("早餐");
                            hotelDetailImageBean.setImagelist(list4);
                            list.add(hotelDetailImageBean);
                        }

                        // The adapter is built on the first response that has image info; later
                        // responses set that same instance on the list again.
                        if (adapter == null) {
                            adapter = new HotelDetailsImagesAdapter(
                                    NightHotelDetailActivity.this, list);
                            mylistView.setAdapter(adapter);
                        } else {
                            mylistView.setAdapter(adapter);
                        }
                    }

                }
            } else {
                // On a non-"0" result the message shows in a one-button dialog, and OK closes both
                // the dialog and this screen.
                int mTheme = 4;
                final AlertDialog dialog = new AlertDialog.Builder(this, mTheme)
                        .create();
                LayoutInflater inflater = LayoutInflater.from(this);
                View view = inflater.inflate(R.layout.dialog_onebutton, null);
                TextView msgtxt = (TextView) view
                        .findViewById(R.id.dialog_msg);
                msgtxt.setText(hotelDetailsBean.getMessage());

                Button ok = (Button) view.findViewById(R.id.dialog_ok);

                dialog.setView(view);
                dialog.show();
                ok.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        finish();
                    }
                });
            }
        }

    }

    /**
     * Starts the detail request with the current hotelId and activityId and flag "1", behind the
     * spinner; onResponse takes the result. onActivityResult reruns it after a date change.
     */
    public void getHotelDetailsData() {
        showPrcessDialog();
        NightHotelDetailNetHelper netHelper = new NightHotelDetailNetHelper(
                NetHeaderHelper.getInstance(), this);
        netHelper.setActivityId(activityId);
        netHelper.setHotelId(hotelId);
        netHelper.setFlag("1");
        requestNetData(netHelper);
    }

    @SuppressLint("NewApi")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // While the popup is up (flog 1) the left button finishes the screen; otherwise it
            // reopens the popup and scrolls the page to the top. onKeyDown applies the same rule
            // to back.
            case R.id.leftBtn:
                if (flog == 1) {
                    finish();
                } else {
                    popshow();
                    AnimationUtil.scrollToPosition(0, 0, scrollView1);
                }
                break;

            // Finishes any existing IndexActivity before starting a new one, then closes this
            // screen.
            case R.id.index:
                if (null != IndexActivity.isExist) {
                    IndexActivity.isExist.finish();
                }
                Intent intent = new Intent(this, IndexActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.shareBtn:
                String text = "刚关注了"
                        + hotelName
                        + "，感觉蛮不错的，性价比挺高，推荐一下， 需要的朋友可以去官网http://i.hotel.example/hotelItemStyle.html?hotelCode="
                        + hotelId
                        + " 免费注册个会员，送100元代金券，可以和会员折扣一起用，订酒店 还送 多倍K币";
                share(text);
                break;
            case R.id.collectBtn:
                // The parity of collectorcancle picks the action, even adds and odd removes; it
                // advances before the request is sent, whatever the reply, so from 0 one tap adds
                // and moves to 1, and the next removes and moves to 2.
                if (LoginState.isLogin(this)) {
                    if (0 == collectorcancle % 2) {

                        collectorcancle = collectorcancle + 1;
                        addCollect();

                    } else if (1 == collectorcancle % 2) {

                        collectorcancle = collectorcancle + 1;
                        canlceCollect();

                    }

                } else {
                    // Logged-out users get the login dialog, and the counter stays where it was.
                    GreenTreeDialog.getInstance().showLoginDialog(this);
                }

                break;
            case R.id.hoteldescri:
                Intent intent3 = new Intent(this, HotelDescriptionActivity.class);
                intent3.putExtra("hotelId", hotelId);
                intent3.putExtra("price", price);
                startActivity(intent3);
                break;
            case R.id.call_layout:
                String[] str;
                // Builds labelled rows: every comma becomes a row break followed by the hotel
                // label, so tel "111-2,333" with no back phone gives the fixed booking line,
                // "酒店电话:111-2" and "酒店电话:333". The row order matches the dial rules in the item
                // listener.
                if (!"".equals(backPhone) && backPhone != null) {
                    str = ("预订电话:4000-000-000," + tel + "," + backPhone).replace(",", ",酒店电话:").split(",");
                } else {
                    str = ("预订电话:4000-000-000," + tel).replace(",", ",酒店电话:").split(",");
                }
                final List<String> data = new ArrayList<String>();
                for (int i = 0; i < str.length; i++) {
                    data.add(str[i]);
                }

                int mTheme = 4;
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this, mTheme);
                final AlertDialog dialog = dialogBuilder.create();
                View view = LayoutInflater.from(this).inflate(R.layout.dialog_selecttime, null);
                ((TextView) view.findViewById(R.id.title)).setText("请选择拨打的电话");
                ListView pricelist = (ListView) view.findViewById(R.id.timelist);
                pricelist.setAdapter(new ArrayAdapter<String>(this, R.layout.my_list_item, data));
                dialog.setView(view);
                dialog.show();
                pricelist.setOnItemClickListener(new OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                        dialog.dismiss();
                        // Row 0 dials the fixed number, the next rows the comma-separated hotel
                        // numbers with dashes removed, and the last row the back phone. ACTION_CALL
                        // needs the call-phone permission.
                        if (arg2 == 0) {
                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:4000000000"));
                            startActivity(intent);
                        } else if (arg2 <= tel.split(",").length) {
                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tel.replace("-", "").split(",")[arg2 - 1]));
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + backPhone));
                            startActivity(intent);
                        }
                    }
                });
                break;
            // The map screen gets coordinates, price, name and id; the coordinates come from the
            // detail response once it has arrived, otherwise from the intent.
            case R.id.addressBtn: {
                Intent _intent = new Intent(this, HotelGpsMapActivity.class);
                _intent.putExtra("longitude", longitude);
                _intent.putExtra("latitude", latitude);
                _intent.putExtra("price", price);
                _intent.putExtra("hotelName", hotelName);
                _intent.putExtra("hotelId", hotelId);
                startActivity(_intent);

                break;
            }

            case R.id.commentBtn:
                Intent intent2 = new Intent(this,
                        HotelCommentListActivity.class);
                intent2.putExtra("hotelId", hotelId);
                startActivity(intent2);

                break;
            // These three badges only show fixed explanatory text.
            case R.id.breakfastbuy:
                Utils.showDialog(NightHotelDetailActivity.this, "通过APP酒店详情页面即可直接购买早餐，没有订房的客人也可购买。");
                break;
            case R.id.greencoinhouse:
                Utils.showDialog(NightHotelDetailActivity.this, "仅需6000或8000等少量K币即可兑换一晚免费房。提交订单时，选择“K币兑换”即可。");

                break;
            case R.id.selfhouse:
                Utils.showDialog(NightHotelDetailActivity.this, "提交订单并预付房费，入住当天下午5点后并在抵近酒店时，即可通过APP客户端订单界面自主选择心仪的房间。");

                break;
            case R.id.breakfastBtn: {

                // Logged-out users go to login with request code 101; otherwise the breakfast
                // screen gets the hotel id and name, plus the breakfast price when it is non-null
                // and non-empty.
                if (!LoginState.isLogin(this)) {
                    Intent _intent1 = new Intent(this, LoginRegistActivity.class);
                    startActivityForResult(_intent1, 101);
                } else {
                    Intent _intent = new Intent(this, BreakfastActvity.class);
                    _intent.putExtra("hotelId", hotelId);
                    _intent.putExtra("hotelName", hotelName);
                    if (!"".equals(breakfastPrice) && breakfastPrice != null) {
                        _intent.putExtra("breakfastPrice", breakfastPrice);
                    }
                    startActivity(_intent);
                }
                break;
            }

            case R.id.hotel_day_layout: {
                Intent _intent = new Intent(this, CheckDateActivity.class);
                startActivityForResult(_intent, 1);
                break;
            }
            case R.id.hotelsurroundlayout: {
                Intent _intent = new Intent(this, HotelSurroundActivity.class);
                _intent.putExtra("hotelId", hotelId);
                startActivity(_intent);
                break;
            }
            default:
                break;
        }

    }

    /**
     * Sends the removal request for hotelId behind the loading dialog from the base class, not
     * this class's spinner.
     */
    private void canlceCollect() {
        showLoadingDialog();
        NightDeleteCollectHotelNethelper netHelper = new NightDeleteCollectHotelNethelper(
                NetHeaderHelper.getInstance(), this);
        netHelper.setHotelId(hotelId);
        requestNetData(netHelper);

    }

    public void share(String content) {

    }

    /**
     * Reply to addCollect: "0" marks the hotel collected and sets the tvstarbshi icon whatever the
     * title-bar state; 1101 goes to Utils.isChangedPassword; any other result toasts the server
     * message. A null bean is ignored.
     */
    public void onResponseCollect(CommonBean bean) {
        if (bean != null) {
            if ("0".equals(bean.getResult())) {
                isCollectHotel = "1";
                tvstarimg.setBackgroundResource(R.drawable.tvstarbshi);
                Toast.makeText(NightHotelDetailActivity.this,
                        bean.getMessage(), 1000).show();
            } else if ("1101".equals(bean.getResult())) {
                Utils.isChangedPassword(NightHotelDetailActivity.this,
                        bean.getMessage());
            } else {
                Toast.makeText(NightHotelDetailActivity.this,
                        bean.getMessage(), 1000).show();
            }
        }
    }

    /**
     * Add request for hotelId with page id 2; onResponseCollect handles the reply.
     */
    public void addCollect() {
        showLoadingDialog();
        CollectNetHelper netHelper = new CollectNetHelper(
                NetHeaderHelper.getInstance(), this);
        netHelper.setHotelId(hotelId);
        netHelper.setPageId(2);
        requestNetData(netHelper);
    }

    /**
     * Books an activity row. The bundle is filled first, then the checks run in order and the
     * first that applies wins. For activity C0000001, a gap over 7, a check-in on or before today,
     * or more than one night each show an alert. A logged-out user goes to login with pageType 24
     * and this screen closes. A user whose non-empty name fails checkPhone goes to order writing,
     * and anyone else is asked to edit their name.
     */
    @SuppressLint("NewApi")
    public void bookHotel998(final int position) {

        HotelDetailsBean.ResponseData responseData = hotelDetailsBean
                .getResponseData();

        // The Date constructor parses CHECKINTIME in its yyyy/MM/dd form; the gap between the
        // current time and that date drives the 7-day rule.
        Date startdate = new Date(GreenTreeTools.getCurrentTime());
        Date enddate = new Date(Constans.CHECKINTIME);

        Bundle bundle = new Bundle();

        Date nowdate = new Date();
        boolean flag = false;
        // A check-in string for today parses to local midnight, which lies before now, so flag is
        // true for today as well as for earlier days; a parse failure leaves it false.
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd",
                    Locale.CHINA);
            java.util.Date d = sdf.parse(Constans.CHECKINTIME);
            flag = d.before(nowdate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Nights default to 1 when CHECKOUTDAYS_ITEM is empty; otherwise it must be an integer
        // string.
        int days = 1;
        if (!"".equals(Constans.CHECKOUTDAYS_ITEM)) {
            days = Integer.parseInt(Constans.CHECKOUTDAYS_ITEM);
        }

        bundle.putString("hotelId", responseData.getId());
        bundle.putString("hotelAddress", responseData.getAddress());
        bundle.putString("hotelName", responseData.getName());
        bundle.putString("hotelType", lists.get(position).getTypeName());
        bundle.putString("roomTypeId", lists.get(position).getId());
        bundle.putString("time", startDate);
        bundle.putString("zhuruNumber", endDate);
        bundle.putString("activeId", lists.get(position).getActivityId());
        bundle.putString("Price", lists.get(position).getPrice());
        bundle.putString("id", lists.get(position).getId());
        bundle.putString("eventName", "会员预订");
        bundle.putString("hotelPhone", tel);
        bundle.putString("park", parkStr);
        bundle.putString("take_away", take_awayStr);

        bundle.putString("backPhone", backPhone);

        // continuedays is added only when the row has a non-empty days value.
        String continuedays = lists.get(position).getDays();
        if (continuedays != null && !"".equals(continuedays)) {
            bundle.putString("continuedays", continuedays);

        }

        // getGreencoinrooms must be non-null here; activity rows carry the borrowed block with a
        // null roomReplace, so roomPlace and the green-coin flag are not added for them.
        String roomPlace = lists.get(position).getGreencoinrooms()
                .getRoomReplace();
        if (roomPlace != null && !"".equals(roomPlace)) {
            bundle.putString("roomPlace", roomPlace);
            bundle.putBoolean("isUseGreencion", true);
        }

        if (GreenTreeTools.getGapCount(startdate, enddate) > 7
                && lists.get(position).getActivityId().equals("C0000001")) {
            showSimpleAlertDialog(this, "998特惠只能选择7天内的日期");

        } else if (flag && lists.get(position).getActivityId().equals("C0000001")) {

            showSimpleAlertDialog("998特惠房不能预订当天房间！");

        } else if (days > 1 && lists.get(position).getActivityId().equals("C0000001")) {

            showSimpleAlertDialog("998特惠只能预订1天");

        } else if (!LoginState.isLogin(this)) {
            Intent logIntent = new Intent(this, LoginRegistActivity.class);
            int RegistPageNumber = 24;
            logIntent.putExtra("pageType", RegistPageNumber);
            logIntent.putExtras(bundle);
            startActivity(logIntent);
            finish();

        } else if ((LoginState.getUserName(this) != null && !"".equals(LoginState
                .getUserName(this))) && !GreenTreeTools.checkPhone(LoginState
                .getUserName(this))) {

            Intent intent = new Intent(this, NightOrderWriteActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        } else {

            // The name prompt's OK opens BasicInforActivity; cancel only closes the prompt.
            int mTheme = 4;
            final AlertDialog dialog = new AlertDialog.Builder(this, mTheme)
                    .create();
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
            cancel.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            ok.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    Intent intent = new Intent(NightHotelDetailActivity.this, BasicInforActivity.class);
                    startActivity(intent);
                }
            });

        }
    }

    /**
     * Books a regular row. When no check-in date is stored yet, today's date is first written into
     * the static Constans.CHECKINTIME as yyyy/MM/dd, so the gap check below always has a date to
     * parse.
     */
    @SuppressLint("NewApi")
    public void bookHotel(final int position) {
        HotelDetailsBean.ResponseData responseData = hotelDetailsBean.getResponseData();

        Date startdate = new Date(GreenTreeTools.getCurrentTime());

        if (null == Constans.CHECKINTIME || "".equals(Constans.CHECKINTIME)) {
            Calendar calendar = Calendar.getInstance();
            // Calendar months are zero-based, hence the +1, and month and day are zero-padded, so
            // the fourth month's seventh day gives "/04/07".
            Constans.CHECKINTIME = calendar.get(Calendar.YEAR) + "/"
                    + (calendar.get(Calendar.MONTH) + 1 < 10 ? ("0" + (calendar.get(Calendar.MONTH) + 1)) : (calendar.get(Calendar.MONTH) + 1)) + "/"
                    + (calendar.get(Calendar.DATE) < 10 ? ("0" + calendar.get(Calendar.DATE)) : (calendar.get(Calendar.DATE)));
        }

        Date enddate = new Date(Constans.CHECKINTIME);

        Bundle bundle = new Bundle();
        bundle.putString("hotelId", responseData.getId());
        bundle.putString("hotelAddress", responseData.getAddress());
        bundle.putString("hotelName", responseData.getName());
        bundle.putString("hotelType", lists.get(position).getTypeName());
        bundle.putString("roomTypeId", lists.get(position).getId());
        bundle.putString("time", startDate);
        bundle.putString("zhuruNumber", endDate);
        bundle.putString("Price", lists.get(position).getPrice());
        bundle.putString("id", lists.get(position).getId());
        bundle.putString("hotelPhone", tel);

        bundle.putString("breakfastStr", breakfastStr);

        bundle.putString("park", parkStr);
        bundle.putString("take_away", take_awayStr);

        bundle.putString("backPhone", backPhone);

        String roomPlace = lists.get(position).getGreencoinrooms()
                .getRoomReplace();
        if (roomPlace != null && !"".equals(roomPlace)) {
            bundle.putString("roomPlace", roomPlace);
            bundle.putBoolean("isUseGreencion", true);
        }

        // A gap of 90 or more stops with an alert before any login check.
        if (GreenTreeTools.getGapCount(startdate, enddate) >= 90) {

            showSimpleAlertDialog(this, "只能选择90天内的日期");
        } else if ("true".equals(lists.get(position).getIsOnlyMember())) {

            // Member-only rows: a logged-in user whose name is non-empty and fails checkPhone goes
            // to order writing with the coordinates added, and other logged-in users get the name
            // prompt; logged-out users go to login with pageType 1 and eventName "直接预订" in the
            // bundle.
            if (LoginState.isLogin(this)) {
                if ((LoginState.getUserName(this) != null && !"".equals(LoginState
                        .getUserName(this))) && !GreenTreeTools.checkPhone(LoginState
                        .getUserName(this))) {
                    Intent logIntent = new Intent(this, NightOrderWriteActivity.class);

                    bundle.putString("eventName", "会员预订");
                    logIntent.putExtra("latitude", latitude);
                    logIntent.putExtra("longitude", longitude);
                    logIntent.putExtras(bundle);
                    startActivity(logIntent);
                } else {
                    int mTheme = 4;
                    final AlertDialog dialog = new AlertDialog.Builder(this, mTheme)
                            .create();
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
                    cancel.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    ok.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            Intent intent = new Intent(NightHotelDetailActivity.this, BasicInforActivity.class);
                            startActivity(intent);
                        }
                    });

                }

            } else {
                Intent logIntent = new Intent(this, LoginRegistActivity.class);
                bundle.putString("eventName", "直接预订");

                logIntent.putExtras(bundle);
                logIntent.putExtra("eventName", 1);
                logIntent.putExtra("pageType", 1);
                startActivity(logIntent);

            }

        } else {

            // Other rows: logged-out users go to login with pageType 24, but this screen stays
            // open, unlike in bookHotel998; the remaining cases follow the member-only rules
            // without the coordinates.
            if (!LoginState.isLogin(this)) {
                Intent logIntent = new Intent(this, LoginRegistActivity.class);
                int RegistPageNumber = 24;
                logIntent.putExtra("pageType", RegistPageNumber);
                logIntent.putExtras(bundle);
                startActivity(logIntent);

            } else if ((LoginState.getUserName(this) != null && !"".equals(LoginState
                    .getUserName(this))) && !GreenTreeTools.checkPhone(LoginState
                    .getUserName(this))) {

                Intent logIntent = new Intent(this, NightOrderWriteActivity.class);

                bundle.putString("eventName", "会员预订");
                logIntent.putExtras(bundle);
                startActivity(logIntent);

            } else {
                int mTheme = 4;
                final AlertDialog dialog = new AlertDialog.Builder(this, mTheme)
                        .create();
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
                cancel.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                ok.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        Intent intent = new Intent(NightHotelDetailActivity.this, BasicInforActivity.class);
                        startActivity(intent);
                    }
                });

            }
        }

    }

    /**
     * Three separate checks, none exclusive: 9305 with 9306 reloads, result 1000 from any request
     * redraws both date blocks from Constans and reloads, and the login result for
     * HOTELDETAILREQUESTCODE reinitialises mdesktop. Every result is then forwarded to the share
     * API so its callbacks can complete.
     */
    @SuppressLint("NewApi")
    @SuppressWarnings("deprecation")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 9305 && resultCode == 9306) {
            getHotelDetailsData();
        }

        if (resultCode == 1000) {
            checkin_day_show.setText(Constans.CHECKINTIMEDAY);
            checkin_month_show.setText(Constans.CHECKINTIMEMONTH + "月");
            checkin_week_show.setText(Constans.CHECKINTIMEWEEK);

            checkout_day_show.setText(Constans.CHECKOUTTIMEDAY);
            checkout_month_show.setText(Constans.CHECKOUTTIMEMONTH + "月");
            checkout_week_show.setText(Constans.CHECKOUTTIMEWEEK);

            // The night count renders as "住n天" with n in orange, so CHECKOUTDAYS_ITEM "2" gives
            // 住2天.
            bookdaynum.setText(Html
                    .fromHtml("<font color=#5b5b5b >住</font><font color=#ff8f36>"
                            + Constans.CHECKOUTDAYS_ITEM
                            + "</font><font  color=#5b5b5b>天</font>"));
            getHotelDetailsData();
        }

        if (requestCode == Constans.HOTELDETAILREQUESTCODE
                && resultCode == Constans.LOGINREGISTRESULTCODE) {
            GreenTreeApplication.mdesktop.init();
        }

        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Type 1 shows the room list and shows or hides listView998 according to isDisp998; types 2
     * and 3 hide both; any other value changes nothing.
     */
    public void setSelect(int type) {

        if (1 == type) {
            listView.setVisibility(View.VISIBLE);
            if (isDisp998) {
                listView998.setVisibility(View.VISIBLE);

            } else {

                listView998.setVisibility(View.GONE);
            }

        } else if (2 == type) {
            listView.setVisibility(View.GONE);
            listView998.setVisibility(View.GONE);
        } else if (3 == type) {
            listView.setVisibility(View.GONE);
            listView998.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the layout and caches the screen height that onResponse uses for the filler padding.
     */
    @Override
    protected void loadLayout() {
        setContentView(R.layout.tvactivity_hoteldetail);
        getHeightPixels();
    }

    private void getHeightPixels() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        heigth = dm.heightPixels;
    }

    @Override
    protected int initPageLayoutID() {
        return 0;
    }

    /**
     * On every resume, marks scrolling as running and writes today's date into the static night
     * check-in constants, then shows the check-in day, month and weekday with a grey (入住) after
     * the weekday; zero padding turns day 7 into "07" and month 4 into "04".
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!isScrolling())
            startScroll();

        // 默认入住开始时间为当前时间

        Calendar calendar = Calendar.getInstance();
        Constans.NIGHTCHECKINDATEY = calendar.get(Calendar.YEAR) + "";
        Constans.NIGHTCHECKINDATEM = "" + (calendar.get(Calendar.MONTH) + 1 < 10 ? "0" + (calendar.get(Calendar.MONTH) + 1) : (calendar.get(Calendar.MONTH) + 1));
        Constans.NIGHTCHECKINDATED = "" + (calendar.get(Calendar.DATE) < 10 ? "0" + calendar.get(Calendar.DATE) : calendar.get(Calendar.DATE));
        Constans.NIGHTCHECKINDATEE = GreenTreeTools.normalWeek(calendar.get(Calendar.DAY_OF_WEEK)) + "";
        Constans.NIGHTCHECKINDATE = calendar.get(Calendar.YEAR) + "/"
                + (calendar.get(Calendar.MONTH) + 1 < 10 ? ("0" + (calendar.get(Calendar.MONTH) + 1)) : (calendar.get(Calendar.MONTH) + 1)) + "/"
                + (calendar.get(Calendar.DATE) < 10 ? ("0" + calendar.get(Calendar.DATE)) : (calendar.get(Calendar.DATE)));

        checkin_day_show.setText(Constans.NIGHTCHECKINDATED);
        checkin_month_show.setText(Constans.NIGHTCHECKINDATEM + "月");
        checkin_week_show.setText(Html.fromHtml("<font>" + Constans.NIGHTCHECKINDATEE + "</font>"
                + "<font color=#9f9f9f>(入住)</font>"));

    }

    /**
     * Clears the running flag; onStart and onResume set it again.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (isScrolling())
            stopScroll();
    }

    @Override
    protected void onStart() {
        super.onStart();

        if (!isScrolling())
            startScroll();
    }

    /**
     * Clears the static instance and dismisses the popup, so its window goes away together with
     * the activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (isScrolling()) {
            stopScroll();
        }
        if (null != instance) {
            instance = null;
        }
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * isRunning is read only through isScrolling; the lifecycle methods set and clear it.
     */
    public void startScroll() {
        isRunning = true;
    }

    public boolean isScrolling() {
        return isRunning ? true : false;
    }

    public void stopScroll() {
        isRunning = false;
    }

    /**
     * Measured title-bar height, 0 until the first layout pass.
     */
    private int titleheight;
    /**
     * 1 while the popup is open and armed for closing, 0 after the cancel icon or a pull to the
     * top closes it; back and the left button finish the screen only at 1.
     */
    private int flog = 0;
    /**
     * Favourite counter whose parity picks add or remove in onClick; seeded with 0 or 1 from the
     * detail response.
     */
    private int collectorcancle = 0;

    private TextView button;
    private ShareAction mShareAction;
    private UMShareListener mShareListener;
    private View popView;
    private PopupWindow popupWindow;
    private TextView title;
    private ImageView breimgline1;
    private HotelDetailsImagesAdapter adapter;
    private ImageView imagecancel;
    private ImageView titleline;
    private ImageView tvbackimg;
    private ImageView tvmainimg;
    private ImageView tvshareimg;
    private ImageView tvstarimg;
    private ImageView breakfastBtn;
    private List<HotelDetailImageBean> list;

    /**
     * Closes the share board on any configuration change that reaches this activity.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mShareAction.close();
    }

    /**
     * Back finishes the screen when flog is 1 and otherwise reopens the popup; the method returns
     * false for every key, back included.
     */
    @SuppressLint("NewApi")
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (flog == 1) {
                finish();
            } else {
                popshow();
                AnimationUtil.scrollToPosition(0, 0, scrollView1);
            }
        }
        return false;
    }

    /**
     * Checks only that the framework declares a config_showNavigationBar resource, not its value,
     * then returns the navigation bar height in pixels; without that resource it returns 0.
     */
    private int getDaoHangHeight(Context context) {
        int rid = context.getResources().getIdentifier(
                "config_showNavigationBar", "bool", "android");
        if (rid != 0) {
            int resourceId = context.getResources().getIdentifier(
                    "navigation_bar_height", "dimen", "android");
            return context.getResources().getDimensionPixelSize(resourceId);
        } else
            return 0;
    }

    /**
     * Marks the hotel uncollected and sets the tvstarb icon; collectorcancle is left alone because
     * onClick already advanced it before the request.
     */
    public void collectDeleteSuccess() {
        isCollectHotel = "0";

        tvstarimg.setBackgroundResource(R.drawable.tvstarb);
        Toast.makeText(NightHotelDetailActivity.this, "您已经取消了收藏", Toast.LENGTH_SHORT)
                .show();
    }

    /**
     * Share callback holder. It keeps only the application context, so a pending share result
     * does not keep a finished activity alive.
     */
    private static class CustomShareListener implements UMShareListener {

        /**
         * Application context used for every toast this listener shows.
         */
        private Context mContext;
        private CustomShareListener(NightHotelDetailActivity activity) {
            mContext = activity.getApplicationContext();
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        /**
         * The favourite platform is matched by enum name and gets a 收藏 toast; any other platform
         * toasts success unless it is MORE, SMS, EMAIL or one of the other excluded constants,
         * which finish without a message.
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            if(platform.name().equals("WEIXIN_FAVORITE")){
                Toast.makeText(mContext,platform + " 收藏成功啦", Toast.LENGTH_SHORT).show();
            }else{
                if(platform!=com.umeng.socialize.bean.SHARE_MEDIA.MORE&&platform!=com.umeng.socialize.bean.SHARE_MEDIA.SMS
                        &&platform!=com.umeng.socialize.bean.SHARE_MEDIA.EMAIL
                        &&platform!=com.umeng.socialize.bean.SHARE_MEDIA.FLICKR
                        &&platform!=com.umeng.socialize.bean.SHARE_MEDIA.FOURSQUARE
                        &&platform!=com.umeng.socialize.bean.SHARE_MEDIA.TUMBLR
                        &&platform!=com.umeng.socialize.bean.SHARE_MEDIA.POCKET
                        &&platform!=com.umeng.socialize.bean.SHARE_MEDIA.PINTEREST

                        &&platform!=com.umeng.socialize.bean.SHARE_MEDIA.INSTAGRAM
                        &&platform!=com.umeng.socialize.bean.SHARE_MEDIA.GOOGLEPLUS
                        &&platform!=com.umeng.socialize.bean.SHARE_MEDIA.YNOTE
                        &&platform!=com.umeng.socialize.bean.SHARE_MEDIA.EVERNOTE){
                    Toast.makeText(mContext,platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
                }
            }
        }

        /**
         * Uses the same exclusion list as onResult; for the remaining platforms a failure toast
         * shows, and the throwable's message, when there is one, goes to the debug log.
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            if(platform!=com.umeng.socialize.bean.SHARE_MEDIA.MORE&&platform!=com.umeng.socialize.bean.SHARE_MEDIA.SMS
                    &&platform!=com.umeng.socialize.bean.SHARE_MEDIA.EMAIL
                    &&platform!=com.umeng.socialize.bean.SHARE_MEDIA.FLICKR
                    &&platform!=com.umeng.socialize.bean.SHARE_MEDIA.FOURSQUARE
                    &&platform!=com.umeng.socialize.bean.SHARE_MEDIA.TUMBLR
                    &&platform!=com.umeng.socialize.bean.SHARE_MEDIA.POCKET
                    &&platform!=com.umeng.socialize.bean.SHARE_MEDIA.PINTEREST

                    &&platform!=com.umeng.socialize.bean.SHARE_MEDIA.INSTAGRAM
                    &&platform!=com.umeng.socialize.bean.SHARE_MEDIA.GOOGLEPLUS
                    &&platform!=com.umeng.socialize.bean.SHARE_MEDIA.YNOTE
                    &&platform!=com.umeng.socialize.bean.SHARE_MEDIA.EVERNOTE){
                Toast.makeText(mContext,platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
                if(t!=null){
                    Log.d("throw","throw:"+t.getMessage());
                }
            }
        }

        /**
         * Cancellation toasts for every platform, with no exclusion list.
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(mContext,platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    }
}
