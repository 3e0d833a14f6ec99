/*
 * Lets a signed-in member turn five kinds of balance into one exchange total and submit it after
 * SMS verification. onResume requests the available stock for each balance, and five TextWatchers
 * parse, clamp and sum the typed amounts into shared int fields and the total label. The exchange
 * button opens a verification dialog, with a stored-card password row when stored-card amounts are
 * used. Its get-code button requests an SMS code and falls back to the captcha when the server
 * answers 1002; its confirm button sends every amount, the code and its version through
 * requestExchange. A Handler and Runnable pair drives the resend countdown.
 */
package com.lansanex.android.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.netease.mobsecurity.rjsb.watchman;
import com.netease.nis.captcha.Captcha;
import com.netease.nis.captcha.CaptchaListener;
import com.lansanex.android.R;
import com.lansanex.android.Retrofit.ProgressSubscriber;
import com.lansanex.android.Retrofit.RetrofitManager;
import com.lansanex.android.Retrofit.SubscriberOnNextListener;
import com.lansanex.android.bean.CommonBean;
import com.lansanex.android.bean.PhoneVerifySmsBean;
import com.lansanex.android.bean.ShopMoneyAvailableBean;
import com.lansanex.android.common.DesEncrypt;
import com.lansanex.android.common.LoginState;
import com.lansanex.android.common.Utils;
import com.lansanex.android.nethelper.NetHeaderHelper;
import com.lansanex.android.nethelper.ShopMoneyExchangeAvailNetHelper;
import com.lansanex.android.nethelper.ShopMoneyExchangeNetHelper;
import com.lansanex.android.tools.JosonUtil;

import java.util.HashMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Acts as its own click listener for the back button, the exchange button and both stored-card
 * input fields.
 */
public class ShopMoneyExchangeActivity extends GreenTreeBaseActivity implements View.OnClickListener{

    private ImageView back;

    private TextView mUnionavailable;
    private EditText mUnionaexchangenum;

    private TextView mCouponsavailable;
    private EditText mCouponsexchangenum;

    private TextView mCoinsavailable;
    private EditText mCoinsexchangenum;

    private TextView mStoardconsumeavailable;
    private EditText mStoardconsumenum;

    private TextView mStoardrechargeavailable;
    private EditText mStoardrechargenum;


    private TextView mTotalexchange;
    private TextView mExchangebtn;


    /**
     * Amounts in yuan chosen per balance, kept in step with the input fields by the watchers.
     * Coins holds the coin entry divided by 100, so 250 typed coins count as 2.
     */
    private int Union = 0;
    private int Coupon = 0;
    private int Coins = 0;
    private int Stoardconsume = 0;
    private int Stoardrecharge = 0;

    /**
     * Sum of the five amounts. Every watcher recomputes it, the popup displays it and it is passed
     * on to the success screen.
     */
    private int Totalexchange = 0;

    /**
     * Server-reported stock per balance, kept as strings because each is both displayed and
     * parsed. The "0" defaults mean any amount typed before onResponse arrives is clamped back to
     * 0 and the over-balance toast appears.
     */
    private String Unionavailable = "0";
    private String Couponavailable = "0";
    private String Coinsavailable = "0";
    private String Stoardconsumeavailable = "0";
    private String Stoardrechargeavailable = "0";

    /**
     * Last space-stripped text of each input field; only its own watcher reads it.
     */
    private String Uniontext;
    private String Couponstext;
    private String Coinstext;
    private String Stoardconsumetext;
    private String Stoardrechargetext;

    /**
     * Written by the worker threads started in initPageView and torefreshcode, and read by
     * togetsmscode as NEResult.
     */
    private String token; //易盾token
    /**
     * Filled by onsuccess from the SMS response and sent by requestExchange as the code id.
     */
    private String smsVersion; //短信验证码version
    /**
     * Stays null until onResponse sets it; the stored-card click handlers act only on "0".
     */
    private String  storedCardState;//储值卡开通状态 0：未开通；1开通

    /**
     * Reassigned each time testphone inflates a dialog, so the countdown and the captcha callbacks
     * update the button of the latest dialog.
     */
    private TextView getvalicodebtn; //获取验证码按钮
    /**
     * Countdown seconds shared by onsuccess, run and handler; reset to 60 for each successful SMS
     * request.
     */
    private int time = 60; //秒数
    private String code; //验证码

    /**
     * Stored-card payment password, gathered by the verification dialog or the popup and sent by
     * requestExchange; empty by default.
     */
    private String password = "";

    /**
     * Password field of the popup built in showpop.
     */
    private EditText mStoardpas;


    @Override
    protected void loadLayout() {
        setContentView(R.layout.activity_shopmoneyexchange);
    }

    @Override
    protected void process(Bundle savedInstanceState) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requests balances on every resume, so returning from the card-opening screen refreshes
        // the stock and the stored-card state.
        request();
    }

    /**
     * Shows the loading dialog and queues the balance query for the signed-in card number;
     * onResponse closes the dialog again.
     */
    private void request(){
        showLoadingDialog();
        ShopMoneyExchangeAvailNetHelper nethelper = new ShopMoneyExchangeAvailNetHelper(NetHeaderHelper.getInstance(), this);
        nethelper.setCardNo(LoginState.getUserId(this));//String M 卡号
        requestNetData(nethelper);
    }

    @Override
    protected void initPageView() {
        back = (ImageView)findViewById(R.id.shopmoneyexchangeback);
        mUnionavailable = (TextView)findViewById(R.id.unionavailable);
        mUnionaexchangenum = (EditText)findViewById(R.id.unionaexchangenum);
        mCouponsavailable = (TextView)findViewById(R.id.couponsavailable);
        mCouponsexchangenum = (EditText)findViewById(R.id.couponsexchangenum);
        mCoinsavailable = (TextView)findViewById(R.id.coinsavailable);
        mCoinsexchangenum = (EditText)findViewById(R.id.coinsexchangenum);
        mStoardconsumeavailable = (TextView)findViewById(R.id.stoardconsumeavailable);
        mStoardconsumenum = (EditText)findViewById(R.id.stoardconsumenum);
        mStoardrechargeavailable = (TextView)findViewById(R.id.stoardrechargeavailable);
        mStoardrechargenum = (EditText)findViewById(R.id.stoardrechargenum);
        mTotalexchange = (TextView)findViewById(R.id.totalexchange);
        mExchangebtn = (TextView)findViewById(R.id.exchangebtn);



        // One centred toast shared by all five watchers, so repeated clamps reuse the same
        // instance.
        final Toast toast = Toast.makeText(this, "兑换数量已超出余额！", Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);

        mUnionaexchangenum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Spaces are stripped before parsing. Text of 1 to 10 characters is parsed as a
                // long, which cannot overflow at ten digits, then capped at Integer.MAX_VALUE;
                // "9999999999" becomes 2147483647. Empty or longer text counts as 0. Relies on
                // digit-only text, as Long.parseLong throws on other characters.
                Uniontext = editable.toString().replace(" ","");
                if((Uniontext.length()<11)&&(Uniontext.length()>0)) {
                    Union = (int)Math.min(Long.parseLong(Uniontext), Integer.MAX_VALUE);
                    // Amounts above the stock are clamped. The field is rewritten with the stock
                    // value, which re-enters this watcher once with an in-range value. Example:
                    // stock "50" and typed 80 leave the field showing 50 and Union at 50.
                    if(Union>Integer.parseInt(Unionavailable)){
                        mUnionaexchangenum.setText(Unionavailable);
                        Union = Integer.parseInt(Unionavailable);
                        // setText resets the cursor, so it is moved back to the end of the
                        // rewritten text.
                        mUnionaexchangenum.setSelection(Unionavailable.length());
                        toast.show();
                    }
                }else{
                    Union = 0;
                }
                // Recomputed from all five fields on every edit, so the total stays consistent
                // whichever field changed.
                Totalexchange = Union + Coupon + Coins + Stoardconsume + Stoardrecharge;

                mTotalexchange.setText(Totalexchange + "元");
            }
        });

        mCouponsexchangenum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Same parse, cap and clamp steps as the first watcher, against the
                // Couponavailable stock.
                Couponstext = editable.toString().replace(" ","");
                if((Couponstext.length()<11)&&(Couponstext.length()>0)) {
                    Coupon = (int)Math.min(Long.parseLong(Couponstext), Integer.MAX_VALUE);
                    if(Coupon>Integer.parseInt(Couponavailable)){
                        mCouponsexchangenum.setText(Couponavailable);
                        Coupon = Integer.parseInt(Couponavailable);
                        mCouponsexchangenum.setSelection(Couponavailable.length());
                        toast.show();
                    }
                }else{
                    Coupon = 0;
                }
                Totalexchange = Union + Coupon + Coins + Stoardconsume + Stoardrecharge;
                mTotalexchange.setText(Totalexchange + "元");
            }
        });


        mCoinsexchangenum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                Coinstext = editable.toString().replace(" ","");
                if((Coinstext.length()<11)&&(Coinstext.length()>0)) {
                    Coins = (int)Math.min(Long.parseLong(Coinstext), Integer.MAX_VALUE);
                    // Coin entries convert to yuan at 100 to 1 with integer division: anything
                    // below 100 counts as 0, and 250 becomes 2. The stock check compares the raw
                    // coin count, and a clamp stores the stock divided by 100, so stock "1234"
                    // with 5000 typed gives 12.
                    if(Coins<100){
                        Coins = 0;
                    }else {
                        if (Coins > Integer.parseInt(Coinsavailable)) {
                            mCoinsexchangenum.setText(Coinsavailable);
                            Coins = Integer.parseInt(Coinsavailable)/100;
                            mCoinsexchangenum.setSelection(Coinsavailable.length());
                            toast.show();
                        } else {
                            Coins = Coins / 100;
                        }
                    }
                }else{
                    Coins = 0;
                }
                Totalexchange = Union + Coupon + Coins + Stoardconsume + Stoardrecharge;
                mTotalexchange.setText(Totalexchange + "元");
            }
        });

        mStoardconsumenum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Same parse, cap and clamp steps as the first watcher, against the
                // Stoardconsumeavailable stock.
                Stoardconsumetext = editable.toString().replace(" ","");
                if((Stoardconsumetext.length()<11)&&(Stoardconsumetext.length()>0)) {
                    Stoardconsume = (int)Math.min(Long.parseLong(Stoardconsumetext), Integer.MAX_VALUE);
                    if(Stoardconsume>Integer.parseInt(Stoardconsumeavailable)){
                        mStoardconsumenum.setText(Stoardconsumeavailable);
                        Stoardconsume = Integer.parseInt(Stoardconsumeavailable);
                        mStoardconsumenum.setSelection(Stoardconsumeavailable.length());
                        toast.show();
                    }
                }else{
                    Stoardconsume = 0;
                }
                Totalexchange = Union + Coupon + Coins + Stoardconsume + Stoardrecharge;
                mTotalexchange.setText(Totalexchange + "元");
            }
        });

        mStoardrechargenum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Same parse, cap and clamp steps as the first watcher, against the
                // Stoardrechargeavailable stock.
                Stoardrechargetext = editable.toString().replace(" ","");
                if((Stoardrechargetext.length()<11)&&(Stoardrechargetext.length()>0)) {
                    Stoardrecharge = (int)Math.min(Long.parseLong(Stoardrechargetext), Integer.MAX_VALUE);
                    if(Stoardrecharge>Integer.parseInt(Stoardrechargeavailable)){
                        mStoardrechargenum.setText(Stoardrechargeavailable);
                        Stoardrecharge = Integer.parseInt(Stoardrechargeavailable);
                        mStoardrechargenum.setSelection(Stoardrechargeavailable.length());
                        toast.show();
                    }
                }else{
                    Stoardrecharge = 0;
                }
                Totalexchange = Union + Coupon + Coins + Stoardconsume + Stoardrecharge;
                mTotalexchange.setText(Totalexchange + "元");
            }
        });



        // 初始化易盾
        String CaptchaId = "YOUR_CAPTCHA_ID";
        // Reuses an existing captcha instance and creates one only when none exists;
        // myCaptchaListener handles cancel and validation.
        if (mCaptcha == null) {
            mCaptcha = new Captcha(this);
        }
        mCaptcha.setCaptchaId(CaptchaId);
        mCaptcha.setCaListener(myCaptchaListener);
        mCaptcha.setDebug(false);
        mCaptcha.setTimeout(10000);
        mCaptcha.setPosition(1, 200, 1040, -1);

        // The risk token is fetched on a worker thread and written into token. togetsmscode sends
        // whatever value the field holds at the time of the call, which is null until this thread
        // finishes.
        new Thread(
                new Runnable() {
                    @Override
                    public void run() {
                        String secretId = "YOUR_WATCHMAN_PRODUCT_ID";
                        token = watchman.getToken(secretId);
                    }
                }
        ).start();

    }

    @Override
    protected void initPageViewListener() {
        // Both stored-card fields also get click listeners. When onResponse makes them
        // non-focusable for an unopened card, a tap reaches onClick and prompts the user to open
        // the card.
        back.setOnClickListener(this);
        mExchangebtn.setOnClickListener(this);
        mStoardconsumenum.setOnClickListener(this);
        mStoardrechargenum.setOnClickListener(this);
    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_shopmoney;
    }

    @Override
    public void onClick(final View view) {
        switch (view.getId()){
            case (R.id.shopmoneyexchangeback):
                finish();
                break;
            case (R.id.stoardconsumenum):
                // Only an explicit "0" state prompts; a null state before onResponse does nothing.
                if("0".equals(storedCardState)){
                    IsOpenStoreFaile(1);
                }
                break;
            case (R.id.stoardrechargenum):
                if("0".equals(storedCardState)){
                    IsOpenStoreFaile(1);
                }
                break;
            case (R.id.exchangebtn):
                // All five amounts at zero means there is nothing to exchange. Any stored-card
                // amount needs the password row, so testphone gets "1"; otherwise
                // IsOpenStoreFaile(2) leads to testphone("0") without it.
                if((Union<=0)&&(Coupon<=0)&&(Coins<=0)&&(Stoardconsume<=0)&&(Stoardrecharge<=0)){
                    Toast.makeText(this, "兑换数量不能为空", Toast.LENGTH_SHORT).show();
                }else{
                    if((Stoardconsume>0)||(Stoardrecharge>0)){
                        testphone("1");
                    }else{
                        IsOpenStoreFaile(2);
                    }
                }
                break;

        }
    }

        /**
         * Type 1 shows a dialog offering to open the stored card, whose confirm button starts
         * OpenStoreCardActivity. Any other type goes straight to the verification dialog without
         * the password row.
         */
        public void IsOpenStoreFaile(int type){
            if(type ==1) {
                int mTheme = AlertDialog.THEME_DEVICE_DEFAULT_DARK;
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this,mTheme);
                final AlertDialog dialog = dialogBuilder.create();
                final LayoutInflater inflater = LayoutInflater.from(this);
                final View view = inflater.inflate(R.layout.dialog_selftwo, null);

                TextView msg = (TextView)view.findViewById(R.id.msg);
                if(type==1){
                    msg.setText("储值卡功能未开通，请您先开通");
                }else{
                    msg.setText("确认兑换吗?");
                }
                Button cancel = (Button)view.findViewById(R.id.cancel);
                cancel.setText(R.string.Cancel);
                Button ok= (Button)view.findViewById(R.id.ok);
                ok.setText(R.string.dialog_confirm);

                dialog.setView(view);
                // Back presses and outside touches cannot close the dialog; only its two buttons
                // can, and confirm dismisses it after starting the card-opening screen.
                dialog.setCancelable(false);
                dialog.show();
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });


                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(type == 1){
                            Intent intent = new Intent(ShopMoneyExchangeActivity.this, OpenStoreCardActivity.class);
                            startActivity(intent);
                            dialog.dismiss();
                        }else{
                            requestExchange();
                        }
                    }
                });
            }else{
                testphone("0");
            }

        }

        /**
         * Builds the SMS verification dialog. hideflag "1" shows the stored-card password row and
         * makes the password mandatory before submitting; any other value hides the row. The
         * entered code and password go into fields that requestExchange reads.
         */
        private void testphone(String hideflag){
            int mTheme = AlertDialog.THEME_DEVICE_DEFAULT_DARK;
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this,mTheme);
            final AlertDialog dialog = dialogBuilder.create();
            final LayoutInflater inflater = LayoutInflater.from(this);
            final View view = inflater.inflate(R.layout.validateexchangephone, null);

            getvalicodebtn = (TextView)view.findViewById(R.id.getvalicodebtn);
            final EditText phonecodeedt = (EditText)view.findViewById(R.id.phonecode);

            TextView surebtn = (TextView)view.findViewById(R.id.surebtn);
            TextView closedig = (TextView)view.findViewById(R.id.closedig);

            TextView telephonetxt = (TextView)view.findViewById(R.id.telephone);

            LinearLayout paylay = (LinearLayout)view.findViewById(R.id.paylay);
            final EditText paysecriut = (EditText)view.findViewById(R.id.paysecriut);

            if("1".equals(hideflag)){
                paylay.setVisibility(View.VISIBLE);
            }else{
                paylay.setVisibility(View.GONE);
            }



            // Masks the middle of the stored phone number, keeping characters 0-2 and 7-10, so it
            // needs at least 11 characters. For example, "12345678901" is shown as "123****8901".
            if(!"".equals(LoginState.getUserPhone(this))){
                String telphone = LoginState.getUserPhone(this);
                String tel = telphone.substring(0,3) + "****" + telphone.substring(7,11);
                telephonetxt.setText(tel);
            }


            dialog.setView(view);
            dialog.setCancelable(false);
            dialog.show();

            // Requests an SMS code directly; the captcha appears only when the server answers
            // 1002.
            getvalicodebtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    togetsmscode();
                }
            });

            closedig.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            surebtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Code and password are trimmed and saved to fields before validation, so
                    // requestExchange sends exactly what passed these checks.
                    code = phonecodeedt.getText().toString().trim();
                    password = paysecriut.getText().toString().trim();
                    if((code == null)||("".equals(code))){
                        Toast.makeText(ShopMoneyExchangeActivity.this, "短信验证码不能为空！", Toast.LENGTH_SHORT).show();
                    }else{
                        if("1".equals(hideflag)) {
                            if ((password == null) || ("".equals(password))) {
                                Toast.makeText(ShopMoneyExchangeActivity.this, "请输入储值卡支付密码！", Toast.LENGTH_SHORT).show();
                            } else {
                                requestExchange();
                            }
                        }else{
                            requestExchange();
                        }
                    }
                }
            });

        }

    /***
     * 获取验证码
     */
    private void togetsmscode(){
        // Request map for the SMS send: the phone, send type "10", the risk token under NEResult,
        // and a version holding the DES-encrypted phone. If encryption throws, the stack trace is
        // printed and the request goes out without a version.
        HashMap<String, String> hashmap = new HashMap<String, String>();
        hashmap.put("phone", LoginState.getUserPhone(this));
        hashmap.put("email ", "");
        hashmap.put("sendType", "10");
        hashmap.put("NEType", "token");
        hashmap.put("NEResult", token);
        hashmap.put("userId", "");
        try{
            hashmap.put("version", DesEncrypt.encrypt(LoginState.getUserPhone(this)));
        }catch (Exception e){
            e.printStackTrace();
        }

        // Subscribes on an io thread and observes on the main thread, so the callbacks can touch
        // views. Result "0" starts the countdown, "1002" triggers the captcha, and any other
        // result shows the server message.
        RetrofitManager.getInstance(this).kosMosService.togetphonevalidate(hashmap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber(new SubscriberOnNextListener<PhoneVerifySmsBean>() {
                    @Override
                    public void onNext(PhoneVerifySmsBean httpResult) {
                        if("0".equals(httpResult.getResult())){
                            Gson gson = new Gson();
                            // The bean is serialized with Gson and parsed again by JosonUtil
                            // before onsuccess reads its version.
                            PhoneVerifySmsBean dpbean = JosonUtil.jsonResolve(gson.toJson(httpResult), PhoneVerifySmsBean.class);
                            onsuccess(dpbean);
                        }else if("1002".equals(httpResult.getResult())){
                            torefreshcode();
                        }else{
                            Toast.makeText(ShopMoneyExchangeActivity.this, httpResult.getMessage(), Toast.LENGTH_SHORT).show();
                        }

                    }
                }, this, true));
    }

    /**
     * Resets the countdown to 60, keeps the returned version for requestExchange, disables the
     * get-code button and starts ticking at once.
     */
    private void onsuccess(PhoneVerifySmsBean dpbean){
        time = 60;
        Toast.makeText(this, "获取验证码成功", Toast.LENGTH_SHORT).show();
        smsVersion = dpbean.getVersion();
        getvalicodebtn.setText(time + "秒");
        getvalicodebtn.setTextColor(getResources().getColor(R.color.green_new));
        getvalicodebtn.setClickable(false);

        // post runs the first tick immediately, so the label moves from 60 to 59 right away. The
        // button re-enables when time reaches 0, 59 one-second delays later.
        handler.post(run);
    }

        /**
         * Created on the main thread, so ticks update views there. A positive arg1 updates the
         * label and schedules the next tick a second later; zero or less stops the loop and
         * restores the get-code button.
         */
        Handler handler = new Handler(){
            @Override public void handleMessage(Message msg){
                if(msg.arg1 > 0){
                    getvalicodebtn.setText(time + "秒");
                    handler.postDelayed(run, 1000);
                }else{
                    handler.removeCallbacks(run);
                    getvalicodebtn.setClickable(true);
                    getvalicodebtn.setText("获取");
                    getvalicodebtn.setTextColor(getResources().getColor(R.color.green_new));
                }
            }
        };

        /**
         * Decrements the shared time field and passes the new value to handler as arg1, keeping
         * view updates inside handleMessage.
         */
        Runnable run = new Runnable(){
            @Override
            public void run(){
                time--;
                Message msg = Message.obtain();
                msg.arg1 = time;
                handler.sendMessage(msg);
            }
        };




    /**
     * Configured in initPageView and started by torefreshcode.
     */
    Captcha mCaptcha = null; //易盾验证码展示
    CaptchaListener myCaptchaListener = new CaptchaListener() {
        @Override
        public void closeWindow() {
        }

        @Override
        public void onError(String msg) {
        }

        @Override
        public void onCancel() {
            // Cancelling the captcha restores the get-code button so the user can request again.
            getvalicodebtn.setClickable(true);
            getvalicodebtn.setText("获取");
            getvalicodebtn.setTextColor(getResources().getColor(R.color.green_new));
        }

        @Override
        public void onReady(boolean display) {
        }

        @Override
        public void onValidate(String result, String validate, String msg) {
            // A non-empty validate string repeats the SMS request, which reads the shared token
            // field; an empty one shows a failure toast.
            if (validate.length() > 0) {
                togetsmscode();
            } else {
                Toast.makeText(ShopMoneyExchangeActivity.this, "验证失败", Toast.LENGTH_SHORT).show();
            }
        }

    };


    /**
     * Sends all five amounts as strings, together with the card number, password, SMS code and its
     * version. Coins is multiplied back by 100 into coin units, so 250 typed coins are sent as 200
     * after the earlier division.
     */
    private void requestExchange() {
        showLoadingDialog();
        ShopMoneyExchangeNetHelper nethelper = new ShopMoneyExchangeNetHelper(NetHeaderHelper.getInstance(), this);
        nethelper.setCardNo(LoginState.getUserId(this));//String M 卡号
        nethelper.setCardMoney(Coins*100 + "");//String M 卡币
        nethelper.setExpMoney(Coupon +"");//String M 体验币
        nethelper.setUnionMoney(Union + "");//String M 联盟币
        nethelper.setStoredCardMoney(Stoardconsume + "");  //String Y 属性非必传，可花费储值卡
        nethelper.setInvoiceStoredCardMoney(Stoardrecharge + "");  //String Y 属性非必传，可开票储值卡
        nethelper.setPsw(password);//储值卡支付密码
        nethelper.setCode(code);//短信验证码
        nethelper.setCodeid(smsVersion);//短信验证码Id
        requestNetData(nethelper);
    }


    /**
     * Applies the balance query. The stock strings become the displayed values and the limits the
     * watchers clamp to. A "0" stored-card state makes both stored-card fields non-focusable so
     * taps reach onClick; other states make them editable by touch. A non-"0" result shows the
     * server message, and a null bean only closes the loading dialog.
     */
    public void onResponse(ShopMoneyAvailableBean bean){
        dismissLoadingDialog();
        if(bean!=null){
            if("0".equals(bean.getResult())){
                if(bean.getResponseData()!=null){
                    Unionavailable = bean.getResponseData().getUnionMoneyStock();
                    Couponavailable = bean.getResponseData().getExpMoneyStock();
                    Coinsavailable = bean.getResponseData().getCardMoneyStock();
                    Stoardconsumeavailable = bean.getResponseData().getStoredCardMoneyStock();
                    Stoardrechargeavailable = bean.getResponseData().getInvoiceStoredCardMoneyStock();
                    mUnionavailable.setText(Unionavailable);
                    mCouponsavailable.setText(Couponavailable);
                    mCoinsavailable.setText(Coinsavailable);
                    mStoardconsumeavailable.setText(Stoardconsumeavailable);
                    mStoardrechargeavailable.setText(Stoardrechargeavailable);
                    storedCardState = bean.getResponseData().getStoredCardState();
                    if("0".equals(storedCardState)){
                        mStoardconsumenum.setFocusable(false);
                        mStoardrechargenum.setFocusable(false);
                    }else{
                        mStoardconsumenum.setFocusableInTouchMode(true);
                        mStoardrechargenum.setFocusableInTouchMode(true);
                    }
                }
            }else{
                Utils.showDialog(this, bean.getMessage());
            }
        }
    }

    /**
     * On result "0", opens the success screen with the amounts as strings and closes this one;
     * Coins is passed in yuan, after the division by 100. Other results show the server message.
     */
    public void onResponseExchange(CommonBean bean){
        dismissLoadingDialog();
        if(bean!=null){
            if("0".equals(bean.getResult())){
                Intent intent = new Intent(this, ShopExchangeSuccessActivity.class);
                intent.putExtra("Coins", Coins+ "");
                intent.putExtra("Coupon", Coupon + "");
                intent.putExtra("Union", Union + "");
                intent.putExtra("Stoardconsume", Stoardconsume + "");
                intent.putExtra("Stoardrecharge", Stoardrecharge + "");
                intent.putExtra("Totalexchange", Totalexchange + "");
                startActivity(intent);
                finish();
            }else{
                Utils.showDialog(this, bean.getMessage());
            }
        }
    }


    /**
     * Builds a full-screen, focusable popup for a six-character stored-card password, focuses the
     * field, raises the keyboard and shows the current total.
     */
    private void showpop(){
        // The display's full width and height size the popup.
        int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        int screenHeight = getWindowManager().getDefaultDisplay().getHeight() * 1;

        final View popupWindow_view = getLayoutInflater().inflate(R.layout.shopexchangepas, null, false);
        TextView shoppasexchangenum = (TextView)popupWindow_view.findViewById(R.id.shoppasexchangenum);
        mStoardpas = (EditText)popupWindow_view.findViewById(R.id.shoppasedit);
        //支付密码输入
        mStoardpas.setFocusable(true);
        mStoardpas.setFocusableInTouchMode(true);
        mStoardpas.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) mStoardpas.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(mStoardpas, 2);
        inputManager.toggleSoftInput(2, 0);

        final ImageView close = (ImageView)popupWindow_view.findViewById(R.id.shoppasclose);

        final ImageView shoppasimage = (ImageView)popupWindow_view.findViewById(R.id.shoppasimage);


        final PopupWindow popupWindow = new PopupWindow(popupWindow_view, screenWidth, screenHeight, true);
        //设置点击外部消失
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable(null, ""));

        // 输入模式
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);

        // 软键盘不会挡着popupwindow
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);

        shoppasexchangenum.setText("￥" + Totalexchange);


        mStoardpas.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Each edit stores the text in password and picks one of seven indicator images by
                // its length. Reaching six or more characters submits the exchange directly.
                password = editable.toString();
                if(password.length() == 0){
                    shoppasimage.setImageDrawable(getResources().getDrawable(R.drawable.shoppasimage0));
                }else if(password.length() == 1){
                    shoppasimage.setImageDrawable(getResources().getDrawable(R.drawable.shoppasimage1));
                }else if(password.length() == 2){
                    shoppasimage.setImageDrawable(getResources().getDrawable(R.drawable.shoppasimage2));
                }else if(password.length() == 3){
                    shoppasimage.setImageDrawable(getResources().getDrawable(R.drawable.shoppasimage3));
                }else if(password.length() == 4){
                    shoppasimage.setImageDrawable(getResources().getDrawable(R.drawable.shoppasimage4));
                }else if(password.length() == 5){
                    shoppasimage.setImageDrawable(getResources().getDrawable(R.drawable.shoppasimage5));
                }else {
                    shoppasimage.setImageDrawable(getResources().getDrawable(R.drawable.shoppasimage6));
                    requestExchange();
                }

            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                password = "0";
                popupWindow.dismiss();
            }
        });

    }


    /**
     * Starts the captcha flow and refreshes the risk token on a worker thread. A successful
     * validation in myCaptchaListener then repeats togetsmscode.
     */
    public void torefreshcode(){
        mCaptcha.start();
        mCaptcha.Validate();
        new Thread(
                new Runnable() {
                    @Override
                    public void run() {
                        String secretId = "YOUR_WATCHMAN_PRODUCT_ID";
                        token = watchman.getToken(secretId);
                    }
                }
        ).start();
    }

}
