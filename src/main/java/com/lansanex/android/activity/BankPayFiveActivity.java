/*
 * Collects a phone number and a six-digit SMS code to finish a bank-card payment whose card, order
 * and price arrive as intent extras. The SMS button sends a MyBankPayCodeHelper request, and
 * BankPaySuccess then starts a 60-second countdown driven by the run Runnable and the handler.
 * When the countdown reaches zero, the button is enabled again. The confirm button sends a
 * BankDebitPayHelper request, and BankPayLiSuccess sends a "0" result to a success screen chosen
 * by which payment-type extra is non-empty. The isAction flag and the time counter are shared by
 * the click handler, the countdown and both result methods.
 */
package com.lansanex.android.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lansanex.android.R;
import com.lansanex.android.common.Utils;
import com.lansanex.android.nethelper.BankDebitPayHelper;
import com.lansanex.android.nethelper.MyBankPayCodeHelper;
import com.lansanex.android.nethelper.NetHeaderHelper;

public class BankPayFiveActivity extends GreenTreeBaseActivity implements View.OnClickListener {

    private LinearLayout back_layout;
    private EditText phonenum_txt, yanzhengma_text;
    private TextView activitydes_text, moneynum_text, phonenum_text, bankno_text, bankno, seebankrule;
    private RelativeLayout banknoinfo;
    private Button getsms_btn, sure_btn;
    /**
     * Filled from intent extras in process(). brefastpay, storebankpay and meetroompay act as mode
     * flags: a non-null, non-empty value picks the success screen in BankPayLiSuccess.
     */
    private String bankCardNo, brefastpay, storebankpay, meetroompay, orderNo, price, subject, isUseUnion, bankCardName, phone;
    /**
     * Guards the SMS button against repeat taps. It is cleared when a code request is sent and set
     * true again only when the countdown ends or the send request fails.
     */
    public boolean isAction = true;


    @Override
    protected void loadLayout() {
        setContentView(R.layout.activity_bankpaytwo);
    }

    @Override
    protected void process(Bundle savedInstanceState) {
        if (getIntent() != null) {
            brefastpay = getIntent().getStringExtra("brefastpay");
            storebankpay = getIntent().getStringExtra("storebankpay");
            meetroompay = getIntent().getStringExtra("meetroompay");
            price = getIntent().getStringExtra("price");
            // Spaces are removed, so the card number sent by both helpers and masked below has
            // none. This call needs the bankcardno extra to be present.
            bankCardNo = getIntent().getStringExtra("bankcardno").replace(" ", "");
            orderNo = getIntent().getStringExtra("orderNo");
            subject = getIntent().getStringExtra("subject");
            bankCardName = getIntent().getStringExtra("bankName");
            String tempphone = phone;
            String tempcardno = bankCardNo;
            moneynum_text.setText(price);
            if (tempphone != null && !"".equals(tempphone))
                phonenum_text.setText(tempphone.replace(tempphone.substring(3, tempphone.length() - 4), "****"));
            // Keeps the first four and last four characters and puts five asterisks in between, so
            // 1234567890123456 shows as 1234*****3456. The substring bounds need at least eight
            // characters.
            if (tempcardno != null && !"".equals(tempcardno))
                bankno_text.setText(tempcardno.replace(tempcardno.substring(4, tempcardno.length() - 4), "*****"));
            bankno.setText(getIntent().getStringExtra("bankName"));
        }
    }

    @Override
    protected void initPageView() {
        back_layout = (LinearLayout) findViewById(R.id.back_layout);
        bankno = (TextView) findViewById(R.id.bankno);
        bankno_text = (TextView) findViewById(R.id.bankno_text);
        moneynum_text = (TextView) findViewById(R.id.moneynum_text);
        phonenum_text = (TextView) findViewById(R.id.phonenum_text);
        phonenum_txt = (EditText) findViewById(R.id.phonenum_txt);
        yanzhengma_text = (EditText) findViewById(R.id.yanzhengma_text);
        getsms_btn = (Button) findViewById(R.id.banktwo_getsms_btn);
        sure_btn = (Button) findViewById(R.id.sure_btn);
        // The read-only phone label is hidden and the editable field is shown, so the phone number
        // sent by both requests is always what the user types here.
        phonenum_text.setVisibility(View.GONE);
        phonenum_txt.setVisibility(View.VISIBLE);
        banknoinfo = (RelativeLayout) findViewById(R.id.banknoinfo);
        findViewById(R.id.go_imageview).setVisibility(View.GONE);
    }

    @Override
    protected void initPageViewListener() {
        back_layout.setOnClickListener(this);
        getsms_btn.setOnClickListener(this);
        sure_btn.setOnClickListener(this);
    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_bankpaytwo;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.sure_btn:
                // Checks run in this order: code present, code length 6, phone present, phone
                // length 11. The first failed check shows a dialog and nothing is sent.
                if (yanzhengma_text.getText().toString() == null || "".equals(yanzhengma_text.getText().toString())) {
                    showSimpleAlertDialog(BankPayFiveActivity.this, "请输入验证码！");
                } else {
                    if (yanzhengma_text.getText().toString().length() != 6) {
                        showSimpleAlertDialog(BankPayFiveActivity.this, "请正确输入验证码");
                    } else {
                        if (phonenum_txt.getText().toString() == null
                                || "".equals(phonenum_txt.getText().toString()))
                            showSimpleAlertDialog(BankPayFiveActivity.this, "请输入手机号");
                        else if (phonenum_txt.getText().toString().length() != 11) {
                            showSimpleAlertDialog(BankPayFiveActivity.this, "请正确输入手机号");
                        } else {
                            // Setting time to 0 ends any running countdown. The next run tick
                            // lowers it to -1, and handleMessage, seeing arg1 not above zero,
                            // resets the SMS button and isAction.
                            time = 0;
                            showLoadingDialog();
                            // The pay request carries the card, order, meeting-room flag, typed
                            // phone and code. BankPayLiSuccess takes this helper's
                            // MyBankDebitOpenLi result type.
                            BankDebitPayHelper netHelper = new BankDebitPayHelper(NetHeaderHelper.getInstance(), this);
                            netHelper.setBankCardNo(bankCardNo);
                            netHelper.setOrderId(orderNo);
                            netHelper.setMeetroompay(meetroompay);
                            netHelper.setPhone(phonenum_txt.getText().toString());
                            netHelper.setCode(yanzhengma_text.getText().toString());
                            requestNetData(netHelper);
                        }
                    }
                }
                break;
            case R.id.banktwo_getsms_btn:
                if (isAction) {
                    if (phonenum_txt.getText().toString() == null
                            || "".equals(phonenum_txt.getText().toString()))
                        showSimpleAlertDialog(BankPayFiveActivity.this, "请输入手机号");
                    else {
                        if (phonenum_txt.getText().toString().length() != 11) {
                            showSimpleAlertDialog(BankPayFiveActivity.this, "请正确输入手机号");
                        } else {
                            // The flag is cleared only when the request is sent, so a tap that
                            // fails validation leaves the button working.
                            isAction = false;
                            showLoadingDialog();
                            // Card number and phone are logged as fixed asterisks, so only the
                            // order number and price appear in the log.
                            Log.i("bankCardNo/orderNo/price/phonenum_txt", "****" + "/" + orderNo + "/" + price + "/" + "****");
                            // The code request sends the card, order, amount and typed phone.
                            // BankPaySuccess takes this helper's MyBankPayParse result type.
                            MyBankPayCodeHelper netHelper = new MyBankPayCodeHelper(NetHeaderHelper.getInstance(), this);
                            netHelper.setBankCardNo(bankCardNo);
                            netHelper.setOrderId(orderNo);
                            netHelper.setMoneyNum(price);
                            netHelper.setPhone(phonenum_txt.getText().toString());
                            requestNetData(netHelper);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * On result "0", checks brefastpay, then storebankpay, then meetroompay, so the first
     * non-empty flag wins; if none is set, the plain PaySucceedActivity opens. Every success path
     * passes orderNo, passes price as totalPrice, and finishes this screen.
     */
    @SuppressLint("NewApi")
    public void BankPayLiSuccess(BankDebitPayHelper.MyBankDebitOpenLi bean) {
        if (bean.result.equals("0")) {
            if (!"".equals(brefastpay) && brefastpay != null) {
                Intent intent = new Intent(BankPayFiveActivity.this, BreakfastPaySucceedActivity.class);
                intent.putExtra("orderNo", orderNo);
                intent.putExtra("totalPrice", price);
                startActivity(intent);
                finish();
            } else if (!"".equals(storebankpay) && storebankpay != null) {
                Intent intent = new Intent(BankPayFiveActivity.this, StorePaySucceedActivity.class);
                intent.putExtra("orderNo", orderNo);
                intent.putExtra("totalPrice", price);
                startActivity(intent);
                finish();
            } else if (!"".equals(meetroompay) && meetroompay != null) {
                Intent intent = new Intent(BankPayFiveActivity.this, PaySucceedActivity.class);
                intent.putExtra("orderNo", orderNo);
                intent.putExtra("totalPrice", price);
                // Only the meeting-room path passes the flag's value on, as isMeetRoom.
                intent.putExtra("isMeetRoom", meetroompay);
                startActivity(intent);
                finish();
            } else {
                Intent intent = new Intent(BankPayFiveActivity.this, PaySucceedActivity.class);
                intent.putExtra("orderNo", orderNo);
                intent.putExtra("totalPrice", price);
                startActivity(intent);
                finish();
            }
        } else {
        	// This one failure message gets a one-button dialog whose OK also closes the activity.
        	// Any other message uses Utils.showDialog and leaves the screen open for another try.
        	if(bean.message.equals("该银行卡未被绑定")){
        		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(BankPayFiveActivity.this,4);
        		// The dialog is stored in the inherited mSimpleAlertDialog field so that the OK
        		// listener below can dismiss it.
        		mSimpleAlertDialog = dialogBuilder.create();
        		View view = LayoutInflater.from(BankPayFiveActivity.this).inflate(R.layout.dialog_onebutton, null);
        		TextView dialogmsg = (TextView) view.findViewById(R.id.dialog_msg);
        		dialogmsg.setText("该银行卡未被绑定");
                Button ok = (Button) view.findViewById(R.id.dialog_ok);
                mSimpleAlertDialog.setView(view);
                mSimpleAlertDialog.show();
                
                ok.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						mSimpleAlertDialog.dismiss();
						finish();
					}
				});
        	}
        	else
        		Utils.showDialog(BankPayFiveActivity.this, bean.message);
        }
    }

    /**
     * Seconds left on the SMS countdown. BankPaySuccess resets it to 60 and each run tick lowers
     * it by one.
     */
    private int time = 60;
    /**
     * Created with the no-argument constructor while the activity is built, so it runs on the main
     * thread and may change the button. While arg1 is positive, it shows the remaining seconds and
     * schedules the next tick one second later. At zero or below, it stops the ticks and restores
     * the button's look, text and isAction. For example, after 60 ticks time is 0 and the button
     * reads 获取 again.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            if (msg.arg1 > 0) {
            	getsms_btn.setText(time + "秒");
                handler.postDelayed(run, 1000);
            } else {
                isAction = true;
                handler.removeCallbacks(run);
                getsms_btn.setClickable(true);
                getsms_btn.setBackgroundResource(R.drawable.btn_book_selector);
                getsms_btn.setText("获取");
                getsms_btn.setTextColor(BankPayFiveActivity.this.getResources().getColor(R.color.white));
            }
        }
    };

    /**
     * Each tick lowers time and passes the new value as arg1. The first tick, posted right after
     * BankPaySuccess shows 60秒, changes the text to 59秒 almost at once.
     */
    Runnable run = new Runnable() {
        @Override
        public void run() {
            --time;
            Message msg = Message.obtain();
            msg.arg1 = time;
            handler.sendMessage(msg);
        }
    };

    /**
     * On result "0", shows a toast, gives the button its disabled look with 60 seconds, and starts
     * the countdown. Otherwise it sets isAction back so the user can ask for a code again, and
     * shows the server message.
     */
    public void BankPaySuccess(MyBankPayCodeHelper.MyBankPayParse bean) {
        if (bean.result.equals("0")) {
            Toast.makeText(getApplicationContext(), "验证码发送成功，请注意查收", Toast.LENGTH_LONG).show();
            banknoinfo.setClickable(false);
            time = 60;
            getsms_btn.setText(time + "秒");
            getsms_btn.setBackgroundResource(R.drawable.code_delay);
            getsms_btn.setTextColor(getResources().getColor(R.color.black));
            getsms_btn.setClickable(false);
            handler.post(run);
        } else {
            isAction = true;
            Utils.showDialog(BankPayFiveActivity.this, bean.message);
        }
    }
}
