/*
 * Shows one hotel's meeting-room details. It requests the hotel data for the shared check-in date,
 * then fills the header, photo gallery, service line and room list from the response, and lets the
 * user favourite, share, call, open the map or book a room. onResponse, myResponse,
 * onResponseCollect and collectDeleteSuccess handle the results of the requests sent through
 * requestNetData, and they set the fields that later clicks read. The check-in date lives in
 * static Constans fields that persist beyond this screen. The gallery auto-advances every four
 * seconds through a Handler whose message code is the next position.
 */
package com.lansanex.android.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.Log;
import com.umeng.socialize.utils.ShareBoardlistener;
import com.britenix.android.tools.Tools;
import com.lansanex.android.R;
import com.lansanex.android.adapter.BoardHotelDetailGalleryAdapter;
import com.lansanex.android.adapter.BoardHotelDetailListAdapter;
import com.lansanex.android.bean.BoardDescripeBean;
import com.lansanex.android.bean.BoardHotelDetailBean;
import com.lansanex.android.bean.CommonBean;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.GreenTreeDialog;
import com.lansanex.android.common.LoginState;
import com.lansanex.android.common.Utils;
import com.lansanex.android.nethelper.BoardDeleteCollectHotelNethelper;
import com.lansanex.android.nethelper.BoardDetailNetHelper;
import com.lansanex.android.nethelper.CollectNetHelper;
import com.lansanex.android.nethelper.GetBoardDescripeHelper;
import com.lansanex.android.nethelper.NetHeaderHelper;
import com.lansanex.android.tools.GreenTreeTools;
import com.lansanex.android.tools.InterfaceUtil;
import com.lansanex.android.tools.ScrollViewListener;
import com.lansanex.android.view.MyProcessDialog;
import com.lansanex.android.view.ObservableScrollView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Handles every button click in one onClick switch on view id, and receives EasyPermissions
 * callbacks for the phone-call permission. Views are bound in initPageView and their listeners
 * attached in initPageViewListener; process then starts the first data request.
 */
public class BoardroomHotelDetailActivity extends GreenTreeBaseActivity
        implements View.OnClickListener, EasyPermissions.PermissionCallbacks {

    /**
     * Set to the live screen in initPageView and cleared in onDestroy, so it is null before the
     * views are bound and after the screen is destroyed.
     */
    public static BoardroomHotelDetailActivity instance = null;

    private Gallery gallery;
    private ImageView tvmainimg;
    private ImageView tvshareimg;
    private ImageView tvstarimg;
    private BoardHotelDetailGalleryAdapter galleryAdapter;
    private ImageView pointImg;
    private TextView hotelNameText;
    private TextView addressText;
    private TextView picnum;
    private ListView listView;
    private BoardHotelDetailListAdapter listAdapter;
    private ImageView wifi;
    private ImageView park;
    private ImageView breakfast;
    private TextView maxpeople;
    private TextView contain_service;
    private RelativeLayout hotel_day_layout;
    private ShareAction mShareAction;
    private TextView checkin_day_show;
    private TextView checkin_month_show;
    private TextView checkin_week_show;
    private TextView bookdaynum;
    private RelativeLayout addressBtn;

    /**
     * Read from the "hotelId" intent extra. It is sent with the detail, description and favourite
     * requests, placed in the share texts and forwarded to the map, description, comment and
     * breakfast screens.
     */
    private String hotelId = "";
    private BoardHotelDetailBean hotelDetailsBean;
    private String endDate = "";
    /**
     * Comma-separated hotel numbers from the response; the call dialog and tocall both split it on
     * commas, so their row counts stay in step.
     */
    private String tel = "";
    private String shareImage = "";
    private String longitude = "";
    private String latitude = "";
    private TextView room_name;
    private ImageView cancel_img;
    private TextView area_text;
    private TextView people_text;
    private TextView floor_text;
    private TextView dow_text;
    private TextView other_text;
    private TextView remark_text;
    private ImageView roomjpg;
    private Button book_btn;
    private TextView deskshape_text;
    private TextView start_price;
    private String parkStr = "";
    private String take_awayStr = "";
    /**
     * Copy of the meeting rooms from the last response that had any. The room list's click
     * position indexes into it for the description request, the detail dialog and bookHotel.
     */
    private List<BoardHotelDetailBean.MeetingRoomList> lists = new ArrayList<>();
    /**
     * Holds the last successful room description; dialogShow reads it, so it must be set before
     * that call.
     */
    private BoardDescripeBean descripeBean = null;
    private String price;
    private String hotelName;
    String appID = "YOUR_WECHAT_APP_ID";
    private ImageView titleline;
    private ImageView tvbackimg;
    /**
     * Remembers the chosen call row across the permission prompt, so onPermissionsGranted can dial
     * the same number.
     */
    private int whichtellphone;
    private PopupWindow popupWindow;
    /**
     * Each message's what is the target gallery position. A message is ignored when auto-scroll
     * has stopped, when its position is no longer the current index, or when the gallery has no
     * items.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (isRunning) {
                if (index == msg.what) {
                    if (gallery.getCount() > 0) {
                        scrollToScreen(index);
                    }
                }
            }
        }
    };
    /**
     * Next gallery position for auto-advance; onItemSelected wraps it back to 0 after the last
     * photo.
     */
    private int index = 0;
    /**
     * Starts true, so the first onStart and onResume post nothing; process queues the first tick
     * itself.
     */
    private boolean isRunning = true;
    /**
     * Optional extra number from the response. When it is empty or null, the call dialog has no
     * row for it.
     */
    private String backPhone = "";

    @Override
    protected void loadLayout() {
        setContentView(R.layout.tvactivity_boarddetail);
    }

    /**
     * Builds the share board and, when an intent is present, sets up the date header and starts
     * loading the hotel details.
     */
    @Override
    protected void process(Bundle arg0) {
        // Created before the board so that its click callback has a listener to pass to the share
        // request.
        mShareListener = new CustomShareListener(this);
        mShareAction = new ShareAction(this)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE
                        , SHARE_MEDIA.SINA, SHARE_MEDIA.SMS, SHARE_MEDIA.EMAIL)
                .addButton("umeng_sharebutton_copy", "umeng_sharebutton_copy", "umeng_socialize_copy", "umeng_socialize_copy")
                .addButton("umeng_sharebutton_copyurl", "umeng_sharebutton_copyurl", "umeng_socialize_copyurl", "umeng_socialize_copyurl")
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                        // The two custom copy buttons only show a toast; every other board entry
                        // shares a web page.
                        if (snsPlatform.mShowWord.equals("umeng_sharebutton_copy")) {
                            Toast.makeText(BoardroomHotelDetailActivity.this, "复制文本按钮", Toast.LENGTH_LONG).show();
                        } else if (snsPlatform.mShowWord.equals("umeng_sharebutton_copyurl")) {
                            Toast.makeText(BoardroomHotelDetailActivity.this, "复制链接按钮", Toast.LENGTH_LONG).show();
                        } else {
                            //网络分享
                            UMWeb web = new UMWeb("https://i.hotel.example/page/#/search/homeList?hotelcode=" + hotelId);
                            // The link and description both carry hotelId, and the description
                            // also includes hotelName as set by the last onResponse.
                            web.setTitle("星河");//标题
                            web.setDescription("刚关注了" + hotelName + "，感觉蛮不错的，性价比挺高，推荐一下， 需要的朋友可以去官网https://i.hotel.example/hotelItemStyle.html?hotelCode=" + hotelId + " 免费注册个会员，送100元代金券，可以和会员折扣一起用，订酒店 还送 多倍K币");
                            web.setThumb(new UMImage(BoardroomHotelDetailActivity.this, R.drawable.shareicon));
                            //回调
                            new ShareAction(BoardroomHotelDetailActivity.this).withMedia(web)
                                    .setPlatform(share_media)
                                    .setCallback(mShareListener)
                                    .share();
                        }
                    }
                });


        if (getIntent() != null) {
            hotelId = getIntent().getStringExtra("hotelId");
            longitude = getIntent().getStringExtra("longitude");
            latitude = getIntent().getStringExtra("latitude");
            // Fills the shared check-in date from today's date only when it is empty. Calendar
            // months are zero-based, so month index 2 becomes "03" and day 7 becomes "07", giving
            // the year followed by "/03/07".
            if (Constans.BOARDCHECKINDATE == null || "".equals(Constans.BOARDCHECKINDATE)) {
                Calendar calendar = Calendar.getInstance();
                Constans.BOARDCHECKINDATEY = "" + calendar.get(Calendar.YEAR);
                Constans.BOARDCHECKINDATEM = "" + (calendar.get(Calendar.MONTH) + 1 < 10 ? ("0" + (calendar.get(Calendar.MONTH) + 1)) : (calendar.get(Calendar.MONTH) + 1));
                Constans.BOARDCHECKINDATED = "" + (calendar.get(Calendar.DAY_OF_MONTH) < 10 ? ("0" + (calendar.get(Calendar.DAY_OF_MONTH))) : (calendar.get(Calendar.DAY_OF_MONTH)));
                Constans.BOARDCHECKINDATEE = "" + GreenTreeTools.normalWeek(calendar.get(Calendar.DAY_OF_WEEK));
                Constans.BOARDCHECKINDATE = calendar.get(Calendar.YEAR) + "/" + (calendar.get(Calendar.MONTH) + 1 < 10 ? ("0" + (calendar.get(Calendar.MONTH) + 1)) : (calendar.get(Calendar.MONTH) + 1)) + "/" + (calendar.get(Calendar.DAY_OF_MONTH) < 10 ? ("0" + (calendar.get(Calendar.DAY_OF_MONTH))) : (calendar.get(Calendar.DAY_OF_MONTH)));
            }

            // These views are bound in initPageView, which must already have run.
            checkin_day_show.setText(Constans.BOARDCHECKINDATED);
            checkin_month_show.setText(Constans.BOARDCHECKINDATEM + "月");
            checkin_week_show.setText(Html.fromHtml("<font>" + Constans.BOARDCHECKINDATEE + "</font><font color=#9f9f9f>(开会)</font>"));
            // The loading dialog opens here and closes in onResponse.
            getHotelDetailsData();
            // Queues the first auto-advance tick (what 0) after four seconds; later ticks are
            // queued by onItemSelected and startScroll.
            handler.sendEmptyMessageDelayed(index, 4000);
        }
    }

    /**
     * Brings the title bar in front of the scroll content with a fully transparent background, so
     * it sits over the gallery until the user scrolls.
     */
    @Override
    protected void initPageView() {
        ((RelativeLayout) findViewById(R.id.mytitleLayout)).bringToFront();
        ((RelativeLayout) findViewById(R.id.mytitleLayout)).setClickable(true);
        ((RelativeLayout) findViewById(R.id.mytitleLayout)).getBackground().setAlpha(0);
        titleline = (ImageView) findViewById(R.id.titleline);
        tvbackimg = (ImageView) findViewById(R.id.tvbackimg);
        tvmainimg = (ImageView) findViewById(R.id.tvmainimg);
        tvshareimg = (ImageView) findViewById(R.id.tvshareimg);
        tvstarimg = (ImageView) findViewById(R.id.tvstarimg);
        gallery = (Gallery) findViewById(R.id.gallery);
        gallery.setFocusable(true);
        ((ObservableScrollView) findViewById(R.id.ScrollLayout)).setScrollViewListener(new ScrollViewListener() {
            @Override
            public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
                // b is worked out on the first scroll event, when both views have been measured.
                // It is gallery height minus title height, e.g. 600 − 150 = 450 px, and is never
                // recomputed.
                if (b == 0) {
                    // 设置标题栏滑出图片层面的最低距离（图片高度 - 标题栏高度）
                    b = gallery.getHeight() - ((RelativeLayout) findViewById(R.id.mytitleLayout)).getHeight();
                }
                s = scrollView.getScrollY();

                // Above the threshold the bar becomes opaque. istitleshow makes the icon swap
                // happen only when the threshold is crossed, not on every scroll event; a scroll
                // of exactly b changes neither branch.
                if (s < b) {
                    ((RelativeLayout) findViewById(R.id.mytitleLayout)).getBackground().setAlpha(255);
                    if (istitleshow) {
                        titleline.setVisibility(View.GONE);
                        tvbackimg.setBackgroundResource(R.drawable.htvbackb);
                        tvmainimg.setBackgroundResource(R.drawable.tvmainb);
                        tvshareimg.setBackgroundResource(R.drawable.tvhdshareb);
                        // The star icon follows isCollectHotel; any value other than "0" or "1"
                        // leaves its current image in place.
                        if ("0".equals(isCollectHotel)) {
                            tvstarimg.setBackgroundResource(R.drawable.tvstarb);
                        } else if ("1".equals(isCollectHotel)) {
                            tvstarimg.setBackgroundResource(R.drawable.tvstarbshi);
                        }

                        istitleshow = false;
                    }

                }
                // Past the gallery the bar is painted a solid colour, the divider line shows and
                // the plain icon set is used.
                if (s > b) {
                    ((RelativeLayout) findViewById(R.id.mytitleLayout)).setBackgroundColor(Color.parseColor("#fffffe"));
                    if (!istitleshow) {
                        titleline.setVisibility(View.VISIBLE);
                        tvbackimg.setBackgroundResource(R.drawable.htvback);
                        tvmainimg.setBackgroundResource(R.drawable.tvmain);
                        tvshareimg.setBackgroundResource(R.drawable.tvshare);
                        if ("0".equals(isCollectHotel)) {
                            tvstarimg.setBackgroundResource(R.drawable.tvstar);
                        } else if ("1".equals(isCollectHotel)) {
                            tvstarimg.setBackgroundResource(R.drawable.tvstarshi);
                        }

                        istitleshow = true;
                    }
                }
                // Runs after the two branches above, so within 3 px of the top its background
                // resource replaces whatever they set.
                if (scrollView.getScrollY() < 3) {
                    s = 0;
                    ((RelativeLayout) findViewById(R.id.mytitleLayout)).setBackgroundResource(R.drawable.hoteldetailback);
                    if (istitleshow) {
                        titleline.setVisibility(View.GONE);
                        tvbackimg.setBackgroundResource(R.drawable.htvback);
                        tvmainimg.setBackgroundResource(R.drawable.tvmain);
                        tvshareimg.setBackgroundResource(R.drawable.tvshare);
                        if ("0".equals(isCollectHotel)) {
                            tvstarimg.setBackgroundResource(R.drawable.tvstar);
                        } else if ("1".equals(isCollectHotel)) {
                            tvstarimg.setBackgroundResource(R.drawable.tvstarshi);
                        }

                        istitleshow = false;
                    }
                }
            }
        });

        pointImg = (ImageView) findViewById(R.id.point);
        hotelNameText = (TextView) findViewById(R.id.hotelName);
        addressText = (TextView) findViewById(R.id.address);
        picnum = (TextView) findViewById(R.id.picnum);
        listView = (ListView) findViewById(R.id.listView);
        listView.setFocusable(false);
        wifi = (ImageView) findViewById(R.id.wifi);
        park = (ImageView) findViewById(R.id.park);
        breakfast = (ImageView) findViewById(R.id.breakfast);
        maxpeople = (TextView) findViewById(R.id.max_people);
        contain_service = (TextView) findViewById(R.id.contain_service);
        // Publishes this screen through the static field; onDestroy clears it.
        instance = this;
        hotel_day_layout = (RelativeLayout) findViewById(R.id.hotel_day_layout);
        checkin_day_show = (TextView) findViewById(R.id.checkin_day_show);
        checkin_month_show = (TextView) findViewById(R.id.checkin_month_show);
        checkin_week_show = (TextView) findViewById(R.id.checkin_week_showi);
        bookdaynum = (TextView) findViewById(R.id.bookdaynum);
        addressBtn = (RelativeLayout) findViewById(R.id.addressBtn);
    }

    /**
     * Wires the header and body buttons to onClick. The gallery gets selection, touch and click
     * listeners, and the room list starts a description request on tap.
     */
    @Override
    protected void initPageViewListener() {
        findViewById(R.id.leftBtn).setOnClickListener(this);
        findViewById(R.id.collectBtn).setOnClickListener(this);
        findViewById(R.id.shareBtn).setOnClickListener(this);
        findViewById(R.id.call_layout).setOnClickListener(this);
        findViewById(R.id.addressBtn).setOnClickListener(this);
        findViewById(R.id.hoteldescri).setOnClickListener(this);
        findViewById(R.id.index).setOnClickListener(this);
        hotel_day_layout.setOnClickListener(this);

        gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int arg2, long arg3) {
                // The dot indicator shows at most 10 dots, and the selected position is taken
                // modulo the dot count. With 13 photos, position 11 lights dot 1 of 10. This
                // listener reads hotelDetailsBean, so it does nothing unless the last response
                // has a photo array.
                if (hotelDetailsBean == null || hotelDetailsBean.getResponseData() == null
                        || hotelDetailsBean.getResponseData().getMeetingRoomPhoto() == null
                        || hotelDetailsBean.getResponseData().getMeetingRoomPhoto().length == 0) {
                    return;
                }
                Bitmap bitmap = GreenTreeTools.drawPoint(hotelDetailsBean.getResponseData().getMeetingRoomPhoto().length > 10 ? 10 : hotelDetailsBean.getResponseData().getMeetingRoomPhoto().length,
                        arg2 % (hotelDetailsBean.getResponseData().getMeetingRoomPhoto().length <= 10 ? hotelDetailsBean.getResponseData().getMeetingRoomPhoto().length : 10), BoardroomHotelDetailActivity.this, R.drawable.point_grey,
                        R.drawable.point_green_active, (int) (10 * mDisplayMetrics.density), (int) (9 * mDisplayMetrics.density));
                pointImg.setImageBitmap(bitmap);
                // Wraps at the end. With 5 photos, selecting position 4 sets index 0 and selecting
                // position 2 sets index 3.
                if (arg2 >= gallery.getCount() - 1) {
                    index = 0;
                } else {
                    index = arg2 + 1;
                }
                // Every selection queues one more tick. A tick whose what no longer matches index
                // is dropped by handleMessage, so only the latest selection moves the gallery.
                handler.sendEmptyMessageDelayed(index, 4000);
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        gallery.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Pauses auto-advance on finger down and resumes it on finger up. Returning false
                // lets the gallery still handle the fling and the item click.
                int action = event.getAction();

                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        if (isScrolling()) {
                            stopScroll();
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        if (!isScrolling()) {
                            startScroll();
                        }
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
        gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {
                // The large-image screen gets the whole detail bean plus the tapped position.
                Intent intent = new Intent(BoardroomHotelDetailActivity.this, BoardBigimgActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("hotelDetailsBean", hotelDetailsBean);
                intent.putExtras(bundle);
                intent.putExtra("position", arg2);
                startActivity(intent);
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // The tapped position is passed to the helper's constructor so myResponse can show
                // the dialog for that same room.
                showPrcessDialog();
                GetBoardDescripeHelper netHelper = new GetBoardDescripeHelper(NetHeaderHelper.getInstance(),
                        BoardroomHotelDetailActivity.this, arg2);
                netHelper.setStrHotelCode(hotelId);
                netHelper.setRoomType(lists.get(arg2).getMrno());
                requestNetData(netHelper);
            }
        });


    }

    /**
     * Shows the detail dialog when result is "0" and the server message otherwise. In both cases
     * the loading dialog is closed first.
     */
    public void myResponse(BoardDescripeBean obj, int position) {
        cancelPrcessDialog();
        if ("0".equals(obj.getResult())) {
            descripeBean = new BoardDescripeBean();
            descripeBean = obj;
            dialogShow(position);
        } else {
            Utils.showDialog(BoardroomHotelDetailActivity.this, obj.getMessage());
        }
    }

    /**
     * 会议室详情dialog弹框
     *
     * @param position
     */
    public void dialogShow(int position) {
        View view = LayoutInflater.from(this).inflate(R.layout.board_detail_layout, null);
        room_name = (TextView) view.findViewById(R.id.room_name);
        cancel_img = (ImageView) view.findViewById(R.id.cancel_img);
        area_text = (TextView) view.findViewById(R.id.area_text);
        people_text = (TextView) view.findViewById(R.id.people_text);
        floor_text = (TextView) view.findViewById(R.id.floor_text);
        dow_text = (TextView) view.findViewById(R.id.dow_text);
        other_text = (TextView) view.findViewById(R.id.other_text);
        remark_text = (TextView) view.findViewById(R.id.remark_text);
        deskshape_text = (TextView) view.findViewById(R.id.deskshape_text);
        start_price = (TextView) view.findViewById(R.id.start_price);
        roomjpg = (ImageView) view.findViewById(R.id.roomjpg);
        book_btn = (Button) view.findViewById(R.id.bookBtn);
        start_price.setTextColor(getResources().getColor(R.color.orange_new));
        room_name.setText(lists.get(position).getMrnameCA());
        area_text.setText(descripeBean.getResponseData().getAcreage() + "㎡");
        deskshape_text.setText(lists.get(position).getTabletype());
        people_text.setText(descripeBean.getResponseData().getMaxpeoplenum() + "人");
        floor_text.setText(descripeBean.getResponseData().getFloor() + "楼");
        dow_text.setText(descripeBean.getResponseData().getWindownum() + "个");
        remark_text.setText(descripeBean.getResponseData().getRemark());
        // The photo is loaded only when a non-empty URL is present; otherwise the image view keeps
        // whatever the layout gives it.
        if (!"".equals(descripeBean.getResponseData().getPhotoUrl()) && descripeBean.getResponseData().getPhotoUrl() != null) {
            Picasso.with(this).load(descripeBean.getResponseData().getPhotoUrl()).placeholder(R.drawable.list_bg_200).into(roomjpg);
        }
        other_text.setText("优点:" + descripeBean.getResponseData().getMerit());

        start_price.setText("￥" + lists.get(position).getBaseprice() + "起");

        book_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Closes the sheet first so the booking flow, which may open a login or order
                // screen, is not left under it.
                myDialog.dismiss();
                bookHotel(position);
            }
        });

        // The dialog is stored in myDialog so the booking and cancel buttons can dismiss it.
        myDialog = new Dialog(this, R.style.testStyle);
        myDialog.setContentView(view);

        Window window = myDialog.getWindow();
        //设置动画
        window.setWindowAnimations(R.style.dialogWindowAnim);
        window.setGravity(Gravity.BOTTOM);

        // The window size is set after show(), and it takes the full display width.
        myDialog.show();
        myDialog.setCanceledOnTouchOutside(true);
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay();
        android.view.WindowManager.LayoutParams p = myDialog.getWindow().getAttributes();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        Rect outRect1 = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect1);
        // The status-bar height is the screen height minus the visible frame height, e.g. 1920 −
        // 1857 = 63 px, so the sheet height becomes display height − 63.
        int statusBar = dm.heightPixels - outRect1.height();
        p.height = d.getHeight() - statusBar;
        p.width = d.getWidth();
        myDialog.getWindow().setAttributes(p);
        cancel_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
            }
        });
    }

    /**
     * Reports the request time, closes the loading dialog, then fills the page on result "0" or
     * shows a blocking message that closes the screen.
     */
    @SuppressLint("NewApi")
    public void onResponse(BoardHotelDetailBean hotelDetailsBean) {
        long endtime = System.currentTimeMillis();
        // Elapsed seconds as text, e.g. 1530 ms gives "1.53".
        String times = "" + (endtime - starttime) / 1000.0;
        InterfaceUtil interfaceUtil = new InterfaceUtil();
        interfaceUtil.Statisticsinterfaceinfor("MeetRoom/GetMeetRoomList",times,"会议室详情接口",BoardroomHotelDetailActivity.this);
        cancelPrcessDialog();
        // Stored before the result is checked, so the gallery and booking code always see the
        // latest response, even a failed one.
        this.hotelDetailsBean = hotelDetailsBean;
        if (null != hotelDetailsBean) {
            if ("0".equals(hotelDetailsBean.getResult())) {  //0,正确
                if (hotelDetailsBean.getResponseData() != null) {
                    BoardHotelDetailBean.ResponseData responseData = hotelDetailsBean.getResponseData();
                    backPhone = responseData.getBackPhone();
                    // Runs only when photos exist. The first small image becomes shareImage, and
                    // the dot strip is drawn with dot 0 lit, capped at 10 dots like the selection
                    // listener.
                    if (responseData.getMeetingRoomPhoto() != null && responseData.getMeetingRoomPhoto().length > 0) {
                        picnum.setText(responseData.getMeetingRoomPhoto().length + "张");
                        shareImage = responseData.getMeetingRoomPhoto()[0].getSmallImageUrl();
                        Bitmap bitmap = GreenTreeTools.drawPoint(responseData.getMeetingRoomPhoto().length > 10 ? 10 : responseData.getMeetingRoomPhoto().length, 0 % (responseData.getMeetingRoomPhoto().length > 10 ? 10 : responseData.getMeetingRoomPhoto().length),
                                this, R.drawable.point_grey, R.drawable.point_green_active, (int) (10 * mDisplayMetrics.density), (int) (10 * mDisplayMetrics.density));
                        pointImg.setImageBitmap(bitmap);
                        galleryAdapter = new BoardHotelDetailGalleryAdapter(this);
                        galleryAdapter.setImages(responseData.getMeetingRoomPhoto());
                        gallery.setAdapter(galleryAdapter);
                    }
                    price = responseData.getLowestPrice();
                    hotelName = responseData.getHotelName();
                    hotelNameText.setText(hotelName);
                    maxpeople.setText("最多可以容纳" + responseData.getMaxPeopleNum() + "人");
                    // Long addresses are cut. A 25-character address shows its first 20 characters
                    // followed by "...".
                    addressText.setText("地址：" + (responseData.getAddress().length() > 20 ? responseData.getAddress().substring(0, 20) + "..." : responseData.getAddress()));
                    // Joins the services with "、" and no trailing separator, e.g. ["A","B","C"]
                    // becomes "A、B、C". An empty array shows "...".
                    if (responseData.getService().length > 0) {
                        StringBuffer sBuffer = new StringBuffer();
                        for (int i = 0; i < responseData.getService().length; i++) {
                            if (i == responseData.getService().length - 1) {
                                sBuffer.append(responseData.getService()[i]);
                            } else {
                                sBuffer.append(responseData.getService()[i] + "、");
                            }

                        }
                        contain_service.setText(sBuffer.toString());
                    } else {
                        contain_service.setText("...");
                    }

                    tel = responseData.getHotelTel();
                    // collectorcancle gets parity 0 for not favourited and 1 for favourited, which
                    // is what the collect button tests.
                    isCollectHotel = responseData.getIsCollectHotel();
                    if ("0".equals(isCollectHotel)) {
                        tvstarimg.setBackgroundResource(R.drawable.tvstarb);
                        collectorcancle = 0;
                    } else if ("1".equals(isCollectHotel)) {
                        tvstarimg.setBackgroundResource(R.drawable.tvstarbshi);
                        collectorcancle = 1;
                    }
                    // When the response has no rooms, lists and the adapter keep their previous
                    // contents.
                    if (responseData.getMeetingRoomList() != null && responseData.getMeetingRoomList().length > 0) {
                        lists.clear();
                        for (int i = 0; i < responseData.getMeetingRoomList().length; i++) {
                            lists.add(responseData.getMeetingRoomList()[i]);
                        }
                        listAdapter = new BoardHotelDetailListAdapter(this);
                        listAdapter.setRooms(responseData.getMeetingRoomList());
                        listView.setAdapter(listAdapter);
                        // Runs after setAdapter, because it sizes the list from its adapter's
                        // rows.
                        Tools.setListViewHeightBasedOnChildren(listView);
                    }

                }
            } else {
                int mTheme = 4;
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this, mTheme);
                AlertDialog dialog = dialogBuilder.create();
                View view = LayoutInflater.from(this).inflate(R.layout.dialog_onebutton, null);
                TextView msgtxt = (TextView) view.findViewById(R.id.dialog_msg);
                msgtxt.setText(hotelDetailsBean.getMessage());
                Button ok = (Button) view.findViewById(R.id.dialog_ok);
                dialog.setView(view);
                // The dialog can't be dismissed by back or outside taps, so OK is the only way out
                // and it finishes the screen.
                dialog.setCancelable(false);
                dialog.show();
                ok.setOnClickListener(new View.OnClickListener() {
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
     * Set when a detail request starts; onResponse subtracts it to report the request time.
     */
    private long starttime;
    /**
     * Loads details for hotelId over one day. Start and end use the same shared date, followed by
     * the shared start and end times respectively.
     */
    public void getHotelDetailsData() {
        starttime = System.currentTimeMillis();
        showPrcessDialog();
        BoardDetailNetHelper netHelper = new BoardDetailNetHelper(
                NetHeaderHelper.getInstance(), this);
        netHelper.setHotelId(hotelId);
        netHelper.setStartDate(Constans.BOARDCHECKINDATE + " " + Constans.BOARDYMDSTART);
        netHelper.setEndDate(Constans.BOARDCHECKINDATE + " " + Constans.BOARDYMDSTEND);
        requestNetData(netHelper);
    }

    Dialog myDialog;
    protected MyProcessDialog mLoadingDialog = null;
    private UMShareListener mShareListener;

    /**
     * Opens a new non-cancelable loading dialog only when none is showing, so back-to-back
     * requests don't stack dialogs.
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
     * Safe to call when no dialog exists or it is already closed.
     */
    public void cancelPrcessDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.cancel();

        }
    }

    @SuppressLint("NewApi")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftBtn:
                finish();
                break;

            // Finishes the existing home screen, if any, before starting a new one, and then
            // closes this screen.
            case R.id.index:
                if (IndexActivity.isExist != null) {
                    IndexActivity.isExist.finish();
                }
                Intent intent = new Intent(this, IndexActivity.class);
                startActivity(intent);
                finish();
                break;

            // Opens the share board built in process; what gets shared is decided in that board's
            // click callback.
            case R.id.shareBtn:
                share("刚关注了" + hotelName + "，感觉蛮不错的，性价比挺高，推荐一下，"
                        + " 需要的朋友可以去官网http://i.hotel.example/hotelItemStyle.html?hotelCode=" + hotelId
                        + " 免费注册个会员，送100元代金券，可以和会员折扣一起用，订酒店 还送 多倍K币");
                break;

            // Parity decides the action. An even count adds a favourite and an odd count removes
            // it, and the counter moves before the request returns, so the next tap does the
            // opposite. Users who are not logged in get the login dialog instead.
            case R.id.collectBtn:
                if (LoginState.isLogin(this)) {
                    if (collectorcancle % 2 == 0) {
                        collectorcancle++;
                        addCollect();
                    } else if (collectorcancle % 2 == 1) {
                        collectorcancle++;
                        canlceCollect();
                    }
                } else {
                    GreenTreeDialog.getInstance().showLoginDialog(
                            BoardroomHotelDetailActivity.this);
                }
                break;
            case R.id.hoteldescri:
                Intent intent2 = new Intent(this, HotelDescriptionActivity.class);
                intent2.putExtra("hotelId", hotelId);
                intent2.putExtra("price", price);
                startActivity(intent2);
                break;

            case R.id.call_layout:

                String strtel;

                // Row texts come from one string. With tel "a,b" and backPhone "c", every comma
                // becomes ",酒店电话:", so the split gives the booking row, then one row each for a, b
                // and c.
                if ("".equals(backPhone) || backPhone == null) {
                    strtel = "预订电话:4000-123-456," + tel;
                } else {
                    strtel = "预订电话:4000-123-456," + tel + "," + backPhone;
                }
                strtel = strtel.replace(",", ",酒店电话:");
                final String[] str = strtel.split(",");
                final List<String> data = new ArrayList<>();
                for (int i = 0; i < str.length; i++) {
                    data.add(str[i]);
                }
                int mTheme = 4;
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this, mTheme);
                final AlertDialog dialog = dialogBuilder.create();
                View view = LayoutInflater.from(this).inflate(R.layout.dialog_selecttime, null);
                TextView title = (TextView) view.findViewById(R.id.title);
                title.setText("请选择拨打的电话");
                ListView pricelist = (ListView) view.findViewById(R.id.timelist);
                pricelist.setAdapter(new ArrayAdapter<String>(this, R.layout.my_list_item, data));
                dialog.setView(view);
                dialog.show();
                pricelist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> arg0, View arg1, final int arg2, long arg3) {
                        dialog.dismiss();
                        whichtellphone = arg2;
                        // From API 23, CALL_PHONE must be granted at run time. Request code 108
                        // leads back to onPermissionsGranted or onPermissionsDenied, and older
                        // versions dial at once.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//Android 6.0 以后动态检测权限
                            String[] perms = {Manifest.permission.CALL_PHONE};
                            if (EasyPermissions.hasPermissions(BoardroomHotelDetailActivity.this, perms)) {
                                tocall(whichtellphone);
                            } else {
                                EasyPermissions.requestPermissions(BoardroomHotelDetailActivity.this, "云杉APP需要开启打电话权限", 108, perms);
                            }
                        } else {
                            tocall(whichtellphone);
                        }

                    }
                });

                break;
            // Passes on the coordinates from the intent plus the name, price and id known from the
            // last response.
            case R.id.addressBtn:
                Intent intent3 = new Intent(this, HotelGpsMapActivity.class);
                intent3.putExtra("longitude", longitude);
                intent3.putExtra("latitude", latitude);
                intent3.putExtra("price", price);
                intent3.putExtra("hotelName", hotelName);
                intent3.putExtra("hotelId", hotelId);
                startActivity(intent3);
                break;
            case R.id.commentBtn:
                Intent intent4 = new Intent(this, HotelCommentListActivity.class);
                intent4.putExtra("hotelId", hotelId);
                startActivity(intent4);
                break;
            // A user who is not logged in goes to login for result 101 and nothing else happens
            // here; onActivityResult reloads details when that login returns result 111.
            case R.id.breakfastBtn:
                if (!LoginState.isLogin(this)) {
                    Intent intent7 = new Intent(this, LoginRegistActivity.class);
                    intent7.putExtra("pageType", 111);
                    startActivityForResult(intent7, 101);
                    return;
                }
                Intent intent8 = new Intent(this, BreakfastActvity.class);
                intent8.putExtra("hotelId", hotelId);
                intent8.putExtra("hotelName", hotelName);
                startActivity(intent8);
                break;
            // The date picker is started for request 333; onActivityResult refreshes the page when
            // it returns result 1000.
            case R.id.hotel_day_layout:
                Intent intentdayc = new Intent(BoardroomHotelDetailActivity.this, BoardCheckDateActivity.class);
                startActivityForResult(intentdayc, 333);
                break;
            default:
                break;
        }
    }

    /**
     * 取消收藏
     */
    private void canlceCollect() {
        showLoadingDialog();
        BoardDeleteCollectHotelNethelper netHelper = new BoardDeleteCollectHotelNethelper(NetHeaderHelper.getInstance(), this);
        netHelper.setHotelId(hotelId);
        requestNetData(netHelper);
    }

    public void share(String content) {
        mShareAction.open();
    }

    /**
     * Result "0" marks the hotel favourited, "1101" is passed to Utils.isChangedPassword with the
     * message, and any other result only shows the message. A null bean does nothing.
     */
    public void onResponseCollect(CommonBean bean) {
        if (null != bean) {
            if ("0".equals(bean.getResult())) {
                isCollectHotel = "1";
                tvstarimg.setBackgroundResource(R.drawable.tvstarbshi);
                Toast.makeText(this, bean.getMessage(), Toast.LENGTH_SHORT).show();
            } else if ("1101".equals(bean.getResult())) {
                Utils.isChangedPassword(
                        BoardroomHotelDetailActivity.this,
                        bean.getMessage());
            } else {
                Toast.makeText(this, bean.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * 添加收藏
     */
    public void addCollect() {
        showLoadingDialog();
        CollectNetHelper netHelper = new CollectNetHelper(NetHeaderHelper.getInstance(), this);
        netHelper.setHotelId(hotelId);
        netHelper.setPageId(3);
        requestNetData(netHelper);
    }

    @SuppressWarnings("deprecation")
    @SuppressLint("NewApi")
    public void bookHotel(int position) {
        BoardHotelDetailBean.ResponseData responseData = hotelDetailsBean
                .getResponseData();
        Date startdate = new Date(GreenTreeTools.getCurrentTime());

        // Fills the shared date when it is empty, using the same zero-padded year/month/day format
        // as process.
        if (Constans.BOARDCHECKINDATE == null || "".equals(Constans.BOARDCHECKINDATE)) {
            Calendar calendar = Calendar.getInstance();
            Constans.BOARDCHECKINDATE = calendar.get(Calendar.YEAR) + "/" + (calendar.get(Calendar.MONTH) + 1 < 10 ? ("0" + (calendar.get(Calendar.MONTH) + 1)) : (calendar.get(Calendar.MONTH) + 1)) + "/" + (calendar.get(Calendar.DAY_OF_MONTH) < 10 ? ("0" + (calendar.get(Calendar.DAY_OF_MONTH))) : (calendar.get(Calendar.DAY_OF_MONTH)));
        }
        // Parsed with the deprecated Date(String) constructor from the slash-separated shared
        // date.
        Date enddate = new Date(Constans.BOARDCHECKINDATE);
        Bundle bundle = new Bundle();
        bundle.putString("hotelId", responseData.getHotelCode());
        bundle.putString("hotelAddress", responseData.getAddress());
        bundle.putString("hotelName", responseData.getHotelName());
        bundle.putString("hotelType", lists.get(position).getTabletype());
        bundle.putString("roomTypeId", lists.get(position).getMrnameCA());
        bundle.putString("zhuruNumber", endDate);
        bundle.putString("Price", lists.get(position).getBaseprice());
        bundle.putString("id", lists.get(position).getMrno());
        bundle.putString("hotelPhone", tel);
        bundle.putString("park", parkStr);
        bundle.putString("take_away", take_awayStr);

        // The gap from now to the chosen date must stay under 90 days as counted by getGapCount;
        // at 90 or more only the alert shows.
        if (GreenTreeTools.getGapCount(startdate, enddate) >= 90) {
            showSimpleAlertDialog(BoardroomHotelDetailActivity.this, "只能选择90天内的日期");
        } else {
            if (!LoginState.isLogin(this)) {
                Intent intent2 = new Intent(this, LoginRegistActivity.class);
                // The login screen gets the same booking bundle, along with page type 23.
                intent2.putExtra("pageType", 23);
                intent2.putExtras(bundle);
                startActivity(intent2);
            } else if (LoginState.getUserName(this) != null && !"".equals(LoginState.getUserName(this)) && !GreenTreeTools.checkPhone(LoginState.getUserName(this))) {
                Intent intent = new Intent(this, BoardOrderWriteActivity.class);
                bundle.putString("eventName", "会员预订");
                intent.putExtras(bundle);
                startActivity(intent);
            } else {
                // Covers an empty user name or one that checkPhone accepts. OK opens the
                // basic-info screen and Cancel just closes the prompt.
                int mTheme = 4;
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this, mTheme);
                final AlertDialog dialog = dialogBuilder.create();
                LayoutInflater inflater = LayoutInflater.from(this);
                View view = inflater.inflate(R.layout.dialog_twobutton, null);
                TextView msg = (TextView) view.findViewById(R.id.msg);
                msg.setText("请先修改您的姓名");
                final Button cancel = (Button) view.findViewById(R.id.cancel);
                cancel.setText("取消");
                Button ok = (Button) view.findViewById(R.id.ok);
                ok.setText("确定");

                dialog.setView(view);
                dialog.show();

                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        Intent intent = new Intent(BoardroomHotelDetailActivity.this, BasicInforActivity.class);
                        startActivity(intent);
                    }
                });


            }
        }
    }

    @Override
    protected int initPageLayoutID() {
        return 0;
    }

    /**
     * Only the listed request/result code pairs do anything. After the date picker, the new date
     * is read from the shared Constans fields, not from the returned intent, before the reload.
     */
    @Override
    protected void onActivityResult(int arg0, int arg1, Intent arg2) {
        if (arg1 == 1000 && arg0 == 333) {
            checkin_day_show.setText(Constans.BOARDCHECKINDATED);
            checkin_month_show.setText(Constans.BOARDCHECKINDATEM + "月");
            checkin_week_show.setText(Constans.BOARDCHECKINDATEE);
            getHotelDetailsData();
        }


        if (arg0 == Constans.HOTELDETAILREQUESTCODE
                && arg1 == Constans.LOGINREGISTRESULTCODE) {
            // A matching login result makes the application's shared desktop object re-run init.
            GreenTreeApplication.mdesktop.init();
        }

        if (arg0 == 101 && arg1 == 111) {
            getHotelDetailsData();
        }
        // Pair 9305/9306 reloads the details.
        if (arg0 == 9305 && arg1 == 9306) {
            getHotelDetailsData();
        }

    }

    /**
     * "0" or "1" from the response, changed to "1" after a successful add and "0" after a delete;
     * the scroll listener picks star icons by it.
     */
    private String isCollectHotel;
    /**
     * True while the title bar uses the icon set shown past the gallery; it makes icon swaps
     * happen once per crossing.
     */
    private boolean istitleshow = false;
    /**
     * s is the last scroll offset and b the offset where the gallery leaves the title bar; b stays
     * 0 until the first scroll event.
     */
    int s = 0;
    int b = 0;
    /**
     * Only its parity matters: even means the next tap adds a favourite, odd means it removes one.
     */
    private int collectorcancle = 0;

    @Override
    protected void onResume() {
        super.onResume();
        // After onPause stopped scrolling, this sets isRunning again and queues a new tick for the
        // current index.
        if (!isScrolling()) {
            startScroll();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clearing the flag is enough, because handleMessage ignores ticks that arrive while it is
        // false.
        if (isScrolling()) {
            stopScroll();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (!isScrolling()) {
            startScroll();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops auto-advance and clears the static instance, so pending ticks do nothing.
        if (isScrolling()) {
            stopScroll();
        }
        if (instance != null) {
            instance = null;
        }
    }

    /**
     * 开始自动滚动
     */
    public void startScroll() {

        // Sets the flag before posting so the tick is not ignored when it arrives.
        isRunning = true;
        handler.sendEmptyMessageDelayed(index, 4000);
    }

    /**
     * 是否正在自动滚动
     */
    public boolean isScrolling() {
        return isRunning;
    }

    public void stopScroll() {
        isRunning = false;
    }

    /**
     * Clamps the position into the gallery range, e.g. 7 with 5 items becomes 4 and −1 becomes 0,
     * and animates to it.
     */
    private void scrollToScreen(int whichScreen) {
        if (whichScreen >= gallery.getCount()) {
            whichScreen = gallery.getCount() - 1;
        }
        if (whichScreen < 0) {
            whichScreen = 0;
        }
        gallery.setSelection(whichScreen, true);
    }

    /**
     * Resets the favourite state and star icon and confirms the removal with a toast.
     */
    public void collectDeleteSuccess() {
        isCollectHotel = "0";
        tvstarimg.setBackgroundResource(R.drawable.tvstarb);
        Toast.makeText(this, "您已经取消了收藏", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Dials the row saved in whichtellphone before the permission was requested.
        tocall(whichtellphone);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only a permanent denial opens the app settings dialog; a plain denial does nothing, and
        // the user can tap again.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).build().show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwards the system result to EasyPermissions so it can call onPermissionsGranted or
        // onPermissionsDenied.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * E.g. with tel "12-34,56", row 1 dials "1234", row 2 dials "56", and row 3 and beyond dial
     * backPhone.
     */
    private void tocall(int whichtellphone) {
        Intent intent = null;
        // Row 0 is the fixed booking number, the next rows are the parts of the hotel number with
        // dashes removed, and the row after them is the back phone.
        if (whichtellphone == 0) {
            intent = new Intent(
                    "android.intent.action.CALL",
                    Uri.parse("tel:4000123456"));
        } else if (whichtellphone <= tel.split(",").length) {
            intent = new Intent(
                    "android.intent.action.CALL",
                    Uri.parse("tel:" + tel.replace("-", "").split(",")[whichtellphone - 1]));
        } else {
            intent = new Intent(
                    "android.intent.action.CALL",
                    Uri.parse("tel:" + backPhone));
        }
        startActivity(intent);
    }

    /**
     * Static and holding only the application context, so the share SDK keeping this listener does
     * not keep the screen alive.
     */
    private static class CustomShareListener implements UMShareListener {

        /**
         * Holds the application context taken in the constructor, used only for toasts.
         */
        private Context mContext;

        private CustomShareListener(BoardroomHotelDetailActivity activity) {
            mContext = activity.getApplicationContext();
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        /**
         * The favourites target gets its own toast; the platforms in the list below get no success
         * toast, and every other platform does.
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {

            if (platform.name().equals("WEIXIN_FAVORITE")) {
                Toast.makeText(mContext, platform + " 收藏成功啦", Toast.LENGTH_SHORT).show();
            } else {
                if (platform != SHARE_MEDIA.MORE && platform != SHARE_MEDIA.SMS && platform != SHARE_MEDIA.EMAIL
                        && platform != SHARE_MEDIA.FLICKR && platform != SHARE_MEDIA.FOURSQUARE
                        && platform != SHARE_MEDIA.TUMBLR && platform != SHARE_MEDIA.POCKET
                        && platform != SHARE_MEDIA.PINTEREST && platform != SHARE_MEDIA.INSTAGRAM
                        && platform != SHARE_MEDIA.GOOGLEPLUS
                        && platform != SHARE_MEDIA.YNOTE
                        && platform != SHARE_MEDIA.EVERNOTE) {
                    Toast.makeText(mContext, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
                }
            }

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // Failures show a toast and log the throwable's message, except on the same listed
            // platforms, where nothing happens.
            if (platform != SHARE_MEDIA.MORE && platform != SHARE_MEDIA.SMS && platform != SHARE_MEDIA.EMAIL
                    && platform != SHARE_MEDIA.FLICKR && platform != SHARE_MEDIA.FOURSQUARE
                    && platform != SHARE_MEDIA.TUMBLR && platform != SHARE_MEDIA.POCKET
                    && platform != SHARE_MEDIA.PINTEREST && platform != SHARE_MEDIA.INSTAGRAM
                    && platform != SHARE_MEDIA.GOOGLEPLUS
                    && platform != SHARE_MEDIA.YNOTE
                    && platform != SHARE_MEDIA.EVERNOTE) {
                Toast.makeText(mContext, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
                if (t != null) {
                    Log.d("throw", "throw:" + t.getMessage());
                }
            }

        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {

            Toast.makeText(mContext, platform + " 分享取消了", Toast.LENGTH_SHORT).show();

        }
    }
}
