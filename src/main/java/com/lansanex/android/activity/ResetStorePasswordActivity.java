/*
 * Resets the stored-value card payment password for the logged-in user in three network steps. It
 * fetches an image verification code, then requests an SMS code using the typed image code, then
 * submits the new six-character password together with the SMS code. Before each step it copies
 * its inputs into public fields (pictureCode, phoneNum, validateCode, passWordNum) and hands this
 * activity to a helper. The methods pictureResetSMSSuccess, resetphoneSMSSuccess,
 * resetphoneSMSFail and ResetStorePasswordSuccess handle the results. isAction and time are shared
 * by onClick, the SMS callbacks and the handler/runnable pair; together they gate the SMS button
 * and drive its countdown.
 */
package com.lansanex.android.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.lansanex.android.R;
import com.lansanex.android.bean.OpeanStoreCardBean;
import com.lansanex.android.bean.PictureCodeBean;
import com.lansanex.android.common.LoginState;
import com.lansanex.android.common.Utils;
import com.lansanex.android.nethelper.GetStoreResetCodeHelper;
import com.lansanex.android.nethelper.NetHeaderHelper;
import com.lansanex.android.nethelper.PhoneResetStoreHelper;
import com.lansanex.android.nethelper.StoreCardResetPasswordHelper;
import com.lansanex.android.tools.GreenTreeTools;

/**
 * 
 * 重置储值卡交易密码
 * 
 */
public class ResetStorePasswordActivity extends GreenTreeBaseActivity implements
        View.OnClickListener {
    private TextView phone_regist;
    private LinearLayout leftBtn;
    private ImageView regist_view;

    private EditText password_regist, password_confim, registSms_input,
            sms_input;
    private Button regist_btn, getsms_btn;

    public String password_r;// 新密码
    public String passWordNum;// 第一次输入的密码
    public String phoneNum = "";
    public String pictureCode;// 图片验证码
    public String validateCode;// 短信验证码
    /**
     * create_time and version are filled from each image-code response, and smsVersion from each
     * SMS response. Each new response replaces the earlier value.
     */
    public String create_time;// 图片生成的时间
    public String version = ""; // 图片生成的版本号
    public String smsVersion = ""; // 短信生成的版本号
    public String fujia_code;

    @Override
    protected void loadLayout() {
        setContentView(R.layout.storeresetpassword);
    }

    @Override
    protected void process(Bundle savedInstanceState) {
        // process requests the first image code, so regist_view can show a picture before the user
        // asks for an SMS.
        showLoadingDialog();
        requestNetData(new GetStoreResetCodeHelper(
                NetHeaderHelper.getInstance(), this));
    }

    @Override
    protected void initPageView() {
        findViewById(R.id.leftImg).setBackgroundResource(R.drawable.tvbackb);

        leftBtn = (LinearLayout) findViewById(R.id.leftBtn);

        ((TextView) findViewById(R.id.title)).setText("重置储值卡密码");

        regist_view = (ImageView) super.findViewById(R.id.regist_view);

        String phone = LoginState.getUserPhone(this);// 手机号

        phone_regist = (TextView) findViewById(R.id.name_regist);
        // The shown number comes from the login state and is not editable here. onClick reads it
        // back as the phone for both the SMS request and the reset request.
        phone_regist.setText("" + phone);

        getsms_btn = (Button) super.findViewById(R.id.login_getsms_btn); // 手机验证码
        // 图形验证码
        registSms_input = (EditText) super.findViewById(R.id.registSms_input);
        regist_btn = (Button) super.findViewById(R.id.regist_btn);
        // 密码
        password_regist = (EditText) super.findViewById(R.id.password_regist);

        sms_input = (EditText) super.findViewById(R.id.sms_input);

        password_confim = (EditText) findViewById(R.id.password_confim);
    }

    @Override
    protected void initPageViewListener() {
        leftBtn.setOnClickListener(this);
        getsms_btn.setOnClickListener(this);
        regist_btn.setOnClickListener(this);
        regist_view.setOnClickListener(this);
        // Focusing the confirmation box copies the trimmed first password into password_r. If that
        // text is empty, it shows a warning.
        password_confim.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    password_r = password_regist.getText().toString().trim();
                    if (password_r == null || "".equals(password_r)) {

                        Utils.showDialog(ResetStorePasswordActivity.this, "密码不能为空");
                    }
                }

            }
        });
    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.storeresetpassword;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftBtn:
                finish();
                break;
            // Tapping the image fetches a fresh image code.
            case R.id.regist_view:// 图形验证码
                showLoadingDialog();
                requestNetData(new GetStoreResetCodeHelper(
                        NetHeaderHelper.getInstance(), this));
                break;
            case R.id.login_getsms_btn:// 获取验证码
                Utils.hideSoftKeyboard(this, getsms_btn);
                String st_phone = phone_regist.getText()
                        .toString();
                String st_registSms = registSms_input.getText().toString();
                String st_sms = sms_input.getText().toString();
                // isAction is false from the moment an SMS request is sent until the countdown
                // ends or the send fails. During that time, further taps send nothing.
                if (isAction) {
                    if (st_phone == null || "".equals(st_phone)) {
                        Utils.showDialog(this, "手机号不能为空");
                    } else if (!GreenTreeTools.checkPhone(st_phone)) {
                        Utils.showDialog(this, "抱歉，您输入的手机号不正确，请重新输入");
                    } else {
                        pictureCode = st_registSms;
                        phoneNum = st_phone;
                        // isAction is cleared before the request starts, so a second tap during
                        // loading is ignored.
                        isAction = false;
                        showLoadingDialog();
                        requestNetData(new PhoneResetStoreHelper(
                                NetHeaderHelper.getInstance(), this));
                    }
                }
                break;
            case R.id.regist_btn:// 重置密码
                Utils.hideSoftKeyboard(this, regist_btn);
                String password = password_regist.getText().toString();// 密码
                String phoneum = phone_regist.getText().toString();// 手机号
                String passwordconfim = password_confim.getText().toString()
                        .trim();
                String zhenQue = registSms_input.getText().toString();
                String smscode = sms_input.getText().toString();
                // Only the length of password is tested, so any six characters pass. The
                // confirmation is trimmed before comparing and the password is not, so "123456"
                // matches a confirmation of "123456 ".
                if (password == null || "".equals(password)) {
                    Utils.showDialog(this, "密码不能为空");
                } else if (password.length() != 6) {
                    Utils.showDialog(this, "密码是6位数字");
                } else if (!passwordconfim.equals(password)) {
                    Utils.showDialog(this, "两次输入的密码不一致");
                } else if (smscode == null || "".equals(smscode)) {
                    Utils.showDialog(this, "验证码不能为空");
                } else {
                    passWordNum = password;
                    phoneNum = phoneum;
                    validateCode = smscode;

                  // Setting time to 0 makes the next countdown tick decrement to -1. The handler
                  // treats that non-positive value as the end of the countdown and re-enables the
                  // SMS button.
                  time = 0;
                    showLoadingDialog();
                    requestNetData(new StoreCardResetPasswordHelper(
                            NetHeaderHelper.getInstance(), this));
                }
                break;
            default:
                break;
        }
    }

    /**
     * 请求后台获取图形验证码成功
     *
     * @param bean
     */
    public void pictureResetSMSSuccess(PictureCodeBean bean) {
        create_time = bean.getResponseData().getTime();
        version = bean.getResponseData().getVersion();
        String imgurl = bean.getResponseData().getImgUrl();
        // An empty or missing URL leaves the current image unchanged. Otherwise Picasso shows the
        // placeholder until the new image loads.
        if (!"".equals(imgurl) && imgurl != null) {
            Picasso.with(this).load(imgurl).placeholder(R.drawable.list_bg_200)
                    .into(regist_view);
        }

    }

    /**
     * 发送短信
     */
    public void resetphoneSMSSuccess(PhoneResetStoreHelper.PhoneResetParse parse) {
        // The countdown starts from 60: the label reads "60秒", and post(run) then ticks it down to
        // 59, 58 and so on, one step each second. On the tick where time reaches 0 the button is
        // restored, roughly 59 seconds after the send.
        time = 60;
        Toast.makeText(this, "获取验证码成功", Toast.LENGTH_SHORT).show();
        smsVersion = parse.smsVersion;
        getsms_btn.setBackgroundResource(R.drawable.get_back);
        getsms_btn.setText(time + "秒");
        getsms_btn.setBackgroundResource(R.drawable.code_delay);
        getsms_btn.setTextColor(getResources().getColor(R.color.black));
        getsms_btn.setClickable(false);
        handler.post(run);
    }

    /**
     * 发送验证码失败
     */
    public void resetphoneSMSFail(PhoneResetStoreHelper.PhoneResetParse parse) {
        // After a failed send, the typed image code is cleared and a new image is requested,
        // because the old code may no longer apply. The server's message is shown, and isAction is
        // reopened so the user can try again.
        registSms_input.setText("");
        showLoadingDialog();
        requestNetData(new GetStoreResetCodeHelper(
                NetHeaderHelper.getInstance(), this));
        Utils.showDialog(this, parse.message);
        isAction = true;
    }

    public void ResetStorePasswordSuccess(OpeanStoreCardBean bean) {
        String result = bean.getResult();
        // Only a result of "0" produces the success dialog. Any other result is not handled here.
        if ("0".equals(result)) {
            Utils.showDialogFinish(this, "重置支付密码成功");
        }
    }

    /**
     * 按钮倒计时
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // msg.arg1 carries the value time held right after the decrement, so the label, which
            // reads time itself, shows the same number. Each positive tick queues the next one a
            // second later. A tick of zero or below stops the loop and restores the button.
            if (msg.arg1 > 0) {
                getsms_btn.setText(time + "秒");
                handler.postDelayed(run, 1000);
            } else {
                isAction = true;
                // removeCallbacks drops any tick still queued, so the countdown cannot restart
                // from a stale run.
                handler.removeCallbacks(run);
                getsms_btn.setClickable(true);
                getsms_btn.setBackgroundResource(R.drawable.smsbtnpress);
                getsms_btn.setText("获取");
                getsms_btn.setTextColor(getResources().getColor(R.color.white));
            }
        }
    };
    /**
     * True means an SMS request may be sent. It is cleared when a request starts and set again by
     * the handler's end branch or by resetphoneSMSFail.
     */
    public boolean isAction = true;
    private int time = 60;

    Runnable run = new Runnable() {
        @Override
        public void run() {
            // Each run lowers time by one and passes the new value to the handler. Scheduling the
            // next run is left to the handler, which decides whether the countdown continues.
            time--;
            Message msg = Message.obtain();
            msg.arg1 = time;
            handler.sendMessage(msg);
        }
    };

    /**
     * 弹出手机信息获取dialog
     */
    @SuppressLint("NewApi")
    public void alivePhone(final String message) {
        int mTheme = 4;

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this, mTheme);
        final AlertDialog dialog = dialogBuilder.create();
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_onebutton,
                null);
        TextView msgtxt = (TextView) view.findViewById(R.id.dialog_msg);
        msgtxt.setText(message);

        Button ok = (Button) view.findViewById(R.id.dialog_ok);
        dialog.setView(view);
        // Because the dialog cannot be cancelled, OK is its only exit, and OK always goes on to
        // AlivePhoneActivity.
        dialog.setCancelable(false);
        dialog.show();
        ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(ResetStorePasswordActivity.this,
                        AlivePhoneActivity.class);
                // phoneNum holds whatever onClick last stored. It is still "" if no SMS or reset
                // request has been made yet.
                intent.putExtra("phoneNum", phoneNum);
                intent.putExtra("userId", LoginState.getUserId(ResetStorePasswordActivity.this));
                startActivity(intent);

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();


    }

}
