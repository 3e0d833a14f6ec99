/*
 * Runs a password-reset screen where the user picks phone or email, requests a verification code
 * and then submits a new password. A sticky event chooses the mode, kept in findPassWordByWays (0
 * phone, 1 email), and every send and submit path branches on it. A code request is first sent
 * with a device token from watchman.getToken, fetched on background threads. Replies come back
 * through the public success and fail methods. The captcha challenge, started by toopenpiccode or
 * toopenemailcode, ends in the captcha listener, which sends the request again with the captcha
 * result. The isAction flag blocks a second code request until a failure, a captcha failure or
 * cancel, a mode switch or the end of the countdown clears it.
 */
package com.lansanex.android.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.mobsecurity.rjsb.watchman;
import com.netease.nis.captcha.Captcha;
import com.netease.nis.captcha.CaptchaListener;
import com.lansanex.android.Event.FindPassWordEvent;
import com.lansanex.android.R;
import com.lansanex.android.bean.PictureCodeBean;
import com.lansanex.android.common.LoginState;
import com.lansanex.android.common.Utils;
import com.lansanex.android.nethelper.EmailHelper;
import com.lansanex.android.nethelper.FindByPhoneHelper;
import com.lansanex.android.nethelper.GetFindPassPictureCodeHelper;
import com.lansanex.android.nethelper.NetHeaderHelper;
import com.lansanex.android.nethelper.SMSHelper;
import com.lansanex.android.tools.GreenTreeTools;
import com.lansanex.android.tools.MyTool;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FindPassWordActivity extends GreenTreeBaseActivity implements View.OnClickListener {
    private LinearLayout back_layout;
    private RelativeLayout phone_layout_content;
    private EditText phonenum_phone,etMail,identifycode_phone,password_txt;
    private TextView phone;
    private Button getidentifycode_btn, submit_phone;
    private LinearLayout pictureCodeLayout;
    private ImageView eyeseeimg;
    private View oline;
    /**
     * Odd values mean the password is masked and even values mean it is shown; starting at 1 makes
     * the first tap on the eye icon reveal it.
     */
    private int seeornosee = 1;

    /**
     * 0 for phone and 1 for email. Only handleFindPassWordEvent changes it, and the send, captcha
     * and submit paths all read it.
     */
    private int findPassWordByWays = 0;
    /**
     * Cleared just before a token-based code request is sent, so repeated taps on the send button
     * produce one request until something sets it back to true.
     */
    public boolean isAction = true;
    public String phoneNum = "";
    public String SMSCode = "";
    public String EmailCode = "";
    public String name = "";
    private String tempname = "";
    /**
     * token holds the latest device token; background threads write it and the UI thread reads it
     * when building a code request.
     */
    public String pictureCode, create_time, mail, version, smsVersion, token, password;

    /**
     * Seconds left on the send-button countdown; each successful code reply resets it to 60 and
     * run takes one off per tick.
     */
    private int time = 60;
    /**
     * Phone number or email passed in the launching intent, used to prefill whichever field the
     * current mode shows.
     */
    private String phoneoremail = "";
    private  boolean isphone,isemail;
    @Override
    protected void process(Bundle savedInstanceState) {
        if (getIntent() != null) {
            phoneoremail = getIntent().getStringExtra("phoneoremail");
        }

        // Both flags stay false when the extra is missing or empty, so the fields then fall back
        // to the phone or email stored by LoginState.
        if (phoneoremail != null && !"".equals(phoneoremail)) {
            isphone = GreenTreeTools.checkPhone(phoneoremail);
            isemail = Utils.isTrueEmail(phoneoremail);
        }

        if (isphone) {
            phonenum_phone.setText(phoneoremail);
        } else {
            phonenum_phone.setText(LoginState.getUserPhone(this));
        }
        // Registering delivers any sticky FindPassWordEvent at once, so the views that
        // handleFindPassWordEvent touches must already be bound when this runs.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initPageView() {

        back_layout = (LinearLayout) super.findViewById(R.id.back_layout);
        phone_layout_content = (RelativeLayout) super.findViewById(R.id.phone_layout_content);
        phonenum_phone = (EditText) super.findViewById(R.id.phonenum_phone);
        etMail = (EditText) super.findViewById(R.id.et_mail);
        phone = (TextView) super.findViewById(R.id.phone);
        identifycode_phone = (EditText) super.findViewById(R.id.identifycode_phone);
        getidentifycode_btn = (Button) super.findViewById(R.id.getidentifycode_btn);
        pictureCodeLayout = (LinearLayout) super.findViewById(R.id.pictureCode_layout);
        submit_phone = (Button) super.findViewById(R.id.submit_phone);
        password_txt = (EditText) super.findViewById(R.id.password_txt);
        eyeseeimg = (ImageView) super.findViewById(R.id.passwordeyeseeimg);
        oline=super.findViewById(R.id.oline);


        // The captcha is created once and reused; the listener set here receives the result of
        // every challenge started by toopenpiccode or toopenemailcode.
        if (mCaptcha == null) {
            mCaptcha = new Captcha(this);
        }
        mCaptcha.setCaptchaId(testCaptchaId);
        mCaptcha.setCaListener(myCaptchaListener);
        mCaptcha.setDebug(false);
        mCaptcha.setTimeout(10000);
        mCaptcha.setPosition(1, 200, 1040, -1);

        // Fetches the first device token on a separate thread. If token is still null when the
        // send button is tapped, onClick runs a fetch of its own.
        new Thread(new Runnable() {
            @Override
            public void run() {
                token = watchman.getToken("YOUR_WATCHMAN_PRODUCT_ID");
            }
        }).start();

    }

    String testCaptchaId = "YOUR_CAPTCHA_ID";
    Captcha mCaptcha = null;

    /**
     * Receives captcha results. Only onValidate and onCancel act; the other callbacks are empty.
     */
    CaptchaListener myCaptchaListener = new CaptchaListener() {

        @Override
        public void onReady(boolean arg0) {
        }

        @Override
        public void onError(String arg0) {

        }

        @Override
        public void onValidate(String result, String validate, String message) {
            // An empty validate string means the captcha was not passed; no request is sent, the
            // user sees a toast and may ask for a code again.
            if (validate.length() > 0) {

                // Here the captcha result, not the device token, is sent, under type "code". The
                // same phone checks as in tovaliatesmscode run again because the field may have
                // changed while the captcha was open.
                if (findPassWordByWays == 0) {
                    String st_phone = phonenum_phone.getText().toString();
                    if (st_phone == null || "".equals(st_phone)) {
                        Utils.showDialog(FindPassWordActivity.this, "手机不能为空");
                    } else if (!GreenTreeTools.checkPhone(st_phone)) {
                        Utils.showDialog(FindPassWordActivity.this, "抱歉，您输入的手机号码有误，请重新输入");
                    } else {
                        phoneNum = st_phone;
                        showLoadingDialog();
                        SMSHelper smsHelper = new SMSHelper(NetHeaderHelper.getInstance(), FindPassWordActivity.this);
                        smsHelper.setNEType("code");
                        smsHelper.setNEResult(validate);
                        requestNetData(smsHelper);
                    }
                } else if (findPassWordByWays == 1) {
                    // The email branch mirrors the phone branch but sends an EmailHelper request;
                    // mail is stored in the field, not a local.
                    mail = etMail.getText().toString();
                    if (mail == null || "".equals(mail)) {
                        Utils.showDialog(FindPassWordActivity.this, "邮箱不能为空");
                    } else if (!MyTool.isEmail(mail)) {
                        Utils.showDialog(FindPassWordActivity.this, "邮箱地址格式错误");
                    } else {
                        showLoadingDialog();

                        EmailHelper smsemilhelper = new EmailHelper(NetHeaderHelper.getInstance(), FindPassWordActivity.this);
                        smsemilhelper.setNEType("code");
                        smsemilhelper.setNEResult(validate);
                        requestNetData(smsemilhelper);
                    }
                }
            } else {
                Toast.makeText(FindPassWordActivity.this, "验证失败", Toast.LENGTH_SHORT).show();
                isAction = true;
            }
        }

        @Override
        public void closeWindow() {
        }


        // A cancelled captcha unlocks the send button and clears isAction so a new request can
        // start.
        @Override
        public void onCancel() {
            getidentifycode_btn.setClickable(true);
            getidentifycode_btn.setText("获取");
            getidentifycode_btn.setTextColor(getResources().getColor(R.color.green_new));
            isAction = true;
        }

    };
    /**
     * Drives the countdown; each message carries the seconds left in arg1. Trace: after a success
     * time is 60, run makes it 59 and sends 59, this shows 59秒 and posts run one second later, and
     * so on until run sends 0. The button is then unlocked and run is not posted again.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.arg1 > 0) {
                getidentifycode_btn.setText(time + "秒");
                handler.postDelayed(run, 1000);
            } else {
                isAction = true;
                handler.removeCallbacks(run);
                getidentifycode_btn.setClickable(true);
                getidentifycode_btn.setText("发送验证码");
                getidentifycode_btn.setTextColor(getResources().getColor(R.color.green_new));
            }
        }

        ;
    };
    /**
     * One countdown tick; it must run through handler so that the button text is always changed on
     * the UI thread.
     */
    Runnable run = new Runnable() {

        @Override
        public void run() {
            time -= 1;
            Message messgae = Message.obtain();
            messgae.arg1 = time;
            handler.sendMessage(messgae);
        }
    };


    @Override
    protected void initPageViewListener() {
        back_layout.setOnClickListener(this);
        getidentifycode_btn.setOnClickListener(this);
        submit_phone.setOnClickListener(this);
        eyeseeimg.setOnClickListener(this);
    }

    /**
     * 初始化布局
     */
    @Override
    protected int initPageLayoutID() {
        return R.layout.findpassword;
    }

    /**
     * Sticky, so a mode event posted before this activity registered is still delivered on
     * registration. Type 0 shows the phone field and picture-code row, and type 1 shows the email
     * field. Both clear the code and password boxes and allow a new request.
     */
    @Subscribe(sticky = true)
    public void handleFindPassWordEvent(FindPassWordEvent findPassWordEvent) {
        if (findPassWordEvent.getType() == 0) {
            findPassWordByWays = 0;
            isAction = true;
            phonenum_phone.setVisibility(View.VISIBLE);
            phone.setText("手机");
            if (isphone) {
                phonenum_phone.setText(phoneoremail);
            } else {
                phonenum_phone.setText(LoginState.getUserPhone(FindPassWordActivity.this));
            }

            etMail.setVisibility(View.GONE);
            pictureCodeLayout.setVisibility(View.VISIBLE);
            findViewById(R.id.linenew).setVisibility(View.VISIBLE);
            phonenum_phone.setFocusable(true);
            phonenum_phone.setFocusableInTouchMode(true);
            phonenum_phone.requestFocus();

            password_txt.setText(null);
            identifycode_phone.setText(null);



        }

        if (findPassWordEvent.getType() == 1) {
            findPassWordByWays = 1;
            phone.setText("邮箱");
            etMail.setVisibility(View.VISIBLE);

            isAction = true;
            phonenum_phone.setVisibility(View.GONE);
            etMail.setFocusable(true);
            etMail.setFocusableInTouchMode(true);
            etMail.requestFocus();
            if (isemail) {
                etMail.setText(phoneoremail);
            } else {
                etMail.setText(LoginState.getUserEmail(FindPassWordActivity.this));
            }

            pictureCodeLayout.setVisibility(View.GONE);
            findViewById(R.id.linenew).setVisibility(View.GONE);
            password_txt.setText(null);
            identifycode_phone.setText(null);
        }
        // Whatever the type, a running countdown is stopped and the send button unlocked, so a
        // countdown started in one mode does not carry over into the other.
        if(handler!=null && run!=null) {
            handler.removeCallbacks(run);
            getidentifycode_btn.setClickable(true);
            getidentifycode_btn.setBackgroundResource(R.drawable.btn_book_selector);
            getidentifycode_btn.setText("发送验证码");
            getidentifycode_btn.setTextColor(getResources().getColor(R.color.white));
        }
    }

    /**
     * Brings the result of onClick's background token fetch back to the UI thread, where the
     * dialog and views can be touched.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                // 557 is sent after a background fetch returns a non-null token, 558 when it
                // returns null; both close the loading dialog shown before the fetch.
                case 557:
                    dismissLoadingDialog();
                    tovaliatesmscode();
                    break;

                case 558:
                    dismissLoadingDialog();
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                finish();
                break;

            case R.id.getidentifycode_btn:
                // The keyboard is hidden first so that any dialog shown by the checks is not
                // covered.
                Utils.hideSoftKeyboard(FindPassWordActivity.this,getidentifycode_btn);
                // With no token yet, one is fetched in the background. If it stays null, the
                // loading dialog started here is closed and no code is requested.
                if (token==null) {

                    showLoadingDialog();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            token = watchman.getToken("YOUR_WATCHMAN_PRODUCT_ID");
                            if (token!=null) {
                                mHandler.sendEmptyMessage(557);
                            } else {
                                mHandler.sendEmptyMessage(558);
                            }
                        }
                    }).start();
                } else {
                    tovaliatesmscode();
                }
                break;

            case R.id.passwordeyeseeimg:
                // Trimmed, so a password made only of spaces counts as empty and gets the prompt.
                String password = password_txt.getText().toString().trim();
                if (!"".equals(password) && password != null) {
                    if (seeornosee % 2 == 0) {
                        eyeseeimg.setBackgroundResource(R.drawable.eye_noclick);
                        seeornosee++;
                        password_txt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    } else {
                        eyeseeimg.setBackgroundResource(R.drawable.eye_onclick);
                        password_txt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                        seeornosee++;
                    }
                } else {
                    showSimpleAlertDialog("请您先输入密码");
                }
                break;
            // Only one of the two branches below runs, because findPassWordByWays is only ever set
            // to 0 or 1.
            case R.id.submit_phone:
                String str_phone;
                String str_identify;
                Utils.hideSoftKeyboard(FindPassWordActivity.this,submit_phone);

                if (findPassWordByWays == 0) {
                    str_phone = phonenum_phone.getText().toString();
                    str_identify = identifycode_phone.getText().toString();
                    // password here is the local declared in the eye-icon case, since all cases
                    // share one switch block; the field of the same name is not assigned.
                    password = password_txt.getText().toString();

                    if (str_phone == null || "".equals(str_phone)) {
                        Utils.showDialog(FindPassWordActivity.this, "手机不能为空");
                    } else if (!GreenTreeTools.checkPhone(str_phone)) {
                        Utils.showDialog(FindPassWordActivity.this, "抱歉，您输入的手机号码有误，请重新输入");
                    } else if (str_identify == null || "".equals(str_identify)) {
                        Utils.showDialog(FindPassWordActivity.this, "验证码不能为空");
                    } else {
                        // Checks run in the order empty, shorter than 6, then Utils.passRuler, and
                        // only the first failure is shown; for example "abc12" is rejected by the
                        // length check before the rule check runs.
                        if (password == null || "".equals(password)) {
                            Utils.showDialog(FindPassWordActivity.this, "密码不能为空");
                        } else if (password.length() < 6) {
                            Utils.showDialog(FindPassWordActivity.this, "密码不能小于6位");
                        } else if (!Utils.passRuler(password)) {
                            Utils.showDialog(FindPassWordActivity.this, "为了您的账户安全，请使用6-15位字母和数字组合");
                        } else {
                            // The phone and code are stored in the public fields before the reset
                            // request is built.
                            phoneNum = str_phone;
                            SMSCode = str_identify;
                            showLoadingDialog();
                            FindByPhoneHelper findByPhoneHelper = new FindByPhoneHelper(NetHeaderHelper.getInstance(), this);
                            findByPhoneHelper.setPassword(password);
                            requestNetData(findByPhoneHelper);
                        }
                    }
                }
                // The email path sends the same FindByPhoneHelper request, with the email address
                // put into phoneNum in place of a phone number.
                if (findPassWordByWays == 1) {
                    mail = etMail.getText().toString();
                    str_identify = identifycode_phone.getText().toString();
                    password = password_txt.getText().toString();

                    if (mail == null || "".equals(mail)) {
                        Utils.showDialog(FindPassWordActivity.this, "邮箱不能为空");
                    } else if (!MyTool.isEmail(mail)) {
                        Utils.showDialog(FindPassWordActivity.this, "邮箱地址格式错误");
                    } else if (str_identify == null || "".equals(str_identify)) {
                        Utils.showDialog(FindPassWordActivity.this, "验证码不能为空");
                    } else {
                        if (password == null || "".equals(password)) {
                            Utils.showDialog(FindPassWordActivity.this, "密码不能为空");
                        } else if (password.length() < 6) {
                            Utils.showDialog(FindPassWordActivity.this, "密码不能小于6位");
                        } else if (!Utils.passRuler(password)) {
                            Utils.showDialog(FindPassWordActivity.this, "为了您的账户安全，请使用6-15位字母和数字组合");
                        } else {
                            phoneNum = mail;
                            SMSCode = str_identify;
                            showLoadingDialog();
                            FindByPhoneHelper findByPhoneHelper = new FindByPhoneHelper(NetHeaderHelper.getInstance(), this);
                            findByPhoneHelper.setPassword(password);
                            requestNetData(findByPhoneHelper);
                        }
                    }
                }

                break;
            default:
                break;
        }

    }

    /**
     * Keeps the time and version from a picture-code reply in create_time and version.
     */
    public void pictureSMSSuccess(PictureCodeBean bean) {
        PictureCodeBean pictureCodeBean = bean;

        create_time = pictureCodeBean.getResponseData().getTime();
        version = pictureCodeBean.getResponseData().getVersion();
    }

    /**
     * Handles a successful SMS code reply: it locks the send button and starts the countdown by
     * posting run at once. isAction stays false until the countdown reaches 0.
     */
    public void SMSSuccess(SMSHelper.SMSParse parse) {
        Toast.makeText(FindPassWordActivity.this, "获取验证码成功", Toast.LENGTH_SHORT).show();

        SMSHelper.SMSParse smsParse = parse;
        smsVersion = smsParse.smsVersion;

        getidentifycode_btn.setText(time + "秒");
        getidentifycode_btn.setTextColor(getResources().getColor(R.color.green_new));
        getidentifycode_btn.setClickable(false);
        // Resetting to 60 before posting run means the first tick shows 59秒.
        time = 60;
        handler.post(run);
    }


    /**
     * Same as SMSSuccess for an email code reply; it also hides the oline view.
     */
    public void EmailSuccess(EmailHelper.EmailParse parse) {
        oline.setVisibility(View.GONE);
        Toast.makeText(FindPassWordActivity.this, "获取验证码成功", Toast.LENGTH_SHORT).show();

        EmailHelper.EmailParse emailParse = parse;
        smsVersion = emailParse.smsVersion;

        getidentifycode_btn.setText(time + "秒");
        getidentifycode_btn.setTextColor(getResources().getColor(R.color.green_new));
        getidentifycode_btn.setClickable(false);
        time = 60;
        handler.post(run);
    }

    /**
     * Shows the server message and clears isAction so the user can ask again. The button needs no
     * unlocking here, since only a success locks it.
     */
    public void SMSFail(SMSHelper.SMSParse parse) {
        isAction = true;
        SMSHelper.SMSParse smsParse = parse;
        Utils.showDialog(FindPassWordActivity.this, smsParse.message);
    }

    /**
     * Email counterpart of SMSFail, with the same effect on isAction.
     */
    public void EmailFail(EmailHelper.EmailParse parse) {
        EmailHelper.EmailParse emailParse = parse;
        Utils.showDialog(FindPassWordActivity.this, emailParse.message);
        isAction = true;
    }

    /**
     * After a failed reset, a new picture code is requested at once and the server message is
     * shown. isAction is cleared so a new code can be asked for.
     */
    public void findByPhoneFail(FindByPhoneHelper.FindByPhoneParse parse) {
        showLoadingDialog();
        requestNetData(new GetFindPassPictureCodeHelper(NetHeaderHelper.getInstance(), this));
        FindByPhoneHelper.FindByPhoneParse findByPhoneParse = parse;
        Utils.showDialog(FindPassWordActivity.this, findByPhoneParse.message);
        isAction = true;
    }

    public void findByPhoneSuccess(String userid) {
        //密码修改成功点确定关闭当前页面
        Utils.showDialogNoConfirmClick(FindPassWordActivity.this, "修改成功，请重新登录", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FindPassWordActivity.this.finish();
            }
        });

    }

    @Override
    protected void loadLayout() {
        setContentView(R.layout.findpassword);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops the bus from delivering events to this destroyed activity; it pairs
        // with the register call in process.
        EventBus.getDefault().unregister(this);
    }


    /**
     * Starts the captcha challenge, whose result arrives in myCaptchaListener.onValidate, then
     * fetches a fresh token in the background for the next token-based request.
     */
    public void toopenpiccode(SMSHelper.SMSParse parse) {
        mCaptcha.start();
        mCaptcha.Validate();
        getResfreshtoken();
    }

    /**
     * Email counterpart of toopenpiccode; the steps are the same because onValidate chooses the
     * request by mode, not by caller.
     */
    public void toopenemailcode(EmailHelper.EmailParse parse) {
        mCaptcha.start();
        mCaptcha.Validate();
        getResfreshtoken();
    }

    /**
     * Replaces token on a new thread without waiting, so a request built right after this call
     * still uses the old value.
     */
    public void getResfreshtoken() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                token = watchman.getToken("YOUR_WATCHMAN_PRODUCT_ID");
            }
        }).start();
    }

    /**
     * Same background refresh as getResfreshtoken; tovaliatesmscode calls this one after each
     * token-based request.
     */
    public void refeshtoken() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                token = watchman.getToken("YOUR_WATCHMAN_PRODUCT_ID");
            }
        }).start();
    }

    /**
     * Sends a code request for the current mode with the device token under type "token". Nothing
     * happens while isAction is false, and failed input checks leave isAction true so the user can
     * correct the field and tap again.
     */
    private void tovaliatesmscode() {
        if (findPassWordByWays == 1) {
            mail = etMail.getText().toString();
            if (isAction) {
                if (mail == null || "".equals(mail)) {
                    Utils.showDialog(FindPassWordActivity.this, "邮箱不能为空");
                } else if (!MyTool.isEmail(mail)) {
                    Utils.showDialog(FindPassWordActivity.this, "邮箱地址格式错误");
                } else {
                    // Cleared before the request so that a second tap during the network call is
                    // ignored.
                    isAction = false;
                    showLoadingDialog();
                    EmailHelper smsemilhelper = new EmailHelper(NetHeaderHelper.getInstance(), FindPassWordActivity.this);
                    // setNEResult takes the current token before refeshtoken starts fetching the
                    // next one, so this request carries the token already held.
                    smsemilhelper.setNEType("token");
                    smsemilhelper.setNEResult(token);
                    refeshtoken();
                    requestNetData(smsemilhelper);
                }
            }

        } else if (findPassWordByWays == 0) {
            String st_phone = phonenum_phone.getText().toString();
            if (isAction) {
                if (st_phone == null || "".equals(st_phone)) {
                    Utils.showDialog(FindPassWordActivity.this, "手机不能为空");
                } else if (!GreenTreeTools.checkPhone(st_phone)) {
                    Utils.showDialog(FindPassWordActivity.this, "抱歉，您输入的手机号码有误，请重新输入");
                } else {
                    // The phone branch also stores the number in phoneNum. Its refresh runs after
                    // requestNetData, but the helper already holds the token from setNEResult.
                    isAction = false;
                    phoneNum = st_phone;
                    showLoadingDialog();
                    SMSHelper smsHelper = new SMSHelper(NetHeaderHelper.getInstance(), FindPassWordActivity.this);
                    smsHelper.setNEType("token");
                    smsHelper.setNEResult(token);
                    requestNetData(smsHelper);
                    refeshtoken();
                }
            }

        }
    }
}
