/*
 * Handles the first step of changing the account phone number, which is proving that the current
 * number receives an SMS code. initPageView prefills the current phone, sets up the captcha and
 * fetches a device token on a background thread. Tapping the SMS button sends a code request
 * carrying that token. A later captcha pass sends the same request with the captcha result
 * instead. SMSSuccess stores smsVersion and starts a countdown that run and handler drive one
 * second at a time, while isAction blocks new requests until a failure, a cancel or the end of the
 * countdown. Submit sends the encrypted user ID and code with smsVersion, and a result of "0"
 * moves on to UpdateNewPhoneActivity.
 */
package com.lansanex.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.mobsecurity.rjsb.watchman;
import com.netease.nis.captcha.Captcha;
import com.netease.nis.captcha.CaptchaListener;
import com.lansanex.android.R;
import com.lansanex.android.Retrofit.ProgressSubscriber;
import com.lansanex.android.Retrofit.RetrofitManager;
import com.lansanex.android.Retrofit.SubscriberOnNextListener;
import com.lansanex.android.bean.CommonBean;
import com.lansanex.android.bean.PictureCodeBean;
import com.lansanex.android.common.DesEncrypt;
import com.lansanex.android.common.LoginState;
import com.lansanex.android.common.Utils;
import com.lansanex.android.nethelper.GetModifyPhoneValidCodeHelper;
import com.lansanex.android.nethelper.NetHeaderHelper;
import com.lansanex.android.tools.GreenTreeTools;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PhoneModifyActivity extends GreenTreeBaseActivity implements
        View.OnClickListener {
    private LinearLayout back_layout;
    private TextView title;
    private Button getsms_btn;
    private Button submit_btn;
    private EditText identifycode_phone;
    private EditText password_modify;
    public String create_time;
    public String pictureCode;

    private TextView phonenum_phone;
    /**
     * True while a new code request may be sent. It is set false when a request starts, and set
     * true on SMSFail, a captcha cancel or failure, and when the countdown ends.
     */
    public boolean isAction = true;
    public String phoneNum = "";
    public String SMSCode = "";
    public String userId = "";
    public String version = "";
    /**
     * Set by SMSSuccess and sent as codeId when checking the code, then forwarded as oldcodeid; it
     * stays "" until a code has been requested.
     */
    public String smsVersion = "";
    public String loginpwd = "";
    /**
     * Seconds left in the resend countdown. run decrements it, and SMSSuccess and the submit
     * branch reset it.
     */
    private int time = 60;
    private String countflag = "";
    Captcha mCaptcha = null;
    /**
     * Only onValidate and onCancel act; the other callbacks are left empty.
     */
    CaptchaListener myCaptchaListener = new CaptchaListener() {
        @Override
        public void onReady(boolean b) {
        }

        @Override
        public void closeWindow() {
        }

        @Override
        public void onError(String s) {
        }

        @Override
        public void onValidate(String result, String validate, String message) {

            // A non-empty validate means the captcha passed, and the code request is repeated with
            // the captcha result as NEResult and type "code" instead of the device token.
            if (validate.length() > 0) {
                String st_phone = phonenum_phone.getText().toString();
                if (st_phone == null || "".equals(st_phone)) {
                    Utils.showDialog(PhoneModifyActivity.this, "手机不能为空");
                } else {
                    if (!GreenTreeTools.checkPhone(st_phone)) {
                        Utils.showDialog(PhoneModifyActivity.this, "抱歉，您输入的手机号码有误，请重新输入");
                    } else {
                        phoneNum = st_phone;
                        userId = LoginState.getUserId(PhoneModifyActivity.this);
                        showLoadingDialog();
                        GetModifyPhoneValidCodeHelper getModifyPhoneValidCodeHelper = new GetModifyPhoneValidCodeHelper(
                                NetHeaderHelper.getInstance(),
                                PhoneModifyActivity.this);
                        getModifyPhoneValidCodeHelper.setNEResult(validate);
                        getModifyPhoneValidCodeHelper.setNEType("code");
                        requestNetData(getModifyPhoneValidCodeHelper);
                    }
                }
            } else {
                Toast.makeText(PhoneModifyActivity.this, "验证失败" + message, Toast.LENGTH_SHORT).show();
                // A failed captcha lets the user ask for a code again.
                isAction = true;
            }
        }

        @Override
        public void onCancel() {

            isAction = true;

        }
    };
    private String token;

    /**
     * msg.arg1 is time after run has decremented it. While it is above zero, the label is updated
     * and run is scheduled again one second later. For example 60 becomes 59 and shows "59秒", and
     * after the sixtieth tick arg1 is 0 and the button is restored.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.arg1 > 0) {
                getsms_btn.setText(time + "秒");
                handler.postDelayed(run, 1000);
            } else {
                isAction = true;
                handler.removeCallbacks(run);
                getsms_btn.setClickable(true);
                getsms_btn.setText("获取");
                getsms_btn.setTextColor(getResources().getColor(
                        R.color.green_new));
            }
        }
    };
    private String Member = "";
    private TextView peoplesay;


    @Override
    protected void process(Bundle savedInstanceState) {
        // Member and countflag are not used on this screen. They are only passed on to
        // UpdateNewPhoneActivity.
        if (getIntent() != null) {
            Member = getIntent().getStringExtra("Member");
            countflag = getIntent().getStringExtra("countflag");
        }
    }

    @Override
    protected void initPageView() {
        back_layout = (LinearLayout) super.findViewById(R.id.back_layout);
        title = (TextView) findViewById(R.id.title);

        phonenum_phone = (TextView) super
                .findViewById(R.id.phone_modify);
        identifycode_phone = (EditText) super
                .findViewById(R.id.sms_input);
        getsms_btn = (Button) super
                .findViewById(R.id.phongmd_getsms_btn);
        submit_btn = (Button) super.findViewById(R.id.submit_btn);

        password_modify = (EditText) findViewById(R.id.password_modify);
        phonenum_phone.setText(LoginState.getUserPhone(this));
        peoplesay = (TextView) findViewById(R.id.peoplesay);

        // Configures the captcha once per view setup, with debug off and a 10000 ms image timeout,
        // and sends its results to myCaptchaListener.
        String testCaptchaId = "YOUR_CAPTCHA_ID";
        if (mCaptcha == null) {
            mCaptcha = new Captcha(this);
        }
        mCaptcha.setCaptchaId(testCaptchaId);
        mCaptcha.setCaListener(myCaptchaListener);
        // 设置是否为调试模式
        mCaptcha.setDebug(false);
        // 设置图片加载超时
        mCaptcha.setTimeout(10000);
        mCaptcha.setPosition(1, 200, 1040, -1);

        // Fills token off the main thread. The SMS button reads it, and refreshtoken fetches a new
        // one after each use.
        new Thread(new Runnable() {
            @Override
            public void run() {
                token = watchman.getToken("YOUR_WATCHMAN_PRODUCT_ID");
            }
        }).start();
    }

    @Override
    protected void initPageViewListener() {
        back_layout.setOnClickListener(this);
        getsms_btn.setOnClickListener(this);
        submit_btn.setOnClickListener(this);
        peoplesay.setOnClickListener(this);
    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.phone_modify;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                finish();
                break;

            case R.id.peoplesay:
                Intent intent = new Intent(PhoneModifyActivity.this,PeopleAppealActivity.class);
                startActivity(intent);
                break;
            case R.id.submit_btn:
                Utils.hideSoftKeyboard(PhoneModifyActivity.this, submit_btn);

                // Checks run in order: empty phone, malformed phone, then empty code, and the
                // first failure is shown as a dialog.
                String str_phone = phonenum_phone.getText().toString().trim();
                String str_identify = identifycode_phone.getText().toString()
                        .trim();
                String loginpassword = password_modify.getText().toString().trim();
                if (str_phone == null || "".equals(str_phone)) {
                    Utils.showDialog(this, "手机不能为空");
                } else if (!GreenTreeTools.checkPhone(str_phone)) {
                    Utils.showDialog(this, "抱歉，您输入的手机号码有误，请重新输入");

                } else if (str_identify == null || "".equals(str_identify)) {
                    Utils.showDialog(this, "验证码不能为空");

                } else {
                        SMSCode = str_identify;
                        phoneNum = str_phone;
                        userId = LoginState.getUserId(this);
                        loginpwd = loginpassword;
                    // Setting time to 0 ends any running countdown: the next run tick makes it -1,
                    // so arg1 is not positive and the handler restores the button.
                    time = 0 ;
                        tovalidateoldphone();
                }
                break;
            case R.id.phongmd_getsms_btn:
                Utils.hideSoftKeyboard(PhoneModifyActivity.this, getsms_btn);

                String st_phone = phonenum_phone.getText().toString().trim();
                // An empty phone field opens the appeal screen instead of asking for a code.
                if (st_phone == null || "".equals(st_phone)) {
                    Intent intent1 = new Intent(PhoneModifyActivity.this,PeopleAppealActivity.class);
                    startActivity(intent1);
                } else {
                    // While a request or countdown is pending, taps are ignored.
                    if (isAction) {
                        if (st_phone == null || "".equals(st_phone)) {
                            Utils.showDialog(this, "手机不能为空");
                        } else {
                            if (!GreenTreeTools.checkPhone(st_phone)) {
                                Utils.showDialog(this, "抱歉，您输入的手机号码有误，请重新输入");
                            } else {
                                isAction = false;
                                phoneNum = st_phone;
                                userId = LoginState.getUserId(this);
                                showLoadingDialog();
                                GetModifyPhoneValidCodeHelper getModifyPhoneValidCodeHelper = new GetModifyPhoneValidCodeHelper(
                                        NetHeaderHelper.getInstance(), this);
                                // This request uses the background-fetched token with type
                                // "token", and refreshtoken then replaces it for the next attempt.
                                getModifyPhoneValidCodeHelper.setNEResult(token);
                                getModifyPhoneValidCodeHelper.setNEType("token");
                                requestNetData(getModifyPhoneValidCodeHelper);
                                refreshtoken();
                            }
                        }
                    }
                }
                break;
        }
    }

    /**
     * Checks the SMS code against the current account. The card number and code are DES-encrypted,
     * and the plain smsVersion is sent as codeId. If encryption throws, the error is printed and
     * the request still goes out with whatever entries were already added.
     */
    private void tovalidateoldphone() {
        Map<String, String> map = new HashMap<String, String>();
        try {
            map.put("cardNo", DesEncrypt.encrypt(LoginState.getUserId(PhoneModifyActivity.this)));
            map.put("code", DesEncrypt.encrypt(SMSCode));
            map.put("codeId",smsVersion);

        } catch (Exception e) {
            e.printStackTrace();
        }
        RetrofitManager.getInstance(this).kosMosService.tovaliadateoldphone(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<CommonBean>(new SubscriberOnNextListener<CommonBean>() {
                    @Override
                    public void onNext(CommonBean bean) {
                        // On "0" the verified code and its codeId go to the new-phone screen and
                        // this one finishes; any other result shows the server message.
                        if(bean.getResult().equals("0")){
                            Intent  intent  = new Intent(PhoneModifyActivity.this,UpdateNewPhoneActivity.class);
                            intent.putExtra("oldcodeid",smsVersion);
                            intent.putExtra("oldcode",SMSCode);
                            intent.putExtra("Member",Member);
                            intent.putExtra("countflag",countflag);
                            startActivity(intent);
                            finish();
                        }else{
                            Utils.showDialog(PhoneModifyActivity.this, bean.getMessage());
                        }
                    }
                }, PhoneModifyActivity.this, false));
    }

    /**
     * Stores the server time and version from a picture-code reply into create_time and version.
     */
    public void pictureSMSSuccess(PictureCodeBean bean) {
        create_time = bean.getResponseData().getTime();
        version = bean.getResponseData().getVersion();
    }

    /**
     * The label shows the current time before it is reset to 60. The immediate post of run then
     * lowers it to 59 and starts the one-second loop.
     */
    public void SMSSuccess(GetModifyPhoneValidCodeHelper.SMSParse parse) {
        Toast.makeText(this, "获取验证码成功", Toast.LENGTH_SHORT).show();
        smsVersion = parse.smsVersion;
        getsms_btn.setText(time + "秒");
        getsms_btn.setTextColor(getResources().getColor(R.color.gray_word));
        time = 60;
        getsms_btn.setClickable(false);
        handler.post(run);
    }

    /**
     * Shows the server message and allows another request.
     */
    public void SMSFail(GetModifyPhoneValidCodeHelper.SMSParse parse) {
        Utils.showDialog(this, parse.message);
        isAction = true;
    }

    /**
     * Each tick lowers time by one and hands the new value to handler, which schedules the next
     * tick. Only one chain runs at a time, because handler removes run when the count reaches
     * zero.
     */
    Runnable run = new Runnable() {

        @Override
        public void run() {
            time--;
            Message msg = Message.obtain();
            msg.arg1 = time;
            handler.sendMessage(msg);
        }
    };

    @Override
    protected void loadLayout() {
        setContentView(R.layout.phone_modify);
    }

    private void tonumcount() {
        Map<String, String> map = new HashMap<String, String>();
        try {
            map.put("userId",
                    DesEncrypt.encrypt(LoginState.getUserId(PhoneModifyActivity.this)));
            map.put("participatein", "1");
            map.put("clicks", "0");
            map.put("activitytype", "1");
        } catch (Exception e) {
            e.printStackTrace();
        }
        RetrofitManager.getInstance(this).kosMosService.tocheckmembernum(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<CommonBean>(new SubscriberOnNextListener<CommonBean>() {
                    @Override
                    public void onNext(CommonBean httpResult) {
                        if ("0".equals(httpResult.getResult())) {

                        }
                    }
                }, this, false));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Starts the captcha flow, whose outcome returns through myCaptchaListener.onValidate.
     */
    public void toresfreshcode(GetModifyPhoneValidCodeHelper.SMSParse parse1) {
        mCaptcha.start();
        mCaptcha.Validate();
    }

    /**
     * Fetches a fresh device token on a new thread, so the next SMS request does not reuse the one
     * just sent.
     */
    public void refreshtoken(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                token = watchman.getToken("YOUR_WATCHMAN_PRODUCT_ID");
            }
        }).start();
    }
}
