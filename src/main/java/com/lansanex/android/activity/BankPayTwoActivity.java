/*
 * Second step of a debit-card payment: shows the amount, masked phone and card number passed in by
 * the caller, requests an SMS code, then submits the card, order and code for payment. process
 * copies the intent extras into fields. onClick sends those fields through BankPayCodeHelper or
 * BankPayHelper via requestNetData. BankPaySuccess and BankPayLiSuccess handle the parsed replies.
 * A Handler/Runnable pair sharing time and isAction runs the resend countdown. On success, which
 * of the breakfast, stored-card or meeting-room extras is non-empty picks the result screen.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lansanex.android.R;
import com.lansanex.android.common.Utils;
import com.lansanex.android.nethelper.BankPayCodeHelper;
import com.lansanex.android.nethelper.BankPayHelper;
import com.lansanex.android.nethelper.NetHeaderHelper;
import com.lansanex.android.tools.InterfaceUtil;

public class BankPayTwoActivity extends GreenTreeBaseActivity implements
		View.OnClickListener {
	private LinearLayout back_layout;
	private TextView bankno;
	private TextView bankno_text;
	private TextView moneynum_text;
	private TextView phonenum_text;
	private EditText yanzhengma_text;
	private Button getsms_btn;
	private Button sure_btn;
	private RelativeLayout banknoinfo;

	private String bankCardNo;
	private String orderNo;
	private String price;
	private String phone;
	private String subject;
	private String bankCardName;
	private String isUseUnion;
	private String brefastpay;
	private String storebankpay;
	private String meetroompay;
	private String bankcardtype;
	private long starttime;

	/**
	 * Guards against duplicate code requests: cleared when a request is sent, set again when the
	 * request fails or the countdown ends.
	 */
	public boolean isAction = true;
	/**
	 * Seconds left on the resend countdown; the runnable decrements it and the handler reads it
	 * back through msg.arg1.
	 */
	private int time = 60;
	/**
	 * Runs on the main thread. While the posted count is positive it shows the seconds left and
	 * schedules the next tick one second later. At zero or below it stops the ticks and restores
	 * the button so a new code can be requested.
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
				getsms_btn.setTextColor(getResources().getColor(R.color.white));
			}
		};
	};

	/**
	 * One tick: decrements time and hands the new value to the handler. Starting from 60 the
	 * button shows 59, 58 … 1, and the tick that reaches 0 restores it.
	 */
	Runnable run = new Runnable() {

		@Override
		public void run() {
			time = time - 1;
			Message msg = Message.obtain();
			msg.arg1 = time;
			handler.sendMessage(msg);
		}
	};

	@Override
	protected void loadLayout() {
		setContentView(R.layout.activity_bankpaytwo);
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		if (getIntent() != null) {
			price = getIntent().getStringExtra("price");
			bankCardNo = getIntent().getStringExtra("bankcardno");
			// Spaces are stripped so the card number is sent and masked as plain digits.
			bankCardNo = bankCardNo.replace(" ", "");
			orderNo = getIntent().getStringExtra("orderNo");
			phone = getIntent().getStringExtra("phone");
			subject = getIntent().getStringExtra("subject");
			bankCardName = getIntent().getStringExtra("bankName");
			isUseUnion = getIntent().getStringExtra("isUseUnion");
			brefastpay = getIntent().getStringExtra("brefastpay");
			storebankpay = getIntent().getStringExtra("storebankpay");
			meetroompay = getIntent().getStringExtra("meetroompay");
			bankcardtype = getIntent().getStringExtra("bankcardtype");

			String tempphone = phone;
			String tempcardno = bankCardNo;
			moneynum_text.setText(price);
			// Keeps the first 3 and last 4 characters, e.g. an 11-digit phone shows its middle 4
			// digits as "****"; shorter than 7 characters would make substring throw.
			if (tempphone != null && !"".equals(tempphone)) {
				phonenum_text.setText(tempphone.replace(
						tempphone.substring(3, tempphone.length() - 4), "****"));
			}

			// Keeps the first 4 and last 4 characters of the card and shows five asterisks for the
			// middle, whatever its length.
			if (tempcardno != null && !"".equals(tempcardno)) {
				bankno_text
						.setText(tempcardno.replace(
								tempcardno.substring(4,
										tempcardno.length() - 4), "*****"));
			}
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
		yanzhengma_text = (EditText) findViewById(R.id.yanzhengma_text);
		getsms_btn = (Button) findViewById(R.id.banktwo_getsms_btn);
		sure_btn = (Button) findViewById(R.id.sure_btn);
		banknoinfo = (RelativeLayout) findViewById(R.id.banknoinfo);
	}

	@Override
	protected void initPageViewListener() {
		back_layout.setOnClickListener(this);
		getsms_btn.setOnClickListener(this);
		sure_btn.setOnClickListener(this);
		banknoinfo.setOnClickListener(this);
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
		// Goes back to card selection with every payment extra plus flag "1", so the chosen card
		// returns here with the same order data; this screen is finished.
		case R.id.banknoinfo:
			Intent intent = new Intent(this, MyUnionCardActivity.class);
			intent.putExtra("flag", "1");
			intent.putExtra("price", price);
			intent.putExtra("orderNo", orderNo);
			intent.putExtra("subject", subject);
			intent.putExtra("bankcardno", bankCardNo);
			intent.putExtra("phone", phone);
			intent.putExtra("bankName", bankCardName);
			intent.putExtra("isUseUnion", isUseUnion);
			intent.putExtra("brefastpay", brefastpay);
			intent.putExtra("storebankpay", storebankpay);
			intent.putExtra("meetroompay", meetroompay);
			intent.putExtra("bankcardtype", bankcardtype);
			startActivity(intent);
			finish();
			break;
		// The code must be non-empty and exactly 6 characters before the payment request is sent.
		case R.id.sure_btn: {
			if (yanzhengma_text.getText().toString() == null
					|| "".equals(yanzhengma_text.getText().toString())) {
				showSimpleAlertDialog(this, "请输入验证码！");
			} else if (yanzhengma_text.getText().toString().length() != 6) {
				showSimpleAlertDialog(this, "请正确输入验证码");
			} else {
				// Zeroing time makes the next countdown tick drop to -1, which ends the countdown
				// and re-enables the code button.
				time = 0;
				showLoadingDialog();
				// Start of the request, used later to report elapsed seconds.
				starttime=System.currentTimeMillis();
				BankPayHelper bankPayHelper = new BankPayHelper(
						NetHeaderHelper.getInstance(), this);
				bankPayHelper.setBankCardNo(bankCardNo);
				bankPayHelper.setOrderId(orderNo);
				bankPayHelper.setBrefastpay(brefastpay);
				bankPayHelper.setStorebankpay(storebankpay);
				bankPayHelper.setMeetroompay(meetroompay);
				bankPayHelper.setCardType(bankcardtype);
				bankPayHelper.setCode(yanzhengma_text.getText().toString());
				requestNetData(bankPayHelper);
			}
			break;
		}
		case R.id.banktwo_getsms_btn:
			// Only one code request at a time; the flag stays false until the reply fails or the
			// countdown finishes.
			if (isAction) {
				isAction = false;
				showLoadingDialog();
				BankPayCodeHelper bankPayCodeHelper = new BankPayCodeHelper(
						NetHeaderHelper.getInstance(), this);
				bankPayCodeHelper.setBankCardNo(bankCardNo);
				bankPayCodeHelper.setOrderId(orderNo);
				bankPayCodeHelper.setMoneyNum(price);
				bankPayCodeHelper.setPhone(phone);
				requestNetData(bankPayCodeHelper);
			}
			break;

		default:
			break;
		}
	}

	/**
	 * 借记卡支付成功后的回调
	 */
	@SuppressLint("NewApi")
	public void BankPayLiSuccess(BankPayHelper.BankPayLiParse bean) {
		// result "0" means success. The first non-empty extra, checked as breakfast, then
		// stored-card, then meeting-room, chooses the success screen; none of them means a plain
		// order payment. Only the stored-card and plain-order paths report timing.
		if (bean.result.equals("0")) {
			if (!"".equals(brefastpay) && brefastpay != null) {
				Intent intent = new Intent(this,
						BreakfastPaySucceedActivity.class);
				intent.putExtra("orderNo", orderNo);
				intent.putExtra("totalPrice", price);
				startActivity(intent);
				finish();
			} else if (!"".equals(storebankpay) && storebankpay != null) {
				long endtime=System.currentTimeMillis();
				// Elapsed milliseconds divided by 1000.0 give fractional seconds, e.g. 2500 ms
				// becomes "2.5".
				String times=(endtime-starttime)/1000.0+"";
				new InterfaceUtil().Statisticsinterfaceinfor("Ylpay/UnionPay_Pay_Crypt_StoredCardRecharge", times, "储值卡银联直接支付",this);
				Intent intent = new Intent(this,
						StorePaySucceedActivity.class);
				intent.putExtra("orderNo", orderNo);
				intent.putExtra("totalPrice", price);
				startActivity(intent);
				finish();
			} else if (!"".equals(meetroompay) && meetroompay != null) {
				Intent intent = new Intent(this,
						PaySucceedActivity.class);
				intent.putExtra("orderNo", orderNo);
				intent.putExtra("totalPrice", price);
				intent.putExtra("isMeetRoom", meetroompay);
				startActivity(intent);
				finish();
			} else {
				long endtime=System.currentTimeMillis();
				String times=(endtime-starttime)/1000.0+"";
				new InterfaceUtil().Statisticsinterfaceinfor("UnionPay/UnionPay_DebitCardPay_Crypt", times, "银联借记卡直接支付",this);
				Intent intent = new Intent(this,
						PaySucceedActivity.class);
				intent.putExtra("orderNo", orderNo);
				intent.putExtra("totalPrice", price);
				startActivity(intent);
				finish();
			}
		} else {
			// This exact unbound-card message gets a one-button dialog whose OK also closes the
			// screen; any other failure message only shows a dialog and stays here.
			if (bean.message.equals("该银行卡未被绑定")) {
				int mTheme=4;
				AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this, mTheme);
				mSimpleAlertDialog = dialogBuilder.create();
				View view=LayoutInflater.from(this).inflate(R.layout.dialog_onebutton, null);
				((TextView) view.findViewById(R.id.dialog_msg)).setText("该银行卡未被绑定");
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
			} else {
				Utils.showDialog(this, bean.message);
			}
		}
	}

	/**
	 * 发送验证码的回调
	 */
	public void BankPaySuccess(BankPayCodeHelper.BankPayParse bean) {
		// On success the card can no longer be changed and the button starts counting down from
		// 60. On failure isAction is reset so the user can ask again.
		if (bean.result.equals("0")) {
			Toast.makeText(getApplicationContext(), "验证码发送成功，请注意查收", Toast.LENGTH_LONG).show();
			banknoinfo.setClickable(false);
			time = 60;
			getsms_btn.setText(time + "秒");
			getsms_btn.setBackgroundResource(R.drawable.code_delay);
			getsms_btn.setTextColor(getResources().getColor(R.color.black));
			getsms_btn.setClickable(false);
			// Posts the first tick at once; the handler then re-posts it every second.
			handler.post(run);
		} else {
			isAction = true;
			Utils.showDialog(this, bean.message);
		}
	}
}
