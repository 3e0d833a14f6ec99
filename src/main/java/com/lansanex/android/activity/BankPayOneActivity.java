/*
 * Entry screen for UnionPay payment with a card that is not yet bound. The typed card number is
 * checked with BankPayCheckHelper, and BankCheckSuccess picks the next step. A checked credit
 * radio leads to BankPayThreeActivity. A debit card goes to AddUnionCardActivity when the screen
 * has addStyle and no orderNo; otherwise BankDebitOpenHelper fetches the bank page that GoShow
 * opens. Payment extras read in process are forwarded unchanged through withPayExtras.
 */
package com.lansanex.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lansanex.android.R;
import com.lansanex.android.bean.BankParse;
import com.lansanex.android.common.Utils;
import com.lansanex.android.nethelper.BankDebitOpenHelper;
import com.lansanex.android.nethelper.BankPayCheckHelper;
import com.lansanex.android.nethelper.NetHeaderHelper;

/**
 * 银联支付(新卡): the member enters a card not bound yet. The card is checked for the member
 * (BankPayCheckHelper); a debit card goes on to the bank's first-payment page (BankDebitOpenHelper,
 * BankPayFourActivity), a credit card to BankPayThreeActivity (CVN, expiry, SMS code).
 * Extras: price, orderNo, subject and the kind of payment (brefastpay, storebankpay, meetroompay);
 * "addStyle" without an order (wallet → 添加储蓄卡): the debit card is bound in AddUnionCardActivity.
 */
public class BankPayOneActivity extends GreenTreeBaseActivity implements View.OnClickListener {
	private EditText cardEdit;
	private RadioButton creditRadio;
	private Button nextBtn;
	/**
	 * Copied from the intent in process. Any of them may be null and is forwarded as null.
	 */
	private String price, orderNo, subject, brefastpay, storebankpay, meetroompay;
	/**
	 * Card number with spaces stripped. It is set when Next is pressed and reused by
	 * BankCheckSuccess and withPayExtras after the check returns.
	 */
	private String bankCardNo = "";

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_bank_pay_one;
	}

	@Override
	protected void initPageView() {
		((TextView) findViewById(R.id.title)).setText("银联支付");
		cardEdit = (EditText) findViewById(R.id.bankone_cardno);
		creditRadio = (RadioButton) findViewById(R.id.bankone_credit);
		nextBtn = (Button) findViewById(R.id.bankone_next);
	}

	@Override
	protected void initPageViewListener() {
		findViewById(R.id.leftBtn).setOnClickListener(this);
		nextBtn.setOnClickListener(this);
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		price = getIntent().getStringExtra("price");
		orderNo = getIntent().getStringExtra("orderNo");
		subject = getIntent().getStringExtra("subject");
		brefastpay = getIntent().getStringExtra("brefastpay");
		storebankpay = getIntent().getStringExtra("storebankpay");
		meetroompay = getIntent().getStringExtra("meetroompay");
		((TextView) findViewById(R.id.bankone_price)).setText(price == null ? "" : "¥" + price);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftBtn:
			finish();
			break;
		case R.id.bankone_next:
			Utils.hideSoftKeyboard(this, nextBtn);
			// Only spaces are removed: "6222 0000 1111" becomes "622200001111", but other
			// separators stay.
			bankCardNo = cardEdit.getText().toString().replace(" ", "");
			if ("".equals(bankCardNo)) {
				Utils.showDialog(this, "银行卡号不能为空");
				return;
			}
			showLoadingDialog();
			BankPayCheckHelper helper = new BankPayCheckHelper(NetHeaderHelper.getInstance(), this);
			helper.setBankCardNo(bankCardNo);
			requestNetData(helper);
			break;
		default:
			break;
		}
	}

	public void BankCheckSuccess(BankParse parse) {
		// Any result other than "0" stops here and shows the server message.
		if (!"0".equals(parse.getResult())) {
			Utils.showDialog(this, parse.getMessage());
			return;
		}
		// The radio is read when the answer arrives, not when Next was pressed, so a change made
		// in between selects the other path.
		if (creditRadio.isChecked()) {
			startActivity(withPayExtras(new Intent(this, BankPayThreeActivity.class)));
			finish();
		} else if (getIntent().getStringExtra("addStyle") != null && orderNo == null) {
			Intent intent = new Intent(this, AddUnionCardActivity.class);
			intent.putExtra("addStyle", getIntent().getStringExtra("addStyle"));
			intent.putExtra("bankcardno", bankCardNo);
			startActivity(intent);
			finish();
		} else {
			showLoadingDialog();
			BankDebitOpenHelper helper = new BankDebitOpenHelper(NetHeaderHelper.getInstance(), this);
			helper.setBankCardNo(bankCardNo);
			helper.setOrderId(orderNo);
			helper.setMeetroompay(meetroompay);
			requestNetData(helper);
		}
	}

	/** The bank's first-payment page (HTML in responseData) for a debit card. */
	public void GoShow(BankDebitOpenHelper.BankDebitOpenLi parse) {
		// The page is read from the responseDate field. An empty page counts as failure and shows
		// the message.
		if ("0".equals(parse.result) && parse.responseDate != null && !"".equals(parse.responseDate)) {
			Intent intent = withPayExtras(new Intent(this, BankPayFourActivity.class));
			intent.putExtra("html", parse.responseDate);
			startActivity(intent);
			finish();
		} else {
			Utils.showDialog(this, parse.message);
		}
	}

	private Intent withPayExtras(Intent intent) {
		intent.putExtra("price", price);
		intent.putExtra("orderNo", orderNo);
		intent.putExtra("subject", subject);
		intent.putExtra("bankcardno", bankCardNo);
		// bankName is sent empty because a newly typed card has no bank name on this screen.
		intent.putExtra("bankName", "");
		intent.putExtra("brefastpay", brefastpay);
		intent.putExtra("storebankpay", storebankpay);
		intent.putExtra("meetroompay", meetroompay);
		return intent;
	}
}
