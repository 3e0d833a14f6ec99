/*
 * Shows the details of one hotel order and lets the user pay, cancel, choose a room, call the
 * hotel or open related screens. process reads the order keys from the launching intent and calls
 * onRequest, which hands an OrderDetailsNetHelper to the base class's requestNetData.
 * onResponse(OrderDetailsBean) decrypts each response field with DesEncrypt, fills the views and
 * sets which action rows show from the order state and payment figures. It also stores values in
 * fields that later click handlers and result methods read, then starts a one-shot location fix.
 * The payment countdown is a Handler and a Runnable that pass the shared minute and second fields
 * between them once a second.
 */
package com.lansanex.android.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.google.gson.Gson;
import com.sdu.didi.openapi.DIOpenSDK;
import com.lansanex.android.R;
import com.lansanex.android.Retrofit.ProgressSubscriber;
import com.lansanex.android.Retrofit.RetrofitManager;
import com.lansanex.android.Retrofit.SubscriberOnNextListener;
import com.lansanex.android.adapter.OrderDetailsListAdapter;
import com.lansanex.android.adapter.OrderDetailsListAdapterTwo;
import com.lansanex.android.bean.CommonBean;
import com.lansanex.android.bean.CreateOrderBean;
import com.lansanex.android.bean.NearestHotelCoordinates;
import com.lansanex.android.bean.OederContiueDetailBean;
import com.lansanex.android.bean.OrderDetailsBean;
import com.lansanex.android.bean.UnionCardBean;
import com.lansanex.android.common.Constans;
import com.lansanex.android.common.DesEncrypt;
import com.lansanex.android.common.LoginState;
import com.lansanex.android.common.Utils;
import com.lansanex.android.nethelper.BankPayLogNew2Helper;
import com.lansanex.android.nethelper.GetHotelLocationNethlper;
import com.lansanex.android.nethelper.GetOrderState2NetHelper;
import com.lansanex.android.nethelper.NetHeaderHelper;
import com.lansanex.android.nethelper.OrderDetailsNetHelper;
import com.lansanex.android.tools.JosonUtil;
import com.lansanex.android.view.MyListView;
import com.lansanex.android.view.MyProcessDialog;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The static instance field, the location listener and the countdown Handler all point back at
 * this activity, so onDestroy clears or stops each of them.
 */
@SuppressLint("DefaultLocale")
public class OrderDetailsActivity extends GreenTreeBaseActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {
    /**
     * Order id taken from the launching intent and sent with the details, cancel, order-state and
     * bank-log requests. The decrypted id in the response goes into a local and into orderId, so
     * this field keeps the intent value.
     */
    private String orderid = "";
    private String phone = "";
    /**
     * Stays empty unless LoginState reports a non-empty user id when process runs.
     */
    private String userid = "";
    private LinearLayout btnLayout;
    private TextView payBtn;
    private TextView cancelorderBtn;
    private LinearLayout contentLayout;
    private MyListView listView;
    private MyListView continuelist;
    private OrderDetailsListAdapter adapter;
    private TextView hotelAddress;
    /**
     * Decrypted total price. bankPayFail parses it as a float, and the unpaid branch of onResponse
     * turns an empty value into "0" before parsing.
     */
    private String price = "0";
    private TextView choserommlay;
    // 支付宝等支付
    private String usedMoney = "0";
    private String unionMoney = "0";
    private String subject = "";
    private LinearLayout choeromnumlay;
    private TextView choseromnum;
    /**
     * Launch type from the intent. The value "jupsh" makes the cancel-success OK button only
     * finish this screen. It may be null, which every equals check here tolerates because the
     * literal is on the left.
     */
    private String type = "0";
    /**
     * Starts true and is only ever set to false, when the decrypted unionMoney parses to zero or
     * less. bankPayFail sends it on as "1" or "0".
     */
    private Boolean isUseUnion = true;// 是否使用银联 false不使用
    /**
     * Filled from the response in onResponse and wrapped in createOrderBean, which
     * GetOrderStateSuccess passes to CreateOrderSucceedActivity.
     */
    private CreateOrderBean.ResponseData date = new CreateOrderBean.ResponseData();
    private CreateOrderBean createOrderBean = new CreateOrderBean();
    /**
     * Decrypted choose-room flag. onResponse treats "1" and "2" as a room already chosen and "0"
     * as none. Only "2" keeps the room number row visible once the order is in a closed state.
     */
    private String iscanchoserom;// 是否可以房间预约

    // 银联支付信息
    private String bankphone;
    private String bankcardno;
    private String bankcardname;
    /**
     * Set to true when the response carries invoice info. It then decides whether the line2
     * separator is shown next to the invoice row.
     */
    private Boolean isVoice = false;// 默认没有发票
    private Boolean istraval = false; //是否从差旅链接跳转过来的
    /**
     * Assigned in process and cleared in onDestroy. cancelOrederSucceed finishes whichever
     * activity it holds before opening the order list.
     */
    public static OrderDetailsActivity instance;
    private TextView invoiceBtn;
    private LinearLayout invoicely;
    private LinearLayout orderbg;
    private View line1;
    private View line2;
    private String hotelOrderId;
    private String offlinehotelId;
    /**
     * Overwritten with the decrypted isPayed value. The visibility logic decrypts isPayed again
     * and compares it with "true" instead of reading this field.
     */
    private String isPayedflag = "false";
    /**
     * Routing key for after a successful cancel: "1" or "2" returns to IndexActivity on tab 1, and
     * any other value or null opens OrderListActivity.
     */
    private String cancletype;
    private LinearLayout hoteladdresslay;
    private TextView countdown;
    private LinearLayout paylinear;
    private TextView breakfastnum;// 早餐券数量
    private LinearLayout tohoteldetail;  //酒店详情
    private RelativeLayout hotelcall;//酒店电话
    private TextView cancelpolicy;
    private String latitude;
    private String longitude;
    /**
     * Device position from the first location fix. It stays 0.0 until MyLocationListenner receives
     * a location, and that value is what the choose-room request sends.
     */
    private double lng1 = 0.0d;
    private double lat1 = 0.0d;
    private LocationClient mLocationClient = null;
    public MyLocationListenner myListener = new MyLocationListenner();
    // *****************地图测距使用******** //
    private static final double EARTH_RADIUS = 6378.137;
    private double lng2;
    private double lat2;

    private LinearLayout sendcounplay;
    private String isRewardCoupon;
    private TextView cuopntxt;
    private RelativeLayout continuetitle;
    private LinearLayout continuecontentlay;
    private LinearLayout plusbreakfastlay;
    private TextView breakfasttimetxt;
    private TextView bfpricetxt;
    private TextView seebfdetail;
    private String breakfastResvNo;
    private PopupWindow popupWindow;
    /**
     * Decrypted flag. "1" turns on the payment countdown for an unpaid order. The two time strings
     * after it are parsed with the pattern yyyy-MM-dd HH:mm:ss.
     */
    private String isNeedPayBy30Minute;
    private String dateTimeNow;
    private String dateTimeEndPay;
    private RelativeLayout invoiceorderbtn;
    /**
     * Parsed to an int only when the decrypted flag is "1", so otherwise it stays 0. It is passed
     * to CreateOrderSucceedActivity.
     */
    private int otherFlag;//是否是马上住项目
    private OrderDetailsListAdapterTwo orderDetailsListAdapterTwo;
    private RelativeLayout kuaiditaxi;
    /**
     * Decrypted hotel phone, which may hold several comma-separated numbers. The hotel-call dialog
     * and tocall both split it on commas, so their item positions line up.
     */
    private String telcall;
    /**
     * Optional extra number. It adds one more item to the call dialog only when it is non-null and
     * non-empty.
     */
    private String backPhone;
    private String payTypeflag;
    /**
     * Order id decrypted from the response, which differs from the intent's orderid.
     * ChooseRoomActivity receives this one.
     */
    private String orderId;
    private String hotelName;
    private String hoteladdress;
    private String hotelId;
    private String activeId;
    /**
     * Row picked in the call dialog. It is kept in a field so that onPermissionsGranted can place
     * the same call after the permission prompt returns.
     */
    private int whichtellphone;
    /**
     * Last response payload. The invoice button reads its invoice info, so that click expects
     * onResponse to have set this field first.
     */
    OrderDetailsBean.ResponseData data;

    @Override
    protected void process(Bundle bundle) {
        // getStringExtra returns null for a missing key, so a missing extra replaces a field's ""
        // default with null.
        if (getIntent() != null) {
            orderid = getIntent().getStringExtra("orderid");
            phone = getIntent().getStringExtra("phone");
            type = getIntent().getStringExtra("type");
            istraval = getIntent().getBooleanExtra("istraval", false);
            hotelOrderId = getIntent().getStringExtra("hotelOrderId");
            offlinehotelId = getIntent().getStringExtra("hotelcode");
            cancletype = getIntent().getStringExtra("cancletype");//1=从畅行过来2=从我住过来
        }
        // Leaves userid as "" for a guest, and the details request is then sent with an empty user
        // id.
        if (LoginState.getUserId(this) != null && !LoginState.getUserId(this).equals("")) {
            userid = LoginState.getUserId(this);
        }
        // Sets the static reference before the request starts, so a cancel flow can finish this
        // screen through it.
        instance = this;
        onRequest();
    }

    @Override
    protected void initPageView() {
        btnLayout = (LinearLayout) findViewById(R.id.btnLayout);
        payBtn = (TextView) findViewById(R.id.payBtn);
        cancelorderBtn = (TextView) findViewById(R.id.cancelorderBtn);
        contentLayout = (LinearLayout) findViewById(R.id.contentLayout);
        listView = (MyListView) findViewById(R.id.priceList);
        continuelist = (MyListView) findViewById(R.id.continuelist);
        hotelAddress = (TextView) findViewById(R.id.hotelAddress);
        choserommlay = (TextView) findViewById(R.id.choserommlay);
        choeromnumlay = (LinearLayout) findViewById(R.id.choeromnumlay);
        choseromnum = (TextView) findViewById(R.id.choseromnum);
        invoiceBtn = (TextView) findViewById(R.id.invoicebtn);
        invoicely = (LinearLayout) findViewById(R.id.invoicely);
        orderbg = (LinearLayout) findViewById(R.id.orderbg);
        line1 = findViewById(R.id.line1);
        line2 = findViewById(R.id.line2);
        // Focus goes to the order header, and both price lists are made unfocusable so they do not
        // take focus from it.
        orderbg.setFocusable(true);
        orderbg.requestFocus();
        orderbg.setFocusableInTouchMode(true);
        listView.setFocusable(false);
        continuelist.setFocusable(false);
        hoteladdresslay = (LinearLayout) findViewById(R.id.hoteladdresslay);
        countdown = (TextView) findViewById(R.id.countdown);
        paylinear = (LinearLayout) findViewById(R.id.paylinear);
        breakfastnum = (TextView) findViewById(R.id.breakfastnum);
        tohoteldetail = (LinearLayout) findViewById(R.id.tohoteldetail);
        hotelcall = (RelativeLayout) findViewById(R.id.hotelcall);
        cancelpolicy = (TextView) findViewById(R.id.cancelpolicycontent);

        sendcounplay = (LinearLayout) findViewById(R.id.sendcounplay);
        cuopntxt = (TextView) findViewById(R.id.cuopntxt);
        continuetitle = (RelativeLayout) findViewById(R.id.continuetitle);
        continuecontentlay = (LinearLayout) findViewById(R.id.continuecontentlay);
        plusbreakfastlay = (LinearLayout) findViewById(R.id.plusbreakfastlay);
        breakfasttimetxt = (TextView) findViewById(R.id.breakfasttimetxt);
        bfpricetxt = (TextView) findViewById(R.id.bfpricetxt);
        seebfdetail = (TextView) findViewById(R.id.seebfdetail);
        invoiceorderbtn = (RelativeLayout) findViewById(R.id.invoiceorderbtn);
        kuaiditaxi = (RelativeLayout) findViewById(R.id.kuaiditaxi);
    }

    @Override
    protected void initPageViewListener() {
        findViewById(R.id.leftBtn).setOnClickListener(this);
        payBtn.setOnClickListener(this);
        cancelorderBtn.setOnClickListener(this);
        findViewById(R.id.kuaiditaxi).setOnClickListener(this);
        hotelAddress.setOnClickListener(this);
        choserommlay.setOnClickListener(this);
        // The client is created here because location() and onDestroy both use it without a null
        // check. This listener-setup step must therefore run before either of them.
        mLocationClient = new LocationClient((this));
        invoiceBtn.setOnClickListener(this);
        tohoteldetail.setOnClickListener(this);
        hotelcall.setOnClickListener(this);
        seebfdetail.setOnClickListener(this);
        invoiceorderbtn.setOnClickListener(this);
    }

    @Override
    protected int initPageLayoutID() {
        // Returns 0 because loadLayout sets the content view directly.
        return 0;
    }

    @Override
    protected void loadLayout() {
        setContentView(R.layout.tvactivity_orderdetail);
        // *****************滴滴SDK注册账号 开放AppKey ***Secret***************** //
        DIOpenSDK.registerApp(this, Constans.DiDiAppKey, Constans.DiDiSecret);
    }

    /**
     * Trims a decimal string for display. It applies only when a dot appears after the first
     * character. Trailing zeros go first, then a dot left at the end. For example, "12.50" becomes
     * "12.5", "12.00" becomes "12." and then "12", and "100" is returned as is.
     */
    private String subZeroAndDot(String s) {
        if (s.indexOf(".") > 0) {
            s = s.replaceAll("0+?$", "");// 去掉多余的0
            s = s.replaceAll("[.]$", "");// 如最后一位是.则去掉
        }
        return s;
    }

    /**
     * Result "0" fills the screen, "1101" goes to Utils.isChangedPassword with the server message,
     * any other result shows that message in a dialog, and a null bean does nothing. Any exception
     * while decrypting or parsing is caught once around the whole fill. Views set before the
     * failure keep their values, and the content is still shown and location still started.
     */
    public void onResponse(OrderDetailsBean bean) {

        if (bean != null) {
            if ("0".equals(bean.getResult())) {
                data = bean.getResponseData();
                try {
                    if (data != null) {
                        // The server sends each field DES-encrypted, so every value is passed
                        // through DesEncrypt.decrypt before it is shown or stored.
                        telcall = DesEncrypt.decrypt(data.getHotelPhone());
                        backPhone = DesEncrypt.decrypt(data.getBackPhone());
                        payTypeflag = DesEncrypt.decrypt(data.getPayType());
                        isPayedflag = DesEncrypt.decrypt(data.getIsPayed());
                        orderId = DesEncrypt.decrypt(data.getId());
                        hotelName = DesEncrypt.decrypt(data.getHotelName());
                        isRewardCoupon = DesEncrypt.decrypt(data.getIsRewardCoupon());
                        String bfresvno = DesEncrypt.decrypt(data.getBreakfastResvNo());
                        // The extra-breakfast section shows only when the breakfast reservation
                        // number decrypts to a non-empty string. Its number, time and price are
                        // then copied into the fields and views.
                        if (bfresvno == null || "".equals(bfresvno)) {
                            plusbreakfastlay.setVisibility(View.GONE);
                        } else {
                            breakfastResvNo = DesEncrypt.decrypt(data.getBreakfastResvNo());
                            plusbreakfastlay.setVisibility(View.VISIBLE);
                            breakfasttimetxt.setText(DesEncrypt.decrypt(data.getBreakfastTime()));
                            bfpricetxt.setText(DesEncrypt.decrypt(data.getBreakfastPrice()));
                        }
                        // The breakfast voucher link shows only for an order whose isPayed
                        // decrypts to "true".
                        if ("true".equals(DesEncrypt.decrypt(data.getIsPayed()))) {
                            seebfdetail.setVisibility(View.VISIBLE);
                        } else {
                            seebfdetail.setVisibility(View.GONE);
                        }
                        // The extension items arrive as a plain JSON array string, and each value
                        // inside it is decrypted one by one. A missing key makes JSONObject throw,
                        // which lands in the outer catch and stops the rest of the fill.
                        String resvExtensionItem = data.getResvExtensionItem();
                        if (resvExtensionItem == null || "".equals(resvExtensionItem)) {
                            continuetitle.setVisibility(View.GONE);
                            continuecontentlay.setVisibility(View.GONE);
                        } else {
                            continuetitle.setVisibility(View.VISIBLE);
                            continuecontentlay.setVisibility(View.VISIBLE);
                            JSONArray jsarry = new JSONArray(resvExtensionItem);
                            ArrayList<OederContiueDetailBean.ContinueItem> continueItemslist = new ArrayList<OederContiueDetailBean.ContinueItem>();
                            for (int i = 0; i < jsarry.length(); i++) {
                                OederContiueDetailBean.ContinueItem continueItem = new OederContiueDetailBean.ContinueItem();
                                JSONObject jsonobj = (JSONObject) jsarry.get(i);
                                continueItem.setCheckInTime(DesEncrypt.decrypt(jsonobj.get("CheckInTime").toString()));
                                continueItem.setCheckOutTime(DesEncrypt.decrypt(jsonobj.get("CheckOutTime").toString()));
                                continueItem.setDays(DesEncrypt.decrypt(jsonobj.get("Days").toString()));
                                continueItem.setRoomNo(DesEncrypt.decrypt(jsonobj.getString("RoomNo").toString()));
                                continueItem.setTotalPrice(DesEncrypt.decrypt(jsonobj.getString("TotalPrice").toString()));
                                continueItemslist.add(continueItem);
                            }
                            orderDetailsListAdapterTwo = new OrderDetailsListAdapterTwo(OrderDetailsActivity.this);
                            orderDetailsListAdapterTwo.setPriceList(continueItemslist);
                            continuelist.setAdapter(orderDetailsListAdapterTwo);
                        }

                        // This local shadows the orderid field. A decrypted id of "0" means the
                        // order has no id of its own, so the hotel order id is shown instead and
                        // the coupon, note, breakfast, total and special rows are hidden.
                        String orderid = DesEncrypt.decrypt(data.getId());
                        if ("0".equals(orderid)) {
                            ((TextView) findViewById(R.id.orderNumber)).setText(DesEncrypt.decrypt(data.getHotelOrderId()));
                            findViewById(R.id.coupons_order).setVisibility(View.GONE);
                            findViewById(R.id.ordernotelay).setVisibility(View.GONE);
                            findViewById(R.id.orderbrelay).setVisibility(View.GONE);
                            findViewById(R.id.ordertotalpricelay).setVisibility(View.GONE);
                            findViewById(R.id.speciallay).setVisibility(View.GONE);
                        } else {
                            ((TextView) findViewById(R.id.orderNumber)).setText(orderid);
                            findViewById(R.id.coupons_order).setVisibility(View.VISIBLE);
                            findViewById(R.id.ordernotelay).setVisibility(View.VISIBLE);
                            findViewById(R.id.orderbrelay).setVisibility(View.VISIBLE);
                            findViewById(R.id.ordertotalpricelay).setVisibility(View.VISIBLE);
                            findViewById(R.id.speciallay).setVisibility(View.VISIBLE);
                        }
                        ((TextView) findViewById(R.id.orderState)).setText(DesEncrypt.decrypt(data.getState()));
                        ((TextView) findViewById(R.id.effectiveTime)).setText(DesEncrypt.decrypt(data.getEffectiveTime()));
                        ((TextView) findViewById(R.id.hotelName)).setText(DesEncrypt.decrypt((data.getHotelName())));
                        ((TextView) findViewById(R.id.hotelAddress)).setText(DesEncrypt.decrypt(data.getHotelAddress()));
                        hoteladdress = DesEncrypt.decrypt(data.getHotelAddress());
                        ((TextView) findViewById(R.id.roomsDescription)).setText(DesEncrypt.decrypt(data.getRoomsDescription()));
                        ((TextView) findViewById(R.id.checkinTime)).setText(DesEncrypt.decrypt(data.getCheckinTime()));
                        isNeedPayBy30Minute = DesEncrypt.decrypt(data.getIsNeedPayBy30Minute());
                        dateTimeNow = DesEncrypt.decrypt(data.getDateTimeNow());
                        dateTimeEndPay = DesEncrypt.decrypt(data.getDateTimeEndPay());
                        String breakfastCount = DesEncrypt.decrypt(data.getBreakfastCount());
                        breakfastnum.setText(breakfastCount);
                        // The invoice row and button are turned on only when invoice info is
                        // present. Nothing here turns them off.
                        if (data.getM711ResvInvoiceInfo() != null) {
                            invoicely.setVisibility(View.VISIBLE);// 有发票
                            invoiceBtn.setVisibility(View.VISIBLE);
                            isVoice = true;
                        }
                        // An otherFlag of "1" hides the stay-length, coupon and nightly price
                        // rows. Otherwise the night count is the price list length, so three
                        // entries give "3晚" followed by the decrypted leave time.
                        if ("1".equals(DesEncrypt.decrypt(data.getOtherFlag()))) {
                            findViewById(R.id.days_order).setVisibility(View.GONE);
                            findViewById(R.id.coupons_order).setVisibility(View.GONE);
                            findViewById(R.id.prilist_order).setVisibility(View.GONE);
                            otherFlag = Integer.parseInt(DesEncrypt.decrypt(data.getOtherFlag()));
                        } else {
                            ((TextView) findViewById(R.id.leaveTime)).setText(data.getPriceList().length + "晚" + DesEncrypt.decrypt(data.getLeaveTime()) + "离店");
                            ((TextView) findViewById(R.id.coupon)).setText("¥" + subZeroAndDot(DesEncrypt.decrypt(data.getDiscountPrice())));
                            // Reuses one adapter across responses and only swaps in the new price
                            // list.
                            if (adapter == null) {
                                adapter = new OrderDetailsListAdapter(this);
                            }
                            adapter.setPriceList(data.getPriceList());
                            listView.setAdapter(adapter);
                        }
                        ((TextView) findViewById(R.id.userName)).setText(DesEncrypt.decrypt(data.getUserName()));
                        ((TextView) findViewById(R.id.userPhone)).setText(DesEncrypt.decrypt(data.getUserPhone()));
                        ((TextView) findViewById(R.id.userEmail)).setText(DesEncrypt.decrypt(data.getUserEmail()));
                        ((TextView) findViewById(R.id.comment)).setText(DesEncrypt.decrypt(data.getComment()));

                        iscanchoserom = DesEncrypt.decrypt(data.getChoseRoom());
                        // The chosen-room number row is hidden for guests. For a logged-in user it
                        // shows only when a room is chosen ("1" or "2"), the order is paid and
                        // otherFlag is not "1". "0" hides it, and any other flag value leaves its
                        // visibility unchanged.
                        if ("".equals(LoginState.getUserId(this)) || LoginState.getUserId(this) == null) {
                            choeromnumlay.setVisibility(View.GONE);
                        } else {
                            if ("2".equals(iscanchoserom) || "1".equals(iscanchoserom)) { // 已选房
                                if ("true".equals(DesEncrypt.decrypt(data.getIsPayed()))) { // 已经支付
                                    if ("1".equals(DesEncrypt.decrypt(data.getOtherFlag()))) {
                                        choeromnumlay.setVisibility(View.GONE);
                                    } else {
                                        choeromnumlay.setVisibility(View.VISIBLE);
                                        choseromnum.setText(DesEncrypt.decrypt(data.getRoomCodeList()));
                                    }
                                } else {// 未支付
                                    choeromnumlay.setVisibility(View.GONE);
                                }
                            } else if ("0".equals(iscanchoserom)) {
                                choeromnumlay.setVisibility(View.GONE);
                            }
                        }
                        price = DesEncrypt.decrypt(data.getTotalPrice());
                        subject = DesEncrypt.decrypt(data.getSubject());
                        // The decrypted amounts are defaulted so that the float arithmetic below
                        // and in bankPayFail always gets a parsable number.
                        usedMoney = (DesEncrypt.decrypt(data.getUsedMoney()) == null || ""
                                .equals(DesEncrypt.decrypt(data.getUsedMoney()))) ? "0"
                                : DesEncrypt.decrypt(data.getUsedMoney());
                        unionMoney = (DesEncrypt.decrypt(data.getUnionMoney()) == null || ""
                                .equals(DesEncrypt.decrypt(data.getUnionMoney()))) ? "0"
                                : DesEncrypt.decrypt(data.getUnionMoney());
                        // Copies the payment figures into the bean given to
                        // CreateOrderSucceedActivity. It uses the response's order id rather than
                        // the intent's.
                        date.setOrderId(orderid);
                        date.setTotalPrice(price);
                        date.setUnionMoney(unionMoney);
                        date.setUsedMoney(usedMoney);
                        date.setSubject(subject);
                        date.setEffectiveTime(DesEncrypt.decrypt(data.getEffectiveTime()));
                        date.setJifen(data.getJifen());
                        date.setCardMoney(data.getCardMoney());
                        createOrderBean.setResponseData(date);

                        hotelId = DesEncrypt.decrypt(data.getHotelCode());
                        activeId = DesEncrypt.decrypt(data.getActivityId());
                        String otherflag = DesEncrypt.decrypt(data.getOtherFlag());
                        // The cancellation text is chosen in order. otherFlag "1" comes first,
                        // then three exact activity ids, then ids starting with D, C, Z or E, then
                        // the default. For example, "C0000045" matches the exact list, "C0000002"
                        // matches the prefix rule, and "A1", an empty id or null get the default.
                        if ("1".equals(otherflag)) {
                            cancelpolicy.setText("到店时间前4小时免费取消，逾期或未入住需收取全额房费作为违约金。");
                        } else if (activeId != null && !"".equals(activeId)) {
                            if (activeId.equals("C0000001") || activeId.equals("C0000045") || activeId.equals("C0000187")) {
                                cancelpolicy.setText("入住日前一天18点前免费取消，逾期或未入住需收取全额房费作为违约金。");
                            } else if (activeId.startsWith("D") || activeId.startsWith("C") || activeId.startsWith("Z") || activeId.startsWith("E")) {
                                cancelpolicy.setText("入住日18点前免费取消，逾期或未入住需收取首晚房费作为违约金。");
                            } else {
                                cancelpolicy.setText("支付成功后在入住日18点前免费取消，逾期或未入住需收取首晚房费作为违约金。");
                            }
                        } else {
                            cancelpolicy.setText("支付成功后在入住日18点前免费取消，逾期或未入住需收取首晚房费作为违约金。");
                        }
                        latitude = DesEncrypt.decrypt(data.getLatitude());
                        longitude = DesEncrypt.decrypt(data.getLongitude());
                        // A unionMoney that is not numeric makes parseFloat throw into the outer
                        // catch, so the totals and buttons below are then never set.
                        if (Float.parseFloat(unionMoney) <= 0) {// 如果没有使用银联支付
                            isUseUnion = false;
                        }
                        ((TextView) findViewById(R.id.totalPrice)).setText("¥" + price + (
                                Float.parseFloat(usedMoney) + Float.parseFloat(unionMoney) <= 0 ? "" :
                                        " （已抵扣" + (Float.parseFloat(usedMoney) + Float.parseFloat(unionMoney)) + "元）"));
                        ((TextView) findViewById(R.id.mytotalPrice)).setText("¥" + price + (
                                Float.parseFloat(usedMoney) + Float.parseFloat(unionMoney) <= 0 ? "" :
                                        "       已抵扣" + (Float.parseFloat(usedMoney) + Float.parseFloat(unionMoney)) + "元"));
                        // 取消 状态
                        if ("取消".equals(DesEncrypt.decrypt(data.getState())) || "交易关闭".equals(DesEncrypt.decrypt(data.getState())) || "入住中".equals(DesEncrypt.decrypt(data.getState())) || "已离店".equals(DesEncrypt.decrypt(data.getState())) ||
                                "应到未到".equals(DesEncrypt.decrypt(data.getState()))) {
                            btnLayout.setVisibility(View.GONE);
                            choserommlay.setVisibility(View.GONE);
                            orderbg.setBackgroundResource(R.drawable.tvorderstatebg);
                            line2.setVisibility(View.GONE);
                            if ("2".equals(iscanchoserom)) {
                                choeromnumlay.setVisibility(View.VISIBLE);
                            } else {
                                choeromnumlay.setVisibility(View.GONE);
                            }
                        } else {
                            // An open order shows the cancel button. For a paid order, the
                            // choose-room button also needs a logged-in user, a room flag of "1"
                            // or "2" and an otherFlag other than "1". That case also forces the
                            // invoice row visible.
                            orderbg.setBackgroundResource(R.drawable.tvorderstatebg2);
                            //已支付
                            if ("true".equals(DesEncrypt.decrypt(data.getIsPayed()))) {
                                btnLayout.setVisibility(View.VISIBLE);
                                cancelorderBtn.setVisibility(View.VISIBLE);
                                if ("".equals(LoginState.getUserId(this)) || LoginState.getUserId(this) == null) {
                                    choserommlay.setVisibility(View.GONE);
                                } else {
                                    if ("1".equals(iscanchoserom) || "2".equals(iscanchoserom)) {
                                        if ("1".equals(DesEncrypt.decrypt(data.getOtherFlag()))) {
                                            choserommlay.setVisibility(View.GONE);
                                        } else {
                                            choserommlay.setVisibility(View.VISIBLE);
                                            invoicely.setVisibility(View.VISIBLE);
                                            if (isVoice) {
                                                line2.setVisibility(View.VISIBLE);
                                            }
                                        }
                                    } else {
                                        choserommlay.setVisibility(View.GONE);
                                    }
                                }
                            } else {//未支付
                                btnLayout.setVisibility(View.VISIBLE);
                                cancelorderBtn.setVisibility(View.VISIBLE);
                                // An empty total is treated as zero so that the comparison below
                                // can parse it.
                                if ("".equals(price)) {
                                    price = "0";
                                }
                                // The pay button shows only while deductions are less than the
                                // total. For example, a total of 300 with 50 deducted still needs
                                // payment. When deductions cover the total, the screen follows the
                                // same choose-room rules as a paid order.
                                if ((Float.parseFloat(usedMoney) + Float.parseFloat(unionMoney)) < (Float.parseFloat(price))) {
                                    paylinear.setVisibility(View.VISIBLE);
                                    payBtn.setVisibility(View.VISIBLE);
                                    line1.setVisibility(View.VISIBLE);
                                    // The remaining time is the gap between the server's current
                                    // time and its pay deadline, read through Calendar as minutes
                                    // and seconds. For example, 10:00:00 and 10:30:00 give
                                    // 1,800,000 ms, so minute is 30 and second is 0. The hour
                                    // field is not set here.
                                    if ("1".equals(isNeedPayBy30Minute)) {
                                        countdown.setVisibility(View.VISIBLE);
                                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                        Date opendate = null;
                                        Date enddate = null;
                                        try {
                                            opendate = dateFormat.parse(dateTimeNow);
                                            enddate = dateFormat.parse(dateTimeEndPay);
                                        } catch (ParseException e) {
                                            e.printStackTrace();
                                        }
                                        long dateterm = enddate.getTime() - opendate.getTime();
                                        Calendar calendar = Calendar.getInstance();
                                        Date datetemp = new Date(dateterm);
                                        calendar.setTime(datetemp);
                                        minute = calendar.get(Calendar.MINUTE);
                                        second = calendar.get(Calendar.SECOND);
                                        // Starts the countdown. run decrements before the first
                                        // display, so a 30:00 gap first shows as 29:59.
                                        handler.post(run);
                                    } else {
                                        countdown.setVisibility(View.GONE);
                                    }
                                } else {
                                    paylinear.setVisibility(View.GONE);
                                    payBtn.setVisibility(View.GONE);
                                    line1.setVisibility(View.GONE);
                                    if ("".equals(LoginState.getUserId(this)) || LoginState.getUserId(this) == null) {
                                        choserommlay.setVisibility(View.GONE);
                                    } else {
                                        if ("1".equals(iscanchoserom) || "2".equals(iscanchoserom)) {
                                            if ("1".equals(DesEncrypt.decrypt(data.getOtherFlag()))) {
                                                choserommlay.setVisibility(View.GONE);
                                            } else {
                                                choserommlay.setVisibility(View.VISIBLE);
                                                invoicely.setVisibility(View.VISIBLE);
                                                if (isVoice) {
                                                    line2.setVisibility(View.VISIBLE);
                                                }
                                            }
                                        } else {
                                            choserommlay.setVisibility(View.GONE);
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs even after a caught exception, so the content appears and one location fix
                // is requested on each successful response.
                contentLayout.setVisibility(View.VISIBLE);
                location();

            } else if ("1101".equals(bean.getResult())) {
                Utils.isChangedPassword(this, bean.getMessage());
            } else {
                Utils.showDialog(this, bean.getMessage());
            }
        }
    }

    // *******************查看订单详情*************** //
    public void onRequest() {
        showLoadingDialog();
        OrderDetailsNetHelper netHelper = new OrderDetailsNetHelper(
                NetHeaderHelper.getInstance(), this);
        netHelper.setOrderid(orderid);
        netHelper.setUserid(userid);
        netHelper.setPhone(phone);
        netHelper.setHotelOrderId(hotelOrderId);
        netHelper.setHotelcode(offlinehotelId);// 离线房的酒店编号
        requestNetData(netHelper);
    }


    /**
     * Sends the cancel request with the user id, order id and phone each encrypted. An encryption
     * failure is only printed, so the request can go out with some keys missing.
     */
    public void cancelOrederRequest() {
        Map<String, String> map = new HashMap<>();
        try {
            map.put("userId", DesEncrypt.encrypt(userid));
            map.put("orderId", DesEncrypt.encrypt(orderid));
            map.put("phone", DesEncrypt.encrypt(phone));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The request runs on the io scheduler and its result comes back on the main thread, which
        // lets onNext show a Toast or start the success dialog.
        RetrofitManager.getInstance(this).kosMosService.tocancleorder(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber(new SubscriberOnNextListener<CommonBean>() {
                    @Override
                    public void onNext(CommonBean httpResult) {

                        if ("0".equals(httpResult.getResult())) {
                            // Copies the result into a new CommonBean by converting it to JSON
                            // with Gson and parsing it back through JosonUtil. The copy is then
                            // passed to cancelOrederSucceed.
                            CommonBean dpbean = JosonUtil.jsonResolve(new Gson().toJson(httpResult), CommonBean.class);
                            cancelOrederSucceed(dpbean);
                        } else {
                            Toast.makeText(OrderDetailsActivity.this, httpResult.getMessage(), Toast.LENGTH_SHORT).show();
                        }

                    }
                }, this, true)

                );
    }

    /**
     * On result "0" it shows the server message in a one-button dialog, and "1101" and other
     * results are handled the same way as in onResponse. Pressing OK leads to one of four exits.
     * "jupsh" only finishes. A guest goes to UnMemberOrderList with the phone. A member with
     * cancletype "1" or "2" goes back to IndexActivity tab 1, and any other member goes to
     * OrderListActivity.
     */
    @SuppressLint("NewApi")
    public void cancelOrederSucceed(CommonBean commonbean) {
        if (commonbean != null) {
            if ("0".equals(commonbean.getResult())) {
                int mTheme = AlertDialog.THEME_DEVICE_DEFAULT_DARK;
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(OrderDetailsActivity.this, mTheme);
                final AlertDialog dialog = dialogBuilder.create();
                LayoutInflater inflater = LayoutInflater.from(this);
                View view = inflater.inflate(R.layout.dialog_onebutton, null);
                TextView msgtxt = (TextView) view.findViewById(R.id.dialog_msg);
                msgtxt.setText(commonbean.getMessage());
                Button ok = (Button) view.findViewById(R.id.dialog_ok);
                dialog.setView(view);
                // The dialog cannot be cancelled, so OK is the only way out and the navigation
                // below always runs once it is dismissed.
                dialog.setCancelable(false);
                dialog.show();
                ok.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        dialog.dismiss();
                        if ("jupsh".equals(type)) {
                            finish();
                        } else {
                            //非会员
                            if (!LoginState.isLogin(OrderDetailsActivity.this)) {
                                //因为订单未登录的原因，结束maintain
                                if (IndexActivity.isExist != null) {
                                    IndexActivity.isExist.finish();
                                }
                                //如果是非会员，就跳转到非会员的订单列表
                                Intent intent = new Intent(OrderDetailsActivity.this, UnMemberOrderList.class);
                                intent.putExtra("phone", phone);
                                startActivity(intent);
                            } else {
                                // Closes both IndexActivity and any open TravelDetailsActivity
                                // before reopening IndexActivity, so that only one copy of it
                                // remains in the stack.
                                if (cancletype != null && ("1".equals(cancletype) || "2".equals(cancletype))) {
                                    if (IndexActivity.isExist != null) {
                                        IndexActivity.isExist.finish();
                                    }
                                    if (TravelDetailsActivity.tdinstance != null) {
                                        TravelDetailsActivity.tdinstance.finish();
                                    }
                                    Intent intentt = new Intent(OrderDetailsActivity.this, IndexActivity.class);
                                    intentt.putExtra("index", 1);
                                    startActivity(intentt);
                                    finish();
                                } else {
                                    if (instance != null) {
                                        instance.finish();
                                    }
                                    Intent intentt = new Intent(OrderDetailsActivity.this, OrderListActivity.class);
                                    intentt.putExtra("ordertype", "0");
                                    startActivity(intentt);
                                    finish();
                                }
                            }
                            finish();
                        }
                    }
                });
            } else if ("1101".equals(commonbean.getResult())) {
                Utils.isChangedPassword(OrderDetailsActivity.this, commonbean.getMessage());
            } else {
                Utils.showDialog(OrderDetailsActivity.this, commonbean.getMessage());
            }
        }
    }

    @Override
    @SuppressLint("NewApi")
    public void onClick(View v) {
        // Each case starts a request, a dialog or another screen. None of them changes the order
        // itself except the confirmed cancel.
        switch (v.getId()) {
            case R.id.leftBtn:
                // Both branches finish, so the back button behaves the same for every launch type.
                if ("jupsh".equals(type)) {
                    finish();
                } else {
                    finish();
                }
                break;

            // 选房
            case R.id.choserommlay:
                // Asks for the hotel nearest to the device, using lat1 and lng1. These are still
                // 0.0 if no location fix has arrived yet. getNearestHotelCoordinateSuccess then
                // compares the result with the booked hotel.
                showLoadingDialog();
                GetHotelLocationNethlper netHelper1 = new GetHotelLocationNethlper(NetHeaderHelper.getInstance(), this);
                netHelper1.setMyLatitude(lat1);
                netHelper1.setMyLongitude(lng1);
                requestNetData(netHelper1);
                break;

            case R.id.payBtn:// 支付
                // Checks the order state by the intent's order id before any payment step.
                // GetOrderStateSuccess is the method that opens the next screen.
                showLoadingDialog();
                GetOrderState2NetHelper netHelper = new GetOrderState2NetHelper(NetHeaderHelper.getInstance(), this);
                netHelper.setOrderId("" + orderid);
                requestNetData(netHelper);
                break;
            case R.id.cancelorderBtn:// 取消
                // Builds the cancel confirmation as a bottom dialog. Only its confirm button sends
                // cancelOrederRequest, while the back button and back image just dismiss it.
                LayoutInflater inflater = LayoutInflater.from(this);
                View view = inflater.inflate(R.layout.surecancleorderdialog,
                        null);
                TextView txt3 = (TextView) view.findViewById(R.id.txt3);
                txt3.setText((Html.fromHtml("订单取消后<font color=#cc1c20>无法恢复</font>如有需要请重新预订。")));
                Button cancel = (Button) view.findViewById(R.id.cancel);
                cancel.setText("返回");
                Button ok = (Button) view.findViewById(R.id.ok);
                ok.setText("确认取消");
                ImageView backimg = (ImageView) view.findViewById(R.id.backimg);
                final Dialog dialog = new Dialog(this, R.style.testStyle);
                dialog.setContentView(view);
                Window window = dialog.getWindow();
                window.setGravity(Gravity.BOTTOM);
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();
                // 对话框铺满屏幕宽度，高度为屏幕高度减去状态栏
                Display display = getWindowManager().getDefaultDisplay();
                android.view.WindowManager.LayoutParams layoutParams =   dialog.getWindow().getAttributes();
                DisplayMetrics dm = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(dm);
                Rect outRect1 = new Rect();
                this.getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect1);
                int statusBar = dm.heightPixels - outRect1.height();
                layoutParams.height = display.getHeight() - statusBar;
                layoutParams.width = display.getWidth();
                dialog.getWindow().setAttributes(layoutParams);

                cancel.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                ok.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        dialog.dismiss();
                        cancelOrederRequest();
                    }
                });
                backimg.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                break;

            case R.id.invoicebtn: // 查看发票详情
                Intent myintent = new Intent(OrderDetailsActivity.this, InvoiceActivity.class);
                // onResponse makes this button visible only when the invoice info is non-null, and
                // each of its fields is copied into the intent for InvoiceActivity.
                myintent.putExtra("InvoiceType", data.getM711ResvInvoiceInfo().getInvoiceType());
                myintent.putExtra("Name", data.getM711ResvInvoiceInfo().getName());
                myintent.putExtra("Address", data.getM711ResvInvoiceInfo().getAddress());
                myintent.putExtra("Phone", data.getM711ResvInvoiceInfo().getPhone());
                myintent.putExtra("IndentityNo", data.getM711ResvInvoiceInfo().getIndentityNo());
                myintent.putExtra("BankName", data.getM711ResvInvoiceInfo().getBankName());
                myintent.putExtra("BankAccountNo", data.getM711ResvInvoiceInfo().getBankAccountNo());
                startActivity(myintent);
                break;


            // 查看地址
            case R.id.hotelAddress:
                Intent intent1 = new Intent(this, HotelGpsMapActivity.class);
                // Passes the decrypted coordinate strings as they are. They are null if no
                // response has been handled yet.
                intent1.putExtra("longitude", longitude);
                intent1.putExtra("latitude", latitude);

                intent1.putExtra("price", "-100");
                intent1.putExtra("hotelName", hotelName);
                startActivity(intent1);
                break;

            case R.id.kuaiditaxi:
                // Opens the DIOpenSDK page with an empty parameter map, so it receives no pickup
                // or destination from this order.
                HashMap<String, String> params= new HashMap<>();

                DIOpenSDK.showDDPage(this,params);
                break;

            case R.id.tohoteldetail:  //酒店详情
                Intent intent2 = new Intent(OrderDetailsActivity.this, HotelDetailsActivity.class);
                intent2.putExtra("longitude", longitude);
                intent2.putExtra("latitude", latitude);
                intent2.putExtra("hotelName", hotelName);
                intent2.putExtra("hotelId", hotelId);
                startActivity(intent2);
                break;
            case R.id.hotelcall:  //查看酒店电话
                // Builds one list item per number. For example, telcall "A,B" and backPhone "C"
                // join into the fixed booking entry followed by ",A,B,C". Each comma is then
                // replaced by ",酒店电话:" and the string is split, giving the booking item plus three
                // items labelled 酒店电话. tocall relies on this order.
                String[] phoneItems;
                if (!"".equals(backPhone) && backPhone != null) {
                    phoneItems = ("预订电话:4000-000-000," + telcall + "," + backPhone).replace(",", ",酒店电话:").split(",");
                } else {
                    phoneItems = ("预订电话:4000-000-000," + telcall).replace(",", ",酒店电话:").split(",");
                }
                // This local list shadows the data field for the rest of this case.
                List<String> data = new ArrayList<String>();
                for (int i = 0; i < phoneItems.length; i++) {
                    data.add(phoneItems[i]);
                }
                int mTheme = AlertDialog.THEME_DEVICE_DEFAULT_DARK;
                final AlertDialog dialog1 = new AlertDialog.Builder(OrderDetailsActivity.this, mTheme).create();
                LayoutInflater inflater1 = LayoutInflater.from(this);
                View view1 = inflater1.inflate(R.layout.dialog_selecttime, null);
                TextView title = (TextView) view1.findViewById(R.id.title);
                title.setText("请选择拨打的电话");
                ListView pricelist = (ListView) view1.findViewById(R.id.timelist);
                pricelist.setAdapter(new ArrayAdapter<String>(this, R.layout.my_list_item, data));
                dialog1.setView(view1);
                dialog1.show();
                pricelist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        dialog1.dismiss();
                        whichtellphone = position;
                        // From API 23 on, CALL_PHONE must be granted at runtime. Without it, the
                        // call is deferred to onPermissionsGranted through request code 108, which
                        // is why the position was saved in a field.
                        if (Build.VERSION.SDK_INT >= 23) {
                            String[] perms = {"android.permission.CALL_PHONE"};
                            if (EasyPermissions.hasPermissions(OrderDetailsActivity.this, perms)) {
                                tocall(whichtellphone);
                            } else {
                                EasyPermissions.requestPermissions(OrderDetailsActivity.this, "示例APP需要开启打电话权限", 108, perms);
                            }
                        } else {
                            tocall(whichtellphone);
                        }
                    }
                });
                break;
            case R.id.invoiceorderbtn: //我要开票
                Intent intentinvoice = new Intent(OrderDetailsActivity.this, MyVoiceListActivity.class);
                startActivity(intentinvoice);
                break;
            case R.id.seebfdetail: // 查看早餐券
                Intent intentbf = new Intent(OrderDetailsActivity.this, MorningTicketListActivity.class);
                intentbf.putExtra("breakfastResvNo", breakfastResvNo);
                intentbf.putExtra("type", "0");
                intentbf.putExtra("hotelName", hotelName);
                startActivity(intentbf);
                break;
            default:
                break;
        }
    }

    // **************** 支付成功跳转选房间 *********************** //

    public void GetOrderStateSuccess() {
        Intent intent = new Intent(OrderDetailsActivity.this,
                CreateOrderSucceedActivity.class);
        // Hands the payment bean and hotel keys built in onResponse to the next screen. The
        // "resource" extra tells it the launch came from here.
        intent.putExtra("createOrederBean", createOrderBean);
        intent.putExtra("hotelId", hotelId);
        intent.putExtra("activeId", activeId);
        intent.putExtra("longitude", longitude);
        intent.putExtra("latitude", latitude);
        intent.putExtra("resource", "from_orderDetail");
        intent.putExtra("otherFlag", otherFlag);
        startActivity(intent);
    }

    /**
     * Result "0" with data decrypts the first bound card's phone, number and bank name, then logs
     * the payment attempt through BankPayLogNew2Helper. Result "1" is silent, and any other result
     * shows the message. A decryption error is only printed, so the log request still goes out
     * with whatever fields were set.
     */
    public void onResponse(UnionCardBean bean) {
        if (null != bean) {
            if ("0".equals(bean.getResult())) {
                if (null != bean.getResponseData()) {
                    try {
                        bankphone = DesEncrypt.decrypt(bean.getResponseData()[0].getPhone());
                        bankcardno = DesEncrypt.decrypt(bean.getResponseData()[0].getBankCardNo());
                        bankcardname = DesEncrypt.decrypt(bean.getResponseData()[0].getBankName());
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    showLoadingDialog();
                    BankPayLogNew2Helper netHelper = new BankPayLogNew2Helper(NetHeaderHelper.getInstance(),
                            this);
                    netHelper.setOrderId(orderid);
                    requestNetData(netHelper);
                }
            } else if ("1".equals(bean.getResult())) {
                // 结果为1时不提示
            } else {
                Utils.showDialog(this, bean.getMessage());
            }

        }
    }

    // 银联支付加日志
    public void bankPayFail(BankPayLogNew2Helper.BankLogParse parse) {
        if (parse.result.equals("0")) {
            Log.i("TAG", "日志插入成功！");
            Intent intent = new Intent(this, BankPayTwoActivity.class);
            intent.putExtra("price",
                    ""
                            + (Float.parseFloat(price)
                            - Float.parseFloat(usedMoney) - Float
                            .parseFloat(unionMoney)));
            intent.putExtra("orderNo", orderid);
            intent.putExtra("subject", subject);
            intent.putExtra("bankcardno", bankcardno);
            intent.putExtra("phone", bankphone);
            intent.putExtra("bankName", bankcardname);
            if (isUseUnion) {
                intent.putExtra("isUseUnion", "1");// 表示使用了银联支付
            } else {
                intent.putExtra("isUseUnion", "0");// 表示没有使用银联支付
            }
            startActivity(intent);
            finish();
        } else {
            Utils.showDialog(this, parse.message);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance!=null){
            instance=null;
        }
        handler.removeCallbacksAndMessages(null);
        mLocationClient.stop();
    }

    // *************************定位*************************** //

    public double rad(double d) {

        return d * Math.PI / 180.0;

    }

    /**
     * 根据两点间经纬度坐标（double值），计算两点间距离，
     *
     * @param lng1
     * @param lat1
     * @param lng2
     * @param lat2
     * @return 距离：单位为米，
     */
    //保存两位小数
    @SuppressLint("DefaultLocale")
    public double getShortestDistance(double lng1, double lat1, double lng2, double lat2) {

        double radLat1 = rad(lat1);

        double radLat2 = rad(lat2);

        double a = radLat1 - radLat2;

        double b = rad(lng1) - rad(lng2);

        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)

                + Math.cos(radLat1) * Math.cos(radLat2)

                * Math.pow(Math.sin(b / 2), 2)));

        s = s * EARTH_RADIUS * 1000;

        String mm = String.format("%.2f", s);
        s = Double.parseDouble(mm);


        return s;

    }
    // 定位
    private void location() {
        mLocationClient.start();
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true); // 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        mLocationClient.setLocOption(option);
        mLocationClient.registerLocationListener(myListener);
    }

    /**
     * 定位SDK监听函数
     */
    public class MyLocationListenner implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {

            if (location != null) {
                lat1 = location.getLatitude();
                lng1 = location.getLongitude();
                if (mLocationClient.isStarted()) {
                    mLocationClient.stop();
                }
            }
        }

        public void onReceivePoi(BDLocation poiLocation) {
        }
    }

    /**
     * Creates a new MyProcessDialog only when none is held or the held one is hidden, so repeated
     * calls do not stack dialogs.
     */
    public void showDialog() {
        if (mLoadingDialog == null || !mLoadingDialog.isShowing()) {
            mLoadingDialog = new MyProcessDialog(this);
            mLoadingDialog.show();
        }
    }

    /**
     * Dismisses the held loading dialog if there is one. The reference is kept, so showDialog
     * creates a new dialog next time.
     */
    public void dimsDialog() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }


    //选取离我最近酒店坐标
    public void getNearestHotelCoordinateSuccess(NearestHotelCoordinates bean) {
        String hotelCode = bean.getResponseData().getHotelcode();//选中的酒店(我最近的)
        if (hotelCode.equals(hotelId)) { //我所预定的酒店code = 我最近的,进入到选房页面
            Intent intent = new Intent(OrderDetailsActivity.this, ChooseRoomActivity.class);
            intent.putExtra("orderId", orderId);
            intent.putExtra("hotelCode", hotelId);
            startActivity(intent);
        } else {
            Toast.makeText(OrderDetailsActivity.this, "请您去预订酒店选房", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    @SuppressLint("NewApi")
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return false;
    }

    // ****************权限回调******************* //
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        tocall(whichtellphone);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Opens the app settings dialog only when a permission was permanently denied, because a
        // new prompt would not appear.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).build()
                    .show();
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Maps a dialog row to a number. Row 0 is the fixed booking line. Rows 1 to n are telcall's
     * comma-separated numbers with dashes removed, indexed from row minus one. Any later row is
     * backPhone. For example, with telcall "A,B", rows 1 and 2 call A and B and row 3 calls
     * backPhone. The Intent is ACTION_CALL, so it needs the CALL_PHONE permission.
     */
    private void tocall(int whichtellphone) {
        Intent intent = null;
        if (whichtellphone == 0) {
            intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:4000000000"));
        } else if (whichtellphone <= telcall.split(",").length) {
            intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + telcall.replace("-", "").split(",")[whichtellphone - 1]));
        } else {
            intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + backPhone));
        }
        startActivity(intent);
    }

    // 支付倒计时
    int minute = -1;
    int second = -1;
    private String minuteshow;
    private String secondshow;
    int hour = 0;

    /**
     * Formats the time with two digits and schedules the next tick after one second. For example,
     * minute 5 and second 3 show "(还剩05分03秒)". Ticking stops only when run marks the message with
     * arg1 5.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // handler自带方法实现定时器
            if (minute < 10) {
                minuteshow = "0" + minute;
            } else {
                minuteshow = "" + minute;
            }
            if (second < 10) {
                secondshow = "0" + second;
            } else {
                secondshow = "" + second;
            }
            countdown.setText("(还剩" + minuteshow + "分" + secondshow + "秒)");
            if (msg.arg1 != 5) {
                handler.postDelayed(run, 1000);
            }
        }
    };
    /**
     * Decrements by one second, borrowing from minute and then hour, so 1:00 becomes 0:59. At 0:00
     * with no hours left it pins both fields to zero and sets arg1 to 5. The handler then shows
     * "00分00秒" and posts no further tick.
     */
    Runnable run = new Runnable() {
        @Override
        public void run() {
            // A message obtained from the pool starts with arg1 at 0, so only the final tick
            // carries the stop marker.
            Message msg = Message.obtain();
            if (second > 0) {
                second = second - 1;
            } else {
                second = 59;
                if (minute > 0) {
                    minute = minute - 1;
                } else {
                    minute = 59;
                    if (hour > 0) {
                        hour = hour - 1;
                    } else {
                        minute = 0;
                        second = 0;
                        msg.arg1 = 5;
                    }
                }
            }
            handler.sendMessage(msg);
        }
    };
}
