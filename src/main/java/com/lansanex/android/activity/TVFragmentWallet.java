/*
 * Shows the wallet screen: balances and counts for the logged-in user, a store-card entry point
 * and up to four shop banner items, with taps routed to the matching screens. On each resume it
 * asks for the shop banners and then, if a user is logged in, for the wallet detail; if not, it
 * resets the figures to zero. Network helpers are built with this fragment and run through
 * requestNetData, and the public result methods further down fill the views or open screens.
 * response caches the coins, mymons, myunimons and myshopmoneynum strings that onClick later
 * passes as extras, and ISStoreDetail, set by the store-card taps, decides which screen
 * IsOpenStoreSuccess opens. mActivity must be set in onAttach and the views bound in onCreateView
 * before onResume touches them.
 */
package com.lansanex.android.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;
import com.britenix.android.net.ConnectNetHelper;
import com.britenix.android.net.DataRequestTask;
import com.lansanex.android.R;
import com.lansanex.android.bean.FourShopBean;
import com.lansanex.android.bean.TvWalletBean;
import com.lansanex.android.common.DesEncrypt;
import com.lansanex.android.common.LoginState;
import com.lansanex.android.nethelper.FourShopNethepler;
import com.lansanex.android.nethelper.NetHeaderHelper;
import com.lansanex.android.nethelper.TvGetWalletDetailHelper;
import com.lansanex.android.nethelper.TvQueryStoreCardHelper;
import com.lansanex.android.view.MyProcessDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class TVFragmentWallet extends Fragment implements View.OnClickListener,EasyPermissions.PermissionCallbacks {

    /**
     * Host activity stored in onAttach; every intent, dialog, login check and network task in this
     * fragment uses it as the context.
     */
    private Activity mActivity;

    private RelativeLayout menufour;
    private RelativeLayout menuone;
    private RelativeLayout menuthree;
    private LinearLayout gtcoins;
    private LinearLayout myshopmoney;
    private LinearLayout gtcouponslinear;
    private LinearLayout freeroomrelative;
    /**
     * Cached result of LoginState.isLogin, refreshed by isLogin() on each resume; the click
     * handlers query LoginState directly instead of reading this field.
     */
    private boolean isLogin = false;
    private RelativeLayout menutwo;
    private ImageView scandon;

    private TextView vouchernum;
    private TextView gtcoinstxt;
    private TextView gtcouponstxt;
    private TextView gtshopmoneytxt;
    private TextView freeroomnum;

    private TextView walletstorebalance;
    private TextView walletstoredetail;
    private TextView walletstorerecharge;

    private TextView walletshopline;

    private TextView waitpayordernum;

    private ImageView mystore_img;
    private ImageView wallet_pay;
    private ImageView shopimg1;
    private ImageView shopimg2;
    private ImageView shopimg3;
    private ImageView shopimg4;
    private TextView shoptxt1;
    private TextView shoptxt2;
    private TextView shoptxt3;
    private TextView shoptxt4;
    private TextView shopprice1;
    private TextView shopprice2;
    private TextView shopprice3;
    private TextView shopprice4;
    private TextView shopnav1;
    private TextView shopnav2;
    private TextView shopnav3;
    private TextView shopnav4;
    private RelativeLayout shoplay1;
    private RelativeLayout shoplay2;
    private RelativeLayout shoplay3;
    private RelativeLayout shoplay4;
    private RelativeLayout ksshoprlay;
    private LinearLayout shoptoplay1;
    private LinearLayout shoptoplay2;

    private ImageView mystoreImg;

    /**
     * Banner items from the last responseshop call, in server order; index 0 to 3 map to shoplay1
     * to shoplay4. It stays null until the first shop response arrives.
     */
    private ArrayList<FourShopBean.StoreBanner> shoplist;

    /**
     * Mall-coin amount from response, forwarded to ShopMoneyActivity; unlike the strings below it
     * has no initial value, so it is null before the first wallet response.
     */
    private String myshopmoneynum;
    /**
     * Union money as shown to the user, "￥" plus the amount, or "0" when the server sent none;
     * forwarded to MyUnionActivity and MyMoneyActivity.
     */
    private String myunimons = "0";
    private String mymons = "0";
    /**
     * Card money text shown in gtcoinstxt and forwarded to MyGreenCoinsActivity.
     */
    private String coins = "0";

    private boolean isVisible = false;
    private boolean isResume = false;

    /**
     * Chooses the store-card destination in IsOpenStoreSuccess: 0 opens the card detail screen, 1
     * opens the recharge screen. The click handlers set it before they send the store-card query.
     */
    private int ISStoreDetail = 0;

    protected MyProcessDialog mLoadingDialog = null;
    /**
     * Last helper passed to requestNetData; it is replaced on every request, so it only describes
     * the most recent one.
     */
    protected ConnectNetHelper connectNetHelper = null;

    /**
     * Show the Progress Dialog
     */
    public void showLoadingDialog() {
        // A new dialog is built only when none is showing, so repeated taps during a request don't
        // stack spinners. A cancelled earlier instance is replaced rather than reused.
        if (mLoadingDialog == null || !mLoadingDialog.isShowing()) {
            mLoadingDialog = new MyProcessDialog(mActivity);
            mLoadingDialog.setCancelable(false);
            mLoadingDialog.setCanceledOnTouchOutside(false);
            mLoadingDialog.show();
        }
    }

    /**
     * Cancel the Progress Dialog
     */
    public void cancelPrcessDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.cancel();
        }
    }

    /**
     * Runs one network request on a new DataRequestTask. The parameters, parser, server URL and
     * model all come from the given helper, and a null helper is ignored.
     */
    public void requestNetData(ConnectNetHelper netHelper) {
        if (netHelper != null) {
            connectNetHelper = netHelper;
            DataRequestTask mRequestTask = new DataRequestTask(mActivity, netHelper);
            mRequestTask.execute(4, connectNetHelper.initParameter(), connectNetHelper.initParser(), connectNetHelper.initServerUrl(), connectNetHelper.getModel());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The banner request runs on every resume, whether or not a user is logged in; the helper
        // receives whatever user id LoginState holds.
        onrequestshop();
        // Must run after onCreateView, because the logged-out branch writes straight into the
        // bound TextViews.
        isLogin();
    }

    /**
     * Builds the wallet-detail request for the stored user id and sends it; its result is expected
     * back in response().
     */
    private void request() {
        if (LoginState.getUserId(mActivity) != null || !"".equals(LoginState.getUserId(mActivity))) {
            TvGetWalletDetailHelper netHelper = new TvGetWalletDetailHelper(NetHeaderHelper.getInstance(), mActivity, this);
            netHelper.setUserId(LoginState.getUserId(mActivity));
            requestNetData(netHelper);
        }
    }

    private void onrequestshop() {
        FourShopNethepler nethelper = new FourShopNethepler(NetHeaderHelper.getInstance(), mActivity, this);
        nethelper.setUserId(LoginState.getUserId(mActivity));
        requestNetData(nethelper);
    }

    private void isLogin() {
        isLogin = LoginState.isLogin(mActivity);
        // When logged out, the shown figures are reset to zero so a previous user's numbers are
        // not left on screen. The count fields get their unit suffix appended. The cached strings
        // coins, mymons and myunimons are not reset here.
        if (!isLogin) {
            walletstorebalance.setText("0");
            gtcoinstxt.setText("0");
            gtcouponstxt.setText("￥0");
            gtshopmoneytxt.setText("￥0");
            vouchernum.setText("0" +"张");
            freeroomnum.setText("0" +"张");
            waitpayordernum.setText("0" +"笔");
        }else{
            request();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.tvactivity_wallet, container, false);

        myshopmoney = (LinearLayout) view.findViewById(R.id.myshopmoney);
        menutwo = (RelativeLayout) view.findViewById(R.id.menutwo);
        vouchernum = (TextView) view.findViewById(R.id.vouchernum);
        gtcoins = (LinearLayout) view.findViewById(R.id.gtcoins);
        scandon = (ImageView) view.findViewById(R.id.scandon);
        menuone = (RelativeLayout) view.findViewById(R.id.menuone);
        waitpayordernum = (TextView) view.findViewById(R.id.waitpayordernum);
        menuthree = (RelativeLayout) view.findViewById(R.id.menuthree);
        gtcoinstxt = (TextView) view.findViewById(R.id.gtcoinstxt);
        gtcouponstxt = (TextView) view.findViewById(R.id.gtcouponstxt);
        gtcouponslinear = (LinearLayout) view.findViewById(R.id.gtcouponslinear);
        gtshopmoneytxt = (TextView) view.findViewById(R.id.myshopmoneytxt);
        menufour = (RelativeLayout) view.findViewById(R.id.menufour);
        mystoreImg = (ImageView) view.findViewById(R.id.mystore_img);
        wallet_pay = (ImageView) view.findViewById(R.id.wallet_pay);
        shopimg1 = (ImageView) view.findViewById(R.id.shopimg1);
        shopimg2 = (ImageView) view.findViewById(R.id.shopimg2);
        shopimg3 = (ImageView) view.findViewById(R.id.shopimg3);
        shopimg4 = (ImageView) view.findViewById(R.id.shopimg4);
        shoptxt1 = (TextView) view.findViewById(R.id.shoptxt1);
        shoptxt2 = (TextView) view.findViewById(R.id.shoptxt2);
        shoptxt3 = (TextView) view.findViewById(R.id.shoptxt3);
        shoptxt4 = (TextView) view.findViewById(R.id.shoptxt4);
        shopprice1 = (TextView) view.findViewById(R.id.shopprice1);
        shopprice2 = (TextView) view.findViewById(R.id.shopprice2);
        shopprice3 = (TextView) view.findViewById(R.id.shopprice3);
        shopprice4 = (TextView) view.findViewById(R.id.shopprice4);
        shopnav1 = (TextView) view.findViewById(R.id.shopnav1);
        shopnav2 = (TextView) view.findViewById(R.id.shopnav2);
        shopnav3 = (TextView) view.findViewById(R.id.shopnav3);
        shopnav4 = (TextView) view.findViewById(R.id.shopnav4);
        shoplay1 = (RelativeLayout) view.findViewById(R.id.shoplay1);
        shoplay2 = (RelativeLayout) view.findViewById(R.id.shoplay2);
        shoplay3 = (RelativeLayout) view.findViewById(R.id.shoplay3);
        shoplay4 = (RelativeLayout) view.findViewById(R.id.shoplay4);
        ksshoprlay = (RelativeLayout) view.findViewById(R.id.ksshoprlay);
        shoptoplay1 = (LinearLayout) view.findViewById(R.id.shoptoplay1);
        shoptoplay2 = (LinearLayout) view.findViewById(R.id.shoptoplay2);
        freeroomrelative = (LinearLayout) view.findViewById(R.id.freeroomrelative);
        freeroomnum = (TextView) view.findViewById(R.id.freeroomnum);
        walletstorebalance = (TextView) view.findViewById(R.id.walletstorebalance);
        walletstoredetail = (TextView) view.findViewById(R.id.walletstoredetail);
        walletstorerecharge = (TextView) view.findViewById(R.id.walletstorerecharge);
        walletshopline = (TextView) view.findViewById(R.id.walletshopline);
        // mystore_img and mystoreImg both look up R.id.mystore_img, so they point at the same
        // view and the listener is set twice on it.
        mystore_img = (ImageView) view.findViewById(R.id.mystore_img);

        // Every clickable view sends its taps to onClick below, which tells them apart by view id.
        ksshoprlay.setOnClickListener(this);
        shoplay1.setOnClickListener(this);
        shoplay2.setOnClickListener(this);
        shoplay3.setOnClickListener(this);
        shoplay4.setOnClickListener(this);
        menufour.setOnClickListener(this);
        mystoreImg.setOnClickListener(this);
        myshopmoney.setOnClickListener(this);
        menutwo.setOnClickListener(this);
        gtcoins.setOnClickListener(this);
        scandon.setOnClickListener(this);
        menuone.setOnClickListener(this);
        wallet_pay.setOnClickListener(this);
        menuthree.setOnClickListener(this);
        freeroomrelative.setOnClickListener(this);
        gtcouponslinear.setOnClickListener(this);
        walletstoredetail.setOnClickListener(this);
        walletstorerecharge.setOnClickListener(this);
        mystore_img.setOnClickListener(this);
        // The union entry is not kept in a field; it is looked up only to attach the listener.
        view.findViewById(R.id.myunion).setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(View v) {
        // One Intent serves the whole switch; each case sets its target class and extras before
        // starting it.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.gtcoins:
                MobclickAgent.onEvent(mActivity, "KM065");
                // The login gate used by most cases: a logged-out user goes to LoginRegistActivity
                // with request code 101, and only a logged-in user reaches the target screen. The
                // wallet_pay and menuone cases open the login screen with plain startActivity
                // instead.
                if (!LoginState.isLogin(mActivity)) {
                    intent.setClass(mActivity, LoginRegistActivity.class);
                    startActivityForResult(intent, 101);
                } else {
                    intent.setClass(mActivity, MyGreenCoinsActivity.class);
                    // Passes the cached display string from the last response, or "0" if none has
                    // arrived yet.
                    intent.putExtra("mycoins", coins);
                    startActivity(intent);
                }
                break;
            case R.id.myunion:
                MobclickAgent.onEvent(mActivity, "KM067");
                if (!LoginState.isLogin(mActivity)) {
                    intent.setClass(mActivity, LoginRegistActivity.class);
                    startActivityForResult(intent, 101);
                } else {
                    intent.setClass(mActivity, MyUnionActivity.class);
                    intent.putExtra("myunimons", myunimons);
                    intent.putExtra("mymons", mymons);
                    startActivity(intent);
                }
                break;
            case R.id.scandon:
                // Runtime camera permission is needed only from API 23. Below that the scanner
                // opens directly; above it, a missing grant starts a request with code 108, whose
                // outcome comes back through onRequestPermissionsResult.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    String[] perms = {Manifest.permission.CAMERA};
                    if (EasyPermissions.hasPermissions(mActivity, perms)) {
                        openallCamera();
                    } else {
                        EasyPermissions.requestPermissions(this, "示例APP需要开启相机权限", 108, perms);
                    }
                }else{
                    openallCamera();
                }
                break;
            case R.id.wallet_pay:
                MobclickAgent.onEvent(mActivity, "KM020");
                if (!LoginState.isLogin(mActivity)) {
                    intent.setClass(mActivity, LoginRegistActivity.class);
                    startActivity(intent);
                } else {
                    // Shows the spinner, then queries the store card with type "1"; the other
                    // store-card taps send the same helper without setting a type.
                    showLoadingDialog();
                    TvQueryStoreCardHelper netHelper = new TvQueryStoreCardHelper(NetHeaderHelper.getInstance(), mActivity, this);
                    netHelper.setType("1");
                    requestNetData(netHelper);
                }
                break;
            case R.id.walletstoredetail:
                // Set before the request goes out so that IsOpenStoreSuccess, run after the reply,
                // opens the card detail screen.
                ISStoreDetail = 0;
                MobclickAgent.onEvent(mActivity, "KM063");
                if (!LoginState.isLogin(mActivity)) {
                    intent.setClass(mActivity, LoginRegistActivity.class);
                    startActivityForResult(intent, 101);
                } else {
                    showLoadingDialog();
                    requestNetData(new TvQueryStoreCardHelper(NetHeaderHelper.getInstance(), mActivity, this));
                }
                break;
            case R.id.walletstorerecharge:
                // 1 makes a successful store-card check lead to the recharge screen instead of the
                // detail screen.
                ISStoreDetail = 1;
                MobclickAgent.onEvent(mActivity, "KM064");
                if (!LoginState.isLogin(mActivity)) {
                    intent.setClass(mActivity, LoginRegistActivity.class);
                    startActivityForResult(intent, 101);
                } else {
                    showLoadingDialog();
                    requestNetData(new TvQueryStoreCardHelper(NetHeaderHelper.getInstance(), mActivity, this));
                }
                break;
            case R.id.gtcouponslinear:
                MobclickAgent.onEvent(mActivity, "KM066");
                if (!LoginState.isLogin(mActivity)) {
                    intent.setClass(mActivity, LoginRegistActivity.class);
                    startActivityForResult(intent, 101);
                } else {
                    intent.setClass(mActivity, MyMoneyActivity.class);
                    intent.putExtra("mymons", mymons);
                    intent.putExtra("myunimons", myunimons);
                    startActivity(intent);
                }
                break;
            case R.id.freeroomrelative:
                MobclickAgent.onEvent(mActivity, "KM029");
                if (!LoginState.isLogin(mActivity)) {
                    intent.setClass(mActivity, LoginRegistActivity.class);
                    startActivityForResult(intent, 101);
                } else {
                    intent.setClass(mActivity, FreeRoomVoucherActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.myshopmoney:
                MobclickAgent.onEvent(mActivity, "KM068");
                if (!LoginState.isLogin(mActivity)) {
                    intent.setClass(mActivity, LoginRegistActivity.class);
                    startActivityForResult(intent, 101);
                } else {
                    intent.setClass(mActivity, ShopMoneyActivity.class);
                    // If no wallet response has arrived yet, this extra is null.
                    intent.putExtra("myShopMoney", myshopmoneynum);
                    startActivity(intent);
                }
                break;
            case R.id.menuone:
                MobclickAgent.onEvent(mActivity, "KM071");
                if (!LoginState.isLogin(mActivity)) {
                    intent.setClass(mActivity, LoginRegistActivity.class);
                    startActivity(intent);
                } else {
                    intent.setClass(mActivity, StoreCardPayListActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.menutwo:
                MobclickAgent.onEvent(mActivity, "KM069");
                if (!LoginState.isLogin(mActivity)) {
                    intent.setClass(mActivity, LoginRegistActivity.class);
                    startActivityForResult(intent, 101);
                } else {
                    intent.setClass(mActivity, MyVoucherActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.menuthree:
                MobclickAgent.onEvent(mActivity, "KM070");
                if (!LoginState.isLogin(mActivity)) {
                    intent.setClass(mActivity, LoginRegistActivity.class);
                    startActivityForResult(intent, 101);
                } else {
                    intent.setClass(mActivity, VoucherExchangeActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.menufour:
                MobclickAgent.onEvent(mActivity, "KM021");
                if (!LoginState.isLogin(mActivity)) {
                    intent.setClass(mActivity, LoginRegistActivity.class);
                    startActivityForResult(intent, 101);
                } else {
                    intent.setClass(mActivity, MyUnionCardActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.mystore_img:
                // Same flow as the walletstoredetail case: detail mode, analytics event, login
                // gate, store-card query.
                ISStoreDetail = 0;
                MobclickAgent.onEvent(mActivity, "KM063");
                if (!LoginState.isLogin(mActivity)) {
                    intent.setClass(mActivity, LoginRegistActivity.class);
                    startActivityForResult(intent, 101);
                } else {
                    showLoadingDialog();
                    requestNetData(new TvQueryStoreCardHelper(NetHeaderHelper.getInstance(), mActivity, this));
                }
                break;
            case R.id.ksshoprlay:
                // The shop entry opens without a login check or an analytics event.
                intent.setClass(mActivity, GreenShopActivity.class);
                startActivity(intent);
                break;
            case R.id.shoplay1:
                MobclickAgent.onEvent(mActivity, "KM042");
                // Each shop slot reads the banner at its own index and opens the web view only if
                // that banner has a non-empty link. For example, with two banners loaded, a tap on
                // shoplay3 fails the size check (2 > 2 is false) and does nothing.
                if (shoplist.size() > 0 && shoplist != null) {
                    String shopurl1 = shoplist.get(0).getImageLinkUrl();
                    if (!"".equals(shopurl1) && shopurl1 != null) {
                        intent.setClass(mActivity, GreenShopWebviewActivity.class);
                        intent.putExtra("shopurl", shopurl1);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.shoplay2:
                MobclickAgent.onEvent(mActivity, "KM043");
                if (shoplist.size() > 1 && shoplist != null) {
                    String shopurl2 = shoplist.get(1).getImageLinkUrl();
                    if (!"".equals(shopurl2) && shopurl2 != null) {
                        intent.setClass(mActivity, GreenShopWebviewActivity.class);
                        intent.putExtra("shopurl", shopurl2);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.shoplay3:
                MobclickAgent.onEvent(mActivity, "KM044");
                if (shoplist.size() > 2 && shoplist != null) {
                    String shopurl3 = shoplist.get(2).getImageLinkUrl();
                    if (!"".equals(shopurl3) && shopurl3 != null) {
                        intent.setClass(mActivity, GreenShopWebviewActivity.class);
                        intent.putExtra("shopurl", shopurl3);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.shoplay4:
                MobclickAgent.onEvent(mActivity, "KM045");
                if (shoplist.size() > 3 && shoplist != null) {
                    String shopurl4 = shoplist.get(3).getImageLinkUrl();
                    if (!"".equals(shopurl4) && shopurl4 != null) {
                        intent.setClass(mActivity, GreenShopWebviewActivity.class);
                        intent.putExtra("shopurl", shopurl4);
                        startActivity(intent);
                    }
                }
                break;
        }
    }

    /**
     * Opens a store-card screen after a positive check: detail when ISStoreDetail is 0, otherwise
     * recharge. The recharge intent is tagged with the extra "wallet" so that screen can tell
     * where it was started from.
     */
    public void IsOpenStoreSuccess() {
        if(ISStoreDetail == 0) {
            Intent intent = new Intent(mActivity, StorecardActivity.class);
            startActivity(intent);
        }else{
            Intent intent = new Intent(mActivity, StoreCardRechargeActivity.class);
            intent.putExtra("wallet", "wallet");
            startActivity(intent);
        }
    }

    /**
     * Opens the wallet payment screen directly; this method does no login or card check of its
     * own.
     */
    public void EnterWalletPay() {
        Intent intent = new Intent(mActivity, WalletPayActivity.class);
        startActivity(intent);
    }

    @SuppressLint({"InlinedApi", "NewApi", "InflateParams"})
    public void IsOpenStoreFaile() {
        int mTheme = 4;
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(mActivity, mTheme);
        // The dialog is created from the builder and given the inflated custom layout, so the
        // title, message and buttons all come from dialog_selftwo.
        final AlertDialog dialog = dialogBuilder.create();
        View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_selftwo, null);
        TextView msg_title = (TextView) view.findViewById(R.id.msg);
        msg_title.setText("储值卡功能未开通，请您先开通");
        final Button cancel = (Button) view.findViewById(R.id.cancel);
        cancel.setText(R.string.Cancel);
        final Button ok = (Button) view.findViewById(R.id.ok);
        ok.setText(R.string.dialog_confirm);
        dialog.setView(view);
        // Not cancelable, so back presses don't close it; only the two buttons dismiss it.
        dialog.setCancelable(false);
        dialog.show();
        // Listeners can be attached after show() because no tap can arrive before this method
        // returns.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The next screen is started before the dialog is dismissed; both calls run in the
                // same click.
                Intent intent = new Intent(mActivity, OpenStoreCardActivity.class);
                startActivity(intent);
                dialog.dismiss();
            }
        });
    }

    /**
     * Fills the wallet figures from a detail reply. Each value falls back to "0" when the server
     * field is null or empty. mymons and myunimons get the "￥" prefix only when a value is
     * present, so Expmoney1 "12.5" becomes "￥12.5" while an empty one becomes a bare "0".
     */
    public void response(TvWalletBean parse) {
        coins = (parse.getResponseData().getCard_Money() != null && !"".equals(parse.getResponseData().getCard_Money()))? parse.getResponseData().getCard_Money():"0";
        mymons = (parse.getResponseData().getExpmoney1() != null && !"".equals(parse.getResponseData().getExpmoney1())) ? "￥"+ parse.getResponseData().getExpmoney1():"0";
        myunimons = (parse.getResponseData().getUnion_money() != null && !"".equals(parse.getResponseData().getUnion_money())) ? "￥"+ parse.getResponseData().getUnion_money():"0";
        // Coupon count plus its unit suffix, e.g. Total_coupon "3" gives "3张" and a missing value
        // gives "0张".
        vouchernum.setText(( (parse.getResponseData().getTotal_coupon() != null && !"".equals(parse.getResponseData().getTotal_coupon()) ) ? parse.getResponseData().getTotal_coupon():"0")+"张");
        gtcoinstxt.setText(coins);
        gtcouponstxt.setText(mymons);

        String availableMoney;
        // The available balance arrives encrypted and is shown only after DesEncrypt.decrypt. The
        // "0" fallback is also passed through decrypt.
        availableMoney = (parse.getResponseData().getAvailableMoney() != null && !"".equals(parse.getResponseData().getAvailableMoney())) ? parse.getResponseData().getAvailableMoney():"0";
        // If decryption throws, the exception is printed and the balance view keeps its previous
        // text.
        try {
            walletstorebalance.setText(DesEncrypt.decrypt(availableMoney));
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Kept raw for the ShopMoneyActivity extra, while the label always gets the "￥" prefix, so
        // a missing value shows as "￥0".
        myshopmoneynum = (parse.getResponseData().getMaillCoin() != null && !"".equals(parse.getResponseData().getMaillCoin())) ? parse.getResponseData().getMaillCoin():"0";
        gtshopmoneytxt.setText("￥"+ myshopmoneynum);
        freeroomnum.setText(( (parse.getResponseData().getFreeTicket() != null && !"".equals(parse.getResponseData().getFreeTicket()) ) ? parse.getResponseData().getFreeTicket():"0")+"张");
        // Pending store-card payment count with its unit suffix; both branches append the same
        // suffix.
        waitpayordernum.setText((parse.getResponseData().getStoredCardTradePay() != null && !"".equals(parse.getResponseData().getStoredCardTradePay())) ? parse.getResponseData().getStoredCardTradePay()+"笔":"0"+"笔");
    }

    /**
     * Rebuilds the banner list from scratch on each reply, so stale items from an earlier call are
     * dropped. The divider line is made visible once at least one banner arrives.
     */
    public void responseshop(FourShopBean parse) {
        String imgurl;
        shoplist = new ArrayList<>();
        if (parse.getResponseData() != null){
            if (parse.getResponseData().getStoreBanners().length>0){
                for (int i = 0; i < parse.getResponseData().getStoreBanners().length; i++){
                    shoplist.add(parse.getResponseData().getStoreBanners()[i]);
                }
                walletshopline.setVisibility(View.VISIBLE);
            }
        }
        // Slot n is filled only when the list holds more than n-1 items. For example, three
        // banners show slots 1 to 3, and slot 4 is not touched. This method never hides a slot, so
        // one shown earlier stays visible.
        if (shoplist.size()>0) {
            shoptoplay1.setVisibility(View.VISIBLE);
            shoptoplay2.setVisibility(View.VISIBLE);
            shoplay1.setVisibility(View.VISIBLE);
            imgurl = shoplist.get(0).getImageUrl();
            if(!"".equals(imgurl) && imgurl != null) {
                // Picasso shows the list_bg_200 placeholder while loading. An empty or null image
                // URL skips the load, and the ImageView keeps whatever it showed before.
                Picasso.with(mActivity).load(imgurl).placeholder(R.drawable.list_bg_200).into(shopimg1);
            }
            shoptxt1.setText(shoplist.get(0).getGoods_title());
            shopprice1.setText("￥"+shoplist.get(0).getPromotionPrice());
            shopnav1.setText("原价￥" + shoplist.get(0).getOriginalPrice());
            // Draws the original price struck through. setFlags replaces the paint's whole flag
            // set rather than adding this one flag.
            shopnav1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        }
        if (shoplist.size()>1){
            shoplay2.setVisibility(View.VISIBLE);
            imgurl = shoplist.get(1).getImageUrl();
            if(!"".equals(imgurl) && imgurl != null) {
                Picasso.with(mActivity).load(imgurl).placeholder(R.drawable.list_bg_200).into(shopimg2);
            }
            shoptxt2.setText(shoplist.get(1).getGoods_title());
            shopprice2.setText("￥"+shoplist.get(1).getPromotionPrice());
            shopnav2.setText("原价￥" + shoplist.get(1).getOriginalPrice());
            shopnav2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        }
        if (shoplist.size()>2){
            shoplay3.setVisibility(View.VISIBLE);
            imgurl = shoplist.get(2).getImageUrl();
            if(!"".equals(imgurl) && imgurl != null) {
                Picasso.with(mActivity).load(imgurl).placeholder(R.drawable.list_bg_200).into(shopimg3);
            }
            shoptxt3.setText(shoplist.get(2).getGoods_title());
            shopprice3.setText("￥"+shoplist.get(2).getPromotionPrice());
            shopnav3.setText("原价￥" + shoplist.get(2).getOriginalPrice());
            shopnav3.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        }
        if (shoplist.size()>3){
            shoplay4.setVisibility(View.VISIBLE);
            imgurl = shoplist.get(3).getImageUrl();
            if(!"".equals(imgurl) && imgurl != null) {
                Picasso.with(mActivity).load(imgurl).placeholder(R.drawable.list_bg_200).into(shopimg4);
            }
            shoptxt4.setText(shoplist.get(3).getGoods_title());
            shopprice4.setText("￥"+shoplist.get(3).getPromotionPrice());
            shopnav4.setText("原价￥"+shoplist.get(3).getOriginalPrice());
            shopnav4.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }

    /**
     * On a failed banner request only the two top containers are hidden; shoplist and the slot
     * views are left as they were.
     */
    public void faileresponseshop(FourShopBean parse) {
        shoptoplay1.setVisibility(View.GONE);
        shoptoplay2.setVisibility(View.GONE);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }


    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        openallCamera();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only a permanent denial leads to the app settings dialog; an ordinary denial does
        // nothing, and the next tap asks again.
        if(EasyPermissions.somePermissionPermanentlyDenied(this, perms)){
            new AppSettingsDialog.Builder(this)
                    .build()
                    .show();
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Hands the system result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied above.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults,this);
    }
    private void openallCamera() {
        // Opens the scanner with type "wallet" so CaptureActivity can tell which screen started
        // it.
        Intent openCameraIntent = new Intent(mActivity, CaptureActivity.class);
        openCameraIntent.putExtra("type","wallet");
        startActivity(openCameraIntent);
    }
}
