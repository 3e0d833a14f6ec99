/*
 * Shows the summary of a continued-stay order and lets the user pay for it by Alipay, WeChat or
 * stored-value card. The intent carries one of two order beans: a null or empty "type" extra
 * selects `bean`, anything else selects `aginbean`, and every method repeats that test to pick its
 * source. Alipay goes through toinsertpaylog, togetalipayparame and toalipay, whose worker thread
 * posts the SDK result to mHandler, which calls signRequest for server verification before opening
 * the pay-success screen. WeChat goes through toinsertweipaylog, togetweixinparame and
 * toweixinpay, which hands a PayReq to the WeChat app. Stored-card payment checks the member's
 * cards, then opens the card payment form or an "open a card" dialog. process writes into views
 * that initPageView looks up, so initPageView has to run first.
 */
package com.lansanex.android.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.lansanex.android.R;
import com.lansanex.android.Retrofit.ProgressSubscriber;
import com.lansanex.android.Retrofit.RetrofitManager;
import com.lansanex.android.Retrofit.SubscriberOnNextListener;
import com.lansanex.android.adapter.ContinuePriceDetailAdapter;
import com.lansanex.android.bean.AliBagPayResBean;
import com.lansanex.android.bean.CommonBean;
import com.lansanex.android.bean.ContinueCreateHistoryOrderBean;
import com.lansanex.android.bean.ContinueCreateOrderBean;
import com.lansanex.android.bean.IsOpenStoreCardDeatailBean;
import com.lansanex.android.bean.PayResult;
import com.lansanex.android.bean.WXpayBean;
import com.lansanex.android.common.DesEncrypt;
import com.lansanex.android.common.LoginState;
import com.lansanex.android.common.ResvPayInfo;
import com.lansanex.android.common.Utils;
import com.lansanex.android.tools.JosonUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The activity is its own click listener, so a single onClick switch handles the back button, the
 * three payment rows and the price-detail link by view id.
 */
public class ContinueOrderSuccessActivity extends GreenTreeBaseActivity
        implements View.OnClickListener {
    private RelativeLayout weixinpay, alipay;

    private TextView totalPrice, totalPricedetail;

    /**
     * Per-day prices of a new continue order, set in process only when type is null or empty; on
     * the history path it stays null.
     */
    private ContinueCreateOrderBean.RoomPrice priceDetail[];

    private ContinuePriceDetailAdapter owpadapter;

    /**
     * Set only when the intent carries a non-empty type; from then on every request and screen
     * reads the order number, subject, days, total and checkout time from this bean.
     */
    private ContinueCreateHistoryOrderBean.ResponseData aginbean;

    /**
     * Set only when type is null or empty; it is the counterpart of aginbean on the other branch
     * of every type test.
     */
    private ContinueCreateOrderBean.ResponseData bean;

    /**
     * type decides which bean is read: null or "" means bean, anything else means aginbean.
     * totalprice is copied from the chosen bean and feeds both the price-list header and the
     * stored-card form.
     */
    private String type = "", totalprice;

    /**
     * Written by mHandler from the Alipay result string and read by signRequest, so they hold
     * meaningful values only after a successful Alipay callback.
     */
    private String signString = "";
    private String sign = "";
    /**
     * Copied from the chosen bean in process so IsOpenSuccess can pass them to the stored-card
     * form without repeating the type test.
     */
    private String continuecheouttime, continuedays, orderNo;

    private String newCardKind;
    private String oldCardKind;

    private TextView roomnum, whoroom, continueday, leaveTime;

    /**
     * Created once in process; toweixinpay overwrites all of its fields before each send, so a
     * second WeChat attempt reuses the same object.
     */
    PayReq req;

    /**
     * Built at field initialisation with this activity as context and no app id; the id is
     * registered only in toweixinpay, just before the request is sent.
     */
    final IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);

    /**
     * Overwritten on every call to isWXAppInstalledAndSupported; nothing else reads it.
     */
    private boolean sIsWXAppInstalledAndSupported;//微信是否已安装并支持支付

    /**
     * Starts as an empty array, so before process replaces it the history-path length check sees
     * zero and the price-detail tap does nothing.
     */
    private ContinueCreateHistoryOrderBean.RoomPrice againpriceDetail[] = new
            ContinueCreateHistoryOrderBean.RoomPrice[0];

    private RelativeLayout storecardpay;

    /**
     * Card slots default to "0". IsOpenSuccess overwrites only the slots that match returned
     * cards, so with one card whose decrypted type is not "0", cardSum becomes "1", cardTwo and
     * cardTwoMoney are filled, and cardOne and cardOneMoney stay "0".
     */
    private String cardOne = "0", cardTwo = "0", cardOneMoney = "0", cardTwoMoney = "0",
            cardSum = "0";

    /**
     * 支付宝
     */

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        // The handler is created during activity construction on the main thread, so this runs on
        // the UI thread even though the Alipay result comes from the worker thread started in
        // toalipay.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Only message code 1, the one toalipay posts, is handled; any other code is
                // ignored.
                case 1: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        signString = resultInfo.split("&sign_type=\"RSA\"&sign=")[0];
                        sign = resultInfo.split("&sign_type=\"RSA\"&sign=")[1].replace("\"", "");
                        Log.i("signString", signString);
                        Log.i("sign", sign);
                        // Server verification is requested only when the status is success and the
                        // result string also contains success="true"; otherwise the failure toast
                        // appears and no request is made.
                        if (resultInfo.indexOf("success=\"true\"") >= 0) {
                            signRequest();
                        } else {
                            Toast.makeText(ContinueOrderSuccessActivity.this, "订单支付失败",
                                    Toast.LENGTH_SHORT).show();
                        }

                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        // A processing status only shows a toast; no verification request is sent
                        // and the user stays on this screen.
                        Toast.makeText(ContinueOrderSuccessActivity.this, "正在处理中",
                                Toast.LENGTH_SHORT).show();

                    } else {
                        Toast.makeText(ContinueOrderSuccessActivity.this, "订单支付失败",
                                Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
            }
        }
    };

    @Override
    protected void loadLayout() {
        // The layout holds every view id that initPageView and onClick look up.
        setContentView(R.layout.createcontinueordersuccess);

    }

    @Override
    protected void process(Bundle savedInstanceState) {
        if (getIntent() != null) {
            type = getIntent().getStringExtra("type");
            // "".equals(null) is false, so a missing extra falls through to the null test without
            // an exception. The two branches read different extra keys, createorderbean and
            // createhistoryorderbean.
            if ("".equals(type) || type == null) {
                bean = (ContinueCreateOrderBean.ResponseData) getIntent().getSerializableExtra
                        ("createorderbean");
                // These four values are kept in fields because the stored-card form receives them
                // later through IsOpenSuccess.
                totalprice = bean.getTotalPrice();
                continuecheouttime = bean.getCheckOutTime();
                continuedays = bean.getDays();
                orderNo = bean.getReOrderNo();
            } else {
                aginbean = (ContinueCreateHistoryOrderBean.ResponseData) getIntent()
                        .getSerializableExtra("createhistoryorderbean");
                totalprice = aginbean.getTotalPrice();
                continuecheouttime = aginbean.getCheckOutTime();
                continuedays = aginbean.getDays();
                orderNo = aginbean.getReOrderNo();
            }
        }
        // The WeChat request object is created here rather than at declaration, so it exists only
        // after process has run.
        req = new PayReq();

        if ("".equals(type) || type == null) {
            // Saved for the price-detail dialog in onClick, which returns without showing anything
            // when this is null or empty.
            priceDetail = bean.getRoomDaysPrice();
            totalPrice.setText("￥" + bean.getTotalPrice());
            roomnum.setText(bean.getRoomNo());
            whoroom.setText(bean.getName());
            continueday.setText(bean.getDays() + "天");
            Date date = null;
            try {
                // SimpleDateFormat.parse reads the leading yyyy-MM-dd and ignores any trailing
                // text, so a checkout value that carries a time shows only its day part after
                // reformatting.
                date = new SimpleDateFormat("yyyy-MM-dd").parse(bean.getCheckOutTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // When parsing fails, date stays null and the raw checkout string is shown unchanged.
            String now = date == null ? bean.getCheckOutTime() : new SimpleDateFormat("yyyy-MM-dd").format(date);
            leaveTime.setText(now);

        } else {
            // The history branch fills the same views from aginbean and stores its per-day prices
            // in againpriceDetail instead.
            againpriceDetail = aginbean.getRoomDaysPrice();
            totalPrice.setText("¥" + aginbean.getTotalPrice());
            roomnum.setText(aginbean.getRoomNo());
            whoroom.setText(aginbean.getName());
            continueday.setText(aginbean.getDays() + "天");
            Date date = null;
            try {
                date = new SimpleDateFormat("yyyy-MM-dd").parse(aginbean.getCheckOutTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            String now = date == null ? aginbean.getCheckOutTime() : new SimpleDateFormat("yyyy-MM-dd").format(date);
            leaveTime.setText(now);
        }
    }

    @Override
    protected void initPageView() {
        ((TextView) this.findViewById(R.id.title)).setText("在线支付");
        this.findViewById(R.id.leftImg).setBackgroundResource(R.drawable.tvbackb);
        // Each view found here is dereferenced later in process or initPageViewListener, so a
        // missing id in the layout fails there.
        alipay = (RelativeLayout) findViewById(R.id.alipay);

        weixinpay = (RelativeLayout) findViewById(R.id.weixinpay);
        totalPricedetail = (TextView) findViewById(R.id.totalPricedetail);
        totalPrice = (TextView) findViewById(R.id.totalPrice);
        roomnum = (TextView) findViewById(R.id.roomnum);
        whoroom = (TextView) findViewById(R.id.whoroom);
        continueday = (TextView) findViewById(R.id.continueday);
        leaveTime = (TextView) findViewById(R.id.leaveTime);
        storecardpay = (RelativeLayout) findViewById(R.id.storecardpay);
    }

    @Override
    protected void initPageViewListener() {
        // The back button is looked up inline because onClick only needs its id and nothing else
        // keeps a reference to it.
        this.findViewById(R.id.leftBtn).setOnClickListener(this);
        alipay.setOnClickListener(this);
        weixinpay.setOnClickListener(this);
        totalPricedetail.setOnClickListener(this);
        storecardpay.setOnClickListener(this);

    }

    @Override
    protected int initPageLayoutID() {
        return 0;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftBtn://返回键
                finish();
                break;
            case R.id.storecardpay://储值卡支付
                // A null or empty user id counts as a non-member and only gets a dialog; members
                // go on to the server check of their stored cards.
                String userId = LoginState.getUserId(this);
                if (userId == null || "".equals(userId)) {
                    Utils.showDialog(this, "非会员不能使用储值卡支付");
                } else {
                    judgeisopenstorecard();
                }
                break;
            case R.id.alipay://支付宝支付
                // Alipay starts by logging the payment attempt; parameters are fetched only after
                // that log call succeeds.
                toinsertpaylog();
                break;
            case R.id.weixinpay://微信支付
                // WeChat needs both an installed client and a supported API level; otherwise no
                // server call is made.
                if (isWXAppInstalledAndSupported()) {
                    toinsertweipaylog();
                } else {
                    Utils.showDialog(this, "请确认安装了微信客户端再进行微信支付");
                }
                break;
            case R.id.totalPricedetail://价格详情
                if ("".equals(type) || type == null) {
                    // With no per-day prices the tap returns at once and no dialog is built.
                    if (priceDetail == null || "".equals(priceDetail) || priceDetail.length <= 0) {
                        return;
                    } else {
                        View view = LayoutInflater.from(this).inflate(R.layout
                                .pricelist_continue, null);
                        ListView pricelist = (ListView) view.findViewById(R.id.pricelist);
                        TextView totalpricetxt = (TextView) view.findViewById(R.id.totalprice);
                        totalpricetxt.setText("¥" + totalprice);
                        // The adapter is created once with the current type and reused on later
                        // taps, which only replace its data and notify the list.
                        if (owpadapter == null) {
                            owpadapter = new ContinuePriceDetailAdapter(this, type);
                            owpadapter.setPriceDetail(priceDetail);
                        } else {
                            owpadapter.setPriceDetail(priceDetail);
                            owpadapter.notifyDataSetChanged();
                        }
                        pricelist.setAdapter(owpadapter);
                        // Each tap builds a new bottom-anchored dialog around a freshly inflated
                        // list view; outside touches dismiss it.
                        Dialog myDialog = new Dialog(this, R.style.testStyle);
                        myDialog.setContentView(view);
                        Window window = myDialog.getWindow();
                        window.setWindowAnimations(R.style.dialogWindowAnim);
                        window.setGravity(Gravity.BOTTOM);
                        myDialog.show();
                        myDialog.setCanceledOnTouchOutside(true);//点dialog外部消失
                        WindowManager m = getWindowManager();
                        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
                        WindowManager.LayoutParams p = myDialog.getWindow()
                                .getAttributes();  //获取对话框当前的参数值
                        // The attributes are changed after show and re-applied, so the dialog is
                        // sized to full screen width and 40% of screen height; on a
                        // 1920-pixel-high display that is (int)(1920 × 0.4) = 768 pixels.
                        p.height = (int) (d.getHeight() * 0.4);  //高度设置为屏幕的0.4
                        p.width = d.getWidth();    //宽度设置为屏幕的宽度
                        myDialog.getWindow().setAttributes(p);     //设置生效
                    }
                } else {
                    // Mirrors the branch above for history orders, feeding againpriceDetail
                    // through setAgainpriceDetail instead.
                    if (againpriceDetail == null || "".equals(againpriceDetail)
                            || againpriceDetail.length <= 0) {
                        return;
                    } else {
                        View view = LayoutInflater.from(this).inflate(R.layout
                                .pricelist_continue, null);
                        ListView pricelist = (ListView) view.findViewById(R.id.pricelist);
                        TextView totalpricetxt = (TextView) view.findViewById(R.id.totalprice);
                        totalpricetxt.setText("¥" + totalprice);
                        if (owpadapter == null) {
                            owpadapter = new ContinuePriceDetailAdapter(this, type);
                            owpadapter.setAgainpriceDetail(againpriceDetail);
                        } else {
                            owpadapter.setAgainpriceDetail(againpriceDetail);
                            owpadapter.notifyDataSetChanged();
                        }
                        pricelist.setAdapter(owpadapter);
                        Dialog myDialog = new Dialog(this, R.style.testStyle);
                        myDialog.setContentView(view);
                        Window window = myDialog.getWindow();
                        window.setWindowAnimations(R.style.dialogWindowAnim);
                        window.setGravity(Gravity.BOTTOM);
                        myDialog.show();
                        myDialog.setCanceledOnTouchOutside(true);//点dialog外部消失
                        WindowManager m = getWindowManager();
                        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
                        WindowManager.LayoutParams p = myDialog.getWindow()
                                .getAttributes();  //获取对话框当前的参数值
                        p.height = (int) (d.getHeight() * 0.4);  //高度设置为屏幕的0.4
                        p.width = d.getWidth();    //宽度设置为屏幕的宽度
                        myDialog.getWindow().setAttributes(p);     //设置生效
                    }
                }
                break;
            default:
                break;
        }

    }

    private void judgeisopenstorecard() {
        // The user id and a cardType of "-1" are DES-encrypted before sending. If encryption
        // throws, the exception is only printed and the request goes out with whatever entries
        // were added.
        Map<String, String> map = new HashMap<String, String>();
        String userId = LoginState.getUserId(this);
        try {
            map.put("userId", DesEncrypt.encrypt(userId));
            map.put("cardType", DesEncrypt.encrypt("-1"));
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        // Runs on the io scheduler and delivers on the main thread, so onNext can show dialogs and
        // start activities directly.
        RetrofitManager.getInstance(this).kosMosService.GetStoredCardInfoByCardNo(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<>(new SubscriberOnNextListener<IsOpenStoreCardDeatailBean>() {
                    @Override
                    public void onNext(IsOpenStoreCardDeatailBean bean) {
                        // Result "0" leads to reading the card list, "1" to the "open a card"
                        // dialog, and any other value to a dialog carrying the server's message.
                        if ("0".equals(bean.getResult())) {
                            IsOpenSuccess(bean);
                        } else if ("1".equals(bean.getResult())) {
                            IsOpenStoreFaile();
                        } else {
                            Utils.showDialogFinish(ContinueOrderSuccessActivity.this, bean
                                    .getMessage());
                        }
                    }
                }, this, true));

    }

    /**
     * 微信
     */

    private void toinsertweipaylog() {
        // Logs the WeChat payment attempt with the order number, the fixed payType used on this
        // path and the user id; the parameter request follows only when the result is "0".
        HashMap<String, String> map = new HashMap<String, String>();
        try {
            if ("".equals(type) || type == null) {
                map.put("orderId", bean.getReOrderNo());
            } else {
                map.put("orderId", aginbean.getReOrderNo());
            }
            map.put("payType", "15");
            map.put("userId", LoginState.getUserId(this));
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        RetrofitManager.getInstance(this).kosMosService.toinsertpaylog(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<>(new SubscriberOnNextListener<CommonBean>() {
                    @Override
                    public void onNext(CommonBean httpResult) {

                        if ("0".equals(httpResult.getResult())) {
                            togetweixinparame();

                        } else {
                            Toast.makeText(ContinueOrderSuccessActivity.this, httpResult.getMessage
                                    (), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, this, false));

    }

    /***
     * 微信
     */
    private void togetweixinparame() {
        // The prepay parameters are requested with the order number and the order subject as the
        // payment body.
        HashMap<String, String> map = new HashMap<String, String>();
        if ("".equals(type) || type == null) {
            map.put("resvNo", bean.getReOrderNo());
            map.put("body", bean.getSubject());
        } else {
            map.put("resvNo", aginbean.getReOrderNo());
            map.put("body", aginbean.getSubject());
        }
        RetrofitManager.getInstance(this).kosMosService.togetweixinpay(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<>(new SubscriberOnNextListener<WXpayBean>() {
                    @Override
                    public void onNext(WXpayBean httpResult) {
                        if ("0".equals(httpResult.getResult())) {
                            // The response is serialised to JSON with Gson and parsed back into a
                            // new WXpayBean, which is what toweixinpay receives.
                            WXpayBean wxpayBean = JosonUtil.jsonResolve(new Gson().toJson
                                    (httpResult), WXpayBean.class);
                            toweixinpay(wxpayBean);
                        } else {
                            Toast.makeText(ContinueOrderSuccessActivity.this, httpResult.getMessage
                                    (), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, this, false));
    }

    private void toweixinpay(WXpayBean wxpayBean) {
        // Copies the seven server-supplied fields into the shared PayReq; the server-supplied app
        // id is registered before sendReq so the request goes out under that id.
        req.appId = wxpayBean.getResponseData().getAppId();
        req.partnerId = wxpayBean.getResponseData().getPartnerId();
        req.prepayId = wxpayBean.getResponseData().getPrepayId();
        req.packageValue = wxpayBean.getResponseData().getPackageValue();
        req.nonceStr = wxpayBean.getResponseData().getNonceStr();
        req.timeStamp = wxpayBean.getResponseData().getTimeStamp();
        req.sign = wxpayBean.getResponseData().getSign();
        msgApi.registerApp(req.appId);
        msgApi.sendReq(req);
        // Nothing here waits for a payment result. The order number, total, days, checkout time
        // and a continueorder marker are saved through ResvPayInfo right after the request is
        // sent.
        if ("".equals(type) || type == null) {
            ResvPayInfo.setResvNo(this, bean.getReOrderNo());
            // The total is reformatted to two decimals, so "158" is stored as "158.00" and "99.5"
            // as "99.50"; a non-numeric total throws NumberFormatException after the request has
            // already been sent.
            ResvPayInfo.setTotalPrice(this, String.format("%.2f", Float.parseFloat(bean
                    .getTotalPrice())));
            ResvPayInfo.setDays(this, bean.getDays());
            ResvPayInfo.setLeavetime(this, bean.getCheckOutTime());
            ResvPayInfo.setContinueorder(this, "continueorder");
        } else {
            ResvPayInfo.setResvNo(this, aginbean.getReOrderNo());
            ResvPayInfo.setTotalPrice(this, String.format("%.2f", Float.parseFloat(aginbean
                    .getTotalPrice())));
            ResvPayInfo.setDays(this, aginbean.getDays());
            ResvPayInfo.setLeavetime(this, aginbean.getCheckOutTime());
            ResvPayInfo.setContinueorder(this, "continueorder");
        }
    }

    /**
     * 支付宝
     */
    private void toinsertpaylog() {
        // Same logging call as the WeChat path but with this path's own payType value; on result
        // "0" the Alipay parameters are fetched next.
        HashMap<String, String> map = new HashMap<String, String>();
        try {
            if ("".equals(type) || type == null) {
                map.put("orderId", bean.getReOrderNo());
            } else {
                map.put("orderId", aginbean.getReOrderNo());
            }
            map.put("payType", "13");
            map.put("userId", LoginState.getUserId(this));
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        RetrofitManager.getInstance(this).kosMosService.toinsertpaylog(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<>(new SubscriberOnNextListener<CommonBean>() {
                    @Override
                    public void onNext(CommonBean httpResult) {

                        if ("0".equals(httpResult.getResult())) {
                            CommonBean bean = JosonUtil.jsonResolve(new Gson().toJson
                                    (httpResult), CommonBean.class);
                            togetalipayparame();

                        } else {
                            Toast.makeText(ContinueOrderSuccessActivity.this, httpResult.getMessage
                                    (), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, this, false));

    }

    private void togetalipayparame() {
        // Requests the signed Alipay order string with the order number and subject; on result "0"
        // the response is copied through Gson and handed to toalipay.
        HashMap<String, String> map = new HashMap<String, String>();
        try {
            if ("".equals(type) || type == null) {
                map.put("resvNo", bean.getReOrderNo());
                map.put("subject", bean.getSubject());
            } else {
                map.put("resvNo", aginbean.getReOrderNo());
                map.put("subject", aginbean.getSubject());
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        RetrofitManager.getInstance(this).kosMosService.togetalipayparame(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<>(new SubscriberOnNextListener<AliBagPayResBean>() {
                    @Override
                    public void onNext(AliBagPayResBean httpResult) {
                        if ("0".equals(httpResult.getResult())) {
                            AliBagPayResBean dpbean = JosonUtil.jsonResolve(new Gson().toJson
                                    (httpResult), AliBagPayResBean.class);
                            toalipay(dpbean);
                        } else {
                            Toast.makeText(ContinueOrderSuccessActivity.this, httpResult.getMessage
                                    (), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, this, false));
    }

    private void toalipay(AliBagPayResBean bean) {
        // The order string given to payV2 is read from the response's publicKey field.
        final String payInfo = bean.getResponseData().getPublicKey();
        // payV2 blocks until the Alipay flow ends, so it runs on a new thread and its result map
        // goes back to the UI thread through mHandler.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(ContinueOrderSuccessActivity.this);
                // 调用支付接口，获取支付结果
                Map<String, String> result = alipay.payV2(payInfo, true);

                Message msg = new Message();
                // Code 1 is the only value handleMessage acts on.
                msg.what = 1;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


    /**
     * 将支付宝返回的签名内容提交服务端校验
     */
    private void signRequest() {
        // Sends the signed content and signature split out by mHandler together with the order
        // number. On result "0" it opens the pay-success screen with days, total and checkout time
        // and finishes this activity, so back does not return to payment; otherwise the server
        // message is shown as a toast.
        HashMap<String, String> map = new HashMap<String, String>();
        try {
            map.put("content", signString);
            map.put("sign", sign);
            if ("".equals(type) || type == null) {
                map.put("resvNo", bean.getReOrderNo());
            } else {
                map.put("resvNo", aginbean.getReOrderNo());
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        RetrofitManager.getInstance(this).kosMosService.togetalipaycallback(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<>(new SubscriberOnNextListener<CommonBean>() {
                    @Override
                    public void onNext(CommonBean httpResult) {

                        if ("0".equals(httpResult.getResult())) {
                            Intent intent = new Intent(ContinueOrderSuccessActivity.this,
                                    ContinueOrderPaySuccessActivity.class);
                            if ("".equals(type) || type == null) {
                                intent.putExtra("days", bean.getDays());
                                intent.putExtra("totalprice", bean.getTotalPrice());
                                intent.putExtra("leavetime", bean.getCheckOutTime());
                            } else {
                                intent.putExtra("days", aginbean.getDays());
                                intent.putExtra("totalprice", aginbean.getTotalPrice());
                                intent.putExtra("leavetime", aginbean.getCheckOutTime());
                            }
                            startActivity(intent);
                            finish();
                        } else {
                            Toast.makeText(ContinueOrderSuccessActivity.this, httpResult.getMessage
                                    (), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, this, false));

    }

    /**
     * 判断微信是否可用
     */
    private boolean isWXAppInstalledAndSupported() {
        // Both checks have to pass; the combined result is also cached in the field before being
        // returned.
        sIsWXAppInstalledAndSupported = msgApi.isWXAppInstalled()
                && msgApi.isWXAppSupportAPI();
        return sIsWXAppInstalledAndSupported;
    }


    @SuppressLint({"InlinedApi", "NewApi", "InflateParams"})
    public void IsOpenStoreFaile() {
        // The dialog is not cancelable, so the back key does not close it; only Cancel or OK
        // dismiss it. OK opens the card-opening screen without finishing this activity, so the
        // user returns here afterwards and can tap stored-card payment again.
        int mTheme = 4;
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this,
                mTheme);
        final AlertDialog dialog = dialogBuilder.create();
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_selftwo, null);
        TextView msg = (TextView) view.findViewById(R.id.msg);
        msg.setText("储值卡功能未开通，请您先开通");
        Button cancel = (Button) view.findViewById(R.id.cancel);
        cancel.setText(R.string.Cancel);
        Button ok = (Button) view.findViewById(R.id.ok);
        ok.setText(R.string.dialog_confirm);
        dialog.setView(view);
        dialog.setCancelable(false);
        dialog.show();
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(ContinueOrderSuccessActivity.this,
                        OpenStoreCardActivity.class);
                startActivity(intent);
                dialog.dismiss();
            }
        });
    }

    private void IsOpenSuccess(IsOpenStoreCardDeatailBean bean) {
        // Exactly two cards gives cardSum "2"; any other count is treated as one card and only
        // index 0 is read. An empty list makes that read throw inside the try, so the exception is
        // printed and the slots keep their earlier values.
        if (bean.getResponseData().getStoredCardList().length == 2) {
            cardSum = "2";
            try {
                // Whichever card decrypts to type "0" fills slot one and the other fills slot two.
                // If index 1 holds the type "0" card, the branch below swaps them so slot one
                // still gets it.
                if ("0".equals(DesEncrypt.decrypt(bean.getResponseData().getStoredCardList()[0]
                        .getCardType()))) {
                    cardOne = DesEncrypt.decrypt(bean.getResponseData().getStoredCardList()[0]
                            .getCardNo());
                    cardOneMoney = DesEncrypt.decrypt(bean.getResponseData().getStoredCardList()[0]
                            .getAvailableMoney());

                    cardTwo = DesEncrypt.decrypt(bean.getResponseData().getStoredCardList()[1]
                            .getCardNo());
                    cardTwoMoney = DesEncrypt.decrypt(bean.getResponseData().getStoredCardList()[1]
                            .getAvailableMoney());
                } else {
                    cardOne = DesEncrypt.decrypt(bean.getResponseData().getStoredCardList()[1]
                            .getCardNo());
                    cardOneMoney = DesEncrypt.decrypt(bean.getResponseData().getStoredCardList()[1]
                            .getAvailableMoney());

                    cardTwo = DesEncrypt.decrypt(bean.getResponseData().getStoredCardList()[0]
                            .getCardNo());
                    cardTwoMoney = DesEncrypt.decrypt(bean.getResponseData().getStoredCardList()[0]
                            .getAvailableMoney());
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            cardSum = "1";
            try {
                // With a single card the type picks its slot: type "0" fills slot one, any other
                // type fills slot two, and the unused slot keeps its current value.
                if ("0".equals(DesEncrypt.decrypt(bean.getResponseData().getStoredCardList()[0]
                        .getCardType()))) {
                    cardOne = DesEncrypt.decrypt(bean.getResponseData().getStoredCardList()[0]
                            .getCardNo());
                    cardOneMoney = DesEncrypt.decrypt(bean.getResponseData().getStoredCardList()[0]
                            .getAvailableMoney());
                } else {
                    cardTwo = DesEncrypt.decrypt(bean.getResponseData().getStoredCardList()[0]
                            .getCardNo());
                    cardTwoMoney = DesEncrypt.decrypt(bean.getResponseData().getStoredCardList()[0]
                            .getAvailableMoney());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        //传递参数，跳转到支付详情页面
        Intent intent = new Intent(ContinueOrderSuccessActivity.this, TopaystoredFormActivity
                .class);
        intent.putExtra("cardSum", cardSum);
        intent.putExtra("cardOne", cardOne);
        intent.putExtra("cardOneMoney", cardOneMoney);
        intent.putExtra("cardTwo", cardTwo);
        intent.putExtra("cardTwoMoney", cardTwoMoney);
        intent.putExtra("continueorder", "continueorder");
        intent.putExtra("oldCardKind", oldCardKind);
        intent.putExtra("newCardKind", newCardKind);
        intent.putExtra("cardUpdateMoney", totalprice);
        intent.putExtra("continueprice", totalprice);
        intent.putExtra("continuedays", continuedays);
        intent.putExtra("continuecheouttime", continuecheouttime);
        intent.putExtra("orderNo", orderNo);
        startActivity(intent);
    }

}
