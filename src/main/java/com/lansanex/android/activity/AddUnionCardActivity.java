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
import com.lansanex.android.nethelper.BankGetSmsHelper;
import com.lansanex.android.nethelper.BankOpenOnlyHelper;
import com.lansanex.android.nethelper.NetHeaderHelper;
import com.lansanex.android.tools.GreenTreeTools;

/**
 * 添加银联卡: binds a card (number, bank phone, CVN, expiry, SMS code) to the member
 * (BankGetSmsHelper, BankOpenOnlyHelper), then goes back to the card list with the extras it came
 * with, so that a payment in progress ("flag" 1) carries on there. From BankPayOneActivity ("addStyle") a debit
 * card: its checked number, no CVN or expiry.
 */
public class AddUnionCardActivity extends GreenTreeBaseActivity implements View.OnClickListener {
	private EditText cardEdit, phoneEdit, cvnEdit, termEdit, codeEdit;
	private Button smsBtn, bindBtn;
	private boolean debit;
	/**
	 * This is stopped in onDestroy so it no longer drives smsBtn after the screen is gone.
	 */
	private final SmsCodeCountdown countdown = new SmsCodeCountdown("发送验证码", null);

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_add_union_card;
	}

	@Override
	protected void initPageView() {
		((TextView) findViewById(R.id.title)).setText("添加银行卡");
		cardEdit = (EditText) findViewById(R.id.addcard_cardno);
		phoneEdit = (EditText) findViewById(R.id.addcard_phone);
		cvnEdit = (EditText) findViewById(R.id.addcard_cvn);
		termEdit = (EditText) findViewById(R.id.addcard_term);
		codeEdit = (EditText) findViewById(R.id.addcard_code);
		smsBtn = (Button) findViewById(R.id.addcard_getsms);
		bindBtn = (Button) findViewById(R.id.addcard_bind);
	}

	@Override
	protected void initPageViewListener() {
		findViewById(R.id.leftBtn).setOnClickListener(this);
		smsBtn.setOnClickListener(this);
		bindBtn.setOnClickListener(this);
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		// Any value of "addStyle" selects debit mode; only its presence is checked.
		debit = getIntent().getStringExtra("addStyle") != null;
		if (debit) {
			// The card number comes already checked from BankPayOneActivity.
			cardEdit.setText(getIntent().getStringExtra("bankcardno"));
			cvnEdit.setVisibility(View.GONE);
			termEdit.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftBtn:
			backToCards();
			break;
		case R.id.addcard_getsms:
			// Spaces are removed, so grouped input like "6222 0000" is sent as "62220000".
			String cardNo = cardEdit.getText().toString().replace(" ", "");
			String phone = phoneEdit.getText().toString().trim();
			if ("".equals(cardNo)) {
				Utils.showDialog(this, "银行卡号不能为空");
				return;
			}
			if (!GreenTreeTools.checkPhone(phone)) {
				Utils.showDialog(this, "抱歉，您输入的手机号码有误，请重新输入");
				return;
			}
			showLoadingDialog();
			BankGetSmsHelper smsHelper = new BankGetSmsHelper(NetHeaderHelper.getInstance(), this);
			smsHelper.setBankCardNo(cardNo);
			smsHelper.setPhoneNum(phone);
			requestNetData(smsHelper);
			break;
		case R.id.addcard_bind:
			bind();
			break;
		default:
			break;
		}
	}

	private void bind() {
		Utils.hideSoftKeyboard(this, bindBtn);
		String cardNo = cardEdit.getText().toString().replace(" ", "");
		String phone = phoneEdit.getText().toString().trim();
		String cvn = cvnEdit.getText().toString().trim();
		String term = termEdit.getText().toString().trim();
		String code = codeEdit.getText().toString().trim();
		if ("".equals(cardNo)) {
			Utils.showDialog(this, "银行卡号不能为空");
		} else if (!GreenTreeTools.checkPhone(phone)) {
			Utils.showDialog(this, "抱歉，您输入的手机号码有误，请重新输入");
		} else if (!debit && cvn.length() != 3) {
			Utils.showDialog(this, "请输入卡背面的3位安全码");
		} else if (!debit && term.length() != 4) {
			Utils.showDialog(this, "请输入4位有效期");
		} else if ("".equals(code)) {
			Utils.showDialog(this, "验证码不能为空");
		} else {
			showLoadingDialog();
			BankOpenOnlyHelper helper = new BankOpenOnlyHelper(NetHeaderHelper.getInstance(), this);
			helper.setBankCardNo(cardNo);
			helper.setPhoneNum(phone);
			// In debit mode cvn and term are sent as empty strings.
			helper.setCvnText(cvn);
			helper.setTerm(term);
			helper.setCode(code);
			requestNetData(helper);
		}
	}

	public void BankOpenVerCodeSuccess(BankGetSmsHelper.BankOpenParse parse) {
		// Result "0" is success; anything else shows the server's message.
		if ("0".equals(parse.result)) {
			Toast.makeText(this, "验证码发送成功，请注意查收", Toast.LENGTH_SHORT).show();
			// The countdown starts only once the server confirms the code was sent.
			countdown.start(smsBtn);
		} else {
			Utils.showDialog(this, parse.message);
		}
	}

	public void BankOpenSuccess(BankOpenOnlyHelper.BankOpenOnlyParse parse) {
		if ("0".equals(parse.result)) {
			Toast.makeText(this, "绑定成功", Toast.LENGTH_SHORT).show();
			backToCards();
		} else {
			Utils.showDialog(this, parse.message);
		}
	}

	/** MyUnionCardActivity closed itself when it opened this screen; it is reopened with the same extras. */
	private void backToCards() {
		Intent intent = new Intent(this, MyUnionCardActivity.class);
		if (getIntent().getExtras() != null) {
			// All incoming extras are forwarded, so a payment in progress ("flag") carries on in
			// the card list.
			intent.putExtras(getIntent().getExtras());
		}
		startActivity(intent);
		finish();
	}

	@Override
	public void onBackPressed() {
		// The back key also reopens the card list instead of returning to the screen below.
		backToCards();
	}

	@Override
	protected void onDestroy() {
		countdown.stop();
		super.onDestroy();
	}
}
