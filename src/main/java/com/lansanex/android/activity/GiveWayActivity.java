/*
 * Runs self-service checkout for a hotel order: it loads the order's account entries, totals them
 * into a net balance, and lets the guest check out, settle the balance or pick an invoice. The
 * sign of the net balance chooses the path. At zero, checkout is sent at once. Above zero, the
 * guest confirms first. Below zero, the guest pays the difference by stored-value card, Alipay or
 * WeChat before checkout is sent. The shared fields leaveRoomType, voiceobjectjson and the
 * encrypted hotelcode/hotelOrderId extras feed the final checkout request. Payment results come
 * back through the Handler, the Alipay sign callback, or a GivewayRoomEvent posted on EventBus.
 */
package com.lansanex.android.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.lansanex.android.Event.GivewayRoomEvent;
import com.lansanex.android.R;
import com.lansanex.android.Retrofit.ProgressSubscriber;
import com.lansanex.android.Retrofit.RetrofitManager;
import com.lansanex.android.Retrofit.SubscriberOnNextListener;
import com.lansanex.android.adapter.AccountGiveAwayApater;
import com.lansanex.android.bean.AliBagPayResBean;
import com.lansanex.android.bean.CommonBean;
import com.lansanex.android.bean.GiveInvoiceInfo;
import com.lansanex.android.bean.IsOpenStoreCardDeatailBean;
import com.lansanex.android.bean.PayResult;
import com.lansanex.android.bean.RetreatRoomBean;
import com.lansanex.android.bean.VoiceItemBean;
import com.lansanex.android.bean.WXpayBean;
import com.lansanex.android.common.DesEncrypt;
import com.lansanex.android.common.LoginState;
import com.lansanex.android.common.ResvPayInfo;
import com.lansanex.android.common.Utils;
import com.lansanex.android.tools.JosonUtil;
import com.lansanex.android.view.MyListView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Screen for checking out of a booked room. It holds the order keys from the launching intent and
 * the running money totals built from the account entries.
 */
public class GiveWayActivity extends GreenTreeBaseActivity {

    private ImageView back;
    /**
     * Kept as received in the intent extra (encrypted). It is decrypted only where payment
     * requests and ResvPayInfo need the plain value.
     */
    private String hotelcode;
    private String hotelOrderId;
    /**
     * Encrypted occupant name from the intent, decrypted once in process for display.
     */
    private String who;
    private String roomnum;
    private String pulloutdesc;
    private TextView roomingotxt;
    private TextView livepeopletxt;
    private TextView givetimedesc;
    private MyListView accountlist;
    /**
     * Account rows for the adapter, rebuilt from each successful account response.
     */
    private ArrayList<RetreatRoomBean.ResponseData> accountinfolist;
    private AccountGiveAwayApater adapter;
    private RelativeLayout voicelay;
    private TextView giveawaybtn;
    private TextView voiceinfo;
    /**
     * Invoice chosen on the invoice list screen, or null when the result carried none.
     */
    VoiceItemBean.InvoiceList voiceobject;
    /**
     * JSON of the chosen invoice, sent as invoiceString with checkout. It stays empty when no
     * invoice is picked.
     */
    private String voiceobjectjson = "";
    //余额
    private BigDecimal isweight = new BigDecimal("0");
    private TextView restamount;
    //注意事项
    private TextView shuom;
    //消费
    private TextView xiaofee;
    private TextView allmoney;
    //款项余额
    private TextView yuemoney;
    /**
     * Checkout mode sent to the server. It is "1" for a settled balance or after payment, and "2"
     * when the guest confirms with a positive balance. givewayonsuccess also reads it to choose
     * its reaction.
     */
    private String leaveRoomType = "";
    /**
     * Sum of entries whose fee type is "1" to "8". It is shown as an absolute value.
     */
    private BigDecimal feexiao = new BigDecimal("0");
    /**
     * Sum of entries whose fee type is "9C" or "9D", shown as is.
     */
    private BigDecimal totalmoney = new BigDecimal("0");
    /**
     * Invoice list position returned by the invoice screen and sent back on the next launch so the
     * same row can be marked.
     */
    private int position;
    private String moneyPay;
    /**
     * Payment method picked in the popup: "0" stored-value card (the default), "1" Alipay, "2"
     * WeChat.
     */
    private String payType = "0";
    /**
     * cardOne holds the stored card whose decrypted type is "0", and cardTwo the other one. Each
     * keeps "0" when no such card was found in that response.
     */
    private String cardOne = "0";
    private String cardTwo = "0";
    private String cardOneMoney = "0";
    private String cardTwoMoney = "0";
    /**
     * Number of stored cards found, "1" or "2", passed to the card payment screen.
     */
    private String cardSum = "0";

    @Override
    protected int initPageLayoutID() {
        // Returns 0 because the layout is set directly in loadLayout.
        return 0;
    }

    @Override
    protected void loadLayout() {
        setContentView(R.layout.givewayroom);
    }

    @Override
    protected void initPageView() {
        roomingotxt = (TextView) findViewById(R.id.roomingotxt);
        livepeopletxt = (TextView) findViewById(R.id.livepeopletxt);
        givetimedesc = (TextView) findViewById(R.id.givetimedesc);
        accountlist = (MyListView) findViewById(R.id.accountlist);
        back = (ImageView) findViewById(R.id.back);
        voicelay = (RelativeLayout) findViewById(R.id.voicelay);
        giveawaybtn = (TextView) findViewById(R.id.giveawaybtn);
        voiceinfo = (TextView) findViewById(R.id.voiceinfo);
        restamount = (TextView) findViewById(R.id.restamount);
        shuom = (TextView) findViewById(R.id.shuom);
        // Fixed usage notes shown under the account summary.
        shuom.setText("使用须知:\n" +
                "1.若实际入住房费未付清，可使用APP支付余款后自助退房，退房成功后将房卡交至前台即可离店；\n" +
                "2.若提前退房，需返还预付房费时自助退房，前台会收到相关提醒，到前台后快速办理；\n" +
                "3.可自助办理退房的时段：每日早上6:00至入住会员等级对应的退房时间（贵宾卡/员工卡退房可延至13:00,金卡/钛金卡/翡翠卡可延至14:00）；\n" +
                "4.自助退房时，可预约提前开票；\n" +
                "5.不支持数字卡自助退房 ；可自助办理退房的会员等级：贵宾卡/金卡/钛金卡/员工卡/翡翠卡（数字卡可通过APP我的——我的会员卡自助升级）。");
        xiaofee = (TextView) findViewById(R.id.xiaofee);
        allmoney = (TextView) findViewById(R.id.allmoney);
        yuemoney = (TextView) findViewById(R.id.yuemoney);
    }

    @Override
    protected void initPageViewListener() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // This empty listener is replaced by the one registered further down on the same view.
        voicelay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        giveawaybtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Compares the net balance with zero using BigDecimal.compareTo, which ignores
                // scale, so 0.00 counts as zero.
                int zflag = isweight.compareTo(BigDecimal.ZERO);
                if (zflag == 0) {
                    // Balance settled, so check out right away in mode "1".
                    leaveRoomType = "1";
                    togiveway();
                } else if (zflag > 0) {
                    // Positive balance: a confirmation dialog sends checkout in mode "2" only if
                    // the guest agrees.
                    toalertpopwindow();
                } else if (zflag < 0) {
                    // Negative balance: the payment popup gets the raw negative value and takes
                    // its absolute value. For example, a balance of -50 asks for ¥50.0.
                    tochosewhichpay(isweight.doubleValue());
                }
            }
        });
        // Opens the invoice list for a result with request code 0x401. The current voiceState and
        // last chosen position are passed along.
        voicelay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GiveWayActivity.this, VoiceListActivity.class);
                intent.putExtra("voiceState", voiceState);
                intent.putExtra("sorce", "pulloutroom");
                intent.putExtra("postion", position);
                startActivityForResult(intent, 0X401);
            }
        });
    }

    /**
     * Confirmation dialog for a positive balance. Cancel only closes it, and OK closes it then
     * posts checkout with leaveRoomType "2". It is not cancelable, so one of the two buttons must
     * be pressed.
     */
    private void toalertpopwindow() {
        int mTheme = AlertDialog.THEME_DEVICE_DEFAULT_DARK;
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(GiveWayActivity.this, mTheme);
        AlertDialog dialog = dialogBuilder.create();
        View view = LayoutInflater.from(GiveWayActivity.this).inflate(R.layout.dialog_givetwobutton, null);
        TextView view1 = (TextView) view.findViewById(R.id.msg);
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
            public void onClick(View v) {
                dialog.dismiss();
                leaveRoomType = "2";
                togiveway();
            }
        });
    }

    /**
     * Builds and shows the bottom payment popup. The icon taps only record payType and swap the
     * highlight images. Tapping the amount text is what actually starts payment with the method
     * last chosen.
     */
    private void tochosewhichpay(double isweight) {
        // paymoney is always positive here. With -50.5 in, it becomes 50.5 and the label reads
        // "确认支付￥50.5".
        final Double paymoney = Math.abs(isweight);
        View popView = LayoutInflater.from(GiveWayActivity.this).inflate(R.layout.givewaychosepay, null);
        final ImageView storecardpay = (ImageView) popView.findViewById(R.id.storecardpay);
        final ImageView alipay = (ImageView) popView.findViewById(R.id.alipay);
        final ImageView weixinpay = (ImageView) popView.findViewById(R.id.weixinpay);
        final TextView moneynum = (TextView) popView.findViewById(R.id.moneynum);
        moneynum.setText("确认支付￥" + paymoney);
        ImageView close = (ImageView) popView.findViewById(R.id.close);
        storecardpay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payType = "0";
                storecardpay.setImageResource(R.drawable.cardupchoose_click);
                alipay.setImageResource(R.drawable.cardupchoose);
                weixinpay.setImageResource(R.drawable.cardupchoose);

            }
        });
        alipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payType = "1";
                storecardpay.setImageResource(R.drawable.cardupchoose);
                alipay.setImageResource(R.drawable.cardupchoose_click);
                weixinpay.setImageResource(R.drawable.cardupchoose);
            }
        });
        weixinpay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payType = "2";
                storecardpay.setImageResource(R.drawable.cardupchoose);
                alipay.setImageResource(R.drawable.cardupchoose);
                weixinpay.setImageResource(R.drawable.cardupchoose_click);
            }
        });
        moneynum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A stored-card payment needs a logged-in user. A null or empty user id shows a
                // notice and stops there.
                if ("0".equals(payType)) {
                    String userId = LoginState.getUserId(GiveWayActivity.this);
                    if (userId == null || "".equals(userId)) {
                        Utils.showDialog(GiveWayActivity.this, "非会员不能使用储值卡支付");
                    } else {
                        judgeisopenstorecard(paymoney);
                    }
                } else if ("1".equals(payType)) {
                    toinsertpaylog(paymoney);
                } else if ("2".equals(payType)) {
                    // The WeChat request is only built when the client is installed and supports
                    // the payment API. Otherwise a notice is shown.
                    if (isWXAppInstalledAndSupported()) {
                        toweipay(paymoney);
                    } else {
                        Utils.showDialog(GiveWayActivity.this, "请确认安装了微信客户端再进行微信支付");
                    }
                }
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // The popup is kept in a field so the close button and the payment callbacks can dismiss
        // it later.
        popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.text40000000)));
        popupWindow.setContentView(popView);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setClippingEnabled(false);
        popupWindow.showAtLocation(popView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Asks the server for WeChat prepay data for this order. The hotel code and order id are
     * decrypted first. If decryption throws, those keys are simply left out of the request.
     */
    private void toweipay(Double paymoney) {
        HashMap<String, String> map = new HashMap();
        map.put("userId", LoginState.getUserId(GiveWayActivity.this));
        try {
            map.put("hotelCode", DesEncrypt.decrypt(hotelcode));
            map.put("hotelOrderId", DesEncrypt.decrypt(hotelOrderId));
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.put("payAmount", "" + paymoney);
        RetrofitManager.getInstance(this).kosMosService.togetgiveweixinpay(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber(new SubscriberOnNextListener<WXpayBean>() {
                    @Override
                    public void onNext(WXpayBean httpResult) {
                        if ("0".equals(httpResult.getResult())) {
                            // The popup is closed only when the server accepted the request. On
                            // failure it stays open and the message is toasted.
                            popupWindow.dismiss();
                            // Round-trips the response through Gson to get a separate WXpayBean
                            // before handing it on.
                            WXpayBean wxpayBean = JosonUtil.jsonResolve(new Gson().toJson(httpResult),
                                    WXpayBean.class);
                            toweixinpay(wxpayBean);
                        } else {
                            Toast.makeText(GiveWayActivity.this, httpResult.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, this, false));
    }

    private boolean sIsWXAppInstalledAndSupported;
    /**
     * Created with a null app id. The real app id from the server response is registered right
     * before each request is sent.
     */
    final IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
    /**
     * Created in process, so process must run before any WeChat payment fills its fields.
     */
    PayReq req;

    /**
     * Copies the signed prepay fields from the server into req and sends it to the WeChat client.
     * Then it records the "giveroom" marker and the decrypted order keys through ResvPayInfo.
     * Checkout itself is not sent from here.
     */
    private void toweixinpay(WXpayBean wxpayBean) {
        if (wxpayBean.getResult().equals("0")) {
            req.appId = wxpayBean.getResponseData().getAppId();
            req.partnerId = wxpayBean.getResponseData().getPartnerId();
            req.prepayId = wxpayBean.getResponseData().getPrepayId();
            req.packageValue = wxpayBean.getResponseData().getPackageValue();
            req.nonceStr = wxpayBean.getResponseData().getNonceStr();
            req.timeStamp = wxpayBean.getResponseData().getTimeStamp();
            req.sign = wxpayBean.getResponseData().getSign();
            msgApi.registerApp(req.appId);
            msgApi.sendReq(req);
            ResvPayInfo.setGiveroom(GiveWayActivity.this, "giveroom");
            try {
                ResvPayInfo.setHotelcode(GiveWayActivity.this, DesEncrypt.decrypt(hotelcode));
                ResvPayInfo.setHotelorderid(GiveWayActivity.this, DesEncrypt.decrypt(hotelOrderId));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Utils.showDialog(GiveWayActivity.this, wxpayBean.getMessage());
        }
    }

    /**
     * Asks the server for the Alipay order string for this balance. The same decrypted order keys
     * and amount are used as for WeChat.
     */
    private void toinsertpaylog(Double paymoney) {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", LoginState.getUserId(GiveWayActivity.this));
        try {
            map.put("hotelCode", DesEncrypt.decrypt(hotelcode));
            map.put("hotelOrderId", DesEncrypt.decrypt(hotelOrderId));
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.put("payAmount", "" + paymoney);
        RetrofitManager.getInstance(this).kosMosService.togetgivewayalipaypararm(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber(new SubscriberOnNextListener<AliBagPayResBean>() {
                    @Override
                    public void onNext(AliBagPayResBean httpResult) {
                        if ("0".equals(httpResult.getResult())) {
                            AliBagPayResBean dpbean = JosonUtil.jsonResolve(new Gson().toJson(httpResult), AliBagPayResBean.class);
                            toalipay(dpbean);
                        } else {
                            Toast.makeText(GiveWayActivity.this, httpResult.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, this, false));
    }

    /**
     * The order string is read from the response's publicKey field. PayTask.payV2 blocks until the
     * guest finishes, so it runs on a new thread, and the result goes back to the main thread as
     * message 1.
     */
    private void toalipay(AliBagPayResBean dpbean) {
        final String payInfo = dpbean.getResponseData().getPublicKey();
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(GiveWayActivity.this);
                Map<String, String> result = alipay.payV2(payInfo, true);
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();

    }

    /**
     * Created as a field while the activity is built on the main thread, so handleMessage runs
     * there and can touch views.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // Alipay status "9000" is a finished payment, and "8000" means it is still
                    // being processed. Every other status counts as failed.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // Splits the result text at the RSA sign marker. The part before it is the
                        // signed content, and the part after it, with quotes removed, is the
                        // signature. Both are sent to the server for verification in signRequest.
                        signString = resultInfo.split("&sign_type=\"RSA\"&sign=")[0];
                        sign = resultInfo.split("&sign_type=\"RSA\"&sign=")[1].replace("\"", "");
                        // A 9000 status alone is not trusted. The result text must also contain
                        // success="true" before the popup closes and verification starts.
                        if (resultInfo.indexOf("success=\"true\"") >= 0) {
                            popupWindow.dismiss();
                            signRequest();
                        } else {
                            Toast.makeText(GiveWayActivity.this, "订单支付失败", Toast.LENGTH_SHORT).show();
                        }
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        Toast.makeText(GiveWayActivity.this, "正在处理中", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(GiveWayActivity.this, "订单支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    };

    /**
     * Set by the Alipay result handler and read by signRequest, so they always come from the
     * latest 9000 result.
     */
    private String signString = "";
    private String sign = "";

    /**
     * Sends the Alipay signed content and signature, with bussType "1" and the decrypted order
     * keys, to the server. Only if the server accepts them is checkout sent in mode "1".
     */
    private void signRequest() {
        HashMap<String, String> map = new HashMap();
        map.put("content", signString);
        map.put("sign", sign);
        map.put("bussType", "1");
        try {
            map.put("hotelCode", DesEncrypt.decrypt(hotelcode));
            map.put("hotelOrderId", DesEncrypt.decrypt(hotelOrderId));
        } catch (Exception e) {
            e.printStackTrace();
        }
        RetrofitManager.getInstance(this).kosMosService.togetgivealipaycallback(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber(new SubscriberOnNextListener<CommonBean>() {
                    @Override
                    public void onNext(CommonBean httpResult) {
                        if ("0".equals(httpResult.getResult())) {
                            leaveRoomType = "1";
                            togiveway();
                        } else {
                            Toast.makeText(GiveWayActivity.this, httpResult.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, this, false));
    }

    /**
     * Looks up the user's stored-value cards. The user id and a card type of "-1" are encrypted.
     * Result "0" goes on to card payment, "1" means the feature is not opened yet, and any other
     * result is shown through Utils.showDialogFinish.
     */
    private void judgeisopenstorecard(final Double paymoney) {
        Map<String, String> map = new HashMap<>();
        String userId = LoginState.getUserId(GiveWayActivity.this);
        try {
            map.put("userId", DesEncrypt.encrypt(userId));
            map.put("cardType", DesEncrypt.encrypt("-1"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        RetrofitManager.getInstance(this).kosMosService.GetStoredCardInfoByCardNo(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber(new SubscriberOnNextListener<IsOpenStoreCardDeatailBean>() {
                    @Override
                    public void onNext(IsOpenStoreCardDeatailBean bean) {
                        if ("0".equals(bean.getResult())) {
                            IsOpenSuccess(bean, paymoney);
                        } else if ("1".equals(bean.getResult())) {
                            IsOpenStoreFaile();
                        } else {
                            Utils.showDialogFinish(GiveWayActivity.this, bean.getMessage());
                        }
                    }
                }, this, true));
    }

    /**
     * Tells the guest the stored-value card is not opened. OK starts the card opening screen and
     * closes the dialog, and cancel only closes it.
     */
    private void IsOpenStoreFaile() {
        int mTheme = AlertDialog.THEME_DEVICE_DEFAULT_DARK;
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(GiveWayActivity.this, mTheme);
        AlertDialog dialog = dialogBuilder.create();
        View view = LayoutInflater.from(GiveWayActivity.this).inflate(R.layout.dialog_selftwo, null);
        TextView msgtxt = (TextView) view.findViewById(R.id.msg);
        msgtxt.setText("储值卡功能未开通，请您先开通");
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
                Intent intent = new Intent(GiveWayActivity.this, OpenStoreCardActivity.class);
                startActivity(intent);
                dialog.dismiss();
            }
        });
    }

    /**
     * Sorts the returned cards into the two slots by decrypted card type, then opens the card
     * payment screen with both slots, the amount and the decrypted order keys. A decryption
     * failure leaves the slots as they were and the screen still opens.
     */
    private void IsOpenSuccess(IsOpenStoreCardDeatailBean bean, Double paymoney) {
        // With two cards, the one whose type is "0" goes to cardOne and the other to cardTwo. With
        // any other count only the first element is read.
        if (bean.getResponseData().getStoredCardList().length == 2) {
            cardSum = "2";
            try {
                if ("0".equals(DesEncrypt.decrypt(bean.getResponseData().getStoredCardList()[0].getCardType()))) {
                    cardOne = DesEncrypt.decrypt(bean.getResponseData().getStoredCardList()[0].getCardNo());
                    cardOneMoney = DesEncrypt.decrypt(bean.getResponseData().getStoredCardList()[0].getAvailableMoney());
                    cardTwo = DesEncrypt.decrypt(bean.getResponseData().getStoredCardList()[1].getCardNo());
                    cardTwoMoney = DesEncrypt.decrypt(bean.getResponseData().getStoredCardList()[1].getAvailableMoney());
                } else {
                    cardOne = DesEncrypt.decrypt(bean.getResponseData().getStoredCardList()[1].getCardNo());
                    cardOneMoney = DesEncrypt.decrypt(bean.getResponseData().getStoredCardList()[1].getAvailableMoney());
                    cardTwo = DesEncrypt.decrypt(bean.getResponseData().getStoredCardList()[0].getCardNo());
                    cardTwoMoney = DesEncrypt.decrypt(bean.getResponseData().getStoredCardList()[0].getAvailableMoney());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            cardSum = "1";
            try {
                // A single card fills cardOne if its type is "0", and cardTwo otherwise. The
                // unused slot keeps its current value.
                if ("0".equals(DesEncrypt.decrypt(bean.getResponseData().getStoredCardList()[0].getCardType()))) {
                    cardOne = DesEncrypt.decrypt(bean.getResponseData().getStoredCardList()[0].getCardNo());
                    cardOneMoney = DesEncrypt.decrypt(bean.getResponseData().getStoredCardList()[0].getAvailableMoney());
                } else {
                    cardTwo = DesEncrypt.decrypt(bean.getResponseData().getStoredCardList()[0].getCardNo());
                    cardTwoMoney = DesEncrypt.decrypt(bean.getResponseData().getStoredCardList()[0].getAvailableMoney());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Intent intent = new Intent(GiveWayActivity.this, TopaystoredFormActivity.class);
        intent.putExtra("cardSum", cardSum);
        intent.putExtra("cardOne", cardOne);
        intent.putExtra("cardOneMoney", cardOneMoney);
        intent.putExtra("cardTwo", cardTwo);
        intent.putExtra("cardTwoMoney", cardTwoMoney);
        // The amount is passed as text, so 50.5 travels as "50.5".
        intent.putExtra("cardUpdateMoney", "" + paymoney);
        // Marks the card payment as belonging to checkout.
        intent.putExtra("givewayorder", "givewayorder");
        try {
            intent.putExtra("hotelCode", DesEncrypt.decrypt(hotelcode));
            intent.putExtra("hotelOrderId", DesEncrypt.decrypt(hotelOrderId));
        } catch (Exception e) {
            e.printStackTrace();
        }
        startActivity(intent);
    }

    /**
     * Entry point after the views exist. It registers for EventBus, prepares the WeChat request
     * object, reads the encrypted extras, shows the decrypted room, occupant and latest checkout
     * time, then loads the account.
     */
    @Override
    protected void process(Bundle savedInstanceState) {
        // Registration is needed for Event to receive GivewayRoomEvent. onDestroy removes it.
        EventBus.getDefault().register(this);
        req = new PayReq();
        if (getIntent() != null) {
            hotelcode = getIntent().getStringExtra("hotelcode");
            hotelOrderId = getIntent().getStringExtra("hotelOrderId");
            who = getIntent().getStringExtra("who");
            roomnum = getIntent().getStringExtra("roomnum");
            pulloutdesc = getIntent().getStringExtra("pulloutdesc");
            voiceState = getIntent().getStringExtra("voiceState");
        }
        try {
            // One decryption failure skips the remaining labels in this block, since all three
            // share the try.
            roomingotxt.setText(DesEncrypt.decrypt(roomnum));
            livepeopletxt.setText(DesEncrypt.decrypt(who));
            givetimedesc.setText("最晚退房时间\t\t" + DesEncrypt.decrypt(pulloutdesc));
        } catch (Exception e) {
            e.printStackTrace();
        }
        togetaccountinfo();
    }

    /**
     * Fetches the order's account entries. Only the user id is encrypted here, and the hotel code
     * and order id are sent as received.
     */
    private void togetaccountinfo() {
        HashMap<String, String> map = new HashMap();
        try {
            map.put("userId", DesEncrypt.encrypt(LoginState.getUserId(this)));
            map.put("hotelcode", hotelcode);
            map.put("hotelOrderId", hotelOrderId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RetrofitManager.getInstance(this).kosMosService.togetaccountinfo(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber(new SubscriberOnNextListener<RetreatRoomBean>() {
                    @Override
                    public void onNext(RetreatRoomBean httpResult) {
                        if ("0".equals(httpResult.getResult())) {
                            RetreatRoomBean dpbean = JosonUtil.jsonResolve(new Gson().toJson(httpResult), RetreatRoomBean.class);
                            onsuccess(dpbean);
                        } else {
                            Toast.makeText(GiveWayActivity.this, httpResult.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, this, true));
    }

    /**
     * Builds the account list and totals from the response. Each entry's balanceAmount goes into
     * the net balance, and by its fee type also into the consumption sum or the 9C/9D sum. It then
     * sets the button text and the coloured balance label. An empty or null list hides the list
     * and leaves the totals unchanged.
     */
    private void onsuccess(RetreatRoomBean dpbean) {
        if (dpbean != null) {
            if (dpbean.getResponseData() != null && dpbean.getResponseData().length > 0) {
                accountlist.setVisibility(View.VISIBLE);
                accountinfolist = new ArrayList<>();
                for (int i = 0; i < dpbean.getResponseData().length; i++) {
                    accountinfolist.add(dpbean.getResponseData()[i]);
                    // new BigDecimal(String) keeps exact decimal amounts. A balance text that is
                    // not a number would throw here.
                    BigDecimal eamount = new BigDecimal(dpbean.getResponseData()[i].getBalanceAmount());
                    isweight = isweight.add(eamount);
                    String type = dpbean.getResponseData()[i].getFeeType();
                    if (type.equals("1") || type.equals("2") || type.equals("3") || type.equals("4")
                            || type.equals("5") || type.equals("6") || type.equals("7") || type.equals("8")) {
                        feexiao = feexiao.add(eamount);
                    }
                    if (type.equals("9C") || type.equals("9D")) {
                        totalmoney = totalmoney.add(eamount);
                    }
                }
                int zflag = isweight.compareTo(BigDecimal.ZERO);
                // A zero net balance reads "确认退房" (confirm checkout). Any other value reads "申请退房"
                // (apply for checkout), matching the split in the button listener.
                if (zflag == 0) {
                    giveawaybtn.setText("确认退房");
                } else {
                    giveawaybtn.setText("申请退房");
                }
                xiaofee.setText("¥" + Math.abs(feexiao.doubleValue()));
                allmoney.setText("¥" + totalmoney);
                // A zero or positive balance shows in green as is, and a negative one in red as
                // "-¥" plus its absolute value. For example, -50 shows "-¥50.0".
                if (zflag >= 0) {
                    yuemoney.setText("¥" + isweight);
                    yuemoney.setTextColor(getResources().getColor(R.color.green_new));
                } else if (zflag < 0) {
                    yuemoney.setText("-¥" + Math.abs(isweight.doubleValue()));
                    yuemoney.setTextColor(getResources().getColor(R.color.red));
                }
                // The adapter is made once. Later loads only notify it, although accountinfolist
                // is a new list each time.
                if (adapter == null) {
                    adapter = new AccountGiveAwayApater(this, accountinfolist);
                    accountlist.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }
            } else {
                accountlist.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sends the checkout request with the encrypted user id and leaveRoomType, the order keys as
     * received, and the invoice JSON, which is empty when no invoice was chosen.
     */
    private void togiveway() {
        HashMap<String, String> map = new HashMap();
        try {
            map.put("userId", DesEncrypt.encrypt(LoginState.getUserId(GiveWayActivity.this)));
            map.put("leaveRoomType", DesEncrypt.encrypt(leaveRoomType));
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.put("hotelcode", hotelcode);
        map.put("hotelOrderId", hotelOrderId);
        map.put("invoiceString", voiceobjectjson);
        RetrofitManager.getInstance(this).kosMosService.tosuregiveawayhotel(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber(new SubscriberOnNextListener<CommonBean>() {
                    @Override
                    public void onNext(CommonBean httpResult) {
                        if ("0".equals(httpResult.getResult())) {
                            CommonBean dpbean = JosonUtil.jsonResolve(new Gson().toJson(httpResult), CommonBean.class);
                            givewayonsuccess(dpbean);
                        } else {
                            Toast.makeText(GiveWayActivity.this, httpResult.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, this, true));
    }

    /**
     * Reached only after a result of "0". In mode "2" it shows a one-button notice that the order
     * is unsettled and the front desk has been told. In any other mode it opens the checkout
     * success screen.
     */
    private void givewayonsuccess(CommonBean dpbean) {
        if (dpbean.getResult() != null) {
            if ("2".equals(leaveRoomType)) {
                if ("0".equals(dpbean.getResult())) {
                    int mTheme = AlertDialog.THEME_DEVICE_DEFAULT_DARK;
                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(GiveWayActivity.this, mTheme);
                    AlertDialog dialog = dialogBuilder.create();
                    View view = LayoutInflater.from(GiveWayActivity.this).inflate(R.layout.dialog_onebutton, null);
                    TextView msgtxt = (TextView) view.findViewById(R.id.dialog_msg);
                    TextView title = (TextView) view.findViewById(R.id.dialog_title);
                    title.setText("订单未结清");
                    msgtxt.setText("这个订单可能有未支付或需退款的款项，我们已通知酒店前台，您现在去前台可快速办理哦！");
                    Button ok = (Button) view.findViewById(R.id.dialog_ok);
                    dialog.setView(view);
                    dialog.setCancelable(false);
                    dialog.show();
                    ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                }
            } else {
                if ("0".equals(dpbean.getResult())) {
                    Intent intent = new Intent(GiveWayActivity.this, GiveAwaySuccessAcctivity.class);
                    startActivity(intent);
                }
            }
        }
    }

    private String voiceState;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only handles results from the invoice list (request 0x401) that came back with code
        // 0x20f. Other results leave the invoice state untouched.
        if (requestCode == 0x401 && resultCode == 0X20f) {
            voiceobject = (VoiceItemBean.InvoiceList) data.getSerializableExtra("voice");
            position = data.getIntExtra("position", 0);
            // A chosen invoice is copied field by field into GiveInvoiceInfo and serialized for
            // checkout. A missing one resets the label to "未指定" (not specified) and clears the
            // JSON.
            if (voiceobject != null && !"".equals(voiceobject)) {
                GiveInvoiceInfo giveInvoiceInfo = new GiveInvoiceInfo();
                giveInvoiceInfo.setName(voiceobject.getName());
                giveInvoiceInfo.setAddress(voiceobject.getAddress());
                giveInvoiceInfo.setBank(voiceobject.getBankName());
                giveInvoiceInfo.setBankAccountNo(voiceobject.getBankAccountNo());
                giveInvoiceInfo.setIdentityno(voiceobject.getIndentityNo());
                giveInvoiceInfo.setPhone(voiceobject.getPhone());
                voiceinfo.setText(voiceobject.getName());
                Gson json = new Gson();
                voiceobjectjson = json.toJson(giveInvoiceInfo);
            } else {
                voiceinfo.setText("未指定");
                voiceobjectjson = "";
            }
        }
    }

    /**
     * Caches the check in a field and returns it. Both conditions must hold: the WeChat client is
     * installed and it supports the payment API.
     */
    private boolean isWXAppInstalledAndSupported() {
        sIsWXAppInstalledAndSupported = msgApi.isWXAppInstalled()
                && msgApi.isWXAppSupportAPI();
        return sIsWXAppInstalledAndSupported;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The check avoids unregistering an activity that was never registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Delivered on the main thread. Only the message "账平退房" (account balanced, checkout) triggers
     * checkout, in mode "1", and other messages are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(GivewayRoomEvent messageEvent) {
        if ("账平退房".equals(messageEvent.getMessage())) {
            leaveRoomType = "1";
            togiveway();
        }
    }
}
