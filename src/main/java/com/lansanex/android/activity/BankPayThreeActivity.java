/*
 * Credit-card payment screen reached with the card number, price, order number and payment-kind
 * extras. The user first requests an SMS code through BankPayJoinHelper; on result "0" a countdown
 * starts on the button. pay validates CVN, expiry, phone and code and sends them all with
 * BankPayOpenHelper. BankPayOpenSuccess picks the success screen from the payment-kind extras:
 * breakfast first, then store card, else the room screen.
 */
package com.lansanex.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lansanex.android.R;
import com.lansanex.android.common.Utils;
import com.lansanex.android.nethelper.BankPayJoinHelper;
import com.lansanex.android.nethelper.BankPayOpenHelper;
import com.lansanex.android.nethelper.NetHeaderHelper;
import com.lansanex.android.tools.GreenTreeTools;

/**
 * 银联信用卡开通并支付: CVN, expiry and the bank phone, an SMS code (BankPayJoinHelper), then the card
 * is opened and the order paid in one step (BankPayOpenHelper). The success screen follows the kind
 * of payment, as in BankPayTwoActivity.
 */
public class BankPayThreeActivity extends GreenTreeBaseActivity implements View.OnClickListener {
	private EditText phoneEdit, cvnEdit, termEdit, codeEdit;
	private Button smsBtn, payBtn;
	private String price, orderNo, bankCardNo, brefastpay, storebankpay, meetroompay;
	/**
	 * One countdown per screen, started on the SMS button after a successful send and stopped in
	 * onDestroy.
	 */
	private final SmsCodeCountdown countdown = new SmsCodeCountdown("发送验证码", null);

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_bank_pay_three;
	}

	@Override
	protected void initPageView() {
		((TextView) findViewById(R.id.title)).setText("信用卡支付");
		phoneEdit = (EditText) findViewById(R.id.bankthree_phone);
		cvnEdit = (EditText) findViewById(R.id.bankthree_cvn);
		termEdit = (EditText) findViewById(R.id.bankthree_term);
		codeEdit = (EditText) findViewById(R.id.bankthree_code);
		smsBtn = (Button) findViewById(R.id.bankthree_getsms);
		payBtn = (Button) findViewById(R.id.bankthree_pay);
	}

	@Override
	protected void initPageViewListener() {
		findViewById(R.id.leftBtn).setOnClickListener(this);
		smsBtn.setOnClickListener(this);
		payBtn.setOnClickListener(this);
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		price = getIntent().getStringExtra("price");
		orderNo = getIntent().getStringExtra("orderNo");
		bankCardNo = getIntent().getStringExtra("bankcardno");
		brefastpay = getIntent().getStringExtra("brefastpay");
		storebankpay = getIntent().getStringExtra("storebankpay");
		meetroompay = getIntent().getStringExtra("meetroompay");
		if (bankCardNo != null) {
			// Spaces are removed so both helpers get the number in the form BankPayOneActivity
			// checked.
			bankCardNo = bankCardNo.replace(" ", "");
		}
		((TextView) findViewById(R.id.bankthree_info)).setText("卡号 " + bankCardNo + "    金额 ¥" + price);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftBtn:
			finish();
			break;
		case R.id.bankthree_getsms:
			String phone = phoneEdit.getText().toString().trim();
			// The SMS request needs a valid phone. pay repeats the check because the field may
			// change after the code is sent.
			if (!GreenTreeTools.checkPhone(phone)) {
				Utils.showDialog(this, "抱歉，您输入的手机号码有误，请重新输入");
				return;
			}
			showLoadingDialog();
			BankPayJoinHelper joinHelper = new BankPayJoinHelper(NetHeaderHelper.getInstance(), this);
			joinHelper.setBankCardNo(bankCardNo);
			joinHelper.setOrderId(orderNo);
			// The price extra is sent as the string it arrived as, without parsing.
			joinHelper.setMoneyNum(price);
			joinHelper.setPhoneNum(phone);
			requestNetData(joinHelper);
			break;
		case R.id.bankthree_pay:
			pay();
			break;
		default:
			break;
		}
	}

	private void pay() {
		Utils.hideSoftKeyboard(this, payBtn);
		String cvn = cvnEdit.getText().toString().trim();
		String term = termEdit.getText().toString().trim();
		String code = codeEdit.getText().toString().trim();
		String phone = phoneEdit.getText().toString().trim();
		// Only lengths are checked: the CVN must have exactly 3 characters and the expiry 4. "12"
		// fails, "123" passes, and the characters are not checked to be digits.
		if (cvn.length() != 3) {
			Utils.showDialog(this, "请输入卡背面的3位安全码");
		} else if (term.length() != 4) {
			Utils.showDialog(this, "请输入4位有效期");
		} else if (!GreenTreeTools.checkPhone(phone)) {
			Utils.showDialog(this, "抱歉，您输入的手机号码有误，请重新输入");
		} else if ("".equals(code)) {
			Utils.showDialog(this, "验证码不能为空");
		} else {
			showLoadingDialog();
			BankPayOpenHelper helper = new BankPayOpenHelper(NetHeaderHelper.getInstance(), this);
			helper.setBankCardNo(bankCardNo);
			helper.setPhoneNum(phone);
			helper.setOrderId(orderNo);
			helper.setCvnText(cvn);
			helper.setTerm(term);
			helper.setCode(code);
			helper.setBrefastpay(brefastpay);
			helper.setStorebankpay(storebankpay);
			helper.setMeetroompay(meetroompay);
			requestNetData(helper);
		}
	}

	public void BankJoinSuccess(BankPayJoinHelper.BankIJoinParse parse) {
		if ("0".equals(parse.result)) {
			Toast.makeText(this, "验证码发送成功，请注意查收", Toast.LENGTH_SHORT).show();
			countdown.start(smsBtn);
		} else {
			Utils.showDialog(this, parse.message);
		}
	}

	public void BankPayOpenSuccess(BankPayOpenHelper.BankPayOpenParse parse) {
		if (!"0".equals(parse.result)) {
			Utils.showDialog(this, parse.message);
			return;
		}
		Intent intent;
		// The kinds are tested in order, so if the breakfast and store-card extras are both set,
		// breakfast wins.
		if (brefastpay != null && !"".equals(brefastpay)) {
			intent = new Intent(this, BreakfastPaySucceedActivity.class);
		} else if (storebankpay != null && !"".equals(storebankpay)) {
			intent = new Intent(this, StorePaySucceedActivity.class);
		} else {
			intent = new Intent(this, PaySucceedActivity.class);
			// isMeetRoom carries the meetroompay value itself and is added only when non-empty.
			if (meetroompay != null && !"".equals(meetroompay)) {
				intent.putExtra("isMeetRoom", meetroompay);
			}
		}
		intent.putExtra("orderNo", orderNo);
		intent.putExtra("totalPrice", price);
		startActivity(intent);
		finish();
	}

	@Override
	protected void onDestroy() {
		// Stops the countdown that was started on smsBtn, so it no longer runs once the screen is
		// gone.
		countdown.stop();
		super.onDestroy();
	}
}
